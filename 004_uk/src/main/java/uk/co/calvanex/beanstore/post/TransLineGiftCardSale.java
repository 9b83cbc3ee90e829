/*
 * Represents one gift card sale line of a till transaction. It adds barcode-usage, lottery and
 * serial-number properties to the inherited gift card line, and gives the line value semantics,
 * lookup by property path and posting output. equals, hashCode and toString each walk a long list
 * of inherited and local getters, so a property added to one usually belongs in the others and in
 * getValue too. getValue maps property names, or dotted paths into nested IData objects, to getter
 * results and hands unknown names to the superclass. flatten writes this line's own TxnDetailData
 * record between its child discount, linked-item and tax lines, split by each child's
 * post-before-header flag.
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
 * Most state and getters come from the gift card base line. The four fields below back the local
 * properties that equals, hashCode, toString, getValue and flattenImpl read through their getters.
 */
public class TransLineGiftCardSale
  extends com.cytelin.v21.beanstore.giftCard.TransLineGiftCardSale
  implements ITransLine, ICloneable
{
  /**
   * Java serialization checks this value when instances of a serializable class are read back. A
   * stream written with a different value fails to deserialize with InvalidClassException, so
   * changing it cuts off previously serialized lines.
   */
  private static final long serialVersionUID = 2L;

  /**
   * Starts at 0. Nothing in this class interprets the number: it is only stored, compared in
   * equals, hashed, printed and exposed as barcodeUsage through getValue.
   */
  protected int barcodeUsage = 0;
  /**
   * Starts false. It is compared in equals, hashed, printed, exposed as lotteryItem through
   * getValue and fired as a bound property by setLotteryItem.
   */
  protected boolean lotteryItem = false;
  /**
   * Starts false and is handled exactly like lotteryItem, under its own property name.
   */
  protected boolean lotteryPayoutItem = false;
  /**
   * Stays null until set, and null is accepted wherever it is read. equals treats two nulls as
   * equal, hashCode skips it, toString prints the text null, and flattenImpl copies it unchanged
   * into the detail record.
   */
  protected String serialNumber = null;

  /**
   * The no-argument form leaves the four local fields at their defaults and relies on the
   * superclass for everything else. It declares PosException because the superclass constructor it
   * calls does.
   */
  public TransLineGiftCardSale()
         throws PosException
  {
    super();
  }

  /**
   * Passes the currency, usage context, item lookup and the gift-receipt and linked-card flags
   * straight to the superclass. The local fields keep their defaults, so callers that need barcode
   * usage, lottery flags or a serial number set them afterwards through the setters.
   */
  public TransLineGiftCardSale(ICurrency currency, int whereUsed, IPlu iuPlu, boolean giftReceipt, boolean linkedCardSale)
         throws PosException
  {
    super(currency, whereUsed, iuPlu, giftReceipt, linkedCardSale);
  }

  /**
   * A second delegating form that takes price and tax flags and a unit-of-measure string in place
   * of the gift-receipt and linked-card flags. Like the other constructors, it initialises nothing
   * locally.
   */
  public TransLineGiftCardSale(ICurrency currency, int whereUsed, IPlu iuPlu, boolean price, boolean tax, String uom)
         throws PosException
  {
    super(currency, whereUsed, iuPlu, price, tax, uom);
  }

  /**
   * Returns whatever the superclass clone produces. Nothing local is copied or reset here, so how
   * the four local fields and the recursion guard reach the copy is decided entirely by the
   * superclass clone.
   */
  public Object clone()
  {
    return super.clone();
  }

  // Guards against endless recursion when lines reference each other
  private Object recursive;
  
  /**
   * Compares two lines field by field over the inherited and local properties, including the child
   * vectors and the parent links, and returns false at the first mismatch. Object properties are
   * compared null-safely with their own equals; primitives and flags use !=. Comparing the vectors
   * and parents can call back into this method, which is what the recursive field catches.
   */
  public boolean equals(Object other)
  {
    // Identity shortcut: a line always equals itself. This check runs before the guard, so in that
    // case the guard field is never touched.
    if (other == this)
      return true;
    
    // This also rejects null, because instanceof is false for null. Instances of subclasses pass
    // the check and are then compared only on the getters listed here.
    if (!(other instanceof TransLineGiftCardSale))
      return false;

    // Re-entry case: a nested comparison, reached through discounts, linked items, parents and so
    // on, has come back to compare this same pair. It reports a match instead of recursing without
    // end, and the outer call still checks every remaining field. Example: A.equals(B) compares
    // the parents, a parent compares its lines, and that reaches A.equals(B) again, which returns
    // true here.
    if (other == recursive)
      return true;

    // Remembers the argument so a re-entrant call with the same object is caught above. It is a
    // single slot per instance, holding one argument at a time.
    recursive = other;

    // The finally block clears the guard on every exit: each early return false, the final return
    // true, and any exception thrown by a getter or a nested equals.
    try
    {
      // The instanceof check above ensures this cast succeeds. Every comparison below reads the
      // same getter on both lines.
      TransLineGiftCardSale another = (TransLineGiftCardSale) other;

      // Null-safe pattern used for every object property: both null moves on, exactly one null
      // returns false, otherwise that value's equals decides. Example: ETopUpId null here and "X1"
      // on the other line returns false at once.
      if (getETopUpId() == null) {
        if (another.getETopUpId() != null)
          return false;
      }
      else if (!getETopUpId().equals(another.getETopUpId()))
        return false;

		  if (getAccountAmount() == null) {
	      if (another.getAccountAmount() != null)
	        return false;
			}
      else if (!getAccountAmount().equals(another.getAccountAmount()))
        return false;

		  if (getAccountBalance() == null) {
	      if (another.getAccountBalance() != null)
	        return false;
			}
      else if (!getAccountBalance().equals(another.getAccountBalance()))
        return false;

      if (getAccountCurrencyCode() == null) {
        if (another.getAccountCurrencyCode() != null)
          return false;
      }
      else if (!getAccountCurrencyCode().equals(another.getAccountCurrencyCode()))
        return false;

      if (getAccountCurrencySymbol() == null) {
        if (another.getAccountCurrencySymbol() != null)
          return false;
      }
      else if (!getAccountCurrencySymbol().equals(another.getAccountCurrencySymbol()))
        return false;

      // Primitive properties are compared with !=, so the boolean, int, short and double getters
      // must match exactly.
      if (getAdjustStock() != another.getAdjustStock())
        return false;

      if (getApplyToTotal() != another.getApplyToTotal())
        return false;

      if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal())
        return false;

      if (getAuthorizationNumber() == null) {
        if (another.getAuthorizationNumber() != null)
          return false;
      }
      else if (!getAuthorizationNumber().equals(another.getAuthorizationNumber()))
        return false;

      if (getBalanceAdjustmentLine() != another.getBalanceAdjustmentLine())
        return false;

      // barcodeUsage is read through the local getter, so a subclass that overrides
      // getBarcodeUsage changes what is compared here.
      if (getBarcodeUsage() != another.getBarcodeUsage())
        return false;

      if (getBonusPoints() != another.getBonusPoints())
        return false;

      if (getCardNumber() == null) {
        if (another.getCardNumber() != null)
          return false;
      }
      else if (!getCardNumber().equals(another.getCardNumber()))
        return false;

      if (getCreationTimestamp() == null) {
        if (another.getCreationTimestamp() != null)
          return false;
      }
      else if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
        return false;

      if (getDescription() == null) {
        if (another.getDescription() != null)
          return false;
      }
      else if (!getDescription().equals(another.getDescription()))
        return false;

      if (getDiscountable() != another.getDiscountable())
        return false;

      // discounts is a Vector. Vector.equals compares sizes and then each element in order with
      // equals, so two lines holding the same discounts in a different order are not equal.
      // Element comparisons are one way this method can be re-entered.
      if (getDiscounts() == null) {
        if (another.getDiscounts() != null)
          return false;
      }
      else if (!getDiscounts().equals(another.getDiscounts()))
        return false;

      if (getEarnPoints() != another.getEarnPoints())
        return false;

      if (getEndData() == null) {
        if (another.getEndData() != null)
          return false;
      }
      else if (!getEndData().equals(another.getEndData()))
        return false;

		  if (getEodMarkdownDiscount() == null) {
	      if (another.getEodMarkdownDiscount() != null)
	        return false;
			}
      else if (!getEodMarkdownDiscount().equals(another.getEodMarkdownDiscount()))
        return false;

      if (getExchangeRate() != another.getExchangeRate())
        return false;

      if (getExcludedFromPromotions() != another.getExcludedFromPromotions())
        return false;

      if (getExpiryDate() == null) {
        if (another.getExpiryDate() != null)
          return false;
      }
      else if (!getExpiryDate().equals(another.getExpiryDate()))
        return false;

      if (getForeignCurrency() != another.getForeignCurrency())
        return false;

      if (getFractionalQuantity() != another.getFractionalQuantity())
        return false;

      if (getGiftReceipt() != another.getGiftReceipt())
        return false;

      if (getGiftReceiptBarcode() == null) {
        if (another.getGiftReceiptBarcode() != null)
          return false;
      }
      else if (!getGiftReceiptBarcode().equals(another.getGiftReceiptBarcode()))
        return false;

      if (getGiftReceiptPrinted() != another.getGiftReceiptPrinted())
        return false;

      if (getHasRefundedTaxes() != another.getHasRefundedTaxes())
        return false;

      if (getIssuer() == null) {
        if (another.getIssuer() != null)
          return false;
      }
      else if (!getIssuer().equals(another.getIssuer()))
        return false;

		  if (getLevel5() == null) {
	      if (another.getLevel5() != null)
	        return false;
			}
      else if (!getLevel5().equals(another.getLevel5()))
        return false;

      if (getLineIndicators() == null) {
        if (another.getLineIndicators() != null)
          return false;
      }
      else if (!getLineIndicators().equals(another.getLineIndicators()))
        return false;

      if (getLineRefund() != another.getLineRefund())
        return false;

      // Linked items are compared in order, element by element, the same way as discounts.
      if (getLinkedItems() == null) {
        if (another.getLinkedItems() != null)
          return false;
      }
      else if (!getLinkedItems().equals(another.getLinkedItems()))
        return false;

		  if (getLocalNcuMedia() == null) {
	      if (another.getLocalNcuMedia() != null)
	        return false;
			}
      else if (!getLocalNcuMedia().equals(another.getLocalNcuMedia()))
        return false;

      // Both lottery flags are local fields, so they are compared through the getters defined at
      // the end of this class.
      if (getLotteryItem() != another.getLotteryItem())
        return false;

      if (getLotteryPayoutItem() != another.getLotteryPayoutItem())
        return false;

      if (getMaskedCardNumber() == null) {
        if (another.getMaskedCardNumber() != null)
          return false;
      }
      else if (!getMaskedCardNumber().equals(another.getMaskedCardNumber()))
        return false;

      if (getMeasure() != another.getMeasure())
        return false;

      if (getMerchandisingFormat() != another.getMerchandisingFormat())
        return false;

	     if (getMobileTelephone() == null) {
	       if (another.getMobileTelephone() != null)
	         return false;
			}
      else if (!getMobileTelephone().equals(another.getMobileTelephone()))
        return false;

		  if (getNcuOrEuroValueDue() == null) {
	      if (another.getNcuOrEuroValueDue() != null)
	        return false;
			}
      else if (!getNcuOrEuroValueDue().equals(another.getNcuOrEuroValueDue()))
        return false;

		  if (getNewAccountBalance() == null) {
	      if (another.getNewAccountBalance() != null)
	        return false;
			}
      else if (!getNewAccountBalance().equals(another.getNewAccountBalance()))
        return false;

		  if (getNewLocalBalance() == null) {
	      if (another.getNewLocalBalance() != null)
	        return false;
			}
      else if (!getNewLocalBalance().equals(another.getNewLocalBalance()))
        return false;

		  if (getNonContributableValue() == null) {
	      if (another.getNonContributableValue() != null)
	        return false;
			}
      else if (!getNonContributableValue().equals(another.getNonContributableValue()))
        return false;

      if (getOffline() != another.getOffline())
        return false;

		  if (getOrigTxnDetail() == null) {
	      if (another.getOrigTxnDetail() != null)
	        return false;
			}
      else if (!getOrigTxnDetail().equals(another.getOrigTxnDetail()))
        return false;

      if (getOriginalBarcode() == null) {
        if (another.getOriginalBarcode() != null)
          return false;
      }
      else if (!getOriginalBarcode().equals(another.getOriginalBarcode()))
        return false;

      if (getOriginalCompanyCode() == null) {
        if (another.getOriginalCompanyCode() != null)
          return false;
      }
      else if (!getOriginalCompanyCode().equals(another.getOriginalCompanyCode()))
        return false;

      if (getOriginalDetailNumber() != another.getOriginalDetailNumber())
        return false;

      if (getOriginalQuantity() != another.getOriginalQuantity())
        return false;
      
      if (getOriginalStoreCode() == null) {
        if (another.getOriginalStoreCode() != null)
          return false;
      }
      else if (!getOriginalStoreCode().equals(another.getOriginalStoreCode()))
        return false;
      
      if (getOriginalTillID() == null) {
        if (another.getOriginalTillID() != null)
          return false;
      }
      else if (!getOriginalTillID().equals(another.getOriginalTillID()))
        return false;

      if (getOriginalTransactionNumber() != another.getOriginalTransactionNumber())
        return false;

		  if (getOverrideOperator() == null) {
	      if (another.getOverrideOperator() != null)
	        return false;
			}
      else if (!getOverrideOperator().equals(another.getOverrideOperator()))
        return false;

		  // The parent links are compared with their own equals. If those objects compare their
		  // lines in turn, that is a path back into this method that the guard handles.
		  if (getParent() == null) {
	      if (another.getParent() != null)
	        return false;
			}
      else if (!getParent().equals(another.getParent()))
        return false;

		  if (getParentSale() == null) {
	      if (another.getParentSale() != null)
	        return false;
			}
      else if (!getParentSale().equals(another.getParentSale()))
        return false;

		  if (getParentTransaction() == null) {
	      if (another.getParentTransaction() != null)
	        return false;
			}
      else if (!getParentTransaction().equals(another.getParentTransaction()))
        return false;

		  if (getPlu() == null) {
	      if (another.getPlu() != null)
	        return false;
			}
      else if (!getPlu().equals(another.getPlu()))
        return false;

		  if (getPosEngine() == null) {
	      if (another.getPosEngine() != null)
	        return false;
			}
      else if (!getPosEngine().equals(another.getPosEngine()))
        return false;

		  if (getPreSaving() == null) {
	      if (another.getPreSaving() != null)
	        return false;
			}
      else if (!getPreSaving().equals(another.getPreSaving()))
        return false;

		  if (getPriceDiscountable() == null) {
	      if (another.getPriceDiscountable() != null)
	        return false;
			}
      else if (!getPriceDiscountable().equals(another.getPriceDiscountable()))
        return false;

      if (getPriceOverridden() != another.getPriceOverridden())
        return false;

      if (getPriceOverriddenDown() != another.getPriceOverriddenDown())
        return false;

		  if (getPriceSold() == null) {
	      if (another.getPriceSold() != null)
	        return false;
			}
      else if (!getPriceSold().equals(another.getPriceSold()))
        return false;

      if (getPromotionPoints() != another.getPromotionPoints())
        return false;

      if (getQuantity() != another.getQuantity())
        return false;

      if (getQuantityRefunded() != another.getQuantityRefunded())
        return false;

		  if (getReason() == null) {
	      if (another.getReason() != null)
	        return false;
			}
      else if (!getReason().equals(another.getReason()))
        return false;

		  // refundLine is compared here but is left out of hashCode and toString.
		  if (getRefundLine() == null) {
	      if (another.getRefundLine() != null)
	        return false;
			}
      else if (!getRefundLine().equals(another.getRefundLine()))
        return false;

      if (getResellable() != another.getResellable())
        return false;

      if (getSaleLineIndex() != another.getSaleLineIndex())
        return false;

		  if (getSaving() == null) {
	      if (another.getSaving() != null)
	        return false;
			}
      else if (!getSaving().equals(another.getSaving()))
        return false;

      if (getScanned() != another.getScanned())
        return false;

      if (getSecurityNumber() == null) {
        if (another.getSecurityNumber() != null)
          return false;
      }
      else if (!getSecurityNumber().equals(another.getSecurityNumber()))
        return false;

      if (getSelfScanPrice() == null) {
        if (another.getSelfScanPrice() != null)
          return false;
      }
      else if (!getSelfScanPrice().equals(another.getSelfScanPrice()))
        return false;

      if (getSelfScanType() != another.getSelfScanType())
        return false;

      if (getSellPrice() == null) {
        if (another.getSellPrice() != null)
          return false;
      }
      else if (!getSellPrice().equals(another.getSellPrice()))
        return false;

      if (getSellingCompany() == null) {
        if (another.getSellingCompany() != null)
          return false;
      }
      else if (!getSellingCompany().equals(another.getSellingCompany()))
        return false;

      if (getSellingDepartmentCode() == null) {
        if (another.getSellingDepartmentCode() != null)
          return false;
      }
      else if (!getSellingDepartmentCode().equals(another.getSellingDepartmentCode()))
        return false;

      if (getSellingStore() == null) {
        if (another.getSellingStore() != null)
          return false;
      }
      else if (!getSellingStore().equals(another.getSellingStore()))
        return false;

      if (getSellingSubDepartmentCode() == null) {
        if (another.getSellingSubDepartmentCode() != null)
          return false;
      }
      else if (!getSellingSubDepartmentCode().equals(another.getSellingSubDepartmentCode()))
        return false;

		  // serialNumber goes through the local getter, so a null serial number on both lines
		  // counts as a match.
		  if (getSerialNumber() == null) {
	      if (another.getSerialNumber() != null)
	        return false;
			}
      else if (!getSerialNumber().equals(another.getSerialNumber()))
        return false;

		  if (getServiceRequested() == null) {
	      if (another.getServiceRequested() != null)
	        return false;
			}
      else if (!getServiceRequested().equals(another.getServiceRequested()))
        return false;

      if (getSizeCode() == null) {
        if (another.getSizeCode() != null)
          return false;
      }
      else if (!getSizeCode().equals(another.getSizeCode()))
        return false;

		  if (getSku() == null) {
	      if (another.getSku() != null)
	        return false;
			}
      else if (!getSku().equals(another.getSku()))
        return false;

      if (getStockQuantity() != another.getStockQuantity())
        return false;

		  if (getSystemPrice() == null) {
	      if (another.getSystemPrice() != null)
	        return false;
			}
      else if (!getSystemPrice().equals(another.getSystemPrice()))
        return false;

      if (getTaxMethod() != another.getTaxMethod())
        return false;

      if (getTaxable() != another.getTaxable())
        return false;

      // The taxes vector is compared element by element in order, like discounts and linked items.
      if (getTaxes() == null) {
        if (another.getTaxes() != null)
          return false;
      }
      else if (!getTaxes().equals(another.getTaxes()))
        return false;

      if (getTenderRestrictions() == null) {
        if (another.getTenderRestrictions() != null)
          return false;
      }
      else if (!getTenderRestrictions().equals(another.getTenderRestrictions()))
        return false;

		  if (getTotalDiscountableValue() == null) {
	      if (another.getTotalDiscountableValue() != null)
	        return false;
			}
      else if (!getTotalDiscountableValue().equals(another.getTotalDiscountableValue()))
        return false;

      if (getTransactionId() == null) {
        if (another.getTransactionId() != null)
          return false;
      }
      else if (!getTransactionId().equals(another.getTransactionId()))
        return false;

      if (getUseDiscount() != another.getUseDiscount())
        return false;

      if (getValcIDReason() == null) {
        if (another.getValcIDReason() != null)
          return false;
      }
      else if (!getValcIDReason().equals(another.getValcIDReason()))
        return false;

		  if (getValue() == null) {
	      if (another.getValue() != null)
	        return false;
			}
      else if (!getValue().equals(another.getValue()))
        return false;

		  if (getValueDiscountable() == null) {
	      if (another.getValueDiscountable() != null)
	        return false;
			}
      else if (!getValueDiscountable().equals(another.getValueDiscountable()))
        return false;

		  if (getValueDiscountableForTax() == null) {
	      if (another.getValueDiscountableForTax() != null)
	        return false;
			}
      else if (!getValueDiscountableForTax().equals(another.getValueDiscountableForTax()))
        return false;

		  if (getValueDiscounts() == null) {
	      if (another.getValueDiscounts() != null)
	        return false;
			}
      else if (!getValueDiscounts().equals(another.getValueDiscounts()))
        return false;

		  if (getValueDiscountsApportioned() == null) {
	      if (another.getValueDiscountsApportioned() != null)
	        return false;
			}
      else if (!getValueDiscountsApportioned().equals(another.getValueDiscountsApportioned()))
        return false;

		  if (getValueExtendedAmountAllDiscounts() == null) {
	      if (another.getValueExtendedAmountAllDiscounts() != null)
	        return false;
			}
      else if (!getValueExtendedAmountAllDiscounts().equals(another.getValueExtendedAmountAllDiscounts()))
        return false;

		  if (getValueFromScale() == null) {
	      if (another.getValueFromScale() != null)
	        return false;
			}
      else if (!getValueFromScale().equals(another.getValueFromScale()))
        return false;

		  if (getValueGross() == null) {
	      if (another.getValueGross() != null)
	        return false;
			}
      else if (!getValueGross().equals(another.getValueGross()))
        return false;

		  if (getValueLoyaltyDiscounts() == null) {
	      if (another.getValueLoyaltyDiscounts() != null)
	        return false;
			}
      else if (!getValueLoyaltyDiscounts().equals(another.getValueLoyaltyDiscounts()))
        return false;

		  if (getValueNett() == null) {
	      if (another.getValueNett() != null)
	        return false;
			}
      else if (!getValueNett().equals(another.getValueNett()))
        return false;

		  if (getValueNoDiscounts() == null) {
	      if (another.getValueNoDiscounts() != null)
	        return false;
			}
      else if (!getValueNoDiscounts().equals(another.getValueNoDiscounts()))
        return false;

		  if (getValuePromotionalDiscounts() == null) {
	      if (another.getValuePromotionalDiscounts() != null)
	        return false;
			}
      else if (!getValuePromotionalDiscounts().equals(another.getValuePromotionalDiscounts()))
        return false;

		  if (getValueSavings() == null) {
	      if (another.getValueSavings() != null)
	        return false;
			}
      else if (!getValueSavings().equals(another.getValueSavings()))
        return false;

		  if (getValueStaffDisc() == null) {
	      if (another.getValueStaffDisc() != null)
	        return false;
			}
      else if (!getValueStaffDisc().equals(another.getValueStaffDisc()))
        return false;

		  if (getValueStaffDiscountable() == null) {
	      if (another.getValueStaffDiscountable() != null)
	        return false;
			}
      else if (!getValueStaffDiscountable().equals(another.getValueStaffDiscountable()))
        return false;

		  if (getValueTaxable() == null) {
	      if (another.getValueTaxable() != null)
	        return false;
			}
      else if (!getValueTaxable().equals(another.getValueTaxable()))
        return false;

		  if (getValueTaxes() == null) {
	      if (another.getValueTaxes() != null)
	        return false;
			}
      else if (!getValueTaxes().equals(another.getValueTaxes()))
        return false;

      // voided is the last property checked. Reaching the return below means every getter pair
      // matched.
      if (getVoided() != another.getVoided())
        return false;

      return true;
    }

    finally
    {
      // Resets the guard so the next, unrelated comparison on this instance starts with no
      // remembered argument.
      recursive = null;
    }
  }

  /**
   * Combines each property's hash with XOR, starting from 0. A null object property adds nothing,
   * and primitives use their boxed wrapper's hashCode. It leaves out discounts, linkedItems,
   * taxes, parent, parentSale, parentTransaction and refundLine, all of which equals compares.
   * Equal lines still agree on every hashed property, so they hash equal, and hashing never walks
   * into child lines or parent objects.
   */
  public int hashCode()
  {
		// XOR is order-independent, so reordering these blocks does not change the result.
		int hash = 0;
		
    if (getETopUpId() != null) {
      hash ^= getETopUpId().hashCode();
    }

    if (getAccountAmount() != null) {
      hash ^= getAccountAmount().hashCode();
    }

    if (getAccountBalance() != null) {
      hash ^= getAccountBalance().hashCode();
    }

    if (getAccountCurrencyCode() != null) {
      hash ^= getAccountCurrencyCode().hashCode();
    }

    if (getAccountCurrencySymbol() != null) {
      hash ^= getAccountCurrencySymbol().hashCode();
    }

    // Boolean.hashCode is 1231 for true and 1237 for false. Flipping any one flag therefore
    // changes the hash by XOR 26 (1231 ^ 1237).
    hash ^= new Boolean(getAdjustStock()).hashCode();

    hash ^= new Boolean(getApplyToTotal()).hashCode();

    hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();

    if (getAuthorizationNumber() != null) {
      hash ^= getAuthorizationNumber().hashCode();
    }

    hash ^= new Boolean(getBalanceAdjustmentLine()).hashCode();

    // Integer.hashCode is the int value itself, so a barcodeUsage of 3 XORs in 3.
    hash ^= new Integer(getBarcodeUsage()).hashCode();

    hash ^= new Integer(getBonusPoints()).hashCode();

    if (getCardNumber() != null) {
      hash ^= getCardNumber().hashCode();
    }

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

    // Double.hashCode folds the 64-bit pattern into an int as its high half XOR its low half. An
    // exchange rate of 1.0 contributes 0x3FF00000.
    hash ^= new Double(getExchangeRate()).hashCode();

    hash ^= new Boolean(getExcludedFromPromotions()).hashCode();

    if (getExpiryDate() != null) {
      hash ^= getExpiryDate().hashCode();
    }

    hash ^= new Boolean(getForeignCurrency()).hashCode();

    hash ^= new Double(getFractionalQuantity()).hashCode();

    hash ^= new Boolean(getGiftReceipt()).hashCode();

    if (getGiftReceiptBarcode() != null) {
      hash ^= getGiftReceiptBarcode().hashCode();
    }

    hash ^= new Boolean(getGiftReceiptPrinted()).hashCode();

    hash ^= new Boolean(getHasRefundedTaxes()).hashCode();

    if (getIssuer() != null) {
      hash ^= getIssuer().hashCode();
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

    if (getMaskedCardNumber() != null) {
      hash ^= getMaskedCardNumber().hashCode();
    }

    hash ^= new Double(getMeasure()).hashCode();

    hash ^= new Integer(getMerchandisingFormat()).hashCode();

    if (getMobileTelephone() != null) {
      hash ^= getMobileTelephone().hashCode();
    }

    if (getNcuOrEuroValueDue() != null) {
      hash ^= getNcuOrEuroValueDue().hashCode();
    }

    if (getNewAccountBalance() != null) {
      hash ^= getNewAccountBalance().hashCode();
    }

    if (getNewLocalBalance() != null) {
      hash ^= getNewLocalBalance().hashCode();
    }

    if (getNonContributableValue() != null) {
      hash ^= getNonContributableValue().hashCode();
    }

    hash ^= new Boolean(getOffline()).hashCode();

    if (getOrigTxnDetail() != null) {
      hash ^= getOrigTxnDetail().hashCode();
    }

    if (getOriginalBarcode() != null) {
      hash ^= getOriginalBarcode().hashCode();
    }

    if (getOriginalCompanyCode() != null) {
      hash ^= getOriginalCompanyCode().hashCode();
    }

    // originalDetailNumber is a short; Short.hashCode is its value widened to int.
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

    if (getPlu() != null) {
      hash ^= getPlu().hashCode();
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

    hash ^= new Boolean(getScanned()).hashCode();

    if (getSecurityNumber() != null) {
      hash ^= getSecurityNumber().hashCode();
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

    if (getSerialNumber() != null) {
      hash ^= getSerialNumber().hashCode();
    }

    if (getServiceRequested() != null) {
      hash ^= getServiceRequested().hashCode();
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

    if (getTransactionId() != null) {
      hash ^= getTransactionId().hashCode();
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

    hash ^= new Boolean(getVoided()).hashCode();

    // The result is only as stable as the getters. Changing a hashed property after the line is
    // stored in a HashSet, or used as a HashMap key, leaves it in the wrong bucket.
    return hash;
  }

  /**
   * Looks up a property by name. A plain name returns the matching getter's value, with primitives
   * boxed into Boolean, Integer, Short or Double. A dotted path is walked one segment at a time
   * through IData values. Unknown names, and dotted paths whose first segment is not IData, go to
   * the superclass with the full path. path must not be null, because indexOf is called on it
   * first.
   */
  public Object getValue(String path)
  {
    // Only the first dot splits the path. The remainder keeps its own dots and is resolved by the
    // nested object, so a path can go several levels deep.
    int i = path.indexOf('.');

    // i is -1 when there is no dot, so plain names skip this branch and are matched against the
    // name chain below.
    if (i >= 0) {
      // The head segment is looked up through this same method, so it can be any local name or
      // anything the superclass knows. Example: for "sku.skuCode", i is 3, getValue("sku") returns
      // getSku(), and if that is IData its getValue("skuCode") is the result.
      Object property = getValue(path.substring(0, i));
      
      // If the head resolves to null or to something that is not IData, nothing is returned here.
      // Control falls to the superclass call at the end with the whole dotted path.
      if (property instanceof IData)
        return (((IData) property).getValue(path.substring(i + 1)));
    }

    else if (path.equals("ETopUpId"))
      return getETopUpId();

    else if (path.equals("accountAmount"))
      return getAccountAmount();

 		else if (path.equals("accountBalance"))
      return getAccountBalance();

		else if (path.equals("accountCurrencyCode"))
      return getAccountCurrencyCode();

		else if (path.equals("accountCurrencySymbol"))
      return getAccountCurrencySymbol();

		else if (path.equals("adjustStock"))
      return new Boolean(getAdjustStock());

		else if (path.equals("applyToTotal"))
      return new Boolean(getApplyToTotal());

		else if (path.equals("applyToTransactionTotal"))
      return new Boolean(getApplyToTransactionTotal());

		else if (path.equals("authorizationNumber"))
      return getAuthorizationNumber();

		else if (path.equals("balanceAdjustmentLine"))
      return new Boolean(getBalanceAdjustmentLine());

		else if (path.equals("barcodeUsage"))
      return new Integer(getBarcodeUsage());

		else if (path.equals("bonusPoints"))
      return new Integer(getBonusPoints());

		else if (path.equals("cardNumber"))
      return getCardNumber();

		else if (path.equals("creationTimestamp"))
      return getCreationTimestamp();

		else if (path.equals("description"))
      return getDescription();

		else if (path.equals("discountable"))
      return new Boolean(getDiscountable());

		else if (path.equals("discounts"))
      return getDiscounts();

		else if (path.equals("earnPoints"))
      return new Integer(getEarnPoints());

		else if (path.equals("endData"))
      return getEndData();

		else if (path.equals("eodMarkdownDiscount"))
      return getEodMarkdownDiscount();

		else if (path.equals("exchangeRate"))
      return new Double(getExchangeRate());

		else if (path.equals("excludedFromPromotions"))
      return new Boolean(getExcludedFromPromotions());

		else if (path.equals("expiryDate"))
      return getExpiryDate();

		else if (path.equals("foreignCurrency"))
      return new Boolean(getForeignCurrency());

		else if (path.equals("fractionalQuantity"))
      return new Double(getFractionalQuantity());

		else if (path.equals("giftReceipt"))
      return new Boolean(getGiftReceipt());

		else if (path.equals("giftReceiptBarcode"))
      return getGiftReceiptBarcode();

		else if (path.equals("giftReceiptPrinted"))
      return new Boolean(getGiftReceiptPrinted());

		else if (path.equals("hasRefundedTaxes"))
      return new Boolean(getHasRefundedTaxes());

		else if (path.equals("issuer"))
      return getIssuer();

		else if (path.equals("level5"))
      return getLevel5();

		else if (path.equals("lineIndicators"))
      return getLineIndicators();

		else if (path.equals("lineRefund"))
      return new Boolean(getLineRefund());

		else if (path.equals("linkedItems"))
      return getLinkedItems();

		else if (path.equals("localNcuMedia"))
      return getLocalNcuMedia();

		else if (path.equals("lotteryItem"))
      return new Boolean(getLotteryItem());

		else if (path.equals("lotteryPayoutItem"))
      return new Boolean(getLotteryPayoutItem());

		else if (path.equals("maskedCardNumber"))
      return getMaskedCardNumber();

		else if (path.equals("measure"))
      return new Double(getMeasure());

		else if (path.equals("merchandisingFormat"))
      return new Integer(getMerchandisingFormat());

		else if (path.equals("mobileTelephone"))
      return getMobileTelephone();

		else if (path.equals("ncuOrEuroValueDue"))
      return getNcuOrEuroValueDue();

		else if (path.equals("newAccountBalance"))
      return getNewAccountBalance();

		else if (path.equals("newLocalBalance"))
      return getNewLocalBalance();

		else if (path.equals("nonContributableValue"))
      return getNonContributableValue();

		else if (path.equals("offline"))
      return new Boolean(getOffline());

		else if (path.equals("origTxnDetail"))
      return getOrigTxnDetail();

		else if (path.equals("originalBarcode"))
      return getOriginalBarcode();

		else if (path.equals("originalCompanyCode"))
      return getOriginalCompanyCode();

		else if (path.equals("originalDetailNumber"))
      return new Short(getOriginalDetailNumber());

		else if (path.equals("originalQuantity"))
      return new Integer(getOriginalQuantity());

    else if (path.equals("originalStoreCode"))
      return getOriginalStoreCode();

    else if (path.equals("originalTillID"))
      return getOriginalTillID();

		else if (path.equals("originalTransactionNumber"))
      return new Integer(getOriginalTransactionNumber());

		else if (path.equals("overrideOperator"))
      return getOverrideOperator();

		else if (path.equals("parent"))
      return getParent();

		else if (path.equals("parentSale"))
      return getParentSale();

		else if (path.equals("parentTransaction"))
      return getParentTransaction();

		else if (path.equals("plu"))
      return getPlu();

		else if (path.equals("posEngine"))
      return getPosEngine();

		else if (path.equals("preSaving"))
      return getPreSaving();

		else if (path.equals("priceDiscountable"))
      return getPriceDiscountable();

		else if (path.equals("priceOverridden"))
      return new Boolean(getPriceOverridden());

		else if (path.equals("priceOverriddenDown"))
      return new Boolean(getPriceOverriddenDown());

		else if (path.equals("priceSold"))
      return getPriceSold();

		else if (path.equals("promotionPoints"))
      return new Integer(getPromotionPoints());

		else if (path.equals("quantity"))
      return new Integer(getQuantity());

		else if (path.equals("quantityRefunded"))
      return new Integer(getQuantityRefunded());

		else if (path.equals("reason"))
      return getReason();

		else if (path.equals("refundLine"))
      return getRefundLine();

		else if (path.equals("resellable"))
      return new Boolean(getResellable());

		else if (path.equals("saleLineIndex"))
      return new Integer(getSaleLineIndex());

		else if (path.equals("saving"))
      return getSaving();

		else if (path.equals("scanned"))
      return new Boolean(getScanned());

		else if (path.equals("securityNumber"))
      return getSecurityNumber();

		else if (path.equals("selfScanPrice"))
      return getSelfScanPrice();

		else if (path.equals("selfScanType"))
      return new Integer(getSelfScanType());

		else if (path.equals("sellPrice"))
      return getSellPrice();

		else if (path.equals("sellingCompany"))
      return getSellingCompany();

		else if (path.equals("sellingDepartmentCode"))
      return getSellingDepartmentCode();

		else if (path.equals("sellingStore"))
      return getSellingStore();

		else if (path.equals("sellingSubDepartmentCode"))
      return getSellingSubDepartmentCode();

		else if (path.equals("serialNumber"))
      return getSerialNumber();

		else if (path.equals("serviceRequested"))
      return getServiceRequested();

		else if (path.equals("sizeCode"))
      return getSizeCode();

		else if (path.equals("sku"))
      return getSku();

		else if (path.equals("stockQuantity"))
      return new Double(getStockQuantity());

		else if (path.equals("systemPrice"))
      return getSystemPrice();

		else if (path.equals("taxMethod"))
      return new Integer(getTaxMethod());

		else if (path.equals("taxable"))
      return new Boolean(getTaxable());

		else if (path.equals("taxes"))
      return getTaxes();

		else if (path.equals("tenderRestrictions"))
      return getTenderRestrictions();

		else if (path.equals("totalDiscountableValue"))
      return getTotalDiscountableValue();

		else if (path.equals("transactionId"))
      return getTransactionId();

		else if (path.equals("useDiscount"))
      return new Boolean(getUseDiscount());

		else if (path.equals("valcIDReason"))
      return getValcIDReason();

		else if (path.equals("value"))
      return getValue();

		else if (path.equals("valueDiscountable"))
      return getValueDiscountable();

		else if (path.equals("valueDiscountableForTax"))
      return getValueDiscountableForTax();

		else if (path.equals("valueDiscounts"))
      return getValueDiscounts();

		else if (path.equals("valueDiscountsApportioned"))
      return getValueDiscountsApportioned();

		else if (path.equals("valueExtendedAmountAllDiscounts"))
      return getValueExtendedAmountAllDiscounts();

		else if (path.equals("valueFromScale"))
      return getValueFromScale();

		else if (path.equals("valueGross"))
      return getValueGross();

		else if (path.equals("valueLoyaltyDiscounts"))
      return getValueLoyaltyDiscounts();

		else if (path.equals("valueNett"))
      return getValueNett();

		else if (path.equals("valueNoDiscounts"))
      return getValueNoDiscounts();

		else if (path.equals("valuePromotionalDiscounts"))
      return getValuePromotionalDiscounts();

		else if (path.equals("valueSavings"))
      return getValueSavings();

		else if (path.equals("valueStaffDisc"))
      return getValueStaffDisc();

		else if (path.equals("valueStaffDiscountable"))
      return getValueStaffDiscountable();

		else if (path.equals("valueTaxable"))
      return getValueTaxable();

		else if (path.equals("valueTaxes"))
      return getValueTaxes();

		else if (path.equals("voided"))
      return new Boolean(getVoided());

    // Reached for names not matched above and for unresolved dotted paths. A property missing from
    // the chain above can only be found if the superclass recognises its name.
    return super.getValue(path);
  }

  /**
   * Posts this line and its children into posts in three passes: children that post before the
   * header, then this line's own TxnDetailData, then the remaining children. Each child's
   * getPostBeforeHeader decides which side of the detail record it lands on. opaqueData is handed
   * on to the children, but flattenImpl does not store it in the record.
   */
  public void flatten(Vector posts, ITransaction outerTransaction, IData opaqueData)
  {
   // First pass, with before = true: discounts, then linked items, then taxes, each only if its
   // flag is true. Example: a discount flagged true and a tax flagged false give the order
   // discount, this line, tax.
   flattenLinesImpl(posts, outerTransaction, opaqueData, true);
   // This line's own record is built between the two child passes, so its position in posts
   // follows the children flagged to post first.
   flattenImpl(posts, outerTransaction, opaqueData);
   // Second pass, with before = false. Each child appears in exactly one of the two passes,
   // provided its getPostBeforeHeader answer does not change between them.
   flattenLinesImpl(posts, outerTransaction, opaqueData, false);
  }

  /**
   * Builds the one TxnDetailData record for this line. The key fields are set first, mostly from
   * the outer transaction; then the record is registered with posts; then the descriptive and
   * value fields are copied from this line's getters. A missing nested object maps to a default
   * instead of failing: 0 for numbers, null for codes, and ScaledNumber.ZERO for most amounts.
   */
  private void flattenImpl(Vector posts, ITransaction outerTransaction, IData opaqueData)
    {
        // The fields set before addToPosts go in with the record. Everything after that call is
        // written to the object addToPosts returns.
        TxnDetailData _dTxnDetail = new TxnDetailData();
        // Company, store, till and transaction number are read from the outer transaction through
        // dotted getValue paths, so they depend on its endData being populated. The casts throw
        // ClassCastException if a path yields a value of another type.
        _dTxnDetail.companyCode = (String) outerTransaction.getValue("endData.store.companyCode");
        // The detail number comes from this line's own endData and is 0 when endData is absent. It
        // is set before addToPosts together with the other key fields.
        _dTxnDetail.detailNumber = (getEndData() == null) ? 0 : getEndData().getDetail();
        _dTxnDetail.storeCode = (String) outerTransaction.getValue("endData.store.storeCode");
        _dTxnDetail.tillNumber = (String) outerTransaction.getValue("endData.till.tillNumber");
        // FlattenHelper.unwrapInteger converts the Object returned by getValue into the value
        // stored in transactionNumber.
        _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(outerTransaction.getValue("endData.transactionNumber"));
        // The record takes the outer transaction's action, so every line flattened for one
        // transaction carries the same action.
        _dTxnDetail._action = outerTransaction.action();
        // The record's opaque data is set to null here; the opaqueData argument reaches only the
        // child lines, through flatten.
        _dTxnDetail._opaqueData = null;
        // This call must come after the key fields above and before the assignments below, because
        // those assignments go to the returned instance, which need not be the one created above.
        _dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);
      // From here on, each optional nested object is checked for null first. Example: with no SKU,
      // billOfMaterialsReference, skuCode, skuOwner and unitOfMeasure become null and skuOwnerType
      // becomes 0.
      _dTxnDetail.billOfMaterialsReference = (getSku() == null) ? null : getSku().getBillOfMaterialsReference();
      _dTxnDetail.bonusPoints = getBonusPoints();
      _dTxnDetail.description = getDescription();
      _dTxnDetail.earnPoints = getEarnPoints();
      _dTxnDetail.giftReceipt = getGiftReceipt();
      _dTxnDetail.itemScanned = getScanned();
      // Always false for records built by this class.
      _dTxnDetail.itemUnknown = false;
      _dTxnDetail.itemVoid = getVoided();
      // level and parentNumber are read from the same endData as detailNumber and become 0 without
      // it.
      _dTxnDetail.level = (getEndData() == null) ? 0 : getEndData().getLevel();
      _dTxnDetail.level5CompanyCode = (getLevel5() == null) ? null : getLevel5().getLevelCompanyCode();
      // level5ID is filled from the selling department code, the same value later written to
      // sellingDepartmentCode, not from the level5 object used for the neighbouring fields.
      _dTxnDetail.level5ID = getSellingDepartmentCode();
      _dTxnDetail.level5PrgtType = (getLevel5() == null) ? 0 : getLevel5().getPrgtType();
      _dTxnDetail.level5StructureType = (getLevel5() == null) ? 0 : getLevel5().getStructureType();
      _dTxnDetail.lineRefund = getLineRefund();
      // The manager code is taken from the override operator; with no override it is null.
      _dTxnDetail.managerCode = (getOverrideOperator() == null) ? null : getOverrideOperator().getOperatorCode();
      _dTxnDetail.merchandisingFormat = getMerchandisingFormat();
      _dTxnDetail.mobileTelephone = getMobileTelephone();
      // The operator code comes from the outer transaction, not from this line, so all lines of
      // one transaction report the same operator.
      _dTxnDetail.operatorOperatorCode = (String) outerTransaction.getValue("endData.operator.operatorCode");
      _dTxnDetail.origBarcode = getOriginalBarcode();
      _dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
      _dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
      _dTxnDetail.originalStoreCode = getOriginalStoreCode();
      _dTxnDetail.originalTillID = getOriginalTillID();
      _dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
      _dTxnDetail.parentNumber = (getEndData() == null) ? 0 : getEndData().getParent();
      _dTxnDetail.pluNumber = (getPlu() == null) ? null : getPlu().getItemNumber();
      // Prices are converted with scaledNumberValue. An absent price becomes ScaledNumber.ZERO, so
      // priceDiscountable, priceSold and systemPrice are never null in the record.
      _dTxnDetail.priceDiscountable = (getPriceDiscountable() == null) ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
      _dTxnDetail.priceOverridden = getPriceOverridden();
      _dTxnDetail.priceSold = (getPriceSold() == null) ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
      _dTxnDetail.promotionPoints = getPromotionPoints();
      _dTxnDetail.quantitySold = getQuantity();
      // Both the reason and its reason type are checked, since either may be missing. A reason
      // with no type still supplies reasonReasonCode on the next line.
      _dTxnDetail.reasonReasonTypeReasonType = (getReason() == null || getReason().getReasonType() == null) ? null : getReason().getReasonType().getReasonType();
      _dTxnDetail.reasonReasonCode = (getReason() == null) ? null : getReason().getReasonCode();
      _dTxnDetail.resellable = getResellable();
      // The sale date is this line's creation timestamp, not a time taken from the outer
      // transaction.
      _dTxnDetail.saleDate = getCreationTimestamp();
      // The salesperson code needs both endData and its salesperson; either missing gives null.
      _dTxnDetail.salesPersonCode = (getEndData() == null || getEndData().getSalesPerson() == null) ? null : getEndData().getSalesPerson().getCode();
      // Unlike the other prices, a missing self-scan price stays null instead of becoming ZERO.
      _dTxnDetail.selfScanPrice = (getSelfScanPrice() == null) ? null : getSelfScanPrice().scaledNumberValue();
      _dTxnDetail.selfScanType = getSelfScanType();
      _dTxnDetail.sellingCompany = getSellingCompany();
      _dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
      _dTxnDetail.sellingStore = getSellingStore();
      _dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
      _dTxnDetail.serialNumber = getSerialNumber();
      // The size code comes from the PLU, not from the getSizeCode property that equals and
      // hashCode use.
      _dTxnDetail.sizeCode = (getPlu() == null) ? null : getPlu().getSizeCode();
      _dTxnDetail.skuCode = (getSku() == null) ? null : getSku().getSkuCode();
      _dTxnDetail.skuOwner = (getSku() == null) ? null : getSku().getOwner();
      _dTxnDetail.skuOwnerType = (getSku() == null) ? 0 : getSku().getOwnerType();
      _dTxnDetail.systemPrice = (getSystemPrice() == null) ? ScaledNumber.ZERO : getSystemPrice().scaledNumberValue();
      // A fixed line-type code written into every record this class produces, whatever the line
      // contains.
      _dTxnDetail.transLineTypeTransLineType = 57;
      // The unit-of-measure code needs both the SKU and its unit of measure; either missing gives
      // null.
      _dTxnDetail.unitOfMeasure = (getSku() == null || getSku().getUnitOfMeasure() == null) ?
                                      null : getSku().getUnitOfMeasure().getUnomCode();
      _dTxnDetail.valcIDReason = getValcIDReason();
      // valueLine takes the no-argument getValue(), not the path-based getValue(String) above, and
      // is ZERO when that value is null.
      _dTxnDetail.valueLine = (getValue() == null) ? ScaledNumber.ZERO : getValue().scaledNumberValue();
      // The extended amount after all discounts also defaults to ZERO when absent.
      _dTxnDetail.valueLineAllDiscounts = (getValueExtendedAmountAllDiscounts() == null) ?
                                              ScaledNumber.ZERO :
                                              getValueExtendedAmountAllDiscounts().scaledNumberValue();
   }

  /**
   * Flattens the child lines on one side of the header: discounts first, then linked items, then
   * taxes, each in vector order. Every element must be an ITransLine, or the cast throws
   * ClassCastException. A null vector is skipped and an empty one does nothing.
   */
  private void flattenLinesImpl(Vector posts, ITransaction outerTransaction, IData opaqueData, boolean before)
  {
    // v is reused for each of the three vectors in turn.
    Vector v = getDiscounts();

    // A line with no discounts has a null vector here, which is skipped.
    if (v != null)
      for (Enumeration e = v.elements(); e.hasMoreElements(); )
      {
        ITransLine t = (ITransLine) e.nextElement();
        // Only children whose posting side matches before are flattened in this pass; the rest are
        // flattened in the other pass called from flatten.
        if (t.getPostBeforeHeader() == before)
          t.flatten(posts, outerTransaction, opaqueData);
      }

    // Linked items are flattened after discounts within the same pass.
    v = getLinkedItems();

    if (v != null)
      for (Enumeration e = v.elements(); e.hasMoreElements(); )
      {
        ITransLine t = (ITransLine) e.nextElement();
        if (t.getPostBeforeHeader() == before)
          t.flatten(posts, outerTransaction, opaqueData);
      }

    // Taxes come last in each pass, so in posts they follow the discounts and linked items on the
    // same side of the header.
    v = getTaxes();

    if (v != null)
      for (Enumeration e = v.elements(); e.hasMoreElements(); )
      {
        ITransLine t = (ITransLine) e.nextElement();
        if (t.getPostBeforeHeader() == before)
          t.flatten(posts, outerTransaction, opaqueData);
      }
  }

  /**
   * Plain read of the local field; equals, hashCode, toString and getValue all report this value
   * through this getter.
   */
  public int getBarcodeUsage()
  {
    return barcodeUsage;
  }

  /**
   * Bound-property setter. It stores the value and fires barcodeUsage with the old and new values
   * only when they differ and a listener is registered, so setting the same value twice produces
   * at most one event.
   */
  public void setBarcodeUsage(int value)
  {
    // The old value is captured before the write so the event can carry both values.
    int _oldValue = this.barcodeUsage;
    this.barcodeUsage = value;

    // The change check comes first, so the boxed Integer values for the event are built only when
    // the value actually changed and someone is listening.
    if (_oldValue != value && hasListeners())
      firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(value));
  }

  /**
   * Returns the local lottery flag read by equals, hashCode, toString and getValue.
   */
  public boolean getLotteryItem()
  {
    return lotteryItem;
  }

  /**
   * Fires lotteryItem only on a real change with listeners present, following the same pattern as
   * setBarcodeUsage.
   */
  public void setLotteryItem(boolean value)
  {
    boolean _oldValue = this.lotteryItem;
    this.lotteryItem = value;

    if (_oldValue != value && hasListeners())
      firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(value));
  }

  /**
   * Returns the local payout flag.
   */
  public boolean getLotteryPayoutItem()
  {
    return lotteryPayoutItem;
  }

  /**
   * Fires lotteryPayoutItem only when the flag changes and a listener is registered.
   */
  public void setLotteryPayoutItem(boolean value)
  {
    boolean _oldValue = this.lotteryPayoutItem;
    this.lotteryPayoutItem = value;

    if (_oldValue != value && hasListeners())
      firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(value));
  }

  /**
   * Returns the local serial number. flattenImpl copies this value into the record's serialNumber.
   */
  public String getSerialNumber()
  {
    return serialNumber;
  }

  /**
   * Unlike the other setters, there is no old-versus-new check here. Whenever listeners exist,
   * firePropertyChange is called even if the serial number is unchanged; any filtering of equal
   * values is left to firePropertyChange.
   */
  public void setSerialNumber(String value)
  {
    String _oldValue = this.serialNumber;
    this.serialNumber = value;

    if (hasListeners())
      firePropertyChange("serialNumber", _oldValue, value);
  }

  /**
   * Builds a colon-separated name=value dump for logging or debugging. It leaves out the same
   * seven properties hashCode does, so parent links, child vectors and the refund line are not
   * printed, and printing a line never walks into other lines through them.
   */
  public String toString()
  {
    // Null values print as the text null through string concatenation, and primitives print in
    // their usual form. Example: a voided line's string ends with :voided=true.
    return "TransLineGiftCardSale" +
		":ETopUpId=" + getETopUpId() +
		":accountAmount=" + getAccountAmount() +
		":accountBalance=" + getAccountBalance() +
		":accountCurrencyCode=" + getAccountCurrencyCode() +
		":accountCurrencySymbol=" + getAccountCurrencySymbol() +
		":adjustStock=" + getAdjustStock() +
		":applyToTotal=" + getApplyToTotal() +
		":applyToTransactionTotal=" + getApplyToTransactionTotal() +
		":authorizationNumber=" + getAuthorizationNumber() +
		":balanceAdjustmentLine=" + getBalanceAdjustmentLine() +
		":barcodeUsage=" + getBarcodeUsage() +
		":bonusPoints=" + getBonusPoints() +
		":cardNumber=" + getCardNumber() +
		":creationTimestamp=" + getCreationTimestamp() +
		":description=" + getDescription() +
		":discountable=" + getDiscountable() +
		":earnPoints=" + getEarnPoints() +
		":endData=" + getEndData() +
		":eodMarkdownDiscount=" + getEodMarkdownDiscount() +
		":exchangeRate=" + getExchangeRate() +
		":excludedFromPromotions=" + getExcludedFromPromotions() +
		":expiryDate=" + getExpiryDate() +
		":foreignCurrency=" + getForeignCurrency() +
		":fractionalQuantity=" + getFractionalQuantity() +
		":giftReceipt=" + getGiftReceipt() +
		":giftReceiptBarcode=" + getGiftReceiptBarcode() +
		":giftReceiptPrinted=" + getGiftReceiptPrinted() +
		":hasRefundedTaxes=" + getHasRefundedTaxes() +
		":issuer=" + getIssuer() +
		":level5=" + getLevel5() +
		":lineIndicators=" + getLineIndicators() +
		":lineRefund=" + getLineRefund() +
		":localNcuMedia=" + getLocalNcuMedia() +
		":lotteryItem=" + getLotteryItem() +
		":lotteryPayoutItem=" + getLotteryPayoutItem() +
		":maskedCardNumber=" + getMaskedCardNumber() +
		":measure=" + getMeasure() +
		":merchandisingFormat=" + getMerchandisingFormat() +
		":mobileTelephone=" + getMobileTelephone() +
		":ncuOrEuroValueDue=" + getNcuOrEuroValueDue() +
		":newAccountBalance=" + getNewAccountBalance() +
		":newLocalBalance=" + getNewLocalBalance() +
		":nonContributableValue=" + getNonContributableValue() +
		":offline=" + getOffline() +
		":origTxnDetail=" + getOrigTxnDetail() +
		":originalBarcode=" + getOriginalBarcode() +
		":originalCompanyCode=" + getOriginalCompanyCode() +
		":originalDetailNumber=" + getOriginalDetailNumber() +
		":originalQuantity=" + getOriginalQuantity() +
        ":originalStoreCode=" + getOriginalStoreCode() +
        ":originalTillID=" + getOriginalTillID() +
		":originalTransactionNumber=" + getOriginalTransactionNumber() +
		":overrideOperator=" + getOverrideOperator() +
		":plu=" + getPlu() +
		":posEngine=" + getPosEngine() +
		":preSaving=" + getPreSaving() +
		":priceDiscountable=" + getPriceDiscountable() +
		":priceOverridden=" + getPriceOverridden() +
		":priceOverriddenDown=" + getPriceOverriddenDown() +
		":priceSold=" + getPriceSold() +
		":promotionPoints=" + getPromotionPoints() +
		":quantity=" + getQuantity() +
		":quantityRefunded=" + getQuantityRefunded() +
		":reason=" + getReason() +
		":resellable=" + getResellable() +
		":saleLineIndex=" + getSaleLineIndex() +
		":saving=" + getSaving() +
		":scanned=" + getScanned() +
		":securityNumber=" + getSecurityNumber() +
		":selfScanPrice=" + getSelfScanPrice() +
		":selfScanType=" + getSelfScanType() +
		":sellPrice=" + getSellPrice() +
		":sellingCompany=" + getSellingCompany() +
		":sellingDepartmentCode=" + getSellingDepartmentCode() +
		":sellingStore=" + getSellingStore() +
		":sellingSubDepartmentCode=" + getSellingSubDepartmentCode() +
		":serialNumber=" + getSerialNumber() +
		":serviceRequested=" + getServiceRequested() +
		":sizeCode=" + getSizeCode() +
		":sku=" + getSku() +
		":stockQuantity=" + getStockQuantity() +
		":systemPrice=" + getSystemPrice() +
		":taxMethod=" + getTaxMethod() +
		":taxable=" + getTaxable() +
		":tenderRestrictions=" + getTenderRestrictions() +
		":totalDiscountableValue=" + getTotalDiscountableValue() +
		":transactionId=" + getTransactionId() +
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
