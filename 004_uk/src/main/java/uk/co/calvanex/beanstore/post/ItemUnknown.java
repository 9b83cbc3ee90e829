/*
 * Represents a transaction line for an item sold without a known product record. It extends the
 * base unknown-item bean with a barcode usage code, two lottery flags, a serial number and an SKU,
 * and exposes all of its properties, most of them inherited, through getters. Equality, hashing,
 * name-based lookup and the string form each walk one long list of those getters. flatten turns
 * the line into persistence records: it first posts child discount, linked-item and tax lines
 * marked to post before the header, then builds a TxnDetailData for this line from its own values
 * and the transaction header, and finally posts the remaining child lines.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.ILevel5;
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
 * Java bean to represent a line on the transaction view involving an
 * unknown item.
 */
public class ItemUnknown extends uk.co.calvanex.beanstore.unknownitem.ItemUnknown
		implements ITransLine, ICloneable {

	/**
	 * Fixes the serialized form's version; changing it makes instances serialized under the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Starts at 0. It is compared in equals, hashed, printed and exposed through
	 * getValue("barcodeUsage"), but flattenImpl does not copy it into the detail record.
	 */
	protected int barcodeUsage = 0;
	/**
	 * Defaults to false. Like lotteryPayoutItem, it takes part in equality and hashing but is not
	 * written to the detail record by flattenImpl.
	 */
	protected boolean lotteryItem = false;
	protected boolean lotteryPayoutItem = false;
	/**
	 * Null until setSerialNumber is called. It is copied unchanged into TxnDetailData.serialNumber
	 * when the line is flattened, so a null here becomes a null column.
	 */
	protected String serialNumber = null;
	/**
	 * Null until setSku is called. Only the owner and owner type go into the detail record, not
	 * the SKU object itself.
	 */
	protected ISku sku = null;
	// object currently being compared in equals, guards against cyclic references
	private Object m_recursive;
	
	/**
	 * Relies entirely on the superclass for initial state. The fields declared in this class keep
	 * their defaults: 0, false, false, null, null.
	 */
	public ItemUnknown() throws PosException {
		super();
	}
	
	/**
	 * Passes every argument to the superclass unchanged. None of this class's own fields can be
	 * set through a constructor, so callers set barcode usage, lottery flags, serial number and
	 * SKU through the setters afterwards.
	 */
	public ItemUnknown(ICurrency currency, int saleLineIndex,
			ILevel5 level5, String description, String pluNumber,
			boolean discountable) throws PosException {
		super(currency, saleLineIndex, level5, description, pluNumber, discountable);
	}
	
	/**
	 * Same as the constructor above but without a PLU number, so whatever the superclass does when
	 * none is given applies.
	 */
	public ItemUnknown(ICurrency currency, int saleLineIndex,
			ILevel5 level5, String description,
			boolean discountable) throws PosException {
		super(currency, saleLineIndex, level5, description, discountable);
	}
	
	/**
	 * Adds the original barcode and the PLU number, which flattenImpl later writes as origBarcode
	 * and pluNumber.
	 */
	public ItemUnknown(ICurrency currency, int saleLineIndex,
			ILevel5 level5, String description,
			boolean discountable, String originalBarcode, String pluNumber) throws PosException {
		super(currency, saleLineIndex, level5, description, discountable, originalBarcode, pluNumber);
	}

	/**
	 * Returns whatever the superclass clone produces, unchanged. Whether this class's own fields
	 * and the child vectors are shared or copied is decided there.
	 */
	public Object clone() {
		return super.clone();
	}

	/**
	 * Two lines are equal only if every listed property matches, taken through the getters so that
	 * overridden getters are honoured. Reference properties use a null-safe check: both null
	 * counts as a match, exactly one null returns false, otherwise their own equals decides.
	 */
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof ItemUnknown))
			return false;
		// Cycle guard. If comparing a property such as parent or parentTransaction leads back into
		// this method with the same argument, that nested call returns true instead of recursing
		// without end.
		if (obj == m_recursive)
			return true;
		// The argument is remembered for the duration of this comparison only. The finally block
		// below clears it on every exit path.
		m_recursive = obj;
		try {
			ItemUnknown another = (ItemUnknown) obj;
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
			// Shows the null-safe pattern used for every object-valued property below. For
			// example, two descriptions both null match, while null against "TEA" returns false.
			if (getCreationTimestamp() == null) {
				if (another.getCreationTimestamp() != null)
					return false;
			} else if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
				return false;
			if (getDescription() == null) {
				if (another.getDescription() != null)
					return false;
			} else if (!getDescription().equals(another.getDescription()))
				return false;
			if (getDiscountable() != another.getDiscountable())
				return false;
			// Vectors compare element by element in order. A line whose discounts hold the same
			// entries in a different order is therefore not equal.
			if (getDiscounts() == null) {
				if (another.getDiscounts() != null)
					return false;
			} else if (!getDiscounts().equals(another.getDiscounts()))
				return false;
			if (getEarnPoints() != another.getEarnPoints())
				return false;
			if (getEndData() == null) {
				if (another.getEndData() != null)
					return false;
			} else if (!getEndData().equals(another.getEndData()))
				return false;
			if (getEodMarkdownDiscount() == null) {
				if (another.getEodMarkdownDiscount() != null)
					return false;
			} else if (!getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount()))
				return false;
			if (getExcludedFromPromotions() != another.getExcludedFromPromotions())
				return false;
			if (getFractionalQuantity() != another.getFractionalQuantity())
				return false;
			if (getGiftReceipt() != another.getGiftReceipt())
				return false;
			if (getGiftReceiptBarcode() == null) {
				if (another.getGiftReceiptBarcode() != null)
					return false;
			} else if (!getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode()))
				return false;
			if (getGiftReceiptPrinted() != another.getGiftReceiptPrinted())
				return false;
			if (getHasRefundedTaxes() != another.getHasRefundedTaxes())
				return false;
			if (getLevel5() == null) {
				if (another.getLevel5() != null)
					return false;
			} else if (!getLevel5().equals(another.getLevel5()))
				return false;
			if (getLineIndicators() == null) {
				if (another.getLineIndicators() != null)
					return false;
			} else if (!getLineIndicators().equals(another.getLineIndicators()))
				return false;
			if (getLineRefund() != another.getLineRefund())
				return false;
			if (getLinkedItems() == null) {
				if (another.getLinkedItems() != null)
					return false;
			} else if (!getLinkedItems().equals(another.getLinkedItems()))
				return false;
			if (getLocalNcuMedia() == null) {
				if (another.getLocalNcuMedia() != null)
					return false;
			} else if (!getLocalNcuMedia().equals(another.getLocalNcuMedia()))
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
			} else if (!getMobileTelephone().equals(another.getMobileTelephone()))
				return false;
			if (getNcuOrEuroValueDue() == null) {
				if (another.getNcuOrEuroValueDue() != null)
					return false;
			} else if (!getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue()))
				return false;
			if (getNonContributableValue() == null) {
				if (another.getNonContributableValue() != null)
					return false;
			} else if (!getNonContributableValue().equals(another.getNonContributableValue()))
				return false;
			if (getOrigTxnDetail() == null) {
				if (another.getOrigTxnDetail() != null)
					return false;
			} else if (!getOrigTxnDetail().equals(another.getOrigTxnDetail()))
				return false;
			if (getOriginalBarcode() == null) {
				if (another.getOriginalBarcode() != null)
					return false;
			} else if (!getOriginalBarcode().equals(another.getOriginalBarcode()))
				return false;
			if (getOriginalCompanyCode() == null) {
				if (another.getOriginalCompanyCode() != null)
					return false;
			} else if (!getOriginalCompanyCode().equals(another.getOriginalCompanyCode()))
				return false;
			if (getOriginalDetailNumber() != another.getOriginalDetailNumber())
				return false;
			if (getOriginalQuantity() != another.getOriginalQuantity())
				return false;
			if (getOriginalStoreCode() == null) {
				if (another.getOriginalStoreCode() != null)
					return false;
			} else if (!getOriginalStoreCode().equals(another.getOriginalStoreCode()))
				return false;
			if (getOriginalTillID() == null) {
				if (another.getOriginalTillID() != null)
					return false;
			} else if (!getOriginalTillID().equals(another.getOriginalTillID()))
				return false;
			if (getOriginalTransactionNumber() != another.getOriginalTransactionNumber())
				return false;
			if (getOverrideOperator() == null) {
				if (another.getOverrideOperator() != null)
					return false;
			} else if (!getOverrideOperator().equals(another.getOverrideOperator()))
				return false;
			if (getOwner() == null) {
				if (another.getOwner() != null)
					return false;
			} else if (!getOwner().equals(another.getOwner()))
				return false;
			if (getOwnerType() != another.getOwnerType())
				return false;
			// The parent, parentSale and parentTransaction comparisons can reach objects that hold
			// this line again, which is the case the m_recursive guard above stops.
			if (getParent() == null) {
				if (another.getParent() != null)
					return false;
			} else if (!getParent().equals(another.getParent()))
				return false;
			if (getParentSale() == null) {
				if (another.getParentSale() != null)
					return false;
			} else if (!getParentSale().equals(another.getParentSale()))
				return false;
			if (getParentTransaction() == null) {
				if (another.getParentTransaction() != null)
					return false;
			} else if (!getParentTransaction().equals(another.getParentTransaction()))
				return false;
			if (getPluNumber() == null) {
				if (another.getPluNumber() != null)
					return false;
			} else if (!getPluNumber().equals(another.getPluNumber()))
				return false;
			if (getPosEngine() == null) {
				if (another.getPosEngine() != null)
					return false;
			} else if (!getPosEngine().equals(another.getPosEngine()))
				return false;
			if (getPriceDiscountable() == null) {
				if (another.getPriceDiscountable() != null)
					return false;
			} else if (!getPriceDiscountable().equals(another.getPriceDiscountable()))
				return false;
			if (getPriceOverridden() != another.getPriceOverridden())
				return false;
			if (getPriceSold() == null) {
				if (another.getPriceSold() != null)
					return false;
			} else if (!getPriceSold().equals(another.getPriceSold()))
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
			} else if (!getReason().equals(another.getReason()))
				return false;
			if (getRefundLine() == null) {
				if (another.getRefundLine() != null)
					return false;
			} else if (!getRefundLine().equals(another.getRefundLine()))
				return false;
			if (getResellable() != another.getResellable())
				return false;
			if (getSaleLineIndex() != another.getSaleLineIndex())
				return false;
			if (getScanned() != another.getScanned())
				return false;
			if (getSelfScanPrice() == null) {
				if (another.getSelfScanPrice() != null)
					return false;
			} else if (!getSelfScanPrice().equals(another.getSelfScanPrice()))
				return false;
			if (getSelfScanType() != another.getSelfScanType())
				return false;
			if (getSellingCompany() == null) {
				if (another.getSellingCompany() != null)
					return false;
			} else if (!getSellingCompany().equals(another.getSellingCompany()))
				return false;
			if (getSellingDepartmentCode() == null) {
				if (another.getSellingDepartmentCode() != null)
					return false;
			} else if (!getSellingDepartmentCode().equals(another.getSellingDepartmentCode()))
				return false;
			if (getSellingStore() == null) {
				if (another.getSellingStore() != null)
					return false;
			} else if (!getSellingStore().equals(another.getSellingStore()))
				return false;
			if (getSellingSubDepartmentCode() == null) {
				if (another.getSellingSubDepartmentCode() != null)
					return false;
			} else if (!getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode()))
				return false;
			if (getSerialNumber() == null) {
				if (another.getSerialNumber() != null)
					return false;
			} else if (!getSerialNumber().equals(another.getSerialNumber()))
				return false;
			if (getSizeCode() == null) {
				if (another.getSizeCode() != null)
					return false;
			} else if (!getSizeCode().equals(another.getSizeCode()))
				return false;
			if (getSku() == null) {
				if (another.getSku() != null)
					return false;
			} else if (!getSku().equals(another.getSku()))
				return false;
			if (getStockQuantity() != another.getStockQuantity())
				return false;
			if (getTaxMethod() != another.getTaxMethod())
				return false;
			if (getTaxable() != another.getTaxable())
				return false;
			if (getTaxes() == null) {
				if (another.getTaxes() != null)
					return false;
			} else if (!getTaxes().equals(another.getTaxes()))
				return false;
			if (getTenderRestrictions() == null) {
				if (another.getTenderRestrictions() != null)
					return false;
			} else if (!getTenderRestrictions().equals(another.getTenderRestrictions()))
				return false;
			if (getTotalDiscountableValue() == null) {
				if (another.getTotalDiscountableValue() != null)
					return false;
			} else if (!getTotalDiscountableValue().equals(another.getTotalDiscountableValue()))
				return false;
			if (getUseDiscount() != another.getUseDiscount())
				return false;
			if (getValcIDReason() == null) {
				if (another.getValcIDReason() != null)
					return false;
			} else if (!getValcIDReason().equals(another.getValcIDReason()))
				return false;
			if (getValue() == null) {
				if (another.getValue() != null)
					return false;
			} else if (!getValue().equals(another.getValue()))
				return false;
			if (getValueDiscountable() == null) {
				if (another.getValueDiscountable() != null)
					return false;
			} else if (!getValueDiscountable().equals(another.getValueDiscountable()))
				return false;
			if (getValueDiscountableForTax() == null) {
				if (another.getValueDiscountableForTax() != null)
					return false;
			} else if (!getValueDiscountableForTax().equals(another.getValueDiscountableForTax()))
				return false;
			if (getValueDiscounts() == null) {
				if (another.getValueDiscounts() != null)
					return false;
			} else if (!getValueDiscounts().equals(another.getValueDiscounts()))
				return false;
			if (getValueDiscountsApportioned() == null) {
				if (another.getValueDiscountsApportioned() != null)
					return false;
			} else if (!getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned()))
				return false;
			if (getValueExtendedAmountAllDiscounts() == null) {
				if (another.getValueExtendedAmountAllDiscounts() != null)
					return false;
			} else if (!getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts()))
				return false;
			if (getValueFromScale() == null) {
				if (another.getValueFromScale() != null)
					return false;
			} else if (!getValueFromScale().equals(another.getValueFromScale()))
				return false;
			if (getValueGross() == null) {
				if (another.getValueGross() != null)
					return false;
			} else if (!getValueGross().equals(another.getValueGross()))
				return false;
			if (getValueLoyaltyDiscounts() == null) {
				if (another.getValueLoyaltyDiscounts() != null)
					return false;
			} else if (!getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts()))
				return false;
			if (getValueNett() == null) {
				if (another.getValueNett() != null)
					return false;
			} else if (!getValueNett().equals(another.getValueNett()))
				return false;
			if (getValueNoDiscounts() == null) {
				if (another.getValueNoDiscounts() != null)
					return false;
			} else if (!getValueNoDiscounts().equals(another.getValueNoDiscounts()))
				return false;
			if (getValuePromotionalDiscounts() == null) {
				if (another.getValuePromotionalDiscounts() != null)
					return false;
			} else if (!getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts()))
				return false;
			if (getValueSavings() == null) {
				if (another.getValueSavings() != null)
					return false;
			} else if (!getValueSavings().equals(another.getValueSavings()))
				return false;
			if (getValueStaffDisc() == null) {
				if (another.getValueStaffDisc() != null)
					return false;
			} else if (!getValueStaffDisc().equals(another.getValueStaffDisc()))
				return false;
			if (getValueStaffDiscountable() == null) {
				if (another.getValueStaffDiscountable() != null)
					return false;
			} else if (!getValueStaffDiscountable().equals(another.getValueStaffDiscountable()))
				return false;
			if (getValueTaxable() == null) {
				if (another.getValueTaxable() != null)
					return false;
			} else if (!getValueTaxable().equals(another.getValueTaxable()))
				return false;
			if (getValueTaxes() == null) {
				if (another.getValueTaxes() != null)
					return false;
			} else if (!getValueTaxes().equals(another.getValueTaxes()))
				return false;
			if (getVoided() != another.getVoided())
				return false;
			// Reached only when every property check above has passed.
			return true;
		} finally {
			// Cleared in finally so that the early returns above also reset it. Otherwise a later
			// equals call with the same argument would wrongly short-circuit to true.
			m_recursive = null;
		}
	}

	/**
	 * XORs the hash of each property in turn and skips null references. The properties hashed are
	 * a subset of those compared in equals. Discounts, linked items, parents, refund line and
	 * taxes are left out, so the hash never follows the back references that equals has to guard
	 * against.
	 */
	public int hashCode() {
		int hash = 0;
		// Boolean hashes are 1231 for true and 1237 for false, and Integer and Short hash to their
		// own value. With XOR, two flags that are equal cancel out: true with true gives 1231 ^
		// 1231 = 0, the same as false with false.
		hash ^= new Boolean(getAdjustStock()).hashCode();
		hash ^= new Boolean(getApplyToTotal()).hashCode();
		hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
		hash ^= new Integer(getBarcodeUsage()).hashCode();
		hash ^= new Integer(getBonusPoints()).hashCode();
		if (getCreationTimestamp() != null)
			hash ^= getCreationTimestamp().hashCode();
		if (getDescription() != null)
			hash ^= getDescription().hashCode();
		hash ^= new Boolean(getDiscountable()).hashCode();
		hash ^= new Integer(getEarnPoints()).hashCode();
		if (getEndData() != null)
			hash ^= getEndData().hashCode();
		if (getEodMarkdownDiscount() != null)
			hash ^= getEodMarkdownDiscount().hashCode();
		hash ^= new Boolean(getExcludedFromPromotions()).hashCode();
		// Double hashes are computed from the value's bit pattern, so fractional quantity, measure
		// and stock quantity contribute through that pattern, not through their integer part.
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
		if (getOriginalBarcode() != null)
			hash ^= getOriginalBarcode().hashCode();
		if (getOriginalCompanyCode() != null)
			hash ^= getOriginalCompanyCode().hashCode();
		hash ^= new Short(getOriginalDetailNumber()).hashCode();
		hash ^= new Integer(getOriginalQuantity()).hashCode();
		if (getOriginalStoreCode() != null)
			hash ^= getOriginalStoreCode().hashCode();
		if (getOriginalTillID() != null)
			hash ^= getOriginalTillID().hashCode();
		hash ^= new Integer(getOriginalTransactionNumber()).hashCode();
		if (getOverrideOperator() != null)
			hash ^= getOverrideOperator().hashCode();
		if (getOwner() != null)
			hash ^= getOwner().hashCode();
		hash ^= new Integer(getOwnerType()).hashCode();
		if (getPluNumber() != null)
			hash ^= getPluNumber().hashCode();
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
		hash ^= new Boolean(getScanned()).hashCode();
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
		hash ^= new Boolean(getVoided()).hashCode();
		return hash;
	}

	/**
	 * Resolves a property by name, and a dotted name walks into nested data. For "level5.x" it
	 * splits at the first dot, looks up "level5" here, and if that object is an IData it asks it
	 * for "x". Primitive properties come back boxed, for example quantity 2 as Integer 2.
	 */
	public Object getValue(String name) {
		// Only the first dot matters here. For "a.b.c" the head is "a" and "b.c" is passed on
		// whole to the nested object.
		int i = name.indexOf('.');
		if (i >= 0) {
			Object obj = getValue(name.substring(0, i));
			// If the head is null or not an IData, nothing is returned here. Execution falls
			// through to super.getValue with the full dotted name.
			if (obj instanceof IData)
				return ((IData) obj).getValue(name.substring(i + 1));
		} else {
			// Names must match the bean property names exactly, case included. A name not listed
			// here drops through to the superclass lookup.
			if (name.equals("adjustStock"))
				return new Boolean(getAdjustStock());
			else if (name.equals("applyToTotal"))
				return new Boolean(getApplyToTotal());
			else if (name.equals("applyToTransactionTotal"))
				return new Boolean(getApplyToTransactionTotal());
			else if (name.equals("barcodeUsage"))
				return new Integer(getBarcodeUsage());
			else if (name.equals("bonusPoints"))
				return new Integer(getBonusPoints());
			else if (name.equals("creationTimestamp"))
				return getCreationTimestamp();
			else if (name.equals("description"))
				return getDescription();
			else if (name.equals("discountable"))
				return new Boolean(getDiscountable());
			else if (name.equals("discounts"))
				return getDiscounts();
			else if (name.equals("earnPoints"))
				return new Integer(getEarnPoints());
			else if (name.equals("endData"))
				return getEndData();
			else if (name.equals("eodMarkdownDiscount"))
				return getEodMarkdownDiscount();
			else if (name.equals("excludedFromPromotions"))
				return new Boolean(getExcludedFromPromotions());
			else if (name.equals("fractionalQuantity"))
				return new Double(getFractionalQuantity());
			else if (name.equals("giftReceipt"))
				return new Boolean(getGiftReceipt());
			else if (name.equals("giftReceiptBarcode"))
				return getGiftReceiptBarcode();
			else if (name.equals("giftReceiptPrinted"))
				return new Boolean(getGiftReceiptPrinted());
			else if (name.equals("hasRefundedTaxes"))
				return new Boolean(getHasRefundedTaxes());
			else if (name.equals("level5"))
				return getLevel5();
			else if (name.equals("lineIndicators"))
				return getLineIndicators();
			else if (name.equals("lineRefund"))
				return new Boolean(getLineRefund());
			else if (name.equals("linkedItems"))
				return getLinkedItems();
			else if (name.equals("localNcuMedia"))
				return getLocalNcuMedia();
			else if (name.equals("lotteryItem"))
				return new Boolean(getLotteryItem());
			else if (name.equals("lotteryPayoutItem"))
				return new Boolean(getLotteryPayoutItem());
			else if (name.equals("measure"))
				return new Double(getMeasure());
			else if (name.equals("merchandisingFormat"))
				return new Integer(getMerchandisingFormat());
			else if (name.equals("mobileTelephone"))
				return getMobileTelephone();
			else if (name.equals("ncuOrEuroValueDue"))
				return getNcuOrEuroValueDue();
			else if (name.equals("nonContributableValue"))
				return getNonContributableValue();
			else if (name.equals("origTxnDetail"))
				return getOrigTxnDetail();
			else if (name.equals("originalBarcode"))
				return getOriginalBarcode();
			else if (name.equals("originalCompanyCode"))
				return getOriginalCompanyCode();
			else if (name.equals("originalDetailNumber"))
				return new Short(getOriginalDetailNumber());
			else if (name.equals("originalQuantity"))
				return new Integer(getOriginalQuantity());
			else if (name.equals("originalStoreCode"))
				return getOriginalStoreCode();
			else if (name.equals("originalTillID"))
				return getOriginalTillID();
			else if (name.equals("originalTransactionNumber"))
				return new Integer(getOriginalTransactionNumber());
			else if (name.equals("overrideOperator"))
				return getOverrideOperator();
			else if (name.equals("owner"))
				return getOwner();
			else if (name.equals("ownerType"))
				return new Integer(getOwnerType());
			else if (name.equals("parent"))
				return getParent();
			else if (name.equals("parentSale"))
				return getParentSale();
			else if (name.equals("parentTransaction"))
				return getParentTransaction();
			else if (name.equals("pluNumber"))
				return getPluNumber();
			else if (name.equals("posEngine"))
				return getPosEngine();
			else if (name.equals("priceDiscountable"))
				return getPriceDiscountable();
			else if (name.equals("priceOverridden"))
				return new Boolean(getPriceOverridden());
			else if (name.equals("priceSold"))
				return getPriceSold();
			else if (name.equals("promotionPoints"))
				return new Integer(getPromotionPoints());
			else if (name.equals("quantity"))
				return new Integer(getQuantity());
			else if (name.equals("quantityRefunded"))
				return new Integer(getQuantityRefunded());
			else if (name.equals("reason"))
				return getReason();
			else if (name.equals("refundLine"))
				return getRefundLine();
			else if (name.equals("resellable"))
				return new Boolean(getResellable());
			else if (name.equals("saleLineIndex"))
				return new Integer(getSaleLineIndex());
			else if (name.equals("scanned"))
				return new Boolean(getScanned());
			else if (name.equals("selfScanPrice"))
				return getSelfScanPrice();
			else if (name.equals("selfScanType"))
				return new Integer(getSelfScanType());
			else if (name.equals("sellingCompany"))
				return getSellingCompany();
			else if (name.equals("sellingDepartmentCode"))
				return getSellingDepartmentCode();
			else if (name.equals("sellingStore"))
				return getSellingStore();
			else if (name.equals("sellingSubDepartmentCode"))
				return getSellingSubDepartmentCode();
			else if (name.equals("serialNumber"))
				return getSerialNumber();
			else if (name.equals("sizeCode"))
				return getSizeCode();
			else if (name.equals("sku"))
				return getSku();
			else if (name.equals("stockQuantity"))
				return new Double(getStockQuantity());
			else if (name.equals("taxMethod"))
				return new Integer(getTaxMethod());
			else if (name.equals("taxable"))
				return new Boolean(getTaxable());
			else if (name.equals("taxes"))
				return getTaxes();
			else if (name.equals("tenderRestrictions"))
				return getTenderRestrictions();
			else if (name.equals("totalDiscountableValue"))
				return getTotalDiscountableValue();
			else if (name.equals("useDiscount"))
				return new Boolean(getUseDiscount());
			else if (name.equals("valcIDReason"))
				return getValcIDReason();
			else if (name.equals("value"))
				return getValue();
			else if (name.equals("valueDiscountable"))
				return getValueDiscountable();
			else if (name.equals("valueDiscountableForTax"))
				return getValueDiscountableForTax();
			else if (name.equals("valueDiscounts"))
				return getValueDiscounts();
			else if (name.equals("valueDiscountsApportioned"))
				return getValueDiscountsApportioned();
			else if (name.equals("valueExtendedAmountAllDiscounts"))
				return getValueExtendedAmountAllDiscounts();
			else if (name.equals("valueFromScale"))
				return getValueFromScale();
			else if (name.equals("valueGross"))
				return getValueGross();
			else if (name.equals("valueLoyaltyDiscounts"))
				return getValueLoyaltyDiscounts();
			else if (name.equals("valueNett"))
				return getValueNett();
			else if (name.equals("valueNoDiscounts"))
				return getValueNoDiscounts();
			else if (name.equals("valuePromotionalDiscounts"))
				return getValuePromotionalDiscounts();
			else if (name.equals("valueSavings"))
				return getValueSavings();
			else if (name.equals("valueStaffDisc"))
				return getValueStaffDisc();
			else if (name.equals("valueStaffDiscountable"))
				return getValueStaffDiscountable();
			else if (name.equals("valueTaxable"))
				return getValueTaxable();
			else if (name.equals("valueTaxes"))
				return getValueTaxes();
			else if (name.equals("voided"))
				return new Boolean(getVoided());
		}
		// Handles simple names not matched above and dotted paths whose head could not be
		// navigated. It also runs after a matched branch only if that branch did not return, which
		// the chain above always does.
		return super.getValue(name);
	}

	/**
	 * The order of these three calls sets the order of records in posts. Child lines that ask to
	 * post before the header come first, then this line's own detail record, then the remaining
	 * child lines.
	 */
	public void flatten(Vector posts, ITransaction header, IData root) {
		flattenLinesImpl(posts, header, root, true);
		flattenImpl(posts, header, root);
		flattenLinesImpl(posts, header, root, false);
	}

	/**
	 * Builds one TxnDetailData for this line. Store, till, transaction number and operator come
	 * from the header through dotted getValue paths such as "endData.store.companyCode", and
	 * everything else comes from this line.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root) {
		// The key columns (company, detail number, store, till, transaction number) and the action
		// are filled in before the record goes to addToPosts. Everything else is filled in after.
		TxnDetailData _dTxnDetail = new TxnDetailData();
		// The header's value is cast straight to String, so a header returning another type for
		// this path would throw ClassCastException here.
		_dTxnDetail.companyCode = (String)header.getValue("endData.store.companyCode");
		// A line with no end data gets detail number 0. The level and parent number below fall
		// back to 0 in the same way.
		_dTxnDetail.detailNumber = getEndData() == null ? (short)0 : getEndData().getDetail();
		_dTxnDetail.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnDetail.tillNumber = (String)header.getValue("endData.till.tillNumber");
		_dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		// The record carries the header's action, so every detail record posted for this
		// transaction shares it.
		_dTxnDetail._action = header.action();
		_dTxnDetail._opaqueData = null;
		// All later assignments go to the object that addToPosts returns, cast back to
		// TxnDetailData. If that is a different instance from the one passed in, the record built
		// above is dropped and the returned one is filled instead.
		_dTxnDetail = (TxnDetailData)addToPosts(posts, _dTxnDetail);
		_dTxnDetail.bonusPoints = getBonusPoints();
		// Every line of this class is recorded as sold by department and flagged as an unknown
		// item, whatever its own properties say.
		_dTxnDetail.byDepartment = true;
		_dTxnDetail.description = getDescription();
		_dTxnDetail.earnPoints = getEarnPoints();
		_dTxnDetail.giftReceipt = getGiftReceipt();
		_dTxnDetail.itemScanned = getScanned();
		_dTxnDetail.itemUnknown = true;
		_dTxnDetail.itemVoid = getVoided();
		_dTxnDetail.level = getEndData() == null ? (short)0 : getEndData().getLevel();
		// With no level5, both level5 identifiers are null and the two level5 type fields below
		// are 0.
		_dTxnDetail.level5CompanyCode = getLevel5() == null ? null : getLevel5().getLevelCompanyCode();
		_dTxnDetail.level5ID = getLevel5() == null ? null : getLevel5().getLevel5ID();
		_dTxnDetail.level5PrgtType = getLevel5() == null ? 0 : getLevel5().getPrgtType();
		_dTxnDetail.level5StructureType = getLevel5() == null ? 0 : getLevel5().getStructureType();
		_dTxnDetail.lineRefund = getLineRefund();
		// The manager code is taken from the override operator when there is one, and is null
		// otherwise.
		_dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
		_dTxnDetail.measure = getMeasure();
		_dTxnDetail.merchandisingFormat = getMerchandisingFormat();
		_dTxnDetail.mobileTelephone = getMobileTelephone();
		// The operator code is the transaction's operator from the header, not a property of this
		// line.
		_dTxnDetail.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
		_dTxnDetail.origBarcode = getOriginalBarcode();
		_dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
		_dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
		_dTxnDetail.originalStoreCode = getOriginalStoreCode();
		_dTxnDetail.originalTillID = getOriginalTillID();
		_dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
		// The parent number comes from the end data, with 0 when there is none, like the detail
		// number.
		_dTxnDetail.parentNumber = getEndData() == null ? (short)0 : getEndData().getParent();
		_dTxnDetail.pluNumber = getPluNumber();
		// A null price is written as ScaledNumber.ZERO. The same rule applies to priceSold,
		// valueLine and valueLineAllDiscounts, but selfScanPrice below stays null when absent.
		_dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
		_dTxnDetail.priceOverridden = getPriceOverridden();
		_dTxnDetail.priceSold = getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
		_dTxnDetail.promotionPoints = getPromotionPoints();
		// Only the integer quantity is written. The fractional quantity, measure aside, is not
		// part of the detail record.
		_dTxnDetail.quantitySold = getQuantity();
		// Two levels of null checks: no reason, or a reason with no reason type, both give a null
		// reason type column.
		_dTxnDetail.reasonReasonTypeReasonType = getReason() == null ? null :
			getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType();
		_dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
		_dTxnDetail.resellable = getResellable();
		// The sale date is the line's creation timestamp, not a time taken from the header.
		_dTxnDetail.saleDate = getCreationTimestamp();
		// The salesperson code is null if there is no end data or the end data has no salesperson.
		_dTxnDetail.salesPersonCode = getEndData() == null ? null :
			getEndData().getSalesPerson() == null ? null : getEndData().getSalesPerson().getCode();
		// Unlike the other prices, a missing self-scan price is kept as null rather than turned
		// into zero.
		_dTxnDetail.selfScanPrice = getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue();
		_dTxnDetail.selfScanType = getSelfScanType();
		_dTxnDetail.sellingCompany = getSellingCompany();
		_dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
		_dTxnDetail.sellingStore = getSellingStore();
		_dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
		_dTxnDetail.serialNumber = getSerialNumber();
		_dTxnDetail.sizeCode = getSizeCode();
		// The SKU owner and owner type go into the record even though the SKU object itself does
		// not.
		_dTxnDetail.skuOwner = getOwner();
		_dTxnDetail.skuOwnerType = getOwnerType();
		// A fixed line type code written for every line of this class.
		_dTxnDetail.transLineTypeTransLineType = 3;
		_dTxnDetail.valcIDReason = getValcIDReason();
		// The line value and the value after all discounts both default to ScaledNumber.ZERO when
		// null.
		_dTxnDetail.valueLine = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		_dTxnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();
	}

	/**
	 * Walks the discount, linked-item and tax vectors in that order. It flattens each child whose
	 * getPostBeforeHeader equals before. Because flatten calls this once with true and once with
	 * false, each child is posted once, as long as its flag does not change between the two calls.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
		// Each element must be an ITransLine, because the cast below throws ClassCastException on
		// anything else.
		@SuppressWarnings("unchecked")
		Vector vector = getDiscounts();
		// A null vector is skipped, so a line without discounts, linked items or taxes posts only
		// its own record.
		if (vector != null) {
			for (Enumeration elements = vector.elements(); elements.hasMoreElements();) {
				ITransLine t = (ITransLine)elements.nextElement();
				// Children go into the same posts vector with the same header and root, so their
				// records are mixed in with this line's in walk order.
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
		@SuppressWarnings("unchecked")
		Vector vector1 = getLinkedItems();
		if (vector1 != null) {
			for (Enumeration elements = vector1.elements(); elements.hasMoreElements();) {
				ITransLine t = (ITransLine)elements.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
		@SuppressWarnings("unchecked")
		Vector vector2 = getTaxes();
		if (vector2 != null) {
			for (Enumeration elements = vector2.elements(); elements.hasMoreElements();) {
				ITransLine t = (ITransLine)elements.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
	}

	/**
	 * Get the barcode usage.
	 * @return barcode usage
	 */
	public int getBarcodeUsage() {
		// Returns the stored code without checking it. Any int is accepted by the setter.
		return barcodeUsage;
	}

	/**
	 * Set the barcode usage.
	 * @param value the new barcode usage
	 */
	public void setBarcodeUsage(int value) {
		// A property change event fires only when the value really changes and listeners are
		// registered. Old and new values are sent boxed, for example Integer 0 to Integer 4.
		int _oldValue = barcodeUsage;
		barcodeUsage = value;
		if ((_oldValue != value) && hasListeners())
			firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
	}

	/**
	 * Get the lottery item flag.
	 * @return TRUE if lottery item
	 */
	public boolean getLotteryItem() {
		// Returned through getValue("lotteryItem") as a boxed Boolean, and included in equals,
		// hashCode and toString.
		return lotteryItem;
	}

	/**
	 * Set the lottery item flag.
	 * @param value the new lottery item flag
	 */
	public void setLotteryItem(boolean value) {
		// As with barcode usage, setting the current value again fires no event.
		boolean _oldValue = lotteryItem;
		lotteryItem = value;
		if ((_oldValue != value) && hasListeners())
			firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
	}

	/**
	 * Get the lottery payout item flag.
	 * @return TRUE if lottery payout item
	 */
	public boolean getLotteryPayoutItem() {
		// Returned through getValue("lotteryPayoutItem") as a boxed Boolean. It is not written to
		// the detail record.
		return lotteryPayoutItem;
	}

	/**
	 * Set the lottery payout item flag.
	 * @param value the new lottery payout item flag
	 */
	public void setLotteryPayoutItem(boolean value) {
		// An event fires only on an actual change, and only when listeners are registered.
		boolean _oldValue = lotteryPayoutItem;
		lotteryPayoutItem = value;
		if ((_oldValue != value) && hasListeners())
			firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
	}

	/**
	 * Get the serial number.
	 * @return serial number
	 */
	public String getSerialNumber() {
		// May be null. That null is carried straight into the detail record when flattened.
		return serialNumber;
	}

	/**
	 * Set the serial number.
	 * @param value the new serial number
	 */
	public void setSerialNumber(String value) {
		// Unlike the int and boolean setters, this one does not compare old and new values itself.
		// Whether an unchanged value produces an event is left to firePropertyChange.
		String _oldValue = serialNumber;
		serialNumber = value;
		if (hasListeners())
			firePropertyChange("serialNumber", _oldValue, value);
	}

	/**
	 * Get the sku.
	 * @return sku
	 */
	public ISku getSku() {
		// May be null. Equality and hashing fall back to the null checks in that case.
		return sku;
	}

	/**
	 * Set the sku.
	 * @param value the new sku
	 */
	public void setSku(ISku value) {
		// As with the serial number, there is no equality check here before firePropertyChange is
		// called.
		ISku _oldValue = sku;
		sku = value;
		if (hasListeners())
			firePropertyChange("sku", _oldValue, value);
	}

	/**
	 * Joins "name=value" pairs with ':' after the class label, for example
	 * "ItemUnknown:adjustStock=true:applyToTotal=false:...". Null references print as "null". Like
	 * hashCode, it leaves out discounts, linked items, parents, refund line and taxes, so it never
	 * prints through back references.
	 */
	public String toString() {
		return "ItemUnknown" +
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
				":originalBarcode=" + getOriginalBarcode() +
				":originalCompanyCode=" + getOriginalCompanyCode() +
				":originalDetailNumber=" + getOriginalDetailNumber() +
				":originalQuantity=" + getOriginalQuantity() +
				":originalStoreCode=" + getOriginalStoreCode() +
				":originalTillID=" + getOriginalTillID() +
				":originalTransactionNumber=" + getOriginalTransactionNumber() +
				":overrideOperator=" + getOverrideOperator() +
				":owner=" + getOwner() +
				":ownerType=" + getOwnerType() +
				":pluNumber=" + getPluNumber() +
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
				":scanned=" + getScanned() +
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
