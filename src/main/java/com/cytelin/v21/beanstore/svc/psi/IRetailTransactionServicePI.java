/*
 * Lets the service base pass an event on to the retail transaction service's listener.
 */
package com.cytelin.v21.beanstore.svc.psi;

import com.cytelin.v21.beanstore.svc.psi.event.IRTSEvent;

/**
 * The retail transaction service as the base of the services sees it.
 */
public interface IRetailTransactionServicePI
{
    public void sendRTSEvent(IRTSEvent event);
}
