/*
 * Links a transaction detail line, by detailNumber in the company, store, till and transaction
 * key, to a short sequenceNumber with a double quantity. detailNumber is an int here though
 * TxnDetailData holds it as a short.
 */
package uk.co.calvanex.beanstore.server;


/**
 * A TXN_DETAIL_ADDRESS row as posted from the till (the post classes fill it in flatten).
 */
public class TxnDetailAddressData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public String companyCode;
    public int detailNumber;
    public double quantity;
    public short sequenceNumber;
    public String storeCode;
    public String tillNumber;
    public int transactionNumber;

    public String serverClass()
    {
        return "TxnDetailAddress";
    }
}
