/*
 * Holds one transaction line of this tip-on-card type and turns it into rows for posting. The
 * values come from inherited getters plus six fields declared here: barcode usage, two lottery
 * flags, serial number, SKU and tip value. equals, hashCode, toString and the by-name getValue
 * lookup all read through the getters, so overriding a getter changes all four. flatten writes
 * child lines marked to post before the header, then this line's own TxnDetailData row, then the
 * remaining children. Setters fire property change events only when listeners are registered, and
 * equals keeps temporary state in the recursive field while a comparison runs.
 */
package uk.co.calvanex.beanstore.post;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IReason;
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
 * Extends the same-named class from the tranbase package. Inside this file the simple name
 * TransLineTipPlastic means this class, so the instanceof test and the cast in equals only accept
 * instances of this post-package type or its subclasses.
 */
public class TransLineTipPlastic extends uk.co.calvanex.beanstore.tranbase.TransLineTipPlastic implements ITransLine, ICloneable {

	/**
	 * Serialization version for this class; changing it makes instances serialized under the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID  = 2L;

	/**
	 * Plain int with no range check in its setter; equals, hashCode and getValue("barcodeUsage")
	 * read it through getBarcodeUsage.
	 */
	protected int barcodeUsage = 0;
	/**
	 * Flag kept apart from lotteryPayoutItem; the two setters change and report each one
	 * independently.
	 */
	protected boolean lotteryItem = false;
	protected boolean lotteryPayoutItem = false;
	/**
	 * May be null; equals, hashCode and flattenImpl all accept null here, and flattenImpl copies
	 * it to the detail row unchanged.
	 */
	protected String serialNumber = null;
	/**
	 * Compared in equals and hashed, but flattenImpl does not copy it into the TxnDetailData row.
	 */
	protected ISku sku = null;
	/**
	 * Kept apart from the inherited tip amount; equals, hashCode and getValue treat the two as
	 * separate values.
	 */
	protected ICurrency tipValue = null;

	/**
	 * No-argument form. Its exceptions come from the superclass constructor, which does all the
	 * setup.
	 */
	public TransLineTipPlastic() throws PosException {
		super();
	}

	/**
	 * Passes the value and reason straight to the superclass constructor; the fields declared in
	 * this class keep their defaults.
	 */
	public TransLineTipPlastic(ICurrency value, IReason reason) throws PosException {
		super(value, reason);
	}

	/**
	 * Same as the two-argument form but also passes a percentage to the superclass; how it is used
	 * is decided there.
	 */
	public TransLineTipPlastic(ICurrency value, IReason reason, BigDecimal percent) throws PosException {
		super(value, reason, percent);
	}

	/**
	 * Returns whatever the superclass copy produces; this method does nothing extra with the six
	 * fields declared here.
	 */
	public Object clone() {
		return super.clone();
	}

	/**
	 * Holds the object currently being compared in equals and is reset to null in the finally
	 * block. If a nested equals call reaches this same line with the same object, for example
	 * through parent links, that call returns true at once instead of comparing again.
	 */
	private Object recursive;

	public boolean equals(Object obj) {

		// Same reference: equal without reading any getter and without touching the recursive
		// field.
		if (obj == this)
			return true;

		// Null fails this test too, so equals(null) returns false before any getter is read.
		if (!(obj instanceof TransLineTipPlastic))
			return false;

		// Re-entry guard: this is only reached while an outer comparison against obj is still
		// running, so the nested call is treated as equal and the outer call decides the result.
		if (obj == recursive)
			return true;

		// Set before any nested comparison starts, so a cycle back to this pair hits the check
		// above.
		recursive = obj;

		// The try/finally makes sure the guard is cleared on every return path, including the many
		// early false returns below.
		try {

			TransLineTipPlastic another = (TransLineTipPlastic) obj;

			// Primitive properties are compared with != directly; object properties use the
			// null-safe pattern further down.
			if (getAdjustStock() != another.getAdjustStock())
				return false;

			if (getApplyToTotal() != another.getApplyToTotal())
				return false;

			if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal())
				return false;

			if (getBarcodeUsage() != another.getBarcodeUsage())
				return false;

			if (getBonusPoints() != another.getBonusPoints())
				return false;

			// Null-safe pattern used for every object property: both null counts as equal, one
			// null counts as unequal, otherwise the left value's equals decides.
			if (getCreationTimestamp()==null) {
				if (another.getCreationTimestamp()!=null)
					return false;
			}
			else if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
				return false;

			if (getDiscountable() != another.getDiscountable())
				return false;

			// The discounts vector is compared with Vector.equals, which compares elements in
			// order, so the same discounts in a different order make the lines unequal.
			if (getDiscounts()==null) {
				if (another.getDiscounts()!=null)
					return false;
			}
			else if (!getDiscounts().equals(another.getDiscounts()))
				return false;

			if (getEarnPoints() != another.getEarnPoints())
				return false;

			if (getEndData()==null) {
				if (another.getEndData()!=null)
					return false;
			}
			else if (!getEndData().equals(another.getEndData()))
				return false;

			if (getEodMarkdownDiscount()==null) {
				if (another.getEodMarkdownDiscount()!=null)
					return false;
			}
			else if (!getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount()))
				return false;

			if (getExcludedFromPromotions() != another.getExcludedFromPromotions())
				return false;

			// Double compared with !=, so 0.0 and -0.0 count as equal here while NaN never equals
			// NaN, which makes a line with a NaN fractional quantity unequal even to itself,
			// except through the identity check at the top.
			if (getFractionalQuantity() != another.getFractionalQuantity())
				return false;

			if (getGiftReceipt() != another.getGiftReceipt())
				return false;

			if (getGiftReceiptBarcode()==null) {
				if (another.getGiftReceiptBarcode()!=null)
					return false;
			}
			else if (!getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode()))
				return false;

			if (getGiftReceiptPrinted() != another.getGiftReceiptPrinted())
				return false;

			if (getHasRefundedTaxes() != another.getHasRefundedTaxes())
				return false;

			if (getLevel5()==null) {
				if (another.getLevel5()!=null)
					return false;
			}
			else if (!getLevel5().equals(another.getLevel5()))
				return false;

			if (getLineIndicators()==null) {
				if (another.getLineIndicators()!=null)
					return false;
			}
			else if (!getLineIndicators().equals(another.getLineIndicators()))
				return false;

			if (getLineRefund() != another.getLineRefund())
				return false;

			// Linked items are compared element by element, so each child line's own equals runs
			// from inside this one.
			if (getLinkedItems()==null) {
				if (another.getLinkedItems()!=null)
					return false;
			}
			else if (!getLinkedItems().equals(another.getLinkedItems()))
				return false;

			if (getLocalNcuMedia()==null) {
				if (another.getLocalNcuMedia()!=null)
					return false;
			}
			else if (!getLocalNcuMedia().equals(another.getLocalNcuMedia()))
				return false;

			if (getLotteryItem() != another.getLotteryItem())
				return false;

			if (getLotteryPayoutItem() != another.getLotteryPayoutItem())
				return false;

			if (getMeasure() != another.getMeasure())
				return false;

			if (getMerchandisingFormat() != another.getMerchandisingFormat())
				return false;

			if (getMobileTelephone()==null) {
				if (another.getMobileTelephone()!=null)
					return false;
			}
			else if (!getMobileTelephone().equals(another.getMobileTelephone()))
				return false;

			if (getNcuOrEuroValueDue()==null) {
				if (another.getNcuOrEuroValueDue()!=null)
					return false;
			}
			else if (!getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue()))
				return false;

			if (getNonContributableValue()==null) {
				if (another.getNonContributableValue()!=null)
					return false;
			}
			else if (!getNonContributableValue().equals(another.getNonContributableValue()))
				return false;

			if (getOrigTxnDetail()==null) {
				if (another.getOrigTxnDetail()!=null)
					return false;
			}
			else if (!getOrigTxnDetail().equals(another.getOrigTxnDetail()))
				return false;

			if (getOriginalCompanyCode()==null) {
				if (another.getOriginalCompanyCode()!=null)
					return false;
			}
			else if (!getOriginalCompanyCode().equals(another.getOriginalCompanyCode()))
				return false;

			if (getOriginalDetailNumber() != another.getOriginalDetailNumber())
				return false;

			if (getOriginalQuantity() != another.getOriginalQuantity())
				return false;

			if (getOriginalStoreCode()==null) {
				if (another.getOriginalStoreCode()!=null)
					return false;
			}
			else if (!getOriginalStoreCode().equals(another.getOriginalStoreCode()))
				return false;

			if (getOriginalTillID()==null) {
				if (another.getOriginalTillID()!=null)
					return false;
			}
			else if (!getOriginalTillID().equals(another.getOriginalTillID()))
				return false;

			if (getOriginalTransactionNumber() != another.getOriginalTransactionNumber())
				return false;

			if (getOverrideOperator()==null) {
				if (another.getOverrideOperator()!=null)
					return false;
			}
			else if (!getOverrideOperator().equals(another.getOverrideOperator()))
				return false;

			// Comparing parent, parent sale and parent transaction can lead back to this line
			// through the parent's own comparisons; the recursive guard above stops such a loop.
			if (getParent()==null) {
				if (another.getParent()!=null)
					return false;
			}
			else if (!getParent().equals(another.getParent()))
				return false;

			if (getParentSale()==null) {
				if (another.getParentSale()!=null)
					return false;
			}
			else if (!getParentSale().equals(another.getParentSale()))
				return false;

			if (getParentTransaction()==null) {
				if (another.getParentTransaction()!=null)
					return false;
			}
			else if (!getParentTransaction().equals(another.getParentTransaction()))
				return false;

			if (getPosEngine()==null) {
				if (another.getPosEngine()!=null)
					return false;
			}
			else if (!getPosEngine().equals(another.getPosEngine()))
				return false;

			if (getPriceDiscountable()==null) {
				if (another.getPriceDiscountable()!=null)
					return false;
			}
			else if (!getPriceDiscountable().equals(another.getPriceDiscountable()))
				return false;

			if (getPriceOverridden() != another.getPriceOverridden())
				return false;

			if (getPriceSold()==null) {
				if (another.getPriceSold()!=null)
					return false;
			}
			else if (!getPriceSold().equals(another.getPriceSold()))
				return false;

			if (getPromotionPoints() != another.getPromotionPoints())
				return false;

			if (getQuantity() != another.getQuantity())
				return false;

			if (getQuantityRefunded() != another.getQuantityRefunded())
				return false;

			if (getReason()==null) {
				if (another.getReason()!=null)
					return false;
			}
			else if (!getReason().equals(another.getReason()))
				return false;

			// The refund line is compared here but left out of hashCode and toString.
			if (getRefundLine()==null) {
				if (another.getRefundLine()!=null)
					return false;
			}
			else if (!getRefundLine().equals(another.getRefundLine()))
				return false;

			if (getResellable() != another.getResellable())
				return false;

			if (getSaleLineIndex() != another.getSaleLineIndex())
				return false;

			if (getSelfScanPrice()==null) {
				if (another.getSelfScanPrice()!=null)
					return false;
			}
			else if (!getSelfScanPrice().equals(another.getSelfScanPrice()))
				return false;

			if (getSelfScanType() != another.getSelfScanType())
				return false;

			if (getSellingCompany()==null) {
				if (another.getSellingCompany()!=null)
					return false;
			}
			else if (!getSellingCompany().equals(another.getSellingCompany()))
				return false;

			if (getSellingDepartmentCode()==null) {
				if (another.getSellingDepartmentCode()!=null)
					return false;
			}
			else if (!getSellingDepartmentCode().equals(another.getSellingDepartmentCode()))
				return false;

			if (getSellingStore()==null) {
				if (another.getSellingStore()!=null)
					return false;
			}
			else if (!getSellingStore().equals(another.getSellingStore()))
				return false;

			if (getSellingSubDepartmentCode()==null) {
				if (another.getSellingSubDepartmentCode()!=null)
					return false;
			}
			else if (!getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode()))
				return false;

			if (getSerialNumber()==null) {
				if (another.getSerialNumber()!=null)
					return false;
			}
			else if (!getSerialNumber().equals(another.getSerialNumber()))
				return false;

			if (getSizeCode()==null) {
				if (another.getSizeCode()!=null)
					return false;
			}
			else if (!getSizeCode().equals(another.getSizeCode()))
				return false;

			if (getSku()==null) {
				if (another.getSku()!=null)
					return false;
			}
			else if (!getSku().equals(another.getSku()))
				return false;

			if (getStockQuantity() != another.getStockQuantity())
				return false;

			if (getTaxMethod() != another.getTaxMethod())
				return false;

			if (getTaxable() != another.getTaxable())
				return false;

			if (getTaxes()==null) {
				if (another.getTaxes()!=null)
					return false;
			}
			else if (!getTaxes().equals(another.getTaxes()))
				return false;

			if (getTenderRestrictions()==null) {
				if (another.getTenderRestrictions()!=null)
					return false;
			}
			else if (!getTenderRestrictions().equals(another.getTenderRestrictions()))
				return false;

			if (getTipAmount()==null) {
				if (another.getTipAmount()!=null)
					return false;
			}
			else if (!getTipAmount().equals(another.getTipAmount()))
				return false;

			// tipValue, the field declared in this class, is compared separately from the
			// inherited tipAmount.
			if (getTipValue()==null) {
				if (another.getTipValue()!=null)
					return false;
			}
			else if (!getTipValue().equals(another.getTipValue()))
				return false;

			if (getTotalDiscountableValue()==null) {
				if (another.getTotalDiscountableValue()!=null)
					return false;
			}
			else if (!getTotalDiscountableValue().equals(another.getTotalDiscountableValue()))
				return false;

			if (getUseDiscount() != another.getUseDiscount())
				return false;

			if (getValcIDReason()==null) {
				if (another.getValcIDReason()!=null)
					return false;
			}
			else if (!getValcIDReason().equals(another.getValcIDReason()))
				return false;

			if (getValue()==null) {
				if (another.getValue()!=null)
					return false;
			}
			else if (!getValue().equals(another.getValue()))
				return false;

			if (getValueDiscountable()==null) {
				if (another.getValueDiscountable()!=null)
					return false;
			}
			else if (!getValueDiscountable().equals(another.getValueDiscountable()))
				return false;

			if (getValueDiscountableForTax()==null) {
				if (another.getValueDiscountableForTax()!=null)
					return false;
			}
			else if (!getValueDiscountableForTax().equals(another.getValueDiscountableForTax()))
				return false;

			if (getValueDiscounts()==null) {
				if (another.getValueDiscounts()!=null)
					return false;
			}
			else if (!getValueDiscounts().equals(another.getValueDiscounts()))
				return false;

			if (getValueDiscountsApportioned()==null) {
				if (another.getValueDiscountsApportioned()!=null)
					return false;
			}
			else if (!getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned()))
				return false;

			if (getValueExtendedAmountAllDiscounts()==null) {
				if (another.getValueExtendedAmountAllDiscounts()!=null)
					return false;
			}
			else if (!getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts()))
				return false;

			if (getValueFromScale()==null) {
				if (another.getValueFromScale()!=null)
					return false;
			}
			else if (!getValueFromScale().equals(another.getValueFromScale()))
				return false;

			if (getValueGross()==null) {
				if (another.getValueGross()!=null)
					return false;
			}
			else if (!getValueGross().equals(another.getValueGross()))
				return false;

			if (getValueLoyaltyDiscounts()==null) {
				if (another.getValueLoyaltyDiscounts()!=null)
					return false;
			}
			else if (!getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts()))
				return false;

			if (getValueNett()==null) {
				if (another.getValueNett()!=null)
					return false;
			}
			else if (!getValueNett().equals(another.getValueNett()))
				return false;

			if (getValueNoDiscounts()==null) {
				if (another.getValueNoDiscounts()!=null)
					return false;
			}
			else if (!getValueNoDiscounts().equals(another.getValueNoDiscounts()))
				return false;

			if (getValuePromotionalDiscounts()==null) {
				if (another.getValuePromotionalDiscounts()!=null)
					return false;
			}
			else if (!getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts()))
				return false;

			if (getValueSavings()==null) {
				if (another.getValueSavings()!=null)
					return false;
			}
			else if (!getValueSavings().equals(another.getValueSavings()))
				return false;

			if (getValueStaffDisc()==null) {
				if (another.getValueStaffDisc()!=null)
					return false;
			}
			else if (!getValueStaffDisc().equals(another.getValueStaffDisc()))
				return false;

			if (getValueStaffDiscountable()==null) {
				if (another.getValueStaffDiscountable()!=null)
					return false;
			}
			else if (!getValueStaffDiscountable().equals(another.getValueStaffDiscountable()))
				return false;

			if (getValueTaxable()==null) {
				if (another.getValueTaxable()!=null)
					return false;
			}
			else if (!getValueTaxable().equals(another.getValueTaxable()))
				return false;

			if (getValueTaxes()==null) {
				if (another.getValueTaxes()!=null)
					return false;
			}
			else if (!getValueTaxes().equals(another.getValueTaxes()))
				return false;

			// Voided is the last property checked; a mismatch in any earlier property has already
			// returned false.
			if (getVoided() != another.getVoided())
				return false;

			// All listed properties matched.
			return true;

		}
		finally {
			// Cleared so the next, unrelated equals call on this line does not return true just
			// because it is given the object from the previous comparison.
			recursive = null;
		}

	}

	/**
	 * Builds the hash from a subset of the properties equals compares; discounts, linked items,
	 * taxes, refund line and the three parent links are left out. Two lines that are equal agree
	 * on every property used here, so they get the same hash.
	 */
	public int hashCode() {

		// Starts at zero and XORs each property's hash in. Order does not matter, and equal hashes
		// cancel: with adjustStock and applyToTotal both true, 1231 ^ 1231 gives 0.
		int hash = 0;

		// Boolean hashes to 1231 for true and 1237 for false, so a boolean property always adds a
		// non-zero value.
		hash ^= new Boolean(getAdjustStock()).hashCode();
		hash ^= new Boolean(getApplyToTotal()).hashCode();
		hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
		hash ^= new Integer(getBarcodeUsage()).hashCode();
		hash ^= new Integer(getBonusPoints()).hashCode();
		// Null object properties are skipped, which gives the same result as XOR with 0.
		if (getCreationTimestamp() != null)
			hash ^= getCreationTimestamp().hashCode();
		hash ^= new Boolean(getDiscountable()).hashCode();
		hash ^= new Integer(getEarnPoints()).hashCode();
		if (getEndData() != null)
			hash ^= getEndData().hashCode();
		if (getEodMarkdownDiscount() != null)
			hash ^= getEodMarkdownDiscount().hashCode();
		hash ^= new Boolean(getExcludedFromPromotions()).hashCode();
		// Double.hashCode folds the 64-bit pattern into an int, so 0.0 and -0.0 hash differently
		// even though equals treats them as the same.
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
		// Short hashes to its own numeric value, so an original detail number of 5 XORs in 5.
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
		if (getTipAmount() != null)
			hash ^= getTipAmount().hashCode();
		if (getTipValue() != null)
			hash ^= getTipValue().hashCode();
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
		hash ^= new Boolean(getVoided()).hashCode();

		// A line with every boolean false, every number zero and every object null hashes to the
		// XOR of the false-boolean and zero-number hashes only.
		return hash;

	}

	/**
	 * Looks up a property by name and boxes primitives. A dotted name is resolved one segment at a
	 * time through nested IData values. Unknown names, and dotted paths that reach a value that is
	 * not IData, are handed to the superclass lookup.
	 */
	public Object getValue(String fieldName) {

		// Splits only at the first dot: for "endData.store.companyCode" the head is "endData" and
		// the rest is "store.companyCode".
		int i = fieldName.indexOf('.');

		if (i >= 0) {

			// Recursive call for the head segment, so the head may be any name this method or the
			// superclass lookup knows.
			Object obj = getValue(fieldName.substring(0, i));

			// The rest of the path is handed to the nested object's own getValue, so each IData
			// level resolves one more segment. If the head value is null or not IData, control
			// falls through to the superclass with the full dotted name.
			if (obj instanceof IData)
				return ((IData) obj).getValue(fieldName.substring(i+1));

		}
		else {
			// Names are matched exactly and case-sensitively, one by one; the first match returns.
			if (fieldName.equals("adjustStock"))
				return new Boolean(getAdjustStock());
			if (fieldName.equals("applyToTotal"))
				return new Boolean(getApplyToTotal());
			if (fieldName.equals("applyToTransactionTotal"))
				return new Boolean(getApplyToTransactionTotal());
			if (fieldName.equals("barcodeUsage"))
				return new Integer(getBarcodeUsage());
			if (fieldName.equals("bonusPoints"))
				return new Integer(getBonusPoints());
			if (fieldName.equals("creationTimestamp"))
				return getCreationTimestamp();
			if (fieldName.equals("discountable"))
				return new Boolean(getDiscountable());
			if (fieldName.equals("discounts"))
				return getDiscounts();
			if (fieldName.equals("earnPoints"))
				return new Integer(getEarnPoints());
			if (fieldName.equals("endData"))
				return getEndData();
			if (fieldName.equals("eodMarkdownDiscount"))
				return getEodMarkdownDiscount();
			if (fieldName.equals("excludedFromPromotions"))
				return new Boolean(getExcludedFromPromotions());
			// Double-valued getters are boxed as Double, so callers must cast to Double rather
			// than Integer.
			if (fieldName.equals("fractionalQuantity"))
				return new Double(getFractionalQuantity());
			if (fieldName.equals("giftReceipt"))
				return new Boolean(getGiftReceipt());
			if (fieldName.equals("giftReceiptBarcode"))
				return getGiftReceiptBarcode();
			if (fieldName.equals("giftReceiptPrinted"))
				return new Boolean(getGiftReceiptPrinted());
			if (fieldName.equals("hasRefundedTaxes"))
				return new Boolean(getHasRefundedTaxes());
			if (fieldName.equals("level5"))
				return getLevel5();
			if (fieldName.equals("lineIndicators"))
				return getLineIndicators();
			if (fieldName.equals("lineRefund"))
				return new Boolean(getLineRefund());
			if (fieldName.equals("linkedItems"))
				return getLinkedItems();
			if (fieldName.equals("localNcuMedia"))
				return getLocalNcuMedia();
			if (fieldName.equals("lotteryItem"))
				return new Boolean(getLotteryItem());
			if (fieldName.equals("lotteryPayoutItem"))
				return new Boolean(getLotteryPayoutItem());
			if (fieldName.equals("measure"))
				return new Double(getMeasure());
			if (fieldName.equals("merchandisingFormat"))
				return new Integer(getMerchandisingFormat());
			if (fieldName.equals("mobileTelephone"))
				return getMobileTelephone();
			if (fieldName.equals("ncuOrEuroValueDue"))
				return getNcuOrEuroValueDue();
			if (fieldName.equals("nonContributableValue"))
				return getNonContributableValue();
			if (fieldName.equals("origTxnDetail"))
				return getOrigTxnDetail();
			if (fieldName.equals("originalCompanyCode"))
				return getOriginalCompanyCode();
			// The original detail number is boxed as Short, not Integer.
			if (fieldName.equals("originalDetailNumber"))
				return new Short(getOriginalDetailNumber());
			if (fieldName.equals("originalQuantity"))
				return new Integer(getOriginalQuantity());
			if (fieldName.equals("originalStoreCode"))
				return getOriginalStoreCode();
			if (fieldName.equals("originalTillID"))
				return getOriginalTillID();
			if (fieldName.equals("originalTransactionNumber"))
				return new Integer(getOriginalTransactionNumber());
			if (fieldName.equals("overrideOperator"))
				return getOverrideOperator();
			// Returns the parent object as is, so a dotted name such as "parent.quantity" reaches
			// into the parent line through the IData branch above, as long as the parent is IData.
			if (fieldName.equals("parent"))
				return getParent();
			if (fieldName.equals("parentSale"))
				return getParentSale();
			if (fieldName.equals("parentTransaction"))
				return getParentTransaction();
			if (fieldName.equals("posEngine"))
				return getPosEngine();
			if (fieldName.equals("priceDiscountable"))
				return getPriceDiscountable();
			if (fieldName.equals("priceOverridden"))
				return new Boolean(getPriceOverridden());
			if (fieldName.equals("priceSold"))
				return getPriceSold();
			if (fieldName.equals("promotionPoints"))
				return new Integer(getPromotionPoints());
			if (fieldName.equals("quantity"))
				return new Integer(getQuantity());
			if (fieldName.equals("quantityRefunded"))
				return new Integer(getQuantityRefunded());
			if (fieldName.equals("reason"))
				return getReason();
			if (fieldName.equals("refundLine"))
				return getRefundLine();
			if (fieldName.equals("resellable"))
				return new Boolean(getResellable());
			if (fieldName.equals("saleLineIndex"))
				return new Integer(getSaleLineIndex());
			if (fieldName.equals("selfScanPrice"))
				return getSelfScanPrice();
			if (fieldName.equals("selfScanType"))
				return new Integer(getSelfScanType());
			if (fieldName.equals("sellingCompany"))
				return getSellingCompany();
			if (fieldName.equals("sellingDepartmentCode"))
				return getSellingDepartmentCode();
			if (fieldName.equals("sellingStore"))
				return getSellingStore();
			if (fieldName.equals("sellingSubDepartmentCode"))
				return getSellingSubDepartmentCode();
			if (fieldName.equals("serialNumber"))
				return getSerialNumber();
			if (fieldName.equals("sizeCode"))
				return getSizeCode();
			if (fieldName.equals("sku"))
				return getSku();
			if (fieldName.equals("stockQuantity"))
				return new Double(getStockQuantity());
			if (fieldName.equals("taxMethod"))
				return new Integer(getTaxMethod());
			if (fieldName.equals("taxable"))
				return new Boolean(getTaxable());
			if (fieldName.equals("taxes"))
				return getTaxes();
			if (fieldName.equals("tenderRestrictions"))
				return getTenderRestrictions();
			if (fieldName.equals("tipAmount"))
				return getTipAmount();
			// Returns the tip value field declared in this class; "tipAmount" above returns the
			// inherited value.
			if (fieldName.equals("tipValue"))
				return getTipValue();
			if (fieldName.equals("totalDiscountableValue"))
				return getTotalDiscountableValue();
			if (fieldName.equals("useDiscount"))
				return new Boolean(getUseDiscount());
			if (fieldName.equals("valcIDReason"))
				return getValcIDReason();
			if (fieldName.equals("value"))
				return getValue();
			if (fieldName.equals("valueDiscountable"))
				return getValueDiscountable();
			if (fieldName.equals("valueDiscountableForTax"))
				return getValueDiscountableForTax();
			if (fieldName.equals("valueDiscounts"))
				return getValueDiscounts();
			if (fieldName.equals("valueDiscountsApportioned"))
				return getValueDiscountsApportioned();
			if (fieldName.equals("valueExtendedAmountAllDiscounts"))
				return getValueExtendedAmountAllDiscounts();
			if (fieldName.equals("valueFromScale"))
				return getValueFromScale();
			if (fieldName.equals("valueGross"))
				return getValueGross();
			if (fieldName.equals("valueLoyaltyDiscounts"))
				return getValueLoyaltyDiscounts();
			if (fieldName.equals("valueNett"))
				return getValueNett();
			if (fieldName.equals("valueNoDiscounts"))
				return getValueNoDiscounts();
			if (fieldName.equals("valuePromotionalDiscounts"))
				return getValuePromotionalDiscounts();
			if (fieldName.equals("valueSavings"))
				return getValueSavings();
			if (fieldName.equals("valueStaffDisc"))
				return getValueStaffDisc();
			if (fieldName.equals("valueStaffDiscountable"))
				return getValueStaffDiscountable();
			if (fieldName.equals("valueTaxable"))
				return getValueTaxable();
			if (fieldName.equals("valueTaxes"))
				return getValueTaxes();
			if (fieldName.equals("voided"))
				return new Boolean(getVoided());
		}

		// Reached for unmatched plain names and for dotted paths the branch above could not
		// resolve. The result then depends on the superclass lookup.
		return super.getValue(fieldName);

	}

	//Flattening actions

	public void flatten (Vector posts, ITransaction transHeader, IData hierarchy) {

		// First pass: child lines that report getPostBeforeHeader() true are written to posts
		// before this line's own row.
		flattenLinesImpl	(posts, transHeader, hierarchy, true);
		// This line's own TxnDetailData row.
		flattenImpl			(posts, transHeader, hierarchy);
		// Second pass: the remaining children, those reporting false, are written after the row.
		// The three calls must stay in this order to keep the posts ordering.
		flattenLinesImpl	(posts, transHeader, hierarchy, false);

	}

	/**
	 * Builds this line's TxnDetailData row: key fields first, then the record is passed to
	 * addToPosts, and the rest of the values are written onto the object it returns.
	 */
	private void flattenImpl (Vector posts, ITransaction transHeader, IData hierarchy) {

		// Key fields come from the transaction header through dotted getValue paths; the detail
		// number comes from this line's end data.
		TxnDetailData _dTxnDetail = new TxnDetailData();
		_dTxnDetail.companyCode = (String) transHeader.getValue("endData.store.companyCode");
		// Without end data, detail number, level and parent number all become 0.
		_dTxnDetail.detailNumber = getEndData() == null ? 0 : getEndData().getDetail();
		_dTxnDetail.storeCode = (String) transHeader.getValue("endData.store.storeCode");
		_dTxnDetail.tillNumber = (String) transHeader.getValue("endData.till.tillNumber");
		// The header returns the transaction number as an Object; FlattenHelper.unwrapInteger
		// turns it into the int the row needs.
		_dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(transHeader.getValue("endData.transactionNumber"));
		// Copies the header's action onto the row, so every row built for one transaction carries
		// the same action.
		_dTxnDetail._action = transHeader.action();
		_dTxnDetail._opaqueData = null;

		// The result is reassigned, so all later fields go onto the object addToPosts returns,
		// which may not be the record built above.
		_dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);

		_dTxnDetail.bonusPoints = getBonusPoints();
		_dTxnDetail.earnPoints = getEarnPoints();
		_dTxnDetail.giftReceipt = getGiftReceipt();
		_dTxnDetail.itemVoid = getVoided();
		// Level and parent number, like the detail number, come from the end data; with no end
		// data all three become 0.
		_dTxnDetail.level = getEndData() == null ? 0 : getEndData().getLevel();
		_dTxnDetail.lineRefund = getLineRefund();
		// Only the override operator's code goes into the row; with no override operator the
		// manager code is null.
		_dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
		_dTxnDetail.merchandisingFormat = getMerchandisingFormat();
		_dTxnDetail.mobileTelephone = getMobileTelephone();
		// The operator code comes from the transaction header, not from this line.
		_dTxnDetail.operatorOperatorCode = (String) transHeader.getValue("endData.operator.operatorCode");
		_dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
		_dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
		_dTxnDetail.originalStoreCode = getOriginalStoreCode();
		_dTxnDetail.originalTillID = getOriginalTillID();
		_dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
		_dTxnDetail.parentNumber = getEndData() == null ? 0 : getEndData().getParent();
		// Missing currency amounts become ScaledNumber.ZERO, so the row's price fields are never
		// null.
		_dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
		_dTxnDetail.priceOverridden = getPriceOverridden();
		_dTxnDetail.priceSold = getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
		_dTxnDetail.promotionPoints = getPromotionPoints();
		_dTxnDetail.quantitySold = getQuantity();
		// Both the reason and its reason type must be present; if either is missing the row's
		// reason type is null.
		_dTxnDetail.reasonReasonTypeReasonType = (getReason() == null || getReason().getReasonType() == null) ? null : getReason().getReasonType().getReasonType();
		_dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
		_dTxnDetail.resellable = getResellable();
		// The line's creation timestamp is used as the row's sale date.
		_dTxnDetail.saleDate = getCreationTimestamp();
		// Null unless both end data and its salesperson are present.
		_dTxnDetail.salesPersonCode = (getEndData() == null || getEndData().getSalesPerson() == null) ? null : getEndData().getSalesPerson().getCode();
		// Unlike the price fields, a missing self-scan price stays null rather than becoming ZERO.
		_dTxnDetail.selfScanPrice = getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue();
		_dTxnDetail.selfScanType = getSelfScanType();
		_dTxnDetail.sellingCompany = getSellingCompany();
		_dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
		_dTxnDetail.sellingStore = getSellingStore();
		_dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
		_dTxnDetail.serialNumber = getSerialNumber();
		_dTxnDetail.sizeCode = getSizeCode();
		// Fixed line-type code that every row from this class carries.
		_dTxnDetail.transLineTypeTransLineType = 0x24;
		_dTxnDetail.valcIDReason = getValcIDReason();
		// Line value and all-discounts value default to ZERO when missing, like the prices above.
		_dTxnDetail.valueLine = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		_dTxnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();
	}

	/**
	 * Flattens the child lines that match the requested pass. It goes through discounts, then
	 * linked items, then taxes, and each child's own flatten adds its rows to the same posts
	 * vector.
	 */
	private void flattenLinesImpl (Vector posts, ITransaction transHeader, IData hierarchy, boolean beforeHeader) {

		// The same local variable is reused for each of the three child vectors in turn.
		Vector vector = getDiscounts();

		// A null vector is skipped; an empty one adds nothing.
		if (vector != null) {
			for (Enumeration e = vector.elements(); e.hasMoreElements(); ) {
				// Each element must be an ITransLine; anything else throws ClassCastException and
				// stops the flatten part way through.
				ITransLine t = (ITransLine) e.nextElement();
				// Each child is written in exactly one of the two passes, the one matching its
				// getPostBeforeHeader flag.
				if (t.getPostBeforeHeader() == beforeHeader)
					t.flatten(posts, transHeader, hierarchy);
			}
		}

		// Linked items are written after discounts and before taxes within each pass.
		vector = getLinkedItems();

		if (vector != null) {
			for (Enumeration e = vector.elements(); e.hasMoreElements(); ) {
				ITransLine t = (ITransLine) e.nextElement();
				if (t.getPostBeforeHeader() == beforeHeader)
					t.flatten(posts, transHeader, hierarchy);
			}
		}

		// Taxes are written last within each pass.
		vector = getTaxes();

		if (vector != null) {
			for (Enumeration e = vector.elements(); e.hasMoreElements(); ) {
				ITransLine t = (ITransLine) e.nextElement();
				if (t.getPostBeforeHeader() == beforeHeader)
					t.flatten(posts, transHeader, hierarchy);
			}
		}

	}

	//Properties

	public int getBarcodeUsage() {
		return barcodeUsage;
	}

	public void setBarcodeUsage(int value) {

		// The old value is kept so the event can report both values and so an unchanged value is
		// not reported.
		int _oldValue = barcodeUsage;
		barcodeUsage = value;

		// For primitive properties an event fires only when the value actually changes and at
		// least one listener is registered; values are boxed just for the event.
		if (_oldValue != value && hasListeners())
    		firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));

	}

	public boolean getLotteryItem() {
		return lotteryItem;
	}

	public void setLotteryItem(boolean value) {

		// Same rule as the barcode usage setter: an event fires only for a real change with
		// listeners registered.
		boolean _oldValue = lotteryItem;
		lotteryItem = value;

		if (_oldValue != value && hasListeners())
    		firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));

	}

	public boolean getLotteryPayoutItem() {
		return lotteryPayoutItem;
	}

	public void setLotteryPayoutItem(boolean value) {

		// Same change-and-listener check as the other boolean setter.
		boolean _oldValue = lotteryPayoutItem;
		lotteryPayoutItem = value;

		if (_oldValue != value && hasListeners())
    		firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));

	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String value) {

		String _oldValue = serialNumber;
		serialNumber = value;

		// Object setters check only for listeners, not for a change, so setting the same serial
		// number again still calls firePropertyChange.
		if (hasListeners())
    		firePropertyChange("serialNumber", _oldValue, value);

	}

	public ISku getSku() {
		return sku;
	}

	public void setSku(ISku value) {

		ISku _oldValue = sku;
		sku = value;

		// As with the serial number, no comparison of old and new SKU happens before calling
		// firePropertyChange.
		if (hasListeners())
    		firePropertyChange("sku", _oldValue, value);

	}

	public ICurrency getTipValue() {
		return tipValue;
	}

	public void setTipValue(ICurrency value) {

		ICurrency _oldValue = tipValue;
		tipValue = value;

		// Calls firePropertyChange whenever listeners are registered, including when the new tip
		// value equals the old one.
		if (hasListeners())
    		firePropertyChange("tipValue", _oldValue, value);

	}

	public String toString() {

		// Lists properties as name=value pairs separated by colons; null objects print as "null".
		// Parent links, discounts, linked items, taxes and refund line are left out, so the string
		// covers this line's own values only.
		return "TransLineTipPlastic:adjustStock=" + getAdjustStock() +

    		":applyToTotal=" + getApplyToTotal() +

    		":applyToTransactionTotal=" + getApplyToTransactionTotal() +

    		":barcodeUsage=" + getBarcodeUsage() +

    		":bonusPoints=" + getBonusPoints() +

    		":creationTimestamp=" + getCreationTimestamp() +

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

    		":priceDiscountable=" + getPriceDiscountable() +

    		":priceOverridden=" + getPriceOverridden() +

    		":priceSold=" + getPriceSold() +

    		":promotionPoints=" + getPromotionPoints() +

    		":quantity=" + getQuantity() +

    		":quantityRefunded=" + getQuantityRefunded() +

    		":reason=" + getReason() +

    		":resellable=" + getResellable() +

    		":saleLineIndex=" + getSaleLineIndex() +

    		":selfScanPrice=" + getSelfScanPrice() +

    		":selfScanType=" + getSelfScanType() +

    		":sellingCompany=" + getSellingCompany() +

    		":sellingDepartmentCode=" + getSellingDepartmentCode() +

    		":sellingStore=" + getSellingStore() +

    		":sellingSubDepartmentCode=" + getSellingSubDepartmentCode() +

    		":serialNumber=" + getSerialNumber() +

    		":sizeCode=" + getSizeCode() +

			":sku=" + getSku() +

    		":stockQuantity=" + getStockQuantity() +

    		":taxMethod=" + getTaxMethod() +

    		":taxable=" + getTaxable() +

    		":tenderRestrictions=" + getTenderRestrictions() +

    		":tipAmount=" + getTipAmount() +

    		":tipValue=" + getTipValue() +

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

    		":voided=" + getVoided()

    		;

	}

}
