/*
 * Reads and writes SESSION_EVENT rows for a cash session, always scoped by the session's id, store
 * code and company code. fetchEvent looks up an event by type, optionally narrowed by reason ids,
 * and wraps the first matching row in a SessionEvent. The create methods insert a row through the
 * context's update manager. They then build the returned SessionEvent from their own arguments
 * rather than re-reading the row. Connection and update manager both come from the Context given
 * to the constructor.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Holds no per-call state; the only field is the static log handler, and every method works
 * through the inherited context.
 */
public class SessionEventLookup extends ContextComponent
    implements ISessionEventLookup {

  final private static ILogHandler log = IDebug.debug.getLogHandler(
      SessionEventLookup.class.
      getName());

  public SessionEventLookup(Context context) {
    super(context);
  }

  /**
   * Passing null reasons makes the four-argument version skip the reason filter, so this matches
   * on event type alone.
   */
  public ISessionEvent fetchEvent(ISession session, String type) throws
       SQLException {
    return fetchEvent(session, type, null, null);
  }

  /**
   * Returns null when no row matches; when several match, only the first row returned is used, and
   * the query has no ORDER BY to fix which one that is.
   */
  public ISessionEvent fetchEvent(ISession session, String type,
                                  BigDecimal reasonType, BigDecimal reasonId) throws
      SQLException {
    String sql = "select SEEV_SEQ_NUMBER," +
            "RSTY_ID," +
            "RESN_ID," +
            "RSTY_TYPE," +
            "RESN_CODE " +
            " from  SESSION_EVENT " +
            " where CSSN_SESSION_ID=? " +
            " and        SEEV_EVENT_TYPE=? " +
            "and        ORGU_CODE=? " +
            "and        ORGU_CODE_CMPY=? ";
    // The reason filter is appended only when both reason values are present; the same test guards
    // binding parameters 5 and 6 below, so the two tests must change together or the placeholder
    // count will not match the bound values.
    if (reasonType != null && !reasonType.equals("") && reasonId != null &&
        !reasonId.equals("")) {
      sql += "and " + "RSTY_ID=? " +
          "and " + "RESN_ID=?" ;
    }
    PreparedStatement s = getContext().getConnection().prepareStatement(sql);
    // The guard avoids building the message string when value logging is off.
    if (log.isLogValuesEnabled()) {
      log.logValues("Looking for SessionEvent: " + sql, null);
    }
    // Parameters bind in where-clause order: session id, event type, store code, company code.
    s.setInt(1, session.getSessionId());
    s.setString(2, type);
    s.setString(3, session.getStoreCode());
    s.setString(4, session.getCompanyCode());
    if (reasonType != null && !reasonType.equals("") && reasonId != null &&
        !reasonId.equals("")) {
      s.setBigDecimal(5, reasonType);
      s.setBigDecimal(6, reasonId);
    }
    try {
      ResultSet rs = s.executeQuery();
      if (!rs.next()) {
        return null;
      }
      else {
        // Columns are read by position, matching the select list: sequence number, reason type id,
        // reason id, reason type code, reason code.
        return new SessionEvent(getContext(), session, rs.getInt(1),
                                rs.getBigDecimal(2),
                                rs.getBigDecimal(3),
                                rs.getString(4),
                                rs.getString(5));
      }
    }
    finally {
      // Releasing in finally hands the statement back even when the query or the row read throws.
      getContext().getConnection().releaseStatement(s);
    }
  }

  public ISessionEvent create(ISession session, int nextEventNr, String type,
                              String time, String operator) throws SQLException {
    // All four reason values are null here, so createImpl leaves every reason column out of the
    // insert.
    return create(session, nextEventNr, type, time, operator,
                  null, null, null, null);
  }

  public ISessionEvent create(ISession session, int nextEventNr, String type,
                              String time, String operator,
                              BigDecimal reasonTypeId, BigDecimal reasonId,
                              String reasonTypeCode, String reasonCode) throws
      SQLException {
    // A null pickup number keeps SEEV_PICKUP_NR out of the inserted row.
    createImpl(session, nextEventNr, type, time, operator, null, reasonTypeId,
               reasonId, reasonTypeCode, reasonCode);
    // The event is built from the arguments, not read back, so it holds exactly what was passed
    // in.
    return new SessionEvent(getContext(), session, nextEventNr, reasonTypeId,
                            reasonId,
                            reasonTypeCode, reasonCode);
  }

  public ISessionEvent createPendingPickup(ISession session, int nextEventNr,
                                           String eventType,
                                           String time, String operator,
                                           int pickupNumber,
                                           BigDecimal reasonTypeId,
                                           BigDecimal reasonId,
                                           String reasonTypeCode,
                                           String reasonCode) throws SQLException {
    // A pickup number of zero or less becomes null and the column is left out; for example 0
    // stores no SEEV_PICKUP_NR, while 3 stores 3.
    Integer processedPickupNumber = null;
    if (pickupNumber > 0) {
      processedPickupNumber = new Integer(pickupNumber);
    }

    createImpl(session, nextEventNr, eventType, time, operator,
               processedPickupNumber, reasonTypeId, reasonId, reasonTypeCode,
               reasonCode);
    return new SessionEvent(getContext(), session, nextEventNr,
                            processedPickupNumber, reasonTypeId, reasonId,
                            reasonTypeCode, reasonCode);
  }

  private void createImpl(ISession session, int nextEventNr, String type,
                          String time,
                          String operator, Integer pickupNumber,
                          BigDecimal reasonTypeId,
                          BigDecimal reasonId, String reasonTypeCode,
                          String reasonCode) throws SQLException {
    // Optional values are added only when non-null because Hashtable.put throws
    // NullPointerException on a null value; the string codes are also skipped when empty.
    Hashtable values = new Hashtable();
    values.put("ORGU_CODE", session.getStoreCode());
    values.put("ORGU_CODE_CMPY", session.getCompanyCode());
    values.put("CSSN_SESSION_ID", new Integer(session.getSessionId()));
    values.put("SEEV_SEQ_NUMBER", new Integer(nextEventNr));
    values.put("SEEV_EVENT_TYPE", type);
    values.put("SEEV_EVENT_DATE", time);
    values.put("SEEV_EVENT_OP_CODE", operator);
    if (pickupNumber != null) {
      values.put("SEEV_PICKUP_NR", pickupNumber);
    }

    if (reasonTypeId != null && !reasonTypeId.equals("")) {
      values.put("RSTY_ID", reasonTypeId);
    }
    if (reasonId != null && !reasonId.equals("")) {
      values.put("RESN_ID", reasonId);
    }
    if (reasonTypeCode != null && !reasonTypeCode.equals("")) {
      values.put("RSTY_TYPE", reasonTypeCode);
    }
    if (reasonCode != null && !reasonCode.equals("")) {
      values.put("RESN_CODE", reasonCode);
    }

    IUpdateManager updateManager = getContext().getUpdateManager();
    updateManager.insert("SESSION_EVENT", values);
  }
}
