/*
 * Declares a customer account bean exposing its number, balance and credit limit. Only
 * updateAccountBalance declares SQLException.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ICustomerAccount {

	public java.lang.String getAccountNumber();
	public void setAccountNumber(java.lang.String value);
	public java.math.BigDecimal getAccountBalance();
	public void setAccountBalnce(java.math.BigDecimal value);
	public java.math.BigDecimal getAccountCreditLimit();
	public void setAccountCreditLimit(java.math.BigDecimal value);
	/**
	 * Takes a change in value rather than a new balance. Because it can throw SQLException, it may
	 * write to the database.
	 */
	public void updateAccountBalance(BigDecimal nValueChange) throws SQLException;

}
