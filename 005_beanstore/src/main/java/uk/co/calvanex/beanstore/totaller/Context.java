/*
 * Acts as the shared holder passed around a totalling run: a subclass calls init once with every
 * lookup and manager, other code fetches them through the plain getters, and commit, rollback and
 * close end the unit of work. A second table, keyed by string, serves the time-clock, calendar and
 * operator labour lookups and any other lookup by name, throwing PosException when the key is
 * absent. Commit and rollback reach the store manager, session manager, transaction lookup,
 * session lookup and total manager in that order. init registers the context with Debug's resource
 * tracker and close removes it, so each init needs a matching close.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;
import java.util.Hashtable;

import uk.co.calvanex.beanstore.posbase.ITimeClockEventTypeLookup;
import uk.co.calvanex.beanstore.totaller.labor.ICalendarLookup;
import uk.co.calvanex.beanstore.totaller.labor.ITimeClockEventLookup;
import uk.co.calvanex.beanstore.totaller.labor.ITotDwOperLaborLookup;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Declares no constructor of its own, so a concrete subclass must call init before any plain
 * getter returns non-null.
 */
public abstract class Context implements IContext {
	
	/**
	 * Keyed by name; each typed getter below uses the simple interface name as its key, e.g.
	 * "ICalendarLookup". Hashtable synchronizes access and rejects null keys and values.
	 */
	private Hashtable lookups = new Hashtable();
	/**
	 * Static logger shared by all contexts, used only for the info entries written by commit,
	 * rollback and close.
	 */
	private final static ILogHandler log = IDebug.debug.getLogHandler(Context.class.getName()); 
	private ISessionManager sessionManager;
	private ISessionLookup sessionLookup;
	private IStoreLookup storeLookup;
	private ITransactionLookup transactionLookup;
	private ITillLookup tillLookup;
	private IStoreManager storeManager;
	private ISessionEventLookup sessionEventLookup; 
	private ISessionMediaLookup sessionMediaLookup; 
	private ITotalManager totalManager;
	private ITotalTillLookup totalTillLookup; 
	private ITotalOperatorLookup totalOperatorLookup; 
	private ITotalTillMediaLookup totalTillMediaLookup; 
	private ITotalOperatorMediaLookup totalOperatorMediaLookup;
	private IServerTotalOperatorLookup serverTotalOperatorLookup; 
	private IServerTotalTillLookup serverTotalTillLookup; 
	private IServerTotalLevel5Lookup serverTotalLevel5Lookup; 
	private IServerSumSalesLookup serverSumSalesLookup;  
	private IServerSumTxnTIBALookup serverSumTxnTIBALookup; 
	private ILoyaltyCardTotalLookup loyaltyCardTotalLookup;
	private ILoyaltyCardLookup loyaltyCardLookup;
	private IServerTotalMediaLookup serverTotalMediaLookup;
	private ITotDeptSalesLookup totDeptSalesLookup;
	private ITotalSalesPersonLookup totalSalesPersonLookup;
	private ITotDwGroupSalesLookup totDwGroupSalesLookup;
	private ICustomerAccountLookup customerAccountLookup;
	private IDwCustomerAccountLookup dwCustomerAccountLookup;
	private ITotDwTimeBandSalesLookup totDwTimeBandSalesLookup;
	private ISumTimeClockLookup sumTimeClockLookup;
	private IOriginalTransactionLookup originalTransactionLookup;
	/**
	 * Filled by the init parameter of the same name but returned by getTotalOperatorTipLookup.
	 */
	private ITotalOperatorTipLookup chargeTipTotalLookup;
	private ITaxGroupTotalLookup taxGroupTotalLookup;
	private ILoyaltyParamsLookup loyaltyParamsLookup;
	private IDiscountTotalLookup discountTotalLookup;
	private ITotDwProductSalesLookup totDwProductSalesLookup;
	private ITotDwPromSummaryLookup totDwPromSummaryLookup;
	private ITotDwOperTillSummaryLookup totDwOperTillSummaryLookup;
	private ITotDwProdSalesLossLookup totDwProdSalesLossLookup;
	private ITotDwStaffDiscountLookup totDwStaffDiscountLookup;
	private ITotDwSboActSalesLookup totDwSboActSalesLookup;
	private ISumStockLocationLookup sumStockLocationLookup;
	private IBackOfficeNotifierLookup backOfficeNotifierLookup;

	/**
	 * Stores each argument in its field with no null checks, then registers this context with
	 * Debug.resourceAcquired, which records a stack trace of this call. A second init overwrites
	 * every field and replaces the recorded trace under the same key object, so one close still
	 * clears the entry. The argument order differs from the field order, so match arguments by
	 * position with care: totalManager is the thirteenth parameter and backOfficeNotifierLookup
	 * the fourteenth.
	 */
	protected void init(ISessionLookup sessionLookup, ISessionManager sessionManager, IStoreLookup storeLookup, ITransactionLookup transactioLookup, ITillLookup tillLookup, IStoreManager storeManager,
				ISessionEventLookup sessionEventLookup, ISessionMediaLookup sessionMediaLookup, IServerTotalTillLookup serverTotalTillLookup, IServerTotalOperatorLookup serverTotalOperatorLookup, IServerSumSalesLookup serverSumSalesLookup, IServerSumTxnTIBALookup serverSumTxnTIBALookup, 
					ITotalManager totalManager, IBackOfficeNotifierLookup backOfficeNotifierLookup, ITotalTillLookup totalTillLookup, ITotalOperatorLookup totalOperatorLookup, ITotalTillMediaLookup totalTillMediaLookup, ITotalOperatorMediaLookup totalOperatorMediaLookup, ILoyaltyCardTotalLookup loyaltyCardTotalLookup, ILoyaltyCardLookup loyaltyCardLookup, IServerTotalMediaLookup serverTotalMediaLookup,
  ITotDeptSalesLookup totDeptSalesLookup, IServerTotalLevel5Lookup serverTotalLevel5Lookup, ITotalSalesPersonLookup totalSalesPersonLookup, 
		ITotalOperatorTipLookup chargeTipTotalLookup, ITaxGroupTotalLookup taxGroupTotalLookup, ILoyaltyParamsLookup loyaltyParamsLookup, ITotDwGroupSalesLookup totDwGroupSalesLookup,
  ICustomerAccountLookup customerAccountLookup, IDwCustomerAccountLookup dwCustomerAccountLookup, ITotDwTimeBandSalesLookup totDwTimeBandSalesLookup, ISumTimeClockLookup sumTimeClockLookup, 
  IOriginalTransactionLookup originalTransactionLookup, ITotDwProductSalesLookup totDwProductSalesLookup, ITotDwPromSummaryLookup totDwPromSummaryLookup, 
  ITotDwOperTillSummaryLookup totDwOperTillSummaryLookup, ITotDwProdSalesLossLookup totDwProdSalesLossLookup, 
  IDiscountTotalLookup discountTotalLookup, ITotDwStaffDiscountLookup totDwStaffDiscountLookup, ITotDwSboActSalesLookup totDwSboActSalesLookup,
  ISumStockLocationLookup sumStockLocationLookup) throws SQLException {
		this.sessionLookup = sessionLookup;
		this.sessionManager = sessionManager;
		this.storeLookup = storeLookup;
		// The parameter is spelled transactioLookup, so no this. prefix is needed, yet it still
		// fills the transactionLookup field.
		transactionLookup = transactioLookup;
		this.tillLookup = tillLookup;
		this.storeManager = storeManager;
		this.sessionEventLookup = sessionEventLookup;
		this.sessionMediaLookup = sessionMediaLookup;
		this.totalManager = totalManager;
		this.totalTillLookup = totalTillLookup;
		this.serverTotalOperatorLookup = serverTotalOperatorLookup;
		this.serverTotalTillLookup = serverTotalTillLookup;
		this.serverSumSalesLookup = serverSumSalesLookup;
		this.serverSumTxnTIBALookup = serverSumTxnTIBALookup;
		this.totalOperatorLookup = totalOperatorLookup;
		this.totalTillMediaLookup = totalTillMediaLookup;
		this.totalOperatorMediaLookup = totalOperatorMediaLookup;
		this.loyaltyCardTotalLookup = loyaltyCardTotalLookup;
		this.loyaltyCardLookup = loyaltyCardLookup;
		this.serverTotalMediaLookup = serverTotalMediaLookup;
		this.totDeptSalesLookup = totDeptSalesLookup;
		this.serverTotalLevel5Lookup = serverTotalLevel5Lookup;
  this.totalSalesPersonLookup = totalSalesPersonLookup;
		this.chargeTipTotalLookup = chargeTipTotalLookup;
  this.totDwGroupSalesLookup = totDwGroupSalesLookup;
		this.customerAccountLookup = customerAccountLookup;
		this.dwCustomerAccountLookup = dwCustomerAccountLookup;
  this.totDwTimeBandSalesLookup = totDwTimeBandSalesLookup;
		this.sumTimeClockLookup = sumTimeClockLookup;
		this.originalTransactionLookup = originalTransactionLookup;
		this.totDwProductSalesLookup = totDwProductSalesLookup;
		this.totDwPromSummaryLookup = totDwPromSummaryLookup;
		this.taxGroupTotalLookup = taxGroupTotalLookup;
		this.loyaltyParamsLookup = loyaltyParamsLookup;
		this.discountTotalLookup = discountTotalLookup;
		this.totDwOperTillSummaryLookup = totDwOperTillSummaryLookup;
		this.totDwProdSalesLossLookup = totDwProdSalesLossLookup;
		this.totDwStaffDiscountLookup = totDwStaffDiscountLookup;
		this.totDwSboActSalesLookup = totDwSboActSalesLookup;
		this.sumStockLocationLookup = sumStockLocationLookup;
		this.backOfficeNotifierLookup = backOfficeNotifierLookup;
		// Pairs with Debug.resourceReleased in close; a context that is never closed stays in
		// Debug's table and is logged as a leak by resourceReport.
		Debug.resourceAcquired(this);		
	}
	
	public IConnection getConnection() {
		return null;
	}
	
	public IUpdateManager getUpdateManager() {
		return null;
	}

	/**
	 * This and the plain getters below return exactly what init stored, or null if init has not
	 * run or was given null.
	 */
	public ISessionManager getSessionManager() {
		return sessionManager;
	}
	
	public IDiscountTotalLookup getDiscountTotalLookup(){
		return this.discountTotalLookup;
	}

	public ILoyaltyParamsLookup getLoyaltyParamsLookup(){
		return this.loyaltyParamsLookup;
	}	
	public ISessionLookup getSessionLookup() {
		return sessionLookup;
	}
	
	public IStoreLookup getStoreLookup() {
		return storeLookup;
	}
	
	public ITransactionLookup getTransactionLookup() {
		return transactionLookup;
	}
	public IStoreManager getStoreManager() {
		return storeManager;
	}
	
	public ITillLookup getTillLookup() {
		return tillLookup;
	}
	
	public ISessionEventLookup getSessionEventLookup() {
		return sessionEventLookup;
	}
	
	public ISessionMediaLookup getSessionMediaLookup() {
		return sessionMediaLookup;
	}	

	public ITotalManager getTotalManager() {
		return totalManager;
	}
	
	public ITotalTillLookup getTotalTillLookup() {
		return totalTillLookup;
	}
	
	public ITotalOperatorLookup getTotalOperatorLookup() {
		return totalOperatorLookup;
	}
	
	public ITotalTillMediaLookup getTotalTillMediaLookup() {
		return totalTillMediaLookup;
	}

	public ITotalOperatorMediaLookup getTotalOperatorMediaLookup() {
		return totalOperatorMediaLookup;
	}

	public IServerTotalTillLookup getServerTotalTillLookup() {
		return serverTotalTillLookup;
	}
	
	public IServerTotalOperatorLookup getServerTotalOperatorLookup() {
		return serverTotalOperatorLookup;
	}
	
	public IServerSumTxnTIBALookup getServerSumTxnTIBALookup() {
		return serverSumTxnTIBALookup;
	}
	
	public IServerSumSalesLookup getServerSumSalesLookup() {
		return serverSumSalesLookup;
	}	

	public ILoyaltyCardTotalLookup getLoyaltyCardTotalLookup() {
		return loyaltyCardTotalLookup;
	}	
	
	public ILoyaltyCardLookup getLoyaltyCardLookup() {
		return loyaltyCardLookup;
	}	
	public IServerTotalMediaLookup getServerTotalMediaLookup(){
		return this.serverTotalMediaLookup;
	} 
	 
	public IServerTotalLevel5Lookup getServerTotalLevel5Lookup(){
		return this.serverTotalLevel5Lookup;
	}
	 
	public ITaxGroupTotalLookup getTaxGroupTotalLookup(){
		return this.taxGroupTotalLookup;
	}
	public ITotDeptSalesLookup getTotDeptSalesLookup(){
		return this.totDeptSalesLookup;
	}
	 
	public ITotalSalesPersonLookup getTotalSalesPersonLookup(){
		return this.totalSalesPersonLookup;
	}
	public ITotDwGroupSalesLookup getTotDwGroupSalesLookup(){
		return this.totDwGroupSalesLookup;
	} 
	
	public ICustomerAccountLookup getCustomerAccountLookup() {
		return this.customerAccountLookup;
	}
	public IDwCustomerAccountLookup getDwCustomerAccountLookup() {
		return this.dwCustomerAccountLookup;
	}

	public ITotDwTimeBandSalesLookup getTotDwTimeBandSalesLookup(){
		return this.totDwTimeBandSalesLookup;
	}
	
	public ISumTimeClockLookup getSumTimeClockLookup(){
		return this.sumTimeClockLookup ;
	}
	
	public IOriginalTransactionLookup getOriginalTransactionLookup(){
		return this.originalTransactionLookup ;
	}
	
	public ITotDwProductSalesLookup getTotDwProductSalesLookup(){
		return this.totDwProductSalesLookup ;
	}
	
	public ITotDwPromSummaryLookup getTotDwPromSummaryLookup(){
		return this.totDwPromSummaryLookup ;
	}
	
	public ITotDwOperTillSummaryLookup getTotDwOperTillSummaryLookup(){
		return this.totDwOperTillSummaryLookup ;
	}
	/**
	 * Reads the chargeTipTotalLookup field; no field carries this getter's name.
	 */
	public ITotalOperatorTipLookup getTotalOperatorTipLookup(){
		return this.chargeTipTotalLookup;
	}
	public ITotDwProdSalesLossLookup getTotDwProdSalesLossLookup(){
		return this.totDwProdSalesLossLookup;
	}
	public ITotDwStaffDiscountLookup getTotDwStaffDiscountLookup(){
		return this.totDwStaffDiscountLookup;
	}
	
	public ITotDwSboActSalesLookup getTotDwSboActSalesLookup(){
		return this.totDwSboActSalesLookup;
	}
	
	public ISumStockLocationLookup getSumStockLocationLookup(){
		return this.sumStockLocationLookup;
	}
	
	public IBackOfficeNotifierLookup getBackOfficeNotifierLookup() {
		return backOfficeNotifierLookup;
	}
	
	/**
	 * Reads the fixed key "ITimeClockEventTypeLookup"; a missing entry raises PosException, and an
	 * entry of another type raises ClassCastException at the cast.
	 */
	public ITimeClockEventTypeLookup getTimeClockEventTypeLookup() throws PosException {
		Object lookup = lookups.get("ITimeClockEventTypeLookup");
		if (lookup == null) {
			throw new PosException("lookup does not exist");
		}
		return (ITimeClockEventTypeLookup)lookup;
	}
	
	/**
	 * Same pattern as above with key "ITimeClockEventLookup".
	 */
	public ITimeClockEventLookup getTimeClockEventLookup() throws PosException {
		Object lookup = lookups.get("ITimeClockEventLookup");
		if (lookup == null) {
			throw new PosException("lookup does not exist");
		}
		return (ITimeClockEventLookup)lookup;
	}
	
	/**
	 * Same pattern with key "ICalendarLookup".
	 */
	public ICalendarLookup getCalendarLookup() throws PosException {
		Object lookup = lookups.get("ICalendarLookup");
		if (lookup == null) {
			throw new PosException("lookup does not exist");
		}
		return (ICalendarLookup)lookup;
	}
	
	/**
	 * Same pattern with key "ITotDwOperLaborLookup".
	 */
	public ITotDwOperLaborLookup getTotDwOperLaborLookup() throws PosException {
		Object lookup = lookups.get("ITotDwOperLaborLookup");
		if (lookup == null) {
			throw new PosException("lookup does not exist");
		}
		return (ITotDwOperLaborLookup)lookup;
	}
	
	/**
	 * Generic form of the typed getters: it returns the raw entry for any name, leaves the cast to
	 * the caller, and puts the name in the PosException message. A null name makes Hashtable.get
	 * throw NullPointerException rather than PosException.
	 */
	public Object getLookup(String name) throws PosException {
		Object lookup = lookups.get(name);
		if (lookup == null) {
			throw new PosException("lookup for " + name + " does not exist");
		}
		return lookup;
	}
	
	/**
	 * Commits the store manager first, then each of session manager, transaction lookup, session
	 * lookup and total manager that is non-null. storeManager has no null check, so init must have
	 * received one. If any commit throws SQLException, the later commits are skipped and the
	 * exception propagates, leaving the earlier parts committed and the later ones not.
	 */
	public  void commit() throws SQLException {
		if (log.isLogInfoEnabled()) {
			log.logInfo("Commit", null);
		}
		storeManager.commit();
		if (sessionManager != null) {
			sessionManager.commit();
		}
		if (transactionLookup != null) {
			transactionLookup.commit();
		}
		if (sessionLookup != null) {
			sessionLookup.commit();
		}
		if (totalManager != null) {
			totalManager.commit();
		}
	}
	/**
	 * Same order and null handling as commit; a failing rollback likewise skips the ones after it.
	 */
	public  void rollback() throws SQLException {
		if (log.isLogInfoEnabled()) {
			log.logInfo("Rollback", null);
		}
		storeManager.rollback();
		if (sessionManager != null) {
			sessionManager.rollback();
		}
		if (transactionLookup != null) {
			transactionLookup.rollback();
		}
		if (sessionLookup != null) {
			sessionLookup.rollback();
		}
		if (totalManager != null) {
			totalManager.rollback();
		}
	}
	/**
	 * Only logs and deregisters from Debug; it does not close or commit any held lookup. Closing
	 * twice, or without a prior init, makes resourceReleased find no entry, and Debug.assertThis
	 * then ends the process with exit status 1.
	 */
	public  void close() throws SQLException {
		if (log.isLogInfoEnabled()) {
			log.logInfo("Close", null);
		}
		Debug.resourceReleased(this);		
	}
}
