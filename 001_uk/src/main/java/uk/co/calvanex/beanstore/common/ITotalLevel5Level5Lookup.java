package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;

/**
 * Matches on level5ID alone, so results can span several trading dates.
 */
public interface ITotalLevel5Level5Lookup extends uk.co.calvanex.system.iface.ISupport {
  /**
   * @param level5ID
   * @return an array of ITotalLevel5 objects
   * @throws PosException 
   */
  public ITotalLevel5[] fetchByLevel5ID(String level5ID) throws PosException;
}
