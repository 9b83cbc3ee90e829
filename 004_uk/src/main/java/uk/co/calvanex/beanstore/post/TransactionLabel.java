/*
 * Holds the posted copy of a till transaction. It adds five things to the base transaction label:
 * a deferred staff discount flag, an external account number and reference, an integer status, and
 * a transaction-level supervisor code with its timestamp. equals, hashCode, toString and the
 * string-keyed getValue all read the same getters, most of them inherited, so a field added to the
 * class must be added to each of these by hand. The setters declared here report changes through
 * the inherited hasListeners and firePropertyChange. flattenLinesImpl walks the item, tax, tender
 * and transaction discount line vectors and hands matching lines the shared posts vector.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * Till transaction object holding the posted copy of a transaction.
 * <p>
 * Field values can be looked up by name through the getValue method
 * 
 * @see uk.co.calvanex.beanstore.tranbase.TransactionLabel
 */
public class TransactionLabel
		extends uk.co.calvanex.beanstore.tranbase.TransactionLabel
		implements ITransaction,ICloneable {
	/**
	 * Fixes the serialized form's version, so streams written by a class with a different value
	 * will not deserialize into this one.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * True if the staff discount is deferred
	 */
	protected boolean deferredStaffDiscount = false;

	/**
	 * The external account number
	 */
	protected String externalAccountNumber = null;

	/**
	 * The external reference
	 */
	protected String externalRef = null;

	/**
	 * The status of the object
	 */
	protected int status = 0;

	/**
	 * Transaction level authorisation fields
	 */
	protected String supervisorCode = null;
	/**
	 * Read and written only through getSupervisorDateTime and setSupervisorDateTime. It is
	 * compared in equals, hashed in hashCode and printed by toString, and it defaults to null like
	 * supervisorCode.
	 */
	protected LocalTimestamp supervisorDateTime = null;

	/**
	 * Temporary object used for evaluations
	 */
	private Object recursive;

	/**
	 * Constructs an object for use by the bean factory
	 * 
	 * @throws PosException
	*/
	public TransactionLabel() throws PosException {
		// All initial state comes from the base constructor. The fields declared here keep their
		// initialisers: false, null and 0.
		super();
	}

	/**
	 * Returns a clone of this instance.
	 * 
	 * @return the clone
	 * @see Object#clone()
	 */
	public Object clone() {
		TransactionLabel result;
	
		// Nothing extra is done at this level for the fields declared here, so the returned object
		// is exactly what super.clone produces, cast to this class. Any deep copy of those fields
		// would have to be added here.
		result = (TransactionLabel)super.clone();

		return result;
	}

	/**
	 * Performs field by field comparisons including super classes
	 * 
	 * @param obj the instance to compare
	 * @return true if ALL fields match, else false
	 */
	public boolean equals(Object obj) {
		TransactionLabel another;

		// Identity short-circuit: an object always equals itself, and it skips the long field walk
		// below.
		if(obj == this) {return true;}
		// Rejects null and any object that is not this class or a subclass. The recursion guard
		// below therefore only ever holds a TransactionLabel.
		if((obj instanceof TransactionLabel) == false) { return false;}
		//
		//	Prevent infinite recursion for circular object references
		if(obj == this.recursive) {return true;}

		//	Set the recursion guard
		this.recursive = obj;

		// The guard set just above stays in place while the nested equals calls below run. If one
		// of those, for example a line's equals, leads back to this.equals with the same obj, the
		// check above returns true instead of looping. The finally block clears it on every exit,
		// including the early false returns.
		try {
			//	Compare
			another = (TransactionLabel)obj;
			// Each object-valued field uses this null-safe pattern: two nulls match, a null
			// against a non-null does not, and otherwise the field's own equals decides. For
			// example, null and null pass, while null and a balance on the other side return
			// false.
			if(this.getAbsoluteBalance() == null) {
				if(another.getAbsoluteBalance() != null) {
					return false;
				}
			} else {
				if(this.getAbsoluteBalance().equals(another.getAbsoluteBalance()) == false) {
					return false;
				}
			}
			if(this.getBalance() == null) {
				if(another.getBalance() != null) {
					return false;
				}
			} else {
				if(this.getBalance().equals(another.getBalance()) == false) {
					return false;
				}
			}
			if(this.getBalanceString() == null) {
				if(another.getBalanceString() != null) {
					return false;
				}
			} else {
				if(this.getBalanceString().equals(another.getBalanceString()) == false) {
					return false;
				}
			}
			if(this.getBarcode() == null) {
				if(another.getBarcode() != null) {
					return false;
				}
			} else {
				if(this.getBarcode().equals(another.getBarcode()) == false) {
					return false;
				}
			}
			// Primitive-valued getters are compared directly with != and need no null handling.
			// The first difference returns false at once, so later getters are not called.
			if(this.getBonusPoints() != another.getBonusPoints()) {
				return false;
			}
			if(this.getBusinessTransaction() != another.getBusinessTransaction()) {
				return false;
			}
			if(this.getDeferredStaffDiscount() != another.getDeferredStaffDiscount()) {
				return false;
			}
			if(this.getEarnPoints() != another.getEarnPoints()) {
				return false;
			}
			if(this.getEndData() == null) {
				if(another.getEndData() != null) {
					return false;
				}
			} else {
				if(this.getEndData().equals(another.getEndData()) == false) {
					return false;
				}
			}
			if(this.getExternalAccountNumber() == null) {
				if(another.getExternalAccountNumber() != null) {
					return false;
				}
			} else {
				if(this.getExternalAccountNumber().equals(another.getExternalAccountNumber()) == false) {
					return false;
				}
			}
			if(this.getExternalRef() == null) {
				if(another.getExternalRef() != null) {
					return false;
				}
			} else {
				if(this.getExternalRef().equals(another.getExternalRef()) == false) {
					return false;
				}
			}
			if(this.getGiftRefundExpiry() == null) {
				if(another.getGiftRefundExpiry() != null) {
					return false;
				}
			} else {
				if(this.getGiftRefundExpiry().equals(another.getGiftRefundExpiry()) == false) {
					return false;
				}
			}
			if(this.getIncludeTax() != another.getIncludeTax()) {
				return false;
			}
			if(this.getItemCount() != another.getItemCount()) {
				return false;
			}
			// Unlike hashCode and toString, equals also compares the line vectors: item, tax,
			// tender and transaction discount lines, plus lastItem and lastTender. Vector equality
			// compares the elements in order, so each line's own equals is called, which is where
			// the recursion guard matters.
			if(this.getItemLines() == null) {
				if(another.getItemLines() != null) {
					return false;
				}
			} else {
				if(this.getItemLines().equals(another.getItemLines()) == false) {
					return false;
				}
			}
			if(this.getLastItem() == null) {
				if(another.getLastItem() != null) {
					return false;
				}
			} else {
				if(this.getLastItem().equals(another.getLastItem()) == false) {
					return false;
				}
			}
			if(this.getLastTender() == null) {
				if(another.getLastTender() != null) {
					return false;
				}
			} else {
				if(this.getLastTender().equals(another.getLastTender()) == false) {
					return false;
				}
			}
			if(this.getLocalNcuMedia() == null) {
				if(another.getLocalNcuMedia() != null) {
					return false;
				}
			} else {
				if(this.getLocalNcuMedia().equals(another.getLocalNcuMedia()) == false) {
					return false;
				}
			}
			if(this.getLoyaltyValue() == null) {
				if(another.getLoyaltyValue() != null) {
					return false;
				}
			} else {
				if(this.getLoyaltyValue().equals(another.getLoyaltyValue()) == false) {
					return false;
				}
			}
			if(this.getNcuOrEuroBalance() == null) {
				if(another.getNcuOrEuroBalance() != null) {
					return false;
				}
			} else {
				if(this.getNcuOrEuroBalance().equals(another.getNcuOrEuroBalance()) == false) {
					return false;
				}
			}
			if(this.getNumberOfDiscountLines() != another.getNumberOfDiscountLines()) {
				return false;
			}
			if(this.getPosEngine() == null) {
				if(another.getPosEngine() != null) {
					return false;
				}
			} else {
				if(this.getPosEngine().equals(another.getPosEngine()) == false) {
					return false;
				}
			}
			if(this.getPrintSelfChronological() != another.getPrintSelfChronological()) {
				return false;
			}
			if(this.getPrintingFooter() != another.getPrintingFooter()) {
				return false;
			}
			if(this.getProcessingType() == null) {
				if(another.getProcessingType() != null) {
					return false;
				}
			} else {
				if(this.getProcessingType().equals(another.getProcessingType()) == false) {
					return false;
				}
			}
			if(this.getPromotionPoints() != another.getPromotionPoints()) {
				return false;
			}
			if(this.getReason() == null) {
				if(another.getReason() != null) {
					return false;
				}
			} else {
				if(this.getReason().equals(another.getReason()) == false) {
					return false;
				}
			}
			if(this.getRefundExpiry() == null) {
				if(another.getRefundExpiry() != null) {
					return false;
				}
			} else {
				if(this.getRefundExpiry().equals(another.getRefundExpiry()) == false) {
					return false;
				}
			}
			if(this.getSalesPersonCode() == null) {
				if(another.getSalesPersonCode() != null) {
					return false;
				}
			} else {
				if(this.getSalesPersonCode().equals(another.getSalesPersonCode()) == false) {
					return false;
				}
			}
			if(this.getSealNumber() == null) {
				if(another.getSealNumber() != null) {
					return false;
				}
			} else {
				if(this.getSealNumber().equals(another.getSealNumber()) == false) {
					return false;
				}
			}
			if(this.getService() == null) {
				if(another.getService() != null) {
					return false;
				}
			} else {
				if(this.getService().equals(another.getService()) == false) {
					return false;
				}
			}
			if(this.getStartData() == null) {
				if(another.getStartData() != null) {
					return false;
				}
			} else {
				if(this.getStartData().equals(another.getStartData()) == false) {
					return false;
				}
			}
			if(this.getStatus() != another.getStatus()) {
				return false;
			}
			if(this.getStore() == null) {
				if(another.getStore() != null) {
					return false;
				}
			} else {
				if(this.getStore().equals(another.getStore()) == false) {
					return false;
				}
			}
			if(this.getSubTotalDiscountFound() != another.getSubTotalDiscountFound()) {
				return false;
			}
			if(this.getSupervisorCode() == null) {
				if(another.getSupervisorCode() != null) {
					return false;
				}
			} else {
				if(this.getSupervisorCode().equals(another.getSupervisorCode()) == false) {
					return false;
				}
			}
			if(this.getSupervisorDateTime() == null) {
				if(another.getSupervisorDateTime() != null) {
					return false;
				}
			} else {
				if(this.getSupervisorDateTime().equals(another.getSupervisorDateTime()) == false) {
					return false;
				}
			}
			if(this.getTaxExempt() != another.getTaxExempt()) {
				return false;
			}
			if(this.getTaxExemptCertificate() == null) {
				if(another.getTaxExemptCertificate() != null) {
					return false;
				}
			} else {
				if(this.getTaxExemptCertificate().equals(another.getTaxExemptCertificate()) == false) {
					return false;
				}
			}
			if(this.getTaxLines() == null) {
				if(another.getTaxLines() != null) {
					return false;
				}
			} else {
				if(this.getTaxLines().equals(another.getTaxLines()) == false) {
					return false;
				}
			}
			if(this.getTaxReceiptReferenceNumber() == null) {
				if(another.getTaxReceiptReferenceNumber() != null) {
					return false;
				}
			} else {
				if(this.getTaxReceiptReferenceNumber().equals(another.getTaxReceiptReferenceNumber()) == false) {
					return false;
				}
			}
			if(this.getTaxableValue() != another.getTaxableValue()) {
				return false;
			}
			if(this.getTenderCount() != another.getTenderCount()) {
				return false;
			}
			if(this.getTenderLines() == null) {
				if(another.getTenderLines() != null) {
					return false;
				}
			} else {
				if(this.getTenderLines().equals(another.getTenderLines()) == false) {
					return false;
				}
			}
			if(this.getTillStatus() != another.getTillStatus()) {
				return false;
			}
			if(this.getTotalDiscountableValue() == null) {
				if(another.getTotalDiscountableValue() != null) {
					return false;
				}
			} else {
				if(this.getTotalDiscountableValue().equals(another.getTotalDiscountableValue()) == false) {
					return false;
				}
			}
			if(this.getTransactionDiscountLines() == null) {
				if(another.getTransactionDiscountLines() != null) {
					return false;
				}
			} else {
				if(this.getTransactionDiscountLines().equals(another.getTransactionDiscountLines()) == false) {
					return false;
				}
			}
			if(this.getTransactionType() != another.getTransactionType()) {
				return false;
			}
			// This is the no-argument getValue, a field getter. It is not the string-keyed lookup
			// declared further down.
			if(this.getValue() == null) {
				if(another.getValue() != null) {
					return false;
				}
			} else {
				if(this.getValue().equals(another.getValue()) == false) {
					return false;
				}
			}
			if(this.getValueDiscountable() == null) {
				if(another.getValueDiscountable() != null) {
					return false;
				}
			} else {
				if(this.getValueDiscountable().equals(another.getValueDiscountable()) == false) {
					return false;
				}
			}
			if(this.getValueDiscounts() == null) {
				if(another.getValueDiscounts() != null) {
					return false;
				}
			} else {
				if(this.getValueDiscounts().equals(another.getValueDiscounts()) == false) {
					return false;
				}
			}
			if(this.getValueGross() == null) {
				if(another.getValueGross() != null) {
					return false;
				}
			} else {
				if(this.getValueGross().equals(another.getValueGross()) == false) {
					return false;
				}
			}
			if(this.getValueNett() == null) {
				if(another.getValueNett() != null) {
					return false;
				}
			} else {
				if(this.getValueNett().equals(another.getValueNett()) == false) {
					return false;
				}
			}
			if(this.getValueNoDiscounts() == null) {
				if(another.getValueNoDiscounts() != null) {
					return false;
				}
			} else {
				if(this.getValueNoDiscounts().equals(another.getValueNoDiscounts()) == false) {
					return false;
				}
			}
			if(this.getValueNoTransactionDiscounts() == null) {
				if(another.getValueNoTransactionDiscounts() != null) {
					return false;
				}
			} else {
				if(this.getValueNoTransactionDiscounts().equals(another.getValueNoTransactionDiscounts()) == false) {
					return false;
				}
			}
			if(this.getValuePromoDiscounts() == null) {
				if(another.getValuePromoDiscounts() != null) {
					return false;
				}
			} else {
				if(this.getValuePromoDiscounts().equals(another.getValuePromoDiscounts()) == false) {
					return false;
				}
			}
			if(this.getValueRounding() == null) {
				if(another.getValueRounding() != null) {
					return false;
				}
			} else {
				if(this.getValueRounding().equals(another.getValueRounding()) == false) {
					return false;
				}
			}
			if(this.getValueSavings() == null) {
				if(another.getValueSavings() != null) {
					return false;
				}
			} else {
				if(this.getValueSavings().equals(another.getValueSavings()) == false) {
					return false;
				}
			}
			if(this.getValueTax() == null) {
				if(another.getValueTax() != null) {
					return false;
				}
			} else {
				if(this.getValueTax().equals(another.getValueTax()) == false) {
					return false;
				}
			}
			if(this.getValueTendered() == null) {
				if(another.getValueTendered() != null) {
					return false;
				}
			} else {
				if(this.getValueTendered().equals(another.getValueTendered()) == false) {
					return false;
				}
			}
			// The voided flag is the last field checked, and its result is the answer once every
			// earlier comparison has matched.
			return (this.getVoided() == another.getVoided());

		} finally {
			// Clearing the guard on every exit means the next, unrelated equals call starts
			// without a stale reference.
			this.recursive = null;
		}
	}

	/**
	 * Returns a hash code for this instance.
	 * 
	 * @return the new hash code
	 * @see Object#hashCode()
	 */
	public int hashCode() {
		// The hash XORs each field's hash into zero. Null object fields add nothing, so two
		// objects whose differing fields are all null hash the same. The line vectors, lastItem
		// and lastTender are left out. That still agrees with equals, because objects equal there
		// have equal values for every field hashed here.
		int hash = 0;

		if(this.getAbsoluteBalance() != null) {
			hash ^= this.getAbsoluteBalance().hashCode();
		}
		if(this.getBalance() != null) {
			hash ^= this.getBalance().hashCode();
		}
		if(this.getBalanceString() != null) {
			hash ^= this.getBalanceString().hashCode();
		}
		if(this.getBarcode() != null) {
			hash ^= this.getBarcode().hashCode();
		}
		// Primitives are boxed so their wrapper hash can be used. An Integer hashes to its own
		// value, so bonusPoints 5 XORs in 5. A Boolean hashes to 1231 for true and 1237 for false.
		hash ^= new Integer(this.getBonusPoints()).hashCode();
		hash ^= new Boolean(this.getBusinessTransaction()).hashCode();
		hash ^= new Boolean(this.getDeferredStaffDiscount()).hashCode();
		hash ^= new Integer(this.getEarnPoints()).hashCode();
		if(this.getEndData() != null) {
			hash ^= this.getEndData().hashCode();
		}
		if(this.getExternalAccountNumber() != null) {
			hash ^= this.getExternalAccountNumber().hashCode();
		}
		if(this.getExternalRef() != null) {
			hash ^= this.getExternalRef().hashCode();
		}
		if(this.getGiftRefundExpiry() != null) {
			hash ^= this.getGiftRefundExpiry().hashCode();
		}
		// Because XOR is order independent and self-cancelling, equal contributions wipe each
		// other out. For example, includeTax true and taxExempt true each add 1231, and together
		// they leave the hash unchanged.
		hash ^= new Boolean(this.getIncludeTax()).hashCode();
		hash ^= new Integer(this.getItemCount()).hashCode();
		if(this.getLocalNcuMedia() != null) {
			hash ^= this.getLocalNcuMedia().hashCode();
		}
		if(this.getLoyaltyValue() != null) {
			hash ^= this.getLoyaltyValue().hashCode();
		}
		if(this.getNcuOrEuroBalance() != null) {
			hash ^= this.getNcuOrEuroBalance().hashCode();
		}
		hash ^= new Integer(this.getNumberOfDiscountLines()).hashCode();
		if(this.getPosEngine() != null) {
			hash ^= this.getPosEngine().hashCode();
		}
		hash ^= new Boolean(this.getPrintSelfChronological()).hashCode();
		hash ^= new Boolean(this.getPrintingFooter()).hashCode();
		if(this.getProcessingType() != null) {
			hash ^= this.getProcessingType().hashCode();
		}
		hash ^= new Integer(this.getPromotionPoints()).hashCode();
		if(this.getReason() != null) {
			hash ^= this.getReason().hashCode();
		}
		if(this.getRefundExpiry() != null) {
			hash ^= this.getRefundExpiry().hashCode();
		}
		if(this.getSalesPersonCode() != null) {
			hash ^= this.getSalesPersonCode().hashCode();
		}
		if(this.getSealNumber() != null) {
			hash ^= this.getSealNumber().hashCode();
		}
		if(this.getService() != null) {
			hash ^= this.getService().hashCode();
		}
		if(this.getStartData() != null) {
			hash ^= this.getStartData().hashCode();
		}
		hash ^= new Integer(this.getStatus()).hashCode();
		if(this.getStore() != null) {
			hash ^= this.getStore().hashCode();
		}
		hash ^= new Boolean(this.getSubTotalDiscountFound()).hashCode();
		if(this.getSupervisorCode() != null) {
			hash ^= this.getSupervisorCode().hashCode();
		}
		if(this.getSupervisorDateTime() != null) {
			hash ^= this.getSupervisorDateTime().hashCode();
		}
		hash ^= new Boolean(this.getTaxExempt()).hashCode();
		if(this.getTaxExemptCertificate() != null) {
			hash ^= this.getTaxExemptCertificate().hashCode();
		}
		if(this.getTaxReceiptReferenceNumber() != null) {
			hash ^= this.getTaxReceiptReferenceNumber().hashCode();
		}
		hash ^= new Integer(this.getTaxableValue()).hashCode();
		hash ^= new Integer(this.getTenderCount()).hashCode();
		hash ^= new Integer(this.getTillStatus()).hashCode();
		if(this.getTotalDiscountableValue() != null) {
			hash ^= this.getTotalDiscountableValue().hashCode();
		}
		// The transaction type is a short, so its Short hash is the value itself. A type of 3 XORs
		// in 3.
		hash ^= new Short(this.getTransactionType()).hashCode();
		if(this.getValue() != null) {
			hash ^= this.getValue().hashCode();
		}
		if(this.getValueDiscountable() != null) {
			hash ^= this.getValueDiscountable().hashCode();
		}
		if(this.getValueDiscounts() != null) {
			hash ^= this.getValueDiscounts().hashCode();
		}
		if(this.getValueGross() != null) {
			hash ^= this.getValueGross().hashCode();
		}
		if(this.getValueNett() != null) {
			hash ^= this.getValueNett().hashCode();
		}
		if(this.getValueNoDiscounts() != null) {
			hash ^= this.getValueNoDiscounts().hashCode();
		}
		if(this.getValueNoTransactionDiscounts() != null) {
			hash ^= this.getValueNoTransactionDiscounts().hashCode();
		}
		if(this.getValuePromoDiscounts() != null) {
			hash ^= this.getValuePromoDiscounts().hashCode();
		}
		if(this.getValueRounding() != null) {
			hash ^= this.getValueRounding().hashCode();
		}
		if(this.getValueSavings() != null) {
			hash ^= this.getValueSavings().hashCode();
		}
		if(this.getValueTax() != null) {
			hash ^= this.getValueTax().hashCode();
		}
		if(this.getValueTendered() != null) {
			hash ^= this.getValueTendered().hashCode();
		}
		hash ^= new Boolean(this.getVoided()).hashCode();
		// Two objects that are equal under equals get the same value here, which keeps them usable
		// as keys in hash-based collections.
		return hash;
	}

	/**
	 * Generic accessor looks up field by name; a dotted key is resolved
	 * through the nested data object
	 * 
	 * @param key the field key
	 * @return the value of the field
	 * @see IData#getValue(String)
	 */
	public Object getValue(String key) {
		Object target=null;
		// Only the first dot splits the key. For "store.name" the head is "store" and the rest is
		// "name". For "a.b.c" the rest "b.c" is passed on whole, so each nested object resolves
		// one segment in turn. A null key throws NullPointerException here.
		int p=key.indexOf('.');
		if(p>=0) {
			// The head is resolved recursively through this same method, so it may be any key this
			// class or its base class knows.
			target=this.getValue(key.substring(0,p));
			if(target instanceof IData) {
				// A nested object is followed only if it implements IData. If the head is unknown,
				// or resolves to null or to a non-IData value, execution drops to the base class
				// lookup with the full dotted key.
				return ((IData)target).getValue(key.substring(p+1));
			}
		}else{
			// Plain keys are matched by exact, case-sensitive comparison. A key that matches none
			// of these branches also falls through to the base class lookup at the end.
			if(key.equals("absoluteBalance")==true){
				return this.getAbsoluteBalance();
			}else if(key.equals("balance")==true){
				return this.getBalance();
			}else if(key.equals("balanceString")==true){
				return this.getBalanceString();
			}else if(key.equals("barcode")==true){
				return this.getBarcode();
			}else if(key.equals("bonusPoints")==true){
				// Primitive fields are returned boxed, so callers always receive an Object.
				// bonusPoints 5 comes back as Integer 5, and boolean fields come back as Boolean.
				return new Integer(this.getBonusPoints());
			}else if(key.equals("businessTransaction")==true){
				return new Boolean(this.getBusinessTransaction());
			}else if(key.equals("deferredStaffDiscount")==true){
				return new Boolean(this.getDeferredStaffDiscount());
			}else if(key.equals("earnPoints")==true){
				return new Integer(this.getEarnPoints());
			}else if(key.equals("endData")==true){
				return this.getEndData();
			}else if(key.equals("externalAccountNumber")==true){
				return this.getExternalAccountNumber();
			}else if(key.equals("externalRef")==true){
				return this.getExternalRef();
			}else if(key.equals("giftRefundExpiry")==true){
				return this.getGiftRefundExpiry();
			}else if(key.equals("includeTax")==true){
				return new Boolean(this.getIncludeTax());
			}else if(key.equals("itemCount")==true){
				return new Integer(this.getItemCount());
			}else if(key.equals("itemLines")==true){
				// The line vectors and last item or tender are returned as the live objects the
				// getters give. They are not wrapped here, so a dotted key such as "lastItem.x"
				// reaches into them when they implement IData.
				return this.getItemLines();
			}else if(key.equals("lastItem")==true){
				return this.getLastItem();
			}else if(key.equals("lastTender")==true){
				return this.getLastTender();
			}else if(key.equals("localNcuMedia")==true){
				return this.getLocalNcuMedia();
			}else if(key.equals("loyaltyValue")==true){
				return this.getLoyaltyValue();
			}else if(key.equals("ncuOrEuroBalance")==true){
				return this.getNcuOrEuroBalance();
			}else if(key.equals("numberOfDiscountLines")==true){
				return new Integer(this.getNumberOfDiscountLines());
			}else if(key.equals("posEngine")==true){
				return this.getPosEngine();
			}else if(key.equals("printSelfChronological")==true){
				return new Boolean(this.getPrintSelfChronological());
			}else if(key.equals("printingFooter")==true){
				return new Boolean(this.getPrintingFooter());
			}else if(key.equals("processingType")==true){
				return this.getProcessingType();
			}else if(key.equals("promotionPoints")==true){
				return new Integer(this.getPromotionPoints());
			}else if(key.equals("reason")==true){
				return this.getReason();
			}else if(key.equals("refundExpiry")==true){
				return this.getRefundExpiry();
			}else if(key.equals("salesPersonCode")==true){
				return this.getSalesPersonCode();
			}else if(key.equals("sealNumber")==true){
				return this.getSealNumber();
			}else if(key.equals("service")==true){
				return this.getService();
			}else if(key.equals("startData")==true){
				return this.getStartData();
			}else if(key.equals("status")==true){
				return new Integer(this.getStatus());
			}else if(key.equals("store")==true){
				return this.getStore();
			}else if(key.equals("subTotalDiscountFound")==true){
				return new Boolean(this.getSubTotalDiscountFound());
			}else if(key.equals("supervisorCode")==true){
				return this.getSupervisorCode();
			}else if(key.equals("supervisorDateTime")==true){
				return this.getSupervisorDateTime();
			}else if(key.equals("taxExempt")==true){
				return new Boolean(this.getTaxExempt());
			}else if(key.equals("taxExemptCertificate")==true){
				return this.getTaxExemptCertificate();
			}else if(key.equals("taxLines")==true){
				return this.getTaxLines();
			}else if(key.equals("taxReceiptReferenceNumber")==true){
				return this.getTaxReceiptReferenceNumber();
			}else if(key.equals("taxableValue")==true){
				return new Integer(this.getTaxableValue());
			}else if(key.equals("tenderCount")==true){
				return new Integer(this.getTenderCount());
			}else if(key.equals("tenderLines")==true){
				return this.getTenderLines();
			}else if(key.equals("tillStatus")==true){
				return new Integer(this.getTillStatus());
			}else if(key.equals("totalDiscountableValue")==true){
				return this.getTotalDiscountableValue();
			}else if(key.equals("transactionDiscountLines")==true){
				return this.getTransactionDiscountLines();
			}else if(key.equals("transactionType")==true){
				// transactionType is boxed as Short rather than Integer. A caller comparing it
				// with an Integer will not get a match under equals.
				return new Short(this.getTransactionType());
			}else if(key.equals("value")==true){
				return this.getValue();
			}else if(key.equals("valueDiscountable")==true){
				return this.getValueDiscountable();
			}else if(key.equals("valueDiscounts")==true){
				return this.getValueDiscounts();
			}else if(key.equals("valueGross")==true){
				return this.getValueGross();
			}else if(key.equals("valueNett")==true){
				return this.getValueNett();
			}else if(key.equals("valueNoDiscounts")==true){
				return this.getValueNoDiscounts();
			}else if(key.equals("valueNoTransactionDiscounts")==true){
				return this.getValueNoTransactionDiscounts();
			}else if(key.equals("valuePromoDiscounts")==true){
				return this.getValuePromoDiscounts();
			}else if(key.equals("valueRounding")==true){
				return this.getValueRounding();
			}else if(key.equals("valueSavings")==true){
				return this.getValueSavings();
			}else if(key.equals("valueTax")==true){
				return this.getValueTax();
			}else if(key.equals("valueTendered")==true){
				return this.getValueTendered();
			}else if(key.equals("voided")==true){
				return new Boolean(this.getVoided());
			}
		}
		
		// This is the shared fallback for unknown plain keys and for dotted keys whose head did
		// not give an IData. It passes the original key unchanged.
		return super.getValue(key);

	}

	/**
	 * Posts nothing at this level
	 */
	public void flatten(Vector posts,IData transaction,boolean today) {
	}

	/**
	 * Posts nothing at this level
	 */
	private void flattenImpl(Vector posts, ITransaction parent, IData transaction) {
	}

	/**
	 * Divorce immediate children of this object into fields and post
	 */
	private void flattenLinesImpl(Vector posts, ITransaction parent, IData transaction, boolean isRefund) {
		// Posts the lines in a fixed order: item lines, then tax, then tender, then transaction
		// discount lines. Each post is added to the caller's posts vector through the line's own
		// flatten. Within a vector, elements are visited in their stored order.
		Vector vector;
		ITransLine line;
		Enumeration e;
		
		// A null vector is skipped, so a transaction with no lines of a kind posts nothing for it.
		vector = this.getItemLines();
		if(vector != null) {
			e = vector.elements();
			while(e.hasMoreElements()) {
				// Every element is cast to ITransLine, so each vector must hold only ITransLine
				// objects, or a ClassCastException stops the walk partway. A line is posted only
				// when its getPostBeforeHeader flag equals isRefund. Calling once with true and
				// once with false therefore posts every line exactly once, split by that flag.
				line = (ITransLine)e.nextElement();
				//	filter by posting order
				if(line.getPostBeforeHeader()==isRefund) {
					line.flatten(posts, parent, transaction);
				}
			}
		}	

		// Tax lines use the same null check and the same flag filter as item lines. They are
		// posted after all the item lines.
		vector = this.getTaxLines();
		if(vector != null) {
			e = vector.elements();
			while(e.hasMoreElements()) {
				line = (ITransLine)e.nextElement();
				//	filter by posting order
				if(line.getPostBeforeHeader()==isRefund) {
					line.flatten(posts, parent, transaction);
				}
			}
		}

		// Tender lines follow the tax lines under the same filter on getPostBeforeHeader.
		vector = this.getTenderLines();
		if(vector != null) {
			e = vector.elements();
			while(e.hasMoreElements()) {
				line = (ITransLine)e.nextElement();
				//	filter by posting order
				if(line.getPostBeforeHeader()==isRefund) {
					line.flatten(posts, parent, transaction);
				}
			}
		}	

		// Transaction discount lines come last, so their posts land after every item, tax and
		// tender post in the vector.
		vector = this.getTransactionDiscountLines();
		if(vector != null) {
			e = vector.elements();
			while(e.hasMoreElements()) {
				line = (ITransLine)e.nextElement();
				//	filter by posting order
				if(line.getPostBeforeHeader()==isRefund) {
					line.flatten(posts, parent, transaction);
				}
			}
		}	
	}


	/**
	 * Is the staff discount deferred?
	 */
	public boolean getDeferredStaffDiscount() {
		return this.deferredStaffDiscount;
	}

	/**
	 * Is the staff discount deferred?
	 */
	public void setDeferredStaffDiscount(boolean value) {
		boolean former;
		// The old value is captured before the write so listeners receive both values. An event is
		// sent only when the flag actually changes and a listener is registered. Setting the same
		// value twice fires once.
		former = this.deferredStaffDiscount;
		this.deferredStaffDiscount = value;
		if(former != value && this.hasListeners()==true) {
			this.firePropertyChange("deferredStaffDiscount", new Boolean(former), new Boolean(value));
		}
	}

	/**
	 * Account number
	 */
	public String getExternalAccountNumber() {
		return this.externalAccountNumber;
	}

	/**
	 * Account number
	 */
	public void setExternalAccountNumber(String value) {
		String former;
		former = this.externalAccountNumber;
		this.externalAccountNumber = value;
		// Unlike the boolean and int setters, there is no change test here. Whenever listeners
		// exist, firePropertyChange is called even if the old and new strings are equal, and any
		// filtering is left to that inherited method.
		if(this.hasListeners()==true) {
			this.firePropertyChange("externalAccountNumber", former, value);
		}
	}

	/**
	 * External reference
	 */
	public String getExternalRef() {
		return this.externalRef;
	}

	/**
	 * External reference
	 */
	public void setExternalRef(String value) {
		String former;
		former = this.externalRef;
		this.externalRef = value;
		// Same pattern as the account number setter: the event is raised whenever listeners exist,
		// with no check that the value changed.
		if(this.hasListeners()==true) {
			this.firePropertyChange("externalRef", former, value);
		}
	}

	/**
	 * The transaction status
	 */
	public int getStatus() {
		return this.status;
	}

	/**
	 * The transaction status
	 */
	public void setStatus(int value) {
		int former;
		former = this.status;
		this.status = value;
		// An event fires only on a real change with listeners present. For example, 0 to 2 fires
		// with Integer 0 and Integer 2, while 2 to 2 fires nothing.
		if(former != value && this.hasListeners()==true) {
			this.firePropertyChange("status", new Integer(former), new Integer(value));
		}
	}

	/**
	 * Supervisor used for any authorisation required in this
	 * transaction
	 */
	public String getSupervisorCode() {
		return this.supervisorCode;
	}

	/**
	 * Supervisor used for any authorisation required in this
	 * transaction
	 */
	public void setSupervisorCode(String value) {
		String former;
		former = this.supervisorCode;
		this.supervisorCode = value;
		// Fires whenever listeners are registered, passing the previous and new codes as given,
		// either of which may be null.
		if(this.hasListeners()==true) {
			this.firePropertyChange("supervisorCode", former, value);
		}
	}

	/**
	 * Supervisor authorisation date/time
	 */
	public LocalTimestamp getSupervisorDateTime() {
		return this.supervisorDateTime;
	}

	/**
	 * Supervisor authorisation date/time
	 */
	public void setSupervisorDateTime(LocalTimestamp value) {
		LocalTimestamp former;
		former = this.supervisorDateTime;
		this.supervisorDateTime = value;
		// Like the other object-valued setters, this does not compare the timestamps before
		// firing.
		if(this.hasListeners()==true) {
			this.firePropertyChange("supervisorDateTime", former, value);
		}
	}


	/**
	 * Returns a String representation of this instance for debug
	 * 
	 * @return the String representation
	 * @see Object#toString()
	 */
	public String toString() {
		// Builds a colon-separated list of name=value pairs for debugging. Nulls print as "null",
		// through string concatenation. The line vectors, lastItem and lastTender are not printed,
		// so the output does not grow with the number of lines.
		return "TransactionLabel"
			+":"+"absoluteBalance"+"="+this.getAbsoluteBalance()
			+":"+"balance"+"="+this.getBalance()
			+":"+"balanceString"+"="+this.getBalanceString()
			+":"+"barcode"+"="+this.getBarcode()
			+":"+"bonusPoints"+"="+this.getBonusPoints()
			+":"+"businessTransaction"+"="+this.getBusinessTransaction()
			+":"+"deferredStaffDiscount"+"="+this.getDeferredStaffDiscount()
			+":"+"earnPoints"+"="+this.getEarnPoints()
			+":"+"endData"+"="+this.getEndData()
			+":"+"externalAccountNumber"+"="+this.getExternalAccountNumber()
			+":"+"externalRef"+"="+this.getExternalRef()
			+":"+"giftRefundExpiry"+"="+this.getGiftRefundExpiry()
			+":"+"includeTax"+"="+this.getIncludeTax()
			+":"+"itemCount"+"="+this.getItemCount()
			+":"+"localNcuMedia"+"="+this.getLocalNcuMedia()
			+":"+"loyaltyValue"+"="+this.getLoyaltyValue()
			+":"+"ncuOrEuroBalance"+"="+this.getNcuOrEuroBalance()
			+":"+"numberOfDiscountLines"+"="+this.getNumberOfDiscountLines()
			+":"+"posEngine"+"="+this.getPosEngine()
			+":"+"printSelfChronological"+"="+this.getPrintSelfChronological()
			+":"+"printingFooter"+"="+this.getPrintingFooter()
			+":"+"processingType"+"="+this.getProcessingType()
			+":"+"promotionPoints"+"="+this.getPromotionPoints()
			+":"+"reason"+"="+this.getReason()
			+":"+"refundExpiry"+"="+this.getRefundExpiry()
			+":"+"salesPersonCode"+"="+this.getSalesPersonCode()
			+":"+"sealNumber"+"="+this.getSealNumber()
			+":"+"service"+"="+this.getService()
			+":"+"startData"+"="+this.getStartData()
			+":"+"status"+"="+this.getStatus()
			+":"+"store"+"="+this.getStore()
			+":"+"subTotalDiscountFound"+"="+this.getSubTotalDiscountFound()
			+":"+"supervisorCode"+"="+this.getSupervisorCode()
			+":"+"supervisorDateTime"+"="+this.getSupervisorDateTime()
			+":"+"taxExempt"+"="+this.getTaxExempt()
			+":"+"taxExemptCertificate"+"="+this.getTaxExemptCertificate()
			+":"+"taxReceiptReferenceNumber"+"="+this.getTaxReceiptReferenceNumber()
			+":"+"taxableValue"+"="+this.getTaxableValue()
			+":"+"tenderCount"+"="+this.getTenderCount()
			+":"+"tillStatus"+"="+this.getTillStatus()
			+":"+"totalDiscountableValue"+"="+this.getTotalDiscountableValue()
			+":"+"transactionType"+"="+this.getTransactionType()
			+":"+"value"+"="+this.getValue()
			+":"+"valueDiscountable"+"="+this.getValueDiscountable()
			+":"+"valueDiscounts"+"="+this.getValueDiscounts()
			+":"+"valueGross"+"="+this.getValueGross()
			+":"+"valueNett"+"="+this.getValueNett()
			+":"+"valueNoDiscounts"+"="+this.getValueNoDiscounts()
			+":"+"valueNoTransactionDiscounts"+"="+this.getValueNoTransactionDiscounts()
			+":"+"valuePromoDiscounts"+"="+this.getValuePromoDiscounts()
			+":"+"valueRounding"+"="+this.getValueRounding()
			+":"+"valueSavings"+"="+this.getValueSavings()
			+":"+"valueTax"+"="+this.getValueTax()
			+":"+"valueTendered"+"="+this.getValueTendered()
			+":"+"voided"+"="+this.getVoided();
	}
}
