/*
 * Represents one item line of a sale as a bean that extends the outfits ItemOutfit and adds
 * barcode usage, two lottery flags and a serial number, each with a change-notifying setter. The
 * line's properties can be read in several ways: through typed getters, through a string-keyed
 * getValue that resolves dotted paths and falls back to the superclass, and through equals,
 * hashCode and toString, which each walk a long list of those getters. flatten turns the line into
 * posting records in a set order. First come child lines from the discounts, linked items and
 * taxes vectors that ask to be posted before the header. Then comes a TxnDetailData row built from
 * this line and the transaction header, and then the remaining child lines. equals keeps the
 * object under comparison in a field for the length of the call.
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
 * Item Outfit.
 *
 */
public class ItemOutfit extends uk.co.calvanex.beanstore.outfits.ItemOutfit implements ITransLine, ICloneable
{
    // Internal local fields.
    private final static long serialVersionUID=2L;
    
    // Member variables.
    protected int barcodeUsage=0;
    /**
     * True marks the line as a lottery item. It starts false, is readable as the "lotteryItem" key
     * in getValue, and takes part in equals, hashCode and toString. setLotteryItem notifies
     * listeners when it changes.
     */
    protected boolean lotteryItem=false;
    /**
     * True marks the line as a lottery payout item. It starts false and is handled like
     * lotteryItem in getValue, equals, hashCode and toString.
     */
    protected boolean lotteryPayoutItem=false;
    /**
     * Serial number recorded for the line; it is null until set. flattenImpl copies it unchanged
     * into the serialNumber column of the TxnDetailData row, and equals treats two nulls as equal.
     */
    protected String serialNumber=null;
    
    /**
     * Holds the object that equals is currently comparing this line against, and is null between
     * calls. It is not part of the line's state: equals clears it in a finally block, and no other
     * member of this class reads it.
     */
    private Object recursive;
    
    // Public contructor.
    public ItemOutfit() throws PosException { super(); }
    /**
     * Builds a line for the given SKU at the given sale line index. Both are handed straight to
     * the superclass constructor, and the fields declared here keep their defaults: zero, false,
     * false and null.
     */
    public ItemOutfit(ISku sku, short saleLineIndex) throws PosException
    {
        super(sku,saleLineIndex);
    }
    
    // Public methods.
    public Object clone()
    {
        // Returns the superclass clone unchanged; this class adds no copying of its own for the
        // fields it declares.
        return super.clone();
    }
    
    /**
     * Compares two lines getter by getter. Primitives are compared with != and objects by a null
     * check followed by equals, and the first mismatch returns false. It also compares parent,
     * parentSale, parentTransaction, discounts, linkedItems, refundLine and taxes, so a comparison
     * can lead back into this method on the same pair; the recursive field is there to catch that.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj==this) return true;
        if (!(obj instanceof ItemOutfit)) return false;
        // If equals is re-entered while this instance is already comparing against obj, the pair
        // is taken as equal so the walk ends instead of recursing without limit. This can happen
        // through a parent link or a child vector whose equals reaches back here. Example:
        // a.equals(b) sets a.recursive=b; if comparing a's parent leads to a.equals(b) again, that
        // inner call returns true at once and the outer call decides the result.
        if (obj==this.recursive) return true;
        // This is set before any getter is compared so that nested calls see it. Only one object
        // is remembered: a nested comparison against a different object overwrites it, and when
        // that nested call finishes, its finally block sets the field to null, not back to the
        // earlier object.
        this.recursive=obj;
        try {
            // The cast cannot fail, because the instanceof check above already rejected anything
            // that is not this class or a subclass. A null obj also fails that check, so
            // equals(null) returns false.
            ItemOutfit another = (ItemOutfit) obj;
            // Primitive properties are compared with != and return false at the first difference;
            // the order of the checks only affects how soon a mismatch is found.
            if (getAdjustStock()!=another.getAdjustStock()) return false;
            if (getApplyToTotal()!=another.getApplyToTotal()) return false;
            if (getApplyToTransactionTotal()!=another.getApplyToTransactionTotal()) return false;
            if (getBarcodeUsage()!=another.getBarcodeUsage()) return false;
            if (getBonusPoints()!=another.getBonusPoints()) return false;
            // Object properties use the same two-branch pattern from here on. If this side is
            // null, the other side must be null too; otherwise this side's equals decides, so a
            // null on the other side is passed into that equals method.
            if (getCreationTimestamp()==null) { if (another.getCreationTimestamp()!=null) return false; }
            else { if (!getCreationTimestamp().equals(another.getCreationTimestamp())) return false; }
            if (getDescription()==null) { if (another.getDescription()!=null) return false; }
            else { if (!getDescription().equals(another.getDescription())) return false; }
            if (getDiscountable()!=another.getDiscountable()) return false;
            if (getDiscounts()==null) { if (another.getDiscounts()!=null) return false; }
            else { if (!getDiscounts().equals(another.getDiscounts())) return false; }
            if (getEarnPoints()!=another.getEarnPoints()) return false;
            if (getEndData()==null) { if (another.getEndData()!=null) return false; }
            else { if (!getEndData().equals(another.getEndData())) return false; }
            if (getEodMarkdownDiscount()==null) { if (another.getEodMarkdownDiscount()!=null) return false; }
            else { if (!getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount())) return false; }
            if (getExcludedFromPromotions()!=another.getExcludedFromPromotions()) return false;
            if (getFractionalQuantity()!=another.getFractionalQuantity()) return false;
            if (getGiftReceipt()!=another.getGiftReceipt()) return false;
            if (getGiftReceiptBarcode()==null) { if (another.getGiftReceiptBarcode()!=null) return false; }
            else { if (!getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode())) return false; }
            if (getGiftReceiptPrinted()!=another.getGiftReceiptPrinted()) return false;
            if (getHasRefundedTaxes()!=another.getHasRefundedTaxes()) return false;
            if (getLevel5()==null) { if (another.getLevel5()!=null) return false; }
            else { if (!getLevel5().equals(another.getLevel5())) return false; }
            if (getLineIndicators()==null) { if (another.getLineIndicators()!=null) return false; }
            else { if (!getLineIndicators().equals(another.getLineIndicators())) return false; }
            if (getLineRefund()!=another.getLineRefund()) return false;
            if (getLinkedItems()==null) { if (another.getLinkedItems()!=null) return false; }
            else { if (!getLinkedItems().equals(another.getLinkedItems())) return false; }
            if (getLocalNcuMedia()==null) { if (another.getLocalNcuMedia()!=null) return false; }
            else { if (!getLocalNcuMedia().equals(another.getLocalNcuMedia())) return false; }
            if (getLotteryItem()!=another.getLotteryItem()) return false;
            if (getLotteryPayoutItem()!=another.getLotteryPayoutItem()) return false;
            if (getMeasure()!=another.getMeasure()) return false;
            if (getMerchandisingFormat()!=another.getMerchandisingFormat()) return false;
            if (getMobileTelephone()==null) { if (another.getMobileTelephone()!=null) return false; }
            else { if (!getMobileTelephone().equals(another.getMobileTelephone())) return false; }
            if (getNcuOrEuroValueDue()==null) { if (another.getNcuOrEuroValueDue()!=null) return false; }
            else { if (!getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue())) return false; }
            if (getNonContributableValue()==null) { if (another.getNonContributableValue()!=null) return false; }
            else { if (!getNonContributableValue().equals(another.getNonContributableValue())) return false; }
            if (getOrigTxnDetail()==null) { if (another.getOrigTxnDetail()!=null) return false; }
            else { if (!getOrigTxnDetail().equals(another.getOrigTxnDetail())) return false; }
            if (getOriginalCompanyCode()==null) { if (another.getOriginalCompanyCode()!=null) return false; }
            else { if (!getOriginalCompanyCode().equals(another.getOriginalCompanyCode())) return false; }
            if (getOriginalDetailNumber()!=another.getOriginalDetailNumber()) return false;
            if (getOriginalQuantity()!=another.getOriginalQuantity()) return false;
            if (getOriginalStoreCode()==null) { if (another.getOriginalStoreCode()!=null) return false; }
            else { if (!getOriginalStoreCode().equals(another.getOriginalStoreCode())) return false; }
            if (getOriginalTillID()==null) { if (another.getOriginalTillID()!=null) return false; }
            else { if (!getOriginalTillID().equals(another.getOriginalTillID())) return false; }
            if (getOriginalTransactionNumber()!=another.getOriginalTransactionNumber()) return false;
            if (getOverrideOperator()==null) { if (another.getOverrideOperator()!=null) return false; }
            else { if (!getOverrideOperator().equals(another.getOverrideOperator())) return false; }
            // parent, parentSale and parentTransaction are compared with their own equals, which
            // may lead back into this method; the recursive guard above is what stops such a loop.
            // These three, together with discounts, linkedItems, refundLine and taxes, are left
            // out of hashCode and toString.
            if (getParent()==null) { if (another.getParent()!=null) return false; }
            else { if (!getParent().equals(another.getParent())) return false; }
            if (getParentSale()==null) { if (another.getParentSale()!=null) return false; }
            else { if (!getParentSale().equals(another.getParentSale())) return false; }
            if (getParentTransaction()==null) { if (another.getParentTransaction()!=null) return false; }
            else { if (!getParentTransaction().equals(another.getParentTransaction())) return false; }
            if (getPosEngine()==null) { if (another.getPosEngine()!=null) return false; }
            else { if (!getPosEngine().equals(another.getPosEngine())) return false; }
            if (getPreSaving()==null) { if (another.getPreSaving()!=null) return false; }
            else { if (!getPreSaving().equals(another.getPreSaving())) return false; }
            if (getPriceDiscountable()==null) { if (another.getPriceDiscountable()!=null) return false; }
            else { if (!getPriceDiscountable().equals(another.getPriceDiscountable())) return false; }
            if (getPriceOverridden()!=another.getPriceOverridden()) return false;
            if (getPriceOverriddenDown()!=another.getPriceOverriddenDown()) return false;
            if (getPriceSold()==null) { if (another.getPriceSold()!=null) return false; }
            else { if (!getPriceSold().equals(another.getPriceSold())) return false; }
            if (getPromotionPoints()!=another.getPromotionPoints()) return false;
            // quantity, quantityRefunded and originalQuantity are compared separately, so two
            // lines that differ only in how much has been refunded are not equal.
            if (getQuantity()!=another.getQuantity()) return false;
            if (getQuantityRefunded()!=another.getQuantityRefunded()) return false;
            if (getReason()==null) { if (another.getReason()!=null) return false; }
            else { if (!getReason().equals(another.getReason())) return false; }
            if (getRefundLine()==null) { if (another.getRefundLine()!=null) return false; }
            else { if (!getRefundLine().equals(another.getRefundLine())) return false; }
            if (getResellable()!=another.getResellable()) return false;
            if (getSaleLineIndex()!=another.getSaleLineIndex()) return false;
            if (getSaving()==null) { if (another.getSaving()!=null) return false; }
            else { if (!getSaving().equals(another.getSaving())) return false; }
            if (getSelfScanPrice()==null) { if (another.getSelfScanPrice()!=null) return false; }
            else { if (!getSelfScanPrice().equals(another.getSelfScanPrice())) return false; }
            if (getSelfScanType()!=another.getSelfScanType()) return false;
            if (getSellPrice()==null) { if (another.getSellPrice()!=null) return false; }
            else { if (!getSellPrice().equals(another.getSellPrice())) return false; }
            if (getSellingCompany()==null) { if (another.getSellingCompany()!=null) return false; }
            else { if (!getSellingCompany().equals(another.getSellingCompany())) return false; }
            if (getSellingDepartmentCode()==null) { if (another.getSellingDepartmentCode()!=null) return false; }
            else { if (!getSellingDepartmentCode().equals(another.getSellingDepartmentCode())) return false; }
            if (getSellingStore()==null) { if (another.getSellingStore()!=null) return false; }
            else { if (!getSellingStore().equals(another.getSellingStore())) return false; }
            if (getSellingSubDepartmentCode()==null) { if (another.getSellingSubDepartmentCode()!=null) return false; }
            else { if (!getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode())) return false; }
            if (getSerialNumber()==null) { if (another.getSerialNumber()!=null) return false; }
            else { if (!getSerialNumber().equals(another.getSerialNumber())) return false; }
            if (getSizeCode()==null) { if (another.getSizeCode()!=null) return false; }
            else { if (!getSizeCode().equals(another.getSizeCode())) return false; }
            // The SKU is compared with its own equals, so two lines for the same SKU match here
            // only if that SKU type's equals says so.
            if (getSku()==null) { if (another.getSku()!=null) return false; }
            else { if (!getSku().equals(another.getSku())) return false; }
            if (getStockQuantity()!=another.getStockQuantity()) return false;
            if (getSystemPrice()==null) { if (another.getSystemPrice()!=null) return false; }
            else { if (!getSystemPrice().equals(another.getSystemPrice())) return false; }
            if (getTaxMethod()!=another.getTaxMethod()) return false;
            if (getTaxable()!=another.getTaxable()) return false;
            if (getTaxes()==null) { if (another.getTaxes()!=null) return false; }
            else { if (!getTaxes().equals(another.getTaxes())) return false; }
            if (getTenderRestrictions()==null) { if (another.getTenderRestrictions()!=null) return false; }
            else { if (!getTenderRestrictions().equals(another.getTenderRestrictions())) return false; }
            if (getTotalDiscountableValue()==null) { if (another.getTotalDiscountableValue()!=null) return false; }
            else { if (!getTotalDiscountableValue().equals(another.getTotalDiscountableValue())) return false; }
            if (getUseDiscount()!=another.getUseDiscount()) return false;
            if (getValcIDReason()==null) { if (another.getValcIDReason()!=null) return false; }
            else { if (!getValcIDReason().equals(another.getValcIDReason())) return false; }
            if (getValue()==null) { if (another.getValue()!=null) return false; }
            else { if (!getValue().equals(another.getValue())) return false; }
            if (getValueDiscountable()==null) { if (another.getValueDiscountable()!=null) return false; }
            else { if (!getValueDiscountable().equals(another.getValueDiscountable())) return false; }
            if (getValueDiscountableForTax()==null) { if (another.getValueDiscountableForTax()!=null) return false; }
            else { if (!getValueDiscountableForTax().equals(another.getValueDiscountableForTax())) return false; }
            if (getValueDiscounts()==null) { if (another.getValueDiscounts()!=null) return false; }
            else { if (!getValueDiscounts().equals(another.getValueDiscounts())) return false; }
            if (getValueDiscountsApportioned()==null) { if (another.getValueDiscountsApportioned()!=null) return false; }
            else { if (!getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned())) return false; }
            if (getValueExtendedAmountAllDiscounts()==null) { if (another.getValueExtendedAmountAllDiscounts()!=null) return false; }
            else { if (!getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts())) return false; }
            if (getValueFromScale()==null) { if (another.getValueFromScale()!=null) return false; }
            else { if (!getValueFromScale().equals(another.getValueFromScale())) return false; }
            if (getValueGross()==null) { if (another.getValueGross()!=null) return false; }
            else { if (!getValueGross().equals(another.getValueGross())) return false; }
            if (getValueLoyaltyDiscounts()==null) { if (another.getValueLoyaltyDiscounts()!=null) return false; }
            else { if (!getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts())) return false; }
            if (getValueNett()==null) { if (another.getValueNett()!=null) return false; }
            else { if (!getValueNett().equals(another.getValueNett())) return false; }
            if (getValueNoDiscounts()==null) { if (another.getValueNoDiscounts()!=null) return false; }
            else { if (!getValueNoDiscounts().equals(another.getValueNoDiscounts())) return false; }
            if (getValuePromotionalDiscounts()==null) { if (another.getValuePromotionalDiscounts()!=null) return false; }
            else { if (!getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts())) return false; }
            if (getValueSavings()==null) { if (another.getValueSavings()!=null) return false; }
            else { if (!getValueSavings().equals(another.getValueSavings())) return false; }
            if (getValueStaffDisc()==null) { if (another.getValueStaffDisc()!=null) return false; }
            else { if (!getValueStaffDisc().equals(another.getValueStaffDisc())) return false; }
            if (getValueStaffDiscountable()==null) { if (another.getValueStaffDiscountable()!=null) return false; }
            else { if (!getValueStaffDiscountable().equals(another.getValueStaffDiscountable())) return false; }
            if (getValueTaxable()==null) { if (another.getValueTaxable()!=null) return false; }
            else { if (!getValueTaxable().equals(another.getValueTaxable())) return false; }
            if (getValueTaxes()==null) { if (another.getValueTaxes()!=null) return false; }
            else { if (!getValueTaxes().equals(another.getValueTaxes())) return false; }
            if (getVoided()!=another.getVoided()) return false;
            // Reached only when no check above returned false.
            return true;
        } finally {
            // Runs on every exit, including each early return of false and any exception thrown by
            // a getter or a nested equals, so the guard is null again once this call ends.
            this.recursive=null;
        }
    }
    
    /**
     * Combines property hashes with XOR, starting from zero. It uses a subset of the properties
     * that equals compares, leaving out discounts, linkedItems, parent, parentSale,
     * parentTransaction, refundLine and taxes. As a result, lines that are equal under equals
     * still produce equal hashes, provided each included property's own hashCode agrees with its
     * equals.
     */
    @Override
    public int hashCode()
    {
        int hash=0;
        // A Boolean hashes to 1231 for true and 1237 for false. For example, adjustStock=true,
        // applyToTotal=false and applyToTransactionTotal=false give 1231^1237^1237 = 1231 after
        // these three lines.
        hash^=new Boolean(getAdjustStock()).hashCode();
        hash^=new Boolean(getApplyToTotal()).hashCode();
        hash^=new Boolean(getApplyToTransactionTotal()).hashCode();
        // An Integer hash is the value itself, so barcodeUsage=3 XORs in exactly 3. The Short
        // built from originalDetailNumber below hashes the same way.
        hash^=new Integer(getBarcodeUsage()).hashCode();
        hash^=new Integer(getBonusPoints()).hashCode();
        // A null object property is skipped rather than hashed, which matches equals, where two
        // nulls compare equal.
        if (getCreationTimestamp()!=null) hash^=getCreationTimestamp().hashCode();
        if (getDescription()!=null) hash^=getDescription().hashCode();
        hash^=new Boolean(getDiscountable()).hashCode();
        hash^=new Integer(getEarnPoints()).hashCode();
        if (getEndData()!=null) hash^=getEndData().hashCode();
        if (getEodMarkdownDiscount()!=null) hash^=getEodMarkdownDiscount().hashCode();
        hash^=new Boolean(getExcludedFromPromotions()).hashCode();
        // A Double hash folds the 64-bit IEEE bit pattern of the value, widened to double, into 32
        // bits by XORing the high and low halves. So 1.0 contributes 0x3FF00000.
        hash^=new Double(getFractionalQuantity()).hashCode();
        hash^=new Boolean(getGiftReceipt()).hashCode();
        if (getGiftReceiptBarcode()!=null) hash^=getGiftReceiptBarcode().hashCode();
        hash^=new Boolean(getGiftReceiptPrinted()).hashCode();
        hash^=new Boolean(getHasRefundedTaxes()).hashCode();
        if (getLevel5()!=null) hash^=getLevel5().hashCode();
        if (getLineIndicators()!=null) hash^=getLineIndicators().hashCode();
        hash^=new Boolean(getLineRefund()).hashCode();
        if (getLocalNcuMedia()!=null) hash^=getLocalNcuMedia().hashCode();
        hash^=new Boolean(getLotteryItem()).hashCode();
        hash^=new Boolean(getLotteryPayoutItem()).hashCode();
        hash^=new Double(getMeasure()).hashCode();
        hash^=new Integer(getMerchandisingFormat()).hashCode();
        if (getMobileTelephone()!=null) hash^=getMobileTelephone().hashCode();
        if (getNcuOrEuroValueDue()!=null) hash^=getNcuOrEuroValueDue().hashCode();
        if (getNonContributableValue()!=null) hash^=getNonContributableValue().hashCode();
        if (getOrigTxnDetail()!=null) hash^=getOrigTxnDetail().hashCode();
        if (getOriginalCompanyCode()!=null) hash^=getOriginalCompanyCode().hashCode();
        hash^=new Short(getOriginalDetailNumber()).hashCode();
        hash^=new Integer(getOriginalQuantity()).hashCode();
        if (getOriginalStoreCode()!=null) hash^=getOriginalStoreCode().hashCode();
        if (getOriginalTillID()!=null) hash^=getOriginalTillID().hashCode();
        hash^=new Integer(getOriginalTransactionNumber()).hashCode();
        if (getOverrideOperator()!=null) hash^=getOverrideOperator().hashCode();
        if (getPosEngine()!=null) hash^=getPosEngine().hashCode();
        if (getPreSaving()!=null) hash^=getPreSaving().hashCode();
        if (getPriceDiscountable()!=null) hash^=getPriceDiscountable().hashCode();
        hash^=new Boolean(getPriceOverridden()).hashCode();
        hash^=new Boolean(getPriceOverriddenDown()).hashCode();
        if (getPriceSold()!=null) hash^=getPriceSold().hashCode();
        hash^=new Integer(getPromotionPoints()).hashCode();
        hash^=new Integer(getQuantity()).hashCode();
        hash^=new Integer(getQuantityRefunded()).hashCode();
        if (getReason()!=null) hash^=getReason().hashCode();
        hash^=new Boolean(getResellable()).hashCode();
        hash^=new Integer(getSaleLineIndex()).hashCode();
        if (getSaving()!=null) hash^=getSaving().hashCode();
        if (getSelfScanPrice()!=null) hash^=getSelfScanPrice().hashCode();
        hash^=new Integer(getSelfScanType()).hashCode();
        if (getSellPrice()!=null) hash^=getSellPrice().hashCode();
        if (getSellingCompany()!=null) hash^=getSellingCompany().hashCode();
        if (getSellingDepartmentCode()!=null) hash^=getSellingDepartmentCode().hashCode();
        if (getSellingStore()!=null) hash^=getSellingStore().hashCode();
        if (getSellingSubDepartmentCode()!=null) hash^=getSellingSubDepartmentCode().hashCode();
        if (getSerialNumber()!=null) hash^=getSerialNumber().hashCode();
        if (getSizeCode()!=null) hash^=getSizeCode().hashCode();
        // The SKU contributes its own hashCode, which has to agree with the SKU's equals for this
        // hash to stay consistent with equals above.
        if (getSku()!=null) hash^=getSku().hashCode();
        hash^=new Double(getStockQuantity()).hashCode();
        if (getSystemPrice()!=null) hash^=getSystemPrice().hashCode();
        hash^=new Integer(getTaxMethod()).hashCode();
        hash^=new Boolean(getTaxable()).hashCode();
        if (getTenderRestrictions()!=null) hash^=getTenderRestrictions().hashCode();
        if (getTotalDiscountableValue()!=null) hash^=getTotalDiscountableValue().hashCode();
        hash^=new Boolean(getUseDiscount()).hashCode();
        if (getValcIDReason()!=null) hash^=getValcIDReason().hashCode();
        if (getValue()!=null) hash^=getValue().hashCode();
        if (getValueDiscountable()!=null) hash^=getValueDiscountable().hashCode();
        if (getValueDiscountableForTax()!=null) hash^=getValueDiscountableForTax().hashCode();
        if (getValueDiscounts()!=null) hash^=getValueDiscounts().hashCode();
        if (getValueDiscountsApportioned()!=null) hash^=getValueDiscountsApportioned().hashCode();
        if (getValueExtendedAmountAllDiscounts()!=null) hash^=getValueExtendedAmountAllDiscounts().hashCode();
        if (getValueFromScale()!=null) hash^=getValueFromScale().hashCode();
        if (getValueGross()!=null) hash^=getValueGross().hashCode();
        if (getValueLoyaltyDiscounts()!=null) hash^=getValueLoyaltyDiscounts().hashCode();
        if (getValueNett()!=null) hash^=getValueNett().hashCode();
        if (getValueNoDiscounts()!=null) hash^=getValueNoDiscounts().hashCode();
        if (getValuePromotionalDiscounts()!=null) hash^=getValuePromotionalDiscounts().hashCode();
        if (getValueSavings()!=null) hash^=getValueSavings().hashCode();
        if (getValueStaffDisc()!=null) hash^=getValueStaffDisc().hashCode();
        if (getValueStaffDiscountable()!=null) hash^=getValueStaffDiscountable().hashCode();
        if (getValueTaxable()!=null) hash^=getValueTaxable().hashCode();
        if (getValueTaxes()!=null) hash^=getValueTaxes().hashCode();
        hash^=new Boolean(getVoided()).hashCode();
        // The result depends on every included getter at the moment of the call. Changing one of
        // those properties after the line is stored in a hash-based collection leaves it in the
        // wrong bucket.
        return hash;
    }
    
    // Implementation of uk.co.calvanex.system.iface.IData.
    public Object getValue(String key)
    {
        // Looks up a property by name. A dotted key is split at its first dot: the head is
        // resolved by a recursive call, and the rest is passed to the result's own getValue. So
        // "sku.skuCode" becomes getValue("sku") and then, when the SKU implements IData, the SKU's
        // getValue("skuCode"). A null key throws NullPointerException here, and an empty key
        // matches no name and goes to the superclass.
        int i=key.indexOf('.');
        if (i>=0) {
            // The head is cut before the first dot, so it is always a single name and this
            // recursive call never takes the dotted branch again.
            Object o=getValue(key.substring(0,i));
            // When the head resolves to null or to an object that is not IData, this branch
            // returns nothing. Control then falls through to super.getValue with the whole dotted
            // key, so the superclass can still resolve it.
            if (o instanceof IData) return ((IData) o).getValue(key.substring(i+1));
        } else if (key.equals("adjustStock")) {
            // Primitive properties are boxed into new wrapper objects on each call, so callers
            // receive a fresh Boolean, Integer, Short or Double and should compare them with
            // equals, not ==.
            return new Boolean(getAdjustStock());
        } else if (key.equals("applyToTotal")) {
            return new Boolean(getApplyToTotal());
        } else if (key.equals("applyToTransactionTotal")) {
            return new Boolean(getApplyToTransactionTotal());
        } else if (key.equals("barcodeUsage")) {
            return new Integer(getBarcodeUsage());
        } else if (key.equals("bonusPoints")) {
            return new Integer(getBonusPoints());
        } else if (key.equals("creationTimestamp")) {
            // Object properties are returned exactly as the getter gives them and may be null. A
            // null here is a real answer and does not fall through to the superclass.
            return getCreationTimestamp();
        } else if (key.equals("description")) {
            return getDescription();
        } else if (key.equals("discountable")) {
            return new Boolean(getDiscountable());
        } else if (key.equals("discounts")) {
            return getDiscounts();
        } else if (key.equals("earnPoints")) {
            return new Integer(getEarnPoints());
        } else if (key.equals("endData")) {
            return getEndData();
        } else if (key.equals("eodMarkdownDiscount")) {
            return getEodMarkdownDiscount();
        } else if (key.equals("excludedFromPromotions")) {
            return new Boolean(getExcludedFromPromotions());
        } else if (key.equals("fractionalQuantity")) {
            return new Double(getFractionalQuantity());
        } else if (key.equals("giftReceipt")) {
            return new Boolean(getGiftReceipt());
        } else if (key.equals("giftReceiptBarcode")) {
            return getGiftReceiptBarcode();
        } else if (key.equals("giftReceiptPrinted")) {
            return new Boolean(getGiftReceiptPrinted());
        } else if (key.equals("hasRefundedTaxes")) {
            return new Boolean(getHasRefundedTaxes());
        } else if (key.equals("level5")) {
            return getLevel5();
        } else if (key.equals("lineIndicators")) {
            return getLineIndicators();
        } else if (key.equals("lineRefund")) {
            return new Boolean(getLineRefund());
        } else if (key.equals("linkedItems")) {
            return getLinkedItems();
        } else if (key.equals("localNcuMedia")) {
            return getLocalNcuMedia();
        } else if (key.equals("lotteryItem")) {
            return new Boolean(getLotteryItem());
        } else if (key.equals("lotteryPayoutItem")) {
            return new Boolean(getLotteryPayoutItem());
        } else if (key.equals("measure")) {
            return new Double(getMeasure());
        } else if (key.equals("merchandisingFormat")) {
            return new Integer(getMerchandisingFormat());
        } else if (key.equals("mobileTelephone")) {
            return getMobileTelephone();
        } else if (key.equals("ncuOrEuroValueDue")) {
            return getNcuOrEuroValueDue();
        } else if (key.equals("nonContributableValue")) {
            return getNonContributableValue();
        } else if (key.equals("origTxnDetail")) {
            return getOrigTxnDetail();
        } else if (key.equals("originalCompanyCode")) {
            return getOriginalCompanyCode();
        } else if (key.equals("originalDetailNumber")) {
            return new Short(getOriginalDetailNumber());
        } else if (key.equals("originalQuantity")) {
            return new Integer(getOriginalQuantity());
        } else if (key.equals("originalStoreCode")) {
            return getOriginalStoreCode();
        } else if (key.equals("originalTillID")) {
            return getOriginalTillID();
        } else if (key.equals("originalTransactionNumber")) {
            return new Integer(getOriginalTransactionNumber());
        } else if (key.equals("overrideOperator")) {
            return getOverrideOperator();
        } else if (key.equals("parent")) {
            // Keys such as parent, parentSale and parentTransaction let dotted paths leave the
            // line. For example, "parentTransaction.<name>" is answered by the parent
            // transaction's own getValue when it implements IData.
            return getParent();
        } else if (key.equals("parentSale")) {
            return getParentSale();
        } else if (key.equals("parentTransaction")) {
            return getParentTransaction();
        } else if (key.equals("posEngine")) {
            return getPosEngine();
        } else if (key.equals("preSaving")) {
            return getPreSaving();
        } else if (key.equals("priceDiscountable")) {
            return getPriceDiscountable();
        } else if (key.equals("priceOverridden")) {
            return new Boolean(getPriceOverridden());
        } else if (key.equals("priceOverriddenDown")) {
            return new Boolean(getPriceOverriddenDown());
        } else if (key.equals("priceSold")) {
            return getPriceSold();
        } else if (key.equals("promotionPoints")) {
            return new Integer(getPromotionPoints());
        } else if (key.equals("quantity")) {
            return new Integer(getQuantity());
        } else if (key.equals("quantityRefunded")) {
            return new Integer(getQuantityRefunded());
        } else if (key.equals("reason")) {
            return getReason();
        } else if (key.equals("refundLine")) {
            return getRefundLine();
        } else if (key.equals("resellable")) {
            return new Boolean(getResellable());
        } else if (key.equals("saleLineIndex")) {
            return new Integer(getSaleLineIndex());
        } else if (key.equals("saving")) {
            return getSaving();
        } else if (key.equals("selfScanPrice")) {
            return getSelfScanPrice();
        } else if (key.equals("selfScanType")) {
            return new Integer(getSelfScanType());
        } else if (key.equals("sellPrice")) {
            return getSellPrice();
        } else if (key.equals("sellingCompany")) {
            return getSellingCompany();
        } else if (key.equals("sellingDepartmentCode")) {
            return getSellingDepartmentCode();
        } else if (key.equals("sellingStore")) {
            return getSellingStore();
        } else if (key.equals("sellingSubDepartmentCode")) {
            return getSellingSubDepartmentCode();
        } else if (key.equals("serialNumber")) {
            return getSerialNumber();
        } else if (key.equals("sizeCode")) {
            return getSizeCode();
        } else if (key.equals("sku")) {
            return getSku();
        } else if (key.equals("stockQuantity")) {
            return new Double(getStockQuantity());
        } else if (key.equals("systemPrice")) {
            return getSystemPrice();
        } else if (key.equals("taxMethod")) {
            return new Integer(getTaxMethod());
        } else if (key.equals("taxable")) {
            return new Boolean(getTaxable());
        } else if (key.equals("taxes")) {
            return getTaxes();
        } else if (key.equals("tenderRestrictions")) {
            return getTenderRestrictions();
        } else if (key.equals("totalDiscountableValue")) {
            return getTotalDiscountableValue();
        } else if (key.equals("useDiscount")) {
            return new Boolean(getUseDiscount());
        } else if (key.equals("valcIDReason")) {
            return getValcIDReason();
        } else if (key.equals("value")) {
            return getValue();
        } else if (key.equals("valueDiscountable")) {
            return getValueDiscountable();
        } else if (key.equals("valueDiscountableForTax")) {
            return getValueDiscountableForTax();
        } else if (key.equals("valueDiscounts")) {
            return getValueDiscounts();
        } else if (key.equals("valueDiscountsApportioned")) {
            return getValueDiscountsApportioned();
        } else if (key.equals("valueExtendedAmountAllDiscounts")) {
            return getValueExtendedAmountAllDiscounts();
        } else if (key.equals("valueFromScale")) {
            return getValueFromScale();
        } else if (key.equals("valueGross")) {
            return getValueGross();
        } else if (key.equals("valueLoyaltyDiscounts")) {
            return getValueLoyaltyDiscounts();
        } else if (key.equals("valueNett")) {
            return getValueNett();
        } else if (key.equals("valueNoDiscounts")) {
            return getValueNoDiscounts();
        } else if (key.equals("valuePromotionalDiscounts")) {
            return getValuePromotionalDiscounts();
        } else if (key.equals("valueSavings")) {
            return getValueSavings();
        } else if (key.equals("valueStaffDisc")) {
            return getValueStaffDisc();
        } else if (key.equals("valueStaffDiscountable")) {
            return getValueStaffDiscountable();
        } else if (key.equals("valueTaxable")) {
            return getValueTaxable();
        } else if (key.equals("valueTaxes")) {
            return getValueTaxes();
        } else if (key.equals("voided")) {
            return new Boolean(getVoided());
        }
        // Reached for keys this class does not name, and for dotted keys whose head was not IData;
        // the superclass decides what such keys return.
        return super.getValue(key);
    }
    
    // Implementation of uk.co.calvanex.system.iface.ITransLine.
    public void flatten(Vector posts, ITransaction header, IData root)
    {
        // Appends this line's posting records to posts in a fixed order. Child lines that report
        // getPostBeforeHeader() true go first, then this line's own TxnDetailData row, then child
        // lines that report false. Within each pass the order is discounts, then linked items,
        // then taxes, each in vector order. Example: a line with one discount marked before and
        // one tax marked after yields discount, item row, tax.
        flattenLinesImpl(posts,header,root,true);
        // The item row sits between the two child passes, so its position in posts separates the
        // children posted before it from those posted after.
        flattenImpl(posts,header,root);
        flattenLinesImpl(posts,header,root,false);
    }
    
    // Private flattening methods.
    private void flattenImpl(Vector posts, ITransaction header, IData root)
    {
        // Builds one TxnDetailData row for the item. The first group of fields comes from the
        // transaction header, read through dotted getValue keys, plus this line's detail number
        // from endData; these are set before addToPosts is called. Everything after that call is
        // written into whatever object addToPosts returns.
        TxnDetailData _dTxnDetail=new TxnDetailData();
        
        _dTxnDetail.companyCode=(String) header.getValue("endData.store.companyCode");
        // A missing endData gives detail number 0. level and parentNumber below use the same zero
        // fallback, so a line without endData is posted at detail 0, level 0, under parent 0.
        _dTxnDetail.detailNumber=(getEndData()==null?(short) 0:getEndData().getDetail());
        _dTxnDetail.storeCode=(String) header.getValue("endData.store.storeCode");
        _dTxnDetail.tillNumber=(String) header.getValue("endData.till.tillNumber");
        // The header's transaction number arrives as an Object from getValue and is converted by
        // FlattenHelper.unwrapInteger. The string values above are cast straight to String, so a
        // non-String value under those keys throws ClassCastException.
        _dTxnDetail.transactionNumber=FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        // _action copies the header's action, so the row is posted with the same action as its
        // transaction. _opaqueData is cleared on each new row.
        _dTxnDetail._action=header.action();
        _dTxnDetail._opaqueData=null;
        // The object returned by addToPosts replaces _dTxnDetail, so every assignment below goes
        // to the object that addToPosts handed back, which may not be the instance created above.
        _dTxnDetail=(TxnDetailData) addToPosts(posts,_dTxnDetail);
        
        // From here on, null sources map to defaults by type: a missing reference object gives
        // null strings, a missing amount gives ScaledNumber.ZERO, and a missing numeric code gives
        // 0. Example: a line with no SKU posts billOfMaterialsReference, skuCode, skuOwner and
        // unitOfMeasure as null, and skuOwnerType as 0.
        _dTxnDetail.billOfMaterialsReference=(getSku()==null?null:getSku().getBillOfMaterialsReference());
        _dTxnDetail.bonusPoints=getBonusPoints();
        _dTxnDetail.description=getDescription();
        _dTxnDetail.earnPoints=getEarnPoints();
        _dTxnDetail.giftReceipt=getGiftReceipt();
        // itemScanned and itemUnknown are written as false for every row this method builds,
        // whatever the line's state.
        _dTxnDetail.itemScanned=false;
        _dTxnDetail.itemUnknown=false;
        _dTxnDetail.itemVoid=getVoided();
        _dTxnDetail.level=(getEndData()==null?(short) 0:getEndData().getLevel());
        _dTxnDetail.level5CompanyCode=(getLevel5()==null?null:getLevel5().getLevelCompanyCode());
        _dTxnDetail.level5ID=(getLevel5()==null?null:getLevel5().getLevel5ID());
        // With no level5 set, the two ID strings are null and the two type codes are 0.
        _dTxnDetail.level5PrgtType=(getLevel5()==null?0:getLevel5().getPrgtType());
        _dTxnDetail.level5StructureType=(getLevel5()==null?0:getLevel5().getStructureType());
        _dTxnDetail.lineRefund=getLineRefund();
        // managerCode is the override operator's code. The operator who rang the transaction is
        // read separately from the header a few lines below.
        _dTxnDetail.managerCode=(getOverrideOperator()==null?null:getOverrideOperator().getOperatorCode());
        _dTxnDetail.merchandisingFormat=getMerchandisingFormat();
        _dTxnDetail.mobileTelephone=getMobileTelephone();
        // The operator code, like the company, store and till codes above, is read from the header
        // through a dotted key, so every line flattened against the same header posts the same
        // operator.
        _dTxnDetail.operatorOperatorCode=(String) header.getValue("endData.operator.operatorCode");
        _dTxnDetail.originalCompanyCode=getOriginalCompanyCode();
        _dTxnDetail.originalDetailNumber=getOriginalDetailNumber();
        _dTxnDetail.originalStoreCode=getOriginalStoreCode();
        _dTxnDetail.originalTillID=getOriginalTillID();
        _dTxnDetail.originalTransactionNumber=getOriginalTransactionNumber();
        _dTxnDetail.parentNumber=(getEndData()==null?(short) 0:getEndData().getParent());
        _dTxnDetail.pluNumber=null;
        _dTxnDetail.priceDiscountable=(getPriceDiscountable()==null?ScaledNumber.ZERO:getPriceDiscountable().scaledNumberValue());
        _dTxnDetail.priceOverridden=false;
        // The sold price is read from this line's getPriceSold(). A null there is written as zero.
        _dTxnDetail.priceSold=(getPriceSold()==null?ScaledNumber.ZERO:getPriceSold().scaledNumberValue());
        _dTxnDetail.promotionPoints=getPromotionPoints();
        // quantitySold takes the line's quantity from getQuantity().
        _dTxnDetail.quantitySold=getQuantity();
        // The reason type is reached through two nullable steps, so either a missing reason or a
        // reason with no type gives null. reasonReasonCode below needs only the reason to be
        // present.
        _dTxnDetail.reasonReasonTypeReasonType=(getReason()==null || getReason().getReasonType()==null?null:getReason().getReasonType().getReasonType());
        _dTxnDetail.reasonReasonCode=(getReason()==null?null:getReason().getReasonCode());
        _dTxnDetail.resellable=getResellable();
        // saleDate is the line's own creation timestamp, not a value from the header, and may be
        // null.
        _dTxnDetail.saleDate=getCreationTimestamp();
        // The salesperson code needs both endData and its salesPerson to be present; otherwise it
        // is null.
        _dTxnDetail.salesPersonCode=(getEndData()==null || getEndData().getSalesPerson()==null?null:getEndData().getSalesPerson().getCode());
        // Unlike the other amounts, a missing self-scan price stays null rather than becoming
        // ZERO.
        _dTxnDetail.selfScanPrice=(getSelfScanPrice()==null?null:getSelfScanPrice().scaledNumberValue());
        _dTxnDetail.selfScanType=getSelfScanType();
        _dTxnDetail.sellingCompany=getSellingCompany();
        _dTxnDetail.sellingDepartmentCode=getSellingDepartmentCode();
        _dTxnDetail.sellingStore=getSellingStore();
        _dTxnDetail.sellingSubDepartmentCode=getSellingSubDepartmentCode();
        _dTxnDetail.serialNumber=getSerialNumber();
        _dTxnDetail.sizeCode=getSizeCode();
        _dTxnDetail.skuCode=(getSku()==null?null:getSku().getSkuCode());
        _dTxnDetail.skuOwner=(getSku()==null?null:getSku().getOwner());
        _dTxnDetail.skuOwnerType=(getSku()==null?0:getSku().getOwnerType());
        _dTxnDetail.systemPrice=(getSystemPrice()==null?ScaledNumber.ZERO:getSystemPrice().scaledNumberValue());
        // The line-type code is the constant 7 for every row this method builds.
        _dTxnDetail.transLineTypeTransLineType=7;
        _dTxnDetail.unitOfMeasure=(getSku()==null || getSku().getUnitOfMeasure()==null?null:getSku().getUnitOfMeasure().getUnomCode());
        _dTxnDetail.valcIDReason=getValcIDReason();
        // valueLine takes the line value, and valueLineAllDiscounts takes the extended amount
        // after all discounts. Both fall back to ZERO, so a line with no value posts 0 in both.
        _dTxnDetail.valueLine=(getValue()==null?ScaledNumber.ZERO:getValue().scaledNumberValue());
        _dTxnDetail.valueLineAllDiscounts=(getValueExtendedAmountAllDiscounts()==null?ScaledNumber.ZERO:getValueExtendedAmountAllDiscounts().scaledNumberValue());
    }
    
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
    {
        // Walks the discounts, linked items and taxes vectors in that order and flattens only the
        // entries whose getPostBeforeHeader() equals before. flatten calls this twice, first with
        // true and then with false, so a child whose flag does not change between the two calls is
        // posted exactly once. A null vector is skipped, and every element must implement
        // ITransLine or the cast throws ClassCastException.
        Vector vector=getDiscounts();
        // Elements are read through an Enumeration in index order. Each child receives the same
        // posts, header and root, so its records are appended after any already added to the list.
        if (vector!=null) for (Enumeration enumeration=vector.elements(); enumeration.hasMoreElements();) {
            ITransLine t=(ITransLine) enumeration.nextElement();
            if (t.getPostBeforeHeader()==before) t.flatten(posts,header,root);
        }
        vector=getLinkedItems();
        if (vector!=null) for (Enumeration enumeration=vector.elements(); enumeration.hasMoreElements();) {
            ITransLine t=(ITransLine) enumeration.nextElement();
            if (t.getPostBeforeHeader()==before) t.flatten(posts,header,root);
        }
        vector=getTaxes();
        if (vector!=null) for (Enumeration enumeration=vector.elements(); enumeration.hasMoreElements();) {
            ITransLine t=(ITransLine) enumeration.nextElement();
            if (t.getPostBeforeHeader()==before) t.flatten(posts,header,root);
        }
    }
    
    // Public method for barcodeUsage.
    public int getBarcodeUsage() { return barcodeUsage; }
    /**
     * Stores the new value first, then notifies only when it differs from the old one and
     * listeners exist, boxing both values as Integer for the event. Example: setting 2 over 2
     * fires nothing, while setting 5 over 2 fires barcodeUsage from 2 to 5.
     */
    public void setBarcodeUsage(int value)
    {
        int _oldValue=barcodeUsage;
        barcodeUsage=value;
        if (_oldValue!=value && hasListeners())
            firePropertyChange("barcodeUsage",new Integer(_oldValue),new Integer(value));
    }
    
    // Public method for lotteryItem.
    public boolean getLotteryItem() { return lotteryItem; }
    /**
     * Same pattern as setBarcodeUsage: the event fires only on an actual change from true to false
     * or from false to true, and only when listeners exist.
     */
    public void setLotteryItem(boolean value)
    {
        boolean _oldValue=lotteryItem;
        lotteryItem=value;
        if (_oldValue!=value && hasListeners())
            firePropertyChange("lotteryItem",new Boolean(_oldValue),new Boolean(value));
    }
    
    // Public method for lotteryPayoutItem.
    public boolean getLotteryPayoutItem() { return lotteryPayoutItem; }
    /**
     * Same change-only notification as setLotteryItem, under the property name
     * "lotteryPayoutItem".
     */
    public void setLotteryPayoutItem(boolean value)
    {
        boolean _oldValue=lotteryPayoutItem;
        lotteryPayoutItem=value;
        if (_oldValue!=value && hasListeners())
            firePropertyChange("lotteryPayoutItem",new Boolean(_oldValue),new Boolean(value));
    }
    
    // Public method for serialNumber.
    public String getSerialNumber() { return serialNumber; }
    /**
     * Unlike the other setters here, this one does not compare the old and new values itself.
     * Whenever listeners exist it calls firePropertyChange, so whether an unchanged value produces
     * an event is left to that method. A null value is accepted and stored.
     */
    public void setSerialNumber(String value)
    {
        String _oldValue=serialNumber;
        serialNumber=value;
        if (hasListeners()) firePropertyChange("serialNumber",_oldValue,value);
    }
    
    /**
     * Builds one string of name=value pairs joined by colons after the "ItemOutfit:" prefix, using
     * each getter's string form, with "null" for missing objects. The seven properties left out of
     * hashCode, such as parent, discounts and taxes, do not appear in this text either.
     */
    public String toString()
    {
        return "ItemOutfit:"+
            "adjustStock="+getAdjustStock()+":"+
            "applyToTotal="+getApplyToTotal()+":"+
            "applyToTransactionTotal="+getApplyToTransactionTotal()+":"+
            "barcodeUsage="+getBarcodeUsage()+":"+
            "bonusPoints="+getBonusPoints()+":"+
            "creationTimestamp="+getCreationTimestamp()+":"+
            "description="+getDescription()+":"+
            "discountable="+getDiscountable()+":"+
            "earnPoints="+getEarnPoints()+":"+
            "endData="+getEndData()+":"+
            "eodMarkdownDiscount="+getEodMarkdownDiscount()+":"+
            "excludedFromPromotions="+getExcludedFromPromotions()+":"+
            "fractionalQuantity="+getFractionalQuantity()+":"+
            "giftReceipt="+getGiftReceipt()+":"+
            "giftReceiptBarcode="+getGiftReceiptBarcode()+":"+
            "giftReceiptPrinted="+getGiftReceiptPrinted()+":"+
            "hasRefundedTaxes="+getHasRefundedTaxes()+":"+
            "level5="+getLevel5()+":"+
            "lineIndicators="+getLineIndicators()+":"+
            "lineRefund="+getLineRefund()+":"+
            "localNcuMedia="+getLocalNcuMedia()+":"+
            "lotteryItem="+getLotteryItem()+":"+
            "lotteryPayoutItem="+getLotteryPayoutItem()+":"+
            "measure="+getMeasure()+":"+
            "merchandisingFormat="+getMerchandisingFormat()+":"+
            "mobileTelephone="+getMobileTelephone()+":"+
            "ncuOrEuroValueDue="+getNcuOrEuroValueDue()+":"+
            "nonContributableValue="+getNonContributableValue()+":"+
            "origTxnDetail="+getOrigTxnDetail()+":"+
            "originalCompanyCode="+getOriginalCompanyCode()+":"+
            "originalDetailNumber="+getOriginalDetailNumber()+":"+
            "originalQuantity="+getOriginalQuantity()+":"+
            "originalStoreCode="+getOriginalStoreCode()+":"+
            "originalTillID="+getOriginalTillID()+":"+
            "originalTransactionNumber="+getOriginalTransactionNumber()+":"+
            "overrideOperator="+getOverrideOperator()+":"+
            "posEngine="+getPosEngine()+":"+
            "preSaving="+getPreSaving()+":"+
            "priceDiscountable="+getPriceDiscountable()+":"+
            "priceOverridden="+getPriceOverridden()+":"+
            "priceOverriddenDown="+getPriceOverriddenDown()+":"+
            "priceSold="+getPriceSold()+":"+
            "promotionPoints="+getPromotionPoints()+":"+
            "quantity="+getQuantity()+":"+
            "quantityRefunded="+getQuantityRefunded()+":"+
            "reason="+getReason()+":"+
            "resellable="+getResellable()+":"+
            "saleLineIndex="+getSaleLineIndex()+":"+
            "saving="+getSaving()+":"+
            "selfScanPrice="+getSelfScanPrice()+":"+
            "selfScanType="+getSelfScanType()+":"+
            "sellPrice="+getSellPrice()+":"+
            "sellingCompany="+getSellingCompany()+":"+
            "sellingDepartmentCode="+getSellingDepartmentCode()+":"+
            "sellingStore="+getSellingStore()+":"+
            "sellingSubDepartmentCode="+getSellingSubDepartmentCode()+":"+
            "serialNumber="+getSerialNumber()+":"+
            "sizeCode="+getSizeCode()+":"+
            "sku="+getSku()+":"+
            "stockQuantity="+getStockQuantity()+":"+
            "systemPrice="+getSystemPrice()+":"+
            "taxMethod="+getTaxMethod()+":"+
            "taxable="+getTaxable()+":"+
            "tenderRestrictions="+getTenderRestrictions()+":"+
            "totalDiscountableValue="+getTotalDiscountableValue()+":"+
            "useDiscount="+getUseDiscount()+":"+
            "valcIDReason="+getValcIDReason()+":"+
            "value="+getValue()+":"+
            "valueDiscountable="+getValueDiscountable()+":"+
            "valueDiscountableForTax="+getValueDiscountableForTax()+":"+
            "valueDiscounts="+getValueDiscounts()+":"+
            "valueDiscountsApportioned="+getValueDiscountsApportioned()+":"+
            "valueExtendedAmountAllDiscounts="+getValueExtendedAmountAllDiscounts()+":"+
            "valueFromScale="+getValueFromScale()+":"+
            "valueGross="+getValueGross()+":"+
            "valueLoyaltyDiscounts="+getValueLoyaltyDiscounts()+":"+
            "valueNett="+getValueNett()+":"+
            "valueNoDiscounts="+getValueNoDiscounts()+":"+
            "valuePromotionalDiscounts="+getValuePromotionalDiscounts()+":"+
            "valueSavings="+getValueSavings()+":"+
            "valueStaffDisc="+getValueStaffDisc()+":"+
            "valueStaffDiscountable="+getValueStaffDiscountable()+":"+
            "valueTaxable="+getValueTaxable()+":"+
            "valueTaxes="+getValueTaxes()+":"+
            "voided="+getVoided();
    }
}
