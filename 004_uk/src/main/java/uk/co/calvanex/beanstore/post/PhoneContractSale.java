/*
 * Models one sale line in a point-of-sale transaction, adding four properties of its own to the
 * many it inherits, and turns that line into posting records. equals, hashCode, toString and the
 * name-based getValue lookup all read properties through the getters, so any property added here
 * needs a branch in each of them. flatten is the export path: given the shared posts vector and
 * the transaction header, it first flattens the discount, linked-item and tax child lines flagged
 * to post before the header, then builds this line's TxnDetailData row, then flattens the
 * remaining children. The only extra shared state is the recursion guard that equals sets and
 * clears on each call.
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
 * Extends the tranbase class of the same simple name, so within this file the plain name
 * PhoneContractSale means this subclass, including in the instanceof check and cast in equals. The
 * getters called throughout come from that superclass unless declared below.
 */
public class PhoneContractSale extends uk.co.calvanex.beanstore.tranbase.PhoneContractSale implements ITransLine, ICloneable {
  /**
   * Fixes the serialization identity of this class; changing it stops previously serialized
   * instances of this class from deserializing.
   */
  private static final long serialVersionUID = 2L;

  /**
   * No-argument constructor that only runs the superclass setup; the four fields below keep their
   * declared defaults.
   */
  public PhoneContractSale() throws PosException {
    super();
  }
  
  /**
   * Passes the line index, the SKU and the fractional-quantity flag straight to the superclass,
   * which owns how they are stored; the fields declared in this class still start at their
   * defaults.
   */
  public PhoneContractSale(int lineIndex, ISku sku, boolean fractional) throws PosException {
    super(lineIndex, sku, fractional);
  }
  
  /**
   * The four properties held by this class: barcodeUsage starts at 0, both lottery flags start
   * false and serialNumber starts null. Each is changed only through its setter below, which also
   * fires a property-change event.
   */
  protected int barcodeUsage = 0;
  protected boolean lotteryItem = false;
  protected boolean lotteryPayoutItem = false;
  /**
   * Null until set; flattenImpl copies it unchanged into the serialNumber column of the detail
   * record, so a null here posts as null.
   */
  protected String serialNumber = null;
    
  public Object clone() {
    return super.clone();
  }
  
  /**
   * Recursion guard for equals: holds the object currently being compared against this line. A
   * nested equals call that comes back to this line with the same argument returns true at once
   * instead of looping through parent or child references without end.
   */
  private Object recursive;

  /**
   * Compares field by field through the getters and returns false at the first difference.
   * Primitive properties use != and object properties use a null-safe equals, so two nulls match
   * but null against a value does not.
   */
  public boolean equals(Object obj) {
    // The identity shortcut comes first, so a line always equals itself without touching the
    // guard.
    if (obj == this) return true;
    // Only instances of this subclass can be equal; a plain superclass instance, or null, returns
    // false here.
    if (!(obj instanceof PhoneContractSale)) return false;
    // Re-entry check: if this exact argument is already being compared further up the call stack,
    // treat the pair as equal and let the outer comparison decide.
    if (obj == recursive) return true;
    // Set before any property comparison, because parent, discount and linked-item comparisons
    // below may call back into equals on this line.
    recursive = obj;
    try {
      PhoneContractSale another = (PhoneContractSale)obj;
      // Boolean, int and short properties compare by value with !=, so no null check is needed for
      // them.
      if (this.getAdjustStock() != another.getAdjustStock()) return false;
      if (this.getApplyToTotal() != another.getApplyToTotal()) return false;
      if (this.getApplyToTransactionTotal() != another.getApplyToTransactionTotal()) return false;
      if (this.getBarcodeUsage() != another.getBarcodeUsage()) return false;
      if (this.getBonusPoints() != another.getBonusPoints()) return false;
      // Null-safe pattern used for every object property: a null on this side needs a null on the
      // other; otherwise the value's own equals decides.
      if (this.getCreationTimestamp() == null) {
        if (another.getCreationTimestamp() != null) return false;
      } else if (!this.getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
      if (this.getDescription() == null) {
        if (another.getDescription() != null) return false;
      } else if (!this.getDescription().equals(another.getDescription())) return false;
      if (this.getDiscountable() != another.getDiscountable()) return false;
      // The discount list compares with the list's equals, which compares element by element, so
      // the children must also match in order.
      if (this.getDiscounts() == null) {
        if (another.getDiscounts() != null) return false;
      } else if (!this.getDiscounts().equals(another.getDiscounts())) return false;
      if (this.getEarnPoints() != another.getEarnPoints()) return false;
      if (this.getEndData() == null) {
        if (another.getEndData() != null) return false;
      } else if (!this.getEndData().equals(another.getEndData())) return false;
      if (this.getEodMarkdownDiscount() == null) {
        if (another.getEodMarkdownDiscount() != null) return false;
      } else if (!this.getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount())) return false;
      if (this.getExcludedFromPromotions() != another.getExcludedFromPromotions()) return false;
      // Double properties compare with !=, so a NaN on both sides counts as different and 0.0
      // against -0.0 counts as equal.
      if (this.getFractionalQuantity() != another.getFractionalQuantity()) return false;
      if (this.getGiftReceipt() != another.getGiftReceipt()) return false;
      if (this.getGiftReceiptBarcode() == null) {
        if (another.getGiftReceiptBarcode() != null) return false;
      } else if (!this.getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode())) return false;
      if (this.getGiftReceiptPrinted() != another.getGiftReceiptPrinted()) return false;
      if (this.getHasRefundedTaxes() != another.getHasRefundedTaxes()) return false;
      if (this.getLevel5() == null) {
        if (another.getLevel5() != null) return false;
      } else if (!this.getLevel5().equals(another.getLevel5())) return false;
      if (this.getLineIndicators() == null) {
        if (another.getLineIndicators() != null) return false;
      } else if (!this.getLineIndicators().equals(another.getLineIndicators())) return false;
      if (this.getLineRefund() != another.getLineRefund()) return false;
      if (this.getLinkedItems() == null) {
        if (another.getLinkedItems() != null) return false;
      } else if (!this.getLinkedItems().equals(another.getLinkedItems())) return false;
      if (this.getLocalNcuMedia() == null) {
        if (another.getLocalNcuMedia() != null) return false;
      } else if (!this.getLocalNcuMedia().equals(another.getLocalNcuMedia())) return false;
      if (this.getLotteryItem() != another.getLotteryItem()) return false;
      if (this.getLotteryPayoutItem() != another.getLotteryPayoutItem()) return false;
      if (this.getMeasure() != another.getMeasure()) return false;
      if (this.getMerchandisingFormat() != another.getMerchandisingFormat()) return false;
      if (this.getMobileTelephone() == null) {
        if (another.getMobileTelephone() != null) return false;
      } else if (!this.getMobileTelephone().equals(another.getMobileTelephone())) return false;
      if (this.getNcuOrEuroValueDue() == null) {
        if (another.getNcuOrEuroValueDue() != null) return false;
      } else if (!this.getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue())) return false;
      if (this.getNonContributableValue() == null) {
        if (another.getNonContributableValue() != null) return false;
      } else if (!this.getNonContributableValue().equals(another.getNonContributableValue())) return false;
      if (this.getOrigTxnDetail() == null) {
        if (another.getOrigTxnDetail() != null) return false;
      } else if (!this.getOrigTxnDetail().equals(another.getOrigTxnDetail())) return false;
      if (this.getOriginalCompanyCode() == null) {
        if (another.getOriginalCompanyCode() != null) return false;
      } else if (!this.getOriginalCompanyCode().equals(another.getOriginalCompanyCode())) return false;
      if (this.getOriginalDetailNumber() != another.getOriginalDetailNumber()) return false;
      if (this.getOriginalQuantity() != another.getOriginalQuantity()) return false;
      if (this.getOriginalStoreCode() == null) {
        if (another.getOriginalStoreCode() != null) return false;
      } else if (!this.getOriginalStoreCode().equals(another.getOriginalStoreCode())) return false;
      if (this.getOriginalTillID() == null) {
        if (another.getOriginalTillID() != null) return false;
      } else if (!this.getOriginalTillID().equals(another.getOriginalTillID())) return false;
      if (this.getOriginalTransactionNumber() != another.getOriginalTransactionNumber()) return false;
      if (this.getOverrideOperator() == null) {
        if (another.getOverrideOperator() != null) return false;
      } else if (!this.getOverrideOperator().equals(another.getOverrideOperator())) return false;
      // Parent comparisons can lead back into this line's equals through the parent's own fields;
      // the guard set above returns true for that inner call instead of recursing again.
      if (this.getParent() == null) {
        if (another.getParent() != null) return false;
      } else if (!this.getParent().equals(another.getParent())) return false;
      if (this.getParentSale() == null) {
        if (another.getParentSale() != null) return false;
      } else if (!this.getParentSale().equals(another.getParentSale())) return false;
      if (this.getParentTransaction() == null) {
        if (another.getParentTransaction() != null) return false;
      } else if (!this.getParentTransaction().equals(another.getParentTransaction())) return false;
      if (this.getPosEngine() == null) {
        if (another.getPosEngine() != null) return false;
      } else if (!this.getPosEngine().equals(another.getPosEngine())) return false;
      if (this.getPreSaving() == null) {
        if (another.getPreSaving() != null) return false;
      } else if (!this.getPreSaving().equals(another.getPreSaving())) return false;
      if (this.getPriceDiscountable() == null) {
        if (another.getPriceDiscountable() != null) return false;
      } else if (!this.getPriceDiscountable().equals(another.getPriceDiscountable())) return false;
      if (this.getPriceOverridden() != another.getPriceOverridden()) return false;
      if (this.getPriceOverriddenDown() != another.getPriceOverriddenDown()) return false;
      if (this.getPriceSold() == null) {
        if (another.getPriceSold() != null) return false;
      } else if (!this.getPriceSold().equals(another.getPriceSold())) return false;
      if (this.getPromotionPoints() != another.getPromotionPoints()) return false;
      if (this.getQuantity() != another.getQuantity()) return false;
      if (this.getQuantityRefunded() != another.getQuantityRefunded()) return false;
      if (this.getReason() == null) {
        if (another.getReason() != null) return false;
      } else if (!this.getReason().equals(another.getReason())) return false;
      if (this.getRefundLine() == null) {
        if (another.getRefundLine() != null) return false;
      } else if (!this.getRefundLine().equals(another.getRefundLine())) return false;
      if (this.getResellable() != another.getResellable()) return false;
      if (this.getSaleLineIndex() != another.getSaleLineIndex()) return false;
      if (this.getSaving() == null) {
        if (another.getSaving() != null) return false;
      } else if (!this.getSaving().equals(another.getSaving())) return false;
      if (this.getSelfScanPrice() == null) {
        if (another.getSelfScanPrice() != null) return false;
      } else if (!this.getSelfScanPrice().equals(another.getSelfScanPrice())) return false;
      if (this.getSelfScanType() != another.getSelfScanType()) return false;
      if (this.getSellPrice() == null) {
        if (another.getSellPrice() != null) return false;
      } else if (!this.getSellPrice().equals(another.getSellPrice())) return false;
      if (this.getSellingCompany() == null) {
        if (another.getSellingCompany() != null) return false;
      } else if (!this.getSellingCompany().equals(another.getSellingCompany())) return false;
      if (this.getSellingDepartmentCode() == null) {
        if (another.getSellingDepartmentCode() != null) return false;
      } else if (!this.getSellingDepartmentCode().equals(another.getSellingDepartmentCode())) return false;
      if (this.getSellingStore() == null) {
        if (another.getSellingStore() != null) return false;
      } else if (!this.getSellingStore().equals(another.getSellingStore())) return false;
      if (this.getSellingSubDepartmentCode() == null) {
        if (another.getSellingSubDepartmentCode() != null) return false;
      } else if (!this.getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode())) return false;
      if (this.getSerialNumber() == null) {
        if (another.getSerialNumber() != null) return false;
      } else if (!this.getSerialNumber().equals(another.getSerialNumber())) return false;
      if (this.getSizeCode() == null) {
        if (another.getSizeCode() != null) return false;
      } else if (!this.getSizeCode().equals(another.getSizeCode())) return false;
      if (this.getSku() == null) {
        if (another.getSku() != null) return false;
      } else if (!this.getSku().equals(another.getSku())) return false;
      if (this.getStockQuantity() != another.getStockQuantity()) return false;
      if (this.getSystemPrice() == null) {
        if (another.getSystemPrice() != null) return false;
      } else if (!this.getSystemPrice().equals(another.getSystemPrice())) return false;
      if (this.getTaxMethod() != another.getTaxMethod()) return false;
      if (this.getTaxable() != another.getTaxable()) return false;
      if (this.getTaxes() == null) {
        if (another.getTaxes() != null) return false;
      } else if (!this.getTaxes().equals(another.getTaxes())) return false;
      if (this.getTenderRestrictions() == null) {
        if (another.getTenderRestrictions() != null) return false;
      } else if (!this.getTenderRestrictions().equals(another.getTenderRestrictions())) return false;
      if (this.getTotalDiscountableValue() == null) {
        if (another.getTotalDiscountableValue() != null) return false;
      } else if (!this.getTotalDiscountableValue().equals(another.getTotalDiscountableValue())) return false;
      if (this.getUseDiscount() != another.getUseDiscount()) return false;
      if (this.getValcIDReason() == null) {
        if (another.getValcIDReason() != null) return false;
      } else if (!this.getValcIDReason().equals(another.getValcIDReason())) return false;
      if (this.getValue() == null) {
        if (another.getValue() != null) return false;
      } else if (!this.getValue().equals(another.getValue())) return false;
      if (this.getValueDiscountable() == null) {
        if (another.getValueDiscountable() != null) return false;
      } else if (!this.getValueDiscountable().equals(another.getValueDiscountable())) return false;
      if (this.getValueDiscountableForTax() == null) {
        if (another.getValueDiscountableForTax() != null) return false;
      } else if (!this.getValueDiscountableForTax().equals(another.getValueDiscountableForTax())) return false;
      if (this.getValueDiscounts() == null) {
        if (another.getValueDiscounts() != null) return false;
      } else if (!this.getValueDiscounts().equals(another.getValueDiscounts())) return false;
      if (this.getValueDiscountsApportioned() == null) {
        if (another.getValueDiscountsApportioned() != null) return false;
      } else if (!this.getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned())) return false;
      if (this.getValueExtendedAmountAllDiscounts() == null) {
        if (another.getValueExtendedAmountAllDiscounts() != null) return false;
      } else if (!this.getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts())) return false;
      if (this.getValueFromScale() == null) {
        if (another.getValueFromScale() != null) return false;
      } else if (!this.getValueFromScale().equals(another.getValueFromScale())) return false;
      if (this.getValueGross() == null) {
        if (another.getValueGross() != null) return false;
      } else if (!this.getValueGross().equals(another.getValueGross())) return false;
      if (this.getValueLoyaltyDiscounts() == null) {
        if (another.getValueLoyaltyDiscounts() != null) return false;
      } else if (!this.getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts())) return false;
      if (this.getValueNett() == null) {
        if (another.getValueNett() != null) return false;
      } else if (!this.getValueNett().equals(another.getValueNett())) return false;
      if (this.getValueNoDiscounts() == null) {
        if (another.getValueNoDiscounts() != null) return false;
      } else if (!this.getValueNoDiscounts().equals(another.getValueNoDiscounts())) return false;
      if (this.getValuePromotionalDiscounts() == null) {
        if (another.getValuePromotionalDiscounts() != null) return false;
      } else if (!this.getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts())) return false;
      if (this.getValueSavings() == null) {
        if (another.getValueSavings() != null) return false;
      } else if (!this.getValueSavings().equals(another.getValueSavings())) return false;
      if (this.getValueStaffDisc() == null) {
        if (another.getValueStaffDisc() != null) return false;
      } else if (!this.getValueStaffDisc().equals(another.getValueStaffDisc())) return false;
      if (this.getValueStaffDiscountable() == null) {
        if (another.getValueStaffDiscountable() != null) return false;
      } else if (!this.getValueStaffDiscountable().equals(another.getValueStaffDiscountable())) return false;
      if (this.getValueTaxable() == null) {
        if (another.getValueTaxable() != null) return false;
      } else if (!this.getValueTaxable().equals(another.getValueTaxable())) return false;
      if (this.getValueTaxes() == null) {
        if (another.getValueTaxes() != null) return false;
      } else if (!this.getValueTaxes().equals(another.getValueTaxes())) return false;
      if (this.getVoided() != another.getVoided()) return false;
      // Reached only when every listed property matched.
      return true;
    } finally {
      // Cleared in finally so the guard is empty again after a true, a false or an exception, and
      // the next comparison starts fresh.
      recursive = null;
    }
  }

  /**
   * Combines the hash of each property by XOR, starting from 0. Null object properties are
   * skipped, so a null field adds nothing. The discount, linked-item, tax, refund-line and parent
   * references are not hashed, so this method calls hashCode on none of them.
   */
  public int hashCode() {
    int hash = 0;
    // Booleans are boxed to take their hash: true gives 1231 and false gives 1237. Because XOR
    // cancels equal terms, adjustStock and applyToTotal both true give 1231 ^ 1231 = 0, the same
    // as if neither had been hashed.
    hash ^= new Boolean(this.getAdjustStock()).hashCode();
    hash ^= new Boolean(this.getApplyToTotal()).hashCode();
    hash ^= new Boolean(this.getApplyToTransactionTotal()).hashCode();
    // Integer hashes equal the int value itself, so a barcodeUsage of 5 XORs in exactly 5.
    hash ^= new Integer(this.getBarcodeUsage()).hashCode();
    hash ^= new Integer(this.getBonusPoints()).hashCode();
    if (this.getCreationTimestamp() != null) hash ^= this.getCreationTimestamp().hashCode();
    if (this.getDescription() != null) hash ^= this.getDescription().hashCode();
    hash ^= new Boolean(this.getDiscountable()).hashCode();
    hash ^= new Integer(this.getEarnPoints()).hashCode();
    if (this.getEndData() != null) hash ^= this.getEndData().hashCode();
    if (this.getEodMarkdownDiscount() != null) hash ^= this.getEodMarkdownDiscount().hashCode();
    hash ^= new Boolean(this.getExcludedFromPromotions()).hashCode();
    // Double hashes fold the 64-bit pattern of the value into 32 bits, so 0.0 and -0.0 hash
    // differently.
    hash ^= new Double(this.getFractionalQuantity()).hashCode();
    hash ^= new Boolean(this.getGiftReceipt()).hashCode();
    if (this.getGiftReceiptBarcode() != null) hash ^= this.getGiftReceiptBarcode().hashCode();
    hash ^= new Boolean(this.getGiftReceiptPrinted()).hashCode();
    hash ^= new Boolean(this.getHasRefundedTaxes()).hashCode();
    if (this.getLevel5() != null) hash ^= this.getLevel5().hashCode();
    if (this.getLineIndicators() != null) hash ^= this.getLineIndicators().hashCode();
    hash ^= new Boolean(this.getLineRefund()).hashCode();
    if (this.getLocalNcuMedia() != null) hash ^= this.getLocalNcuMedia().hashCode();
    hash ^= new Boolean(this.getLotteryItem()).hashCode();
    hash ^= new Boolean(this.getLotteryPayoutItem()).hashCode();
    hash ^= new Double(this.getMeasure()).hashCode();
    hash ^= new Integer(this.getMerchandisingFormat()).hashCode();
    if (this.getMobileTelephone() != null) hash ^= this.getMobileTelephone().hashCode();
    if (this.getNcuOrEuroValueDue() != null) hash ^= this.getNcuOrEuroValueDue().hashCode();
    if (this.getNonContributableValue() != null) hash ^= this.getNonContributableValue().hashCode();
    if (this.getOrigTxnDetail() != null) hash ^= this.getOrigTxnDetail().hashCode();
    if (this.getOriginalCompanyCode() != null) hash ^= this.getOriginalCompanyCode().hashCode();
    // The short detail number is boxed as a Short, whose hash is its numeric value.
    hash ^= new Short(this.getOriginalDetailNumber()).hashCode();
    hash ^= new Integer(this.getOriginalQuantity()).hashCode();
    if (this.getOriginalStoreCode() != null) hash ^= this.getOriginalStoreCode().hashCode();
    if (this.getOriginalTillID() != null) hash ^= this.getOriginalTillID().hashCode();
    hash ^= new Integer(this.getOriginalTransactionNumber()).hashCode();
    if (this.getOverrideOperator() != null) hash ^= this.getOverrideOperator().hashCode();
    if (this.getPosEngine() != null) hash ^= this.getPosEngine().hashCode();
    if (this.getPreSaving() != null) hash ^= this.getPreSaving().hashCode();
    if (this.getPriceDiscountable() != null) hash ^= this.getPriceDiscountable().hashCode();
    hash ^= new Boolean(this.getPriceOverridden()).hashCode();
    hash ^= new Boolean(this.getPriceOverriddenDown()).hashCode();
    if (this.getPriceSold() != null) hash ^= this.getPriceSold().hashCode();
    hash ^= new Integer(this.getPromotionPoints()).hashCode();
    hash ^= new Integer(this.getQuantity()).hashCode();
    hash ^= new Integer(this.getQuantityRefunded()).hashCode();
    if (this.getReason() != null) hash ^= this.getReason().hashCode();
    hash ^= new Boolean(this.getResellable()).hashCode();
    hash ^= new Integer(this.getSaleLineIndex()).hashCode();
    if (this.getSaving() != null) hash ^= this.getSaving().hashCode();
    if (this.getSelfScanPrice() != null) hash ^= this.getSelfScanPrice().hashCode();
    hash ^= new Integer(this.getSelfScanType()).hashCode();
    if (this.getSellPrice() != null) hash ^= this.getSellPrice().hashCode();
    if (this.getSellingCompany() != null) hash ^= this.getSellingCompany().hashCode();
    if (this.getSellingDepartmentCode() != null) hash ^= this.getSellingDepartmentCode().hashCode();
    if (this.getSellingStore() != null) hash ^= this.getSellingStore().hashCode();
    if (this.getSellingSubDepartmentCode() != null) hash ^= this.getSellingSubDepartmentCode().hashCode();
    if (this.getSerialNumber() != null) hash ^= this.getSerialNumber().hashCode();
    if (this.getSizeCode() != null) hash ^= this.getSizeCode().hashCode();
    if (this.getSku() != null) hash ^= this.getSku().hashCode();
    hash ^= new Double(this.getStockQuantity()).hashCode();
    if (this.getSystemPrice() != null) hash ^= this.getSystemPrice().hashCode();
    hash ^= new Integer(this.getTaxMethod()).hashCode();
    hash ^= new Boolean(this.getTaxable()).hashCode();
    if (this.getTenderRestrictions() != null) hash ^= this.getTenderRestrictions().hashCode();
    if (this.getTotalDiscountableValue() != null) hash ^= this.getTotalDiscountableValue().hashCode();
    hash ^= new Boolean(this.getUseDiscount()).hashCode();
    if (this.getValcIDReason() != null) hash ^= this.getValcIDReason().hashCode();
    if (this.getValue() != null) hash ^= this.getValue().hashCode();
    if (this.getValueDiscountable() != null) hash ^= this.getValueDiscountable().hashCode();
    if (this.getValueDiscountableForTax() != null) hash ^= this.getValueDiscountableForTax().hashCode();
    if (this.getValueDiscounts() != null) hash ^= this.getValueDiscounts().hashCode();
    if (this.getValueDiscountsApportioned() != null) hash ^= this.getValueDiscountsApportioned().hashCode();
    if (this.getValueExtendedAmountAllDiscounts() != null) hash ^= this.getValueExtendedAmountAllDiscounts().hashCode();
    if (this.getValueFromScale() != null) hash ^= this.getValueFromScale().hashCode();
    if (this.getValueGross() != null) hash ^= this.getValueGross().hashCode();
    if (this.getValueLoyaltyDiscounts() != null) hash ^= this.getValueLoyaltyDiscounts().hashCode();
    if (this.getValueNett() != null) hash ^= this.getValueNett().hashCode();
    if (this.getValueNoDiscounts() != null) hash ^= this.getValueNoDiscounts().hashCode();
    if (this.getValuePromotionalDiscounts() != null) hash ^= this.getValuePromotionalDiscounts().hashCode();
    if (this.getValueSavings() != null) hash ^= this.getValueSavings().hashCode();
    if (this.getValueStaffDisc() != null) hash ^= this.getValueStaffDisc().hashCode();
    if (this.getValueStaffDiscountable() != null) hash ^= this.getValueStaffDiscountable().hashCode();
    if (this.getValueTaxable() != null) hash ^= this.getValueTaxable().hashCode();
    if (this.getValueTaxes() != null) hash ^= this.getValueTaxes().hashCode();
    hash ^= new Boolean(this.getVoided()).hashCode();
    // The order of the XOR steps does not change the result; only which properties take part does.
    return hash;
  }

  /**
   * Looks up a property by name and returns primitives boxed. A dotted name is resolved one
   * segment at a time: the head is looked up here and the rest is passed to that object's own
   * getValue when it is IData. Names not known here go to the superclass.
   */
  public Object getValue(String name) {
    // Splits at the first dot only, so for "reason.reasonCode" the head is "reason" and
    // "reasonCode" is passed on whole to the reason object.
    int i = name.indexOf('.');
    if (i >= 0) {
      // The head is resolved through this same method, so a head that is itself a property of this
      // class is found by the name chain below.
      Object obj = this.getValue(name.substring(0,i));
      // If the head resolves to null or to an object that is not IData, no value is returned here
      // and the full dotted name falls through to the superclass lookup at the end.
      if (obj instanceof IData) return ((IData)obj).getValue(name.substring(i+1));
    } else {
      // A linear chain of exact, case-sensitive name matches; the names are distinct, so order
      // only affects speed. Every getter used in equals and toString also has a branch here.
      if (name.equals("adjustStock")) return new Boolean(this.getAdjustStock());
      else if (name.equals("applyToTotal")) return new Boolean(this.getApplyToTotal());
      else if (name.equals("applyToTransactionTotal")) return new Boolean(this.getApplyToTransactionTotal());
      else if (name.equals("barcodeUsage")) return new Integer(this.getBarcodeUsage());
      else if (name.equals("bonusPoints")) return new Integer(this.getBonusPoints());
      else if (name.equals("creationTimestamp")) return this.getCreationTimestamp();
      else if (name.equals("description")) return this.getDescription();
      else if (name.equals("discountable")) return new Boolean(this.getDiscountable());
      else if (name.equals("discounts")) return this.getDiscounts();
      else if (name.equals("earnPoints")) return new Integer(this.getEarnPoints());
      else if (name.equals("endData")) return this.getEndData();
      else if (name.equals("eodMarkdownDiscount")) return this.getEodMarkdownDiscount();
      else if (name.equals("excludedFromPromotions")) return new Boolean(this.getExcludedFromPromotions());
      else if (name.equals("fractionalQuantity")) return new Double(this.getFractionalQuantity());
      else if (name.equals("giftReceipt")) return new Boolean(this.getGiftReceipt());
      else if (name.equals("giftReceiptBarcode")) return this.getGiftReceiptBarcode();
      else if (name.equals("giftReceiptPrinted")) return new Boolean(this.getGiftReceiptPrinted());
      else if (name.equals("hasRefundedTaxes")) return new Boolean(this.getHasRefundedTaxes());
      else if (name.equals("level5")) return this.getLevel5();
      else if (name.equals("lineIndicators")) return this.getLineIndicators();
      else if (name.equals("lineRefund")) return new Boolean(this.getLineRefund());
      else if (name.equals("linkedItems")) return this.getLinkedItems();
      else if (name.equals("localNcuMedia")) return this.getLocalNcuMedia();
      else if (name.equals("lotteryItem")) return new Boolean(this.getLotteryItem());
      else if (name.equals("lotteryPayoutItem")) return new Boolean(this.getLotteryPayoutItem());
      else if (name.equals("measure")) return new Double(this.getMeasure());
      else if (name.equals("merchandisingFormat")) return new Integer(this.getMerchandisingFormat());
      else if (name.equals("mobileTelephone")) return this.getMobileTelephone();
      else if (name.equals("ncuOrEuroValueDue")) return this.getNcuOrEuroValueDue();
      else if (name.equals("nonContributableValue")) return this.getNonContributableValue();
      else if (name.equals("origTxnDetail")) return this.getOrigTxnDetail();
      else if (name.equals("originalCompanyCode")) return this.getOriginalCompanyCode();
      else if (name.equals("originalDetailNumber")) return new Short(this.getOriginalDetailNumber());
      else if (name.equals("originalQuantity")) return new Integer(this.getOriginalQuantity());
      else if (name.equals("originalStoreCode")) return this.getOriginalStoreCode();
      else if (name.equals("originalTillID")) return this.getOriginalTillID();
      else if (name.equals("originalTransactionNumber")) return new Integer(this.getOriginalTransactionNumber());
      else if (name.equals("overrideOperator")) return this.getOverrideOperator();
      else if (name.equals("parent")) return this.getParent();
      else if (name.equals("parentSale")) return this.getParentSale();
      else if (name.equals("parentTransaction")) return this.getParentTransaction();
      else if (name.equals("posEngine")) return this.getPosEngine();
      else if (name.equals("preSaving")) return this.getPreSaving();
      else if (name.equals("priceDiscountable")) return this.getPriceDiscountable();
      else if (name.equals("priceOverridden")) return new Boolean(this.getPriceOverridden());
      else if (name.equals("priceOverriddenDown")) return new Boolean(this.getPriceOverriddenDown());
      else if (name.equals("priceSold")) return this.getPriceSold();
      else if (name.equals("promotionPoints")) return new Integer(this.getPromotionPoints());
      else if (name.equals("quantity")) return new Integer(this.getQuantity());
      else if (name.equals("quantityRefunded")) return new Integer(this.getQuantityRefunded());
      else if (name.equals("reason")) return this.getReason();
      else if (name.equals("refundLine")) return this.getRefundLine();
      else if (name.equals("resellable")) return new Boolean(this.getResellable());
      else if (name.equals("saleLineIndex")) return new Integer(this.getSaleLineIndex());
      else if (name.equals("saving")) return this.getSaving();
      else if (name.equals("selfScanPrice")) return this.getSelfScanPrice();
      else if (name.equals("selfScanType")) return new Integer(this.getSelfScanType());
      else if (name.equals("sellPrice")) return this.getSellPrice();
      else if (name.equals("sellingCompany")) return this.getSellingCompany();
      else if (name.equals("sellingDepartmentCode")) return this.getSellingDepartmentCode();
      else if (name.equals("sellingStore")) return this.getSellingStore();
      else if (name.equals("sellingSubDepartmentCode")) return this.getSellingSubDepartmentCode();
      else if (name.equals("serialNumber")) return this.getSerialNumber();
      else if (name.equals("sizeCode")) return this.getSizeCode();
      else if (name.equals("sku")) return this.getSku();
      else if (name.equals("stockQuantity")) return new Double(this.getStockQuantity());
      else if (name.equals("systemPrice")) return this.getSystemPrice();
      else if (name.equals("taxMethod")) return new Integer(this.getTaxMethod());
      else if (name.equals("taxable")) return new Boolean(this.getTaxable());
      else if (name.equals("taxes")) return this.getTaxes();
      else if (name.equals("tenderRestrictions")) return this.getTenderRestrictions();
      else if (name.equals("totalDiscountableValue")) return this.getTotalDiscountableValue();
      else if (name.equals("useDiscount")) return new Boolean(this.getUseDiscount());
      else if (name.equals("valcIDReason")) return this.getValcIDReason();
      else if (name.equals("value")) return this.getValue();
      else if (name.equals("valueDiscountable")) return this.getValueDiscountable();
      else if (name.equals("valueDiscountableForTax")) return this.getValueDiscountableForTax();
      else if (name.equals("valueDiscounts")) return this.getValueDiscounts();
      else if (name.equals("valueDiscountsApportioned")) return this.getValueDiscountsApportioned();
      else if (name.equals("valueExtendedAmountAllDiscounts")) return this.getValueExtendedAmountAllDiscounts();
      else if (name.equals("valueFromScale")) return this.getValueFromScale();
      else if (name.equals("valueGross")) return this.getValueGross();
      else if (name.equals("valueLoyaltyDiscounts")) return this.getValueLoyaltyDiscounts();
      else if (name.equals("valueNett")) return this.getValueNett();
      else if (name.equals("valueNoDiscounts")) return this.getValueNoDiscounts();
      else if (name.equals("valuePromotionalDiscounts")) return this.getValuePromotionalDiscounts();
      else if (name.equals("valueSavings")) return this.getValueSavings();
      else if (name.equals("valueStaffDisc")) return this.getValueStaffDisc();
      else if (name.equals("valueStaffDiscountable")) return this.getValueStaffDiscountable();
      else if (name.equals("valueTaxable")) return this.getValueTaxable();
      else if (name.equals("valueTaxes")) return this.getValueTaxes();
      else if (name.equals("voided")) return new Boolean(this.getVoided());
    }
    // Fallback for unmatched plain names and for dotted names whose head could not be followed;
    // the superclass decides the result.
    return super.getValue(name);
  }

  /**
   * Appends this line and its children to posts in a fixed order: children that post before the
   * header, then this line's own detail record, then the other children. Over the two child passes
   * each child is flattened exactly once, because its flag is either true or false.
   */
  public void flatten(Vector posts, ITransaction header, IData root) {
    // First pass: only children whose getPostBeforeHeader is true are flattened.
    flattenLinesImpl(posts, header, root, true);
    // This line's own record goes between the two child passes.
    this.flattenImpl(posts, header, root);
    // Second pass: the children left over, whose getPostBeforeHeader is false.
    flattenLinesImpl(posts, header, root, false);
  }

  /**
   * Builds one TxnDetailData row for this line. The key columns are filled from the header and the
   * end data first, the record is passed to addToPosts, and the remaining columns are then written
   * onto whatever record addToPosts returns.
   */
  private void flattenImpl(Vector posts, ITransaction header, IData root) {
    TxnDetailData _dTxnDetail = new TxnDetailData();
    // Store, till, operator and transaction-number values are read from the header by dotted
    // property paths and cast to String, so the header must return strings for these paths.
    _dTxnDetail.companyCode = (String)header.getValue("endData.store.companyCode");
    // The detail number comes from this line's end data; with no end data it is 0, and the level
    // and parent number below fall back to 0 the same way.
    _dTxnDetail.detailNumber = getEndData() == null ? 0 : getEndData().getDetail();
    _dTxnDetail.storeCode = (String)header.getValue("endData.store.storeCode");
    _dTxnDetail.tillNumber = (String)header.getValue("endData.till.tillNumber");
    // The transaction number arrives as an object from the header lookup;
    // FlattenHelper.unwrapInteger turns it into the int the record holds.
    _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
    // The header's action is copied onto this record, so the line posts with the same action as
    // its transaction.
    _dTxnDetail._action = header.action();
    _dTxnDetail._opaqueData = null;
    // The record passed in is replaced by the one addToPosts returns, so every assignment below
    // goes to the record that addToPosts returned rather than the local one built above.
    _dTxnDetail = (TxnDetailData)addToPosts(posts, _dTxnDetail);
    // Every value taken from the SKU checks for a null SKU first; then codes become null and owner
    // type becomes 0.
    _dTxnDetail.billOfMaterialsReference = getSku() == null ? null : getSku().getBillOfMaterialsReference();
    _dTxnDetail.bonusPoints = getBonusPoints();
    _dTxnDetail.description = getDescription();
    _dTxnDetail.earnPoints = getEarnPoints();
    _dTxnDetail.giftReceipt = getGiftReceipt();
    // Both item flags are written as false for every line of this class, and pluNumber below is
    // always null.
    _dTxnDetail.itemScanned = false;
    _dTxnDetail.itemUnknown = false;
    // The void flag on the record mirrors getVoided, so a voided line still posts, marked as void.
    _dTxnDetail.itemVoid = this.getVoided();
    _dTxnDetail.level = getEndData() == null ? 0 : getEndData().getLevel();
    // With no level5 object the two codes are null and the two numeric types are 0.
    _dTxnDetail.level5CompanyCode = getLevel5() == null ? null : getLevel5().getLevelCompanyCode();
    _dTxnDetail.level5ID = getLevel5() == null ? null : getLevel5().getLevel5ID();
    _dTxnDetail.level5PrgtType = getLevel5() == null ? 0 : getLevel5().getPrgtType();
    _dTxnDetail.level5StructureType = getLevel5() == null ? 0 : getLevel5().getStructureType();
    _dTxnDetail.lineRefund = this.getLineRefund();
    // Manager code is the override operator's code, or null when no override operator is set.
    _dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
    _dTxnDetail.merchandisingFormat = this.getMerchandisingFormat();
    _dTxnDetail.mobileTelephone = getMobileTelephone();
    _dTxnDetail.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
    _dTxnDetail.originalCompanyCode = this.getOriginalCompanyCode();
    _dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
    _dTxnDetail.originalStoreCode = this.getOriginalStoreCode();
    _dTxnDetail.originalTillID = this.getOriginalTillID();
    _dTxnDetail.originalTransactionNumber = this.getOriginalTransactionNumber();
    _dTxnDetail.parentNumber = getEndData() == null ? 0 : getEndData().getParent();
    _dTxnDetail.pluNumber = null;
    // Money columns that the record always needs default to ScaledNumber.ZERO when the source
    // value is null; otherwise the value is converted with scaledNumberValue.
    _dTxnDetail.priceDiscountable = this.getPriceDiscountable() == null ? ScaledNumber.ZERO : this.getPriceDiscountable().scaledNumberValue();
    _dTxnDetail.priceOverridden = this.getPriceOverridden();
    _dTxnDetail.priceSold = this.getPriceSold() == null ? ScaledNumber.ZERO : this.getPriceSold().scaledNumberValue();
    _dTxnDetail.promotionPoints = this.getPromotionPoints();
    _dTxnDetail.quantitySold = getQuantity();
    // Needs both the reason and its reason type to be non-null; either missing gives a null type
    // column, while the reason code below only needs the reason.
    _dTxnDetail.reasonReasonTypeReasonType = (this.getReason() == null || this.getReason().getReasonType() == null) ? null : this.getReason().getReasonType().getReasonType();
    _dTxnDetail.reasonReasonCode = (this.getReason() == null) ? null : this.getReason().getReasonCode();
    _dTxnDetail.resellable = this.getResellable();
    _dTxnDetail.saleDate = this.getCreationTimestamp();
    // Salesperson code is null when either the end data or its salesperson is absent.
    _dTxnDetail.salesPersonCode = (getEndData() == null || getEndData().getSalesPerson() == null) ? null : getEndData().getSalesPerson().getCode();
    // Unlike the other prices, a null self-scan price stays null in the record instead of becoming
    // zero.
    _dTxnDetail.selfScanPrice = this.getSelfScanPrice() == null ? null : this.getSelfScanPrice().scaledNumberValue();
    _dTxnDetail.selfScanType = this.getSelfScanType();
    _dTxnDetail.sellingCompany = this.getSellingCompany();
    _dTxnDetail.sellingDepartmentCode = this.getSellingDepartmentCode();
    _dTxnDetail.sellingStore = this.getSellingStore();
    _dTxnDetail.sellingSubDepartmentCode = this.getSellingSubDepartmentCode();
    _dTxnDetail.serialNumber = this.getSerialNumber();
    _dTxnDetail.sizeCode = this.getSizeCode();
    _dTxnDetail.skuCode = getSku() == null ? null : getSku().getSkuCode();
    _dTxnDetail.skuOwner = getSku() == null ? null : getSku().getOwner();
    _dTxnDetail.skuOwnerType = getSku() == null ? 0 : getSku().getOwnerType();
    _dTxnDetail.systemPrice = this.getSystemPrice() == null ? ScaledNumber.ZERO : this.getSystemPrice().scaledNumberValue();
    // The fixed line-type code 28 is written for every line of this class, whatever its data.
    _dTxnDetail.transLineTypeTransLineType = 28;
    // Unit of measure needs both the SKU and its unit-of-measure object to be present; otherwise
    // the column is null.
    _dTxnDetail.unitOfMeasure = (getSku() == null || getSku().getUnitOfMeasure() == null) ? null : getSku().getUnitOfMeasure().getUnomCode();
    _dTxnDetail.valcIDReason = this.getValcIDReason();
    // The line value and the all-discounts extended amount also default to zero when null, so the
    // record never holds a null in these two columns.
    _dTxnDetail.valueLine = this.getValue() == null ? ScaledNumber.ZERO : this.getValue().scaledNumberValue();
    _dTxnDetail.valueLineAllDiscounts = this.getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : this.getValueExtendedAmountAllDiscounts().scaledNumberValue();
  }

  /**
   * Flattens the child lines held in the discount, linked-item and tax lists, in that order,
   * keeping only those whose getPostBeforeHeader equals before. A null list is skipped, and an
   * empty one adds nothing.
   */
  private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
    Vector vector;
    // The same local is reused for each of the three lists, one after another.
    vector = getDiscounts();
    if (vector != null) {
      Enumeration enumeration = vector.elements();
      while (enumeration.hasMoreElements()) {
        // Every element is cast to ITransLine, so each list must hold only transaction lines.
        ITransLine t = (ITransLine)enumeration.nextElement();
        // Each child flattens into the same posts vector with the same header and root, so the
        // records it adds sit next to this line's own record.
        if (t.getPostBeforeHeader() == before) t.flatten(posts, header, root);
      }
    }
    // Linked items are flattened after all discounts that pass the same filter.
    vector = getLinkedItems();
    if (vector != null) {
      Enumeration enumeration = vector.elements();
      while (enumeration.hasMoreElements()) {
        ITransLine t = (ITransLine)enumeration.nextElement();
        if (t.getPostBeforeHeader() == before) t.flatten(posts, header, root);
      }
    }
    // Taxes come last in each pass, so a tax child flagged to post after the header is appended
    // after any discounts and linked items flagged the same way.
    vector = getTaxes();
    if (vector != null) {
      Enumeration enumeration = vector.elements();
      while (enumeration.hasMoreElements()) {
        ITransLine t = (ITransLine)enumeration.nextElement();
        if (t.getPostBeforeHeader() == before) t.flatten(posts, header, root);
      }
    }
  }

  /**
   * Plain read of the field set by setBarcodeUsage.
   */
  public int getBarcodeUsage() {
    return this.barcodeUsage;
  }

  /**
   * Stores the new value first, then notifies listeners.
   */
  public void setBarcodeUsage(int value) {
    int _oldValue = this.barcodeUsage;
    this.barcodeUsage = value;
    // An event fires only when the value really changes and listeners are registered; setting the
    // same number again is silent. The old and new values are boxed for the event.
    if (_oldValue != value && this.hasListeners()) firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
  }

  public boolean getLotteryItem() {
    return this.lotteryItem;
  }

  /**
   * Same change-only notification as setBarcodeUsage, with the booleans boxed.
   */
  public void setLotteryItem(boolean value) {
    boolean _oldValue = this.lotteryItem;
    this.lotteryItem = value;
    if (_oldValue != value && this.hasListeners()) firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
  }

  public boolean getLotteryPayoutItem() {
    return this.lotteryPayoutItem;
  }

  /**
   * Same change-only notification rule as setLotteryItem.
   */
  public void setLotteryPayoutItem(boolean value) {
    boolean _oldValue = this.lotteryPayoutItem;
    this.lotteryPayoutItem = value;
    if (_oldValue != value && this.hasListeners()) firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
  }

  public String getSerialNumber() {
    return this.serialNumber;
  }

  /**
   * Stores the new serial number and notifies listeners.
   */
  public void setSerialNumber(String value) {
    String _oldValue = this.serialNumber;
    this.serialNumber = value;
    // Unlike the other setters, the old and new strings are not compared here, so an event is
    // passed to firePropertyChange whenever listeners exist, even when the value is unchanged.
    if (this.hasListeners()) firePropertyChange("serialNumber", _oldValue, value);
  }

  /**
   * Builds one colon-separated name=value string in the same alphabetical order as hashCode. The
   * property set matches hashCode's, so the discount, linked-item, tax, refund-line and parent
   * references are not printed.
   */
  public String toString() {
    return "PhoneContractSale:adjustStock="+this.getAdjustStock()+":applyToTotal="+this.getApplyToTotal()+":applyToTransactionTotal="+this.getApplyToTransactionTotal()+":barcodeUsage="+this.getBarcodeUsage()+":bonusPoints="+this.getBonusPoints()+":creationTimestamp="+this.getCreationTimestamp()+":description="+this.getDescription()+":discountable="+this.getDiscountable()+":earnPoints="+this.getEarnPoints()+":endData="+this.getEndData()+":eodMarkdownDiscount="+this.getEodMarkdownDiscount()+":excludedFromPromotions="+this.getExcludedFromPromotions()+":fractionalQuantity="+this.getFractionalQuantity()+":giftReceipt="+this.getGiftReceipt()+":giftReceiptBarcode="+this.getGiftReceiptBarcode()+":giftReceiptPrinted="+this.getGiftReceiptPrinted()+":hasRefundedTaxes="+this.getHasRefundedTaxes()+":level5="+this.getLevel5()+":lineIndicators="+this.getLineIndicators()+":lineRefund="+this.getLineRefund()+":localNcuMedia="+this.getLocalNcuMedia()+":lotteryItem="+this.getLotteryItem()+":lotteryPayoutItem="+this.getLotteryPayoutItem()+":measure="+this.getMeasure()+":merchandisingFormat="+this.getMerchandisingFormat()+":mobileTelephone="+this.getMobileTelephone()+":ncuOrEuroValueDue="+this.getNcuOrEuroValueDue()+":nonContributableValue="+this.getNonContributableValue()+":origTxnDetail="+this.getOrigTxnDetail()+":originalCompanyCode="+this.getOriginalCompanyCode()+":originalDetailNumber="+this.getOriginalDetailNumber()+":originalQuantity="+this.getOriginalQuantity()+":originalStoreCode="+this.getOriginalStoreCode()+":originalTillID="+this.getOriginalTillID()+":originalTransactionNumber="+this.getOriginalTransactionNumber()+":overrideOperator="+this.getOverrideOperator()+":posEngine="+this.getPosEngine()+":preSaving="+this.getPreSaving()+":priceDiscountable="+this.getPriceDiscountable()+":priceOverridden="+this.getPriceOverridden()+":priceOverriddenDown="+this.getPriceOverriddenDown()+":priceSold="+this.getPriceSold()+":promotionPoints="+this.getPromotionPoints()+":quantity="+this.getQuantity()+":quantityRefunded="+this.getQuantityRefunded()+":reason="+this.getReason()+":resellable="+this.getResellable()+":saleLineIndex="+this.getSaleLineIndex()+":saving="+this.getSaving()+":selfScanPrice="+this.getSelfScanPrice()+":selfScanType="+this.getSelfScanType()+":sellPrice="+this.getSellPrice()+":sellingCompany="+this.getSellingCompany()+":sellingDepartmentCode="+this.getSellingDepartmentCode()+":sellingStore="+this.getSellingStore()+":sellingSubDepartmentCode="+this.getSellingSubDepartmentCode()+":serialNumber="+this.getSerialNumber()+":sizeCode="+this.getSizeCode()+":sku="+this.getSku()+":stockQuantity="+this.getStockQuantity()+":systemPrice="+this.getSystemPrice()+":taxMethod="+this.getTaxMethod()+":taxable="+this.getTaxable()+":tenderRestrictions="+this.getTenderRestrictions()+":totalDiscountableValue="+this.getTotalDiscountableValue()+":useDiscount="+this.getUseDiscount()+":valcIDReason="+this.getValcIDReason()+":value="+this.getValue()+":valueDiscountable="+this.getValueDiscountable()+":valueDiscountableForTax="+this.getValueDiscountableForTax()+":valueDiscounts="+this.getValueDiscounts()+":valueDiscountsApportioned="+this.getValueDiscountsApportioned()+":valueExtendedAmountAllDiscounts="+this.getValueExtendedAmountAllDiscounts()+":valueFromScale="+this.getValueFromScale()+":valueGross="+this.getValueGross()+":valueLoyaltyDiscounts="+this.getValueLoyaltyDiscounts()+":valueNett="+this.getValueNett()+":valueNoDiscounts="+this.getValueNoDiscounts()+":valuePromotionalDiscounts="+this.getValuePromotionalDiscounts()+":valueSavings="+this.getValueSavings()+":valueStaffDisc="+this.getValueStaffDisc()+":valueStaffDiscountable="+this.getValueStaffDiscountable()+":valueTaxable="+this.getValueTaxable()+":valueTaxes="+this.getValueTaxes()+":voided="+this.getVoided();
  }
}
