/*
 * Iterates over a snapshot of a Vector of records, returning null from nextRecord once they run
 * out.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class VectorRecordIterator implements IRecordIterator {
	private static final ILogHandler log = IDebug.debug.getLogHandler(Template.class.getName());

	private Enumeration enumeration;

	public VectorRecordIterator(Vector records) {
		// Cloning the Vector first means records added or removed later don't affect this
		// iteration.
		enumeration = ((Vector)(records.clone())).elements();
		}
		
	public boolean hasMoreRecords() throws SQLException {
		return enumeration.hasMoreElements();
		}
		
	public IRecord nextRecord() {
		if(enumeration.hasMoreElements()) 
			return (IRecord) (enumeration.nextElement());
		else
			return null;
		}
		
	public void close() {
		}
	}
