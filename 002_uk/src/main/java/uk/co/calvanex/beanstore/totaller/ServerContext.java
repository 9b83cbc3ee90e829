/*
 * Builds a database-backed Context. Each factory creates the instance, builds lookup and manager
 * objects that are each given the new context, then calls init, which hands them to the superclass
 * and acquires a single connection. createContext supplies a full set of lookups. createBs3Context
 * uses Bs3 variants for the session, store, transaction, session event, session media and both
 * loyalty lookups, keeps the update, session, store and total managers and the till lookup, and
 * passes null for everything else. Commit and rollback run the superclass step, then the update
 * manager, then the connection, then the update manager's message step.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

import uk.co.calvanex.beanstore.totaller.bs3.LoyaltyCardBs3Lookup;
import uk.co.calvanex.beanstore.totaller.bs3.LoyaltyCardTotalBs3Lookup;
import uk.co.calvanex.beanstore.totaller.bs3.SessionBs3Lookup;
import uk.co.calvanex.beanstore.totaller.bs3.SessionEventBs3Lookup;
import uk.co.calvanex.beanstore.totaller.bs3.SessionMediaBs3Lookup;
import uk.co.calvanex.beanstore.totaller.bs3.StoreBs3Lookup;
import uk.co.calvanex.beanstore.totaller.bs3.TransactionBs3Lookup;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class ServerContext extends Context {

	private static final ILogHandler log = IDebug.debug
			.getLogHandler(ServerContext.class.getName());

	/**
	 * Assigned only after the connection is acquired, so it is still null if init fails earlier;
	 * close checks for that before releasing.
	 */
	private IConnectionManager connManager;

	/**
	 * The one connection used for the life of the context; commit and rollback act on it directly.
	 */
	private IConnection conn;

	/**
	 * Assigned last in init, so it is null if init fails earlier, which close checks before
	 * closing it.
	 */
	private IUpdateManager updateManager;

	/**
	 * If init throws either checked exception, the partly built context is closed before
	 * rethrowing. Because the connection manager and update manager fields are set last, close
	 * skips whatever init had not yet stored.
	 */
	public static Context createContext(IConnectionManager connManager)
			throws SQLException, ClassNotFoundException {

		ServerContext serverContext = new ServerContext();

		try {
			serverContext.init(connManager, new UpdateManager(serverContext),
					new SessionLookup(serverContext), new SessionManager(
							serverContext), new StoreLookup(serverContext),
					new TransactionLookup(serverContext), new TillLookup(
							serverContext),
					new StoreManager(serverContext),
					new ServerTotalTillLookup(serverContext),
					new ServerTotalOperatorLookup(serverContext),
					new ServerSumSalesLookup(serverContext),
					new ServerSumTxnTIBALookup(serverContext),
					new SessionEventLookup(serverContext),
					new SessionMediaLookup(serverContext),
					new TotalManager(serverContext),
					new BackOfficeNotifierLookup(serverContext),
					new LoyaltyCardTotalLookup(serverContext),
					new LoyaltyCardLookup(serverContext),
					new ServerTotalMediaLookup(serverContext),
					new TotDeptSalesLookup(serverContext),
					new ServerTotalLevel5Lookup(serverContext),
					new TotalSalesPersonLookup(serverContext),
					new ChargeTipTotalLookup(serverContext),
					new TaxGroupTotalLookup(serverContext),
					new LoyaltyParamsLookup(serverContext),
					new TotDwGroupSalesLookup(serverContext),
					new CustomerAccountLookup(serverContext),
					new DwCustomerAccountLookup(serverContext),
					new TotDwTimeBandSalesLookup(serverContext),
					new SumTimeClockLookup(serverContext),
					new OriginalTransactionLookup(serverContext),
					new TotDwProductSalesLookup(serverContext)
					, new TotDwPromSummaryLookup(serverContext),
					new TotDwOperTillSummaryLookup(serverContext),
					new TotDwProdSalesLossLookup(serverContext)
					, new DiscountTotalLookup(serverContext)		
					, new TotDwStaffDiscountLookup(serverContext)	
					, new TotDwSboActSalesLookup(serverContext)		
					, new SumStockLocationLookup(serverContext)		
			);

		} catch (SQLException e) {
			serverContext.close();
			throw e;
		} catch (ClassNotFoundException e) {
			serverContext.close();
			throw e;
		}

		return serverContext;
	}

	/**
	 * Exceptions from init propagate directly to the caller without a close.
	 */
	public static Context createBs3Context(IConnectionManager connManager)
	throws SQLException, ClassNotFoundException {

		ServerContext serverContext = new ServerContext();

			// Arguments are positional and must follow init's parameter order; each cast names the
			// lookup type of the slot its null fills.
			serverContext.init(connManager, new UpdateManager(serverContext),
					new SessionBs3Lookup(serverContext), new SessionManager(
							serverContext), new StoreBs3Lookup(serverContext),
					new TransactionBs3Lookup(serverContext), new TillLookup(
							serverContext),
					new StoreManager(serverContext),
					(IServerTotalTillLookup)null,
					(IServerTotalOperatorLookup)null,
					(IServerSumSalesLookup)null,
					(IServerSumTxnTIBALookup)null,
					new SessionEventBs3Lookup(serverContext),
					new SessionMediaBs3Lookup(serverContext),
					new TotalManager(serverContext),
					(IBackOfficeNotifierLookup)null,
					new LoyaltyCardTotalBs3Lookup(serverContext),
					new LoyaltyCardBs3Lookup(serverContext),
					(IServerTotalMediaLookup)null,
					(ITotDeptSalesLookup)null,
					(IServerTotalLevel5Lookup)null,
					(ITotalSalesPersonLookup)null,
					(ITotalOperatorTipLookup)null,
					(ITaxGroupTotalLookup)null,
					(ILoyaltyParamsLookup)null,
					(ITotDwGroupSalesLookup)null,
					(ICustomerAccountLookup)null,
					(IDwCustomerAccountLookup)null,
					(ITotDwTimeBandSalesLookup)null,
					(ISumTimeClockLookup)null,
					(IOriginalTransactionLookup)null,
					(ITotDwProductSalesLookup)null
					, (ITotDwPromSummaryLookup)null,
					(ITotDwOperTillSummaryLookup)null,
					(ITotDwProdSalesLossLookup)null
					, (IDiscountTotalLookup)null		
					, (ITotDwStaffDiscountLookup)null	
					, (ITotDwSboActSalesLookup)null		
					, (ISumStockLocationLookup)null		
				);

		return serverContext;
	}

	
	/**
	 * The superclass is initialised before the connection is acquired, and the connection manager
	 * and update manager are stored only after the connection is held.
	 */
	protected void init(IConnectionManager connManager,
			IUpdateManager updateManager,
			ISessionLookup sessionLookup, ISessionManager sessionManager,
			IStoreLookup storeLookup, ITransactionLookup txnLookup,
			ITillLookup tillLookup, IStoreManager storeManager,
			IServerTotalTillLookup serverTotalTillLookup,
			IServerTotalOperatorLookup serverTotalOperatorLookup,
			IServerSumSalesLookup serverSumSalesLookup,
			IServerSumTxnTIBALookup serverSumTxnTIBALookup,
			ISessionEventLookup sessionEventLookup,
			ISessionMediaLookup sessionMediaLookup,
			ITotalManager totalManager,
			IBackOfficeNotifierLookup backOfficeNotifierLookup,
			ILoyaltyCardTotalLookup loyaltyCardTotalLookup,
			ILoyaltyCardLookup loyaltyCardLookup,
			IServerTotalMediaLookup serverTotalMediaLookup,
			ITotDeptSalesLookup totDeptSalesLookup,
			IServerTotalLevel5Lookup serverTotalLevel5Lookup,
			ITotalSalesPersonLookup totalSalesPersonLookup,
			ITotalOperatorTipLookup chargeTipTotalLookup,
			ITaxGroupTotalLookup taxGroupTotalLookup,
			ILoyaltyParamsLookup loyaltyParamsLookup,
			ITotDwGroupSalesLookup totDwGroupSalesLookup,
			ICustomerAccountLookup customerAccountLookup,
			IDwCustomerAccountLookup dwCustomerAccounntLookup,
			ITotDwTimeBandSalesLookup totDwTimeBandSalesLookup,
			ISumTimeClockLookup sumTimeClockLookup,
			IOriginalTransactionLookup originalTransactionLookup,
			ITotDwProductSalesLookup totDwProductSalesLookup,
			ITotDwPromSummaryLookup totDwPromSummaryLookup,
			ITotDwOperTillSummaryLookup totDwOperTillSummaryLookup,
			ITotDwProdSalesLossLookup totDwProdSalesLossLookup
			, IDiscountTotalLookup discountTotalLookup
			, ITotDwStaffDiscountLookup totDwStaffDiscountLookup
			, ITotDwSboActSalesLookup totDwSboActSalesLookup
			, ISumStockLocationLookup sumStockLocationLookup
			)
			throws SQLException, ClassNotFoundException {

		// The four nulls after the back office notifier lookup fill superclass slots this context
		// does not supply.
		super.init(sessionLookup, sessionManager, storeLookup, txnLookup,
				tillLookup, storeManager, 
				sessionEventLookup, sessionMediaLookup, serverTotalTillLookup,
				serverTotalOperatorLookup, serverSumSalesLookup,
				serverSumTxnTIBALookup, totalManager,
				backOfficeNotifierLookup, null, null, null, null,
				loyaltyCardTotalLookup, loyaltyCardLookup,
				serverTotalMediaLookup, totDeptSalesLookup,
				serverTotalLevel5Lookup, totalSalesPersonLookup,
				chargeTipTotalLookup, taxGroupTotalLookup,
				loyaltyParamsLookup, totDwGroupSalesLookup,
				customerAccountLookup, dwCustomerAccounntLookup,
				totDwTimeBandSalesLookup,
				sumTimeClockLookup, originalTransactionLookup,
				totDwProductSalesLookup, totDwPromSummaryLookup,
				totDwOperTillSummaryLookup, totDwProdSalesLossLookup
				, discountTotalLookup
				, totDwStaffDiscountLookup
				, totDwSboActSalesLookup
				, sumStockLocationLookup
				);

		
		conn = connManager.acquireConnection();
		this.connManager = connManager;
		this.updateManager = updateManager;
	}

	@Override
	public IConnection getConnection() {
		// Returns null until init has acquired the connection.
		return conn;
	}
	
	@Override
	public IUpdateManager getUpdateManager() {
		return updateManager;
	}

	@Override
	public void commit() throws SQLException {

		super.commit();
		// The message queue is opened and the update manager committed before the connection
		// commit, and messages are committed only after it. If conn.commit throws, commitMessages
		// is never reached.
		updateManager.openMessageQueue();
		updateManager.commit();
		conn.commit();
		updateManager.commitMessages();
	}

	@Override
	public void rollback() throws SQLException {

		super.rollback();
		// Mirrors commit: the update manager rolls back before the connection, and queued messages
		// are rolled back last.
		updateManager.rollback();
		conn.rollback();
		updateManager.rollbackMessages();
	}

	@Override
	public void close() throws SQLException {

		// Null checks let close run on a context whose init stopped early. The connection is
		// handed back to its manager rather than closed here.
		if (updateManager != null)
			updateManager.close();

		if (connManager != null)
			connManager.releaseConnection(conn);

		super.close();
	}
}
