package com.cytelin.v21.dataDistribution.server.common;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IChangeRequest;

/**
 * IPostChanges.
 */
public interface IPostChanges {

    /**
     * Post the changes.
     *
     * @param changes
     * @throws VException
     */
    public void post(IChangeRequest changes)
        throws VException;
    
    /**
     * Commit.
     * 
     * @throws VException
     */
    public void commit()
        throws VException;

    /**
     * Rollback.
     * 
     * @throws VException
     */
    public void rollback()
        throws VException;

}
