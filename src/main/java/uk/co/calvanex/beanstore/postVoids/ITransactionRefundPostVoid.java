/*
 * A refund post-void is a sale transaction whose reason can be set after it is built.
 */
package uk.co.calvanex.beanstore.postVoids;

import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;

/**
 * A post-void of a refund.
 */
public interface ITransactionRefundPostVoid extends ITransactionSale
{
    public void setReason(IReason reason);
}
