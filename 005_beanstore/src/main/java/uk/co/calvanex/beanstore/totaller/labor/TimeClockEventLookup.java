/*
 * Finds one time-clock event for a user within a company and store, placed relative to a reference
 * event by a text key built from the event's date, time and differentiator. Each of the four
 * lookup methods builds a query joining TXN_TIMECLOCKEVENT to TXN_HEADER, leaves out rows from the
 * reference event's own till and transaction, and leaves out transactions that a later header
 * names as its original. It then sorts so the wanted event comes first. Only that first row is
 * turned into a record by unpackResult, and the method returns null when nothing matches. The two
 * role-selection lookups also restrict the event type to 0 or 4, and every query gets its
 * connection from the context inherited from ContextComponent.
 */
package uk.co.calvanex.beanstore.totaller.labor;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uk.co.calvanex.beanstore.totaller.ContextComponent;
import uk.co.calvanex.beanstore.totaller.IConnection;
import uk.co.calvanex.beanstore.totaller.ITxnTimeClockEventRecord;
import uk.co.calvanex.beanstore.totaller.TxnTimeClockEventRecord;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TimeClockEventLookup extends ContextComponent implements
		ITimeClockEventLookup {
	ILogHandler log = IDebug.debug.getLogHandler(TimeClockEventLookup.class
			.getName());
	public static int DIFF_LENGTH = 2;

	/**
	 * Returns the earliest event whose key is at or after the reference key, so an event with an
	 * identical key still qualifies as long as it belongs to another till or transaction; the
	 * ascending sort puts that nearest later event first.
	 */
	public ITxnTimeClockEventRecord getFinalPunchAfterThisOne(String dateTime,
			BigDecimal appUserId, String orguCode, String orguCodeCmpy,
			int differentiator, int txnNr, String tillShortDesc)
			throws SQLException {

		// The position test compares strings: date, time and STR(diff,3) are concatenated and
		// compared against the caller's dateTime plus STR(differentiator,3). STR right-justifies
		// the number in three characters, so differentiator 5 becomes two spaces and "5" and 12
		// becomes one space and "12". The spaces sort below digits, so 5 orders before 12, which a
		// plain "5" against "12" would not do. dateTime must therefore be the date followed by the
		// time in exactly the text layout the columns store, or the comparison misorders events.
		String sql = "SELECT "
				+ " tce.ORGU_CODE_CMPY ORGU_CODE_CMPY,"
				+ "tce.ORGU_CODE ORGU_CODE, "
				+ "tce.TILL_SHORT_DESC TILL_SHORT_DESC, "
				+ "tce.TXHD_TXN_NR TXHD_TXN_NR, "
				+ "tce.ROLE_ID ROLE_ID, "
				+ "tce.TXCE_TYPE TXCE_TYPE, "
				+ "tce.TXCE_MOD_CODE TXCE_MOD_CODE, "
				+ "tce.TXCE_TIME TXCE_TIME, "
				+ "tce.TXCE_DATE TXCE_DATE, "
				+ "tce.AUSR_ID AUSR_ID, "
				+ "tce.TXCE_TRADING_DATE TXCE_TRADING_DATE, "
				+ "tce.TXCE_DIFF"
				+ " FROM TXN_TIMECLOCKEVENT tce, TXN_HEADER txhd "
				+ " WHERE tce.ORGU_CODE_CMPY=txhd.ORGU_CODE_CMPY "
				+ " AND tce.ORGU_CODE=txhd.ORGU_CODE "
				+ " AND tce.TILL_SHORT_DESC = txhd.TILL_SHORT_DESC"
				+ " AND tce.TXHD_TXN_NR=txhd.TXHD_TXN_NR"
				+ " AND tce.ORGU_CODE_CMPY=? "
				+ " AND tce.ORGU_CODE=? "
				+ " AND tce.AUSR_ID=? "
				+ " AND tce.TXCE_DATE + tce.TXCE_TIME + STR(tce.TXCE_DIFF,3) >= ? + STR(?,3) "
				+ "AND (tce.TXHD_TXN_NR != ? OR tce.TILL_SHORT_DESC!=?) "

				// Skip transactions that a later transaction refers to as its original
				+ " AND NOT EXISTS(SELECT TXHD_TXN_NR FROM TXN_HEADER txhd2 "
				+ "where txhd2.ORGU_CODE_ORIGINAL=txhd.ORGU_CODE  "
				+ " AND txhd2.CMPY_CODE_ORIGINAL=txhd.ORGU_CODE_CMPY"
				+ " AND txhd2.TILL_DESC_ORIG=txhd.TILL_SHORT_DESC "
				+ " AND txhd2.TXHD_ORIG_TXN_NR=txhd.TXHD_TXN_NR"
				+ ") ORDER BY TXCE_DATE ASC, TXCE_TIME ASC, TXCE_DIFF ASC";

		// The statement is handed back through con.releaseStatement rather than closed here, so
		// the connection from the context keeps control of its statements.
		IConnection con = getContext().getConnection();
		PreparedStatement ps = con.prepareStatement(sql);
		// Bind order must follow the placeholders: company, store, user, reference key text,
		// differentiator, then the transaction number and till that identify the reference event's
		// own transaction.
		ps.setString(1, orguCodeCmpy);
		ps.setString(2, orguCode);
		ps.setBigDecimal(3, appUserId);
		ps.setString(4, dateTime);
		ps.setInt(5, differentiator);
		ps.setInt(6, txnNr);
		ps.setString(7, tillShortDesc);
		ResultSet rs = ps.executeQuery();

		ITxnTimeClockEventRecord data = null;

		// Only the first row is read; the ORDER BY is what makes it the nearest match, so changing
		// the sort direction changes which event is returned.
		if (rs.next()) {
			data = unpackResult(orguCode, orguCodeCmpy, rs);
		}
		con.releaseStatement(ps);
		return data;
	}

	/**
	 * Returns the latest role-selection event (type 0 or 4) strictly before the reference key;
	 * this variant takes the user id as an int and binds it with setInt, where the punch lookups
	 * bind a BigDecimal.
	 */
	public ITxnTimeClockEventRecord getLastRoleSelectionRecord(String dateTime,
			int appUserId, String orguCode, String orguCodeCmpy,
			int differentiator, int txnNr, String tillShortDesc)
			throws SQLException {

		String sql = "SELECT "
				+ " tce.ORGU_CODE_CMPY ORGU_CODE_CMPY,"
				+ "tce.ORGU_CODE ORGU_CODE, "
				+ "tce.TILL_SHORT_DESC TILL_SHORT_DESC, "
				+ "tce.TXHD_TXN_NR TXHD_TXN_NR, "
				+ "tce.ROLE_ID ROLE_ID, "
				+ "tce.TXCE_TYPE TXCE_TYPE, "
				+ "tce.TXCE_MOD_CODE TXCE_MOD_CODE, "
				+ "tce.TXCE_TIME TXCE_TIME, "
				+ "tce.TXCE_DATE TXCE_DATE, "
				+ "tce.AUSR_ID AUSR_ID, "
				+ "tce.TXCE_TRADING_DATE TXCE_TRADING_DATE, "
				+ "tce.TXCE_DIFF TXCE_DIFF"
				+ " FROM TXN_TIMECLOCKEVENT tce, TXN_HEADER txhd "
				+ " WHERE tce.ORGU_CODE_CMPY=txhd.ORGU_CODE_CMPY "
				+ " AND tce.ORGU_CODE=txhd.ORGU_CODE "
				+ " AND tce.TILL_SHORT_DESC = txhd.TILL_SHORT_DESC"
				+ " AND tce.TXHD_TXN_NR=txhd.TXHD_TXN_NR"
				+ " AND tce.ORGU_CODE_CMPY=? "
				+ " AND tce.ORGU_CODE=? "
				+ " AND tce.AUSR_ID=? "
				+ " AND (tce.TXCE_TYPE=0 OR tce.TXCE_TYPE=4"
				+ ") "
				+ "AND tce.TXCE_DATE + tce.TXCE_TIME + STR(tce.TXCE_DIFF,3) < ? + STR(?,3) "
				+ "AND (tce.TXHD_TXN_NR != ? OR tce.TILL_SHORT_DESC!=?) "

				// Skip transactions that a later transaction refers to as its original
				+ " AND NOT EXISTS(SELECT TXHD_TXN_NR FROM TXN_HEADER txhd2 "
				+ "where txhd2.ORGU_CODE_ORIGINAL=txhd.ORGU_CODE  "
				+ " AND txhd2.CMPY_CODE_ORIGINAL=txhd.ORGU_CODE_CMPY"
				+ " AND txhd2.TILL_DESC_ORIG=txhd.TILL_SHORT_DESC "
				+ " AND txhd2.TXHD_ORIG_TXN_NR=txhd.TXHD_TXN_NR"
				+ ") ORDER BY TXCE_DATE DESC, TXCE_TIME DESC, TXCE_DIFF DESC";

		IConnection con = getContext().getConnection();
		PreparedStatement ps = con.prepareStatement(sql);
		ps.setString(1, orguCodeCmpy);
		ps.setString(2, orguCode);
		ps.setInt(3, appUserId);
		ps.setString(4, dateTime);
		ps.setInt(5, differentiator);
		ps.setInt(6, txnNr);
		ps.setString(7, tillShortDesc);
		ResultSet rs = ps.executeQuery();

		ITxnTimeClockEventRecord data = null;

		if (rs.next()) {
			data = unpackResult(orguCode, orguCodeCmpy, rs);
		}
		con.releaseStatement(ps);
		return data;
	}

	/**
	 * Returns the earliest role-selection event (type 0 or 4) strictly after the reference key.
	 * Unlike getFinalPunchAfterThisOne, it uses a strict comparison, so an event with the same key
	 * in another transaction is not returned.
	 */
	public ITxnTimeClockEventRecord getNextRoleSelectionRecord(
			String dateTime, int appUserId, String orguCode,
			String orguCodeCmpy, int differentiator, int txnNr,
			String tillShortDesc) throws SQLException {

		String sql = "SELECT "
				+ " tce.ORGU_CODE_CMPY ORGU_CODE_CMPY,"
				+ "tce.ORGU_CODE ORGU_CODE, "
				+ "tce.TILL_SHORT_DESC TILL_SHORT_DESC, "
				+ "tce.TXHD_TXN_NR TXHD_TXN_NR, "
				+ "tce.ROLE_ID ROLE_ID, "
				+ "tce.TXCE_TYPE TXCE_TYPE, "
				+ "tce.TXCE_MOD_CODE TXCE_MOD_CODE, "
				+ "tce.TXCE_TIME TXCE_TIME, "
				+ "tce.TXCE_DATE TXCE_DATE, "
				+ "tce.AUSR_ID AUSR_ID, "
				+ "tce.TXCE_TRADING_DATE TXCE_TRADING_DATE, "
				+ "tce.TXCE_DIFF"
				+ " FROM TXN_TIMECLOCKEVENT tce, TXN_HEADER txhd "
				+ " WHERE tce.ORGU_CODE_CMPY=txhd.ORGU_CODE_CMPY "
				+ " AND tce.ORGU_CODE=txhd.ORGU_CODE "
				+ " AND tce.TILL_SHORT_DESC = txhd.TILL_SHORT_DESC"
				+ " AND tce.TXHD_TXN_NR=txhd.TXHD_TXN_NR"
				+ " AND tce.ORGU_CODE_CMPY=? "
				+ " AND tce.ORGU_CODE=? "
				+ " AND tce.AUSR_ID=? "
				+ " AND (tce.TXCE_TYPE=0 OR tce.TXCE_TYPE=4"
				+ ") "
				+ "AND tce.TXCE_DATE + tce.TXCE_TIME + STR(tce.TXCE_DIFF,3) > ? + STR(?,3) "
				+ "AND (tce.TXHD_TXN_NR != ? OR tce.TILL_SHORT_DESC!=?) "

				// Skip transactions that a later transaction refers to as its original
				+ " AND NOT EXISTS(SELECT TXHD_TXN_NR FROM TXN_HEADER txhd2 "
				+ "where txhd2.ORGU_CODE_ORIGINAL=txhd.ORGU_CODE  "
				+ " AND txhd2.CMPY_CODE_ORIGINAL=txhd.ORGU_CODE_CMPY"
				+ " AND txhd2.TILL_DESC_ORIG=txhd.TILL_SHORT_DESC "
				+ " AND txhd2.TXHD_ORIG_TXN_NR=txhd.TXHD_TXN_NR"
				+ ") ORDER BY TXCE_DATE ASC, TXCE_TIME ASC, TXCE_DIFF ASC";

		IConnection con = getContext().getConnection();
		PreparedStatement ps = con.prepareStatement(sql);
		ps.setString(1, orguCodeCmpy);
		ps.setString(2, orguCode);
		ps.setInt(3, appUserId);
		ps.setString(4, dateTime);
		ps.setInt(5, differentiator);
		ps.setInt(6, txnNr);
		ps.setString(7, tillShortDesc);
		ResultSet rs = ps.executeQuery();

		ITxnTimeClockEventRecord data = null;

		if (rs.next()) {
			data = unpackResult(orguCode, orguCodeCmpy, rs);
		}
		con.releaseStatement(ps);
		return data;
	}

	/**
	 * Copies one result row into a new TxnTimeClockEventRecord. The company and store codes come
	 * from the arguments rather than the row; they match the row because every query filters on
	 * them. The remaining fields are read by the column aliases the queries define, so a renamed
	 * alias there breaks the lookup here.
	 */
	protected ITxnTimeClockEventRecord unpackResult(String orguCode,
			String orguCodeCmpy, ResultSet rs) throws SQLException {
		TxnTimeClockEventRecord data = new TxnTimeClockEventRecord();

		// owning transaction
		data.setCompanyCode(orguCodeCmpy);
		data.setStoreCode(orguCode);
		data.setTillNumber(rs.getString("TILL_SHORT_DESC"));
		data.setTransactionNumber(rs.getInt("TXHD_TXN_NR"));

		// event attributes
		data.setRoleId(rs.getBigDecimal("ROLE_ID"));
		data.setTimeClockEventType(rs.getInt("TXCE_TYPE"));
		data.setTimeClockModifyType(rs.getInt("TXCE_MOD_CODE"));
		data.setEffectiveTime(rs.getString("TXCE_TIME"));
		data.setEffectiveDate(rs.getString("TXCE_DATE"));
		data.setEffectiveOperatorId(rs.getInt("AUSR_ID"));
		data.setTradingDate(rs.getString("TXCE_TRADING_DATE"));
		data.setDifferentiator(rs.getInt("TXCE_DIFF"));
		return data;
	}

	/**
	 * Returns the latest event of any type strictly before the reference key; the descending sort
	 * on date, time and differentiator puts it first.
	 */
	public ITxnTimeClockEventRecord getFinalPunchBeforeThisOne(
			String dateTime, BigDecimal appUserId, String orguCode,
			String orguCodeCmpy, int differentiator, int txnNr, String tillShortDesc)
			throws SQLException {

		String sql = "SELECT "
				+ " tce.ORGU_CODE_CMPY ORGU_CODE_CMPY,"
				+ "tce.ORGU_CODE ORGU_CODE, "
				+ "tce.TILL_SHORT_DESC TILL_SHORT_DESC, "
				+ "tce.TXHD_TXN_NR TXHD_TXN_NR, "
				+ "tce.ROLE_ID ROLE_ID, "
				+ "tce.TXCE_TYPE TXCE_TYPE, "
				+ "tce.TXCE_MOD_CODE TXCE_MOD_CODE, "
				+ "tce.TXCE_TIME TXCE_TIME, "
				+ "tce.TXCE_DATE TXCE_DATE, "
				+ "tce.AUSR_ID AUSR_ID, "
				+ "tce.TXCE_TRADING_DATE TXCE_TRADING_DATE, "
				+ "tce.TXCE_DIFF"
				+ " FROM TXN_TIMECLOCKEVENT tce, TXN_HEADER txhd "
				+ " WHERE tce.ORGU_CODE_CMPY=txhd.ORGU_CODE_CMPY "
				+ " AND tce.ORGU_CODE=txhd.ORGU_CODE "
				+ " AND tce.TILL_SHORT_DESC = txhd.TILL_SHORT_DESC"
				+ " AND tce.TXHD_TXN_NR=txhd.TXHD_TXN_NR"
				+ " AND tce.ORGU_CODE_CMPY=? "
				+ " AND tce.ORGU_CODE=? "
				+ " AND tce.AUSR_ID=? "
				+ " AND tce.TXCE_DATE + tce.TXCE_TIME + STR(tce.TXCE_DIFF,3) < ? + STR(?,3) "
				+ "AND (tce.TXHD_TXN_NR != ? OR tce.TILL_SHORT_DESC!=?) "

				// Skip transactions that a later transaction refers to as its original
				+ " AND NOT EXISTS(SELECT TXHD_TXN_NR FROM TXN_HEADER txhd2 "
				+ "where txhd2.ORGU_CODE_ORIGINAL=txhd.ORGU_CODE  "
				+ " AND txhd2.CMPY_CODE_ORIGINAL=txhd.ORGU_CODE_CMPY"
				+ " AND txhd2.TILL_DESC_ORIG=txhd.TILL_SHORT_DESC "
				+ " AND txhd2.TXHD_ORIG_TXN_NR=txhd.TXHD_TXN_NR"
				+ ") ORDER BY TXCE_DATE DESC, TXCE_TIME DESC, TXCE_DIFF DESC";

		IConnection con = getContext().getConnection();
		PreparedStatement ps = con.prepareStatement(sql);
		ps.setString(1, orguCodeCmpy);
		ps.setString(2, orguCode);
		ps.setBigDecimal(3, appUserId);
		ps.setString(4, dateTime);
		ps.setInt(5, differentiator);
		ps.setInt(6, txnNr);
		ps.setString(7, tillShortDesc);
		ResultSet rs = ps.executeQuery();

		ITxnTimeClockEventRecord toReturn = null;
		ITxnTimeClockEventRecord data = null;
		if (rs.next()) {
			data = unpackResult(orguCode, orguCodeCmpy, rs);
		}
		con.releaseStatement(ps);
		return data;
	}

}
