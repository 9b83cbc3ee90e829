/*
 * Declares a single call that sounds the till's short alarm.
 */
package uk.co.calvanex.beanstore.posbase;

/**
 * The alarm (beeper) of the till.
 */
public interface IAlarm
{
    public void shortAlarm();
}
