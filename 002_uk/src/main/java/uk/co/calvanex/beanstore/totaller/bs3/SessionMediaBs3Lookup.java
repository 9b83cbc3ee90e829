/*
 * Reads, creates and updates per-event media totals in the BS3 SESSIONMEDIA table, where a row is
 * identified by session id, event sequence number, media type and media number. fetchMedia turns a
 * matching row into a SessionMedia. create inserts a zeroed row and returns a matching zeroed
 * object. update writes back the count and value of an existing row as two separate column
 * updates. In all three methods the session and sequence numbers come from the event passed in.
 */
package uk.co.calvanex.beanstore.totaller.bs3;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

import uk.co.calvanex.beanstore.totaller.Context;
import uk.co.calvanex.beanstore.totaller.ContextComponent;
import uk.co.calvanex.beanstore.totaller.IMediaLine;
import uk.co.calvanex.beanstore.totaller.ISessionEvent;
import uk.co.calvanex.beanstore.totaller.ISessionMedia;
import uk.co.calvanex.beanstore.totaller.ISessionMediaLookup;
import uk.co.calvanex.beanstore.totaller.SessionMedia;
import uk.co.calvanex.beanstore.totaller.SessionMediaLookup;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class SessionMediaBs3Lookup extends ContextComponent implements ISessionMediaLookup {
    /**
    * Create system logger
    */
    private static final ILogHandler log = IDebug.debug.getLogHandler(
                                                              SessionMediaLookup.class.getName() );
    public SessionMediaBs3Lookup( Context context ) {
        super(context);
    }
    
    public  ISessionMedia fetchMedia(  
            ISessionEvent event,    
            BigDecimal medtId, 
            BigDecimal paymId ) throws java.sql.SQLException {
        event.getSession().getStoreCode();
        int sessionId = event.getSession().getSessionId();
        int sequenceNr = event.getSequenceNr();

        // The three columns are read back by position, so count, value and currency code must stay
        // in this order.
        String sql = "select MEDIACOUNT,"+
                     "        MEDIAVALUE,"+
                     "        LEGT_CURRENCY_CODE"+
                     "   from SESSIONMEDIA"+
                     "  where SESSIONID=?"+
                     " and        SEQNUMBER=?"+
                     " and        MEDIATYPE=?"+
                     " and        MEDIANR=?";
    	
        if (log.isLogValuesEnabled())
	        log.logValues("SessionMedia SQL="+sql,null);
    	
        PreparedStatement ps = getContext().getConnection().prepareStatement( sql );
        try {
            // Keys are bound in the order of the four ? markers: session, sequence, media type,
            // media number.
            ps.setInt( 1, sessionId );
            ps.setInt( 2, sequenceNr );
            ps.setBigDecimal( 3, medtId );
            ps.setBigDecimal( 4, paymId );
            ResultSet rs = ps.executeQuery();
            // No matching row yields null; otherwise only the first row is used.
            if( !rs.next() )
                return null;
            int count = rs.getInt(1);
            BigDecimal value = rs.getBigDecimal(2);
            String legalTenderCode = rs.getString(3);
            
            // The short constants are narrowed from the ids, so a media type of 3 gives 3, while
            // values outside the short range wrap around.
            ISessionMedia im = new SessionMedia( getContext(),
                                                   event,
                                                   medtId,
                                                   paymId,
                                                   medtId.shortValue(),
                                                   paymId.shortValue(),
                                                   value,count,legalTenderCode);
            return im;
        }
        finally {
            getContext().getConnection().releaseStatement( ps );
        }
    }

    public ISessionMedia getPreviousSessionDeclaration( 
    		String storeCode,
            String companyCode,
            String tillId,
            int sessionId) throws java.sql.SQLException {
    	return null;
    }
    
    public  ISessionMedia create(    
	    ISessionEvent event,    
	    BigDecimal medtId, 
	    BigDecimal paymId , 
	    short medtConstant  ,
	    short paymConstant ,
            BigDecimal amount ,
            BigDecimal quantity,
            String legalTenderCode ) throws java.sql.SQLException {
        event.getSession().getStoreCode();
        int sessionId = event.getSession().getSessionId();
        int sequenceNr = event.getSequenceNr();
	    Hashtable values = new Hashtable();
            values.put( "SESSIONID",  Integer.toString(sessionId) );
            values.put( "SEQNUMBER",  Integer.toString(sequenceNr) );
            // Ids go in as decimal text, so a media type of 3 is written as "3"; the row starts
            // with value and count both at 0.
            values.put( "MEDIATYPE",  medtId.toString() );
            values.put( "MEDIANR",    paymId.toString() );
            values.put( "MEDIAVALUE", "0" );
            values.put( "MEDIACOUNT", "0" );
            getContext().getUpdateManager().insert( "SESSIONMEDIA", values );
            // The returned object carries IMediaLine.ZERO and 0, so it agrees with the row just
            // inserted.
            return new SessionMedia( getContext(), event, medtId, paymId, medtConstant, paymConstant, 
			                      IMediaLine.ZERO, 0, legalTenderCode );
    }
    
    public void update( ISessionMedia sessionMedia) throws java.sql.SQLException  {
        sessionMedia.getSessionEvent().getSession().getStoreCode();
        int sessionId = sessionMedia.getSessionEvent().getSession().getSessionId();
        int sequenceNr = sessionMedia.getSessionEvent().getSequenceNr();
        Hashtable where = new Hashtable();
        where.put( "SESSIONID", Integer.toString( sessionId ));
        where.put( "SEQNUMBER",  Integer.toString( sequenceNr ) );
        where.put( "MEDIATYPE", sessionMedia.getMediaTypeId().toString() );
        where.put( "MEDIANR",   sessionMedia.getPaymentId().toString() );
        // Each set call gets its own copy of the key, so nothing the first call does to its table
        // can change the key seen by the second.
        Hashtable where2 = (Hashtable) where.clone();
        // Count and value are written by two separate calls, each converting its number to text; a
        // count of 5 becomes "5".
        getContext().getUpdateManager().set( "SESSIONMEDIA", "MEDIACOUNT", Integer.toString(sessionMedia.getCount() ), where );
        getContext().getUpdateManager().set( "SESSIONMEDIA", "MEDIAVALUE", sessionMedia.getAmount().toString(), where2 );
    }
}
