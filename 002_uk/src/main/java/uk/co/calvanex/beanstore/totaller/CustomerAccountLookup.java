/*
 * Reads and writes rows of the CUSTOMER_ACCOUNT table, and reads codes from VALIDATION_CODE, using
 * the connection and update manager held by the shared Context. fetch turns one account number
 * into a CustomerAccount carrying its balance and credit limit. Both update overloads send a
 * single-column change through the update manager, keyed only on CUAC_ACC_NUMBER.
 * fetchLineTypeValidationCode maps an integer constant to its code string. Each query releases its
 * statement through the connection in a finally block, so the statement is handed back even when
 * the query throws.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class CustomerAccountLookup extends ContextComponent implements ICustomerAccountLookup {

  private final static ILogHandler log = IDebug.debug.getLogHandler(CustomerAccountLookup.class.getName());

  /**
   * Creates a new instance of CustomerAccountLookup
   * 
   * @param context
   */
  public CustomerAccountLookup(Context context) {
    super(context);
  }

  /**
   * Fetch the Customer Account record
   * 
   * @param accountNumber
   * @return the account, or null if there is no such account
   * @exception java.sql.SQLException
   */
  public ICustomerAccount fetch(String accountNumber) throws SQLException {
    IConnection con = getContext().getConnection();
    // The record is built before the query runs and is dropped when no row matches.
    ICustomerAccount data = new CustomerAccount(this);
    String whereClause = null;
    // Fetch the customer account balance and credit limit
    String sql = "SELECT CUAC_BALANCE, CUAC_CREDIT_LIMIT " + " FROM CUSTOMER_ACCOUNT WHERE CUAC_ACC_NUMBER=?";
    // Prepare the sql
    PreparedStatement stmt = con.prepareStatement(sql);
    stmt.setString(1, accountNumber);
    // Execute the sql
    ResultSet rs = null;
    try {
      rs = stmt.executeQuery();
      // Only the first matching row is used; any further rows with the same account number are
      // ignored.
      if (rs.next()) {
        data.setAccountBalnce(rs.getBigDecimal(1));
        data.setAccountCreditLimit(rs.getBigDecimal(2));
        data.setAccountNumber(accountNumber);
        // Returning from inside the try still runs the finally block, which closes the result set
        // and releases the statement.
        return data;
      }
      return null;
    } finally {
      if (rs != null) {
        rs.close();
      }
      con.releaseStatement(stmt);
    }
  }
  

  /**
   * Update a field of the Customer Account record
   * 
   * @param customerAccount
   * @param field
   * @param value
   * @exception java.sql.SQLException
   */
  public void update(ICustomerAccount customerAccount, String field, Object value) throws SQLException {
    IUpdateManager updateManager = getContext().getUpdateManager();
    Hashtable whereClause = new Hashtable();
    // The where map holds only the account number, so every row carrying that number receives the
    // new value. The log line always reports the balance, whatever field is being set.
    whereClause.put("CUAC_ACC_NUMBER", customerAccount.getAccountNumber());
    if (log.isLogValuesEnabled()) {
      log.logValues("Update account: " + customerAccount.getAccountNumber() + " new balance: "
          + customerAccount.getAccountBalance());
    }
    updateManager.set("CUSTOMER_ACCOUNT", field, value, whereClause);
  }

  /**
   * Update a field of the Customer Account record
   * 
   * @param accountNumber
   * @param field
   * @param value
   * @exception java.sql.SQLException
   */
  public void update(String accountNumber, String field, Object value) throws SQLException {
    IUpdateManager updateManager = getContext().getUpdateManager();
    Hashtable whereClause = new Hashtable();
    // Same as the overload above, but it needs only the number, so no account record has to be
    // fetched first.
    whereClause.put("CUAC_ACC_NUMBER", accountNumber);
    if (log.isLogValuesEnabled()) {
      log.logValues("Upadte account: " + accountNumber);
    }
    updateManager.set("CUSTOMER_ACCOUNT", field, value, whereClause);
  }

  /**
   * Fetch the line type validation code
   * 
   * @param constant
   * @return the validation code, or null if none is found
   * @exception java.sql.SQLException
   */
  public String fetchLineTypeValidationCode(int constant) throws SQLException {
    IConnection con = getContext().getConnection();
    String sql = "SELECT  VALC_CODE " + " FROM VALIDATION_CODE " + " WHERE  VALC_CONST= ?";
    PreparedStatement ps = con.prepareStatement(sql);
    ps.setInt(1, constant);

    try {
      ResultSet rs = ps.executeQuery();
      // No row gives null; otherwise only the first row's code is returned.
      if (rs.next() == false) {
        return null;
      }
      return rs.getString(1);
    } finally {
      con.releaseStatement(ps);
    }
  }

}
