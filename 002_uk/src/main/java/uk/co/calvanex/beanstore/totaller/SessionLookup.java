/*
 * Finds, creates and updates CASH_SESSION rows for a store and company. The fetch methods share
 * one base select and one reader, fetchByImpl, which builds a Session from the first row and gives
 * it the next free event number from SESSION_EVENT. A safe session is found in two steps. First a
 * large device query picks a safe for an event type. Then that safe's open session is looked up by
 * till name, or created if absent. New session ids come from a counter cached in the instance
 * after one max() query, and every field update goes through postUpdate.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class SessionLookup extends ContextComponent implements ISessionLookup {

  final protected static ILogHandler log = IDebug.debug.getLogHandler(
      SessionLookup.class.getName());

  /**
   * Base query for every fetch: its first two placeholders are store code then company code, and
   * it ends with a space so the AND clauses callers append join cleanly. fetchByImpl reads these
   * columns by position.
   */
  private String sourceSQL =
      "select CSSN_SESSION_ID, " +
      "ORGU_CODE, " +
      "TILL_SHORT_DESC, " +
      "CSSN_OPERATOR_CODE, " +
      "CSSN_STATUS_CODE, " +
      "CSSN_TXN_NR," +
      "ORGU_CODE_CMPY, " +
      "CSSN_CURRENT_CASH " +
      "from CASH_SESSION " +
      "where ORGU_CODE=? AND ORGU_CODE_CMPY=? ";

  // Local counter for session id's when creating new ones.
  private int nextSessionId = -1;

  public SessionLookup(Context context) {
    super(context);
  }

  /**
   * Matches status 1 or 2, the two values create writes (2 for a till session, 1 for a safe).
   */
  public ISession fetchByOperator(String storeCode, String operatorCode,
                                  String companyCode)
      throws SQLException {
    String sql =
        sourceSQL +
        " AND CSSN_OPERATOR_CODE=? " +
        " AND (CSSN_STATUS_CODE=? or CSSN_STATUS_CODE=?)";

    // The running index keeps bindings in placeholder order: store, company, operator, then the
    // two status values.
    int x = 1;
    PreparedStatement s = getContext().getConnection().prepareStatement(sql);
    s.setString(x++, storeCode);
    s.setString(x++, companyCode);
    s.setString(x++, operatorCode);
    s.setInt(x++, 1);
    s.setInt(x++, 2);
    return fetchByImpl(s, storeCode, companyCode);
  }

  /**
   * Keyed on TILL_SHORT_DESC, which is how fetchSafeSessionByEvent finds the session for a safe
   * name.
   */
  public ISession fetchByTill(String storeCode, String tillId,
                              String companyCode)
      throws SQLException {
    String sql =
        sourceSQL +
        "AND TILL_SHORT_DESC=? " +
        "AND (CSSN_STATUS_CODE=? or CSSN_STATUS_CODE=?)";

    int x = 1;
    PreparedStatement s = getContext().getConnection().prepareStatement(sql);
    s.setString(x++, storeCode);
    s.setString(x++, companyCode);
    s.setString(x++, tillId);
    s.setInt(x++, 1);
    s.setInt(x++, 2);
    return fetchByImpl(s, storeCode, companyCode);
  }

  /**
   * Returns a safe device's short description for an event type, or null. The first union half
   * takes child devices linked under a parent whose type has validation constant 1303. The second
   * takes devices of that type with no parent-link row, or with a null link type. Both halves keep
   * only devices whose org unit code equals the store code or the company code.
   */
  private String fetchSafeByEvent(String storeCode, String companyCode,
      String eventType)throws SQLException
  {
    // The event filter passes a device if the event type is linked to some device and to this one,
    // or if it is linked to no device at all, so an unlinked event type admits every safe matching
    // the other conditions.
    String safeSql = 
      "SELECT " +
      "dev2.DEVC_SHORT_DESC " +
      "FROM DEVICE dev2 " +
      "LEFT OUTER JOIN ORG_UNIT org ON org.ORGU_ID=dev2.ORGU_ID " +
      "LEFT OUTER JOIN OUTLET outl ON org.outl_id = outl.outl_id " +
      "WHERE dev2.DEVC_ID IN (" +
      "    SELECT" +
      "    distinct ddl.DEVC_ID_CHILD" +
      "    FROM device d" +
      "    INNER JOIN DEVICE_TYPE dt ON dt.DVTP_ID=d.DVTP_ID" +
      "    INNER JOIN DEVC_DEVC_LINK ddl ON ddl.DEVC_ID_PARENT=d.DEVC_ID" +
      "    INNER JOIN VALIDATION_CODE valc ON dt.VALC_ID_DEVC_TYPE = valc.VALC_ID" +
      "    WHERE valc.VALC_CONST = CAST(1303 AS INTEGER) " +
      ") " +
      "AND (org.ORGU_CODE = CAST(? AS VARCHAR(60)) OR org.ORGU_CODE = CAST(? AS VARCHAR(60))) " +
      "and (" +
      "    (" +
      "       0 <" +
      "       (" +
      "          select" +
      "          count(*)" +
      "          from DEVC_SEVT_LINK, SESSION_EVENT_TYPE" +
      "          where DEVC_SEVT_LINK.SEVT_ID = SESSION_EVENT_TYPE.SEVT_ID" +
      "          and SESSION_EVENT_TYPE.SEVT_TYPE = CAST(? AS VARCHAR(60))" +
      "       )" +
      "       and 0 <" +
      "       (" +
      "          select" +
      "          count(*)" +
      "          from DEVC_SEVT_LINK, SESSION_EVENT_TYPE" +
      "          where DEVC_SEVT_LINK.SEVT_ID = SESSION_EVENT_TYPE.SEVT_ID" +
      "          and SESSION_EVENT_TYPE.SEVT_TYPE = CAST(? AS VARCHAR(60))" +
      "          AND DEVC_SEVT_LINK.DEVC_ID = dev2.DEVC_ID" +
      "       )" +
      "    )" +
      "    or 0 =" +
      "    (" +
      "       select" +
      "       count(*)" +
      "       from DEVC_SEVT_LINK, SESSION_EVENT_TYPE" +
      "       where DEVC_SEVT_LINK.SEVT_ID = SESSION_EVENT_TYPE.SEVT_ID" +
      "       and SESSION_EVENT_TYPE.SEVT_TYPE = CAST(? AS VARCHAR(60))" +
      "    ) " +
      ") " +
      "UNION " +
      "SELECT " +
      "dev2.DEVC_SHORT_DESC " +
      "FROM DEVICE dev2 " +
      "LEFT OUTER JOIN ORG_UNIT org ON org.ORGU_ID=dev2.ORGU_ID " +
      "LEFT OUTER JOIN OUTLET outl ON org.outl_id = outl.outl_id " +
      "INNER JOIN DEVICE_TYPE dt ON dt.DVTP_ID=dev2.DVTP_ID " +
      "LEFT OUTER join DEVC_DEVC_LINK ddl ON ddl.DEVC_ID_PARENT=dev2.DEVC_ID " +
      "INNER JOIN VALIDATION_CODE valc ON dt.VALC_ID_DEVC_TYPE = valc.VALC_ID " +
      "WHERE valc.VALC_CONST = CAST(1303 AS INTEGER) " +
      "AND ddl.VALC_ID_LINK_TYPE IS NULL " +
      "AND (org.ORGU_CODE = CAST(? AS VARCHAR(60)) OR org.ORGU_CODE = CAST(? AS VARCHAR(60))) " +
      "and (" +
      "    (" +
      "       0 <" +
      "       (" +
      "          select" +
      "          count(*)" +
      "          from DEVC_SEVT_LINK, SESSION_EVENT_TYPE" +
      "          where DEVC_SEVT_LINK.SEVT_ID = SESSION_EVENT_TYPE.SEVT_ID" +
      "          and SESSION_EVENT_TYPE.SEVT_TYPE = CAST(? AS VARCHAR(60))" +
      "       )" +
      "       and 0 <" +
      "       (" +
      "          select" +
      "          count(*)" +
      "          from DEVC_SEVT_LINK, SESSION_EVENT_TYPE" +
      "          where DEVC_SEVT_LINK.SEVT_ID = SESSION_EVENT_TYPE.SEVT_ID" +
      "          and SESSION_EVENT_TYPE.SEVT_TYPE = CAST(? AS VARCHAR(60))" +
      "          AND DEVC_SEVT_LINK.DEVC_ID = dev2.DEVC_ID" +
      "       )" +
      "    )" +
      "    or 0 =" +
      "    (" +
      "       select" +
      "       count(*)" +
      "       from DEVC_SEVT_LINK, SESSION_EVENT_TYPE" +
      "       where DEVC_SEVT_LINK.SEVT_ID = SESSION_EVENT_TYPE.SEVT_ID" +
      "       and SESSION_EVENT_TYPE.SEVT_TYPE = CAST(? AS VARCHAR(60))" +
      "    ) " +
      ")";

    // Ten placeholders, five per union half, bound as store, company, then event type three times;
    // this order must track the CAST(?) positions in the SQL.
    int x = 1;
    PreparedStatement s = getContext().getConnection().prepareStatement(safeSql);
    s.setString(x++, storeCode);
    s.setString(x++, companyCode);
      s.setString(x++, eventType);
      s.setString(x++, eventType);
      s.setString(x++, eventType);
    s.setString(x++, storeCode);
    s.setString(x++, companyCode);
    s.setString(x++, eventType);
      s.setString(x++, eventType);
      s.setString(x++, eventType);
    
    try {
        ResultSet rs = s.executeQuery();
        if (!rs.next())
        {
          return null;
        }
        else {
          // UNION with no ORDER BY leaves row order unspecified, so when several safes match an
          // event other than P, the name returned is whichever row comes first.
          String safeName =  rs.getString(1);

          // A pickup is only allowed when exactly one safe matches.
          if(eventType.equals("P") && rs.next()){
              // For P a second row gives null, which fetchSafeSessionByEvent treats the same as
              // finding no safe.
              return null;
          }

            return safeName;          
        }
    }
    finally {
        getContext().getConnection().releaseStatement(s);
    }
  }
  
  public ISession fetchSafeSessionByEvent(String storeCode,
      String companyCode,
      String operatorCode,
      String tradingDate,
      String startTime,
      String eventType)throws SQLException
      {
    String safeName = fetchSafeByEvent(storeCode, companyCode, eventType);
    if(safeName == null){
        return null; //no safe for event
    }
    // Reuses the safe's session only if it has status 1 or 2.
    ISession safeSession = fetchByTill(storeCode, safeName, companyCode);

    if (safeSession == null) {
      // A created safe session has no operator, the safe name as its till, and status 1 because
      // isSafe is true.
      safeSession = create(companyCode, storeCode, null,
                              safeName, tradingDate,
                              startTime, true);
    }

    return safeSession;
  }
  
  /**
   * Unlike fetchByOperator this matches one exact status value.
   */
  public ISession fetchByOperatorAndStatus(String storeCode, String operatorCode,
      String companyCode,
      int status)
      throws SQLException {
    String sql =
        sourceSQL +
        "AND CSSN_OPERATOR_CODE=? " +
        "AND (CSSN_STATUS_CODE=?)";

    int x = 1;
    PreparedStatement s = getContext().getConnection().prepareStatement(sql);
    s.setString(x++, storeCode);
    s.setString(x++, companyCode);
    s.setString(x++, operatorCode);
    s.setInt(x++, status);
    return fetchByImpl(s, storeCode, companyCode);
  }

  public ISession fetchByTillAndStatus(String storeCode, String tillId,
                                       String companyCode,
                                       int status)
      throws SQLException {
    String sql =
        sourceSQL +
        "AND TILL_SHORT_DESC=? " +
        "AND (CSSN_STATUS_CODE=?)";

    int x = 1;
    PreparedStatement s = getContext().getConnection().prepareStatement(sql);
    s.setString(x++, storeCode);
    s.setString(x++, companyCode);
    s.setString(x++, tillId);
    s.setInt(x++, status);
    return fetchByImpl(s, storeCode, companyCode);
  }

  /**
   * Uses only the first row; further rows are ignored and no row gives null. The statement is
   * released in finally.
   */
  private ISession fetchByImpl(PreparedStatement s, String storeCode,
                               String companyCode) throws
      SQLException {

    try {
      ResultSet rs = s.executeQuery();
      if (!rs.next()) {
        return null;
      }
      else {
        int sessionId = rs.getInt(1);
        int status = rs.getInt(5);

        // Values come by column position from sourceSQL: 1 session id, 7 company, 2 store, 3 till,
        // 4 operator, 8 cash, 5 status, 6 transaction number. The final argument costs a second
        // query for the next event number.
        Session session = new Session(this,
            rs.getInt(1),
            rs.getString(7),
            rs.getString(2),
            rs.getString(3),
            rs.getString(4),
            rs.getBigDecimal(8),
            rs.getInt(5),
            rs.getInt(6), nextSessionEventNr(storeCode, companyCode, sessionId));
        // Each successful fetch therefore also posts an update writing back the status it just
        // read.
        setStatus(session, status);
        return session;
      }
    }
    finally {
      getContext().getConnection().releaseStatement(s);
    }
  }

  /**
   * Inserts a session row and returns a Session with transaction number 0, zero cash and next
   * event number 1, which is what nextSessionEventNr gives a session with no events.
   */
  public ISession create(String companyCode, String storeCode,
                         String operatorCode,
                         String tillId, String tradingDate, String startTime,
                         boolean
                         isSafe) throws SQLException {
    IUpdateManager updateManager = getContext().getUpdateManager();

    int sessionId = nextSessionId(storeCode, companyCode);
    // Copies the till device's DEVC_IS_OP_ACC flag into CSSN_IS_OP_ACC.
    int isOpAcc = tillIsOperatorAccountable(tillId,
                                            storeCode);
    int status = 2;
    if (isSafe) {
      status = 1;
    }

    Hashtable values = new Hashtable();
    values.put("CSSN_SESSION_ID", new Integer(sessionId));
    values.put("ORGU_CODE_CMPY", companyCode);
    values.put("ORGU_CODE", storeCode);
    values.put("CSSN_STATUS_CODE", new Integer(status));
    values.put("CSSN_TXN_NR", new Integer(0));
    values.put("CSSN_TRADING_DATE", tradingDate);
    values.put("CSSN_START_DATE", startTime);
    values.put("CSSN_IS_OP_ACC", isOpAcc);
    values.put("CSSN_CURRENT_CASH", BigDecimal.ZERO);
    // A null operator or till is left out because Hashtable.put rejects null values.
    if (operatorCode != null) {
      values.put("CSSN_OPERATOR_CODE", operatorCode);
    }
    if (tillId != null) {
      values.put("TILL_SHORT_DESC", tillId);
    }

    updateManager.insert("CASH_SESSION", values);

    return new Session(this, sessionId, companyCode, storeCode,
                       tillId, operatorCode, BigDecimal.ZERO, status, 0, 1);
  }

  public void setStatus(ISession session, int status) throws SQLException {
    postUpdate(session, "CSSN_STATUS_CODE", new Integer(status));
  }

  public void setTxnNumber(ISession session, int txnNr) throws SQLException {
    postUpdate(session, "CSSN_TXN_NR", new Integer(txnNr));
  }

  public void setTillId(ISession session, String tillId) throws SQLException {
    postUpdate(session, "TILL_SHORT_DESC", tillId);
  }

  public void setRunningTotal(ISession session, BigDecimal runningTotal) throws
      SQLException {
    postUpdate(session, "CSSN_CURRENT_CASH", runningTotal);
  }

  /**
   * Every setter funnels here. The row is matched on store code and session id, and a second map
   * carries the session's original status to the update manager's set call.
   */
  private void postUpdate(ISession session, String field, Object value) throws
      SQLException {
    IUpdateManager updateManager = getContext().getUpdateManager();

    Hashtable where = new Hashtable();
    where.put("ORGU_CODE", session.getStoreCode());
    where.put("CSSN_SESSION_ID", new Integer(session.getSessionId()));

    // The cast means the session must be this package's Session class; any other ISession throws
    // ClassCastException here.
    int originalSessionStatus = ( (Session) session).getOriginalStatus();
    Hashtable olWhere = new Hashtable();
    olWhere.put("CSSN_STATUS_CODE", new Integer(originalSessionStatus));

    updateManager.set("CASH_SESSION", field, value, where, olWhere);
  }

  protected int nextSessionId(String storeCode, String companyCode) throws
       SQLException {
    // The max() query runs only while the counter is -1. After that, ids come from the field and
    // the store and company arguments are not consulted until reset.
    if (nextSessionId == -1) {
      String sql =
          "select max(CSSN_SESSION_ID) " +
          "from CASH_SESSION " +
          " where ORGU_CODE=? and ORGU_CODE_CMPY=? ";

      PreparedStatement s = getContext().getConnection().prepareStatement(sql);
      s.setString(1, storeCode);
      s.setString(2, companyCode);
      try {
        ResultSet rs = s.executeQuery();
        boolean ret = rs.next();
        Debug.assertThis(ret);
        // max() over no rows is SQL NULL, which getInt reads as 0, so ids start at 1; if the
        // maximum is 41 the first id is 42.
        nextSessionId = 1 + rs.getInt(1);
      }
      finally {
        getContext().getConnection().releaseStatement(s);
      }
    }

    // Post-increment returns the current id and advances the field, so successive calls give 42,
    // 43, 44 with no further queries.
    return (nextSessionId++);
  }

  // Simply returns DEVC_IS_OP_ACC field given tillId and storeCode.
  protected int tillIsOperatorAccountable(String tillShortDesc, String storeCode) throws
      SQLException {
    int isOpAcc = 0;

    // The device is matched by short description and store org unit code only, not by company
    // code.
    String sql =
        "select DEVC_IS_OP_ACC from DEVICE D, ORG_UNIT O " +
        "where D.ORGU_ID = O.ORGU_ID and D.DEVC_SHORT_DESC=? and O.ORGU_CODE=?";

    PreparedStatement s = getContext().getConnection().prepareStatement(sql);
    s.setString(1, tillShortDesc);
    s.setString(2, storeCode);

    try {
      ResultSet rs = s.executeQuery();
      boolean ret = rs.next();
      Debug.assertThis(ret);
      isOpAcc = rs.getInt(1);
    }
    finally {
      getContext().getConnection().releaseStatement(s);
    }

    return isOpAcc;
  }

  /* Determines the next event number for the passed session id. */
  protected int nextSessionEventNr(String storeCode, String companyCode, int sessionId) throws
      SQLException {
    String sql =
        "select max(SEEV_SEQ_NUMBER) " +
        "from SESSION_EVENT " +
        " where ORGU_CODE=? and  ORGU_CODE_CMPY=? and        CSSN_SESSION_ID=?";

    PreparedStatement s = getContext().getConnection().prepareStatement(sql);
    log.logTrace("sql =" + sql + ", " + storeCode + "," + companyCode + "," +
                 sessionId);

    s.setString(1, storeCode);
    s.setString(2, companyCode);
    s.setInt(3, sessionId);

    try {
      ResultSet rs = s.executeQuery();
      boolean ret = rs.next();
      Debug.assertThis(ret);
      // A session without events has a NULL max, read as 0, so the next number is 1; with events
      // up to 5 it is 6.
      return ( rs.getInt(1) + 1);
    }
    finally {
      getContext().getConnection().releaseStatement(s);
    }
  }

  /**
   * Clearing the cache makes the next nextSessionId call re-read the maximum from the table.
   */
  protected void reset() {
    // Force re-initialisation of the nextSessionId value.
    nextSessionId = -1;
  }

}
