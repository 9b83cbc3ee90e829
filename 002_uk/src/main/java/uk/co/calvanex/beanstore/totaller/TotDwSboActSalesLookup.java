/*
 * Reads, inserts and updates rows of DW_SBO_ACT_SALES, each keyed by company, store (ORGU_CODE),
 * week and product SKU, and wraps them in TotDwSboActSales objects. fetch returns a populated
 * object, or null when no row matches, while create inserts a row with every quantity at zero and
 * returns a matching zeroed object. Each object holds this lookup and calls update after every
 * addTo call, so the stored column follows the in-memory running total. update rebuilds the where
 * clause from the object's four key fields, so fetch and create must set those before any total
 * changes.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TotDwSboActSalesLookup extends ContextComponent implements ITotDwSboActSalesLookup
	{
	/**
	 * Shared zero used for every starting quantity, so the first addTo call adds to zero rather
	 * than to null.
	 */
	private static BigDecimal ZERO = new BigDecimal("0");


	/** Debug handler **/
	private static final ILogHandler log =
		IDebug.debug.getLogHandler(TotDwSboActSalesLookup.class.getName());
	    
	/**
	 * @param context
	 */
	public TotDwSboActSalesLookup(Context context)
		{
		super(context);
		}

	/**
	 * Method fetch.
	 * @param trans
	 * @param line
	 * @param week
	 * @return ITotDwSboActSales
	 */
	public ITotDwSboActSales fetch(ITransaction trans,
		ISalesLine line,
		String week)
		throws SQLException
		{
		IConnection con = getContext().getConnection();

		// Create new object and populate key fields.
		TotDwSboActSales data = new TotDwSboActSales(this);

		// Formulate SQL
		String sql =
				"SELECT " +
				"COMPANY_CODE," +
				"ORGU_CODE," +
				"WEEK_NO," +
				"PROD_SKU," +
				"TOT_MON_QTY," +
				"TOT_TUE_QTY," +
				"TOT_WED_QTY," +
				"TOT_THUR_QTY," +
				"TOT_FRI_QTY," +
				"TOT_SAT_QTY," +
				"TOT_SUN_QTY," +
				"TOT_WEEK_QTY," +
				"IS_NON_TYPICAL " +
				"FROM DW_SBO_ACT_SALES " +
				"WHERE COMPANY_CODE = ? " +
				"AND ORGU_CODE = ? " +
				"AND WEEK_NO = ? " +
				"AND PROD_SKU = ? ";

		// The placeholders are bound in the order they appear in the WHERE clause: company, store,
		// week, SKU. Reordering either side would match a different row or none.
		PreparedStatement stmt = con.prepareStatement(sql);
		int i = 1;
			{
			stmt.setString(i++, trans.getCompanyCode());
			stmt.setString(i++, trans.getStoreCode());
			stmt.setString(i++, week);
			stmt.setString(i++, line.getProdSku());
			}
		ResultSet rs = null;
		try
			{
			if (log.isLogValuesEnabled())
				log.logValues("Fetch stock record sql " + sql);

			rs = stmt.executeQuery();
			// Only the first matching row is read; with the full key in the where clause there is
			// at most one row to expect.
			if (rs.next())
				{
				// Key fields are copied from the arguments, which equal the row's key values
				// because the where clause matched on them.
				data.setCompanyCode(trans.getCompanyCode());
				data.setStoreCode(trans.getStoreCode());
				data.setWeekNumber(week);
				data.setProductSku(line.getProdSku());
				// Quantities are taken straight from the row, so a null column stays null in the
				// object.
				data.setMondayQuantity(rs.getBigDecimal("TOT_MON_QTY"));
				data.setTuesdayQuantity(rs.getBigDecimal("TOT_TUE_QTY"));
				data.setWednesdayQuantity(rs.getBigDecimal("TOT_WED_QTY"));
				data.setThursdayQuantity(rs.getBigDecimal("TOT_THUR_QTY"));
				data.setFridayQuantity(rs.getBigDecimal("TOT_FRI_QTY"));
				data.setSaturdayQuantity(rs.getBigDecimal("TOT_SAT_QTY"));
				data.setSundayQuantity(rs.getBigDecimal("TOT_SUN_QTY"));
				data.setWeekQuantity(rs.getBigDecimal("TOT_WEEK_QTY"));
				}
			else
				return null;
			}
		finally
			{
			if (rs != null)
				rs.close();
			// Runs in the finally block, so the statement is released on the not-found return as
			// well as on success.
			con.releaseStatement(stmt);
			}
		return data;
		}

	/**
	 * Method create.
	 * @param trans
	 * @param line
	 * @param week
	 * @return ITotDwSboActSales
	 */
	public ITotDwSboActSales create(
		ITransaction trans,
		ISalesLine line, String week)
		throws SQLException
		{
		// Create some common variables.
		
		Hashtable values = new Hashtable();
		
		// Create new object and populate key fields.
		TotDwSboActSales data = new TotDwSboActSales(this);

		// Populate data fields.
		values.put("COMPANY_CODE", trans.getCompanyCode());
		// Hashtable rejects null values, so the store code, week and SKU must all be non-null or
		// put throws NullPointerException before anything is inserted.
		values.put("ORGU_CODE", trans.getStoreCode());
		values.put("WEEK_NO", week);
		values.put("PROD_SKU", line.getProdSku());
		values.put("TOT_MON_QTY", ZERO);
		values.put("TOT_TUE_QTY", ZERO);
		values.put("TOT_WED_QTY", ZERO);
		values.put("TOT_THUR_QTY", ZERO);
		values.put("TOT_FRI_QTY", ZERO);
		values.put("TOT_SAT_QTY", ZERO);
		values.put("TOT_SUN_QTY", ZERO);
		values.put("TOT_WEEK_QTY", ZERO);
		values.put("IS_NON_TYPICAL", ZERO);


		// Write the data out to the database.
		IUpdateManager updateManager = getContext().getUpdateManager();
		updateManager.insert("DW_SBO_ACT_SALES", values);

		// Populate the new record. Populate all fields, even if with zero,
		// to avoid having nulls to deal with later.
		
		data.setCompanyCode(trans.getCompanyCode());
		// The object mirrors the inserted row so that later addTo calls start from the same zeros
		// as the database.
		data.setStoreCode(trans.getStoreCode());
		data.setProductSku(line.getProdSku());
		data.setWeekNumber(week);
		data.setMondayQuantity(ZERO);
		data.setTuesdayQuantity(ZERO);
		data.setWednesdayQuantity(ZERO);
		data.setThursdayQuantity(ZERO);
		data.setFridayQuantity(ZERO);
		data.setSaturdayQuantity(ZERO);
		data.setSundayQuantity(ZERO);
		data.setWeekQuantity(ZERO);
		
		return data;
		}

	/**
	 * Method update.
	 * @param data
	 * @param field
	 * @param value
	 */	
	public void update(
		ITotDwSboActSales data, 
		String field, 
		Object value)
		throws SQLException
		{
		
		IUpdateManager updateManager = getContext().getUpdateManager();
		// Callers must pass a TotDwSboActSales, as fetch and create return, or the cast throws
		// ClassCastException.
		TotDwSboActSales sales = (TotDwSboActSales)data;
		Hashtable whereClause = new Hashtable();
		whereClause.put("COMPANY_CODE", sales.getCompanyCode());
		whereClause.put("ORGU_CODE", sales.getStoreCode());
		whereClause.put("WEEK_NO", sales.getWeekNumber());
		whereClause.put("PROD_SKU", sales.getProductSku());
		
		// Sets only the one named column, on the row whose four key values match the object's
		// fields.
		updateManager.set("DW_SBO_ACT_SALES", field, value, whereClause);
		}

}
