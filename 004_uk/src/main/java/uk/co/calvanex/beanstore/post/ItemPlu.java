/*
 * Models one item line of a point-of-sale transaction that was scanned or keyed by PLU. It adds a
 * barcode-usage code, two lottery flags and a serial number to the inherited item state, and
 * exposes that state in five parallel forms: field-by-field equals, an XOR hashCode, a name-driven
 * getValue lookup that also follows dotted paths, a flattened TxnDetailData record, and a
 * colon-separated toString. Flattening runs in three passes over one posts vector: discount,
 * linked-item and tax lines flagged to post before the header, then this item's own detail record,
 * then the remaining lines. The setters raise property-change events through inherited listener
 * support. The private recursive field is shared between nested equals calls on the same instance
 * and is cleared when each call finishes.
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
 *  This object represents an item purchased based on an item whose PLU
 *  number has been scanned or keyed. Information carried with such an item
 *  is derived either from database data or from the actual transaction.
 *
 *  @see        ExtraDiscount
 *  @see        ItemSale
 */
public class ItemPlu extends uk.co.calvanex.beanstore.tranbase.ItemPlu implements ITransLine, ICloneable {

  /**
   * Serialization version for this class. Changing it makes instances serialized under the old
   * value fail to deserialize with an InvalidClassException.
   */
  private static final long serialVersionUID = 2L;

  // attributes
  protected int barcodeUsage = 0;
  /**
   * Starts false on every constructor path and changes only through setLotteryItem. It is read by
   * equals, hashCode, getValue and toString. flattenImpl never writes it to the TxnDetailData
   * record, and it does not write barcodeUsage or lotteryPayoutItem either.
   */
  protected boolean lotteryItem = false;
  /**
   * Independent of lotteryItem: nothing in this class ties the two flags together, so both may be
   * true at the same time.
   */
  protected boolean lotteryPayoutItem = false;
  /**
   * Null until setSerialNumber is called. flattenImpl copies it unchanged into the record's
   * serialNumber column, null included.
   */
  protected String serialNumber = null;
  // object currently being compared, guards equals against recursion
  private Object recursive;

/**
 *  Creates a new instance of ItemPlu.
 *
 *  @throws     PosException  A pos transaction error occurred.
 */
public ItemPlu() throws PosException {
  // Every constructor only delegates to the superclass. The fields declared in this class
  // therefore keep their initial values (0, false, false, null) and have to be set through their
  // setters afterwards.
  super();
}

/**
 *  Creates a new instance of ItemPlu based on the specified attribute values.
 *
 *  @param  description  Item description from the plu table.
 *  @param  currency  Selling price, in the default currency, from the current item strategy.
 *  @param  quantity  How many of the item were purchased.
 *  @param  plu  Plu based on which this item was purchased.
 *  @param  scanned  Scanner was used to define the item.
 *  @param  discountable  Item is available for discounting.
 *  @throws  PosException  A pos transaction error occurred.
 */
public ItemPlu(String description, ICurrency currency, int quantity, IPlu plu,
               boolean scanned, boolean discountable) throws PosException {
  // The description and selling price come straight from the caller here. The overloads without a
  // description leave any description to the superclass handling of the PLU or to later setters.
  super(description, currency, quantity, plu, scanned, discountable);
}

/**
 *  Creates a new instance of ItemPlu based on the specified attribute values.
 *
 *  @param  description  Item description from the plu table.
 *  @param  currency  Selling price, in the default currency, from the current item strategy.
 *  @param  quantity  How many of the item were purchased.
 *  @param  plu  Plu based on which this item was purchased.
 *  @param  scanned  Scanner was used to define the item.
 *  @param  discountable  Item is available for discounting.
 *  @param  reason  Refund reason code.
 *  @throws  PosException  A pos transaction error occurred.
 */
public ItemPlu(String description, ICurrency currency, int quantity, IPlu plu,
               boolean scanned, boolean discountable, String reason) throws PosException {
  // Same as the six-argument form, with the refund reason code passed on unchanged to the
  // superclass. The reason is later read back through getReason by equals, getValue and
  // flattenImpl.
  super(description, currency, quantity, plu, scanned, discountable, reason);
}

/**
 *  Creates a new instance of ItemPlu based on the specified attribute values.
 *
 *  @param  quantity  How many of the item were purchased.
 *  @param  plu  Plu based on which this item was purchased.
 *  @param  scanned  Scanner was used to define the item.
 *  @param  discountable  Item is available for discounting.
 *  @throws  PosException  A pos transaction error occurred.
 */
public ItemPlu(int quantity, IPlu plu, boolean scanned, boolean discountable)
  throws PosException {
  // No description or price is passed here, so any such values must come from the superclass
  // handling of the PLU or from later setters.
  super(quantity, plu, scanned, discountable);
}

/**
 *  Creates a new instance of ItemPlu based on the specified attribute values.
 *
 *  @param  currency  Selling price, in the default currency, from the current item strategy.
 *  @param  quantity  How many of the item were purchased.
 *  @param  plu  Plu based on which this item was purchased.
 *  @param  scanned  Scanner was used to define the item.
 *  @param  discountable  Item is available for discounting.
 *  @throws  PosException  A pos transaction error occurred.
 */
public ItemPlu(ICurrency currency, int quantity, IPlu plu,
               boolean scanned, boolean discountable) throws PosException {
  super(currency, quantity, plu, scanned, discountable);
}

/**
 *  Creates a new instance of ItemPlu based on the specified attribute values.
 *
 *  @param  currency  Selling price, in the default currency, from the current item strategy.
 *  @param  quantity  How many of the item were purchased.
 *  @param  plu  Plu based on which this item was purchased.
 *  @param  scanned  Scanner was used to define the item.
 *  @param  discountable  Item is available for discounting.
 *  @param  reason  Refund reason code.
 *  @throws  PosException  A pos transaction error occurred.
 */
public ItemPlu(ICurrency currency, int quantity, IPlu plu,
               boolean scanned, boolean discountable, String reason) throws PosException {
  // Currency-only variant with a refund reason code; everything is handed to the matching
  // superclass constructor.
  super(currency, quantity, plu, scanned, discountable, reason);
}

/**
 *  Creates a new instance of ItemPlu based on the specified attribute values.
 *
 *  @param  priceCurrency  Selling price, in the default currency, for use when
 *      quantity is specified, this quantity multiplied by priceCurrency yields a sale value.
 *  @param  currency  Selling price, in the default currency, from the current item strategy.
 *  @param  quantity  How many of the item were purchased.
 *  @param  plu  Plu based on which this item was purchased.
 *  @param  scanned  Scanner was used to define the item.
 *  @param  discountable  Item is available for discounting.
 *  @throws  PosException  A pos transaction error occurred.
 */
public ItemPlu(ICurrency priceCurrency, ICurrency currency, int quantity, IPlu plu,
               boolean scanned, boolean discountable) throws PosException {
  // Takes two prices: priceCurrency is the unit price and currency the strategy selling price.
  // Both go to the superclass, which keeps them.
  super(priceCurrency, currency, quantity, plu, scanned, discountable);
}

/**
 * No field of this class is copied or reset here; the result comes entirely from the superclass
 * clone.
 */
public Object clone() { return super.clone(); }

/**
 * Compares every property exposed through a getter and returns false at the first mismatch. For
 * example, two lines that differ only in quantity pass every earlier check and fail at
 * getQuantity. Primitive properties are compared with !=. Reference properties use a null-safe
 * pattern: both null counts as equal, exactly one null as unequal, and otherwise the property's
 * own equals decides.
 */
public boolean equals(Object obj) {
  // Identity short-cut: an item always equals itself, without touching the recursion guard.
  if (obj == this) return true;
  // Null and any object that is not this ItemPlu type or a subclass of it fail here. That includes
  // an instance of the superclass with the same simple name.
  if (!(obj instanceof ItemPlu)) return false;
  // The recursion guard. If this.equals(obj) is called again while an earlier this.equals(obj)
  // with the same argument is still running, for instance through the parent or line comparisons
  // below, the nested call answers true instead of recursing without end.
  if (obj == recursive) return true;
  // Records the argument before any nested comparison can run. The finally block below is what
  // clears it again.
  recursive = obj;
  try {
    // The cast is safe because the instanceof check above already rejected every other type.
    ItemPlu another = (ItemPlu) obj;
    if (this.getAdjustStock() != another.getAdjustStock()) return false;
    if (this.getApplyToTotal() != another.getApplyToTotal()) return false;
    if (this.getApplyToTransactionTotal() != another.getApplyToTransactionTotal()) return false;
    if (this.getBarcodeUsage() != another.getBarcodeUsage()) return false;
    if (this.getBonusPoints() != another.getBonusPoints()) return false;
    if (this.getCreationTimestamp() == null) {
      if (another.getCreationTimestamp() != null) return false;
    } else {
      if (!this.getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
    }
    if (this.getDescription() == null) {
      if (another.getDescription() != null) return false;
    } else {
      if (!this.getDescription().equals(another.getDescription())) return false;
    }
    if (this.getDiscountable() != another.getDiscountable()) return false;
    if (this.getDiscounts() == null) {
      if (another.getDiscounts() != null) return false;
    } else {
      // The discounts property is a Vector, and Vector.equals compares elements pairwise in order.
      // Two items with the same discounts in a different order are therefore unequal.
      if (!this.getDiscounts().equals(another.getDiscounts())) return false;
    }
    if (this.getEarnPoints() != another.getEarnPoints()) return false;
    if (this.getEndData() == null) {
      if (another.getEndData() != null) return false;
    } else {
      if (!this.getEndData().equals(another.getEndData())) return false;
    }
    if (this.getEodMarkdownDiscount() == null) {
      if (another.getEodMarkdownDiscount() != null) return false;
    } else {
      if (!this.getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount())) return false;
    }
    if (this.getExcludedFromPromotions() != another.getExcludedFromPromotions()) return false;
    // fractionalQuantity is a double compared with !=, so the check is exact equality of the two
    // values with no tolerance.
    if (this.getFractionalQuantity() != another.getFractionalQuantity()) return false;
    if (this.getGiftReceipt() != another.getGiftReceipt()) return false;
    if (this.getGiftReceiptBarcode() == null) {
      if (another.getGiftReceiptBarcode() != null) return false;
    } else {
      if (!this.getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode())) return false;
    }
    if (this.getGiftReceiptPrinted() != another.getGiftReceiptPrinted()) return false;
    if (this.getHasRefundedTaxes() != another.getHasRefundedTaxes()) return false;
    if (this.getLevel5() == null) {
      if (another.getLevel5() != null) return false;
    } else {
      if (!this.getLevel5().equals(another.getLevel5())) return false;
    }
    if (this.getLineIndicators() == null) {
      if (another.getLineIndicators() != null) return false;
    } else {
      if (!this.getLineIndicators().equals(another.getLineIndicators())) return false;
    }
    if (this.getLineRefund() != another.getLineRefund()) return false;
    if (this.getLinkedItems() == null) {
      if (another.getLinkedItems() != null) return false;
    } else {
      // Linked items are compared as ordered vectors, and each element's own equals takes part in
      // the result.
      if (!this.getLinkedItems().equals(another.getLinkedItems())) return false;
    }
    if (this.getLocalNcuMedia() == null) {
      if (another.getLocalNcuMedia() != null) return false;
    } else {
      if (!this.getLocalNcuMedia().equals(another.getLocalNcuMedia())) return false;
    }
    if (this.getLotteryItem() != another.getLotteryItem()) return false;
    if (this.getLotteryPayoutItem() != another.getLotteryPayoutItem()) return false;
    if (this.getMeasure() != another.getMeasure()) return false;
    if (this.getMerchandisingFormat() != another.getMerchandisingFormat()) return false;
    if (this.getMobileTelephone() == null) {
      if (another.getMobileTelephone() != null) return false;
    } else {
      if (!this.getMobileTelephone().equals(another.getMobileTelephone())) return false;
    }
    if (this.getNcuOrEuroValueDue() == null) {
      if (another.getNcuOrEuroValueDue() != null) return false;
    } else {
      if (!this.getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue())) return false;
    }
    if (this.getNonContributableValue() == null) {
      if (another.getNonContributableValue() != null) return false;
    } else {
      if (!this.getNonContributableValue().equals(another.getNonContributableValue())) return false;
    }
    if (this.getOrigTxnDetail() == null) {
      if (another.getOrigTxnDetail() != null) return false;
    } else {
      if (!this.getOrigTxnDetail().equals(another.getOrigTxnDetail())) return false;
    }
    if (this.getOriginalBarcode() == null) {
      if (another.getOriginalBarcode() != null) return false;
    } else {
      if (!this.getOriginalBarcode().equals(another.getOriginalBarcode())) return false;
    }
    if (this.getOriginalCompanyCode() == null) {
      if (another.getOriginalCompanyCode() != null) return false;
    } else {
      if (!this.getOriginalCompanyCode().equals(another.getOriginalCompanyCode())) return false;
    }
    if (this.getOriginalDetailNumber() != another.getOriginalDetailNumber()) return false;
    if (this.getOriginalQuantity() != another.getOriginalQuantity()) return false;
    if (this.getOriginalStoreCode() == null) {
      if (another.getOriginalStoreCode() != null) return false;
    } else {
      if (!this.getOriginalStoreCode().equals(another.getOriginalStoreCode())) return false;
    }
    if (this.getOriginalTillID() == null) {
      if (another.getOriginalTillID() != null) return false;
    } else {
      if (!this.getOriginalTillID().equals(another.getOriginalTillID())) return false;
    }
    if (this.getOriginalTransactionNumber() != another.getOriginalTransactionNumber()) return false;
    if (this.getOverrideOperator() == null) {
      if (another.getOverrideOperator() != null) return false;
    } else {
      if (!this.getOverrideOperator().equals(another.getOverrideOperator())) return false;
    }
    // Parent, parentSale and parentTransaction are compared through their own equals, so comparing
    // two items also compares their enclosing objects. If that comparison calls this.equals(obj)
    // again before this call returns, the guard at the top answers true.
    if (this.getParent() == null) {
      if (another.getParent() != null) return false;
    } else {
      if (!this.getParent().equals(another.getParent())) return false;
    }
    if (this.getParentSale() == null) {
      if (another.getParentSale() != null) return false;
    } else {
      if (!this.getParentSale().equals(another.getParentSale())) return false;
    }
    if (this.getParentTransaction() == null) {
      if (another.getParentTransaction() != null) return false;
    } else {
      if (!this.getParentTransaction().equals(another.getParentTransaction())) return false;
    }
    if (this.getPlu() == null) {
      if (another.getPlu() != null) return false;
    } else {
      if (!this.getPlu().equals(another.getPlu())) return false;
    }
    if (this.getPosEngine() == null) {
      if (another.getPosEngine() != null) return false;
    } else {
      if (!this.getPosEngine().equals(another.getPosEngine())) return false;
    }
    if (this.getPreSaving() == null) {
      if (another.getPreSaving() != null) return false;
    } else {
      if (!this.getPreSaving().equals(another.getPreSaving())) return false;
    }
    if (this.getPriceDiscountable() == null) {
      if (another.getPriceDiscountable() != null) return false;
    } else {
      if (!this.getPriceDiscountable().equals(another.getPriceDiscountable())) return false;
    }
    if (this.getPriceOverridden() != another.getPriceOverridden()) return false;
    if (this.getPriceOverriddenDown() != another.getPriceOverriddenDown()) return false;
    if (this.getPriceSold() == null) {
      if (another.getPriceSold() != null) return false;
    } else {
      if (!this.getPriceSold().equals(another.getPriceSold())) return false;
    }
    if (this.getPromotionPoints() != another.getPromotionPoints()) return false;
    if (this.getQuantity() != another.getQuantity()) return false;
    if (this.getQuantityRefunded() != another.getQuantityRefunded()) return false;
    if (this.getReason() == null) {
      if (another.getReason() != null) return false;
    } else {
      if (!this.getReason().equals(another.getReason())) return false;
    }
    // refundLine is compared here, although hashCode and toString leave it out.
    if (this.getRefundLine() == null) {
      if (another.getRefundLine() != null) return false;
    } else {
      if (!this.getRefundLine().equals(another.getRefundLine())) return false;
    }
    if (this.getResellable() != another.getResellable()) return false;
    if (this.getSaleLineIndex() != another.getSaleLineIndex()) return false;
    if (this.getSaving() == null) {
      if (another.getSaving() != null) return false;
    } else {
      if (!this.getSaving().equals(another.getSaving())) return false;
    }
    if (this.getScanned() != another.getScanned()) return false;
    if (this.getSelfScanPrice() == null) {
      if (another.getSelfScanPrice() != null) return false;
    } else {
      if (!this.getSelfScanPrice().equals(another.getSelfScanPrice())) return false;
    }
    if (this.getSelfScanType() != another.getSelfScanType()) return false;
    if (this.getSellPrice() == null) {
      if (another.getSellPrice() != null) return false;
    } else {
      if (!this.getSellPrice().equals(another.getSellPrice())) return false;
    }
    if (this.getSellingCompany() == null) {
      if (another.getSellingCompany() != null) return false;
    } else {
      if (!this.getSellingCompany().equals(another.getSellingCompany())) return false;
    }
    if (this.getSellingDepartmentCode() == null) {
      if (another.getSellingDepartmentCode() != null) return false;
    } else {
      if (!this.getSellingDepartmentCode().equals(another.getSellingDepartmentCode())) return false;
    }
    if (this.getSellingStore() == null) {
      if (another.getSellingStore() != null) return false;
    } else {
      if (!this.getSellingStore().equals(another.getSellingStore())) return false;
    }
    if (this.getSellingSubDepartmentCode() == null) {
      if (another.getSellingSubDepartmentCode() != null) return false;
    } else {
      if (!this.getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode())) return false;
    }
    // serialNumber, like barcodeUsage and the two lottery flags, is backed by a field of this
    // class. Every other compared property comes from an inherited getter.
    if (this.getSerialNumber() == null) {
      if (another.getSerialNumber() != null) return false;
    } else {
      if (!this.getSerialNumber().equals(another.getSerialNumber())) return false;
    }
    if (this.getSizeCode() == null) {
      if (another.getSizeCode() != null) return false;
    } else {
      if (!this.getSizeCode().equals(another.getSizeCode())) return false;
    }
    if (this.getSku() == null) {
      if (another.getSku() != null) return false;
    } else {
      if (!this.getSku().equals(another.getSku())) return false;
    }
    if (this.getStockQuantity() != another.getStockQuantity()) return false;
    if (this.getSystemPrice() == null) {
      if (another.getSystemPrice() != null) return false;
    } else {
      if (!this.getSystemPrice().equals(another.getSystemPrice())) return false;
    }
    if (this.getTaxMethod() != another.getTaxMethod()) return false;
    if (this.getTaxable() != another.getTaxable()) return false;
    // The taxes vector is compared in order, like discounts and linked items.
    if (this.getTaxes() == null) {
      if (another.getTaxes() != null) return false;
    } else {
      if (!this.getTaxes().equals(another.getTaxes())) return false;
    }
    if (this.getTenderRestrictions() == null) {
      if (another.getTenderRestrictions() != null) return false;
    } else {
      if (!this.getTenderRestrictions().equals(another.getTenderRestrictions())) return false;
    }
    if (this.getTotalDiscountableValue() == null) {
      if (another.getTotalDiscountableValue() != null) return false;
    } else {
      if (!this.getTotalDiscountableValue().equals(another.getTotalDiscountableValue())) return false;
    }
    if (this.getUseDiscount() != another.getUseDiscount()) return false;
    if (this.getValcIDReason() == null) {
      if (another.getValcIDReason() != null) return false;
    } else {
      if (!this.getValcIDReason().equals(another.getValcIDReason())) return false;
    }
    if (this.getValue() == null) {
      if (another.getValue() != null) return false;
    } else {
      if (!this.getValue().equals(another.getValue())) return false;
    }
    if (this.getValueDiscountable() == null) {
      if (another.getValueDiscountable() != null) return false;
    } else {
      if (!this.getValueDiscountable().equals(another.getValueDiscountable())) return false;
    }
    if (this.getValueDiscountableForTax() == null) {
      if (another.getValueDiscountableForTax() != null) return false;
    } else {
      if (!this.getValueDiscountableForTax().equals(another.getValueDiscountableForTax())) return false;
    }
    if (this.getValueDiscounts() == null) {
      if (another.getValueDiscounts() != null) return false;
    } else {
      if (!this.getValueDiscounts().equals(another.getValueDiscounts())) return false;
    }
    if (this.getValueDiscountsApportioned() == null) {
      if (another.getValueDiscountsApportioned() != null) return false;
    } else {
      if (!this.getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned())) return false;
    }
    if (this.getValueExtendedAmountAllDiscounts() == null) {
      if (another.getValueExtendedAmountAllDiscounts() != null) return false;
    } else {
      if (!this.getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts())) return false;
    }
    if (this.getValueFromScale() == null) {
      if (another.getValueFromScale() != null) return false;
    } else {
      if (!this.getValueFromScale().equals(another.getValueFromScale())) return false;
    }
    if (this.getValueGross() == null) {
      if (another.getValueGross() != null) return false;
    } else {
      if (!this.getValueGross().equals(another.getValueGross())) return false;
    }
    if (this.getValueLoyaltyDiscounts() == null) {
      if (another.getValueLoyaltyDiscounts() != null) return false;
    } else {
      if (!this.getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts())) return false;
    }
    if (this.getValueNett() == null) {
      if (another.getValueNett() != null) return false;
    } else {
      if (!this.getValueNett().equals(another.getValueNett())) return false;
    }
    if (this.getValueNoDiscounts() == null) {
      if (another.getValueNoDiscounts() != null) return false;
    } else {
      if (!this.getValueNoDiscounts().equals(another.getValueNoDiscounts())) return false;
    }
    if (this.getValuePromotionalDiscounts() == null) {
      if (another.getValuePromotionalDiscounts() != null) return false;
    } else {
      if (!this.getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts())) return false;
    }
    if (this.getValueSavings() == null) {
      if (another.getValueSavings() != null) return false;
    } else {
      if (!this.getValueSavings().equals(another.getValueSavings())) return false;
    }
    if (this.getValueStaffDisc() == null) {
      if (another.getValueStaffDisc() != null) return false;
    } else {
      if (!this.getValueStaffDisc().equals(another.getValueStaffDisc())) return false;
    }
    if (this.getValueStaffDiscountable() == null) {
      if (another.getValueStaffDiscountable() != null) return false;
    } else {
      if (!this.getValueStaffDiscountable().equals(another.getValueStaffDiscountable())) return false;
    }
    if (this.getValueTaxable() == null) {
      if (another.getValueTaxable() != null) return false;
    } else {
      if (!this.getValueTaxable().equals(another.getValueTaxable())) return false;
    }
    if (this.getValueTaxes() == null) {
      if (another.getValueTaxes() != null) return false;
    } else {
      if (!this.getValueTaxes().equals(another.getValueTaxes())) return false;
    }
    if (this.getVoided() != another.getVoided()) return false;
  } finally {
    // Runs on every exit, including each early false and any exception from a getter, so the guard
    // never outlives this call. Without it, a later equals with the same argument would return
    // true at the guard check without comparing anything.
    recursive = null;
  }
  // Reaching this line means every listed property matched.
  return true;
}

/**
 * Combines the hash of each property with XOR, boxing primitives so their wrapper hashCode is
 * used; null references add nothing. Discounts, linkedItems, parent, parentSale,
 * parentTransaction, refundLine and taxes are left out. Equal objects still get equal hashes,
 * because every property hashed here is also compared in equals. Leaving them out also means
 * hashing never walks into those linked objects.
 */
public int hashCode() {
  int hash = 0;
  // Boolean.hashCode is 1231 for true and 1237 for false. Starting from 0, a false adjustStock
  // therefore leaves hash at 0 ^ 1237 = 1237.
  hash ^=  new Boolean(getAdjustStock()).hashCode();
  hash ^=  new Boolean(getApplyToTotal()).hashCode();
  hash ^=  new Boolean(getApplyToTransactionTotal()).hashCode();
  // Integer.hashCode is the int value itself, so a barcodeUsage of 2 flips the two bit.
  hash ^=  new Integer(getBarcodeUsage()).hashCode();
  hash ^=  new Integer(getBonusPoints()).hashCode();
  if (getCreationTimestamp() != null) { hash ^= getCreationTimestamp().hashCode(); }
  if (getDescription() != null) { hash ^= getDescription().hashCode(); }
  hash ^=  new Boolean(getDiscountable()).hashCode();
  hash ^=  new Integer(getEarnPoints()).hashCode();
  if (getEndData() != null) { hash ^= getEndData().hashCode(); }
  if (getEodMarkdownDiscount() != null) { hash ^= getEodMarkdownDiscount().hashCode(); }
  hash ^=  new Boolean(getExcludedFromPromotions()).hashCode();
  // Double.hashCode folds the 64-bit pattern as bits ^ (bits >>> 32). A fractional quantity of 0.0
  // therefore contributes 0 and leaves hash unchanged.
  hash ^=  new Double(getFractionalQuantity()).hashCode();
  hash ^=  new Boolean(getGiftReceipt()).hashCode();
  if (getGiftReceiptBarcode() != null) { hash ^= getGiftReceiptBarcode().hashCode(); }
  hash ^=  new Boolean(getGiftReceiptPrinted()).hashCode();
  hash ^=  new Boolean(getHasRefundedTaxes()).hashCode();
  if (getLevel5() != null) { hash ^= getLevel5().hashCode(); }
  if (getLineIndicators() != null) { hash ^= getLineIndicators().hashCode(); }
  hash ^=  new Boolean(getLineRefund()).hashCode();
  if (getLocalNcuMedia() != null) { hash ^= getLocalNcuMedia().hashCode(); }
  hash ^=  new Boolean(getLotteryItem()).hashCode();
  hash ^=  new Boolean(getLotteryPayoutItem()).hashCode();
  hash ^=  new Double(getMeasure()).hashCode();
  hash ^=  new Integer(getMerchandisingFormat()).hashCode();
  if (getMobileTelephone() != null) { hash ^= getMobileTelephone().hashCode(); }
  if (getNcuOrEuroValueDue() != null) { hash ^= getNcuOrEuroValueDue().hashCode(); }
  if (getNonContributableValue() != null) { hash ^= getNonContributableValue().hashCode(); }
  if (getOrigTxnDetail() != null) { hash ^= getOrigTxnDetail().hashCode(); }
  if (getOriginalBarcode() != null) { hash ^= getOriginalBarcode().hashCode(); }
  if (getOriginalCompanyCode() != null) { hash ^= getOriginalCompanyCode().hashCode(); }
  // Short.hashCode is the short value widened to int, so an original detail number of 3
  // contributes 3.
  hash ^=  new Short(getOriginalDetailNumber()).hashCode();
  hash ^=  new Integer(getOriginalQuantity()).hashCode();
  if (getOriginalStoreCode() != null) { hash ^= getOriginalStoreCode().hashCode(); }
  if (getOriginalTillID() != null) { hash ^= getOriginalTillID().hashCode(); }
  hash ^=  new Integer(getOriginalTransactionNumber()).hashCode();
  if (getOverrideOperator() != null) { hash ^= getOverrideOperator().hashCode(); }
  // The PLU and the POS engine are hashed through their own hashCode, so the result follows
  // whatever those objects report.
  if (getPlu() != null) { hash ^= getPlu().hashCode(); }
  if (getPosEngine() != null) { hash ^= getPosEngine().hashCode(); }
  if (getPreSaving() != null) { hash ^= getPreSaving().hashCode(); }
  if (getPriceDiscountable() != null) { hash ^= getPriceDiscountable().hashCode(); }
  hash ^=  new Boolean(getPriceOverridden()).hashCode();
  hash ^=  new Boolean(getPriceOverriddenDown()).hashCode();
  if (getPriceSold() != null) { hash ^= getPriceSold().hashCode(); }
  hash ^=  new Integer(getPromotionPoints()).hashCode();
  hash ^=  new Integer(getQuantity()).hashCode();
  hash ^=  new Integer(getQuantityRefunded()).hashCode();
  if (getReason() != null) { hash ^= getReason().hashCode(); }
  hash ^=  new Boolean(getResellable()).hashCode();
  hash ^=  new Integer(getSaleLineIndex()).hashCode();
  if (getSaving() != null) { hash ^= getSaving().hashCode(); }
  hash ^=  new Boolean(getScanned()).hashCode();
  if (getSelfScanPrice() != null) { hash ^= getSelfScanPrice().hashCode(); }
  hash ^=  new Integer(getSelfScanType()).hashCode();
  if (getSellPrice() != null) { hash ^= getSellPrice().hashCode(); }
  if (getSellingCompany() != null) { hash ^= getSellingCompany().hashCode(); }
  if (getSellingDepartmentCode() != null) { hash ^= getSellingDepartmentCode().hashCode(); }
  if (getSellingStore() != null) { hash ^= getSellingStore().hashCode(); }
  if (getSellingSubDepartmentCode() != null) { hash ^= getSellingSubDepartmentCode().hashCode(); }
  if (getSerialNumber() != null) { hash ^= getSerialNumber().hashCode(); }
  if (getSizeCode() != null) { hash ^= getSizeCode().hashCode(); }
  if (getSku() != null) { hash ^= getSku().hashCode(); }
  hash ^=  new Double(getStockQuantity()).hashCode();
  if (getSystemPrice() != null) { hash ^= getSystemPrice().hashCode(); }
  hash ^=  new Integer(getTaxMethod()).hashCode();
  hash ^=  new Boolean(getTaxable()).hashCode();
  if (getTenderRestrictions() != null) { hash ^= getTenderRestrictions().hashCode(); }
  if (getTotalDiscountableValue() != null) { hash ^= getTotalDiscountableValue().hashCode(); }
  hash ^=  new Boolean(getUseDiscount()).hashCode();
  if (getValcIDReason() != null) { hash ^= getValcIDReason().hashCode(); }
  if (getValue() != null) { hash ^= getValue().hashCode(); }
  if (getValueDiscountable() != null) { hash ^= getValueDiscountable().hashCode(); }
  if (getValueDiscountableForTax() != null) { hash ^= getValueDiscountableForTax().hashCode(); }
  if (getValueDiscounts() != null) { hash ^= getValueDiscounts().hashCode(); }
  if (getValueDiscountsApportioned() != null) { hash ^= getValueDiscountsApportioned().hashCode(); }
  if (getValueExtendedAmountAllDiscounts() != null) { hash ^= getValueExtendedAmountAllDiscounts().hashCode(); }
  if (getValueFromScale() != null) { hash ^= getValueFromScale().hashCode(); }
  if (getValueGross() != null) { hash ^= getValueGross().hashCode(); }
  if (getValueLoyaltyDiscounts() != null) { hash ^= getValueLoyaltyDiscounts().hashCode(); }
  if (getValueNett() != null) { hash ^= getValueNett().hashCode(); }
  if (getValueNoDiscounts() != null) { hash ^= getValueNoDiscounts().hashCode(); }
  if (getValuePromotionalDiscounts() != null) { hash ^= getValuePromotionalDiscounts().hashCode(); }
  if (getValueSavings() != null) { hash ^= getValueSavings().hashCode(); }
  if (getValueStaffDisc() != null) { hash ^= getValueStaffDisc().hashCode(); }
  if (getValueStaffDiscountable() != null) { hash ^= getValueStaffDiscountable().hashCode(); }
  if (getValueTaxable() != null) { hash ^= getValueTaxable().hashCode(); }
  if (getValueTaxes() != null) { hash ^= getValueTaxes().hashCode(); }
  hash ^=  new Boolean(getVoided()).hashCode();
  // The result depends on mutable properties, so any setter call that changes one of them can
  // change the hash. An item should not be modified while it is a key or element of a hash-based
  // collection, or later lookups will miss it.
  return hash;
}

/* (non-Javadoc)
 * @see uk.co.calvanex.system.iface.IData#getValue(java.lang.String)
 */
public Object getValue(String name) {
  // find the first occurance of '.' in name
  // if it is present then this is a chained path
  // otherwise it is a match for this class
  int i = name.indexOf('.');
  // The path is split only at the first dot. A path like sku.unitOfMeasure.unomCode resolves sku
  // here and hands unitOfMeasure.unomCode to that object's own getValue, which splits again if it
  // is IData. A null name fails with NullPointerException at indexOf.
  if (i >= 0) {
    Object obj = getValue(name.substring(0, i));
    // When the first segment resolves to null, or to an object that is not IData, the chain is not
    // followed. Control then falls to super.getValue with the whole dotted name.
    if (obj instanceof IData) {
      return ((IData) obj).getValue(name.substring(i + 1));
    }
  } else {
    // Each simple name is matched exactly and case-sensitively, one check after another, so the
    // first match wins. Primitives come back boxed: adjustStock gives a Boolean,
    // fractionalQuantity a Double and originalDetailNumber a Short. Reference properties are
    // returned as held and may be null.
    if (name.equals("adjustStock")) { return new Boolean(getAdjustStock()); }
    if (name.equals("applyToTotal")) { return new Boolean(getApplyToTotal()); }
    if (name.equals("applyToTransactionTotal")) { return new Boolean(getApplyToTransactionTotal()); }
    if (name.equals("barcodeUsage")) { return new Integer(getBarcodeUsage()); }
    if (name.equals("bonusPoints")) { return new Integer(getBonusPoints()); }
    if (name.equals("creationTimestamp")) { return getCreationTimestamp(); }
    if (name.equals("description")) { return getDescription(); }
    if (name.equals("discountable")) { return new Boolean(getDiscountable()); }
    if (name.equals("discounts")) { return getDiscounts(); }
    if (name.equals("earnPoints")) { return new Integer(getEarnPoints()); }
    if (name.equals("endData")) { return getEndData(); }
    if (name.equals("eodMarkdownDiscount")) { return getEodMarkdownDiscount(); }
    if (name.equals("excludedFromPromotions")) { return new Boolean(getExcludedFromPromotions()); }
    if (name.equals("fractionalQuantity")) { return new Double(getFractionalQuantity()); }
    if (name.equals("giftReceipt")) { return new Boolean(getGiftReceipt()); }
    if (name.equals("giftReceiptBarcode")) { return getGiftReceiptBarcode(); }
    if (name.equals("giftReceiptPrinted")) { return new Boolean(getGiftReceiptPrinted()); }
    if (name.equals("hasRefundedTaxes")) { return new Boolean(getHasRefundedTaxes()); }
    if (name.equals("level5")) { return getLevel5(); }
    if (name.equals("lineIndicators")) { return getLineIndicators(); }
    if (name.equals("lineRefund")) { return new Boolean(getLineRefund()); }
    if (name.equals("linkedItems")) { return getLinkedItems(); }
    if (name.equals("localNcuMedia")) { return getLocalNcuMedia(); }
    if (name.equals("lotteryItem")) { return new Boolean(getLotteryItem()); }
    if (name.equals("lotteryPayoutItem")) { return new Boolean(getLotteryPayoutItem()); }
    if (name.equals("measure")) { return new Double(getMeasure()); }
    if (name.equals("merchandisingFormat")) { return new Integer(getMerchandisingFormat()); }
    if (name.equals("mobileTelephone")) { return getMobileTelephone(); }
    if (name.equals("ncuOrEuroValueDue")) { return getNcuOrEuroValueDue(); }
    if (name.equals("nonContributableValue")) { return getNonContributableValue(); }
    if (name.equals("origTxnDetail")) { return getOrigTxnDetail(); }
    if (name.equals("originalBarcode")) { return getOriginalBarcode(); }
    if (name.equals("originalCompanyCode")) { return getOriginalCompanyCode(); }
    if (name.equals("originalDetailNumber")) { return new Short(getOriginalDetailNumber()); }
    if (name.equals("originalQuantity")) { return new Integer(getOriginalQuantity()); }
    if (name.equals("originalStoreCode")) { return getOriginalStoreCode(); }
    if (name.equals("originalTillID")) { return getOriginalTillID(); }
    if (name.equals("originalTransactionNumber")) { return new Integer(getOriginalTransactionNumber()); }
    if (name.equals("overrideOperator")) { return getOverrideOperator(); }
    if (name.equals("parent")) { return getParent(); }
    if (name.equals("parentSale")) { return getParentSale(); }
    if (name.equals("parentTransaction")) { return getParentTransaction(); }
    if (name.equals("plu")) { return getPlu(); }
    if (name.equals("posEngine")) { return getPosEngine(); }
    if (name.equals("preSaving")) { return getPreSaving(); }
    if (name.equals("priceDiscountable")) { return getPriceDiscountable(); }
    if (name.equals("priceOverridden")) { return new Boolean(getPriceOverridden()); }
    if (name.equals("priceOverriddenDown")) { return new Boolean(getPriceOverriddenDown()); }
    if (name.equals("priceSold")) { return getPriceSold(); }
    if (name.equals("promotionPoints")) { return new Integer(getPromotionPoints()); }
    if (name.equals("quantity")) { return new Integer(getQuantity()); }
    if (name.equals("quantityRefunded")) { return new Integer(getQuantityRefunded()); }
    if (name.equals("reason")) { return getReason(); }
    if (name.equals("refundLine")) { return getRefundLine(); }
    if (name.equals("resellable")) { return new Boolean(getResellable()); }
    if (name.equals("saleLineIndex")) { return new Integer(getSaleLineIndex()); }
    if (name.equals("saving")) { return getSaving(); }
    if (name.equals("scanned")) { return new Boolean(getScanned()); }
    if (name.equals("selfScanPrice")) { return getSelfScanPrice(); }
    if (name.equals("selfScanType")) { return new Integer(getSelfScanType()); }
    if (name.equals("sellPrice")) { return getSellPrice(); }
    if (name.equals("sellingCompany")) { return getSellingCompany(); }
    if (name.equals("sellingDepartmentCode")) { return getSellingDepartmentCode(); }
    if (name.equals("sellingStore")) { return getSellingStore(); }
    if (name.equals("sellingSubDepartmentCode")) { return getSellingSubDepartmentCode(); }
    if (name.equals("serialNumber")) { return getSerialNumber(); }
    if (name.equals("sizeCode")) { return getSizeCode(); }
    if (name.equals("sku")) { return getSku(); }
    if (name.equals("stockQuantity")) { return new Double(getStockQuantity()); }
    if (name.equals("systemPrice")) { return getSystemPrice(); }
    if (name.equals("taxMethod")) { return new Integer(getTaxMethod()); }
    if (name.equals("taxable")) { return new Boolean(getTaxable()); }
    if (name.equals("taxes")) { return getTaxes(); }
    if (name.equals("tenderRestrictions")) { return getTenderRestrictions(); }
    if (name.equals("totalDiscountableValue")) { return getTotalDiscountableValue(); }
    if (name.equals("useDiscount")) { return new Boolean(getUseDiscount()); }
    if (name.equals("valcIDReason")) { return getValcIDReason(); }
    // value maps to the no-argument getValue(), so this branch returns the line value and does not
    // recurse into the lookup.
    if (name.equals("value")) { return getValue(); }
    if (name.equals("valueDiscountable")) { return getValueDiscountable(); }
    if (name.equals("valueDiscountableForTax")) { return getValueDiscountableForTax(); }
    if (name.equals("valueDiscounts")) { return getValueDiscounts(); }
    if (name.equals("valueDiscountsApportioned")) { return getValueDiscountsApportioned(); }
    if (name.equals("valueExtendedAmountAllDiscounts")) { return getValueExtendedAmountAllDiscounts(); }
    if (name.equals("valueFromScale")) { return getValueFromScale(); }
    if (name.equals("valueGross")) { return getValueGross(); }
    if (name.equals("valueLoyaltyDiscounts")) { return getValueLoyaltyDiscounts(); }
    if (name.equals("valueNett")) { return getValueNett(); }
    if (name.equals("valueNoDiscounts")) { return getValueNoDiscounts(); }
    if (name.equals("valuePromotionalDiscounts")) { return getValuePromotionalDiscounts(); }
    if (name.equals("valueSavings")) { return getValueSavings(); }
    if (name.equals("valueStaffDisc")) { return getValueStaffDisc(); }
    if (name.equals("valueStaffDiscountable")) { return getValueStaffDiscountable(); }
    if (name.equals("valueTaxable")) { return getValueTaxable(); }
    if (name.equals("valueTaxes")) { return getValueTaxes(); }
    if (name.equals("voided")) { return new Boolean(getVoided()); }
  }
  // Simple names not matched above, and dotted paths whose head is not IData, end up here. What
  // comes back for an unknown name is decided by the superclass lookup.
  return super.getValue(name);
}

/**
 * Appends records for this item and its sub-lines to posts in three passes. Lines whose
 * getPostBeforeHeader is true land ahead of this item's own detail record, and all others land
 * after it. Within each pass, discounts come before linked items and linked items before taxes.
 * Swapping these three calls changes the order of records in posts.
 */
public void flatten(Vector posts, ITransaction header, IData root) {
  flattenLinesImpl(posts, header, root, true);
  flattenImpl(posts, header, root);
  flattenLinesImpl(posts, header, root, false);
}

/**
 * Builds this item's TxnDetailData from two sources. Key fields are read from the transaction
 * header through dotted getValue paths, and line fields come from this item's getters, with
 * null-safe defaults.
 */
private void flattenImpl(Vector posts, ITransaction header, IData root) {
  TxnDetailData _dTxnDetail = new TxnDetailData();
  // Header paths such as endData.store.companyCode are resolved segment by segment by the header's
  // getValue. The String casts throw ClassCastException if the header returns another type.
  _dTxnDetail.companyCode = (String) header.getValue("endData.store.companyCode");
  // A missing endData gives detail number 0. Otherwise the value from getDetail is narrowed to
  // short, so anything outside -32768 to 32767 wraps.
  _dTxnDetail.detailNumber = (short) (getEndData() == null ? 0 : getEndData().getDetail());
  _dTxnDetail.storeCode = (String) header.getValue("endData.store.storeCode");
  _dTxnDetail.tillNumber = (String) header.getValue("endData.till.tillNumber");
  // The header value is not cast directly; it goes through FlattenHelper.unwrapInteger before
  // being stored.
  _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
      // The record takes the header's action, so it carries the same action as the transaction it
      // belongs to. The opaque data starts null.
      _dTxnDetail._action = header.action();
      _dTxnDetail._opaqueData = null;
  // Only the key fields, the action and the opaque data are filled before addToPosts. Every later
  // assignment goes to whichever object that call returns. Anything set on the local instance
  // before the call would be lost if a different object came back, so new fields belong below this
  // line.
  _dTxnDetail = ((TxnDetailData)addToPosts(posts, _dTxnDetail));
  // Each sku-derived column checks getSku for null first; with no sku, the bill-of-materials
  // reference, sku code and owner are null and the owner type is 0.
  _dTxnDetail.billOfMaterialsReference = getSku() == null ? null : getSku().getBillOfMaterialsReference();
  _dTxnDetail.bonusPoints = getBonusPoints();
  _dTxnDetail.description = getDescription();
  _dTxnDetail.earnPoints = getEarnPoints();
  _dTxnDetail.giftReceipt = getGiftReceipt();
  _dTxnDetail.itemScanned = getScanned();
  // Always false for records written by this method, whatever the item's state.
  _dTxnDetail.itemUnknown = false;
  _dTxnDetail.itemVoid = getVoided();
  // Level follows the same rule as the detail number: 0 without endData, otherwise narrowed to
  // short.
  _dTxnDetail.level = (short) (getEndData() == null ? 0 : getEndData().getLevel());
  _dTxnDetail.level5CompanyCode = getLevel5() == null ? null : getLevel5().getLevelCompanyCode();
  // level5ID is taken from the selling department code, not from the level5 object. Only the
  // company code, PRGT type and structure type come from getLevel5, defaulting to null or 0 when
  // it is absent.
  _dTxnDetail.level5ID = getSellingDepartmentCode();
  _dTxnDetail.level5PrgtType = getLevel5() == null ? 0 : getLevel5().getPrgtType();
  _dTxnDetail.level5StructureType = getLevel5() == null ? 0 : getLevel5().getStructureType();
  _dTxnDetail.lineRefund = getLineRefund();
  // The manager code is the override operator's code, or null when no operator overrode this line.
  _dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
  _dTxnDetail.merchandisingFormat = getMerchandisingFormat();
  _dTxnDetail.mobileTelephone = getMobileTelephone();
  // The operator comes from the transaction header rather than from this line, so every line of
  // one transaction records the same operator.
  _dTxnDetail.operatorOperatorCode = (String) header.getValue("endData.operator.operatorCode");
  _dTxnDetail.origBarcode = getOriginalBarcode();
  _dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
  _dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
  _dTxnDetail.originalStoreCode = getOriginalStoreCode();
  _dTxnDetail.originalTillID = getOriginalTillID();
  _dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
  // parentNumber is read from endData like detail and level, with the same 0 default and short
  // narrowing.
  _dTxnDetail.parentNumber = (short) (getEndData() == null ? 0 : getEndData().getParent());
  _dTxnDetail.pluNumber = getPlu() == null ? null : getPlu().getItemNumber();
  // A null price here becomes ScaledNumber.ZERO, and the same holds for priceSold, systemPrice,
  // valueLine and valueLineAllDiscounts. selfScanPrice stays null instead. A reader of the record
  // cannot tell a zero price from a missing one for those five columns.
  _dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
  _dTxnDetail.priceOverridden = getPriceOverridden();
  _dTxnDetail.priceSold = getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
  _dTxnDetail.promotionPoints = getPromotionPoints();
  _dTxnDetail.quantitySold = getQuantity();
  // Reason type and reason code are null-checked separately. A reason without a reason type still
  // writes its code, with a null type.
  _dTxnDetail.reasonReasonTypeReasonType = getReason() == null || getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType();
  _dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
  _dTxnDetail.resellable = getResellable();
  // saleDate is the line's creation timestamp, not a time read from the header.
  _dTxnDetail.saleDate = getCreationTimestamp();
  // Both endData and its sales person must be present; either missing gives a null sales person
  // code.
  _dTxnDetail.salesPersonCode = getEndData() == null || getEndData().getSalesPerson() == null ? null : getEndData().getSalesPerson().getCode();
  _dTxnDetail.selfScanPrice = getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue();
  _dTxnDetail.selfScanType = getSelfScanType();
  _dTxnDetail.sellingCompany = getSellingCompany();
  _dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
  _dTxnDetail.sellingStore = getSellingStore();
  _dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
  _dTxnDetail.serialNumber = getSerialNumber();
  // The size code is taken from the PLU, not from this item's own getSizeCode, which equals and
  // hashCode use instead.
  _dTxnDetail.sizeCode = getPlu() == null ? null : getPlu().getSizeCode();
  _dTxnDetail.skuCode = getSku() == null ? null : getSku().getSkuCode();
  _dTxnDetail.skuOwner = getSku() == null ? null : getSku().getOwner();
  _dTxnDetail.skuOwnerType = getSku() == null ? 0 : getSku().getOwnerType();
  _dTxnDetail.systemPrice = getSystemPrice() == null ? ScaledNumber.ZERO : getSystemPrice().scaledNumberValue();
  // Every record built by this method carries line type 6, whatever the item's state.
  _dTxnDetail.transLineTypeTransLineType = (short) 6;
  // Unit of measure needs both a sku and a unit of measure on it; otherwise the column is null.
  _dTxnDetail.unitOfMeasure = getSku() == null || getSku().getUnitOfMeasure() == null ? null : getSku().getUnitOfMeasure().getUnomCode();
  _dTxnDetail.valcIDReason = getValcIDReason();
  _dTxnDetail.valueLine = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
  // The value after all discounts defaults to ZERO when absent, in the same way as valueLine
  // above.
  _dTxnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();
}

/**
 * Walks the discount, linked-item and tax vectors in that order and flattens each line whose
 * getPostBeforeHeader equals before. A null vector is skipped, and an element that is not an
 * ITransLine makes the cast throw ClassCastException. flatten calls this once with true and once
 * with false, so each line is picked in exactly one pass, provided its flag does not change in
 * between.
 */
private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
  Vector vector;
  Enumeration enumeration;
  ITransLine t;
  vector = getDiscounts();
  if (vector != null) {
    enumeration = vector.elements();
    while (enumeration.hasMoreElements()) {
      t = (ITransLine) enumeration.nextElement();
      // Delegates to the line's own flatten with the same posts, header and root, so a line can
      // append its own sub-records in turn.
      if (t.getPostBeforeHeader() == before) {
        t.flatten(posts, header, root);
      }
    }
  }
  // Linked items are handled exactly like discounts, and after them in each pass.
  vector = getLinkedItems();
  if (vector != null) {
    enumeration = vector.elements();
    while (enumeration.hasMoreElements()) {
      t = (ITransLine) enumeration.nextElement();
      if (t.getPostBeforeHeader() == before) {
        t.flatten(posts, header, root);
      }
    }
  }
  // Taxes come last in each pass, so in the before pass they precede the item record, and in the
  // after pass they follow the discounts and linked items.
  vector = getTaxes();
  if (vector != null) {
    enumeration = vector.elements();
    while (enumeration.hasMoreElements()) {
      t = (ITransLine) enumeration.nextElement();
      if (t.getPostBeforeHeader() == before) {
        t.flatten(posts, header, root);
      }
    }
  }
}

/**
 *  Gets the barcodeUsage attribute of the ItemPlu object
 *
 *  @return    The barcodeUsage value
 */
public int getBarcodeUsage() {
  return barcodeUsage;
}

/**
 *  Sets the barcodeUsage attribute of the ItemPlu object
 */
public void setBarcodeUsage(int value) {
  // Fires only when the value actually changes and a listener is registered, so repeated calls
  // with the same value are silent. The event carries boxed old and new values: going from 0 to 2
  // sends Integer 0 and Integer 2 under the name barcodeUsage.
  int _oldValue = barcodeUsage;
  barcodeUsage = value;
  if ((_oldValue != value) && hasListeners()) { firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value)); }
}

/**
 *  Gets the lotteryItem attribute of the ItemPlu object
 *
 *  @return    The lotteryItem value
 */
public boolean getLotteryItem() {
  return lotteryItem;
}

/**
 *  Sets the lotteryItem attribute of the ItemPlu object
 */
public void setLotteryItem(boolean value) {
  // Same change-and-listener test as the other setters. A switch from false to true sends Boolean
  // false and Boolean true under the name lotteryItem.
  boolean _oldValue = lotteryItem;
  lotteryItem = value;
  if ((_oldValue != value) && hasListeners()) { firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value)); }
}

/**
 *  Gets the lotteryPayoutItem attribute of the ItemPlu object
 *
 *  @return    The lotteryPayoutItem value
 */
public boolean getLotteryPayoutItem() {
  return lotteryPayoutItem;
}

/**
 *  Sets the lotteryPayoutItem attribute of the ItemPlu object
 */
public void setLotteryPayoutItem(boolean value) {
  // Follows the lotteryItem pattern under its own property name, lotteryPayoutItem.
  boolean _oldValue = lotteryPayoutItem;
  lotteryPayoutItem = value;
  if ((_oldValue != value) && hasListeners()) { firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value)); }
}

/**
 *  Gets the serialNumber attribute of the ItemPlu object
 *
 *  @return    The serialNumber value
 */
public String getSerialNumber() {
  return serialNumber;
}


/**
 *  Sets the serialNumber attribute of the ItemPlu object
 */
public void setSerialNumber(String value) {
  String _oldValue = serialNumber;
  serialNumber = value;
  // Unlike the other setters, this one does not compare old and new values before firing. Every
  // call therefore reaches firePropertyChange when listeners are registered, even when the serial
  // number is unchanged.
  if (hasListeners()) { firePropertyChange("serialNumber", _oldValue, value); }
}

/**
 *  Implements the toString method of the IData objects.
 *
 *  @return  String representation of the instance.
 */
public String toString() {
  // Lists the same properties as hashCode, in the same order, as name=value pairs separated by
  // colons after an ItemPlu: prefix. Null references print as null through string concatenation,
  // and the other references print through their own toString. An item with barcodeUsage 2 shows
  // :barcodeUsage=2: in the output.
  return  "ItemPlu:" +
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
          "originalBarcode=" + getOriginalBarcode() + ":" +
          "originalCompanyCode=" + getOriginalCompanyCode() + ":" +
          "originalDetailNumber=" + getOriginalDetailNumber() + ":" +
          "originalQuantity=" + getOriginalQuantity() + ":" +
          "originalStoreCode=" + getOriginalStoreCode() + ":" +
          "originalTillID=" + getOriginalTillID() + ":" +
          "originalTransactionNumber=" + getOriginalTransactionNumber() + ":" +
          "overrideOperator=" + getOverrideOperator() + ":" +
          "plu=" + getPlu() + ":" +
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
          "scanned=" + getScanned() + ":" +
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
