/*
 * Declares the service that records the card authorisations found in a posted transaction's
 * records.
 */
package uk.co.calvanex.beanstore.ola;

import java.util.Vector;

import uk.co.calvanex.system.iface.ISupport;

/**
 * Records the card authorisations of a posted transaction.
 */
public interface IAuthorizationLogService extends ISupport
{
    public void updateAuthorizationLog(Vector transaction);
}
