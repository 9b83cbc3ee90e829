/*
 * Declares a sale post-void as a sale transaction that can also be given the reason for the void.
 */
package uk.co.calvanex.beanstore.postVoids;

import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;

/**
 * A post-void of a sale.
 */
public interface ITransactionSalePostVoid extends ITransactionSale
{
    public void setReason(IReason reason);
}
