/*
 * Records one value-card operation on a transaction detail line: card number, class and capture
 * mode, authorisation and reference numbers, merchant id, an int operation type, its amount and a
 * balance, in the company, store, till and transaction key.
 */
package uk.co.calvanex.beanstore.server;

import uk.co.calvanex.util.ScaledNumber;


/**
 * A TXN_DETAIL_VALUE_CARD row as posted from the till (the post classes fill it in flatten).
 */
public class TxnDetailValueCardData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public String authorizationNumber;
    public ScaledNumber balance;
    public short captureMode;
    public String cardClass;
    public String cardNumber;
    public String companyCode;
    public short detailNumber;
    public String merchantID;
    public String referenceNumber;
    public String storeCode;
    public String tillNumber;
    public int transactionNumber;
    public ScaledNumber valueCardTransactionAmount;
    public int valueCardTransactionType;

    public String serverClass()
    {
        return "TxnDetailValueCard";
    }
}
