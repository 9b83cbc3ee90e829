/*
 * Declares one event within a session, keyed by its ISession and a short sequence number, as
 * ISessionEventLookup.fetchEqual shows. The event type is a String holding one of the one-letter
 * codes below. ISessionMedia rows hang from an event through getSessionEvent.
 */
package uk.co.calvanex.beanstore.common;

public interface ISessionEvent extends uk.co.calvanex.util.ICloneable,
    uk.co.calvanex.system.iface.IData {
  /**
   * Query kind codes, each a distinct int from 1 to 3.
   */
  public static final int BY_TYPE_AND_SESSION_ID = 1;
  public static final int QUERY_LAST_RECONCILIATION_EVENT_BY_OPERATOR = 2;
  public static final int QUERY_LAST_RECONCILIATION_EVENT_BY_TILL = 3;
  /**
   * One-letter event type codes for setEventType. Every letter here differs, so a stored type maps
   * back to exactly one constant, and a new code must take an unused letter.
   */
  public static final String EXCLUDED_FLOAT = "X";
  public static final String FLOAT = "F";
  public static final String PICKUP = "P";
  public static final String PICKUP_PENDING = "L";
  public static final String TRANSACTIONS = "T";
  public static final String AUTO_RECONCILED = "A";
  public static final String PAID_IN = "I";
  public static final String SUNDRY = "S";
  public static final String DECLARATION = "D";
  public static final String BANKING = "B";
  public static final String WAITING_FOR_COLLECTION = "W";
  public static final String RECONCILED = "R";
  public static final String CANCELLED = "C";
  public static final String ENDED = "E";
  public int getSessionID();

  public ISession getSession();

  public void setSession(ISession session);
  public short getSequenceNumber();

  public void setSequenceNumber(short sequenceNumber);
  public String getEventType();

  public void setEventType(String eventType);
  public uk.co.calvanex.util.LocalTimestamp getEventDateTime();

  public void setEventDateTime(uk.co.calvanex.util.LocalTimestamp eventDateTime);
  public uk.co.calvanex.beanstore.posbase.IOperator getEventOperator();

  public void setEventOperator(uk.co.calvanex.beanstore.posbase.IOperator eventOperator);
  public String getReference();

  public void setReference(String reference);
  public uk.co.calvanex.beanstore.posbase.IReason getReason();

  public void setReason(uk.co.calvanex.beanstore.posbase.IReason reason);
  public String getCollectionReference();

  public void setCollectionReference(String collectionReference);
  /**
   * Collection details are a reference String and a LocalTimestamp, kept apart from the event's
   * own eventDateTime.
   */
  public uk.co.calvanex.util.LocalTimestamp getCollectionDate();

  public void setCollectionDate(
      uk.co.calvanex.util.LocalTimestamp collectionDate);
  public void setPickupNumber(short pickupNumber);

  public short getPickupNumber();
  public String getPayInSlip();

  public void setPayInSlip(String payInSlip);
}
