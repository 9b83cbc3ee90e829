/*
 * Models a transaction line posted by department rather than by SKU row, adding barcode usage, two
 * lottery flags, a serial number and an SKU reference to the inherited deposit line, each with a
 * setter that fires bean property-change events. equals compares almost every property through its
 * getters and uses a per-instance field to stop endless recursion through links back to parent
 * lines. hashCode XORs a narrower set of fields that leaves those links out. getValue(String) maps
 * property names, including dotted paths, to boxed values for callers that read lines generically.
 * flatten writes the line into a posting list: first the discount, linked-item and tax lines
 * flagged to post before the header, then one TxnDetailData row for this line, then the remaining
 * child lines.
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
 * Implementing ITransLine lets an owning transaction treat this line like any other when it
 * flattens, and the subclass adds the fields declared near the end of the class.
 */
public class ItemDepartmentDeposit extends uk.co.calvanex.beanstore.deposit.ItemDepartmentDeposit
        implements ITransLine, ICloneable {

    /**
     * Java serialization checks this value, so changing it makes streams written with the old
     * value fail to load.
     */
    private static final long serialVersionUID = 2;
    // Constructors.
    public ItemDepartmentDeposit() throws PosException {
        // The bare constructor leaves every field declared in this class at its initialiser value
        // (zero, false or null), and any PosException comes from the superclass constructor.
        super();
    }

    /**
     * All four arguments go unchanged to the superclass, so their validation and storage happen
     * there. The fields declared here start at their defaults and have to be set through the
     * setters afterwards.
     */
    public ItemDepartmentDeposit(ICurrency currency, int number, ILevel5 level5, IOperator operator)
            throws PosException {
        super(currency, number, level5, operator);
    }

    // Clone.
    public Object clone() {
        // The copy comes entirely from the inherited clone. Nothing here copies barcodeUsage, the
        // lottery flags, serialNumber or sku separately, so what the copy holds for them depends
        // on how the superclass makes the copy.
        return super.clone();
    }

    // equals and hashCode.
    private Object recursive;

    /**
     * Two lines are equal only when every compared property matches. Primitive properties are
     * compared with != and object properties with a null-safe equals. The recursive field
     * (declared just above) holds the object currently under comparison, so a comparison that
     * loops back through parent or child links ends instead of overflowing the stack.
     */
    public boolean equals(Object obj) {
        // Comparing a line with itself returns true at once, before any getter runs.
        if (obj == this)
            return true;
        // The simple name here resolves to the class being declared, so a plain instance of the
        // inherited deposit class is never equal to this line, even if its fields match. A null
        // argument also fails this test and gives false.
        if (!(obj instanceof ItemDepartmentDeposit))
            return false;
        // This is the cycle guard. Suppose A.equals(B) reaches getParent().equals(...), and the
        // parent's comparison calls A.equals(B) again. The inner call finds obj == recursive and
        // returns true, so the outer call goes on with the next field instead of recursing
        // forever.
        if (obj == recursive)
            return true;
        // The guard must be set before the first getter comparison, because any of the
        // object-valued comparisons below can lead back into this method.
        recursive = obj;
        // The finally block clears the guard on every exit path: each early return false, the
        // final return true, and an exception from a getter. Without it, a later unrelated call
        // with the same argument would wrongly return true at the guard.
        try {
            ItemDepartmentDeposit another = (ItemDepartmentDeposit) obj;
            // Boolean, int, short and double getters are compared by value with !=. Each mismatch
            // returns false immediately, so the checks after it never run.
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
            // This null-safe pattern repeats for every object-valued property. Two nulls count as
            // equal, null against non-null is unequal, and otherwise the receiver's own equals
            // decides.
            if (this.getCreationTimestamp() == null) {
                if (another.getCreationTimestamp() != null)
                    return false;
            } else {
                if (!this.getCreationTimestamp().equals(another.getCreationTimestamp()))
                    return false;
            }
            if (this.getDiscountable() != another.getDiscountable())
                return false;
            // getDiscounts returns a Vector, whose equals compares elements pairwise in order. The
            // same discount lines stored in a different order therefore make the two lines
            // unequal.
            if (this.getDiscounts() == null) {
                if (another.getDiscounts() != null)
                    return false;
            } else {
                if (!this.getDiscounts().equals(another.getDiscounts()))
                    return false;
            }
            if (this.getEarnPoints() != another.getEarnPoints())
                return false;
            if (this.getEndData() == null) {
                if (another.getEndData() != null)
                    return false;
            } else {
                if (!this.getEndData().equals(another.getEndData()))
                    return false;
            }
            if (this.getEodMarkdownDiscount() == null) {
                if (another.getEodMarkdownDiscount() != null)
                    return false;
            } else {
                if (!this.getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount()))
                    return false;
            }
            if (this.getExcludedFromPromotions() != another.getExcludedFromPromotions())
                return false;
            // The three double properties (fractionalQuantity, measure and stockQuantity) are
            // compared with != as raw doubles, not through Double.equals.
            if (this.getFractionalQuantity() != another.getFractionalQuantity())
                return false;
            if (this.getGiftReceipt() != another.getGiftReceipt())
                return false;
            if (this.getGiftReceiptBarcode() == null) {
                if (another.getGiftReceiptBarcode() != null)
                    return false;
            } else {
                if (!this.getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode()))
                    return false;
            }
            if (this.getGiftReceiptPrinted() != another.getGiftReceiptPrinted())
                return false;
            if (this.getHasRefundedTaxes() != another.getHasRefundedTaxes())
                return false;
            if (this.getLevel5() == null) {
                if (another.getLevel5() != null)
                    return false;
            } else {
                if (!this.getLevel5().equals(another.getLevel5()))
                    return false;
            }
            if (this.getLineIndicators() == null) {
                if (another.getLineIndicators() != null)
                    return false;
            } else {
                if (!this.getLineIndicators().equals(another.getLineIndicators()))
                    return false;
            }
            if (this.getLineRefund() != another.getLineRefund())
                return false;
            // linkedItems is another Vector compared by ordered element equality. Each element's
            // own equals runs, and it can lead back here through parent links, which is the case
            // the guard catches.
            if (this.getLinkedItems() == null) {
                if (another.getLinkedItems() != null)
                    return false;
            } else {
                if (!this.getLinkedItems().equals(another.getLinkedItems()))
                    return false;
            }
            if (this.getLocalNcuMedia() == null) {
                if (another.getLocalNcuMedia() != null)
                    return false;
            } else {
                if (!this.getLocalNcuMedia().equals(another.getLocalNcuMedia()))
                    return false;
            }
            if (this.getLotteryItem() != another.getLotteryItem())
                return false;
            if (this.getLotteryPayoutItem() != another.getLotteryPayoutItem())
                return false;
            if (this.getMeasure() != another.getMeasure())
                return false;
            if (this.getMerchandisingFormat() != another.getMerchandisingFormat())
                return false;
            if (this.getMobileTelephone() == null) {
                if (another.getMobileTelephone() != null)
                    return false;
            } else {
                if (!this.getMobileTelephone().equals(another.getMobileTelephone()))
                    return false;
            }
            if (this.getNcuOrEuroValueDue() == null) {
                if (another.getNcuOrEuroValueDue() != null)
                    return false;
            } else {
                if (!this.getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue()))
                    return false;
            }
            if (this.getNonContributableValue() == null) {
                if (another.getNonContributableValue() != null)
                    return false;
            } else {
                if (!this.getNonContributableValue().equals(another.getNonContributableValue()))
                    return false;
            }
            if (this.getOrigTxnDetail() == null) {
                if (another.getOrigTxnDetail() != null)
                    return false;
            } else {
                if (!this.getOrigTxnDetail().equals(another.getOrigTxnDetail()))
                    return false;
            }
            if (this.getOriginalCompanyCode() == null) {
                if (another.getOriginalCompanyCode() != null)
                    return false;
            } else {
                if (!this.getOriginalCompanyCode().equals(another.getOriginalCompanyCode()))
                    return false;
            }
            // originalDetailNumber is a short and originalQuantity an int. Both are compared by
            // value, matching their boxing as Short and Integer in getValue.
            if (this.getOriginalDetailNumber() != another.getOriginalDetailNumber())
                return false;
            if (this.getOriginalQuantity() != another.getOriginalQuantity())
                return false;
            if (this.getOriginalStoreCode() == null) {
                if (another.getOriginalStoreCode() != null)
                    return false;
            } else {
                if (!this.getOriginalStoreCode().equals(another.getOriginalStoreCode()))
                    return false;
            }
            if (this.getOriginalTillID() == null) {
                if (another.getOriginalTillID() != null)
                    return false;
            } else {
                if (!this.getOriginalTillID().equals(another.getOriginalTillID()))
                    return false;
            }
            if (this.getOriginalTransactionNumber() != another.getOriginalTransactionNumber())
                return false;
            if (this.getOverrideOperator() == null) {
                if (another.getOverrideOperator() != null)
                    return false;
            } else {
                if (!this.getOverrideOperator().equals(another.getOverrideOperator()))
                    return false;
            }
            if (this.getOwner() == null) {
                if (another.getOwner() != null)
                    return false;
            } else {
                if (!this.getOwner().equals(another.getOwner()))
                    return false;
            }
            if (this.getOwnerType() != another.getOwnerType())
                return false;
            // The parent, parentSale and parentTransaction comparisons are the ones most likely to
            // loop back to this line. They are compared here but left out of hashCode.
            if (this.getParent() == null) {
                if (another.getParent() != null)
                    return false;
            } else {
                if (!this.getParent().equals(another.getParent()))
                    return false;
            }
            if (this.getParentSale() == null) {
                if (another.getParentSale() != null)
                    return false;
            } else {
                if (!this.getParentSale().equals(another.getParentSale()))
                    return false;
            }
            if (this.getParentTransaction() == null) {
                if (another.getParentTransaction() != null)
                    return false;
            } else {
                if (!this.getParentTransaction().equals(another.getParentTransaction()))
                    return false;
            }
            if (this.getPosEngine() == null) {
                if (another.getPosEngine() != null)
                    return false;
            } else {
                if (!this.getPosEngine().equals(another.getPosEngine()))
                    return false;
            }
            if (this.getPriceDiscountable() == null) {
                if (another.getPriceDiscountable() != null)
                    return false;
            } else {
                if (!this.getPriceDiscountable().equals(another.getPriceDiscountable()))
                    return false;
            }
            if (this.getPriceOverridden() != another.getPriceOverridden())
                return false;
            if (this.getPriceSold() == null) {
                if (another.getPriceSold() != null)
                    return false;
            } else {
                if (!this.getPriceSold().equals(another.getPriceSold()))
                    return false;
            }
            if (this.getPromotionPoints() != another.getPromotionPoints())
                return false;
            if (this.getQuantity() != another.getQuantity())
                return false;
            if (this.getQuantityRefunded() != another.getQuantityRefunded())
                return false;
            if (this.getReason() == null) {
                if (another.getReason() != null)
                    return false;
            } else {
                if (!this.getReason().equals(another.getReason()))
                    return false;
            }
            // refundLine is compared in full here, although hashCode does not read it.
            if (this.getRefundLine() == null) {
                if (another.getRefundLine() != null)
                    return false;
            } else {
                if (!this.getRefundLine().equals(another.getRefundLine()))
                    return false;
            }
            if (this.getResellable() != another.getResellable())
                return false;
            if (this.getSaleLineIndex() != another.getSaleLineIndex())
                return false;
            if (this.getSelfScanPrice() == null) {
                if (another.getSelfScanPrice() != null)
                    return false;
            } else {
                if (!this.getSelfScanPrice().equals(another.getSelfScanPrice()))
                    return false;
            }
            if (this.getSelfScanType() != another.getSelfScanType())
                return false;
            if (this.getSellingCompany() == null) {
                if (another.getSellingCompany() != null)
                    return false;
            } else {
                if (!this.getSellingCompany().equals(another.getSellingCompany()))
                    return false;
            }
            if (this.getSellingDepartmentCode() == null) {
                if (another.getSellingDepartmentCode() != null)
                    return false;
            } else {
                if (!this.getSellingDepartmentCode().equals(another.getSellingDepartmentCode()))
                    return false;
            }
            if (this.getSellingStore() == null) {
                if (another.getSellingStore() != null)
                    return false;
            } else {
                if (!this.getSellingStore().equals(another.getSellingStore()))
                    return false;
            }
            if (this.getSellingSubDepartmentCode() == null) {
                if (another.getSellingSubDepartmentCode() != null)
                    return false;
            } else {
                if (!this.getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode()))
                    return false;
            }
            if (this.getSerialNumber() == null) {
                if (another.getSerialNumber() != null)
                    return false;
            } else {
                if (!this.getSerialNumber().equals(another.getSerialNumber()))
                    return false;
            }
            if (this.getSizeCode() == null) {
                if (another.getSizeCode() != null)
                    return false;
            } else {
                if (!this.getSizeCode().equals(another.getSizeCode()))
                    return false;
            }
            if (this.getSku() == null) {
                if (another.getSku() != null)
                    return false;
            } else {
                if (!this.getSku().equals(another.getSku()))
                    return false;
            }
            if (this.getStockQuantity() != another.getStockQuantity())
                return false;
            if (this.getTaxMethod() != another.getTaxMethod())
                return false;
            if (this.getTaxable() != another.getTaxable())
                return false;
            // The tax lines are compared as an ordered Vector, like discounts and linkedItems.
            if (this.getTaxes() == null) {
                if (another.getTaxes() != null)
                    return false;
            } else {
                if (!this.getTaxes().equals(another.getTaxes()))
                    return false;
            }
            if (this.getTenderRestrictions() == null) {
                if (another.getTenderRestrictions() != null)
                    return false;
            } else {
                if (!this.getTenderRestrictions().equals(another.getTenderRestrictions()))
                    return false;
            }
            if (this.getTotalDiscountableValue() == null) {
                if (another.getTotalDiscountableValue() != null)
                    return false;
            } else {
                if (!this.getTotalDiscountableValue().equals(another.getTotalDiscountableValue()))
                    return false;
            }
            if (this.getUseDiscount() != another.getUseDiscount())
                return false;
            if (this.getValcIDReason() == null) {
                if (another.getValcIDReason() != null)
                    return false;
            } else {
                if (!this.getValcIDReason().equals(another.getValcIDReason()))
                    return false;
            }
            if (this.getValue() == null) {
                if (another.getValue() != null)
                    return false;
            } else {
                if (!this.getValue().equals(another.getValue()))
                    return false;
            }
            if (this.getValueDiscountable() == null) {
                if (another.getValueDiscountable() != null)
                    return false;
            } else {
                if (!this.getValueDiscountable().equals(another.getValueDiscountable()))
                    return false;
            }
            if (this.getValueDiscountableForTax() == null) {
                if (another.getValueDiscountableForTax() != null)
                    return false;
            } else {
                if (!this.getValueDiscountableForTax().equals(another.getValueDiscountableForTax()))
                    return false;
            }
            if (this.getValueDiscounts() == null) {
                if (another.getValueDiscounts() != null)
                    return false;
            } else {
                if (!this.getValueDiscounts().equals(another.getValueDiscounts()))
                    return false;
            }
            if (this.getValueDiscountsApportioned() == null) {
                if (another.getValueDiscountsApportioned() != null)
                    return false;
            } else {
                if (!this.getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned()))
                    return false;
            }
            if (this.getValueExtendedAmountAllDiscounts() == null) {
                if (another.getValueExtendedAmountAllDiscounts() != null)
                    return false;
            } else {
                if (!this.getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts()))
                    return false;
            }
            if (this.getValueFromScale() == null) {
                if (another.getValueFromScale() != null)
                    return false;
            } else {
                if (!this.getValueFromScale().equals(another.getValueFromScale()))
                    return false;
            }
            if (this.getValueGross() == null) {
                if (another.getValueGross() != null)
                    return false;
            } else {
                if (!this.getValueGross().equals(another.getValueGross()))
                    return false;
            }
            if (this.getValueLoyaltyDiscounts() == null) {
                if (another.getValueLoyaltyDiscounts() != null)
                    return false;
            } else {
                if (!this.getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts()))
                    return false;
            }
            if (this.getValueNett() == null) {
                if (another.getValueNett() != null)
                    return false;
            } else {
                if (!this.getValueNett().equals(another.getValueNett()))
                    return false;
            }
            if (this.getValueNoDiscounts() == null) {
                if (another.getValueNoDiscounts() != null)
                    return false;
            } else {
                if (!this.getValueNoDiscounts().equals(another.getValueNoDiscounts()))
                    return false;
            }
            if (this.getValuePromotionalDiscounts() == null) {
                if (another.getValuePromotionalDiscounts() != null)
                    return false;
            } else {
                if (!this.getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts()))
                    return false;
            }
            if (this.getValueSavings() == null) {
                if (another.getValueSavings() != null)
                    return false;
            } else {
                if (!this.getValueSavings().equals(another.getValueSavings()))
                    return false;
            }
            if (this.getValueStaffDisc() == null) {
                if (another.getValueStaffDisc() != null)
                    return false;
            } else {
                if (!this.getValueStaffDisc().equals(another.getValueStaffDisc()))
                    return false;
            }
            if (this.getValueStaffDiscountable() == null) {
                if (another.getValueStaffDiscountable() != null)
                    return false;
            } else {
                if (!this.getValueStaffDiscountable().equals(another.getValueStaffDiscountable()))
                    return false;
            }
            if (this.getValueTaxable() == null) {
                if (another.getValueTaxable() != null)
                    return false;
            } else {
                if (!this.getValueTaxable().equals(another.getValueTaxable()))
                    return false;
            }
            if (this.getValueTaxes() == null) {
                if (another.getValueTaxes() != null)
                    return false;
            } else {
                if (!this.getValueTaxes().equals(another.getValueTaxes()))
                    return false;
            }
            if (this.getVoided() != another.getVoided())
                return false;
            // Reached only when every listed property matched. The finally block still runs
            // afterwards and clears the guard.
            return true;
        } finally {
            // Resetting to null rather than to a saved earlier value means nested comparisons on
            // the same receiver with different arguments all share this one slot.
            recursive = null;
        }
    }

    /**
     * Combines the hash codes of the properties with XOR, starting from 0. It does not read
     * discounts, linkedItems, parent, parentSale, parentTransaction, refundLine or taxes, and it
     * has no recursion guard. Every field it does read is also compared in equals, so two lines
     * that are equal get the same hash whenever each field's own hashCode agrees with its equals.
     */
    public int hashCode() {
        int hash = 0;
        // Boolean.hashCode gives 1231 for true and 1237 for false. Because XOR cancels pairs, two
        // booleans with the same value remove each other's contribution: adjustStock true and
        // applyToTotal true give 1231 ^ 1231 = 0.
        hash ^= new Boolean(this.getAdjustStock()).hashCode();
        hash ^= new Boolean(this.getApplyToTotal()).hashCode();
        hash ^= new Boolean(this.getApplyToTransactionTotal()).hashCode();
        // Integer.hashCode is the int value itself, so barcodeUsage 5 XORs in 5, and a zero-valued
        // int property leaves the hash unchanged.
        hash ^= new Integer(this.getBarcodeUsage()).hashCode();
        hash ^= new Integer(this.getBonusPoints()).hashCode();
        // A null property is skipped, so it contributes the same as an object whose hash is 0.
        if (this.getCreationTimestamp() != null)
            hash ^= this.getCreationTimestamp().hashCode();
        hash ^= new Boolean(this.getDiscountable()).hashCode();
        hash ^= new Integer(this.getEarnPoints()).hashCode();
        if (this.getEndData() != null)
            hash ^= this.getEndData().hashCode();
        if (this.getEodMarkdownDiscount() != null)
            hash ^= this.getEodMarkdownDiscount().hashCode();
        hash ^= new Boolean(this.getExcludedFromPromotions()).hashCode();
        // Double.hashCode folds the 64-bit IEEE pattern into 32 bits as bits ^ (bits >>> 32). 0.0
        // therefore contributes 0, and -0.0 contributes a non-zero value.
        hash ^= new Double(this.getFractionalQuantity()).hashCode();
        hash ^= new Boolean(this.getGiftReceipt()).hashCode();
        if (this.getGiftReceiptBarcode() != null)
            hash ^= this.getGiftReceiptBarcode().hashCode();
        hash ^= new Boolean(this.getGiftReceiptPrinted()).hashCode();
        hash ^= new Boolean(this.getHasRefundedTaxes()).hashCode();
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
        if (this.getOriginalCompanyCode() != null)
            hash ^= this.getOriginalCompanyCode().hashCode();
        // Short.hashCode is the short's value widened to int, so originalDetailNumber 3
        // contributes 3.
        hash ^= new Short(this.getOriginalDetailNumber()).hashCode();
        hash ^= new Integer(this.getOriginalQuantity()).hashCode();
        if (this.getOriginalStoreCode() != null)
            hash ^= this.getOriginalStoreCode().hashCode();
        if (this.getOriginalTillID() != null)
            hash ^= this.getOriginalTillID().hashCode();
        hash ^= new Integer(this.getOriginalTransactionNumber()).hashCode();
        if (this.getOverrideOperator() != null)
            hash ^= this.getOverrideOperator().hashCode();
        if (this.getOwner() != null)
            hash ^= this.getOwner().hashCode();
        hash ^= new Integer(this.getOwnerType()).hashCode();
        if (this.getPosEngine() != null)
            hash ^= this.getPosEngine().hashCode();
        if (this.getPriceDiscountable() != null)
            hash ^= this.getPriceDiscountable().hashCode();
        hash ^= new Boolean(this.getPriceOverridden()).hashCode();
        if (this.getPriceSold() != null)
            hash ^= this.getPriceSold().hashCode();
        hash ^= new Integer(this.getPromotionPoints()).hashCode();
        hash ^= new Integer(this.getQuantity()).hashCode();
        hash ^= new Integer(this.getQuantityRefunded()).hashCode();
        if (this.getReason() != null)
            hash ^= this.getReason().hashCode();
        hash ^= new Boolean(this.getResellable()).hashCode();
        hash ^= new Integer(this.getSaleLineIndex()).hashCode();
        if (this.getSelfScanPrice() != null)
            hash ^= this.getSelfScanPrice().hashCode();
        hash ^= new Integer(this.getSelfScanType()).hashCode();
        if (this.getSellingCompany() != null)
            hash ^= this.getSellingCompany().hashCode();
        if (this.getSellingDepartmentCode() != null)
            hash ^= this.getSellingDepartmentCode().hashCode();
        if (this.getSellingStore() != null)
            hash ^= this.getSellingStore().hashCode();
        if (this.getSellingSubDepartmentCode() != null)
            hash ^= this.getSellingSubDepartmentCode().hashCode();
        if (this.getSerialNumber() != null)
            hash ^= this.getSerialNumber().hashCode();
        if (this.getSizeCode() != null)
            hash ^= this.getSizeCode().hashCode();
        if (this.getSku() != null)
            hash ^= this.getSku().hashCode();
        // stockQuantity is the third double property, hashed through its bit pattern like
        // fractionalQuantity and measure.
        hash ^= new Double(this.getStockQuantity()).hashCode();
        hash ^= new Integer(this.getTaxMethod()).hashCode();
        hash ^= new Boolean(this.getTaxable()).hashCode();
        if (this.getTenderRestrictions() != null)
            hash ^= this.getTenderRestrictions().hashCode();
        if (this.getTotalDiscountableValue() != null)
            hash ^= this.getTotalDiscountableValue().hashCode();
        hash ^= new Boolean(this.getUseDiscount()).hashCode();
        if (this.getValcIDReason() != null)
            hash ^= this.getValcIDReason().hashCode();
        // This is the no-argument getValue() property accessor, not the name-lookup method
        // declared below.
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
        hash ^= new Boolean(this.getVoided()).hashCode();
        // XOR is order-independent, so reordering these statements does not change the result. The
        // price of that is that swapping the values of two same-typed properties, such as quantity
        // and promotionPoints, gives the same hash.
        return hash;
    }

    // IData implementation.
    public Object getValue(String name) {
        // Resolves a name, possibly dotted, to a property value. Only the first dot splits the
        // name. For "level5.level5ID", the head "level5" is resolved through this method, and if
        // the result is an IData the tail "level5ID" is passed to it. A longer path such as
        // "a.b.c" hands "b.c" on, and each level splits again.
        int i = name.indexOf('.');
        if (i >= 0) {
            // The head is resolved through this same method, so a head that is one of this class's
            // names goes through the list below, and any other name goes to the superclass.
            Object obj = getValue(name.substring(0, i));
            // When the head value is null or not an IData, nothing returns here. Control falls
            // past the else branch to the superclass lookup, which receives the full dotted name.
            if (obj instanceof IData)
                return ((IData) obj).getValue(name.substring(i + 1));
        } else {
            // Primitive properties are boxed into Boolean, Integer, Short or Double, so callers
            // always receive an Object. Names are matched exactly and case-sensitively, one test
            // at a time, and the first match returns.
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
            if (name.equals("discountable"))
                return new Boolean(getDiscountable());
            // discounts, linkedItems and taxes return their Vector as held by the line, not a copy
            // made here.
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
            // originalDetailNumber comes back as a Short, not an Integer, so a caller that casts
            // the result must expect Short.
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
            if (name.equals("owner"))
                return getOwner();
            if (name.equals("ownerType"))
                return new Integer(getOwnerType());
            // parent, parentSale and parentTransaction are reachable by name even though hashCode
            // and toString leave them out.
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
            // The name "value" maps to the no-argument getValue() accessor, which is a different
            // overload from this lookup method.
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
            // voided is the last name this class recognises. Every name not matched above reaches
            // the superclass lookup.
            if (name.equals("voided"))
                return new Boolean(getVoided());
        }
        // Reached for names this class does not list and for dotted paths whose head did not
        // resolve to an IData, so the superclass decides what those return.
        return super.getValue(name);
    }

    // ITransLine flatten support.
    public void flatten(Vector posts, ITransaction header, IData root) {
        // Appends this line's rows to posts in three passes. First come child lines whose
        // getPostBeforeHeader is true, then this line's own detail row, then child lines whose
        // flag is false. Each child is flattened exactly once as long as its flag does not change
        // between the two passes.
        flattenLinesImpl(posts, header, root, true);
        flattenImpl(posts, header, root);
        flattenLinesImpl(posts, header, root, false);
    }

    /**
     * Builds one TxnDetailData row. The key fields (company, store, till, transaction and detail
     * number) are set before addToPosts. Everything after that is set on the object addToPosts
     * returns, which may not be the one created here.
     */
    private void flattenImpl(Vector posts, ITransaction header, IData root) {
        TxnDetailData _dTxnDetail = new TxnDetailData();
        // Primary Keys.
        _dTxnDetail.companyCode = (String) header.getValue("endData.store.companyCode");
        // Without end data the detail number falls back to 0. level and parentNumber below use the
        // same fallback.
        _dTxnDetail.detailNumber =
            (getEndData() == null) ? 0 : getEndData().getDetail();
        _dTxnDetail.storeCode = (String) header.getValue("endData.store.storeCode");
        _dTxnDetail.tillNumber = (String) header.getValue("endData.till.tillNumber");
        // The transaction number is read as an Object through the header path and converted to the
        // field's type by FlattenHelper.
        _dTxnDetail.transactionNumber =
            FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        // The row takes the header's action, so every row this line posts carries the same action
        // as its transaction.
        _dTxnDetail._action = header.action();
        // No opaque data is attached to this row when it is built.
        _dTxnDetail._opaqueData = null;
        // Add to posts.
        _dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);
        // Assign Variables.
        _dTxnDetail.bonusPoints = getBonusPoints();
        // This row always marks the line as posted by department, whatever its level5 or sku
        // holds.
        _dTxnDetail.byDepartment = true;
        _dTxnDetail.earnPoints = getEarnPoints();
        _dTxnDetail.giftReceipt = getGiftReceipt();
        _dTxnDetail.itemVoid = getVoided();
        // level and parentNumber both come from end data, so a line without end data posts level 0
        // and parent 0.
        _dTxnDetail.level =
            (getEndData() == null) ? 0 : getEndData().getLevel();
        // The four level5 columns use one null check each. Without a level5 the two string columns
        // become null and the two numeric ones 0.
        _dTxnDetail.level5CompanyCode =
            (getLevel5() == null) ? null : getLevel5().getLevelCompanyCode();
        _dTxnDetail.level5ID =
            (getLevel5() == null) ? null : getLevel5().getLevel5ID();
        _dTxnDetail.level5PrgtType =
            (getLevel5() == null) ? 0 : getLevel5().getPrgtType();
        _dTxnDetail.level5StructureType =
            (getLevel5() == null) ? 0 : getLevel5().getStructureType();
        _dTxnDetail.lineRefund = getLineRefund();
        // The manager code is the override operator's code, or null when no override was recorded.
        _dTxnDetail.managerCode =
            (getOverrideOperator() == null) ? null : getOverrideOperator().getOperatorCode();
        _dTxnDetail.measure = getMeasure();
        _dTxnDetail.merchandisingFormat = getMerchandisingFormat();
        _dTxnDetail.mobileTelephone = getMobileTelephone();
        // The operator code comes from the header, so all lines in a transaction post the same
        // operator.
        _dTxnDetail.operatorOperatorCode =
            (String) header.getValue("endData.operator.operatorCode");
        _dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
        _dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
        _dTxnDetail.originalStoreCode = getOriginalStoreCode();
        _dTxnDetail.originalTillID = getOriginalTillID();
        _dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
        _dTxnDetail.parentNumber =
            (getEndData() == null) ? 0 : getEndData().getParent();
        // Missing monetary values post as ScaledNumber.ZERO, except selfScanPrice below, which
        // posts null. Each present value is converted with scaledNumberValue().
        _dTxnDetail.priceDiscountable =
            (getPriceDiscountable() == null) ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
        _dTxnDetail.priceOverridden = getPriceOverridden();
        _dTxnDetail.priceSold =
            (getPriceSold() == null) ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
        _dTxnDetail.promotionPoints = getPromotionPoints();
        // The row's quantitySold column is filled from the int quantity property, not from
        // fractionalQuantity or measure.
        _dTxnDetail.quantitySold = getQuantity();
        // The reason type needs two null checks, on the reason and on its type, before the nested
        // getter is called. Either one missing yields null.
        _dTxnDetail.reasonReasonTypeReasonType =
            (getReason() == null || getReason().getReasonType() == null) ? null : getReason().getReasonType().getReasonType();
        _dTxnDetail.reasonReasonCode =
            (getReason() == null) ? null : getReason().getReasonCode();
        _dTxnDetail.resellable = getResellable();
        // The sale date is the line's creation timestamp, not a value read from the header.
        _dTxnDetail.saleDate = getCreationTimestamp();
        // The salesperson code is null when the end data or its salesperson is missing.
        _dTxnDetail.salesPersonCode =
            (getEndData() == null || getEndData().getSalesPerson() == null) ? null : getEndData().getSalesPerson().getCode();
        // Unlike the other money columns, a missing self-scan price stays null, so the row keeps
        // "no price" separate from a price of zero.
        _dTxnDetail.selfScanPrice =
            (getSelfScanPrice() == null) ? null : getSelfScanPrice().scaledNumberValue();
        _dTxnDetail.selfScanType = getSelfScanType();
        _dTxnDetail.sellingCompany = getSellingCompany();
        _dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
        _dTxnDetail.sellingStore = getSellingStore();
        _dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
        _dTxnDetail.serialNumber = getSerialNumber();
        _dTxnDetail.sizeCode = getSizeCode();
        // skuOwner and skuOwnerType come from the owner properties, not from the sku field
        // declared in this class.
        _dTxnDetail.skuOwner = getOwner();
        _dTxnDetail.skuOwnerType = getOwnerType();
        // The line type is a fixed constant and does not depend on any property of the line.
        _dTxnDetail.transLineTypeTransLineType = 36;
        _dTxnDetail.valcIDReason = getValcIDReason();
        // valueLine comes from the no-argument getValue() accessor, and valueLineAllDiscounts from
        // the extended amount after all discounts. Both post ZERO when absent.
        _dTxnDetail.valueLine =
            (getValue() == null) ? ScaledNumber.ZERO : getValue().scaledNumberValue();
        _dTxnDetail.valueLineAllDiscounts =
            (getValueExtendedAmountAllDiscounts() == null) ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();
    }

    /**
     * Flattens the child lines in a fixed order: discounts, then linked items, then taxes. Within
     * each group the Vector order is kept. Only children whose getPostBeforeHeader equals before
     * are flattened on this pass, so calling the method with true and then false covers each child
     * once. A null Vector is skipped.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
        // Discounts go first, so their rows come before linked items and taxes in posts on both
        // passes.
        Vector vector = getDiscounts();
        if (vector != null) {
            for (Enumeration elements = vector.elements();
                 elements.hasMoreElements();) {
                // Each element is cast to ITransLine, so a Vector holding any other type throws
                // ClassCastException in the middle of flattening, after earlier rows have already
                // been appended.
                ITransLine t = (ITransLine) elements.nextElement();
                // A child's flatten can append rows of its own, including rows for its children,
                // so the posts list can grow by more than one entry per element.
                if (t.getPostBeforeHeader() == before)
                    t.flatten(posts, header, root);
            }
        }
        // Linked items come second. Each one decides, through its own flatten, which rows it
        // contributes.
        vector = getLinkedItems();
        if (vector != null) {
            for (Enumeration elements = vector.elements();
                 elements.hasMoreElements();) {
                ITransLine t = (ITransLine) elements.nextElement();
                if (t.getPostBeforeHeader() == before)
                    t.flatten(posts, header, root);
            }
        }
        // Tax lines come last on each pass, after discounts and linked items.
        vector = getTaxes();
        if (vector != null) {
            for (Enumeration elements = vector.elements();
                 elements.hasMoreElements();) {
                ITransLine t = (ITransLine) elements.nextElement();
                if (t.getPostBeforeHeader() == before)
                    t.flatten(posts, header, root);
            }
        }
    }

    // getBarcodeUsage
    // setBarcodeUsage
    protected int barcodeUsage = 0;

    public int getBarcodeUsage() {
        return barcodeUsage;
    }

    /**
     * The new value is stored first. The event is created only when the value changed and a
     * listener is registered, so the old and new values are boxed only in that case.
     */
    public void setBarcodeUsage(int value) {
        int _oldValue = barcodeUsage;
        barcodeUsage = value;
        // Setting the same value again fires nothing. With old value 2 and new value 2, the change
        // check fails before hasListeners is called.
        if ((_oldValue != value) && (hasListeners()))
            firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
    }

    // getLotteryItem
    // setLotteryItem
    protected boolean lotteryItem = false;

    public boolean getLotteryItem() {
        return lotteryItem;
    }

    /**
     * Same pattern as setBarcodeUsage: store first, then fire only if the flag actually changed
     * and listeners exist.
     */
    public void setLotteryItem(boolean value) {
        boolean _oldValue = lotteryItem;
        lotteryItem = value;
        if ((_oldValue != value) && (hasListeners()))
            firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
    }

    // getLotteryPayoutItem
    // setLotteryPayoutItem
    protected boolean lotteryPayoutItem = false;

    public boolean getLotteryPayoutItem() {
        return lotteryPayoutItem;
    }

    /**
     * Fires only on a real change, so toggling the flag twice in a row produces two events.
     */
    public void setLotteryPayoutItem(boolean value) {
        boolean _oldValue = lotteryPayoutItem;
        lotteryPayoutItem = value;
        if ((_oldValue != value) && (hasListeners()))
            firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
    }

    // getSerialNumber
    // setSerialNumber
    protected String serialNumber = null;

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Unlike the primitive setters, this one does not compare old and new values itself. Whenever
     * listeners exist it calls firePropertyChange, even if the same string is set again.
     */
    public void setSerialNumber(String value) {
        String _oldValue = serialNumber;
        serialNumber = value;
        if (hasListeners())
            firePropertyChange("serialNumber", _oldValue, value);
    }

    // getSku
    // setSku
    protected ISku sku = null;

    public ISku getSku() {
        return sku;
    }

    /**
     * Stores the reference as given and fires whenever listeners are present, with no equality
     * check of its own, like setSerialNumber.
     */
    public void setSku(ISku value) {
        ISku _oldValue = sku;
        sku = value;
        if (hasListeners())
            firePropertyChange("sku", _oldValue, value);
    }

    /**
     * Builds a colon-separated name=value string by calling each getter in turn. Object properties
     * are shown through their own toString, and null prints as "null". It leaves out discounts,
     * linkedItems, parent, parentSale, parentTransaction, refundLine and taxes, the same links
     * that hashCode skips.
     */
    public String toString() {
        return "ItemDepartmentDeposit" +
               ":adjustStock=" + getAdjustStock() +
               ":applyToTotal=" + getApplyToTotal() +
               ":applyToTransactionTotal=" + getApplyToTransactionTotal() +
               ":barcodeUsage=" + getBarcodeUsage() +
               ":bonusPoints=" + getBonusPoints() +
               ":creationTimestamp=" + getCreationTimestamp() +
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
               ":originalCompanyCode=" + getOriginalCompanyCode() +
               ":originalDetailNumber=" + getOriginalDetailNumber() +
               ":originalQuantity=" + getOriginalQuantity() +
               ":originalStoreCode=" + getOriginalStoreCode() +
               ":originalTillID=" + getOriginalTillID() +
               ":originalTransactionNumber=" + getOriginalTransactionNumber() +
               ":overrideOperator=" + getOverrideOperator() +
               ":owner=" + getOwner() +
               ":ownerType=" + getOwnerType() +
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
