/*
 * Holds one measured item line of a transaction, adding four properties to its superclass: barcode
 * usage, two lottery flags and a serial number. It also gives the line field-by-field equality and
 * hashing, lookup of any property by name or dotted path, a one-line text dump, and flattening
 * into TxnDetailData records. flatten writes into a Vector of records it shares with the caller in
 * three passes. First come the child discount, linked-item and tax lines whose
 * getPostBeforeHeader() is true, then this line's own detail record, then the remaining child
 * lines. Setters tell registered listeners about property changes, and equals uses the
 * per-instance recursive field to stop loops through back references.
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
 * A transaction line that the transaction flattening code can treat as an ITransLine. The four
 * fields declared here are reached through their getters everywhere in this class, including
 * equals, hashCode, getValue and toString.
 */
public class ItemMeasured
  extends uk.co.calvanex.beanstore.weighedItem.ItemMeasured
  implements ITransLine, ICloneable
{
  /**
   * Java serialization compares this value when reading an object back. Changing it makes
   * instances serialized under the old value fail to deserialize.
   */
  private static final long serialVersionUID = (long) 2;
  /**
   * Starts at 0 and changes only through setBarcodeUsage, which tells listeners only when the
   * value actually changes.
   */
  protected int barcodeUsage = (int) 0;
  /**
   * Both lottery flags start false and are compared, hashed and printed like the inherited boolean
   * properties.
   */
  protected boolean lotteryItem = false;
  protected boolean lotteryPayoutItem = false;
  /**
   * Starts null. equals and hashCode treat a null serial number as a normal value, so two lines
   * that both have null match on this field.
   */
  protected String serialNumber = null;

  /**
   * Builds a line with all superclass defaults and the field defaults declared above; it throws
   * PosException only if the superclass constructor does.
   */
  public ItemMeasured()
    throws PosException
  {
    super();
  }

  /**
   * Passes the price, integer quantity, measure, PLU and four flags straight to the superclass
   * constructor; the fields declared here keep their defaults.
   */
  public ItemMeasured(ICurrency price, int qty, double measure, IPlu plu, boolean manager, boolean duplicated, boolean discount, boolean voucher)
    throws PosException
  {
    super(price, qty, measure, plu, manager, duplicated, discount, voucher);
  }

  /**
   * Same as the previous constructor, with a separate sell price passed to the superclass ahead of
   * the price.
   */
  public ItemMeasured(ICurrency sellprice, ICurrency price, int qty, double measure, IPlu plu, boolean manager, boolean duplicated, boolean discount, boolean voucher)
    throws PosException
  {
    super(sellprice, price, qty, measure, plu, manager, duplicated, discount, voucher);
  }

  /**
   * Only delegates to the superclass clone. Nothing here copies barcodeUsage, the lottery flags or
   * serialNumber, so any copy of them comes from the superclass.
   */
  @Override
  public Object clone()
  {
    return super.clone();
  }

  // Object currently being compared, so cyclic references terminate in equals
  private Object recursive;
  /**
   * Two lines are equal when every listed property matches. Primitives are compared with != and
   * objects with null-safe equals, so two nulls match but a null never matches a non-null.
   */
  @Override
  public boolean equals(Object o)
  {
    // Comparing a line with itself is true at once, which skips the whole property walk.
    if (o == this) return true;
    // Uses instanceof rather than an exact class test, so a subclass instance can equal this one.
    // A null argument also returns false here.
    if (!(o instanceof ItemMeasured)) return false;
    // Breaks loops through back references. For example, if line A has a discount that points back
    // to A, then A.equals(B) compares the discounts, which calls A.equals(B) again. That inner
    // call finds recursive == B and returns true instead of recursing without end.
    if (o == recursive) return true;
    // Records the object under comparison before any property is compared, so nested calls that
    // come back to the same pair stop at the check above.
    recursive = o;
    // The finally block below clears recursive on every exit path, including each early return
    // false, so a later comparison never sees a stale guard.
    try {
      ItemMeasured c = (ItemMeasured) o;
      // Each of the following checks returns false as soon as one property differs; the properties
      // are visited in alphabetical order.
      if (this.getAdjustStock() != c.getAdjustStock()) return false;
      if (this.getApplyToTotal() != c.getApplyToTotal()) return false;
      if (this.getApplyToTransactionTotal() != c.getApplyToTransactionTotal()) return false;
      if (this.getBarcodeUsage() != c.getBarcodeUsage()) return false;
      if (this.getBonusPoints() != c.getBonusPoints()) return false;
      // A null timestamp on this side matches only a null on the other side, and a non-null one is
      // compared with its own equals. The same pattern repeats for every object-valued property
      // below.
      if (this.getCreationTimestamp() == null) {
        if (c.getCreationTimestamp() != null) return false;
      } else if (!this.getCreationTimestamp().equals(c.getCreationTimestamp())) return false;

      if (this.getDescription() == null) {
        if (c.getDescription() != null) return false;
      } else if (!this.getDescription().equals(c.getDescription())) return false;

      if (this.getDiscountable() != c.getDiscountable()) return false;
      // The discounts collection is compared through its own equals. Any element that leads back
      // to this line is handled by the recursive guard.
      if (this.getDiscounts() == null) {
        if (c.getDiscounts() != null) return false;
      } else if (!this.getDiscounts().equals(c.getDiscounts())) return false;

      if (this.getEarnPoints() != c.getEarnPoints()) return false;
      if (this.getEndData() == null) {
        if (c.getEndData() != null) return false;
      } else if (!this.getEndData().equals(c.getEndData())) return false;

      if (this.getEodMarkdownDiscount() == null) {
        if (c.getEodMarkdownDiscount() != null) return false;
      } else if (!this.getEodMarkdownDiscount().equals(c.getEodMarkdownDiscount())) return false;

      if (this.getExcludedFromPromotions() != c.getExcludedFromPromotions()) return false;
      // Double properties such as fractionalQuantity, measure and stockQuantity are compared with
      // primitive !=, so values must be exactly equal to match.
      if (this.getFractionalQuantity() != c.getFractionalQuantity()) return false;
      if (this.getFromPriceEmbeddedBarcode() != c.getFromPriceEmbeddedBarcode()) return false;
      if (this.getGiftReceipt() != c.getGiftReceipt()) return false;
      if (this.getGiftReceiptBarcode() == null) {
        if (c.getGiftReceiptBarcode() != null) return false;
      } else if (!this.getGiftReceiptBarcode().equals(c.getGiftReceiptBarcode())) return false;

      if (this.getGiftReceiptPrinted() != c.getGiftReceiptPrinted()) return false;
      if (this.getHasRefundedTaxes() != c.getHasRefundedTaxes()) return false;
      if (this.getLevel5() == null) {
        if (c.getLevel5() != null) return false;
      } else if (!this.getLevel5().equals(c.getLevel5())) return false;

      if (this.getLineIndicators() == null) {
        if (c.getLineIndicators() != null) return false;
      } else if (!this.getLineIndicators().equals(c.getLineIndicators())) return false;

      if (this.getLineRefund() != c.getLineRefund()) return false;
      // linkedItems is part of equality but not of hashCode, so two lines that differ only here
      // hash the same and are then told apart by this check.
      if (this.getLinkedItems() == null) {
        if (c.getLinkedItems() != null) return false;
      } else if (!this.getLinkedItems().equals(c.getLinkedItems())) return false;

      if (this.getLocalNcuMedia() == null) {
        if (c.getLocalNcuMedia() != null) return false;
      } else if (!this.getLocalNcuMedia().equals(c.getLocalNcuMedia())) return false;

      if (this.getLotteryItem() != c.getLotteryItem()) return false;
      if (this.getLotteryPayoutItem() != c.getLotteryPayoutItem()) return false;
      if (this.getMeasure() != c.getMeasure()) return false;
      if (this.getMeasureKeyed() != c.getMeasureKeyed()) return false;
      if (this.getMerchandisingFormat() != c.getMerchandisingFormat()) return false;
      if (this.getMobileTelephone() == null) {
        if (c.getMobileTelephone() != null) return false;
      } else if (!this.getMobileTelephone().equals(c.getMobileTelephone())) return false;

      if (this.getNcuOrEuroValueDue() == null) {
        if (c.getNcuOrEuroValueDue() != null) return false;
      } else if (!this.getNcuOrEuroValueDue().equals(c.getNcuOrEuroValueDue())) return false;

      if (this.getNonContributableValue() == null) {
        if (c.getNonContributableValue() != null) return false;
      } else if (!this.getNonContributableValue().equals(c.getNonContributableValue())) return false;

      if (this.getOrigTxnDetail() == null) {
        if (c.getOrigTxnDetail() != null) return false;
      } else if (!this.getOrigTxnDetail().equals(c.getOrigTxnDetail())) return false;

      if (this.getOriginalBarcode() == null) {
        if (c.getOriginalBarcode() != null) return false;
      } else if (!this.getOriginalBarcode().equals(c.getOriginalBarcode())) return false;

      if (this.getOriginalCompanyCode() == null) {
        if (c.getOriginalCompanyCode() != null) return false;
      } else if (!this.getOriginalCompanyCode().equals(c.getOriginalCompanyCode())) return false;

      if (this.getOriginalDetailNumber() != c.getOriginalDetailNumber()) return false;
      if (this.getOriginalQuantity() != c.getOriginalQuantity()) return false;
      if (this.getOriginalStoreCode() == null) {
        if (c.getOriginalStoreCode() != null) return false;
      } else if (!this.getOriginalStoreCode().equals(c.getOriginalStoreCode())) return false;

      if (this.getOriginalTillID() == null) {
        if (c.getOriginalTillID() != null) return false;
      } else if (!this.getOriginalTillID().equals(c.getOriginalTillID())) return false;

      if (this.getOriginalTransactionNumber() != c.getOriginalTransactionNumber()) return false;
      if (this.getOverrideOperator() == null) {
        if (c.getOverrideOperator() != null) return false;
      } else if (!this.getOverrideOperator().equals(c.getOverrideOperator())) return false;

      // parent, parentSale and parentTransaction can point back at this line's own graph; these
      // are the comparisons where the recursive guard matters.
      if (this.getParent() == null) {
        if (c.getParent() != null) return false;
      } else if (!this.getParent().equals(c.getParent())) return false;

      if (this.getParentSale() == null) {
        if (c.getParentSale() != null) return false;
      } else if (!this.getParentSale().equals(c.getParentSale())) return false;

      if (this.getParentTransaction() == null) {
        if (c.getParentTransaction() != null) return false;
      } else if (!this.getParentTransaction().equals(c.getParentTransaction())) return false;

      if (this.getPlu() == null) {
        if (c.getPlu() != null) return false;
      } else if (!this.getPlu().equals(c.getPlu())) return false;

      if (this.getPosEngine() == null) {
        if (c.getPosEngine() != null) return false;
      } else if (!this.getPosEngine().equals(c.getPosEngine())) return false;

      if (this.getPreSaving() == null) {
        if (c.getPreSaving() != null) return false;
      } else if (!this.getPreSaving().equals(c.getPreSaving())) return false;

      if (this.getPriceDiscountable() == null) {
        if (c.getPriceDiscountable() != null) return false;
      } else if (!this.getPriceDiscountable().equals(c.getPriceDiscountable())) return false;

      if (this.getPriceOverridden() != c.getPriceOverridden()) return false;
      if (this.getPriceOverriddenDown() != c.getPriceOverriddenDown()) return false;
      if (this.getPriceSold() == null) {
        if (c.getPriceSold() != null) return false;
      } else if (!this.getPriceSold().equals(c.getPriceSold())) return false;

      if (this.getPromotionPoints() != c.getPromotionPoints()) return false;
      if (this.getQuantity() != c.getQuantity()) return false;
      if (this.getQuantityRefunded() != c.getQuantityRefunded()) return false;
      if (this.getReason() == null) {
        if (c.getReason() != null) return false;
      } else if (!this.getReason().equals(c.getReason())) return false;

      // refundLine is compared here but left out of hashCode and toString, like the other
      // back-reference properties.
      if (this.getRefundLine() == null) {
        if (c.getRefundLine() != null) return false;
      } else if (!this.getRefundLine().equals(c.getRefundLine())) return false;

      if (this.getResellable() != c.getResellable()) return false;
      if (this.getSaleLineIndex() != c.getSaleLineIndex()) return false;
      if (this.getSaving() == null) {
        if (c.getSaving() != null) return false;
      } else if (!this.getSaving().equals(c.getSaving())) return false;

      if (this.getScanned() != c.getScanned()) return false;
      if (this.getSelfScanPrice() == null) {
        if (c.getSelfScanPrice() != null) return false;
      } else if (!this.getSelfScanPrice().equals(c.getSelfScanPrice())) return false;

      if (this.getSelfScanType() != c.getSelfScanType()) return false;
      if (this.getSellPrice() == null) {
        if (c.getSellPrice() != null) return false;
      } else if (!this.getSellPrice().equals(c.getSellPrice())) return false;

      if (this.getSellingCompany() == null) {
        if (c.getSellingCompany() != null) return false;
      } else if (!this.getSellingCompany().equals(c.getSellingCompany())) return false;

      if (this.getSellingDepartmentCode() == null) {
        if (c.getSellingDepartmentCode() != null) return false;
      } else if (!this.getSellingDepartmentCode().equals(c.getSellingDepartmentCode())) return false;

      if (this.getSellingStore() == null) {
        if (c.getSellingStore() != null) return false;
      } else if (!this.getSellingStore().equals(c.getSellingStore())) return false;

      if (this.getSellingSubDepartmentCode() == null) {
        if (c.getSellingSubDepartmentCode() != null) return false;
      } else if (!this.getSellingSubDepartmentCode().equals(c.getSellingSubDepartmentCode())) return false;

      if (this.getSerialNumber() == null) {
        if (c.getSerialNumber() != null) return false;
      } else if (!this.getSerialNumber().equals(c.getSerialNumber())) return false;

      if (this.getSizeCode() == null) {
        if (c.getSizeCode() != null) return false;
      } else if (!this.getSizeCode().equals(c.getSizeCode())) return false;

      if (this.getSku() == null) {
        if (c.getSku() != null) return false;
      } else if (!this.getSku().equals(c.getSku())) return false;

      if (this.getStockQuantity() != c.getStockQuantity()) return false;
      if (this.getSystemPrice() == null) {
        if (c.getSystemPrice() != null) return false;
      } else if (!this.getSystemPrice().equals(c.getSystemPrice())) return false;

      if (this.getTaxMethod() != c.getTaxMethod()) return false;
      if (this.getTaxable() != c.getTaxable()) return false;
      // The taxes collection is the last collection compared; after the value properties below,
      // voided is the final check.
      if (this.getTaxes() == null) {
        if (c.getTaxes() != null) return false;
      } else if (!this.getTaxes().equals(c.getTaxes())) return false;

      if (this.getTenderRestrictions() == null) {
        if (c.getTenderRestrictions() != null) return false;
      } else if (!this.getTenderRestrictions().equals(c.getTenderRestrictions())) return false;

      if (this.getTotalDiscountableValue() == null) {
        if (c.getTotalDiscountableValue() != null) return false;
      } else if (!this.getTotalDiscountableValue().equals(c.getTotalDiscountableValue())) return false;

      if (this.getUseDiscount() != c.getUseDiscount()) return false;
      if (this.getValcIDReason() == null) {
        if (c.getValcIDReason() != null) return false;
      } else if (!this.getValcIDReason().equals(c.getValcIDReason())) return false;

      if (this.getValue() == null) {
        if (c.getValue() != null) return false;
      } else if (!this.getValue().equals(c.getValue())) return false;

      if (this.getValueDiscountable() == null) {
        if (c.getValueDiscountable() != null) return false;
      } else if (!this.getValueDiscountable().equals(c.getValueDiscountable())) return false;

      if (this.getValueDiscountableForTax() == null) {
        if (c.getValueDiscountableForTax() != null) return false;
      } else if (!this.getValueDiscountableForTax().equals(c.getValueDiscountableForTax())) return false;

      if (this.getValueDiscounts() == null) {
        if (c.getValueDiscounts() != null) return false;
      } else if (!this.getValueDiscounts().equals(c.getValueDiscounts())) return false;

      if (this.getValueDiscountsApportioned() == null) {
        if (c.getValueDiscountsApportioned() != null) return false;
      } else if (!this.getValueDiscountsApportioned().equals(c.getValueDiscountsApportioned())) return false;

      if (this.getValueExtendedAmountAllDiscounts() == null) {
        if (c.getValueExtendedAmountAllDiscounts() != null) return false;
      } else if (!this.getValueExtendedAmountAllDiscounts().equals(c.getValueExtendedAmountAllDiscounts())) return false;

      if (this.getValueFromScale() == null) {
        if (c.getValueFromScale() != null) return false;
      } else if (!this.getValueFromScale().equals(c.getValueFromScale())) return false;

      if (this.getValueGross() == null) {
        if (c.getValueGross() != null) return false;
      } else if (!this.getValueGross().equals(c.getValueGross())) return false;

      if (this.getValueLoyaltyDiscounts() == null) {
        if (c.getValueLoyaltyDiscounts() != null) return false;
      } else if (!this.getValueLoyaltyDiscounts().equals(c.getValueLoyaltyDiscounts())) return false;

      if (this.getValueNett() == null) {
        if (c.getValueNett() != null) return false;
      } else if (!this.getValueNett().equals(c.getValueNett())) return false;

      if (this.getValueNoDiscounts() == null) {
        if (c.getValueNoDiscounts() != null) return false;
      } else if (!this.getValueNoDiscounts().equals(c.getValueNoDiscounts())) return false;

      if (this.getValuePromotionalDiscounts() == null) {
        if (c.getValuePromotionalDiscounts() != null) return false;
      } else if (!this.getValuePromotionalDiscounts().equals(c.getValuePromotionalDiscounts())) return false;

      if (this.getValueSavings() == null) {
        if (c.getValueSavings() != null) return false;
      } else if (!this.getValueSavings().equals(c.getValueSavings())) return false;

      if (this.getValueStaffDisc() == null) {
        if (c.getValueStaffDisc() != null) return false;
      } else if (!this.getValueStaffDisc().equals(c.getValueStaffDisc())) return false;

      if (this.getValueStaffDiscountable() == null) {
        if (c.getValueStaffDiscountable() != null) return false;
      } else if (!this.getValueStaffDiscountable().equals(c.getValueStaffDiscountable())) return false;

      if (this.getValueTaxable() == null) {
        if (c.getValueTaxable() != null) return false;
      } else if (!this.getValueTaxable().equals(c.getValueTaxable())) return false;

      if (this.getValueTaxes() == null) {
        if (c.getValueTaxes() != null) return false;
      } else if (!this.getValueTaxes().equals(c.getValueTaxes())) return false;

      if (this.getVoided() != c.getVoided()) return false;
      return true;
    } finally {
      // Clears the guard only when this call owns it. A nested call that returns early at the
      // cycle check never enters this try block, so it leaves the outer call's guard in place.
      recursive = null;
    }
  }

  /**
   * XORs the hashes of most properties that equals compares. It leaves out discounts, linkedItems,
   * parent, parentSale, parentTransaction, refundLine and taxes, so hashing does not follow those
   * references.
   */
  @Override
  public int hashCode()
  {
    // XOR does not depend on order, and equal contributions cancel out. For example, adjustStock
    // and applyToTotal both true give 1231 ^ 1231 = 0, the same as if neither field were hashed.
    int ret = (int) 0;
    // Primitives are boxed so that the wrapper types' standard hashCode is used: 1231 or 1237 for
    // booleans, the value itself for integers.
    ret ^= (new Boolean(this.getAdjustStock())).hashCode();
    ret ^= (new Boolean(this.getApplyToTotal())).hashCode();
    ret ^= (new Boolean(this.getApplyToTransactionTotal())).hashCode();
    ret ^= (new Integer(this.getBarcodeUsage())).hashCode();
    ret ^= (new Integer(this.getBonusPoints())).hashCode();
    // A null object property adds nothing to the hash, so a null field and a field whose hash is 0
    // contribute the same.
    if (this.getCreationTimestamp() != null) ret ^= this.getCreationTimestamp().hashCode();
    if (this.getDescription() != null) ret ^= this.getDescription().hashCode();
    ret ^= (new Boolean(this.getDiscountable())).hashCode();
    ret ^= (new Integer(this.getEarnPoints())).hashCode();
    if (this.getEndData() != null) ret ^= this.getEndData().hashCode();
    if (this.getEodMarkdownDiscount() != null) ret ^= this.getEodMarkdownDiscount().hashCode();
    ret ^= (new Boolean(this.getExcludedFromPromotions())).hashCode();
    // Double's hash folds the 64-bit pattern of the value into an int, so two doubles that are ==
    // but have different bit patterns, such as 0.0 and -0.0, hash differently.
    ret ^= (new Double(this.getFractionalQuantity())).hashCode();
    ret ^= (new Boolean(this.getFromPriceEmbeddedBarcode())).hashCode();
    ret ^= (new Boolean(this.getGiftReceipt())).hashCode();
    if (this.getGiftReceiptBarcode() != null) ret ^= this.getGiftReceiptBarcode().hashCode();
    ret ^= (new Boolean(this.getGiftReceiptPrinted())).hashCode();
    ret ^= (new Boolean(this.getHasRefundedTaxes())).hashCode();
    if (this.getLevel5() != null) ret ^= this.getLevel5().hashCode();
    if (this.getLineIndicators() != null) ret ^= this.getLineIndicators().hashCode();
    ret ^= (new Boolean(this.getLineRefund())).hashCode();
    if (this.getLocalNcuMedia() != null) ret ^= this.getLocalNcuMedia().hashCode();
    ret ^= (new Boolean(this.getLotteryItem())).hashCode();
    ret ^= (new Boolean(this.getLotteryPayoutItem())).hashCode();
    ret ^= (new Double(this.getMeasure())).hashCode();
    ret ^= (new Boolean(this.getMeasureKeyed())).hashCode();
    ret ^= (new Integer(this.getMerchandisingFormat())).hashCode();
    if (this.getMobileTelephone() != null) ret ^= this.getMobileTelephone().hashCode();
    if (this.getNcuOrEuroValueDue() != null) ret ^= this.getNcuOrEuroValueDue().hashCode();
    if (this.getNonContributableValue() != null) ret ^= this.getNonContributableValue().hashCode();
    if (this.getOrigTxnDetail() != null) ret ^= this.getOrigTxnDetail().hashCode();
    if (this.getOriginalBarcode() != null) ret ^= this.getOriginalBarcode().hashCode();
    if (this.getOriginalCompanyCode() != null) ret ^= this.getOriginalCompanyCode().hashCode();
    ret ^= (new Short(this.getOriginalDetailNumber())).hashCode();
    ret ^= (new Integer(this.getOriginalQuantity())).hashCode();
    if (this.getOriginalStoreCode() != null) ret ^= this.getOriginalStoreCode().hashCode();
    if (this.getOriginalTillID() != null) ret ^= this.getOriginalTillID().hashCode();
    ret ^= (new Integer(this.getOriginalTransactionNumber())).hashCode();
    if (this.getOverrideOperator() != null) ret ^= this.getOverrideOperator().hashCode();
    if (this.getPlu() != null) ret ^= this.getPlu().hashCode();
    if (this.getPosEngine() != null) ret ^= this.getPosEngine().hashCode();
    if (this.getPreSaving() != null) ret ^= this.getPreSaving().hashCode();
    if (this.getPriceDiscountable() != null) ret ^= this.getPriceDiscountable().hashCode();
    ret ^= (new Boolean(this.getPriceOverridden())).hashCode();
    ret ^= (new Boolean(this.getPriceOverriddenDown())).hashCode();
    if (this.getPriceSold() != null) ret ^= this.getPriceSold().hashCode();
    ret ^= (new Integer(this.getPromotionPoints())).hashCode();
    ret ^= (new Integer(this.getQuantity())).hashCode();
    ret ^= (new Integer(this.getQuantityRefunded())).hashCode();
    if (this.getReason() != null) ret ^= this.getReason().hashCode();
    ret ^= (new Boolean(this.getResellable())).hashCode();
    ret ^= (new Integer(this.getSaleLineIndex())).hashCode();
    if (this.getSaving() != null) ret ^= this.getSaving().hashCode();
    ret ^= (new Boolean(this.getScanned())).hashCode();
    if (this.getSelfScanPrice() != null) ret ^= this.getSelfScanPrice().hashCode();
    ret ^= (new Integer(this.getSelfScanType())).hashCode();
    if (this.getSellPrice() != null) ret ^= this.getSellPrice().hashCode();
    if (this.getSellingCompany() != null) ret ^= this.getSellingCompany().hashCode();
    if (this.getSellingDepartmentCode() != null) ret ^= this.getSellingDepartmentCode().hashCode();
    if (this.getSellingStore() != null) ret ^= this.getSellingStore().hashCode();
    if (this.getSellingSubDepartmentCode() != null) ret ^= this.getSellingSubDepartmentCode().hashCode();
    if (this.getSerialNumber() != null) ret ^= this.getSerialNumber().hashCode();
    if (this.getSizeCode() != null) ret ^= this.getSizeCode().hashCode();
    if (this.getSku() != null) ret ^= this.getSku().hashCode();
    ret ^= (new Double(this.getStockQuantity())).hashCode();
    if (this.getSystemPrice() != null) ret ^= this.getSystemPrice().hashCode();
    ret ^= (new Integer(this.getTaxMethod())).hashCode();
    ret ^= (new Boolean(this.getTaxable())).hashCode();
    if (this.getTenderRestrictions() != null) ret ^= this.getTenderRestrictions().hashCode();
    if (this.getTotalDiscountableValue() != null) ret ^= this.getTotalDiscountableValue().hashCode();
    ret ^= (new Boolean(this.getUseDiscount())).hashCode();
    if (this.getValcIDReason() != null) ret ^= this.getValcIDReason().hashCode();
    if (this.getValue() != null) ret ^= this.getValue().hashCode();
    if (this.getValueDiscountable() != null) ret ^= this.getValueDiscountable().hashCode();
    if (this.getValueDiscountableForTax() != null) ret ^= this.getValueDiscountableForTax().hashCode();
    if (this.getValueDiscounts() != null) ret ^= this.getValueDiscounts().hashCode();
    if (this.getValueDiscountsApportioned() != null) ret ^= this.getValueDiscountsApportioned().hashCode();
    if (this.getValueExtendedAmountAllDiscounts() != null) ret ^= this.getValueExtendedAmountAllDiscounts().hashCode();
    if (this.getValueFromScale() != null) ret ^= this.getValueFromScale().hashCode();
    if (this.getValueGross() != null) ret ^= this.getValueGross().hashCode();
    if (this.getValueLoyaltyDiscounts() != null) ret ^= this.getValueLoyaltyDiscounts().hashCode();
    if (this.getValueNett() != null) ret ^= this.getValueNett().hashCode();
    if (this.getValueNoDiscounts() != null) ret ^= this.getValueNoDiscounts().hashCode();
    if (this.getValuePromotionalDiscounts() != null) ret ^= this.getValuePromotionalDiscounts().hashCode();
    if (this.getValueSavings() != null) ret ^= this.getValueSavings().hashCode();
    if (this.getValueStaffDisc() != null) ret ^= this.getValueStaffDisc().hashCode();
    if (this.getValueStaffDiscountable() != null) ret ^= this.getValueStaffDiscountable().hashCode();
    if (this.getValueTaxable() != null) ret ^= this.getValueTaxable().hashCode();
    if (this.getValueTaxes() != null) ret ^= this.getValueTaxes().hashCode();
    ret ^= (new Boolean(this.getVoided())).hashCode();
    return ret;
  }

  /**
   * Looks up a property by name and returns primitives boxed. A dotted key walks a path, for
   * example "sku.skuCode" resolves "sku" here and then asks the returned object for "skuCode". A
   * null key throws NullPointerException at indexOf.
   */
  @Override
  public Object getValue(String key)
  {
    // Splits at the first dot only, so "a.b.c" resolves "a" here and hands "b.c" to the next
    // object, which splits again.
    int ix = key.indexOf('.');
    if (ix >= 0) {
      // Resolves the first segment with a recursive call, so the head can be any name this method
      // or the superclass knows.
      Object ret = this.getValue(key.substring(0, ix));
      // Delegates only when the head is IData. If the head is null or some other type, control
      // falls through with the whole dotted key, which matches no name below and so reaches
      // super.getValue.
      if (ret instanceof IData) {
        return ((IData) ret).getValue(key.substring(ix + 1));
      }
    }
    // Each name maps to its getter, and a matching key returns at once. Names not listed here,
    // including the superclass's own, fall to super.getValue at the end.
    if (key.equals("adjustStock")) return new Boolean(this.getAdjustStock());
    if (key.equals("applyToTotal")) return new Boolean(this.getApplyToTotal());
    if (key.equals("applyToTransactionTotal")) return new Boolean(this.getApplyToTransactionTotal());
    if (key.equals("barcodeUsage")) return new Integer(this.getBarcodeUsage());
    if (key.equals("bonusPoints")) return new Integer(this.getBonusPoints());
    if (key.equals("creationTimestamp")) return this.getCreationTimestamp();
    if (key.equals("description")) return this.getDescription();
    if (key.equals("discountable")) return new Boolean(this.getDiscountable());
    if (key.equals("discounts")) return this.getDiscounts();
    if (key.equals("earnPoints")) return new Integer(this.getEarnPoints());
    if (key.equals("endData")) return this.getEndData();
    if (key.equals("eodMarkdownDiscount")) return this.getEodMarkdownDiscount();
    if (key.equals("excludedFromPromotions")) return new Boolean(this.getExcludedFromPromotions());
    if (key.equals("fractionalQuantity")) return new Double(this.getFractionalQuantity());
    if (key.equals("fromPriceEmbeddedBarcode")) return new Boolean(this.getFromPriceEmbeddedBarcode());
    if (key.equals("giftReceipt")) return new Boolean(this.getGiftReceipt());
    if (key.equals("giftReceiptBarcode")) return this.getGiftReceiptBarcode();
    if (key.equals("giftReceiptPrinted")) return new Boolean(this.getGiftReceiptPrinted());
    if (key.equals("hasRefundedTaxes")) return new Boolean(this.getHasRefundedTaxes());
    if (key.equals("level5")) return this.getLevel5();
    if (key.equals("lineIndicators")) return this.getLineIndicators();
    if (key.equals("lineRefund")) return new Boolean(this.getLineRefund());
    if (key.equals("linkedItems")) return this.getLinkedItems();
    if (key.equals("localNcuMedia")) return this.getLocalNcuMedia();
    if (key.equals("lotteryItem")) return new Boolean(this.getLotteryItem());
    if (key.equals("lotteryPayoutItem")) return new Boolean(this.getLotteryPayoutItem());
    if (key.equals("measure")) return new Double(this.getMeasure());
    if (key.equals("measureKeyed")) return new Boolean(this.getMeasureKeyed());
    if (key.equals("merchandisingFormat")) return new Integer(this.getMerchandisingFormat());
    if (key.equals("mobileTelephone")) return this.getMobileTelephone();
    if (key.equals("ncuOrEuroValueDue")) return this.getNcuOrEuroValueDue();
    if (key.equals("nonContributableValue")) return this.getNonContributableValue();
    if (key.equals("origTxnDetail")) return this.getOrigTxnDetail();
    if (key.equals("originalBarcode")) return this.getOriginalBarcode();
    if (key.equals("originalCompanyCode")) return this.getOriginalCompanyCode();
    if (key.equals("originalDetailNumber")) return new Short(this.getOriginalDetailNumber());
    if (key.equals("originalQuantity")) return new Integer(this.getOriginalQuantity());
    if (key.equals("originalStoreCode")) return this.getOriginalStoreCode();
    if (key.equals("originalTillID")) return this.getOriginalTillID();
    if (key.equals("originalTransactionNumber")) return new Integer(this.getOriginalTransactionNumber());
    if (key.equals("overrideOperator")) return this.getOverrideOperator();
    // parent, parentSale and parentTransaction are returned as references, so a dotted key such as
    // "parent.x" continues into that object.
    if (key.equals("parent")) return this.getParent();
    if (key.equals("parentSale")) return this.getParentSale();
    if (key.equals("parentTransaction")) return this.getParentTransaction();
    if (key.equals("plu")) return this.getPlu();
    if (key.equals("posEngine")) return this.getPosEngine();
    if (key.equals("preSaving")) return this.getPreSaving();
    if (key.equals("priceDiscountable")) return this.getPriceDiscountable();
    if (key.equals("priceOverridden")) return new Boolean(this.getPriceOverridden());
    if (key.equals("priceOverriddenDown")) return new Boolean(this.getPriceOverriddenDown());
    if (key.equals("priceSold")) return this.getPriceSold();
    if (key.equals("promotionPoints")) return new Integer(this.getPromotionPoints());
    if (key.equals("quantity")) return new Integer(this.getQuantity());
    if (key.equals("quantityRefunded")) return new Integer(this.getQuantityRefunded());
    if (key.equals("reason")) return this.getReason();
    if (key.equals("refundLine")) return this.getRefundLine();
    if (key.equals("resellable")) return new Boolean(this.getResellable());
    if (key.equals("saleLineIndex")) return new Integer(this.getSaleLineIndex());
    if (key.equals("saving")) return this.getSaving();
    if (key.equals("scanned")) return new Boolean(this.getScanned());
    if (key.equals("selfScanPrice")) return this.getSelfScanPrice();
    if (key.equals("selfScanType")) return new Integer(this.getSelfScanType());
    if (key.equals("sellPrice")) return this.getSellPrice();
    if (key.equals("sellingCompany")) return this.getSellingCompany();
    if (key.equals("sellingDepartmentCode")) return this.getSellingDepartmentCode();
    if (key.equals("sellingStore")) return this.getSellingStore();
    if (key.equals("sellingSubDepartmentCode")) return this.getSellingSubDepartmentCode();
    if (key.equals("serialNumber")) return this.getSerialNumber();
    if (key.equals("sizeCode")) return this.getSizeCode();
    if (key.equals("sku")) return this.getSku();
    if (key.equals("stockQuantity")) return new Double(this.getStockQuantity());
    if (key.equals("systemPrice")) return this.getSystemPrice();
    if (key.equals("taxMethod")) return new Integer(this.getTaxMethod());
    if (key.equals("taxable")) return new Boolean(this.getTaxable());
    if (key.equals("taxes")) return this.getTaxes();
    if (key.equals("tenderRestrictions")) return this.getTenderRestrictions();
    if (key.equals("totalDiscountableValue")) return this.getTotalDiscountableValue();
    if (key.equals("useDiscount")) return new Boolean(this.getUseDiscount());
    if (key.equals("valcIDReason")) return this.getValcIDReason();
    if (key.equals("value")) return this.getValue();
    if (key.equals("valueDiscountable")) return this.getValueDiscountable();
    if (key.equals("valueDiscountableForTax")) return this.getValueDiscountableForTax();
    if (key.equals("valueDiscounts")) return this.getValueDiscounts();
    if (key.equals("valueDiscountsApportioned")) return this.getValueDiscountsApportioned();
    if (key.equals("valueExtendedAmountAllDiscounts")) return this.getValueExtendedAmountAllDiscounts();
    if (key.equals("valueFromScale")) return this.getValueFromScale();
    if (key.equals("valueGross")) return this.getValueGross();
    if (key.equals("valueLoyaltyDiscounts")) return this.getValueLoyaltyDiscounts();
    if (key.equals("valueNett")) return this.getValueNett();
    if (key.equals("valueNoDiscounts")) return this.getValueNoDiscounts();
    if (key.equals("valuePromotionalDiscounts")) return this.getValuePromotionalDiscounts();
    if (key.equals("valueSavings")) return this.getValueSavings();
    if (key.equals("valueStaffDisc")) return this.getValueStaffDisc();
    if (key.equals("valueStaffDiscountable")) return this.getValueStaffDiscountable();
    if (key.equals("valueTaxable")) return this.getValueTaxable();
    if (key.equals("valueTaxes")) return this.getValueTaxes();
    if (key.equals("voided")) return new Boolean(this.getVoided());
    // Unmatched keys, and dotted keys whose head is not IData, are answered by the superclass.
    return super.getValue(key);
  }

  /**
   * Appends this line's records to posts. The order is fixed: child lines marked to post before
   * the header, then this line's own detail record, then the other child lines. qh supplies the
   * transaction-wide keys and action.
   */
  public void flatten(Vector posts, ITransaction qh, IData detailData)
  {
    // Child lines whose getPostBeforeHeader() is true are posted ahead of this line's record.
    flattenLinesImpl(posts, qh, detailData, true);
    // This line's own TxnDetailData record sits between the two child passes.
    flattenImpl(posts, qh, detailData);
    // The second pass posts every child line the first pass skipped, so each child is flattened
    // exactly once.
    flattenLinesImpl(posts, qh, detailData, false);
  }

  /**
   * Builds this line's detail record. Key fields are filled first from the transaction's endData
   * and this line's detail number, then the record is registered, then the rest of the fields are
   * copied from this line's properties. detailData is not read here.
   */
  private void flattenImpl(Vector posts, ITransaction qh, IData detailData)
  {
    // The key fields below are set before addToPosts, which receives a record whose identity is
    // already complete.
    TxnDetailData _dTxnDetail = new TxnDetailData();
    // Company, store, till, operator and transaction number come from the transaction through
    // dotted lookups on qh. A value that is not a String throws ClassCastException at the cast.
    _dTxnDetail.companyCode = (String) qh.getValue("endData.store.companyCode");
    // A line without endData gets detail number 0. The same default applies to level and
    // parentNumber below.
    _dTxnDetail.detailNumber = (short) (this.getEndData() == null ? 0 : this.getEndData().getDetail());
    _dTxnDetail.storeCode = (String) qh.getValue("endData.store.storeCode");
    _dTxnDetail.tillNumber = (String) qh.getValue("endData.till.tillNumber");
    // The transaction number is passed through FlattenHelper.unwrapInteger rather than cast,
    // unlike the String keys above.
    _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(qh.getValue("endData.transactionNumber"));
    // The record takes the transaction's action, not anything stored on the line.
    _dTxnDetail._action = qh.action();
    _dTxnDetail._opaqueData = null;
    // All later fields are written to the object that addToPosts returns, which replaces the local
    // reference. Whatever instance it hands back is the one populated.
    _dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);
    // Each field derived from sku, level5, plu, reason or overrideOperator is null, or 0 for
    // numeric types, when that object is missing, so a sparse line still flattens.
    _dTxnDetail.billOfMaterialsReference = (this.getSku() == null) ? null : this.getSku().getBillOfMaterialsReference();
    _dTxnDetail.bonusPoints = this.getBonusPoints();
    _dTxnDetail.description = this.getDescription();
    _dTxnDetail.earnPoints = this.getEarnPoints();
    _dTxnDetail.giftReceipt = this.getGiftReceipt();
    _dTxnDetail.itemScanned = this.getScanned();
    _dTxnDetail.itemUnknown = false;
    _dTxnDetail.itemVoid = this.getVoided();
    _dTxnDetail.level = (short) (this.getEndData() == null ? 0 : this.getEndData().getLevel());
    _dTxnDetail.level5CompanyCode = (this.getLevel5() == null) ? null : this.getLevel5().getLevelCompanyCode();
    // level5ID is taken from the selling department code, not from the level5 object, while the
    // level5 company code and types come from level5.
    _dTxnDetail.level5ID = this.getSellingDepartmentCode();
    _dTxnDetail.level5PrgtType = (this.getLevel5() == null ? 0 : this.getLevel5().getPrgtType());
    _dTxnDetail.level5StructureType = (this.getLevel5() == null ? 0 : this.getLevel5().getStructureType());
    _dTxnDetail.lineRefund = this.getLineRefund();
    _dTxnDetail.managerCode = (this.getOverrideOperator() == null) ? null : this.getOverrideOperator().getOperatorCode();
    _dTxnDetail.measure = this.getMeasure();
    _dTxnDetail.measureKeyed = this.getMeasureKeyed();
    _dTxnDetail.merchandisingFormat = this.getMerchandisingFormat();
    _dTxnDetail.mobileTelephone = this.getMobileTelephone();
    _dTxnDetail.operatorOperatorCode = (String) qh.getValue("endData.operator.operatorCode");
    _dTxnDetail.origBarcode = this.getOriginalBarcode();
    _dTxnDetail.originalCompanyCode = this.getOriginalCompanyCode();
    _dTxnDetail.originalDetailNumber = this.getOriginalDetailNumber();
    _dTxnDetail.originalStoreCode = this.getOriginalStoreCode();
    _dTxnDetail.originalTillID = this.getOriginalTillID();
    _dTxnDetail.originalTransactionNumber = this.getOriginalTransactionNumber();
    // parentNumber is the parent number held in endData, not the getParent() reference compared in
    // equals.
    _dTxnDetail.parentNumber = (short) (this.getEndData() == null ? 0 : this.getEndData().getParent());
    _dTxnDetail.pluNumber = (this.getPlu() == null) ? null : this.getPlu().getItemNumber();
    // Money values are converted with scaledNumberValue(). A missing priceDiscountable, priceSold,
    // systemPrice, value or all-discounts value becomes ScaledNumber.ZERO.
    _dTxnDetail.priceDiscountable = (!(this.getPriceDiscountable() == null)) ? this.getPriceDiscountable().scaledNumberValue() : ScaledNumber.ZERO;
    _dTxnDetail.priceOverridden = this.getPriceOverridden();
    _dTxnDetail.priceSold = (!(this.getPriceSold() == null)) ? this.getPriceSold().scaledNumberValue() : ScaledNumber.ZERO;
    _dTxnDetail.promotionPoints = this.getPromotionPoints();
    _dTxnDetail.quantitySold = this.getQuantity();
    // The reason type needs both a reason and its reason type; if either is null the field is
    // null.
    _dTxnDetail.reasonReasonTypeReasonType = (!(this.getReason() == null || this.getReason().getReasonType() == null)) ? this.getReason().getReasonType().getReasonType() : null;
    _dTxnDetail.reasonReasonCode = (this.getReason() == null) ? null : this.getReason().getReasonCode();
    _dTxnDetail.resellable = this.getResellable();
    _dTxnDetail.saleDate = this.getCreationTimestamp();
    // The sales person code is read through endData and is null if endData or its sales person is
    // missing.
    _dTxnDetail.salesPersonCode = (!(this.getEndData() == null || this.getEndData().getSalesPerson() == null)) ? this.getEndData().getSalesPerson().getCode() : null;
    // Unlike the other prices, a missing self-scan price stays null instead of becoming
    // ScaledNumber.ZERO.
    _dTxnDetail.selfScanPrice = (!(this.getSelfScanPrice() == null)) ? this.getSelfScanPrice().scaledNumberValue() : null;
    _dTxnDetail.selfScanType = this.getSelfScanType();
    _dTxnDetail.sellingCompany = this.getSellingCompany();
    _dTxnDetail.sellingDepartmentCode = this.getSellingDepartmentCode();
    _dTxnDetail.sellingStore = this.getSellingStore();
    _dTxnDetail.sellingSubDepartmentCode = this.getSellingSubDepartmentCode();
    _dTxnDetail.serialNumber = this.getSerialNumber();
    // sizeCode is read from the PLU, not from this line's own getSizeCode().
    _dTxnDetail.sizeCode = (this.getPlu() == null) ? null : this.getPlu().getSizeCode();
    _dTxnDetail.skuCode = (this.getSku() == null) ? null : this.getSku().getSkuCode();
    _dTxnDetail.skuOwner = (this.getSku() == null) ? null : this.getSku().getOwner();
    _dTxnDetail.skuOwnerType = (this.getSku() == null ? 0 : this.getSku().getOwnerType());
    _dTxnDetail.systemPrice = (!(this.getSystemPrice() == null)) ? this.getSystemPrice().scaledNumberValue() : ScaledNumber.ZERO;
    // The line type is the fixed constant 5 for every record built by this class, whatever the
    // line's state.
    _dTxnDetail.transLineTypeTransLineType = 5;
    // The unit of measure code needs both an SKU and its unit of measure; otherwise it is null.
    _dTxnDetail.unitOfMeasure = (!(this.getSku() == null || this.getSku().getUnitOfMeasure() == null)) ? this.getSku().getUnitOfMeasure().getUnomCode() : null;
    _dTxnDetail.valcIDReason = this.getValcIDReason();
    // valueLine and valueLineAllDiscounts default to ScaledNumber.ZERO when their source values
    // are null.
    _dTxnDetail.valueLine = (!(this.getValue() == null)) ? this.getValue().scaledNumberValue() : ScaledNumber.ZERO;
    _dTxnDetail.valueLineAllDiscounts = (!(this.getValueExtendedAmountAllDiscounts() == null)) ? this.getValueExtendedAmountAllDiscounts().scaledNumberValue() : ScaledNumber.ZERO;
  }

  /**
   * Flattens the child lines whose getPostBeforeHeader() equals before. flatten calls this once
   * with true and once with false, so each child line falls into exactly one of the two passes.
   */
  private void flattenLinesImpl(Vector posts, ITransaction qh, IData detailData, boolean before)
  {
    // The same variable is reused for the three child collections, which are visited in this
    // order: discounts, linked items, taxes.
    Vector vec;
    vec = this.getDiscounts();
    if (vec != null) {
      // Each element is cast to ITransLine; an element of another type throws ClassCastException
      // and stops the flattening.
      for (Enumeration e = vec.elements(); e.hasMoreElements();) {
        ITransLine tl = (ITransLine) e.nextElement();
        // Skips children that belong to the other pass. Changing this test would post those
        // children twice or not at all.
        if (tl.getPostBeforeHeader() != before) continue;
        tl.flatten(posts, qh, detailData);
      }
    }
    // Linked items go after all discounts of the same pass, whatever their positions in their own
    // vectors.
    vec = this.getLinkedItems();
    if (vec != null) {
      for (Enumeration e = vec.elements(); e.hasMoreElements();) {
        ITransLine tl = (ITransLine) e.nextElement();
        if (tl.getPostBeforeHeader() != before) continue;
        tl.flatten(posts, qh, detailData);
      }
    }
    // Taxes are posted last in each pass. A null collection is skipped, the same as for discounts
    // and linked items.
    vec = this.getTaxes();
    if (vec != null) {
      for (Enumeration e = vec.elements(); e.hasMoreElements();) {
        ITransLine tl = (ITransLine) e.nextElement();
        if (tl.getPostBeforeHeader() != before) continue;
        tl.flatten(posts, qh, detailData);
      }
    }
  }

  public int getBarcodeUsage()
  {
    return barcodeUsage;
  }

  /**
   * Stores the new value first, then notifies listeners only if it differs from the old one and
   * listeners exist.
   */
  public void setBarcodeUsage(int value)
  {
    int _oldValue = barcodeUsage;
    barcodeUsage = value;
    // The old and new values are boxed into Integer only on the notify path.
    if (_oldValue != value)
      if (this.hasListeners()) this.firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
  }

  public boolean getLotteryItem()
  {
    return lotteryItem;
  }

  /**
   * Same change-then-notify pattern as setBarcodeUsage, for a boolean.
   */
  public void setLotteryItem(boolean value)
  {
    boolean _oldValue = lotteryItem;
    lotteryItem = value;
    // !_oldValue == value is true only when the value changed. For example, old false and new true
    // give true == true and fire, while old true and new true give false == true and do not.
    if (!_oldValue == value)
      if (this.hasListeners()) this.firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
  }

  public boolean getLotteryPayoutItem()
  {
    return lotteryPayoutItem;
  }

  /**
   * Same pattern as setLotteryItem: it fires only on a real change while listeners exist.
   */
  public void setLotteryPayoutItem(boolean value)
  {
    boolean _oldValue = lotteryPayoutItem;
    lotteryPayoutItem = value;
    if (!_oldValue == value)
      if (this.hasListeners()) this.firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
  }

  public String getSerialNumber()
  {
    return serialNumber;
  }

  /**
   * Has no changed-value test of its own: whenever listeners exist it calls firePropertyChange,
   * even if the new serial number equals the old one.
   */
  public void setSerialNumber(String value)
  {
    String _oldValue = serialNumber;
    serialNumber = value;
    if (this.hasListeners()) this.firePropertyChange("serialNumber", _oldValue, value);
  }

  /**
   * Returns "ItemMeasured" followed by ":name=value" pairs in alphabetical order. Like hashCode,
   * it leaves out discounts, linkedItems, parent, parentSale, parentTransaction, refundLine and
   * taxes, so printing does not follow those references.
   */
  @Override
  public String toString()
  {
    // StringBuffer.append(Object) writes "null" for a null property, so missing values show up as
    // "=null" rather than throwing.
    StringBuffer ret = new StringBuffer("ItemMeasured");
    ret.append(":adjustStock=");
    ret.append(this.getAdjustStock());
    ret.append(":applyToTotal=");
    ret.append(this.getApplyToTotal());
    ret.append(":applyToTransactionTotal=");
    ret.append(this.getApplyToTransactionTotal());
    ret.append(":barcodeUsage=");
    ret.append(this.getBarcodeUsage());
    ret.append(":bonusPoints=");
    ret.append(this.getBonusPoints());
    ret.append(":creationTimestamp=");
    ret.append(this.getCreationTimestamp());
    ret.append(":description=");
    ret.append(this.getDescription());
    ret.append(":discountable=");
    ret.append(this.getDiscountable());
    ret.append(":earnPoints=");
    ret.append(this.getEarnPoints());
    ret.append(":endData=");
    ret.append(this.getEndData());
    ret.append(":eodMarkdownDiscount=");
    ret.append(this.getEodMarkdownDiscount());
    ret.append(":excludedFromPromotions=");
    ret.append(this.getExcludedFromPromotions());
    ret.append(":fractionalQuantity=");
    ret.append(this.getFractionalQuantity());
    ret.append(":fromPriceEmbeddedBarcode=");
    ret.append(this.getFromPriceEmbeddedBarcode());
    ret.append(":giftReceipt=");
    ret.append(this.getGiftReceipt());
    ret.append(":giftReceiptBarcode=");
    ret.append(this.getGiftReceiptBarcode());
    ret.append(":giftReceiptPrinted=");
    ret.append(this.getGiftReceiptPrinted());
    ret.append(":hasRefundedTaxes=");
    ret.append(this.getHasRefundedTaxes());
    ret.append(":level5=");
    ret.append(this.getLevel5());
    ret.append(":lineIndicators=");
    ret.append(this.getLineIndicators());
    ret.append(":lineRefund=");
    ret.append(this.getLineRefund());
    ret.append(":localNcuMedia=");
    ret.append(this.getLocalNcuMedia());
    ret.append(":lotteryItem=");
    ret.append(this.getLotteryItem());
    ret.append(":lotteryPayoutItem=");
    ret.append(this.getLotteryPayoutItem());
    ret.append(":measure=");
    ret.append(this.getMeasure());
    ret.append(":measureKeyed=");
    ret.append(this.getMeasureKeyed());
    ret.append(":merchandisingFormat=");
    ret.append(this.getMerchandisingFormat());
    ret.append(":mobileTelephone=");
    ret.append(this.getMobileTelephone());
    ret.append(":ncuOrEuroValueDue=");
    ret.append(this.getNcuOrEuroValueDue());
    ret.append(":nonContributableValue=");
    ret.append(this.getNonContributableValue());
    ret.append(":origTxnDetail=");
    ret.append(this.getOrigTxnDetail());
    ret.append(":originalBarcode=");
    ret.append(this.getOriginalBarcode());
    ret.append(":originalCompanyCode=");
    ret.append(this.getOriginalCompanyCode());
    ret.append(":originalDetailNumber=");
    ret.append(this.getOriginalDetailNumber());
    ret.append(":originalQuantity=");
    ret.append(this.getOriginalQuantity());
    ret.append(":originalStoreCode=");
    ret.append(this.getOriginalStoreCode());
    ret.append(":originalTillID=");
    ret.append(this.getOriginalTillID());
    ret.append(":originalTransactionNumber=");
    ret.append(this.getOriginalTransactionNumber());
    ret.append(":overrideOperator=");
    ret.append(this.getOverrideOperator());
    ret.append(":plu=");
    ret.append(this.getPlu());
    ret.append(":posEngine=");
    ret.append(this.getPosEngine());
    ret.append(":preSaving=");
    ret.append(this.getPreSaving());
    ret.append(":priceDiscountable=");
    ret.append(this.getPriceDiscountable());
    ret.append(":priceOverridden=");
    ret.append(this.getPriceOverridden());
    ret.append(":priceOverriddenDown=");
    ret.append(this.getPriceOverriddenDown());
    ret.append(":priceSold=");
    ret.append(this.getPriceSold());
    ret.append(":promotionPoints=");
    ret.append(this.getPromotionPoints());
    ret.append(":quantity=");
    ret.append(this.getQuantity());
    ret.append(":quantityRefunded=");
    ret.append(this.getQuantityRefunded());
    ret.append(":reason=");
    ret.append(this.getReason());
    ret.append(":resellable=");
    ret.append(this.getResellable());
    ret.append(":saleLineIndex=");
    ret.append(this.getSaleLineIndex());
    ret.append(":saving=");
    ret.append(this.getSaving());
    ret.append(":scanned=");
    ret.append(this.getScanned());
    ret.append(":selfScanPrice=");
    ret.append(this.getSelfScanPrice());
    ret.append(":selfScanType=");
    ret.append(this.getSelfScanType());
    ret.append(":sellPrice=");
    ret.append(this.getSellPrice());
    ret.append(":sellingCompany=");
    ret.append(this.getSellingCompany());
    ret.append(":sellingDepartmentCode=");
    ret.append(this.getSellingDepartmentCode());
    ret.append(":sellingStore=");
    ret.append(this.getSellingStore());
    ret.append(":sellingSubDepartmentCode=");
    ret.append(this.getSellingSubDepartmentCode());
    ret.append(":serialNumber=");
    ret.append(this.getSerialNumber());
    ret.append(":sizeCode=");
    ret.append(this.getSizeCode());
    ret.append(":sku=");
    ret.append(this.getSku());
    ret.append(":stockQuantity=");
    ret.append(this.getStockQuantity());
    ret.append(":systemPrice=");
    ret.append(this.getSystemPrice());
    ret.append(":taxMethod=");
    ret.append(this.getTaxMethod());
    ret.append(":taxable=");
    ret.append(this.getTaxable());
    ret.append(":tenderRestrictions=");
    ret.append(this.getTenderRestrictions());
    ret.append(":totalDiscountableValue=");
    ret.append(this.getTotalDiscountableValue());
    ret.append(":useDiscount=");
    ret.append(this.getUseDiscount());
    ret.append(":valcIDReason=");
    ret.append(this.getValcIDReason());
    ret.append(":value=");
    ret.append(this.getValue());
    ret.append(":valueDiscountable=");
    ret.append(this.getValueDiscountable());
    ret.append(":valueDiscountableForTax=");
    ret.append(this.getValueDiscountableForTax());
    ret.append(":valueDiscounts=");
    ret.append(this.getValueDiscounts());
    ret.append(":valueDiscountsApportioned=");
    ret.append(this.getValueDiscountsApportioned());
    ret.append(":valueExtendedAmountAllDiscounts=");
    ret.append(this.getValueExtendedAmountAllDiscounts());
    ret.append(":valueFromScale=");
    ret.append(this.getValueFromScale());
    ret.append(":valueGross=");
    ret.append(this.getValueGross());
    ret.append(":valueLoyaltyDiscounts=");
    ret.append(this.getValueLoyaltyDiscounts());
    ret.append(":valueNett=");
    ret.append(this.getValueNett());
    ret.append(":valueNoDiscounts=");
    ret.append(this.getValueNoDiscounts());
    ret.append(":valuePromotionalDiscounts=");
    ret.append(this.getValuePromotionalDiscounts());
    ret.append(":valueSavings=");
    ret.append(this.getValueSavings());
    ret.append(":valueStaffDisc=");
    ret.append(this.getValueStaffDisc());
    ret.append(":valueStaffDiscountable=");
    ret.append(this.getValueStaffDiscountable());
    ret.append(":valueTaxable=");
    ret.append(this.getValueTaxable());
    ret.append(":valueTaxes=");
    ret.append(this.getValueTaxes());
    // voided is the last pair; nothing follows it, not even a closing separator.
    ret.append(":voided=");
    ret.append(this.getVoided());
    return ret.toString();
  }
}
