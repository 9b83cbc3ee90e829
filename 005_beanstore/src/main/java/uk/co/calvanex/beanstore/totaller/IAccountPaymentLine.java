/*
 * Extends ISalesLine with read-only account number, balance, card number and credit limit.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

public interface IAccountPaymentLine extends ISalesLine  { 
	public String getAccountNumber();
	public BigDecimal getAccountBalance();
	public String getAccountCardNumber();
	public BigDecimal getAccountCreditLimit();
}
