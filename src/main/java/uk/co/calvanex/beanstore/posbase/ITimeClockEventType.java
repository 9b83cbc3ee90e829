/*
 * Declares the read-only settings of one time clock event type, keyed by its type number.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

/**
 * A kind of time clock event: whether it comes in in/out pairs, whether it selects a role,
 * the multiplier applied to its hours in SUM_TIME_CLOCK and the labour total they count to.
 */
public interface ITimeClockEventType
{
    public BigDecimal getType();

    public boolean getPairs();

    public boolean getRoleSelection();

    /**
     * For example, a multiplier of 1.5 counts an 8 hour event as 12.
     */
    public BigDecimal getSumTimeClockMultiplier();

    /** The labour total (TOT_DW_OPER_LABOR time column) the event's hours count towards. */
    public BigDecimal getLaborTotalTarget();
}
