package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;

/**
 * Matches media number alone, so results can span media types and dates.
 */
public interface ITotalOpMediaMediaNumberLookup extends uk.co.calvanex.system.iface.ISupport {
  /**
   * @param mediaNumber
   * @return an array of ITotalOpMedia objects
   * @throws PosException 
   */
  public ITotalOpMedia[] fetchByMediaNumber(short mediaNumber) throws PosException;
}
