/*
 * Represents a gift voucher sale line that can turn itself into transaction detail records for
 * posting, and compares, hashes, prints and exposes its properties field by field. flatten makes
 * three passes over the line's discount, linked-item and tax children: first the children whose
 * getPostBeforeHeader() is true, then this line's own TxnDetailData record, then the children
 * whose flag is false. flattenImpl reads the store, till, transaction and operator keys from the
 * header by dotted path, and copies the remaining columns from this line's getters. getValue
 * resolves dotted names by walking through nested IData values, and it hands names it does not
 * know to the superclass. equals keeps a recursion marker on the instance so that references
 * looping back between lines end the comparison instead of recursing without end. Three extra bean
 * properties fire change events to any registered listeners.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.giftVoucher.IGiftVoucher;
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
 * Gift voucher sale line that can be flattened into transaction detail posts.
 */
public class ItemGiftVoucher extends uk.co.calvanex.beanstore.giftVoucher.ItemGiftVoucher implements ITransLine, ICloneable {

	/**
	 * Fixed serialisation version: a stream written with a different value is rejected when read
	 * back, so change it only when the serialised form should stop being compatible.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Default constructor
	 */
	public ItemGiftVoucher()
		throws PosException {
		// The superclass constructor may throw PosException, which is passed on unchanged. The
		// field initialisers of this class (barcodeUsage, lotteryItem, lotteryPayoutItem, sku,
		// recursive) run only after this call returns.
		super();
	}
	
	/**
	 * Constructor with gift voucher sale data
	 * 
	 * @param index index of line
	 * @param giftVoucher gift voucher sold
	 * @param description description of item
	 * 
	 * @throws PosException exception creating ItemGiftVoucher
	 */
	public ItemGiftVoucher(
		final int index,
		final IGiftVoucher giftVoucher,
		final String description)
		throws PosException {
		
		// Delegates all setup to the superclass. The properties declared in this class start from
		// their field initialisers once the superclass constructor has finished.
		super(
			index,
			giftVoucher,
			description);
	}

	/**
	 * Gift Voucher item constructor
	 * 
	 * @param index index of line
	 * @param giftVoucher item giftVoucher
	 * @param currency currency of item
	 * @param description description of item
	 * @param isSold whether item is sold or refunded
	 * 
	 * @throws PosException creating ItemGiftVoucher
	 */
	public ItemGiftVoucher(
		final int index,
		final IGiftVoucher giftVoucher,
		final ICurrency currency,
		final String description,
		final boolean isSold)
		throws PosException {
		
		// Passes the currency and the sold-or-refunded flag to the superclass along with the
		// index, voucher and description. Nothing is stored here directly.
		super(
			index,
			giftVoucher,
			currency,
			description,
			isSold);
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		// Relies entirely on the superclass clone; this class adds no deep copying of its own
		// fields.
		return super.clone();
	}
	
	/**
	 * Recursion flag
	 */
	private Object recursive = null;
	
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object object) {

		// Identity short-cut: a line is equal to itself without walking any fields. This also
		// covers a self-reference reached through a nested field.
		if (object == this)
			return true;

		// The instanceof test also rejects null, because null is never an instance. A plain
		// superclass ItemGiftVoucher that is not this subclass compares unequal here.
		if (!(object instanceof ItemGiftVoucher))
			return false;

		// Re-entrant guard. While this instance is comparing itself with peer, a nested equals
		// call back into this instance with the same peer (for example through parent or
		// parentTransaction) returns true, so a cycle ends instead of recursing until the stack
		// overflows.
		if (object == recursive) {
			return true;
		}
		else {
			// The peer is recorded before any field comparison starts, because the nested getter
			// comparisons below are what can re-enter this method.
			recursive = object;
		}

		// The finally block clears the marker on every exit from the try, including each early
		// false and any runtime exception, so the next comparison starts without a stale peer.
		try {
			
			ItemGiftVoucher peer = (ItemGiftVoucher) object;
			
			// Primitive properties are compared with != and object properties with a null-safe
			// equals. One difference is enough to return false at once, and the remaining fields
			// are not examined.
			if (this.getAdjustStock() != peer.getAdjustStock()) {
				return false;
			}
			if (this.getApplyToTotal() != peer.getApplyToTotal()) {
				return false;
			}
			if (this.getApplyToTransactionTotal() != peer.getApplyToTransactionTotal()) {
				return false;
			}
			if (this.getBarcodeUsage() != peer.getBarcodeUsage()) {
				return false;
			}
			if (this.getBonusPoints() != peer.getBonusPoints()) {
				return false;
			}
			// Null-safe pattern used for every object property below: two nulls match, null
			// against non-null fails, and otherwise the value's own equals decides.
			if (this.getCreationTimestamp() == null) {
				if (peer.getCreationTimestamp() != null) {
					return false;
				}
			} else if (!this.getCreationTimestamp().equals(peer.getCreationTimestamp())) {
				return false;
			}
			if (this.getDiscountable() != peer.getDiscountable()) {
				return false;
			}
			if (this.getDiscounts() == null) {
				if (peer.getDiscounts() != null) {
					return false;
				}
			} else if (!this.getDiscounts().equals(peer.getDiscounts())) {
				return false;
			}
			if (this.getEarnPoints() != peer.getEarnPoints()) {
				return false;
			}
			if (this.getEndData() == null) {
				if (peer.getEndData() != null) {
					return false;
				}
			} else if (!this.getEndData().equals(peer.getEndData())) {
				return false;
			}
			if (this.getEodMarkdownDiscount() == null) {
				if (peer.getEodMarkdownDiscount() != null)
					return false;
			} else if (!this.getEodMarkdownDiscount().equals(peer.getEodMarkdownDiscount())) {
				return false;
			}
			if (this.getExcludedFromPromotions() != peer.getExcludedFromPromotions()) {
				return false;
			}
			// Double properties such as fractionalQuantity, measure and stockQuantity are compared
			// with primitive !=, so 1.0 and 1.00 match but any difference in the last bit fails.
			if (this.getFractionalQuantity() != peer.getFractionalQuantity()) {
				return false;
			}
			if (this.getGiftReceipt() != peer.getGiftReceipt()) {
				return false;
			}
			if (this.getGiftReceiptBarcode() == null) {
				if (peer.getGiftReceiptBarcode() != null) {
					return false;
				}
			} else if (!this.getGiftReceiptBarcode().equals(peer.getGiftReceiptBarcode())) {
				return false;
			}
			if (this.getGiftReceiptPrinted() != peer.getGiftReceiptPrinted()) {
				return false;
			}
			// The voucher itself takes part in equality, so two lines selling different vouchers
			// are never equal even if every amount matches.
			if (this.getGiftVoucher() == null) {
				if (peer.getGiftVoucher() != null) {
					return false;
				}
			} else if (!this.getGiftVoucher().equals(peer.getGiftVoucher())) {
				return false;
			}
			if (this.getHasRefundedTaxes() != peer.getHasRefundedTaxes()) {
				return false;
			}
			if (this.getLevel5() == null) {
				if (peer.getLevel5() != null)
					return false;
			} else if (!this.getLevel5().equals(peer.getLevel5())) {
				return false;
			}
			if (this.getLineIndicators() == null) {
				if (peer.getLineIndicators() != null) {
					return false;
				}
			} else if (!this.getLineIndicators().equals(peer.getLineIndicators())) {
				return false;
			}
			if (this.getLineRefund() != peer.getLineRefund()) {
				return false;
			}
			if (this.getLinkedItems() == null) {
				if (peer.getLinkedItems() != null)
					return false;
			} else if (!this.getLinkedItems().equals(peer.getLinkedItems())) {
				return false;
			}
			if (this.getLocalNcuMedia() == null) {
				if (peer.getLocalNcuMedia() != null)
					return false;
			} else if (!this.getLocalNcuMedia().equals(peer.getLocalNcuMedia())) {
				return false;
			}
			if (this.getLotteryItem() != peer.getLotteryItem()) {
				return false;
			}
			if (this.getLotteryPayoutItem() != peer.getLotteryPayoutItem()) {
				return false;
			}
			if (this.getMeasure() != peer.getMeasure()) {
				return false;
			}
			if (this.getMerchandisingFormat() != peer.getMerchandisingFormat()) {
				return false;
			}
			if (this.getMobileTelephone() == null) {
				if (peer.getMobileTelephone() != null)
					return false;
			} 
			else if (!this.getMobileTelephone().equals(peer.getMobileTelephone())) {
				return false;
			}
			if (this.getNcuOrEuroValueDue() == null) {
				if (peer.getNcuOrEuroValueDue() != null) {
					return false;
				}
			} else if (!this.getNcuOrEuroValueDue().equals(peer.getNcuOrEuroValueDue())) {
				return false;
			}
			if (this.getNonContributableValue() == null) {
				if (peer.getNonContributableValue() != null) {
					return false;
				}
			} else if (!this.getNonContributableValue().equals(peer.getNonContributableValue())) {
				return false;
			}
			if (this.getOrigTxnDetail() == null) {
				if (peer.getOrigTxnDetail() != null) {
					return false;
				}
			} else if (!this.getOrigTxnDetail().equals(peer.getOrigTxnDetail())) {
				return false;
			}
			if (this.getOriginalCompanyCode() == null) {
				if (peer.getOriginalCompanyCode() != null) {
					return false;
				}
			} else if (!this.getOriginalCompanyCode().equals(peer.getOriginalCompanyCode())) {
				return false;
			}
			if (this.getOriginalDetailNumber() != peer.getOriginalDetailNumber()) {
				return false;
			}
			if (this.getOriginalQuantity() != peer.getOriginalQuantity()) {
				return false;
			}
			if (this.getOriginalStoreCode() == null) {
				if (peer.getOriginalStoreCode() != null)
					return false;
			} else if (!this.getOriginalStoreCode().equals(peer.getOriginalStoreCode())) {
				return false;
			}
			if (this.getOriginalTillID() == null) {
				if (peer.getOriginalTillID() != null) {
					return false;
				}
			} else if (!this.getOriginalTillID().equals(peer.getOriginalTillID())) {
				return false;
			}
			if (this.getOriginalTransactionNumber() != peer.getOriginalTransactionNumber()) {
				return false;
			}
			if (this.getOverrideOperator() == null) {
				if (peer.getOverrideOperator() != null) {
					return false;
				}
			} else if (!this.getOverrideOperator().equals(peer.getOverrideOperator())) {
				return false;
			}
			// Comparing parent, parentSale and parentTransaction can lead back into the lines
			// being compared; the recursion marker set above is what stops that loop.
			if (this.getParent() == null) {
				if (peer.getParent() != null) {
					return false;
				}
			} else if (!this.getParent().equals(peer.getParent())) {
				return false;
			}
			if (this.getParentSale() == null) {
				if (peer.getParentSale() != null) {
					return false;
				}
			} else if (!this.getParentSale().equals(peer.getParentSale())) {
				return false;
			}
			if (this.getParentTransaction() == null) {
				if (peer.getParentTransaction() != null) {
					return false;
				}
			} else if (!this.getParentTransaction().equals(peer.getParentTransaction())) {
				return false;
			}
			if (this.getPosEngine() == null) {
				if (peer.getPosEngine() != null) {
					return false;
				}
			} else if (!this.getPosEngine().equals(peer.getPosEngine())) {
				return false;
			}
			if (this.getPriceDiscountable() == null) {
				if (peer.getPriceDiscountable() != null) {
					return false;
				}
			} else if (!this.getPriceDiscountable().equals(peer.getPriceDiscountable())) {
				return false;
			}
			if (this.getPriceOverridden() != peer.getPriceOverridden()) {
				return false;
			}
			if (this.getPriceSold() == null) {
				if (peer.getPriceSold() != null) {
					return false;
				}
			} else if (!this.getPriceSold().equals(peer.getPriceSold())) {
				return false;
			}
			if (this.getPromotionPoints() != peer.getPromotionPoints()) {
				return false;
			}
			// Quantity, quantityRefunded and saleLineIndex all have to match, so the same voucher
			// on two positions in a sale gives two unequal lines.
			if (this.getQuantity() != peer.getQuantity()) {
				return false;
			}
			if (this.getQuantityRefunded() != peer.getQuantityRefunded()) {
				return false;
			}
			if (this.getReason() == null) {
				if (peer.getReason() != null) {
					return false;
				}
			} else if (!this.getReason().equals(peer.getReason())) {
				return false;
			}
			if (this.getRefundLine() == null) {
				if (peer.getRefundLine() != null) {
					return false;
				}
			} else if (!this.getRefundLine().equals(peer.getRefundLine())) {
				return false;
			}
			if (this.getResellable() != peer.getResellable()) {
				return false;
			}
			if (this.getSaleLineIndex() != peer.getSaleLineIndex()) {
				return false;
			}
			if (this.getScanned() != peer.getScanned()) {
				return false;
			}
			if (this.getSelfScanPrice() == null) {
				if (peer.getSelfScanPrice() != null) {
					return false;
				}
			} else if (!this.getSelfScanPrice().equals(peer.getSelfScanPrice())) {
				return false;
			}
			if (this.getSelfScanType() != peer.getSelfScanType()) {
				return false;
			}
			if (this.getSellingCompany() == null) {
				if (peer.getSellingCompany() != null) {
					return false;
				}
			} else if (!this.getSellingCompany().equals(peer.getSellingCompany())) {
				return false;
			}
			if (this.getSellingDepartmentCode() == null) {
				if (peer.getSellingDepartmentCode() != null) {
					return false;
				}
			} else if (!this.getSellingDepartmentCode().equals(peer.getSellingDepartmentCode())) {
				return false;
			}
			if (this.getSellingStore() == null) {
				if (peer.getSellingStore() != null) {
					return false;
				}
			} else if (!this.getSellingStore().equals(peer.getSellingStore())) {
				return false;
			}
			if (this.getSellingSubDepartmentCode() == null) {
				if (peer.getSellingSubDepartmentCode() != null) {
					return false;
				}
			} else if (!this.getSellingSubDepartmentCode().equals(peer.getSellingSubDepartmentCode())) {
				return false;
			}
			if (this.getSerialNumber() == null) {
				if (peer.getSerialNumber() != null) {
					return false;
				}
			} else if (!this.getSerialNumber().equals(peer.getSerialNumber())) {
				return false;
			}
			if (this.getSizeCode() == null) {
				if (peer.getSizeCode() != null) {
					return false;
				}
			} else if (!this.getSizeCode().equals(peer.getSizeCode())) {
				return false;
			}
			if (this.getSku() == null) {
				if (peer.getSku() != null) {
					return false;
				}
			} else if (!this.getSku().equals(peer.getSku())) {
				return false;
			}
			if (this.getStockQuantity() != peer.getStockQuantity()) {
				return false;
			}
			if (this.getTaxMethod() != peer.getTaxMethod()) {
				return false;
			}
			if (this.getTaxable() != peer.getTaxable()) {
				return false;
			}
			if (this.getTaxes() == null) {
				if (peer.getTaxes() != null) {
					return false;
				}
			} else if (!this.getTaxes().equals(peer.getTaxes())) {
				return false;
			}
			if (this.getTenderRestrictions() == null) {
				if (peer.getTenderRestrictions() != null) {
					return false;
				}
			} else if (!this.getTenderRestrictions().equals(peer.getTenderRestrictions())) {
				return false;
			}
			if (this.getTotalDiscountableValue() == null) {
				if (peer.getTotalDiscountableValue() != null) {
					return false;
				}
			} else if (!this.getTotalDiscountableValue().equals(peer.getTotalDiscountableValue())) {
				return false;
			}
			if (this.getUseDiscount() != peer.getUseDiscount()) {
				return false;
			}
			if (this.getValcIDReason() == null) {
				if (peer.getValcIDReason() != null) {
					return false;
				}
			} else if (!this.getValcIDReason().equals(peer.getValcIDReason())) {
				return false;
			}
			if (this.getValue() == null) {
				if (peer.getValue() != null) {
					return false;
				}
			} else if (!this.getValue().equals(peer.getValue())) {
				return false;
			}
			if (this.getValueDiscountable() == null) {
				if (peer.getValueDiscountable() != null) {
					return false;
				}
			} else if (!this.getValueDiscountable().equals(peer.getValueDiscountable())) {
				return false;
			}
			if (this.getValueDiscountableForTax() == null) {
				if (peer.getValueDiscountableForTax() != null) {
					return false;
				}
			} else if (!this.getValueDiscountableForTax().equals(peer.getValueDiscountableForTax())) {
				return false;
			}
			if (this.getValueDiscounts() == null) {
				if (peer.getValueDiscounts() != null) {
					return false;
				}
			} else if (!this.getValueDiscounts().equals(peer.getValueDiscounts())) {
				return false;
			}
			if (this.getValueDiscountsApportioned() == null) {
				if (peer.getValueDiscountsApportioned() != null) {
					return false;
				}
			} else if (!this.getValueDiscountsApportioned().equals(peer.getValueDiscountsApportioned())) {
				return false;
			}
			if (this.getValueExtendedAmountAllDiscounts() == null) {
				if (peer.getValueExtendedAmountAllDiscounts() != null) {
					return false;
				}
			} else if (!this.getValueExtendedAmountAllDiscounts().equals(peer.getValueExtendedAmountAllDiscounts())) {
				return false;
			}
			if (this.getValueFromScale() == null) {
				if (peer.getValueFromScale() != null) {
					return false;
				}
			} else if (!this.getValueFromScale().equals(peer.getValueFromScale())) {
				return false;
			}
			if (this.getValueGross() == null) {
				if (peer.getValueGross() != null) {
					return false;
				}
			} else if (!this.getValueGross().equals(peer.getValueGross())) {
				return false;
			}
			if (this.getValueLoyaltyDiscounts() == null) {
				if (peer.getValueLoyaltyDiscounts() != null) {
					return false;
				}
			} else if (!this.getValueLoyaltyDiscounts().equals(peer.getValueLoyaltyDiscounts())) {
				return false;
			}
			if (this.getValueNett() == null) {
				if (peer.getValueNett() != null) {
					return false;
				}
			} else if (!this.getValueNett().equals(peer.getValueNett())) {
				return false;
			}
			if (this.getValueNoDiscounts() == null) {
				if (peer.getValueNoDiscounts() != null) {
					return false;
				}
			} else if (!this.getValueNoDiscounts().equals(peer.getValueNoDiscounts())) {
				return false;
			}
			if (this.getValuePromotionalDiscounts() == null) {
				if (peer.getValuePromotionalDiscounts() != null) {
					return false;
				}
			} else if (!this.getValuePromotionalDiscounts().equals(peer.getValuePromotionalDiscounts())) {
				return false;
			}
			if (this.getValueSavings() == null) {
				if (peer.getValueSavings() != null) {
					return false;
				}
			} else if (!this.getValueSavings().equals(peer.getValueSavings())) {
				return false;
			}
			if (this.getValueStaffDisc() == null) {
				if (peer.getValueStaffDisc() != null) {
					return false;
				}
			} else if (!this.getValueStaffDisc().equals(peer.getValueStaffDisc())) {
				return false;
			}
			if (this.getValueStaffDiscountable() == null) {
				if (peer.getValueStaffDiscountable() != null) {
					return false;
				}
			} else if (!this.getValueStaffDiscountable().equals(peer.getValueStaffDiscountable())) {
				return false;
			}
			if (this.getValueTaxable() == null) {
				if (peer.getValueTaxable() != null) {
					return false;
				}
			} else if (!this.getValueTaxable().equals(peer.getValueTaxable())) {
				return false;
			}
			if (this.getValueTaxes() == null) {
				if (peer.getValueTaxes() != null) {
					return false;
				}
			} else if (!this.getValueTaxes().equals(peer.getValueTaxes())) {
				return false;
			}
			// Voided is the last field checked. Reaching the return below means every compared
			// property matched.
			if (this.getVoided() != peer.getVoided()) { return false; }

			// all tests passed, objects are equal
			return true;
		}
		finally {
			// Resets the marker so this instance can be compared again, including against the same
			// peer, without the guard returning true straight away.
			recursive = null;
		}
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Starts from 0 and XORs in the hash of each property. Discounts, linkedItems, parent,
		// parentSale, parentTransaction, refundLine and taxes are compared in equals but left out
		// here; because this is only a subset, equal lines still produce equal hashes.
		int hash = 0;

		// Boolean.hashCode gives 1231 for true and 1237 for false. Under XOR two flags with the
		// same value cancel: adjustStock and applyToTotal both true give 1231 ^ 1231 = 0.
		hash ^= new Boolean(getAdjustStock()).hashCode();
		hash ^= new Boolean(getApplyToTotal()).hashCode();
		hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
		// Integer.hashCode is the int value itself, so barcodeUsage 3 contributes exactly 3 to the
		// XOR.
		hash ^= new Integer(getBarcodeUsage()).hashCode();
		hash ^= new Integer(getBonusPoints()).hashCode();
		// A null object property contributes 0, which leaves the running hash unchanged, matching
		// equals, where two nulls compare equal.
		hash ^= (getCreationTimestamp() == null ? 0 : getCreationTimestamp().hashCode());
		hash ^= new Boolean(getDiscountable()).hashCode();
		hash ^= new Integer(getEarnPoints()).hashCode();
		hash ^= (getEndData() == null ? 0 : getEndData().hashCode());
		hash ^= (getEodMarkdownDiscount() == null ? 0 : getEodMarkdownDiscount().hashCode());
		hash ^= new Boolean(getExcludedFromPromotions()).hashCode();
		// Double.hashCode folds the 64-bit pattern of the value into 32 bits, so 0.0 and -0.0 give
		// different contributions even though they compare equal with !=.
		hash ^= new Double(getFractionalQuantity()).hashCode();
		hash ^= new Boolean(getGiftReceipt()).hashCode();
		hash ^= (getGiftReceiptBarcode() == null ? 0 : getGiftReceiptBarcode().hashCode());
		hash ^= new Boolean(getGiftReceiptPrinted()).hashCode();
		hash ^= (getGiftVoucher() == null ? 0 : getGiftVoucher().hashCode());
		hash ^= new Boolean(getHasRefundedTaxes()).hashCode();
		hash ^= (getLevel5() == null ? 0 : getLevel5().hashCode());
		hash ^= (getLineIndicators() == null ? 0 : getLineIndicators().hashCode());
		hash ^= new Boolean(getLineRefund()).hashCode();
		hash ^= (getLocalNcuMedia() == null ? 0 : getLocalNcuMedia().hashCode());
		hash ^= new Boolean(getLotteryItem()).hashCode();
		hash ^= new Boolean(getLotteryPayoutItem()).hashCode();
		hash ^= new Double(getMeasure()).hashCode();
		hash ^= new Integer(getMerchandisingFormat()).hashCode();
		hash ^= (getMobileTelephone() == null ? 0 : getMobileTelephone().hashCode());
		hash ^= (getNcuOrEuroValueDue() == null ? 0 : getNcuOrEuroValueDue().hashCode());
		hash ^= (getNonContributableValue() == null ? 0 : getNonContributableValue().hashCode());
		hash ^= (getOrigTxnDetail() == null ? 0 : getOrigTxnDetail().hashCode());
		hash ^= (getOriginalCompanyCode() == null ? 0 : getOriginalCompanyCode().hashCode());
		// Boxes the short originalDetailNumber so that its hash is the short value widened to int.
		hash ^= new Short(getOriginalDetailNumber()).hashCode();
		hash ^= new Integer(getOriginalQuantity()).hashCode();
		hash ^= (getOriginalStoreCode() == null ? 0 : getOriginalStoreCode().hashCode());
		hash ^= (getOriginalTillID() == null ? 0 : getOriginalTillID().hashCode());
		hash ^= new Integer(getOriginalTransactionNumber()).hashCode();
		hash ^= (getOverrideOperator() == null ? 0 : getOverrideOperator().hashCode());
		hash ^= (getPosEngine() == null ? 0 : getPosEngine().hashCode());
		hash ^= (getPriceDiscountable() == null ? 0 : getPriceDiscountable().hashCode());
		hash ^= new Boolean(getPriceOverridden()).hashCode();
		hash ^= (getPriceSold() == null ? 0 : getPriceSold().hashCode());
		hash ^= new Integer(getPromotionPoints()).hashCode();
		hash ^= new Integer(getQuantity()).hashCode();
		hash ^= new Integer(getQuantityRefunded()).hashCode();
		hash ^= (getReason() == null ? 0 : getReason().hashCode());
		hash ^= new Boolean(getResellable()).hashCode();
		hash ^= new Integer(getSaleLineIndex()).hashCode();
		hash ^= new Boolean(getScanned()).hashCode();
		hash ^= (getSelfScanPrice() == null ? 0 : getSelfScanPrice().hashCode());
		hash ^= new Integer(getSelfScanType()).hashCode();
		hash ^= (getSellingCompany() == null ? 0 : getSellingCompany().hashCode());
		hash ^= (getSellingDepartmentCode() == null ? 0 : getSellingDepartmentCode().hashCode());
		hash ^= (getSellingStore() == null ? 0 : getSellingStore().hashCode());
		hash ^= (getSellingSubDepartmentCode() == null ? 0 : getSellingSubDepartmentCode().hashCode());
		hash ^= (getSerialNumber() == null ? 0 : getSerialNumber().hashCode());
		hash ^= (getSizeCode() == null ? 0 : getSizeCode().hashCode());
		hash ^= (getSku() == null ? 0 : getSku().hashCode());
		hash ^= new Double(getStockQuantity()).hashCode();
		hash ^= new Integer(getTaxMethod()).hashCode();
		hash ^= new Boolean(getTaxable()).hashCode();
		hash ^= (getTenderRestrictions() == null ? 0 : getTenderRestrictions().hashCode());
		hash ^= (getTotalDiscountableValue() == null ? 0 : getTotalDiscountableValue().hashCode());
		hash ^= new Boolean(getUseDiscount()).hashCode();
		hash ^= (getValcIDReason() == null ? 0 : getValcIDReason().hashCode());
		hash ^= (getValue() == null ? 0 : getValue().hashCode());
		hash ^= (getValueDiscountable() == null ? 0 : getValueDiscountable().hashCode());
		hash ^= (getValueDiscountableForTax() == null ? 0 : getValueDiscountableForTax().hashCode());
		hash ^= (getValueDiscounts() == null ? 0 : getValueDiscounts().hashCode());
		hash ^= (getValueDiscountsApportioned() == null ? 0 : getValueDiscountsApportioned().hashCode());
		hash ^= (getValueExtendedAmountAllDiscounts() == null ? 0 : getValueExtendedAmountAllDiscounts().hashCode());
		hash ^= (getValueFromScale() == null ? 0 : getValueFromScale().hashCode());
		hash ^= (getValueGross() == null ? 0 : getValueGross().hashCode());
		hash ^= (getValueLoyaltyDiscounts() == null ? 0 : getValueLoyaltyDiscounts().hashCode());
		hash ^= (getValueNett() == null ? 0 : getValueNett().hashCode());
		hash ^= (getValueNoDiscounts() == null ? 0 : getValueNoDiscounts().hashCode());
		hash ^= (getValuePromotionalDiscounts() == null ? 0 : getValuePromotionalDiscounts().hashCode());
		hash ^= (getValueSavings() == null ? 0 : getValueSavings().hashCode());
		hash ^= (getValueStaffDisc() == null ? 0 : getValueStaffDisc().hashCode());
		hash ^= (getValueStaffDiscountable() == null ? 0 : getValueStaffDiscountable().hashCode());
		hash ^= (getValueTaxable() == null ? 0 : getValueTaxable().hashCode());
		hash ^= (getValueTaxes() == null ? 0 : getValueTaxes().hashCode());
		hash ^= new Boolean(getVoided()).hashCode();
		
		// XOR is order-independent, so reordering the lines above does not change the result;
		// adding or removing a field does.
		return hash;
	}
	
	/**
	 * @see uk.co.calvanex.system.iface.IData#getValue(java.lang.String)
	 */
	public Object getValue(
		final String fieldName)
		{
		
		// test for embedded reference

		int dot = fieldName.indexOf('.');

		// A dot in the name marks a path. The part before the first dot is resolved on this line,
		// and the rest is passed to the resulting object. fieldName must not be null, because
		// indexOf is called on it first.
		if (dot >= 0) {

			// Recursive lookup of the first segment. For "endData.store.companyCode" this resolves
			// "endData" here, and that object is then asked for "store.companyCode".
			Object result = getValue(fieldName.substring(0, dot));

			// Only an IData result can resolve the rest of the path. If the first segment gives
			// null or a non-IData value, control falls through to super.getValue with the full
			// dotted name.
			if (result instanceof IData) {
				return ((IData) result).getValue(fieldName.substring(dot + 1));
			}
		}
	
		else {
			// Single names are matched exactly and case-sensitively, one at a time. A name matched
			// by none of these tests goes to the superclass below.
			if (fieldName.equals("adjustStock")) {
				// Primitive getters are boxed into new wrapper objects, so callers receive
				// Boolean, Integer, Short or Double values and must cast them accordingly.
				return new Boolean(getAdjustStock());
			}
			if (fieldName.equals("applyToTotal")) {
				return new Boolean(getApplyToTotal());
			}
			if (fieldName.equals("applyToTransactionTotal")) {
				return new Boolean(getApplyToTransactionTotal());
			}
			if (fieldName.equals("barcodeUsage")) {
				return new Integer(getBarcodeUsage());
			}
			if (fieldName.equals("bonusPoints")) {
				return new Integer(getBonusPoints());
			}
			if (fieldName.equals("creationTimestamp")) {
				// Object properties are returned as the getter gives them, null included; no copy
				// is made here.
				return getCreationTimestamp();
			}
			if (fieldName.equals("discountable")) {
				return new Boolean(getDiscountable());
			}
			if (fieldName.equals("discounts")) {
				return getDiscounts();
			}
			if (fieldName.equals("earnPoints")) {
				return new Integer(getEarnPoints());
			}
			if (fieldName.equals("endData")) {
				return getEndData();
			}
			if (fieldName.equals("eodMarkdownDiscount")) {
				return getEodMarkdownDiscount();
			}
			if (fieldName.equals("excludedFromPromotions")) {
				return new Boolean(getExcludedFromPromotions());
			}
			if (fieldName.equals("fractionalQuantity")) {
				return new Double(getFractionalQuantity());
			}
			if (fieldName.equals("giftReceipt")) {
				return new Boolean(getGiftReceipt());
			}
			if (fieldName.equals("giftReceiptBarcode")) {
				return getGiftReceiptBarcode();
			}
			if (fieldName.equals("giftReceiptPrinted")) {
				return new Boolean(getGiftReceiptPrinted());
			}
			if (fieldName.equals("giftVoucher")) {
				return getGiftVoucher();
			}
			if (fieldName.equals("hasRefundedTaxes")) {
				return new Boolean(getHasRefundedTaxes());
			}
			if (fieldName.equals("level5")) {
				return getLevel5();
			}
			if (fieldName.equals("lineIndicators")) {
				return getLineIndicators();
			}
			if (fieldName.equals("lineRefund")) {
				return new Boolean(getLineRefund());
			}
			if (fieldName.equals("linkedItems")) {
				return getLinkedItems();
			}
			if (fieldName.equals("localNcuMedia")) {
				return getLocalNcuMedia();
			}
			if (fieldName.equals("lotteryItem")) {
				return new Boolean(getLotteryItem());
			}
			if (fieldName.equals("lotteryPayoutItem")) {
				return new Boolean(getLotteryPayoutItem());
			}
			if (fieldName.equals("measure")) {
				return new Double(getMeasure());
			}
			if (fieldName.equals("merchandisingFormat")) {
				return new Integer(getMerchandisingFormat());
			}
			if (fieldName.equals("mobileTelephone")) {
				return getMobileTelephone();
			}
			if (fieldName.equals("ncuOrEuroValueDue")) {
				return getNcuOrEuroValueDue();
			}
			if (fieldName.equals("nonContributableValue")) {
				return getNonContributableValue();
			}
			if (fieldName.equals("origTxnDetail")) {
				return getOrigTxnDetail();
			}
			if (fieldName.equals("originalCompanyCode")) {
				return getOriginalCompanyCode();
			}
			if (fieldName.equals("originalDetailNumber")) {
				return new Short(getOriginalDetailNumber());
			}
			if (fieldName.equals("originalQuantity")) {
				return new Integer(getOriginalQuantity());
			}
			if (fieldName.equals("originalStoreCode")) {
				return getOriginalStoreCode();
			}
			if (fieldName.equals("originalTillID")) {
				return getOriginalTillID();
			}
			if (fieldName.equals("originalTransactionNumber")) {
				return new Integer(getOriginalTransactionNumber());
			}
			if (fieldName.equals("overrideOperator")) {
				return getOverrideOperator();
			}
			// Returns the parent line as held, which lets a dotted path such as "parent.quantity"
			// step into it when the parent is IData.
			if (fieldName.equals("parent")) {
				return getParent();
			}
			if (fieldName.equals("parentSale")) {
				return getParentSale();
			}
			if (fieldName.equals("parentTransaction")) {
				return getParentTransaction();
			}
			if (fieldName.equals("posEngine")) {
				return getPosEngine();
			}
			if (fieldName.equals("priceDiscountable")) {
				return getPriceDiscountable();
			}
			if (fieldName.equals("priceOverridden")) {
				return new Boolean(getPriceOverridden());
			}
			if (fieldName.equals("priceSold")) {
				return getPriceSold();
			}
			if (fieldName.equals("promotionPoints")) {
				return new Integer(getPromotionPoints());
			}
			if (fieldName.equals("quantity")) {
				return new Integer(getQuantity());
			}
			if (fieldName.equals("quantityRefunded")) {
				return new Integer(getQuantityRefunded());
			}
			if (fieldName.equals("reason")) {
				return getReason();
			}
			if (fieldName.equals("refundLine")) {
				return getRefundLine();
			}
			if (fieldName.equals("resellable")) {
				return new Boolean(getResellable());
			}
			if (fieldName.equals("saleLineIndex")) {
				return new Integer(getSaleLineIndex());
			}
			if (fieldName.equals("scanned")) {
				return new Boolean(getScanned());
			}
			if (fieldName.equals("selfScanPrice")) {
				return getSelfScanPrice();
			}
			if (fieldName.equals("selfScanType")) {
				return new Integer(getSelfScanType());
			}
			if (fieldName.equals("sellingCompany")) {
				return getSellingCompany();
			}
			if (fieldName.equals("sellingDepartmentCode")) {
				return getSellingDepartmentCode();
			}
			if (fieldName.equals("sellingStore")) {
				return getSellingStore();
			}
			if (fieldName.equals("sellingSubDepartmentCode")) {
				return getSellingSubDepartmentCode();
			}
			if (fieldName.equals("serialNumber")) {
				return getSerialNumber();
			}
			if (fieldName.equals("sizeCode")) {
				return getSizeCode();
			}
			if (fieldName.equals("sku")) {
				return getSku();
			}
			if (fieldName.equals("stockQuantity")) {
				return new Double(getStockQuantity());
			}
			if (fieldName.equals("taxMethod")) {
				return new Integer(getTaxMethod());
			}
			if (fieldName.equals("taxable")) {
				return new Boolean(getTaxable());
			}
			if (fieldName.equals("taxes")) {
				return getTaxes();
			}
			if (fieldName.equals("tenderRestrictions")) {
				return getTenderRestrictions();
			}
			if (fieldName.equals("totalDiscountableValue")) {
				return getTotalDiscountableValue();
			}
			if (fieldName.equals("useDiscount")) {
				return new Boolean(getUseDiscount());
			}
			if (fieldName.equals("valcIDReason")) {
				return getValcIDReason();
			}
			if (fieldName.equals("value")) {
				return getValue();
			}
			if (fieldName.equals("valueDiscountable")) {
				return getValueDiscountable();
			}
			if (fieldName.equals("valueDiscountableForTax")) {
				return getValueDiscountableForTax();
			}
			if (fieldName.equals("valueDiscounts")) {
				return getValueDiscounts();
			}
			if (fieldName.equals("valueDiscountsApportioned")) {
				return getValueDiscountsApportioned();
			}
			if (fieldName.equals("valueExtendedAmountAllDiscounts")) {
				return getValueExtendedAmountAllDiscounts();
			}
			if (fieldName.equals("valueFromScale")) {
				return getValueFromScale();
			}
			if (fieldName.equals("valueGross")) {
				return getValueGross();
			}
			if (fieldName.equals("valueLoyaltyDiscounts")) {
				return getValueLoyaltyDiscounts();
			}
			if (fieldName.equals("valueNett")) {
				return getValueNett();
			}
			if (fieldName.equals("valueNoDiscounts")) {
				return getValueNoDiscounts();
			}
			if (fieldName.equals("valuePromotionalDiscounts")) {
				return getValuePromotionalDiscounts();
			}
			if (fieldName.equals("valueSavings")) {
				return getValueSavings();
			}
			if (fieldName.equals("valueStaffDisc")) {
				return getValueStaffDisc();
			}
			if (fieldName.equals("valueStaffDiscountable")) {
				return getValueStaffDiscountable();
			}
			if (fieldName.equals("valueTaxable")) {
				return getValueTaxable();
			}
			if (fieldName.equals("valueTaxes")) {
				return getValueTaxes();
			}
			if (fieldName.equals("voided")) {
				return new Boolean(getVoided());
			}
		}
		
		// Reached for unknown plain names and for dotted paths whose first segment is not IData;
		// the superclass decides what those resolve to.
		return super.getValue(fieldName);
	}

	/**
	 * Flatten this ItemGiftVoucher and its child lines into posts
	 * 
	 * @param posts Vector of hibernate object instances
	 * @param header Transaction for instance of this class
	 * @param root IData root node for path suppression
	 */
	public void flatten(final Vector posts, final ITransaction header, final IData root) {
	
		// do child lines predicating this line 

		flattenLinesImpl(posts, header, root, true);
		
		// flatten ourselves after the child lines posted before this line

		flattenImpl(posts, header, root);
		
		// do child lines postdicated on this line 

		flattenLinesImpl(posts, header, root, false);		
	}
	
	/**
	 * Flatten this ItemGiftVoucher into a TxnDetail and add it to posts
	 * 
	 * @param posts Vector of hibernate object instances
	 * @param header Transaction for instance of this class
	 * @param root IData root node for path suppression
	 */
	private void flattenImpl(final Vector posts, final ITransaction header, final IData root) {

		// Builds this line's own detail record. flatten calls it between the two child passes, so
		// children flagged to post before the header go into posts ahead of this record and the
		// rest follow it.
		TxnDetailData _dTxnDetail = new TxnDetailData();
		// The key columns come from the header by dotted path through its getValue and are cast to
		// String; a non-String value at that path fails the cast.
		_dTxnDetail.companyCode = (String) header.getValue("endData.store.companyCode");
		// The detail number comes from endData and falls back to 0 when endData is null; level and
		// parentNumber below use the same fallback.
		_dTxnDetail.detailNumber = (getEndData() == null ? (short) 0 : getEndData().getDetail());
		_dTxnDetail.storeCode = (String) header.getValue("endData.store.storeCode");
		_dTxnDetail.tillNumber = (String) header.getValue("endData.till.tillNumber");
		// The transaction number is read as an object and unwrapped to a primitive by
		// FlattenHelper rather than cast directly.
		_dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber")); 
		// The header's action is copied onto the record, and the opaque data is cleared before the
		// record is handed to addToPosts.
		_dTxnDetail._action = header.action(); 
		_dTxnDetail._opaqueData = null; 
		
		// Key fields must be set before this call. Every column below is written to the object
		// addToPosts returns, which replaces the local reference.
		_dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);
		
		_dTxnDetail.bonusPoints = getBonusPoints();
		_dTxnDetail.earnPoints = getEarnPoints();
		_dTxnDetail.giftReceipt = getGiftReceipt();
		_dTxnDetail.itemScanned = getScanned();
		// A gift voucher line is never recorded as an unknown item, whatever its other state.
		_dTxnDetail.itemUnknown = false;
		_dTxnDetail.itemVoid = getVoided();
		_dTxnDetail.level = (getEndData() == null ? (short) 0 : getEndData().getLevel());
		_dTxnDetail.lineRefund = getLineRefund();
		// The manager code is the override operator's code when an override operator is present,
		// and null otherwise.
		_dTxnDetail.managerCode = (getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode());
		_dTxnDetail.merchandisingFormat = getMerchandisingFormat();
		_dTxnDetail.mobileTelephone = getMobileTelephone();
		_dTxnDetail.operatorOperatorCode = (String) header.getValue("endData.operator.operatorCode");
		_dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
		_dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
		_dTxnDetail.originalStoreCode = getOriginalStoreCode();
		_dTxnDetail.originalTillID = getOriginalTillID();
		_dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
		_dTxnDetail.parentNumber = (getEndData() == null ? (short) 0 : getEndData().getParent());
		// The PLU column carries the voucher number of the sold voucher, or null when no voucher
		// is attached.
		_dTxnDetail.pluNumber = (getGiftVoucher() == null ? null : getGiftVoucher().getVoucherNumber());
		// Money columns are converted with scaledNumberValue, and a null amount becomes
		// ScaledNumber.ZERO so that the column is never null.
		_dTxnDetail.priceDiscountable = (getPriceDiscountable() == null ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue());
		_dTxnDetail.priceOverridden = getPriceOverridden();
		_dTxnDetail.priceSold = (getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue());
		_dTxnDetail.promotionPoints = getPromotionPoints();
		_dTxnDetail.quantitySold = getQuantity();
		// The reason type column needs both a reason and its reason type; if either is null the
		// column is null, while the reason code below needs only the reason.
		_dTxnDetail.reasonReasonTypeReasonType = (getReason() == null || getReason().getReasonType() == null ? null :getReason().getReasonType().getReasonType());
		_dTxnDetail.reasonReasonCode = (getReason() == null ? null : getReason().getReasonCode());
		_dTxnDetail.resellable = getResellable();
		_dTxnDetail.saleDate = getCreationTimestamp();
		// The salesperson code is null when endData or its salesperson is missing, so a line
		// without endData still flattens.
		_dTxnDetail.salesPersonCode = (getEndData() == null || getEndData().getSalesPerson() == null ? null : getEndData().getSalesPerson().getCode());
		// Unlike the other money columns, a null self-scan price stays null here instead of
		// becoming zero.
		_dTxnDetail.selfScanPrice = (getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue());
		_dTxnDetail.selfScanType = getSelfScanType();
		_dTxnDetail.sellingCompany = getSellingCompany();
		_dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
		_dTxnDetail.sellingStore = getSellingStore();
		_dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
		_dTxnDetail.serialNumber = getSerialNumber();
		_dTxnDetail.sizeCode = getSizeCode();
		// The line type is set to the fixed code 10 for this class, independent of any property of
		// the line.
		_dTxnDetail.transLineTypeTransLineType = 10;
		_dTxnDetail.valcIDReason = getValcIDReason();
		// valueLine and valueLineAllDiscounts take the undiscounted value and the extended amount
		// after all discounts, each defaulting to zero when absent.
		_dTxnDetail.valueLine = (getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue());
		_dTxnDetail.valueLineAllDiscounts = (getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue());
	}
	
	/**
	 * Flatten the discount, linked item and tax lines of this ItemGiftVoucher into posts
	 * 
	 * @param posts Vector of hibernate object instances
	 * @param header Transaction for instance of this class
	 * @param root IData root node for path suppression
	 * @param before true for children predicating this line, false for children descending from this line
	 */
	private void flattenLinesImpl(final Vector posts, final ITransaction header, final IData root, final boolean before) {

		// flatten discounts into posts

		Vector _aValueDiscounts = getDiscounts();
		
		// Children are posted in collection order: discounts first, then linked items, then taxes.
		// A null collection is skipped; each element must implement ITransLine or the cast throws
		// ClassCastException.
		if (_aValueDiscounts != null) {
			for (Enumeration e = _aValueDiscounts.elements(); e.hasMoreElements(); ) {
				ITransLine t = (ITransLine) e.nextElement();
				// Only children whose getPostBeforeHeader() equals the requested pass are
				// flattened. A child posts in the true pass or the false pass, never both, as long
				// as its flag does not change between the two calls.
				if (t.getPostBeforeHeader() == before) {
					// Each child appends its own records to the same posts vector, using the same
					// header and root as this line.
					t.flatten(posts, header, root);
				}
			}
		}
	
		// flatten linkedItems into posts

		_aValueDiscounts = getLinkedItems();
		
		// The same local variable is reused for the linked items; the pass filter works exactly as
		// it does for the discounts.
		if (_aValueDiscounts != null) {
			for (Enumeration e = _aValueDiscounts.elements(); e.hasMoreElements(); ) {
				ITransLine t = (ITransLine) e.nextElement();
				if (t.getPostBeforeHeader() == before) {
					t.flatten(posts, header, root);
				}
			}
		}
	
		// flatten taxes into posts

		_aValueDiscounts = getTaxes();
		
		// Taxes go last in each pass, so within one pass their records follow those of the
		// discounts and linked items.
		if (_aValueDiscounts != null) {
			for (Enumeration e = _aValueDiscounts.elements(); e.hasMoreElements(); ) {
				ITransLine t = (ITransLine) e.nextElement();
				if (t.getPostBeforeHeader() == before) {
					t.flatten(posts, header, root);
				}
			}
		}
	}

	/** property barcodeUsage **/
	protected int barcodeUsage = 0;

	/** access method for property barcodeUsage
	 *  
	 * @return  the current value of barcodeUsage
	 */
	public int getBarcodeUsage() {
		return this.barcodeUsage;
	}
	
	/**
	 * set method for property barcodeUsage
	 * 
	 * @param value new value of property
	 */
	public void setBarcodeUsage(
		final int value) {

		// The old value is kept so that listeners receive both the previous and the new value.
		int _oldValue = this.barcodeUsage;
		this.barcodeUsage = value;

		// An event is fired only when the value actually changes and at least one listener is
		// registered; setting the same value again is silent.
		if (_oldValue != value && this.hasListeners()) {
			this.firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
		}
	}

	/** property lotteryItem **/
	protected boolean lotteryItem = false;

	/** access method for property lotteryItem
	 *  
	 * @return  the current value of lotteryItem
	 */
	public boolean getLotteryItem() {
		return this.lotteryItem;
	}
	
	/**
	 * set method for property lotteryItem
	 * 
	 * @param value new value of property
	 */
	public void setLotteryItem(
		final boolean value) {

		// Same pattern as barcodeUsage: store first, then notify only on a real change with
		// listeners present.
		boolean _oldValue = this.lotteryItem;
		this.lotteryItem = value;

		if (_oldValue != value && this.hasListeners()) {
			this.firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
		}
	}

	/** property lotteryPayoutItem **/
	protected boolean lotteryPayoutItem = false;

	/** access method for property lotteryPayoutItem
	 *  
	 * @return  the current value of lotteryPayoutItem
	 */
	public boolean getLotteryPayoutItem() {
		return this.lotteryPayoutItem;
	}
	
	/**
	 * set method for property lotteryPayoutItem
	 * 
	 * @param value new value of property
	 */
	public void setLotteryPayoutItem(
		final boolean value) {

		// Same change-only notification as lotteryItem, with the values boxed to Boolean for the
		// event.
		boolean _oldValue = this.lotteryPayoutItem;
		this.lotteryPayoutItem = value;

		if (_oldValue != value && this.hasListeners()) {
			this.firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
		}
	}

	/** property sku **/
	protected ISku sku = null;

	/** access method for property sku
	 *  
	 * @return  the current value of sku
	 */
	public ISku getSku() {
		return this.sku;
	}
	
	/**
	 * set method for property sku
	 * 
	 * @param value new value of property
	 */
	public void setSku(
		final ISku value) {

		// The reference is replaced without any copy; the caller's ISku object becomes the line's
		// sku.
		ISku _oldValue = this.sku;
		this.sku = value;

		// Unlike the primitive setters, this one does not compare the old and new sku before
		// firing, so every set with listeners present passes both values to firePropertyChange.
		if (this.hasListeners()) {
			this.firePropertyChange("sku", _oldValue, value);
		}
	}
		
	/**
	 * @see java.lang.Object#toString()
	 */
	public java.lang.String toString() {
		// Output is the class label followed by colon-separated name=value pairs; the first pair
		// has no leading colon, so the output begins "ItemGiftVoucher:adjustStock=".
		StringBuffer sb = new StringBuffer("ItemGiftVoucher:");
		// Append on a StringBuffer renders null objects as "null", so absent properties still
		// appear in the output.
		sb.append("adjustStock=").append(getAdjustStock());
		sb.append(":applyToTotal=").append(getApplyToTotal());
		sb.append(":applyToTransactionTotal=").append(getApplyToTransactionTotal());
		sb.append(":barcodeUsage=").append(getBarcodeUsage());
		sb.append(":bonusPoints=").append(getBonusPoints());
		sb.append(":creationTimestamp=").append(getCreationTimestamp());
		sb.append(":discountable=").append(getDiscountable());
		sb.append(":earnPoints=").append(getEarnPoints());
		sb.append(":endData=").append(getEndData());
		sb.append(":eodMarkdownDiscount=").append(getEodMarkdownDiscount());
		sb.append(":excludedFromPromotions=").append(getExcludedFromPromotions());
		sb.append(":fractionalQuantity=").append(getFractionalQuantity());
		sb.append(":giftReceipt=").append(getGiftReceipt());
		sb.append(":giftReceiptBarcode=").append(getGiftReceiptBarcode());
		sb.append(":giftReceiptPrinted=").append(getGiftReceiptPrinted());
		sb.append(":giftVoucher=").append(getGiftVoucher());
		sb.append(":hasRefundedTaxes=").append(getHasRefundedTaxes());
		sb.append(":level5=").append(getLevel5());
		sb.append(":lineIndicators=").append(getLineIndicators());
		sb.append(":lineRefund=").append(getLineRefund());
		sb.append(":localNcuMedia=").append(getLocalNcuMedia());
		sb.append(":lotteryItem=").append(getLotteryItem());
		sb.append(":lotteryPayoutItem=").append(getLotteryPayoutItem());
		sb.append(":measure=").append(getMeasure());
		sb.append(":merchandisingFormat=").append(getMerchandisingFormat());
		sb.append(":mobileTelephone=").append(getMobileTelephone());
		sb.append(":ncuOrEuroValueDue=").append(getNcuOrEuroValueDue());
		sb.append(":nonContributableValue=").append(getNonContributableValue());
		sb.append(":origTxnDetail=").append(getOrigTxnDetail());
		sb.append(":originalCompanyCode=").append(getOriginalCompanyCode());
		sb.append(":originalDetailNumber=").append(getOriginalDetailNumber());
		sb.append(":originalQuantity=").append(getOriginalQuantity());
		sb.append(":originalStoreCode=").append(getOriginalStoreCode());
		sb.append(":originalTillID=").append(getOriginalTillID());
		sb.append(":originalTransactionNumber=").append(getOriginalTransactionNumber());
		sb.append(":overrideOperator=").append(getOverrideOperator());
		sb.append(":posEngine=").append(getPosEngine());
		sb.append(":priceDiscountable=").append(getPriceDiscountable());
		sb.append(":priceOverridden=").append(getPriceOverridden());
		sb.append(":priceSold=").append(getPriceSold());
		sb.append(":promotionPoints=").append(getPromotionPoints());
		sb.append(":quantity=").append(getQuantity());
		sb.append(":quantityRefunded=").append(getQuantityRefunded());
		sb.append(":reason=").append(getReason());
		sb.append(":resellable=").append(getResellable());
		sb.append(":saleLineIndex=").append(getSaleLineIndex());
		sb.append(":scanned=").append(getScanned());
		sb.append(":selfScanPrice=").append(getSelfScanPrice());
		sb.append(":selfScanType=").append(getSelfScanType());
		sb.append(":sellingCompany=").append(getSellingCompany());
		sb.append(":sellingDepartmentCode=").append(getSellingDepartmentCode());
		sb.append(":sellingStore=").append(getSellingStore());
		sb.append(":sellingSubDepartmentCode=").append(getSellingSubDepartmentCode());
		sb.append(":serialNumber=").append(getSerialNumber());
		sb.append(":sizeCode=").append(getSizeCode());
		sb.append(":sku=").append(getSku());
		sb.append(":stockQuantity=").append(getStockQuantity());
		sb.append(":taxMethod=").append(getTaxMethod());
		sb.append(":taxable=").append(getTaxable());
		// Discounts, linkedItems, parent, parentSale, parentTransaction, refundLine and taxes are
		// not printed, so the text covers this line's own values and not the lines linked to it.
		sb.append(":tenderRestrictions=").append(getTenderRestrictions());
		sb.append(":totalDiscountableValue=").append(getTotalDiscountableValue());
		sb.append(":useDiscount=").append(getUseDiscount());
		sb.append(":valcIDReason=").append(getValcIDReason());
		sb.append(":value=").append(getValue());
		sb.append(":valueDiscountable=").append(getValueDiscountable());
		sb.append(":valueDiscountableForTax=").append(getValueDiscountableForTax());
		sb.append(":valueDiscounts=").append(getValueDiscounts());
		sb.append(":valueDiscountsApportioned=").append(getValueDiscountsApportioned());
		sb.append(":valueExtendedAmountAllDiscounts=").append(getValueExtendedAmountAllDiscounts());
		sb.append(":valueFromScale=").append(getValueFromScale());
		sb.append(":valueGross=").append(getValueGross());
		sb.append(":valueLoyaltyDiscounts=").append(getValueLoyaltyDiscounts());
		sb.append(":valueNett=").append(getValueNett());
		sb.append(":valueNoDiscounts=").append(getValueNoDiscounts());
		sb.append(":valuePromotionalDiscounts=").append(getValuePromotionalDiscounts());
		sb.append(":valueSavings=").append(getValueSavings());
		sb.append(":valueStaffDisc=").append(getValueStaffDisc());
		sb.append(":valueStaffDiscountable=").append(getValueStaffDiscountable());
		sb.append(":valueTaxable=").append(getValueTaxable());
		sb.append(":valueTaxes=").append(getValueTaxes());
		sb.append(":voided=").append(getVoided());
		// The result can be long, with one pair for each property printed above.
		return sb.toString();
	}
}
