/*
 * Read-only view of a deposit line. It exposes its amounts, sale and refund product group ids,
 * scanned and refund flags, and an int detail number.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

public interface IDepositLine {

	public BigDecimal getPriceSold();
	public BigDecimal getProductGroupRefundId();
	public BigDecimal getProductGroupSaleId();
	public BigDecimal getQtySold();
	public BigDecimal getTotalValue();
	public boolean getLineScanned();
	public int getTxnDetailNumber();
	public boolean getLineRefund();
}
