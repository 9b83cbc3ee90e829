/*
 * Models one phone-upgrade sale line of a transaction on top of its tranbase superclass and adds
 * four properties: barcode usage, two lottery flags and a serial number. equals compares almost
 * every inherited and local property one by one, while hashCode and toString use the same
 * properties minus the child-line and parent references. getValue resolves a property by name and
 * follows dotted paths into nested IData objects, which is how flatten reads header values.
 * flatten writes the line to an ordered posts Vector in three steps: child discount, linked and
 * tax lines flagged to post before the header, then this line's own TxnDetailData record, then the
 * remaining child lines. The only state the methods share beyond the bean properties is the
 * recursive field, which equals sets and clears on each call.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Most getters used in this class (getAdjustStock, getDiscounts, getEndData and so on) are
 * inherited from the same-named superclass in the tranbase package. This subclass supplies the
 * four fields below, the ITransLine flatten behaviour, name-based property lookup and value-based
 * equality.
 */
public class PhoneUpgradeSale extends uk.co.calvanex.beanstore.tranbase.PhoneUpgradeSale
    implements ITransLine, ICloneable {
        
    /**
     * Serialization checks this explicit value against the one in the stream, so data written by
     * this class reads back only while the number stays 2; changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 2L;
    
    /**
     * Starts at 0 and changes only through setBarcodeUsage, which fires a property change. equals,
     * hashCode, getValue and toString all read it through its getter.
     */
    protected int barcodeUsage = 0;
    /**
     * Defaults to false. It takes part in equals and hashCode, so flipping it on one of two
     * otherwise equal lines makes them unequal.
     */
    protected boolean lotteryItem = false;
    protected boolean lotteryPayoutItem = false;
    /**
     * Null until setSerialNumber is called. equals and hashCode treat null as a value of its own:
     * two null serial numbers match, and a null one adds nothing to the hash. flattenImpl copies
     * it unchanged into the detail record.
     */
    protected String serialNumber = null;

// Constructors

    public PhoneUpgradeSale() throws PosException {
        // Adds no initialisation of its own, so the four fields above keep their declared
        // defaults. Any PosException comes from the superclass constructor.
        super();
    }
    
    public PhoneUpgradeSale(int quantity, ISku sku, boolean itemUnKnown)
        throws PosException {
        // Passes all three arguments straight to the superclass. The barcode usage, lottery flags
        // and serial number are not derived from the sku here; they stay at their defaults until
        // their setters are called.
        super(quantity, sku, itemUnKnown);
    }

// Clone, Equals and HashCode

    public Object clone() {
    	// Delegates entirely to the superclass, with no extra handling for the fields declared in
    	// this class, and returns whatever object super.clone produces.
    	return super.clone();
    }

    /**
     * Holds the object that equals on this instance is currently being compared with, and is null
     * otherwise. Properties such as getParent, getParentSale and the child-line vectors are
     * compared through their own equals, and those comparisons can lead back here. Seeing the same
     * argument again stops that loop instead of recursing without end.
     */
    private Object recursive;

    /**
     * Tests in order: identity, type (this post-package class, not its superclass), the recursion
     * guard, then every property. Primitive properties are compared with != and reference
     * properties with a null-aware equals. The first mismatch returns false, so the order of
     * checks only affects speed, not the result.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PhoneUpgradeSale)) {
            return false;
        }

        // Re-entry with the object already under comparison means the check has cycled back
        // through a property. Returning true here lets the outer call, whose remaining checks are
        // still pending, decide the overall result.
        if (obj == recursive) {
            return true;
        }
        // Must be set before any property comparison, because the nested equals calls reached
        // through those properties are what read it.
        recursive = obj;

        // The finally block clears the guard on every exit path: each early return false, the
        // final return true, and any exception thrown by a getter or a nested equals.
        try {
	        PhoneUpgradeSale another = (PhoneUpgradeSale) obj;
	
	        // Boolean, int, short and double properties are compared directly. For the double
	        // properties (fractional quantity, measure, stock quantity), != treats 0.0 and -0.0 as
	        // equal.
	        if (getAdjustStock() != another.getAdjustStock()) {
	            return false;
	        }
	        if (getApplyToTotal() != another.getApplyToTotal()) {
	            return false;
	        }
	        if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal()) {
	            return false;
	        }
	        if (getBarcodeUsage() != another.getBarcodeUsage()) {
	            return false;
	        }
	        if (getBonusPoints() != another.getBonusPoints()) {
	            return false;
	        }
	        // Null-aware pattern repeated for every reference property: null on both sides counts
	        // as equal, null on just one side as unequal, otherwise the property's own equals
	        // decides. Example: a null description on this line and "Upgrade" on the other returns
	        // false at the inner check.
	        if (getCreationTimestamp() == null) {
	            if (another.getCreationTimestamp() != null) {
	                return false;
	            }
	        } else if (!getCreationTimestamp().equals(another.getCreationTimestamp())) {
	            return false;
	        }
	        if (getDescription() == null) {
	            if (another.getDescription() != null) {
	                return false;
	            }
	        } else if (!getDescription().equals(another.getDescription())) {
	            return false;
	        }
	        if (getDiscountable() != another.getDiscountable()) {
	            return false;
	        }
	        // The discounts property is a Vector of ITransLine children (see flattenLinesImpl).
	        // Vector.equals compares the two vectors element by element in order, so the child
	        // lines' own equals methods run here as well.
	        if (getDiscounts() == null) {
	            if (another.getDiscounts() != null) {
	                return false;
	            }
	        } else if (!getDiscounts().equals(another.getDiscounts())) {
	            return false;
	        }
	        if (getEarnPoints() != another.getEarnPoints()) {
	            return false;
	        }
	        if (getEndData() == null) {
	            if (another.getEndData() != null) {
	                return false;
	            }
	        } else if (!getEndData().equals(another.getEndData())) {
	            return false;
	        }
	        if (getEodMarkdownDiscount() == null) {
	            if (another.getEodMarkdownDiscount() != null) {
	                return false;
	            }
	        } else if (!getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount())) {
	            return false;
	        }
	        if (getExcludedFromPromotions() != another.getExcludedFromPromotions()) {
	            return false;
	        }
	        // A double property. The hash mixes it in through Double.hashCode, while the
	        // comparison here uses !=.
	        if (getFractionalQuantity() != another.getFractionalQuantity()) {
	            return false;
	        }
	        if (getGiftReceipt() != another.getGiftReceipt()) {
	            return false;
	        }
	        if (getGiftReceiptBarcode() == null) {
	            if (another.getGiftReceiptBarcode() != null) {
	                return false;
	            }
	        } else if (!getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode())) {
	            return false;
	        }
	        if (getGiftReceiptPrinted() != another.getGiftReceiptPrinted()) {
	            return false;
	        }
	        if (getHasRefundedTaxes() != another.getHasRefundedTaxes()) {
	            return false;
	        }
	        if (getLevel5() == null) {
	            if (another.getLevel5() != null) {
	                return false;
	            }
	        } else if (!getLevel5().equals(another.getLevel5())) {
	            return false;
	        }
	        if (getLineIndicators() == null) {
	            if (another.getLineIndicators() != null) {
	                return false;
	            }
	        } else if (!getLineIndicators().equals(another.getLineIndicators())) {
	            return false;
	        }
	        if (getLineRefund() != another.getLineRefund()) {
	            return false;
	        }
	        // Linked items, like discounts and taxes, are compared here but are not hashed or
	        // printed by hashCode and toString.
	        if (getLinkedItems() == null) {
	            if (another.getLinkedItems() != null) {
	                return false;
	            }
	        } else if (!getLinkedItems().equals(another.getLinkedItems())) {
	            return false;
	        }
	        if (getLocalNcuMedia() == null) {
	            if (another.getLocalNcuMedia() != null) {
	                return false;
	            }
	        } else if (!getLocalNcuMedia().equals(another.getLocalNcuMedia())) {
	            return false;
	        }
	        // The lottery flags and barcode usage are declared in this class; everything else
	        // compared here is inherited.
	        if (getLotteryItem() != another.getLotteryItem()) {
	            return false;
	        }
	        if (getLotteryPayoutItem() != another.getLotteryPayoutItem()) {
	            return false;
	        }
	        if (getMeasure() != another.getMeasure()) {
	            return false;
	        }
	        if (getMerchandisingFormat() != another.getMerchandisingFormat()) {
	            return false;
	        }
	        if (getMobileTelephone() == null) {
	            if (another.getMobileTelephone() != null) {
	                return false;
	            }
	        } else if (!getMobileTelephone().equals(another.getMobileTelephone())) {
	            return false;
	        }
	        if (getNcuOrEuroValueDue() == null) {
	            if (another.getNcuOrEuroValueDue() != null) {
	                return false;
	            }
	        } else if (!getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue())) {
	            return false;
	        }
	        if (getNonContributableValue() == null) {
	            if (another.getNonContributableValue() != null) {
	                return false;
	            }
	        } else if (!getNonContributableValue().equals(another.getNonContributableValue())) {
	            return false;
	        }
	        if (getOrigTxnDetail() == null) {
	            if (another.getOrigTxnDetail() != null) {
	                return false;
	            }
	        } else if (!getOrigTxnDetail().equals(another.getOrigTxnDetail())) {
	            return false;
	        }
	        if (getOriginalCompanyCode() == null) {
	            if (another.getOriginalCompanyCode() != null) {
	                return false;
	            }
	        } else if (!getOriginalCompanyCode().equals(another.getOriginalCompanyCode())) {
	            return false;
	        }
	        // A short property; != widens both values to int before comparing, with no effect on
	        // the result.
	        if (getOriginalDetailNumber() != another.getOriginalDetailNumber()) {
	            return false;
	        }
	        if (getOriginalQuantity() != another.getOriginalQuantity()) {
	            return false;
	        }
	        if (getOriginalStoreCode() == null) {
	            if (another.getOriginalStoreCode() != null) {
	                return false;
	            }
	        } else if (!getOriginalStoreCode().equals(another.getOriginalStoreCode())) {
	            return false;
	        }
	        if (getOriginalTillID() == null) {
	            if (another.getOriginalTillID() != null) {
	                return false;
	            }
	        } else if (!getOriginalTillID().equals(another.getOriginalTillID())) {
	            return false;
	        }
	        if (getOriginalTransactionNumber() != another.getOriginalTransactionNumber()) {
	            return false;
	        }
	        if (getOverrideOperator() == null) {
	            if (another.getOverrideOperator() != null) {
	                return false;
	            }
	        } else if (!getOverrideOperator().equals(another.getOverrideOperator())) {
	            return false;
	        }
	        // Parent, parent sale and parent transaction are compared in full. If those objects'
	        // equals walk back to this line, the recursive guard above ends the cycle.
	        if (getParent() == null) {
	            if (another.getParent() != null) {
	                return false;
	            }
	        } else if (!getParent().equals(another.getParent())) {
	            return false;
	        }
	        if (getParentSale() == null) {
	            if (another.getParentSale() != null) {
	                return false;
	            }
	        } else if (!getParentSale().equals(another.getParentSale())) {
	            return false;
	        }
	        if (getParentTransaction() == null) {
	            if (another.getParentTransaction() != null) {
	                return false;
	            }
	        } else if (!getParentTransaction().equals(another.getParentTransaction())) {
	            return false;
	        }
	        if (getPosEngine() == null) {
	            if (another.getPosEngine() != null) {
	                return false;
	            }
	        } else if (!getPosEngine().equals(another.getPosEngine())) {
	            return false;
	        }
	        if (getPreSaving() == null) {
	            if (another.getPreSaving() != null) {
	                return false;
	            }
	        } else if (!getPreSaving().equals(another.getPreSaving())) {
	            return false;
	        }
	        if (getPriceDiscountable() == null) {
	            if (another.getPriceDiscountable() != null) {
	                return false;
	            }
	        } else if (!getPriceDiscountable().equals(another.getPriceDiscountable())) {
	            return false;
	        }
	        if (getPriceOverridden() != another.getPriceOverridden()) {
	            return false;
	        }
	        if (getPriceOverriddenDown() != another.getPriceOverriddenDown()) {
	            return false;
	        }
	        if (getPriceSold() == null) {
	            if (another.getPriceSold() != null) {
	                return false;
	            }
	        } else if (!getPriceSold().equals(another.getPriceSold())) {
	            return false;
	        }
	        if (getPromotionPoints() != another.getPromotionPoints()) {
	            return false;
	        }
	        // Quantity is the int that flattenImpl writes as quantitySold.
	        if (getQuantity() != another.getQuantity()) {
	            return false;
	        }
	        if (getQuantityRefunded() != another.getQuantityRefunded()) {
	            return false;
	        }
	        if (getReason() == null) {
	            if (another.getReason() != null) {
	                return false;
	            }
	        } else if (!getReason().equals(another.getReason())) {
	            return false;
	        }
	        // The refund line is compared by equals but left out of hashCode and toString.
	        if (getRefundLine() == null) {
	            if (another.getRefundLine() != null) {
	                return false;
	            }
	        } else if (!getRefundLine().equals(another.getRefundLine())) {
	            return false;
	        }
	        if (getResellable() != another.getResellable()) {
	            return false;
	        }
	        if (getSaleLineIndex() != another.getSaleLineIndex()) {
	            return false;
	        }
	        if (getSaving() == null) {
	            if (another.getSaving() != null) {
	                return false;
	            }
	        } else if (!getSaving().equals(another.getSaving())) {
	            return false;
	        }
	        if (getSelfScanPrice() == null) {
	            if (another.getSelfScanPrice() != null) {
	                return false;
	            }
	        } else if (!getSelfScanPrice().equals(another.getSelfScanPrice())) {
	            return false;
	        }
	        if (getSelfScanType() != another.getSelfScanType()) {
	            return false;
	        }
	        if (getSellPrice() == null) {
	            if (another.getSellPrice() != null) {
	                return false;
	            }
	        } else if (!getSellPrice().equals(another.getSellPrice())) {
	            return false;
	        }
	        if (getSellingCompany() == null) {
	            if (another.getSellingCompany() != null) {
	                return false;
	            }
	        } else if (!getSellingCompany().equals(another.getSellingCompany())) {
	            return false;
	        }
	        if (getSellingDepartmentCode() == null) {
	            if (another.getSellingDepartmentCode() != null) {
	                return false;
	            }
	        } else if (!getSellingDepartmentCode().equals(another.getSellingDepartmentCode())) {
	            return false;
	        }
	        if (getSellingStore() == null) {
	            if (another.getSellingStore() != null) {
	                return false;
	            }
	        } else if (!getSellingStore().equals(another.getSellingStore())) {
	            return false;
	        }
	        if (getSellingSubDepartmentCode() == null) {
	            if (another.getSellingSubDepartmentCode() != null) {
	                return false;
	            }
	        } else if (!getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode())) {
	            return false;
	        }
	        // Serial number comparison, null-aware as above. This is one of the fields declared in
	        // this class rather than inherited.
	        if (getSerialNumber() == null) {
	            if (another.getSerialNumber() != null) {
	                return false;
	            }
	        } else if (!getSerialNumber().equals(another.getSerialNumber())) {
	            return false;
	        }
	        if (getSizeCode() == null) {
	            if (another.getSizeCode() != null) {
	                return false;
	            }
	        } else if (!getSizeCode().equals(another.getSizeCode())) {
	            return false;
	        }
	        if (getSku() == null) {
	            if (another.getSku() != null) {
	                return false;
	            }
	        } else if (!getSku().equals(another.getSku())) {
	            return false;
	        }
	        if (getStockQuantity() != another.getStockQuantity()) {
	            return false;
	        }
	        if (getSystemPrice() == null) {
	            if (another.getSystemPrice() != null) {
	                return false;
	            }
	        } else if (!getSystemPrice().equals(another.getSystemPrice())) {
	            return false;
	        }
	        if (getTaxMethod() != another.getTaxMethod()) {
	            return false;
	        }
	        if (getTaxable() != another.getTaxable()) {
	            return false;
	        }
	        // Taxes is the third child-line Vector flattened by flattenLinesImpl. Like discounts,
	        // it is compared element by element through Vector.equals.
	        if (getTaxes() == null) {
	            if (another.getTaxes() != null) {
	                return false;
	            }
	        } else if (!getTaxes().equals(another.getTaxes())) {
	            return false;
	        }
	        if (getTenderRestrictions() == null) {
	            if (another.getTenderRestrictions() != null) {
	                return false;
	            }
	        } else if (!getTenderRestrictions().equals(another.getTenderRestrictions())) {
	            return false;
	        }
	        if (getTotalDiscountableValue() == null) {
	            if (another.getTotalDiscountableValue() != null) {
	                return false;
	            }
	        } else if (!getTotalDiscountableValue().equals(another.getTotalDiscountableValue())) {
	            return false;
	        }
	        if (getUseDiscount() != another.getUseDiscount()) {
	            return false;
	        }
	        if (getValcIDReason() == null) {
	            if (another.getValcIDReason() != null) {
	                return false;
	            }
	        } else if (!getValcIDReason().equals(another.getValcIDReason())) {
	            return false;
	        }
	        // The no-argument getValue() is the line's value property, not the name-based
	        // getValue(String) defined further down.
	        if (getValue() == null) {
	            if (another.getValue() != null) {
	                return false;
	            }
	        } else if (!getValue().equals(another.getValue())) {
	            return false;
	        }
	        if (getValueDiscountable() == null) {
	            if (another.getValueDiscountable() != null) {
	                return false;
	            }
	        } else if (!getValueDiscountable().equals(another.getValueDiscountable())) {
	            return false;
	        }
	        if (getValueDiscountableForTax() == null) {
	            if (another.getValueDiscountableForTax() != null) {
	                return false;
	            }
	        } else if (!getValueDiscountableForTax().equals(another.getValueDiscountableForTax())) {
	            return false;
	        }
	        if (getValueDiscounts() == null) {
	            if (another.getValueDiscounts() != null) {
	                return false;
	            }
	        } else if (!getValueDiscounts().equals(another.getValueDiscounts())) {
	            return false;
	        }
	        if (getValueDiscountsApportioned() == null) {
	            if (another.getValueDiscountsApportioned() != null) {
	                return false;
	            }
	        } else if (!getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned())) {
	            return false;
	        }
	        if (getValueExtendedAmountAllDiscounts() == null) {
	            if (another.getValueExtendedAmountAllDiscounts() != null) {
	                return false;
	            }
	        } else if (!getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts())) {
	            return false;
	        }
	        if (getValueFromScale() == null) {
	            if (another.getValueFromScale() != null) {
	                return false;
	            }
	        } else if (!getValueFromScale().equals(another.getValueFromScale())) {
	            return false;
	        }
	        if (getValueGross() == null) {
	            if (another.getValueGross() != null) {
	                return false;
	            }
	        } else if (!getValueGross().equals(another.getValueGross())) {
	            return false;
	        }
	        if (getValueLoyaltyDiscounts() == null) {
	            if (another.getValueLoyaltyDiscounts() != null) {
	                return false;
	            }
	        } else if (!getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts())) {
	            return false;
	        }
	        if (getValueNett() == null) {
	            if (another.getValueNett() != null) {
	                return false;
	            }
	        } else if (!getValueNett().equals(another.getValueNett())) {
	            return false;
	        }
	        if (getValueNoDiscounts() == null) {
	            if (another.getValueNoDiscounts() != null) {
	                return false;
	            }
	        } else if (!getValueNoDiscounts().equals(another.getValueNoDiscounts())) {
	            return false;
	        }
	        if (getValuePromotionalDiscounts() == null) {
	            if (another.getValuePromotionalDiscounts() != null) {
	                return false;
	            }
	        } else if (!getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts())) {
	            return false;
	        }
	        if (getValueSavings() == null) {
	            if (another.getValueSavings() != null) {
	                return false;
	            }
	        } else if (!getValueSavings().equals(another.getValueSavings())) {
	            return false;
	        }
	        if (getValueStaffDisc() == null) {
	            if (another.getValueStaffDisc() != null) {
	                return false;
	            }
	        } else if (!getValueStaffDisc().equals(another.getValueStaffDisc())) {
	            return false;
	        }
	        if (getValueStaffDiscountable() == null) {
	            if (another.getValueStaffDiscountable() != null) {
	                return false;
	            }
	        } else if (!getValueStaffDiscountable().equals(another.getValueStaffDiscountable())) {
	            return false;
	        }
	        if (getValueTaxable() == null) {
	            if (another.getValueTaxable() != null) {
	                return false;
	            }
	        } else if (!getValueTaxable().equals(another.getValueTaxable())) {
	            return false;
	        }
	        if (getValueTaxes() == null) {
	            if (another.getValueTaxes() != null) {
	                return false;
	            }
	        } else if (!getValueTaxes().equals(another.getValueTaxes())) {
	            return false;
	        }
	        // Voided is the last property checked. Reaching the end of the try block means every
	        // comparison matched.
	        if (getVoided() != another.getVoided()) {
	            return false;
	        }
        } finally {
            // Clearing the guard lets the next equals call on this instance, with any argument,
            // start from a clean state.
            recursive = null;
        }

        return true;
    }

    /**
     * XORs the hash codes of the properties into one int, and a null property contributes nothing.
     * Discounts, linked items, taxes, refund line, parent, parent sale and parent transaction are
     * left out. All of these are compared in equals, so equal lines still hash alike, and hashing
     * never walks into child lines or parents. XOR lets matching values cancel: if adjustStock and
     * applyToTotal are both true, Boolean.hashCode gives 1231 ^ 1231 = 0.
     */
    public int hashCode() {
        int hash = 0;

        // Primitive values are boxed only to reach their wrapper's hashCode. Integer and Short
        // hash to their own value, so a quantity of 3 XORs in 3; Boolean hashes to 1231 for true
        // and 1237 for false.
        hash ^= new Boolean(getAdjustStock()).hashCode();
        hash ^= new Boolean(getApplyToTotal()).hashCode();
        hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
        hash ^= new Integer(getBarcodeUsage()).hashCode();
        hash ^= new Integer(getBonusPoints()).hashCode();
        // Reference properties are hashed only when non-null; skipping a null is the same as XOR
        // with 0.
        if (getCreationTimestamp() != null) {
            hash ^= getCreationTimestamp().hashCode();
        }
        if (getDescription() != null) {
            hash ^= getDescription().hashCode();
        }
        hash ^= new Boolean(getDiscountable()).hashCode();
        hash ^= new Integer(getEarnPoints()).hashCode();
        if (getEndData() != null) {
            hash ^= getEndData().hashCode();
        }
        if (getEodMarkdownDiscount() != null) {
            hash ^= getEodMarkdownDiscount().hashCode();
        }
        hash ^= new Boolean(getExcludedFromPromotions()).hashCode();
        // Double.hashCode folds the 64-bit IEEE representation of the value into 32 bits by XORing
        // its high and low halves.
        hash ^= new Double(getFractionalQuantity()).hashCode();
        hash ^= new Boolean(getGiftReceipt()).hashCode();
        if (getGiftReceiptBarcode() != null) {
            hash ^= getGiftReceiptBarcode().hashCode();
        }
        hash ^= new Boolean(getGiftReceiptPrinted()).hashCode();
        hash ^= new Boolean(getHasRefundedTaxes()).hashCode();
        if (getLevel5() != null) {
            hash ^= getLevel5().hashCode();
        }
        if (getLineIndicators() != null) {
            hash ^= getLineIndicators().hashCode();
        }
        hash ^= new Boolean(getLineRefund()).hashCode();
        if (getLocalNcuMedia() != null) {
            hash ^= getLocalNcuMedia().hashCode();
        }
        hash ^= new Boolean(getLotteryItem()).hashCode();
        hash ^= new Boolean(getLotteryPayoutItem()).hashCode();
        hash ^= new Double(getMeasure()).hashCode();
        hash ^= new Integer(getMerchandisingFormat()).hashCode();
        if (getMobileTelephone() != null) {
            hash ^= getMobileTelephone().hashCode();
        }
        if (getNcuOrEuroValueDue() != null) {
            hash ^= getNcuOrEuroValueDue().hashCode();
        }
        if (getNonContributableValue() != null) {
            hash ^= getNonContributableValue().hashCode();
        }
        if (getOrigTxnDetail() != null) {
            hash ^= getOrigTxnDetail().hashCode();
        }
        if (getOriginalCompanyCode() != null) {
            hash ^= getOriginalCompanyCode().hashCode();
        }
        // The short property is boxed as a Short, whose hash equals its int value.
        hash ^= new Short(getOriginalDetailNumber()).hashCode();
        hash ^= new Integer(getOriginalQuantity()).hashCode();
        if (getOriginalStoreCode() != null) {
            hash ^= getOriginalStoreCode().hashCode();
        }
        if (getOriginalTillID() != null) {
            hash ^= getOriginalTillID().hashCode();
        }
        hash ^= new Integer(getOriginalTransactionNumber()).hashCode();
        if (getOverrideOperator() != null) {
            hash ^= getOverrideOperator().hashCode();
        }
        if (getPosEngine() != null) {
            hash ^= getPosEngine().hashCode();
        }
        if (getPreSaving() != null) {
            hash ^= getPreSaving().hashCode();
        }
        if (getPriceDiscountable() != null) {
            hash ^= getPriceDiscountable().hashCode();
        }
        hash ^= new Boolean(getPriceOverridden()).hashCode();
        hash ^= new Boolean(getPriceOverriddenDown()).hashCode();
        if (getPriceSold() != null) {
            hash ^= getPriceSold().hashCode();
        }
        hash ^= new Integer(getPromotionPoints()).hashCode();
        hash ^= new Integer(getQuantity()).hashCode();
        hash ^= new Integer(getQuantityRefunded()).hashCode();
        if (getReason() != null) {
            hash ^= getReason().hashCode();
        }
        hash ^= new Boolean(getResellable()).hashCode();
        hash ^= new Integer(getSaleLineIndex()).hashCode();
        if (getSaving() != null) {
            hash ^= getSaving().hashCode();
        }
        if (getSelfScanPrice() != null) {
            hash ^= getSelfScanPrice().hashCode();
        }
        hash ^= new Integer(getSelfScanType()).hashCode();
        if (getSellPrice() != null) {
            hash ^= getSellPrice().hashCode();
        }
        if (getSellingCompany() != null) {
            hash ^= getSellingCompany().hashCode();
        }
        if (getSellingDepartmentCode() != null) {
            hash ^= getSellingDepartmentCode().hashCode();
        }
        if (getSellingStore() != null) {
            hash ^= getSellingStore().hashCode();
        }
        if (getSellingSubDepartmentCode() != null) {
            hash ^= getSellingSubDepartmentCode().hashCode();
        }
        // The serial number is included, so two lines that differ only by serial number normally
        // hash differently.
        if (getSerialNumber() != null) {
            hash ^= getSerialNumber().hashCode();
        }
        if (getSizeCode() != null) {
            hash ^= getSizeCode().hashCode();
        }
        if (getSku() != null) {
            hash ^= getSku().hashCode();
        }
        hash ^= new Double(getStockQuantity()).hashCode();
        if (getSystemPrice() != null) {
            hash ^= getSystemPrice().hashCode();
        }
        hash ^= new Integer(getTaxMethod()).hashCode();
        hash ^= new Boolean(getTaxable()).hashCode();
        if (getTenderRestrictions() != null) {
            hash ^= getTenderRestrictions().hashCode();
        }
        if (getTotalDiscountableValue() != null) {
            hash ^= getTotalDiscountableValue().hashCode();
        }
        hash ^= new Boolean(getUseDiscount()).hashCode();
        if (getValcIDReason() != null) {
            hash ^= getValcIDReason().hashCode();
        }
        if (getValue() != null) {
            hash ^= getValue().hashCode();
        }
        if (getValueDiscountable() != null) {
            hash ^= getValueDiscountable().hashCode();
        }
        if (getValueDiscountableForTax() != null) {
            hash ^= getValueDiscountableForTax().hashCode();
        }
        if (getValueDiscounts() != null) {
            hash ^= getValueDiscounts().hashCode();
        }
        if (getValueDiscountsApportioned() != null) {
            hash ^= getValueDiscountsApportioned().hashCode();
        }
        if (getValueExtendedAmountAllDiscounts() != null) {
            hash ^= getValueExtendedAmountAllDiscounts().hashCode();
        }
        if (getValueFromScale() != null) {
            hash ^= getValueFromScale().hashCode();
        }
        if (getValueGross() != null) {
            hash ^= getValueGross().hashCode();
        }
        if (getValueLoyaltyDiscounts() != null) {
            hash ^= getValueLoyaltyDiscounts().hashCode();
        }
        if (getValueNett() != null) {
            hash ^= getValueNett().hashCode();
        }
        if (getValueNoDiscounts() != null) {
            hash ^= getValueNoDiscounts().hashCode();
        }
        if (getValuePromotionalDiscounts() != null) {
            hash ^= getValuePromotionalDiscounts().hashCode();
        }
        if (getValueSavings() != null) {
            hash ^= getValueSavings().hashCode();
        }
        if (getValueStaffDisc() != null) {
            hash ^= getValueStaffDisc().hashCode();
        }
        if (getValueStaffDiscountable() != null) {
            hash ^= getValueStaffDiscountable().hashCode();
        }
        if (getValueTaxable() != null) {
            hash ^= getValueTaxable().hashCode();
        }
        if (getValueTaxes() != null) {
            hash ^= getValueTaxes().hashCode();
        }
        // Voided is hashed last. Because XOR is order-independent, the order of these lines has no
        // effect on the result.
        hash ^= new Boolean(getVoided()).hashCode();

        // Zero is a possible result, for instance when every reference property is null and the
        // primitive contributions cancel in pairs.
        return hash;
    }

// IData Interface to beans

    public Object getValue(String name) {
        // Resolves a property by name, and the name must not be null because indexOf is called on
        // it. A dotted name is split at its first dot: the head is resolved by a recursive call,
        // and the rest is asked of that result if it implements IData. Example:
        // "endData.store.companyCode" resolves "endData" here, then hands "store.companyCode" to
        // the endData object, which splits it again.
        int i = name.indexOf('.');
        if (i >= 0) {
            Object obj = getValue(name.substring(0, i));
            // A head that resolves to null or to an object that is not IData falls through to
            // super.getValue with the full dotted name, rather than returning null here.
            if (obj instanceof IData) {
                return ((IData)obj).getValue(name.substring(i + 1));
            }
        } else {
            // Names are matched exactly and case-sensitively, one test after another. Primitive
            // properties come back as new wrapper objects (Boolean, Integer, Short, Double);
            // reference properties are returned as they are, including null.
            if (name.equals("adjustStock")) {
                return new Boolean(getAdjustStock());
            }
            if (name.equals("applyToTotal")) {
                return new Boolean(getApplyToTotal());
            }
            if (name.equals("applyToTransactionTotal")) {
                return new Boolean(getApplyToTransactionTotal());
            }
            if (name.equals("barcodeUsage")) {
                return new Integer(getBarcodeUsage());
            }
            if (name.equals("bonusPoints")) {
                return new Integer(getBonusPoints());
            }
            if (name.equals("creationTimestamp")) {
                return getCreationTimestamp();
            }
            if (name.equals("description")) {
                return getDescription();
            }
            if (name.equals("discountable")) {
                return new Boolean(getDiscountable());
            }
            if (name.equals("discounts")) {
                return getDiscounts();
            }
            if (name.equals("earnPoints")) {
                return new Integer(getEarnPoints());
            }
            if (name.equals("endData")) {
                return getEndData();
            }
            if (name.equals("eodMarkdownDiscount")) {
                return getEodMarkdownDiscount();
            }
            if (name.equals("excludedFromPromotions")) {
                return new Boolean(getExcludedFromPromotions());
            }
            if (name.equals("fractionalQuantity")) {
                return new Double(getFractionalQuantity());
            }
            if (name.equals("giftReceipt")) {
                return new Boolean(getGiftReceipt());
            }
            if (name.equals("giftReceiptBarcode")) {
                return getGiftReceiptBarcode();
            }
            if (name.equals("giftReceiptPrinted")) {
                return new Boolean(getGiftReceiptPrinted());
            }
            if (name.equals("hasRefundedTaxes")) {
                return new Boolean(getHasRefundedTaxes());
            }
            if (name.equals("level5")) {
                return getLevel5();
            }
            if (name.equals("lineIndicators")) {
                return getLineIndicators();
            }
            if (name.equals("lineRefund")) {
                return new Boolean(getLineRefund());
            }
            // Child-line vectors and parent references can be fetched by name here, even though
            // hashCode and toString leave them out.
            if (name.equals("linkedItems")) {
                return getLinkedItems();
            }
            if (name.equals("localNcuMedia")) {
                return getLocalNcuMedia();
            }
            if (name.equals("lotteryItem")) {
                return new Boolean(getLotteryItem());
            }
            if (name.equals("lotteryPayoutItem")) {
                return new Boolean(getLotteryPayoutItem());
            }
            if (name.equals("measure")) {
                return new Double(getMeasure());
            }
            if (name.equals("merchandisingFormat")) {
                return new Integer(getMerchandisingFormat());
            }
            if (name.equals("mobileTelephone")) {
                return getMobileTelephone();
            }
            if (name.equals("ncuOrEuroValueDue")) {
                return getNcuOrEuroValueDue();
            }
            if (name.equals("nonContributableValue")) {
                return getNonContributableValue();
            }
            if (name.equals("origTxnDetail")) {
                return getOrigTxnDetail();
            }
            if (name.equals("originalCompanyCode")) {
                return getOriginalCompanyCode();
            }
            if (name.equals("originalDetailNumber")) {
                // Returns a Short, not an Integer, so callers that cast the result must expect
                // Short for this name.
                return new Short(getOriginalDetailNumber());
            }
            if (name.equals("originalQuantity")) {
                return new Integer(getOriginalQuantity());
            }
            if (name.equals("originalStoreCode")) {
                return getOriginalStoreCode();
            }
            if (name.equals("originalTillID")) {
                return getOriginalTillID();
            }
            if (name.equals("originalTransactionNumber")) {
                return new Integer(getOriginalTransactionNumber());
            }
            if (name.equals("overrideOperator")) {
                return getOverrideOperator();
            }
            if (name.equals("parent")) {
                return getParent();
            }
            if (name.equals("parentSale")) {
                return getParentSale();
            }
            if (name.equals("parentTransaction")) {
                return getParentTransaction();
            }
            if (name.equals("posEngine")) {
                return getPosEngine();
            }
            if (name.equals("preSaving")) {
                return getPreSaving();
            }
            if (name.equals("priceDiscountable")) {
                return getPriceDiscountable();
            }
            if (name.equals("priceOverridden")) {
                return new Boolean(getPriceOverridden());
            }
            if (name.equals("priceOverriddenDown")) {
                return new Boolean(getPriceOverriddenDown());
            }
            if (name.equals("priceSold")) {
                return getPriceSold();
            }
            if (name.equals("promotionPoints")) {
                return new Integer(getPromotionPoints());
            }
            if (name.equals("quantity")) {
                return new Integer(getQuantity());
            }
            if (name.equals("quantityRefunded")) {
                return new Integer(getQuantityRefunded());
            }
            if (name.equals("reason")) {
                return getReason();
            }
            if (name.equals("refundLine")) {
                return getRefundLine();
            }
            if (name.equals("resellable")) {
                return new Boolean(getResellable());
            }
            if (name.equals("saleLineIndex")) {
                return new Integer(getSaleLineIndex());
            }
            if (name.equals("saving")) {
                return getSaving();
            }
            if (name.equals("selfScanPrice")) {
                return getSelfScanPrice();
            }
            if (name.equals("selfScanType")) {
                return new Integer(getSelfScanType());
            }
            if (name.equals("sellPrice")) {
                return getSellPrice();
            }
            if (name.equals("sellingCompany")) {
                return getSellingCompany();
            }
            if (name.equals("sellingDepartmentCode")) {
                return getSellingDepartmentCode();
            }
            if (name.equals("sellingStore")) {
                return getSellingStore();
            }
            if (name.equals("sellingSubDepartmentCode")) {
                return getSellingSubDepartmentCode();
            }
            if (name.equals("serialNumber")) {
                return getSerialNumber();
            }
            if (name.equals("sizeCode")) {
                return getSizeCode();
            }
            if (name.equals("sku")) {
                return getSku();
            }
            if (name.equals("stockQuantity")) {
                return new Double(getStockQuantity());
            }
            if (name.equals("systemPrice")) {
                return getSystemPrice();
            }
            if (name.equals("taxMethod")) {
                return new Integer(getTaxMethod());
            }
            if (name.equals("taxable")) {
                return new Boolean(getTaxable());
            }
            if (name.equals("taxes")) {
                return getTaxes();
            }
            if (name.equals("tenderRestrictions")) {
                return getTenderRestrictions();
            }
            if (name.equals("totalDiscountableValue")) {
                return getTotalDiscountableValue();
            }
            if (name.equals("useDiscount")) {
                return new Boolean(getUseDiscount());
            }
            if (name.equals("valcIDReason")) {
                return getValcIDReason();
            }
            // Calls the no-argument value getter. Because of the different signature it does not
            // recurse into this method.
            if (name.equals("value")) {
                return getValue();
            }
            if (name.equals("valueDiscountable")) {
                return getValueDiscountable();
            }
            if (name.equals("valueDiscountableForTax")) {
                return getValueDiscountableForTax();
            }
            if (name.equals("valueDiscounts")) {
                return getValueDiscounts();
            }
            if (name.equals("valueDiscountsApportioned")) {
                return getValueDiscountsApportioned();
            }
            if (name.equals("valueExtendedAmountAllDiscounts")) {
                return getValueExtendedAmountAllDiscounts();
            }
            if (name.equals("valueFromScale")) {
                return getValueFromScale();
            }
            if (name.equals("valueGross")) {
                return getValueGross();
            }
            if (name.equals("valueLoyaltyDiscounts")) {
                return getValueLoyaltyDiscounts();
            }
            if (name.equals("valueNett")) {
                return getValueNett();
            }
            if (name.equals("valueNoDiscounts")) {
                return getValueNoDiscounts();
            }
            if (name.equals("valuePromotionalDiscounts")) {
                return getValuePromotionalDiscounts();
            }
            if (name.equals("valueSavings")) {
                return getValueSavings();
            }
            if (name.equals("valueStaffDisc")) {
                return getValueStaffDisc();
            }
            if (name.equals("valueStaffDiscountable")) {
                return getValueStaffDiscountable();
            }
            if (name.equals("valueTaxable")) {
                return getValueTaxable();
            }
            if (name.equals("valueTaxes")) {
                return getValueTaxes();
            }
            if (name.equals("voided")) {
                return new Boolean(getVoided());
            }
        }
        // Names not matched above, and dotted paths whose head did not yield an IData, go to the
        // superclass. What an unknown name produces is decided there.
        return super.getValue(name);
    }

// ITransLine Interface

    public void flatten(Vector posts, ITransaction header, IData root) {
        // Gives the order of this line's output in the posts Vector. First come the child lines
        // that report getPostBeforeHeader() as true, then this line's own detail record, then the
        // child lines that report false. Each child goes to exactly one of the two passes as long
        // as its flag does not change between them.
        flattenLinesImpl(posts, header, root, true);
    	// Writes this line's own TxnDetailData between the two child passes, so it sits after any
    	// before-header children in posts.
    	flattenImpl(posts, header, root);
        flattenLinesImpl(posts, header, root, false);
    }

    /**
     * Builds this line's TxnDetailData in two phases. The key columns (company, detail number,
     * store, till, transaction number) and the action are set first and passed to addToPosts. All
     * remaining columns are then written to the object addToPosts returns, which replaces the
     * local reference, rather than to the instance created here.
     */
    private void flattenImpl(Vector posts, ITransaction header, IData root) {
        TxnDetailData _dTxnDetail = new TxnDetailData();

        // Header values are read with the dotted-path lookup and cast. A non-String value at these
        // paths would throw ClassCastException, while a null simply leaves the column null.
        _dTxnDetail.companyCode = (String)header.getValue("endData.store.companyCode");
        // The detail number comes from this line's endData. With no endData it is 0, as are level
        // and parentNumber further down.
        _dTxnDetail.detailNumber = (getEndData() == null) ? (short) 0 : getEndData().getDetail();
        _dTxnDetail.storeCode = (String)header.getValue("endData.store.storeCode");
        _dTxnDetail.tillNumber = (String)header.getValue("endData.till.tillNumber");
        // The header returns an Object, so the transaction number is passed through
        // FlattenHelper.unwrapInteger to get the int the column holds.
        _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));

        // The detail record takes its action from the header, so it is posted with the same action
        // as the transaction it belongs to.
        _dTxnDetail._action = header.action();
        _dTxnDetail._opaqueData = null;

        // The returned record is used from here on; assignments below go to it, and the local
        // built above is no longer referenced.
        _dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);

        // Each reference-backed column is guarded against a null source property. A missing source
        // gives null for codes and text, 0 for numeric type codes, and ScaledNumber.ZERO for most
        // money columns.
        _dTxnDetail.billOfMaterialsReference = (getSku() == null) ? null : getSku().getBillOfMaterialsReference();
        _dTxnDetail.bonusPoints = getBonusPoints();
        _dTxnDetail.description = getDescription();
        _dTxnDetail.earnPoints = getEarnPoints();
        _dTxnDetail.giftReceipt = getGiftReceipt();
        // Both are written as false for every record this method produces, whatever the line's own
        // state.
        _dTxnDetail.itemScanned = false;
        _dTxnDetail.itemUnknown = false;
        // Voided lines are not skipped. They still produce a record, with itemVoid carrying the
        // flag.
        _dTxnDetail.itemVoid = getVoided();
        _dTxnDetail.level = (getEndData() == null) ? (short) 0 : getEndData().getLevel();
        _dTxnDetail.level5CompanyCode = (getLevel5() == null) ? null : getLevel5().getLevelCompanyCode();
        _dTxnDetail.level5ID = (getLevel5() == null) ? null : getLevel5().getLevel5ID();
        // A missing level5 gives 0 for both of its numeric type columns and null for its company
        // code and ID.
        _dTxnDetail.level5PrgtType = (getLevel5() == null) ? 0 : getLevel5().getPrgtType();
        _dTxnDetail.level5StructureType = (getLevel5() == null) ? 0 : getLevel5().getStructureType();
        _dTxnDetail.lineRefund = getLineRefund();
        // The manager code is the override operator's code, and null when no override operator is
        // set.
        _dTxnDetail.managerCode = (getOverrideOperator() == null) ? null : getOverrideOperator().getOperatorCode();
        _dTxnDetail.merchandisingFormat = getMerchandisingFormat();
        _dTxnDetail.mobileTelephone = getMobileTelephone();
        // The operator code is read from the header through a dotted path, not from the line, so
        // every detail record of a transaction gets the same operator.
        _dTxnDetail.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
        _dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
        _dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
        _dTxnDetail.originalStoreCode = getOriginalStoreCode();
        _dTxnDetail.originalTillID = getOriginalTillID();
        _dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
        _dTxnDetail.parentNumber = (getEndData() == null) ? (short) 0 : getEndData().getParent();
        // The PLU number is always written as null by this method.
        _dTxnDetail.pluNumber = null;
        // Money properties are converted with scaledNumberValue(). When absent they become
        // ScaledNumber.ZERO rather than null, so these columns always hold a value.
        _dTxnDetail.priceDiscountable = (getPriceDiscountable() == null) ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
        _dTxnDetail.priceOverridden = getPriceOverridden();
        _dTxnDetail.priceSold = (getPriceSold() == null) ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
        _dTxnDetail.promotionPoints = getPromotionPoints();
        // Only the integer quantity is written. The fractional quantity, measure and stock
        // quantity properties do not appear in the record.
        _dTxnDetail.quantitySold = getQuantity();
        // Both the reason and its reason type are checked before the nested getReasonType() call,
        // so either one missing yields null instead of a NullPointerException.
        _dTxnDetail.reasonReasonTypeReasonType = (getReason() == null || getReason().getReasonType() == null) ? null : getReason().getReasonType().getReasonType();
        _dTxnDetail.reasonReasonCode = (getReason() == null) ? null : getReason().getReasonCode();
        _dTxnDetail.resellable = getResellable();
        // The sale date is the line's own creation timestamp, not a date taken from the header.
        _dTxnDetail.saleDate = getCreationTimestamp();
        // Guards both endData and its salesPerson before reading the code, so either one missing
        // leaves the column null.
        _dTxnDetail.salesPersonCode = (getEndData() == null || getEndData().getSalesPerson() == null) ? null : getEndData().getSalesPerson().getCode();
        // Unlike the other money columns, a missing self-scan price is written as null, not
        // ScaledNumber.ZERO.
        _dTxnDetail.selfScanPrice = (getSelfScanPrice() == null) ? null : getSelfScanPrice().scaledNumberValue();
        _dTxnDetail.selfScanType = getSelfScanType();
        _dTxnDetail.sellingCompany = getSellingCompany();
        _dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
        _dTxnDetail.sellingStore = getSellingStore();
        _dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
        _dTxnDetail.serialNumber = getSerialNumber();
        _dTxnDetail.sizeCode = getSizeCode();
        // The three sku-derived columns fall back to null, null and 0 when the line has no sku,
        // matching the billOfMaterialsReference guard above.
        _dTxnDetail.skuCode = (getSku() == null) ? null : getSku().getSkuCode();
        _dTxnDetail.skuOwner = (getSku() == null) ? null : getSku().getOwner();
        _dTxnDetail.skuOwnerType = (getSku() == null) ? 0 : getSku().getOwnerType();
        _dTxnDetail.systemPrice = (getSystemPrice() == null) ? ScaledNumber.ZERO : getSystemPrice().scaledNumberValue();
        // A constant line-type code, the same for every record this class writes and not taken
        // from any property of the line.
        _dTxnDetail.transLineTypeTransLineType = (short) 29;
        // The unit of measure code is reached through the sku and then its unitOfMeasure, with
        // each step null-checked.
        _dTxnDetail.unitOfMeasure = (getSku() == null || getSku().getUnitOfMeasure() == null) ? null : getSku().getUnitOfMeasure().getUnomCode();
        _dTxnDetail.valcIDReason = getValcIDReason();
        // valueLine comes from the line's value and valueLineAllDiscounts from its extended amount
        // after all discounts. Both fall back to ScaledNumber.ZERO when the property is null.
        _dTxnDetail.valueLine = (getValue() == null) ? ScaledNumber.ZERO : getValue().scaledNumberValue();
        _dTxnDetail.valueLineAllDiscounts = (getValueExtendedAmountAllDiscounts() == null) ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();
    }

    /**
     * Called twice by flatten, once with before true and once with false. Each pass walks
     * discounts, then linked items, then taxes, and flattens only the children whose
     * getPostBeforeHeader() equals before. Within a pass, output order is vector order, collection
     * by collection. Each child gets the same posts, header and root, so it can flatten its own
     * children in turn.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
        Vector vector;

        vector = getDiscounts();
        // A null vector is skipped, and an empty one produces nothing.
        if (vector != null) {
            for (Enumeration elements = vector.elements(); elements.hasMoreElements();) {
                // Every element must implement ITransLine; anything else in the vector throws
                // ClassCastException and ends the flatten.
                ITransLine t = (ITransLine) elements.nextElement();

                // Equality against before splits the children between the two passes: true-flagged
                // children post ahead of the detail record, false-flagged ones after it.
                if (t.getPostBeforeHeader() == before) {
                    t.flatten(posts, header, root);
                }
            }
        }

        // Linked items use the same before/after split as discounts.
        vector = getLinkedItems();
        if (vector != null) {
            for (Enumeration elements = vector.elements(); elements.hasMoreElements();) {
                ITransLine t = (ITransLine) elements.nextElement();

                if (t.getPostBeforeHeader() == before) {
                    t.flatten(posts, header, root);
                }
            }
        }

        // Tax lines are handled last within each pass, so they follow the discounts and linked
        // items of the same pass in posts.
        vector = getTaxes();
        if (vector != null) {
            for (Enumeration elements = vector.elements(); elements.hasMoreElements();) {
                ITransLine t = (ITransLine) elements.nextElement();

                if (t.getPostBeforeHeader() == before) {
                    t.flatten(posts, header, root);
                }
            }
        }
    }

// Accessors

    public int getBarcodeUsage() {
        return barcodeUsage;
    }
    /**
     * Listeners are notified only when the value actually changes and listeners exist. The old and
     * new ints are boxed into Integer for the event.
     */
    public void setBarcodeUsage(int value) {
        int _oldValue = barcodeUsage;
        barcodeUsage = value;
        if (_oldValue != value && hasListeners()) {
            firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
        }
    }

    public boolean getLotteryItem() {
        return lotteryItem;
    }
    /**
     * Same notify-on-change rule as setBarcodeUsage, with the flags boxed as Boolean.
     */
    public void setLotteryItem(boolean value) {
        boolean _oldValue = lotteryItem;
        lotteryItem = value;
        if (_oldValue != value && hasListeners()) {
            firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
        }
    }

    public boolean getLotteryPayoutItem() {
        return lotteryPayoutItem;
    }
    /**
     * Same change-only notification as setLotteryItem, under the property name
     * "lotteryPayoutItem".
     */
    public void setLotteryPayoutItem(boolean value) {
        boolean _oldValue = lotteryPayoutItem;
        lotteryPayoutItem = value;
        if (_oldValue != value && hasListeners()) {
            firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
        }
    }

    public String getSerialNumber() {
        return serialNumber;
    }
    /**
     * Unlike the other setters, there is no equality check before notifying. Whenever listeners
     * exist, the old and new strings (either may be null) are handed to firePropertyChange even if
     * they are equal.
     */
    public void setSerialNumber(String value) {
        String _oldValue = serialNumber;
        serialNumber = value;
        if (hasListeners()) {
            firePropertyChange("serialNumber", _oldValue, value);
        }
    }

// Standard Methods

    public String toString() {
        // Produces "PhoneUpgradeSale:" followed by name=value pairs joined by colons, for example
        // "PhoneUpgradeSale:adjustStock=false:applyToTotal=true:..." with null properties printed
        // as "null". The same seven properties left out of hashCode are left out here, so printing
        // a line never prints its child lines or parents.
        return
            "PhoneUpgradeSale:" +
            "adjustStock=" + getAdjustStock() + ":" +
            "applyToTotal=" + getApplyToTotal() + ":" +
            "applyToTransactionTotal=" + getApplyToTransactionTotal() + ":" +
            "barcodeUsage=" + getBarcodeUsage() + ":" +
            "bonusPoints=" + getBonusPoints() + ":" +
            "creationTimestamp=" + getCreationTimestamp() + ":" +
            "description=" + getDescription() + ":" +
            "discountable=" + getDiscountable() + ":" +
            "earnPoints=" + getEarnPoints() + ":" +
            "endData=" + getEndData() + ":" +
            "eodMarkdownDiscount=" + getEodMarkdownDiscount() + ":" +
            "excludedFromPromotions=" + getExcludedFromPromotions() + ":" +
            "fractionalQuantity=" + getFractionalQuantity() + ":" +
            "giftReceipt=" + getGiftReceipt() + ":" +
            "giftReceiptBarcode=" + getGiftReceiptBarcode() + ":" +
            "giftReceiptPrinted=" + getGiftReceiptPrinted() + ":" +
            "hasRefundedTaxes=" + getHasRefundedTaxes() + ":" +
            "level5=" + getLevel5() + ":" +
            "lineIndicators=" + getLineIndicators() + ":" +
            "lineRefund=" + getLineRefund() + ":" +
            "localNcuMedia=" + getLocalNcuMedia() + ":" +
            "lotteryItem=" + getLotteryItem() + ":" +
            "lotteryPayoutItem=" + getLotteryPayoutItem() + ":" +
            "measure=" + getMeasure() + ":" +
            "merchandisingFormat=" + getMerchandisingFormat() + ":" +
            "mobileTelephone=" + getMobileTelephone() + ":" +
            "ncuOrEuroValueDue=" + getNcuOrEuroValueDue() + ":" +
            "nonContributableValue=" + getNonContributableValue() + ":" +
            "origTxnDetail=" + getOrigTxnDetail() + ":" +
            "originalCompanyCode=" + getOriginalCompanyCode() + ":" +
            "originalDetailNumber=" + getOriginalDetailNumber() + ":" +
            "originalQuantity=" + getOriginalQuantity() + ":" +
            "originalStoreCode=" + getOriginalStoreCode() + ":" +
            "originalTillID=" + getOriginalTillID() + ":" +
            "originalTransactionNumber=" + getOriginalTransactionNumber() + ":" +
            "overrideOperator=" + getOverrideOperator() + ":" +
            "posEngine=" + getPosEngine() + ":" +
            "preSaving=" + getPreSaving() + ":" +
            "priceDiscountable=" + getPriceDiscountable() + ":" +
            "priceOverridden=" + getPriceOverridden() + ":" +
            "priceOverriddenDown=" + getPriceOverriddenDown() + ":" +
            "priceSold=" + getPriceSold() + ":" +
            "promotionPoints=" + getPromotionPoints() + ":" +
            "quantity=" + getQuantity() + ":" +
            "quantityRefunded=" + getQuantityRefunded() + ":" +
            "reason=" + getReason() + ":" +
            "resellable=" + getResellable() + ":" +
            "saleLineIndex=" + getSaleLineIndex() + ":" +
            "saving=" + getSaving() + ":" +
            "selfScanPrice=" + getSelfScanPrice() + ":" +
            "selfScanType=" + getSelfScanType() + ":" +
            "sellPrice=" + getSellPrice() + ":" +
            "sellingCompany=" + getSellingCompany() + ":" +
            "sellingDepartmentCode=" + getSellingDepartmentCode() + ":" +
            "sellingStore=" + getSellingStore() + ":" +
            "sellingSubDepartmentCode=" + getSellingSubDepartmentCode() + ":" +
            "serialNumber=" + getSerialNumber() + ":" +
            "sizeCode=" + getSizeCode() + ":" +
            "sku=" + getSku() + ":" +
            "stockQuantity=" + getStockQuantity() + ":" +
            "systemPrice=" + getSystemPrice() + ":" +
            "taxMethod=" + getTaxMethod() + ":" +
            "taxable=" + getTaxable() + ":" +
            "tenderRestrictions=" + getTenderRestrictions() + ":" +
            "totalDiscountableValue=" + getTotalDiscountableValue() + ":" +
            "useDiscount=" + getUseDiscount() + ":" +
            "valcIDReason=" + getValcIDReason() + ":" +
            "value=" + getValue() + ":" +
            "valueDiscountable=" + getValueDiscountable() + ":" +
            "valueDiscountableForTax=" + getValueDiscountableForTax() + ":" +
            "valueDiscounts=" + getValueDiscounts() + ":" +
            "valueDiscountsApportioned=" + getValueDiscountsApportioned() + ":" +
            "valueExtendedAmountAllDiscounts=" + getValueExtendedAmountAllDiscounts() + ":" +
            "valueFromScale=" + getValueFromScale() + ":" +
            "valueGross=" + getValueGross() + ":" +
            "valueLoyaltyDiscounts=" + getValueLoyaltyDiscounts() + ":" +
            "valueNett=" + getValueNett() + ":" +
            "valueNoDiscounts=" + getValueNoDiscounts() + ":" +
            "valuePromotionalDiscounts=" + getValuePromotionalDiscounts() + ":" +
            "valueSavings=" + getValueSavings() + ":" +
            "valueStaffDisc=" + getValueStaffDisc() + ":" +
            "valueStaffDiscountable=" + getValueStaffDiscountable() + ":" +
            "valueTaxable=" + getValueTaxable() + ":" +
            "valueTaxes=" + getValueTaxes() + ":" +
            "voided=" + getVoided();
    }

}
