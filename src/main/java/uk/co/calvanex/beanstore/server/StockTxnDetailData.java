/*
 * Holds one line of a stock transaction: the SKU, an int quantity and a reason code, numbered by
 * stockTxnDetail within the stock transaction number and store code.
 */
package uk.co.calvanex.beanstore.server;


/**
 * A STOCK_TXN_DETAIL row as posted from the till (the post classes fill it in flatten).
 */
public class StockTxnDetailData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public String reasonCode;
    public String skuCode;
    public int stockQuantity;
    public short stockTxnDetail;
    public int stockTxnNumber;
    public String storeCode;

    public String serverClass()
    {
        return "StockTxnDetail";
    }
}
