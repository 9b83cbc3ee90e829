package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Notifies the back office of merchandise movements.
 * 
 */
public class BackOfficeNotifier implements IPluginTotaller
{
   private static final ILogHandler log = IDebug.debug.getLogHandler(BackOfficeNotifier.class.getName());

   private ITotalManager totalManager;

   IBackOfficeNotifierLookup lookup;

   /**
    * Constructor.
    */
   public BackOfficeNotifier()
   {
   }


   /**
    * Construct this notifier with the given context.
    * 
    * @param context The context.
    */
   public BackOfficeNotifier(Context context)
   {
      // This constructor takes the lookup from the context, while initialise builds a new
      // BackOfficeNotifierLookup, so the lookup used depends on how the notifier was set up.
      totalManager = context.getTotalManager();
      lookup = context.getBackOfficeNotifierLookup();
   }



   /*
    * (non-Javadoc)
    * 
    * @see
    * uk.co.calvanex.beanstore.totaller.IPluginTotaller#initialise(uk.co.calvanex
    * .beanstore.totaller.Context)
    */
   public void initialise(Context context)
   {
      totalManager = context.getTotalManager();
      // Replaces any lookup given by the context constructor, so after initialise every message
      // goes through BackOfficeNotifierLookup.
      lookup = new BackOfficeNotifierLookup(context);
   }




   /* (non-Javadoc)
    * @see uk.co.calvanex.beanstore.totaller.IPluginTotaller#process(uk.co.calvanex.beanstore.totaller.ITransaction)
    */
   public void process(ITransaction tran) throws SQLException
   {
      // Types 3, 42 and 20 share sale handling, and each line is routed by its own refund flag, so
      // refund lines inside a sale raise refund messages.
      if (tran.getTxnType() == 3 || tran.getTxnType() == 42
            || tran.getTxnType() == 20)
      {
         checkSalesTransaction(tran);
         ISalesLine lines[] = tran.getSalesLines();
         for (int i = 0; i < lines.length; i++)
         {
            if (lines[i].getLineRefund())
            {
               checkRefundLine(tran, lines[i]);
            }
            else
            {
               checkSaleLine(tran, lines[i]);
            }
         }
      }


      else if (tran.getTxnType() == 4)
      {
         // For type 4 every line is treated as a refund, whatever its own refund flag says.
         checkRefundTransaction(tran);
         ISalesLine lines[] = tran.getSalesLines();
         for (int i = 0; i < lines.length; i++)
         {
            checkRefundLine(tran, lines[i]);
         }
      }

      else if (tran.getTxnType() == 27)
      {
         // Type 27 lines can only raise location messages. Any type not listed here raises no
         // messages at all.
         checkCalibrationTransaction(tran);
         ISalesLine lines[] = tran.getSalesLines();
         for (int i = 0; i < lines.length; i++)
         {
            checkCalibrationLine(tran, lines[i]);
         }
      }
   }

   /**
    * Hook for checking a refund transaction. Currently does nothing.
    * 
    * @param tran The transaction.
    */
   protected void checkRefundTransaction(ITransaction tran) throws SQLException
   {
      if (tran.getVoided())
      {

      }


      if (!tran.getVoided())
      {

      }
   }

   /**
    * Creates back office messages for a refund line.
    * 
    * @param tran The transaction.
    * @param line The transaction line.
    */
   protected void checkRefundLine(ITransaction tran, ISalesLine line) throws SQLException
   {

      // has this refund changed the repair status
      if (!tran.getVoided() && !line.getVoided())
      {
         // The null check comes before unboxing. Types 1, 2 and 5 are checked independently, so
         // one line can raise several messages.
         if (line.getProductStatus() != null && line.getProductStatus().intValue() == 10)
         {
            // changing status to repair
            lookup.createMessage(tran, line, 1);
         }

         // this is a cross ref!
         if (line.getProdId() != null)
         {
            // Unlike checkSaleLine, refund lines raise type 2 for any line type, including 46.
            lookup.createMessage(tran, line, 2);
         }

         // warranty changes
         if (line.getDwProductGroupLvl1Code() == null && line.getLevel5() != null)
         {
            lookup.createMessage(tran, line, 5);
         }
      }

      if (!tran.getVoided() && line.getVoided())
      {

      }

   }

   /**
    * Hook for checking a sales transaction. Currently does nothing.
    * 
    * @param tran The transaction.
    */
   protected void checkSalesTransaction(ITransaction tran) throws SQLException
   {
      if (tran.getVoided())
      {

      }

      if (!tran.getVoided())
      {

      }
   }

   /**
    * Creates back office messages for a sale line.
    * 
    * @param tran The transaction.
    * @param line The transaction line.
    */
   protected void checkSaleLine(ITransaction tran, ISalesLine line) throws SQLException
   {



      // has this sale changed the repair status or xref
      if (!tran.getVoided() && !line.getVoided())
      {
         // These checks need neither the transaction nor the line to be voided. When either is
         // voided, the block below raises type 3 only for an e-top-up with no reason code and a
         // response code that is null or other than 0 and 30.
         if (line.getProductStatus() != null && line.getProductStatus().intValue() == 10)
         {
            // changing status to repair
            lookup.createMessage(tran, line, 1);
         }

         // this is a cross ref! (XREF not SUB)
         if (line.getProdId() != null && line.getLineType() != 46)
         {
            lookup.createMessage(tran, line, 2);
         }

         // warranty changes
         if (line.getDwProductGroupLvl1Code() == null && line.getLevel5() != null)
         {
            lookup.createMessage(tran, line, 5);
         }
      }

      // has a voided etop up been actioned at till.
      if (tran.getVoided() || line.getVoided())
      {
         // the only time when WOR needs to be notified.
         if (line.getEtopUpId() != null
               && line.getReasonCode() == null
               && (line.getEtopUpResponseCode() == null || (line.getEtopUpResponseCode().intValue() != 0 && line.getEtopUpResponseCode()
                     .intValue() != 30)))
         {
            // an etop up has been voided and action has not been taken. Inform
            // WOR
            lookup.createMessage(tran, line, 3);
         }
      }



   }

   /**
    * Hook for checking a calibration transaction. Currently does nothing.
    * 
    * @param tran The transaction.
    */
   protected void checkCalibrationTransaction(ITransaction tran) throws SQLException
   {
      if (tran.getVoided())
      {

      }

      if (!tran.getVoided())
      {

      }
   }

   /**
    * Creates back office messages for a calibration line.
    * 
    * @param tran The transaction.
    * @param line The transaction line.
    */
   protected void checkCalibrationLine(ITransaction tran, ISalesLine line) throws SQLException
   {

      // All three conditions must hold, and only line type 47 raises message type 4.
      if (!tran.getVoided() && !line.getVoided() && line.getProdId() != null)
      {
         if (line.getLineType() == 47)
         {
            // changing location of merchandise
            lookup.createMessage(tran, line, 4);
         }
      }


   }
}
