/*
 * Turns printer errors delivered as input into operator prompts and retry decisions. doInteraction
 * resets the shared state fields, then dispatches a PrinterException by error code to a handler.
 * Each handler fills message, changeMessage and the immediate, compulsory and endorse flags, and
 * most then call immediateAction, which runs the prompt loop in processError and clears those
 * fields again. The after-line and afterTransaction hooks repeat the prompt while immediate is
 * still set, and afterTransaction also warns about paper running low. initialize must run first,
 * since it resolves the message boxes, printer and app data from the configured support-object
 * names.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.beanstore.tranbase.ITransactionLogoff;
import uk.co.calvanex.system.base.BasicPPIAndModifier;
import uk.co.calvanex.system.error.DeviceException;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PrinterException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPOSPrinter;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.IPrimaryPosInteraction;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransLineSale;
import uk.co.calvanex.system.iface.ITransLineTender;
import uk.co.calvanex.system.iface.ITransLineTotal;
import uk.co.calvanex.system.iface.ITransaction;

public class PrinterErrorHandler extends BasicPPIAndModifier implements IPrimaryPosInteraction
{
	protected IPosEngine posEngine = null;
	private IMessageBox messageBox = null;
	private IMessageBox logonMessageBox = null;
	private IPosAppData appData = null;
	private IPOSPrinter posPrinter = null;

	protected String message = null;
	protected boolean immediate = false;
	protected boolean compulsory = false;
	protected boolean endorse = false;
    protected String changeMessage = null;
	
	/**
	 * Support-object names are read only in initialize, so changing them later leaves the already
	 * resolved boxes in place; both boxes default to the same name.
	 */
	private String messageBoxName = "MessageBox";
	private String logonMessageBoxName = "MessageBox";
	private String posPrinterName = "Printer";

	private String errorTitle = "PrinterErrorTitle";
	
	/**
	 * Set once the receipt-low prompt has been shown, and cleared when the roll is no longer near
	 * its end; it is consulted only when showReceiptLowOnce is true.
	 */
	private boolean receiptLowAlreadyPrompted = false;
	private boolean showReceiptLowOnce = false;

	/**
	 * The exception being handled, shared by doInteraction, the handlers and processError;
	 * processError may replace it with an exception raised while printing.
	 */
	protected PrinterException pe = null;

	public void initialize(IPosEngine posEngine) throws Exception
	{
		super.initialize(posEngine);
		this.posEngine = posEngine;
		messageBox = (IMessageBox)posEngine.getSupportObject(messageBoxName);
		logonMessageBox = (IMessageBox) posEngine.getSupportObject(logonMessageBoxName);
		posPrinter = (IPOSPrinter) posEngine.getSupportObject(posPrinterName);
		appData = (IPosAppData) posEngine.getAppData();
	}
	
	public int doInteraction(IInput data, ITransaction transaction) throws PosException {

		// Reset first so that state from an earlier error never carries into this one; input of
		// neither exception type leaves everything cleared, and the method still returns 1.
		immediate = false;
		compulsory = false;
		endorse = false;
		message = null;
		changeMessage = null;
		
		if(data instanceof PrinterException)
		{
			pe = (PrinterException) data;
			if(log.isLogTraceEnabled()) log.logTrace(
                "PrinterErrorHandler::doInteraction::Printer error " + pe.getErrorCode() + 
                ", " + pe.getDetail());
		
			switch(pe.getErrorCode())
			{
			case 1:
			case 2:
			case 3:
				// Codes 1 to 3 are cleared at once without prompting the operator.
				pe.clearError();
				break;
			case 4:
				ReceiptEmpty();
				break;
			case 5:
				JournalEmpty();
				break;
			case 6:
				SlipEmpty();
				break;
			case 7:
				CoverOpen();
				break;
			case 8:
				HardwareFailure();
				break;
			case 9:
				UserCancelled();
				break;
			default:
				// Unknown codes are logged and traced but not cleared, and no prompt is shown.
				log.logError("PrinterErrorHandler::doInteraction::Unhandled printer error");
				pe.printStackTrace(System.out);
				break;
			}
		}
		else if(data instanceof DeviceException) {
			DeviceException de = (DeviceException) data;
			log.logError("PrinterErrorHandler::doInteraction::Printer error from " +
				de.sourceName() + ", " + de.getErrorMessage() + ", " + de.getDetail().getMessage());			
			// Device errors are logged and cleared without any prompt.
			de.clearError();
		}

		return 1;
	}
	
	protected void ReceiptEmpty()
	{
		message = "ReceiptEmpty";
		immediate = true;
		compulsory = true;
		endorse = true;
        changeMessage = "ReceiptChange";
        immediateAction();
	}
    
	protected void JournalEmpty()
	{
		message = "JournalEmpty";
		immediate = true;
		compulsory = true;
		endorse = true;
        changeMessage = "JournalChange";
        immediateAction();
	}
    
	protected void SlipEmpty()
	{
		message = "SlipEmpty";
		immediate = true;
		compulsory = true;
		endorse = true;
        changeMessage = "SlipChange";
        immediateAction();
	}
	
	protected void CoverOpen()
	{
		message = "CoverOpen";
		immediate = true;
		compulsory = true;
        // endorse stays false here, so processError shows the prompt but prints nothing.
        changeMessage = "CoverOpen";
        immediateAction();
	}

	protected void HardwareFailure()
	{
		message = "HardwareFailure";
		immediate = true;
		compulsory = true;
		endorse = true;
        changeMessage = "HardwareFailure";
        immediateAction();
	}
	
	protected void UserCancelled()
	{
		// immediateAction is not called, so this prompt first appears at the next hook call, such
		// as afterSaleLine, with the title UnhandledUserCancelledTitle.
		message = "UnhandledUserCancelled";
        changeMessage = "BadPrinterError";
        immediate = true;
	}
	
	/**
	 * Shows message titled message plus "Title" (ReceiptEmpty gives ReceiptEmptyTitle). A return
	 * of 64 marks the error for retry and clears it without printing. Any other return first
	 * prints changeMessage on the current transaction when endorse is set, then marks retry and
	 * clears. If that print throws, the old error is still retried and cleared, pe becomes the new
	 * exception, and the same message is shown again.
	 */
	protected void processError(int mb_option)
	{
        int rc;
        while(true)
        {
            rc = show_msg(message,message + "Title",mb_option);
            if(rc == 64)
            {
                pe.clearError();
                pe.setRetry(true);
                break;
            }
            try
            {
                if(endorse)
                {
                    pe.printData(changeMessage,posEngine.currentTransaction(true),false);
                }
                pe.setRetry(true);
                pe.clearError();
            }
            catch(PrinterException pe2)
            {
                // Printing the endorsement failed: report the new error instead
                log.logError("Nested printer exception",pe2);
                pe.setRetry(true);
                pe.clearError();
                pe = pe2;
                continue;
            }
            break;
        }
        // Clearing immediate here stops the hooks from prompting a second time for the same error.
        immediate = false;
		compulsory = false;
        endorse = false;
		message = null;
        changeMessage = null;
	}

    protected void immediateAction()
    {
		processError(32);
    }
    
	public void afterFirstSaleLine(ITransaction transaction, ITransLineSale transLine) {
		// Each hook re-runs the pending prompt only while immediate is still true.
		if(immediate) immediateAction();
	}
	
	public void afterSaleLine(ITransaction transaction, ITransLineSale transLine)
	{
		if(immediate) immediateAction();
	}
	
	public void afterFirstTenderLine(ITransaction transaction, ITransLineTender transLine) {
		if(immediate) immediateAction();
	}

	public void afterTenderLine(ITransaction transaction, ITransLineTender transLine)
	{
		if(immediate) immediateAction();
	}
	
	public void afterTotalLine(ITransaction transaction, ITransLineTotal transLine)
    {
		if(immediate) immediateAction();
	}
	
	public void afterOtherLine(ITransaction transaction, ITransLine transLine)
	{
		if(immediate) immediateAction();
	}

	public void afterTransaction(ITransaction transaction)
	{
		if(immediate) immediateAction();
		
		// Low-paper checks are skipped for logoff transactions.
		if(!(transaction instanceof ITransactionLogoff))
		{
		    // Journal and slip warnings appear after every qualifying transaction; only the
		    // receipt warning can be limited.
		    if(posPrinter.getJournalNearEnd())
			    show_msg("JournalLow","JournalLowTitle",32);
            if(posPrinter.getReceiptNearEnd()) {
            	boolean show = true;
            	// Only prompt once per low roll if prompting is restricted to once only
            	if (showReceiptLowOnce && receiptLowAlreadyPrompted) {
            		show = false;
            	}
            	if (show) {
            		// With showReceiptLowOnce false the flag is still set but never suppresses a
            		// prompt, so the warning repeats on each transaction.
            		show_msg("ReceiptLow","ReceiptLowTitle",32);
            		receiptLowAlreadyPrompted = true;
            	}
            }
            else {
            	receiptLowAlreadyPrompted = false;	// roll no longer low, so prompt again next time it is
            }
            if(posPrinter.getSlipNearEnd())
                show_msg("SlipLow","SlipLowTitle",32);
		}
	}
	
	protected int show_msg(String message,String title,int flags)
	{
		// Selects message box to use depending on whether logged in.
		if( appData.getValue("operator") != null )
			return messageBox.showMessage(message,title,flags);
		else
			return logonMessageBox.showMessage(message,title,flags);
	}

	public String getMessageBoxName() {
		return messageBoxName;
	}

	/**
	 * Takes effect only if called before initialize, because the box is looked up by this name
	 * there.
	 */
	public void setMessageBoxName(String messageBoxName) {
		this.messageBoxName = messageBoxName;
	}

	public String getLogonMessageBoxName() {
		return logonMessageBoxName;
	}

	public void setLogonMessageBoxName(String logonMessageBoxName) {
		this.logonMessageBoxName = logonMessageBoxName;
	}

	public long getRevision() {
		return determineRevision("$Revision: 1$");
	}

	/**
	 * @return whether the receipt low prompt is shown only once until the roll is no longer low
	 */
	public boolean getShowReceiptLowOnce() {
		return showReceiptLowOnce;
	}

	/**
	 * @param showReceiptLowOnce the showReceiptLowOnce to set
	 */
	public void setShowReceiptLowOnce(boolean showReceiptLowOnce) {
		this.showReceiptLowOnce = showReceiptLowOnce;
	}
	
}
