package uk.co.calvanex.beanstore.paycard;

import com.cytelin.v21.beanstore.cashback.ITenderCashback;

import uk.co.calvanex.beanstore.cardProcessing.IPayCardDetails;
import uk.co.calvanex.beanstore.cardProcessing.ITenderPayCard;
import uk.co.calvanex.beanstore.iccpaycard.ICCTenderPayCard;
import uk.co.calvanex.beanstore.posbase.BasicTender;
import uk.co.calvanex.beanstore.tranbase.ITenderChange;
import uk.co.calvanex.beanstore.tranbase.ITransLineVoid;
import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleCommon;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.factory2.CurrencyManagerFactory;
import uk.co.calvanex.system.factory2.FormatManagerFactory;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.LanguageManagerFactory;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.system.iface2.ICurrencyManager;
import uk.co.calvanex.system.iface2.IFormatManager;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.ILanguageManager;
import uk.co.calvanex.util.ScaledNumber;

/**
 * A control object for generic card validation.
 * It encapsulates the result of the card validation process
 *
 */


public class EndCardTransaction extends BasicTender
{
  // Access point for when transaction had been declined or not yet authorized
  private String cardTransactionDeclinedAccessPoint = "CardTransactionDeclined";
  private String cardTransactionDeclinedPrompt = "CardTransactionDeclinedPrompt";
  private String cardTransactionDeclinedAuditInfo = "CardTransactionDeclinedAuditInfo";
  private String callSupervisorMessage = "CallSupervisor";
  private String NoCardDetailsAuditString = "Unable to determine card details";
  static final int MSR_FALLBACK   = 3;
  
  // This member can be used for character display to the user
  private IMessageBox messageBox;
  private ITenderCashback    cashbackTender;
  private ITenderPayCard     payCardTender;
  protected IMessageSupport messageSupport;
  protected String postReceiptMessage = "PostReceipt";
  protected String message = "no message";
  protected String code = "no code";
  protected boolean       imprintCard = false;
  protected int           result = 0;
  protected boolean       online = false;
  protected boolean       reversal = false;
  protected boolean       refund = false;
  protected int           authorized = 0;
  protected int           signatureStatus = 2;
  protected int           voidReason = 0;
  
  protected ICurrency  cashBackAmount = null;
	protected String voidReasonMessage  = "CardVoidReason";
  protected IEFTPrinting eftprintingSupport;
  protected String eftPrinting = "EFTPrinting";
  private String cardTransactionSuspended = "CardTransactionSuspended";
  private String userCancelled = "UserCancelled";
  private String forcedRefundFailed = "ForcedRefundFailed";
  private String forcedSaleFailed = "ForcedSaleFailed";
  
  protected IPayCardDetails cardDetails;
  private ITenderChange  changeLine;
  protected ICardAuthorization  authSupport;
  protected String cardAuthorization = "CardAuthorization";
  
  // CurrencyManager via ManagerFactory
  ICurrencyManager mgrCurrency;

  /**************************************************************
 	* method to ensure no or correct card type is read
 	* 
 	* @throws PosException 
 	* will return true unless overridden first.
 	***************************************************************/
	protected boolean checkMedia() throws PosException
	{
		// The default accepts any media. Subclasses restrict it by overriding this method.
		return true;
	}

  /**************************************************************
  * method to initialise values before use by instances
  * 
  * @param IPosEngine
  * 
  * @throws Exception 
  ****************************************************************/

  @Override
  public void initialize(IPosEngine posEngine)
    throws Exception
  {
    // Both support objects are fetched before super.initialize. setEftPrinting only takes effect
    // if it is called before initialize.
    this.eftprintingSupport = (IEFTPrinting)posEngine.getSupportObject(eftPrinting);
    this.authSupport = (ICardAuthorization) posEngine.getSupportObject(cardAuthorization);
    super.initialize(posEngine);
  }

  /**
  *
  *Main transaction logic
  *The valid return values are:
  * 0 - Continue tender
  * 1 - End tender
  * 2 - Suspend  
  * 3 - Exit
  *@param data
  *@param transaction
  *@return 
  *@throws PosException 
  */
    
  @Override
  public int doInteraction(IInput data, ITransaction transaction)
    throws PosException
  {
    boolean printEFT = true;
    int sequenceNumber = 0;
    boolean suspended = false;
    String settlementData = null;
    
    try
    {
      if (!(transaction instanceof ITransactionSaleCommon))
      {
        log.logError(getName() + " <doInteraction> Not a suitable transaction " +
          transaction.getClass().getName(), null);
        throw new PosException("InvalidTransactionTypeNotTransactionSale");
      }
      // currentTransaction must be set before super.doInteraction runs. createAmount,
      // warnExcessChange, addMediaLineToTransaction and the receipt printing all read it.
      currentTransaction = (ITransactionSaleCommon) transaction;

	//first extract result, authorization message and authorization code
     message = ((IAuthorizationData) data).getCardTransaction().getAuthorizationMessage();
      code = ((IAuthorizationData) data).getCardTransaction().getAuthorizationCode();
      // An empty authorization code becomes null, so the tender records no code instead of an
      // empty one.
      if(code != null && code.length() <= 0)
        code = null;
      result = ((IAuthorizationData) data).getCardTransaction().getResult();
      authorized = ((IAuthorizationData) data).getCardTransaction().getAuthorized();
      signatureStatus = ((IAuthorizationData) data).getCardTransaction().getSignatureStatus();
      voidReason = ((IAuthorizationData) data).getCardTransaction().getVoidReason();
      int  type = ((IAuthorizationData) data).getCardTransaction().getTransactionType();
      // Transaction types 4 and 5 both count as reversals, and 3 counts as a refund. Within this
      // class the refund field is only logged.
      reversal = (type == 4) ||
        (type == 5);
      refund = (type == 3);
      settlementData = ((IAuthorizationData) data).getCardTransaction().getSettlementData();
        
      // The sequence number source depends on the authorization support setting, either a local
      // transaction number or the EFT sequence number.
      if(authSupport.getUseLocalSequenceNumber())
        sequenceNumber = ((IAuthorizationData) data).getCardTransaction().getTransactionNumber();
      else
        sequenceNumber = ((IAuthorizationData) data).getCardTransaction().getEFTSequenceNumber();

      if(log.isLogTraceEnabled())
      {
        log.logTrace(getName() + " <doInteraction> " +
                    "Result " + result + " message " + message + " code " + code +
                    " online " + online + " authorized " + authorized +
                    " signature " + signatureStatus +
                    " sequenceNumber " + sequenceNumber, null);
      }
      // retrieve the card details from the transaction
      cardDetails = (IPayCardDetails) transaction.getValue("CardDetails");

      cashbackTender = (ITenderCashback) transaction.getValue("cardCashbackTenderline");
      
      // retrieve the card tender record from the transaction
      payCardTender = (ITenderPayCard) transaction.getValue("CardTender");

       // Check for paycard tender without media
      if (payCardTender.getMedia() == null)
      {
        // no media available for the card tender - abort
        postAbortedCardTransaction();
      }
      else
      {
        online = getAuthorizationMethod(((IAuthorizationData) data).getCardTransaction(), payCardTender);
        // Suspension is read from the same authorized value. Value 2 means suspended.
        suspended = ((IAuthorizationData) data).getCardTransaction().getAuthorized() == 2;

        // Cash back details are copied only for a normal sale. A forced refund or sale voids the
        // cash back line later instead.
        if(cashbackTender != null && !transaction.getBooleanValue("cardForcedRefund") &&
            !transaction.getBooleanValue("cardForcedSale"))
        {
          cashbackTender.setAuthorisationCode(code);
          // Auth method is Integer.MIN_VALUE when authorized is 0, 1 when online, and 0 otherwise.
          // A suspended card overrides it with Integer.MIN_VALUE.
          cashbackTender.setAuthMethod(authorized == 0 ? -2147483648 : online ? 1 : 0);
          // Set card sequence number in tender record
          cashbackTender.setEftSequenceNumber(sequenceNumber);
          cashbackTender.setTerminalID(((IAuthorizationData) data).getCardTransaction().getTerminalID());
          cashbackTender.setMerchantID(((IAuthorizationData) data).getCardTransaction().getMerchantID());
          // Set Cardholder Verification method in tender record
          cashbackTender.setCVM(((IAuthorizationData) data).getCardTransaction().getCVM());
          if(suspended)
          {
            // Update transaction type in tender record
            cashbackTender.setAuthMethod(-2147483648);
            cashbackTender.setState(1);
          }
        }
        // Set authorisation code in tender record
        payCardTender.setAuthorisationCode(code);
        payCardTender.setAuthMethod(authorized == 0 ? -2147483648 : online ? 1 : 0);
        // Set card sequence number in tender record
        payCardTender.setEftSequenceNumber(sequenceNumber);
        payCardTender.setTerminalID(((IAuthorizationData) data).getCardTransaction().getTerminalID());
        payCardTender.setMerchantID(((IAuthorizationData) data).getCardTransaction().getMerchantID());
        // Set Cardholder Verification method in tender record
        if(payCardTender.getCVM() == 0)
          payCardTender.setCVM(((IAuthorizationData) data).getCardTransaction().getCVM());
        if(suspended)
        {
          // Update transaction type in tender record
          payCardTender.setAuthMethod(-2147483648);
          payCardTender.setState(1);
        }
        if(log.isLogTraceEnabled())
        {
          log.logTrace(getName() + " <doInteraction> " +
                       "payCardTender auth code " + payCardTender.getAuthorisationCode() +
                       " online " + payCardTender.getAuthMethod() + " eft number " +
                       payCardTender.getEftSequenceNumber() + " terminal ID " +
                       payCardTender.getTerminalID() + " merchant ID " +
                       payCardTender.getMerchantID() + " CVM " + payCardTender.getCVM());
        }
        
        // If the card is a smartcard and the status is authorised then
        // load the card specific information
        if ((authorized == 1 || authorized == 2) && payCardTender instanceof ICCTenderPayCard)
        {
          String iccData = ((IAuthorizationData) data).getCardTransaction().getIccData();
          ((ICCTenderPayCard) payCardTender).setIccData(iccData);
          // The Cryptogram data in the response to an authorization request or
          // financial request
          ((ICCTenderPayCard) payCardTender).setCryptogram(((IAuthorizationData) data).getCardTransaction().getCryptogramValue());
          // The Cryptogram information data in the response to an authorization request or
          // financial request
          ((ICCTenderPayCard) payCardTender).setCryptogramType(((IAuthorizationData) data).getCardTransaction().getCryptogramType());
          // The application label on the ICC card
          ((ICCTenderPayCard) payCardTender).setApplicationLabel(((IAuthorizationData) data).getCardTransaction().getApplicationLabel());
          if (log.isLogTraceEnabled())
          {
            log.logTrace("ICCData " + iccData);
            // The ICC Card Response Code for issuer
            log.logTrace("response code " + ((ICCTenderPayCard) payCardTender).getResponseCode());
            // The Application Cryptogram
            log.logTrace("cryptogram type " + ((ICCTenderPayCard) payCardTender).getCryptogramTransactionType());
            // The Terminal Transaction date
            log.logTrace("transaction date " + ((ICCTenderPayCard) payCardTender).getTerminalTransactionDate());
            // The Transaction Currency Code
            log.logTrace("currency code " + ((ICCTenderPayCard) payCardTender).getCurrencyCode());
            // The Terminal Country Code
            log.logTrace("country code " + ((ICCTenderPayCard) payCardTender).getCountryCode());
            // The Application cryptogram in the transmission format
            log.logTrace("cryptogram " + ((ICCTenderPayCard) payCardTender).getCryptogram());
            // The Application Interchange Profile
            log.logTrace("AIP " + ((ICCTenderPayCard) payCardTender).getAIP());
            // The Application Transaction Count
            log.logTrace("ATC " + ((ICCTenderPayCard) payCardTender).getATC());
            // The Unpredictable Number
            log.logTrace("unpredictable number " + ((ICCTenderPayCard) payCardTender).getUnpredictableNumber());
            // The Terminal Verification Results
            log.logTrace("TVR " + ((ICCTenderPayCard) payCardTender).getTVR());
            // The Issuer Application Data
            log.logTrace("IAD " + ((ICCTenderPayCard) payCardTender).getIAD());
            // The Application Usage Control
            log.logTrace("application usage control " + ((ICCTenderPayCard) payCardTender).getApplicationUsageControl());
            // The Cryptogram Information Data
            log.logTrace("cryptogram information data" + ((ICCTenderPayCard) payCardTender).getCryptogramInformationData());
            // The Cardholder Verification Method Results
            log.logTrace("CVMR " + ((ICCTenderPayCard) payCardTender).getCVMR());
            // The Application Identifier for this application
            log.logTrace("AID " + ((ICCTenderPayCard) payCardTender).getAID());
            // The Application Version for this application
            log.logTrace("application version " + ((ICCTenderPayCard) payCardTender).getApplicationVersion());
            // The Transaction Status Information (TSI)
            log.logTrace("transaction status information " + ((ICCTenderPayCard) payCardTender).getTransactionStatusInformation());
            // The Terminal Type
            log.logTrace("terminal type " + ((ICCTenderPayCard) payCardTender).getTerminalType());
            // The Terminal Capabilities
            log.logTrace("terminal capabilities " + ((ICCTenderPayCard) payCardTender).getTerminalCapabilities());
            // The POS Entry Mode
            log.logTrace("POS entry mode " + ((ICCTenderPayCard) payCardTender).getPosEntryMode());
            log.logTrace("other card data " + payCardTender.getOtherCardData());
          }
        }
        
        // Settlement data replaces the other card data after the trace above. The trace therefore
        // shows the earlier value.
        if (settlementData != null)
        {
          payCardTender.setOtherCardData(settlementData);
        }
        if (log.isLogTraceEnabled())
        {
          log.logTrace(getName() + " <doInteraction> reversal " + reversal + " refund " + refund);
        }
        // set the void code if the signature has been declined
        if(signatureStatus == 0)
        { 
          if(transaction.getIntValue("signatureStatusYesNoCancel") == 64)
            payCardTender.setVoidCode(98);
          else
            payCardTender.setVoidCode(99);

          if(log.isLogTraceEnabled())
            log.logTrace("Setting void code " + payCardTender.getVoidCode());
        } 
        int tendered = 0;
        // A reversal skips super.doInteraction, so tendered stays 0. For results 1 to 3 this sends
        // the reversal to voidCardTransaction instead of posting it.
        if(!reversal) // no cash back tender lines in reversals
        {
          if(cashbackTender != null)
          {
            // forced refund or sale: add the tender, then void the cash back line
            if(transaction.getBooleanValue("cardForcedRefund") || transaction.getBooleanValue("cardForcedSale"))
            {
              // Zero is allowed here because the amount comes from the authorization and may be
              // zero. The previous setting is put back straight after the call.
              boolean save = getAllowZeroTender();
              setAllowZeroTender(true);
              // For a forced refund or sale, the negated card tender is added first. Only then is
              // the cash back line voided.
              tendered = super.doInteraction(data, transaction); // add negative tender
              setAllowZeroTender(save);
              if (log.isLogTraceEnabled())
              {
                log.logTrace("forced refund void cash back line " +
                             cashbackTender.getValue(), null);
              }
              ITransLineVoid voidCashbackLine = null;
              // void cashback tender because this is a forced refund or sale
              voidCashbackLine = ((ITransactionSale)transaction).voidTenderLine(cashbackTender);
              posEngine.addTransLine(voidCashbackLine);
              posEngine.endOfTransLine();
            }
            else
            {          
              // For a normal cash back, the cash back line is added and posted before the card
              // tender line. cashBackAmount keeps its value.
              cashBackAmount = cashbackTender.getValue();
              // add the cash back tender to the transaction immediately.
              currentTransaction.add(cashbackTender);
              posEngine.addTransLine(cashbackTender);
              posEngine.endOfTransLine();
              boolean save = getAllowZeroTender();
              setAllowZeroTender(true);
              tendered = super.doInteraction(data, transaction);
              setAllowZeroTender(save);
            }
          }
          else
          {
            boolean save = getAllowZeroTender();
            setAllowZeroTender(true);
            tendered = super.doInteraction(data, transaction);
            setAllowZeroTender(save);
          }
        }
        // The order number is copied whatever the result or suspension, so cardDetails must be
        // present by now.
        payCardTender.setOrderNumber(cardDetails.getOrderNumber());
        
        // If the transaction has been suspended, do nothing here.
        if((!suspended))
        {
          // so not suspended
          // check the result of this transaction
          switch (result)
          {
            // Result 0 takes the void reason from the response as the void code. A reversal is not
            // voided again.
            case 0:
              // voided: record the void reason
              payCardTender.setVoidCode(voidReason);
              if(log.isLogTraceEnabled())
                log.logTrace("Setting void code " + payCardTender.getVoidCode());
              if(reversal)
                printEFT = false;
              else
                voidCardTransaction(transaction);
              break;
            // Results 1 to 3 are the accepted outcomes. The same OLA method is stored on the cash
            // back line.
            case 1:
            case 2:
            case 3:
              int olaMethod = getOlaMethod(payCardTender,transaction);
              payCardTender.setOlaMethod(olaMethod);
              if(cashbackTender != null)
              {
                cashbackTender.setOlaMethod(olaMethod);
              }
              // Set customer instruction from response message
              payCardTender.setCustInstructions(getCustomerInstruction(payCardTender, transaction));
              if(log.isLogTraceEnabled())
                log.logTrace("Setting customer instruction" +
                  payCardTender.getCustInstructions());

              // This was a sale and the customer tendered. Post the transaction to the printer
              if(!reversal && tendered != 0)
                postCardTransaction();
              else // Transaction must voided because this an immediate reversal or because the tender was not accepted.
                voidCardTransaction(transaction);
              // The forced flags are cleared after an accepted result, so a later tender in this
              // transaction is not treated as forced.
              transaction.setValue("cardForcedRefund", null);
              transaction.setValue("cardForcedSale", null);
              
              break;
            // For results 4 to 6, the tender is voided unless this is a reversal.
            case 4:
            case 5:
            case 6:
              // A reversal will not print an eft receipt.
              if(reversal)
                printEFT = false;
              else
                // if not a reversal void all the transactions and generate the appropriate fiscal receipt.
                voidCardTransaction(transaction);
	      break;
            // An unknown result neither voids nor posts anything. resultMessage also shows nothing
            // for it.
            default:
              // unknown result, log as error and break back
              log.logError(getName() + " < doInteraction> unknown result type " + result, null);
              break;
          }
        }
      } // if tender ok
      
      // resultMessage runs on every path: missing media, suspended and reversal alike. It runs
      // before the return code is chosen, so prompts and messages finish first.
      resultMessage(transaction, reversal);
      // Set the return code to exit if the card has been swallowed
      // This is done AFTER all the receipt printing is complete.
      if(!reversal && (payCardTender.getCaptureMode() == 2) &&
         result == 0)
      {
        // Only capture mode 2 with void reasons 1 to 4 or 12 returns 3 (Exit). Reason 12 also sets
        // the insert count to the configured retry count. Any other reason falls through to the
        // balance check.
        switch (this.voidReason)
        {
          case 1:
          case 2:
          case 3:
          case 4:
            return 3;
          case 12:
            authSupport.setInsertCount(authSupport.getInsertRetryCount());
            return 3;
        }
      }
      // A suspended card returns 2 (Suspend) before the balance check, so no held change line is
      // added.
      if(suspended)
      {
        return 2;
      }
      // Decide whether or not to end the tender. Additional tenders are allowed.
      if (((ITransactionSale)transaction).getBalance().isEqualToZero())
      {
        super.addChangeLine(changeLine);
        return 1;
      }
      else
        return 0;
    }
    finally
    {
      // reset old transaction associated objects
      transaction.setValue("CardDetails", null);
      // These keys, and CardDetails above, are cleared on every exit, including early returns and
      // exceptions. The next interaction must supply them afresh.
      transaction.setValue("CardTender", null);
      transaction.setValue("cardManualAuthorization", null);
      transaction.setValue("cardCashbackTenderline", null);
    }
  }
	
	// In the case where the card tender has no media
	private void postAbortedCardTransaction()
	{
    log.logError("Card transaction aborted - unable to determine media because no card details available");
  }

  /**
   * A receipt is printed only for an accepted, non-reversal result with a non-zero tender.
   */
  void postCardTransaction()
    throws PosException
  {
    // print the receipt
    printEFTDetails(payCardTender, currentTransaction, !payCardTender.getValue().isGreaterThanOrEqualToZero());
    
  }

  protected void voidCardTransaction(ITransaction transaction)
    throws PosException
  {
    // void the line
    if (log.isLogTraceEnabled())
      log.logTrace("void pay card line " + payCardTender.getValue(), null);

    ITransLineVoid voidLine = null;
    ITransLineVoid voidCashbackLine = null;
    
    voidLine = ((ITransactionSale)transaction).voidTenderLine(payCardTender);

    //Void the cash back line if it exists .
    if((cashbackTender != null) && (!cashbackTender.getValue().isEqualToZero()))
    {
      if (log.isLogTraceEnabled())
      {
        log.logTrace("void cash back line " + cashbackTender.getValue(), null);
      }
      voidCashbackLine =  ((ITransactionSale)transaction).voidTenderLine(cashbackTender);
    }
    // Void lines are posted card first, then cash back. Each is ended separately.
    if(voidLine != null)
    {
      posEngine.addTransLine(voidLine);
      posEngine.endOfTransLine();
    }
    
    if(voidCashbackLine != null)
    {
      posEngine.addTransLine(voidCashbackLine);
      posEngine.endOfTransLine();
    }

    if (log.isLogTraceEnabled())
      log.logTrace("voidCardTransaction authMethod " + payCardTender.getAuthMethod() +
                   " authorized " + authorized + " isAuthorized " + payCardTender.getIsAuthorised() +
                   " voidCode " + payCardTender.getVoidCode());
    // No EFT receipt when the card has not been authorized
    // and the signature status is 2.
    if((!payCardTender.getIsAuthorised())
      && (signatureStatus == 2))
				return;

    // print the receipt
    printEFTDetails(payCardTender, currentTransaction, !payCardTender.getValue().isGreaterThanOrEqualToZero());

	}

  protected void resultMessage(ITransaction transaction, boolean reversal)
    throws PosException
  {
    // The message box is looked up once. If the lookup fails, nothing is shown and no supervisor
    // check runs, because the checks are inside the null test.
    if(messageBox == null)
    {
      try
      {
        messageBox = (IMessageBox) posEngine.getSupportObject("AuditedMessageBox");
      }
      catch (PosException pe)
      {
          // A missing message box is logged and does not stop the transaction.
          log.logError(getName()+ " No messageBox support", null);
      }
    }
    if (messageBox != null)
    {
      switch (result)
      {
        case 0:
          
          // The void reason is appended to the key. For example, reason 7 gives "CardVoidReason7".
          String transactionVoidReason = voidReasonMessage + new Integer(voidReason).toString();
          
          if (log.isLogTraceEnabled())
            log.logTrace("Transaction voided - check accesspoint " +
                cardTransactionDeclinedAccessPoint);
          
          // for capture mode 2, void reasons 1-4 and 12 need no supervisor access
          if (cardDetails != null && cardDetails.getCaptureMode() == 2)
          {
              switch (voidReason)
              {
                case 1:
                case 2:
                case 3:
                case 4:
                case 12:
                  break;
                default:
                  // The loop body is empty, so this blocks until the access check passes.
                  while(!funcAccess.checkAccessNoPriorAuth(cardTransactionDeclinedAccessPoint,
                                              cardTransactionDeclinedPrompt,
                                              (ITransactionBase)transaction, null,
                                              cardTransactionDeclinedAuditInfo,         
                                              callSupervisorMessage));
              }
          }
          else
          {
            // Any capture mode other than 2 always requires the supervisor access check on a void.
            while(!funcAccess.checkAccessNoPriorAuth(cardTransactionDeclinedAccessPoint,
                                        cardTransactionDeclinedPrompt,
                                        (ITransactionBase)transaction, null,
                                        cardTransactionDeclinedAuditInfo,         
                                        callSupervisorMessage));
          }
          if(transaction.getBooleanValue("cardForcedRefund"))
          {
            transaction.setValue("cardForcedRefund", null);
            messageBox.showMessage(forcedRefundFailed, "Result", 32);
          }
          else if (transaction.getBooleanValue("cardForcedSale"))
          {
            transaction.setValue("cardForcedSale", null);
            messageBox.showMessage(forcedSaleFailed, "Result", 32);
          }
          else
            messageBox.showMessage(transactionVoidReason, null, "Result", 32);
          break;
          
        case 1:
        case 2:
        case 3:
          if(cardDetails != null)
          {
            if(!reversal)
            {
              if ((cardDetails.getCaptureMode() == 1) && imprintCard)
                messageBox.showMessage("ImprintCard", null, "", 32,"paycard");
              if (cardDetails.getCaptureMode() == 3)
                messageBox.showMessage(postReceiptMessage, null, "", 32,"paycard");
            }
          }
          break;

        case 4:
        case 5:
          // A null or empty decline message is replaced with a default text.
          if ((message == null) || ("".equals(message)))
            message = "Declined by card";
          // Supervisor access is demanded only for signature status 1 or 2. A declined signature
          // (0) skips it.
          if ((signatureStatus == 1) ||
              (signatureStatus == 2))
          {
            if (log.isLogTraceEnabled())
              log.logTrace("Transaction declined - check accesspoint " +
                            cardTransactionDeclinedAccessPoint);

            while(!funcAccess.checkAccessNoPriorAuth(cardTransactionDeclinedAccessPoint,
                                        cardTransactionDeclinedPrompt,
                                        (ITransactionBase)transaction, null,
                                        cardTransactionDeclinedAuditInfo,
                                        callSupervisorMessage));
          }
          if(transaction.getBooleanValue("cardForcedRefund"))
          {
            transaction.setValue("cardForcedRefund", null);
            messageBox.showMessage(forcedRefundFailed, "Result", 32);
          }
          else if (transaction.getBooleanValue("cardForcedSale"))
          {
            transaction.setValue("cardForcedSale", null);
            messageBox.showMessage(forcedSaleFailed, "Result", 32);
          }
          else if (transaction.getIntValue("signatureStatusYesNoCancel") != 64)
            messageBox.showMessage(message, "Result", 32);
          break;

        // Unlike results 4 and 5, these messages are translated. Both forced checks are separate
        // tests rather than else-if.
        case 6:
          // If status indicates suspended, display suspended message
          if (authorized == 2)
          {
            message = cardTransactionSuspended;
            messageBox.showMessage(translateMessage(message), "Result", 32);
          }
          if(transaction.getBooleanValue("cardForcedRefund"))
          {
            transaction.setValue("cardForcedRefund", null);
            messageBox.showMessage(translateMessage(forcedRefundFailed), "Result", 32);
          }
          if(transaction.getBooleanValue("cardForcedSale"))
          {
            transaction.setValue("cardForcedSale", null);
            messageBox.showMessage(translateMessage(forcedSaleFailed), "Result", 32);
          }
          break;
        default:
          break;
      }
    }
  }
  
  // prevent the changeLine from being added immediately.
  @Override
  protected void addChangeLine(ITenderChange changeLine)
    throws PosException
  {
    // The change line is held until doInteraction sees a zero balance. Only the most recent one is
    // kept.
    this.changeLine = changeLine;
  }
  // prevent the creation of the changeline if it was not an authorised transaction
  @Override
  public void createLocalMediaChangeLine()
    throws PosException
  {
    // A change line is created only for non-reversal results 1 to 3. Declined, voided and unknown
    // results get no change.
    if(!reversal)
    {
      switch(result)
      {
          case 1:
          case 2:
          case 3:
            super.createLocalMediaChangeLine();
            break;
          default:
            break;
        }
    }
  }
  
  protected void createMediaLine()
    throws PosException
  {
    mediaLine = payCardTender;
  }
  
	protected void createMedia(IInput data)
    throws PosException
  {
    media = payCardTender.getMedia();
  }
  
  protected boolean createAmount(IInput data)
    throws PosException
  {
    amount = payCardTender.getValue();
    // A tender without a value is tendered as zero in the instance's default currency. The
    // currency manager is looked up once and then cached in mgrCurrency.
    if (amount == null) // no amount on the tender - use zero
    {
			if(mgrCurrency == null)
      {
        mgrCurrency = CurrencyManagerFactory.findCurrencyManager(
        InstanceThread.currentInstance());
      }
			amount = mgrCurrency.newCurrencyByType(
        mgrCurrency.getCurrencyInfo(null), new ScaledNumber(0.0));
    }
    // Forced refunds and sales negate the amount and write it back to the tender, so 25.00 becomes
    // -25.00. Later, printEFTDetails treats the negative value as a refund.
    if(currentTransaction.getBooleanValue("cardForcedRefund") ||
        currentTransaction.getBooleanValue("cardForcedSale"))
      amount = amount.negative(); // make it negative for a forced refund or sale
    payCardTender.setValue(amount);
    if (log.isLogTraceEnabled())
    {
      log.logTrace("create amount " + amount + " refund " + refund + " reversal " + reversal +
                   " force refund " + currentTransaction.getBooleanValue("cardForcedRefund"));
    }
    return true;
  }
  // no excess change warning for a forced refund
  @Override
  protected void warnExcessChange()
    throws PosException
  {
    // Only a forced refund skips the excess change warning. A forced sale still warns.
    if(currentTransaction.getBooleanValue("cardForcedRefund"))
      return;
    super.warnExcessChange();
  }
  
  protected boolean validateAmount()
    throws PosException
  {
    // The amount has already been taken from the authorization response
    return true;
	}

  protected boolean mediaRefund()
    throws PosWarning
  {
    // as this method is used to warn that the media doesn't support
    // refunds, and we decided at entry time of the card number
    // that it was a refund, we should force it to be one.

    return true; // allow for a refund.
  }

  @Override
  protected boolean addMediaLineToTransaction()
 		throws PosException
 	{
    // The media line is added to the transaction before it is posted. The end-data relinking below
    // needs it in place.
    currentTransaction.add(mediaLine);
    posEngine.addTransLine(mediaLine);
    posEngine.endOfTransLine();
   
    // tender has been added
    if(currentTransaction.getBooleanValue("cardForcedRefund") ||
        currentTransaction.getBooleanValue("cardForcedSale"))
    {
      // we need to reevaluate the record we set up for forced sale/refunds
      // we use this record to get information about the Endorsement details of the previous
      // transaction details.
      switch(result)
      {
        case 1:
        case 2:
        case 3:
          // get rid of the parent reference to the previous tenderline, so that we won't
          // include it in this area, and set it to the detail we're interested in from the previous
          // transaction.
          mediaLine.getEndData().setParent(((ITenderPayCard)currentTransaction.getValue(" VoidCardTender")).
            getEndData().getDetail());
          // This marks the earlier tender stored under " VoidCardTender", a key that includes the
          // leading space. Only results 1 to 3 mark it and clear the key.
          if(currentTransaction.getBooleanValue("cardForcedRefund"))
          {
            ((ITenderPayCard)currentTransaction.getValue(" VoidCardTender")).
              setForcedRefund(true);
          }
          else
          {
            ((ITenderPayCard)currentTransaction.getValue(" VoidCardTender")).
              setForcedSale(true);
          }
          currentTransaction.setValue(" VoidCardTender", null);
          break;
        default:
          break;
      }
    }
    if(log.isLogTraceEnabled())
    {
      log.logTrace("Add card tender " + mediaLine.getValue());
    }
    // print the entire tender buffer
    posEngine.printBuffer(102);
    return true;
  }
  // method to allow subclasses to translate the messages
  protected String translateMessage(String message)
  {
    // The message doubles as the format file name in the paycard directory. Newlines become spaces
    // and the ends are trimmed, giving one line of text.
    String formatDirectory = "paycard";
    String formatFileName = message;
    IInstanceComponent instanceComponent = InstanceThread.currentInstance();
    IFormatManager formatManager = FormatManagerFactory.
      findFormatManager(instanceComponent);
    ILanguageManager languageManager = LanguageManagerFactory.
      findLanguageManager(instanceComponent);
    // replace <cr> with <space>
    String text = formatManager.getOutputJob(formatDirectory,
                                             formatFileName,
                                             languageManager.getLangInfo(null))
      .toString().replace('\n',' ').trim();

    if (log.isLogTraceEnabled())
    {
      log.logTrace("EndCardTransaction.translateMessage formatDirectory="+formatDirectory+
                   " formatFileName="+formatFileName+
                   " text="+text);
    }

    return text;
  }
  
  /**
   * The refund flag passed to the printer is computed by callers from the tender's sign, not from
   * the refund field. A forced refund or sale negated in createAmount therefore prints as a
   * refund.
   */
  protected void printEFTDetails(ITenderPayCard tender, ITransaction transaction, boolean refund)
  {
    this.eftprintingSupport.printEFTDetails(tender, transaction, refund);
  }

  // this function uses the manual authorization flag, the online flag and the floor limits
  // to return the OLA (Off Line Authorization) method used
  protected int getOlaMethod(ITenderPayCard tender, ITransaction transaction)
  {
    try
    {
      // The OLA method is decided in priority order. Manual authorisation gives 3, and a failure
      // reading that flag gives 5. Online gives 1. Offline, the floors are compared strictly. With
      // floor 50 and offline floor 100, a value of 75 gives 4, 30 gives 7, and exactly 50 or 120
      // gives 5.
      if(transaction.getBooleanValue("cardManualAuthorization"))
        return 3;
    }
    catch(PosException pe)
    {
      log.logError("Exception checking manual auth flag", pe);
      return 5;
    }
    
    if(online)
        return 1;
    // Offline
    // between the floor limit and the offline floor limit
     if (tender.getMedia().getValueFloorOffLine().isGreaterThan(tender.getValue()) &&
      tender.getValue().isGreaterThan(tender.getMedia().getValueFloor()))
      return 4;
    // below the floor limit
    if(tender.getMedia().getValueFloor().isGreaterThan(tender.getValue()))
      return 7;
    return 5;
  }
  
  // Customer instructions are not implemented: logs an error and returns null
  protected String getCustomerInstruction(ITenderPayCard tender, ITransaction transaction)
  {
    log.logError("Standard APACS 29 customer instruction values NOT YET IMPLEMENTED");
    return null;
  }
  // Ask the card transaction whether it was authorised online
  protected boolean getAuthorizationMethod(IPayCardTransaction cardTransaction, ITenderPayCard tender)
  {
    // The tender is ignored here. It is passed so that subclasses can use it.
    return cardTransaction.getAuthorizationMethod();
  }
  
  /**
   * Returns the imprintCard.
   * @return boolean
   */
  public boolean isImprintCard()
  {
    return imprintCard;
  }
  
  /**
   * Sets the imprintCard.
   * @param imprintCard The imprintCard to set
   */
  public void setImprintCard(boolean imprintCard)
  {
    this.imprintCard = imprintCard;
  }
  
  public String getEftPrinting()
  {
    return eftPrinting;
  }

  public void setEftPrinting(String s)
  {
    eftPrinting = s;
  }

  public String getCardTransactionDeclinedAccessPoint()
  {
    return cardTransactionDeclinedAccessPoint;
  }
  
  public void setCardTransactionDeclinedAccessPoint(String s)
  {
    this.cardTransactionDeclinedAccessPoint = s;
  }
  
  public String getPostReceiptMessage()
  {
    return postReceiptMessage;
  }
  
  public void setPostReceiptMessage(String postReceiptMessage)
  {
    this.postReceiptMessage = postReceiptMessage;
  }
  
  public String getMessage()
  {
    return message;
  }
  
  public void setMessage(String message)
  {
    this.message = message;
  }
  
  public String getCode()
  {
    return code;
  }
  
  public void setCode(String code)
  {
    this.code = code;
  }
  
  public String getVoidReasonMessage()
  {
    return voidReasonMessage;
  }
  
  public void setVoidReasonMessage(String voidReasonMessage)
  {
    this.voidReasonMessage = voidReasonMessage;
  }
  
  public String getCardTransactionDeclinedPrompt()
  {
    return this.cardTransactionDeclinedPrompt;
  }
  
  public void setCardTransactionDeclinedPrompt(String p)
  {
    this.cardTransactionDeclinedPrompt = p;
  }

  public String getCardTransactionDeclinedAuditInfo()
  {
    return this.cardTransactionDeclinedAuditInfo;
  }
  
  public void setCardTransactionDeclinedAuditInfo(String i)
  {
    this.cardTransactionDeclinedAuditInfo = i;
  }

  public String getCallSupervisorMessage()
  {
    return this.callSupervisorMessage;
  }
  
  public void setCallSupervisorMessage(String m)
  {
    this.callSupervisorMessage = m;
  }

  /**
   * Returns the cardTransactionSuspended.
   * @return String
   */
  public String getCardTransactionSuspended()
  {
    return cardTransactionSuspended;
  }

  /**
   * Sets the cardTransactionSuspended.
   * @param cardTransactionSuspended The cardTransactionSuspended to set
   */
  public void setCardTransactionSuspended(String cardTransactionSuspended)
  {
    this.cardTransactionSuspended = cardTransactionSuspended;
  }

  public String getUserCancelled()
  {
    return userCancelled;
  }
  
  public void setUserCancelled(String userCancelled)
  {
    this.userCancelled = userCancelled;
  }
  public String getNoCardDetailsAuditString()
  {
    return NoCardDetailsAuditString;
  }
  
  public void setNoCardDetailsAuditString(String name)
  {
    NoCardDetailsAuditString = name;
  }
}
