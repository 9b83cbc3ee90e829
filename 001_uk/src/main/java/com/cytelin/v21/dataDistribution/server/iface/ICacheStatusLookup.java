package com.cytelin.v21.dataDistribution.server.iface;

import uk.co.calvanex.system.error.VException;

/**
 * Wrapper file for data in table after referencing it by indexes.
 */
public interface ICacheStatusLookup
{
  
  /**
   * Returns an array, so a caller must allow for none or several caches per status.
   */
  public ICache[] fetchByStatus( int status )
      throws VException;
 
  public ICache fetchRecord( int itemNum, ICache record, int options )
      throws VException;

}
