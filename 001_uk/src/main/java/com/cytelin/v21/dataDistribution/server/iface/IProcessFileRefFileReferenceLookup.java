/*
 * Declares lookup of process file reference records by a file reference string, returning all
 * matches as an array, plus fetchRecord for reading one row of an open result set by identifier
 * and row number.
 */
package com.cytelin.v21.dataDistribution.server.iface;

import uk.co.calvanex.system.error.VException;

/**
 *  Tagging interface for 'lookup' by FileReference
 */
public interface IProcessFileRefFileReferenceLookup {

    @SuppressWarnings({"rawtypes", "unchecked"})
    com.cytelin.v21.dataDistribution.server.iface.IProcessFileRef[] fetchByFileReference(String pFileReference) throws VException ;

    /**
     * The signature matches fetchRecord in IProcessFileRefLookup, so one class implementing both
     * interfaces satisfies both with a single method.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    com.cytelin.v21.dataDistribution.server.iface.IProcessFileRef fetchRecord(int pResultSetId, com.cytelin.v21.dataDistribution.server.iface.IProcessFileRef pProcessFileRef, int pRowNumber) throws VException ;
}
