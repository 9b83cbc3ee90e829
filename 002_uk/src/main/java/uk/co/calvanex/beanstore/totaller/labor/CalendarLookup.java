/*
 * Finds the calendar period that contains a given date for an org unit, date band and calendar
 * type, and returns it as a CalendarDTO. fetchPayPeriodCalendar first reads the date band constant
 * set on the LABOR row for the labor org unit, then hands off to fetchCalendar with calendar type
 * 1. fetchCalendar builds its SQL from three protected, non-final string fields, so a subclass can
 * change the select, from or where parts. Dates are stored and compared as yyyyMMdd text.
 */
package uk.co.calvanex.beanstore.totaller.labor;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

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
 * Provides lookup functions for Calendar records.
 */
public class CalendarLookup extends ContextComponent implements ICalendarLookup {

  /**
   * The handler is registered under DwCalendarLookup's class name, so logging for this class
   * follows that name's settings.
   */
  private static final ILogHandler log = IDebug.debug.getLogHandler(DwCalendarLookup.class.getName());
  protected String selectStatement =
          "SELECT cal.CAL_ID,cal.ORGU_ID,cal.GEOR_ID,cal.CAL_START_DATE,cal.CAL_END_DATE,cal.CAL_INTERVAL_NO,datb.DATB_CONST,calt.CALT_CONST ";
  protected String fromStatement =
          " FROM CALENDAR cal, DATE_BAND datb, CALENDAR_TYPE calt ";
  protected String whereStatement =
          " WHERE cal.CALT_ID= calt.CALT_ID AND datb.DATB_ID=cal.DATB_ID ";

  /**
   * Creates a new instance of CalendarLookup
   */
  public CalendarLookup() {
  }

  /**
   * Creates a new instance of CalendarLookup
   *
   * @param context The context
   */
  public CalendarLookup(Context context) {
    super(context);
  }

  public ICalendar fetchPayPeriodCalendar(BigDecimal orguId, BigDecimal laborOrguId, ICalendarWrapper containedDate) throws SQLException, DateTimeException {
    String payPeriodSQL = "Select DATB_CONST from LABOR, DATE_BAND WHERE ORGU_ID = ? AND LABOR.DATB_TXCE_ID=DATE_BAND.DATB_ID";
    IConnection con = this.getContext().getConnection();
    ICalendar toReturn = null;
    PreparedStatement ps = null;
    int dateBandConst = 0;
    try {
      ps = con.prepareStatement(payPeriodSQL);
      ps.setBigDecimal(1, laborOrguId);
      ResultSet rs = ps.executeQuery();
      // If several LABOR rows match, the last one read wins. If none match, dateBandConst stays 0
      // and fetchCalendar searches for date band 0.
      while (rs.next()) {
        dateBandConst = rs.getInt(1);
      }
    } finally {
      con.releaseStatement(ps);
    }
    //1 = CALT_CONST for period type
    toReturn = fetchCalendar(orguId, dateBandConst, 1, containedDate);
    return toReturn;
  }

  public ICalendar fetchCalendar(BigDecimal orguId, int dateBandConst, int caltConst, ICalendarWrapper containedDate) throws SQLException, DateTimeException {
    // The where fragment already contains the join conditions, so the added filters start with
    // AND.
    String sql = selectStatement + fromStatement + whereStatement;
    sql += " AND cal.ORGU_ID = ? AND datb.DATB_CONST=? AND calt.CALT_CONST=? AND cal.CAL_START_DATE <= ? AND cal.CAL_END_DATE >= ? ";
    IConnection con = this.getContext().getConnection();
    PreparedStatement ps = null;
    ICalendar toReturn = null;
    try {
      ps = con.prepareStatement(sql);
      ps.setBigDecimal(1, orguId);
      ps.setInt(2, dateBandConst);
      ps.setInt(3, caltConst);
      // The same eight-digit yyyyMMdd string is bound to both bounds, so a period matches when it
      // starts on or before the date and ends on or after it, both ends inclusive. Fixed-width
      // year-month-day text sorts in the same order as the dates themselves, so these text
      // comparisons order them correctly.
      String cDateString = containedDate.toString("yyyyMMdd");
      ps.setString(4, cDateString);
      ps.setString(5, cDateString);
      ResultSet rs = ps.executeQuery();
      // If several periods match, the last row read is returned; if none match, the result is
      // null.
      while (rs.next()) {
        toReturn = unpackResult(rs);
      }
    } finally {
      con.releaseStatement(ps);
    }
    return toReturn;
  }

  /**
   * Columns are read by name, so the select fields must keep these column names. The stored dates
   * are parsed with the same yyyyMMdd pattern that fetchCalendar uses to bind its date.
   */
  protected ICalendar unpackResult(ResultSet rs) throws SQLException, DateTimeException {
    CalendarDTO data = new CalendarDTO();
    data.setId(rs.getInt("CAL_ID"));
    data.setOrguId(rs.getBigDecimal("ORGU_ID"));
    data.setGeogRegionId(rs.getBigDecimal("GEOR_ID"));
    data.setIntervalNumber(rs.getBigDecimal("CAL_INTERVAL_NO"));
    data.setDateBandConstant(rs.getInt("DATB_CONST"));
    data.setCalendarTypeConstant(rs.getInt("CALT_CONST"));
    String startDate = rs.getString("CAL_START_DATE");
    String endDate = rs.getString("CAL_END_DATE");
    data.setPeriodStart(DateFactory.newCalendarWrapperStatic(startDate, "yyyyMMdd"));
    data.setPeriodEnd(DateFactory.newCalendarWrapperStatic(endDate, "yyyyMMdd"));
    return data;
  }
}
