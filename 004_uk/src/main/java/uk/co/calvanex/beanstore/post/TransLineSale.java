/*
 * Represents one sale line of a transaction as a bean that sends property-change events, adding
 * barcode-usage, lottery, discountable-price, serial-number and SKU properties to the line state
 * it inherits. equals, hashCode, toString and the name-based getValue each walk a hand-written
 * list of properties that mixes those declared here with inherited ones, so a new property has to
 * be added to each of them. flatten turns the line into posting records in a fixed order: child
 * lines from the discount, linked-item and tax collections that post before the header, then this
 * line's own TxnDetailData record, then the remaining children. The transaction header supplies
 * the store, till, operator and transaction keys through dotted getValue paths.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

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
 * Shares its simple name with the tranbase superclass, which is why the extends clause is fully
 * qualified; inside this class the bare name TransLineSale means this subclass, so the instanceof
 * test and the cast in equals accept only lines of this type or its subclasses.
 */
public class TransLineSale extends uk.co.calvanex.beanstore.tranbase.TransLineSale implements ITransLine, ICloneable
{
	/**
	 * Holds the object this line is being compared with while equals runs, and is null otherwise;
	 * equals changes no other state, and this field lets a nested comparison that comes back to
	 * the same pair stop instead of recursing without end.
	 */
	private Object recursive;
    /**
     * Fixed serialization version; changing it stops instances serialized under the old value from
     * deserializing.
     */
    private static final long serialVersionUID = 2;
    /**
     * barcodeUsage starts at 0, and the boolean and object fields below start false or null until
     * their setters run; outside their own accessors the class reads them only through the
     * getters.
     */
    protected int barcodeUsage = 0;
    protected boolean lotteryItem = false;
    protected boolean lotteryPayoutItem = false;
    /**
     * May stay null; flattenImpl then posts ScaledNumber.ZERO as the discountable price rather
     * than null.
     */
    protected ICurrency priceDiscountable = null;
    protected String serialNumber = null;
    /**
     * In equals and hashCode the SKU is compared with its own equals and hashed with its own
     * hashCode, so SKU equality decides line equality for this property.
     */
    protected ISku sku = null;
    
    /** <p>Constructor</p>
    * 
    * @throws PosException
    */
    public TransLineSale() throws PosException
    {
    }
    
    /**
     * Returns whatever the superclass clone produces and adds no copying of its own, so how deeply
     * the fields declared here are copied depends on the inherited implementation.
     */
    public Object clone()
    {
		return super.clone();
    }
	
	/**
	 * Compares two lines property by property through their getters and returns false at the first
	 * difference. Primitives are compared with != and objects with a null-safe equals, so null
	 * matches only null. The discount, linked-item and tax collections, and the parent, parentSale
	 * and parentTransaction links, are compared by their own equals, which can lead back into this
	 * method; the recursive field cuts such cycles short.
	 */
	public boolean equals(Object obj)
	{
		// The same instance is equal without touching the recursive field, so this case never
		// disturbs an outer comparison that is in progress.
		if(obj == this)
		{
			return true;
		}
		else if (!(obj instanceof TransLineSale))
		{
			// Also rejects null, since instanceof is false for null; a plain tranbase
			// TransLineSale fails here too.
			return false;
		}
		else if(obj == recursive)
		{
			// Reached when a nested equals call on this line is asked about the object it is
			// already being compared with, for example when comparing parentSale or a child
			// collection leads back to this pair; returning true hands the decision back to the
			// outer comparison instead of looping.
			return true;
		}
		else
		{
			// Only one comparand is remembered; a nested equals call on this same line against a
			// different object overwrites it, and that call's finally sets it to null before the
			// outer call finishes.
			recursive = obj;
			// Every early return false below passes through the finally block, so the guard is
			// reset on each path, including when a getter throws.
			try
			{
				TransLineSale another = (TransLineSale)obj;
				if(getAdjustStock() != another.getAdjustStock()) return false;
				if(getApplyToTotal() != another.getApplyToTotal()) return false;
				if(getApplyToTransactionTotal() != another.getApplyToTransactionTotal()) return false;
				if(getBarcodeUsage() != another.getBarcodeUsage()) return false;
				if(getBonusPoints() != another.getBonusPoints()) return false;
				// The null-safe pattern used for every object property: when this side is null the
				// other must be null too; otherwise this side's equals decides, so the receiver's
				// property type sets the rules.
				if(getCreationTimestamp() == null)
				{
					if(another.getCreationTimestamp() != null) return false;
				}
				else if(!getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
				if(getDiscountable() != another.getDiscountable()) return false;
				// A Vector compares its elements in order with their own equals, so the same
				// discounts held in a different order make two lines unequal.
				if(getDiscounts() == null)
				{
					if(another.getDiscounts() != null) return false;
				}
				else if(!getDiscounts().equals(another.getDiscounts())) return false;
				if(getEarnPoints() != another.getEarnPoints()) return false;
				if(getEndData() == null)
				{
					if(another.getEndData() != null) return false;
				}
				else if(!getEndData().equals(another.getEndData())) return false;
				if(getEodMarkdownDiscount() == null)
				{
					if(another.getEodMarkdownDiscount() != null) return false;
				}
				else if(!getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount())) return false;
				if(getExcludedFromPromotions() != another.getExcludedFromPromotions()) return false;
				// Doubles such as fractionalQuantity, measure and stockQuantity are compared with
				// !=, so a NaN value makes two lines unequal even when both hold NaN.
				if(getFractionalQuantity() != another.getFractionalQuantity()) return false;
				if(getGiftReceipt() != another.getGiftReceipt()) return false;
				if(getGiftReceiptBarcode() == null)
				{
					if(another.getGiftReceiptBarcode() != null) return false;
				}
				else if(!getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode())) return false;
				if(getGiftReceiptPrinted() != another.getGiftReceiptPrinted()) return false;
				if(getHasRefundedTaxes() != another.getHasRefundedTaxes()) return false;
				if(getLevel5() == null)
				{
					if(another.getLevel5() != null) return false;
				}
				else if(!getLevel5().equals(another.getLevel5())) return false;
				if(getLineIndicators() == null)
				{
					if(another.getLineIndicators() != null) return false;
				}
				else if(!getLineIndicators().equals(another.getLineIndicators())) return false;
				if(getLineRefund() != another.getLineRefund()) return false;
				if(getLinkedItems() == null)
				{
					if(another.getLinkedItems() != null) return false;
				}
				else if(!getLinkedItems().equals(another.getLinkedItems())) return false;
				if(getLocalNcuMedia() == null)
				{
					if(another.getLocalNcuMedia() != null) return false;
				}
				else if(!getLocalNcuMedia().equals(another.getLocalNcuMedia())) return false;
				// The two lottery flags are declared in this class; they take part in equality the
				// same way as the inherited flags.
				if(getLotteryItem() != another.getLotteryItem()) return false;
				if(getLotteryPayoutItem() != another.getLotteryPayoutItem()) return false;
				if(getMeasure() != another.getMeasure()) return false;
				if(getMerchandisingFormat() != another.getMerchandisingFormat()) return false;
				if(getMobileTelephone() == null)
				{
					if(another.getMobileTelephone() != null) return false;
				}
				else if(!getMobileTelephone().equals(another.getMobileTelephone())) return false;
				if(getNcuOrEuroValueDue() == null)
				{
					if(another.getNcuOrEuroValueDue() != null) return false;
				}
				else if(!getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue())) return false;
				if(getNonContributableValue() == null)
				{
					if(another.getNonContributableValue() != null) return false;
				}
				else if(!getNonContributableValue().equals(another.getNonContributableValue())) return false;
				if(getOrigTxnDetail() == null)
				{
					if(another.getOrigTxnDetail() != null) return false;
				}
				else if(!getOrigTxnDetail().equals(another.getOrigTxnDetail())) return false;
				if(getOriginalCompanyCode() == null)
				{
					if(another.getOriginalCompanyCode() != null) return false;
				}
				else if(!getOriginalCompanyCode().equals(another.getOriginalCompanyCode())) return false;
				if(getOriginalDetailNumber() != another.getOriginalDetailNumber()) return false;
				if(getOriginalQuantity() != another.getOriginalQuantity()) return false;
				if(getOriginalStoreCode() == null)
				{
					if(another.getOriginalStoreCode() != null) return false;
				}
				else if(!getOriginalStoreCode().equals(another.getOriginalStoreCode())) return false;
				if(getOriginalTillID() == null)
				{
					if(another.getOriginalTillID() != null) return false;
				}
				else if(!getOriginalTillID().equals(another.getOriginalTillID())) return false;
				if(getOriginalTransactionNumber() != another.getOriginalTransactionNumber()) return false;
				if(getOverrideOperator() == null)
				{
					if(another.getOverrideOperator() != null) return false;
				}
				else if(!getOverrideOperator().equals(another.getOverrideOperator())) return false;
				// Comparing parent, parentSale and parentTransaction follows links upward; if
				// those objects compare their own lines in turn, the comparison reaches back into
				// this method, where the recursive guard applies.
				if(getParent() == null)
				{
					if(another.getParent() != null) return false;
				}
				else if(!getParent().equals(another.getParent())) return false;
				if(getParentSale() == null)
				{
					if(another.getParentSale() != null) return false;
				}
				else if(!getParentSale().equals(another.getParentSale())) return false;
				if(getParentTransaction() == null)
				{
					if(another.getParentTransaction() != null) return false;
				}
				else if(!getParentTransaction().equals(another.getParentTransaction())) return false;
				// posEngine takes part in equality, so otherwise identical lines attached to
				// different engine objects are unequal unless the engine's equals says otherwise.
				if(getPosEngine() == null)
				{
					if(another.getPosEngine() != null) return false;
				}
				else if(!getPosEngine().equals(another.getPosEngine())) return false;
				if(getPriceDiscountable() == null)
				{
					if(another.getPriceDiscountable() != null) return false;
				}
				else if(!getPriceDiscountable().equals(another.getPriceDiscountable())) return false;
				if(getPriceOverridden() != another.getPriceOverridden()) return false;
				if(getPriceSold() == null)
				{
					if(another.getPriceSold() != null) return false;
				}
				else if(!getPriceSold().equals(another.getPriceSold())) return false;
				if(getPromotionPoints() != another.getPromotionPoints()) return false;
				if(getQuantity() != another.getQuantity()) return false;
				if(getQuantityRefunded() != another.getQuantityRefunded()) return false;
				if(getReason() == null)
				{
					if(another.getReason() != null) return false;
				}
				else if(!getReason().equals(another.getReason())) return false;
				if(getRefundLine() == null)
				{
					if(another.getRefundLine() != null) return false;
				}
				else if(!getRefundLine().equals(another.getRefundLine())) return false;
				if(getResellable() != another.getResellable()) return false;
				// saleLineIndex takes part in equality, so two identical items at different
				// positions in a transaction compare unequal.
				if(getSaleLineIndex() != another.getSaleLineIndex()) return false;
				if(getSelfScanPrice() == null)
				{
					if(another.getSelfScanPrice() != null) return false;
				}
				else if(!getSelfScanPrice().equals(another.getSelfScanPrice())) return false;
				if(getSelfScanType() != another.getSelfScanType()) return false;
				if(getSellingCompany() == null)
				{
					if(another.getSellingCompany() != null) return false;
				}
				else if(!getSellingCompany().equals(another.getSellingCompany())) return false;
				if(getSellingDepartmentCode() == null)
				{
					if(another.getSellingDepartmentCode() != null) return false;
				}
				else if(!getSellingDepartmentCode().equals(another.getSellingDepartmentCode())) return false;
				if(getSellingStore() == null)
				{
					if(another.getSellingStore() != null) return false;
				}
				else if(!getSellingStore().equals(another.getSellingStore())) return false;
				if(getSellingSubDepartmentCode() == null)
				{
					if(another.getSellingSubDepartmentCode() != null) return false;
				}
				else if(!getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode())) return false;
				if(getSerialNumber() == null)
				{
					if(another.getSerialNumber() != null) return false;
				}
				else if(!getSerialNumber().equals(another.getSerialNumber())) return false;
				if(getSizeCode() == null)
				{
					if(another.getSizeCode() != null) return false;
				}
				else if(!getSizeCode().equals(another.getSizeCode())) return false;
				// sku is declared here but is still read through getSku, so a subclass that
				// overrides the getter controls what is compared.
				if(getSku() == null)
				{
					if(another.getSku() != null) return false;
				}
				else if(!getSku().equals(another.getSku())) return false;
				if(getStockQuantity() != another.getStockQuantity()) return false;
				if(getTaxMethod() != another.getTaxMethod()) return false;
				if(getTaxable() != another.getTaxable()) return false;
				if(getTaxes() == null)
				{
					if(another.getTaxes() != null) return false;
				}
				else if(!getTaxes().equals(another.getTaxes())) return false;
				if(getTenderRestrictions() == null)
				{
					if(another.getTenderRestrictions() != null) return false;
				}
				else if(!getTenderRestrictions().equals(another.getTenderRestrictions())) return false;
				if(getTotalDiscountableValue() == null)
				{
					if(another.getTotalDiscountableValue() != null) return false;
				}
				else if(!getTotalDiscountableValue().equals(another.getTotalDiscountableValue())) return false;
				if(getUseDiscount() != another.getUseDiscount()) return false;
				if(getValcIDReason() == null)
				{
					if(another.getValcIDReason() != null) return false;
				}
				else if(!getValcIDReason().equals(another.getValcIDReason())) return false;
				if(getValue() == null)
				{
					if(another.getValue() != null) return false;
				}
				else if(!getValue().equals(another.getValue())) return false;
				if(getValueDiscountable() == null)
				{
					if(another.getValueDiscountable() != null) return false;
				}
				else if(!getValueDiscountable().equals(another.getValueDiscountable())) return false;
				if(getValueDiscountableForTax() == null)
				{
					if(another.getValueDiscountableForTax() != null) return false;
				}
				else if(!getValueDiscountableForTax().equals(another.getValueDiscountableForTax())) return false;
				if(getValueDiscounts() == null)
				{
					if(another.getValueDiscounts() != null) return false;
				}
				else if(!getValueDiscounts().equals(another.getValueDiscounts())) return false;
				if(getValueDiscountsApportioned() == null)
				{
					if(another.getValueDiscountsApportioned() != null) return false;
				}
				else if(!getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned())) return false;
				if(getValueExtendedAmountAllDiscounts() == null)
				{
					if(another.getValueExtendedAmountAllDiscounts() != null) return false;
				}
				else if(!getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts())) return false;
				if(getValueFromScale() == null)
				{
					if(another.getValueFromScale() != null) return false;
				}
				else if(!getValueFromScale().equals(another.getValueFromScale())) return false;
				if(getValueGross() == null)
				{
					if(another.getValueGross() != null) return false;
				}
				else if(!getValueGross().equals(another.getValueGross())) return false;
				if(getValueLoyaltyDiscounts() == null)
				{
					if(another.getValueLoyaltyDiscounts() != null) return false;
				}
				else if(!getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts())) return false;
				if(getValueNett() == null)
				{
					if(another.getValueNett() != null) return false;
				}
				else if(!getValueNett().equals(another.getValueNett())) return false;
				if(getValueNoDiscounts() == null)
				{
					if(another.getValueNoDiscounts() != null) return false;
				}
				else if(!getValueNoDiscounts().equals(another.getValueNoDiscounts())) return false;
				if(getValuePromotionalDiscounts() == null)
				{
					if(another.getValuePromotionalDiscounts() != null) return false;
				}
				else if(!getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts())) return false;
				if(getValueSavings() == null)
				{
					if(another.getValueSavings() != null) return false;
				}
				else if(!getValueSavings().equals(another.getValueSavings())) return false;
				if(getValueStaffDisc() == null)
				{
					if(another.getValueStaffDisc() != null) return false;
				}
				else if(!getValueStaffDisc().equals(another.getValueStaffDisc())) return false;
				if(getValueStaffDiscountable() == null)
				{
					if(another.getValueStaffDiscountable() != null) return false;
				}
				else if(!getValueStaffDiscountable().equals(another.getValueStaffDiscountable())) return false;
				if(getValueTaxable() == null)
				{
					if(another.getValueTaxable() != null) return false;
				}
				else if(!getValueTaxable().equals(another.getValueTaxable())) return false;
				if(getValueTaxes() == null)
				{
					if(another.getValueTaxes() != null) return false;
				}
				else if(!getValueTaxes().equals(another.getValueTaxes())) return false;
				// voided is the last property checked; reaching the return below means every
				// listed property matched.
				if(getVoided() != another.getVoided()) return false;

				return true;
			}
			finally
			{
				// Cleared on every exit so the next top-level comparison starts with no remembered
				// comparand.
				recursive = null;
			}
		}
	}
	
	/**
	 * Combines per-property hashes with XOR and skips null objects, so a null property contributes
	 * nothing. It covers a subset of what equals checks, leaving out discounts, linkedItems,
	 * parent, parentSale, parentTransaction, refundLine and taxes, so hashing never walks child
	 * collections or parent links.
	 */
	public int hashCode()
	{
		// Starts at 0, so contributions that cancel in pairs can leave the whole hash at 0.
		int hash = 0;
		// XOR lets equal contributions cancel: adjustStock and applyToTotal both true give 1231 ^
		// 1231 = 0, the same as both false giving 1237 ^ 1237 = 0, so those two flags only change
		// the hash when they differ.
		hash ^= new Boolean(getAdjustStock()).hashCode();
		hash ^= new Boolean(getApplyToTotal()).hashCode();
		hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
		hash ^= new Integer(getBarcodeUsage()).hashCode();
		hash ^= new Integer(getBonusPoints()).hashCode();
		if(getCreationTimestamp() != null) hash ^= getCreationTimestamp().hashCode();
		hash ^= new Boolean(getDiscountable()).hashCode();
		hash ^= new Integer(getEarnPoints()).hashCode();
		if(getEndData() != null) hash ^= getEndData().hashCode();
		if(getEodMarkdownDiscount() != null) hash ^= getEodMarkdownDiscount().hashCode();
		hash ^= new Boolean(getExcludedFromPromotions()).hashCode();
		// A Double hashes from its bit pattern, high 32 bits XOR low 32 bits, so a value of 1.0
		// contributes 0x3FF00000 while 0.0 contributes 0.
		hash ^= new Double(getFractionalQuantity()).hashCode();
		hash ^= new Boolean(getGiftReceipt()).hashCode();
		if(getGiftReceiptBarcode() != null) hash ^= getGiftReceiptBarcode().hashCode();
		hash ^= new Boolean(getGiftReceiptPrinted()).hashCode();
		hash ^= new Boolean(getHasRefundedTaxes()).hashCode();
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
		// Short and Integer hash to their own value, so originalDetailNumber 5 and
		// originalQuantity 5 cancel each other in the running XOR.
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
		// Each boxing constructor allocates a new wrapper per call; only its hashCode is used, and
		// that depends on the value alone.
		hash ^= new Boolean(getVoided()).hashCode();
		return hash;
	}

	/**
	 * Looks a property up by name and returns primitives boxed. A dotted name is split at the
	 * first dot: the head is resolved by a recursive call and, when it yields an IData, the rest
	 * of the path goes to that object's getValue, so "a.b.c" becomes getValue("a") here and then
	 * getValue("b.c") on the result. Names matched nowhere here, and dotted names whose head is
	 * not an IData, are passed to the superclass with the full original name.
	 */
	public Object getValue(String name)
    {
        // A null name throws NullPointerException here, since indexOf is called before any other
        // check.
        int i = name.indexOf('.');
        if(i >= 0) 
        {
           // The head may be any name handled below or by the superclass, such as "endData" or
           // "sku", whose objects are returned as they are.
           Object obj = getValue(name.substring(0,i));
           // A null head fails instanceof, so a path through a null property ends in the
           // superclass call rather than returning null here.
           if(obj instanceof IData)
              return ((IData)obj).getValue(name.substring(i + 1));
        }
        else if(name.equals("adjustStock")) 
           return new Boolean(getAdjustStock());
        else if(name.equals("applyToTotal")) 
           return new Boolean(getApplyToTotal());
        else if(name.equals("applyToTransactionTotal")) 
           return new Boolean(getApplyToTransactionTotal());
        else if(name.equals("barcodeUsage")) 
           return new Integer(getBarcodeUsage());
        else if(name.equals("bonusPoints")) 
           return new Integer(getBonusPoints());
        else if(name.equals("creationTimestamp")) 
           return getCreationTimestamp();
        else if(name.equals("discountable")) 
           return new Boolean(getDiscountable());
        else if(name.equals("discounts")) 
           return getDiscounts();
        else if(name.equals("earnPoints")) 
           return new Integer(getEarnPoints());
        else if(name.equals("endData")) 
           return getEndData();
        else if(name.equals("eodMarkdownDiscount")) 
           return getEodMarkdownDiscount();
        else if(name.equals("excludedFromPromotions")) 
           return new Boolean(getExcludedFromPromotions());
        else if(name.equals("fractionalQuantity")) 
           return new Double(getFractionalQuantity());
        else if(name.equals("giftReceipt")) 
           return new Boolean(getGiftReceipt());
        else if(name.equals("giftReceiptBarcode")) 
           return getGiftReceiptBarcode();
        else if(name.equals("giftReceiptPrinted")) 
           return new Boolean(getGiftReceiptPrinted());
        else if(name.equals("hasRefundedTaxes")) 
           return new Boolean(getHasRefundedTaxes());
        else if(name.equals("level5")) 
           return getLevel5();
        else if(name.equals("lineIndicators")) 
           return getLineIndicators();
        else if(name.equals("lineRefund")) 
           return new Boolean(getLineRefund());
        else if(name.equals("linkedItems")) 
           return getLinkedItems();
        else if(name.equals("localNcuMedia")) 
           return getLocalNcuMedia();
        else if(name.equals("lotteryItem")) 
           return new Boolean(getLotteryItem());
        else if(name.equals("lotteryPayoutItem")) 
           return new Boolean(getLotteryPayoutItem());
        else if(name.equals("measure")) 
           return new Double(getMeasure());
        else if(name.equals("merchandisingFormat")) 
           return new Integer(getMerchandisingFormat());
        else if(name.equals("mobileTelephone")) 
           return getMobileTelephone();
        else if(name.equals("ncuOrEuroValueDue")) 
           return getNcuOrEuroValueDue();
        else if(name.equals("nonContributableValue")) 
           return getNonContributableValue();
        else if(name.equals("origTxnDetail")) 
           return getOrigTxnDetail();
        else if(name.equals("originalCompanyCode")) 
           return getOriginalCompanyCode();
        else if(name.equals("originalDetailNumber")) 
           return new Short(getOriginalDetailNumber());
        else if(name.equals("originalQuantity")) 
           return new Integer(getOriginalQuantity());
        else if(name.equals("originalStoreCode")) 
           return getOriginalStoreCode();
        else if(name.equals("originalTillID")) 
           return getOriginalTillID();
        else if(name.equals("originalTransactionNumber")) 
           return new Integer(getOriginalTransactionNumber());
        else if(name.equals("overrideOperator")) 
           return getOverrideOperator();
        else if(name.equals("parent")) 
           return getParent();
        else if(name.equals("parentSale")) 
           return getParentSale();
        else if(name.equals("parentTransaction")) 
           return getParentTransaction();
        else if(name.equals("posEngine")) 
           return getPosEngine();
        else if(name.equals("priceDiscountable")) 
           return getPriceDiscountable();
        else if(name.equals("priceOverridden")) 
           return new Boolean(getPriceOverridden());
        else if(name.equals("priceSold")) 
           return getPriceSold();
        else if(name.equals("promotionPoints")) 
           return new Integer(getPromotionPoints());
        else if(name.equals("quantity")) 
           return new Integer(getQuantity());
        else if(name.equals("quantityRefunded")) 
           return new Integer(getQuantityRefunded());
        else if(name.equals("reason")) 
           return getReason();
        else if(name.equals("refundLine")) 
           return getRefundLine();
        else if(name.equals("resellable")) 
           return new Boolean(getResellable());
        else if(name.equals("saleLineIndex")) 
           return new Integer(getSaleLineIndex());
        else if(name.equals("selfScanPrice")) 
           return getSelfScanPrice();
        else if(name.equals("selfScanType")) 
           return new Integer(getSelfScanType());
        else if(name.equals("sellingCompany")) 
           return getSellingCompany();
        else if(name.equals("sellingDepartmentCode")) 
           return getSellingDepartmentCode();
        else if(name.equals("sellingStore")) 
           return getSellingStore();
        else if(name.equals("sellingSubDepartmentCode")) 
           return getSellingSubDepartmentCode();
        else if(name.equals("serialNumber")) 
           return getSerialNumber();
        else if(name.equals("sizeCode")) 
           return getSizeCode();
        else if(name.equals("sku")) 
           return getSku();
        else if(name.equals("stockQuantity")) 
           return new Double(getStockQuantity());
        else if(name.equals("taxMethod")) 
           return new Integer(getTaxMethod());
        else if(name.equals("taxable")) 
           return new Boolean(getTaxable());
        else if(name.equals("taxes")) 
           return getTaxes();
        else if(name.equals("tenderRestrictions")) 
           return getTenderRestrictions();
        else if(name.equals("totalDiscountableValue")) 
           return getTotalDiscountableValue();
        else if(name.equals("useDiscount")) 
           return new Boolean(getUseDiscount());
        else if(name.equals("valcIDReason")) 
           return getValcIDReason();
        else if(name.equals("value")) 
           return getValue();
        else if(name.equals("valueDiscountable")) 
           return getValueDiscountable();
        else if(name.equals("valueDiscountableForTax")) 
           return getValueDiscountableForTax();
        else if(name.equals("valueDiscounts")) 
           return getValueDiscounts();
        else if(name.equals("valueDiscountsApportioned")) 
           return getValueDiscountsApportioned();
        else if(name.equals("valueExtendedAmountAllDiscounts")) 
           return getValueExtendedAmountAllDiscounts();
        else if(name.equals("valueFromScale")) 
           return getValueFromScale();
        else if(name.equals("valueGross")) 
           return getValueGross();
        else if(name.equals("valueLoyaltyDiscounts")) 
           return getValueLoyaltyDiscounts();
        else if(name.equals("valueNett")) 
           return getValueNett();
        else if(name.equals("valueNoDiscounts")) 
           return getValueNoDiscounts();
        else if(name.equals("valuePromotionalDiscounts")) 
           return getValuePromotionalDiscounts();
        else if(name.equals("valueSavings")) 
           return getValueSavings();
        else if(name.equals("valueStaffDisc")) 
           return getValueStaffDisc();
        else if(name.equals("valueStaffDiscountable")) 
           return getValueStaffDiscountable();
        else if(name.equals("valueTaxable")) 
           return getValueTaxable();
        else if(name.equals("valueTaxes")) 
           return getValueTaxes();
        else if(name.equals("voided")) 
           return new Boolean(getVoided());
        // Reached for unknown names and for dotted paths that could not be resolved here; the
        // superclass decides the result in those cases.
        return super.getValue(name);
    }


    /**
     * Appends this line's posting records to posts in three passes, and the order of the calls
     * sets the order of the records: children flagged to post before the header, then this line's
     * own detail record, then the other children. header supplies the keys and operator; root is
     * only passed on to the children.
     */
    public void flatten(Vector posts, ITransaction header, IData root)
    { 
           // before = true selects the children whose getPostBeforeHeader is true, so they land in
           // posts ahead of this line's own record.
           flattenLinesImpl(posts, header, root, true);   
           flattenImpl(posts, header, root);  
          // before = false selects the remaining children; as long as a child's flag does not
          // change during flattening, each child in the three collections is flattened exactly
          // once across the two passes.
          flattenLinesImpl(posts, header, root, false);   
    }


    /**
     * Builds one TxnDetailData for this line. The key fields are set first from the header and
     * endData, the record goes through addToPosts, and every other column is then written onto the
     * object addToPosts returns, which replaces the local reference.
     */
    private void flattenImpl(Vector posts, ITransaction header, IData root)
    {
        // Fields are assigned directly, so any column not set below keeps whatever default
        // TxnDetailData gives it.
        TxnDetailData _dTxnDetail = new TxnDetailData();
        // Header values are read by dotted path through getValue and cast; a value that is not a
        // String throws ClassCastException, while a null result stays null.
        _dTxnDetail.companyCode = (String)header.getValue("endData.store.companyCode");
        // Without endData, the detail number, the level and the parent number all post as 0.
        _dTxnDetail.detailNumber = getEndData() == null ? (short)0 : getEndData().getDetail();
        _dTxnDetail.storeCode = (String)header.getValue("endData.store.storeCode");
        _dTxnDetail.tillNumber = (String)header.getValue("endData.till.tillNumber");
        // The transaction number comes back as an Object and is unwrapped through FlattenHelper
        // rather than cast to a primitive.
        _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
         // The action comes from the header, so every line of one transaction posts with the
         // header's action.
         _dTxnDetail._action = header.action();
         _dTxnDetail._opaqueData = null;
        // Only the fields set so far are on the record when addToPosts receives it. Everything
        // after this line is written to the returned record, which the code treats as possibly a
        // different instance from the one passed in.
        _dTxnDetail = (TxnDetailData)addToPosts(posts, _dTxnDetail);
        _dTxnDetail.bonusPoints = getBonusPoints();
        _dTxnDetail.earnPoints = getEarnPoints();
        _dTxnDetail.giftReceipt = getGiftReceipt();
        _dTxnDetail.itemVoid = getVoided();
        _dTxnDetail.level = getEndData() == null ? (short)0 : getEndData().getLevel();
        _dTxnDetail.lineRefund = getLineRefund();
        // Only the override operator's code is posted; a null operator gives a null managerCode.
        _dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
        _dTxnDetail.merchandisingFormat = getMerchandisingFormat();
        _dTxnDetail.mobileTelephone = getMobileTelephone();
        // The operator code comes from the header, not from this line, so all lines of a
        // transaction share it.
        _dTxnDetail.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
        _dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
        _dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
        _dTxnDetail.originalStoreCode = getOriginalStoreCode();
        _dTxnDetail.originalTillID = getOriginalTillID();
        _dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
        _dTxnDetail.parentNumber = getEndData() == null ? (short)0 : getEndData().getParent();
        // A null priceDiscountable posts as ScaledNumber.ZERO, whereas a null selfScanPrice below
        // posts as null, so the two columns show an absent amount differently.
        _dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
        _dTxnDetail.priceOverridden = getPriceOverridden();
        _dTxnDetail.promotionPoints = getPromotionPoints();
        _dTxnDetail.quantitySold = getQuantity();
        // Either a null reason or a null reason type gives a null reason type, while the reason
        // code needs only the reason to be present.
        _dTxnDetail.reasonReasonTypeReasonType = getReason() == null || getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType();
        _dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
        _dTxnDetail.resellable = getResellable();
        // saleDate is the line's own creation timestamp, not a header date, so lines of one
        // transaction can carry different sale dates.
        _dTxnDetail.saleDate = getCreationTimestamp();
        // The salesperson code is read through endData, so a line without endData or without a
        // salesperson posts null.
        _dTxnDetail.salesPersonCode = getEndData() == null || getEndData().getSalesPerson() == null ? null : getEndData().getSalesPerson().getCode();
        _dTxnDetail.selfScanPrice = getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue();
        _dTxnDetail.selfScanType = getSelfScanType();
        _dTxnDetail.sellingCompany = getSellingCompany();
        _dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
        _dTxnDetail.sellingStore = getSellingStore();
        _dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
        _dTxnDetail.serialNumber = getSerialNumber();
        _dTxnDetail.sizeCode = getSizeCode();
        _dTxnDetail.valcIDReason = getValcIDReason();
        // valueLine and valueLineAllDiscounts both fall back to ScaledNumber.ZERO when their
        // amounts are null, and are otherwise converted with scaledNumberValue.
        _dTxnDetail.valueLine = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
        _dTxnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();
    }


    /**
     * Flattens the child lines held in the discounts, linkedItems and taxes vectors, in that
     * order, keeping only children whose getPostBeforeHeader equals before. A null vector is
     * skipped and an empty one adds nothing. Each child flattens itself with the same posts,
     * header and root, so it can append its own records and those of its children.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
    {

           Vector vector = getDiscounts();
           if(vector != null)
           {
              // Each element is cast to ITransLine, so an element of any other type throws
              // ClassCastException.
              Enumeration elements = vector.elements();
              while (elements.hasMoreElements())
              {
                 ITransLine t = (ITransLine)elements.nextElement();
                 // Within one collection, the children that pass the filter keep their vector
                 // order in posts.
                 if (t.getPostBeforeHeader() == before) 
                 t.flatten(posts, header, root);
              }
           }
         // The one variable is reused for each collection, so each block tests its own vector for
         // null.
         vector = getLinkedItems();
           if(vector != null)
           {
              Enumeration elements = vector.elements();
              while (elements.hasMoreElements())
              {
                 ITransLine t = (ITransLine)elements.nextElement();
                 if (t.getPostBeforeHeader() == before) 
                 t.flatten(posts, header, root);
              }
           }
         vector = getTaxes();
           if(vector != null)
           {
              Enumeration elements = vector.elements();
              while (elements.hasMoreElements())
              {
                 ITransLine t = (ITransLine)elements.nextElement();
                 if (t.getPostBeforeHeader() == before) 
                 t.flatten(posts, header, root);
              }
           }
    }

    /**
     * Plain accessor; equals, hashCode, getValue and toString all read the field through it.
     */
    public int getBarcodeUsage()
    {
        return barcodeUsage;
    }
    
    /**
     * Keeps the old value so the event can report it; an event fires only when the value really
     * changes and listeners are registered, with both values boxed as Integer.
     */
    public void setBarcodeUsage(int value)
    {
        int _oldValue = this.barcodeUsage;
        this.barcodeUsage = value;
        // The value comparison runs before hasListeners, and wrappers are created only when both
        // tests pass.
        if(_oldValue != value && hasListeners())
            firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
    }

    public boolean getLotteryItem()
    {
        return lotteryItem;
    }
    
    /**
     * Same pattern as setBarcodeUsage with Boolean boxing; setting the current value fires
     * nothing.
     */
    public void setLotteryItem(boolean value)
    {
        boolean _oldValue = this.lotteryItem;
        this.lotteryItem = value;
        if(_oldValue != value && hasListeners())
            firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
    }

    public boolean getLotteryPayoutItem()
    {
        return lotteryPayoutItem;
    }
    
    /**
     * Same pattern for the payout flag.
     */
    public void setLotteryPayoutItem(boolean value)
    {
        boolean _oldValue = this.lotteryPayoutItem;
        this.lotteryPayoutItem = value;
        if(_oldValue != value && hasListeners())
            firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
    }

    public ICurrency getPriceDiscountable()
    {
        return priceDiscountable;
    }
    
    /**
     * Unlike the primitive setters, this one fires whenever listeners exist, without comparing old
     * and new, so setting the same currency again still calls firePropertyChange; whether an
     * unchanged value is suppressed is left to that method.
     */
    public void setPriceDiscountable(ICurrency value)
    {
        ICurrency _oldValue = this.priceDiscountable;
        this.priceDiscountable = value;
        if(hasListeners())
            firePropertyChange("priceDiscountable", _oldValue, value);
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }
    
    /**
     * Same rule as setPriceDiscountable: no comparison before firing, and null is accepted.
     */
    public void setSerialNumber(String value)
    {
        String _oldValue = this.serialNumber;
        this.serialNumber = value;
        if(hasListeners())
            firePropertyChange("serialNumber", _oldValue, value);
    }

    public ISku getSku()
    {
        return sku;
    }
    
    /**
     * Same event rule for the SKU; elsewhere in this class the field is read only through getSku.
     */
    public void setSku(ISku value)
    {
        ISku _oldValue = this.sku;
        this.sku = value;
        if(hasListeners())
            firePropertyChange("sku", _oldValue, value);
    }

    /**
     * Joins name=value pairs with ":" after a "TransLineSale:" prefix, printing each object with
     * its own toString and nulls as "null". It leaves out discounts, linkedItems, parent,
     * parentSale, parentTransaction, refundLine and taxes, so the text never walks child
     * collections or parent links; a new property has to be added here as well as in equals,
     * hashCode and getValue.
     */
    public String toString()
    {
        // For example, the text starts TransLineSale:adjustStock=true:applyToTotal=false: and ends
        // with voided=false, with no trailing colon.
        return "TransLineSale:"+
               "adjustStock=" + getAdjustStock()+ ":" +
               "applyToTotal=" + getApplyToTotal()+ ":" +
               "applyToTransactionTotal=" + getApplyToTransactionTotal()+ ":" +
               "barcodeUsage=" + getBarcodeUsage()+ ":" +
               "bonusPoints=" + getBonusPoints()+ ":" +
               "creationTimestamp=" + getCreationTimestamp()+ ":" +
               "discountable=" + getDiscountable()+ ":" +
               "earnPoints=" + getEarnPoints()+ ":" +
               "endData=" + getEndData()+ ":" +
               "eodMarkdownDiscount=" + getEodMarkdownDiscount()+ ":" +
               "excludedFromPromotions=" + getExcludedFromPromotions()+ ":" +
               "fractionalQuantity=" + getFractionalQuantity()+ ":" +
               "giftReceipt=" + getGiftReceipt()+ ":" +
               "giftReceiptBarcode=" + getGiftReceiptBarcode()+ ":" +
               "giftReceiptPrinted=" + getGiftReceiptPrinted()+ ":" +
               "hasRefundedTaxes=" + getHasRefundedTaxes()+ ":" +
               "level5=" + getLevel5()+ ":" +
               "lineIndicators=" + getLineIndicators()+ ":" +
               "lineRefund=" + getLineRefund()+ ":" +
               "localNcuMedia=" + getLocalNcuMedia()+ ":" +
               "lotteryItem=" + getLotteryItem()+ ":" +
               "lotteryPayoutItem=" + getLotteryPayoutItem()+ ":" +
               "measure=" + getMeasure()+ ":" +
               "merchandisingFormat=" + getMerchandisingFormat()+ ":" +
               "mobileTelephone=" + getMobileTelephone()+ ":" +
               "ncuOrEuroValueDue=" + getNcuOrEuroValueDue()+ ":" +
               "nonContributableValue=" + getNonContributableValue()+ ":" +
               "origTxnDetail=" + getOrigTxnDetail()+ ":" +
               "originalCompanyCode=" + getOriginalCompanyCode()+ ":" +
               "originalDetailNumber=" + getOriginalDetailNumber()+ ":" +
               "originalQuantity=" + getOriginalQuantity()+ ":" +
               "originalStoreCode=" + getOriginalStoreCode()+ ":" +
               "originalTillID=" + getOriginalTillID()+ ":" +
               "originalTransactionNumber=" + getOriginalTransactionNumber()+ ":" +
               "overrideOperator=" + getOverrideOperator()+ ":" +
               "posEngine=" + getPosEngine()+ ":" +
               "priceDiscountable=" + getPriceDiscountable()+ ":" +
               "priceOverridden=" + getPriceOverridden()+ ":" +
               "priceSold=" + getPriceSold()+ ":" +
               "promotionPoints=" + getPromotionPoints()+ ":" +
               "quantity=" + getQuantity()+ ":" +
               "quantityRefunded=" + getQuantityRefunded()+ ":" +
               "reason=" + getReason()+ ":" +
               "resellable=" + getResellable()+ ":" +
               "saleLineIndex=" + getSaleLineIndex()+ ":" +
               "selfScanPrice=" + getSelfScanPrice()+ ":" +
               "selfScanType=" + getSelfScanType()+ ":" +
               "sellingCompany=" + getSellingCompany()+ ":" +
               "sellingDepartmentCode=" + getSellingDepartmentCode()+ ":" +
               "sellingStore=" + getSellingStore()+ ":" +
               "sellingSubDepartmentCode=" + getSellingSubDepartmentCode()+ ":" +
               "serialNumber=" + getSerialNumber()+ ":" +
               "sizeCode=" + getSizeCode()+ ":" +
               "sku=" + getSku()+ ":" +
               "stockQuantity=" + getStockQuantity()+ ":" +
               "taxMethod=" + getTaxMethod()+ ":" +
               "taxable=" + getTaxable()+ ":" +
               "tenderRestrictions=" + getTenderRestrictions()+ ":" +
               "totalDiscountableValue=" + getTotalDiscountableValue()+ ":" +
               "useDiscount=" + getUseDiscount()+ ":" +
               "valcIDReason=" + getValcIDReason()+ ":" +
               "value=" + getValue()+ ":" +
               "valueDiscountable=" + getValueDiscountable()+ ":" +
               "valueDiscountableForTax=" + getValueDiscountableForTax()+ ":" +
               "valueDiscounts=" + getValueDiscounts()+ ":" +
               "valueDiscountsApportioned=" + getValueDiscountsApportioned()+ ":" +
               "valueExtendedAmountAllDiscounts=" + getValueExtendedAmountAllDiscounts()+ ":" +
               "valueFromScale=" + getValueFromScale()+ ":" +
               "valueGross=" + getValueGross()+ ":" +
               "valueLoyaltyDiscounts=" + getValueLoyaltyDiscounts()+ ":" +
               "valueNett=" + getValueNett()+ ":" +
               "valueNoDiscounts=" + getValueNoDiscounts()+ ":" +
               "valuePromotionalDiscounts=" + getValuePromotionalDiscounts()+ ":" +
               "valueSavings=" + getValueSavings()+ ":" +
               "valueStaffDisc=" + getValueStaffDisc()+ ":" +
               "valueStaffDiscountable=" + getValueStaffDiscountable()+ ":" +
               "valueTaxable=" + getValueTaxable()+ ":" +
               "valueTaxes=" + getValueTaxes()+ ":" +
               "voided=" + getVoided();
    }


	
}
