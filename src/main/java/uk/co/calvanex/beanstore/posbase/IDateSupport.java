/*
 * Declares one conversion from a timestamp to a calendar wrapper.
 */
package uk.co.calvanex.beanstore.posbase;

/**
 * Date conversions.
 */
public interface IDateSupport
{
    public uk.co.calvanex.util.ICalendarWrapper convertTimestampToWrapper(uk.co.calvanex.util.LocalDateTime timestamp);
}
