/*
 * Declares lookup of process file reference records by file URL; the array result lets several
 * records share one URL.
 */
package com.cytelin.v21.dataDistribution.server.iface;

import uk.co.calvanex.system.error.VException;

/**
 *  Tagging interface for 'lookup' by FileURL
 */
public interface IProcessFileRefFileURLLookup {

    @SuppressWarnings({"rawtypes", "unchecked"})
    com.cytelin.v21.dataDistribution.server.iface.IProcessFileRef[] fetchByFileURL(String pFileURL) throws VException ;
}
