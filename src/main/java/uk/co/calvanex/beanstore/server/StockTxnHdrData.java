/*
 * Heads a stock transaction identified by store code and stockTxnNumber, giving its int type,
 * timestamp, operator and till, plus supplier, grnID and transfer store codes.
 */
package uk.co.calvanex.beanstore.server;

import uk.co.calvanex.util.LocalTimestamp;


/**
 * A STOCK_TXN_HDR row as posted from the till (the post classes fill it in flatten).
 */
public class StockTxnHdrData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public String grnID;
    public String operatorCode;
    public LocalTimestamp stockTxnDateTime;
    public int stockTxnNumber;
    public String storeCode;
    public String supplierCode;
    public String tillID;
    public int transactionType;
    public String xfrStoreCode;

    public String serverClass()
    {
        return "StockTxnHdr";
    }
}
