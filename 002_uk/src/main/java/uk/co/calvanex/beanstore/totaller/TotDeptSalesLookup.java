/*
 * Reads, inserts and updates rows of TOTAL_DEPT_SALES, which holds running sales totals keyed by
 * company, store, trading date, org unit type, till, device group, tax code, department, analysis
 * code, non-sale flag and tax rate. fetch looks up the row for a transaction and sales line and
 * returns it as a TotDeptSales, reading null counters as zero. create allocates a new TTDS_ID,
 * inserts a row with every counter at zero through the context's update manager, and returns the
 * matching object. update writes one column of the row that has a given TTDS_ID.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TotDeptSalesLookup extends ContextComponent implements ITotDeptSalesLookup {
	private static final ILogHandler log = IDebug.debug.getLogHandler(TotDeptSalesLookup.class.getName());

	public TotDeptSalesLookup(Context context) {
		super(context);
	}

	/**
	 * ZERO is used for counts and ZERO_2_DP, which has a scale of two, for money values, so new
	 * rows start with amounts such as 0.00.
	 */
	private static BigDecimal ZERO = new BigDecimal("0");
	private static BigDecimal ZERO_2_DP = new BigDecimal("0.00");
	private static BigDecimal ONE = new BigDecimal("1");
	/**
	 * Last id handed out. It is static, so every instance in the JVM shares it; it stays null
	 * until the first create scans the table and is only read or written inside the sync lock.
	 */
	private static BigDecimal lastId = null;
	/**
	 * Static lock for id allocation, so creates from all instances take turns.
	 */
	private static Boolean sync = new Boolean("true");

	private boolean useOracle = false;
	private boolean dbTypeKnown = false;

	/**
	 * The query text varies with whether deviceGroup and the analysis code are null. Only the
	 * first matching row is read, and null is returned when no row matches.
	 */
	public ITotDeptSales fetch(String tradingDate, ITransaction tran, ISalesLine line, String deviceGroup,
								boolean nonSaleDept) throws SQLException {
		String sql = "" +
			"SELECT TTDS_ID, TTDS_SALES_VALUE, TTDS_SALES_COUNT," +
			" TTDS_REFUND_VALUE, TTDS_REFUND_COUNT, TTDS_NO_ITEMS_SOLD," +
			" TTDS_STAFF_DIS_VAL, TTDS_DISCOUNT_TOT" +
			" FROM TOTAL_DEPT_SALES" +
			" WHERE ORGU_CODE_CMPY= ? " +
			"   AND ORGU_CODE= ? " +
			"   AND TTDS_TRADING_DATE= ? " +
			"   AND ORGU_TYPE= ? " +
			"   AND TTDS_TILL_NR= ? " +
			"   AND TTDS_DEVC_GROUP " + (deviceGroup != null ? "= ? " : "IS NULL ") +
			"   AND TTDS_TAX_CODE = ? " +
			"   AND TTDS_DEPT_CODE = ? " +
			"   AND TTDS_ANAL_CODE " + (line.getAnalysisCode() != null ? "= ? " : "IS NULL ") +
			"   AND TTDS_NON_SALE_DEPT= ? " +
			"   AND TTDS_TAX_RATE = ? ";
		if (log.isLogInfoEnabled()) {
			log.logTrace("EXECUTING SQL: " + sql, null);
		}
		PreparedStatement s = getContext().getConnection().prepareStatement(sql);
		// The bind order must match the placeholder order in sql. Each bound value below advances i
		// exactly once; a null device group or analysis code is matched with IS NULL and binds nothing.
		int i = 1;
		s.setString(i++, tran.getCompanyCode());
		s.setString(i++, tran.getStoreCode());
		s.setString(i++, tradingDate);
		s.setBigDecimal(i++, tran.getOrguTypeId());
		s.setString(i++, tran.getTillId());
		if (deviceGroup != null) {
			s.setString(i++, deviceGroup);
		}
		if (line.getTaxCode() != null) {
			s.setString(i++, line.getTaxCode());
		} else {
			s.setNull(i++, Types.VARCHAR);
		}
		if (line.getDepartmentCode() != null) {
			s.setString(i++, line.getDepartmentCode());
		} else {
			s.setNull(i++, Types.VARCHAR);
		}
		if (line.getAnalysisCode() != null) {
			s.setString(i++, line.getAnalysisCode());
		}
		if (nonSaleDept) {
			s.setString(i++, "1");
		} else {
			s.setString(i++, "0");
		}
		if (line.getTaxRate() != null) {
			s.setBigDecimal(i++, line.getTaxRate());
		} else {
			s.setNull(i++, Types.DECIMAL);
		}

		// The finally block hands the statement back to the connection whether or not a row was
		// found.
		try {
			ResultSet rs = s.executeQuery();
			if (!rs.next())
				return null;

			// Key fields are copied from the arguments rather than the row, because the WHERE
			// clause has already matched them.
			TotDeptSales data = new TotDeptSales(this);
			data.setTtdsId(rs.getBigDecimal("TTDS_ID"));
			data.setCompanyCode(tran.getCompanyCode());
			data.setOrgUnitCode(tran.getStoreCode());
			data.setTradingDate(tradingDate);
			data.setOrgUnitTypeId(tran.getOrguTypeId());
			data.setTillNumber(tran.getTillId());
			data.setAnalCode(line.getAnalysisCode());
			data.setDeptCode(line.getDepartmentCode());
			data.setTaxCode(line.getTaxCode());
			data.setTaxRate(line.getTaxRate());
			data.setDeviceGroup(deviceGroup);
			data.setNonSaleDept(nonSaleDept);
			// Null columns become ZERO, so callers can add to any counter without a null check;
			// for example, a NULL TTDS_SALES_COUNT reads as 0.
			data.setSalesCount(checkForNull(rs.getBigDecimal("TTDS_SALES_COUNT")));
			data.setSalesValue(checkForNull(rs.getBigDecimal("TTDS_SALES_VALUE")));
			data.setRefundCount(checkForNull(rs.getBigDecimal("TTDS_REFUND_COUNT")));
			data.setRefundValue(checkForNull(rs.getBigDecimal("TTDS_REFUND_VALUE")));
			data.setItemsSold(checkForNull(rs.getBigDecimal("TTDS_NO_ITEMS_SOLD")));
			data.setStaffDiscValue(checkForNull(rs.getBigDecimal("TTDS_STAFF_DIS_VAL")));
			data.setDiscountTotal(checkForNull(rs.getBigDecimal("TTDS_DISCOUNT_TOT")));
			return (data);
		} finally {
			getContext().getConnection().releaseStatement(s);
		}
	}

	/**
	 * Returns ZERO (scale 0) for a null value, even for money columns, and returns a non-null
	 * value unchanged.
	 */
	private BigDecimal checkForNull(BigDecimal value) {
		if (value == null) {
			return ZERO;
		} else {
			return value;
		}
	}

	/**
	 * Builds and inserts a new row with zero totals for the same key fields that fetch matches,
	 * then returns an object that mirrors it.
	 */
	public ITotDeptSales create(String tradingDate, ITransaction tran, ISalesLine line, String deviceGroup,
								boolean nonSaleDept) throws SQLException {
		BigDecimal id = null;

		// The id is both chosen and recorded under the lock, so two concurrent creates cannot
		// receive the same id. The insert itself runs after the lock is released.
		synchronized (sync) {
			if (!dbTypeKnown) {
				dbTypeKnown = true;
				String s = ConfigManager.getString("uk.co.calvanex.beanstore.totaller.connection.url");
				if (s.toLowerCase().indexOf("oracle") != -1) {
				}
			}

			if (useOracle) {
				String sql = "SELECT ?????_SEQ.NEXTVAL FROM DUAL";
				Statement s = getContext().getConnection().createStatement();
				try {
					ResultSet rs = s.executeQuery(sql);
					if (rs.next()) {
						id = rs.getBigDecimal(1);
					}
				} finally {
					getContext().getConnection().releaseStatement(s);
				}
			} else {
				// Only the first allocation queries the table. Later calls advance the in-memory
				// counter and do not read the table again.
				if (lastId == null) {
					// Scan the database for the last id.
					PreparedStatement stmt = null;
					String idGen = "SELECT MAX(TTDS_ID) FROM TOTAL_DEPT_SALES";
					if (log.isLogInfoEnabled()) {
						log.logTrace("EXECUTING SQL: " + idGen, null);
					}
					try {

						stmt = getContext().getConnection().prepareStatement(idGen);
						ResultSet rs = stmt.executeQuery();
						if (rs.next()) {
							lastId = rs.getBigDecimal(1);
						}
						// On an empty table MAX returns NULL, so lastId starts at 0 and the first
						// id is 1.
						if (lastId == null) {
							lastId = ZERO;
						}
					} finally {
						getContext().getConnection().releaseStatement(stmt);
					}
				}
				// For example, if MAX(TTDS_ID) is 41, this call returns 42 and stores 42, and the
				// next call returns 43.
				id = lastId.add(ONE);
				lastId = id;
			}
		}

		// Optional values that are null get no key here, so their columns are left out of the
		// insert.
		Hashtable values = new Hashtable();
		values.put("TTDS_ID", id);
		if (tran.getCompanyCode() != null) {
			values.put("ORGU_CODE_CMPY", tran.getCompanyCode());
		}
		values.put("ORGU_CODE", tran.getStoreCode());
		values.put("ORGU_TYPE", tran.getOrguTypeId());
		values.put("TTDS_TRADING_DATE", tradingDate);
		values.put("TTDS_TILL_NR", tran.getTillId());
		values.put("TTDS_NON_SALE_DEPT", new Boolean(nonSaleDept));
		if (line.getTaxCode() != null) {
			values.put("TTDS_TAX_CODE", line.getTaxCode());
		}
		if (line.getTaxRate() != null) {
			values.put("TTDS_TAX_RATE", line.getTaxRate());
		}
		if (line.getDepartmentCode() != null) {
			values.put("TTDS_DEPT_CODE", line.getDepartmentCode());
		}
		if (line.getAnalysisCode() != null) {
			values.put("TTDS_ANAL_CODE", line.getAnalysisCode());
		}
		if (deviceGroup != null) {
			values.put("TTDS_DEVC_GROUP", deviceGroup);
		}

		// Every counter starts at zero: money columns with two decimal places and counts with
		// none.
		values.put("TTDS_SALES_VALUE", ZERO_2_DP);
		values.put("TTDS_SALES_COUNT", ZERO);
		values.put("TTDS_REFUND_VALUE", ZERO_2_DP);
		values.put("TTDS_REFUND_COUNT", ZERO);
		values.put("TTDS_NO_ITEMS_SOLD", ZERO);
		values.put("TTDS_STAFF_DIS_VAL", ZERO_2_DP);
		values.put("TTDS_DISCOUNT_TOT", ZERO_2_DP);

		IUpdateManager updateManager = getContext().getUpdateManager();
		updateManager.insert("TOTAL_DEPT_SALES", values);

		// The returned object matches the inserted row, so the caller can add to its totals
		// without fetching it again.
		TotDeptSales data = new TotDeptSales(this);
		data.setTtdsId(id);
		data.setCompanyCode(tran.getCompanyCode());
		data.setOrgUnitCode(tran.getStoreCode());
		data.setTradingDate(tradingDate);
		data.setOrgUnitTypeId(tran.getOrguTypeId());
		data.setTillNumber(tran.getTillId());
		data.setAnalCode(line.getAnalysisCode());
		data.setDeptCode(line.getDepartmentCode());
		data.setTaxCode(line.getTaxCode());
		data.setTaxRate(line.getTaxRate());
		data.setDeviceGroup(deviceGroup);
		data.setNonSaleDept(nonSaleDept);
		data.setItemsSold(ZERO);
		data.setStaffDiscValue(ZERO_2_DP);
		data.setDiscountTotal(ZERO_2_DP);
		data.setSalesCount(ZERO);
		data.setSalesValue(ZERO_2_DP);
		data.setRefundCount(ZERO);
		data.setRefundValue(ZERO_2_DP);
		return (data);
	}

	/**
	 * Sets the single column named by field to value on the row whose TTDS_ID matches. It depends
	 * on the id that fetch or create placed on the object.
	 */
	public void update(ITotDeptSales totDeptSales, String field, Object value) throws SQLException {
		IUpdateManager updateManager = getContext().getUpdateManager();
		Hashtable where = new Hashtable();
		where.put("TTDS_ID", totDeptSales.getTtdsId());
		updateManager.set("TOTAL_DEPT_SALES", field, value, where);
	}
}
