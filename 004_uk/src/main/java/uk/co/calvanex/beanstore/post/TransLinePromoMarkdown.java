/*
 * A promotional markdown transaction line that adds a promotion user type to the base promo
 * markdown line and gives the line a field-by-field identity. It exposes its properties by name,
 * including dotted paths into nested data. When a transaction is flattened for posting, it writes
 * one discount record: key fields from the transaction header go in before the record is
 * registered, and the discount's own values are written after. The `recursive` field is state held
 * on the instance for the duration of a single `equals` call.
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

/**
 * Unchecked warnings are suppressed across the class because it works with raw `Vector` instances
 * in `flatten`.
 */
@SuppressWarnings("unchecked")
public class TransLinePromoMarkdown 
	extends uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoMarkdown
	implements	ITransLine, ICloneable {
	private	static final long serialVersionUID=2L;

	// guards equals() against infinite recursion through cyclic references
	private Object recursive;

	public TransLinePromoMarkdown() throws PosException {
		super();
	}

	/**
	 * Passes the discount value, discount code, reason and display text straight to the base
	 * line's constructor; the promotion user type starts as null either way.
	 */
	public TransLinePromoMarkdown(IValue value, IDiscountCode discountCode, IReason reason,
			String discountText) throws PosException {
		super(value, discountCode, reason, discountText);
	}

	/**
	 * Delegates entirely to the base clone; no field declared here needs separate copying in this
	 * method.
	 */
	public Object clone() {
		return super.clone();
	}

	public boolean equals(Object obj) {
		if(obj == this) { return true; }
		if(!(obj instanceof TransLinePromoMarkdown)) {return false;}
		// The object being compared is recorded before any fields are compared. If a nested
		// comparison reaches back to this line with the same object, it returns true rather than
		// looping. The `finally` block clears the marker so the next call starts fresh, even when
		// a comparison throws.
		if(obj == recursive) { return true; } else {recursive = obj;}

		try {
			TransLinePromoMarkdown other = (TransLinePromoMarkdown)obj;
			// Primitive properties are compared with `!=`. Object properties use a null-safe
			// pattern: both null counts as equal, one null does not, and otherwise the comparison
			// is delegated to that object's own `equals`.
			if(getApplyToTotal() != other.getApplyToTotal()) {return false;}
			if(getCalculatedValue() == null) {
				if(other.getCalculatedValue() != null) {return false;}
			} else if(!getCalculatedValue().equals(other.getCalculatedValue())) {return false;}
			if(getCreationTimestamp() == null) {
				if(other.getCreationTimestamp() != null) {return false;}
			} else if(!getCreationTimestamp().equals(other.getCreationTimestamp())) {return false;}
			if(getDepartmentCode() == null) {
				if(other.getDepartmentCode() != null) {return false;}
			} else if(!getDepartmentCode().equals(other.getDepartmentCode())) {return false;}
			if(getDiscountCode() == null) {
				if(other.getDiscountCode() != null) { return false;}
			} else if(!getDiscountCode().equals(other.getDiscountCode())) {return false;}
			if(getDiscountText() == null) {
				if(other.getDiscountText() != null) {return false;}
			} else if(!getDiscountText().equals(other.getDiscountText())) {return false;}
			if(getDisplayParent() == null) {
				if(other.getDisplayParent() != null) {return false;}
			} else if(!getDisplayParent().equals(other.getDisplayParent())) {return false;}
			if(getEndData() == null) {
				if(other.getEndData() != null) {return false;}
			} else if(!getEndData().equals(other.getEndData())) {return false;}
			if(getExtendedValue() == null) {
				if(other.getExtendedValue() != null) {return false;}
			} else if(!getExtendedValue().equals(other.getExtendedValue())) {return false;}
			if(getIncludeForSavings() != other.getIncludeForSavings()) {return false;}
			if(getOverrideOperator() == null) {
				if(other.getOverrideOperator() != null) {return false;}
			} else if(!getOverrideOperator().equals(other.getOverrideOperator())) {return false;}
			// Parent line, parent transaction and trigger line take part in equality here. These
			// are the references that can lead back to this line, which is what `recursive`
			// protects against.
			if(getParentLine() == null) {
				if(other.getParentLine() != null) {return false;}
			} else if(!getParentLine().equals(other.getParentLine())) {return false;}
			if(getParentTransaction() == null) {
				if(other.getParentTransaction() != null) {return false;}
			} else if(!getParentTransaction().equals(other.getParentTransaction())) {return false;}
			if(getPromUserType() == null) {
				if(other.getPromUserType() != null) {return false;}
			} else if(!getPromUserType().equals(other.getPromUserType())) {return false;}
			if(getPromotionCode() == null) {
				if(other.getPromotionCode() != null) {return false;}
			} else if(!getPromotionCode().equals(other.getPromotionCode())) {return false;}
			if(getQuantity() != other.getQuantity()) {return false;}
			if(getReason() == null) {
				if(other.getReason() != null) {return false;}
			} else if(!getReason().equals(other.getReason())) {return false;}
			if(getReasonType() == null) {
				if(other.getReasonType() != null) {return false;}
			} else if(!getReasonType().equals(other.getReasonType())) {return false;}
			if(getSelectable() != other.getSelectable()) {return false;}
			if(getStaffDiscountTaxCode() == null) {
				if(other.getStaffDiscountTaxCode() != null) {return false;}
			} else if(!getStaffDiscountTaxCode().equals(other.getStaffDiscountTaxCode())) {return false;}
			if(getStaffDiscountTaxRate() == null) {
				if(other.getStaffDiscountTaxRate() != null) {return false;}
			} else if(!getStaffDiscountTaxRate().equals(other.getStaffDiscountTaxRate())) {return false;}
			if(getTriggerLine() == null) {
				if(other.getTriggerLine() != null) {return false;}
			} else if(!getTriggerLine().equals(other.getTriggerLine())) {return false;}
			if(getValue() == null) {
				if(other.getValue() != null) {return false;}
			} else if(!getValue().equals(other.getValue())) {return false;}
			if(getValueDiscountable() == null) {
				if(other.getValueDiscountable() != null) {return false;}
			} else if(!getValueDiscountable().equals(other.getValueDiscountable())) {return false;}
			if(getVoidable() != other.getVoidable()) {return false;}
			if(getVoided() != other.getVoided()) {return false;}
			return true;
		} finally {
			recursive = null;
		}
	}

	/**
	 * Combines property hashes with XOR, and null properties contribute nothing. Parent line,
	 * parent transaction and trigger line are left out, so two lines that `equals` accepts still
	 * produce the same hash. Because XOR is order-independent, swapping two equal-hashing values
	 * between properties leaves the result unchanged.
	 */
	public int hashCode() {
		int value = 0;
		// A `Boolean` hashes to 1231 for true and 1237 for false, so every boolean property always
		// changes the result.
		value ^= new Boolean(getApplyToTotal()).hashCode();
		if(getCalculatedValue() != null) { value ^= getCalculatedValue().hashCode(); }
		if(getCreationTimestamp() != null) { value ^= getCreationTimestamp().hashCode(); }
		if(getDepartmentCode() != null) { value ^= getDepartmentCode().hashCode(); }
		if(getDiscountCode() != null) { value ^= getDiscountCode().hashCode(); }
		if(getDiscountText() != null) { value ^= getDiscountText().hashCode(); }
		if(getDisplayParent() != null) { value ^= getDisplayParent().hashCode(); }
		if(getEndData() != null) { value ^= getEndData().hashCode(); }
		if(getExtendedValue() != null) { value ^= getExtendedValue().hashCode(); }
		value ^= new Boolean(getIncludeForSavings()).hashCode();
		if(getOverrideOperator() != null) { value ^= getOverrideOperator().hashCode(); }
		if(getPromUserType() != null) { value ^= getPromUserType().hashCode(); }
		if(getPromotionCode() != null) { value ^= getPromotionCode().hashCode(); }
		// An `Integer` hashes to its own value, so a quantity of 3 XORs in exactly 3.
		value ^= new Integer(getQuantity()).hashCode();
		if(getReason() != null) { value ^= getReason().hashCode(); }
		if(getReasonType() != null) { value ^= getReasonType().hashCode(); }
		value ^= new Boolean(getSelectable()).hashCode();
		if(getStaffDiscountTaxCode() != null) { value ^= getStaffDiscountTaxCode().hashCode(); }
		if(getStaffDiscountTaxRate() != null) { value ^= getStaffDiscountTaxRate().hashCode(); }
		if(getValue() != null) { value ^= getValue().hashCode(); }
		if(getValueDiscountable() != null) { value ^= getValueDiscountable().hashCode(); }
		value ^= new Boolean(getVoidable()).hashCode();
		value ^= new Boolean(getVoided()).hashCode();
		return value;
	}


	/**
	 * Resolves a property by name, following dotted paths one segment at a time. For example,
	 * `endData.store.companyCode` first fetches `endData`. If that result is `IData`, the rest of
	 * the path, `store.companyCode`, is resolved on it. If the first segment does not yield
	 * `IData` (including when it is null), the whole dotted key is handed to the base class
	 * instead.
	 */
	public Object getValue(String key) {
		int dotloc = key.indexOf('.');
		if(dotloc >= 0) {
			Object x = getValue(key.substring(0, dotloc));
			if(x instanceof IData) {
				return ((IData)x).getValue(key.substring(dotloc + 1));
			}
			return super.getValue(key);
		}
		// Primitive properties are returned boxed. A name not matched below falls through to the
		// base class's lookup.
		if(key.equals("applyToTotal")) { return new Boolean(getApplyToTotal()); }
		if(key.equals("calculatedValue")) { return getCalculatedValue(); }
		if(key.equals("creationTimestamp")) { return getCreationTimestamp(); }
		if(key.equals("departmentCode")) { return getDepartmentCode(); }
		if(key.equals("discountCode")) { return getDiscountCode(); }
		if(key.equals("discountText")) { return getDiscountText(); }
		if(key.equals("displayParent")) { return getDisplayParent(); }
		if(key.equals("endData")) { return getEndData(); }
		if(key.equals("extendedValue")) { return getExtendedValue(); }
		if(key.equals("includeForSavings")) { return new Boolean(getIncludeForSavings()); }
		if(key.equals("overrideOperator")) { return getOverrideOperator(); }
		if(key.equals("parentLine")) { return getParentLine(); }
		if(key.equals("parentTransaction")) { return getParentTransaction(); }
		if(key.equals("promUserType")) { return getPromUserType(); }
		if(key.equals("promotionCode")) { return getPromotionCode(); }
		if(key.equals("quantity")) { return new Integer(getQuantity()); }
		if(key.equals("reason")) { return getReason(); }
		if(key.equals("reasonType")) { return getReasonType(); }
		if(key.equals("selectable")) { return new Boolean(getSelectable()); }
		if(key.equals("staffDiscountTaxCode")) { return getStaffDiscountTaxCode(); }
		if(key.equals("staffDiscountTaxRate")) { return getStaffDiscountTaxRate(); }
		if(key.equals("triggerLine")) { return getTriggerLine(); }
		if(key.equals("value")) { return getValue(); }
		if(key.equals("valueDiscountable")) { return getValueDiscountable(); }
		if(key.equals("voidable")) { return new Boolean(getVoidable()); }
		if(key.equals("voided")) { return new Boolean(getVoided()); }
		return super.getValue(key);
	}

	/**
	 * Runs the per-line hook, then this line's own record, then the hook again with `before`
	 * false. Since `flattenLinesImpl` has an empty body, `flattenImpl` supplies the only posting.
	 */
	public void flatten(Vector posts, ITransaction header, IData root) {
		flattenLinesImpl(posts, header, root, true);
		flattenImpl(posts, header, root);
		flattenLinesImpl(posts, header, root, false);
	}

	/**
	 * Builds one discount record from the header's dotted-path values and this line's data. A null
	 * `endData` makes the discount, display and trigger detail numbers all 0.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root) {
		TxnDiscountData _dTxnDiscount = new TxnDiscountData();
		_dTxnDiscount.companyCode = (String)header.getValue("endData.store.companyCode");
		_dTxnDiscount.discountNumber = getEndData()==null? (short)0 :getEndData().getDetail();
		_dTxnDiscount.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnDiscount.tillNumber = (String)header.getValue("endData.till.tillNumber");
		// The header returns the transaction number as an object; `FlattenHelper` converts it to
		// the record's numeric field.
		_dTxnDiscount.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnDiscount._action = header.action();
		_dTxnDiscount._opaqueData = null;
		// Only the identifying fields and the header action are set before `addToPosts`. Every
		// field assigned afterwards goes onto the record that `addToPosts` returns, which is why
		// the cast result replaces the local variable.
		_dTxnDiscount = (TxnDiscountData)addToPosts(posts, _dTxnDiscount);
		// A missing value posts as `ScaledNumber.ZERO` rather than null.
		_dTxnDiscount.amount = getValue()==null? ScaledNumber.ZERO :getValue().scaledNumberValue();
		// Stays null unless both the discount code and its discount type are present.
		_dTxnDiscount.discountCodeDiscountTypeDiscountType = (getDiscountCode()==null || getDiscountCode().getDiscountType()==null)? null :getDiscountCode().getDiscountType().getDiscountType();
		// The discount code field is a fixed literal, independent of `getDiscountCode()`.
		_dTxnDiscount.discountCodeDiscountCode = "5";
		_dTxnDiscount.discountDateTime = getCreationTimestamp();
		_dTxnDiscount.displayDetailNumber = getEndData()==null? (short)0 :getEndData().getDisplayDetailNumber();
		_dTxnDiscount.promUserType = getPromUserType();
		_dTxnDiscount.promotionCode = getPromotionCode();
		_dTxnDiscount.reasonReasonTypeReasonType = getReasonType();
		_dTxnDiscount.triggerDetailNumber = getEndData()==null? (short)0 :getEndData().getTriggerDetailNumber();
		_dTxnDiscount.voided = getVoided();
	}

	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
	}

	/**
	 * Sent with each discount posting and included in `equals`, `hashCode`, `getValue` and
	 * `toString`.
	 */
	protected String promUserType = null;
	public String getPromUserType() {
		return promUserType;
	}

	/**
	 * Captures the old value before overwriting it, so listeners receive both. The change event is
	 * built only when listeners are registered.
	 */
	public void setPromUserType(String promUserType) {
		String _oldValue = this.promUserType;
		this.promUserType = promUserType;
		if(hasListeners()) {
			firePropertyChange("promUserType", _oldValue, promUserType);
		}

	}

	/**
	 * Lists properties in the same order as `equals`. Parent line, parent transaction and trigger
	 * line are not included; each remaining value is appended using its own string form, so nulls
	 * print as `null`.
	 */
	public String toString() {
		return "TransLinePromoMarkdown" 
			+ ":applyToTotal=" + getApplyToTotal() 
			+ ":calculatedValue=" + getCalculatedValue() 
			+ ":creationTimestamp=" + getCreationTimestamp() 
			+ ":departmentCode=" + getDepartmentCode() 
			+ ":discountCode=" + getDiscountCode() 
			+ ":discountText=" + getDiscountText() 
			+ ":displayParent=" + getDisplayParent() 
			+ ":endData=" + getEndData() 
			+ ":extendedValue=" + getExtendedValue() 
			+ ":includeForSavings=" + getIncludeForSavings() 
			+ ":overrideOperator=" + getOverrideOperator() 
			+ ":promUserType=" + getPromUserType() 
			+ ":promotionCode=" + getPromotionCode() 
			+ ":quantity=" + getQuantity() 
			+ ":reason=" + getReason() 
			+ ":reasonType=" + getReasonType() 
			+ ":selectable=" + getSelectable() 
			+ ":staffDiscountTaxCode=" + getStaffDiscountTaxCode() 
			+ ":staffDiscountTaxRate=" + getStaffDiscountTaxRate() 
			+ ":value=" + getValue() 
			+ ":valueDiscountable=" + getValueDiscountable() 
			+ ":voidable=" + getVoidable() 
			+ ":voided=" + getVoided()
		;
	}


}
