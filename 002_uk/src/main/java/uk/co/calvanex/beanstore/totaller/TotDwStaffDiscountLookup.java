/*
 * Reads, inserts and updates DW_STAFF_DISCOUNT rows for one company, store, scheme and card
 * number, at one calendar granularity picked by an index into calendarColumnNames. The same index
 * picks both the column name and the calendar value from IDwCalendar, so fetch, create and the
 * object's update all key on the same pair. fetch returns null when no row matches; create inserts
 * zeroed totals and returns a matching object whose later adds are written back through update.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TotDwStaffDiscountLookup extends ContextComponent implements ITotDwStaffDiscountLookup
	{
	/** Fixed value zero. **/
	private static BigDecimal ZERO = new BigDecimal("0");
	
	/** Set of column names for the calendar fields. **/
	protected static final String calendarColumnNames[] =
		{
			"CAL_DATE",
			"CAL_WEEK",
			"CAL_MONTH",
			"CAL_YEAR",
			"TRAD_DATE",
			"TRAD_WEEK",
			"TRAD_MONTH",
			"TRAD_YEAR",
			"FIN_WEEK",
			"FIN_QUARTER",
			"FIN_YEAR",
			"FIN_PERIOD",
			};	
	
	
	
	/** Debug handler **/
	private static final ILogHandler log =
		IDebug.debug.getLogHandler(TotDwStaffDiscountLookup.class.getName());
	    
	public TotDwStaffDiscountLookup(Context context)
		{
		super(context);
		}

	/**
	 * Method fetch.
	 * @param tran
	 * @param dwCalendar
	 * @param index
	 * @return ITotDwStaffDiscount
	 */
	public ITotDwStaffDiscount fetch(ITransaction tran, IDwCalendar dwCalendar, int index, String schemeCode,
		String cardNr) throws SQLException
		{
		// The statement is prepared on the context's connection and released back to it in the
		// finally block.
		IConnection conn = getContext().getConnection();

		// Create new object and populate key fields.
		TotDwStaffDiscount data = new TotDwStaffDiscount(this);
		// Formulate SQL
		
		String sql = 				
				"SELECT " +
				"TOT_TXN_VALUE, " +
				"TOT_DISCOUNTABLE, " +
				"TOT_DISCOUNT " +
				"FROM DW_STAFF_DISCOUNT " +
				"WHERE COMPANY_CODE=?  " +
				" AND ORGU_CODE=?  " +
				" AND SCHEME_CODE=?  " +
				" AND CARD_NUMBER=?  " +
				" AND " +
				calendarColumnNames[index] + "=?";
		
		// The calendar column name comes from the fixed array, so only those twelve names can
		// enter the SQL text; index must be between 0 and 11 or the array access throws. For index
		// 1 the condition ends AND CAL_WEEK=?.
		PreparedStatement ps = conn.prepareStatement(
				sql
				);
		ps.setString(1, tran.getCompanyCode());
		ps.setString(2, tran.getStoreCode());
		ps.setString(3, schemeCode);
		ps.setString(4, cardNr);
		// Bound with the same index as the column name, so the value always belongs to the chosen
		// column.
		ps.setString(5, dwCalendar.getCalendarComponent(index));
		ResultSet rs = null;
		try
			{
			if (log.isLogValuesEnabled())
				log.logValues("DwGroupSalesLookup sql " + sql);

			rs = ps.executeQuery();
			// Only the first matching row is read; a second match would be ignored.
			if (rs.next())
				{
				data.setCompanyCode(tran.getCompanyCode());
				data.setOrguCode(tran.getStoreCode());
				data.setSchemeCode(schemeCode);
				data.setCardNr(cardNr);
				// The calendar key and value are kept on the object so that update can rebuild the
				// same condition later.
				data.setCalendarKey(calendarColumnNames[index]);
				data.setCalendarValue(dwCalendar.getCalendarComponent(index));
				// Only the three totals come from the row; the key fields are copied from the
				// arguments.
				data.setTotalTxnValue(rs.getBigDecimal("TOT_TXN_VALUE"));
				data.setTotalDiscountable(rs.getBigDecimal("TOT_DISCOUNTABLE"));
				data.setTotalDiscount(rs.getBigDecimal("TOT_DISCOUNT"));
				}
			else
				return null;
			}
		finally
			{
			if (rs != null)
				rs.close();
			// Also runs on the not-found return.
			conn.releaseStatement(ps);
			}
		return data;
		}

	/**
	 * Method create.
	 * @param tran
	 * @param dwCalendar
	 * @param index
	 * @return ITotDwStaffDiscount
	 */
	public ITotDwStaffDiscount create(
		ITransaction tran,
		IDwCalendar dwCalendar,
		int index, 
		String schemeCode,
		String cardNr)
		throws SQLException
		{
		// Create some common variables.

		Hashtable values = new Hashtable();

		// Create new object and populate key fields.
		TotDwStaffDiscount data = new TotDwStaffDiscount(this);

		// Populate data fields.
		values.put("COMPANY_CODE", tran.getCompanyCode());
		values.put("ORGU_CODE", tran.getStoreCode());
		values.put("SCHEME_CODE", schemeCode);
		// Hashtable rejects null values, so a null card number is left out of the insert instead
		// of being put.
		if (cardNr != null) {
			values.put("CARD_NUMBER", cardNr);
		}
		
		// Only the chosen calendar column is written, with the value for the same index.
		values.put(calendarColumnNames[index], dwCalendar.getCalendarComponent(index));

		// Totals start at zero so that the returned object's adds work without null checks.
		values.put("TOT_TXN_VALUE", ZERO);
		values.put("TOT_DISCOUNTABLE", ZERO);
		values.put("TOT_DISCOUNT", ZERO);

		// Write the data out to the database.
		IUpdateManager updateManager = getContext().getUpdateManager();
		// The insert goes through the update manager, not the connection used by fetch.
		updateManager.insert("DW_STAFF_DISCOUNT", values);

		// Populate the new record.
		// Populate all fields, even if with zero,
		// to avoid having nulls to deal with later.
		
		data.setCompanyCode(tran.getCompanyCode());
		data.setOrguCode(tran.getStoreCode());
		data.setSchemeCode(schemeCode);
		// The card number is stored even when null, unlike in the insert values.
		data.setCardNr(cardNr);
		data.setCalendarKey(calendarColumnNames[index]);
		data.setCalendarValue(dwCalendar.getCalendarComponent(index));
		data.setTotalTxnValue(ZERO);
		data.setTotalDiscountable(ZERO);
		data.setTotalDiscount(ZERO);
		
		return data;
		}

	/**
	 * @param totDwStaffDiscount
	 * @param field
	 * @param value
	 */
	public void update(ITotDwStaffDiscount totDwStaffDiscount, String field, Object value) throws SQLException {
		IUpdateManager updateManager = getContext().getUpdateManager();
		
		Hashtable whereClause = new Hashtable();
		whereClause.put("COMPANY_CODE", totDwStaffDiscount.getCompanyCode());
		whereClause.put("ORGU_CODE", totDwStaffDiscount.getOrguCode());
		whereClause.put("SCHEME_CODE", totDwStaffDiscount.getSchemeCode());
		// The where clause holds five entries: four fixed key columns plus the one calendar column
		// stored on the object.
		whereClause.put("CARD_NUMBER", totDwStaffDiscount.getCardNr());
		
		whereClause.put(totDwStaffDiscount.getCalendarKey(), totDwStaffDiscount.getCalendarValue());
		
		// Sets only the named column, with the value passed in.
		updateManager.set("DW_STAFF_DISCOUNT", field, value, whereClause);
		
		
	}

}
