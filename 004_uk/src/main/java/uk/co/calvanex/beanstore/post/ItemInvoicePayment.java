/*
 * Represents an invoice-payment sale line that adds a barcode usage code, two lottery flags and a
 * serial number to the inherited line. equals, hashCode, getValue and toString read every property
 * through its getter rather than the field, so getter overrides anywhere in the hierarchy feed
 * straight into them. flatten turns the line into TxnDetailData rows in a caller-supplied Vector.
 * Child discount, linked-item and tax lines are written before or after this line's own row,
 * according to each child's getPostBeforeHeader flag. Setters for the four local fields notify
 * property listeners through the inherited firePropertyChange.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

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
 * Has the same simple name as its superclass in the invoicePayment package, so every unqualified
 * ItemInvoicePayment in this file, including the instanceof test and the cast in equals, means
 * this subclass and not the parent.
 */
public class ItemInvoicePayment extends uk.co.calvanex.beanstore.invoicePayment.ItemInvoicePayment implements ITransLine,ICloneable
{
	/**
	 * Fixed version number checked by Java serialization; a stream written with a different value
	 * fails to load with InvalidClassException, so keep it in step with the serialized field set.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * Plain int with no range check; it takes part in equals, hashCode, getValue and toString, but
	 * flattenImpl never copies it into the posted row.
	 */
	protected int barcodeUsage = 0;
	/**
	 * This flag and lotteryPayoutItem below both start false; like barcodeUsage, they affect
	 * equality, hashing and name lookup but are not written by flattenImpl.
	 */
	protected boolean lotteryItem = false;
	protected boolean lotteryPayoutItem = false;
	/**
	 * Null until set; flattenImpl fills the row's serialNumber column from
	 * getInvoiceAccountNumber, so this value is not what reaches the posted row.
	 */
	protected String serialNumber = null;

	/**
	 * Leaves the four local fields at their declared defaults of 0, false, false and null.
	 */
	public ItemInvoicePayment() throws PosException { }

	/**
	 * Hands currency and the two ids straight to the superclass constructor; the local fields
	 * still start at their defaults, and any PosException raised by the superclass propagates to
	 * the caller.
	 */
	public ItemInvoicePayment(ICurrency currency,String oid,String affID) throws PosException
	{ super(currency,oid,affID); }

    /**
     * Delegates entirely to the superclass; the four fields declared here get no extra handling in
     * this class.
     */
    public Object clone()
    { return super.clone(); }

	/**
	 * Holds the object this instance is currently being compared with inside equals, or null when
	 * no comparison is running; it exists only to stop re-entrant comparisons from recursing.
	 */
	private Object recursive;

	/**
	 * Compares two lines property by property through their getters, returning false at the first
	 * mismatch. The recursive field guards against a nested comparison that comes back to the same
	 * pair, which can happen through the child-line Vectors or the parent links.
	 */
	public boolean equals(Object o)
	{
		// Identity returns true at once and anything that is not this subclass, null included,
		// returns false. An object that is already under comparison returns true, so a nested call
		// that loops back to it ends instead of recursing without bound.
		if( o == this )
			return true;
		else if( !(o instanceof ItemInvoicePayment) )
			return false;
		else if( o == recursive )
			return true;

		// Marks o as in progress before any getter runs; the finally block clears it on every exit
		// path, including an early return false or an exception thrown by a getter.
		recursive = o;
		try
		{
			// The instanceof test above makes this cast succeed.
			ItemInvoicePayment another = (ItemInvoicePayment)o;
			// Checks run in alphabetical order of property name. Primitives are compared with !=
			// and object properties with a null-safe equals, in which two nulls match and a single
			// null is a mismatch.
			if( getAdjustStock() != another.getAdjustStock() )
				return false;
			if( getApplyToTotal() != another.getApplyToTotal() )
				return false;
			if( getApplyToTransactionTotal() != another.getApplyToTransactionTotal() )
				return false;
			if( getBarcodeUsage() != another.getBarcodeUsage() )
				return false;
			if( getBonusPoints() != another.getBonusPoints() )
				return false;
			// Example: if both timestamps are null, the check passes on to discountable; if this
			// one is null and the other is set, the method returns false; if both are set, the
			// value's own equals decides.
			if( getCreationTimestamp() == null )
			{
				if( another.getCreationTimestamp() != null )
					return false;
			}	
			else
			if( !getCreationTimestamp().equals(another.getCreationTimestamp()) )
				return false;
			if( getDiscountable() != another.getDiscountable() )
				return false;
			// Vector.equals compares sizes and then each pair of elements in order with the
			// element's equals; this is one place where a nested line can call back into this
			// method and reach the guard.
			if( getDiscounts() == null )
			{
				if( another.getDiscounts() != null )
					return false;
			}
			else
			if( !getDiscounts().equals(another.getDiscounts()) )
				return false;
			if( getEarnPoints() != another.getEarnPoints() )
				return false;
			if( getEndData() == null )
			{
				if( another.getEndData() != null )
					return false;
			}	
			else
			if( !getEndData().equals(another.getEndData()) )
				return false;
			if( getEodMarkdownDiscount() == null )
			{
				if( another.getEodMarkdownDiscount() != null )
					return false;
			}	
			else
			if( !getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount()) )
				return false;
			if( getExcludedFromPromotions() != another.getExcludedFromPromotions() )
				return false;
			// Doubles must match exactly under !=; for example, 0.1 + 0.2 computed at run time is
			// not == 0.3, so such a pair of lines compares unequal.
			if( getFractionalQuantity() != another.getFractionalQuantity() )
				return false;
			if( getGiftReceipt() != another.getGiftReceipt() )
				return false;
			if( getGiftReceiptBarcode() == null )
			{
				if( another.getGiftReceiptBarcode() != null )
					return false;
			}	
			else
			if( !getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode()) )
				return false;
			if( getGiftReceiptPrinted() != another.getGiftReceiptPrinted() )
				return false;
			if( getHasRefundedTaxes() != another.getHasRefundedTaxes() )
				return false;
			if( getInvoiceAccountNumber() == null )
			{
				if( another.getInvoiceAccountNumber() != null )
					return false;
			}	
			else
			if( !getInvoiceAccountNumber().equals(another.getInvoiceAccountNumber()) )
				return false;
			if( getItemPaymentReference() == null )
			{
				if( another.getItemPaymentReference() != null )
					return false;
			}	
			else
			if( !getItemPaymentReference().equals(another.getItemPaymentReference()) )
				return false;
			if( getLevel5() == null )
			{
				if( another.getLevel5() != null )
					return false;
			}	
			else
			if( !getLevel5().equals(another.getLevel5()) )
				return false;
			if( getLineIndicators() == null )
			{
				if( another.getLineIndicators() != null )
					return false;
			}	
			else
			if( !getLineIndicators().equals(another.getLineIndicators()) )
				return false;
			if( getLineRefund() != another.getLineRefund() )
				return false;
			// Linked items, like discounts and taxes, are compared as whole Vectors, so the same
			// children in a different order make the lines unequal.
			if( getLinkedItems() == null )
			{
				if( another.getLinkedItems() != null )
					return false;
			}	
			else
			if( !getLinkedItems().equals(another.getLinkedItems()) )
				return false;
			if( getLocalNcuMedia() == null )
			{
				if( another.getLocalNcuMedia() != null )
					return false;
			}	
			else
			if( !getLocalNcuMedia().equals(another.getLocalNcuMedia()) )
				return false;
			// The lottery flags are read through their getters like every other property, so a
			// subclass override of getLotteryItem changes equality too.
			if( getLotteryItem() != another.getLotteryItem() )
				return false;
			if( getLotteryPayoutItem() != another.getLotteryPayoutItem() )
				return false;
			if( getMeasure() != another.getMeasure() )
				return false;
			if( getMerchandisingFormat() != another.getMerchandisingFormat() )
				return false;
			if( getMobileTelephone() == null )
			{
				if( another.getMobileTelephone() != null )
					return false;
			}	
			else
			if( !getMobileTelephone().equals(another.getMobileTelephone()) )
				return false;
			if( getNcuOrEuroValueDue() == null )
			{
				if( another.getNcuOrEuroValueDue() != null )
					return false;
			}	
			else
			if( !getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue()) )
				return false;
			if( getNonContributableValue() == null )
			{
				if( another.getNonContributableValue() != null )
					return false;
			}	
			else
			if( !getNonContributableValue().equals(another.getNonContributableValue()) )
				return false;
			if( getOrigTxnDetail() == null )
			{
				if( another.getOrigTxnDetail() != null )
					return false;
			}	
			else
			if( !getOrigTxnDetail().equals(another.getOrigTxnDetail()) )
				return false;
			if( getOriginalCompanyCode() == null )
			{
				if( another.getOriginalCompanyCode() != null )
					return false;
			}	
			else
			if( !getOriginalCompanyCode().equals(another.getOriginalCompanyCode()) )
				return false;
			if( getOriginalDetailNumber() != another.getOriginalDetailNumber() )
				return false;
			if( getOriginalQuantity() != another.getOriginalQuantity() )
				return false;
			if( getOriginalStoreCode() == null )
			{
				if( another.getOriginalStoreCode() != null )
					return false;
			}	
			else
			if( !getOriginalStoreCode().equals(another.getOriginalStoreCode()) )
				return false;
			if( getOriginalTillID() == null )
			{
				if( another.getOriginalTillID() != null )
					return false;
			}	
			else
			if( !getOriginalTillID().equals(another.getOriginalTillID()) )
				return false;
			if( getOriginalTransactionNumber() != another.getOriginalTransactionNumber() )
				return false;
			if( getOverrideOperator() == null )
			{
				if( another.getOverrideOperator() != null )
					return false;
			}	
			else
			if( !getOverrideOperator().equals(another.getOverrideOperator()) )
				return false;
			// parent, parentSale and parentTransaction are compared with their own equals. If
			// those comparisons lead back to comparing this line with the same other line, the
			// guard returns true for that inner call.
			if( getParent() == null )
			{
				if( another.getParent() != null )
					return false;
			}	
			else
			if( !getParent().equals(another.getParent()) )
				return false;
			if( getParentSale() == null )
			{
				if( another.getParentSale() != null )
					return false;
			}	
			else
			if( !getParentSale().equals(another.getParentSale()) )
				return false;
			if( getParentTransaction() == null )
			{
				if( another.getParentTransaction() != null )
					return false;
			}	
			else
			if( !getParentTransaction().equals(another.getParentTransaction()) )
				return false;
			if( getPosEngine() == null )
			{
				if( another.getPosEngine() != null )
					return false;
			}	
			else
			if( !getPosEngine().equals(another.getPosEngine()) )
				return false;
			if( getPriceDiscountable() == null )
			{
				if( another.getPriceDiscountable() != null )
					return false;
			}	
			else
			if( !getPriceDiscountable().equals(another.getPriceDiscountable()) )
				return false;
			if( getPriceOverridden() != another.getPriceOverridden() )
				return false;
			if( getPriceSold() == null )
			{
				if( another.getPriceSold() != null )
					return false;
			}	
			else
			if( !getPriceSold().equals(another.getPriceSold()) )
				return false;
			if( getPromotionPoints() != another.getPromotionPoints() )
				return false;
			if( getQuantity() != another.getQuantity() )
				return false;
			if( getQuantityRefunded() != another.getQuantityRefunded() )
				return false;
			if( getReason() == null )
			{
				if( another.getReason() != null )
					return false;
			}	
			else
			if( !getReason().equals(another.getReason()) )
				return false;
			if( getRefundLine() == null )
			{
				if( another.getRefundLine() != null )
					return false;
			}	
			else
			if( !getRefundLine().equals(another.getRefundLine()) )
				return false;
			if( getResellable() != another.getResellable() )
				return false;
			if( getSaleLineIndex() != another.getSaleLineIndex() )
				return false;
			if( getSelfScanPrice() == null )
			{
				if( another.getSelfScanPrice() != null )
					return false;
			}	
			else
			if( !getSelfScanPrice().equals(another.getSelfScanPrice()) )
				return false;
			if( getSelfScanType() != another.getSelfScanType() )
				return false;
			if( getSellingCompany() == null )
			{
				if( another.getSellingCompany() != null )
					return false;
			}	
			else
			if( !getSellingCompany().equals(another.getSellingCompany()) )
				return false;
			if( getSellingDepartmentCode() == null )
			{
				if( another.getSellingDepartmentCode() != null )
					return false;
			}	
			else
			if( !getSellingDepartmentCode().equals(another.getSellingDepartmentCode()) )
				return false;
			if( getSellingStore() == null )
			{
				if( another.getSellingStore() != null )
					return false;
			}	
			else
			if( !getSellingStore().equals(another.getSellingStore()) )
				return false;
			if( getSellingSubDepartmentCode() == null )
			{
				if( another.getSellingSubDepartmentCode() != null )
					return false;
			}	
			else
			if( !getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode()) )
				return false;
			// serialNumber is compared here even though flattenImpl never posts it.
			if( getSerialNumber() == null )
			{
				if( another.getSerialNumber() != null )
					return false;
			}	
			else
			if( !getSerialNumber().equals(another.getSerialNumber()) )
				return false;
			if( getSizeCode() == null )
			{
				if( another.getSizeCode() != null )
					return false;
			}	
			else
			if( !getSizeCode().equals(another.getSizeCode()) )
				return false;
			if( getSku() == null )
			{
				if( another.getSku() != null )
					return false;
			}	
			else
			if( !getSku().equals(another.getSku()) )
				return false;
			if( getStockQuantity() != another.getStockQuantity() )
				return false;
			if( getTaxMethod() != another.getTaxMethod() )
				return false;
			if( getTaxable() != another.getTaxable() )
				return false;
			// Taxes are compared by Vector.equals in element order, as discounts and linked items
			// are.
			if( getTaxes() == null )
			{
				if( another.getTaxes() != null )
					return false;
			}	
			else
			if( !getTaxes().equals(another.getTaxes()) )
				return false;
			if( getTenderRestrictions() == null )
			{
				if( another.getTenderRestrictions() != null )
					return false;
			}	
			else
			if( !getTenderRestrictions().equals(another.getTenderRestrictions()) )
				return false;
			if( getTotalDiscountableValue() == null )
			{
				if( another.getTotalDiscountableValue() != null )
					return false;
			}	
			else
			if( !getTotalDiscountableValue().equals(another.getTotalDiscountableValue()) )
				return false;
			if( getUseDiscount() != another.getUseDiscount() )
				return false;
			if( getValcIDReason() == null )
			{
				if( another.getValcIDReason() != null )
					return false;
			}	
			else
			if( !getValcIDReason().equals(another.getValcIDReason()) )
				return false;
			if( getValidationCode() == null )
			{
				if( another.getValidationCode() != null )
					return false;
			}	
			else
			if( !getValidationCode().equals(another.getValidationCode()) )
				return false;
			if( getValue() == null )
			{
				if( another.getValue() != null )
					return false;
			}	
			else
			if( !getValue().equals(another.getValue()) )
				return false;
			if( getValueDiscountable() == null )
			{
				if( another.getValueDiscountable() != null )
					return false;
			}	
			else
			if( !getValueDiscountable().equals(another.getValueDiscountable()) )
				return false;
			if( getValueDiscountableForTax() == null )
			{
				if( another.getValueDiscountableForTax() != null )
					return false;
			}	
			else
			if( !getValueDiscountableForTax().equals(another.getValueDiscountableForTax()) )
				return false;
			if( getValueDiscounts() == null )
			{
				if( another.getValueDiscounts() != null )
					return false;
			}	
			else
			if( !getValueDiscounts().equals(another.getValueDiscounts()) )
				return false;
			if( getValueDiscountsApportioned() == null )
			{
				if( another.getValueDiscountsApportioned() != null )
					return false;
			}	
			else
			if( !getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned()) )
				return false;
			if( getValueExtendedAmountAllDiscounts() == null )
			{
				if( another.getValueExtendedAmountAllDiscounts() != null )
					return false;
			}	
			else
			if( !getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts()) )
				return false;
			if( getValueFromScale() == null )
			{
				if( another.getValueFromScale() != null )
					return false;
			}	
			else
			if( !getValueFromScale().equals(another.getValueFromScale()) )
				return false;
			if( getValueGross() == null )
			{
				if( another.getValueGross() != null )
					return false;
			}	
			else
			if( !getValueGross().equals(another.getValueGross()) )
				return false;
			if( getValueLoyaltyDiscounts() == null )
			{
				if( another.getValueLoyaltyDiscounts() != null )
					return false;
			}	
			else
			if( !getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts()) )
				return false;
			if( getValueNett() == null )
			{
				if( another.getValueNett() != null )
					return false;
			}	
			else
			if( !getValueNett().equals(another.getValueNett()) )
				return false;
			if( getValueNoDiscounts() == null )
			{
				if( another.getValueNoDiscounts() != null )
					return false;
			}	
			else
			if( !getValueNoDiscounts().equals(another.getValueNoDiscounts()) )
				return false;
			if( getValuePromotionalDiscounts() == null )
			{
				if( another.getValuePromotionalDiscounts() != null )
					return false;
			}	
			else
			if( !getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts()) )
				return false;
			if( getValueSavings() == null )
			{
				if( another.getValueSavings() != null )
					return false;
			}	
			else
			if( !getValueSavings().equals(another.getValueSavings()) )
				return false;
			if( getValueStaffDisc() == null )
			{
				if( another.getValueStaffDisc() != null )
					return false;
			}	
			else
			if( !getValueStaffDisc().equals(another.getValueStaffDisc()) )
				return false;
			if( getValueStaffDiscountable() == null )
			{
				if( another.getValueStaffDiscountable() != null )
					return false;
			}	
			else
			if( !getValueStaffDiscountable().equals(another.getValueStaffDiscountable()) )
				return false;
			if( getValueTaxable() == null )
			{
				if( another.getValueTaxable() != null )
					return false;
			}	
			else
			if( !getValueTaxable().equals(another.getValueTaxable()) )
				return false;
			if( getValueTaxes() == null )
			{
				if( another.getValueTaxes() != null )
					return false;
			}	
			else
			if( !getValueTaxes().equals(another.getValueTaxes()) )
				return false;
			// The final check supplies the result directly, so a newly added property has to be
			// compared before this line to count.
			if( getVoided() != another.getVoided() )
				return false;
			else
				return true;
		}
		finally
		{ recursive = null; }
	}

	/**
	 * Combines property hashes with XOR, so their order does not matter and a null object property
	 * adds nothing. Every property hashed here is also compared by equals, so lines that equals
	 * accepts get the same hash. discounts, linkedItems, taxes, refundLine and the three parent
	 * links, which equals does compare, are left out of the hash.
	 */
	public int hashCode()
	{
		int hash = 0;
		// Primitives are boxed to reuse the wrapper hashes: Boolean gives 1231 for true and 1237
		// for false. Example: adjustStock true and applyToTotal false give 0 ^ 1231 ^ 1237 = 26
		// after these two lines.
		hash ^= new Boolean(getAdjustStock()).hashCode();
		hash ^= new Boolean(getApplyToTotal()).hashCode();
		hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
		// Integer and Short wrappers hash to their own numeric value, so barcodeUsage 5
		// contributes 5.
		hash ^= new Integer(getBarcodeUsage()).hashCode();
		hash ^= new Integer(getBonusPoints()).hashCode();
		if( getCreationTimestamp() != null )
			hash ^= getCreationTimestamp().hashCode();
		hash ^= new Boolean(getDiscountable()).hashCode();
		hash ^= new Integer(getEarnPoints()).hashCode();
		if( getEndData() != null )
			hash ^= getEndData().hashCode();
		if( getEodMarkdownDiscount() != null )
			hash ^= getEodMarkdownDiscount().hashCode();
		hash ^= new Boolean(getExcludedFromPromotions()).hashCode();
		// Double's hash folds the 64 bits of the value into 32 by XORing the high and low halves.
		hash ^= new Double(getFractionalQuantity()).hashCode();
		hash ^= new Boolean(getGiftReceipt()).hashCode();
		if( getGiftReceiptBarcode() != null )
			hash ^= getGiftReceiptBarcode().hashCode();
		hash ^= new Boolean(getGiftReceiptPrinted()).hashCode();
		hash ^= new Boolean(getHasRefundedTaxes()).hashCode();
		if( getInvoiceAccountNumber() != null )
			hash ^= getInvoiceAccountNumber().hashCode();
		if( getItemPaymentReference() != null )
			hash ^= getItemPaymentReference().hashCode();
		if( getLevel5() != null )
			hash ^= getLevel5().hashCode();
		if( getLineIndicators() != null )
			hash ^= getLineIndicators().hashCode();
		hash ^= new Boolean(getLineRefund()).hashCode();
		if( getLocalNcuMedia() != null )
			hash ^= getLocalNcuMedia().hashCode();
		hash ^= new Boolean(getLotteryItem()).hashCode();
		hash ^= new Boolean(getLotteryPayoutItem()).hashCode();
		hash ^= new Double(getMeasure()).hashCode();
		hash ^= new Integer(getMerchandisingFormat()).hashCode();
		if( getMobileTelephone() != null )
			hash ^= getMobileTelephone().hashCode();
		if( getNcuOrEuroValueDue() != null )
			hash ^= getNcuOrEuroValueDue().hashCode();
		if( getNonContributableValue() != null )
			hash ^= getNonContributableValue().hashCode();
		if( getOrigTxnDetail() != null )
			hash ^= getOrigTxnDetail().hashCode();
		if( getOriginalCompanyCode() != null )
			hash ^= getOriginalCompanyCode().hashCode();
		hash ^= new Short(getOriginalDetailNumber()).hashCode();
		hash ^= new Integer(getOriginalQuantity()).hashCode();
		if( getOriginalStoreCode() != null )
			hash ^= getOriginalStoreCode().hashCode();
		if( getOriginalTillID() != null )
			hash ^= getOriginalTillID().hashCode();
		hash ^= new Integer(getOriginalTransactionNumber()).hashCode();
		if( getOverrideOperator() != null )
			hash ^= getOverrideOperator().hashCode();
		if( getPosEngine() != null )
			hash ^= getPosEngine().hashCode();
		if( getPriceDiscountable() != null )
			hash ^= getPriceDiscountable().hashCode();
		hash ^= new Boolean(getPriceOverridden()).hashCode();
		if( getPriceSold() != null )
			hash ^= getPriceSold().hashCode();
		hash ^= new Integer(getPromotionPoints()).hashCode();
		hash ^= new Integer(getQuantity()).hashCode();
		hash ^= new Integer(getQuantityRefunded()).hashCode();
		if( getReason() != null )
			hash ^= getReason().hashCode();
		hash ^= new Boolean(getResellable()).hashCode();
		hash ^= new Integer(getSaleLineIndex()).hashCode();
		if( getSelfScanPrice() != null )
			hash ^= getSelfScanPrice().hashCode();
		hash ^= new Integer(getSelfScanType()).hashCode();
		if( getSellingCompany() != null )
			hash ^= getSellingCompany().hashCode();
		if( getSellingDepartmentCode() != null )
			hash ^= getSellingDepartmentCode().hashCode();
		if( getSellingStore() != null )
			hash ^= getSellingStore().hashCode();
		if( getSellingSubDepartmentCode() != null )
			hash ^= getSellingSubDepartmentCode().hashCode();
		if( getSerialNumber() != null )
			hash ^= getSerialNumber().hashCode();
		if( getSizeCode() != null )
			hash ^= getSizeCode().hashCode();
		if( getSku() != null )
			hash ^= getSku().hashCode();
		hash ^= new Double(getStockQuantity()).hashCode();
		hash ^= new Integer(getTaxMethod()).hashCode();
		hash ^= new Boolean(getTaxable()).hashCode();
		if( getTenderRestrictions() != null )
			hash ^= getTenderRestrictions().hashCode();
		if( getTotalDiscountableValue() != null )
			hash ^= getTotalDiscountableValue().hashCode();
		hash ^= new Boolean(getUseDiscount()).hashCode();
		if( getValcIDReason() != null )
			hash ^= getValcIDReason().hashCode();
		if( getValidationCode() != null )
			hash ^= getValidationCode().hashCode();
		if( getValue() != null )
			hash ^= getValue().hashCode();
		if( getValueDiscountable() != null )
			hash ^= getValueDiscountable().hashCode();
		if( getValueDiscountableForTax() != null )
			hash ^= getValueDiscountableForTax().hashCode();
		if( getValueDiscounts() != null )
			hash ^= getValueDiscounts().hashCode();
		if( getValueDiscountsApportioned() != null )
			hash ^= getValueDiscountsApportioned().hashCode();
		if( getValueExtendedAmountAllDiscounts() != null )
			hash ^= getValueExtendedAmountAllDiscounts().hashCode();
		if( getValueFromScale() != null )
			hash ^= getValueFromScale().hashCode();
		if( getValueGross() != null )
			hash ^= getValueGross().hashCode();
		if( getValueLoyaltyDiscounts() != null )
			hash ^= getValueLoyaltyDiscounts().hashCode();
		if( getValueNett() != null )
			hash ^= getValueNett().hashCode();
		if( getValueNoDiscounts() != null )
			hash ^= getValueNoDiscounts().hashCode();
		if( getValuePromotionalDiscounts() != null )
			hash ^= getValuePromotionalDiscounts().hashCode();
		if( getValueSavings() != null )
			hash ^= getValueSavings().hashCode();
		if( getValueStaffDisc() != null )
			hash ^= getValueStaffDisc().hashCode();
		if( getValueStaffDiscountable() != null )
			hash ^= getValueStaffDiscountable().hashCode();
		if( getValueTaxable() != null )
			hash ^= getValueTaxable().hashCode();
		if( getValueTaxes() != null )
			hash ^= getValueTaxes().hashCode();
		// voided is the last property folded in, and the accumulated value is returned unchanged.
		hash ^= new Boolean(getVoided()).hashCode();
		return hash;
	}

	/**
	 * Resolves a property by name for generic readers such as flattenImpl's header lookups. A
	 * dotted path is resolved one segment at a time through IData objects, and names that are not
	 * known here go on to the superclass.
	 */
	public Object getValue(String name)
	{
		// Only the first dot splits the name: for "endData.store.companyCode", i is 7, "endData"
		// is resolved here, and "store.companyCode" is passed to that object's getValue, which
		// splits again.
		int i = name.indexOf('.');
		if( i >= 0 )
		{
			Object obj = getValue(name.substring(0,i));
			// If the first segment yields null or an object that is not IData, the full dotted
			// name falls through to super.getValue instead of failing here.
			if( obj instanceof IData )
				return ((IData)obj).getValue(name.substring(i+1));
		}
		else
		{
			// Names match exactly and case-sensitively. Primitives are returned boxed, and object
			// properties are returned as the getter gives them, which may be null.
			if( name.equals("adjustStock") )
				return new Boolean(getAdjustStock());
			else if( name.equals("applyToTotal") )
				return new Boolean(getApplyToTotal());
			else if( name.equals("applyToTransactionTotal") )
				return new Boolean(getApplyToTransactionTotal());
			else if( name.equals("barcodeUsage") )
				return new Integer(getBarcodeUsage());
			else if( name.equals("bonusPoints") )
				return new Integer(getBonusPoints());
			else if( name.equals("creationTimestamp") )
				return getCreationTimestamp();
			else if( name.equals("discountable") )
				return new Boolean(getDiscountable());
			else if( name.equals("discounts") )
				return getDiscounts();
			else if( name.equals("earnPoints") )
				return new Integer(getEarnPoints());
			else if( name.equals("endData") )
				return getEndData();
			else if( name.equals("eodMarkdownDiscount") )
				return getEodMarkdownDiscount();
			else if( name.equals("excludedFromPromotions") )
				return new Boolean(getExcludedFromPromotions());
			else if( name.equals("fractionalQuantity") )
				return new Double(getFractionalQuantity());
			else if( name.equals("giftReceipt") )
				return new Boolean(getGiftReceipt());
			else if( name.equals("giftReceiptBarcode") )
				return getGiftReceiptBarcode();
			else if( name.equals("giftReceiptPrinted") )
				return new Boolean(getGiftReceiptPrinted());
			else if( name.equals("hasRefundedTaxes") )
				return new Boolean(getHasRefundedTaxes());
			else if( name.equals("invoiceAccountNumber") )
				return getInvoiceAccountNumber();
			else if( name.equals("itemPaymentReference") )
				return getItemPaymentReference();
			else if( name.equals("level5") )
				return getLevel5();
			else if( name.equals("lineIndicators") )
				return getLineIndicators();
			else if( name.equals("lineRefund") )
				return new Boolean(getLineRefund());
			else if( name.equals("linkedItems") )
				return getLinkedItems();
			else if( name.equals("localNcuMedia") )
				return getLocalNcuMedia();
			else if( name.equals("lotteryItem") )
				return new Boolean(getLotteryItem());
			else if( name.equals("lotteryPayoutItem") )
				return new Boolean(getLotteryPayoutItem());
			else if( name.equals("measure") )
				return new Double(getMeasure());
			else if( name.equals("merchandisingFormat") )
				return new Integer(getMerchandisingFormat());
			else if( name.equals("mobileTelephone") )
				return getMobileTelephone();
			else if( name.equals("ncuOrEuroValueDue") )
				return getNcuOrEuroValueDue();
			else if( name.equals("nonContributableValue") )
				return getNonContributableValue();
			else if( name.equals("origTxnDetail") )
				return getOrigTxnDetail();
			else if( name.equals("originalCompanyCode") )
				return getOriginalCompanyCode();
			else if( name.equals("originalDetailNumber") )
				return new Short(getOriginalDetailNumber());
			else if( name.equals("originalQuantity") )
				return new Integer(getOriginalQuantity());
			else if( name.equals("originalStoreCode") )
				return getOriginalStoreCode();
			else if( name.equals("originalTillID") )
				return getOriginalTillID();
			else if( name.equals("originalTransactionNumber") )
				return new Integer(getOriginalTransactionNumber());
			else if( name.equals("overrideOperator") )
				return getOverrideOperator();
			else if( name.equals("parent") )
				return getParent();
			else if( name.equals("parentSale") )
				return getParentSale();
			else if( name.equals("parentTransaction") )
				return getParentTransaction();
			else if( name.equals("posEngine") )
				return getPosEngine();
			else if( name.equals("priceDiscountable") )
				return getPriceDiscountable();
			else if( name.equals("priceOverridden") )
				return new Boolean(getPriceOverridden());
			else if( name.equals("priceSold") )
				return getPriceSold();
			else if( name.equals("promotionPoints") )
				return new Integer(getPromotionPoints());
			else if( name.equals("quantity") )
				return new Integer(getQuantity());
			else if( name.equals("quantityRefunded") )
				return new Integer(getQuantityRefunded());
			else if( name.equals("reason") )
				return getReason();
			else if( name.equals("refundLine") )
				return getRefundLine();
			else if( name.equals("resellable") )
				return new Boolean(getResellable());
			else if( name.equals("saleLineIndex") )
				return new Integer(getSaleLineIndex());
			else if( name.equals("selfScanPrice") )
				return getSelfScanPrice();
			else if( name.equals("selfScanType") )
				return new Integer(getSelfScanType());
			else if( name.equals("sellingCompany") )
				return getSellingCompany();
			else if( name.equals("sellingDepartmentCode") )
				return getSellingDepartmentCode();
			else if( name.equals("sellingStore") )
				return getSellingStore();
			else if( name.equals("sellingSubDepartmentCode") )
				return getSellingSubDepartmentCode();
			else if( name.equals("serialNumber") )
				return getSerialNumber();
			else if( name.equals("sizeCode") )
				return getSizeCode();
			else if( name.equals("sku") )
				return getSku();
			else if( name.equals("stockQuantity") )
				return new Double(getStockQuantity());
			else if( name.equals("taxMethod") )
				return new Integer(getTaxMethod());
			else if( name.equals("taxable") )
				return new Boolean(getTaxable());
			else if( name.equals("taxes") )
				return getTaxes();
			else if( name.equals("tenderRestrictions") )
				return getTenderRestrictions();
			else if( name.equals("totalDiscountableValue") )
				return getTotalDiscountableValue();
			else if( name.equals("useDiscount") )
				return new Boolean(getUseDiscount());
			else if( name.equals("valcIDReason") )
				return getValcIDReason();
			else if( name.equals("validationCode") )
				return getValidationCode();
			else if( name.equals("value") )
				return getValue();
			else if( name.equals("valueDiscountable") )
				return getValueDiscountable();
			else if( name.equals("valueDiscountableForTax") )
				return getValueDiscountableForTax();
			else if( name.equals("valueDiscounts") )
				return getValueDiscounts();
			else if( name.equals("valueDiscountsApportioned") )
				return getValueDiscountsApportioned();
			else if( name.equals("valueExtendedAmountAllDiscounts") )
				return getValueExtendedAmountAllDiscounts();
			else if( name.equals("valueFromScale") )
				return getValueFromScale();
			else if( name.equals("valueGross") )
				return getValueGross();
			else if( name.equals("valueLoyaltyDiscounts") )
				return getValueLoyaltyDiscounts();
			else if( name.equals("valueNett") )
				return getValueNett();
			else if( name.equals("valueNoDiscounts") )
				return getValueNoDiscounts();
			else if( name.equals("valuePromotionalDiscounts") )
				return getValuePromotionalDiscounts();
			else if( name.equals("valueSavings") )
				return getValueSavings();
			else if( name.equals("valueStaffDisc") )
				return getValueStaffDisc();
			else if( name.equals("valueStaffDiscountable") )
				return getValueStaffDiscountable();
			else if( name.equals("valueTaxable") )
				return getValueTaxable();
			else if( name.equals("valueTaxes") )
				return getValueTaxes();
			else if( name.equals("voided") )
				return new Boolean(getVoided());
		}
		// Reached for unknown simple names and for dotted paths that could not be resolved above;
		// the superclass decides what those return.
		return super.getValue(name);
	}

	/**
	 * Appends rows to posts in a fixed order: children flagged to post before the header, then
	 * this line's own TxnDetailData, then the remaining children. header supplies the company,
	 * store, till, transaction and operator keys, while root is only passed on to the children.
	 */
	public void flatten(Vector posts,ITransaction header,IData root)
	{ flattenLinesImpl(posts,header,root,true); // flatten the lines which must be flattened before the header
	  flattenImpl(posts,header,root);
	  flattenLinesImpl(posts,header,root,false); // flatten the lines which must be flattened after the header
	}

	/**
	 * Builds this line's single TxnDetailData row. Key fields are set first, the row is registered
	 * through addToPosts, and the line's data is written into the object that call returns.
	 */
	private void flattenImpl(Vector posts,ITransaction header,IData root)
	{ TxnDetailData txnDetail = new TxnDetailData();
	  // Header values are fetched by dotted path through getValue; the casts expect Strings at
	  // these paths and throw ClassCastException if something else is stored there.
	  txnDetail.companyCode = (String)header.getValue("endData.store.companyCode");
	  // A null endData gives detail number 0, and the level and parentNumber fields below fall
	  // back to 0 the same way.
	  txnDetail.detailNumber = getEndData() == null ? 0 : getEndData().getDetail();
	  txnDetail.storeCode = (String)header.getValue("endData.store.storeCode");
	  txnDetail.tillNumber = (String)header.getValue("endData.till.tillNumber");
      // The transaction number arrives as an object from the header and is converted by
      // FlattenHelper before being stored in the int field.
      txnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
	  // The row carries the header's action code, and any opaque data is cleared before
	  // registration.
	  txnDetail._action = header.action();
	  txnDetail._opaqueData = null;
	  // Everything after this line writes into the object addToPosts returns, so the key fields
	  // set above are the ones addToPosts receives.
	  txnDetail = (TxnDetailData)addToPosts(posts,txnDetail);

	  txnDetail.bonusPoints = getBonusPoints();
	  txnDetail.earnPoints = getEarnPoints();
	  txnDetail.giftReceipt = getGiftReceipt();
	  txnDetail.itemVoid = getVoided();
	  txnDetail.level = getEndData() == null ? 0 : getEndData().getLevel();
	  txnDetail.lineRefund = getLineRefund();
	  // managerCode holds the override operator's code, or null when no override was recorded.
	  txnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
	  txnDetail.merchandisingFormat = getMerchandisingFormat();
	  txnDetail.mobileTelephone = getMobileTelephone();
	  // The operator code comes from the header, not from the line, so every line of one
	  // transaction posts the same operator.
	  txnDetail.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
	  txnDetail.originalCompanyCode = getOriginalCompanyCode();
	  txnDetail.originalDetailNumber = getOriginalDetailNumber();
	  txnDetail.originalStoreCode = getOriginalStoreCode();
	  txnDetail.originalTillID = getOriginalTillID();
	  txnDetail.originalTransactionNumber = getOriginalTransactionNumber();
	  txnDetail.parentNumber = getEndData() == null ? 0 : getEndData().getParent();
	  txnDetail.paymentRef = getItemPaymentReference();
	  // Money values fall back to ScaledNumber.ZERO when the getter returns null, and the same
	  // holds for priceSold, valueLine and valueLineAllDiscounts; selfScanPrice is the exception
	  // and stays null.
	  txnDetail.priceDiscountable = getPriceDiscountable() == null ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
	  txnDetail.priceOverridden = getPriceOverridden();
	  txnDetail.priceSold = getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
	  txnDetail.promotionPoints = getPromotionPoints();
	  txnDetail.quantitySold = getQuantity();
	  // The reason type needs its own null check: a reason with no reason type posts a null type
	  // but still posts its reason code on the next line.
	  txnDetail.reasonReasonTypeReasonType = getReason() == null || getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType();
	  txnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
	  txnDetail.resellable = getResellable();
	  txnDetail.saleDate = getCreationTimestamp();
	  // Two null checks guard the salesperson code, one for endData and one for a missing
	  // salesperson, and either gives null.
	  txnDetail.salesPersonCode = getEndData() == null || getEndData().getSalesPerson() == null ? null : getEndData().getSalesPerson().getCode();
	  txnDetail.selfScanPrice = getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue();
	  txnDetail.selfScanType = getSelfScanType();
	  txnDetail.sellingCompany = getSellingCompany();
	  txnDetail.sellingDepartmentCode = getSellingDepartmentCode();
	  txnDetail.sellingStore = getSellingStore();
	  txnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
	  // The row's serialNumber column is filled from the invoice account number, not from this
	  // class's serialNumber field.
	  txnDetail.serialNumber = getInvoiceAccountNumber();
	  txnDetail.sizeCode = getSizeCode();
	  // Every row this class writes gets this fixed line type, whatever the line's own properties
	  // are.
	  txnDetail.transLineTypeTransLineType = 11;
	  txnDetail.valcIDReason = getValcIDReason();
	  txnDetail.validationCodeValidationCodeID = getValidationCode() == null ? null : getValidationCode().getValidationCodeID();
	  // valueLine takes the line value and valueLineAllDiscounts takes the extended amount after
	  // all discounts, each falling back to zero when null.
	  txnDetail.valueLine = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
	  txnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();
	} 

	/**
	 * Walks discounts, then linked items, then taxes, and flattens only the children whose
	 * getPostBeforeHeader equals before. flatten calls it first with true and then with false, so
	 * each child is written exactly once, in the half its flag selects, as long as that flag does
	 * not change between the two calls.
	 */
	private void flattenLinesImpl(Vector posts,ITransaction header,IData root,boolean before)
	{ Vector vector = getDiscounts();
	  // A null collection is skipped, and so is an empty one, because its Enumeration has no
	  // elements.
	  if( vector != null )
	  { Enumeration elements = vector.elements();
	    while( elements.hasMoreElements() )
		{ ITransLine t = (ITransLine)elements.nextElement();
		  // Each element is cast to ITransLine, so a Vector holding anything else throws
		  // ClassCastException at the cast above.
		  if( t.getPostBeforeHeader() == before )
		    t.flatten(posts,header,root);
		} 
	  } 
	  // The same local is reused for each collection; the order discounts, linked items, taxes
	  // sets the order of their rows within each half.
	  vector = getLinkedItems();
	  if( vector != null )
	  { Enumeration elements = vector.elements();
	    while( elements.hasMoreElements() )
		{ ITransLine t = (ITransLine)elements.nextElement();
		  if( t.getPostBeforeHeader() == before )
		    t.flatten(posts,header,root);
		} 
	  } 
	  // Taxes are flattened last in both the before-header and after-header passes.
	  vector = getTaxes();
	  if( vector != null )
	  { Enumeration elements = vector.elements();
	    while( elements.hasMoreElements() )
		{ ITransLine t = (ITransLine)elements.nextElement();
		  if( t.getPostBeforeHeader() == before )
		    t.flatten(posts,header,root);
		} 
	  } 
	} 

	public int getBarcodeUsage() { return barcodeUsage; }
	/**
	 * Stores the value first and then notifies only when it actually changed and listeners exist;
	 * setting 3 over an existing 3 fires nothing.
	 */
	public void setBarcodeUsage(int value)
	{
		int _oldValue = barcodeUsage;
		barcodeUsage = value;
		// Old and new values are boxed only when an event is really sent, so calls with no
		// listeners create no wrapper objects.
		if( _oldValue != value && hasListeners() )
			firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
	}

	public boolean getLotteryItem() { return lotteryItem; }
	/**
	 * Same change-only notification as setBarcodeUsage, with the flag boxed as a Boolean.
	 */
	public void setLotteryItem(boolean value)
	{
		boolean _oldValue = lotteryItem;
		lotteryItem = value;
		if( _oldValue != value && hasListeners() )
			firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
	}

	public boolean getLotteryPayoutItem() { return lotteryPayoutItem; }
	/**
	 * Same pattern as setLotteryItem: the event fires only when the flag flips and listeners are
	 * registered.
	 */
	public void setLotteryPayoutItem(boolean value)
	{
		boolean _oldValue = lotteryPayoutItem;
		lotteryPayoutItem = value;
		if( _oldValue != value && hasListeners() )
			firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
	}

	public String getSerialNumber() { return serialNumber; }
	/**
	 * Unlike the other three setters, this one has no changed-value test, so it calls
	 * firePropertyChange whenever listeners exist, even when the new string equals the old one or
	 * both are null.
	 */
	public void setSerialNumber(String value)
	{
		String _oldValue = serialNumber;
		serialNumber = value;
		if( hasListeners() )
			firePropertyChange("serialNumber", _oldValue, value);
	}

	/**
	 * Prints the class name followed by colon-separated name=value pairs in alphabetical order,
	 * with null objects shown as "null". discounts, linkedItems, taxes, refundLine and the three
	 * parent links are left out, while posEngine is included.
	 */
	public String toString()
	{
		return 
			"ItemInvoicePayment" + ":" + 
			"adjustStock=" + getAdjustStock() + ":" + 
			"applyToTotal=" + getApplyToTotal() + ":" + 
			"applyToTransactionTotal=" + getApplyToTransactionTotal() + ":" + 
			"barcodeUsage=" + getBarcodeUsage() + ":" + 
			"bonusPoints=" + getBonusPoints() + ":" + 
			"creationTimestamp=" + getCreationTimestamp() + ":" + 
			"discountable=" + getDiscountable() + ":" + 
			"earnPoints=" + getEarnPoints() + ":" + 
			"endData=" + getEndData() + ":" + 
			"eodMarkdownDiscount=" + getEodMarkdownDiscount() + ":" + 
			"excludedFromPromotions=" + getExcludedFromPromotions() + ":" + 
			"fractionalQuantity=" + getFractionalQuantity() + ":" + 
			"giftReceipt=" + getGiftReceipt() + ":" + 
			"giftReceiptBarcode=" + getGiftReceiptBarcode() + ":" + 
			"giftReceiptPrinted=" + getGiftReceiptPrinted() + ":" + 
			"hasRefundedTaxes=" + getHasRefundedTaxes() + ":" + 
			"invoiceAccountNumber=" + getInvoiceAccountNumber() + ":" + 
			"itemPaymentReference=" + getItemPaymentReference() + ":" + 
			"level5=" + getLevel5() + ":" + 
			"lineIndicators=" + getLineIndicators() + ":" + 
			"lineRefund=" + getLineRefund() + ":" + 
			"localNcuMedia=" + getLocalNcuMedia() + ":" + 
			"lotteryItem=" + getLotteryItem() + ":" + 
			"lotteryPayoutItem=" + getLotteryPayoutItem() + ":" + 
			"measure=" + getMeasure() + ":" + 
			"merchandisingFormat=" + getMerchandisingFormat() + ":" + 
			"mobileTelephone=" + getMobileTelephone() + ":" + 
			"ncuOrEuroValueDue=" + getNcuOrEuroValueDue() + ":" + 
			"nonContributableValue=" + getNonContributableValue() + ":" + 
			"origTxnDetail=" + getOrigTxnDetail() + ":" + 
			"originalCompanyCode=" + getOriginalCompanyCode() + ":" + 
			"originalDetailNumber=" + getOriginalDetailNumber() + ":" + 
			"originalQuantity=" + getOriginalQuantity() + ":" + 
			"originalStoreCode=" + getOriginalStoreCode() + ":" + 
			"originalTillID=" + getOriginalTillID() + ":" + 
			"originalTransactionNumber=" + getOriginalTransactionNumber() + ":" + 
			"overrideOperator=" + getOverrideOperator() + ":" + 
			"posEngine=" + getPosEngine() + ":" + 
			"priceDiscountable=" + getPriceDiscountable() + ":" + 
			"priceOverridden=" + getPriceOverridden() + ":" + 
			"priceSold=" + getPriceSold() + ":" + 
			"promotionPoints=" + getPromotionPoints() + ":" + 
			"quantity=" + getQuantity() + ":" + 
			"quantityRefunded=" + getQuantityRefunded() + ":" + 
			"reason=" + getReason() + ":" + 
			"resellable=" + getResellable() + ":" + 
			"saleLineIndex=" + getSaleLineIndex() + ":" + 
			"selfScanPrice=" + getSelfScanPrice() + ":" + 
			"selfScanType=" + getSelfScanType() + ":" + 
			"sellingCompany=" + getSellingCompany() + ":" + 
			"sellingDepartmentCode=" + getSellingDepartmentCode() + ":" + 
			"sellingStore=" + getSellingStore() + ":" + 
			"sellingSubDepartmentCode=" + getSellingSubDepartmentCode() + ":" + 
			"serialNumber=" + getSerialNumber() + ":" + 
			"sizeCode=" + getSizeCode() + ":" + 
			"sku=" + getSku() + ":" + 
			"stockQuantity=" + getStockQuantity() + ":" + 
			"taxMethod=" + getTaxMethod() + ":" + 
			"taxable=" + getTaxable() + ":" + 
			"tenderRestrictions=" + getTenderRestrictions() + ":" + 
			"totalDiscountableValue=" + getTotalDiscountableValue() + ":" + 
			"useDiscount=" + getUseDiscount() + ":" + 
			"valcIDReason=" + getValcIDReason() + ":" + 
			"validationCode=" + getValidationCode() + ":" + 
			"value=" + getValue() + ":" + 
			"valueDiscountable=" + getValueDiscountable() + ":" + 
			"valueDiscountableForTax=" + getValueDiscountableForTax() + ":" + 
			"valueDiscounts=" + getValueDiscounts() + ":" + 
			"valueDiscountsApportioned=" + getValueDiscountsApportioned() + ":" + 
			"valueExtendedAmountAllDiscounts=" + getValueExtendedAmountAllDiscounts() + ":" + 
			"valueFromScale=" + getValueFromScale() + ":" + 
			"valueGross=" + getValueGross() + ":" + 
			"valueLoyaltyDiscounts=" + getValueLoyaltyDiscounts() + ":" + 
			"valueNett=" + getValueNett() + ":" + 
			"valueNoDiscounts=" + getValueNoDiscounts() + ":" + 
			"valuePromotionalDiscounts=" + getValuePromotionalDiscounts() + ":" + 
			"valueSavings=" + getValueSavings() + ":" + 
			"valueStaffDisc=" + getValueStaffDisc() + ":" + 
			"valueStaffDiscountable=" + getValueStaffDiscountable() + ":" + 
			"valueTaxable=" + getValueTaxable() + ":" + 
			"valueTaxes=" + getValueTaxes() + ":" + 
			"voided=" + getVoided(); 
	}

}
