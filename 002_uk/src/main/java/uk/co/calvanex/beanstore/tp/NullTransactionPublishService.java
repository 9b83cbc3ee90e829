package uk.co.calvanex.beanstore.tp;

import uk.co.calvanex.system.error.VException;

/**
 * Publish service that discards everything it receives.
 */
public class NullTransactionPublishService extends BasicTransactionPublishService
{
	
	/**
	 * Deliberately empty: every post is dropped, including possible duplicates.
	 */
	public void publish(Object posts) throws VException
	{
	}

}
