/*
 * Calls the injected transaction service with a vector of records and retries failed calls.
 * Duplicate-insert, database-offline and cannot-create-transaction errors are converted to the
 * system's own exception types and thrown at once, without a retry. Any other throwable is logged
 * and the call is repeated, up to MAX_TRIES attempts in all, before a VException is thrown.
 * setTransactionService must be called before processRecords.
 */
package uk.co.calvanex.beanstore.tp;

import com.cytelin.v21.beanstore.service.transaction.ITransactionService;
import com.cytelin.v21.star2.inf.dao.exception.DatabaseOfflineException;
import com.cytelin.v21.star2.inf.dao.exception.DuplicateInsertException;

import java.util.Vector;

import org.springframework.transaction.CannotCreateTransactionException;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TransactionProcessorController implements ITransactionProcessorController
{
                            
    private ITransactionService transactionService;

    private ILogHandler log = IDebug.debug.getLogHandler(this.getClass().getName());

    /**
     * Limit on total attempts, counting the first call: with 5, a service that always fails is
     * called five times before the VException.
     */
    private static final int MAX_TRIES  = 5;
    
    /**
     * @see uk.co.calvanex.beanstore.tp.ITransactionProcessorController#processRecords(java.util.Vector)
     */
    public Vector processRecords(Vector values) throws VException  
    {   
        int tries = 0;
        boolean success = false;
        String lastError = null;
        Vector result = null;
        
        do
        {
            try
            {
                result = transactionService.processRecords(values);
                success = true;
            }
            catch (DuplicateInsertException ex)
            {
                // These three catch blocks come before the Throwable catch, so their exception
                // types end the method on the first attempt instead of being retried.
                throw new uk.co.calvanex.system.error.DuplicateInsertException(ex);
            }
            catch (DatabaseOfflineException  ex)
            {
                throw new uk.co.calvanex.system.error.DatabaseOfflineException(ex.getMessage());
            }
            catch (CannotCreateTransactionException ex)
            {
                throw new uk.co.calvanex.system.error.DatabaseOfflineException(ex.getMessage());
            }
            catch (Throwable ex)
            {
                // Only generic failures advance the counter; after the fifth one tries equals
                // MAX_TRIES and the loop condition ends the loop.
                tries ++;
                log.logInfo("Failed to complete processing of transaction",ex);
            }
        } while (!success && tries < MAX_TRIES);
        
        // Reached with success false only when every attempt failed, because each mapped failure
        // has already left the method by throwing.
        if (success == false)
        {
            throw new VException("Failed to complete processing of transaction after maximum retries");    
        }      
        // On success this is whatever the service returned from the attempt that succeeded.
        return result;
    }

    /**
     * Setter for the transactionService property
     * @param transactionService transactionService to set.
     */
    public void setTransactionService(ITransactionService transactionService)
    {
        this.transactionService = transactionService;
    }

   
}
