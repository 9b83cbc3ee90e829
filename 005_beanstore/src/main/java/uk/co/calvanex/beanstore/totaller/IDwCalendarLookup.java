/*
 * Finds a calendar by key, store and timestamp. It also lists periods matching a named field value
 * for a total type, returned as a raw Vector.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;
import java.util.Vector;

public interface IDwCalendarLookup {

	public IDwCalendar getCalendar(String dwKey, String nStoreCode, String nTimeStamp) throws SQLException;
	public Vector fetchPeriodByField(String nName, int nTotalType, String nValue, String pDate) throws SQLException;
}
