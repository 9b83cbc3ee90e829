/*
 * A transaction line that extends the inherited account payment line with four bean properties of
 * its own: barcode usage, two lottery flags and a serial number, each with a setter that notifies
 * listeners. equals, hashCode, toString and the name-based getValue all work through the same long
 * list of inherited and local getters, and getValue also follows dotted paths into nested IData
 * objects. flatten turns the line into posting records in three steps: child lines that post
 * before the header, then one TxnDetailData for this line keyed by the header's store, till and
 * transaction numbers, then the remaining child lines. equals stores the object it is comparing
 * against in the private recursive field, so a comparison that loops back through parent or child
 * links stops instead of recursing without end.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.ILevel5;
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
 * The Item Account Payment model definition object.<br>
 */
public class ItemAccountPayment extends uk.co.calvanex.beanstore.accountPayment.ItemAccountPayment
		implements ITransLine, ICloneable {

	/**
	 * Fixed version number for Java serialization; changing it makes streams written with the old
	 * number fail to deserialize into this class.
	 */
	private static final long serialVersionUID = 2L;

// Construction

	/**
	 * Creates a new <code>ItemAccountPayment</code> instance.
	 */
	public ItemAccountPayment() throws PosException {
		// Each constructor only hands its arguments to the superclass constructor with the same
		// parameters. Field initializers run after that call returns, so the four fields declared
		// here always start at their declared defaults, whatever the superclass constructor does.
		super();
	}

	/**
	 * Creates a new <code>ItemAccountPayment</code> instance.
	 */
	public ItemAccountPayment(ICurrency currency, String accountNumber) throws PosException {
		super(currency, accountNumber);
	}

	/**
	 * Creates a new <code>ItemAccountPayment</code> instance.
	 */
	public ItemAccountPayment(ICurrency currency, String accountNumber, String reference) throws PosException {
		super(currency, accountNumber, reference);
	}

	/**
	 * Creates a new <code>ItemAccountPayment</code> instance.
	 */
	public ItemAccountPayment(ICurrency currency, String accountNumber, String reference, ILevel5 level5)
			throws PosException {
		// level5 is passed straight through; equals and hashCode later compare and hash it through
		// its own equals and hashCode.
		super(currency, accountNumber, reference, level5);
	}

	// ICloneable
	@Override
	public Object clone() {
		// Returns whatever the superclass clone produces, cast-free as Object. No extra handling
		// of the four fields declared in this class is done at this level, so they are copied only
		// as far as the superclass clone copies them.
		return super.clone();
	}

	// Object

	@Override
	public boolean equals(Object obj) {
		// Identity shortcut: an object always equals itself, and this skips the field-by-field
		// walk below.
		if(obj == this) return true;
		// The instanceof test rejects null and any object that is not this class or a subclass of
		// it, so an instance of the superclass of the same name is never equal to one of these.
		if(!(obj instanceof ItemAccountPayment)) return false;
		// Recursion guard. While a comparison is in progress, recursive holds the other object. If
		// a nested equals call reached through parent, linked item, discount or refund links comes
		// back here with that same object, it answers true instead of starting the walk again,
		// which would never end on a cyclic graph.
		if(obj == recursive) return true;
		// Set before any field is compared, so nested calls made by the comparisons below can
		// already see it. The finally block always clears it.
		recursive = obj;
		try {
			ItemAccountPayment another = (ItemAccountPayment) obj;
			// Null-safe comparison used for every object-valued getter below: both null counts as
			// equal, exactly one null as unequal, and otherwise the getter's own equals decides.
			// For example, two lines with a null account number pass this step, while a null
			// against "123" returns false at once.
			if(getAccountNumber() == null) {
				if(another.getAccountNumber() != null) return false;
			} else {
				if(!getAccountNumber().equals(another.getAccountNumber())) return false;
			}
			// Primitive getters are compared directly with !=. The first mismatch in either kind
			// of comparison returns false and skips all later fields.
			if(getAdjustStock() != another.getAdjustStock()) return false;
			if(getApplyToTotal() != another.getApplyToTotal()) return false;
			if(getApplyToTransactionTotal() != another.getApplyToTransactionTotal()) return false;
			if(getBarcodeUsage() != another.getBarcodeUsage()) return false;
			if(getBonusPoints() != another.getBonusPoints()) return false;
			if(getCreationTimestamp() == null) {
				if(another.getCreationTimestamp() != null) return false;
			} else {
				if(!getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
			}
			if(getDepartment() == null) {
				if(another.getDepartment() != null) return false;
			} else {
				if(!getDepartment().equals(another.getDepartment())) return false;
			}
			if(getDiscountable() != another.getDiscountable()) return false;
			// getDiscounts is read into a Vector by flattenLinesImpl, and a Vector's equals
			// compares elements pairwise in order. The same discounts held in a different order
			// therefore make two lines unequal.
			if(getDiscounts() == null) {
				if(another.getDiscounts() != null) return false;
			} else {
				if(!getDiscounts().equals(another.getDiscounts())) return false;
			}
			if(getEarnPoints() != another.getEarnPoints()) return false;
			if(getEndData() == null) {
				if(another.getEndData() != null) return false;
			} else {
				if(!getEndData().equals(another.getEndData())) return false;
			}
			if(getEodMarkdownDiscount() == null) {
				if(another.getEodMarkdownDiscount() != null) return false;
			} else {
				if(!getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount())) return false;
			}
			if(getExcludedFromPromotions() != another.getExcludedFromPromotions()) return false;
			if(getFractionalQuantity() != another.getFractionalQuantity()) return false;
			if(getFuelIOUPayment() != another.getFuelIOUPayment()) return false;
			if(getGiftReceipt() != another.getGiftReceipt()) return false;
			if(getGiftReceiptBarcode() == null) {
				if(another.getGiftReceiptBarcode() != null) return false;
			} else {
				if(!getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode())) return false;
			}
			if(getGiftReceiptPrinted() != another.getGiftReceiptPrinted()) return false;
			if(getHasRefundedTaxes() != another.getHasRefundedTaxes()) return false;
			if(getItemPaymentReference() == null) {
				if(another.getItemPaymentReference() != null) return false;
			} else {
				if(!getItemPaymentReference().equals(another.getItemPaymentReference())) return false;
			}
			if(getLevel5() == null) {
				if(another.getLevel5() != null) return false;
			} else {
				if(!getLevel5().equals(another.getLevel5())) return false;
			}
			if(getLineIndicators() == null) {
				if(another.getLineIndicators() != null) return false;
			} else {
				if(!getLineIndicators().equals(another.getLineIndicators())) return false;
			}
			if(getLineRefund() != another.getLineRefund()) return false;
			// Linked items are compared element by element. Any link from a linked item back to
			// this line is where the recursion guard above stops the descent.
			if(getLinkedItems() == null) {
				if(another.getLinkedItems() != null) return false;
			} else {
				if(!getLinkedItems().equals(another.getLinkedItems())) return false;
			}
			if(getLocalNcuMedia() == null) {
				if(another.getLocalNcuMedia() != null) return false;
			} else {
				if(!getLocalNcuMedia().equals(another.getLocalNcuMedia())) return false;
			}
			if(getLotteryItem() != another.getLotteryItem()) return false;
			if(getLotteryPayoutItem() != another.getLotteryPayoutItem()) return false;
			if(getMeasure() != another.getMeasure()) return false;
			if(getMerchandisingFormat() != another.getMerchandisingFormat()) return false;
			if(getMobileTelephone() == null) {
				if(another.getMobileTelephone() != null) return false;
			} else {
				if(!getMobileTelephone().equals(another.getMobileTelephone())) return false;
			}
			if(getNcuOrEuroValueDue() == null) {
				if(another.getNcuOrEuroValueDue() != null) return false;
			} else {
				if(!getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue())) return false;
			}
			if(getNonContributableValue() == null) {
				if(another.getNonContributableValue() != null) return false;
			} else {
				if(!getNonContributableValue().equals(another.getNonContributableValue())) return false;
			}
			if(getOrigTxnDetail() == null) {
				if(another.getOrigTxnDetail() != null) return false;
			} else {
				if(!getOrigTxnDetail().equals(another.getOrigTxnDetail())) return false;
			}
			if(getOriginalCompanyCode() == null) {
				if(another.getOriginalCompanyCode() != null) return false;
			} else {
				if(!getOriginalCompanyCode().equals(another.getOriginalCompanyCode())) return false;
			}
			if(getOriginalDetailNumber() != another.getOriginalDetailNumber()) return false;
			if(getOriginalQuantity() != another.getOriginalQuantity()) return false;
			if(getOriginalStoreCode() == null) {
				if(another.getOriginalStoreCode() != null) return false;
			} else {
				if(!getOriginalStoreCode().equals(another.getOriginalStoreCode())) return false;
			}
			if(getOriginalTillID() == null) {
				if(another.getOriginalTillID() != null) return false;
			} else {
				if(!getOriginalTillID().equals(another.getOriginalTillID())) return false;
			}
			if(getOriginalTransactionNumber() != another.getOriginalTransactionNumber()) return false;
			if(getOverrideOperator() == null) {
				if(another.getOverrideOperator() != null) return false;
			} else {
				if(!getOverrideOperator().equals(another.getOverrideOperator())) return false;
			}
			// Parent, parent sale and parent transaction are compared by their own equals. These
			// are the links most likely to lead back to this line, so they rely on the guard set
			// above.
			if(getParent() == null) {
				if(another.getParent() != null) return false;
			} else {
				if(!getParent().equals(another.getParent())) return false;
			}
			if(getParentSale() == null) {
				if(another.getParentSale() != null) return false;
			} else {
				if(!getParentSale().equals(another.getParentSale())) return false;
			}
			if(getParentTransaction() == null) {
				if(another.getParentTransaction() != null) return false;
			} else {
				if(!getParentTransaction().equals(another.getParentTransaction())) return false;
			}
			if(getPosEngine() == null) {
				if(another.getPosEngine() != null) return false;
			} else {
				if(!getPosEngine().equals(another.getPosEngine())) return false;
			}
			if(getPriceDiscountable() == null) {
				if(another.getPriceDiscountable() != null) return false;
			} else {
				if(!getPriceDiscountable().equals(another.getPriceDiscountable())) return false;
			}
			if(getPriceOverridden() != another.getPriceOverridden()) return false;
			if(getPriceSold() == null) {
				if(another.getPriceSold() != null) return false;
			} else {
				if(!getPriceSold().equals(another.getPriceSold())) return false;
			}
			if(getPromotionPoints() != another.getPromotionPoints()) return false;
			if(getQuantity() != another.getQuantity()) return false;
			if(getQuantityRefunded() != another.getQuantityRefunded()) return false;
			if(getReason() == null) {
				if(another.getReason() != null) return false;
			} else {
				if(!getReason().equals(another.getReason())) return false;
			}
			if(getRefundLine() == null) {
				if(another.getRefundLine() != null) return false;
			} else {
				if(!getRefundLine().equals(another.getRefundLine())) return false;
			}
			if(getResellable() != another.getResellable()) return false;
			if(getSaleLineIndex() != another.getSaleLineIndex()) return false;
			if(getSelfScanPrice() == null) {
				if(another.getSelfScanPrice() != null) return false;
			} else {
				if(!getSelfScanPrice().equals(another.getSelfScanPrice())) return false;
			}
			if(getSelfScanType() != another.getSelfScanType()) return false;
			if(getSellingCompany() == null) {
				if(another.getSellingCompany() != null) return false;
			} else {
				if(!getSellingCompany().equals(another.getSellingCompany())) return false;
			}
			if(getSellingDepartmentCode() == null) {
				if(another.getSellingDepartmentCode() != null) return false;
			} else {
				if(!getSellingDepartmentCode().equals(another.getSellingDepartmentCode())) return false;
			}
			if(getSellingStore() == null) {
				if(another.getSellingStore() != null) return false;
			} else {
				if(!getSellingStore().equals(another.getSellingStore())) return false;
			}
			if(getSellingSubDepartmentCode() == null) {
				if(another.getSellingSubDepartmentCode() != null) return false;
			} else {
				if(!getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode())) return false;
			}
			if(getSerialNumber() == null) {
				if(another.getSerialNumber() != null) return false;
			} else {
				if(!getSerialNumber().equals(another.getSerialNumber())) return false;
			}
			if(getSizeCode() == null) {
				if(another.getSizeCode() != null) return false;
			} else {
				if(!getSizeCode().equals(another.getSizeCode())) return false;
			}
			if(getSku() == null) {
				if(another.getSku() != null) return false;
			} else {
				if(!getSku().equals(another.getSku())) return false;
			}
			if(getStockQuantity() != another.getStockQuantity()) return false;
			if(getTaxMethod() != another.getTaxMethod()) return false;
			if(getTaxable() != another.getTaxable()) return false;
			// Taxes are compared like discounts: element by element, in order.
			if(getTaxes() == null) {
				if(another.getTaxes() != null) return false;
			} else {
				if(!getTaxes().equals(another.getTaxes())) return false;
			}
			if(getTenderRestrictions() == null) {
				if(another.getTenderRestrictions() != null) return false;
			} else {
				if(!getTenderRestrictions().equals(another.getTenderRestrictions())) return false;
			}
			if(getTotalDiscountableValue() == null) {
				if(another.getTotalDiscountableValue() != null) return false;
			} else {
				if(!getTotalDiscountableValue().equals(another.getTotalDiscountableValue())) return false;
			}
			if(getUseDiscount() != another.getUseDiscount()) return false;
			if(getValcIDReason() == null) {
				if(another.getValcIDReason() != null) return false;
			} else {
				if(!getValcIDReason().equals(another.getValcIDReason())) return false;
			}
			if(getValidationCode() == null) {
				if(another.getValidationCode() != null) return false;
			} else {
				if(!getValidationCode().equals(another.getValidationCode())) return false;
			}
			if(getValue() == null) {
				if(another.getValue() != null) return false;
			} else {
				if(!getValue().equals(another.getValue())) return false;
			}
			if(getValueDiscountable() == null) {
				if(another.getValueDiscountable() != null) return false;
			} else {
				if(!getValueDiscountable().equals(another.getValueDiscountable())) return false;
			}
			if(getValueDiscountableForTax() == null) {
				if(another.getValueDiscountableForTax() != null) return false;
			} else {
				if(!getValueDiscountableForTax().equals(another.getValueDiscountableForTax())) return false;
			}
			if(getValueDiscounts() == null) {
				if(another.getValueDiscounts() != null) return false;
			} else {
				if(!getValueDiscounts().equals(another.getValueDiscounts())) return false;
			}
			if(getValueDiscountsApportioned() == null) {
				if(another.getValueDiscountsApportioned() != null) return false;
			} else {
				if(!getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned())) return false;
			}
			if(getValueExtendedAmountAllDiscounts() == null) {
				if(another.getValueExtendedAmountAllDiscounts() != null) return false;
			} else {
				if(!getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts()))
					return false;
			}
			if(getValueFromScale() == null) {
				if(another.getValueFromScale() != null) return false;
			} else {
				if(!getValueFromScale().equals(another.getValueFromScale())) return false;
			}
			if(getValueGross() == null) {
				if(another.getValueGross() != null) return false;
			} else {
				if(!getValueGross().equals(another.getValueGross())) return false;
			}
			if(getValueLoyaltyDiscounts() == null) {
				if(another.getValueLoyaltyDiscounts() != null) return false;
			} else {
				if(!getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts())) return false;
			}
			if(getValueNett() == null) {
				if(another.getValueNett() != null) return false;
			} else {
				if(!getValueNett().equals(another.getValueNett())) return false;
			}
			if(getValueNoDiscounts() == null) {
				if(another.getValueNoDiscounts() != null) return false;
			} else {
				if(!getValueNoDiscounts().equals(another.getValueNoDiscounts())) return false;
			}
			if(getValuePromotionalDiscounts() == null) {
				if(another.getValuePromotionalDiscounts() != null) return false;
			} else {
				if(!getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts())) return false;
			}
			if(getValueSavings() == null) {
				if(another.getValueSavings() != null) return false;
			} else {
				if(!getValueSavings().equals(another.getValueSavings())) return false;
			}
			if(getValueStaffDisc() == null) {
				if(another.getValueStaffDisc() != null) return false;
			} else {
				if(!getValueStaffDisc().equals(another.getValueStaffDisc())) return false;
			}
			if(getValueStaffDiscountable() == null) {
				if(another.getValueStaffDiscountable() != null) return false;
			} else {
				if(!getValueStaffDiscountable().equals(another.getValueStaffDiscountable())) return false;
			}
			if(getValueTaxable() == null) {
				if(another.getValueTaxable() != null) return false;
			} else {
				if(!getValueTaxable().equals(another.getValueTaxable())) return false;
			}
			if(getValueTaxes() == null) {
				if(another.getValueTaxes() != null) return false;
			} else {
				if(!getValueTaxes().equals(another.getValueTaxes())) return false;
			}
			if(getVoided() != another.getVoided()) return false;
			// Reached only when every compared getter matched.
			return true;
		} finally {
			// Clearing the guard in finally runs on every early return as well. Without this, a
			// later unrelated call to equals with the same object would short-circuit to true.
			recursive = null;
		}
	}

	@Override
	public int hashCode() {
		// The hash is the XOR of each field's hash, starting from 0. Null object fields are
		// skipped, so they contribute nothing. Discounts, linked items, parent, parent sale,
		// parent transaction, refund line and taxes are compared in equals but left out here.
		// Because the hash uses only a subset of the compared fields, lines that are equal still
		// hash alike, and hashing never descends into those linked objects.
		int hash = 0;
		if(getAccountNumber() != null) hash ^= getAccountNumber().hashCode();
		hash ^= new Boolean(getAdjustStock()).hashCode();
		hash ^= new Boolean(getApplyToTotal()).hashCode();
		hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
		hash ^= new Integer(getBarcodeUsage()).hashCode();
		hash ^= new Integer(getBonusPoints()).hashCode();
		if(getCreationTimestamp() != null) hash ^= getCreationTimestamp().hashCode();
		if(getDepartment() != null) hash ^= getDepartment().hashCode();
		hash ^= new Boolean(getDiscountable()).hashCode();
		hash ^= new Integer(getEarnPoints()).hashCode();
		if(getEndData() != null) hash ^= getEndData().hashCode();
		if(getEodMarkdownDiscount() != null) hash ^= getEodMarkdownDiscount().hashCode();
		hash ^= new Boolean(getExcludedFromPromotions()).hashCode();
		// Double.hashCode folds the 64-bit pattern of the value into 32 bits as bits ^ (bits >>>
		// 32). A fractional quantity of 0.0 therefore contributes 0, while a quantity of 1.0
		// contributes the folded pattern of 1.0.
		hash ^= new Double(getFractionalQuantity()).hashCode();
		hash ^= new Boolean(getFuelIOUPayment()).hashCode();
		hash ^= new Boolean(getGiftReceipt()).hashCode();
		if(getGiftReceiptBarcode() != null) hash ^= getGiftReceiptBarcode().hashCode();
		hash ^= new Boolean(getGiftReceiptPrinted()).hashCode();
		hash ^= new Boolean(getHasRefundedTaxes()).hashCode();
		if(getItemPaymentReference() != null) hash ^= getItemPaymentReference().hashCode();
		if(getLevel5() != null) hash ^= getLevel5().hashCode();
		if(getLineIndicators() != null) hash ^= getLineIndicators().hashCode();
		hash ^= new Boolean(getLineRefund()).hashCode();
		if(getLocalNcuMedia() != null) hash ^= getLocalNcuMedia().hashCode();
		hash ^= new Boolean(getLotteryItem()).hashCode();
		hash ^= new Boolean(getLotteryPayoutItem()).hashCode();
		hash ^= new Double(getMeasure()).hashCode();
		hash ^= new Integer(getMerchandisingFormat()).hashCode();
		if(getMobileTelephone() != null) hash ^= getMobileTelephone().hashCode();
		if(getNcuOrEuroValueDue() != null) hash ^= getNcuOrEuroValueDue().hashCode();
		if(getNonContributableValue() != null) hash ^= getNonContributableValue().hashCode();
		if(getOrigTxnDetail() != null) hash ^= getOrigTxnDetail().hashCode();
		if(getOriginalCompanyCode() != null) hash ^= getOriginalCompanyCode().hashCode();
		// A Short's hash is its numeric value, so an original detail number of 7 XORs in 7.
		hash ^= new Short(getOriginalDetailNumber()).hashCode();
		hash ^= new Integer(getOriginalQuantity()).hashCode();
		if(getOriginalStoreCode() != null) hash ^= getOriginalStoreCode().hashCode();
		if(getOriginalTillID() != null) hash ^= getOriginalTillID().hashCode();
		hash ^= new Integer(getOriginalTransactionNumber()).hashCode();
		if(getOverrideOperator() != null) hash ^= getOverrideOperator().hashCode();
		if(getPosEngine() != null) hash ^= getPosEngine().hashCode();
		if(getPriceDiscountable() != null) hash ^= getPriceDiscountable().hashCode();
		hash ^= new Boolean(getPriceOverridden()).hashCode();
		if(getPriceSold() != null) hash ^= getPriceSold().hashCode();
		hash ^= new Integer(getPromotionPoints()).hashCode();
		hash ^= new Integer(getQuantity()).hashCode();
		hash ^= new Integer(getQuantityRefunded()).hashCode();
		if(getReason() != null) hash ^= getReason().hashCode();
		hash ^= new Boolean(getResellable()).hashCode();
		hash ^= new Integer(getSaleLineIndex()).hashCode();
		if(getSelfScanPrice() != null) hash ^= getSelfScanPrice().hashCode();
		hash ^= new Integer(getSelfScanType()).hashCode();
		if(getSellingCompany() != null) hash ^= getSellingCompany().hashCode();
		if(getSellingDepartmentCode() != null) hash ^= getSellingDepartmentCode().hashCode();
		if(getSellingStore() != null) hash ^= getSellingStore().hashCode();
		if(getSellingSubDepartmentCode() != null) hash ^= getSellingSubDepartmentCode().hashCode();
		if(getSerialNumber() != null) hash ^= getSerialNumber().hashCode();
		if(getSizeCode() != null) hash ^= getSizeCode().hashCode();
		if(getSku() != null) hash ^= getSku().hashCode();
		hash ^= new Double(getStockQuantity()).hashCode();
		hash ^= new Integer(getTaxMethod()).hashCode();
		hash ^= new Boolean(getTaxable()).hashCode();
		if(getTenderRestrictions() != null) hash ^= getTenderRestrictions().hashCode();
		if(getTotalDiscountableValue() != null) hash ^= getTotalDiscountableValue().hashCode();
		hash ^= new Boolean(getUseDiscount()).hashCode();
		if(getValcIDReason() != null) hash ^= getValcIDReason().hashCode();
		if(getValidationCode() != null) hash ^= getValidationCode().hashCode();
		if(getValue() != null) hash ^= getValue().hashCode();
		if(getValueDiscountable() != null) hash ^= getValueDiscountable().hashCode();
		if(getValueDiscountableForTax() != null) hash ^= getValueDiscountableForTax().hashCode();
		if(getValueDiscounts() != null) hash ^= getValueDiscounts().hashCode();
		if(getValueDiscountsApportioned() != null) hash ^= getValueDiscountsApportioned().hashCode();
		if(getValueExtendedAmountAllDiscounts() != null) hash ^= getValueExtendedAmountAllDiscounts().hashCode();
		if(getValueFromScale() != null) hash ^= getValueFromScale().hashCode();
		if(getValueGross() != null) hash ^= getValueGross().hashCode();
		if(getValueLoyaltyDiscounts() != null) hash ^= getValueLoyaltyDiscounts().hashCode();
		if(getValueNett() != null) hash ^= getValueNett().hashCode();
		if(getValueNoDiscounts() != null) hash ^= getValueNoDiscounts().hashCode();
		if(getValuePromotionalDiscounts() != null) hash ^= getValuePromotionalDiscounts().hashCode();
		if(getValueSavings() != null) hash ^= getValueSavings().hashCode();
		if(getValueStaffDisc() != null) hash ^= getValueStaffDisc().hashCode();
		if(getValueStaffDiscountable() != null) hash ^= getValueStaffDiscountable().hashCode();
		if(getValueTaxable() != null) hash ^= getValueTaxable().hashCode();
		if(getValueTaxes() != null) hash ^= getValueTaxes().hashCode();
		hash ^= new Boolean(getVoided()).hashCode();
		// XOR is order-independent, so the order of the lines above does not affect the result.
		// However, two fields with identical hashes cancel each other out.
		return hash;
	}

	@Override
	public Object getValue(String name) {
		// Dotted names are split at the first dot only. For "reason.reasonCode", i is 6: the head
		// "reason" is resolved here and "reasonCode" is passed on. A null name throws
		// NullPointerException at this call.
		int i = name.indexOf('.');
		if(i >= 0) {
			// The head is resolved through this same method, so it can be any local name below or
			// anything the superclass getValue knows.
			final Object obj = getValue(name.substring(0, i));
			// Only an IData head can resolve the rest of the path. If the head is null or not
			// IData, control falls through to super.getValue with the whole dotted name.
			if(obj instanceof IData) {
				return ((IData) obj).getValue(name.substring(i + 1));
			}
		} else {
			// Plain names are matched one by one against the property names. Primitive results are
			// boxed, so callers get Boolean, Integer, Double or Short objects rather than
			// primitives.
			if(name.equals("accountNumber")) {
				return getAccountNumber();
			} else if(name.equals("adjustStock")) {
				return new Boolean(getAdjustStock());
			} else if(name.equals("applyToTotal")) {
				return new Boolean(getApplyToTotal());
			} else if(name.equals("applyToTransactionTotal")) {
				return new Boolean(getApplyToTransactionTotal());
			} else if(name.equals("barcodeUsage")) {
				return new Integer(getBarcodeUsage());
			} else if(name.equals("bonusPoints")) {
				return new Integer(getBonusPoints());
			} else if(name.equals("creationTimestamp")) {
				return getCreationTimestamp();
			} else if(name.equals("department")) {
				return getDepartment();
			} else if(name.equals("discountable")) {
				return new Boolean(getDiscountable());
			} else if(name.equals("discounts")) {
				return getDiscounts();
			} else if(name.equals("earnPoints")) {
				return new Integer(getEarnPoints());
			} else if(name.equals("endData")) {
				return getEndData();
			} else if(name.equals("eodMarkdownDiscount")) {
				return getEodMarkdownDiscount();
			} else if(name.equals("excludedFromPromotions")) {
				return new Boolean(getExcludedFromPromotions());
			} else if(name.equals("fractionalQuantity")) {
				return new Double(getFractionalQuantity());
			} else if(name.equals("fuelIOUPayment")) {
				return new Boolean(getFuelIOUPayment());
			} else if(name.equals("giftReceipt")) {
				return new Boolean(getGiftReceipt());
			} else if(name.equals("giftReceiptBarcode")) {
				return getGiftReceiptBarcode();
			} else if(name.equals("giftReceiptPrinted")) {
				return new Boolean(getGiftReceiptPrinted());
			} else if(name.equals("hasRefundedTaxes")) {
				return new Boolean(getHasRefundedTaxes());
			} else if(name.equals("itemPaymentReference")) {
				return getItemPaymentReference();
			} else if(name.equals("level5")) {
				return getLevel5();
			} else if(name.equals("lineIndicators")) {
				return getLineIndicators();
			} else if(name.equals("lineRefund")) {
				return new Boolean(getLineRefund());
			} else if(name.equals("linkedItems")) {
				return getLinkedItems();
			} else if(name.equals("localNcuMedia")) {
				return getLocalNcuMedia();
			} else if(name.equals("lotteryItem")) {
				return new Boolean(getLotteryItem());
			} else if(name.equals("lotteryPayoutItem")) {
				return new Boolean(getLotteryPayoutItem());
			} else if(name.equals("measure")) {
				return new Double(getMeasure());
			} else if(name.equals("merchandisingFormat")) {
				return new Integer(getMerchandisingFormat());
			} else if(name.equals("mobileTelephone")) {
				return getMobileTelephone();
			} else if(name.equals("ncuOrEuroValueDue")) {
				return getNcuOrEuroValueDue();
			} else if(name.equals("nonContributableValue")) {
				return getNonContributableValue();
			} else if(name.equals("origTxnDetail")) {
				return getOrigTxnDetail();
			} else if(name.equals("originalCompanyCode")) {
				return getOriginalCompanyCode();
			} else if(name.equals("originalDetailNumber")) {
				return new Short(getOriginalDetailNumber());
			} else if(name.equals("originalQuantity")) {
				return new Integer(getOriginalQuantity());
			} else if(name.equals("originalStoreCode")) {
				return getOriginalStoreCode();
			} else if(name.equals("originalTillID")) {
				return getOriginalTillID();
			} else if(name.equals("originalTransactionNumber")) {
				return new Integer(getOriginalTransactionNumber());
			} else if(name.equals("overrideOperator")) {
				return getOverrideOperator();
			} else if(name.equals("parent")) {
				return getParent();
			} else if(name.equals("parentSale")) {
				return getParentSale();
			} else if(name.equals("parentTransaction")) {
				return getParentTransaction();
			} else if(name.equals("posEngine")) {
				return getPosEngine();
			} else if(name.equals("priceDiscountable")) {
				return getPriceDiscountable();
			} else if(name.equals("priceOverridden")) {
				return new Boolean(getPriceOverridden());
			} else if(name.equals("priceSold")) {
				return getPriceSold();
			} else if(name.equals("promotionPoints")) {
				return new Integer(getPromotionPoints());
			} else if(name.equals("quantity")) {
				return new Integer(getQuantity());
			} else if(name.equals("quantityRefunded")) {
				return new Integer(getQuantityRefunded());
			} else if(name.equals("reason")) {
				return getReason();
			} else if(name.equals("refundLine")) {
				return getRefundLine();
			} else if(name.equals("resellable")) {
				return new Boolean(getResellable());
			} else if(name.equals("saleLineIndex")) {
				return new Integer(getSaleLineIndex());
			} else if(name.equals("selfScanPrice")) {
				return getSelfScanPrice();
			} else if(name.equals("selfScanType")) {
				return new Integer(getSelfScanType());
			} else if(name.equals("sellingCompany")) {
				return getSellingCompany();
			} else if(name.equals("sellingDepartmentCode")) {
				return getSellingDepartmentCode();
			} else if(name.equals("sellingStore")) {
				return getSellingStore();
			} else if(name.equals("sellingSubDepartmentCode")) {
				return getSellingSubDepartmentCode();
			} else if(name.equals("serialNumber")) {
				return getSerialNumber();
			} else if(name.equals("sizeCode")) {
				return getSizeCode();
			} else if(name.equals("sku")) {
				return getSku();
			} else if(name.equals("stockQuantity")) {
				return new Double(getStockQuantity());
			} else if(name.equals("taxMethod")) {
				return new Integer(getTaxMethod());
			} else if(name.equals("taxable")) {
				return new Boolean(getTaxable());
			} else if(name.equals("taxes")) {
				return getTaxes();
			} else if(name.equals("tenderRestrictions")) {
				return getTenderRestrictions();
			} else if(name.equals("totalDiscountableValue")) {
				return getTotalDiscountableValue();
			} else if(name.equals("useDiscount")) {
				return new Boolean(getUseDiscount());
			} else if(name.equals("valcIDReason")) {
				return getValcIDReason();
			} else if(name.equals("validationCode")) {
				return getValidationCode();
			} else if(name.equals("value")) {
				// "value" calls the no-argument getValue getter, not this method, so it does not
				// recurse.
				return getValue();
			} else if(name.equals("valueDiscountable")) {
				return getValueDiscountable();
			} else if(name.equals("valueDiscountableForTax")) {
				return getValueDiscountableForTax();
			} else if(name.equals("valueDiscounts")) {
				return getValueDiscounts();
			} else if(name.equals("valueDiscountsApportioned")) {
				return getValueDiscountsApportioned();
			} else if(name.equals("valueExtendedAmountAllDiscounts")) {
				return getValueExtendedAmountAllDiscounts();
			} else if(name.equals("valueFromScale")) {
				return getValueFromScale();
			} else if(name.equals("valueGross")) {
				return getValueGross();
			} else if(name.equals("valueLoyaltyDiscounts")) {
				return getValueLoyaltyDiscounts();
			} else if(name.equals("valueNett")) {
				return getValueNett();
			} else if(name.equals("valueNoDiscounts")) {
				return getValueNoDiscounts();
			} else if(name.equals("valuePromotionalDiscounts")) {
				return getValuePromotionalDiscounts();
			} else if(name.equals("valueSavings")) {
				return getValueSavings();
			} else if(name.equals("valueStaffDisc")) {
				return getValueStaffDisc();
			} else if(name.equals("valueStaffDiscountable")) {
				return getValueStaffDiscountable();
			} else if(name.equals("valueTaxable")) {
				return getValueTaxable();
			} else if(name.equals("valueTaxes")) {
				return getValueTaxes();
			} else if(name.equals("voided")) {
				return new Boolean(getVoided());
			}
		}
		// Unknown plain names and dotted paths whose head is not IData end up in the superclass
		// lookup, which decides the result for them.
		return super.getValue(name);
	}

// ITransLine

	public void flatten(Vector posts, ITransaction header, IData root) {
		// Order matters: child lines whose getPostBeforeHeader is true are posted first, then this
		// line's own detail record, then the rest. Each child is flattened in exactly one of the
		// two passes, provided its getPostBeforeHeader answer does not change between them.
		flattenLinesImpl(posts, header, root, true);
		// Builds and posts the single TxnDetailData for this line; see flattenImpl.
		flattenImpl(posts, header, root);
		// Second pass over the same children, now taking only those whose getPostBeforeHeader is
		// false.
		flattenLinesImpl(posts, header, root, false);
	}

// Property Accessors

	/**
	 * The barcode usage of the item.
	 *
	 * @return the value.
	 */
	public int getBarcodeUsage() {
		return barcodeUsage;
	}

	/**
	 * The barcode usage of the item.
	 *
	 * @param value the value.
	 */
	public void setBarcodeUsage(int value) {
		// The old value is captured before it is overwritten, so listeners receive both the old
		// and the new value.
		int _oldValue = this.barcodeUsage;
		this.barcodeUsage = value;
		// An event is fired only when the value actually changes and at least one listener exists.
		// This also avoids boxing when nobody is listening.
		if((_oldValue != value) && hasListeners()) {
			// The property name passed here is the same string getValue accepts for this property.
			this.firePropertyChange(
					"barcodeUsage",
					new Integer(_oldValue),
					new Integer(value));
		}
	}

	/**
	 * Whether the entry is a lottery type item.
	 *
	 * @return the value.
	 */
	public boolean getLotteryItem() {
		return lotteryItem;
	}

	/**
	 * Whether the entry is a lottery type item.
	 *
	 * @param value the value.
	 */
	public void setLotteryItem(boolean value) {
		boolean _oldValue = this.lotteryItem;
		this.lotteryItem = value;
		// Same rule as barcodeUsage: no event when the flag is set to its current value or when
		// there are no listeners.
		if((_oldValue != value) && hasListeners()) {
			this.firePropertyChange(
					"lotteryItem",
					new Boolean(_oldValue),
					new Boolean(value));
		}
	}

	/**
	 * Whether the entry is a lottery payout type item.
	 *
	 * @return the value.
	 */
	public boolean getLotteryPayoutItem() {
		return lotteryPayoutItem;
	}

	/**
	 * Whether the entry is a lottery payout type item.
	 *
	 * @param value the value.
	 */
	public void setLotteryPayoutItem(boolean value) {
		boolean _oldValue = this.lotteryPayoutItem;
		this.lotteryPayoutItem = value;
		// Fires only on a real change with listeners present, like the other primitive setters.
		if((_oldValue != value) && hasListeners()) {
			this.firePropertyChange(
					"lotteryPayoutItem",
					new Boolean(_oldValue),
					new Boolean(value));
		}
	}

	/**
	 * The serial number of the item.
	 *
	 * @return the value.
	 */
	public String getSerialNumber() {
		return serialNumber;
	}

	/**
	 * The serial number of the item.
	 *
	 * @param value the value.
	 */
	public void setSerialNumber(String value) {
		// The old value is captured before the assignment so it can be reported to listeners.
		String _oldValue = this.serialNumber;
		this.serialNumber = value;
		// Unlike the primitive setters, no change check is made at this level. Whether an event
		// for an unchanged value reaches listeners depends on firePropertyChange.
		if(hasListeners()) {
			this.firePropertyChange("serialNumber", _oldValue, value);
		}
	}

	@Override
	public String toString() {
		// Builds a colon-separated name=value string from the same fields hashCode uses.
		// Discounts, linked items, taxes, refund line and the parent links are omitted, so
		// printing never walks into linked objects. Null values appear as "null" through string
		// concatenation.
		return
       		"ItemAccountPayment" +
       		":accountNumber=" + getAccountNumber() +
       		":adjustStock=" + getAdjustStock() +
       		":applyToTotal=" + getApplyToTotal() +
       		":applyToTransactionTotal=" + getApplyToTransactionTotal() +
       		":barcodeUsage=" + getBarcodeUsage() +
       		":bonusPoints=" + getBonusPoints() +
       		":creationTimestamp=" + getCreationTimestamp() +
       		":department=" + getDepartment() +
       		":discountable=" + getDiscountable() +
       		":earnPoints=" + getEarnPoints() +
       		":endData=" + getEndData() +
       		":eodMarkdownDiscount=" + getEodMarkdownDiscount() +
       		":excludedFromPromotions=" + getExcludedFromPromotions() +
       		":fractionalQuantity=" + getFractionalQuantity() +
       		":fuelIOUPayment=" + getFuelIOUPayment() +
       		":giftReceipt=" + getGiftReceipt() +
       		":giftReceiptBarcode=" + getGiftReceiptBarcode() +
       		":giftReceiptPrinted=" + getGiftReceiptPrinted() +
       		":hasRefundedTaxes=" + getHasRefundedTaxes() +
       		":itemPaymentReference=" + getItemPaymentReference() +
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
       		":totalDiscountableValue=" + getTotalDiscountableValue() +
       		":useDiscount=" + getUseDiscount() +
       		":valcIDReason=" + getValcIDReason() +
       		":validationCode=" + getValidationCode() +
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

	/**
	 * Produces one detail record for this line. The record's key fields are filled first, the
	 * record is registered in posts, and then all remaining columns are written on the instance
	 * that registration returns.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root) {
		TxnDetailData _dTxnDetail = new TxnDetailData();
		// Company code, store code, till number and transaction number come from the header by
		// dotted property path, not from this line. All lines of one transaction therefore share
		// these key values.
		_dTxnDetail.companyCode = (String) header.getValue("endData.store.companyCode");
		// With no end data, the detail number, level and parent number all fall back to 0.
		_dTxnDetail.detailNumber = (this.getEndData() == null) ? (short) 0 : this.getEndData().getDetail();
		_dTxnDetail.storeCode = (String) header.getValue("endData.store.storeCode");
		_dTxnDetail.tillNumber = (String) header.getValue("endData.till.tillNumber");
		// The header returns the transaction number as an object; FlattenHelper.unwrapInteger
		// converts it to the int column.
		_dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		// The record takes its action from the header, so every detail record of a transaction
		// carries the same action.
		_dTxnDetail._action = header.action();
		_dTxnDetail._opaqueData = null;
		// All fields set after this line are written to the returned object, which replaces the
		// one built above. The key fields must therefore be set before the call, as they are, and
		// every other column after it.
		_dTxnDetail = (TxnDetailData) this.addToPosts(posts, _dTxnDetail);
		_dTxnDetail.bonusPoints = this.getBonusPoints();
		_dTxnDetail.earnPoints = this.getEarnPoints();
		_dTxnDetail.giftReceipt = this.getGiftReceipt();
		_dTxnDetail.itemVoid = this.getVoided();
		_dTxnDetail.level = (this.getEndData() == null) ? (short) 0 : this.getEndData().getLevel();
		_dTxnDetail.lineRefund = this.getLineRefund();
		// The manager code comes from the override operator and is null when no override was
		// recorded.
		_dTxnDetail.managerCode = (this.getOverrideOperator() == null) ? null : this.getOverrideOperator().getOperatorCode();
		_dTxnDetail.merchandisingFormat = this.getMerchandisingFormat();
		_dTxnDetail.mobileTelephone = this.getMobileTelephone();
		// The operator code comes from the header's end data, not from the line itself.
		_dTxnDetail.operatorOperatorCode = (String) header.getValue("endData.operator.operatorCode");
		_dTxnDetail.originalCompanyCode = this.getOriginalCompanyCode();
		_dTxnDetail.originalDetailNumber = this.getOriginalDetailNumber();
		_dTxnDetail.originalStoreCode = this.getOriginalStoreCode();
		_dTxnDetail.originalTillID = this.getOriginalTillID();
		_dTxnDetail.originalTransactionNumber = this.getOriginalTransactionNumber();
		_dTxnDetail.parentNumber = (this.getEndData() == null) ? (short) 0 : this.getEndData().getParent();
		_dTxnDetail.paymentRef = this.getItemPaymentReference();
		// A missing discountable price is posted as ScaledNumber.ZERO, not null. priceSold,
		// valueLine and valueLineAllDiscounts follow the same rule.
		_dTxnDetail.priceDiscountable = (this.getPriceDiscountable() == null) ? ScaledNumber.ZERO : this.getPriceDiscountable().scaledNumberValue();
		_dTxnDetail.priceOverridden = this.getPriceOverridden();
		_dTxnDetail.priceSold = (this.getPriceSold() == null) ? ScaledNumber.ZERO : this.getPriceSold().scaledNumberValue();
		_dTxnDetail.promotionPoints = this.getPromotionPoints();
		// The integer quantity is posted. The fractional quantity, measure and stock quantity are
		// not written to this record.
		_dTxnDetail.quantitySold = this.getQuantity();
		// The reason type is null when either the reason or its type is missing. The reason code
		// at the next line is null only when the reason itself is missing.
		_dTxnDetail.reasonReasonTypeReasonType = (this.getReason() != null && this.getReason().getReasonType() != null) ? this.getReason().getReasonType().getReasonType() : null;
		_dTxnDetail.reasonReasonCode = (this.getReason() == null) ?  null : this.getReason().getReasonCode();
		_dTxnDetail.resellable = this.getResellable();
		// The sale date is the line's creation timestamp, not a value taken from the header.
		_dTxnDetail.saleDate = this.getCreationTimestamp();
		// Both the end data and its sales person must be present; otherwise the sales person code
		// is null.
		_dTxnDetail.salesPersonCode = (this.getEndData() == null || getEndData().getSalesPerson() == null) ? null : this.getEndData().getSalesPerson().getCode();
		// Unlike the other money columns, a missing self-scan price stays null instead of becoming
		// zero.
		_dTxnDetail.selfScanPrice =  (this.getSelfScanPrice() == null) ? null : this.getSelfScanPrice().scaledNumberValue();
		_dTxnDetail.selfScanType = this.getSelfScanType();
		_dTxnDetail.sellingCompany = this.getSellingCompany();
		_dTxnDetail.sellingDepartmentCode = this.getSellingDepartmentCode();
		_dTxnDetail.sellingStore = this.getSellingStore();
		_dTxnDetail.sellingSubDepartmentCode = this.getSellingSubDepartmentCode();
		// The serialNumber column is filled from the account number. The serialNumber property
		// declared in this class is not written to the record.
		_dTxnDetail.serialNumber = this.getAccountNumber();
		_dTxnDetail.sizeCode = this.getSizeCode();
		// The line type column is always 12 for records written by this method.
		_dTxnDetail.transLineTypeTransLineType = 12;
		_dTxnDetail.valcIDReason = this.getValcIDReason();
		// Only the validation code's ID is posted, and it is null when there is no validation
		// code.
		_dTxnDetail.validationCodeValidationCodeID = (this.getValidationCode() == null) ? null : this.getValidationCode().getValidationCodeID();
		// valueLine is the line's own value. valueLineAllDiscounts on the next line is the
		// extended amount after all discounts; each becomes zero when missing.
		_dTxnDetail.valueLine = (this.getValue() == null) ? ScaledNumber.ZERO : this.getValue().scaledNumberValue();
		_dTxnDetail.valueLineAllDiscounts = (this.getValueExtendedAmountAllDiscounts() == null) ? ScaledNumber.ZERO : this.getValueExtendedAmountAllDiscounts().scaledNumberValue();
	}

	/**
	 * Walks the discounts, then the linked items, then the taxes, and flattens each child whose
	 * getPostBeforeHeader equals before. Each child's flatten may add its own records to posts. A
	 * null collection is skipped. Every element must implement ITransLine, or the cast throws
	 * ClassCastException.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
		Vector vector = this.getDiscounts();
		if(vector != null) {
			for(Enumeration elements = vector.elements(); elements.hasMoreElements(); ) {
				ITransLine t = (ITransLine) elements.nextElement();
				// Called once with true and once with false from flatten, so this filter splits
				// the children between the pass before this line's record and the pass after it.
				if(t.getPostBeforeHeader() == before) {
					t.flatten(posts, header, root);
				}
			}
		}
		// Linked items are handled after all discounts within the same pass, so their records
		// follow the discount records in posts.
		vector = this.getLinkedItems();
		if(vector != null) {
			for(Enumeration elements = vector.elements(); elements.hasMoreElements(); ) {
				ITransLine t = (ITransLine) elements.nextElement();
				if(t.getPostBeforeHeader() == before) {
					t.flatten(posts, header, root);
				}
			}
		}
		// Taxes come last in each pass, after discounts and linked items.
		vector = this.getTaxes();
		if(vector != null) {
			for(Enumeration elements = vector.elements(); elements.hasMoreElements(); ) {
				ITransLine t = (ITransLine) elements.nextElement();
				if(t.getPostBeforeHeader() == before) {
					t.flatten(posts, header, root);
				}
			}
		}
	}

// Members

	/**
	 * The barcode usage of the item.
	 */
	protected int barcodeUsage = 0;
	/**
	 * Whether the entry is a lottery type item.
	 */
	protected boolean lotteryItem = false;
	/**
	 * Whether the entry is a lottery payout type item.
	 */
	protected boolean lotteryPayoutItem = false;
	/**
	 * The serial number of the item.
	 */
	protected String serialNumber = null;
	/**
	 * Holds the object currently being compared in equals and is null at all other times. It is
	 * not compared, hashed or printed. It is shared by every equals call on this instance, since
	 * the guard lives on the object rather than on the call.
	 */
	private Object recursive;
}
