package uk.co.calvanex.beanstore.common;

import com.cytelin.v21.iface.ICommit;

import java.applet.AppletContext;
import java.util.Hashtable;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.system.base.BeansApplet;
import uk.co.calvanex.system.error.NetworkException;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface2.IServiceManager;
import uk.co.calvanex.system.query.QQuery;

/**
 * This class gives
 * developers the ability to gather required session event supporting services.
 */
public class SessionEventSupport extends BeansApplet implements ISessionEventSupport
{
	private ISessionEventLookup sessionEventLookup = null;
	private ISessionEventSessionLookup sessionEventSessionLookup = null;
	/**
	 * Maps session ID (Integer) to the last sequence number handed out (Short). It is cleared on
	 * commit and rollback, so the next request reads the database again.
	 */
	private Hashtable sessionEventSequenceControl = new Hashtable(); 
	
	protected IServiceManager serviceManager = null;
    protected ICommit commitService = null;

	/**
	 * Both lookups are resolved here, and this object registers itself as a support object. If
	 * either cannot be obtained, the process exits with -1.
	 */
	public void start()
    {
		super.start();
		
		AppletContext appletContext = getAppletContext();
		
		try
		{
			sessionEventLookup = (ISessionEventLookup) Configuration.getDisplayInterface().getSupport("SessionEventLookup", appletContext);
			sessionEventSessionLookup = (ISessionEventSessionLookup) Configuration.getDisplayInterface().getSupport("SessionEventSessionLookup", appletContext);

			Configuration.getDisplayInterface().addSupportObject(this);
		}
		catch(PosException pe)
		{
			pe.printStackTrace(System.out);
			
			System.exit(-1);
		}
	}	
	
	/**
	 * Is the event_type String a valid event?
	 * 
	 * @param eventType
	 * 		The event type stored as a String ("X", "F", etc.)
	 * @return
	 * 		true if event is valid
	 */
	public boolean isValidEventType(String eventType)
	{
		// Exactly these fourteen single-letter codes are valid. Matching is case sensitive, and a
		// null eventType throws NullPointerException.
		if (eventType.equals("X")
				||	eventType.equals("F")
				|| 	eventType.equals("P")
				||	eventType.equals("T")
				||	eventType.equals("I")
				||	eventType.equals("O")
				||	eventType.equals("S")
				||	eventType.equals("D")
				||	eventType.equals("R")
				||	eventType.equals("B")
				||	eventType.equals("A")
				||	eventType.equals("H")
				||	eventType.equals("W")
				||	eventType.equals("L"))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Does this event determine the operator's pay out amount?
	 * 
	 * @param sessionEvent
	 * 		The session event whose type ("P", "D", etc.) is checked
	 * @return
	 * 		true if event is an actual event
	 */
	public boolean isActual(ISessionEvent sessionEvent)
	{
		String eventType = sessionEvent.getEventType();
		
		// The actual and expected sets do not overlap. O, H and L are valid but belong to neither.
		if (eventType.equals("P")
				||	eventType.equals("D")
				|| 	eventType.equals("B")
				||	eventType.equals("A")
				||	eventType.equals("R")
				||	eventType.equals("W"))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Does this event determine the operator's pay out estimation?
	 *
	 * @param sessionEvent
	 * 		The session event whose type ("X", "F", etc.) is checked
	 * @return
	 * 		true if event is an expected event
	 */
	public boolean isExpected(ISessionEvent sessionEvent)
	{
		String eventType = sessionEvent.getEventType();
		
		if (eventType.equals("X")
				||	eventType.equals("F")
				|| 	eventType.equals("T")
				||	eventType.equals("I")
				||	eventType.equals("S"))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Get a series of not necessarily unique events by event type
	 * 
	 * @param session
	 * 		The session
	 * @param eventType
	 * 		The event type stored as a String ("X", "F", etc.)
	 * @return
	 * 		A <code>Vector</code> of <code>ISessionEvent</code>s matching the specified criteria
	 * @throws PosException
	 */
	public Vector getEventsByType(ISession session, String eventType)
	throws PosException
	{
		// Invalid types are rejected before any query is run. Query 1 takes the session ID and the
		// type.
		if(!isValidEventType(eventType))
			throw new PosException("Invalid Event Type: " + eventType);
		
		ISessionEvent[] events;
		Vector data = new Vector();
        data.addElement(new Integer(session.getSessionID()));
        data.addElement(eventType);
        
        QQuery query = new QQuery(1, data);
        events = sessionEventLookup.fetchQuery(query);
        
        Vector eventList = new Vector();
        
        // fetchQuery must return an array, not null, or the copy throws.
        for(int i = 0; i < events.length; i++)
        {
        	eventList.addElement(events[i]);
        }
        
        return eventList;
	}
	
	/**
	 * Get the user declared event
	 * 
	 * @param session
	 * 		The session
	 * @return
	 * 		The declaration event
	 * @throws PosException
	 */
	public ISessionEvent getDeclaredEvent(ISession session)
	throws PosException
	{
		// At most one declaration per session: none gives null, and more than one throws.
		Vector eventList = getEventsByType(session, "D");
		
		if(eventList.isEmpty())
			return null;
		else if(eventList.size() != 1)
			throw new PosException("Non-unique Declaration. Database Error");
		
		return (ISessionEvent) eventList.firstElement();
	}
	
	/**
	 * Get the reconciled event
	 * 
	 * @param session
	 * 		The session
	 * @return
	 * 		The reconciled event
	 * @throws PosException
	 */
	public ISessionEvent getReconciledEvent(ISession session)
	throws PosException
	{
		Vector eventList = getEventsByType(session, "R");
		
		if(eventList.isEmpty())
			return null;
		else if(eventList.size() != 1)
			throw new PosException("Non-unique Reconciliation. Database Error");
		
		return (ISessionEvent) eventList.firstElement();
	}
	
	/**
	 * Get a safe object to generate an event sequence number
	 * 
	 * @return
	 * 		A sequence number to use for creating a new event
	 * @throws PosException
	 */
	public short getFreeSequenceNumber(ISession session)
	throws PosException
	{
		// The first request for a session seeds from the database. Later requests add one to the
		// cached value without a database read, so numbers handed out before commit do not
		// collide. Example: stored events end at 4, so calls return 5, 6, 7. The short cast wraps
		// past 32767 to -32768.
		Integer hashKey = new Integer(session.getSessionID());
		Short sequenceNumber = new Short((short) 0);
		
		if(sessionEventSequenceControl.containsKey(hashKey))
			sequenceNumber = new Short((short)(((Short) sessionEventSequenceControl.get(hashKey)).shortValue() + 1));
		else
			sequenceNumber = new Short(getFreeEventSequenceNumber(session));
		
		sessionEventSequenceControl.put(hashKey, sequenceNumber);
		
		return(sequenceNumber.shortValue());
	}
	
	/**
	 * Fetch the next sequence number from the database
	 * 
	 * @return
	 * 		The next number to allocate
	 * @throws PosException
	 */
	private short getFreeEventSequenceNumber(ISession session)
	throws PosException
	{
		ISessionEvent[] sessionEvent;
		
		sessionEvent = sessionEventSessionLookup.fetchBySession(session);
		
		// Takes the last element as the highest stored sequence number. A session with no events
		// starts at 1.
		if(sessionEvent != null && sessionEvent.length > 0)
			return((short) (sessionEvent[sessionEvent.length - 1].getSequenceNumber() + 1));
		else
			return (short) 1;
	}
	
	/**
	 * Clear the sessionEventSequenceControl object
	 */
	public void resetSequenceControl()
	{
		sessionEventSequenceControl.clear();
	}
	
	/**
	 * Commit  
	 * @throws PosException
	 */
	public void commit()
    throws PosException
    {
        // Clears the cache after commit so later numbers come from stored data.
        getCommitService().commit();
        resetSequenceControl();
    }
	
    /**
     * Rollback
     *
     */
    public void rollback()
    {
        // The numbers handed out since the last commit were not stored, so clearing the cache lets
        // the database decide the next one.
        getCommitService().rollback();
        resetSequenceControl();
    }
    
    /**
     * Get a suitable CommitService
     * 
     * @return
     * 		The commit service
     */
    protected ICommit getCommitService()
    {
        // Looked up once and then cached. If the lookup fails, the error is logged and null is
        // returned, so commit or rollback then throws NullPointerException. The next call tries
        // the lookup again.
        if(commitService == null)
        {
            serviceManager = ServiceManagerFactory.findServiceManager(InstanceThread.currentInstance());

            try 
            {
				commitService = (ICommit)serviceManager.getServiceObject("Commit");
			}
            catch (PosException ex) 
            {
				log.logError("SessionEventSupport.getCommitService", ex);
			}
        }
        
        return commitService;
    }
    
	/**
	 * Get the last SessionEvent for a particular operator or till
	 *  
	 * @param operator
	 * 		The operator
	 * @param till
	 * 		The till
	 * @return
	 * 		The Session Event or null if a session could not be found
	 * @throws NetworkException
	 */
	public ISessionEvent getLastReconciliationEvent(IOperator operator, ITill till)
	throws NetworkException
	{
		ISessionEvent lastReconciliationEvent = null;
		
		try
		{
			ISessionEvent[] events = null;
			
			// Tills with operator accountability are searched by operator code (query 2), others
			// by till number (query 3).
			if (till.getOperatorAccountability())
				events = sessionEventLookup.fetchQuery(new QQuery(2, operator.getOperatorCode()));
			else
				events = sessionEventLookup.fetchQuery(new QQuery(3, till.getTillNumber()));
			
			// Only a single match is returned. No match or several matches give null.
			if (events.length == 1)
				lastReconciliationEvent = events[0];
		}
		catch (PosException pe)
		{
			// Network errors are passed to the caller. Other PosExceptions are logged and null is
			// returned.
			if (pe instanceof NetworkException)
				throw (NetworkException) pe;
			
			log.logError("SessionEventSupport.getLastReconciliationEvent", pe);
		}
		
		return lastReconciliationEvent;
	}
}
