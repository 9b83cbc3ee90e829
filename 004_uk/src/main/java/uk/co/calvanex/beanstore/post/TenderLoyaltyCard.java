/*
 * Extends a loyalty-card tender with one extra string property, cardProductNameTrim, and adds
 * value-based equals, hashCode, toString and a path-based getValue, all built from the inherited
 * getters plus that property. hashCode XORs the hashes of nearly the same getters that equals
 * compares, leaving out linkedTenders and parentTransaction, which equals does check.
 * getValue(String) resolves a dotted path one segment at a time, hands the rest of the path to any
 * IData value it reaches, and passes any name it does not know to the superclass. flatten turns
 * the tender into a TxnMediaData record in a Vector the caller supplies, and places each linked
 * tender before or after that record according to the tender's getPostBeforeHeader flag.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Implementing ITransLine lets this tender be flattened in the same way as the linked lines it
 * holds. clone is left wholly to the superclass, and nothing here adjusts cardProductNameTrim or
 * the recursive field on the copy.
 */
public class TenderLoyaltyCard
extends com.fendania.beanstore.loyalty.TenderLoyaltyCard 
implements ITransLine, ICloneable 
{

// Fields
	private final static long serialVersionUID = 2;
	/**
	 * Starts as null on each new instance, and in this class only setCardProductNameTrim assigns
	 * it. It takes part in equals, hashCode, getValue and toString, but flattenImpl writes
	 * getCardProductName to the record, not this value.
	 */
	protected String cardProductNameTrim = null;

// Cloneability Methods
	public Object clone() { return super.clone(); }

// Constructor(s)
	public TenderLoyaltyCard()
	throws PosException {
		// Builds a tender through the superclass's no-argument constructor; any PosException
		// raised there propagates unchanged to the caller.
		super();
	}
	/**
	 * Card values are not checked here; all seven arguments go straight to the superclass
	 * constructor, which may throw PosException.
	 */
	public TenderLoyaltyCard(
		ICurrency currency, IMedia media, String cardNumber,
		String expiryDate, int issueNumber, String authorisationCode,
		short captureMode
	)
	throws PosException {
		// Only the superclass state is set, so cardProductNameTrim stays null until the setter is
		// called.
		super(currency,media,cardNumber,expiryDate,issueNumber,authorisationCode,captureMode);
	}
	
	/**
	 * Holds the object this instance is being compared with while an equals call is running. The
	 * finally block in equals resets it to null, so outside a comparison it is null.
	 */
	private Object recursive;
	/**
	 * The instanceof test also accepts subclasses of this class, so a subclass instance can
	 * compare equal to a plain one when every checked value matches. Properties are checked in a
	 * fixed order and the method returns false at the first one that differs. Reference properties
	 * use a null-safe equals and primitives use !=. For example, ATSD null on this side and "x" on
	 * the other fails at the first check, and none of the later getters are called.
	 */
	public boolean equals(Object o) {
	// Return "true" if the object is the same as this object
		if (o == this) return true;
	
	// Return "false" if the object passed is not the same class
		if ( ! (o instanceof TenderLoyaltyCard)) return false;
	
	// Check for recursion and if present return "true" as a good
	// a guess as any
		if (o == recursive) return true;
		
	// Compare the objects
		recursive = o;
		// recursive is set just before the try, so the finally block clears it on every exit path:
		// the final true, each early false, and any exception thrown by a getter or a nested
		// equals.
		try {
			// The cast cannot fail, because the instanceof test above has already passed. If any
			// nested equals reached from here calls this.equals(o) again with the same o, the
			// guard above returns true and does not start the comparison over.
			TenderLoyaltyCard that = (TenderLoyaltyCard)o;
	
			// ATSD
			if (this.getATSD() == null) {
				// Two null ATSD values count as equal, and null against non-null is a mismatch.
				// Each reference property below follows this same three-way pattern.
				if (that.getATSD() != null) {
					return false;
				}
			} else {
				// this.getATSD() is known to be non-null here, so its own equals decides the
				// match, and the result depends on how that type defines equality.
				if (!this.getATSD().equals(that.getATSD())) {
					return false;
				}
			}
	
			// CAV
			if (this.getCAV() == null) {
				if (that.getCAV() != null) {
					return false;
				}
			} else {
				if (!this.getCAV().equals(that.getCAV())) {
					return false;
				}
			}
	
			// CVM
			if (this.getCVM() != that.getCVM()) {
				// Reached when the primitive CVM values differ. Primitive properties are compared
				// by value with !=, and hashCode boxes them before hashing.
				return false;
			}
	
			// DCCAccepted
			if (this.getDCCAccepted() != that.getDCCAccepted()) {
				return false;
			}
	
			// ECI
			if (this.getECI() == null) {
				if (that.getECI() != null) {
					return false;
				}
			} else {
				if (!this.getECI().equals(that.getECI())) {
					return false;
				}
			}
	
			// MDStatus
			if (this.getMDStatus() != that.getMDStatus()) {
				return false;
			}
	
			// XID
			if (this.getXID() == null) {
				if (that.getXID() != null) {
					return false;
				}
			} else {
				if (!this.getXID().equals(that.getXID())) {
					return false;
				}
			}
	
			// accountName
			if (this.getAccountName() == null) {
				if (that.getAccountName() != null) {
					return false;
				}
			} else {
				if (!this.getAccountName().equals(that.getAccountName())) {
					return false;
				}
			}
	
			// amountForeign
			if (this.getAmountForeign() == null) {
				if (that.getAmountForeign() != null) {
					return false;
				}
			} else {
				if (!this.getAmountForeign().equals(that.getAmountForeign())) {
					return false;
				}
			}
	
			// authMethod
			if (this.getAuthMethod() != that.getAuthMethod()) {
				return false;
			}
	
			// authText
			if (this.getAuthText() == null) {
				if (that.getAuthText() != null) {
					return false;
				}
			} else {
				if (!this.getAuthText().equals(that.getAuthText())) {
					return false;
				}
			}
	
			// authorisationCode
			if (this.getAuthorisationCode() == null) {
				if (that.getAuthorisationCode() != null) {
					return false;
				}
			} else {
				if (!this.getAuthorisationCode().equals(that.getAuthorisationCode())) {
					return false;
				}
			}
	
			// barcode
			if (this.getBarcode() == null) {
				if (that.getBarcode() != null) {
					return false;
				}
			} else {
				if (!this.getBarcode().equals(that.getBarcode())) {
					return false;
				}
			}
	
			// captureMode
			if (this.getCaptureMode() != that.getCaptureMode()) {
				return false;
			}
	
			// cardDetails
			if (this.getCardDetails() == null) {
				if (that.getCardDetails() != null) {
					return false;
				}
			} else {
				if (!this.getCardDetails().equals(that.getCardDetails())) {
					return false;
				}
			}
	
			// cardNumber
			if (this.getCardNumber() == null) {
				if (that.getCardNumber() != null) {
					return false;
				}
			} else {
				if (!this.getCardNumber().equals(that.getCardNumber())) {
					return false;
				}
			}
	
			// cardProductName
			if (this.getCardProductName() == null) {
				if (that.getCardProductName() != null) {
					return false;
				}
			} else {
				if (!this.getCardProductName().equals(that.getCardProductName())) {
					return false;
				}
			}
	
			// cardProductNameTrim
			if (this.getCardProductNameTrim() == null) {
				// cardProductNameTrim is read through its getter like the inherited properties, so
				// an overriding getter in a subclass would be used here as well.
				if (that.getCardProductNameTrim() != null) {
					return false;
				}
			} else {
				if (!this.getCardProductNameTrim().equals(that.getCardProductNameTrim())) {
					return false;
				}
			}
	
			// cashbackValue
			if (this.getCashbackValue() == null) {
				if (that.getCashbackValue() != null) {
					return false;
				}
			} else {
				if (!this.getCashbackValue().equals(that.getCashbackValue())) {
					return false;
				}
			}
	
			// creationTimestamp
			if (this.getCreationTimestamp() == null) {
				if (that.getCreationTimestamp() != null) {
					return false;
				}
			} else {
				if (!this.getCreationTimestamp().equals(that.getCreationTimestamp())) {
					return false;
				}
			}
	
			// currencyCode
			if (this.getCurrencyCode() == null) {
				if (that.getCurrencyCode() != null) {
					return false;
				}
			} else {
				if (!this.getCurrencyCode().equals(that.getCurrencyCode())) {
					return false;
				}
			}
	
			// currencySymbol
			if (this.getCurrencySymbol() == null) {
				if (that.getCurrencySymbol() != null) {
					return false;
				}
			} else {
				if (!this.getCurrencySymbol().equals(that.getCurrencySymbol())) {
					return false;
				}
			}
	
			// custInstructions
			if (this.getCustInstructions() == null) {
				if (that.getCustInstructions() != null) {
					return false;
				}
			} else {
				if (!this.getCustInstructions().equals(that.getCustInstructions())) {
					return false;
				}
			}
	
			// eftSequenceNumber
			if (this.getEftSequenceNumber() != that.getEftSequenceNumber()) {
				return false;
			}
	
			// endData
			if (this.getEndData() == null) {
				if (that.getEndData() != null) {
					return false;
				}
			} else {
				if (!this.getEndData().equals(that.getEndData())) {
					return false;
				}
			}
	
			// euroValue
			if (this.getEuroValue() == null) {
				if (that.getEuroValue() != null) {
					return false;
				}
			} else {
				if (!this.getEuroValue().equals(that.getEuroValue())) {
					return false;
				}
			}
	
			// exchangeRate
			if (this.getExchangeRate() != that.getExchangeRate()) {
				return false;
			}
	
			// expiryDate
			if (this.getExpiryDate() == null) {
				if (that.getExpiryDate() != null) {
					return false;
				}
			} else {
				if (!this.getExpiryDate().equals(that.getExpiryDate())) {
					return false;
				}
			}
	
			// externalEncryptedPAN
			if (this.getExternalEncryptedPAN() == null) {
				if (that.getExternalEncryptedPAN() != null) {
					return false;
				}
			} else {
				if (!this.getExternalEncryptedPAN().equals(that.getExternalEncryptedPAN())) {
					return false;
				}
			}
	
			// forcedRefund
			if (this.getForcedRefund() != that.getForcedRefund()) {
				return false;
			}
	
			// forcedSale
			if (this.getForcedSale() != that.getForcedSale()) {
				return false;
			}
	
			// formattedAuthCode
			if (this.getFormattedAuthCode() == null) {
				if (that.getFormattedAuthCode() != null) {
					return false;
				}
			} else {
				if (!this.getFormattedAuthCode().equals(that.getFormattedAuthCode())) {
					return false;
				}
			}
	
			// formattedExpiryDate
			if (this.getFormattedExpiryDate() == null) {
				if (that.getFormattedExpiryDate() != null) {
					return false;
				}
			} else {
				if (!this.getFormattedExpiryDate().equals(that.getFormattedExpiryDate())) {
					return false;
				}
			}
	
			// formattedStartDate
			if (this.getFormattedStartDate() == null) {
				if (that.getFormattedStartDate() != null) {
					return false;
				}
			} else {
				if (!this.getFormattedStartDate().equals(that.getFormattedStartDate())) {
					return false;
				}
			}
	
			// hashedPAN
			if (this.getHashedPAN() == null) {
				if (that.getHashedPAN() != null) {
					return false;
				}
			} else {
				if (!this.getHashedPAN().equals(that.getHashedPAN())) {
					return false;
				}
			}
	
			// internalEncryptedPAN
			if (this.getInternalEncryptedPAN() == null) {
				if (that.getInternalEncryptedPAN() != null) {
					return false;
				}
			} else {
				if (!this.getInternalEncryptedPAN().equals(that.getInternalEncryptedPAN())) {
					return false;
				}
			}
	
			// isAuthorised
			if (this.getIsAuthorised() != that.getIsAuthorised()) {
				return false;
			}
	
			// issueNumber
			if (this.getIssueNumber() != that.getIssueNumber()) {
				return false;
			}
	
			// legalTenderNumericCode
			if (this.getLegalTenderNumericCode() == null) {
				if (that.getLegalTenderNumericCode() != null) {
					return false;
				}
			} else {
				if (!this.getLegalTenderNumericCode().equals(that.getLegalTenderNumericCode())) {
					return false;
				}
			}
	
			// linkedTenders
			if (this.getLinkedTenders() == null) {
				if (that.getLinkedTenders() != null) {
					return false;
				}
			} else {
				if (!this.getLinkedTenders().equals(that.getLinkedTenders())) {
					// linkedTenders is compared as a whole Vector. By List equality the linked
					// lines must match element by element, in the same order and with the same
					// size.
					return false;
				}
			}
	
			// localMedia
			if (this.getLocalMedia() == null) {
				if (that.getLocalMedia() != null) {
					return false;
				}
			} else {
				if (!this.getLocalMedia().equals(that.getLocalMedia())) {
					return false;
				}
			}
	
			// maskedCardNumber
			if (this.getMaskedCardNumber() == null) {
				if (that.getMaskedCardNumber() != null) {
					return false;
				}
			} else {
				if (!this.getMaskedCardNumber().equals(that.getMaskedCardNumber())) {
					return false;
				}
			}
	
			// maskedExpiryDate
			if (this.getMaskedExpiryDate() == null) {
				if (that.getMaskedExpiryDate() != null) {
					return false;
				}
			} else {
				if (!this.getMaskedExpiryDate().equals(that.getMaskedExpiryDate())) {
					return false;
				}
			}
	
			// maskedIssueNumber
			if (this.getMaskedIssueNumber() == null) {
				if (that.getMaskedIssueNumber() != null) {
					return false;
				}
			} else {
				if (!this.getMaskedIssueNumber().equals(that.getMaskedIssueNumber())) {
					return false;
				}
			}
	
			// maskedStartDate
			if (this.getMaskedStartDate() == null) {
				if (that.getMaskedStartDate() != null) {
					return false;
				}
			} else {
				if (!this.getMaskedStartDate().equals(that.getMaskedStartDate())) {
					return false;
				}
			}
	
			// media
			if (this.getMedia() == null) {
				if (that.getMedia() != null) {
					return false;
				}
			} else {
				if (!this.getMedia().equals(that.getMedia())) {
					return false;
				}
			}
	
			// merchantID
			if (this.getMerchantID() == null) {
				if (that.getMerchantID() != null) {
					return false;
				}
			} else {
				if (!this.getMerchantID().equals(that.getMerchantID())) {
					return false;
				}
			}
	
			// olaMethod
			if (this.getOlaMethod() != that.getOlaMethod()) {
				return false;
			}
	
			// orderNumber
			if (this.getOrderNumber() == null) {
				if (that.getOrderNumber() != null) {
					return false;
				}
			} else {
				if (!this.getOrderNumber().equals(that.getOrderNumber())) {
					return false;
				}
			}
	
			// otherCardData
			if (this.getOtherCardData() == null) {
				if (that.getOtherCardData() != null) {
					return false;
				}
			} else {
				if (!this.getOtherCardData().equals(that.getOtherCardData())) {
					return false;
				}
			}
	
			// overrideOperator
			if (this.getOverrideOperator() == null) {
				if (that.getOverrideOperator() != null) {
					return false;
				}
			} else {
				if (!this.getOverrideOperator().equals(that.getOverrideOperator())) {
					return false;
				}
			}
	
			// parentTransaction
			if (this.getParentTransaction() == null) {
				if (that.getParentTransaction() != null) {
					return false;
				}
			} else {
				if (!this.getParentTransaction().equals(that.getParentTransaction())) {
					// parentTransaction is compared here, but hashCode and toString leave it out.
					return false;
				}
			}
	
			// printMode
			if (this.getPrintMode() != that.getPrintMode()) {
				return false;
			}
	
			// processingFailureError
			if (this.getProcessingFailureError() != that.getProcessingFailureError()) {
				return false;
			}
	
			// ps2000Data
			if (this.getPs2000Data() == null) {
				if (that.getPs2000Data() != null) {
					return false;
				}
			} else {
				if (!this.getPs2000Data().equals(that.getPs2000Data())) {
					return false;
				}
			}
	
			// reason
			if (this.getReason() == null) {
				if (that.getReason() != null) {
					return false;
				}
			} else {
				if (!this.getReason().equals(that.getReason())) {
					return false;
				}
			}
	
			// receiptNumber
			if (this.getReceiptNumber() == null) {
				if (that.getReceiptNumber() != null) {
					return false;
				}
			} else {
				if (!this.getReceiptNumber().equals(that.getReceiptNumber())) {
					return false;
				}
			}
	
			// receiptReference
			if (this.getReceiptReference() == null) {
				if (that.getReceiptReference() != null) {
					return false;
				}
			} else {
				if (!this.getReceiptReference().equals(that.getReceiptReference())) {
					return false;
				}
			}
	
			// reference
			if (this.getReference() == null) {
				if (that.getReference() != null) {
					return false;
				}
			} else {
				if (!this.getReference().equals(that.getReference())) {
					return false;
				}
			}
	
			// referralCode
			if (this.getReferralCode() == null) {
				if (that.getReferralCode() != null) {
					return false;
				}
			} else {
				if (!this.getReferralCode().equals(that.getReferralCode())) {
					return false;
				}
			}
	
			// signature
			if (this.getSignature() == null) {
				if (that.getSignature() != null) {
					return false;
				}
			} else {
				if (!this.getSignature().equals(that.getSignature())) {
					return false;
				}
			}
	
			// sortCode
			if (this.getSortCode() == null) {
				if (that.getSortCode() != null) {
					return false;
				}
			} else {
				if (!this.getSortCode().equals(that.getSortCode())) {
					return false;
				}
			}
	
			// startDate
			if (this.getStartDate() == null) {
				if (that.getStartDate() != null) {
					return false;
				}
			} else {
				if (!this.getStartDate().equals(that.getStartDate())) {
					return false;
				}
			}
	
			// state
			if (this.getState() != that.getState()) {
				return false;
			}
	
			// storeCopyDate
			if (this.getStoreCopyDate() == null) {
				if (that.getStoreCopyDate() != null) {
					return false;
				}
			} else {
				if (!this.getStoreCopyDate().equals(that.getStoreCopyDate())) {
					return false;
				}
			}
	
			// storeCopyTime
			if (this.getStoreCopyTime() == null) {
				if (that.getStoreCopyTime() != null) {
					return false;
				}
			} else {
				if (!this.getStoreCopyTime().equals(that.getStoreCopyTime())) {
					return false;
				}
			}
	
			// terminalID
			if (this.getTerminalID() == null) {
				if (that.getTerminalID() != null) {
					return false;
				}
			} else {
				if (!this.getTerminalID().equals(that.getTerminalID())) {
					return false;
				}
			}
	
			// type
			if (this.getType() != that.getType()) {
				return false;
			}
	
			// value
			if (this.getValue() == null) {
				if (that.getValue() != null) {
					return false;
				}
			} else {
				if (!this.getValue().equals(that.getValue())) {
					return false;
				}
			}
	
			// valueMinusCashback
			if (this.getValueMinusCashback() == null) {
				if (that.getValueMinusCashback() != null) {
					return false;
				}
			} else {
				if (!this.getValueMinusCashback().equals(that.getValueMinusCashback())) {
					return false;
				}
			}
	
			// voidCode
			if (this.getVoidCode() != that.getVoidCode()) {
				return false;
			}
	
			// voided
			if (this.getVoided() != that.getVoided()) {
				return false;
			}
	
			// All done
			return true;
		}

	// Clean up after these comparisons
		finally {
			// Once the guard is cleared, the next equals call on this instance starts with no
			// remembered object.
			recursive = null;
		}
	}

	/**
	 * Starts at zero and folds each property in with XOR. A null reference adds nothing, and
	 * primitives are boxed and hashed. XOR ignores order and cancels equal inputs, so two
	 * properties whose hashes are equal together add zero. Example with ATSD and CAV null: CVM 2
	 * gives 0 ^ 2 = 2, then DCCAccepted false gives 2 ^ 1237 (the hash of Boolean false) = 1239.
	 * linkedTenders and parentTransaction, which equals checks, are not included.
	 */
	public int hashCode() {
	// Start with a zero hash
		int hash = 0;
	
	// ATSD
		if (this.getATSD() != null) {
			hash = hash ^ this.getATSD().hashCode();
		}
	
	// CAV
		if (this.getCAV() != null) {
			hash = hash ^ this.getCAV().hashCode();
		}
	
	// CVM
		hash = hash ^ (new Integer(this.getCVM())).hashCode();
	
	// DCCAccepted
		hash = hash ^ (new Boolean(this.getDCCAccepted())).hashCode();
	
	// ECI
		if (this.getECI() != null) {
			hash = hash ^ this.getECI().hashCode();
		}
	
	// MDStatus
		hash = hash ^ (new Integer(this.getMDStatus())).hashCode();
	
	// XID
		if (this.getXID() != null) {
			hash = hash ^ this.getXID().hashCode();
		}
	
	// accountName
		if (this.getAccountName() != null) {
			hash = hash ^ this.getAccountName().hashCode();
		}
	
	// amountForeign
		if (this.getAmountForeign() != null) {
			hash = hash ^ this.getAmountForeign().hashCode();
		}
	
	// authMethod
		hash = hash ^ (new Integer(this.getAuthMethod())).hashCode();
	
	// authText
		if (this.getAuthText() != null) {
			hash = hash ^ this.getAuthText().hashCode();
		}
	
	// authorisationCode
		if (this.getAuthorisationCode() != null) {
			hash = hash ^ this.getAuthorisationCode().hashCode();
		}
	
	// barcode
		if (this.getBarcode() != null) {
			hash = hash ^ this.getBarcode().hashCode();
		}
	
	// captureMode
		hash = hash ^ (new Short(this.getCaptureMode())).hashCode();
	
	// cardDetails
		if (this.getCardDetails() != null) {
			hash = hash ^ this.getCardDetails().hashCode();
		}
	
	// cardNumber
		if (this.getCardNumber() != null) {
			hash = hash ^ this.getCardNumber().hashCode();
		}
	
	// cardProductName
		if (this.getCardProductName() != null) {
			hash = hash ^ this.getCardProductName().hashCode();
		}
	
	// cardProductNameTrim
		if (this.getCardProductNameTrim() != null) {
			// An unset cardProductNameTrim leaves the hash unchanged, just as any other null
			// reference does.
			hash = hash ^ this.getCardProductNameTrim().hashCode();
		}
	
	// cashbackValue
		if (this.getCashbackValue() != null) {
			hash = hash ^ this.getCashbackValue().hashCode();
		}
	
	// creationTimestamp
		if (this.getCreationTimestamp() != null) {
			hash = hash ^ this.getCreationTimestamp().hashCode();
		}
	
	// currencyCode
		if (this.getCurrencyCode() != null) {
			hash = hash ^ this.getCurrencyCode().hashCode();
		}
	
	// currencySymbol
		if (this.getCurrencySymbol() != null) {
			hash = hash ^ this.getCurrencySymbol().hashCode();
		}
	
	// custInstructions
		if (this.getCustInstructions() != null) {
			hash = hash ^ this.getCustInstructions().hashCode();
		}
	
	// eftSequenceNumber
		hash = hash ^ (new Integer(this.getEftSequenceNumber())).hashCode();
	
	// endData
		if (this.getEndData() != null) {
			hash = hash ^ this.getEndData().hashCode();
		}
	
	// euroValue
		if (this.getEuroValue() != null) {
			hash = hash ^ this.getEuroValue().hashCode();
		}
	
	// exchangeRate
		hash = hash ^ (new Double(this.getExchangeRate())).hashCode();
	
	// expiryDate
		if (this.getExpiryDate() != null) {
			hash = hash ^ this.getExpiryDate().hashCode();
		}
	
	// externalEncryptedPAN
		if (this.getExternalEncryptedPAN() != null) {
			hash = hash ^ this.getExternalEncryptedPAN().hashCode();
		}
	
	// forcedRefund
		hash = hash ^ (new Boolean(this.getForcedRefund())).hashCode();
	
	// forcedSale
		hash = hash ^ (new Boolean(this.getForcedSale())).hashCode();
	
	// formattedAuthCode
		if (this.getFormattedAuthCode() != null) {
			hash = hash ^ this.getFormattedAuthCode().hashCode();
		}
	
	// formattedExpiryDate
		if (this.getFormattedExpiryDate() != null) {
			hash = hash ^ this.getFormattedExpiryDate().hashCode();
		}
	
	// formattedStartDate
		if (this.getFormattedStartDate() != null) {
			hash = hash ^ this.getFormattedStartDate().hashCode();
		}
	
	// hashedPAN
		if (this.getHashedPAN() != null) {
			hash = hash ^ this.getHashedPAN().hashCode();
		}
	
	// internalEncryptedPAN
		if (this.getInternalEncryptedPAN() != null) {
			hash = hash ^ this.getInternalEncryptedPAN().hashCode();
		}
	
	// isAuthorised
		hash = hash ^ (new Boolean(this.getIsAuthorised())).hashCode();
	
	// issueNumber
		hash = hash ^ (new Integer(this.getIssueNumber())).hashCode();
	
	// legalTenderNumericCode
		if (this.getLegalTenderNumericCode() != null) {
			hash = hash ^ this.getLegalTenderNumericCode().hashCode();
		}
	
	// localMedia
		if (this.getLocalMedia() != null) {
			hash = hash ^ this.getLocalMedia().hashCode();
		}
	
	// maskedCardNumber
		if (this.getMaskedCardNumber() != null) {
			hash = hash ^ this.getMaskedCardNumber().hashCode();
		}
	
	// maskedExpiryDate
		if (this.getMaskedExpiryDate() != null) {
			hash = hash ^ this.getMaskedExpiryDate().hashCode();
		}
	
	// maskedIssueNumber
		if (this.getMaskedIssueNumber() != null) {
			hash = hash ^ this.getMaskedIssueNumber().hashCode();
		}
	
	// maskedStartDate
		if (this.getMaskedStartDate() != null) {
			hash = hash ^ this.getMaskedStartDate().hashCode();
		}
	
	// media
		if (this.getMedia() != null) {
			hash = hash ^ this.getMedia().hashCode();
		}
	
	// merchantID
		if (this.getMerchantID() != null) {
			hash = hash ^ this.getMerchantID().hashCode();
		}
	
	// olaMethod
		hash = hash ^ (new Integer(this.getOlaMethod())).hashCode();
	
	// orderNumber
		if (this.getOrderNumber() != null) {
			hash = hash ^ this.getOrderNumber().hashCode();
		}
	
	// otherCardData
		if (this.getOtherCardData() != null) {
			hash = hash ^ this.getOtherCardData().hashCode();
		}
	
	// overrideOperator
		if (this.getOverrideOperator() != null) {
			hash = hash ^ this.getOverrideOperator().hashCode();
		}
	
	// printMode
		hash = hash ^ (new Boolean(this.getPrintMode())).hashCode();
	
	// processingFailureError
		hash = hash ^ (new Integer(this.getProcessingFailureError())).hashCode();
	
	// ps2000Data
		if (this.getPs2000Data() != null) {
			hash = hash ^ this.getPs2000Data().hashCode();
		}
	
	// reason
		if (this.getReason() != null) {
			hash = hash ^ this.getReason().hashCode();
		}
	
	// receiptNumber
		if (this.getReceiptNumber() != null) {
			hash = hash ^ this.getReceiptNumber().hashCode();
		}
	
	// receiptReference
		if (this.getReceiptReference() != null) {
			hash = hash ^ this.getReceiptReference().hashCode();
		}
	
	// reference
		if (this.getReference() != null) {
			hash = hash ^ this.getReference().hashCode();
		}
	
	// referralCode
		if (this.getReferralCode() != null) {
			hash = hash ^ this.getReferralCode().hashCode();
		}
	
	// signature
		if (this.getSignature() != null) {
			hash = hash ^ this.getSignature().hashCode();
		}
	
	// sortCode
		if (this.getSortCode() != null) {
			hash = hash ^ this.getSortCode().hashCode();
		}
	
	// startDate
		if (this.getStartDate() != null) {
			hash = hash ^ this.getStartDate().hashCode();
		}
	
	// state
		hash = hash ^ (new Integer(this.getState())).hashCode();
	
	// storeCopyDate
		if (this.getStoreCopyDate() != null) {
			hash = hash ^ this.getStoreCopyDate().hashCode();
		}
	
	// storeCopyTime
		if (this.getStoreCopyTime() != null) {
			hash = hash ^ this.getStoreCopyTime().hashCode();
		}
	
	// terminalID
		if (this.getTerminalID() != null) {
			hash = hash ^ this.getTerminalID().hashCode();
		}
	
	// type
		hash = hash ^ (new Integer(this.getType())).hashCode();
	
	// value
		if (this.getValue() != null) {
			// Here getValue is the no-argument overload that returns the tender amount object, not
			// the path lookup below.
			hash = hash ^ this.getValue().hashCode();
		}
	
	// valueMinusCashback
		if (this.getValueMinusCashback() != null) {
			hash = hash ^ this.getValueMinusCashback().hashCode();
		}
	
	// voidCode
		hash = hash ^ (new Integer(this.getVoidCode())).hashCode();
	
	// voided
		hash = hash ^ (new Boolean(this.getVoided())).hashCode();
	
	// All done
		return hash;
	}

	/**
	 * path must not be null, because indexOf is called on it at once. Names are matched exactly
	 * and with case against the property names listed below. A matched primitive is returned
	 * boxed, and a matched reference is returned as its getter gives it, null included. Anything
	 * unmatched, including an empty path, goes to super.getValue with the path unchanged.
	 */
	public Object getValue(String path) {
	// Attempt to locate "."
		int dot = path.indexOf('.');
	
	// Process this entry if "." is present
		if (dot >= 0) {
			// Splits at the first dot only. For "a.b.c" the head "a" is resolved by this same
			// method, and "b.c" is handed whole to the head value.
			Object value = getValue(path.substring(0,dot));
			// If the head value is null or is not an IData, nothing is returned here. Control
			// falls through to super.getValue with the whole dotted path.
			if (value instanceof IData) {
				// The remainder may still contain dots, and the IData that receives it resolves
				// them by its own rules.
				return ((IData)value).getValue(path.substring(dot+1));
			}
		} else {
	
	// ATSD
			if (path.equals("ATSD")) {
				return this.getATSD();
			}
	
	// CAV
			if (path.equals("CAV")) {
				return this.getCAV();
			}
	
	// CVM
			if (path.equals("CVM")) {
				// Each call wraps the primitive in a new object, so callers receive an Integer,
				// Boolean, Short or Double, not the raw value.
				return new Integer(this.getCVM());
			}
	
	// DCCAccepted
			if (path.equals("DCCAccepted")) {
				return new Boolean(this.getDCCAccepted());
			}
	
	// ECI
			if (path.equals("ECI")) {
				return this.getECI();
			}
	
	// MDStatus
			if (path.equals("MDStatus")) {
				return new Integer(this.getMDStatus());
			}
	
	// XID
			if (path.equals("XID")) {
				return this.getXID();
			}
	
	// accountName
			if (path.equals("accountName")) {
				return this.getAccountName();
			}
	
	// amountForeign
			if (path.equals("amountForeign")) {
				return this.getAmountForeign();
			}
	
	// authMethod
			if (path.equals("authMethod")) {
				return new Integer(this.getAuthMethod());
			}
	
	// authText
			if (path.equals("authText")) {
				return this.getAuthText();
			}
	
	// authorisationCode
			if (path.equals("authorisationCode")) {
				return this.getAuthorisationCode();
			}
	
	// barcode
			if (path.equals("barcode")) {
				return this.getBarcode();
			}
	
	// captureMode
			if (path.equals("captureMode")) {
				// captureMode is a short, so it comes back as a Short, not an Integer. A caller
				// that casts the result to Integer gets a ClassCastException.
				return new Short(this.getCaptureMode());
			}
	
	// cardDetails
			if (path.equals("cardDetails")) {
				return this.getCardDetails();
			}
	
	// cardNumber
			if (path.equals("cardNumber")) {
				return this.getCardNumber();
			}
	
	// cardProductName
			if (path.equals("cardProductName")) {
				return this.getCardProductName();
			}
	
	// cardProductNameTrim
			if (path.equals("cardProductNameTrim")) {
				return this.getCardProductNameTrim();
			}
	
	// cashbackValue
			if (path.equals("cashbackValue")) {
				return this.getCashbackValue();
			}
	
	// creationTimestamp
			if (path.equals("creationTimestamp")) {
				return this.getCreationTimestamp();
			}
	
	// currencyCode
			if (path.equals("currencyCode")) {
				return this.getCurrencyCode();
			}
	
	// currencySymbol
			if (path.equals("currencySymbol")) {
				return this.getCurrencySymbol();
			}
	
	// custInstructions
			if (path.equals("custInstructions")) {
				return this.getCustInstructions();
			}
	
	// eftSequenceNumber
			if (path.equals("eftSequenceNumber")) {
				return new Integer(this.getEftSequenceNumber());
			}
	
	// endData
			if (path.equals("endData")) {
				return this.getEndData();
			}
	
	// euroValue
			if (path.equals("euroValue")) {
				return this.getEuroValue();
			}
	
	// exchangeRate
			if (path.equals("exchangeRate")) {
				// exchangeRate is a double and comes back wrapped as a Double.
				return new Double(this.getExchangeRate());
			}
	
	// expiryDate
			if (path.equals("expiryDate")) {
				return this.getExpiryDate();
			}
	
	// externalEncryptedPAN
			if (path.equals("externalEncryptedPAN")) {
				return this.getExternalEncryptedPAN();
			}
	
	// forcedRefund
			if (path.equals("forcedRefund")) {
				return new Boolean(this.getForcedRefund());
			}
	
	// forcedSale
			if (path.equals("forcedSale")) {
				return new Boolean(this.getForcedSale());
			}
	
	// formattedAuthCode
			if (path.equals("formattedAuthCode")) {
				return this.getFormattedAuthCode();
			}
	
	// formattedExpiryDate
			if (path.equals("formattedExpiryDate")) {
				return this.getFormattedExpiryDate();
			}
	
	// formattedStartDate
			if (path.equals("formattedStartDate")) {
				return this.getFormattedStartDate();
			}
	
	// hashedPAN
			if (path.equals("hashedPAN")) {
				return this.getHashedPAN();
			}
	
	// internalEncryptedPAN
			if (path.equals("internalEncryptedPAN")) {
				return this.getInternalEncryptedPAN();
			}
	
	// isAuthorised
			if (path.equals("isAuthorised")) {
				return new Boolean(this.getIsAuthorised());
			}
	
	// issueNumber
			if (path.equals("issueNumber")) {
				return new Integer(this.getIssueNumber());
			}
	
	// legalTenderNumericCode
			if (path.equals("legalTenderNumericCode")) {
				return this.getLegalTenderNumericCode();
			}
	
	// linkedTenders
			if (path.equals("linkedTenders")) {
				// Returns the value getLinkedTenders gives, the same getter that flattenLinesImpl
				// walks when it flattens.
				return this.getLinkedTenders();
			}
	
	// localMedia
			if (path.equals("localMedia")) {
				return this.getLocalMedia();
			}
	
	// maskedCardNumber
			if (path.equals("maskedCardNumber")) {
				return this.getMaskedCardNumber();
			}
	
	// maskedExpiryDate
			if (path.equals("maskedExpiryDate")) {
				return this.getMaskedExpiryDate();
			}
	
	// maskedIssueNumber
			if (path.equals("maskedIssueNumber")) {
				return this.getMaskedIssueNumber();
			}
	
	// maskedStartDate
			if (path.equals("maskedStartDate")) {
				return this.getMaskedStartDate();
			}
	
	// media
			if (path.equals("media")) {
				return this.getMedia();
			}
	
	// merchantID
			if (path.equals("merchantID")) {
				return this.getMerchantID();
			}
	
	// olaMethod
			if (path.equals("olaMethod")) {
				return new Integer(this.getOlaMethod());
			}
	
	// orderNumber
			if (path.equals("orderNumber")) {
				return this.getOrderNumber();
			}
	
	// otherCardData
			if (path.equals("otherCardData")) {
				return this.getOtherCardData();
			}
	
	// overrideOperator
			if (path.equals("overrideOperator")) {
				return this.getOverrideOperator();
			}
	
	// parentTransaction
			if (path.equals("parentTransaction")) {
				// parentTransaction can be looked up by path, even though hashCode and toString
				// leave it out.
				return this.getParentTransaction();
			}
	
	// printMode
			if (path.equals("printMode")) {
				return new Boolean(this.getPrintMode());
			}
	
	// processingFailureError
			if (path.equals("processingFailureError")) {
				return new Integer(this.getProcessingFailureError());
			}
	
	// ps2000Data
			if (path.equals("ps2000Data")) {
				return this.getPs2000Data();
			}
	
	// reason
			if (path.equals("reason")) {
				return this.getReason();
			}
	
	// receiptNumber
			if (path.equals("receiptNumber")) {
				return this.getReceiptNumber();
			}
	
	// receiptReference
			if (path.equals("receiptReference")) {
				return this.getReceiptReference();
			}
	
	// reference
			if (path.equals("reference")) {
				return this.getReference();
			}
	
	// referralCode
			if (path.equals("referralCode")) {
				return this.getReferralCode();
			}
	
	// signature
			if (path.equals("signature")) {
				return this.getSignature();
			}
	
	// sortCode
			if (path.equals("sortCode")) {
				return this.getSortCode();
			}
	
	// startDate
			if (path.equals("startDate")) {
				return this.getStartDate();
			}
	
	// state
			if (path.equals("state")) {
				return new Integer(this.getState());
			}
	
	// storeCopyDate
			if (path.equals("storeCopyDate")) {
				return this.getStoreCopyDate();
			}
	
	// storeCopyTime
			if (path.equals("storeCopyTime")) {
				return this.getStoreCopyTime();
			}
	
	// terminalID
			if (path.equals("terminalID")) {
				return this.getTerminalID();
			}
	
	// type
			if (path.equals("type")) {
				return new Integer(this.getType());
			}
	
	// value
			if (path.equals("value")) {
				// Calls the no-argument getValue overload, the tender amount, not this path
				// lookup, so it does not recurse.
				return this.getValue();
			}
	
	// valueMinusCashback
			if (path.equals("valueMinusCashback")) {
				return this.getValueMinusCashback();
			}
	
	// voidCode
			if (path.equals("voidCode")) {
				return new Integer(this.getVoidCode());
			}
	
	// voided
			if (path.equals("voided")) {
				return new Boolean(this.getVoided());
			}
		}
	
	// Invoke the supertype to process this entry
		return super.getValue(path);
	}

// Implemented Interface Methods
	/**
	 * Flatten this tender
	* @param posts a list to which flattened objects can be added
	* @param header a reference to header containing this object
	* @param root a reference to flattened data containing header
	 */
	public void flatten(Vector posts, ITransaction header, IData root) {
	// Linked tenders flagged to post before the header are flattened
	// ahead of this tender, the rest after it.
		this.flattenLinesImpl(posts,header,root,true);
		// Vector keeps its insertion order, so changing the order of these three calls would
		// change the order of the posted records.
		this.flattenImpl(posts,header,root);
		// Each linked tender flattens itself through its own flatten method. Any lines it holds in
		// turn are placed by its own logic, not by this method.
		this.flattenLinesImpl(posts,header,root,false);
	}

// Class Specific Methods
	private void flattenImpl(Vector posts, ITransaction header, IData root) {
	// Create a transaction medium entry
		TxnMediaData _dTxnMedia = new TxnMediaData();

	// Key values
		_dTxnMedia.companyCode = (String)header.getValue("endData.store.companyCode");
		// With no end data the detail number falls back to 0 instead of failing. Company, store
		// and till come from the header by path and are cast to String.
		_dTxnMedia.detailNumber = getEndData() == null ? (short)0 : getEndData().getDetail();
		_dTxnMedia.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnMedia.tillNumber = (String)header.getValue("endData.till.tillNumber");
		// The header gives the transaction number as an Object, and FlattenHelper.unwrapInteger
		// unwraps it for the record.
		_dTxnMedia.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		// The record takes the header's action, not one of its own.
		_dTxnMedia._action = header.action();
		// The key fields and _action are all filled in before the record goes to addToPosts below,
		// so that call sees the record in exactly this state.
		_dTxnMedia._opaqueData = null;
		
	// Add this record to the posts list
		_dTxnMedia = (TxnMediaData)addToPosts(posts,_dTxnMedia);

	// Add media entries
		_dTxnMedia.CVM = getCVM();
		// From here on, values are written to the object that addToPosts returned, which now
		// replaces the one built above. Any of the following fields set on the earlier reference
		// instead would be lost whenever the two objects differ.
		_dTxnMedia.accountNumber = getCardNumber();
		// A missing foreign amount becomes ScaledNumber.ZERO, never null, so the record always has
		// a foreign amount.
		_dTxnMedia.amountForeign = getAmountForeign() == null ? ScaledNumber.ZERO : getAmountForeign().scaledNumberValue();
		// amountLocal comes from the no-argument getValue, the tender amount, and is ZERO when
		// that is null.
		_dTxnMedia.amountLocal = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		_dTxnMedia.authMethod = getAuthMethod();
		_dTxnMedia.authText = getAuthText();
		_dTxnMedia.authorisationCode = getAuthorisationCode();
		_dTxnMedia.captureMode = getCaptureMode();
		_dTxnMedia.cardProductName = getCardProductName();
		_dTxnMedia.currencyCode = getCurrencyCode();
		_dTxnMedia.eftSequenceNumber = getEftSequenceNumber();
		_dTxnMedia.exchangeRate = getExchangeRate();
		_dTxnMedia.expiryDate = getExpiryDate();
		_dTxnMedia.issueNumber = getIssueNumber();
		// Media type, media number and mnemonic each read getMedia() separately. With no media
		// they become 0, 0 and null.
		_dTxnMedia.mediaInfoMediaTypeMediaType = getMedia() == null ? (short)0 : getMedia().getMediaType();
		_dTxnMedia.mediaInfoMediaNumber = getMedia() == null ? (short)0 : getMedia().getMediaNumber();
		_dTxnMedia.merchantID = getMerchantID();
		_dTxnMedia.mnemonic = getMedia() == null ? null : getMedia().getMnemonic();
		_dTxnMedia.olaMethod = getOlaMethod();
		_dTxnMedia.orderNumber = getOrderNumber();
		_dTxnMedia.otherCardData = getOtherCardData();
		_dTxnMedia.panEncryptedExt = getExternalEncryptedPAN();
		_dTxnMedia.panEncryptedInt = getInternalEncryptedPAN();
		_dTxnMedia.panHashed = getHashedPAN();
		// Both the parent detail number and the detail number come from the end data, and both are
		// 0 when it is missing.
		_dTxnMedia.parentDetailNumber = getEndData() == null ? (short)0 : getEndData().getParent();
		// Nested conditionals guard both levels. A null reason gives null, a reason with no reason
		// type also gives null, and otherwise the reason type's own getReasonType value is used.
		_dTxnMedia.reasonCardKeyedReasonTypeReasonType = getReason() == null ? null : getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType();
		_dTxnMedia.reasonCardKeyedReasonCode = getReason() == null ? null : getReason().getReasonCode();
		_dTxnMedia.reference = getReference();
		_dTxnMedia.referralCode = getReferralCode();
		// The service code is null when the tender has no card details.
		_dTxnMedia.serviceCode = getCardDetails() == null ? null : getCardDetails().getServiceCode();
		_dTxnMedia.signature = getSignature();
		_dTxnMedia.sortCode = getSortCode();
		_dTxnMedia.startDate = getStartDate();
		_dTxnMedia.state = getState();
		// The record's tender date-time is the tender's creation timestamp, copied as is.
		_dTxnMedia.tenderDateTime = getCreationTimestamp();
		_dTxnMedia.terminalID = getTerminalID();
		_dTxnMedia.type = getType();
		_dTxnMedia.voidCode = getVoidCode();
		_dTxnMedia.voided = getVoided();
	}

	/**
	 * before picks one of the two passes: only linked tenders whose getPostBeforeHeader equals it
	 * are flattened, in Vector order. A null list is skipped. Every element must be an ITransLine,
	 * or the cast throws a ClassCastException.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
	// Flatten linked tenders
		Vector lines = getLinkedTenders();
	
	// Process tender lines
		if (lines != null) {
			Enumeration e = lines.elements();
			while (e.hasMoreElements()) {
				ITransLine t = (ITransLine)e.nextElement();
				if (t.getPostBeforeHeader() == before) {
					// Each chosen line appends to the same posts Vector and gets the same header
					// and root as this tender.
					t.flatten(posts,header,root);
				}
			}
		}
	}

	public String getCardProductNameTrim() {
		return cardProductNameTrim;
	}
	
	/**
	 * The old value is captured before the assignment so that listeners can be told both values.
	 * With no listeners, no event is fired. Setting the same value again still reaches
	 * firePropertyChange, and that method decides whether an event goes out.
	 */
	public void setCardProductNameTrim(String value) {
		String _oldValue = cardProductNameTrim;
		cardProductNameTrim = value;
		if (hasListeners()) {
			firePropertyChange("cardProductNameTrim", _oldValue, value);
		}
	}

	/**
	 * Builds a "TenderLoyaltyCard:" prefix followed by name=value pairs joined by colons, in the
	 * same order equals uses. A null property prints as "null". linkedTenders and
	 * parentTransaction are not included.
	 */
	public String toString() {
		return "TenderLoyaltyCard:"
		+ "ATSD=" + getATSD() + ":"
		+ "CAV=" + getCAV() + ":"
		+ "CVM=" + getCVM() + ":"
		+ "DCCAccepted=" + getDCCAccepted() + ":"
		+ "ECI=" + getECI() + ":"
		+ "MDStatus=" + getMDStatus() + ":"
		+ "XID=" + getXID() + ":"
		+ "accountName=" + getAccountName() + ":"
		+ "amountForeign=" + getAmountForeign() + ":"
		+ "authMethod=" + getAuthMethod() + ":"
		+ "authText=" + getAuthText() + ":"
		+ "authorisationCode=" + getAuthorisationCode() + ":"
		+ "barcode=" + getBarcode() + ":"
		+ "captureMode=" + getCaptureMode() + ":"
		+ "cardDetails=" + getCardDetails() + ":"
		+ "cardNumber=" + getCardNumber() + ":"
		+ "cardProductName=" + getCardProductName() + ":"
		+ "cardProductNameTrim=" + getCardProductNameTrim() + ":"
		+ "cashbackValue=" + getCashbackValue() + ":"
		+ "creationTimestamp=" + getCreationTimestamp() + ":"
		+ "currencyCode=" + getCurrencyCode() + ":"
		+ "currencySymbol=" + getCurrencySymbol() + ":"
		+ "custInstructions=" + getCustInstructions() + ":"
		+ "eftSequenceNumber=" + getEftSequenceNumber() + ":"
		+ "endData=" + getEndData() + ":"
		+ "euroValue=" + getEuroValue() + ":"
		+ "exchangeRate=" + getExchangeRate() + ":"
		+ "expiryDate=" + getExpiryDate() + ":"
		+ "externalEncryptedPAN=" + getExternalEncryptedPAN() + ":"
		+ "forcedRefund=" + getForcedRefund() + ":"
		+ "forcedSale=" + getForcedSale() + ":"
		+ "formattedAuthCode=" + getFormattedAuthCode() + ":"
		+ "formattedExpiryDate=" + getFormattedExpiryDate() + ":"
		+ "formattedStartDate=" + getFormattedStartDate() + ":"
		+ "hashedPAN=" + getHashedPAN() + ":"
		+ "internalEncryptedPAN=" + getInternalEncryptedPAN() + ":"
		+ "isAuthorised=" + getIsAuthorised() + ":"
		+ "issueNumber=" + getIssueNumber() + ":"
		+ "legalTenderNumericCode=" + getLegalTenderNumericCode() + ":"
		+ "localMedia=" + getLocalMedia() + ":"
		+ "maskedCardNumber=" + getMaskedCardNumber() + ":"
		+ "maskedExpiryDate=" + getMaskedExpiryDate() + ":"
		+ "maskedIssueNumber=" + getMaskedIssueNumber() + ":"
		+ "maskedStartDate=" + getMaskedStartDate() + ":"
		+ "media=" + getMedia() + ":"
		+ "merchantID=" + getMerchantID() + ":"
		+ "olaMethod=" + getOlaMethod() + ":"
		+ "orderNumber=" + getOrderNumber() + ":"
		+ "otherCardData=" + getOtherCardData() + ":"
		+ "overrideOperator=" + getOverrideOperator() + ":"
		+ "printMode=" + getPrintMode() + ":"
		+ "processingFailureError=" + getProcessingFailureError() + ":"
		+ "ps2000Data=" + getPs2000Data() + ":"
		+ "reason=" + getReason() + ":"
		+ "receiptNumber=" + getReceiptNumber() + ":"
		+ "receiptReference=" + getReceiptReference() + ":"
		+ "reference=" + getReference() + ":"
		+ "referralCode=" + getReferralCode() + ":"
		+ "signature=" + getSignature() + ":"
		+ "sortCode=" + getSortCode() + ":"
		+ "startDate=" + getStartDate() + ":"
		+ "state=" + getState() + ":"
		+ "storeCopyDate=" + getStoreCopyDate() + ":"
		+ "storeCopyTime=" + getStoreCopyTime() + ":"
		+ "terminalID=" + getTerminalID() + ":"
		+ "type=" + getType() + ":"
		+ "value=" + getValue() + ":"
		+ "valueMinusCashback=" + getValueMinusCashback() + ":"
		+ "voidCode=" + getVoidCode() + ":"
		+ "voided=" + getVoided();
	}
}
