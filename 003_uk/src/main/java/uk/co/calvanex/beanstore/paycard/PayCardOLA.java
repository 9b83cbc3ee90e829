/*
 * Decides whether a pay card tender or card mandate needs authorisation and gets it, either by
 * returning a code that asks for a manual (merchant) decision or by calling the online
 * authorisation service. processAuthorization reads the tender, mandate and card details from the
 * current transaction and asks getAuthorisation for a short outcome code. It maps that code to one
 * of the int CARD_ constants and copies the reply's authorisation code and merchant ID onto the
 * tender or mandate. getAuthorisation applies the refund media list, the floor limits, the
 * rekeyed, external-auth and training flags, and then getSale or getRefund followed by
 * checkResponse. setUseOLA and setOlaReferenceNumberSupport must be called before initialize,
 * because the support objects they enable are only looked up there.
 */
package uk.co.calvanex.beanstore.paycard;

import uk.co.calvanex.beanstore.cardProcessing.IPayCardDetails;
import uk.co.calvanex.beanstore.cardProcessing.ITenderPayCard;
import uk.co.calvanex.beanstore.cardTenderSupport.IHotCardListLookup;
import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.posbase.IPosAppData;
import uk.co.calvanex.beanstore.tranbase.ICardMandateInfoLine;
import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.error.ServerException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IOLAReferenceNumberSupport;
import uk.co.calvanex.system.iface.IOnlineAuthorization;
import uk.co.calvanex.system.iface.IOnlineAuthorizationReply;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Pay card processing class.
 */
public class PayCardOLA extends PosSupport implements IPayCardOLA {
	
	/** generic card not authorized for requested amount */
	protected static final int CARD_NOT_AUTHORISED = 0;
	/** generic card authorized for requested amount */
	protected static final int CARD_AUTHORISED = 1;
	/** card authorization by Online/Offline authorization */
	protected static final int CARD_MANUAL_AUTH_REQUIRED = 2;

	/** Offline/Online authorization is not required */
	public static final short OKNOTREQUIRED = 0;
	/** card invalid or not authorized for requested amount */
	public static final short AUTHFAILURE = 1;
	/** merchants request decision to authorize */
	public static final short MANUALAUTHREQ = 2;
	/** card authorized by merchnats decision (Offline/Online authorization) */
	public static final short AUTHORISED = 3;
	/** amount below offline authorization floor limit */
	public static final short BELOWOFFLINEFLOOR = 4;
	
	/** use the Online/Offline EFT authorization functionality */
	protected boolean useOLA = false;
	/**
	 * Not read by the methods shown here; processAuthorization and getAuthorisation use the card
	 * details taken from the transaction or passed in instead.
	 */
	protected IPayCardDetails payCardDetails;
	protected IMessageBox messageBox;
	protected IOnlineAuthorization onlineAuth;
	protected ICardAuthorization cardAuth;
	protected IHotCardListLookup cardList;
	/**
	 * Working merchant ID: processAuthorization resets it to defaultMerchantID on every call and
	 * replaces it only with the merchant ID of an AUTHORISED reply, so one card's merchant never
	 * carries over to the next.
	 */
	protected String merchantID = "Example Test Merchant";
	/**
	 * Configured value set by setMerchantID and returned by getMerchantID; it is the reset value
	 * for merchantID.
	 */
	protected String defaultMerchantID = "Example Test Merchant";
	protected ICurrency euroValue;
	protected ICurrency amount;
	/**
	 * List of media numbers whose refunds still go through authorisation; getAuthorisation matches
	 * the media number as a substring of it, and a null or empty value sends every refund through
	 * authorisation.
	 */
	protected String refundAuthMediaNumber = "";
	protected IPosEngine posEngine;
	protected IPosAppData appData;
	/**
	 * Support object name; when set before initialize, the object it names supplies reference
	 * numbers in place of the transaction number.
	 */
	protected String olaReferenceNumberSupport = null;
	protected IOLAReferenceNumberSupport olaRefNo = null;

	/**
	 * Initialize pay card processing class.
	 */
	public void initialize(IPosEngine posEngine) throws Exception {
		// The engine is kept for later calls to currentTransaction, getTransaction and
		// newCurrency.
		this.posEngine = posEngine;
		super.initialize(posEngine);

		messageBox = (IMessageBox) posEngine.getSupportObject("AuditedMessageBox");
		cardList = (IHotCardListLookup) posEngine.getSupportObject("HotCardListLookup");
		appData = (IPosAppData) posEngine.getAppData();
		
		// onlineAuth stays null unless useOLA was already true here, and a null onlineAuth makes
		// getAuthorisation and checkOLA take the non-online paths.
		if (useOLA) {
			
			if (log.isLogInfoEnabled()) {
				log.logInfo(getName() + " <initialize> useOLA", null);
			}
			
			onlineAuth = (IOnlineAuthorization) posEngine.getSupportObject("OnlineAuth");
			cardAuth = (ICardAuthorization) posEngine.getSupportObject("CardAuthorization");
		}
		
		if (olaReferenceNumberSupport != null) {
			olaRefNo = (IOLAReferenceNumberSupport) posEngine.getSupportObject(olaReferenceNumberSupport);
		}		
	}

	/**
	 * Authorize alternate payment card.
	 * 
	 * @return integer constant indicating response.
	 * @throws PosException if the authorization call fails.
	 */
	public int processAuthorization() throws PosException {

		// The transaction holds either a "CardTender" or a "CardMandate"; a missing tender is
		// taken to mean a mandate.
		ITransaction transaction = posEngine.currentTransaction(false);
		int OLAResponse = CARD_NOT_AUTHORISED;
		boolean cardMandate = false;

		ITenderPayCard tenderPayCard = (ITenderPayCard) transaction.getValue("CardTender");
		ICardMandateInfoLine infoLine = null;
		ICurrency chargeAmount = null;

		if (tenderPayCard == null) {
			infoLine = (ICardMandateInfoLine) transaction.getValue("CardMandate");
			// A mandate is checked with a zero amount, which getAuthorisation always sends down
			// the authorisation path, whatever the floor limit.
			chargeAmount = posEngine.newCurrency(null, 0.0);
			cardMandate = true;
		} else {
			chargeAmount = tenderPayCard.getValue();
		}

		IPayCardDetails payCardDetails = (IPayCardDetails) transaction.getValue("CardDetails");
		merchantID = defaultMerchantID;

		// getAuthorisation stores any online reply on payCardDetails, so it must run before
		// getOLAResponse is read on the next line; olaRes is null when no online call was made.
		short response = getAuthorisation(payCardDetails, chargeAmount);
		String authorizationCode = null;
		IOnlineAuthorizationReply olaRes = payCardDetails.getOLAResponse();
		
		if (log.isLogInfoEnabled()) {
			log.logInfo(getName() + " <processAuthorization> response " + response, null);
		}		

		// Maps the short outcome codes to the int codes: OKNOTREQUIRED, AUTHORISED and
		// BELOWOFFLINEFLOOR all become CARD_AUTHORISED, MANUALAUTHREQ becomes
		// CARD_MANUAL_AUTH_REQUIRED, and AUTHFAILURE becomes CARD_NOT_AUTHORISED.
		switch (response) {
		case OKNOTREQUIRED:
			OLAResponse = CARD_AUTHORISED;
			break;
		case AUTHFAILURE:
			OLAResponse = CARD_NOT_AUTHORISED;
			authorizationCode = olaRes.getAuthorizationNumber();
			break;
		case MANUALAUTHREQ:
			OLAResponse = CARD_MANUAL_AUTH_REQUIRED;
			break;
		case AUTHORISED:
			OLAResponse = CARD_AUTHORISED;
			authorizationCode = olaRes.getAuthorizationNumber();
			merchantID = olaRes.getMerchantID();
			break;
		case BELOWOFFLINEFLOOR:
			OLAResponse = CARD_AUTHORISED;
			break;
		}

		// The reply's authorisation number is written even when the card was declined, to the
		// mandate line or else to the tender together with the merchant ID.
		if (olaRes != null) {
			if (cardMandate) {
				infoLine.setAuthorisationCode(olaRes.getAuthorizationNumber());
			} else {
				tenderPayCard.setAuthorisationCode(olaRes.getAuthorizationNumber());
				tenderPayCard.setMerchantID(olaRes.getMerchantID());
			}
		}

		if (OLAResponse == CARD_NOT_AUTHORISED) {
			if (tenderPayCard != null) {
				if (!tenderPayCard.getValue().isGreaterThanZero()) {
					// reset a non-positive tender value to zero
					tenderPayCard.setValue(posEngine.newCurrency(null, 0.0));
				}
			}
		}

		if (log.isLogInfoEnabled()) {
			log.logInfo(getName() + " <processAuthorization> OLAResponse " + OLAResponse, null);
		}
		
		return OLAResponse;
	}

	/**
	 * Retrieves card authorization for the specified amount.
	 * 
	 * @param payCardDetails
	 *            pay card details.
	 * @param amount
	 *            amount to authorize.
	 * @return integer constant indicating response.
	 * @throws PosException
	 *             if the authorization call fails.
	 */
	public short getAuthorisation(IPayCardDetails payCardDetails, ICurrency amount) throws PosException {

		// Authorisation is attempted for any sale or zero amount, and for a refund only when the
		// refund media list is null or empty or contains the media number. For example, with list
		// "3,7" a refund of -20.00 on media 7 is checked further, while media 5 falls through to
		// OKNOTREQUIRED.
		IOnlineAuthorizationReply olaReply = null;

		// Check if this is a refund, that requires authorization for this
		// media type.
		if (amount.isGreaterThanOrEqualToZero() || refundAuthMediaNumber == null || refundAuthMediaNumber.equals("")
				|| refundAuthMediaNumber.indexOf(new Integer(payCardDetails.getIssuerMedia().getMediaNumber()).toString()) != -1) {

			// Check floor limit, if below the floor limit required authorization
			// is not required.
			if (checkOLA(payCardDetails.getIssuerMedia(), amount, true) || amount.isEqualToZero()) {

				// Authorisation is rekeyed ?
				if (((ITransactionBase) posEngine.getTransaction()).getBooleanValue("rekeyed")) {

					if (log.isLogInfoEnabled()) {
						log.logInfo(getName() + " <getAuthorization> rekeyd MANUALAUTHREQ", null);
					}

					// A rekeyed transaction or external authorisation always asks for a manual
					// decision without calling the service.
					return MANUALAUTHREQ;
				}

				// Use external authorisation.
				if (appData.getBooleanValue("ExternalCCAuth")) {

					if (log.isLogInfoEnabled()) {
						log.logInfo(getName() + " <getAuthorization> ExternalCCAuth MANUALAUTHREQ", null);
					}

					return MANUALAUTHREQ;
				}

				// Use the online card authorization functionality.
				if (useOLA && onlineAuth != null) {

					// Check for training mode, do not contact the authorization service
					Object reply;
					// In training mode a DummyOlaReply is built locally instead of calling getSale
					// or getRefund, and it is then checked like a real reply.
					if (appData.getBooleanValue("trainingMode")) {

						if (log.isLogInfoEnabled()) {
							log.logInfo(getName() + " <getAuthorization> trainingMode", null);
						}

						reply = new DummyOlaReply();
					} else {
						try {
							// The sign of the amount picks the call: zero or positive is a sale,
							// negative a refund.
							if (amount.isGreaterThanOrEqualToZero()) {
								reply = getSale(payCardDetails, amount);
							} else {
								reply = getRefund(payCardDetails, amount);
							}
						} catch (ServerException se) {
							// When the service cannot be reached, an amount above the offline
							// floor, or zero, asks for a manual decision; otherwise the online
							// floor decides. For example, with an offline floor of 100.00 and an
							// amount of 70.00, the amount is not above the offline floor, so the
							// online floor comparison below sets the outcome.
							if (offLineAuthorisationRequired(payCardDetails.getIssuerMedia(), amount) || amount.isEqualToZero()) {

								return MANUALAUTHREQ;
							} else {
								log.logError(getName() + " <getAuthorization> server exception", se);

								// Compare the amount with the media floor limit.
								if (payCardDetails.getIssuerMedia().getValueFloor().scaledNumberValue()
										.compareTo(amount.abs().scaledNumberValue()) > 0) {

									// Below the floor limit,
									// call Merchant services.
									if (log.isLogInfoEnabled()) {
										log.logInfo(getName() + " <getAuthorization> MANUALAUTHREQ", null);
									}

									return MANUALAUTHREQ;
								} else {

									// At or above the floor limit,
									// authorisation is bypassed.
									if (log.isLogInfoEnabled()) {
										log.logInfo(getName() + " <getAuthorization> BELOWOFFLINEFLOOR", null);
									}

									return BELOWOFFLINEFLOOR;
								}
							}
						}
					}
					// The reply is stored on the card details so processAuthorization can read it
					// afterwards.
					payCardDetails.setOLAResponse((IOnlineAuthorizationReply) reply);

					// Check response.
					return checkResponse((IOnlineAuthorizationReply) reply, payCardDetails.getIssuerMedia(), amount);
				}

				// Functionally not available, call merchant services.
				if (log.isLogInfoEnabled()) {
					log.logInfo(getName() + " <getAuthorization> MANUALAUTHREQ useOLA " + useOLA + " onlineAuth : "
							+ (onlineAuth == null ? "no OLA support" : "available"), null);
				}

				// Reached when online authorisation is turned off or the OnlineAuth support object
				// was not found.
				return MANUALAUTHREQ;
			} else {

				// Below floor limit, authorisation is not required.
				if (log.isLogInfoEnabled()) {
					log.logInfo(getName() + " <getAuthorization> check floor limit OKNOTREQUIRED", null);
				}

				return OKNOTREQUIRED;
			}
		}
		if (log.isLogInfoEnabled()) {
			log.logInfo(getName() + " <getAuthorization> refund OKNOTREQUIRED: {" + payCardDetails.getIssuerMedia().getMediaNumber() + "}", null);
		}

		return OKNOTREQUIRED;
	}

	/**
	 * Checks whether the amount is at or above the floor limit.
	 * 
	 * @param media
	 *            card details.
	 * @param amount
	 *            amount to check.
	 * @param forceAuthorisation
	 *            if true authorization should occur must occur when there is no
	 *            floor limit set.
	 * @return true if authorisation is required.
	 */
	protected boolean checkOLA(IMedia media, ICurrency amount, boolean forceAuthorisation) {
		ICurrency floorLimit;

		// Check if authorization must occur.
		if (useOLA && onlineAuth != null) {
			// The online floor applies only when the online service is in use; otherwise the
			// offline floor is compared.
			floorLimit = media.getValueFloor();
		} else {
			floorLimit = media.getValueFloorOffLine();
		}

		// Change to a positive number.
		ICurrency abs = amount.abs();

		if (log.isLogInfoEnabled()) {
			log.logInfo(
					getName() + " <getAuthorization> amount " + abs + " floor limit " + floorLimit + " media " + media.getMediaType() + ","
							+ media.getMediaNumber(),
					null);
		}

		// Below the floor limit, authorisation is not required.
		if (floorLimit.scaledNumberValue().compareTo(abs.scaledNumberValue()) > 0) {
			return false;
		}

		return true;
	}

	/**
	 * Check pay card coded response code.
	 * 
	 * @param olaReply
	 *            returned On line authorization reply.
	 * @param media
	 *            card details.
	 * @param amount
	 *            amount of authorization.
	 * @return one of the authorization code constants.
	 * @throws PosWarning
	 */
	protected short checkResponse(IOnlineAuthorizationReply olaReply, IMedia media, ICurrency amount) throws PosWarning {

		// The result is decided in this order: no communication uses the offline floor, then
		// authorised, then response code "02" or a message containing "call", and AUTHFAILURE for
		// anything else.
		boolean auth = olaReply.isAuthorized();
		boolean comm = olaReply.isCommunicated();
		String response = olaReply.getResponseCode();

		if (log.isLogInfoEnabled()) {
			log.logInfo(getName() + " <checkResponse> authorized " + auth + " online " + comm + " response " + response, null);
		}

		// If not online, check if the amount is above or below the offline
		// floor.
		if (!comm) {
			if (offLineAuthorisationRequired(media, amount)) {

				return MANUALAUTHREQ;
			}
			return BELOWOFFLINEFLOOR;
		}

		// If online check response.
		if (auth) {
			return AUTHORISED;
		}

		if (response.equals("02")) {

			return MANUALAUTHREQ;
		}

		// error message returned.
		String responseMessage = olaReply.getResponseMessage();
		// The match ignores case, so a message such as "Please CALL centre" asks for a manual
		// decision instead of failing.
		if (responseMessage != null && responseMessage.toLowerCase().indexOf("call") >= 0) {

			return MANUALAUTHREQ;
		}
		return AUTHFAILURE;
	}

	/**
	 * Checks that the amount is above the offline authsorisation floor limit.
	 * 
	 * @param media
	 *            card details.
	 * @param amount
	 *            amount to check.
	 * @return true if offline authorization is required.
	 */
	public boolean offLineAuthorisationRequired(IMedia media, ICurrency amount) {
		ICurrency abs = amount.abs();
		// The check is strictly greater than, so an amount equal to the offline floor is not
		// required to go offline and checkResponse returns BELOWOFFLINEFLOOR for it.
		return abs.scaledNumberValue().compareTo(media.getValueFloorOffLine().scaledNumberValue()) > 0;
	}

	/**
	 * Executes an EFT/ESAEOne sale call.
	 * 
	 * @param payCardDetails
	 *            card details.
	 * @param amount
	 *            amount of credit.
	 * @return return details.
	 * @throws PosException
	 *             call failed .
	 */
	protected IOnlineAuthorizationReply getSale(IPayCardDetails payCardDetails, ICurrency amount) throws PosException {

		if (log.isLogInfoEnabled()) {
			log.logInfo(getName() + " <getSale> amount " + amount, null);
		}

		IOnlineAuthorizationReply olaReply = null;

		// capture mode 0: card swiped
		if (payCardDetails.getCaptureMode() == 0) {
			olaReply = onlineAuth.saleSwiped(getNewReferenceNumber(), payCardDetails.getMsrData(), amount, false);
		} else {

			// if an issue number is defined use manual issue sale
			if (payCardDetails.getIssueNumber() != 0) {
				olaReply = onlineAuth.saleManualIssue(getNewReferenceNumber(), payCardDetails.getCardNumber(), payCardDetails.getExpiryDate().toString(),
						String.valueOf(payCardDetails.getIssueNumber()), amount, false);
			} else {
				olaReply = onlineAuth.saleManual(getNewReferenceNumber(), payCardDetails.getCardNumber(), payCardDetails.getExpiryDate().toString(), amount,
						false);
			}
		}
		return olaReply;
	}

	/**
	 * Executes an EFT/ESAEOne Return call.
	 * 
	 * @param payCardDetails
	 *            card details.
	 * @param amount
	 *            amount of credit.
	 * @return call return details.
	 * @throws PosException
	 *             call failed.
	 */
	protected IOnlineAuthorizationReply getRefund(IPayCardDetails payCardDetails, ICurrency amount) throws PosException {

		if (log.isLogInfoEnabled()) {
			log.logInfo(getName() + " <getRefund> amount " + amount, null);
		}

		IOnlineAuthorizationReply olaReply = null;
		// capture mode 0: card swiped
		if (payCardDetails.getCaptureMode() == 0) {
			olaReply = onlineAuth.returnSwiped(getNewReferenceNumber(), payCardDetails.getMsrData(), amount, false);
		} else {

			// if an issue number is defined use manual issue return
			if (payCardDetails.getIssueNumber() != 0) {
				olaReply = onlineAuth.returnManualIssue(getNewReferenceNumber(), payCardDetails.getCardNumber(), payCardDetails.getExpiryDate().toString(),
						String.valueOf(payCardDetails.getIssueNumber()), amount, false);
			} else {
				olaReply = onlineAuth.returnManual(getNewReferenceNumber(), payCardDetails.getCardNumber(), payCardDetails.getExpiryDate().toString(),
						amount, false);
			}
		}
		return olaReply;
	}

	/**
	 * Set the type of authorization process to use for pay card payments.
	 * 
	 * @param OLA
	 *            true to use the Online/Offline EFT authorization.
	 */
	public void setUseOLA(boolean OLA) {

		useOLA = OLA;
	}

	public boolean getUseOLA() {

		return useOLA;
	}

	/**
	 * Sets merchant id for credit card transactions.
	 * 
	 * @param value
	 *            merchant details.
	 */
	public void setMerchantID(String value) {

		defaultMerchantID = value;
	}

	/**
	 * Returns merchant id for transaction.
	 * 
	 * @return merchant details.
	 */
	public String getMerchantID() {
    	
		return defaultMerchantID;
	}

	public long getRevision() {
		
        return determineRevision("$Revision: 1$");
	}

	/**
	 * Returns the media number for those media that allows refunds of sales.
	 * 
	 * @return media number.
	 */
	public String getRefundAuthMediaNumber() {

		return refundAuthMediaNumber;
	}

	/**
	 * Sets the media number for those media that allows refunds of sales.
	 * 
	 * @param refundAuthMediaNumber
	 *            media number.
	 */
	public void setRefundAuthMediaNumber(String refundAuthMediaNumber) {
		this.refundAuthMediaNumber = refundAuthMediaNumber;
	}

	/**
	 * Fetches a new OLA reference number
	 * 
	 * @return transaction number or OLA generated number
	 * @throws PosException
	 */
	private String getNewReferenceNumber() throws PosException {

		// The transaction number is the default reference; a support object found in initialize
		// overrides it.
		String refNo = appData.getValue("transactionNumber").toString();
		if (olaRefNo != null) {
			refNo = olaRefNo.getNewReferenceNumber();
		}
		return refNo;
	}

	/* Getters and setters */

	public String getOlaReferenceNumberSupport() {
		return olaReferenceNumberSupport;
	}

	public void setOlaReferenceNumberSupport(String olaReferenceNumberSupport) {
		this.olaReferenceNumberSupport = olaReferenceNumberSupport;
	}

}
