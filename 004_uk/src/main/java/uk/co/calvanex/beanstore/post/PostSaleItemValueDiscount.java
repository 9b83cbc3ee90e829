/*
 * Extends a sale-item value discount with field-by-field equality, hashing, lookup of properties
 * by name, a string form and flattening into a TxnDetailDiscountData record. All of these read the
 * inherited getters, so the file holds no discount state of its own apart from the equals guard.
 * flatten is the output path: it calls flattenImpl between two calls to flattenLinesImpl, and
 * flattenImpl reads header properties through dotted-path getValue calls. hashCode covers a subset
 * of the fields equals compares, leaving out itemLine, parentLine and parentTransaction, so
 * objects that are equal still hash alike.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.server.TxnDetailDiscountData;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

public class PostSaleItemValueDiscount extends uk.co.calvanex.beanstore.discount.PostSaleItemValueDiscount implements ITransLine, ICloneable {
	private static final long serialVersionUID = 2;
	/**
	 * Holds the object that equals is currently comparing against; it is set on entry and cleared
	 * in finally, so it is non-null only while a comparison is running.
	 */
	private Object recursive;

	public PostSaleItemValueDiscount() throws PosException {
		super();
	}

	/**
	 * Passes every argument straight to the superclass constructor and adds no checks of its own.
	 */
	public PostSaleItemValueDiscount(ICurrency currency, ITransLineSaleBase transLine, IReason reason, IDiscountCode discountCode, String text) throws PosException {
		super(currency, transLine, reason, discountCode, text);
	}

	/**
	 * Delegates to the superclass copy and only widens the declared return type to Object.
	 */
	public Object clone() {
		return super.clone();
	}

	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof PostSaleItemValueDiscount))
			return false;
		// If comparing a nested field (for example itemLine or parentLine) leads back into equals
		// with the same pair, this returns true instead of recursing again. Without it, lines that
		// refer to each other would overflow the stack.
		if (obj == recursive)
			return true;
		recursive = obj;
		// The finally block clears the guard on every exit, including each early false return and
		// any exception from a getter, so a later comparison starts clean.
		try {
			PostSaleItemValueDiscount another = (PostSaleItemValueDiscount) obj;
			if (getApplyToTotal() != another.getApplyToTotal())
				return false;
			// Each nullable property uses the same pattern: two nulls match, a single null fails,
			// and otherwise the property's own equals decides.
			if (getCalculatedValue() == null) {
				if (another.getCalculatedValue() != null)
					return false;
			} else if (!getCalculatedValue().equals(another.getCalculatedValue()))
				return false;
			if (getCreationTimestamp() == null) {
				if (another.getCreationTimestamp() != null)
					return false;
			} else if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
				return false;
			if (getDepartmentCode() == null) {
				if (another.getDepartmentCode() != null)
					return false;
			} else if (!getDepartmentCode().equals(another.getDepartmentCode()))
				return false;
			if (getDiscountCode() == null) {
				if (another.getDiscountCode() != null)
					return false;
			} else if (!getDiscountCode().equals(another.getDiscountCode()))
				return false;
			if (getDiscountText() == null) {
				if (another.getDiscountText() != null)
					return false;
			} else if (!getDiscountText().equals(another.getDiscountText()))
				return false;
			if (getEndData() == null) {
				if (another.getEndData() != null)
					return false;
			} else if (!getEndData().equals(another.getEndData()))
				return false;
			if (getExtendedValue() == null) {
				if (another.getExtendedValue() != null)
					return false;
			} else if (!getExtendedValue().equals(another.getExtendedValue()))
				return false;
			if (getIncludeForSavings() != another.getIncludeForSavings())
				return false;
			if (getItemLine() == null) {
				if (another.getItemLine() != null)
					return false;
			} else if (!getItemLine().equals(another.getItemLine()))
				return false;
			if (getLineValue() == null) {
				if (another.getLineValue() != null)
					return false;
			} else if (!getLineValue().equals(another.getLineValue()))
				return false;
			if (getOverrideOperator() == null) {
				if (another.getOverrideOperator() != null)
					return false;
			} else if (!getOverrideOperator().equals(another.getOverrideOperator()))
				return false;
			if (getParentLine() == null) {
				if (another.getParentLine() != null)
					return false;
			} else if (!getParentLine().equals(another.getParentLine()))
				return false;
			if (getParentTransaction() == null) {
				if (another.getParentTransaction() != null)
					return false;
			} else if (!getParentTransaction().equals(another.getParentTransaction()))
				return false;
			if (getQuantity() != another.getQuantity())
				return false;
			if (getReason() == null) {
				if (another.getReason() != null)
					return false;
			} else if (!getReason().equals(another.getReason()))
				return false;
			if (getStaffDiscountTaxCode() == null) {
				if (another.getStaffDiscountTaxCode() != null)
					return false;
			} else if (!getStaffDiscountTaxCode().equals(another.getStaffDiscountTaxCode()))
				return false;
			if (getStaffDiscountTaxRate() == null) {
				if (another.getStaffDiscountTaxRate() != null)
					return false;
			} else if (!getStaffDiscountTaxRate().equals(another.getStaffDiscountTaxRate()))
				return false;
			if (getSubReasonCode() == null) {
				if (another.getSubReasonCode() != null)
					return false;
			} else if (!getSubReasonCode().equals(another.getSubReasonCode()))
				return false;
			if (getValue() == null) {
				if (another.getValue() != null)
					return false;
			} else if (!getValue().equals(another.getValue()))
				return false;
			if (getValueDiscountable() == null) {
				if (another.getValueDiscountable() != null)
					return false;
			} else if (!getValueDiscountable().equals(another.getValueDiscountable()))
				return false;
			if (getVoided() != another.getVoided())
				return false;
			return true;
		} finally {
			recursive = null;
		}
	}

	/**
	 * Mixes the property hashes with XOR, so the order of the steps does not affect the result,
	 * and a null property adds nothing. Booleans add Boolean's hash (1231 for true, 1237 for
	 * false). Quantity adds Integer's hash, which is the int itself, so a quantity of 3 XORs in 3.
	 */
	public int hashCode() {
		int hash = 0;
		// Boxing here only borrows the wrapper's hashCode; the new wrapper object is not kept.
		hash ^= new Boolean(getApplyToTotal()).hashCode();
		if (getCalculatedValue() != null)
			hash ^= getCalculatedValue().hashCode();
		if (getCreationTimestamp() != null)
			hash ^= getCreationTimestamp().hashCode();
		if (getDepartmentCode() != null)
			hash ^= getDepartmentCode().hashCode();
		if (getDiscountCode() != null)
			hash ^= getDiscountCode().hashCode();
		if (getDiscountText() != null)
			hash ^= getDiscountText().hashCode();
		if (getEndData() != null)
			hash ^= getEndData().hashCode();
		if (getExtendedValue() != null)
			hash ^= getExtendedValue().hashCode();
		hash ^= new Boolean(getIncludeForSavings()).hashCode();
		if (getLineValue() != null)
			hash ^= getLineValue().hashCode();
		if (getOverrideOperator() != null)
			hash ^= getOverrideOperator().hashCode();
		hash ^= new Integer(getQuantity()).hashCode();
		if (getReason() != null)
			hash ^= getReason().hashCode();
		if (getStaffDiscountTaxCode() != null)
			hash ^= getStaffDiscountTaxCode().hashCode();
		if (getStaffDiscountTaxRate() != null)
			hash ^= getStaffDiscountTaxRate().hashCode();
		if (getSubReasonCode() != null)
			hash ^= getSubReasonCode().hashCode();
		if (getValue() != null)
			hash ^= getValue().hashCode();
		if (getValueDiscountable() != null)
			hash ^= getValueDiscountable().hashCode();
		hash ^= new Boolean(getVoided()).hashCode();
		return hash;
	}

	/**
	 * Resolves a property name, following dotted paths one segment at a time. For
	 * "reason.reasonCode" it first fetches "reason" and, if that value is an IData, asks it for
	 * "reasonCode". If the first segment's value is not an IData (including null), the whole
	 * dotted name falls through to super.getValue.
	 */
	public Object getValue(String name) {
		int i = name.indexOf('.');
		if (i >= 0) {
			Object obj = getValue(name.substring(0, i));
			if (obj instanceof IData)
				return ((IData) obj).getValue(name.substring(i + 1));
		} else {
			// Primitive getters are boxed so the method can return a single Object type; any name
			// not matched here is left to the superclass.
			if (name.equals("applyToTotal"))
				return new Boolean(getApplyToTotal());
			if (name.equals("calculatedValue"))
				return getCalculatedValue();
			if (name.equals("creationTimestamp"))
				return getCreationTimestamp();
			if (name.equals("departmentCode"))
				return getDepartmentCode();
			if (name.equals("discountCode"))
				return getDiscountCode();
			if (name.equals("discountText"))
				return getDiscountText();
			if (name.equals("endData"))
				return getEndData();
			if (name.equals("extendedValue"))
				return getExtendedValue();
			if (name.equals("includeForSavings"))
				return new Boolean(getIncludeForSavings());
			if (name.equals("itemLine"))
				return getItemLine();
			if (name.equals("lineValue"))
				return getLineValue();
			if (name.equals("overrideOperator"))
				return getOverrideOperator();
			if (name.equals("parentLine"))
				return getParentLine();
			if (name.equals("parentTransaction"))
				return getParentTransaction();
			if (name.equals("quantity"))
				return new Integer(getQuantity());
			if (name.equals("reason"))
				return getReason();
			if (name.equals("staffDiscountTaxCode"))
				return getStaffDiscountTaxCode();
			if (name.equals("staffDiscountTaxRate"))
				return getStaffDiscountTaxRate();
			if (name.equals("subReasonCode"))
				return getSubReasonCode();
			if (name.equals("value"))
				return getValue();
			if (name.equals("valueDiscountable"))
				return getValueDiscountable();
			if (name.equals("voided"))
				return new Boolean(getVoided());
		}
		return super.getValue(name);
	}

	/**
	 * The discount's own record is added between a pre-call and a post-call of flattenLinesImpl.
	 * Because that method's body is empty, the two calls add nothing to posts, and the output is
	 * the single record from flattenImpl.
	 */
	public void flatten(Vector posts, ITransaction header, IData root) {
		flattenLinesImpl(posts, header, root, true);
		flattenImpl(posts, header, root);
		flattenLinesImpl(posts, header, root, false);
	}

	/**
	 * Builds one TxnDetailDiscountData. The fields written before addToPosts are the ones passed
	 * into that call. The remaining values are written onto whatever object addToPosts returns, so
	 * they land on the record that is actually kept in posts.
	 */
	private void flattenImpl(Vector posts, final ITransaction header, final IData root) {
		TxnDetailDiscountData _dTxnDetailDiscount = new TxnDetailDiscountData();
		// Store, company, till and transaction number come from the header through dotted paths.
		// These depend on the header resolving "endData.store..." and similar names through its
		// own getValue.
		_dTxnDetailDiscount.companyCode = (String) header.getValue("endData.store.companyCode");
		// A missing endData gives 0 for both detailNumber and discountNumber rather than failing.
		// When endData is present, they take its detail and extra values.
		_dTxnDetailDiscount.detailNumber = getEndData() == null ? 0 : getEndData().getDetail();
		_dTxnDetailDiscount.discountNumber = getEndData() == null ? 0 : getEndData().getExtra();
		_dTxnDetailDiscount.storeCode = (String) header.getValue("endData.store.storeCode");
		_dTxnDetailDiscount.tillNumber = (String) header.getValue("endData.till.tillNumber");
		// FlattenHelper.unwrapInteger converts the header's boxed transaction number into the
		// record's numeric field.
		_dTxnDetailDiscount.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnDetailDiscount._action = header.action();
		_dTxnDetailDiscount._opaqueData = null;
		// The result replaces the local reference, so every assignment below goes to the returned
		// record, not necessarily the one built above.
		_dTxnDetailDiscount = (TxnDetailDiscountData) addToPosts(posts, _dTxnDetailDiscount);
		_dTxnDetailDiscount.SDTaxCode = getStaffDiscountTaxCode();
		_dTxnDetailDiscount.SDTaxRate = getStaffDiscountTaxRate();
		// A null value is posted as ScaledNumber.ZERO rather than null, so the record always
		// carries an amount.
		_dTxnDetailDiscount.amount = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		// Set to true for every record this method builds, whatever the discount's state.
		_dTxnDetailDiscount.canBeRecalled = true;
		// The type is null if either the discount code or its discount type is null. The
		// short-circuit stops getDiscountType being called on a null code.
		_dTxnDetailDiscount.discountCodeDiscountTypeDiscountType = getDiscountCode() == null || getDiscountCode().getDiscountType() == null ? null : getDiscountCode().getDiscountType().getDiscountType();
		_dTxnDetailDiscount.discountCodeDiscountCode = getDiscountCode() == null ? null : getDiscountCode().getDiscountCode();
		_dTxnDetailDiscount.discountDate = getCreationTimestamp();
		_dTxnDetailDiscount.discountText = getDiscountText();
		_dTxnDetailDiscount.quantity = getQuantity();
		// The same null-guard pattern as the discount code: the reason type is null when the
		// reason or its type is missing.
		_dTxnDetailDiscount.reasonReasonTypeReasonType = getReason() == null || getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType();
		_dTxnDetailDiscount.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
		_dTxnDetailDiscount.voided = getVoided();
	}

	/**
	 * Takes a before flag so one method can serve both the pre-call and the post-call from
	 * flatten. The body is empty, so it has no effect on posts.
	 */
	private void flattenLinesImpl(Vector posts, final ITransaction header, final IData root, boolean before) {
	}

	/**
	 * Lists the same properties as hashCode, leaving out itemLine, parentLine and
	 * parentTransaction. Each value is printed through string concatenation, so a null shows as
	 * "null".
	 */
	public String toString() {
		return "PostSaleItemValueDiscount:applyToTotal=" + getApplyToTotal() + ":calculatedValue=" + getCalculatedValue() + ":creationTimestamp=" + getCreationTimestamp() + ":departmentCode=" + getDepartmentCode() + ":discountCode=" + getDiscountCode() + ":discountText=" + getDiscountText() + ":endData=" + getEndData() + ":extendedValue=" + getExtendedValue() + ":includeForSavings=" + getIncludeForSavings() + ":lineValue=" + getLineValue() + ":overrideOperator=" + getOverrideOperator() + ":quantity=" + getQuantity() + ":reason=" + getReason() + ":staffDiscountTaxCode=" + getStaffDiscountTaxCode() + ":staffDiscountTaxRate=" + getStaffDiscountTaxRate() + ":subReasonCode=" + getSubReasonCode() + ":value=" + getValue() + ":valueDiscountable=" + getValueDiscountable() + ":voided=" + getVoided();
	}
}
