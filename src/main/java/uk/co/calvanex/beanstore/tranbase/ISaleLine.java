package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.system.iface.ITransLineSale;

/**
 * A line that sells something: item, department, fuel, card top-up.
 */
public interface ISaleLine extends ITransLineSale
{
}
