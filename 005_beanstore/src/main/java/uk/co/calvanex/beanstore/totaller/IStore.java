package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

import uk.co.calvanex.util.ICalendarWrapper;

/**
 * Provides access to store data. Typical implementations may be the parent
 * <code>ORG_UNIT</code> for a store, i.e. Company.
 *
 */
public interface IStore extends IRecord
{
	/**
	 * Retrieves the operator accountability of the store.
	 *
	 * @return										If true then operator accountability is to be used
	 * @throws SQLException If data access exception occurs.
	 */
	public boolean isOperatorAccountable() throws SQLException;
	/**
	 * Retrieves the flag indicating whether float in record can reconcile.
	 *
	 * @return										If true float in record can reconcile.
	 * @throws SQLException If data access exception occurs.
	 */
	public boolean isFloatInRecon() throws SQLException;
	/**
	 * Returns whether the caller should reconcile the cash amount automatically.
	 *
	 * @param triggerEventAuto						The number of the event auto reconcile.
	 * @return								true 	for automatically reconciled otherwise false.
	 * @throws SQLException If data access exception occurs.
	 */
	public boolean isAutoReconcile( BigDecimal triggerEventAuto ) throws SQLException;
	/**
	 * Returns whether the declared quantity is reconciled.
	 *
	 * @param declaredQty							The declared quantity.
	 * @return										true for reconciled otherwise false.
	 * @throws SQLException If data access exception occurs.
	 */
	public boolean isQuantityReconciled( BigDecimal declaredQty ) throws SQLException;
	/**
	 * Returns the store code associated with the store.
	 *
	 * @return										The store code associated with the store.
	 */
	public String getStoreCode();
	/**
	 * Returns the company code associated with the store.
	 *
	 * @return										The company code associated with the store.
	 */
	public String getCompanyCode();

	/**
	 * Returns the company identifier (<code>CMPY_ID</code>) associated with the store.
	 *
	 * @return The company identity associated with the store.
	 */
	public BigDecimal getCompanyId();
	/**
	 * Returns the organisation unit type identifier (<code>ORGT_ID</code>) associated with the org unit.
	 *
	 * @return The org unit type identity associated with the store.
	 */
	public BigDecimal getOrgtId();
	/**
	 * Returns the identifier of the store's organisational unit (<code>ORGU_ID</code>).
	 *
	 * @return The <code>ORGU_ID</code> associated with the store.
	 */
	public BigDecimal getStoreOrguId();
	/**
	 * Returns the parent organisation unit identifier (<code>ORGU_ID</code>) for the store.
	 *
	 * @return The parent organisation unit identifier associated with the store.
	 */
	public BigDecimal getParentOrguId();
	/**
	 * Sets the parent organisation unit identifier (<code>ORGU_ID</code>) for the store.
	 *
	 * @param parentOrguId	The parent organisation unit identifier associated with the store.
	 */
	public void setParentOrguId( BigDecimal parentOrguId );
	/**
	 * Sets the date/time on which the store's hourly sales summary was last updated.
	 *
	 * @param lastHourUpdated 	The date/time on which the store's hourly sales summary was last updated.
	 */
	public void setLastHourUpdated( ICalendarWrapper lastHourUpdated );
	/**
	 * Returns the date/time on which the store's hourly sales summary was last updated.
	 *
	 * @return  The date/time on which the store's hourly sales summary was last updated.
	 */
	public ICalendarWrapper getLastHourUpdated();
	/**
	 * Returns the store's default tender identifier (<code>TEDR_ID</code>) for any change given
	 * on a transaction.
	 *
	 * @return The store's default tender identifier (<code>TEDR_ID</code>) for any change.
	 */
	public BigDecimal getDefaultLegalTenderId();
	/**
	 * Tests whether it's expected by the store that any deposits received from the store should
	 * be pending until a file containing their actual values is received.
	 *
	 * @return <code>true</code> if the store's deposits should be pending, otherwise <code>false</code>.
	 */
	public boolean isPendingPickup();
	/**
	 * Tests whether it's expected by the store that any deposits received from the store should
	 * have their actual value entered manually when the screen is drawn.
	 *
	 * @return <code>true</code> if the store's deposits should be entered manually, otherwise <code>false</code>.
	 */
	public boolean isManualPickupEntry();
	/**
	 * Returns the default pickup value to use when running in <b>store</b> where the
	 * actual pickup amount may or may not have been received yet.
	 *
	 * @return The default pickup or float amount to use for the store.
	 */
	public BigDecimal getDefaultPickupValue();
	/**
	 * Tests whether downloaded sessions from the store should be automatically created
	 * in an approved state.
	 *
	 * @return <code>true</code> if a session for the store should be created as approved, otherwise <code>false</code>.
	 */
	public boolean isSessionCreationAuto();
}
