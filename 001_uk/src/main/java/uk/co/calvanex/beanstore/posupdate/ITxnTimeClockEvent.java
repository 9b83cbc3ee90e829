package uk.co.calvanex.beanstore.posupdate;

import java.math.BigDecimal;

import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTime;

/**
 * This interface is an implementation-free definition of 
 * objects representing a time clock event in a transaction.
 */
public interface ITxnTimeClockEvent {
  
  /**
   * Company code is one of the four key fields of ITxnTimeClockEventLookup.fetchEqual, taken third
   * after store code and till number. Unlike ITxnPoints and ITxnTaxes, this interface extends
   * neither IData nor ICloneable and declares no clone, so a copy has to be built field by field.
   * Effective date and time are a separate LocalDate and LocalTime, and the trading date is a
   * third field apart from both. Role, AUSR and schedule IDs are BigDecimal, so compare them with
   * compareTo: equals also compares scale and treats 5 and 5.0 as different.
   */
  public String getCompanyCode();

  public void setCompanyCode(String newValue);

  /**
   * Returns the store code field
   *
   * @return The value of the store code field
   */
  public String getStoreCode();

  /**
   * Sets the store code field
   *
   * @param newValue Value to set
   */
  public void setStoreCode(String newValue);

  /**
   * Returns the till number field
   *
   * @return The value of the till number field
   */
  public String getTillNumber();

  /**
   * Sets the till number field
   *
   * @param newValue Value to set
   */
  public void setTillNumber(String newValue);

  /**
   * Returns the transaction number field
   *
   * @return The value of the transaction number field
   */
  public int getTransactionNumber();

  /**
   * Sets the transaction number field
   *
   * @param index Value to set
   */
  public void setTransactionNumber(int index);

  /**
   * Returns the effective date field
   *
   * @return The value of the effective date field
   */
  public LocalDate getEffectiveDate();

  /**
   * Sets the effective date field
   *
   * @param index Value to set
   */
  public void setEffectiveDate(LocalDate index);

  /**
   * Returns the effective time field
   *
   * @return The value of the effective time field
   */
  public LocalTime getEffectiveTime();

  /**
   * Sets the effective time field
   *
   * @param index Value to set
   */
  public void setEffectiveTime(LocalTime index);

  /**
   * Returns the role ID field
   *
   * @return The value of the role ID field
   */
  public BigDecimal getRoleId();

  /**
   * Sets the role ID field.
   *
   * @param roleId Value to set
   */
  public void setRoleId(BigDecimal roleId);

  /**
   * Returns the AUSR ID field
   *
   * @return The value of the AUSR ID field
   */
  public BigDecimal getAusrId();

  /**
   * Sets the AUSR ID field.
   *
   * @param ausrId Value to set
   */
  public void setAusrId(BigDecimal ausrId);

  /**
   * Returns the time clock event type field
   *
   * @return The value of the time clock event type field
   */
  public int getTimeClockEventType();

  /**
   * Sets the time clock event type field.
   *
   * @param timeClockEventType Value to set
   */
  public void setTimeClockEventType(int timeClockEventType);

  /**
   * Returns the time clock modify type field
   * 
   * @return The value of the time clock modify type field
   */
  public int getTimeClockModifyType();

  /**
   * Sets the time clock modify type field.
   *
   * @param timeClockModifyType Value to set
   */
  public void setTimeClockModifyType(int timeClockModifyType);

  /**
   * Gets the bulk time field
   * 
   * @return The value of the bulk time field
   */
  public String getBulkTime();

  /**
   * Sets the bulk time field.
   *
   * @param bulkTime Value to set
   */
  public void setBulkTime(String bulkTime);

  /**
   * Returns the schedule ID field
   *
   * @return The value of the schedule ID field
   */
  public BigDecimal getScheduleId();

  /**
   * Sets the schedule ID field.
   *
   * @param scheduleId Value to set
   */
  public void setScheduleId(BigDecimal scheduleId);

  /**
   * Returns the diff field
   *
   * @return The value of the diff field
   */
  public int getDiff();

  /**
   * Sets the diff field.
   *
   * @param newValue Value to set
   */
  public void setDiff(int newValue);

  /**
   * Returns the trading date field
   *
   * @return The value of the trading date field
   */
  public LocalDate getTradingDate();

  /**
   * Sets the trading date field
   *
   * @param index Value to set
   */
  public void setTradingDate(LocalDate index);

}
