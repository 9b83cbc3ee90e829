package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.system.iface.ITransLineTotal;

/**
 * A total line.
 */
public interface ITransLineTotalBase extends ITransLineTotal
{
}
