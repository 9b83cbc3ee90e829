/*
 * A transaction line that extends its base line type with seven extra properties and supplies
 * value equality, hashing, lookup of properties by name, a text dump and posting to detail
 * records. Only the seven added properties are stored in this class; every other property used
 * here is read through inherited getters. Each setter here can notify listeners of the change.
 * getValue(String) resolves plain names and dotted paths, and flatten relies on that to read
 * store, till and operator keys from the owning transaction. flatten writes one TxnDetailData
 * record for this line to the output vector, and posts its discount, linked-item and tax child
 * lines before or after that record according to each child's getPostBeforeHeader flag.
 */
package uk.co.calvanex.beanstore.post;

import java.math.BigDecimal;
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
 * Subclass of the base line type of the same simple name, so the superclass has to be written
 * fully qualified. It implements ITransLine, so a parent line's flatten can call this line's
 * flatten in the same way. It also implements ICloneable, which goes with the public clone below.
 */
public class TransLineGoodwillCash extends uk.co.calvanex.beanstore.tranbase.TransLineGoodwillCash
                                   implements ITransLine, ICloneable {

	/**
	 * Serialization stream version for this class. Changing it makes instances serialized under
	 * the old value fail to deserialize, so change it only when the serialized form is meant to
	 * break.
	 */
	private static final long serialVersionUID = 2L;

    // Fields
    protected int barcodeUsage = 0;
    /**
     * The lottery flags and the part-of-line-refund flag default to false and live only in this
     * subclass. Their setters notify listeners only when the value actually changes.
     */
    protected boolean lotteryItem = false;
    protected boolean lotteryPayoutItem = false;
    protected boolean partOfLineRefund = false;
    /**
     * Discountable price as a currency value; null until it is set. flattenImpl posts a null here
     * as ScaledNumber.ZERO.
     */
    protected ICurrency priceDiscountable = null;
    /**
     * Serial number copied unchanged into the posted detail record by flattenImpl; null when none
     * has been set.
     */
    protected String serialNumber = null;
    /**
     * SKU for this line. equals and hashCode include it, but flattenImpl does not post it.
     */
    protected ISku sku = null;


    /**
     * No-arg constructor that relies entirely on the superclass constructor, whose PosException it
     * declares. The added fields keep their declared defaults: 0, false or null.
     */
    public TransLineGoodwillCash() throws PosException {
    }


    /**
     * Passes the currency and reason to the superclass constructor; the added fields still start
     * at their defaults.
     */
    public TransLineGoodwillCash(ICurrency _currency, IReason _reason) throws PosException {
        super(_currency, _reason);
    }


    /**
     * Same as the two-argument form but also passes a BigDecimal value to the superclass
     * constructor. How that value is scaled or stored is decided by the superclass.
     */
    public TransLineGoodwillCash(ICurrency _currency, IReason _reason, BigDecimal _bdValue) throws PosException {
        super(_currency, _reason, _bdValue);
    }


    /**
     * Exposes clone publicly for ICloneable. It returns whatever the superclass clone produces and
     * does no extra work of its own for the fields declared in this class.
     */
    @Override
    public Object clone() {
        return super.clone();
    }


    // object currently being compared, to stop endless recursion through cyclic references
    private Object recursive;

    /**
     * Property-by-property equality over the inherited and local getters, including references to
     * other objects such as parent, parentSale, parentTransaction, refundLine and the discount,
     * linked-item and tax vectors. Comparing those references can lead back to this object, so the
     * recursive field marks the object currently being compared. A nested call that meets the same
     * object again answers true instead of recursing without end.
     */
    @Override
    public boolean equals(Object _obj) {
        // Identity short-cut: the same instance is always equal without reading any property.
        if(_obj == this) return true;
        // Objects of any other type, and null, are never equal. Because the test is instanceof, a
        // subclass instance can still match here.
        if(!(_obj instanceof TransLineGoodwillCash)) return false;
        // Re-entry guard: while this object is already comparing against _obj further up the call
        // stack, the nested comparison is treated as equal so the cycle ends.
        if(_obj == recursive) return true;
        // Mark _obj as the comparison in progress before any property comparison can recurse back
        // into this method.
        recursive = _obj;

        // The finally block clears the marker however the method leaves, whether by an early
        // false, the final result or an exception thrown by a getter or a nested equals.
        try {
            TransLineGoodwillCash _other = (TransLineGoodwillCash)_obj;

            // Primitive properties are compared with != and object properties with a null-safe
            // equals. The first mismatch returns false at once, so later getters are not called.
            if(getAdjustStock() != _other.getAdjustStock()) return false;
            if(getApplyToTotal() != _other.getApplyToTotal()) return false;
            if(getApplyToTransactionTotal() != _other.getApplyToTransactionTotal()) return false;
            if(getBarcodeUsage() != _other.getBarcodeUsage()) return false;
            if(getBonusPoints() != _other.getBonusPoints()) return false;
            // Null-safe pattern used for every object property: two nulls count as equal, a null
            // against a non-null does not, and otherwise the object's own equals decides.
            if(getCreationTimestamp() == null) {
                if(_other.getCreationTimestamp() != null) return false;
            } else if(!getCreationTimestamp().equals(_other.getCreationTimestamp())) return false;
            if(getDiscountable() != _other.getDiscountable()) return false;
            if(getDiscounts() == null) {
                if(_other.getDiscounts() != null) return false;
            } else if(!getDiscounts().equals(_other.getDiscounts())) return false;
            if(getEarnPoints() != _other.getEarnPoints()) return false;
            if(getEndData() == null) {
                if(_other.getEndData() != null) return false;
            } else if(!getEndData().equals(_other.getEndData())) return false;
            if(getEodMarkdownDiscount() == null) {
                if(_other.getEodMarkdownDiscount() != null) return false;
            } else if(!getEodMarkdownDiscount().equals(_other.getEodMarkdownDiscount())) return false;
            if(getExcludedFromPromotions() != _other.getExcludedFromPromotions()) return false;
            if(getFractionalQuantity() != _other.getFractionalQuantity()) return false;
            if(getGiftReceipt() != _other.getGiftReceipt()) return false;
            if(getGiftReceiptBarcode() == null) {
                if(_other.getGiftReceiptBarcode() != null) return false;
            } else if(!getGiftReceiptBarcode().equals(_other.getGiftReceiptBarcode())) return false;
            if(getGiftReceiptPrinted() != _other.getGiftReceiptPrinted()) return false;
            if(getHasRefundedTaxes() != _other.getHasRefundedTaxes()) return false;
            if(getLevel5() == null) {
                if(_other.getLevel5() != null) return false;
            } else if(!getLevel5().equals(_other.getLevel5())) return false;
            if(getLineIndicators() == null) {
                if(_other.getLineIndicators() != null) return false;
            } else if(!getLineIndicators().equals(_other.getLineIndicators())) return false;
            if(getLineRefund() != _other.getLineRefund()) return false;
            if(getLinkedItems() == null) {
                if(_other.getLinkedItems() != null) return false;
            } else if(!getLinkedItems().equals(_other.getLinkedItems())) return false;
            if(getLocalNcuMedia() == null) {
                if(_other.getLocalNcuMedia() != null) return false;
            } else if(!getLocalNcuMedia().equals(_other.getLocalNcuMedia())) return false;
            if(getLotteryItem() != _other.getLotteryItem()) return false;
            if(getLotteryPayoutItem() != _other.getLotteryPayoutItem()) return false;
            if(getMeasure() != _other.getMeasure()) return false;
            if(getMerchandisingFormat() != _other.getMerchandisingFormat()) return false;
            if(getMobileTelephone() == null) {
                if(_other.getMobileTelephone() != null) return false;
            } else if(!getMobileTelephone().equals(_other.getMobileTelephone())) return false;
            if(getNcuOrEuroValueDue() == null) {
                if(_other.getNcuOrEuroValueDue() != null) return false;
            } else if(!getNcuOrEuroValueDue().equals(_other.getNcuOrEuroValueDue())) return false;
            if(getNonContributableValue() == null) {
                if(_other.getNonContributableValue() != null) return false;
            } else if(!getNonContributableValue().equals(_other.getNonContributableValue())) return false;
            if(getOrigTxnDetail() == null) {
                if(_other.getOrigTxnDetail() != null) return false;
            } else if(!getOrigTxnDetail().equals(_other.getOrigTxnDetail())) return false;
            if(getOriginalCompanyCode() == null) {
                if(_other.getOriginalCompanyCode() != null) return false;
            } else if(!getOriginalCompanyCode().equals(_other.getOriginalCompanyCode())) return false;
            if(getOriginalDetailNumber() != _other.getOriginalDetailNumber()) return false;
            if(getOriginalQuantity() != _other.getOriginalQuantity()) return false;
            if(getOriginalStoreCode() == null) {
                if(_other.getOriginalStoreCode() != null) return false;
            } else if(!getOriginalStoreCode().equals(_other.getOriginalStoreCode())) return false;
            if(getOriginalTillID() == null) {
                if(_other.getOriginalTillID() != null) return false;
            } else if(!getOriginalTillID().equals(_other.getOriginalTillID())) return false;
            if(getOriginalTransactionNumber() != _other.getOriginalTransactionNumber()) return false;
            if(getOverrideOperator() == null) {
                if(_other.getOverrideOperator() != null) return false;
            } else if(!getOverrideOperator().equals(_other.getOverrideOperator())) return false;
            // Parent, parentSale and parentTransaction refer to the enclosing objects, and their
            // equals may compare back down to this line. This is the path the recursive guard
            // exists for.
            if(getParent() == null) {
                if(_other.getParent() != null) return false;
            } else if(!getParent().equals(_other.getParent())) return false;
            if(getParentSale() == null) {
                if(_other.getParentSale() != null) return false;
            } else if(!getParentSale().equals(_other.getParentSale())) return false;
            if(getParentTransaction() == null) {
                if(_other.getParentTransaction() != null) return false;
            } else if(!getParentTransaction().equals(_other.getParentTransaction())) return false;
            // partOfLineRefund is one of the fields declared in this subclass, read through its
            // getter like the inherited ones.
            if(getPartOfLineRefund() != _other.getPartOfLineRefund()) return false;
            if(getPosEngine() == null) {
                if(_other.getPosEngine() != null) return false;
            } else if(!getPosEngine().equals(_other.getPosEngine())) return false;
            if(getPriceDiscountable() == null) {
                if(_other.getPriceDiscountable() != null) return false;
            } else if(!getPriceDiscountable().equals(_other.getPriceDiscountable())) return false;
            if(getPriceOverridden() != _other.getPriceOverridden()) return false;
            if(getPriceSold() == null) {
                if(_other.getPriceSold() != null) return false;
            } else if(!getPriceSold().equals(_other.getPriceSold())) return false;
            if(getPromotionPoints() != _other.getPromotionPoints()) return false;
            if(getQuantity() != _other.getQuantity()) return false;
            if(getQuantityRefunded() != _other.getQuantityRefunded()) return false;
            if(getReason() == null) {
                if(_other.getReason() != null) return false;
            } else if(!getReason().equals(_other.getReason())) return false;
            if(getRefundLine() == null) {
                if(_other.getRefundLine() != null) return false;
            } else if(!getRefundLine().equals(_other.getRefundLine())) return false;
            if(getResellable() != _other.getResellable()) return false;
            if(getSaleLineIndex() != _other.getSaleLineIndex()) return false;
            if(getSelfScanPrice() == null) {
                if(_other.getSelfScanPrice() != null) return false;
            } else if(!getSelfScanPrice().equals(_other.getSelfScanPrice())) return false;
            if(getSelfScanType() != _other.getSelfScanType()) return false;
            if(getSellingCompany() == null) {
                if(_other.getSellingCompany() != null) return false;
            } else if(!getSellingCompany().equals(_other.getSellingCompany())) return false;
            if(getSellingDepartmentCode() == null) {
                if(_other.getSellingDepartmentCode() != null) return false;
            } else if(!getSellingDepartmentCode().equals(_other.getSellingDepartmentCode())) return false;
            if(getSellingStore() == null) {
                if(_other.getSellingStore() != null) return false;
            } else if(!getSellingStore().equals(_other.getSellingStore())) return false;
            if(getSellingSubDepartmentCode() == null) {
                if(_other.getSellingSubDepartmentCode() != null) return false;
            } else if(!getSellingSubDepartmentCode().equals(_other.getSellingSubDepartmentCode())) return false;
            if(getSerialNumber() == null) {
                if(_other.getSerialNumber() != null) return false;
            } else if(!getSerialNumber().equals(_other.getSerialNumber())) return false;
            if(getSizeCode() == null) {
                if(_other.getSizeCode() != null) return false;
            } else if(!getSizeCode().equals(_other.getSizeCode())) return false;
            // The SKU is compared with its own equals, so two lines holding different but equal
            // SKU objects still match.
            if(getSku() == null) {
                if(_other.getSku() != null) return false;
            } else if(!getSku().equals(_other.getSku())) return false;
            if(getStockQuantity() != _other.getStockQuantity()) return false;
            if(getTaxMethod() != _other.getTaxMethod()) return false;
            if(getTaxable() != _other.getTaxable()) return false;
            if(getTaxes() == null) {
                if(_other.getTaxes() != null) return false;
            } else if(!getTaxes().equals(_other.getTaxes())) return false;
            if(getTenderRestrictions() == null) {
                if(_other.getTenderRestrictions() != null) return false;
            } else if(!getTenderRestrictions().equals(_other.getTenderRestrictions())) return false;
            if(getTotalDiscountableValue() == null) {
                if(_other.getTotalDiscountableValue() != null) return false;
            } else if(!getTotalDiscountableValue().equals(_other.getTotalDiscountableValue())) return false;
            if(getUseDiscount() != _other.getUseDiscount()) return false;
            if(getValcIDReason() == null) {
                if(_other.getValcIDReason() != null) return false;
            } else if(!getValcIDReason().equals(_other.getValcIDReason())) return false;
            if(getValue() == null) {
                if(_other.getValue() != null) return false;
            } else if(!getValue().equals(_other.getValue())) return false;
            if(getValueDiscountable() == null) {
                if(_other.getValueDiscountable() != null) return false;
            } else if(!getValueDiscountable().equals(_other.getValueDiscountable())) return false;
            if(getValueDiscountableForTax() == null) {
                if(_other.getValueDiscountableForTax() != null) return false;
            } else if(!getValueDiscountableForTax().equals(_other.getValueDiscountableForTax())) return false;
            if(getValueDiscounts() == null) {
                if(_other.getValueDiscounts() != null) return false;
            } else if(!getValueDiscounts().equals(_other.getValueDiscounts())) return false;
            if(getValueDiscountsApportioned() == null) {
                if(_other.getValueDiscountsApportioned() != null) return false;
            } else if(!getValueDiscountsApportioned().equals(_other.getValueDiscountsApportioned())) return false;
            if(getValueExtendedAmountAllDiscounts() == null) {
                if(_other.getValueExtendedAmountAllDiscounts() != null) return false;
            } else if(!getValueExtendedAmountAllDiscounts().equals(_other.getValueExtendedAmountAllDiscounts())) return false;
            if(getValueFromScale() == null) {
                if(_other.getValueFromScale() != null) return false;
            } else if(!getValueFromScale().equals(_other.getValueFromScale())) return false;
            if(getValueGross() == null) {
                if(_other.getValueGross() != null) return false;
            } else if(!getValueGross().equals(_other.getValueGross())) return false;
            if(getValueLoyaltyDiscounts() == null) {
                if(_other.getValueLoyaltyDiscounts() != null) return false;
            } else if(!getValueLoyaltyDiscounts().equals(_other.getValueLoyaltyDiscounts())) return false;
            if(getValueNett() == null) {
                if(_other.getValueNett() != null) return false;
            } else if(!getValueNett().equals(_other.getValueNett())) return false;
            if(getValueNoDiscounts() == null) {
                if(_other.getValueNoDiscounts() != null) return false;
            } else if(!getValueNoDiscounts().equals(_other.getValueNoDiscounts())) return false;
            if(getValuePromotionalDiscounts() == null) {
                if(_other.getValuePromotionalDiscounts() != null) return false;
            } else if(!getValuePromotionalDiscounts().equals(_other.getValuePromotionalDiscounts())) return false;
            if(getValueSavings() == null) {
                if(_other.getValueSavings() != null) return false;
            } else if(!getValueSavings().equals(_other.getValueSavings())) return false;
            if(getValueStaffDisc() == null) {
                if(_other.getValueStaffDisc() != null) return false;
            } else if(!getValueStaffDisc().equals(_other.getValueStaffDisc())) return false;
            if(getValueStaffDiscountable() == null) {
                if(_other.getValueStaffDiscountable() != null) return false;
            } else if(!getValueStaffDiscountable().equals(_other.getValueStaffDiscountable())) return false;
            if(getValueTaxable() == null) {
                if(_other.getValueTaxable() != null) return false;
            } else if(!getValueTaxable().equals(_other.getValueTaxable())) return false;
            if(getValueTaxes() == null) {
                if(_other.getValueTaxes() != null) return false;
            } else if(!getValueTaxes().equals(_other.getValueTaxes())) return false;
            // voided is the last property checked, and its comparison gives the overall result:
            // equal voided flags return true, anything else returns false.
            if(getVoided() == _other.getVoided()) return true;
            return false;
        } finally {
            // Clearing the marker lets the next, unrelated equals call on this object run a full
            // comparison.
            recursive = null;
        }
    }


    /**
     * XOR of the hash codes of a subset of the properties compared in equals. Objects that equals
     * finds equal have equal values for every property hashed here, so they get equal hashes. The
     * subset leaves out discounts, linkedItems, parent, parentSale, parentTransaction, refundLine
     * and taxes. Any property added to this method must also be compared in equals, or equal
     * objects could hash differently. Because XOR does not depend on order, reordering these lines
     * does not change the result.
     */
    @Override
    public int hashCode() {
        int _hash = 0;
        // Primitive values are boxed only to borrow the wrapper's hashCode. For example, a true
        // adjustStock XORs 1231 into a hash that starts at 0, and a false one XORs 1237.
        _hash ^= new Boolean(getAdjustStock()).hashCode();
        _hash ^= new Boolean(getApplyToTotal()).hashCode();
        _hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
        _hash ^= new Integer(getBarcodeUsage()).hashCode();
        _hash ^= new Integer(getBonusPoints()).hashCode();
        // Null object properties are skipped, which matches equals treating two nulls as equal.
        if(getCreationTimestamp() != null) _hash ^= getCreationTimestamp().hashCode();
        _hash ^= new Boolean(getDiscountable()).hashCode();
        _hash ^= new Integer(getEarnPoints()).hashCode();
        if(getEndData() != null) _hash ^= getEndData().hashCode();
        if(getEodMarkdownDiscount() != null) _hash ^= getEodMarkdownDiscount().hashCode();
        _hash ^= new Boolean(getExcludedFromPromotions()).hashCode();
        // For doubles the Double hashCode uses the value's bits, so 0.0 and -0.0 hash differently
        // even though the == test in equals treats them as equal.
        _hash ^= new Double(getFractionalQuantity()).hashCode();
        _hash ^= new Boolean(getGiftReceipt()).hashCode();
        if(getGiftReceiptBarcode() != null) _hash ^= getGiftReceiptBarcode().hashCode();
        _hash ^= new Boolean(getGiftReceiptPrinted()).hashCode();
        _hash ^= new Boolean(getHasRefundedTaxes()).hashCode();
        if(getLevel5() != null) _hash ^= getLevel5().hashCode();
        if(getLineIndicators() != null) _hash ^= getLineIndicators().hashCode();
        _hash ^= new Boolean(getLineRefund()).hashCode();
        if(getLocalNcuMedia() != null) _hash ^= getLocalNcuMedia().hashCode();
        _hash ^= new Boolean(getLotteryItem()).hashCode();
        _hash ^= new Boolean(getLotteryPayoutItem()).hashCode();
        _hash ^= new Double(getMeasure()).hashCode();
        _hash ^= new Integer(getMerchandisingFormat()).hashCode();
        if(getMobileTelephone() != null) _hash ^= getMobileTelephone().hashCode();
        if(getNcuOrEuroValueDue() != null) _hash ^= getNcuOrEuroValueDue().hashCode();
        if(getNonContributableValue() != null) _hash ^= getNonContributableValue().hashCode();
        if(getOrigTxnDetail() != null) _hash ^= getOrigTxnDetail().hashCode();
        if(getOriginalCompanyCode() != null) _hash ^= getOriginalCompanyCode().hashCode();
        _hash ^= new Short(getOriginalDetailNumber()).hashCode();
        _hash ^= new Integer(getOriginalQuantity()).hashCode();
        if(getOriginalStoreCode() != null) _hash ^= getOriginalStoreCode().hashCode();
        if(getOriginalTillID() != null) _hash ^= getOriginalTillID().hashCode();
        _hash ^= new Integer(getOriginalTransactionNumber()).hashCode();
        if(getOverrideOperator() != null) _hash ^= getOverrideOperator().hashCode();
        _hash ^= new Boolean(getPartOfLineRefund()).hashCode();
        if(getPosEngine() != null) _hash ^= getPosEngine().hashCode();
        if(getPriceDiscountable() != null) _hash ^= getPriceDiscountable().hashCode();
        _hash ^= new Boolean(getPriceOverridden()).hashCode();
        if(getPriceSold() != null) _hash ^= getPriceSold().hashCode();
        _hash ^= new Integer(getPromotionPoints()).hashCode();
        _hash ^= new Integer(getQuantity()).hashCode();
        _hash ^= new Integer(getQuantityRefunded()).hashCode();
        if(getReason() != null) _hash ^= getReason().hashCode();
        _hash ^= new Boolean(getResellable()).hashCode();
        _hash ^= new Integer(getSaleLineIndex()).hashCode();
        if(getSelfScanPrice() != null) _hash ^= getSelfScanPrice().hashCode();
        _hash ^= new Integer(getSelfScanType()).hashCode();
        if(getSellingCompany() != null) _hash ^= getSellingCompany().hashCode();
        if(getSellingDepartmentCode() != null) _hash ^= getSellingDepartmentCode().hashCode();
        if(getSellingStore() != null) _hash ^= getSellingStore().hashCode();
        if(getSellingSubDepartmentCode() != null) _hash ^= getSellingSubDepartmentCode().hashCode();
        if(getSerialNumber() != null) _hash ^= getSerialNumber().hashCode();
        if(getSizeCode() != null) _hash ^= getSizeCode().hashCode();
        if(getSku() != null) _hash ^= getSku().hashCode();
        _hash ^= new Double(getStockQuantity()).hashCode();
        _hash ^= new Integer(getTaxMethod()).hashCode();
        _hash ^= new Boolean(getTaxable()).hashCode();
        if(getTenderRestrictions() != null) _hash ^= getTenderRestrictions().hashCode();
        if(getTotalDiscountableValue() != null) _hash ^= getTotalDiscountableValue().hashCode();
        _hash ^= new Boolean(getUseDiscount()).hashCode();
        if(getValcIDReason() != null) _hash ^= getValcIDReason().hashCode();
        if(getValue() != null) _hash ^= getValue().hashCode();
        if(getValueDiscountable() != null) _hash ^= getValueDiscountable().hashCode();
        if(getValueDiscountableForTax() != null) _hash ^= getValueDiscountableForTax().hashCode();
        if(getValueDiscounts() != null) _hash ^= getValueDiscounts().hashCode();
        if(getValueDiscountsApportioned() != null) _hash ^= getValueDiscountsApportioned().hashCode();
        if(getValueExtendedAmountAllDiscounts() != null) _hash ^= getValueExtendedAmountAllDiscounts().hashCode();
        if(getValueFromScale() != null) _hash ^= getValueFromScale().hashCode();
        if(getValueGross() != null) _hash ^= getValueGross().hashCode();
        if(getValueLoyaltyDiscounts() != null) _hash ^= getValueLoyaltyDiscounts().hashCode();
        if(getValueNett() != null) _hash ^= getValueNett().hashCode();
        if(getValueNoDiscounts() != null) _hash ^= getValueNoDiscounts().hashCode();
        if(getValuePromotionalDiscounts() != null) _hash ^= getValuePromotionalDiscounts().hashCode();
        if(getValueSavings() != null) _hash ^= getValueSavings().hashCode();
        if(getValueStaffDisc() != null) _hash ^= getValueStaffDisc().hashCode();
        if(getValueStaffDiscountable() != null) _hash ^= getValueStaffDiscountable().hashCode();
        if(getValueTaxable() != null) _hash ^= getValueTaxable().hashCode();
        if(getValueTaxes() != null) _hash ^= getValueTaxes().hashCode();
        // voided is XORed in last, and the accumulated value is returned unchanged with no final
        // mixing step.
        _hash ^= new Boolean(getVoided()).hashCode();
        return _hash;
    }


    /**
     * Looks up a property by name and boxes primitive values into their wrapper types. A name
     * containing a dot is treated as a path. Names not handled here, and paths whose first step is
     * not IData, are passed to the superclass lookup. A null name throws NullPointerException at
     * the indexOf call.
     */
    @Override
    public Object getValue(String _name) {
        // Only the first dot splits the name. For example, "endData.store.companyCode" becomes
        // "endData" and "store.companyCode".
        int i = _name.indexOf('.');
        if(i >= 0) {
            // structured value
            Object _subject = getValue(_name.substring(0, i));
            // The head of the path is resolved through this same method, and the tail is then
            // asked of the resulting IData, which applies the same splitting again. If the head
            // resolves to null or to something other than IData, control falls through to
            // super.getValue with the full dotted name.
            if(_subject instanceof IData)
                return ((IData)_subject).getValue(_name.substring(i + 1));
        } else {
            // fixed field
            if(_name.equals("adjustStock")) return new Boolean(getAdjustStock());
            // Exact, case-sensitive string matches tested one after another, with the first match
            // winning. A new property needs its own line here, or lookups for it fall through to
            // the superclass.
            if(_name.equals("applyToTotal")) return new Boolean(getApplyToTotal());
            if(_name.equals("applyToTransactionTotal")) return new Boolean(getApplyToTransactionTotal());
            if(_name.equals("barcodeUsage")) return new Integer(getBarcodeUsage());
            if(_name.equals("bonusPoints")) return new Integer(getBonusPoints());
            if(_name.equals("creationTimestamp")) return getCreationTimestamp();
            if(_name.equals("discountable")) return new Boolean(getDiscountable());
            if(_name.equals("discounts")) return getDiscounts();
            if(_name.equals("earnPoints")) return new Integer(getEarnPoints());
            if(_name.equals("endData")) return getEndData();
            if(_name.equals("eodMarkdownDiscount")) return getEodMarkdownDiscount();
            if(_name.equals("excludedFromPromotions")) return new Boolean(getExcludedFromPromotions());
            if(_name.equals("fractionalQuantity")) return new Double(getFractionalQuantity());
            if(_name.equals("giftReceipt")) return new Boolean(getGiftReceipt());
            if(_name.equals("giftReceiptBarcode")) return getGiftReceiptBarcode();
            if(_name.equals("giftReceiptPrinted")) return new Boolean(getGiftReceiptPrinted());
            if(_name.equals("hasRefundedTaxes")) return new Boolean(getHasRefundedTaxes());
            if(_name.equals("level5")) return getLevel5();
            if(_name.equals("lineIndicators")) return getLineIndicators();
            if(_name.equals("lineRefund")) return new Boolean(getLineRefund());
            if(_name.equals("linkedItems")) return getLinkedItems();
            if(_name.equals("localNcuMedia")) return getLocalNcuMedia();
            if(_name.equals("lotteryItem")) return new Boolean(getLotteryItem());
            if(_name.equals("lotteryPayoutItem")) return new Boolean(getLotteryPayoutItem());
            if(_name.equals("measure")) return new Double(getMeasure());
            if(_name.equals("merchandisingFormat")) return new Integer(getMerchandisingFormat());
            if(_name.equals("mobileTelephone")) return getMobileTelephone();
            if(_name.equals("ncuOrEuroValueDue")) return getNcuOrEuroValueDue();
            if(_name.equals("nonContributableValue")) return getNonContributableValue();
            if(_name.equals("origTxnDetail")) return getOrigTxnDetail();
            if(_name.equals("originalCompanyCode")) return getOriginalCompanyCode();
            if(_name.equals("originalDetailNumber")) return new Short(getOriginalDetailNumber());
            if(_name.equals("originalQuantity")) return new Integer(getOriginalQuantity());
            if(_name.equals("originalStoreCode")) return getOriginalStoreCode();
            if(_name.equals("originalTillID")) return getOriginalTillID();
            if(_name.equals("originalTransactionNumber")) return new Integer(getOriginalTransactionNumber());
            if(_name.equals("overrideOperator")) return getOverrideOperator();
            if(_name.equals("parent")) return getParent();
            if(_name.equals("parentSale")) return getParentSale();
            if(_name.equals("parentTransaction")) return getParentTransaction();
            if(_name.equals("partOfLineRefund")) return new Boolean(getPartOfLineRefund());
            if(_name.equals("posEngine")) return getPosEngine();
            if(_name.equals("priceDiscountable")) return getPriceDiscountable();
            if(_name.equals("priceOverridden")) return new Boolean(getPriceOverridden());
            if(_name.equals("priceSold")) return getPriceSold();
            if(_name.equals("promotionPoints")) return new Integer(getPromotionPoints());
            if(_name.equals("quantity")) return new Integer(getQuantity());
            if(_name.equals("quantityRefunded")) return new Integer(getQuantityRefunded());
            if(_name.equals("reason")) return getReason();
            if(_name.equals("refundLine")) return getRefundLine();
            if(_name.equals("resellable")) return new Boolean(getResellable());
            if(_name.equals("saleLineIndex")) return new Integer(getSaleLineIndex());
            if(_name.equals("selfScanPrice")) return getSelfScanPrice();
            if(_name.equals("selfScanType")) return new Integer(getSelfScanType());
            if(_name.equals("sellingCompany")) return getSellingCompany();
            if(_name.equals("sellingDepartmentCode")) return getSellingDepartmentCode();
            if(_name.equals("sellingStore")) return getSellingStore();
            if(_name.equals("sellingSubDepartmentCode")) return getSellingSubDepartmentCode();
            if(_name.equals("serialNumber")) return getSerialNumber();
            if(_name.equals("sizeCode")) return getSizeCode();
            if(_name.equals("sku")) return getSku();
            if(_name.equals("stockQuantity")) return new Double(getStockQuantity());
            if(_name.equals("taxMethod")) return new Integer(getTaxMethod());
            if(_name.equals("taxable")) return new Boolean(getTaxable());
            if(_name.equals("taxes")) return getTaxes();
            if(_name.equals("tenderRestrictions")) return getTenderRestrictions();
            if(_name.equals("totalDiscountableValue")) return getTotalDiscountableValue();
            if(_name.equals("useDiscount")) return new Boolean(getUseDiscount());
            if(_name.equals("valcIDReason")) return getValcIDReason();
            // "value" returns the no-argument getValue() result, which is a different method from
            // this String overload.
            if(_name.equals("value")) return getValue();
            if(_name.equals("valueDiscountable")) return getValueDiscountable();
            if(_name.equals("valueDiscountableForTax")) return getValueDiscountableForTax();
            if(_name.equals("valueDiscounts")) return getValueDiscounts();
            if(_name.equals("valueDiscountsApportioned")) return getValueDiscountsApportioned();
            if(_name.equals("valueExtendedAmountAllDiscounts")) return getValueExtendedAmountAllDiscounts();
            if(_name.equals("valueFromScale")) return getValueFromScale();
            if(_name.equals("valueGross")) return getValueGross();
            if(_name.equals("valueLoyaltyDiscounts")) return getValueLoyaltyDiscounts();
            if(_name.equals("valueNett")) return getValueNett();
            if(_name.equals("valueNoDiscounts")) return getValueNoDiscounts();
            if(_name.equals("valuePromotionalDiscounts")) return getValuePromotionalDiscounts();
            if(_name.equals("valueSavings")) return getValueSavings();
            if(_name.equals("valueStaffDisc")) return getValueStaffDisc();
            if(_name.equals("valueStaffDiscountable")) return getValueStaffDiscountable();
            if(_name.equals("valueTaxable")) return getValueTaxable();
            if(_name.equals("valueTaxes")) return getValueTaxes();
            if(_name.equals("voided")) return new Boolean(getVoided());
        }
        // Fallback for names not matched above, and for dotted paths whose head did not resolve to
        // IData.
        return super.getValue(_name);
    }


    /**
     * Posts this line and its child lines in a fixed order. First come children whose
     * getPostBeforeHeader is true, then this line's own detail record, then the remaining
     * children. Callers reading the output vector in order see that sequence. The _stack
     * transaction supplies the key and operator values through dotted-path lookups.
     */
    public void flatten(Vector _out, ITransaction _stack, IData _list) {
        // Children flagged to post before the header are written first, ahead of this line's own
        // detail record.
        flattenLinesImpl(_out, _stack, _list, true);
        // This line's own TxnDetailData record, placed between the two groups of children.
        flattenImpl(_out, _stack, _list);
        // Children whose flag is false are written last. Together with the first call, each child
        // is posted exactly once.
        flattenLinesImpl(_out, _stack, _list, false);
    }

    /**
     * Builds one TxnDetailData for this line. The key fields (company, detail number, store, till,
     * transaction number), the action and the opaque data are set first and handed to addToPosts.
     * All other properties are then written onto the object addToPosts returns, not onto the one
     * created here.
     */
    private void flattenImpl(Vector _out, ITransaction _stack, IData _list) {
        // A fresh record that carries the key into addToPosts. It may be replaced by the object
        // addToPosts returns.
        TxnDetailData _dTxnDetail = new TxnDetailData();
        // Company and store codes come from the owning transaction through dotted lookups on
        // getValue. The cast throws ClassCastException if the transaction returns something other
        // than a String.
        _dTxnDetail.companyCode = (String)_stack.getValue("endData.store.companyCode");
        // The detail number comes from this line's endData, or 0 when there is no endData. The
        // level and parent number further down follow the same rule.
        _dTxnDetail.detailNumber = getEndData() == null ? ((short)0) : getEndData().getDetail();
        _dTxnDetail.storeCode = (String)_stack.getValue("endData.store.storeCode");
        _dTxnDetail.tillNumber = (String)_stack.getValue("endData.till.tillNumber");
        // unwrap Integer from possible wrapper
        _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(_stack.getValue("endData.transactionNumber"));
        // The record's action is copied from the transaction's action(), so every line posted for
        // one transaction carries that transaction's action.
        _dTxnDetail._action = _stack.action();
        _dTxnDetail._opaqueData = null;
        // The key fields have to be complete before this call, because the returned object is the
        // one that receives the rest of the data. Setting key fields after this line would not
        // affect the record addToPosts chose.
        _dTxnDetail = (TxnDetailData)addToPosts(_out, _dTxnDetail);
        // populate properties of txnDetail with local data
        _dTxnDetail.bonusPoints = getBonusPoints();
        _dTxnDetail.earnPoints = getEarnPoints();
        _dTxnDetail.giftReceipt = getGiftReceipt();
        _dTxnDetail.itemVoid = getVoided();
        _dTxnDetail.level = getEndData() == null ? ((short)0) : getEndData().getLevel();
        _dTxnDetail.lineRefund = getLineRefund();
        // The manager code is the override operator's code, or null when no override operator is
        // set.
        _dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
        _dTxnDetail.merchandisingFormat = getMerchandisingFormat();
        _dTxnDetail.mobileTelephone = getMobileTelephone();
        // The operator code comes from the transaction's endData path, not from this line, so
        // every line in one transaction posts the same operator.
        _dTxnDetail.operatorOperatorCode = (String)_stack.getValue("endData.operator.operatorCode");
        _dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
        _dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
        _dTxnDetail.originalStoreCode = getOriginalStoreCode();
        _dTxnDetail.originalTillID = getOriginalTillID();
        _dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
        _dTxnDetail.parentNumber = getEndData() == null ? ((short)0) : getEndData().getParent();
        // A null discountable price is posted as ScaledNumber.ZERO rather than null. priceSold,
        // valueLine and valueLineAllDiscounts follow the same rule.
        _dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
        _dTxnDetail.priceOverridden = getPriceOverridden();
        _dTxnDetail.priceSold = getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
        _dTxnDetail.promotionPoints = getPromotionPoints();
        _dTxnDetail.quantitySold = getQuantity();
        // Null-safe walk of reason → reasonType → reasonType: a missing reason or a missing reason
        // type both give null.
        _dTxnDetail.reasonReasonTypeReasonType = getReason() == null || getReason().getReasonType() == null ? null :
            getReason().getReasonType().getReasonType();
        _dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
        _dTxnDetail.resellable = getResellable();
        _dTxnDetail.saleDate = getCreationTimestamp();
        // The sales person code needs both endData and its sales person to be present; otherwise
        // null is posted.
        _dTxnDetail.salesPersonCode = getEndData() == null || getEndData().getSalesPerson() == null ? null : getEndData().getSalesPerson().getCode();
        // Unlike the other currency amounts, a missing self-scan price is posted as null, not
        // zero.
        _dTxnDetail.selfScanPrice = getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue();
        _dTxnDetail.selfScanType = getSelfScanType();
        _dTxnDetail.sellingCompany = getSellingCompany();
        _dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
        _dTxnDetail.sellingStore = getSellingStore();
        _dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
        _dTxnDetail.serialNumber = getSerialNumber();
        _dTxnDetail.sizeCode = getSizeCode();
        // A fixed line-type code written into every record posted from this class.
        _dTxnDetail.transLineTypeTransLineType = 18;
        _dTxnDetail.valcIDReason = getValcIDReason();
        // valueLine comes from the no-argument getValue(); valueLineAllDiscounts comes from the
        // extended amount after all discounts. Each becomes ScaledNumber.ZERO when its source is
        // null.
        _dTxnDetail.valueLine = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
        _dTxnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO :
            getValueExtendedAmountAllDiscounts().scaledNumberValue();
    }

    /**
     * Posts the child lines of three collections in turn — discounts, then linked items, then
     * taxes — keeping only children whose getPostBeforeHeader equals the before argument. A null
     * collection is skipped. Each element is cast to ITransLine, so a vector holding anything else
     * throws ClassCastException.
     */
    private void flattenLinesImpl(Vector _out, ITransaction _stack, IData _list, boolean before) {
        // Order within one pass is discounts first, then linked items, then taxes, each in its
        // vector's own element order.
        Vector _elements = getDiscounts();
        if(_elements != null) {
            for(Enumeration e = _elements.elements(); e.hasMoreElements(); ) {
                ITransLine _line = (ITransLine)e.nextElement();
                // Each child posts itself through its own flatten with the same output vector and
                // transaction, so nested children of a child are handled by that child.
                if(_line.getPostBeforeHeader() == before)
                    _line.flatten(_out, _stack, _list);
            }
        }
        // The same filter is applied to linked items.
        _elements = getLinkedItems();
        if(_elements != null) {
            for(Enumeration e = _elements.elements(); e.hasMoreElements(); ) {
                ITransLine _line = (ITransLine)e.nextElement();
                if(_line.getPostBeforeHeader() == before)
                    _line.flatten(_out, _stack, _list);
            }
        }
        // The same filter is applied to tax lines, which come last in each pass.
        _elements = getTaxes();
        if(_elements != null) {
            for(Enumeration e = _elements.elements(); e.hasMoreElements(); ) {
                ITransLine _line = (ITransLine)e.nextElement();
                if(_line.getPostBeforeHeader() == before)
                    _line.flatten(_out, _stack, _list);
            }
        }
    }


    /**
     * Plain getter for the barcode usage value, which defaults to 0.
     */
    public int getBarcodeUsage() {
        return barcodeUsage;
    }

    /**
     * Stores the new barcode usage. An event carrying boxed old and new values is fired only when
     * the value changed and listeners are registered.
     */
    public void setBarcodeUsage(int _value) {
        int _oldValue = barcodeUsage;
        barcodeUsage = _value;
        // The change check avoids firing events when a value is set to what it already was; the
        // hasListeners check avoids boxing when nobody is listening.
        if((_oldValue != _value) && hasListeners())
            firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(_value));
    }

    public boolean getLotteryItem() {
        return lotteryItem;
    }

    /**
     * Same pattern as setBarcodeUsage: the field is assigned first and the event fires only on a
     * real change with listeners present.
     */
    public void setLotteryItem(boolean _value) {
        boolean _oldValue = lotteryItem;
        lotteryItem = _value;
        if((_oldValue != _value) && hasListeners())
            firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(_value));
    }

    public boolean getLotteryPayoutItem() {
        return lotteryPayoutItem;
    }

    /**
     * Same change-only notification as the other boolean setters.
     */
    public void setLotteryPayoutItem(boolean _value) {
        boolean _oldValue = lotteryPayoutItem;
        lotteryPayoutItem = _value;
        if((_oldValue != _value) && hasListeners())
            firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(_value));
    }

    public boolean getPartOfLineRefund() {
        return partOfLineRefund;
    }

    /**
     * Same change-only notification as the other boolean setters.
     */
    public void setPartOfLineRefund(boolean _value) {
        boolean _oldValue = partOfLineRefund;
        partOfLineRefund = _value;
        if((_oldValue != _value) && hasListeners())
            firePropertyChange("partOfLineRefund", new Boolean(_oldValue), new Boolean(_value));
    }

    public ICurrency getPriceDiscountable() {
        return priceDiscountable;
    }

    /**
     * For this object property there is no change check here. Whenever listeners exist,
     * firePropertyChange is called with the old and new references, even when they are the same.
     */
    public void setPriceDiscountable(ICurrency _value) {
        ICurrency _oldValue = priceDiscountable;
        priceDiscountable = _value;
        // Whether an unchanged value actually reaches listeners is decided inside
        // firePropertyChange.
        if(hasListeners()) firePropertyChange("priceDiscountable", _oldValue, _value);
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Same notification rule as setPriceDiscountable: the call is made whenever listeners exist.
     */
    public void setSerialNumber(String _value) {
        String _oldValue = serialNumber;
        serialNumber = _value;
        if(hasListeners()) firePropertyChange("serialNumber", _oldValue, _value);
    }

    public ISku getSku() {
        return sku;
    }

    /**
     * Same notification rule as setPriceDiscountable for the SKU reference.
     */
    public void setSku(ISku _value) {
        ISku _oldValue = sku;
        sku = _value;
        if(hasListeners()) firePropertyChange("sku", _oldValue, _value);
    }


    /**
     * A single string of "name=value" pairs joined by ":" after the class-name prefix, with null
     * values printed as "null". It leaves out discounts, linkedItems, parent, parentSale,
     * parentTransaction, refundLine and taxes, so the output does not descend into those objects.
     */
    @Override
    public String toString() {
        return "TransLineGoodwillCash:" + "adjustStock=" + getAdjustStock() + ":" + "applyToTotal=" + getApplyToTotal() + ":" + "applyToTransactionTotal=" + getApplyToTransactionTotal() + ":" + "barcodeUsage=" + getBarcodeUsage() + ":" + "bonusPoints=" + getBonusPoints() + ":" + "creationTimestamp=" + getCreationTimestamp() + ":" + "discountable=" + getDiscountable() + ":" + "earnPoints=" + getEarnPoints() + ":" + "endData=" + getEndData() + ":" + "eodMarkdownDiscount=" + getEodMarkdownDiscount() + ":" + "excludedFromPromotions=" + getExcludedFromPromotions() + ":" + "fractionalQuantity=" + getFractionalQuantity() + ":" + "giftReceipt=" + getGiftReceipt() + ":" + "giftReceiptBarcode=" + getGiftReceiptBarcode() + ":" + "giftReceiptPrinted=" + getGiftReceiptPrinted() + ":" + "hasRefundedTaxes=" + getHasRefundedTaxes() + ":" + "level5=" + getLevel5() + ":" + "lineIndicators=" + getLineIndicators() + ":" + "lineRefund=" + getLineRefund() + ":" + "localNcuMedia=" + getLocalNcuMedia() + ":" + "lotteryItem=" + getLotteryItem() + ":" + "lotteryPayoutItem=" + getLotteryPayoutItem() + ":" + "measure=" + getMeasure() + ":" + "merchandisingFormat=" + getMerchandisingFormat() + ":" + "mobileTelephone=" + getMobileTelephone() + ":" + "ncuOrEuroValueDue=" + getNcuOrEuroValueDue() + ":" + "nonContributableValue=" + getNonContributableValue() + ":" + "origTxnDetail=" + getOrigTxnDetail() + ":" + "originalCompanyCode=" + getOriginalCompanyCode() + ":" + "originalDetailNumber=" + getOriginalDetailNumber() + ":" + "originalQuantity=" + getOriginalQuantity() + ":" + "originalStoreCode=" + getOriginalStoreCode() + ":" + "originalTillID=" + getOriginalTillID() + ":" + "originalTransactionNumber=" + getOriginalTransactionNumber() + ":" + "overrideOperator=" + getOverrideOperator() + ":" + "partOfLineRefund=" + getPartOfLineRefund() + ":" + "posEngine=" + getPosEngine() + ":" + "priceDiscountable=" + getPriceDiscountable() + ":" + "priceOverridden=" + getPriceOverridden() + ":" + "priceSold=" + getPriceSold() + ":" + "promotionPoints=" + getPromotionPoints() + ":" + "quantity=" + getQuantity() + ":" + "quantityRefunded=" + getQuantityRefunded() + ":" + "reason=" + getReason() + ":" + "resellable=" + getResellable() + ":" + "saleLineIndex=" + getSaleLineIndex() + ":" + "selfScanPrice=" + getSelfScanPrice() + ":" + "selfScanType=" + getSelfScanType() + ":" + "sellingCompany=" + getSellingCompany() + ":" + "sellingDepartmentCode=" + getSellingDepartmentCode() + ":" + "sellingStore=" + getSellingStore() + ":" + "sellingSubDepartmentCode=" + getSellingSubDepartmentCode() + ":" + "serialNumber=" + getSerialNumber() + ":" + "sizeCode=" + getSizeCode() + ":" + "sku=" + getSku() + ":" + "stockQuantity=" + getStockQuantity() + ":" + "taxMethod=" + getTaxMethod() + ":" + "taxable=" + getTaxable() + ":" + "tenderRestrictions=" + getTenderRestrictions() + ":" + "totalDiscountableValue=" + getTotalDiscountableValue() + ":" + "useDiscount=" + getUseDiscount() + ":" + "valcIDReason=" + getValcIDReason() + ":" + "value=" + getValue() + ":" + "valueDiscountable=" + getValueDiscountable() + ":" + "valueDiscountableForTax=" + getValueDiscountableForTax() + ":" + "valueDiscounts=" + getValueDiscounts() + ":" + "valueDiscountsApportioned=" + getValueDiscountsApportioned() + ":" + "valueExtendedAmountAllDiscounts=" + getValueExtendedAmountAllDiscounts() + ":" + "valueFromScale=" + getValueFromScale() + ":" + "valueGross=" + getValueGross() + ":" + "valueLoyaltyDiscounts=" + getValueLoyaltyDiscounts() + ":" + "valueNett=" + getValueNett() + ":" + "valueNoDiscounts=" + getValueNoDiscounts() + ":" + "valuePromotionalDiscounts=" + getValuePromotionalDiscounts() + ":" + "valueSavings=" + getValueSavings() + ":" + "valueStaffDisc=" + getValueStaffDisc() + ":" + "valueStaffDiscountable=" + getValueStaffDiscountable() + ":" + "valueTaxable=" + getValueTaxable() + ":" + "valueTaxes=" + getValueTaxes() + ":" + "voided=" + getVoided() + "";
    }
}
