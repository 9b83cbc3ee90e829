/*
 * Carries one retail transaction event: its type and, for type 1, the till line it is about.
 */
package com.cytelin.v21.beanstore.svc.psi.event;

import uk.co.calvanex.system.iface.ITransLine;

/**
 * An event of the retail transaction service for its adapter: 1 the till added a line that the
 * request did not return (the change of a cash tender, a line a promotion adds, ...).
 */
public interface IRTSEvent
{
    public int getEventType();

    public ITransLine getTransLine();
}
