/*
 * Reads single TXN_HEADER rows through the context's connection and wraps each in an
 * OriginalTransaction. fetch finds a row by its own company, org unit, till and transaction
 * number. fetchParent selects the same columns but matches the four given values against the row's
 * original-reference columns instead. Both return null when nothing matches and read only the
 * first row when several match. Both hand the prepared statement back to the connection in a
 * finally block around the query.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class OriginalTransactionLookup extends ContextComponent implements IOriginalTransactionLookup {

	private static final ILogHandler log = IDebug.debug.getLogHandler(TotDwTimeBandSalesLookup.class.getName());
	private static BigDecimal ONE = new BigDecimal("1");
	private static BigDecimal lastId = null;
	private static Object sync = new Object();
	private boolean useOracle = false;
	private boolean dbTypeKnown = false;

	public OriginalTransactionLookup(Context context) {

		super(context);
	}

	/**
	 * Example: fetch("C1","S01","T3",42) binds S01, C1, T3 and 42 to ORGU_CODE, ORGU_CODE_CMPY,
	 * TILL_SHORT_DESC and TXHD_TXN_NR. The result echoes those four inputs and takes the trading
	 * date and original reference from the row.
	 */
	public IOriginalTransaction fetch(String companyCode, String orgUnitCode,	String tillNr, int txnNr) throws SQLException 
	{
		IConnection con = getContext().getConnection();
		IOriginalTransaction data = null;

		String sql = "SELECT ORGU_CODE_CMPY, ORGU_CODE, TILL_SHORT_DESC, TXHD_TXN_NR, TXHD_TRADING_DATE, " 
		+"CMPY_CODE_ORIGINAL, ORGU_CODE_ORIGINAL, TILL_DESC_ORIG, TXHD_ORIG_TXN_NR "
		+"FROM TXN_HEADER "
		+"WHERE ORGU_CODE=? AND ORGU_CODE_CMPY=? AND TILL_SHORT_DESC=? AND TXHD_TXN_NR=?";

		PreparedStatement ps = con.prepareStatement(sql);

		// Placeholders are bound in WHERE-clause order, so org unit goes first and company second;
		// reordering the SQL conditions means changing these indices to match.
		ps.setString(1, orgUnitCode);
	    ps.setString(2, companyCode);      	
	    ps.setString(3, tillNr);
	    ps.setInt(4, txnNr);
		
		try {
			if (log.isLogValuesEnabled()) {
				log.logValues("SumTimeClock sql " + sql);
			}

			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				data = new OriginalTransaction(this);
				data.setOrguCompanyCode(companyCode);				
				data.setOrguCode(orgUnitCode);
				data.setTillNumber(tillNr);
				data.setTransactionNumber(txnNr);
				data.setTradingDate(rs.getString("TXHD_TRADING_DATE"));
				data.setOrigCompanyCode(rs.getString("CMPY_CODE_ORIGINAL"));
				data.setOrigOrguCode(rs.getString("ORGU_CODE_ORIGINAL"));
				data.setOrigTillShortDesc(rs.getString("TILL_DESC_ORIG"));
				data.setOrigTransactionNumber(rs.getBigDecimal("TXHD_ORIG_TXN_NR"));
			}
		} finally {
			con.releaseStatement(ps);
		}

		return data;
	}

	/**
	 * The returned object's own key fields are filled from the arguments, which here were matched
	 * against the row's original columns. Its trading date and original reference come from the
	 * matched row.
	 */
	public IOriginalTransaction fetchParent(String companyCode,	String orgUnitCode, String tillNr, int txnNr) throws SQLException {
		IConnection con = getContext().getConnection();
		IOriginalTransaction data = null;

		String sql = "SELECT ORGU_CODE_CMPY, ORGU_CODE, TILL_SHORT_DESC, TXHD_TXN_NR, TXHD_TRADING_DATE, " 
		+"CMPY_CODE_ORIGINAL, ORGU_CODE_ORIGINAL, TILL_DESC_ORIG, TXHD_ORIG_TXN_NR "
		+"FROM TXN_HEADER "
		+"WHERE ORGU_CODE_ORIGINAL=? AND CMPY_CODE_ORIGINAL=? AND TILL_DESC_ORIG=? AND TXHD_ORIG_TXN_NR=?";

		PreparedStatement ps = con.prepareStatement(sql);

		// Binding follows the same org-unit-then-company order as fetch, because the WHERE clause
		// lists ORGU_CODE_ORIGINAL before CMPY_CODE_ORIGINAL.
		ps.setString(1, orgUnitCode);
	    ps.setString(2, companyCode);      	
	    ps.setString(3, tillNr);
	    ps.setInt(4, txnNr);
		
		try {
			if (log.isLogValuesEnabled()) {
				log.logValues("SumTimeClock sql " + sql);
			}

			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				data = new OriginalTransaction(this);
				data.setOrguCompanyCode(companyCode);				
				data.setOrguCode(orgUnitCode);
				data.setTillNumber(tillNr);
				data.setTransactionNumber(txnNr);

				data.setTradingDate(rs.getString("TXHD_TRADING_DATE"));
				data.setOrigCompanyCode(rs.getString("CMPY_CODE_ORIGINAL"));
				data.setOrigOrguCode(rs.getString("ORGU_CODE_ORIGINAL"));
				data.setOrigTillShortDesc(rs.getString("TILL_DESC_ORIG"));
				data.setOrigTransactionNumber(rs.getBigDecimal("TXHD_ORIG_TXN_NR"));
			}
		} finally {
			con.releaseStatement(ps);
		}

		return data;
	}

}
