/*
 * Records one service sold in a transaction, by serviceNumber and SKU with owner and owner type,
 * in the company, store, till and transaction key, plus a voided flag; unlike TxnDetailServiceData
 * it has no detail number.
 */
package uk.co.calvanex.beanstore.server;


/**
 * A TXN_SERVICE row as posted from the till (the post classes fill it in flatten).
 */
public class TxnServiceData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public String companyCode;
    public int serviceNumber;
    public String skuCode;
    public String skuOwner;
    public int skuOwnerType;
    public String storeCode;
    public String tillNumber;
    public int transactionNumber;
    public boolean voided;

    public String serverClass()
    {
        return "TxnService";
    }
}
