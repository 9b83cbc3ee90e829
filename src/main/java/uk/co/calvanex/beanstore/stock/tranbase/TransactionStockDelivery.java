/*
 * A stock delivery from a supplier, typed STOCK_IN by both constructors, that holds the supplier
 * and grnNumber. The full constructor stores store, till, operator and transaction number through
 * setValue, and the supplier and grnNumber directly in fields. Both of those have getters only, so
 * they are fixed after construction.
 */
package uk.co.calvanex.beanstore.stock.tranbase;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.beanstore.posbase.ISupplier;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.beanstore.tranbase.TransactionCommon;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionStockDelivery extends TransactionCommon
{
    private static final long serialVersionUID = 2L;

    protected String grnNumber;
    protected ISupplier supplier;

    public TransactionStockDelivery()
    {
        transactionType = ITransactionType.STOCK_IN;
    }

    public TransactionStockDelivery(IStore store, ITill till, IOperator operator, int transactionNumber, ISupplier supplier, String grnNumber)
    {
        transactionType = ITransactionType.STOCK_IN;
        setValue("store", store);
        setValue("till", till);
        setValue("operator", operator);
        // Boxed because setValue takes an object; the number goes in as transactionNumber, whereas
        // the transfer classes set appNumber.
        setValue("transactionNumber", new Integer(transactionNumber));
        this.supplier = supplier;
        this.grnNumber = grnNumber;
    }

    public String getGrnNumber()
    {
        return grnNumber;
    }

    public ISupplier getSupplier()
    {
        return supplier;
    }
}
