/*
 * Returns the time clock users for an orgu id and a last stamp as a raw Vector, so callers must
 * cast each element.
 */
package uk.co.calvanex.beanstore.totaller.labor;

import java.sql.SQLException;
import java.util.Vector;

import uk.co.calvanex.util.DateTimeException;
import uk.co.calvanex.util.ICalendarWrapper;

public interface ITimeClockUserLookup {
    public Vector getTimeClockUsers(int orguId, ICalendarWrapper lastStamp) throws SQLException, DateTimeException;
}
