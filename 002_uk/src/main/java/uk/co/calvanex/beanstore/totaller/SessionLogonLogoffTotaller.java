package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

/**
 * <p class="info">
 * This totaller should accept logon, logoff and illegal logon transactions
 * (transaction types 1, 2 and 52).
 * </p>
 */
public class SessionLogonLogoffTotaller extends BaseSessionTotaller {

  public SessionLogonLogoffTotaller(Context context) {
    super(context);
  }

  /**
   * Only logon (type 1) passes true to getSession; logoff and illegal logon pass false.
   */
  protected ISession getSession(ISessionManager sessionManager, ITransaction
                                tran) throws SQLException {
    // Logon transactions (type 1)
    if (tran.getTxnType() == 1) {
      return sessionManager.getSession(tran, true);
    }
    else {
      return sessionManager.getSession(tran, false);
    }
  }

  /**
   * Null sessions are not ignored for logon transactions.
   * @param tran ITransaction
   */
  protected boolean ignoreNullSessions(ITransaction tran) {
    // Returning false keeps a logon transaction in processing even when no session was found for
    // it.
    if (tran.getTxnType() == 1) {
      return false;
    }
    else {
      return true;
    }
  }

  /**
   * These transaction types carry no media, so nothing is totalled here.
   */
  protected void processMedia(ITransaction tran, ISession session) throws
      SQLException {
    return;
  }

  protected void processSession(ITransaction tran, ISession session) throws
      SQLException {
    super.processSession(tran, session);
    int txnType = tran.getTxnType();

    // Only logoff (2), illegal logon (52) and logon (1) are expected here
    Debug.assertThis(txnType == 2 ||
                     txnType == 52 ||
                     txnType == 1);

    // Logoff and illegal logon set status 2; logon sets status 1.
    session.setStatus( (txnType == 2 ||
                        txnType == 52) ?
                      2 :
                      1);
  }

}
