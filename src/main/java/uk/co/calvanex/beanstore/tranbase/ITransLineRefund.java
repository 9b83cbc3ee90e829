/*
 * A refund line names the item line it refunds and can be flipped.
 */
package uk.co.calvanex.beanstore.tranbase;

/**
 * A line that refunds an item line.
 */
public interface ITransLineRefund extends ITransLineOther
{
    public ITransLineSaleBase getRefundedItem();
    public void flip();
}
