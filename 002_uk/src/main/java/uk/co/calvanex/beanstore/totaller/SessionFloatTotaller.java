package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

/**
 * This totaller handles the administrative work when floats,
 * and shop till recons.
 */
public class SessionFloatTotaller extends BaseSessionAdministrationTotaller {
  public SessionFloatTotaller(Context context) {
    super(context);
    this.updateOtherSession = false;
  }

  /**
   * Event has already been tested for.
   * @return ISessionEvent
   */
  protected ISessionEvent getSessionEvent(ISession session, ITransaction tran) throws
      SQLException {
    String operatorCode = tran.getOperatorCode();
    String time = tran.getStartTime();
    IStore store = context.getStoreManager().getStore(tran.getCompanyCode(),
        tran.getStoreCode());
    if (store == null) {
      throw new SQLException("Store does not exist in transaction " + tran);
    }

    // Existing "F" and "X" events for this session, time and operator decide which type the new
    // event gets.
    ISessionEvent testEvent1 = session.getEvent("F", time,
        operatorCode,
        false);
    ISessionEvent testEvent2 = session.getEvent("X",
        time, operatorCode, false);

    // "X" is recorded only when the store does not count floats in the recon and the session has
    // neither event yet. Every later float in the period is recorded as "F".
    String type;
    // If
    // There is no float in this reporting period AND
    // There is no shop PUW->SAFE in this reporting period AND
    // There is no shop till recon in this reporting period, then
    if (!store.isFloatInRecon() && (testEvent1 == null) && (testEvent2 == null)) {
      // Record this session as having been rebalanced in preparation for
      // reporting:
      type = "X";
    }
    else {
      // Otherwise record the float normally.
      type = "F";
    }

    return session.getNewEvent(type, time, operatorCode);
  }

  /**
   * Event has already been tested for (it is also assumed the otherSession
   * does exist).
   * @return ISessionEvent
   */
  protected ISessionEvent getOtherSessionEvent(ISession session, ITransaction tran) throws
      SQLException {
    String operatorCode = tran.getOperatorCode();
    String time = tran.getStartTime();

    return session.getEvent("T", time,
                            operatorCode);
  }

  protected ISession getOtherSession(ISessionManager sessionManager,
                                     ITransaction tran, ISession session) throws
      SQLException {
    // A float always needs the safe session. Without one, the transaction fails with SQLException
    // instead of totalling against nothing.
    ISession safeSession = sessionManager.getSafeSession(tran,
        "F");
    if (safeSession == null) {
      throw new SQLException("No SAFE Session exists for " + tran);
    }
    return safeSession;
  }

}
