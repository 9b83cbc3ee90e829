/*
 * Records one electronic top-up line of a till transaction, keyed by store code, till number,
 * transaction number and detail number, with the provider's reply spread over many fields. Most
 * reply values, including the new balance, its currency and the expiry date, are held as strings
 * rather than numbers or dates.
 */
package uk.co.calvanex.beanstore.server;


/**
 * A E_TOP_UP row as posted from the till (the post classes fill it in flatten).
 */
public class ETopUpData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public String companyCode;
    public short detailNumber;
    public String etopupCardNumber;
    public boolean etopupConfirmed;
    public String etopupCustomerMessage;
    public String etopupExpiryDate;
    public String etopupGenericMessage;
    public String etopupHelpdeskNumber;
    public int etopupIssueNumber;
    public String etopupMsIsdnNumber;
    public String etopupNewBalanceCurrCode;
    public String etopupNewBalanceValue;
    public int etopupNumber;
    public String etopupProductName;
    public int etopupServiceBalance;
    public String etopupServiceProviderName;
    public String etopupStoreId;
    public String etopupText;
    public String etopupTillMessage;
    public String etopupTransactionId;
    public String etopupVoidTransactionId;
    /**
     * An int code kept apart from the string messages above; as a primitive it reads zero until
     * set.
     */
    public int responseCode;
    public String storeCode;
    public String tillNumber;
    public int transactionNumber;

    public String serverClass()
    {
        return "ETopUp";
    }
}
