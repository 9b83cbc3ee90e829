/*
 * Reads, inserts and updates operator-or-till summary rows, moving data between the database and
 * TotDwOperTillSummary objects. Three indexes decide each query's shape: recordType picks the
 * table and the till-code and name columns, and iCol picks one of twelve calendar columns. Fetch
 * runs a parameterised SELECT and fills a new object from the first row, or returns null. Create
 * builds a column map through put and inserts it through the context's update manager. Update
 * rebuilds the same key map as a where clause and sets one column; put turns empty-string defaults
 * into a single space in both cases, so keys written by create match those used by update.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TotDwOperTillSummaryLookup extends ContextComponent implements ITotDwOperTillSummaryLookup {

  /**
   * The default for every numeric column in create. BigDecimal is immutable, so every created
   * object can share this one instance.
   */
  protected static final BigDecimal ZERO = new BigDecimal(0); 
  
  /**
   * The order must match the twelve slots of the summary object's calendar array. Example: iCol 3
   * picks CAL_YEAR in fetch, create and update, and slot 3 of the object.
   */
  protected static final String[] CALENDAR_COLUMN_NAMES = {
      "CAL_DATE","CAL_WEEK","CAL_MONTH","CAL_YEAR","TRAD_DATE","TRAD_WEEK","TRAD_MONTH","TRAD_YEAR","FIN_WEEK","FIN_QUARTER","FIN_YEAR","FIN_PERIOD"
  };  
  
  private static final ILogHandler log = IDebug.debug.getLogHandler(TotDwOperTillSummaryLookup.class.getName());
  
  /**
   * Constructor
   */
  public TotDwOperTillSummaryLookup(Context context) {
    super(context);
  }

  /**
   * Fetch
   */
  public ITotDwOperTillSummary fetch (
      String     companyCode  , 
      String     orguCode      , 
      IDwCalendar dwcalendar      , 
      int        iCol           , 
      String     operTillCode   , 
      byte       recordType ) throws SQLException {
    // The statement is handed back through con.releaseStatement in the finally block, not closed
    // here.
    IConnection      con = getContext().getConnection() ;
    ITotDwOperTillSummary data ;
    PreparedStatement stmt ;
    ResultSet   rs ;

    // Built before the query runs, then replaced by null if no row matches.
    data = new TotDwOperTillSummary(this);

    // The table and column names are joined into the text from fixed arrays indexed by recordType
    // and iCol, while every caller-supplied value is bound as a parameter. An index outside an
    // array's range throws before any SQL runs.
    stmt = con.prepareStatement (
        new StringBuilder()
        .append("SELECT ")
        .append("TOT_SALES_QTY, ")
        .append("TOT_SALES_VALUE, ")
        .append("TOT_REFUND_QTY, ")
        .append("TOT_REFUND_VALUE, ")
        .append("TOT_VOID_QTY, ")
        .append("TOT_VOID_VALUE, ")
        .append("TOT_POST_VOID_QTY, ")
        .append("TOT_POST_VOID_VAL, ")
        .append("TOT_PRC_OVRD_QTY, ")
        .append("TOT_PRC_OVRD_VALUE, ")
        .append("TOT_PAYIN_QTY, ")
        .append("TOT_PAYIN_VALUE, ")
        .append("TOT_PAYOUT_QTY, ")
        .append("TOT_PAYOUT_VALUE, ")
        .append("TOT_NOSALE_QTY, ")
        .append("TOT_NOSALE_VALUE, ")
        .append("TOT_SALE_ITEM_QTY, ")
        .append("TOT_SALE_ITEM_VAL, ")
        .append("TOT_RETN_ITEM_QTY, ")
        .append("TOT_RETN_ITEM_VAL, ")
        .append("TOT_VOID_ITEM_QTY, ")
        .append("TOT_VOID_ITEM_VAL, ")
        .append("TOT_FLOAT_VALUE, ")
        .append("LOGIN_DURATION, ")
        .append("NR_ITEMS_KEYED, ")
        .append("NR_ITEMS_SCANNED ")
        .append("FROM ")
        .append(DW_OPER_TILL_TABLE_NAMES[recordType]).append(" ")
        .append("WHERE COMPANY_CODE = ? ")
        .append("  AND ORGU_CODE = ? ")
        .append("  AND ")
        .append(CALENDAR_COLUMN_NAMES[iCol])
        .append(" = ? ")
        .append("  AND ")
        .append(DW_OPER_TILL_CODE_FIELD_NAMES[recordType])
        .append(" = ?") 
        .toString());
    stmt.setString(1, companyCode)  ;
    stmt.setString(2, orguCode)  ;
    // Binds the calendar component held at the same iCol, so the fourth placeholder matches the
    // column picked above.
    stmt.setString(3, dwcalendar.getCalendarComponent(iCol))  ;
    stmt.setString(4, operTillCode) ;

    rs = null ;
    try {
      rs = stmt.executeQuery() ;

      // Only the first matching row is read. Any further matches are left in the result set and
      // ignored.
      if (rs.next()) {
        // Set key and link
        data.setRecordType(recordType);
        data.setCompanyCode(companyCode);
        data.setOrguCode(orguCode);
        // Only slot iCol is filled; the object's other eleven calendar slots stay null.
        data.setCalendarComponent(iCol, dwcalendar.getCalendarComponent(iCol));
        data.setOperTillCode(operTillCode);
        
        // Read data
        data.setTotSalesQty(rs.getBigDecimal("TOT_SALES_QTY"));
        // ResultSet.getBigDecimal returns null for SQL NULL. Fetched totals can therefore be null,
        // unlike the ZERO values create writes.
        data.setTotSalesValue(rs.getBigDecimal("TOT_SALES_VALUE"));
        data.setTotRefundQty(rs.getBigDecimal("TOT_REFUND_QTY"));
        data.setTotRefundValue(rs.getBigDecimal("TOT_REFUND_VALUE"));
        data.setTotVoidQty(rs.getBigDecimal("TOT_VOID_QTY"));
        data.setTotVoidValue(rs.getBigDecimal("TOT_VOID_VALUE"));
        data.setTotPostVoidQty(rs.getBigDecimal("TOT_POST_VOID_QTY"));
        data.setTotPostVoidVal(rs.getBigDecimal("TOT_POST_VOID_VAL"));
        data.setTotPrcOvrdQty(rs.getBigDecimal("TOT_PRC_OVRD_QTY"));
        data.setTotPrcOvrdValue(rs.getBigDecimal("TOT_PRC_OVRD_VALUE"));
        data.setTotPayinQty(rs.getBigDecimal("TOT_PAYIN_QTY"));
        data.setTotPayinValue(rs.getBigDecimal("TOT_PAYIN_VALUE"));
        data.setTotPayoutQty(rs.getBigDecimal("TOT_PAYOUT_QTY"));
        data.setTotPayoutValue(rs.getBigDecimal("TOT_PAYOUT_VALUE"));
        data.setTotNosaleQty(rs.getBigDecimal("TOT_NOSALE_QTY"));
        data.setTotNosaleValue(rs.getBigDecimal("TOT_NOSALE_VALUE"));
        data.setTotSaleItemQty(rs.getBigDecimal("TOT_SALE_ITEM_QTY"));
        data.setTotSaleItemVal(rs.getBigDecimal("TOT_SALE_ITEM_VAL"));
        data.setTotRetnItemQty(rs.getBigDecimal("TOT_RETN_ITEM_QTY"));
        data.setTotRetnItemVal(rs.getBigDecimal("TOT_RETN_ITEM_VAL"));
        data.setTotVoidItemQty(rs.getBigDecimal("TOT_VOID_ITEM_QTY"));
        data.setTotVoidItemVal(rs.getBigDecimal("TOT_VOID_ITEM_VAL"));
        data.setTotFloatValue(rs.getBigDecimal("TOT_FLOAT_VALUE"));
        data.setLoginDuration(rs.getBigDecimal("LOGIN_DURATION"));
        data.setNrItemsKeyed(rs.getBigDecimal("NR_ITEMS_KEYED"));
        data.setNrItemsScanned(rs.getBigDecimal("NR_ITEMS_SCANNED"));
        
      } else {
        // No row is reported as null, not as an empty object, so callers must check before use.
        data = null ;
      }
    } finally {
      // Runs whether the read succeeds or throws, so the result set is closed and the statement
      // released in both cases.
      if (rs != null) rs.close() ;
      con.releaseStatement(stmt) ;
    }    
    return (data) ;
  }

  /**
   * Create
   */
  public ITotDwOperTillSummary create (
      String       companyCode  , 
      String       orguCode  , 
      IDwCalendar   dwcalendar  , 
      int          iCol       , 
      String       operTillCode  , 
      String       operTillName  , 
      byte         recordType    ) throws SQLException {        
    // Maps column names to values for the insert. Hashtable rejects null values with
    // NullPointerException, which is why every entry goes through put.
    Hashtable values = new Hashtable() ;
    ITotDwOperTillSummary data = new TotDwOperTillSummary(this);

    // Setup key
    data.setRecordType(recordType);
    // A key defaulting to "" is stored as a single space when null. Example: a null companyCode
    // puts " " in the map and the object gets " " as well, since the setter receives put's return
    // value.
    data.setCompanyCode((String)put(values, "COMPANY_CODE", companyCode, ""));
    data.setOrguCode((String)put(values, "ORGU_CODE", orguCode, ""));
    // A null default here means a missing calendar component leaves the column out of the insert
    // and null in the object; the name on the line below behaves the same way.
    data.setCalendarComponent(iCol, (String)put(values, CALENDAR_COLUMN_NAMES[iCol], dwcalendar.getCalendarComponent(iCol), null));
    data.setOperTillCode((String)put(values, DW_OPER_TILL_CODE_FIELD_NAMES[recordType], operTillCode, ""));
    data.setOperTillName((String)put(values, DW_OPER_TILL_NAME_FIELD_NAMES[recordType], operTillName, null));

    // Setup data
    data.setTotSalesQty((BigDecimal)put(values, "TOT_SALES_QTY", ZERO, ZERO));
    // Every numeric column is inserted as ZERO. The object receives the same values from put's
    // return, so it matches the new row without a re-read.
    data.setTotSalesValue((BigDecimal)put(values, "TOT_SALES_VALUE", ZERO, ZERO));
    data.setTotRefundQty((BigDecimal)put(values, "TOT_REFUND_QTY", ZERO, ZERO));
    data.setTotRefundValue((BigDecimal)put(values, "TOT_REFUND_VALUE", ZERO, ZERO));
    data.setTotVoidQty((BigDecimal)put(values, "TOT_VOID_QTY", ZERO, ZERO));
    data.setTotVoidValue((BigDecimal)put(values, "TOT_VOID_VALUE", ZERO, ZERO));
    data.setTotPostVoidQty((BigDecimal)put(values, "TOT_POST_VOID_QTY", ZERO, ZERO));
    data.setTotPostVoidVal((BigDecimal)put(values, "TOT_POST_VOID_VAL", ZERO, ZERO));
    data.setTotPrcOvrdQty((BigDecimal)put(values, "TOT_PRC_OVRD_QTY", ZERO, ZERO));
    data.setTotPrcOvrdValue((BigDecimal)put(values, "TOT_PRC_OVRD_VALUE", ZERO, ZERO));
    data.setTotPayinQty((BigDecimal)put(values, "TOT_PAYIN_QTY", ZERO, ZERO));
    data.setTotPayinValue((BigDecimal)put(values, "TOT_PAYIN_VALUE", ZERO, ZERO));
    data.setTotPayoutQty((BigDecimal)put(values, "TOT_PAYOUT_QTY", ZERO, ZERO));
    data.setTotPayoutValue((BigDecimal)put(values, "TOT_PAYOUT_VALUE", ZERO, ZERO));
    data.setTotNosaleQty((BigDecimal)put(values, "TOT_NOSALE_QTY", ZERO, ZERO));
    data.setTotNosaleValue((BigDecimal)put(values, "TOT_NOSALE_VALUE", ZERO, ZERO));
    data.setTotSaleItemQty((BigDecimal)put(values, "TOT_SALE_ITEM_QTY", ZERO, ZERO));
    data.setTotSaleItemVal((BigDecimal)put(values, "TOT_SALE_ITEM_VAL", ZERO, ZERO));
    data.setTotRetnItemQty((BigDecimal)put(values, "TOT_RETN_ITEM_QTY", ZERO, ZERO));
    data.setTotRetnItemVal((BigDecimal)put(values, "TOT_RETN_ITEM_VAL", ZERO, ZERO));
    data.setTotVoidItemQty((BigDecimal)put(values, "TOT_VOID_ITEM_QTY", ZERO, ZERO));
    data.setTotVoidItemVal((BigDecimal)put(values, "TOT_VOID_ITEM_VAL", ZERO, ZERO));
    data.setTotFloatValue((BigDecimal)put(values, "TOT_FLOAT_VALUE", ZERO, ZERO));
    data.setLoginDuration((BigDecimal)put(values, "LOGIN_DURATION", ZERO, ZERO));
    data.setNrItemsKeyed((BigDecimal)put(values, "NR_ITEMS_KEYED", ZERO, ZERO));
    data.setNrItemsScanned((BigDecimal)put(values, "NR_ITEMS_SCANNED", ZERO, ZERO));
    
    // One insert into the table chosen by recordType. The object is returned without reading the
    // row back.
    getContext().getUpdateManager().insert(DW_OPER_TILL_TABLE_NAMES[recordType], values) ;
    
    return (data) ;
  }

  /**
   * Update
   */
  public void update(ITotDwOperTillSummary totDwOperTillSummary, String field, Object value, int iCol) throws SQLException {
    
    // Uses the same put defaults as create, so a key stored as " " at insert time is matched as "
    // " here.
    Hashtable whereClause  = new Hashtable() ;
    put(whereClause, "COMPANY_CODE", totDwOperTillSummary.getCompanyCode(), "");
    put(whereClause, "ORGU_CODE", totDwOperTillSummary.getOrguCode(), "");
    // If the object's slot iCol is null, this column is left out of the where clause entirely
    // instead of being matched.
    put(whereClause, CALENDAR_COLUMN_NAMES[iCol], totDwOperTillSummary.getCalendarComponent(iCol), null);
    put(whereClause, DW_OPER_TILL_CODE_FIELD_NAMES[totDwOperTillSummary.getRecordType()], totDwOperTillSummary.getOperTillCode(), "");
    // Writes only the named column for rows matching the four-part key; the object's own fields
    // are left unchanged.
    getContext().getUpdateManager().set(DW_OPER_TILL_TABLE_NAMES[totDwOperTillSummary.getRecordType()], field, value, whereClause) ;
  }

  /**
   * Tools
   */
  protected Object put(Hashtable ht, Object key, Object value, Object def) {
    // A non-null value is stored as given, so a real "" passed in is kept as "", not turned into a
    // space.
    if (value != null) {
      ht.put(key, value) ;
      return value;
    } else if (def != null) {
      // Only a default of "" is replaced, by a single space. Example: put(ht, "ORGU_CODE", null,
      // "") stores " " and returns " ".
      if (def instanceof String) if (((String)def).equals("")) def = " ";
      ht.put(key, def) ;
      return def;
    } else {
      // With both value and default null, nothing goes into the map, keeping Hashtable from
      // throwing, and null is returned to the caller's setter.
      return null;
    }
  }

}
