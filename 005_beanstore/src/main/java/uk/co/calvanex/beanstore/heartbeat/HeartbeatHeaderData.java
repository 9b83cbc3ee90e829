/*
 * Per-company heartbeat record; begin and end bound the span since the previous snapshot, and the
 * interval is in minutes.
 */
package uk.co.calvanex.beanstore.heartbeat;

import uk.co.calvanex.util.LocalTimestamp;

public class HeartbeatHeaderData
  extends HeartbeatBasicData
  {
  static final long serialVersionUID=8676501593134075877L;

  public String companyCode;
  public LocalTimestamp beginDateTime;
  public LocalTimestamp endDateTime;
  public int heartbeatInterval;

  public HeartbeatHeaderData()
    {
    }
  }
