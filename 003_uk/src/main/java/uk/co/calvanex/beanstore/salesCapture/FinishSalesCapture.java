/*
 * Closes a captured sale once the recorded external till total matches the sale's own value. For a
 * TransactionSale, doInteraction checks the totals, asks for a save bag number and ends the
 * transaction. On a mismatch it shows an error box and returns 0, leaving the transaction open.
 * Any other transaction type passes through with 1.
 */
package uk.co.calvanex.beanstore.salesCapture;

import com.cytelin.ui.iface.IMessageBox;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.TransactionSale;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

public class FinishSalesCapture extends PosPPI {

	IInput savebagnumber = null;
	String promtSavebagNumber = "SavebagNumber";

	@Override
	public int doInteraction(IInput data, ITransaction transaction) throws PosException {

		if (posEngine.getTransaction() instanceof TransactionSale) {
			if (checkTotal()) {
				enterSaveBagNumber();
				posEngine.endOfTransaction();
			} else {
				IMessageBox messageBox = (IMessageBox)posEngine.getSupportObject("MessageBox");
				messageBox.showMessage("TotalWrong","TotalWrongTitle", 32);

				return 0;
			}
		}

		return 1;
	}

	private boolean checkTotal() {
		boolean totalOK = false;

		// The values are compared by their toString text, so both must print the same way; a
		// missing externalTillTotal counts as a mismatch.
		if (posEngine.getTransaction().getValue("externalTillTotal") != null && posEngine.getTransaction()
				.getValue("externalTillTotal").toString()
				.equals(((TransactionSale) posEngine.getTransaction()).getValue().toString())) {
			totalOK = true;
		}

		return totalOK;
	}

	private void enterSaveBagNumber() {
		savebagnumber = posEngine.getInput(promtSavebagNumber, // prompt stored in resource
				"Keyboard,Scanner", // input device type (Scanner, Keyboard...)
				"%10s", // input mask
				false,
				"" // default value
		);

		// The input object itself is stored under saveBag, not its string value.
		posEngine.getTransaction().setValue("saveBag", savebagnumber);
	}

}
