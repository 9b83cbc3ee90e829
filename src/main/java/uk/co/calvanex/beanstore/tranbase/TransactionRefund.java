package uk.co.calvanex.beanstore.tranbase;


/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionRefund extends TransactionSale implements ITransactionRefund
{
    private static final long serialVersionUID = 2L;


    public TransactionRefund()
    {
    }
}
