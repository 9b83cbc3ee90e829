package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.ISupport;

/**
 * Serves the time clock event types (named "ITimeClockEventTypeLookup" in the totaller's context).
 */
public interface ITimeClockEventTypeLookup extends ISupport
{
}
