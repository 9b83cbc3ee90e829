/*
 * Posts a batch of records straight to the transaction service found through the object factory,
 * with no network involved.
 */
package uk.co.calvanex.system.common;

import java.util.Vector;

import com.cytelin.v21.beanstore.service.transaction.ITransactionService;
import com.cytelin.v21.star2.inf.factory.ObjectFactory;

import uk.co.calvanex.system.error.VException;

/**
 * The server of a till that runs without a central server: rows posted to it are written
 * straight into its own database by the transaction service.
 */
public class StandaloneServer
{
    public void superPostData(Vector posts) throws VException
    {
        try
        {
            ((ITransactionService)ObjectFactory.getInstance().getInstance(ITransactionService.class)).processRecords(posts);
        }
        catch (RuntimeException e)
        {
            // Only runtime failures from the lookup or the processing are wrapped, as a VException
            // "PostingError" that keeps the cause.
            throw new VException("PostingError", e);
        }
    }
}
