/*
 * Holds the header row of one till transaction: its company, store, till and transaction number
 * key, start, finish and supervisor times, status, operator, totals, loyalty points, tax exemption
 * and a link to an original transaction. Equality and hashing use only the four key fields, so the
 * other values never affect whether two headers match.
 */
package uk.co.calvanex.beanstore.server;

import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;
import uk.co.calvanex.util.ScaledNumber;


/**
 * A TXN_HEADER row as posted from the till (the post classes fill it in flatten).
 */
public class TxnHeaderData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public int bonusPoints;
    public String chargeCompanyCode;
    public String chargeDept;
    public String chargeEmployee;
    public String chargeStoreCode;
    public String companyCode;
    public String customerDesignatorID;
    public String customerID;
    public String customerLoyaltyCardLoyaltyCardNumber;
    public boolean deferredStaffDiscount;
    public String description;
    public String destCode;
    public long earnedPoints;
    public String externalAccount;
    public String externalRef;
    public LocalTimestamp finishDateTime;
    public String flightCode;
    public LocalDate giftRefundExpiry;
    public int guestCount;
    public String logonString;
    public int loyaltyCardTypeConstant;
    public ScaledNumber loyaltyValue;
    public String operatorOperatorCode;
    public String originalCompanyCode;
    public LocalTimestamp originalDate;
    public String originalStoreCode;
    public String originalTillID;
    public int originalTransactionNumber;
    public int pickupNumber;
    public int processingTypeValidationCodeConst;
    public long promotionalPoints;
    public int publishID;
    public String reasonReasonCode;
    public String reasonReasonTypeReasonType;
    public String recallRef;
    public String receiptNumber;
    public LocalDate refundExpiry;
    public String salesPersonCode;
    public String sealNumber;
    public LocalTimestamp startDateTime;
    public int status;
    public String storeCode;
    public String supervisorCode;
    public LocalTimestamp supervisorDateTime;
    public boolean taxExempt;
    public String taxExemptCertificate;
    public String tillLocation;
    public String tillNumber;
    public String tillPersonality;
    public int tillStatus;
    public LocalDate tradingDate;
    public boolean trainingMode;
    public int transactionNumber;
    public short transactionTypeTransactionType;
    /**
     * The totals are ScaledNumber objects that stay null until set; equals and hashCode ignore
     * them.
     */
    public ScaledNumber valueDue;
    public ScaledNumber valueGross;
    public ScaledNumber valueNett;
    public ScaledNumber valueRounding;
    public ScaledNumber valueTax;
    public boolean voided;

    public String serverClass()
    {
        return "TxnHeader";
    }
    /** One header row a transaction: rows with the same key (company, store, till, number) are one (see addToPosts). */
    public boolean equals(Object o)
    {
        // instanceof also rejects null, so equals(null) returns false, and a subclass instance
        // with the same key still compares equal.
        if (!(o instanceof TxnHeaderData))
            return false;
        TxnHeaderData d = (TxnHeaderData)o;
        // Objects.equals treats two nulls as equal, so headers with null codes can still match.
        // Example: company A, store 1, till 3, number 42 matches any header with those four values
        // even if totals or status differ.
        return transactionNumber == d.transactionNumber && java.util.Objects.equals(companyCode, d.companyCode)
            && java.util.Objects.equals(storeCode, d.storeCode) && java.util.Objects.equals(tillNumber, d.tillNumber);
    }

    public int hashCode()
    {
        // Hashes exactly the four fields equals compares, so equal headers share a hash code;
        // changing one of them after adding a header to a HashSet or HashMap leaves it filed under
        // the old hash.
        return java.util.Objects.hash(companyCode, storeCode, tillNumber, new Integer(transactionNumber));
    }
}
