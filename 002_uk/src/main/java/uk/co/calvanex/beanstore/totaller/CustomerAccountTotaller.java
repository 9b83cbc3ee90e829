/*
 * Applies the customer-account lines of a transaction to account balances and to summary records.
 * process first resolves three line labels through the lookup, caching them in fields for later
 * transactions. It then keeps only non-voided transactions of types 3, 4 and 20. For each account
 * payment line it lowers the balance and produces a payment summary. For each account media line
 * it raises the balance and produces a sale or credit summary. Every written balance is the line's
 * own carried balance plus or minus the line value, and the summary repeats the same arithmetic so
 * the two agree.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Totals customer account payment lines and account media lines.
 */
public class CustomerAccountTotaller implements ITotaller {

  private final static ILogHandler log = IDebug.debug.getLogHandler(CustomerAccountTotaller.class.getName());
  private ITotalManager totalManager;
  private Context context;
  private ICustomerAccountLookup lookup;
  /**
   * The three labels stay null until the first process call. If the lookup finds no code, the
   * field stays null and the lookup is repeated on every later call.
   */
  private String paymentLineLabel;
  private String saleLineLabel;
  private String creditLineLabel;
  private BigDecimal ZERO = new BigDecimal("0");

  /**
   * Constructor - Creates a new instance of CustomerAccountTotaller
   * 
   * @param context
   */
  public CustomerAccountTotaller(Context context) {
    this.context = context;
    // The lookup and the total manager are taken from the context once, so the context must
    // already provide them when this is constructed.
    this.lookup = context.getCustomerAccountLookup();
    totalManager = context.getTotalManager();    
  }

  /**
   * Process the transaction - ignore voided transactions and other transaction types
   * 
   * @param tran
   * @exception java.sql.SQLException
   */
  public void process(ITransaction tran) throws SQLException {
    int txnType = tran.getTxnType();
    if (paymentLineLabel == null) {
      // These constants are the same ones that produceAccountSummary passes, as BigDecimal,
      // alongside the matching label.
      paymentLineLabel = lookup.fetchLineTypeValidationCode(76002);
    }
    if (saleLineLabel == null) {
      saleLineLabel = lookup.fetchLineTypeValidationCode(76001);
    }
    if (creditLineLabel == null) {
      creditLineLabel = lookup.fetchLineTypeValidationCode(76004);
    }
    // These labels are logged at info level on every call, without checking whether info logging
    // is enabled.
    log.logInfo("paymentLineLabel=" + paymentLineLabel);
    log.logInfo("saleLineLabel=" + saleLineLabel);
    log.logInfo("creditLineLabel=" + creditLineLabel);
    // only process transaction types 3, 4 and 20 that are not voided
    if (!((txnType == 3)
        || (txnType == 4)
        || (txnType == 20)) || tran.getVoided()) {
      if (log.isLogInfoEnabled()) {
        log.logInfo("Customer account totaller not processing this transaction type: " + txnType + " voided: " + tran.getVoided());
      }
      return;
    }
    IAccountMediaLine[] accountPayments = tran.getAccountPayments();
    // Payments to customer account - downdate the account and create the summary
    if (accountPayments != null) {
      if (log.isLogValuesEnabled()) {
        log.logValues("Customer account totaller got " + accountPayments.length + " account payment lines");
      }
      for (int i = 0; i < accountPayments.length; i++) {
        if (log.isLogValuesEnabled()) {
          log.logValues("Customer account totaller downdate got account number: " + accountPayments[i].getAccountNumber());
        }
        // Each payment line first writes the reduced balance, then records the matching summary.
        downDateCustomerAccount(tran, accountPayments[i]);
        produceAccountSummary(tran, accountPayments[i], true);
      }
    }
    // Sales from customer account - create the summary and update the account
    IAccountMediaLine[] lines = tran.getAccountMediaLines();
    if (lines != null) {
      if (log.isLogValuesEnabled()) {
        log.logValues("Customer account totaller got " + lines.length + " account media lines");
      }
      for (int i = 0; i < lines.length; i++) {
        if (log.isLogValuesEnabled()) {
          log.logValues("Customer account totaller update got account number: " + lines[i].getAccountNumber());
        }
        updateCustomerAccount(tran, lines[i]);
        produceAccountSummary(tran, lines[i], false);
      }
    }

  }

  /**
   * Update customer account with specified line
   * 
   * @param trans
   * @param line
   * @exception java.sql.SQLException
   */
  protected void updateCustomerAccount(ITransaction trans, IAccountMediaLine line) throws SQLException {
    if (log.isLogValuesEnabled()) {
      log.logValues("Customer account totaller update balance: " + line.getValue());
    }
    // The new balance is the carried balance plus the line value: a balance of 100 with a value of
    // 25 writes 125.
    lookup
        .update(line.getAccountNumber(), "CUAC_BALANCE", line.getAccountBalance().add(line.getValue()));
  }

  /**
   * Downdate customer account with specified line
   * 
   * @param trans
   * @param line
   * @exception java.sql.SQLException
   */
  protected void downDateCustomerAccount(ITransaction trans, IAccountMediaLine line) throws SQLException {
    if (log.isLogValuesEnabled()) {
      log.logValues("Customer account totaller downdate balance: " + line.getValue());
    }
    // The value is subtracted: a balance of 100 with a value of 25 writes 75, and a value of -10
    // writes 110.
    lookup.update(line.getAccountNumber(), "CUAC_BALANCE", line.getAccountBalance().add(
        line.getValue().negate()));
  }

  /**
   * Produce an account summary from the specified line
   * 
   * @param tran
   * @param line
   * @param payment
   * @exception java.sql.SQLException
   */
  protected void produceAccountSummary(ITransaction tran, IAccountMediaLine line, boolean payment) throws SQLException {
    if (log.isLogValuesEnabled()) {
      log.logValues("Customer account tender summary: " + line.getValue());
    }
    // Payment summaries subtract the value, mirroring downDateCustomerAccount.
    if (payment) {
      IDwCustomerAccount data = totalManager.getDwCustomerAccount(tran, line,
          new BigDecimal(76002), paymentLineLabel);
      data.updateBalance(line.getAccountBalance().add(line.getValue().negate()));
      data.updateValue(line.getValue());
    } else {
      IDwCustomerAccount data = null;
      // A negative value selects the credit constant and label; zero or a positive value selects
      // the sale ones. For example, -5 is a credit and 0 is a sale.
      if (line.getValue().signum() == -1) {
      data = totalManager.getDwCustomerAccount(tran, line,
          new BigDecimal(76004), creditLineLabel);
      } else {
        data = totalManager.getDwCustomerAccount(tran, line,
            new BigDecimal(76001), saleLineLabel);        
      }
      data.updateBalance(line.getAccountBalance().add(line.getValue()));
      data.updateValue(line.getValue());
    }
  }

  /**
   * Produce an account summary from the specified line
   * 
   * @param tran
   * @param line
   * @exception java.sql.SQLException
   */
  protected void produceAccountSummary(ITransaction tran, IAccountPaymentLine line) throws SQLException {
    // This overload only logs the value and creates no summary record.
    if (log.isLogValuesEnabled()) {
      log.logValues("Customer account payment summary: " + line.getValue());
    }
  }

}
