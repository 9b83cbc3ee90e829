package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * Update handler for accessing persistent data related to the <code>Store</code> object.
 *
 */
public interface IStoreLookup extends IContextComponent
{
	/**
	 * Returns an interface to the required <code>IStore</code> object.
	 *
	 * @param companyCode 	The company code for the corresponding <code>ORG_UNIT</code> record.
	 * @param storeCode 	The code for the corresponding <code>ORG_UNIT</code> record.
	 * @return				The interface to the required <code>IStore</code> object.
	 * @throws SQLException If data access exception occurs.
	 */
	public IStore fetchByStoreCode( String companyCode, String storeCode ) throws SQLException;
	/**
	 * Gets all current <code>IStore</code> objects available.
	 *
	 * @return 				The collection of <code>IStore</code> objects.
	 * @throws SQLException If data access exception occurs.
	 */
	public IRecordIterator fetchStores() throws SQLException;
	/**
	 * Gets the store for the specified<code>ORG_UNIT</code> ID.
	 *
	 * @param orguId 		The <code>ORG_UNIT</code> ID.
	 * @return 				The <code>IStore</code> object.
	 * @throws SQLException If data access exception occurs.
	 */
	public IStore fetchByOrguId( BigDecimal orguId ) throws SQLException;
	/**
	 * Returns the parent <code>ORG_UNIT</code> ID (<code>ORGU_ID</code>) for the queried <code>ORG_UNIT</code> record.
	 * <p />
	 * e.g. for a <code>ROLE</code> the parent could be the <code>ORG_UNIT</code> record for the store or other cost center
	 * to which the role belongs.
	 *
	 * @param orguId 		The associated <code>ORG_UNIT</code> ID (<code>ORGU_ID</code>).
	 * @return 				The parent <code>ORG_UNIT</code> ID (<code>ORGU_ID</code>).
	 * @throws SQLException If data access exception occurs.
	 */
	public BigDecimal fetchParentOrguId( BigDecimal orguId ) throws SQLException;
}
