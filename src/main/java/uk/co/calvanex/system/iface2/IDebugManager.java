package uk.co.calvanex.system.iface2;

import uk.co.calvanex.system.iface.IDebug;

/**
 * The debug service of an instance.
 */
public interface IDebugManager extends IDebug
{
}
