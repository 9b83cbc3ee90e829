/*
 * A department-sold transaction line (every row it posts has byDepartment set true) that adds
 * barcode usage, two lottery flags, a serial number and a SKU to the deposit-package class it
 * extends. Setters notify registered listeners when these properties change. getValue resolves
 * plain and dotted property names and passes names it does not know to the superclass. flatten
 * writes the line's own TxnDetailData row between its child discount, linked-item and tax lines,
 * splitting the children on getPostBeforeHeader. equals, hashCode and toString work over the
 * line's full property set, and equals uses a per-instance field so that cyclic references do not
 * recurse forever.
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
 * Extends the deposit-package class of the same simple name, so that superclass is named by its
 * full package. Nearly every property compared, hashed, looked up and posted here comes from
 * inherited getters; only five are declared in this class.
 */
public class ItemDepartmentGuarantee extends uk.co.calvanex.beanstore.deposit.ItemDepartmentGuarantee
			implements ITransLine, ICloneable {

	/**
	 * Version tag for the serialized form of this class; it must match between the code that
	 * writes a serialized instance and the code that reads it.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Leaves all inherited properties at the superclass defaults and the properties added here at
	 * their field initializers: barcodeUsage 0, both lottery flags false, serialNumber and sku
	 * null.
	 */
	public ItemDepartmentGuarantee() throws PosException {
		super();
	}

	/**
	 * Hands value, tax, level-5 node and operator to the superclass; the five properties declared
	 * in this class still start at their defaults and have to be set through their setters
	 * afterwards.
	 */
	public ItemDepartmentGuarantee(ICurrency value, int tax, ILevel5 lvl5, IOperator op) throws PosException {
		super(value, tax, lvl5, op);
	}

	/**
	 * Delegates entirely to the superclass clone, so how the fields added in this class, including
	 * the recursive guard, are carried into the copy is decided there.
	 */
	public Object clone() {
		return super.clone();
	}

	/**
	 * Compares every property in turn and returns false at the first difference: primitives with
	 * ==, object properties as equal when both are null or when equals holds. The other object is
	 * parked in recursive while comparing, so that a nested call that asks this same instance to
	 * compare against that same object again answers true at once instead of looping. The finally
	 * block clears the guard on every exit, the early false returns included.
	 */
	public boolean equals(Object obj) {
		if(obj == this) {
			return true;
		} else if((obj instanceof ItemDepartmentGuarantee)) {
			// Reached only while a comparison with obj is already running on this instance;
			// answering true leaves the verdict to the outer call that is still checking the
			// remaining properties.
			if(obj == recursive) {
				return true;
			}
		} else {
			// null and objects of any other class, plain instances of the deposit superclass
			// included, are never equal to this line.
			return false;
		}
		// Set only once the instanceof check has passed, so the cast below cannot fail, and reset
		// by the finally block however the comparison ends.
		recursive = obj;
		try {
			ItemDepartmentGuarantee another = (ItemDepartmentGuarantee) obj;
			// Primitive properties such as flags, counts and codes are compared with ==, with no
			// tolerance.
			if(getAdjustStock() != another.getAdjustStock()) {
				return false;
			}
			if(getApplyToTotal() != another.getApplyToTotal()) {
				return false;
			}
			if(getApplyToTransactionTotal() != another.getApplyToTransactionTotal()) {
				return false;
			}
			if(getBarcodeUsage() != another.getBarcodeUsage()) {
				return false;
			}
			if(getBonusPoints() != another.getBonusPoints()) {
				return false;
			}
			// Null-safe pattern used for every object property: null matches only null, otherwise
			// the getter's own equals decides.
			if(getCreationTimestamp() == null) {
				if(another.getCreationTimestamp() != null) {
					return false;
				}
			} else {
				if(!getCreationTimestamp().equals(another.getCreationTimestamp())) {
					return false;
				}
			}
			if(getDiscountable() != another.getDiscountable()) {
				return false;
			}
			// Discounts, linked items, the three parent links, the refund line and taxes are
			// compared here but left out of hashCode. That still keeps the two consistent, because
			// equal lines agree on every property that is hashed.
			if(getDiscounts() == null) {
				if(another.getDiscounts() != null) {
					return false;
				}
			} else {
				if(!getDiscounts().equals(another.getDiscounts())) {
					return false;
				}
			}
			if(getEarnPoints() != another.getEarnPoints()) {
				return false;
			}
			if(getEndData() == null) {
				if(another.getEndData() != null) {
					return false;
				}
			} else {
				if(!getEndData().equals(another.getEndData())) {
					return false;
				}
			}
			if(getEodMarkdownDiscount() == null) {
				if(another.getEodMarkdownDiscount() != null) {
					return false;
				}
			} else {
				if(!getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount())) {
					return false;
				}
			}
			if(getExcludedFromPromotions() != another.getExcludedFromPromotions()) {
				return false;
			}
			if(getFractionalQuantity() != another.getFractionalQuantity()) {
				return false;
			}
			if(getGiftReceipt() != another.getGiftReceipt()) {
				return false;
			}
			if(getGiftReceiptBarcode() == null) {
				if(another.getGiftReceiptBarcode() != null) {
					return false;
				}
			} else {
				if(!getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode())) {
					return false;
				}
			}
			if(getGiftReceiptPrinted() != another.getGiftReceiptPrinted()) {
				return false;
			}
			if(getHasRefundedTaxes() != another.getHasRefundedTaxes()) {
				return false;
			}
			if(getLevel5() == null) {
				if(another.getLevel5() != null) {
					return false;
				}
			} else {
				if(!getLevel5().equals(another.getLevel5())) {
					return false;
				}
			}
			if(getLineIndicators() == null) {
				if(another.getLineIndicators() != null) {
					return false;
				}
			} else {
				if(!getLineIndicators().equals(another.getLineIndicators())) {
					return false;
				}
			}
			if(getLineRefund() != another.getLineRefund()) {
				return false;
			}
			if(getLinkedItems() == null) {
				if(another.getLinkedItems() != null) {
					return false;
				}
			} else {
				if(!getLinkedItems().equals(another.getLinkedItems())) {
					return false;
				}
			}
			if(getLocalNcuMedia() == null) {
				if(another.getLocalNcuMedia() != null) {
					return false;
				}
			} else {
				if(!getLocalNcuMedia().equals(another.getLocalNcuMedia())) {
					return false;
				}
			}
			if(getLotteryItem() != another.getLotteryItem()) {
				return false;
			}
			if(getLotteryPayoutItem() != another.getLotteryPayoutItem()) {
				return false;
			}
			if(getMeasure() != another.getMeasure()) {
				return false;
			}
			if(getMerchandisingFormat() != another.getMerchandisingFormat()) {
				return false;
			}
			if(getMobileTelephone() == null) {
				if(another.getMobileTelephone() != null) {
					return false;
				}
			} else {
				if(!getMobileTelephone().equals(another.getMobileTelephone())) {
					return false;
				}
			}
			if(getNcuOrEuroValueDue() == null) {
				if(another.getNcuOrEuroValueDue() != null) {
					return false;
				}
			} else {
				if(!getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue())) {
					return false;
				}
			}
			if(getNonContributableValue() == null) {
				if(another.getNonContributableValue() != null) {
					return false;
				}
			} else {
				if(!getNonContributableValue().equals(another.getNonContributableValue())) {
					return false;
				}
			}
			if(getOrigTxnDetail() == null) {
				if(another.getOrigTxnDetail() != null) {
					return false;
				}
			} else {
				if(!getOrigTxnDetail().equals(another.getOrigTxnDetail())) {
					return false;
				}
			}
			if(getOriginalCompanyCode() == null) {
				if(another.getOriginalCompanyCode() != null) {
					return false;
				}
			} else {
				if(!getOriginalCompanyCode().equals(another.getOriginalCompanyCode())) {
					return false;
				}
			}
			if(getOriginalDetailNumber() != another.getOriginalDetailNumber()) {
				return false;
			}
			if(getOriginalQuantity() != another.getOriginalQuantity()) {
				return false;
			}
			if(getOriginalStoreCode() == null) {
				if(another.getOriginalStoreCode() != null) {
					return false;
				}
			} else {
				if(!getOriginalStoreCode().equals(another.getOriginalStoreCode())) {
					return false;
				}
			}
			if(getOriginalTillID() == null) {
				if(another.getOriginalTillID() != null) {
					return false;
				}
			} else {
				if(!getOriginalTillID().equals(another.getOriginalTillID())) {
					return false;
				}
			}
			if(getOriginalTransactionNumber() != another.getOriginalTransactionNumber()) {
				return false;
			}
			if(getOverrideOperator() == null) {
				if(another.getOverrideOperator() != null) {
					return false;
				}
			} else {
				if(!getOverrideOperator().equals(another.getOverrideOperator())) {
					return false;
				}
			}
			if(getOwner() == null) {
				if(another.getOwner() != null) {
					return false;
				}
			} else {
				if(!getOwner().equals(another.getOwner())) {
					return false;
				}
			}
			if(getOwnerType() != another.getOwnerType()) {
				return false;
			}
			// The parent, parentSale and parentTransaction comparisons can lead back into this
			// line's equals if those objects compare their own lines in turn; that path is the one
			// the recursive guard cuts short.
			if(getParent() == null) {
				if(another.getParent() != null) {
					return false;
				}
			} else {
				if(!getParent().equals(another.getParent())) {
					return false;
				}
			}
			if(getParentSale() == null) {
				if(another.getParentSale() != null) {
					return false;
				}
			} else {
				if(!getParentSale().equals(another.getParentSale())) {
					return false;
				}
			}
			if(getParentTransaction() == null) {
				if(another.getParentTransaction() != null) {
					return false;
				}
			} else {
				if(!getParentTransaction().equals(another.getParentTransaction())) {
					return false;
				}
			}
			if(getPosEngine() == null) {
				if(another.getPosEngine() != null) {
					return false;
				}
			} else {
				if(!getPosEngine().equals(another.getPosEngine())) {
					return false;
				}
			}
			if(getPriceDiscountable() == null) {
				if(another.getPriceDiscountable() != null) {
					return false;
				}
			} else {
				if(!getPriceDiscountable().equals(another.getPriceDiscountable())) {
					return false;
				}
			}
			if(getPriceOverridden() != another.getPriceOverridden()) {
				return false;
			}
			if(getPriceSold() == null) {
				if(another.getPriceSold() != null) {
					return false;
				}
			} else {
				if(!getPriceSold().equals(another.getPriceSold())) {
					return false;
				}
			}
			if(getPromotionPoints() != another.getPromotionPoints()) {
				return false;
			}
			if(getQuantity() != another.getQuantity()) {
				return false;
			}
			if(getQuantityRefunded() != another.getQuantityRefunded()) {
				return false;
			}
			if(getReason() == null) {
				if(another.getReason() != null) {
					return false;
				}
			} else {
				if(!getReason().equals(another.getReason())) {
					return false;
				}
			}
			if(getRefundLine() == null) {
				if(another.getRefundLine() != null) {
					return false;
				}
			} else {
				if(!getRefundLine().equals(another.getRefundLine())) {
					return false;
				}
			}
			if(getResellable() != another.getResellable()) {
				return false;
			}
			if(getSaleLineIndex() != another.getSaleLineIndex()) {
				return false;
			}
			if(getSelfScanPrice() == null) {
				if(another.getSelfScanPrice() != null) {
					return false;
				}
			} else {
				if(!getSelfScanPrice().equals(another.getSelfScanPrice())) {
					return false;
				}
			}
			if(getSelfScanType() != another.getSelfScanType()) {
				return false;
			}
			if(getSellingCompany() == null) {
				if(another.getSellingCompany() != null) {
					return false;
				}
			} else {
				if(!getSellingCompany().equals(another.getSellingCompany())) {
					return false;
				}
			}
			if(getSellingDepartmentCode() == null) {
				if(another.getSellingDepartmentCode() != null) {
					return false;
				}
			} else {
				if(!getSellingDepartmentCode().equals(another.getSellingDepartmentCode())) {
					return false;
				}
			}
			if(getSellingStore() == null) {
				if(another.getSellingStore() != null) {
					return false;
				}
			} else {
				if(!getSellingStore().equals(another.getSellingStore())) {
					return false;
				}
			}
			if(getSellingSubDepartmentCode() == null) {
				if(another.getSellingSubDepartmentCode() != null) {
					return false;
				}
			} else {
				if(!getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode())) {
					return false;
				}
			}
			if(getSerialNumber() == null) {
				if(another.getSerialNumber() != null) {
					return false;
				}
			} else {
				if(!getSerialNumber().equals(another.getSerialNumber())) {
					return false;
				}
			}
			if(getSizeCode() == null) {
				if(another.getSizeCode() != null) {
					return false;
				}
			} else {
				if(!getSizeCode().equals(another.getSizeCode())) {
					return false;
				}
			}
			if(getSku() == null) {
				if(another.getSku() != null) {
					return false;
				}
			} else {
				if(!getSku().equals(another.getSku())) {
					return false;
				}
			}
			if(getStockQuantity() != another.getStockQuantity()) {
				return false;
			}
			if(getTaxMethod() != another.getTaxMethod()) {
				return false;
			}
			if(getTaxable() != another.getTaxable()) {
				return false;
			}
			if(getTaxes() == null) {
				if(another.getTaxes() != null) {
					return false;
				}
			} else {
				if(!getTaxes().equals(another.getTaxes())) {
					return false;
				}
			}
			if(getTenderRestrictions() == null) {
				if(another.getTenderRestrictions() != null) {
					return false;
				}
			} else {
				if(!getTenderRestrictions().equals(another.getTenderRestrictions())) {
					return false;
				}
			}
			if(getTotalDiscountableValue() == null) {
				if(another.getTotalDiscountableValue() != null) {
					return false;
				}
			} else {
				if(!getTotalDiscountableValue().equals(another.getTotalDiscountableValue())) {
					return false;
				}
			}
			if(getUseDiscount() != another.getUseDiscount()) {
				return false;
			}
			if(getValcIDReason() == null) {
				if(another.getValcIDReason() != null) {
					return false;
				}
			} else {
				if(!getValcIDReason().equals(another.getValcIDReason())) {
					return false;
				}
			}
			if(getValue() == null) {
				if(another.getValue() != null) {
					return false;
				}
			} else {
				if(!getValue().equals(another.getValue())) {
					return false;
				}
			}
			if(getValueDiscountable() == null) {
				if(another.getValueDiscountable() != null) {
					return false;
				}
			} else {
				if(!getValueDiscountable().equals(another.getValueDiscountable())) {
					return false;
				}
			}
			if(getValueDiscountableForTax() == null) {
				if(another.getValueDiscountableForTax() != null) {
					return false;
				}
			} else {
				if(!getValueDiscountableForTax().equals(another.getValueDiscountableForTax())) {
					return false;
				}
			}
			if(getValueDiscounts() == null) {
				if(another.getValueDiscounts() != null) {
					return false;
				}
			} else {
				if(!getValueDiscounts().equals(another.getValueDiscounts())) {
					return false;
				}
			}
			if(getValueDiscountsApportioned() == null) {
				if(another.getValueDiscountsApportioned() != null) {
					return false;
				}
			} else {
				if(!getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned())) {
					return false;
				}
			}
			if(getValueExtendedAmountAllDiscounts() == null) {
				if(another.getValueExtendedAmountAllDiscounts() != null) {
					return false;
				}
			} else {
				if(!getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts())) {
					return false;
				}
			}
			if(getValueFromScale() == null) {
				if(another.getValueFromScale() != null) {
					return false;
				}
			} else {
				if(!getValueFromScale().equals(another.getValueFromScale())) {
					return false;
				}
			}
			if(getValueGross() == null) {
				if(another.getValueGross() != null) {
					return false;
				}
			} else {
				if(!getValueGross().equals(another.getValueGross())) {
					return false;
				}
			}
			if(getValueLoyaltyDiscounts() == null) {
				if(another.getValueLoyaltyDiscounts() != null) {
					return false;
				}
			} else {
				if(!getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts())) {
					return false;
				}
			}
			if(getValueNett() == null) {
				if(another.getValueNett() != null) {
					return false;
				}
			} else {
				if(!getValueNett().equals(another.getValueNett())) {
					return false;
				}
			}
			if(getValueNoDiscounts() == null) {
				if(another.getValueNoDiscounts() != null) {
					return false;
				}
			} else {
				if(!getValueNoDiscounts().equals(another.getValueNoDiscounts())) {
					return false;
				}
			}
			if(getValuePromotionalDiscounts() == null) {
				if(another.getValuePromotionalDiscounts() != null) {
					return false;
				}
			} else {
				if(!getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts())) {
					return false;
				}
			}
			if(getValueSavings() == null) {
				if(another.getValueSavings() != null) {
					return false;
				}
			} else {
				if(!getValueSavings().equals(another.getValueSavings())) {
					return false;
				}
			}
			if(getValueStaffDisc() == null) {
				if(another.getValueStaffDisc() != null) {
					return false;
				}
			} else {
				if(!getValueStaffDisc().equals(another.getValueStaffDisc())) {
					return false;
				}
			}
			if(getValueStaffDiscountable() == null) {
				if(another.getValueStaffDiscountable() != null) {
					return false;
				}
			} else {
				if(!getValueStaffDiscountable().equals(another.getValueStaffDiscountable())) {
					return false;
				}
			}
			if(getValueTaxable() == null) {
				if(another.getValueTaxable() != null) {
					return false;
				}
			} else {
				if(!getValueTaxable().equals(another.getValueTaxable())) {
					return false;
				}
			}
			if(getValueTaxes() == null) {
				if(another.getValueTaxes() != null) {
					return false;
				}
			} else {
				if(!getValueTaxes().equals(another.getValueTaxes())) {
					return false;
				}
			}
			// Only after every property has matched does control leave the try and reach the true
			// result below.
			if(getVoided() != another.getVoided()) {
				return false;
			}
		} finally {
			// Cleared unconditionally so that a later top-level comparison is not short-circuited
			// by a stale object from an earlier call.
			recursive = null;
		}
		return true;
	}

	/**
	 * Combines the hashes of the properties with XOR, skipping null object properties. Primitives
	 * are boxed so that wrapper hashes are reused: Boolean gives 1231 for true and 1237 for false,
	 * and Integer and Short give the value itself. XOR does not depend on order, so these lines
	 * can be rearranged freely, but equal contributions cancel; for example, adjustStock and
	 * applyToTotal both true give 1231 ^ 1231 = 0. Any property hashed here must also be compared
	 * in equals.
	 */
	public int hashCode() {
		int hash = 0;
		hash ^= new Boolean(getAdjustStock()).hashCode();
		hash ^= new Boolean(getApplyToTotal()).hashCode();
		hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
		hash ^= new Integer(getBarcodeUsage()).hashCode();
		hash ^= new Integer(getBonusPoints()).hashCode();
		// A null property adds nothing, which is the same as contributing 0, so a null timestamp
		// and one whose hash is 0 give the same result.
		if(getCreationTimestamp() != null) {
			hash ^= getCreationTimestamp().hashCode();
		}
		hash ^= new Boolean(getDiscountable()).hashCode();
		hash ^= new Integer(getEarnPoints()).hashCode();
		if(getEndData() != null) {
			hash ^= getEndData().hashCode();
		}
		if(getEodMarkdownDiscount() != null) {
			hash ^= getEodMarkdownDiscount().hashCode();
		}
		hash ^= new Boolean(getExcludedFromPromotions()).hashCode();
		hash ^= new Double(getFractionalQuantity()).hashCode();
		hash ^= new Boolean(getGiftReceipt()).hashCode();
		if(getGiftReceiptBarcode() != null) {
			hash ^= getGiftReceiptBarcode().hashCode();
		}
		hash ^= new Boolean(getGiftReceiptPrinted()).hashCode();
		hash ^= new Boolean(getHasRefundedTaxes()).hashCode();
		if(getLevel5() != null) {
			hash ^= getLevel5().hashCode();
		}
		if(getLineIndicators() != null) {
			hash ^= getLineIndicators().hashCode();
		}
		hash ^= new Boolean(getLineRefund()).hashCode();
		if(getLocalNcuMedia() != null) {
			hash ^= getLocalNcuMedia().hashCode();
		}
		hash ^= new Boolean(getLotteryItem()).hashCode();
		hash ^= new Boolean(getLotteryPayoutItem()).hashCode();
		hash ^= new Double(getMeasure()).hashCode();
		hash ^= new Integer(getMerchandisingFormat()).hashCode();
		if(getMobileTelephone() != null) {
			hash ^= getMobileTelephone().hashCode();
		}
		if(getNcuOrEuroValueDue() != null) {
			hash ^= getNcuOrEuroValueDue().hashCode();
		}
		if(getNonContributableValue() != null) {
			hash ^= getNonContributableValue().hashCode();
		}
		if(getOrigTxnDetail() != null) {
			hash ^= getOrigTxnDetail().hashCode();
		}
		if(getOriginalCompanyCode() != null) {
			hash ^= getOriginalCompanyCode().hashCode();
		}
		// Boxed as Short; its hash equals the numeric value, so detail number 3 contributes 3.
		hash ^= new Short(getOriginalDetailNumber()).hashCode();
		hash ^= new Integer(getOriginalQuantity()).hashCode();
		if(getOriginalStoreCode() != null) {
			hash ^= getOriginalStoreCode().hashCode();
		}
		if(getOriginalTillID() != null) {
			hash ^= getOriginalTillID().hashCode();
		}
		hash ^= new Integer(getOriginalTransactionNumber()).hashCode();
		if(getOverrideOperator() != null) {
			hash ^= getOverrideOperator().hashCode();
		}
		if(getOwner() != null) {
			hash ^= getOwner().hashCode();
		}
		hash ^= new Integer(getOwnerType()).hashCode();
		if(getPosEngine() != null) {
			hash ^= getPosEngine().hashCode();
		}
		if(getPriceDiscountable() != null) {
			hash ^= getPriceDiscountable().hashCode();
		}
		hash ^= new Boolean(getPriceOverridden()).hashCode();
		if(getPriceSold() != null) {
			hash ^= getPriceSold().hashCode();
		}
		hash ^= new Integer(getPromotionPoints()).hashCode();
		hash ^= new Integer(getQuantity()).hashCode();
		hash ^= new Integer(getQuantityRefunded()).hashCode();
		if(getReason() != null) {
			hash ^= getReason().hashCode();
		}
		hash ^= new Boolean(getResellable()).hashCode();
		hash ^= new Integer(getSaleLineIndex()).hashCode();
		if(getSelfScanPrice() != null) {
			hash ^= getSelfScanPrice().hashCode();
		}
		hash ^= new Integer(getSelfScanType()).hashCode();
		if(getSellingCompany() != null) {
			hash ^= getSellingCompany().hashCode();
		}
		if(getSellingDepartmentCode() != null) {
			hash ^= getSellingDepartmentCode().hashCode();
		}
		if(getSellingStore() != null) {
			hash ^= getSellingStore().hashCode();
		}
		if(getSellingSubDepartmentCode() != null) {
			hash ^= getSellingSubDepartmentCode().hashCode();
		}
		if(getSerialNumber() != null) {
			hash ^= getSerialNumber().hashCode();
		}
		if(getSizeCode() != null) {
			hash ^= getSizeCode().hashCode();
		}
		if(getSku() != null) {
			hash ^= getSku().hashCode();
		}
		hash ^= new Double(getStockQuantity()).hashCode();
		hash ^= new Integer(getTaxMethod()).hashCode();
		hash ^= new Boolean(getTaxable()).hashCode();
		if(getTenderRestrictions() != null) {
			hash ^= getTenderRestrictions().hashCode();
		}
		if(getTotalDiscountableValue() != null) {
			hash ^= getTotalDiscountableValue().hashCode();
		}
		hash ^= new Boolean(getUseDiscount()).hashCode();
		if(getValcIDReason() != null) {
			hash ^= getValcIDReason().hashCode();
		}
		if(getValue() != null) {
			hash ^= getValue().hashCode();
		}
		if(getValueDiscountable() != null) {
			hash ^= getValueDiscountable().hashCode();
		}
		if(getValueDiscountableForTax() != null) {
			hash ^= getValueDiscountableForTax().hashCode();
		}
		if(getValueDiscounts() != null) {
			hash ^= getValueDiscounts().hashCode();
		}
		if(getValueDiscountsApportioned() != null) {
			hash ^= getValueDiscountsApportioned().hashCode();
		}
		if(getValueExtendedAmountAllDiscounts() != null) {
			hash ^= getValueExtendedAmountAllDiscounts().hashCode();
		}
		if(getValueFromScale() != null) {
			hash ^= getValueFromScale().hashCode();
		}
		if(getValueGross() != null) {
			hash ^= getValueGross().hashCode();
		}
		if(getValueLoyaltyDiscounts() != null) {
			hash ^= getValueLoyaltyDiscounts().hashCode();
		}
		if(getValueNett() != null) {
			hash ^= getValueNett().hashCode();
		}
		if(getValueNoDiscounts() != null) {
			hash ^= getValueNoDiscounts().hashCode();
		}
		if(getValuePromotionalDiscounts() != null) {
			hash ^= getValuePromotionalDiscounts().hashCode();
		}
		if(getValueSavings() != null) {
			hash ^= getValueSavings().hashCode();
		}
		if(getValueStaffDisc() != null) {
			hash ^= getValueStaffDisc().hashCode();
		}
		if(getValueStaffDiscountable() != null) {
			hash ^= getValueStaffDiscountable().hashCode();
		}
		if(getValueTaxable() != null) {
			hash ^= getValueTaxable().hashCode();
		}
		if(getValueTaxes() != null) {
			hash ^= getValueTaxes().hashCode();
		}
		hash ^= new Boolean(getVoided()).hashCode();
		return hash;
	}

	/**
	 * Looks up a property by name for generic callers and boxes primitives into their wrappers. A
	 * name with a dot is split at the first dot: the head is resolved here and, if it is an IData,
	 * the rest of the path goes to that object. For example, "level5.level5ID" calls
	 * getValue("level5") and then that object's getValue("level5ID"). Names that are not matched
	 * fall through to super.getValue.
	 */
	public Object getValue(String prop) {
		int i = prop.indexOf('.');
		if(i >= 0) {
			Object obj = getValue(prop.substring(0, i));
			// If the head resolves to null or to something that is not IData, this branch does not
			// return, and the whole dotted string is passed to the superclass at the end.
			if(obj instanceof IData)
				return ((IData) obj).getValue(prop.substring(i + 1));
		} else {
			// Names must match exactly, case included; "AdjustStock" is not found here and goes to
			// the superclass.
			if(prop.equals("adjustStock"))
				return new Boolean(getAdjustStock());
			if(prop.equals("applyToTotal"))
				return new Boolean(getApplyToTotal());
			if(prop.equals("applyToTransactionTotal"))
				return new Boolean(getApplyToTransactionTotal());
			if(prop.equals("barcodeUsage"))
				return new Integer(getBarcodeUsage());
			if(prop.equals("bonusPoints"))
				return new Integer(getBonusPoints());
			if(prop.equals("creationTimestamp"))
				return getCreationTimestamp();
			if(prop.equals("discountable"))
				return new Boolean(getDiscountable());
			if(prop.equals("discounts"))
				return getDiscounts();
			if(prop.equals("earnPoints"))
				return new Integer(getEarnPoints());
			if(prop.equals("endData"))
				return getEndData();
			if(prop.equals("eodMarkdownDiscount"))
				return getEodMarkdownDiscount();
			if(prop.equals("excludedFromPromotions"))
				return new Boolean(getExcludedFromPromotions());
			if(prop.equals("fractionalQuantity"))
				return new Double(getFractionalQuantity());
			if(prop.equals("giftReceipt"))
				return new Boolean(getGiftReceipt());
			if(prop.equals("giftReceiptBarcode"))
				return getGiftReceiptBarcode();
			if(prop.equals("giftReceiptPrinted"))
				return new Boolean(getGiftReceiptPrinted());
			if(prop.equals("hasRefundedTaxes"))
				return new Boolean(getHasRefundedTaxes());
			if(prop.equals("level5"))
				return getLevel5();
			if(prop.equals("lineIndicators"))
				return getLineIndicators();
			if(prop.equals("lineRefund"))
				return new Boolean(getLineRefund());
			if(prop.equals("linkedItems"))
				return getLinkedItems();
			if(prop.equals("localNcuMedia"))
				return getLocalNcuMedia();
			if(prop.equals("lotteryItem"))
				return new Boolean(getLotteryItem());
			if(prop.equals("lotteryPayoutItem"))
				return new Boolean(getLotteryPayoutItem());
			if(prop.equals("measure"))
				return new Double(getMeasure());
			if(prop.equals("merchandisingFormat"))
				return new Integer(getMerchandisingFormat());
			if(prop.equals("mobileTelephone"))
				return getMobileTelephone();
			if(prop.equals("ncuOrEuroValueDue"))
				return getNcuOrEuroValueDue();
			if(prop.equals("nonContributableValue"))
				return getNonContributableValue();
			if(prop.equals("origTxnDetail"))
				return getOrigTxnDetail();
			if(prop.equals("originalCompanyCode"))
				return getOriginalCompanyCode();
			if(prop.equals("originalDetailNumber"))
				return new Short(getOriginalDetailNumber());
			if(prop.equals("originalQuantity"))
				return new Integer(getOriginalQuantity());
			if(prop.equals("originalStoreCode"))
				return getOriginalStoreCode();
			if(prop.equals("originalTillID"))
				return getOriginalTillID();
			if(prop.equals("originalTransactionNumber"))
				return new Integer(getOriginalTransactionNumber());
			if(prop.equals("overrideOperator"))
				return getOverrideOperator();
			if(prop.equals("owner"))
				return getOwner();
			if(prop.equals("ownerType"))
				return new Integer(getOwnerType());
			if(prop.equals("parent"))
				return getParent();
			if(prop.equals("parentSale"))
				return getParentSale();
			if(prop.equals("parentTransaction"))
				return getParentTransaction();
			if(prop.equals("posEngine"))
				return getPosEngine();
			if(prop.equals("priceDiscountable"))
				return getPriceDiscountable();
			if(prop.equals("priceOverridden"))
				return new Boolean(getPriceOverridden());
			if(prop.equals("priceSold"))
				return getPriceSold();
			if(prop.equals("promotionPoints"))
				return new Integer(getPromotionPoints());
			if(prop.equals("quantity"))
				return new Integer(getQuantity());
			if(prop.equals("quantityRefunded"))
				return new Integer(getQuantityRefunded());
			if(prop.equals("reason"))
				return getReason();
			if(prop.equals("refundLine"))
				return getRefundLine();
			if(prop.equals("resellable"))
				return new Boolean(getResellable());
			if(prop.equals("saleLineIndex"))
				return new Integer(getSaleLineIndex());
			if(prop.equals("selfScanPrice"))
				return getSelfScanPrice();
			if(prop.equals("selfScanType"))
				return new Integer(getSelfScanType());
			if(prop.equals("sellingCompany"))
				return getSellingCompany();
			if(prop.equals("sellingDepartmentCode"))
				return getSellingDepartmentCode();
			if(prop.equals("sellingStore"))
				return getSellingStore();
			if(prop.equals("sellingSubDepartmentCode"))
				return getSellingSubDepartmentCode();
			if(prop.equals("serialNumber"))
				return getSerialNumber();
			if(prop.equals("sizeCode"))
				return getSizeCode();
			if(prop.equals("sku"))
				return getSku();
			if(prop.equals("stockQuantity"))
				return new Double(getStockQuantity());
			if(prop.equals("taxMethod"))
				return new Integer(getTaxMethod());
			if(prop.equals("taxable"))
				return new Boolean(getTaxable());
			if(prop.equals("taxes"))
				return getTaxes();
			if(prop.equals("tenderRestrictions"))
				return getTenderRestrictions();
			if(prop.equals("totalDiscountableValue"))
				return getTotalDiscountableValue();
			if(prop.equals("useDiscount"))
				return new Boolean(getUseDiscount());
			if(prop.equals("valcIDReason"))
				return getValcIDReason();
			// Calls the no-argument getValue, the line's money value, not this lookup again.
			if(prop.equals("value"))
				return getValue();
			if(prop.equals("valueDiscountable"))
				return getValueDiscountable();
			if(prop.equals("valueDiscountableForTax"))
				return getValueDiscountableForTax();
			if(prop.equals("valueDiscounts"))
				return getValueDiscounts();
			if(prop.equals("valueDiscountsApportioned"))
				return getValueDiscountsApportioned();
			if(prop.equals("valueExtendedAmountAllDiscounts"))
				return getValueExtendedAmountAllDiscounts();
			if(prop.equals("valueFromScale"))
				return getValueFromScale();
			if(prop.equals("valueGross"))
				return getValueGross();
			if(prop.equals("valueLoyaltyDiscounts"))
				return getValueLoyaltyDiscounts();
			if(prop.equals("valueNett"))
				return getValueNett();
			if(prop.equals("valueNoDiscounts"))
				return getValueNoDiscounts();
			if(prop.equals("valuePromotionalDiscounts"))
				return getValuePromotionalDiscounts();
			if(prop.equals("valueSavings"))
				return getValueSavings();
			if(prop.equals("valueStaffDisc"))
				return getValueStaffDisc();
			if(prop.equals("valueStaffDiscountable"))
				return getValueStaffDiscountable();
			if(prop.equals("valueTaxable"))
				return getValueTaxable();
			if(prop.equals("valueTaxes"))
				return getValueTaxes();
			if(prop.equals("voided"))
				return new Boolean(getVoided());
		}
		// Reached for names not listed above and for dotted paths that could not be followed, so
		// superclass properties stay reachable by name.
		return super.getValue(prop);
	}

	/**
	 * Appends this line's rows to posts in three passes: the child lines whose getPostBeforeHeader
	 * is true, then this line's own detail row, then the remaining children. Swapping the calls
	 * would change the order of rows in posts. Children are flattened with the same parent this
	 * line received, not with this line as their parent.
	 */
	public void flatten(Vector posts, ITransaction txn, IData parent) {
		flattenLinesImpl(posts, txn, parent, true);
		flattenImpl(posts, txn, parent);
		flattenLinesImpl(posts, txn, parent, false);
	}

	/**
	 * Builds this line's TxnDetailData row. Store, till, transaction and operator values are read
	 * from txn through dotted paths, the same path scheme as getValue here, and the rest comes
	 * from this line's own properties.
	 */
	private void flattenImpl(Vector posts, ITransaction txn, IData parent) {
		TxnDetailData _dTxnDetail = new TxnDetailData();
		_dTxnDetail.companyCode = (String) txn.getValue("endData.store.companyCode");
		// With no endData, detail, level and parent numbers are all posted as 0.
		_dTxnDetail.detailNumber = getEndData() == null ? (short) 0 : getEndData().getDetail();
		_dTxnDetail.storeCode = (String) txn.getValue("endData.store.storeCode");
		_dTxnDetail.tillNumber = (String) txn.getValue("endData.till.tillNumber");
		_dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(txn.getValue("endData.transactionNumber"));
		_dTxnDetail._action = txn.action();
		_dTxnDetail._opaqueData = null;
		// Only the identifying fields, the action and the opaque data are set before addToPosts.
		// All other fields are written afterwards onto the object it returns, which is why the
		// result is assigned back; if that is a different instance already held in posts, the
		// later fields go there.
		_dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);
		_dTxnDetail.bonusPoints = getBonusPoints();
		// Fixed true for every row this class produces; it does not come from any property.
		_dTxnDetail.byDepartment = true;
		_dTxnDetail.earnPoints = getEarnPoints();
		_dTxnDetail.giftReceipt = getGiftReceipt();
		_dTxnDetail.itemVoid = getVoided();
		_dTxnDetail.level = getEndData() == null ? (short) 0 : getEndData().getLevel();
		// Each level-5 column falls back separately when there is no level-5 node: to null for the
		// company code and ID, to 0 for the two type numbers.
		_dTxnDetail.level5CompanyCode = getLevel5() == null ? null : getLevel5().getLevelCompanyCode();
		_dTxnDetail.level5ID = getLevel5() == null ? null : getLevel5().getLevel5ID();
		_dTxnDetail.level5PrgtType = getLevel5() == null ? 0 : getLevel5().getPrgtType();
		_dTxnDetail.level5StructureType = getLevel5() == null ? 0 : getLevel5().getStructureType();
		_dTxnDetail.lineRefund = getLineRefund();
		// The manager column takes the override operator's code, or null when no override was
		// made; the operator column below comes from the transaction instead.
		_dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
		_dTxnDetail.measure = getMeasure();
		_dTxnDetail.merchandisingFormat = getMerchandisingFormat();
		_dTxnDetail.mobileTelephone = getMobileTelephone();
		_dTxnDetail.operatorOperatorCode = (String) txn.getValue("endData.operator.operatorCode");
		_dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
		_dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
		_dTxnDetail.originalStoreCode = getOriginalStoreCode();
		_dTxnDetail.originalTillID = getOriginalTillID();
		_dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
		_dTxnDetail.parentNumber = getEndData() == null ? (short) 0 : getEndData().getParent();
		// Money values are converted with scaledNumberValue, and a missing price posts as
		// ScaledNumber.ZERO. selfScanPrice below is the exception and stays null.
		_dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
		_dTxnDetail.priceOverridden = getPriceOverridden();
		_dTxnDetail.priceSold = getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
		_dTxnDetail.promotionPoints = getPromotionPoints();
		_dTxnDetail.quantitySold = getQuantity();
		// Needs both a reason and its reason type; if either is null the column is null, whereas
		// the reason code only needs the reason itself.
		_dTxnDetail.reasonReasonTypeReasonType = getReason() != null && getReason().getReasonType() != null ? getReason().getReasonType().getReasonType() : null;
		_dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
		_dTxnDetail.resellable = getResellable();
		// The sale date is the line's creation timestamp, not a date taken from the transaction.
		_dTxnDetail.saleDate = getCreationTimestamp();
		// Requires both endData and a salesperson on it; otherwise no salesperson code is posted.
		_dTxnDetail.salesPersonCode = getEndData() != null && getEndData().getSalesPerson() != null ? getEndData().getSalesPerson().getCode() : null;
		_dTxnDetail.selfScanPrice = getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue();
		_dTxnDetail.selfScanType = getSelfScanType();
		_dTxnDetail.sellingCompany = getSellingCompany();
		_dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
		_dTxnDetail.sellingStore = getSellingStore();
		_dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
		_dTxnDetail.serialNumber = getSerialNumber();
		_dTxnDetail.sizeCode = getSizeCode();
		// The SKU owner columns come from owner and ownerType; the sku property declared in this
		// class is not written to the row.
		_dTxnDetail.skuOwner = getOwner();
		_dTxnDetail.skuOwnerType = getOwnerType();
		// A fixed line type code, the same for every row this class posts.
		_dTxnDetail.transLineTypeTransLineType = 37;
		_dTxnDetail.valcIDReason = getValcIDReason();
		// A null line value or all-discounts value posts as ScaledNumber.ZERO rather than null.
		_dTxnDetail.valueLine = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		_dTxnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();
	}

	/**
	 * Flattens the children of three collections in a fixed order (discounts, then linked items,
	 * then taxes), keeping only those whose getPostBeforeHeader equals before. Called once with
	 * true and once with false, it posts each child once, as long as its flag does not change
	 * between the two passes. A null collection is skipped, and an element that is not an
	 * ITransLine makes the cast throw ClassCastException.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction txn, IData parent, boolean before) {
		Vector vector;
		vector = getDiscounts();
		if(vector != null) {
			for(Enumeration elements = vector.elements(); elements.hasMoreElements();) {
				ITransLine t = (ITransLine) elements.nextElement();
				if(t.getPostBeforeHeader() == before)
					t.flatten(posts, txn, parent);
			}
		}
		vector = getLinkedItems();
		if(vector != null) {
			for(Enumeration elements = vector.elements(); elements.hasMoreElements();) {
				ITransLine t = (ITransLine) elements.nextElement();
				if(t.getPostBeforeHeader() == before)
					t.flatten(posts, txn, parent);
			}
		}
		vector = getTaxes();
		if(vector != null) {
			for(Enumeration elements = vector.elements(); elements.hasMoreElements();) {
				ITransLine t = (ITransLine) elements.nextElement();
				if(t.getPostBeforeHeader() == before)
					t.flatten(posts, txn, parent);
			}
		}
	}

	// added barcodeUsage
	protected int barcodeUsage = 0;

	/**
	 * Usage code stored as set; this class gives no meaning to particular values.
	 */
	public int getBarcodeUsage() {
		return barcodeUsage;
	}

	/**
	 * Fires a change only when the value really differs and a listener is registered, boxing old
	 * and new as Integer.
	 */
	public void setBarcodeUsage(int value) {
		int _oldValue = this.barcodeUsage;
		this.barcodeUsage = value;
		if(_oldValue != value && hasListeners())
			firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
	}

	// added lotteryItem
	protected boolean lotteryItem = false;

	/**
	 * Both lottery flags default to false and are part of equals, hashCode and toString.
	 */
	public boolean getLotteryItem() {
		return lotteryItem;
	}

	/**
	 * Notifies listeners only on an actual change from false to true or back.
	 */
	public void setLotteryItem(boolean value) {
		boolean _oldValue = this.lotteryItem;
		this.lotteryItem = value;
		if(_oldValue != value && hasListeners())
			firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
	}

	// added lotteryPayoutItem
	protected boolean lotteryPayoutItem = false;

	/**
	 * Separate from lotteryItem; the two flags are set and compared independently.
	 */
	public boolean getLotteryPayoutItem() {
		return lotteryPayoutItem;
	}

	/**
	 * Same change-only notification as the other primitive setters.
	 */
	public void setLotteryPayoutItem(boolean value) {
		boolean _oldValue = this.lotteryPayoutItem;
		this.lotteryPayoutItem = value;
		if(_oldValue != value && hasListeners())
			firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
	}

	// added serialNumber
	protected String serialNumber = null;

	/**
	 * Posted to the row's serialNumber column by flattenImpl; null posts as null.
	 */
	public String getSerialNumber() {
		return serialNumber;
	}

	/**
	 * Unlike the primitive setters, this fires whenever listeners exist, even when the new string
	 * equals the old; whether equal values are then suppressed is up to firePropertyChange.
	 */
	public void setSerialNumber(String value) {
		String _oldValue = this.serialNumber;
		this.serialNumber = value;
		if(hasListeners())
			firePropertyChange("serialNumber", _oldValue, value);
	}

	// added sku
	protected ISku sku = null;

	/**
	 * Compared, hashed and printed, but not written by flattenImpl.
	 */
	public ISku getSku() {
		return sku;
	}

	/**
	 * Fires whenever listeners exist, without checking whether the SKU actually changed.
	 */
	public void setSku(ISku value) {
		ISku _oldValue = this.sku;
		this.sku = value;
		if(hasListeners())
			firePropertyChange("sku", _oldValue, value);
	}

	// guards equals() against endless recursion through cyclic references
	private Object recursive;

	/**
	 * Prints the class name followed by colon-separated name=value pairs, with null properties
	 * shown as "null". Discounts, linked items, the parent links, the refund line and taxes are
	 * left out (the same set hashCode skips), so printing a line does not call toString on those
	 * objects.
	 */
	public String toString() {
		return "ItemDepartmentGuarantee:adjustStock=" + getAdjustStock() + ":applyToTotal=" + getApplyToTotal() + ":applyToTransactionTotal=" + getApplyToTransactionTotal() + ":barcodeUsage=" + getBarcodeUsage() + ":bonusPoints=" +
				getBonusPoints() + ":creationTimestamp=" + getCreationTimestamp() + ":discountable=" + getDiscountable() + ":earnPoints=" + getEarnPoints() + ":endData=" + getEndData() + ":eodMarkdownDiscount=" +
				getEodMarkdownDiscount() + ":excludedFromPromotions=" + getExcludedFromPromotions() + ":fractionalQuantity=" + getFractionalQuantity() + ":giftReceipt=" + getGiftReceipt() + ":giftReceiptBarcode=" + getGiftReceiptBarcode() + ":giftReceiptPrinted=" +
				getGiftReceiptPrinted() + ":hasRefundedTaxes=" + getHasRefundedTaxes() + ":level5=" + getLevel5() + ":lineIndicators=" + getLineIndicators() + ":lineRefund=" + getLineRefund() + ":localNcuMedia=" + getLocalNcuMedia() +
				":lotteryItem=" + getLotteryItem() + ":lotteryPayoutItem=" + getLotteryPayoutItem() + ":measure=" + getMeasure() + ":merchandisingFormat=" + getMerchandisingFormat() + ":mobileTelephone=" + getMobileTelephone() + ":ncuOrEuroValueDue=" +
				getNcuOrEuroValueDue() + ":nonContributableValue=" + getNonContributableValue() + ":origTxnDetail=" + getOrigTxnDetail() + ":originalCompanyCode=" + getOriginalCompanyCode() + ":originalDetailNumber=" + getOriginalDetailNumber() +
				":originalQuantity=" + getOriginalQuantity() + ":originalStoreCode=" + getOriginalStoreCode() + ":originalTillID=" + getOriginalTillID() + ":originalTransactionNumber=" + getOriginalTransactionNumber() + ":overrideOperator=" + getOverrideOperator() +
				":owner=" + getOwner() + ":ownerType=" + getOwnerType() + ":posEngine=" + getPosEngine() + ":priceDiscountable=" + getPriceDiscountable() + ":priceOverridden=" + getPriceOverridden() + ":priceSold=" + getPriceSold() + ":promotionPoints=" +
				getPromotionPoints() + ":quantity=" + getQuantity() + ":quantityRefunded=" + getQuantityRefunded() + ":reason=" + getReason() + ":resellable=" + getResellable() + ":saleLineIndex=" + getSaleLineIndex() + ":selfScanPrice=" + getSelfScanPrice() +
				":selfScanType=" + getSelfScanType() + ":sellingCompany=" + getSellingCompany() + ":sellingDepartmentCode=" + getSellingDepartmentCode() + ":sellingStore=" + getSellingStore() + ":sellingSubDepartmentCode=" + getSellingSubDepartmentCode() +
				":serialNumber=" + getSerialNumber() + ":sizeCode=" + getSizeCode() + ":sku=" + getSku() + ":stockQuantity=" + getStockQuantity() + ":taxMethod=" + getTaxMethod() + ":taxable=" + getTaxable() + ":tenderRestrictions=" + getTenderRestrictions() +
				":totalDiscountableValue=" + getTotalDiscountableValue() + ":useDiscount=" + getUseDiscount() + ":valcIDReason=" + getValcIDReason() + ":value=" + getValue() + ":valueDiscountable=" + getValueDiscountable() + ":valueDiscountableForTax=" +
				getValueDiscountableForTax() + ":valueDiscounts=" + getValueDiscounts() + ":valueDiscountsApportioned=" + getValueDiscountsApportioned() + ":valueExtendedAmountAllDiscounts=" + getValueExtendedAmountAllDiscounts() + ":valueFromScale=" + getValueFromScale() +
				":valueGross=" + getValueGross() + ":valueLoyaltyDiscounts=" + getValueLoyaltyDiscounts() + ":valueNett=" + getValueNett() + ":valueNoDiscounts=" + getValueNoDiscounts() + ":valuePromotionalDiscounts=" + getValuePromotionalDiscounts() +
				":valueSavings=" + getValueSavings() + ":valueStaffDisc=" + getValueStaffDisc() + ":valueStaffDiscountable=" + getValueStaffDiscountable() + ":valueTaxable=" + getValueTaxable() + ":valueTaxes=" + getValueTaxes() + ":voided=" + getVoided();
	}
}
