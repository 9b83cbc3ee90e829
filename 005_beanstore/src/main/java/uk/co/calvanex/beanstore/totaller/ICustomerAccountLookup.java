/*
 * Loads a customer account by account number and writes one named column at a time. The target row
 * is given either as an account object or as a bare account number. It also fetches a validation
 * code for an int line type id.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface ICustomerAccountLookup {

	public ICustomerAccount fetch(java.lang.String nAccountNumber) throws SQLException;
	public void update(ICustomerAccount pCustomerAccount, String pColumnName, Object pColumnData) throws SQLException;
	public void update(String pAccountNumber, String pColumnName, Object pColumnData) throws SQLException;
	public String fetchLineTypeValidationCode(int pLineTypeId) throws SQLException;

}
