/*
 * Posts a vector of records through the server reached from the thread's current instance, its
 * transaction manager and server factory manager. A StandaloneServer takes the records through
 * superPostData directly. Any other server gets postData, with failures logged and surfaced to the
 * caller as a VException. Elapsed time is measured only while trace logging is on.
 */
package uk.co.calvanex.beanstore.tp;

import java.util.Vector;

import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.common.StandaloneServer;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.ServerFactoryManagerFactory;
import uk.co.calvanex.system.factory2.TransactionManagerFactory;
import uk.co.calvanex.system.iface.ITransactionPostingService;
import uk.co.calvanex.system.iface.server.IServer;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.IServerFactoryManager;
import uk.co.calvanex.system.iface2.ITransactionManager;
import uk.co.calvanex.system.util.StopwatchEx;

public class TransactionPostingService extends BasicSupport implements ITransactionPostingService {

    public void postRecords(Vector posts) throws VException {

		// The timer stays 0 when trace is off, and it is stopped only under the same check.
		long timer =0 ;
		if (log.isLogTraceEnabled())
			timer = StopwatchEx.start();
		
        IInstanceComponent instance = InstanceThread.currentInstance(); 
				log.logValues("TransactionPostingService.postRecords instance="+instance); 
        ITransactionManager transactionManager = TransactionManagerFactory.findTransactionManager(InstanceThread.currentInstance());
        IServerFactoryManager serverFactoryManager = ServerFactoryManagerFactory.findServerFactoryManager(transactionManager);        
        IServer server = serverFactoryManager.getServer();
        // No try/catch wraps this branch, so exceptions from superPostData reach the caller
        // without being logged here.
        if (server instanceof StandaloneServer) { 
			log.logValues("TransactionPostingService.postRecords superPostData"); 
        	((StandaloneServer) server).superPostData(posts);
        } else { 
			try { 
		    	log.logValues("TransactionPostingService.postRecords postData"); 
				server.postData(posts);
			} catch (Exception e) { 
				// VExceptions propagate unchanged; any other exception is wrapped in a VException
				// with the key PostingError and the original as its cause.
				log.logError("posting error",e);
				if (e instanceof VException)
					throw (VException) e;
					throw new VException("PostingError",e);
			};
		}

		if (log.isLogTraceEnabled())
			StopwatchEx.stop(timer,"Transaction posting service");
    }
}
