/*
 * Subclass of the discount-package mobile contract line that adds transaction-line behaviour:
 * value equality, hashing, lookup of properties by dotted path, posting as a detail discount
 * record, and a text dump. equals compares every listed property, including the parent line and
 * transaction, and uses the recursive field to stop loops through linked objects. hashCode and
 * toString use the same properties minus the item line and the two parent links. getValue(path)
 * resolves one path segment at a time, hands nested segments to IData values, and sends unknown
 * names to the superclass. flatten builds one TxnDetailDiscountData record from header keys and
 * this line's values.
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

/**
 * The simple name matches the superclass, so the superclass has to be written with its full
 * package name; this class adds the ITransLine and ICloneable contracts on top of it.
 */
public class ItemMobileContract extends uk.co.calvanex.beanstore.discount.ItemMobileContract implements ITransLine, ICloneable {
	
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 2L;

	// Object currently being compared in equals, to stop endless recursion through parent/child links
	private Object recursive;

	public ItemMobileContract() throws PosException {
		super();
	}

	/**
	 * Every argument goes straight to the superclass constructor; this class keeps no state of its
	 * own apart from the recursion guard.
	 */
	public ItemMobileContract(ICurrency currency, ITransLineSaleBase itemLine, IReason reason, IDiscountCode discountCode,
			String discountText, String discountTypeDiscountType) throws PosException {
		super(currency, itemLine, reason, discountCode, discountText, discountTypeDiscountType);
	}
	
	/**
	 * Returns whatever the superclass copy produces; nothing in this class is adjusted on the
	 * result.
	 */
	public Object clone() {
		return super.clone();
	}

	/**
	 * Checks run in this order: identity, type, re-entry guard, then one property at a time,
	 * returning false at the first mismatch. Reference properties treat two nulls as equal, and
	 * null as unequal to any non-null value; primitives are compared with != directly.
	 */
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof ItemMobileContract)) {
			return false;
		}
		// When comparing the parent line or transaction leads back into this same comparison with
		// the same object, the pair is treated as equal instead of recursing again. For example,
		// a.equals(b) reaches b through a parent link, and a.equals(b) is called once more: the
		// guard returns true.
		if (obj == recursive) {
			return true;
		}
		// The guard is set before any property is compared, because the parentLine and
		// parentTransaction comparisons below are where a loop can come back here.
		recursive = obj;
		try {
			ItemMobileContract another = (ItemMobileContract) obj;
			if (this.getApplyToTotal() != another.getApplyToTotal()) {
				return false;
			}
			if (this.getCalculatedValue() == null) {
				if (another.getCalculatedValue() != null) {
					return false;
				}
			}
			else
			if (!this.getCalculatedValue().equals(another.getCalculatedValue())) {
				return false;
			}
			if (this.getCreationTimestamp() == null) {
				if (another.getCreationTimestamp() != null) {
					return false;
				}
			}
			else
			if (!this.getCreationTimestamp().equals(another.getCreationTimestamp())) {
				return false;
			}
			if (this.getDepartmentCode() == null) {
				if (another.getDepartmentCode() != null) {
					return false;
				}
			}
			else
			if (!this.getDepartmentCode().equals(another.getDepartmentCode())) {
				return false;
			}
			if (this.getDiscountCode() == null) {
				if (another.getDiscountCode() != null) {
					return false;
				}
			}
			else
			if (!this.getDiscountCode().equals(another.getDiscountCode())) {
				return false;
			}
			if (this.getDiscountText() == null) {
				if (another.getDiscountText() != null) {
					return false;
				}
			}
			else
			if (!this.getDiscountText().equals(another.getDiscountText())) {
				return false;
			}
			if (this.getEndData() == null) {
				if (another.getEndData() != null) {
					return false;
				}
			}
			else
			if (!this.getEndData().equals(another.getEndData())) {
				return false;
			}
			if (this.getExtendedValue() == null) {
				if (another.getExtendedValue() != null) {
					return false;
				}
			}
			else
			if (!this.getExtendedValue().equals(another.getExtendedValue())) {
				return false;
			}
			if (this.getIncludeForSavings() != another.getIncludeForSavings()) {
				return false;
			}
			if (this.getItemLine() == null) {
				if (another.getItemLine() != null) {
					return false;
				}
			}
			else
			if (!this.getItemLine().equals(another.getItemLine())) {
				return false;
			}
			if (this.getOverrideOperator() == null) {
				if (another.getOverrideOperator() != null) {
					return false;
				}
			}
			else
			if (!this.getOverrideOperator().equals(another.getOverrideOperator())) {
				return false;
			}
			// The parent comparisons can walk into objects that hold this line, and that is the
			// case the recursive guard covers.
			if (this.getParentLine() == null) {
				if (another.getParentLine() != null) {
					return false;
				}
			}
			else
			if (!this.getParentLine().equals(another.getParentLine())) {
				return false;
			}
			if (this.getParentTransaction() == null) {
				if (another.getParentTransaction() != null) {
					return false;
				}
			}
			else
			if (!this.getParentTransaction().equals(another.getParentTransaction())) {
				return false;
			}
			if (this.getPluNumber() == null) {
				if (another.getPluNumber() != null) {
					return false;
				}
			}
			else
			if (!this.getPluNumber().equals(another.getPluNumber())) {
				return false;
			}
			if (this.getQuantity() != another.getQuantity()) {
				return false;
			}
			if (this.getReason() == null) {
				if (another.getReason() != null) {
					return false;
				}
			}
			else
			if (!this.getReason().equals(another.getReason())) {
				return false;
			}
			if (this.getSelectable() != another.getSelectable()) {
				return false;
			}
			if (this.getStaffDiscountTaxCode() == null) {
				if (another.getStaffDiscountTaxCode() != null) {
					return false;
				}
			}
			else
			if (!this.getStaffDiscountTaxCode().equals(another.getStaffDiscountTaxCode())) {
				return false;
			}
			if (this.getStaffDiscountTaxRate() == null) {
				if (another.getStaffDiscountTaxRate() != null) {
					return false;
				}
			}
			else
			if (!this.getStaffDiscountTaxRate().equals(another.getStaffDiscountTaxRate())) {
				return false;
			}
			if (this.getValue() == null) {
				if (another.getValue() != null) {
					return false;
				}
			}
			else
			if (!this.getValue().equals(another.getValue())) {
				return false;
			}
			if (this.getValueDiscountable() == null) {
				if (another.getValueDiscountable() != null) {
					return false;
				}
			}
			else
			if (!this.getValueDiscountable().equals(another.getValueDiscountable())) {
				return false;
			}
			if (this.getVoided() != another.getVoided()) {
				return false;
			}
			return true;
		}
		finally {
			// Clearing the guard in finally covers every exit, including early false returns and
			// exceptions, so a later comparison against the same object is not short-circuited to
			// true.
			recursive = null;
		}
		
	}

	/**
	 * XOR of the same properties equals uses, minus itemLine, parentLine and parentTransaction.
	 * Objects that are equal still hash alike, and hashing never walks into linked lines. XOR
	 * ignores order, and equal contributions cancel: applyToTotal and selectable both true give
	 * 1231 ^ 1231 = 0.
	 */
	public int hashCode() {
		int hash = 0;
		hash ^= (new Boolean(getApplyToTotal())).hashCode();
		if (getCalculatedValue() != null) {
			hash ^= getCalculatedValue().hashCode();
		}
		if (getCreationTimestamp() != null) {
			hash ^= getCreationTimestamp().hashCode();
		}
		if (getDepartmentCode() != null) {
			hash ^= getDepartmentCode().hashCode();
		}
		if (getDiscountCode() != null) {
			hash ^= getDiscountCode().hashCode();
		}
		if (getDiscountText() != null) {
			hash ^= getDiscountText().hashCode();
		}
		if (getEndData() != null) {
			hash ^= getEndData().hashCode();
		}
		if (getExtendedValue() != null) {
			hash ^= getExtendedValue().hashCode();
		}
		hash ^= (new Boolean(getIncludeForSavings())).hashCode();
		if (getOverrideOperator() != null) {
			hash ^= getOverrideOperator().hashCode();
		}
		if (getPluNumber() != null) {
			hash ^= getPluNumber().hashCode();
		}
		// An Integer hashes to its own value, so a quantity of 3 XORs exactly 3 into the hash.
		hash ^= (new Integer(getQuantity())).hashCode();
		if (getReason() != null) {
			hash ^= getReason().hashCode();
		}
		hash ^= (new Boolean(getSelectable())).hashCode();
		if (getStaffDiscountTaxCode() != null) {
			hash ^= getStaffDiscountTaxCode().hashCode();
		}
		if (getStaffDiscountTaxRate() != null) {
			hash ^= getStaffDiscountTaxRate().hashCode();
		}
		if (getValue() != null) {
			hash ^= getValue().hashCode();
		}
		if (getValueDiscountable() != null) {
			hash ^= getValueDiscountable().hashCode();
		}
		hash ^= (new Boolean(getVoided())).hashCode();
		return hash;
	}

	/**
	 * A dotted path is split at its first dot. For "discountCode.x", "discountCode" is resolved
	 * here, and if that value is an IData, "x" is looked up on it. If the first value is null or
	 * not an IData, or a single name is not matched below, the full path goes to the superclass.
	 * Primitive properties come back boxed.
	 */
	public Object getValue(String path) {
		int i = path.indexOf('.');
		if (i >= 0) {
			// The first segment has no dot, so this recursive call always goes through the name
			// matching in the else branch.
			Object obj = getValue(path.substring(0,i));
			if (obj instanceof IData) {
				return ((IData) obj).getValue(path.substring(i+1));
			}
		}
		else
		{
			if (path.equals("applyToTotal")) {
				return new Boolean(getApplyToTotal());
			}
			else
			if (path.equals("calculatedValue")) {
				return getCalculatedValue();
			}
			else
			if (path.equals("creationTimestamp")) {
				return getCreationTimestamp();
			}
			else
			if (path.equals("departmentCode")) {
				return getDepartmentCode();
			}
			else
			if (path.equals("discountCode")) {
				return getDiscountCode();
			}
			else
			if (path.equals("discountText")) {
				return getDiscountText();
			}
			else
			if (path.equals("endData")) {
				return getEndData();
			}
			else
			if (path.equals("extendedValue")) {
				return getExtendedValue();
			}
			else
			if (path.equals("includeForSavings")) {
				return new Boolean(getIncludeForSavings());
			}
			else
			if (path.equals("itemLine")) {
				return getItemLine();
			}
			else
			if (path.equals("overrideOperator")) {
				return getOverrideOperator();
			}
			else
			if (path.equals("parentLine")) {
				return getParentLine();
			}
			else
			if (path.equals("parentTransaction")) {
				return getParentTransaction();
			}
			else
			if (path.equals("pluNumber")) {
				return getPluNumber();
			}
			else
			if (path.equals("quantity")) {
				return new Integer(getQuantity());
			}
			else
			if (path.equals("reason")) {
				return getReason();
			}
			else
			if (path.equals("selectable")) {
				return new Boolean(getSelectable());
			}
			else
			if (path.equals("staffDiscountTaxCode")) {
				return getStaffDiscountTaxCode();
			}
			else
			if (path.equals("staffDiscountTaxRate")) {
				return getStaffDiscountTaxRate();
			}
			else
			if (path.equals("value")) {
				return getValue();
			}
			else
			if (path.equals("valueDiscountable")) {
				return getValueDiscountable();
			}
			else
			if (path.equals("voided")) {
				return new Boolean(getVoided());
			}
		}
		return super.getValue(path);
	}

	/**
	 * Three steps run in order: child lines before this record, this line's own record, then child
	 * lines after it. Both child-line steps do nothing for this type, so only flattenImpl adds a
	 * record.
	 */
	public void flatten(Vector cltxns, ITransaction header, IData interimData) {
		flattenLinesImpl(cltxns, header, interimData, true);
		flattenImpl(cltxns, header, interimData);
		flattenLinesImpl(cltxns, header, interimData, false);
	}

	private void flattenImpl(Vector cltxns, ITransaction header, IData interimData) {
		TxnDetailDiscountData txnDetailDiscount;
		txnDetailDiscount = new TxnDetailDiscountData();
		// The key fields come from the header through its own path lookup, so each string names a
		// property path on the transaction rather than a field of this line.
		txnDetailDiscount.companyCode = (String) header.getValue("endData.store.companyCode");
		// Without end data, the detail and discount numbers both default to 0.
		txnDetailDiscount.detailNumber = getEndData() == null ? 0 : getEndData().getDetail();
		txnDetailDiscount.discountNumber = getEndData() == null ? 0 : getEndData().getExtra();
		txnDetailDiscount.storeCode = (String) header.getValue("endData.store.storeCode");
		txnDetailDiscount.tillNumber = (String) header.getValue("endData.till.tillNumber");
		// header.getValue returns Object, so the transaction number goes through
		// FlattenHelper.unwrapInteger before it is assigned.
		txnDetailDiscount.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		txnDetailDiscount._action = header.action();
		txnDetailDiscount._opaqueData = null;
		// Only the key fields, the action and the opaque data are set before addToPosts.
		// Everything after this is written to the object it returns, so those values land on
		// whichever record it hands back.
		txnDetailDiscount = (TxnDetailDiscountData) addToPosts(cltxns, txnDetailDiscount);
		txnDetailDiscount.SDTaxCode = getStaffDiscountTaxCode();
		txnDetailDiscount.SDTaxRate = getStaffDiscountTaxRate();
		// A missing value posts as ScaledNumber.ZERO instead of null.
		txnDetailDiscount.amount = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		txnDetailDiscount.canBeRecalled = true;
		// Each null check in the chain keeps a missing discount code, or a code without a type,
		// from throwing; either case posts null.
		txnDetailDiscount.discountCodeDiscountTypeDiscountType = getDiscountCode() == null ? null : (getDiscountCode()
				.getDiscountType() == null ? null : getDiscountCode().getDiscountType().getDiscountType());
		txnDetailDiscount.discountCodeDiscountCode = getDiscountCode() == null ? null : getDiscountCode()
				.getDiscountCode();
		txnDetailDiscount.discountDate = getCreationTimestamp();
		txnDetailDiscount.discountText = getDiscountText();
		txnDetailDiscount.pluNumber = getPluNumber();
		txnDetailDiscount.quantity = getQuantity();
		// Same guarded chain for the reason: a missing reason or reason type posts a null type.
		txnDetailDiscount.reasonReasonTypeReasonType = getReason() == null ? null : (getReason().getReasonType() == null ? null
				: getReason().getReasonType().getReasonType());
		txnDetailDiscount.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
		txnDetailDiscount.voided = getVoided();
	}

	// This line type has no child lines to flatten
	private void flattenLinesImpl(Vector cltxns, ITransaction header, IData interimData, boolean beforeImpl) {
	}

	/**
	 * Produces colon-separated name=value pairs, such as
	 * "ItemMobileContract:applyToTotal=false:calculatedValue=null:...". It leaves out the item
	 * line and the parent links, so printing a line never prints the objects it is linked to.
	 */
	public String toString() {
		return new StringBuilder()
				.append("ItemMobileContract:applyToTotal=")
				.append(getApplyToTotal())
				.append(":calculatedValue=")
				.append(getCalculatedValue())
				.append(":creationTimestamp=")
				.append(getCreationTimestamp())
				.append(":departmentCode=")
				.append(getDepartmentCode())
				.append(":discountCode=")
				.append(getDiscountCode())
				.append(":discountText=")
				.append(getDiscountText())
				.append(":endData=")
				.append(getEndData())
				.append(":extendedValue=")
				.append(getExtendedValue())
				.append(":includeForSavings=")
				.append(getIncludeForSavings())
				.append(":overrideOperator=")
				.append(getOverrideOperator())
				.append(":pluNumber=")
				.append(getPluNumber())
				.append(":quantity=")
				.append(getQuantity())
				.append(":reason=")
				.append(getReason())
				.append(":selectable=")
				.append(getSelectable())
				.append(":staffDiscountTaxCode=")
				.append(getStaffDiscountTaxCode())
				.append(":staffDiscountTaxRate=")
				.append(getStaffDiscountTaxRate())
				.append(":value=")
				.append(getValue())
				.append(":valueDiscountable=")
				.append(getValueDiscountable())
				.append(":voided=")
				.append(getVoided())
				.toString();
	}
	
}
