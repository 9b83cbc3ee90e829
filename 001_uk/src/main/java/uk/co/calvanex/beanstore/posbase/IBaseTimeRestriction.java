/*
 * Declares the fields shared by date-based and day-based time restrictions: an id, the owning
 * ITimeRestriction, an all-day flag, and a start and end LocalTime. clone is redeclared so copies
 * can be made through this type.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalTime;

public interface IBaseTimeRestriction extends IData, ICloneable {

    Object clone();

    java.math.BigDecimal getId();

    void setId(java.math.BigDecimal _id);

    ITimeRestriction getTimeRestriction();

    void setTimeRestriction(ITimeRestriction _timeRestriction);

    boolean getAllDay();

    void setAllDay(boolean _allDay);

    LocalTime getStartTime();

    void setStartTime(LocalTime _startTime);

    LocalTime getEndTime();

    void setEndTime(LocalTime _endTime);

}
