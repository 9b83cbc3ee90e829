/*
 * Steps through records: check hasMoreRecords before each nextRecord, then call close when done.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface IRecordIterator {

	public boolean hasMoreRecords() throws SQLException;
	public IRecord nextRecord() throws SQLException;
	public void close() throws SQLException;
}
