/*
 * Sells a top-up in two calls of the SaleByPlu flow. getCorrectItem builds the ETopUpItem from the
 * PLU and from the card the transaction holds under CardDetails. postItem then sends an
 * ETopUpServletRequest to the server and passes the line to the base class only after an approved
 * response. The transaction is the shared state: CardDetails carries the card in, and
 * ProductSelectionString keeps the input while no card is present.
 */
package uk.co.calvanex.beanstore.etopup;

import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.beanstore.posbase.SaleByPlu;
import uk.co.calvanex.system.engine.server.NetworkConfig;
import uk.co.calvanex.system.engine.server.RemoteSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.util.LocalDateTime;

/**
 * PPI class to sell an e-top-up PLU (its price is the top-up) for the card keyed in the form
 * "KeyedETopUp" (KeyedETopUpDetailsForm leaves it as "CardDetails" on the transaction). The
 * request goes to the central server's e-top-up servlet (setting beanstore.etopup.url), which
 * passes it to the top-up host; the ETopUpItem line is posted only when the host approved it
 * (response code 0), with the host's reference and texts. Without a card the PLU is kept and 0
 * returned (the form is shown): the form's OK then sells it. A declined top-up is refused
 * ("ETopUpDeclined"), one the host did not answer too ("ETopUpFailed"); the card must be keyed again.
 */
public class ETopUpSaleByPlu extends SaleByPlu {

	/**
	 * Sent as the request's merchant number and null until setMerchantNumber is called. The
	 * servlet replaces it with the stored merchant number when its lookup knows the terminal.
	 */
	private String merchantNumber = null;

	/** The top-up line of the PLU for the card on the transaction; false (the PLU kept) without a card. */
	protected boolean getCorrectItem(String fPlu, IInput data) throws PosException {
		// An unknown PLU is refused before the card is checked, so the card form is never reached
		// for it.
		IPlu plu = dataLookupSupport.fetchPlu(fPlu);
		if (plu == null)
			throw new PosWarning("ItemNotFound");
		if (transaction.getValue("CardDetails") == null) {
			// The original input is saved under this name so that the same PLU can be sold once a
			// card has been entered.
			transaction.setValue("ProductSelectionString", data);
			return false;
		}
		ETopUpItem line = postFactory.newETopUpItem(1, plu, false, true);
		line.setSku(plu.getSku());
		line.setDescription(plu.getSku().getDescription());
		// The PLU's own price wins and the SKU's price is only the fallback, e.g. a PLU price of
		// 10.00 over a SKU price of 5.00 tops up 10.00.
		line.setPriceSold(plu.getSellPrice() != null ? plu.getSellPrice() : plu.getSku().getSellPrice());
		line.setETopUpCardDetails((IETopUpCardDetails)transaction.getValue("CardDetails"));
		item = line;
		return true;
	}

	/** Sends the top-up request, then posts the line if the host approved it. */
	protected int postItem() throws PosException {
		ETopUpItem line = (ETopUpItem)item;
		IETopUpCardDetails card = line.getETopUpCardDetails();
		// Removed before anything is sent, so a failure, a decline or an exception below leaves no
		// card behind for the next PLU.
		transaction.setValue("CardDetails", null);
		int number = transaction.getIntValue("transactionNumber");
		ETopUpServletRequest request = new ETopUpServletRequest();
		request.service = "eTopUpServlet";
		request.method = "request";
		request.type = 0;
		request.terminalId = ((ITill)appData.getValue("till")).getTerminalId();
		// Keeps four digits, e.g. transaction 123456 is sent as message 3456. The servlet may
		// replace it with the terminal's stored counter.
		request.messageNumber = number % 10000;
		request.merchantNumber = merchantNumber;
		request.branchNumber = (String)appData.getValue("store.storeCode");
		request.operatorCode = (String)appData.getValue("operator.operatorCode");
		request.cardNumber = card.getCardNumber();
		request.expiryDate = card.getExpiryDate();
		request.amount = line.getPriceSold();
		request.timestamp = new LocalDateTime(System.currentTimeMillis());
		// The reference carries the full transaction number, unlike the truncated message number.
		request.transactionReference = String.valueOf(number);
		ETopUpRequestResponse response = send(request);
		// Null covers both an unreachable server and a server answer that held no response, so no
		// line is posted.
		if (response == null)
			throw new PosWarning("ETopUpFailed");
		if (response.responseCode != 0)
			throw new PosWarning("ETopUpDeclined");
		// The response is attached before the base class posts the line, so the posted line always
		// carries an approved response.
		line.setResponse(response);
		return super.postItem();
	}

	/** Posts the request; the host's response, or null when there is none. */
	private ETopUpRequestResponse send(ETopUpServletRequest request) {
		// The URL is read from network configuration on every send, with a local default when the
		// setting is missing.
		String url = NetworkConfig.getString("beanstore.etopup.url", "http://localhost:8080/BeanstoreServer/eTopUpServlet");
		try {
			Object answer = RemoteSupport.postObject(url, request);
			// Only an echoed request object counts as an answer. Anything else is logged and
			// treated as no response.
			if (answer instanceof ETopUpServletRequest)
				return (ETopUpRequestResponse)((ETopUpServletRequest)answer).response;
			log.logError("ETopUpSaleByPlu: the server answered " + answer);
		} catch (Exception e) {
			// Network and serialization failures are logged and also give null, so postItem
			// reports them as ETopUpFailed.
			log.logError("ETopUpSaleByPlu: cannot reach " + url + ": " + e);
		}
		return null;
	}

	public void setMerchantNumber(String merchantNumber) {
		this.merchantNumber = merchantNumber;
	}
}
