/*
 * Reads and writes BS3 session events in the SESSIONEVENT table, where each event is keyed by a
 * session id and a sequence number. fetchEvent finds an event of a given type within one session.
 * create inserts a row with a caller-supplied sequence number through the context's update
 * manager. Both return SessionEvent objects built only from the context, the session and that
 * sequence number.
 */
package uk.co.calvanex.beanstore.totaller.bs3;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;

import uk.co.calvanex.beanstore.totaller.Context;
import uk.co.calvanex.beanstore.totaller.ContextComponent;
import uk.co.calvanex.beanstore.totaller.ISession;
import uk.co.calvanex.beanstore.totaller.ISessionEvent;
import uk.co.calvanex.beanstore.totaller.ISessionEventLookup;
import uk.co.calvanex.beanstore.totaller.IUpdateManager;
import uk.co.calvanex.beanstore.totaller.SessionEvent;
import uk.co.calvanex.beanstore.totaller.SessionEventLookup;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class SessionEventBs3Lookup extends ContextComponent implements ISessionEventLookup {
    /**
    * Create system logger
    */
    private static final ILogHandler log = IDebug.debug.getLogHandler(
                                                              SessionEventLookup.class.getName() );
    public SessionEventBs3Lookup( Context context ) {
        super(context);
    }
    
    public ISessionEvent fetchEvent( ISession session, String type ) throws java.sql.SQLException {
        // Passes null reasons to the full form, whose query does not use the reason arguments.
        return fetchEvent( session, type, null, null );
    }

    /**
     * The session id is written into the SQL text, while the event type is bound to the single ?.
     */
    public ISessionEvent fetchEvent( ISession session, String type, BigDecimal reasonId, BigDecimal reasonType ) throws java.sql.SQLException {
        String sql = "select SEQNUMBER "+
                     " from "+
                     " SESSIONEVENT "+
                     " where SESSIONID="+session.getSessionId()+
                     " and "+
                     " EVENTTYPE=?";
    
        PreparedStatement ps = getContext().getConnection().prepareStatement( sql );
        try {
            if (log.isLogValuesEnabled())
                log.logValues("Looking for SessionEvent: "+sql, null);
            ps.setString( 1, type );
            ResultSet rs = ps.executeQuery();
            // No matching row gives null; when several rows share the type, only the first one
            // read is used.
            if( !rs.next() )
                return null;
            return new SessionEvent( getContext(), session, rs.getInt(1) );
        }
        finally {
            getContext().getConnection().releaseStatement( ps );
        }
    }
    
    /*
     * Parameter time is parsed as an long,
     * which is to be used as the parameter to a constructor 
     * of a value of type java.sql.Timestamp.
     * 
     */

    public ISessionEvent create( 
        ISession session, 
        int nextEventNr, 
        String type, 
        String time, 
        String operator ) throws java.sql.SQLException {
	
        long timeMili=0;
        try {
                timeMili = new Long(time).longValue();
        }
        catch( NumberFormatException nfe ) {
                nfe.printStackTrace(System.out);
        }
        
        // A time that failed to parse leaves timeMili at 0, so the event is stamped at epoch
        // millisecond 0 rather than the call failing.
        Timestamp timeTimestamp = new Timestamp(timeMili);

        Hashtable values = new Hashtable();
        values.put( "SESSIONID",          Integer.toString( session.getSessionId() ));
        // The sequence number is used as given; nothing here compares it with rows already in
        // SESSIONEVENT.
        values.put( "SEQNUMBER",          Integer.toString( nextEventNr ));
        values.put( "EVENTTYPE",          type );
        values.put( "EVENTDATETIME",      timeTimestamp );        
        // Hashtable rejects null values, so type and operator must both be non-null here.
        values.put( "EVENTOPERATORCODE",  operator );
	
        IUpdateManager updateManager = (IUpdateManager)getContext().getUpdateManager();
        updateManager.insert( "SESSIONEVENT", values );
        // fetchEvent builds its object from the same three parts, the context, the session and the
        // sequence number written above.
        return new SessionEvent( getContext(), session, nextEventNr );
    }
    
    public ISessionEvent create( 
        ISession session, 
        int nextEventNr, 
        String type, 
        String time, 
        String operator,
        BigDecimal reasonTypeId,
        BigDecimal reasonId, 
        String reasonTypeCode,
        String reasonCode ) throws java.sql.SQLException {
        // SESSIONEVENT holds no reasons: the event is created as one without them.
        return create( session, nextEventNr, type, time, operator );
    }
    
    public ISessionEvent createPendingPickup(
            ISession session,
            int nextEventNr,
            String eventType,
            String time,
            String operator,
            int pickupNumber,
            BigDecimal reasonTypeId,
            BigDecimal reasonId,
            String reasonType,
            String reasonCode) throws SQLException 
    {
    	return null;
    }
    
}
