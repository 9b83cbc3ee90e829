/*
 * Declares a status row: a short code, which is its key in ISessionStatusLookup, and a
 * description.
 */
package uk.co.calvanex.beanstore.common;

public interface ISessionStatus extends uk.co.calvanex.system.iface.IData,
    uk.co.calvanex.util.ICloneable {
  /**
   * Status codes, each a distinct short from 0 to 4, matching the type of getStatusCode.
   */
  public static final short DORMANT = 0;
  public static final short OPEN = 1;
  public static final short CLOSE = 2;
  public static final short ENDSESSION = 3;
  public static final short RECONCILED = 4;

  public short getStatusCode();

  public void setStatusCode(short statusCode);
  public String getDescription();

  public void setDescription(String description);
}
