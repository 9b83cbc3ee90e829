package com.cytelin.v21.dataDistribution.server.iface;

import uk.co.calvanex.system.error.VException;

/**
 * Wrapper file for data in table after referencing it by indexes.
 */
public interface IProcessDocumentProcessFileRefLookup
{
  
  /**
   * Has no fetchRecord, unlike the other document lookups.
   */
  public IProcessDocument[] fetchByProcessFileRef( IProcessFileRef processFileRef )
      throws VException;

}
