/*
 * Represents a deposit tender line that can flatten itself into transaction posting records.
 * equals, hashCode, getValue and toString all work from the inherited getters; getValue also
 * resolves dotted paths one segment at a time. flatten visits the linked tenders in two passes
 * around the line's own record, so the order of entries in posts follows each linked tender's
 * getPostBeforeHeader flag. The own record is a TxnMediaData keyed by the header's company, store,
 * till and transaction numbers plus the line's detail number.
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

public class TenderDeposit extends uk.co.calvanex.beanstore.deposit.TenderDeposit implements ITransLine, ICloneable {
	private static final long serialVersionUID = 2;
	/**
	 * Holds the object currently being compared in equals. It lets a comparison that cycles back
	 * to the same argument, for example through the parent transaction or linked tenders, stop
	 * instead of recursing forever.
	 */
	private Object recursive;

	public TenderDeposit() throws PosException {
	}

	public TenderDeposit(String barcode) throws PosException {
		   super(barcode);
	}

	@Override
	public Object clone() {
	   return super.clone();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TenderDeposit)) return false;
		if (obj == recursive) return true; // break recursion
		// The argument is remembered for the length of this comparison only; the finally block
		// clears it on every exit path, including early returns and exceptions, so the next call
		// starts fresh.
		recursive = obj;
		try {
			TenderDeposit another = (TenderDeposit)obj;
			if (getAssociatedDiscountLine() == null) { if (another.getAssociatedDiscountLine() != null) return false; }
			else if (!getAssociatedDiscountLine().equals(another.getAssociatedDiscountLine())) return false;
			if (getBarcode() == null) { if (another.getBarcode() != null) return false; }
			else if (!getBarcode().equals(another.getBarcode())) return false;
			if (getCreationTimestamp() == null) { if (another.getCreationTimestamp() != null) return false; }
			else if (!getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
			if (getEndData() == null) { if (another.getEndData() != null) return false; }
			else if (!getEndData().equals(another.getEndData())) return false;
			if (getLinkedTenders() == null) { if (another.getLinkedTenders() != null) return false; }
			else if (!getLinkedTenders().equals(another.getLinkedTenders())) return false;
			if (getMedia() == null) { if (another.getMedia() != null) return false; }
			else if (!getMedia().equals(another.getMedia())) return false;
			if (getOverrideOperator() == null) { if (another.getOverrideOperator() != null) return false; }
			else if (!getOverrideOperator().equals(another.getOverrideOperator())) return false;
			if (getParentTransaction() == null) { if (another.getParentTransaction() != null) return false; }
			else if (!getParentTransaction().equals(another.getParentTransaction())) return false;
			if (getSerialNumber() == null) { if (another.getSerialNumber() != null) return false; }
			else if (!getSerialNumber().equals(another.getSerialNumber())) return false;
			// State, type and voided are primitives, so they are compared by value rather than
			// with a null check.
			if (getState() != another.getState()) return false;
			if (getType() != another.getType()) return false;
			if (getValue() == null) { if (another.getValue() != null) return false; }
			else if (!getValue().equals(another.getValue())) return false;
			if (getVoided() != another.getVoided()) return false;
			return true;
		}
		finally {
			recursive = null;
		}
	}

	@Override
	public int hashCode() {
		// XOR of the field hashes, with null fields contributing nothing. The discount line,
		// linked tenders and parent transaction are left out, which still keeps objects that
		// equals accepts on the same hash.
		int hash = 0;
		if (getBarcode() != null) hash ^= getBarcode().hashCode();
		if (getCreationTimestamp() != null) hash ^= getCreationTimestamp().hashCode();
		if (getEndData() != null) hash ^= getEndData().hashCode();
		if (getMedia() != null) hash ^= getMedia().hashCode();
		if (getOverrideOperator() != null) hash ^= getOverrideOperator().hashCode();
		if (getSerialNumber() != null) hash ^= getSerialNumber().hashCode();
		hash ^= new Integer(getState()).hashCode();
		hash ^= new Integer(getType()).hashCode();
		if (getValue() != null) hash ^= getValue().hashCode();
		hash ^= new Boolean(getVoided()).hashCode();
		return hash;
	}

	@Override
        public Object getValue(String name) {
		// A dotted name is resolved one segment at a time. For "endData.store.companyCode" the
		// code reads "endData", then asks that object for "store.companyCode". If the first
		// segment is not IData, or the name is not matched below, the whole name goes to the
		// superclass.
		int i = name.indexOf('.');
		if (i >= 0) {
			Object obj = getValue(name.substring(0,i));
			if (obj instanceof IData) return ((IData)obj).getValue(name.substring(i+1));
		}
		else {
			if (name.equals("associatedDiscountLine")) return getAssociatedDiscountLine();
			if (name.equals("barcode")) return getBarcode();
			if (name.equals("creationTimestamp")) return getCreationTimestamp();
			if (name.equals("endData")) return getEndData();
			if (name.equals("linkedTenders")) return getLinkedTenders();
			if (name.equals("media")) return getMedia();
			if (name.equals("overrideOperator")) return getOverrideOperator();
			if (name.equals("parentTransaction")) return getParentTransaction();
			if (name.equals("serialNumber")) return getSerialNumber();
			if (name.equals("state")) return new Integer(getState());
			if (name.equals("type")) return new Integer(getType());
			if (name.equals("value")) return getValue();
			if (name.equals("voided")) return new Boolean(getVoided());
		}
		return super.getValue(name);
	}

	/**
	 * Linked tenders flagged to post before the header go first, then this line's own record, then
	 * the remaining linked tenders.
	 */
	public void flatten(Vector posts,ITransaction header,IData root) {
		flattenLinesImpl(posts,header,root,true);
		flattenImpl(posts,header,root);
		flattenLinesImpl(posts,header,root,false);
	}

	private void flattenImpl(Vector posts,ITransaction header,IData root) {
		TxnMediaData _dTxnMedia = new TxnMediaData();
		_dTxnMedia.companyCode = (String)header.getValue("endData.store.companyCode");
		_dTxnMedia.detailNumber = getEndData() == null ? 0 : getEndData().getDetail();
		_dTxnMedia.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnMedia.tillNumber = (String)header.getValue("endData.till.tillNumber");
		_dTxnMedia.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnMedia._action = header.action();
		_dTxnMedia._opaqueData = null;
		// The remaining fields are set on the object that addToPosts returns, not on the local
		// instance, so only the key fields above are set before the call.
		_dTxnMedia = (TxnMediaData)addToPosts(posts,_dTxnMedia);
		// A null value posts as zero, and a null media posts type and number 0 with a null
		// mnemonic.
		_dTxnMedia.amountLocal = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		_dTxnMedia.captureMode = -1;
		_dTxnMedia.mediaInfoMediaTypeMediaType = getMedia() == null ? 0 : getMedia().getMediaType();
		_dTxnMedia.mediaInfoMediaNumber = getMedia() == null ? 0 : getMedia().getMediaNumber();
		_dTxnMedia.mnemonic = getMedia() == null ? null : getMedia().getMnemonic();
		_dTxnMedia.serialNumber = getSerialNumber();
		_dTxnMedia.state = getState();
		_dTxnMedia.tenderDateTime = getCreationTimestamp();
		_dTxnMedia.type = getType();
		_dTxnMedia.voided = getVoided();
	}

	private void flattenLinesImpl(Vector posts,ITransaction header,IData root,boolean before) {
		Vector vector = getLinkedTenders();
		if (vector == null) return;
		Enumeration enumeration = vector.elements();
		while (enumeration.hasMoreElements()) {
			ITransLine t = (ITransLine)enumeration.nextElement();
			// Each linked tender is flattened in exactly one of the two passes, whichever matches
			// its flag.
			if (t.getPostBeforeHeader() != before) continue;
			t.flatten(posts,header,root);
		}
	}

@Override
	public String toString() {
		return "TenderDeposit"
			+ ":barcode=" + getBarcode()
			+ ":creationTimestamp=" + getCreationTimestamp()
			+ ":endData=" + getEndData()
			+ ":media=" + getMedia()
			+ ":overrideOperator=" + getOverrideOperator()
			+ ":serialNumber=" + getSerialNumber()
			+ ":state=" + getState()
			+ ":type=" + getType()
			+ ":value=" + getValue()
			+ ":voided=" + getVoided();
	}
}
