package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

/**
 * Get on account media restriction
 */

public interface IMediaRestriction  extends IData
{
  
  /**
   * @returns 
   *    level       LEVEL5 or DEPT
   */
  String getLevel();
  /**
   * @returns 
   *    the LEVEL5 or DEPT id
   */
  
  String getLevelId();
  /**
   * @returns 
   *    media       the restricted media
   */
  IMediaInfo getMedia();
}
