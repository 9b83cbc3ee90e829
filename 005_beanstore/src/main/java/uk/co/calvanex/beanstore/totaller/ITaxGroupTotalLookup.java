package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * Cache handler for accessing persistent data related to the <code>ITaxGroupTotal</code> object.
 */
public interface ITaxGroupTotalLookup
{
	/**
	 * Holds one row per org unit, tax group code and trading date. These three columns are the key
	 * that createCurrentWhereClause, createFetchSQLStatement and fetchByTaxGroupId_TradingDate
	 * select on. The create methods need all three present before a row can be inserted.
	 */
	public static final String TABLE_NAME = "TOTAL_TAX_GROUP";

	/**
	 * Column name constants use lower-case field-style names. Inside an implementing class, a
	 * method parameter with the same name, such as orguId or tradingDate, shadows the constant.
	 * Qualify the constant as ITaxGroupTotalLookup.orguId when the column name is wanted there
	 * rather than the argument value. transTotalQty names the column read back as
	 * getTotalTransQty, which is an int.
	 */
	public static final String orguId = "ORGU_ID";
	public static final String taxGroupCode = "TOTG_TXGP_CODE";
	public static final String tradingDate = "TOTG_TRADING_DATE";
	public static final String taxTotalValue = "TOTG_TAX";
	public static final String transTotalQty = "TOTG_TOT_SALES_QTY";
	public static final String taxedTotalValue = "TOTG_TAXED_VALUE";

	/**
	 * Lists the key columns first, in key order, followed by the three total columns. Code that
	 * pairs values with this array by index depends on that order. Inserting or reordering entries
	 * shifts the position of every later column.
	 */
	public static final String[] columnMap = new String[]
	{
		orguId,
		taxGroupCode,
		tradingDate,
		taxTotalValue,
		transTotalQty,
		taxedTotalValue
	};


	/**
	 * Creates a new <code>ITaxGroupTotal</code> object.
	 *
	 * @param orguId		 The organisation unit identity for the <code>ITaxGroupTotal</code>.
	 * @param taxGroupId	 The tax group code for the <code>ITaxGroupTotal</code>.
	 * @param tradingDate	 The trading date for the <code>ITaxGroupTotal</code>.
	 * @return				 The new <code>ITaxGroupTotal</code> object.
	 */
	public ITaxGroupTotal create
	(
		String orguId,
		String taxGroupId,
		String tradingDate
	);
	/**
	 * Creates the <code>String</code> representation of a SQL where clause to select
	 * the <code>ITaxGroupTotal</code> from the datasource.
	 *
	 * @param orguId		 The <code>ORGU_ID</code> value to check for in the query.
	 * @param taxGroupId	 The <code>TOTG_TXGP_CODE</code> value to check for in the query.
	 * @param tradingDate	 The <code>TOTG_TRADING_DATE</code> trading date value to check for in the query.
	 * @return				 The corresponding SQL where clause <code>String</code>.
	 */
	public String createCurrentWhereClause( String orguId, String taxGroupId, String tradingDate );
	/**
	 * Creates the <code>String</code> representation of a SQL <code>String</code> query to fetch
	 * the <code>ITaxGroupTotal</code> from the datasource.
	 *
	 * @param orguId		 The <code>ORGU_ID</code> value to check for in the query.
	 * @param taxGroupId	 The <code>TOTG_TXGP_CODE</code> value to check for in the query.
	 * @param tradingDate	 The <code>TOTG_TRADING_DATE</code> trading date value to check for in the query.
	 * @return				 The corresponding SQL query <code>String</code>.
	 */
	public String createFetchSQLStatement( String orguId, String taxGroupId, String tradingDate );
	/**
	 * Update the data store based on the settings contained within the <code>ITaxGroupTotal</code> object.
	 * <p />
	 * Note: This requires all (primary key) fields inside the object to be present.
	 *
	 * @param taxGroupTotal 		The data to be inserted
	 * @throws SQLException If data source access error occurs.
	 */
	public void createInsert( ITaxGroupTotal taxGroupTotal ) throws SQLException;
	/**
	 * Update the data store based on the settings contained within the <code>ITaxGroupTotal</code> object.
	 * <p />
	 * Note: This requires all (primary key) fields inside the object to be present.
	 *
	 * @param orguId				 The organisation unit identity for the <code>ITaxGroupTotal</code> record.
	 * @param taxGroupId			 The tax group code for the <code>ITaxGroupTotal</code> record.
	 * @param tradingDate			 The trading date for the <code>ITaxGroupTotal</code> record.
	 * @param newTaxTotalValue		 The new tax value for the <code>ITaxGroupTotal</code> record.
	 * @param newTransTotalQty		 The new transaction quantity for the <code>ITaxGroupTotal</code> record.
	 * @param newTaxedTotalValue	 The new taxed value for the <code>ITaxGroupTotal</code> record.
	 * @throws SQLException If data source access error occurs.
	 */
	public void createInsert
	(
		String orguId,
		String taxGroupId,
		String tradingDate,
		BigDecimal newTaxTotalValue,
		int newTransTotalQty,
		BigDecimal newTaxedTotalValue
	)
	throws SQLException;
	/**
	 * Returns an <code>ITaxGroupTotal</code> object containing data fetched from the datasource using
	 * the arguments provided in the query.
	 *
	 * @param orguId			The <code>ORGU_ID</code> argument to query.
	 * @param taxGroupId		The <code>TOTG_TXGP_CODE</code> argument to query.
	 * @param tradingDate		The <code>TOTG_TRADING_DATE</code> argument to query.
	 * @return					The <code>ITaxGroupTotal</code> object if found, <code>null</code> otherwise.
	 * @throws SQLException		If data source access error occurs.
	 */
	public ITaxGroupTotal fetchByTaxGroupId_TradingDate
	(
		String orguId,
		String taxGroupId,
		String tradingDate
	)
	throws SQLException;
	/**
	 * Constructs the <code>ITaxGroupTotal</code> object from the <code>Object</code> array supplied using
	 * JDBC type conversion.
	 *
	 * @param arguments The values to recreate the <code>ITaxGroupTotal</code> from.
	 * @return			The <code>ITaxGroupTotal</code> object if the specified arguments are valid, <code>null</code> otherwise.
	 */
	public ITaxGroupTotal make( Object[] arguments );
	/**
	 * Adds the current tax value to the <code>ITaxGroupTotal</code> object and update the datasource
	 * based on the settings contained within the object.
	 *
	 * @param taxGroupTotal			The <code>ITaxGroupTotal</code> object where the data will be updated
	 * @param newTaxTotalValue		The tax value to be added.
	 * @param newTaxedTotalValue	The new taxed value for the <code>ITaxGroupTotal</code> record.
	 * @param oldTaxTotalValue		Old tax value of <code>ITaxGroupTotal</code> record.
	 * @throws SQLException If data source access error occurs.
	 */
	public void updateTaxTotalValue
	(
		ITaxGroupTotal taxGroupTotal,
		BigDecimal newTaxTotalValue,
		BigDecimal newTaxedTotalValue,
		BigDecimal oldTaxTotalValue
	)
	throws SQLException;
}
