/*
 * Hands out IConnection objects, takes them back through releaseConnection, and close ends the
 * manager's use.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface IConnectionManager {
	public IConnection acquireConnection() throws SQLException, ClassNotFoundException;
	public void releaseConnection(IConnection connection) throws SQLException;
	public void close() throws SQLException;
}
