package uk.co.calvanex.beanstore.cheque;

import java.util.Enumeration;

import uk.co.calvanex.beanstore.addresslookup.ICustomerSupport;
import uk.co.calvanex.beanstore.customer.ICustomerInfo;
import uk.co.calvanex.beanstore.posbase.DataWrapper;
import uk.co.calvanex.beanstore.posbase.IGetAmount;
import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosUserAbort;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;

/**
  * This class represents a personal cheque payment tender. 
  * 
  * Optionally allows printing of front and back of cheque, if printing the back 
  * then this may be dependent on printing the front being successful. 
  * The operator is told if the front was not successfully printed.
  * 
  * It is a specialised type of <b>Cheque Tender</b> which also allows the entry of other details.
  */
public class PersonalChequeTender extends ChequeTender
{
	/** The message box. */
	protected IMessageBox messageBox;
	
	/** The operator is asked if they wish to print, if so this flag is set. */
	protected boolean printCheque;

	/** The back cheque. */
	protected String backCheque = "BackCheque";
	
	/** Always print the front and back. */
	protected boolean alwaysPrint;

	/** Endorse even if print declined. */
	protected boolean endorseEvenIfPrintDeclined = false;
	
	/** Allow continue without print. */
	protected boolean allowContinueWithoutPrint = true;

	/** The customer info required. */
	protected boolean customerInfoRequired = false;
	
	/** Customer info required during refund. */
	protected boolean customerInfoRequiredDuringRefund = false;
	
	/** Flag which if set will cause requirement for cashier to enter cheque amount */
	private boolean validateChequeValue = false;

	/** The print front of cheque. */
	protected boolean printFrontOfCheque = true;

	/** The allow endorsement during refund. */
	protected boolean allowEndorsementDuringRefund = true;
	
	/** The get amount support. */
	protected static IGetAmount getAmountSupport = null;
	
	/** The customer support. */
	protected static ICustomerSupport customerSupport = null;

	/**
	 * Runs after the base init so these personal cheque defaults override the parent's:
	 * endorsement on, no forced printing, and the personal endorsement format.
	 */
	@Override
	public void init()
	{
	    super.init();
	    
	    doEndorsement = true; //in default personal cheque always endorsed.
	    alwaysPrint = false;
	    
	    setEndorsementFormatName("PersonalChequeEndorsement");
	}
	
	/* (non-Javadoc)
	 * @see uk.co.calvanex.beanstore.cheque.ChequeTender#initialize(uk.co.calvanex.system.iface.IPosEngine)
	 */
	@Override
	public void initialize(IPosEngine posEngine) throws Exception
	{
	    // Base initialisation runs first so posEngine is set before the support objects below are
	    // looked up.
	    super.initialize(posEngine);
	    
	    messageBox = (IMessageBox)posEngine.getSupportObject("MessageBox");
	    
	    // getAmountSupport and customerSupport are static, so the last instance initialised sets
	    // them for every instance.
	    getAmountSupport = (IGetAmount)posEngine.getSupportObject("GetAmount");
	    
	    customerSupport = (ICustomerSupport)posEngine.getSupportObject("CustomerSupport");
	}
	
	/* (non-Javadoc)
	 * @see uk.co.calvanex.beanstore.cheque.ChequeTender#createMedia()
	 */
	@Override
	protected void createMedia()
	throws PosException
	{
	    // The media is taken from the "Media" value already stored on the current transaction, not
	    // built from input.
	    ITransactionBase trans = (ITransactionBase)posEngine.currentTransaction(false); 
        
        media = (IMedia)trans.getValue("Media");
	}
	
	/* (non-Javadoc)
	 * @see uk.co.calvanex.beanstore.cheque.ChequeTender#createMediaLine()
	 */
	@Override
	protected void createMediaLine()
	throws PosException
	{
        // Builds the tender line only from values already stored on the transaction, then attaches
        // customer details if they are required.
        ITransactionBase trans = (ITransactionBase)posEngine.currentTransaction(false); 
        
        ICurrency value = (ICurrency)trans.getValue("ChequeValue");
        IMedia media = (IMedia)trans.getValue("Media");
        String cardNo = (String)trans.getValue("CardNo");
        String expiryDate = (String)trans.getValue("ExpiryDate");
        
        //format the expiry date for printing
        if(expiryDate != null)
        {
            // Example: "1225" becomes "EXPIRY DATE: 12/25". The slash goes in before the prefix
            // because prefixing first would shift index 2. A value shorter than two characters
            // throws StringIndexOutOfBoundsException.
            StringBuffer expiryDateString = new StringBuffer(expiryDate);
            String expDate = expiryDateString.insert(2, "/").insert(0, "EXPIRY DATE: ").toString();
            trans.setValue("ExpiryDateString", expDate);
        }
        
        // The tender line gets the unformatted expiry date; the formatted text is only kept as
        // "ExpiryDateString".
        mediaLine = postFactory.newTenderCheque(value, media, cardNo, expiryDate, 1, null, null);

        // Runs after the line is built, and may throw PosException when customer details are
        // required but none were captured.
        addCustomerDetailsToTransaction(trans);
	}
	
	/**
	 * Adds at most one customer record: any item line that is already an ICustomerInfo ends the
	 * method with no change. Otherwise a customer is captured only when it is required for the
	 * current direction, sale or refund. The transaction must then be an ITransactionSale for the
	 * cast on add.
	 */
	protected void addCustomerDetailsToTransaction(ITransactionBase trans)
    throws PosException
    {
	    Enumeration en = trans.getItemLines(true).elements();
 
	    while(en.hasMoreElements())
	    {
	        ITransLine line = (ITransLine)en.nextElement();
	        
	        if(line instanceof ICustomerInfo)
	            return;
	    }

	    if((customerInfoRequired && ! refunding) || (customerInfoRequiredDuringRefund && refunding))
	    {
	        ICustomerInfo customer = customerSupport.getCapturedCustomerAs(trans, "C", "H");
	        
	        if(customer == null)
	            throw new PosException("No customer details");
	        
	        ((ITransactionSale)trans).add(customer);
	    }
    }

    /* (non-Javadoc)
	 * @see uk.co.calvanex.beanstore.cheque.ChequeTender#createAmount(uk.co.calvanex.system.iface.IInput)
	 */
	@Override
	protected boolean createAmount(IInput data)
    throws PosException
	{
	    // Returns false and leaves amount unchanged when there is no current transaction.
	    // Otherwise amount is "ChequeValue", which may be null.
	    ITransactionBase trans = (ITransactionBase)posEngine.currentTransaction(false); 
	    
	    if(trans == null)
	        return false;
        
        amount = (ICurrency)trans.getValue("ChequeValue");
        
        return true;
	}
	
	/**
	 * Repeats until printOk is set. Each pass decides printCheque, endorses through the parent,
	 * then handles cancel, print failure or confirmation. When alwaysPrint and printFrontOfCheque
	 * are both false, printCheque keeps its earlier value.
	 */
	@Override
	protected void doEndorsement()
	throws PosException
	{
	    //First we need to determine if endorsement on this transaction is required
        if(!testForEndorsement())
            return;
        
        ITransaction transaction = posEngine.currentTransaction(false);
        
        //Skip for appState 2 or a sale with a negative balance, unless endorsement during refund is allowed
        if((transaction.getIntValue("appState") == 2
          || ((transaction instanceof ITransactionSale) && !((ITransactionSale)transaction).getBalance().isGreaterThanOrEqualToZero()))
          && !allowEndorsementDuringRefund)
        {
            return;
        }
        
	    boolean printOk = false;
	    
	    do
	    {
	        if(alwaysPrint)
	            printCheque = true;
	        else if(printFrontOfCheque) //asked to print front of cheque
	        {
	            // A return of 8 selects printing and 64 aborts the tender. Any other value
	            // declines.
	            int ret = messageBox.showMessage("WishToPrint", null, 88);
	            
	            if(ret == 8)
	                printCheque = true;
	            else if(ret == 64)
	                throw new PosUserAbort("Cancelled");
	            else 
	            {
	                // A decline with endorseEvenIfPrintDeclined set still goes on to endorse.
	                // Without it the loop ends here and no endorsement happens.
	                if(endorseEvenIfPrintDeclined)
	                    printCheque = false;
	                else
	                {
	                	printCheque = false;
	                    printOk = true;
	                }
	            }
	        }

	        if(!printOk)
	        {
	            super.doEndorsement();
	            
	            // cancelled is set by endorse when amount entry fails or does not match. Clearing
	            // it on "continue" lets the transaction go on without a print.
	            if(cancelled)
	            {
	                if(allowContinueWithoutPrint && messageBox.showMessage("ContinueWithoutPrint", null, 24) == 8)
	                {
	                    printOk = true;
	                    cancelled = false; //allow transaction to continue
	                }
	                else
	                    throw new PosUserAbort("Cancelled");
	            }
	            else
	            {
	                // After a failed print printOk stays false, so the whole pass, including the
	                // print question, repeats.
	                if(printingFailed)
	                    messageBox.showMessage("ChequePrintFailed", "ChequePrintFailedTitle", 32);
	                else if(!endorseEvenIfPrintDeclined || messageBox.showMessage("IsPrintOk", null, 24) == 8)
	                    printOk = true;
	            }
	        }
	    }
	    while(!printOk);
	}
	
	/* (non-Javadoc)
	 * @see uk.co.calvanex.beanstore.cheque.ChequeTender#endorse(uk.co.calvanex.system.iface.ITransLine)
	 */
	@Override
	protected void endorse(ITransLine tender)
		throws PosException
	{
        // Reset on every call so a failure or cancel from an earlier attempt does not carry over.
        printingFailed = false;
	    cancelled = false;
	    
	    POSPrinter.addPrinterErrorListener(this);
	    POSPrinter.setInsertMessage("InsertFront");
	    POSPrinter.setRemoveMessage("RemoveCheque");
	    
	    POSPrinter.setFormatDirectory(null);
	    
	    
	    ICurrency value;
	    
	    // Media marked always-euro prints euroValue instead of amount.
	    if(media.isAlwaysEuro())
	        value = euroValue;
	    else
	        value = amount;
	    
	    // Refund amounts are negative, and the cheque is printed as a positive amount in words,
	    // e.g. -12.50 prints as 12.50.
	    value = value.abs();
	    DataWrapper data = printAsWords.asWords(value);
	    
	    
	    // The front is printed only when the operator chose to print and front printing is
	    // enabled. Otherwise, with validateChequeValue set, the cashier must key in the cheque
	    // amount.
	    if(printCheque && printFrontOfCheque) //first print the cheque
	    {
	        posEngine.printSelectedDevices("PrintCheque", data, false, "Slip");
	    }
	    else if(validateChequeValue)
	    {
	        ICurrency chequeValue = null;
	        
	        try
	        {
	            // Prompts again for as long as getAmount returns null. A PosException from the
	            // prompt cancels the endorsement.
	            while(chequeValue == null)
	            {
	                chequeValue = getAmountSupport.getAmount(true, "ValueOfCheque");
	            }
	        }
	        catch(PosException e)
	        {
	            cancelled = true;
	            return;
	        }
	        
	        ICurrency requiredValue = (ICurrency)posEngine.currentTransaction(false).getValue("ChequeValue");
	        
	        // Any mismatch with "ChequeValue" cancels, and the back is not endorsed.
	        if(!chequeValue.isEqualTo(requiredValue))
	        {
	            messageBox.showMessage("chequeAmountMismatch", "chequeAmountMismatchBody", 32);
	            cancelled = true;
	            return;
	        }
	    }
	    
	    // The back is endorsed only if the front print did not fail and was not cancelled, and the
	    // media is set to endorse. The insert prompt switches to the back.
	    if(!printingFailed && !cancelled && media.getMediaInfo().getEndorse())
	    {
	        POSPrinter.setInsertMessage("InsertBack");
	        
	        posEngine.printSelectedDevices(endorsementFormatName, tender, false, "Slip");
	    }
	    
	    POSPrinter.removePrinterErrorListener(this);
	}
	
	/**
	 * Sets the back cheque.
	 * 
	 * @param backCheque the new back cheque
	 */
	public void setBackCheque(String backCheque)
	{
	    this.backCheque = backCheque;
	}
	
	/**
	 * Gets the back cheque
	 * 
	 * @return the back cheque
	 */
	public String getBackCheque()
	{
	    return backCheque;
	}
	
	/**
	 * Gets the endorse even if print declined.
	 * 
	 * @return the endorse even if print declined
	 */
	public boolean getEndorseEvenIfPrintDeclined()
	{
		return endorseEvenIfPrintDeclined;
	}

	/**
	 * Sets the endorse even if print declined.
	 * 
	 * @param endorseEvenIfPrintDeclined the new endorse even if print declined
	 */
	public void setEndorseEvenIfPrintDeclined(boolean endorseEvenIfPrintDeclined)
	{
		this.endorseEvenIfPrintDeclined = endorseEvenIfPrintDeclined;
	}
	
	/**
	 * Checks if is allow continue without print.
	 * 
	 * @return true, if is allow continue without print
	 */
	public boolean isAllowContinueWithoutPrint()
	{
		return allowContinueWithoutPrint;
	}

	/**
	 * Sets the allow continue without print.
	 * 
	 * @param allowContinueWithoutPrint the new allow continue without print
	 */
	public void setAllowContinueWithoutPrint(boolean allowContinueWithoutPrint)
	{
		this.allowContinueWithoutPrint = allowContinueWithoutPrint;
	}

	/**
	 * Gets the validate cheque value.
	 * 
	 * @return the validate cheque value
	 */
	public boolean getValidateChequeValue()
	{
	    return validateChequeValue;
	}
	
	/**
	 * Sets the validate cheque value.
	 * 
	 * @param b the new validate cheque value
	 */
	public void setValidateChequeValue(boolean b)
	{
	    validateChequeValue = b;
	}
	
	/**
	 * Gets the allow endorsement during refund.
	 * 
	 * @return the allow endorsement during refund
	 */
	public boolean getAllowEndorsementDuringRefund()
	{
	    return allowEndorsementDuringRefund;
	}
	
	/**
	 * Sets the allow endorsement during refund.
	 * 
	 * @param allowEndorsementDuringRefund the new allow endorsement during refund
	 */
	public void setAllowEndorsementDuringRefund(boolean allowEndorsementDuringRefund)
	{
	    this.allowEndorsementDuringRefund = allowEndorsementDuringRefund;
	}
	
    /**
     * Sets the customer info required.
     * 
     * @param customerInfoRequired
     *            the new customer info required
     */
    public void setCustomerInfoRequired(boolean customerInfoRequired)
    {
        this.customerInfoRequired = customerInfoRequired;
    }

    /**
     * Checks if is customer info required.
     * 
     * @return true, if is customer info required
     */
    public boolean isCustomerInfoRequired()
    {
        return customerInfoRequired;
    }

    /**
     * Sets the customer info required during refund.
     * 
     * @param customerInfoRequiredDuringRefund the new customer info required during refund
     */
    public void setCustomerInfoRequiredDuringRefund(boolean customerInfoRequiredDuringRefund)
    {
        this.customerInfoRequiredDuringRefund = customerInfoRequiredDuringRefund;
    }

    /**
     * Checks if is customer info required during refund.
     * 
     * @return true, if is customer info required during refund
     */
    public boolean isCustomerInfoRequiredDuringRefund()
    {
        return customerInfoRequiredDuringRefund;
    }
    
    /**
     * Checks if is print front of cheque.
     * 
     * @return true, if is print front of cheque
     */
    public boolean isPrintFrontOfCheque()
    {
        return printFrontOfCheque;
    }

    /**
	 * Sets the print front of cheque.
	 * 
	 * @param printFrontOfCheque the new print front of cheque
	 */
	public void setPrintFrontOfCheque(boolean printFrontOfCheque)
    {
        this.printFrontOfCheque = printFrontOfCheque;
    }
}
