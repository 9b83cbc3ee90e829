/*
 * Records a layaway payment on top of TransactionSaleCommon, with a layaway account and a
 * description; both constructors stamp the LAYAWAY_PAYMENT type.
 */
package uk.co.calvanex.beanstore.layaway;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.tranbase.TransactionSaleCommon;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionLayawayPayment extends TransactionSaleCommon
{
    private static final long serialVersionUID = 2L;

    protected String description;
    protected String layawayAccount;

    public TransactionLayawayPayment()
    {
        transactionType = ITransactionType.LAYAWAY_PAYMENT;
    }

    /**
     * The operator passes through the inherited setValue by property name; the reason is written
     * straight to the inherited field.
     */
    public TransactionLayawayPayment(IOperator operator, IReason reason)
    {
        transactionType = ITransactionType.LAYAWAY_PAYMENT;
        setValue("operator", operator);
        this.reason = reason;
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * The only setter here; it fires a "description" change with the old and new text, while the
     * layaway account stays read-only.
     */
    public void setDescription(String description)
    {
        String old = this.description;
        this.description = description;
        firePropertyChange("description", old, description);
    }

    public String getLayawayAccount()
    {
        return layawayAccount;
    }
}
