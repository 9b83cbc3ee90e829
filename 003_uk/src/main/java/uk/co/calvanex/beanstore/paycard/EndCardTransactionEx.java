package uk.co.calvanex.beanstore.paycard;

import java.util.Hashtable;

import uk.co.calvanex.beanstore.cardProcessing.ITenderPayCard;
import uk.co.calvanex.beanstore.posbase.DataWrapper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IOLAReferenceNumberSupport;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * This is an extension to the standard EndCardTransaction class.
* <p>
 * <b>Configuration Properties:</b>
 * <ul>
 * Refer to <code>EndCardTransaction</code>
 * </ul>
 * <p>
 * See details of the superclass. Specific differences for this class are:
 * <ul>
 * <li>Insert a transactionNumber</li>
 * <li>Print the authorisation results when an authorisation code is present</li>
 * </ul>
 */

public class EndCardTransactionEx extends EndCardTransaction
  {
  protected IMessageBox messageBox = null;
  protected Hashtable cardData = null;
  protected IOLAReferenceNumberSupport referenceNumberSupport = null;
    
  public void initialize(IPosEngine posEngine) throws Exception {
	super.initialize(posEngine);
    // Fetched after the superclass is initialised. doInteraction uses it for every authorisation.
    referenceNumberSupport = (IOLAReferenceNumberSupport)posEngine.getSupportObject("OLAReferenceNumberSupport");
	  
	  
  }
  
  public int doInteraction(IInput data, ITransaction transaction) throws PosException
    {
    // Numbering and PS2000 data apply only to authorisation input. Other input goes straight to
    // the superclass.
    if (data!=null && (data instanceof IAuthorizationData))
      {
      IPayCardTransaction payTrans = ((IAuthorizationData)data).getCardTransaction();
      // The transaction number and the EFT sequence number both take the current reference number.
      payTrans.setTransactionNumber(new Integer(referenceNumberSupport.getCurrentReferenceNumber()));
      payTrans.setEFTSequenceNumber(new Integer(referenceNumberSupport.getCurrentReferenceNumber()));
      // The transaction must already hold a CardTender at this point.
      ITenderPayCard payCardTender = (ITenderPayCard)transaction.getValue("CardTender");
      payCardTender.setPs2000Data(((IAuthorizationData)data).getCardTransaction().getPs2000Data());
      // Unload the additionalAuthData from the transaction
      if (transaction!=null) transaction.setValue("additionalAuthData", null);
      }
    // The numbers and PS2000 data are set before this call so the superclass sees them.
    int returnValue = super.doInteraction(data, transaction);
    if (data instanceof IAuthorizationData)
      {
      IAuthorizationData authData = (IAuthorizationData)data;
      String code = authData.getCardTransaction().getAuthorizationCode();
      String message = authData.getCardTransaction().getAuthorizationMessage();
      // Blank or whitespace-only codes print nothing. Otherwise the code and message go to the EJ
      // device.
      if (code != null && !code.trim().equals("")){
      	posEngine.printSelectedDevices("AuthResults", new DataWrapper(code, message), false, "EJ");
      }
      }
    return returnValue;
    }

  /**
   * Displays the authorisation result message
   * @param transaction The current transaction
   * @param reversal Whether this is a reversal
   */
  protected void resultMessage(ITransaction transaction, boolean reversal) throws PosException
    {
    // The message box is looked up once and then reused. If the lookup fails, this is logged and
    // no message is shown.
    if (this.messageBox == null) try { this.messageBox = (IMessageBox)this.posEngine.getSupportObject("AuditedMessageBox"); } catch(PosException pe) {this.log.logError(this.getName() + " No messageBox support", null); }
    if (this.messageBox!=null)
      {
      // Only result 0 shows a message. Other results show nothing here.
      switch(this.result)
        {
        case 0:
          this.messageBox.showMessage(this.translateMessage(this.message), null, "Result", 32);
          break;
        }

      }

    }




  }
