/*
 * Two entry points: one without a record of finished steps, and one with the set of steps already
 * done, so that a resend skips them.
 */
package uk.co.calvanex.system.iface;

import java.rmi.RemoteException;
import java.util.Set;

/**
 * The transaction processor: takes the rows a till posted (a ClientHTTPServerData) and
 * posts, processes and publishes them. <code>alreadyDone</code> names the steps done by an
 * earlier delivery of the same data, which are not done again.
 */
public interface ITransactionProcessor extends ISupport
{
    /**
     * Declared to throw RemoteException as well as Exception.
     */
    public void process(Object object) throws Exception, RemoteException;

    public void process(Object object, Set alreadyDone) throws Exception, RemoteException;
}
