/*
 * Runs parameterised SQL lookups against the shared beanstore connection pool and returns the
 * results as strings. countRecords and fetchQuery each borrow a connection from the static
 * connector and bind positional parameters through setParameters. setParameters also logs the SQL
 * with values filled in by formatParams. Each query closes its connection in a finally block.
 * fetchQuery returns a Vector of row Vectors, can skip leading rows, and caps the total at
 * MAX_RECORDS.
 */
package uk.co.calvanex.beanstore.tp.status;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import uk.co.calvanex.system.iface2.ILogHandler;

public abstract class BaseLookup {

	/**
	 * Left null here, so a subclass must assign it before calling setParameters, countRecords or
	 * fetchQuery, because each of them logs through it unconditionally.
	 */
	protected ILogHandler log = null;
	/**
	 * Upper bound on the rows one fetchQuery call adds; the counter check stops after exactly
	 * 250000 rows.
	 */
	public static final int MAX_RECORDS = 250000;

	/**
	 * Shared by every lookup instance and obtained once when the class loads; it is null if the
	 * singleton factory failed.
	 */
	protected static final DatabaseConnector connector = DatabaseConnector.getConnector();

	/**
	 * Binds each element to placeholder i + 1 by its runtime type, so the Vector order must match
	 * the '?' order in the SQL. Null elements and types outside the six handled here are logged
	 * and left unbound. An SQLException stops binding at that index and is logged rather than
	 * passed to the caller.
	 */
	protected void setParameters(final PreparedStatement pstmt, Vector parameters, String sqlString) {
		log.logTrace("SQL: " + formatParams(sqlString, parameters));
		if (pstmt == null || parameters == null || parameters.size() == 0)
			return;

		log.logTrace(parameters.size() + " parameters ");
		Object o = null;
		int i = 0;
		try {
			for (i = 0; i < parameters.size(); i++) {
				o = parameters.elementAt(i);
				if (o instanceof String) {
					pstmt.setString(i + 1, (String) o);
				} else if (o instanceof Integer) {
					pstmt.setInt(i + 1, ((Integer) o).intValue());
				} else if (o instanceof Long) {
					pstmt.setLong(i + 1, ((Long) o).longValue());
				} else if (o instanceof Boolean) {
					pstmt.setBoolean(i + 1, ((Boolean) o).booleanValue());
				} else if (o instanceof Date) {
					pstmt.setTimestamp(i + 1, new Timestamp(((Date) o).getTime()));
				} else if (o instanceof BigDecimal) {
					pstmt.setBigDecimal(i + 1, (BigDecimal) o);
				} else {
					log.logWarn("Error setting parameters during fetchSQL or fetchKeySQL - unexpected type");
					log.logWarn("Class name=" + this.getClass().getName());
					log.logWarn("Parameter Number=" + i);
					log.logWarn("Parameter Value =" + o);
					log.logWarn("Parameter Type  =" + (o == null ? "null" : o.getClass().getName()));

				}
			}

		} catch (SQLException sqle) {
			log.logWarn(sqle.getMessage());
			sqle.printStackTrace();
			log.logWarn("Error setting parameters during fetchSQL or fetchKeySQL");
			log.logWarn("Class name=" + this.getClass().getName());
			log.logWarn("Parameter Number=" + i);
			log.logWarn("Parameter Value =" + o);
			log.logWarn("Parameter Type  =" + (o == null ? "null" : o.getClass().getName()));
		}

	}

	/**
	 * Used only for trace logging: each '?' is replaced by the next parameter's toString in order.
	 * For example, "a = ? AND b = ?" with [5, "x"] gives "a = 5 AND b = x", with strings unquoted.
	 * There must be at least as many parameters as '?' marks, or params.get throws.
	 */
	protected String formatParams(String sql, Vector params) {
		StringBuffer buf = new StringBuffer();

		if (params != null && params.size() != 0) {
			int i = 0;
			int j = 0;
			int x = 0;
			while ((i = sql.indexOf('?', j)) != -1) {
				buf.append(sql.substring(j, i));

				Object obj = params.get(x++);
				buf.append(obj);
				j = i + 1;
			}
			buf.append(sql.substring(j));
			return buf.toString();
		}
		return sql;
	}

	/**
	 * Prefixes sql, typically a WHERE clause, with SELECT COUNT(*) FROM table. It returns the
	 * first column of the first row as a string, or null if no row came back, and logs then
	 * rethrows SQL errors.
	 */
	protected String countRecords(String table, String sql, Vector parameters) throws SQLException {

		Connection con = null;
		String count = null;

		try {
			sql = "SELECT COUNT(*) FROM " + table + " " + (sql == null ? "" : sql);
			con = connector.getConnection();
			PreparedStatement pstmt = con.prepareStatement(sql);
			setParameters(pstmt, parameters, sql);
			ResultSet rs = pstmt.executeQuery();
			if (rs.next()) {
				count = rs.getString(1);
			}
			pstmt.close();

		} catch (SQLException sqle) {
			log.logError("", sqle);
			throw sqle;
		} finally {
			try {
				if (con != null) {
					// Closing the proxy connection from the connector hands the underlying
					// connection back to the pool.
					con.close();
				}
			} catch (SQLException sqle) {
				log.logError(sqle);
				throw sqle;
			}
		}

		log.logTrace("Count of table " + table + " was " + count);
		return count;
	}

	protected Vector fetchQuery(String sql, Vector parameters, String last) throws SQLException {
		return fetchQuery(sql, parameters, last, 0);
	}

	/**
	 * last is a 1-based starting row, and null or unparsable values fall back to 0, so nothing is
	 * skipped. With last "3", rows 1 and 2 are read and skipped and row 3 is the first returned.
	 * rows is passed to the driver as its fetch size.
	 */
	protected Vector fetchQuery(String sql, Vector parameters, String last, int rows) throws SQLException {

		Connection con = null;
		Vector v = new Vector();
		int lastRec = 0;
		try {
			lastRec = Integer.parseInt(last);
		} catch (Exception e) {
		}

		try {

			con = connector.getConnection();
			PreparedStatement pstmt = con.prepareStatement(sql);
			pstmt.setFetchSize(rows);
			setParameters(pstmt, parameters, sql);
			ResultSet rs = pstmt.executeQuery();
			ResultSetMetaData meta = rs.getMetaData();
			int count = meta.getColumnCount();
			int max = 1;
			int start = 0;
			while (rs.next()) {
				if (++start < lastRec) {
					continue;
				}

				Vector data = new Vector();
				// JDBC columns are 1-based, so x runs from 1 to count inclusive, and every column
				// is read with getString whatever its SQL type.
				for (int x = 1; x < count + 1; x++) {
					data.add(rs.getString(x));
				}
				v.add(data);
				// max starts at 1, so after the nth added row it equals n + 1, and the loop breaks
				// once 250000 rows are held.
				if (++max > MAX_RECORDS) {
					break;
				}
			}
			rs.close();
			pstmt.close();

		} catch (SQLException sqle) {
			log.logError("", sqle);
			throw sqle;
		} finally {
			try {
				if (con != null) {
					con.close();
				}
			} catch (SQLException sqle) {
				log.logError(sqle);
				throw sqle;
			}
		}

		return v;
	}
}
