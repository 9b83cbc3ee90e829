/*
 * Declares an outfit line: a sale line that gives its parent line and whether it is voided.
 */
package uk.co.calvanex.beanstore.outfits;

import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;

/**
 * A line of an outfit (items sold as a set).
 */
public interface IItemOutfit extends ITransLineSaleBase
{
    public ITransLine getParent();
    public boolean getVoided();
}
