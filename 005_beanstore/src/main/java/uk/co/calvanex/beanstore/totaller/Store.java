package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Hashtable;

import uk.co.calvanex.util.ICalendarWrapper;

/**
 * Holds one store's settings and its payment media flags; equality and hash use the store code
 * only.
 */
public class Store implements IStore
{  
	/**
	 * Shared by all Store instances and keyed by storeOrguId, so stores with the same storeOrguId
	 * share one value.
	 */
	private static Hashtable lastUpdates;

	private boolean operatorAccountable;
	private boolean floatReconciled;

	private IStoreLookup storeLookup;

	private String storeCode;
	/**
	 * Keyed by payment id; Hashtable throws NullPointerException for a null id.
	 */
	private Hashtable paymentMedia = new Hashtable();

	private BigDecimal companyId = null;
	private BigDecimal storeOrguId = null;
	private BigDecimal orgtId = null;
	private String companyCode = null;
	private BigDecimal parentOrguId = null;

	private BigDecimal defaultLegtId = null;

	/**
	 * Table column
	 */
	private Integer pickupEvent;

	/**
	 * Table column
	 */
	private Integer pickupType;
	
	/**
	 * Table column
	 */
	private BigDecimal defaultPickupValue;
	
	/**
	 * Table column
	 */
	private Integer sessionCreationConstant;

	/**
	 * Constructor
	 */
	public Store(IStoreLookup storeLookup,
		String storeCode, boolean operatorAccountable,
		boolean floatReconciled, BigDecimal orgtId, BigDecimal storeOrguId, 
		BigDecimal parentOrgu, BigDecimal defaultLegtId, Integer pickupEvent, 
		Integer pickupType, Integer sessionCreationConstant, BigDecimal defaultPickupValue)
	{
		// Company code and id are not set here; they stay null until their setters are called.
		this.operatorAccountable = operatorAccountable;
		this.floatReconciled = floatReconciled;
		this.storeCode = storeCode;
		this.storeLookup = storeLookup;
		this.orgtId = orgtId;
		this.storeOrguId = storeOrguId;
		this.parentOrguId = parentOrgu;
		this.defaultLegtId = defaultLegtId;
		this.pickupEvent = pickupEvent; 
		this.pickupType = pickupType;
		this.sessionCreationConstant = sessionCreationConstant;
		this.defaultPickupValue = defaultPickupValue;
	}

	/**
	 * is the store operator accountable?
	 */
	public boolean isOperatorAccountable() throws SQLException
	{
		return operatorAccountable;
	}

	/**
	 * is the store's float reconciled?
	 */
	public boolean isFloatInRecon() throws SQLException
	{
		return floatReconciled;
	}

	/**
	 * add a payment media to this store
	 */
	public void addPaymentMedia(BigDecimal paymentId, boolean autoReconcile, boolean qtyReconciled)
	{
		// create a payment object for this entry
		PaymentMedia pm = new PaymentMedia(qtyReconciled, autoReconcile);

		// add to list
		paymentMedia.put(paymentId, pm);
	}

	/**
	 * is the media subject to auto reconciliation?
	 */
	public boolean isAutoReconcile(BigDecimal paymentId) throws SQLException
	{
		// look up the payId media
		PaymentMedia pm = (PaymentMedia) paymentMedia.get(paymentId);
		// An unknown payment id is an error, not a false result.
		if (pm == null) {
			throw new SQLException(
				"PaymentMedia " + paymentId + " does not exist for store " + storeCode);
		} else {
			// get the payId media auto reconciled value
			return pm.autoReconciled;
		}
	}
	/**
	 * is the media quantity reconciled?
	 */
	public boolean isQuantityReconciled(BigDecimal paymentId) throws SQLException
	{
		// look up the media
		PaymentMedia pm = (PaymentMedia) paymentMedia.get(paymentId);
		if (pm == null) {
			throw new SQLException(
				"PaymentMedia " + paymentId + " does not exist for store " + storeCode);
		} else {
			// get the media quantity reconciled value
			return pm.qtyReconciled;
		}
	}

	/**
	 * get the store code for this store object
	 */
	public String getStoreCode()
	{
		return storeCode;
	}

	public boolean equals(Object that)
	{
		if (that == null || !(that instanceof IStore)) {
			return false;
		}
		// Compares store code only, so stores of different companies with the same code are equal;
		// hashCode matches this.
		return storeCode.equals(((IStore) that).getStoreCode());
	}

	public int hashCode()
	{
		return storeCode.hashCode();
	}

	public String getCompanyCode()
	{
		return companyCode;
	}

	public BigDecimal getCompanyId()
	{
		return companyId;
	}

	public void setCompanyCode(String companyCode)
	{
		this.companyCode = companyCode;
	}

	public void setCompanyId(BigDecimal companyId)
	{
		this.companyId = companyId;
	}
	public BigDecimal getOrgtId()
	{
		return orgtId;
	}
	/**
	 * @return Returns the storeOrguId.
	 */
	public BigDecimal getStoreOrguId()
	{
		return storeOrguId;
	}

	/**
	 * @return Returns the parentOrguId.
	 */
	public BigDecimal getParentOrguId()
	{
		return parentOrguId;
	}
	/**
	 * @param parentOrguId The parentOrguId to set.
	 */
	public void setParentOrguId(BigDecimal parentOrguId)
	{
		this.parentOrguId = parentOrguId;
	}
	/**
	 * Inner class - payment media data 
	 *
	 */
	public class PaymentMedia
	{
		private boolean qtyReconciled;
		private boolean autoReconciled;

		/**
		 * Constructor
		 */
		public PaymentMedia(boolean qtyReconciled, boolean autoReconciled)
		{
			// Parameter order is quantity first, then auto; addPaymentMedia passes them in that
			// order.
			this.autoReconciled = autoReconciled;
			this.qtyReconciled = qtyReconciled;
		}
	}
	
	public ICalendarWrapper getLastHourUpdated()
	{
		if(lastUpdates != null){
			// Hashtable.get throws NullPointerException when storeOrguId is null.
			return (ICalendarWrapper)lastUpdates.get(storeOrguId);
		}
		
		return null;
	}
	
	public void setLastHourUpdated(ICalendarWrapper lastUpdated)
	{
		// Created on first write; reads before then return null.
		if(lastUpdates == null){
			lastUpdates = new Hashtable();
		}
		
		lastUpdates.put(storeOrguId, lastUpdated);
	}

	/**
	 * Get the default legal tender ID.
	 */
	public BigDecimal getDefaultLegalTenderId()
	{
		return defaultLegtId;
	}
	
	/**
	 * is this event pending pickup?
	 * @return
	 */
	public boolean isPendingPickup(){
		// A null pickup event means not pending, while a null pickup type below means manual
		// entry.
		if(pickupEvent == null){
			return false;
		}
		
		return pickupEvent.intValue() == 90802;
	}

	/**
	 * are pickups subject to manual entries?
	 * @return
	 */
	public boolean isManualPickupEntry(){
		if(pickupType == null){
			return true;
		}
		
		return pickupType.intValue() == 90902;
	}

	/**
	 * get the default pickup value
	 * @return
	 */
	public BigDecimal getDefaultPickupValue(){
		return defaultPickupValue;
	}

	/**
	 * is this a automatically created session?
	 * @return
	 */
	public boolean isSessionCreationAuto(){
		// sessionCreationConstant must be non-null; unboxing a null throws NullPointerException.
		return sessionCreationConstant.intValue() == 50002;
	}
}
