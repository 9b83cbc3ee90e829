package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;

/**
 * Matches media type alone, so results can span media numbers and dates.
 */
public interface ITotalMediaMediaTypeLookup extends uk.co.calvanex.system.iface.ISupport {
  /**
   * @param mediaType
   * @return an array of ITotalMedia objects
   * @throws PosException 
   */
  public ITotalMedia[] fetchByMediaType(short mediaType) throws PosException;
}
