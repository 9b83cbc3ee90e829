/*
 * Represents a non-contract phone sale as a transaction line that can be compared by value,
 * queried by property name and turned into database posting records. It adds barcode usage,
 * lottery and serial-number properties to the inherited sale line. flatten drives posting: it
 * walks the discount, linked-item and tax child lines twice around writing this line's own
 * TxnDetailData, so children flagged to post before their parent do so and the rest follow. Store,
 * till and transaction number come from the transaction header passed in, read through dotted-path
 * getValue lookups. equals, hashCode and toString read every property through its getter, so
 * overriding a getter changes all three. equals keeps a per-instance field between nested calls to
 * stop cycles through parent links.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Besides the equals recursion guard, the four fields below are the only state this class
 * declares; each has a getter and a setter that reports changes through firePropertyChange.
 */
public class NonContractPhoneSale extends uk.co.calvanex.beanstore.tranbase.NonContractPhoneSale
	implements ITransLine, ICloneable {
	/**
	 * Fixed version number for Java serialization; streams written under a different value will
	 * not deserialize into this class.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Integer code, 0 by default; it takes part in equals, hashCode, getValue and toString, but
	 * flattenImpl does not copy it into the posting record.
	 */
	protected int barcodeUsage = 0;

	/**
	 * Flag, false by default; like lotteryPayoutItem it is compared, hashed and exposed by name,
	 * but it is not posted by flattenImpl.
	 */
	protected boolean lotteryItem = false;

	protected boolean lotteryPayoutItem = false;

	/**
	 * Serial number, null until set; it is the only field declared here that flattenImpl copies
	 * into the record, and null is passed through unchanged.
	 */
	protected String serialNumber = null;

	/**
	 * Builds an empty line by delegating to the parent class; any PosException raised there
	 * propagates to the caller.
	 */
	public NonContractPhoneSale() throws PosException {
		super();
	}

	/**
	 * Passes line type, SKU and enabled flag straight to the parent constructor; the fields
	 * declared here still end up at 0, false, false and null, because their initializers run after
	 * super returns and would overwrite anything the parent set through the overridable setters.
	 */
	public NonContractPhoneSale(int type, ISku sku, boolean enabled) throws PosException {
		super(type, sku, enabled);
	}

	/**
	 * Returns whatever the parent's clone produces; nothing declared in this class is copied or
	 * reset here, so how deep the copy goes is decided entirely by the parent.
	 */
	public Object clone() {
		return super.clone();
	}

	// Object currently being compared in equals; stops endless recursion through cyclic references
	private Object recursive;

	/**
	 * Compares each property that hashCode and toString use, plus discounts, linked items, taxes,
	 * the refund line and the three parent links, and returns false at the first mismatch. Object
	 * properties match when both are null or equals says so; primitives match by ==.
	 */
	public boolean equals(Object obj) {
		// The same reference is equal without touching the guard, so comparing a line with itself
		// never marks a pair as in progress.
		if (obj == this)
			return true;

		// Also rejects null, since instanceof is false for null; subclasses pass the test, so a
		// subclass instance can compare equal to a plain one when all getters agree.
		if (!(obj instanceof NonContractPhoneSale))
			return false;

		// Re-entry case: if comparing a property such as a parent link or child collection leads
		// back to comparing this same pair, the pair is already under test, so it counts as equal
		// here and the outer call decides the result.
		if (obj == recursive)
			return true;

		// Marks obj as in progress before any property is read; the finally block clears it on
		// every exit path, including the early returns and any exception a getter throws.
		recursive = obj;
		try {
			NonContractPhoneSale another = (NonContractPhoneSale) obj;

			if (getAdjustStock() != another.getAdjustStock())
				return false;

			if (getApplyToTotal() != another.getApplyToTotal())
				return false;

			if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal())
				return false;

			// The properties declared in this class are checked in alphabetical order with the
			// inherited ones; keeping that order makes it easy to see that equals, hashCode,
			// getValue and toString cover the same names.
			if (getBarcodeUsage() != another.getBarcodeUsage())
				return false;

			if (getBonusPoints() != another.getBonusPoints())
				return false;

			// Null-safe pattern used for every object property: both null is a match, one null is
			// a mismatch, otherwise the value's own equals decides.
			if (getCreationTimestamp() == null) {
				if (another.getCreationTimestamp() != null)
					return false;
			} else
				if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
					return false;

			if (getDescription() == null) {
				if (another.getDescription() != null)
					return false;
			} else
				if (!getDescription().equals(another.getDescription()))
					return false;

			if (getDiscountable() != another.getDiscountable())
				return false;

			// getDiscounts returns a Vector, whose equals compares elements pairwise in order, so
			// two lines holding the same discounts in a different order are not equal.
			if (getDiscounts() == null) {
				if (another.getDiscounts() != null)
					return false;
			} else
				if (!getDiscounts().equals(another.getDiscounts()))
					return false;

			if (getEarnPoints() != another.getEarnPoints())
				return false;

			if (getEndData() == null) {
				if (another.getEndData() != null)
					return false;
			} else
				if (!getEndData().equals(another.getEndData()))
					return false;

			if (getEodMarkdownDiscount() == null) {
				if (another.getEodMarkdownDiscount() != null)
					return false;
			} else
				if (!getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount()))
					return false;

			if (getExcludedFromPromotions() != another.getExcludedFromPromotions())
				return false;

			// fractionalQuantity, measure and stockQuantity are doubles compared exactly with !=,
			// so 0.1 + 0.2 (0.30000000000000004) and 0.3 count as different values.
			if (getFractionalQuantity() != another.getFractionalQuantity())
				return false;

			if (getGiftReceipt() != another.getGiftReceipt())
				return false;

			if (getGiftReceiptBarcode() == null) {
				if (another.getGiftReceiptBarcode() != null)
					return false;
			} else
				if (!getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode()))
					return false;

			if (getGiftReceiptPrinted() != another.getGiftReceiptPrinted())
				return false;

			if (getHasRefundedTaxes() != another.getHasRefundedTaxes())
				return false;

			if (getLevel5() == null) {
				if (another.getLevel5() != null)
					return false;
			} else
				if (!getLevel5().equals(another.getLevel5()))
					return false;

			if (getLineIndicators() == null) {
				if (another.getLineIndicators() != null)
					return false;
			} else
				if (!getLineIndicators().equals(another.getLineIndicators()))
					return false;

			if (getLineRefund() != another.getLineRefund())
				return false;

			if (getLinkedItems() == null) {
				if (another.getLinkedItems() != null)
					return false;
			} else
				if (!getLinkedItems().equals(another.getLinkedItems()))
					return false;

			if (getLocalNcuMedia() == null) {
				if (another.getLocalNcuMedia() != null)
					return false;
			} else
				if (!getLocalNcuMedia().equals(another.getLocalNcuMedia()))
					return false;

			if (getLotteryItem() != another.getLotteryItem())
				return false;

			if (getLotteryPayoutItem() != another.getLotteryPayoutItem())
				return false;

			if (getMeasure() != another.getMeasure())
				return false;

			if (getMerchandisingFormat() != another.getMerchandisingFormat())
				return false;

			if (getMobileTelephone() == null) {
				if (another.getMobileTelephone() != null)
					return false;
			} else
				if (!getMobileTelephone().equals(another.getMobileTelephone()))
					return false;

			if (getNcuOrEuroValueDue() == null) {
				if (another.getNcuOrEuroValueDue() != null)
					return false;
			} else
				if (!getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue()))
					return false;

			if (getNonContributableValue() == null) {
				if (another.getNonContributableValue() != null)
					return false;
			} else
				if (!getNonContributableValue().equals(another.getNonContributableValue()))
					return false;

			if (getOrigTxnDetail() == null) {
				if (another.getOrigTxnDetail() != null)
					return false;
			} else
				if (!getOrigTxnDetail().equals(another.getOrigTxnDetail()))
					return false;

			if (getOriginalCompanyCode() == null) {
				if (another.getOriginalCompanyCode() != null)
					return false;
			} else
				if (!getOriginalCompanyCode().equals(another.getOriginalCompanyCode()))
					return false;

			if (getOriginalDetailNumber() != another.getOriginalDetailNumber())
				return false;

			if (getOriginalQuantity() != another.getOriginalQuantity())
				return false;

			if (getOriginalStoreCode() == null) {
				if (another.getOriginalStoreCode() != null)
					return false;
			} else
				if (!getOriginalStoreCode().equals(another.getOriginalStoreCode()))
					return false;

			if (getOriginalTillID() == null) {
				if (another.getOriginalTillID() != null)
					return false;
			} else
				if (!getOriginalTillID().equals(another.getOriginalTillID()))
					return false;

			if (getOriginalTransactionNumber() != another.getOriginalTransactionNumber())
				return false;

			if (getOverrideOperator() == null) {
				if (another.getOverrideOperator() != null)
					return false;
			} else
				if (!getOverrideOperator().equals(another.getOverrideOperator()))
					return false;

			// The parent links are compared by value too. If the parent's equals compares its
			// child lines, control comes back to this line and the re-entry check ends the cycle.
			if (getParent() == null) {
				if (another.getParent() != null)
					return false;
			} else
				if (!getParent().equals(another.getParent()))
					return false;

			if (getParentSale() == null) {
				if (another.getParentSale() != null)
					return false;
			} else
				if (!getParentSale().equals(another.getParentSale()))
					return false;

			if (getParentTransaction() == null) {
				if (another.getParentTransaction() != null)
					return false;
			} else
				if (!getParentTransaction().equals(another.getParentTransaction()))
					return false;

			if (getPosEngine() == null) {
				if (another.getPosEngine() != null)
					return false;
			} else
				if (!getPosEngine().equals(another.getPosEngine()))
					return false;

			if (getPreSaving() == null) {
				if (another.getPreSaving() != null)
					return false;
			} else
				if (!getPreSaving().equals(another.getPreSaving()))
					return false;

			if (getPriceDiscountable() == null) {
				if (another.getPriceDiscountable() != null)
					return false;
			} else
				if (!getPriceDiscountable().equals(another.getPriceDiscountable()))
					return false;

			if (getPriceOverridden() != another.getPriceOverridden())
				return false;

			if (getPriceOverriddenDown() != another.getPriceOverriddenDown())
				return false;

			if (getPriceSold() == null) {
				if (another.getPriceSold() != null)
					return false;
			} else
				if (!getPriceSold().equals(another.getPriceSold()))
					return false;

			if (getPromotionPoints() != another.getPromotionPoints())
				return false;

			if (getQuantity() != another.getQuantity())
				return false;

			if (getQuantityRefunded() != another.getQuantityRefunded())
				return false;

			if (getReason() == null) {
				if (another.getReason() != null)
					return false;
			} else
				if (!getReason().equals(another.getReason()))
					return false;

			if (getRefundLine() == null) {
				if (another.getRefundLine() != null)
					return false;
			} else
				if (!getRefundLine().equals(another.getRefundLine()))
					return false;

			if (getResellable() != another.getResellable())
				return false;

			if (getSaleLineIndex() != another.getSaleLineIndex())
				return false;

			if (getSaving() == null) {
				if (another.getSaving() != null)
					return false;
			} else
				if (!getSaving().equals(another.getSaving()))
					return false;

			if (getSelfScanPrice() == null) {
				if (another.getSelfScanPrice() != null)
					return false;
			} else
				if (!getSelfScanPrice().equals(another.getSelfScanPrice()))
					return false;

			if (getSelfScanType() != another.getSelfScanType())
				return false;

			if (getSellPrice() == null) {
				if (another.getSellPrice() != null)
					return false;
			} else
				if (!getSellPrice().equals(another.getSellPrice()))
					return false;

			if (getSellingCompany() == null) {
				if (another.getSellingCompany() != null)
					return false;
			} else
				if (!getSellingCompany().equals(another.getSellingCompany()))
					return false;

			if (getSellingDepartmentCode() == null) {
				if (another.getSellingDepartmentCode() != null)
					return false;
			} else
				if (!getSellingDepartmentCode().equals(another.getSellingDepartmentCode()))
					return false;

			if (getSellingStore() == null) {
				if (another.getSellingStore() != null)
					return false;
			} else
				if (!getSellingStore().equals(another.getSellingStore()))
					return false;

			if (getSellingSubDepartmentCode() == null) {
				if (another.getSellingSubDepartmentCode() != null)
					return false;
			} else
				if (!getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode()))
					return false;

			if (getSerialNumber() == null) {
				if (another.getSerialNumber() != null)
					return false;
			} else
				if (!getSerialNumber().equals(another.getSerialNumber()))
					return false;

			if (getSizeCode() == null) {
				if (another.getSizeCode() != null)
					return false;
			} else
				if (!getSizeCode().equals(another.getSizeCode()))
					return false;

			if (getSku() == null) {
				if (another.getSku() != null)
					return false;
			} else
				if (!getSku().equals(another.getSku()))
					return false;

			if (getStockQuantity() != another.getStockQuantity())
				return false;

			if (getSystemPrice() == null) {
				if (another.getSystemPrice() != null)
					return false;
			} else
				if (!getSystemPrice().equals(another.getSystemPrice()))
					return false;

			if (getTaxMethod() != another.getTaxMethod())
				return false;

			if (getTaxable() != another.getTaxable())
				return false;

			if (getTaxes() == null) {
				if (another.getTaxes() != null)
					return false;
			} else
				if (!getTaxes().equals(another.getTaxes()))
					return false;

			if (getTenderRestrictions() == null) {
				if (another.getTenderRestrictions() != null)
					return false;
			} else
				if (!getTenderRestrictions().equals(another.getTenderRestrictions()))
					return false;

			if (getTotalDiscountableValue() == null) {
				if (another.getTotalDiscountableValue() != null)
					return false;
			} else
				if (!getTotalDiscountableValue().equals(another.getTotalDiscountableValue()))
					return false;

			if (getUseDiscount() != another.getUseDiscount())
				return false;

			if (getValcIDReason() == null) {
				if (another.getValcIDReason() != null)
					return false;
			} else
				if (!getValcIDReason().equals(another.getValcIDReason()))
					return false;

			if (getValue() == null) {
				if (another.getValue() != null)
					return false;
			} else
				if (!getValue().equals(another.getValue()))
					return false;

			if (getValueDiscountable() == null) {
				if (another.getValueDiscountable() != null)
					return false;
			} else
				if (!getValueDiscountable().equals(another.getValueDiscountable()))
					return false;

			if (getValueDiscountableForTax() == null) {
				if (another.getValueDiscountableForTax() != null)
					return false;
			} else
				if (!getValueDiscountableForTax().equals(another.getValueDiscountableForTax()))
					return false;

			if (getValueDiscounts() == null) {
				if (another.getValueDiscounts() != null)
					return false;
			} else
				if (!getValueDiscounts().equals(another.getValueDiscounts()))
					return false;

			if (getValueDiscountsApportioned() == null) {
				if (another.getValueDiscountsApportioned() != null)
					return false;
			} else
				if (!getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned()))
					return false;

			if (getValueExtendedAmountAllDiscounts() == null) {
				if (another.getValueExtendedAmountAllDiscounts() != null)
					return false;
			} else
				if (!getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts()))
					return false;

			if (getValueFromScale() == null) {
				if (another.getValueFromScale() != null)
					return false;
			} else
				if (!getValueFromScale().equals(another.getValueFromScale()))
					return false;

			if (getValueGross() == null) {
				if (another.getValueGross() != null)
					return false;
			} else
				if (!getValueGross().equals(another.getValueGross()))
					return false;

			if (getValueLoyaltyDiscounts() == null) {
				if (another.getValueLoyaltyDiscounts() != null)
					return false;
			} else
				if (!getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts()))
					return false;

			if (getValueNett() == null) {
				if (another.getValueNett() != null)
					return false;
			} else
				if (!getValueNett().equals(another.getValueNett()))
					return false;

			if (getValueNoDiscounts() == null) {
				if (another.getValueNoDiscounts() != null)
					return false;
			} else
				if (!getValueNoDiscounts().equals(another.getValueNoDiscounts()))
					return false;

			if (getValuePromotionalDiscounts() == null) {
				if (another.getValuePromotionalDiscounts() != null)
					return false;
			} else
				if (!getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts()))
					return false;

			if (getValueSavings() == null) {
				if (another.getValueSavings() != null)
					return false;
			} else
				if (!getValueSavings().equals(another.getValueSavings()))
					return false;

			if (getValueStaffDisc() == null) {
				if (another.getValueStaffDisc() != null)
					return false;
			} else
				if (!getValueStaffDisc().equals(another.getValueStaffDisc()))
					return false;

			if (getValueStaffDiscountable() == null) {
				if (another.getValueStaffDiscountable() != null)
					return false;
			} else
				if (!getValueStaffDiscountable().equals(another.getValueStaffDiscountable()))
					return false;

			if (getValueTaxable() == null) {
				if (another.getValueTaxable() != null)
					return false;
			} else
				if (!getValueTaxable().equals(another.getValueTaxable()))
					return false;

			if (getValueTaxes() == null) {
				if (another.getValueTaxes() != null)
					return false;
			} else
				if (!getValueTaxes().equals(another.getValueTaxes()))
					return false;

			if (getVoided() != another.getVoided())
				return false;

			// Reached only when every property matched.
			return true;
		}
		finally {
			// Clearing the guard lets a later equals call on this instance compare the same object
			// in full; left set, that call would short-circuit to true at the re-entry check.
			recursive = null;
		}
	}

	/**
	 * XORs the hash of each property, skipping null objects. Discounts, linked items, taxes, the
	 * refund line and the three parent links are left out, so hashing never follows links to other
	 * lines. It still agrees with equals, because every property used here is also compared there.
	 */
	public int hashCode() {
		// 0 is the identity for XOR, so a property skipped because it is null leaves the running
		// value unchanged.
		int hash = 0;

		// Primitives are boxed only to reach their wrapper hashCode: Boolean gives 1231 for true
		// and 1237 for false, and Integer gives the value itself. XOR does not depend on order and
		// cancels equal inputs, so adjustStock and applyToTotal both true contribute 1231 ^ 1231 =
		// 0.
		hash ^= (new Boolean(getAdjustStock())).hashCode();

		hash ^= (new Boolean(getApplyToTotal())).hashCode();

		hash ^= (new Boolean(getApplyToTransactionTotal())).hashCode();

		hash ^= (new Integer(getBarcodeUsage())).hashCode();

		hash ^= (new Integer(getBonusPoints())).hashCode();

		if (getCreationTimestamp() != null)
			hash ^= getCreationTimestamp().hashCode();

		if (getDescription() != null)
			hash ^= getDescription().hashCode();

		hash ^= (new Boolean(getDiscountable())).hashCode();

		hash ^= (new Integer(getEarnPoints())).hashCode();

		if (getEndData() != null)
			hash ^= getEndData().hashCode();

		if (getEodMarkdownDiscount() != null)
			hash ^= getEodMarkdownDiscount().hashCode();

		hash ^= (new Boolean(getExcludedFromPromotions())).hashCode();

		// Double's hash XORs the high and low 32 bits of the value's bit pattern, so a fractional
		// quantity of 1.0 (0x3FF0000000000000) contributes 1072693248.
		hash ^= (new Double(getFractionalQuantity())).hashCode();

		hash ^= (new Boolean(getGiftReceipt())).hashCode();

		if (getGiftReceiptBarcode() != null)
			hash ^= getGiftReceiptBarcode().hashCode();

		hash ^= (new Boolean(getGiftReceiptPrinted())).hashCode();

		hash ^= (new Boolean(getHasRefundedTaxes())).hashCode();

		if (getLevel5() != null)
			hash ^= getLevel5().hashCode();

		if (getLineIndicators() != null)
			hash ^= getLineIndicators().hashCode();

		hash ^= (new Boolean(getLineRefund())).hashCode();

		if (getLocalNcuMedia() != null)
			hash ^= getLocalNcuMedia().hashCode();

		hash ^= (new Boolean(getLotteryItem())).hashCode();

		hash ^= (new Boolean(getLotteryPayoutItem())).hashCode();

		hash ^= (new Double(getMeasure())).hashCode();

		hash ^= (new Integer(getMerchandisingFormat())).hashCode();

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

		// Short's hash is the value widened to int, so an original detail number of 7 contributes
		// 7.
		hash ^= (new Short(getOriginalDetailNumber())).hashCode();

		hash ^= (new Integer(getOriginalQuantity())).hashCode();

		if (getOriginalStoreCode() != null)
			hash ^= getOriginalStoreCode().hashCode();

		if (getOriginalTillID() != null)
			hash ^= getOriginalTillID().hashCode();

		hash ^= (new Integer(getOriginalTransactionNumber())).hashCode();

		if (getOverrideOperator() != null)
			hash ^= getOverrideOperator().hashCode();

		if (getPosEngine() != null)
			hash ^= getPosEngine().hashCode();

		if (getPreSaving() != null)
			hash ^= getPreSaving().hashCode();

		if (getPriceDiscountable() != null)
			hash ^= getPriceDiscountable().hashCode();

		hash ^= (new Boolean(getPriceOverridden())).hashCode();

		hash ^= (new Boolean(getPriceOverriddenDown())).hashCode();

		if (getPriceSold() != null)
			hash ^= getPriceSold().hashCode();

		hash ^= (new Integer(getPromotionPoints())).hashCode();

		hash ^= (new Integer(getQuantity())).hashCode();

		hash ^= (new Integer(getQuantityRefunded())).hashCode();

		if (getReason() != null)
			hash ^= getReason().hashCode();

		hash ^= (new Boolean(getResellable())).hashCode();

		hash ^= (new Integer(getSaleLineIndex())).hashCode();

		if (getSaving() != null)
			hash ^= getSaving().hashCode();

		if (getSelfScanPrice() != null)
			hash ^= getSelfScanPrice().hashCode();

		hash ^= (new Integer(getSelfScanType())).hashCode();

		if (getSellPrice() != null)
			hash ^= getSellPrice().hashCode();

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

		hash ^= (new Double(getStockQuantity())).hashCode();

		if (getSystemPrice() != null)
			hash ^= getSystemPrice().hashCode();

		hash ^= (new Integer(getTaxMethod())).hashCode();

		hash ^= (new Boolean(getTaxable())).hashCode();

		if (getTenderRestrictions() != null)
			hash ^= getTenderRestrictions().hashCode();

		if (getTotalDiscountableValue() != null)
			hash ^= getTotalDiscountableValue().hashCode();

		hash ^= (new Boolean(getUseDiscount())).hashCode();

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

		hash ^= (new Boolean(getVoided())).hashCode();

		return hash;
	}

	/**
	 * Looks up a property by name and boxes primitives. For a dotted name such as "a.b", it
	 * resolves "a" here and, when the result is IData, hands "b" to that object, so paths can go
	 * any number of levels deep. Unmatched simple names, and dotted names whose head does not
	 * yield IData, go to the parent's getValue with the full name.
	 */
	public Object getValue(String name) {
		// Splits at the first dot only. For "x.y.z" the head is "x", and the object it yields
		// resolves "y.z", splitting again. A null name throws NullPointerException here.
		int i = name.indexOf('.');
		if (i >= 0) {
			// Resolving the head through this same method lets the head be any name handled below
			// or by the parent class.
			Object obj = getValue(name.substring(0, i));
			// When the head is null or not IData, control leaves the if without returning and
			// reaches the parent lookup at the end with the whole dotted name.
			if (obj instanceof IData)
				return ((IData) obj).getValue(name.substring(i + 1));
		} else {
			// Simple names are matched by a chain of exact, case-sensitive string compares over
			// the same names equals checks, in the same order, each returning on a match.
			// Primitives come back as new wrapper objects (Boolean, Integer, Short, Double), which
			// callers must cast and unbox.
			if (name.equals("adjustStock"))
				return new Boolean(getAdjustStock());
			else
			if (name.equals("applyToTotal"))
				return new Boolean(getApplyToTotal());
			else
			if (name.equals("applyToTransactionTotal"))
				return new Boolean(getApplyToTransactionTotal());
			else
			if (name.equals("barcodeUsage"))
				return new Integer(getBarcodeUsage());
			else
			if (name.equals("bonusPoints"))
				return new Integer(getBonusPoints());
			else
			if (name.equals("creationTimestamp"))
				return getCreationTimestamp();
			else
			if (name.equals("description"))
				return getDescription();
			else
			if (name.equals("discountable"))
				return new Boolean(getDiscountable());
			else
			if (name.equals("discounts"))
				return getDiscounts();
			else
			if (name.equals("earnPoints"))
				return new Integer(getEarnPoints());
			else
			if (name.equals("endData"))
				return getEndData();
			else
			if (name.equals("eodMarkdownDiscount"))
				return getEodMarkdownDiscount();
			else
			if (name.equals("excludedFromPromotions"))
				return new Boolean(getExcludedFromPromotions());
			else
			if (name.equals("fractionalQuantity"))
				return new Double(getFractionalQuantity());
			else
			if (name.equals("giftReceipt"))
				return new Boolean(getGiftReceipt());
			else
			if (name.equals("giftReceiptBarcode"))
				return getGiftReceiptBarcode();
			else
			if (name.equals("giftReceiptPrinted"))
				return new Boolean(getGiftReceiptPrinted());
			else
			if (name.equals("hasRefundedTaxes"))
				return new Boolean(getHasRefundedTaxes());
			else
			if (name.equals("level5"))
				return getLevel5();
			else
			if (name.equals("lineIndicators"))
				return getLineIndicators();
			else
			if (name.equals("lineRefund"))
				return new Boolean(getLineRefund());
			else
			if (name.equals("linkedItems"))
				return getLinkedItems();
			else
			if (name.equals("localNcuMedia"))
				return getLocalNcuMedia();
			else
			if (name.equals("lotteryItem"))
				return new Boolean(getLotteryItem());
			else
			if (name.equals("lotteryPayoutItem"))
				return new Boolean(getLotteryPayoutItem());
			else
			if (name.equals("measure"))
				return new Double(getMeasure());
			else
			if (name.equals("merchandisingFormat"))
				return new Integer(getMerchandisingFormat());
			else
			if (name.equals("mobileTelephone"))
				return getMobileTelephone();
			else
			if (name.equals("ncuOrEuroValueDue"))
				return getNcuOrEuroValueDue();
			else
			if (name.equals("nonContributableValue"))
				return getNonContributableValue();
			else
			if (name.equals("origTxnDetail"))
				return getOrigTxnDetail();
			else
			if (name.equals("originalCompanyCode"))
				return getOriginalCompanyCode();
			else
			if (name.equals("originalDetailNumber"))
				return new Short(getOriginalDetailNumber());
			else
			if (name.equals("originalQuantity"))
				return new Integer(getOriginalQuantity());
			else
			if (name.equals("originalStoreCode"))
				return getOriginalStoreCode();
			else
			if (name.equals("originalTillID"))
				return getOriginalTillID();
			else
			if (name.equals("originalTransactionNumber"))
				return new Integer(getOriginalTransactionNumber());
			else
			if (name.equals("overrideOperator"))
				return getOverrideOperator();
			else
			if (name.equals("parent"))
				return getParent();
			else
			if (name.equals("parentSale"))
				return getParentSale();
			else
			if (name.equals("parentTransaction"))
				return getParentTransaction();
			else
			if (name.equals("posEngine"))
				return getPosEngine();
			else
			if (name.equals("preSaving"))
				return getPreSaving();
			else
			if (name.equals("priceDiscountable"))
				return getPriceDiscountable();
			else
			if (name.equals("priceOverridden"))
				return new Boolean(getPriceOverridden());
			else
			if (name.equals("priceOverriddenDown"))
				return new Boolean(getPriceOverriddenDown());
			else
			if (name.equals("priceSold"))
				return getPriceSold();
			else
			if (name.equals("promotionPoints"))
				return new Integer(getPromotionPoints());
			else
			if (name.equals("quantity"))
				return new Integer(getQuantity());
			else
			if (name.equals("quantityRefunded"))
				return new Integer(getQuantityRefunded());
			else
			if (name.equals("reason"))
				return getReason();
			else
			if (name.equals("refundLine"))
				return getRefundLine();
			else
			if (name.equals("resellable"))
				return new Boolean(getResellable());
			else
			if (name.equals("saleLineIndex"))
				return new Integer(getSaleLineIndex());
			else
			if (name.equals("saving"))
				return getSaving();
			else
			if (name.equals("selfScanPrice"))
				return getSelfScanPrice();
			else
			if (name.equals("selfScanType"))
				return new Integer(getSelfScanType());
			else
			if (name.equals("sellPrice"))
				return getSellPrice();
			else
			if (name.equals("sellingCompany"))
				return getSellingCompany();
			else
			if (name.equals("sellingDepartmentCode"))
				return getSellingDepartmentCode();
			else
			if (name.equals("sellingStore"))
				return getSellingStore();
			else
			if (name.equals("sellingSubDepartmentCode"))
				return getSellingSubDepartmentCode();
			else
			if (name.equals("serialNumber"))
				return getSerialNumber();
			else
			if (name.equals("sizeCode"))
				return getSizeCode();
			else
			if (name.equals("sku"))
				return getSku();
			else
			if (name.equals("stockQuantity"))
				return new Double(getStockQuantity());
			else
			if (name.equals("systemPrice"))
				return getSystemPrice();
			else
			if (name.equals("taxMethod"))
				return new Integer(getTaxMethod());
			else
			if (name.equals("taxable"))
				return new Boolean(getTaxable());
			else
			if (name.equals("taxes"))
				return getTaxes();
			else
			if (name.equals("tenderRestrictions"))
				return getTenderRestrictions();
			else
			if (name.equals("totalDiscountableValue"))
				return getTotalDiscountableValue();
			else
			if (name.equals("useDiscount"))
				return new Boolean(getUseDiscount());
			else
			if (name.equals("valcIDReason"))
				return getValcIDReason();
			else
			if (name.equals("value"))
				return getValue();
			else
			if (name.equals("valueDiscountable"))
				return getValueDiscountable();
			else
			if (name.equals("valueDiscountableForTax"))
				return getValueDiscountableForTax();
			else
			if (name.equals("valueDiscounts"))
				return getValueDiscounts();
			else
			if (name.equals("valueDiscountsApportioned"))
				return getValueDiscountsApportioned();
			else
			if (name.equals("valueExtendedAmountAllDiscounts"))
				return getValueExtendedAmountAllDiscounts();
			else
			if (name.equals("valueFromScale"))
				return getValueFromScale();
			else
			if (name.equals("valueGross"))
				return getValueGross();
			else
			if (name.equals("valueLoyaltyDiscounts"))
				return getValueLoyaltyDiscounts();
			else
			if (name.equals("valueNett"))
				return getValueNett();
			else
			if (name.equals("valueNoDiscounts"))
				return getValueNoDiscounts();
			else
			if (name.equals("valuePromotionalDiscounts"))
				return getValuePromotionalDiscounts();
			else
			if (name.equals("valueSavings"))
				return getValueSavings();
			else
			if (name.equals("valueStaffDisc"))
				return getValueStaffDisc();
			else
			if (name.equals("valueStaffDiscountable"))
				return getValueStaffDiscountable();
			else
			if (name.equals("valueTaxable"))
				return getValueTaxable();
			else
			if (name.equals("valueTaxes"))
				return getValueTaxes();
			else
			if (name.equals("voided"))
				return new Boolean(getVoided());
		}
		// Fallback for unmatched simple names and for dotted names whose head did not yield IData.
		return super.getValue(name);
	}

	/**
	 * Appends posting records for this line and its children to posts. The three calls must stay
	 * in this order: children whose getPostBeforeHeader is true are flattened first, then this
	 * line's own record, then the remaining children.
	 */
	public void flatten(Vector posts, ITransaction header, IData root) {
		flattenLinesImpl(posts, header, root, true);
		flattenImpl(posts, header, root);
		flattenLinesImpl(posts, header, root, false);
	}

	/**
	 * Builds this line's TxnDetailData. The key columns (company, detail number, store, till,
	 * transaction number) and the action are set first, mostly from the header's end data through
	 * dotted getValue paths. The record then goes to addToPosts, and every other column is written
	 * to the object that call returns.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root) {
		TxnDetailData _dTxnDetail = new TxnDetailData();
		// Header values are cast straight to String, so the header must return a String or null
		// for these paths; anything else throws ClassCastException.
		_dTxnDetail.companyCode = (String) header.getValue("endData.store.companyCode");
		// A line without end data gets detail number 0; the same fallback gives level and
		// parentNumber 0 further down.
		_dTxnDetail.detailNumber = getEndData() == null ? 0 : getEndData().getDetail();
		_dTxnDetail.storeCode = (String) header.getValue("endData.store.storeCode");
		_dTxnDetail.tillNumber = (String) header.getValue("endData.till.tillNumber");
		// The transaction number arrives from getValue as a boxed Object and is converted through
		// FlattenHelper.unwrapInteger rather than a direct cast.
		_dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));

		// The line's record is posted with the same action as its transaction header.
		_dTxnDetail._action = header.action();
		_dTxnDetail._opaqueData = null;
		// Reassigned because the remaining assignments must reach the object addToPosts returns;
		// only the columns set above are filled when that call runs.
		_dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);

		// From here each null-safe lookup maps a missing source object to a fixed fallback: null
		// for codes and strings, 0 for numbers, and ScaledNumber.ZERO for priceDiscountable,
		// priceSold, systemPrice, valueLine and valueLineAllDiscounts.
		_dTxnDetail.billOfMaterialsReference = getSku() == null ? null : getSku().getBillOfMaterialsReference();
		_dTxnDetail.bonusPoints = getBonusPoints();
		_dTxnDetail.description = getDescription();
		_dTxnDetail.earnPoints = getEarnPoints();
		_dTxnDetail.giftReceipt = getGiftReceipt();
		// itemScanned and itemUnknown are written as false, and pluNumber as null, whatever the
		// line's state.
		_dTxnDetail.itemScanned = false;
		_dTxnDetail.itemUnknown = false;
		_dTxnDetail.itemVoid = getVoided();
		_dTxnDetail.level = getEndData() == null ? 0 : getEndData().getLevel();
		_dTxnDetail.level5CompanyCode = getLevel5() == null ? null : getLevel5().getLevelCompanyCode();
		_dTxnDetail.level5ID = getLevel5() == null ? null : getLevel5().getLevel5ID();
		_dTxnDetail.level5PrgtType = getLevel5() == null ? 0 : getLevel5().getPrgtType();
		_dTxnDetail.level5StructureType = getLevel5() == null ? 0 : getLevel5().getStructureType();
		_dTxnDetail.lineRefund = getLineRefund();
		_dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
		_dTxnDetail.merchandisingFormat = getMerchandisingFormat();
		_dTxnDetail.mobileTelephone = getMobileTelephone();
		_dTxnDetail.operatorOperatorCode = (String) header.getValue("endData.operator.operatorCode");
		_dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
		_dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
		_dTxnDetail.originalStoreCode = getOriginalStoreCode();
		_dTxnDetail.originalTillID = getOriginalTillID();
		_dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
		_dTxnDetail.parentNumber = getEndData() == null ? 0 : getEndData().getParent();
		_dTxnDetail.pluNumber = null;
		_dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
		_dTxnDetail.priceOverridden = getPriceOverridden();
		_dTxnDetail.priceSold = getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
		_dTxnDetail.promotionPoints = getPromotionPoints();
		_dTxnDetail.quantitySold = getQuantity();
		// Guarded at both levels, so a reason with no reason type still posts its reason code,
		// with a null type.
		_dTxnDetail.reasonReasonTypeReasonType = (getReason() == null || getReason().getReasonType() == null) ? null : getReason().getReasonType().getReasonType();
		_dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
		_dTxnDetail.resellable = getResellable();
		_dTxnDetail.saleDate = getCreationTimestamp();
		// Needs both end data and its salesperson; if either is missing the code is null.
		_dTxnDetail.salesPersonCode = getEndData() == null || getEndData().getSalesPerson() == null ? null : getEndData().getSalesPerson().getCode();
		// Unlike the other price columns, a missing self-scan price posts as null rather than
		// ScaledNumber.ZERO.
		_dTxnDetail.selfScanPrice = getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue();
		_dTxnDetail.selfScanType = getSelfScanType();
		_dTxnDetail.sellingCompany = getSellingCompany();
		_dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
		_dTxnDetail.sellingStore = getSellingStore();
		_dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
		// serialNumber is the only property declared in this class that reaches the record;
		// barcodeUsage, lotteryItem and lotteryPayoutItem are not posted.
		_dTxnDetail.serialNumber = getSerialNumber();
		_dTxnDetail.sizeCode = getSizeCode();
		_dTxnDetail.skuCode = getSku() == null ? null : getSku().getSkuCode();
		_dTxnDetail.skuOwner = getSku() == null ? null : getSku().getOwner();
		_dTxnDetail.skuOwnerType = getSku() == null ? 0 : getSku().getOwnerType();
		_dTxnDetail.systemPrice = getSystemPrice() == null ? ScaledNumber.ZERO : getSystemPrice().scaledNumberValue();
		// Always written as 30; the value does not come from any property of the line.
		_dTxnDetail.transLineTypeTransLineType = 30;
		// Needs both a SKU and its unit-of-measure object; if either is missing the column is
		// null.
		_dTxnDetail.unitOfMeasure = getSku() == null || getSku().getUnitOfMeasure() == null ? null : getSku().getUnitOfMeasure().getUnomCode();
		_dTxnDetail.valcIDReason = getValcIDReason();
		// Uses the no-argument getValue, the line's own value, not the named lookup
		// getValue(String).
		_dTxnDetail.valueLine = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		_dTxnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();
	}

	/**
	 * Flattens the child lines whose getPostBeforeHeader equals before: discounts, then linked
	 * items, then taxes, each in Vector order, skipping null collections. flatten calls it with
	 * true and then false, so each child is flattened in exactly one pass as long as its flag does
	 * not change between them. Every element must be an ITransLine, or the cast throws
	 * ClassCastException.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
		Vector vector = getDiscounts();
		if (vector != null) {
			Enumeration enumeration = vector.elements();
			while (enumeration.hasMoreElements()) {
				ITransLine t = (ITransLine) enumeration.nextElement();
				// The child receives the same posts, header and root, so its records join the same
				// list at this point in the order.
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}

		// Linked items come after all discounts within a pass, so in either pass discount records
		// precede linked-item records, and tax records come last.
		vector = getLinkedItems();
		if (vector != null) {
			Enumeration enumeration = vector.elements();
			while (enumeration.hasMoreElements()) {
				ITransLine t = (ITransLine) enumeration.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}

		vector = getTaxes();
		if (vector != null) {
			Enumeration enumeration = vector.elements();
			while (enumeration.hasMoreElements()) {
				ITransLine t = (ITransLine) enumeration.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
	}

	public int getBarcodeUsage() {
		return barcodeUsage;
	}

	/**
	 * Always stores the new code, but notifies listeners with boxed old and new values only when
	 * the value changed; setting 5 over 5 fires nothing.
	 */
	public void setBarcodeUsage(int value) {
		int _oldValue = barcodeUsage;
		barcodeUsage = value;
		// && short-circuits, so hasListeners is not called and nothing is boxed when the value is
		// unchanged.
		if (_oldValue != value && hasListeners()) {
			firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
		}
	}

	public boolean getLotteryItem() {
		return lotteryItem;
	}

	/**
	 * Same pattern as setBarcodeUsage: the flag is always stored, and an event fires only on a
	 * real change with listeners present.
	 */
	public void setLotteryItem(boolean value) {
		boolean _oldValue = lotteryItem;
		lotteryItem = value;
		if (_oldValue != value && hasListeners()) {
			firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
		}
	}

	public boolean getLotteryPayoutItem() {
		return lotteryPayoutItem;
	}

	/**
	 * Same pattern as setLotteryItem, firing under the property name "lotteryPayoutItem".
	 */
	public void setLotteryPayoutItem(boolean value) {
		boolean _oldValue = lotteryPayoutItem;
		lotteryPayoutItem = value;
		if (_oldValue != value && hasListeners()) {
			firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
		}
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	/**
	 * Unlike the other setters here there is no change test: whenever listeners exist, an event is
	 * sent with the old and new strings even if they are equal, and whether listeners see it is
	 * left to firePropertyChange.
	 */
	public void setSerialNumber(String value) {
		String _oldValue = serialNumber;
		serialNumber = value;
		if (hasListeners()) {
			firePropertyChange("serialNumber", _oldValue, value);
		}
	}

	/**
	 * Builds a colon-separated name=value dump of the same properties hashCode uses, in
	 * alphabetical order. Child collections, the refund line and the parent links are left out, so
	 * printing a line never prints other lines. Null objects appear as "null" through string
	 * concatenation.
	 */
	public String toString() {
		return 
			"NonContractPhoneSale" +
				":adjustStock=" + getAdjustStock() +
				":applyToTotal=" + getApplyToTotal() +
				":applyToTransactionTotal=" + getApplyToTransactionTotal() +
				":barcodeUsage=" + getBarcodeUsage() +
				":bonusPoints=" + getBonusPoints() +
				":creationTimestamp=" + getCreationTimestamp() +
				":description=" + getDescription() +
				":discountable=" + getDiscountable() +
				":earnPoints=" + getEarnPoints() +
				":endData=" + getEndData() +
				":eodMarkdownDiscount=" + getEodMarkdownDiscount() +
				":excludedFromPromotions=" + getExcludedFromPromotions() +
				":fractionalQuantity=" + getFractionalQuantity() +
				":giftReceipt=" + getGiftReceipt() +
				":giftReceiptBarcode=" + getGiftReceiptBarcode() +
				":giftReceiptPrinted=" + getGiftReceiptPrinted() +
				":hasRefundedTaxes=" + getHasRefundedTaxes() +
				":level5=" + getLevel5() +
				":lineIndicators=" + getLineIndicators() +
				":lineRefund=" + getLineRefund() +
				":localNcuMedia=" + getLocalNcuMedia() +
				":lotteryItem=" + getLotteryItem() +
				":lotteryPayoutItem=" + getLotteryPayoutItem() +
				":measure=" + getMeasure() +
				":merchandisingFormat=" + getMerchandisingFormat() +
				":mobileTelephone=" + getMobileTelephone() +
				":ncuOrEuroValueDue=" + getNcuOrEuroValueDue() +
				":nonContributableValue=" + getNonContributableValue() +
				":origTxnDetail=" + getOrigTxnDetail() +
				":originalCompanyCode=" + getOriginalCompanyCode() +
				":originalDetailNumber=" + getOriginalDetailNumber() +
				":originalQuantity=" + getOriginalQuantity() +
				":originalStoreCode=" + getOriginalStoreCode() +
				":originalTillID=" + getOriginalTillID() +
				":originalTransactionNumber=" + getOriginalTransactionNumber() +
				":overrideOperator=" + getOverrideOperator() +
				":posEngine=" + getPosEngine() +
				":preSaving=" + getPreSaving() +
				":priceDiscountable=" + getPriceDiscountable() +
				":priceOverridden=" + getPriceOverridden() +
				":priceOverriddenDown=" + getPriceOverriddenDown() +
				":priceSold=" + getPriceSold() +
				":promotionPoints=" + getPromotionPoints() +
				":quantity=" + getQuantity() +
				":quantityRefunded=" + getQuantityRefunded() +
				":reason=" + getReason() +
				":resellable=" + getResellable() +
				":saleLineIndex=" + getSaleLineIndex() +
				":saving=" + getSaving() +
				":selfScanPrice=" + getSelfScanPrice() +
				":selfScanType=" + getSelfScanType() +
				":sellPrice=" + getSellPrice() +
				":sellingCompany=" + getSellingCompany() +
				":sellingDepartmentCode=" + getSellingDepartmentCode() +
				":sellingStore=" + getSellingStore() +
				":sellingSubDepartmentCode=" + getSellingSubDepartmentCode() +
				":serialNumber=" + getSerialNumber() +
				":sizeCode=" + getSizeCode() +
				":sku=" + getSku() +
				":stockQuantity=" + getStockQuantity() +
				":systemPrice=" + getSystemPrice() +
				":taxMethod=" + getTaxMethod() +
				":taxable=" + getTaxable() +
				":tenderRestrictions=" + getTenderRestrictions() +
				":totalDiscountableValue=" + getTotalDiscountableValue() +
				":useDiscount=" + getUseDiscount() +
				":valcIDReason=" + getValcIDReason() +
				":value=" + getValue() +
				":valueDiscountable=" + getValueDiscountable() +
				":valueDiscountableForTax=" + getValueDiscountableForTax() +
				":valueDiscounts=" + getValueDiscounts() +
				":valueDiscountsApportioned=" + getValueDiscountsApportioned() +
				":valueExtendedAmountAllDiscounts=" + getValueExtendedAmountAllDiscounts() +
				":valueFromScale=" + getValueFromScale() +
				":valueGross=" + getValueGross() +
				":valueLoyaltyDiscounts=" + getValueLoyaltyDiscounts() +
				":valueNett=" + getValueNett() +
				":valueNoDiscounts=" + getValueNoDiscounts() +
				":valuePromotionalDiscounts=" + getValuePromotionalDiscounts() +
				":valueSavings=" + getValueSavings() +
				":valueStaffDisc=" + getValueStaffDisc() +
				":valueStaffDiscountable=" + getValueStaffDiscountable() +
				":valueTaxable=" + getValueTaxable() +
				":valueTaxes=" + getValueTaxes() +
				":voided=" + getVoided();
	}
}
