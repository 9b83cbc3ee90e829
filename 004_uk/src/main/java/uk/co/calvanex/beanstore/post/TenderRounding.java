/*
 * Models a rounding tender line and turns it into posting records. flatten posts the linked
 * tenders marked to go before the header, then this line's own TxnMediaData record, then the other
 * linked tenders. The own record is keyed by company, store, till and transaction number read from
 * the transaction header, and filled with this line's amount, media, state and timestamp. equals,
 * hashCode, getValue by name and toString read the line's properties through the inherited
 * getters. equals uses the recursive field as a guard that lasts for one comparison.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Rounding tender line.
 */
public class TenderRounding extends uk.co.calvanex.beanstore.tranbase.TenderRounding implements ITransLine, ICloneable {
    private static final long serialVersionUID = 2L;
	/**
	 * Holds the object that equals is currently comparing against; it is set on entry and cleared
	 * in the finally block, so it is null between calls.
	 */
	private Object recursive;
    /**
     * Constructor.
     */
    public TenderRounding() throws PosException {
        super();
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
		// The same reference is equal without reading any property; null or anything that is not a
		// TenderRounding is unequal.
		if (__obj == this) { return true; }
		if (!(__obj instanceof TenderRounding)) { return false; }
		// If a nested property comparison comes back to this line with the same object, the inner
		// call answers true instead of recursing without end.
		if (__obj == recursive) { return true; }
		recursive = __obj;
		try {
	        TenderRounding __another = (TenderRounding)__obj;
			// Each reference property matches when both sides are null or when this side's equals
			// accepts the other; state, type and voided are primitives compared with ==.
			if (getBarcode() == null) {
				if (__another.getBarcode() != null) { return false; }
			} else {
				if (!getBarcode().equals(__another.getBarcode())) { return false; }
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
			if (getLinkedTenders() == null) {
				if (__another.getLinkedTenders() != null) { return false; }
			} else {
				if (!getLinkedTenders().equals(__another.getLinkedTenders())) { return false; }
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
		if (getBarcode() != null) { __hash ^= getBarcode().hashCode(); }
		if (getCreationTimestamp() != null) { __hash ^= getCreationTimestamp().hashCode(); }
		if (getEndData() != null) { __hash ^= getEndData().hashCode(); }
		if (getMedia() != null) { __hash ^= getMedia().hashCode(); }
		if (getOverrideOperator() != null) { __hash ^= getOverrideOperator().hashCode(); }
		// Integer.hashCode is the int itself, so a state of 3 adds 3; Boolean.hashCode is 1231 for
		// true and 1237 for false.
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
				if (__name.equals("barcode")) {
					return getBarcode();
				} else if (__name.equals("creationTimestamp")) {
					return getCreationTimestamp();
				} else if (__name.equals("endData")) {
					return getEndData();
				} else if (__name.equals("linkedTenders")) {
					return getLinkedTenders();
				} else if (__name.equals("media")) {
					return getMedia();
				} else if (__name.equals("overrideOperator")) {
					return getOverrideOperator();
				} else if (__name.equals("parentTransaction")) {
					return getParentTransaction();
				} else if (__name.equals("state")) {
					// Primitive properties are returned boxed.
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

		// A missing value posts as ScaledNumber.ZERO; without media, type and number post as 0 and
		// the mnemonic as null.
		_dTxnMedia.amountLocal = (getValue()==null)?ScaledNumber.ZERO:getValue().scaledNumberValue();
		/* fields with hard coded values */
		_dTxnMedia.captureMode = -1;
		_dTxnMedia.mediaInfoMediaTypeMediaType = (getMedia()==null)?(short)0:getMedia().getMediaType();
		_dTxnMedia.mediaInfoMediaNumber = (getMedia()==null)?(short)0:getMedia().getMediaNumber();
		_dTxnMedia.mnemonic = (getMedia()==null)?null:getMedia().getMnemonic();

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
     * Generate a string representation of this object.
     */
    public String toString() {
        // Shows the same properties that hashCode mixes in; linkedTenders and parentTransaction
        // are not printed.
        return
            "TenderRounding"
                + ":barcode=" + getBarcode() 
                + ":creationTimestamp=" + getCreationTimestamp()
                + ":endData=" + getEndData()
                + ":media=" + getMedia()
                + ":overrideOperator=" + getOverrideOperator()
                + ":state=" + getState()
                + ":type=" + getType()
                + ":value=" + getValue()
                + ":voided=" + getVoided();
    }
}
