/*
 * Layaway sale on top of TransactionSale; deposit, fee and layaway account are plain strings with
 * getters only.
 */
package uk.co.calvanex.beanstore.layaway;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.tranbase.TransactionSale;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionLayaway extends TransactionSale implements ITransactionLayaway
{
    private static final long serialVersionUID = 2L;

    protected String deposit;
    protected String fee;
    protected String layawayAccount;

    public TransactionLayaway()
    {
        // The no-argument constructor stamps the LAYAWAY type, so every instance carries it unless
        // it is changed later.
        transactionType = ITransactionType.LAYAWAY;
    }

    public String getDeposit()
    {
        return deposit;
    }

    public String getFee()
    {
        return fee;
    }

    public String getLayawayAccount()
    {
        return layawayAccount;
    }
}
