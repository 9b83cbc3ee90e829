package com.cytelin.v21.dataDistribution.server.iface;

import uk.co.calvanex.system.error.VException;

/**
 * Wrapper file for data in table after referencing it by indexes.
 */
public interface IProcessDocumentDocumentNoLookup
{
  
  /**
   * Returns an array, so a document number is not treated as unique here.
   */
  public IProcessDocument[] fetchByDocumentNo( int documentNo )
      throws VException;
 
  public IProcessDocument fetchRecord( int itemNum, IProcessDocument record, int options )
      throws VException;

}
