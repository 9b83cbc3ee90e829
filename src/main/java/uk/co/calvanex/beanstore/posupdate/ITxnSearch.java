package uk.co.calvanex.beanstore.posupdate;

import java.math.BigDecimal;

import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTime;

/**
 * One transaction as the transaction search finds it: its key, dates, operator, value
 * and status, and flags for what happened in it (voids, refunds, discounts, card entry,
 * information lines).
 */
public interface ITxnSearch
{
    public void setCompanyCode(String value);
    public void setStoreCode(String value);
    public void setTillNumber(String value);
    public void setTransactionNumber(int value);
    public void setTransactionTypeTransactionType(short value);
    public void setStatus(int value);
    public void setDateStart(LocalDate value);
    public void setTimeStart(LocalTime value);
    public void setDateFinish(LocalDate value);
    public void setTimeFinish(LocalTime value);
    public void setTradingDate(LocalDate value);
    public void setOperatorOperatorCode(String value);
    public void setReasonReasonCode(String value);
    public void setRstyType(String value);
    public void setTillLocation(String value);
    public void setTillPersonality(String value);
    public void setTrainingMode(boolean value);
    public void setVoided(boolean value);
    public void setValueDue(BigDecimal value);
    public void setSession(int value);

    public void setItemVoid(boolean value);
    public void setItemPrcOvrd(boolean value);
    public void setItemUnknown(boolean value);
    public void setItemByDept(boolean value);
    public void setItemRefund(boolean value);
    public void setItemDiscount(boolean value);
    public void setTxnDiscount(boolean value);
    public void setGoodwill(boolean value);
    public void setAccountPayment(boolean value);
    public void setMediaVoid(boolean value);
    public void setMediaChipAndPin(boolean value);
    public void setMediaKeyed(boolean value);
    public void setReqAuth(boolean value);
    public void setItemOnStop(boolean value);
    public void setTimeRefused(boolean value);
    public void setQtyRefused(boolean value);
    public void setPriceEnquiry(boolean value);
    public void setOffline(boolean value);
    public void setPasswordChange(boolean value);
    public void setSecure(boolean value);
    public void setAgeAllowed(boolean value);
    public void setAgeRefused(boolean value);
    public void setReceiptReprint(boolean value);
    public void setScaleInfo(boolean value);
    public void setScreenCalibration(boolean value);
    public void setTillShutdown(boolean value);
}
