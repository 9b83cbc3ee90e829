/*
 * Logs the current operator off the POS. doInteraction marks the operator as logged off through
 * the operator support object, re-checks the store against the store lookup, builds and adds a
 * logoff audit transaction, clears the screen and customer display, and then empties the operator
 * field of the application data. The oper field is filled at the start of doInteraction and read
 * later by updateOperator and createInfoLine, so both depend on that order. The lookup and support
 * objects are fetched in initialize and must be set before doInteraction runs.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.beanstore.tranbase.IPosAuditInfoLine;
import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.beanstore.tranbase.ITransactionLogoff;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.factory2.DataManagerFactory;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.IRootData;
import uk.co.calvanex.system.iface.IStateDataComputation;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.system.iface.server.IServerEx;

/**
 * This PPI supports the logging off of an operator from the POS. It updates the
 * operator's status, adds an operator audit transaction and clears the
 * operator's data from the POS state data.
 * 
 */
public class OperatorLogoff extends PosPPI implements IStateDataComputation {

	protected IOperatorLookup operatorLookup;
	protected IStoreLookup storeLookup;
	/**
	 * Operator being logged off: set by doInteraction and read by updateOperator and
	 * createInfoLine, so those two only see the right operator when called after it.
	 */
	protected IOperator oper = null;
	protected IOperatorSupport operatorSupport = null;

	/**
	 * Input source name that marks a timed logoff; it is matched case-insensitively against the
	 * source of the incoming input.
	 */
	private String autoLogoffEventName = "AutoLogoff";
	private String auditInfo;
	/**
	 * Together with the till's operator accountability flag this picks the logoff transaction
	 * variant: the no-session variant is used only when both are false.
	 */
	private boolean removeDrawer = true;

	@Override
	public void initialize(IPosEngine posEngine) throws Exception {
		super.initialize(posEngine);
		operatorLookup = (IOperatorLookup) posEngine
				.getSupportObject("OperatorLookup");
		operatorSupport = (IOperatorSupport) posEngine
				.getSupportObject("OperatorSupport");
		storeLookup = (IStoreLookup) posEngine.getSupportObject("StoreLookup");
	}

	@Override
	public boolean allowInteraction(IInput data, ITransaction transaction)
			throws PosException {
		// Allowed only when the current transaction passes checkEmptyTransaction, the rekeyed flag
		// is false and an operator is stored in the application data.
		return (checkEmptyTransaction(transaction)
				&& !appData.getBooleanValue("rekeyed") && (getCurrentOperator() != null));
	}

	public int doInteraction(IInput data, ITransaction transaction)
			throws PosException {

		oper = getCurrentOperator();

		// Without an operator there is nothing to log off, and updateOperator would dereference a
		// null oper.
		if (oper == null) {
			throw new PosException("NoOperator");
		}

		// Update the operator's status
		updateOperator();

		IStore store = (IStore) appData.getValue("store");
		System.out.println("Current Store =" + store);

		// Check if the store exists in the database
		BigDecimal storeId = store.getId();
		IStore currentStore = store;
		// Re-read the store by id; a null result means no stored record matches the store held in
		// the application data.
		store = storeLookup.fetchEqual(storeId);
		if (store == null) {
			// A missing store is only rebuilt when mapping data exists, the server is reported
			// alive and the store org unit id equals the company org unit id; in every other case
			// the store field below is set to null.
			IRootData root = (IRootData) DataManagerFactory.findDataManager(
					InstanceThread.currentInstance()).getRootData();
			IServerEx mappingData = (IServerEx) root.getMappingData();

			if (mappingData != null && posEngine.getSystemData().isServerAlive()) {
				if (mappingData.getStoreOrgUnitId() != null ) {
					if (mappingData.getStoreOrgUnitId().equals(
							mappingData.getCompanyOrgUnitId())) {
						// The store org unit is the company org unit:
						// attach a transient copy of the store to the
						// appdata store field
						store = (IStore) storeLookup.fetchEmpty();
						// Only the id, store code and company code are carried over from the store
						// held before the lookup.
						store.setId(storeId);
						store.setStoreCode(currentStore.getStoreCode());
						store.setCompanyCode(currentStore.getCompanyCode());
					}
				}
			}
		}
		appData.setValue("store", store);
		System.out.println("Database Store =" + store);

		ITransaction trans = createTransaction();
		if (trans != null) {
			// When the input came from the auto-logoff event, the transaction type is set to the
			// fixed code the log line calls TIMED_LOG_OFF; any other source keeps the type the
			// factory gave.
			if (data.sourceName().equalsIgnoreCase(autoLogoffEventName)) {
				if (log.isLogInfoEnabled()) {
					log.logInfo(getName()
							+ " setting logoff txn type to TIMED_LOG_OFF");
				}
				((ITransactionBase) trans)
						.setTransactionType((short) 52);
			}
			// Any transaction still current is destroyed before the logoff transaction is added.
			ITransaction testTrans = posEngine.currentTransaction(false);
			if (testTrans != null) {
				posEngine.destroyTransaction();
			}

			// Audit the Logoff transaction
			posEngine.addTransaction(trans);

			// Clear down the screen
			posEngine.printSelectedDevices("ClearSLEJ", null, false, "SLEJ");
			// The customer display is given the store chosen above, which may be null.
			posEngine.printSelectedDevices("NextCustomer", store, false, "CD");

			posEngine.endOfTransaction();
		}

		// Reset all Operator specific appData fields
		clearOperatorData();
		resetAppData();
		return 1;
	}

	public void clearOperatorData() {
		resetAppData();
	}

	/**
	 * Clears the stored operator, so getCurrentOperator returns null and allowInteraction refuses
	 * until another operator is stored, and sets the remote order queue manager flag to true.
	 */
	public void resetAppData() {
		// clear app data container fields
		appData.setValue("operator", (Object) null);

		if (log.isLogTraceEnabled()) {
			log.logTrace("OPERATORLOGOFF, setting IPosAppData.REMOTE_ORDER_QUEUE_MANAGER_ALIVE to true");
		}
		appData.setBooleanValue("remoteOrderQueueManagerAlive", true);
	}

	public ITransaction createTransaction() throws PosException {
		IPosAuditInfoLine auditInfoLine = createInfoLine();
		ITransactionLogoff tran;
		try {
			if (!isOperatorAccountable() && !isRemoveDrawer()) {
				tran = (ITransactionLogoff) postFactory.newTransactionLogoffNoSession();
			} else {
				tran = (ITransactionLogoff) postFactory.newTransactionLogoff();
			}
			tran.addInfoLine(auditInfoLine);
			return ((ITransaction) tran);
		} catch (Exception e) {
			// Any failure while creating the transaction or adding the info line is reported as
			// BadTransLine.
			throw new PosException("BadTransLine");
		}
	}

	public IPosAuditInfoLine createInfoLine() throws PosException {

		// The line gets a fixed information type and the configured auditInfo text; the operator
		// code is added only once oper has been set.
		IPosAuditInfoLine auditInfoLine = postFactory.newPosAuditInfoLine();
		auditInfoLine.setInformationType(43017);
		auditInfoLine.setInformation(getAuditInfo());

		// Add operator details
		if (oper != null) {
			auditInfoLine.setOperatorCode(oper.getOperatorCode());
		}

		return auditInfoLine;
	}

	/**
	 * Marks the current operator as logged off and stores the change.
	 */
	public void updateOperator() throws PosException {
		// Fetch the stored copy of the operator
		IOperator tempCopyOfCurrentOperator = (IOperator) operatorLookup
				.fetchEqual(oper.getOperatorCode());
		// The in-memory operator is the object saved, but its password and password-expired values
		// are first overwritten from the stored copy so the save keeps what the store holds.
		oper.setLoggedOn(false);

		// take the password and password expired fields from the stored copy
		oper.setPassword(tempCopyOfCurrentOperator.getPassword());
		oper.setPasswordExpired(tempCopyOfCurrentOperator.getPasswordExpired());

		// A failed update is only written to debug output; the logoff still goes on.
		if (!operatorSupport.updateOperator(oper)) {
			debug(1,
					"updateOperator failed");
		}
	}

	public boolean isOperatorAccountable() throws PosException {
		ITill till = (ITill) appData.getValue("till");
		// The till comes from the application data; its accountability flag feeds the variant
		// choice in createTransaction.
		return (till.getOperatorAccountability());
	}

	public IOperator getCurrentOperator() {
		return (IOperator) appData.getValue("operator");
	}

	public long getRevision() {
		return determineRevision("$Revision: 2$");
	}

	public int computeValue(String name, int chain, ITransaction transaction) {
		// Returns 10 when there is no transaction or it has been posted, and 0 while an unposted
		// transaction exists.
		if (transaction != null) {
			if (transaction.isPosted()) {
				return 10;
			} else
				return 0;
		} else
			return 10;
	}

	public String getAutoLogoffEventName() {
		return autoLogoffEventName;
	}

	public void setAutoLogoffEventName(String autoLogoffEventName) {
		this.autoLogoffEventName = autoLogoffEventName;
	}

	public String getAuditInfo() {
		return auditInfo;
	}

	public void setAuditInfo(String auditInfo) {
		this.auditInfo = auditInfo;
	}

	public boolean isRemoveDrawer() {
		return removeDrawer;
	}

	public void setRemoveDrawer(boolean removeDrawer) {
		this.removeDrawer = removeDrawer;
	}
}
