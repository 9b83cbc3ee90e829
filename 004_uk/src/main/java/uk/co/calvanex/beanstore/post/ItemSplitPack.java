/*
 * Models one split-pack item line of a transaction on top of the base split-pack line. It adds
 * four bean properties (barcode usage, two lottery flags and a serial number), and their setters
 * notify listeners. Equality, hashing, text form and lookup by attribute name all read values
 * through getters, so inherited and local properties are treated alike. When the transaction is
 * posted, flatten appends records to a shared list in order: children flagged to post before the
 * header, then this line's own detail row, then the remaining children.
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
 * Adds four stored properties to the parent split-pack line and implements ITransLine so a
 * transaction can flatten it like its other lines. Because equals tests instanceof against this
 * class, an instance of the parent class alone never equals one of these, though subclasses of
 * this type pass the test.
 */
public class ItemSplitPack
    extends uk.co.calvanex.beanstore.splitPack.ItemSplitPack
    implements ITransLine, ICloneable
{
    /**
     * Version of the serialized form; changing it makes Java serialization reject streams written
     * with the old value, so change it only together with an incompatible change to the serialized
     * fields.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Integer code starting at 0. It is compared in equals, hashed, exposed as "barcodeUsage" by
     * getValue and printed by toString, but flattenImpl does not copy it into the detail row.
     */
    protected int     barcodeUsage = 0;
    /**
     * Both lottery flags start false. Like barcodeUsage, they take part in equals, hashCode,
     * getValue and toString but are never written by flattenImpl.
     */
    protected boolean lotteryItem = false;
    protected boolean lotteryPayoutItem = false;
    /**
     * Null until set. Equals treats null and non-null as different, hashCode adds it only when
     * non-null, and flattenImpl copies it unchanged into the row's serialNumber column.
     */
    protected String  serialNumber = null;

    /**
     * Builds an empty line through the parent's no-argument constructor; the four fields declared
     * here keep their defaults of 0, false, false and null. PosException is declared because the
     * parent constructor can throw it.
     */
    public ItemSplitPack()
        throws PosException
    {
        super();
    }

    /**
     * Hands every argument to the parent constructor unchanged and does no setup of its own, so
     * the local fields again start at their defaults; a PosException from the parent reaches the
     * caller.
     */
    public ItemSplitPack
    (
        ICurrency localCurrency,
        int gcNumber,
        IPlu plu,
        boolean applyAnyPromotion,
        boolean taxable
    )
        throws PosException
    {
        super(localCurrency, gcNumber, plu, applyAnyPromotion, taxable);
    }

    /**
     * Returns whatever the parent's clone produces; nothing here copies or resets the four local
     * fields or the recursive marker, so their state in the copy depends entirely on how the
     * parent clones.
     */
    public Object clone()
    {
        return super.clone();
    }

    /**
     * Re-entrancy marker for equals: it holds the object currently being compared against and is
     * reset in a finally block, so it is null whenever no equals call on this instance is running.
     */
    private Object recursive;

    /**
     * Compares two lines property by property through the getters, in a fixed order, and returns
     * false at the first difference. Primitives are compared with !=, and references count as
     * equal when both are null or when this side's equals accepts the other. The parent's equals
     * is not consulted. Some compared properties, such as parent, parentSale and
     * parentTransaction, may lead back to this line; the recursive marker turns such a nested
     * comparison with the same object into true instead of endless recursion.
     */
    public boolean equals(Object that)
    {
        // Identity needs no property checks.
        if (that == this)
        {
            return true;
        }
        // Also rejects null, since instanceof is false for null; other line types and plain
        // parent-class instances are unequal here.
        if (!(that instanceof ItemSplitPack))
        {
            return false;
        }
        // Reached only while this instance is already partway through comparing with the same
        // object, for example when a compared property refers back to this line and its equals
        // compares it again. Answering true lets the outer call decide from the properties it
        // still has to check.
        if (that == recursive)
        {
            return true;
        }
        // Set before any property is compared so that nested calls see it; the finally block below
        // clears it even when a comparison throws.
        recursive = that;
        try
        {
            // The instanceof test above guarantees this cast succeeds.
            ItemSplitPack another = (ItemSplitPack) that;
            if (getAdjustStock() != another.getAdjustStock())
            {
                return false;
            }
            if (getApplyToTotal() != another.getApplyToTotal())
            {
                return false;
            }
            if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal())
            {
                return false;
            }
            if (getBarcodeUsage() != another.getBarcodeUsage())
            {
                return false;
            }
            if (getBonusPoints() != another.getBonusPoints())
            {
                return false;
            }
            // Null-aware pattern repeated for each reference property below: both null counts as
            // equal, exactly one null as unequal, and otherwise this side's equals decides.
            if (getCreationTimestamp() == null)
            {
                if (another.getCreationTimestamp() != null)
                {
                    return false;
                }
            }
            else if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
            {
                return false;
            }
            if (getDescription() == null)
            {
                if (another.getDescription() != null)
                {
                    return false;
                }
            }
            else if (!getDescription().equals(another.getDescription()))
            {
                return false;
            }
            if (getDiscountable() != another.getDiscountable())
            {
                return false;
            }
            // Discounts is a child collection compared with the collection's own equals (for a
            // Vector: same elements in the same order). This property, together with linkedItems,
            // parent, parentSale, parentTransaction, refundLine and taxes, is compared here but
            // left out of hashCode and toString.
            if (getDiscounts() == null)
            {
                if (another.getDiscounts() != null)
                {
                    return false;
                }
            }
            else if (!getDiscounts().equals(another.getDiscounts()))
            {
                return false;
            }
            if (getEarnPoints() != another.getEarnPoints())
            {
                return false;
            }
            if (getEndData() == null)
            {
                if (another.getEndData() != null)
                {
                    return false;
                }
            }
            else if (!getEndData().equals(another.getEndData()))
            {
                return false;
            }
            if (getEodMarkdownDiscount() == null)
            {
                if (another.getEodMarkdownDiscount() != null)
                {
                    return false;
                }
            }
            else if (!getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount()))
            {
                return false;
            }
            if (getExcludedFromPromotions() != another.getExcludedFromPromotions())
            {
                return false;
            }
            // fractionalQuantity, measure and stockQuantity are doubles compared exactly with !=,
            // so lines whose values differ in any bit are unequal; hashCode boxes these three as
            // Double.
            if (getFractionalQuantity() != another.getFractionalQuantity())
            {
                return false;
            }
            if (getGiftReceipt() != another.getGiftReceipt())
            {
                return false;
            }
            if (getGiftReceiptBarcode() == null)
            {
                if (another.getGiftReceiptBarcode() != null)
                {
                    return false;
                }
            }
            else if (!getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode()))
            {
                return false;
            }
            if (getGiftReceiptPrinted() != another.getGiftReceiptPrinted())
            {
                return false;
            }
            if (getHasRefundedTaxes() != another.getHasRefundedTaxes())
            {
                return false;
            }
            if (getLevel5() == null)
            {
                if (another.getLevel5() != null)
                {
                    return false;
                }
            }
            else if (!getLevel5().equals(another.getLevel5()))
            {
                return false;
            }
            if (getLineIndicators() == null)
            {
                if (another.getLineIndicators() != null)
                {
                    return false;
                }
            }
            else if (!getLineIndicators().equals(another.getLineIndicators()))
            {
                return false;
            }
            if (getLineRefund() != another.getLineRefund())
            {
                return false;
            }
            if (getLinkedItems() == null)
            {
                if (another.getLinkedItems() != null)
                {
                    return false;
                }
            }
            else if (!getLinkedItems().equals(another.getLinkedItems()))
            {
                return false;
            }
            if (getLocalNcuMedia() == null)
            {
                if (another.getLocalNcuMedia() != null)
                {
                    return false;
                }
            }
            else if (!getLocalNcuMedia().equals(another.getLocalNcuMedia()))
            {
                return false;
            }
            if (getLotteryItem() != another.getLotteryItem())
            {
                return false;
            }
            if (getLotteryPayoutItem() != another.getLotteryPayoutItem())
            {
                return false;
            }
            if (getMeasure() != another.getMeasure())
            {
                return false;
            }
            if (getMerchandisingFormat() != another.getMerchandisingFormat())
            {
                return false;
            }
            if (getMobileTelephone() == null)
            {
                if (another.getMobileTelephone() != null)
                {
                    return false;
                }
            }
            else if (!getMobileTelephone().equals(another.getMobileTelephone()))
            {
                return false;
            }
            if (getNcuOrEuroValueDue() == null)
            {
                if (another.getNcuOrEuroValueDue() != null)
                {
                    return false;
                }
            }
            else if (!getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue()))
            {
                return false;
            }
            if (getNonContributableValue() == null)
            {
                if (another.getNonContributableValue() != null)
                {
                    return false;
                }
            }
            else if (!getNonContributableValue().equals(another.getNonContributableValue()))
            {
                return false;
            }
            if (getOrigTxnDetail() == null)
            {
                if (another.getOrigTxnDetail() != null)
                {
                    return false;
                }
            }
            else if (!getOrigTxnDetail().equals(another.getOrigTxnDetail()))
            {
                return false;
            }
            if (getOriginalBarcode() == null)
            {
                if (another.getOriginalBarcode() != null)
                {
                    return false;
                }
            }
            else if (!getOriginalBarcode().equals(another.getOriginalBarcode()))
            {
                return false;
            }
            if (getOriginalCompanyCode() == null)
            {
                if (another.getOriginalCompanyCode() != null)
                {
                    return false;
                }
            }
            else if (!getOriginalCompanyCode().equals(another.getOriginalCompanyCode()))
            {
                return false;
            }
            if (getOriginalDetailNumber() != another.getOriginalDetailNumber())
            {
                return false;
            }
            if (getOriginalQuantity() != another.getOriginalQuantity())
            {
                return false;
            }
            if (getOriginalStoreCode() == null)
            {
                if (another.getOriginalStoreCode() != null)
                {
                    return false;
                }
            }
            else if (!getOriginalStoreCode().equals(another.getOriginalStoreCode()))
            {
                return false;
            }
            if (getOriginalTillID() == null)
            {
                if (another.getOriginalTillID() != null)
                {
                    return false;
                }
            }
            else if (!getOriginalTillID().equals(another.getOriginalTillID()))
            {
                return false;
            }
            if (getOriginalTransactionNumber() != another.getOriginalTransactionNumber())
            {
                return false;
            }
            if (getOverrideOperator() == null)
            {
                if (another.getOverrideOperator() != null)
                {
                    return false;
                }
            }
            else if (!getOverrideOperator().equals(another.getOverrideOperator()))
            {
                return false;
            }
            // These three references may lead to objects whose own equals compares this line
            // again; the recursive marker covers that re-entry.
            if (getParent() == null)
            {
                if (another.getParent() != null)
                {
                    return false;
                }
            }
            else if (!getParent().equals(another.getParent()))
            {
                return false;
            }
            if (getParentSale() == null)
            {
                if (another.getParentSale() != null)
                {
                    return false;
                }
            }
            else if (!getParentSale().equals(another.getParentSale()))
            {
                return false;
            }
            if (getParentTransaction() == null)
            {
                if (another.getParentTransaction() != null)
                {
                    return false;
                }
            }
            else if (!getParentTransaction().equals(another.getParentTransaction()))
            {
                return false;
            }
            if (getPlu() == null)
            {
                if (another.getPlu() != null)
                {
                    return false;
                }
            }
            else if (!getPlu().equals(another.getPlu()))
            {
                return false;
            }
            if (getPosEngine() == null)
            {
                if (another.getPosEngine() != null)
                {
                    return false;
                }
            }
            else if (!getPosEngine().equals(another.getPosEngine()))
            {
                return false;
            }
            if (getPreSaving() == null)
            {
                if (another.getPreSaving() != null)
                {
                    return false;
                }
            }
            else if (!getPreSaving().equals(another.getPreSaving()))
            {
                return false;
            }
            if (getPriceDiscountable() == null)
            {
                if (another.getPriceDiscountable() != null)
                {
                    return false;
                }
            }
            else if (!getPriceDiscountable().equals(another.getPriceDiscountable()))
            {
                return false;
            }
            if (getPriceOverridden() != another.getPriceOverridden())
            {
                return false;
            }
            if (getPriceOverriddenDown() != another.getPriceOverriddenDown())
            {
                return false;
            }
            if (getPriceSold() == null)
            {
                if (another.getPriceSold() != null)
                {
                    return false;
                }
            }
            else if (!getPriceSold().equals(another.getPriceSold()))
            {
                return false;
            }
            if (getPromotionPoints() != another.getPromotionPoints())
            {
                return false;
            }
            if (getQuantity() != another.getQuantity())
            {
                return false;
            }
            if (getQuantityRefunded() != another.getQuantityRefunded())
            {
                return false;
            }
            if (getReason() == null)
            {
                if (another.getReason() != null)
                {
                    return false;
                }
            }
            else if (!getReason().equals(another.getReason()))
            {
                return false;
            }
            if (getRefundLine() == null)
            {
                if (another.getRefundLine() != null)
                {
                    return false;
                }
            }
            else if (!getRefundLine().equals(another.getRefundLine()))
            {
                return false;
            }
            if (getResellable() != another.getResellable())
            {
                return false;
            }
            if (getSaleLineIndex() != another.getSaleLineIndex())
            {
                return false;
            }
            if (getSaving() == null)
            {
                if (another.getSaving() != null)
                {
                    return false;
                }
            }
            else if (!getSaving().equals(another.getSaving()))
            {
                return false;
            }
            if (getScanned() != another.getScanned())
            {
                return false;
            }
            if (getSelfScanPrice() == null)
            {
                if (another.getSelfScanPrice() != null)
                {
                    return false;
                }
            }
            else if (!getSelfScanPrice().equals(another.getSelfScanPrice()))
            {
                return false;
            }
            if (getSelfScanType() != another.getSelfScanType())
            {
                return false;
            }
            if (getSellPrice() == null)
            {
                if (another.getSellPrice() != null)
                {
                    return false;
                }
            }
            else if (!getSellPrice().equals(another.getSellPrice()))
            {
                return false;
            }
            if (getSellingCompany() == null)
            {
                if (another.getSellingCompany() != null)
                {
                    return false;
                }
            }
            else if (!getSellingCompany().equals(another.getSellingCompany()))
            {
                return false;
            }
            if (getSellingDepartmentCode() == null)
            {
                if (another.getSellingDepartmentCode() != null)
                {
                    return false;
                }
            }
            else if (!getSellingDepartmentCode().equals(another.getSellingDepartmentCode()))
            {
                return false;
            }
            if (getSellingStore() == null)
            {
                if (another.getSellingStore() != null)
                {
                    return false;
                }
            }
            else if (!getSellingStore().equals(another.getSellingStore()))
            {
                return false;
            }
            if (getSellingSubDepartmentCode() == null)
            {
                if (another.getSellingSubDepartmentCode() != null)
                {
                    return false;
                }
            }
            else if (!getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode()))
            {
                return false;
            }
            // serialNumber is the only reference-typed property declared in this class itself; the
            // other reference properties come from the parent's getters.
            if (getSerialNumber() == null)
            {
                if (another.getSerialNumber() != null)
                {
                    return false;
                }
            }
            else if (!getSerialNumber().equals(another.getSerialNumber()))
            {
                return false;
            }
            if (getSizeCode() == null)
            {
                if (another.getSizeCode() != null)
                {
                    return false;
                }
            }
            else if (!getSizeCode().equals(another.getSizeCode()))
            {
                return false;
            }
            if (getSku() == null)
            {
                if (another.getSku() != null)
                {
                    return false;
                }
            }
            else if (!getSku().equals(another.getSku()))
            {
                return false;
            }
            if (getStockQuantity() != another.getStockQuantity())
            {
                return false;
            }
            if (getSystemPrice() == null)
            {
                if (another.getSystemPrice() != null)
                {
                    return false;
                }
            }
            else if (!getSystemPrice().equals(another.getSystemPrice()))
            {
                return false;
            }
            if (getTaxMethod() != another.getTaxMethod())
            {
                return false;
            }
            if (getTaxable() != another.getTaxable())
            {
                return false;
            }
            if (getTaxes() == null)
            {
                if (another.getTaxes() != null)
                {
                    return false;
                }
            }
            else if (!getTaxes().equals(another.getTaxes()))
            {
                return false;
            }
            if (getTenderRestrictions() == null)
            {
                if (another.getTenderRestrictions() != null)
                {
                    return false;
                }
            }
            else if (!getTenderRestrictions().equals(another.getTenderRestrictions()))
            {
                return false;
            }
            if (getTotalDiscountableValue() == null)
            {
                if (another.getTotalDiscountableValue() != null)
                {
                    return false;
                }
            }
            else if (!getTotalDiscountableValue().equals(another.getTotalDiscountableValue()))
            {
                return false;
            }
            if (getUnitPrice() == null)
            {
                if (another.getUnitPrice() != null)
                {
                    return false;
                }
            }
            else if (!getUnitPrice().equals(another.getUnitPrice()))
            {
                return false;
            }
            if (getUseDiscount() != another.getUseDiscount())
            {
                return false;
            }
            if (getValcIDReason() == null)
            {
                if (another.getValcIDReason() != null)
                {
                    return false;
                }
            }
            else if (!getValcIDReason().equals(another.getValcIDReason()))
            {
                return false;
            }
            if (getValue() == null)
            {
                if (another.getValue() != null)
                {
                    return false;
                }
            }
            else if (!getValue().equals(another.getValue()))
            {
                return false;
            }
            if (getValueDiscountable() == null)
            {
                if (another.getValueDiscountable() != null)
                {
                    return false;
                }
            }
            else if (!getValueDiscountable().equals(another.getValueDiscountable()))
            {
                return false;
            }
            if (getValueDiscountableForTax() == null)
            {
                if (another.getValueDiscountableForTax() != null)
                {
                    return false;
                }
            }
            else if (!getValueDiscountableForTax().equals(another.getValueDiscountableForTax()))
            {
                return false;
            }
            if (getValueDiscounts() == null)
            {
                if (another.getValueDiscounts() != null)
                {
                    return false;
                }
            }
            else if (!getValueDiscounts().equals(another.getValueDiscounts()))
            {
                return false;
            }
            if (getValueDiscountsApportioned() == null)
            {
                if (another.getValueDiscountsApportioned() != null)
                {
                    return false;
                }
            }
            else if (!getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned()))
            {
                return false;
            }
            if (getValueExtendedAmountAllDiscounts() == null)
            {
                if (another.getValueExtendedAmountAllDiscounts() != null)
                {
                    return false;
                }
            }
            else if (!getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts()))
            {
                return false;
            }
            if (getValueFromScale() == null)
            {
                if (another.getValueFromScale() != null)
                {
                    return false;
                }
            }
            else if (!getValueFromScale().equals(another.getValueFromScale()))
            {
                return false;
            }
            if (getValueGross() == null)
            {
                if (another.getValueGross() != null)
                {
                    return false;
                }
            }
            else if (!getValueGross().equals(another.getValueGross()))
            {
                return false;
            }
            if (getValueLoyaltyDiscounts() == null)
            {
                if (another.getValueLoyaltyDiscounts() != null)
                {
                    return false;
                }
            }
            else if (!getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts()))
            {
                return false;
            }
            if (getValueNett() == null)
            {
                if (another.getValueNett() != null)
                {
                    return false;
                }
            }
            else if (!getValueNett().equals(another.getValueNett()))
            {
                return false;
            }
            if (getValueNoDiscounts() == null)
            {
                if (another.getValueNoDiscounts() != null)
                {
                    return false;
                }
            }
            else if (!getValueNoDiscounts().equals(another.getValueNoDiscounts()))
            {
                return false;
            }
            if (getValuePromotionalDiscounts() == null)
            {
                if (another.getValuePromotionalDiscounts() != null)
                {
                    return false;
                }
            }
            else if (!getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts()))
            {
                return false;
            }
            if (getValueSavings() == null)
            {
                if (another.getValueSavings() != null)
                {
                    return false;
                }
            }
            else if (!getValueSavings().equals(another.getValueSavings()))
            {
                return false;
            }
            if (getValueStaffDisc() == null)
            {
                if (another.getValueStaffDisc() != null)
                {
                    return false;
                }
            }
            else if (!getValueStaffDisc().equals(another.getValueStaffDisc()))
            {
                return false;
            }
            if (getValueStaffDiscountable() == null)
            {
                if (another.getValueStaffDiscountable() != null)
                {
                    return false;
                }
            }
            else if (!getValueStaffDiscountable().equals(another.getValueStaffDiscountable()))
            {
                return false;
            }
            if (getValueTaxable() == null)
            {
                if (another.getValueTaxable() != null)
                {
                    return false;
                }
            }
            else if (!getValueTaxable().equals(another.getValueTaxable()))
            {
                return false;
            }
            if (getValueTaxes() == null)
            {
                if (another.getValueTaxes() != null)
                {
                    return false;
                }
            }
            else if (!getValueTaxes().equals(another.getValueTaxes()))
            {
                return false;
            }
            if (getVoided() != another.getVoided())
            {
                return false;
            }
            // Every listed property matched; no further check is made through super.equals.
            return true;
        }
        finally
        {
            // Runs on every exit path, including each early return false and any exception, so the
            // next equals call starts without a stale marker.
            recursive = null;
        }
    }

    /**
     * XORs together the hashes of most properties that equals compares, leaving out discounts,
     * linkedItems, parent, parentSale, parentTransaction, refundLine and taxes. Since only
     * compared properties feed the hash, lines that equals accepts hash alike as long as each
     * property's hash agrees with the comparison equals makes on it. The omissions only make more
     * lines share a hash, and they keep hashing away from child collections and parent objects. A
     * null reference adds nothing, which is the same as XOR with 0.
     */
    public int hashCode()
    {
        // Starts at 0, so a line whose reference properties are all null is hashed from its
        // primitive properties alone.
        int hash = 0;
        // Boolean.hashCode gives 1231 for true and 1237 for false. XOR ignores order, so
        // adjustStock true with applyToTotal false adds 1231 ^ 1237 = 26, the same as when the two
        // values are swapped.
        hash ^= (Boolean.valueOf(getAdjustStock())).hashCode();
        hash ^= (Boolean.valueOf(getApplyToTotal())).hashCode();
        hash ^= (Boolean.valueOf(getApplyToTransactionTotal())).hashCode();
        // Integer.hashCode is the value itself, so a barcodeUsage of 5 adds 5 and a value of 0
        // leaves the hash unchanged.
        hash ^= (Integer.valueOf(getBarcodeUsage())).hashCode();
        hash ^= (Integer.valueOf(getBonusPoints())).hashCode();
        if (getCreationTimestamp() != null)
        {
            hash ^= getCreationTimestamp().hashCode();
        }
        if (getDescription() != null)
        {
            hash ^= getDescription().hashCode();
        }
        hash ^= (Boolean.valueOf(getDiscountable())).hashCode();
        hash ^= (Integer.valueOf(getEarnPoints())).hashCode();
        if (getEndData() != null)
        {
            hash ^= getEndData().hashCode();
        }
        if (getEodMarkdownDiscount() != null)
        {
            hash ^= getEodMarkdownDiscount().hashCode();
        }
        hash ^= (Boolean.valueOf(getExcludedFromPromotions())).hashCode();
        // Double.hashCode folds the 64-bit pattern as (int)(bits ^ (bits >>> 32)); for 0.0 the
        // result is 0, so a zero fractionalQuantity leaves the hash unchanged.
        hash ^= (Double.valueOf(getFractionalQuantity())).hashCode();
        hash ^= (Boolean.valueOf(getGiftReceipt())).hashCode();
        if (getGiftReceiptBarcode() != null)
        {
            hash ^= getGiftReceiptBarcode().hashCode();
        }
        hash ^= (Boolean.valueOf(getGiftReceiptPrinted())).hashCode();
        hash ^= (Boolean.valueOf(getHasRefundedTaxes())).hashCode();
        if (getLevel5() != null)
        {
            hash ^= getLevel5().hashCode();
        }
        if (getLineIndicators() != null)
        {
            hash ^= getLineIndicators().hashCode();
        }
        hash ^= (Boolean.valueOf(getLineRefund())).hashCode();
        if (getLocalNcuMedia() != null)
        {
            hash ^= getLocalNcuMedia().hashCode();
        }
        hash ^= (Boolean.valueOf(getLotteryItem())).hashCode();
        hash ^= (Boolean.valueOf(getLotteryPayoutItem())).hashCode();
        hash ^= (Double.valueOf(getMeasure())).hashCode();
        hash ^= (Integer.valueOf(getMerchandisingFormat())).hashCode();
        if (getMobileTelephone() != null)
        {
            hash ^= getMobileTelephone().hashCode();
        }
        if (getNcuOrEuroValueDue() != null)
        {
            hash ^= getNcuOrEuroValueDue().hashCode();
        }
        if (getNonContributableValue() != null)
        {
            hash ^= getNonContributableValue().hashCode();
        }
        if (getOrigTxnDetail() != null)
        {
            hash ^= getOrigTxnDetail().hashCode();
        }
        if (getOriginalBarcode() != null)
        {
            hash ^= getOriginalBarcode().hashCode();
        }
        if (getOriginalCompanyCode() != null)
        {
            hash ^= getOriginalCompanyCode().hashCode();
        }
        // Short.hashCode is the short value widened to int, so originalDetailNumber adds its own
        // numeric value.
        hash ^= (Short.valueOf(getOriginalDetailNumber())).hashCode();
        hash ^= (Integer.valueOf(getOriginalQuantity())).hashCode();
        if (getOriginalStoreCode() != null)
        {
            hash ^= getOriginalStoreCode().hashCode();
        }
        if (getOriginalTillID() != null)
        {
            hash ^= getOriginalTillID().hashCode();
        }
        hash ^= (Integer.valueOf(getOriginalTransactionNumber())).hashCode();
        if (getOverrideOperator() != null)
        {
            hash ^= getOverrideOperator().hashCode();
        }
        if (getPlu() != null)
        {
            hash ^= getPlu().hashCode();
        }
        if (getPosEngine() != null)
        {
            hash ^= getPosEngine().hashCode();
        }
        if (getPreSaving() != null)
        {
            hash ^= getPreSaving().hashCode();
        }
        if (getPriceDiscountable() != null)
        {
            hash ^= getPriceDiscountable().hashCode();
        }
        hash ^= (Boolean.valueOf(getPriceOverridden())).hashCode();
        hash ^= (Boolean.valueOf(getPriceOverriddenDown())).hashCode();
        if (getPriceSold() != null)
        {
            hash ^= getPriceSold().hashCode();
        }
        hash ^= (Integer.valueOf(getPromotionPoints())).hashCode();
        hash ^= (Integer.valueOf(getQuantity())).hashCode();
        hash ^= (Integer.valueOf(getQuantityRefunded())).hashCode();
        if (getReason() != null)
        {
            hash ^= getReason().hashCode();
        }
        hash ^= (Boolean.valueOf(getResellable())).hashCode();
        hash ^= (Integer.valueOf(getSaleLineIndex())).hashCode();
        if (getSaving() != null)
        {
            hash ^= getSaving().hashCode();
        }
        hash ^= (Boolean.valueOf(getScanned())).hashCode();
        if (getSelfScanPrice() != null)
        {
            hash ^= getSelfScanPrice().hashCode();
        }
        hash ^= (Integer.valueOf(getSelfScanType())).hashCode();
        if (getSellPrice() != null)
        {
            hash ^= getSellPrice().hashCode();
        }
        if (getSellingCompany() != null)
        {
            hash ^= getSellingCompany().hashCode();
        }
        if (getSellingDepartmentCode() != null)
        {
            hash ^= getSellingDepartmentCode().hashCode();
        }
        if (getSellingStore() != null)
        {
            hash ^= getSellingStore().hashCode();
        }
        if (getSellingSubDepartmentCode() != null)
        {
            hash ^= getSellingSubDepartmentCode().hashCode();
        }
        // The locally stored serialNumber is hashed like the inherited reference properties, only
        // when non-null.
        if (getSerialNumber() != null)
        {
            hash ^= getSerialNumber().hashCode();
        }
        if (getSizeCode() != null)
        {
            hash ^= getSizeCode().hashCode();
        }
        if (getSku() != null)
        {
            hash ^= getSku().hashCode();
        }
        hash ^= (Double.valueOf(getStockQuantity())).hashCode();
        if (getSystemPrice() != null)
        {
            hash ^= getSystemPrice().hashCode();
        }
        hash ^= (Integer.valueOf(getTaxMethod())).hashCode();
        hash ^= (Boolean.valueOf(getTaxable())).hashCode();
        if (getTenderRestrictions() != null)
        {
            hash ^= getTenderRestrictions().hashCode();
        }
        if (getTotalDiscountableValue() != null)
        {
            hash ^= getTotalDiscountableValue().hashCode();
        }
        if (getUnitPrice() != null)
        {
            hash ^= getUnitPrice().hashCode();
        }
        hash ^= (Boolean.valueOf(getUseDiscount())).hashCode();
        if (getValcIDReason() != null)
        {
            hash ^= getValcIDReason().hashCode();
        }
        if (getValue() != null)
        {
            hash ^= getValue().hashCode();
        }
        if (getValueDiscountable() != null)
        {
            hash ^= getValueDiscountable().hashCode();
        }
        if (getValueDiscountableForTax() != null)
        {
            hash ^= getValueDiscountableForTax().hashCode();
        }
        if (getValueDiscounts() != null)
        {
            hash ^= getValueDiscounts().hashCode();
        }
        if (getValueDiscountsApportioned() != null)
        {
            hash ^= getValueDiscountsApportioned().hashCode();
        }
        if (getValueExtendedAmountAllDiscounts() != null)
        {
            hash ^= getValueExtendedAmountAllDiscounts().hashCode();
        }
        if (getValueFromScale() != null)
        {
            hash ^= getValueFromScale().hashCode();
        }
        if (getValueGross() != null)
        {
            hash ^= getValueGross().hashCode();
        }
        if (getValueLoyaltyDiscounts() != null)
        {
            hash ^= getValueLoyaltyDiscounts().hashCode();
        }
        if (getValueNett() != null)
        {
            hash ^= getValueNett().hashCode();
        }
        if (getValueNoDiscounts() != null)
        {
            hash ^= getValueNoDiscounts().hashCode();
        }
        if (getValuePromotionalDiscounts() != null)
        {
            hash ^= getValuePromotionalDiscounts().hashCode();
        }
        if (getValueSavings() != null)
        {
            hash ^= getValueSavings().hashCode();
        }
        if (getValueStaffDisc() != null)
        {
            hash ^= getValueStaffDisc().hashCode();
        }
        if (getValueStaffDiscountable() != null)
        {
            hash ^= getValueStaffDiscountable().hashCode();
        }
        if (getValueTaxable() != null)
        {
            hash ^= getValueTaxable().hashCode();
        }
        if (getValueTaxes() != null)
        {
            hash ^= getValueTaxes().hashCode();
        }
        hash ^= (Boolean.valueOf(getVoided())).hashCode();
        return hash;
    }

    /**
     * Looks up a property by name for generic access. A name with a dot is split at the first dot:
     * the head is resolved by a recursive call and, if the result implements IData, the rest of
     * the path is passed to that object's getValue. For example "endData.store.companyCode"
     * resolves "endData" here and asks that object for "store.companyCode". Plain names listed
     * below return their getter value, with primitives boxed. Anything else, including a dotted
     * path whose head is null or not IData, goes to the parent's getValue with the full name.
     */
    public Object getValue(String attribName)
    {
        // A null attribName throws NullPointerException here, before any lookup.
        int index = attribName.indexOf('.');
        if (index >= 0)
        {
            // The head never contains a dot, so this recursive call resolves it through the name
            // chain below or through the parent's getValue.
            Object value = getValue(attribName.substring(0, index));
            // A null head or a head that is not IData fails this test and falls through to the
            // parent lookup at the end, with the original dotted name, rather than returning null
            // here.
            if (value instanceof IData)
            {
                // The remainder may contain further dots; each object in the path resolves one
                // level of it in its own getValue.
                return ((IData) value).getValue(attribName.substring(index+1));
            }
        }
        else
        {
            // Plain names are matched case-sensitively by a chain of equals tests in alphabetical
            // order; a name matches at most one test, so the order affects only speed. A name not
            // listed here falls through to super.getValue.
            if ("adjustStock".equals(attribName))
            {
                // Primitive properties come back boxed as Boolean, Integer, Short or Double, so
                // callers must cast and unbox the Object they receive.
                return Boolean.valueOf(getAdjustStock());
            }
            if ("applyToTotal".equals(attribName))
            {
                return Boolean.valueOf(getApplyToTotal());
            }
            if ("applyToTransactionTotal".equals(attribName))
            {
                return Boolean.valueOf(getApplyToTransactionTotal());
            }
            if ("barcodeUsage".equals(attribName))
            {
                return Integer.valueOf(getBarcodeUsage());
            }
            if ("bonusPoints".equals(attribName))
            {
                return Integer.valueOf(getBonusPoints());
            }
            if ("creationTimestamp".equals(attribName))
            {
                return getCreationTimestamp();
            }
            if ("description".equals(attribName))
            {
                return getDescription();
            }
            if ("discountable".equals(attribName))
            {
                return Boolean.valueOf(getDiscountable());
            }
            if ("discounts".equals(attribName))
            {
                return getDiscounts();
            }
            if ("earnPoints".equals(attribName))
            {
                return Integer.valueOf(getEarnPoints());
            }
            if ("endData".equals(attribName))
            {
                return getEndData();
            }
            if ("eodMarkdownDiscount".equals(attribName))
            {
                return getEodMarkdownDiscount();
            }
            if ("excludedFromPromotions".equals(attribName))
            {
                return Boolean.valueOf(getExcludedFromPromotions());
            }
            if ("fractionalQuantity".equals(attribName))
            {
                return Double.valueOf(getFractionalQuantity());
            }
            if ("giftReceipt".equals(attribName))
            {
                return Boolean.valueOf(getGiftReceipt());
            }
            if ("giftReceiptBarcode".equals(attribName))
            {
                return getGiftReceiptBarcode();
            }
            if ("giftReceiptPrinted".equals(attribName))
            {
                return Boolean.valueOf(getGiftReceiptPrinted());
            }
            if ("hasRefundedTaxes".equals(attribName))
            {
                return Boolean.valueOf(getHasRefundedTaxes());
            }
            if ("level5".equals(attribName))
            {
                return getLevel5();
            }
            if ("lineIndicators".equals(attribName))
            {
                return getLineIndicators();
            }
            if ("lineRefund".equals(attribName))
            {
                return Boolean.valueOf(getLineRefund());
            }
            if ("linkedItems".equals(attribName))
            {
                return getLinkedItems();
            }
            if ("localNcuMedia".equals(attribName))
            {
                return getLocalNcuMedia();
            }
            if ("lotteryItem".equals(attribName))
            {
                return Boolean.valueOf(getLotteryItem());
            }
            if ("lotteryPayoutItem".equals(attribName))
            {
                return Boolean.valueOf(getLotteryPayoutItem());
            }
            if ("measure".equals(attribName))
            {
                return Double.valueOf(getMeasure());
            }
            if ("merchandisingFormat".equals(attribName))
            {
                return Integer.valueOf(getMerchandisingFormat());
            }
            if ("mobileTelephone".equals(attribName))
            {
                return getMobileTelephone();
            }
            if ("ncuOrEuroValueDue".equals(attribName))
            {
                return getNcuOrEuroValueDue();
            }
            if ("nonContributableValue".equals(attribName))
            {
                return getNonContributableValue();
            }
            if ("origTxnDetail".equals(attribName))
            {
                return getOrigTxnDetail();
            }
            if ("originalBarcode".equals(attribName))
            {
                return getOriginalBarcode();
            }
            if ("originalCompanyCode".equals(attribName))
            {
                return getOriginalCompanyCode();
            }
            // originalDetailNumber is the only short property and comes back as a Short, not an
            // Integer, so a caller casting the result must use Short.
            if ("originalDetailNumber".equals(attribName))
            {
                return Short.valueOf(getOriginalDetailNumber());
            }
            if ("originalQuantity".equals(attribName))
            {
                return Integer.valueOf(getOriginalQuantity());
            }
            if ("originalStoreCode".equals(attribName))
            {
                return getOriginalStoreCode();
            }
            if ("originalTillID".equals(attribName))
            {
                return getOriginalTillID();
            }
            if ("originalTransactionNumber".equals(attribName))
            {
                return Integer.valueOf(getOriginalTransactionNumber());
            }
            if ("overrideOperator".equals(attribName))
            {
                return getOverrideOperator();
            }
            // parent, parentSale, parentTransaction and refundLine can be reached by name here
            // even though hashCode and toString leave them out.
            if ("parent".equals(attribName))
            {
                return getParent();
            }
            if ("parentSale".equals(attribName))
            {
                return getParentSale();
            }
            if ("parentTransaction".equals(attribName))
            {
                return getParentTransaction();
            }
            if ("plu".equals(attribName))
            {
                return getPlu();
            }
            if ("posEngine".equals(attribName))
            {
                return getPosEngine();
            }
            if ("preSaving".equals(attribName))
            {
                return getPreSaving();
            }
            if ("priceDiscountable".equals(attribName))
            {
                return getPriceDiscountable();
            }
            if ("priceOverridden".equals(attribName))
            {
                return Boolean.valueOf(getPriceOverridden());
            }
            if ("priceOverriddenDown".equals(attribName))
            {
                return Boolean.valueOf(getPriceOverriddenDown());
            }
            if ("priceSold".equals(attribName))
            {
                return getPriceSold();
            }
            if ("promotionPoints".equals(attribName))
            {
                return Integer.valueOf(getPromotionPoints());
            }
            if ("quantity".equals(attribName))
            {
                return Integer.valueOf(getQuantity());
            }
            if ("quantityRefunded".equals(attribName))
            {
                return Integer.valueOf(getQuantityRefunded());
            }
            if ("reason".equals(attribName))
            {
                return getReason();
            }
            if ("refundLine".equals(attribName))
            {
                return getRefundLine();
            }
            if ("resellable".equals(attribName))
            {
                return Boolean.valueOf(getResellable());
            }
            if ("saleLineIndex".equals(attribName))
            {
                return Integer.valueOf(getSaleLineIndex());
            }
            if ("saving".equals(attribName))
            {
                return getSaving();
            }
            if ("scanned".equals(attribName))
            {
                return Boolean.valueOf(getScanned());
            }
            if ("selfScanPrice".equals(attribName))
            {
                return getSelfScanPrice();
            }
            if ("selfScanType".equals(attribName))
            {
                return Integer.valueOf(getSelfScanType());
            }
            if ("sellPrice".equals(attribName))
            {
                return getSellPrice();
            }
            if ("sellingCompany".equals(attribName))
            {
                return getSellingCompany();
            }
            if ("sellingDepartmentCode".equals(attribName))
            {
                return getSellingDepartmentCode();
            }
            if ("sellingStore".equals(attribName))
            {
                return getSellingStore();
            }
            if ("sellingSubDepartmentCode".equals(attribName))
            {
                return getSellingSubDepartmentCode();
            }
            if ("serialNumber".equals(attribName))
            {
                return getSerialNumber();
            }
            if ("sizeCode".equals(attribName))
            {
                return getSizeCode();
            }
            if ("sku".equals(attribName))
            {
                return getSku();
            }
            if ("stockQuantity".equals(attribName))
            {
                return Double.valueOf(getStockQuantity());
            }
            if ("systemPrice".equals(attribName))
            {
                return getSystemPrice();
            }
            if ("taxMethod".equals(attribName))
            {
                return Integer.valueOf(getTaxMethod());
            }
            if ("taxable".equals(attribName))
            {
                return Boolean.valueOf(getTaxable());
            }
            if ("taxes".equals(attribName))
            {
                return getTaxes();
            }
            if ("tenderRestrictions".equals(attribName))
            {
                return getTenderRestrictions();
            }
            if ("totalDiscountableValue".equals(attribName))
            {
                return getTotalDiscountableValue();
            }
            if ("unitPrice".equals(attribName))
            {
                return getUnitPrice();
            }
            if ("useDiscount".equals(attribName))
            {
                return Boolean.valueOf(getUseDiscount());
            }
            if ("valcIDReason".equals(attribName))
            {
                return getValcIDReason();
            }
            // The name "value" maps to the no-argument getValue(), an overload separate from this
            // method.
            if ("value".equals(attribName))
            {
                return getValue();
            }
            if ("valueDiscountable".equals(attribName))
            {
                return getValueDiscountable();
            }
            if ("valueDiscountableForTax".equals(attribName))
            {
                return getValueDiscountableForTax();
            }
            if ("valueDiscounts".equals(attribName))
            {
                return getValueDiscounts();
            }
            if ("valueDiscountsApportioned".equals(attribName))
            {
                return getValueDiscountsApportioned();
            }
            if ("valueExtendedAmountAllDiscounts".equals(attribName))
            {
                return getValueExtendedAmountAllDiscounts();
            }
            if ("valueFromScale".equals(attribName))
            {
                return getValueFromScale();
            }
            if ("valueGross".equals(attribName))
            {
                return getValueGross();
            }
            if ("valueLoyaltyDiscounts".equals(attribName))
            {
                return getValueLoyaltyDiscounts();
            }
            if ("valueNett".equals(attribName))
            {
                return getValueNett();
            }
            if ("valueNoDiscounts".equals(attribName))
            {
                return getValueNoDiscounts();
            }
            if ("valuePromotionalDiscounts".equals(attribName))
            {
                return getValuePromotionalDiscounts();
            }
            if ("valueSavings".equals(attribName))
            {
                return getValueSavings();
            }
            if ("valueStaffDisc".equals(attribName))
            {
                return getValueStaffDisc();
            }
            if ("valueStaffDiscountable".equals(attribName))
            {
                return getValueStaffDiscountable();
            }
            if ("valueTaxable".equals(attribName))
            {
                return getValueTaxable();
            }
            if ("valueTaxes".equals(attribName))
            {
                return getValueTaxes();
            }
            if ("voided".equals(attribName))
            {
                return Boolean.valueOf(getVoided());
            }
        }

        // Reached for unknown plain names and for dotted names whose head did not resolve to
        // IData; whatever the parent returns is passed back unchanged.
        return super.getValue(attribName);
    }

    /**
     * Appends the post records for this line to posts in three steps: children flagged to post
     * before the header, then this line's own detail row, then the remaining children. The same
     * header and component are passed to every child. The header supplies the company, store,
     * till, transaction and operator values for this line's row.
     */
    public void flatten
    (
        Vector posts,
        ITransaction header,
        IData component
    )
    {
        // First step: only discount, linked-item and tax children whose getPostBeforeHeader is
        // true, so their records go into posts ahead of this line's row.
        flattenLinesImpl(posts, header, component, true);
        // Must run between the two child steps to keep the before and after placement relative to
        // this line's row.
        flattenImpl(posts, header, component);
        // Second child step, with the flag false; each child is flattened in exactly one of the
        // two steps as long as its flag does not change between them.
        flattenLinesImpl(posts, header, component, false);
    }

    /**
     * Builds one TxnDetailData row for this line. The key columns come from the header's endData
     * paths and this line's endData detail number. addToPosts then registers the row, and the
     * remaining columns are copied from this line's getters. Navigation into endData, sku, level5,
     * plu, reason and overrideOperator is guarded against null.
     */
    private void flattenImpl
    (
        Vector posts,
        ITransaction header,
        IData component
    )
    {
        // A new row is created on every call; only the key columns and the two underscore-prefixed
        // fields are set before addToPosts.
        TxnDetailData _dTxnDetail = new TxnDetailData();
        // The header is read with dotted paths through its own getValue, and each result is cast
        // to String; null passes the cast, but a non-String value would throw ClassCastException.
        _dTxnDetail.companyCode = (String) header.getValue("endData.store.companyCode");
        // A line without endData gets detail number 0; level and parentNumber below use the same 0
        // default.
        _dTxnDetail.detailNumber = getEndData() == null ? (short) 0 : getEndData().getDetail();
        _dTxnDetail.storeCode = (String) header.getValue("endData.store.storeCode");
        _dTxnDetail.tillNumber = (String) header.getValue("endData.till.tillNumber");
        // The transaction number arrives as an Object from getValue and is converted by
        // FlattenHelper.unwrapInteger rather than cast.
        _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        // The row carries the same action as the transaction header, whatever this line's own
        // state.
        _dTxnDetail._action = header.action();
        _dTxnDetail._opaqueData = null;

        // From here on every column is written to the object that addToPosts returns, cast back to
        // TxnDetailData, while the key columns above must already be set when it is called. A
        // column moved above this call would end up on the argument rather than on the returned
        // row if the two differ.
        _dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);

        // Each navigated value is guarded: a missing sku, level5, plu, reason, overrideOperator or
        // endData gives null for object columns and 0 for numeric ones instead of throwing.
        _dTxnDetail.billOfMaterialsReference = getSku() == null ? null : getSku().getBillOfMaterialsReference();
        _dTxnDetail.bonusPoints = getBonusPoints();
        _dTxnDetail.description = getDescription();
        _dTxnDetail.earnPoints = getEarnPoints();
        _dTxnDetail.giftReceipt = getGiftReceipt();
        _dTxnDetail.itemScanned = getScanned();
        // itemUnknown is false on every row written here, whatever the line holds.
        _dTxnDetail.itemUnknown = false;
        _dTxnDetail.itemVoid = getVoided();
        _dTxnDetail.level = getEndData() == null ? (short) 0 : getEndData().getLevel();
        _dTxnDetail.level5CompanyCode = getLevel5() == null ? null : getLevel5().getLevelCompanyCode();
        // level5ID is taken from the selling department code, not from the level5 object; only the
        // company code, prgtType and structure type come from getLevel5().
        _dTxnDetail.level5ID = getSellingDepartmentCode();
        _dTxnDetail.level5PrgtType = getLevel5() == null ? 0 : getLevel5().getPrgtType();
        _dTxnDetail.level5StructureType = getLevel5() == null ? 0 : getLevel5().getStructureType();
        _dTxnDetail.lineRefund = getLineRefund();
        // managerCode is this line's override operator, while operatorOperatorCode below comes
        // from the header.
        _dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
        _dTxnDetail.merchandisingFormat = getMerchandisingFormat();
        _dTxnDetail.mobileTelephone = getMobileTelephone();
        // Read from the header's endData path, so all rows of one transaction share the header's
        // operator code.
        _dTxnDetail.operatorOperatorCode = (String) header.getValue("endData.operator.operatorCode");
        _dTxnDetail.origBarcode = getOriginalBarcode();
        _dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
        _dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
        _dTxnDetail.originalStoreCode = getOriginalStoreCode();
        _dTxnDetail.originalTillID = getOriginalTillID();
        _dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
        _dTxnDetail.parentNumber = getEndData() == null ? (short) 0 : getEndData().getParent();
        _dTxnDetail.pluNumber = getPlu() == null ? null : getPlu().getItemNumber();
        // Money columns are stored as ScaledNumber. A null priceDiscountable, priceSold,
        // systemPrice, value or valueExtendedAmountAllDiscounts becomes ScaledNumber.ZERO, so
        // those columns are never null.
        _dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
        _dTxnDetail.priceOverridden = getPriceOverridden();
        _dTxnDetail.priceSold = getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
        _dTxnDetail.promotionPoints = getPromotionPoints();
        // quantitySold takes the integer quantity; fractionalQuantity, measure and stockQuantity
        // are not written to the row.
        _dTxnDetail.quantitySold = getQuantity();
        // The type code needs both the reason and its reason type to be non-null; a reason without
        // a type still supplies reasonReasonCode on the next line.
        _dTxnDetail.reasonReasonTypeReasonType = getReason() == null || getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType();
        _dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
        _dTxnDetail.resellable = getResellable();
        // saleDate is this line's creation timestamp, not a value read from the header.
        _dTxnDetail.saleDate = getCreationTimestamp();
        // salesPersonCode likewise needs both endData and its sales person to be non-null.
        _dTxnDetail.salesPersonCode = getEndData() == null || getEndData().getSalesPerson() == null ? null : getEndData().getSalesPerson().getCode();
        // Unlike the other money columns, selfScanPrice stays null when the line has none, so
        // readers of the row must allow null here.
        _dTxnDetail.selfScanPrice = getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue();
        _dTxnDetail.selfScanType = getSelfScanType();
        _dTxnDetail.sellingCompany = getSellingCompany();
        _dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
        _dTxnDetail.sellingStore = getSellingStore();
        _dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
        _dTxnDetail.serialNumber = getSerialNumber();
        // sizeCode is taken from the PLU, not from this line's getSizeCode().
        _dTxnDetail.sizeCode = getPlu() == null ? null : getPlu().getSizeCode();
        _dTxnDetail.skuCode = getSku() == null ? null : getSku().getSkuCode();
        _dTxnDetail.skuOwner = getSku() == null ? null : getSku().getOwner();
        _dTxnDetail.skuOwnerType = getSku() == null ? 0 : getSku().getOwnerType();
        _dTxnDetail.systemPrice = getSystemPrice() == null ? ScaledNumber.ZERO : getSystemPrice().scaledNumberValue();
        // The fixed line-type code 4 is written on every row this method produces.
        _dTxnDetail.transLineTypeTransLineType = 4;
        // unitOfMeasure reads the SKU's split unit of measure and is null when either the SKU or
        // that unit is missing.
        _dTxnDetail.unitOfMeasure = getSku() == null || getSku().getSplitUnom() == null ? null : getSku().getSplitUnom().getUnomCode();
        _dTxnDetail.valcIDReason = getValcIDReason();
        _dTxnDetail.valueLine = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
        _dTxnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();
        // Set true on every row this method writes.
        _dTxnDetail.wasSplitPack = true;

    }

    /**
     * Flattens one step's worth of children: discounts first, then linked items, then taxes, each
     * in collection order. Children whose getPostBeforeHeader differs from beforeFlag are skipped.
     * A null collection is skipped, and every element must be an ITransLine or the cast throws
     * ClassCastException.
     */
    private void flattenLinesImpl
    (
        Vector posts,
        ITransaction header,
        IData component,
        boolean beforeFlag
    )
    {
        // One variable is reused for the three collections; each is read fresh from its getter on
        // every call, so nothing is kept between the two steps.
        Vector children = getDiscounts();
        if (children != null)
        {
            for (Enumeration e = children.elements(); e.hasMoreElements();)
            {
                ITransLine next = (ITransLine) e.nextElement();
                // This flag test is what splits children between the first and the last step of
                // flatten; within a step, discounts, linked items and taxes keep this relative
                // order in posts.
                if (next.getPostBeforeHeader() == beforeFlag)
                {
                    next.flatten(posts, header, component);
                }
            }
        }

        // Selected linked items follow all selected discounts in posts.
        children = getLinkedItems();
        if (children != null)
        {
            for (Enumeration e = children.elements(); e.hasMoreElements();)
            {
                ITransLine next = (ITransLine) e.nextElement();
                if (next.getPostBeforeHeader() == beforeFlag)
                {
                    next.flatten(posts, header, component);
                }
            }
        }

        // Taxes come last in each step, after discounts and linked items.
        children = getTaxes();
        if (children != null)
        {
            for (Enumeration e = children.elements(); e.hasMoreElements();)
            {
                ITransLine next = (ITransLine) e.nextElement();
                if (next.getPostBeforeHeader() == beforeFlag)
                {
                    next.flatten(posts, header, component);
                }
            }
        }
    }

    /**
     * Get barcode usage.
     */
    public int getBarcodeUsage()
    {
        return barcodeUsage;
    }

    /**
     * Set barcode usage.
     * @param value new value.
     */
    public void setBarcodeUsage(int value)
    {
        // Fires only when the value actually changes and at least one listener is registered, so
        // setting the current value again raises no event and nothing is boxed when no one
        // listens.
        int _oldValue = barcodeUsage;
        barcodeUsage = value;
        if (_oldValue != value && hasListeners())
        {
            firePropertyChange
                ("barcodeUsage", Integer.valueOf(_oldValue), Integer.valueOf(value));
        }
    }

    /**
     * Get is item a lottery item.
     */
    public boolean getLotteryItem()
    {
        return lotteryItem;
    }

    /**
     * Set is item a lottery item.
     * @param value new value.
     */
    public void setLotteryItem(boolean value)
    {
        // Same change-and-listener check as setBarcodeUsage; the event carries the old and new
        // flags boxed as Boolean.
        boolean _oldValue = lotteryItem;
        lotteryItem = value;
        if (_oldValue != value && hasListeners())
        {
            firePropertyChange
                ("lotteryItem", Boolean.valueOf(_oldValue), Boolean.valueOf(value));
        }
    }

    /**
     * Get is item a lottery payout item.
     */
    public boolean getLotteryPayoutItem()
    {
        return lotteryPayoutItem;
    }

    /**
     * Set is item a lottery payout item.
     * @param value new value.
     */
    public void setLotteryPayoutItem(boolean value)
    {
        // Notifies under the name "lotteryPayoutItem" only when the value changes and listeners
        // are present.
        boolean _oldValue = lotteryPayoutItem;
        lotteryPayoutItem = value;
        if (_oldValue != value && hasListeners())
        {
            firePropertyChange
                ("lotteryPayoutItem", Boolean.valueOf(_oldValue), Boolean.valueOf(value));
        }
    }

    /**
     * Get serial number.
     */
    public String getSerialNumber()
    {
        return serialNumber;
    }

    /**
     * Set serial number.
     * @param value new value.
     */
    public void setSerialNumber(String value)
    {
        // Unlike the primitive setters, no equality check is made here: with listeners registered,
        // an event is raised even when the same or an equal string is set again.
        String _oldValue = serialNumber;
        serialNumber = value;
        if (hasListeners())
        {
            firePropertyChange
                ("serialNumber", _oldValue, value);
        }
    }

    /**
     * Builds a name=value dump separated by colons and starting with "ItemSplitPack", reading
     * every value through its getter so null values print as "null". It lists the same properties
     * that hashCode uses and leaves out the same seven reference properties.
     */
    @Override
    public String toString()
    {
        // Concatenation calls toString on each referenced object, so the length of the result
        // depends on how those types print themselves.
        return "ItemSplitPack"
            + ":adjustStock=" + getAdjustStock()
            + ":applyToTotal=" + getApplyToTotal()
            + ":applyToTransactionTotal=" + getApplyToTransactionTotal()
            + ":barcodeUsage=" + getBarcodeUsage()
            + ":bonusPoints=" + getBonusPoints()
            + ":creationTimestamp=" + getCreationTimestamp()
            + ":description=" + getDescription()
            + ":discountable=" + getDiscountable()
            + ":earnPoints=" + getEarnPoints()
            + ":endData=" + getEndData()
            + ":eodMarkdownDiscount=" + getEodMarkdownDiscount()
            + ":excludedFromPromotions=" + getExcludedFromPromotions()
            + ":fractionalQuantity=" + getFractionalQuantity()
            + ":giftReceipt=" + getGiftReceipt()
            + ":giftReceiptBarcode=" + getGiftReceiptBarcode()
            + ":giftReceiptPrinted=" + getGiftReceiptPrinted()
            + ":hasRefundedTaxes=" + getHasRefundedTaxes()
            + ":level5=" + getLevel5()
            + ":lineIndicators=" + getLineIndicators()
            + ":lineRefund=" + getLineRefund()
            + ":localNcuMedia=" + getLocalNcuMedia()
            + ":lotteryItem=" + getLotteryItem()
            + ":lotteryPayoutItem=" + getLotteryPayoutItem()
            + ":measure=" + getMeasure()
            + ":merchandisingFormat=" + getMerchandisingFormat()
            + ":mobileTelephone=" + getMobileTelephone()
            + ":ncuOrEuroValueDue=" + getNcuOrEuroValueDue()
            + ":nonContributableValue=" + getNonContributableValue()
            + ":origTxnDetail=" + getOrigTxnDetail()
            + ":originalBarcode=" + getOriginalBarcode()
            + ":originalCompanyCode=" + getOriginalCompanyCode()
            + ":originalDetailNumber=" + getOriginalDetailNumber()
            + ":originalQuantity=" + getOriginalQuantity()
            + ":originalStoreCode=" + getOriginalStoreCode()
            + ":originalTillID=" + getOriginalTillID()
            + ":originalTransactionNumber=" + getOriginalTransactionNumber()
            + ":overrideOperator=" + getOverrideOperator()
            + ":plu=" + getPlu()
            + ":posEngine=" + getPosEngine()
            + ":preSaving=" + getPreSaving()
            + ":priceDiscountable=" + getPriceDiscountable()
            + ":priceOverridden=" + getPriceOverridden()
            + ":priceOverriddenDown=" + getPriceOverriddenDown()
            + ":priceSold=" + getPriceSold()
            + ":promotionPoints=" + getPromotionPoints()
            + ":quantity=" + getQuantity()
            + ":quantityRefunded=" + getQuantityRefunded()
            + ":reason=" + getReason()
            + ":resellable=" + getResellable()
            + ":saleLineIndex=" + getSaleLineIndex()
            + ":saving=" + getSaving()
            + ":scanned=" + getScanned()
            + ":selfScanPrice=" + getSelfScanPrice()
            + ":selfScanType=" + getSelfScanType()
            + ":sellPrice=" + getSellPrice()
            + ":sellingCompany=" + getSellingCompany()
            + ":sellingDepartmentCode=" + getSellingDepartmentCode()
            + ":sellingStore=" + getSellingStore()
            + ":sellingSubDepartmentCode=" + getSellingSubDepartmentCode()
            + ":serialNumber=" + getSerialNumber()
            + ":sizeCode=" + getSizeCode()
            + ":sku=" + getSku()
            + ":stockQuantity=" + getStockQuantity()
            + ":systemPrice=" + getSystemPrice()
            + ":taxMethod=" + getTaxMethod()
            + ":taxable=" + getTaxable()
            + ":tenderRestrictions=" + getTenderRestrictions()
            + ":totalDiscountableValue=" + getTotalDiscountableValue()
            + ":unitPrice=" + getUnitPrice()
            + ":useDiscount=" + getUseDiscount()
            + ":valcIDReason=" + getValcIDReason()
            + ":value=" + getValue()
            + ":valueDiscountable=" + getValueDiscountable()
            + ":valueDiscountableForTax=" + getValueDiscountableForTax()
            + ":valueDiscounts=" + getValueDiscounts()
            + ":valueDiscountsApportioned=" + getValueDiscountsApportioned()
            + ":valueExtendedAmountAllDiscounts=" + getValueExtendedAmountAllDiscounts()
            + ":valueFromScale=" + getValueFromScale()
            + ":valueGross=" + getValueGross()
            + ":valueLoyaltyDiscounts=" + getValueLoyaltyDiscounts()
            + ":valueNett=" + getValueNett()
            + ":valueNoDiscounts=" + getValueNoDiscounts()
            + ":valuePromotionalDiscounts=" + getValuePromotionalDiscounts()
            + ":valueSavings=" + getValueSavings()
            + ":valueStaffDisc=" + getValueStaffDisc()
            + ":valueStaffDiscountable=" + getValueStaffDiscountable()
            + ":valueTaxable=" + getValueTaxable()
            + ":valueTaxes=" + getValueTaxes()
            + ":voided=" + getVoided();
    }
}
