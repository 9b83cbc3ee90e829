/*
 * Callback the adapter implements to receive each POS control service event; it is registered
 * through IPOSControlService.setPCSEventListener.
 */
package com.cytelin.v21.beanstore.svc.psi;

import com.cytelin.v21.beanstore.svc.psi.event.IPCSEvent;

/**
 * The adapter's side of the POS control service's events.
 */
public interface IPCSEventListener
{
    public void pcsEventReceived(IPCSEvent event);
}
