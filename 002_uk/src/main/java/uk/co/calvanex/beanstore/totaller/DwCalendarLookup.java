/*
 * Reads calendar rows from the DW_CALENDAR table through the context's connection and turns each
 * row into a DwCalendar with makeCalendar. getCalendar fetches the row for one date and marks its
 * active totals. fetchPeriodByField fetches all rows for a calendar or financial week, ordered by
 * date. Both return null and log an error when nothing matches, and both release the prepared
 * statement in a finally block.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class DwCalendarLookup extends ContextComponent implements IDwCalendarLookup {

  /**
   * Shared column list; each caller appends its own FROM and WHERE clauses.
   */
  protected static final String selectStatement = "SELECT CAL_DATE,          CAL_WEEK,          CAL_MONTH,          CAL_YEAR,          TRAD_DATE,          TRAD_WEEK,          TRAD_MONTH,          TRAD_YEAR,          FIN_WEEK,          FIN_PERIOD,          FIN_QUARTER,          FIN_YEAR";

  private static final ILogHandler log = IDebug.debug.getLogHandler(DwCalendarLookup.class.getName());

  private Context context;

  public DwCalendarLookup(Context context) {
    super(context);
  }

  public IDwCalendar getCalendar(String date, String companyCode, String storeCode) throws SQLException {
    IConnection con = getContext().getConnection();
    // AND binds tighter than OR, so the filter matches rows for this company and store, or rows
    // whose ORGU_CODE equals the company code; parameter 3 is bound to the company code for that
    // second case.
    String sql = selectStatement + "     FROM DW_CALENDAR    WHERE (COMPANY_CODE=?" + "      AND ORGU_CODE=? OR "
        + "ORGU_CODE=?)" + "      AND CAL_DATE=?";

    PreparedStatement ps = con.prepareStatement(sql);
    ps.setString(1, companyCode);
    ps.setString(2, storeCode);
    ps.setString(3, companyCode);
    ps.setString(4, date);

    if (log.isLogValuesEnabled()) {
      log.logValues("DwCalendar lookup sql " + sql);
    }

    IDwCalendar dwcalendar;
    try {
      ResultSet rs = ps.executeQuery();
      dwcalendar = null;

      // When several rows match, each is built in turn and the last one read is kept.
      while (rs.next()) {
        dwcalendar = makeCalendar(companyCode, storeCode, rs);
      }
    } finally {
      con.releaseStatement(ps);
    }

    if (dwcalendar == null) {
      log.logError("Failed to fetch calendar for company code " + companyCode + " store " + storeCode + " date " + date);
      return null;
    } else {
      // Active-total flags are set only on the calendar returned here.
      dwcalendar.setActiveTotals();
      return dwcalendar;
    }
  }

  public Vector fetchPeriodByField(String candidateFieldName, int candidateFieldType, String companyCode,
      String storeCode) throws SQLException {
    IConnection con = getContext().getConnection();

    String sql = selectStatement + "     FROM DW_CALENDAR    WHERE (COMPANY_CODE=?" + "      AND ORGU_CODE=? OR "
        + "ORGU_CODE=?) ";

    // Type 1 filters by calendar week and type 8 by financial week, the same indices DwCalendar
    // uses for those periods.
    switch (candidateFieldType) {
    case 1:
      sql = sql + " AND CAL_WEEK=?";
      break;
    case 8:
      sql = sql + " AND FIN_WEEK=?";
      break;
    default:
      break;
    }

    sql = sql + " ORDER BY CAL_DATE";

    PreparedStatement ps = con.prepareStatement(sql);
    ps.setString(1, companyCode);
    ps.setString(2, storeCode);
    ps.setString(3, companyCode);
    ps.setString(4, candidateFieldName);

    if (log.isLogValuesEnabled()) {
      log.logValues("DwCalendar lookup sql " + sql);
    }

    Vector toReturn = new Vector();
    try {
      ResultSet rs = ps.executeQuery();

      while (rs.next()) {
        // Unlike getCalendar, this does not call setActiveTotals, so the flags on these calendars
        // stay all false.
        toReturn.add(makeCalendar(companyCode, storeCode, rs));
      }
    } finally {
      con.releaseStatement(ps);
    }

    if (toReturn.size() == 0) {
      log.logError("Failed to retroLookup for company code " + companyCode + " store " + storeCode + " fieldName "
          + candidateFieldName);
      // An empty result yields null rather than an empty Vector.
      return null;
    }
    return toReturn;
  }

  /**
   * The company and store codes come from the arguments, not from the row, so a row matched
   * through ORGU_CODE equal to the company code still carries the requested store code.
   */
  private IDwCalendar makeCalendar(String companyCode, String storeCode, ResultSet rs) throws SQLException {
    IDwCalendar dwcalendar = new DwCalendar();
    dwcalendar.setCompanyCode(companyCode);
    dwcalendar.setStoreCode(storeCode);
    dwcalendar.setCalendarDate(rs.getString("CAL_DATE"));
    dwcalendar.setCalendarWeek(rs.getString("CAL_WEEK"));
    dwcalendar.setCalendarMonth(rs.getString("CAL_MONTH"));
    dwcalendar.setCalendarYear(rs.getString("CAL_YEAR"));
    dwcalendar.setTradingDate(rs.getString("TRAD_DATE"));
    dwcalendar.setTradingWeek(rs.getString("TRAD_WEEK"));
    dwcalendar.setTradingMonth(rs.getString("TRAD_MONTH"));
    dwcalendar.setTradingYear(rs.getString("TRAD_YEAR"));
    dwcalendar.setFinancialWeek(rs.getString("FIN_WEEK"));
    dwcalendar.setFinancialPeriod(rs.getString("FIN_PERIOD"));
    dwcalendar.setFinancialQuarter(rs.getString("FIN_QUARTER"));
    dwcalendar.setFinancialYear(rs.getString("FIN_YEAR"));

    return dwcalendar;
  }
}
