/*
 * Models a payment line within a transaction. It builds on a base payment bean and adds four
 * properties: barcode usage, two lottery flags and a serial number. Equality compares every
 * property, and a guard field stops endless recursion through linked objects. The hash and the
 * string form use every property except seven link and collection properties. Named lookups accept
 * dotted paths, and anything not matched here goes to the superclass. Flattening writes one
 * TxnDetailData posting record for this line. Child discount, linked-item and tax lines are placed
 * before or after that record, following each child's own post-before-header flag.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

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
 * ItemPayment Data.
 */

public class ItemPayment extends uk.co.calvanex.beanstore.tranbase.ItemPayment implements ITransLine, ICloneable {

  /**
   * Serialization version for this class; instances written under a different value cannot be read
   * back into it.
   */
  private static final long serialVersionUID = 2L;
 

  /* Instance data */
  protected int barcodeUsage = 0;
  /**
   * Lottery flag. It starts false, and its setter notifies listeners only when the value actually
   * changes and listeners are registered.
   */
  protected boolean lotteryItem = false;
  /**
   * Lottery payout flag. It starts false and has the same change-notification rule as lotteryItem.
   */
  protected boolean lotteryPayoutItem = false;
  /**
   * Serial number. It starts null and is copied unchanged into the posting record's serialNumber
   * during flattening.
   */
  protected String serialNumber = null;

  /* Object currently being compared, guards against endless recursion in equals */
  private Object recursive;

  /** Default Constructor */
  public ItemPayment() throws PosException {
    // The no-argument constructor adds nothing of its own, so the four fields above keep their
    // declared defaults (0, false, false, null).
    super();
  }

  /** Constructor that takes a currency and a name */
  public ItemPayment(ICurrency currency, String name) throws PosException {
    // Passes the currency and name straight to the base constructor; the fields declared in this
    // class still start at their defaults.
    super(currency, name);
  }


  /** Clone this object. */
  public Object clone() {
    // Delegates entirely to the superclass clone and adds no handling of its own for barcodeUsage,
    // the lottery flags or serialNumber.
    return super.clone();
  }

  /** Equality Test. */
  public boolean equals(Object obj) {

    // Identity shortcut: an object always equals itself, which skips the long property walk below.
    if (obj == this) return true;
    // instanceof is false for null, so equals(null) returns false here without any getter being
    // called.
    if (!(obj instanceof ItemPayment)) return false;
    // Recursion guard. If a nested equals call (for example through getParent or getParentSale)
    // comes back to compare this object with the same argument, it is treated as equal, which ends
    // the cycle instead of overflowing the stack.
    if (obj == recursive) return true;
    // The guard lives on this instance, so it only marks the argument while this particular call
    // is in progress.
    recursive = obj;

    // The try/finally ensures the guard is cleared on every exit path, including each early return
    // false and any exception thrown by a getter or a nested equals.
    try {
      ItemPayment another = (ItemPayment) obj;
      // Primitive properties are compared directly with !=, while object properties use the
      // null-safe pattern that starts below.
      if (getAdjustStock() != another.getAdjustStock()) return false;
      if (getApplyToTotal() != another.getApplyToTotal()) return false;
      if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal()) return false;
      if (getBarcodeUsage() != another.getBarcodeUsage()) return false;
      if (getBonusPoints() != another.getBonusPoints()) return false;
      // Null-safe pattern, repeated for every object property: two nulls count as equal, null
      // against non-null is unequal, and otherwise the comparison goes to this side's equals.
      if (getCreationTimestamp() == null) {
        if (another.getCreationTimestamp() != null) return false;
      } else {
        if (!getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
      }
      if (getDiscountable() != another.getDiscountable()) return false;
      if (getDiscounts() == null) {
        if (another.getDiscounts() != null) return false;
      } else {
        // Discounts is a collection, so this delegates to the collection's own equals, which
        // compares the child lines element by element.
        if (!getDiscounts().equals(another.getDiscounts())) return false;
      }
      if (getEarnPoints() != another.getEarnPoints()) return false;
      if (getEndData() == null) {
        if (another.getEndData() != null) return false;
      } else {
        if (!getEndData().equals(another.getEndData())) return false;
      }
      if (getEodMarkdownDiscount() == null) {
        if (another.getEodMarkdownDiscount() != null) return false;
      } else {
        if (!getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount())) return false;
      }
      if (getExcludedFromPromotions() != another.getExcludedFromPromotions()) return false;
      // Doubles are compared with !=, so a NaN fractional quantity never matches itself, while 0.0
      // and -0.0 count as equal here.
      if (getFractionalQuantity() != another.getFractionalQuantity()) return false;
      if (getGiftReceipt() != another.getGiftReceipt()) return false;
      if (getGiftReceiptBarcode() == null) {
        if (another.getGiftReceiptBarcode() != null) return false;
      } else {
        if (!getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode())) return false;
      }
      if (getGiftReceiptPrinted() != another.getGiftReceiptPrinted()) return false;
      if (getHasRefundedTaxes() != another.getHasRefundedTaxes()) return false;
      if (getItemPaymentReference() == null) {
        if (another.getItemPaymentReference() != null) return false;
      } else {
        if (!getItemPaymentReference().equals(another.getItemPaymentReference())) return false;
      }
      if (getLevel5() == null) {
        if (another.getLevel5() != null) return false;
      } else {
        if (!getLevel5().equals(another.getLevel5())) return false;
      }
      if (getLineIndicators() == null) {
        if (another.getLineIndicators() != null) return false;
      } else {
        if (!getLineIndicators().equals(another.getLineIndicators())) return false;
      }
      if (getLineRefund() != another.getLineRefund()) return false;
      if (getLinkedItems() == null) {
        if (another.getLinkedItems() != null) return false;
      } else {
        // Linked items are compared like the discounts collection. Any child whose equals leads
        // back here is stopped by the recursion guard.
        if (!getLinkedItems().equals(another.getLinkedItems())) return false;
      }
      if (getLocalNcuMedia() == null) {
        if (another.getLocalNcuMedia() != null) return false;
      } else {
        if (!getLocalNcuMedia().equals(another.getLocalNcuMedia())) return false;
      }
      // The two lottery flags and barcodeUsage are the primitive fields this class declares, and
      // they take part in equality alongside the inherited properties.
      if (getLotteryItem() != another.getLotteryItem()) return false;
      if (getLotteryPayoutItem() != another.getLotteryPayoutItem()) return false;
      if (getMeasure() != another.getMeasure()) return false;
      if (getMerchandisingFormat() != another.getMerchandisingFormat()) return false;
      if (getMobileTelephone() == null) {
        if (another.getMobileTelephone() != null) return false;
      } else {
        if (!getMobileTelephone().equals(another.getMobileTelephone())) return false;
      }
      if (getNcuOrEuroValueDue() == null) {
        if (another.getNcuOrEuroValueDue() != null) return false;
      } else {
        if (!getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue())) return false;
      }
      if (getNonContributableValue() == null) {
        if (another.getNonContributableValue() != null) return false;
      } else {
        if (!getNonContributableValue().equals(another.getNonContributableValue())) return false;
      }
      if (getOrigTxnDetail() == null) {
        if (another.getOrigTxnDetail() != null) return false;
      } else {
        if (!getOrigTxnDetail().equals(another.getOrigTxnDetail())) return false;
      }
      if (getOriginalCompanyCode() == null) {
        if (another.getOriginalCompanyCode() != null) return false;
      } else {
        if (!getOriginalCompanyCode().equals(another.getOriginalCompanyCode())) return false;
      }
      if (getOriginalDetailNumber() != another.getOriginalDetailNumber()) return false;
      if (getOriginalQuantity() != another.getOriginalQuantity()) return false;
      if (getOriginalStoreCode() == null) {
        if (another.getOriginalStoreCode() != null) return false;
      } else {
        if (!getOriginalStoreCode().equals(another.getOriginalStoreCode())) return false;
      }
      if (getOriginalTillID() == null) {
        if (another.getOriginalTillID() != null) return false;
      } else {
        if (!getOriginalTillID().equals(another.getOriginalTillID())) return false;
      }
      if (getOriginalTransactionNumber() != another.getOriginalTransactionNumber()) return false;
      if (getOverrideOperator() == null) {
        if (another.getOverrideOperator() != null) return false;
      } else {
        if (!getOverrideOperator().equals(another.getOverrideOperator())) return false;
      }
      // The parent, parent sale and parent transaction are compared by their own equals. This is
      // the path on which re-entry into this method can occur, and the guard field handles it.
      if (getParent() == null) {
        if (another.getParent() != null) return false;
      } else {
        if (!getParent().equals(another.getParent())) return false;
      }
      if (getParentSale() == null) {
        if (another.getParentSale() != null) return false;
      } else {
        if (!getParentSale().equals(another.getParentSale())) return false;
      }
      if (getParentTransaction() == null) {
        if (another.getParentTransaction() != null) return false;
      } else {
        if (!getParentTransaction().equals(another.getParentTransaction())) return false;
      }
      if (getPosEngine() == null) {
        if (another.getPosEngine() != null) return false;
      } else {
        if (!getPosEngine().equals(another.getPosEngine())) return false;
      }
      if (getPriceDiscountable() == null) {
        if (another.getPriceDiscountable() != null) return false;
      } else {
        if (!getPriceDiscountable().equals(another.getPriceDiscountable())) return false;
      }
      if (getPriceOverridden() != another.getPriceOverridden()) return false;
      if (getPriceSold() == null) {
        if (another.getPriceSold() != null) return false;
      } else {
        if (!getPriceSold().equals(another.getPriceSold())) return false;
      }
      if (getPromotionPoints() != another.getPromotionPoints()) return false;
      if (getQuantity() != another.getQuantity()) return false;
      if (getQuantityRefunded() != another.getQuantityRefunded()) return false;
      if (getReason() == null) {
        if (another.getReason() != null) return false;
      } else {
        if (!getReason().equals(another.getReason())) return false;
      }
      if (getRefundLine() == null) {
        if (another.getRefundLine() != null) return false;
      } else {
        // The refund line is compared as a whole object, so two lines that refer to equal but
        // separate refund lines still count as equal.
        if (!getRefundLine().equals(another.getRefundLine())) return false;
      }
      if (getResellable() != another.getResellable()) return false;
      if (getSaleLineIndex() != another.getSaleLineIndex()) return false;
      if (getSelfScanPrice() == null) {
        if (another.getSelfScanPrice() != null) return false;
      } else {
        if (!getSelfScanPrice().equals(another.getSelfScanPrice())) return false;
      }
      if (getSelfScanType() != another.getSelfScanType()) return false;
      if (getSellingCompany() == null) {
        if (another.getSellingCompany() != null) return false;
      } else {
        if (!getSellingCompany().equals(another.getSellingCompany())) return false;
      }
      if (getSellingDepartmentCode() == null) {
        if (another.getSellingDepartmentCode() != null) return false;
      } else {
        if (!getSellingDepartmentCode().equals(another.getSellingDepartmentCode())) return false;
      }
      if (getSellingStore() == null) {
        if (another.getSellingStore() != null) return false;
      } else {
        if (!getSellingStore().equals(another.getSellingStore())) return false;
      }
      if (getSellingSubDepartmentCode() == null) {
        if (another.getSellingSubDepartmentCode() != null) return false;
      } else {
        if (!getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode())) return false;
      }
      // serialNumber is compared through its getter, the same as every other property, so a
      // subclass that overrides getSerialNumber changes the result here.
      if (getSerialNumber() == null) {
        if (another.getSerialNumber() != null) return false;
      } else {
        if (!getSerialNumber().equals(another.getSerialNumber())) return false;
      }
      if (getSizeCode() == null) {
        if (another.getSizeCode() != null) return false;
      } else {
        if (!getSizeCode().equals(another.getSizeCode())) return false;
      }
      if (getSku() == null) {
        if (another.getSku() != null) return false;
      } else {
        if (!getSku().equals(another.getSku())) return false;
      }
      if (getStockQuantity() != another.getStockQuantity()) return false;
      if (getTaxMethod() != another.getTaxMethod()) return false;
      if (getTaxable() != another.getTaxable()) return false;
      if (getTaxes() == null) {
        if (another.getTaxes() != null) return false;
      } else {
        // The taxes collection is compared element by element through the collection's equals.
        if (!getTaxes().equals(another.getTaxes())) return false;
      }
      if (getTenderRestrictions() == null) {
        if (another.getTenderRestrictions() != null) return false;
      } else {
        if (!getTenderRestrictions().equals(another.getTenderRestrictions())) return false;
      }
      if (getTotalDiscountableValue() == null) {
        if (another.getTotalDiscountableValue() != null) return false;
      } else {
        if (!getTotalDiscountableValue().equals(another.getTotalDiscountableValue())) return false;
      }
      if (getUseDiscount() != another.getUseDiscount()) return false;
      if (getValcIDReason() == null) {
        if (another.getValcIDReason() != null) return false;
      } else {
        if (!getValcIDReason().equals(another.getValcIDReason())) return false;
      }
      if (getValidationCode() == null) {
        if (another.getValidationCode() != null) return false;
      } else {
        if (!getValidationCode().equals(another.getValidationCode())) return false;
      }
      if (getValue() == null) {
        if (another.getValue() != null) return false;
      } else {
        if (!getValue().equals(another.getValue())) return false;
      }
      if (getValueDiscountable() == null) {
        if (another.getValueDiscountable() != null) return false;
      } else {
        if (!getValueDiscountable().equals(another.getValueDiscountable())) return false;
      }
      if (getValueDiscountableForTax() == null) {
        if (another.getValueDiscountableForTax() != null) return false;
      } else {
        if (!getValueDiscountableForTax().equals(another.getValueDiscountableForTax())) return false;
      }
      if (getValueDiscounts() == null) {
        if (another.getValueDiscounts() != null) return false;
      } else {
        if (!getValueDiscounts().equals(another.getValueDiscounts())) return false;
      }
      if (getValueDiscountsApportioned() == null) {
        if (another.getValueDiscountsApportioned() != null) return false;
      } else {
        if (!getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned())) return false;
      }
      if (getValueExtendedAmountAllDiscounts() == null) {
        if (another.getValueExtendedAmountAllDiscounts() != null) return false;
      } else {
        if (!getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts())) return false;
      }
      if (getValueFromScale() == null) {
        if (another.getValueFromScale() != null) return false;
      } else {
        if (!getValueFromScale().equals(another.getValueFromScale())) return false;
      }
      if (getValueGross() == null) {
        if (another.getValueGross() != null) return false;
      } else {
        if (!getValueGross().equals(another.getValueGross())) return false;
      }
      if (getValueLoyaltyDiscounts() == null) {
        if (another.getValueLoyaltyDiscounts() != null) return false;
      } else {
        if (!getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts())) return false;
      }
      if (getValueNett() == null) {
        if (another.getValueNett() != null) return false;
      } else {
        if (!getValueNett().equals(another.getValueNett())) return false;
      }
      if (getValueNoDiscounts() == null) {
        if (another.getValueNoDiscounts() != null) return false;
      } else {
        if (!getValueNoDiscounts().equals(another.getValueNoDiscounts())) return false;
      }
      if (getValuePromotionalDiscounts() == null) {
        if (another.getValuePromotionalDiscounts() != null) return false;
      } else {
        if (!getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts())) return false;
      }
      if (getValueSavings() == null) {
        if (another.getValueSavings() != null) return false;
      } else {
        if (!getValueSavings().equals(another.getValueSavings())) return false;
      }
      if (getValueStaffDisc() == null) {
        if (another.getValueStaffDisc() != null) return false;
      } else {
        if (!getValueStaffDisc().equals(another.getValueStaffDisc())) return false;
      }
      if (getValueStaffDiscountable() == null) {
        if (another.getValueStaffDiscountable() != null) return false;
      } else {
        if (!getValueStaffDiscountable().equals(another.getValueStaffDiscountable())) return false;
      }
      if (getValueTaxable() == null) {
        if (another.getValueTaxable() != null) return false;
      } else {
        if (!getValueTaxable().equals(another.getValueTaxable())) return false;
      }
      if (getValueTaxes() == null) {
        if (another.getValueTaxes() != null) return false;
      } else {
        if (!getValueTaxes().equals(another.getValueTaxes())) return false;
      }
      // The last check is the voided flag. Reaching the return below means every property listed
      // above matched.
      if (getVoided() != another.getVoided()) return false;

      return true;

    } finally {
      recursive = null;
    }
  }

  /** Get Hash Code */
  public int hashCode() {

    // Starts from 0 and XORs in each property's hash, so the order of the terms does not matter.
    // Null object properties are skipped, which is the same as XORing in 0. Seven properties that
    // equals compares are left out: discounts, linkedItems, parent, parentSale, parentTransaction,
    // refundLine and taxes. Hashing that subset still gives equal objects equal hashes, and the
    // hash never walks into those linked objects.
    int hash = 0;
    // Boolean hashes are 1231 for true and 1237 for false. For example, adjustStock true XORs 1231
    // into the running value.
    hash ^= new Boolean(getAdjustStock()).hashCode();
    hash ^= new Boolean(getApplyToTotal()).hashCode();
    hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
    // An Integer's hash is its own value, so barcodeUsage 5 XORs in exactly 5.
    hash ^= new Integer(getBarcodeUsage()).hashCode();
    hash ^= new Integer(getBonusPoints()).hashCode();
    if (getCreationTimestamp() != null) {
      hash ^= getCreationTimestamp().hashCode();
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
    // A Double's hash mixes the high and low 32 bits of its bit pattern, so different fractional
    // quantities normally give different terms.
    hash ^= new Double(getFractionalQuantity()).hashCode();
    hash ^= new Boolean(getGiftReceipt()).hashCode();
    if (getGiftReceiptBarcode() != null) {
      hash ^= getGiftReceiptBarcode().hashCode();
    }
    hash ^= new Boolean(getGiftReceiptPrinted()).hashCode();
    hash ^= new Boolean(getHasRefundedTaxes()).hashCode();
    if (getItemPaymentReference() != null) {
      hash ^= getItemPaymentReference().hashCode();
    }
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
    // A Short's hash is its own value, so originalDetailNumber 3 contributes 3.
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
    if (getPriceDiscountable() != null) {
      hash ^= getPriceDiscountable().hashCode();
    }
    hash ^= new Boolean(getPriceOverridden()).hashCode();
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
    if (getSelfScanPrice() != null) {
      hash ^= getSelfScanPrice().hashCode();
    }
    hash ^= new Integer(getSelfScanType()).hashCode();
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
    // serialNumber is read through its getter, the same way equals reads it, which keeps the two
    // methods working from the same values.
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
    if (getValidationCode() != null) {
      hash ^= getValidationCode().hashCode();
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
    hash ^= new Boolean(getVoided()).hashCode();

    // The result depends on the current property values, so changing any hashed property while the
    // object sits in a hash-based collection leaves it filed under its old hash.
    return hash;
  }

  /** Find a named value in this object */
  public Object getValue(String name) {

    // A name containing a dot is split at its first dot. The head is looked up on this object, and
    // the rest is passed to that result's own getValue. For example, "endData.store.companyCode"
    // resolves "endData" here and then asks that object for "store.companyCode". A null name
    // throws NullPointerException at this indexOf.
    int i = name.indexOf('.');
    if (i >= 0) {
      Object obj = getValue(name.substring(0,i));
      if (obj instanceof IData) {
        IData data = (IData) obj;
        return data.getValue(name.substring(i + 1));
      }
    } else {
      // Plain names are matched exactly and case-sensitively. Primitive properties are boxed into
      // Boolean, Integer, Short or Double, and object properties are returned as they are,
      // including null. The name "value" calls the no-argument getValue(), not this method again.
      if (name.equals("adjustStock")) return new Boolean(getAdjustStock());
      else if (name.equals("applyToTotal")) return new Boolean(getApplyToTotal());
      else if (name.equals("applyToTransactionTotal")) return new Boolean(getApplyToTransactionTotal());
      else if (name.equals("barcodeUsage")) return new Integer(getBarcodeUsage());
      else if (name.equals("bonusPoints")) return new Integer(getBonusPoints());
      else if (name.equals("creationTimestamp")) return getCreationTimestamp();
      else if (name.equals("discountable")) return new Boolean(getDiscountable());
      else if (name.equals("discounts")) return getDiscounts();
      else if (name.equals("earnPoints")) return new Integer(getEarnPoints());
      else if (name.equals("endData")) return getEndData();
      else if (name.equals("eodMarkdownDiscount")) return getEodMarkdownDiscount();
      else if (name.equals("excludedFromPromotions")) return new Boolean(getExcludedFromPromotions());
      else if (name.equals("fractionalQuantity")) return new Double(getFractionalQuantity());
      else if (name.equals("giftReceipt")) return new Boolean(getGiftReceipt());
      else if (name.equals("giftReceiptBarcode")) return getGiftReceiptBarcode();
      else if (name.equals("giftReceiptPrinted")) return new Boolean(getGiftReceiptPrinted());
      else if (name.equals("hasRefundedTaxes")) return new Boolean(getHasRefundedTaxes());
      else if (name.equals("itemPaymentReference")) return getItemPaymentReference();
      else if (name.equals("level5")) return getLevel5();
      else if (name.equals("lineIndicators")) return getLineIndicators();
      else if (name.equals("lineRefund")) return new Boolean(getLineRefund());
      else if (name.equals("linkedItems")) return getLinkedItems();
      else if (name.equals("localNcuMedia")) return getLocalNcuMedia();
      else if (name.equals("lotteryItem")) return new Boolean(getLotteryItem());
      else if (name.equals("lotteryPayoutItem")) return new Boolean(getLotteryPayoutItem());
      else if (name.equals("measure")) return new Double(getMeasure());
      else if (name.equals("merchandisingFormat")) return new Integer(getMerchandisingFormat());
      else if (name.equals("mobileTelephone")) return getMobileTelephone();
      else if (name.equals("ncuOrEuroValueDue")) return getNcuOrEuroValueDue();
      else if (name.equals("nonContributableValue")) return getNonContributableValue();
      else if (name.equals("origTxnDetail")) return getOrigTxnDetail();
      else if (name.equals("originalCompanyCode")) return getOriginalCompanyCode();
      else if (name.equals("originalDetailNumber")) return new Short(getOriginalDetailNumber());
      else if (name.equals("originalQuantity")) return new Integer(getOriginalQuantity());
      else if (name.equals("originalStoreCode")) return getOriginalStoreCode();
      else if (name.equals("originalTillID")) return getOriginalTillID();
      else if (name.equals("originalTransactionNumber")) return new Integer(getOriginalTransactionNumber());
      else if (name.equals("overrideOperator")) return getOverrideOperator();
      else if (name.equals("parent")) return getParent();
      else if (name.equals("parentSale")) return getParentSale();
      else if (name.equals("parentTransaction")) return getParentTransaction();
      else if (name.equals("posEngine")) return getPosEngine();
      else if (name.equals("priceDiscountable")) return getPriceDiscountable();
      else if (name.equals("priceOverridden")) return new Boolean(getPriceOverridden());
      else if (name.equals("priceSold")) return getPriceSold();
      else if (name.equals("promotionPoints")) return new Integer(getPromotionPoints());
      else if (name.equals("quantity")) return new Integer(getQuantity());
      else if (name.equals("quantityRefunded")) return new Integer(getQuantityRefunded());
      else if (name.equals("reason")) return getReason();
      else if (name.equals("refundLine")) return getRefundLine();
      else if (name.equals("resellable")) return new Boolean(getResellable());
      else if (name.equals("saleLineIndex")) return new Integer(getSaleLineIndex());
      else if (name.equals("selfScanPrice")) return getSelfScanPrice();
      else if (name.equals("selfScanType")) return new Integer(getSelfScanType());
      else if (name.equals("sellingCompany")) return getSellingCompany();
      else if (name.equals("sellingDepartmentCode")) return getSellingDepartmentCode();
      else if (name.equals("sellingStore")) return getSellingStore();
      else if (name.equals("sellingSubDepartmentCode")) return getSellingSubDepartmentCode();
      else if (name.equals("serialNumber")) return getSerialNumber();
      else if (name.equals("sizeCode")) return getSizeCode();
      else if (name.equals("sku")) return getSku();
      else if (name.equals("stockQuantity")) return new Double(getStockQuantity());
      else if (name.equals("taxMethod")) return new Integer(getTaxMethod());
      else if (name.equals("taxable")) return new Boolean(getTaxable());
      else if (name.equals("taxes")) return getTaxes();
      else if (name.equals("tenderRestrictions")) return getTenderRestrictions();
      else if (name.equals("totalDiscountableValue")) return getTotalDiscountableValue();
      else if (name.equals("useDiscount")) return new Boolean(getUseDiscount());
      else if (name.equals("valcIDReason")) return getValcIDReason();
      else if (name.equals("validationCode")) return getValidationCode();
      else if (name.equals("value")) return getValue();
      else if (name.equals("valueDiscountable")) return getValueDiscountable();
      else if (name.equals("valueDiscountableForTax")) return getValueDiscountableForTax();
      else if (name.equals("valueDiscounts")) return getValueDiscounts();
      else if (name.equals("valueDiscountsApportioned")) return getValueDiscountsApportioned();
      else if (name.equals("valueExtendedAmountAllDiscounts")) return getValueExtendedAmountAllDiscounts();
      else if (name.equals("valueFromScale")) return getValueFromScale();
      else if (name.equals("valueGross")) return getValueGross();
      else if (name.equals("valueLoyaltyDiscounts")) return getValueLoyaltyDiscounts();
      else if (name.equals("valueNett")) return getValueNett();
      else if (name.equals("valueNoDiscounts")) return getValueNoDiscounts();
      else if (name.equals("valuePromotionalDiscounts")) return getValuePromotionalDiscounts();
      else if (name.equals("valueSavings")) return getValueSavings();
      else if (name.equals("valueStaffDisc")) return getValueStaffDisc();
      else if (name.equals("valueStaffDiscountable")) return getValueStaffDiscountable();
      else if (name.equals("valueTaxable")) return getValueTaxable();
      else if (name.equals("valueTaxes")) return getValueTaxes();
      else if (name.equals("voided")) return new Boolean(getVoided());
    }
    // Reached for any plain name not matched above, and for dotted paths whose head is not IData.
    // The superclass decides what those names return.
    return super.getValue(name);
  }

  //-- ITransLine interface methods --------------------------------------------

  public void flatten(Vector posts, ITransaction header, IData root) {
    // Children whose getPostBeforeHeader() is true are flattened first, then this line's own
    // record, then the rest of the children. Each child is visited in exactly one of the two
    // passes. Changing this order changes the order of the entries in posts.
    flattenLinesImpl(posts, header, root, true);
    flattenImpl(posts, header, root);
    flattenLinesImpl(posts, header, root, false);
  }

  /**
   * Builds this line's posting record. The header lookups use dotted paths through
   * ITransaction.getValue, so each one follows the same rules as the lookup method above.
   */
  private void flattenImpl(Vector posts, ITransaction header, IData root) {

    // The first block sets the identifying fields: company, store, till, transaction number and
    // detail number. They are set before addToPosts, which receives the record with those fields
    // filled in.
    TxnDetailData txnDetail = new TxnDetailData();
    txnDetail.companyCode = (String)header.getValue("endData.store.companyCode");
    // With no endData, the detail number falls back to 0, and level and parentNumber below do the
    // same.
    txnDetail.detailNumber = (getEndData() == null) ? (short)0 : getEndData().getDetail();
    txnDetail.storeCode = (String)header.getValue("endData.store.storeCode");
    txnDetail.tillNumber = (String)header.getValue("endData.till.tillNumber");
    // The transaction number arrives as an Object from the header lookup, and
    // FlattenHelper.unwrapInteger turns it into the value stored in the record.
    txnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
    // The record takes its action from the transaction header, so all lines flattened from one
    // header share that action.
    txnDetail._action = header.action();
    txnDetail._opaqueData = null;
    // The remaining fields are written to whatever object addToPosts returns, not necessarily the
    // one created above. Every data field therefore has to be set after this call.
    txnDetail = (TxnDetailData) addToPosts(posts, txnDetail);

    txnDetail.bonusPoints = getBonusPoints();
    txnDetail.earnPoints = getEarnPoints();
    txnDetail.giftReceipt = getGiftReceipt();
    txnDetail.itemVoid = getVoided();
    // Level comes from endData, like detail and parentNumber, and is 0 when endData is null.
    txnDetail.level = (getEndData() == null) ? (short)0 : getEndData().getLevel();
    txnDetail.lineRefund = getLineRefund();
    // managerCode is the override operator's code, or null when no override operator is set.
    txnDetail.managerCode = (getOverrideOperator() == null) ? null : getOverrideOperator().getOperatorCode();
    txnDetail.merchandisingFormat = getMerchandisingFormat();
    txnDetail.mobileTelephone = getMobileTelephone();
    // The operator code comes from the transaction header, not from this line.
    txnDetail.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
    txnDetail.originalCompanyCode = getOriginalCompanyCode();
    txnDetail.originalDetailNumber = getOriginalDetailNumber();
    txnDetail.originalStoreCode = getOriginalStoreCode();
    txnDetail.originalTillID = getOriginalTillID();
    txnDetail.originalTransactionNumber = getOriginalTransactionNumber();
    txnDetail.parentNumber = (getEndData() == null) ? (short)0 : getEndData().getParent();
    txnDetail.paymentRef = getItemPaymentReference();
    // Money properties are converted with scaledNumberValue(). A missing priceDiscountable is
    // stored as ScaledNumber.ZERO, not null.
    txnDetail.priceDiscountable = (getPriceDiscountable() == null) ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
    txnDetail.priceOverridden = getPriceOverridden();
    // priceSold follows the same rule: a null price is stored as ZERO.
    txnDetail.priceSold = (getPriceSold() == null) ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
    txnDetail.promotionPoints = getPromotionPoints();
    txnDetail.quantitySold = getQuantity();
    // The reason type is null if either the reason or its type is missing. That keeps the chained
    // getReasonType().getReasonType() call from being made on null.
    txnDetail.reasonReasonTypeReasonType = (getReason() == null || getReason().getReasonType() == null) ? null : getReason().getReasonType().getReasonType();
    txnDetail.reasonReasonCode = (getReason() == null) ? null : getReason().getReasonCode();
    txnDetail.resellable = getResellable();
    // saleDate is this line's own creation timestamp, not a value taken from the header.
    txnDetail.saleDate = getCreationTimestamp();
    // salesPersonCode is null unless both endData and its sales person are present.
    txnDetail.salesPersonCode = (getEndData() == null || getEndData().getSalesPerson() == null) ? null : getEndData().getSalesPerson().getCode();
    // Unlike the other money fields, a missing self-scan price is kept as null and not turned into
    // ZERO.
    txnDetail.selfScanPrice = (getSelfScanPrice() == null) ? null : getSelfScanPrice().scaledNumberValue();
    txnDetail.selfScanType = getSelfScanType();
    txnDetail.sellingCompany = getSellingCompany();
    txnDetail.sellingDepartmentCode = getSellingDepartmentCode();
    txnDetail.sellingStore = getSellingStore();
    txnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
    txnDetail.serialNumber = getSerialNumber();
    txnDetail.sizeCode = getSizeCode();
    // Fixed line-type code written into every record that this class flattens.
    txnDetail.transLineTypeTransLineType = 13;
    txnDetail.valcIDReason = getValcIDReason();
    // validationCodeValidationCodeID is null when no validation code is set; otherwise it is that
    // code's ID.
    txnDetail.validationCodeValidationCodeID = (getValidationCode() == null) ? null : getValidationCode().getValidationCodeID();
    // valueLine and valueLineAllDiscounts both default to ZERO when their source value is null.
    txnDetail.valueLine = (getValue() == null) ? ScaledNumber.ZERO : getValue().scaledNumberValue();
    txnDetail.valueLineAllDiscounts = (getValueExtendedAmountAllDiscounts() == null) ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();

  }

  /**
   * Flattens the child lines held in the discounts, linked-items and tax collections, in that
   * order. Only children whose getPostBeforeHeader() equals before are flattened, so calling this
   * once with true and once with false covers every child exactly once. A null collection is
   * skipped. Each element is cast to ITransLine, so an element of any other type throws
   * ClassCastException.
   */
  private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {

    Vector vector;
    ITransLine t;
    Enumeration items;
        
    // Discount children go first in each pass, so their entries come before those of linked items
    // and taxes on the same side of the record.
    vector = getDiscounts();
    if (vector != null) {
      items = vector.elements();
      while (items.hasMoreElements()) {
        t = (ITransLine) items.nextElement();
        if (t.getPostBeforeHeader() == before) {
          // Each child is given the same posts, header and root, so its records go into the same
          // list, after whatever is already there.
          t.flatten(posts, header, root);
        }
      }
    }
    
    // Linked items come after discounts, with the same before/after filter.
    vector = getLinkedItems();
    if (vector != null) {
      items = vector.elements();
      while (items.hasMoreElements()) {
        t = (ITransLine) items.nextElement();
        if (t.getPostBeforeHeader() == before) {
          t.flatten(posts, header, root);
        }
      }
    }
    
    // Tax children are flattened last in each pass.
    vector = getTaxes();
    if (vector != null) {
      items = vector.elements();
      while (items.hasMoreElements()) {
        t = (ITransLine) items.nextElement();
        if (t.getPostBeforeHeader() == before) {
          t.flatten(posts, header, root);
        }
      }
    }

  }

  /** Get barcode usage */
  public int getBarcodeUsage() {
    return barcodeUsage;
  }

  /** Set barcode usage */
  public void setBarcodeUsage(int value) {
    // The old value is kept so that an event is fired only on a real change. For example, setting
    // 3 over 3 fires nothing.
    int _oldValue = barcodeUsage;
    barcodeUsage = value;
    // hasListeners() is checked first, so the Integer wrappers are created only when someone is
    // listening.
    if (_oldValue != value && hasListeners()) {
      firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
    }
  }

  /** Get lottery flag */
  public boolean getLotteryItem() {
    return lotteryItem;
  }

  /** Set lottery flag */
  public void setLotteryItem(boolean value) {
    // Same pattern as setBarcodeUsage: the value is stored first, then a change event is fired
    // only if the value differs and listeners exist.
    boolean _oldValue = lotteryItem;
    lotteryItem = value;
    if (_oldValue != value && hasListeners()) {
      firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
    }
    
  }

  /** Get lottery item payout flag */
  public boolean getLotteryPayoutItem() {
    return lotteryPayoutItem;
  }

  /** Set lottery item payout flag */
  public void setLotteryPayoutItem(boolean value) {
    // Same change-only notification as the other flag setters, with the old and new values boxed
    // as Boolean.
    boolean _oldValue = lotteryPayoutItem;
    lotteryPayoutItem = value;
    if (_oldValue != value && hasListeners()) {
      firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
    }
  }

  /** Get serial number */
  public String getSerialNumber() {
    return serialNumber;
  }

  /** Set serial number */
  public void setSerialNumber(String value) {
    // Unlike the other setters, there is no old-versus-new comparison here: when listeners exist,
    // firePropertyChange is called even if the same serial number is set again.
    String _oldValue = serialNumber;
    serialNumber = value;
    if (hasListeners()) {
      firePropertyChange("serialNumber", _oldValue, value);
    }
  }

  /** String Printing */
  public String toString() {
    // Produces "ItemPayment:" followed by name=value pairs joined with colons, with nulls printed
    // as "null". It omits the same seven link and collection properties that hashCode omits, so
    // printing never expands parents, children or refund lines.
    return "ItemPayment:" +
      "adjustStock="+getAdjustStock()+":" + 
      "applyToTotal="+getApplyToTotal()+":" + 
      "applyToTransactionTotal="+getApplyToTransactionTotal()+":" + 
      "barcodeUsage="+getBarcodeUsage()+":" + 
      "bonusPoints="+getBonusPoints()+":" + 
      "creationTimestamp="+getCreationTimestamp()+":" + 
      "discountable="+getDiscountable()+":" + 
      "earnPoints="+getEarnPoints()+":" + 
      "endData="+getEndData()+":" + 
      "eodMarkdownDiscount="+getEodMarkdownDiscount()+":" + 
      "excludedFromPromotions="+getExcludedFromPromotions()+":" + 
      "fractionalQuantity="+getFractionalQuantity()+":" + 
      "giftReceipt="+getGiftReceipt()+":" + 
      "giftReceiptBarcode="+getGiftReceiptBarcode()+":" + 
      "giftReceiptPrinted="+getGiftReceiptPrinted()+":" + 
      "hasRefundedTaxes="+getHasRefundedTaxes()+":" + 
      "itemPaymentReference="+getItemPaymentReference()+":" + 
      "level5="+getLevel5()+":" + 
      "lineIndicators="+getLineIndicators()+":" + 
      "lineRefund="+getLineRefund()+":" + 
      "localNcuMedia="+getLocalNcuMedia()+":" + 
      "lotteryItem="+getLotteryItem()+":" + 
      "lotteryPayoutItem="+getLotteryPayoutItem()+":" + 
      "measure="+getMeasure()+":" + 
      "merchandisingFormat="+getMerchandisingFormat()+":" + 
      "mobileTelephone="+getMobileTelephone()+":" + 
      "ncuOrEuroValueDue="+getNcuOrEuroValueDue()+":" + 
      "nonContributableValue="+getNonContributableValue()+":" + 
      "origTxnDetail="+getOrigTxnDetail()+":" + 
      "originalCompanyCode="+getOriginalCompanyCode()+":" + 
      "originalDetailNumber="+getOriginalDetailNumber()+":" + 
      "originalQuantity="+getOriginalQuantity()+":" + 
      "originalStoreCode="+getOriginalStoreCode()+":" + 
      "originalTillID="+getOriginalTillID()+":" + 
      "originalTransactionNumber="+getOriginalTransactionNumber()+":" + 
      "overrideOperator="+getOverrideOperator()+":" + 
      "posEngine="+getPosEngine()+":" + 
      "priceDiscountable="+getPriceDiscountable()+":" + 
      "priceOverridden="+getPriceOverridden()+":" + 
      "priceSold="+getPriceSold()+":" + 
      "promotionPoints="+getPromotionPoints()+":" + 
      "quantity="+getQuantity()+":" + 
      "quantityRefunded="+getQuantityRefunded()+":" + 
      "reason="+getReason()+":" + 
      "resellable="+getResellable()+":" + 
      "saleLineIndex="+getSaleLineIndex()+":" + 
      "selfScanPrice="+getSelfScanPrice()+":" + 
      "selfScanType="+getSelfScanType()+":" + 
      "sellingCompany="+getSellingCompany()+":" + 
      "sellingDepartmentCode="+getSellingDepartmentCode()+":" + 
      "sellingStore="+getSellingStore()+":" + 
      "sellingSubDepartmentCode="+getSellingSubDepartmentCode()+":" + 
      "serialNumber="+getSerialNumber()+":" + 
      "sizeCode="+getSizeCode()+":" + 
      "sku="+getSku()+":" + 
      "stockQuantity="+getStockQuantity()+":" + 
      "taxMethod="+getTaxMethod()+":" + 
      "taxable="+getTaxable()+":" + 
      "tenderRestrictions="+getTenderRestrictions()+":" + 
      "totalDiscountableValue="+getTotalDiscountableValue()+":" + 
      "useDiscount="+getUseDiscount()+":" + 
      "valcIDReason="+getValcIDReason()+":" + 
      "validationCode="+getValidationCode()+":" + 
      "value="+getValue()+":" + 
      "valueDiscountable="+getValueDiscountable()+":" + 
      "valueDiscountableForTax="+getValueDiscountableForTax()+":" + 
      "valueDiscounts="+getValueDiscounts()+":" + 
      "valueDiscountsApportioned="+getValueDiscountsApportioned()+":" + 
      "valueExtendedAmountAllDiscounts="+getValueExtendedAmountAllDiscounts()+":" + 
      "valueFromScale="+getValueFromScale()+":" + 
      "valueGross="+getValueGross()+":" + 
      "valueLoyaltyDiscounts="+getValueLoyaltyDiscounts()+":" + 
      "valueNett="+getValueNett()+":" + 
      "valueNoDiscounts="+getValueNoDiscounts()+":" + 
      "valuePromotionalDiscounts="+getValuePromotionalDiscounts()+":" + 
      "valueSavings="+getValueSavings()+":" + 
      "valueStaffDisc="+getValueStaffDisc()+":" + 
      "valueStaffDiscountable="+getValueStaffDiscountable()+":" + 
      "valueTaxable="+getValueTaxable()+":" + 
      "valueTaxes="+getValueTaxes()+":" + 
      "voided="+getVoided();
  }

}
