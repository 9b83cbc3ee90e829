package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * bean wrapper for SUM_TIME_CLOCK record
 *
 */
public class SumTimeClock implements ISumTimeClock{

  /**
   * Fields mirror the SUM_TIME_CLOCK row. The plain setters change only this bean, while the add
   * methods also write the column through the lookup.
   */
  private BigDecimal id;
  private String orguCompanyCode;
  private String orguCode;
  private String tradingDate;
  private int userId;
  private BigDecimal roleId;
  private int type;
  private String actualIn;
  private String actualOut;
  private double actualHours;
  private String adjustedIn;
  private String adjustedOut;
  private double adjustedHours;
  private int inTransactionNumber;
  private int outTransactionNumber;

  private ISumTimeClockLookup lookup; 
  
  /**
   * @param lookup lookup used to write changes of this record back
   */
  public SumTimeClock(ISumTimeClockLookup lookup){
    
    // The lookup must not be null, because every add method calls it.
    this.lookup = lookup;
  
  }

  /**
   * @return Returns the actualHours.
   */
  public double getActualHours() {
    return actualHours;
  }
  /**
   * @param actualHours The actualHours to set.
   */
  public void setActualHours(double actualHours) {
    this.actualHours = actualHours;
  }
  /**
   * @return Returns the actualIn.
   */
  public String getActualIn() {
    return actualIn;
  }
  /**
   * @param actualIn The actualIn to set.
   */
  public void setActualIn(String actualIn) {
    this.actualIn = actualIn;
  }
  /**
   * @return Returns the actualOut.
   */
  public String getActualOut() {
    return actualOut;
  }
  /**
   * @param actualOut The actualOut to set.
   */
  public void setActualOut(String actualOut) {
    this.actualOut = actualOut;
  }
  /**
   * @return Returns the adjustedHours.
   */
  public double getAdjustedHours() {
    return adjustedHours;
  }
  /**
   * @param adjustedHours The adjustedHours to set.
   */
  public void setAdjustedHours(double adjustedHours) {
    this.adjustedHours = adjustedHours;
  }
  /**
   * @return Returns the adjustedIn.
   */
  public String getAdjustedIn() {
    return adjustedIn;
  }
  /**
   * @param adjustedIn The adjustedIn to set.
   */
  public void setAdjustedIn(String adjustedIn) {
    this.adjustedIn = adjustedIn;
  }
  /**
   * @return Returns the adjustedOut.
   */
  public String getAdjustedOut() {
    return adjustedOut;
  }
  /**
   * @param adjustedOut The adjustedOut to set.
   */
  public void setAdjustedOut(String adjustedOut) {
    this.adjustedOut = adjustedOut;
  }
  /**
   * @return Returns the id.
   */
  public BigDecimal getId() {
    return id;
  }
  /**
   * @param id The id to set.
   */
  public void setId(BigDecimal id) {
    this.id = id;
  }
  /**
   * @return Returns the orguCompanyCode.
   */
  public String getOrguCompanyCode() {
    return orguCompanyCode;
  }
  /**
   * @param orguCompanyCode The orguCompanyCode to set.
   */
  public void setOrguCompanyCode(String orguCompanyCode) {
    this.orguCompanyCode = orguCompanyCode;
  }
  /**
   * @return Returns the orguCode.
   */
  public String getOrguCode() {
    return orguCode;
  }
  /**
   * @param orguCode The orguCode to set.
   */
  public void setOrguCode(String orguCode) {
    this.orguCode = orguCode;
  }
  /**
   * @return Returns the roleId.
   */
  public BigDecimal getRoleId() {
    return roleId;
  }
  /**
   * @param roleId The roleId to set.
   */
  public void setRoleId(BigDecimal roleId) {
    this.roleId = roleId;
  }
  /**
   * @return Returns the tradingDate.
   */
  public String getTradingDate() {
    return tradingDate;
  }
  /**
   * @param tradingDate The tradingDate to set.
   */
  public void setTradingDate(String tradingDate) {
    this.tradingDate = tradingDate;
  }
  /**
   * @return Returns the type.
   */
  public int getType() {
    return type;
  }
  /**
   * @param type The type to set.
   */
  public void setType(int type) {
    this.type = type;
  }
  /**
   * @return Returns the userId.
   */
  public int getUserId() {
    return userId;
  }
  /**
   * @param userId The userId to set.
   */
  public void setUserId(int userId) {
    this.userId = userId;
  }
  
  /**
   * Each add method stores the value in the bean and writes that single column at once through the
   * lookup. Despite the name, it replaces the value rather than adding to it: addActualIn("09:00")
   * after "08:30" leaves "09:00".
   */
  public void addActualIn(String value) throws SQLException {
    this.actualIn = value;
    lookup.update(this, "SUTC_ACT_IN", value);
  }

  public void addActualOut(String value) throws SQLException {
    this.actualOut = value;
    lookup.update(this, "SUTC_ACT_OUT", value);
  }
  
  public void addActualHours(double value) throws SQLException {
    this.actualHours = value;
    // update takes an Object, so the hours reach the lookup as a Double, not a BigDecimal.
    lookup.update(this, "SUTC_HOURS", new Double(value));
  }
  
  public void addAdjustedIn(String value) throws SQLException {
    this.adjustedIn = value;
    lookup.update(this, "SUTC_ADJ_IN", value);
  }
  
  public void addAdjustedOut(String value) throws SQLException {
    this.adjustedOut = value;
    lookup.update(this, "SUTC_ADJ_OUT", value);
  }
  
  public void addAdjustedHours(double value) throws SQLException {
    this.adjustedHours = value;
    lookup.update(this, "SUTC_ADJ_HOURS", new Double(value));
  }
  
  public void addInTransactionNumber(int value) throws SQLException {
    this.inTransactionNumber = value;
    // The transaction number reaches the lookup as an Integer. setInTransactionNumber, by
    // contrast, changes only the bean.
    lookup.update(this, "TXHD_TXN_NR_IN", new Integer(value));
  }
  
  public void addOutTransactionNumber(int value) throws SQLException {
    this.outTransactionNumber = value;
    lookup.update(this, "TXHD_TXN_NR_OUT", new Integer(value));
  }

  /**
   * @return Returns the inTransactionNumber.
   */
  public int getInTransactionNumber() {
    return inTransactionNumber;
  }

  /**
   * @param inTransactionNumber The inTransactionNumber to set.
   */
  public void setInTransactionNumber(int inTransactionNumber) {
    // Unlike addInTransactionNumber, this does not write TXHD_TXN_NR_IN.
    this.inTransactionNumber = inTransactionNumber;
  }

  /**
   * @return Returns the outTransactionNumber.
   */
  public int getOutTransactionNumber() {
    return outTransactionNumber;
  }

  /**
   * @param outTransactionNumber The outTransactionNumber to set.
   */
  public void setOutTransactionNumber(int outTransactionNumber) {
    this.outTransactionNumber = outTransactionNumber;
  }

}
