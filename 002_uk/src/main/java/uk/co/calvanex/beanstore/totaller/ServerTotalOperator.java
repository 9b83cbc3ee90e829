/*
 * Holds the running per-operator totals for one company code, store code, trading date and
 * operator code, and passes each change on to its lookup as a column name and a value. Every add
 * method adds its argument to one field in memory, then gives the lookup the new running total for
 * a TOOP_ column, so the column is overwritten with the total rather than incremented. Money
 * amounts and item quantities are BigDecimal and are summed with BigDecimal.add; transaction
 * counts are int and are wrapped in a new BigDecimal for the write. All starting totals come in
 * through the constructor.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public class ServerTotalOperator implements IServerTotalOperator {

	/**
	 * Each add method calls update on this lookup, passing this object, a column name and the new
	 * total.
	 */
	private IServerTotalOperatorLookup lookup;
	private String companyCode;
	private String storeCode;
	private String tradingDate;
	private String operatorCode;
	/**
	 * Money totals; the constructor stores them as given, so each must be non-null before its add
	 * method is called, or add throws NullPointerException.
	 */
	private BigDecimal sales;
	private BigDecimal refunds;
	/**
	 * Transaction counts, held as int and written as BigDecimal.
	 */
	private int noSales;
	private int voids;
	private BigDecimal floatValue;
	private int payedQuantity;
	private BigDecimal payedValue;
	private int payInQuantity;
	private BigDecimal payInValue;
	private int refundQuantity;
	private int salesQuantity;
	private BigDecimal voidsValue;
	/**
	 * Item quantities are BigDecimal, not int, and are added with BigDecimal.add like the money
	 * values.
	 */
	private BigDecimal saleItemQuantity;
	private BigDecimal saleItemValue;
	private BigDecimal returnItemQuantity;
	private BigDecimal returnItemValue;
	private BigDecimal voidItemQuantity;
	private BigDecimal voidItemValue;
	private int postVoidQuantity;
	private BigDecimal postVoidValue;

	/**
	 * Parameter order differs from field order: salesQuantity is the eighth argument, between
	 * refunds and noSales, so callers must follow this signature rather than the field list.
	 */
	public ServerTotalOperator(
		IServerTotalOperatorLookup lookup,
		String companyCode,
		String storeCode,
		String tradingDate,
		String operatorCode,
		BigDecimal sales,
		BigDecimal refunds,
		int salesQuantity,
		int noSales,
		int voids,
		BigDecimal floatValue,
		int payedQuantity,
		BigDecimal payedValue,
		int payInQuantity,
		BigDecimal payInValue,
		int refundQuantity,
		BigDecimal voidsValue,
		BigDecimal saleItemQuantity,
		BigDecimal saleItemValue,
		BigDecimal returnItemQuantity,
		BigDecimal returnItemValue,
		BigDecimal voidItemQuantity,
		BigDecimal voidItemValue,
		int postVoidQuantity,
		BigDecimal postVoidValue
	) {
		this.lookup = lookup;
		this.companyCode = companyCode;
		this.storeCode = storeCode;
		this.tradingDate = tradingDate;
		this.operatorCode = operatorCode;
		this.sales = sales;
		this.refunds = refunds;
		this.noSales = noSales;
		this.salesQuantity = salesQuantity;
		this.voids = voids;
		this.floatValue = floatValue;
		this.payedQuantity = payedQuantity;
		this.payedValue = payedValue;
		this.payInQuantity = payInQuantity;
		this.payInValue = payInValue;
		this.refundQuantity = refundQuantity;
		this.voidsValue = voidsValue;
		this.saleItemQuantity = saleItemQuantity;
		this.saleItemValue = saleItemValue;
		this.returnItemQuantity = returnItemQuantity;
		this.returnItemValue = returnItemValue;
		this.voidItemQuantity = voidItemQuantity;
		this.voidItemValue = voidItemValue;
		this.postVoidQuantity = postVoidQuantity;
		this.postVoidValue = postVoidValue;
	}
	public void addFloatValue(BigDecimal value) throws SQLException {
		// Example: floatValue 50.00 plus 20.00 gives 70.00, and 70.00 replaces TOOP_FLOAT_VALUE.
		// If update throws, floatValue already holds 70.00.
		floatValue = floatValue.add(value);
		lookup.update(this, "TOOP_FLOAT_VALUE", floatValue);
	}
	public void addNoSales(int count) throws SQLException {
		// Example: noSales 3 plus 2 gives 5, written as new BigDecimal(5); the int sum wraps to a
		// negative number past Integer.MAX_VALUE.
		noSales += count;
		lookup.update(this, "TOOP_TOT_NO_SALES", new BigDecimal(noSales));
	}
	public void addSalesQuantity(int count) throws SQLException {
		salesQuantity += count;
		lookup.update(this, "TOOP_TOT_SALES_QTY", new BigDecimal(salesQuantity));
	}
	public void addPayedQuantity(int count) throws SQLException {
		payedQuantity += count;
		lookup.update(this, "TOOP_PAY_OUT_QTY", new BigDecimal(payedQuantity));
	}
	public void addPayedValue(BigDecimal value) throws SQLException {
		payedValue = payedValue.add(value);
		lookup.update(this, "TOOP_PAY_OUT_VALUE", payedValue);
	}
	public void addPayInQuantity(int count) throws SQLException {
		payInQuantity += count;
		lookup.update(this, "TOOP_PAY_IN_QTY", new BigDecimal(payInQuantity));
	}
	public void addPayInValue(BigDecimal value) throws SQLException {
		payInValue = payInValue.add(value);
		lookup.update(this, "TOOP_PAY_IN_VALUE", payInValue);
	}
	public void addRefundQuantity(int count) throws SQLException {
		// Refund count and refund value are kept apart: this adds to refundQuantity, and
		// addRefunds adds to refunds.
		refundQuantity += count;
		lookup.update(this, "TOOP_TOT_REFND_QTY", new BigDecimal(refundQuantity));
	}
	public void addRefunds(BigDecimal value) throws SQLException {
		refunds = refunds.add(value);
		lookup.update(this, "TOOP_TOT_REFUNDS", refunds);
	}
	public void addVoidsValue(BigDecimal value) throws SQLException {
		// voidsValue is the money total for voids; the void count is kept separately in voids by
		// addVoids.
		voidsValue = voidsValue.add(value);
		lookup.update(this, "TOOP_TOT_VOID_VAL", voidsValue);
	}
	public void addSales(BigDecimal value) throws SQLException {
		sales = sales.add(value);
		lookup.update(this, "TOOP_TOT_SALES", sales);
	}
	public void addVoids(int count) throws SQLException {
		voids += count;
		lookup.update(this, "TOOP_TOT_VOIDS", new BigDecimal(voids));
	}
	public void addSaleItemQuantity(BigDecimal count) throws SQLException {
		// A fractional count is kept as given: 2 plus 1.5 stores 3.5.
		saleItemQuantity = saleItemQuantity.add(count);
		lookup.update(this, "TOOP_SALE_ITEM_QTY", saleItemQuantity);
	}
	public void addSaleItemValue(BigDecimal value) throws SQLException {
		saleItemValue = saleItemValue.add(value);
		lookup.update(this, "TOOP_SALE_ITEM_VAL", saleItemValue);
	}
	public void addReturnItemQuantity(BigDecimal count) throws SQLException {
		returnItemQuantity = returnItemQuantity.add(count);
		lookup.update(this, "TOOP_RETN_ITEM_QTY", returnItemQuantity);
	}
	public void addReturnItemValue(BigDecimal value) throws SQLException {
		returnItemValue = returnItemValue.add(value);
		lookup.update(this, "TOOP_RETN_ITEM_VAL", returnItemValue);
	}
	public void addVoidItemQuantity(BigDecimal count) throws SQLException {
		voidItemQuantity = voidItemQuantity.add(count);
		lookup.update(this, "TOOP_VOID_ITEM_QTY", voidItemQuantity);
	}
	public void addVoidItemValue(BigDecimal value) throws SQLException {
		voidItemValue = voidItemValue.add(value);
		lookup.update(this, "TOOP_VOID_ITEM_VAL", voidItemValue);
	}
	public void addPostVoidQuantity(int count) throws SQLException {
		// The post-void count is int like the other counts and is written as a BigDecimal.
		postVoidQuantity += count;
		lookup.update(this, "TOOP_POST_VOID_QTY", new BigDecimal(postVoidQuantity));
	}
	public void addPostVoidValue(BigDecimal value) throws SQLException {
		postVoidValue = postVoidValue.add(value);
		lookup.update(this, "TOOP_POST_VOID_VAL", postVoidValue);
	}

	public BigDecimal getFloatValue() {
		return floatValue;
	}

	public IServerTotalOperatorLookup getLookup() {
		return lookup;
	}

	public int getNoSales() {
		return noSales;
	}

	public int getPayedQuantity() {
		return payedQuantity;
	}

	public BigDecimal getPayedValue() {
		return payedValue;
	}

	public int getPayInQuantity() {
		return payInQuantity;
	}

	public BigDecimal getPayInValue() {
		return payInValue;
	}

	public int getRefundQuantity() {
		return refundQuantity;
	}

	public BigDecimal getRefunds() {
		return refunds;
	}

	public BigDecimal getVoidsValue() {
		return voidsValue;
	}

	public BigDecimal getSales() {
		return sales;
	}

	public int getSalesQuantity() {
		return salesQuantity;
	}

	public String getStoreCode() {
		return storeCode;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	/**
	 * Returns operatorCode; the getter name does not follow the field name.
	 */
	public String getOperator() {
		return operatorCode;
	}

	public String getTradingDate() {
		return tradingDate;
	}

	public int getVoids() {
		return voids;
	}

	public BigDecimal getSaleItemValue() {
		return saleItemValue;
	}

	public BigDecimal getSaleItemQuantity() {
		return saleItemQuantity;
	}

	public BigDecimal getReturnItemValue() {
		return returnItemValue;
	}

	public BigDecimal getReturnItemQuantity() {
		return returnItemQuantity;
	}

	public BigDecimal getVoidItemValue() {
		return voidItemValue;
	}

	public BigDecimal getVoidItemQuantity() {
		return voidItemQuantity;
	}

	public BigDecimal getPostVoidValue() {
		return postVoidValue;
	}

	public int getPostVoidQuantity() {
		return postVoidQuantity;
	}

  /**
   * Lists every field except the lookup, in declaration order.
   */
  public String toString() {
    String s = "ServerTotalOperator";
    s = s + " companyCode=" + companyCode;
    s = s + " storeCode=" + storeCode;
    s = s + " tradingDate=" + tradingDate;
    s = s + " operatorCode=" + operatorCode;
    s = s + " sales=" + sales;
    s = s + " refunds=" + refunds;
    s = s + " noSales=" + noSales;
    s = s + " voids=" + voids;
    s = s + " floatValue=" + floatValue;
    s = s + " payedQuantity=" + payedQuantity;
    s = s + " payedValue=" + payedValue;
    s = s + " payInQuantity=" + payInQuantity;
    s = s + " payInValue=" + payInValue;
    s = s + " refundQuantity=" + refundQuantity;
    s = s + " salesQuantity=" + salesQuantity;
    s = s + " voidsValue=" + voidsValue;
    s = s + " saleItemQuantity=" + saleItemQuantity;
    s = s + " saleItemValue=" + saleItemValue;
    s = s + " returnItemQuantity=" + returnItemQuantity;
    s = s + " returnItemValue=" + returnItemValue;
    s = s + " voidItemQuantity=" + voidItemQuantity;
    s = s + " voidItemValue=" + voidItemValue;
    s = s + " postVoidQuantity=" + postVoidQuantity;
    s = s + " postVoidValue=" + postVoidValue;

    return s;
  }


}
