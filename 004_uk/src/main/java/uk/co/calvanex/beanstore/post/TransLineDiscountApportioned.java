/*
 * Holds an apportioned discount line and gives it value equality, a hash, lookup of its properties
 * by name, and conversion into a posting record. equals and hashCode read the same getters, and
 * hashCode uses a subset of the fields equals compares, so lines that compare equal hash alike as
 * long as each field's own equals and hashCode agree. getValue resolves dotted names one segment
 * at a time, the same dotted form flattenImpl uses to read keys from the transaction header.
 * flatten is the entry point for posting: it adds or reuses one TxnDetailDiscountData in the posts
 * vector and fills it from this line's getters.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.server.TxnDetailDiscountData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

public class TransLineDiscountApportioned extends uk.co.calvanex.beanstore.tranbase.TransLineDiscountApportioned implements ITransLine, ICloneable {

	// ------------------------------------------------------------
	// - Constructor
	// ------------------------------------------------------------
	
	public TransLineDiscountApportioned() throws PosException {
	}
	
	/**
	 * Hands currency, discount code and reason straight to the base constructor and adds no setup
	 * of its own; a PosException from the base constructor propagates to the caller.
	 */
	public TransLineDiscountApportioned(ICurrency currency, IDiscountCode discountCode, IReason reason) throws PosException {
		super(currency, discountCode, reason);
	}

	// ------------------------------------------------------------
	// - Implementation of ICloneable
	// ------------------------------------------------------------

	public Object clone() {
		// Copying is left wholly to the base class; this subclass adds no copy step of its own.
		return super.clone();
	}
	
	// ------------------------------------------------------------
	// - Equality and hashing
	// ------------------------------------------------------------

	private Object recursive;
	
	/**
	 * Compares the properties one by one and stops at the first difference; null or an object of
	 * another class fails the instanceof test. The recursive field holds the object currently
	 * being compared, so a nested call that reaches this line again with the same obj returns true
	 * instead of recursing. Such a call could come through parentLine or parentTransaction, whose
	 * own equals may compare lines again.
	 */
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		
		if (! (obj instanceof TransLineDiscountApportioned))
			return false;
		
		// Reached only on re-entry: obj is already being compared with this line further up the
		// call stack, so answering true here leaves the decision to that outer comparison.
		if (obj == recursive)
			return true;
		
		// Marks obj as in progress before any getter is compared. The finally block clears the
		// mark on every return path, including each early false, so the next unrelated call starts
		// with no stale mark.
		recursive = obj;
		try {
			TransLineDiscountApportioned another = (TransLineDiscountApportioned) obj;
			
			// Primitive properties (applyToTotal, includeForSavings, quantity, voided) are
			// compared with !=. Every object property uses the null-safe pattern below, where two
			// nulls match and a null against a value does not.
			if (getApplyToTotal() != another.getApplyToTotal()) return false;
			
			if (this.getCalculatedValue() == null)
				{ if (another.getCalculatedValue() != null) return false; }
			else
			if (! this.getCalculatedValue().equals(another.getCalculatedValue())) return false;
			
			if (this.getCreationTimestamp() == null)
				{ if (another.getCreationTimestamp() != null) return false; }
			else
			if (! this.getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
			
			if (this.getDepartmentCode() == null)
				{ if (another.getDepartmentCode() != null) return false; }
			else
			if (! this.getDepartmentCode().equals(another.getDepartmentCode())) return false;
			
			if (this.getDiscountCode() == null)
				{ if (another.getDiscountCode() != null) return false; }
			else
			if (! this.getDiscountCode().equals(another.getDiscountCode())) return false;
			
			if (this.getDiscountText() == null)
				{ if (another.getDiscountText() != null) return false; }
			else
			if (! this.getDiscountText().equals(another.getDiscountText())) return false;
			
			if (this.getEndData() == null)
				{ if (another.getEndData() != null) return false; }
			else
			if (! this.getEndData().equals(another.getEndData())) return false;
			
			if (this.getExtendedValue() == null)
				{ if (another.getExtendedValue() != null) return false; }
			else
			if (! this.getExtendedValue().equals(another.getExtendedValue())) return false;
			
			if (getIncludeForSavings() != another.getIncludeForSavings()) return false;
			
			if (this.getOverrideOperator() == null)
				{ if (another.getOverrideOperator() != null) return false; }
			else
			if (! this.getOverrideOperator().equals(another.getOverrideOperator())) return false;
			
			// parentLine and parentTransaction are compared here but left out of hashCode and
			// toString, so neither the hash nor the printed form walks up to other lines or the
			// transaction.
			if (this.getParentLine() == null)
				{ if (another.getParentLine() != null) return false; }
			else
			if (! this.getParentLine().equals(another.getParentLine())) return false;
			
			if (this.getParentTransaction() == null)
				{ if (another.getParentTransaction() != null) return false; }
			else
			if (! this.getParentTransaction().equals(another.getParentTransaction())) return false;
			
			if (getQuantity() != another.getQuantity()) return false;
			
			if (this.getReason() == null)
				{ if (another.getReason() != null) return false; }
			else
			if (! this.getReason().equals(another.getReason())) return false;
			
			if (this.getStaffDiscountTaxCode() == null)
				{ if (another.getStaffDiscountTaxCode() != null) return false; }
			else
			if (! this.getStaffDiscountTaxCode().equals(another.getStaffDiscountTaxCode())) return false;
			
			if (this.getStaffDiscountTaxRate() == null)
				{ if (another.getStaffDiscountTaxRate() != null) return false; }
			else
			if (! this.getStaffDiscountTaxRate().equals(another.getStaffDiscountTaxRate())) return false;
			
			if (this.getValue() == null)
				{ if (another.getValue() != null) return false; }
			else
			if (! this.getValue().equals(another.getValue())) return false;
			
			if (this.getValueDiscountable() == null)
				{ if (another.getValueDiscountable() != null) return false; }
			else
			if (! this.getValueDiscountable().equals(another.getValueDiscountable())) return false;
			
			if (getVoided() != another.getVoided()) return false;
			
			// Reached only when all nineteen properties matched.
			return true;
		} finally {
			recursive = null;
		}
	}
	
	/**
	 * Combines field hashes with XOR and skips null fields, so a null adds nothing. Booleans use
	 * Boolean.hashCode, which is 1231 for true and 1237 for false, and quantity uses
	 * Integer.hashCode, which is the int itself. For example, with every object field null,
	 * applyToTotal true, includeForSavings and voided false, and quantity 1, the hash is 1231 ^
	 * 1237 ^ 1237 ^ 1. The two equal 1237 terms cancel, leaving 1231 ^ 1 = 1230.
	 */
	public int hashCode() {
		int hash = 0;
		
		hash ^= new Boolean(getApplyToTotal()).hashCode();
		
		if (this.getCalculatedValue() != null)
			hash ^= this.getCalculatedValue().hashCode();
		
		if (this.getCreationTimestamp() != null)
			hash ^= this.getCreationTimestamp().hashCode();
		
		if (this.getDepartmentCode() != null)
			hash ^= this.getDepartmentCode().hashCode();
		
		if (this.getDiscountCode() != null)
			hash ^= this.getDiscountCode().hashCode();
		
		if (this.getDiscountText() != null)
			hash ^= this.getDiscountText().hashCode();
		
		if (this.getEndData() != null)
			hash ^= this.getEndData().hashCode();
		
		if (this.getExtendedValue() != null)
			hash ^= this.getExtendedValue().hashCode();
		
		hash ^= new Boolean(getIncludeForSavings()).hashCode();
		
		if (this.getOverrideOperator() != null)
			hash ^= this.getOverrideOperator().hashCode();
		
		hash ^= new Integer(getQuantity()).hashCode();
		
		if (this.getReason() != null)
			hash ^= this.getReason().hashCode();
		
		if (this.getStaffDiscountTaxCode() != null)
			hash ^= this.getStaffDiscountTaxCode().hashCode();
		
		if (this.getStaffDiscountTaxRate() != null)
			hash ^= this.getStaffDiscountTaxRate().hashCode();
		
		if (this.getValue() != null)
			hash ^= this.getValue().hashCode();
		
		if (this.getValueDiscountable() != null)
			hash ^= this.getValueDiscountable().hashCode();
		
		hash ^= new Boolean(getVoided()).hashCode();

		return hash;
	}
	
	// ------------------------------------------------------------
	// - Implementation of IData
	// ------------------------------------------------------------

	public Object getValue(String name) {
		// Splits at the first dot only. For "a.b.c", a recursive call looks up the head "a" and
		// the tail "b.c" goes to that value's own getValue, which splits again.
		int i = name.indexOf('.');
		if (i >= 0) {
			Object obj = getValue(name.substring(0, i));
			// If the head is unknown, null or not IData, control drops out of this branch and the
			// full dotted name goes to super.getValue.
			if (obj instanceof IData)
				return ((IData) obj).getValue(name.substring(i + 1));
		} else {
			// Plain names map to this line's getters, with primitives boxed as Boolean or Integer.
			// Names not matched here also fall through to super.getValue.
			if (name.equals("applyToTotal"))
				return new Boolean(getApplyToTotal());
			else
			if (name.equals("calculatedValue"))
				return this.getCalculatedValue();
			else
			if (name.equals("creationTimestamp"))
				return this.getCreationTimestamp();
			else
			if (name.equals("departmentCode"))
				return this.getDepartmentCode();
			else
			if (name.equals("discountCode"))
				return this.getDiscountCode();
			else
			if (name.equals("discountText"))
				return this.getDiscountText();
			else
			if (name.equals("endData"))
				return this.getEndData();
			else
			if (name.equals("extendedValue"))
				return this.getExtendedValue();
			else
			if (name.equals("includeForSavings"))
				return new Boolean(getIncludeForSavings());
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
			if (name.equals("staffDiscountTaxCode"))
				return this.getStaffDiscountTaxCode();
			else
			if (name.equals("staffDiscountTaxRate"))
				return this.getStaffDiscountTaxRate();
			else
			if (name.equals("value"))
				return this.getValue();
			else
			if (name.equals("valueDiscountable"))
				return this.getValueDiscountable();
			else
			if (name.equals("voided"))
				return new Boolean(getVoided());
		}
		return super.getValue(name);
	}
	
	// ------------------------------------------------------------
	// - Implementation of method flatten
	// ------------------------------------------------------------
	
	public void flatten(Vector posts, ITransaction header, IData root) {
		// Posting runs in a fixed order: the before hook, this line's own record, then the after
		// hook. Both hook bodies are empty in this class, so flattenImpl produces the only record.
		flattenLinesImpl(posts, header, root, true);
		
		flattenImpl(posts, header, root);
		
		flattenLinesImpl(posts, header, root, false);
	}
	
	/**
	 * Builds one TxnDetailDiscountData in two stages. The key fields are set first: company, store
	 * and till are read from the header by dotted path, along with the transaction number, and the
	 * detail and discount numbers come from endData's detail and extra values. The record then
	 * goes through addToPosts, and the value fields are written to whatever object addToPosts
	 * returns, which is why its result replaces the local reference.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root) {
		TxnDetailDiscountData _dTxnDetailDiscount = new TxnDetailDiscountData();
		_dTxnDetailDiscount.companyCode = (String) header.getValue("endData.store.companyCode");
		// Without endData both the detail number and the discount number fall back to 0.
		_dTxnDetailDiscount.detailNumber = (getEndData() == null ? (short) 0 : getEndData().getDetail());
		_dTxnDetailDiscount.discountNumber = (getEndData() == null ? (short) 0 : getEndData().getExtra());
		_dTxnDetailDiscount.storeCode = (String) header.getValue("endData.store.storeCode");
		_dTxnDetailDiscount.tillNumber = (String) header.getValue("endData.till.tillNumber");
		// header.getValue returns Object, so the text keys are cast to String and the transaction
		// number goes through FlattenHelper.unwrapInteger.
		_dTxnDetailDiscount.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnDetailDiscount._action = header.action();
		_dTxnDetailDiscount._opaqueData = null;
		_dTxnDetailDiscount = (TxnDetailDiscountData) addToPosts(posts, _dTxnDetailDiscount);

		// A null value posts as ScaledNumber.ZERO rather than null.
		_dTxnDetailDiscount.amount = (getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue());
		// Reads the nested discount type only when each link is present; a missing discount code
		// or a missing discount type leaves the field null. The reason type and reason code below
		// follow the same rule.
		_dTxnDetailDiscount.discountCodeDiscountTypeDiscountType = (getDiscountCode() == null || getDiscountCode().getDiscountType() == null ? null : getDiscountCode().getDiscountType().getDiscountType());
		_dTxnDetailDiscount.discountCodeDiscountCode = (getDiscountCode() == null ? null : getDiscountCode().getDiscountCode());
		_dTxnDetailDiscount.discountDate = getCreationTimestamp();
		_dTxnDetailDiscount.reasonReasonTypeReasonType = (getReason() == null || getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType());
		_dTxnDetailDiscount.reasonReasonCode = (getReason() == null ? null : getReason().getReasonCode());
		_dTxnDetailDiscount.voided = getVoided();
	}

	/**
	 * Called by flatten once with before true and once with false, around flattenImpl.
	 */
	@SuppressWarnings("unused")
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
	}
	
	// ------------------------------------------------------------
	// - Implementation of Object
	// ------------------------------------------------------------
	
	public String toString() {
		// Prints the same fields as hashCode and leaves out parentLine and parentTransaction, so
		// printing a line does not print its transaction.
		return "TransLineDiscountApportioned" +
			":applyToTotal=" + getApplyToTotal() +
			":calculatedValue=" + this.getCalculatedValue() +
			":creationTimestamp=" + this.getCreationTimestamp() +
			":departmentCode=" + this.getDepartmentCode() +
			":discountCode=" + this.getDiscountCode() +
			":discountText=" + this.getDiscountText() +
			":endData=" + this.getEndData() +
			":extendedValue=" + this.getExtendedValue() +
			":includeForSavings=" + getIncludeForSavings() +
			":overrideOperator=" + this.getOverrideOperator() +
			":quantity=" + getQuantity() +
			":reason=" + this.getReason() +
			":staffDiscountTaxCode=" + this.getStaffDiscountTaxCode() +
			":staffDiscountTaxRate=" + this.getStaffDiscountTaxRate() +
			":value=" + this.getValue() +
			":valueDiscountable=" + this.getValueDiscountable() +
			":voided=" + getVoided();
	}

	/**
	 * Java serialization compares this value when reading a stored instance, so changing it makes
	 * instances written with the current value unreadable.
	 */
	private static final long serialVersionUID = 2;
	
}
