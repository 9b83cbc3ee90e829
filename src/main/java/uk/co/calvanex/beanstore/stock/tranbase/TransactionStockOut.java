/*
 * A stock transfer transaction typed STOCK_TRANSFER_OUT by both constructors, holding the other
 * store of the transfer. The full constructor sets store, till, operator and appNumber through
 * setValue; otherStore is a field with a getter only.
 */
package uk.co.calvanex.beanstore.stock.tranbase;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.beanstore.tranbase.TransactionCommon;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionStockOut extends TransactionCommon
{
    private static final long serialVersionUID = 2L;

    protected IStore otherStore;

    public TransactionStockOut()
    {
        transactionType = ITransactionType.STOCK_TRANSFER_OUT;
    }

    public TransactionStockOut(IStore store, ITill till, IOperator operator, int appNumber, IStore otherStore)
    {
        transactionType = ITransactionType.STOCK_TRANSFER_OUT;
        setValue("store", store);
        setValue("till", till);
        setValue("operator", operator);
        // appNumber is set here, not transactionNumber as in the delivery transaction.
        setValue("appNumber", new Integer(appNumber));
        this.otherStore = otherStore;
    }

    public IStore getOtherStore()
    {
        return otherStore;
    }
}
