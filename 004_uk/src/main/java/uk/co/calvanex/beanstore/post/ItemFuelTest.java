/*
 * Wraps a forecourt fuel test item as a transaction line that can be compared, hashed, read by
 * property name and flattened into TxnDetailData posts. It adds four bean properties (barcode
 * usage, two lottery flags and a serial number), and each setter notifies listeners through the
 * superclass. getValue resolves plain names through a chain of string comparisons and dotted paths
 * by recursing through IData values. flatten writes the discounts, linked items and taxes marked
 * to post before the header, then one TxnDetailData for this line, then the children marked to
 * post after it, all into the caller's Vector.
 */
package uk.co.calvanex.beanstore.post;

import com.cytelin.v21.beanstore.forecourt.IItemFuel;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Fuel test line that implements {@link ITransLine}, so that it can be compared, queried by property name
 * and flattened into {@link TxnDetailData} posts.
 */
public class ItemFuelTest extends com.cytelin.v21.beanstore.forecourt.ItemFuelTest implements ITransLine,
		ICloneable {

	/**
	 * Serialization version; changing it makes instances serialized with the old value unreadable.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * Backing field for getBarcodeUsage; starts at 0 and changes only through setBarcodeUsage,
	 * which notifies listeners.
	 */
	protected int barcodeUsage = 0;

	/**
	 * Backing field for getLotteryItem; false until setLotteryItem changes it.
	 */
	protected boolean lotteryItem = false;

	/**
	 * Backing field for getLotteryPayoutItem; false until setLotteryPayoutItem changes it.
	 */
	protected boolean lotteryPayoutItem = false;

	/**
	 * Backing field for getSerialNumber; null until set, and null is a legal value that equals,
	 * hashCode and flatten all handle.
	 */
	protected String serialNumber = null;

	/**
	 * Object currently being compared in {@link #equals(Object)}, used to stop recursion
	 */
	private Object recursive;

	/**
	 * Create the line from the given fuel item.
	 * @param fuelItem IItemFuel the fuel item this line is made from
	 * @throws PosException if the superclass cannot be established from the given item
	 */
	public ItemFuelTest(IItemFuel fuelItem) throws PosException {
		// All inherited state comes from the superclass constructor; the four fields declared here
		// keep their initial values (0, false, false, null) until their setters are called.
		super(fuelItem);
	}

	public Object clone() {
		// Public override so the class can implement ICloneable; the copy is whatever the
		// superclass clone returns.
		return super.clone();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {

		// shortcut
		if (obj == this) {
			// Identity short-cut; it also keeps a line equal to itself when the recursion guard
			// below is set to some other object.
			return true;
		}

		// Also returns false for null, because instanceof is false for null, so none of the getter
		// calls below can see a null argument.
		if (!(obj instanceof ItemFuelTest)) {
			return false;
		}

		// prevent recursion into/via the obj parameter
		if (obj == recursive) {
			// Stops the loop when a nested comparison, for example through getParent or
			// getLinkedItems, calls back into this method with the same argument; returning true
			// lets the outer comparison continue and decide on its remaining properties.
			return true;
		}

		// The finally block clears the guard on every exit, whether the method returns early,
		// returns true at the end, or a getter throws, so the next comparison starts with no guard
		// set.
		try {

			// set the recursive indicator
			recursive = obj;

			// same type
			ItemFuelTest another = (ItemFuelTest) obj;

			// properties
			if (getAdjustStock() != another.getAdjustStock()) {
				// Primitive properties are compared with != and object properties with the
				// null-safe pattern below. The first mismatch returns at once, so the order of
				// these checks affects only speed, not the result.
				return false;
			}
			if (getApplyToTotal() != another.getApplyToTotal()) {
				return false;
			}
			if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal()) {
				return false;
			}
			if (getBarcodeUsage() != another.getBarcodeUsage()) {
				return false;
			}
			if (getBonusPoints() != another.getBonusPoints()) {
				return false;
			}
			// Null-safe test: two nulls match, null against non-null does not, and otherwise the
			// value's own equals decides. For example, descriptions "A" and null give
			// "A".equals(null), which is false, so the lines are unequal.
			if (getCreationTimestamp() == null) {
				if (another.getCreationTimestamp() != null) {
					return false;
				}
			} else if (!getCreationTimestamp().equals(another.getCreationTimestamp())) {
				return false;
			}
			if (getDescription() == null) {
				if (another.getDescription() != null) {
					return false;
				}
			} else if (!getDescription().equals(another.getDescription())) {
				return false;
			}
			if (getDiscountable() != another.getDiscountable()) {
				return false;
			}
			// Discounts are compared as whole Vectors, element by element in order, so the same
			// discounts in a different order make the lines unequal.
			if (getDiscounts() == null) {
				if (another.getDiscounts() != null) {
					return false;
				}
			} else if (!getDiscounts().equals(another.getDiscounts())) {
				return false;
			}
			if (getEarnPoints() != another.getEarnPoints()) {
				return false;
			}
			if (getEndData() == null) {
				if (another.getEndData() != null) {
					return false;
				}
			} else if (!getEndData().equals(another.getEndData())) {
				return false;
			}
			if (getEodMarkdownDiscount() == null) {
				if (another.getEodMarkdownDiscount() != null) {
					return false;
				}
			} else if (!getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount())) {
				return false;
			}
			if (getExcludedFromPromotions() != another.getExcludedFromPromotions()) {
				return false;
			}
			// Double quantities are compared exactly, so 1.0 and 1.0000001 count as different.
			if (getFractionalQuantity() != another.getFractionalQuantity()) {
				return false;
			}
			if (getFromPriceEmbeddedBarcode() != another.getFromPriceEmbeddedBarcode()) {
				return false;
			}
			if (getFuelSale() == null) {
				if (another.getFuelSale() != null) {
					return false;
				}
			} else if (!getFuelSale().equals(another.getFuelSale())) {
				return false;
			}
			if (getFuellingPointId() == null) {
				if (another.getFuellingPointId() != null) {
					return false;
				}
			} else if (!getFuellingPointId().equals(another.getFuellingPointId())) {
				return false;
			}
			if (getGiftReceipt() != another.getGiftReceipt()) {
				return false;
			}
			if (getGiftReceiptBarcode() == null) {
				if (another.getGiftReceiptBarcode() != null) {
					return false;
				}
			} else if (!getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode())) {
				return false;
			}
			if (getGiftReceiptPrinted() != another.getGiftReceiptPrinted()) {
				return false;
			}
			if (getGradeOption() == null) {
				if (another.getGradeOption() != null) {
					return false;
				}
			} else if (!getGradeOption().equals(another.getGradeOption())) {
				return false;
			}
			if (getHasRefundedTaxes() != another.getHasRefundedTaxes()) {
				return false;
			}
			if (getLevel5() == null) {
				if (another.getLevel5() != null) {
					return false;
				}
			} else if (!getLevel5().equals(another.getLevel5())) {
				return false;
			}
			if (getLineIndicators() == null) {
				if (another.getLineIndicators() != null) {
					return false;
				}
			} else if (!getLineIndicators().equals(another.getLineIndicators())) {
				return false;
			}
			if (getLineRefund() != another.getLineRefund()) {
				return false;
			}
			// Linked item lines have their own equals, so this comparison can recurse into child
			// lines; the guard field stops that recursion only when it comes back to this same
			// argument.
			if (getLinkedItems() == null) {
				if (another.getLinkedItems() != null) {
					return false;
				}
			} else if (!getLinkedItems().equals(another.getLinkedItems())) {
				return false;
			}
			if (getLocalNcuMedia() == null) {
				if (another.getLocalNcuMedia() != null) {
					return false;
				}
			} else if (!getLocalNcuMedia().equals(another.getLocalNcuMedia())) {
				return false;
			}
			if (getLotteryItem() != another.getLotteryItem()) {
				return false;
			}
			if (getLotteryPayoutItem() != another.getLotteryPayoutItem()) {
				return false;
			}
			if (getMeasure() != another.getMeasure()) {
				return false;
			}
			if (getMeasureKeyed() != another.getMeasureKeyed()) {
				return false;
			}
			if (getMerchandisingFormat() != another.getMerchandisingFormat()) {
				return false;
			}
			if (getMobileTelephone() == null) {
				if (another.getMobileTelephone() != null) {
					return false;
				}
			} else if (!getMobileTelephone().equals(another.getMobileTelephone())) {
				return false;
			}
			if (getNcuOrEuroValueDue() == null) {
				if (another.getNcuOrEuroValueDue() != null) {
					return false;
				}
			} else if (!getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue())) {
				return false;
			}
			if (getNonContributableValue() == null) {
				if (another.getNonContributableValue() != null) {
					return false;
				}
			} else if (!getNonContributableValue().equals(another.getNonContributableValue())) {
				return false;
			}
			if (getOrigTxnDetail() == null) {
				if (another.getOrigTxnDetail() != null) {
					return false;
				}
			} else if (!getOrigTxnDetail().equals(another.getOrigTxnDetail())) {
				return false;
			}
			if (getOriginalBarcode() == null) {
				if (another.getOriginalBarcode() != null) {
					return false;
				}
			} else if (!getOriginalBarcode().equals(another.getOriginalBarcode())) {
				return false;
			}
			if (getOriginalCompanyCode() == null) {
				if (another.getOriginalCompanyCode() != null) {
					return false;
				}
			} else if (!getOriginalCompanyCode().equals(another.getOriginalCompanyCode())) {
				return false;
			}
			if (getOriginalDetailNumber() != another.getOriginalDetailNumber()) {
				return false;
			}
			if (getOriginalQuantity() != another.getOriginalQuantity()) {
				return false;
			}
			if (getOriginalStoreCode() == null) {
				if (another.getOriginalStoreCode() != null) {
					return false;
				}
			} else if (!getOriginalStoreCode().equals(another.getOriginalStoreCode())) {
				return false;
			}
			if (getOriginalTillID() == null) {
				if (another.getOriginalTillID() != null) {
					return false;
				}
			} else if (!getOriginalTillID().equals(another.getOriginalTillID())) {
				return false;
			}
			if (getOriginalTransactionNumber() != another.getOriginalTransactionNumber()) {
				return false;
			}
			if (getOverrideOperator() == null) {
				if (another.getOverrideOperator() != null) {
					return false;
				}
			} else if (!getOverrideOperator().equals(another.getOverrideOperator())) {
				return false;
			}
			// Parent, parent sale and parent transaction are compared too, so two identical lines
			// in different transactions are unequal whenever their parents' equals says the
			// parents differ.
			if (getParent() == null) {
				if (another.getParent() != null) {
					return false;
				}
			} else if (!getParent().equals(another.getParent())) {
				return false;
			}
			if (getParentSale() == null) {
				if (another.getParentSale() != null) {
					return false;
				}
			} else if (!getParentSale().equals(another.getParentSale())) {
				return false;
			}
			if (getParentTransaction() == null) {
				if (another.getParentTransaction() != null) {
					return false;
				}
			} else if (!getParentTransaction().equals(another.getParentTransaction())) {
				return false;
			}
			if (getPlu() == null) {
				if (another.getPlu() != null) {
					return false;
				}
			} else if (!getPlu().equals(another.getPlu())) {
				return false;
			}
			if (getPosEngine() == null) {
				if (another.getPosEngine() != null) {
					return false;
				}
			} else if (!getPosEngine().equals(another.getPosEngine())) {
				return false;
			}
			if (getPreSaving() == null) {
				if (another.getPreSaving() != null) {
					return false;
				}
			} else if (!getPreSaving().equals(another.getPreSaving())) {
				return false;
			}
			if (getPriceDiscountable() == null) {
				if (another.getPriceDiscountable() != null) {
					return false;
				}
			} else if (!getPriceDiscountable().equals(another.getPriceDiscountable())) {
				return false;
			}
			if (getPriceOverridden() != another.getPriceOverridden()) {
				return false;
			}
			if (getPriceOverriddenDown() != another.getPriceOverriddenDown()) {
				return false;
			}
			if (getPriceSold() == null) {
				if (another.getPriceSold() != null) {
					return false;
				}
			} else if (!getPriceSold().equals(another.getPriceSold())) {
				return false;
			}
			if (getPromotionPoints() != another.getPromotionPoints()) {
				return false;
			}
			if (getQuantity() != another.getQuantity()) {
				return false;
			}
			if (getQuantityRefunded() != another.getQuantityRefunded()) {
				return false;
			}
			if (getReason() == null) {
				if (another.getReason() != null) {
					return false;
				}
			} else if (!getReason().equals(another.getReason())) {
				return false;
			}
			if (getRefundLine() == null) {
				if (another.getRefundLine() != null) {
					return false;
				}
			} else if (!getRefundLine().equals(another.getRefundLine())) {
				return false;
			}
			if (getResellable() != another.getResellable()) {
				return false;
			}
			if (getSaleLineIndex() != another.getSaleLineIndex()) {
				return false;
			}
			if (getSaving() == null) {
				if (another.getSaving() != null) {
					return false;
				}
			} else if (!getSaving().equals(another.getSaving())) {
				return false;
			}
			if (getScanned() != another.getScanned()) {
				return false;
			}
			if (getSelfScanPrice() == null) {
				if (another.getSelfScanPrice() != null) {
					return false;
				}
			} else if (!getSelfScanPrice().equals(another.getSelfScanPrice())) {
				return false;
			}
			if (getSelfScanType() != another.getSelfScanType()) {
				return false;
			}
			if (getSellPrice() == null) {
				if (another.getSellPrice() != null) {
					return false;
				}
			} else if (!getSellPrice().equals(another.getSellPrice())) {
				return false;
			}
			if (getSellingCompany() == null) {
				if (another.getSellingCompany() != null) {
					return false;
				}
			} else if (!getSellingCompany().equals(another.getSellingCompany())) {
				return false;
			}
			if (getSellingDepartmentCode() == null) {
				if (another.getSellingDepartmentCode() != null) {
					return false;
				}
			} else if (!getSellingDepartmentCode().equals(another.getSellingDepartmentCode())) {
				return false;
			}
			if (getSellingStore() == null) {
				if (another.getSellingStore() != null) {
					return false;
				}
			} else if (!getSellingStore().equals(another.getSellingStore())) {
				return false;
			}
			if (getSellingSubDepartmentCode() == null) {
				if (another.getSellingSubDepartmentCode() != null) {
					return false;
				}
			} else if (!getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode())) {
				return false;
			}
			// The serial number is declared in this class, so a superclass equals would not see
			// it; it is compared here like any other object property.
			if (getSerialNumber() == null) {
				if (another.getSerialNumber() != null) {
					return false;
				}
			} else if (!getSerialNumber().equals(another.getSerialNumber())) {
				return false;
			}
			if (getSizeCode() == null) {
				if (another.getSizeCode() != null) {
					return false;
				}
			} else if (!getSizeCode().equals(another.getSizeCode())) {
				return false;
			}
			if (getSku() == null) {
				if (another.getSku() != null) {
					return false;
				}
			} else if (!getSku().equals(another.getSku())) {
				return false;
			}
			if (getStackedTransaction() == null) {
				if (another.getStackedTransaction() != null) {
					return false;
				}
			} else if (!getStackedTransaction().equals(another.getStackedTransaction())) {
				return false;
			}
			if (getStatus() != another.getStatus()) {
				return false;
			}
			if (getStockQuantity() != another.getStockQuantity()) {
				return false;
			}
			if (getSystemPrice() == null) {
				if (another.getSystemPrice() != null) {
					return false;
				}
			} else if (!getSystemPrice().equals(another.getSystemPrice())) {
				return false;
			}
			if (getTankId() == null) {
				if (another.getTankId() != null) {
					return false;
				}
			} else if (!getTankId().equals(another.getTankId())) {
				return false;
			}
			if (getTaxMethod() != another.getTaxMethod()) {
				return false;
			}
			if (getTaxable() != another.getTaxable()) {
				return false;
			}
			// The tax Vector is compared in order, like discounts and linked items; hashCode
			// leaves these Vectors out.
			if (getTaxes() == null) {
				if (another.getTaxes() != null) {
					return false;
				}
			} else if (!getTaxes().equals(another.getTaxes())) {
				return false;
			}
			if (getTenderRestrictions() == null) {
				if (another.getTenderRestrictions() != null) {
					return false;
				}
			} else if (!getTenderRestrictions().equals(another.getTenderRestrictions())) {
				return false;
			}
			if (getTotalDiscountableValue() == null) {
				if (another.getTotalDiscountableValue() != null) {
					return false;
				}
			} else if (!getTotalDiscountableValue().equals(another.getTotalDiscountableValue())) {
				return false;
			}
			if (getUnitPrice() == null) {
				if (another.getUnitPrice() != null) {
					return false;
				}
			} else if (!getUnitPrice().equals(another.getUnitPrice())) {
				return false;
			}
			if (getUnomCode() == null) {
				if (another.getUnomCode() != null) {
					return false;
				}
			} else if (!getUnomCode().equals(another.getUnomCode())) {
				return false;
			}
			if (getUseDiscount() != another.getUseDiscount()) {
				return false;
			}
			if (getValcIDReason() == null) {
				if (another.getValcIDReason() != null) {
					return false;
				}
			} else if (!getValcIDReason().equals(another.getValcIDReason())) {
				return false;
			}
			if (getValue() == null) {
				if (another.getValue() != null) {
					return false;
				}
			} else if (!getValue().equals(another.getValue())) {
				return false;
			}
			if (getValueDiscountable() == null) {
				if (another.getValueDiscountable() != null) {
					return false;
				}
			} else if (!getValueDiscountable().equals(another.getValueDiscountable())) {
				return false;
			}
			if (getValueDiscountableForTax() == null) {
				if (another.getValueDiscountableForTax() != null) {
					return false;
				}
			} else if (!getValueDiscountableForTax()
					.equals(another.getValueDiscountableForTax())) {
				return false;
			}
			if (getValueDiscounts() == null) {
				if (another.getValueDiscounts() != null) {
					return false;
				}
			} else if (!getValueDiscounts().equals(another.getValueDiscounts())) {
				return false;
			}
			if (getValueDiscountsApportioned() == null) {
				if (another.getValueDiscountsApportioned() != null) {
					return false;
				}
			} else if (!getValueDiscountsApportioned().equals(
					another.getValueDiscountsApportioned())) {
				return false;
			}
			if (getValueExtendedAmountAllDiscounts() == null) {
				if (another.getValueExtendedAmountAllDiscounts() != null) {
					return false;
				}
			} else if (!getValueExtendedAmountAllDiscounts()
					.equals(another.getValueExtendedAmountAllDiscounts())) {
				return false;
			}
			if (getValueFromScale() == null) {
				if (another.getValueFromScale() != null) {
					return false;
				}
			} else if (!getValueFromScale().equals(another.getValueFromScale())) {
				return false;
			}
			if (getValueGross() == null) {
				if (another.getValueGross() != null) {
					return false;
				}
			} else if (!getValueGross().equals(another.getValueGross())) {
				return false;
			}
			if (getValueLoyaltyDiscounts() == null) {
				if (another.getValueLoyaltyDiscounts() != null) {
					return false;
				}
			} else if (!getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts())) {
				return false;
			}
			if (getValueNett() == null) {
				if (another.getValueNett() != null) {
					return false;
				}
			} else if (!getValueNett().equals(another.getValueNett())) {
				return false;
			}
			if (getValueNoDiscounts() == null) {
				if (another.getValueNoDiscounts() != null) {
					return false;
				}
			} else if (!getValueNoDiscounts().equals(another.getValueNoDiscounts())) {
				return false;
			}
			if (getValuePromotionalDiscounts() == null) {
				if (another.getValuePromotionalDiscounts() != null) {
					return false;
				}
			} else if (!getValuePromotionalDiscounts().equals(
					another.getValuePromotionalDiscounts())) {
				return false;
			}
			if (getValueSavings() == null) {
				if (another.getValueSavings() != null) {
					return false;
				}
			} else if (!getValueSavings().equals(another.getValueSavings())) {
				return false;
			}
			if (getValueStaffDisc() == null) {
				if (another.getValueStaffDisc() != null) {
					return false;
				}
			} else if (!getValueStaffDisc().equals(another.getValueStaffDisc())) {
				return false;
			}
			if (getValueStaffDiscountable() == null) {
				if (another.getValueStaffDiscountable() != null) {
					return false;
				}
			} else if (!getValueStaffDiscountable().equals(another.getValueStaffDiscountable())) {
				return false;
			}
			if (getValueTaxable() == null) {
				if (another.getValueTaxable() != null) {
					return false;
				}
			} else if (!getValueTaxable().equals(another.getValueTaxable())) {
				return false;
			}
			if (getValueTaxes() == null) {
				if (another.getValueTaxes() != null) {
					return false;
				}
			} else if (!getValueTaxes().equals(another.getValueTaxes())) {
				return false;
			}
			if (getVoided() != another.getVoided()) {
				return false;
			}
			// Only reached when every property above matched, or matched after a recursive call
			// short-circuited on the guard.
			return true;
		} finally {
			recursive = null;
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Combines per-property hashes with XOR, starting from zero. It hashes a subset of what
		// equals compares (it skips discounts, linked items, taxes, refund line and the three
		// parent links), so lines that are equal always produce the same hash, and hashing never
		// calls those objects' hashCode methods.
		int hash = 0;
		// Primitives are boxed to use the wrapper hash: Boolean gives 1231 for true and 1237 for
		// false. XOR is order-independent and equal contributions cancel, so adjustStock and
		// applyToTotal both true give 1231 ^ 1231 = 0.
		hash ^= new Boolean(getAdjustStock()).hashCode();
		hash ^= new Boolean(getApplyToTotal()).hashCode();
		hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
		hash ^= new Integer(getBarcodeUsage()).hashCode();
		hash ^= new Integer(getBonusPoints()).hashCode();
		// A null property adds nothing to the hash, where a non-null one XORs in its own hashCode.
		if (getCreationTimestamp() != null) {
			hash ^= getCreationTimestamp().hashCode();
		}
		if (getDescription() != null) {
			hash ^= getDescription().hashCode();
		}
		hash ^= new Boolean(getDiscountable()).hashCode();
		hash ^= new Integer(getEarnPoints()).hashCode();
		if (getEndData() != null) {
			hash ^= getEndData().hashCode();
		}
		if (getEodMarkdownDiscount() != null) {
			hash ^= getEodMarkdownDiscount().hashCode();
		}
		hash ^= new Boolean(getExcludedFromPromotions()).hashCode();
		// Double.hashCode folds the 64-bit IEEE pattern into 32 bits (high half XOR low half), so
		// the hash follows the exact bits that equals compares with !=.
		hash ^= new Double(getFractionalQuantity()).hashCode();
		hash ^= new Boolean(getFromPriceEmbeddedBarcode()).hashCode();
		if (getFuelSale() != null) {
			hash ^= getFuelSale().hashCode();
		}
		if (getFuellingPointId() != null) {
			hash ^= getFuellingPointId().hashCode();
		}
		hash ^= new Boolean(getGiftReceipt()).hashCode();
		if (getGiftReceiptBarcode() != null) {
			hash ^= getGiftReceiptBarcode().hashCode();
		}
		hash ^= new Boolean(getGiftReceiptPrinted()).hashCode();
		if (getGradeOption() != null) {
			hash ^= getGradeOption().hashCode();
		}
		hash ^= new Boolean(getHasRefundedTaxes()).hashCode();
		if (getLevel5() != null) {
			hash ^= getLevel5().hashCode();
		}
		if (getLineIndicators() != null) {
			hash ^= getLineIndicators().hashCode();
		}
		hash ^= new Boolean(getLineRefund()).hashCode();
		if (getLocalNcuMedia() != null) {
			hash ^= getLocalNcuMedia().hashCode();
		}
		hash ^= new Boolean(getLotteryItem()).hashCode();
		hash ^= new Boolean(getLotteryPayoutItem()).hashCode();
		hash ^= new Double(getMeasure()).hashCode();
		hash ^= new Boolean(getMeasureKeyed()).hashCode();
		hash ^= new Integer(getMerchandisingFormat()).hashCode();
		if (getMobileTelephone() != null) {
			hash ^= getMobileTelephone().hashCode();
		}
		if (getNcuOrEuroValueDue() != null) {
			hash ^= getNcuOrEuroValueDue().hashCode();
		}
		if (getNonContributableValue() != null) {
			hash ^= getNonContributableValue().hashCode();
		}
		if (getOrigTxnDetail() != null) {
			hash ^= getOrigTxnDetail().hashCode();
		}
		if (getOriginalBarcode() != null) {
			hash ^= getOriginalBarcode().hashCode();
		}
		if (getOriginalCompanyCode() != null) {
			hash ^= getOriginalCompanyCode().hashCode();
		}
		// The detail number is a short, so it is boxed as Short to hash its value.
		hash ^= new Short(getOriginalDetailNumber()).hashCode();
		hash ^= new Integer(getOriginalQuantity()).hashCode();
		if (getOriginalStoreCode() != null) {
			hash ^= getOriginalStoreCode().hashCode();
		}
		if (getOriginalTillID() != null) {
			hash ^= getOriginalTillID().hashCode();
		}
		hash ^= new Integer(getOriginalTransactionNumber()).hashCode();
		if (getOverrideOperator() != null) {
			hash ^= getOverrideOperator().hashCode();
		}
		if (getPlu() != null) {
			hash ^= getPlu().hashCode();
		}
		if (getPosEngine() != null) {
			hash ^= getPosEngine().hashCode();
		}
		if (getPreSaving() != null) {
			hash ^= getPreSaving().hashCode();
		}
		if (getPriceDiscountable() != null) {
			hash ^= getPriceDiscountable().hashCode();
		}
		hash ^= new Boolean(getPriceOverridden()).hashCode();
		hash ^= new Boolean(getPriceOverriddenDown()).hashCode();
		if (getPriceSold() != null) {
			hash ^= getPriceSold().hashCode();
		}
		hash ^= new Integer(getPromotionPoints()).hashCode();
		// Integer.hashCode is the value itself, so quantity 3 XORs in 3.
		hash ^= new Integer(getQuantity()).hashCode();
		hash ^= new Integer(getQuantityRefunded()).hashCode();
		if (getReason() != null) {
			hash ^= getReason().hashCode();
		}
		hash ^= new Boolean(getResellable()).hashCode();
		hash ^= new Integer(getSaleLineIndex()).hashCode();
		if (getSaving() != null) {
			hash ^= getSaving().hashCode();
		}
		hash ^= new Boolean(getScanned()).hashCode();
		if (getSelfScanPrice() != null) {
			hash ^= getSelfScanPrice().hashCode();
		}
		hash ^= new Integer(getSelfScanType()).hashCode();
		if (getSellPrice() != null) {
			hash ^= getSellPrice().hashCode();
		}
		if (getSellingCompany() != null) {
			hash ^= getSellingCompany().hashCode();
		}
		if (getSellingDepartmentCode() != null) {
			hash ^= getSellingDepartmentCode().hashCode();
		}
		if (getSellingStore() != null) {
			hash ^= getSellingStore().hashCode();
		}
		if (getSellingSubDepartmentCode() != null) {
			hash ^= getSellingSubDepartmentCode().hashCode();
		}
		// The serial number declared in this class is included here, consistent with equals.
		if (getSerialNumber() != null) {
			hash ^= getSerialNumber().hashCode();
		}
		if (getSizeCode() != null) {
			hash ^= getSizeCode().hashCode();
		}
		if (getSku() != null) {
			hash ^= getSku().hashCode();
		}
		if (getStackedTransaction() != null) {
			hash ^= getStackedTransaction().hashCode();
		}
		hash ^= new Integer(getStatus()).hashCode();
		hash ^= new Double(getStockQuantity()).hashCode();
		if (getSystemPrice() != null) {
			hash ^= getSystemPrice().hashCode();
		}
		if (getTankId() != null) {
			hash ^= getTankId().hashCode();
		}
		hash ^= new Integer(getTaxMethod()).hashCode();
		hash ^= new Boolean(getTaxable()).hashCode();
		if (getTenderRestrictions() != null) {
			hash ^= getTenderRestrictions().hashCode();
		}
		if (getTotalDiscountableValue() != null) {
			hash ^= getTotalDiscountableValue().hashCode();
		}
		if (getUnitPrice() != null) {
			hash ^= getUnitPrice().hashCode();
		}
		if (getUnomCode() != null) {
			hash ^= getUnomCode().hashCode();
		}
		hash ^= new Boolean(getUseDiscount()).hashCode();
		if (getValcIDReason() != null) {
			hash ^= getValcIDReason().hashCode();
		}
		if (getValue() != null) {
			hash ^= getValue().hashCode();
		}
		if (getValueDiscountable() != null) {
			hash ^= getValueDiscountable().hashCode();
		}
		if (getValueDiscountableForTax() != null) {
			hash ^= getValueDiscountableForTax().hashCode();
		}
		if (getValueDiscounts() != null) {
			hash ^= getValueDiscounts().hashCode();
		}
		if (getValueDiscountsApportioned() != null) {
			hash ^= getValueDiscountsApportioned().hashCode();
		}
		if (getValueExtendedAmountAllDiscounts() != null) {
			hash ^= getValueExtendedAmountAllDiscounts().hashCode();
		}
		if (getValueFromScale() != null) {
			hash ^= getValueFromScale().hashCode();
		}
		if (getValueGross() != null) {
			hash ^= getValueGross().hashCode();
		}
		if (getValueLoyaltyDiscounts() != null) {
			hash ^= getValueLoyaltyDiscounts().hashCode();
		}
		if (getValueNett() != null) {
			hash ^= getValueNett().hashCode();
		}
		if (getValueNoDiscounts() != null) {
			hash ^= getValueNoDiscounts().hashCode();
		}
		if (getValuePromotionalDiscounts() != null) {
			hash ^= getValuePromotionalDiscounts().hashCode();
		}
		if (getValueSavings() != null) {
			hash ^= getValueSavings().hashCode();
		}
		if (getValueStaffDisc() != null) {
			hash ^= getValueStaffDisc().hashCode();
		}
		if (getValueStaffDiscountable() != null) {
			hash ^= getValueStaffDiscountable().hashCode();
		}
		if (getValueTaxable() != null) {
			hash ^= getValueTaxable().hashCode();
		}
		if (getValueTaxes() != null) {
			hash ^= getValueTaxes().hashCode();
		}
		hash ^= new Boolean(getVoided()).hashCode();
		// Properties that can change while a line sits in a hashed collection (quantity, voided,
		// values) all feed this hash, so changing one moves the line's hash code.
		return hash;
	}

	/* (non-Javadoc)
	 * <p>IData</p>
	 * @see uk.co.calvanex.system.iface.IData#getValue(java.lang.String)
	 */
	public Object getValue(String fieldName) {

		// A dotted name such as "sku.skuCode" splits at its first dot: indexOf gives 3, the head
		// "sku" is resolved by a recursive call, and the tail "skuCode" is passed to that result's
		// getValue. Longer paths such as "a.b.c" pass "b.c" on, so each level handles one segment.
		int i = fieldName.indexOf('.');
		if (i >= 0) {
			Object obj = getValue(fieldName.substring(0, i));
			// If the head resolves to null or to something that is not IData, this branch returns
			// nothing and control falls through to the superclass, which receives the full dotted
			// name.
			if (obj instanceof IData) {
				return ((IData) obj).getValue(fieldName.substring(i + 1));
			}
		} else if (fieldName.equals("adjustStock")) {
			// Primitive properties come back boxed (Boolean, Integer, Short or Double), so callers
			// must cast to the wrapper type and unwrap.
			return new Boolean(getAdjustStock());
		} else if (fieldName.equals("applyToTotal")) {
			return new Boolean(getApplyToTotal());
		} else if (fieldName.equals("applyToTransactionTotal")) {
			return new Boolean(getApplyToTransactionTotal());
		} else if (fieldName.equals("barcodeUsage")) {
			// "barcodeUsage", "lotteryItem", "lotteryPayoutItem" and "serialNumber" read the
			// fields declared in this class; the other names go through inherited getters.
			return new Integer(getBarcodeUsage());
		} else if (fieldName.equals("bonusPoints")) {
			return new Integer(getBonusPoints());
		} else if (fieldName.equals("creationTimestamp")) {
			return getCreationTimestamp();
		} else if (fieldName.equals("description")) {
			return getDescription();
		} else if (fieldName.equals("discountable")) {
			return new Boolean(getDiscountable());
		} else if (fieldName.equals("discounts")) {
			return getDiscounts();
		} else if (fieldName.equals("earnPoints")) {
			return new Integer(getEarnPoints());
		} else if (fieldName.equals("endData")) {
			return getEndData();
		} else if (fieldName.equals("eodMarkdownDiscount")) {
			return getEodMarkdownDiscount();
		} else if (fieldName.equals("excludedFromPromotions")) {
			return new Boolean(getExcludedFromPromotions());
		} else if (fieldName.equals("fractionalQuantity")) {
			return new Double(getFractionalQuantity());
		} else if (fieldName.equals("fromPriceEmbeddedBarcode")) {
			return new Boolean(getFromPriceEmbeddedBarcode());
		} else if (fieldName.equals("fuelSale")) {
			return getFuelSale();
		} else if (fieldName.equals("fuellingPointId")) {
			return getFuellingPointId();
		} else if (fieldName.equals("giftReceipt")) {
			return new Boolean(getGiftReceipt());
		} else if (fieldName.equals("giftReceiptBarcode")) {
			return getGiftReceiptBarcode();
		} else if (fieldName.equals("giftReceiptPrinted")) {
			return new Boolean(getGiftReceiptPrinted());
		} else if (fieldName.equals("gradeOption")) {
			return getGradeOption();
		} else if (fieldName.equals("hasRefundedTaxes")) {
			return new Boolean(getHasRefundedTaxes());
		} else if (fieldName.equals("level5")) {
			return getLevel5();
		} else if (fieldName.equals("lineIndicators")) {
			return getLineIndicators();
		} else if (fieldName.equals("lineRefund")) {
			return new Boolean(getLineRefund());
		} else if (fieldName.equals("linkedItems")) {
			return getLinkedItems();
		} else if (fieldName.equals("localNcuMedia")) {
			return getLocalNcuMedia();
		} else if (fieldName.equals("lotteryItem")) {
			return new Boolean(getLotteryItem());
		} else if (fieldName.equals("lotteryPayoutItem")) {
			return new Boolean(getLotteryPayoutItem());
		} else if (fieldName.equals("measure")) {
			return new Double(getMeasure());
		} else if (fieldName.equals("measureKeyed")) {
			return new Boolean(getMeasureKeyed());
		} else if (fieldName.equals("merchandisingFormat")) {
			return new Integer(getMerchandisingFormat());
		} else if (fieldName.equals("mobileTelephone")) {
			return getMobileTelephone();
		} else if (fieldName.equals("ncuOrEuroValueDue")) {
			return getNcuOrEuroValueDue();
		} else if (fieldName.equals("nonContributableValue")) {
			return getNonContributableValue();
		} else if (fieldName.equals("origTxnDetail")) {
			return getOrigTxnDetail();
		} else if (fieldName.equals("originalBarcode")) {
			return getOriginalBarcode();
		} else if (fieldName.equals("originalCompanyCode")) {
			return getOriginalCompanyCode();
		} else if (fieldName.equals("originalDetailNumber")) {
			return new Short(getOriginalDetailNumber());
		} else if (fieldName.equals("originalQuantity")) {
			return new Integer(getOriginalQuantity());
		} else if (fieldName.equals("originalStoreCode")) {
			return getOriginalStoreCode();
		} else if (fieldName.equals("originalTillID")) {
			return getOriginalTillID();
		} else if (fieldName.equals("originalTransactionNumber")) {
			return new Integer(getOriginalTransactionNumber());
		} else if (fieldName.equals("overrideOperator")) {
			return getOverrideOperator();
		} else if (fieldName.equals("parent")) {
			// Returns the parent object itself, so a path such as "parent.x" continues into the
			// parent's own getValue when the parent is IData.
			return getParent();
		} else if (fieldName.equals("parentSale")) {
			return getParentSale();
		} else if (fieldName.equals("parentTransaction")) {
			return getParentTransaction();
		} else if (fieldName.equals("plu")) {
			return getPlu();
		} else if (fieldName.equals("posEngine")) {
			return getPosEngine();
		} else if (fieldName.equals("preSaving")) {
			return getPreSaving();
		} else if (fieldName.equals("priceDiscountable")) {
			return getPriceDiscountable();
		} else if (fieldName.equals("priceOverridden")) {
			return new Boolean(getPriceOverridden());
		} else if (fieldName.equals("priceOverriddenDown")) {
			return new Boolean(getPriceOverriddenDown());
		} else if (fieldName.equals("priceSold")) {
			return getPriceSold();
		} else if (fieldName.equals("promotionPoints")) {
			return new Integer(getPromotionPoints());
		} else if (fieldName.equals("quantity")) {
			return new Integer(getQuantity());
		} else if (fieldName.equals("quantityRefunded")) {
			return new Integer(getQuantityRefunded());
		} else if (fieldName.equals("reason")) {
			return getReason();
		} else if (fieldName.equals("refundLine")) {
			return getRefundLine();
		} else if (fieldName.equals("resellable")) {
			return new Boolean(getResellable());
		} else if (fieldName.equals("saleLineIndex")) {
			return new Integer(getSaleLineIndex());
		} else if (fieldName.equals("saving")) {
			return getSaving();
		} else if (fieldName.equals("scanned")) {
			return new Boolean(getScanned());
		} else if (fieldName.equals("selfScanPrice")) {
			return getSelfScanPrice();
		} else if (fieldName.equals("selfScanType")) {
			return new Integer(getSelfScanType());
		} else if (fieldName.equals("sellPrice")) {
			return getSellPrice();
		} else if (fieldName.equals("sellingCompany")) {
			return getSellingCompany();
		} else if (fieldName.equals("sellingDepartmentCode")) {
			return getSellingDepartmentCode();
		} else if (fieldName.equals("sellingStore")) {
			return getSellingStore();
		} else if (fieldName.equals("sellingSubDepartmentCode")) {
			return getSellingSubDepartmentCode();
		} else if (fieldName.equals("serialNumber")) {
			return getSerialNumber();
		} else if (fieldName.equals("sizeCode")) {
			return getSizeCode();
		} else if (fieldName.equals("sku")) {
			return getSku();
		} else if (fieldName.equals("stackedTransaction")) {
			return getStackedTransaction();
		} else if (fieldName.equals("status")) {
			return new Integer(getStatus());
		} else if (fieldName.equals("stockQuantity")) {
			return new Double(getStockQuantity());
		} else if (fieldName.equals("systemPrice")) {
			return getSystemPrice();
		} else if (fieldName.equals("tankId")) {
			return getTankId();
		} else if (fieldName.equals("taxMethod")) {
			return new Integer(getTaxMethod());
		} else if (fieldName.equals("taxable")) {
			return new Boolean(getTaxable());
		} else if (fieldName.equals("taxes")) {
			return getTaxes();
		} else if (fieldName.equals("tenderRestrictions")) {
			return getTenderRestrictions();
		} else if (fieldName.equals("totalDiscountableValue")) {
			return getTotalDiscountableValue();
		} else if (fieldName.equals("unitPrice")) {
			return getUnitPrice();
		} else if (fieldName.equals("unomCode")) {
			return getUnomCode();
		} else if (fieldName.equals("useDiscount")) {
			return new Boolean(getUseDiscount());
		} else if (fieldName.equals("valcIDReason")) {
			return getValcIDReason();
		} else if (fieldName.equals("value")) {
			// The name "value" maps to the no-argument getValue overload, not to this method, so
			// it returns the line value and does not recurse.
			return getValue();
		} else if (fieldName.equals("valueDiscountable")) {
			return getValueDiscountable();
		} else if (fieldName.equals("valueDiscountableForTax")) {
			return getValueDiscountableForTax();
		} else if (fieldName.equals("valueDiscounts")) {
			return getValueDiscounts();
		} else if (fieldName.equals("valueDiscountsApportioned")) {
			return getValueDiscountsApportioned();
		} else if (fieldName.equals("valueExtendedAmountAllDiscounts")) {
			return getValueExtendedAmountAllDiscounts();
		} else if (fieldName.equals("valueFromScale")) {
			return getValueFromScale();
		} else if (fieldName.equals("valueGross")) {
			return getValueGross();
		} else if (fieldName.equals("valueLoyaltyDiscounts")) {
			return getValueLoyaltyDiscounts();
		} else if (fieldName.equals("valueNett")) {
			return getValueNett();
		} else if (fieldName.equals("valueNoDiscounts")) {
			return getValueNoDiscounts();
		} else if (fieldName.equals("valuePromotionalDiscounts")) {
			return getValuePromotionalDiscounts();
		} else if (fieldName.equals("valueSavings")) {
			return getValueSavings();
		} else if (fieldName.equals("valueStaffDisc")) {
			return getValueStaffDisc();
		} else if (fieldName.equals("valueStaffDiscountable")) {
			return getValueStaffDiscountable();
		} else if (fieldName.equals("valueTaxable")) {
			return getValueTaxable();
		} else if (fieldName.equals("valueTaxes")) {
			return getValueTaxes();
		} else if (fieldName.equals("voided")) {
			// Names match exactly and are case-sensitive; any name not listed, including "Voided",
			// falls through to the superclass.
			return new Boolean(getVoided());
		}

		// unknown here, or a dotted path whose head is not IData: let the superclass resolve it
		return super.getValue(fieldName);
	}

	/* (non-Javadoc)
	 * <p>ITransLine</p>
	 * @see uk.co.calvanex.system.iface.ITransLine#flatten(java.util.Vector,
	 * uk.co.calvanex.system.iface.ITransaction, uk.co.calvanex.system.iface.IData)
	 */
	public void flatten(Vector posts, ITransaction header, IData root) {

		// delegate subtype posts first
		flattenLinesImpl(posts, header, root, true);

		// then, this level
		flattenImpl(posts, header, root);

		// finally, subtype post after
		flattenLinesImpl(posts, header, root, false);
	}

	/**
	 * Flatten this line into a {@link TxnDetailData} post.
	 * @param posts Vector the posts being built
	 * @param header ITransaction the transaction owning this line
	 * @param root IData the root data object
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root) {

		// Only the key fields (company, store, till, transaction number, detail number, action)
		// are set before the post is attached, so the post handed to addToPosts already carries
		// its identity.
		TxnDetailData _dTxnDetail = new TxnDetailData();
		// Store, till and transaction identity come from the header through dotted getValue paths,
		// so every post from one transaction shares them; these casts throw ClassCastException if
		// a path resolves to a non-String.
		_dTxnDetail.companyCode = (String)header.getValue("endData.store.companyCode");
		// Without endData the detail number, level and parent number all default to 0.
		_dTxnDetail.detailNumber = getEndData() == null ? (short)0 : getEndData().getDetail();
		_dTxnDetail.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnDetail.tillNumber = (String)header.getValue("endData.till.tillNumber");
		// The transaction number comes back from getValue as an object;
		// FlattenHelper.unwrapInteger turns it into the primitive field.
		_dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(
				header.getValue("endData.transactionNumber"));
		// The action comes from the header, not from this line.
		_dTxnDetail._action = header.action();
		// Cleared for every new post.
		_dTxnDetail._opaqueData = null;

		// attach to the posts and continue with the instance that was attached
		_dTxnDetail = (TxnDetailData)addToPosts(posts, _dTxnDetail);

		// set the fields of _dTxnDetail
		_dTxnDetail.billOfMaterialsReference = getSku() == null ? null
				: getSku().getBillOfMaterialsReference();
		// From here on every write goes to the instance returned by addToPosts, which need not be
		// the one created above.
		_dTxnDetail.bonusPoints = getBonusPoints();
		_dTxnDetail.description = getDescription();
		_dTxnDetail.earnPoints = getEarnPoints();
		// Both fuelingPoint and nozzleNumber are taken from the grade option, while pumpNumber
		// further down comes from the fuelling point id.
		_dTxnDetail.fuelingPoint = getGradeOption();
		_dTxnDetail.giftReceipt = getGiftReceipt();
		_dTxnDetail.itemScanned = getScanned();
		// Written as false for every line of this class.
		_dTxnDetail.itemUnknown = false;
		_dTxnDetail.itemVoid = getVoided();
		_dTxnDetail.level = getEndData() == null ? (short)0 : getEndData().getLevel();
		_dTxnDetail.level5CompanyCode = getLevel5() == null ? null : getLevel5()
				.getLevelCompanyCode();
		// level5ID comes from the selling department code; the other level5 fields come from the
		// level5 object, with null or 0 when that object is absent.
		_dTxnDetail.level5ID = getSellingDepartmentCode();
		_dTxnDetail.level5PrgtType = getLevel5() == null ? 0 : getLevel5().getPrgtType();
		_dTxnDetail.level5StructureType = getLevel5() == null ? 0 : getLevel5().getStructureType();
		_dTxnDetail.lineRefund = getLineRefund();
		_dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator()
				.getOperatorCode();
		_dTxnDetail.measure = getMeasure();
		_dTxnDetail.measureKeyed = getMeasureKeyed();
		_dTxnDetail.merchandisingFormat = getMerchandisingFormat();
		_dTxnDetail.mobileTelephone = getMobileTelephone();
		_dTxnDetail.nozzleNumber = getGradeOption();
		// The operator code comes from the transaction header, while managerCode above comes from
		// this line's override operator.
		_dTxnDetail.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
		_dTxnDetail.origBarcode = getOriginalBarcode();
		_dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
		_dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
		_dTxnDetail.originalStoreCode = getOriginalStoreCode();
		_dTxnDetail.originalTillID = getOriginalTillID();
		_dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
		_dTxnDetail.parentNumber = getEndData() == null ? (short)0 : getEndData().getParent();
		_dTxnDetail.pluNumber = getPlu() == null ? null : getPlu().getItemNumber();
		// Missing price and value amounts are posted as ScaledNumber.ZERO, while a missing
		// self-scan price below is posted as null, so readers must handle both forms.
		_dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? ScaledNumber.ZERO
				: getPriceDiscountable().scaledNumberValue();
		_dTxnDetail.priceOverridden = getPriceOverridden();
		_dTxnDetail.priceSold = getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold()
				.scaledNumberValue();
		_dTxnDetail.promotionPoints = getPromotionPoints();
		_dTxnDetail.pumpNumber = getFuellingPointId();
		_dTxnDetail.quantitySold = getQuantity();
		// Two null checks guard the chain: with no reason, or a reason without a type, the posted
		// reason type is null.
		_dTxnDetail.reasonReasonTypeReasonType = getReason() == null
				|| getReason().getReasonType() == null ? null : getReason().getReasonType()
				.getReasonType();
		_dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
		_dTxnDetail.resellable = getResellable();
		_dTxnDetail.saleDate = getCreationTimestamp();
		// The sales person code is null when there is no endData or endData has no sales person.
		_dTxnDetail.salesPersonCode = getEndData() == null || getEndData().getSalesPerson() == null ? null
				: getEndData().getSalesPerson().getCode();
		_dTxnDetail.selfScanPrice = getSelfScanPrice() == null ? null : getSelfScanPrice()
				.scaledNumberValue();
		_dTxnDetail.selfScanType = getSelfScanType();
		_dTxnDetail.sellingCompany = getSellingCompany();
		_dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
		_dTxnDetail.sellingStore = getSellingStore();
		_dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
		_dTxnDetail.serialNumber = getSerialNumber();
		// The size code is taken from the PLU, not from getSizeCode.
		_dTxnDetail.sizeCode = getPlu() == null ? null : getPlu().getSizeCode();
		_dTxnDetail.skuCode = getSku() == null ? null : getSku().getSkuCode();
		_dTxnDetail.skuOwner = getSku() == null ? null : getSku().getOwner();
		_dTxnDetail.skuOwnerType = getSku() == null ? 0 : getSku().getOwnerType();
		// The stock location holds the tank id.
		_dTxnDetail.stockLocation = getTankId();
		// The posted system price is filled from getUnitPrice, not from getSystemPrice.
		_dTxnDetail.systemPrice = getUnitPrice() == null ? ScaledNumber.ZERO : getUnitPrice()
				.scaledNumberValue();
		// Constant for every post produced by this class, whatever the line's state.
		_dTxnDetail.transLineTypeTransLineType = 47;
		_dTxnDetail.unitOfMeasure = getUnomCode();
		_dTxnDetail.valcIDReason = getValcIDReason();
		_dTxnDetail.valueLine = getValue() == null ? ScaledNumber.ZERO : getValue()
				.scaledNumberValue();
		// Both posted value fields default to ScaledNumber.ZERO when their source is null.
		_dTxnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO
				: getValueExtendedAmountAllDiscounts().scaledNumberValue();
	}

	/**
	 * Flatten the discounts, linked items and taxes of this line, in that order.
	 * @param posts Vector the posts being built
	 * @param header ITransaction the transaction owning this line
	 * @param root IData the root data object
	 * @param before boolean if true, lines marked to be posted before the header are flattened. If false,
	 * lines marked to be posted after the header are flattened
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {

		// discounts
		Vector vector = getDiscounts();
		// A null Vector is skipped; an empty one simply runs no loop iterations.
		if (vector != null) {
			for (Enumeration elements = vector.elements(); elements.hasMoreElements();) {

				// Every element must be an ITransLine; any other element type throws
				// ClassCastException here and stops the flatten part-way, with the posts already
				// added left in the Vector.
				ITransLine t = (ITransLine)elements.nextElement();

				// flatten calls this method twice, once with before true and once with false, so
				// each child is flattened in exactly one pass. For example, a tax line whose
				// getPostBeforeHeader is false is skipped in the first pass and posted after this
				// line's own post.
				if (t.getPostBeforeHeader() == before) {
					t.flatten(posts, header, root);
				}
			}
		}

		// linked items
		vector = getLinkedItems();
		// Linked items run after all discounts and before all taxes in each pass, so the order of
		// posts within a pass is discounts, then linked items, then taxes, each in Vector order.
		if (vector != null) {
			for (Enumeration elements = vector.elements(); elements.hasMoreElements();) {

				ITransLine t = (ITransLine)elements.nextElement();

				if (t.getPostBeforeHeader() == before) {
					// A linked item's own flatten can add its own child posts, so one line can add
					// many posts here.
					t.flatten(posts, header, root);
				}
			}
		}

		// taxes
		vector = getTaxes();
		// Taxes are flattened last within each pass.
		if (vector != null) {
			for (Enumeration elements = vector.elements(); elements.hasMoreElements();) {

				ITransLine t = (ITransLine)elements.nextElement();

				if (t.getPostBeforeHeader() == before) {
					// Children receive the same header and root, so their key fields match this
					// line's post.
					t.flatten(posts, header, root);
				}
			}
		}
	}

	/**
	 * Return the barcode usage of this item.
	 * @return int the barcode usage
	 */
	public int getBarcodeUsage() {
		// Plain read of the field; no listener is notified.
		return barcodeUsage;
	}

	/**
	 * Set the barcode usage of this item
	 * @param value int sets {@link #barcodeUsage} to the given value
	 * @see #getBarcodeUsage()
	 */
	public void setBarcodeUsage(int value) {

		// cache the old value
		int _oldValue = barcodeUsage;

		// set the new value
		barcodeUsage = value;

		// test-fire
		if (_oldValue != value && hasListeners()) {
			// Notifies only when the value actually changed and listeners are registered, so
			// setting 5 over 5 fires nothing. The old value is captured before the assignment so
			// listeners get both the old and the new value.
			firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
		}
	}

	/**
	 * Return the indicator that this is a lottery item
	 * @return boolean true if this is a lottery item
	 */
	public boolean getLotteryItem() {
		// Plain read of the field.
		return lotteryItem;
	}

	/**
	 * Set the indicator that this is a lottery item
	 * @param value boolean true to mark this as a lottery item
	 */
	public void setLotteryItem(boolean value) {

		// cache the old value
		boolean _oldValue = lotteryItem;

		// set the new value
		lotteryItem = value;

		// test-fire
		if (_oldValue != value && hasListeners()) {
			// Same rule as setBarcodeUsage: the event carries boxed old and new values and fires
			// only on a real change.
			firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
		}
	}

	/**
	 * Return the indicator that this is a lottery payout item
	 * @return boolean true if this is a lottery payout item
	 */
	public boolean getLotteryPayoutItem() {
		// Plain read of the field.
		return lotteryPayoutItem;
	}

	/**
	 * Set the indicator that this is a lottery payout item
	 * @param value boolean true to mark this as a lottery payout item
	 */
	public void setLotteryPayoutItem(boolean value) {
		// cache the old value
		boolean _oldValue = lotteryPayoutItem;

		// set the new value
		lotteryPayoutItem = value;

		// test-fire
		if (_oldValue != value && hasListeners()) {
			// Fires only when the flag flips and listeners exist.
			firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
		}
	}

	/**
	 * Return the serial number associated with this line
	 * @return String the serial number
	 */
	public String getSerialNumber() {
		// May be null; flatten posts it as it is.
		return serialNumber;
	}

	/**
	 * Set the serial number associated with this line
	 * @param value String the serial number to be associated; optionally null
	 */
	public void setSerialNumber(String value) {

		// cache the old value
		String _oldValue = serialNumber;

		// set the new value
		serialNumber = value;

		// test-fire
		if (hasListeners()) {
			// Unlike the other setters, this calls firePropertyChange whenever there are
			// listeners, without comparing old and new first, so it is also called when the value
			// is unchanged or both values are null.
			firePropertyChange("serialNumber", _oldValue, value);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Builds one colon-separated name=value string from the same property set that hashCode
		// uses, leaving out discounts, linked items, taxes, refund line and the three parent
		// links. Each value is rendered through string concatenation, so nulls appear as "null".
		return "ItemFuelTest:"
				+ "adjustStock=" + getAdjustStock()
				+ ":applyToTotal=" + getApplyToTotal()
				+ ":applyToTransactionTotal=" + getApplyToTransactionTotal()
				+ ":barcodeUsage=" + getBarcodeUsage()
				+ ":bonusPoints=" + getBonusPoints()
				+ ":creationTimestamp=" + getCreationTimestamp()
				+ ":description=" + getDescription()
				+ ":discountable=" + getDiscountable()
				+ ":earnPoints=" + getEarnPoints()
				+ ":endData=" + getEndData()
				+ ":eodMarkdownDiscount=" + getEodMarkdownDiscount()
				+ ":excludedFromPromotions=" + getExcludedFromPromotions()
				+ ":fractionalQuantity=" + getFractionalQuantity()
				+ ":fromPriceEmbeddedBarcode=" + getFromPriceEmbeddedBarcode()
				+ ":fuelSale=" + getFuelSale()
				+ ":fuellingPointId=" + getFuellingPointId()
				+ ":giftReceipt=" + getGiftReceipt()
				+ ":giftReceiptBarcode=" + getGiftReceiptBarcode()
				+ ":giftReceiptPrinted=" + getGiftReceiptPrinted()
				+ ":gradeOption=" + getGradeOption()
				+ ":hasRefundedTaxes=" + getHasRefundedTaxes()
				+ ":level5=" + getLevel5()
				+ ":lineIndicators=" + getLineIndicators()
				+ ":lineRefund=" + getLineRefund()
				+ ":localNcuMedia=" + getLocalNcuMedia()
				+ ":lotteryItem=" + getLotteryItem()
				+ ":lotteryPayoutItem=" + getLotteryPayoutItem()
				+ ":measure=" + getMeasure()
				+ ":measureKeyed=" + getMeasureKeyed()
				+ ":merchandisingFormat=" + getMerchandisingFormat()
				+ ":mobileTelephone=" + getMobileTelephone()
				+ ":ncuOrEuroValueDue=" + getNcuOrEuroValueDue()
				+ ":nonContributableValue=" + getNonContributableValue()
				+ ":origTxnDetail=" + getOrigTxnDetail()
				+ ":originalBarcode=" + getOriginalBarcode()
				+ ":originalCompanyCode=" + getOriginalCompanyCode()
				+ ":originalDetailNumber=" + getOriginalDetailNumber()
				+ ":originalQuantity=" + getOriginalQuantity()
				+ ":originalStoreCode=" + getOriginalStoreCode()
				+ ":originalTillID=" + getOriginalTillID()
				+ ":originalTransactionNumber=" + getOriginalTransactionNumber()
				+ ":overrideOperator=" + getOverrideOperator()
				+ ":plu=" + getPlu()
				+ ":posEngine=" + getPosEngine()
				+ ":preSaving=" + getPreSaving()
				+ ":priceDiscountable=" + getPriceDiscountable()
				+ ":priceOverridden=" + getPriceOverridden()
				+ ":priceOverriddenDown=" + getPriceOverriddenDown()
				+ ":priceSold=" + getPriceSold()
				+ ":promotionPoints=" + getPromotionPoints()
				+ ":quantity=" + getQuantity()
				+ ":quantityRefunded=" + getQuantityRefunded()
				+ ":reason=" + getReason()
				+ ":resellable=" + getResellable()
				+ ":saleLineIndex=" + getSaleLineIndex()
				+ ":saving=" + getSaving()
				+ ":scanned=" + getScanned()
				+ ":selfScanPrice=" + getSelfScanPrice()
				+ ":selfScanType=" + getSelfScanType()
				+ ":sellPrice=" + getSellPrice()
				+ ":sellingCompany=" + getSellingCompany()
				+ ":sellingDepartmentCode=" + getSellingDepartmentCode()
				+ ":sellingStore=" + getSellingStore()
				+ ":sellingSubDepartmentCode=" + getSellingSubDepartmentCode()
				+ ":serialNumber=" + getSerialNumber()
				+ ":sizeCode=" + getSizeCode()
				+ ":sku=" + getSku()
				+ ":stackedTransaction=" + getStackedTransaction()
				+ ":status=" + getStatus()
				+ ":stockQuantity=" + getStockQuantity()
				+ ":systemPrice=" + getSystemPrice()
				+ ":tankId=" + getTankId()
				+ ":taxMethod=" + getTaxMethod()
				+ ":taxable=" + getTaxable()
				+ ":tenderRestrictions=" + getTenderRestrictions()
				+ ":totalDiscountableValue=" + getTotalDiscountableValue()
				+ ":unitPrice=" + getUnitPrice()
				+ ":unomCode=" + getUnomCode()
				+ ":useDiscount=" + getUseDiscount()
				+ ":valcIDReason=" + getValcIDReason()
				+ ":value=" + getValue()
				+ ":valueDiscountable=" + getValueDiscountable()
				+ ":valueDiscountableForTax=" + getValueDiscountableForTax()
				+ ":valueDiscounts=" + getValueDiscounts()
				+ ":valueDiscountsApportioned=" + getValueDiscountsApportioned()
				+ ":valueExtendedAmountAllDiscounts=" + getValueExtendedAmountAllDiscounts()
				+ ":valueFromScale=" + getValueFromScale()
				+ ":valueGross=" + getValueGross()
				+ ":valueLoyaltyDiscounts=" + getValueLoyaltyDiscounts()
				+ ":valueNett=" + getValueNett()
				+ ":valueNoDiscounts=" + getValueNoDiscounts()
				+ ":valuePromotionalDiscounts=" + getValuePromotionalDiscounts()
				+ ":valueSavings=" + getValueSavings()
				+ ":valueStaffDisc=" + getValueStaffDisc()
				+ ":valueStaffDiscountable=" + getValueStaffDiscountable()
				+ ":valueTaxable=" + getValueTaxable()
				+ ":valueTaxes=" + getValueTaxes()
				+ ":voided=" + getVoided()
				;
	}

}
