/*
 * Builds card details for a keyed top-up. It looks up details for the card number, sets the
 * number, expiry and keyed capture mode, attaches the basic card handler and stores the result as
 * "CardDetails" on the current transaction. It returns false, storing nothing, when the lookup
 * gives null or a setter throws. initialize must run first so the lookups and the engine are
 * available.
 */
package uk.co.calvanex.beanstore.etopup.keyedentry;

import uk.co.calvanex.beanstore.cardProcessing.ICardHandler;
import uk.co.calvanex.beanstore.cardTenderSupport.ICardDetails;
import uk.co.calvanex.beanstore.msrrouter.ICardDetailsSupport;
import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInitialize;
import uk.co.calvanex.system.iface.IPosEngine;

public class KeyedETopUpSupport extends BasicSupport implements IKeyedETopUpSupport,
IInitialize{

	ICardHandler basicCardHandler;
	ICardDetailsSupport cardDetailsSupport;
	IPosEngine posEngine;

	public void initialize(IPosEngine posEngine) throws Exception {
		this.basicCardHandler = (ICardHandler) posEngine.getSupportObject("BasicCardHandler");
		this.cardDetailsSupport = (ICardDetailsSupport) posEngine.getSupportObject("CardDetailsSupport");
		this.posEngine = posEngine;
	}

	public boolean setupCardDetails(String pan, String expDate) throws PosException {
		//This method sets up an ICardDetails based on the details entered for the Keyed ETopUp
		ICardDetails cardDetails = cardDetailsSupport.getCardDetails(pan);
		if ( cardDetails==null){
			return false;
		}

		// Errors here are traced; nothing is stored and false is returned.
		try {
			cardDetails.setCardNumber(pan);
			cardDetails.setExpiryDate(expDate);
			cardDetails.setCaptureMode( (short)1 );  // keyed entry
		} catch (PosException pe){
			log.logTrace("Error setting card num or expiry date", pe);
			return false;
		}

		// The handler is attached only after every setter has succeeded, so a failed setup leaves
		// no partly filled details on the transaction.
		cardDetails.setCardHandler(basicCardHandler);

		posEngine.currentTransaction(false).setValue("CardDetails", cardDetails);
		return true;

	}

}
