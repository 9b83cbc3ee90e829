/*
 * Holds a fuel sale line that adds four attributes to the forecourt fuel item: barcode usage, two
 * lottery flags and a serial number. It also implements value comparison, hashing, lookup by
 * property name, printing and flattening into posting records. equals, hashCode, getValue(String)
 * and toString each walk the line's getter-backed properties in alphabetical order, most of them
 * inherited, so a new property has to be added to each of them by hand. equals covers the widest
 * set of properties; hashCode and toString leave out the links to child lines and to the parent
 * transaction. flatten is the posting path: child discount, linked-item and tax lines that ask to
 * post before the header go first, then this line writes one TxnDetailData record through
 * addToPosts, then the remaining child lines follow.
 */
package uk.co.calvanex.beanstore.post;

/**
 * Adds the fields barcodeUsage, lotteryItem, lotteryPayoutItem and serialNumber to the inherited
 * fuel item and overrides equals, hashCode, getValue(String) and toString so that those fields
 * take part in comparison, hashing, lookup by name and printing. The ITransLine contract is met by
 * flatten, which turns the line and its child lines into posting records.
 */
public class ItemFuel
    extends com.cytelin.v21.beanstore.forecourt.ItemFuel
    implements uk.co.calvanex.system.iface.ITransLine, uk.co.calvanex.util.ICloneable
{
    
    ////  Constants  ////////////////////////////////////////////////////////
    
    
    private static final long serialVersionUID = 2L;
    
    
    ////  Attributes  ///////////////////////////////////////////////////////
    
    
    protected int barcodeUsage = 0;
    /**
     * Defaults to false. It is compared in equals, mixed into hashCode, exposed by name in
     * getValue and printed by toString, but flattenImpl does not write it into the TxnDetailData
     * record.
     */
    protected boolean lotteryItem = false;
    /**
     * Handled the same way as lotteryItem: compared, hashed, looked up and printed, but not
     * written to the posted detail record.
     */
    protected boolean lotteryPayoutItem = false;
    /**
     * Null until setSerialNumber is called. flattenImpl copies it unchanged into the record's
     * serialNumber field, so a line that never received one posts a null serial.
     */
    protected String serialNumber = null;
    
    
    ////  Private fields  ///////////////////////////////////////////////////
    
    
    // Object currently being compared, guards equals() against cycles.
    private Object recursive;
    
    
    ////  Constructors  /////////////////////////////////////////////////////
    
    
    /**
     * Creates an empty data object.
     */
    public ItemFuel()
        throws uk.co.calvanex.system.error.PosException
    {
        // Field initialisers of this class run after super() returns. barcodeUsage, lotteryItem,
        // lotteryPayoutItem and serialNumber therefore start at 0, false, false and null even if
        // the superclass constructor stored other values through overridden setters. A
        // PosException from the superclass constructor propagates to the caller.
        super();
    }
    
    /**
     * Creates and fully initialises a data object.
     */
    public ItemFuel(
            uk.co.calvanex.system.iface.ICurrency aNcuValue,
            String aDescription,
            uk.co.calvanex.system.iface.ICurrency aEuroValue,
            double aUnitSize,
            uk.co.calvanex.beanstore.posbase.IPlu aPlu)
        throws uk.co.calvanex.system.error.PosException
    {
        // Passes all five values to the superclass in the same order. The fourth, a unit size,
        // sits in the position the eight-argument form calls quantity. The four fields declared in
        // this class keep their initial defaults.
        super(
            aNcuValue,
            aDescription,
            aEuroValue,
            aUnitSize,
            aPlu);
    }
    
    /**
     * Creates and fully initialises a data object.
     */
    public ItemFuel(
            uk.co.calvanex.system.iface.ICurrency ncuPrice,
            String description,
            uk.co.calvanex.system.iface.ICurrency euroPrice,
            double quantity,
            uk.co.calvanex.beanstore.posbase.IPlu plu,
            String tankId,
            String fuellingPointId,
            String lineReportingCode)
        throws uk.co.calvanex.system.error.PosException
    {
        // Same as the five-argument form plus tank, fuelling point and line reporting code. tankId
        // and fuellingPointId later reach the posted record through flattenImpl as stockLocation
        // and pumpNumber.
        super(
            ncuPrice,
            description,
            euroPrice,
            quantity,
            plu,
            tankId,
            fuellingPointId,
            lineReportingCode);
    }
    
    
    ////  com.cytelin.v21.beanstore.forecourt.ItemFuel methods  ///////////
    
    
    public Object clone()
    {
        // Adds nothing to the inherited copy. The four fields declared here and the recursive
        // marker are copied only as far as super.clone() copies them, and callers must cast the
        // Object result back to this type.
        return super.clone();
    }
    
    /**
     * Compares every property in alphabetical order and returns false at the first difference.
     * Primitives are compared with != and references with a null-safe equals. The comparison
     * includes references that lead into the transaction graph (discounts, linked items, taxes,
     * parent, parentSale, parentTransaction, refundLine), and the recursive marker exists for that
     * reason. A plain instance of the superclass is never equal to this one, because it fails the
     * instanceof test.
     */
    public boolean equals(Object _that)
    {
        // Identity shortcut; a line compared with itself never enters the guarded section or
        // touches the recursive marker.
        if (_that == this) return true;
        
        // Instances of subclasses of this class pass this test. A null argument fails here,
        // because instanceof is false for null.
        if (!(_that instanceof ItemFuel)) return false;
        
        // The recursive field holds the object currently being compared against. Comparing nested
        // properties, for example a parent transaction comparing its lines, can come back and ask
        // this same line about that same object. The nested call then answers true at once, so the
        // outer comparison decides the result instead of recursing until the stack overflows.
        if (_that == recursive) return true;
        
        // Set before any property is read and cleared in the finally block, so the marker only
        // covers this call. The nested early return above happens before the try, so it does not
        // clear the marker.
        recursive = _that;
        
        try
        {
            ItemFuel that = (ItemFuel)_that;
            
            // Primitive properties are compared by exact value with no tolerance, so for the
            // double properties 1.0 and 1.0000001 count as different.
            if (this.getAdjustStock() != that.getAdjustStock()) return false;
            
            if (this.getApplyToTotal() != that.getApplyToTotal()) return false;
            
            if (this.getApplyToTransactionTotal() != that.getApplyToTransactionTotal()) return false;
            
            // barcodeUsage, together with lotteryItem, lotteryPayoutItem and serialNumber, is
            // backed by a field declared in this class. All the other getters used in this method
            // are inherited.
            if (this.getBarcodeUsage() != that.getBarcodeUsage()) return false;
            
            if (this.getBonusPoints() != that.getBonusPoints()) return false;
            
            // Null-safe pattern used for every reference property: both null counts as equal,
            // exactly one null is a difference, and otherwise the value's own equals decides. For
            // creationTimestamp this means two otherwise identical lines created at different
            // moments are unequal.
            if (this.getCreationTimestamp() == null)
            {
                if (that.getCreationTimestamp() != null) return false;
            }
            else
            {
                if (!this.getCreationTimestamp().equals(that.getCreationTimestamp())) return false;
            }
            
            if (this.getDescription() == null)
            {
                if (that.getDescription() != null) return false;
            }
            else
            {
                if (!this.getDescription().equals(that.getDescription())) return false;
            }
            
            if (this.getDiscountable() != that.getDiscountable()) return false;
            
            // Discounts is a Vector of child lines. Vector equality compares size and then each
            // element pairwise in order, so the same discounts in a different order make the lines
            // unequal. Each element comparison may in turn reach back to lines that refer to this
            // one.
            if (this.getDiscounts() == null)
            {
                if (that.getDiscounts() != null) return false;
            }
            else
            {
                if (!this.getDiscounts().equals(that.getDiscounts())) return false;
            }
            
            if (this.getEarnPoints() != that.getEarnPoints()) return false;
            
            if (this.getEndData() == null)
            {
                if (that.getEndData() != null) return false;
            }
            else
            {
                if (!this.getEndData().equals(that.getEndData())) return false;
            }
            
            // The end-of-day markdown discount is one object compared by its own equals, separate
            // from the discounts collection above.
            if (this.getEodMarkdownDiscount() == null)
            {
                if (that.getEodMarkdownDiscount() != null) return false;
            }
            else
            {
                if (!this.getEodMarkdownDiscount().equals(that.getEodMarkdownDiscount())) return false;
            }
            
            if (this.getExcludedFromPromotions() != that.getExcludedFromPromotions()) return false;
            
            if (this.getFractionalQuantity() != that.getFractionalQuantity()) return false;
            
            if (this.getFromPriceEmbeddedBarcode() != that.getFromPriceEmbeddedBarcode()) return false;
            
            // The fuel sale object and the fuelling point identifier are compared by their own
            // equals. A fuel sale that lacks its own equals falls back to identity, so two lines
            // are then equal only when they share the same instance.
            if (this.getFuelSale() == null)
            {
                if (that.getFuelSale() != null) return false;
            }
            else
            {
                if (!this.getFuelSale().equals(that.getFuelSale())) return false;
            }
            
            if (this.getFuellingPointId() == null)
            {
                if (that.getFuellingPointId() != null) return false;
            }
            else
            {
                if (!this.getFuellingPointId().equals(that.getFuellingPointId())) return false;
            }
            
            if (this.getGiftReceipt() != that.getGiftReceipt()) return false;
            
            if (this.getGiftReceiptBarcode() == null)
            {
                if (that.getGiftReceiptBarcode() != null) return false;
            }
            else
            {
                if (!this.getGiftReceiptBarcode().equals(that.getGiftReceiptBarcode())) return false;
            }
            
            if (this.getGiftReceiptPrinted() != that.getGiftReceiptPrinted()) return false;
            
            if (this.getGradeOption() == null)
            {
                if (that.getGradeOption() != null) return false;
            }
            else
            {
                if (!this.getGradeOption().equals(that.getGradeOption())) return false;
            }
            
            if (this.getHasRefundedTaxes() != that.getHasRefundedTaxes()) return false;
            
            // level5 is compared as a whole object. flattenImpl later posts only its company code,
            // prgt type and structure type.
            if (this.getLevel5() == null)
            {
                if (that.getLevel5() != null) return false;
            }
            else
            {
                if (!this.getLevel5().equals(that.getLevel5())) return false;
            }
            
            if (this.getLineIndicators() == null)
            {
                if (that.getLineIndicators() != null) return false;
            }
            else
            {
                if (!this.getLineIndicators().equals(that.getLineIndicators())) return false;
            }
            
            if (this.getLineRefund() != that.getLineRefund()) return false;
            
            // Linked items take part here but not in hashCode. Leaving properties out of the hash
            // keeps the hash contract, because equal lines still produce equal hashes from the
            // subset that is hashed.
            if (this.getLinkedItems() == null)
            {
                if (that.getLinkedItems() != null) return false;
            }
            else
            {
                if (!this.getLinkedItems().equals(that.getLinkedItems())) return false;
            }
            
            if (this.getLocalNcuMedia() == null)
            {
                if (that.getLocalNcuMedia() != null) return false;
            }
            else
            {
                if (!this.getLocalNcuMedia().equals(that.getLocalNcuMedia())) return false;
            }
            
            if (this.getLotteryItem() != that.getLotteryItem()) return false;
            
            if (this.getLotteryPayoutItem() != that.getLotteryPayoutItem()) return false;
            
            if (this.getMeasure() != that.getMeasure()) return false;
            
            if (this.getMeasureKeyed() != that.getMeasureKeyed()) return false;
            
            if (this.getMerchandisingFormat() != that.getMerchandisingFormat()) return false;
            
            if (this.getMobileTelephone() == null)
            {
                if (that.getMobileTelephone() != null) return false;
            }
            else
            {
                if (!this.getMobileTelephone().equals(that.getMobileTelephone())) return false;
            }
            
            if (this.getNcuOrEuroValueDue() == null)
            {
                if (that.getNcuOrEuroValueDue() != null) return false;
            }
            else
            {
                if (!this.getNcuOrEuroValueDue().equals(that.getNcuOrEuroValueDue())) return false;
            }
            
            if (this.getNonContributableValue() == null)
            {
                if (that.getNonContributableValue() != null) return false;
            }
            else
            {
                if (!this.getNonContributableValue().equals(that.getNonContributableValue())) return false;
            }
            
            // The original-transaction detail and the original barcode, company, store, till and
            // transaction number fields are compared separately, so each of them must match.
            if (this.getOrigTxnDetail() == null)
            {
                if (that.getOrigTxnDetail() != null) return false;
            }
            else
            {
                if (!this.getOrigTxnDetail().equals(that.getOrigTxnDetail())) return false;
            }
            
            if (this.getOriginalBarcode() == null)
            {
                if (that.getOriginalBarcode() != null) return false;
            }
            else
            {
                if (!this.getOriginalBarcode().equals(that.getOriginalBarcode())) return false;
            }
            
            if (this.getOriginalCompanyCode() == null)
            {
                if (that.getOriginalCompanyCode() != null) return false;
            }
            else
            {
                if (!this.getOriginalCompanyCode().equals(that.getOriginalCompanyCode())) return false;
            }
            
            if (this.getOriginalDetailNumber() != that.getOriginalDetailNumber()) return false;
            
            if (this.getOriginalQuantity() != that.getOriginalQuantity()) return false;
            
            if (this.getOriginalStoreCode() == null)
            {
                if (that.getOriginalStoreCode() != null) return false;
            }
            else
            {
                if (!this.getOriginalStoreCode().equals(that.getOriginalStoreCode())) return false;
            }
            
            if (this.getOriginalTillID() == null)
            {
                if (that.getOriginalTillID() != null) return false;
            }
            else
            {
                if (!this.getOriginalTillID().equals(that.getOriginalTillID())) return false;
            }
            
            if (this.getOriginalTransactionNumber() != that.getOriginalTransactionNumber()) return false;
            
            if (this.getOverrideOperator() == null)
            {
                if (that.getOverrideOperator() != null) return false;
            }
            else
            {
                if (!this.getOverrideOperator().equals(that.getOverrideOperator())) return false;
            }
            
            // parent, parentSale and parentTransaction point up the transaction graph. Their
            // equals may compare the child lines again, which is where the recursive check above
            // stops the round trip back to this line.
            if (this.getParent() == null)
            {
                if (that.getParent() != null) return false;
            }
            else
            {
                if (!this.getParent().equals(that.getParent())) return false;
            }
            
            if (this.getParentSale() == null)
            {
                if (that.getParentSale() != null) return false;
            }
            else
            {
                if (!this.getParentSale().equals(that.getParentSale())) return false;
            }
            
            if (this.getParentTransaction() == null)
            {
                if (that.getParentTransaction() != null) return false;
            }
            else
            {
                if (!this.getParentTransaction().equals(that.getParentTransaction())) return false;
            }
            
            // The PLU and the POS engine object are compared with their own equals. posEngine is
            // also hashed below, so its hash has to stay the same while this line is a key in a
            // hashed collection.
            if (this.getPlu() == null)
            {
                if (that.getPlu() != null) return false;
            }
            else
            {
                if (!this.getPlu().equals(that.getPlu())) return false;
            }
            
            if (this.getPosEngine() == null)
            {
                if (that.getPosEngine() != null) return false;
            }
            else
            {
                if (!this.getPosEngine().equals(that.getPosEngine())) return false;
            }
            
            if (this.getPreSaving() == null)
            {
                if (that.getPreSaving() != null) return false;
            }
            else
            {
                if (!this.getPreSaving().equals(that.getPreSaving())) return false;
            }
            
            if (this.getPriceDiscountable() == null)
            {
                if (that.getPriceDiscountable() != null) return false;
            }
            else
            {
                if (!this.getPriceDiscountable().equals(that.getPriceDiscountable())) return false;
            }
            
            if (this.getPriceOverridden() != that.getPriceOverridden()) return false;
            
            if (this.getPriceOverriddenDown() != that.getPriceOverriddenDown()) return false;
            
            if (this.getPriceSold() == null)
            {
                if (that.getPriceSold() != null) return false;
            }
            else
            {
                if (!this.getPriceSold().equals(that.getPriceSold())) return false;
            }
            
            if (this.getPromotionPoints() != that.getPromotionPoints()) return false;
            
            // quantity is an int, while fractionalQuantity, measure and stockQuantity are doubles.
            // Each is compared on its own, so a difference in any one of them makes the lines
            // unequal.
            if (this.getQuantity() != that.getQuantity()) return false;
            
            if (this.getQuantityRefunded() != that.getQuantityRefunded()) return false;
            
            if (this.getReason() == null)
            {
                if (that.getReason() != null) return false;
            }
            else
            {
                if (!this.getReason().equals(that.getReason())) return false;
            }
            
            // refundLine is compared here, but it is neither hashed nor printed by toString.
            if (this.getRefundLine() == null)
            {
                if (that.getRefundLine() != null) return false;
            }
            else
            {
                if (!this.getRefundLine().equals(that.getRefundLine())) return false;
            }
            
            if (this.getResellable() != that.getResellable()) return false;
            
            if (this.getSaleLineIndex() != that.getSaleLineIndex()) return false;
            
            if (this.getSaving() == null)
            {
                if (that.getSaving() != null) return false;
            }
            else
            {
                if (!this.getSaving().equals(that.getSaving())) return false;
            }
            
            if (this.getScanned() != that.getScanned()) return false;
            
            if (this.getSelfScanPrice() == null)
            {
                if (that.getSelfScanPrice() != null) return false;
            }
            else
            {
                if (!this.getSelfScanPrice().equals(that.getSelfScanPrice())) return false;
            }
            
            if (this.getSelfScanType() != that.getSelfScanType()) return false;
            
            if (this.getSellPrice() == null)
            {
                if (that.getSellPrice() != null) return false;
            }
            else
            {
                if (!this.getSellPrice().equals(that.getSellPrice())) return false;
            }
            
            if (this.getSellingCompany() == null)
            {
                if (that.getSellingCompany() != null) return false;
            }
            else
            {
                if (!this.getSellingCompany().equals(that.getSellingCompany())) return false;
            }
            
            if (this.getSellingDepartmentCode() == null)
            {
                if (that.getSellingDepartmentCode() != null) return false;
            }
            else
            {
                if (!this.getSellingDepartmentCode().equals(that.getSellingDepartmentCode())) return false;
            }
            
            if (this.getSellingStore() == null)
            {
                if (that.getSellingStore() != null) return false;
            }
            else
            {
                if (!this.getSellingStore().equals(that.getSellingStore())) return false;
            }
            
            if (this.getSellingSubDepartmentCode() == null)
            {
                if (that.getSellingSubDepartmentCode() != null) return false;
            }
            else
            {
                if (!this.getSellingSubDepartmentCode().equals(that.getSellingSubDepartmentCode())) return false;
            }
            
            // serialNumber is compared with String.equals, so case and surrounding spaces matter:
            // "A1" and "a1" differ.
            if (this.getSerialNumber() == null)
            {
                if (that.getSerialNumber() != null) return false;
            }
            else
            {
                if (!this.getSerialNumber().equals(that.getSerialNumber())) return false;
            }
            
            if (this.getSizeCode() == null)
            {
                if (that.getSizeCode() != null) return false;
            }
            else
            {
                if (!this.getSizeCode().equals(that.getSizeCode())) return false;
            }
            
            if (this.getSku() == null)
            {
                if (that.getSku() != null) return false;
            }
            else
            {
                if (!this.getSku().equals(that.getSku())) return false;
            }
            
            if (this.getStackedTransaction() == null)
            {
                if (that.getStackedTransaction() != null) return false;
            }
            else
            {
                if (!this.getStackedTransaction().equals(that.getStackedTransaction())) return false;
            }
            
            // status, stockQuantity, taxMethod and taxable are primitives and need no null
            // handling.
            if (this.getStatus() != that.getStatus()) return false;
            
            if (this.getStockQuantity() != that.getStockQuantity()) return false;
            
            if (this.getSystemPrice() == null)
            {
                if (that.getSystemPrice() != null) return false;
            }
            else
            {
                if (!this.getSystemPrice().equals(that.getSystemPrice())) return false;
            }
            
            if (this.getTankId() == null)
            {
                if (that.getTankId() != null) return false;
            }
            else
            {
                if (!this.getTankId().equals(that.getTankId())) return false;
            }
            
            if (this.getTaxMethod() != that.getTaxMethod()) return false;
            
            if (this.getTaxable() != that.getTaxable()) return false;
            
            // Tax lines, like discounts and linked items, form a Vector compared element by
            // element in order. These are the same three collections that flattenLinesImpl walks.
            if (this.getTaxes() == null)
            {
                if (that.getTaxes() != null) return false;
            }
            else
            {
                if (!this.getTaxes().equals(that.getTaxes())) return false;
            }
            
            if (this.getTenderRestrictions() == null)
            {
                if (that.getTenderRestrictions() != null) return false;
            }
            else
            {
                if (!this.getTenderRestrictions().equals(that.getTenderRestrictions())) return false;
            }
            
            // The run of currency-style values from here to valueTaxes is compared with each
            // object's own equals, so two amounts are equal only if that class says so.
            if (this.getTotalDiscountableValue() == null)
            {
                if (that.getTotalDiscountableValue() != null) return false;
            }
            else
            {
                if (!this.getTotalDiscountableValue().equals(that.getTotalDiscountableValue())) return false;
            }
            
            if (this.getUnitPrice() == null)
            {
                if (that.getUnitPrice() != null) return false;
            }
            else
            {
                if (!this.getUnitPrice().equals(that.getUnitPrice())) return false;
            }
            
            if (this.getUnomCode() == null)
            {
                if (that.getUnomCode() != null) return false;
            }
            else
            {
                if (!this.getUnomCode().equals(that.getUnomCode())) return false;
            }
            
            if (this.getUseDiscount() != that.getUseDiscount()) return false;
            
            if (this.getValcIDReason() == null)
            {
                if (that.getValcIDReason() != null) return false;
            }
            else
            {
                if (!this.getValcIDReason().equals(that.getValcIDReason())) return false;
            }
            
            // getValue() here is the no-argument getter for the line value, not the path lookup
            // getValue(String) defined further down.
            if (this.getValue() == null)
            {
                if (that.getValue() != null) return false;
            }
            else
            {
                if (!this.getValue().equals(that.getValue())) return false;
            }
            
            if (this.getValueDiscountable() == null)
            {
                if (that.getValueDiscountable() != null) return false;
            }
            else
            {
                if (!this.getValueDiscountable().equals(that.getValueDiscountable())) return false;
            }
            
            if (this.getValueDiscountableForTax() == null)
            {
                if (that.getValueDiscountableForTax() != null) return false;
            }
            else
            {
                if (!this.getValueDiscountableForTax().equals(that.getValueDiscountableForTax())) return false;
            }
            
            if (this.getValueDiscounts() == null)
            {
                if (that.getValueDiscounts() != null) return false;
            }
            else
            {
                if (!this.getValueDiscounts().equals(that.getValueDiscounts())) return false;
            }
            
            if (this.getValueDiscountsApportioned() == null)
            {
                if (that.getValueDiscountsApportioned() != null) return false;
            }
            else
            {
                if (!this.getValueDiscountsApportioned().equals(that.getValueDiscountsApportioned())) return false;
            }
            
            if (this.getValueExtendedAmountAllDiscounts() == null)
            {
                if (that.getValueExtendedAmountAllDiscounts() != null) return false;
            }
            else
            {
                if (!this.getValueExtendedAmountAllDiscounts().equals(that.getValueExtendedAmountAllDiscounts())) return false;
            }
            
            if (this.getValueFromScale() == null)
            {
                if (that.getValueFromScale() != null) return false;
            }
            else
            {
                if (!this.getValueFromScale().equals(that.getValueFromScale())) return false;
            }
            
            if (this.getValueGross() == null)
            {
                if (that.getValueGross() != null) return false;
            }
            else
            {
                if (!this.getValueGross().equals(that.getValueGross())) return false;
            }
            
            if (this.getValueLoyaltyDiscounts() == null)
            {
                if (that.getValueLoyaltyDiscounts() != null) return false;
            }
            else
            {
                if (!this.getValueLoyaltyDiscounts().equals(that.getValueLoyaltyDiscounts())) return false;
            }
            
            if (this.getValueNett() == null)
            {
                if (that.getValueNett() != null) return false;
            }
            else
            {
                if (!this.getValueNett().equals(that.getValueNett())) return false;
            }
            
            if (this.getValueNoDiscounts() == null)
            {
                if (that.getValueNoDiscounts() != null) return false;
            }
            else
            {
                if (!this.getValueNoDiscounts().equals(that.getValueNoDiscounts())) return false;
            }
            
            if (this.getValuePromotionalDiscounts() == null)
            {
                if (that.getValuePromotionalDiscounts() != null) return false;
            }
            else
            {
                if (!this.getValuePromotionalDiscounts().equals(that.getValuePromotionalDiscounts())) return false;
            }
            
            if (this.getValueSavings() == null)
            {
                if (that.getValueSavings() != null) return false;
            }
            else
            {
                if (!this.getValueSavings().equals(that.getValueSavings())) return false;
            }
            
            if (this.getValueStaffDisc() == null)
            {
                if (that.getValueStaffDisc() != null) return false;
            }
            else
            {
                if (!this.getValueStaffDisc().equals(that.getValueStaffDisc())) return false;
            }
            
            if (this.getValueStaffDiscountable() == null)
            {
                if (that.getValueStaffDiscountable() != null) return false;
            }
            else
            {
                if (!this.getValueStaffDiscountable().equals(that.getValueStaffDiscountable())) return false;
            }
            
            if (this.getValueTaxable() == null)
            {
                if (that.getValueTaxable() != null) return false;
            }
            else
            {
                if (!this.getValueTaxable().equals(that.getValueTaxable())) return false;
            }
            
            if (this.getValueTaxes() == null)
            {
                if (that.getValueTaxes() != null) return false;
            }
            else
            {
                if (!this.getValueTaxes().equals(that.getValueTaxes())) return false;
            }
            
            // Reached only when every property listed above matched.
            if (this.getVoided() != that.getVoided()) return false;
            
            return true;
        }
        finally
        {
            // Runs on every exit, including return false and an exception thrown by some
            // property's equals. A failed comparison therefore never leaves the marker pointing at
            // a stale object, which would make a later comparison with that object answer true at
            // once.
            recursive = null;
        }
    }
    
    /**
     * XORs property hashes together, starting from 0. A null reference is skipped, which gives the
     * same result as a property whose hash is 0. XOR ignores order and cancels equal
     * contributions: two flags that are both true add Boolean's 1231 twice, and 1231 ^ 1231 = 0.
     * discounts, linkedItems, taxes, parent, parentSale, parentTransaction and refundLine are
     * compared in equals but not hashed here. The hash therefore never walks the transaction
     * graph, and equal lines still get equal hashes.
     */
    public int hashCode()
    {
        int _hashCode = 0;
        
        // Booleans, ints and shorts are boxed only to call hashCode. An Integer or Short hashes to
        // its own value, so a barcodeUsage of 7 contributes 7, and a false flag contributes 1237.
        _hashCode ^= new Boolean(this.getAdjustStock()).hashCode();
        
        _hashCode ^= new Boolean(this.getApplyToTotal()).hashCode();
        
        _hashCode ^= new Boolean(this.getApplyToTransactionTotal()).hashCode();
        
        _hashCode ^= new Integer(this.getBarcodeUsage()).hashCode();
        
        _hashCode ^= new Integer(this.getBonusPoints()).hashCode();
        
        if (this.getCreationTimestamp() != null) _hashCode ^= this.getCreationTimestamp().hashCode();
        
        if (this.getDescription() != null) _hashCode ^= this.getDescription().hashCode();
        
        _hashCode ^= new Boolean(this.getDiscountable()).hashCode();
        
        _hashCode ^= new Integer(this.getEarnPoints()).hashCode();
        
        if (this.getEndData() != null) _hashCode ^= this.getEndData().hashCode();
        
        if (this.getEodMarkdownDiscount() != null) _hashCode ^= this.getEodMarkdownDiscount().hashCode();
        
        _hashCode ^= new Boolean(this.getExcludedFromPromotions()).hashCode();
        
        // A Double hashes to the XOR of the high and low 32 bits of its IEEE bit pattern. For 1.0
        // the bits are 0x3FF0000000000000, so it contributes 0x3FF00000.
        _hashCode ^= new Double(this.getFractionalQuantity()).hashCode();
        
        _hashCode ^= new Boolean(this.getFromPriceEmbeddedBarcode()).hashCode();
        
        if (this.getFuelSale() != null) _hashCode ^= this.getFuelSale().hashCode();
        
        if (this.getFuellingPointId() != null) _hashCode ^= this.getFuellingPointId().hashCode();
        
        _hashCode ^= new Boolean(this.getGiftReceipt()).hashCode();
        
        if (this.getGiftReceiptBarcode() != null) _hashCode ^= this.getGiftReceiptBarcode().hashCode();
        
        _hashCode ^= new Boolean(this.getGiftReceiptPrinted()).hashCode();
        
        if (this.getGradeOption() != null) _hashCode ^= this.getGradeOption().hashCode();
        
        _hashCode ^= new Boolean(this.getHasRefundedTaxes()).hashCode();
        
        if (this.getLevel5() != null) _hashCode ^= this.getLevel5().hashCode();
        
        if (this.getLineIndicators() != null) _hashCode ^= this.getLineIndicators().hashCode();
        
        _hashCode ^= new Boolean(this.getLineRefund()).hashCode();
        
        if (this.getLocalNcuMedia() != null) _hashCode ^= this.getLocalNcuMedia().hashCode();
        
        _hashCode ^= new Boolean(this.getLotteryItem()).hashCode();
        
        _hashCode ^= new Boolean(this.getLotteryPayoutItem()).hashCode();
        
        _hashCode ^= new Double(this.getMeasure()).hashCode();
        
        _hashCode ^= new Boolean(this.getMeasureKeyed()).hashCode();
        
        _hashCode ^= new Integer(this.getMerchandisingFormat()).hashCode();
        
        if (this.getMobileTelephone() != null) _hashCode ^= this.getMobileTelephone().hashCode();
        
        if (this.getNcuOrEuroValueDue() != null) _hashCode ^= this.getNcuOrEuroValueDue().hashCode();
        
        if (this.getNonContributableValue() != null) _hashCode ^= this.getNonContributableValue().hashCode();
        
        if (this.getOrigTxnDetail() != null) _hashCode ^= this.getOrigTxnDetail().hashCode();
        
        if (this.getOriginalBarcode() != null) _hashCode ^= this.getOriginalBarcode().hashCode();
        
        if (this.getOriginalCompanyCode() != null) _hashCode ^= this.getOriginalCompanyCode().hashCode();
        
        _hashCode ^= new Short(this.getOriginalDetailNumber()).hashCode();
        
        _hashCode ^= new Integer(this.getOriginalQuantity()).hashCode();
        
        if (this.getOriginalStoreCode() != null) _hashCode ^= this.getOriginalStoreCode().hashCode();
        
        if (this.getOriginalTillID() != null) _hashCode ^= this.getOriginalTillID().hashCode();
        
        _hashCode ^= new Integer(this.getOriginalTransactionNumber()).hashCode();
        
        if (this.getOverrideOperator() != null) _hashCode ^= this.getOverrideOperator().hashCode();
        
        if (this.getPlu() != null) _hashCode ^= this.getPlu().hashCode();
        
        if (this.getPosEngine() != null) _hashCode ^= this.getPosEngine().hashCode();
        
        if (this.getPreSaving() != null) _hashCode ^= this.getPreSaving().hashCode();
        
        if (this.getPriceDiscountable() != null) _hashCode ^= this.getPriceDiscountable().hashCode();
        
        _hashCode ^= new Boolean(this.getPriceOverridden()).hashCode();
        
        _hashCode ^= new Boolean(this.getPriceOverriddenDown()).hashCode();
        
        if (this.getPriceSold() != null) _hashCode ^= this.getPriceSold().hashCode();
        
        _hashCode ^= new Integer(this.getPromotionPoints()).hashCode();
        
        _hashCode ^= new Integer(this.getQuantity()).hashCode();
        
        _hashCode ^= new Integer(this.getQuantityRefunded()).hashCode();
        
        if (this.getReason() != null) _hashCode ^= this.getReason().hashCode();
        
        _hashCode ^= new Boolean(this.getResellable()).hashCode();
        
        _hashCode ^= new Integer(this.getSaleLineIndex()).hashCode();
        
        if (this.getSaving() != null) _hashCode ^= this.getSaving().hashCode();
        
        _hashCode ^= new Boolean(this.getScanned()).hashCode();
        
        if (this.getSelfScanPrice() != null) _hashCode ^= this.getSelfScanPrice().hashCode();
        
        _hashCode ^= new Integer(this.getSelfScanType()).hashCode();
        
        if (this.getSellPrice() != null) _hashCode ^= this.getSellPrice().hashCode();
        
        if (this.getSellingCompany() != null) _hashCode ^= this.getSellingCompany().hashCode();
        
        if (this.getSellingDepartmentCode() != null) _hashCode ^= this.getSellingDepartmentCode().hashCode();
        
        if (this.getSellingStore() != null) _hashCode ^= this.getSellingStore().hashCode();
        
        if (this.getSellingSubDepartmentCode() != null) _hashCode ^= this.getSellingSubDepartmentCode().hashCode();
        
        // A hashed property that changes while the line is a key in a hash-based collection leaves
        // the line filed under its old hash. setSerialNumber is one way such a change can happen.
        if (this.getSerialNumber() != null) _hashCode ^= this.getSerialNumber().hashCode();
        
        if (this.getSizeCode() != null) _hashCode ^= this.getSizeCode().hashCode();
        
        if (this.getSku() != null) _hashCode ^= this.getSku().hashCode();
        
        if (this.getStackedTransaction() != null) _hashCode ^= this.getStackedTransaction().hashCode();
        
        _hashCode ^= new Integer(this.getStatus()).hashCode();
        
        _hashCode ^= new Double(this.getStockQuantity()).hashCode();
        
        if (this.getSystemPrice() != null) _hashCode ^= this.getSystemPrice().hashCode();
        
        if (this.getTankId() != null) _hashCode ^= this.getTankId().hashCode();
        
        _hashCode ^= new Integer(this.getTaxMethod()).hashCode();
        
        _hashCode ^= new Boolean(this.getTaxable()).hashCode();
        
        if (this.getTenderRestrictions() != null) _hashCode ^= this.getTenderRestrictions().hashCode();
        
        if (this.getTotalDiscountableValue() != null) _hashCode ^= this.getTotalDiscountableValue().hashCode();
        
        if (this.getUnitPrice() != null) _hashCode ^= this.getUnitPrice().hashCode();
        
        if (this.getUnomCode() != null) _hashCode ^= this.getUnomCode().hashCode();
        
        _hashCode ^= new Boolean(this.getUseDiscount()).hashCode();
        
        if (this.getValcIDReason() != null) _hashCode ^= this.getValcIDReason().hashCode();
        
        if (this.getValue() != null) _hashCode ^= this.getValue().hashCode();
        
        if (this.getValueDiscountable() != null) _hashCode ^= this.getValueDiscountable().hashCode();
        
        if (this.getValueDiscountableForTax() != null) _hashCode ^= this.getValueDiscountableForTax().hashCode();
        
        if (this.getValueDiscounts() != null) _hashCode ^= this.getValueDiscounts().hashCode();
        
        if (this.getValueDiscountsApportioned() != null) _hashCode ^= this.getValueDiscountsApportioned().hashCode();
        
        if (this.getValueExtendedAmountAllDiscounts() != null) _hashCode ^= this.getValueExtendedAmountAllDiscounts().hashCode();
        
        if (this.getValueFromScale() != null) _hashCode ^= this.getValueFromScale().hashCode();
        
        if (this.getValueGross() != null) _hashCode ^= this.getValueGross().hashCode();
        
        if (this.getValueLoyaltyDiscounts() != null) _hashCode ^= this.getValueLoyaltyDiscounts().hashCode();
        
        if (this.getValueNett() != null) _hashCode ^= this.getValueNett().hashCode();
        
        if (this.getValueNoDiscounts() != null) _hashCode ^= this.getValueNoDiscounts().hashCode();
        
        if (this.getValuePromotionalDiscounts() != null) _hashCode ^= this.getValuePromotionalDiscounts().hashCode();
        
        if (this.getValueSavings() != null) _hashCode ^= this.getValueSavings().hashCode();
        
        if (this.getValueStaffDisc() != null) _hashCode ^= this.getValueStaffDisc().hashCode();
        
        if (this.getValueStaffDiscountable() != null) _hashCode ^= this.getValueStaffDiscountable().hashCode();
        
        if (this.getValueTaxable() != null) _hashCode ^= this.getValueTaxable().hashCode();
        
        if (this.getValueTaxes() != null) _hashCode ^= this.getValueTaxes().hashCode();
        
        // The voided flag is the last contribution; the result is not scaled or mixed further
        // before being returned.
        _hashCode ^= new Boolean(this.getVoided()).hashCode();
        
        return _hashCode;
    }
    
    /**
     * Resolves a property by name or by dotted path. For "sku.skuCode" the first '.' is at index
     * 3, so the head "sku" is looked up here. If the result is an IData, the tail "skuCode" goes
     * to that object's own getValue, so longer paths are resolved one segment at a time.
     */
    public Object getValue(String _path)
    {
        // A null path throws NullPointerException here. An empty path has no '.', matches no name
        // below and goes to the superclass.
        int index = _path.indexOf('.');
        
        if (index >= 0)
        {
            // Recursive call with only the head segment. That segment contains no '.', so the call
            // always takes the else branch.
            Object _v = getValue(_path.substring(0, index));
            
            // If the head resolves to null or to a value that is not an IData, control leaves this
            // if and the whole dotted path, not the tail, is handed to super.getValue.
            if (_v instanceof uk.co.calvanex.system.iface.IData)
            {
                return ((uk.co.calvanex.system.iface.IData)_v).getValue(_path.substring(index+1));
            }
        }
        else
        {
            // Names follow the getter names without the get prefix, with the first letter lower
            // case, and matching is case-sensitive. Primitives are wrapped in new Boolean,
            // Integer, Short or Double objects, so each call returns a fresh wrapper and two
            // results must be compared with equals rather than ==.
            if (_path.equals("adjustStock")) return new Boolean(getAdjustStock());
            else if (_path.equals("applyToTotal")) return new Boolean(getApplyToTotal());
            else if (_path.equals("applyToTransactionTotal")) return new Boolean(getApplyToTransactionTotal());
            else if (_path.equals("barcodeUsage")) return new Integer(getBarcodeUsage());
            else if (_path.equals("bonusPoints")) return new Integer(getBonusPoints());
            else if (_path.equals("creationTimestamp")) return getCreationTimestamp();
            else if (_path.equals("description")) return getDescription();
            else if (_path.equals("discountable")) return new Boolean(getDiscountable());
            else if (_path.equals("discounts")) return getDiscounts();
            else if (_path.equals("earnPoints")) return new Integer(getEarnPoints());
            else if (_path.equals("endData")) return getEndData();
            else if (_path.equals("eodMarkdownDiscount")) return getEodMarkdownDiscount();
            else if (_path.equals("excludedFromPromotions")) return new Boolean(getExcludedFromPromotions());
            else if (_path.equals("fractionalQuantity")) return new Double(getFractionalQuantity());
            else if (_path.equals("fromPriceEmbeddedBarcode")) return new Boolean(getFromPriceEmbeddedBarcode());
            else if (_path.equals("fuelSale")) return getFuelSale();
            else if (_path.equals("fuellingPointId")) return getFuellingPointId();
            else if (_path.equals("giftReceipt")) return new Boolean(getGiftReceipt());
            else if (_path.equals("giftReceiptBarcode")) return getGiftReceiptBarcode();
            else if (_path.equals("giftReceiptPrinted")) return new Boolean(getGiftReceiptPrinted());
            else if (_path.equals("gradeOption")) return getGradeOption();
            else if (_path.equals("hasRefundedTaxes")) return new Boolean(getHasRefundedTaxes());
            else if (_path.equals("level5")) return getLevel5();
            else if (_path.equals("lineIndicators")) return getLineIndicators();
            else if (_path.equals("lineRefund")) return new Boolean(getLineRefund());
            else if (_path.equals("linkedItems")) return getLinkedItems();
            else if (_path.equals("localNcuMedia")) return getLocalNcuMedia();
            else if (_path.equals("lotteryItem")) return new Boolean(getLotteryItem());
            else if (_path.equals("lotteryPayoutItem")) return new Boolean(getLotteryPayoutItem());
            else if (_path.equals("measure")) return new Double(getMeasure());
            else if (_path.equals("measureKeyed")) return new Boolean(getMeasureKeyed());
            else if (_path.equals("merchandisingFormat")) return new Integer(getMerchandisingFormat());
            else if (_path.equals("mobileTelephone")) return getMobileTelephone();
            else if (_path.equals("ncuOrEuroValueDue")) return getNcuOrEuroValueDue();
            else if (_path.equals("nonContributableValue")) return getNonContributableValue();
            else if (_path.equals("origTxnDetail")) return getOrigTxnDetail();
            else if (_path.equals("originalBarcode")) return getOriginalBarcode();
            else if (_path.equals("originalCompanyCode")) return getOriginalCompanyCode();
            else if (_path.equals("originalDetailNumber")) return new Short(getOriginalDetailNumber());
            else if (_path.equals("originalQuantity")) return new Integer(getOriginalQuantity());
            else if (_path.equals("originalStoreCode")) return getOriginalStoreCode();
            else if (_path.equals("originalTillID")) return getOriginalTillID();
            else if (_path.equals("originalTransactionNumber")) return new Integer(getOriginalTransactionNumber());
            else if (_path.equals("overrideOperator")) return getOverrideOperator();
            else if (_path.equals("parent")) return getParent();
            else if (_path.equals("parentSale")) return getParentSale();
            else if (_path.equals("parentTransaction")) return getParentTransaction();
            else if (_path.equals("plu")) return getPlu();
            else if (_path.equals("posEngine")) return getPosEngine();
            else if (_path.equals("preSaving")) return getPreSaving();
            else if (_path.equals("priceDiscountable")) return getPriceDiscountable();
            else if (_path.equals("priceOverridden")) return new Boolean(getPriceOverridden());
            else if (_path.equals("priceOverriddenDown")) return new Boolean(getPriceOverriddenDown());
            else if (_path.equals("priceSold")) return getPriceSold();
            else if (_path.equals("promotionPoints")) return new Integer(getPromotionPoints());
            else if (_path.equals("quantity")) return new Integer(getQuantity());
            else if (_path.equals("quantityRefunded")) return new Integer(getQuantityRefunded());
            else if (_path.equals("reason")) return getReason();
            else if (_path.equals("refundLine")) return getRefundLine();
            else if (_path.equals("resellable")) return new Boolean(getResellable());
            else if (_path.equals("saleLineIndex")) return new Integer(getSaleLineIndex());
            else if (_path.equals("saving")) return getSaving();
            else if (_path.equals("scanned")) return new Boolean(getScanned());
            else if (_path.equals("selfScanPrice")) return getSelfScanPrice();
            else if (_path.equals("selfScanType")) return new Integer(getSelfScanType());
            else if (_path.equals("sellPrice")) return getSellPrice();
            else if (_path.equals("sellingCompany")) return getSellingCompany();
            else if (_path.equals("sellingDepartmentCode")) return getSellingDepartmentCode();
            else if (_path.equals("sellingStore")) return getSellingStore();
            else if (_path.equals("sellingSubDepartmentCode")) return getSellingSubDepartmentCode();
            else if (_path.equals("serialNumber")) return getSerialNumber();
            else if (_path.equals("sizeCode")) return getSizeCode();
            else if (_path.equals("sku")) return getSku();
            else if (_path.equals("stackedTransaction")) return getStackedTransaction();
            else if (_path.equals("status")) return new Integer(getStatus());
            else if (_path.equals("stockQuantity")) return new Double(getStockQuantity());
            else if (_path.equals("systemPrice")) return getSystemPrice();
            else if (_path.equals("tankId")) return getTankId();
            else if (_path.equals("taxMethod")) return new Integer(getTaxMethod());
            else if (_path.equals("taxable")) return new Boolean(getTaxable());
            else if (_path.equals("taxes")) return getTaxes();
            else if (_path.equals("tenderRestrictions")) return getTenderRestrictions();
            else if (_path.equals("totalDiscountableValue")) return getTotalDiscountableValue();
            else if (_path.equals("unitPrice")) return getUnitPrice();
            else if (_path.equals("unomCode")) return getUnomCode();
            else if (_path.equals("useDiscount")) return new Boolean(getUseDiscount());
            else if (_path.equals("valcIDReason")) return getValcIDReason();
            else if (_path.equals("value")) return getValue();
            else if (_path.equals("valueDiscountable")) return getValueDiscountable();
            else if (_path.equals("valueDiscountableForTax")) return getValueDiscountableForTax();
            else if (_path.equals("valueDiscounts")) return getValueDiscounts();
            else if (_path.equals("valueDiscountsApportioned")) return getValueDiscountsApportioned();
            else if (_path.equals("valueExtendedAmountAllDiscounts")) return getValueExtendedAmountAllDiscounts();
            else if (_path.equals("valueFromScale")) return getValueFromScale();
            else if (_path.equals("valueGross")) return getValueGross();
            else if (_path.equals("valueLoyaltyDiscounts")) return getValueLoyaltyDiscounts();
            else if (_path.equals("valueNett")) return getValueNett();
            else if (_path.equals("valueNoDiscounts")) return getValueNoDiscounts();
            else if (_path.equals("valuePromotionalDiscounts")) return getValuePromotionalDiscounts();
            else if (_path.equals("valueSavings")) return getValueSavings();
            else if (_path.equals("valueStaffDisc")) return getValueStaffDisc();
            else if (_path.equals("valueStaffDiscountable")) return getValueStaffDiscountable();
            else if (_path.equals("valueTaxable")) return getValueTaxable();
            else if (_path.equals("valueTaxes")) return getValueTaxes();
            else if (_path.equals("voided")) return new Boolean(getVoided());
        }
        
        // Reached for any single name not matched above and for dotted paths whose head did not
        // resolve to an IData.
        return super.getValue(_path);
    }
    
    
    ////  ITransLine methods  ///////////////////////////////////////////////
    
    
    public void flatten(
            java.util.Vector avPosts,
            uk.co.calvanex.system.iface.ITransaction aTransaction,
            uk.co.calvanex.system.iface.IData aParent)
    {
        // Posts in three passes so the records come out in this order: child lines that ask to
        // post before the header, then this line's own detail record, then the other child lines.
        // With discounts [d1 before, d2 after] and taxes [t1 after], avPosts receives d1's
        // records, this line's TxnDetailData, then d2's and t1's.
        flattenLinesImpl(avPosts, aTransaction, aParent, true);
        flattenImpl(avPosts, aTransaction, aParent);
        // Second pass over the same three collections with the flag reversed. A child whose
        // getPostBeforeHeader() result does not change between passes is flattened in exactly one
        // of them.
        flattenLinesImpl(avPosts, aTransaction, aParent, false);
    }
    
    /**
     * Builds the one TxnDetailData record for this line. Key fields come from the enclosing
     * transaction through dotted getValue paths, and the rest from this line's getters. A null
     * reference is mapped to 0, ScaledNumber.ZERO or null depending on the field. aParent is
     * accepted but not read in this method.
     */
    private void flattenImpl(
            java.util.Vector avAllPosts,
            uk.co.calvanex.system.iface.ITransaction aTransaction,
            uk.co.calvanex.system.iface.IData aParent)
    {
        uk.co.calvanex.beanstore.server.TxnDetailData _dTxnDetail = new uk.co.calvanex.beanstore.server.TxnDetailData();
	// The transaction resolves these dotted paths itself. The casts require the company code,
	// store code and till number to come back as String (or null); any other type throws
	// ClassCastException before anything is posted.
	_dTxnDetail.companyCode = (String)aTransaction.getValue("endData.store.companyCode");
        // Without endData, detailNumber, level and parentNumber all fall back to 0 instead of
        // throwing.
        _dTxnDetail.detailNumber = getEndData() == null ? (short)0 : getEndData().getDetail();
	_dTxnDetail.storeCode = (String)aTransaction.getValue("endData.store.storeCode");
        _dTxnDetail.tillNumber = (String)aTransaction.getValue("endData.till.tillNumber");
        // The transaction number is converted by FlattenHelper.unwrapInteger rather than cast,
        // because the record field is filled from the Object that getValue returns.
        _dTxnDetail.transactionNumber = uk.co.calvanex.system.base.server.FlattenHelper.unwrapInteger(aTransaction.getValue("endData.transactionNumber"));
        // The transaction's action and a null opaque payload complete the key fields. All of them
        // are set before addToPosts receives the record.
        _dTxnDetail._action = aTransaction.action();
        _dTxnDetail._opaqueData = null;
        // addToPosts is inherited. Every field after this point is written to the object it
        // returns, which is not necessarily the one built above, so a key field set later would
        // not reach addToPosts.
        _dTxnDetail = (uk.co.calvanex.beanstore.server.TxnDetailData)addToPosts(avAllPosts, _dTxnDetail);
        _dTxnDetail.billOfMaterialsReference = getSku() == null ? null : getSku().getBillOfMaterialsReference();
        // Points, description, gift receipt, scanned and void flags are copied straight from this
        // line's getters with no conversion.
        _dTxnDetail.bonusPoints = getBonusPoints();
        _dTxnDetail.description = getDescription();
        _dTxnDetail.earnPoints = getEarnPoints();
        _dTxnDetail.fuelingPoint = getGradeOption();
        _dTxnDetail.giftReceipt = getGiftReceipt();
        _dTxnDetail.itemScanned = getScanned();
        // itemUnknown is written as false for every fuel line, whatever the line's state.
        _dTxnDetail.itemUnknown = false;
        _dTxnDetail.itemVoid = getVoided();
        // level and, further on, parentNumber come from endData like detailNumber, with the same
        // fallback to 0.
        _dTxnDetail.level = getEndData() == null ? (short)0 : getEndData().getLevel();
        // The level 5 company code, prgt type and structure type come from the level5 object when
        // it is present, otherwise null, 0 and 0. level5ID is filled from the selling department
        // code.
        _dTxnDetail.level5CompanyCode = getLevel5() == null ? null : getLevel5().getLevelCompanyCode();
        _dTxnDetail.level5ID = getSellingDepartmentCode();
        _dTxnDetail.level5PrgtType = getLevel5() == null ? 0 : getLevel5().getPrgtType();
        _dTxnDetail.level5StructureType = getLevel5() == null ? 0 : getLevel5().getStructureType();
        _dTxnDetail.lineRefund = getLineRefund();
        // Only the override operator's code is posted. operatorOperatorCode below comes from the
        // transaction's endData instead.
        _dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
        _dTxnDetail.measure = getMeasure();
        _dTxnDetail.measureKeyed = getMeasureKeyed();
        _dTxnDetail.merchandisingFormat = getMerchandisingFormat();
        _dTxnDetail.mobileTelephone = getMobileTelephone();
        _dTxnDetail.nozzleNumber = getGradeOption();
      _dTxnDetail.operatorOperatorCode = (String)aTransaction.getValue("endData.operator.operatorCode");
        _dTxnDetail.origBarcode = getOriginalBarcode();
        _dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
        // The original-transaction references are copied as stored on this line. Nothing is looked
        // up from the origTxnDetail object.
        _dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
        _dTxnDetail.originalStoreCode = getOriginalStoreCode();
        _dTxnDetail.originalTillID = getOriginalTillID();
        _dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
        _dTxnDetail.parentNumber = getEndData() == null ? (short)0 : getEndData().getParent();
        // pluNumber and, further on, sizeCode are both read from the PLU. Without a PLU, both post
        // null.
        _dTxnDetail.pluNumber = getPlu() == null ? null : getPlu().getItemNumber();
        // Currency values become ScaledNumbers. A null priceDiscountable, priceSold, unitPrice,
        // value or extended amount posts ScaledNumber.ZERO, whereas a null selfScanPrice posts
        // null.
        _dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? uk.co.calvanex.util.ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
        _dTxnDetail.priceOverridden = getPriceOverridden();
        _dTxnDetail.priceSold = getPriceSold() == null ? uk.co.calvanex.util.ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
        _dTxnDetail.promotionPoints = getPromotionPoints();
        _dTxnDetail.pumpNumber = getFuellingPointId();
        // The int quantity is posted as quantitySold; the double fractionalQuantity and
        // stockQuantity are not written to the record.
        _dTxnDetail.quantitySold = getQuantity();
        // A reason type is posted only when both the reason and its reason type are non-null. The
        // reason code needs only the reason.
        _dTxnDetail.reasonReasonTypeReasonType = getReason() != null && getReason().getReasonType() != null ? getReason().getReasonType().getReasonType() : null;
        _dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
        _dTxnDetail.resellable = getResellable();
        // saleDate is this line's creation timestamp, not a date taken from the transaction.
        _dTxnDetail.saleDate = getCreationTimestamp();
        // Needs both endData and its sales person, otherwise it posts null.
        _dTxnDetail.salesPersonCode = getEndData() != null && getEndData().getSalesPerson() != null ? getEndData().getSalesPerson().getCode() : null;
        _dTxnDetail.selfScanPrice = getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue();
        _dTxnDetail.selfScanType = getSelfScanType();
        _dTxnDetail.sellingCompany = getSellingCompany();
        _dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
        _dTxnDetail.sellingStore = getSellingStore();
        _dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
        _dTxnDetail.serialNumber = getSerialNumber();
        // sizeCode is taken from the PLU, not from this line's own sizeCode property.
        _dTxnDetail.sizeCode = getPlu() == null ? null : getPlu().getSizeCode();
        _dTxnDetail.skuCode = getSku() == null ? null : getSku().getSkuCode();
        // Without a SKU, the owner posts null and the owner type posts 0, matching the null
        // billOfMaterialsReference and skuCode above.
        _dTxnDetail.skuOwner = getSku() == null ? null : getSku().getOwner();
        _dTxnDetail.skuOwnerType = getSku() == null ? 0 : getSku().getOwnerType();
        // The record's systemPrice is filled from getUnitPrice(); getSystemPrice() is not read in
        // this method.
        _dTxnDetail.systemPrice = getUnitPrice() == null ? uk.co.calvanex.util.ScaledNumber.ZERO : getUnitPrice().scaledNumberValue();
        // The tank identifier is posted as the stock location and the unit-of-measure code as
        // unitOfMeasure.
        _dTxnDetail.stockLocation = getTankId();
        _dTxnDetail.unitOfMeasure = getUnomCode();
        _dTxnDetail.valcIDReason = getValcIDReason();
        // Every record this method writes gets the constant line type 50.
        _dTxnDetail.transLineTypeTransLineType = 50;
        // valueLine is the line value, and valueLineAllDiscounts is the extended amount after all
        // discounts. Each becomes ZERO when its source is null.
        _dTxnDetail.valueLine = getValue() == null ? uk.co.calvanex.util.ScaledNumber.ZERO : getValue().scaledNumberValue();
        _dTxnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null ? uk.co.calvanex.util.ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();
    }
    
    /**
     * Flattens the child lines held in the discounts, linked items and taxes Vectors, in that
     * order, and skips any child whose getPostBeforeHeader() differs from abTest. Children receive
     * the transaction and aParent this line was given, not this line as their parent.
     */
    private void flattenLinesImpl(
            java.util.Vector avAllPosts,
            uk.co.calvanex.system.iface.ITransaction aTransaction,
            uk.co.calvanex.system.iface.IData aParent,
            boolean abTest)
    {
        java.util.Vector lines = getDiscounts();
        
        // A null collection is skipped; an empty one yields no posts.
        if (lines != null)
        {
            java.util.Enumeration _enum = lines.elements();
            
            while (_enum.hasMoreElements())
            {
                // Each element must implement ITransLine. Any other element throws
                // ClassCastException and stops flattening partway, after the earlier records have
                // already been added to avAllPosts.
                uk.co.calvanex.system.iface.ITransLine data = (uk.co.calvanex.system.iface.ITransLine)_enum.nextElement();
                
                if (data.getPostBeforeHeader() == abTest)
                    data.flatten(avAllPosts, aTransaction, aParent);
            }
        }
        
        // Reuses the same local for the next collection. Within a pass, all selected discounts are
        // flattened before any linked item.
        lines = getLinkedItems();
        
        if (lines != null)
        {
            java.util.Enumeration _enum = lines.elements();
            
            while (_enum.hasMoreElements())
            {
                uk.co.calvanex.system.iface.ITransLine data = (uk.co.calvanex.system.iface.ITransLine)_enum.nextElement();
                
                // Linked items are flattened with the same transaction and parent as discounts, so
                // their records do not point at this line through aParent.
                if (data.getPostBeforeHeader() == abTest)
                    data.flatten(avAllPosts, aTransaction, aParent);
            }
        }
        
        // Taxes come last in each pass, so within a pass the order is discounts, linked items,
        // taxes.
        lines = getTaxes();
        
        if (lines != null)
        {
            java.util.Enumeration _enum = lines.elements();
            
            while (_enum.hasMoreElements())
            {
                uk.co.calvanex.system.iface.ITransLine data = (uk.co.calvanex.system.iface.ITransLine)_enum.nextElement();
                
                // A child's flatten may add several records, and may flatten its own children,
                // before the next element here is processed.
                if (data.getPostBeforeHeader() == abTest)
                    data.flatten(avAllPosts, aTransaction, aParent);
            }
        }
    }
    
    
    ////  Attribute getters/setters  ////////////////////////////////////////
    

    public int getBarcodeUsage()
    {
        return barcodeUsage;
    }
    
    public void setBarcodeUsage(int value)
    {
        // Captures the old value before assigning so that listeners receive both values.
        int _oldValue = barcodeUsage;
        barcodeUsage = value;
        
        // The event is skipped when the value did not change or no listener is registered. In
        // those cases the two Integer objects are never created.
        if (_oldValue != value && hasListeners())
        {
            firePropertyChange("barcodeUsage",
                new Integer(_oldValue), new Integer(value));
        }
    }
    
    public boolean getLotteryItem()
    {
        return lotteryItem;
    }
    
    public void setLotteryItem(boolean value)
    {
        // Same pattern as setBarcodeUsage: capture the old value, assign, and notify only on a
        // real change when listeners exist.
        boolean _oldValue = lotteryItem;
        lotteryItem = value;
        
        if (_oldValue != value && hasListeners())
        {
            firePropertyChange("lotteryItem",
                new Boolean(_oldValue), new Boolean(value));
        }
    }
    
    public boolean getLotteryPayoutItem()
    {
        return lotteryPayoutItem;
    }
    
    public void setLotteryPayoutItem(boolean value)
    {
        // Same change-only notification as the other flag, under the property name
        // "lotteryPayoutItem".
        boolean _oldValue = lotteryPayoutItem;
        lotteryPayoutItem = value;
        
        if (_oldValue != value && hasListeners())
        {
            firePropertyChange("lotteryPayoutItem",
                new Boolean(_oldValue), new Boolean(value));
        }
    }
    
    public String getSerialNumber()
    {
        return serialNumber;
    }
    
    public void setSerialNumber(String value)
    {
        String _oldValue = serialNumber;
        serialNumber = value;
        
        // Unlike the primitive setters, this setter does not compare the old and new values
        // itself. With listeners present it calls firePropertyChange even when the same string is
        // set again, and any filtering is left to that inherited method.
        if (hasListeners())
        {
            firePropertyChange("serialNumber", _oldValue, value);
        }
    }
    
    
    ////  Utility methods  //////////////////////////////////////////////////
    
    
    public String toString()
    {
        // Concatenates "ItemFuel" and name=value pairs separated by ':', for example
        // "ItemFuel:adjustStock=false:applyToTotal=true:..."; null references print as "null".
        // discounts, linkedItems, taxes, parent, parentSale, parentTransaction and refundLine are
        // left out, so printing a line never prints its child lines or the transaction above it.
        // The class name is a literal, so subclasses print "ItemFuel" as well.
        return "ItemFuel"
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
            + ":fromPriceEmbeddedBarcode=" + getFromPriceEmbeddedBarcode()
            + ":fuelSale=" + getFuelSale()
            + ":fuellingPointId=" + getFuellingPointId()
            + ":giftReceipt=" + getGiftReceipt()
            + ":giftReceiptBarcode=" + getGiftReceiptBarcode()
            + ":giftReceiptPrinted=" + getGiftReceiptPrinted()
            + ":gradeOption=" + getGradeOption()
            + ":hasRefundedTaxes=" + getHasRefundedTaxes()
            + ":level5=" + getLevel5()
            + ":lineIndicators=" + getLineIndicators()
            + ":lineRefund=" + getLineRefund()
            + ":localNcuMedia=" + getLocalNcuMedia()
            + ":lotteryItem=" + getLotteryItem()
            + ":lotteryPayoutItem=" + getLotteryPayoutItem()
            + ":measure=" + getMeasure()
            + ":measureKeyed=" + getMeasureKeyed()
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
            + ":stackedTransaction=" + getStackedTransaction()
            + ":status=" + getStatus()
            + ":stockQuantity=" + getStockQuantity()
            + ":systemPrice=" + getSystemPrice()
            + ":tankId=" + getTankId()
            + ":taxMethod=" + getTaxMethod()
            + ":taxable=" + getTaxable()
            + ":tenderRestrictions=" + getTenderRestrictions()
            + ":totalDiscountableValue=" + getTotalDiscountableValue()
            + ":unitPrice=" + getUnitPrice()
            + ":unomCode=" + getUnomCode()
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
