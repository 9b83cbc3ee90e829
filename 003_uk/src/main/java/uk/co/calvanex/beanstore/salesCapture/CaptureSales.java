package uk.co.calvanex.beanstore.salesCapture;

import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.beanstore.posbase.IStoreLookup;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.beanstore.posbase.ITransactionSupport;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.TransactionSale;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.system.query.QQuery;

/**
 * Collects company, store, external till, till total and staff discount into the current
 * transaction, in that order.
 */
public class CaptureSales extends PosPPI {
	private IInput tillNr;
	private IInput tilltotal;
	private IInput company;
	private IInput store;
	private IInput staffdiscount;

	private String promptExternalTill = "EnterTillID";
	private String promptTillTotal = "EnterTillTotal";
	private String promptCompany = "EnterCompanyID";
	private String promptStore = "EnterStoreID";
	private String promptStaffDiscount = "EnterStaffDiscount";

	private IStoreLookup storeLookup = null;
	private IStore storeID = null;

	protected void enterTillTotal() throws PosException {

		tilltotal = posEngine.getInput(promptTillTotal, // prompt stored in
														// resource
				"Keyboard", // input device type (Scanner, Keyboard...)
				"%30q", // input mask
				false,
				"" // default value
		);

		// currencyValue is called here only to test the parse. On failure the method prompts again
		// by recursion. The inner call overwrites tilltotal, so the outer call then stores the
		// same valid value again.
		try {
			tilltotal.currencyValue();
		}

		catch (NumberFormatException nfe) {
			// Recursevly calls itself
			enterTillTotal();
		}

		posEngine.getTransaction().setValue("externalTillTotal", tilltotal.currencyValue());
	}

	protected void enterCompany() throws PosException {

		company = posEngine.getInput(promptCompany, // prompt stored in
													// resource
				"Keyboard", // input device type (Scanner, Keyboard...)
				"%3s", // input mask
				false,
				(String) posEngine.getValue("appData.store.companyCode") // default value
		);
		posEngine.getTransaction().setValue("companyID", company.stringValue());
	}

	protected void enterStore() throws PosException {

		String[] storea = new String[1];

		store = posEngine.getInput(promptStore, // prompt stored in resource
				"Keyboard", // input device type (Scanner, Keyboard...)
				"%4s", // input mask
				false,
				(String) posEngine.getValue("appData.store.storeCode") // default value
		);

		// The store is looked up with the company code from appData, not the companyID entered
		// just before.
		String[] parameters = {
				((IStore) appData.getValue("store")).getCompanyCode(), // bind
				store.stringValue(), // values
		};

		IStore[] stores = storeLookup.fetchQuery(new QQuery(1, parameters));
		// Left null when no store matches. The till lookup then fails, and that failure is
		// reported as "NoECRTill".
		storeID = stores.length > 0 ? stores[0] : null;
		posEngine.getTransaction().setValue("storeID", store.stringValue());
	}

	protected void enterStaffDiscount() throws PosException {

		staffdiscount = posEngine.getInput(promptStaffDiscount, // prompt stored
																// in resource
				"Keyboard", // input device type (Scanner, Keyboard...)
				"%30q", // input mask
				false,
				"" // default value
		);

		try {
			staffdiscount.currencyValue();
		}

		catch (NumberFormatException nfe) {
			// Recursevly calls itself
			enterStaffDiscount();
		}

		posEngine.getTransaction().setValue("externalTillStaffDiscount", staffdiscount.currencyValue());
	}

	protected void enterExternalTill() throws PosException {

		tillNr = posEngine.getInput(promptExternalTill, // prompt stored in
														// resource
				"Keyboard", // input device type (Scanner, Keyboard...)
				"%3s", // input mask
				false,
				"" // default value
		);

		if (!isExternalTillID(tillNr)) {
			// Recursevly calls itself
			enterExternalTill();
		}

		posEngine.getTransaction().setValue("externalTillID", tillNr.stringValue());

	}

	/**
	 * Validate that the external tillNr exists and is an ECR till.
	 */
	protected boolean isExternalTillID(IInput input) throws PosException {

		boolean flag = false;
		ITill till = null;

		try {
			ITransactionSupport tsupport;
			tsupport = (ITransactionSupport) posEngine.getSupportObject("TransactionSupport");

			// Try to get the till object from the database
			till = tsupport.getTill(input.stringValue(), this.storeID.getId());
		} catch (Throwable t) {
			throw new PosWarning("NoECRTill");
		}

		// 1306: ECR device type
		if ((till.getDeviceType().getDeviceType()).getValidationCodeConstant() == 1306L) {
			flag = true;
		} else {
			throw new PosWarning("NoECRTill");
		}
		return flag;
	}

	@Override
	public int doInteraction(IInput data, ITransaction transaction) throws PosException {

		this.storeLookup = (IStoreLookup) posEngine.getSupportObject("StoreLookup");
        TransactionSale tcp = null;

	    // Only when a transaction is open is it replaced by a new sale. A failure to destroy it is
	    // ignored, so the new sale is still added.
	    if (posEngine.getTransaction() != null) {
            // Discard any open transaction
            try {
            	posEngine.destroyTransaction();
			} catch (PosException pe) {
				// ignored
			}

	        // Add Transaction to task
	        posEngine.addTransaction(postFactory.newTransactionSale());
        }

		// enterStore must run before enterExternalTill because the till lookup uses storeID.
		enterCompany();
		enterStore();
		enterExternalTill();
		enterTillTotal();
		enterStaffDiscount();

		return 0;
	}
}
