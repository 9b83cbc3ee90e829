package uk.co.calvanex.util;

public interface ICalendarWrapper
{
}
