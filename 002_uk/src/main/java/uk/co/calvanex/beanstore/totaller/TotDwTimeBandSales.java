package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * One DW_TIMEBAND_SALES row, keyed by company, orgu, start time, time length and one calendar
 * component. Each addTo method adds to the held value, then writes the new running total back
 * through the lookup.
 */
public class TotDwTimeBandSales implements ITotDwTimeBandSales {
	private String companyCode;
	private String orguCode;
	/**
	 * Twelve slots, one for each entry in the lookup's calendarColumnNames. Only the slot for the
	 * component the row was fetched or created with is filled; the others stay null.
	 */
	private String[] calendar = new String[12];
	private String startTime;
	private BigDecimal timeLength;
	private BigDecimal txnCount;
	private BigDecimal itemCount;
	private BigDecimal totNettSales;
	private BigDecimal totGrossSales;
	private BigDecimal totSalesTax;

	private BigDecimal customerCount;

	private ITotDwTimeBandSalesLookup lookup;

	public TotDwTimeBandSales(ITotDwTimeBandSalesLookup lookup) {
		this.lookup = lookup;
	}

	/**
	 * The counters must first be set by fetch or create; a null counter throws
	 * NullPointerException here. The component must be the one the row was loaded with, because it
	 * picks the calendar column in the WHERE clause.
	 */
	public void addToTxnCount(BigDecimal amount, int component) throws java.sql.SQLException {
		// The field changes before the write, so if update throws, the held total already includes
		// the amount.
		txnCount = txnCount.add(amount);
		// Writes the whole new total, not the delta: a count of 5 plus 1 writes 6.
		lookup.update(this, "TXN_COUNT", txnCount, component);
	}

	public void addToCustomerCount(BigDecimal amount, int component) throws java.sql.SQLException {
		customerCount = customerCount.add(amount);
		lookup.update(this, "CUSTOMER_COUNT", customerCount, component);
	}

	public void addToItemCount(BigDecimal amount, int component) throws java.sql.SQLException {
		itemCount = itemCount.add(amount);
		lookup.update(this, "ITEM_COUNT", itemCount, component);
	}

	public void addToTotNettSales(BigDecimal amount, int component) throws java.sql.SQLException {
		// Same pattern as the counts. Money columns start at 0.00, so adding 2.50 writes 2.50.
		totNettSales = totNettSales.add(amount);
		lookup.update(this, "TOT_NETT_SALES", totNettSales, component);
	}

	public void addToTotGrossSales(BigDecimal amount, int component) throws java.sql.SQLException {
		totGrossSales = totGrossSales.add(amount);
		lookup.update(this, "TOT_GROSS_SALES", totGrossSales, component);
	}

	public void addToTotSalesTax(BigDecimal amount, int component) throws java.sql.SQLException {
		totSalesTax = totSalesTax.add(amount);
		lookup.update(this, "TOT_SALES_TAX", totSalesTax, component);
	}

	/**
	 * Gets the companyCode
	 * 
	 * @return Returns a String
	 */
	public String getCompanyCode() {
		return companyCode;
	}

	/**
	 * Sets the companyCode
	 * 
	 * @param companyCode
	 *            The companyCode to set
	 */
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	/**
	 * Gets the orguCode
	 * 
	 * @return Returns a String
	 */
	public String getOrguCode() {
		return orguCode;
	}

	/**
	 * Sets the orguCode
	 * 
	 * @param orguCode
	 *            The orguCode to set
	 */
	public void setOrguCode(String orguCode) {
		this.orguCode = orguCode;
	}

	/**
	 * Gets the startTime
	 * 
	 * @return Returns a String
	 */
	public String getStartTime() {
		return startTime;
	}

	/**
	 * Sets the startTime
	 * 
	 * @param startTime
	 *            The startTime to set
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * Gets the timeLength
	 * 
	 * @return Returns a BigDecimal
	 */
	public BigDecimal getTimeLength() {
		return timeLength;
	}

	/**
	 * Sets the timeLength
	 * 
	 * @param timeLength
	 *            The timeLength to set
	 */
	public void setTimeLength(BigDecimal timeLength) {
		this.timeLength = timeLength;
	}

	/**
	 * Gets the txnCount
	 * 
	 * @return Returns a BigDecimal
	 */
	public BigDecimal getTxnCount() {
		return txnCount;
	}

	/**
	 * Sets the txnCount
	 * 
	 * @param txnCount
	 *            The txnCount to set
	 */
	public void setTxnCount(BigDecimal txnCount) {
		this.txnCount = txnCount;
	}

	/**
	 * Gets the customerCount
	 * 
	 * @return Returns a BigDecimal
	 */
	public BigDecimal getCustomerCount() {
		return customerCount;
	}

	/**
	 * Sets the customerCount
	 * 
	 * @param customerCount
	 *            The customerCount to set
	 */
	public void setCustomerCount(BigDecimal customerCount) {
		this.customerCount = customerCount;
	}

	/**
	 * Gets the itemCount
	 * 
	 * @return Returns a BigDecimal
	 */
	public BigDecimal getItemCount() {
		return itemCount;
	}

	/**
	 * Sets the itemCount
	 * 
	 * @param itemCount
	 *            The itemCount to set
	 */
	public void setItemCount(BigDecimal itemCount) {
		this.itemCount = itemCount;
	}

	/**
	 * Gets the totNettSales
	 * 
	 * @return Returns a BigDecimal
	 */
	public BigDecimal getTotNettSales() {
		return totNettSales;
	}

	/**
	 * Sets the totNettSales
	 * 
	 * @param totNettSales
	 *            The totNettSales to set
	 */
	public void setTotNettSales(BigDecimal totNettSales) {
		this.totNettSales = totNettSales;
	}

	/**
	 * Gets the totGrossSales
	 * 
	 * @return Returns a BigDecimal
	 */
	public BigDecimal getTotGrossSales() {
		return totGrossSales;
	}

	/**
	 * Sets the totGrossSales
	 * 
	 * @param totGrossSales
	 *            The totGrossSales to set
	 */
	public void setTotGrossSales(BigDecimal totGrossSales) {
		this.totGrossSales = totGrossSales;
	}

	/**
	 * Gets the totSalesTax
	 * 
	 * @return Returns a BigDecimal
	 */
	public BigDecimal getTotSalesTax() {
		return totSalesTax;
	}

	/**
	 * Sets the totSalesTax
	 * 
	 * @param totSalesTax
	 *            The totSalesTax to set
	 */
	public void setTotSalesTax(BigDecimal totSalesTax) {
		this.totSalesTax = totSalesTax;
	}

	/**
	 * Gets the calendarComponent
	 * 
	 * @return Returns a String
	 */
	public String getCalendarComponent(int component) {
		// The component must be 0 to 11, otherwise ArrayIndexOutOfBoundsException.
		return calendar[component];
	}

	/**
	 * Sets the calendarComponent
	 * 
	 * @param calendarComponent
	 *            The calendarComponent to set
	 */
	public void setCalendarComponent(int component, String calendarComponent) {
		this.calendar[component] = calendarComponent;
	}

}
