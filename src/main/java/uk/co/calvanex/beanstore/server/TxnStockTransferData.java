/*
 * Names the destination company, store and department of a stock transfer made in a transaction
 * identified by company, store, till and transaction number.
 */
package uk.co.calvanex.beanstore.server;


/**
 * A TXN_STOCK_TRANSFER row as posted from the till (the post classes fill it in flatten).
 */
public class TxnStockTransferData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public String companyCode;
    public String destCompany;
    public String destDept;
    public String destStore;
    public String storeCode;
    public String tillNumber;
    public int transactionNumber;

    public String serverClass()
    {
        return "TxnStockTransfer";
    }
}
