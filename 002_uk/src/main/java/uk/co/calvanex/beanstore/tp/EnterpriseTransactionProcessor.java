/*
 * Processes a message for the enterprise side. It accepts ClientHTTPServerData, puts the message's
 * mapping data on the root data, and posts the message's Vector of posts. Any other object is
 * logged and skipped.
 */
package uk.co.calvanex.beanstore.tp;

import java.rmi.RemoteException;
import java.util.Vector;

import uk.co.calvanex.system.common.ClientHTTPServerData;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.factory2.DataManagerFactory;
import uk.co.calvanex.system.iface.IMappingData;
import uk.co.calvanex.system.iface.IRootData;
import uk.co.calvanex.system.util.InstanceCache;

public class EnterpriseTransactionProcessor extends TransactionProcessor
{
	public EnterpriseTransactionProcessor()
	{
	}

	public void process(Object object) throws Exception,RemoteException
	{
		Vector posts = null;
		// Cleared at the start of every message.
		postingMode = false;
		try
		{
			inits();
			if(object instanceof ClientHTTPServerData)
			{
				ClientHTTPServerData data = (ClientHTTPServerData)object;
				posts = data.vector;

				IMappingData mapping = data.mappingData;

				IRootData root = DataManagerFactory.findDataManager(instance).getRootData();
				root.setMappingData(mapping);

				// An empty Vector posts nothing.
				if(posts.size()>0)
					postData(posts);
			}
			else
				log.logInfo("Enterprise tp, message not processed" + object);
		}
		catch(VException ve)
		{
			// Only VException reaches handleError; posts is still null if the failure came before
			// it was assigned. Any other exception propagates to the caller.
			handleError(posts,ve);
		}
		finally
		{
			// The field is set to null after release so the released instance is not reused by a
			// later call.
			InstanceCache.releaseInstance(instance);
			instance = null;
		}
	}
}
