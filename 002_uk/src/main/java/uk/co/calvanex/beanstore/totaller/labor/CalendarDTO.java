package uk.co.calvanex.beanstore.totaller.labor;

import java.math.BigDecimal;

import uk.co.calvanex.util.ICalendarWrapper;

/**
 * Holds one calendar row as unpacked by CalendarLookup. It performs no validation, and any field
 * may stay at its default or null.
 */
public class CalendarDTO implements ICalendar {
  
  /**
   * Holds the CALT_CONST value of the row's calendar type.
   */
  private int calendarTypeConstant;
  /**
   * Holds the DATB_CONST value of the row's date band.
   */
  private int dateBandConstant;
  private BigDecimal geogRegionId;
  private BigDecimal intervalNumber;
  private BigDecimal orguId;
  /**
   * Built from the CAL_END_DATE text in yyyyMMdd form.
   */
  private ICalendarWrapper periodEnd;
  /**
   * Built from the CAL_START_DATE text in yyyyMMdd form.
   */
  private ICalendarWrapper periodStart;
  private int id;

  /**
   * @return the id
   */
  public int getId() {
    return id;
  }

  /**
   * @param id the id to set
   */
  public void setId(int id) {
    this.id = id;
  }

  /**
   * @return the calendarTypeConstant
   */
  public int getCalendarTypeConstant() {
    return calendarTypeConstant;
  }

  /**
   * @param calendarTypeConstant the calendarTypeConstant to set
   */
  public void setCalendarTypeConstant(int calendarTypeConstant) {
    this.calendarTypeConstant = calendarTypeConstant;
  }

  /**
   * @return the dateBandConstant
   */
  public int getDateBandConstant() {
    return dateBandConstant;
  }

  /**
   * @param dateBandConstant the dateBandConstant to set
   */
  public void setDateBandConstant(int dateBandConstant) {
    this.dateBandConstant = dateBandConstant;
  }

  /**
   * @return the geogRegionId
   */
  public BigDecimal getGeogRegionId() {
    return geogRegionId;
  }

  /**
   * @param geogRegionId the geogRegionId to set
   */
  public void setGeogRegionId(BigDecimal geogRegionId) {
    this.geogRegionId = geogRegionId;
  }

  /**
   * @return the intervalNumber
   */
  public BigDecimal getIntervalNumber() {
    return intervalNumber;
  }

  /**
   * @param intervalNumber the intervalNumber to set
   */
  public void setIntervalNumber(BigDecimal intervalNumber) {
    this.intervalNumber = intervalNumber;
  }

  /**
   * @return the orguId
   */
  public BigDecimal getOrguId() {
    return orguId;
  }

  /**
   * @param orguId the orguId to set
   */
  public void setOrguId(BigDecimal orguId) {
    this.orguId = orguId;
  }

  /**
   * @return the periodEnd
   */
  public ICalendarWrapper getPeriodEnd() {
    return periodEnd;
  }

  /**
   * @param periodEnd the periodEnd to set
   */
  public void setPeriodEnd(ICalendarWrapper periodEnd) {
    this.periodEnd = periodEnd;
  }

  /**
   * @return the periodStart
   */
  public ICalendarWrapper getPeriodStart() {
    return periodStart;
  }

  /**
   * @param periodStart the periodStart to set
   */
  public void setPeriodStart(ICalendarWrapper periodStart) {
    this.periodStart = periodStart;
  }

}
