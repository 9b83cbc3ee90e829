/*
 * Reads, inserts and updates rows of the TOTAL_LEVEL5 table, each keyed by company code, store
 * code, trading date and level5 id. fetch turns the matching row into a ServerTotalLevel5, and
 * create inserts a zeroed row and returns a matching object; both pass this lookup into the object
 * they build. update writes one named column on the row whose four key columns match the given
 * object. Statements come from the context's connection and are handed back to it, while inserts
 * and updates go through the context's update manager.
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
 * Database-backed implementation of IServerTotalLevel5Lookup on the TOTAL_LEVEL5 table.
 */
public class ServerTotalLevel5Lookup extends ContextComponent implements IServerTotalLevel5Lookup {

	private static final ILogHandler log = IDebug.debug.getLogHandler(ServerTotalLevel5Lookup.class.getName());
	/**
	 * Shared zero used for the four totals of a new row and in place of NULL totals; BigDecimal is
	 * immutable, so one instance can be given to every object.
	 */
	private static BigDecimal ZERO = new BigDecimal("0");

	public ServerTotalLevel5Lookup(Context context) {
		super(context);
	}

	public IServerTotalLevel5 fetch(String companyCode, String storeCode, String tradingDate, String level5) throws SQLException {
		String sql =  "SELECT  " + 
			  						 "ORGU_CODE_CMPY, " + 
										"ORGU_CODE, " + 
										"TOL5_TRADING_DATE, " + 
										"TOL5_LEVEL5_ID, " + 
										"TOL5_TOT_SALES, " + 
										"TOL5_TOT_REFUNDS, " + 
										"TOL5_TOT_SALES_QTY, " + 
										"TOL5_TOT_REFND_QTY " + 
									"FROM " + 
										"TOTAL_LEVEL5 " + 
									"WHERE " + 
										"ORGU_CODE_CMPY=?  AND " + 
										"ORGU_CODE=? AND " + 
										"TOL5_TRADING_DATE= ? AND " +
										"TOL5_LEVEL5_ID= ?";
		// Once the query is run, the finally block hands the statement back to the connection
		// whether a row is found, no row is found or the query throws.
		PreparedStatement s = getContext().getConnection().prepareStatement(sql);
		s.setString(1, companyCode);
		s.setString(2, storeCode);
		s.setString(3, tradingDate);
		s.setString(4, level5);

		try{
			ResultSet rs = s.executeQuery();
			// No matching row gives null; if several rows match, only the first is read.
			if(!rs.next()) {
				return null;
			}

			ServerTotalLevel5 data = new ServerTotalLevel5(this);
			data.setCompanyCode(rs.getString("ORGU_CODE_CMPY"));
			data.setStoreCode(rs.getString("ORGU_CODE"));
			data.setTradingDate(rs.getString("TOL5_TRADING_DATE"));
			data.setLevel5(rs.getString("TOL5_LEVEL5_ID"));
			// checkValue turns a NULL column into ZERO, so the setter gets ZERO instead of null.
			data.setRefundQty(checkValue(rs.getBigDecimal("TOL5_TOT_REFND_QTY")));
			data.setRefundValue(checkValue(rs.getBigDecimal("TOL5_TOT_REFUNDS")));
			data.setSalesQty(checkValue(rs.getBigDecimal("TOL5_TOT_SALES_QTY")));
			data.setSalesValue(checkValue(rs.getBigDecimal("TOL5_TOT_SALES")));
			return data;
		}finally{
			getContext().getConnection().releaseStatement(s);
		}
	}
	
	private BigDecimal checkValue(BigDecimal value){
		if(value == null){
			return ZERO;
		}
		return value;
	}

	public IServerTotalLevel5 create(
		String companyCode,
		String storeCode,
		String tradingDate,
		String level5
	) throws SQLException {
		IUpdateManager updateManager = getContext().getUpdateManager();
		Hashtable values;

		values = new Hashtable();
		values.put("ORGU_CODE_CMPY", companyCode);
		values.put("ORGU_CODE", storeCode);
		values.put("TOL5_TRADING_DATE", tradingDate);
		values.put("TOL5_LEVEL5_ID", level5);
		values.put("TOL5_TOT_SALES", ZERO);
		values.put("TOL5_TOT_REFUNDS", ZERO);
		values.put("TOL5_TOT_SALES_QTY", ZERO);
		values.put("TOL5_TOT_REFND_QTY", ZERO);
		// The row is inserted before the object is built, so an SQLException from the insert means
		// no object is returned. The object is not read back from the table but mirrors the values
		// just written.
		updateManager.insert("TOTAL_LEVEL5", values);

		ServerTotalLevel5 data = new ServerTotalLevel5(this);
		data.setCompanyCode(companyCode);
		data.setStoreCode(storeCode);
		data.setTradingDate(tradingDate);
		data.setLevel5(level5);
		data.setRefundQty(ZERO);
		data.setRefundValue(ZERO);
		data.setSalesQty(ZERO);
		data.setSalesValue(ZERO);
		return data;
	}


	public void update(IServerTotalLevel5 totalLevel5, String field, Object value) throws SQLException {
		IUpdateManager updateManager = getContext().getUpdateManager();
		// The where map holds the same four key columns that fetch queries on, taken from the
		// object's getters.
		Hashtable where = new Hashtable();
		where.put("ORGU_CODE_CMPY", totalLevel5.getCompanyCode());
		where.put("ORGU_CODE", totalLevel5.getStoreCode());
		where.put("TOL5_LEVEL5_ID", totalLevel5.getLevel5());
		where.put("TOL5_TRADING_DATE", totalLevel5.getTradingDate());
		updateManager.set("TOTAL_LEVEL5", field, value, where);
	}

}
