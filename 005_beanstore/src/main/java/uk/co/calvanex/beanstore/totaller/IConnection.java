/*
 * Wraps a JDBC connection: callers create or prepare statements through it, hand them back with
 * releaseStatement or releaseCallableStatement, and commit or roll back through it.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public interface IConnection {
	public Statement createStatement() throws SQLException;
	public PreparedStatement prepareStatement(String query) throws SQLException;
	public CallableStatement prepareCall(String query) throws SQLException;
	public void releaseCallableStatement(CallableStatement statement) throws SQLException;
	public void releaseStatement(Statement statement)  throws SQLException;
	public void commit() throws SQLException;
	public void rollback() throws SQLException;
}
