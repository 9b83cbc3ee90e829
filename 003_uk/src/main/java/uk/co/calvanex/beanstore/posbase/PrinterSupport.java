/*
 * Checks printer health and records the result on the transaction. doInteraction prompts the
 * operator when the receipt is empty or when the health check throws a DeviceException. A return
 * of 64 from either prompt makes it return 0 and skip the record.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.DeviceException;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPOSPrinter;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * A Printer verification support class.
 * 
 */
public class PrinterSupport extends PosPPIModifier
{

	private IPOSPrinter posPrinter;

	public void initialize(IPosEngine posEngine) throws Exception
	{
		super.initialize(posEngine);
		posPrinter = (IPOSPrinter)posEngine.getSupportObject("Printer");
	}
	
	public int doInteraction(IInput data, ITransaction transaction) throws PosException {
		int ret = 0;

		try {
			posPrinter.checkHealth(true);
			if (posPrinter.getReceiptEmpty()) {
				ret = messageBox.showMessage("ReceiptEmpty", "Printer", 96);
				if (ret == 64) {
					return 0;
				}
			}
		}
		catch (DeviceException de) {
			ret = messageBox.showMessage("PrinterCheckFailed", "Printer", 96);
			if (ret == 64) {
				return 0;
			}
		}
		
		// Any other outcome sets PRINT_FAILURE_VERIFIED, which
		// PrinterErrorHandlerEx.HardwareFailure reads to skip its own prompt, and returns 1.
		if (transaction != null) {
			// store an object against the transaction indicating that
			// the printer failure has already been inspected.
			transaction.setValue("PRINT_FAILURE_VERIFIED", new Boolean(true));
		}
		return 1;
	}
}
