/*
 * Makes a head office cheque tender postable. Its amount, media and timestamps are held by the
 * superclass it extends. flatten emits up to three groups into posts: linked tenders that post
 * before the header, a TxnMediaData record for the cheque itself, and then the other linked
 * tenders. getValue answers property names, including paths that continue through nested IData
 * values. equals, hashCode and toString are built from the same getters, and the recursive field
 * carries state only for the duration of one equals call.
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
 * Class TenderHeadOfficeCheque 
 * 
 */
public class TenderHeadOfficeCheque extends uk.co.calvanex.beanstore.creditNote.TenderHeadOfficeCheque implements ITransLine,ICloneable {

	public TenderHeadOfficeCheque() throws PosException { }

	/**
	 * Both constructors only delegate; the value and media given here are what the getters later
	 * return to equals, getValue and flatten.
	 */
	public TenderHeadOfficeCheque(ICurrency fValue, IMedia oMedia) throws PosException { super(fValue,oMedia); }

	public Object clone() { return super.clone(); }

	/**
	 * Field-by-field comparison; a re-entrant call with the object already
	 * being compared is treated as equal to stop cycles.
	 */
	public boolean equals(Object obj) { 
		if (obj == this) return true;
		if (!(obj instanceof TenderHeadOfficeCheque)) return false;
		// A nested comparison that comes back to equals with the object already under comparison
		// answers true, which cuts the cycle between this line and its parent transaction.
		if (obj == recursive) return true;
		recursive = obj;
		try {
			TenderHeadOfficeCheque another = (TenderHeadOfficeCheque) obj;
			// For each object field, null equals only null; otherwise this side's equals decides,
			// and the first mismatch ends the comparison with false.
			if (getBarcode() == null) {
				if (another.getBarcode() != null) return false;
			} else {
				if (!getBarcode().equals(another.getBarcode())) return false;
			}
			if (getCreationTimestamp() == null) {
				if (another.getCreationTimestamp() != null) return false;
			} else {
				if (!getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
			}
			if (getEndData() == null) {
				if (another.getEndData() != null) return false;
			} else {
				if (!getEndData().equals(another.getEndData())) return false;
			}
			if (getLinkedTenders() == null) {
				if (another.getLinkedTenders() != null) return false;
			} else {
				// Vector equality compares the linked tenders element by element, which is where
				// the nested equals calls come from.
				if (!getLinkedTenders().equals(another.getLinkedTenders())) return false;
			}
			if (getMedia() == null) {
				if (another.getMedia() != null) return false;
			} else {
				if (!getMedia().equals(another.getMedia())) return false;
			}
			if (getOverrideOperator() == null) {
				if (another.getOverrideOperator() != null) return false;
			} else {
				if (!getOverrideOperator().equals(another.getOverrideOperator())) return false;
			}
			if (getParentTransaction() == null) {
				if (another.getParentTransaction() != null) return false;
			} else {
				if (!getParentTransaction().equals(another.getParentTransaction())) return false;
			}
			if (getState() != another.getState()) return false;
			if (getType() != another.getType()) return false;
			if (getValue() == null) {
				if (another.getValue() != null) return false;
			} else {
				if (!getValue().equals(another.getValue())) return false;
			}
			if (getVoided() != another.getVoided()) return false;
		} finally {
			// Resetting in finally covers the early returns as well, so the guard never outlives
			// the call that set it.
			recursive = null;
		}			
		return true; 
	}

	public int hashCode() { 
		// Combines the field hashes with XOR, skipping null fields and also linkedTenders and
		// parentTransaction, which equals does compare; hashing fewer fields keeps equal objects
		// on equal hashes. Example: all object fields null, state 0, type 0 and voided true gives
		// 0 ^ 0 ^ 1231 = 1231.
		int hash = 0;
		if (getBarcode() != null) hash ^= getBarcode().hashCode();
		if (getCreationTimestamp() != null) hash ^= getCreationTimestamp().hashCode();
		if (getEndData() != null) hash ^= getEndData().hashCode();
		if (getMedia() != null) hash ^= getMedia().hashCode();
		if (getOverrideOperator() != null) hash ^= getOverrideOperator().hashCode();
		hash ^= new Integer(getState()).hashCode();
		hash ^= new Integer(getType()).hashCode();
		if (getValue() != null) hash ^= getValue().hashCode();
		hash ^= new Boolean(getVoided()).hashCode();
		return hash; 
	}

	/**
	 * Looks up a property by name; dotted names are resolved through nested IData values.
	 */
	public Object getValue(String name) {		
		// For a path such as "endData.store.storeCode", the head "endData" is looked up here and
		// the rest "store.storeCode" goes to the returned object's getValue.
		int nPos = name.indexOf('.');
		if (nPos >= 0) {
			Object fieldValue = getValue(name.substring(0, nPos));			
			// If the head is null or not IData, the code falls through and the superclass receives
			// the whole dotted name unchanged.
			if (fieldValue instanceof IData) {
				return ((IData) fieldValue).getValue(name.substring(nPos+1));
			}			
		} else {
			if (name.equals("barcode")) return getBarcode();
			if (name.equals("creationTimestamp")) return getCreationTimestamp();
			if (name.equals("endData")) return getEndData();
			if (name.equals("linkedTenders")) return getLinkedTenders();
			if (name.equals("media")) return getMedia();
			if (name.equals("overrideOperator")) return getOverrideOperator();
			if (name.equals("parentTransaction")) return getParentTransaction();
			// state, type and voided are boxed into Integer and Boolean so they fit the Object
			// return type.
			if (name.equals("state")) return new Integer(getState());
			if (name.equals("type")) return new Integer(getType());
			// Calls the no-argument getter for the tender amount; no recursion happens here.
			if (name.equals("value")) return getValue();
			if (name.equals("voided")) return new Boolean(getVoided());
		}
		// Reached for names not listed above and for unresolved dotted paths.
		return super.getValue(name);
	}

	public void flatten(Vector posts, ITransaction parentData, IData root) {
		// Order matters here: the before-header linked tenders, then the cheque's own media
		// record, then the rest, and posts keeps records in that sequence.
		flattenLinesImpl(posts, parentData, root, true);
		flattenImpl(posts, parentData, root);
		flattenLinesImpl(posts, parentData, root, false);		
	}

	private void flattenImpl(Vector posts, ITransaction parentData, IData root) {
		TxnMediaData data = new TxnMediaData();
		// Company, store, till and transaction number identify the record and are read from the
		// parent transaction before it is added to posts.
		data.companyCode = (String) parentData.getValue("endData.store.companyCode");
		// Without endData, the detail number is posted as 0.
		data.detailNumber = (getEndData() == null ? (short) 0 : getEndData().getDetail());
		data.storeCode = (String) parentData.getValue("endData.store.storeCode");
		data.tillNumber = (String) parentData.getValue("endData.till.tillNumber");
		data.transactionNumber = FlattenHelper.unwrapInteger(parentData.getValue("endData.transactionNumber"));
		data._action = parentData.action();
		data._opaqueData = null;
		// Later fields are set on the object returned by addToPosts, so reassigning data here is
		// required for them to land in the posted record.
		data = (TxnMediaData) addToPosts(posts, data);
		
		// A missing value posts as ScaledNumber.ZERO; missing media posts type 0, number 0 and a
		// null mnemonic.
		data.amountLocal = (getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue());
		// This tender always posts capture mode -1.
		data.captureMode = -1;
		data.mediaInfoMediaTypeMediaType = (getMedia() == null ? (short) 0 : getMedia().getMediaType());
		data.mediaInfoMediaNumber = (getMedia() == null ? (short) 0 : getMedia().getMediaNumber());
		data.mnemonic = (getMedia() == null ? null : getMedia().getMnemonic());
		data.state = getState();
		data.tenderDateTime = getCreationTimestamp();
		data.type = getType();
		data.voided = getVoided();			
	}

	/**
	 * Flattens the linked tenders whose post-before-header flag matches.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction parentData, IData root, boolean postBeforeHeader) {
		Vector linkedTenders = getLinkedTenders();		
		// Without linked tenders nothing is posted; every element must implement ITransLine or the
		// cast throws.
		if (linkedTenders != null) {
			 for (Enumeration e = linkedTenders.elements(); e.hasMoreElements(); ) {
				 ITransLine line = (ITransLine) e.nextElement();
				 // Between the true pass and the false pass of flatten, each linked tender is
				 // visited twice but flattened only once.
				 if (line.getPostBeforeHeader() == postBeforeHeader) {
					 line.flatten(posts, parentData, root);
				 }
			 }
		}		
	}

	public String toString() {
		// Prints the fields hashCode uses, separated by colons; linked tenders and the parent
		// transaction are omitted.
		StringBuffer buf = new StringBuffer();
		buf.append("TenderHeadOfficeCheque:");
		buf.append("barcode=").append(getBarcode()).append(":");
		buf.append("creationTimestamp=").append(getCreationTimestamp()).append(":");
		buf.append("endData=").append(getEndData()).append(":");
		buf.append("media=").append(getMedia()).append(":");
		buf.append("overrideOperator=").append(getOverrideOperator()).append(":");
		buf.append("state=").append(getState()).append(":");
		buf.append("type=").append(getType()).append(":");
		buf.append("value=").append(getValue()).append(":");
		buf.append("voided=").append(getVoided()); 
		return buf.toString();
	}

	/**
	 * Set to the argument only during equals, and null otherwise; it is what the re-entry check
	 * compares against.
	 */
	private Object recursive;
    
    /**
     * Pins the serialization identifier instead of leaving it to the computed default.
     */
    private static final long serialVersionUID = 2L;
}
