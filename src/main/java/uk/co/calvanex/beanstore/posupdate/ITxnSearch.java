/*
 * Plain bean contract with one getter and setter per column and no logic of its own. The header
 * comes first as string, number, LocalDate, LocalTime and BigDecimal values, followed by one
 * boolean per kind of event. ITxnSearchLookup creates, reads and updates these records, so any
 * rule about which values belong together lives in the code that fills them.
 */
package uk.co.calvanex.beanstore.posupdate;

import java.math.BigDecimal;

import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTime;

/**
 * One transaction as the transaction search finds it: its key, dates, operator, value
 * and status, and flags for what happened in it (voids, refunds, discounts, card entry,
 * information lines). The getters give the data layer the record's columns.
 */
public interface ITxnSearch
{
    /**
     * These four values form the key, in the same order as the arguments of
     * ITxnSearchLookup.fetchEqual.
     */
    public String getCompanyCode();
    public void setCompanyCode(String value);
    public String getStoreCode();
    public void setStoreCode(String value);
    public String getTillNumber();
    public void setTillNumber(String value);
    public int getTransactionNumber();
    public void setTransactionNumber(int value);
    /**
     * The transaction type, operator and reason are kept only as codes, not as the objects they
     * name.
     */
    public short getTransactionTypeTransactionType();
    public void setTransactionTypeTransactionType(short value);
    public int getStatus();
    public void setStatus(int value);
    /**
     * Start and finish are each split into a date and a time, so comparing two moments means
     * comparing the dates first and the times only when the dates are equal.
     */
    public LocalDate getDateStart();
    public void setDateStart(LocalDate value);
    public LocalTime getTimeStart();
    public void setTimeStart(LocalTime value);
    public LocalDate getDateFinish();
    public void setDateFinish(LocalDate value);
    public LocalTime getTimeFinish();
    public void setTimeFinish(LocalTime value);
    /**
     * The trading date is a separate column; nothing here ties it to the start or finish date.
     */
    public LocalDate getTradingDate();
    public void setTradingDate(LocalDate value);
    public String getOperatorOperatorCode();
    public void setOperatorOperatorCode(String value);
    public String getReasonReasonCode();
    public void setReasonReasonCode(String value);
    public String getRstyType();
    public void setRstyType(String value);
    public String getTillLocation();
    public void setTillLocation(String value);
    public String getTillPersonality();
    public void setTillPersonality(String value);
    public boolean getTrainingMode();
    public void setTrainingMode(boolean value);
    public boolean getVoided();
    public void setVoided(boolean value);
    /**
     * The amount due is a BigDecimal rather than the ICurrency the refund records use, so its
     * scale is whatever the setter was given.
     */
    public BigDecimal getValueDue();
    public void setValueDue(BigDecimal value);
    public int getSession();
    public void setSession(int value);

    /**
     * Each flag from here on is independent. As a primitive boolean, a flag cannot tell an event
     * that did not happen from a flag that was never set: both read false.
     */
    public boolean getItemVoid();
    public void setItemVoid(boolean value);
    public boolean getItemPrcOvrd();
    public void setItemPrcOvrd(boolean value);
    public boolean getItemUnknown();
    public void setItemUnknown(boolean value);
    public boolean getItemByDept();
    public void setItemByDept(boolean value);
    public boolean getItemRefund();
    public void setItemRefund(boolean value);
    public boolean getItemDiscount();
    public void setItemDiscount(boolean value);
    public boolean getTxnDiscount();
    public void setTxnDiscount(boolean value);
    public boolean getGoodwill();
    public void setGoodwill(boolean value);
    public boolean getAccountPayment();
    public void setAccountPayment(boolean value);
    public boolean getMediaVoid();
    public void setMediaVoid(boolean value);
    public boolean getMediaChipAndPin();
    public void setMediaChipAndPin(boolean value);
    public boolean getMediaKeyed();
    public void setMediaKeyed(boolean value);
    public boolean getReqAuth();
    public void setReqAuth(boolean value);
    public boolean getItemOnStop();
    public void setItemOnStop(boolean value);
    public boolean getTimeRefused();
    public void setTimeRefused(boolean value);
    public boolean getQtyRefused();
    public void setQtyRefused(boolean value);
    public boolean getPriceEnquiry();
    public void setPriceEnquiry(boolean value);
    public boolean getOffline();
    public void setOffline(boolean value);
    public boolean getPasswordChange();
    public void setPasswordChange(boolean value);
    public boolean getSecure();
    public void setSecure(boolean value);
    public boolean getAgeAllowed();
    public void setAgeAllowed(boolean value);
    public boolean getAgeRefused();
    public void setAgeRefused(boolean value);
    public boolean getReceiptReprint();
    public void setReceiptReprint(boolean value);
    public boolean getScaleInfo();
    public void setScaleInfo(boolean value);
    public boolean getScreenCalibration();
    public void setScreenCalibration(boolean value);
    public boolean getTillShutdown();
    public void setTillShutdown(boolean value);
}
