/*
 * Represents one pre-order sale line as a value object, and turns it into posting rows for a
 * transaction. It adds four properties to its superclass: barcode usage, two lottery flags and a
 * serial number. equals and hashCode read almost every property through its getter, and equals
 * uses the per-instance field recursive as a marker so that cyclic object graphs do not recurse
 * forever. getValue(String) resolves a property by name or by a dotted path, and the header's
 * dotted paths are what flattenImpl uses to read store, till and operator keys. flatten first
 * posts the child discount, linked-item and tax lines whose getPostBeforeHeader() is true, then
 * this line's own TxnDetailData row, then the remaining child lines, all appended to the caller's
 * posts Vector.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IPlu;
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
* <code>ItemPreOrder</code> is the POST data transfer class for pre-order
* items.
*/
public class ItemPreOrder extends uk.co.calvanex.beanstore.tranbase.ItemPreOrder implements ITransLine, ICloneable
{
	/**
	 * Serialization version for this class; a stream written with a different value fails to
	 * deserialize with InvalidClassException, so change it only when the serialized form must be
	 * treated as incompatible.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Starts at 0 in both constructors; it is compared in equals, hashed in hashCode and exposed
	 * under the path name "barcodeUsage", but flattenImpl does not copy it into the posted row.
	 */
	protected int barcodeUsage;
	/**
	 * False in both constructors; setLotteryItem fires a property change only when the value
	 * actually changes.
	 */
	protected boolean lotteryItem;
	/**
	 * False in both constructors; it takes part in equals, hashCode, getValue and toString, but is
	 * not written by flattenImpl.
	 */
	protected boolean lotteryPayoutItem;
	/**
	 * Null in both constructors; flattenImpl copies it unchanged into TxnDetailData.serialNumber,
	 * so a null here posts a null serial number.
	 */
	protected String serialNumber;
	
	/**
	 * Comparison marker for equals: it holds the object currently being compared against and is
	 * null whenever no equals call is in progress on this instance.
	 */
	private Object recursive;

	/**
	 * Runs the superclass default constructor, which may throw PosException, then sets this
	 * class's four fields to their defaults.
	 */
	public ItemPreOrder() throws PosException
	{
		super();
		// The four assignments repeat Java's field defaults, so both constructors leave an
		// identical starting state for the properties declared here.
		this.barcodeUsage = 0;
		this.lotteryItem = false;
		this.lotteryPayoutItem = false;
		this.serialNumber = null;
	}

	/**
	 * Passes the currency, quantity, PLU and scanned/resellable flags to the superclass, then
	 * resets the four local fields exactly as the no-arg constructor does.
	 */
	public ItemPreOrder(ICurrency currency, int quantity, IPlu plu, boolean scanned, boolean resellable) throws PosException
	{
		super(currency, quantity, plu, scanned, resellable);
		this.barcodeUsage = 0;
		this.lotteryItem = false;
		this.lotteryPayoutItem = false;
		this.serialNumber = null;
	}

	/**
	 * Returns whatever the superclass clone produces; no field declared in this class gets any
	 * extra handling here.
	 */
	public Object clone()
    {
    	return super.clone();
    }
    
    /**
	* Compares this <code>ItemPreOrder</code> with another,
	* using recursion detection to avoid stack 
	* overflows when comparing collections and composites.
	* @param obj The object to be compared to this
	* @return <code>true</code> if objects are equivalent, and
	* <code>false</code> otherwise.
	*/
	public boolean equals(Object obj)
	{
		// Identity shortcut; it also makes an instance equal to itself even when a double property
		// holds NaN, which the != checks below would otherwise reject.
		if (obj == this)
			return true;

		// Rejects null and any object of another type; instances of subclasses of this class pass
		// the check.
		if (!(obj instanceof ItemPreOrder))
			return false;
			
		// Cycle breaker: if this instance is already comparing itself with obj further up the
		// stack, the pair is treated as equal. For example, A.equals(B) compares A.getParent()
		// with B.getParent(); if that comparison leads back to A.equals(B), this line returns true
		// instead of recursing again.
		if (obj == recursive)
			return true;
		// The marker must be set before any getter comparison below, because those nested equals
		// calls are where a cycle would lead back here.
		recursive = obj;
		try
		{
			// The cast cannot fail, because the instanceof check above already passed.
			ItemPreOrder another = (ItemPreOrder)obj;
			
			// Primitive properties are compared with !=. For double getters such as fractional
			// quantity, that means 0.0 and -0.0 compare equal and NaN never equals NaN.
			if (this.getAdjustStock() != another.getAdjustStock())
				return false;
			if (this.getApplyToTotal() != another.getApplyToTotal())
				return false;
			if (this.getApplyToTransactionTotal() != another.getApplyToTransactionTotal())
				return false;
			if (this.getBarcodeUsage() != another.getBarcodeUsage())
				return false;
			if (this.getBonusPoints() != another.getBonusPoints())
				return false;
			// Null-safe pattern used for every object property: both null counts as a match,
			// exactly one null is a mismatch, and otherwise the value's own equals decides.
			if (this.getCreationTimestamp() == null)
			{
				if (another.getCreationTimestamp() != null)
					return false;
			}
			else if (!this.getCreationTimestamp().equals(another.getCreationTimestamp()))
				return false;
			if (this.getDescription() == null)
			{
				if (another.getDescription() != null)
					return false;
			}
			else if (!this.getDescription().equals(another.getDescription()))
				return false;
			if (this.getDiscountable() != another.getDiscountable())
				return false;
			// The discounts Vector is compared with Vector.equals, so the two lists must hold
			// equal elements in the same order. hashCode does not include this property, which is
			// still consistent because hashCode only uses fields that equals also checks.
			if (this.getDiscounts() == null)
			{
				if (another.getDiscounts() != null)
					return false;
			}
			else if (!this.getDiscounts().equals(another.getDiscounts()))
				return false;
			if (this.getEarnPoints() != another.getEarnPoints())
				return false;
			if (this.getEndData() == null)
			{
				if (another.getEndData() != null)
					return false;
			}
			else if (!this.getEndData().equals(another.getEndData()))
				return false;
			if (this.getEodMarkdownDiscount() == null)
			{
				if (another.getEodMarkdownDiscount() != null)
					return false;
			}
			else if (!this.getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount()))
				return false;
			if (this.getExcludedFromPromotions() != another.getExcludedFromPromotions())
				return false;
			if (this.getFractionalQuantity() != another.getFractionalQuantity())
				return false;
			if (this.getGiftReceipt() != another.getGiftReceipt())
				return false;
			if (this.getGiftReceiptBarcode() == null)
			{
				if (another.getGiftReceiptBarcode() != null)
					return false;
			}
			else if (!this.getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode()))
				return false;
			if (this.getGiftReceiptPrinted() != another.getGiftReceiptPrinted())
				return false;
			if (this.getHasRefundedTaxes() != another.getHasRefundedTaxes())
				return false;
			if (this.getIsPreOrder() != another.getIsPreOrder())
				return false;
			if (this.getLevel5() == null)
			{
				if (another.getLevel5() != null)
					return false;
			}
			else if (!this.getLevel5().equals(another.getLevel5()))
				return false;
			if (this.getLineIndicators() == null)
			{
				if (another.getLineIndicators() != null)
					return false;
			}
			else if (!this.getLineIndicators().equals(another.getLineIndicators()))
				return false;
			if (this.getLineRefund() != another.getLineRefund())
				return false;
			// Linked items are compared as an ordered Vector like discounts; each element's own
			// equals can come back through the recursion guard above.
			if (this.getLinkedItems() == null)
			{
				if (another.getLinkedItems() != null)
					return false;
			}
			else if (!this.getLinkedItems().equals(another.getLinkedItems()))
				return false;
			if (this.getLocalNcuMedia() == null)
			{
				if (another.getLocalNcuMedia() != null)
					return false;
			}
			else if (!this.getLocalNcuMedia().equals(another.getLocalNcuMedia()))
				return false;
			if (this.getLotteryItem() != another.getLotteryItem())
				return false;
			if (this.getLotteryPayoutItem() != another.getLotteryPayoutItem())
				return false;
			if (this.getMeasure() != another.getMeasure())
				return false;
			if (this.getMerchandisingFormat() != another.getMerchandisingFormat())
				return false;
			if (this.getMobileTelephone() == null)
			{
				if (another.getMobileTelephone() != null)
					return false;
			}
			else if (!this.getMobileTelephone().equals(another.getMobileTelephone()))
				return false;
			if (this.getNcuOrEuroValueDue() == null)
			{
				if (another.getNcuOrEuroValueDue() != null)
					return false;
			}
			else if (!this.getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue()))
				return false;
			if (this.getNonContributableValue() == null)
			{
				if (another.getNonContributableValue() != null)
					return false;
			}
			else if (!this.getNonContributableValue().equals(another.getNonContributableValue()))
				return false;
			if (this.getOrigTxnDetail() == null)
			{
				if (another.getOrigTxnDetail() != null)
					return false;
			}
			else if (!this.getOrigTxnDetail().equals(another.getOrigTxnDetail()))
				return false;
			if (this.getOriginalBarcode() == null)
			{
				if (another.getOriginalBarcode() != null)
					return false;
			}
			else if (!this.getOriginalBarcode().equals(another.getOriginalBarcode()))
				return false;
			if (this.getOriginalCompanyCode() == null)
			{
				if (another.getOriginalCompanyCode() != null)
					return false;
			}
			else if (!this.getOriginalCompanyCode().equals(another.getOriginalCompanyCode()))
				return false;
			if (this.getOriginalDetailNumber() != another.getOriginalDetailNumber())
				return false;
			if (this.getOriginalQuantity() != another.getOriginalQuantity())
				return false;
			if (this.getOriginalStoreCode() == null)
			{
				if (another.getOriginalStoreCode() != null)
					return false;
			}
			else if (!this.getOriginalStoreCode().equals(another.getOriginalStoreCode()))
				return false;
			if (this.getOriginalTillID() == null)
			{
				if (another.getOriginalTillID() != null)
					return false;
			}
			else if (!this.getOriginalTillID().equals(another.getOriginalTillID()))
				return false;
			if (this.getOriginalTransactionNumber() != another.getOriginalTransactionNumber())
				return false;
			if (this.getOverrideOperator() == null)
			{
				if (another.getOverrideOperator() != null)
					return false;
			}
			else if (!this.getOverrideOperator().equals(another.getOverrideOperator()))
				return false;
			// The parent, parentSale and parentTransaction comparisons can lead into objects that
			// refer back to this line, which is the case the recursive marker exists for.
			if (this.getParent() == null)
			{
				if (another.getParent() != null)
					return false;
			}
			else if (!this.getParent().equals(another.getParent()))
				return false;
			if (this.getParentSale() == null)
			{
				if (another.getParentSale() != null)
					return false;
			}
			else if (!this.getParentSale().equals(another.getParentSale()))
				return false;
			if (this.getParentTransaction() == null)
			{
				if (another.getParentTransaction() != null)
					return false;
			}
			else if (!this.getParentTransaction().equals(another.getParentTransaction()))
				return false;
			// PLU equality is delegated to the IPlu implementation; two different PLU objects
			// describing the same item match only if that equals says so.
			if (this.getPlu() == null)
			{
				if (another.getPlu() != null)
					return false;
			}
			else if (!this.getPlu().equals(another.getPlu()))
				return false;
			if (this.getPosEngine() == null)
			{
				if (another.getPosEngine() != null)
					return false;
			}
			else if (!this.getPosEngine().equals(another.getPosEngine()))
				return false;
			if (this.getPreSaving() == null)
			{
				if (another.getPreSaving() != null)
					return false;
			}
			else if (!this.getPreSaving().equals(another.getPreSaving()))
				return false;
			if (this.getPriceDiscountable() == null)
			{
				if (another.getPriceDiscountable() != null)
					return false;
			}
			else if (!this.getPriceDiscountable().equals(another.getPriceDiscountable()))
				return false;
			if (this.getPriceOverridden() != another.getPriceOverridden())
				return false;
			if (this.getPriceOverriddenDown() != another.getPriceOverriddenDown())
				return false;
			if (this.getPriceSold() == null)
			{
				if (another.getPriceSold() != null)
					return false;
			}
			else if (!this.getPriceSold().equals(another.getPriceSold()))
				return false;
			if (this.getPromotionPoints() != another.getPromotionPoints())
				return false;
			if (this.getQuantity() != another.getQuantity())
				return false;
			if (this.getQuantityRefunded() != another.getQuantityRefunded())
				return false;
			if (this.getReason() == null)
			{
				if (another.getReason() != null)
					return false;
			}
			else if (!this.getReason().equals(another.getReason()))
				return false;
			// The refund line is compared by its own equals; like parent, it is left out of
			// hashCode and toString.
			if (this.getRefundLine() == null)
			{
				if (another.getRefundLine() != null)
					return false;
			}
			else if (!this.getRefundLine().equals(another.getRefundLine()))
				return false;
			if (this.getResellable() != another.getResellable())
				return false;
			if (this.getSaleLineIndex() != another.getSaleLineIndex())
				return false;
			if (this.getSaving() == null)
			{
				if (another.getSaving() != null)
					return false;
			}
			else if (!this.getSaving().equals(another.getSaving()))
				return false;
			if (this.getScanned() != another.getScanned())
				return false;
			if (this.getSelfScanPrice() == null)
			{
				if (another.getSelfScanPrice() != null)
					return false;
			}
			else if (!this.getSelfScanPrice().equals(another.getSelfScanPrice()))
				return false;
			if (this.getSelfScanType() != another.getSelfScanType())
				return false;
			if (this.getSellPrice() == null)
			{
				if (another.getSellPrice() != null)
					return false;
			}
			else if (!this.getSellPrice().equals(another.getSellPrice()))
				return false;
			if (this.getSellingCompany() == null)
			{
				if (another.getSellingCompany() != null)
					return false;
			}
			else if (!this.getSellingCompany().equals(another.getSellingCompany()))
				return false;
			if (this.getSellingDepartmentCode() == null)
			{
				if (another.getSellingDepartmentCode() != null)
					return false;
			}
			else if (!this.getSellingDepartmentCode().equals(another.getSellingDepartmentCode()))
				return false;
			if (this.getSellingStore() == null)
			{
				if (another.getSellingStore() != null)
					return false;
			}
			else if (!this.getSellingStore().equals(another.getSellingStore()))
				return false;
			if (this.getSellingSubDepartmentCode() == null)
			{
				if (another.getSellingSubDepartmentCode() != null)
					return false;
			}
			else if (!this.getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode()))
				return false;
			// Serial number is a plain String comparison, so case and whitespace differences make
			// the lines unequal.
			if (this.getSerialNumber() == null)
			{
				if (another.getSerialNumber() != null)
					return false;
			}
			else if (!this.getSerialNumber().equals(another.getSerialNumber()))
				return false;
			if (this.getSizeCode() == null)
			{
				if (another.getSizeCode() != null)
					return false;
			}
			else if (!this.getSizeCode().equals(another.getSizeCode()))
				return false;
			if (this.getSku() == null)
			{
				if (another.getSku() != null)
					return false;
			}
			else if (!this.getSku().equals(another.getSku()))
				return false;
			if (this.getStockQuantity() != another.getStockQuantity())
				return false;
			if (this.getSystemPrice() == null)
			{
				if (another.getSystemPrice() != null)
					return false;
			}
			else if (!this.getSystemPrice().equals(another.getSystemPrice()))
				return false;
			if (this.getTaxMethod() != another.getTaxMethod())
				return false;
			if (this.getTaxable() != another.getTaxable())
				return false;
			// Tax lines are compared as an ordered Vector; hashCode skips this property as well.
			if (this.getTaxes() == null)
			{
				if (another.getTaxes() != null)
					return false;
			}
			else if (!this.getTaxes().equals(another.getTaxes()))
				return false;
			if (this.getTenderRestrictions() == null)
			{
				if (another.getTenderRestrictions() != null)
					return false;
			}
			else if (!this.getTenderRestrictions().equals(another.getTenderRestrictions()))
				return false;
			if (this.getTotalDiscountableValue() == null)
			{
				if (another.getTotalDiscountableValue() != null)
					return false;
			}
			else if (!this.getTotalDiscountableValue().equals(another.getTotalDiscountableValue()))
				return false;
			if (this.getUseDiscount() != another.getUseDiscount())
				return false;
			if (this.getValcIDReason() == null)
			{
				if (another.getValcIDReason() != null)
					return false;
			}
			else if (!this.getValcIDReason().equals(another.getValcIDReason()))
				return false;
			if (this.getValue() == null)
			{
				if (another.getValue() != null)
					return false;
			}
			else if (!this.getValue().equals(another.getValue()))
				return false;
			if (this.getValueDiscountable() == null)
			{
				if (another.getValueDiscountable() != null)
					return false;
			}
			else if (!this.getValueDiscountable().equals(another.getValueDiscountable()))
				return false;
			if (this.getValueDiscountableForTax() == null)
			{
				if (another.getValueDiscountableForTax() != null)
					return false;
			}
			else if (!this.getValueDiscountableForTax().equals(another.getValueDiscountableForTax()))
				return false;
			if (this.getValueDiscounts() == null)
			{
				if (another.getValueDiscounts() != null)
					return false;
			}
			else if (!this.getValueDiscounts().equals(another.getValueDiscounts()))
				return false;
			if (this.getValueDiscountsApportioned() == null)
			{
				if (another.getValueDiscountsApportioned() != null)
					return false;
			}
			else if (!this.getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned()))
				return false;
			if (this.getValueExtendedAmountAllDiscounts() == null)
			{
				if (another.getValueExtendedAmountAllDiscounts() != null)
					return false;
			}
			else if (!this.getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts()))
				return false;
			if (this.getValueFromScale() == null)
			{
				if (another.getValueFromScale() != null)
					return false;
			}
			else if (!this.getValueFromScale().equals(another.getValueFromScale()))
				return false;
			if (this.getValueGross() == null)
			{
				if (another.getValueGross() != null)
					return false;
			}
			else if (!this.getValueGross().equals(another.getValueGross()))
				return false;
			if (this.getValueLoyaltyDiscounts() == null)
			{
				if (another.getValueLoyaltyDiscounts() != null)
					return false;
			}
			else if (!this.getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts()))
				return false;
			if (this.getValueNett() == null)
			{
				if (another.getValueNett() != null)
					return false;
			}
			else if (!this.getValueNett().equals(another.getValueNett()))
				return false;
			if (this.getValueNoDiscounts() == null)
			{
				if (another.getValueNoDiscounts() != null)
					return false;
			}
			else if (!this.getValueNoDiscounts().equals(another.getValueNoDiscounts()))
				return false;
			if (this.getValuePromotionalDiscounts() == null)
			{
				if (another.getValuePromotionalDiscounts() != null)
					return false;
			}
			else if (!this.getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts()))
				return false;
			if (this.getValueSavings() == null)
			{
				if (another.getValueSavings() != null)
					return false;
			}
			else if (!this.getValueSavings().equals(another.getValueSavings()))
				return false;
			if (this.getValueStaffDisc() == null)
			{
				if (another.getValueStaffDisc() != null)
					return false;
			}
			else if (!this.getValueStaffDisc().equals(another.getValueStaffDisc()))
				return false;
			if (this.getValueStaffDiscountable() == null)
			{
				if (another.getValueStaffDiscountable() != null)
					return false;
			}
			else if (!this.getValueStaffDiscountable().equals(another.getValueStaffDiscountable()))
				return false;
			if (this.getValueTaxable() == null)
			{
				if (another.getValueTaxable() != null)
					return false;
			}
			else if (!this.getValueTaxable().equals(another.getValueTaxable()))
				return false;
			if (this.getValueTaxes() == null)
			{
				if (another.getValueTaxes() != null)
					return false;
			}
			else if (!this.getValueTaxes().equals(another.getValueTaxes()))
				return false;
			// Voided is the last check; any property added to this class must be added to this
			// chain, and also to hashCode if it should affect hashing.
			if (this.getVoided() != another.getVoided())
				return false;
			// Reached only when every property checked above matched.
			return true;
		}
		finally 
		{
			// Clears the marker on every exit path, including each early return false and any
			// exception from a getter, so a later equals on this instance is not wrongly
			// short-circuited by the recursion guard.
			recursive = null;
		}
	}

	/**
	* Returns a hashcode for this <code>ItemPreOrder</code>.
	* Used in conjunction with the <code>equals</code> method
	* to determine equivalence. 
	* @return A hashcode value for this object.
	*/
	public int hashCode()
	{
		// The hash starts at 0 and XORs in one hash per property, with null object properties
		// contributing nothing. XOR ignores order and equal contributions cancel: adjustStock and
		// applyToTotal both true give 1231 ^ 1231 = 0. Discounts, linked items, taxes, refund line
		// and the three parent references are never visited, so hashing does not walk child lists
		// or back-references.
		int hash = 0;
		
		// Boolean.hashCode gives 1231 for true and 1237 for false, so every boolean property
		// always contributes a non-zero value.
		hash ^= new Boolean(this.getAdjustStock()).hashCode();
		hash ^= new Boolean(this.getApplyToTotal()).hashCode();
		hash ^= new Boolean(this.getApplyToTransactionTotal()).hashCode();
		// Integer.hashCode is the int value itself, so a barcode usage of 0 leaves the hash
		// unchanged.
		hash ^= new Integer(this.getBarcodeUsage()).hashCode();
		hash ^= new Integer(this.getBonusPoints()).hashCode();
		if (this.getCreationTimestamp() != null)
			hash ^= this.getCreationTimestamp().hashCode();
		if (this.getDescription() != null)
			hash ^= this.getDescription().hashCode();
		hash ^= new Boolean(this.getDiscountable()).hashCode();
		hash ^= new Integer(this.getEarnPoints()).hashCode();
		if (this.getEndData() != null)
			hash ^= this.getEndData().hashCode();
		if (this.getEodMarkdownDiscount() != null)
			hash ^= this.getEodMarkdownDiscount().hashCode();
		hash ^= new Boolean(this.getExcludedFromPromotions()).hashCode();
		// Double.hashCode folds the 64-bit pattern of the value, so 0.0 and -0.0 hash differently
		// even though equals treats them as equal through !=.
		hash ^= new Double(this.getFractionalQuantity()).hashCode();
		hash ^= new Boolean(this.getGiftReceipt()).hashCode();
		if (this.getGiftReceiptBarcode() != null)
			hash ^= this.getGiftReceiptBarcode().hashCode();
		hash ^= new Boolean(this.getGiftReceiptPrinted()).hashCode();
		hash ^= new Boolean(this.getHasRefundedTaxes()).hashCode();
		hash ^= new Boolean(this.getIsPreOrder()).hashCode();
		if (this.getLevel5() != null)
			hash ^= this.getLevel5().hashCode();
		if (this.getLineIndicators() != null)
			hash ^= this.getLineIndicators().hashCode();
		hash ^= new Boolean(this.getLineRefund()).hashCode();
		if (this.getLocalNcuMedia() != null)
			hash ^= this.getLocalNcuMedia().hashCode();
		hash ^= new Boolean(this.getLotteryItem()).hashCode();
		hash ^= new Boolean(this.getLotteryPayoutItem()).hashCode();
		hash ^= new Double(this.getMeasure()).hashCode();
		hash ^= new Integer(this.getMerchandisingFormat()).hashCode();
		if (this.getMobileTelephone() != null)
			hash ^= this.getMobileTelephone().hashCode();
		if (this.getNcuOrEuroValueDue() != null)
			hash ^= this.getNcuOrEuroValueDue().hashCode();
		if (this.getNonContributableValue() != null)
			hash ^= this.getNonContributableValue().hashCode();
		if (this.getOrigTxnDetail() != null)
			hash ^= this.getOrigTxnDetail().hashCode();
		if (this.getOriginalBarcode() != null)
			hash ^= this.getOriginalBarcode().hashCode();
		if (this.getOriginalCompanyCode() != null)
			hash ^= this.getOriginalCompanyCode().hashCode();
		// Short.hashCode is the numeric value widened to int.
		hash ^= new Short(this.getOriginalDetailNumber()).hashCode();
		hash ^= new Integer(this.getOriginalQuantity()).hashCode();
		if (this.getOriginalStoreCode() != null)
			hash ^= this.getOriginalStoreCode().hashCode();
		if (this.getOriginalTillID() != null)
			hash ^= this.getOriginalTillID().hashCode();
		hash ^= new Integer(this.getOriginalTransactionNumber()).hashCode();
		if (this.getOverrideOperator() != null)
			hash ^= this.getOverrideOperator().hashCode();
		// The PLU contributes through its own hashCode, which must agree with IPlu equality for
		// the hashCode/equals contract to hold here.
		if (this.getPlu() != null)
			hash ^= this.getPlu().hashCode();
		if (this.getPosEngine() != null)
			hash ^= this.getPosEngine().hashCode();
		if (this.getPreSaving() != null)
			hash ^= this.getPreSaving().hashCode();
		if (this.getPriceDiscountable() != null)
			hash ^= this.getPriceDiscountable().hashCode();
		hash ^= new Boolean(this.getPriceOverridden()).hashCode();
		hash ^= new Boolean(this.getPriceOverriddenDown()).hashCode();
		if (this.getPriceSold() != null)
			hash ^= this.getPriceSold().hashCode();
		hash ^= new Integer(this.getPromotionPoints()).hashCode();
		hash ^= new Integer(this.getQuantity()).hashCode();
		hash ^= new Integer(this.getQuantityRefunded()).hashCode();
		if (this.getReason() != null)
			hash ^= this.getReason().hashCode();
		hash ^= new Boolean(this.getResellable()).hashCode();
		hash ^= new Integer(this.getSaleLineIndex()).hashCode();
		if (this.getSaving() != null)
			hash ^= this.getSaving().hashCode();
		hash ^= new Boolean(this.getScanned()).hashCode();
		if (this.getSelfScanPrice() != null)
			hash ^= this.getSelfScanPrice().hashCode();
		hash ^= new Integer(this.getSelfScanType()).hashCode();
		if (this.getSellPrice() != null)
			hash ^= this.getSellPrice().hashCode();
		if (this.getSellingCompany() != null)
			hash ^= this.getSellingCompany().hashCode();
		if (this.getSellingDepartmentCode() != null)
			hash ^= this.getSellingDepartmentCode().hashCode();
		if (this.getSellingStore() != null)
			hash ^= this.getSellingStore().hashCode();
		if (this.getSellingSubDepartmentCode() != null)
			hash ^= this.getSellingSubDepartmentCode().hashCode();
		// Serial number contributes String.hashCode; a null serial number and an absent one are
		// indistinguishable in the hash.
		if (this.getSerialNumber() != null)
			hash ^= this.getSerialNumber().hashCode();
		if (this.getSizeCode() != null)
			hash ^= this.getSizeCode().hashCode();
		if (this.getSku() != null)
			hash ^= this.getSku().hashCode();
		hash ^= new Double(this.getStockQuantity()).hashCode();
		if (this.getSystemPrice() != null)
			hash ^= this.getSystemPrice().hashCode();
		hash ^= new Integer(this.getTaxMethod()).hashCode();
		hash ^= new Boolean(this.getTaxable()).hashCode();
		if (this.getTenderRestrictions() != null)
			hash ^= this.getTenderRestrictions().hashCode();
		if (this.getTotalDiscountableValue() != null)
			hash ^= this.getTotalDiscountableValue().hashCode();
		hash ^= new Boolean(this.getUseDiscount()).hashCode();
		if (this.getValcIDReason() != null)
			hash ^= this.getValcIDReason().hashCode();
		if (this.getValue() != null)
			hash ^= this.getValue().hashCode();
		if (this.getValueDiscountable() != null)
			hash ^= this.getValueDiscountable().hashCode();
		if (this.getValueDiscountableForTax() != null)
			hash ^= this.getValueDiscountableForTax().hashCode();
		if (this.getValueDiscounts() != null)
			hash ^= this.getValueDiscounts().hashCode();
		if (this.getValueDiscountsApportioned() != null)
			hash ^= this.getValueDiscountsApportioned().hashCode();
		if (this.getValueExtendedAmountAllDiscounts() != null)
			hash ^= this.getValueExtendedAmountAllDiscounts().hashCode();
		if (this.getValueFromScale() != null)
			hash ^= this.getValueFromScale().hashCode();
		if (this.getValueGross() != null)
			hash ^= this.getValueGross().hashCode();
		if (this.getValueLoyaltyDiscounts() != null)
			hash ^= this.getValueLoyaltyDiscounts().hashCode();
		if (this.getValueNett() != null)
			hash ^= this.getValueNett().hashCode();
		if (this.getValueNoDiscounts() != null)
			hash ^= this.getValueNoDiscounts().hashCode();
		if (this.getValuePromotionalDiscounts() != null)
			hash ^= this.getValuePromotionalDiscounts().hashCode();
		if (this.getValueSavings() != null)
			hash ^= this.getValueSavings().hashCode();
		if (this.getValueStaffDisc() != null)
			hash ^= this.getValueStaffDisc().hashCode();
		if (this.getValueStaffDiscountable() != null)
			hash ^= this.getValueStaffDiscountable().hashCode();
		if (this.getValueTaxable() != null)
			hash ^= this.getValueTaxable().hashCode();
		if (this.getValueTaxes() != null)
			hash ^= this.getValueTaxes().hashCode();
		// Voided is XORed in last; the result is returned with no further mixing.
		hash ^= new Boolean(this.getVoided()).hashCode();
		return hash;
	}
    
	/**
	* Returns the value of the property specified by <code>path</code> for
	* the object, accessing properties in nested <code>IData</code>
	* objects using dotted notation.
	* @param path The name of the property to return.
	* @return A value of the property described by <code>path</code>, or
	* <code>null</code>.
	*/
	public Object getValue(String path)
	{
		// The path must not be null, because indexOf is called on it directly. The first dot
		// splits the path into a head property and the rest of the path.
		int i = path.indexOf('.');
		// Dotted case: for "endData.store.companyCode", i is 7, the head is "endData", and the
		// rest "store.companyCode" is resolved by the object that head returns.
		if (i >= 0)
		{
			// The head is resolved through this same method, so it may name any property matched
			// below or any property the superclass resolves.
			Object obj = getValue(path.substring(0, i));
			// Only an IData head can resolve the rest of the path. If the head is null or not
			// IData, control falls through to the superclass lookup with the full dotted path.
			// Flat names are matched exactly and case-sensitively, primitives are returned boxed,
			// and "value" maps to the no-argument getValue().
			if (obj instanceof IData)
				return ((IData)obj).getValue(path.substring(i+1));
		}
		else if (path.equals("adjustStock"))
			return new Boolean(getAdjustStock());
		else if (path.equals("applyToTotal"))
			return new Boolean(getApplyToTotal());
		else if (path.equals("applyToTransactionTotal"))
			return new Boolean(getApplyToTransactionTotal());
		else if (path.equals("barcodeUsage"))
			return new Integer(getBarcodeUsage());
		else if (path.equals("bonusPoints"))
			return new Integer(getBonusPoints());
		else if (path.equals("creationTimestamp"))
			return getCreationTimestamp();
		else if (path.equals("description"))
			return getDescription();
		else if (path.equals("discountable"))
			return new Boolean(getDiscountable());
		else if (path.equals("discounts"))
			return getDiscounts();
		else if (path.equals("earnPoints"))
			return new Integer(getEarnPoints());
		else if (path.equals("endData"))
			return getEndData();
		else if (path.equals("eodMarkdownDiscount"))
			return getEodMarkdownDiscount();
		else if (path.equals("excludedFromPromotions"))
			return new Boolean(getExcludedFromPromotions());
		else if (path.equals("fractionalQuantity"))
			return new Double(getFractionalQuantity());
		else if (path.equals("giftReceipt"))
			return new Boolean(getGiftReceipt());
		else if (path.equals("giftReceiptBarcode"))
			return getGiftReceiptBarcode();
		else if (path.equals("giftReceiptPrinted"))
			return new Boolean(getGiftReceiptPrinted());
		else if (path.equals("hasRefundedTaxes"))
			return new Boolean(getHasRefundedTaxes());
		else if (path.equals("isPreOrder"))
			return new Boolean(getIsPreOrder());
		else if (path.equals("level5"))
			return getLevel5();
		else if (path.equals("lineIndicators"))
			return getLineIndicators();
		else if (path.equals("lineRefund"))
			return new Boolean(getLineRefund());
		else if (path.equals("linkedItems"))
			return getLinkedItems();
		else if (path.equals("localNcuMedia"))
			return getLocalNcuMedia();
		else if (path.equals("lotteryItem"))
			return new Boolean(getLotteryItem());
		else if (path.equals("lotteryPayoutItem"))
			return new Boolean(getLotteryPayoutItem());
		else if (path.equals("measure"))
			return new Double(getMeasure());
		else if (path.equals("merchandisingFormat"))
			return new Integer(getMerchandisingFormat());
		else if (path.equals("mobileTelephone"))
			return getMobileTelephone();
		else if (path.equals("ncuOrEuroValueDue"))
			return getNcuOrEuroValueDue();
		else if (path.equals("nonContributableValue"))
			return getNonContributableValue();
		else if (path.equals("origTxnDetail"))
			return getOrigTxnDetail();
		else if (path.equals("originalBarcode"))
			return getOriginalBarcode();
		else if (path.equals("originalCompanyCode"))
			return getOriginalCompanyCode();
		else if (path.equals("originalDetailNumber"))
			return new Short(getOriginalDetailNumber());
		else if (path.equals("originalQuantity"))
			return new Integer(getOriginalQuantity());
		else if (path.equals("originalStoreCode"))
			return getOriginalStoreCode();
		else if (path.equals("originalTillID"))
			return getOriginalTillID();
		else if (path.equals("originalTransactionNumber"))
			return new Integer(getOriginalTransactionNumber());
		else if (path.equals("overrideOperator"))
			return getOverrideOperator();
		else if (path.equals("parent"))
			return getParent();
		else if (path.equals("parentSale"))
			return getParentSale();
		else if (path.equals("parentTransaction"))
			return getParentTransaction();
		else if (path.equals("plu"))
			return getPlu();
		else if (path.equals("posEngine"))
			return getPosEngine();
		else if (path.equals("preSaving"))
			return getPreSaving();
		else if (path.equals("priceDiscountable"))
			return getPriceDiscountable();
		else if (path.equals("priceOverridden"))
			return new Boolean(getPriceOverridden());
		else if (path.equals("priceOverriddenDown"))
			return new Boolean(getPriceOverriddenDown());
		else if (path.equals("priceSold"))
			return getPriceSold();
		else if (path.equals("promotionPoints"))
			return new Integer(getPromotionPoints());
		else if (path.equals("quantity"))
			return new Integer(getQuantity());
		else if (path.equals("quantityRefunded"))
			return new Integer(getQuantityRefunded());
		else if (path.equals("reason"))
			return getReason();
		else if (path.equals("refundLine"))
			return getRefundLine();
		else if (path.equals("resellable"))
			return new Boolean(getResellable());
		else if (path.equals("saleLineIndex"))
			return new Integer(getSaleLineIndex());
		else if (path.equals("saving"))
			return getSaving();
		else if (path.equals("scanned"))
			return new Boolean(getScanned());
		else if (path.equals("selfScanPrice"))
			return getSelfScanPrice();
		else if (path.equals("selfScanType"))
			return new Integer(getSelfScanType());
		else if (path.equals("sellPrice"))
			return getSellPrice();
		else if (path.equals("sellingCompany"))
			return getSellingCompany();
		else if (path.equals("sellingDepartmentCode"))
			return getSellingDepartmentCode();
		else if (path.equals("sellingStore"))
			return getSellingStore();
		else if (path.equals("sellingSubDepartmentCode"))
			return getSellingSubDepartmentCode();
		else if (path.equals("serialNumber"))
			return getSerialNumber();
		else if (path.equals("sizeCode"))
			return getSizeCode();
		else if (path.equals("sku"))
			return getSku();
		else if (path.equals("stockQuantity"))
			return new Double(getStockQuantity());
		else if (path.equals("systemPrice"))
			return getSystemPrice();
		else if (path.equals("taxMethod"))
			return new Integer(getTaxMethod());
		else if (path.equals("taxable"))
			return new Boolean(getTaxable());
		else if (path.equals("taxes"))
			return getTaxes();
		else if (path.equals("tenderRestrictions"))
			return getTenderRestrictions();
		else if (path.equals("totalDiscountableValue"))
			return getTotalDiscountableValue();
		else if (path.equals("useDiscount"))
			return new Boolean(getUseDiscount());
		else if (path.equals("valcIDReason"))
			return getValcIDReason();
		else if (path.equals("value"))
			return getValue();
		else if (path.equals("valueDiscountable"))
			return getValueDiscountable();
		else if (path.equals("valueDiscountableForTax"))
			return getValueDiscountableForTax();
		else if (path.equals("valueDiscounts"))
			return getValueDiscounts();
		else if (path.equals("valueDiscountsApportioned"))
			return getValueDiscountsApportioned();
		else if (path.equals("valueExtendedAmountAllDiscounts"))
			return getValueExtendedAmountAllDiscounts();
		else if (path.equals("valueFromScale"))
			return getValueFromScale();
		else if (path.equals("valueGross"))
			return getValueGross();
		else if (path.equals("valueLoyaltyDiscounts"))
			return getValueLoyaltyDiscounts();
		else if (path.equals("valueNett"))
			return getValueNett();
		else if (path.equals("valueNoDiscounts"))
			return getValueNoDiscounts();
		else if (path.equals("valuePromotionalDiscounts"))
			return getValuePromotionalDiscounts();
		else if (path.equals("valueSavings"))
			return getValueSavings();
		else if (path.equals("valueStaffDisc"))
			return getValueStaffDisc();
		else if (path.equals("valueStaffDiscountable"))
			return getValueStaffDiscountable();
		else if (path.equals("valueTaxable"))
			return getValueTaxable();
		else if (path.equals("valueTaxes"))
			return getValueTaxes();
		else if (path.equals("voided"))
			return new Boolean(getVoided());
		// Names not matched above, and dotted paths whose head is not IData, go to the superclass
		// implementation; its result, which may be null, is returned unchanged.
		return super.getValue(path);
	}

	/**
	* Flattens this <code>ItemPreOrder</code> to a collection of
	* <code>IEntryBase</code> data entity value objects for return to caller.
	* @param posts The collection to return the <code>IEntryBase</code> data entity value objects in.
	* @param header The parent <code>ITransaction</code>.
	* @param root The root data entity of the aggregation being decomposed.
	*/
	public void flatten(Vector posts, ITransaction header, IData root)
	{
		// The first pass posts only child lines whose getPostBeforeHeader() is true, so those rows
		// come ahead of this line's own row in posts.
		flattenLinesImpl(posts, header, root, true);
		// Adds this line's single TxnDetailData row between the two child passes.
		flattenImpl(posts, header, root);
		// The second pass posts the remaining child lines, those with getPostBeforeHeader() false,
		// after this line's row.
		flattenLinesImpl(posts, header, root, false);
	}
	
	/**
	 * Builds one TxnDetailData for this line. Its key fields come from the transaction header and
	 * endData, then the line's properties are copied into the row that addToPosts hands back.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root)
	{
		// Starts from an empty TxnDetailData; fields not assigned in this method keep whatever
		// that constructor sets.
		TxnDetailData _dTxnDetail = new TxnDetailData();
		
		// Company code, store code and till number are read from the header through dotted
		// getValue paths and cast to String; a header value of another type would throw
		// ClassCastException.
		_dTxnDetail.companyCode = (String)header.getValue("endData.store.companyCode");
		// Detail number is 0 when the line has no endData; level and parentNumber below use the
		// same fallback.
		_dTxnDetail.detailNumber = getEndData() == null ? 0 : getEndData().getDetail();
		_dTxnDetail.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnDetail.tillNumber = (String)header.getValue("endData.till.tillNumber");
		// The header's transaction number comes back as an Object and is passed through
		// FlattenHelper.unwrapInteger to fill the transactionNumber field.
		_dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		// The row takes its action from the header, so every row in one flatten call carries the
		// same action.
		_dTxnDetail._action = header.action();
		// Explicitly cleared so the row never carries opaque data.
		_dTxnDetail._opaqueData = null;

		// The key fields are set before this call and the rest after it. Because _dTxnDetail is
		// reassigned to the result, every assignment below writes to the object addToPosts
		// returned, so keep those assignments after this line.
		_dTxnDetail = (TxnDetailData)addToPosts(posts, _dTxnDetail);

		// Every field derived from the SKU falls back to null, or to 0 for the owner type, when no
		// SKU is set.
		_dTxnDetail.billOfMaterialsReference = getSku() == null ? null : getSku().getBillOfMaterialsReference();
		_dTxnDetail.bonusPoints = getBonusPoints();
		_dTxnDetail.description = getDescription();
		_dTxnDetail.earnPoints = getEarnPoints();
		_dTxnDetail.giftReceipt = getGiftReceipt();
		_dTxnDetail.itemScanned = getScanned();
		// Always false for rows produced by this class.
		_dTxnDetail.itemUnknown = false;
		_dTxnDetail.itemVoid = getVoided();
		// Level comes from endData, not from any property of this class.
		_dTxnDetail.level = getEndData() == null ? 0 : getEndData().getLevel();
		// The level-5 company code, prgt type and structure type come from getLevel5(), defaulting
		// to null or 0 when it is absent.
		_dTxnDetail.level5CompanyCode = getLevel5() == null ? null : getLevel5().getLevelCompanyCode();
		// The level-5 ID is taken from the selling department code, not from getLevel5().
		_dTxnDetail.level5ID = getSellingDepartmentCode();
		_dTxnDetail.level5PrgtType = getLevel5() == null ? 0 : getLevel5().getPrgtType();
		_dTxnDetail.level5StructureType = getLevel5() == null ? 0 : getLevel5().getStructureType();
		_dTxnDetail.lineRefund = getLineRefund();
		// The manager code is the override operator's code, or null when no override operator is
		// set.
		_dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
		_dTxnDetail.merchandisingFormat = getMerchandisingFormat();
		_dTxnDetail.mobileTelephone = getMobileTelephone();
		// The operator code is read from the header, not from this line.
		_dTxnDetail.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
		_dTxnDetail.origBarcode = getOriginalBarcode();
		_dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
		_dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
		_dTxnDetail.originalStoreCode = getOriginalStoreCode();
		_dTxnDetail.originalTillID = getOriginalTillID();
		_dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
		// The parent number is endData's parent value, or 0 without endData.
		_dTxnDetail.parentNumber = getEndData() == null ? 0 : getEndData().getParent();
		// The PLU item number, or null without a PLU.
		_dTxnDetail.pluNumber = getPlu() == null ? null : getPlu().getItemNumber();
		// A missing discountable price posts as ScaledNumber.ZERO, not null; priceSold,
		// systemPrice, valueLine and valueLineAllDiscounts follow the same rule.
		_dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
		_dTxnDetail.priceOverridden = getPriceOverridden();
		_dTxnDetail.priceSold = getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
		_dTxnDetail.promotionPoints = getPromotionPoints();
		// The quantity sold is the line's integer quantity; the fractional quantity is not posted.
		_dTxnDetail.quantitySold = getQuantity();
		// Both the reason and its reason type must be present; otherwise the reason type posts as
		// null.
		_dTxnDetail.reasonReasonTypeReasonType = (getReason() == null || getReason().getReasonType() == null) ? null : getReason().getReasonType().getReasonType();
		_dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
		_dTxnDetail.resellable = getResellable();
		// The sale date is the line's creation timestamp, so a line with no timestamp posts a null
		// sale date.
		_dTxnDetail.saleDate = getCreationTimestamp();
		// The salesperson code needs both endData and its salesperson; if either is missing it
		// posts null.
		_dTxnDetail.salesPersonCode = (getEndData() == null || getEndData().getSalesPerson() == null) ? null : getEndData().getSalesPerson().getCode();
		// Unlike the other prices, a missing self-scan price posts as null rather than ZERO.
		_dTxnDetail.selfScanPrice = getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue();
		_dTxnDetail.selfScanType = getSelfScanType();
		_dTxnDetail.sellingCompany = getSellingCompany();
		_dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
		_dTxnDetail.sellingStore = getSellingStore();
		_dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
		_dTxnDetail.serialNumber = getSerialNumber();
		// The size code is taken from the PLU, not from this line's own getSizeCode().
		_dTxnDetail.sizeCode = getPlu() == null ? null : getPlu().getSizeCode();
		_dTxnDetail.skuCode = getSku() == null ? null : getSku().getSkuCode();
		_dTxnDetail.skuOwner = getSku() == null ? null : getSku().getOwner();
		_dTxnDetail.skuOwnerType = getSku() == null ? 0 : getSku().getOwnerType();
		_dTxnDetail.systemPrice = getSystemPrice() == null ? ScaledNumber.ZERO : getSystemPrice().scaledNumberValue();
		// A fixed line-type code written on every row this method produces; it is not derived from
		// any property of the line.
		_dTxnDetail.transLineTypeTransLineType = 33;
		// The unit of measure needs both a SKU and its unit of measure; otherwise it posts null.
		_dTxnDetail.unitOfMeasure = (getSku() == null || getSku().getUnitOfMeasure() == null) ? null : getSku().getUnitOfMeasure().getUnomCode();
		_dTxnDetail.valcIDReason = getValcIDReason();
		// The line value posts as ZERO when getValue() is null.
		_dTxnDetail.valueLine = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		// The value after all discounts likewise defaults to ZERO.
		_dTxnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();
	}
	
	/**
	 * Walks three child lists in a fixed order: discounts, then linked items, then taxes. Each
	 * child whose getPostBeforeHeader() equals before is flattened into posts, so within one pass
	 * the rows appear in that list order and element order.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
	{
		// One variable is reused for all three lists; each assignment replaces the previous list
		// before it is walked.
		Vector vector;

		// A null discounts list is skipped; an empty one posts nothing.
		vector = getDiscounts();
		if (vector != null)
		{
			Enumeration lines = vector.elements();
			while (lines.hasMoreElements())
			{
				// Every element must implement ITransLine, or this cast throws ClassCastException
				// and stops the flatten part-way.
				ITransLine t = (ITransLine)lines.nextElement();
				// Each child is posted in exactly one of the two passes, because before is true in
				// one call and false in the other.
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
		// Linked items are handled exactly like discounts and are posted after them in the same
		// pass.
		vector = getLinkedItems();
		if (vector != null)
		{
			Enumeration lines = vector.elements();
			while (lines.hasMoreElements())
			{
				ITransLine t = (ITransLine)lines.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
		// Tax lines come last in each pass.
		vector = getTaxes();
		if (vector != null)
		{
			Enumeration lines = vector.elements();
			while (lines.hasMoreElements())
			{
				ITransLine t = (ITransLine)lines.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
	}

    /**
	* The <code>barcodeUsage</code> property describes
	* how the item's barcode was used.
	*/
	public int getBarcodeUsage()
	{
		// Returned as stored; the constructors start it at 0.
		return barcodeUsage;
	}

	public void setBarcodeUsage(int value)
	{
		// The old value is captured before assignment so the change event can carry both values.
		int _oldValue = barcodeUsage;
		barcodeUsage = value;
		// The event fires only when the value really changes and a listener is registered, so
		// setting the same value twice produces at most one notification.
		if (_oldValue != value && hasListeners())
			firePropertyChange("barcodeUsage",new Integer(_oldValue),new Integer(value));
	}

    /**
	* The <code>lotteryItem</code> property indicates whether
	* the line is a lottery item or not.
	*/
	public boolean getLotteryItem()
	{
		// Defaults to false in both constructors.
		return lotteryItem;
	}

	public void setLotteryItem(boolean value)
	{
		// Same pattern as setBarcodeUsage: capture the old value, assign, then notify only on a
		// real change.
		boolean _oldValue = lotteryItem;
		lotteryItem = value;
		if (_oldValue != value && hasListeners())
			firePropertyChange("lotteryItem",new Boolean(_oldValue),new Boolean(value));
	}

    /**
	* The <code>lotteryPayoutItem</code> property indicates whether
	* the line is a lottery payout item or not.
	*/
	public boolean getLotteryPayoutItem()
	{
		// Defaults to false in both constructors.
		return lotteryPayoutItem;
	}

	public void setLotteryPayoutItem(boolean value)
	{
		// The event is skipped when the value is unchanged or there are no listeners.
		boolean _oldValue = lotteryPayoutItem;
		lotteryPayoutItem = value;
		if (_oldValue != value && hasListeners())
			firePropertyChange("lotteryPayoutItem",new Boolean(_oldValue),new Boolean(value));
	}

    /**
	* The <code>serialNumber</code> property is the serial number if the
	* item is serialised stock.
	*/
	public String getSerialNumber()
	{
		// May be null; the constructors leave it null until it is set.
		return serialNumber;
	}

	public void setSerialNumber(String value)
	{
		// The old reference is captured so the event reports the previous serial number.
		String _oldValue = serialNumber;
		serialNumber = value;
		// Unlike the other setters, there is no equality check here, so whenever listeners exist
		// firePropertyChange is called even if the same serial number is set again.
		if (hasListeners())
			firePropertyChange("serialNumber",_oldValue,value);
	}
	
	/**
	 * Produces "ItemPreOrder" followed by ":name=value" for each listed property, such as
	 * "ItemPreOrder:adjustStock=false:applyToTotal=true...". Null values print as "null".
	 * Discounts, linked items, taxes, refund line and the three parent references are left out, so
	 * printing never walks child lines or back-references.
	 */
	public String toString()
	{
		return "ItemPreOrder" +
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
		":isPreOrder=" + getIsPreOrder() +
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
		":plu=" + getPlu() +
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
		":scanned=" + getScanned() +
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
