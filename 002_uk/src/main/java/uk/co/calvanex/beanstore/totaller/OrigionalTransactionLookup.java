/*
 * Looks up one TXN_HEADER row by company, org unit, till and transaction number. It returns an
 * OrigionalTransaction holding those inputs and the row's trading date, or null when no row
 * matches. Only the first matching row is read, and the statement is released in a finally block
 * once the query runs.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class OrigionalTransactionLookup extends ContextComponent implements IOrigionalTransactionLookup {

	private static final ILogHandler log = IDebug.debug.getLogHandler(TotDwTimeBandSalesLookup.class.getName());
	private static BigDecimal ONE = new BigDecimal("1");
	private static BigDecimal lastId = null;
	private static Object sync = new Object();
	private boolean useOracle = false;
	private boolean dbTypeKnown = false;

	public OrigionalTransactionLookup(Context context) {

		super(context);
	}

	public IOrigionalTransaction fetch(String companyCode, String orgUnitCode,	String tillNr, int txnNr) throws SQLException 
	{
		IConnection con = getContext().getConnection();
		IOrigionalTransaction data = null;

		String sql = "SELECT ORGU_CODE_CMPY, ORGU_CODE, TILL_SHORT_DESC, TXHD_TXN_NR, TXHD_TRADING_DATE " +
		             "FROM TXN_HEADER "+
		             "WHERE ORGU_CODE_CMPY=?" + 
		             " AND ORGU_CODE=?" +
		             " AND TILL_SHORT_DESC=?" +
		             " AND TXHD_TXN_NR=?";

		PreparedStatement ps = con.prepareStatement(sql);

		// Here the WHERE clause lists company before org unit, so the binding order is the reverse
		// of OriginalTransactionLookup.fetch; the indices must follow the placeholders in this
		// SQL.
		ps.setString(1, companyCode);
		ps.setString(2, orgUnitCode);
		ps.setString(3, tillNr);
		ps.setInt(4, txnNr);
		
		try {
			if (log.isLogValuesEnabled()) {
				log.logValues("SumTimeClock sql " + sql);
			}

			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				data = new OrigionalTransaction(this);
				data.setOrguCompanyCode(companyCode);				
				data.setOrguCode(orgUnitCode);
				data.setTillNumber(tillNr);
				data.setTransactionNumber(txnNr);

				data.setTradingDate(rs.getString("TXHD_TRADING_DATE"));
			}
		} finally {
			con.releaseStatement(ps);
		}

		return data;
	}

}
