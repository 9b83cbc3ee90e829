/*
 * Models a travel cheque tender line: it adds a passport number held in this class to the cheque,
 * card and currency details of the superclass, and turns the line into posting records. flatten
 * posts the linked tenders marked to go before the header, then one TxnMediaData record, then the
 * remaining linked tenders. That record is keyed by company, store, till and transaction number
 * from the transaction header, and filled with this line's amount, media, state, timestamp and
 * passport number as authorisation code. equals, hashCode, getValue by name and toString read the
 * properties through getters. setPassportNo notifies property-change listeners only when some are
 * registered.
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
 * Tendering by Travel Cheque.
 */
public class TenderTravelCheque extends uk.co.calvanex.beanstore.cheque.TenderTravelCheque implements ITransLine, ICloneable {
    private static final long serialVersionUID = 2L;
	/**
	 * Holds the object that equals is currently comparing against; it is set on entry and cleared
	 * in the finally block, so it is null between calls.
	 */
	private Object recursive;
	/**
	 * Separate from the inherited passportNumber property. equals, hashCode, getValue and toString
	 * handle both, but only this one is posted, as the authorisation code.
	 */
	protected String passportNo = null;
    /**
     * Constructor.
     */
    public TenderTravelCheque() throws PosException {
        // Every constructor leaves passportNo null until setPassportNo is called.
        super();
    }
    /**
     * Constructor.
     */
    public TenderTravelCheque(
        ICurrency pCurrency, IMedia pMedia,
        String pAccountName, String pAccountNumber, int pIssueNumber, String pSortCode,
        String pCardNumber, String pExpiryDate)
        throws PosException {

        // Passes each argument to the superclass unchanged and in the same order.
        super(
            pCurrency, pMedia,
            pAccountName, pAccountNumber, pIssueNumber, pSortCode,
            pCardNumber, pExpiryDate);
    }
    /**
     * Constructor.
     */
	public TenderTravelCheque(
		ICurrency pCurrency, ICurrency pLocalCurrency, 
		IMedia pMedia, IMedia pLocalMedia,
		String pAccountName, String pAccountNumber, int pIssueNumber, String pSortCode,
		String pCardNumber, String pExpiryDate)
		throws PosException {
	
		// Same as the previous constructor but also hands the superclass a local currency and
		// local media.
		super(
			pCurrency, pLocalCurrency, 
			pMedia, pLocalMedia,
			pAccountName, pAccountNumber, pIssueNumber,
			pSortCode,
			pCardNumber, pExpiryDate);
	}
    /**
     * Duplicate this object.
     */
    public Object clone() {
        return super.clone();
    }
    /**
     * Compare this object with another object.
     */
    public boolean equals(Object __obj) {
		// The same reference is equal at once; null or anything that is not a TenderTravelCheque
		// is unequal.
		if (__obj == this) { return true; }
		if (!(__obj instanceof TenderTravelCheque)) { return false; }
		// If a nested property comparison comes back to this line with the same object, the inner
		// call answers true instead of recursing without end.
		if (__obj == recursive) { return true; }
		recursive = __obj;
		try {
	        TenderTravelCheque __another = (TenderTravelCheque)__obj;
			// Each reference property matches when both sides are null or when this side's equals
			// accepts the other; the first mismatch returns false without checking the rest.
			if (getAccountName() == null) {
				if (__another.getAccountName() != null) { return false; }
			} else {
				if (!getAccountName().equals(__another.getAccountName())) { return false; }
			}
			if (getAccountNumber() == null) {
				if (__another.getAccountNumber() != null) { return false; }
			} else {
				if (!getAccountNumber().equals(__another.getAccountNumber())) { return false; }
			}
			if (getBarcode() == null) {
				if (__another.getBarcode() != null) { return false; }
			} else {
				if (!getBarcode().equals(__another.getBarcode())) { return false; }
			}
			// captureMode, issueNumber, state, type and voided are primitives compared with ==.
			if (getCaptureMode() != __another.getCaptureMode()) { return false; }
			if (getCardDetails() == null) {
				if (__another.getCardDetails() != null) { return false; }
			} else {
				if (!getCardDetails().equals(__another.getCardDetails())) { return false; }
			}
			if (getCardNumber() == null) {
				if (__another.getCardNumber() != null) { return false; }
			} else {
				if (!getCardNumber().equals(__another.getCardNumber())) { return false; }
			}
			if (getCreationTimestamp() == null) {
				if (__another.getCreationTimestamp() != null) { return false; }
			} else {
				if (!getCreationTimestamp().equals(__another.getCreationTimestamp())) { return false; }
			}
			if (getEndData() == null) {
				if (__another.getEndData() != null) { return false; }
			} else {
				if (!getEndData().equals(__another.getEndData())) { return false; }
			}
			if (getEuroValue() == null) {
				if (__another.getEuroValue() != null) { return false; }
			} else {
				if (!getEuroValue().equals(__another.getEuroValue())) { return false; }
			}
			if (getExpiryDate() == null) {
				if (__another.getExpiryDate() != null) { return false; }
			} else {
				if (!getExpiryDate().equals(__another.getExpiryDate())) { return false; }
			}
			if (getFormattedExpiryDate() == null) {
				if (__another.getFormattedExpiryDate() != null) { return false; }
			} else {
				if (!getFormattedExpiryDate().equals(__another.getFormattedExpiryDate())) { return false; }
			}
			if (getFormattedStartDate() == null) {
				if (__another.getFormattedStartDate() != null) { return false; }
			} else {
				if (!getFormattedStartDate().equals(__another.getFormattedStartDate())) { return false; }
			}
			if (getIssueNumber() != __another.getIssueNumber()) { return false; }
			if (getLinkedTenders() == null) {
				if (__another.getLinkedTenders() != null) { return false; }
			} else {
				if (!getLinkedTenders().equals(__another.getLinkedTenders())) { return false; }
			}
			if (getLocalMedia() == null) {
				if (__another.getLocalMedia() != null) { return false; }
			} else {
				if (!getLocalMedia().equals(__another.getLocalMedia())) { return false; }
			}
			if (getMaskedCardNumber() == null) {
				if (__another.getMaskedCardNumber() != null) { return false; }
			} else {
				if (!getMaskedCardNumber().equals(__another.getMaskedCardNumber())) { return false; }
			}
			if (getMaskedCardNumber2() == null) {
				if (__another.getMaskedCardNumber2() != null) { return false; }
			} else {
				if (!getMaskedCardNumber2().equals(__another.getMaskedCardNumber2())) { return false; }
			}
			if (getMedia() == null) {
				if (__another.getMedia() != null) { return false; }
			} else {
				if (!getMedia().equals(__another.getMedia())) { return false; }
			}
			if (getOverrideOperator() == null) {
				if (__another.getOverrideOperator() != null) { return false; }
			} else {
				if (!getOverrideOperator().equals(__another.getOverrideOperator())) { return false; }
			}
			if (getParentTransaction() == null) {
				if (__another.getParentTransaction() != null) { return false; }
			} else {
				if (!getParentTransaction().equals(__another.getParentTransaction())) { return false; }
			}
			// Both passport properties must match, so two cheques that agree on passportNumber but
			// differ on passportNo are unequal.
			if (getPassportNo() == null) {
				if (__another.getPassportNo() != null) { return false; }
			} else {
				if (!getPassportNo().equals(__another.getPassportNo())) { return false; }
			}
			if (getPassportNumber() == null) {
				if (__another.getPassportNumber() != null) { return false; }
			} else {
				if (!getPassportNumber().equals(__another.getPassportNumber())) { return false; }
			}
			if (getSortCode() == null) {
				if (__another.getSortCode() != null) { return false; }
			} else {
				if (!getSortCode().equals(__another.getSortCode())) { return false; }
			}
			if (getStartDate() == null) {
				if (__another.getStartDate() != null) { return false; }
			} else {
				if (!getStartDate().equals(__another.getStartDate())) { return false; }
			}
			if (getState() != __another.getState()) { return false; }
			if (getType() != __another.getType()) { return false; }
			if (getValue() == null) {
				if (__another.getValue() != null) { return false; }
			} else {
				if (!getValue().equals(__another.getValue())) { return false; }
			}
			if (getVoided() != __another.getVoided()) { return false; }
	        return true;
		} finally {
			// Running in finally resets the guard on every exit, including each early false return
			// and any exception thrown by a getter.
			recursive = null;
		}
	}
    /**
     * Generate a hashcode for this object.
     * This is calculated using a bitwise exclusive-OR of most fields,
     * which will generate a valid hashcode result in most cases. This can be 
     * overridden should a more advanced hashcode be required.
     */
    public int hashCode() {
        // Mixes in only properties that equals also compares, leaving out linkedTenders and
        // parentTransaction, so objects equals accepts still share a hash when each property's
        // equals and hashCode agree. Two properties with identical hashes cancel to zero under
        // XOR.
        int __hash = 0;
		if (getAccountName() != null) { __hash ^= getAccountName().hashCode(); }
		if (getAccountNumber() != null) { __hash ^= getAccountNumber().hashCode(); }
		if (getBarcode() != null) { __hash ^= getBarcode().hashCode(); }
		// Short.hashCode and Integer.hashCode are the numeric value itself, so a captureMode of 2
		// adds 2; Boolean.hashCode adds 1231 for true and 1237 for false.
		__hash ^= new Short(getCaptureMode()).hashCode();
		if (getCardDetails() != null) { __hash ^= getCardDetails().hashCode(); }
		if (getCardNumber() != null) { __hash ^= getCardNumber().hashCode(); }
		if (getCreationTimestamp() != null) { __hash ^= getCreationTimestamp().hashCode(); }
		if (getEndData() != null) { __hash ^= getEndData().hashCode(); }
		if (getEuroValue() != null) { __hash ^= getEuroValue().hashCode(); }
		if (getExpiryDate() != null) { __hash ^= getExpiryDate().hashCode(); }
		if (getFormattedExpiryDate() != null) { __hash ^= getFormattedExpiryDate().hashCode(); }
		if (getFormattedStartDate() != null) { __hash ^= getFormattedStartDate().hashCode(); }
		__hash ^= new Integer(getIssueNumber()).hashCode();
		if (getLocalMedia() != null) { __hash ^= getLocalMedia().hashCode(); }
		if (getMaskedCardNumber() != null) { __hash ^= getMaskedCardNumber().hashCode(); }
		if (getMaskedCardNumber2() != null) { __hash ^= getMaskedCardNumber2().hashCode(); }
		if (getMedia() != null) { __hash ^= getMedia().hashCode(); }
		if (getOverrideOperator() != null) { __hash ^= getOverrideOperator().hashCode(); }
		if (getPassportNo() != null) { __hash ^= getPassportNo().hashCode(); }
		if (getPassportNumber() != null) { __hash ^= getPassportNumber().hashCode(); }
		if (getSortCode() != null) { __hash ^= getSortCode().hashCode(); }
		if (getStartDate() != null) { __hash ^= getStartDate().hashCode(); }
		__hash ^= new Integer(getState()).hashCode();
		__hash ^= new Integer(getType()).hashCode();
		if (getValue() != null) { __hash ^= getValue().hashCode(); }
		__hash ^= new Boolean(getVoided()).hashCode();
        return __hash;
    }
    /**
     * Standard getValue() by name method.
     */
    public Object getValue(String __name) {
		// A dotted name splits at the first dot: for "media.mnemonic", "media" is resolved by this
		// method and "mnemonic" is then asked of the result if it is IData.
		int i = __name.indexOf('.');
		if (i >= 0) {
			Object obj = getValue(__name.substring(0,i));
			// When the first part is null or not IData, control falls through to super.getValue
			// with the whole dotted name.
			if (obj instanceof IData) {
				return ((IData)obj).getValue(__name.substring(i + 1));
			}
		} else {
				if (__name.equals("accountName")) {
					return getAccountName();
				} else if (__name.equals("accountNumber")) {
					return getAccountNumber();
				} else if (__name.equals("barcode")) {
					return getBarcode();
				} else if (__name.equals("captureMode")) {
					// Primitive properties such as captureMode, issueNumber, state, type and
					// voided are returned boxed.
					return new Short(getCaptureMode());
				} else if (__name.equals("cardDetails")) {
					return getCardDetails();
				} else if (__name.equals("cardNumber")) {
					return getCardNumber();
				} else if (__name.equals("creationTimestamp")) {
					return getCreationTimestamp();
				} else if (__name.equals("endData")) {
					return getEndData();
				} else if (__name.equals("euroValue")) {
					return getEuroValue();
				} else if (__name.equals("expiryDate")) {
					return getExpiryDate();
				} else if (__name.equals("formattedExpiryDate")) {
					return getFormattedExpiryDate();
				} else if (__name.equals("formattedStartDate")) {
					return getFormattedStartDate();
				} else if (__name.equals("issueNumber")) {
					return new Integer(getIssueNumber());
				} else if (__name.equals("linkedTenders")) {
					return getLinkedTenders();
				} else if (__name.equals("localMedia")) {
					return getLocalMedia();
				} else if (__name.equals("maskedCardNumber")) {
					return getMaskedCardNumber();
				} else if (__name.equals("maskedCardNumber2")) {
					return getMaskedCardNumber2();
				} else if (__name.equals("media")) {
					return getMedia();
				} else if (__name.equals("overrideOperator")) {
					return getOverrideOperator();
				} else if (__name.equals("parentTransaction")) {
					return getParentTransaction();
				} else if (__name.equals("passportNo")) {
					// "passportNo" reads the field declared here, while "passportNumber" reads the
					// inherited getter; the two names are not aliases.
					return getPassportNo();
				} else if (__name.equals("passportNumber")) {
					return getPassportNumber();
				} else if (__name.equals("sortCode")) {
					return getSortCode();
				} else if (__name.equals("startDate")) {
					return getStartDate();
				} else if (__name.equals("state")) {
					return new Integer(getState());
				} else if (__name.equals("type")) {
					return new Integer(getType());
				} else if (__name.equals("value")) {
					return getValue();
				} else if (__name.equals("voided")) {
					return new Boolean(getVoided());
				}
		}
		// Plain names not matched above also go to the superclass lookup.
		return super.getValue(__name);
	}
	/**
	 * Linked tenders whose getPostBeforeHeader is true land in posts ahead of this line's record
	 * and the rest after it.
	 */
	public void flatten(Vector posts, ITransaction header, IData root) {
		flattenLinesImpl(posts, header, root, true);
		flattenImpl(posts, header, root);
		flattenLinesImpl(posts, header, root, false);
	}
	private void flattenImpl(Vector posts, ITransaction header, IData root) {
		TxnMediaData _dTxnMedia = new TxnMediaData();
		// Key fields come from the transaction header by dotted path, not from this line; each
		// cast throws ClassCastException if the header returns a non-String.
		_dTxnMedia.companyCode = (String)header.getValue("endData.store.companyCode");
		// A line without endData gets detail number 0.
		_dTxnMedia.detailNumber = (getEndData()==null)?(short)0:getEndData().getDetail();
		_dTxnMedia.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnMedia.tillNumber = (String)header.getValue("endData.till.tillNumber");
		_dTxnMedia.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnMedia._action = header.action();
		_dTxnMedia._opaqueData = null;
		// Only key fields are set before addToPosts; the remaining fields go onto the object it
		// returns, which replaces the local reference.
		_dTxnMedia = (TxnMediaData)addToPosts(posts, _dTxnMedia);

		// A missing value posts as ScaledNumber.ZERO.
		_dTxnMedia.amountLocal = (getValue()==null)?ScaledNumber.ZERO:getValue().scaledNumberValue();
		// The authorisation code carries passportNo; when it was never set, null is posted.
		_dTxnMedia.authorisationCode = this.getPassportNo();
		/* fields with hard coded values */
		_dTxnMedia.captureMode = -1;
		// captureMode was written as the fixed -1 above, not this line's getCaptureMode. Without
		// media, type and number post as 0 and the mnemonic as null.
		_dTxnMedia.mediaInfoMediaTypeMediaType = (getMedia()==null)?(short)0:getMedia().getMediaType();
		_dTxnMedia.mediaInfoMediaNumber = (getMedia()==null)?(short)0:getMedia().getMediaNumber();
		_dTxnMedia.mnemonic = (getMedia()==null)?null:getMedia().getMnemonic();

		// State, timestamp, type and voided are copied unchanged.
		_dTxnMedia.state = getState();
		_dTxnMedia.tenderDateTime = getCreationTimestamp();
		_dTxnMedia.type = getType();
		_dTxnMedia.voided = getVoided();
	}
	/**
	 * Walks linkedTenders in order and flattens only entries whose getPostBeforeHeader equals
	 * before; a null vector posts nothing, and an element that is not an ITransLine makes the cast
	 * throw.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
		Vector vector = getLinkedTenders();
		if (vector != null) {
			for (Enumeration enumeration = vector.elements(); enumeration.hasMoreElements();) {
				ITransLine t = (ITransLine)enumeration.nextElement();
				if (t.getPostBeforeHeader() == before) {
					t.flatten(posts, header, root);
				}
			}
		}
	}
    /**
     * Get the value of the <code>passportNo</code> (<code>String</code>) property.
     */
    public String getPassportNo() {
		return passportNo;
	}
    /**
     * Set the value of the <code>passportNo</code> (<code>String</code>) property.
     */
	public void setPassportNo(String value) {
		 // The old value is kept so listeners receive both old and new values; the field always
		 // changes, but firePropertyChange runs only when hasListeners is true.
		 String _oldValue = passportNo;
		 passportNo = value;
		 if (hasListeners())
		     firePropertyChange("passportNo", _oldValue, value);
	}
    /**
     * Generate a string representation of this object.
     */
    public String toString() {
        // Shows the same properties that hashCode mixes in, with passportNo and passportNumber
        // listed separately; linkedTenders and parentTransaction are not printed.
        return
            "TenderTravelCheque"
                + ":accountName=" + getAccountName() 
                + ":accountNumber=" + getAccountNumber()
                + ":barcode=" + getBarcode()
                + ":captureMode=" + getCaptureMode()
                + ":cardDetails=" + getCardDetails()
                + ":cardNumber=" + getCardNumber()
                + ":creationTimestamp=" + getCreationTimestamp()
                + ":endData=" + getEndData()
                + ":euroValue=" + getEuroValue()
                + ":expiryDate=" + getExpiryDate()
                + ":formattedExpiryDate=" + getFormattedExpiryDate()
                + ":formattedStartDate=" + getFormattedStartDate()
                + ":issueNumber=" + getIssueNumber()
                + ":localMedia=" + getLocalMedia()
                + ":maskedCardNumber=" + getMaskedCardNumber()
                + ":maskedCardNumber2=" + getMaskedCardNumber2()
                + ":media=" + getMedia()
                + ":overrideOperator=" + getOverrideOperator()
                + ":passportNo=" + getPassportNo()
                + ":passportNumber=" + getPassportNumber()
                + ":sortCode=" + getSortCode()
                + ":startDate=" + getStartDate()
                + ":state=" + getState()
                + ":type=" + getType()
                + ":value=" + getValue()
                + ":voided=" + getVoided();
    }
}
