/*
 * Holds one time clock event row as a mutable bean: company, store and till, trading and effective
 * dates, effective time, operator, role, event and modify type codes, transaction number, a single
 * time string and a differentiator. Every field has a plain getter and setter with no checks or
 * conversion, so values are kept exactly as set and the int fields read 0 until set. It implements
 * ITxnTimeClockEventRecord, the type that the time clock event lookups return.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

public class TxnTimeClockEventRecord implements ITxnTimeClockEventRecord  {
    /**
     * Dates and times are kept as strings and no format is parsed or checked here, so writers and
     * readers must agree on the format between them.
     */
    private String companyCode;
    private String effectiveDate;
    private int effectiveOperatorId;
    private String effectiveTime;
    /**
     * Role id is a BigDecimal and so may be null when unset, unlike the int fields.
     */
    private BigDecimal roleId;
    private String storeCode;
    private String tillNumber;
    private int timeClockEventType;
    private int timeClockModifyType;
    private int transactionNumber;
    private String tradingDate;
    private String singleTime;
    /**
     * The differentiator carries no meaning inside this class; it is only stored, returned and
     * printed.
     */
    private int differentiator;
    
    /**
     * Builds a comma separated list of name = value pairs by appending to a string, and null
     * fields print as "null". The single time is not part of the text, and differentiator comes
     * second, just after company code.
     */
    @Override
    public String toString() {
        String s = "company code = " + companyCode;
        s += ", differentiator = " + differentiator;
        s += ", effectiveDate = " + effectiveDate;
        s += ", effectiveOperatorID = " + effectiveOperatorId;
        s += ", effectiveTime = " + effectiveTime;
        s += ", roleId = " + roleId;
        s += ", storeCode = " + storeCode;
        s += ", tillNumber = " + tillNumber;
        s += ", timeClockEventType = " + timeClockEventType;
        s += ", timeClockModifyType = " + timeClockModifyType;
        s += ", transactionNumber = " + transactionNumber;
        s += ", tradingDate = " + tradingDate;
        return s;
    }
    
    public String getCompanyCode() {
        return companyCode;
    }
    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
    public String getEffectiveDate() {
        return effectiveDate;
    }
    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }
    public int getEffectiveOperatorId() {
        return effectiveOperatorId;
    }
    public void setEffectiveOperatorId(int effectiveOperatorId) {
        this.effectiveOperatorId = effectiveOperatorId;
    }
    public String getEffectiveTime() {
        return effectiveTime;
    }
    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }
    public BigDecimal getRoleId() {
        return roleId;
    }
    public void setRoleId(BigDecimal roleId) {
        this.roleId = roleId;
    }
    public String getStoreCode() {
        return storeCode;
    }
    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }
    public String getTillNumber() {
        return tillNumber;
    }
    public void setTillNumber(String tillNumber) {
        this.tillNumber = tillNumber;
    }
    public int getTimeClockEventType() {
        return timeClockEventType;
    }
    public void setTimeClockEventType(int timeClockEventType) {
        this.timeClockEventType = timeClockEventType;
    }
    public int getTimeClockModifyType() {
        return timeClockModifyType;
    }
    public void setTimeClockModifyType(int timeClockModifyType) {
        this.timeClockModifyType = timeClockModifyType;
    }
    public int getTransactionNumber() {
        return transactionNumber;
    }
    public void setTransactionNumber(int transactionNumber) {
        this.transactionNumber = transactionNumber;
    }
    public String getTradingDate() {
        return tradingDate;
    }
    public void setTradingDate(String tradingDate) {
        this.tradingDate = tradingDate;
    }

    public String getSingleTime() {
        return singleTime;
    }

    public void setSingleTime(String singleTime) {
        this.singleTime = singleTime;
    }

    public int getDifferentiator() {
        return differentiator;
    }

    public void setDifferentiator(int differentiator) {
        this.differentiator = differentiator;
    }
}
