/*
 * Records a failed transaction post in the log: an alert carrying the exception, then each posted
 * record on its own error line, then an end marker.
 */
package uk.co.calvanex.beanstore.tp;

import java.util.Vector;

import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ITransactionExceptionService;

public class TransactionExceptionService extends BasicSupport implements ITransactionExceptionService { 
  
	/**
	 * Process the exception by logging it together with the transaction data.
	 */
	public void processException(Vector posts,Throwable exception) throws VException { 
         
		log.logAlert("The following exception occured while attempting to post a Transaction, Please check errLog.out for further details",exception); 
		log.logError("Transaction data follows:"); 
         
		for (int i=0; i<posts.size(); i++) 
			log.logError(posts.elementAt(i)); 
            // Only the preceding statement is the loop body, so this end marker is logged once
            // after all records, whatever the indentation suggests.
            log.logError("--- End of Transaction Data ---"); 
     }
}
