package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.system.iface.ITransLineTender;

/**
 * A tender line.
 */
public interface ITenderLine extends ITransLineTender
{
}
