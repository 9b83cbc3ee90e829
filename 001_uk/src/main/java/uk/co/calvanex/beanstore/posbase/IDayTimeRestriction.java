/*
 * Adds an int day of week to the shared time-restriction fields.
 */
package uk.co.calvanex.beanstore.posbase;

public interface IDayTimeRestriction extends IBaseTimeRestriction {

    int getDayOfWeek();

    void setDayOfWeek(int _dayOfWeek);

}
