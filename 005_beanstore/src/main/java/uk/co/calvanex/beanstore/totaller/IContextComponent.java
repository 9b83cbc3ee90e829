/*
 * Exposes the owning Context plus commit, rollback and close, each able to throw SQLException.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface IContextComponent {
	public Context getContext();
	public void commit() throws SQLException;
	public void rollback() throws SQLException;
	public void close() throws SQLException;		
}
