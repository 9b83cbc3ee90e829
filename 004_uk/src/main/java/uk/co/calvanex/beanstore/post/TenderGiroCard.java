/*
 * Adapts a giro card tender line for posting; the tender's own state is held by its superclass.
 * flatten turns the tender and its linked tenders into TxnMediaData records in the posts vector.
 * It first posts the linked tenders flagged to post before the header, then this tender's own
 * media record, then the remaining linked tenders. getValue exposes the same properties by name,
 * including dotted paths, and equals, hashCode and toString read them through the same getters.
 * The recursive field is the only state this class adds, and it is set only while an equals call
 * runs.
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
 * Class TenderGiroCard 
 * 
 */
public class TenderGiroCard extends uk.co.calvanex.beanstore.giroVend.TenderGiroCard implements ITransLine,ICloneable {

	public TenderGiroCard() throws PosException { }

	public TenderGiroCard(ICurrency fValue, IMedia oMedia) throws PosException { super(fValue,oMedia); }

    /**
     * Also hands a barcode to the superclass; equals, hashCode, getValue and toString read the
     * barcode back through getBarcode.
     */
    public TenderGiroCard(ICurrency fValue, IMedia oMedia, String barcode) throws PosException { 
        super(fValue,oMedia, barcode); 
    }

    public Object clone() { return super.clone(); }

	/**
	 * Field-by-field comparison; a re-entrant call with the object already
	 * being compared is treated as equal to stop cycles.
	 */
	public boolean equals(Object obj) { 
		if (obj == this) return true;
		if (!(obj instanceof TenderGiroCard)) return false;
		// Re-entry guard: if comparing a field such as the parent transaction leads back into
		// equals with this same argument, the call returns true instead of looping forever.
		if (obj == recursive) return true;
		recursive = obj;
		try {
			TenderGiroCard another = (TenderGiroCard) obj;
			// Each nullable field matches when both sides are null, or when this side's value
			// reports equality; the first mismatch returns false at once.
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
			// State, type and voided are primitives, so they are compared with != rather than
			// equals.
			if (getState() != another.getState()) return false;
			if (getType() != another.getType()) return false;
			if (getValue() == null) {
				if (another.getValue() != null) return false;
			} else {
				if (!getValue().equals(another.getValue())) return false;
			}
			if (getVoided() != another.getVoided()) return false;
		} finally {
			// Clearing in finally also runs on every early return false, so a later, unrelated
			// call is not mistaken for re-entry.
			recursive = null;
		}			
		return true; 
	}

	public int hashCode() { 
		// XORs the hashes of the non-null fields that equals also compares, leaving out
		// linkedTenders and parentTransaction; equal objects agree on every hashed field, so their
		// hashes match. Example: with all object fields null, state 1, type 2 and voided false,
		// the result is 1 ^ 2 ^ 1237 = 1238.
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
		// Only the first dot splits the name: for "a.b.c" this resolves "a" here and passes "b.c"
		// to that value's own getValue.
		int nPos = name.indexOf('.');
		if (nPos >= 0) {
			Object fieldValue = getValue(name.substring(0, nPos));			
			// When the head value is null or is not IData, control leaves this branch and the full
			// dotted name goes to the superclass.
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
			// Primitive properties are returned boxed, because the method returns Object.
			if (name.equals("state")) return new Integer(getState());
			if (name.equals("type")) return new Integer(getType());
			// This is the no-argument getter, not a recursive lookup, so "value" yields the tender
			// amount object.
			if (name.equals("value")) return getValue();
			if (name.equals("voided")) return new Boolean(getVoided());
		}
		// Names not matched above, and dotted names whose head is not IData, are left to the
		// superclass.
		return super.getValue(name);
	}

	public void flatten(Vector posts, ITransaction parentData, IData root) {
		// The three calls must keep this order so that posts receives the before-header linked
		// tenders, then this tender's record, then the remaining linked tenders.
		flattenLinesImpl(posts, parentData, root, true);
		flattenImpl(posts, parentData, root);
		flattenLinesImpl(posts, parentData, root, false);		
	}

	private void flattenImpl(Vector posts, ITransaction parentData, IData root) {
		TxnMediaData data = new TxnMediaData();
		// Only the key fields are set before addToPosts; they come from the parent transaction
		// through dotted getValue paths.
		data.companyCode = (String) parentData.getValue("endData.store.companyCode");
		// A tender without endData posts detail number 0.
		data.detailNumber = (getEndData() == null ? (short) 0 : getEndData().getDetail());
		data.storeCode = (String) parentData.getValue("endData.store.storeCode");
		data.tillNumber = (String) parentData.getValue("endData.till.tillNumber");
		data.transactionNumber = FlattenHelper.unwrapInteger(parentData.getValue("endData.transactionNumber"));
		data._action = parentData.action();
		data._opaqueData = null;
		// data is reassigned because the remaining fields are written to whatever object
		// addToPosts returns, which need not be the instance built above.
		data = (TxnMediaData) addToPosts(posts, data);
		
		// Missing parts fall back to defaults: no value posts ScaledNumber.ZERO, and no media
		// posts media type 0, media number 0 and a null mnemonic.
		data.amountLocal = (getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue());
		// Capture mode is posted as the fixed value -1 for this tender.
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
		// A null linkedTenders vector posts nothing; each element is cast to ITransLine, so any
		// other element type throws ClassCastException.
		if (linkedTenders != null) {
			 for (Enumeration e = linkedTenders.elements(); e.hasMoreElements(); ) {
				 ITransLine line = (ITransLine) e.nextElement();
				 // flatten calls this once with true and once with false, so each linked tender is
				 // flattened exactly once, on the side its own flag selects.
				 if (line.getPostBeforeHeader() == postBeforeHeader) {
					 line.flatten(posts, parentData, root);
				 }
			 }
		}		
	}

	public String toString() {
		// Writes the same fields that hashCode uses, joined by colons; linkedTenders and
		// parentTransaction are left out, so the text never walks into them.
		StringBuffer buf = new StringBuffer();
		buf.append("TenderGiroCard:");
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
	 * Holds the argument of the equals call in progress; it is null between calls.
	 */
	private Object recursive;
    
    /**
     * A fixed stream identifier, so serialized instances match this class without relying on the
     * computed default.
     */
    private static final long serialVersionUID = 2L;
}
