/*
 * Reads, inserts and updates rows of the DW_GROUP_SALES table. Each row is keyed by company, store
 * (ORGU_CODE), product group code, PSTR constant, sales-cost tax rate and code, and one calendar
 * column picked by index from calendarColumnNames. fetch runs a prepared SELECT on that key and
 * copies the first row into a new TotDwGroupSales, returning null when nothing matches. create
 * inserts a row with every total at zero through the context's update manager and returns an
 * object holding the same values. update writes one named column to the row whose key it reads
 * back from a total object, and all three methods take the same index, so a total fetched or
 * created for one calendar component must be updated with that index.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TotDwGroupSalesLookup extends ContextComponent implements
    ITotDwGroupSalesLookup {
  /**
   * Zero with scale 0, used for counts and quantity columns; BigDecimal.equals treats it as
   * different from ZERO_2_DP, which has scale 2, though compareTo finds them equal.
   */
  private static BigDecimal ZERO = new BigDecimal("0");

  /**
   * Zero with scale 2, used in create for the money and rate columns.
   */
  private static BigDecimal ZERO_2_DP = new BigDecimal("0.00");

  /**
   * Maps the int index taken by fetch, create and update to the one calendar column that is part
   * of the row key: index 0 is CAL_DATE, 4 is TRAD_DATE and 11 is FIN_PERIOD. The value bound to
   * that column comes from getCalendarComponent with the same index, so both must share this
   * ordering. An index outside 0 to 11 throws ArrayIndexOutOfBoundsException while the SQL is
   * being built.
   */
  protected static final String calendarColumnNames[] = {
      "CAL_DATE",
      "CAL_WEEK",
      "CAL_MONTH",
      "CAL_YEAR",
      "TRAD_DATE",
      "TRAD_WEEK",
      "TRAD_MONTH",
      "TRAD_YEAR",
      "FIN_WEEK",
      "FIN_QUARTER", 
      "FIN_YEAR", 
      "FIN_PERIOD"};
  

  private static final ILogHandler log = IDebug.debug
      .getLogHandler(TotDwGroupSalesLookup.class.getName());

  /*
   * SETUP THE LOOKUP
   */

  public TotDwGroupSalesLookup(Context context) {
    super(context);
  }

  /**
   * fetch a group sales total from the database for the given calendar
   * component. Returns null if the total is not found.
   */
  public ITotDwGroupSales fetch(ITransaction tran, ISalesLine line, IDwCalendar dwCalendar, int index, IPrgpNode prgpNode)
      throws SQLException {
    IConnection con = getContext().getConnection();
    TotDwGroupSales data = new TotDwGroupSales(this);
    // The calendar column name is concatenated in rather than bound, because JDBC placeholders can
    // carry only values; with index 1 the clause ends AND CAL_WEEK=? and that placeholder gets
    // dwCalendar.getCalendarComponent(1).
    String sql = 
        "SELECT " +
         "  QUANTITY_SOLD, TOT_NETT_SALES, TOT_GROSS_SALES, SALES_TAX_RATE, " +
         "  TOT_SALES_TAX, TOT_NETT_REFUND, TOT_GROSS_REFUND, " +
         "  TOT_NETT_VOID, TOT_GROSS_VOID, TOT_NETT_SCOS, " +
         "  TOT_GROSS_SCOS, TOT_NETT_RCOS, TOT_GROSS_RCOS, " +
         "  TOT_SCOS_TAX, MARGIN_PCT, TOT_PROFIT_VALUE, " +
         "  TOTAL_SCANNED, TOTAL_KEYED, TOTAL_ITEMS, " +
         "  QUANTITY_VOIDED, QUANTITY_REFUNDED, " +
         "  SCOS_OTHER_TAX, TOT_OTHER_TAX,  " +
         "  TOT_DEPT, TOT_REFUND_TAX " +
         "FROM DW_GROUP_SALES " +
         "WHERE COMPANY_CODE=? " +
         "  AND ORGU_CODE=? " +
         "  AND PRGP_GROUP_CODE=? " +
         "  AND PSTR_CONSTANT=? " +
         "  AND SCOS_TAX_RATE=? " +
         "  AND SCOS_TAX_CODE=? " +
         "  AND " + calendarColumnNames[index] + "=?";
    // Placeholder position, incremented after each bind; the seven binds below must stay in the
    // same order as the seven ? marks in the WHERE clause.
    int x = 1;
    PreparedStatement s = con.prepareStatement(sql);
    s.setString(x++, tran.getCompanyCode());
    s.setString(x++, tran.getStoreCode());
    s.setString(x++, prgpNode.getPrgpCode());
    s.setBigDecimal(x++, prgpNode.getPstrConstant());
    s.setBigDecimal(x++, line.getTaxRate());
    s.setString(x++, line.getTaxCode());
    s.setString(x++, dwCalendar.getCalendarComponent(index));
    // Declared outside try so finally can close it; it stays null if executeQuery throws, which
    // the null check in finally allows for.
    ResultSet rs = null;
    try {
      rs = s.executeQuery(); 
      // Only the first matching row is read; any further rows with the same key are ignored.
      if (rs.next()) {
        // set key values
        data.setCompanyCode(tran.getCompanyCode());
        data.setOrguCode(tran.getStoreCode());
        data.setProdGroupCode(prgpNode.getPrgpCode());
        data.setPstrConstant(prgpNode.getPstrConstant());
        data.setSCOSTaxRate(line.getTaxRate());
        data.setSCOSTaxCode(line.getTaxCode());
        // Only the calendar component at index is set on the object; the other eleven calendar
        // columns of the row are not read.
        data.setCalendarComponent(index, dwCalendar.getCalendarComponent(index));
        // set non key values
        data.setQuantitySold(rs.getBigDecimal("QUANTITY_SOLD"));
        data.setTotalNettSales(rs.getBigDecimal("TOT_NETT_SALES"));
        data.setTotalGrossSales(rs.getBigDecimal("TOT_GROSS_SALES"));
        data.setSalesTaxRate(rs.getBigDecimal("SALES_TAX_RATE"));
        data.setTotalSalesTax(rs.getBigDecimal("TOT_SALES_TAX"));
        data.setTotalNettRefund(rs.getBigDecimal("TOT_NETT_REFUND"));
        data.setTotalGrossRefund(rs.getBigDecimal("TOT_GROSS_REFUND"));
        data.setTotalNettVoid(rs.getBigDecimal("TOT_NETT_VOID"));
        data.setTotalGrossVoid(rs.getBigDecimal("TOT_GROSS_VOID"));
        data.setTotalNettSCOS(rs.getBigDecimal("TOT_NETT_SCOS"));
        data.setTotalGrossSCOS(rs.getBigDecimal("TOT_GROSS_SCOS"));
        data.setTotalNettRCOS(rs.getBigDecimal("TOT_NETT_RCOS"));
        data.setTotalGrossRCOS(rs.getBigDecimal("TOT_GROSS_RCOS"));
        data.setTotalSCOSTax(rs.getBigDecimal("TOT_SCOS_TAX"));
        data.setTotalProfitValue(rs.getBigDecimal("TOT_PROFIT_VALUE"));
        data.setTotalScanned(rs.getBigDecimal("TOTAL_SCANNED"));
        data.setTotalKeyed(rs.getBigDecimal("TOTAL_KEYED"));
        data.setTotalItems(rs.getBigDecimal("TOTAL_ITEMS"));
        // getInt returns 0 for SQL NULL, so null counts arrive as zero, whereas the getBigDecimal
        // columns above stay null unless they pass through checkBigDecimal.
        data.setQtyRefunded(rs.getInt("QUANTITY_REFUNDED"));
        data.setQtyVoided(rs.getInt("QUANTITY_VOIDED"));
        // These two tax columns are wrapped so that a NULL in the table becomes ZERO rather than a
        // null field.
        data.setTotalSCOSOtherTax(checkBigDecimal(rs.getBigDecimal("SCOS_OTHER_TAX")));
        data.setTotalOtherTax(checkBigDecimal(rs.getBigDecimal("TOT_OTHER_TAX")));
        data.setTotalByDepartment(rs.getBigDecimal("TOT_DEPT"));
        data.setTotRefundTax(rs.getBigDecimal("TOT_REFUND_TAX"));

        // return total
        return data;
      }
      // no total found
      return null;
    } finally {
      // Runs on a found row, on the null return and on a thrown SQLException, so the statement is
      // handed back to the connection in every case.
      if (rs != null) rs.close();
      con.releaseStatement(s);
    }
  }
  
  /**
   * Returns the value unchanged, or ZERO (scale 0) when it is null.
   */
  private BigDecimal checkBigDecimal(BigDecimal value) {
    if (value != null) {
      return value;
    }
    else {
      return ZERO;
    }    
  }

  // Factory methods
  /**
   * create and insert a zeroed group sales total using a tran, sales line,
   * calendar component and product group.
   */
  public ITotDwGroupSales create(ITransaction tran, ISalesLine line, IDwCalendar dwCalendar, int index, IPrgpNode prgpNode)
      throws SQLException {
    // Hashtable rejects null values with NullPointerException, so every value put here must be
    // non-null. The name and level below are checked for that reason, and a null company, store,
    // product group, tax or calendar value makes create fail before the insert.
    Hashtable values = new Hashtable();
    ITotDwGroupSales data = new TotDwGroupSales(this);
    // set default values and preload with key fields
    values.put("COMPANY_CODE", tran.getCompanyCode());
    values.put("ORGU_CODE", tran.getStoreCode());
    values.put("PSTR_CONSTANT", prgpNode.getPstrConstant());
    values.put("PRGP_GROUP_CODE", prgpNode.getPrgpCode());
    values.put(calendarColumnNames[index], dwCalendar.getCalendarComponent(index));
    // other fields to set
    if (prgpNode.getPrgpName() != null) {
      values.put("PRGP_GROUP_NAME", prgpNode.getPrgpName());
    }
    if (prgpNode.getPrgpLevel() != null) {
      values.put("PRGP_LEVEL", prgpNode.getPrgpLevel());
    }
    values.put("SCOS_TAX_CODE", line.getTaxCode());
    values.put("SCOS_TAX_RATE", line.getTaxRate());
    values.put("SALES_TAX_RATE", ZERO_2_DP);
    values.put("QUANTITY_SOLD", ZERO);
    values.put("TOT_NETT_SALES", ZERO_2_DP);
    values.put("TOT_GROSS_SALES", ZERO_2_DP);
    values.put("TOT_SALES_TAX", ZERO_2_DP);
    values.put("SALES_TAX_RATE", ZERO_2_DP);
    values.put("TOT_NETT_REFUND", ZERO_2_DP);
    values.put("TOT_GROSS_REFUND", ZERO_2_DP);
    values.put("TOT_NETT_VOID", ZERO_2_DP);
    values.put("TOT_GROSS_VOID", ZERO_2_DP);
    values.put("TOT_NETT_SCOS", ZERO_2_DP);
    values.put("TOT_GROSS_SCOS", ZERO_2_DP);
    values.put("TOT_NETT_RCOS", ZERO_2_DP);
    values.put("TOT_GROSS_RCOS", ZERO_2_DP);
    values.put("TOT_SCOS_TAX", ZERO_2_DP);
    values.put("MARGIN_PCT", ZERO_2_DP);
    values.put("TOT_PROFIT_VALUE", ZERO_2_DP);
    values.put("TOTAL_SCANNED", ZERO);
    values.put("TOTAL_KEYED", ZERO);
    values.put("TOTAL_ITEMS", ZERO);
    values.put("QUANTITY_VOIDED", ZERO);
    values.put("QUANTITY_REFUNDED", ZERO);
    values.put("SCOS_OTHER_TAX", ZERO);
    values.put("TOT_OTHER_TAX", ZERO);
    values.put("TOT_DEPT", ZERO);
    values.put("TOT_REFUND_TAX", ZERO);
    // perform insert operation
    IUpdateManager updateManager = getContext().getUpdateManager();
    // The row is inserted before the object is filled, so if insert throws no object is returned;
    // the object is then filled from the same inputs and zeros rather than read back from the
    // table.
    updateManager.insert("DW_GROUP_SALES", values);
    // set values in data object
    data.setCompanyCode(tran.getCompanyCode());
    data.setOrguCode(tran.getStoreCode());
    data.setProdGroupCode(prgpNode.getPrgpCode());
    data.setPstrConstant(prgpNode.getPstrConstant());
    data.setCalendarComponent(index, dwCalendar.getCalendarComponent(index));
    data.setProdGroupName(prgpNode.getPrgpName());
    data.setProdGroupLevel(prgpNode.getPrgpLevel());
    data.setSCOSTaxRate(line.getTaxRate());
    data.setSCOSTaxCode(line.getTaxCode());
    data.setQuantitySold(ZERO);
    data.setTotalNettSales(ZERO_2_DP);
    data.setTotalGrossSales(ZERO_2_DP);
    data.setSalesTaxRate(ZERO_2_DP);
    data.setTotalSalesTax(ZERO_2_DP);
    data.setTotalNettRefund(ZERO_2_DP);
    data.setTotalGrossRefund(ZERO_2_DP);
    data.setTotalNettVoid(ZERO_2_DP);
    data.setTotalGrossVoid(ZERO_2_DP);
    data.setTotalNettSCOS(ZERO_2_DP);
    data.setTotalGrossSCOS(ZERO_2_DP);
    data.setTotalNettRCOS(ZERO_2_DP);
    data.setTotalGrossRCOS(ZERO_2_DP);
    data.setTotalSCOSTax(ZERO_2_DP);
    data.setMarginPct(ZERO_2_DP);
    data.setTotalProfitValue(ZERO_2_DP);
    data.setTotalScanned(ZERO);
    data.setTotalKeyed(ZERO);
    data.setTotalItems(ZERO);
    data.setQtyRefunded(0);
    data.setQtyVoided(0);
    data.setTotalByDepartment(ZERO);
    data.setTotalOtherTax(ZERO_2_DP);
    data.setTotalSCOSOtherTax(ZERO_2_DP);
    data.setTotRefundTax(ZERO_2_DP);

    // return total
    return data;
  }
  
  protected String getGroupName(String level5) {
    return "TEST";
  }

  /**
   * update a key/value pair in the DW_GROUP_SALES table
   * @throws SQLException
   */
  public void update(ITotDwGroupSales totDwGroupSales, String field, Object value, int index) throws SQLException {
    // Identifies the row by the same seven key columns that fetch filters on, taken from the
    // object. index must be the calendar index the object was fetched or created with, since that
    // is the only component set on it. Only the single column named by field is written, with
    // value as given.
    IUpdateManager updateManager = getContext().getUpdateManager();
    Hashtable whereClause = new Hashtable();
    whereClause.put("COMPANY_CODE", totDwGroupSales.getCompanyCode());
    whereClause.put("ORGU_CODE", totDwGroupSales.getOrguCode());
    whereClause.put("PRGP_GROUP_CODE", totDwGroupSales.getProdGroupCode());
    whereClause.put("PSTR_CONSTANT", totDwGroupSales.getPstrConstant());
    whereClause.put("SCOS_TAX_RATE", totDwGroupSales.getSCOSTaxRate());
    whereClause.put("SCOS_TAX_CODE", totDwGroupSales.getSCOSTaxCode());
    whereClause.put(calendarColumnNames[index], totDwGroupSales.getCalendarComponent(index));
    updateManager.set("DW_GROUP_SALES", field, value, whereClause);
  }

}

// end of class TotDwGroupSalesLookup
