/*
 * Holds the running totals of one till for one company, store and trading date, and keeps them in
 * step with a database row through an IServerTotalTillLookup. Each add method adds its argument to
 * the in-memory total, then passes the new total (not the increment) to lookup.update along with a
 * TOTI_ column name. The row column is therefore overwritten with the full figure on every call.
 * Getters return the in-memory values. Discount, goodwill, additional refund and cash tip totals
 * may start as null and count as zero on their first add; the other totals have no null guard.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * Implementation of <code>IServerTotalTill</code>.
 * 
 * 
 */
public class ServerTotalTill implements IServerTotalTill {

	/**
	 * Write path for the add methods: each one passes this object and one column name to update.
	 */
	private IServerTotalTillLookup lookup;

	/**
	 * The four key values have no setters, so they stay as constructed.
	 */
	private String companyCode;
	private String storeCode;
	private String tradingDate;
	private String tillId;
	private BigDecimal sales;
	private BigDecimal refunds;
	/**
	 * int counters wrap around past Integer.MAX_VALUE.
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
	 * Item quantities are BigDecimal, so they can hold fractional amounts; postVoidQuantity below
	 * stays an int.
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
	 * These may be null after construction. The matching add method replaces null with ZERO before
	 * adding; until then the getter returns null.
	 */
	private BigDecimal staffDiscValue;
	private BigDecimal promDiscValue;
	private BigDecimal totalDiscValue;
	
	private BigDecimal goodwillCash;
	private BigDecimal additionalRefund;
	private BigDecimal cashTipValuePaidOut;
	/**
	 * Integer rather than int, so that it can be null like the BigDecimal tip value.
	 */
	private Integer cashTipValuePaidOutQty;

	/**
	 * Scale-zero zero used to seed null totals. An add keeps the scale of its operand, e.g.
	 * ZERO.add(2.50) gives 2.50.
	 */
	private final static BigDecimal ZERO = new BigDecimal(0);
	
	/**
	 * Construct a ServerTotalTill
	 */
	public ServerTotalTill(IServerTotalTillLookup lookup, String companyCode,
			String storeCode, String tradingDate, String tillId, BigDecimal sales,
			BigDecimal refunds, int salesQuantity, int noSales, int voids, BigDecimal floatValue,
			int payedQuantity, BigDecimal payedValue, int payInQuantity,
			BigDecimal payInValue, int refundQuantity, BigDecimal voidsValue, BigDecimal saleItemQuantity, BigDecimal saleItemValue,
			BigDecimal returnItemQuantity, BigDecimal returnItemValue, BigDecimal voidItemQuantity, BigDecimal voidItemValue,
			int postVoidQuantity, BigDecimal postVoidValue, BigDecimal staffDiscValue
			, BigDecimal promDiscValue, BigDecimal totalDiscValue, BigDecimal goodwillCash, BigDecimal additionalRefund,
			BigDecimal cashTipPaid, Integer cashTipPaidQty) {

		// Parameter order differs from field order: salesQuantity follows refunds, and cashTipPaid
		// and cashTipPaidQty fill cashTipValuePaidOut and cashTipValuePaidOutQty. Every value is
		// stored as given, without null checks.
		this.lookup = lookup;

		this.companyCode = companyCode;
		this.storeCode = storeCode;
		this.tradingDate = tradingDate;
		this.tillId = tillId;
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
		
		this.staffDiscValue = staffDiscValue;
		this.promDiscValue = promDiscValue;
		this.totalDiscValue = totalDiscValue;
		
		this.goodwillCash = goodwillCash;
		this.additionalRefund = additionalRefund;
		this.cashTipValuePaidOut = cashTipPaid;
		this.cashTipValuePaidOutQty = cashTipPaidQty;
	}

	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addFloatValue(BigDecimal)
	 */
	public void addFloatValue(BigDecimal value) throws SQLException {
		// The field changes before the write, so if update throws SQLException the object already
		// holds the new sum. A null floatValue or argument throws NullPointerException. Example:
		// 100.00 plus 25.50 stores 125.50 and writes 125.50 to TOTI_TOT_FLOAT_VAL.
		floatValue = floatValue.add(value);
		lookup.update(this, "TOTI_TOT_FLOAT_VAL", floatValue);
	}

	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addNoSales(int)
	 */
	public void addNoSales(int count) throws SQLException {
		// The counter is boxed because update takes an Object. Example: noSales 4 plus count 2
		// writes 6. A negative count lowers the total.
		noSales += count;
		lookup.update(this, "TOTI_TOT_NO_SALES", new Integer(noSales));
	}

	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addSalesQuantity(int)
	 */
	public void addSalesQuantity(int count) throws SQLException {
		// Same pattern as addNoSales; the full salesQuantity, not count, is written.
		salesQuantity += count;
		lookup.update(this, "TOTI_TOT_SALES_QTY", new Integer(salesQuantity));
	}

	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addPayedQuantity(int)
	 */
	public void addPayedQuantity(int count) throws SQLException {
		payedQuantity += count;
		lookup.update(this, "TOTI_TOT_PAYED_QTY", new Integer(payedQuantity));
	}

	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addPayedValue(BigDecimal)
	 */
	public void addPayedValue(BigDecimal value) throws SQLException {
		// No null guard here: a null payedValue from the constructor makes this throw
		// NullPointerException before any write.
		payedValue = payedValue.add(value);
		lookup.update(this, "TOTI_TOT_PAYED_VAL", payedValue);
	}

	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addPayInQuantity(int)
	 */
	public void addPayInQuantity(int count) throws SQLException {
		payInQuantity += count;
		lookup.update(this, "TOTI_TOT_PAYIN_QTY", new Integer(payInQuantity));
	}

	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addPayInValue(BigDecimal)
	 */
	public void addPayInValue(BigDecimal value) throws SQLException {
		payInValue = payInValue.add(value);
		lookup.update(this, "TOTI_TOT_PAYIN_VAL", payInValue);
	}

	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addRefundQuantity(int)
	 */
	public void addRefundQuantity(int count) throws SQLException {
		refundQuantity += count;
		lookup.update(this, "TOTI_TOT_REFND_QTY", new Integer(refundQuantity));
	}

	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addRefunds(BigDecimal)
	 */
	public void addRefunds(BigDecimal value) throws SQLException {
		// A negative value reduces the stored refunds; there is no sign check.
		refunds = refunds.add(value);
		lookup.update(this, "TOTI_TOT_REFUNDS", refunds);
	}

	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addVoidsValue(BigDecimal)
	 */
	public void addVoidsValue(BigDecimal value) throws SQLException {
		voidsValue = voidsValue.add(value);
		lookup.update(this, "TOTI_TOT_VOID_VAL", voidsValue);
	}

	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addSales(BigDecimal)
	 */
	public void addSales(BigDecimal value) throws SQLException {
		sales = sales.add(value);
		lookup.update(this, "TOTI_TOT_SALES", sales);
	}

	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addVoids(int)
	 */
	public void addVoids(int count) throws SQLException {
		voids += count;
		lookup.update(this, "TOTI_TOT_VOIDS", new Integer(voids));
	}

	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addSaleItemQuantity(BigDecimal)
	 */
	public void addSaleItemQuantity(BigDecimal count) throws SQLException {
		// BigDecimal quantity: 3 plus 0.5 writes 3.5 to TOTI_SALE_ITEM_QTY.
		saleItemQuantity = saleItemQuantity.add(count);
		lookup.update(this, "TOTI_SALE_ITEM_QTY", saleItemQuantity);
	}
	
	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addSaleItemValue(BigDecimal)
	 */
	public void addSaleItemValue(BigDecimal value) throws SQLException {
		saleItemValue = saleItemValue.add(value);
		lookup.update(this, "TOTI_SALE_ITEM_VAL", saleItemValue);
	}
	
	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addReturnItemQuantity(BigDecimal)
	 */
	public void addReturnItemQuantity(BigDecimal count) throws SQLException {
		returnItemQuantity = returnItemQuantity.add(count);
		lookup.update(this, "TOTI_RETN_ITEM_QTY", returnItemQuantity);
	}
	
	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addReturnItemValue(BigDecimal)
	 */
	public void addReturnItemValue(BigDecimal value) throws SQLException {
		returnItemValue = returnItemValue.add(value);
		lookup.update(this, "TOTI_RETN_ITEM_VAL", returnItemValue);
	}
	
	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addVoidItemQuantity(BigDecimal)
	 */
	public void addVoidItemQuantity(BigDecimal count) throws SQLException {
		voidItemQuantity = voidItemQuantity.add(count);
		lookup.update(this, "TOTI_VOID_ITEM_QTY", voidItemQuantity);
	}
	
	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addVoidItemValue(BigDecimal)
	 */
	public void addVoidItemValue(BigDecimal value) throws SQLException {
		voidItemValue = voidItemValue.add(value);
		lookup.update(this, "TOTI_VOID_ITEM_VAL", voidItemValue);
	}
	
	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addPostVoidQuantity(int)
	 */
	public void addPostVoidQuantity(int count) throws SQLException {
		// Unlike the other item quantities this one is an int, so it is boxed to an Integer before
		// the write.
		postVoidQuantity += count;
		lookup.update(this, "TOTI_POST_VOID_QTY", new Integer(postVoidQuantity));
	}
	
	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addPostVoidValue(BigDecimal)
	 */
	public void addPostVoidValue(BigDecimal value) throws SQLException {
		postVoidValue = postVoidValue.add(value);
		lookup.update(this, "TOTI_POST_VOID_VAL", postVoidValue);
	}
	
	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addStaffDiscValue(BigDecimal)
	 */
	public void addStaffDiscValue(BigDecimal value) throws SQLException {
		// Null-seeded add: staffDiscValue null plus 2.50 becomes ZERO.add(2.50), which stores and
		// writes 2.50.
		if (staffDiscValue == null)
			staffDiscValue = ZERO;
		staffDiscValue = staffDiscValue.add(value);
		lookup.update(this, "TOTI_STAFF_DISC", staffDiscValue);
	}
	
	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addPromDiscValue(BigDecimal)
	 */
	public void addPromDiscValue(BigDecimal value) throws SQLException {
		if (promDiscValue == null)
			promDiscValue = ZERO;
		promDiscValue = promDiscValue.add(value);
		lookup.update(this, "TOTI_PROM_DISC", promDiscValue);
	}
	
	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addTotalDiscValue(BigDecimal)
	 */
	public void addTotalDiscValue(BigDecimal value) throws SQLException {
		// totalDiscValue is kept on its own. Adding staff or promotional discount does not change
		// it, so callers must add to it separately.
		if (totalDiscValue == null)
			totalDiscValue = ZERO;
		totalDiscValue = totalDiscValue.add(value);
		lookup.update(this, "TOTI_DISCOUNT", totalDiscValue);
	}
	
	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addGoodwillCash(BigDecimal)
	 */
	public void addGoodwillCash(BigDecimal value) throws SQLException {
		// Null counts as zero here as well; a null value argument still throws
		// NullPointerException from add.
		if (goodwillCash == null)
			goodwillCash = ZERO;
		goodwillCash = goodwillCash.add(value);
		lookup.update(this, "TOTI_GOODWILL_CASH", goodwillCash);
	}
	
	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addAdditionalRefund(BigDecimal)
	 */
	public void addAdditionalRefund(BigDecimal value) throws SQLException {
		if (additionalRefund == null)
			additionalRefund = ZERO;
		additionalRefund = additionalRefund.add(value);
		lookup.update(this, "TOTI_ADDTNL_REFUND", additionalRefund);
	}	
	
	/**
	 * Returns the held instance; BigDecimal is immutable, so callers cannot alter the total
	 * through it.
	 */
	public BigDecimal getFloatValue() {
		return floatValue;
	}

	/**
	 * Exposes the same lookup the add methods write through.
	 */
	public IServerTotalTillLookup getLookup() {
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

	public String getTillId() {
		return tillId;
	}

	public String getTradingDate() {
		return tradingDate;
	}

	public int getVoids() {
		return voids;
	}

	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#getSaleItemValue()
	 */
	public BigDecimal getSaleItemValue() {
		return saleItemValue;
	}
	
	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#getSaleItemQuantity()
	 */
	public BigDecimal getSaleItemQuantity() {
		return saleItemQuantity;
	}
	
	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#getReturnItemValue()
	 */
	public BigDecimal getReturnItemValue() {
		return returnItemValue;
	}
	
	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#getReturnItemQuantity()
	 */
	public BigDecimal getReturnItemQuantity() {
		return returnItemQuantity;
	}
	
	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#getVoidItemValue()
	 */
	public BigDecimal getVoidItemValue() {
		return voidItemValue;
	}
	
	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#getVoidItemQuantity()
	 */
	public BigDecimal getVoidItemQuantity() {
		return voidItemQuantity;
	}
	
	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#getPostVoidValue()
	 */
	public BigDecimal getPostVoidValue() {
		return postVoidValue;
	}
	
	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#getPostVoidQuantity()
	 */
	public int getPostVoidQuantity() {
		return postVoidQuantity;
	}
	
	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#getStaffDiscValue()
	 */
	public BigDecimal getStaffDiscValue() {
		return staffDiscValue;
	}
	
	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#getPromDiscValue()
	 */
	public BigDecimal getPromDiscValue() {
		return promDiscValue;
	}

	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#getTotalDiscValue()
	 */
	public BigDecimal getTotalDiscValue() {
		return totalDiscValue;
	}
	
	/**
	 * Built by repeated concatenation; null totals print as "null".
	 */
	public String toString() {
		String s = "ServerTotalTill";
		s += " companyCode=" + companyCode;
		s += " storeCode=" + storeCode;
		s += " tradingDate=" + tradingDate;
		s += " tillId=" + tillId;
		s += " sales=" + sales;
		s += " refunds=" + refunds;
		s += " noSales=" + noSales;
		s += " voids=" + voids;
		s += " floatValue=" + floatValue;
		s += " payedQuantity=" + payedQuantity;
		s += " payedValue=" + payedValue;
		s += " payInQuantity=" + payInQuantity;
		s += " payInValue=" + payInValue;
		s += " refundQuantity=" + refundQuantity;
		s += " salesQuantity=" + salesQuantity;
		s += " voidsValue=" + voidsValue;
		s += " saleItemQuantity=" + saleItemQuantity;
		s += " saleItemValue=" + saleItemValue;
		s += " returnItemQuantity=" + returnItemQuantity;
		s += " returnItemValue=" + returnItemValue;
		s += " voidItemQuantity=" + voidItemQuantity;
		s += " voidItemValue=" + voidItemValue;
		s += " postVoidQuantity=" + postVoidQuantity;
		s += " postVoidValue=" + postVoidValue;
		s += " staffDiscValue=" + staffDiscValue;
		s += " promDiscValue=" + promDiscValue;
		s += " totalDiscValue=" + totalDiscValue;
		
		s += " cashTipValuePaidOut=" + cashTipValuePaidOut;
		s += " cashTipValuePaidOutQty=" + cashTipValuePaidOutQty;
		
		return s;
	}

	public BigDecimal getGoodwillCash() {
		return goodwillCash;
	}
	
	public BigDecimal getAdditionalRefund() {
		return additionalRefund;
	}

	public BigDecimal getCashTipValuePaidOut() {
		return cashTipValuePaidOut;
	}

	/**
	 * Changes only the in-memory value. Unlike addCashTipValuePaidOut it makes no update call, so
	 * the row keeps its old figure.
	 */
	public void setCashTipValuePaidOut(BigDecimal cashTipValuePaidOut) {
		this.cashTipValuePaidOut = cashTipValuePaidOut;
	}

	public Integer getCashTipValuePaidOutQty() {
		return cashTipValuePaidOutQty;
	}

	/**
	 * Changes only the in-memory count and writes nothing to the row.
	 */
	public void setCashTipValuePaidOutQtu(Integer cashTipValuePaidQty) {
		this.cashTipValuePaidOutQty = cashTipValuePaidQty;
	}

	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addCashTipValuePaidOut(BigDecimal)
	 */
	public void addCashTipValuePaidOut(BigDecimal value) throws SQLException {
		// Example: null plus 5.00 stores and writes 5.00 to TOTI_TIP_CASH_PAID; a later 1.25 makes
		// it 6.25.
		if (cashTipValuePaidOut == null)
			cashTipValuePaidOut = ZERO;
		cashTipValuePaidOut = cashTipValuePaidOut.add(value);
		lookup.update(this, "TOTI_TIP_CASH_PAID", cashTipValuePaidOut);
	}
	
	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalTill#addCashTipValuePaidOutQty(Integer)
	 */
	public void addCashTipValuePaidOutQty(Integer value) throws SQLException {
		// A null count starts from ZERO.intValue(), which is 0. Example: null plus 3 writes 3,
		// then plus 2 writes 5. A null argument throws NullPointerException on intValue, and the
		// int sum can wrap before it is boxed.
		if (cashTipValuePaidOutQty == null)
			cashTipValuePaidOutQty = new Integer(ZERO.intValue());
		cashTipValuePaidOutQty = new Integer(cashTipValuePaidOutQty.intValue() + value.intValue());
		lookup.update(this, "TOTI_TIP_CASH_QTY", cashTipValuePaidOutQty);
	}
	
}
