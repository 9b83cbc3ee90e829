/*
 * Refund reason bean holding a reason code, a resellable flag, and stock condition and category as
 * BigDecimal codes.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

public interface IRefundReason {

	public String getReasonCode();
	public void setReasonCode(String reasonCode);
	public boolean isResellable();
	public void setResellable(boolean resellable);
	public BigDecimal getStockCondition();
	public void setStockCondition(BigDecimal stockCondition);
	public BigDecimal getStockCategory();
	public void setStockCategory(BigDecimal stockCategory);

}
