package uk.co.calvanex.beanstore.totaller.labor;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import uk.co.calvanex.beanstore.totaller.Context;
import uk.co.calvanex.beanstore.totaller.ContextComponent;
import uk.co.calvanex.beanstore.totaller.DwCalendarLookup;
import uk.co.calvanex.beanstore.totaller.IConnection;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.util.DateFactory;
import uk.co.calvanex.util.DateTimeException;
import uk.co.calvanex.util.ICalendarWrapper;

/**
 *
 * Looks up and stores the totals of all the Time transactions for a given user, over a given period.
 * The list of elements for which this totality holds are:
 * <li>The Amount (quality) of Time towards Overtime</li>
 * <li>The Amount of Normal Time</li>
 * <li>The Amount of Overtime</li>
 * <li>The Amount of Holiday Time</li>
 * <li>The Amount of Premium Time</li>
 * <li>The Amount of Rest Time</li>
 *
 *
 *
 */
public class TotDwOperLaborLookup extends ContextComponent implements ITotDwOperLaborLookup {

  /**
   * Beginning of constants for DW calendar based, totals/aggregations that use
   * LTS.
   */
  protected static final int TotDwOperLaborLTSStart = 200;


  /**
   * Time type used for financial week rows in DW_OPER_LABOR and for the week branch of
   * deleteTotals.
   */
  public static int getWeekConstant() {
    return 8;
  }

  /**
   * LTS week type, 200 + 8 = 208.
   */
  public static int getLTSWeekConstant() {
    return TotDwOperLaborLookup.TotDwOperLaborLTSStart + getWeekConstant();
  }

  /**
   * LTS day type, equal to the LTS base of 200.
   */
  public static int getLTSDayConstant() {
    return TotDwOperLaborLookup.TotDwOperLaborLTSStart;
  }

  /**
   * Log handler.
   */
  private static final ILogHandler log = IDebug.debug.getLogHandler(DwCalendarLookup.class.getName());

  /**
   * The from clause.
   */
  protected String fromStatement = " FROM DW_OPER_LABOR";

  /**
   * The where statement.
   */
  protected String whereStatement = " WHERE ORGU_ID=? AND AUSR_ID=? AND TLAB_TIME_TYPE=?"
          + " AND TLAB_TIME_CODE=?";

  /**
   * ROLE_ID is kept here, so any query built on this must also group by ROLE_ID. TLAB_TIME_CODE
   * and TLAB_AMENDED come back as NULL aliases so that make() finds every column name it reads.
   */
  protected static final String selectByRoleSql =
          "SELECT AUSR_ID,ORGU_ID,ROLE_ID, TLAB_TIME_TYPE,NULL TLAB_TIME_CODE,SUM(TLAB_TIME_QUAL_OT) TLAB_TIME_QUAL_OT,"
          + "SUM(TLAB_TIME_NORMAL) TLAB_TIME_NORMAL,SUM(TLAB_TIME_OT) TLAB_TIME_OT,"
          + "SUM(TLAB_TIME_HOLIDAY) TLAB_TIME_HOLIDAY,SUM(TLAB_TIME_PREMIUM) TLAB_TIME_PREMIUM,"
          + "SUM(TLAB_TIME_REST) TLAB_TIME_REST,NULL TLAB_AMENDED ";

  /**
   * ROLE_ID is selected as NULL, so the sums cover all roles together and make() gives a null
   * role.
   */
  protected static final String selectNotByRoleSql =
          "SELECT AUSR_ID,ORGU_ID,NULL ROLE_ID, TLAB_TIME_TYPE,NULL TLAB_TIME_CODE,SUM(TLAB_TIME_QUAL_OT) TLAB_TIME_QUAL_OT,"
          + "SUM(TLAB_TIME_NORMAL) TLAB_TIME_NORMAL,SUM(TLAB_TIME_OT) TLAB_TIME_OT,"
          + "SUM(TLAB_TIME_HOLIDAY) TLAB_TIME_HOLIDAY,SUM(TLAB_TIME_PREMIUM) TLAB_TIME_PREMIUM,"
          + "SUM(TLAB_TIME_REST) TLAB_TIME_REST,NULL TLAB_AMENDED ";

  /**
   * Empty constructor.
   */
  public TotDwOperLaborLookup() {
  }

  public TotDwOperLaborLookup(final Context context) {
    super(context);
  }

  /**
   * Fetch a totals for a particular week, but not for entered weeks.
   *
   * @param start First day (Start of first day)of week.
   * @param end Start of last day of next week.
   * @return The totals collected for the above. These should always be for all
   * users and roles together.
   * @throws java.sql.SQLException If some SQL goes pair shaped.
   */
  public ITotDwOperLabor fetchFullWeeksTotal(
          final ICalendarWrapper start, final ICalendarWrapper end,
          final BigDecimal orguId, final BigDecimal appUserId)
          throws SQLException, DateTimeException {

    IConnection con = getContext().getConnection();
    String startDate = start.toString("yyyyMMdd");
    // Day-precision strings, matching the yyyyMMdd CAL_DATE values compared in the subqueries.
    String endDate = end.toString("yyyyMMdd");

    String fromSQL = "FROM DW_OPER_LABOR results ";

    String weekWhereSQL
            = " WHERE ORGU_ID=? AND AUSR_ID=? "
            + "AND TLAB_TIME_TYPE=? ";

    // Excludes the financial week that contains the end date: a week row is dropped when its time
    // code equals the FIN_WEEK of the calendar day equal to the end date. Only weeks already
    // complete before that day are counted.
    weekWhereSQL += "AND NOT EXISTS " + "(" + "SELECT DISTINCT dcal2.FIN_WEEK FROM DW_CALENDAR dcal2 " + " WHERE dcal2.CAL_DATE = ? AND TLAB_TIME_CODE=dcal2.FIN_WEEK" + ")";
    // Keeps only weeks that have at least one calendar day between start and end, both inclusive.
    // Together with the clause above, this counts weeks touched by the range except the one the
    // end date falls in.
    weekWhereSQL += "AND EXISTS " + "(" + "SELECT DISTINCT dcal2.FIN_WEEK FROM DW_CALENDAR dcal2 " + " WHERE dcal2.CAL_DATE >= ? AND dcal2.CAL_DATE <=? AND TLAB_TIME_CODE=dcal2.FIN_WEEK" + ")";

    String sqlToRun = selectNotByRoleSql
            + fromSQL
            + weekWhereSQL
            + " GROUP BY ORGU_ID,AUSR_ID,TLAB_TIME_TYPE";

    PreparedStatement ps = con.prepareStatement(sqlToRun);

    ps.setBigDecimal(1, orguId);
    ps.setBigDecimal(2, appUserId);
    // Only week rows (type 8) are summed.
    ps.setInt(3, getWeekConstant());
    // Binding order follows the placeholders. Parameter 4 is the end date for the NOT EXISTS test,
    // and 5 and 6 are the inclusive range for the EXISTS test.
    ps.setString(4, endDate);
    ps.setString(5, startDate);
    ps.setString(6, endDate);

    ResultSet rs = ps.executeQuery();

    con.releaseStatement(ps);

    ITotDwOperLabor toReturn = null;
    // ORGU_ID, AUSR_ID and TLAB_TIME_TYPE are all fixed by the WHERE clause and are also the
    // grouping columns, so there is at most one row. The result is null when nothing matches.
    while (rs.next()) {
      toReturn = make(rs);
    }

    return toReturn;
  }

  /**
   * Let's Aggregate/Total this mother.....from full days in a period.
   *
   * @param start Start of first day.
   * @param end End of last day.
   * @return The totals collected for the above. These should always be for all
   * users and roles together.
   * @throws java.sql.SQLException If some SQL goes pair shaped.
   */
  public ITotDwOperLabor fetchFullDaysTotal(final ICalendarWrapper start, final ICalendarWrapper end,
          final BigDecimal orguId, final BigDecimal appUserId)
          throws SQLException, DateTimeException {

    IConnection con = getContext().getConnection();
    String startDate = start.toString("yyyyMMdd");
    String endDate = end.toString("yyyyMMdd");

    String fromSQL = "FROM DW_OPER_LABOR results ";

    // Time codes are compared as strings. Fixed-width yyyyMMdd values sort in date order, and the
    // end is exclusive. For example, start 20240101 and end 20240105 cover the 1st to the 4th.
    String dayWhereSQL = " WHERE ORGU_ID=? AND AUSR_ID=?  "
            + "AND results.TLAB_TIME_TYPE=? "
            + "AND results.TLAB_TIME_CODE >=? and results.TLAB_TIME_CODE <? "
            + " GROUP BY ORGU_ID,AUSR_ID,TLAB_TIME_TYPE";

    String sqlToRun = selectNotByRoleSql // NOT BY ROLE = ALL ROLES TOGETHER!
            + fromSQL
            + dayWhereSQL;

    PreparedStatement ps = con.prepareStatement(sqlToRun);
    ps.setBigDecimal(1, orguId);
    ps.setBigDecimal(2, appUserId);
    // Type 100 rows are the ones summed here. The same type is matched against minute-precision
    // bounds in fetchFullHoursTotal and in deleteTotals.
    ps.setInt(3, 100);
    ps.setString(4, startDate);
    ps.setString(5, endDate);

    ResultSet rs = ps.executeQuery();

    con.releaseStatement(ps);

    ITotDwOperLabor toReturn = null;
    while (rs.next()) {
      toReturn = make(rs);
    }

    return toReturn;
  }

  /**
   * Aggregate/Total from full hours in a period, all roles together.
   *
   * @param start Start of the first hour.
   * @param end End of the last hour.
   * @return The totals collected, or null if there are none.
   * @throws SQLException If some SQL goes pair shaped.
   * @throws DateTimeException If a stored amendment time cannot be parsed.
   */
  public ITotDwOperLabor fetchFullHoursTotal(final ICalendarWrapper start, final ICalendarWrapper end,
          final BigDecimal orguId, final BigDecimal appUserId)
          throws SQLException, DateTimeException {

    IConnection con = getContext().getConnection();
    // Minute precision, so a range from 202401010900 to 202401011000 covers one hour with an
    // exclusive end.
    String startDate = start.toString("yyyyMMddHHmm");
    String endDate = end.toString("yyyyMMddHHmm");

    String fromSQL = "FROM DW_OPER_LABOR results ";

    String dayWhereSQL = " WHERE ORGU_ID=? AND AUSR_ID=?  "
            + "AND results.TLAB_TIME_TYPE=? "
            + "AND results.TLAB_TIME_CODE >=? and results.TLAB_TIME_CODE <? "
            + " GROUP BY ORGU_ID,AUSR_ID,TLAB_TIME_TYPE";

    String sqlToRun = selectNotByRoleSql // NOT BY ROLE = ALL ROLES TOGETHER!
            + fromSQL
            + dayWhereSQL;

    PreparedStatement ps = con.prepareStatement(sqlToRun);
    con.releaseStatement(ps);

    ps.setBigDecimal(1, orguId);
    ps.setBigDecimal(2, appUserId);
    ps.setInt(3, 100);
    ps.setString(4, startDate);
    ps.setString(5, endDate);

    ResultSet rs = ps.executeQuery();
    ITotDwOperLabor toReturn = null;
    while (rs.next()) {
      toReturn = make(rs);
    }
    return toReturn;
  }

  /**
   * Aggregate/Total this mother.....from full weeks in a period, all roles
   * together, labelled with the given period name.
   *
   * @param start Start of first day.
   * @param end End of last day.
   * @return The totals collected for the period.
   * @throws java.sql.SQLException If some SQL goes pair shaped.
   */
  public Vector fetchFullWeeksTotalByRole(final ICalendarWrapper start, final ICalendarWrapper end,
          final BigDecimal orguId, final BigDecimal appUserId, String periodName)
          throws SQLException, DateTimeException {

    IConnection con = getContext().getConnection();
    String startDate = start.toString("yyyyMMdd");
    String endDate = end.toString("yyyyMMdd");

    String fromSQL
            = "FROM DW_OPER_LABOR results ";

    String weekWhereSQL
            = " WHERE ORGU_ID=? AND AUSR_ID=? "
            + "AND TLAB_TIME_TYPE=?";

    weekWhereSQL += "AND NOT EXISTS " + "(" + "SELECT DISTINCT dcal2.FIN_WEEK FROM DW_CALENDAR dcal2 " + " WHERE dcal2.CAL_DATE = ? AND TLAB_TIME_CODE=dcal2.FIN_WEEK" + ")";
    weekWhereSQL += "AND EXISTS " + "(" + "SELECT DISTINCT dcal2.FIN_WEEK FROM DW_CALENDAR dcal2 " + " WHERE dcal2.CAL_DATE >= ? AND dcal2.CAL_DATE <=? AND TLAB_TIME_CODE=dcal2.FIN_WEEK" + ")";

    String sqlToRun = selectNotByRoleSql
            + fromSQL
            + weekWhereSQL
            + " GROUP BY ORGU_ID,AUSR_ID,TLAB_TIME_TYPE"; // GROUP after conditions must relate to columns

    PreparedStatement ps = con.prepareStatement(sqlToRun);
    con.releaseStatement(ps);

    ps.setBigDecimal(1, orguId);
    ps.setBigDecimal(2, appUserId);
    // Only week rows (type 8) are read before being relabelled as pay period rows.
    ps.setInt(3, getWeekConstant());
    ps.setString(4, endDate);
    ps.setString(5, startDate);
    ps.setString(6, endDate);

    ResultSet rs = ps.executeQuery();
    ITotDwOperLabor toReturnAdd = null;
    Vector toReturn = new Vector();
    while (rs.next()) {
      toReturnAdd = make(rs);
      // Each row is relabelled as type 101 with the caller's period name, replacing the NULL time
      // code from the aggregate select.
      toReturnAdd.setTimeCode(periodName);
      toReturnAdd.setTimeType(101);
      toReturn.add(toReturnAdd);
    }

    return toReturn;
  }

  /**
   * Aggregate/Total this mother.....from full days in a period. Separates
   * results by Roles.
   *
   * @param start Start of first day.
   * @param end End of last day.
   * @return The totals collected.
   * @throws java.sql.SQLException If some SQL goes pair shaped.
   */
  public Vector fetchFullDaysTotalByRole(final ICalendarWrapper start, final ICalendarWrapper end,
          final BigDecimal orguId, final BigDecimal appUserId, String periodName)
          throws SQLException, DateTimeException {

    IConnection con = getContext().getConnection();
    String startDate = start.toString("yyyyMMdd");
    String endDate = end.toString("yyyyMMdd");

    String fromSQL
            = "FROM DW_OPER_LABOR results ";

    String dayWhereSQL
            = " WHERE ORGU_ID=? AND AUSR_ID=?  "
            + "AND results.TLAB_TIME_TYPE=? "
            + "AND results.TLAB_TIME_CODE >=? and results.TLAB_TIME_CODE <?"
            + " GROUP BY AUSR_ID,ORGU_ID,ROLE_ID,TLAB_TIME_TYPE";

    // Grouped by ROLE_ID as well, giving one total per role.
    String sqlToRun = selectByRoleSql
            + fromSQL
            + dayWhereSQL;

    PreparedStatement ps = con.prepareStatement(sqlToRun);
    ps.setBigDecimal(1, orguId);
    ps.setBigDecimal(2, appUserId);
    // Type 100 rows are summed per role.
    ps.setInt(3, 100);
    ps.setString(4, startDate);
    ps.setString(5, endDate);

    ResultSet rs = ps.executeQuery();
    con.releaseStatement(ps);

    ITotDwOperLabor toReturnAdd = null;
    Vector toReturn = new Vector();
    while (rs.next()) {
      toReturnAdd = make(rs);
      // Day totals by role are relabelled with the week type (8) and the caller's period name.
      toReturnAdd.setTimeType(getWeekConstant());
      toReturnAdd.setTimeCode(periodName);
      toReturn.add(toReturnAdd);
    }

    return toReturn;
  }

  /**
   * Let's Aggregate/Total this mother.....from full hours in a period.
   * Separates results by Roles.
   *
   * @param start Start of first hour.
   * @param end End of last hour.
   * @return The totals collected.
   * @throws java.sql.SQLException If some SQL goes pair shaped.
   */
  public Vector fetchFullHoursTotalByRole(final ICalendarWrapper start, final ICalendarWrapper end,
          final BigDecimal orguId, final BigDecimal appUserId, String periodName)
          throws SQLException, DateTimeException {

    IConnection con = getContext().getConnection();
    String startDate = start.toString("yyyyMMddHHmm");
    String endDate = end.toString("yyyyMMddHHmm");

    String fromSQL
            = "FROM DW_OPER_LABOR results ";

    String dayWhereSQL
            = " WHERE results.ORGU_ID=? AND results.AUSR_ID=?  "
            + "AND results.TLAB_TIME_TYPE=? "
            + "AND results.TLAB_TIME_CODE >=? and results.TLAB_TIME_CODE < ?"
            + " GROUP BY AUSR_ID,ORGU_ID,ROLE_ID,TLAB_TIME_TYPE";

    String sqlToRun = selectByRoleSql
            + fromSQL
            + dayWhereSQL;

    PreparedStatement ps = con.prepareStatement(sqlToRun);

    ps.setBigDecimal(1, orguId);
    ps.setBigDecimal(2, appUserId);
    // Type 100 rows are summed per role at minute precision.
    ps.setInt(3, 100);
    ps.setString(4, startDate);
    ps.setString(5, endDate);

    ResultSet rs = ps.executeQuery();
    con.releaseStatement(ps);

    ITotDwOperLabor toReturnAdd = null;
    Vector toReturn = new Vector();
    while (rs.next()) {
      toReturnAdd = make(rs);
      toReturn.add(toReturnAdd);
      // Hour totals by role are relabelled as type 0 with the caller's period name. The row is
      // already in the vector, and the setters change that same object.
      toReturnAdd.setTimeType(0);
      toReturnAdd.setTimeCode(periodName);
    }

    return toReturn;
  }

  /**
   * Delete totals for a particular period.
   *
   * @param start The start date of the period to delete.
   * @param type The kind of total to delete, which decides how the period is matched.
   * @param timeName The pay period id, used when deleting pay period totals.
   */
  public void deleteTotals(final ICalendarWrapper start, final ICalendarWrapper end, final int type,
          final BigDecimal orguId, final BigDecimal appUserId, final String timeName)
          throws SQLException {

    String sql = "DELETE FROM DW_OPER_LABOR WHERE AUSR_ID=? AND ORGU_ID=? AND TLAB_TIME_TYPE=? ";

    PreparedStatement ps = null;
    IConnection con = getContext().getConnection();

    // Type 100 codes are matched at minute precision with an exclusive end.
    if (type == 100) {
      String startDate = start.toString("yyyyMMddHHmm");
      String endDate = end.toString("yyyyMMddHHmm");
      sql += " AND TLAB_TIME_CODE >= ? AND TLAB_TIME_CODE < ?";
      ps = con.prepareStatement(sql);
      ps.setString(4, startDate);
      ps.setString(5, endDate);
    }
    else if (type == 0) {
      String startDate = start.toString("yyyyMMdd");
      String endDate = end.toString("yyyyMMdd");
      sql += " AND TLAB_TIME_CODE >= ? AND TLAB_TIME_CODE < ?";
      ps = con.prepareStatement(sql);
      ps.setString(4, startDate);
      ps.setString(5, endDate);
    }
    else if (type == getWeekConstant()) {
      // Week rows are deleted when their code is the FIN_WEEK of any day from start up to but not
      // including end. This is unlike the fetch methods, which include the end day.
      sql += "AND EXISTS " + "("
              + "SELECT DISTINCT dcal2.FIN_WEEK FROM DW_CALENDAR dcal2 "
              + " WHERE dcal2.CAL_DATE >= ? AND dcal2.CAL_DATE <? AND TLAB_TIME_CODE=dcal2.FIN_WEEK"
              + ")";

      String startDate = start.toString("yyyyMMdd");
      String endDate = end.toString("yyyyMMdd");
      ps = con.prepareStatement(sql);

      ps.setString(4, startDate);
      ps.setString(5, endDate);
    }
    else if (type == 101) {
      // Pay period totals are matched by CAL_PAYPERIOD_ID. timeName must hold an integer, or
      // Integer.parseInt throws NumberFormatException before anything is deleted.
      sql += " AND CAL_PAYPERIOD_ID=? ";
      ps = con.prepareStatement(sql);
      ps.setInt(4, Integer.parseInt(timeName));
    }
    else if (type == getLTSDayConstant()) {
    }
    else if (type == getLTSWeekConstant()) {
    }


    // Bound after the type branch because each branch prepares its own statement text. Here
    // AUSR_ID is the first placeholder and ORGU_ID the second, the reverse of the fetch queries.
    ps.setBigDecimal(1, appUserId);
    ps.setBigDecimal(2, orguId);
    ps.setInt(3, type);

    ps.executeUpdate();

    con.releaseStatement(ps);
  }

  /**
   * Insert one of these babies.
   *
   * @param total The total to insert.
   * @param payPeriodId This should already be calculated and available, or
   * NULL.
   */
  public void insert(final ITotDwOperLabor total, final Integer payPeriodId,
          final ICalendarWrapper amendTime)
          throws SQLException {

    String sql = "INSERT INTO DW_OPER_LABOR("
            + "ORGU_ID,AUSR_ID,ROLE_ID,TLAB_TIME_TYPE,TLAB_TIME_CODE,CAL_PAYPERIOD_ID,"
            + "TLAB_TIME_QUAL_OT,TLAB_TIME_NORMAL,TLAB_TIME_OT,TLAB_TIME_HOLIDAY,TLAB_TIME_PREMIUM,TLAB_TIME_REST,"
            + "TLAB_AMENDED) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";

    IConnection con = getContext().getConnection();

    PreparedStatement ps = con.prepareStatement(sql);

    ps.setBigDecimal(1, total.getOrguId());
    ps.setBigDecimal(2, total.getAppUserId());
    ps.setBigDecimal(3, total.getRoleId());
    ps.setInt(4, total.getTimeType());
    // The time code is stored as given, so its format decides which range queries can later find
    // it.
    ps.setString(5, total.getTimeCode());

    // A null pay period is written as SQL NULL, because setInt cannot take null.
    if (payPeriodId == null) {
      ps.setNull(6, Types.NUMERIC);
    }
    else {
      ps.setInt(6, payPeriodId);
    }

    ps.setBigDecimal(7, total.getTimeTowardsOvertime());
    ps.setBigDecimal(8, total.getTimeNormal());
    ps.setBigDecimal(9, total.getTimeOvertime());
    ps.setBigDecimal(10, total.getTimeHoliday());
    ps.setBigDecimal(11, total.getTimePremium());
    ps.setBigDecimal(12, total.getTimeRest());
    // Stored in the same yyyyMMddHHmm pattern that make() uses to parse TLAB_AMENDED back.
    // amendTime must not be null.
    ps.setString(13, amendTime.toString("yyyyMMddHHmm"));

    ps.executeUpdate();
    con.releaseStatement(ps);
  }

  /**
   * Create a TotDwOperLabor object out of a result set.
   *
   * @param rs The ResultSet that is positioned at a valid row. This method does
   * not advance the ResultSet.
   * @return A TotDwOperLabor mapped onto the current row of the ResultSet.
   * @throws java.sql.SQLException If manipulation of the ResultSet goes pair
   * shaped!
   */
  protected ITotDwOperLabor make(final ResultSet rs)
          throws SQLException, DateTimeException {

    // Reads columns by name, so any select passed in must supply all of these aliases. Both select
    // constants do.
    TotDwOperLabor toReturn = new TotDwOperLabor();

    toReturn.setOrguId(rs.getBigDecimal("ORGU_ID"));
    toReturn.setAppUserId(rs.getBigDecimal("AUSR_ID"));
    toReturn.setRoleId(rs.getBigDecimal("ROLE_ID"));
    // getInt returns 0 for a SQL NULL, per JDBC.
    toReturn.setTimeType(rs.getInt("TLAB_TIME_TYPE"));
    toReturn.setTimeCode(rs.getString("TLAB_TIME_CODE"));
    toReturn.setTimeTowardsOvertime(rs.getBigDecimal("TLAB_TIME_QUAL_OT"));
    toReturn.setTimeNormal(rs.getBigDecimal("TLAB_TIME_NORMAL"));
    toReturn.setTimeOvertime(rs.getBigDecimal("TLAB_TIME_OT"));
    toReturn.setTimeHoliday(rs.getBigDecimal("TLAB_TIME_HOLIDAY"));
    toReturn.setTimePremium(rs.getBigDecimal("TLAB_TIME_PREMIUM"));
    toReturn.setTimeRest(rs.getBigDecimal("TLAB_TIME_REST"));

    // Aggregate selects return TLAB_AMENDED as NULL, so totals built from them have no
    // last-amended time.
    String amended = rs.getString("TLAB_AMENDED");
    if (amended != null) {
      toReturn.setLastAmended(DateFactory.newCalendarWrapperStatic(amended, "yyyyMMddHHmm"));
    }
    else {
      toReturn.setLastAmended(null);
    }

    return toReturn;
  }
}
