/*
 * Reads, inserts and updates rows of the TOTAL_OPERATOR table, each keyed by company, store,
 * trading date and operator code, using the connection and update manager of the shared Context.
 * fetch turns the first matching row into a ServerTotalOperator. create inserts a row with every
 * total at zero and returns an object holding the same key and zero totals. update rewrites one
 * column of an existing row. Each object this class builds receives the lookup itself as its first
 * constructor argument.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Implementation of <code>IServerTotalOperatorLookup</code>.
 * 
 * 
 */
public class ServerTotalOperatorLookup extends ContextComponent implements IServerTotalOperatorLookup {

	private final static ILogHandler log = IDebug.debug.getLogHandler(ServerTotalOperatorLookup.class.getName());

	/**
	 * Construct a ServerTotalOperatorLookup
	 */
	public ServerTotalOperatorLookup(Context context) {
		// The Context given here supplies both the connection used by fetch and the update manager
		// used by create and update.
		super(context);
	}

	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalOperatorLookup#fetch(String, String, String, String)
	 */
	public IServerTotalOperator fetch(String companyCode, String storeCode, String tradingDate, String operatorCode)
			throws SQLException {

		String sql = "select  ORGU_CODE_CMPY, ORGU_CODE, TOOP_TRADING_DATE, TOOP_OPERATOR_CODE, TOOP_TOT_SALES, TOOP_TOT_REFUNDS, TOOP_TOT_SALES_QTY, TOOP_TOT_NO_SALES, TOOP_TOT_VOIDS, TOOP_FLOAT_VALUE, TOOP_PAY_OUT_QTY, TOOP_PAY_OUT_VALUE, TOOP_PAY_IN_QTY, TOOP_PAY_IN_VALUE, TOOP_TOT_REFND_QTY, TOOP_TOT_VOID_VAL, TOOP_SALE_ITEM_VAL, TOOP_SALE_ITEM_QTY, TOOP_RETN_ITEM_VAL, TOOP_RETN_ITEM_QTY, TOOP_VOID_ITEM_VAL, TOOP_VOID_ITEM_QTY, TOOP_POST_VOID_VAL, TOOP_POST_VOID_QTY from TOTAL_OPERATOR where ORGU_CODE_CMPY=?  AND ORGU_CODE=? AND TOOP_TRADING_DATE=? AND   TOOP_OPERATOR_CODE=?";

		// The statement comes from the context's connection and goes back to that connection
		// through releaseStatement in the finally block. It is returned whether a row is found,
		// none is found, or the read throws.
		PreparedStatement s = getContext().getConnection().prepareStatement(sql);
		// Placeholders are bound in SQL order as strings: company, store, trading date, then
		// operator.
		s.setString(1, companyCode);
		s.setString(2, storeCode);
		s.setString(3, tradingDate);
		s.setString(4, operatorCode);

		try {
			ResultSet rs = s.executeQuery();
			// When no row matches the key the result is null, not an exception. If several rows
			// match, only the first is read.
			if (!rs.next()) {
				return null;
			}

			// Columns are read by name, so their order in the SELECT does not matter, but the
			// constructor arguments are positional and must line up with the ServerTotalOperator
			// parameters. getInt returns 0 for an SQL NULL.
			ServerTotalOperator data = new ServerTotalOperator(this, rs.getString("ORGU_CODE_CMPY"), rs
					.getString("ORGU_CODE"), rs.getString("TOOP_TRADING_DATE"), rs.getString("TOOP_OPERATOR_CODE"), rs
					.getBigDecimal("TOOP_TOT_SALES"), rs.getBigDecimal("TOOP_TOT_REFUNDS"),
					rs.getInt("TOOP_TOT_SALES_QTY"), rs.getInt("TOOP_TOT_NO_SALES"),
					rs.getInt("TOOP_TOT_VOIDS"), rs.getBigDecimal("TOOP_FLOAT_VALUE"),
					rs.getInt("TOOP_PAY_OUT_QTY"), rs.getBigDecimal("TOOP_PAY_OUT_VALUE"),
					rs.getInt("TOOP_PAY_IN_QTY"), rs.getBigDecimal("TOOP_PAY_IN_VALUE"),
					rs.getInt("TOOP_TOT_REFND_QTY"), rs.getBigDecimal("TOOP_TOT_VOID_VAL"),
					rs.getBigDecimal("TOOP_SALE_ITEM_QTY"), rs.getBigDecimal("TOOP_SALE_ITEM_VAL"),
					rs.getBigDecimal("TOOP_RETN_ITEM_QTY"), rs.getBigDecimal("TOOP_RETN_ITEM_VAL"),
					rs.getBigDecimal("TOOP_VOID_ITEM_QTY"), rs.getBigDecimal("TOOP_VOID_ITEM_VAL"),
					rs.getInt("TOOP_POST_VOID_QTY"), rs.getBigDecimal("TOOP_POST_VOID_VAL"));

			return data;
		}
		finally {
			getContext().getConnection().releaseStatement(s);
		}
	}

	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalOperatorLookup#create(String, String, String, String)
	 */
	public IServerTotalOperator create(String companyCode, String storeCode, String tradingDate, String operatorCode)
			throws SQLException {

		// One zero instance is shared by every total, both in the insert values and in the
		// returned object.
		BigDecimal zero = new BigDecimal("0");

		// Build insert SQL
		IUpdateManager updateManager = getContext().getUpdateManager();
		// Column-name-to-value map handed to the update manager. Hashtable rejects null values, so
		// a null companyCode, storeCode or tradingDate throws NullPointerException here, before
		// anything is inserted.
		Hashtable values = new Hashtable();
		values.put("ORGU_CODE_CMPY", companyCode);
		values.put("ORGU_CODE", storeCode);
		values.put("TOOP_TRADING_DATE", tradingDate);
		// Appending an empty string always yields a String; a null operatorCode becomes the text
		// "null" rather than failing.
		values.put("TOOP_OPERATOR_CODE", operatorCode + "");
		values.put("TOOP_TOT_SALES", zero);
		values.put("TOOP_TOT_REFUNDS", zero);
		values.put("TOOP_TOT_SALES_QTY", zero);
		values.put("TOOP_TOT_NO_SALES", zero);
		values.put("TOOP_TOT_VOIDS", zero);
		values.put("TOOP_FLOAT_VALUE", zero);
		values.put("TOOP_PAY_OUT_QTY", zero);
		values.put("TOOP_PAY_OUT_VALUE", zero);
		values.put("TOOP_PAY_IN_QTY", zero);
		values.put("TOOP_PAY_IN_VALUE", zero);
		values.put("TOOP_TOT_REFND_QTY", zero);
		values.put("TOOP_TOT_VOID_VAL", zero);
		values.put("TOOP_SALE_ITEM_VAL", zero);
		values.put("TOOP_SALE_ITEM_QTY", zero);
		values.put("TOOP_RETN_ITEM_VAL", zero);
		values.put("TOOP_RETN_ITEM_QTY", zero);
		values.put("TOOP_VOID_ITEM_VAL", zero);
		values.put("TOOP_VOID_ITEM_QTY", zero);
		values.put("TOOP_POST_VOID_VAL", zero);
		values.put("TOOP_POST_VOID_QTY", zero);

		// Execute insert SQL
		updateManager.insert("TOTAL_OPERATOR", values);

		// Create data instance
		return new ServerTotalOperator(this, companyCode, storeCode, tradingDate, operatorCode + "", zero, zero, 0,
				0, 0, zero, 0, zero, 0, zero, 0, zero, 
				zero, zero, zero, zero, zero, zero, 0, zero);
	}

	/**
	 * @see uk.co.calvanex.beanstore.totaller.IServerTotalOperatorLookup#update(IServerTotalOperator, String, Object)
	 */
	public void update(IServerTotalOperator totalAssociate, String field, Object value) throws SQLException {

		// Build update SQL
		IUpdateManager updateManager = getContext().getUpdateManager();
		// The row is found by the four key values read back from the given object, and field is
		// used unchanged as the column to set. Because this is a Hashtable, a null key value from
		// any getter throws NullPointerException before the update runs.
		Hashtable where = new Hashtable();
		where.put("ORGU_CODE_CMPY", totalAssociate.getCompanyCode());
		where.put("ORGU_CODE", totalAssociate.getStoreCode());
		where.put("TOOP_OPERATOR_CODE", totalAssociate.getOperator());
		where.put("TOOP_TRADING_DATE", totalAssociate.getTradingDate());

		// Build update SQL and execute
		updateManager.set("TOTAL_OPERATOR", field, value, where);
	}
}
