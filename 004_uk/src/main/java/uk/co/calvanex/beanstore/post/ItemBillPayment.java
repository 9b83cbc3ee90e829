/*
 * Holds one bill payment line of a transaction, adding a barcode usage count, two lottery flags
 * and a serial number to the inherited billpayment item. It gives the line value-based equality
 * and hashing, lookup of properties by name or dotted path, a readable dump, and flattening into
 * posting records. equals and hashCode read properties through getters rather than fields, and
 * equals uses the recursive field to stop when a comparison cycles back to the same pair. flatten
 * writes, in this order, the related discounts, linked items and taxes flagged to post before the
 * header, then one TxnDetailData record for this line, then the remaining related lines, passing
 * the caller's Vector to each. The four local setters report changes through the inherited
 * firePropertyChange when listeners are present.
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
 * Implementing ITransLine lets this line sit among the discounts, linked items and taxes of other
 * lines and be flattened through the same flatten and getPostBeforeHeader calls that
 * flattenLinesImpl makes on them.
 */
public class ItemBillPayment
   extends uk.co.calvanex.beanstore.billpayment.ItemBillPayment
   implements ITransLine, ICloneable {

   /**
    * Java serialization compares this value with the one stored in a serialized instance, and a
    * mismatch makes reading that instance fail, so a change here decides whether older serialized
    * lines can still be read.
    */
   private static final long serialVersionUID = 2L;

   /**
    * Starts at 0 and is read only through getBarcodeUsage by equals, hashCode, getValue and
    * toString. Being protected, subclasses and classes in this package can assign it directly,
    * which bypasses the change event that setBarcodeUsage fires. flattenImpl never writes it into
    * TxnDetailData.
    */
   protected int barcodeUsage = 0;
   /**
    * Starts false. Like lotteryPayoutItem, it is compared, hashed, printed and exposed by path,
    * but flattenImpl does not copy it into the posted record, so it exists only on the in-memory
    * line.
    */
   protected boolean lotteryItem = false;
   protected boolean lotteryPayoutItem = false;
   /**
    * Starts null, and null is a legal value throughout: equals treats two null serial numbers as a
    * match, hashCode skips it, and flattenImpl copies it as is into TxnDetailData.serialNumber.
    */
   protected String serialNumber = null;
   /**
    * Holds the argument of the equals call running on this instance and is cleared in that call's
    * finally block, so between equals calls it is null. It is what lets a nested equals on this
    * same line with the same argument return at once.
    */
   private Object recursive;

   /**
    * The throws clause lets a PosException raised by the implicit superclass constructor reach the
    * caller. The four fields declared here keep their defaults of 0, false, false and null.
    */
   public ItemBillPayment() throws PosException {
   }

   /**
    * Hands currency, id, label and tender type straight to the superclass constructor and does no
    * other setup, so the local fields again start at their declared defaults.
    */
   public ItemBillPayment(ICurrency currency, String _id, String _label, String _tenderType)
         throws PosException
   {
      super(currency, _id, _label, _tenderType);
   }
   
   /**
    * Adds no copying of its own and returns whatever the superclass clone produces, typed as
    * Object, so callers must cast the result back to ItemBillPayment.
    */
   public Object clone()
   {
      return super.clone();
   }

   /**
    * A line equals another when the other is an ItemBillPayment, this class or a subclass, and
    * each compared getter matches: primitives with !=, references with a null-safe equals. A null
    * argument fails the instanceof test and gives false. The first mismatch returns immediately,
    * so the cost grows with the number of leading properties that agree.
    */
   public boolean equals(Object _another) {
      // The identity shortcut returns before the guard is touched, so comparing a line with itself
      // never reads any property.
      if (_another == this) {
         return true;
      }
      if (!(_another instanceof ItemBillPayment)) {
         return false;
      }

      // If calling equals from within equals(), then assume we're equal
      // as all data should be compared excluding fields with circular
      // references.
      if (_another == recursive) {
         return true;
      }

      // Prepare
      recursive = _another;
      // The guard is set before any getter is compared. If a nested comparison reaches equals on
      // this line again with the same argument, that inner call returns true at the check above
      // instead of recursing. The finally block clears it on both normal return and exception.
      try {
         // The cast cannot fail, because the instanceof test above already rejected every other
         // type.
         ItemBillPayment another = (ItemBillPayment) _another;

         // Compare bean properties
         if (this.getAdjustStock() != another.getAdjustStock())							return false;
         if (this.getApplyToTotal() != another.getApplyToTotal())						return false;
         if (this.getApplyToTransactionTotal() != another.getApplyToTransactionTotal())	return false;
         if (this.getBarcodeUsage() != another.getBarcodeUsage())							return false;
         // Object-typed properties all use this three-way shape: both null is a match, exactly one
         // null is a mismatch, and otherwise the value's own equals decides. The same shape
         // repeats for every reference getter below.
         if (this.getBillingAccountNumber() == null) { 
            if (another.getBillingAccountNumber() !=null)	{ return false; }
         } else if (!this.getBillingAccountNumber().equals(another.getBillingAccountNumber())) {
            return false;
         }
         if (this.getBonusPoints() != another.getBonusPoints())							return false;
         if (this.getCreationTimestamp() == null) { 
            if (another.getCreationTimestamp() !=null)	{ return false; }
         } else if (!this.getCreationTimestamp().equals(another.getCreationTimestamp())) {
            return false;
         }
         if (this.getDiscountable() != another.getDiscountable())						return false;
         // getDiscounts yields a Vector, and Vector.equals compares element by element in order.
         // Two lines holding the same discounts in a different order are therefore unequal.
         // linkedItems and taxes below follow the same rule.
         if (this.getDiscounts() == null) { 
            if (another.getDiscounts() !=null)	{ return false; }
         } else if (!this.getDiscounts().equals(another.getDiscounts())) {
            return false;
         }
         if (this.getEarnPoints() != another.getEarnPoints())							return false;
         if (this.getEndData() == null) { 
            if (another.getEndData() !=null)	{ return false; }
         } else if (!this.getEndData().equals(another.getEndData())) {
            return false;
         }
         if (this.getEodMarkdownDiscount() == null) { 
            if (another.getEodMarkdownDiscount() !=null)	{ return false; }
         } else if (!this.getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount())) {
            return false;
         }
         if (this.getExcludedFromPromotions() != another.getExcludedFromPromotions()) 	return false;
         // Doubles are compared exactly, with no tolerance. A quantity computed as 0.1 + 0.2,
         // which is 0.30000000000000004, does not match a stored 0.3. measure and stockQuantity
         // behave the same way.
         if (this.getFractionalQuantity() != another.getFractionalQuantity())			return false;
         if (this.getGiftReceipt() != another.getGiftReceipt())							return false;
         if (this.getGiftReceiptBarcode() == null) { 
            if (another.getGiftReceiptBarcode() !=null)	{ return false; }
         } else if (!this.getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode())) {
            return false;
         }
         if (this.getGiftReceiptPrinted() != another.getGiftReceiptPrinted())			return false;
         if (this.getHasRefundedTaxes() != another.getHasRefundedTaxes())				return false;
         if (this.getItemPaymentReference() == null) { 
            if (another.getItemPaymentReference() !=null)	{ return false; }
         } else if (!this.getItemPaymentReference().equals(another.getItemPaymentReference())) {
            return false;
         }
         if (this.getLevel5() == null) { 
            if (another.getLevel5() !=null)	{ return false; }
         } else if (!this.getLevel5().equals(another.getLevel5())) {
            return false;
         }
         if (this.getLineIndicators() == null) { 
            if (another.getLineIndicators() !=null)	{ return false; }
         } else if (!this.getLineIndicators().equals(another.getLineIndicators())) {
            return false;
         }
         if (this.getLineRefund() != another.getLineRefund())							return false;
         if (this.getLinkedItems() == null) { 
            if (another.getLinkedItems() !=null)	{ return false; }
         } else if (!this.getLinkedItems().equals(another.getLinkedItems())) {
            return false;
         }
         if (this.getLocalNcuMedia() == null) { 
            if (another.getLocalNcuMedia() !=null)	{ return false; }
         } else if (!this.getLocalNcuMedia().equals(another.getLocalNcuMedia())) {
            return false;
         }
         if (this.getLotteryItem() != another.getLotteryItem())							return false;
         if (this.getLotteryPayoutItem() != another.getLotteryPayoutItem())				return false;
         if (this.getMeasure() != another.getMeasure())									return false;
         if (this.getMerchandisingFormat() != another.getMerchandisingFormat())			return false;
         if (this.getMobileTelephone() == null) { 
            if (another.getMobileTelephone() !=null)	{ return false; }
         } else if (!this.getMobileTelephone().equals(another.getMobileTelephone())) {
            return false;
         }
         if (this.getNcuOrEuroValueDue() == null) { 
            if (another.getNcuOrEuroValueDue() !=null)	{ return false; }
         } else if (!this.getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue())) {
            return false;
         }
         if (this.getNonContributableValue() == null) { 
            if (another.getNonContributableValue() !=null)	{ return false; }
         } else if (!this.getNonContributableValue().equals(another.getNonContributableValue())) {
            return false;
         }
         if (this.getOrigTxnDetail() == null) { 
            if (another.getOrigTxnDetail() !=null)	{ return false; }
         } else if (!this.getOrigTxnDetail().equals(another.getOrigTxnDetail())) {
            return false;
         }
         if (this.getOriginalCompanyCode() == null) { 
            if (another.getOriginalCompanyCode() !=null)	{ return false; }
         } else if (!this.getOriginalCompanyCode().equals(another.getOriginalCompanyCode())) {
            return false;
         }
         if (this.getOriginalDetailNumber() != another.getOriginalDetailNumber())		return false;
         if (this.getOriginalQuantity() != another.getOriginalQuantity())				return false;
         if (this.getOriginalStoreCode() == null) { 
            if (another.getOriginalStoreCode() !=null)	{ return false; }
         } else if (!this.getOriginalStoreCode().equals(another.getOriginalStoreCode())) {
            return false;
         }
         if (this.getOriginalTillID() == null) { 
            if (another.getOriginalTillID() !=null)	{ return false; }
         } else if (!this.getOriginalTillID().equals(another.getOriginalTillID())) {
            return false;
         }
         if (this.getOriginalTransactionNumber() != another.getOriginalTransactionNumber())	return false;
         if (this.getOverrideOperator() == null) { 
            if (another.getOverrideOperator() !=null)	{ return false; }
         } else if (!this.getOverrideOperator().equals(another.getOverrideOperator())) {
            return false;
         }
         // parent, parentSale and parentTransaction are compared by their own equals. If that
         // comparison leads back to equals on this line with the same argument, the guard returns
         // true for the inner call instead of recursing.
         if (this.getParent() == null) { 
            if (another.getParent() !=null)	{ return false; }
         } else if (!this.getParent().equals(another.getParent())) {
            return false;
         }
         if (this.getParentSale() == null) { 
            if (another.getParentSale() !=null)	{ return false; }
         } else if (!this.getParentSale().equals(another.getParentSale())) {
            return false;
         }
         if (this.getParentTransaction() == null) { 
            if (another.getParentTransaction() !=null)	{ return false; }
         } else if (!this.getParentTransaction().equals(another.getParentTransaction())) {
            return false;
         }
         if (this.getPosEngine() == null) { 
            if (another.getPosEngine() !=null)	{ return false; }
         } else if (!this.getPosEngine().equals(another.getPosEngine())) {
            return false;
         }
         if (this.getPriceDiscountable() == null) { 
            if (another.getPriceDiscountable() !=null)	{ return false; }
         } else if (!this.getPriceDiscountable().equals(another.getPriceDiscountable())) {
            return false;
         }
         if (this.getPriceOverridden() != another.getPriceOverridden())					return false;
         if (this.getPriceSold() == null) { 
            if (another.getPriceSold() !=null)	{ return false; }
         } else if (!this.getPriceSold().equals(another.getPriceSold())) {
            return false;
         }
         if (this.getPromotionPoints() != another.getPromotionPoints())					return false;
         if (this.getQuantity() != another.getQuantity())								return false;
         if (this.getQuantityRefunded() != another.getQuantityRefunded())				return false;
         if (this.getReason() == null) { 
            if (another.getReason() !=null)	{ return false; }
         } else if (!this.getReason().equals(another.getReason())) {
            return false;
         }
         // refundLine takes part in equality but is left out of hashCode and toString, along with
         // discounts, linkedItems, parent, parentSale, parentTransaction and taxes.
         if (this.getRefundLine() == null) { 
            if (another.getRefundLine() !=null)	{ return false; }
         } else if (!this.getRefundLine().equals(another.getRefundLine())) {
            return false;
         }
         if (this.getResellable() != another.getResellable())							return false;
         if (this.getSaleLineIndex() != another.getSaleLineIndex())						return false;
         if (this.getSelfScanPrice() == null) { 
            if (another.getSelfScanPrice() !=null)	{ return false; }
         } else if (!this.getSelfScanPrice().equals(another.getSelfScanPrice())) {
            return false;
         }
         if (this.getSelfScanType() != another.getSelfScanType())						return false;
         if (this.getSellingCompany() == null) { 
            if (another.getSellingCompany() !=null)	{ return false; }
         } else if (!this.getSellingCompany().equals(another.getSellingCompany())) {
            return false;
         }
         if (this.getSellingDepartmentCode() == null) { 
            if (another.getSellingDepartmentCode() !=null)	{ return false; }
         } else if (!this.getSellingDepartmentCode().equals(another.getSellingDepartmentCode())) {
            return false;
         }
         if (this.getSellingStore() == null) { 
            if (another.getSellingStore() !=null)	{ return false; }
         } else if (!this.getSellingStore().equals(another.getSellingStore())) {
            return false;
         }
         if (this.getSellingSubDepartmentCode() == null) { 
            if (another.getSellingSubDepartmentCode() !=null)	{ return false; }
         } else if (!this.getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode())) {
            return false;
         }
         if (this.getSerialNumber() == null) { 
            if (another.getSerialNumber() !=null)	{ return false; }
         } else if (!this.getSerialNumber().equals(another.getSerialNumber())) {
            return false;
         }
         if (this.getSizeCode() == null) { 
            if (another.getSizeCode() !=null)	{ return false; }
         } else if (!this.getSizeCode().equals(another.getSizeCode())) {
            return false;
         }
         if (this.getSku() == null) { 
            if (another.getSku() !=null)	{ return false; }
         } else if (!this.getSku().equals(another.getSku())) {
            return false;
         }
         if (this.getStockQuantity() != another.getStockQuantity())						return false;
         if (this.getTaxMethod() != another.getTaxMethod())								return false;
         if (this.getTaxable() != another.getTaxable())									return false;
         if (this.getTaxes() == null) { 
            if (another.getTaxes() !=null)	{ return false; }
         } else if (!this.getTaxes().equals(another.getTaxes())) {
            return false;
         }
         if (this.getTenderRestrictions() == null) { 
            if (another.getTenderRestrictions() !=null)	{ return false; }
         } else if (!this.getTenderRestrictions().equals(another.getTenderRestrictions())) {
            return false;
         }
         if (this.getTotalDiscountableValue() == null) { 
            if (another.getTotalDiscountableValue() !=null)	{ return false; }
         } else if (!this.getTotalDiscountableValue().equals(another.getTotalDiscountableValue())) {
            return false;
         }
         if (this.getUseDiscount() != another.getUseDiscount())							return false;
         if (this.getValcIDReason() == null) { 
            if (another.getValcIDReason() !=null)	{ return false; }
         } else if (!this.getValcIDReason().equals(another.getValcIDReason())) {
            return false;
         }
         if (this.getValidationCode() == null) { 
            if (another.getValidationCode() !=null)	{ return false; }
         } else if (!this.getValidationCode().equals(another.getValidationCode())) {
            return false;
         }
         if (this.getValue() == null) { 
            if (another.getValue() !=null)	{ return false; }
         } else if (!this.getValue().equals(another.getValue())) {
            return false;
         }
         if (this.getValueDiscountable() == null) { 
            if (another.getValueDiscountable() !=null)	{ return false; }
         } else if (!this.getValueDiscountable().equals(another.getValueDiscountable())) {
            return false;
         }
         if (this.getValueDiscountableForTax() == null) { 
            if (another.getValueDiscountableForTax() !=null)	{ return false; }
         } else if (!this.getValueDiscountableForTax().equals(another.getValueDiscountableForTax())) {
            return false;
         }
         if (this.getValueDiscounts() == null) { 
            if (another.getValueDiscounts() !=null)	{ return false; }
         } else if (!this.getValueDiscounts().equals(another.getValueDiscounts())) {
            return false;
         }
         if (this.getValueDiscountsApportioned() == null) { 
            if (another.getValueDiscountsApportioned() !=null)	{ return false; }
         } else if (!this.getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned())) {
            return false;
         }
         if (this.getValueExtendedAmountAllDiscounts() == null) { 
            if (another.getValueExtendedAmountAllDiscounts() !=null)	{ return false; }
         } else if (!this.getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts())) {
            return false;
         }
         if (this.getValueFromScale() == null) { 
            if (another.getValueFromScale() !=null)	{ return false; }
         } else if (!this.getValueFromScale().equals(another.getValueFromScale())) {
            return false;
         }
         if (this.getValueGross() == null) { 
            if (another.getValueGross() !=null)	{ return false; }
         } else if (!this.getValueGross().equals(another.getValueGross())) {
            return false;
         }
         if (this.getValueLoyaltyDiscounts() == null) { 
            if (another.getValueLoyaltyDiscounts() !=null)	{ return false; }
         } else if (!this.getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts())) {
            return false;
         }
         if (this.getValueNett() == null) { 
            if (another.getValueNett() !=null)	{ return false; }
         } else if (!this.getValueNett().equals(another.getValueNett())) {
            return false;
         }
         if (this.getValueNoDiscounts() == null) { 
            if (another.getValueNoDiscounts() !=null)	{ return false; }
         } else if (!this.getValueNoDiscounts().equals(another.getValueNoDiscounts())) {
            return false;
         }
         if (this.getValuePromotionalDiscounts() == null) { 
            if (another.getValuePromotionalDiscounts() !=null)	{ return false; }
         } else if (!this.getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts())) {
            return false;
         }
         if (this.getValueSavings() == null) { 
            if (another.getValueSavings() !=null)	{ return false; }
         } else if (!this.getValueSavings().equals(another.getValueSavings())) {
            return false;
         }
         if (this.getValueStaffDisc() == null) { 
            if (another.getValueStaffDisc() !=null)	{ return false; }
         } else if (!this.getValueStaffDisc().equals(another.getValueStaffDisc())) {
            return false;
         }
         if (this.getValueStaffDiscountable() == null) { 
            if (another.getValueStaffDiscountable() !=null)	{ return false; }
         } else if (!this.getValueStaffDiscountable().equals(another.getValueStaffDiscountable())) {
            return false;
         }
         if (this.getValueTaxable() == null) { 
            if (another.getValueTaxable() !=null)	{ return false; }
         } else if (!this.getValueTaxable().equals(another.getValueTaxable())) {
            return false;
         }
         if (this.getValueTaxes() == null) { 
            if (another.getValueTaxes() !=null)	{ return false; }
         } else if (!this.getValueTaxes().equals(another.getValueTaxes())) {
            return false;
         }
         // voided is the last property checked. Reaching the return below means every comparison
         // above passed.
         if (this.getVoided() != another.getVoided())									return false;

         // All we can compare, assume equality
         return true;
      } finally {
         // Allow the object to be garbage collected
         recursive = null;
      }
   }

   /**
    * Combines property hashes with XOR, starting from 0, so the result does not depend on the
    * order of the lines below. It leaves out discounts, linkedItems, parent, parentSale,
    * parentTransaction, refundLine and taxes, which equals does compare. Because it uses only
    * properties that equals checks, lines that are equal hash alike. Null references add nothing.
    * The hash changes whenever a read property changes, so a line used as a hash key must not be
    * modified while stored.
    */
   public int hashCode() {
      int hash = 0;
      // Boolean.hashCode gives 1231 for true and 1237 for false. With adjustStock true, hash moves
      // from 0 to 0 ^ 1231 = 1231.
      hash = hash ^ new Boolean(this.getAdjustStock()).hashCode();
      hash = hash ^ new Boolean(this.getApplyToTotal()).hashCode();
      hash = hash ^ new Boolean(this.getApplyToTransactionTotal()).hashCode();
      // Integer.hashCode is the int value itself, so a barcodeUsage of 5 is XORed in as 5.
      hash = hash ^ new Integer(this.getBarcodeUsage()).hashCode();
      if (this.getBillingAccountNumber() != null) {
         hash = hash ^ this.getBillingAccountNumber().hashCode();
      }
      hash = hash ^ new Integer(this.getBonusPoints()).hashCode();
      if (this.getCreationTimestamp() != null) {
         hash = hash ^ this.getCreationTimestamp().hashCode();
      }
      hash = hash ^ new Boolean(this.getDiscountable()).hashCode();
      hash = hash ^ new Integer(this.getEarnPoints()).hashCode();
      if (this.getEndData() != null) {
         hash = hash ^ this.getEndData().hashCode();
      }
      if (this.getEodMarkdownDiscount() != null) {
         hash = hash ^ this.getEodMarkdownDiscount().hashCode();
      }
      hash = hash ^ new Boolean(this.getExcludedFromPromotions()).hashCode();
      // Double.hashCode folds the 64-bit IEEE pattern into an int as bits ^ (bits >>> 32), so 1.0,
      // whose bits are 0x3FF0000000000000, contributes 0x3FF00000.
      hash = hash ^ new Double(this.getFractionalQuantity()).hashCode();
      hash = hash ^ new Boolean(this.getGiftReceipt()).hashCode();
      if (this.getGiftReceiptBarcode() != null) {
         hash = hash ^ this.getGiftReceiptBarcode().hashCode();
      }
      hash = hash ^ new Boolean(this.getGiftReceiptPrinted()).hashCode();
      hash = hash ^ new Boolean(this.getHasRefundedTaxes()).hashCode();
      if (this.getItemPaymentReference() != null) {
         hash = hash ^ this.getItemPaymentReference().hashCode();
      }
      if (this.getLevel5() != null) {
         hash = hash ^ this.getLevel5().hashCode();
      }
      if (this.getLineIndicators() != null) {
         hash = hash ^ this.getLineIndicators().hashCode();
      }
      hash = hash ^ new Boolean(this.getLineRefund()).hashCode();
      if (this.getLocalNcuMedia() != null) {
         hash = hash ^ this.getLocalNcuMedia().hashCode();
      }
      hash = hash ^ new Boolean(this.getLotteryItem()).hashCode();
      hash = hash ^ new Boolean(this.getLotteryPayoutItem()).hashCode();
      hash = hash ^ new Double(this.getMeasure()).hashCode();
      hash = hash ^ new Integer(this.getMerchandisingFormat()).hashCode();
      if (this.getMobileTelephone() != null) {
         hash = hash ^ this.getMobileTelephone().hashCode();
      }
      if (this.getNcuOrEuroValueDue() != null) {
         hash = hash ^ this.getNcuOrEuroValueDue().hashCode();
      }
      if (this.getNonContributableValue() != null) {
         hash = hash ^ this.getNonContributableValue().hashCode();
      }
      if (this.getOrigTxnDetail() != null) {
         hash = hash ^ this.getOrigTxnDetail().hashCode();
      }
      if (this.getOriginalCompanyCode() != null) {
         hash = hash ^ this.getOriginalCompanyCode().hashCode();
      }
      // Short.hashCode is the short value widened to int, so an original detail number of 7
      // contributes 7.
      hash = hash ^ new Short(this.getOriginalDetailNumber()).hashCode();
      hash = hash ^ new Integer(this.getOriginalQuantity()).hashCode();
      if (this.getOriginalStoreCode() != null) {
         hash = hash ^ this.getOriginalStoreCode().hashCode();
      }
      if (this.getOriginalTillID() != null) {
         hash = hash ^ this.getOriginalTillID().hashCode();
      }
      hash = hash ^ new Integer(this.getOriginalTransactionNumber()).hashCode();
      if (this.getOverrideOperator() != null) {
         hash = hash ^ this.getOverrideOperator().hashCode();
      }
      if (this.getPosEngine() != null) {
         hash = hash ^ this.getPosEngine().hashCode();
      }
      if (this.getPriceDiscountable() != null) {
         hash = hash ^ this.getPriceDiscountable().hashCode();
      }
      hash = hash ^ new Boolean(this.getPriceOverridden()).hashCode();
      if (this.getPriceSold() != null) {
         hash = hash ^ this.getPriceSold().hashCode();
      }
      hash = hash ^ new Integer(this.getPromotionPoints()).hashCode();
      hash = hash ^ new Integer(this.getQuantity()).hashCode();
      hash = hash ^ new Integer(this.getQuantityRefunded()).hashCode();
      if (this.getReason() != null) {
         hash = hash ^ this.getReason().hashCode();
      }
      hash = hash ^ new Boolean(this.getResellable()).hashCode();
      hash = hash ^ new Integer(this.getSaleLineIndex()).hashCode();
      if (this.getSelfScanPrice() != null) {
         hash = hash ^ this.getSelfScanPrice().hashCode();
      }
      hash = hash ^ new Integer(this.getSelfScanType()).hashCode();
      if (this.getSellingCompany() != null) {
         hash = hash ^ this.getSellingCompany().hashCode();
      }
      if (this.getSellingDepartmentCode() != null) {
         hash = hash ^ this.getSellingDepartmentCode().hashCode();
      }
      if (this.getSellingStore() != null) {
         hash = hash ^ this.getSellingStore().hashCode();
      }
      if (this.getSellingSubDepartmentCode() != null) {
         hash = hash ^ this.getSellingSubDepartmentCode().hashCode();
      }
      if (this.getSerialNumber() != null) {
         hash = hash ^ this.getSerialNumber().hashCode();
      }
      if (this.getSizeCode() != null) {
         hash = hash ^ this.getSizeCode().hashCode();
      }
      if (this.getSku() != null) {
         hash = hash ^ this.getSku().hashCode();
      }
      hash = hash ^ new Double(this.getStockQuantity()).hashCode();
      hash = hash ^ new Integer(this.getTaxMethod()).hashCode();
      hash = hash ^ new Boolean(this.getTaxable()).hashCode();
      if (this.getTenderRestrictions() != null) {
         hash = hash ^ this.getTenderRestrictions().hashCode();
      }
      if (this.getTotalDiscountableValue() != null) {
         hash = hash ^ this.getTotalDiscountableValue().hashCode();
      }
      hash = hash ^ new Boolean(this.getUseDiscount()).hashCode();
      if (this.getValcIDReason() != null) {
         hash = hash ^ this.getValcIDReason().hashCode();
      }
      if (this.getValidationCode() != null) {
         hash = hash ^ this.getValidationCode().hashCode();
      }
      if (this.getValue() != null) {
         hash = hash ^ this.getValue().hashCode();
      }
      if (this.getValueDiscountable() != null) {
         hash = hash ^ this.getValueDiscountable().hashCode();
      }
      if (this.getValueDiscountableForTax() != null) {
         hash = hash ^ this.getValueDiscountableForTax().hashCode();
      }
      if (this.getValueDiscounts() != null) {
         hash = hash ^ this.getValueDiscounts().hashCode();
      }
      if (this.getValueDiscountsApportioned() != null) {
         hash = hash ^ this.getValueDiscountsApportioned().hashCode();
      }
      if (this.getValueExtendedAmountAllDiscounts() != null) {
         hash = hash ^ this.getValueExtendedAmountAllDiscounts().hashCode();
      }
      if (this.getValueFromScale() != null) {
         hash = hash ^ this.getValueFromScale().hashCode();
      }
      if (this.getValueGross() != null) {
         hash = hash ^ this.getValueGross().hashCode();
      }
      if (this.getValueLoyaltyDiscounts() != null) {
         hash = hash ^ this.getValueLoyaltyDiscounts().hashCode();
      }
      if (this.getValueNett() != null) {
         hash = hash ^ this.getValueNett().hashCode();
      }
      if (this.getValueNoDiscounts() != null) {
         hash = hash ^ this.getValueNoDiscounts().hashCode();
      }
      if (this.getValuePromotionalDiscounts() != null) {
         hash = hash ^ this.getValuePromotionalDiscounts().hashCode();
      }
      if (this.getValueSavings() != null) {
         hash = hash ^ this.getValueSavings().hashCode();
      }
      if (this.getValueStaffDisc() != null) {
         hash = hash ^ this.getValueStaffDisc().hashCode();
      }
      if (this.getValueStaffDiscountable() != null) {
         hash = hash ^ this.getValueStaffDiscountable().hashCode();
      }
      if (this.getValueTaxable() != null) {
         hash = hash ^ this.getValueTaxable().hashCode();
      }
      if (this.getValueTaxes() != null) {
         hash = hash ^ this.getValueTaxes().hashCode();
      }
      hash = hash ^ new Boolean(this.getVoided()).hashCode();
      return hash;
   }

   /**
    * Resolves a property name to its value and boxes primitives into fresh wrapper objects. A name
    * containing a dot is split at the first dot, the head is resolved by a recursive call, and
    * when that result implements IData the rest of the path is handed to it. For example,
    * "endData.store.companyCode" resolves "endData" here and then asks that object for
    * "store.companyCode". A null path throws NullPointerException from indexOf.
    */
   public Object getValue(String _path) {
      // Check if path references a sub-field
      int i = _path.indexOf('.');
      if (i >= 0) {
         // Dot-separated fields are resolved through IData; otherwise fall back to the superclass
         Object obj = getValue(_path.substring(0, i));
         // Only the first dot splits the path, so "a.b.c" becomes head "a" and remainder "b.c",
         // and the IData object splits the remainder in turn. If the head resolves to null or to
         // something that is not IData, control drops to the superclass call with the full
         // original path.
         if (obj instanceof IData) return ((IData)obj).getValue(_path.substring(i+1));
      } else {
         // Matching uses String.equals, so it is exact and case-sensitive. Names are the getter
         // names without "get" and with a lowercase first letter. "AdjustStock" therefore matches
         // nothing here and goes to the superclass.
         if (_path.equals("adjustStock")) {
            return new Boolean(this.getAdjustStock());

         } else if (_path.equals("applyToTotal")) {
            return new Boolean(this.getApplyToTotal());

         } else if (_path.equals("applyToTransactionTotal")) {
            return new Boolean(this.getApplyToTransactionTotal());

         } else if (_path.equals("barcodeUsage")) {
            return new Integer(this.getBarcodeUsage());

         } else if (_path.equals("billingAccountNumber")) {
            return this.getBillingAccountNumber();

         } else if (_path.equals("bonusPoints")) {
            return new Integer(this.getBonusPoints());

         } else if (_path.equals("creationTimestamp")) {
            return this.getCreationTimestamp();

         } else if (_path.equals("discountable")) {
            return new Boolean(this.getDiscountable());

         } else if (_path.equals("discounts")) {
            // Collection properties such as discounts, linkedItems and taxes come back as whatever
            // the getter returns, without boxing. They are not IData by anything shown here, so a
            // dotted path beginning with them goes to the superclass.
            return this.getDiscounts();

         } else if (_path.equals("earnPoints")) {
            return new Integer(this.getEarnPoints());

         } else if (_path.equals("endData")) {
            return this.getEndData();

         } else if (_path.equals("eodMarkdownDiscount")) {
            return this.getEodMarkdownDiscount();

         } else if (_path.equals("excludedFromPromotions")) {
            return new Boolean(this.getExcludedFromPromotions());

         } else if (_path.equals("fractionalQuantity")) {
            // Double-typed properties come back as new Double objects, so callers must compare
            // them with equals or unbox them. Reference identity against another lookup never
            // matches.
            return new Double(this.getFractionalQuantity());

         } else if (_path.equals("giftReceipt")) {
            return new Boolean(this.getGiftReceipt());

         } else if (_path.equals("giftReceiptBarcode")) {
            return this.getGiftReceiptBarcode();

         } else if (_path.equals("giftReceiptPrinted")) {
            return new Boolean(this.getGiftReceiptPrinted());

         } else if (_path.equals("hasRefundedTaxes")) {
            return new Boolean(this.getHasRefundedTaxes());

         } else if (_path.equals("itemPaymentReference")) {
            return this.getItemPaymentReference();

         } else if (_path.equals("level5")) {
            return this.getLevel5();

         } else if (_path.equals("lineIndicators")) {
            return this.getLineIndicators();

         } else if (_path.equals("lineRefund")) {
            return new Boolean(this.getLineRefund());

         } else if (_path.equals("linkedItems")) {
            return this.getLinkedItems();

         } else if (_path.equals("localNcuMedia")) {
            return this.getLocalNcuMedia();

         } else if (_path.equals("lotteryItem")) {
            return new Boolean(this.getLotteryItem());

         } else if (_path.equals("lotteryPayoutItem")) {
            return new Boolean(this.getLotteryPayoutItem());

         } else if (_path.equals("measure")) {
            return new Double(this.getMeasure());

         } else if (_path.equals("merchandisingFormat")) {
            return new Integer(this.getMerchandisingFormat());

         } else if (_path.equals("mobileTelephone")) {
            return this.getMobileTelephone();

         } else if (_path.equals("ncuOrEuroValueDue")) {
            return this.getNcuOrEuroValueDue();

         } else if (_path.equals("nonContributableValue")) {
            return this.getNonContributableValue();

         } else if (_path.equals("origTxnDetail")) {
            return this.getOrigTxnDetail();

         } else if (_path.equals("originalCompanyCode")) {
            return this.getOriginalCompanyCode();

         } else if (_path.equals("originalDetailNumber")) {
            // Returned as a Short because the getter yields a short. A caller testing it with
            // equals against an Integer gets false, since Short.equals accepts only Short.
            return new Short(this.getOriginalDetailNumber());

         } else if (_path.equals("originalQuantity")) {
            return new Integer(this.getOriginalQuantity());

         } else if (_path.equals("originalStoreCode")) {
            return this.getOriginalStoreCode();

         } else if (_path.equals("originalTillID")) {
            return this.getOriginalTillID();

         } else if (_path.equals("originalTransactionNumber")) {
            return new Integer(this.getOriginalTransactionNumber());

         } else if (_path.equals("overrideOperator")) {
            return this.getOverrideOperator();

         } else if (_path.equals("parent")) {
            // parent, parentSale and parentTransaction are reachable by name and so can head a
            // dotted path, such as "parentTransaction.endData", provided the object they return
            // implements IData.
            return this.getParent();

         } else if (_path.equals("parentSale")) {
            return this.getParentSale();

         } else if (_path.equals("parentTransaction")) {
            return this.getParentTransaction();

         } else if (_path.equals("posEngine")) {
            return this.getPosEngine();

         } else if (_path.equals("priceDiscountable")) {
            return this.getPriceDiscountable();

         } else if (_path.equals("priceOverridden")) {
            return new Boolean(this.getPriceOverridden());

         } else if (_path.equals("priceSold")) {
            return this.getPriceSold();

         } else if (_path.equals("promotionPoints")) {
            return new Integer(this.getPromotionPoints());

         } else if (_path.equals("quantity")) {
            return new Integer(this.getQuantity());

         } else if (_path.equals("quantityRefunded")) {
            return new Integer(this.getQuantityRefunded());

         } else if (_path.equals("reason")) {
            return this.getReason();

         } else if (_path.equals("refundLine")) {
            return this.getRefundLine();

         } else if (_path.equals("resellable")) {
            return new Boolean(this.getResellable());

         } else if (_path.equals("saleLineIndex")) {
            return new Integer(this.getSaleLineIndex());

         } else if (_path.equals("selfScanPrice")) {
            return this.getSelfScanPrice();

         } else if (_path.equals("selfScanType")) {
            return new Integer(this.getSelfScanType());

         } else if (_path.equals("sellingCompany")) {
            return this.getSellingCompany();

         } else if (_path.equals("sellingDepartmentCode")) {
            return this.getSellingDepartmentCode();

         } else if (_path.equals("sellingStore")) {
            return this.getSellingStore();

         } else if (_path.equals("sellingSubDepartmentCode")) {
            return this.getSellingSubDepartmentCode();

         } else if (_path.equals("serialNumber")) {
            return this.getSerialNumber();

         } else if (_path.equals("sizeCode")) {
            return this.getSizeCode();

         } else if (_path.equals("sku")) {
            return this.getSku();

         } else if (_path.equals("stockQuantity")) {
            return new Double(this.getStockQuantity());

         } else if (_path.equals("taxMethod")) {
            return new Integer(this.getTaxMethod());

         } else if (_path.equals("taxable")) {
            return new Boolean(this.getTaxable());

         } else if (_path.equals("taxes")) {
            return this.getTaxes();

         } else if (_path.equals("tenderRestrictions")) {
            return this.getTenderRestrictions();

         } else if (_path.equals("totalDiscountableValue")) {
            return this.getTotalDiscountableValue();

         } else if (_path.equals("useDiscount")) {
            return new Boolean(this.getUseDiscount());

         } else if (_path.equals("valcIDReason")) {
            return this.getValcIDReason();

         } else if (_path.equals("validationCode")) {
            return this.getValidationCode();

         } else if (_path.equals("value")) {
            // The name "value" calls the no-argument getValue overload, which is a different
            // inherited method from this path lookup, so "value" does not recurse back into this
            // method.
            return this.getValue();

         } else if (_path.equals("valueDiscountable")) {
            return this.getValueDiscountable();

         } else if (_path.equals("valueDiscountableForTax")) {
            return this.getValueDiscountableForTax();

         } else if (_path.equals("valueDiscounts")) {
            return this.getValueDiscounts();

         } else if (_path.equals("valueDiscountsApportioned")) {
            return this.getValueDiscountsApportioned();

         } else if (_path.equals("valueExtendedAmountAllDiscounts")) {
            return this.getValueExtendedAmountAllDiscounts();

         } else if (_path.equals("valueFromScale")) {
            return this.getValueFromScale();

         } else if (_path.equals("valueGross")) {
            return this.getValueGross();

         } else if (_path.equals("valueLoyaltyDiscounts")) {
            return this.getValueLoyaltyDiscounts();

         } else if (_path.equals("valueNett")) {
            return this.getValueNett();

         } else if (_path.equals("valueNoDiscounts")) {
            return this.getValueNoDiscounts();

         } else if (_path.equals("valuePromotionalDiscounts")) {
            return this.getValuePromotionalDiscounts();

         } else if (_path.equals("valueSavings")) {
            return this.getValueSavings();

         } else if (_path.equals("valueStaffDisc")) {
            return this.getValueStaffDisc();

         } else if (_path.equals("valueStaffDiscountable")) {
            return this.getValueStaffDiscountable();

         } else if (_path.equals("valueTaxable")) {
            return this.getValueTaxable();

         } else if (_path.equals("valueTaxes")) {
            return this.getValueTaxes();

         } else if (_path.equals("voided")) {
            return new Boolean(this.getVoided());
         }
      }
      // Reached for plain names that matched none of the branches above and for dotted paths whose
      // head did not resolve to IData. In both cases the superclass receives the whole path, not
      // just the head.
      return super.getValue(_path);
   }

   /**
    * Appends posting records to _Posts in three passes: related lines whose getPostBeforeHeader is
    * true, then this line's own TxnDetailData, then related lines whose flag is false. A related
    * line with a stable flag is flattened in exactly one of the two passes, so _Posts ends up
    * holding every before-line, then this line, then every after-line. Reordering the calls moves
    * this line's record relative to its discounts, linked items and taxes.
    */
   public void flatten(Vector _Posts, ITransaction _Header, IData _Line) {
      // Flatten discounts and lines that appear before the header
      flattenLinesImpl(_Posts, _Header, _Line, true);

      // Flatten this line
      flattenImpl(_Posts, _Header, _Line);

      // Flatten discounts and lines that appear after the header
      flattenLinesImpl(_Posts, _Header, _Line, false);
   }

   /**
    * Builds one TxnDetailData for this line. Company, store, till, transaction number and operator
    * are read from the header by path, and every other field comes from this line's getters. When
    * endData is missing, the detail, level and parent numbers become 0. Absent monetary values
    * become ScaledNumber.ZERO, except selfScanPrice, which stays null.
    */
   private void flattenImpl(Vector _Posts, ITransaction _Header, IData _Line) {
      // TxnDetailData
      TxnDetailData _dTxnDetail = new TxnDetailData();
      // Header values are fetched through ITransaction.getValue and cast to String. A header that
      // yields a non-String here throws ClassCastException, and one that yields null leaves the
      // field null.
      _dTxnDetail.companyCode = (String)_Header.getValue("endData.store.companyCode");
      // The short detail number comes from endData. A line without endData posts detail 0, and the
      // same fallback applies to level and parentNumber below.
      _dTxnDetail.detailNumber = getEndData() == null ? (short)0 : getEndData().getDetail();
      _dTxnDetail.storeCode = (String)_Header.getValue("endData.store.storeCode");
      _dTxnDetail.tillNumber = (String)_Header.getValue("endData.till.tillNumber");
      _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(_Header.getValue("endData.transactionNumber"));
      // The record carries the header's action, so every record flattened for one transaction
      // shares the same action value.
      _dTxnDetail._action = _Header.action();
      // The opaque data starts empty on each new record and is not filled anywhere in this method.
      _dTxnDetail._opaqueData = null;
      // The returned object replaces the local reference. From here on, fields are set on that
      // returned object rather than necessarily on the one built above.
      _dTxnDetail=(TxnDetailData)addToPosts(_Posts, _dTxnDetail);
      _dTxnDetail.acNumber = getBillingAccountNumber();
      _dTxnDetail.bonusPoints = getBonusPoints();
      _dTxnDetail.earnPoints = getEarnPoints();
      _dTxnDetail.giftReceipt = getGiftReceipt();
      // The record's itemVoid flag mirrors voided, so a voided line is still posted, with the flag
      // set, rather than skipped.
      _dTxnDetail.itemVoid = getVoided();
      _dTxnDetail.level = getEndData() == null ? (short)0 : getEndData().getLevel();
      _dTxnDetail.lineRefund = getLineRefund();
      // managerCode is the override operator's code, or null when no override operator is
      // attached.
      _dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
      _dTxnDetail.merchandisingFormat = getMerchandisingFormat();
      _dTxnDetail.mobileTelephone = getMobileTelephone();
      // The operator code comes from the header, not from this line, so every line of the
      // transaction posts the same operator.
      _dTxnDetail.operatorOperatorCode = (String)_Header.getValue("endData.operator.operatorCode");
      _dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
      _dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
      _dTxnDetail.originalStoreCode = getOriginalStoreCode();
      _dTxnDetail.originalTillID = getOriginalTillID();
      _dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
      _dTxnDetail.parentNumber = getEndData() == null ? (short)0 : getEndData().getParent();
      _dTxnDetail.paymentRef = getItemPaymentReference();
      // Monetary values are converted with scaledNumberValue. A null price gives ScaledNumber.ZERO
      // rather than null, so the record always holds a number for priceDiscountable, priceSold,
      // valueLine and valueLineAllDiscounts.
      _dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
      _dTxnDetail.priceOverridden = getPriceOverridden();
      _dTxnDetail.priceSold = getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
      _dTxnDetail.promotionPoints = getPromotionPoints();
      // quantitySold takes the int quantity. fractionalQuantity, measure and stockQuantity are not
      // written to the record.
      _dTxnDetail.quantitySold = getQuantity();
      // The reason type needs both a reason and its reason type, while the reason code below needs
      // only a reason. A reason without a type therefore posts a code with a null type.
      _dTxnDetail.reasonReasonTypeReasonType = getReason() == null || getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType();
      _dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
      _dTxnDetail.resellable = getResellable();
      _dTxnDetail.saleDate = getCreationTimestamp();
      // salesPersonCode is null when either endData or its salesperson is missing. Otherwise it is
      // that salesperson's code.
      _dTxnDetail.salesPersonCode = (getEndData() == null || getEndData().getSalesPerson() == null ? null : getEndData().getSalesPerson().getCode());
      // Unlike priceSold, a missing self-scan price stays null in the record instead of becoming
      // ScaledNumber.ZERO.
      _dTxnDetail.selfScanPrice = getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue();
      _dTxnDetail.selfScanType = getSelfScanType();
      _dTxnDetail.sellingCompany = getSellingCompany();
      _dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
      _dTxnDetail.sellingStore = getSellingStore();
      _dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
      _dTxnDetail.serialNumber = getSerialNumber();
      _dTxnDetail.sizeCode = getSizeCode();
      // Every record this class writes gets this fixed line type. It is set here directly and not
      // read from any property of the line.
      _dTxnDetail.transLineTypeTransLineType = 34;
      _dTxnDetail.valcIDReason = getValcIDReason();
      // The validation code ID is null when no validation code is attached. Otherwise it is that
      // code's own ID.
      _dTxnDetail.validationCodeValidationCodeID = getValidationCode() == null ? null : getValidationCode().getValidationCodeID();
      // valueLine uses the no-argument getValue, the line's own amount, not the path lookup
      // defined above.
      _dTxnDetail.valueLine = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
      _dTxnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();
   }

   /**
    * Walks discounts, then linked items, then taxes, each in Vector order, and flattens every
    * element whose getPostBeforeHeader equals _Before. Elements receive the caller's _Posts,
    * _Header and _Line unchanged. A null Vector is skipped. An element that is not an ITransLine
    * throws ClassCastException at the cast.
    */
   private void flattenLinesImpl(Vector _Posts, ITransaction _Header, IData _Line, boolean _Before) {
      // Flatten Discounts
      Vector vector = getDiscounts();
      if (vector != null) {
         ITransLine t;
         Enumeration e = vector.elements();
         while (e.hasMoreElements()) {
            t = (ITransLine) e.nextElement();
            // For example, a discount whose flag is true is flattened in the first call from
            // flatten, where _Before is true, and skipped in the third, where it is false.
            if (t.getPostBeforeHeader() == _Before) {
               t.flatten(_Posts, _Header, _Line);
            }
         }
      }

      // Flatten Linked Items
      vector = getLinkedItems();
      if (vector != null) {
         ITransLine t;
         Enumeration e = vector.elements();
         while (e.hasMoreElements()) {
            t = (ITransLine) e.nextElement();
            if (t.getPostBeforeHeader() == _Before) {
               t.flatten(_Posts, _Header, _Line);
            }
         }
      }

      // Flatten Taxes
      vector = getTaxes();
      if (vector != null) {
         ITransLine t;
         Enumeration e = vector.elements();
         while (e.hasMoreElements()) {
            t = (ITransLine) e.nextElement();
            if (t.getPostBeforeHeader() == _Before) {
               t.flatten(_Posts, _Header, _Line);
            }
         }
      }
   }

   /**
    * Returns the stored count as set by the constructor default, setBarcodeUsage, or a direct
    * assignment to the protected field.
    */
   public int getBarcodeUsage() {
      return this.barcodeUsage;
   }

   /**
    * Stores the new value first and notifies only when it differs from the old one and
    * hasListeners is true, so a listener reading the property sees the new value. Setting 3 over 3
    * fires nothing. Old and new are boxed into Integers for the event.
    */
   public void setBarcodeUsage(int _value) {
      int _oldValue = this.barcodeUsage;
      this.barcodeUsage = _value;
      if (_oldValue != _value && hasListeners()) {
         firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(_value));
      }
   }

   /**
    * Plain read of the lottery flag, with no derivation.
    */
   public boolean getLotteryItem() {
      return this.lotteryItem;
   }

   /**
    * Same pattern as setBarcodeUsage: store first, then fire "lotteryItem" only on a real change
    * with listeners present. Setting false over false is silent.
    */
   public void setLotteryItem(boolean _value) {
      boolean _oldValue = this.lotteryItem;
      this.lotteryItem = _value;
      if (_oldValue != _value && hasListeners()) {
         firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(_value));
      }
   }

   /**
    * Plain read of the lottery payout flag, with no derivation.
    */
   public boolean getLotteryPayoutItem() {
      return this.lotteryPayoutItem;
   }

   /**
    * Fires "lotteryPayoutItem" with boxed old and new values, but only when the flag actually
    * flips and hasListeners reports listeners.
    */
   public void setLotteryPayoutItem(boolean _value) {
      boolean _oldValue = this.lotteryPayoutItem;
      this.lotteryPayoutItem = _value;
      if (_oldValue != _value && hasListeners()) {
         firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(_value));
      }
   }

   /**
    * May return null, which equals, hashCode, getValue, toString and flattenImpl all accept.
    */
   public String getSerialNumber() {
      return this.serialNumber;
   }

   /**
    * Unlike the primitive setters, this one does not compare old and new before notifying.
    * Whenever hasListeners is true it calls firePropertyChange with both strings, either of which
    * may be null, and leaves any equality filtering to that method.
    */
   public void setSerialNumber(String _value) {
      String _oldValue = this.serialNumber;
      this.serialNumber = _value;
      if (hasListeners()) {
         firePropertyChange("serialNumber", _oldValue, _value);
      }
   }

   /**
    * Builds a colon-separated name=value string from the getters, starting with the class name.
    * String concatenation prints null references as "null". It leaves out discounts, linkedItems,
    * parent, parentSale, parentTransaction, refundLine and taxes, so printing a line does not
    * print those related objects. For a line whose adjustStock is false, the text begins
    * "ItemBillPayment:adjustStock=false".
    */
   public String toString() {
      return "ItemBillPayment"
           + ":adjustStock=" + getAdjustStock()
           + ":applyToTotal=" + getApplyToTotal()
           + ":applyToTransactionTotal=" + getApplyToTransactionTotal()
           + ":barcodeUsage=" + getBarcodeUsage()
           + ":billingAccountNumber=" + getBillingAccountNumber()
           + ":bonusPoints=" + getBonusPoints()
           + ":creationTimestamp=" + getCreationTimestamp()
           + ":discountable=" + getDiscountable()
           + ":earnPoints=" + getEarnPoints()
           + ":endData=" + getEndData()
           + ":eodMarkdownDiscount=" + getEodMarkdownDiscount()
           + ":excludedFromPromotions=" + getExcludedFromPromotions()
           + ":fractionalQuantity=" + getFractionalQuantity()
           + ":giftReceipt=" + getGiftReceipt()
           + ":giftReceiptBarcode=" + getGiftReceiptBarcode()
           + ":giftReceiptPrinted=" + getGiftReceiptPrinted()
           + ":hasRefundedTaxes=" + getHasRefundedTaxes()
           + ":itemPaymentReference=" + getItemPaymentReference()
           + ":level5=" + getLevel5()
           + ":lineIndicators=" + getLineIndicators()
           + ":lineRefund=" + getLineRefund()
           + ":localNcuMedia=" + getLocalNcuMedia()
           + ":lotteryItem=" + getLotteryItem()
           + ":lotteryPayoutItem=" + getLotteryPayoutItem()
           + ":measure=" + getMeasure()
           + ":merchandisingFormat=" + getMerchandisingFormat()
           + ":mobileTelephone=" + getMobileTelephone()
           + ":ncuOrEuroValueDue=" + getNcuOrEuroValueDue()
           + ":nonContributableValue=" + getNonContributableValue()
           + ":origTxnDetail=" + getOrigTxnDetail()
           + ":originalCompanyCode=" + getOriginalCompanyCode()
           + ":originalDetailNumber=" + getOriginalDetailNumber()
           + ":originalQuantity=" + getOriginalQuantity()
           + ":originalStoreCode=" + getOriginalStoreCode()
           + ":originalTillID=" + getOriginalTillID()
           + ":originalTransactionNumber=" + getOriginalTransactionNumber()
           + ":overrideOperator=" + getOverrideOperator()
           + ":posEngine=" + getPosEngine()
           + ":priceDiscountable=" + getPriceDiscountable()
           + ":priceOverridden=" + getPriceOverridden()
           + ":priceSold=" + getPriceSold()
           + ":promotionPoints=" + getPromotionPoints()
           + ":quantity=" + getQuantity()
           + ":quantityRefunded=" + getQuantityRefunded()
           + ":reason=" + getReason()
           + ":resellable=" + getResellable()
           + ":saleLineIndex=" + getSaleLineIndex()
           + ":selfScanPrice=" + getSelfScanPrice()
           + ":selfScanType=" + getSelfScanType()
           + ":sellingCompany=" + getSellingCompany()
           + ":sellingDepartmentCode=" + getSellingDepartmentCode()
           + ":sellingStore=" + getSellingStore()
           + ":sellingSubDepartmentCode=" + getSellingSubDepartmentCode()
           + ":serialNumber=" + getSerialNumber()
           + ":sizeCode=" + getSizeCode()
           + ":sku=" + getSku()
           + ":stockQuantity=" + getStockQuantity()
           + ":taxMethod=" + getTaxMethod()
           + ":taxable=" + getTaxable()
           + ":tenderRestrictions=" + getTenderRestrictions()
           + ":totalDiscountableValue=" + getTotalDiscountableValue()
           + ":useDiscount=" + getUseDiscount()
           + ":valcIDReason=" + getValcIDReason()
           + ":validationCode=" + getValidationCode()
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
           + ":voided=" + getVoided();
   }
}
