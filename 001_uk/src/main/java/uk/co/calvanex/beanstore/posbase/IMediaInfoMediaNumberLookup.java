package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Media Number Lookup interface for MediaInfo
 */

public interface IMediaInfoMediaNumberLookup extends ISupport
{
  /**
   * Lookup Value Information and Processing by MedıaNumber
   * @param mediaNumber    Value number
   * @throws PosException
   */
  IMediaInfo[] fetchByMediaNumber(short mediaNumber) throws PosException;

}
