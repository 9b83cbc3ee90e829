/*
 * Holds the running media totals for one orguId, trading date, media id and payment id, and sends
 * each change to its lookup. Each add method adds to its field in memory and then gives the lookup
 * the new running total for one column, so the stored value is overwritten rather than
 * incremented. Objects come from the lookup's fetch or create, which supply the key and the
 * starting totals.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public class ServerTotalMedia implements IServerTotalMedia {

	/**
	 * The lookup that built this object; every add method writes through it, passing this object
	 * so its key getters can form the where clause.
	 */
	private IServerTotalMediaLookup lookup;
	private String orguId;
	private String tradingDate;
	private String mediaId;
	private String paymentId;
	private BigDecimal totalSales;
	private BigDecimal totalRefunds;
	private int totalSalesQuantity;
	private int totalRefundQuantity;
	private BigDecimal cashback;
	private int cashbackQuantity;

	public ServerTotalMedia (
		IServerTotalMediaLookup lookup,
		String orguId,
		String tradingDate,
		String mediaId,
		String paymentId,
		BigDecimal totalSales,
		BigDecimal totalRefunds,
		int totalSalesQuantity,
		int totalRefundQuantity,
		BigDecimal cashback,
		int cashbackQuantity
	) {
		this.lookup = lookup;
		this.orguId = orguId;
		this.tradingDate = tradingDate;
		this.mediaId = mediaId;
		this.paymentId = paymentId;
		this.totalSales = totalSales;
		this.totalRefunds = totalRefunds;
		this.totalSalesQuantity = totalSalesQuantity;
		this.totalRefundQuantity = totalRefundQuantity;
		this.cashback = cashback;
		this.cashbackQuantity = cashbackQuantity;
	}

	public void addTotalSales(BigDecimal value) throws SQLException {
		// Example: totalSales 10.00 plus 2.50 gives 12.50, and 12.50 is written to TOME_TOT_SALES.
		// A null value throws NullPointerException before any write; if the write throws, the
		// field still keeps the new sum.
		totalSales = totalSales.add(value);
		lookup.update(this, "TOME_TOT_SALES", totalSales);
	}
	public void addTotalRefunds(BigDecimal value) throws SQLException {
		totalRefunds = totalRefunds.add(value);
		lookup.update(this, "TOME_TOT_REFUNDS", totalRefunds);
	}
	public void addTotalSalesQuantity(int count) throws SQLException {
		// int counts are boxed as Integer for the write; a sum past Integer.MAX_VALUE wraps to a
		// negative number.
		totalSalesQuantity += count;
		lookup.update(this, "TOME_TOT_SALES_QTY", new Integer(totalSalesQuantity));
	}
	public void addTotalRefundQuantity(int count) throws SQLException {
		totalRefundQuantity += count;
		lookup.update(this, "TOME_TOT_REFND_QTY", new Integer(totalRefundQuantity));
	}
	public void addCashbackValue(BigDecimal value) throws SQLException {
		// Cashback value and cashback count are separate columns, each with its own add method.
		cashback = cashback.add(value);
		lookup.update(this, "TOME_CASHBACK_VAL", cashback);
	}
	public void addCashbackQuantity(int count) throws SQLException {
		cashbackQuantity += count;
		lookup.update(this, "TOME_CASHBACK_QTY", new Integer(cashbackQuantity));
	}

	public IServerTotalMediaLookup getLookup() {
		return lookup;
	}

	public String getOrguId() {
		return orguId;
	}

	public String getTradingDate() {
		return tradingDate;
	}

	public String getMediaId() {
		return mediaId;
	}

	public String getPaymentId() {
		return paymentId;
	}

	public BigDecimal getTotalSales() {
		return totalSales;
	}

	public BigDecimal getTotalRefunds() {
		return totalRefunds;
	}

	public int getTotalSalesQuantity() {
		return totalSalesQuantity;
	}

	public int getTotalRefundsQuantity() {
		return totalRefundQuantity;
	}

	public BigDecimal getCashbackValue() {
		return cashback;
	}

	public int getCashbackQuantity() {
		return cashbackQuantity;
	}

    public String toString() {
      String s = "ServerTotalMedia";
      s = s + " orguId=" + orguId;
      s = s + " tradingDate=" + tradingDate;
      s = s + " mediaId=" + mediaId;
      s = s + " paymentId=" + paymentId;
      s = s + " totalSales=" + totalSales;
      s = s + " totalRefunds=" + totalRefunds;
      s = s + " totalSalesQuantity=" + totalSalesQuantity;
      s = s + " totalRefundQuantity=" + totalRefundQuantity;
      s = s + " cashback=" + cashback;
      s = s + " cashbackQuantity=" + cashbackQuantity;
      return s;
    }

}
