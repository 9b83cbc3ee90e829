/*
 * Reads and updates the message number kept for each terminal in the ACQUIRER_TERMINAL table,
 * scoped by an organisation unit ID read from beanstore.properties when the object is built.
 * getMessageNumber returns the stored number and keeps the matching acquirer ID and merchant
 * number in fields. setMessageNumber writes a new number using that kept acquirer ID, so it must
 * follow a successful getMessageNumber on the same instance.
 */
package uk.co.calvanex.beanstore.etopup;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import uk.co.calvanex.beanstore.tp.status.BaseLookup;
import uk.co.calvanex.system.iface.IDebug;

public class MessageNumberLookup
		extends BaseLookup {

	protected BigDecimal orguId;

	protected String merchantNumber;

	protected BigDecimal acquirerId;

	/**
	 * A failure to load the resource or parse the property is only logged, which leaves orguId
	 * null for later queries.
	 */
	public MessageNumberLookup() {
		log = IDebug.debug.getLogHandler(MessageNumberLookup.class.getName());

		Properties p = new Properties();
		String dbName = null;
		try {
			p.load(getClass().getResourceAsStream("/beanstore.properties"));
			orguId = new BigDecimal(p.getProperty("beanstore.etopup.orguid"));

		} catch (Exception e) {
			log.logError("Unable to load configuration", e);
		}
	}

	/**
	 * Get the message number for a terminal and remember the acquirer ID and
	 * merchant number found with it.
	 */
	public String getMessageNumber(String tid, String cardNumber) {
		String sql = "SELECT ACQUIRER_TERMINAL.ACQT_ID,"
				+ "ACQUIRER_TERMINAL.ACQT_MESSAGE_NO, "
				+ "ORGU_ACQUIRER_LINK.OUAL_MERCHANT_NO "
				+ "FROM ACQUIRER_TERMINAL, ORGU_ACQUIRER_LINK "
				+ "WHERE ORGU_ACQUIRER_LINK.ACQU_ID=(SELECT CARD_RANGE.ACQU_ID FROM CARD_RANGE "
				+ "WHERE CARD_RANGE.CCCR_LOWER_RANGE<=? AND CARD_RANGE.CCCR_UPPER_RANGE >=?) "
				+ "AND ORGU_ACQUIRER_LINK.ORGU_ID=? "
				+ "AND ACQUIRER_TERMINAL.ACQT_ID=ORGU_ACQUIRER_LINK.ACQU_ID "
				+ "AND ACQUIRER_TERMINAL.ACQT_TERMINAL_ID=?";
		if (log.isLogTraceEnabled()) {
			log.logTrace("Getting message number for " + tid);
		}

		// The values bind to the placeholders in order: the card number twice, as the lower and
		// upper range bounds, then the organisation unit and the terminal ID.
		Vector v = new Vector();
		v.add(cardNumber);
		v.add(cardNumber);
		v.add(orguId);
		v.add(tid);
		Vector result = new Vector();
		// A SQLException is only printed, so result stays empty and the method returns null as
		// though no row matched.
		try {
			result = fetchQuery(sql, v, null);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (result.size() == 0) {
			log.logError("No AQUIRER_TERMINAL entry for " + tid);
			return null;
		}
		Vector cols = (Vector) result.firstElement();
		if (log.isLogInfoEnabled()) {
			log.logInfo("Using TID " + tid + " message number " + cols.elementAt(1) + " merchant number " + cols.elementAt(2) + " acquirer ID "
					+ cols.elementAt(0));
		}
		// Columns arrive in SELECT order (acquirer ID, message number, merchant number), only the
		// first row is used, and the acquirer ID is parsed from its string form.
		acquirerId = new BigDecimal(((String) cols.elementAt(0)));
		merchantNumber = (String) cols.elementAt(2);
		return ((String) cols.elementAt(1));
	}

	public int setMessageNumber(String tid, int msgNr) {
		Vector params = new Vector();
		params.add(tid);
		params.add(acquirerId);
		// The message number is joined into the SQL text, while the terminal and acquirer IDs are
		// bound, and a row count of 1 means the terminal row was updated.
		int result = update("UPDATE ACQUIRER_TERMINAL SET ACQT_MESSAGE_NO="
				+ new Integer(msgNr).toString() + " WHERE ACQT_TERMINAL_ID=?"
				+ " AND ACQT_ID=?", params);
		if (log.isLogInfoEnabled()) {
			if (result == 1) {
				log.logInfo("Updated message number to " + msgNr
						+ " for terminal " + tid);
			} else {
				log.logInfo("Failed to update message number for terminal "
						+ tid);
			}
		}
		return (result);
	}

	protected int update(String sql) {
		return update(sql, new Vector());
	}

	// Runs the update with the given values bound to its placeholders in order
	protected int update(String sql, Vector params) {
		Connection con = null;
		Vector allResults = new Vector();
		// Returns 0 on a SQLException as well as when no row matches, and the connection is closed
		// in finally on both paths.
		try {
			con = this.connector.getConnection();
			PreparedStatement pstmt = con.prepareStatement(sql);
			for (int i = 0; i < params.size(); i++) {
				pstmt.setObject(i + 1, params.elementAt(i));
			}
			return (pstmt.executeUpdate());
		} catch (SQLException sqle) {
			log.logError("", sqle);
			return (0);
		} finally {
			try {
				if (con != null) {
					con.close();
				}
			} catch (SQLException sqle) {
				log.logError(sqle);
			}
		}
	}

	public String getMerchantNumber() {
		return merchantNumber;
	}

}
