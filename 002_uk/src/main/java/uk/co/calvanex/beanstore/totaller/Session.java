/*
 * Holds one till session's in-memory state and writes each change through the session lookup so
 * the stored record keeps in step. That state covers ids, status, last transaction number, running
 * total and the next event number. Events are handed out by type from a per-session cache.
 * getEvent reuses a cached or stored event and creates one only when allowed, while getNewEvent
 * always creates a fresh event and replaces the cache entry for that type. Each created event
 * takes its sequence number from a counter seeded by the constructor.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class Session implements ISession {
  protected static final ILogHandler log = IDebug.debug.getLogHandler(Session.class.getName());
  private int sessionId;
  private String companyCode;
  private String storeCode;
  private String tillId;
  private String operatorCode;
  private int status;
  private int transactionNr;
  private ISessionLookup sessionLookup;
  /**
   * Keyed by event type only, so at most one event per type is held; a later getNewEvent of the
   * same type overwrites the entry.
   */
  private Hashtable eventCache = new Hashtable();
  private int nextEventNr;
  /**
   * Fixed at construction; setStatus never touches it, so callers can still see the status the
   * session was loaded with.
   */
  private final int originalStatus;
  /**
   * May start as null; updateRunningTotal then treats it as zero.
   */
  private BigDecimal runningTotal;
  
  public Session(ISessionLookup sessionLookup,
		 int sessionId,
		 String companyCode,
		 String storeCode,
		 String tillId,
		 String operatorCode,
		 BigDecimal runningTotal,
		 int status,
		 int transactionNr,
		 int nextEventNr) {
    this.sessionId = sessionId;
    this.companyCode = companyCode;
    this.storeCode = storeCode;
    this.tillId = tillId;
    this.operatorCode = operatorCode;
    this.runningTotal = runningTotal;
    this.status = status;
    this.transactionNr = transactionNr;
    this.nextEventNr = nextEventNr;
    this.sessionLookup = sessionLookup;
    originalStatus = status;
  }

  public int getSessionId() {
    return sessionId;
  }

  public String getCompanyCode() {
    return companyCode;
  }

  public String getStoreCode() {
    return storeCode;
  }

  public int getStatus() {
    return status;
  }

  /**
   * The field is assigned before the lookup call, so it already holds the new value if that call
   * throws.
   */
  public void setStatus(int status)
    throws SQLException {
    this.status = status;
    sessionLookup.setStatus(this,status);
  }

  public void update(int txnNr,String tillId)
    throws SQLException {
    // We require just the one record for a session, which will
    // record the most recent till used for the date, and the last
    // transaction for the day. Transactions are read in ascending
    // sequence order, so only if the supplied transaction number is
    // greater than the last is the session record updated.
    // For an Operator Accountable store the record is updated on
    // every transaction.

    IStoreLookup stLu = sessionLookup.getContext().getStoreLookup();
    // The store is looked up on every call; if it is not found, only a warning is logged and
    // neither the till nor the transaction number changes.
    IStore store = stLu.fetchByStoreCode(companyCode,storeCode);
    if(store!=null){
      // Example: with transactionNr 40, txnNr 41 is taken and 39 is ignored; for an
      // operator-accountable store 39 is also taken, so the number can go backwards.
      if(txnNr>transactionNr || store.isOperatorAccountable()) {
        this.tillId = tillId;
        transactionNr = txnNr;
        sessionLookup.setTxnNumber(this,txnNr);
        // If store is Operator Accountable, set the till in session record
        if(store.isOperatorAccountable()){
          // Only operator-accountable stores persist the till id; for other stores only the
          // in-memory tillId changes.
          sessionLookup.setTillId(this,tillId);
         }

      }
    }
    else{

      log.logWarn("Company '"+companyCode+"' Store '"+storeCode+"' not found");
    }
  }

  private int nextEventNr() {
    // Post-increment returns the current value, then advances it; starting from 5, the first event
    // gets 5 and the next gets 6.
    return nextEventNr++;
  }

  public ISessionEvent getEvent(String type,
				String time,
				String operator)
    throws SQLException {
    return getEvent(type,time,operator,null,null,null,null,true);
  }

  public ISessionEvent getEvent(String type,
				String time,
				String operator,
				boolean create)
    throws SQLException {
    return getEvent(type,time,operator,null,null,null,null,create);
  }

  public ISessionEvent getEvent
       (String type,String time,String operator,BigDecimal reasonTypeId,
       BigDecimal reasonId,String reasonTypeCode,String reasonCode)
       throws SQLException {
      return
      getEvent(type,time,operator,reasonTypeId,reasonId,reasonTypeCode,reasonCode,true);
    }


  /**
   * The cache is checked by type alone, so once an event of a type is cached, later calls get it
   * back even with different reason ids. The database fetch also matches on the reason type id and
   * reason id.
   */
  public ISessionEvent getEvent
       (String type,String time,String operator,BigDecimal reasonTypeId,
       BigDecimal reasonId,String reasonTypeCode,String reasonCode,boolean create)
       throws SQLException {

    ISessionEventLookup seLookup =
      sessionLookup.getContext().getSessionEventLookup();
    ISessionEvent se = (ISessionEvent)eventCache.get(type);
    if(se==null) {
      // Try to fetch this session event from database
      se = seLookup.fetchEvent(this,type,reasonTypeId,reasonId);
      if(se==null) {
        // On a miss with create false, no event number is used and nothing is cached.
        if(!create)
          return null;

        // Create a new session event if required
        se = seLookup.create
	  (this,nextEventNr(),type,time,operator,reasonTypeId,reasonId,reasonTypeCode,
	   reasonCode);
      }
      // Both fetched and newly created events are cached, so the database is asked at most once
      // per type until getNewEvent replaces the entry.
      eventCache.put(type,se);
    }
    return se;
  }

  // Resets the current Event
  public ISessionEvent getNewEvent(String type,
				   String time,
				   String operator)
    throws SQLException {
    ISessionEventLookup seLookup =
      sessionLookup.getContext().getSessionEventLookup();
    // A new event is always created here, even if one of this type is already cached or stored.
    ISessionEvent se = seLookup.create
      (this,nextEventNr(),type,time,operator);
    eventCache.put(type,se);
    return se;
  }


  public ISessionEvent getNewEvent
     (String type,String time,String operator,BigDecimal reasonTypeId,
     BigDecimal reasonId,String reasonTypeCode,String reasonCode) throws SQLException {

    ISessionEventLookup seLookup =
      sessionLookup.getContext().getSessionEventLookup();
    ISessionEvent se = seLookup.create
	(this,nextEventNr(),type,time,operator,reasonTypeId,reasonId,reasonTypeCode,
	 reasonCode);
    eventCache.put(type,se);
    return se;
  }


  public ISessionEvent getPickupEvent
     (String time, String operator, String eventType,int pickupNumber,
     BigDecimal reasonTypeId,BigDecimal reasonId,String reasonTypeCode,
     String reasonCode) throws SQLException {

    ISessionEventLookup seLookup =
      sessionLookup.getContext().getSessionEventLookup();
    // Pickup events are not put in the cache, so getEvent never returns them from it.
    ISessionEvent se = seLookup.createPendingPickup(this,nextEventNr(),eventType,
    time,operator,pickupNumber,reasonTypeId,reasonId,reasonTypeCode,reasonCode);
    return se;
  }


  public int getOriginalStatus() {
    return originalStatus;
  }

  /**
   * Example: with a null total and an amount of 12.50, the total becomes 12.50 and is written
   * through the lookup straight away.
   */
  public void updateRunningTotal(BigDecimal amount)
    throws SQLException {
    if(runningTotal==null)
      runningTotal = BigDecimal.ZERO;
    runningTotal = runningTotal.add(amount);
    sessionLookup.setRunningTotal(this,runningTotal);
  }
}
