/*
 * Models an operator, till or safe session that belongs to a store and company. It has an int
 * status drawn from the constants below, and setStatus may reach the database. The getEvent,
 * getNewEvent and getPickupEvent overloads obtain ISessionEvent objects for an event type and
 * reason. Their argument lists mirror the ISessionEventLookup create methods, without the session
 * and transaction number. update and updateRunningTotal change session data, and like most methods
 * here they declare SQLException.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * An operator session or till session, identified by getSessionId() and
 * belonging to a store and company.
 */
public interface ISession {
  /**
   * A String constant, separate from the numeric status codes; ISessionManager.getSafeSession also
   * takes a safe name as a String.
   */
  public final static String SAFE = "SAFE";
  // Session status values.
  public final static int DORMANT = 0;
  public final static int OPEN = 1;
  public final static int CLOSED = 2;
  /**
   * Declared as a short while the other status codes are int; it still widens to int wherever
   * getStatus or setStatus is used.
   */
  public final static short ENDSESSION = 3;
  /**
   * RECONCILED_SESSION is the highest status value, 4, after ENDSESSION at 3.
   */
  public final static int RECONCILED_SESSION = 4;

  /**
   * Compare the result with DORMANT, OPEN, CLOSED, ENDSESSION or RECONCILED_SESSION.
   */
  public int getStatus();

  public void setStatus(int status)
      throws SQLException;

  /**
   * The shortest getEvent form, keyed only by event type, reason code and reason type.
   */
  public abstract ISessionEvent getEvent(String eventType, String reasonCode, String reasonType)
    throws SQLException;

  /**
   * Adds a create flag to the three-argument form; whether a missing event is created depends on
   * that flag in the implementation.
   */
  public abstract ISessionEvent getEvent(String eventType, String reasonCode, String reasonType, boolean create)
    throws SQLException;

  /**
   * Also takes reason ids, a description and a code, matching the extra arguments of
   * ISessionEventLookup.create.
   */
  public abstract ISessionEvent getEvent(String eventType, String reasonCode, String reasonType,
                                         BigDecimal reasonId, BigDecimal reasonTypeId, String description, String code)
    throws SQLException;

  public abstract ISessionEvent getEvent(String eventType, String reasonCode, String reasonType,
                                         BigDecimal reasonId, BigDecimal reasonTypeId, String description, String code,
                                         boolean create)
    throws SQLException;

  /**
   * getNewEvent has the same arguments as the getEvent forms without a create flag.
   */
  public abstract ISessionEvent getNewEvent(String eventType, String reasonCode, String reasonType)
    throws SQLException;

    public abstract ISessionEvent getNewEvent(String eventType, String reasonCode, String reasonType,
                                              BigDecimal reasonId, BigDecimal reasonTypeId, String description,
                                              String code)
      throws SQLException;

    /**
     * Adds an int pickup number, matching ISessionEventLookup.createPendingPickup.
     */
    public abstract ISessionEvent getPickupEvent(String eventType, String reasonCode, String reasonType,
                                               int pickupNumber, BigDecimal reasonId, BigDecimal reasonTypeId,
                                               String description, String code)
      throws SQLException;

    /**
     * Takes a transaction number and the next till id; ISessionLookup has separate setTxnNumber
     * and setTillId methods for the same kind of data.
     */
    public abstract void update(int txnNum, String nextTill)
      throws SQLException;

  public abstract int getSessionId();

  public abstract String getStoreCode();

  public abstract String getCompanyCode();

  /**
   * Returns a status next to getStatus; the interface itself does not say when the two differ.
   */
  public abstract int getOriginalStatus();

  /**
   * Takes a single amount; ISessionEvent.updateRunningTotal takes both a value and a zero value.
   */
  public abstract void updateRunningTotal(BigDecimal zeroAmout)
    throws SQLException;
}
