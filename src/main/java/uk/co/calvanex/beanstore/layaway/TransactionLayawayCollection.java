/*
 * Collects a layaway on top of TransactionSaleCommon and holds only the layaway account; both
 * constructors stamp the LAYAWAY_COLLECTION type.
 */
package uk.co.calvanex.beanstore.layaway;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.tranbase.TransactionSaleCommon;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionLayawayCollection extends TransactionSaleCommon
{
    private static final long serialVersionUID = 2L;

    protected String layawayAccount;

    public TransactionLayawayCollection()
    {
        transactionType = ITransactionType.LAYAWAY_COLLECTION;
    }

    /**
     * The operator goes through the inherited setValue by property name, while the reason is
     * assigned straight to the inherited field, so only the operator passes through setValue.
     */
    public TransactionLayawayCollection(IOperator operator, IReason reason)
    {
        transactionType = ITransactionType.LAYAWAY_COLLECTION;
        setValue("operator", operator);
        this.reason = reason;
    }

    public String getLayawayAccount()
    {
        return layawayAccount;
    }
}
