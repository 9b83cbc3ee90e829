package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

/**
 * Time clock event record. Every field except the differentiator and the single time can be set.
 */
public interface ITxnTimeClockEventRecord extends IRecord
{
    public String toString();

    public String getSingleTime();

    public int getDifferentiator();

    public String getCompanyCode();

    public void setCompanyCode(String s);

    public String getEffectiveDate();

    public void setEffectiveDate(String s);

    /**
     * The effective operator is an int id, not a string code as in ITransaction.
     */
    public int getEffectiveOperatorId();

    public void setEffectiveOperatorId(int i);

    public String getEffectiveTime();

    public void setEffectiveTime(String s);

    public BigDecimal getRoleId();

    public void setRoleId(BigDecimal b);

    public String getStoreCode();

    public void setStoreCode(String s);

    public String getTillNumber();

    public void setTillNumber(String s);

    public int getTimeClockEventType();

    public void setTimeClockEventType(int i);

    public int getTimeClockModifyType();

    public void setTimeClockModifyType(int i);

    public int getTransactionNumber();

    public void setTransactionNumber(int i);

    public String getTradingDate();

    /**
     * The parameter is named i but takes a String.
     */
    public void setTradingDate(String i);
}
