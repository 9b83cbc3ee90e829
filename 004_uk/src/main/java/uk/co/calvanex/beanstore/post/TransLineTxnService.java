/*
 * A transaction line that adds barcode usage, two lottery flags and a serial number to the
 * inherited line, and turns itself into posting records. equals, hashCode and toString all walk a
 * long list of getters. getValue maps property names, and dotted paths through nested IData
 * values, onto those same getters. flatten fills the caller's posts vector in three steps: first
 * the child discount, linked-item and tax lines marked to post before the header, then a
 * TxnDetailData and a TxnServiceData for this line keyed from the transaction header, then the
 * other children. Setters notify registered property listeners, and a private field stops cyclic
 * comparisons inside equals.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.server.TxnServiceData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Extends the transaction-base class that has the same simple name, so every getter used below but
 * not declared in this file is inherited from it. The superclass is written fully qualified
 * because the two simple names collide. This subclass adds four properties and overrides
 * comparison, hashing, path lookup and flattening.
 */
public class TransLineTxnService extends uk.co.calvanex.beanstore.tranbase.TransLineTxnService implements ITransLine,
		ICloneable {

	/**
	 * Serialization version for standard Java serialization; changing it makes streams written
	 * under the old value unreadable by this class.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Plain int, default 0, with no range enforced. It is compared, hashed and reported by
	 * getValue and toString, but flattenImpl copies it into neither posted record.
	 */
	protected int barcodeUsage = 0;
	/**
	 * Default false. Like lotteryPayoutItem, it takes part in equals, hashCode and getValue but is
	 * not written by flattenImpl.
	 */
	protected boolean lotteryItem = false;
	protected boolean lotteryPayoutItem = false;
	/**
	 * Null until set. flattenImpl copies it unchanged into the detail record's serialNumber, so a
	 * null there means none was set.
	 */
	protected String serialNumber = null;

	/**
	 * The object equals is currently comparing against, or null when no comparison is running.
	 * While it is set, meeting that same object again counts as a match instead of descending once
	 * more.
	 */
	private Object recursive;

	/**
	 * Builds an empty line; all state comes from the superclass defaults and the field
	 * initialisers above.
	 */
	public TransLineTxnService() throws PosException {
	}

	/**
	 * ctor <code>TransLineTxnService</code>
	 * 
	 * @param sku
	 * 
	 * @throws PosException
	 */
	public TransLineTxnService(ISku sku) throws PosException {
		// The SKU is handed straight to the superclass; the four fields declared here keep their
		// defaults.
		super(sku);
	}

	/**
	 * Copying is left entirely to the superclass; the result comes back as Object, so callers cast
	 * it to this type.
	 */
	public Object clone() {
		return super.clone();
	}

	/**
	 * Compares the two lines property by property through their getters and returns false at the
	 * first mismatch. Only this class or a subclass of it can match. Identity is checked first, so
	 * a line always equals itself without reading any getter.
	 */
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TransLineTxnService)) {
			return false;
		}
		// Re-entry guard: a nested comparison may reach back to the object already being compared,
		// for example through a parent whose equals looks at its lines. When it does, the pair
		// counts as equal, so the recursion stops instead of looping.
		if (obj == recursive) {
			return true;
		}
		// Set before the first getter comparison so nested equals calls on this instance can see
		// it; the finally block always clears it.
		recursive = obj;
		try {
			// The instanceof test above makes this cast safe. From here on every branch either
			// returns false or falls through to the next property.
			TransLineTxnService another = (TransLineTxnService) obj;
			if (getAdjustStock() != another.getAdjustStock()) {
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
			// Object-valued properties all use this null-safe pattern. A null here matches only a
			// null on the other side; otherwise this side's equals decides.
			if (getCreationTimestamp() == null) {
				if (another.getCreationTimestamp() != null) {
					return false;
				}
			} else if (!(getCreationTimestamp().equals(another.getCreationTimestamp()))) {
				return false;
			}
			if (getDescription() == null) {
				if (another.getDescription() != null) {
					return false;
				}
			} else if (!(getDescription().equals(another.getDescription()))) {
				return false;
			}
			if (getDiscountable() != another.getDiscountable()) {
				return false;
			}
			// Child vectors are compared with Vector.equals, which compares elements pairwise in
			// order. The same child lines in a different order therefore make the two lines
			// unequal.
			if (getDiscounts() == null) {
				if (another.getDiscounts() != null) {
					return false;
				}
			} else if (!(getDiscounts().equals(another.getDiscounts()))) {
				return false;
			}
			if (getEarnPoints() != another.getEarnPoints()) {
				return false;
			}
			if (getEndData() == null) {
				if (another.getEndData() != null) {
					return false;
				}
			} else if (!(getEndData().equals(another.getEndData()))) {
				return false;
			}
			if (getEodMarkdownDiscount() == null) {
				if (another.getEodMarkdownDiscount() != null) {
					return false;
				}
			} else if (!(getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount()))) {
				return false;
			}
			if (getExcludedFromPromotions() != another.getExcludedFromPromotions()) {
				return false;
			}
			// Double-valued quantities such as this one, measure and stockQuantity are compared
			// exactly with !=, so any difference in the last bit counts as a mismatch.
			if (getFractionalQuantity() != another.getFractionalQuantity()) {
				return false;
			}
			if (getGiftReceipt() != another.getGiftReceipt()) {
				return false;
			}
			if (getGiftReceiptBarcode() == null) {
				if (another.getGiftReceiptBarcode() != null) {
					return false;
				}
			} else if (!(getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode()))) {
				return false;
			}
			if (getGiftReceiptPrinted() != another.getGiftReceiptPrinted()) {
				return false;
			}
			if (getHasRefundedTaxes() != another.getHasRefundedTaxes()) {
				return false;
			}
			if (getLevel5() == null) {
				if (another.getLevel5() != null) {
					return false;
				}
			} else if (!(getLevel5().equals(another.getLevel5()))) {
				return false;
			}
			if (getLineIndicators() == null) {
				if (another.getLineIndicators() != null) {
					return false;
				}
			} else if (!(getLineIndicators().equals(another.getLineIndicators()))) {
				return false;
			}
			if (getLineRefund() != another.getLineRefund()) {
				return false;
			}
			if (getLinkedItems() == null) {
				if (another.getLinkedItems() != null) {
					return false;
				}
			} else if (!(getLinkedItems().equals(another.getLinkedItems()))) {
				return false;
			}
			if (getLocalNcuMedia() == null) {
				if (another.getLocalNcuMedia() != null) {
					return false;
				}
			} else if (!(getLocalNcuMedia().equals(another.getLocalNcuMedia()))) {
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
			if (getMerchandisingFormat() != another.getMerchandisingFormat()) {
				return false;
			}
			if (getMobileTelephone() == null) {
				if (another.getMobileTelephone() != null) {
					return false;
				}
			} else if (!(getMobileTelephone().equals(another.getMobileTelephone()))) {
				return false;
			}
			if (getNcuOrEuroValueDue() == null) {
				if (another.getNcuOrEuroValueDue() != null) {
					return false;
				}
			} else if (!(getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue()))) {
				return false;
			}
			if (getNonContributableValue() == null) {
				if (another.getNonContributableValue() != null) {
					return false;
				}
			} else if (!(getNonContributableValue().equals(another.getNonContributableValue()))) {
				return false;
			}
			if (getOrigTxnDetail() == null) {
				if (another.getOrigTxnDetail() != null) {
					return false;
				}
			} else if (!(getOrigTxnDetail().equals(another.getOrigTxnDetail()))) {
				return false;
			}
			if (getOriginalCompanyCode() == null) {
				if (another.getOriginalCompanyCode() != null) {
					return false;
				}
			} else if (!(getOriginalCompanyCode().equals(another.getOriginalCompanyCode()))) {
				return false;
			}
			// Short and int properties are compared by value with !=, the same as the boolean
			// flags.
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
			} else if (!(getOriginalStoreCode().equals(another.getOriginalStoreCode()))) {
				return false;
			}
			if (getOriginalTillID() == null) {
				if (another.getOriginalTillID() != null) {
					return false;
				}
			} else if (!(getOriginalTillID().equals(another.getOriginalTillID()))) {
				return false;
			}
			if (getOriginalTransactionNumber() != another.getOriginalTransactionNumber()) {
				return false;
			}
			if (getOverrideOperator() == null) {
				if (another.getOverrideOperator() != null) {
					return false;
				}
			} else if (!(getOverrideOperator().equals(another.getOverrideOperator()))) {
				return false;
			}
			// The parent, parent sale and parent transaction are compared with their own equals.
			// These links are the likeliest route back to this line, which is the case the
			// recursive guard covers.
			if (getParent() == null) {
				if (another.getParent() != null) {
					return false;
				}
			} else if (!(getParent().equals(another.getParent()))) {
				return false;
			}
			if (getParentSale() == null) {
				if (another.getParentSale() != null) {
					return false;
				}
			} else if (!(getParentSale().equals(another.getParentSale()))) {
				return false;
			}
			if (getParentTransaction() == null) {
				if (another.getParentTransaction() != null) {
					return false;
				}
			} else if (!(getParentTransaction().equals(another.getParentTransaction()))) {
				return false;
			}
			if (getPosEngine() == null) {
				if (another.getPosEngine() != null) {
					return false;
				}
			} else if (!(getPosEngine().equals(another.getPosEngine()))) {
				return false;
			}
			if (getPreSaving() == null) {
				if (another.getPreSaving() != null) {
					return false;
				}
			} else if (!(getPreSaving().equals(another.getPreSaving()))) {
				return false;
			}
			if (getPriceDiscountable() == null) {
				if (another.getPriceDiscountable() != null) {
					return false;
				}
			} else if (!(getPriceDiscountable().equals(another.getPriceDiscountable()))) {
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
			} else if (!(getPriceSold().equals(another.getPriceSold()))) {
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
			} else if (!(getReason().equals(another.getReason()))) {
				return false;
			}
			if (getRefundLine() == null) {
				if (another.getRefundLine() != null) {
					return false;
				}
			} else if (!(getRefundLine().equals(another.getRefundLine()))) {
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
			} else if (!(getSaving().equals(another.getSaving()))) {
				return false;
			}
			if (getSelfScanPrice() == null) {
				if (another.getSelfScanPrice() != null) {
					return false;
				}
			} else if (!(getSelfScanPrice().equals(another.getSelfScanPrice()))) {
				return false;
			}
			if (getSelfScanType() != another.getSelfScanType()) {
				return false;
			}
			if (getSellPrice() == null) {
				if (another.getSellPrice() != null) {
					return false;
				}
			} else if (!(getSellPrice().equals(another.getSellPrice()))) {
				return false;
			}
			if (getSellingCompany() == null) {
				if (another.getSellingCompany() != null) {
					return false;
				}
			} else if (!(getSellingCompany().equals(another.getSellingCompany()))) {
				return false;
			}
			if (getSellingDepartmentCode() == null) {
				if (another.getSellingDepartmentCode() != null) {
					return false;
				}
			} else if (!(getSellingDepartmentCode().equals(another.getSellingDepartmentCode()))) {
				return false;
			}
			if (getSellingStore() == null) {
				if (another.getSellingStore() != null) {
					return false;
				}
			} else if (!(getSellingStore().equals(another.getSellingStore()))) {
				return false;
			}
			if (getSellingSubDepartmentCode() == null) {
				if (another.getSellingSubDepartmentCode() != null) {
					return false;
				}
			} else if (!(getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode()))) {
				return false;
			}
			if (getSerialNumber() == null) {
				if (another.getSerialNumber() != null) {
					return false;
				}
			} else if (!(getSerialNumber().equals(another.getSerialNumber()))) {
				return false;
			}
			if (getSizeCode() == null) {
				if (another.getSizeCode() != null) {
					return false;
				}
			} else if (!(getSizeCode().equals(another.getSizeCode()))) {
				return false;
			}
			// Both the SKU object and the separately held SKU code are compared, so two lines must
			// agree on both even when one is derived from the other.
			if (getSku() == null) {
				if (another.getSku() != null) {
					return false;
				}
			} else if (!(getSku().equals(another.getSku()))) {
				return false;
			}
			if (getSkuCode() == null) {
				if (another.getSkuCode() != null) {
					return false;
				}
			} else if (!(getSkuCode().equals(another.getSkuCode()))) {
				return false;
			}
			if (getStockQuantity() != another.getStockQuantity()) {
				return false;
			}
			if (getSystemPrice() == null) {
				if (another.getSystemPrice() != null) {
					return false;
				}
			} else if (!(getSystemPrice().equals(another.getSystemPrice()))) {
				return false;
			}
			if (getTaxMethod() != another.getTaxMethod()) {
				return false;
			}
			if (getTaxable() != another.getTaxable()) {
				return false;
			}
			if (getTaxes() == null) {
				if (another.getTaxes() != null) {
					return false;
				}
			} else if (!(getTaxes().equals(another.getTaxes()))) {
				return false;
			}
			if (getTenderRestrictions() == null) {
				if (another.getTenderRestrictions() != null) {
					return false;
				}
			} else if (!(getTenderRestrictions().equals(another.getTenderRestrictions()))) {
				return false;
			}
			if (getTotalDiscountableValue() == null) {
				if (another.getTotalDiscountableValue() != null) {
					return false;
				}
			} else if (!(getTotalDiscountableValue().equals(another.getTotalDiscountableValue()))) {
				return false;
			}
			if (getUseDiscount() != another.getUseDiscount()) {
				return false;
			}
			if (getValcIDReason() == null) {
				if (another.getValcIDReason() != null) {
					return false;
				}
			} else if (!(getValcIDReason().equals(another.getValcIDReason()))) {
				return false;
			}
			if (getValue() == null) {
				if (another.getValue() != null) {
					return false;
				}
			} else if (!(getValue().equals(another.getValue()))) {
				return false;
			}
			if (getValueDiscountable() == null) {
				if (another.getValueDiscountable() != null) {
					return false;
				}
			} else if (!(getValueDiscountable().equals(another.getValueDiscountable()))) {
				return false;
			}
			if (getValueDiscountableForTax() == null) {
				if (another.getValueDiscountableForTax() != null) {
					return false;
				}
			} else if (!(getValueDiscountableForTax().equals(another.getValueDiscountableForTax()))) {
				return false;
			}
			if (getValueDiscounts() == null) {
				if (another.getValueDiscounts() != null) {
					return false;
				}
			} else if (!(getValueDiscounts().equals(another.getValueDiscounts()))) {
				return false;
			}
			if (getValueDiscountsApportioned() == null) {
				if (another.getValueDiscountsApportioned() != null) {
					return false;
				}
			} else if (!(getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned()))) {
				return false;
			}
			if (getValueExtendedAmountAllDiscounts() == null) {
				if (another.getValueExtendedAmountAllDiscounts() != null) {
					return false;
				}
			} else if (!(getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts()))) {
				return false;
			}
			if (getValueFromScale() == null) {
				if (another.getValueFromScale() != null) {
					return false;
				}
			} else if (!(getValueFromScale().equals(another.getValueFromScale()))) {
				return false;
			}
			if (getValueGross() == null) {
				if (another.getValueGross() != null) {
					return false;
				}
			} else if (!(getValueGross().equals(another.getValueGross()))) {
				return false;
			}
			if (getValueLoyaltyDiscounts() == null) {
				if (another.getValueLoyaltyDiscounts() != null) {
					return false;
				}
			} else if (!(getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts()))) {
				return false;
			}
			if (getValueNett() == null) {
				if (another.getValueNett() != null) {
					return false;
				}
			} else if (!(getValueNett().equals(another.getValueNett()))) {
				return false;
			}
			if (getValueNoDiscounts() == null) {
				if (another.getValueNoDiscounts() != null) {
					return false;
				}
			} else if (!(getValueNoDiscounts().equals(another.getValueNoDiscounts()))) {
				return false;
			}
			if (getValuePromotionalDiscounts() == null) {
				if (another.getValuePromotionalDiscounts() != null) {
					return false;
				}
			} else if (!(getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts()))) {
				return false;
			}
			if (getValueSavings() == null) {
				if (another.getValueSavings() != null) {
					return false;
				}
			} else if (!(getValueSavings().equals(another.getValueSavings()))) {
				return false;
			}
			if (getValueStaffDisc() == null) {
				if (another.getValueStaffDisc() != null) {
					return false;
				}
			} else if (!(getValueStaffDisc().equals(another.getValueStaffDisc()))) {
				return false;
			}
			if (getValueStaffDiscountable() == null) {
				if (another.getValueStaffDiscountable() != null) {
					return false;
				}
			} else if (!(getValueStaffDiscountable().equals(another.getValueStaffDiscountable()))) {
				return false;
			}
			if (getValueTaxable() == null) {
				if (another.getValueTaxable() != null) {
					return false;
				}
			} else if (!(getValueTaxable().equals(another.getValueTaxable()))) {
				return false;
			}
			if (getValueTaxes() == null) {
				if (another.getValueTaxes() != null) {
					return false;
				}
			} else if (!(getValueTaxes().equals(another.getValueTaxes()))) {
				return false;
			}
			if (getVoided() != another.getVoided()) {
				return false;
			}
			// Every listed property matched.
			return true;
		} finally {
			// Cleared in finally so the guard never carries over into the next comparison, even
			// when a getter or a nested equals throws.
			recursive = null;
		}
	}

	/**
	 * Combines the property hashes with XOR, so their order does not matter and null object values
	 * contribute nothing. It reads fewer getters than equals: the child vectors (discounts, linked
	 * items, taxes), the refund line and the three parent links are left out. Lines that are equal
	 * therefore still hash alike, and hashing never walks into related objects. Any property added
	 * here must also be compared in equals.
	 */
	public int hashCode() {
		int hash = 0;

		// Primitives are boxed only to use the wrapper's hashCode. Boolean gives 1231 for true and
		// 1237 for false, so two true flags XOR to 1231 ^ 1231 = 0 and cancel each other.
		hash ^= new Boolean(getAdjustStock()).hashCode();
		hash ^= new Boolean(getApplyToTotal()).hashCode();
		hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
		hash ^= new Integer(getBarcodeUsage()).hashCode();
		hash ^= new Integer(getBonusPoints()).hashCode();
		// A null object value is skipped rather than hashed, which matches equals treating two
		// nulls as equal.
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
		// Double.hashCode XORs the upper and lower 32 bits of the value's 64-bit pattern, so the
		// result depends on the exact bits, not on a rounded value.
		hash ^= new Double(getFractionalQuantity()).hashCode();
		hash ^= new Boolean(getGiftReceipt()).hashCode();
		if (getGiftReceiptBarcode() != null) {
			hash ^= getGiftReceiptBarcode().hashCode();
		}
		hash ^= new Boolean(getGiftReceiptPrinted()).hashCode();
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
		if (getOriginalCompanyCode() != null) {
			hash ^= getOriginalCompanyCode().hashCode();
		}
		// Short and Integer hash to their own value; for example, an originalDetailNumber of 3
		// contributes 3 to the XOR.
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
		// Quantity contributes its plain int value, so quantity 1 and quantity 2 differ only in
		// the low bits of the combined hash.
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
		if (getSerialNumber() != null) {
			hash ^= getSerialNumber().hashCode();
		}
		if (getSizeCode() != null) {
			hash ^= getSizeCode().hashCode();
		}
		if (getSku() != null) {
			hash ^= getSku().hashCode();
		}
		if (getSkuCode() != null) {
			hash ^= getSkuCode().hashCode();
		}
		hash ^= new Double(getStockQuantity()).hashCode();
		if (getSystemPrice() != null) {
			hash ^= getSystemPrice().hashCode();
		}
		hash ^= new Integer(getTaxMethod()).hashCode();
		hash ^= new Boolean(getTaxable()).hashCode();
		if (getTenderRestrictions() != null) {
			hash ^= getTenderRestrictions().hashCode();
		}
		if (getTotalDiscountableValue() != null) {
			hash ^= getTotalDiscountableValue().hashCode();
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
		// Last contribution. The final hash can be any int, including zero or a negative number.
		hash ^= new Boolean(getVoided()).hashCode();
		return hash;
	}

	/**
	 * Return the object's value identified by a dotted property path
	 * 
	 * @param path
	 * @return
	 */
	public Object getValue(String path) {
		// The path is split at its first dot. The head is resolved through this same method and
		// the rest is passed to that result's own getValue. For "sku.skuCode", this line is asked
		// for "sku", and if that object is IData it is then asked for "skuCode". Deeper paths
		// repeat this one level at a time.
		int i = path.indexOf('.');
		if (i >= 0) {
			Object obj = getValue(path.substring(0, i));
			// When the head resolves to null or to something that is not IData, nothing is
			// returned here, and the full dotted path goes to the superclass lookup at the end.
			if (obj instanceof IData) {
				return ((IData) obj).getValue(path.substring(i + 1));
			}
		} else {
			// Plain names are matched exactly and case-sensitively, one test after another, until
			// one matches. Primitive properties come back boxed as Boolean, Integer, Short or
			// Double.
			if (path.equals("adjustStock")) {
				return new Boolean(getAdjustStock());
			}
			if (path.equals("applyToTotal")) {
				return new Boolean(getApplyToTotal());
			}
			if (path.equals("applyToTransactionTotal")) {
				return new Boolean(getApplyToTransactionTotal());
			}
			if (path.equals("barcodeUsage")) {
				return new Integer(getBarcodeUsage());
			}
			if (path.equals("bonusPoints")) {
				return new Integer(getBonusPoints());
			}
			// A matched name returns its getter's result directly, even when that is null; a null
			// property does not fall through to the superclass.
			if (path.equals("creationTimestamp")) {
				return getCreationTimestamp();
			}
			if (path.equals("description")) {
				return getDescription();
			}
			if (path.equals("discountable")) {
				return new Boolean(getDiscountable());
			}
			if (path.equals("discounts")) {
				return getDiscounts();
			}
			if (path.equals("earnPoints")) {
				return new Integer(getEarnPoints());
			}
			if (path.equals("endData")) {
				return getEndData();
			}
			if (path.equals("eodMarkdownDiscount")) {
				return getEodMarkdownDiscount();
			}
			if (path.equals("excludedFromPromotions")) {
				return new Boolean(getExcludedFromPromotions());
			}
			if (path.equals("fractionalQuantity")) {
				return new Double(getFractionalQuantity());
			}
			if (path.equals("giftReceipt")) {
				return new Boolean(getGiftReceipt());
			}
			if (path.equals("giftReceiptBarcode")) {
				return getGiftReceiptBarcode();
			}
			if (path.equals("giftReceiptPrinted")) {
				return new Boolean(getGiftReceiptPrinted());
			}
			if (path.equals("hasRefundedTaxes")) {
				return new Boolean(getHasRefundedTaxes());
			}
			if (path.equals("level5")) {
				return getLevel5();
			}
			if (path.equals("lineIndicators")) {
				return getLineIndicators();
			}
			if (path.equals("lineRefund")) {
				return new Boolean(getLineRefund());
			}
			if (path.equals("linkedItems")) {
				return getLinkedItems();
			}
			if (path.equals("localNcuMedia")) {
				return getLocalNcuMedia();
			}
			if (path.equals("lotteryItem")) {
				return new Boolean(getLotteryItem());
			}
			if (path.equals("lotteryPayoutItem")) {
				return new Boolean(getLotteryPayoutItem());
			}
			if (path.equals("measure")) {
				return new Double(getMeasure());
			}
			if (path.equals("merchandisingFormat")) {
				return new Integer(getMerchandisingFormat());
			}
			if (path.equals("mobileTelephone")) {
				return getMobileTelephone();
			}
			if (path.equals("ncuOrEuroValueDue")) {
				return getNcuOrEuroValueDue();
			}
			if (path.equals("nonContributableValue")) {
				return getNonContributableValue();
			}
			if (path.equals("origTxnDetail")) {
				return getOrigTxnDetail();
			}
			if (path.equals("originalCompanyCode")) {
				return getOriginalCompanyCode();
			}
			if (path.equals("originalDetailNumber")) {
				// originalDetailNumber is a short, so it is boxed as Short, not Integer; callers
				// casting the result must expect that.
				return new Short(getOriginalDetailNumber());
			}
			if (path.equals("originalQuantity")) {
				return new Integer(getOriginalQuantity());
			}
			if (path.equals("originalStoreCode")) {
				return getOriginalStoreCode();
			}
			if (path.equals("originalTillID")) {
				return getOriginalTillID();
			}
			if (path.equals("originalTransactionNumber")) {
				return new Integer(getOriginalTransactionNumber());
			}
			if (path.equals("overrideOperator")) {
				return getOverrideOperator();
			}
			// The parent links and child vectors can be reached by name here even though hashCode
			// and toString leave them out.
			if (path.equals("parent")) {
				return getParent();
			}
			if (path.equals("parentSale")) {
				return getParentSale();
			}
			if (path.equals("parentTransaction")) {
				return getParentTransaction();
			}
			if (path.equals("posEngine")) {
				return getPosEngine();
			}
			if (path.equals("preSaving")) {
				return getPreSaving();
			}
			if (path.equals("priceDiscountable")) {
				return getPriceDiscountable();
			}
			if (path.equals("priceOverridden")) {
				return new Boolean(getPriceOverridden());
			}
			if (path.equals("priceOverriddenDown")) {
				return new Boolean(getPriceOverriddenDown());
			}
			if (path.equals("priceSold")) {
				return getPriceSold();
			}
			if (path.equals("promotionPoints")) {
				return new Integer(getPromotionPoints());
			}
			if (path.equals("quantity")) {
				return new Integer(getQuantity());
			}
			if (path.equals("quantityRefunded")) {
				return new Integer(getQuantityRefunded());
			}
			if (path.equals("reason")) {
				return getReason();
			}
			if (path.equals("refundLine")) {
				return getRefundLine();
			}
			if (path.equals("resellable")) {
				return new Boolean(getResellable());
			}
			if (path.equals("saleLineIndex")) {
				return new Integer(getSaleLineIndex());
			}
			if (path.equals("saving")) {
				return getSaving();
			}
			if (path.equals("selfScanPrice")) {
				return getSelfScanPrice();
			}
			if (path.equals("selfScanType")) {
				return new Integer(getSelfScanType());
			}
			if (path.equals("sellPrice")) {
				return getSellPrice();
			}
			if (path.equals("sellingCompany")) {
				return getSellingCompany();
			}
			if (path.equals("sellingDepartmentCode")) {
				return getSellingDepartmentCode();
			}
			if (path.equals("sellingStore")) {
				return getSellingStore();
			}
			if (path.equals("sellingSubDepartmentCode")) {
				return getSellingSubDepartmentCode();
			}
			if (path.equals("serialNumber")) {
				return getSerialNumber();
			}
			if (path.equals("sizeCode")) {
				return getSizeCode();
			}
			if (path.equals("sku")) {
				return getSku();
			}
			if (path.equals("skuCode")) {
				return getSkuCode();
			}
			if (path.equals("stockQuantity")) {
				return new Double(getStockQuantity());
			}
			if (path.equals("systemPrice")) {
				return getSystemPrice();
			}
			if (path.equals("taxMethod")) {
				return new Integer(getTaxMethod());
			}
			if (path.equals("taxable")) {
				return new Boolean(getTaxable());
			}
			if (path.equals("taxes")) {
				return getTaxes();
			}
			if (path.equals("tenderRestrictions")) {
				return getTenderRestrictions();
			}
			if (path.equals("totalDiscountableValue")) {
				return getTotalDiscountableValue();
			}
			if (path.equals("useDiscount")) {
				return new Boolean(getUseDiscount());
			}
			if (path.equals("valcIDReason")) {
				return getValcIDReason();
			}
			// "value" maps to the no-argument getValue(), not to this path lookup, so it cannot
			// recurse.
			if (path.equals("value")) {
				return getValue();
			}
			if (path.equals("valueDiscountable")) {
				return getValueDiscountable();
			}
			if (path.equals("valueDiscountableForTax")) {
				return getValueDiscountableForTax();
			}
			if (path.equals("valueDiscounts")) {
				return getValueDiscounts();
			}
			if (path.equals("valueDiscountsApportioned")) {
				return getValueDiscountsApportioned();
			}
			if (path.equals("valueExtendedAmountAllDiscounts")) {
				return getValueExtendedAmountAllDiscounts();
			}
			if (path.equals("valueFromScale")) {
				return getValueFromScale();
			}
			if (path.equals("valueGross")) {
				return getValueGross();
			}
			if (path.equals("valueLoyaltyDiscounts")) {
				return getValueLoyaltyDiscounts();
			}
			if (path.equals("valueNett")) {
				return getValueNett();
			}
			if (path.equals("valueNoDiscounts")) {
				return getValueNoDiscounts();
			}
			if (path.equals("valuePromotionalDiscounts")) {
				return getValuePromotionalDiscounts();
			}
			if (path.equals("valueSavings")) {
				return getValueSavings();
			}
			if (path.equals("valueStaffDisc")) {
				return getValueStaffDisc();
			}
			if (path.equals("valueStaffDiscountable")) {
				return getValueStaffDiscountable();
			}
			if (path.equals("valueTaxable")) {
				return getValueTaxable();
			}
			if (path.equals("valueTaxes")) {
				return getValueTaxes();
			}
			if (path.equals("voided")) {
				return new Boolean(getVoided());
			}
		}
		// Names not matched above, and dotted paths whose head is not IData, fall through to the
		// superclass lookup.
		return super.getValue(path);
	}

	/**
	 * Flatten method
	 * 
	 * @param posts
	 * @param header
	 * @param root
	 */
	public void flatten(Vector posts, ITransaction header, IData root) {

		/* recurse pre-header children */
		flattenLinesImpl(posts, header, root, true);

		/* flatten the entity */
		flattenImpl(posts, header, root);

		/* recurse post-header children */
		flattenLinesImpl(posts, header, root, false);
	}

	/**
	 * flatten implementation method for this entity type
	 * 
	 * @param posts
	 * @param header
	 * @param root
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root) {

		// The detail record's key comes from the header: company code, store code, till number and
		// transaction number, each read by dotted path. This line's detail number comes from its
		// end data, or is 0 when there is none. The header's string values are cast to String, so
		// a value of another type throws ClassCastException.
		TxnDetailData _dTxnDetail = new TxnDetailData();
		_dTxnDetail.companyCode = (String) header.getValue("endData.store.companyCode");
		_dTxnDetail.detailNumber = getEndData() == null ? ((short) 0) : getEndData().getDetail();
		_dTxnDetail.storeCode = (String) header.getValue("endData.store.storeCode");
		_dTxnDetail.tillNumber = (String) header.getValue("endData.till.tillNumber");
		// The header's transaction number passes through FlattenHelper.unwrapInteger before it is
		// stored. The service record below uses the same call, so both records carry the same
		// transaction number.
		_dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));

		// Both records take the header's action, so the line is posted with the same action as its
		// transaction; opaque data starts out empty.
		_dTxnDetail._action = header.action();
		_dTxnDetail._opaqueData = null;

		// Added to posts once the key fields are set and before the rest are filled. The code
		// carries on with whatever object addToPosts returns, so the remaining assignments land on
		// that instance, which need not be the one built above.
		_dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);

		// A missing SKU gives a null bill-of-materials reference here, and null codes and owner
		// type 0 further down.
		_dTxnDetail.billOfMaterialsReference = getSku() == null ? null : getSku().getBillOfMaterialsReference();
		_dTxnDetail.bonusPoints = getBonusPoints();
		_dTxnDetail.description = getDescription();
		_dTxnDetail.earnPoints = getEarnPoints();
		_dTxnDetail.giftReceipt = getGiftReceipt();
		// The scanned and unknown flags are always written as false, and pluNumber as null,
		// whatever this line holds.
		_dTxnDetail.itemScanned = false;
		_dTxnDetail.itemUnknown = false;
		_dTxnDetail.itemVoid = getVoided();
		// level, parentNumber and detailNumber all come from end data, and each defaults to 0 when
		// the line has none.
		_dTxnDetail.level = getEndData() == null ? ((short) 0) : getEndData().getLevel();
		_dTxnDetail.level5CompanyCode = getLevel5() == null ? null : getLevel5().getLevelCompanyCode();
		_dTxnDetail.level5ID = getLevel5() == null ? null : getLevel5().getLevel5ID();
		// Missing level-5 data gives null for the company code and ID but 0 for the two int type
		// fields.
		_dTxnDetail.level5PrgtType = getLevel5() == null ? (int) 0 : getLevel5().getPrgtType();
		_dTxnDetail.level5StructureType = getLevel5() == null ? (int) 0 : getLevel5().getStructureType();
		_dTxnDetail.lineRefund = getLineRefund();
		// managerCode is the override operator's code, or null when no override operator is set.
		_dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
		_dTxnDetail.merchandisingFormat = getMerchandisingFormat();
		_dTxnDetail.mobileTelephone = getMobileTelephone();
		// The operator code is read from the header, not from this line, so every line of one
		// transaction carries the same operator.
		_dTxnDetail.operatorOperatorCode = (String) header.getValue("endData.operator.operatorCode");
		_dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
		_dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
		_dTxnDetail.originalStoreCode = getOriginalStoreCode();
		_dTxnDetail.originalTillID = getOriginalTillID();
		_dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
		_dTxnDetail.parentNumber = getEndData() == null ? ((short) 0) : getEndData().getParent();
		_dTxnDetail.pluNumber = null;
		// Money values are converted with scaledNumberValue, and a null source becomes
		// ScaledNumber.ZERO, so the record always carries an amount.
		_dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? ScaledNumber.ZERO : getPriceDiscountable()
				.scaledNumberValue();
		_dTxnDetail.priceOverridden = getPriceOverridden();
		_dTxnDetail.priceSold = getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
		_dTxnDetail.promotionPoints = getPromotionPoints();
		// quantitySold takes the int quantity; the fractional quantity and measure are not written
		// to this record.
		_dTxnDetail.quantitySold = getQuantity();
		// Chained null checks: the reason type is read only when both the reason and its type
		// exist, and any missing link gives null.
		_dTxnDetail.reasonReasonTypeReasonType = getReason() == null ? null : getReason().getReasonType() == null ? null
				: getReason().getReasonType().getReasonType();
		_dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
		_dTxnDetail.resellable = getResellable();
		// saleDate is this line's own creation timestamp, not a date taken from the header.
		_dTxnDetail.saleDate = getCreationTimestamp();
		// The salesperson code needs both end data and its salesperson to be present; otherwise it
		// is null.
		_dTxnDetail.salesPersonCode = getEndData() == null ? null : getEndData().getSalesPerson() == null ? null
				: getEndData().getSalesPerson().getCode();
		// Unlike the other prices, a missing self-scan price stays null instead of becoming zero.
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
		_dTxnDetail.skuOwnerType = getSku() == null ? (int) 0 : getSku().getOwnerType();
		_dTxnDetail.systemPrice = getSystemPrice() == null ? ScaledNumber.ZERO : getSystemPrice().scaledNumberValue();
		// The line type code is the same fixed value for every record this class flattens,
		// whatever the line's state.
		_dTxnDetail.transLineTypeTransLineType = 19;
		// The unit of measure code is read through the SKU's unit of measure; a missing SKU or
		// unit gives null.
		_dTxnDetail.unitOfMeasure = getSku() == null ? null : getSku().getUnitOfMeasure() == null ? null : getSku()
				.getUnitOfMeasure().getUnomCode();
		_dTxnDetail.valcIDReason = getValcIDReason();
		// valueLine and valueLineAllDiscounts follow the zero-for-null rule, so a line with no
		// value posts ScaledNumber.ZERO in both.
		_dTxnDetail.valueLine = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		_dTxnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();

		// A second record is posted for the same line. It is keyed by the same header company,
		// store, till and transaction number, plus a service number.
		TxnServiceData _dTxnService = new TxnServiceData();
		_dTxnService.companyCode = (String) header.getValue("endData.store.companyCode");
		// The header's serviceNumber is used when present, and it must then be an Integer or the
		// cast throws. Without it, the header's autoinc count is used instead. For a header whose
		// serviceNumber is 4 the record gets 4; with none it gets whatever getAutoincCount
		// returns.
		_dTxnService.serviceNumber = header.getValue("serviceNumber") == null ? header.getAutoincCount() : ((Integer) header.getValue("serviceNumber")).intValue();
		_dTxnService.storeCode = (String) header.getValue("endData.store.storeCode");
		_dTxnService.tillNumber = (String) header.getValue("endData.till.tillNumber");
		_dTxnService.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));

		_dTxnService._action = header.action();
		_dTxnService._opaqueData = null;

		// Same pattern as the detail record: the key is set first, then the returned instance
		// receives the remaining fields.
		_dTxnService = (TxnServiceData) addToPosts(posts, _dTxnService);

		// The service record carries only the SKU key and the void flag. A missing SKU gives null
		// codes and owner type 0.
		_dTxnService.skuCode = getSku() == null ? null : getSku().getSkuCode();
		_dTxnService.skuOwner = getSku() == null ? null : getSku().getOwner();
		_dTxnService.skuOwnerType = getSku() == null ? (int) 0 : getSku().getOwnerType();
		_dTxnService.voided = getVoided();
	}

	/**
	 * Flattens the child lines of three collections in a fixed order: discounts, then linked
	 * items, then taxes. Only children whose getPostBeforeHeader equals the boolean argument are
	 * flattened. flatten calls this once with true before the line's own records and once with
	 * false after, so a child whose answer stays the same is posted in exactly one pass. A null
	 * collection is skipped, and every element must be an ITransLine or the cast throws
	 * ClassCastException.
	 */
	private void flattenLinesImpl(Vector roots, ITransaction header, IData guard, boolean debugLevel) {
		Vector vector = getDiscounts();
		if (null != vector) {
			Enumeration enumeration = vector.elements();
			while (enumeration.hasMoreElements()) {
				ITransLine t = (ITransLine) enumeration.nextElement();
				// Each selected child flattens itself into the same posts vector, so its records,
				// and those of its own children, appear at this point in the output order.
				if (t.getPostBeforeHeader() == debugLevel) {
					t.flatten(roots, header, guard);
				}
			}
		}
		// Linked items go through the same filter, after all selected discounts have been
		// flattened.
		vector = getLinkedItems();
		if (null != vector) {
			Enumeration enumeration = vector.elements();
			while (enumeration.hasMoreElements()) {
				ITransLine t = (ITransLine) enumeration.nextElement();
				if (t.getPostBeforeHeader() == debugLevel) {
					t.flatten(roots, header, guard);
				}
			}
		}
		// Taxes are visited last, so within each pass their records follow those of the discounts
		// and linked items.
		vector = getTaxes();
		if (null != vector) {
			Enumeration enumeration = vector.elements();
			while (enumeration.hasMoreElements()) {
				ITransLine t = (ITransLine) enumeration.nextElement();
				if (t.getPostBeforeHeader() == debugLevel) {
					t.flatten(roots, header, guard);
				}
			}
		}
	}

	public int getBarcodeUsage() {
		return barcodeUsage;
	}

	/* BarcodeUsage */
	public void setBarcodeUsage(int value) {
		// The old value is kept so listeners receive both values. The event fires only when the
		// value actually changes and a listener is registered; setting 2 over 2 sends nothing.
		int _oldValue = barcodeUsage;
		barcodeUsage = value;
		if (_oldValue != value && hasListeners()) {
			// Both values are boxed because the property-change call takes objects.
			firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
		}
	}

	public boolean getLotteryItem() {
		return lotteryItem;
	}

	/* LotteryItem */
	public void setLotteryItem(boolean value) {
		// Same change-then-notify rule as barcodeUsage: going from false to true fires once, and
		// setting true again does not.
		boolean _oldValue = lotteryItem;
		lotteryItem = value;
		if (_oldValue != value && hasListeners()) {
			firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
		}
	}

	public boolean getLotteryPayoutItem() {
		return lotteryPayoutItem;
	}

	/* LotteryPayoutItem */
	public void setLotteryPayoutItem(boolean value) {
		// Same rule again: an event fires only on a real change while listeners are registered.
		boolean _oldValue = lotteryPayoutItem;
		lotteryPayoutItem = value;
		if (_oldValue != value && hasListeners()) {
			firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
		}
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	/* SerialNumber */
	public void setSerialNumber(String value) {
		String _oldValue = serialNumber;
		serialNumber = value;
		// Unlike the other setters, this one does not compare the old and new values itself. It
		// calls firePropertyChange whenever listeners exist and leaves any equality filtering to
		// that method.
		if (hasListeners()) {
			firePropertyChange("serialNumber", _oldValue, value);
		}
	}

	public String toString() {
		// Builds the class name followed by name=value pairs joined with colons, in alphabetical
		// order. The child vectors, the refund line and the parent links are left out, so printing
		// a line never prints its related lines. Null values appear as the text null through
		// string concatenation.
		return "TransLineTxnService" + ":adjustStock=" + getAdjustStock() + ":applyToTotal=" + getApplyToTotal()
				+ ":applyToTransactionTotal=" + getApplyToTransactionTotal() + ":barcodeUsage=" + getBarcodeUsage()
				+ ":bonusPoints=" + getBonusPoints() + ":creationTimestamp=" + getCreationTimestamp() + ":description="
				+ getDescription() + ":discountable=" + getDiscountable() + ":earnPoints=" + getEarnPoints()
				+ ":endData=" + getEndData() + ":eodMarkdownDiscount=" + getEodMarkdownDiscount()
				+ ":excludedFromPromotions=" + getExcludedFromPromotions() + ":fractionalQuantity="
				+ getFractionalQuantity() + ":giftReceipt=" + getGiftReceipt() + ":giftReceiptBarcode="
				+ getGiftReceiptBarcode() + ":giftReceiptPrinted=" + getGiftReceiptPrinted() + ":hasRefundedTaxes="
				+ getHasRefundedTaxes() + ":level5=" + getLevel5() + ":lineIndicators=" + getLineIndicators()
				+ ":lineRefund=" + getLineRefund() + ":localNcuMedia=" + getLocalNcuMedia() + ":lotteryItem="
				+ getLotteryItem() + ":lotteryPayoutItem=" + getLotteryPayoutItem() + ":measure=" + getMeasure()
				+ ":merchandisingFormat=" + getMerchandisingFormat() + ":mobileTelephone=" + getMobileTelephone()
				+ ":ncuOrEuroValueDue=" + getNcuOrEuroValueDue() + ":nonContributableValue="
				+ getNonContributableValue() + ":origTxnDetail=" + getOrigTxnDetail() + ":originalCompanyCode="
				+ getOriginalCompanyCode() + ":originalDetailNumber=" + getOriginalDetailNumber()
				+ ":originalQuantity=" + getOriginalQuantity() + ":originalStoreCode=" + getOriginalStoreCode()
				+ ":originalTillID=" + getOriginalTillID() + ":originalTransactionNumber="
				+ getOriginalTransactionNumber() + ":overrideOperator=" + getOverrideOperator() + ":posEngine="
				+ getPosEngine() + ":preSaving=" + getPreSaving() + ":priceDiscountable=" + getPriceDiscountable()
				+ ":priceOverridden=" + getPriceOverridden() + ":priceOverriddenDown=" + getPriceOverriddenDown()
				+ ":priceSold=" + getPriceSold() + ":promotionPoints=" + getPromotionPoints() + ":quantity="
				+ getQuantity() + ":quantityRefunded=" + getQuantityRefunded() + ":reason=" + getReason()
				+ ":resellable=" + getResellable() + ":saleLineIndex=" + getSaleLineIndex() + ":saving=" + getSaving()
				+ ":selfScanPrice=" + getSelfScanPrice() + ":selfScanType=" + getSelfScanType() + ":sellPrice="
				+ getSellPrice() + ":sellingCompany=" + getSellingCompany() + ":sellingDepartmentCode="
				+ getSellingDepartmentCode() + ":sellingStore=" + getSellingStore() + ":sellingSubDepartmentCode="
				+ getSellingSubDepartmentCode() + ":serialNumber=" + getSerialNumber() + ":sizeCode=" + getSizeCode()
				+ ":sku=" + getSku() + ":skuCode=" + getSkuCode() + ":stockQuantity=" + getStockQuantity()
				+ ":systemPrice=" + getSystemPrice() + ":taxMethod=" + getTaxMethod() + ":taxable=" + getTaxable()
				+ ":tenderRestrictions=" + getTenderRestrictions() + ":totalDiscountableValue="
				+ getTotalDiscountableValue() + ":useDiscount=" + getUseDiscount() + ":valcIDReason="
				+ getValcIDReason() + ":value=" + getValue() + ":valueDiscountable=" + getValueDiscountable()
				+ ":valueDiscountableForTax=" + getValueDiscountableForTax() + ":valueDiscounts=" + getValueDiscounts()
				+ ":valueDiscountsApportioned=" + getValueDiscountsApportioned() + ":valueExtendedAmountAllDiscounts="
				+ getValueExtendedAmountAllDiscounts() + ":valueFromScale=" + getValueFromScale() + ":valueGross="
				+ getValueGross() + ":valueLoyaltyDiscounts=" + getValueLoyaltyDiscounts() + ":valueNett="
				+ getValueNett() + ":valueNoDiscounts=" + getValueNoDiscounts() + ":valuePromotionalDiscounts="
				+ getValuePromotionalDiscounts() + ":valueSavings=" + getValueSavings() + ":valueStaffDisc="
				+ getValueStaffDisc() + ":valueStaffDiscountable=" + getValueStaffDiscountable() + ":valueTaxable="
				+ getValueTaxable() + ":valueTaxes=" + getValueTaxes() + ":voided=" + getVoided();
	}
}
