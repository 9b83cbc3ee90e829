/*
 * A transaction that pays out a charged tip to a receiving operator, with a description and an
 * optional override operator. Every instance starts with transaction type 77, which recallSelf
 * replaces when the stored header carries a type.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IReason;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionChargeTipPaidOut extends TransactionSaleCommon implements ITransactionChargeTipPaidOut
{
    private static final long serialVersionUID = 2L;

    protected String description;
    protected IOperator receiver;

    {
        // An instance initializer runs before each constructor body, so all three constructors get
        // this type without repeating it.
        transactionType = (short)77;     // a charged-tip payout (the totaller's ChargeTipTotaller)
    }

    public TransactionChargeTipPaidOut()
    {
    }

    public TransactionChargeTipPaidOut(IOperator operator, IReason reason)
    {
        // The operator is stored by name through setValue. The reason and the override operator
        // are written straight to their fields, with no property change.
        setValue("operator", operator);
        this.reason = reason;
    }

    public TransactionChargeTipPaidOut(IOperator operator, IReason reason, String description, IOperator overrideOperator)
    {
        setValue("operator", operator);
        this.reason = reason;
        this.description = description;
        this.overrideOperator = overrideOperator;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        String old = this.description;
        this.description = description;
        firePropertyChange("description", old, description);
    }

    public IOperator getReceiver()
    {
        return receiver;
    }

    public void setReceiver(IOperator receiver)
    {
        IOperator old = this.receiver;
        this.receiver = receiver;
        firePropertyChange("receiver", old, receiver);
    }
}
