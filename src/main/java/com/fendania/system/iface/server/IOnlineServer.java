/*
 * Contract for a host link that is started, checked for liveness and health text, and asked for
 * authorisations.
 */
package com.fendania.system.iface.server;

import java.util.Hashtable;

import uk.co.calvanex.system.error.PosException;

/**
 * An online authorisation host link: started once, it answers authorisation requests
 * (a Hashtable of request fields in, the response fields out) and reports its health.
 */
public interface IOnlineServer
{
    public String getName() throws PosException;

    public void start();

    public boolean isAlive();

    public String getHealthCheckText();

    /**
     * Request and response fields travel as raw Hashtables, so their keys and value types are
     * agreed outside this interface; failures come back as PosException.
     */
    public Hashtable hostAuthorization(String className, Hashtable data) throws PosException;
}
