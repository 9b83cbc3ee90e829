/*
 * Adds to the other-line contract the transaction line this promotion records as its trigger.
 */
package uk.co.calvanex.beanstore.promotions.pos.tranbase;

import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.beanstore.tranbase.ITransLineOther;

/**
 * A promotion line: a discount a promotion gives.
 */
public interface ITransLinePromotion extends ITransLineOther
{
    public ITransLine getTriggerLine();
}
