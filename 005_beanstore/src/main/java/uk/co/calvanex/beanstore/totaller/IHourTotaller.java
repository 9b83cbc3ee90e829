/*
 * Totals one hour for a store using a calendar wrapper. It may throw any Throwable.
 */
package uk.co.calvanex.beanstore.totaller;

import uk.co.calvanex.util.ICalendarWrapper;

public interface IHourTotaller {

	public void processHour(ICalendarWrapper calendar, IStore storeList) throws Throwable;
}
