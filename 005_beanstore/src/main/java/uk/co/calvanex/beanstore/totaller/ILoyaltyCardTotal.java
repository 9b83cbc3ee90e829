/*
 * Running loyalty total for one card over a time period, holding a transaction count, an amount
 * and points.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ILoyaltyCardTotal extends IRecord {

	public int getTotalId();
	public String getloyaltyCardId(); 
	public String getTimePeriodStart(); 
	public String getTimePeriodEnd();
	public int getLegtId();
	/**
	 * All three mutators declare SQLException, so each change may be written to the database when
	 * it is made.
	 */
	public void incTransInPeriod() throws SQLException; 
	public void addToAmount(BigDecimal pAmount) throws SQLException;
	public void addToPointsInPeriod(long pPoints) throws SQLException;
}
