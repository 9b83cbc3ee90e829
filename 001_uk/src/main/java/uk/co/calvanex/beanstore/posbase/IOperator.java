package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * An operator record; the operator code is the key IOperatorLookup.fetchEqual takes.
 */
public interface IOperator extends IData
{
  /** Special arg for fetchQuery. */
  public final static int CONTAINS_IN_NAME_OR_CODE = 1 ;
  
  /**
   * The employee code.
   */
  String getOperatorCode();

  /**
   * The employee code.
   */
  void setOperatorCode(String code);

  /**
   * The employee name.
   */
  String getName();
  /**
   * The employee name.
   */
  void setName(String name);
  /**
   * get Mnemonic.
   * @return
   */
  public String getMnemonic() ;
  /**
   * set Mnemonic.
   * @param mnemonic
   */
  public void setMnemonic(String mnemonic) ;
  /**
   * The employee password.
   */
  String getPassword();
  /**
   * The employee password.
   */
  void setPassword(String newPassword);

  /**
   * The time of the last password change, set separately from the getPasswordExpired flag.
   */
  LocalTimestamp getPasswordChanged();

  void setPasswordChanged(LocalTimestamp ts);

  /**
   * set if the employees record still relevant
   */
  boolean getActive();
  /**
   * set if the employees record still relevant
   */
  void setActive(boolean active);
  /**
   * Warning: Does not imply anything about the employee's time clock status.
   */
  boolean getLoggedOn();
  /**
   * Warning: Does not imply anything about the employee's time clock status.
   */
  void setLoggedOn(boolean loggedOn) ;

  String getLanguage();

  void setLanguage(String language);

  boolean getPasswordExpired();

  void setPasswordExpired(boolean expired);

  String getLocaleLanguage();

  void setLocaleLanguage(String localeLanguage);

  String getLocaleCountry();

  void setLocaleCountry(String localeCountry);

  /**
   * Dates use the package's LocalDate and LocalTimestamp types, not java.time.
   */
  LocalDate getDateOfBirth();

  void setDateOfBirth(LocalDate dateOfBirth);
  /**
   * points to the equivalent AppUser on another app.
   */
  BigDecimal getAppUserId();
  /**
   * points to the equivalent AppUser on another app.
   */
  void setAppUserId(BigDecimal appUserId);
  /**
   * Employee rights to logon automatically.
   */
  boolean getAutoLogon();

  void setAutoLogon(boolean autoLogon);

  /**
   * Stored as given; this interface sets no limit on retries.
   */
  void setPasswordRetries(int passwordRetries);

  int getPasswordRetries();

  BigDecimal getDefaultDeptId();

  void setDefaultDeptId(BigDecimal deptID);

  int getBonusPtsLimit();

  void setBonusPtsLimit(int bonusPtsLimit);
    /**
     * Discount percentage allowed.
     */

  public double getDiscPercent();

  /**
   * A plain double percentage; a fixed discount allowance is held separately in getDiscValue as
   * ICurrency.
   */
  void setDiscPercent(double discPercent);
  /**
   * will affect the value the Employee is allowed to Refund.
   */

  public double getRefundLimit();

  /**
   * A double, unlike the ICurrency used for getDiscValue, so the limit is only approximate for
   * currency amounts.
   */
  void setRefundLimit(double refundLimit);
    /**
     * should this employee be required to be on the clock to operate the till
     */

  public boolean getClockInRequired();
  /**
   * should this employee be required to be on the clock to operate the till
   */

  void setClockInRequired(boolean required);

  /**
   * These time clock fields are separate from getLoggedOn, which per its comment says nothing
   * about clock status.
   */
  public LocalTimestamp getTimeClockEventStamp();

  public void setTimeClockEventStamp(LocalTimestamp timeClockEventStamp);

  public int getTimeClockStatus();

  public void setTimeClockStatus(int timeClockStatus);

  /**
   * The role is an int id, while the default department is a BigDecimal id.
   */
  public int getRoleId();

  public void setRoleId(int roleId);

  public LocalDate getLeaveDate();

  public void setLeaveDate(LocalDate leaveDate);

  public LocalDate getStartDate();

  public void setStartDate(LocalDate startDate);

  public String  getLastName();

  public void setLastName(String lastName);

  public String getSecondaryId();

  public void setSecondaryId(String secondaryId);

  public boolean getEmancipated();

  public void setEmancipated(boolean emancipated);
  
  ICurrency getDiscValue();
  
  void setDiscValue(ICurrency discValue);
}
