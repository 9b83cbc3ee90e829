/*
 * Holds one operator-or-till summary row in memory: a key, an optional name and twenty-six numeric
 * totals. The lookup class builds these objects through fetch or create, passing itself as the
 * lookup. A later call to update(field, value, index) hands the object back to that lookup. The
 * lookup rebuilds the row's key from the getters and writes one column. The recordType value picks
 * which table and till-code column the lookup uses, so it must be set before any update.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public class TotDwOperTillSummary implements ITotDwOperTillSummary {

  /**
   * Used by the lookup as an index into its table-name and till-code column-name arrays. It is 0
   * until setRecordType runs, so an update made before then goes to the first table.
   */
  protected byte recordType;
  
  /**
   * Receives every update call. The lookup's fetch and create pass themselves here, so changes go
   * back through the same lookup that made the object.
   */
  protected ITotDwOperTillSummaryLookup lookup;

  /*
   * Primary key
   */
  protected String companyCode;
  protected String orguCode;
  /**
   * Twelve slots, one for each entry of the lookup's CALENDAR_COLUMN_NAMES, in the same order.
   * Fetch and create fill only slot iCol and leave the rest null, so the same index must be passed
   * to update.
   */
  protected String[] calendar = new String[12];
  /**
   * Compared against the till-code column that recordType selects, not a fixed column.
   */
  protected String operTillCode;
  
  /**
   * Secondary columns
   */
  private String operTillName;
    
  /**
   * Data
   */
  private BigDecimal totSalesValue;
  /**
   * After fetch, any of these totals can be null where the database column is NULL. After create,
   * each one starts at the lookup's shared ZERO.
   */
  private BigDecimal totSalesQty;
  private BigDecimal totRefundQty;
  private BigDecimal totRefundValue;
  private BigDecimal totVoidQty;
  private BigDecimal totVoidValue;
  private BigDecimal totPostVoidQty;
  private BigDecimal totPostVoidVal;
  private BigDecimal totPrcOvrdQty;
  private BigDecimal totPrcOvrdValue;
  private BigDecimal totPayinQty;
  private BigDecimal totPayinValue;
  private BigDecimal totPayoutQty;
  private BigDecimal totPayoutValue;
  private BigDecimal totNosaleQty;
  private BigDecimal totNosaleValue;
  private BigDecimal totSaleItemQty;
  private BigDecimal totSaleItemVal;
  private BigDecimal totRetnItemQty;
  private BigDecimal totRetnItemVal;
  private BigDecimal totVoidItemQty;
  private BigDecimal totVoidItemVal;
  private BigDecimal totFloatValue;
  private BigDecimal loginDuration;
  private BigDecimal nrItemsKeyed;
  private BigDecimal nrItemsScanned;
  
  /**
   * Constructors
   */
  public TotDwOperTillSummary(ITotDwOperTillSummaryLookup lookup) {
    // The lookup is not checked here. A null lookup only fails once update is called with a
    // non-null value.
    this.lookup = lookup;
  }
  
  public byte getRecordType() {
    return recordType;
  }

  public void setRecordType(byte recordType) {
    this.recordType = recordType;
  }

  /**
   * Updating method
   */
  public void update(String field, Object value, int index) throws SQLException {
    // A null value is dropped without a call or an error, so a column cannot be cleared this way.
    // The lookup writes straight to the database and never touches this object's fields. A caller
    // that wants the two to agree must also call the matching setter. If index points at a
    // calendar slot that was never filled, the lookup leaves that calendar column out of its where
    // clause.
    if (value != null) lookup.update(this, field, value, index);
  }

  /*
   * Get/set methods
   */
  public String getCalendarComponent(int index) {
    // Any index outside 0..11 throws ArrayIndexOutOfBoundsException, in the getter and in the
    // setter below.
    return calendar[index];
  }
  public void setCalendarComponent(int index, String calendarComponent) {
    calendar[index] = calendarComponent;
  }
    
  public String getCompanyCode() {
    return companyCode;
  }
  public void setCompanyCode(String companyCode) {
    this.companyCode = companyCode;
  }
  
  public String getOrguCode() {
    return orguCode;
  }
  public void setOrguCode(String orguCode) {
    this.orguCode = orguCode;
  }
  
  public String getOperTillCode() {
    return operTillCode;
  }
  public void setOperTillCode(String operTillCode) {
    this.operTillCode = operTillCode;
  }

  /**
   * Only create fills the name. Fetch does not select it, so a fetched object keeps null here.
   */
  public String getOperTillName() {
    return operTillName;
  }
  public void setOperTillName(String operTillName) {
    this.operTillName = operTillName;
  }
  
  public BigDecimal getTotSalesValue() {
    return totSalesValue;
  }
  /**
   * The setters store the reference they are given. Because BigDecimal is immutable, many objects
   * can hold the same ZERO instance without affecting each other.
   */
  public void setTotSalesValue(BigDecimal totSalesValue) {
    this.totSalesValue = totSalesValue;
  }
    
  public BigDecimal getTotSalesQty() {
    return totSalesQty;
  }
  public void setTotSalesQty(BigDecimal totSalesQty) {
    this.totSalesQty = totSalesQty;
  } 
  
  public BigDecimal getTotRefundQty() {
    return totRefundQty;
  }
  public void setTotRefundQty(BigDecimal totRefundQty) {
    this.totRefundQty = totRefundQty;
  }    
  
  public BigDecimal getTotRefundValue() {
    return totRefundValue;
  }
  public void setTotRefundValue(BigDecimal totRefundValue) {
    this.totRefundValue = totRefundValue;
  }  
  
  public BigDecimal getTotVoidQty() {
    return totVoidQty;
  }
  public void setTotVoidQty(BigDecimal totVoidQty) {
    this.totVoidQty = totVoidQty;
  }  
  
  public BigDecimal getTotVoidValue() {
    return totVoidValue;
  }
  public void setTotVoidValue(BigDecimal totVoidValue) {
    this.totVoidValue = totVoidValue;
  } 
  
  public BigDecimal getTotPostVoidQty() {
    return totPostVoidQty;
  }
  public void setTotPostVoidQty(BigDecimal totPostVoidQty) {
    this.totPostVoidQty = totPostVoidQty;
  }  
  
  public BigDecimal getTotPostVoidVal() {
    return totPostVoidVal;
  }
  public void setTotPostVoidVal(BigDecimal totPostVoidVal) {
    this.totPostVoidVal = totPostVoidVal;
  }  
  
  public BigDecimal getTotPrcOvrdQty() {
    return totPrcOvrdQty;
  }
  public void setTotPrcOvrdQty(BigDecimal totPrcOvrdQty) {
    this.totPrcOvrdQty = totPrcOvrdQty;
  }  
  
  public BigDecimal getTotPrcOvrdValue() {
    return totPrcOvrdValue;
  }
  public void setTotPrcOvrdValue(BigDecimal totPrcOvrdValue) {
    this.totPrcOvrdValue = totPrcOvrdValue;
  }  
  
  public BigDecimal getTotPayinQty() {
    return totPayinQty;
  }
  public void setTotPayinQty(BigDecimal totPayinQty) {
    this.totPayinQty = totPayinQty;
  }  
  
  public BigDecimal getTotPayinValue() {
    return totPayinValue;
  }
  public void setTotPayinValue(BigDecimal totPayinValue) {
    this.totPayinValue = totPayinValue;
  } 
  
  public BigDecimal getTotPayoutQty() {
    return totPayoutQty;
  }
  public void setTotPayoutQty(BigDecimal totPayoutQty) {
    this.totPayoutQty = totPayoutQty;
  }  
  
  public BigDecimal getTotPayoutValue() {
    return totPayoutValue;
  }
  public void setTotPayoutValue(BigDecimal totPayoutValue) {
    this.totPayoutValue = totPayoutValue;
  } 
  
  public BigDecimal getTotNosaleQty() {
    return totNosaleQty;
  }
  public void setTotNosaleQty(BigDecimal totNosaleQty) {
    this.totNosaleQty = totNosaleQty;
  }  
  
  public BigDecimal getTotNosaleValue() {
    return totNosaleValue;
  }
  public void setTotNosaleValue(BigDecimal totNosaleValue) {
    this.totNosaleValue = totNosaleValue;
  } 
  
  public BigDecimal getTotSaleItemQty() {
    return totSaleItemQty;
  }
  public void setTotSaleItemQty(BigDecimal totSaleItemQty) {
    this.totSaleItemQty = totSaleItemQty;
  }  
  
  public BigDecimal getTotSaleItemVal() {
    return totSaleItemVal;
  }
  public void setTotSaleItemVal(BigDecimal totSaleItemVal) {
    this.totSaleItemVal = totSaleItemVal;
  }    
  
  public BigDecimal getTotRetnItemQty() {
    return totRetnItemQty;
  }
  public void setTotRetnItemQty(BigDecimal totRetnItemQty) {
    this.totRetnItemQty = totRetnItemQty;
  }    
  
  public BigDecimal getTotRetnItemVal() {
    return totRetnItemVal;
  }
  public void setTotRetnItemVal(BigDecimal totRetnItemVal) {
    this.totRetnItemVal = totRetnItemVal;
  }    
  
  public BigDecimal getTotVoidItemQty() {
    return totVoidItemQty;
  }
  public void setTotVoidItemQty(BigDecimal totVoidItemQty) {
    this.totVoidItemQty = totVoidItemQty;
  }    
  
  public BigDecimal getTotVoidItemVal() {
    return totVoidItemVal;
  }
  public void setTotVoidItemVal(BigDecimal totVoidItemVal) {
    this.totVoidItemVal = totVoidItemVal;
  }    
  
  public BigDecimal getTotFloatValue() {
    return totFloatValue;
  }
  public void setTotFloatValue(BigDecimal totFloatValue) {
    this.totFloatValue = totFloatValue;
  }    
  
  /**
   * Read from LOGIN_DURATION as a plain BigDecimal. No unit conversion or scaling is applied
   * anywhere.
   */
  public BigDecimal getLoginDuration() {
    return loginDuration;
  }
  public void setLoginDuration(BigDecimal loginDuration) {
    this.loginDuration = loginDuration;
  }    
    
  public BigDecimal getNrItemsKeyed() {
    return nrItemsKeyed;
  }
  public void setNrItemsKeyed(BigDecimal nrItemsKeyed) {
    this.nrItemsKeyed = nrItemsKeyed;
  }    
  
  public BigDecimal getNrItemsScanned() {
    return nrItemsScanned;
  }
  public void setNrItemsScanned(BigDecimal nrItemsScanned) {
    this.nrItemsScanned = nrItemsScanned;
  }    
  
}
