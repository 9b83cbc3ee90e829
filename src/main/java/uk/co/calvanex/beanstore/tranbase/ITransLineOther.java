/*
 * Gives lines that are neither items nor tenders their end data, an int quantity and a reason.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.system.iface.ITransLine;

/**
 * A transaction line other than an item or a tender (discounts, voids, information, tax).
 */
public interface ITransLineOther extends ITransLine
{
    public ITransLineEndData getEndData();

    /**
     * End data is replaceable, so a line's position can be set after the line is built.
     */
    public void setEndData(ITransLineEndData endData);

    public int getQuantity();

    public void setQuantity(int quantity);
    public IReason getReason();
}
