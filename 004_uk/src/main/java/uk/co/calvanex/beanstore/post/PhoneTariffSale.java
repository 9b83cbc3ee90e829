/*
 * Models one sale line of a transaction, adding a barcode-usage number, two lottery flags and a
 * serial number to its base class, and gives the line value equality, path-based attribute lookup,
 * posting and a text form. equals, hashCode and toString read every attribute through its getter,
 * so state held by the base class counts as much as the fields declared here. getValue resolves
 * attribute names, including dotted paths into nested IData values, and hands anything it does not
 * know to the base class. flatten turns the line into posting records in a fixed order: the child
 * discount, linked-item and tax lines flagged to post before the header, then one TxnDetailData
 * record for this line, then the remaining children.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

/**
 * Implements ITransLine so a parent line or transaction can post it through flatten. It also
 * implements ICloneable through the base clone.
 */
public class PhoneTariffSale extends uk.co.calvanex.beanstore.tranbase.PhoneTariffSale implements ITransLine, ICloneable {
	private static final long serialVersionUID = 2L;

	/**
	 * Starts at 0 and is set only through setBarcodeUsage. It takes part in equals, hashCode,
	 * getValue and toString, but flattenImpl writes no record field from it.
	 */
	protected int barcodeUsage = 0;

	/**
	 * Starts false. It is compared, hashed, exposed by getValue and printed, but flattenImpl does
	 * not post it.
	 */
	protected boolean lotteryItem = false;

	/**
	 * Starts false. It is handled like lotteryItem: compared, hashed, exposed and printed, but not
	 * posted.
	 */
	protected boolean lotteryPayoutItem = false;

	/**
	 * Starts null. flattenImpl copies it into the serialNumber field of the posted detail record.
	 */
	protected String serialNumber = null;

	// Object currently being compared, guards against cyclic references in equals
	private Object recursive;

	/**
	 * Only calls the base constructor, which may throw PosException. The fields declared here keep
	 * their initial values 0, false, false and null.
	 */
	public PhoneTariffSale() throws PosException {
		super();
	}

	/**
	 * Passes n, sku and b unchanged to the base constructor, which may throw PosException. Nothing
	 * declared in this class is set from them.
	 */
	public PhoneTariffSale(int n, ISku sku, boolean b) throws PosException {
		super(n, sku, b);
	}

	/**
	 * Delegates entirely to the base clone; no field of this class is reset or copied here.
	 */
	public Object clone() {
		return super.clone();
	}
	
	/**
	 * Compares attribute by attribute through getters and returns false at the first mismatch. Any
	 * instance of this class or a subclass can be equal, and a comparison that loops back to the
	 * same pair is cut short by the recursive field.
	 */
	public boolean equals(Object pSource) {
		// Identity is checked first, so comparing a line with itself never reaches the recursion
		// guard or the attribute checks.
		if (pSource == this) return true;
		
		// Test types
		if (!(pSource instanceof PhoneTariffSale)) return false;
		
		// Test recursion
		if (pSource == recursive) return true;
		// Remembers the object being compared before any attribute is examined. If comparing an
		// attribute (a parent or a discount line, say) leads back to this.equals with the same
		// source, the check just above returns true instead of recursing without end. Only one
		// source is held per instance.
		recursive = pSource;
		
		// The finally block clears the guard however the body exits: on a true result, on a false
		// result, or when an attribute's equals throws.
		try {
			// The instanceof test above guarantees this cast succeeds.
			PhoneTariffSale xSource = (PhoneTariffSale)pSource;
			
			// Test attributes
			if (getAdjustStock() != xSource.getAdjustStock()) return false;
			// Primitive attributes are compared with != on the getter results. Booleans and ints
			// must match exactly, and the double attributes (fractionalQuantity, measure,
			// stockQuantity) use numeric comparison.
			if (getApplyToTotal() != xSource.getApplyToTotal()) return false;
			if (getApplyToTransactionTotal() != xSource.getApplyToTransactionTotal()) return false;
			if (getBarcodeUsage() != xSource.getBarcodeUsage()) return false;
			if (getBonusPoints() != xSource.getBonusPoints()) return false;
			// Object attributes follow one null-safe pattern: both null counts as equal, null
			// against non-null is unequal, and otherwise this side's equals decides. For example,
			// a null description on both lines passes, while null against "X" fails.
			if (getCreationTimestamp() == null) {
				if (xSource.getCreationTimestamp() != null) return false;
			} else if (!getCreationTimestamp().equals(xSource.getCreationTimestamp())) return false;
			if (getDescription() == null) {
				if (xSource.getDescription() != null) return false;
			} else if (!getDescription().equals(xSource.getDescription())) return false;
			if (getDiscountable() != xSource.getDiscountable()) return false;
			// discounts is a Vector, so Vector.equals compares element by element in order. Two
			// lines holding the same discounts in a different order are unequal.
			if (getDiscounts() == null) {
				if (xSource.getDiscounts() != null) return false;
			} else if (!getDiscounts().equals(xSource.getDiscounts())) return false;
			if (getEarnPoints() != xSource.getEarnPoints()) return false;
			if (getEndData() == null) {
				if (xSource.getEndData() != null) return false;
			} else if (!getEndData().equals(xSource.getEndData())) return false;
			if (getEodMarkdownDiscount() == null) {
				if (xSource.getEodMarkdownDiscount() != null) return false;
			} else if (!getEodMarkdownDiscount().equals(xSource.getEodMarkdownDiscount())) return false;
			if (getExcludedFromPromotions() != xSource.getExcludedFromPromotions()) return false;
			if (getFractionalQuantity() != xSource.getFractionalQuantity()) return false;
			if (getGiftReceipt() != xSource.getGiftReceipt()) return false;
			if (getGiftReceiptBarcode() == null) {
				if (xSource.getGiftReceiptBarcode() != null) return false;
			} else if (!getGiftReceiptBarcode().equals(xSource.getGiftReceiptBarcode())) return false;
			if (getGiftReceiptPrinted() != xSource.getGiftReceiptPrinted()) return false;
			if (getHasRefundedTaxes() != xSource.getHasRefundedTaxes()) return false;
			if (getLevel5() == null) {
				if (xSource.getLevel5() != null) return false;
			} else if (!getLevel5().equals(xSource.getLevel5())) return false;
			if (getLineIndicators() == null) {
				if (xSource.getLineIndicators() != null) return false;
			} else if (!getLineIndicators().equals(xSource.getLineIndicators())) return false;
			if (getLineRefund() != xSource.getLineRefund()) return false;
			// Like discounts, linkedItems and taxes are Vectors compared in order. Each element's
			// own equals may call back into this method, and the guard above handles that.
			if (getLinkedItems() == null) {
				if (xSource.getLinkedItems() != null) return false;
			} else if (!getLinkedItems().equals(xSource.getLinkedItems())) return false;
			if (getLocalNcuMedia() == null) {
				if (xSource.getLocalNcuMedia() != null) return false;
			} else if (!getLocalNcuMedia().equals(xSource.getLocalNcuMedia())) return false;
			if (getLotteryItem() != xSource.getLotteryItem()) return false;
			if (getLotteryPayoutItem() != xSource.getLotteryPayoutItem()) return false;
			if (getMeasure() != xSource.getMeasure()) return false;
			if (getMerchandisingFormat() != xSource.getMerchandisingFormat()) return false;
			if (getMobileTelephone() == null) {
				if (xSource.getMobileTelephone() != null) return false;
			} else if (!getMobileTelephone().equals(xSource.getMobileTelephone())) return false;
			if (getNcuOrEuroValueDue() == null) {
				if (xSource.getNcuOrEuroValueDue() != null) return false;
			} else if (!getNcuOrEuroValueDue().equals(xSource.getNcuOrEuroValueDue())) return false;
			if (getNonContributableValue() == null) {
				if (xSource.getNonContributableValue() != null) return false;
			} else if (!getNonContributableValue().equals(xSource.getNonContributableValue())) return false;
			if (getOrigTxnDetail() == null) {
				if (xSource.getOrigTxnDetail() != null) return false;
			} else if (!getOrigTxnDetail().equals(xSource.getOrigTxnDetail())) return false;
			if (getOriginalCompanyCode() == null) {
				if (xSource.getOriginalCompanyCode() != null) return false;
			} else if (!getOriginalCompanyCode().equals(xSource.getOriginalCompanyCode())) return false;
			if (getOriginalDetailNumber() != xSource.getOriginalDetailNumber()) return false;
			if (getOriginalQuantity() != xSource.getOriginalQuantity()) return false;
			if (getOriginalStoreCode() == null) {
				if (xSource.getOriginalStoreCode() != null) return false;
			} else if (!getOriginalStoreCode().equals(xSource.getOriginalStoreCode())) return false;
			if (getOriginalTillID() == null) {
				if (xSource.getOriginalTillID() != null) return false;
			} else if (!getOriginalTillID().equals(xSource.getOriginalTillID())) return false;
			if (getOriginalTransactionNumber() != xSource.getOriginalTransactionNumber()) return false;
			if (getOverrideOperator() == null) {
				if (xSource.getOverrideOperator() != null) return false;
			} else if (!getOverrideOperator().equals(xSource.getOverrideOperator())) return false;
			// parent, parentSale and parentTransaction are compared here but left out of hashCode
			// and toString. Their own equals may lead back to this line, and the recursive guard
			// stops that from looping.
			if (getParent() == null) {
				if (xSource.getParent() != null) return false;
			} else if (!getParent().equals(xSource.getParent())) return false;
			if (getParentSale() == null) {
				if (xSource.getParentSale() != null) return false;
			} else if (!getParentSale().equals(xSource.getParentSale())) return false;
			if (getParentTransaction() == null) {
				if (xSource.getParentTransaction() != null) return false;
			} else if (!getParentTransaction().equals(xSource.getParentTransaction())) return false;
			if (getPosEngine() == null) {
				if (xSource.getPosEngine() != null) return false;
			} else if (!getPosEngine().equals(xSource.getPosEngine())) return false;
			if (getPreSaving() == null) {
				if (xSource.getPreSaving() != null) return false;
			} else if (!getPreSaving().equals(xSource.getPreSaving())) return false;
			if (getPriceDiscountable() == null) {
				if (xSource.getPriceDiscountable() != null) return false;
			} else if (!getPriceDiscountable().equals(xSource.getPriceDiscountable())) return false;
			if (getPriceOverridden() != xSource.getPriceOverridden()) return false;
			if (getPriceOverriddenDown() != xSource.getPriceOverriddenDown()) return false;
			if (getPriceSold() == null) {
				if (xSource.getPriceSold() != null) return false;
			} else if (!getPriceSold().equals(xSource.getPriceSold())) return false;
			if (getPromotionPoints() != xSource.getPromotionPoints()) return false;
			if (getQuantity() != xSource.getQuantity()) return false;
			if (getQuantityRefunded() != xSource.getQuantityRefunded()) return false;
			if (getReason() == null) {
				if (xSource.getReason() != null) return false;
			} else if (!getReason().equals(xSource.getReason())) return false;
			if (getRefundLine() == null) {
				if (xSource.getRefundLine() != null) return false;
			} else if (!getRefundLine().equals(xSource.getRefundLine())) return false;
			if (getResellable() != xSource.getResellable()) return false;
			if (getSaleLineIndex() != xSource.getSaleLineIndex()) return false;
			if (getSaving() == null) {
				if (xSource.getSaving() != null) return false;
			} else if (!getSaving().equals(xSource.getSaving())) return false;
			if (getSelfScanPrice() == null) {
				if (xSource.getSelfScanPrice() != null) return false;
			} else if (!getSelfScanPrice().equals(xSource.getSelfScanPrice())) return false;
			if (getSelfScanType() != xSource.getSelfScanType()) return false;
			if (getSellPrice() == null) {
				if (xSource.getSellPrice() != null) return false;
			} else if (!getSellPrice().equals(xSource.getSellPrice())) return false;
			if (getSellingCompany() == null) {
				if (xSource.getSellingCompany() != null) return false;
			} else if (!getSellingCompany().equals(xSource.getSellingCompany())) return false;
			if (getSellingDepartmentCode() == null) {
				if (xSource.getSellingDepartmentCode() != null) return false;
			} else if (!getSellingDepartmentCode().equals(xSource.getSellingDepartmentCode())) return false;
			if (getSellingStore() == null) {
				if (xSource.getSellingStore() != null) return false;
			} else if (!getSellingStore().equals(xSource.getSellingStore())) return false;
			if (getSellingSubDepartmentCode() == null) {
				if (xSource.getSellingSubDepartmentCode() != null) return false;
			} else if (!getSellingSubDepartmentCode().equals(xSource.getSellingSubDepartmentCode())) return false;
			// serialNumber is the only String attribute read from a field declared in this class
			// rather than from the base class.
			if (getSerialNumber() == null) {
				if (xSource.getSerialNumber() != null) return false;
			} else if (!getSerialNumber().equals(xSource.getSerialNumber())) return false;
			if (getSizeCode() == null) {
				if (xSource.getSizeCode() != null) return false;
			} else if (!getSizeCode().equals(xSource.getSizeCode())) return false;
			if (getSku() == null) {
				if (xSource.getSku() != null) return false;
			} else if (!getSku().equals(xSource.getSku())) return false;
			if (getStockQuantity() != xSource.getStockQuantity()) return false;
			if (getSystemPrice() == null) {
				if (xSource.getSystemPrice() != null) return false;
			} else if (!getSystemPrice().equals(xSource.getSystemPrice())) return false;
			if (getTaxMethod() != xSource.getTaxMethod()) return false;
			if (getTaxable() != xSource.getTaxable()) return false;
			if (getTaxes() == null) {
				if (xSource.getTaxes() != null) return false;
			} else if (!getTaxes().equals(xSource.getTaxes())) return false;
			if (getTenderRestrictions() == null) {
				if (xSource.getTenderRestrictions() != null) return false;
			} else if (!getTenderRestrictions().equals(xSource.getTenderRestrictions())) return false;
			if (getTotalDiscountableValue() == null) {
				if (xSource.getTotalDiscountableValue() != null) return false;
			} else if (!getTotalDiscountableValue().equals(xSource.getTotalDiscountableValue())) return false;
			if (getUseDiscount() != xSource.getUseDiscount()) return false;
			if (getValcIDReason() == null) {
				if (xSource.getValcIDReason() != null) return false;
			} else if (!getValcIDReason().equals(xSource.getValcIDReason())) return false;
			if (getValue() == null) {
				if (xSource.getValue() != null) return false;
			} else if (!getValue().equals(xSource.getValue())) return false;
			if (getValueDiscountable() == null) {
				if (xSource.getValueDiscountable() != null) return false;
			} else if (!getValueDiscountable().equals(xSource.getValueDiscountable())) return false;
			if (getValueDiscountableForTax() == null) {
				if (xSource.getValueDiscountableForTax() != null) return false;
			} else if (!getValueDiscountableForTax().equals(xSource.getValueDiscountableForTax())) return false;
			if (getValueDiscounts() == null) {
				if (xSource.getValueDiscounts() != null) return false;
			} else if (!getValueDiscounts().equals(xSource.getValueDiscounts())) return false;
			if (getValueDiscountsApportioned() == null) {
				if (xSource.getValueDiscountsApportioned() != null) return false;
			} else if (!getValueDiscountsApportioned().equals(xSource.getValueDiscountsApportioned())) return false;
			if (getValueExtendedAmountAllDiscounts() == null) {
				if (xSource.getValueExtendedAmountAllDiscounts() != null) return false;
			} else if (!getValueExtendedAmountAllDiscounts().equals(xSource.getValueExtendedAmountAllDiscounts())) return false;
			if (getValueFromScale() == null) {
				if (xSource.getValueFromScale() != null) return false;
			} else if (!getValueFromScale().equals(xSource.getValueFromScale())) return false;
			if (getValueGross() == null) {
				if (xSource.getValueGross() != null) return false;
			} else if (!getValueGross().equals(xSource.getValueGross())) return false;
			if (getValueLoyaltyDiscounts() == null) {
				if (xSource.getValueLoyaltyDiscounts() != null) return false;
			} else if (!getValueLoyaltyDiscounts().equals(xSource.getValueLoyaltyDiscounts())) return false;
			if (getValueNett() == null) {
				if (xSource.getValueNett() != null) return false;
			} else if (!getValueNett().equals(xSource.getValueNett())) return false;
			if (getValueNoDiscounts() == null) {
				if (xSource.getValueNoDiscounts() != null) return false;
			} else if (!getValueNoDiscounts().equals(xSource.getValueNoDiscounts())) return false;
			if (getValuePromotionalDiscounts() == null) {
				if (xSource.getValuePromotionalDiscounts() != null) return false;
			} else if (!getValuePromotionalDiscounts().equals(xSource.getValuePromotionalDiscounts())) return false;
			if (getValueSavings() == null) {
				if (xSource.getValueSavings() != null) return false;
			} else if (!getValueSavings().equals(xSource.getValueSavings())) return false;
			if (getValueStaffDisc() == null) {
				if (xSource.getValueStaffDisc() != null) return false;
			} else if (!getValueStaffDisc().equals(xSource.getValueStaffDisc())) return false;
			if (getValueStaffDiscountable() == null) {
				if (xSource.getValueStaffDiscountable() != null) return false;
			} else if (!getValueStaffDiscountable().equals(xSource.getValueStaffDiscountable())) return false;
			if (getValueTaxable() == null) {
				if (xSource.getValueTaxable() != null) return false;
			} else if (!getValueTaxable().equals(xSource.getValueTaxable())) return false;
			if (getValueTaxes() == null) {
				if (xSource.getValueTaxes() != null) return false;
			} else if (!getValueTaxes().equals(xSource.getValueTaxes())) return false;
			// voided is the last check. Reaching the return below means every listed attribute
			// matched.
			if (getVoided() != xSource.getVoided()) return false;
			
			// Passed all test
			return true;
		} finally {
			// Clears the guard so the next call to equals, with any source, starts with no
			// remembered comparison.
			recursive = null;
		}
	}
	
	/**
	 * XORs the hashes of a subset of the attributes that equals compares. Every attribute hashed
	 * here is also compared in equals, so equal lines produce equal hashes. discounts,
	 * linkedItems, parent, parentSale, parentTransaction, refundLine and taxes are left out, so
	 * hashing never walks child or parent objects.
	 */
	public int hashCode() {
		// The hash starts at 0, and each null object attribute adds nothing to it. A line whose
		// attributes are all null or absent hashes from its primitive values alone.
		int h = 0;

		// Attributes
		h ^= new Boolean(getAdjustStock()).hashCode();
		// Boolean hashes are 1231 for true and 1237 for false. XOR is order-independent and lets
		// equal contributions cancel, so adjustStock and applyToTotal both true contribute 1231 ^
		// 1231 = 0.
		h ^= new Boolean(getApplyToTotal()).hashCode();
		h ^= new Boolean(getApplyToTransactionTotal()).hashCode();
		// Integer.hashCode is the int value itself, so barcodeUsage 5 XORs 5 into h.
		h ^= new Integer(getBarcodeUsage()).hashCode();
		h ^= new Integer(getBonusPoints()).hashCode();
		if (getCreationTimestamp() != null) h ^= getCreationTimestamp().hashCode();
		if (getDescription() != null) h ^= getDescription().hashCode();
		h ^= new Boolean(getDiscountable()).hashCode();
		h ^= new Integer(getEarnPoints()).hashCode();
		if (getEndData() != null) h ^= getEndData().hashCode();
		if (getEodMarkdownDiscount() != null) h ^= getEodMarkdownDiscount().hashCode();
		h ^= new Boolean(getExcludedFromPromotions()).hashCode();
		// Double.hashCode folds the 64-bit pattern of the value into an int as bits ^ (bits >>>
		// 32). A fractionalQuantity of 0.0 has all bits zero and contributes 0.
		h ^= new Double(getFractionalQuantity()).hashCode();
		h ^= new Boolean(getGiftReceipt()).hashCode();
		if (getGiftReceiptBarcode() != null) h ^= getGiftReceiptBarcode().hashCode();
		h ^= new Boolean(getGiftReceiptPrinted()).hashCode();
		h ^= new Boolean(getHasRefundedTaxes()).hashCode();
		if (getLevel5() != null) h ^= getLevel5().hashCode();
		if (getLineIndicators() != null) h ^= getLineIndicators().hashCode();
		h ^= new Boolean(getLineRefund()).hashCode();
		if (getLocalNcuMedia() != null) h ^= getLocalNcuMedia().hashCode();
		h ^= new Boolean(getLotteryItem()).hashCode();
		h ^= new Boolean(getLotteryPayoutItem()).hashCode();
		h ^= new Double(getMeasure()).hashCode();
		h ^= new Integer(getMerchandisingFormat()).hashCode();
		if (getMobileTelephone() != null) h ^= getMobileTelephone().hashCode();
		if (getNcuOrEuroValueDue() != null) h ^= getNcuOrEuroValueDue().hashCode();
		if (getNonContributableValue() != null) h ^= getNonContributableValue().hashCode();
		if (getOrigTxnDetail() != null) h ^= getOrigTxnDetail().hashCode();
		if (getOriginalCompanyCode() != null) h ^= getOriginalCompanyCode().hashCode();
		// Short.hashCode is the short value itself, so originalDetailNumber 3 contributes 3.
		h ^= new Short(getOriginalDetailNumber()).hashCode();
		h ^= new Integer(getOriginalQuantity()).hashCode();
		if (getOriginalStoreCode() != null) h ^= getOriginalStoreCode().hashCode();
		if (getOriginalTillID() != null) h ^= getOriginalTillID().hashCode();
		h ^= new Integer(getOriginalTransactionNumber()).hashCode();
		if (getOverrideOperator() != null) h ^= getOverrideOperator().hashCode();
		if (getPosEngine() != null) h ^= getPosEngine().hashCode();
		if (getPreSaving() != null) h ^= getPreSaving().hashCode();
		if (getPriceDiscountable() != null) h ^= getPriceDiscountable().hashCode();
		h ^= new Boolean(getPriceOverridden()).hashCode();
		h ^= new Boolean(getPriceOverriddenDown()).hashCode();
		if (getPriceSold() != null) h ^= getPriceSold().hashCode();
		h ^= new Integer(getPromotionPoints()).hashCode();
		h ^= new Integer(getQuantity()).hashCode();
		h ^= new Integer(getQuantityRefunded()).hashCode();
		if (getReason() != null) h ^= getReason().hashCode();
		h ^= new Boolean(getResellable()).hashCode();
		h ^= new Integer(getSaleLineIndex()).hashCode();
		if (getSaving() != null) h ^= getSaving().hashCode();
		if (getSelfScanPrice() != null) h ^= getSelfScanPrice().hashCode();
		h ^= new Integer(getSelfScanType()).hashCode();
		if (getSellPrice() != null) h ^= getSellPrice().hashCode();
		if (getSellingCompany() != null) h ^= getSellingCompany().hashCode();
		if (getSellingDepartmentCode() != null) h ^= getSellingDepartmentCode().hashCode();
		if (getSellingStore() != null) h ^= getSellingStore().hashCode();
		if (getSellingSubDepartmentCode() != null) h ^= getSellingSubDepartmentCode().hashCode();
		if (getSerialNumber() != null) h ^= getSerialNumber().hashCode();
		if (getSizeCode() != null) h ^= getSizeCode().hashCode();
		// The sku hash comes from the ISku implementation's own hashCode.
		if (getSku() != null) h ^= getSku().hashCode();
		h ^= new Double(getStockQuantity()).hashCode();
		if (getSystemPrice() != null) h ^= getSystemPrice().hashCode();
		h ^= new Integer(getTaxMethod()).hashCode();
		h ^= new Boolean(getTaxable()).hashCode();
		if (getTenderRestrictions() != null) h ^= getTenderRestrictions().hashCode();
		if (getTotalDiscountableValue() != null) h ^= getTotalDiscountableValue().hashCode();
		h ^= new Boolean(getUseDiscount()).hashCode();
		if (getValcIDReason() != null) h ^= getValcIDReason().hashCode();
		if (getValue() != null) h ^= getValue().hashCode();
		if (getValueDiscountable() != null) h ^= getValueDiscountable().hashCode();
		if (getValueDiscountableForTax() != null) h ^= getValueDiscountableForTax().hashCode();
		if (getValueDiscounts() != null) h ^= getValueDiscounts().hashCode();
		if (getValueDiscountsApportioned() != null) h ^= getValueDiscountsApportioned().hashCode();
		if (getValueExtendedAmountAllDiscounts() != null) h ^= getValueExtendedAmountAllDiscounts().hashCode();
		if (getValueFromScale() != null) h ^= getValueFromScale().hashCode();
		if (getValueGross() != null) h ^= getValueGross().hashCode();
		if (getValueLoyaltyDiscounts() != null) h ^= getValueLoyaltyDiscounts().hashCode();
		if (getValueNett() != null) h ^= getValueNett().hashCode();
		if (getValueNoDiscounts() != null) h ^= getValueNoDiscounts().hashCode();
		if (getValuePromotionalDiscounts() != null) h ^= getValuePromotionalDiscounts().hashCode();
		if (getValueSavings() != null) h ^= getValueSavings().hashCode();
		if (getValueStaffDisc() != null) h ^= getValueStaffDisc().hashCode();
		if (getValueStaffDiscountable() != null) h ^= getValueStaffDiscountable().hashCode();
		if (getValueTaxable() != null) h ^= getValueTaxable().hashCode();
		if (getValueTaxes() != null) h ^= getValueTaxes().hashCode();
		// voided is the last attribute mixed in. There are no multipliers, so h is a plain XOR of
		// all contributions.
		h ^= new Boolean(getVoided()).hashCode();

		return h;
	}

	/**
	 * Resolves a property name to its value, boxing primitives. A dotted path is split at its
	 * first dot and resolved one step at a time. Names this class does not list, and dotted paths
	 * it cannot follow, go to the base getValue unchanged.
	 */
	public Object getValue(String path) {
		// Only the first dot is used here; the rest of the path is left for the nested object. For
		// "level5.level5ID" pos is 6, giving the head "level5" and the remainder "level5ID".
		int pos = path.indexOf('.');
		if (pos >= 0) {
			// The recursive call always receives a name without a dot, so it takes the plain
			// lookup branch below.
			Object subItem = getValue(path.substring(0, pos));
			// The remainder goes to the nested value only when that value is an IData. If it is
			// null or some other type, this branch returns nothing, and the full dotted path
			// reaches super.getValue at the end.
			if (subItem instanceof IData) return ((IData)subItem).getValue(path.substring(pos + 1));
		} else {
			// Names are matched exactly and case-sensitively, in this order. Primitive getters are
			// wrapped in new Boolean, Integer, Double or Short objects, so callers cast the result
			// to the wrapper type.
			if (path.equals("adjustStock")) return new Boolean(getAdjustStock());
			if (path.equals("applyToTotal")) return new Boolean(getApplyToTotal());
			if (path.equals("applyToTransactionTotal")) return new Boolean(getApplyToTransactionTotal());
			if (path.equals("barcodeUsage")) return new Integer(getBarcodeUsage());
			if (path.equals("bonusPoints")) return new Integer(getBonusPoints());
			if (path.equals("creationTimestamp")) return getCreationTimestamp();
			if (path.equals("description")) return getDescription();
			if (path.equals("discountable")) return new Boolean(getDiscountable());
			if (path.equals("discounts")) return getDiscounts();
			if (path.equals("earnPoints")) return new Integer(getEarnPoints());
			if (path.equals("endData")) return getEndData();
			if (path.equals("eodMarkdownDiscount")) return getEodMarkdownDiscount();
			if (path.equals("excludedFromPromotions")) return new Boolean(getExcludedFromPromotions());
			if (path.equals("fractionalQuantity")) return new Double(getFractionalQuantity());
			if (path.equals("giftReceipt")) return new Boolean(getGiftReceipt());
			if (path.equals("giftReceiptBarcode")) return getGiftReceiptBarcode();
			if (path.equals("giftReceiptPrinted")) return new Boolean(getGiftReceiptPrinted());
			if (path.equals("hasRefundedTaxes")) return new Boolean(getHasRefundedTaxes());
			if (path.equals("level5")) return getLevel5();
			if (path.equals("lineIndicators")) return getLineIndicators();
			if (path.equals("lineRefund")) return new Boolean(getLineRefund());
			if (path.equals("linkedItems")) return getLinkedItems();
			if (path.equals("localNcuMedia")) return getLocalNcuMedia();
			if (path.equals("lotteryItem")) return new Boolean(getLotteryItem());
			if (path.equals("lotteryPayoutItem")) return new Boolean(getLotteryPayoutItem());
			if (path.equals("measure")) return new Double(getMeasure());
			if (path.equals("merchandisingFormat")) return new Integer(getMerchandisingFormat());
			if (path.equals("mobileTelephone")) return getMobileTelephone();
			if (path.equals("ncuOrEuroValueDue")) return getNcuOrEuroValueDue();
			if (path.equals("nonContributableValue")) return getNonContributableValue();
			if (path.equals("origTxnDetail")) return getOrigTxnDetail();
			if (path.equals("originalCompanyCode")) return getOriginalCompanyCode();
			if (path.equals("originalDetailNumber")) return new Short(getOriginalDetailNumber());
			if (path.equals("originalQuantity")) return new Integer(getOriginalQuantity());
			if (path.equals("originalStoreCode")) return getOriginalStoreCode();
			if (path.equals("originalTillID")) return getOriginalTillID();
			if (path.equals("originalTransactionNumber")) return new Integer(getOriginalTransactionNumber());
			if (path.equals("overrideOperator")) return getOverrideOperator();
			// parent, parentSale and parentTransaction can be read here even though hashCode and
			// toString leave them out.
			if (path.equals("parent")) return getParent();
			if (path.equals("parentSale")) return getParentSale();
			if (path.equals("parentTransaction")) return getParentTransaction();
			if (path.equals("posEngine")) return getPosEngine();
			if (path.equals("preSaving")) return getPreSaving();
			if (path.equals("priceDiscountable")) return getPriceDiscountable();
			if (path.equals("priceOverridden")) return new Boolean(getPriceOverridden());
			if (path.equals("priceOverriddenDown")) return new Boolean(getPriceOverriddenDown());
			if (path.equals("priceSold")) return getPriceSold();
			if (path.equals("promotionPoints")) return new Integer(getPromotionPoints());
			if (path.equals("quantity")) return new Integer(getQuantity());
			if (path.equals("quantityRefunded")) return new Integer(getQuantityRefunded());
			if (path.equals("reason")) return getReason();
			if (path.equals("refundLine")) return getRefundLine();
			if (path.equals("resellable")) return new Boolean(getResellable());
			if (path.equals("saleLineIndex")) return new Integer(getSaleLineIndex());
			if (path.equals("saving")) return getSaving();
			if (path.equals("selfScanPrice")) return getSelfScanPrice();
			if (path.equals("selfScanType")) return new Integer(getSelfScanType());
			if (path.equals("sellPrice")) return getSellPrice();
			if (path.equals("sellingCompany")) return getSellingCompany();
			if (path.equals("sellingDepartmentCode")) return getSellingDepartmentCode();
			if (path.equals("sellingStore")) return getSellingStore();
			if (path.equals("sellingSubDepartmentCode")) return getSellingSubDepartmentCode();
			if (path.equals("serialNumber")) return getSerialNumber();
			if (path.equals("sizeCode")) return getSizeCode();
			if (path.equals("sku")) return getSku();
			if (path.equals("stockQuantity")) return new Double(getStockQuantity());
			if (path.equals("systemPrice")) return getSystemPrice();
			if (path.equals("taxMethod")) return new Integer(getTaxMethod());
			if (path.equals("taxable")) return new Boolean(getTaxable());
			if (path.equals("taxes")) return getTaxes();
			if (path.equals("tenderRestrictions")) return getTenderRestrictions();
			if (path.equals("totalDiscountableValue")) return getTotalDiscountableValue();
			if (path.equals("useDiscount")) return new Boolean(getUseDiscount());
			if (path.equals("valcIDReason")) return getValcIDReason();
			// "value" maps to the no-argument getValue() attribute, not to this path-based
			// overload, so there is no recursion.
			if (path.equals("value")) return getValue();
			if (path.equals("valueDiscountable")) return getValueDiscountable();
			if (path.equals("valueDiscountableForTax")) return getValueDiscountableForTax();
			if (path.equals("valueDiscounts")) return getValueDiscounts();
			if (path.equals("valueDiscountsApportioned")) return getValueDiscountsApportioned();
			if (path.equals("valueExtendedAmountAllDiscounts")) return getValueExtendedAmountAllDiscounts();
			if (path.equals("valueFromScale")) return getValueFromScale();
			if (path.equals("valueGross")) return getValueGross();
			if (path.equals("valueLoyaltyDiscounts")) return getValueLoyaltyDiscounts();
			if (path.equals("valueNett")) return getValueNett();
			if (path.equals("valueNoDiscounts")) return getValueNoDiscounts();
			if (path.equals("valuePromotionalDiscounts")) return getValuePromotionalDiscounts();
			if (path.equals("valueSavings")) return getValueSavings();
			if (path.equals("valueStaffDisc")) return getValueStaffDisc();
			if (path.equals("valueStaffDiscountable")) return getValueStaffDiscountable();
			if (path.equals("valueTaxable")) return getValueTaxable();
			if (path.equals("valueTaxes")) return getValueTaxes();
			if (path.equals("voided")) return new Boolean(getVoided());
		}
		// Reached for an unknown plain name, or a dotted path whose head is not an IData. The base
		// class receives the original full path string.
		return super.getValue(path);
	}

	/**
	 * Posts this line and its child lines into pRecords in three passes. First come the children
	 * that report getPostBeforeHeader() true, then this line's own detail record, then the
	 * children that report false. Each child receives the same pTransaction and pParent as this
	 * line.
	 */
	public void flatten(Vector pRecords, ITransaction pTransaction, IData pParent) {
		// Front matter is posted first, so those child records come before the detail record in
		// pRecords.
		flattenLinesImpl(pRecords, pTransaction, pParent, true);
		// The line's own detail record sits between the two child passes.
		flattenImpl(pRecords, pTransaction, pParent);
		// Every remaining child is posted after the detail record. A child appears in exactly one
		// pass, depending on its getPostBeforeHeader value.
		flattenLinesImpl(pRecords, pTransaction, pParent, false);
	}

	/**
	 * Builds one TxnDetailData for this line and hands it to addToPosts. Only the key fields and
	 * action are set before that call; every other field is then written onto the record
	 * addToPosts returns.
	 */
	private void flattenImpl(Vector pRecords, ITransaction pTransaction, IData pParent) {
		// A new record is created on each call, so flattening twice gives addToPosts two records.
		uk.co.calvanex.beanstore.server.TxnDetailData _dTxnDetail = new uk.co.calvanex.beanstore.server.TxnDetailData();
		// Store, till and transaction identity come from the transaction through dotted getValue
		// paths, not from this line. Each String result is cast directly.
		_dTxnDetail.companyCode = (String)pTransaction.getValue("endData.store.companyCode");
		// A missing endData gives detail number 0. The level and parentNumber fields below use the
		// same 0 default.
		_dTxnDetail.detailNumber = getEndData() == null ? (short)0 : getEndData().getDetail();
		_dTxnDetail.storeCode = (String)pTransaction.getValue("endData.store.storeCode");
		_dTxnDetail.tillNumber = (String)pTransaction.getValue("endData.till.tillNumber");
		// transactionNumber comes back from getValue as an object and is converted to an int by
		// FlattenHelper.unwrapInteger.
		_dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(pTransaction.getValue("endData.transactionNumber"));
		// The transaction's action is recorded on the detail record before it is passed to
		// addToPosts.
		_dTxnDetail._action = pTransaction.action();
		_dTxnDetail._opaqueData = null;
		// The result of addToPosts replaces the local reference, so all later assignments fill the
		// record addToPosts returned, which need not be the one built above.
		_dTxnDetail = (uk.co.calvanex.beanstore.server.TxnDetailData)addToPosts(pRecords, _dTxnDetail);
		// Fields taken from nested objects (sku, level5, overrideOperator, reason, endData) each
		// test the owner for null first. A null owner gives null for object fields and 0 for
		// numeric ones.
		_dTxnDetail.billOfMaterialsReference = getSku() == null ? null : getSku().getBillOfMaterialsReference();
		_dTxnDetail.bonusPoints = getBonusPoints();
		_dTxnDetail.description = getDescription();
		_dTxnDetail.earnPoints = getEarnPoints();
		_dTxnDetail.giftReceipt = getGiftReceipt();
		// itemScanned and itemUnknown are always posted as false, and pluNumber as null, whatever
		// state the line holds.
		_dTxnDetail.itemScanned = false;
		_dTxnDetail.itemUnknown = false;
		_dTxnDetail.itemVoid = getVoided();
		_dTxnDetail.level = getEndData() == null ? (short)0 : getEndData().getLevel();
		_dTxnDetail.level5CompanyCode = getLevel5() == null ? null : getLevel5().getLevelCompanyCode();
		_dTxnDetail.level5ID = getLevel5() == null ? null : getLevel5().getLevel5ID();
		_dTxnDetail.level5PrgtType = getLevel5() == null ? 0 : getLevel5().getPrgtType();
		_dTxnDetail.level5StructureType = getLevel5() == null ? 0 : getLevel5().getStructureType();
		_dTxnDetail.lineRefund = getLineRefund();
		// managerCode is the operator code of the override operator, or null when no override
		// operator is set.
		_dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
		_dTxnDetail.merchandisingFormat = getMerchandisingFormat();
		_dTxnDetail.mobileTelephone = getMobileTelephone();
		// The operator code is read from the transaction's endData, not from this line.
		_dTxnDetail.operatorOperatorCode = (String)pTransaction.getValue("endData.operator.operatorCode");
		_dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
		_dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
		_dTxnDetail.originalStoreCode = getOriginalStoreCode();
		_dTxnDetail.originalTillID = getOriginalTillID();
		_dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
		_dTxnDetail.parentNumber = getEndData() == null ? (short)0 : getEndData().getParent();
		_dTxnDetail.pluNumber = null;
		// The money attributes priceDiscountable, priceSold, systemPrice, value and
		// valueExtendedAmountAllDiscounts are posted as ScaledNumber.ZERO when null. A line with
		// no priceSold therefore posts a sold price of zero, not null.
		_dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? uk.co.calvanex.util.ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
		_dTxnDetail.priceOverridden = getPriceOverridden();
		_dTxnDetail.priceSold = getPriceSold() == null ? uk.co.calvanex.util.ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
		_dTxnDetail.promotionPoints = getPromotionPoints();
		_dTxnDetail.quantitySold = getQuantity();
		// The reason type is read through two levels, reason then its reason type. A null at
		// either level gives null.
		_dTxnDetail.reasonReasonTypeReasonType = getReason() == null || getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType(); 
		_dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
		_dTxnDetail.resellable = getResellable();
		// saleDate is the line's creation timestamp, not a time taken from the transaction.
		_dTxnDetail.saleDate = getCreationTimestamp();
		_dTxnDetail.salesPersonCode = getEndData() == null || getEndData().getSalesPerson() == null ? null : getEndData().getSalesPerson().getCode();
		// selfScanPrice is the one money field that stays null when missing, unlike the ZERO
		// default used for the other prices.
		_dTxnDetail.selfScanPrice = getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue();
		_dTxnDetail.selfScanType = getSelfScanType();
		_dTxnDetail.sellingCompany = getSellingCompany();
		_dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
		_dTxnDetail.sellingStore = getSellingStore();
		_dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
		_dTxnDetail.serialNumber = getSerialNumber();
		_dTxnDetail.sizeCode = getSizeCode();
		_dTxnDetail.skuCode = getSku() == null ? null : getSku().getSkuCode();
		_dTxnDetail.skuOwner = getSku() == null ? null : getSku().getOwner();
		_dTxnDetail.skuOwnerType = getSku() == null ? 0 : getSku().getOwnerType();
		_dTxnDetail.systemPrice = getSystemPrice() == null ? uk.co.calvanex.util.ScaledNumber.ZERO : getSystemPrice().scaledNumberValue();
		// Every record this class posts carries the fixed line-type value 35.
		_dTxnDetail.transLineTypeTransLineType = 35;
		// unitOfMeasure needs both the sku and its unit of measure to be non-null; otherwise it is
		// posted as null.
		_dTxnDetail.unitOfMeasure = getSku() == null || getSku().getUnitOfMeasure() == null ? null : getSku().getUnitOfMeasure().getUnomCode();
		_dTxnDetail.valcIDReason = getValcIDReason();
		// valueLine is taken from the no-argument getValue(), the line value, converted with
		// scaledNumberValue.
		_dTxnDetail.valueLine = getValue() == null ? uk.co.calvanex.util.ScaledNumber.ZERO : getValue().scaledNumberValue();
		_dTxnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null ? uk.co.calvanex.util.ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();
	}

	/**
	 * Walks discounts, then linkedItems, then taxes, and flattens each child whose
	 * getPostBeforeHeader() equals pFrontMatter. flatten calls it once with true and once with
	 * false, so each child is posted exactly once per flatten.
	 */
	private void flattenLinesImpl(Vector pRecords, ITransaction pTransaction, IData pParent, boolean pFrontMatter) {
		// A null Vector means the line has no children of that kind, and that kind is skipped.
		Vector _lines = getDiscounts();
		if (_lines != null) {
			for (Enumeration _iterator = _lines.elements(); _iterator.hasMoreElements();) {
				// Each element must implement ITransLine; any other element makes this cast throw
				// ClassCastException and stops the posting.
				ITransLine _line = (ITransLine)_iterator.nextElement();
				// A child's records go straight into the shared pRecords, and the child receives
				// this method's pParent, not this line.
				if (_line.getPostBeforeHeader() == pFrontMatter) _line.flatten(pRecords, pTransaction, pParent);
			}
		}
		// Linked items post after the discounts in the same pass.
		_lines = getLinkedItems();
		if (_lines != null) {
			for (Enumeration _iterator = _lines.elements(); _iterator.hasMoreElements();) {
				ITransLine _line = (ITransLine)_iterator.nextElement();
				if (_line.getPostBeforeHeader() == pFrontMatter) _line.flatten(pRecords, pTransaction, pParent);
			}
		}
		// Taxes post last in each pass.
		_lines = getTaxes();
		if (_lines != null) {
			for (Enumeration _iterator = _lines.elements(); _iterator.hasMoreElements();) {
				ITransLine _line = (ITransLine)_iterator.nextElement();
				if (_line.getPostBeforeHeader() == pFrontMatter) _line.flatten(pRecords, pTransaction, pParent);
			}
		}
	}

	public int getBarcodeUsage() {
		return barcodeUsage;
	}

	/**
	 * The old value is captured before assignment so the change event can report it.
	 */
	public void setBarcodeUsage(int pBarcodeUsage) {
		int _oldValue = barcodeUsage;
		barcodeUsage = pBarcodeUsage;
		// An event is fired only when the value actually changes and listeners are registered.
		// Setting barcodeUsage from 2 to 2 fires nothing.
		if (_oldValue != pBarcodeUsage && hasListeners()) firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(pBarcodeUsage));
	}

	public boolean getLotteryItem() {
		return lotteryItem;
	}

	public void setLotteryItem(boolean pLotteryItem) {
		boolean _oldValue = lotteryItem;
		lotteryItem = pLotteryItem;
		// The event carries new Boolean wrappers of the old and new values and fires only on a
		// real change.
		if (_oldValue != pLotteryItem && hasListeners()) firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(pLotteryItem));
	}

	public boolean getLotteryPayoutItem() {
		return lotteryPayoutItem;
	}

	public void setLotteryPayoutItem(boolean pLotteryPayoutItem) {
		boolean _oldValue = lotteryPayoutItem;
		lotteryPayoutItem = pLotteryPayoutItem;
		// The same rule applies as for lotteryItem: no event when the flag keeps its value.
		if (_oldValue != pLotteryPayoutItem && hasListeners()) firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(pLotteryPayoutItem));
	}
	
	public String getSerialNumber() {
		return serialNumber;
	}

	/**
	 * Stores the reference as given; null is accepted.
	 */
	public void setSerialNumber(String pSerialNumber) {
		String _oldValue = serialNumber;
		serialNumber = pSerialNumber;
		// Unlike the primitive setters, this fires whenever listeners exist and does not compare
		// the old value with the new one first.
		if (hasListeners()) firePropertyChange("serialNumber", _oldValue, pSerialNumber);
	}

	/**
	 * Builds "PhoneTariffSale:" followed by name=value pairs joined by colons. It covers the same
	 * attributes as hashCode, so children, parents and refundLine are never printed.
	 */
	public String toString() {
		StringBuffer text = new StringBuffer();
		// The first pair is appended without a leading colon, giving text such as
		// "PhoneTariffSale:adjustStock=true:applyToTotal=false:...".
		text.append("PhoneTariffSale:");
		// Attributes
		text.append("adjustStock=");
		// StringBuffer.append prints booleans and numbers as text, and prints null object
		// attributes as "null".
		text.append(getAdjustStock());
		text.append(":applyToTotal=");
		text.append(getApplyToTotal());
		text.append(":applyToTransactionTotal=");
		text.append(getApplyToTransactionTotal());
		text.append(":barcodeUsage=");
		text.append(getBarcodeUsage());
		text.append(":bonusPoints=");
		text.append(getBonusPoints());
		text.append(":creationTimestamp=");
		text.append(getCreationTimestamp());
		text.append(":description=");
		text.append(getDescription());
		text.append(":discountable=");
		text.append(getDiscountable());
		text.append(":earnPoints=");
		text.append(getEarnPoints());
		text.append(":endData=");
		text.append(getEndData());
		text.append(":eodMarkdownDiscount=");
		text.append(getEodMarkdownDiscount());
		text.append(":excludedFromPromotions=");
		text.append(getExcludedFromPromotions());
		text.append(":fractionalQuantity=");
		text.append(getFractionalQuantity());
		text.append(":giftReceipt=");
		text.append(getGiftReceipt());
		text.append(":giftReceiptBarcode=");
		text.append(getGiftReceiptBarcode());
		text.append(":giftReceiptPrinted=");
		text.append(getGiftReceiptPrinted());
		text.append(":hasRefundedTaxes=");
		text.append(getHasRefundedTaxes());
		text.append(":level5=");
		text.append(getLevel5());
		text.append(":lineIndicators=");
		text.append(getLineIndicators());
		text.append(":lineRefund=");
		text.append(getLineRefund());
		text.append(":localNcuMedia=");
		text.append(getLocalNcuMedia());
		text.append(":lotteryItem=");
		text.append(getLotteryItem());
		text.append(":lotteryPayoutItem=");
		text.append(getLotteryPayoutItem());
		text.append(":measure=");
		text.append(getMeasure());
		text.append(":merchandisingFormat=");
		text.append(getMerchandisingFormat());
		text.append(":mobileTelephone=");
		text.append(getMobileTelephone());
		text.append(":ncuOrEuroValueDue=");
		text.append(getNcuOrEuroValueDue());
		text.append(":nonContributableValue=");
		text.append(getNonContributableValue());
		text.append(":origTxnDetail=");
		text.append(getOrigTxnDetail());
		text.append(":originalCompanyCode=");
		text.append(getOriginalCompanyCode());
		text.append(":originalDetailNumber=");
		text.append(getOriginalDetailNumber());
		text.append(":originalQuantity=");
		text.append(getOriginalQuantity());
		text.append(":originalStoreCode=");
		text.append(getOriginalStoreCode());
		text.append(":originalTillID=");
		text.append(getOriginalTillID());
		text.append(":originalTransactionNumber=");
		text.append(getOriginalTransactionNumber());
		text.append(":overrideOperator=");
		text.append(getOverrideOperator());
		text.append(":posEngine=");
		text.append(getPosEngine());
		text.append(":preSaving=");
		text.append(getPreSaving());
		text.append(":priceDiscountable=");
		text.append(getPriceDiscountable());
		text.append(":priceOverridden=");
		text.append(getPriceOverridden());
		text.append(":priceOverriddenDown=");
		text.append(getPriceOverriddenDown());
		text.append(":priceSold=");
		text.append(getPriceSold());
		text.append(":promotionPoints=");
		text.append(getPromotionPoints());
		text.append(":quantity=");
		text.append(getQuantity());
		text.append(":quantityRefunded=");
		text.append(getQuantityRefunded());
		text.append(":reason=");
		text.append(getReason());
		text.append(":resellable=");
		text.append(getResellable());
		text.append(":saleLineIndex=");
		text.append(getSaleLineIndex());
		text.append(":saving=");
		text.append(getSaving());
		text.append(":selfScanPrice=");
		text.append(getSelfScanPrice());
		text.append(":selfScanType=");
		text.append(getSelfScanType());
		text.append(":sellPrice=");
		text.append(getSellPrice());
		text.append(":sellingCompany=");
		text.append(getSellingCompany());
		text.append(":sellingDepartmentCode=");
		text.append(getSellingDepartmentCode());
		text.append(":sellingStore=");
		text.append(getSellingStore());
		text.append(":sellingSubDepartmentCode=");
		text.append(getSellingSubDepartmentCode());
		text.append(":serialNumber=");
		text.append(getSerialNumber());
		text.append(":sizeCode=");
		text.append(getSizeCode());
		text.append(":sku=");
		text.append(getSku());
		text.append(":stockQuantity=");
		text.append(getStockQuantity());
		text.append(":systemPrice=");
		text.append(getSystemPrice());
		text.append(":taxMethod=");
		text.append(getTaxMethod());
		text.append(":taxable=");
		text.append(getTaxable());
		text.append(":tenderRestrictions=");
		text.append(getTenderRestrictions());
		text.append(":totalDiscountableValue=");
		text.append(getTotalDiscountableValue());
		text.append(":useDiscount=");
		text.append(getUseDiscount());
		text.append(":valcIDReason=");
		text.append(getValcIDReason());
		text.append(":value=");
		// The no-argument getValue() supplies the line value here.
		text.append(getValue());
		text.append(":valueDiscountable=");
		text.append(getValueDiscountable());
		text.append(":valueDiscountableForTax=");
		text.append(getValueDiscountableForTax());
		text.append(":valueDiscounts=");
		text.append(getValueDiscounts());
		text.append(":valueDiscountsApportioned=");
		text.append(getValueDiscountsApportioned());
		text.append(":valueExtendedAmountAllDiscounts=");
		text.append(getValueExtendedAmountAllDiscounts());
		text.append(":valueFromScale=");
		text.append(getValueFromScale());
		text.append(":valueGross=");
		text.append(getValueGross());
		text.append(":valueLoyaltyDiscounts=");
		text.append(getValueLoyaltyDiscounts());
		text.append(":valueNett=");
		text.append(getValueNett());
		text.append(":valueNoDiscounts=");
		text.append(getValueNoDiscounts());
		text.append(":valuePromotionalDiscounts=");
		text.append(getValuePromotionalDiscounts());
		text.append(":valueSavings=");
		text.append(getValueSavings());
		text.append(":valueStaffDisc=");
		text.append(getValueStaffDisc());
		text.append(":valueStaffDiscountable=");
		text.append(getValueStaffDiscountable());
		text.append(":valueTaxable=");
		text.append(getValueTaxable());
		text.append(":valueTaxes=");
		text.append(getValueTaxes());
		text.append(":voided=");
		text.append(getVoided());
		// Each attribute is rendered with its own toString, so the length of the output grows with
		// nested objects such as sku and endData.
		return text.toString();
	}
}
