/*
 * A TransactionSale that adds no fields; its constructor only stamps the LOYALTY_POINTS_ONLY type,
 * so instances differ from a plain sale by type alone.
 */
package uk.co.calvanex.beanstore.loyalty.subsequentloyalty;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.tranbase.TransactionSale;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionLoyaltyPointsOnly extends TransactionSale
{
    private static final long serialVersionUID = 2L;


    public TransactionLoyaltyPointsOnly()
    {
        transactionType = ITransactionType.LOYALTY_POINTS_ONLY;
    }
}
