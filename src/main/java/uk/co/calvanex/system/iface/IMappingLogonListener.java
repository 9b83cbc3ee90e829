/*
 * A logon callback that may fail with a ServerException, which reaches the caller.
 */
package uk.co.calvanex.system.iface;

import uk.co.calvanex.system.error.ServerException;

/**
 * Told when the till logs on to the central server's mapping data.
 */
public interface IMappingLogonListener
{
    public void logonNotify() throws ServerException;
}
