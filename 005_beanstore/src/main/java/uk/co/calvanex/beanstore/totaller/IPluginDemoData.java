/*
 * Accumulator record identified by company, store, till and trading date. It collects counts and
 * amounts for sales, refunds, voids, post voids, discounts, float, pay-ins, payed items, goodwill
 * cash and additional refunds. Each add method takes an increment and declares SQLException, so
 * changes may be written out as they are made. The getters read back the current figures. The
 * record also hands out its own lookup, which finds records by transaction and writes single
 * columns.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface IPluginDemoData {

	/**
	 * Counts take int and amounts take BigDecimal. The exception is the item quantities, which are
	 * BigDecimal, so fractional quantities fit.
	 */
	public void addFloatValue(BigDecimal pValue) throws SQLException;
	public void addNoSales(int pValue) throws SQLException;
	public void addSalesQuantity(int pValue) throws SQLException;
	public void addPayedQuantity(int pValue) throws SQLException;
	public void addPayedValue(BigDecimal pValue) throws SQLException;
	public void addPayInQuantity(int pValue) throws SQLException;
	public void addPayInValue(BigDecimal pValue) throws SQLException;
	public void addRefundQuantity(int pValue) throws SQLException;
	public void addRefunds(BigDecimal pValue) throws SQLException;
	public void addVoidsValue(BigDecimal pValue) throws SQLException;
	public void addSales(BigDecimal pValue) throws SQLException;
	public void addVoids(int pValue) throws SQLException;
	public void addSaleItemQuantity(BigDecimal pValue) throws SQLException;
	public void addSaleItemValue(BigDecimal pValue) throws SQLException;
	public void addReturnItemQuantity(BigDecimal pValue) throws SQLException;
	public void addReturnItemValue(BigDecimal pValue) throws SQLException;
	public void addVoidItemQuantity(BigDecimal pValue) throws SQLException;
	public void addVoidItemValue(BigDecimal pValue) throws SQLException;
	/**
	 * Post voids have an int quantity and a BigDecimal value, matching the pairing of addVoids
	 * with addVoidsValue.
	 */
	public void addPostVoidQuantity(int pValue) throws SQLException;
	public void addPostVoidValue(BigDecimal pValue) throws SQLException;
	public void addStaffDiscValue(BigDecimal pValue) throws SQLException;
	public void addPromDiscValue(BigDecimal pValue) throws SQLException;
	public void addTotalDiscValue(BigDecimal pValue) throws SQLException;
	public void addGoodwillCash(BigDecimal pValue) throws SQLException;
	public void addAdditionalRefund(BigDecimal pValue) throws SQLException;
	/**
	 * getLookup returns the lookup type that finds and updates these records.
	 */
	public BigDecimal getFloatValue();
	public IPluginDemoLookup getLookup();
	public int getNoSales();
	public int getPayedQuantity();
	public BigDecimal getPayedValue();
	public int getPayInQuantity();
	public BigDecimal getPayInValue();
	public int getRefundQuantity();
	public BigDecimal getRefunds();
	public BigDecimal getVoidsValue();
	public BigDecimal getSales();
	public int getSalesQuantity();
	/**
	 * Store, company, till and trading date have no add or set methods, so through this interface
	 * they are read-only.
	 */
	public String getStoreCode();
	public String getCompanyCode();
	public String getTillId();
	public String getTradingDate();
	public int getVoids();
	public BigDecimal getSaleItemValue();
	public BigDecimal getSaleItemQuantity();
	public BigDecimal getReturnItemValue();
	public BigDecimal getReturnItemQuantity();
	public BigDecimal getVoidItemValue();
	public BigDecimal getVoidItemQuantity();
	public BigDecimal getPostVoidValue();
	public int getPostVoidQuantity();
	public BigDecimal getStaffDiscValue();
	public BigDecimal getPromDiscValue();
	public BigDecimal getTotalDiscValue();
	public BigDecimal getGoodwillCash();
	public BigDecimal getAdditionalRefund();
}
