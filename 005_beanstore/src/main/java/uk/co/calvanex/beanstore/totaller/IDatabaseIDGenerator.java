/*
 * Supplies a unique BigDecimal id for a named table through the caller's connection.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface IDatabaseIDGenerator {

	public BigDecimal getUniqueId(String tableName, IConnection conn) throws SQLException;
}
