/*
 * Models a cashback tender line of a point-of-sale transaction by extending the base cashback
 * tender with one extra property, cardProductNameTrim, and implementing ITransLine and ICloneable
 * on top. equals, hashCode and toString are built from the same long list of getters, and equals
 * uses a per-instance field to stop endless recursion when object graphs refer back to each other.
 * getValue(String) resolves property names, including dotted paths, into boxed values for generic
 * lookup. flatten turns this tender and its linked tenders into a Vector of posts for storage:
 * first the linked tenders flagged to post before the header, then one TxnMediaData record for
 * this tender, then the remaining linked tenders.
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
 * Everything not declared here, such as the getters, addToPosts, hasListeners, firePropertyChange
 * and the base getValue, is inherited from the base cashback tender, so behaviour of those calls
 * is defined there.
 */
public class TenderCashback
extends com.cytelin.v21.beanstore.cashback.TenderCashback
implements ITransLine, ICloneable {
	/**
	 * Serialization version for this class; changing it makes instances serialized with the old
	 * value unreadable by this class.
	 */
	private static final long serialVersionUID = 2L;
	/**
	 * Extra card product name property added by this subclass; starts as null and is included in
	 * equals, hashCode, getValue and toString, but flattenImpl does not copy it into the
	 * TxnMediaData record.
	 */
	protected String cardProductNameTrim = null;
	/**
	 * 
	 * @throws PosException
	 */
	public TenderCashback() throws PosException {
		// Both constructors only delegate, and may propagate the PosException the base constructor
		// declares.
		super();
	}
	/**
	 * 
	 * @param currency
	 * @param media
	 * @param reason
	 * @throws PosException
	 */
	public TenderCashback(ICurrency currency, IMedia media, String reason) throws PosException {
		// Currency, media and reason are passed straight to the base constructor; nothing here
		// checks them or sets cardProductNameTrim, which stays null.
		super(currency, media, reason);
	}
	@Override
	public Object clone() {
		// Returns whatever the base class clone produces; no field declared in this class is
		// adjusted afterwards.
		return super.clone();
	}
	// Object currently being compared, guards against endless recursion through cyclic references
	private Object recursive;
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object object) {
	    // Identity short-circuit, which also makes comparing an object with itself cheap despite
	    // the long field list.
	    if (object == this) return true;
	    // Any non-TenderCashback, including null, is unequal; subclasses of this class pass this
	    // check.
	    if (!(object instanceof TenderCashback)) return false;
	    // Recursion guard: if this object is already in the middle of comparing itself with the
	    // same argument, the nested call answers true instead of looping, so cyclic references
	    // terminate.
	    if (object == this.recursive) return true;
	    // Marks the comparison in progress; the finally block clears it on every exit path,
	    // including early returns and exceptions.
	    this.recursive = object;
	    try {
		// Each reference-typed property below is compared null-safely, where two nulls count as
		// equal and null against non-null is unequal, while primitive properties use !=. The first
		// mismatch returns false.
		TenderCashback another = (TenderCashback)object;
		if (getATSD() == null) {
		    if (another.getATSD() != null) return false;
		} else {
		    if (!getATSD().equals(another.getATSD())) return false;
		}
		if (getCAV() == null) {
		    if (another.getCAV() != null) return false;
		} else {
		    if (!getCAV().equals(another.getCAV())) return false;
		}
		// CVM is a primitive, so plain != is used; the same pattern applies to every boolean, int,
		// short and double getter in this method.
		if (getCVM() != another.getCVM()) return false;
		if (getDCCAccepted() != another.getDCCAccepted()) return false;
		if (getECI() == null) {
		    if (another.getECI() != null) return false;
		} else {
		    if (!getECI().equals(another.getECI())) return false;
		}
		if (getMDStatus() != another.getMDStatus()) return false;
		if (getXID() == null) {
		    if (another.getXID() != null) return false;
		} else {
		    if (!getXID().equals(another.getXID())) return false;
		}
		if (getAccountName() == null) {
		    if (another.getAccountName() != null) return false;
		} else {
		    if (!getAccountName().equals(another.getAccountName())) return false;
		}
		if (getAmountForeign() == null) {
		    if (another.getAmountForeign() != null) return false;
		} else {
		    if (!getAmountForeign().equals(another.getAmountForeign())) return false;
		}
		if (getAuthMethod() != another.getAuthMethod()) return false;
		if (getAuthText() == null) {
		    if (another.getAuthText() != null) return false;
		} else {
		    if (!getAuthText().equals(another.getAuthText())) return false;
		}
		if (getAuthorisationCode() == null) {
		    if (another.getAuthorisationCode() != null) return false;
		} else {
		    if (!getAuthorisationCode().equals(another.getAuthorisationCode())) return false;
		}
		if (getBarcode() == null) {
		    if (another.getBarcode() != null) return false;
		} else {
		    if (!getBarcode().equals(another.getBarcode())) return false;
		}
		if (getCaptureMode() != another.getCaptureMode()) return false;
		if (getCardDetails() == null) {
		    if (another.getCardDetails() != null) return false;
		} else {
		    if (!getCardDetails().equals(another.getCardDetails())) return false;
		}
		if (getCardNumber() == null) {
		    if (another.getCardNumber() != null) return false;
		} else {
		    if (!getCardNumber().equals(another.getCardNumber())) return false;
		}
		if (getCardProductName() == null) {
		    if (another.getCardProductName() != null) return false;
		} else {
		    if (!getCardProductName().equals(another.getCardProductName())) return false;
		}
		// The subclass's own property takes part in equality like the inherited ones, so two
		// tenders differing only in the trimmed product name are unequal.
		if (getCardProductNameTrim() == null) {
		    if (another.getCardProductNameTrim() != null) return false;
		} else {
		    if (!getCardProductNameTrim().equals(another.getCardProductNameTrim())) return false;
		}
		if (getCashbackValue() == null) {
		    if (another.getCashbackValue() != null) return false;
		} else {
		    if (!getCashbackValue().equals(another.getCashbackValue())) return false;
		}
		if (getCreationTimestamp() == null) {
		    if (another.getCreationTimestamp() != null) return false;
		} else {
		    if (!getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
		}
		if (getCurrencyCode() == null) {
		    if (another.getCurrencyCode() != null) return false;
		} else {
		    if (!getCurrencyCode().equals(another.getCurrencyCode())) return false;
		}
		if (getCurrencySymbol() == null) {
		    if (another.getCurrencySymbol() != null) return false;
		} else {
		    if (!getCurrencySymbol().equals(another.getCurrencySymbol())) return false;
		}
		if (getCustInstructions() == null) {
		    if (another.getCustInstructions() != null) return false;
		} else {
		    if (!getCustInstructions().equals(another.getCustInstructions())) return false;
		}
		if (getEftSequenceNumber() != another.getEftSequenceNumber()) return false;
		if (getEndData() == null) {
		    if (another.getEndData() != null) return false;
		} else {
		    if (!getEndData().equals(another.getEndData())) return false;
		}
		if (getEuroValue() == null) {
		    if (another.getEuroValue() != null) return false;
		} else {
		    if (!getEuroValue().equals(another.getEuroValue())) return false;
		}
		// Exchange rate is a primitive double compared with !=, so two rates are equal only when
		// numerically identical.
		if (getExchangeRate() != another.getExchangeRate()) return false;
		if (getExpiryDate() == null) {
		    if (another.getExpiryDate() != null) return false;
		} else {
		    if (!getExpiryDate().equals(another.getExpiryDate())) return false;
		}
		if (getExternalEncryptedPAN() == null) {
		    if (another.getExternalEncryptedPAN() != null) return false;
		} else {
		    if (!getExternalEncryptedPAN().equals(another.getExternalEncryptedPAN())) return false;
		}
		if (getForcedRefund() != another.getForcedRefund()) return false;
		if (getForcedSale() != another.getForcedSale()) return false;
		if (getFormattedAuthCode() == null) {
		    if (another.getFormattedAuthCode() != null) return false;
		} else {
		    if (!getFormattedAuthCode().equals(another.getFormattedAuthCode())) return false;
		}
		if (getFormattedExpiryDate() == null) {
		    if (another.getFormattedExpiryDate() != null) return false;
		} else {
		    if (!getFormattedExpiryDate().equals(another.getFormattedExpiryDate())) return false;
		}
		if (getFormattedStartDate() == null) {
		    if (another.getFormattedStartDate() != null) return false;
		} else {
		    if (!getFormattedStartDate().equals(another.getFormattedStartDate())) return false;
		}
		if (getHashedPAN() == null) {
		    if (another.getHashedPAN() != null) return false;
		} else {
		    if (!getHashedPAN().equals(another.getHashedPAN())) return false;
		}
		if (getInternalEncryptedPAN() == null) {
		    if (another.getInternalEncryptedPAN() != null) return false;
		} else {
		    if (!getInternalEncryptedPAN().equals(another.getInternalEncryptedPAN())) return false;
		}
		if (getIsAuthorised() != another.getIsAuthorised()) return false;
		if (getIssueNumber() != another.getIssueNumber()) return false;
		if (getLegalTenderNumericCode() == null) {
		    if (another.getLegalTenderNumericCode() != null) return false;
		} else {
		    if (!getLegalTenderNumericCode().equals(another.getLegalTenderNumericCode())) return false;
		}
		// linkedTenders is a Vector, whose equals compares elements pairwise in order, so the same
		// tenders in a different order make the objects unequal.
		if (getLinkedTenders() == null) {
		    if (another.getLinkedTenders() != null) return false;
		} else {
		    if (!getLinkedTenders().equals(another.getLinkedTenders())) return false;
		}
		if (getLocalMedia() == null) {
		    if (another.getLocalMedia() != null) return false;
		} else {
		    if (!getLocalMedia().equals(another.getLocalMedia())) return false;
		}
		if (getMaskedCardNumber() == null) {
		    if (another.getMaskedCardNumber() != null) return false;
		} else {
		    if (!getMaskedCardNumber().equals(another.getMaskedCardNumber())) return false;
		}
		if (getMaskedExpiryDate() == null) {
		    if (another.getMaskedExpiryDate() != null) return false;
		} else {
		    if (!getMaskedExpiryDate().equals(another.getMaskedExpiryDate())) return false;
		}
		if (getMaskedIssueNumber() == null) {
		    if (another.getMaskedIssueNumber() != null) return false;
		} else {
		    if (!getMaskedIssueNumber().equals(another.getMaskedIssueNumber())) return false;
		}
		if (getMaskedStartDate() == null) {
		    if (another.getMaskedStartDate() != null) return false;
		} else {
		    if (!getMaskedStartDate().equals(another.getMaskedStartDate())) return false;
		}
		if (getMedia() == null) {
		    if (another.getMedia() != null) return false;
		} else {
		    if (!getMedia().equals(another.getMedia())) return false;
		}
		if (getMerchantID() == null) {
		    if (another.getMerchantID() != null) return false;
		} else {
		    if (!getMerchantID().equals(another.getMerchantID())) return false;
		}
		if (getOlaMethod() != another.getOlaMethod()) return false;
		if (getOrderNumber() == null) {
		    if (another.getOrderNumber() != null) return false;
		} else {
		    if (!getOrderNumber().equals(another.getOrderNumber())) return false;
		}
		if (getOtherCardData() == null) {
		    if (another.getOtherCardData() != null) return false;
		} else {
		    if (!getOtherCardData().equals(another.getOtherCardData())) return false;
		}
		if (getOverrideOperator() == null) {
		    if (another.getOverrideOperator() != null) return false;
		} else {
		    if (!getOverrideOperator().equals(another.getOverrideOperator())) return false;
		}
		// The parent transaction is compared by its own equals; if that comparison leads back to
		// this object being compared with the same argument, the guard at the top answers true for
		// the nested call.
		if (getParentTransaction() == null) {
		    if (another.getParentTransaction() != null) return false;
		} else {
		    if (!getParentTransaction().equals(another.getParentTransaction())) return false;
		}
		if (getPrintMode() != another.getPrintMode()) return false;
		if (getProcessingFailureError() != another.getProcessingFailureError()) return false;
		if (getPs2000Data() == null) {
		    if (another.getPs2000Data() != null) return false;
		} else {
		    if (!getPs2000Data().equals(another.getPs2000Data())) return false;
		}
		if (getReason() == null) {
		    if (another.getReason() != null) return false;
		} else {
		    if (!getReason().equals(another.getReason())) return false;
		}
		if (getReceiptNumber() == null) {
		    if (another.getReceiptNumber() != null) return false;
		} else {
		    if (!getReceiptNumber().equals(another.getReceiptNumber())) return false;
		}
		if (getReceiptReference() == null) {
		    if (another.getReceiptReference() != null) return false;
		} else {
		    if (!getReceiptReference().equals(another.getReceiptReference())) return false;
		}
		if (getReference() == null) {
		    if (another.getReference() != null) return false;
		} else {
		    if (!getReference().equals(another.getReference())) return false;
		}
		if (getReferralCode() == null) {
		    if (another.getReferralCode() != null) return false;
		} else {
		    if (!getReferralCode().equals(another.getReferralCode())) return false;
		}
		if (getSignature() == null) {
		    if (another.getSignature() != null) return false;
		} else {
		    if (!getSignature().equals(another.getSignature())) return false;
		}
		if (getSortCode() == null) {
		    if (another.getSortCode() != null) return false;
		} else {
		    if (!getSortCode().equals(another.getSortCode())) return false;
		}
		if (getStartDate() == null) {
		    if (another.getStartDate() != null) return false;
		} else {
		    if (!getStartDate().equals(another.getStartDate())) return false;
		}
		if (getState() != another.getState()) return false;
		if (getStoreCopyDate() == null) {
		    if (another.getStoreCopyDate() != null) return false;
		} else {
		    if (!getStoreCopyDate().equals(another.getStoreCopyDate())) return false;
		}
		if (getStoreCopyTime() == null) {
		    if (another.getStoreCopyTime() != null) return false;
		} else {
		    if (!getStoreCopyTime().equals(another.getStoreCopyTime())) return false;
		}
		if (getTerminalID() == null) {
		    if (another.getTerminalID() != null) return false;
		} else {
		    if (!getTerminalID().equals(another.getTerminalID())) return false;
		}
		if (getType() != another.getType()) return false;
		if (getValue() == null) {
		    if (another.getValue() != null) return false;
		} else {
		    if (!getValue().equals(another.getValue())) return false;
		}
		if (getValueMinusCashback() == null) {
		    if (another.getValueMinusCashback() != null) return false;
		} else {
		    if (!getValueMinusCashback().equals(another.getValueMinusCashback())) return false;
		}
		if (getVoidCode() != another.getVoidCode()) return false;
		if (getVoided() != another.getVoided()) return false;
		// All listed properties matched; properties not named above, such as listeners, do not
		// affect equality.
		return true;
	    } finally {
		// Clearing the guard lets later, unrelated comparisons run normally instead of
		// short-circuiting to true.
		this.recursive = null;
	    }
	}
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
	    // Hash is the XOR of each property's hash, with null properties contributing nothing; XOR
	    // ignores order, and equal hashes cancel, for example two true booleans each add Boolean
	    // hash 1231 and 1231 ^ 1231 = 0.
	    int hash = 0;
	    // linkedTenders and parentTransaction are left out of the hash even though equals compares
	    // them; this keeps equal objects hashing equally while never calling hashCode on the
	    // parent transaction or the linked tender Vector.
	    if (getATSD() != null) hash ^= getATSD().hashCode();
	    if (getCAV() != null) hash ^= getCAV().hashCode();
	    // Primitives are boxed to reuse the wrapper hashCode; an Integer hashes to its own value,
	    // so a CVM of 3 XORs in 3.
	    hash ^= new Integer(getCVM()).hashCode();
	    hash ^= new Boolean(getDCCAccepted()).hashCode();
	    if (getECI() != null) hash ^= getECI().hashCode();
	    hash ^= new Integer(getMDStatus()).hashCode();
	    if (getXID() != null) hash ^= getXID().hashCode();
	    if (getAccountName() != null) hash ^= getAccountName().hashCode();
	    if (getAmountForeign() != null) hash ^= getAmountForeign().hashCode();
	    hash ^= new Integer(getAuthMethod()).hashCode();
	    if (getAuthText() != null) hash ^= getAuthText().hashCode();
	    if (getAuthorisationCode() != null) hash ^= getAuthorisationCode().hashCode();
	    if (getBarcode() != null) hash ^= getBarcode().hashCode();
	    // captureMode is a short and is boxed as a Short; its hash is its numeric value.
	    hash ^= new Short(getCaptureMode()).hashCode();
	    if (getCardDetails() != null) hash ^= getCardDetails().hashCode();
	    if (getCardNumber() != null) hash ^= getCardNumber().hashCode();
	    if (getCardProductName() != null) hash ^= getCardProductName().hashCode();
	    if (getCardProductNameTrim() != null) hash ^= getCardProductNameTrim().hashCode();
	    if (getCashbackValue() != null) hash ^= getCashbackValue().hashCode();
	    if (getCreationTimestamp() != null) hash ^= getCreationTimestamp().hashCode();
	    if (getCurrencyCode() != null) hash ^= getCurrencyCode().hashCode();
	    if (getCurrencySymbol() != null) hash ^= getCurrencySymbol().hashCode();
	    if (getCustInstructions() != null) hash ^= getCustInstructions().hashCode();
	    hash ^= new Integer(getEftSequenceNumber()).hashCode();
	    if (getEndData() != null) hash ^= getEndData().hashCode();
	    if (getEuroValue() != null) hash ^= getEuroValue().hashCode();
	    // A Double hashes to the XOR of the high and low 32 bits of its IEEE bit pattern, so a
	    // rate of 0.0 contributes 0.
	    hash ^= new Double(getExchangeRate()).hashCode();
	    if (getExpiryDate() != null) hash ^= getExpiryDate().hashCode();
	    if (getExternalEncryptedPAN() != null) hash ^= getExternalEncryptedPAN().hashCode();
	    hash ^= new Boolean(getForcedRefund()).hashCode();
	    hash ^= new Boolean(getForcedSale()).hashCode();
	    if (getFormattedAuthCode() != null) hash ^= getFormattedAuthCode().hashCode();
	    if (getFormattedExpiryDate() != null) hash ^= getFormattedExpiryDate().hashCode();
	    if (getFormattedStartDate() != null) hash ^= getFormattedStartDate().hashCode();
	    if (getHashedPAN() != null) hash ^= getHashedPAN().hashCode();
	    if (getInternalEncryptedPAN() != null) hash ^= getInternalEncryptedPAN().hashCode();
	    hash ^= new Boolean(getIsAuthorised()).hashCode();
	    hash ^= new Integer(getIssueNumber()).hashCode();
	    if (getLegalTenderNumericCode() != null) hash ^= getLegalTenderNumericCode().hashCode();
	    // localMedia is hashed, but the linkedTenders property compared in equals between
	    // legalTenderNumericCode and localMedia is deliberately absent here.
	    if (getLocalMedia() != null) hash ^= getLocalMedia().hashCode();
	    if (getMaskedCardNumber() != null) hash ^= getMaskedCardNumber().hashCode();
	    if (getMaskedExpiryDate() != null) hash ^= getMaskedExpiryDate().hashCode();
	    if (getMaskedIssueNumber() != null) hash ^= getMaskedIssueNumber().hashCode();
	    if (getMaskedStartDate() != null) hash ^= getMaskedStartDate().hashCode();
	    if (getMedia() != null) hash ^= getMedia().hashCode();
	    if (getMerchantID() != null) hash ^= getMerchantID().hashCode();
	    hash ^= new Integer(getOlaMethod()).hashCode();
	    if (getOrderNumber() != null) hash ^= getOrderNumber().hashCode();
	    if (getOtherCardData() != null) hash ^= getOtherCardData().hashCode();
	    if (getOverrideOperator() != null) hash ^= getOverrideOperator().hashCode();
	    // printMode is a boolean here, contributing 1231 when true and 1237 when false.
	    hash ^= new Boolean(getPrintMode()).hashCode();
	    hash ^= new Integer(getProcessingFailureError()).hashCode();
	    if (getPs2000Data() != null) hash ^= getPs2000Data().hashCode();
	    if (getReason() != null) hash ^= getReason().hashCode();
	    if (getReceiptNumber() != null) hash ^= getReceiptNumber().hashCode();
	    if (getReceiptReference() != null) hash ^= getReceiptReference().hashCode();
	    if (getReference() != null) hash ^= getReference().hashCode();
	    if (getReferralCode() != null) hash ^= getReferralCode().hashCode();
	    if (getSignature() != null) hash ^= getSignature().hashCode();
	    if (getSortCode() != null) hash ^= getSortCode().hashCode();
	    if (getStartDate() != null) hash ^= getStartDate().hashCode();
	    hash ^= new Integer(getState()).hashCode();
	    if (getStoreCopyDate() != null) hash ^= getStoreCopyDate().hashCode();
	    if (getStoreCopyTime() != null) hash ^= getStoreCopyTime().hashCode();
	    if (getTerminalID() != null) hash ^= getTerminalID().hashCode();
	    hash ^= new Integer(getType()).hashCode();
	    if (getValue() != null) hash ^= getValue().hashCode();
	    if (getValueMinusCashback() != null) hash ^= getValueMinusCashback().hashCode();
	    hash ^= new Integer(getVoidCode()).hashCode();
	    hash ^= new Boolean(getVoided()).hashCode();
	    // Result changes whenever any hashed property changes, so an instance mutated while stored
	    // in a hash-based collection will no longer be found under its old hash.
	    return hash;
	}
	/**
	 * Looks up a property by name; a dotted name is resolved through nested IData values.
	 *
	 * @param name
	 * @return Object
	 */
	@Override
	public Object getValue(String name) {
		// Only the first dot splits the name; for "endData.store.companyCode" the head is
		// "endData" and the tail "store.companyCode" is resolved by the nested object, which may
		// split again.
		int i = name.indexOf('.');
	    if (i >= 0) {
		    // The head is resolved by recursing into this same method, so any simple name handled
		    // below, or by the base class, can start a path.
		    Object instance = getValue(name.substring(0, i));
		    // If the head value is null or not an IData, the path cannot be followed here and
		    // control falls through to the base getValue with the whole dotted name.
		    if (instance instanceof IData) {
				return ((IData)instance).getValue(name.substring(i + 1));
		    }
		} else {
		    // Simple names are matched case-sensitively against the property names below;
		    // reference properties are returned as they are, primitives are wrapped in new
		    // Integer, Boolean, Short or Double objects.
		    if (name.equals("ATSD")) {
		    	return getATSD();
		    } else if (name.equals("CAV")) {
		    	return getCAV();
		    } else if (name.equals("CVM")) {
		    	return new Integer(getCVM());
		    } else if (name.equals("DCCAccepted")) {
		    	return new Boolean(getDCCAccepted());
		    } else if (name.equals("ECI")) {
		    	return getECI();
		    } else if (name.equals("MDStatus")) {
		    	return new Integer(getMDStatus());
		    } else if (name.equals("XID")) {
		    	return getXID();
			} else if (name.equals("accountName")) {
				return getAccountName();
			} else if (name.equals("amountForeign")) {
				return getAmountForeign();
			} else if (name.equals("authMethod")) {
				return new Integer(getAuthMethod());
			} else if (name.equals("authText")) {
				return getAuthText();
			} else if (name.equals("authorisationCode")) {
				return getAuthorisationCode();
			} else if (name.equals("barcode")) {
				return getBarcode();
			} else if (name.equals("captureMode")) {
				return new Short(getCaptureMode());
			} else if (name.equals("cardDetails")) {
				return getCardDetails();
			} else if (name.equals("cardNumber")) {
				return getCardNumber();
			} else if (name.equals("cardProductName")) {
				return getCardProductName();
			} else if (name.equals("cardProductNameTrim")) {
			    // The only name resolved from a field of this class rather than an inherited
			    // getter.
			    return getCardProductNameTrim();
			} else if (name.equals("cashbackValue")) {
				return getCashbackValue();
			} else if (name.equals("creationTimestamp")) {
				return getCreationTimestamp();
			} else if (name.equals("currencyCode")) {
			    	return getCurrencyCode();
			} else if (name.equals("currencySymbol")) {
			    	return getCurrencySymbol();
			} else if (name.equals("custInstructions")) {
			    	return getCustInstructions();
			} else if (name.equals("eftSequenceNumber")) {
				return new Integer(getEftSequenceNumber());
			} else if (name.equals("endData")) {
			    	return getEndData();
			} else if (name.equals("euroValue")) {
				return getEuroValue();
			} else if (name.equals("exchangeRate")) {
				return new Double(getExchangeRate());
			} else if (name.equals("expiryDate")) {
			    return getExpiryDate();
			} else if (name.equals("externalEncryptedPAN")) {
			    	return getExternalEncryptedPAN();
			} else if (name.equals("forcedRefund")) {
				return new Boolean(getForcedRefund());
			} else if (name.equals("forcedSale")) {
				return new Boolean(getForcedSale());
			} else if (name.equals("formattedAuthCode")) {
				return getFormattedAuthCode();
			} else if (name.equals("formattedExpiryDate")) {
				return getFormattedExpiryDate();
			} else if (name.equals("formattedStartDate")) {
				return getFormattedStartDate();
			} else if (name.equals("hashedPAN")) {
				return getHashedPAN();
			} else if (name.equals("internalEncryptedPAN")) {
			    	return getInternalEncryptedPAN();
			} else if (name.equals("isAuthorised")) {
				return new Boolean(getIsAuthorised());
			} else if (name.equals("issueNumber")) {
				return new Integer(getIssueNumber());
			} else if (name.equals("legalTenderNumericCode")) {
				return getLegalTenderNumericCode();
			} else if (name.equals("linkedTenders")) {
				return getLinkedTenders();
			} else if (name.equals("localMedia")) {
				return getLocalMedia();
			} else if (name.equals("maskedCardNumber")) {
				return getMaskedCardNumber();
			} else if (name.equals("maskedExpiryDate")) {
				return getMaskedExpiryDate();
			} else if (name.equals("maskedIssueNumber")) {
				return getMaskedIssueNumber();
			} else if (name.equals("maskedStartDate")) {
				return getMaskedStartDate();
			} else if (name.equals("media")) {
				return getMedia();
			} else if (name.equals("merchantID")) {
				return getMerchantID();
			} else if (name.equals("olaMethod")) {
				return new Integer(getOlaMethod());
			} else if (name.equals("orderNumber")) {
				return getOrderNumber();
			} else if (name.equals("otherCardData")) {
				return getOtherCardData();
			} else if (name.equals("overrideOperator")) {
				return getOverrideOperator();
			} else if (name.equals("parentTransaction")) {
				return getParentTransaction();
			} else if (name.equals("printMode")) {
				return new Boolean(getPrintMode());
			} else if (name.equals("processingFailureError")) {
				return new Integer(getProcessingFailureError());
			} else if (name.equals("ps2000Data")) {
				return getPs2000Data();
			} else if (name.equals("reason")) {
				return getReason();
			} else if (name.equals("receiptNumber")) {
				return getReceiptNumber();
			} else if (name.equals("receiptReference")) {
				return getReceiptReference();
			} else if (name.equals("reference")) {
			    	return getReference();
			} else if (name.equals("referralCode")) {
				return getReferralCode();
			} else if (name.equals("signature")) {
			    	return getSignature();
			} else if (name.equals("sortCode")) {
			    	return getSortCode();
			} else if (name.equals("startDate")) {
			    	return getStartDate();
			} else if (name.equals("state")) {
				return new Integer(getState());
			} else if (name.equals("storeCopyDate")) {
				return getStoreCopyDate();
			} else if (name.equals("storeCopyTime")) {
				return getStoreCopyTime();
			} else if (name.equals("terminalID")) {
				return getTerminalID();
			} else if (name.equals("type")) {
				return new Integer(getType());
			} else if (name.equals("value")) {
				// "value" calls the no-argument getValue getter, not this String overload, so it
				// does not recurse.
				return getValue();
			} else if (name.equals("valueMinusCashback")) {
				return getValueMinusCashback();
			} else if (name.equals("voidCode")) {
				return new Integer(getVoidCode());
			} else if (name.equals("voided")) {
				return new Boolean(getVoided());
			}
		}
		// Unmatched simple names, and dotted paths whose head did not resolve to an IData, are
		// delegated to the base class lookup.
		return super.getValue(name);
	}
	
	/**
	 * @see uk.co.calvanex.system.iface.ITransLine#flatten(Vector, ITransaction, IData)
	 */
	public void flatten(Vector posts, ITransaction trans, IData data) {
	    // First pass: linked tenders whose post-before-header flag is true are added to posts
	    // ahead of this tender's own record.
	    flattenLinesImpl(posts, trans, data, true);
	    // This tender's own TxnMediaData record goes between the two linked-tender passes, so its
	    // position in posts depends on how many linked tenders post before it.
	    flattenImpl(posts, trans, data);
	    // Second pass: remaining linked tenders, those with the flag false, are added after this
	    // tender's record.
	    flattenLinesImpl(posts, trans, data, false);
	}
	private void flattenImpl(Vector posts, ITransaction trans, IData data) {
	    // A new record is created for each call, so flattening the same tender twice asks
	    // addToPosts to add two records.
	    TxnMediaData _dTxnMedia = new TxnMediaData();
	    // +IData
	    _dTxnMedia.companyCode = (String)trans.getValue("endData.store.companyCode");
	    // With no endData the detail number defaults to 0; otherwise it is this line's detail
	    // number within the transaction.
	    _dTxnMedia.detailNumber = this.getEndData() == null ? (short)0 :
		this.getEndData().getDetail();
	    _dTxnMedia.storeCode = (String)trans.getValue("endData.store.storeCode");
	    _dTxnMedia.tillNumber = (String)trans.getValue("endData.till.tillNumber");
	    // The transaction number is looked up as an object and converted by
	    // FlattenHelper.unwrapInteger into the record's numeric field.
	    _dTxnMedia.transactionNumber = FlattenHelper.unwrapInteger(trans.getValue("endData.transactionNumber"));
	    // -IData (reverse)
	    _dTxnMedia._action = trans.action();
	    // No opaque data is attached to media records.
	    _dTxnMedia._opaqueData = null;
	    // Now add to list
	    _dTxnMedia = (TxnMediaData)addToPosts(posts, _dTxnMedia);
	    // From here on the tender's properties are copied onto the record; the card number is
	    // stored under the record's accountNumber field.
	    _dTxnMedia.CVM = this.getCVM();
	    _dTxnMedia.accountNumber = this.getCardNumber();
	    // Missing foreign or local amounts are stored as ScaledNumber.ZERO rather than null, so a
	    // tender with no value posts an amount of zero.
	    _dTxnMedia.amountForeign = this.getAmountForeign() == null ? ScaledNumber.ZERO :
		this.getAmountForeign().scaledNumberValue();
	    // The local amount comes from the tender's full value, not from valueMinusCashback or
	    // cashbackValue, neither of which is copied.
	    _dTxnMedia.amountLocal = this.getValue() == null ? ScaledNumber.ZERO :
		this.getValue().scaledNumberValue();
	    _dTxnMedia.authMethod = this.getAuthMethod();
	    _dTxnMedia.authText = this.getAuthText();
	    _dTxnMedia.authorisationCode = this.getAuthorisationCode();
	    _dTxnMedia.captureMode = this.getCaptureMode();
	    _dTxnMedia.cardProductName = this.getCardProductName();
	    _dTxnMedia.currencyCode = this.getCurrencyCode();
	    _dTxnMedia.eftSequenceNumber = this.getEftSequenceNumber();
	    _dTxnMedia.exchangeRate = this.getExchangeRate();
	    _dTxnMedia.expiryDate = this.getExpiryDate();
	    _dTxnMedia.issueNumber = this.getIssueNumber();
	    // Media type, media number and mnemonic each default independently when no media is set:
	    // 0, 0 and null.
	    _dTxnMedia.mediaInfoMediaTypeMediaType = this.getMedia() == null ? (short)0 :
		this.getMedia().getMediaType();
	    _dTxnMedia.mediaInfoMediaNumber = this.getMedia() == null ? (short)0 :
		this.getMedia().getMediaNumber();
	    _dTxnMedia.merchantID = this.getMerchantID();
	    _dTxnMedia.mnemonic = this.getMedia() == null ? null :
		this.getMedia().getMnemonic();
	    _dTxnMedia.olaMethod = this.getOlaMethod();
	    _dTxnMedia.orderNumber = this.getOrderNumber();
	    _dTxnMedia.otherCardData = this.getOtherCardData();
	    _dTxnMedia.panEncryptedExt = this.getExternalEncryptedPAN();
	    _dTxnMedia.panEncryptedInt = this.getInternalEncryptedPAN();
	    _dTxnMedia.panHashed = this.getHashedPAN();
	    // The parent detail number comes from endData like the detail number, defaulting to 0 when
	    // endData is absent.
	    _dTxnMedia.parentDetailNumber = this.getEndData() == null ? (short)0 :
		this.getEndData().getParent();
	    // The reason type is taken only when both the reason and its reason type exist, otherwise
	    // null; the reason code below needs only the reason.
	    _dTxnMedia.reasonCardKeyedReasonTypeReasonType =
		(this.getReason() != null && this.getReason().getReasonType() != null) ?
			this.getReason().getReasonType().getReasonType() : null;
	    _dTxnMedia.reasonCardKeyedReasonCode = (this.getReason() == null) ? null :
		this.getReason().getReasonCode();
	    _dTxnMedia.reference = this.getReference();
	    _dTxnMedia.referralCode = this.getReferralCode();
	    // The service code comes from the card details when present, otherwise null.
	    _dTxnMedia.serviceCode = (this.getCardDetails() == null) ? null :
		this.getCardDetails().getServiceCode();
	    _dTxnMedia.signature = this.getSignature();
	    _dTxnMedia.sortCode = this.getSortCode();
	    _dTxnMedia.startDate = this.getStartDate();
	    _dTxnMedia.state = this.getState();
	    // The tender's creation timestamp becomes the record's tender date-time.
	    _dTxnMedia.tenderDateTime = this.getCreationTimestamp();
	    _dTxnMedia.terminalID = this.getTerminalID();
	    _dTxnMedia.type = this.getType();
	    _dTxnMedia.voidCode = this.getVoidCode();
	    _dTxnMedia.voided = this.getVoided();
	}
	// Flattens the linked tenders whose post-before-header flag matches the given one
	private void flattenLinesImpl(Vector posts, ITransaction trans, IData data, boolean postsBeforeHeader) {
	    // Linked tenders are read from the inherited property; a null Vector means there is
	    // nothing to flatten in either pass.
	    Vector tenders = this.getLinkedTenders();
	    if (tenders != null) {
		// Iteration uses the Vector's Enumeration, visiting elements in their stored order, so
		// posts keep that order within each pass.
		Enumeration elements = tenders.elements();
		while (elements.hasMoreElements()) {
		    // Each element must implement ITransLine; any other element type makes the cast throw
		    // ClassCastException and stops the flatten part-way, with earlier posts already added.
		    ITransLine t = (ITransLine)elements.nextElement();
		    // Only tenders whose flag equals the requested pass are flattened, so over the two
		    // passes each linked tender is visited once.
		    if (t.getPostBeforeHeader() == postsBeforeHeader) {
		        // The linked tender flattens itself into the same posts Vector with the same
		        // transaction and data, so it can in turn add its own records and linked tenders.
		        t.flatten(posts, trans, data);
		    }
		}
	    }
	}
	/**
	 * @return String
	 */
	public String getCardProductNameTrim() {
	    // Plain accessor; the value is whatever was last set, with no trimming applied here
	    // despite the name.
	    return this.cardProductNameTrim;
	}
	public void setCardProductNameTrim(String value) {
		// The old value is captured before assignment so the change event can report both values.
		String _oldValue = this.cardProductNameTrim;
		this.cardProductNameTrim = value;
	    
		// Change events are fired only when listeners are registered; the event is raised even if
		// the new value equals the old one, leaving any filtering to firePropertyChange.
		if (this.hasListeners()) {
			this.firePropertyChange("cardProductNameTrim", _oldValue, value);
		}
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
	    // Builds a single line of the form "TenderCashback:ATSD=…:CAV=…" with name=value pairs
	    // separated by colons; nulls print as "null". It includes cardProductNameTrim but not
	    // linkedTenders or parentTransaction, and it prints the card number, PAN fields and
	    // signature as stored.
	    return "TenderCashback"
		+ ":ATSD=" + getATSD()
		+ ":CAV=" + getCAV()
		+ ":CVM=" + getCVM()
		+ ":DCCAccepted=" + getDCCAccepted()
		+ ":ECI=" + getECI()
		+ ":MDStatus=" + getMDStatus()
		+ ":XID=" + getXID()
		+ ":accountName=" + getAccountName()
		+ ":amountForeign=" + getAmountForeign()
		+ ":authMethod=" + getAuthMethod()
		+ ":authText=" + getAuthText()
		+ ":authorisationCode=" + getAuthorisationCode()
		+ ":barcode=" + getBarcode()
		+ ":captureMode=" + getCaptureMode()
		+ ":cardDetails=" + getCardDetails()
		+ ":cardNumber=" + getCardNumber()
		+ ":cardProductName=" + getCardProductName()
	        + ":cardProductNameTrim=" + getCardProductNameTrim()
		+ ":cashbackValue=" + getCashbackValue()
		+ ":creationTimestamp=" + getCreationTimestamp()
		+ ":currencyCode=" + getCurrencyCode()
		+ ":currencySymbol=" + getCurrencySymbol()
		+ ":custInstructions=" + getCustInstructions()
		+ ":eftSequenceNumber=" + getEftSequenceNumber()
		+ ":endData=" + getEndData()
		+ ":euroValue=" + getEuroValue()
		+ ":exchangeRate=" + getExchangeRate()
		+ ":expiryDate=" + getExpiryDate()
		+ ":externalEncryptedPAN=" + getExternalEncryptedPAN()
		+ ":forcedRefund=" + getForcedRefund()
		+ ":forcedSale=" + getForcedSale()
		+ ":formattedAuthCode=" + getFormattedAuthCode()
		+ ":formattedExpiryDate=" + getFormattedExpiryDate()
		+ ":formattedStartDate=" + getFormattedStartDate()
		+ ":hashedPAN=" + getHashedPAN()
		+ ":internalEncryptedPAN=" + getInternalEncryptedPAN()
		+ ":isAuthorised=" + getIsAuthorised()
		+ ":issueNumber=" + getIssueNumber()
		+ ":legalTenderNumericCode=" + getLegalTenderNumericCode()
		+ ":localMedia=" + getLocalMedia()
		+ ":maskedCardNumber=" + getMaskedCardNumber()
		+ ":maskedExpiryDate=" + getMaskedExpiryDate()
		+ ":maskedIssueNumber=" + getMaskedIssueNumber()
		+ ":maskedStartDate=" + getMaskedStartDate()
		+ ":media=" + getMedia()
		+ ":merchantID=" + getMerchantID()
		+ ":olaMethod=" + getOlaMethod()
		+ ":orderNumber=" + getOrderNumber()
		+ ":otherCardData=" + getOtherCardData()
		+ ":overrideOperator=" + getOverrideOperator()
		+ ":printMode=" + getPrintMode()
		+ ":processingFailureError=" + getProcessingFailureError()
		+ ":ps2000Data=" + getPs2000Data()
		+ ":reason=" + getReason()
		+ ":receiptNumber=" + getReceiptNumber()
		+ ":receiptReference=" + getReceiptReference()
		+ ":reference=" + getReference()
		+ ":referralCode=" + getReferralCode()
		+ ":signature=" + getSignature()
		+ ":sortCode=" + getSortCode()
		+ ":startDate=" + getStartDate()
		+ ":state=" + getState()
		+ ":storeCopyDate=" + getStoreCopyDate()
		+ ":storeCopyTime=" + getStoreCopyTime()
		+ ":terminalID=" + getTerminalID()
		+ ":type=" + getType()
		+ ":value=" + getValue()
		+ ":valueMinusCashback=" + getValueMinusCashback()
		+ ":voidCode=" + getVoidCode()
		+ ":voided=" + getVoided();
	}
}
