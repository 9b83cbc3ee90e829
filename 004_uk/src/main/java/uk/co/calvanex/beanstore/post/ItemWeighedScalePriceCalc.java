/*
 * Represents one weighed, scale-priced sale line. It adds barcode-usage, lottery, lottery-payout
 * and serial-number properties to the inherited weighed-item line and turns the whole line into
 * posting records. The setters notify property-change listeners. equals, hashCode, toString and
 * the keyed getValue each walk the same long list of local and inherited getters, so comparison,
 * hashing, printing and name lookup agree on property names. flatten is the posting entry point:
 * it writes child lines marked to post before the header, then one TxnDetailData record for this
 * line, then the remaining child lines.
 */
package uk.co.calvanex.beanstore.post;

import uk.co.calvanex.beanstore.server.TxnDetailData;

/**
* Sale line for weighed items that require postprocessing of values for posting etc.
*/
public class ItemWeighedScalePriceCalc
    extends uk.co.calvanex.beanstore.weighedItem.ItemWeighedScalePriceCalc
    implements uk.co.calvanex.system.iface.ITransLine, uk.co.calvanex.util.ICloneable
{
    /**
     * Fixed serialization version. Changing it makes streams written under the previous value fail
     * to load into this class with an InvalidClassException.
     */
    private static final long serialVersionUID = 2L;
    /**
    * bar code type used for line
    */
    protected int barcodeUsage = 0;
    /**
     * Lottery flag, default false. It takes part in equals, hashCode, toString and
     * getValue("lotteryItem"), but flattenImpl does not copy it into the posted detail record.
     */
    protected boolean lotteryItem = false;
    /**
     * Lottery payout flag, default false. Like lotteryItem and barcodeUsage, it joins comparison,
     * hashing, printing and keyed lookup but is not written to the detail record.
     */
    protected boolean lotteryPayoutItem = false;
    /**
     * Optional serial number, where null means none. equals treats null as matching only another
     * null, and a null adds nothing to hashCode. flattenImpl posts the value as it stands into the
     * record's serialNumber field.
     */
    protected String serialNumber = null;
    // Data access methods

    /**
     * specify if lottery payment item
     * @return true if sales transaction occurs for lottery payment item
     */
    public boolean getLotteryPayoutItem() { return lotteryPayoutItem; }

    /**
     * set if lottery payment item
     * @param lotteryPayoutItem specify if sales transaction occurs for lottery payment item
     */
    public void setLotteryPayoutItem(boolean lotteryPayoutItem) {
        // The previous value is kept so listeners can be told both sides of the change, and so
        // that assigning the same value again can be detected and skipped.
        boolean _oldValue = this.lotteryPayoutItem;
        this.lotteryPayoutItem = lotteryPayoutItem;
        // An event fires only when the flag really changes and at least one listener is
        // registered. The hasListeners test also avoids building Boolean wrappers that nobody
        // would receive. Setting true twice in a row gives one event, not two.
        if (_oldValue != lotteryPayoutItem && hasListeners()) {
            // The property name must match the key getValue accepts and the label toString prints,
            // so a listener can read the new value back under the same name.
            firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(lotteryPayoutItem));
        }
    }

    /**
     * bar code type used for line
     * @return the barCodeType
     */
    public int getBarcodeUsage() { return this.barcodeUsage; }
    /**
     * bar code type used for line
     * @param barcodeUsage the barCodeType to set
     */
    public void setBarcodeUsage(int barcodeUsage) {
        // Follows the same pattern as the flag setters: remember the old code, store the new one,
        // then notify only on a real change. Example: going from 0 to 2 with a listener attached
        // fires "barcodeUsage" with old 0 and new 2. Setting 2 again fires nothing.
        int _oldValue = this.barcodeUsage;
        this.barcodeUsage = barcodeUsage;
        // Primitive comparison with != is enough here, because the code is an int and no null case
        // exists.
        if (_oldValue != barcodeUsage && hasListeners()) {
            firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(barcodeUsage));
        }
    }


    /**
     * Is this a lottery item?
     * @return the lotteryItem
     */
    public boolean getLotteryItem() { return this.lotteryItem; }

    /**
     * Is this a lottery item?
     * @param lotteryItem the lotteryItem to set
     */
    public void setLotteryItem(boolean lotteryItem) {
        // Kept so the change test below can compare the before and after values.
        boolean _oldValue = this.lotteryItem;
        this.lotteryItem = lotteryItem;
        // Skips notification when the value is unchanged or when no listener is registered, so
        // toggling false to false costs nothing.
        if (_oldValue != lotteryItem && hasListeners()) {
            firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(lotteryItem));
        }
    }

    /**
     * @return the serialNumber
     */
    public String getSerialNumber() { return this.serialNumber; }

    /**
     * @param serialNumber the serialNumber to set
     */
    public void setSerialNumber(String serialNumber) {
        // The old value is handed to listeners alongside the new one; either may be null.
        String _oldValue = this.serialNumber;
        this.serialNumber = serialNumber;
        // Unlike the other three setters, there is no old-versus-new comparison here. Whether an
        // unchanged serial number produces an event is left entirely to firePropertyChange.
        if (hasListeners()) {
            firePropertyChange("serialNumber", _oldValue, serialNumber);
        }
    }

    /**
     * Create a new instance of ItemWeighedScalePriceCalc.
     */
    public ItemWeighedScalePriceCalc() throws uk.co.calvanex.system.error.PosException {
        // Builds an empty line. The four local properties start at their field defaults (0, false,
        // false, null), and any PosException comes from the superclass setup.
        super();
    }

    /**
     * Create a new instance of ItemWeighedScalePriceCalc.
     */
    public ItemWeighedScalePriceCalc(uk.co.calvanex.system.iface.ICurrency price,
        uk.co.calvanex.system.iface.ICurrency sellPrice,
        int quantity, double measure,
        uk.co.calvanex.beanstore.posbase.IPlu plu, boolean sale,
        boolean sameAsTotal,
        boolean discountTransaction, boolean automaticManager
    ) throws uk.co.calvanex.system.error.PosException {
        // All price, quantity, measure, PLU and flag arguments go straight to the superclass. The
        // barcode, lottery and serial properties are not parameters and keep their defaults until
        // their setters are called.
        super(price, sellPrice, quantity, measure,
        plu, sale, sameAsTotal, discountTransaction, automaticManager);
    }

    /**
     * Clone this object
     * @return clone of this object
     */
    public Object clone() {
        // Adds no copying of its own; the result is exactly what the superclass clone returns. The
        // four fields declared here are primitives and an immutable String, so a field-by-field
        // copy carries them fully.
        return super.clone();
    }

    /**
     * Holds the object currently being compared while equals runs, and is null at all other times
     * because the finally block clears it. If comparing nested values leads back to comparing this
     * same pair, that inner call stops instead of recursing without end.
     */
    private Object recursive;
    /**
     * Compares two lines getter by getter and returns false at the first difference, so the order
     * of checks affects only speed, not the result. Primitive values use != and object values use
     * a null-safe equals, so two nulls match but a null and a non-null never do.
     */
    public boolean equals(Object other) {
        // If not of same type return false
        if (other == this) return true;
        // instanceof rejects null and any object that is not this posting subclass. That includes
        // a plain superclass weighed-item line holding identical values.
        if (!(other instanceof ItemWeighedScalePriceCalc)) return false;
        // Re-entry guard. If comparing some nested value has come back to comparing this line with
        // the same object, the pair is provisionally treated as equal so the outer call can finish
        // its remaining checks.
        if (other == recursive) return true;
        // Must be set before any getter comparison runs, because the nested equals calls below are
        // what can re-enter this method.
        recursive = other;
        try {
            // The cast is safe after the instanceof test above and gives access to the subclass
            // getters, including the four local properties.
            ItemWeighedScalePriceCalc o = (ItemWeighedScalePriceCalc) other;
            // Checks run in alphabetical getter order, with flags, counters and object fields
            // interleaved. Any mismatch returns at once, and the finally block still resets the
            // guard.
            if (this.getAdjustStock() != o.getAdjustStock())
                return false;
            if (this.getApplyToTotal() != o.getApplyToTotal())
                return false;
            if (this.getApplyToTransactionTotal() != o.getApplyToTransactionTotal())
                return false;
            // barcodeUsage is the first of the four properties declared in this class to be
            // checked; the lottery flags and serialNumber follow further down.
            if (this.getBarcodeUsage() != o.getBarcodeUsage())
                return false;
            if (this.getBonusPoints() != o.getBonusPoints())
                return false;
            // Null-safe pattern used for every object-valued getter below. When this side is null
            // the other must also be null; otherwise the value's own equals decides. Example: null
            // vs null passes, null vs a timestamp fails, and two equal timestamps pass.
            if (this.getCreationTimestamp() == null) {
                if (o.getCreationTimestamp() != null)
                    return false;
            } else {
                if (!this.getCreationTimestamp().equals(
                    o.getCreationTimestamp())
                )
                    return false;
            }
            if (this.getDescription() == null) {
                if (o.getDescription() != null)
                    return false;
            } else {
                if (!this.getDescription().equals(o.getDescription()))
                    return false;
            }
            if (this.getDiscountable() != o.getDiscountable())
                return false;
            // The discount, linked-item and tax Vectors are compared as whole lists through their
            // own equals. Both element order and each element's equals therefore matter: the same
            // two discounts in swapped order make the lines unequal.
            if (this.getDiscounts() == null) {
                if (o.getDiscounts() != null)
                    return false;
            } else {
                if (!this.getDiscounts().equals(o.getDiscounts()))
                    return false;
            }
            if (this.getEarnPoints() != o.getEarnPoints())
                return false;
            if (this.getEndData() == null) {
                if (o.getEndData() != null)
                    return false;
            } else {
                if (!this.getEndData().equals(o.getEndData()))
                    return false;
            }
            if (this.getEodMarkdownDiscount() == null) {
                if (o.getEodMarkdownDiscount() != null)
                    return false;
            } else {
                if (!this.getEodMarkdownDiscount().equals(
                    o.getEodMarkdownDiscount())
                )
                    return false;
            }
            if (this.getExcludedFromPromotions() != o.getExcludedFromPromotions())
                return false;
            // fractionalQuantity is a double and is compared exactly with !=, with no tolerance.
            if (this.getFractionalQuantity() != o.getFractionalQuantity())
                return false;
            if (this.getFromPriceEmbeddedBarcode() != o.getFromPriceEmbeddedBarcode())
                return false;
            if (this.getGiftReceipt() != o.getGiftReceipt())
                return false;
            if (this.getGiftReceiptBarcode() == null) {
                if (o.getGiftReceiptBarcode() != null)
                    return false;
            } else {
                if (!this.getGiftReceiptBarcode().equals(
                    o.getGiftReceiptBarcode())
                )
                    return false;
            }
            if (this.getGiftReceiptPrinted() != o.getGiftReceiptPrinted())
                return false;
            if (this.getHasRefundedTaxes() != o.getHasRefundedTaxes())
                return false;
            if (this.getLevel5() == null) {
                if (o.getLevel5() != null)
                    return false;
            } else {
                if (!this.getLevel5().equals(o.getLevel5()))
                    return false;
            }
            if (this.getLineIndicators() == null) {
                if (o.getLineIndicators() != null)
                    return false;
            } else {
                if (!this.getLineIndicators().equals(o.getLineIndicators()))
                    return false;
            }
            if (this.getLineRefund() != o.getLineRefund())
                return false;
            if (this.getLinkedItems() == null) {
                if (o.getLinkedItems() != null)
                    return false;
            } else {
                if (!this.getLinkedItems().equals(o.getLinkedItems()))
                    return false;
            }
            if (this.getLocalNcuMedia() == null) {
                if (o.getLocalNcuMedia() != null)
                    return false;
            } else {
                if (!this.getLocalNcuMedia().equals(o.getLocalNcuMedia()))
                    return false;
            }
            // The two lottery flags declared in this class are compared here, alongside the
            // inherited checks.
            if (this.getLotteryItem() != o.getLotteryItem())
                return false;
            if (this.getLotteryPayoutItem() != o.getLotteryPayoutItem())
                return false;
            // The weighed measure is a double compared exactly. Two weights that differ only in
            // their last binary digit make the lines unequal.
            if (this.getMeasure() != o.getMeasure())
                return false;
            if (this.getMeasureKeyed() != o.getMeasureKeyed())
                return false;
            if (this.getMerchandisingFormat() != o.getMerchandisingFormat())
                return false;
            if (this.getMobileTelephone() == null) {
                if (o.getMobileTelephone() != null)
                    return false;
            } else {
                if (!this.getMobileTelephone().equals(o.getMobileTelephone()))
                    return false;
            }
            if (this.getNcuOrEuroValueDue() == null) {
                if (o.getNcuOrEuroValueDue() != null)
                    return false;
            } else {
                if (!this.getNcuOrEuroValueDue().equals(
                    o.getNcuOrEuroValueDue())
                )
                    return false;
            }
            if (this.getNonContributableValue() == null) {
                if (o.getNonContributableValue() != null)
                    return false;
            } else {
                if (!this.getNonContributableValue().equals(
                    o.getNonContributableValue())
                )
                    return false;
            }
            if (this.getOrigTxnDetail() == null) {
                if (o.getOrigTxnDetail() != null)
                    return false;
            } else {
                if (!this.getOrigTxnDetail().equals(o.getOrigTxnDetail()))
                    return false;
            }
            if (this.getOriginalBarcode() == null) {
                if (o.getOriginalBarcode() != null)
                    return false;
            } else {
                if (!this.getOriginalBarcode().equals(o.getOriginalBarcode()))
                    return false;
            }
            if (this.getOriginalCompanyCode() == null) {
                if (o.getOriginalCompanyCode() != null)
                    return false;
            } else {
                if (!this.getOriginalCompanyCode().equals(
                    o.getOriginalCompanyCode())
                )
                    return false;
            }
            // originalDetailNumber is a short, and it is compared as a primitive with the other
            // original-transaction identifiers around it.
            if (this.getOriginalDetailNumber() != o.getOriginalDetailNumber())
                return false;
            if (this.getOriginalQuantity() != o.getOriginalQuantity())
                return false;
            if (this.getOriginalStoreCode() == null) {
                if (o.getOriginalStoreCode() != null)
                    return false;
            } else {
                if (!this.getOriginalStoreCode().equals(
                    o.getOriginalStoreCode())
                )
                    return false;
            }
            if (this.getOriginalTillID() == null) {
                if (o.getOriginalTillID() != null)
                    return false;
            } else {
                if (!this.getOriginalTillID().equals(o.getOriginalTillID()))
                    return false;
            }
            if (this.getOriginalTransactionNumber() != o.getOriginalTransactionNumber())
                return false;
            if (this.getOverrideOperator() == null) {
                if (o.getOverrideOperator() != null)
                    return false;
            } else {
                if (!this.getOverrideOperator().equals(
                    o.getOverrideOperator())
                )
                    return false;
            }
            // The parent, parent sale and parent transaction are compared through their own
            // equals. If one of those comparisons comes back to this pair, the recursive guard
            // above ends the loop.
            if (this.getParent() == null) {
                if (o.getParent() != null)
                    return false;
            } else {
                if (!this.getParent().equals(o.getParent()))
                    return false;
            }
            if (this.getParentSale() == null) {
                if (o.getParentSale() != null)
                    return false;
            } else {
                if (!this.getParentSale().equals(o.getParentSale()))
                    return false;
            }
            if (this.getParentTransaction() == null) {
                if (o.getParentTransaction() != null)
                    return false;
            } else {
                if (!this.getParentTransaction().equals(o.getParentTransaction()))
                    return false;
            }
            if (this.getPlu() == null) {
                if (o.getPlu() != null)
                    return false;
            } else {
                if (!this.getPlu().equals(o.getPlu()))
                    return false;
            }
            if (this.getPosEngine() == null) {
                if (o.getPosEngine() != null)
                    return false;
            } else {
                if (!this.getPosEngine().equals(o.getPosEngine()))
                    return false;
            }
            if (this.getPreSaving() == null) {
                if (o.getPreSaving() != null)
                    return false;
            } else {
                if (!this.getPreSaving().equals(o.getPreSaving()))
                    return false;
            }
            if (this.getPriceDiscountable() == null) {
                if (o.getPriceDiscountable() != null)
                    return false;
            } else {
                if (!this.getPriceDiscountable().equals(
                    o.getPriceDiscountable())
                )
                    return false;
            }
            if (this.getPriceOverridden() != o.getPriceOverridden())
                return false;
            if (this.getPriceOverriddenDown() != o.getPriceOverriddenDown())
                return false;
            if (this.getPriceSold() == null) {
                if (o.getPriceSold() != null)
                    return false;
            } else {
                if (!this.getPriceSold().equals(o.getPriceSold()))
                    return false;
            }
            if (this.getPromotionPoints() != o.getPromotionPoints())
                return false;
            // Integer quantity and refunded quantity are compared separately from the weighed
            // measure checked earlier. Two lines of equal weight but different counts are
            // therefore unequal.
            if (this.getQuantity() != o.getQuantity())
                return false;
            if (this.getQuantityRefunded() != o.getQuantityRefunded())
                return false;
            if (this.getReason() == null) {
                if (o.getReason() != null)
                    return false;
            } else {
                if (!this.getReason().equals(o.getReason()))
                    return false;
            }
            if (this.getRefundLine() == null) {
                if (o.getRefundLine() != null)
                    return false;
            } else {
                if (!this.getRefundLine().equals(o.getRefundLine()))
                    return false;
            }
            if (this.getResellable() != o.getResellable())
                return false;
            if (this.getSaleLineIndex() != o.getSaleLineIndex())
                return false;
            if (this.getSaving() == null) {
                if (o.getSaving() != null)
                    return false;
            } else {
                if (!this.getSaving().equals(o.getSaving()))
                    return false;
            }
            if (this.getScanned() != o.getScanned())
                return false;
            if (this.getSelfScanPrice() == null) {
                if (o.getSelfScanPrice() != null)
                    return false;
            } else {
                if (!this.getSelfScanPrice().equals(o.getSelfScanPrice()))
                    return false;
            }
            if (this.getSelfScanType() != o.getSelfScanType())
                return false;
            if (this.getSellPrice() == null) {
                if (o.getSellPrice() != null)
                    return false;
            } else {
                if (!this.getSellPrice().equals(o.getSellPrice()))
                    return false;
            }
            if (this.getSellingCompany() == null) {
                if (o.getSellingCompany() != null)
                    return false;
            } else {
                if (!this.getSellingCompany().equals(o.getSellingCompany()))
                    return false;
            }
            if (this.getSellingDepartmentCode() == null) {
                if (o.getSellingDepartmentCode() != null)
                    return false;
            } else {
                if (!this.getSellingDepartmentCode().equals(
                    o.getSellingDepartmentCode())
                )
                    return false;
            }
            if (this.getSellingStore() == null) {
                if (o.getSellingStore() != null)
                    return false;
            } else {
                if (!this.getSellingStore().equals(o.getSellingStore()))
                    return false;
            }
            if (this.getSellingSubDepartmentCode() == null) {
                if (o.getSellingSubDepartmentCode() != null)
                    return false;
            } else {
                if (!this.getSellingSubDepartmentCode().equals(
                    o.getSellingSubDepartmentCode())
                )
                    return false;
            }
            // serialNumber is the last local property checked. A null serial matches only another
            // null.
            if (this.getSerialNumber() == null) {
                if (o.getSerialNumber() != null)
                    return false;
            } else {
                if (!this.getSerialNumber().equals(o.getSerialNumber()))
                    return false;
            }
            if (this.getSizeCode() == null) {
                if (o.getSizeCode() != null)
                    return false;
            } else {
                if (!this.getSizeCode().equals(o.getSizeCode()))
                    return false;
            }
            if (this.getSku() == null) {
                if (o.getSku() != null)
                    return false;
            } else {
                if (!this.getSku().equals(o.getSku()))
                    return false;
            }
            if (this.getStockQuantity() != o.getStockQuantity())
                return false;
            if (this.getSystemPrice() == null) {
                if (o.getSystemPrice() != null)
                    return false;
            } else {
                if (!this.getSystemPrice().equals(o.getSystemPrice()))
                    return false;
            }
            if (this.getTaxMethod() != o.getTaxMethod())
                return false;
            if (this.getTaxable() != o.getTaxable())
                return false;
            // The taxes Vector follows the same whole-list, order-sensitive comparison as
            // discounts and linked items.
            if (this.getTaxes() == null) {
                if (o.getTaxes() != null)
                    return false;
            } else {
                if (!this.getTaxes().equals(o.getTaxes()))
                    return false;
            }
            if (this.getTenderRestrictions() == null) {
                if (o.getTenderRestrictions() != null)
                    return false;
            } else {
                if (!this.getTenderRestrictions().equals(
                    o.getTenderRestrictions())
                )
                    return false;
            }
            if (this.getTotalDiscountableValue() == null) {
                if (o.getTotalDiscountableValue() != null)
                    return false;
            } else {
                if (!this.getTotalDiscountableValue().equals(
                    o.getTotalDiscountableValue())
                )
                    return false;
            }
            if (this.getUseDiscount() != o.getUseDiscount())
                return false;
            if (this.getValcIDReason() == null) {
                if (o.getValcIDReason() != null)
                    return false;
            } else {
                if (!this.getValcIDReason().equals(o.getValcIDReason()))
                    return false;
            }
            if (this.getValue() == null) {
                if (o.getValue() != null)
                    return false;
            } else {
                if (!this.getValue().equals(o.getValue()))
                    return false;
            }
            if (this.getValueDiscountable() == null) {
                if (o.getValueDiscountable() != null)
                    return false;
            } else {
                if (!this.getValueDiscountable().equals(
                    o.getValueDiscountable())
                )
                    return false;
            }
            if (this.getValueDiscountableForTax() == null) {
                if (o.getValueDiscountableForTax() != null)
                    return false;
            } else {
                if (!this.getValueDiscountableForTax().equals(
                    o.getValueDiscountableForTax())
                )
                    return false;
            }
            if (this.getValueDiscounts() == null) {
                if (o.getValueDiscounts() != null)
                    return false;
            } else {
                if (!this.getValueDiscounts().equals(o.getValueDiscounts()))
                    return false;
            }
            if (this.getValueDiscountsApportioned() == null) {
                if (o.getValueDiscountsApportioned() != null)
                    return false;
            } else {
                if (!this.getValueDiscountsApportioned().equals(
                    o.getValueDiscountsApportioned())
                )
                    return false;
            }
            if (this.getValueExtendedAmountAllDiscounts() == null) {
                if (o.getValueExtendedAmountAllDiscounts() != null)
                    return false;
            } else {
                if (!this.getValueExtendedAmountAllDiscounts().equals(
                    o.getValueExtendedAmountAllDiscounts())
                )
                    return false;
            }
            if (this.getValueFromScale() == null) {
                if (o.getValueFromScale() != null)
                    return false;
            } else {
                if (!this.getValueFromScale().equals(o.getValueFromScale()))
                    return false;
            }
            if (this.getValueGross() == null) {
                if (o.getValueGross() != null)
                    return false;
            } else {
                if (!this.getValueGross().equals(o.getValueGross()))
                    return false;
            }
            if (this.getValueLoyaltyDiscounts() == null) {
                if (o.getValueLoyaltyDiscounts() != null)
                    return false;
            } else {
                if (!this.getValueLoyaltyDiscounts().equals(
                    o.getValueLoyaltyDiscounts())
                )
                    return false;
            }
            if (this.getValueNett() == null) {
                if (o.getValueNett() != null)
                    return false;
            } else {
                if (!this.getValueNett().equals(o.getValueNett()))
                    return false;
            }
            if (this.getValueNoDiscounts() == null) {
                if (o.getValueNoDiscounts() != null)
                    return false;
            } else {
                if (!this.getValueNoDiscounts().equals(o.getValueNoDiscounts()))
                    return false;
            }
            if (this.getValuePromotionalDiscounts() == null) {
                if (o.getValuePromotionalDiscounts() != null)
                    return false;
            } else {
                if (!this.getValuePromotionalDiscounts().equals(
                    o.getValuePromotionalDiscounts())
                )
                    return false;
            }
            if (this.getValueSavings() == null) {
                if (o.getValueSavings() != null)
                    return false;
            } else {
                if (!this.getValueSavings().equals(o.getValueSavings()))
                    return false;
            }
            if (this.getValueStaffDisc() == null) {
                if (o.getValueStaffDisc() != null)
                    return false;
            } else {
                if (!this.getValueStaffDisc().equals(o.getValueStaffDisc()))
                    return false;
            }
            if (this.getValueStaffDiscountable() == null) {
                if (o.getValueStaffDiscountable() != null)
                    return false;
            } else {
                if (!this.getValueStaffDiscountable().equals(
                    o.getValueStaffDiscountable())
                )
                    return false;
            }
            if (this.getValueTaxable() == null) {
                if (o.getValueTaxable() != null)
                    return false;
            } else {
                if (!this.getValueTaxable().equals(o.getValueTaxable()))
                    return false;
            }
            if (this.getValueTaxes() == null) {
                if (o.getValueTaxes() != null)
                    return false;
            } else {
                if (!this.getValueTaxes().equals(o.getValueTaxes()))
                    return false;
            }
            // voided is the final check, so a line and its voided copy differ only at the very end
            // of the walk.
            if (this.getVoided() != o.getVoided())
                return false;
            // Reached only when every getter has matched.
            return true;
        } finally {
            // Clearing the guard in finally keeps it from leaking into the next, unrelated equals
            // call, whether this one returned early, ran to the end or threw.
            recursive = null;
        }
    }

    /**
     * Combines per-field hash codes with XOR and skips null object values entirely, so the order
     * of the terms does not matter. It uses a subset of what equals compares: discounts, linked
     * items, taxes, the refund line and the three parent links are left out. Hashing therefore
     * never walks into parent objects, and leaving fields out does not by itself stop equal lines
     * from hashing alike.
     */
    public int hashCode() {
        // Starts at 0, the identity value for XOR. A line whose every contribution is zero or null
        // therefore hashes to 0.
        int retVal = 0;

        // A Boolean hashes to 1231 for true and 1237 for false, and an Integer hashes to its own
        // value. For example, barcodeUsage 2 XORs exactly 2 into the running result.
        retVal ^= new Boolean(this.getAdjustStock()).hashCode();
        retVal ^= new Boolean(this.getApplyToTotal()).hashCode();
        retVal ^= new Boolean(this.getApplyToTransactionTotal()).hashCode();
        retVal ^= new Integer(this.getBarcodeUsage()).hashCode();
        retVal ^= new Integer(this.getBonusPoints()).hashCode();
        // Object-valued getters contribute only when non-null. A null adds nothing, just as a
        // value whose hash is 0 would.
        if (this.getCreationTimestamp() != null)
            retVal ^= this.getCreationTimestamp().hashCode();
        if (this.getDescription() != null)
            retVal ^= this.getDescription().hashCode();
        retVal ^= new Boolean(this.getDiscountable()).hashCode();
        retVal ^= new Integer(this.getEarnPoints()).hashCode();
        if (this.getEndData() != null) retVal ^= this.getEndData().hashCode();
        if (this.getEodMarkdownDiscount() != null)
            retVal ^= this.getEodMarkdownDiscount().hashCode();
        retVal ^= new Boolean(this.getExcludedFromPromotions()).hashCode();
        // A Double hashes from its 64-bit pattern folded to 32 bits by XORing the high and low
        // halves. Fractional quantity, measure and stock quantity therefore contribute their exact
        // binary value.
        retVal ^= new Double(this.getFractionalQuantity()).hashCode();
        retVal ^= new Boolean(this.getFromPriceEmbeddedBarcode()).hashCode();
        retVal ^= new Boolean(this.getGiftReceipt()).hashCode();
        if (this.getGiftReceiptBarcode() != null)
            retVal ^= this.getGiftReceiptBarcode().hashCode();
        retVal ^= new Boolean(this.getGiftReceiptPrinted()).hashCode();
        retVal ^= new Boolean(this.getHasRefundedTaxes()).hashCode();
        if (this.getLevel5() != null) retVal ^= this.getLevel5().hashCode();
        if (this.getLineIndicators() != null)
            retVal ^= this.getLineIndicators().hashCode();
        retVal ^= new Boolean(this.getLineRefund()).hashCode();
        if (this.getLocalNcuMedia() != null)
            retVal ^= this.getLocalNcuMedia().hashCode();
        // The local lottery flags are hashed like the inherited booleans, each adding 1231 or
        // 1237.
        retVal ^= new Boolean(this.getLotteryItem()).hashCode();
        retVal ^= new Boolean(this.getLotteryPayoutItem()).hashCode();
        retVal ^= new Double(this.getMeasure()).hashCode();
        retVal ^= new Boolean(this.getMeasureKeyed()).hashCode();
        retVal ^= new Integer(this.getMerchandisingFormat()).hashCode();
        if (this.getMobileTelephone() != null)
            retVal ^= this.getMobileTelephone().hashCode();
        if (this.getNcuOrEuroValueDue() != null)
            retVal ^= this.getNcuOrEuroValueDue().hashCode();
        if (this.getNonContributableValue() != null)
            retVal ^= this.getNonContributableValue().hashCode();
        if (this.getOrigTxnDetail() != null)
            retVal ^= this.getOrigTxnDetail().hashCode();
        if (this.getOriginalBarcode() != null)
            retVal ^= this.getOriginalBarcode().hashCode();
        if (this.getOriginalCompanyCode() != null)
            retVal ^= this.getOriginalCompanyCode().hashCode();
        // The original detail number is a short, and Short.hashCode is the value itself, so 5
        // contributes 5.
        retVal ^= new Short(this.getOriginalDetailNumber()).hashCode();
        retVal ^= new Integer(this.getOriginalQuantity()).hashCode();
        if (this.getOriginalStoreCode() != null)
            retVal ^= this.getOriginalStoreCode().hashCode();
        if (this.getOriginalTillID() != null)
            retVal ^= this.getOriginalTillID().hashCode();
        retVal ^= new Integer(this.getOriginalTransactionNumber()).hashCode();
        if (this.getOverrideOperator() != null)
            retVal ^= this.getOverrideOperator().hashCode();
        // plu and the other domain objects contribute whatever their own hashCode returns. If any
        // of them is mutated after this line is stored in a hash-based collection, the line's hash
        // changes with it.
        if (this.getPlu() != null) retVal ^= this.getPlu().hashCode();
        if (this.getPosEngine() != null) retVal ^= this.getPosEngine().hashCode();
        if (this.getPreSaving() != null) retVal ^= this.getPreSaving().hashCode();
        if (this.getPriceDiscountable() != null)
            retVal ^= this.getPriceDiscountable().hashCode();
        retVal ^= new Boolean(this.getPriceOverridden()).hashCode();
        retVal ^= new Boolean(this.getPriceOverriddenDown()).hashCode();
        if (this.getPriceSold() != null)
            retVal ^= this.getPriceSold().hashCode();
        retVal ^= new Integer(this.getPromotionPoints()).hashCode();
        retVal ^= new Integer(this.getQuantity()).hashCode();
        retVal ^= new Integer(this.getQuantityRefunded()).hashCode();
        if (this.getReason() != null) retVal ^= this.getReason().hashCode();
        retVal ^= new Boolean(this.getResellable()).hashCode();
        retVal ^= new Integer(this.getSaleLineIndex()).hashCode();
        if (this.getSaving() != null) retVal ^= this.getSaving().hashCode();
        retVal ^= new Boolean(this.getScanned()).hashCode();
        if (this.getSelfScanPrice() != null)
            retVal ^= this.getSelfScanPrice().hashCode();
        retVal ^= new Integer(this.getSelfScanType()).hashCode();
        if (this.getSellPrice() != null)
            retVal ^= this.getSellPrice().hashCode();
        if (this.getSellingCompany() != null)
            retVal ^= this.getSellingCompany().hashCode();
        if (this.getSellingDepartmentCode() != null)
            retVal ^= this.getSellingDepartmentCode().hashCode();
        if (this.getSellingStore() != null)
            retVal ^= this.getSellingStore().hashCode();
        if (this.getSellingSubDepartmentCode() != null)
            retVal ^= this.getSellingSubDepartmentCode().hashCode();
        // The serial number joins the hash only when set, through String.hashCode.
        if (this.getSerialNumber() != null)
            retVal ^= this.getSerialNumber().hashCode();
        if (this.getSizeCode() != null) retVal ^= this.getSizeCode().hashCode();
        if (this.getSku() != null) retVal ^= this.getSku().hashCode();
        retVal ^= new Double(this.getStockQuantity()).hashCode();
        if (this.getSystemPrice() != null)
            retVal ^= this.getSystemPrice().hashCode();
        retVal ^= new Integer(this.getTaxMethod()).hashCode();
        retVal ^= new Boolean(this.getTaxable()).hashCode();
        if (this.getTenderRestrictions() != null)
            retVal ^= this.getTenderRestrictions().hashCode();
        if (this.getTotalDiscountableValue() != null)
            retVal ^= this.getTotalDiscountableValue().hashCode();
        retVal ^= new Boolean(this.getUseDiscount()).hashCode();
        if (this.getValcIDReason() != null)
            retVal ^= this.getValcIDReason().hashCode();
        if (this.getValue() != null) retVal ^= this.getValue().hashCode();
        if (this.getValueDiscountable() != null)
            retVal ^= this.getValueDiscountable().hashCode();
        if (this.getValueDiscountableForTax() != null)
            retVal ^= this.getValueDiscountableForTax().hashCode();
        if (this.getValueDiscounts() != null)
            retVal ^= this.getValueDiscounts().hashCode();
        if (this.getValueDiscountsApportioned() != null)
            retVal ^= this.getValueDiscountsApportioned().hashCode();
        if (this.getValueExtendedAmountAllDiscounts() != null)
            retVal ^= this.getValueExtendedAmountAllDiscounts().hashCode();
        if (this.getValueFromScale() != null)
            retVal ^= this.getValueFromScale().hashCode();
        if (this.getValueGross() != null)
            retVal ^= this.getValueGross().hashCode();
        if (this.getValueLoyaltyDiscounts() != null)
            retVal ^= this.getValueLoyaltyDiscounts().hashCode();
        if (this.getValueNett() != null)
            retVal ^= this.getValueNett().hashCode();
        if (this.getValueNoDiscounts() != null)
            retVal ^= this.getValueNoDiscounts().hashCode();
        if (this.getValuePromotionalDiscounts() != null)
            retVal ^= this.getValuePromotionalDiscounts().hashCode();
        if (this.getValueSavings() != null)
            retVal ^= this.getValueSavings().hashCode();
        if (this.getValueStaffDisc() != null)
            retVal ^= this.getValueStaffDisc().hashCode();
        if (this.getValueStaffDiscountable() != null)
            retVal ^= this.getValueStaffDiscountable().hashCode();
        if (this.getValueTaxable() != null)
            retVal ^= this.getValueTaxable().hashCode();
        if (this.getValueTaxes() != null) retVal ^= this.getValueTaxes().hashCode();
        // voided is the final term. Its 1231 or 1237 is XORed in like every other flag before the
        // result is returned.
        retVal ^= new Boolean(this.getVoided()).hashCode();
        return retVal;
    }

    /**
     * Resolves a property by name, with dotted paths resolved recursively. For "a.b.c" it first
     * resolves "a". If that value implements IData, the rest, "b.c", is asked of it; otherwise the
     * full path goes to the superclass. A plain name is matched against the fixed list below,
     * primitives are boxed, and unlisted names also go to the superclass. A null key throws
     * NullPointerException at indexOf.
     */
    public Object getValue(java.lang.String key) {
        // Only the first dot splits the key. "a.b.c" becomes "a" and "b.c", and the nested
        // object's own getValue splits the remainder again.
        final int dotIndex = key.indexOf('.');
        if (dotIndex >= 0) {
            // Recursing with the first segment looks it up through the same name list below, so
            // any local or inherited key can be the head of a path.
            final java.lang.Object result = getValue(key.substring(0, dotIndex));
            // A null head value also fails instanceof. A path through an unset property therefore
            // ends in the superclass call rather than in a NullPointerException here.
            if (result instanceof uk.co.calvanex.system.iface.IData)
                return ((uk.co.calvanex.system.iface.IData) result).getValue(key
                    .substring(dotIndex + 1));
            // not resolvable locally, let the superclass try the full path
            return super.getValue(key);
        }
        // Primitive getters are boxed into new wrapper objects on every call. Callers get a fresh
        // Boolean, Integer, Double or Short each time and should compare results with equals, not
        // ==.
        if (key.equals("adjustStock")) return new java.lang.Boolean(getAdjustStock());
        if (key.equals("applyToTotal")) return new java.lang.Boolean(getApplyToTotal());
        if (key.equals("applyToTransactionTotal")) return new java.lang.Boolean(getApplyToTransactionTotal());
        // The four properties declared in this class answer to the same names their setters use
        // for property-change events.
        if (key.equals("barcodeUsage")) return new java.lang.Integer(getBarcodeUsage());
        if (key.equals("bonusPoints")) return new java.lang.Integer(getBonusPoints());
        // Object-valued properties are returned exactly as the getter gives them. A null result
        // here means the property is unset, not that the name is unknown.
        if (key.equals("creationTimestamp")) return getCreationTimestamp();
        if (key.equals("description")) return getDescription();
        if (key.equals("discountable")) return new java.lang.Boolean(getDiscountable());
        if (key.equals("discounts")) return getDiscounts();
        if (key.equals("earnPoints")) return new java.lang.Integer(getEarnPoints());
        if (key.equals("endData")) return getEndData();
        if (key.equals("eodMarkdownDiscount")) return getEodMarkdownDiscount();
        if (key.equals("excludedFromPromotions")) return new java.lang.Boolean(getExcludedFromPromotions());
        // Double-valued properties such as fractionalQuantity, measure and stockQuantity come back
        // as boxed Doubles holding the exact stored value.
        if (key.equals("fractionalQuantity")) return new java.lang.Double(getFractionalQuantity());
        if (key.equals("fromPriceEmbeddedBarcode")) return new java.lang.Boolean(getFromPriceEmbeddedBarcode());
        if (key.equals("giftReceipt")) return new java.lang.Boolean(getGiftReceipt());
        if (key.equals("giftReceiptBarcode")) return getGiftReceiptBarcode();
        if (key.equals("giftReceiptPrinted")) return new java.lang.Boolean(getGiftReceiptPrinted());
        if (key.equals("hasRefundedTaxes")) return new java.lang.Boolean(getHasRefundedTaxes());
        if (key.equals("level5")) return getLevel5();
        if (key.equals("lineIndicators")) return getLineIndicators();
        if (key.equals("lineRefund")) return new java.lang.Boolean(getLineRefund());
        // Collections such as linkedItems, discounts and taxes are returned as the same Vector the
        // getter gives, so changes made through the result affect this line.
        if (key.equals("linkedItems")) return getLinkedItems();
        if (key.equals("localNcuMedia")) return getLocalNcuMedia();
        if (key.equals("lotteryItem")) return new java.lang.Boolean(getLotteryItem());
        if (key.equals("lotteryPayoutItem")) return new java.lang.Boolean(getLotteryPayoutItem());
        if (key.equals("measure")) return new java.lang.Double(getMeasure());
        if (key.equals("measureKeyed")) return new java.lang.Boolean(getMeasureKeyed());
        if (key.equals("merchandisingFormat")) return new java.lang.Integer(getMerchandisingFormat());
        if (key.equals("mobileTelephone")) return getMobileTelephone();
        if (key.equals("ncuOrEuroValueDue")) return getNcuOrEuroValueDue();
        if (key.equals("nonContributableValue")) return getNonContributableValue();
        if (key.equals("origTxnDetail")) return getOrigTxnDetail();
        if (key.equals("originalBarcode")) return getOriginalBarcode();
        if (key.equals("originalCompanyCode")) return getOriginalCompanyCode();
        // Boxed as a Short to keep the original detail number's declared width.
        if (key.equals("originalDetailNumber")) return new java.lang.Short(getOriginalDetailNumber());
        if (key.equals("originalQuantity")) return new java.lang.Integer(getOriginalQuantity());
        if (key.equals("originalStoreCode")) return getOriginalStoreCode();
        if (key.equals("originalTillID")) return getOriginalTillID();
        if (key.equals("originalTransactionNumber")) return new java.lang.Integer(getOriginalTransactionNumber());
        if (key.equals("overrideOperator")) return getOverrideOperator();
        // The parent links are reachable by name here even though toString and hashCode leave them
        // out.
        if (key.equals("parent")) return getParent();
        if (key.equals("parentSale")) return getParentSale();
        if (key.equals("parentTransaction")) return getParentTransaction();
        if (key.equals("plu")) return getPlu();
        if (key.equals("posEngine")) return getPosEngine();
        if (key.equals("preSaving")) return getPreSaving();
        if (key.equals("priceDiscountable")) return getPriceDiscountable();
        if (key.equals("priceOverridden")) return new java.lang.Boolean(getPriceOverridden());
        if (key.equals("priceOverriddenDown")) return new java.lang.Boolean(getPriceOverriddenDown());
        if (key.equals("priceSold")) return getPriceSold();
        if (key.equals("promotionPoints")) return new java.lang.Integer(getPromotionPoints());
        if (key.equals("quantity")) return new java.lang.Integer(getQuantity());
        if (key.equals("quantityRefunded")) return new java.lang.Integer(getQuantityRefunded());
        if (key.equals("reason")) return getReason();
        if (key.equals("refundLine")) return getRefundLine();
        if (key.equals("resellable")) return new java.lang.Boolean(getResellable());
        if (key.equals("saleLineIndex")) return new java.lang.Integer(getSaleLineIndex());
        if (key.equals("saving")) return getSaving();
        if (key.equals("scanned")) return new java.lang.Boolean(getScanned());
        if (key.equals("selfScanPrice")) return getSelfScanPrice();
        if (key.equals("selfScanType")) return new java.lang.Integer(getSelfScanType());
        if (key.equals("sellPrice")) return getSellPrice();
        if (key.equals("sellingCompany")) return getSellingCompany();
        if (key.equals("sellingDepartmentCode")) return getSellingDepartmentCode();
        if (key.equals("sellingStore")) return getSellingStore();
        if (key.equals("sellingSubDepartmentCode")) return getSellingSubDepartmentCode();
        if (key.equals("serialNumber")) return getSerialNumber();
        if (key.equals("sizeCode")) return getSizeCode();
        if (key.equals("sku")) return getSku();
        if (key.equals("stockQuantity")) return new java.lang.Double(getStockQuantity());
        if (key.equals("systemPrice")) return getSystemPrice();
        if (key.equals("taxMethod")) return new java.lang.Integer(getTaxMethod());
        if (key.equals("taxable")) return new java.lang.Boolean(getTaxable());
        if (key.equals("taxes")) return getTaxes();
        if (key.equals("tenderRestrictions")) return getTenderRestrictions();
        if (key.equals("totalDiscountableValue")) return getTotalDiscountableValue();
        if (key.equals("useDiscount")) return new java.lang.Boolean(getUseDiscount());
        if (key.equals("valcIDReason")) return getValcIDReason();
        // The key "value" calls the no-argument value getter for the line's value, not this keyed
        // method; the two overloads only share a name.
        if (key.equals("value")) return getValue();
        if (key.equals("valueDiscountable")) return getValueDiscountable();
        if (key.equals("valueDiscountableForTax")) return getValueDiscountableForTax();
        if (key.equals("valueDiscounts")) return getValueDiscounts();
        if (key.equals("valueDiscountsApportioned")) return getValueDiscountsApportioned();
        if (key.equals("valueExtendedAmountAllDiscounts")) return getValueExtendedAmountAllDiscounts();
        if (key.equals("valueFromScale")) return getValueFromScale();
        if (key.equals("valueGross")) return getValueGross();
        if (key.equals("valueLoyaltyDiscounts")) return getValueLoyaltyDiscounts();
        if (key.equals("valueNett")) return getValueNett();
        if (key.equals("valueNoDiscounts")) return getValueNoDiscounts();
        if (key.equals("valuePromotionalDiscounts")) return getValuePromotionalDiscounts();
        if (key.equals("valueSavings")) return getValueSavings();
        if (key.equals("valueStaffDisc")) return getValueStaffDisc();
        if (key.equals("valueStaffDiscountable")) return getValueStaffDiscountable();
        if (key.equals("valueTaxable")) return getValueTaxable();
        if (key.equals("valueTaxes")) return getValueTaxes();
        // The last name is tested in the return itself. "voided" yields a boxed flag; any other
        // name goes to the superclass's keyed getValue, which decides what unknown names produce.
        return (key.equals("voided")) ? (java.lang.Object) new java.lang.Boolean(getVoided()) : super.getValue(key);
    }

    /**
    * Flatten instance to postings relative to header.
    * @param posts postings
    * @param header header for postings
    * @param root object to associate
    */
    public void flatten(java.util.Vector posts,
      uk.co.calvanex.system.iface.ITransaction header,
      uk.co.calvanex.system.iface.IData root) {
        // First pass: child lines whose getPostBeforeHeader() is true are appended, so they sit
        // ahead of this line's own detail record in posts.
        flattenLinesImpl(posts, header, root, true);
        // This line's own record goes between the two passes. Moving the call would change the
        // order in which the postings appear.
        flattenImpl(posts, header, root);
        // Second pass: posts the children whose flag is false. Across both passes, each child is
        // written exactly once whichever way its flag is set.
        flattenLinesImpl(posts, header, root, false);
    }

    // Common method to flatten base entity instance
    private void flattenImpl(java.util.Vector posts,
    uk.co.calvanex.system.iface.ITransaction header,
    uk.co.calvanex.system.iface.IData root) {
        // One TxnDetailData is built per call. The fields set before addToPosts identify the
        // record; the rest describe the sale.
        TxnDetailData _dTxnDetail = new TxnDetailData();

        // Company, store, till and transaction number come from the header's dotted paths rather
        // than from this line, so every line of one transaction shares them. The casts throw
        // ClassCastException if the header returns another type.
        _dTxnDetail.companyCode = (java.lang.String) header.getValue("endData.store.companyCode");
        // A missing endData gives detail number 0. The same zero default is used below for level
        // and parent number.
        _dTxnDetail.detailNumber = (this.getEndData() == null) ? (short) 0 : this.getEndData()
        .getDetail();
        _dTxnDetail.storeCode = (java.lang.String) header.getValue("endData.store.storeCode");
        // The till number is read as a String from the header, like the company and store codes.
        _dTxnDetail.tillNumber = (java.lang.String) header.getValue("endData.till.tillNumber");
        // FlattenHelper.unwrapInteger converts the header's object value into the record's
        // transaction-number field.
        _dTxnDetail.transactionNumber = uk.co.calvanex.system.base.server.FlattenHelper.
        unwrapInteger(header.getValue("endData.transactionNumber"));
        // The record carries the header's action value, so all postings built for one header share
        // it.
        _dTxnDetail._action = header.action();
        // Opaque data starts null on this freshly built record.
        _dTxnDetail._opaqueData = null;
        // Only the key fields and the action are filled before addToPosts. Every assignment after
        // this point goes to the object addToPosts returns, so the record actually held in posts
        // for these keys is the one that receives the sale details.
        _dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);
        // From here on, each nullable source is guarded. A missing sku, level5, operator, PLU,
        // reason or sales person leaves the matching text field null and numeric codes 0.
        _dTxnDetail.billOfMaterialsReference = (this.getSku() == null) ? null
        : this.getSku().getBillOfMaterialsReference();
        // Points values are copied unchanged from the line.
        _dTxnDetail.bonusPoints = this.getBonusPoints();
        _dTxnDetail.description = this.getDescription();
        _dTxnDetail.earnPoints = this.getEarnPoints();
        _dTxnDetail.giftReceipt = this.getGiftReceipt();
        _dTxnDetail.itemScanned = this.getScanned();
        // itemUnknown is always false for this line type, whatever the PLU or sku hold.
        _dTxnDetail.itemUnknown = false;
        // The void flag is posted as it stands, so a voided line still produces a detail record,
        // marked as void.
        _dTxnDetail.itemVoid = this.getVoided();
        _dTxnDetail.level = (this.getEndData() == null)
        ? (short) 0 : this.getEndData().getLevel();
        _dTxnDetail.level5CompanyCode = (this.getLevel5() == null)
        ? null : this.getLevel5().getLevelCompanyCode();
        // The level-5 ID is taken from the selling department code. The level-5 company code, PRGT
        // type and structure type come from the level5 object itself.
        _dTxnDetail.level5ID = this.getSellingDepartmentCode();
        _dTxnDetail.level5PrgtType = (this.getLevel5() == null)
        ? 0 : this.getLevel5().getPrgtType();
        _dTxnDetail.level5StructureType = (this.getLevel5() == null)
        ? 0 : this.getLevel5().getStructureType();
        _dTxnDetail.lineRefund = this.getLineRefund();
        // The manager code posted is the override operator's code, or null when no override
        // operator is set.
        _dTxnDetail.managerCode = (this.getOverrideOperator() == null)
        ? null : this.getOverrideOperator().getOperatorCode();
        // The weighed measure and whether it was keyed are posted next to the integer quantity, so
        // the record carries both count and weight.
        _dTxnDetail.measure = this.getMeasure();
        _dTxnDetail.measureKeyed = this.getMeasureKeyed();
        _dTxnDetail.merchandisingFormat = this.getMerchandisingFormat();
        _dTxnDetail.mobileTelephone = this.getMobileTelephone();
        // The operator comes from the header. It is the transaction's operator even when the line
        // also has an override operator.
        _dTxnDetail.operatorOperatorCode = (java.lang.String) header.getValue("endData.operator.operatorCode");
        _dTxnDetail.origBarcode = this.getOriginalBarcode();
        _dTxnDetail.originalCompanyCode = this.getOriginalCompanyCode();
        _dTxnDetail.originalDetailNumber = this.getOriginalDetailNumber();
        _dTxnDetail.originalStoreCode = this.getOriginalStoreCode();
        _dTxnDetail.originalTillID = this.getOriginalTillID();
        _dTxnDetail.originalTransactionNumber = this.getOriginalTransactionNumber();
        // The parent number follows the same rule as detail number and level: 0 when endData is
        // null.
        _dTxnDetail.parentNumber = (this.getEndData() == null) ? (short) 0
        : this.getEndData().getParent();
        // The PLU number is posted as the PLU's item number, or null when there is no PLU.
        _dTxnDetail.pluNumber = (this.getPlu() == null) ? null : this.getPlu()
        .getItemNumber();
        // Currency values are converted to ScaledNumber. A null price posts as ScaledNumber.ZERO
        // rather than null, so an unset price and a zero price look alike in the record.
        _dTxnDetail.priceDiscountable = (this.getPriceDiscountable() == null)
        ? uk.co.calvanex.util.ScaledNumber.ZERO
        : this.getPriceDiscountable().scaledNumberValue();
        _dTxnDetail.priceOverridden = this.getPriceOverridden();
        _dTxnDetail.priceSold = (this.getPriceSold() == null)
        ? uk.co.calvanex.util.ScaledNumber.ZERO
        : this.getPriceSold().scaledNumberValue();
        _dTxnDetail.promotionPoints = this.getPromotionPoints();
        // quantitySold takes the integer quantity. The weighed amount goes separately in measure,
        // and fractionalQuantity is not posted.
        _dTxnDetail.quantitySold = this.getQuantity();
        // The reason type needs both the reason and its type object; if either is null the field
        // is null. The reason code below needs only the reason.
        _dTxnDetail.reasonReasonTypeReasonType = (this.getReason() == null
        || this.getReason().getReasonType() == null) ? null
        : this.getReason().getReasonType().getReasonType();
        _dTxnDetail.reasonReasonCode = (this.getReason() == null)
        ? null : this.getReason().getReasonCode();
        _dTxnDetail.resellable = this.getResellable();
        // The sale date is the line's creation timestamp, not a date taken from the header.
        _dTxnDetail.saleDate = this.getCreationTimestamp();
        // The sales person code needs both endData and its sales person; either missing posts
        // null.
        _dTxnDetail.salesPersonCode = (this.getEndData() == null
        || this.getEndData().getSalesPerson() == null) ? null
        : this.getEndData().getSalesPerson().getCode();
        // Unlike the other prices, a missing self-scan price stays null instead of becoming zero.
        _dTxnDetail.selfScanPrice = (this.getSelfScanPrice() == null)
        ? null : this.getSelfScanPrice().scaledNumberValue();
        _dTxnDetail.selfScanType = this.getSelfScanType();
        // The selling company, store, department and sub-department codes are copied straight from
        // the line, and may be null.
        _dTxnDetail.sellingCompany = this.getSellingCompany();
        _dTxnDetail.sellingDepartmentCode = this.getSellingDepartmentCode();
        _dTxnDetail.sellingStore = this.getSellingStore();
        _dTxnDetail.sellingSubDepartmentCode = this.getSellingSubDepartmentCode();
        // serialNumber is the only property declared in this class that is posted; barcodeUsage
        // and the lottery flags are not.
        _dTxnDetail.serialNumber = this.getSerialNumber();
        // The size code is read from the PLU, not from this line's own getSizeCode, which is
        // compared and hashed but not posted.
        _dTxnDetail.sizeCode = (this.getPlu() == null) ? null : this
        .getPlu().getSizeCode();
        _dTxnDetail.skuCode = (this.getSku() == null) ? null : this.getSku()
        .getSkuCode();
        _dTxnDetail.skuOwner = (this.getSku() == null) ? null : this.getSku()
        .getOwner();
        // The sku owner type defaults to 0 when there is no sku, matching the numeric defaults
        // used elsewhere.
        _dTxnDetail.skuOwnerType = (this.getSku() == null) ? 0 : this.getSku()
        .getOwnerType();
        _dTxnDetail.systemPrice = (this.getSystemPrice() == null)
        ? uk.co.calvanex.util.ScaledNumber.ZERO
        : this.getSystemPrice().scaledNumberValue();
        // The line type code is the same for every record this class posts. It does not vary with
        // the lottery, refund or void flags.
        _dTxnDetail.transLineTypeTransLineType = 27;
        // The unit-of-measure code needs both a sku and its unit object; either missing posts
        // null.
        _dTxnDetail.unitOfMeasure = (this.getSku() == null
        || this.getSku().getUnitOfMeasure() == null) ? null
        : this.getSku().getUnitOfMeasure().getUnomCode();
        _dTxnDetail.valcIDReason = this.getValcIDReason();
        // valueLine and valueLineAllDiscounts follow the same null-to-zero rule as the prices
        // above.
        _dTxnDetail.valueLine = (this.getValue() == null)
        ? uk.co.calvanex.util.ScaledNumber.ZERO
        : this.getValue().scaledNumberValue();
        _dTxnDetail.valueLineAllDiscounts = (this.getValueExtendedAmountAllDiscounts() == null)
        ? uk.co.calvanex.util.ScaledNumber.ZERO
        : this.getValueExtendedAmountAllDiscounts().scaledNumberValue();

    }

    // Common method to flatten one direction of components
    private void flattenLinesImpl(java.util.Vector posts,
    uk.co.calvanex.system.iface.ITransaction header,
    uk.co.calvanex.system.iface.IData root, boolean before) {
        // Shared by both passes of flatten. The before flag selects which children this pass
        // posts, by matching it against each child's getPostBeforeHeader().
        java.util.Vector vector;
        java.util.Enumeration iter;
        uk.co.calvanex.system.iface.ITransLine tl;
        // Discounts are visited first, then linked items, then taxes. Within one pass, postings
        // follow that order, and within each collection they follow the Vector's element order.
        vector = this.getDiscounts();
        // A null collection is skipped, and an empty one simply posts nothing.
        if (vector != null) {
            iter = vector.elements();
            while (iter.hasMoreElements()) {
                // Every element must implement ITransLine. Anything else makes the cast throw
                // ClassCastException and stops flattening partway, leaving earlier records already
                // in posts.
                tl = (uk.co.calvanex.system.iface.ITransLine) iter.nextElement();
                // Each child flattens itself with the same posts, header and root, so its own
                // records are appended to the shared list the same way.
                if (tl.getPostBeforeHeader() == before)
                    tl.flatten(posts, header, root);
            }
        }
        vector = this.getLinkedItems();
        if (vector != null) {
            iter = vector.elements();
            while (iter.hasMoreElements()) {
                // Linked items use the same before/after test, so a linked item can be posted on
                // either side of this line's record.
                tl = (uk.co.calvanex.system.iface.ITransLine) iter.nextElement();
                if (tl.getPostBeforeHeader() == before)
                    tl.flatten(posts, header, root);
            }
        }
        vector = this.getTaxes();
        if (vector != null) {
            iter = vector.elements();
            while (iter.hasMoreElements()) {
                // Taxes come last in each pass. In the second pass, those posting after the header
                // therefore end up at the very end of this line's output.
                tl = (uk.co.calvanex.system.iface.ITransLine) iter.nextElement();
                if (tl.getPostBeforeHeader() == before)
                    tl.flatten(posts, header, root);
            }
        }
    }

    /**
     * Generate a String representation of this object
     * @return String version of object's state
     */
    public String toString()
    {
        // Builds a colon-separated name=value dump in the same alphabetical order as equals, with
        // null values printed as "null" through string concatenation. The discount, linked-item
        // and tax collections, the refund line and the three parent links are not printed, so the
        // parent links are never printed directly.
        String result = "ItemWeighedScalePriceCalc:"
            + "adjustStock="+this.getAdjustStock()
            + ":applyToTotal="+this.getApplyToTotal()
            + ":applyToTransactionTotal="+this.getApplyToTransactionTotal()
            + ":barcodeUsage="+this.getBarcodeUsage()
            + ":bonusPoints="+this.getBonusPoints()
            + ":creationTimestamp="+this.getCreationTimestamp()
            + ":description="+this.getDescription()
            + ":discountable="+this.getDiscountable()
            + ":earnPoints="+this.getEarnPoints()
            + ":endData="+this.getEndData()
            + ":eodMarkdownDiscount="+this.getEodMarkdownDiscount()
            + ":excludedFromPromotions="+this.getExcludedFromPromotions()
            + ":fractionalQuantity="+this.getFractionalQuantity()
            + ":fromPriceEmbeddedBarcode="+this.getFromPriceEmbeddedBarcode()
            + ":giftReceipt="+this.getGiftReceipt()
            + ":giftReceiptBarcode="+this.getGiftReceiptBarcode()
            + ":giftReceiptPrinted="+this.getGiftReceiptPrinted()
            + ":hasRefundedTaxes="+this.getHasRefundedTaxes()
            + ":level5="+this.getLevel5()
            + ":lineIndicators="+this.getLineIndicators()
            + ":lineRefund="+this.getLineRefund()
            + ":localNcuMedia="+this.getLocalNcuMedia()
            + ":lotteryItem="+this.getLotteryItem()
            + ":lotteryPayoutItem="+this.getLotteryPayoutItem()
            + ":measure="+this.getMeasure()
            + ":measureKeyed="+this.getMeasureKeyed()
            + ":merchandisingFormat="+this.getMerchandisingFormat()
            + ":mobileTelephone="+this.getMobileTelephone()
            + ":ncuOrEuroValueDue="+this.getNcuOrEuroValueDue()
            + ":nonContributableValue="+this.getNonContributableValue()
            + ":origTxnDetail="+this.getOrigTxnDetail()
            + ":originalBarcode="+this.getOriginalBarcode()
            + ":originalCompanyCode="+this.getOriginalCompanyCode()
            + ":originalDetailNumber="+this.getOriginalDetailNumber()
            + ":originalQuantity="+this.getOriginalQuantity()
            + ":originalStoreCode="+this.getOriginalStoreCode()
            + ":originalTillID="+this.getOriginalTillID()
            + ":originalTransactionNumber="+this.getOriginalTransactionNumber()
            + ":overrideOperator="+this.getOverrideOperator()
            + ":plu="+this.getPlu()
            + ":posEngine="+this.getPosEngine()
            + ":preSaving="+this.getPreSaving()
            + ":priceDiscountable="+this.getPriceDiscountable()
            + ":priceOverridden="+this.getPriceOverridden()
            + ":priceOverriddenDown="+this.getPriceOverriddenDown()
            + ":priceSold="+this.getPriceSold()
            + ":promotionPoints="+this.getPromotionPoints()
            + ":quantity="+this.getQuantity()
            + ":quantityRefunded="+this.getQuantityRefunded()
            + ":reason="+this.getReason()
            + ":resellable="+this.getResellable()
            + ":saleLineIndex="+this.getSaleLineIndex()
            + ":saving="+this.getSaving()
            + ":scanned="+this.getScanned()
            + ":selfScanPrice="+this.getSelfScanPrice()
            + ":selfScanType="+this.getSelfScanType()
            + ":sellPrice="+this.getSellPrice()
            + ":sellingCompany="+this.getSellingCompany()
            + ":sellingDepartmentCode="+this.getSellingDepartmentCode()
            + ":sellingStore="+this.getSellingStore()
            + ":sellingSubDepartmentCode="+this.getSellingSubDepartmentCode()
            + ":serialNumber="+this.getSerialNumber()
            + ":sizeCode="+this.getSizeCode()
            + ":sku="+this.getSku()
            + ":stockQuantity="+this.getStockQuantity()
            + ":systemPrice="+this.getSystemPrice()
            + ":taxMethod="+this.getTaxMethod()
            + ":taxable="+this.getTaxable()
            + ":tenderRestrictions="+this.getTenderRestrictions()
            + ":totalDiscountableValue="+this.getTotalDiscountableValue()
            + ":useDiscount="+this.getUseDiscount()
            + ":valcIDReason="+this.getValcIDReason()
            + ":value="+this.getValue()
            + ":valueDiscountable="+this.getValueDiscountable()
            + ":valueDiscountableForTax="+this.getValueDiscountableForTax()
            + ":valueDiscounts="+this.getValueDiscounts()
            + ":valueDiscountsApportioned="+this.getValueDiscountsApportioned()
            + ":valueExtendedAmountAllDiscounts="+this.getValueExtendedAmountAllDiscounts()
            + ":valueFromScale="+this.getValueFromScale()
            + ":valueGross="+this.getValueGross()
            + ":valueLoyaltyDiscounts="+this.getValueLoyaltyDiscounts()
            + ":valueNett="+this.getValueNett()
            + ":valueNoDiscounts="+this.getValueNoDiscounts()
            + ":valuePromotionalDiscounts="+this.getValuePromotionalDiscounts()
            + ":valueSavings="+this.getValueSavings()
            + ":valueStaffDisc="+this.getValueStaffDisc()
            + ":valueStaffDiscountable="+this.getValueStaffDiscountable()
            + ":valueTaxable="+this.getValueTaxable()
            + ":valueTaxes="+this.getValueTaxes()
            + ":voided="+this.getVoided()
            ;
        return result;
    }
}
