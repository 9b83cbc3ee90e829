/*
 * Holds one salesperson's sales and refund totals together with the codes that identify them, and
 * writes each change through the lookup given at construction. Each of the four add methods adds
 * to its in-memory running total, then passes the bean, a TOSP column name and the new total to
 * lookup.update. The stored column therefore receives the whole running total, not the increment.
 * The matching BigDecimal field must be set before its add method is called, because a null field
 * throws NullPointerException.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public class TotalSalesPerson implements ITotalSalesPerson {

	/**
	 * Set once by the constructor and never replaced, so every add on this bean writes through the
	 * same lookup.
	 */
	private ITotalSalesPersonLookup lookup;
	/**
	 * id, sourceSystem and destId are only stored and returned; the add methods and toString do
	 * not use them.
	 */
	private BigDecimal id;
	private String companyCode;
	private String storeCode;
	private String tradingDate;
	private String salesPersonCode;
	private String orguType;
	private String productGroupCode;
	private String sourceSystem;
	/**
	 * These four totals are the only fields the add methods change, and each one is paired with a
	 * single TOSP column.
	 */
	private BigDecimal sales;
	private BigDecimal salesTax;
	private BigDecimal refundValue;
	private BigDecimal refundTax;
	private String destId;
	
	public TotalSalesPerson(ITotalSalesPersonLookup lookup) {
		this.lookup = lookup;
	}

	public void addRefundValue(BigDecimal refundValue) throws java.sql.SQLException {
		this.refundValue = this.refundValue.add(refundValue);
		// If refundValue is 10.00, adding 2.50 leaves 12.50 in the field and sends 12.50 for
		// TOSP_REFUND_VALUE.
		lookup.update(this, "TOSP_REFUND_VALUE", this.refundValue);
	}

	public void addRefundTax(BigDecimal refundTax) throws java.sql.SQLException {
		this.refundTax = this.refundTax.add(refundTax);
		lookup.update(this, "TOSP_REFUND_TAX", this.refundTax);
	}

	public void addSalesValue(BigDecimal salesValue) throws java.sql.SQLException {
		// The field is changed before the write, so if update throws, the bean already holds the
		// new total.
		this.sales = sales.add(salesValue);
		lookup.update(this, "TOSP_SALES", this.sales);
	}

	public void addSalesTax(BigDecimal salesTax) throws java.sql.SQLException {
		this.salesTax = this.salesTax.add(salesTax);
		lookup.update(this, "TOSP_SALES_TAX", this.salesTax);
	}

	/**
	 * Returns the lookup.
	 * @return ITotalSalesPersonLookup
	 */
	public ITotalSalesPersonLookup getLookup() {
		return lookup;
	}

	/**
	 * Returns the storeCode.
	 * @return String
	 */
	public String getStoreCode() {
		return storeCode;
	}

	/**
	 * Returns the companyCode.
	 * @return String
	 */
	public String getCompanyCode() {
		return companyCode;
	}

	/**
	 * Returns the date.
	 * @return String
	 */
	public String getDate() {
		// The date is kept in the tradingDate field, which toString also labels tradingDate.
		return tradingDate;
	}

	@Override
	public String toString() {
		// id, sourceSystem and destId are left out, and null fields print as "null".
		String s = "TotalSalesPerson";
		s += " companyCode=" + companyCode;
		s += " storeCode=" + storeCode;
		s += " tradingDate=" + tradingDate;
		s += " orgu type=" + orguType;
		s += " Product Group=" + productGroupCode;
		s += " personCode=" + salesPersonCode;

		s += " sales=" + sales;
		s += " sales tax=" + salesTax;
		s += " refunds=" + refundValue;
		s += " refunds tax=" + refundTax;
		
		return s;
	}

	/**
	 * @return orgu type
	 */
	public String getOrguType() {
		return orguType;
	}

	/**
	 * @return Product Group Code
	 */
	public String getProductGroupCode() {
		return productGroupCode;
	}

	/**
	 * @return Refund tax
	 */
	public BigDecimal getRefundTax() {
		return refundTax;
	}

	/**
	 * @return Value of refunds
	 */
	public BigDecimal getRefundValue() {
		return refundValue;
	}

	/**
	 * @return Value of sales 
	 */
	public BigDecimal getSales() {
		return sales;
	}

	/**
	 * @return Sales person code
	 */
	public String getSalesPersonCode() {
		return salesPersonCode;
	}

	/**
	 * @return Value of sales tax
	 */
	public BigDecimal getSalesTax() {
		return salesTax;
	}

	/**
	 * @return Source System
	 */
	public String getSourceSystem() {
		return sourceSystem;
	}

	/**
	 * @return Id
	 */
	public BigDecimal getId() {
		return id;
	}

	/**
	 * @param string
	 */
	public void setCompanyCode(String string) {
		companyCode = string;
	}

	/**
	 * @param decimal
	 */
	public void setId(BigDecimal decimal) {
		id = decimal;
	}

	/**
	 * @param string
	 */
	public void setOrguType(String string) {
		orguType = string;
	}

	/**
	 * @param string
	 */
	public void setProductGroupCode(String string) {
		productGroupCode = string;
	}

	/**
	 * @param decimal
	 */
	public void setRefundTax(BigDecimal decimal) {
		refundTax = decimal;
	}

	/**
	 * @param decimal
	 */
	public void setRefundValue(BigDecimal decimal) {
		refundValue = decimal;
	}

	/**
	 * @param decimal
	 */
	public void setSales(BigDecimal decimal) {
		sales = decimal;
	}

	/**
	 * @param string
	 */
	public void setSalesPersonCode(String string) {
		salesPersonCode = string;
	}

	/**
	 * @param decimal
	 */
	public void setSalesTax(BigDecimal decimal) {
		salesTax = decimal;
	}

	/**
	 * @param string
	 */
	public void setSourceSystem(String string) {
		sourceSystem = string;
	}

	/**
	 * @param string
	 */
	public void setStoreCode(String string) {
		storeCode = string;
	}

	/**
	 * @param string
	 */
	public void setDate(String string) {
		tradingDate = string;
	}

	public String getDestId() {
		return destId;
	}

	/**
	 * @param string
	 */
	public void setDestId(String string) {
		destId = string;
	}

}
