package com.cytelin.v21.dataDistribution.server.iface;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.VException;

/**
 * Wrapper file for data in table after referencing it by indexes.
 */
public interface ICacheOrgUnitLookup
{
  
  /**
   * Returns an array, so a caller must allow for none or several caches per org unit.
   */
  public ICache[] fetchByOrgUnitId( BigDecimal orgUnitId )
      throws VException;
 
  public ICache fetchRecord( int itemNum, ICache record, int options )
      throws VException;

}
