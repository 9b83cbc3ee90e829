/*
 * Records PLUs that a transaction sold as unknown items, creating one lookup record for each PLU
 * not yet on file. setup resolves the collaborators lazily from the current thread's instance: the
 * currency manager, the server used for commits, and the UnknownItemLookup and StoreLookup service
 * objects. updateUnknownItems walks a transaction Vector and takes its first header. It checks
 * each later unknown detail with unknownItemExists and, when the PLU is absent, inserts it with
 * makeNewUnknownItem, which commits each insert on its own.
 */
package uk.co.calvanex.beanstore.unknownitem;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.beanstore.posbase.IStoreLookup;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.factory2.CurrencyManagerFactory;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.ServerFactoryManagerFactory;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.factory2.TransactionManagerFactory;
import uk.co.calvanex.system.iface.server.IServer;
import uk.co.calvanex.system.iface2.ICurrencyManager;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.IServerFactoryManager;
import uk.co.calvanex.system.iface2.IServiceManager;
import uk.co.calvanex.system.iface2.ITransactionManager;
import uk.co.calvanex.system.query.QQuery;

/**
 * The Unknown Item Service
 * 
 * The Service object class for recording unknown items
 * found in transactions
 * 
 */
public class UnknownItemService extends BasicSupport implements IUnknownItemService {
	
	/**
	 * Null until setup runs; updateUnknownItems treats null here as the sign that setup is still
	 * needed.
	 */
	protected IUnknownItemLookup unknownItemLookup = null;
	protected IStoreLookup storeLookup = null;
	protected ICurrencyManager currencyManager = null;
    protected IServer server;

	public void setup() throws VException {
		IInstanceComponent instance = InstanceThread.currentInstance();
		IServiceManager serviceManager = ServiceManagerFactory.findServiceManager(instance);

		currencyManager = CurrencyManagerFactory.findCurrencyManager(instance);

		ITransactionManager transactionManager = TransactionManagerFactory.findTransactionManager(instance);
		IServerFactoryManager serverFactoryManager = ServerFactoryManagerFactory
				.findServerFactoryManager(transactionManager);
		// The server comes from the transaction manager's factory, and makeNewUnknownItem commits
		// on it.
		server = serverFactoryManager.getServer();

		// Service objects are looked up by name and cast to their interfaces; an object of another
		// type makes the cast throw.
		unknownItemLookup = (IUnknownItemLookup) serviceManager.getServiceObject("UnknownItemLookup");
		storeLookup = (IStoreLookup) serviceManager.getServiceObject("StoreLookup");
	}

	public void updateUnknownItems(Vector transaction) throws VException {
		Enumeration data;
		Object nextElement;
		TxnHeaderData headerData = null;
		TxnDetailData item;

		if (unknownItemLookup == null)
			setup();

		// A null or empty transaction is traced and ignored.
		if (transaction == null || transaction.size() == 0) {
			if (log.isLogTraceEnabled())
				log.logTrace("Bad Transaction Data");

			return;
		}

		data = transaction.elements();
		// Skips elements up to the first TxnHeaderData; if the Vector holds none, nextElement
		// throws NoSuchElementException. Details placed before the header are skipped along with
		// it.
		while (headerData == null) {
			nextElement = data.nextElement();
			if (!(nextElement instanceof TxnHeaderData))
				continue;

			headerData = (TxnHeaderData) nextElement;
		}

		// The same Enumeration carries on after the header, so only later elements are examined.
		while (data.hasMoreElements()) {
			nextElement = data.nextElement();

			if (log.isLogTraceEnabled())
				log.logTrace("Data is " + nextElement);

			if (!(nextElement instanceof TxnDetailData)) {
				if (log.isLogTraceEnabled())
					log.logTrace("Data not a Transaction Detail");

				continue;
			}

			item = (TxnDetailData) nextElement;
			if (!item.itemUnknown) {
				if (log.isLogTraceEnabled())
					log.logTrace("Not an Unknown Item");

				continue;
			}

			// A PLU already on file is not added again.
			if (unknownItemExists(item)) {
				if (log.isLogTraceEnabled())
					log.logTrace("Unknown Item already recorded");

				continue;
			}

			if (log.isLogTraceEnabled())
				log.logTrace("New Unknown Item - adding record");

			makeNewUnknownItem(headerData, item);
		}
	}

	/**
	 * Any record with the same PLU counts as existing, whatever its store; lookup failures are
	 * rethrown as a VException.
	 */
	protected boolean unknownItemExists(TxnDetailData item) throws VException {
		IUnknownItem unknownItem = null;

		try {
			unknownItem = unknownItemLookup.fetchEqual(item.pluNumber);
			return (unknownItem != null);

		} catch (PosException pe) {
			log.logError("Error during fetchEqual", pe);
			throw new VException("UnknownItem Fetch Exception", pe);
		}
	}

	/**
	 * Builds the record from the detail's PLU and price and the header's start time, with status
	 * 0. The store is found by company and store code through query 1, and the first match's id is
	 * used. Each insert is committed at once, so each new item is saved apart from the others.
	 */
	protected void makeNewUnknownItem(TxnHeaderData header, TxnDetailData item) throws VException {
		IUnknownItem unknownItem = unknownItemLookup.fetchEmpty();

		unknownItem.setPluCode(item.pluNumber);
		unknownItem.setPriceSold(currencyManager.newCurrency(null, item.priceSold));
		unknownItem.setStatus((short) 0);
		unknownItem.setStartDateTime(header.startDateTime);

		try {
			String[] parameters = { header.companyCode, header.storeCode };
			IStore[] stores = storeLookup.fetchQuery(new QQuery(1, parameters));
			unknownItem.setStoreId(stores[0].getId());

			unknownItemLookup.insert(unknownItem);
			server.commit();

		} catch (PosException pe) {
			log.logError("Error during data insert", pe);
			throw new VException("UnknownItem Post Exception", pe);
		}
	}
}
