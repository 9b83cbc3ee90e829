/*
 * Holds the details of a time-clock event for a staff member on top of TransactionCommon, with the
 * transaction type fixed by the constructor. Only the differentiator, effective date and time,
 * event type and modify type have setters, and each of them fires a property change carrying the
 * old and new values. The other fields are exposed through getters alone.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTime;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionTimeClockEvent extends TransactionCommon
{
    private static final long serialVersionUID = 2L;

    /**
     * bulkTime, effectiveOperatorCode, employeeNo, roleCode and scheduleItemId have no setter in
     * this class, so they stay null unless they are set from outside these methods.
     */
    protected String bulkTime;
    protected int differentiator;
    protected LocalDate effectiveDate;
    protected String effectiveOperatorCode;
    protected LocalTime effectiveTime;
    protected String employeeNo;
    protected String roleCode;
    protected String scheduleItemId;
    protected int timeClockEventType;
    protected int timeClockModifyType;

    public TransactionTimeClockEvent()
    {
        // Overwrites whatever type TransactionCommon's construction left.
        transactionType = (short)76;
    }

    public String getBulkTime()
    {
        return bulkTime;
    }

    public int getDifferentiator()
    {
        return differentiator;
    }

    public void setDifferentiator(int differentiator)
    {
        // The old value is captured before assignment and both values are boxed because the event
        // takes objects; every setter here follows the same pattern.
        int old = this.differentiator;
        this.differentiator = differentiator;
        firePropertyChange("differentiator", new Integer(old), new Integer(differentiator));
    }

    public LocalDate getEffectiveDate()
    {
        return effectiveDate;
    }

    public void setEffectiveDate(LocalDate effectiveDate)
    {
        LocalDate old = this.effectiveDate;
        // A null date is accepted and fires a change from the previous date to null.
        this.effectiveDate = effectiveDate;
        firePropertyChange("effectiveDate", old, effectiveDate);
    }

    public String getEffectiveOperatorCode()
    {
        return effectiveOperatorCode;
    }

    public LocalTime getEffectiveTime()
    {
        return effectiveTime;
    }

    public void setEffectiveTime(LocalTime effectiveTime)
    {
        LocalTime old = this.effectiveTime;
        this.effectiveTime = effectiveTime;
        firePropertyChange("effectiveTime", old, effectiveTime);
    }

    public String getEmployeeNo()
    {
        return employeeNo;
    }

    public String getRoleCode()
    {
        return roleCode;
    }

    public String getScheduleItemId()
    {
        return scheduleItemId;
    }

    public int getTimeClockEventType()
    {
        return timeClockEventType;
    }

    public void setTimeClockEventType(int timeClockEventType)
    {
        int old = this.timeClockEventType;
        this.timeClockEventType = timeClockEventType;
        firePropertyChange("timeClockEventType", new Integer(old), new Integer(timeClockEventType));
    }

    public int getTimeClockModifyType()
    {
        return timeClockModifyType;
    }

    public void setTimeClockModifyType(int timeClockModifyType)
    {
        int old = this.timeClockModifyType;
        this.timeClockModifyType = timeClockModifyType;
        firePropertyChange("timeClockModifyType", new Integer(old), new Integer(timeClockModifyType));
    }
}
