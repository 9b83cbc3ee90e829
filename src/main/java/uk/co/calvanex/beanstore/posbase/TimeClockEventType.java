/*
 * Holds the settings of one time clock event type as values fixed in the constructor. Two static
 * tests classify a record's modify code as adjusted or actual, and each code falls into exactly
 * one of the two.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

/**
 * A time clock event type. A record with modify code 76409 is an adjustment (the adjusted
 * source); every other record is an original clocking (the actual source).
 */
public class TimeClockEventType implements ITimeClockEventType
{
    public static final int ADJUSTMENT = 76409;

    private BigDecimal type;
    private boolean pairs;
    private boolean roleSelection;
    private BigDecimal sumTimeClockMultiplier;
    private BigDecimal laborTotalTarget;

    public TimeClockEventType(BigDecimal type, boolean pairs, boolean roleSelection, BigDecimal sumTimeClockMultiplier,
        BigDecimal laborTotalTarget)
    {
        this.laborTotalTarget = laborTotalTarget;
        this.type = type;
        this.pairs = pairs;
        this.roleSelection = roleSelection;
        this.sumTimeClockMultiplier = sumTimeClockMultiplier;
    }

    public static boolean isAdjustedSource(BigDecimal code)
    {
        // intValue drops any fraction, so 76409.5 also counts as an adjustment; a null code never
        // does.
        return code != null && code.intValue() == ADJUSTMENT;
    }

    public static boolean isActualSource(BigDecimal code)
    {
        // This is the exact complement of isAdjustedSource, so a null code counts as actual.
        return !isAdjustedSource(code);
    }

    /**
     * Plain getters; every value is returned as the constructor received it, nulls included.
     */
    public BigDecimal getType() { return type; }
    public boolean getPairs() { return pairs; }
    public boolean getRoleSelection() { return roleSelection; }
    public BigDecimal getSumTimeClockMultiplier() { return sumTimeClockMultiplier; }
    public BigDecimal getLaborTotalTarget() { return laborTotalTarget; }
}
