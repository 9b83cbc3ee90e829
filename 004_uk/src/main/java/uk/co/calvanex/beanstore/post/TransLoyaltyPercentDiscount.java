/*
 * Represents a loyalty percent-discount line from a point-of-sale transaction, built on the
 * discountSupport bean it extends. It adds field-by-field equality and hashing, lookup of
 * properties by name, a readable string form, and flattening into one TxnDiscountData record for
 * posting. The equality check keeps the object under comparison in a private marker, so a
 * comparison that loops back through parent links ends instead of recursing forever. Flattening
 * runs a before-hook, builds a record keyed by the header's store, till and transaction values,
 * passes it to addToPosts, and then fills the remaining fields on the record that call returns.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * <p>This class is based on the POS transaction line for a loyalty discount with a rate (percent) value</p>
 */

public class TransLoyaltyPercentDiscount extends uk.co.calvanex.beanstore.discountSupport.TransLoyaltyPercentDiscount implements ITransLine, ICloneable {

	private static final long serialVersionUID = 2L;

	/**
	 * Used to support recusive equals() calls
 	 */

	private Object recursive;

	/**
	 * Standard no-arg constructor
	 */

	public TransLoyaltyPercentDiscount () throws uk.co.calvanex.system.error.PosException {
		super ();
	}

	/**
	 * Standard all-args constructor
	 */

	public TransLoyaltyPercentDiscount (uk.co.calvanex.system.iface.ICurrency currencyVal, uk.co.calvanex.beanstore.posbase.IReason reason, uk.co.calvanex.beanstore.posbase.IDiscountCode discountCode, java.lang.String discountText, float rate) throws uk.co.calvanex.system.error.PosException {
		// Every argument goes straight to the superclass, which sets the line's fields; any
		// PosException it raises reaches the caller unchanged.
		super (currencyVal, reason, discountCode, discountText, rate);
	}

	/**
	 * Return a clone of this object.
	 */

	public Object clone () {
		// The copy is whatever the superclass clone produces, since this class adds no copying of
		// its own.
		return super.clone ();
	}

	/**
	 * Returns a meaningful equality comparison for this object.
	 */

	public boolean equals (Object obj) {
		// An identical reference is equal at once, before the marker or any getter is touched.
		if (obj == this)
			return true;
		// This is false for null and for any object that is not this class or a subclass, so a
		// plain TransPercentDiscount never equals a loyalty line even with the same fields.
		if (!(obj instanceof TransLoyaltyPercentDiscount))
			return false;
		// Cycle guard: if a nested equals, for example through parentLine or parentTransaction,
		// asks this line again about the same object, the answer is true so the outer comparison
		// can finish.
		if (obj == this.recursive)
			return true;
		// The marker is set before any getter runs, so every nested call made during the field
		// checks below sees it.
		this.recursive = obj;
		try {
			TransLoyaltyPercentDiscount another = (TransLoyaltyPercentDiscount) obj;
			// Primitive properties are compared with != directly, and the first mismatch returns
			// false without checking the rest.
			if (this.getApplyToTotal () != another.getApplyToTotal ())
				return false;
			// Null-safe pattern used for each object property: two nulls count as equal, one null
			// is a mismatch, and otherwise the property's own equals decides.
			if (this.getCalculatedValue () == null) {
				if (another.getCalculatedValue() != null)
					return false;
			}
			else if (!this.getCalculatedValue ().equals (another.getCalculatedValue ()))
				return false;
			if (this.getCreationTimestamp () == null) {
				if (another.getCreationTimestamp() != null)
					return false;
			}
			else if (!this.getCreationTimestamp ().equals (another.getCreationTimestamp ()))
				return false;
			if (this.getDepartmentCode () == null) {
				if (another.getDepartmentCode() != null)
					return false;
			}
			else if (!this.getDepartmentCode ().equals (another.getDepartmentCode ()))
				return false;
			if (this.getDiscountCode () == null) {
				if (another.getDiscountCode() != null)
					return false;
			}
			else if (!this.getDiscountCode ().equals (another.getDiscountCode ()))
				return false;
			if (this.getDiscountText () == null) {
				if (another.getDiscountText() != null)
					return false;
			}
			else if (!this.getDiscountText ().equals (another.getDiscountText ()))
				return false;
			if (this.getEndData () == null) {
				if (another.getEndData() != null)
					return false;
			}
			else if (!this.getEndData ().equals (another.getEndData ()))
				return false;
			if (this.getExtendedValue () == null) {
				if (another.getExtendedValue() != null)
					return false;
			}
			else if (!this.getExtendedValue ().equals (another.getExtendedValue ()))
				return false;
			if (this.getIncludeForSavings () != another.getIncludeForSavings ())
				return false;
			if (this.getOverrideOperator () == null) {
				if (another.getOverrideOperator() != null)
					return false;
			}
			else if (!this.getOverrideOperator ().equals (another.getOverrideOperator ()))
				return false;
			// The parent line and parent transaction take part in equality, although hashCode and
			// toString leave them out; a comparison that leads back to this line is stopped by the
			// guard above.
			if (this.getParentLine () == null) {
				if (another.getParentLine() != null)
					return false;
			}
			else if (!this.getParentLine ().equals (another.getParentLine ()))
				return false;
			if (this.getParentTransaction () == null) {
				if (another.getParentTransaction() != null)
					return false;
			}
			else if (!this.getParentTransaction ().equals (another.getParentTransaction ()))
				return false;
			if (this.getQuantity () != another.getQuantity ())
				return false;
			// The float rate is compared exactly, with no tolerance, so 0.1f and a computed
			// 0.10000001f make two lines unequal.
			if (this.getRate () != another.getRate ())
				return false;
			if (this.getReason () == null) {
				if (another.getReason() != null)
					return false;
			}
			else if (!this.getReason ().equals (another.getReason ()))
				return false;
			if (this.getStaffDiscountTaxCode () == null) {
				if (another.getStaffDiscountTaxCode() != null)
					return false;
			}
			else if (!this.getStaffDiscountTaxCode ().equals (another.getStaffDiscountTaxCode ()))
				return false;
			if (this.getStaffDiscountTaxRate () == null) {
				if (another.getStaffDiscountTaxRate() != null)
					return false;
			}
			else if (!this.getStaffDiscountTaxRate ().equals (another.getStaffDiscountTaxRate ()))
				return false;
			if (this.getValue () == null) {
				if (another.getValue() != null)
					return false;
			}
			else if (!this.getValue ().equals (another.getValue ()))
				return false;
			if (this.getValueDiscountable () == null) {
				if (another.getValueDiscountable() != null)
					return false;
			}
			else if (!this.getValueDiscountable ().equals (another.getValueDiscountable ()))
				return false;
			if (this.getVoided () != another.getVoided ())
				return false;
			return true;
		}
		finally {
			// Clearing in finally resets the marker on every return and on an exception from a
			// getter, so the next equals call starts fresh.
			this.recursive = null;
		}
	}

	/**
	 * Return the hash-code value for this object.
	 */

	public int hashCode () {
		// The hash is an XOR of field hashes. Nulls add nothing and the order does not matter, and
		// the parent links are skipped so hashing never walks into them. With all three booleans
		// false, each Boolean hash is 1237, and 1237^1237^1237 gives 1237.
		int hash = 0;
		hash ^= new Boolean (this.getApplyToTotal ()).hashCode ();
		if (this.getCalculatedValue () != null)
			hash ^= this.getCalculatedValue ().hashCode ();
		if (this.getCreationTimestamp () != null)
			hash ^= this.getCreationTimestamp ().hashCode ();
		if (this.getDepartmentCode () != null)
			hash ^= this.getDepartmentCode ().hashCode ();
		if (this.getDiscountCode () != null)
			hash ^= this.getDiscountCode ().hashCode ();
		if (this.getDiscountText () != null)
			hash ^= this.getDiscountText ().hashCode ();
		if (this.getEndData () != null)
			hash ^= this.getEndData ().hashCode ();
		if (this.getExtendedValue () != null)
			hash ^= this.getExtendedValue ().hashCode ();
		hash ^= new Boolean (this.getIncludeForSavings ()).hashCode ();
		if (this.getOverrideOperator () != null)
			hash ^= this.getOverrideOperator ().hashCode ();
		// An Integer hash is the int itself, so a quantity of 3 XORs in exactly 3.
		hash ^= new Integer (this.getQuantity ()).hashCode ();
		// A Float hash is the float's bit pattern, so any change in the rate changes the hash.
		hash ^= new Float (this.getRate ()).hashCode ();
		if (this.getReason () != null)
			hash ^= this.getReason ().hashCode ();
		if (this.getStaffDiscountTaxCode () != null)
			hash ^= this.getStaffDiscountTaxCode ().hashCode ();
		if (this.getStaffDiscountTaxRate () != null)
			hash ^= this.getStaffDiscountTaxRate ().hashCode ();
		if (this.getValue () != null)
			hash ^= this.getValue ().hashCode ();
		if (this.getValueDiscountable () != null)
			hash ^= this.getValueDiscountable ().hashCode ();
		hash ^= new Boolean (this.getVoided ()).hashCode ();
		return hash;
	}

	/**
	 * Return the property value for the property name.
	 */

	public Object getValue (String name) {
	      	// A dotted name is split at its first dot, the head is resolved here, and the rest is
	      	// handed to that object. For "a.b.c", "a" is looked up and then asked for "b.c". A
	      	// null name throws a NullPointerException from indexOf.
	      	int dotIndex = name.indexOf ('.');
	      	if (dotIndex >= 0) {
	        		Object obj = this.getValue (name.substring (0, dotIndex));
		        	// If the head is null or not IData, control drops to the superclass lookup
		        	// with the full dotted name.
		        	if (obj instanceof uk.co.calvanex.system.iface.IData)
		          		return ((uk.co.calvanex.system.iface.IData) obj).getValue (name.substring (dotIndex + 1));
	      	}
	      	else {
		        	// Names are matched exactly and case-sensitively, and primitive properties
		        	// come back boxed.
		        	if (name.equals ("applyToTotal"))
		          		return new Boolean (this.getApplyToTotal ());
		        	if (name.equals ("calculatedValue"))
		          		return this.getCalculatedValue ();
		        	if (name.equals ("creationTimestamp"))
		          		return this.getCreationTimestamp ();
		        	if (name.equals ("departmentCode"))
		          		return this.getDepartmentCode ();
		        	if (name.equals ("discountCode"))
		          		return this.getDiscountCode ();
		        	if (name.equals ("discountText"))
		          		return this.getDiscountText ();
		        	if (name.equals ("endData"))
		          		return this.getEndData ();
		        	if (name.equals ("extendedValue"))
		          		return this.getExtendedValue ();
		        	if (name.equals ("includeForSavings"))
		          		return new Boolean (this.getIncludeForSavings ());
		        	if (name.equals ("overrideOperator"))
		          		return this.getOverrideOperator ();
		        	if (name.equals ("parentLine"))
		          		return this.getParentLine ();
		        	if (name.equals ("parentTransaction"))
		          		return this.getParentTransaction ();
		        	if (name.equals ("quantity"))
		          		return new Integer (this.getQuantity ());
		        	if (name.equals ("rate"))
		          		return new Float (this.getRate ());
		        	if (name.equals ("reason"))
		          		return this.getReason ();
		        	if (name.equals ("staffDiscountTaxCode"))
		          		return this.getStaffDiscountTaxCode ();
		        	if (name.equals ("staffDiscountTaxRate"))
		          		return this.getStaffDiscountTaxRate ();
		        	// "value" maps to the no-argument getValue, the line's value property, not to
		        	// this name-based overload.
		        	if (name.equals ("value"))
		          		return this.getValue ();
		        	if (name.equals ("valueDiscountable"))
		          		return this.getValueDiscountable ();
		        	if (name.equals ("voided"))
		          		return new Boolean (this.getVoided ());
	      	}
	      	// Names not matched here, and dotted names whose head cannot be walked, are resolved
	      	// by the superclass.
	      	return super.getValue (name);
    	}

	/**
	 * Flatten this transaction data-bean as a list of persistent objects.
	 */

	public void flatten (Vector posts, uk.co.calvanex.system.iface.ITransaction header, uk.co.calvanex.system.iface.IData lineData) {
		// The steps run in order: hook before, this line's record, hook after. Both hook calls do
		// nothing here, so one record is added per call.
		this.flattenLinesImpl (posts, header, lineData, true);
		this.flattenImpl (posts, header, lineData);
		this.flattenLinesImpl (posts, header, lineData, false);
	}

	/**
	 * Flatten transaction line data
	 */

	private void flattenImpl (Vector posts, uk.co.calvanex.system.iface.ITransaction header, uk.co.calvanex.system.iface.IData lineData) {
		// The store, till, transaction and discount-number fields are filled before addToPosts, so
		// they are set on the record that call receives.
		uk.co.calvanex.beanstore.server.TxnDiscountData my = new uk.co.calvanex.beanstore.server.TxnDiscountData ();
		my.companyCode = (String) header.getValue ("endData.store.companyCode");
		// The discount number is the end data's detail value, or 0 when the line has no end data.
		my.discountNumber = this.getEndData () == null ? (short) 0 : this.getEndData ().getDetail ();
		my.storeCode = (String) header.getValue ("endData.store.storeCode");
		my.tillNumber = (String) header.getValue ("endData.till.tillNumber");
		// The header's transaction number is an object, and FlattenHelper turns it into the
		// record's numeric field.
		my.transactionNumber = uk.co.calvanex.system.base.server.FlattenHelper.unwrapInteger (header.getValue ("endData.transactionNumber"));
		my._action = header.action ();
		my._opaqueData = null;
		// The result is reassigned, so the fields below go onto the object addToPosts returns,
		// which need not be the one built above.
		my = (uk.co.calvanex.beanstore.server.TxnDiscountData) this.addToPosts (posts, my);
		// A missing value is posted as ScaledNumber.ZERO rather than null.
		my.amount = this.getValue () == null ? ScaledNumber.ZERO : this.getValue ().scaledNumberValue ();
		// Each nested lookup yields null as soon as the discount code or its type is null, so no
		// step is called on a null.
		my.discountCodeDiscountTypeDiscountType = this.getDiscountCode () == null ? null : this.getDiscountCode ().getDiscountType () == null ? null : this.getDiscountCode ().getDiscountType ().getDiscountType ();
		my.discountCodeDiscountCode = this.getDiscountCode () == null ? null : this.getDiscountCode ().getDiscountCode ();
		my.discountDateTime = this.getCreationTimestamp ();
		my.reasonReasonTypeReasonType = this.getReason () == null ? null : this.getReason ().getReasonType () == null ? null : this.getReason ().getReasonType ().getReasonType ();
		my.reasonReasonCode = this.getReason () == null ? null : this.getReason ().getReasonCode ();
		// For this loyalty line the record gets no rate, department code or staff-discount tax
		// fields, unlike the plain percent discount.
		my.voided = this.getVoided ();
	}

	/**
	 * Hook for flattening child lines before or after this line; this line has none.
	 */

	private void flattenLinesImpl (Vector posts, uk.co.calvanex.system.iface.ITransaction header, uk.co.calvanex.system.iface.IData lineData, boolean preProcess) {
	}

	/**
	 * This method is used to provide a meaningful string representation of this bean
	 */

	public String toString () {
      		// The parent links are left out, so printing a line does not print its parent line or
      		// transaction; null properties print as "null".
      		return "TransLoyaltyPercentDiscount:" +
			"applyToTotal=" + this.getApplyToTotal () + 
			":calculatedValue=" + this.getCalculatedValue () + 
			":creationTimestamp=" + this.getCreationTimestamp () + 
			":departmentCode=" + this.getDepartmentCode () + 
			":discountCode=" + this.getDiscountCode () + 
			":discountText=" + this.getDiscountText () + 
			":endData=" + this.getEndData () + 
			":extendedValue=" + this.getExtendedValue () + 
			":includeForSavings=" + this.getIncludeForSavings () + 
			":overrideOperator=" + this.getOverrideOperator () + 
			":quantity=" + this.getQuantity () + 
			":rate=" + this.getRate () + 
			":reason=" + this.getReason () + 
			":staffDiscountTaxCode=" + this.getStaffDiscountTaxCode () + 
			":staffDiscountTaxRate=" + this.getStaffDiscountTaxRate () + 
			":value=" + this.getValue () + 
			":valueDiscountable=" + this.getValueDiscountable () + 
			":voided=" + this.getVoided ();
	}
}
