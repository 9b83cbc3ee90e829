/*
 * Represents a manual loyalty sale line in a transaction, extending the loyalty package's class of
 * the same name with barcode usage, two lottery flags, a discountable price, a serial number and a
 * SKU. Equality, hashing, the string form and named lookup through getValue(String) all run over
 * both inherited and local properties. flatten writes the line out as posts in three steps: first
 * the child discount, linked-item and tax lines flagged to post before, then one TxnDetailData
 * record for this line keyed by header values, then the remaining children. Setters notify
 * property listeners. equals keeps a per-instance marker of the object it is comparing, so cycles
 * through parent references end.
 */
package uk.co.calvanex.beanstore.post;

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
 * Because equals tests instanceof against this class, an instance of a further subclass can
 * compare equal to an instance of this one when every compared property matches.
 */
public class TransLineManualLoyaltySale
    extends uk.co.calvanex.beanstore.loyalty.TransLineManualLoyaltySale
    implements ITransLine, ICloneable
{
    /**
     * Version stamp for Java serialization. Streams written with a different value are rejected on
     * read, so change it only when the serialized form must break with existing data.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Integer code that is not validated here. It is stored as given by setBarcodeUsage, defaults
     * to 0, and is compared, hashed and reported by equals, hashCode, getValue("barcodeUsage") and
     * toString.
     */
    protected int barcodeUsage = 0;
    /**
     * Both lottery flags default to false and change only through their setters, which notify
     * listeners only when the flag actually flips.
     */
    protected boolean lotteryItem = false;
	protected boolean lotteryPayoutItem = false;
    /**
     * Null until set. flattenImpl posts ScaledNumber.ZERO while it is still null, and equals
     * treats two null values as equal.
     */
    protected ICurrency priceDiscountable = null;
    /**
     * Null until set. It is copied unchanged into the post's serialNumber, so a null here stays
     * null in the record instead of becoming a default.
     */
    protected String serialNumber = null;
	/**
	 * Null until set. It takes part in equals, hashCode, getValue("sku") and toString, but
	 * flattenImpl does not write it into the post.
	 */
	protected ISku sku = null;
    // Guards against endless recursion in equals when lines refer to each other.
    private Object recursive;

    /**
     * Constructor.
     **/
    public TransLineManualLoyaltySale()
		throws PosException
	{
		// All setup is left to the parent's no-argument constructor. The fields declared in this
		// class then take their initial values of 0, false and null.
		super();
    }

    /**
     * Constructor.
     * @param value the monetary value of the sale.
     * @param reason the reason for the sale.
     **/
    public TransLineManualLoyaltySale(ICurrency value, IReason reason)
		throws PosException
	{
        // The value and the reason are handled entirely by the parent constructor, and any
        // PosException it throws passes straight out to the caller.
        super(value, reason);
    }

    /**
     * Performs a shallow copy of this object and returns the copy.
     * @return a shallow copy of this object.
     **/
    public Object clone()
    {
    	// Delegates to the parent's clone with no extra work. The fields declared here are copied
    	// however the parent's clone copies them, and sku and priceDiscountable get no separate
    	// copies in this method.
    	return super.clone();
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     * @param obj the reference object with which to compare.
     * @return <code>true</code> if this object is the same as the obj argument; <code>false</code> otherwise.
     * @see java.lang.Object.equals(Object)
     **/
    public boolean equals(Object obj)
    {
    	// The identity check comes first because it is cheap and settles the same-instance case
    	// without touching the recursion marker.
    	if (obj == this)
    		return true;

    	// Null fails this test, so equals(null) returns false without throwing.
    	if (!(obj instanceof TransLineManualLoyaltySale))
    		return false;

    	// If this instance is already comparing against obj further up the call stack, the method
    	// answers true here. A comparison that leads back to the same pair of lines then ends
    	// instead of overflowing the stack.
    	if (obj == recursive)
    		return true;

    	// obj is marked as the comparison in progress before any property is compared, because the
    	// property comparisons below are what can call back into this method.
    	recursive = obj;

    	// The finally block clears the marker on every exit path, including each early return
    	// false and any runtime exception from a getter. A later equals call on this instance
    	// therefore starts clean.
    	try {
    		// Properties are compared in roughly alphabetical order. Primitives use != and objects
    		// use a null-safe equals, and the first difference ends the method with false.
    		TransLineManualLoyaltySale another = (TransLineManualLoyaltySale)obj;
    		
            if (getAdjustStock() != another.getAdjustStock())
                return false;
            if (getApplyToTotal() != another.getApplyToTotal())
                return false;
            if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal())
                return false;
            // barcodeUsage is the only property in this method that comes from a field declared in
            // this class before the lottery flags. The others up to lotteryItem come from the
            // parent class.
            if (getBarcodeUsage() != another.getBarcodeUsage())
                return false;
            if (getBonusPoints() != another.getBonusPoints())
                return false;
        
            // Every object-valued property follows this pattern: two nulls match, null against
            // non-null does not, and otherwise the property's own equals decides.
            if (getCreationTimestamp() == null) {
                if (another.getCreationTimestamp() != null)
                    return false;
            }
            else {
                if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
                    return false;
            }
            // Doubles such as discountRate, fractionalQuantity, measure and stockQuantity are
            // compared with !=. Values that differ only by rounding therefore count as different.
            if (getDiscountRate() != another.getDiscountRate())
                return false;
            if (getDiscountable() != another.getDiscountable())
                return false;
        
            if (getDiscountableAmount() == null) {
                if (another.getDiscountableAmount() != null)
                    return false;
            }
            else {
                if (!getDiscountableAmount().equals(another.getDiscountableAmount()))
                    return false;
            }
            // Collections such as discounts, linkedItems and taxes are compared with their own
            // equals. For a Vector that means element by element in order, so the same children in
            // a different order make the lines unequal.
            if (getDiscounts() == null) {
                if (another.getDiscounts() != null)
                    return false;
            }
            else {
                if (!getDiscounts().equals(another.getDiscounts()))
                    return false;
            }
            if (getEarnPoints() != another.getEarnPoints())
                return false;
        
            if (getEndData() == null) {
                if (another.getEndData() != null)
                    return false;
            }
            else {
                if (!getEndData().equals(another.getEndData()))
                    return false;
            }
            if (getEodMarkdownDiscount() == null) {
                if (another.getEodMarkdownDiscount() != null)
                    return false;
            }
            else {
                if (!getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount()))
                    return false;
            }
            if (getExcludedFromPromotions() != another.getExcludedFromPromotions())
                return false;
            if (getFractionalQuantity() != another.getFractionalQuantity())
                return false;
        
            if (getGiftReceipt() != another.getGiftReceipt())
                return false;
        
            if (getGiftReceiptBarcode() == null) {
                if (another.getGiftReceiptBarcode() != null)
                    return false;
            }
            else {
                if (!getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode()))
                    return false;
            }
            if (getGiftReceiptPrinted() != another.getGiftReceiptPrinted())
                return false;
            if (getHasRefundedTaxes() != another.getHasRefundedTaxes())
                return false;
        
            if (getLevel5() == null) {
                if (another.getLevel5() != null)
                    return false;
            }
            else {
                if (!getLevel5().equals(another.getLevel5()))
                    return false;
            }
            if (getLineIndicators() == null) {
                if (another.getLineIndicators() != null)
                    return false;
            }
            else {
                if (!getLineIndicators().equals(another.getLineIndicators()))
                    return false;
            }
            if (getLineRefund() != another.getLineRefund())
                return false;
        
            if (getLinkedItems() == null) {
                if (another.getLinkedItems() != null)
                    return false;
            }
            else {
                if (!getLinkedItems().equals(another.getLinkedItems()))
                    return false;
            }
            if (getLocalNcuMedia() == null) {
                if (another.getLocalNcuMedia() != null)
                    return false;
            }
            else {
                if (!getLocalNcuMedia().equals(another.getLocalNcuMedia()))
                    return false;
            }
            // The two lottery flags and, further down, priceDiscountable, serialNumber and sku are
            // the fields declared in this class. All of them are compared like the inherited
            // properties.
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
            }
            else {
                if (!getMobileTelephone().equals(another.getMobileTelephone()))
                    return false;
            }
            if (getNcuOrEuroValueDue() == null) {
                if (another.getNcuOrEuroValueDue() != null)
                    return false;
            }
            else {
                if (!getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue()))
                    return false;
            }
            if (getNonContributableValue() == null) {
                if (another.getNonContributableValue() != null)
                    return false;
            }
            else {
                if (!getNonContributableValue().equals(another.getNonContributableValue()))
                    return false;
            }
            if (getOrigTxnDetail() == null) {
                if (another.getOrigTxnDetail() != null)
                    return false;
            }
            else {
                if (!getOrigTxnDetail().equals(another.getOrigTxnDetail()))
                    return false;
            }
        
            if (getOriginalCompanyCode() == null) {
                if (another.getOriginalCompanyCode() != null)
                    return false;
            }
            else {
                if (!getOriginalCompanyCode().equals(another.getOriginalCompanyCode()))
                    return false;
            }
            if (getOriginalDetailNumber() != another.getOriginalDetailNumber())
                return false;
            if (getOriginalQuantity() != another.getOriginalQuantity())
                return false;
        
            if (getOriginalStoreCode() == null) {
                if (another.getOriginalStoreCode() != null)
                    return false;
            }
            else {
                if (!getOriginalStoreCode().equals(another.getOriginalStoreCode()))
                    return false;
            }
        
            if (getOriginalTillID() == null) {
                if (another.getOriginalTillID() != null)
                    return false;
            }
            else {
                if (!getOriginalTillID().equals(another.getOriginalTillID()))
                    return false;
            }
        
            if (getOriginalTransactionNumber() != another.getOriginalTransactionNumber())
                return false;
        
            if (getOverrideOperator() == null) {
                if (another.getOverrideOperator() != null)
                    return false;
            }
            else {
                if (!getOverrideOperator().equals(another.getOverrideOperator()))
                    return false;
            }
            // parent, parentSale and parentTransaction are compared with their own equals. If that
            // comparison leads back to this pair of lines, the marker check above ends the cycle.
            if (getParent() == null) {
                if (another.getParent() != null)
                    return false;
            }
            else {
                if (!getParent().equals(another.getParent()))
                    return false;
            }
            if (getParentSale() == null) {
                if (another.getParentSale() != null)
                    return false;
            }
            else {
                if (!getParentSale().equals(another.getParentSale()))
                    return false;
            }
            if (getParentTransaction() == null) {
                if (another.getParentTransaction() != null)
                    return false;
            }
            else {
                if (!getParentTransaction().equals(another.getParentTransaction()))
                    return false;
            }
            if (getPosEngine() == null) {
                if (another.getPosEngine() != null)
                    return false;
            }
            else {
                if (!getPosEngine().equals(another.getPosEngine()))
                    return false;
            }
            if (getPriceDiscountable() == null) {
                if (another.getPriceDiscountable() != null)
                    return false;
            }
            else {
                if (!getPriceDiscountable().equals(another.getPriceDiscountable()))
                    return false;
            }
            if (getPriceOverridden() != another.getPriceOverridden())
                return false;
        
            if (getPriceSold() == null) {
                if (another.getPriceSold() != null)
                    return false;
            }
            else {
                if (!getPriceSold().equals(another.getPriceSold()))
                    return false;
            }
            if (getPromotionPoints() != another.getPromotionPoints())
                return false;
            if (getQuantity() != another.getQuantity())
                return false;
            if (getQuantityRefunded() != another.getQuantityRefunded())
                return false;
        
            if (getReason() == null) {
                if (another.getReason() != null)
                    return false;
            }
            else {
                if (!getReason().equals(another.getReason()))
                    return false;
            }
            // refundLine is compared with its own equals as well, so two lines match only if their
            // refund lines match too.
            if (getRefundLine() == null) {
                if (another.getRefundLine() != null)
                    return false;
            }
            else {
                if (!getRefundLine().equals(another.getRefundLine()))
                    return false;
            }
            if (getResellable() != another.getResellable())
                return false;
        
            // saleLineIndex is part of equality, so two otherwise identical lines at different
            // positions are unequal.
            if (getSaleLineIndex() != another.getSaleLineIndex())
                return false;
        
            if (getSelfScanPrice() == null) {
                if (another.getSelfScanPrice() != null)
                    return false;
            }
            else {
                if (!getSelfScanPrice().equals(another.getSelfScanPrice()))
                    return false;
            }
            if (getSelfScanType() != another.getSelfScanType())
                return false;
        
            if (getSellingCompany() == null) {
                if (another.getSellingCompany() != null)
                    return false;
            }
            else {
                if (!getSellingCompany().equals(another.getSellingCompany()))
                    return false;
            }
        
            if (getSellingDepartmentCode() == null) {
                if (another.getSellingDepartmentCode() != null)
                    return false;
            }
            else {
                if (!getSellingDepartmentCode().equals(another.getSellingDepartmentCode()))
                    return false;
            }
        
            if (getSellingStore() == null) {
                if (another.getSellingStore() != null)
                    return false;
            }
            else {
                if (!getSellingStore().equals(another.getSellingStore()))
                    return false;
            }
        
            if (getSellingSubDepartmentCode() == null) {
                if (another.getSellingSubDepartmentCode() != null)
                    return false;
            }
            else {
                if (!getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode()))
                    return false;
            }

            if (getSerialNumber() == null) {
                if (another.getSerialNumber() != null)
                    return false;
            }
            else {
                if (!getSerialNumber().equals(another.getSerialNumber()))
                    return false;
            }
        
            if (getSizeCode() == null) {
                if (another.getSizeCode() != null)
                    return false;
            }
            else {
                if (!getSizeCode().equals(another.getSizeCode()))
                    return false;
            }
            if (getSku() == null) {
                if (another.getSku() != null)
                    return false;
            }
            else {
                if (!getSku().equals(another.getSku()))
                    return false;
            }
            if (getStockQuantity() != another.getStockQuantity())
                return false;
            if (getTaxMethod() != another.getTaxMethod())
                return false;
            if (getTaxable() != another.getTaxable())
                return false;
        
            if (getTaxes() == null) {
                if (another.getTaxes() != null)
                    return false;
            }
            else {
                if (!getTaxes().equals(another.getTaxes()))
                    return false;
            }
        
            if (getTenderRestrictions() == null) {
                if (another.getTenderRestrictions() != null)
                    return false;
            }
            else {
                if (!getTenderRestrictions().equals(another.getTenderRestrictions()))
                    return false;
            }
            if (getTotalDiscountableValue() == null) {
                if (another.getTotalDiscountableValue() != null)
                    return false;
            }
            else {
                if (!getTotalDiscountableValue().equals(another.getTotalDiscountableValue()))
                    return false;
            }
            if (getUseDiscount() != another.getUseDiscount())
                return false;
        
            if (getValcIDReason() == null) {
                if (another.getValcIDReason() != null)
                    return false;
            }
            else {
                if (!getValcIDReason().equals(another.getValcIDReason()))
                    return false;
            }
            if (getValue() == null) {
                if (another.getValue() != null)
                    return false;
            }
            else {
                if (!getValue().equals(another.getValue()))
                    return false;
            }
            if (getValueDiscountable() == null) {
                if (another.getValueDiscountable() != null)
                    return false;
            }
            else {
                if (!getValueDiscountable().equals(another.getValueDiscountable()))
                    return false;
            }
            if (getValueDiscountableForTax() == null) {
                if (another.getValueDiscountableForTax() != null)
                    return false;
            }
            else {
                if (!getValueDiscountableForTax().equals(another.getValueDiscountableForTax()))
                    return false;
            }
            if (getValueDiscounts() == null) {
                if (another.getValueDiscounts() != null)
                    return false;
            }
            else {
                if (!getValueDiscounts().equals(another.getValueDiscounts()))
                    return false;
            }
        
            if (getValueDiscountsApportioned() == null) {
                if (another.getValueDiscountsApportioned() != null)
                    return false;
            }
            else {
                if (!getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned()))
                    return false;
            }
        
            if (getValueExtendedAmountAllDiscounts() == null) {
                if (another.getValueExtendedAmountAllDiscounts() != null)
                    return false;
            }
            else {
                if (!getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts()))
                    return false;
            }
        
            if (getValueFromScale() == null) {
                if (another.getValueFromScale() != null)
                    return false;
            }
            else {
                if (!getValueFromScale().equals(another.getValueFromScale()))
                    return false;
            }
            if (getValueGross() == null) {
                if (another.getValueGross() != null)
                    return false;
            }
            else {
                if (!getValueGross().equals(another.getValueGross()))
                    return false;
            }
        
            if (getValueLoyaltyDiscounts() == null) {
                if (another.getValueLoyaltyDiscounts() != null)
                    return false;
            }
            else {
                if (!getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts()))
                    return false;
            }
            if (getValueNett() == null) {
                if (another.getValueNett() != null)
                    return false;
            }
            else {
                if (!getValueNett().equals(another.getValueNett()))
                    return false;
            }
            if (getValueNoDiscounts() == null) {
                if (another.getValueNoDiscounts() != null)
                    return false;
            }
            else {
                if (!getValueNoDiscounts().equals(another.getValueNoDiscounts()))
                    return false;
            }
        
            if (getValuePromotionalDiscounts() == null) {
                if (another.getValuePromotionalDiscounts() != null)
                    return false;
            }
            else {
                if (!getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts()))
                    return false;
            }
            if (getValueSavings() == null) {
                if (another.getValueSavings() != null)
                    return false;
            }
            else {
                if (!getValueSavings().equals(another.getValueSavings()))
                    return false;
            }
            if (getValueStaffDisc() == null) {
                if (another.getValueStaffDisc() != null)
                    return false;
            }
            else {
                if (!getValueStaffDisc().equals(another.getValueStaffDisc()))
                    return false;
            }
            if (getValueStaffDiscountable() == null) {
                if (another.getValueStaffDiscountable() != null)
                    return false;
            }
            else {
                if (!getValueStaffDiscountable().equals(another.getValueStaffDiscountable()))
                    return false;
            }
            if (getValueTaxable() == null) {
                if (another.getValueTaxable() != null)
                    return false;
            }
            else {
                if (!getValueTaxable().equals(another.getValueTaxable()))
                    return false;
            }
            if (getValueTaxes() == null) {
                if (another.getValueTaxes() != null)
                    return false;
            }
            else {
                if (!getValueTaxes().equals(another.getValueTaxes()))
                    return false;
            }
            // voided is the last check. Reaching return true means every property listed above
            // matched.
            if (getVoided() != another.getVoided())
                return false;
            return true;
		}
		finally {
			recursive = null;
		}
    }

    /**
     * Returns a hash code value for the object.
     * @return a hash code value for this object.
     * @see java.lang.Object.hashCode()
     **/
    public int hashCode()
    {
        // The hash starts from 0 and XORs in one term per property. Because XOR is used, the order
        // of the terms does not change the result.
        int hash = 0;
        
        // Boolean hash codes are 1231 for true and 1237 for false. For example, adjustStock true
        // contributes 1231.
        hash ^= new Boolean(getAdjustStock()).hashCode();
        hash ^= new Boolean(getApplyToTotal()).hashCode();
        hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
        // Integer hash codes are the value itself, so barcodeUsage 3 contributes 3.
        hash ^= new Integer(getBarcodeUsage()).hashCode();
        hash ^= new Integer(getBonusPoints()).hashCode();
    
        // A null object property contributes nothing, which matches equals treating two nulls as
        // equal.
        if (getCreationTimestamp() != null)
            hash ^= getCreationTimestamp().hashCode();
        // Double.hashCode folds the 64-bit pattern as (int)(bits ^ (bits >>> 32)), so discountRate
        // 0.0 contributes 0.
        hash ^= new Double(getDiscountRate()).hashCode();
        hash ^= new Boolean(getDiscountable()).hashCode();
    
        if (getDiscountableAmount() != null)
            hash ^= getDiscountableAmount().hashCode();
        // discounts is left out of the hash, and so are linkedItems, parent, parentSale,
        // parentTransaction, refundLine and taxes. Hashing a subset of the properties equals
        // compares still gives equal lines equal hash codes, and none of those references is
        // followed here.
        hash ^= new Integer(getEarnPoints()).hashCode();
    
        if (getEndData() != null)
            hash ^= getEndData().hashCode();
        if (getEodMarkdownDiscount() != null)
            hash ^= getEodMarkdownDiscount().hashCode();
        hash ^= new Boolean(getExcludedFromPromotions()).hashCode();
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
        // originalDetailNumber is a short, boxed as Short, whose hash code is the value widened to
        // int. For example, 7 contributes 7.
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
        
        // serialNumber and, below, sku and priceDiscountable are this class's own object fields.
        // Like the inherited ones, they are skipped when null.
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
        // Lines that differ only in a property left out of the hash share a hash code and are told
        // apart by equals.
        return hash;
    }

    /**
     * Return the value of the local data field identified by <code>name</code>.
     * @param name the keyword that identifies the field.
     * @return the value of the local data field.
     **/
    public Object getValue(String name)
    {
        // A dot splits the name into a head property and the rest of the path. Only the first dot
        // is used, so "a.b.c" gives head "a" and rest "b.c".
        int i = name.indexOf('.');
        if (i >= 0) {
            // The head is resolved by this same method, so it can be any name listed below or one
            // the parent knows. For "reason.reasonCode", this fetches getReason() and, if that is
            // IData, asks it for "reasonCode".
            Object obj = getValue(name.substring(0, i));
            // When the head is null or not IData, nothing is returned here. Control falls through
            // to super.getValue with the full dotted name.
            if (obj instanceof IData)
                return ((IData)obj).getValue(name.substring(i+1));
        }
        else {
            // Plain names are matched exactly and case-sensitively. Primitive properties come back
            // boxed (barcodeUsage 3 as Integer 3), and object properties come back as the stored
            // reference, which may be null.
            if (name.equals("adjustStock"))
                return new Boolean(getAdjustStock());
            if (name.equals("applyToTotal"))
                return new Boolean(getApplyToTotal());
            if (name.equals("applyToTransactionTotal"))
                return new Boolean(getApplyToTransactionTotal());
            if (name.equals("barcodeUsage"))
                return new Integer(getBarcodeUsage());
            if (name.equals("bonusPoints"))
                return new Integer(getBonusPoints());
        
            if (name.equals("creationTimestamp"))
                return getCreationTimestamp();
            if (name.equals("discountRate"))
                return new Double(getDiscountRate());
            if (name.equals("discountable"))
                return new Boolean(getDiscountable());
        
            if (name.equals("discountableAmount"))
                return getDiscountableAmount();
            if (name.equals("discounts"))
                return getDiscounts();
        
            if (name.equals("earnPoints"))
                return new Integer(getEarnPoints());
            if (name.equals("endData"))
                return getEndData();
        
        	if (name.equals("eodMarkdownDiscount"))
                return getEodMarkdownDiscount();
            if (name.equals("excludedFromPromotions"))
                return new Boolean(getExcludedFromPromotions());
            if (name.equals("fractionalQuantity"))
                return new Double(getFractionalQuantity());
        
            if (name.equals("giftReceipt"))
                return new Boolean(getGiftReceipt());
        
            if (name.equals("giftReceiptBarcode"))
                return getGiftReceiptBarcode();
            if (name.equals("giftReceiptPrinted"))
                return new Boolean(getGiftReceiptPrinted());
            if (name.equals("hasRefundedTaxes"))
                return new Boolean(getHasRefundedTaxes());
        
            if (name.equals("level5"))
                return getLevel5();
            if (name.equals("lineIndicators"))
                return getLineIndicators();
            if (name.equals("lineRefund"))
                return new Boolean(getLineRefund());
            if (name.equals("linkedItems"))
                return getLinkedItems();
            if (name.equals("localNcuMedia"))
                return getLocalNcuMedia();
        
            if (name.equals("lotteryItem"))
                return new Boolean(getLotteryItem());
            if (name.equals("lotteryPayoutItem"))
                return new Boolean(getLotteryPayoutItem());
            if (name.equals("measure"))
                return new Double(getMeasure());
            if (name.equals("merchandisingFormat"))
                return new Integer(getMerchandisingFormat());
            if (name.equals("mobileTelephone"))
                return getMobileTelephone();
            if (name.equals("ncuOrEuroValueDue"))
                return getNcuOrEuroValueDue();
        
            if (name.equals("nonContributableValue"))
                return getNonContributableValue();
            if (name.equals("origTxnDetail"))
                return getOrigTxnDetail();
            if (name.equals("originalCompanyCode"))
                return getOriginalCompanyCode();
            // originalDetailNumber is boxed as Short, not Integer, so callers that cast the result
            // must expect a Short.
            if (name.equals("originalDetailNumber"))
                return new Short(getOriginalDetailNumber());
            if (name.equals("originalQuantity"))
                return new Integer(getOriginalQuantity());
        
            if (name.equals("originalStoreCode"))
                return getOriginalStoreCode();
            if (name.equals("originalTillID"))
                return getOriginalTillID();
        
            if (name.equals("originalTransactionNumber"))
                return new Integer(getOriginalTransactionNumber());
        
            if (name.equals("overrideOperator"))
                return getOverrideOperator();
            if (name.equals("parent"))
                return getParent();
            if (name.equals("parentSale"))
                return getParentSale();
            if (name.equals("parentTransaction"))
                return getParentTransaction();
            if (name.equals("posEngine"))
                return getPosEngine();
        
            if (name.equals("priceDiscountable"))
                return getPriceDiscountable();
            if (name.equals("priceOverridden"))
                return new Boolean(getPriceOverridden());
        
            if (name.equals("priceSold"))
                return getPriceSold();
            if (name.equals("promotionPoints"))
                return new Integer(getPromotionPoints());
            if (name.equals("quantity"))
                return new Integer(getQuantity());
            if (name.equals("quantityRefunded"))
                return new Integer(getQuantityRefunded());
        
            if (name.equals("reason"))
                return getReason();
            if (name.equals("refundLine"))
                return getRefundLine();
            if (name.equals("resellable"))
                return new Boolean(getResellable());
        
            if (name.equals("saleLineIndex"))
                return new Integer(getSaleLineIndex());
        
            if (name.equals("selfScanPrice"))
                return getSelfScanPrice();
            if (name.equals("selfScanType"))
                return new Integer(getSelfScanType());
        
            if (name.equals("sellingCompany"))
                return getSellingCompany();
            if (name.equals("sellingDepartmentCode"))
                return getSellingDepartmentCode();
            if (name.equals("sellingStore"))
                return getSellingStore();
            if (name.equals("sellingSubDepartmentCode"))
                return getSellingSubDepartmentCode();
        
            if (name.equals("serialNumber"))
                return getSerialNumber();
        
            if (name.equals("sizeCode"))
                return getSizeCode();
            if (name.equals("sku"))
                return getSku();
            if (name.equals("stockQuantity"))
                return new Double(getStockQuantity());
            if (name.equals("taxMethod"))
                return new Integer(getTaxMethod());
            if (name.equals("taxable"))
                return new Boolean(getTaxable());
        
            if (name.equals("taxes"))
                return getTaxes();
            if (name.equals("tenderRestrictions"))
                return getTenderRestrictions();
        
            if (name.equals("totalDiscountableValue"))
                return getTotalDiscountableValue();
            if (name.equals("useDiscount"))
                return new Boolean(getUseDiscount());
        
            if (name.equals("valcIDReason"))
                return getValcIDReason();
            // The name "value" maps to the no-argument getValue() getter, not back to this method.
            if (name.equals("value"))
                return getValue();
            if (name.equals("valueDiscountable"))
                return getValueDiscountable();
            if (name.equals("valueDiscountableForTax"))
                return getValueDiscountableForTax();
            if (name.equals("valueDiscounts"))
                return getValueDiscounts();
            if (name.equals("valueDiscountsApportioned"))
                return getValueDiscountsApportioned();
            if (name.equals("valueExtendedAmountAllDiscounts"))
                return getValueExtendedAmountAllDiscounts();
            if (name.equals("valueFromScale"))
                return getValueFromScale();
            if (name.equals("valueGross"))
                return getValueGross();
        
            if (name.equals("valueLoyaltyDiscounts"))
                return getValueLoyaltyDiscounts();
            if (name.equals("valueNett"))
                return getValueNett();
            if (name.equals("valueNoDiscounts"))
                return getValueNoDiscounts();
            if (name.equals("valuePromotionalDiscounts"))
                return getValuePromotionalDiscounts();
            if (name.equals("valueSavings"))
                return getValueSavings();
            if (name.equals("valueStaffDisc"))
                return getValueStaffDisc();
            if (name.equals("valueStaffDiscountable"))
                return getValueStaffDiscountable();
            if (name.equals("valueTaxable"))
                return getValueTaxable();
            if (name.equals("valueTaxes"))
                return getValueTaxes();
            if (name.equals("voided"))
                return new Boolean(getVoided());
        }
        // Any name not matched above, including an unresolved dotted path, is passed to the
        // parent's lookup. What comes back for an unknown name is decided there.
        return super.getValue(name);
    }

    /**
     * Converts this object to IPost objects and links them into the supplied vector.
     * @param posts the collection into which generated posts are added.
     * @param header the transaction header object.
     * @param root the root node of the post graph.
     **/
    public void flatten(Vector posts, ITransaction header, IData root)
    {
        // Flatten additional lines before executing the flatten method.
        flattenLinesImpl(posts, header, root, true);
        // root is not used by flattenImpl. It matters only because flattenLinesImpl passes it on
        // to each child line's flatten call.
        flattenImpl(posts, header, root);
        // Flatten additional lines after executing the flatten method.
        flattenLinesImpl(posts, header, root, false);
    }

    /**
     * Converts this transaction line to a post.
     **/
    private void flattenImpl(Vector posts, ITransaction header, IData root)
    {
        // A new detail record is built first, with only the fields set before addToPosts: company,
        // detail number, store, till, transaction number, action and opaque data.
        TxnDetailData _dTxnDetail = new TxnDetailData();

        // Header fields are read by dotted path through the header's getValue and cast to String.
        // A non-String value at that path throws ClassCastException.
        _dTxnDetail.companyCode = (String)header.getValue("endData.store.companyCode");
        // Without endData the detail number is 0. Level and parentNumber further down also fall
        // back to 0 in that case.
        _dTxnDetail.detailNumber = (getEndData() == null ? 0:getEndData().getDetail());
        _dTxnDetail.storeCode = (String)header.getValue("endData.store.storeCode");
        _dTxnDetail.tillNumber = (String)header.getValue("endData.till.tillNumber");
        // The transaction number arrives from the header as an Object, and
        // FlattenHelper.unwrapInteger turns it into the int field.
        _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        // The header's action is copied onto the record, so the line is posted with the same
        // action as its transaction.
        _dTxnDetail._action = header.action();
        _dTxnDetail._opaqueData = null;
        // From here on, every field is written to the instance that addToPosts returns. Moving an
        // assignment above this call would write it to the record built above instead.
        _dTxnDetail = (TxnDetailData)addToPosts(posts, _dTxnDetail);

        // Loyalty point counts are copied as they are: bonusPoints and earnPoints here, and
        // promotionPoints below.
        _dTxnDetail.bonusPoints = (getBonusPoints());
        _dTxnDetail.earnPoints = (getEarnPoints());
        _dTxnDetail.giftReceipt = (getGiftReceipt());
        // itemVoid carries the voided flag. Nothing in this method skips voided lines, so they are
        // still posted and marked as void.
        _dTxnDetail.itemVoid = (getVoided());
        _dTxnDetail.level = (getEndData() == null ? 0:getEndData().getLevel());
        _dTxnDetail.lineRefund = (getLineRefund());
        // managerCode takes the override operator's code, and is null when there is no override
        // operator.
        _dTxnDetail.managerCode = (getOverrideOperator()==null ? null:getOverrideOperator().getOperatorCode());
        _dTxnDetail.merchandisingFormat = (getMerchandisingFormat());
        _dTxnDetail.mobileTelephone = (getMobileTelephone());
        // The operator code comes from the header, not from this line.
        _dTxnDetail.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
        // The original company, detail, store, till and transaction values are copied unchanged,
        // with no fallback for null.
        _dTxnDetail.originalCompanyCode = (getOriginalCompanyCode());
        _dTxnDetail.originalDetailNumber = (getOriginalDetailNumber());
        _dTxnDetail.originalStoreCode = (getOriginalStoreCode());
        _dTxnDetail.originalTillID = (getOriginalTillID());
        _dTxnDetail.originalTransactionNumber = (getOriginalTransactionNumber());
        // parentNumber comes from endData's parent number, not from getParent(), and is 0 without
        // endData.
        _dTxnDetail.parentNumber = (getEndData() == null ? 0:getEndData().getParent());
        // A missing priceDiscountable is posted as ScaledNumber.ZERO rather than null. priceSold,
        // valueLine and valueLineAllDiscounts follow the same rule.
        _dTxnDetail.priceDiscountable = (getPriceDiscountable()==null ? ScaledNumber.ZERO:getPriceDiscountable().scaledNumberValue());
        _dTxnDetail.priceOverridden = (getPriceOverridden());
        _dTxnDetail.priceSold = (getPriceSold()==null ? ScaledNumber.ZERO:getPriceSold().scaledNumberValue());
        _dTxnDetail.promotionPoints = (getPromotionPoints());
        // quantitySold takes the integer getQuantity(). fractionalQuantity and measure are not
        // posted by this method.
        _dTxnDetail.quantitySold = (getQuantity());
        // The reason type code is posted only when both the reason and its reason type are
        // non-null. Otherwise the column is null, while reasonReasonCode below needs only the
        // reason.
        _dTxnDetail.reasonReasonTypeReasonType = (getReason()==null || getReason().getReasonType()==null ? null:getReason().getReasonType().getReasonType());
        _dTxnDetail.reasonReasonCode = (getReason()==null ? null:getReason().getReasonCode());
        _dTxnDetail.resellable = (getResellable());
        // saleDate is the line's creation timestamp, not a value taken from the header.
        _dTxnDetail.saleDate = (getCreationTimestamp());
        // A null endData or a null sales person gives a null salesPersonCode.
        _dTxnDetail.salesPersonCode = (getEndData()==null || getEndData().getSalesPerson()==null ? null:getEndData().getSalesPerson().getCode());
        // Unlike the prices above, a missing selfScanPrice stays null in the post.
        _dTxnDetail.selfScanPrice = (getSelfScanPrice()==null ? null:getSelfScanPrice().scaledNumberValue());
        _dTxnDetail.selfScanType = (getSelfScanType());
        // Selling company, store and department codes come from this line's own getters, while
        // companyCode and storeCode above come from the header. The two sets can therefore differ
        // in the record.
        _dTxnDetail.sellingCompany = (getSellingCompany());
        _dTxnDetail.sellingDepartmentCode = (getSellingDepartmentCode());
        _dTxnDetail.sellingStore = (getSellingStore());
        _dTxnDetail.sellingSubDepartmentCode = (getSellingSubDepartmentCode());
        _dTxnDetail.serialNumber = (getSerialNumber());
        _dTxnDetail.sizeCode = (getSizeCode());
        // The line type is the fixed value 25 for every line of this class, whatever the line's
        // state.
        _dTxnDetail.transLineTypeTransLineType = (25);
        _dTxnDetail.valcIDReason = (getValcIDReason());
        // valueLine is the line's value, and valueLineAllDiscounts below is the extended amount
        // after all discounts. Both are posted as ZERO when null.
        _dTxnDetail.valueLine = (getValue()==null ? ScaledNumber.ZERO:getValue().scaledNumberValue());
        _dTxnDetail.valueLineAllDiscounts = (getValueExtendedAmountAllDiscounts()==null ? ScaledNumber.ZERO:getValueExtendedAmountAllDiscounts().scaledNumberValue());
    }

    /**
     * Converts any additional lines associated with this line to posts. Only lines whose
     * 'postBeforeHeader' flag matches 'before' are flattened.
     * @param posts the collection into which generated posts are added.
     * @param header the transaction header object.
     * @param root the root node of the post graph.
     * @param before true for lines that must be flattened before the line that spawned them.
     **/
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
    {
        // The same loop runs over three child collections in turn: discounts, then linked items,
        // then taxes. Within one pass, children are flattened in that order and in each Vector's
        // element order.
        Vector vector;
        Enumeration enumeration;
        ITransLine t;

        vector = getDiscounts();
        // A null collection is skipped, and an empty one simply produces no iterations.
        if (vector != null) {
            enumeration = vector.elements();
            while (enumeration.hasMoreElements()) {
                // Every element is cast to ITransLine. An element of any other type throws
                // ClassCastException, which stops the whole flatten.
                t = (ITransLine)enumeration.nextElement();
                // Each child is flattened in exactly one of the two passes: the one whose before
                // value equals its getPostBeforeHeader flag. Its own flatten can then handle that
                // child's children in the same way.
                if (t.getPostBeforeHeader() == before)
                    t.flatten(posts, header, root);
            }
        }
        // Linked items are filtered with the same before-or-after test as the discounts above.
        vector = getLinkedItems();
        if (vector != null) {
            enumeration = vector.elements();
            while (enumeration.hasMoreElements()) {
                t = (ITransLine)enumeration.nextElement();
                if (t.getPostBeforeHeader() == before)
                    t.flatten(posts, header, root);
            }
        }
        // Tax lines come last in each pass, after discounts and linked items.
        vector = getTaxes();
        if (vector != null) {
            enumeration = vector.elements();
            while (enumeration.hasMoreElements()) {
                t = (ITransLine)enumeration.nextElement();
                if (t.getPostBeforeHeader() == before)
                    t.flatten(posts, header, root);
            }
        }
    }

    /**
     * Returns the barcodeUsage.
     * @return the barcodeUsage.
     **/
    public int getBarcodeUsage()
    {
        return barcodeUsage;
    }

    /**
     * Sets the barcodeUsage to the value specified.
     * @param value the barcodeUsage.
     **/
    public void setBarcodeUsage(int value)
    {
        // The old value is kept so listeners receive both old and new values. An event fires only
        // when the value changed and listeners are registered, so setting the same value is
        // silent.
        int _oldValue = this.barcodeUsage;
        this.barcodeUsage = value;
        if (_oldValue != value && hasListeners())
            firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
    }

    /**
     * Returns the lotteryItem.
     * @return the lotteryItem.
     **/
    public boolean getLotteryItem()
    {
        return lotteryItem;
    }

    /**
     * Sets the lotteryItem to the value specified.
     * @param value the lotteryItem.
     **/
    public void setLotteryItem(boolean value)
    {
        // Uses the same change-only notification as setBarcodeUsage, with the flags boxed as
        // Boolean for the event.
        boolean _oldValue = this.lotteryItem;
        this.lotteryItem = value;
        if (_oldValue != value && hasListeners())
            firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
    }

    /**
     * Returns the lotteryPayoutItem.
     * @return the lotteryPayoutItem.
     **/
    public boolean getLotteryPayoutItem()
    {
        return lotteryPayoutItem;
    }

    /**
     * Sets the lotteryPayoutItem to the value specified.
     * @param value the lotteryPayoutItem.
     **/
    public void setLotteryPayoutItem(boolean value)
    {
        // Flipping from false to true with listeners present fires "lotteryPayoutItem" with old
        // false and new true. Setting true again fires nothing.
        boolean _oldValue = this.lotteryPayoutItem;
        this.lotteryPayoutItem = value;
        if (_oldValue != value && hasListeners())
            firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
    }

    /**
     * Returns the priceDiscountable.
     * @return the priceDiscountable.
     **/
    public ICurrency getPriceDiscountable()
    {
        return priceDiscountable;
    }

    /**
     * Sets the priceDiscountable to the value specified.
     * @param value the priceDiscountable.
     **/
    public void setPriceDiscountable(ICurrency value)
    {
        // Unlike the primitive setters, no old-versus-new check is made before firing. Whether an
        // unchanged value produces an event is left to firePropertyChange.
        ICurrency _oldValue = this.priceDiscountable;
        this.priceDiscountable = value;
        if (hasListeners())
            firePropertyChange("priceDiscountable", _oldValue, value);
    }

    /**
     * Returns the serial number.
     * @return the serial number.
     **/
    public String getSerialNumber()
    {
        return serialNumber;
    }

    /**
     * Sets the serial number to the value specified.
     * @param value the serialNumber.
     **/
    public void setSerialNumber(String value)
    {
        // Notification follows the same rule as setPriceDiscountable: only the presence of
        // listeners is tested before firing.
        String _oldValue = this.serialNumber;
        this.serialNumber = value;
        if (hasListeners())
            firePropertyChange("serialNumber", _oldValue, value);
    }

	/**
	 * Returns the sku.
	 * @return the sku.
	 **/
	public ISku getSku()
	{
		return sku;
	}

    /**
     * Sets the sku to the value specified.
     * @param value the sku.
     **/
    public void setSku(ISku value)
    {
        // The new SKU is stored by reference, and listeners are told whenever any are registered,
        // with the same rule as the other object setters.
        ISku _oldValue = this.sku;
        this.sku = value;
        if (hasListeners())
            firePropertyChange("sku", _oldValue, value);
    }
    
    /**
     * Return a string representation of this data object.
     * @return the data in string format.
     **/
    public String toString()
    {
        // Builds one colon-separated name=value string from the getters, where nulls appear as the
        // text "null". discounts, linkedItems, taxes, parent, parentSale, parentTransaction and
        // refundLine are left out, so none of those references is printed.
        return "TransLineManualLoyaltySale:adjustStock="+getAdjustStock()+":applyToTotal="+getApplyToTotal()+":applyToTransactionTotal="+getApplyToTransactionTotal()+":barcodeUsage="+getBarcodeUsage()+":bonusPoints="+getBonusPoints()+":creationTimestamp="+getCreationTimestamp()+":discountRate="+getDiscountRate()+":discountable="+getDiscountable()+":discountableAmount="+getDiscountableAmount()+":earnPoints="+getEarnPoints()+":endData="+getEndData()+":eodMarkdownDiscount="+getEodMarkdownDiscount()+":excludedFromPromotions="+getExcludedFromPromotions()+":fractionalQuantity="+getFractionalQuantity()+":giftReceipt="+getGiftReceipt()+":giftReceiptBarcode="+getGiftReceiptBarcode()+":giftReceiptPrinted="+getGiftReceiptPrinted()+":hasRefundedTaxes="+getHasRefundedTaxes()+":level5="+getLevel5()+":lineIndicators="+getLineIndicators()+":lineRefund="+getLineRefund()+":localNcuMedia="+getLocalNcuMedia()+":lotteryItem="+getLotteryItem()+":lotteryPayoutItem="+getLotteryPayoutItem()+":measure="+getMeasure()+":merchandisingFormat="+getMerchandisingFormat()+":mobileTelephone="+getMobileTelephone()+":ncuOrEuroValueDue="+getNcuOrEuroValueDue()+":nonContributableValue="+getNonContributableValue()+":origTxnDetail="+getOrigTxnDetail()+":originalCompanyCode="+getOriginalCompanyCode()+":originalDetailNumber="+getOriginalDetailNumber()+":originalQuantity="+getOriginalQuantity()+":originalStoreCode="+getOriginalStoreCode()+":originalTillID="+getOriginalTillID()+":originalTransactionNumber="+getOriginalTransactionNumber()+":overrideOperator="+getOverrideOperator()+":posEngine="+getPosEngine()+":priceDiscountable="+getPriceDiscountable()+":priceOverridden="+getPriceOverridden()+":priceSold="+getPriceSold()+":promotionPoints="+getPromotionPoints()+":quantity="+getQuantity()+":quantityRefunded="+getQuantityRefunded()+":reason="+getReason()+":resellable="+getResellable()+":saleLineIndex="+getSaleLineIndex()+":selfScanPrice="+getSelfScanPrice()+":selfScanType="+getSelfScanType()+":sellingCompany="+getSellingCompany()+":sellingDepartmentCode="+getSellingDepartmentCode()+":sellingStore="+getSellingStore()+":sellingSubDepartmentCode="+getSellingSubDepartmentCode()+":serialNumber="+getSerialNumber()+":sizeCode="+getSizeCode()+":sku="+getSku()+":stockQuantity="+getStockQuantity()+":taxMethod="+getTaxMethod()+":taxable="+getTaxable()+":tenderRestrictions="+getTenderRestrictions()+":totalDiscountableValue="+getTotalDiscountableValue()+":useDiscount="+getUseDiscount()+":valcIDReason="+getValcIDReason()+":value="+getValue()+":valueDiscountable="+getValueDiscountable()+":valueDiscountableForTax="+getValueDiscountableForTax()+":valueDiscounts="+getValueDiscounts()+":valueDiscountsApportioned="+getValueDiscountsApportioned()+":valueExtendedAmountAllDiscounts="+getValueExtendedAmountAllDiscounts()+":valueFromScale="+getValueFromScale()+":valueGross="+getValueGross()+":valueLoyaltyDiscounts="+getValueLoyaltyDiscounts()+":valueNett="+getValueNett()+":valueNoDiscounts="+getValueNoDiscounts()+":valuePromotionalDiscounts="+getValuePromotionalDiscounts()+":valueSavings="+getValueSavings()+":valueStaffDisc="+getValueStaffDisc()+":valueStaffDiscountable="+getValueStaffDiscountable()+":valueTaxable="+getValueTaxable()+":valueTaxes="+getValueTaxes()+":voided="+getVoided();
    }
}
