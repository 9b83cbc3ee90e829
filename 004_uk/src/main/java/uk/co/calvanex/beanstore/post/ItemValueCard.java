/*
 * Models a value-card sale line at the posting layer and turns it into database post records,
 * adding six properties to the transaction-level value-card line it extends. flatten is the entry
 * point: it flattens the discount, linked-item and tax child lines that post before the header,
 * then appends this line's own detail record and value-card detail record, then flattens the
 * remaining child lines. Store, till, operator and transaction number come from the input
 * transaction through dotted property paths, and the other record fields come from this line's
 * getters. equals, hashCode, toString and getValue(String) each list the line's properties by
 * name, so adding a property means editing each of them, keeping hashCode to fields that equals
 * also compares.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.server.TxnDetailValueCardData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 *  Post implementation of {@link uk.co.calvanex.beanstore.tranbase.ItemValueCard}.
 *  This class implements {@link uk.co.calvanex.system.iface.ITransLine}, providing it with the functionality needed to
 *  flatten itself into posts for the supplied input transaction.
 */
public class ItemValueCard
                    extends uk.co.calvanex.beanstore.tranbase.ItemValueCard
                    implements ITransLine, ICloneable
{
  /**
   * Serialization version for this class; changing it stops previously serialized instances of
   * this class from deserializing.
   */
  private static final long serialVersionUID = 2L;

  /**
   * Field initializers run only after the superclass constructor returns, so any value stored in
   * these six fields during super(...) is replaced by these defaults. barcodeUsage takes part in
   * equals, hashCode, toString and getValue, but flattenImpl writes it to neither post record.
   */
  protected int  barcodeUsage = 0;
  /**
   * Null until set; flattenImpl copies it unchanged into the cardClass field of the value-card
   * detail record, so a null here becomes a null there.
   */
  protected String  cardClass = null;
  /**
   * Like lotteryPayoutItem below, this flag is compared, hashed, printed and reachable through
   * getValue, but flattenImpl writes it to neither record.
   */
  protected boolean  lotteryItem = false;
  protected boolean  lotteryPayoutItem = false;
  /**
   * A String, unlike the boolean constructor parameter of the same name that is handed to the
   * superclass. flattenImpl copies it into the detail record's serialNumber.
   */
  protected String  serialNumber = null;
  /**
   * Compared, hashed, printed and reachable through getValue; no post record field is filled from
   * it.
   */
  protected boolean  totalled = false;

  /**
   *  Creates an empty ItemValueCard.
   */
  public        ItemValueCard()
                throws  PosException
  {
    // Leaves every field of this class at its declared default; callers set them afterwards
    // through the setters.
    super();
  }

  /**
   *  Creates an ItemValueCard supplying initial values for the required fields.
   */
  public        ItemValueCard(ICurrency currency, int positiveNegative, ISku sku, boolean serialNumber,
                              boolean anotherValueCard)
                throws  PosException
  {
    // All five arguments go to the superclass unchanged; this class's own fields still end up at
    // their declared defaults.
    super(currency, positiveNegative, sku, serialNumber, anotherValueCard);
  }

  /**
   *  Make a copy of the object.
   */
  public Object clone()
  {
    // Delegates entirely to the superclass; no field declared in this class gets any extra copying
    // here.
    return super.clone();
  }

  /**
   *  Object currently being compared, guarding equals() against recursion through cyclic references.
   */
  private Object recursive;

  /**
   * Compares two value-card lines property by property and returns false at the first mismatch, so
   * the cheap checks come before the collection and object comparisons further down. Primitive
   * getters are compared with != and object getters with a null-safe equals. Unlike hashCode, this
   * method also compares the discounts, linked items, taxes, refund line and the three parent
   * references, and those can lead back to this line; the recursive field breaks that cycle.
   */
  public boolean equals(Object o)
  {
    // Same instance: equal without touching any getter or the recursive guard.
    if (o == this) {
      return  true;
    }
    // Any object that is not this class or a subclass of it is unequal, so a plain
    // transaction-level value card never equals a post-level one.
    if (! (o instanceof ItemValueCard)) {
      return  false;
    }
    // Reached when a nested comparison, for example through getParent() or getRefundLine(), comes
    // back to compare this line with the same other object already under comparison; answering
    // true stops the recursion and lets the outer comparison decide.
    if (o == recursive) {
      return  true;
    }
    try {
      // Recorded before any getter is compared so that a cyclic path back to this method sees it;
      // only one object is held, and the finally block clears it on every exit, including early
      // returns and exceptions.
      recursive = o;
      ItemValueCard other = (ItemValueCard) o;
      // Primitive properties are compared directly; booleans and ints must match exactly.
      if (this.getAdjustStock() != other.getAdjustStock()) {
        return  false;
      }
      if (this.getApplyToTotal() != other.getApplyToTotal()) {
        return  false;
      }
      if (this.getApplyToTransactionTotal() != other.getApplyToTransactionTotal()) {
        return  false;
      }
      // Null-safe pattern used for every object property: two nulls match, a null against a
      // non-null does not, otherwise the value's own equals decides.
      if (this.getAuthorizationNumber() == null) {
        if (other.getAuthorizationNumber() != null) {
          return  false;
        }
      } else if (! this.getAuthorizationNumber().equals(other.getAuthorizationNumber())) {
        return  false;
      }
      if (this.getBalance() == null) {
        if (other.getBalance() != null) {
          return  false;
        }
      } else if (! this.getBalance().equals(other.getBalance())) {
        return  false;
      }
      if (this.getBarcodeUsage() != other.getBarcodeUsage()) {
        return  false;
      }
      if (this.getBonusPoints() != other.getBonusPoints()) {
        return  false;
      }
      if (this.getCaptureMode() != other.getCaptureMode()) {
        return  false;
      }
      if (this.getCardClass() == null) {
        if (other.getCardClass() != null) {
          return  false;
        }
      } else if (! this.getCardClass().equals(other.getCardClass())) {
        return  false;
      }
      if (this.getCardNumber() == null) {
        if (other.getCardNumber() != null) {
          return  false;
        }
      } else if (! this.getCardNumber().equals(other.getCardNumber())) {
        return  false;
      }
      if (this.getCreationTimestamp() == null) {
        if (other.getCreationTimestamp() != null) {
          return  false;
        }
      } else if (! this.getCreationTimestamp().equals(other.getCreationTimestamp())) {
        return  false;
      }
      if (this.getDescription() == null) {
        if (other.getDescription() != null) {
          return  false;
        }
      } else if (! this.getDescription().equals(other.getDescription())) {
        return  false;
      }
      if (this.getDestinationID() == null) {
        if (other.getDestinationID() != null) {
          return  false;
        }
      } else if (! this.getDestinationID().equals(other.getDestinationID())) {
        return  false;
      }
      if (this.getDiningLineInfo() == null) {
        if (other.getDiningLineInfo() != null) {
          return  false;
        }
      } else if (! this.getDiningLineInfo().equals(other.getDiningLineInfo())) {
        return  false;
      }
      if (this.getDiscountable() != other.getDiscountable()) {
        return  false;
      }
      // Child-line collections such as this one are compared with the collection's equals, which
      // compares elements pairwise in order, so the same lines in a different order make the two
      // items unequal.
      if (this.getDiscounts() == null) {
        if (other.getDiscounts() != null) {
          return  false;
        }
      } else if (! this.getDiscounts().equals(other.getDiscounts())) {
        return  false;
      }
      if (this.getEarnPoints() != other.getEarnPoints()) {
        return  false;
      }
      if (this.getEndData() == null) {
        if (other.getEndData() != null) {
          return  false;
        }
      } else if (! this.getEndData().equals(other.getEndData())) {
        return  false;
      }
      if (this.getEodMarkdownDiscount() == null) {
        if (other.getEodMarkdownDiscount() != null) {
          return  false;
        }
      } else if (! this.getEodMarkdownDiscount().equals(other.getEodMarkdownDiscount())) {
        return  false;
      }
      if (this.getExcludedFromPromotions() != other.getExcludedFromPromotions()) {
        return  false;
      }
      // The double properties are compared with !=, so NaN never matches and 0.0 equals -0.0,
      // which differs from how Double.hashCode treats those values in hashCode below.
      if (this.getFractionalQuantity() != other.getFractionalQuantity()) {
        return  false;
      }
      if (this.getGiftReceipt() != other.getGiftReceipt()) {
        return  false;
      }
      if (this.getGiftReceiptBarcode() == null) {
        if (other.getGiftReceiptBarcode() != null) {
          return  false;
        }
      } else if (! this.getGiftReceiptBarcode().equals(other.getGiftReceiptBarcode())) {
        return  false;
      }
      if (this.getGiftReceiptPrinted() != other.getGiftReceiptPrinted()) {
        return  false;
      }
      if (this.getHasRefundedTaxes() != other.getHasRefundedTaxes()) {
        return  false;
      }
      if (this.getLevel5() == null) {
        if (other.getLevel5() != null) {
          return  false;
        }
      } else if (! this.getLevel5().equals(other.getLevel5())) {
        return  false;
      }
      if (this.getLineIndicators() == null) {
        if (other.getLineIndicators() != null) {
          return  false;
        }
      } else if (! this.getLineIndicators().equals(other.getLineIndicators())) {
        return  false;
      }
      if (this.getLineRefund() != other.getLineRefund()) {
        return  false;
      }
      if (this.getLinkedItems() == null) {
        if (other.getLinkedItems() != null) {
          return  false;
        }
      } else if (! this.getLinkedItems().equals(other.getLinkedItems())) {
        return  false;
      }
      if (this.getLocalNcuMedia() == null) {
        if (other.getLocalNcuMedia() != null) {
          return  false;
        }
      } else if (! this.getLocalNcuMedia().equals(other.getLocalNcuMedia())) {
        return  false;
      }
      if (this.getLotteryItem() != other.getLotteryItem()) {
        return  false;
      }
      if (this.getLotteryPayoutItem() != other.getLotteryPayoutItem()) {
        return  false;
      }
      if (this.getMaskedCardNumber() == null) {
        if (other.getMaskedCardNumber() != null) {
          return  false;
        }
      } else if (! this.getMaskedCardNumber().equals(other.getMaskedCardNumber())) {
        return  false;
      }
      if (this.getMeasure() != other.getMeasure()) {
        return  false;
      }
      if (this.getMerchandisingFormat() != other.getMerchandisingFormat()) {
        return  false;
      }
      if (this.getMerchantID() == null) {
        if (other.getMerchantID() != null) {
          return  false;
        }
      } else if (! this.getMerchantID().equals(other.getMerchantID())) {
        return  false;
      }
      if (this.getMobileTelephone() == null) {
        if (other.getMobileTelephone() != null) {
          return  false;
        }
      } else if (! this.getMobileTelephone().equals(other.getMobileTelephone())) {
        return  false;
      }
      if (this.getNcuOrEuroValueDue() == null) {
        if (other.getNcuOrEuroValueDue() != null) {
          return  false;
        }
      } else if (! this.getNcuOrEuroValueDue().equals(other.getNcuOrEuroValueDue())) {
        return  false;
      }
      if (this.getNonContributableValue() == null) {
        if (other.getNonContributableValue() != null) {
          return  false;
        }
      } else if (! this.getNonContributableValue().equals(other.getNonContributableValue())) {
        return  false;
      }
      if (this.getOrigTxnDetail() == null) {
        if (other.getOrigTxnDetail() != null) {
          return  false;
        }
      } else if (! this.getOrigTxnDetail().equals(other.getOrigTxnDetail())) {
        return  false;
      }
      if (this.getOriginalCompanyCode() == null) {
        if (other.getOriginalCompanyCode() != null) {
          return  false;
        }
      } else if (! this.getOriginalCompanyCode().equals(other.getOriginalCompanyCode())) {
        return  false;
      }
      if (this.getOriginalDetailNumber() != other.getOriginalDetailNumber()) {
        return  false;
      }
      if (this.getOriginalQuantity() != other.getOriginalQuantity()) {
        return  false;
      }
      if (this.getOriginalStoreCode() == null) {
        if (other.getOriginalStoreCode() != null) {
          return  false;
        }
      } else if (! this.getOriginalStoreCode().equals(other.getOriginalStoreCode())) {
        return  false;
      }
      if (this.getOriginalTillID() == null) {
        if (other.getOriginalTillID() != null) {
          return  false;
        }
      } else if (! this.getOriginalTillID().equals(other.getOriginalTillID())) {
        return  false;
      }
      if (this.getOriginalTransactionNumber() != other.getOriginalTransactionNumber()) {
        return  false;
      }
      if (this.getOverrideOperator() == null) {
        if (other.getOverrideOperator() != null) {
          return  false;
        }
      } else if (! this.getOverrideOperator().equals(other.getOverrideOperator())) {
        return  false;
      }
      if (this.getPaidFor() != other.getPaidFor()) {
        return  false;
      }
      // The parent, parent-sale and parent-transaction references can point to objects that in
      // turn compare their lines, which is the cycle the recursive guard handles.
      if (this.getParent() == null) {
        if (other.getParent() != null) {
          return  false;
        }
      } else if (! this.getParent().equals(other.getParent())) {
        return  false;
      }
      if (this.getParentSale() == null) {
        if (other.getParentSale() != null) {
          return  false;
        }
      } else if (! this.getParentSale().equals(other.getParentSale())) {
        return  false;
      }
      if (this.getParentTransaction() == null) {
        if (other.getParentTransaction() != null) {
          return  false;
        }
      } else if (! this.getParentTransaction().equals(other.getParentTransaction())) {
        return  false;
      }
      if (this.getPosEngine() == null) {
        if (other.getPosEngine() != null) {
          return  false;
        }
      } else if (! this.getPosEngine().equals(other.getPosEngine())) {
        return  false;
      }
      if (this.getPreSaving() == null) {
        if (other.getPreSaving() != null) {
          return  false;
        }
      } else if (! this.getPreSaving().equals(other.getPreSaving())) {
        return  false;
      }
      if (this.getPriceDiscountable() == null) {
        if (other.getPriceDiscountable() != null) {
          return  false;
        }
      } else if (! this.getPriceDiscountable().equals(other.getPriceDiscountable())) {
        return  false;
      }
      if (this.getPriceOverridden() != other.getPriceOverridden()) {
        return  false;
      }
      if (this.getPriceOverriddenDown() != other.getPriceOverriddenDown()) {
        return  false;
      }
      if (this.getPriceSold() == null) {
        if (other.getPriceSold() != null) {
          return  false;
        }
      } else if (! this.getPriceSold().equals(other.getPriceSold())) {
        return  false;
      }
      if (this.getPromotionPoints() != other.getPromotionPoints()) {
        return  false;
      }
      if (this.getQuantity() != other.getQuantity()) {
        return  false;
      }
      if (this.getQuantityRefunded() != other.getQuantityRefunded()) {
        return  false;
      }
      if (this.getReason() == null) {
        if (other.getReason() != null) {
          return  false;
        }
      } else if (! this.getReason().equals(other.getReason())) {
        return  false;
      }
      if (this.getReferenceNumber() == null) {
        if (other.getReferenceNumber() != null) {
          return  false;
        }
      } else if (! this.getReferenceNumber().equals(other.getReferenceNumber())) {
        return  false;
      }
      if (this.getRefundLine() == null) {
        if (other.getRefundLine() != null) {
          return  false;
        }
      } else if (! this.getRefundLine().equals(other.getRefundLine())) {
        return  false;
      }
      if (this.getResellable() != other.getResellable()) {
        return  false;
      }
      if (this.getSaleLineIndex() != other.getSaleLineIndex()) {
        return  false;
      }
      if (this.getSaving() == null) {
        if (other.getSaving() != null) {
          return  false;
        }
      } else if (! this.getSaving().equals(other.getSaving())) {
        return  false;
      }
      if (this.getSeatNumber() != other.getSeatNumber()) {
        return  false;
      }
      if (this.getSelfScanPrice() == null) {
        if (other.getSelfScanPrice() != null) {
          return  false;
        }
      } else if (! this.getSelfScanPrice().equals(other.getSelfScanPrice())) {
        return  false;
      }
      if (this.getSelfScanType() != other.getSelfScanType()) {
        return  false;
      }
      if (this.getSellPrice() == null) {
        if (other.getSellPrice() != null) {
          return  false;
        }
      } else if (! this.getSellPrice().equals(other.getSellPrice())) {
        return  false;
      }
      if (this.getSellingCompany() == null) {
        if (other.getSellingCompany() != null) {
          return  false;
        }
      } else if (! this.getSellingCompany().equals(other.getSellingCompany())) {
        return  false;
      }
      if (this.getSellingDepartmentCode() == null) {
        if (other.getSellingDepartmentCode() != null) {
          return  false;
        }
      } else if (! this.getSellingDepartmentCode().equals(other.getSellingDepartmentCode())) {
        return  false;
      }
      if (this.getSellingStore() == null) {
        if (other.getSellingStore() != null) {
          return  false;
        }
      } else if (! this.getSellingStore().equals(other.getSellingStore())) {
        return  false;
      }
      if (this.getSellingSubDepartmentCode() == null) {
        if (other.getSellingSubDepartmentCode() != null) {
          return  false;
        }
      } else if (! this.getSellingSubDepartmentCode().equals(other.getSellingSubDepartmentCode())) {
        return  false;
      }
      if (this.getSerialNumber() == null) {
        if (other.getSerialNumber() != null) {
          return  false;
        }
      } else if (! this.getSerialNumber().equals(other.getSerialNumber())) {
        return  false;
      }
      if (this.getSizeCode() == null) {
        if (other.getSizeCode() != null) {
          return  false;
        }
      } else if (! this.getSizeCode().equals(other.getSizeCode())) {
        return  false;
      }
      if (this.getSku() == null) {
        if (other.getSku() != null) {
          return  false;
        }
      } else if (! this.getSku().equals(other.getSku())) {
        return  false;
      }
      if (this.getStandardDestination() != other.getStandardDestination()) {
        return  false;
      }
      if (this.getStockQuantity() != other.getStockQuantity()) {
        return  false;
      }
      if (this.getSystemPrice() == null) {
        if (other.getSystemPrice() != null) {
          return  false;
        }
      } else if (! this.getSystemPrice().equals(other.getSystemPrice())) {
        return  false;
      }
      if (this.getTaxMethod() != other.getTaxMethod()) {
        return  false;
      }
      if (this.getTaxable() != other.getTaxable()) {
        return  false;
      }
      if (this.getTaxes() == null) {
        if (other.getTaxes() != null) {
          return  false;
        }
      } else if (! this.getTaxes().equals(other.getTaxes())) {
        return  false;
      }
      if (this.getTenderRestrictions() == null) {
        if (other.getTenderRestrictions() != null) {
          return  false;
        }
      } else if (! this.getTenderRestrictions().equals(other.getTenderRestrictions())) {
        return  false;
      }
      if (this.getTotalDiscountableValue() == null) {
        if (other.getTotalDiscountableValue() != null) {
          return  false;
        }
      } else if (! this.getTotalDiscountableValue().equals(other.getTotalDiscountableValue())) {
        return  false;
      }
      if (this.getTotalled() != other.getTotalled()) {
        return  false;
      }
      if (this.getUseDiscount() != other.getUseDiscount()) {
        return  false;
      }
      if (this.getValcIDReason() == null) {
        if (other.getValcIDReason() != null) {
          return  false;
        }
      } else if (! this.getValcIDReason().equals(other.getValcIDReason())) {
        return  false;
      }
      if (this.getValue() == null) {
        if (other.getValue() != null) {
          return  false;
        }
      } else if (! this.getValue().equals(other.getValue())) {
        return  false;
      }
      if (this.getValueCardTransactionAmount() == null) {
        if (other.getValueCardTransactionAmount() != null) {
          return  false;
        }
      } else if (! this.getValueCardTransactionAmount().equals(other.getValueCardTransactionAmount())) {
        return  false;
      }
      if (this.getValueCardTransactionType() != other.getValueCardTransactionType()) {
        return  false;
      }
      if (this.getValueDiscountable() == null) {
        if (other.getValueDiscountable() != null) {
          return  false;
        }
      } else if (! this.getValueDiscountable().equals(other.getValueDiscountable())) {
        return  false;
      }
      if (this.getValueDiscountableForTax() == null) {
        if (other.getValueDiscountableForTax() != null) {
          return  false;
        }
      } else if (! this.getValueDiscountableForTax().equals(other.getValueDiscountableForTax())) {
        return  false;
      }
      if (this.getValueDiscounts() == null) {
        if (other.getValueDiscounts() != null) {
          return  false;
        }
      } else if (! this.getValueDiscounts().equals(other.getValueDiscounts())) {
        return  false;
      }
      if (this.getValueDiscountsApportioned() == null) {
        if (other.getValueDiscountsApportioned() != null) {
          return  false;
        }
      } else if (! this.getValueDiscountsApportioned().equals(other.getValueDiscountsApportioned())) {
        return  false;
      }
      if (this.getValueExtendedAmountAllDiscounts() == null) {
        if (other.getValueExtendedAmountAllDiscounts() != null) {
          return  false;
        }
      } else if (! this.getValueExtendedAmountAllDiscounts().equals(other.getValueExtendedAmountAllDiscounts())) {
        return  false;
      }
      if (this.getValueFromScale() == null) {
        if (other.getValueFromScale() != null) {
          return  false;
        }
      } else if (! this.getValueFromScale().equals(other.getValueFromScale())) {
        return  false;
      }
      if (this.getValueGross() == null) {
        if (other.getValueGross() != null) {
          return  false;
        }
      } else if (! this.getValueGross().equals(other.getValueGross())) {
        return  false;
      }
      if (this.getValueLoyaltyDiscounts() == null) {
        if (other.getValueLoyaltyDiscounts() != null) {
          return  false;
        }
      } else if (! this.getValueLoyaltyDiscounts().equals(other.getValueLoyaltyDiscounts())) {
        return  false;
      }
      if (this.getValueNett() == null) {
        if (other.getValueNett() != null) {
          return  false;
        }
      } else if (! this.getValueNett().equals(other.getValueNett())) {
        return  false;
      }
      if (this.getValueNoDiscounts() == null) {
        if (other.getValueNoDiscounts() != null) {
          return  false;
        }
      } else if (! this.getValueNoDiscounts().equals(other.getValueNoDiscounts())) {
        return  false;
      }
      if (this.getValuePromotionalDiscounts() == null) {
        if (other.getValuePromotionalDiscounts() != null) {
          return  false;
        }
      } else if (! this.getValuePromotionalDiscounts().equals(other.getValuePromotionalDiscounts())) {
        return  false;
      }
      if (this.getValueSavings() == null) {
        if (other.getValueSavings() != null) {
          return  false;
        }
      } else if (! this.getValueSavings().equals(other.getValueSavings())) {
        return  false;
      }
      if (this.getValueStaffDisc() == null) {
        if (other.getValueStaffDisc() != null) {
          return  false;
        }
      } else if (! this.getValueStaffDisc().equals(other.getValueStaffDisc())) {
        return  false;
      }
      if (this.getValueStaffDiscountable() == null) {
        if (other.getValueStaffDiscountable() != null) {
          return  false;
        }
      } else if (! this.getValueStaffDiscountable().equals(other.getValueStaffDiscountable())) {
        return  false;
      }
      if (this.getValueTaxable() == null) {
        if (other.getValueTaxable() != null) {
          return  false;
        }
      } else if (! this.getValueTaxable().equals(other.getValueTaxable())) {
        return  false;
      }
      if (this.getValueTaxes() == null) {
        if (other.getValueTaxes() != null) {
          return  false;
        }
      } else if (! this.getValueTaxes().equals(other.getValueTaxes())) {
        return  false;
      }
      if (this.getVoided() != other.getVoided()) {
        return  false;
      }
      // Every listed property matched; properties declared only in the superclass and not listed
      // here are ignored.
      return  true;
    } finally {
      // Runs on every exit path so that the next call starts with no object recorded.
      recursive = null;
    }
  }

  /**
   * Combines the hash of each property with XOR, skipping null objects, which then contribute
   * nothing. It leaves out the discounts, linked items, taxes, refund line and the three parent
   * references that equals compares; since every property used here is also compared by equals,
   * equal lines still hash alike, and hashing never walks into child lines or parents. Because XOR
   * cancels repeats, two properties with the same hash make no difference together.
   */
  public int hashCode()
  {
    int hash = 0;
    // Boolean hashes are 1231 for true and 1237 for false. Worked example: adjustStock true,
    // applyToTotal true and applyToTransactionTotal false give 1231 ^ 1231 ^ 1237 = 1237, the same
    // as if all three were false apart from the last.
    hash ^= new Boolean(this.getAdjustStock()).hashCode();
    hash ^= new Boolean(this.getApplyToTotal()).hashCode();
    hash ^= new Boolean(this.getApplyToTransactionTotal()).hashCode();
    if (this.getAuthorizationNumber() != null) {
      hash ^= this.getAuthorizationNumber().hashCode();
    }
    if (this.getBalance() != null) {
      hash ^= this.getBalance().hashCode();
    }
    // An Integer's hash is its own value, so barcodeUsage 5 XORs in 5 and a value of 0 changes
    // nothing.
    hash ^= new Integer(this.getBarcodeUsage()).hashCode();
    hash ^= new Integer(this.getBonusPoints()).hashCode();
    hash ^= new Short(this.getCaptureMode()).hashCode();
    if (this.getCardClass() != null) {
      hash ^= this.getCardClass().hashCode();
    }
    if (this.getCardNumber() != null) {
      hash ^= this.getCardNumber().hashCode();
    }
    if (this.getCreationTimestamp() != null) {
      hash ^= this.getCreationTimestamp().hashCode();
    }
    if (this.getDescription() != null) {
      hash ^= this.getDescription().hashCode();
    }
    if (this.getDestinationID() != null) {
      hash ^= this.getDestinationID().hashCode();
    }
    if (this.getDiningLineInfo() != null) {
      hash ^= this.getDiningLineInfo().hashCode();
    }
    hash ^= new Boolean(this.getDiscountable()).hashCode();
    hash ^= new Integer(this.getEarnPoints()).hashCode();
    if (this.getEndData() != null) {
      hash ^= this.getEndData().hashCode();
    }
    if (this.getEodMarkdownDiscount() != null) {
      hash ^= this.getEodMarkdownDiscount().hashCode();
    }
    hash ^= new Boolean(this.getExcludedFromPromotions()).hashCode();
    // A Double's hash folds the high and low halves of its bit pattern, so 0.0 contributes 0 while
    // -0.0 contributes a different value even though equals treats them as equal.
    hash ^= new Double(this.getFractionalQuantity()).hashCode();
    hash ^= new Boolean(this.getGiftReceipt()).hashCode();
    if (this.getGiftReceiptBarcode() != null) {
      hash ^= this.getGiftReceiptBarcode().hashCode();
    }
    hash ^= new Boolean(this.getGiftReceiptPrinted()).hashCode();
    hash ^= new Boolean(this.getHasRefundedTaxes()).hashCode();
    if (this.getLevel5() != null) {
      hash ^= this.getLevel5().hashCode();
    }
    if (this.getLineIndicators() != null) {
      hash ^= this.getLineIndicators().hashCode();
    }
    hash ^= new Boolean(this.getLineRefund()).hashCode();
    if (this.getLocalNcuMedia() != null) {
      hash ^= this.getLocalNcuMedia().hashCode();
    }
    hash ^= new Boolean(this.getLotteryItem()).hashCode();
    hash ^= new Boolean(this.getLotteryPayoutItem()).hashCode();
    if (this.getMaskedCardNumber() != null) {
      hash ^= this.getMaskedCardNumber().hashCode();
    }
    hash ^= new Double(this.getMeasure()).hashCode();
    hash ^= new Integer(this.getMerchandisingFormat()).hashCode();
    if (this.getMerchantID() != null) {
      hash ^= this.getMerchantID().hashCode();
    }
    if (this.getMobileTelephone() != null) {
      hash ^= this.getMobileTelephone().hashCode();
    }
    if (this.getNcuOrEuroValueDue() != null) {
      hash ^= this.getNcuOrEuroValueDue().hashCode();
    }
    if (this.getNonContributableValue() != null) {
      hash ^= this.getNonContributableValue().hashCode();
    }
    if (this.getOrigTxnDetail() != null) {
      hash ^= this.getOrigTxnDetail().hashCode();
    }
    if (this.getOriginalCompanyCode() != null) {
      hash ^= this.getOriginalCompanyCode().hashCode();
    }
    hash ^= new Short(this.getOriginalDetailNumber()).hashCode();
    hash ^= new Integer(this.getOriginalQuantity()).hashCode();
    if (this.getOriginalStoreCode() != null) {
      hash ^= this.getOriginalStoreCode().hashCode();
    }
    if (this.getOriginalTillID() != null) {
      hash ^= this.getOriginalTillID().hashCode();
    }
    hash ^= new Integer(this.getOriginalTransactionNumber()).hashCode();
    if (this.getOverrideOperator() != null) {
      hash ^= this.getOverrideOperator().hashCode();
    }
    hash ^= new Boolean(this.getPaidFor()).hashCode();
    if (this.getPosEngine() != null) {
      hash ^= this.getPosEngine().hashCode();
    }
    if (this.getPreSaving() != null) {
      hash ^= this.getPreSaving().hashCode();
    }
    if (this.getPriceDiscountable() != null) {
      hash ^= this.getPriceDiscountable().hashCode();
    }
    hash ^= new Boolean(this.getPriceOverridden()).hashCode();
    hash ^= new Boolean(this.getPriceOverriddenDown()).hashCode();
    if (this.getPriceSold() != null) {
      hash ^= this.getPriceSold().hashCode();
    }
    hash ^= new Integer(this.getPromotionPoints()).hashCode();
    hash ^= new Integer(this.getQuantity()).hashCode();
    hash ^= new Integer(this.getQuantityRefunded()).hashCode();
    if (this.getReason() != null) {
      hash ^= this.getReason().hashCode();
    }
    if (this.getReferenceNumber() != null) {
      hash ^= this.getReferenceNumber().hashCode();
    }
    hash ^= new Boolean(this.getResellable()).hashCode();
    hash ^= new Integer(this.getSaleLineIndex()).hashCode();
    if (this.getSaving() != null) {
      hash ^= this.getSaving().hashCode();
    }
    hash ^= new Integer(this.getSeatNumber()).hashCode();
    if (this.getSelfScanPrice() != null) {
      hash ^= this.getSelfScanPrice().hashCode();
    }
    hash ^= new Integer(this.getSelfScanType()).hashCode();
    if (this.getSellPrice() != null) {
      hash ^= this.getSellPrice().hashCode();
    }
    if (this.getSellingCompany() != null) {
      hash ^= this.getSellingCompany().hashCode();
    }
    if (this.getSellingDepartmentCode() != null) {
      hash ^= this.getSellingDepartmentCode().hashCode();
    }
    if (this.getSellingStore() != null) {
      hash ^= this.getSellingStore().hashCode();
    }
    if (this.getSellingSubDepartmentCode() != null) {
      hash ^= this.getSellingSubDepartmentCode().hashCode();
    }
    if (this.getSerialNumber() != null) {
      hash ^= this.getSerialNumber().hashCode();
    }
    if (this.getSizeCode() != null) {
      hash ^= this.getSizeCode().hashCode();
    }
    if (this.getSku() != null) {
      hash ^= this.getSku().hashCode();
    }
    hash ^= new Boolean(this.getStandardDestination()).hashCode();
    hash ^= new Double(this.getStockQuantity()).hashCode();
    if (this.getSystemPrice() != null) {
      hash ^= this.getSystemPrice().hashCode();
    }
    hash ^= new Integer(this.getTaxMethod()).hashCode();
    hash ^= new Boolean(this.getTaxable()).hashCode();
    if (this.getTenderRestrictions() != null) {
      hash ^= this.getTenderRestrictions().hashCode();
    }
    if (this.getTotalDiscountableValue() != null) {
      hash ^= this.getTotalDiscountableValue().hashCode();
    }
    hash ^= new Boolean(this.getTotalled()).hashCode();
    hash ^= new Boolean(this.getUseDiscount()).hashCode();
    if (this.getValcIDReason() != null) {
      hash ^= this.getValcIDReason().hashCode();
    }
    if (this.getValue() != null) {
      hash ^= this.getValue().hashCode();
    }
    if (this.getValueCardTransactionAmount() != null) {
      hash ^= this.getValueCardTransactionAmount().hashCode();
    }
    hash ^= new Integer(this.getValueCardTransactionType()).hashCode();
    if (this.getValueDiscountable() != null) {
      hash ^= this.getValueDiscountable().hashCode();
    }
    if (this.getValueDiscountableForTax() != null) {
      hash ^= this.getValueDiscountableForTax().hashCode();
    }
    if (this.getValueDiscounts() != null) {
      hash ^= this.getValueDiscounts().hashCode();
    }
    if (this.getValueDiscountsApportioned() != null) {
      hash ^= this.getValueDiscountsApportioned().hashCode();
    }
    if (this.getValueExtendedAmountAllDiscounts() != null) {
      hash ^= this.getValueExtendedAmountAllDiscounts().hashCode();
    }
    if (this.getValueFromScale() != null) {
      hash ^= this.getValueFromScale().hashCode();
    }
    if (this.getValueGross() != null) {
      hash ^= this.getValueGross().hashCode();
    }
    if (this.getValueLoyaltyDiscounts() != null) {
      hash ^= this.getValueLoyaltyDiscounts().hashCode();
    }
    if (this.getValueNett() != null) {
      hash ^= this.getValueNett().hashCode();
    }
    if (this.getValueNoDiscounts() != null) {
      hash ^= this.getValueNoDiscounts().hashCode();
    }
    if (this.getValuePromotionalDiscounts() != null) {
      hash ^= this.getValuePromotionalDiscounts().hashCode();
    }
    if (this.getValueSavings() != null) {
      hash ^= this.getValueSavings().hashCode();
    }
    if (this.getValueStaffDisc() != null) {
      hash ^= this.getValueStaffDisc().hashCode();
    }
    if (this.getValueStaffDiscountable() != null) {
      hash ^= this.getValueStaffDiscountable().hashCode();
    }
    if (this.getValueTaxable() != null) {
      hash ^= this.getValueTaxable().hashCode();
    }
    if (this.getValueTaxes() != null) {
      hash ^= this.getValueTaxes().hashCode();
    }
    hash ^= new Boolean(this.getVoided()).hashCode();
    return  hash;
  }

  /**
   * Looks up a property by name for generic data access, boxing primitives as Boolean, Integer,
   * Short or Double. A dotted name is resolved one step at a time: the part before the first dot
   * is looked up here, and if that value implements IData, the rest of the name is passed to it.
   * For example, "level5.level5ID" first fetches getValue("level5"), then, only if that object is
   * an IData, asks it for "level5ID". Any name not matched here is passed to the superclass.
   */
  public Object getValue(String name)
  {
    // Only the first dot splits the name; further dots stay in the remainder and are handled by
    // the nested object's own getValue.
    int ix = name.indexOf('.');
    if (ix >= 0) {
      // Recursive call on the head segment, so the head can be any name this method or the
      // superclass knows.
      Object value = this.getValue(name.substring(0, ix));
      // If the head is null or not an IData, this branch returns nothing and control falls to the
      // superclass call with the full dotted name.
      if (value instanceof IData) {
        return  ((IData) value).getValue(name.substring(ix + 1));
      }
    } else {
      // Plain names are matched with exact, case-sensitive string comparison; boolean properties
      // come back as Boolean objects, never null.
      if (name.equals("adjustStock")) {
        return  new Boolean(this.getAdjustStock());
      } else if (name.equals("applyToTotal")) {
        return  new Boolean(this.getApplyToTotal());
      } else if (name.equals("applyToTransactionTotal")) {
        return  new Boolean(this.getApplyToTransactionTotal());
      } else if (name.equals("authorizationNumber")) {
        return  this.getAuthorizationNumber();
      } else if (name.equals("balance")) {
        return  this.getBalance();
      } else if (name.equals("barcodeUsage")) {
        return  new Integer(this.getBarcodeUsage());
      } else if (name.equals("bonusPoints")) {
        return  new Integer(this.getBonusPoints());
      } else if (name.equals("captureMode")) {
        return  new Short(this.getCaptureMode());
      } else if (name.equals("cardClass")) {
        return  this.getCardClass();
      } else if (name.equals("cardNumber")) {
        return  this.getCardNumber();
      } else if (name.equals("creationTimestamp")) {
        return  this.getCreationTimestamp();
      } else if (name.equals("description")) {
        return  this.getDescription();
      } else if (name.equals("destinationID")) {
        return  this.getDestinationID();
      } else if (name.equals("diningLineInfo")) {
        return  this.getDiningLineInfo();
      } else if (name.equals("discountable")) {
        return  new Boolean(this.getDiscountable());
      } else if (name.equals("discounts")) {
        return  this.getDiscounts();
      } else if (name.equals("earnPoints")) {
        return  new Integer(this.getEarnPoints());
      } else if (name.equals("endData")) {
        return  this.getEndData();
      } else if (name.equals("eodMarkdownDiscount")) {
        return  this.getEodMarkdownDiscount();
      } else if (name.equals("excludedFromPromotions")) {
        return  new Boolean(this.getExcludedFromPromotions());
      } else if (name.equals("fractionalQuantity")) {
        return  new Double(this.getFractionalQuantity());
      } else if (name.equals("giftReceipt")) {
        return  new Boolean(this.getGiftReceipt());
      } else if (name.equals("giftReceiptBarcode")) {
        return  this.getGiftReceiptBarcode();
      } else if (name.equals("giftReceiptPrinted")) {
        return  new Boolean(this.getGiftReceiptPrinted());
      } else if (name.equals("hasRefundedTaxes")) {
        return  new Boolean(this.getHasRefundedTaxes());
      } else if (name.equals("level5")) {
        return  this.getLevel5();
      } else if (name.equals("lineIndicators")) {
        return  this.getLineIndicators();
      } else if (name.equals("lineRefund")) {
        return  new Boolean(this.getLineRefund());
      } else if (name.equals("linkedItems")) {
        return  this.getLinkedItems();
      } else if (name.equals("localNcuMedia")) {
        return  this.getLocalNcuMedia();
      } else if (name.equals("lotteryItem")) {
        return  new Boolean(this.getLotteryItem());
      } else if (name.equals("lotteryPayoutItem")) {
        return  new Boolean(this.getLotteryPayoutItem());
      } else if (name.equals("maskedCardNumber")) {
        return  this.getMaskedCardNumber();
      } else if (name.equals("measure")) {
        return  new Double(this.getMeasure());
      } else if (name.equals("merchandisingFormat")) {
        return  new Integer(this.getMerchandisingFormat());
      } else if (name.equals("merchantID")) {
        return  this.getMerchantID();
      } else if (name.equals("mobileTelephone")) {
        return  this.getMobileTelephone();
      } else if (name.equals("ncuOrEuroValueDue")) {
        return  this.getNcuOrEuroValueDue();
      } else if (name.equals("nonContributableValue")) {
        return  this.getNonContributableValue();
      } else if (name.equals("origTxnDetail")) {
        return  this.getOrigTxnDetail();
      } else if (name.equals("originalCompanyCode")) {
        return  this.getOriginalCompanyCode();
      } else if (name.equals("originalDetailNumber")) {
        return  new Short(this.getOriginalDetailNumber());
      } else if (name.equals("originalQuantity")) {
        return  new Integer(this.getOriginalQuantity());
      } else if (name.equals("originalStoreCode")) {
        return  this.getOriginalStoreCode();
      } else if (name.equals("originalTillID")) {
        return  this.getOriginalTillID();
      } else if (name.equals("originalTransactionNumber")) {
        return  new Integer(this.getOriginalTransactionNumber());
      } else if (name.equals("overrideOperator")) {
        return  this.getOverrideOperator();
      } else if (name.equals("paidFor")) {
        return  new Boolean(this.getPaidFor());
      } else if (name.equals("parent")) {
        return  this.getParent();
      } else if (name.equals("parentSale")) {
        return  this.getParentSale();
      } else if (name.equals("parentTransaction")) {
        return  this.getParentTransaction();
      } else if (name.equals("posEngine")) {
        return  this.getPosEngine();
      } else if (name.equals("preSaving")) {
        return  this.getPreSaving();
      } else if (name.equals("priceDiscountable")) {
        return  this.getPriceDiscountable();
      } else if (name.equals("priceOverridden")) {
        return  new Boolean(this.getPriceOverridden());
      } else if (name.equals("priceOverriddenDown")) {
        return  new Boolean(this.getPriceOverriddenDown());
      } else if (name.equals("priceSold")) {
        return  this.getPriceSold();
      } else if (name.equals("promotionPoints")) {
        return  new Integer(this.getPromotionPoints());
      } else if (name.equals("quantity")) {
        return  new Integer(this.getQuantity());
      } else if (name.equals("quantityRefunded")) {
        return  new Integer(this.getQuantityRefunded());
      } else if (name.equals("reason")) {
        return  this.getReason();
      } else if (name.equals("referenceNumber")) {
        return  this.getReferenceNumber();
      } else if (name.equals("refundLine")) {
        return  this.getRefundLine();
      } else if (name.equals("resellable")) {
        return  new Boolean(this.getResellable());
      } else if (name.equals("saleLineIndex")) {
        return  new Integer(this.getSaleLineIndex());
      } else if (name.equals("saving")) {
        return  this.getSaving();
      } else if (name.equals("seatNumber")) {
        return  new Integer(this.getSeatNumber());
      } else if (name.equals("selfScanPrice")) {
        return  this.getSelfScanPrice();
      } else if (name.equals("selfScanType")) {
        return  new Integer(this.getSelfScanType());
      } else if (name.equals("sellPrice")) {
        return  this.getSellPrice();
      } else if (name.equals("sellingCompany")) {
        return  this.getSellingCompany();
      } else if (name.equals("sellingDepartmentCode")) {
        return  this.getSellingDepartmentCode();
      } else if (name.equals("sellingStore")) {
        return  this.getSellingStore();
      } else if (name.equals("sellingSubDepartmentCode")) {
        return  this.getSellingSubDepartmentCode();
      } else if (name.equals("serialNumber")) {
        return  this.getSerialNumber();
      } else if (name.equals("sizeCode")) {
        return  this.getSizeCode();
      } else if (name.equals("sku")) {
        return  this.getSku();
      } else if (name.equals("standardDestination")) {
        return  new Boolean(this.getStandardDestination());
      } else if (name.equals("stockQuantity")) {
        return  new Double(this.getStockQuantity());
      } else if (name.equals("systemPrice")) {
        return  this.getSystemPrice();
      } else if (name.equals("taxMethod")) {
        return  new Integer(this.getTaxMethod());
      } else if (name.equals("taxable")) {
        return  new Boolean(this.getTaxable());
      } else if (name.equals("taxes")) {
        return  this.getTaxes();
      } else if (name.equals("tenderRestrictions")) {
        return  this.getTenderRestrictions();
      } else if (name.equals("totalDiscountableValue")) {
        return  this.getTotalDiscountableValue();
      } else if (name.equals("totalled")) {
        return  new Boolean(this.getTotalled());
      } else if (name.equals("useDiscount")) {
        return  new Boolean(this.getUseDiscount());
      } else if (name.equals("valcIDReason")) {
        return  this.getValcIDReason();
      } else if (name.equals("value")) {
        // The property named "value" maps to the no-argument getValue(), the line's value, not to
        // this name-based lookup.
        return  this.getValue();
      } else if (name.equals("valueCardTransactionAmount")) {
        return  this.getValueCardTransactionAmount();
      } else if (name.equals("valueCardTransactionType")) {
        return  new Integer(this.getValueCardTransactionType());
      } else if (name.equals("valueDiscountable")) {
        return  this.getValueDiscountable();
      } else if (name.equals("valueDiscountableForTax")) {
        return  this.getValueDiscountableForTax();
      } else if (name.equals("valueDiscounts")) {
        return  this.getValueDiscounts();
      } else if (name.equals("valueDiscountsApportioned")) {
        return  this.getValueDiscountsApportioned();
      } else if (name.equals("valueExtendedAmountAllDiscounts")) {
        return  this.getValueExtendedAmountAllDiscounts();
      } else if (name.equals("valueFromScale")) {
        return  this.getValueFromScale();
      } else if (name.equals("valueGross")) {
        return  this.getValueGross();
      } else if (name.equals("valueLoyaltyDiscounts")) {
        return  this.getValueLoyaltyDiscounts();
      } else if (name.equals("valueNett")) {
        return  this.getValueNett();
      } else if (name.equals("valueNoDiscounts")) {
        return  this.getValueNoDiscounts();
      } else if (name.equals("valuePromotionalDiscounts")) {
        return  this.getValuePromotionalDiscounts();
      } else if (name.equals("valueSavings")) {
        return  this.getValueSavings();
      } else if (name.equals("valueStaffDisc")) {
        return  this.getValueStaffDisc();
      } else if (name.equals("valueStaffDiscountable")) {
        return  this.getValueStaffDiscountable();
      } else if (name.equals("valueTaxable")) {
        return  this.getValueTaxable();
      } else if (name.equals("valueTaxes")) {
        return  this.getValueTaxes();
      } else if (name.equals("voided")) {
        return  new Boolean(this.getVoided());
      }
    }
    // Names not listed above, and dotted names whose head did not resolve to an IData, are left to
    // the superclass lookup.
    return  super.getValue(name);
  }

  /**
   * Appends this line's post records to posts, keeping child lines in their required positions:
   * any discount, linked-item or tax line whose getPostBeforeHeader() is true is flattened first,
   * then this line's two records, then the remaining child lines. The post argument is passed to
   * the child lines unchanged and is not used by this line's own records.
   */
  public void flatten(Vector posts, ITransaction inputPosData, IData post)
  {
    //  Flatten the child lines that post before this line, then this line,
    //  then the remaining child lines
    this.flattenLinesImpl(posts, inputPosData, post, true);
    // Must run between the two child passes; moving it changes where this line's detail record
    // sits relative to its child lines in posts.
    this.flattenImpl(posts, inputPosData, post);
    // The second pass takes the child lines that report false, so together the two passes cover
    // each child line once.
    this.flattenLinesImpl(posts, inputPosData, post, false);
  }

  /**
   * Builds the line's two post records: a transaction detail record and a value-card detail
   * record. Each record first gets its key values (company, store, till, transaction number,
   * detail number) plus the input transaction's action, then goes through addToPosts, and the
   * remaining fields are written to the object that call returns. Values from the transaction come
   * through dotted getValue paths on _input; values for the line come from this object's getters,
   * with null objects mapped to zero, null or ScaledNumber.ZERO field by field.
   */
  private void  flattenImpl(Vector posts, ITransaction _input, IData post)
  {
    TxnDetailData _dTxnDetail = new TxnDetailData();
    // Dotted paths are resolved by the input transaction's getValue; the results are cast to
    // String, so a non-String value there fails here with ClassCastException.
    _dTxnDetail.companyCode = (String) _input.getValue("endData.store.companyCode");
    // Without end data the detail number, level and parent number all fall back to 0.
    _dTxnDetail.detailNumber = this.getEndData() == null ? (short) 0 : this.getEndData().getDetail();
    _dTxnDetail.storeCode = (String) _input.getValue("endData.store.storeCode");
    _dTxnDetail.tillNumber = (String) _input.getValue("endData.till.tillNumber");
    // The transaction number arrives as an object and FlattenHelper.unwrapInteger turns it into
    // the record's primitive field.
    _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(_input.getValue("endData.transactionNumber"));
    // The record carries the same action as the input transaction, so the posts follow whatever
    // operation that transaction represents.
    _dTxnDetail._action = _input.action();
    _dTxnDetail._opaqueData = null;
    // Key fields are set before this call and everything else after it, on the reference this
    // returns rather than on the instance created above; field writes placed before this line, or
    // on the old reference, could be lost.
    _dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);
    // Each SKU-derived field checks for a null SKU separately and falls back to null, or to 0 for
    // the owner type below.
    _dTxnDetail.billOfMaterialsReference = this.getSku() == null ? null : this.getSku().getBillOfMaterialsReference();
    _dTxnDetail.bonusPoints = this.getBonusPoints();
    _dTxnDetail.description = this.getDescription();
    _dTxnDetail.earnPoints = this.getEarnPoints();
    _dTxnDetail.giftReceipt = this.getGiftReceipt();
    // Both flags are always false for this line type, and the PLU number below is always null.
    _dTxnDetail.itemScanned = false;
    _dTxnDetail.itemUnknown = false;
    _dTxnDetail.itemVoid = this.getVoided();
    _dTxnDetail.level = this.getEndData() == null ? (short) 0 : this.getEndData().getLevel();
    _dTxnDetail.level5CompanyCode = this.getLevel5() == null ? null : this.getLevel5().getLevelCompanyCode();
    _dTxnDetail.level5ID = this.getLevel5() == null ? null : this.getLevel5().getLevel5ID();
    _dTxnDetail.level5PrgtType = this.getLevel5() == null ? 0 : this.getLevel5().getPrgtType();
    _dTxnDetail.level5StructureType = this.getLevel5() == null ? 0 : this.getLevel5().getStructureType();
    _dTxnDetail.lineRefund = this.getLineRefund();
    _dTxnDetail.managerCode = this.getOverrideOperator() == null ? null : this.getOverrideOperator().getOperatorCode();
    _dTxnDetail.merchandisingFormat = this.getMerchandisingFormat();
    _dTxnDetail.mobileTelephone = this.getMobileTelephone();
    _dTxnDetail.operatorOperatorCode = (String) _input.getValue("endData.operator.operatorCode");
    _dTxnDetail.originalCompanyCode = this.getOriginalCompanyCode();
    _dTxnDetail.originalDetailNumber = this.getOriginalDetailNumber();
    _dTxnDetail.originalStoreCode = this.getOriginalStoreCode();
    _dTxnDetail.originalTillID = this.getOriginalTillID();
    _dTxnDetail.originalTransactionNumber = this.getOriginalTransactionNumber();
    _dTxnDetail.parentNumber = this.getEndData() == null ? (short) 0 : this.getEndData().getParent();
    _dTxnDetail.pluNumber = null;
    // Missing prices and values are posted as ScaledNumber.ZERO rather than null; selfScanPrice
    // below is the exception and stays null when absent.
    _dTxnDetail.priceDiscountable = this.getPriceDiscountable() == null ? ScaledNumber.ZERO : this.getPriceDiscountable().scaledNumberValue();
    _dTxnDetail.priceOverridden = this.getPriceOverridden();
    _dTxnDetail.priceSold = this.getPriceSold() == null ? ScaledNumber.ZERO : this.getPriceSold().scaledNumberValue();
    _dTxnDetail.promotionPoints = this.getPromotionPoints();
    _dTxnDetail.quantitySold = this.getQuantity();
    // The reason type is taken two levels down, so either a null reason or a null reason type
    // yields a null field.
    _dTxnDetail.reasonReasonTypeReasonType = this.getReason() == null || this.getReason().getReasonType() == null ? null : this.getReason().getReasonType().getReasonType();
    _dTxnDetail.reasonReasonCode = this.getReason() == null ? null : this.getReason().getReasonCode();
    _dTxnDetail.resellable = this.getResellable();
    _dTxnDetail.saleDate = this.getCreationTimestamp();
    // Sales person code is null when end data or its sales person is missing.
    _dTxnDetail.salesPersonCode = this.getEndData() == null || this.getEndData().getSalesPerson() == null ? null : this.getEndData().getSalesPerson().getCode();
    // Unlike the other prices, a missing self-scan price is posted as null, not ZERO.
    _dTxnDetail.selfScanPrice = this.getSelfScanPrice() == null ? null : this.getSelfScanPrice().scaledNumberValue();
    _dTxnDetail.selfScanType = this.getSelfScanType();
    _dTxnDetail.sellingCompany = this.getSellingCompany();
    _dTxnDetail.sellingDepartmentCode = this.getSellingDepartmentCode();
    _dTxnDetail.sellingStore = this.getSellingStore();
    _dTxnDetail.sellingSubDepartmentCode = this.getSellingSubDepartmentCode();
    _dTxnDetail.serialNumber = this.getSerialNumber();
    _dTxnDetail.sizeCode = this.getSizeCode();
    _dTxnDetail.skuCode = this.getSku() == null ? null : this.getSku().getSkuCode();
    _dTxnDetail.skuOwner = this.getSku() == null ? null : this.getSku().getOwner();
    _dTxnDetail.skuOwnerType = this.getSku() == null ? 0 : this.getSku().getOwnerType();
    _dTxnDetail.systemPrice = this.getSystemPrice() == null ? ScaledNumber.ZERO : this.getSystemPrice().scaledNumberValue();
    // Fixed line-type code written on every detail record this class produces.
    _dTxnDetail.transLineTypeTransLineType = 58;
    // Unit of measure needs both a SKU and a unit-of-measure object; otherwise the field is null.
    _dTxnDetail.unitOfMeasure = this.getSku() == null || this.getSku().getUnitOfMeasure() == null ? null : this.getSku().getUnitOfMeasure().getUnomCode();
    _dTxnDetail.valcIDReason = this.getValcIDReason();
    _dTxnDetail.valueLine = this.getValue() == null ? ScaledNumber.ZERO : this.getValue().scaledNumberValue();
    _dTxnDetail.valueLineAllDiscounts = this.getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : this.getValueExtendedAmountAllDiscounts().scaledNumberValue();
    // The value-card record repeats the detail record's key values from the same sources, so the
    // two records match on company, store, till, transaction number and detail number.
    TxnDetailValueCardData _dTxnDetailValueCard = new TxnDetailValueCardData();
    _dTxnDetailValueCard.companyCode = (String) _input.getValue("endData.store.companyCode");
    _dTxnDetailValueCard.detailNumber = this.getEndData() == null ? (short) 0 : this.getEndData().getDetail();
    _dTxnDetailValueCard.storeCode = (String) _input.getValue("endData.store.storeCode");
    _dTxnDetailValueCard.tillNumber = (String) _input.getValue("endData.till.tillNumber");
    _dTxnDetailValueCard.transactionNumber = FlattenHelper.unwrapInteger(_input.getValue("endData.transactionNumber"));
    _dTxnDetailValueCard._action = _input.action();
    _dTxnDetailValueCard._opaqueData = null;
    // Added after the detail record, so in posts the value-card record always follows its detail
    // record; as above, card fields are written only to the returned reference.
    _dTxnDetailValueCard = (TxnDetailValueCardData) addToPosts(posts, _dTxnDetailValueCard);
    _dTxnDetailValueCard.authorizationNumber = this.getAuthorizationNumber();
    // A missing balance or transaction amount is posted as ScaledNumber.ZERO; the card's string
    // fields are copied as they are, nulls included.
    _dTxnDetailValueCard.balance = this.getBalance() == null ? ScaledNumber.ZERO : this.getBalance().scaledNumberValue();
    _dTxnDetailValueCard.captureMode = this.getCaptureMode();
    _dTxnDetailValueCard.cardClass = this.getCardClass();
    _dTxnDetailValueCard.cardNumber = this.getCardNumber();
    _dTxnDetailValueCard.merchantID = this.getMerchantID();
    _dTxnDetailValueCard.referenceNumber = this.getReferenceNumber();
    _dTxnDetailValueCard.valueCardTransactionAmount = this.getValueCardTransactionAmount() == null ? ScaledNumber.ZERO : this.getValueCardTransactionAmount().scaledNumberValue();
    _dTxnDetailValueCard.valueCardTransactionType = this.getValueCardTransactionType();
  }

  /**
   * Flattens the child lines that belong to one of the two passes, visiting discounts, then linked
   * items, then taxes, each collection in its stored order. A child line is flattened only when
   * its getPostBeforeHeader() equals beforeHeader, so a call with true and a call with false
   * together cover each child once. Each child appends its own records to the same posts vector.
   */
  private void  flattenLinesImpl(Vector posts, ITransaction _input, IData post, boolean beforeHeader)
  {
    Vector v = null;
    // A null collection is skipped rather than treated as an error; an empty one simply produces
    // nothing.
    v = this.getDiscounts();
    if (v != null) {
      for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
        // Every element must implement ITransLine; any other object raises ClassCastException and
        // stops flattening part way, with earlier posts already appended.
        ITransLine il = (ITransLine) e.nextElement();
        // The element's flag is read again in each pass, so a flag that changed between the two
        // passes could flatten a child twice or not at all.
        if (il.getPostBeforeHeader() == beforeHeader) {
          il.flatten(posts, _input, post);
        }
      }
    }
    // Linked items post after discounts within the same pass, whichever pass it is.
    v = this.getLinkedItems();
    if (v != null) {
      for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
        ITransLine il = (ITransLine) e.nextElement();
        if (il.getPostBeforeHeader() == beforeHeader) {
          il.flatten(posts, _input, post);
        }
      }
    }
    // Taxes come last in each pass, so within a pass their records follow those of discounts and
    // linked items.
    v = this.getTaxes();
    if (v != null) {
      for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
        ITransLine il = (ITransLine) e.nextElement();
        if (il.getPostBeforeHeader() == beforeHeader) {
          il.flatten(posts, _input, post);
        }
      }
    }
  }

  /**
   *  Gets the barcode usage.
   */
  public int  getBarcodeUsage()
  {
    return  this.barcodeUsage;
  }

  /**
   *  Sets the barcode usage.
   */
  public void  setBarcodeUsage(int barcodeUsage)
  {
    // The old value is kept so that listeners receive both old and new values.
    int oldValue = this.barcodeUsage;
    this.barcodeUsage = barcodeUsage;
    // An event is fired only when the value actually changes and listeners exist; the
    // short-circuit skips the listener check and the boxing when nothing changed.
    if (oldValue != barcodeUsage && this.hasListeners()) {
      this.firePropertyChange("barcodeUsage", new Integer(oldValue), new Integer(barcodeUsage));
    }
  }

  /**
   *  Gets the card class.
   */
  public String  getCardClass()
  {
    return  this.cardClass;
  }

  /**
   *  Sets the card class.
   */
  public void  setCardClass(String cardClass)
  {
    String oldValue = this.cardClass;
    this.cardClass = cardClass;
    // Unlike the primitive setters, this one does not compare old and new values itself; whether
    // an unchanged value reaches listeners depends on firePropertyChange.
    if (this.hasListeners()) {
      this.firePropertyChange("cardClass", oldValue, cardClass);
    }
  }

  /**
   *  Gets the lottery item
   */
  public boolean  getLotteryItem()
  {
    return  this.lotteryItem;
  }

  /**
   *  Sets the lottery item
   */
  public void  setLotteryItem(boolean lotteryItem)
  {
    boolean oldValue = this.lotteryItem;
    this.lotteryItem = lotteryItem;
    // Fires only on a real change, boxing both values as Boolean for the event.
    if (oldValue != lotteryItem && this.hasListeners()) {
      this.firePropertyChange("lotteryItem", new Boolean(oldValue), new Boolean(lotteryItem));
    }
  }

  /**
   *  Gets the lottery pay out item
   */
  public boolean  getLotteryPayoutItem()
  {
    return  this.lotteryPayoutItem;
  }

  /**
   *  Sets the lottery pay out item
   */
  public void  setLotteryPayoutItem(boolean lotteryPayoutItem)
  {
    boolean oldValue = this.lotteryPayoutItem;
    this.lotteryPayoutItem = lotteryPayoutItem;
    // Same rule as setLotteryItem: no event when the flag is set to its current value.
    if (oldValue != lotteryPayoutItem && this.hasListeners()) {
      this.firePropertyChange("lotteryPayoutItem", new Boolean(oldValue), new Boolean(lotteryPayoutItem));
    }
  }

  /**
   *  Gets the serial number of this sale item.
   */
  public String  getSerialNumber()
  {
    return  this.serialNumber;
  }

  /**
   *  Sets the serial number of this sale item.
   */
  public void  setSerialNumber(String serialNumber)
  {
    String oldValue = this.serialNumber;
    this.serialNumber = serialNumber;
    // Fires whenever listeners exist, leaving the old/new comparison to firePropertyChange, as
    // setCardClass does.
    if (this.hasListeners()) {
      this.firePropertyChange("serialNumber", oldValue, serialNumber);
    }
  }

  /**
   *  Gets whether the transaction line is totalled.
   */
  public boolean  getTotalled()
  {
    return  this.totalled;
  }

  /**
   *  Sets whether the transaction line is totalled.
   */
  public void  setTotalled(boolean totalled)
  {
    boolean oldValue = this.totalled;
    this.totalled = totalled;
    // Fires only when the flag flips, for example false to true, and only if listeners exist.
    if (oldValue != totalled && this.hasListeners()) {
      this.firePropertyChange("totalled", new Boolean(oldValue), new Boolean(totalled));
    }
  }

  /**
   *  Gets the string representation of the object
   */
  public String  toString()
  {
    // Builds a single-line description: the class name followed by ":name=value" pairs in the same
    // alphabetical order as equals. Null properties print as "null". Like hashCode, it omits the
    // discounts, linked items, taxes, refund line and parent references, so printing a line never
    // prints its children or parents.
    StringBuffer sb = new StringBuffer();
    sb.append("ItemValueCard");
    // Values are appended through their own toString, so the output depends on how each property
    // type prints itself.
    sb.append(":adjustStock=").append(this.getAdjustStock());
    sb.append(":applyToTotal=").append(this.getApplyToTotal());
    sb.append(":applyToTransactionTotal=").append(this.getApplyToTransactionTotal());
    sb.append(":authorizationNumber=").append(this.getAuthorizationNumber());
    sb.append(":balance=").append(this.getBalance());
    sb.append(":barcodeUsage=").append(this.getBarcodeUsage());
    sb.append(":bonusPoints=").append(this.getBonusPoints());
    sb.append(":captureMode=").append(this.getCaptureMode());
    sb.append(":cardClass=").append(this.getCardClass());
    sb.append(":cardNumber=").append(this.getCardNumber());
    sb.append(":creationTimestamp=").append(this.getCreationTimestamp());
    sb.append(":description=").append(this.getDescription());
    sb.append(":destinationID=").append(this.getDestinationID());
    sb.append(":diningLineInfo=").append(this.getDiningLineInfo());
    sb.append(":discountable=").append(this.getDiscountable());
    sb.append(":earnPoints=").append(this.getEarnPoints());
    sb.append(":endData=").append(this.getEndData());
    sb.append(":eodMarkdownDiscount=").append(this.getEodMarkdownDiscount());
    sb.append(":excludedFromPromotions=").append(this.getExcludedFromPromotions());
    sb.append(":fractionalQuantity=").append(this.getFractionalQuantity());
    sb.append(":giftReceipt=").append(this.getGiftReceipt());
    sb.append(":giftReceiptBarcode=").append(this.getGiftReceiptBarcode());
    sb.append(":giftReceiptPrinted=").append(this.getGiftReceiptPrinted());
    sb.append(":hasRefundedTaxes=").append(this.getHasRefundedTaxes());
    sb.append(":level5=").append(this.getLevel5());
    sb.append(":lineIndicators=").append(this.getLineIndicators());
    sb.append(":lineRefund=").append(this.getLineRefund());
    sb.append(":localNcuMedia=").append(this.getLocalNcuMedia());
    sb.append(":lotteryItem=").append(this.getLotteryItem());
    sb.append(":lotteryPayoutItem=").append(this.getLotteryPayoutItem());
    sb.append(":maskedCardNumber=").append(this.getMaskedCardNumber());
    sb.append(":measure=").append(this.getMeasure());
    sb.append(":merchandisingFormat=").append(this.getMerchandisingFormat());
    sb.append(":merchantID=").append(this.getMerchantID());
    sb.append(":mobileTelephone=").append(this.getMobileTelephone());
    sb.append(":ncuOrEuroValueDue=").append(this.getNcuOrEuroValueDue());
    sb.append(":nonContributableValue=").append(this.getNonContributableValue());
    sb.append(":origTxnDetail=").append(this.getOrigTxnDetail());
    sb.append(":originalCompanyCode=").append(this.getOriginalCompanyCode());
    sb.append(":originalDetailNumber=").append(this.getOriginalDetailNumber());
    sb.append(":originalQuantity=").append(this.getOriginalQuantity());
    sb.append(":originalStoreCode=").append(this.getOriginalStoreCode());
    sb.append(":originalTillID=").append(this.getOriginalTillID());
    sb.append(":originalTransactionNumber=").append(this.getOriginalTransactionNumber());
    sb.append(":overrideOperator=").append(this.getOverrideOperator());
    sb.append(":paidFor=").append(this.getPaidFor());
    sb.append(":posEngine=").append(this.getPosEngine());
    sb.append(":preSaving=").append(this.getPreSaving());
    sb.append(":priceDiscountable=").append(this.getPriceDiscountable());
    sb.append(":priceOverridden=").append(this.getPriceOverridden());
    sb.append(":priceOverriddenDown=").append(this.getPriceOverriddenDown());
    sb.append(":priceSold=").append(this.getPriceSold());
    sb.append(":promotionPoints=").append(this.getPromotionPoints());
    sb.append(":quantity=").append(this.getQuantity());
    sb.append(":quantityRefunded=").append(this.getQuantityRefunded());
    sb.append(":reason=").append(this.getReason());
    sb.append(":referenceNumber=").append(this.getReferenceNumber());
    sb.append(":resellable=").append(this.getResellable());
    sb.append(":saleLineIndex=").append(this.getSaleLineIndex());
    sb.append(":saving=").append(this.getSaving());
    sb.append(":seatNumber=").append(this.getSeatNumber());
    sb.append(":selfScanPrice=").append(this.getSelfScanPrice());
    sb.append(":selfScanType=").append(this.getSelfScanType());
    sb.append(":sellPrice=").append(this.getSellPrice());
    sb.append(":sellingCompany=").append(this.getSellingCompany());
    sb.append(":sellingDepartmentCode=").append(this.getSellingDepartmentCode());
    sb.append(":sellingStore=").append(this.getSellingStore());
    sb.append(":sellingSubDepartmentCode=").append(this.getSellingSubDepartmentCode());
    sb.append(":serialNumber=").append(this.getSerialNumber());
    sb.append(":sizeCode=").append(this.getSizeCode());
    sb.append(":sku=").append(this.getSku());
    sb.append(":standardDestination=").append(this.getStandardDestination());
    sb.append(":stockQuantity=").append(this.getStockQuantity());
    sb.append(":systemPrice=").append(this.getSystemPrice());
    sb.append(":taxMethod=").append(this.getTaxMethod());
    sb.append(":taxable=").append(this.getTaxable());
    sb.append(":tenderRestrictions=").append(this.getTenderRestrictions());
    sb.append(":totalDiscountableValue=").append(this.getTotalDiscountableValue());
    sb.append(":totalled=").append(this.getTotalled());
    sb.append(":useDiscount=").append(this.getUseDiscount());
    sb.append(":valcIDReason=").append(this.getValcIDReason());
    sb.append(":value=").append(this.getValue());
    sb.append(":valueCardTransactionAmount=").append(this.getValueCardTransactionAmount());
    sb.append(":valueCardTransactionType=").append(this.getValueCardTransactionType());
    sb.append(":valueDiscountable=").append(this.getValueDiscountable());
    sb.append(":valueDiscountableForTax=").append(this.getValueDiscountableForTax());
    sb.append(":valueDiscounts=").append(this.getValueDiscounts());
    sb.append(":valueDiscountsApportioned=").append(this.getValueDiscountsApportioned());
    sb.append(":valueExtendedAmountAllDiscounts=").append(this.getValueExtendedAmountAllDiscounts());
    sb.append(":valueFromScale=").append(this.getValueFromScale());
    sb.append(":valueGross=").append(this.getValueGross());
    sb.append(":valueLoyaltyDiscounts=").append(this.getValueLoyaltyDiscounts());
    sb.append(":valueNett=").append(this.getValueNett());
    sb.append(":valueNoDiscounts=").append(this.getValueNoDiscounts());
    sb.append(":valuePromotionalDiscounts=").append(this.getValuePromotionalDiscounts());
    sb.append(":valueSavings=").append(this.getValueSavings());
    sb.append(":valueStaffDisc=").append(this.getValueStaffDisc());
    sb.append(":valueStaffDiscountable=").append(this.getValueStaffDiscountable());
    sb.append(":valueTaxable=").append(this.getValueTaxable());
    sb.append(":valueTaxes=").append(this.getValueTaxes());
    sb.append(":voided=").append(this.getVoided());
    return  sb.toString();
  }
}
