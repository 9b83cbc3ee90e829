/*
 * Receives each retail transaction service event as one call, on the adapter's side.
 */
package com.cytelin.v21.beanstore.svc.psi;

import com.cytelin.v21.beanstore.svc.psi.event.IRTSEvent;

/**
 * The adapter's side of the retail transaction service's events.
 */
public interface IRTSEventListener
{
    public void rtsEventReceived(IRTSEvent event);
}
