package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * Getters/setters for the database tables <code>DW_OPER_SUMMARY</code> and <code>DW_TILL_SUMMARY</code>.
 *
 * @see ITotDwOperTillSummaryLookup
 */
public interface ITotDwOperTillSummary
{
	/**
	 * The record type of a <code>DW_OPER_SUMMARY</code> record.
	 */
	public final byte DW_OPER_SUMMARY_RECORD = 0;
	/**
	 * The record type of a <code>DW_TILL_SUMMARY</code> record.
	 */
	public final byte DW_TILL_SUMMARY_RECORD = 1;
	/**
	 * Getter.
	 * @return The type of entry.
	 */
	public byte getRecordType();
	/**
	 * Setter.
	 * @param recordType the type of entry.
	 */
	public void setRecordType( byte recordType );
	/**
	 * For use with small amounts only, e.g. quantity sold.
	 *
	 * @param columnName	The name of table column to update.
	 * @param columnValue	The value to add.
	 * @param periodType	The period type.
	 * @throws SQLException If data access exception occurs.
	 */
	public void update( String columnName, Object columnValue, int periodType ) throws SQLException;
	/**
	 * Returns the requested calendar component for the field.
	 *
	 * @param calendarComponent The period type (i.e. Calendar.WEEK_OF_YEAR) for the entry.
	 * @return The calendar component value.
	 */
	public String getCalendarComponent( int calendarComponent );
	/**
	 * Sets the requested calendar component for the field.
	 *
	 * @param calendarComponent The period type (i.e. Calendar.WEEK_OF_YEAR) for the entry.
	 * @param value 		The calendar component value.
	 */
	public void setCalendarComponent( int calendarComponent, String value );
	/**
	 * Getter.
	 * @return The value for the <code>CMPY_CODE</code> field.
	 */
	public String getCompanyCode();
	/**
	 * Setter.
	 * @param companyCode The value for the <code>CMPY_CODE</code> field.
	 */
	public void setCompanyCode( String companyCode );
	/**
	 * Getter.
	 * @return The value for the <code>ORGU_CODE</code> field.
	 */
	public String getOrguCode();
	/**
	 * Setter.
	 * @param orguCode The value for the <code>ORGU_CODE</code> field.
	 */
	public void setOrguCode( String orguCode );
	/**
	 * Getter.
	 * [<code>DW_TILL_SUMMARY</code> = <code>TILL_CODE</code>]
	 *
	 * @return The value for the operator code field.
	 */
	public String getOperTillCode();
	/**
	 * Setter.
	 * [<code>DW_TILL_SUMMARY</code> = <code>TILL_CODE</code>]
	 *
	 * @param operTillCode	The operator code.
	 */
	public void setOperTillCode( String operTillCode );
	/**
	 * Getter.
	 * [<code>DW_TILL_SUMMARY</code> field not used.]
	 *
	 * @return The value for the operator name field.
	 */
	public String getOperTillName();
	/**
	 * Setter.
	 * [<code>DW_TILL_SUMMARY</code> field not used.]
	 *
	 * @param operTillName	The value for the operator name field.
	 */
	public void setOperTillName( String operTillName );
	/**
	 * Getter.
	 * @return The value for the sales value field.
	 */
	public BigDecimal getTotSalesValue();
	/**
	 * Setter.
	 * @param totSalesValue The value for the sales value field.
	 */
	public void setTotSalesValue( BigDecimal totSalesValue );
	/**
	 * Getter.
	 * @return The quantity of sales entries associated with the correspond field.
	 */
	public BigDecimal getTotSalesQty();
	/**
	 * Setter.
	 * @param totSalesQty	The quantity of sales entries associated with the correspond field.
	 */
	public void setTotSalesQty( BigDecimal totSalesQty );
	/**
	 * Getter.
	 * @return The quantity returns/refunds associated with the corresponding field.
	 */
	public BigDecimal getTotRefundQty();
	/**
	 * Setter.
	 * @param totRefundQty The quantity returns/refunds associated with the corresponding field.
	 */
	public void setTotRefundQty( BigDecimal totRefundQty );
	/**
	 * Getter.
	 * @return The value of returns/refunds associated with the correspond field.
	 */
	public BigDecimal getTotRefundValue();
	/**
	 * Setter.
	 * @param totRefundValue The value of returns/refunds associated with the correspond field.
	 */
	public void setTotRefundValue( BigDecimal totRefundValue );
	/**
	 * Getter.
	 * @return The quantity of voids associated with the correspond field.
	 */
	public BigDecimal getTotVoidQty();
	/**
	 * Setter.
	 * @param totVoidQty The quantity of voids associated with the correspond field.
	 */
	public void setTotVoidQty( BigDecimal totVoidQty );
	/**
	 * Getter.
	 * @return The value of voids associated with the correspond field.
	 */
	public BigDecimal getTotVoidValue();
	/**
	 * Setter.
	 * @param totVoidValue The value of voids associated with the correspond field.
	 */
	public void setTotVoidValue( BigDecimal totVoidValue );
	/**
	 * Getter.
	 * @return The quantity of post voids associated with the correspond field.
	 */
	public BigDecimal getTotPostVoidQty();
	/**
	 * Setter.
	 * @param totPostVoidQty The quantity of post voids associated with the correspond field.
	 */
	public void setTotPostVoidQty( BigDecimal totPostVoidQty );
	/**
	 * Getter.
	 * @return The value of post voids associated with the correspond field.
	 */
	public BigDecimal getTotPostVoidVal();
	/**
	 * Setter.
	 * @param totPostVoidVal The value of post voids associated with the correspond field.
	 */
	public void setTotPostVoidVal( BigDecimal totPostVoidVal );
	/**
	 * Getter.
	 * @return The quantity of price overrides associated with the correspond field.
	 */
	public BigDecimal getTotPrcOvrdQty();
	/**
	 * Setter.
	 * @param totPrcOvrdQty The quantity of price overrides associated with the correspond field.
	 */
	public void setTotPrcOvrdQty( BigDecimal totPrcOvrdQty );
	/**
	 * Getter.
	 * @return The value of price override associated with the correspond field.
	 */
	public BigDecimal getTotPrcOvrdValue();
	/**
	 * Setter.
	 * @param totPrcOvrdValue The value of price override associated with the correspond field.
	 */
	public void setTotPrcOvrdValue( BigDecimal totPrcOvrdValue );
	/**
	 * Getter.
	 * @return The quantity of payins associated with the correspond field.
	 */
	public BigDecimal getTotPayinQty();
	/**
	 * Setter.
	 * @param totPayinQty The quantity of payins associated with the correspond field.
	 */
	public void setTotPayinQty( BigDecimal totPayinQty );
	/**
	 * Getter.
	 * @return The value of payins associated with the correspond field.
	 */
	public BigDecimal getTotPayinValue();
	/**
	 * Setter.
	 * @param totPayinValue	The value of payins associated with the correspond field.
	 */
	public void setTotPayinValue( BigDecimal totPayinValue );
	/**
	 * Getter.
	 * @return The quantity of payouts associated with the correspond field.
	 */
	public BigDecimal getTotPayoutQty();
	/**
	 * Setter.
	 * @param totPayoutQty The quantity of payouts associated with the correspond field.
	 */
	public void setTotPayoutQty( BigDecimal totPayoutQty );
	/**
	 * Getter.
	 * @return The value of payouts associated with the correspond field.
	 */
	public BigDecimal getTotPayoutValue();
	/**
	 * Setter.
	 * @param totPayoutValue The value of payouts associated with the correspond field.
	 */
	public void setTotPayoutValue( BigDecimal totPayoutValue );
	/**
	 * Getter.
	 * @return The quantity of no sales associated with the correspond field.
	 */
	public BigDecimal getTotNosaleQty();
	/**
	 * Setter.
	 * @param totNosaleQty The quantity of no sales associated with the correspond field.
	 */
	public void setTotNosaleQty( BigDecimal totNosaleQty );
	/**
	 * Getter.
	 * @return The value of no sales associated with the correspond field.
	 */
	public BigDecimal getTotNosaleValue();
	/**
	 * Setter.
	 * @param totNosaleValue The value of no sales associated with the correspond field.
	 */
	public void setTotNosaleValue( BigDecimal totNosaleValue );
	/**
	 * Getter.
	 * @return The quantity of items sold associated with the correspond field.
	 */
	public BigDecimal getTotSaleItemQty();
	/**
	 * Setter.
	 * @param totSaleItemQty The quantity of items sold associated with the correspond field.
	 */
	public void setTotSaleItemQty( BigDecimal totSaleItemQty );
	/**
	 * Getter.
	 * @return The value of items sold associated with the correspond field.
	 */
	public BigDecimal getTotSaleItemVal();
	/**
	 * Setter.
	 * @param totSaleItemVal The value of items sold associated with the correspond field.
	 */
	public void setTotSaleItemVal( BigDecimal totSaleItemVal );
	/**
	 * Getter.
	 * @return The quantity of items refunded associated with the correspond field.
	 */
	public BigDecimal getTotRetnItemQty();
	/**
	 * Setter.
	 * @param totRetnItemQty The quantity of items refunded associated with the correspond field.
	 */
	public void setTotRetnItemQty( BigDecimal totRetnItemQty );
	/**
	 * Getter.
	 * @return The value of items refunded associated with the correspond field.
	 */
	public BigDecimal getTotRetnItemVal();
	/**
	 * Setter.
	 * @param totRetnItemVal The value of items refunded associated with the correspond field.
	 */
	public void setTotRetnItemVal( BigDecimal totRetnItemVal );
	/**
	 * Getter.
	 * @return The quantity of items voided associated with the correspond field.
	 */
	public BigDecimal getTotVoidItemQty();
	/**
	 * Setter.
	 * @param totVoidItemQty The quantity of items voided associated with the correspond field.
	 */
	public void setTotVoidItemQty( BigDecimal totVoidItemQty );
	/**
	 * Getter.
	 * @return The value of items voided associated with the correspond field.
	 */
	public BigDecimal getTotVoidItemVal();
	/**
	 * Setter.
	 * @param totVoidItemVal The value of items voided associated with the correspond field.
	 */
	public void setTotVoidItemVal( BigDecimal totVoidItemVal );
	/**
	 * Getter.
	 * [<code>DW_TILL_SUMMARY</code> field not used.]
	 *
	 * @return The float value associated with the correspond field.
	 */
	public BigDecimal getTotFloatValue();
	/**
	 * Setter.
	 * [<code>DW_TILL_SUMMARY</code> field not used.]
	 *
	 * @param totFloatValue The float value associated with the correspond field.
	 */
	public void setTotFloatValue( BigDecimal totFloatValue );
	/**
	 * Getter.
	 * [<code>DW_TILL_SUMMARY</code> field not used.]
	 *
	 * @return The duration of the login as a decimal hour.
	 */
	public BigDecimal getLoginDuration();
	/**
	 * Setter.
	 * [<code>DW_TILL_SUMMARY</code> field not used.]
	 *
	 * @param loginDuration The durationof the login as a decimal hour.
	 */
	public void setLoginDuration( BigDecimal loginDuration );
	/**
	 * Getter.
	 * [<code>DW_TILL_SUMMARY</code> field not used.]
	 *
	 * @return The number of items keyed.
	 */
	public BigDecimal getNrItemsKeyed();
	/**
	 * Setter.
	 * [<code>DW_TILL_SUMMARY</code> field not used.]
	 *
	 * @param nrItemsKeyed The number of items keyed.
	 */
	public void setNrItemsKeyed( BigDecimal nrItemsKeyed );
	/**
	 * Getter.
	 * [<code>DW_TILL_SUMMARY</code> field not used.]
	 *
	 * @return The number of items scanned.
	 */
	public BigDecimal getNrItemsScanned();
	/**
	 * Setter.
	 * [<code>DW_TILL_SUMMARY</code> field not used.]
	 *
	 * @param nrItemsScanned The number of items scanned.
	 */
	public void setNrItemsScanned( BigDecimal nrItemsScanned );
}
