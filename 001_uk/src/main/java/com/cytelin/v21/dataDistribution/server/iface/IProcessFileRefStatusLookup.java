/*
 * Declares lookup of process file reference records by an int status code, plus fetchRecord for
 * reading one row of an open result set.
 */
package com.cytelin.v21.dataDistribution.server.iface;

import uk.co.calvanex.system.error.VException;

/**
 *  Tagging interface for 'lookup' by Status
 */
public interface IProcessFileRefStatusLookup {

    /**
     * The status is a bare int, so callers must pass the same numeric codes the records store.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    com.cytelin.v21.dataDistribution.server.iface.IProcessFileRef[] fetchByStatus(int pStatus) throws VException ;

    /**
     * The signature matches fetchRecord in the file-reference lookup and the general lookup, so
     * one implementing class serves all three with one method.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    com.cytelin.v21.dataDistribution.server.iface.IProcessFileRef fetchRecord(int pResultSetId, com.cytelin.v21.dataDistribution.server.iface.IProcessFileRef pProcessFileRef, int pRowNumber) throws VException ;
}
