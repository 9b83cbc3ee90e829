package uk.co.calvanex.beanstore.cheque;

import uk.co.calvanex.beanstore.posbase.BasicTender;
import uk.co.calvanex.beanstore.posbase.DataWrapper;
import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleCommon;
import uk.co.calvanex.beanstore.util.IPrintAsWords;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosUserAbort;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.error.PrinterException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.IPrinterErrorListener;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;

/*******************************************************************************
 * ChequeTender is for producing cheque line entries in the transaction - i.e. 
 * tendering a transaction using a check.  
 * It will find the correct cheque media from the media support object, to determine 
 * the (trading currency) minimum amount etc.
 * 
 * <p>
 * If the media itself is always a euro media, the amount is also converted 
 * through the local media into a euro value, so that the cheque line has 
 * two sets of values - a regional one and a euro one.
 * </p>
 * 
 * <p>
 * There are strategy classes to obtain amount and check card validity:
 * </p>
 * 
 * <ul>
 * <li><b>getAmountSupport</b> 		will obtain and validate the amount.</li>
 * <li><b>getChequeCardDetails</b>	obtains the cheque card details and checks the 
 * 				validity of the card's expiry date.</li>
 * </ul>
 * 
 * <p>The following values are used:
 * 
 * <ul>
 * <li><b>badCardText</b>			The text to be displayed if the card 
 * 				details given by the user fail the check for the expiry date.</li>
 * <li><b>checkSigMessage</b>		The message asking the operator to check the signature</li>
 * </ul>
 * </p>
 *
 ************************************************************************************
 */
public class ChequeTender extends BasicTender implements IPrinterErrorListener {
  /** The message box for general notices */
  protected IMessageBox      messageBox             = null;

  /** The message box for signature prompts */
  protected IMessageBox      signatureMessageBox    = null;

  /** Indicates that printing of the cheque failed */
  protected boolean          printingFailed         = false;

  /** Indicates that the operator cancelled the endorsement */
  protected boolean          cancelled              = false;

  /** The message to the operator to check signatures corresponds */
  protected String           checkSigMessage        = "CheckSig";

  /** control to say not to prompt if refunding */
  protected boolean noPromptDuringRefund = false;

  /** The object to use to obtain cheque card details */
  protected IGetChequeCardDetails getChequeCardDetails;

  /** the cheque card details */
  protected IChequeCardDetails    chequeCardDetails;

  /** error message for bad card */
  protected String           badCardText            = "BadChequeCard";

  /** This indicates whether the operator is asked to check the signature */
  protected boolean          checkCard;

  /** the local media */
  private IMedia             localMedia             = null;


  /** the euro value of the cheque if the media is always euro */
  protected ICurrency        euroValue              = null;

  /** The printAsWordsSupport object */
  protected IPrintAsWords    printAsWords           = null;

  /** This indicates whether the supervisor is allowed to accept the cheque even when there is
   * a problem with the signature
   */
  protected boolean          overrideSignatureCheck = false;

  /** The audit information to use when overriding the signature check
   */
  private String             managerAuthorisationAuditInfo = null;

  /** This indicates whether the manager override of the check signature check should be recorded */
  private boolean            performAudit                  = false;

  /** Indicates whether the signature should be validated before the endorsement */
  protected boolean          signatureBeforeEndorse = false;
  /** Indicates that the signature validation before the endorsement failed */
  protected boolean          signatureBeforeEndorseFailed = false;
  
  /** The name of the message box to use for signature prompts - Defaults to LeftAlignMessageBox */
  private String			 signatureMessageBoxName = "LeftAlignMessageBox";
  
  


  
  

  public void init() {
    super.init();
    // This is set after super.init so that this format name replaces any set there.
    setEndorsementFormatName("EndorsementCheque");
  }
  /** 
   * This is called when it is first created.  It is used to obtain a 
   * reference to the iPOS engine which may be required later.
   * In order to be able to locate the cheque card details object (so that
   * we can record the cheque card details, we have to look up the service 
   * object itself.
   * 
   * @param posEngine	an IPosEngine type through which we can access the POS engine
   * @throws Exception if there are initialization errors
   */
  public void initialize(IPosEngine posEngine) throws Exception {
    // signatureMessageBoxName is read during this lookup, so setSignatureMessageBoxName has effect
    // only if called before initialize.
    super.initialize(posEngine);
    getChequeCardDetails = (IGetChequeCardDetails) posEngine.getSupportObject("GetChequeCardDetails");
    messageBox = (IMessageBox) posEngine.getSupportObject("MessageBox");
    signatureMessageBox = (IMessageBox) posEngine.getSupportObject(signatureMessageBoxName);
    printAsWords = (IPrintAsWords) posEngine.getSupportObject("PrintAsWords");
 
  }

  /** This is part of the IPOSMethod interface.
   * This will use computeValue to see whether this object is applicable 
   * and if so defer to the superclass. 
   * 
   * @param input the input holding object
   * @param transaction the current transaction
   * @return whether the interaction is allowed
   * @exception uk.co.calvanex.system.error.PosException if a general (system level) error occurs
   */
  public boolean allowInteraction(IInput input, ITransaction transaction)
      throws PosException
  {
    // determine if we should come into play now
    int value = computeValue("", -1, transaction);
    // computeValue is called with a chain of -1 so it never passes through, and only its full
    // value of 10 admits the superclass checks.
    if (value == 10) {
      // and pass the buck
      return super.allowInteraction(input, transaction);
    } else {
      return false;
    }
  }
  /** This is part of the IPOSMethod interface.
   * This will define what level of tender the object provides.
   * 
   * @param name the name of the value
   * @param chain the chained value, passed through if positive
   * @param transaction the current transaction
   * @return 10 if the cheque can be tendered, 0 if not, or the chained value
   * @exception uk.co.calvanex.system.error.PosException if a general (system level) error occurs, or data not present when expected
   */
  public int computeValue(String name, int chain, ITransaction transaction)
      throws PosException
  {
    // a positive chained value is passed straight through
    if (chain > 0) {
      // A positive chained value is returned unchanged. Zero or negative values fall through to
      // this object's own checks.
      return chain;
    }

    // a transaction must be present if we are to have a look at validity
    if (transaction instanceof ITransactionSaleCommon) {
      ICurrency balance = ((ITransactionSaleCommon) transaction).getBalance();
      // With no balance there is nothing to tender against.
      if (balance == null) {
        return 0;
      }
      ICurrency minimumTender =
          mediaSupport.getChequeMedia().getMinimumTender();
      // The magnitude is compared, so sales and refunds both need the minimum. For example, a
      // balance of -4.50 against a minimum of 5.00 gives 0.
      if (balance.abs().doubleValue() < minimumTender.doubleValue()) {
        return 0;
      }
      // A negative balance is a refund, which is allowed only if the cheque media can be refunded.
      boolean refunding = !balance.isGreaterThanOrEqualToZero();
      if (refunding && !mediaSupport.getChequeMedia().getCanBeRefunded()) {
        return 0;
      }
      // ok media is something we can handle.  is it part of a loyalty thing
      if (transaction.getValue("loyaltyParamList") != null) {
        // is this media to be recorded against the loyalty data
        if (mediaSupport.getLocalMedia().getMediaInfo().getUseWithStaffDiscount()) {
          return 10;
        } else {
          // is a loyalty tx so is not a tender we should be worrying about
          return 0;
        }
      }
      return 10;
    }
    // Anything other than a sale transaction, including null, cannot be tendered by cheque.
    return 0;
  }
  /** Obtain the cheque media (the input is not used)
   * @param data the input data
   * @exception uk.co.calvanex.system.error.PosException if a general (system level) error occurs
   */
  protected void createMedia(IInput data) throws PosException
  {
    createMedia();
  }
  /** Obtain the cheque media from the media support object
   * @exception uk.co.calvanex.system.error.PosException if no cheque media is available
   */
  protected void createMedia() throws PosException
  {
    // Any failure in the lookup, including a null media, is reported as the single "BadCheque"
    // PosException. The plain Exception just routes a null media into the same catch.
    try {
      media = mediaSupport.getChequeMedia();
      if (media == null) {
        throw new Exception();
      }
    } catch (Exception e) {
      throw new PosException("BadCheque");
    }
  }
  /** Handles the gory details of creating a media line with all the
   * values and data items that we need
   *
   * @exception uk.co.calvanex.system.error.PosException if a general (system level) error occurs
   */
  protected void createMediaLine() throws PosException
  {
    // Card details are taken before any line is built, so a bad expiry date raises a PosWarning
    // with no media line created.
    chequeCardDetails = getChequeCardDetails.getChequeCardDetails();
    // give the user warning if necessary
    if (!getChequeCardDetails.checkValidDate(chequeCardDetails)) {
      throw new PosWarning(badCardText);
    }

    try {
      // now the media line
      if (media.isAlwaysEuro()) {
        // euroValue is kept in a field because endorse prints it later for always-euro media.
        localMedia = mediaSupport.getLocalMedia();
        // obtain the value in terms of euros
        euroValue = localMedia.convertToEuroMedia(amount, 0);
        mediaLine = 
            postFactory.newTenderCheque(amount,euroValue,media,
                    localMedia, chequeCardDetails.getCardNumber(),
                    chequeCardDetails.getExpiryDate(),1,null,null);
      } else {
        mediaLine = postFactory.newTenderCheque(amount,media, chequeCardDetails
                .getCardNumber(), chequeCardDetails.getExpiryDate(),
                1,null,null);
      }
    } catch (Exception e) {
      // Any failure building the tender line is reported as one PosException carrying
      // noTransLineText.
      throw new PosException(noTransLineText);
    }
  }
  /** Revision number of this class */
  public long getRevision() {
    return determineRevision("$Revision: 3$");
  }

  /** Validate the cheque signature before the endorsement if the 
   * "signatureBeforeEndorse" flag is set.
   */
  protected void doPreEndorsement() throws PosException 
  {
    // When signatureBeforeEndorse is set, the flags are reset and the signature is checked before
    // anything is printed. A failure is recorded so addMediaLineToTransaction refuses the line,
    // and the operator abort is raised.
    if (signatureBeforeEndorse) {
      printingFailed = false;
      cancelled = false;
      if (!validateChequeSignature()) {
        signatureBeforeEndorseFailed = true;
        throw new PosUserAbort("CheckSigFailed");
      }
      // clear any earlier failure
      signatureBeforeEndorseFailed = false;
    }
  }
  /** endorse the cheque.
   * Assumes that the transaction line added is information describing the check.
   * It is defined in such a way as to be overridable so that applications can
   * change the behaviour (e.g. to attempt cheque guarantee).
   */
  protected void endorse(ITransLine tender) throws PosException 
  {
    // Both flags are reset on every endorsement so an earlier print result cannot affect this
    // one's signature check.
    printingFailed = false;
    cancelled = false;

    // set this object as the printer error listener
    POSPrinter.addPrinterErrorListener(this);

    // firstly, we need to ask the user to insert the cheque "The right way up"
    POSPrinter.setInsertMessage("InsertFront");
    POSPrinter.setRemoveMessage("RemoveCheque");

    // we must set the directory to null so that printing uses the default format directory
    POSPrinter.setFormatDirectory(null);
    
    // firstly, print the written amount and other necessaries with the local 
    // amount if local or the euro amount if not local.
    ICurrency value;
    // For always-euro media this uses euroValue from createMediaLine, so that method must run
    // before endorse.
    if (media.isAlwaysEuro()) {
      value = euroValue;
    } else {
      value = amount;
    }
    // The magnitude is taken so a refund prints as a positive amount in words.
    value = value.abs();

    // the amount in words for printing on the cheque
    DataWrapper data = printAsWords.asWords(value);
    posEngine.printSelectedDevices("PrintCheque",data,false,"Slip");

    // if no failure, we can then print the endorsement.  Note that by doing this
    // twice there is a chance that the printer error listener may receive
    // multiple events.
    if (!printingFailed && !cancelled && media.getMediaInfo().getEndorse()) {
      // This is reached only when the first print reported no failure and no cancel, and the
      // media asks for endorsement.
      POSPrinter.setInsertMessage("InsertBack");
      posEngine.printSelectedDevices(endorsementFormatName, tender, false,"Slip");
    }
    // must not forget to remove the listener!
    POSPrinter.removePrinterErrorListener(this);
  }
  /**
   * This is the implementation of IPrinterErrorListener. It will be called
   * if any outstanding printer error occurs. A cancellation marks the 
   * endorsement as cancelled, any other error marks printing as failed; 
   * in both cases the error is cleared without retrying.
   * @param e the PrinterException to be dealt with
   */
  public void printerError(PrinterException e) {
    // the user has said move on without doing endorsement
    if (e.getErrorCode() == 9) {
      // A cancel clears printingFailed, so validateChequeSignature reports it through the
      // cancelled flag instead.
      cancelled = true;
      printingFailed = false;
      e.setRetry(false); e.clearError();
    } else {
      // In both branches retry is switched off and the error is cleared, so the error is dropped
      // rather than retried.
      printingFailed = true;
      e.setRetry(false); e.clearError();
    }
  }
  /** Adds the media line once the signature has been accepted
   */
  protected boolean addMediaLineToTransaction() throws PosException 
  {
    // well, we do allow for the fact that we could do things before validation
    // is passed
    if (signatureBeforeEndorse) {
      // has the signature validation failed?
      if (signatureBeforeEndorseFailed) {
        // that is a bit of a failure
        return false;
      } else {
        // superclass method should be able to add it now
        return super.addMediaLineToTransaction();
      }
    } else {
      // not validated before the endorsement, so wait for this test to pass
      if (validateChequeSignature()) {
        // The signature is checked here only when it was not checked before endorsement. The check
        // may throw PosUserAbort instead of returning false.
        return super.addMediaLineToTransaction();
      } else {
        return false;
      }
    }
  }
  /**
   * This method is to be called to find out whether the signature on the cheque 
   * has been accepted.
   * 
   * This will check to see whether the endorsement was successful, and check 
   * the current transaction to determine whether this is a refund (if it is, 
   * and noPromptDuringRefund is set, the message asking whether the signature 
   * is OK is not displayed).
   * 
   * @return a boolean indicating whether the signature has been accepted or not
   * @exception uk.co.calvanex.system.error.PosUserAbort if the signature has not been accepted
   */
  protected boolean validateChequeSignature() throws PosUserAbort {
    // a rekeyed transaction needs no signature check
    try {
      // A rekeyed transaction is accepted with no further checks. A failure reading the flag
      // counts as a rejection.
      if (posEngine.getTransaction().getBooleanValue("rekeyed"))
        return true;
    } catch (PosException pe) {
      debug(4,"Error occurred while fetching a value from app data: " + pe);
      pe.printStackTrace(System.out);
      return false;
    }
    
    // from this point we know that the rekeyed transaction value is false
    // well, if they say "Cancel endorsement" it is cancelled
    if (cancelled) {
      if (log.isLogInfoEnabled()) {
        log.logInfo("Cancelling endorsement",null);
      }
      // A cancelled endorsement is rejected by returning false, not by throwing.
      return false;
    } 

    // a failed print of the endorsement means failure
    if (printingFailed && !cancelled) {
      return false;
    }

    // determine whether this is a refund
    boolean refunding = false;
    try {
      // It is a refund if appState is 2 or a sale has a negative balance. Errors while reading are
      // logged and treated as a sale, so the prompt is still shown.
      if (posEngine.getTransaction().getIntValue("appState") == 2
        || (posEngine.getTransaction() instanceof ITransactionSale 
            && ((ITransactionSale)posEngine.getTransaction()).getBalance() != null
            && !((ITransactionSale)posEngine.getTransaction()).getBalance().isGreaterThanOrEqualToZero())) {
        refunding = true;
      }
    } catch (PosException pe) {
      log.logError("Error determining transaction state (sale/refund)", pe);
    }
    // pose the question to the user as to whether this is genuine
    if (!(refunding && noPromptDuringRefund) && checkCard) {
    	// a rejected signature may still be accepted through an override
    	if (!(signatureMessageBox.showMessage(checkSigMessage, "CheckSigTitle", 24) == 8)) {
    		// nobody says we will be allowed to accept it, unless we have access rights
    		if (getOverrideSignatureCheck()) {
    			try {
    				// When override is allowed and performAudit is off, the signature is accepted
    				// outright. Otherwise funcAccess must grant ChequeTenderSignatureOverride, and
    				// any PosException from that check also aborts.
    				if (!performAudit || funcAccess.checkAccess("ChequeTenderSignatureOverride", "AuthorityRequired", currentTransaction, null, managerAuthorisationAuditInfo)) {
    					return true;
    				} else 
    					// auth failed if we got here
    					throw new PosUserAbort("CheckSigFailed");
    			} catch (PosException e) {
    				// FuncAccess checks failed, so throw exception
    				throw new PosUserAbort("CheckSigFailed");
    			}
    		} else {
    			// simple - no override possibility
    			throw new PosUserAbort("CheckSigFailed");
    		}
    	}
    }
    // This is reached when no prompt was needed, because checkCard is off or it is a refund with
    // noPromptDuringRefund, or when the operator's answer was accepted.
    return true;
  }  

  protected boolean createAmount(IInput data) throws PosException {

    ITransactionSaleCommon trans = (ITransactionSaleCommon) posEngine.currentTransaction(false);
    // This is a zero amount in the media's currency, used as the default for the amount prompt.
    ICurrency currency = posEngine.newCurrency(media.getCurrencyInfo().getName(), 0.0);
    if (trans == null)
      throw new PosException(noTransText);

    // if the data value is a null string, assume the default
    if (data.stringValue().equals("")) {
      ICurrency transactionBalance = currentTransaction.getBalance();
      if (defaultToBalance){
        amount = posEngine.newCurrencyByType(transactionBalance.getCurrencyInfo(), transactionBalance.abs().scaledNumberValue());
      } else if (allowZeroTender) {
          //Force amount enquiry with the given media's local currency as default
        ICurrency amountch = getAmountSupport.getAmount(media, data.sourceName(), currency);
        amount = media.castToLocalMedia(amountch);
      } else {
        return false;
      }
    } else {
      amount = data.currencyValue();
      // The keyed amount is re-expressed in the media's currency only for validation; amount
      // itself keeps the input's currency.
      ICurrency amountch = posEngine.newCurrencyByType(media.getCurrencyInfo(), amount.scaledNumberValue()); 
      if (!getAmountSupport.validateAmount(amountch, media)) {
        return false; // fails if incorrect
      }
    }
    // This runs only after amount has been set by one of the accepted paths.
    copeWithRefunds();
    return true;
  }

  protected boolean testForEndorsement() 
  {
    try {
      // Endorsement needs doEndorsement and a transaction that is not rekeyed. If the flag cannot
      // be read, the error is logged and endorsement is attempted.
      return (!appData.getBooleanValue("rekeyed") && doEndorsement);
    } catch (PosException pe) {
      log.logError("Error occurred while fetching a value from the application data area: ",pe);
      return true;
    }
  }
  /**
   * fetches a flag indicating whether manager override for the signature check is possible 
   * @return	whether the manager override is possible
   */
  public boolean getOverrideSignatureCheck() {
	  return overrideSignatureCheck;
  }
  /**
   * sets a flag to indicate whether manager override for the signature check is possible 
   * @param	overrideSignatureCheck - whether manager override is possible
   */
  public void setOverrideSignatureCheck(boolean overrideSignatureCheck) {
	  this.overrideSignatureCheck = overrideSignatureCheck;
  }
  /** sets the audit entry to use in the override function access check
   * @param managerAuthorisationAuditInfo The audit entry to use for the override check
   */
  public void setManagerAuthorisationAuditInfo(String managerAuthorisationAuditInfo) {
    this.managerAuthorisationAuditInfo = managerAuthorisationAuditInfo;
  }
  /** fetches the audit entry to use in the override function access check
   * @return String the audit entry to use for the override check
   */
  public String getManagerAuthorisationAuditInfo() {
    return managerAuthorisationAuditInfo;
  }
  /** Indicates whether we should record an audit entry when the manager performs an override
   * @param performAudit boolean
   */
  public void setPerformAudit(boolean performAudit) {
    this.performAudit = performAudit;
  }
  /** Indicates whether we should record an audit entry for a manager override
   * @return boolean
   */
  public boolean getPerformAudit() {
    return performAudit;
  }
  /**
   * @return Returns the checkSigMessage.
   */
  public String getCheckSigMessage() {
    return checkSigMessage;
  }

  /**
   * @param checkSigMessage The checkSigMessage to set.
   */
  public void setCheckSigMessage(String checkSigMessage) {
    this.checkSigMessage = checkSigMessage;
  }
  /**
   * @return Returns the checkCard.
   */
  public boolean getCheckCard() {
    return checkCard;
  }

  /**
   * @param checkCard The checkCard to set.
   */
  public void setCheckCard(boolean checkCard) {
    this.checkCard = checkCard;
  }
  /**
   * @return Returns the signatureMessageBoxName.
   */
  public String getSignatureMessageBoxName() {
    return signatureMessageBoxName;
  }
  /**
   * @param signatureMessageBoxName The signatureMessageBoxName to set.
   */
  public void setSignatureMessageBoxName(String signatureMessageBoxName) {
    this.signatureMessageBoxName = signatureMessageBoxName;
  }

  /**
   * @return Returns the noPromptDuringRefund.
   */
  public boolean getNoPromptDuringRefund() {
    return noPromptDuringRefund;
  }
  /**
   * @param noPromptDuringRefund The noPromptDuringRefund to set.
   */
  public void setNoPromptDuringRefund(boolean noPromptDuringRefund) {
    this.noPromptDuringRefund = noPromptDuringRefund;
  }
}
