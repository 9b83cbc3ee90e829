package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

/**
 * Base type for session totalers that either add or subtract media from a
 * session and apply the opposite to another session. It may also update
 * running totals for the cash session itself.
 */
public abstract class BaseSessionAdministrationTotaller extends BaseSessionTotaller
{
   /** The event for the session we are processing. */
   private ISessionEvent event;

   /** The (opposite) session to this one. */
   private ISession otherSession;

   /** The (opposite) event to this one. */
   private ISessionEvent otherEvent;

   /** The store in use. */
   protected IStore store;

   /**
    * If true, the default, media lines will be added to the session currently
    * being processed, if false they will be subtracted. The opposite session
    * (if any) will always do the opposite.
    */
   protected boolean addMediaToCurrentSession = true;

   /**
    * If true, the default, the running total will be updated, otherwise it
    * won't be.
    */
   protected boolean updateRunningTotal = true;

   /**
    * If true, the default, the opposite session will be updated.
    */
   protected boolean updateOtherSession = true;

   /**
    * Creates a new BaseSessionAdministrationTotaller.
    * 
    * @param context The context.
    */
   public BaseSessionAdministrationTotaller(Context context)
   {
      super(context);
   }

   /**
    * Get the opposite session to this one, or null if none exists.
    * 
    * @param sessionManager The session manager in use.
    * @param tran The current transaction.
    * @param session The current session.
    * @return the opposite session to this one or null.
    * @throws SQLException
    */
   protected abstract ISession getOtherSession(ISessionManager sessionManager, ITransaction tran, ISession session) throws SQLException;

   /**
    * Get the session event for the session currently being processed.
    * 
    * @param session The session for this operator.
    * @param tran The current transaction.
    * @return the session event.
    * @throws SQLException
    */
   protected abstract ISessionEvent getSessionEvent(ISession session, ITransaction tran) throws SQLException;

   /**
    * Get the (opposite) session event for the session opposite that being
    * processed.
    * 
    * @param session The session for the other operator.
    * @param tran The current transaction.
    * @return the session event.
    * @throws SQLException
    */
   protected abstract ISessionEvent getOtherSessionEvent(ISession session, ITransaction tran) throws SQLException;

   @Override
   protected final void processSession(ITransaction tran, ISession session) throws SQLException
   {
      // The base session update runs first. store and otherSession are then set here, because
      // process calls initializeEvents after this method and relies on them.
      super.processSession(tran, session);

      store = context.getStoreLookup().fetchByStoreCode(tran.getCompanyCode(), tran.getStoreCode());

      ISessionManager sessionManager = context.getSessionManager();
      // The other session is fetched even when updateOtherSession is false, so its event can still
      // receive the opposite media.
      otherSession = getOtherSession(sessionManager, tran, session);
      if (updateOtherSession)
      {
         if (null != otherSession)
         {
            otherSession.update(tran.getTxnNumber(), tran.getTillId());
         }
      }
   }

   @Override
   protected void initializeEvents(ITransaction tran, ISession session) throws SQLException
   {
      event = getSessionEvent(session, tran);

      otherEvent = null;
      if (otherSession != null)
      {
         otherEvent = getOtherSessionEvent(otherSession, tran);
      }
   }

   @Override
   protected final void processMediaLine(ITransaction tran, ISession session, IMediaLine ml) throws SQLException
   {
      // Each media line moves one way on this session and the opposite way on the other. Adding 10
      // here subtracts 10 there. The other session's running total is never updated.
      if (addMediaToCurrentSession)
      {
         event.addMedia(ml, 0, updateRunningTotal);

         if (otherEvent != null)
         {
            otherEvent.subtractMedia(ml, 0, false);
         }
      }
      else
      {
         event.subtractMedia(ml, 0, updateRunningTotal);

         if (otherEvent != null)
         {
            otherEvent.addMedia(ml, 0, false);
         }
      }
   }
}
