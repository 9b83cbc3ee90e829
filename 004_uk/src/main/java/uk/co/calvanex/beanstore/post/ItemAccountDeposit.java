/*
 * Models one transaction line for an item account deposit. It adds a barcode usage code, two
 * lottery flags, a serial number and a SKU to the inherited deposit fields, and its setters raise
 * property change events. equals, hashCode, toString and the named lookup getValue(String) all
 * read state through getters, so inherited fields and fields declared here are handled the same
 * way. flatten turns the line into one TxnDetailData record and lets each discount, linked item
 * and tax line flatten itself into the same posts Vector, either before or after that record. The
 * private recursive field is the only state shared between calls, and it is set only while a
 * single equals call runs.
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
 * The model bean for an item account deposit.
 */
public class ItemAccountDeposit
    extends uk.co.calvanex.beanstore.deposit.ItemAccountDeposit
    implements ITransLine, ICloneable
{
    /**
     * Serialization version stamp for this class. Java serialization compares it with the value
     * stored in a stream, so changing it makes objects written under the current value unreadable.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Plain int code that setBarcodeUsage does not range-check. A new line starts at 0. equals,
     * hashCode, getValue and toString use it, but flattenImpl copies it to no TxnDetailData field.
     */
    protected int barcodeUsage = 0;
    /**
     * Defaults to false. Like barcodeUsage, it takes part in equals, hashCode, getValue and
     * toString but is not written to the posted record.
     */
    protected boolean lotteryItem = false;
    /**
     * Defaults to false and, like lotteryItem, is never read by flattenImpl, so it affects
     * comparison and lookup only.
     */
    protected boolean lotteryPayoutItem = false;
    /**
     * Starts as null and stays null until setSerialNumber is called. flattenImpl never reads this
     * field; the posted record's serialNumber column is filled from another getter.
     */
    protected String serialNumber = null;
    /**
     * Starts as null. equals compares it with the ISku's own equals, and hashCode adds the ISku's
     * hashCode only when it is non-null.
     */
    protected ISku sku = null;
    /** The object currently being compared in equals, to stop endless recursion. */
    private Object recursive;

    /** Creates a new <code>ItemAccountDeposit</code>. */
    public ItemAccountDeposit()
        throws PosException
    {
    }

    /** Creates a new <code>ItemAccountDeposit</code> with an amount and a reference. */
    public ItemAccountDeposit(ICurrency currency, String name)
        throws PosException
    {
        // All setup is left to the superclass constructor. The fields declared in this class keep
        // their initialiser values (0, false and null) until their setters are called.
        super(currency, name);
    }

    /** Create a coarse copy of this <code>ItemAccountDeposit</code>. */
    public Object clone()
    {
        // Defers wholly to the superclass copy. No field declared here (barcodeUsage, the lottery
        // flags, serialNumber, sku) gets separate copying or resetting in this method.
        return super.clone();
    }

    /** Test this <code>ItemAccountDeposit</code> for equality to another <code>ItemAccountDeposit</code>. */
    public boolean equals(Object obj)
    {
        // Identity shortcut. Comparing an object with itself returns true without walking the long
        // list of getters below.
        if (obj == this)
            return true;
        // The instanceof test also rejects null. It also rejects instances of the superclass
        // deposit type that are not this subclass, because the test names this package's
        // ItemAccountDeposit.
        if (!(obj instanceof ItemAccountDeposit))
            return false;
        // Recursion guard. If a nested comparison below (for example through getParent() or a
        // Vector of lines) calls back into this object's equals with the same argument, the nested
        // call returns true at once instead of comparing the same pair again without end.
        if (obj == this.recursive)
            return true;
        // Set before any getter is compared, so that every nested call made during the comparisons
        // below can see the pair currently being compared.
        this.recursive = obj;
        try
        {
            ItemAccountDeposit another = (ItemAccountDeposit)obj;
            // Primitive getters are compared with != and the method returns false at the first
            // mismatch. Any getters after the mismatch are never called, which keeps a failed
            // comparison cheap.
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
            // This null-safe pattern repeats for every object-valued getter. Two nulls count as
            // equal. A null on only one side is unequal. Otherwise the left value's own equals
            // decides. For example, a timestamp on this line against null on the other returns
            // false at the else branch.
            if (getCreationTimestamp() == null)
            {
                if (another.getCreationTimestamp() != null)
                    return false;
            }
            else
                if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
                    return false;
            if (getCustomerAccountNumber() == null)
            {
                if (another.getCustomerAccountNumber() != null)
                    return false;
            }
            else
                if (!getCustomerAccountNumber().equals(another.getCustomerAccountNumber()))
                    return false;
            if (getCustomerReference() == null)
            {
                if (another.getCustomerReference() != null)
                    return false;
            }
            else
                if (!getCustomerReference().equals(another.getCustomerReference()))
                    return false;
            if (getDescription() == null)
            {
                if (another.getDescription() != null)
                    return false;
            }
            else
                if (!getDescription().equals(another.getDescription()))
                    return false;
            if (getDiscountable() != another.getDiscountable())
                return false;
            // getDiscounts returns a Vector, and Vector.equals compares elements pairwise in
            // order. The same discounts held in a different order therefore make the two lines
            // unequal. Each element's equals may in turn reach back into this method.
            if (getDiscounts() == null)
            {
                if (another.getDiscounts() != null)
                    return false;
            }
            else
                if (!getDiscounts().equals(another.getDiscounts()))
                    return false;
            if (getEarnPoints() != another.getEarnPoints())
                return false;
            if (getEndData() == null)
            {
                if (another.getEndData() != null)
                    return false;
            }
            else
                if (!getEndData().equals(another.getEndData()))
                    return false;
            if (getEodMarkdownDiscount() == null)
            {
                if (another.getEodMarkdownDiscount() != null)
                    return false;
            }
            else
                if (!getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount()))
                    return false;
            if (getExcludedFromPromotions() != another.getExcludedFromPromotions())
                return false;
            if (getFractionalQuantity() != another.getFractionalQuantity())
                return false;
            if (getGiftReceipt() != another.getGiftReceipt())
                return false;
            if (getGiftReceiptBarcode() == null)
            {
                if (another.getGiftReceiptBarcode() != null)
                    return false;
            }
            else
                if (!getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode()))
                    return false;
            if (getGiftReceiptPrinted() != another.getGiftReceiptPrinted())
                return false;
            if (getHasRefundedTaxes() != another.getHasRefundedTaxes())
                return false;
            if (getLevel5() == null)
            {
                if (another.getLevel5() != null)
                    return false;
            }
            else
                if (!getLevel5().equals(another.getLevel5()))
                    return false;
            if (getLineIndicators() == null)
            {
                if (another.getLineIndicators() != null)
                    return false;
            }
            else
                if (!getLineIndicators().equals(another.getLineIndicators()))
                    return false;
            if (getLineRefund() != another.getLineRefund())
                return false;
            // Linked items are compared as an ordered Vector, like the discounts. A nested element
            // comparison that reaches this object again with the same argument is caught by the
            // guard on recursive.
            if (getLinkedItems() == null)
            {
                if (another.getLinkedItems() != null)
                    return false;
            }
            else
                if (!getLinkedItems().equals(another.getLinkedItems()))
                    return false;
            if (getLocalNcuMedia() == null)
            {
                if (another.getLocalNcuMedia() != null)
                    return false;
            }
            else
                if (!getLocalNcuMedia().equals(another.getLocalNcuMedia()))
                    return false;
            if (getLotteryItem() != another.getLotteryItem())
                return false;
            if (getLotteryPayoutItem() != another.getLotteryPayoutItem())
                return false;
            if (getMeasure() != another.getMeasure())
                return false;
            if (getMerchandisingFormat() != another.getMerchandisingFormat())
                return false;
            if (getMobileTelephone() == null)
            {
                if (another.getMobileTelephone() != null)
                    return false;
            }
            else
                if (!getMobileTelephone().equals(another.getMobileTelephone()))
                    return false;
            if (getNcuOrEuroValueDue() == null)
            {
                if (another.getNcuOrEuroValueDue() != null)
                    return false;
            }
            else
                if (!getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue()))
                    return false;
            if (getNonContributableValue() == null)
            {
                if (another.getNonContributableValue() != null)
                    return false;
            }
            else
                if (!getNonContributableValue().equals(another.getNonContributableValue()))
                    return false;
            if (getOrigTxnDetail() == null)
            {
                if (another.getOrigTxnDetail() != null)
                    return false;
            }
            else
                if (!getOrigTxnDetail().equals(another.getOrigTxnDetail()))
                    return false;
            if (getOriginalCompanyCode() == null)
            {
                if (another.getOriginalCompanyCode() != null)
                    return false;
            }
            else
                if (!getOriginalCompanyCode().equals(another.getOriginalCompanyCode()))
                    return false;
            if (getOriginalDetailNumber() != another.getOriginalDetailNumber())
                return false;
            if (getOriginalQuantity() != another.getOriginalQuantity())
                return false;
            if (getOriginalStoreCode() == null)
            {
                if (another.getOriginalStoreCode() != null)
                    return false;
            }
            else
                if (!getOriginalStoreCode().equals(another.getOriginalStoreCode()))
                    return false;
            if (getOriginalTillID() == null)
            {
                if (another.getOriginalTillID() != null)
                    return false;
            }
            else
                if (!getOriginalTillID().equals(another.getOriginalTillID()))
                    return false;
            if (getOriginalTransactionNumber() != another.getOriginalTransactionNumber())
                return false;
            if (getOverrideOperator() == null)
            {
                if (another.getOverrideOperator() !=  null)
                    return false;
            }
            else
                if (!getOverrideOperator().equals(another.getOverrideOperator()))
                    return false;
            // The parent is compared with its own equals. If that comparison walks the parent's
            // child lines and calls this.equals(another) again, the guard returns true for the
            // repeated pair, so the comparison of the parents decides the result.
            if (getParent() == null)
            {
                if (another.getParent() !=  null)
                    return false;
            }
            else
                if (!getParent().equals(another.getParent()))
                    return false;
            // The parentSale and parentTransaction checks that follow use the same null-safe
            // pattern. Any nested call that comes back to this pair is again stopped by the
            // recursive guard.
            if (getParentSale() == null)
            {
                if (another.getParentSale() !=  null)
                    return false;
            }
            else
                if (!getParentSale().equals(another.getParentSale()))
                    return false;
            if (getParentTransaction() == null)
            {
                if (another.getParentTransaction() != null)
                    return false;
            }
            else
                if (!getParentTransaction().equals(another.getParentTransaction()))
                    return false;
            if (getPosEngine() == null)
            {
                if (another.getPosEngine() != null)
                    return false;
            }
            else
                if (!getPosEngine().equals(another.getPosEngine()))
                    return false;
            if (getPriceDiscountable() == null)
            {
                if (another.getPriceDiscountable() !=  null)
                    return false;
            }
            else
                if (!getPriceDiscountable().equals(another.getPriceDiscountable()))
                    return false;
            if (getPriceOverridden() != another.getPriceOverridden())
                return false;
            if (getPriceSold() == null)
            {
                if (another.getPriceSold() !=  null)
                    return false;
            }
            else
                if (!getPriceSold().equals(another.getPriceSold()))
                    return false;
            if (getPromotionPoints() != another.getPromotionPoints())
                return false;
            if (getQuantity() != another.getQuantity())
                return false;
            if (getQuantityRefunded() != another.getQuantityRefunded())
                return false;
            if (getReason() == null)
            {
                if (another.getReason() != null)
                    return false;
            }
            else
                if (!getReason().equals(another.getReason()))
                    return false;
            if (getReference() == null)
            {
                if (another.getReference() != null)
                    return false;
            }
            else
                if (!getReference().equals(another.getReference()))
                    return false;
            // The refund line is compared with its own equals. Like parent, discounts, linked
            // items and taxes, it takes part in equals but is left out of hashCode and toString.
            if (getRefundLine() == null)
            {
                if (another.getRefundLine() != null)
                    return false;
            }
            else
                if (!getRefundLine().equals(another.getRefundLine()))
                    return false;
            if (getResellable() != another.getResellable())
                return false;
            if (getSaleLineIndex() != another.getSaleLineIndex())
                return false;
            if (getSelfScanPrice() == null)
            {
                if (another.getSelfScanPrice() != null)
                    return false;
            }
            else
                if (!getSelfScanPrice().equals(another.getSelfScanPrice()))
                    return false;
            if (getSelfScanType() != another.getSelfScanType())
                return false;
            if (getSellingCompany() == null)
            {
                if (another.getSellingCompany() != null)
                    return false;
            }
            else
                if (!getSellingCompany().equals(another.getSellingCompany()))
                    return false;
            if (getSellingDepartmentCode() == null)
            {
                if (another.getSellingDepartmentCode() != null)
                    return false;
            }
            else
                if (!getSellingDepartmentCode().equals(another.getSellingDepartmentCode()))
                    return false;
            if (getSellingStore() == null)
            {
                if (another.getSellingStore() != null)
                    return false;
            }
            else
                if (!getSellingStore().equals(another.getSellingStore()))
                    return false;
            if (getSellingSubDepartmentCode() == null)
            {
                if (another.getSellingSubDepartmentCode() != null)
                    return false;
            }
            else
                if (!getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode()))
                    return false;
            if (getSerialNumber() == null)
            {
                if (another.getSerialNumber() != null)
                    return false;
            }
            else
                if (!getSerialNumber().equals(another.getSerialNumber()))
                    return false;
            if (getSizeCode() == null)
            {
                if (another.getSizeCode() != null)
                    return false;
            }
            else
                if (!getSizeCode().equals(another.getSizeCode()))
                    return false;
            // The SKU comparison relies on the ISku implementation's equals. Two distinct SKU
            // objects are equal here only if that method says so.
            if (getSku() == null)
            {
                if (another.getSku() != null)
                    return false;
            }
            else
                if (!getSku().equals(another.getSku()))
                    return false;
            if (getStockQuantity() != another.getStockQuantity())
                return false;
            if (getTaxMethod() != another.getTaxMethod())
                return false;
            if (getTaxable() != another.getTaxable())
                return false;
            // Taxes are another ordered Vector. The same tax lines in a different order make the
            // two objects unequal.
            if (getTaxes() == null)
            {
                if (another.getTaxes() != null)
                    return false;
            }
            else
                if (!getTaxes().equals(another.getTaxes()))
                    return false;
            if (getTenderRestrictions() == null)
            {
                if (another.getTenderRestrictions() != null)
                    return false;
            }
            else
                if (!getTenderRestrictions().equals(another.getTenderRestrictions()))
                    return false;
            if (getTotalDiscountableValue() == null)
            {
                if (another.getTotalDiscountableValue() != null)
                    return false;
            }
            else
                if (!getTotalDiscountableValue().equals(another.getTotalDiscountableValue()))
                    return false;
            if (getUseDiscount() != another.getUseDiscount())
                return false;
            if (getValcIDReason() == null)
            {
                if (another.getValcIDReason() != null)
                    return false;
            }
            else
                if (!getValcIDReason().equals(another.getValcIDReason()))
                    return false;
            if (getValue() == null)
            {
                if (another.getValue() !=  null)
                    return false;
            }
            else
                if (!getValue().equals(another.getValue()))
                    return false;
            if (getValueDiscountable() == null)
            {
                if (another.getValueDiscountable() !=  null)
                    return false;
            }
            else
                if (!getValueDiscountable().equals(another.getValueDiscountable()))
                    return false;
            if (getValueDiscountableForTax() == null)
            {
                if (another.getValueDiscountableForTax() !=  null)
                    return false;
            }
            else
                if (!getValueDiscountableForTax().equals(another.getValueDiscountableForTax()))
                    return false;
            if (getValueDiscounts() == null)
            {
                if (another.getValueDiscounts() !=  null)
                    return false;
            }
            else
                if (!getValueDiscounts().equals(another.getValueDiscounts()))
                    return false;
            if (getValueDiscountsApportioned() == null)
            {
                if (another.getValueDiscountsApportioned() !=  null)
                    return false;
            }
            else
                if (!getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned()))
                    return false;
            if (getValueExtendedAmountAllDiscounts() == null)
            {
                if (another.getValueExtendedAmountAllDiscounts() !=  null)
                    return false;
            }
            else
                if (!getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts()))
                    return false;
            if (getValueFromScale() == null)
            {
                if (another.getValueFromScale() !=  null)
                    return false;
            }
            else
                if (!getValueFromScale().equals(another.getValueFromScale()))
                    return false;
            if (getValueGross() == null)
            {
                if (another.getValueGross() !=  null)
                    return false;
            }
            else
                if (!getValueGross().equals(another.getValueGross()))
                    return false;
            if (getValueLoyaltyDiscounts() == null)
            {
                if (another.getValueLoyaltyDiscounts() !=  null)
                    return false;
            }
            else
                if (!getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts()))
                    return false;
            if (getValueNett() == null)
            {
                if (another.getValueNett() !=  null)
                    return false;
            }
            else
                if (!getValueNett().equals(another.getValueNett()))
                    return false;
            if (getValueNoDiscounts() == null)
            {
                if (another.getValueNoDiscounts() !=  null)
                    return false;
            }
            else
                if (!getValueNoDiscounts().equals(another.getValueNoDiscounts()))
                    return false;
            if (getValuePromotionalDiscounts() == null)
            {
                if (another.getValuePromotionalDiscounts() !=  null)
                    return false;
            }
            else
                if (!getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts()))
                    return false;
            if (getValueSavings() == null)
            {
                if (another.getValueSavings() !=  null)
                    return false;
            }
            else
                if (!getValueSavings().equals(another.getValueSavings()))
                    return false;
            if (getValueStaffDisc() == null)
            {
                if (another.getValueStaffDisc() !=  null)
                    return false;
            }
            else
                if (!getValueStaffDisc().equals(another.getValueStaffDisc()))
                    return false;
            if (getValueStaffDiscountable() == null)
            {
                if (another.getValueStaffDiscountable() !=  null)
                    return false;
            }
            else
                if (!getValueStaffDiscountable().equals(another.getValueStaffDiscountable()))
                    return false;
            if (getValueTaxable() == null)
            {
                if (another.getValueTaxable() !=  null)
                    return false;
            }
            else
                if (!getValueTaxable().equals(another.getValueTaxable()))
                    return false;
            if (getValueTaxes() == null)
            {
                if (another.getValueTaxes() !=  null)
                    return false;
            }
            else
                if (!getValueTaxes().equals(another.getValueTaxes()))
                    return false;
            if (getVoided() != another.getVoided())
                return false;
            // Reached only when every getter pair above matched. Both sides null also counts as a
            // match.
            return true;
        }
        finally
        {
            // Runs on every return path and when a getter or a nested equals throws. Clearing the
            // guard means a later call with the same argument performs a full comparison instead
            // of the shortcut at the top.
            this.recursive = null;
        }
    }

    /** Generate a hashcode for this <code>ItemAccountDeposit</code>. */
    public int hashCode()
    {
        // Combines field hashes with XOR, starting from 0. It hashes a subset of what equals
        // compares, leaving out discounts, linkedItems, parent, parentSale, parentTransaction,
        // refundLine and taxes. Two objects that equals accepts therefore feed identical values
        // and get the same hash.
        int hash = 0;
        // Boolean.hashCode is 1231 for true and 1237 for false. Under XOR, equal boolean pairs
        // cancel: adjustStock=true and applyToTotal=true give 1231 ^ 1231 = 0 before the third
        // flag is mixed in.
        hash ^= new Boolean(getAdjustStock()).hashCode();
        hash ^= new Boolean(getApplyToTotal()).hashCode();
        hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
        // Integer.hashCode is the int value itself. A barcodeUsage of 5 XORs exactly 5 into the
        // running hash.
        hash ^= new Integer(getBarcodeUsage()).hashCode();
        hash ^= new Integer(getBonusPoints()).hashCode();
        // Each nullable field adds its hash only when it is present. A null field leaves the hash
        // unchanged, the same as a field whose hash is 0.
        if (getCreationTimestamp() != null)
            hash ^= getCreationTimestamp().hashCode();
        if (getCustomerAccountNumber() != null)
            hash ^= getCustomerAccountNumber().hashCode();
        if (getCustomerReference() != null)
            hash ^= getCustomerReference().hashCode();
        if (getDescription() != null)
            hash ^= getDescription().hashCode();
        hash ^= new Boolean(getDiscountable()).hashCode();
        hash ^= new Integer(getEarnPoints()).hashCode();
        if (getEndData() != null)
            hash ^= getEndData().hashCode();
        if (getEodMarkdownDiscount() != null)
            hash ^= getEodMarkdownDiscount().hashCode();
        hash ^= new Boolean(getExcludedFromPromotions()).hashCode();
        // Double.hashCode folds the 64-bit pattern of the value into 32 bits (high half XOR low
        // half). 1.0 and 1.0 always hash alike, and this matches the != comparison in equals for
        // ordinary values.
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
        // Short.hashCode is the short's value widened to int. An original detail number of 3
        // contributes 3.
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
        // Quantity and the other int getters go straight in through Integer.hashCode. For example,
        // quantity 2 and quantityRefunded 2 cancel each other, as equal booleans do.
        hash ^= new Integer(getQuantity()).hashCode();
        hash ^= new Integer(getQuantityRefunded()).hashCode();
        if (getReason() != null)
            hash ^= getReason().hashCode();
        if (getReference() != null)
            hash ^= getReference().hashCode();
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
        if (getSerialNumber() != null)
            hash ^= getSerialNumber().hashCode();
        if (getSizeCode() != null)
            hash ^= getSizeCode().hashCode();
        // SKU hashing delegates to the ISku implementation. Its hashCode must agree with its
        // equals for this method to stay consistent with equals here.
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
        // The result is the XOR of every hashed field, and it can be 0 even for a fully populated
        // line.
        return hash;
    }

    /** Get a named data value from this <code>ItemAccountDeposit</code>. */
    public Object getValue(String name)
    {
        // A dotted name is split at its first dot only. For "endData.store.companyCode", i is 7,
        // so the head is "endData" and the rest is "store.companyCode". A null name throws
        // NullPointerException here.
        int i = name.indexOf('.');
        if (i >= 0)
        {
            // Resolves the head segment through this same method, so the head can be any simple
            // name known below or known to the superclass.
            Object obj = getValue(name.substring(0, i));
            // Only an IData value can resolve the rest of the path, and it does so by the same
            // dotted walk. When the head value is null or not an IData, control falls through to
            // super.getValue with the full dotted name.
            if (obj instanceof IData)
                return ((IData)obj).getValue(name.substring(i + 1));
        }
        else
        {
            // Names are matched exactly and case-sensitively, one by one in order. Primitive
            // getters are boxed into Boolean, Integer, Short or Double objects. The name "value"
            // returns the no-argument getValue() result, not a recursive lookup.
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
            else if (name.equals("customerAccountNumber"))
                return getCustomerAccountNumber();
            else if (name.equals("customerReference"))
                return getCustomerReference();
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
            else if (name.equals("parent"))
                return getParent();
            else if (name.equals("parentSale"))
                return getParentSale();
            else if (name.equals("parentTransaction"))
                return getParentTransaction();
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
            else if (name.equals("reference"))
                return getReference();
            else if (name.equals("refundLine"))
                return getRefundLine();
            else if (name.equals("resellable"))
                return new Boolean(getResellable());
            else if (name.equals("saleLineIndex"))
                return new Integer(getSaleLineIndex());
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
        // Handles every simple name not matched above, and dotted names whose head did not resolve
        // to an IData. What comes back for an unknown name is decided by the superclass.
        return super.getValue(name);
    }

    /** Flatten this <code>ItemAccountDeposit</code> and any links into a list of posts. */
    public void flatten
    (
        Vector           posts,
        ITransaction     header,
        IData            root
    )
    {
        // Lines flagged to post before the header are flattened first, then this line's own record
        // is added, then the remaining lines. The resulting order in posts is: before-discounts,
        // before-linked items, before-taxes, the detail record, after-discounts, after-linked
        // items, after-taxes.
        flattenLinesImpl(posts, header, root, true);
        flattenImpl(posts, header, root);
        flattenLinesImpl(posts, header, root, false);
    }

    /** Helper for the flatten method to translate this <code>ItemAccountDeposit</code>. */
    private void flattenImpl
    (
        Vector           posts,
        ITransaction     header,
        IData            root
    )
    {
        // Builds a fresh record. The key fields below are filled before it is handed to
        // addToPosts, so the key is complete when addToPosts receives it.
        TxnDetailData _dTxnDetail = new TxnDetailData();
        // The header is read through dotted paths, so each lookup walks endData, then store or
        // till, on the transaction. The cast throws ClassCastException if the value found is not a
        // String.
        _dTxnDetail.companyCode = (String)header.getValue("endData.store.companyCode");
        // A line without endData posts detail number 0. The level and parent number below use the
        // same 0 default.
        _dTxnDetail.detailNumber = getEndData() == null ? 0 : getEndData().getDetail();
        _dTxnDetail.storeCode = (String)header.getValue("endData.store.storeCode");
        _dTxnDetail.tillNumber = (String)header.getValue("endData.till.tillNumber");
        // The transaction number is fetched as an Object and passed through
        // FlattenHelper.unwrapInteger to fill the primitive field.
        _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        // The record takes the header's action, so every line of one transaction carries the same
        // action as its header.
        _dTxnDetail._action = header.action();
        _dTxnDetail._opaqueData = null;
        // The result of addToPosts is assigned back to the local variable. All fields set from
        // here on go onto the object it returns, which need not be the one built above.
        _dTxnDetail = (TxnDetailData)addToPosts(posts, _dTxnDetail);
        // The account number, points, description and gift receipt flag are copied straight from
        // the getters, with nulls kept as nulls.
        _dTxnDetail.acNumber = getCustomerAccountNumber();
        _dTxnDetail.bonusPoints = getBonusPoints();
        _dTxnDetail.description = getDescription();
        _dTxnDetail.earnPoints = getEarnPoints();
        _dTxnDetail.giftReceipt = getGiftReceipt();
        // The itemVoid column comes from getVoided(), so a voided line is still posted, with its
        // flag set.
        _dTxnDetail.itemVoid = getVoided();
        _dTxnDetail.level = getEndData() == null ? 0 : getEndData().getLevel();
        _dTxnDetail.lineRefund = getLineRefund();
        // With no override operator the manager code is null. Otherwise it is that operator's
        // code.
        _dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
        _dTxnDetail.merchandisingFormat = getMerchandisingFormat();
        _dTxnDetail.mobileTelephone = getMobileTelephone();
        // The operator code comes from the transaction header, not from the line. All lines of one
        // transaction therefore post the same operator.
        _dTxnDetail.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
        _dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
        _dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
        _dTxnDetail.originalStoreCode = getOriginalStoreCode();
        _dTxnDetail.originalTillID = getOriginalTillID();
        _dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
        // With no endData the parent number falls back to 0, as do the detail number and level
        // above.
        _dTxnDetail.parentNumber = getEndData() == null ? 0 : getEndData().getParent();
        _dTxnDetail.paymentRef = getCustomerReference();
        // A missing discountable price posts as ScaledNumber.ZERO rather than null. priceSold,
        // valueLine and valueLineAllDiscounts follow the same rule.
        _dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
        _dTxnDetail.priceOverridden = getPriceOverridden();
        _dTxnDetail.priceSold = getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
        _dTxnDetail.promotionPoints = getPromotionPoints();
        _dTxnDetail.quantitySold = getQuantity();
        // Chained null checks: a missing reason, or a reason without a reason type, leaves the
        // type column null. The reason code is read independently on the next line.
        _dTxnDetail.reasonReasonTypeReasonType = getReason() == null ? null : getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType();
        _dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
        _dTxnDetail.resellable = getResellable();
        _dTxnDetail.saleDate = getCreationTimestamp();
        // The salesperson code is null when either endData or its salesperson is missing. No
        // exception is raised for a partly filled line.
        _dTxnDetail.salesPersonCode = getEndData() == null ? null : getEndData().getSalesPerson() == null ? null : getEndData().getSalesPerson().getCode();
        // Unlike the other money columns, a missing self-scan price posts as null, not
        // ScaledNumber.ZERO.
        _dTxnDetail.selfScanPrice = getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue();
        _dTxnDetail.selfScanType = getSelfScanType();
        _dTxnDetail.sellingCompany = getSellingCompany();
        _dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
        _dTxnDetail.sellingStore = getSellingStore();
        _dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
        _dTxnDetail.serialNumber = getReference();
        _dTxnDetail.sizeCode = getSizeCode();
        // A fixed line type constant, written on every record this class posts. No getter affects
        // it.
        _dTxnDetail.transLineTypeTransLineType = 39;
        _dTxnDetail.valcIDReason = getValcIDReason();
        // A line whose getValue() is null posts valueLine as ScaledNumber.ZERO. Otherwise the
        // currency value is converted with scaledNumberValue().
        _dTxnDetail.valueLine = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
        // This is the last field filled. barcodeUsage, the lottery flags, sku and the other fields
        // not listed above are not written to the record.
        _dTxnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();
    }

    /** Helper for the flatten method to translate any discounts, linked items and taxes on this <code>ItemAccountDeposit</code>. */
    private void flattenLinesImpl
    (
        Vector           posts,
        ITransaction     header,
        IData            root,
        boolean          before
    )
    {
        // Walks discounts first, then linked items, then taxes. Each Vector is skipped when null,
        // and an empty Vector posts nothing.
        Vector vector = getDiscounts();
        if (vector != null)
        {
            Enumeration enumeration = vector.elements();
            while (enumeration.hasMoreElements())
            {
                // Every element is cast to ITransLine. An element of any other type throws
                // ClassCastException and stops the flatten part way through.
                ITransLine t = (ITransLine)enumeration.nextElement();
                // Only lines whose getPostBeforeHeader() matches the pass flag are flattened.
                // Calling once with true and once with false therefore posts each child exactly
                // once, and each child flattens itself, including its own nested lines, into the
                // same posts Vector.
                if (t.getPostBeforeHeader() == before)
                    t.flatten(posts, header, root);
            }
        }
        // Linked items get the same before/after filtering as discounts, so within each pass they
        // always follow the discounts.
        vector = getLinkedItems();
        if (vector != null)
        {
            Enumeration enumeration = vector.elements();
            while (enumeration.hasMoreElements())
            {
                ITransLine t = (ITransLine)enumeration.nextElement();
                if (t.getPostBeforeHeader() == before)
                    t.flatten(posts, header, root);
            }
        }
        // Taxes are handled last in each pass. In the after pass they end up as the final entries
        // this line adds to posts.
        vector = getTaxes();
        if (vector != null)
        {
            Enumeration enumeration = vector.elements();
            while (enumeration.hasMoreElements())
            {
                ITransLine t = (ITransLine)enumeration.nextElement();
                if (t.getPostBeforeHeader() == before)
                    t.flatten(posts, header, root);
            }
        }
    }

    /** Get the barcode usage of this <code>ItemAccountDeposit</code>. */
    public int getBarcodeUsage()
    {
        return this.barcodeUsage;
    }

    /** Set the barcode usage of this <code>ItemAccountDeposit</code>. */
    public void setBarcodeUsage(int value)
    {
        // The old value is captured before the field is overwritten so the change event can report
        // both values.
        int _oldValue = this.barcodeUsage;
        this.barcodeUsage = value;
        // An event fires only when the value actually changes and listeners exist. Calling
        // setBarcodeUsage(3) when the field is already 3 fires nothing.
        if (_oldValue != value && hasListeners())
            firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
    }

    /** Get the lottery item flag for this <code>ItemAccountDeposit</code>. */
    public boolean getLotteryItem()
    {
        return this.lotteryItem;
    }

    /** Set the lottery item flag for this <code>ItemAccountDeposit</code>. */
    public void setLotteryItem(boolean value)
    {
        // Same change-only rule as setBarcodeUsage. Setting false over false raises no event.
        boolean _oldValue = this.lotteryItem;
        this.lotteryItem = value;
        if (_oldValue != value && hasListeners())
            firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
    }

    /** Get the lottery payout item flag for this <code>ItemAccountDeposit</code>. */
    public boolean getLotteryPayoutItem()
    {
        return this.lotteryPayoutItem;
    }

    /** Set the lottery payout item flag for this <code>ItemAccountDeposit</code>. */
    public void setLotteryPayoutItem(boolean value)
    {
        // Like setLotteryItem, an event is raised only for a real flip of the flag while listeners
        // are present.
        boolean _oldValue = this.lotteryPayoutItem;
        this.lotteryPayoutItem = value;
        if (_oldValue != value && hasListeners())
            firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
    }

    /** Get the serial number for an item in this <code>ItemAccountDeposit</code>. */
    public String getSerialNumber()
    {
        return this.serialNumber;
    }

    /** Set the serial number for an item in this <code>ItemAccountDeposit</code>. */
    public void setSerialNumber(String value)
    {
        // The field is stored before any event is raised, so a listener that reads
        // getSerialNumber() sees the new value.
        String _oldValue = this.serialNumber;
        this.serialNumber = value;
        // Unlike the primitive setters, there is no old-versus-new check. Whenever listeners
        // exist, firePropertyChange is called, even when the same string or null is set again.
        if (hasListeners())
            firePropertyChange("serialNumber", _oldValue, value);
    }

    /** Get the item (stockkeeping unit) of this <code>ItemAccountDeposit</code>. */
    public ISku getSku()
    {
        return this.sku;
    }

    /** Set the item (stockkeeping unit) of this <code>ItemAccountDeposit</code>. */
    public void setSku(ISku value)
    {
        // The new SKU is stored before any listener is called, so listeners reading getSku() get
        // the new reference.
        ISku _oldValue = this.sku;
        this.sku = value;
        // As in setSerialNumber, firePropertyChange is called whenever listeners exist, without
        // first comparing the old SKU with the new one.
        if (hasListeners())
            firePropertyChange("sku", _oldValue, value);
    }

    /** Get a string representation of this <code>ItemAccountDeposit</code>. */
    public String toString()
    {
        // Joins name=value pairs with colons. Java string concatenation prints null fields as
        // "null". It leaves out the same fields hashCode omits (discounts, linkedItems, parent,
        // parentSale, parentTransaction, refundLine, taxes) and calls toString on the other
        // object-valued getters.
        return "ItemAccountDeposit"
            + ":adjustStock=" + getAdjustStock()
            + ":applyToTotal=" + getApplyToTotal()
            + ":applyToTransactionTotal=" + getApplyToTransactionTotal()
            + ":barcodeUsage=" + getBarcodeUsage()
            + ":bonusPoints=" + getBonusPoints()
            + ":creationTimestamp=" + getCreationTimestamp()
            + ":customerAccountNumber=" + getCustomerAccountNumber()
            + ":customerReference=" + getCustomerReference()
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
            + ":originalCompanyCode=" + getOriginalCompanyCode()
            + ":originalDetailNumber=" + getOriginalDetailNumber()
            + ":originalQuantity=" + getOriginalQuantity()
            + ":originalStoreCode=" + getOriginalStoreCode()
            + ":originalTillID=" + getOriginalTillID()
            + ":originalTransactionNumber=" + getOriginalTransactionNumber()
            + ":overrideOperator=" + getOverrideOperator()
            + ":posEngine=" + getPosEngine()
            + ":priceDiscountable=" + getPriceDiscountable()
            + ":priceOverridden=" + getPriceOverridden()
            + ":priceSold=" + getPriceSold()
            + ":promotionPoints=" + getPromotionPoints()
            + ":quantity=" + getQuantity()
            + ":quantityRefunded=" + getQuantityRefunded()
            + ":reason=" + getReason()
            + ":reference=" + getReference()
            + ":resellable=" + getResellable()
            + ":saleLineIndex=" + getSaleLineIndex()
            + ":selfScanPrice=" + getSelfScanPrice()
            + ":selfScanType=" + getSelfScanType()
            + ":sellingCompany=" + getSellingCompany()
            + ":sellingDepartmentCode=" + getSellingDepartmentCode()
            + ":sellingStore=" + getSellingStore()
            + ":sellingSubDepartmentCode=" + getSellingSubDepartmentCode()
            + ":serialNumber=" + getSerialNumber()
            + ":sizeCode=" + getSizeCode()
            + ":sku=" + getSku()
            + ":stockQuantity=" + getStockQuantity()
            + ":taxMethod=" + getTaxMethod()
            + ":taxable=" + getTaxable()
            + ":tenderRestrictions=" + getTenderRestrictions()
            + ":totalDiscountableValue=" + getTotalDiscountableValue()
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
            + ":voided=" + getVoided()
            ;
    }
}
