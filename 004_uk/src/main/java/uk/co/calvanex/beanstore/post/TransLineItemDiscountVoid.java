/*
 * Represents a line that voids an item-level discount and turns it into a posting record. equals
 * compares eight properties and guards against re-entrant comparison, while hashCode and toString
 * use five of them, leaving out parentLine, parentTransaction and voidedLine. getValue resolves
 * dotted names one segment at a time and falls back to the base class for anything unmatched.
 * flatten adds or reuses one TxnDetailDiscountData in the posts vector, keys it like the
 * apportioned discount line by endData's detail and extra values, and marks it as a voiding line.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.server.TxnDetailDiscountData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

public class TransLineItemDiscountVoid extends uk.co.calvanex.beanstore.tranbase.TransLineItemDiscountVoid implements ITransLine, ICloneable {

	// ------------------------------------------------------------
	// - Constructor
	// ------------------------------------------------------------
	
	public TransLineItemDiscountVoid() throws PosException {
	}
	
	// ------------------------------------------------------------
	// - Implementation of ICloneable
	// ------------------------------------------------------------

	public Object clone() {
		// Copying is left wholly to the base class.
		return super.clone();
	}
	
	// ------------------------------------------------------------
	// - Equality and hashing
	// ------------------------------------------------------------

	private Object recursive;
	
	/**
	 * Stops at the first differing property; null or a non-TransLineItemDiscountVoid fails the
	 * instanceof test. The recursive field holds the object under comparison, so a nested call
	 * that comes back to this line with the same obj, for instance through parentLine,
	 * parentTransaction or voidedLine, returns true instead of recursing.
	 */
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		
		if (! (obj instanceof TransLineItemDiscountVoid))
			return false;
		
		if (obj == recursive)
			return true;
		
		// Sets the in-progress mark before any comparison; the finally block clears it on every
		// return path.
		recursive = obj;
		try {
			TransLineItemDiscountVoid another = (TransLineItemDiscountVoid) obj;
			
			if (this.getCreationTimestamp() == null)
				{ if (another.getCreationTimestamp() != null) return false; }
			else
			if (! this.getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
			
			if (this.getEndData() == null)
				{ if (another.getEndData() != null) return false; }
			else
			if (! this.getEndData().equals(another.getEndData())) return false;
			
			if (this.getOverrideOperator() == null)
				{ if (another.getOverrideOperator() != null) return false; }
			else
			if (! this.getOverrideOperator().equals(another.getOverrideOperator())) return false;
			
			if (this.getParentLine() == null)
				{ if (another.getParentLine() != null) return false; }
			else
			if (! this.getParentLine().equals(another.getParentLine())) return false;
			
			if (this.getParentTransaction() == null)
				{ if (another.getParentTransaction() != null) return false; }
			else
			if (! this.getParentTransaction().equals(another.getParentTransaction())) return false;
			
			// quantity is compared with !=. Each object property matches when both sides are null
			// or equals holds.
			if (getQuantity() != another.getQuantity()) return false;
			
			if (this.getReason() == null)
				{ if (another.getReason() != null) return false; }
			else
			if (! this.getReason().equals(another.getReason())) return false;
			
			// voidedLine decides equality but is not hashed, so voids of different lines may share
			// a hash bucket yet compare unequal.
			if (this.getVoidedLine() == null)
				{ if (another.getVoidedLine() != null) return false; }
			else
			if (! this.getVoidedLine().equals(another.getVoidedLine())) return false;
			
			return true;
		} finally {
			recursive = null;
		}
	}
	
	/**
	 * XORs the hashes of the non-null fields with the quantity itself. With every object field
	 * null, quantity 3 gives hash 3.
	 */
	public int hashCode() {
		int hash = 0;
		
		if (this.getCreationTimestamp() != null)
			hash ^= this.getCreationTimestamp().hashCode();
		
		if (this.getEndData() != null)
			hash ^= this.getEndData().hashCode();
		
		if (this.getOverrideOperator() != null)
			hash ^= this.getOverrideOperator().hashCode();
		
		hash ^= new Integer(getQuantity()).hashCode();
		
		if (this.getReason() != null)
			hash ^= this.getReason().hashCode();
		
		return hash;
	}
	
	// ------------------------------------------------------------
	// - Implementation of IData
	// ------------------------------------------------------------

	public Object getValue(String name) {
		// A dotted name is split at its first dot: the head is resolved here, and the tail goes to
		// that value's getValue if it is IData. Otherwise the full name goes to super.getValue.
		int i = name.indexOf('.');
		if (i >= 0) {
			Object obj = getValue(name.substring(0, i));
			if (obj instanceof IData)
				return ((IData) obj).getValue(name.substring(i + 1));
		} else {
			// Plain names map to getters, with quantity boxed as Integer. Unmatched names fall
			// through to the base class.
			if (name.equals("creationTimestamp"))
				return this.getCreationTimestamp();
			else
			if (name.equals("endData"))
				return this.getEndData();
			else
			if (name.equals("overrideOperator"))
				return this.getOverrideOperator();
			else
			if (name.equals("parentLine"))
				return this.getParentLine();
			else
			if (name.equals("parentTransaction"))
				return this.getParentTransaction();
			else
			if (name.equals("quantity"))
				return new Integer(getQuantity());
			else
			if (name.equals("reason"))
				return this.getReason();
			else
			if (name.equals("voidedLine"))
				return this.getVoidedLine();
		}
		return super.getValue(name);
	}
	
	// ------------------------------------------------------------
	// - Implementation of method flatten
	// ------------------------------------------------------------
	
	public void flatten(Vector posts, ITransaction header, IData root) {
		// Runs the before hook, this line's record, then the after hook; both hook bodies are
		// empty here.
		flattenLinesImpl(posts, header, root, true);
		
		flattenImpl(posts, header, root);
		
		flattenLinesImpl(posts, header, root, false);
	}
	
	/**
	 * Builds one TxnDetailDiscountData. The keys are company, store and till from the header, the
	 * transaction number, and endData's detail and extra values as detail and discount numbers.
	 * After addToPosts, the remaining fields are written to the object it returns.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root) {
		TxnDetailDiscountData _dTxnDetailDiscount = new TxnDetailDiscountData();
		_dTxnDetailDiscount.companyCode = (String) header.getValue("endData.store.companyCode");
		// Without endData, the detail number and discount number are both 0.
		_dTxnDetailDiscount.detailNumber = (getEndData() == null ? (short) 0 : getEndData().getDetail());
		_dTxnDetailDiscount.discountNumber = (getEndData() == null ? (short) 0 : getEndData().getExtra());
		_dTxnDetailDiscount.storeCode = (String) header.getValue("endData.store.storeCode");
		_dTxnDetailDiscount.tillNumber = (String) header.getValue("endData.till.tillNumber");
		_dTxnDetailDiscount.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnDetailDiscount._action = header.action();
		_dTxnDetailDiscount._opaqueData = null;
		_dTxnDetailDiscount = (TxnDetailDiscountData) addToPosts(posts, _dTxnDetailDiscount);

		_dTxnDetailDiscount.discountDate = getCreationTimestamp();
		// Records endData's parent value as the parent discount number, or 0 when endData is null.
		_dTxnDetailDiscount.parentDiscountNumber = (getEndData() == null ? (short) 0 : getEndData().getParent());
		// Every record posted from this class is flagged as a voiding line.
		_dTxnDetailDiscount.voidingLine = true;
	}

	/**
	 * Called by flatten with before true and then false.
	 */
	@SuppressWarnings("unused")
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
	}
	
	// ------------------------------------------------------------
	// - Implementation of Object
	// ------------------------------------------------------------
	
	public String toString() {
		// Prints the same five fields as hashCode and omits the parent and voided-line links.
		return "TransLineItemDiscountVoid" +
			":creationTimestamp=" + this.getCreationTimestamp() +
			":endData=" + this.getEndData() +
			":overrideOperator=" + this.getOverrideOperator() +
			":quantity=" + getQuantity() +
			":reason=" + this.getReason();
	}

	/**
	 * Java serialization compares this value with stored instances, so changing it makes existing
	 * serialized forms unreadable.
	 */
	private static final long serialVersionUID = 2;
	
}
