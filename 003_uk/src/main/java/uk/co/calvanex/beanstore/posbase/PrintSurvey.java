/*
 * Prints a customer survey on the receipt printer after every Nth non-dining sale, with N taken
 * from the store parameters. afterTransaction counts sales, re-fetches the store parameters each
 * time and, when the count reaches a multiple of the interval, has createSurveyWrapper build a
 * data wrapper of the survey message, store code, month, day and transaction number. The counter
 * starts at 0, so the first qualifying sale after start-up prints.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining;
import uk.co.calvanex.system.base.BasicModifier;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.IModifier;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.LocalDate;

public class PrintSurvey extends BasicModifier implements IModifier {
	protected int counter = 0;
	protected IPosEngine posEngine;
	protected IStoreParamsLookup storeParamsLookup = null;
	protected IStoreParams storeParams = null;
	protected BigDecimal storeId = null;

	@Override
	public void initialize(IPosEngine posEngine) throws Exception {
		super.initialize(posEngine);

		this.posEngine = posEngine;

		storeParamsLookup = (IStoreParamsLookup) posEngine
				.getSupportObject("StoreParamsLookup");
	}

	public void afterTransaction(ITransaction transaction) throws PosException {
		// if this is a transaction sale but not a dining transaction
		if ((transaction instanceof ITransactionSale)
				&& !(transaction instanceof ITransactionSaleDining)) {

			// The store id is read from the application data only once and then reused.
			if (storeId == null) {
				IStore store = (IStore) posEngine.getAppData().getValue(
						"store");
				storeId = store.getId();
			}
			
			// Fetched before getInterval so the interval reflects the current parameters; a null
			// result gives interval -1 and no survey.
			storeParams = (IStoreParams) storeParamsLookup.fetchEqual(storeId);

			int count = counter;
			int interval = getInterval();

			// With interval 3: count 0 prints and resets the counter to 1, counts 1 and 2 only
			// increment, and count 3 prints again, so one survey per three sales. An interval of
			// zero or less never prints.
			if (interval > 0 && count % interval == 0) {
				ITransactionSale txnSale = (ITransactionSale) transaction;
				counter = 1;
				// print survey
				IData dataWrapper = createSurveyWrapper(storeParams, txnSale);
				posEngine.printSelectedDevices("survey", dataWrapper, false,
						"Receipt");
				return;
			}
			counter++;
		}
	}

	public IData createSurveyWrapper(IStoreParams storeParams,
			ITransactionSale txnSale) throws PosException {
		// get message from store parameters
		String message = storeParams.getSurveyMessage();

		// create a string representation of the store code
		String store = storeParams.getStoreCode();
		// Left-padded with zeros to at least four characters, so 12 becomes 0012; longer codes are
		// kept whole.
		while (store.length() < 4)
			store = "0" + store;

		// create date values
		if (!(txnSale.getStartData() instanceof IPosStartData)) {
			throw new PosException("startDataClassError");
		}

		IPosStartData startData = (IPosStartData) txnSale.getStartData();
		LocalDate localDate = startData.getDate();

		String month = Integer.toString(localDate.getMonth());
		while (month.length() < 2)
			month = "0" + month;
		
		String day = Integer.toString(localDate.getDay());
		while (day.length() < 2)
			day = "0" + day;

		// create a string representation of the transaction number
		String txnNumber = Integer.toString(txnSale.getTransactionNumber());
		// Padded to four digits and then cut to the last four, so 7 gives 0007 and 123456 gives
		// 3456.
		while (txnNumber.length() < 4)
			// add 0's to the front until it is 4 chars long
			txnNumber = "0" + txnNumber;

		if (txnNumber.length() > 4) {
			txnNumber = txnNumber.substring(txnNumber.length() - 4, txnNumber
					.length());
		}

		IData dataWrapper = new DataWrapper(message, store, month, day,
				txnNumber);

		return dataWrapper;
	}

	protected int getCount() {
		return counter;
	}

	protected int getInterval() throws PosException {
		// -1 when no store parameters have been fetched, which afterTransaction treats as no
		// survey.
		int toReturn = -1;

		if (storeParams != null) {
			toReturn = storeParams.getSurveyInterval();
		}
		return toReturn;
	}

	protected String getMessage() {
		return storeParams.getSurveyMessage();
	}
}
