/*
 * Represents a department-keyed manual partner item line in a transaction and turns it into
 * posting records. It adds five properties to the inherited item line: barcode usage, two lottery
 * flags, a serial number and a SKU. Its equals, hashCode, getValue and toString all read
 * properties through the getters, so they see the inherited values together with these five.
 * Posting runs through flatten: child lines marked to post before the header go first, then this
 * line's own TxnDetailData, then the remaining child lines, all appended to the same posts Vector.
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
 * Extends the loyalty package's class of the same name, so unqualified uses of
 * ItemManualPartnerDepartment in this file, such as the instanceof and cast in equals, refer to
 * this subclass and not to its parent.
 */
public class ItemManualPartnerDepartment extends uk.co.calvanex.beanstore.loyalty.ItemManualPartnerDepartment implements ITransLine, ICloneable {

    /**
    *   The Serial UID
    */
    private static final long serialVersionUID = 2L;

    /**
    *   The bean properties
    */
    protected int barcodeUsage = 0;
    /**
     * Each of these properties starts at its Java default, and the constructors never set any of
     * them. They change only through the setters further down.
     */
    protected boolean lotteryItem = false;
    protected boolean lotteryPayoutItem = false;
    /**
     * The serial number may stay null. equals and hashCode treat null as a value of its own, and
     * flattenImpl copies it to the detail record as it is.
     */
    protected String serialNumber = null;
    /**
     * The SKU is compared in equals, included in hashCode and printed by toString. flattenImpl
     * does not post it, so it never reaches the TxnDetailData record.
     */
    protected ISku sku = null;

    /**
    *   Guards equals() against endless recursion through linked objects
    */
    private Object recursive;

    /**
    * Zero Argument Constructor.
    */
    public ItemManualPartnerDepartment() throws PosException
    {
    }

    /**
    * Constructor taking the currency, quantity, level 5 and operator.
    */
    public ItemManualPartnerDepartment(ICurrency currency, int quantity, ILevel5 level5, IOperator operator)
        throws PosException
    {
        // All four arguments go straight to the superclass. The five properties declared here keep
        // their defaults until a setter is called.
        super(currency, quantity, level5, operator);
    }

    /**
    * Clone the object.
    */
    public Object clone()
    {
        // Adds no copying of its own. The five properties declared here are carried over only as
        // far as the superclass clone carries them.
        return super.clone();
    }

    /**
    * Equality test.
    */
    public boolean equals(Object obj)
    {
        // The identity check comes first, so an object always equals itself before any getter is
        // called or the recursion guard is touched.
        if (obj == this) return true;
        if (!(obj instanceof ItemManualPartnerDepartment)) return false;
        // Re-entry guard. If a nested comparison of linked objects, such as parents, owners or
        // child vectors, calls back into this instance with the same argument, the pair is taken
        // as equal so the cycle ends. The outer call's remaining checks still decide the final
        // answer.
        if (obj == recursive) return true;
        // Records the argument before any property is compared, so that any re-entrant call made
        // by the comparisons below hits the check above.
        recursive = obj;
        try
        {
            ItemManualPartnerDepartment another = (ItemManualPartnerDepartment)obj;
            // Primitive properties are compared with != and object properties with equals. Every
            // check returns false at the first difference, so the order of the checks only affects
            // how soon a mismatch is found.
            if (this.getAdjustStock() != another.getAdjustStock()) return false;
            if (this.getApplyToTotal() != another.getApplyToTotal()) return false;
            if (this.getApplyToTransactionTotal() != another.getApplyToTransactionTotal()) return false;
            if (this.getBarcodeUsage() != another.getBarcodeUsage()) return false;
            if (this.getBonusPoints() != another.getBonusPoints()) return false;
            // The null-safe pattern used for every object property: two nulls count as equal, null
            // against non-null counts as different, and otherwise equals on this side decides.
            if (this.getCreationTimestamp() == null)
            {
                if (another.getCreationTimestamp() != null) return false;
            }
            else if (!this.getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
            if (this.getDiscountable() != another.getDiscountable()) return false;
            // Child-line vectors such as discounts, linked items and taxes are compared as whole
            // Vectors. Element-by-element equality can therefore re-enter this class's equals,
            // which is what the recursion guard protects against.
            if (this.getDiscounts() == null)
            {
                if (another.getDiscounts() != null) return false;
            }
            else if (!this.getDiscounts().equals(another.getDiscounts())) return false;
            if (this.getEarnPoints() != another.getEarnPoints()) return false;
            if (this.getEndData() == null)
            {
                if (another.getEndData() != null) return false;
            }
            else if (!this.getEndData().equals(another.getEndData())) return false;
            if (this.getEodMarkdownDiscount() == null)
            {
                if (another.getEodMarkdownDiscount() != null) return false;
            }
            else if (!this.getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount())) return false;
            if (this.getExcludedFromPromotions() != another.getExcludedFromPromotions()) return false;
            if (this.getFractionalQuantity() != another.getFractionalQuantity()) return false;
            if (this.getGiftReceipt() != another.getGiftReceipt()) return false;
            if (this.getGiftReceiptBarcode() == null)
            {
                if (another.getGiftReceiptBarcode() != null) return false;
            }
            else if (!this.getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode())) return false;
            if (this.getGiftReceiptPrinted() != another.getGiftReceiptPrinted()) return false;
            if (this.getHasRefundedTaxes() != another.getHasRefundedTaxes()) return false;
            if (this.getLevel5() == null)
            {
                if (another.getLevel5() != null) return false;
            }
            else if (!this.getLevel5().equals(another.getLevel5())) return false;
            if (this.getLineIndicators() == null)
            {
                if (another.getLineIndicators() != null) return false;
            }
            else if (!this.getLineIndicators().equals(another.getLineIndicators())) return false;
            if (this.getLineRefund() != another.getLineRefund()) return false;
            // Linked items are compared here, but hashCode and toString leave them out. Equal
            // objects still get equal hashes, because the hash reads only a subset of the
            // properties compared here.
            if (this.getLinkedItems() == null)
            {
                if (another.getLinkedItems() != null) return false;
            }
            else if (!this.getLinkedItems().equals(another.getLinkedItems())) return false;
            if (this.getLocalNcuMedia() == null)
            {
                if (another.getLocalNcuMedia() != null) return false;
            }
            else if (!this.getLocalNcuMedia().equals(another.getLocalNcuMedia())) return false;
            if (this.getLotteryItem() != another.getLotteryItem()) return false;
            if (this.getLotteryPayoutItem() != another.getLotteryPayoutItem()) return false;
            if (this.getMeasure() != another.getMeasure()) return false;
            if (this.getMerchandisingFormat() != another.getMerchandisingFormat()) return false;
            if (this.getMobileTelephone() == null)
            {
                if (another.getMobileTelephone() != null) return false;
            }
            else if (!this.getMobileTelephone().equals(another.getMobileTelephone())) return false;
            if (this.getNcuOrEuroValueDue() == null)
            {
                if (another.getNcuOrEuroValueDue() != null) return false;
            }
            else if (!this.getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue())) return false;
            if (this.getNonContributableValue() == null)
            {
                if (another.getNonContributableValue() != null) return false;
            }
            else if (!this.getNonContributableValue().equals(another.getNonContributableValue())) return false;
            if (this.getOrigTxnDetail() == null)
            {
                if (another.getOrigTxnDetail() != null) return false;
            }
            else if (!this.getOrigTxnDetail().equals(another.getOrigTxnDetail())) return false;
            if (this.getOriginalCompanyCode() == null)
            {
                if (another.getOriginalCompanyCode() != null) return false;
            }
            else if (!this.getOriginalCompanyCode().equals(another.getOriginalCompanyCode())) return false;
            if (this.getOriginalDetailNumber() != another.getOriginalDetailNumber()) return false;
            if (this.getOriginalQuantity() != another.getOriginalQuantity()) return false;
            if (this.getOriginalStoreCode() == null)
            {
                if (another.getOriginalStoreCode() != null) return false;
            }
            else if (!this.getOriginalStoreCode().equals(another.getOriginalStoreCode())) return false;
            if (this.getOriginalTillID() == null)
            {
                if (another.getOriginalTillID() != null) return false;
            }
            else if (!this.getOriginalTillID().equals(another.getOriginalTillID())) return false;
            if (this.getOriginalTransactionNumber() != another.getOriginalTransactionNumber()) return false;
            if (this.getOverrideOperator() == null)
            {
                if (another.getOverrideOperator() != null) return false;
            }
            else if (!this.getOverrideOperator().equals(another.getOverrideOperator())) return false;
            if (this.getOwner() == null)
            {
                if (another.getOwner() != null) return false;
            }
            else if (!this.getOwner().equals(another.getOwner())) return false;
            if (this.getOwnerType() != another.getOwnerType()) return false;
            // Parent, parent sale and parent transaction all point back up the object graph.
            // Comparing them here is the main way equals can recurse back into this line.
            if (this.getParent() == null)
            {
                if (another.getParent() != null) return false;
            }
            else if (!this.getParent().equals(another.getParent())) return false;
            if (this.getParentSale() == null)
            {
                if (another.getParentSale() != null) return false;
            }
            else if (!this.getParentSale().equals(another.getParentSale())) return false;
            if (this.getParentTransaction() == null)
            {
                if (another.getParentTransaction() != null) return false;
            }
            else if (!this.getParentTransaction().equals(another.getParentTransaction())) return false;
            if (this.getPosEngine() == null)
            {
                if (another.getPosEngine() != null) return false;
            }
            else if (!this.getPosEngine().equals(another.getPosEngine())) return false;
            if (this.getPriceDiscountable() == null)
            {
                if (another.getPriceDiscountable() != null) return false;
            }
            else if (!this.getPriceDiscountable().equals(another.getPriceDiscountable())) return false;
            if (this.getPriceOverridden() != another.getPriceOverridden()) return false;
            if (this.getPriceSold() == null)
            {
                if (another.getPriceSold() != null) return false;
            }
            else if (!this.getPriceSold().equals(another.getPriceSold())) return false;
            if (this.getPromotionPoints() != another.getPromotionPoints()) return false;
            // Quantity is an int here, while fractionalQuantity, measure and stockQuantity are
            // compared as primitive doubles with !=.
            if (this.getQuantity() != another.getQuantity()) return false;
            if (this.getQuantityRefunded() != another.getQuantityRefunded()) return false;
            if (this.getReason() == null)
            {
                if (another.getReason() != null) return false;
            }
            else if (!this.getReason().equals(another.getReason())) return false;
            if (this.getRefundLine() == null)
            {
                if (another.getRefundLine() != null) return false;
            }
            else if (!this.getRefundLine().equals(another.getRefundLine())) return false;
            if (this.getResellable() != another.getResellable()) return false;
            if (this.getSaleLineIndex() != another.getSaleLineIndex()) return false;
            if (this.getSelfScanPrice() == null)
            {
                if (another.getSelfScanPrice() != null) return false;
            }
            else if (!this.getSelfScanPrice().equals(another.getSelfScanPrice())) return false;
            if (this.getSelfScanType() != another.getSelfScanType()) return false;
            if (this.getSellingCompany() == null)
            {
                if (another.getSellingCompany() != null) return false;
            }
            else if (!this.getSellingCompany().equals(another.getSellingCompany())) return false;
            if (this.getSellingDepartmentCode() == null)
            {
                if (another.getSellingDepartmentCode() != null) return false;
            }
            else if (!this.getSellingDepartmentCode().equals(another.getSellingDepartmentCode())) return false;
            if (this.getSellingStore() == null)
            {
                if (another.getSellingStore() != null) return false;
            }
            else if (!this.getSellingStore().equals(another.getSellingStore())) return false;
            if (this.getSellingSubDepartmentCode() == null)
            {
                if (another.getSellingSubDepartmentCode() != null) return false;
            }
            else if (!this.getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode())) return false;
            if (this.getSerialNumber() == null)
            {
                if (another.getSerialNumber() != null) return false;
            }
            else if (!this.getSerialNumber().equals(another.getSerialNumber())) return false;
            if (this.getSizeCode() == null)
            {
                if (another.getSizeCode() != null) return false;
            }
            else if (!this.getSizeCode().equals(another.getSizeCode())) return false;
            if (this.getSku() == null)
            {
                if (another.getSku() != null) return false;
            }
            else if (!this.getSku().equals(another.getSku())) return false;
            if (this.getStockQuantity() != another.getStockQuantity()) return false;
            if (this.getTaxMethod() != another.getTaxMethod()) return false;
            if (this.getTaxable() != another.getTaxable()) return false;
            if (this.getTaxes() == null)
            {
                if (another.getTaxes() != null) return false;
            }
            else if (!this.getTaxes().equals(another.getTaxes())) return false;
            if (this.getTenderRestrictions() == null)
            {
                if (another.getTenderRestrictions() != null) return false;
            }
            else if (!this.getTenderRestrictions().equals(another.getTenderRestrictions())) return false;
            if (this.getTotalDiscountableValue() == null)
            {
                if (another.getTotalDiscountableValue() != null) return false;
            }
            else if (!this.getTotalDiscountableValue().equals(another.getTotalDiscountableValue())) return false;
            if (this.getUseDiscount() != another.getUseDiscount()) return false;
            if (this.getValcIDReason() == null)
            {
                if (another.getValcIDReason() != null) return false;
            }
            else if (!this.getValcIDReason().equals(another.getValcIDReason())) return false;
            if (this.getValue() == null)
            {
                if (another.getValue() != null) return false;
            }
            else if (!this.getValue().equals(another.getValue())) return false;
            if (this.getValueDiscountable() == null)
            {
                if (another.getValueDiscountable() != null) return false;
            }
            else if (!this.getValueDiscountable().equals(another.getValueDiscountable())) return false;
            if (this.getValueDiscountableForTax() == null)
            {
                if (another.getValueDiscountableForTax() != null) return false;
            }
            else if (!this.getValueDiscountableForTax().equals(another.getValueDiscountableForTax())) return false;
            if (this.getValueDiscounts() == null)
            {
                if (another.getValueDiscounts() != null) return false;
            }
            else if (!this.getValueDiscounts().equals(another.getValueDiscounts())) return false;
            if (this.getValueDiscountsApportioned() == null)
            {
                if (another.getValueDiscountsApportioned() != null) return false;
            }
            else if (!this.getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned())) return false;
            if (this.getValueExtendedAmountAllDiscounts() == null)
            {
                if (another.getValueExtendedAmountAllDiscounts() != null) return false;
            }
            else if (!this.getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts())) return false;
            if (this.getValueFromScale() == null)
            {
                if (another.getValueFromScale() != null) return false;
            }
            else if (!this.getValueFromScale().equals(another.getValueFromScale())) return false;
            if (this.getValueGross() == null)
            {
                if (another.getValueGross() != null) return false;
            }
            else if (!this.getValueGross().equals(another.getValueGross())) return false;
            if (this.getValueLoyaltyDiscounts() == null)
            {
                if (another.getValueLoyaltyDiscounts() != null) return false;
            }
            else if (!this.getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts())) return false;
            if (this.getValueNett() == null)
            {
                if (another.getValueNett() != null) return false;
            }
            else if (!this.getValueNett().equals(another.getValueNett())) return false;
            if (this.getValueNoDiscounts() == null)
            {
                if (another.getValueNoDiscounts() != null) return false;
            }
            else if (!this.getValueNoDiscounts().equals(another.getValueNoDiscounts())) return false;
            if (this.getValuePromotionalDiscounts() == null)
            {
                if (another.getValuePromotionalDiscounts() != null) return false;
            }
            else if (!this.getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts())) return false;
            if (this.getValueSavings() == null)
            {
                if (another.getValueSavings() != null) return false;
            }
            else if (!this.getValueSavings().equals(another.getValueSavings())) return false;
            if (this.getValueStaffDisc() == null)
            {
                if (another.getValueStaffDisc() != null) return false;
            }
            else if (!this.getValueStaffDisc().equals(another.getValueStaffDisc())) return false;
            if (this.getValueStaffDiscountable() == null)
            {
                if (another.getValueStaffDiscountable() != null) return false;
            }
            else if (!this.getValueStaffDiscountable().equals(another.getValueStaffDiscountable())) return false;
            if (this.getValueTaxable() == null)
            {
                if (another.getValueTaxable() != null) return false;
            }
            else if (!this.getValueTaxable().equals(another.getValueTaxable())) return false;
            if (this.getValueTaxes() == null)
            {
                if (another.getValueTaxes() != null) return false;
            }
            else if (!this.getValueTaxes().equals(another.getValueTaxes())) return false;
            // The voided flag is the last property checked. Reaching the end of the try block
            // means every listed property matched.
            if (this.getVoided() != another.getVoided()) return false;
        }
        finally
        {
            // Runs on every exit, whether a true or false return or an exception from a getter, so
            // a stale guard never makes a later, unrelated comparison return true.
            recursive = null;
        }
        // Reached only when no check above returned false.
        return true;
    }

    /**
    * Compute the HashCode based on the values of the fields.
    */
    public int hashCode()
    {
        // Combines property hashes with XOR, starting from 0. Null object properties are skipped,
        // which is the same as XOR-ing 0.
        int hash = 0;
        // Boolean.hashCode gives 1231 for true and 1237 for false. XOR lets equal contributions
        // cancel: adjustStock=true and applyToTotal=true give 1231 ^ 1231 = 0 after these two
        // lines.
        hash ^= (new Boolean(getAdjustStock()).hashCode());
        hash ^= (new Boolean(getApplyToTotal()).hashCode());
        hash ^= (new Boolean(getApplyToTransactionTotal()).hashCode());
        // Integer.hashCode is the int value itself, so barcodeUsage 5 contributes 5. A zero-valued
        // int property leaves the hash unchanged.
        hash ^= (new Integer(getBarcodeUsage()).hashCode());
        hash ^= (new Integer(getBonusPoints()).hashCode());
        if (getCreationTimestamp() != null)
        {
            hash ^= (getCreationTimestamp().hashCode());
        }
        // Discounts, linked items, parent, parent sale, parent transaction, refund line and taxes
        // are compared in equals but never hashed. Leaving them out keeps the hash from walking
        // into child lines or parent objects.
        hash ^= (new Boolean(getDiscountable()).hashCode());
        hash ^= (new Integer(getEarnPoints()).hashCode());
        if (getEndData() != null)
        {
            hash ^= (getEndData().hashCode());
        }
        if (getEodMarkdownDiscount() != null)
        {
            hash ^= (getEodMarkdownDiscount().hashCode());
        }
        hash ^= (new Boolean(getExcludedFromPromotions()).hashCode());
        // Double.hashCode XORs the upper and lower 32 bits of the value's bit pattern, so 0.0
        // contributes 0.
        hash ^= (new Double(getFractionalQuantity()).hashCode());
        hash ^= (new Boolean(getGiftReceipt()).hashCode());
        if (getGiftReceiptBarcode() != null)
        {
            hash ^= (getGiftReceiptBarcode().hashCode());
        }
        hash ^= (new Boolean(getGiftReceiptPrinted()).hashCode());
        hash ^= (new Boolean(getHasRefundedTaxes()).hashCode());
        if (getLevel5() != null)
        {
            hash ^= (getLevel5().hashCode());
        }
        if (getLineIndicators() != null)
        {
            hash ^= (getLineIndicators().hashCode());
        }
        hash ^= (new Boolean(getLineRefund()).hashCode());
        if (getLocalNcuMedia() != null)
        {
            hash ^= (getLocalNcuMedia().hashCode());
        }
        hash ^= (new Boolean(getLotteryItem()).hashCode());
        hash ^= (new Boolean(getLotteryPayoutItem()).hashCode());
        hash ^= (new Double(getMeasure()).hashCode());
        hash ^= (new Integer(getMerchandisingFormat()).hashCode());
        if (getMobileTelephone() != null)
        {
            hash ^= (getMobileTelephone().hashCode());
        }
        if (getNcuOrEuroValueDue() != null)
        {
            hash ^= (getNcuOrEuroValueDue().hashCode());
        }
        if (getNonContributableValue() != null)
        {
            hash ^= (getNonContributableValue().hashCode());
        }
        if (getOrigTxnDetail() != null)
        {
            hash ^= (getOrigTxnDetail().hashCode());
        }
        if (getOriginalCompanyCode() != null)
        {
            hash ^= (getOriginalCompanyCode().hashCode());
        }
        // Short.hashCode is the short value widened to int, so detail number 3 contributes 3.
        hash ^= (new Short(getOriginalDetailNumber()).hashCode());
        hash ^= (new Integer(getOriginalQuantity()).hashCode());
        if (getOriginalStoreCode() != null)
        {
            hash ^= (getOriginalStoreCode().hashCode());
        }
        if (getOriginalTillID() != null)
        {
            hash ^= (getOriginalTillID().hashCode());
        }
        hash ^= (new Integer(getOriginalTransactionNumber()).hashCode());
        if (getOverrideOperator() != null)
        {
            hash ^= (getOverrideOperator().hashCode());
        }
        if (getOwner() != null)
        {
            hash ^= (getOwner().hashCode());
        }
        hash ^= (new Integer(getOwnerType()).hashCode());
        if (getPosEngine() != null)
        {
            hash ^= (getPosEngine().hashCode());
        }
        if (getPriceDiscountable() != null)
        {
            hash ^= (getPriceDiscountable().hashCode());
        }
        hash ^= (new Boolean(getPriceOverridden()).hashCode());
        if (getPriceSold() != null)
        {
            hash ^= (getPriceSold().hashCode());
        }
        hash ^= (new Integer(getPromotionPoints()).hashCode());
        hash ^= (new Integer(getQuantity()).hashCode());
        hash ^= (new Integer(getQuantityRefunded()).hashCode());
        if (getReason() != null)
        {
            hash ^= (getReason().hashCode());
        }
        hash ^= (new Boolean(getResellable()).hashCode());
        hash ^= (new Integer(getSaleLineIndex()).hashCode());
        if (getSelfScanPrice() != null)
        {
            hash ^= (getSelfScanPrice().hashCode());
        }
        hash ^= (new Integer(getSelfScanType()).hashCode());
        if (getSellingCompany() != null)
        {
            hash ^= (getSellingCompany().hashCode());
        }
        if (getSellingDepartmentCode() != null)
        {
            hash ^= (getSellingDepartmentCode().hashCode());
        }
        if (getSellingStore() != null)
        {
            hash ^= (getSellingStore().hashCode());
        }
        if (getSellingSubDepartmentCode() != null)
        {
            hash ^= (getSellingSubDepartmentCode().hashCode());
        }
        if (getSerialNumber() != null)
        {
            hash ^= (getSerialNumber().hashCode());
        }
        if (getSizeCode() != null)
        {
            hash ^= (getSizeCode().hashCode());
        }
        if (getSku() != null)
        {
            hash ^= (getSku().hashCode());
        }
        // Stock quantity is hashed with the same Double bit-pattern rule as fractionalQuantity and
        // measure.
        hash ^= (new Double(getStockQuantity()).hashCode());
        hash ^= (new Integer(getTaxMethod()).hashCode());
        hash ^= (new Boolean(getTaxable()).hashCode());
        if (getTenderRestrictions() != null)
        {
            hash ^= (getTenderRestrictions().hashCode());
        }
        if (getTotalDiscountableValue() != null)
        {
            hash ^= (getTotalDiscountableValue().hashCode());
        }
        hash ^= (new Boolean(getUseDiscount()).hashCode());
        if (getValcIDReason() != null)
        {
            hash ^= (getValcIDReason().hashCode());
        }
        if (getValue() != null)
        {
            hash ^= (getValue().hashCode());
        }
        if (getValueDiscountable() != null)
        {
            hash ^= (getValueDiscountable().hashCode());
        }
        if (getValueDiscountableForTax() != null)
        {
            hash ^= (getValueDiscountableForTax().hashCode());
        }
        if (getValueDiscounts() != null)
        {
            hash ^= (getValueDiscounts().hashCode());
        }
        if (getValueDiscountsApportioned() != null)
        {
            hash ^= (getValueDiscountsApportioned().hashCode());
        }
        if (getValueExtendedAmountAllDiscounts() != null)
        {
            hash ^= (getValueExtendedAmountAllDiscounts().hashCode());
        }
        if (getValueFromScale() != null)
        {
            hash ^= (getValueFromScale().hashCode());
        }
        if (getValueGross() != null)
        {
            hash ^= (getValueGross().hashCode());
        }
        if (getValueLoyaltyDiscounts() != null)
        {
            hash ^= (getValueLoyaltyDiscounts().hashCode());
        }
        if (getValueNett() != null)
        {
            hash ^= (getValueNett().hashCode());
        }
        if (getValueNoDiscounts() != null)
        {
            hash ^= (getValueNoDiscounts().hashCode());
        }
        if (getValuePromotionalDiscounts() != null)
        {
            hash ^= (getValuePromotionalDiscounts().hashCode());
        }
        if (getValueSavings() != null)
        {
            hash ^= (getValueSavings().hashCode());
        }
        if (getValueStaffDisc() != null)
        {
            hash ^= (getValueStaffDisc().hashCode());
        }
        if (getValueStaffDiscountable() != null)
        {
            hash ^= (getValueStaffDiscountable().hashCode());
        }
        if (getValueTaxable() != null)
        {
            hash ^= (getValueTaxable().hashCode());
        }
        if (getValueTaxes() != null)
        {
            hash ^= (getValueTaxes().hashCode());
        }
        hash ^= (new Boolean(getVoided()).hashCode());
        // The result depends only on current property values, so it changes whenever a setter
        // changes a hashed property. An instance stored in a hash-based collection must not have
        // those properties changed while it is stored.
        return hash;
    }

    /**
     * Resolves a property by name, or a dotted path one segment at a time. Primitive properties
     * come back boxed, and each call creates a new wrapper, so callers must compare results with
     * equals rather than ==.
     */
    public Object getValue(String path)
    {
        // Only the first dot splits the path. For "endData.store.companyCode", i is 7, the head is
        // "endData" and "store.companyCode" is passed on unchanged.
        int i = path.indexOf('.');
        if (i >= 0)
        {
            // The head segment is resolved by a recursive call to this method, so any single name
            // that this method or the superclass knows can start a path.
            Object obj = getValue(path.substring(0, i));
            // If the head resolves to null or to something that is not IData, nothing is returned
            // here. Control falls through to super.getValue with the full dotted path.
            if (obj instanceof IData)
            {
                return ((IData)obj).getValue(path.substring(i + 1));
            }
        }
        else
        {
            // Single names are matched by exact, case-sensitive string equality in a linear chain.
            // A name not listed here, or one differing only in case, drops through to the
            // superclass.
            if (path.equals("adjustStock"))
            {
                // Booleans are boxed with new Boolean each time, so two lookups of the same
                // property give equal but not identical objects.
                return new Boolean(getAdjustStock());
            }
            else if (path.equals("applyToTotal"))
            {
                return new Boolean(getApplyToTotal());
            }
            else if (path.equals("applyToTransactionTotal"))
            {
                return new Boolean(getApplyToTransactionTotal());
            }
            else if (path.equals("barcodeUsage"))
            {
                return new Integer(getBarcodeUsage());
            }
            else if (path.equals("bonusPoints"))
            {
                return new Integer(getBonusPoints());
            }
            else if (path.equals("creationTimestamp"))
            {
                return getCreationTimestamp();
            }
            else if (path.equals("discountable"))
            {
                return new Boolean(getDiscountable());
            }
            else if (path.equals("discounts"))
            {
                return getDiscounts();
            }
            else if (path.equals("earnPoints"))
            {
                return new Integer(getEarnPoints());
            }
            else if (path.equals("endData"))
            {
                return getEndData();
            }
            else if (path.equals("eodMarkdownDiscount"))
            {
                return getEodMarkdownDiscount();
            }
            else if (path.equals("excludedFromPromotions"))
            {
                return new Boolean(getExcludedFromPromotions());
            }
            else if (path.equals("fractionalQuantity"))
            {
                return new Double(getFractionalQuantity());
            }
            else if (path.equals("giftReceipt"))
            {
                return new Boolean(getGiftReceipt());
            }
            else if (path.equals("giftReceiptBarcode"))
            {
                return getGiftReceiptBarcode();
            }
            else if (path.equals("giftReceiptPrinted"))
            {
                return new Boolean(getGiftReceiptPrinted());
            }
            else if (path.equals("hasRefundedTaxes"))
            {
                return new Boolean(getHasRefundedTaxes());
            }
            else if (path.equals("level5"))
            {
                return getLevel5();
            }
            else if (path.equals("lineIndicators"))
            {
                return getLineIndicators();
            }
            else if (path.equals("lineRefund"))
            {
                return new Boolean(getLineRefund());
            }
            else if (path.equals("linkedItems"))
            {
                return getLinkedItems();
            }
            else if (path.equals("localNcuMedia"))
            {
                return getLocalNcuMedia();
            }
            else if (path.equals("lotteryItem"))
            {
                return new Boolean(getLotteryItem());
            }
            else if (path.equals("lotteryPayoutItem"))
            {
                return new Boolean(getLotteryPayoutItem());
            }
            else if (path.equals("measure"))
            {
                return new Double(getMeasure());
            }
            else if (path.equals("merchandisingFormat"))
            {
                return new Integer(getMerchandisingFormat());
            }
            else if (path.equals("mobileTelephone"))
            {
                return getMobileTelephone();
            }
            else if (path.equals("ncuOrEuroValueDue"))
            {
                return getNcuOrEuroValueDue();
            }
            else if (path.equals("nonContributableValue"))
            {
                return getNonContributableValue();
            }
            else if (path.equals("origTxnDetail"))
            {
                return getOrigTxnDetail();
            }
            else if (path.equals("originalCompanyCode"))
            {
                return getOriginalCompanyCode();
            }
            else if (path.equals("originalDetailNumber"))
            {
                // The original detail number is a short and is returned as a Short, not an
                // Integer. Callers that cast the result must expect that type.
                return new Short(getOriginalDetailNumber());
            }
            else if (path.equals("originalQuantity"))
            {
                return new Integer(getOriginalQuantity());
            }
            else if (path.equals("originalStoreCode"))
            {
                return getOriginalStoreCode();
            }
            else if (path.equals("originalTillID"))
            {
                return getOriginalTillID();
            }
            else if (path.equals("originalTransactionNumber"))
            {
                return new Integer(getOriginalTransactionNumber());
            }
            else if (path.equals("overrideOperator"))
            {
                return getOverrideOperator();
            }
            else if (path.equals("owner"))
            {
                return getOwner();
            }
            else if (path.equals("ownerType"))
            {
                return new Integer(getOwnerType());
            }
            else if (path.equals("parent"))
            {
                // Parent, parent sale, parent transaction, linked items and refund line can be
                // read here by name, even though hashCode and toString leave them out.
                return getParent();
            }
            else if (path.equals("parentSale"))
            {
                return getParentSale();
            }
            else if (path.equals("parentTransaction"))
            {
                return getParentTransaction();
            }
            else if (path.equals("posEngine"))
            {
                return getPosEngine();
            }
            else if (path.equals("priceDiscountable"))
            {
                return getPriceDiscountable();
            }
            else if (path.equals("priceOverridden"))
            {
                return new Boolean(getPriceOverridden());
            }
            else if (path.equals("priceSold"))
            {
                return getPriceSold();
            }
            else if (path.equals("promotionPoints"))
            {
                return new Integer(getPromotionPoints());
            }
            else if (path.equals("quantity"))
            {
                return new Integer(getQuantity());
            }
            else if (path.equals("quantityRefunded"))
            {
                return new Integer(getQuantityRefunded());
            }
            else if (path.equals("reason"))
            {
                return getReason();
            }
            else if (path.equals("refundLine"))
            {
                return getRefundLine();
            }
            else if (path.equals("resellable"))
            {
                return new Boolean(getResellable());
            }
            else if (path.equals("saleLineIndex"))
            {
                return new Integer(getSaleLineIndex());
            }
            else if (path.equals("selfScanPrice"))
            {
                return getSelfScanPrice();
            }
            else if (path.equals("selfScanType"))
            {
                return new Integer(getSelfScanType());
            }
            else if (path.equals("sellingCompany"))
            {
                return getSellingCompany();
            }
            else if (path.equals("sellingDepartmentCode"))
            {
                return getSellingDepartmentCode();
            }
            else if (path.equals("sellingStore"))
            {
                return getSellingStore();
            }
            else if (path.equals("sellingSubDepartmentCode"))
            {
                return getSellingSubDepartmentCode();
            }
            else if (path.equals("serialNumber"))
            {
                return getSerialNumber();
            }
            else if (path.equals("sizeCode"))
            {
                return getSizeCode();
            }
            else if (path.equals("sku"))
            {
                return getSku();
            }
            else if (path.equals("stockQuantity"))
            {
                return new Double(getStockQuantity());
            }
            else if (path.equals("taxMethod"))
            {
                return new Integer(getTaxMethod());
            }
            else if (path.equals("taxable"))
            {
                return new Boolean(getTaxable());
            }
            else if (path.equals("taxes"))
            {
                return getTaxes();
            }
            else if (path.equals("tenderRestrictions"))
            {
                return getTenderRestrictions();
            }
            else if (path.equals("totalDiscountableValue"))
            {
                return getTotalDiscountableValue();
            }
            else if (path.equals("useDiscount"))
            {
                return new Boolean(getUseDiscount());
            }
            else if (path.equals("valcIDReason"))
            {
                return getValcIDReason();
            }
            else if (path.equals("value"))
            {
                return getValue();
            }
            else if (path.equals("valueDiscountable"))
            {
                return getValueDiscountable();
            }
            else if (path.equals("valueDiscountableForTax"))
            {
                return getValueDiscountableForTax();
            }
            else if (path.equals("valueDiscounts"))
            {
                return getValueDiscounts();
            }
            else if (path.equals("valueDiscountsApportioned"))
            {
                return getValueDiscountsApportioned();
            }
            else if (path.equals("valueExtendedAmountAllDiscounts"))
            {
                return getValueExtendedAmountAllDiscounts();
            }
            else if (path.equals("valueFromScale"))
            {
                return getValueFromScale();
            }
            else if (path.equals("valueGross"))
            {
                return getValueGross();
            }
            else if (path.equals("valueLoyaltyDiscounts"))
            {
                return getValueLoyaltyDiscounts();
            }
            else if (path.equals("valueNett"))
            {
                return getValueNett();
            }
            else if (path.equals("valueNoDiscounts"))
            {
                return getValueNoDiscounts();
            }
            else if (path.equals("valuePromotionalDiscounts"))
            {
                return getValuePromotionalDiscounts();
            }
            else if (path.equals("valueSavings"))
            {
                return getValueSavings();
            }
            else if (path.equals("valueStaffDisc"))
            {
                return getValueStaffDisc();
            }
            else if (path.equals("valueStaffDiscountable"))
            {
                return getValueStaffDiscountable();
            }
            else if (path.equals("valueTaxable"))
            {
                return getValueTaxable();
            }
            else if (path.equals("valueTaxes"))
            {
                return getValueTaxes();
            }
            else if (path.equals("voided"))
            {
                return new Boolean(getVoided());
            }
        }
        // Handles unmatched names and failed dotted paths. Whatever the superclass returns for
        // such a path, including any null or error, is what the caller gets.
        return super.getValue(path);
    }

    /**
     * Posting entry point. It appends records for this line and its child lines to posts. The
     * header supplies the store, till, transaction and operator values read by path in
     * flattenImpl.
     */
    public void flatten(Vector posts, ITransaction header, IData root)
    {
        // First pass: discount, linked-item and tax lines whose getPostBeforeHeader is true post
        // ahead of this line's own record.
        flattenLinesImpl(posts, header, root, true);
        // This line's own detail record goes between the two child passes.
        flattenImpl(posts, header, root);
        // Second pass: the remaining child lines post after this line's record. For example, a
        // discount marked before and a tax marked after give the order discount, item, tax.
        flattenLinesImpl(posts, header, root, false);
    }

    /**
     * Builds one TxnDetailData for this line. The header values are looked up by dotted path
     * through the header's getValue, in the same way this class resolves paths.
     */
    private void flattenImpl(Vector posts, ITransaction header, IData root)
    {
        // Only the identifying fields, plus the action and opaque data, are filled before the
        // record goes to addToPosts. Every other field is written afterwards.
        TxnDetailData _dTxnDetail = new TxnDetailData();
        // The cast assumes the header path yields a String. A path that resolves to null leaves
        // companyCode null.
        _dTxnDetail.companyCode = (String)header.getValue("endData.store.companyCode");
        // With no end data the detail number, and below it the level and parent number, fall back
        // to 0.
        _dTxnDetail.detailNumber = (getEndData() == null) ? (short)0 : getEndData().getDetail();
        _dTxnDetail.storeCode = (String)header.getValue("endData.store.storeCode");
        _dTxnDetail.tillNumber = (String)header.getValue("endData.till.tillNumber");
        // FlattenHelper.unwrapInteger turns the Object from the path lookup into the transaction
        // number field's value.
        _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        // The record takes the header's action, so each line's post carries the same action as its
        // transaction.
        _dTxnDetail._action = header.action();
        _dTxnDetail._opaqueData = null;
        // The record returned by addToPosts replaces the local one. All later assignments
        // therefore land on the instance that addToPosts hands back, not necessarily the one
        // created above.
        _dTxnDetail = (TxnDetailData)addToPosts(posts, _dTxnDetail);
        // From here on the record is filled with the line's own values. Where a source object is
        // null, money fields get ScaledNumber.ZERO, short and int codes get 0, and string codes
        // get null.
        _dTxnDetail.bonusPoints = getBonusPoints();
        // This class always posts byDepartment as true.
        _dTxnDetail.byDepartment = true;
        _dTxnDetail.earnPoints = getEarnPoints();
        _dTxnDetail.giftReceipt = getGiftReceipt();
        _dTxnDetail.itemVoid = getVoided();
        _dTxnDetail.level = (getEndData() == null) ? (short)0 : getEndData().getLevel();
        // The four Level5 fields are each guarded separately. A missing Level5 gives null IDs and
        // zero types rather than an exception.
        _dTxnDetail.level5CompanyCode = (getLevel5() == null) ? null : getLevel5().getLevelCompanyCode();
        _dTxnDetail.level5ID = (getLevel5() == null) ? null : getLevel5().getLevel5ID();
        _dTxnDetail.level5PrgtType = (getLevel5() == null) ? 0 : getLevel5().getPrgtType();
        _dTxnDetail.level5StructureType = (getLevel5() == null) ? 0 : getLevel5().getStructureType();
        _dTxnDetail.lineRefund = getLineRefund();
        // The manager code is the override operator's code, left null when no override operator is
        // set.
        _dTxnDetail.managerCode = (getOverrideOperator() == null) ? null : getOverrideOperator().getOperatorCode();
        _dTxnDetail.measure = getMeasure();
        _dTxnDetail.merchandisingFormat = getMerchandisingFormat();
        _dTxnDetail.mobileTelephone = getMobileTelephone();
        // The operator code comes from the header's end data, not from this line, so every line in
        // a transaction posts the same operator.
        _dTxnDetail.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
        _dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
        _dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
        _dTxnDetail.originalStoreCode = getOriginalStoreCode();
        _dTxnDetail.originalTillID = getOriginalTillID();
        _dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
        _dTxnDetail.parentNumber = (getEndData() == null) ? (short)0 : getEndData().getParent();
        // Currency values are stored as ScaledNumber via scaledNumberValue(). A null price becomes
        // ZERO, so the record never holds a null for the discountable price, the sold price, the
        // line value or the all-discounts value.
        _dTxnDetail.priceDiscountable = (getPriceDiscountable() == null) ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
        _dTxnDetail.priceOverridden = getPriceOverridden();
        _dTxnDetail.priceSold = (getPriceSold() == null) ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
        _dTxnDetail.promotionPoints = getPromotionPoints();
        // The posted quantity is the integer quantity. fractionalQuantity and stockQuantity are
        // not copied into the record.
        _dTxnDetail.quantitySold = getQuantity();
        // Both the reason and its reason type must be non-null. Otherwise the reason-type field is
        // null, while the reason code on the next line only needs the reason itself.
        _dTxnDetail.reasonReasonTypeReasonType = (getReason() != null && getReason().getReasonType() != null) ? getReason().getReasonType().getReasonType() : null;
        _dTxnDetail.reasonReasonCode = (getReason() == null) ? null : getReason().getReasonCode();
        _dTxnDetail.resellable = getResellable();
        // The sale date is the line's own creation timestamp, not a header value.
        _dTxnDetail.saleDate = getCreationTimestamp();
        // Needs both end data and a sales person. Missing either gives a null sales person code.
        _dTxnDetail.salesPersonCode = (getEndData() == null || getEndData().getSalesPerson() == null) ? null : getEndData().getSalesPerson().getCode();
        // Unlike the other money fields, a missing self-scan price is posted as null rather than
        // ZERO.
        _dTxnDetail.selfScanPrice = (getSelfScanPrice() == null) ? null : getSelfScanPrice().scaledNumberValue();
        _dTxnDetail.selfScanType = getSelfScanType();
        _dTxnDetail.sellingCompany = getSellingCompany();
        _dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
        _dTxnDetail.sellingStore = getSellingStore();
        _dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
        _dTxnDetail.serialNumber = getSerialNumber();
        _dTxnDetail.sizeCode = getSizeCode();
        // The item's owner and owner type go into the SKU owner fields. The sku property itself is
        // not posted.
        _dTxnDetail.skuOwner = getOwner();
        _dTxnDetail.skuOwnerType = getOwnerType();
        // Fixed line type for every record this class produces, independent of any property.
        _dTxnDetail.transLineTypeTransLineType = 2;
        _dTxnDetail.valcIDReason = getValcIDReason();
        // The line value and the all-discounts value both fall back to ZERO when absent.
        _dTxnDetail.valueLine = (getValue() == null) ? ScaledNumber.ZERO : getValue().scaledNumberValue();
        _dTxnDetail.valueLineAllDiscounts = (getValueExtendedAmountAllDiscounts() == null) ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();
    }

    /**
     * Runs one pass over the child lines. It posts only those whose getPostBeforeHeader equals the
     * flag, so the two calls from flatten split every child between them exactly once.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
    {
        // A null vector is skipped. An empty vector simply posts nothing.
        Vector vector = getDiscounts();
        if (vector != null)
        {
            Enumeration elements = vector.elements();
            while (elements.hasMoreElements())
            {
                // Each element is cast to ITransLine, so these vectors must hold only transaction
                // lines.
                ITransLine t = (ITransLine)elements.nextElement();
                if (t.getPostBeforeHeader() == before)
                {
                    // Each child flattens itself into the same posts Vector with the same header
                    // and root, so any nested children it has are posted by the same mechanism.
                    t.flatten(posts, header, root);
                }
            }
        }
        // Linked items are posted after discounts and before taxes within each pass.
        vector = getLinkedItems();
        if (vector != null)
        {
            Enumeration elements = vector.elements();
            while (elements.hasMoreElements())
            {
                ITransLine t = (ITransLine)elements.nextElement();
                if (t.getPostBeforeHeader() == before)
                {
                    t.flatten(posts, header, root);
                }
            }
        }
        // Taxes come last in each pass, so in the second pass they follow this line's own record.
        vector = getTaxes();
        if (vector != null)
        {
            Enumeration elements = vector.elements();
            while (elements.hasMoreElements())
            {
                ITransLine t = (ITransLine)elements.nextElement();
                if (t.getPostBeforeHeader() == before)
                {
                    t.flatten(posts, header, root);
                }
            }
        }
    }

    /**
    *   Property get and set methods
    */
    public int getBarcodeUsage()
    {
        return barcodeUsage;
    }

    /**
     * Each setter stores the new value before notifying listeners, so a listener reading the
     * property sees the new value.
     */
    public void setBarcodeUsage(int value)
    {
        int _oldValue = barcodeUsage;
        barcodeUsage = value;
        // Int and boolean setters notify only when the value actually changed and listeners exist.
        // Setting 3 to 3 fires nothing.
        if (_oldValue != value && hasListeners())
            firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
    }

    public boolean getLotteryItem()
    {
        return lotteryItem;
    }

    public void setLotteryItem(boolean value)
    {
        boolean _oldValue = lotteryItem;
        lotteryItem = value;
        if (_oldValue != value && hasListeners())
            firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
    }

    public boolean getLotteryPayoutItem()
    {
        return lotteryPayoutItem;
    }

    public void setLotteryPayoutItem(boolean value)
    {
        boolean _oldValue = lotteryPayoutItem;
        lotteryPayoutItem = value;
        if (_oldValue != value && hasListeners())
            firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public void setSerialNumber(String value)
    {
        String _oldValue = serialNumber;
        serialNumber = value;
        // Object setters skip the inequality check and call firePropertyChange whenever listeners
        // exist, even when the new value equals the old.
        if (hasListeners())
            firePropertyChange("serialNumber", _oldValue, value);
    }

    public ISku getSku()
    {
        return sku;
    }

    public void setSku(ISku value)
    {
        ISku _oldValue = sku;
        sku = value;
        // Same rule as setSerialNumber: notification depends only on listeners being present. Any
        // suppression of equal values is left to firePropertyChange.
        if (hasListeners())
            firePropertyChange("sku", _oldValue, value);
    }

    /**
    * Return the object as a String
    */
    public String toString()
    {
        // Builds a single colon-separated list of name=value pairs, starting with the class name.
        // Object properties appear through their own toString, or as "null".
        StringBuffer buf = new StringBuffer();
        buf.append("ItemManualPartnerDepartment:");
        // The first pair has no leading colon, so the output reads
        // "ItemManualPartnerDepartment:adjustStock=true:applyToTotal=..." and so on.
        buf.append("adjustStock=" + getAdjustStock());
        buf.append(":applyToTotal=" + getApplyToTotal());
        buf.append(":applyToTransactionTotal=" + getApplyToTransactionTotal());
        buf.append(":barcodeUsage=" + getBarcodeUsage());
        buf.append(":bonusPoints=" + getBonusPoints());
        buf.append(":creationTimestamp=" + getCreationTimestamp());
        // Like hashCode, the string leaves out discounts, linked items, parent, parent sale,
        // parent transaction, refund line and taxes, so printing never descends into child lines
        // or parent objects.
        buf.append(":discountable=" + getDiscountable());
        buf.append(":earnPoints=" + getEarnPoints());
        buf.append(":endData=" + getEndData());
        buf.append(":eodMarkdownDiscount=" + getEodMarkdownDiscount());
        buf.append(":excludedFromPromotions=" + getExcludedFromPromotions());
        buf.append(":fractionalQuantity=" + getFractionalQuantity());
        buf.append(":giftReceipt=" + getGiftReceipt());
        buf.append(":giftReceiptBarcode=" + getGiftReceiptBarcode());
        buf.append(":giftReceiptPrinted=" + getGiftReceiptPrinted());
        buf.append(":hasRefundedTaxes=" + getHasRefundedTaxes());
        buf.append(":level5=" + getLevel5());
        buf.append(":lineIndicators=" + getLineIndicators());
        buf.append(":lineRefund=" + getLineRefund());
        buf.append(":localNcuMedia=" + getLocalNcuMedia());
        buf.append(":lotteryItem=" + getLotteryItem());
        buf.append(":lotteryPayoutItem=" + getLotteryPayoutItem());
        buf.append(":measure=" + getMeasure());
        buf.append(":merchandisingFormat=" + getMerchandisingFormat());
        buf.append(":mobileTelephone=" + getMobileTelephone());
        buf.append(":ncuOrEuroValueDue=" + getNcuOrEuroValueDue());
        buf.append(":nonContributableValue=" + getNonContributableValue());
        buf.append(":origTxnDetail=" + getOrigTxnDetail());
        buf.append(":originalCompanyCode=" + getOriginalCompanyCode());
        buf.append(":originalDetailNumber=" + getOriginalDetailNumber());
        buf.append(":originalQuantity=" + getOriginalQuantity());
        buf.append(":originalStoreCode=" + getOriginalStoreCode());
        buf.append(":originalTillID=" + getOriginalTillID());
        buf.append(":originalTransactionNumber=" + getOriginalTransactionNumber());
        buf.append(":overrideOperator=" + getOverrideOperator());
        buf.append(":owner=" + getOwner());
        buf.append(":ownerType=" + getOwnerType());
        buf.append(":posEngine=" + getPosEngine());
        buf.append(":priceDiscountable=" + getPriceDiscountable());
        buf.append(":priceOverridden=" + getPriceOverridden());
        buf.append(":priceSold=" + getPriceSold());
        buf.append(":promotionPoints=" + getPromotionPoints());
        buf.append(":quantity=" + getQuantity());
        buf.append(":quantityRefunded=" + getQuantityRefunded());
        buf.append(":reason=" + getReason());
        buf.append(":resellable=" + getResellable());
        buf.append(":saleLineIndex=" + getSaleLineIndex());
        buf.append(":selfScanPrice=" + getSelfScanPrice());
        buf.append(":selfScanType=" + getSelfScanType());
        buf.append(":sellingCompany=" + getSellingCompany());
        buf.append(":sellingDepartmentCode=" + getSellingDepartmentCode());
        buf.append(":sellingStore=" + getSellingStore());
        buf.append(":sellingSubDepartmentCode=" + getSellingSubDepartmentCode());
        buf.append(":serialNumber=" + getSerialNumber());
        buf.append(":sizeCode=" + getSizeCode());
        // The SKU prints through its own toString, so the text depends on that class.
        buf.append(":sku=" + getSku());
        buf.append(":stockQuantity=" + getStockQuantity());
        buf.append(":taxMethod=" + getTaxMethod());
        buf.append(":taxable=" + getTaxable());
        buf.append(":tenderRestrictions=" + getTenderRestrictions());
        buf.append(":totalDiscountableValue=" + getTotalDiscountableValue());
        buf.append(":useDiscount=" + getUseDiscount());
        buf.append(":valcIDReason=" + getValcIDReason());
        buf.append(":value=" + getValue());
        buf.append(":valueDiscountable=" + getValueDiscountable());
        buf.append(":valueDiscountableForTax=" + getValueDiscountableForTax());
        buf.append(":valueDiscounts=" + getValueDiscounts());
        buf.append(":valueDiscountsApportioned=" + getValueDiscountsApportioned());
        buf.append(":valueExtendedAmountAllDiscounts=" + getValueExtendedAmountAllDiscounts());
        buf.append(":valueFromScale=" + getValueFromScale());
        buf.append(":valueGross=" + getValueGross());
        buf.append(":valueLoyaltyDiscounts=" + getValueLoyaltyDiscounts());
        buf.append(":valueNett=" + getValueNett());
        buf.append(":valueNoDiscounts=" + getValueNoDiscounts());
        buf.append(":valuePromotionalDiscounts=" + getValuePromotionalDiscounts());
        buf.append(":valueSavings=" + getValueSavings());
        buf.append(":valueStaffDisc=" + getValueStaffDisc());
        buf.append(":valueStaffDiscountable=" + getValueStaffDiscountable());
        buf.append(":valueTaxable=" + getValueTaxable());
        buf.append(":valueTaxes=" + getValueTaxes());
        buf.append(":voided=" + getVoided());
        // The StringBuffer is local to this call, and a fresh string is returned each time.
        return buf.toString();
    }
}
