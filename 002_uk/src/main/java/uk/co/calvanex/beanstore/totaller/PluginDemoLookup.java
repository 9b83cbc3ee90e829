/*
 * Finds, creates and updates one TOTAL_TILL row for each company, store, trading date and till,
 * and keeps the row's data object in the total manager's cache. findData checks the cache first.
 * On a miss it runs a keyed select and builds the data object from the row. If no row exists,
 * create inserts one with every counter at zero. The same truncated till id is used in the query,
 * the insert, the update's where clause and the cache key, so all four refer to the same row.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class PluginDemoLookup extends ContextComponent implements IPluginDemoLookup {

	private static final ILogHandler log = IDebug.debug.getLogHandler(PluginDemoLookup.class.getName());
        /**
         * Sits only between the prefix and the key parts; the company, store, date and till values
         * are joined to each other with no separator.
         */
        private static final String SEPARATOR = "_@_";
        private static final String KEY_PREFIX = "TOTAL_TILL";

	public PluginDemoLookup(Context context) {
		super(context);
	}
		
	/**
	 * Returns the cached object when one exists. On a cache miss it always caches the result,
	 * whether the row was read or newly created, so later calls for the same till and date skip
	 * the database.
	 */
	public IPluginDemoData findData(ITransaction transaction) throws SQLException {

		/* Check cache for data */
		IPluginDemoData data = (IPluginDemoData) getContext().getTotalManager().getCachedData(getCacheKey(transaction));
	
		// A cache hit returns the same object that earlier callers changed, so running totals
		// build up on that one instance.
		if (data != null) {
                    /* If available in cache use that */
                    return data;
		}
		
		IConnection con = getContext().getConnection();

		String sql = "select " +
				" ORGU_CODE_CMPY," + 
				" ORGU_CODE," +
				" TOTI_TRADING_DATE," +
				" TOTI_TILL_NR," +
				" TOTI_TOT_SALES," +
				" TOTI_TOT_REFUNDS," +
				" TOTI_TOT_SALES_QTY," +
				" TOTI_TOT_NO_SALES," +
				" TOTI_TOT_VOIDS," +
				" TOTI_TOT_FLOAT_VAL," +
				" TOTI_TOT_PAYED_QTY," +
				" TOTI_TOT_PAYED_VAL," +
				" TOTI_TOT_PAYIN_QTY," +
				" TOTI_TOT_PAYIN_VAL," +
				" TOTI_TOT_REFND_QTY," +
				" TOTI_TOT_VOID_VAL," +
				" TOTI_SALE_ITEM_VAL," +
				" TOTI_SALE_ITEM_QTY," +
				" TOTI_RETN_ITEM_VAL," +
				" TOTI_RETN_ITEM_QTY," +
				" TOTI_VOID_ITEM_VAL," +
				" TOTI_VOID_ITEM_QTY," +
				" TOTI_POST_VOID_VAL," +
				" TOTI_POST_VOID_QTY," +
				" TOTI_STAFF_DISC," +
				" TOTI_PROM_DISC," +
				" TOTI_DISCOUNT," +
				" TOTI_ADDTNL_REFUND," +
				" TOTI_GOODWILL_CASH" +
				" from TOTAL_TILL" +
				" where ORGU_CODE_CMPY=?" +
				"   AND ORGU_CODE=?" +
				"  AND TOTI_TRADING_DATE=?" +
				"  AND TOTI_TILL_NR=?" +
				"  ";

		// Parameters are bound in the order of the where clause; the till id is truncated here to
		// match the value create inserts.
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setString(1,transaction.getCompanyCode());
		stmt.setString(2,transaction.getStoreCode());
		stmt.setString(3,transaction.getTradingDate());
		stmt.setString(4,trunc(transaction.getTillId()));
		
		ResultSet rs = null;
		try { 
			if (log.isLogValuesEnabled()) {
				log.logValues("Fetch data record sql "+sql);
			}
			rs = stmt.executeQuery();
			// Only the first matching row is read; any further rows are ignored.
			if (rs.next()) {
				data = new PluginDemoData(
						this,
						rs.getString("ORGU_CODE_CMPY"),
						rs.getString("ORGU_CODE"),
						rs.getString("TOTI_TRADING_DATE"),
						rs.getString("TOTI_TILL_NR"),
						rs.getBigDecimal("TOTI_TOT_SALES"),
						rs.getBigDecimal("TOTI_TOT_REFUNDS"),
						rs.getInt("TOTI_TOT_SALES_QTY"),
						rs.getInt("TOTI_TOT_NO_SALES"),
						rs.getInt("TOTI_TOT_VOIDS"),
						rs.getBigDecimal("TOTI_TOT_FLOAT_VAL"),
						rs.getInt("TOTI_TOT_PAYED_QTY"),
						rs.getBigDecimal("TOTI_TOT_PAYED_VAL"),
						rs.getInt("TOTI_TOT_PAYIN_QTY"),
						rs.getBigDecimal("TOTI_TOT_PAYIN_VAL"),
						rs.getInt("TOTI_TOT_REFND_QTY"),
						rs.getBigDecimal("TOTI_TOT_VOID_VAL"),
						rs.getBigDecimal("TOTI_SALE_ITEM_QTY"),
						rs.getBigDecimal("TOTI_SALE_ITEM_VAL"),
						rs.getBigDecimal("TOTI_RETN_ITEM_QTY"),
						rs.getBigDecimal("TOTI_RETN_ITEM_VAL"),
						rs.getBigDecimal("TOTI_VOID_ITEM_QTY"),
						rs.getBigDecimal("TOTI_VOID_ITEM_VAL"),
						rs.getInt("TOTI_POST_VOID_QTY"),
						rs.getBigDecimal("TOTI_POST_VOID_VAL"),
						rs.getBigDecimal("TOTI_STAFF_DISC"),
						rs.getBigDecimal("TOTI_PROM_DISC"),
						rs.getBigDecimal("TOTI_DISCOUNT"),
						rs.getBigDecimal("TOTI_GOODWILL_CASH"),
						rs.getBigDecimal("TOTI_ADDTNL_REFUND")
						);
				
			} else {
				// No row exists yet, so a zeroed row is inserted and its object is returned and
				// cached like a fetched one.
				data = create(transaction);
			}
			getContext().getTotalManager().putCacheData(getCacheKey(transaction),data);
			
			return data;
			
		} finally {
			// rs is still null if executeQuery threw. The statement is released on every path,
			// including when building the data object fails.
			if (rs != null) { rs.close(); }
			con.releaseStatement(stmt);
		}
	}

	/**
	 * Inserts a TOTAL_TILL row whose counters are all zero and returns a matching in-memory
	 * object. The insert runs first, so if it throws, no object is built.
	 */
	public IPluginDemoData create(ITransaction transaction) throws SQLException {
		Hashtable values = new Hashtable();
		values.put("ORGU_CODE_CMPY", transaction.getCompanyCode()); 
		values.put("ORGU_CODE", transaction.getStoreCode());
		values.put("TOTI_TRADING_DATE", transaction.getTradingDate()); 
		values.put("TOTI_TILL_NR", trunc(transaction.getTillId()));

		// Counter columns are given the string "0" here, while the returned object holds
		// BigDecimal or int zeros.
		values.put("TOTI_TOT_SALES", "0");
		values.put("TOTI_TOT_REFUNDS", "0");
		values.put("TOTI_TOT_SALES_QTY", "0");
		values.put("TOTI_TOT_NO_SALES", "0");
		values.put("TOTI_TOT_VOIDS", "0");
		values.put("TOTI_TOT_FLOAT_VAL", "0");
		values.put("TOTI_TOT_PAYED_QTY", "0");
		values.put("TOTI_TOT_PAYED_VAL", "0");
		values.put("TOTI_TOT_PAYIN_QTY", "0");
		values.put("TOTI_TOT_PAYIN_VAL", "0");
		values.put("TOTI_TOT_REFND_QTY", "0");
		values.put("TOTI_TOT_VOID_VAL", "0");
		values.put("TOTI_SALE_ITEM_VAL", "0");
		values.put("TOTI_SALE_ITEM_QTY", "0");
		values.put("TOTI_RETN_ITEM_VAL", "0");
		values.put("TOTI_RETN_ITEM_QTY", "0");
		values.put("TOTI_VOID_ITEM_VAL", "0");
		values.put("TOTI_VOID_ITEM_QTY", "0");
		values.put("TOTI_POST_VOID_VAL", "0");
		values.put("TOTI_POST_VOID_QTY", "0");
		values.put("TOTI_STAFF_DISC", "0");
		values.put("TOTI_PROM_DISC", "0");
		values.put("TOTI_DISCOUNT", "0");
		values.put("TOTI_GOODWILL_CASH", "0");
		values.put("TOTI_ADDTNL_REFUND", "0");

		// The insert goes through the context's update manager and not this class's connection.
		getContext().getUpdateManager().insert("TOTAL_TILL", values);
		BigDecimal zero = new BigDecimal("0");
		IPluginDemoData data = new PluginDemoData(
			this,
			transaction.getCompanyCode(),
			transaction.getStoreCode(),
			transaction.getTradingDate(),
			trunc(transaction.getTillId()),
			zero,
			zero,
			0,
			0,
			0,
			zero,
			0,
			zero,
			0,
			zero,
			0,
			zero,
			zero,
			zero,
			zero,
			zero,
			zero,
			zero,
			0,
			zero,
			zero,
			zero,
			zero,
			zero,
			zero
			);
		return data;
	}
	
	/**
	 * Writes a single column value to the row identified by the data object's company, store, till
	 * and trading date.
	 */
	public void update(IPluginDemoData data, String field, Object value) throws SQLException {
		
		IUpdateManager updateManager = getContext().getUpdateManager();
		Hashtable where = new Hashtable();
		
		where.put("ORGU_CODE_CMPY",data.getCompanyCode());
		where.put("ORGU_CODE",data.getStoreCode());
		where.put("TOTI_TILL_NR",trunc(data.getTillId()));
		where.put("TOTI_TRADING_DATE",data.getTradingDate());
	
		updateManager.set("TOTAL_TILL",field,value, where);
	
	}
	
	private String getCacheKey(ITransaction transaction) {
		// For example, a till id "ABCDEFGHIJKL" contributes "ABCDEFGHIJ", so two ids that differ
		// only after ten characters share one cache entry.
		return KEY_PREFIX+SEPARATOR+transaction.getCompanyCode()+transaction.getStoreCode()+transaction.getTradingDate()+trunc(transaction.getTillId());
	}
	
	/**
	 * A null id, or one of ten characters or fewer, is returned unchanged. A longer id is logged
	 * as an error and cut to its first ten characters.
	 */
	protected String trunc(String tillId) {
		if ( tillId != null && tillId.length() > 10 ) {
			log.logError("ServerTotalTillLookup.trunc DEVC_SHORT_DESC ("+tillId+") is too long for TOTAL_TILL.TITI_TILL_NR, truncated");
			return tillId.substring(0,10);
		} else {
			return tillId;
		}
	}
	
	
  
}
