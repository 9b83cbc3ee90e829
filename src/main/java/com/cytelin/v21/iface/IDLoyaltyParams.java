/*
 * Read-only view of one scheme's rules, with every number as BigDecimal and the dates as
 * LocalTimestamp; there are no setters, so callers only read it.
 */
package com.cytelin.v21.iface;

import java.math.BigDecimal;

import uk.co.calvanex.util.LocalTimestamp;

/**
 * The rules of a loyalty scheme for one designation of card holder (LOYALTY_PARAMS): its
 * dates, the spend per point and the length of an earning period (value and unit).
 */
public interface IDLoyaltyParams
{
    public BigDecimal getScheme();

    public BigDecimal getDesignation();

    public LocalTimestamp getStartDate();

    public LocalTimestamp getEndDate();

    public BigDecimal getPointsAmount();

    /**
     * Read this together with getMaxTimePeriodValueUnits, since the length alone does not say how
     * long a period is.
     */
    public BigDecimal getMaxTimePeriodValue();

    public BigDecimal getMaxTimePeriodValueUnits();
}
