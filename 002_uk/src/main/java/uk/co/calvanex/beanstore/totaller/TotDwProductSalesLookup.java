/*
 * Reads, inserts and updates rows of the DW_PRODUCT_SALES totals table, keyed by company, store,
 * one calendar period column, department, selection code, SKU, tax rates and codes, and a
 * split-pack flag. The period column is picked by an index into calendarColumnNames, and fetch,
 * create and update each use that index both for the column name and for the IDwCalendar or object
 * value. fetch returns the matching row's totals or null, create inserts a row with zeroed totals
 * through the context's update manager, and update changes one column of a row located from a
 * TotDwProductSales. A null department, selection code, SKU or tax code becomes an IS NULL test in
 * fetch and IUpdateManager.NULL in create and update, and a null tax rate becomes zero in all
 * three.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Holds no per-call state; each method takes its connection or update manager from the Context
 * passed to the constructor.
 */
public class TotDwProductSalesLookup extends ContextComponent implements ITotDwProductSalesLookup
{
	private static final ILogHandler log = IDebug.debug.getLogHandler(TotDwProductSalesLookup.class.getName());

	/**
	 * Numeric 1 and 0 are used to store flags such as SPLIT_PACK, IS_ON_PROMOTION and
	 * IS_HIGH_RISK, and ZERO is also the starting value of the totals in create.
	 */
	protected final static BigDecimal ONE = new BigDecimal("1");
	protected final static BigDecimal ZERO = new BigDecimal("0");
	/**
	 * Period columns in index order: 0 is CAL_DATE, 2 is CAL_MONTH, 11 is FIN_PERIOD; an index
	 * outside 0 to 11 throws ArrayIndexOutOfBoundsException before any database call.
	 */
	protected final static String[] calendarColumnNames = 
	{ 
		"CAL_DATE", "CAL_WEEK", "CAL_MONTH", "CAL_YEAR", 
	  "TRAD_DATE", "TRAD_WEEK", "TRAD_MONTH", "TRAD_YEAR", 
	  "FIN_WEEK", "FIN_QUARTER", "FIN_YEAR", "FIN_PERIOD" 
	}; 

	public TotDwProductSalesLookup(Context context)
	{
		super(context);
	}
	/**
	 * Returns the stored totals for the line's row in the chosen period, or null when no row
	 * matches. Only the first result row is read, and the key fields are copied from the arguments
	 * rather than from the row.
	 */
	public ITotDwProductSales fetch(ITransaction tran, IDwCalendar dwCalendar, int index, ISalesLine line) throws SQLException
	{
		IConnection con = getContext().getConnection();
		ITotDwProductSales data = new TotDwProductSales(this);
		
		// Each nullable line attribute switches its predicate between IS NULL and a placeholder,
		// so the placeholder count varies and the binding below must test the same attributes in
		// the same order. A null tax rate is matched as 0, the same ZERO that create stores for
		// it.
		String sql = 
			"SELECT QUANTITY_SOLD, QUANTITY_REFUNDED, QUANTITY_VOIDED, TOT_NETT_SALES, TOT_GROSS_SALES, TOT_SALES_TAX,"+ 
			" TOT_NETT_REFUND, TOT_GROSS_REFUND, TOT_NETT_VOID, TOT_GROSS_VOID, TOT_NETT_SCOS, TOT_GROSS_SCOS,"+
			" TOT_NETT_RCOS, TOT_GROSS_RCOS, TOT_SCOS_TAX, MARGIN_PCT, TOT_PROFIT_VALUE,"+
			" TOTAL_SCANNED, TOTAL_KEYED, TOTAL_ITEMS, TOT_REFUND_TAX, TOT_VOID_TAX, SCOS_OTHER_TAX, TOT_OTHER_TAX,"+
			" SPLIT_PACK, HIGH_RISK_GROSS_SALES, HIGH_RISK_QTY, UOM_CODE, UOM_DESC "+
			"FROM DW_PRODUCT_SALES "+
			"WHERE COMPANY_CODE = ? "+
		  "  AND ORGU_CODE = ? "+
		  "  AND "+calendarColumnNames[index]+" = ? "+
		  "  AND SPLIT_PACK = ? "+ 
		  "  AND "+(line.getDepartmentCode() == null ? " PRGP_DEPT_CODE IS NULL " : " PRGP_DEPT_CODE=? ")+
		  "  AND "+(line.getSelcCode() == null ? " SELC_CODE IS NULL " : " SELC_CODE=? ")+
		  "  AND "+(line.getProdSku() == null ? " PROD_SKU IS NULL " : " PROD_SKU = ? ")+
		  "  AND "+(line.getTaxRate() == null ? " SALES_TAX_RATE = 0 " : " SALES_TAX_RATE = ? ")+
		  "  AND "+(line.getTaxRate() == null ? " SCOS_TAX_RATE = 0 " : " SCOS_TAX_RATE = ? ")+
		  "  AND "+(line.getTaxCode() == null ? " SALES_TAX_CODE IS NULL " : " SALES_TAX_CODE = ? ")+
		  "  AND "+(line.getTaxCode() == null ? " SCOS_TAX_CODE IS NULL " : " SCOS_TAX_CODE = ? ");
			
		PreparedStatement ps = con.prepareStatement(sql);
		try
		{
			// For a line with department code and SKU set, selection code null, tax rate set and
			// tax code null, the parameters are company 1, store 2, period 3, split pack 4,
			// department 5, SKU 6, and the rate at both 7 and 8.
			int i = 1;
			ps.setString(i++, tran.getCompanyCode());
			ps.setString(i++, tran.getStoreCode());
			ps.setString(i++, dwCalendar.getCalendarComponent(index));
			// Split pack is compared as 1 or 0, the same numbers create stores.
			ps.setBigDecimal(i++, line.isSplitPack() ? ONE : ZERO);
			if (line.getDepartmentCode() != null) ps.setString(i++, line.getDepartmentCode());
			if (line.getSelcCode() != null) ps.setString(i++, line.getSelcCode());
			if (line.getProdSku() != null) ps.setString(i++, line.getProdSku());
			// One rate fills both the sales and SCOS rate placeholders, and below one code fills
			// both tax code placeholders.
			if (line.getTaxRate() != null) 
			{
				ps.setBigDecimal(i++, line.getTaxRate());
				ps.setBigDecimal(i++, line.getTaxRate());
			}
			if (line.getTaxCode() != null) 
			{
				ps.setString(i++, line.getTaxCode());
				ps.setString(i++, line.getTaxCode());
			}
			ResultSet rs = ps.executeQuery();
			if (rs.next())
			{
			  data.setCompanyCode(tran.getCompanyCode());
			  data.setOrguCode(tran.getStoreCode());
			  data.setCalendarComponent(index, dwCalendar.getCalendarComponent(index));
			  data.setProdSku(line.getProdSku());
			  data.setSelcCode(line.getSelcCode());
			  data.setPrgpDeptCode(line.getDepartmentCode());
			  data.setSalesTaxCode(line.getTaxCode());
			  data.setSalesTaxRate(line.getTaxRate());
			  data.setScosTaxCode(line.getTaxCode());
			  data.setScosTaxRate(line.getTaxRate());
			  // The flag is bound and read back as the number it is stored as, where any non-zero
			  // value means true.
			  data.setSplitPack(rs.getInt("SPLIT_PACK") != 0);
			  data.setQuantitySold(rs.getBigDecimal("QUANTITY_SOLD"));
			  data.setQuantityRefunded(rs.getBigDecimal("QUANTITY_REFUNDED"));
			  data.setQuantityVoided(rs.getBigDecimal("QUANTITY_VOIDED"));
			  data.setTotNettSales(rs.getBigDecimal("TOT_NETT_SALES"));
			  data.setTotGrossSales(rs.getBigDecimal("TOT_GROSS_SALES"));
			  data.setTotSalesTax(rs.getBigDecimal("TOT_SALES_TAX"));
			  data.setTotNettRefund(rs.getBigDecimal("TOT_NETT_REFUND"));
			  data.setTotGrossRefund(rs.getBigDecimal("TOT_GROSS_REFUND"));
			  data.setTotNettVoid(rs.getBigDecimal("TOT_NETT_VOID"));
			  data.setTotGrossVoid(rs.getBigDecimal("TOT_GROSS_VOID"));
			  data.setTotNettScos(rs.getBigDecimal("TOT_NETT_SCOS"));
			  data.setTotGrossScos(rs.getBigDecimal("TOT_GROSS_SCOS"));
			  data.setTotNettRcos(rs.getBigDecimal("TOT_NETT_RCOS"));
			  data.setTotGrossRcos(rs.getBigDecimal("TOT_GROSS_RCOS"));
			  data.setTotScosTax(rs.getBigDecimal("TOT_SCOS_TAX"));
			  // getInt returns 0 for a SQL NULL, so a missing margin reads as zero, whereas the
			  // getBigDecimal fields stay null.
			  data.setMarginPct(rs.getInt("MARGIN_PCT"));
			  data.setTotProfitValue(rs.getBigDecimal("TOT_PROFIT_VALUE"));
			  data.setTotalScanned(rs.getBigDecimal("TOTAL_SCANNED"));
			  data.setTotalKeyed(rs.getBigDecimal("TOTAL_KEYED"));
			  data.setTotalItems(rs.getBigDecimal("TOTAL_ITEMS"));
			  data.setTotRefundTax(rs.getBigDecimal("TOT_REFUND_TAX"));
			  data.setTotVoidTax(rs.getBigDecimal("TOT_VOID_TAX"));
			  // Only the two other-tax totals are turned from NULL into zero; the other BigDecimal
			  // totals are passed on as read.
			  data.setTotalSCOSOtherTax(checkBigDecimal(rs.getBigDecimal("SCOS_OTHER_TAX")));
			  data.setTotalOtherTax(checkBigDecimal(rs.getBigDecimal("TOT_OTHER_TAX")));
			  data.setHighRiskGrossSales(rs.getBigDecimal("HIGH_RISK_GROSS_SALES"));
			  data.setHighRiskQuantity(rs.getBigDecimal("HIGH_RISK_QTY"));
			  data.setUomCode(rs.getString("UOM_CODE"));
			  data.setUomDesc(rs.getString("UOM_DESC"));

			  
			  if (rs != null) rs.close();
			  return data;
			}
			if (rs != null) rs.close();
			// An empty result gives null rather than an empty object.
			return null;
		}
		finally
		{
			// The statement is handed back to the connection whether the query succeeds or throws.
			getContext().getConnection().releaseStatement(ps);
		}  
	}
	
	/**
	 * Turns a SQL NULL into ZERO; any non-null value, negative included, is returned unchanged.
	 */
	private BigDecimal checkBigDecimal(BigDecimal value) {
		if (value != null) 
			return value;
		else
			return ZERO;
	}
	
	/**
	 * Inserts a new row whose totals, margin and counters start at zero, and returns an object
	 * holding the same values. Each column goes through put, so the object gets what put returned,
	 * including the single space that replaces an empty default.
	 */
	public ITotDwProductSales create(ITransaction tran, IDwCalendar dwCalendar, int index, ISalesLine line) throws SQLException
	{
		// Hashtable rejects null values, which is why every column goes through put and null
		// identity columns are filled with IUpdateManager.NULL afterwards.
		Hashtable values = new Hashtable();
		ITotDwProductSales data = new TotDwProductSales(this);
		// A null company or store code is stored and kept as a single space, since put turns the
		// empty default into one.
		data.setCompanyCode((String)put(values, "COMPANY_CODE", tran.getCompanyCode(), ""));
		data.setOrguCode((String)put(values, "ORGU_CODE", tran.getStoreCode(), ""));
		// With a null default, a null period component leaves the column out of the insert and
		// sets null on the object.
		data.setCalendarComponent(index, (String)put(values, calendarColumnNames[index], dwCalendar.getCalendarComponent(index), null)); 
		put(values, "SPLIT_PACK", line.isSplitPack()? ONE: ZERO, ZERO);
		data.setSplitPack(line.isSplitPack());
		data.setPrgpDeptCode((String)put(values, "PRGP_DEPT_CODE", line.getDepartmentCode(), null));
		// put stores nothing when value and default are both null, so the NULL marker is placed
		// here after it; the object still holds null.
		if (line.getDepartmentCode() == null) values.put("PRGP_DEPT_CODE", IUpdateManager.NULL );
		data.setProdSku((String)put(values, "PROD_SKU", line.getProdSku(), null));
		if (line.getProdSku() == null) values.put("PROD_SKU", IUpdateManager.NULL );
		data.setSelcCode((String)put(values, "SELC_CODE", line.getSelcCode(), null));
		if (line.getSelcCode() == null) values.put("SELC_CODE", IUpdateManager.NULL );
		data.setSalesTaxCode((String)put(values, "SALES_TAX_CODE", line.getTaxCode(), null));
		if (line.getTaxCode() == null) values.put("SALES_TAX_CODE", IUpdateManager.NULL );
		// Default ZERO keeps a null rate in line with the SALES_TAX_RATE = 0 test in fetch.
		data.setSalesTaxRate((BigDecimal)put(values, "SALES_TAX_RATE", line.getTaxRate(), ZERO));
		data.setScosTaxCode((String)put(values, "SCOS_TAX_CODE", line.getTaxCode(), null));
		if (line.getTaxCode() == null) values.put("SCOS_TAX_CODE", IUpdateManager.NULL );
		data.setUomCode((String)put(values, "UOM_CODE", line.getSaleUnomCode(), ""));
		// For a null unit-of-measure code put has already stored a single space; this replaces the
		// column value with an empty string while the object keeps the space.
		if (line.getSaleUnomCode() == null) values.put("UOM_CODE", "");		
		data.setScosTaxRate((BigDecimal)put(values, "SCOS_TAX_RATE", line.getTaxRate(), ZERO));
		data.setProdName((String)put(values, "PROD_NAME", line.getProdName(), null));
		data.setUomValue((BigDecimal)put(values, "UOM_VALUE", line.getUnitOfMeasureValue(), ZERO));		
		data.setUomDesc((String)put(values, "UOM_DESC", line.getSaleUnomDesc(), ""));
		data.setQuantitySold((BigDecimal)put(values, "QUANTITY_SOLD", ZERO, null));
		data.setQuantityRefunded((BigDecimal)put(values, "QUANTITY_REFUNDED", ZERO, null));
		data.setQuantityVoided((BigDecimal)put(values, "QUANTITY_VOIDED", ZERO, null));
		data.setTotNettSales((BigDecimal)put(values, "TOT_NETT_SALES", ZERO, null));
		data.setTotGrossSales((BigDecimal)put(values, "TOT_GROSS_SALES", ZERO, null));
		data.setTotSalesTax((BigDecimal)put(values, "TOT_SALES_TAX", ZERO, null));
		data.setTotNettRefund((BigDecimal)put(values, "TOT_NETT_REFUND", ZERO, null));
		data.setTotGrossRefund((BigDecimal)put(values, "TOT_GROSS_REFUND", ZERO, null));
		data.setTotNettVoid((BigDecimal)put(values, "TOT_NETT_VOID", ZERO, null));
		data.setTotGrossVoid((BigDecimal)put(values, "TOT_GROSS_VOID", ZERO, null));
		data.setTotNettScos((BigDecimal)put(values, "TOT_NETT_SCOS", ZERO, null));
		data.setTotGrossScos((BigDecimal)put(values, "TOT_GROSS_SCOS", ZERO, null));
		data.setTotNettRcos((BigDecimal)put(values, "TOT_NETT_RCOS", ZERO, null));
		data.setTotGrossRcos((BigDecimal)put(values, "TOT_GROSS_RCOS", ZERO, null));
		data.setTotScosTax((BigDecimal)put(values, "TOT_SCOS_TAX", ZERO, null));
		// MARGIN_PCT is the one total held as an Integer, matching the getInt read in fetch.
		data.setMarginPct((Integer)put(values, "MARGIN_PCT", new Integer(0), null));
		data.setTotProfitValue((BigDecimal)put(values, "TOT_PROFIT_VALUE", ZERO, null));
		// The flag checks the transaction start time against each promotion's date window.
		data.setIsOnPromotion((BigDecimal)put(values, "IS_ON_PROMOTION", lineOnPromotion(line, tran.getStartTime())? ONE: ZERO, ZERO));
		data.setTotalScanned((BigDecimal)put(values, "TOTAL_SCANNED", ZERO, null));
		data.setTotalKeyed((BigDecimal)put(values, "TOTAL_KEYED", ZERO, null));
		data.setTotalItems((BigDecimal)put(values, "TOTAL_ITEMS", ZERO, null));
		// Value and default are both null, so these two columns are never inserted and the object
		// gets null.
		data.setPrgpMerchCode((String)put(values, "PRGP_MERCH_CODE", null, null));
		data.setPrgpMerchgrpName((String)put(values, "PRGP_MERCHGRP_NAME", null, null));
		// Writing the department code again changes nothing: a non-null code is the same value,
		// and a null one leaves the IUpdateManager.NULL set above.
		data.setPrgpDeptCode((String)put(values, "PRGP_DEPT_CODE", line.getDepartmentCode(), null));
		data.setPrgpDeptgrpName((String)put(values, "PRGP_DEPTGRP_NAME", line.getPrgpName(), null));
		data.setIsHighRisk((BigDecimal)put(values, "IS_HIGH_RISK", line.isHighRisk() ? ONE : ZERO, ZERO));
		data.setSuppCode((String)put(values, "SUPP_CODE", line.getSupplierCode(), null));
		data.setSuppName((String)put(values, "SUPP_NAME", line.getSupplierName(), null));
	  data.setTotRefundTax((BigDecimal)put(values, "TOT_REFUND_TAX", ZERO, null));
	  data.setTotVoidTax((BigDecimal)put(values, "TOT_VOID_TAX", ZERO, null));
	  data.setHighRiskGrossSales((BigDecimal)put(values, "HIGH_RISK_GROSS_SALES", ZERO, null));
	  data.setHighRiskQuantity((BigDecimal)put(values, "HIGH_RISK_QTY", ZERO, null));
	  data.setTotalOtherTax((BigDecimal)put(values, "TOT_OTHER_TAX", ZERO, null));
	  data.setTotalSCOSOtherTax((BigDecimal)put(values, "SCOS_OTHER_TAX", ZERO, null));
		// All columns are inserted in one call; a SQLException here propagates and the built
		// object is not returned.
		getContext().getUpdateManager().insert("DW_PRODUCT_SALES", values);
		return data;
	}
	/**
	 * Sets one column to value on the row found from the object's key fields, using the period
	 * index it was created or fetched with. Null codes and SKU become IUpdateManager.NULL and null
	 * rates become ZERO, mirroring the fetch predicates.
	 */
	public void update(ITotDwProductSales totDwProductSales, String field, Object value, int index) throws SQLException
	{
		Hashtable whereClause = new Hashtable();
		put(whereClause, "COMPANY_CODE", totDwProductSales.getCompanyCode(), "");
		put(whereClause, "ORGU_CODE", totDwProductSales.getOrguCode(), "");
		// A null period component leaves this column out of the where clause.
		put(whereClause, calendarColumnNames[index], totDwProductSales.getCalendarComponent(index), null);
		put(whereClause, "PROD_SKU", totDwProductSales.getProdSku(), IUpdateManager.NULL);
		put(whereClause, "SELC_CODE", totDwProductSales.getSelcCode(), IUpdateManager.NULL);
		put(whereClause, "PRGP_DEPT_CODE", totDwProductSales.getPrgpDeptCode(), IUpdateManager.NULL);
		put(whereClause, "SALES_TAX_RATE", totDwProductSales.getSalesTaxRate(), ZERO);
		put(whereClause, "SALES_TAX_CODE", totDwProductSales.getSalesTaxCode(), IUpdateManager.NULL);
		put(whereClause, "SCOS_TAX_RATE", totDwProductSales.getScosTaxRate(), ZERO);
		put(whereClause, "SCOS_TAX_CODE", totDwProductSales.getScosTaxCode(), IUpdateManager.NULL);
		// The ternary always yields ONE or ZERO, so the NULL default here is never applied.
		put(whereClause, "SPLIT_PACK", totDwProductSales.isSplitPack() ? ONE: ZERO, IUpdateManager.NULL);
		getContext().getUpdateManager().set("DW_PRODUCT_SALES", field, value, whereClause);
	}
	/**
	 * Returns true as soon as one promotion entry's start and end dates bracket date, inclusive at
	 * both ends; an empty list gives false. Each entry is a Hashtable read by key, and the
	 * promotion list must not be null.
	 */
	protected boolean lineOnPromotion(ISalesLine line, String date)
	{
		Vector promotionInfo = line.getPromotionInfo();
		for (int i = 0; i < promotionInfo.size(); i++)
		{
			Hashtable promotionInfoElement = (Hashtable)promotionInfo.elementAt(i);
			// A missing bound falls back to a string that sorts below, or for the end date above,
			// ordinary digit strings, leaving that side of the window open.
			String startDate = 
			  promotionInfoElement.get("PROM_START_DATE") != null ? 
			  	(String)promotionInfoElement.get("PROM_START_DATE") : 
			  	"0000000000000000+0000";
			String endDate = 
			  promotionInfoElement.get("PROM_END_DATE") != null ? 
			  	(String)promotionInfoElement.get("PROM_END_DATE") : 
			  	"9999999999999999+9999";
			String startTime = 
			  promotionInfoElement.get("PROM_START_TIME") != null ?
			  	(String)promotionInfoElement.get("PROM_START_TIME") :
			  	"00000000";
			String endTime = 
			  promotionInfoElement.get("PROM_END_TIME") != null ?
			  	(String)promotionInfoElement.get("PROM_END_TIME") :
			  	"99999999";
			
			// The test is String order, so date and the stored bounds must share one fixed-width
			// format for it to compare moments correctly.
			if (date.compareTo(startDate) >= 0 && date.compareTo(endDate) <= 0)
				return true;
		}
		return false;
	}
	/**
	 * Stores value under key when non-null, else the default, and returns whichever was stored;
	 * with both null nothing is stored and null is returned. For example put(ht, "ORGU_CODE",
	 * null, "") stores and returns a single space.
	 */
	protected Object put(Hashtable ht, Object key, Object value, Object def)
	{
		if (value != null)
		{
			ht.put(key,value);
			return value;
		}
		else if (def != null)
		{
			if (def instanceof String && ((String)def).equals("")) def = " "; // an empty default is stored as a single space
			ht.put(key,def);
			return def;
		}
		else return null;
	}
}
