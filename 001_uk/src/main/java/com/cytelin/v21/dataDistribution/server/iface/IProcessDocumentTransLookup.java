package com.cytelin.v21.dataDistribution.server.iface;

import uk.co.calvanex.system.error.VException;

/**
 * Wrapper file for data in table after referencing it by indexes.
 */
public interface IProcessDocumentTransLookup
{
  
  /**
   * Searches by the transaction object, not by its id, and returns an array.
   */
  public IProcessDocument[] fetchByProcessTrans( IProcessTrans processTrans )
      throws VException;
 
  public IProcessDocument fetchRecord( int itemNum, IProcessDocument record, int options )
      throws VException;

}
