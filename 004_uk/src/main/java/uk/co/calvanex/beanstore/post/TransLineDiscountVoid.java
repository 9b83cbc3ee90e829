/*
 * Represents a line that voids a transaction-level discount and turns it into a posting record.
 * equals compares eight properties and guards against re-entrant comparison, while hashCode and
 * toString use five of them, leaving out parentLine, parentTransaction and voidedLine. getValue
 * resolves dotted names one segment at a time and hands anything unmatched to the base class.
 * flatten adds or reuses one TxnDiscountData in the posts vector, keys it by store, till,
 * transaction and the number from endData, and marks it as a voiding line.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.server.TxnDiscountData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

public class TransLineDiscountVoid extends uk.co.calvanex.beanstore.tranbase.TransLineDiscountVoid implements ITransLine, ICloneable {

	// ------------------------------------------------------------
	// - Constructor
	// ------------------------------------------------------------
	
	public TransLineDiscountVoid() throws PosException {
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
	 * Stops at the first differing property; null or a non-TransLineDiscountVoid fails the
	 * instanceof test. The recursive field holds the object under comparison, so a nested call
	 * that reaches this line again through parentLine, parentTransaction or voidedLine with the
	 * same obj returns true instead of recursing.
	 */
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		
		if (! (obj instanceof TransLineDiscountVoid))
			return false;
		
		if (obj == recursive)
			return true;
		
		// Sets the in-progress mark before any comparison; the finally block clears it on every
		// return, including each early false.
		recursive = obj;
		try {
			TransLineDiscountVoid another = (TransLineDiscountVoid) obj;
			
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
			
			// quantity is the only primitive property and is compared with !=. Object properties
			// match when both are null or when equals holds.
			if (getQuantity() != another.getQuantity()) return false;
			
			if (this.getReason() == null)
				{ if (another.getReason() != null) return false; }
			else
			if (! this.getReason().equals(another.getReason())) return false;
			
			// voidedLine takes part in equality but not in hashCode, so two voids of different
			// lines can share a hash bucket while still comparing unequal.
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
	 * XORs the hashes of the non-null fields with the quantity, which Integer.hashCode returns
	 * unchanged. With every object field null, quantity 1 hashes to 1 and quantity 0 to 0.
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
		// For a dotted name, the part before the first dot is resolved by a recursive call and the
		// rest is passed to that value if it is IData; otherwise the whole name goes to
		// super.getValue.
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
		// Runs the before hook, this line's record, then the after hook; both hooks are empty
		// here.
		flattenLinesImpl(posts, header, root, true);
		
		flattenImpl(posts, header, root);
		
		flattenLinesImpl(posts, header, root, false);
	}
	
	/**
	 * Builds one TxnDiscountData. The keys are company, store, till and transaction number from
	 * the header, and the discount number from endData's detail value. The record passes through
	 * addToPosts, and the remaining fields are set on the object it returns.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root) {
		TxnDiscountData _dTxnDiscount = new TxnDiscountData();
		_dTxnDiscount.companyCode = (String) header.getValue("endData.store.companyCode");
		// Uses endData's detail value as the discount number, whereas the item-level void posts
		// detail as detailNumber and extra as discountNumber; without endData the number is 0.
		_dTxnDiscount.discountNumber = (getEndData() == null ? (short) 0 : getEndData().getDetail());
		_dTxnDiscount.storeCode = (String) header.getValue("endData.store.storeCode");
		_dTxnDiscount.tillNumber = (String) header.getValue("endData.till.tillNumber");
		_dTxnDiscount.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnDiscount._action = header.action();
		_dTxnDiscount._opaqueData = null;
		_dTxnDiscount = (TxnDiscountData) addToPosts(posts, _dTxnDiscount);

		_dTxnDiscount.discountDateTime = getCreationTimestamp();
		// Records endData's parent value as the parent discount number, or 0 when endData is null.
		_dTxnDiscount.parentDiscountNumber = (getEndData() == null ? (short) 0 : getEndData().getParent());
		// Every record posted from this class is flagged as a voiding line.
		_dTxnDiscount.voidingLine = true;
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
		// Prints the same five fields as hashCode, leaving out the parent and voided-line links.
		return "TransLineDiscountVoid" +
			":creationTimestamp=" + this.getCreationTimestamp() +
			":endData=" + this.getEndData() +
			":overrideOperator=" + this.getOverrideOperator() +
			":quantity=" + getQuantity() +
			":reason=" + this.getReason();
	}

	/**
	 * Java serialization checks this value when reading stored instances, so changing it makes
	 * existing serialized forms unreadable.
	 */
	private static final long serialVersionUID = 2;
	
}
