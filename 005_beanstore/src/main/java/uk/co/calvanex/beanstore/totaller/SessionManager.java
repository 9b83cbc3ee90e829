package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.HashMap;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Base implementation of the ISessionManager interface
 *
 */
public class SessionManager extends ContextComponent implements ISessionManager
{
	/**
	 * Shared by every instance; only used to obtain the handler for this class.
	 */
	protected static final ILogHandler log = IDebug.debug
			.getLogHandler(SessionManager.class.getName());

	/* Do we keep cached sessions across resets? */
	private static final boolean constantSessions = 
		ConfigManager.getBoolean("uk.co.calvanex.beanstore.totaller.constantsessions");

	/* the session cache */
	private HashMap cache = new HashMap();

	/**
	 * Constructor
	 */
	public SessionManager(Context context)
	{
		super(context);
	}

	/**
	 * returns a session object for the given transaction
 	 */
	public ISession getSession(ITransaction tran, boolean create)
		throws SQLException
	{
		// The cache key depends on whether the store is operator accountable. A cached session
		// with status 3 (ended) is never returned; when create is true it is replaced by a new
		// one.
		ISessionLookup lookup = getContext().getSessionLookup();
		IStoreManager storeManager = getContext().getStoreManager();

		// get the store
		IStore store = storeManager.getStore(tran.getCompanyCode(), tran.getStoreCode());

		// search for session on payload
		String cacheKey = getCacheKey(store, tran);
		// A lookup that returns null is still put in the cache, so the next call finds null and
		// fetches again.
		ISession session = (ISession)cache.get(cacheKey);
		
		// session not in cache
		if (session == null) 
		{
			// get session based on the session constants
			if(store.isOperatorAccountable())
			{
				// operator accountable, get the one, current session against this operator
				session = lookup.fetchByOperator(
					tran.getStoreCode(), tran.getOperatorCode(), tran.getCompanyCode());
			} 
			else 
			{
				// non operator accountable, get the one, current session against this terminal
				session = lookup.fetchByTill(
					tran.getStoreCode(), tran.getTillId(), tran.getCompanyCode());
			}

			// add session to cache
			cache.put(cacheKey, session);
		}
		else if(session.getStatus() == 3) 
		{
			// the cached session has ended, so discard it
			session = null;
		} 
		
		// do we want a to create a new one?
		if(session == null && create){
			// need to create a new session for this operator
			session = newSession(tran, store);
			
			if(session != null) { 
				// add session to cache
				cache.put(cacheKey, session);
			}
		}
		
		return session;
	}

	/**
	 * Operator-accountable stores key by store and operator, others by store and till; the unused
	 * part becomes the text "null". A null operator code is rejected for operator-accountable
	 * stores, since every operator would otherwise share one key.
	 */
	private String getCacheKey(IStore store, ITransaction tran) throws SQLException
	{
		String cacheKey;
		
		// get session based on the session constants
		if(store.isOperatorAccountable())
		{
			if(tran.getOperatorCode() == null){
				throw new SQLException("Transaction has null operatorCode when store is operator accountable");		
			}
			
			// operator accountable
			cacheKey = makeKey(tran.getStoreCode(), null, tran.getOperatorCode());
		} 
		else 
		{
			// non operator accountable
			cacheKey = makeKey(tran.getStoreCode(), tran.getTillId(), null);
		}
		
		return cacheKey;
	}

	/**
	 * Returns a safe session object for the given transaction
 	 */
	public ISession getSafeSession(ITransaction tran, String eventType) throws SQLException
	{
		// Safe sessions are cached per store and event type, with "SAFE" plus the event type in
		// the till slot, e.g. "KEY_S1_SAFEF_null" for event type F. Only found sessions are
		// cached, so a miss is fetched again on every call.
		String key = makeKey(tran.getStoreCode(), "SAFE" + eventType, null);
		ISession session = (ISession)cache.get(key);
		
		if(session == null){
			session = getContext().getSessionLookup().fetchSafeSessionByEvent(tran.getStoreCode(),
				tran.getCompanyCode(), tran.getOperatorCode(), tran.getTradingDate(), 
				tran.getStartTime(), eventType);

			if(session != null) { 
				// add session to cache
				cache.put(key, session);
			}
		} 
		
		return session;
	}

	/**
	 * returns a new session object for the given session payload - if the session 
	 * exists in cache already, we'll discard the old one and use this new one.
 	 */
	public ISession getNewSession(ITransaction tran) throws SQLException
	{
		// Always creates a session, even if one is cached, and overwrites the cached entry.
		IStoreManager storeManager = getContext().getStoreManager();

		// get the store
		IStore store = storeManager.getStore(tran.getCompanyCode(), tran.getStoreCode());

		// create new session
		ISession session = newSession(tran, store);	
		
		// replace in cache
		cache.put(getCacheKey(store, tran), session);
		
		return session;
	}
	
	/**
	 * returns the dormant session object for the given transaction.
	 * We are not interested in any other status than dormant (0).
 	 */
	public ISession getDormantSession(ITransaction tran) throws SQLException
	{
		ISessionLookup lookup = getContext().getSessionLookup();
		IStoreManager storeManager = getContext().getStoreManager();

		// get the store
		IStore store = storeManager.getStore(tran.getCompanyCode(), tran.getStoreCode());

		// search for session on payload
		String cacheKey = getCacheKey(store, tran);
		ISession session = (ISession)cache.get(cacheKey);
		
		// A cached session is reused only while its status is 0 (dormant); otherwise the lookup is
		// asked for a dormant one. When none is found the old cache entry is left in place.
		if(session == null || session.getStatus() != 0){ 
			// get session based on the session constants
			if(store.isOperatorAccountable()){
				// operator accountable, get the one, current session against this operator
				session = lookup.fetchByOperatorAndStatus(tran.getStoreCode(), 
					tran.getOperatorCode(), tran.getCompanyCode(), 0);
			} else {
				// non operator accountable, get the one, current session against this terminal
				session = lookup.fetchByTillAndStatus(tran.getStoreCode(), tran.getTillId(), 
					tran.getCompanyCode(), 0);
			}

			if(session != null){
				// add session to cache
				cache.put(cacheKey, session);
			}
		}
		
		return session;
	}

	/**
	 * returns the ended session object for the given transaction.
	 * We are not interested in any other status than ended (3).
	 */
	public ISession getEndedSession(ITransaction tran) throws SQLException
	{
		ISessionLookup lookup = getContext().getSessionLookup();
		IStoreManager storeManager = getContext().getStoreManager();

		// get the store
		IStore store = storeManager.getStore(tran.getCompanyCode(), tran.getStoreCode());
		
		// search for session on payload
		String cacheKey = getCacheKey(store, tran);
		ISession session = (ISession)cache.get(cacheKey);
		
		// Works like getDormantSession for status 3 (ended), but a failed lookup removes the cache
		// entry, so the next getSession call fetches afresh.
		if(session == null || session.getStatus() != 3){ 
			// get session based on the session constants
			if(store.isOperatorAccountable()){
				// operator accountable, get the ended session against this operator
				session = lookup.fetchByOperatorAndStatus(
					tran.getStoreCode(), tran.getOperatorCode(), tran.getCompanyCode(), 
					3);
			} else {
				// non operator accountable, get the ended session against this terminal
				session = lookup.fetchByTillAndStatus(
					tran.getStoreCode(), tran.getTillId(), tran.getCompanyCode(), 
					3);
			}
			
			if(session != null){
				// add session to cache
				cache.put(cacheKey, session);
			} else {
				// no session ended for this operator or till 
				cache.remove(cacheKey);
			}
		}
		
		return session;
	}

	/**
	 * normalise the key, this key is used for the session cache
	 * @param storeCode
	 * @param tillId
	 * @param operatorCode
	 * @return
	 */
	private String makeKey(String storeCode, String tillId, String operatorCode)
	{
		// Example: store S1, till T2, no operator gives "KEY_S1_T2_null"; store S1, operator OP7
		// with no till gives "KEY_S1_null_OP7".
		return "KEY_" + storeCode + "_" + tillId + "_" + operatorCode;
	}

	/**
	 * Create new session for a transaction.
	 * @param tran
	 * @return
	 */
	private ISession newSession(ITransaction tran, IStore store) throws SQLException
	{
		// create new session
		ISessionLookup lookup = getContext().getSessionLookup();
		// The session is created before the previous declaration is looked up because that lookup
		// takes the new session's id.
		ISession session = lookup.create(
			tran.getCompanyCode(), tran.getStoreCode(), tran.getOperatorCode(), 
			tran.getTillId(), tran.getTradingDate(), tran.getStartTime(), false);
		
		// Float carry-forward runs only for stores whose sessions are created automatically, and
		// only when a previous declaration exists.
		if(store.isSessionCreationAuto()) {
			ISessionMediaLookup sessionMediaLookup = getContext().getSessionMediaLookup();
			// locate previous session
			ISessionMedia sessionMedia = sessionMediaLookup.getPreviousSessionDeclaration(
				session.getStoreCode(), session.getCompanyCode(), 
				tran.getTillId(), session.getSessionId());

			if(sessionMedia != null) {
				// create transfer from the safe session; as for a float, none fails the
				// transaction before anything is booked
				ISession safeSession = getSafeSession(tran, "F");
				if(safeSession == null) {
					throw new SQLException("No SAFE Session exists for " + tran);
				}

				// we have a previous session - carry forward float to this session
				ISessionEvent event = session.getNewEvent(
					"F", tran.getStartTime(), tran.getOperatorCode());
				// The previous declared amount is booked as a float event (F) on the new session
				// and added to its running total.
				sessionMediaLookup.create(
					event, sessionMedia.getMediaTypeId(), sessionMedia.getPaymentId(), 
					sessionMedia.getMediaTypeConstant(), sessionMedia.getPaymentConstant(),
					sessionMedia.getAmount(), BigDecimal.ZERO, 
					sessionMedia.getLegalTenderCode());
				event.updateRunningTotal(
					sessionMedia.getPaymentId(), sessionMedia.getAmount());
				
				// carry to till forward from safe to cover above
				event = safeSession.getNewEvent(
					"T", tran.getStartTime(), tran.getOperatorCode());
				// The same amount, negated, is booked as a transfer event (T) on the safe session,
				// so the two entries net to zero; e.g. a 100.00 float gives +100.00 on the till
				// session and -100.00 on the safe session. The running total is updated only for
				// the till event.
				sessionMediaLookup.create(
					event, sessionMedia.getMediaTypeId(), sessionMedia.getPaymentId(), 
					sessionMedia.getMediaTypeConstant(), sessionMedia.getPaymentConstant(),
					sessionMedia.getAmount().negate(), BigDecimal.ZERO, 
					sessionMedia.getLegalTenderCode());
			}
		}
		
		return session;
	}

	/**
	 * Reset the component.
	 */
	protected void reset() throws SQLException
	{
		super.reset();
		
		// clear the cache
		if(!constantSessions) {
			// With the constantsessions setting on, cached sessions outlive resets, including
			// ended ones; getSession still skips those with status 3.
			cache.clear();
		}
	}

}
