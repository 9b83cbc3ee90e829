/*
 * Holds a search summary of one transaction: its key, type, status, start and finish, trading
 * date, operator, reason, till details, value due and session. The many boolean fields are
 * independent flags, each false until set, so one row can carry any combination of them.
 */
package uk.co.calvanex.beanstore.server;

import java.math.BigDecimal;

import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTime;

/**
 * The TXNSEARCH row of a posted transaction (see posupdate.ITxnSearch), made by the
 * transaction processor's header post module and posted with the transaction.
 */
public class TxnSearchData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public String companyCode;
    public String storeCode;
    public String tillNumber;
    public int transactionNumber;
    public short transactionTypeTransactionType;
    public int status;
    /**
     * Start and finish are each split into a LocalDate and a LocalTime, where TxnHeaderData uses
     * single LocalTimestamp fields.
     */
    public LocalDate dateStart;
    public LocalTime timeStart;
    public LocalDate dateFinish;
    public LocalTime timeFinish;
    public LocalDate tradingDate;
    public String operatorOperatorCode;
    public String reasonReasonCode;
    public String rstyType;
    public String tillLocation;
    public String tillPersonality;
    public boolean trainingMode;
    public boolean voided;
    /**
     * A BigDecimal here, whereas TxnHeaderData holds valueDue as a ScaledNumber.
     */
    public BigDecimal valueDue;
    public int session;
    public boolean itemVoid, itemPrcOvrd, itemUnknown, itemByDept, itemRefund, itemDiscount;
    public boolean txnDiscount, goodwill, accountPayment, mediaVoid, mediaChipAndPin, mediaKeyed;
    public boolean reqAuth, itemOnStop, timeRefused, qtyRefused, priceEnquiry, offline;
    public boolean passwordChange, secure, ageAllowed, ageRefused, receiptReprint, scaleInfo;
    public boolean screenCalibration, tillShutdown;

    public String serverClass()
    {
        return "TxnSearch";
    }
}
