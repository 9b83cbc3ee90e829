package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

public class DataEventPPI extends PosPPI {
	// This is a value that can be set to the input data area, will be used
	// as a means of getting data input to generic posBase PPI's.
	private String inputData;

	/**
	 * @see uk.co.calvanex.beanstore.posbase.PosPPI#doInteraction(IInput, ITransaction)
	 */
	public int doInteraction(IInput data, ITransaction transaction) throws PosException{
		// Basically just check to see if data is non-null, if it is
		// set the input field (within the transaction) 
		if (inputData != null && transaction != null) {
			// Stored under "DATA" as Keyboard input with both flags false.
			transaction.setValue("DATA", new Input("Keyboard", inputData, false, false));
			return 1;
		}
		else {
			// Nothing is set when no input data is configured or there is no transaction.
			return 0;
		}
	}

	public String getInputData() {
		return inputData;
	}

	public void setInputData(String inputData) {
		this.inputData = inputData;
	}

}
