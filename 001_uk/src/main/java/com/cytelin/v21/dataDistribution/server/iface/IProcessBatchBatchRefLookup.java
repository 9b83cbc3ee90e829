package com.cytelin.v21.dataDistribution.server.iface;

import uk.co.calvanex.system.error.VException;

/**
 * Wrapper file for data in table after referencing it by indexes.
 */
public interface IProcessBatchBatchRefLookup
{
  
  /**
   * Returns an array, so a batch reference is not treated as unique here.
   */
  public IProcessBatch[] fetchByBatchRef( String batchRef )
      throws VException;
 
  public IProcessBatch fetchRecord( int itemNum, IProcessBatch record, int options )
      throws VException;

}
