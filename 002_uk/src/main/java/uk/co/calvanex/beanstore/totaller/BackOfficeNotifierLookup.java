package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Creates back office messages through the update manager.
 * 
 */
public class BackOfficeNotifierLookup extends ContextComponent implements IBackOfficeNotifierLookup
{
   private static final BigDecimal ZERO = new BigDecimal("0");
   private static final BigDecimal ONE = new BigDecimal("1");


   private static final ILogHandler log = IDebug.debug.getLogHandler(BackOfficeNotifierLookup.class.getName());
   
   /**
    * Construct this notifier lookup with the given context.
    * 
    * @param context
    *           The context.
    */
   public BackOfficeNotifierLookup(Context context)
   {
      super(context);
   }
   
   /**
    * Queues a message for the given transaction line, if messaging is in use.
    * 
    * @param trans The transaction.
    * @param line The transaction line.
    * @param messageType The type of message.
    */
   public void createMessage(ITransaction trans, ISalesLine line, int messageType) throws SQLException
   {
      IUpdateManager updateManager = getContext().getUpdateManager();
      // When messaging is not in use, the message is dropped rather than queued, so callers need
      // not check first.
      if (!updateManager.isMessagingInUse())
      {
         return;
      }
      // Each call queues one new ServerMessage, and nothing here merges repeats of the same type
      // for a line.
      ServerMessage message = new ServerMessage(trans, line, messageType);
      updateManager.addMessage(message);
   }

}
