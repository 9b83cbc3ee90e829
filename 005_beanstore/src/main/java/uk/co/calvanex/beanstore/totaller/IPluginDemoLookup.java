/*
 * Finds the demo totals record for a transaction and updates one named column of it.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface IPluginDemoLookup {

	public IPluginDemoData findData(ITransaction transaction) throws SQLException;
	public void update(IPluginDemoData dataline, String pColumnName, Object pColumnData) throws SQLException;

}
