/*
 * Sends each transaction that is not voided to one of seven session totallers, chosen by its
 * numeric type. The constructor builds all seven once around the same context, and they are reused
 * for every call. Types without a case are only logged, so no session data changes for them. Every
 * branch logs at info level before delegating.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class SessionTotaller implements ITotaller
{
 
  private static final ILogHandler log = IDebug.debug.getLogHandler(SessionTotaller.class.getName());
  
  private SessionFloatTotaller floatTotaller;
  private SessionLogonLogoffTotaller logonTotaller;
  private SessionSaleTotaller saleTotaller;
  private SessionMediaMovementTotaller mediaMoveTotaller;
  private SessionPickupTotaller pickupTotaller;
  private SessionEndTotaller endTotaller;
  private SessionReopenTotaller reopenTotaller;
  
  public SessionTotaller(Context context)
  {
    floatTotaller = new SessionFloatTotaller(context);
    logonTotaller = new SessionLogonLogoffTotaller(context);
    saleTotaller = new SessionSaleTotaller(context);
    mediaMoveTotaller = new SessionMediaMovementTotaller(context);
    pickupTotaller = new SessionPickupTotaller(context);
    endTotaller = new SessionEndTotaller(context);
    reopenTotaller = new SessionReopenTotaller(context);
  }

  public void process(ITransaction tran)
  throws SQLException
  {
    // A voided transaction leaves no session totals at all, whatever its type.
    if(tran.getVoided())
      return;
    
    switch(tran.getTxnType())
    {
      case 1  :
      case 2  :
      case 52 :
    	if(log.isLogInfoEnabled())log.logInfo("Totalling logons",null);
        logonTotaller.process(tran);
        break;

      case 3  :
      case 4  :
      // Types 20 and 22 go to the sale totaller, which counts their quantity-reconciled media as
      // -1.
      case 20 :
      case 22 :
      case 34 :
    	if(log.isLogInfoEnabled())log.logInfo("Totalling sales",null);
        saleTotaller.process(tran);
        break;

      case 8  :
      case 10 :
      case 21 : 
      case 77 : 
    	if(log.isLogInfoEnabled())log.logInfo("Totalling media movements",null);
        mediaMoveTotaller.process(tran);
        break;
        
      case 9:
    	if(log.isLogInfoEnabled())log.logInfo("Totalling floats",null);
          floatTotaller.process(tran);
          break;
          
      case 25  :
    	if(log.isLogInfoEnabled())log.logInfo("Totalling pickup",null);
        pickupTotaller.process(tran);
        break;
        
      case 53:
    	if(log.isLogInfoEnabled())log.logInfo("Totalling end session",null);
        endTotaller.process(tran);
        break;

      case 63:
    	if(log.isLogInfoEnabled())log.logInfo("Totalling reopen session",null);
        reopenTotaller.process(tran);
        break;

        // An unhandled type is not an error; it only produces an info log entry.
        default:
          if(log.isLogInfoEnabled())log.logInfo("Session totaller doesn't process transaction type="+tran.getTxnType(),null);
          break;
    }
  }
  
}
