package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IPOSPrinter;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Adds an optional beep and an echo of the message key to the configured output devices before the
 * normal prompt.
 */
public class PrinterErrorHandlerEx extends PrinterErrorHandler implements ISupport, IPrinterErrorHandlerEx 
{
	private IPOSPrinter posPrinter;

	private IAlarm beepAlarm = null;
	
	protected boolean alarm = false;

	private String errorMsgOutputDevices = null;
	
	public void initialize(IPosEngine posEngine) throws Exception {
		super.initialize(posEngine);
		
		// create the needed objects
		beepAlarm = (IAlarm)posEngine.getSupportObject("Alarm");
		posPrinter = (IPOSPrinter)posEngine.getSupportObject("Printer");
	}
	
	/**
	 * Shows the message, optionally beeping and echoing it to the configured output devices.
	 */
	protected int show_msg(String message, String title, int flags) {
		int rc;
		
		// Beep on print errors if enabled
		if ( (alarm == true) && (beepAlarm != null) ) {
			beepAlarm.shortAlarm();
		}
		
		// Print the message to the configured target device(s)
		if (errorMsgOutputDevices != null && !errorMsgOutputDevices.equals("")) {
			posEngine.printSelectedDevices(message, (ITransaction)null, false, errorMsgOutputDevices);
		}
		
		rc = super.show_msg(message, title, flags);
		return rc;
	}	

	/**
	 * @return whether to beep on printer errors
	 */
	public boolean getAlarm() {
		return alarm;
	}

	public void setAlarm(boolean alarm) {
		this.alarm = alarm;
	}
	
	/**
	 * @return the errorMsgOutputDevices
	 */
	public String getErrorMsgOutputDevices() {
		return errorMsgOutputDevices;
	}

	public void setErrorMsgOutputDevices(String errorMsgOutputDevices) {
		this.errorMsgOutputDevices = errorMsgOutputDevices;
	}
	
	/**
	 * Prompts at most once per transaction, using the PRINT_FAILURE_VERIFIED flag that
	 * PrinterSupport also sets. With no current transaction, it prompts every time.
	 */
	protected void HardwareFailure()
	{
		boolean verified = false;

		ITransaction t = posEngine.getTransaction();
		
		// Skip the prompt if the printer was already verified for this transaction
		if (t != null) {
			Boolean bobj = (Boolean)t.getValue("PRINT_FAILURE_VERIFIED");
			if (bobj != null) {
				verified = bobj.booleanValue();
			}
		}
		
		if (!verified) {
			message = "HardwareFailure";
			immediate = false;
			compulsory = false;
			endorse = false;
			changeMessage = "HardwareFailure";
			immediateAction();
			// This overrides the retry that processError just set, so the failed print is not
			// retried.
			pe.setRetry(false);
			if (t != null) {
				t.setValue("PRINT_FAILURE_VERIFIED", new Boolean(true));
			}
		}
	}
	
	public void beforeTransaction(ITransaction transaction) throws PosException {
		super.beforeTransaction(transaction);
	}
}
