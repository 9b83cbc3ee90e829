/*
 * Reads, inserts and updates rows of DW_PROD_SALES_LOSS, keyed by company, org unit, one calendar
 * column, product SKU and reason code, and maps each row to an ITotDwProdSalesLoss. The int index
 * picks the calendar column from CALENDAR_COLUMN_NAMES and the matching component from the
 * IDwCalendar, so fetch, create and update must be given the same index for the same row. create
 * and update build their column maps through the put helpers. These turn empty strings into a
 * single space and leave out any column whose value and default are both null.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TotDwProdSalesLossLookup extends ContextComponent implements ITotDwProdSalesLossLookup {

	 protected static final BigDecimal ZERO = new BigDecimal("0");
	 /**
	  * Indexed by the calendar index passed to fetch, create and update; an index outside 0 to 11
	  * throws ArrayIndexOutOfBoundsException before any SQL runs.
	  */
	 protected static final String[] CALENDAR_COLUMN_NAMES = {
	    "CAL_DATE","CAL_WEEK","CAL_MONTH","CAL_YEAR",
	    "TRAD_DATE","TRAD_WEEK","TRAD_MONTH","TRAD_YEAR",
	    "FIN_WEEK","FIN_QUARTER","FIN_YEAR","FIN_PERIOD" };	
		
	private static final ILogHandler log = IDebug.debug.getLogHandler(TotDwProdSalesLossLookup.class.getName());
	
	public TotDwProdSalesLossLookup(Context context) {
		super(context);
	}
	
	/**
	 * Fetch a matching ITotDwProdSalesLoss from database
	 */
	public ITotDwProdSalesLoss fetch(String companyCode, String orguCode,
			IDwCalendar dwCalendar, int index, ISalesLine l, String reasonCode, String reasonType)
			throws SQLException {
		
		IConnection con = getContext().getConnection();
		ITotDwProdSalesLoss data = new TotDwProdSalesLoss(this);

		// The calendar column name comes from the fixed array and is spliced into the SQL text,
		// while all five key values are bound as parameters.
		String sql = new StringBuilder()
				.append("SELECT TOTAL_SCOS, NETT_SALES_EXPECT, GROSS_SALES_EXPECT, ")
				.append("SALES_TAX_EXPECT, NETT_SALES_ACTUAL, GROSS_SALES_ACTUAL, SALES_TAX_ACTUAL, ")
				.append("NETT_LOSS, GROSS_LOSS, SCOS_OTHER_TAX, TOT_OTHER_TAX, SALES_QTY_ACTUAL FROM DW_PROD_SALES_LOSS ")
				.append("WHERE COMPANY_CODE = ? ")
				.append(" AND ORGU_CODE =? ")
				.append("  AND ").append(CALENDAR_COLUMN_NAMES[index]).append(" = ? ")
				.append("  AND PROD_SKU =?")
				.append("  AND REASON_CODE = ?")
				.toString();

		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setString(1, companyCode);
		stmt.setString(2, orguCode);
		stmt.setString(3, dwCalendar.getCalendarComponent(index));
		stmt.setString(4, l.getProdSku());
		stmt.setString(5, reasonCode);
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery();
			// Only the first matching row is read; any further rows with the same key are ignored.
			if (rs.next()) {
				data.setCompanyCode(companyCode);
				data.setOrguCode(orguCode);
				data.setCalendarComponent(index, dwCalendar.getCalendarComponent(index));
				data.setProdSku(l.getProdSku());
				data.setReasonCode(reasonCode);
				data.setReasonType(reasonType);
				data.setTotalScos(rs.getBigDecimal("TOTAL_SCOS"));
				data.setNettSalesExpect(rs.getBigDecimal("NETT_SALES_EXPECT"));
				data.setGrossSalesExpect(rs.getBigDecimal("GROSS_SALES_EXPECT"));
				data.setSalesTaxExpect(rs.getBigDecimal("SALES_TAX_EXPECT"));
				data.setNettSalesActual(rs.getBigDecimal("NETT_SALES_ACTUAL"));
				data.setGrossSalesActual(rs.getBigDecimal("GROSS_SALES_ACTUAL"));
				data.setSalesTaxActual(rs.getBigDecimal("SALES_TAX_ACTUAL"));
				data.setNettLoss(rs.getBigDecimal("NETT_LOSS"));
				data.setGrossLoss(rs.getBigDecimal("GROSS_LOSS"));
				// The two other-tax columns go through checkBigDecimal, so a NULL in the database
				// becomes ZERO; the other amounts are taken as read, NULL included.
				data.setTotalSCOSOtherTax(checkBigDecimal(rs.getBigDecimal("SCOS_OTHER_TAX")));
				data.setTotalOtherTax(checkBigDecimal(rs.getBigDecimal("TOT_OTHER_TAX")));
				data.setSalesQtyActual(rs.getBigDecimal("SALES_QTY_ACTUAL"));
			} else {
				// Returning here still runs the finally block, so the result set is closed and the
				// statement released when no row matches.
				return null;
			}
		} finally {
			if (rs != null) rs.close();
			con.releaseStatement(stmt);
		}
		return data;
	}
	
	/**
	 * Cater for null BigDecimal fields while reading bean from DB.  
	 * @param bd
	 * @return BigDecimal
	 */
	private BigDecimal checkBigDecimal(BigDecimal bd){
		return bd != null ? bd: ZERO;
	}

	/**
	 * Create a matching ITotDwProdSalesLoss in database
	 */
	public ITotDwProdSalesLoss create(String companyCode, String orguCode, 
			IDwCalendar dwCalendar, int index, ISalesLine l, String reasonCode, String reasonType)
			throws SQLException {
	
		// Maps column name to insert value; Hashtable rejects null values, which is why put skips
		// a column whose value and default are both null.
		Hashtable values = new Hashtable(); // init insert values hashtable
		ITotDwProdSalesLoss data = new TotDwProdSalesLoss(this);
		// Each put returns the value it stored, so the bean holds exactly what is inserted; for
		// example, an empty company code becomes " " in both.
		data.setCompanyCode((String) put(values, "COMPANY_CODE", companyCode, ""));
		data.setOrguCode((String) put(values, "ORGU_CODE", orguCode, ""));
		// The default is null, so if the calendar has no component for this index the column is
		// left out of the insert.
		data.setCalendarComponent(index, (String) put(values, CALENDAR_COLUMN_NAMES[index], dwCalendar.getCalendarComponent(index), null));
		data.setProdSku((String) put(values, "PROD_SKU", l.getProdSku(), ""));
		data.setReasonCode((String) put(values, "REASON_CODE", reasonCode, ""));
		data.setPrgpMerchCode((String) put(values, "PRGP_MERCH_CODE", "", ""));
		// Value and default are both null, so PRGP_MERCHGRP_NAME is left out of the insert and the
		// bean field is set to null.
		data.setPrgpMerchgrpName((String) put(values, "PRGP_MERCHGRP_NAME", null, null));		
		data.setPrgpDeptCode((String) put(values, "PRGP_DEPT_CODE", l.getPrgpCode(), ""));
		data.setPrgpDeptgrpName((String) put(values, "PRGP_DEPTGRP_NAME", l.getPrgpName(), null));
		data.setProdName((String) put(values, "PROD_NAME", l.getProdName(), null));
		data.setSelcCode((String) put(values, "SELC_CODE", l.getSelcCode(), null));
		data.setReasonType((String) put(values, "REASON_TYPE", reasonType, ""));
		// Every amount starts at zero so the totaller can add to it; the two other-tax columns
		// below take ZERO as the value with a null default, which still inserts zero.
		data.setTotalScos((BigDecimal)put(values, "TOTAL_SCOS", ZERO, ZERO));
		data.setSalesTaxRate((BigDecimal)put(values, "SALES_TAX_RATE", l.getTaxRate(), null));
		data.setSalesTaxCode((String)put(values, "SALES_TAX_CODE", l.getTaxCode(), null));		
		
		data.setNettSalesExpect((BigDecimal)put(values, "NETT_SALES_EXPECT", ZERO, ZERO));
		data.setGrossSalesExpect((BigDecimal)put(values, "GROSS_SALES_EXPECT", ZERO, ZERO));
		data.setSalesTaxExpect((BigDecimal)put(values, "SALES_TAX_EXPECT", ZERO, ZERO));

		data.setNettSalesActual((BigDecimal)put(values, "NETT_SALES_ACTUAL", ZERO, ZERO));
		data.setGrossSalesActual((BigDecimal)put(values, "GROSS_SALES_ACTUAL", ZERO, ZERO));
		data.setSalesTaxActual((BigDecimal)put(values, "SALES_TAX_ACTUAL", ZERO, ZERO));

		data.setNettLoss((BigDecimal)put(values, "NETT_LOSS", ZERO, ZERO));
		data.setGrossLoss((BigDecimal)put(values, "GROSS_LOSS", ZERO, ZERO));
		
		data.setTotalOtherTax((BigDecimal)put(values, "TOT_OTHER_TAX", ZERO, null));
		data.setTotalSCOSOtherTax((BigDecimal)put(values, "SCOS_OTHER_TAX", ZERO, null));
		data.setSalesQtyActual((BigDecimal)put(values, "SALES_QTY_ACTUAL", ZERO, ZERO));
		getContext().getUpdateManager().insert("DW_PROD_SALES_LOSS", values);
		
		return data;
	}

	/**
	 * Update arbitrary column in specified ITotDwProdSalesLoss in database
	 */
	public void update(ITotDwProdSalesLoss totDwProdSalesLoss, String field,
			Object value, int index) throws SQLException {
		// The where clause uses the same key columns and the same empty-to-space conversion as
		// create, so a row inserted there is matched here; field and value go to the update
		// manager as given.
		Hashtable whereClause = new Hashtable();
		put(whereClause, "COMPANY_CODE", totDwProdSalesLoss.getCompanyCode(), "");
		put(whereClause, "ORGU_CODE", totDwProdSalesLoss.getOrguCode(), "");
		put(whereClause, CALENDAR_COLUMN_NAMES[index], totDwProdSalesLoss.getCalendarComponent(index), null);
		put(whereClause, "PROD_SKU", totDwProdSalesLoss.getProdSku(), "");
		put(whereClause, "REASON_CODE", totDwProdSalesLoss.getReasonCode(), "");
		getContext().getUpdateManager().set("DW_PROD_SALES_LOSS", field, value, whereClause);
	}
	
	/**
	 * put(key, value) if value != null, put(key, default) if default != null, or do nothing if default value null.
	 */
	protected Object put(Hashtable ht, Object key, Object value, Object def) {
		// For example, put(ht, "K", null, "") stores " " and returns " ", while put(ht, "K", null,
		// null) stores nothing and returns null.
		if (value != null)
			return put(ht, key, value);
		if (def != null)
			return put(ht, key, def);
		return null;
	}

	/**
	 * Convert zero length Strings to space
	 */
	private Object put(Hashtable ht, Object key, Object value) {
		// Only the exact empty string is replaced; strings of spaces or any other text pass
		// through as they are.
		if (value instanceof String && ((String)value).equals(""))
			value = " ";
		ht.put(key, value);
		return value;
	}
}
