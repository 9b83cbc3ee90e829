/*
 * Describes one discount total, identified by Orgu id, trading date, discount and promotion codes,
 * reason and rate. It carries a quantity and value.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface IDiscountTotal {

	/**
	 * Adds a quantity and a value to the total. It declares SQLException, so the change may be
	 * written to the database.
	 */
	public void addToDiscountTotalValue(BigDecimal nQuantity, BigDecimal nValue) throws SQLException;
	public String getDiscountCode();
	public String getDiscountType();
	public String getId();
	public BigDecimal getOrguId();
	public String getPromotionCode();
	public BigDecimal getQuantity();
	public BigDecimal getRate();
	public String getReasonCode();
	public String getReasonType();
	public String getTradingDate();
	public BigDecimal getValue();
}
