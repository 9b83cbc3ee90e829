/*
 * Reads and writes BS3 cash sessions in the CASHSESSION table and builds Session objects from
 * them. All four fetch methods funnel into one query that tests a till or operator column plus a
 * status condition, and each found session gets its next event number from SESSIONEVENT. New
 * session ids come from a cached counter that is seeded once from the table's highest id, advanced
 * in memory and cleared by reset. Updates change one column at a time, keyed on SESSIONID. Company
 * and store codes on returned sessions come from configuration, not from the arguments.
 */
package uk.co.calvanex.beanstore.totaller.bs3;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Hashtable;

import uk.co.calvanex.beanstore.totaller.ConfigManager;
import uk.co.calvanex.beanstore.totaller.Context;
import uk.co.calvanex.beanstore.totaller.ContextComponent;
import uk.co.calvanex.beanstore.totaller.Debug;
import uk.co.calvanex.beanstore.totaller.ISession;
import uk.co.calvanex.beanstore.totaller.ISessionLookup;
import uk.co.calvanex.beanstore.totaller.IUpdateManager;
import uk.co.calvanex.beanstore.totaller.Session;
import uk.co.calvanex.beanstore.totaller.SessionLookup;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class SessionBs3Lookup extends ContextComponent implements ISessionLookup {
    /**
     * This holds the system logger.
     */
    protected static final ILogHandler log = IDebug.debug.getLogHandler(
                                                           SessionLookup.class.getName() );

    /**
     * Next session id to hand out; -1 means it has not yet been read from the database, which both
     * nextSessionId and reset rely on.
     */
    private int nextSessionId=-1;

    public SessionBs3Lookup( Context context ) {
        super(context);
    }
    
    public ISession fetchByOperator( String storeCode, String operatorCode, String companyCode ) throws java.sql.SQLException {
        // Open lookups accept status 1 or 2; create writes status 2, so a session made there
        // matches these lookups.
        return fetchByImpl( storeCode, "OPERATORCODE=?", operatorCode, "(STATUSCODE=1 or STATUSCODE=2)" );
    }

    public ISession fetchByTill( String storeCode, String tillId, String companyCode ) throws java.sql.SQLException {
        return fetchByImpl( storeCode, "TILLID=?", tillId, "(STATUSCODE=1 or STATUSCODE=2)" );       
    }

    public ISession fetchSafeSessionByEvent(
			String storeCode,
			String companyCode,
			String operatorCode,
			String tradingDate,
			String startTime,
			String eventType
			) throws SQLException {
		// The store's safe is the till SAFE: its open cash session.
		return fetchByTill( storeCode, "SAFE", companyCode );
	}

    
    public ISession fetchByOperatorAndStatus( String storeCode, String operatorCode, String companyCode, int status ) throws java.sql.SQLException {
        // The status is an int placed straight into the SQL text, so 3 gives STATUSCODE=3.
        return fetchByImpl( storeCode, "OPERATORCODE=?", operatorCode, "STATUSCODE="+status );
    }

    public ISession fetchByTillAndStatus( String storeCode, String tillId, String companyCode, int status ) throws java.sql.SQLException {
        return fetchByImpl( storeCode, "TILLID=?", tillId, "STATUSCODE="+status );
    }

    /**
     * Builds one statement from the status condition and the column test, whose single ? takes
     * paramValue; storeCode plays no part in the query.
     */
    private ISession fetchByImpl( String storeCode, String paramSql, String paramValue, String statusSql ) throws java.sql.SQLException {
        String sql = "select SESSIONID,"+
                     " TILLID,"+
                     " OPERATORCODE,"+
                     " STATUSCODE,"+
                     " TRANSACTIONNR from CASHSESSION"+
                     "  where "+statusSql+ " and "+paramSql;
        Session session = null;
        PreparedStatement ps = getContext().getConnection().prepareStatement( sql );
        try {
            ps.setString( 1, paramValue );
            ResultSet rs = ps.executeQuery();
            // Only the first row is read. The query has no ORDER BY, so when several sessions
            // match, the database decides which one is returned; null comes back when none match.
            if( rs.next() ) {
                int sessionId = rs.getInt(1);
                session = new Session(
                           	this,
                              sessionId, 
                              ConfigManager.getString( "uk.co.calvanex.beanstore.totaller.bs3.companyCode" ),
                              ConfigManager.getString( "uk.co.calvanex.beanstore.totaller.bs3.storeCode" ), 
                              rs.getString(2), rs.getString(3), BigDecimal.ZERO, 
                              rs.getInt(4), rs.getInt(5), nextSessionEventNr( storeCode, sessionId ));
            }
        }
        finally {
            // Releasing the statement in finally returns it even when binding or the query throws.
            getContext().getConnection().releaseStatement(ps);
        }
        return session;
    }

    public ISession create( 
            String companyCode, 
            String storeCode,                                         
            String operatorCode, 
            String tillId, 
            String tradingDate, String startTime, boolean isSafe ) throws java.sql.SQLException {
        IUpdateManager updateManager = (IUpdateManager)getContext().getUpdateManager();
        // The id is taken before the insert, so a failed insert still uses up that id in the
        // cached counter.
        int sessionId = nextSessionId( storeCode );
        Hashtable values = new Hashtable();
        long dateM=0, timeM=0;
        try {
            // A string that is not a number is printed and leaves the value at 0, giving a
            // Timestamp at epoch millisecond 0; "1500" would give 1500 ms.
            dateM = new Long(tradingDate).longValue();
            timeM = new Long(startTime).longValue();
        }
        catch( NumberFormatException nfe ) {
            nfe.printStackTrace(System.out);
        }
        Timestamp date = new Timestamp(dateM);
        Timestamp time = new Timestamp(timeM);
        values.put( "SESSIONID",        Integer.toString(sessionId) );
        // New sessions start at status 2 with transaction number 0, the same values passed to the
        // Session built below.
        values.put( "STATUSCODE",       Integer.toString(2) );
        values.put( "TRANSACTIONNR",    "0" );
        values.put( "TRADINGDATE",      date );
        values.put( "STARTDATETIME",    time );
        // These optional columns are left out when null, because Hashtable cannot hold null
        // values.
        if( operatorCode != null )
            values.put( "OPERATORCODE",     operatorCode );
        if( tillId != null )
            values.put( "TILLID",           tillId );
        updateManager.insert( "CASHSESSION", values );
        // Event number 1 is what nextSessionEventNr would give for a session that has no events
        // yet.
        return new Session( this, sessionId, 
                            ConfigManager.getString( "uk.co.calvanex.beanstore.totaller.bs3.companyCode" ), 
                            ConfigManager.getString( "uk.co.calvanex.beanstore.totaller.bs3.storeCode" ), 
                            tillId, operatorCode, BigDecimal.ZERO, 2, 0, 1 );
    }

    public void setStatus( ISession session, int status ) throws java.sql.SQLException {
        postUpdate( session, "STATUSCODE", 
                    Integer.toString( status ));
    }

    public void setTxnNumber( ISession session, int txnNr ) throws java.sql.SQLException {
        postUpdate( session, "TRANSACTIONNR", 
                    Integer.toString( txnNr ));
    }

    public void setTillId( ISession session, String tillId ) throws java.sql.SQLException {
        postUpdate( session, "TILLID", tillId );
    }

    public void setRunningTotal( ISession session, BigDecimal runningTotal ) throws java.sql.SQLException {
        // The running total is not stored in the BS3 version
    }

    /**
     * Shared by the setters: sets one column on the row whose SESSIONID equals the session's id,
     * passed as text.
     */
    private void postUpdate( ISession session, String columnName, String value ) throws java.sql.SQLException {
        IUpdateManager updateManager = (IUpdateManager)getContext().getUpdateManager();
        Hashtable where = new Hashtable();
        where.put( "SESSIONID",    Integer.toString(session.getSessionId()) );
        updateManager.set( "CASHSESSION", columnName, value, where);
    }

    /**
     * The first call reads max(SESSIONID) across the whole table and adds one; later calls count
     * on from the cache. With a highest id of 41 the calls return 42, 43 and so on. On an empty
     * table the maximum is NULL, getInt reads it as 0, and the first id is 1.
     */
    protected int nextSessionId( String storeCode ) throws java.sql.SQLException {
        if( nextSessionId == -1 ) {
            String sql = "select max(SESSIONID) from CASHSESSION ";
            Statement s = getContext().getConnection().createStatement();
            try {
                ResultSet rs = s.executeQuery( sql );
                boolean ret = rs.next();
                // An aggregate query without GROUP BY yields exactly one row, which the assertion
                // checks.
                Debug.assertThis( ret == true );
                nextSessionId = rs.getInt(1)+1;
            }
            finally {
                getContext().getConnection().releaseStatement( s );
            }
        }
        return nextSessionId++;
    }

    protected int nextSessionEventNr( String storeCode, int sessionId ) throws java.sql.SQLException  {
        String sql = "select max(SEQNUMBER) from SESSIONEVENT "+
                     " where SESSIONID="+sessionId;
        Statement s = getContext().getConnection().createStatement();
        try {
            ResultSet rs = s.executeQuery( sql );
            boolean ret = rs.next();
            Debug.assertThis( ret == true );
            // Maximum plus one gives the next sequence number; with no events the NULL maximum
            // reads as 0, so numbering starts at 1.
            return rs.getInt(1)+1;
        }
        finally {
            getContext().getConnection().releaseStatement( s );
        }
    }
    
    /**
     * Setting -1 makes the next nextSessionId call query the table again.
     */
    protected void reset() {
        nextSessionId=-1;
    }
}
