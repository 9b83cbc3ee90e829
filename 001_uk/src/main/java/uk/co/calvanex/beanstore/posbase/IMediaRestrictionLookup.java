package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;

/**
 * Lookup interface for IMediaRestriction
 */

public interface IMediaRestrictionLookup extends IFetchRecord
{

  /**
   * get an empty IMediaRestriction object.
   */

  IMediaRestriction fetchEmpty() throws PosException;
  
  /**
   * get all IMediaRestriction objects for a record on Account Restriction.
   * @param levelId  the level id
   * @return   array of all valid IMediaRestriction objects for levelId in index order.
   * @throws PosException
   */
  IMediaRestriction[] fetchByLevelId(String levelId) throws PosException;
  
  /**
   * The key has three parts: level, which is LEVEL5 or DEPT per IMediaRestriction, the level id,
   * and the media.
   */
  IMediaRestriction fetchEqual(String level, String levelId, IMediaInfo media) throws PosException;
  
}
