/*
 * Gives a time clock user's primary key and that user's last stamp.
 */
package uk.co.calvanex.beanstore.totaller.labor;

import uk.co.calvanex.util.ICalendarWrapper;

public interface ITimeClockUser {
    public int getPrimaryKey();
    
    public ICalendarWrapper getLastStamp();
}
