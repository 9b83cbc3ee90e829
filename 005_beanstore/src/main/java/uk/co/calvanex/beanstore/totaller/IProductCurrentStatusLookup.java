/*
 * Fetches or creates the status for a sales line's product within a transaction, and updates one
 * named column of it.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface IProductCurrentStatusLookup {
	
	public IProductCurrentStatus fetch(ITransaction pTransaction, ISalesLine pSalesLine)throws SQLException;
	public IProductCurrentStatus create(ITransaction pTransaction, ISalesLine pSalesLine)throws SQLException;
	public void update(IProductCurrentStatus pCurrentStatus, String pColumnName, Object pColumnData)throws SQLException;
	
}
