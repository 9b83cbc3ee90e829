/*
 * Handles reopen transactions by looking up the transaction's ended session and setting its status
 * to 1. ignoreNullSessions returns true for every transaction, so finding no ended session is
 * allowed and the null is passed on.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public class SessionReopenTotaller extends BaseSessionTotaller
{

  public SessionReopenTotaller(Context context)
  {
    super(context);
  }

  protected ISession getSession(ISessionManager sessionManager, ITransaction tran)
  throws SQLException
  {
    ISession session = sessionManager.getEndedSession(tran);
    if(session != null)
      session.setStatus(1);
    return session;
  }
 
  protected boolean ignoreNullSessions(ITransaction tran)
  {
    return true;
  }
  
}
