package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;

/**
 * Matches media number alone, so results can span media types and dates.
 */
public interface ITotalMediaMediaNumberLookup extends uk.co.calvanex.system.iface.ISupport {
  /**
   * @param mediaNumber
   * @return an array of ITotalMedia objects
   * @throws PosException 
   */
  public ITotalMedia[] fetchByMediaNumber(short mediaNumber) throws PosException;
}
