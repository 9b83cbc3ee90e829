/*
 * Holds a petty cash in transaction: a sale-style transaction typed PETTY_IN, carrying the
 * operator, the reason and a free-text description.
 */
package uk.co.calvanex.beanstore.pettyCash;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.tranbase.TransactionSaleCommon;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionPettyCashIn extends TransactionSaleCommon
{
    private static final long serialVersionUID = 2L;

    protected String description;

    public TransactionPettyCashIn()
    {
        // Every constructor sets the type, so an object built with no arguments is typed as well.
        transactionType = ITransactionType.PETTY_IN;
    }

    public TransactionPettyCashIn(IOperator operator, IReason reason)
    {
        transactionType = ITransactionType.PETTY_IN;
        // The operator goes through setValue, while reason and description are assigned directly,
        // so no property change event is fired for those two.
        setValue("operator", operator);
        this.reason = reason;
    }

    public TransactionPettyCashIn(IOperator operator, IReason reason, String description)
    {
        transactionType = ITransactionType.PETTY_IN;
        setValue("operator", operator);
        this.reason = reason;
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        // The old value is kept so that listeners receive both the old and the new description in
        // the change event.
        String old = this.description;
        this.description = description;
        firePropertyChange("description", old, description);
    }
}
