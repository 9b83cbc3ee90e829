package com.cytelin.v21.dataDistribution.server.iface;

import uk.co.calvanex.system.error.VException;

/**
 * Wrapper file for data in table after referencing it by indexes.
 */
public interface IProcessBatchStatusLookup
{
  
  /**
   * Returns an array, so a caller must allow for none or several batches per status.
   */
  public IProcessBatch[] fetchByStatus( int status )
      throws VException;
 
  public IProcessBatch fetchRecord( int itemNum, IProcessBatch record, int options )
      throws VException;

}
