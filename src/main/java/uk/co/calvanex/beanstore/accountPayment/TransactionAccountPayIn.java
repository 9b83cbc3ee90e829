/*
 * Sale transaction whose type is set to ACCOUNT_PAY_IN when it is constructed; it adds no fields
 * of its own.
 */
package uk.co.calvanex.beanstore.accountPayment;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.tranbase.TransactionSale;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionAccountPayIn extends TransactionSale
{
    private static final long serialVersionUID = 2L;


    public TransactionAccountPayIn()
    {
        // This runs after the TransactionSale constructor, so it replaces any type set there.
        transactionType = ITransactionType.ACCOUNT_PAY_IN;
    }
}
