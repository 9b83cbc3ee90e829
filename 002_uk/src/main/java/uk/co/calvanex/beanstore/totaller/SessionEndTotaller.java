/*
 * Processes a session-end transaction. The till's current session is set to status 3 and gets an
 * "E" event. A null or zero transaction value moves the till into a dormant session with no "P" or
 * "F" events. Otherwise a new session with status 1 is started, a "P" event on the old session
 * takes the float and an "F" event starts the new one. zeroFloat is set by getOtherSession, so the
 * event hooks give the right result only after that call for the same transaction.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public class SessionEndTotaller extends BaseSessionAdministrationTotaller {
    /**
     * Per-transaction state shared between the hooks; it is false until getOtherSession first
     * runs.
     */
    private boolean zeroFloat = false;

    public SessionEndTotaller(Context context){
	super(context);
        addMediaToCurrentSession = false;
    }

    @Override
    protected ISession getSession(ISessionManager sessionManager,
				  ITransaction tran)
	throws SQLException {
	ISession session = sessionManager.getSession(tran,true);
	session.setStatus(3);
	return session;
    }

    @Override
    protected void initializeEvents(ITransaction tran,
				    ISession session)
    throws SQLException {
	String operatorCode = tran.getOperatorCode();
	String time = tran.getStartTime();
	// Create a session end event
 	session.getNewEvent("E",
			     time,
			     operatorCode);
   }

    @Override
    protected ISessionEvent getSessionEvent(ISession session,
					    ITransaction tran)
	throws SQLException {
	if(zeroFloat)
	    return null;
	String operatorCode = tran.getOperatorCode();
	String time = tran.getStartTime();
	// Create a pickup event that represents the un-reported float
 	return session.getNewEvent("P",
				    time,
				    operatorCode);
    }

    @Override
    protected ISession getOtherSession(ISessionManager sessionManager,
				       ITransaction tran,
				       ISession session)
	throws SQLException {
	ISession newSession = null;
	// The comparison uses doubleValue, so a value such as 0.00 also counts as no float.
	zeroFloat = tran.getValue()==null || tran.getValue().doubleValue()==0d;
	if(zeroFloat) {
	    // There is no float
	    // Put the till into dormant session
	    newSession = sessionManager.getDormantSession(tran);
	}
	else if(newSession==null)
	    // Put the till into a new session
	    newSession = sessionManager.getNewSession(tran);
	// The dormant-session lookup can return null, so the status is set only when a session was
	// found.
	if(newSession!=null)
	    newSession.setStatus(1);
	return newSession;
    }

    @Override
    protected ISessionEvent getOtherSessionEvent(ISession session,
						 ITransaction tran)
	throws SQLException {
	if(zeroFloat)
	    return null;
	String operatorCode = tran.getOperatorCode();
	String time = tran.getStartTime();
 	return session.getEvent("F",
				time,
				operatorCode);
    }
}
