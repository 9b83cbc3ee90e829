/*
 * Holds one tender line of a till transaction, numbered by detailNumber within the company, store,
 * till and transaction key. It carries the media number and type, local and foreign amounts with
 * an exchange rate, and card details, with the card number held as panHashed, panEncryptedInt and
 * panEncryptedExt strings alongside account, auth and terminal fields.
 */
package uk.co.calvanex.beanstore.server;

import uk.co.calvanex.util.LocalTimestamp;
import uk.co.calvanex.util.ScaledNumber;


/**
 * A TXN_MEDIA row as posted from the till (the post classes fill it in flatten).
 */
public class TxnMediaData extends BasicData
{
    private static final long serialVersionUID = 1L;

    /**
     * These uppercase fields keep their names as they stand; most are strings, while ATC and CVM
     * are ints.
     */
    public String AID;
    public String AIP;
    public int ATC;
    public int CVM;
    public String CVMR;
    public String IAD;
    public String TVR;
    public String accountName;
    public String accountNumber;
    /**
     * Both amounts are ScaledNumbers with the double exchangeRate beside them; nothing here
     * computes one amount from the other.
     */
    public ScaledNumber amountForeign;
    public ScaledNumber amountLocal;
    public String appEffectiveDate;
    public String appExpiryDate;
    public int appPANSequenceNumber;
    public String applicationLabel;
    public String applicationUsageControl;
    public int applicationVersion;
    public int authMethod;
    public String authText;
    public String authorisationCode;
    public short captureMode;
    public ScaledNumber cardBalance;
    public String cardClass;
    public String cardProductName;
    public String chequeAccountNumber;
    public String companyCode;
    public String countryCode;
    public String cryptogram;
    public String cryptogramInformationData;
    public int cryptogramType;
    public String currencyCode;
    public short detailNumber;
    public int eftSequenceNumber;
    public double exchangeRate;
    public String expiryDate;
    public int issueNumber;
    public short mediaInfoMediaNumber;
    public short mediaInfoMediaTypeMediaType;
    public String merchantID;
    public String mnemonic;
    public short numberTendered;
    public int olaMethod;
    public String orderNumber;
    public String otherCardData;
    public String panEncryptedExt;
    public String panEncryptedInt;
    public String panHashed;
    /**
     * A short like detailNumber, reading zero until set.
     */
    public short parentDetailNumber;
    public String posEntryMode;
    public String reasonCardKeyedReasonCode;
    public String reasonCardKeyedReasonTypeReasonType;
    public String reference;
    public String referralCode;
    public String responseCode;
    public String serialNumber;
    public String serviceCode;
    public String signature;
    public String sortCode;
    public String startDate;
    public int state;
    public String storeCode;
    public LocalTimestamp tenderDateTime;
    public String terminalCapabilities;
    public String terminalID;
    public String terminalTransactionDate;
    public String terminalType;
    public String tillNumber;
    public int transactionNumber;
    public String transactionStatusInformation;
    public int type;
    /**
     * A long, unlike the other numeric card fields, which are ints or shorts.
     */
    public long unpredictableNumber;
    public int voidCode;
    /**
     * voided and voidingLine are separate flags, both false by default.
     */
    public boolean voided;
    public boolean voidingLine;

    public String serverClass()
    {
        return "TxnMedia";
    }
}
