/*
 * Fetches an account record for a transaction, account number, date and type. It can also create
 * one from a transaction and account media line, and update a single named column of a record.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface IDwCustomerAccountLookup {
	
	public IDwCustomerAccount fetch(ITransaction pTransaction, java.lang.String pAccountNumber, java.lang.String pTransactionDate, BigDecimal pType) throws SQLException;
	public IDwCustomerAccount create(ITransaction pTransaction, IAccountMediaLine pLine, BigDecimal nType, String pAccountNumber) throws SQLException;
	public void update(IDwCustomerAccount pCustomerAccount, String pColumnName, Object pColumnData) throws SQLException;

}
