package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * This is the base class for sub-totalers which operate on the cash session
 * level.
 * 
 */
public abstract class BaseSessionTotaller implements ISubTotaller
{
   private static final ILogHandler log = IDebug.debug.getLogHandler(BaseSessionTotaller.class.getName());
   
   /** The context. */
   protected Context context;

   /**
    * Create a BaseSessionTotaller.
    * 
    * @param context The context.
    */
   public BaseSessionTotaller(Context context)
   {
      this.context = context;
   }

   /**
    * Process this transaction for cash session purposes.
    * 
    * @param tran The transaction.
    */
   public void process(ITransaction tran) throws SQLException
   {
      String storeCode = tran.getStoreCode();
      // Store and operator codes are required, and a missing one fails the whole transaction with
      // an SQLException.
      if (storeCode == null)
      {
         throw new SQLException("Null storeCode for transaction: " + tran);
      }

      String operatorCode = tran.getOperatorCode();
      if (operatorCode == null)
      {
         throw new SQLException("Null operatorCode for transaction: " + tran);
      }

      ISessionManager sessionManager = context.getSessionManager();
      // By default the session manager is asked with true; subclasses can override getSession to
      // look sessions up differently.
      ISession session = getSession(sessionManager, tran);
      if (session == null)
      {
         // Subclasses may choose to skip transactions that have no session; by default a missing
         // session is an error.
         if (ignoreNullSessions(tran))
         {
            return;
         }

         throw new SQLException("CASH_SESSION does not exist for " + tran);
      }

      // The order matters: the session is attached and updated, then events are set up before any
      // media line is processed, because processMediaLine uses those events.
      tran.setSession(session);
      processSession(tran, session);
      initializeEvents(tran, session);
      processMedia(tran, session);
   }

   /**
    * Gets the session for this transaction
    * @param sessionManager
    * @param tran the transaction
    * @return the session
    * @throws SQLException
    */
   protected ISession getSession(ISessionManager sessionManager, ITransaction tran) throws SQLException
   {
      return sessionManager.getSession(tran, true);
   }

   /**
    * @return true if transactions with a null session should be ignored by
    * totalers.
    */
   protected boolean ignoreNullSessions(ITransaction tran)
   {
      return false;
   }   

   /**
    * Called to initialize the session. The default implementation updates the
    * session with the transaction number and till.
    * 
    * @param tran The transaction to process.
    * @param session The cash session.
    */
   protected void processSession(ITransaction tran, ISession session) throws SQLException
   {
      Debug.assertThis(session != null);
      Debug.assertThis(tran != null);
      session.update(tran.getTxnNumber(), tran.getTillId());
   }

   /** 
    * Called to initialize events against this session. 
    * In the default implementation, nothing is done here.
    * 
    * @param tran The transaction to process.
    * @param session The cash session.
    */
   protected void initializeEvents(ITransaction tran, ISession session) throws SQLException
   {
   }

   /**
    * Processes all media lines for this transaction.
    * 
    * @param tran The transaction to process.
    * @param session The cash session.
    */
   protected void processMedia(ITransaction tran, ISession session) throws SQLException
   {
      IMediaLine[] ml = tran.getMediaLines();
      for (int i = 0; i < ml.length; i++)
      {
         processMediaLine(tran, session, ml[i]);
      }
   }

   /**
    * Process a single media line.
    * The default implementation does nothing.
    * 
    * @param tran The transaction.
    * @param session The cash session.
    * @param ml The line to process.
    */
   protected void processMediaLine(ITransaction tran, ISession session, IMediaLine ml) throws SQLException
   {
   }
}
