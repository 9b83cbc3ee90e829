/*
 * Represents a promotion-bundle discount line of a sale transaction, adding a promUserType
 * property to the inherited line and writing the line out as a discount record. Equality, hashing
 * and the printed form are all built from the same getter values, with a field-by-field null check
 * on each. getValue resolves a property by name, follows dotted paths into nested IData values and
 * defers unknown names to the superclass. flatten uses header values looked up by path, such as
 * store, till and transaction number, to key one TxnDiscountData record, which it adds to the
 * posts vector and then fills from this line.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;
import uk.co.calvanex.beanstore.server.TxnDiscountData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

public class TransLinePromoBundle extends uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoBundle implements ITransLine, ICloneable {
	private static final long serialVersionUID = 2L;

	/**
	 * Stays null until setPromUserType is called; it takes part in equals, hashCode, toString and
	 * getValue and is copied into the discount record as promUserType.
	 */
	protected String promUserType = null;

	public TransLinePromoBundle() throws PosException {
		super();
	}

	public TransLinePromoBundle(IValue value, IDiscountCode discountCode, IReason reason, String text) throws PosException {
		super(value, discountCode, reason, text);
	}

	public Object clone() {
		return super.clone();
	}

	// Object currently being compared; stops endless recursion through cyclic references in equals
	private Object recursive;
	public boolean equals(Object obj) {
		if(obj == this) return true;
		if(!(obj instanceof TransLinePromoBundle)) return false;
		// Reached when a nested comparison, for example through parentLine or parentTransaction,
		// comes back to the object already being compared; answering true here ends the cycle
		// instead of recursing until the stack overflows.
		if(obj == recursive) return true;
		recursive = obj;
		try {
			TransLinePromoBundle another = (TransLinePromoBundle)obj;
			// Primitive properties are compared with != and object properties with a null-safe
			// equals, so two lines whose property is null on both sides still match.
			if(getApplyToTotal() != another.getApplyToTotal()) return false;
			if(getCalculatedValue() == null) { if(another.getCalculatedValue() != null) return false; }
			else if(!getCalculatedValue().equals(another.getCalculatedValue())) return false;
			if(getCreationTimestamp() == null) { if(another.getCreationTimestamp() != null) return false; }
			else if(!getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
			if(getDepartmentCode() == null) { if(another.getDepartmentCode() != null) return false; }
			else if(!getDepartmentCode().equals(another.getDepartmentCode())) return false;
			if(getDiscountCode() == null) { if(another.getDiscountCode() != null) return false; }
			else if(!getDiscountCode().equals(another.getDiscountCode())) return false;
			if(getDiscountText() == null) { if(another.getDiscountText() != null) return false; }
			else if(!getDiscountText().equals(another.getDiscountText())) return false;
			if(getDisplayParent() == null) { if(another.getDisplayParent() != null) return false; }
			else if(!getDisplayParent().equals(another.getDisplayParent())) return false;
			if(getEndData() == null) { if(another.getEndData() != null) return false; }
			else if(!getEndData().equals(another.getEndData())) return false;
			if(getExtendedValue() == null) { if(another.getExtendedValue() != null) return false; }
			else if(!getExtendedValue().equals(another.getExtendedValue())) return false;
			if(getIncludeForSavings() != another.getIncludeForSavings()) return false;
			if(getOverrideOperator() == null) { if(another.getOverrideOperator() != null) return false; }
			else if(!getOverrideOperator().equals(another.getOverrideOperator())) return false;
			if(getParentLine() == null) { if(another.getParentLine() != null) return false; }
			else if(!getParentLine().equals(another.getParentLine())) return false;
			if(getParentTransaction() == null) { if(another.getParentTransaction() != null) return false; }
			else if(!getParentTransaction().equals(another.getParentTransaction())) return false;
			if(getPromUserType() == null) { if(another.getPromUserType() != null) return false; }
			else if(!getPromUserType().equals(another.getPromUserType())) return false;
			if(getPromotionCode() == null) { if(another.getPromotionCode() != null) return false; }
			else if(!getPromotionCode().equals(another.getPromotionCode())) return false;
			if(getQuantity() != another.getQuantity()) return false;
			if(getReason() == null) { if(another.getReason() != null) return false; }
			else if(!getReason().equals(another.getReason())) return false;
			if(getReasonType() == null) { if(another.getReasonType() != null) return false; }
			else if(!getReasonType().equals(another.getReasonType())) return false;
			if(getSelectable() != another.getSelectable()) return false;
			if(getStaffDiscountTaxCode() == null) { if(another.getStaffDiscountTaxCode() != null) return false; }
			else if(!getStaffDiscountTaxCode().equals(another.getStaffDiscountTaxCode())) return false;
			if(getStaffDiscountTaxRate() == null) { if(another.getStaffDiscountTaxRate() != null) return false; }
			else if(!getStaffDiscountTaxRate().equals(another.getStaffDiscountTaxRate())) return false;
			if(getTriggerLine() == null) { if(another.getTriggerLine() != null) return false; }
			else if(!getTriggerLine().equals(another.getTriggerLine())) return false;
			if(getValue() == null) { if(another.getValue() != null) return false; }
			else if(!getValue().equals(another.getValue())) return false;
			if(getValueDiscountable() == null) { if(another.getValueDiscountable() != null) return false; }
			else if(!getValueDiscountable().equals(another.getValueDiscountable())) return false;
			if(getVoidable() != another.getVoidable()) return false;
			if(getVoided() != another.getVoided()) return false;
			return true;
		}
		finally {
			// Clearing the guard in finally, even when an early return false or an exception
			// leaves the block, keeps a later, unrelated comparison with the same object from
			// being wrongly answered true.
			recursive = null;
		}
	}

	/**
	 * XORs the hashes of the same properties equals compares, except parentLine, parentTransaction
	 * and triggerLine; because equals checks a superset of these, equal lines still get equal
	 * hashes.
	 */
	public int hashCode() {
		int hash = 0;
		// Boolean hashes are 1231 for true and 1237 for false, so equal values cancel under XOR:
		// with applyToTotal and voided both true, 1231 ^ 1231 contributes 0.
		hash = hash ^ (new Boolean(getApplyToTotal())).hashCode();
		if(getCalculatedValue() != null) hash = hash ^ getCalculatedValue().hashCode();
		if(getCreationTimestamp() != null) hash = hash ^ getCreationTimestamp().hashCode();
		if(getDepartmentCode() != null) hash = hash ^ getDepartmentCode().hashCode();
		if(getDiscountCode() != null) hash = hash ^ getDiscountCode().hashCode();
		if(getDiscountText() != null) hash = hash ^ getDiscountText().hashCode();
		if(getDisplayParent() != null) hash = hash ^ getDisplayParent().hashCode();
		if(getEndData() != null) hash = hash ^ getEndData().hashCode();
		if(getExtendedValue() != null) hash = hash ^ getExtendedValue().hashCode();
		hash = hash ^ (new Boolean(getIncludeForSavings())).hashCode();
		if(getOverrideOperator() != null) hash = hash ^ getOverrideOperator().hashCode();
		if(getPromUserType() != null) hash = hash ^ getPromUserType().hashCode();
		if(getPromotionCode() != null) hash = hash ^ getPromotionCode().hashCode();
		hash = hash ^ (new Integer(getQuantity())).hashCode();
		if(getReason() != null) hash = hash ^ getReason().hashCode();
		if(getReasonType() != null) hash = hash ^ getReasonType().hashCode();
		hash = hash ^ (new Boolean(getSelectable())).hashCode();
		if(getStaffDiscountTaxCode() != null) hash = hash ^ getStaffDiscountTaxCode().hashCode();
		if(getStaffDiscountTaxRate() != null) hash = hash ^ getStaffDiscountTaxRate().hashCode();
		if(getValue() != null) hash = hash ^ getValue().hashCode();
		if(getValueDiscountable() != null) hash = hash ^ getValueDiscountable().hashCode();
		hash = hash ^ (new Boolean(getVoidable())).hashCode();
		hash = hash ^ (new Boolean(getVoided())).hashCode();
		return hash;
	}

	/**
	 * A dotted name is split at its first dot and resolved one segment at a time:
	 * "endData.store.companyCode" fetches endData here, then asks it for "store.companyCode". If
	 * the first segment is not an IData, or a simple name is not listed below, the full name goes
	 * to super.getValue. A null name throws NullPointerException at indexOf.
	 */
	public Object getValue(String name) {
		int i = name.indexOf('.');
		if(i >= 0) {
			Object obj = getValue(name.substring(0, i));
			if(obj instanceof IData) return ((IData)obj).getValue(name.substring(i + 1));
		}
		else {
			// Primitive properties are boxed so that every result can be returned as an Object.
			if(name.equals("applyToTotal")) return new Boolean(getApplyToTotal());
			else if(name.equals("calculatedValue")) return getCalculatedValue();
			else if(name.equals("creationTimestamp")) return getCreationTimestamp();
			else if(name.equals("departmentCode")) return getDepartmentCode();
			else if(name.equals("discountCode")) return getDiscountCode();
			else if(name.equals("discountText")) return getDiscountText();
			else if(name.equals("displayParent")) return getDisplayParent();
			else if(name.equals("endData")) return getEndData();
			else if(name.equals("extendedValue")) return getExtendedValue();
			else if(name.equals("includeForSavings")) return new Boolean(getIncludeForSavings());
			else if(name.equals("overrideOperator")) return getOverrideOperator();
			else if(name.equals("parentLine")) return getParentLine();
			else if(name.equals("parentTransaction")) return getParentTransaction();
			else if(name.equals("promUserType")) return getPromUserType();
			else if(name.equals("promotionCode")) return getPromotionCode();
			else if(name.equals("quantity")) return new Integer(getQuantity());
			else if(name.equals("reason")) return getReason();
			else if(name.equals("reasonType")) return getReasonType();
			else if(name.equals("selectable")) return new Boolean(getSelectable());
			else if(name.equals("staffDiscountTaxCode")) return getStaffDiscountTaxCode();
			else if(name.equals("staffDiscountTaxRate")) return getStaffDiscountTaxRate();
			else if(name.equals("triggerLine")) return getTriggerLine();
			else if(name.equals("value")) return getValue();
			else if(name.equals("valueDiscountable")) return getValueDiscountable();
			else if(name.equals("voidable")) return new Boolean(getVoidable());
			else if(name.equals("voided")) return new Boolean(getVoided());
		}
		return super.getValue(name);
	}

	/**
	 * The discount record is written between the two flattenLinesImpl calls, and the boolean tells
	 * each call which side of that record it runs on.
	 */
	public void flatten(Vector posts, ITransaction header, IData root) {
		flattenLinesImpl(posts, header, root, true);
		flattenImpl(posts, header, root);
		flattenLinesImpl(posts, header, root, false);
	}

	private void flattenImpl(Vector posts, ITransaction header, IData root) {
		TxnDiscountData _dTxnDiscount = new TxnDiscountData();
		// These header lookups use the dotted-path form of getValue, so each one walks the
		// header's endData down to the store, till or transaction value.
		_dTxnDiscount.companyCode = (String)header.getValue("endData.store.companyCode");
		// When endData is null, discountNumber, displayDetailNumber and triggerDetailNumber all
		// fall back to 0.
		_dTxnDiscount.discountNumber = getEndData() == null ? (short)0 : getEndData().getDetail();
		_dTxnDiscount.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnDiscount.tillNumber = (String)header.getValue("endData.till.tillNumber");
		_dTxnDiscount.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnDiscount._action = header.action();
		_dTxnDiscount._opaqueData = null;
		// The result of addToPosts replaces the local reference, so every field set below lands on
		// the record it returns; the key fields above are filled first because they go in before
		// that call.
		_dTxnDiscount = (TxnDiscountData)addToPosts(posts, _dTxnDiscount);
		// A missing value is written as ScaledNumber.ZERO rather than left null.
		_dTxnDiscount.amount = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		// Null unless both the discount code and its discount type are present; either one missing
		// gives null instead of a NullPointerException.
		_dTxnDiscount.discountCodeDiscountTypeDiscountType = getDiscountCode() == null || getDiscountCode().getDiscountType() == null ? null : getDiscountCode().getDiscountType().getDiscountType();
		// This field is given a fixed string rather than a value read from the line or the header.
		_dTxnDiscount.discountCodeDiscountCode = "6";
		_dTxnDiscount.discountDateTime = getCreationTimestamp();
		_dTxnDiscount.displayDetailNumber = getEndData() == null ? (short)0 : getEndData().getDisplayDetailNumber();
		_dTxnDiscount.promUserType = getPromUserType();
		_dTxnDiscount.promotionCode = getPromotionCode();
		_dTxnDiscount.reasonReasonTypeReasonType = getReasonType();
		// As with the other detail numbers, the trigger detail number comes from endData, so a
		// line with no endData is posted with 0.
		_dTxnDiscount.triggerDetailNumber = getEndData() == null ? (short)0 : getEndData().getTriggerDetailNumber();
		// The voided flag is copied as it stands, so voided lines are still posted, carrying the
		// flag.
		_dTxnDiscount.voided = getVoided();
	}

	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
	}

	public String getPromUserType() {
		return promUserType;
	}

	/**
	 * The old value is captured before the field is overwritten so the change event carries both
	 * values; the event is built and fired only when hasListeners reports a listener.
	 */
	public void setPromUserType(String value) {
		String _oldValue = promUserType;
		promUserType = value;
		if(hasListeners()) {
			firePropertyChange("promUserType", _oldValue, value);
		}
	}

	/**
	 * Prints the same properties that hashCode uses; unlike equals and getValue, it leaves out
	 * parentLine, parentTransaction and triggerLine.
	 */
	public String toString() {
		return "TransLinePromoBundle" +
			":applyToTotal=" + getApplyToTotal() +
			":calculatedValue=" + getCalculatedValue() +
			":creationTimestamp=" + getCreationTimestamp() +
			":departmentCode=" + getDepartmentCode() +
			":discountCode=" + getDiscountCode() +
			":discountText=" + getDiscountText() +
			":displayParent=" + getDisplayParent() +
			":endData=" + getEndData() +
			":extendedValue=" + getExtendedValue() +
			":includeForSavings=" + getIncludeForSavings() +
			":overrideOperator=" + getOverrideOperator() +
			":promUserType=" + getPromUserType() +
			":promotionCode=" + getPromotionCode() +
			":quantity=" + getQuantity() +
			":reason=" + getReason() +
			":reasonType=" + getReasonType() +
			":selectable=" + getSelectable() +
			":staffDiscountTaxCode=" + getStaffDiscountTaxCode() +
			":staffDiscountTaxRate=" + getStaffDiscountTaxRate() +
			":value=" + getValue() +
			":valueDiscountable=" + getValueDiscountable() +
			":voidable=" + getVoidable() +
			":voided=" + getVoided();
	}
}
