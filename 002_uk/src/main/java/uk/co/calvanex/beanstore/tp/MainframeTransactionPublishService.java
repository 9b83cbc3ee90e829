/*
 * Hands a whole ClientHTTPServerData batch to a server-side publisher instead of handling it
 * locally. publish finds the transaction manager for the current thread's instance, gets that
 * manager's server factory manager and server, and calls fetchEqual with the
 * .MainframeTransactionPublishServer name and the batch vector as the only argument.
 */
package uk.co.calvanex.beanstore.tp;

import uk.co.calvanex.system.common.ClientHTTPServerData;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.ServerFactoryManagerFactory;
import uk.co.calvanex.system.factory2.TransactionManagerFactory;
import uk.co.calvanex.system.iface.server.IServer;
import uk.co.calvanex.system.iface2.IServerFactoryManager;
import uk.co.calvanex.system.iface2.ITransactionManager;

public class MainframeTransactionPublishService extends BasicTransactionPublishService
{

	/**
	 * Passes the posted records to the mainframe publish server.
	 */
	public void publish(Object posts) throws VException
	{
		ITransactionManager transactionManager = TransactionManagerFactory.findTransactionManager(InstanceThread.currentInstance());
	    IServerFactoryManager serverFactoryManager = ServerFactoryManagerFactory.findServerFactoryManager(transactionManager);
	    IServer server = serverFactoryManager.getServer();
	    // The cast throws ClassCastException when posts is of any other type.
	    server.fetchEqual(".MainframeTransactionPublishServer", new Object[] { ((ClientHTTPServerData) posts).vector });
	}

}
