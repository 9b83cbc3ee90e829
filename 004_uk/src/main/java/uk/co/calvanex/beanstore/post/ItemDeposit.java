/*
 * Represents one deposit line of a transaction as a bean that extends the bottle-and-can deposit
 * line with a barcode usage code, lottery flags, a serial number and a SKU, each a bound property.
 * equals and hashCode compare and hash the line by its property getters, and getValue resolves a
 * property by name or by a dotted path. flatten turns the line and its embedded discount,
 * linked-item and tax lines into detail records appended to a shared posts Vector. Embedded lines
 * marked to post before the header go first, then this line's own detail record, then the rest, so
 * the order of the posts follows that split.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * <b>ItemDeposit</b> extends
 * uk.co.calvanex.beanstore.deposit.bottlecan.ItemDeposit<br>
 */
public class ItemDeposit extends uk.co.calvanex.beanstore.deposit.bottlecan.ItemDeposit implements ITransLine, ICloneable {
	/**
	 * Serialization version for this subclass; instances serialized under a different value fail
	 * to deserialize, so change it only when the serialized form must stop being compatible.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * Barcode usage code, zero until set; compared in equals, hashed and printed, but not copied
	 * into the detail record by flattenImpl.
	 */
	protected int barcodeUsage = 0;

	/**
	 * Lottery flag held for this line; flattenImpl does not write it to the posted record, so it
	 * only matters to equals, hashCode, getValue and toString here.
	 */
	protected boolean lotteryItem = false;

	/**
	 * Lottery payout flag with the same reach as lotteryItem: it takes part in equality, hashing
	 * and lookup by name but is not posted.
	 */
	protected boolean lotteryPayoutItem = false;

	/**
	 * Serial number text, null when unset; flattenImpl copies it unchanged into the detail
	 * record's serialNumber.
	 */
	protected String serialNumber = null;

	/**
	 * SKU attached to the line, null by default; it takes part in equality and hashing through its
	 * own equals and hashCode but is not posted by flattenImpl.
	 */
	protected ISku sku = null;

	/** Object currently being compared in equals, guarding against cyclic comparison. */
	private Object recursive;

	/**
	 * ItemDeposit default constructor
	 */
	public ItemDeposit() throws PosException {
		// All field setup happens in the superclass; the fields declared here keep their declared
		// defaults (0, false and null).
		super();
	}

	/**
	 * ItemDeposit constructor
	 */
	public ItemDeposit(ICurrency currency, int quantity, ILevel5 level5, String description) throws PosException {
		// Passes currency, quantity, level5 and description straight to the superclass; any
		// PosException it raises reaches the caller unchanged.
		super(currency, quantity, level5, description);
	}

	/**
	 * ItemDeposit constructor
	 */
	public ItemDeposit(ICurrency currency, int quantity, ILevel5 level5, IOperator operator, String description) throws PosException {
		// Same as the four-argument form but also hands the operator to the superclass.
		super(currency, quantity, level5, operator, description);
	}

	/**
	 * Clones the object.
	 * 
	 * @see java.lang.Object#clone()
	 * @return Object
	 */
	public Object clone() {
		// Returns whatever the superclass clone produces; this method adds no deep copy of sku or
		// of any other field declared in this class.
		return super.clone();
	}

	/**
	 * Compares the object with another.
	 * 
	 * @param obj
	 *            Object
	 * @return Boolean
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		// The same reference is equal at once, which skips the whole field-by-field walk below.
		if (obj == this)
			return (true);
		// Any object that is not this deposit type, null included, is unequal, so the cast further
		// down cannot fail.
		if (!(obj instanceof ItemDeposit))
			return (false);
		// If obj is already being compared against this instance further up the call stack, the
		// comparison is treated as equal. This stops endless recursion when a compared property,
		// such as the parent transaction, leads back to this line.
		if (obj == recursive)
			return (true);
		// Records obj before any property comparison so that a nested equals call that reaches
		// this line again stops at the check above.
		recursive = obj;
		// The try block guarantees that the guard is cleared on every early return false and on
		// any exception thrown by a property's equals.
		try {
			ItemDeposit another = (ItemDeposit) obj;
			// Primitive properties are compared with != and the first mismatch returns false, so
			// later, costlier object comparisons are skipped.
			if (getAdjustStock() != another.getAdjustStock())
				return (false);
			if (getApplyToTotal() != another.getApplyToTotal())
				return (false);
			if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal())
				return (false);
			if (getBarcodeUsage() != another.getBarcodeUsage())
				return (false);
			if (getBonusPoints() != another.getBonusPoints())
				return (false);
			// Object properties follow one null-safe pattern: both null counts as equal, one null
			// as unequal, otherwise the property's own equals decides.
			if (getCreationTimestamp() == null) {
				if (another.getCreationTimestamp() != null)
					return (false);
			} else if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
				return (false);
			if (getDepositDept() == null) {
				if (another.getDepositDept() != null)
					return (false);
			} else if (!getDepositDept().equals(another.getDepositDept()))
				return (false);
			if (getDepositRefundDept() == null) {
				if (another.getDepositRefundDept() != null)
					return (false);
			} else if (!getDepositRefundDept().equals(another.getDepositRefundDept()))
				return (false);
			if (getDepositSaleDept() == null) {
				if (another.getDepositSaleDept() != null)
					return (false);
			} else if (!getDepositSaleDept().equals(another.getDepositSaleDept()))
				return (false);
			if (getDiscountable() != another.getDiscountable())
				return (false);
			// The discounts collection is compared with its own equals; for a Vector this needs
			// the same elements in the same order, so the same discounts added in another order
			// make the lines unequal.
			if (getDiscounts() == null) {
				if (another.getDiscounts() != null)
					return (false);
			} else if (!getDiscounts().equals(another.getDiscounts()))
				return (false);
			if (getEarnPoints() != another.getEarnPoints())
				return (false);
			if (getEndData() == null) {
				if (another.getEndData() != null)
					return (false);
			} else if (!getEndData().equals(another.getEndData()))
				return (false);
			if (getEodMarkdownDiscount() == null) {
				if (another.getEodMarkdownDiscount() != null)
					return (false);
			} else if (!getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount()))
				return (false);
			if (getExcludedFromPromotions() != another.getExcludedFromPromotions())
				return (false);
			// Doubles are compared with !=, so a NaN quantity never equals anything, not even the
			// same line's copy.
			if (getFractionalQuantity() != another.getFractionalQuantity())
				return (false);
			if (getGiftReceipt() != another.getGiftReceipt())
				return (false);
			if (getGiftReceiptBarcode() == null) {
				if (another.getGiftReceiptBarcode() != null)
					return (false);
			} else if (!getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode()))
				return (false);
			if (getGiftReceiptPrinted() != another.getGiftReceiptPrinted())
				return (false);
			if (getHasRefundedTaxes() != another.getHasRefundedTaxes())
				return (false);
			if (getLevel5() == null) {
				if (another.getLevel5() != null)
					return (false);
			} else if (!getLevel5().equals(another.getLevel5()))
				return (false);
			if (getLineIndicators() == null) {
				if (another.getLineIndicators() != null)
					return (false);
			} else if (!getLineIndicators().equals(another.getLineIndicators()))
				return (false);
			if (getLineRefund() != another.getLineRefund())
				return (false);
			// Linked items are compared element by element like discounts, which can call equals
			// on each embedded line in turn.
			if (getLinkedItems() == null) {
				if (another.getLinkedItems() != null)
					return (false);
			} else if (!getLinkedItems().equals(another.getLinkedItems()))
				return (false);
			if (getLocalNcuMedia() == null) {
				if (another.getLocalNcuMedia() != null)
					return (false);
			} else if (!getLocalNcuMedia().equals(another.getLocalNcuMedia()))
				return (false);
			if (getLotteryItem() != another.getLotteryItem())
				return (false);
			if (getLotteryPayoutItem() != another.getLotteryPayoutItem())
				return (false);
			if (getMeasure() != another.getMeasure())
				return (false);
			if (getMerchandisingFormat() != another.getMerchandisingFormat())
				return (false);
			if (getMobileTelephone() == null) {
				if (another.getMobileTelephone() != null)
					return (false);
			} else if (!getMobileTelephone().equals(another.getMobileTelephone()))
				return (false);
			if (getNcuOrEuroValueDue() == null) {
				if (another.getNcuOrEuroValueDue() != null)
					return (false);
			} else if (!getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue()))
				return (false);
			if (getNonContributableValue() == null) {
				if (another.getNonContributableValue() != null)
					return (false);
			} else if (!getNonContributableValue().equals(another.getNonContributableValue()))
				return (false);
			if (getOrigTxnDetail() == null) {
				if (another.getOrigTxnDetail() != null)
					return (false);
			} else if (!getOrigTxnDetail().equals(another.getOrigTxnDetail()))
				return (false);
			if (getOriginalCompanyCode() == null) {
				if (another.getOriginalCompanyCode() != null)
					return (false);
			} else if (!getOriginalCompanyCode().equals(another.getOriginalCompanyCode()))
				return (false);
			if (getOriginalDetailNumber() != another.getOriginalDetailNumber())
				return (false);
			if (getOriginalQuantity() != another.getOriginalQuantity())
				return (false);
			if (getOriginalStoreCode() == null) {
				if (another.getOriginalStoreCode() != null)
					return (false);
			} else if (!getOriginalStoreCode().equals(another.getOriginalStoreCode()))
				return (false);
			if (getOriginalTillID() == null) {
				if (another.getOriginalTillID() != null)
					return (false);
			} else if (!getOriginalTillID().equals(another.getOriginalTillID()))
				return (false);
			if (getOriginalTransactionNumber() != another.getOriginalTransactionNumber())
				return (false);
			if (getOverrideOperator() == null) {
				if (another.getOverrideOperator() != null)
					return (false);
			} else if (!getOverrideOperator().equals(another.getOverrideOperator()))
				return (false);
			// Comparing parent, parent sale and parent transaction can walk back into this line
			// through the transaction, which is the case the recursive guard handles.
			if (getParent() == null) {
				if (another.getParent() != null)
					return (false);
			} else if (!getParent().equals(another.getParent()))
				return (false);
			if (getParentSale() == null) {
				if (another.getParentSale() != null)
					return (false);
			} else if (!getParentSale().equals(another.getParentSale()))
				return (false);
			if (getParentTransaction() == null) {
				if (another.getParentTransaction() != null)
					return (false);
			} else if (!getParentTransaction().equals(another.getParentTransaction()))
				return (false);
			if (getPosEngine() == null) {
				if (another.getPosEngine() != null)
					return (false);
			} else if (!getPosEngine().equals(another.getPosEngine()))
				return (false);
			if (getPriceDiscountable() == null) {
				if (another.getPriceDiscountable() != null)
					return (false);
			} else if (!getPriceDiscountable().equals(another.getPriceDiscountable()))
				return (false);
			if (getPriceOverridden() != another.getPriceOverridden())
				return (false);
			if (getPriceSold() == null) {
				if (another.getPriceSold() != null)
					return (false);
			} else if (!getPriceSold().equals(another.getPriceSold()))
				return (false);
			if (getPromotionPoints() != another.getPromotionPoints())
				return (false);
			if (getQuantity() != another.getQuantity())
				return (false);
			if (getQuantityRefunded() != another.getQuantityRefunded())
				return (false);
			if (getReason() == null) {
				if (another.getReason() != null)
					return (false);
			} else if (!getReason().equals(another.getReason()))
				return (false);
			if (getRefundLine() == null) {
				if (another.getRefundLine() != null)
					return (false);
			} else if (!getRefundLine().equals(another.getRefundLine()))
				return (false);
			if (getResellable() != another.getResellable())
				return (false);
			if (getSaleLineIndex() != another.getSaleLineIndex())
				return (false);
			if (getSelectable() != another.getSelectable())
				return (false);
			if (getSelfScanPrice() == null) {
				if (another.getSelfScanPrice() != null)
					return (false);
			} else if (!getSelfScanPrice().equals(another.getSelfScanPrice()))
				return (false);
			if (getSelfScanType() != another.getSelfScanType())
				return (false);
			if (getSellingCompany() == null) {
				if (another.getSellingCompany() != null)
					return (false);
			} else if (!getSellingCompany().equals(another.getSellingCompany()))
				return (false);
			if (getSellingDepartmentCode() == null) {
				if (another.getSellingDepartmentCode() != null)
					return (false);
			} else if (!getSellingDepartmentCode().equals(another.getSellingDepartmentCode()))
				return (false);
			if (getSellingStore() == null) {
				if (another.getSellingStore() != null)
					return (false);
			} else if (!getSellingStore().equals(another.getSellingStore()))
				return (false);
			if (getSellingSubDepartmentCode() == null) {
				if (another.getSellingSubDepartmentCode() != null)
					return (false);
			} else if (!getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode()))
				return (false);
			if (getSerialNumber() == null) {
				if (another.getSerialNumber() != null)
					return (false);
			} else if (!getSerialNumber().equals(another.getSerialNumber()))
				return (false);
			if (getSizeCode() == null) {
				if (another.getSizeCode() != null)
					return (false);
			} else if (!getSizeCode().equals(another.getSizeCode()))
				return (false);
			if (getSku() == null) {
				if (another.getSku() != null)
					return (false);
			} else if (!getSku().equals(another.getSku()))
				return (false);
			if (getStockQuantity() != another.getStockQuantity())
				return (false);
			if (getTaxMethod() != another.getTaxMethod())
				return (false);
			if (getTaxable() != another.getTaxable())
				return (false);
			// Taxes are compared as a whole collection, so order matters here as well.
			if (getTaxes() == null) {
				if (another.getTaxes() != null)
					return (false);
			} else if (!getTaxes().equals(another.getTaxes()))
				return (false);
			if (getTenderRestrictions() == null) {
				if (another.getTenderRestrictions() != null)
					return (false);
			} else if (!getTenderRestrictions().equals(another.getTenderRestrictions()))
				return (false);
			if (getTotalDiscountableValue() == null) {
				if (another.getTotalDiscountableValue() != null)
					return (false);
			} else if (!getTotalDiscountableValue().equals(another.getTotalDiscountableValue()))
				return (false);
			if (getUseDiscount() != another.getUseDiscount())
				return (false);
			if (getValcIDReason() == null) {
				if (another.getValcIDReason() != null)
					return (false);
			} else if (!getValcIDReason().equals(another.getValcIDReason()))
				return (false);
			if (getValue() == null) {
				if (another.getValue() != null)
					return (false);
			} else if (!getValue().equals(another.getValue()))
				return (false);
			if (getValueDiscountable() == null) {
				if (another.getValueDiscountable() != null)
					return (false);
			} else if (!getValueDiscountable().equals(another.getValueDiscountable()))
				return (false);
			if (getValueDiscountableForTax() == null) {
				if (another.getValueDiscountableForTax() != null)
					return (false);
			} else if (!getValueDiscountableForTax().equals(another.getValueDiscountableForTax()))
				return (false);
			if (getValueDiscounts() == null) {
				if (another.getValueDiscounts() != null)
					return (false);
			} else if (!getValueDiscounts().equals(another.getValueDiscounts()))
				return (false);
			if (getValueDiscountsApportioned() == null) {
				if (another.getValueDiscountsApportioned() != null)
					return (false);
			} else if (!getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned()))
				return (false);
			if (getValueExtendedAmountAllDiscounts() == null) {
				if (another.getValueExtendedAmountAllDiscounts() != null)
					return (false);
			} else if (!getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts()))
				return (false);
			if (getValueFromScale() == null) {
				if (another.getValueFromScale() != null)
					return (false);
			} else if (!getValueFromScale().equals(another.getValueFromScale()))
				return (false);
			if (getValueGross() == null) {
				if (another.getValueGross() != null)
					return (false);
			} else if (!getValueGross().equals(another.getValueGross()))
				return (false);
			if (getValueLoyaltyDiscounts() == null) {
				if (another.getValueLoyaltyDiscounts() != null)
					return (false);
			} else if (!getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts()))
				return (false);
			if (getValueNett() == null) {
				if (another.getValueNett() != null)
					return (false);
			} else if (!getValueNett().equals(another.getValueNett()))
				return (false);
			if (getValueNoDiscounts() == null) {
				if (another.getValueNoDiscounts() != null)
					return (false);
			} else if (!getValueNoDiscounts().equals(another.getValueNoDiscounts()))
				return (false);
			if (getValuePromotionalDiscounts() == null) {
				if (another.getValuePromotionalDiscounts() != null)
					return (false);
			} else if (!getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts()))
				return (false);
			if (getValueSavings() == null) {
				if (another.getValueSavings() != null)
					return (false);
			} else if (!getValueSavings().equals(another.getValueSavings()))
				return (false);
			if (getValueStaffDisc() == null) {
				if (another.getValueStaffDisc() != null)
					return (false);
			} else if (!getValueStaffDisc().equals(another.getValueStaffDisc()))
				return (false);
			if (getValueStaffDiscountable() == null) {
				if (another.getValueStaffDiscountable() != null)
					return (false);
			} else if (!getValueStaffDiscountable().equals(another.getValueStaffDiscountable()))
				return (false);
			if (getValueTaxable() == null) {
				if (another.getValueTaxable() != null)
					return (false);
			} else if (!getValueTaxable().equals(another.getValueTaxable()))
				return (false);
			if (getValueTaxes() == null) {
				if (another.getValueTaxes() != null)
					return (false);
			} else if (!getValueTaxes().equals(another.getValueTaxes()))
				return (false);
			if (getVoided() != another.getVoided())
				return (false);
		} finally {
			// Clears the guard so that the next, independent equals call on this instance starts a
			// full comparison again.
			recursive = null;
		}
		// Reached only when every listed property matched.
		return (true);
	}

	/**
	 * Calculates a hash code for the object.
	 *
	 * @return int
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Builds the hash by XOR of each property's hash; null properties add nothing. Discounts,
		// linked items, parent, parent sale, parent transaction, refund line and taxes are left
		// out, so hashing never calls into the parent objects. Every property that is hashed is
		// also compared in equals, so two equal lines always hash the same.
		int hash = 0;
		// Primitives are boxed only to use the wrapper's hashCode; Boolean gives 1231 for true and
		// 1237 for false.
		hash ^= new Boolean(getAdjustStock()).hashCode();
		hash ^= new Boolean(getApplyToTotal()).hashCode();
		// With XOR, equal contributions cancel: if adjustStock and applyToTotal are both true,
		// 1231 ^ 1231 = 0, the same result as both false (1237 ^ 1237 = 0).
		hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
		hash ^= new Integer(getBarcodeUsage()).hashCode();
		hash ^= new Integer(getBonusPoints()).hashCode();
		// A null timestamp is skipped rather than hashed, matching equals, where two nulls count
		// as equal.
		if (getCreationTimestamp() != null)
			hash ^= getCreationTimestamp().hashCode();
		if (getDepositDept() != null)
			hash ^= getDepositDept().hashCode();
		if (getDepositRefundDept() != null)
			hash ^= getDepositRefundDept().hashCode();
		if (getDepositSaleDept() != null)
			hash ^= getDepositSaleDept().hashCode();
		hash ^= new Boolean(getDiscountable()).hashCode();
		hash ^= new Integer(getEarnPoints()).hashCode();
		if (getEndData() != null)
			hash ^= getEndData().hashCode();
		if (getEodMarkdownDiscount() != null)
			hash ^= getEodMarkdownDiscount().hashCode();
		hash ^= new Boolean(getExcludedFromPromotions()).hashCode();
		// Double.hashCode folds the 64-bit bit pattern into an int, so quantities that differ only
		// in low-order bits still give different hashes.
		hash ^= new Double(getFractionalQuantity()).hashCode();
		hash ^= new Boolean(getGiftReceipt()).hashCode();
		if (getGiftReceiptBarcode() != null)
			hash ^= getGiftReceiptBarcode().hashCode();
		hash ^= new Boolean(getGiftReceiptPrinted()).hashCode();
		hash ^= new Boolean(getHasRefundedTaxes()).hashCode();
		if (getLevel5() != null)
			hash ^= getLevel5().hashCode();
		if (getLineIndicators() != null)
			hash ^= getLineIndicators().hashCode();
		hash ^= new Boolean(getLineRefund()).hashCode();
		if (getLocalNcuMedia() != null)
			hash ^= getLocalNcuMedia().hashCode();
		hash ^= new Boolean(getLotteryItem()).hashCode();
		hash ^= new Boolean(getLotteryPayoutItem()).hashCode();
		hash ^= new Double(getMeasure()).hashCode();
		hash ^= new Integer(getMerchandisingFormat()).hashCode();
		if (getMobileTelephone() != null)
			hash ^= getMobileTelephone().hashCode();
		if (getNcuOrEuroValueDue() != null)
			hash ^= getNcuOrEuroValueDue().hashCode();
		if (getNonContributableValue() != null)
			hash ^= getNonContributableValue().hashCode();
		if (getOrigTxnDetail() != null)
			hash ^= getOrigTxnDetail().hashCode();
		if (getOriginalCompanyCode() != null)
			hash ^= getOriginalCompanyCode().hashCode();
		// Short.hashCode is the short's own value, so an original detail number of 7 contributes
		// 7.
		hash ^= new Short(getOriginalDetailNumber()).hashCode();
		hash ^= new Integer(getOriginalQuantity()).hashCode();
		if (getOriginalStoreCode() != null)
			hash ^= getOriginalStoreCode().hashCode();
		if (getOriginalTillID() != null)
			hash ^= getOriginalTillID().hashCode();
		hash ^= new Integer(getOriginalTransactionNumber()).hashCode();
		if (getOverrideOperator() != null)
			hash ^= getOverrideOperator().hashCode();
		if (getPosEngine() != null)
			hash ^= getPosEngine().hashCode();
		if (getPriceDiscountable() != null)
			hash ^= getPriceDiscountable().hashCode();
		hash ^= new Boolean(getPriceOverridden()).hashCode();
		if (getPriceSold() != null)
			hash ^= getPriceSold().hashCode();
		hash ^= new Integer(getPromotionPoints()).hashCode();
		hash ^= new Integer(getQuantity()).hashCode();
		hash ^= new Integer(getQuantityRefunded()).hashCode();
		if (getReason() != null)
			hash ^= getReason().hashCode();
		hash ^= new Boolean(getResellable()).hashCode();
		hash ^= new Integer(getSaleLineIndex()).hashCode();
		hash ^= new Boolean(getSelectable()).hashCode();
		if (getSelfScanPrice() != null)
			hash ^= getSelfScanPrice().hashCode();
		hash ^= new Integer(getSelfScanType()).hashCode();
		if (getSellingCompany() != null)
			hash ^= getSellingCompany().hashCode();
		if (getSellingDepartmentCode() != null)
			hash ^= getSellingDepartmentCode().hashCode();
		if (getSellingStore() != null)
			hash ^= getSellingStore().hashCode();
		if (getSellingSubDepartmentCode() != null)
			hash ^= getSellingSubDepartmentCode().hashCode();
		if (getSerialNumber() != null)
			hash ^= getSerialNumber().hashCode();
		if (getSizeCode() != null)
			hash ^= getSizeCode().hashCode();
		if (getSku() != null)
			hash ^= getSku().hashCode();
		hash ^= new Double(getStockQuantity()).hashCode();
		hash ^= new Integer(getTaxMethod()).hashCode();
		hash ^= new Boolean(getTaxable()).hashCode();
		if (getTenderRestrictions() != null)
			hash ^= getTenderRestrictions().hashCode();
		if (getTotalDiscountableValue() != null)
			hash ^= getTotalDiscountableValue().hashCode();
		hash ^= new Boolean(getUseDiscount()).hashCode();
		if (getValcIDReason() != null)
			hash ^= getValcIDReason().hashCode();
		if (getValue() != null)
			hash ^= getValue().hashCode();
		if (getValueDiscountable() != null)
			hash ^= getValueDiscountable().hashCode();
		if (getValueDiscountableForTax() != null)
			hash ^= getValueDiscountableForTax().hashCode();
		if (getValueDiscounts() != null)
			hash ^= getValueDiscounts().hashCode();
		if (getValueDiscountsApportioned() != null)
			hash ^= getValueDiscountsApportioned().hashCode();
		if (getValueExtendedAmountAllDiscounts() != null)
			hash ^= getValueExtendedAmountAllDiscounts().hashCode();
		if (getValueFromScale() != null)
			hash ^= getValueFromScale().hashCode();
		if (getValueGross() != null)
			hash ^= getValueGross().hashCode();
		if (getValueLoyaltyDiscounts() != null)
			hash ^= getValueLoyaltyDiscounts().hashCode();
		if (getValueNett() != null)
			hash ^= getValueNett().hashCode();
		if (getValueNoDiscounts() != null)
			hash ^= getValueNoDiscounts().hashCode();
		if (getValuePromotionalDiscounts() != null)
			hash ^= getValuePromotionalDiscounts().hashCode();
		if (getValueSavings() != null)
			hash ^= getValueSavings().hashCode();
		if (getValueStaffDisc() != null)
			hash ^= getValueStaffDisc().hashCode();
		if (getValueStaffDiscountable() != null)
			hash ^= getValueStaffDiscountable().hashCode();
		if (getValueTaxable() != null)
			hash ^= getValueTaxable().hashCode();
		if (getValueTaxes() != null)
			hash ^= getValueTaxes().hashCode();
		// Last contribution; the order of the XOR steps does not change the result, since XOR is
		// commutative.
		hash ^= new Boolean(getVoided()).hashCode();
		return (hash);
	}

	/**
	 * Gets a property value from the object.
	 * 
	 * @param name
	 *            String
	 * @return Object
	 */
	public Object getValue(String name) {
		// A dot marks a path: the part before the first dot is resolved on this line and the rest
		// is handed to the resulting object.
		int i = name.indexOf('.');
		if (i >= 0) {
			// Resolves the head by recursion on a name without a dot. For "endData.detail", i is
			// 7, the head is "endData" and "detail" is looked up on the end data object.
			Object obj = getValue(name.substring(0, i));
			// Only an IData head can resolve the rest of the path. A null or non-IData head falls
			// through to super.getValue with the full dotted name.
			if (obj instanceof IData)
				return (((IData) obj).getValue(name.substring(i + 1)));
		} else {
			// Plain names are matched exactly and case-sensitively; primitive properties come back
			// boxed, such as a Boolean here.
			if (name.equals("adjustStock"))
				return (new Boolean(getAdjustStock()));
			if (name.equals("applyToTotal"))
				return (new Boolean(getApplyToTotal()));
			if (name.equals("applyToTransactionTotal"))
				return (new Boolean(getApplyToTransactionTotal()));
			if (name.equals("barcodeUsage"))
				return (new Integer(getBarcodeUsage()));
			if (name.equals("bonusPoints"))
				return (new Integer(getBonusPoints()));
			// Object properties are returned as they are, so null means the property is unset, not
			// that the name is unknown.
			if (name.equals("creationTimestamp"))
				return (getCreationTimestamp());
			if (name.equals("depositDept"))
				return (getDepositDept());
			if (name.equals("depositRefundDept"))
				return (getDepositRefundDept());
			if (name.equals("depositSaleDept"))
				return (getDepositSaleDept());
			if (name.equals("discountable"))
				return (new Boolean(getDiscountable()));
			if (name.equals("discounts"))
				return (getDiscounts());
			if (name.equals("earnPoints"))
				return (new Integer(getEarnPoints()));
			if (name.equals("endData"))
				return (getEndData());
			if (name.equals("eodMarkdownDiscount"))
				return (getEodMarkdownDiscount());
			if (name.equals("excludedFromPromotions"))
				return (new Boolean(getExcludedFromPromotions()));
			if (name.equals("fractionalQuantity"))
				return (new Double(getFractionalQuantity()));
			if (name.equals("giftReceipt"))
				return (new Boolean(getGiftReceipt()));
			if (name.equals("giftReceiptBarcode"))
				return (getGiftReceiptBarcode());
			if (name.equals("giftReceiptPrinted"))
				return (new Boolean(getGiftReceiptPrinted()));
			if (name.equals("hasRefundedTaxes"))
				return (new Boolean(getHasRefundedTaxes()));
			if (name.equals("level5"))
				return (getLevel5());
			if (name.equals("lineIndicators"))
				return (getLineIndicators());
			if (name.equals("lineRefund"))
				return (new Boolean(getLineRefund()));
			if (name.equals("linkedItems"))
				return (getLinkedItems());
			if (name.equals("localNcuMedia"))
				return (getLocalNcuMedia());
			if (name.equals("lotteryItem"))
				return (new Boolean(getLotteryItem()));
			if (name.equals("lotteryPayoutItem"))
				return (new Boolean(getLotteryPayoutItem()));
			if (name.equals("measure"))
				return (new Double(getMeasure()));
			if (name.equals("merchandisingFormat"))
				return (new Integer(getMerchandisingFormat()));
			if (name.equals("mobileTelephone"))
				return (getMobileTelephone());
			if (name.equals("ncuOrEuroValueDue"))
				return (getNcuOrEuroValueDue());
			if (name.equals("nonContributableValue"))
				return (getNonContributableValue());
			if (name.equals("origTxnDetail"))
				return (getOrigTxnDetail());
			if (name.equals("originalCompanyCode"))
				return (getOriginalCompanyCode());
			if (name.equals("originalDetailNumber"))
				return (new Short(getOriginalDetailNumber()));
			if (name.equals("originalQuantity"))
				return (new Integer(getOriginalQuantity()));
			if (name.equals("originalStoreCode"))
				return (getOriginalStoreCode());
			if (name.equals("originalTillID"))
				return (getOriginalTillID());
			if (name.equals("originalTransactionNumber"))
				return (new Integer(getOriginalTransactionNumber()));
			if (name.equals("overrideOperator"))
				return (getOverrideOperator());
			// The parent links are reachable by name here although hashCode and toString leave
			// them out.
			if (name.equals("parent"))
				return (getParent());
			if (name.equals("parentSale"))
				return (getParentSale());
			if (name.equals("parentTransaction"))
				return (getParentTransaction());
			if (name.equals("posEngine"))
				return (getPosEngine());
			if (name.equals("priceDiscountable"))
				return (getPriceDiscountable());
			if (name.equals("priceOverridden"))
				return (new Boolean(getPriceOverridden()));
			if (name.equals("priceSold"))
				return (getPriceSold());
			if (name.equals("promotionPoints"))
				return (new Integer(getPromotionPoints()));
			if (name.equals("quantity"))
				return (new Integer(getQuantity()));
			if (name.equals("quantityRefunded"))
				return (new Integer(getQuantityRefunded()));
			if (name.equals("reason"))
				return (getReason());
			if (name.equals("refundLine"))
				return (getRefundLine());
			if (name.equals("resellable"))
				return (new Boolean(getResellable()));
			if (name.equals("saleLineIndex"))
				return (new Integer(getSaleLineIndex()));
			if (name.equals("selectable"))
				return (new Boolean(getSelectable()));
			if (name.equals("selfScanPrice"))
				return (getSelfScanPrice());
			if (name.equals("selfScanType"))
				return (new Integer(getSelfScanType()));
			if (name.equals("sellingCompany"))
				return (getSellingCompany());
			if (name.equals("sellingDepartmentCode"))
				return (getSellingDepartmentCode());
			if (name.equals("sellingStore"))
				return (getSellingStore());
			if (name.equals("sellingSubDepartmentCode"))
				return (getSellingSubDepartmentCode());
			if (name.equals("serialNumber"))
				return (getSerialNumber());
			if (name.equals("sizeCode"))
				return (getSizeCode());
			if (name.equals("sku"))
				return (getSku());
			if (name.equals("stockQuantity"))
				return (new Double(getStockQuantity()));
			if (name.equals("taxMethod"))
				return (new Integer(getTaxMethod()));
			if (name.equals("taxable"))
				return (new Boolean(getTaxable()));
			if (name.equals("taxes"))
				return (getTaxes());
			if (name.equals("tenderRestrictions"))
				return (getTenderRestrictions());
			if (name.equals("totalDiscountableValue"))
				return (getTotalDiscountableValue());
			if (name.equals("useDiscount"))
				return (new Boolean(getUseDiscount()));
			if (name.equals("valcIDReason"))
				return (getValcIDReason());
			// The name "value" maps to the no-argument getValue, which returns the line's value
			// object, not this lookup.
			if (name.equals("value"))
				return (getValue());
			if (name.equals("valueDiscountable"))
				return (getValueDiscountable());
			if (name.equals("valueDiscountableForTax"))
				return (getValueDiscountableForTax());
			if (name.equals("valueDiscounts"))
				return (getValueDiscounts());
			if (name.equals("valueDiscountsApportioned"))
				return (getValueDiscountsApportioned());
			if (name.equals("valueExtendedAmountAllDiscounts"))
				return (getValueExtendedAmountAllDiscounts());
			if (name.equals("valueFromScale"))
				return (getValueFromScale());
			if (name.equals("valueGross"))
				return (getValueGross());
			if (name.equals("valueLoyaltyDiscounts"))
				return (getValueLoyaltyDiscounts());
			if (name.equals("valueNett"))
				return (getValueNett());
			if (name.equals("valueNoDiscounts"))
				return (getValueNoDiscounts());
			if (name.equals("valuePromotionalDiscounts"))
				return (getValuePromotionalDiscounts());
			if (name.equals("valueSavings"))
				return (getValueSavings());
			if (name.equals("valueStaffDisc"))
				return (getValueStaffDisc());
			if (name.equals("valueStaffDiscountable"))
				return (getValueStaffDiscountable());
			if (name.equals("valueTaxable"))
				return (getValueTaxable());
			if (name.equals("valueTaxes"))
				return (getValueTaxes());
			if (name.equals("voided"))
				return (new Boolean(getVoided()));
		}
		// Names not matched above, and dotted paths whose head is not IData, are resolved by the
		// superclass.
		return (super.getValue(name));
	}

	/**
	 * Flattens the ITransaction.
	 * 
	 * The procedure is simplified like so:
	 * 
	 * 1) Flatten all embedded ITransLines that should be posted /before/ the
	 * header is written.
	 * 
	 * 2) Work on the header.
	 * 
	 * 3) Flatten all embedded ITransLines that should be posted /after/ the
	 * header is written.
	 * 
	 * @param posts
	 *            A list of posts.
	 * @param header
	 *            The header for this transaction
	 * @param root
	 *            The root IData object.
	 */
	public void flatten(Vector posts, ITransaction header, IData root) {
		// Posts embedded lines flagged to go before the header, so they reach the posts Vector
		// ahead of this line's own record.
		flattenLinesImpl(posts, header, root, true);
		// Adds this line's own detail record; embedded lines flagged to post after the header
		// follow it.
		flattenImpl(posts, header, root);
		// The second pass takes only the lines whose flag is false, so across both passes each
		// embedded line is flattened exactly once.
		flattenLinesImpl(posts, header, root, false);
	}

	/**
	 * Flattens the object.
	 * 
	 * @param posts
	 *            A list of posts.
	 * @param header
	 *            ITransaction
	 * @param root
	 *            IData
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root) {
		// A new detail record is first filled with the key fields (company, store, till,
		// transaction number, detail number) and the header's action before it is handed to
		// addToPosts.
		TxnDetailData _dTxnDetail = new TxnDetailData();
		// Store and till fields come from the header through dotted getValue paths and are cast to
		// String; a value of another type there throws ClassCastException.
		_dTxnDetail.companyCode = (String) (header.getValue("endData.store.companyCode"));
		// Without end data the detail number, level and parent number all fall back to zero.
		_dTxnDetail.detailNumber = (getEndData() == null ? (short) 0 : getEndData().getDetail());
		_dTxnDetail.storeCode = (String) (header.getValue("endData.store.storeCode"));
		_dTxnDetail.tillNumber = (String) (header.getValue("endData.till.tillNumber"));
		// The transaction number arrives as an object from the header and is unwrapped to a
		// primitive by FlattenHelper.
		_dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		// The record takes its action from the transaction header, not from this line.
		_dTxnDetail._action = header.action();
		_dTxnDetail._opaqueData = null;
		// addToPosts returns the record to fill, and the local reference is replaced by it, so
		// every field set below lands on that returned object.
		_dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);
		// From here on the record's line data is filled in from this line's getters.
		_dTxnDetail.bonusPoints = getBonusPoints();
		// Deposit lines are always posted with byDepartment set to true.
		_dTxnDetail.byDepartment = true;
		_dTxnDetail.depositRefundDept = getDepositRefundDept();
		_dTxnDetail.depositSaleDept = getDepositSaleDept();
		_dTxnDetail.earnPoints = getEarnPoints();
		_dTxnDetail.giftReceipt = getGiftReceipt();
		_dTxnDetail.itemVoid = getVoided();
		_dTxnDetail.level = (getEndData() == null ? (short) 0 : getEndData().getLevel());
		_dTxnDetail.lineRefund = getLineRefund();
		// The manager code is the override operator's code, or null when no override operator is
		// set.
		_dTxnDetail.managerCode = (getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode());
		_dTxnDetail.merchandisingFormat = getMerchandisingFormat();
		_dTxnDetail.mobileTelephone = getMobileTelephone();
		// The operator code comes from the header's end data, not from the line's override
		// operator.
		_dTxnDetail.operatorOperatorCode = (String) (header.getValue("endData.operator.operatorCode"));
		_dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
		_dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
		_dTxnDetail.originalStoreCode = getOriginalStoreCode();
		_dTxnDetail.originalTillID = getOriginalTillID();
		_dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
		_dTxnDetail.parentNumber = (getEndData() == null ? (short) 0 : getEndData().getParent());
		// Missing prices and values are posted as ScaledNumber.ZERO rather than null.
		_dTxnDetail.priceDiscountable = (getPriceDiscountable() == null ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue());
		_dTxnDetail.priceOverridden = getPriceOverridden();
		_dTxnDetail.priceSold = (getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue());
		_dTxnDetail.promotionPoints = getPromotionPoints();
		_dTxnDetail.quantitySold = getQuantity();
		// The reason type is posted only when both the reason and its reason type exist; otherwise
		// null is written.
		_dTxnDetail.reasonReasonTypeReasonType = (getReason() == null || getReason().getReasonType() == null) ? null : getReason().getReasonType()
				.getReasonType();
		_dTxnDetail.reasonReasonCode = (getReason() == null) ? null : getReason().getReasonCode();
		_dTxnDetail.resellable = getResellable();
		// The line's creation timestamp is posted as the sale date.
		_dTxnDetail.saleDate = getCreationTimestamp();
		// The salesperson code needs both end data and a salesperson; either missing gives null.
		_dTxnDetail.salesPersonCode = (getEndData() == null || getEndData().getSalesPerson() == null ? null : getEndData().getSalesPerson().getCode());
		// Unlike the other prices, a missing self-scan price is posted as null, not zero.
		_dTxnDetail.selfScanPrice = (getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue());
		_dTxnDetail.selfScanType = getSelfScanType();
		_dTxnDetail.sellingCompany = getSellingCompany();
		_dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
		_dTxnDetail.sellingStore = getSellingStore();
		_dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
		_dTxnDetail.serialNumber = getSerialNumber();
		_dTxnDetail.sizeCode = getSizeCode();
		// Every deposit line is written with the fixed line type code 23.
		_dTxnDetail.transLineTypeTransLineType = 23;
		_dTxnDetail.valcIDReason = getValcIDReason();
		// valueLine and valueLineAllDiscounts both default to zero when their source value is
		// missing.
		_dTxnDetail.valueLine = (getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue());
		_dTxnDetail.valueLineAllDiscounts = (getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts()
				.scaledNumberValue());
	}

	/**
	 * Flattens the set of ITransLines in a ITransaction.
	 * 
	 * @param posts
	 *            A list of posts.
	 * @param header
	 *            ITransaction
	 * @param root
	 *            IData
	 * @param before
	 *            Flatten only lines that need to be posted before the header.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
		// Discounts are visited first, then linked items, then taxes; within each group the
		// Vector's order is kept, and that is the order the posts are appended.
		Vector vector = getDiscounts();
		if (vector != null) {
			Enumeration enum1 = vector.elements();
			while (enum1.hasMoreElements()) {
				// Each element is cast to ITransLine; any other type in these collections throws
				// ClassCastException and stops the flatten.
				ITransLine t = (ITransLine) enum1.nextElement();
				// The before flag picks the lines for this pass. An embedded line flattens itself
				// and can add posts for its own embedded lines.
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
		// The same variable is reused; a null collection is simply skipped.
		vector = getLinkedItems();
		if (vector != null) {
			Enumeration enum1 = vector.elements();
			while (enum1.hasMoreElements()) {
				ITransLine t = (ITransLine) enum1.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
		// Taxes are flattened last within each pass, after discounts and linked items.
		vector = getTaxes();
		if (vector != null) {
			Enumeration enum1 = vector.elements();
			while (enum1.hasMoreElements()) {
				ITransLine t = (ITransLine) enum1.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
	}

	public int getBarcodeUsage() {
		return (barcodeUsage);
	}

	/**
	 * @param value
	 *            int, property value.
	 */
	public void setBarcodeUsage(int value) {
		// The old value is kept so that listeners can receive the old and new pair.
		int _oldValue = barcodeUsage;
		barcodeUsage = value;
		// Listeners are told only when the value really changes; setting 5 over 5 fires nothing.
		if (_oldValue != value) {
			// hasListeners avoids boxing the values when nobody is listening.
			if (hasListeners())
				firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
		}
	}

	public boolean getLotteryItem() {
		return (lotteryItem);
	}

	/**
	 * @param value
	 *            boolean, property value.
	 */
	public void setLotteryItem(boolean value) {
		// Same change check as setBarcodeUsage: an event fires only when the flag flips.
		boolean _oldValue = lotteryItem;
		lotteryItem = value;
		if (_oldValue != value) {
			if (hasListeners())
				firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
		}
	}

	public boolean getLotteryPayoutItem() {
		return (lotteryPayoutItem);
	}

	/**
	 * @param value
	 *            boolean, property value.
	 */
	public void setLotteryPayoutItem(boolean value) {
		// Same pattern: listeners are told only when the flag flips.
		boolean _oldValue = lotteryPayoutItem;
		lotteryPayoutItem = value;
		if (_oldValue != value) {
			if (hasListeners())
				firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
		}
	}

	public String getSerialNumber() {
		return (serialNumber);
	}

	/**
	 * @param value
	 *            String, property value.
	 */
	public void setSerialNumber(String value) {
		// Unlike the primitive setters, this one does no change check of its own before notifying
		// listeners.
		String _oldValue = serialNumber;
		serialNumber = value;
		// Any check that old and new values are equal is left to firePropertyChange.
		if (hasListeners())
			firePropertyChange("serialNumber", _oldValue, value);
	}

	public ISku getSku() {
		return (sku);
	}

	/**
	 * @param value
	 *            ISku, property value.
	 */
	public void setSku(ISku value) {
		// The new SKU replaces the old reference; as with serialNumber, no change check is done
		// here before notifying.
		ISku _oldValue = sku;
		sku = value;
		if (hasListeners())
			firePropertyChange("sku", _oldValue, value);
	}

	/**
	 * Gets the object as a string.
	 *
	 * @return String
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Prints "ItemDeposit:" and then name=value pairs joined by colons, with nulls printed as
		// "null". Discounts, linked items, parent links, refund line and taxes are left out, so
		// printing never walks into the transaction or the embedded lines.
		return ("ItemDeposit:" + "adjustStock=" + getAdjustStock() + ":" + "applyToTotal=" + getApplyToTotal() + ":"
				+ "applyToTransactionTotal=" + getApplyToTransactionTotal() + ":" + "barcodeUsage=" + getBarcodeUsage() + ":" + "bonusPoints="
				+ getBonusPoints() + ":" + "creationTimestamp=" + getCreationTimestamp() + ":" + "depositDept=" + getDepositDept() + ":"
				+ "depositRefundDept=" + getDepositRefundDept() + ":" + "depositSaleDept=" + getDepositSaleDept() + ":" + "discountable="
				+ getDiscountable() + ":" + "earnPoints=" + getEarnPoints() + ":" + "endData=" + getEndData() + ":" + "eodMarkdownDiscount="
				+ getEodMarkdownDiscount() + ":" + "excludedFromPromotions=" + getExcludedFromPromotions() + ":" + "fractionalQuantity="
				+ getFractionalQuantity() + ":" + "giftReceipt=" + getGiftReceipt() + ":" + "giftReceiptBarcode=" + getGiftReceiptBarcode() + ":"
				+ "giftReceiptPrinted=" + getGiftReceiptPrinted() + ":" + "hasRefundedTaxes=" + getHasRefundedTaxes() + ":" + "level5=" + getLevel5()
				+ ":" + "lineIndicators=" + getLineIndicators() + ":" + "lineRefund=" + getLineRefund() + ":" + "localNcuMedia="
				+ getLocalNcuMedia() + ":" + "lotteryItem=" + getLotteryItem() + ":" + "lotteryPayoutItem=" + getLotteryPayoutItem() + ":"
				+ "measure=" + getMeasure() + ":" + "merchandisingFormat=" + getMerchandisingFormat() + ":" + "mobileTelephone=" + getMobileTelephone()
				+ ":" + "ncuOrEuroValueDue=" + getNcuOrEuroValueDue() + ":" + "nonContributableValue=" + getNonContributableValue() + ":"
				+ "origTxnDetail=" + getOrigTxnDetail() + ":" + "originalCompanyCode=" + getOriginalCompanyCode() + ":" + "originalDetailNumber="
				+ getOriginalDetailNumber() + ":" + "originalQuantity=" + getOriginalQuantity() + ":" + "originalStoreCode=" + getOriginalStoreCode()
				+ ":" + "originalTillID=" + getOriginalTillID() + ":" + "originalTransactionNumber=" + getOriginalTransactionNumber() + ":"
				+ "overrideOperator=" + getOverrideOperator() + ":" + "posEngine=" + getPosEngine() + ":" + "priceDiscountable="
				+ getPriceDiscountable() + ":" + "priceOverridden=" + getPriceOverridden() + ":" + "priceSold=" + getPriceSold() + ":"
				+ "promotionPoints=" + getPromotionPoints() + ":" + "quantity=" + getQuantity() + ":" + "quantityRefunded=" + getQuantityRefunded()
				+ ":" + "reason=" + getReason() + ":" + "resellable=" + getResellable() + ":" + "saleLineIndex=" + getSaleLineIndex() + ":"
				+ "selectable=" + getSelectable() + ":" + "selfScanPrice=" + getSelfScanPrice() + ":" + "selfScanType=" + getSelfScanType() + ":"
				+ "sellingCompany=" + getSellingCompany() + ":" + "sellingDepartmentCode=" + getSellingDepartmentCode() + ":" + "sellingStore="
				+ getSellingStore() + ":" + "sellingSubDepartmentCode=" + getSellingSubDepartmentCode() + ":" + "serialNumber=" + getSerialNumber() + ":"
				+ "sizeCode=" + getSizeCode() + ":" + "sku=" + getSku() + ":" + "stockQuantity=" + getStockQuantity() + ":" + "taxMethod=" + getTaxMethod()
				+ ":" + "taxable=" + getTaxable() + ":" + "tenderRestrictions=" + getTenderRestrictions() + ":" + "totalDiscountableValue="
				+ getTotalDiscountableValue() + ":" + "useDiscount=" + getUseDiscount() + ":" + "valcIDReason=" + getValcIDReason() + ":" + "value="
				+ getValue() + ":" + "valueDiscountable=" + getValueDiscountable() + ":" + "valueDiscountableForTax=" + getValueDiscountableForTax()
				+ ":" + "valueDiscounts=" + getValueDiscounts() + ":" + "valueDiscountsApportioned=" + getValueDiscountsApportioned() + ":"
				+ "valueExtendedAmountAllDiscounts=" + getValueExtendedAmountAllDiscounts() + ":" + "valueFromScale=" + getValueFromScale() + ":"
				+ "valueGross=" + getValueGross() + ":" + "valueLoyaltyDiscounts=" + getValueLoyaltyDiscounts() + ":" + "valueNett=" + getValueNett() + ":"
				+ "valueNoDiscounts=" + getValueNoDiscounts() + ":" + "valuePromotionalDiscounts=" + getValuePromotionalDiscounts() + ":" + "valueSavings="
				+ getValueSavings() + ":" + "valueStaffDisc=" + getValueStaffDisc() + ":" + "valueStaffDiscountable=" + getValueStaffDiscountable() + ":"
				+ "valueTaxable=" + getValueTaxable() + ":" + "valueTaxes=" + getValueTaxes() + ":" + "voided=" + getVoided());
	}
}
