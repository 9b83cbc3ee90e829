/*
 * Reads, inserts and updates DW_TIMEBAND_SALES rows keyed by company, store, band start time, band
 * length and one calendar column, which a component index picks from calendarColumnNames. fetch
 * returns a filled TotDwTimeBandSales or null, and create inserts a zeroed row and returns a
 * matching bean. Each bean passes itself back to update when one of its totals changes. The
 * component given to update must be the one the bean was fetched or created with, because the bean
 * fills only that slot of its calendar array.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TotDwTimeBandSalesLookup extends ContextComponent implements ITotDwTimeBandSalesLookup {
	private static BigDecimal ZERO = new BigDecimal("0");
	private static BigDecimal ZERO_2_DP = new BigDecimal("0.00");

	/**
	 * Index i names the column for calendar component i. A component outside 0 to 11 throws
	 * ArrayIndexOutOfBoundsException before any SQL runs.
	 */
	protected static final String[] calendarColumnNames = { "CAL_DATE", "CAL_WEEK", "CAL_MONTH", "CAL_YEAR",
			"TRAD_DATE", "TRAD_WEEK", "TRAD_MONTH", "TRAD_YEAR", "FIN_WEEK", "FIN_QUARTER", "FIN_YEAR", "FIN_PERIOD" };

	private static final ILogHandler log = IDebug.debug.getLogHandler(TotDwTimeBandSalesLookup.class.getName());

	/**
	 * Create a new instance
	 * 
	 * @param context
	 *            The application context
	 */
	public TotDwTimeBandSalesLookup(Context context) {
		super(context);
	}

	public ITotDwTimeBandSales fetch(ITransaction tran, IDwCalendar dwCalendar, int component, String startTime,
			BigDecimal timeLength) throws java.sql.SQLException {
		IConnection con = getContext().getConnection();
		ITotDwTimeBandSales data = new TotDwTimeBandSales(this);

		// The calendar column name is joined into the SQL text rather than bound, so it must come
		// from the fixed array; the other five values are bound parameters.
		String sql =
		"SELECT TXN_COUNT, ITEM_COUNT, TOT_NETT_SALES, TOT_GROSS_SALES, "
				+ "TOT_SALES_TAX, CUSTOMER_COUNT FROM DW_TIMEBAND_SALES WHERE "
				+ "COMPANY_CODE= ? " + "  AND ORGU_CODE=? " + "  AND START_TIME=? " + "  AND TIME_LENGTH=? " + "  AND "
				+ calendarColumnNames[component] + "=?";

		int x = 1;
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setString(x++, tran.getCompanyCode());
		stmt.setString(x++, tran.getStoreCode());
		// START_TIME is compared as an 8-character value, so "1430" is sent as "1430    ".
		stmt.setString(x++, padTime(startTime));
		stmt.setBigDecimal(x++, timeLength);
		stmt.setString(x++, dwCalendar.getCalendarComponent(component));

		ResultSet rs = null;

		try {
			rs = stmt.executeQuery();
			if (rs.next()) {
				data.setCompanyCode(tran.getCompanyCode());
				data.setOrguCode(tran.getStoreCode());
				data.setStartTime(startTime);
				data.setTimeLength(timeLength);
				data.setCalendarComponent(component, dwCalendar.getCalendarComponent(component));

				data.setTxnCount(rs.getBigDecimal("TXN_COUNT"));
				data.setItemCount(rs.getBigDecimal("ITEM_COUNT"));
				data.setTotNettSales(rs.getBigDecimal("TOT_NETT_SALES"));
				data.setTotGrossSales(rs.getBigDecimal("TOT_GROSS_SALES"));
				data.setTotSalesTax(rs.getBigDecimal("TOT_SALES_TAX"));
				data.setCustomerCount(rs.getBigDecimal("CUSTOMER_COUNT"));
				return data;
			} else {
				// When no row matches, the method returns null and the bean built above is
				// dropped.
				return null;
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			con.releaseStatement(stmt);
		}
	}

	public ITotDwTimeBandSales create(ITransaction tran, IDwCalendar dwCalendar, int component, String startTime,
			BigDecimal timeLength) throws java.sql.SQLException {

		// Hashtable rejects null values, so a null company code, store code, start time, length or
		// calendar value throws NullPointerException before the insert.
		Hashtable values = new Hashtable();
		ITotDwTimeBandSales data = new TotDwTimeBandSales(this);

		values.put("COMPANY_CODE", tran.getCompanyCode());
		values.put("ORGU_CODE", tran.getStoreCode());
		values.put("START_TIME", startTime);
		values.put("TIME_LENGTH", timeLength);
		values.put(calendarColumnNames[component], dwCalendar.getCalendarComponent(component));
		// Counts start at scale 0 and money columns at two decimal places. The bean below gets the
		// same values, so the first addTo call adds to zero rather than to null.
		values.put("TXN_COUNT", ZERO);
		values.put("ITEM_COUNT", ZERO);
		values.put("TOT_NETT_SALES", ZERO_2_DP);
		values.put("TOT_GROSS_SALES", ZERO_2_DP);
		values.put("TOT_SALES_TAX", ZERO_2_DP);

		// SALES_TAX_RATE and SALES_TAX_CODE are written only here; fetch does not read them back
		// and the bean has no field for them.
		values.put("SALES_TAX_RATE", ZERO_2_DP);
		values.put("SALES_TAX_CODE", "");

		values.put("CUSTOMER_COUNT", ZERO);

		IUpdateManager updateManager = getContext().getUpdateManager();
		updateManager.insert("DW_TIMEBAND_SALES", values);

		data.setCompanyCode(tran.getCompanyCode());
		data.setOrguCode(tran.getStoreCode());
		data.setStartTime(startTime);
		data.setTimeLength(timeLength);
		data.setCalendarComponent(component, dwCalendar.getCalendarComponent(component));

		data.setTxnCount(ZERO);
		data.setItemCount(ZERO);
		data.setTotNettSales(ZERO_2_DP);
		data.setTotGrossSales(ZERO_2_DP);
		data.setTotSalesTax(ZERO_2_DP);
		data.setCustomerCount(ZERO);
		return data;
	}

	public void update(ITotDwTimeBandSales totDwTimeBandSales, String field, Object value, int component)
			throws java.sql.SQLException {
		IUpdateManager updateManager = getContext().getUpdateManager();

		Hashtable whereClause = new Hashtable();
		whereClause.put("COMPANY_CODE", totDwTimeBandSales.getCompanyCode());
		whereClause.put("ORGU_CODE", totDwTimeBandSales.getOrguCode());
		whereClause.put("START_TIME", totDwTimeBandSales.getStartTime());
		whereClause.put("TIME_LENGTH", totDwTimeBandSales.getTimeLength());
		// The WHERE keys match the ones fetch uses and are read back from the bean. If the bean's
		// calendar slot for this component is null, Hashtable.put throws NullPointerException.
		whereClause.put(calendarColumnNames[component], totDwTimeBandSales.getCalendarComponent(component));

		// The whole new value of one column is written, not the amount added.
		updateManager.set("DW_TIMEBAND_SALES", field, value, whereClause);
	}

	private String padTime(String value) {
		// Appends eight spaces and keeps the first eight characters, so shorter values are padded
		// on the right and longer ones are cut.
		return new String(value + "        ").substring(0, 8);
	}
}
