/*
 * Records the card authorisation results on the card tender, prints the store copy of the card
 * receipt and, where needed, asks the operator to confirm the customer's signature. initialize
 * fetches the card authorization, audited left-aligned message box and EFT printing support
 * objects from the engine. doInteraction then copies authorisation data from the input onto the
 * tender held under "CardTender" and chooses between printing a store copy and asking for a signed
 * duplicate receipt. For a tender in state 0 the signature outcome goes to the card authorization
 * object and the call always returns 1; otherwise the outcome is stored on the transaction and the
 * call returns 1 only when the signature is verified.
 */
package uk.co.calvanex.beanstore.paycard;

import uk.co.calvanex.beanstore.cardProcessing.IPayCardDetails;
import uk.co.calvanex.beanstore.cardProcessing.ITenderPayCard;
import uk.co.calvanex.beanstore.iccpaycard.ICCTenderPayCard;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleCommon;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

public class SignatureVerification extends PosPPI {
	
	
	/**
	 * Set at the start of each doInteraction and read by printReceipt, so printReceipt only works
	 * once doInteraction has fetched the tender.
	 */
	private ITenderPayCard tender;
	/**
	 * Name of the support object looked up in initialize, so a new value takes effect only if it
	 * is set before initialize runs.
	 */
	private String cardAuthorizationDevice = "CardAuthorization";
	protected ICardAuthorization cardAuthorization;

	/**
	 * With the default true, refunds follow the same store copy and signature path as sales.
	 */
	private boolean endorseRefund = true;
	private boolean skipSigConfirmation = false;

	protected IMessageBox leftTextAlignMessageBox = null;	// message box with left aligned text
	protected IEFTPrinting eftprintingSupport;
	protected String eftPrinting = "EFTPrinting";
	
	protected String storeFormat = "creditEndorseStore";
	private String messageFormat = "SignatureVerified";	
	
	private String leftAlignMessageBoxSupport = "LeftAlignMessageBox";
	
	@Override
	public void initialize(IPosEngine posEngine) throws Exception {
	    super.initialize(posEngine);
	    
		try {
		    // The three lookups share one try block, so if one throws, the later fields stay
		    // unassigned and the "CardAuthorization" application flag is switched off.
		    cardAuthorization = (ICardAuthorization)posEngine.getSupportObject(cardAuthorizationDevice);
			leftTextAlignMessageBox = (IMessageBox)posEngine.getSupportObject("AuditedLeftAlignMessageBox");
			eftprintingSupport = (IEFTPrinting)posEngine.getSupportObject(eftPrinting);
		} catch (Exception ex) {
		    log.logError(getName() + " <initialize> no support for card payments)", ex);
		    appData.setBooleanValue("CardAuthorization", false);
		}
	    	    		
	}

	
	public int doInteraction(IInput data, ITransaction transaction) {
		
		IPayCardDetails payCard = (IPayCardDetails)transaction.getValue("CardDetails");		
		
		
		int sequenceNumber = 0;
		// Clears any failure left by an earlier print so that the isPrintingFailed check below
		// reflects only this interaction's store copy.
		eftprintingSupport.resetPrintingFailed();
		tender = (ITenderPayCard)transaction.getValue("CardTender");		
		// state 0 is a completed tender, anything else is treated as suspended
		boolean suspended = tender.getState() != 0;  
        if (!suspended){
		tender.setAuthorisationCode(((IAuthorizationData)data).getCardTransaction().getAuthorizationCode());	
		tender.setMerchantID(((IAuthorizationData)data).getCardTransaction().getMerchantID());	
		 
		tender.setTerminalID(((IAuthorizationData)data).getCardTransaction().getTerminalID());
		
		// The tender takes the local transaction number when the card authorization uses local
		// sequence numbers, otherwise the EFT sequence number from the card transaction.
		if (cardAuthorization.getUseLocalSequenceNumber()) {
		    sequenceNumber = ((IAuthorizationData)data).getCardTransaction().getTransactionNumber();	    			
		}
		else {
		    sequenceNumber = ((IAuthorizationData)data).getCardTransaction().getEFTSequenceNumber();
		}
		
		tender.setEftSequenceNumber(sequenceNumber);
		
		// A true authorisation method is stored as 1 and false as 0.
		tender.setAuthMethod(((IAuthorizationData)data).getCardTransaction().getAuthorizationMethod() ? 1 : 0);
		
		if (tender instanceof ICCTenderPayCard) {
		    ((ICCTenderPayCard)tender).setAID(((IAuthorizationData)data).getCardTransaction().getAID());
		    ((ICCTenderPayCard)tender).setCryptogram(((IAuthorizationData)data).getCardTransaction().getCryptogramValue());
		    ((ICCTenderPayCard)tender).setApplicationLabel(((IAuthorizationData)data).getCardTransaction().getApplicationLabel());
		    if (((IAuthorizationData)data).getCardTransaction().getCryptogramType() != null) {
		        ((ICCTenderPayCard)tender).setCryptogramType(new Integer(((IAuthorizationData)data).getCardTransaction().getCryptogramType()));
		    }
		    
			((ICCTenderPayCard)tender).setAppEffectiveDate(((IAuthorizationData)data).getCardTransaction().getApplicationEffectiveDate());
			((ICCTenderPayCard)tender).setAppExpiryDate(((IAuthorizationData)data).getCardTransaction().getApplicationExpiryDate());

		    // PIN entry status 103 switches the cardholder verification method to 3
		    if (cardAuthorization.getPinEntryStatus() == 103) {
		        tender.setCVM(3);
		    }
		}
			  }	
		
		boolean refund = false;
		// A negative balance on a sale-type transaction marks a refund; other transaction types
		// are never treated as refunds.
		if (transaction instanceof ITransactionSaleCommon) {
			refund = !((ITransactionSaleCommon)transaction).getBalance().isGreaterThanOrEqualToZero();	
		}
		boolean signatureStatus = false;
		
		boolean autorefund = false;
		boolean autoSale = false;
		// If a read throws, any flag not yet read stays false. In training mode the fixed code
		// replaces the authorisation code copied above.
		try {
			autorefund = transaction.getBooleanValue("cardForcedRefund");
			autoSale = transaction.getBooleanValue("cardForcedSale");

			if (appData.getBooleanValue("trainingMode")){	
				tender.setAuthorisationCode("T9999");
			}
		}
		catch (PosException pe) {
			log.logError("Unable to check forced refund flag");
		}
		
		if (log.isLogTraceEnabled()) {
			log.logTrace("refund " + refund + " autorefund " + autorefund + " autosale " + autoSale + " endorse " + endorseRefund);
		}
		
		// Refunds that are not endorsed skip the store copy; a duplicate receipt
		// carrying the customer signature is requested instead.
		if ((refund && !autoSale || autorefund) && !endorseRefund) {
			
			// Because && binds before ||, this branch runs for a refund not forced as a sale or
			// for a forced refund, but only while endorseRefund is false.
			if (log.isLogInfoEnabled()) {
				log.logInfo(getName() + " <doInteraction> Signature verification DON'T print store copy");
			}
			
			transaction.setBooleanValue("DuplicateReceiptRequired", true);	
			transaction.setBooleanValue("customerSignature", true);			
			signatureStatus = true;
		}
		else {

			if (log.isLogInfoEnabled()) {
				log.logInfo(getName() + " <doInteraction> Signature verification print store copy auth code " + tender.getAuthorisationCode() + " merchantID " + tender.getMerchantID(), null);
			}
		
			// print the store copy before asking to verify the signature
			
			printReceipt(transaction, refund || autorefund);

			// A failed store copy print leaves signatureStatus false without showing any prompt.
			if (!eftprintingSupport.isPrintingFailed()) {

				// capture modes 4 and 5 mean the card was not present
				boolean cardNotPresent = payCard == null ? 
						false :
						payCard.getCaptureMode() == 4 ||
						payCard.getCaptureMode() == 5; 
				
				// for completed tenders, card-not-present payments and refunds need no signature check
	            if (!suspended && (cardNotPresent || refund && !autoSale && !endorseRefund || autorefund)){
	                signatureStatus = true;
	            } else if (getSkipSigConfirmation()) {
	                // if the skip sig confirmation is set, the signatureStatus is automatically good.
	                signatureStatus = true;
	            }
	            else {
	        		// The raw choice is saved on the transaction as "signatureStatusYesNoCancel";
	        		// only a choice of 8 counts as a verified signature.
	        		int yesNoCancel = showSignatureMessage();

	                transaction.setIntValue("signatureStatusYesNoCancel", yesNoCancel);
	                signatureStatus = yesNoCancel == 8;
	            }
			}
			else {
				signatureStatus = false;
			}
		}
		// Checks the tender state again: state 0 reports through cardAuthorization and returns 1
		// whatever the signature outcome was.
		if (tender.getState() == 0) {
		    cardAuthorization.setSignatureStatus(signatureStatus);
		    return 1;
		}
		transaction.setBooleanValue("signatureStatus", signatureStatus);
		return signatureStatus ? 1 : 0;
	}
	

    /**
     * Prints the store copy in storeFormat with the given refund flag, then the footer, then ends
     * the print job; isPrintingFailed in doInteraction reports on this sequence.
     */
    protected void printReceipt(ITransaction transaction, boolean refund) {

	    eftprintingSupport.printReceipt(tender, transaction, false, refund, storeFormat);
        eftprintingSupport.doFooter(transaction, false);
		eftprintingSupport.endPrint();
    }
    
    protected int showSignatureMessage() {
    	// Starts at 8, the value doInteraction treats as confirmed, so with skipping set the box
    	// is never shown and the result still counts as verified.
    	int choice = 8;
		if(!skipSigConfirmation){
	    choice = leftTextAlignMessageBox.showMessage(messageFormat, null, "", 88, "paycard");
		}
		return (choice);
    }

    
    public void setCardAuthorizationDevice(String cardAuthorizationDevice) {
        this.cardAuthorizationDevice = cardAuthorizationDevice;
    }

    public String getCardAuthorizationDevice() {
        return cardAuthorizationDevice;
    }

    
    public boolean isEndorseRefund() {
        return endorseRefund;
    }
    
    public void setEndorseRefund(boolean endorseRefund) {
        this.endorseRefund = endorseRefund;
    }

	public String getEftPrinting() {
		return eftPrinting;
	}

	/**
	 * Read only by initialize, so it must be set before initialize to select a different printing
	 * support object.
	 */
	public void setEftPrinting(String eftPrinting) {
		this.eftPrinting = eftPrinting;
	}

	public String getStoreFormat() {
		return storeFormat;
	}
	/**
	 * Read on each store copy print, so a change applies to the next receipt.
	 */
	public void setStoreFormat(String storeFormat) {
		this.storeFormat = storeFormat;
	}

	public String getMessageFormat() {
		return messageFormat;
	}

	public void setMessageFormat(String messageFormat) {
		this.messageFormat = messageFormat;
	}

	/**
	 * When true, doInteraction treats the signature as verified without a prompt, unless the
	 * card-not-present or refund case already decided it.
	 */
	public void setSkipSigConfirmation(boolean value) {
		skipSigConfirmation = value;
	}
	
	public boolean getSkipSigConfirmation() {
		return skipSigConfirmation;
	}
	
}
