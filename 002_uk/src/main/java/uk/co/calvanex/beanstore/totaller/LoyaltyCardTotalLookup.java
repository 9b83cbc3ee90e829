/*
 * Supplies the table, key, queries and row values that the inherited total-lookup logic uses for
 * LOYALTY_CARD_TOT, and maps each counter setter to its column through postUpdate. A card's
 * current total is the row whose end date is unset. createInsert writes new rows in exactly that
 * unset form, so they are found again as current.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Concrete lookup class for loyalty card totals.
 * Responsible for issuing the data base commands and interpreting the
 * resulting ResultSet
 */
public class LoyaltyCardTotalLookup extends BaseLoyaltyCardTotalLookup implements
		ILoyaltyCardTotalLookup {

	public LoyaltyCardTotalLookup(Context context) {
		super(context);
	}
	protected String getKeyName() {
		return "LOYT_ID";
	}
	protected String getTableName() {
		return "LOYALTY_CARD_TOT";
	}
	protected String createCurrentWhereClause() {
		// Treats all three empty forms of the end date as an open period; the ? is the card id.
		return "LOYC_ID=? AND (LOYT_TP_END_DATE='00000000' OR LOYT_TP_END_DATE='' OR LOYT_TP_END_DATE IS NULL)" ;
	}
	/**
	 * Columns come out in a fixed order of eight, with the caller's clause appended after where.
	 */
	protected String createFetchSql(String whereClause) { 
		 return new String(
		 "select LOYT_ID, " +
		 "       LOYC_ID, " +
		 "       LOYT_TP_START_DATE, " +
		 "       LOYT_TP_END_DATE, " +
		 "       LOYT_SPEND_IN_TP, " +
		 "       LOYT_TXN_IN_TP, " +
		 "       LOYT_POINTS_IN_TP, " +
		 "       LEGT_ID " +
		 "from " + getTableName() + " where " + whereClause) ; 
	}
	protected void createInsert(int id, String loyaltyCardId, String startTimePeriod, BigDecimal defaultLegtId) throws SQLException {
    	IUpdateManager updateManager = getContext().getUpdateManager();
		Hashtable values = new Hashtable() ;
		values.put("LOYT_ID", new Integer(id)) ;
		values.put("LOYC_ID", loyaltyCardId) ;
		values.put("LOYT_TP_START_DATE", startTimePeriod) ;
		// '00000000' matches the current-row clause, so the new row becomes the card's open total.
		values.put("LOYT_TP_END_DATE", "00000000") ;
		// Counters start at zero and grow only through the setters below.
		values.put("LOYT_SPEND_IN_TP", new Integer(0)) ;
		values.put("LOYT_TXN_IN_TP", new Integer(0)) ;
		values.put("LOYT_POINTS_IN_TP", new Integer(0)) ;
		values.put("LEGT_ID", defaultLegtId) ;
		updateManager.insert(getTableName(), values) ;
	}

	public void setAmountInPeriod(ILoyaltyCardTotal total, BigDecimal amount)
			throws SQLException {
		postUpdate(total, "LOYT_SPEND_IN_TP", amount) ;
	}

	public void setTransInPeriod(ILoyaltyCardTotal total, int numberTrans)
			throws SQLException {
		postUpdate(total, "LOYT_TXN_IN_TP", new Integer(numberTrans));
	}

	public void setPointsInPeriod(ILoyaltyCardTotal total, long points)
			throws SQLException {
		// Points are written as a Long and transaction counts as an Integer, following each
		// setter's parameter type.
		postUpdate(total, "LOYT_POINTS_IN_TP", new Long(points));
	}
}
