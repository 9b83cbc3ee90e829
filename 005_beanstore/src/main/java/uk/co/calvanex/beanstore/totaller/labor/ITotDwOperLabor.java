/*
 * One labor total for an orgu, app user and role. It holds time towards overtime plus normal,
 * overtime, holiday, premium and rest amounts, a last amended stamp, a time type and time code,
 * and a defined time.
 */
package uk.co.calvanex.beanstore.totaller.labor;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.util.ICalendarWrapper;

public interface ITotDwOperLabor {
    public BigDecimal getOrguId();

    public BigDecimal getAppUserId();

    public BigDecimal getRoleId();

    public BigDecimal getTimeTowardsOvertime();

    public void setTimeTowardsOvertime(BigDecimal value);

    public BigDecimal getTimeNormal();

    public void setTimeNormal(BigDecimal value);

    public BigDecimal getTimeOvertime();

    public void setTimeOvertime(BigDecimal value);

    public BigDecimal getTimeHoliday();

    public void setTimeHoliday(BigDecimal value);

    public BigDecimal getTimePremium();

    public void setTimePremium(BigDecimal value);

    public BigDecimal getTimeRest();

    public void setTimeRest(BigDecimal value);

    public ICalendarWrapper getLastAmended();

    public void setLastAmended(ICalendarWrapper lastAmended);
    
    /**
     * Combines another total into this one and may throw PosException; how each amount is combined
     * is left to the implementation.
     */
    public void add(ITotDwOperLabor value) throws PosException;

    public int getTimeType();
    
    public String getTimeCode();
    
    public void setTimeCode(String getTimeCode);

    public void setTimeType(int value);
    
    public int getDefinedTime();
}
