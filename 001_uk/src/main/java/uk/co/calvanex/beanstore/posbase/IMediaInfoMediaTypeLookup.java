package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 *MedıaType Lookup interface for MediaInfo
 */

public interface IMediaInfoMediaTypeLookup extends ISupport
{
  /**
   * Lookup Value Information and Processing by MedıaType
   * @param mediaType MedıaType
   * @throws PosException
   */
  IMediaInfo[] fetchByMediaType(IMediaType mediaType) throws PosException;
}
