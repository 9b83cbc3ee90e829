/*
 * Marks a transaction as PICKUP and records who made it and why. Each constructor sets the type
 * first, stores the operator through setValue and writes the reason straight into the inherited
 * field; the three-argument form also stores a type code.
 */
package uk.co.calvanex.beanstore.cos.tranbase;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.tranbase.TransactionSaleCommon;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionPickup extends TransactionSaleCommon
{
    private static final long serialVersionUID = 2L;

    /**
     * Read-only here; only a subclass can assign it.
     */
    protected int pickupNumber;

    public TransactionPickup()
    {
        transactionType = ITransactionType.PICKUP;
    }

    public TransactionPickup(IOperator operator, IReason reason)
    {
        transactionType = ITransactionType.PICKUP;
        setValue("operator", operator);
        this.reason = reason;
    }

    public TransactionPickup(IOperator operator, IReason reason, short type)
    {
        transactionType = ITransactionType.PICKUP;
        setValue("operator", operator);
        this.reason = reason;
        // Boxed because setValue takes an object.
        setValue("type", new Short(type));
    }

    public int getPickupNumber()
    {
        return pickupNumber;
    }
}
