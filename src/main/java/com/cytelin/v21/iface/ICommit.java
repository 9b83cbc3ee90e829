/*
 * Two calls end the current unit of work: commit can fail with a PosException, while rollback
 * declares no exception.
 */
package com.cytelin.v21.iface;

import uk.co.calvanex.system.error.PosException;

/**
 * The "Commit" service: ends the unit of work of the instance's data, keeping or dropping it.
 */
public interface ICommit
{
    public void commit() throws PosException;

    public void rollback();
}
