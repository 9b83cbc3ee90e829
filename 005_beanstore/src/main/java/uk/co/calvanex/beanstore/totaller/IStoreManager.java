package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

/**
 *
 * Provides access to stores in the system.
 *
 */
public interface IStoreManager extends IContextComponent
{
	/**
	 * Returns an interface view of the required <code>IStore</code>.
	 *
	 * @param companyCode 	The company code associated with the required <code>IStore</code>.
	 * @param storeCode 	The unique code associated with the required <code>IStore</code>.
	 * @return				An interface view of the required object.
	 * @throws SQLException If data access exception occurs.
	 */
	public IStore getStore( String companyCode, String storeCode ) throws SQLException;
}
