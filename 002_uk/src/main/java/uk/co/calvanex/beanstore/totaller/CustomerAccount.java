/*
 * Holds an account number, balance and credit limit in memory. The setters change only these
 * fields; updateAccountBalance is the one method that also writes to the store, through the lookup
 * given at construction.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * Implements a customer account object.
 */
public class CustomerAccount implements ICustomerAccount {

  private String accountNumber;
  private BigDecimal accountBalance;
  private BigDecimal accountCreditLimit;

  private ICustomerAccountLookup lookup;

  public CustomerAccount(ICustomerAccountLookup lookup) {
    this.lookup = lookup;
  }

  public String getAccountNumber() {
    return (accountNumber);
  }

  public void setAccountNumber(String accountNumber) {
    this.accountNumber = accountNumber;
  }

  public BigDecimal getAccountBalance() {
    return (accountBalance);
  }

  public void setAccountBalnce(BigDecimal accountBalance) {
    this.accountBalance = accountBalance;
  }

  public BigDecimal getAccountCreditLimit() {
    return (accountCreditLimit);
  }

  public void setAccountCreditLimit(BigDecimal accountCreditLimit) {
    this.accountCreditLimit = accountCreditLimit;
  }

  /**
   * Balance must be set first, or add throws NullPointerException. The in-memory balance changes
   * before the write, so it stays changed if update fails. Example: 100.00 plus -25.00 stores
   * 75.00.
   */
  public void updateAccountBalance(BigDecimal value) throws SQLException {
    this.accountBalance = this.accountBalance.add(value);
    lookup.update(this, "CUAC_BALANCE", accountBalance);
  }

}
