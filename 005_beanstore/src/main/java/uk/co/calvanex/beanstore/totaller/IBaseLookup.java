/*
 * Returns the next sequence id as a string; failures surface as SQLException.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface IBaseLookup {
	public String generateNextSequenceId() throws SQLException;
}
