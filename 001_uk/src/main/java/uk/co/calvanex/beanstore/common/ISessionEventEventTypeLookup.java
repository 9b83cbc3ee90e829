/*
 * Fetches session events by their String event type, such as the ISessionEvent codes, and reads
 * one event by fetch handle.
 */
package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;

public interface ISessionEventEventTypeLookup extends uk.co.calvanex.system.iface.ISupport {
  
  public ISessionEvent[] fetchByEventType(String eventType) throws PosException;

  ISessionEvent fetchRecord(int handle, ISessionEvent currentRow, int options)
      throws PosException;
}
