/*
 * Holds one row of a calendar mapping: a date's calendar, trading and financial periods for a
 * company and store, all as strings. Three parallel views share the index range 0 to 11. getDwKey
 * gives a key name, getCalendarComponent gives the matching value, and activeTotals records
 * whether that value is set. setActiveTotals must be called after the setters so the flags reflect
 * which periods are present, and toString lists the three groups of values in turn.
 */
package uk.co.calvanex.beanstore.totaller;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class DwCalendar implements IDwCalendar {

  /**
   * The company and store codes take no part in the index-based views or in toString.
   */
  private String companyCode;

  private String storeCode;

  private String calendarDate;

  private String calendarWeek;

  private String calendarMonth;

  private String calendarYear;

  private String tradingDate;

  private String tradingWeek;

  private String tradingMonth;

  private String tradingYear;

  private String financialWeek;

  private String financialQuarter;

  private String financialYear;

  private String financialPeriod;

  public String getCompanyCode() {
    return this.companyCode;
  }

  public void setCompanyCode(String companyCode) {
    this.companyCode = companyCode;
  }

  public String getStoreCode() {
    return this.storeCode;
  }

  public void setStoreCode(String storeCode) {
    this.storeCode = storeCode;
  }

  public String getCalendarDate() {
    return this.calendarDate;
  }

  public void setCalendarDate(String calendarDate) {
    this.calendarDate = calendarDate;
  }

  public String getCalendarWeek() {
    return this.calendarWeek;
  }

  public void setCalendarWeek(String calendarWeek) {
    this.calendarWeek = calendarWeek;
  }

  public String getCalendarMonth() {
    return this.calendarMonth;
  }

  public void setCalendarMonth(String calendarMonth) {
    this.calendarMonth = calendarMonth;
  }

  public String getCalendarYear() {
    return this.calendarYear;
  }

  public void setCalendarYear(String calendarYear) {
    this.calendarYear = calendarYear;
  }

  public String getTradingDate() {
    return this.tradingDate;
  }

  public void setTradingDate(String tradingDate) {
    this.tradingDate = tradingDate;
  }

  public String getTradingWeek() {
    return this.tradingWeek;
  }

  public void setTradingWeek(String tradingWeek) {
    this.tradingWeek = tradingWeek;
  }

  public String getTradingMonth() {
    return this.tradingMonth;
  }

  public void setTradingMonth(String tradingMonth) {
    this.tradingMonth = tradingMonth;
  }

  public String getTradingYear() {
    return this.tradingYear;
  }

  public void setTradingYear(String tradingYear) {
    this.tradingYear = tradingYear;
  }

  public String getFinancialWeek() {
    return this.financialWeek;
  }

  public void setFinancialWeek(String financialWeek) {
    this.financialWeek = financialWeek;
  }

  public String getFinancialQuarter() {
    return this.financialQuarter;
  }

  public void setFinancialQuarter(String financialQuarter) {
    this.financialQuarter = financialQuarter;
  }

  public String getFinancialYear() {
    return this.financialYear;
  }

  public void setFinancialYear(String financialYear) {
    this.financialYear = financialYear;
  }

  public String getFinancialPeriod() {
    return this.financialPeriod;
  }

  public void setFinancialPeriod(String financialPeriod) {
    this.financialPeriod = financialPeriod;
  }

  @Override
  public String toString() {
    return "CALENDAR date : " + getCalendarDate() + " week : " + getCalendarWeek() + " month : " + getCalendarMonth()
        + " year : " + getCalendarYear() + "TRADING date : " + getTradingDate() + " week : " + getTradingWeek()
        + " month : " + getTradingMonth() + " year : " + getTradingYear() + "FINANCIAL week : " + getFinancialWeek()
        + " period : " + getFinancialPeriod() + " quarter : " + getFinancialQuarter() + " year : " + getFinancialYear();
  }

  private static final ILogHandler log = IDebug.debug.getLogHandler(DwCalendar.class.getName());

  /**
   * Index order matches getCalendarComponent and activeTotals: 0 to 3 are calendar date, week,
   * month and year; 4 to 7 are trading date, week, month and year; then 8 is financial week, 9
   * quarter, 10 year and 11 period.
   */
  private String[] dwKeys = { "CALENDAR_DATE", "CALENDAR_WEEK", "CALENDAR_MONTH", "CALENDAR_YEAR", "TRADING_DATE",
      "TRADING_WEEK", "TRADING_MONTH", "TRADING_YEAR", "FINANCIAL_WEEK", "FINANCIAL_QUARTER", "FINANCIAL_YEAR",
      "FINANCIAL_PERIOD" };

  /**
   * Indices outside 0 to 11 throw ArrayIndexOutOfBoundsException.
   */
  public String getDwKey(int index) {
    return this.dwKeys[index];
  }

  /**
   * All entries are false until setActiveTotals runs.
   */
  private boolean[] activeTotals = new boolean[12];

  /**
   * Returns the internal array itself, so writes by the caller change this calendar's flags.
   */
  public boolean[] getActiveTotals() {
    return this.activeTotals;
  }

  /**
   * Index 0 is always set true, even when the calendar date is null, while every other index is
   * set only when its value is non-null. Flags are only ever set, never cleared, so calling this
   * again after nulling a value leaves the earlier flag true.
   */
  public void setActiveTotals() {
    this.activeTotals[0] = true;

    if (getCalendarWeek() != null) {
      // Each message is logged only when value logging is enabled; the flag is set either way.
      if (log.isLogValuesEnabled()) {
        log.logValues("Calendar week total is active");
      }
      this.activeTotals[1] = true;
    }

    if (getCalendarMonth() != null) {
      if (log.isLogValuesEnabled()) {
        log.logValues("Calendar month total is active");
      }
      this.activeTotals[2] = true;
    }

    if (getCalendarYear() != null) {
      if (log.isLogValuesEnabled()) {
        log.logValues("Calendar year total is active");
      }
      this.activeTotals[3] = true;
    }

    if (getTradingDate() != null) {
      if (log.isLogValuesEnabled()) {
        log.logValues("Trading date total is active");
      }
      this.activeTotals[4] = true;
    }

    if (getTradingWeek() != null) {
      if (log.isLogValuesEnabled()) {
        log.logValues("Trading week total is active");
      }
      this.activeTotals[5] = true;
    }

    if (getTradingMonth() != null) {
      if (log.isLogValuesEnabled()) {
        log.logValues("Trading month total is active");
      }
      this.activeTotals[6] = true;
    }

    if (getTradingYear() != null) {
      if (log.isLogValuesEnabled()) {
        log.logValues("Trading year total is active");
      }
      this.activeTotals[7] = true;
    }

    if (getFinancialWeek() != null) {
      if (log.isLogValuesEnabled()) {
        log.logValues("Financial week total is active");
      }
      this.activeTotals[8] = true;
    }

    if (getFinancialQuarter() != null) {
      if (log.isLogValuesEnabled()) {
        log.logValues("Financial quarter total is active");
      }
      this.activeTotals[9] = true;
    }

    if (getFinancialYear() != null) {
      if (log.isLogValuesEnabled()) {
        log.logValues("Financial year is active");
      }
      this.activeTotals[10] = true;
    }

    if (getFinancialPeriod() != null) {
      if (log.isLogValuesEnabled()) {
        log.logValues("Financial period is active");
      }
      this.activeTotals[11] = true;
    }
  }

  /**
   * Returns null for a null value and for any index outside 0 to 11, since no case then matches.
   */
  public String getCalendarComponent(int index) {
    String component = null;

    switch (index) {
    case 0:
      component = getCalendarDate();
      // Dates are right-padded with spaces and cut to exactly 8 characters: "ABC" becomes "ABC"
      // followed by five spaces, and a 10-character value keeps only its first 8.
      if (component != null) {
        component = new String(new StringBuilder(String.valueOf(component)).append("        ").toString()).substring(0,
            8);
      }
      break;
    case 1:
      component = getCalendarWeek();
      break;
    case 2:
      component = getCalendarMonth();
      break;
    case 3:
      component = getCalendarYear();
      break;
    case 4:
      // The trading date gets the same 8-character treatment; weeks, months, years and financial
      // values are returned unchanged.
      component = getTradingDate();
      if (component != null) {
        component = new String(new StringBuilder(String.valueOf(component)).append("        ").toString()).substring(0,
            8);
      }
      break;
    case 5:
      component = getTradingWeek();
      break;
    case 6:
      component = getTradingMonth();
      break;
    case 7:
      component = getTradingYear();
      break;
    case 8:
      component = getFinancialWeek();
      break;
    case 9:
      component = getFinancialQuarter();
      break;
    case 10:
      component = getFinancialYear();
      break;
    case 11:
      component = getFinancialPeriod();
    }

    return component;
  }
}
