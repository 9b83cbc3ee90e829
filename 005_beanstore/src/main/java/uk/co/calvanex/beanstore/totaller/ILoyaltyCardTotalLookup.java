/*
 * Finds the current total for a card id and creates a new total from a period start and an initial
 * amount. It also sets the amount, transaction count or points of an existing total.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ILoyaltyCardTotalLookup extends IContextComponent {

	public ILoyaltyCardTotal fetchCurrentByCardId(String cardId) throws SQLException;
	public ILoyaltyCardTotal create(String pCardId, String pTimePeriodStart, BigDecimal pAmount) throws SQLException;
	public void setAmountInPeriod(ILoyaltyCardTotal total, BigDecimal pAmount) throws SQLException;
	public void setTransInPeriod(ILoyaltyCardTotal total, int pNumber) throws SQLException;
	public void setPointsInPeriod(ILoyaltyCardTotal total, long pPoints) throws SQLException;
}
