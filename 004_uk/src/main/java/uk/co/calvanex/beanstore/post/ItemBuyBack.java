/*
 * A transaction line that adds a barcode usage number, two lottery flags and an ISku reference to
 * the inherited line data, and exposes every property through getters, a string-keyed getValue
 * lookup, a field-by-field equals and hashCode, and a toString dump. During posting, flatten turns
 * the line into one TxnDetailData row added to the shared posts vector, placed between the
 * discount, linked-item and tax child lines that want to be posted before their header and those
 * that want to come after it. Company, store, till, transaction number and operator come from the
 * ITransaction header passed in, not from the line itself, so flatten needs a header whose endData
 * paths resolve.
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

public class ItemBuyBack extends uk.co.calvanex.beanstore.tranbase.ItemBuyBack implements ITransLine, ICloneable {
  /**
   * Serialization version for this subclass; changing the persisted field set without changing
   * this value can make stored or sent lines fail to read back.
   */
  private static final long serialVersionUID = 2L;
  
  /**
   * Plain int with no range check in the setter; it takes part in equals, hashCode, getValue and
   * toString but is not written into the TxnDetailData row by flattenImpl.
   */
  protected int           barcodeUsage         = 0;
  /**
   * Like lotteryPayoutItem below, this flag is compared, hashed and reported but never copied into
   * the posted TxnDetailData row.
   */
  protected boolean       lotteryItem          = false;
  protected boolean       lotteryPayoutItem    = false;
  
  /**
   * Stays null until setSku is called; equals and hashCode treat null as its own value, and
   * getValue("sku.x") only descends when the stored object is an IData.
   */
  protected ISku          sku                  = null;
  
  /**
   * Passes straight to the superclass; any exception from its setup reaches the caller as a
   * PosException.
   */
  public ItemBuyBack() throws PosException {
    super();
  }
  
  /**
   * The three codes are handed unchanged to the superclass constructor; the flattened row still
   * takes company, store and till from the header, not from these.
   */
  public ItemBuyBack(String companyCode, String storeCode, String tillNumber) throws PosException {
    super(companyCode, storeCode, tillNumber);
  }
  
  /**
   * Adds nothing of its own, so how deep the copy goes, and whether the four fields declared here
   * are copied, is settled entirely by the superclass clone.
   */
  public Object clone() {
    return super.clone();
  }
  
  // object currently being compared, guards against endless recursion through parent links
  private Object recursive;
  
  /**
   * Equality is value-based over almost every property reachable through the getters, including
   * child vectors and parent links, and it uses the recursive field as a re-entry guard. Primitive
   * values are compared with != and object values null-safely with equals. The first differing
   * property ends the comparison, and the finally block clears the guard on every exit, including
   * early returns and exceptions.
   */
  public boolean equals(Object o) {
    // Identity short-cut; it also keeps a line equal to itself without touching the guard.
    if (o == this) return true;
    // ItemBuyBack here is this subclass, so a plain superclass instance is never equal to one of
    // these; null also fails this test.
    if (!(o instanceof ItemBuyBack)) return false;
    // If comparing a parent or child object calls back into this method with the same argument
    // while the outer comparison is still running, answer true at once and let the outer call
    // decide, instead of recursing without end.
    if (o == recursive) return true;
    // Mark the argument as in progress before any property is compared so that such a nested call
    // back is caught by the check above.
    recursive = o;
    try {
      ItemBuyBack other = (ItemBuyBack)o;
      // Booleans, ints and shorts are compared by value; the ordering of these checks matters only
      // for speed, since any mismatch returns false.
      if (getAdjustStock() != other.getAdjustStock()) {
      	return false;
      }
      if (getApplyToTotal() != other.getApplyToTotal()) {
      	return false;
      }
      if (getApplyToTransactionTotal() != other.getApplyToTransactionTotal()) {
      	return false;
      }
      if (getBarcodeUsage() != other.getBarcodeUsage()) {
      	return false;
      }
      // Null-safe pattern used for every object property: two nulls count as equal, one null and
      // one value do not, and otherwise the value's own equals decides.
      if (getBillingAccountNumber() == null) {
      	if (other.getBillingAccountNumber() != null) {
      		return false;
      	}
      }
      else {
      	if (!getBillingAccountNumber().equals(other.getBillingAccountNumber())) {
      		return false;
      	}
      }
      if (getBonusPoints() != other.getBonusPoints()) {
      	return false;
      }
      if (getCreationTimestamp() == null) {
      	if (other.getCreationTimestamp() != null) {
      		return false;
      	}
      }
      else {
      	if (!getCreationTimestamp().equals(other.getCreationTimestamp())) {
      		return false;
      	}
      }
      if (getDiscountable() != other.getDiscountable()) {
      	return false;
      }
      // getDiscounts returns a Vector, whose equals compares elements pairwise in order, so the
      // same discounts held in a different order make the lines unequal; the same holds for linked
      // items and taxes further down.
      if (getDiscounts() == null) {
      	if (other.getDiscounts() != null) {
      		return false;
      	}
      }
      else {
      	if (!getDiscounts().equals(other.getDiscounts())) {
      		return false;
      	}
      }
      if (getEarnPoints() != other.getEarnPoints()) {
      	return false;
      }
      if (getEndData() == null) {
      	if (other.getEndData() != null) {
      		return false;
      	}
      }
      else {
      	if (!getEndData().equals(other.getEndData())) {
      		return false;
      	}
      }
      if (getEodMarkdownDiscount() == null) {
      	if (other.getEodMarkdownDiscount() != null) {
      		return false;
      	}
      }
      else {
      	if (!getEodMarkdownDiscount().equals(other.getEodMarkdownDiscount())) {
      		return false;
      	}
      }
      if (getExcludedFromPromotions() != other.getExcludedFromPromotions()) {
      	return false;
      }
      // Doubles are compared with !=, so a NaN quantity never equals itself, while 0.0 and -0.0
      // count as equal; measure and stockQuantity below follow the same rule.
      if (getFractionalQuantity() != other.getFractionalQuantity()) {
      	return false;
      }
      if (getGiftReceipt() != other.getGiftReceipt()) {
      	return false;
      }
      if (getGiftReceiptBarcode() == null) {
      	if (other.getGiftReceiptBarcode() != null) {
      		return false;
      	}
      }
      else {
      	if (!getGiftReceiptBarcode().equals(other.getGiftReceiptBarcode())) {
      		return false;
      	}
      }
      if (getGiftReceiptPrinted() != other.getGiftReceiptPrinted()) {
      	return false;
      }
      if (getHasRefundedTaxes() != other.getHasRefundedTaxes()) {
      	return false;
      }
      if (getLevel5() == null) {
      	if (other.getLevel5() != null) {
      		return false;
      	}
      }
      else {
      	if (!getLevel5().equals(other.getLevel5())) {
      		return false;
      	}
      }
      if (getLineIndicators() == null) {
      	if (other.getLineIndicators() != null) {
      		return false;
      	}
      }
      else {
      	if (!getLineIndicators().equals(other.getLineIndicators())) {
      		return false;
      	}
      }
      if (getLineRefund() != other.getLineRefund()) {
      	return false;
      }
      if (getLinkedItems() == null) {
      	if (other.getLinkedItems() != null) {
      		return false;
      	}
      }
      else {
      	if (!getLinkedItems().equals(other.getLinkedItems())) {
      		return false;
      	}
      }
      if (getLocalNcuMedia() == null) {
      	if (other.getLocalNcuMedia() != null) {
      		return false;
      	}
      }
      else {
      	if (!getLocalNcuMedia().equals(other.getLocalNcuMedia())) {
      		return false;
      	}
      }
      if (getLotteryItem() != other.getLotteryItem()) {
      	return false;
      }
      if (getLotteryPayoutItem() != other.getLotteryPayoutItem()) {
      	return false;
      }
      if (getMeasure() != other.getMeasure()) {
      	return false;
      }
      if (getMerchandisingFormat() != other.getMerchandisingFormat()) {
      	return false;
      }
      if (getMobileTelephone() == null) {
      	if (other.getMobileTelephone() != null) {
      		return false;
      	}
      }
      else {
      	if (!getMobileTelephone().equals(other.getMobileTelephone())) {
      		return false;
      	}
      }
      if (getNcuOrEuroValueDue() == null) {
      	if (other.getNcuOrEuroValueDue() != null) {
      		return false;
      	}
      }
      else {
      	if (!getNcuOrEuroValueDue().equals(other.getNcuOrEuroValueDue())) {
      		return false;
      	}
      }
      if (getNonContributableValue() == null) {
      	if (other.getNonContributableValue() != null) {
      		return false;
      	}
      }
      else {
      	if (!getNonContributableValue().equals(other.getNonContributableValue())) {
      		return false;
      	}
      }
      if (getOrigTxnDetail() == null) {
      	if (other.getOrigTxnDetail() != null) {
      		return false;
      	}
      }
      else {
      	if (!getOrigTxnDetail().equals(other.getOrigTxnDetail())) {
      		return false;
      	}
      }
      if (getOriginalCompanyCode() == null) {
      	if (other.getOriginalCompanyCode() != null) {
      		return false;
      	}
      }
      else {
      	if (!getOriginalCompanyCode().equals(other.getOriginalCompanyCode())) {
      		return false;
      	}
      }
      if (getOriginalDetailNumber() != other.getOriginalDetailNumber()) {
      	return false;
      }
      if (getOriginalQuantity() != other.getOriginalQuantity()) {
      	return false;
      }
      if (getOriginalStoreCode() == null) {
      	if (other.getOriginalStoreCode() != null) {
      		return false;
      	}
      }
      else {
      	if (!getOriginalStoreCode().equals(other.getOriginalStoreCode())) {
      		return false;
      	}
      }
      if (getOriginalTillID() == null) {
      	if (other.getOriginalTillID() != null) {
      		return false;
      	}
      }
      else {
      	if (!getOriginalTillID().equals(other.getOriginalTillID())) {
      		return false;
      	}
      }
      if (getOriginalTransactionNumber() != other.getOriginalTransactionNumber()) {
      	return false;
      }
      if (getOverrideOperator() == null) {
      	if (other.getOverrideOperator() != null) {
      		return false;
      	}
      }
      else {
      	if (!getOverrideOperator().equals(other.getOverrideOperator())) {
      		return false;
      	}
      }
      // The parent, parent sale and parent transaction are compared by their own equals; these are
      // the links the re-entry guard exists for, since such an object may compare its lines back
      // against this one.
      if (getParent() == null) {
      	if (other.getParent() != null) {
      		return false;
      	}
      }
      else {
      	if (!getParent().equals(other.getParent())) {
      		return false;
      	}
      }
      if (getParentSale() == null) {
      	if (other.getParentSale() != null) {
      		return false;
      	}
      }
      else {
      	if (!getParentSale().equals(other.getParentSale())) {
      		return false;
      	}
      }
      if (getParentTransaction() == null) {
      	if (other.getParentTransaction() != null) {
      		return false;
      	}
      }
      else {
      	if (!getParentTransaction().equals(other.getParentTransaction())) {
      		return false;
      	}
      }
      if (getPosEngine() == null) {
      	if (other.getPosEngine() != null) {
      		return false;
      	}
      }
      else {
      	if (!getPosEngine().equals(other.getPosEngine())) {
      		return false;
      	}
      }
      if (getPriceDiscountable() == null) {
      	if (other.getPriceDiscountable() != null) {
      		return false;
      	}
      }
      else {
      	if (!getPriceDiscountable().equals(other.getPriceDiscountable())) {
      		return false;
      	}
      }
      if (getPriceOverridden() != other.getPriceOverridden()) {
      	return false;
      }
      if (getPriceSold() == null) {
      	if (other.getPriceSold() != null) {
      		return false;
      	}
      }
      else {
      	if (!getPriceSold().equals(other.getPriceSold())) {
      		return false;
      	}
      }
      if (getPromotionPoints() != other.getPromotionPoints()) {
      	return false;
      }
      if (getQuantity() != other.getQuantity()) {
      	return false;
      }
      if (getQuantityRefunded() != other.getQuantityRefunded()) {
      	return false;
      }
      if (getReason() == null) {
      	if (other.getReason() != null) {
      		return false;
      	}
      }
      else {
      	if (!getReason().equals(other.getReason())) {
      		return false;
      	}
      }
      if (getRefundLine() == null) {
      	if (other.getRefundLine() != null) {
      		return false;
      	}
      }
      else {
      	if (!getRefundLine().equals(other.getRefundLine())) {
      		return false;
      	}
      }
      if (getResellable() != other.getResellable()) {
      	return false;
      }
      if (getSaleLineIndex() != other.getSaleLineIndex()) {
      	return false;
      }
      if (getSelfScanPrice() == null) {
      	if (other.getSelfScanPrice() != null) {
      		return false;
      	}
      }
      else {
      	if (!getSelfScanPrice().equals(other.getSelfScanPrice())) {
      		return false;
      	}
      }
      if (getSelfScanType() != other.getSelfScanType()) {
      	return false;
      }
      if (getSellingCompany() == null) {
      	if (other.getSellingCompany() != null) {
      		return false;
      	}
      }
      else {
      	if (!getSellingCompany().equals(other.getSellingCompany())) {
      		return false;
      	}
      }
      if (getSellingDepartmentCode() == null) {
      	if (other.getSellingDepartmentCode() != null) {
      		return false;
      	}
      }
      else {
      	if (!getSellingDepartmentCode().equals(other.getSellingDepartmentCode())) {
      		return false;
      	}
      }
      if (getSellingStore() == null) {
      	if (other.getSellingStore() != null) {
      		return false;
      	}
      }
      else {
      	if (!getSellingStore().equals(other.getSellingStore())) {
      		return false;
      	}
      }
      if (getSellingSubDepartmentCode() == null) {
      	if (other.getSellingSubDepartmentCode() != null) {
      		return false;
      	}
      }
      else {
      	if (!getSellingSubDepartmentCode().equals(other.getSellingSubDepartmentCode())) {
      		return false;
      	}
      }
      if (getSerialNumber() == null) {
      	if (other.getSerialNumber() != null) {
      		return false;
      	}
      }
      else {
      	if (!getSerialNumber().equals(other.getSerialNumber())) {
      		return false;
      	}
      }
      if (getSizeCode() == null) {
      	if (other.getSizeCode() != null) {
      		return false;
      	}
      }
      else {
      	if (!getSizeCode().equals(other.getSizeCode())) {
      		return false;
      	}
      }
      // The SKU field declared in this class is compared by the ISku object's own equals, not by
      // reference.
      if (getSku() == null) {
      	if (other.getSku() != null) {
      		return false;
      	}
      }
      else {
      	if (!getSku().equals(other.getSku())) {
      		return false;
      	}
      }
      if (getStockQuantity() != other.getStockQuantity()) {
      	return false;
      }
      if (getTaxMethod() != other.getTaxMethod()) {
      	return false;
      }
      if (getTaxable() != other.getTaxable()) {
      	return false;
      }
      if (getTaxes() == null) {
      	if (other.getTaxes() != null) {
      		return false;
      	}
      }
      else {
      	if (!getTaxes().equals(other.getTaxes())) {
      		return false;
      	}
      }
      if (getTenderRestrictions() == null) {
      	if (other.getTenderRestrictions() != null) {
      		return false;
      	}
      }
      else {
      	if (!getTenderRestrictions().equals(other.getTenderRestrictions())) {
      		return false;
      	}
      }
      if (getTotalDiscountableValue() == null) {
      	if (other.getTotalDiscountableValue() != null) {
      		return false;
      	}
      }
      else {
      	if (!getTotalDiscountableValue().equals(other.getTotalDiscountableValue())) {
      		return false;
      	}
      }
      if (getUseDiscount() != other.getUseDiscount()) {
      	return false;
      }
      if (getValcIDReason() == null) {
      	if (other.getValcIDReason() != null) {
      		return false;
      	}
      }
      else {
      	if (!getValcIDReason().equals(other.getValcIDReason())) {
      		return false;
      	}
      }
      if (getValue() == null) {
      	if (other.getValue() != null) {
      		return false;
      	}
      }
      else {
      	if (!getValue().equals(other.getValue())) {
      		return false;
      	}
      }
      if (getValueDiscountable() == null) {
      	if (other.getValueDiscountable() != null) {
      		return false;
      	}
      }
      else {
      	if (!getValueDiscountable().equals(other.getValueDiscountable())) {
      		return false;
      	}
      }
      if (getValueDiscountableForTax() == null) {
      	if (other.getValueDiscountableForTax() != null) {
      		return false;
      	}
      }
      else {
      	if (!getValueDiscountableForTax().equals(other.getValueDiscountableForTax())) {
      		return false;
      	}
      }
      if (getValueDiscounts() == null) {
      	if (other.getValueDiscounts() != null) {
      		return false;
      	}
      }
      else {
      	if (!getValueDiscounts().equals(other.getValueDiscounts())) {
      		return false;
      	}
      }
      if (getValueDiscountsApportioned() == null) {
      	if (other.getValueDiscountsApportioned() != null) {
      		return false;
      	}
      }
      else {
      	if (!getValueDiscountsApportioned().equals(other.getValueDiscountsApportioned())) {
      		return false;
      	}
      }
      if (getValueExtendedAmountAllDiscounts() == null) {
      	if (other.getValueExtendedAmountAllDiscounts() != null) {
      		return false;
      	}
      }
      else {
      	if (!getValueExtendedAmountAllDiscounts().equals(other.getValueExtendedAmountAllDiscounts())) {
      		return false;
      	}
      }
      if (getValueFromScale() == null) {
      	if (other.getValueFromScale() != null) {
      		return false;
      	}
      }
      else {
      	if (!getValueFromScale().equals(other.getValueFromScale())) {
      		return false;
      	}
      }
      if (getValueGross() == null) {
      	if (other.getValueGross() != null) {
      		return false;
      	}
      }
      else {
      	if (!getValueGross().equals(other.getValueGross())) {
      		return false;
      	}
      }
      if (getValueLoyaltyDiscounts() == null) {
      	if (other.getValueLoyaltyDiscounts() != null) {
      		return false;
      	}
      }
      else {
      	if (!getValueLoyaltyDiscounts().equals(other.getValueLoyaltyDiscounts())) {
      		return false;
      	}
      }
      if (getValueNett() == null) {
      	if (other.getValueNett() != null) {
      		return false;
      	}
      }
      else {
      	if (!getValueNett().equals(other.getValueNett())) {
      		return false;
      	}
      }
      if (getValueNoDiscounts() == null) {
      	if (other.getValueNoDiscounts() != null) {
      		return false;
      	}
      }
      else {
      	if (!getValueNoDiscounts().equals(other.getValueNoDiscounts())) {
      		return false;
      	}
      }
      if (getValuePromotionalDiscounts() == null) {
      	if (other.getValuePromotionalDiscounts() != null) {
      		return false;
      	}
      }
      else {
      	if (!getValuePromotionalDiscounts().equals(other.getValuePromotionalDiscounts())) {
      		return false;
      	}
      }
      if (getValueSavings() == null) {
      	if (other.getValueSavings() != null) {
      		return false;
      	}
      }
      else {
      	if (!getValueSavings().equals(other.getValueSavings())) {
      		return false;
      	}
      }
      if (getValueStaffDisc() == null) {
      	if (other.getValueStaffDisc() != null) {
      		return false;
      	}
      }
      else {
      	if (!getValueStaffDisc().equals(other.getValueStaffDisc())) {
      		return false;
      	}
      }
      if (getValueStaffDiscountable() == null) {
      	if (other.getValueStaffDiscountable() != null) {
      		return false;
      	}
      }
      else {
      	if (!getValueStaffDiscountable().equals(other.getValueStaffDiscountable())) {
      		return false;
      	}
      }
      if (getValueTaxable() == null) {
      	if (other.getValueTaxable() != null) {
      		return false;
      	}
      }
      else {
      	if (!getValueTaxable().equals(other.getValueTaxable())) {
      		return false;
      	}
      }
      if (getValueTaxes() == null) {
      	if (other.getValueTaxes() != null) {
      		return false;
      	}
      }
      else {
      	if (!getValueTaxes().equals(other.getValueTaxes())) {
      		return false;
      	}
      }
      if (getVoided() != other.getVoided()) {
      	return false;
      }
      // Reached only when every listed property matched.
      return true;
    }
    finally {
      // Clear the guard so a later, unrelated comparison against the same object is not
      // short-circuited to true.
      recursive = null;
    }
  }
  
  /**
   * Combines the hash of each property with XOR, so the result does not depend on the order of the
   * steps. It leaves out the discounts, linked items, taxes, refund line and the three parent
   * links that equals does check; because it only uses properties equals also compares, two equal
   * lines still hash the same, and hashing never walks into those linked objects. Null objects
   * contribute nothing. XOR lets equal values cancel: Boolean.TRUE hashes to 1231, so two true
   * flags give 1231 ^ 1231 = 0, the same as two false flags (1237 ^ 1237), which makes collisions
   * between different lines common.
   */
  public int hashCode() {
    // Starting from 0 means a line whose properties all cancel or are null hashes to 0.
    int result = 0;
    result ^= new Boolean(getAdjustStock()).hashCode();
    result ^= new Boolean(getApplyToTotal()).hashCode();
    result ^= new Boolean(getApplyToTransactionTotal()).hashCode();
    // Boxing an int and taking its hashCode yields the int itself, so barcodeUsage 5 XORs 5 into
    // the result.
    result ^= new Integer(getBarcodeUsage()).hashCode();
    if (getBillingAccountNumber() != null) {
      result ^= getBillingAccountNumber().hashCode();
    }
    result ^= new Integer(getBonusPoints()).hashCode();
    if (getCreationTimestamp() != null) {
      result ^= getCreationTimestamp().hashCode();
    }
    result ^= new Boolean(getDiscountable()).hashCode();
    result ^= new Integer(getEarnPoints()).hashCode();
    if (getEndData() != null) {
      result ^= getEndData().hashCode();
    }
    if (getEodMarkdownDiscount() != null) {
      result ^= getEodMarkdownDiscount().hashCode();
    }
    result ^= new Boolean(getExcludedFromPromotions()).hashCode();
    // Double hashing folds the two halves of the bit pattern, so 0.0 and -0.0 hash differently
    // even though equals treats them as equal.
    result ^= new Double(getFractionalQuantity()).hashCode();
    result ^= new Boolean(getGiftReceipt()).hashCode();
    if (getGiftReceiptBarcode() != null) {
      result ^= getGiftReceiptBarcode().hashCode();
    }
    result ^= new Boolean(getGiftReceiptPrinted()).hashCode();
    result ^= new Boolean(getHasRefundedTaxes()).hashCode();
    if (getLevel5() != null) {
      result ^= getLevel5().hashCode();
    }
    if (getLineIndicators() != null) {
      result ^= getLineIndicators().hashCode();
    }
    result ^= new Boolean(getLineRefund()).hashCode();
    if (getLocalNcuMedia() != null) {
      result ^= getLocalNcuMedia().hashCode();
    }
    result ^= new Boolean(getLotteryItem()).hashCode();
    result ^= new Boolean(getLotteryPayoutItem()).hashCode();
    result ^= new Double(getMeasure()).hashCode();
    result ^= new Integer(getMerchandisingFormat()).hashCode();
    if (getMobileTelephone() != null) {
      result ^= getMobileTelephone().hashCode();
    }
    if (getNcuOrEuroValueDue() != null) {
      result ^= getNcuOrEuroValueDue().hashCode();
    }
    if (getNonContributableValue() != null) {
      result ^= getNonContributableValue().hashCode();
    }
    if (getOrigTxnDetail() != null) {
      result ^= getOrigTxnDetail().hashCode();
    }
    if (getOriginalCompanyCode() != null) {
      result ^= getOriginalCompanyCode().hashCode();
    }
    // The short detail number is widened by its box; a Short's hash is its numeric value.
    result ^= new Short(getOriginalDetailNumber()).hashCode();
    result ^= new Integer(getOriginalQuantity()).hashCode();
    if (getOriginalStoreCode() != null) {
      result ^= getOriginalStoreCode().hashCode();
    }
    if (getOriginalTillID() != null) {
      result ^= getOriginalTillID().hashCode();
    }
    result ^= new Integer(getOriginalTransactionNumber()).hashCode();
    if (getOverrideOperator() != null) {
      result ^= getOverrideOperator().hashCode();
    }
    if (getPosEngine() != null) {
      result ^= getPosEngine().hashCode();
    }
    if (getPriceDiscountable() != null) {
      result ^= getPriceDiscountable().hashCode();
    }
    result ^= new Boolean(getPriceOverridden()).hashCode();
    if (getPriceSold() != null) {
      result ^= getPriceSold().hashCode();
    }
    result ^= new Integer(getPromotionPoints()).hashCode();
    result ^= new Integer(getQuantity()).hashCode();
    result ^= new Integer(getQuantityRefunded()).hashCode();
    if (getReason() != null) {
      result ^= getReason().hashCode();
    }
    result ^= new Boolean(getResellable()).hashCode();
    result ^= new Integer(getSaleLineIndex()).hashCode();
    if (getSelfScanPrice() != null) {
      result ^= getSelfScanPrice().hashCode();
    }
    result ^= new Integer(getSelfScanType()).hashCode();
    if (getSellingCompany() != null) {
      result ^= getSellingCompany().hashCode();
    }
    if (getSellingDepartmentCode() != null) {
      result ^= getSellingDepartmentCode().hashCode();
    }
    if (getSellingStore() != null) {
      result ^= getSellingStore().hashCode();
    }
    if (getSellingSubDepartmentCode() != null) {
      result ^= getSellingSubDepartmentCode().hashCode();
    }
    if (getSerialNumber() != null) {
      result ^= getSerialNumber().hashCode();
    }
    if (getSizeCode() != null) {
      result ^= getSizeCode().hashCode();
    }
    // The ISku contributes through its own hashCode, matching the equals comparison of the same
    // field.
    if (getSku() != null) {
      result ^= getSku().hashCode();
    }
    result ^= new Double(getStockQuantity()).hashCode();
    result ^= new Integer(getTaxMethod()).hashCode();
    result ^= new Boolean(getTaxable()).hashCode();
    if (getTenderRestrictions() != null) {
      result ^= getTenderRestrictions().hashCode();
    }
    if (getTotalDiscountableValue() != null) {
      result ^= getTotalDiscountableValue().hashCode();
    }
    result ^= new Boolean(getUseDiscount()).hashCode();
    if (getValcIDReason() != null) {
      result ^= getValcIDReason().hashCode();
    }
    if (getValue() != null) {
      result ^= getValue().hashCode();
    }
    if (getValueDiscountable() != null) {
      result ^= getValueDiscountable().hashCode();
    }
    if (getValueDiscountableForTax() != null) {
      result ^= getValueDiscountableForTax().hashCode();
    }
    if (getValueDiscounts() != null) {
      result ^= getValueDiscounts().hashCode();
    }
    if (getValueDiscountsApportioned() != null) {
      result ^= getValueDiscountsApportioned().hashCode();
    }
    if (getValueExtendedAmountAllDiscounts() != null) {
      result ^= getValueExtendedAmountAllDiscounts().hashCode();
    }
    if (getValueFromScale() != null) {
      result ^= getValueFromScale().hashCode();
    }
    if (getValueGross() != null) {
      result ^= getValueGross().hashCode();
    }
    if (getValueLoyaltyDiscounts() != null) {
      result ^= getValueLoyaltyDiscounts().hashCode();
    }
    if (getValueNett() != null) {
      result ^= getValueNett().hashCode();
    }
    if (getValueNoDiscounts() != null) {
      result ^= getValueNoDiscounts().hashCode();
    }
    if (getValuePromotionalDiscounts() != null) {
      result ^= getValuePromotionalDiscounts().hashCode();
    }
    if (getValueSavings() != null) {
      result ^= getValueSavings().hashCode();
    }
    if (getValueStaffDisc() != null) {
      result ^= getValueStaffDisc().hashCode();
    }
    if (getValueStaffDiscountable() != null) {
      result ^= getValueStaffDiscountable().hashCode();
    }
    if (getValueTaxable() != null) {
      result ^= getValueTaxable().hashCode();
    }
    if (getValueTaxes() != null) {
      result ^= getValueTaxes().hashCode();
    }
    // The last property folded in; the result is returned as is, with no further mixing.
    result ^= new Boolean(getVoided()).hashCode();
    return result;
  }

  /**
   * Looks a property up by its bean name and returns it boxed when primitive: booleans as Boolean,
   * ints as Integer, doubles as Double and the detail number as Short. A dotted path is split at
   * its first dot; the head is resolved by this same method and, if the result is an IData, the
   * rest of the path is handed to that object's getValue, so "a.b.c" resolves "a" here and passes
   * "b.c" on. Names not listed here, and dotted paths whose head is not an IData, fall through to
   * the superclass lookup with the full original string.
   */
  public Object getValue(String property) {
    // A null property name throws here, before any lookup is tried.
    int x = property.indexOf('.');
    if (x >= 0) {
    	// Recursing on the head lets a head name be any property this method knows, including ones
    	// only the superclass resolves.
    	Object value = getValue(property.substring(0, x));
    	// A null or non-IData head falls out of the if chain and reaches the superclass call at
    	// the end with the whole dotted name.
    	if (value instanceof IData) {
    		return ((IData)value).getValue(property.substring(x + 1));
    	}
    }
    else if (property.equals("adjustStock")) {
    	return new Boolean(getAdjustStock());
    }
    else if (property.equals("applyToTotal")) {
    	return new Boolean(getApplyToTotal());
    }
    else if (property.equals("applyToTransactionTotal")) {
    	return new Boolean(getApplyToTransactionTotal());
    }
    else if (property.equals("barcodeUsage")) {
    	return new Integer(getBarcodeUsage());
    }
    else if (property.equals("billingAccountNumber")) {
    	return getBillingAccountNumber();
    }
    else if (property.equals("bonusPoints")) {
    	return new Integer(getBonusPoints());
    }
    else if (property.equals("creationTimestamp")) {
    	return getCreationTimestamp();
    }
    else if (property.equals("discountable")) {
    	return new Boolean(getDiscountable());
    }
    else if (property.equals("discounts")) {
    	return getDiscounts();
    }
    else if (property.equals("earnPoints")) {
    	return new Integer(getEarnPoints());
    }
    else if (property.equals("endData")) {
    	return getEndData();
    }
    else if (property.equals("eodMarkdownDiscount")) {
    	return getEodMarkdownDiscount();
    }
    else if (property.equals("excludedFromPromotions")) {
    	return new Boolean(getExcludedFromPromotions());
    }
    else if (property.equals("fractionalQuantity")) {
    	return new Double(getFractionalQuantity());
    }
    else if (property.equals("giftReceipt")) {
    	return new Boolean(getGiftReceipt());
    }
    else if (property.equals("giftReceiptBarcode")) {
    	return getGiftReceiptBarcode();
    }
    else if (property.equals("giftReceiptPrinted")) {
    	return new Boolean(getGiftReceiptPrinted());
    }
    else if (property.equals("hasRefundedTaxes")) {
    	return new Boolean(getHasRefundedTaxes());
    }
    else if (property.equals("level5")) {
    	return getLevel5();
    }
    else if (property.equals("lineIndicators")) {
    	return getLineIndicators();
    }
    else if (property.equals("lineRefund")) {
    	return new Boolean(getLineRefund());
    }
    else if (property.equals("linkedItems")) {
    	return getLinkedItems();
    }
    else if (property.equals("localNcuMedia")) {
    	return getLocalNcuMedia();
    }
    else if (property.equals("lotteryItem")) {
    	return new Boolean(getLotteryItem());
    }
    else if (property.equals("lotteryPayoutItem")) {
    	return new Boolean(getLotteryPayoutItem());
    }
    else if (property.equals("measure")) {
    	return new Double(getMeasure());
    }
    else if (property.equals("merchandisingFormat")) {
    	return new Integer(getMerchandisingFormat());
    }
    else if (property.equals("mobileTelephone")) {
    	return getMobileTelephone();
    }
    else if (property.equals("ncuOrEuroValueDue")) {
    	return getNcuOrEuroValueDue();
    }
    else if (property.equals("nonContributableValue")) {
    	return getNonContributableValue();
    }
    else if (property.equals("origTxnDetail")) {
    	return getOrigTxnDetail();
    }
    else if (property.equals("originalCompanyCode")) {
    	return getOriginalCompanyCode();
    }
    else if (property.equals("originalDetailNumber")) {
    	return new Short(getOriginalDetailNumber());
    }
    else if (property.equals("originalQuantity")) {
    	return new Integer(getOriginalQuantity());
    }
    else if (property.equals("originalStoreCode")) {
    	return getOriginalStoreCode();
    }
    else if (property.equals("originalTillID")) {
    	return getOriginalTillID();
    }
    else if (property.equals("originalTransactionNumber")) {
    	return new Integer(getOriginalTransactionNumber());
    }
    else if (property.equals("overrideOperator")) {
    	return getOverrideOperator();
    }
    else if (property.equals("parent")) {
    	// Parent links are returned as stored, so a caller can walk to the enclosing line or
    	// transaction with a dotted path through them.
    	return getParent();
    }
    else if (property.equals("parentSale")) {
    	return getParentSale();
    }
    else if (property.equals("parentTransaction")) {
    	return getParentTransaction();
    }
    else if (property.equals("posEngine")) {
    	return getPosEngine();
    }
    else if (property.equals("priceDiscountable")) {
    	return getPriceDiscountable();
    }
    else if (property.equals("priceOverridden")) {
    	return new Boolean(getPriceOverridden());
    }
    else if (property.equals("priceSold")) {
    	return getPriceSold();
    }
    else if (property.equals("promotionPoints")) {
    	return new Integer(getPromotionPoints());
    }
    else if (property.equals("quantity")) {
    	return new Integer(getQuantity());
    }
    else if (property.equals("quantityRefunded")) {
    	return new Integer(getQuantityRefunded());
    }
    else if (property.equals("reason")) {
    	return getReason();
    }
    else if (property.equals("refundLine")) {
    	return getRefundLine();
    }
    else if (property.equals("resellable")) {
    	return new Boolean(getResellable());
    }
    else if (property.equals("saleLineIndex")) {
    	return new Integer(getSaleLineIndex());
    }
    else if (property.equals("selfScanPrice")) {
    	return getSelfScanPrice();
    }
    else if (property.equals("selfScanType")) {
    	return new Integer(getSelfScanType());
    }
    else if (property.equals("sellingCompany")) {
    	return getSellingCompany();
    }
    else if (property.equals("sellingDepartmentCode")) {
    	return getSellingDepartmentCode();
    }
    else if (property.equals("sellingStore")) {
    	return getSellingStore();
    }
    else if (property.equals("sellingSubDepartmentCode")) {
    	return getSellingSubDepartmentCode();
    }
    else if (property.equals("serialNumber")) {
    	return getSerialNumber();
    }
    else if (property.equals("sizeCode")) {
    	return getSizeCode();
    }
    else if (property.equals("sku")) {
    	// Returns the ISku field from this class; a path such as "sku.x" only reaches into it when
    	// the stored object is an IData.
    	return getSku();
    }
    else if (property.equals("stockQuantity")) {
    	return new Double(getStockQuantity());
    }
    else if (property.equals("taxMethod")) {
    	return new Integer(getTaxMethod());
    }
    else if (property.equals("taxable")) {
    	return new Boolean(getTaxable());
    }
    else if (property.equals("taxes")) {
    	return getTaxes();
    }
    else if (property.equals("tenderRestrictions")) {
    	return getTenderRestrictions();
    }
    else if (property.equals("totalDiscountableValue")) {
    	return getTotalDiscountableValue();
    }
    else if (property.equals("useDiscount")) {
    	return new Boolean(getUseDiscount());
    }
    else if (property.equals("valcIDReason")) {
    	return getValcIDReason();
    }
    else if (property.equals("value")) {
    	return getValue();
    }
    else if (property.equals("valueDiscountable")) {
    	return getValueDiscountable();
    }
    else if (property.equals("valueDiscountableForTax")) {
    	return getValueDiscountableForTax();
    }
    else if (property.equals("valueDiscounts")) {
    	return getValueDiscounts();
    }
    else if (property.equals("valueDiscountsApportioned")) {
    	return getValueDiscountsApportioned();
    }
    else if (property.equals("valueExtendedAmountAllDiscounts")) {
    	return getValueExtendedAmountAllDiscounts();
    }
    else if (property.equals("valueFromScale")) {
    	return getValueFromScale();
    }
    else if (property.equals("valueGross")) {
    	return getValueGross();
    }
    else if (property.equals("valueLoyaltyDiscounts")) {
    	return getValueLoyaltyDiscounts();
    }
    else if (property.equals("valueNett")) {
    	return getValueNett();
    }
    else if (property.equals("valueNoDiscounts")) {
    	return getValueNoDiscounts();
    }
    else if (property.equals("valuePromotionalDiscounts")) {
    	return getValuePromotionalDiscounts();
    }
    else if (property.equals("valueSavings")) {
    	return getValueSavings();
    }
    else if (property.equals("valueStaffDisc")) {
    	return getValueStaffDisc();
    }
    else if (property.equals("valueStaffDiscountable")) {
    	return getValueStaffDiscountable();
    }
    else if (property.equals("valueTaxable")) {
    	return getValueTaxable();
    }
    else if (property.equals("valueTaxes")) {
    	return getValueTaxes();
    }
    else if (property.equals("voided")) {
    	return new Boolean(getVoided());
    }
    // Every name not matched above, including inherited properties, is resolved by the superclass.
    return super.getValue(property);
  }
  
  /**
   * Posting order is fixed by these three calls: child lines flagged to post before their header,
   * then this line's own row, then the remaining child lines. The posts vector is shared with the
   * children and grows in that order, so swapping the calls would change the order rows appear in
   * posts. root is passed through untouched to each child's flatten.
   */
  public void flatten(Vector posts, ITransaction header, IData root) {
    flattenLinesImpl(posts, header, root, true);
    flattenImpl(posts, header, root);
    flattenLinesImpl(posts, header, root, false);
  }
  
  /**
   * Builds this line's TxnDetailData row in two stages. First the key fields (company, store, till
   * and transaction number from the header, detail number from endData) plus the header's action
   * are set and the record is passed to addToPosts; the object that call returns replaces the
   * local one, so every later assignment lands on the record addToPosts hands back. Then the
   * line's own data is copied field by field, with null prices and values posted as
   * ScaledNumber.ZERO and missing endData numbers posted as 0.
   */
  private void flattenImpl(Vector posts, ITransaction header, IData root) {
    TxnDetailData _dTxnDetail = new TxnDetailData();
    {
      // Header paths are resolved through the header's getValue; if any part of the path is null
      // the lookup's result decides what is stored, and the cast requires a String.
      _dTxnDetail.companyCode = (String)header.getValue("endData.store.companyCode");
      // With no endData the detail number falls back to 0, as do level and parent number below.
      _dTxnDetail.detailNumber = getEndData() == null ? (short)0 : getEndData().getDetail();
      _dTxnDetail.storeCode = (String)header.getValue("endData.store.storeCode");
      _dTxnDetail.tillNumber = (String)header.getValue("endData.till.tillNumber");
      // The transaction number comes back from the header as an object and
      // FlattenHelper.unwrapInteger turns it into the primitive the row needs.
      _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
      _dTxnDetail._action = header.action();
      // Opaque data is cleared explicitly before the record is added to posts.
      _dTxnDetail._opaqueData = null;
      // The cast assumes addToPosts returns a TxnDetailData; from here on the local name refers to
      // whatever record was returned, not necessarily the one built above.
      _dTxnDetail = (TxnDetailData)addToPosts(posts, _dTxnDetail);
    }
    _dTxnDetail.acNumber = getBillingAccountNumber();
    _dTxnDetail.bonusPoints = getBonusPoints();
    _dTxnDetail.earnPoints = getEarnPoints();
    _dTxnDetail.giftReceipt = getGiftReceipt();
    _dTxnDetail.itemVoid = getVoided();
    _dTxnDetail.level = getEndData() == null ? (short)0 : getEndData().getLevel();
    _dTxnDetail.lineRefund = getLineRefund();
    // Only the override operator's code is posted; no override operator posts a null manager code.
    _dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
    _dTxnDetail.merchandisingFormat = getMerchandisingFormat();
    _dTxnDetail.mobileTelephone = getMobileTelephone();
    // The operator comes from the header, so every row flattened under the same header gets the
    // same operator code.
    _dTxnDetail.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
    _dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
    _dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
    _dTxnDetail.originalStoreCode = getOriginalStoreCode();
    _dTxnDetail.originalTillID = getOriginalTillID();
    _dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
    _dTxnDetail.parentNumber = getEndData() == null ? (short)0 : getEndData().getParent();
    // A missing discountable price is posted as ScaledNumber.ZERO rather than null; priceSold,
    // valueLine and valueLineAllDiscounts below follow the same rule.
    _dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
    _dTxnDetail.priceOverridden = getPriceOverridden();
    _dTxnDetail.priceSold = getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
    _dTxnDetail.promotionPoints = getPromotionPoints();
    // The int quantity is posted; fractionalQuantity, measure and stockQuantity are not written to
    // the row.
    _dTxnDetail.quantitySold = getQuantity();

    // Both reason columns become null when there is no reason; the type column is also null when a
    // reason exists but has no reason type.
    _dTxnDetail.reasonReasonTypeReasonType = (getReason() == null || getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType());
    _dTxnDetail.reasonReasonCode = (getReason() == null ? null : getReason().getReasonCode());
    _dTxnDetail.resellable = getResellable();
    _dTxnDetail.saleDate = getCreationTimestamp();
    // A line with no endData, or endData with no sales person, posts a null sales person code.
    _dTxnDetail.salesPersonCode = (getEndData() == null || getEndData().getSalesPerson() == null) ? null : getEndData().getSalesPerson().getCode();
    // Unlike the other prices, a missing self-scan price posts null, not zero.
    _dTxnDetail.selfScanPrice = (getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue());
    _dTxnDetail.selfScanType = getSelfScanType();
    _dTxnDetail.sellingCompany = getSellingCompany();
    _dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
    _dTxnDetail.sellingStore = getSellingStore();
    _dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
    _dTxnDetail.serialNumber = getSerialNumber();
    _dTxnDetail.sizeCode = getSizeCode();
    // A fixed code; every row written by this method carries 32 whatever the line's own data says.
    _dTxnDetail.transLineTypeTransLineType = 32;
    _dTxnDetail.valcIDReason = getValcIDReason();
    // Only the line value and the value after all discounts are posted here; the other value
    // breakdowns held by the line are not written to this row.
    _dTxnDetail.valueLine = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
    _dTxnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();
  }
  
  /**
   * Flattens the three child vectors in a fixed order, discounts, then linked items, then taxes,
   * keeping each vector's own element order, and only for the children whose getPostBeforeHeader
   * matches before. Called once with true and once with false, it splits the children into the
   * rows placed ahead of this line's own row and those placed after it. A null vector is skipped;
   * a non-null element that is not an ITransLine throws ClassCastException at the cast.
   */
  private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
    Vector v = getDiscounts();
    if (v != null) {
      for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
        ITransLine d = (ITransLine)e.nextElement();
        // A child flagged to post before its header is written only in the true pass and all
        // others only in the false pass, so each child is flattened exactly once per flatten call.
        if (d.getPostBeforeHeader() == before) {
          d.flatten(posts, header, root);
        }
      }
    }
    // The local v is reused for each vector in turn; the null check must be repeated because each
    // getter can return null on its own.
    v = getLinkedItems();
    if (v != null) {
      for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
        ITransLine d = (ITransLine)e.nextElement();
        if (d.getPostBeforeHeader() == before) {
          d.flatten(posts, header, root);
        }
      }
    }
    // Tax lines are handled last, after discounts and linked items, in each of the two passes.
    v = getTaxes();
    if (v != null) {
      for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
        ITransLine d = (ITransLine)e.nextElement();
        if (d.getPostBeforeHeader() == before) {
          d.flatten(posts, header, root);
        }
      }
    }
  }
  
  //
  // java bean support
  //
  public int getBarcodeUsage() {
  	// Returns the stored int as is; nothing here checks its range.
  	return barcodeUsage;
  }
  
  /**
   * A property-change event fires only when the value actually changes and listeners are
   * registered, so setting the same number again stays silent.
   */
  public void setBarcodeUsage(int value) {
    int _oldValue = barcodeUsage;
    barcodeUsage = value;
    if (_oldValue != value && hasListeners()) {
      // The old and new values are boxed because the event carries objects.
      firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
    }
  }
  
  public boolean getLotteryItem() {
  	// Defaults to false until setLotteryItem is called.
  	return lotteryItem;
  }
  
  /**
   * Same notify-on-change rule as setBarcodeUsage: no event when the flag is set to the value it
   * already holds.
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
   * Follows the same pattern as setLotteryItem, under the property name "lotteryPayoutItem".
   */
  public void setLotteryPayoutItem(boolean value) {
    boolean _oldValue = lotteryPayoutItem;
    lotteryPayoutItem = value;
    if (_oldValue != value && hasListeners()) {
      firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
    }
  }
  
  public ISku getSku() {
  	// May be null; getValue, equals, hashCode and toString all handle that case.
  	return sku;
  }
  
  /**
   * Unlike the other setters here, this one does not compare old and new before notifying, so
   * whenever listeners are registered the event is fired even if the same ISku is set again;
   * whether it reaches them then depends on firePropertyChange.
   */
  public void setSku(ISku value) {
    ISku _oldValue = sku;
    sku = value;
    if (hasListeners()) {
      // The previous reference is captured before the assignment so listeners receive both the old
      // and the new SKU.
      firePropertyChange("sku", _oldValue, value);
    }
  }
  
  /**
   * Builds a colon-separated name=value dump of the same properties hashCode uses, with nulls
   * printed as "null". Like hashCode it leaves out the child vectors, the refund line and the
   * parent links, so printing a line never expands its linked objects; any property that is itself
   * printed, such as endData or the SKU, uses its own toString.
   */
  public String toString() {
    return
      "ItemBuyBack:" +
      "adjustStock=" + getAdjustStock() +
      ":applyToTotal=" + getApplyToTotal() +
      ":applyToTransactionTotal=" + getApplyToTransactionTotal() +
      ":barcodeUsage=" + getBarcodeUsage() +
      ":billingAccountNumber=" + getBillingAccountNumber() +
      ":bonusPoints=" + getBonusPoints() +
      ":creationTimestamp=" + getCreationTimestamp() +
      ":discountable=" + getDiscountable() +
      ":earnPoints=" + getEarnPoints() +
      ":endData=" + getEndData() +
      ":eodMarkdownDiscount=" + getEodMarkdownDiscount() +
      ":excludedFromPromotions=" + getExcludedFromPromotions() +
      ":fractionalQuantity=" + getFractionalQuantity() +
      ":giftReceipt=" + getGiftReceipt() +
      ":giftReceiptBarcode=" + getGiftReceiptBarcode() +
      ":giftReceiptPrinted=" + getGiftReceiptPrinted() +
      ":hasRefundedTaxes=" + getHasRefundedTaxes() +
      ":level5=" + getLevel5() +
      ":lineIndicators=" + getLineIndicators() +
      ":lineRefund=" + getLineRefund() +
      ":localNcuMedia=" + getLocalNcuMedia() +
      ":lotteryItem=" + getLotteryItem() +
      ":lotteryPayoutItem=" + getLotteryPayoutItem() +
      ":measure=" + getMeasure() +
      ":merchandisingFormat=" + getMerchandisingFormat() +
      ":mobileTelephone=" + getMobileTelephone() +
      ":ncuOrEuroValueDue=" + getNcuOrEuroValueDue() +
      ":nonContributableValue=" + getNonContributableValue() +
      ":origTxnDetail=" + getOrigTxnDetail() +
      ":originalCompanyCode=" + getOriginalCompanyCode() +
      ":originalDetailNumber=" + getOriginalDetailNumber() +
      ":originalQuantity=" + getOriginalQuantity() +
      ":originalStoreCode=" + getOriginalStoreCode() +
      ":originalTillID=" + getOriginalTillID() +
      ":originalTransactionNumber=" + getOriginalTransactionNumber() +
      ":overrideOperator=" + getOverrideOperator() +
      ":posEngine=" + getPosEngine() +
      ":priceDiscountable=" + getPriceDiscountable() +
      ":priceOverridden=" + getPriceOverridden() +
      ":priceSold=" + getPriceSold() +
      ":promotionPoints=" + getPromotionPoints() +
      ":quantity=" + getQuantity() +
      ":quantityRefunded=" + getQuantityRefunded() +
      ":reason=" + getReason() +
      ":resellable=" + getResellable() +
      ":saleLineIndex=" + getSaleLineIndex() +
      ":selfScanPrice=" + getSelfScanPrice() +
      ":selfScanType=" + getSelfScanType() +
      ":sellingCompany=" + getSellingCompany() +
      ":sellingDepartmentCode=" + getSellingDepartmentCode() +
      ":sellingStore=" + getSellingStore() +
      ":sellingSubDepartmentCode=" + getSellingSubDepartmentCode() +
      ":serialNumber=" + getSerialNumber() +
      ":sizeCode=" + getSizeCode() +
      ":sku=" + getSku() +
      ":stockQuantity=" + getStockQuantity() +
      ":taxMethod=" + getTaxMethod() +
      ":taxable=" + getTaxable() +
      ":tenderRestrictions=" + getTenderRestrictions() +
      ":totalDiscountableValue=" + getTotalDiscountableValue() +
      ":useDiscount=" + getUseDiscount() +
      ":valcIDReason=" + getValcIDReason() +
      ":value=" + getValue() +
      ":valueDiscountable=" + getValueDiscountable() +
      ":valueDiscountableForTax=" + getValueDiscountableForTax() +
      ":valueDiscounts=" + getValueDiscounts() +
      ":valueDiscountsApportioned=" + getValueDiscountsApportioned() +
      ":valueExtendedAmountAllDiscounts=" + getValueExtendedAmountAllDiscounts() +
      ":valueFromScale=" + getValueFromScale() +
      ":valueGross=" + getValueGross() +
      ":valueLoyaltyDiscounts=" + getValueLoyaltyDiscounts() +
      ":valueNett=" + getValueNett() +
      ":valueNoDiscounts=" + getValueNoDiscounts() +
      ":valuePromotionalDiscounts=" + getValuePromotionalDiscounts() +
      ":valueSavings=" + getValueSavings() +
      ":valueStaffDisc=" + getValueStaffDisc() +
      ":valueStaffDiscountable=" + getValueStaffDiscountable() +
      ":valueTaxable=" + getValueTaxable() +
      ":valueTaxes=" + getValueTaxes() +
      ":voided=" + getVoided();
  }
}
