/*
 * Exposes the JDBC Statement that an implementing object holds.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.Statement;

public interface IRealStatement {

	public Statement getStatement();
}
