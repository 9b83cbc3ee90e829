/*
 * Holds one time clock event from a transaction as a record. Its company, store, till, transaction
 * number, dates, times, operator, role and event types each have a paired getter and setter.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

public interface ITxnTimeClockEventRecord extends IRecord
{
    public String toString();

    /**
     * getSingleTime and getDifferentiator have no setters, so they are read-only through this
     * interface.
     */
    public String getSingleTime();

    public int getDifferentiator();

    public String getCompanyCode();

    public void setCompanyCode(String companyCode);

    public String getEffectiveDate();

    public void setEffectiveDate(String effectiveDate);

    /**
     * The operator id is an int here, while the role id is a BigDecimal.
     */
    public int getEffectiveOperatorId();

    public void setEffectiveOperatorId(int effectiveOperatorId);

    public String getEffectiveTime();

    public void setEffectiveTime(String effectiveTime);

    public BigDecimal getRoleId();

    public void setRoleId(BigDecimal roleId);

    public String getStoreCode();

    public void setStoreCode(String storeCode);

    public String getTillNumber();

    public void setTillNumber(String tillNumber);

    public int getTimeClockEventType();

    public void setTimeClockEventType(int timeClockEventType);

    public int getTimeClockModifyType();

    public void setTimeClockModifyType(int timeClockModifyType);

    public int getTransactionNumber();

    public void setTransactionNumber(int transactionNumber);

    public String getTradingDate();

    public void setTradingDate(String tradingDate);
}
