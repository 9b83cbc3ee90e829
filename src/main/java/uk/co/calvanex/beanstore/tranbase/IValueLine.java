/*
 * Any line with a quantity and a voided flag, whatever its kind.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.system.iface.ITransLine;

/**
 * A line that holds a value and a quantity and can be voided.
 */
public interface IValueLine extends ITransLine
{
    public int getQuantity();
    public boolean getVoided();
}
