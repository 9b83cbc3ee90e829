/*
 * Maps rows of the TOTAL_OP_TIP table to ITotalOperatorTip objects and writes them back. create
 * builds an all-zero total in memory only. fetchByOperId_TradingDate builds a SELECT through
 * createFetchSQLStatement and createCurrentWhereClause, reads the first row by the names in
 * columnMap, and hands the values to make. Inserts and single-column updates go through the
 * context's update manager and are keyed on organisation unit, operator code and trading date.
 * Statements borrowed from the context connection are handed back in a finally block.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

public class ChargeTipTotalLookup extends ContextComponent implements ITotalOperatorTipLookup, IContextComponent {

  public ChargeTipTotalLookup(Context context) {
    super(context);
  }

  /**
   * Creates a new total operator tip(charge).
   * 
   * @param orguId
   *            Currently active organisation unit id
   * @param appUsrID
   *            Active operator
   * @param tradingDate
   *            Date of trade
   * @return A new operator tip
   */
  public ITotalOperatorTip create(BigDecimal orguId, String appUsrID, String tradingDate) {

    BigDecimal zero = new BigDecimal(0);
    zero.setScale(2, BigDecimal.ROUND_HALF_UP);

    ITotalOperatorTip total = new ChargeTipTotal(this, orguId, appUsrID, zero, zero, zero, tradingDate);

    return (total);

  }

  /**
   * Concatenates the column names of the total operator tip table.
   */
  public String createCurrentFieldsClause(ITotalOperatorTip totalOperTip) {

    String toReturn = "";

    for (int i = 0; i < ITotalOperatorTipLookup.columnMap.length; i++) {
      toReturn += ITotalOperatorTipLookup.columnMap[i];
    }

    return (toReturn);

  }

  /**
   * Builds the key filter by pairing getKeyNames with the three arguments in order. It returns an
   * empty string when the two lists differ in length. A null argument throws NullPointerException
   * at toString.
   */
  public String createCurrentWhereClause(BigDecimal orguId, String operatorID, String tradingDate) {

    String toReturn = "WHERE ";

    String[] keys = getKeyNames();
    String[] keyTypes = getKeyTypes();
    Object[] objects = { orguId, operatorID, tradingDate };

    if (keys.length != objects.length) {
      return ("");
    }
    for (int i = 0; i < keys.length; i++) {
      // Keys typed SimplePrimaryKey are written unquoted; all others become quoted literals. For
      // example, orguId 5 and operator AB give ORGU_ID=5 and TOOT_OPERATOR_CODE='AB' and ….
      if (keyTypes[i].equals("SimplePrimaryKey")) {
        toReturn += (keys[i] + "=" + objects[i].toString() + " and ");
      }
      else {
        // quote characters are doubled so the value stays inside the SQL literal
        toReturn += (keys[i] + "='" + objects[i].toString().replace("'", "''") + "' and ");
      }
    }
    // Strips the trailing " and " (five characters) that the loop leaves after the last key.
    toReturn = toReturn.substring(0, toReturn.length() - 5);

    return (toReturn);

  }

  public ITotalOperatorTip fetchByOperId_TradingDate(BigDecimal orguId, String operatorID, String tradingDate)
      throws SQLException {

    ITotalOperatorTip toReturn = null;

    // A null or blank operator or trading date skips the query, so the method returns null.
    if (operatorID != null && operatorID.trim().length() > 0 && tradingDate != null && tradingDate.trim().length() > 0) {

      Statement s = getContext().getConnection().createStatement();

      String fetchSQL = createFetchSQLStatement(orguId, operatorID, tradingDate);

      try {
        ResultSet rs = s.executeQuery(fetchSQL);
        Object[] row = new Object[ITotalOperatorTipLookup.columnMap.length];
        // Only the first matching row is read; when no row matches, the method returns null.
        if (rs.next()) {
          for (int i = 0; i < row.length; i++) {
            row[i] = rs.getObject(ITotalOperatorTipLookup.columnMap[i]);
          }
          // map to object....
          toReturn = make(row);
        }
      }
      finally {
        getContext().getConnection().releaseStatement(s);
      }
    }

    return (toReturn);

  }

  /**
   * Creates ITotalOperatorTip object.
   */
  public ITotalOperatorTip make(Object[] data) {

    // Reads the values by position, so data must follow columnMap order: org unit, operator, cash
    // tip, charge tip, paid out, trading date.
    int counter = 0;

    BigDecimal orguId = null;
    // The driver may return the organisation unit as an Integer. That value is converted through
    // its string form; any other type is cast to BigDecimal.
    if (data[counter] instanceof Integer) {
      orguId = new BigDecimal(((Integer) data[counter]).toString());
    }
    else {
      orguId = (BigDecimal) data[counter];
    }
    counter++;

    String operatorId = (String) data[counter];
    counter++;

    BigDecimal totalCashTip = (BigDecimal) data[counter];
    counter++;

    BigDecimal totalChargeTip = (BigDecimal) data[counter];
    counter++;

    BigDecimal totalPaidOut = (BigDecimal) data[counter];
    counter++;

    String tradingDate = (String) data[counter];

    // Passes the charge tip ahead of the cash tip in the constructor's argument list.
    return new ChargeTipTotal(this, orguId, operatorId, totalChargeTip, totalCashTip, totalPaidOut, tradingDate);

  }

  protected String[] getKeyNames() {
    return (new String[] { "ORGU_ID", "TOOT_OPERATOR_CODE", "TOOT_TRADING_DATE" });
  }

  protected String[] getKeyTypes() {
    return (new String[] { "SimplePrimaryKey", "String", "String" });
  }

  protected String getTableName() {
    return ("TOTAL_OP_TIP");
  }

  public String createFetchSQLStatement(BigDecimal orguId, String operatorID, String tradingDate) {

    String toReturn = "SELECT * FROM " + getTableName() + " " + createCurrentWhereClause(orguId, operatorID, tradingDate);

    return (toReturn);

  }

  public void createInsert(ITotalOperatorTip total) throws SQLException {
    createInsert(total.getOrguId(), total.getOperatorId(), total.getTotalTipCash(), total.getTotalTipCharge(), total
        .getTotalCTipPaid(), total.getTradingDate());
  }

  public void createInsert(BigDecimal orguId, String operatorId, BigDecimal totalTipCash, BigDecimal totalTipCharge,
      BigDecimal totalCTipPaid, String tradingDate) throws SQLException {

    IUpdateManager updateManager = getContext().getUpdateManager();

    // Hashtable rejects null values, so a null field throws NullPointerException before anything
    // reaches the update manager.
    Hashtable values = new Hashtable();

    values.put("ORGU_ID", orguId);
    values.put("TOOT_OPERATOR_CODE", operatorId);
    values.put("TOOT_TIP_CASH", totalTipCash);
    values.put("TOOT_TIP_CHARGE", totalTipCharge);
    values.put("TOOT_CTIP_PAID", totalCTipPaid);
    values.put("TOOT_TRADING_DATE", tradingDate);

    updateManager.insert(getTableName(), values);

  }

  /**
   * Each updateX method passes amount as the value of its own column through postUpdate.
   */
  public void updateTotalCTipPaid(ITotalOperatorTip total, BigDecimal amount) throws SQLException {
    postUpdate(total, "TOOT_CTIP_PAID", amount);
  }

  public void updateTotalTipCash(ITotalOperatorTip total, BigDecimal amount) throws SQLException {
    postUpdate(total, "TOOT_TIP_CASH", amount);
  }

  public void updateTotalTipCharge(ITotalOperatorTip total, BigDecimal amount) throws SQLException {
    postUpdate(total, "TOOT_TIP_CHARGE", amount);
  }

  /**
   * Sets one column through the update manager. The row is matched on organisation unit, operator
   * code and trading date.
   */
  protected void postUpdate(ITotalOperatorTip total, String field, Object value) throws SQLException {
    IUpdateManager updateManager = getContext().getUpdateManager();

    // The same Hashtable rule applies here: a null key field on total throws NullPointerException.
    Hashtable where = new Hashtable();

    where.put("ORGU_ID", total.getOrguId());
    where.put("TOOT_OPERATOR_CODE", total.getOperatorId());
    where.put("TOOT_TRADING_DATE", total.getTradingDate());

    updateManager.set(getTableName(), field, value, where);
  }

}
