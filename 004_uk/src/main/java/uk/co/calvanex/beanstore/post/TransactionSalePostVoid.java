/*
 * Extends a base transaction class of the same simple name with six more properties (deferred
 * staff discount, external account number, external reference, status, supervisor code and
 * supervisor time). It adds field-by-field equality, hashing, a string form, lookup of properties
 * by name, and conversion into post records. getValue(String) is the hub of that conversion:
 * flattenImpl reads every header field through the dotted paths it resolves, and names it does not
 * know go to the superclass. flatten appends to a caller-supplied Vector in a fixed order: lines
 * flagged to post before the header, then a TxnHeaderData and a TransactionQueueData record, then
 * the remaining lines. Setters report changes through the inherited property-change support.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.server.TransactionQueueData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Same simple name as its superclass, so the superclass has to be written fully qualified in the
 * extends clause. Code that refers to "TransactionSalePostVoid" in this package gets this
 * subclass, and equals only accepts instances of it.
 */
public class TransactionSalePostVoid extends uk.co.calvanex.beanstore.postVoids.TransactionSalePostVoid
                                     implements ITransaction, ICloneable
{
  /**
   * Serialization version for this class. Changing it makes previously serialized instances fail
   * to deserialize against this class.
   */
  private static final long serialVersionUID = 2L;

  /**
   * Starts false. The setter fires a change event only when the value actually changes. It is
   * flattened into the header record's deferredStaffDiscount column.
   */
  protected boolean deferredStaffDiscount = false;
  /**
   * Null until set. Read by equals, hashCode, getValue and toString, and flattened into the header
   * record's externalAccount column through the "externalAccountNumber" name.
   */
  protected String externalAccountNumber = null;
  protected String externalRef = null;
  /**
   * Integer status, starting at 0. It is flattened into the header record's status column, which
   * is separate from the queue record's status that flattenImpl always sets to "N".
   */
  protected int status = 0;
  /**
   * Null until set. It is copied to the header record's supervisorCode column and takes part in
   * equality, hashing and the string form.
   */
  protected String supervisorCode = null;
  /**
   * Null until set. It is copied to the header record's supervisorDateTime column as a
   * LocalTimestamp, which the cast in flattenImpl relies on.
   */
  protected LocalTimestamp supervisorDateTime = null;

  /**
   * Does no work of its own; any PosException comes from the superclass constructor. The six
   * fields declared here start at their declared defaults.
   */
  public TransactionSalePostVoid()
    throws PosException
  {
    super();
  }

  /**
   * Delegates entirely to the superclass clone. The fields declared here are a primitive, strings
   * and a timestamp, and they are not copied separately here.
   */
  public Object clone()
  {
    return super.clone();
  }

  // Object currently being compared in equals; stops endless recursion through cyclic references.
  private Object recursive;

  /**
   * Compares about fifty properties through their getters, mostly in alphabetical order, and
   * returns false at the first one that differs. Object-valued properties count as equal when both
   * are null or when the left one's equals says so. Primitive properties are compared with !=. The
   * try/finally ensures the recursion guard is cleared on every return path.
   */
  public boolean equals(Object obj)
  {
    if (obj == this)
    {
      return true;
    }

    // Because the check uses instanceof, a subclass instance can pass, but an instance of the
    // superclass alone never compares equal to this.
    if (!(obj instanceof TransactionSalePostVoid))
    {
      return false;
    }

    // Reached when a nested equals, for example inside a line or the engine, comes back to compare
    // this object with the same argument again. Answering true here ends the cycle instead of
    // recursing until the stack overflows.
    if (obj == recursive)
    {
      return true;
    }
    // Records the argument for the duration of this call so the guard above can detect re-entry.
    recursive = obj;

    try
    {
      // The cast cannot fail, because the instanceof check above has already rejected other types.
      TransactionSalePostVoid another = (TransactionSalePostVoid) obj;

      // Each object-valued property uses the same null-aware pattern. When both are null they
      // match. When only one is null they differ. Otherwise the receiver's value decides through
      // its own equals.
      if (this.getAbsoluteBalance() == null)
      {
        if (another.getAbsoluteBalance() != null)
        {
          return false;
        }
      }
      else if (!this.getAbsoluteBalance().equals(another.getAbsoluteBalance()))
      {
        return false;
      }

      if (this.getBalance() == null)
      {
        if (another.getBalance() != null)
        {
          return false;
        }
      }
      else if (!this.getBalance().equals(another.getBalance()))
      {
        return false;
      }

      if (this.getBalanceString() == null)
      {
        if (another.getBalanceString() != null)
        {
          return false;
        }
      }
      else if (!this.getBalanceString().equals(another.getBalanceString()))
      {
        return false;
      }

      // The primitive int and boolean properties are compared by value. No null check is needed
      // for them.
      if (this.getBonusPoints() != another.getBonusPoints())
      {
        return false;
      }

      if (this.getBusinessTransaction() != another.getBusinessTransaction())
      {
        return false;
      }

      if (this.getDeferredStaffDiscount() != another.getDeferredStaffDiscount())
      {
        return false;
      }

      if (this.getEarnPoints() != another.getEarnPoints())
      {
        return false;
      }

      if (this.getEndData() == null)
      {
        if (another.getEndData() != null)
        {
          return false;
        }
      }
      else if (!this.getEndData().equals(another.getEndData()))
      {
        return false;
      }

      if (this.getExternalAccountNumber() == null)
      {
        if (another.getExternalAccountNumber() != null)
        {
          return false;
        }
      }
      else if (!this.getExternalAccountNumber().equals(another.getExternalAccountNumber()))
      {
        return false;
      }

      if (this.getExternalRef() == null)
      {
        if (another.getExternalRef() != null)
        {
          return false;
        }
      }
      else if (!this.getExternalRef().equals(another.getExternalRef()))
      {
        return false;
      }

      if (this.getGiftRefundExpiry() == null)
      {
        if (another.getGiftRefundExpiry() != null)
        {
          return false;
        }
      }
      else if (!this.getGiftRefundExpiry().equals(another.getGiftRefundExpiry()))
      {
        return false;
      }

      if (this.getIncludeTax() != another.getIncludeTax())
      {
        return false;
      }

      if (this.getItemCount() != another.getItemCount())
      {
        return false;
      }

      // The line collections (item, tax, tender and transaction discount lines) are compared with
      // Vector.equals. That compares element by element, so the same lines in a different order
      // make the transactions unequal.
      if (this.getItemLines() == null)
      {
        if (another.getItemLines() != null)
        {
          return false;
        }
      }
      else if (!this.getItemLines().equals(another.getItemLines()))
      {
        return false;
      }

      if (this.getLastItem() == null)
      {
        if (another.getLastItem() != null)
        {
          return false;
        }
      }
      else if (!this.getLastItem().equals(another.getLastItem()))
      {
        return false;
      }

      if (this.getLastTender() == null)
      {
        if (another.getLastTender() != null)
        {
          return false;
        }
      }
      else if (!this.getLastTender().equals(another.getLastTender()))
      {
        return false;
      }

      if (this.getLocalNcuMedia() == null)
      {
        if (another.getLocalNcuMedia() != null)
        {
          return false;
        }
      }
      else if (!this.getLocalNcuMedia().equals(another.getLocalNcuMedia()))
      {
        return false;
      }

      if (this.getLoyaltyValue() == null)
      {
        if (another.getLoyaltyValue() != null)
        {
          return false;
        }
      }
      else if (!this.getLoyaltyValue().equals(another.getLoyaltyValue()))
      {
        return false;
      }

      if (this.getNcuOrEuroBalance() == null)
      {
        if (another.getNcuOrEuroBalance() != null)
        {
          return false;
        }
      }
      else if (!this.getNcuOrEuroBalance().equals(another.getNcuOrEuroBalance()))
      {
        return false;
      }

      if (this.getNumberOfDiscountLines() != another.getNumberOfDiscountLines())
      {
        return false;
      }

      if (this.getPosEngine() == null)
      {
        if (another.getPosEngine() != null)
        {
          return false;
        }
      }
      else if (!this.getPosEngine().equals(another.getPosEngine()))
      {
        return false;
      }

      if (this.getPrintSelfChronological() != another.getPrintSelfChronological())
      {
        return false;
      }

      if (this.getPrintingFooter() != another.getPrintingFooter())
      {
        return false;
      }

      if (this.getProcessingType() == null)
      {
        if (another.getProcessingType() != null)
        {
          return false;
        }
      }
      else if (!this.getProcessingType().equals(another.getProcessingType()))
      {
        return false;
      }

      if (this.getPromotionPoints() != another.getPromotionPoints())
      {
        return false;
      }

      if (this.getReason() == null)
      {
        if (another.getReason() != null)
        {
          return false;
        }
      }
      else if (!this.getReason().equals(another.getReason()))
      {
        return false;
      }

      if (this.getRefundExpiry() == null)
      {
        if (another.getRefundExpiry() != null)
        {
          return false;
        }
      }
      else if (!this.getRefundExpiry().equals(another.getRefundExpiry()))
      {
        return false;
      }

      if (this.getSalesPersonCode() == null)
      {
        if (another.getSalesPersonCode() != null)
        {
          return false;
        }
      }
      else if (!this.getSalesPersonCode().equals(another.getSalesPersonCode()))
      {
        return false;
      }

      if (this.getSealNumber() == null)
      {
        if (another.getSealNumber() != null)
        {
          return false;
        }
      }
      else if (!this.getSealNumber().equals(another.getSealNumber()))
      {
        return false;
      }

      if (this.getService() == null)
      {
        if (another.getService() != null)
        {
          return false;
        }
      }
      else if (!this.getService().equals(another.getService()))
      {
        return false;
      }

      if (this.getStartData() == null)
      {
        if (another.getStartData() != null)
        {
          return false;
        }
      }
      else if (!this.getStartData().equals(another.getStartData()))
      {
        return false;
      }

      if (this.getStatus() != another.getStatus())
      {
        return false;
      }

      if (this.getStore() == null)
      {
        if (another.getStore() != null)
        {
          return false;
        }
      }
      else if (!this.getStore().equals(another.getStore()))
      {
        return false;
      }

      if (this.getSubTotalDiscountFound() != another.getSubTotalDiscountFound())
      {
        return false;
      }

      if (this.getSupervisorCode() == null)
      {
        if (another.getSupervisorCode() != null)
        {
          return false;
        }
      }
      else if (!this.getSupervisorCode().equals(another.getSupervisorCode()))
      {
        return false;
      }

      if (this.getSupervisorDateTime() == null)
      {
        if (another.getSupervisorDateTime() != null)
        {
          return false;
        }
      }
      else if (!this.getSupervisorDateTime().equals(another.getSupervisorDateTime()))
      {
        return false;
      }

      if (this.getTaxExempt() != another.getTaxExempt())
      {
        return false;
      }

      if (this.getTaxExemptCertificate() == null)
      {
        if (another.getTaxExemptCertificate() != null)
        {
          return false;
        }
      }
      else if (!this.getTaxExemptCertificate().equals(another.getTaxExemptCertificate()))
      {
        return false;
      }

      if (this.getTaxLines() == null)
      {
        if (another.getTaxLines() != null)
        {
          return false;
        }
      }
      else if (!this.getTaxLines().equals(another.getTaxLines()))
      {
        return false;
      }

      if (this.getTaxReceiptReferenceNumber() == null)
      {
        if (another.getTaxReceiptReferenceNumber() != null)
        {
          return false;
        }
      }
      else if (!this.getTaxReceiptReferenceNumber().equals(another.getTaxReceiptReferenceNumber()))
      {
        return false;
      }

      if (this.getTaxableValue() != another.getTaxableValue())
      {
        return false;
      }

      if (this.getTenderCount() != another.getTenderCount())
      {
        return false;
      }

      if (this.getTenderLines() == null)
      {
        if (another.getTenderLines() != null)
        {
          return false;
        }
      }
      else if (!this.getTenderLines().equals(another.getTenderLines()))
      {
        return false;
      }

      if (this.getTillStatus() != another.getTillStatus())
      {
        return false;
      }

      if (this.getTotalDiscountableValue() == null)
      {
        if (another.getTotalDiscountableValue() != null)
        {
          return false;
        }
      }
      else if (!this.getTotalDiscountableValue().equals(another.getTotalDiscountableValue()))
      {
        return false;
      }

      if (this.getTransactionDiscountLines() == null)
      {
        if (another.getTransactionDiscountLines() != null)
        {
          return false;
        }
      }
      else if (!this.getTransactionDiscountLines().equals(another.getTransactionDiscountLines()))
      {
        return false;
      }

      if (this.getTransactionType() != another.getTransactionType())
      {
        return false;
      }

      if (this.getValue() == null)
      {
        if (another.getValue() != null)
        {
          return false;
        }
      }
      else if (!this.getValue().equals(another.getValue()))
      {
        return false;
      }

      if (this.getValueDiscountable() == null)
      {
        if (another.getValueDiscountable() != null)
        {
          return false;
        }
      }
      else if (!this.getValueDiscountable().equals(another.getValueDiscountable()))
      {
        return false;
      }

      if (this.getValueDiscounts() == null)
      {
        if (another.getValueDiscounts() != null)
        {
          return false;
        }
      }
      else if (!this.getValueDiscounts().equals(another.getValueDiscounts()))
      {
        return false;
      }

      if (this.getValueGross() == null)
      {
        if (another.getValueGross() != null)
        {
          return false;
        }
      }
      else if (!this.getValueGross().equals(another.getValueGross()))
      {
        return false;
      }

      if (this.getValueNett() == null)
      {
        if (another.getValueNett() != null)
        {
          return false;
        }
      }
      else if (!this.getValueNett().equals(another.getValueNett()))
      {
        return false;
      }

      if (this.getValueNoDiscounts() == null)
      {
        if (another.getValueNoDiscounts() != null)
        {
          return false;
        }
      }
      else if (!this.getValueNoDiscounts().equals(another.getValueNoDiscounts()))
      {
        return false;
      }

      if (this.getValueNoTransactionDiscounts() == null)
      {
        if (another.getValueNoTransactionDiscounts() != null)
        {
          return false;
        }
      }
      else if (!this.getValueNoTransactionDiscounts().equals(another.getValueNoTransactionDiscounts()))
      {
        return false;
      }

      if (this.getValuePromoDiscounts() == null)
      {
        if (another.getValuePromoDiscounts() != null)
        {
          return false;
        }
      }
      else if (!this.getValuePromoDiscounts().equals(another.getValuePromoDiscounts()))
      {
        return false;
      }

      if (this.getValueRounding() == null)
      {
        if (another.getValueRounding() != null)
        {
          return false;
        }
      }
      else if (!this.getValueRounding().equals(another.getValueRounding()))
      {
        return false;
      }

      if (this.getValueSavings() == null)
      {
        if (another.getValueSavings() != null)
        {
          return false;
        }
      }
      else if (!this.getValueSavings().equals(another.getValueSavings()))
      {
        return false;
      }

      if (this.getValueTax() == null)
      {
        if (another.getValueTax() != null)
        {
          return false;
        }
      }
      else if (!this.getValueTax().equals(another.getValueTax()))
      {
        return false;
      }

      if (this.getValueTendered() == null)
      {
        if (another.getValueTendered() != null)
        {
          return false;
        }
      }
      else if (!this.getValueTendered().equals(another.getValueTendered()))
      {
        return false;
      }

      // The last property checked. Reaching the return below means every compared property
      // matched.
      if (this.getVoided() != another.getVoided())
      {
        return false;
      }

      // The finally block still runs after this return, so the guard is reset before the caller
      // sees the result.
      return true;
    }
    finally
    {
      // Clearing the guard means a later, separate call to equals with the same argument is
      // compared in full instead of short-circuiting to true.
      recursive = null;
    }
  }

  /**
   * XORs the hash codes of non-null properties together, and of primitives boxed into wrappers,
   * starting from 0. It covers a subset of what equals compares: the line vectors, lastItem and
   * lastTender are left out. Objects that equals treats as equal therefore still produce the same
   * hash. Because XOR is order-free, swapping two values between properties can give the same
   * hash.
   */
  public int hashCode()
  {
    // Starting from 0 means a null property adds nothing, and any property whose hash is 0 leaves
    // the result unchanged.
    int hash = 0;

    if (this.getAbsoluteBalance() != null)
    {
      hash = hash ^ getAbsoluteBalance().hashCode();
    }

    if (this.getBalance() != null)
    {
      hash = hash ^ getBalance().hashCode();
    }

    if (this.getBalanceString() != null)
    {
      hash = hash ^ getBalanceString().hashCode();
    }

    // Boxing only borrows the wrapper's hash: an Integer hashes to its own int value, and a
    // Boolean hashes to one of two fixed constants.
    hash = hash ^ new Integer(this.getBonusPoints()).hashCode();

    hash = hash ^ new Boolean(this.getBusinessTransaction()).hashCode();

    hash = hash ^ new Boolean(this.getDeferredStaffDiscount()).hashCode();

    hash = hash ^ new Integer(this.getEarnPoints()).hashCode();

    if (this.getEndData() != null)
    {
      hash = hash ^ getEndData().hashCode();
    }

    if (this.getExternalAccountNumber() != null)
    {
      hash = hash ^ getExternalAccountNumber().hashCode();
    }

    if (this.getExternalRef() != null)
    {
      hash = hash ^ getExternalRef().hashCode();
    }

    if (this.getGiftRefundExpiry() != null)
    {
      hash = hash ^ getGiftRefundExpiry().hashCode();
    }

    hash = hash ^ new Boolean(this.getIncludeTax()).hashCode();

    hash = hash ^ new Integer(this.getItemCount()).hashCode();

    if (this.getLocalNcuMedia() != null)
    {
      hash = hash ^ getLocalNcuMedia().hashCode();
    }

    if (this.getLoyaltyValue() != null)
    {
      hash = hash ^ getLoyaltyValue().hashCode();
    }

    if (this.getNcuOrEuroBalance() != null)
    {
      hash = hash ^ getNcuOrEuroBalance().hashCode();
    }

    hash = hash ^ new Integer(this.getNumberOfDiscountLines()).hashCode();

    if (this.getPosEngine() != null)
    {
      hash = hash ^ getPosEngine().hashCode();
    }

    hash = hash ^ new Boolean(this.getPrintSelfChronological()).hashCode();

    hash = hash ^ new Boolean(this.getPrintingFooter()).hashCode();

    if (this.getProcessingType() != null)
    {
      hash = hash ^ getProcessingType().hashCode();
    }

    hash = hash ^ new Integer(this.getPromotionPoints()).hashCode();

    if (this.getReason() != null)
    {
      hash = hash ^ getReason().hashCode();
    }

    if (this.getRefundExpiry() != null)
    {
      hash = hash ^ getRefundExpiry().hashCode();
    }

    if (this.getSalesPersonCode() != null)
    {
      hash = hash ^ getSalesPersonCode().hashCode();
    }

    if (this.getSealNumber() != null)
    {
      hash = hash ^ getSealNumber().hashCode();
    }

    if (this.getService() != null)
    {
      hash = hash ^ getService().hashCode();
    }

    if (this.getStartData() != null)
    {
      hash = hash ^ getStartData().hashCode();
    }

    hash = hash ^ new Integer(this.getStatus()).hashCode();

    if (this.getStore() != null)
    {
      hash = hash ^ getStore().hashCode();
    }

    hash = hash ^ new Boolean(this.getSubTotalDiscountFound()).hashCode();

    if (this.getSupervisorCode() != null)
    {
      hash = hash ^ getSupervisorCode().hashCode();
    }

    if (this.getSupervisorDateTime() != null)
    {
      hash = hash ^ getSupervisorDateTime().hashCode();
    }

    hash = hash ^ new Boolean(this.getTaxExempt()).hashCode();

    if (this.getTaxExemptCertificate() != null)
    {
      hash = hash ^ getTaxExemptCertificate().hashCode();
    }

    if (this.getTaxReceiptReferenceNumber() != null)
    {
      hash = hash ^ getTaxReceiptReferenceNumber().hashCode();
    }

    hash = hash ^ new Integer(this.getTaxableValue()).hashCode();

    hash = hash ^ new Integer(this.getTenderCount()).hashCode();

    hash = hash ^ new Integer(this.getTillStatus()).hashCode();

    if (this.getTotalDiscountableValue() != null)
    {
      hash = hash ^ getTotalDiscountableValue().hashCode();
    }

    // Short.hashCode is the short's value widened to int, so the transaction type enters the hash
    // as its plain numeric value.
    hash = hash ^ new Short(this.getTransactionType()).hashCode();

    if (this.getValue() != null)
    {
      hash = hash ^ getValue().hashCode();
    }

    if (this.getValueDiscountable() != null)
    {
      hash = hash ^ getValueDiscountable().hashCode();
    }

    if (this.getValueDiscounts() != null)
    {
      hash = hash ^ getValueDiscounts().hashCode();
    }

    if (this.getValueGross() != null)
    {
      hash = hash ^ getValueGross().hashCode();
    }

    if (this.getValueNett() != null)
    {
      hash = hash ^ getValueNett().hashCode();
    }

    if (this.getValueNoDiscounts() != null)
    {
      hash = hash ^ getValueNoDiscounts().hashCode();
    }

    if (this.getValueNoTransactionDiscounts() != null)
    {
      hash = hash ^ getValueNoTransactionDiscounts().hashCode();
    }

    if (this.getValuePromoDiscounts() != null)
    {
      hash = hash ^ getValuePromoDiscounts().hashCode();
    }

    if (this.getValueRounding() != null)
    {
      hash = hash ^ getValueRounding().hashCode();
    }

    if (this.getValueSavings() != null)
    {
      hash = hash ^ getValueSavings().hashCode();
    }

    if (this.getValueTax() != null)
    {
      hash = hash ^ getValueTax().hashCode();
    }

    if (this.getValueTendered() != null)
    {
      hash = hash ^ getValueTendered().hashCode();
    }

    // Boolean properties contribute through Boolean.hashCode, so each true or false adds one of
    // two constants. Two booleans that are both true cancel each other in the XOR, and so do two
    // that are both false.
    hash = hash ^ new Boolean(this.getVoided()).hashCode();

    return hash;
  }

  /**
   * Returns the property named by name, boxing primitives into Integer, Boolean or Short. A name
   * without a dot is matched exactly (case-sensitive) against the properties listed below.
   * Anything else, including a dotted name whose first segment does not yield IData, goes to the
   * superclass lookup. flattenImpl depends on this to read nested paths such as
   * "endData.store.companyCode".
   */
  public Object getValue(String name)
  {
    // Dotted names are resolved one segment at a time through nested IData values.
    int i = name.indexOf('.');
    // indexOf finds the first dot, so "endData.store.companyCode" splits into "endData" and
    // "store.companyCode". The remainder is then resolved by the nested object's own getValue,
    // which may split again.
    if (i >= 0)
    {
      // The first segment is looked up by a recursive call to this method, so it can be any name
      // this class or its superclass knows.
      Object obj = getValue(name.substring(0, i));
      // When the first segment's value is null or not IData, the branch does nothing and control
      // reaches the superclass call with the full dotted name. The superclass then decides the
      // result.
      if (obj instanceof IData)
      {
        return ((IData) obj).getValue(name.substring(i+1));
      }
    }
    else
    {
      // Names handled here shadow any superclass property of the same name, because the superclass
      // is consulted only after this chain finds no match.
      if (name.equals("absoluteBalance"))
      {
        return getAbsoluteBalance();
      }
      else if (name.equals("balance"))
      {
        return getBalance();
      }
      else if (name.equals("balanceString"))
      {
        return getBalanceString();
      }
      else if (name.equals("bonusPoints"))
      {
        // Each call returns a new wrapper object. Callers such as FlattenHelper.unwrapInteger
        // receive an Integer rather than a primitive.
        return new Integer(getBonusPoints());
      }
      else if (name.equals("businessTransaction"))
      {
        return new Boolean(getBusinessTransaction());
      }
      else if (name.equals("deferredStaffDiscount"))
      {
        return new Boolean(getDeferredStaffDiscount());
      }
      else if (name.equals("earnPoints"))
      {
        return new Integer(getEarnPoints());
      }
      else if (name.equals("endData"))
      {
        return getEndData();
      }
      else if (name.equals("externalAccountNumber"))
      {
        return getExternalAccountNumber();
      }
      else if (name.equals("externalRef"))
      {
        return getExternalRef();
      }
      else if (name.equals("giftRefundExpiry"))
      {
        return getGiftRefundExpiry();
      }
      else if (name.equals("includeTax"))
      {
        return new Boolean(getIncludeTax());
      }
      else if (name.equals("itemCount"))
      {
        return new Integer(getItemCount());
      }
      else if (name.equals("itemLines"))
      {
        return getItemLines();
      }
      else if (name.equals("lastItem"))
      {
        return getLastItem();
      }
      else if (name.equals("lastTender"))
      {
        return getLastTender();
      }
      else if (name.equals("localNcuMedia"))
      {
        return getLocalNcuMedia();
      }
      else if (name.equals("loyaltyValue"))
      {
        return getLoyaltyValue();
      }
      else if (name.equals("ncuOrEuroBalance"))
      {
        return getNcuOrEuroBalance();
      }
      else if (name.equals("numberOfDiscountLines"))
      {
        return new Integer(getNumberOfDiscountLines());
      }
      else if (name.equals("posEngine"))
      {
        return getPosEngine();
      }
      else if (name.equals("printSelfChronological"))
      {
        return new Boolean(getPrintSelfChronological());
      }
      else if (name.equals("printingFooter"))
      {
        return new Boolean(getPrintingFooter());
      }
      else if (name.equals("processingType"))
      {
        return getProcessingType();
      }
      else if (name.equals("promotionPoints"))
      {
        return new Integer(getPromotionPoints());
      }
      else if (name.equals("reason"))
      {
        return getReason();
      }
      else if (name.equals("refundExpiry"))
      {
        return getRefundExpiry();
      }
      else if (name.equals("salesPersonCode"))
      {
        return getSalesPersonCode();
      }
      else if (name.equals("sealNumber"))
      {
        return getSealNumber();
      }
      else if (name.equals("service"))
      {
        return getService();
      }
      else if (name.equals("startData"))
      {
        return getStartData();
      }
      else if (name.equals("status"))
      {
        return new Integer(getStatus());
      }
      else if (name.equals("store"))
      {
        return getStore();
      }
      else if (name.equals("subTotalDiscountFound"))
      {
        return new Boolean(getSubTotalDiscountFound());
      }
      else if (name.equals("supervisorCode"))
      {
        return getSupervisorCode();
      }
      else if (name.equals("supervisorDateTime"))
      {
        return getSupervisorDateTime();
      }
      else if (name.equals("taxExempt"))
      {
        return new Boolean(getTaxExempt());
      }
      else if (name.equals("taxExemptCertificate"))
      {
        return getTaxExemptCertificate();
      }
      else if (name.equals("taxLines"))
      {
        return getTaxLines();
      }
      else if (name.equals("taxReceiptReferenceNumber"))
      {
        return getTaxReceiptReferenceNumber();
      }
      else if (name.equals("taxableValue"))
      {
        return new Integer(getTaxableValue());
      }
      else if (name.equals("tenderCount"))
      {
        return new Integer(getTenderCount());
      }
      else if (name.equals("tenderLines"))
      {
        return getTenderLines();
      }
      else if (name.equals("tillStatus"))
      {
        return new Integer(getTillStatus());
      }
      else if (name.equals("totalDiscountableValue"))
      {
        return getTotalDiscountableValue();
      }
      else if (name.equals("transactionDiscountLines"))
      {
        return getTransactionDiscountLines();
      }
      else if (name.equals("transactionType"))
      {
        // transactionType is the one property boxed as Short. flattenImpl reads it back with
        // FlattenHelper.unwrapShort to match.
        return new Short(getTransactionType());
      }
      else if (name.equals("value"))
      {
        return getValue();
      }
      else if (name.equals("valueDiscountable"))
      {
        return getValueDiscountable();
      }
      else if (name.equals("valueDiscounts"))
      {
        return getValueDiscounts();
      }
      else if (name.equals("valueGross"))
      {
        return getValueGross();
      }
      else if (name.equals("valueNett"))
      {
        return getValueNett();
      }
      else if (name.equals("valueNoDiscounts"))
      {
        return getValueNoDiscounts();
      }
      else if (name.equals("valueNoTransactionDiscounts"))
      {
        return getValueNoTransactionDiscounts();
      }
      else if (name.equals("valuePromoDiscounts"))
      {
        return getValuePromoDiscounts();
      }
      else if (name.equals("valueRounding"))
      {
        return getValueRounding();
      }
      else if (name.equals("valueSavings"))
      {
        return getValueSavings();
      }
      else if (name.equals("valueTax"))
      {
        return getValueTax();
      }
      else if (name.equals("valueTendered"))
      {
        return getValueTendered();
      }
      else if (name.equals("voided"))
      {
        return new Boolean(getVoided());
      }
    }

    // Catch-all for names not matched above and for dotted paths that could not be resolved. Names
    // that flattenImpl asks for, such as "staffDiscountTotal", "destination",
    // "loyaltyCard.loyaltyCardNumber" and "flight.flightCode", are not handled in this class and
    // are answered here.
    return super.getValue(name);
  }

  /**
   * Appends post records for this transaction to posts. The root argument is passed on to each
   * line but is not used in building the header. When recursive is false only the header and queue
   * records are added, so the lines are not flattened at all. The recursive parameter shadows the
   * recursion-guard field of the same name inside this method.
   */
  public void flatten(Vector posts, IData root, boolean recursive)
  {
    // Lines flagged to post before the header go first, the rest after it.
    if (recursive)
    {
      // First pass: lines whose getPostBeforeHeader() is true, so records they post come before
      // the header records in posts.
      flattenLinesImpl(posts, this, root, true);
    }
    // this is passed as the header, so every value the header record reads comes through this
    // object's getValue.
    flattenImpl(posts, this, root);
    if (recursive)
    {
      // Second pass: lines whose getPostBeforeHeader() is false. Every line lands in exactly one
      // of the two passes, because the test is a straight boolean comparison.
      flattenLinesImpl(posts, this, root, false);
    }
  }

  /**
   * Builds two records for the header, a TxnHeaderData and a TransactionQueueData, both keyed by
   * company code, store code and till number. They also carry the transaction number taken from
   * endData. In each record the key fields, the action and a null opaque data are set before
   * addToPosts, and the remaining fields are written afterwards to the object it returns. Each
   * cast expects getValue to return exactly that type and throws ClassCastException otherwise.
   */
  private void flattenImpl(Vector posts, ITransaction header, IData root)
  {
    // The key values come through dotted paths under endData. If endData is null or not IData, the
    // whole path is resolved by the superclass lookup instead.
    TxnHeaderData _dTxnHeader = new TxnHeaderData();
    _dTxnHeader.companyCode = (String) header.getValue("endData.store.companyCode");
    _dTxnHeader.storeCode = (String) header.getValue("endData.store.storeCode");
    _dTxnHeader.tillNumber = (String) header.getValue("endData.till.tillNumber");
    _dTxnHeader.transactionNumber = 
      FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
    // header.action() is supplied by the transaction type, which is not defined in this class. It
    // is stamped on both records so they carry the same action.
    _dTxnHeader._action = header.action();
    _dTxnHeader._opaqueData = null;
    // Later assignments go to whatever object addToPosts returns, not necessarily the one passed
    // in. Writing the non-key fields after this call keeps them on the record that actually ends
    // up in posts.
    _dTxnHeader = (TxnHeaderData) addToPosts(posts, _dTxnHeader);
    // Numeric and boolean values are unwrapped through FlattenHelper from the wrapper objects that
    // getValue returns, for example the Integer from "bonusPoints".
    _dTxnHeader.bonusPoints = 
      FlattenHelper.unwrapInteger(header.getValue("bonusPoints"));
    _dTxnHeader.customerDesignatorID = 
      (String) header.getValue("endData.customerDesignatorID");
    // This path is not among the names handled in this class, so "loyaltyCard" is first resolved
    // by the superclass lookup, and "loyaltyCardNumber" is then read from the resulting IData if
    // there is one.
    _dTxnHeader.customerLoyaltyCardLoyaltyCardNumber = 
      (String) header.getValue("loyaltyCard.loyaltyCardNumber");
    _dTxnHeader.deferredStaffDiscount = 
      FlattenHelper.unwrapBoolean(header.getValue("deferredStaffDiscount"));
    _dTxnHeader.destCode = 
      (String) header.getValue("destination");
    _dTxnHeader.earnedPoints = 
      FlattenHelper.unwrapLong(header.getValue("earnPoints"));
    _dTxnHeader.externalAccount = 
      (String) header.getValue("externalAccountNumber");
    _dTxnHeader.externalRef = 
      (String) header.getValue("externalRef");
    _dTxnHeader.finishDateTime = 
      (LocalTimestamp) header.getValue("endData.dateTime");
    _dTxnHeader.flightCode = 
      (String) header.getValue("flight.flightCode");
    _dTxnHeader.giftRefundExpiry = 
      (LocalDate) header.getValue("giftRefundExpiry");
    _dTxnHeader.loyaltyCardTypeConstant = 
      FlattenHelper.unwrapInteger(header.getValue("loyaltyCardTypeConstant"));
    // Currency columns use the same pattern: a null ICurrency becomes ScaledNumber.ZERO, and
    // otherwise its scaledNumberValue() is stored. getValue is called twice, once for the null
    // test and once for the value. The loyaltyValue column is filled from the "staffDiscountTotal"
    // property, not from getLoyaltyValue.
    _dTxnHeader.loyaltyValue = 
      header.getValue("staffDiscountTotal") == null ? ScaledNumber.ZERO : ((ICurrency) header.getValue("staffDiscountTotal")).scaledNumberValue();
    _dTxnHeader.operatorOperatorCode = 
      (String) header.getValue("endData.operator.operatorCode");
    _dTxnHeader.originalCompanyCode = 
      (String) header.getValue("endData.originalStore.companyCode");
    _dTxnHeader.originalDate = 
      (LocalTimestamp) header.getValue("endData.originalTimestamp");
    _dTxnHeader.originalStoreCode = 
      (String) header.getValue("endData.originalStore.storeCode");
    _dTxnHeader.originalTillID = 
      (String) header.getValue("endData.originalTill.tillNumber");
    _dTxnHeader.originalTransactionNumber = 
      FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
    _dTxnHeader.processingTypeValidationCodeConst = 
      FlattenHelper.unwrapInteger(header.getValue("processingType.validationCodeConstant"));
    _dTxnHeader.promotionalPoints = 
      FlattenHelper.unwrapLong(header.getValue("promotionPoints"));
    _dTxnHeader.publishID = 
      FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
    _dTxnHeader.reasonReasonTypeReasonType = 
      (String) header.getValue("reason.reasonType.reasonType");
    _dTxnHeader.reasonReasonCode = 
      (String) header.getValue("reason.reasonCode");
    _dTxnHeader.receiptNumber = 
      (String) header.getValue("taxReceiptReferenceNumber");
    _dTxnHeader.refundExpiry = 
      (LocalDate) header.getValue("refundExpiry");
    _dTxnHeader.sealNumber = 
      (String) header.getValue("sealNumber");
    _dTxnHeader.startDateTime = 
      (LocalTimestamp) header.getValue("startData.dateTime");
    _dTxnHeader.status = 
      FlattenHelper.unwrapInteger(header.getValue("status"));
    _dTxnHeader.supervisorCode = 
      (String) header.getValue("supervisorCode");
    _dTxnHeader.supervisorDateTime = 
      (LocalTimestamp) header.getValue("supervisorDateTime");
    _dTxnHeader.taxExempt = 
      FlattenHelper.unwrapBoolean(header.getValue("taxExempt"));
    _dTxnHeader.taxExemptCertificate = 
      (String) header.getValue("taxExemptCertificate");
    _dTxnHeader.tillStatus = 
      FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
    _dTxnHeader.tradingDate = 
      (LocalDate) header.getValue("endData.tradingDate");
    _dTxnHeader.trainingMode = 
      FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
    _dTxnHeader.transactionTypeTransactionType = 
      FlattenHelper.unwrapShort(header.getValue("transactionType"));
    // valueDue comes from this object's own getValue() rather than a named lookup on header. It
    // becomes ScaledNumber.ZERO when that value is null.
    _dTxnHeader.valueDue = 
      getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
    // Gross, nett, rounding and tax values are read by name. Each is defaulted to zero when null,
    // so the header record never holds a null in these four columns.
    _dTxnHeader.valueGross = 
      header.getValue("valueGross") == null ? ScaledNumber.ZERO : ((ICurrency) header.getValue("valueGross")).scaledNumberValue();
    _dTxnHeader.valueNett = 
      header.getValue("valueNett") == null ? ScaledNumber.ZERO : ((ICurrency) header.getValue("valueNett")).scaledNumberValue();
    _dTxnHeader.valueRounding = 
      header.getValue("valueRounding") == null ? ScaledNumber.ZERO : ((ICurrency) header.getValue("valueRounding")).scaledNumberValue();
    _dTxnHeader.valueTax = 
      header.getValue("valueTax") == null ? ScaledNumber.ZERO : ((ICurrency) header.getValue("valueTax")).scaledNumberValue();
    _dTxnHeader.voided = 
      FlattenHelper.unwrapBoolean(header.getValue("voided"));
    // The queue record repeats the same four key fields and action as the header record, so both
    // describe the same transaction.
    TransactionQueueData _dTransactionQueue = new TransactionQueueData();
    _dTransactionQueue.companyCode = (String) header.getValue("endData.store.companyCode");
    _dTransactionQueue.storeCode = (String) header.getValue("endData.store.storeCode");
    _dTransactionQueue.tillNumber = (String) header.getValue("endData.till.tillNumber");
    _dTransactionQueue.transactionNumber = 
      FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
    _dTransactionQueue._action = header.action();
    _dTransactionQueue._opaqueData = null;
    // Same convention as for the header record: the status is written to the object returned by
    // addToPosts.
    _dTransactionQueue = (TransactionQueueData) addToPosts(posts, _dTransactionQueue);
    // Always "N", whatever the transaction's own status, which goes separately into the header
    // record.
    _dTransactionQueue.status = "N";
  }

  /**
   * Calls flatten on each line whose getPostBeforeHeader() equals before. Lines are visited in a
   * fixed order of collections: item lines, tax lines, tender lines, then transaction discount
   * lines, and each collection in its Vector order. A null collection is skipped. Every element is
   * cast to ITransLine, so any other element type throws ClassCastException.
   */
  private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
  {
    // getItemLines returns the inherited Vector itself. Changing it from inside a line's flatten
    // during this walk could disturb the Enumeration.
    Vector vector = getItemLines();
    if (vector != null)
    {
      Enumeration elements = vector.elements();
      while (elements.hasMoreElements())
      {
        ITransLine line = (ITransLine) elements.nextElement();
        // Each line gets the same header and root. Whatever records a line appends go into the
        // shared posts Vector at the current end.
        if (line.getPostBeforeHeader() == before)
        {
          line.flatten(posts, header, root);
        }
      }
    }

    // Tax lines are flattened after every matching item line, so within one pass their records
    // always follow the item records.
    vector = getTaxLines();
    if (vector != null)
    {
      Enumeration elements = vector.elements();
      while (elements.hasMoreElements())
      {
        ITransLine line = (ITransLine) elements.nextElement();
        if (line.getPostBeforeHeader() == before)
        {
          line.flatten(posts, header, root);
        }
      }
    }

    // Tender lines come third, after item and tax lines in the same pass.
    vector = getTenderLines();
    if (vector != null)
    {
      Enumeration elements = vector.elements();
      while (elements.hasMoreElements())
      {
        ITransLine line = (ITransLine) elements.nextElement();
        if (line.getPostBeforeHeader() == before)
        {
          line.flatten(posts, header, root);
        }
      }
    }

    // Transaction discount lines come last in each pass, just before the header (first pass) or at
    // the end of posts (second pass).
    vector = getTransactionDiscountLines();
    if (vector != null)
    {
      Enumeration elements = vector.elements();
      while (elements.hasMoreElements())
      {
        ITransLine line = (ITransLine) elements.nextElement();
        if (line.getPostBeforeHeader() == before)
        {
          line.flatten(posts, header, root);
        }
      }
    }

  }

  public boolean getDeferredStaffDiscount()
  {
    return this.deferredStaffDiscount;
  }

  /**
   * Fires "deferredStaffDiscount" with boxed old and new values only when the value changed and
   * there are listeners. Setting the same value twice therefore fires at most once.
   */
  public void setDeferredStaffDiscount(boolean value)
  {
    boolean _oldValue = this.deferredStaffDiscount;
    this.deferredStaffDiscount = value;
    // Comparing first avoids creating Boolean wrappers and firing an event for an unchanged value.
    if (_oldValue != value && hasListeners())
    {
      firePropertyChange("deferredStaffDiscount", new Boolean(_oldValue), new Boolean(value));
    }
  }

  public String getExternalAccountNumber()
  {
    return this.externalAccountNumber;
  }

  /**
   * Unlike the boolean and int setters, this one makes no comparison of its own. Whenever there
   * are listeners it passes the old and new strings to firePropertyChange, and whether an event
   * goes out for equal values is left to that method.
   */
  public void setExternalAccountNumber(String value)
  {
    String _oldValue = this.externalAccountNumber;
    this.externalAccountNumber = value;
    // Assigning the field before firing means listeners that read the property back see the new
    // value.
    if (hasListeners())
    {
      firePropertyChange("externalAccountNumber", _oldValue, value);
    }
  }

  public String getExternalRef()
  {
    return this.externalRef;
  }

  public void setExternalRef(String value)
  {
    String _oldValue = this.externalRef;
    this.externalRef = value;
    if (hasListeners())
    {
      firePropertyChange("externalRef", _oldValue, value);
    }
  }

  public int getStatus()
  {
    return this.status;
  }

  /**
   * Fires "status" with Integer wrappers only on a real change and only when there are listeners,
   * the same as setDeferredStaffDiscount.
   */
  public void setStatus(int value)
  {
    int _oldValue = this.status;
    this.status = value;
    if (_oldValue != value && hasListeners())
    {
      firePropertyChange("status", new Integer(_oldValue), new Integer(value));
    }
  }

  public String getSupervisorCode()
  {
    return this.supervisorCode;
  }

  /**
   * Hands every set to firePropertyChange when there are listeners, with no comparison of its own,
   * including resetting the same code or null.
   */
  public void setSupervisorCode(String value)
  {
    String _oldValue = this.supervisorCode;
    this.supervisorCode = value;
    if (hasListeners())
    {
      firePropertyChange("supervisorCode", _oldValue, value);
    }
  }

  public LocalTimestamp getSupervisorDateTime()
  {
    return this.supervisorDateTime;
  }

  /**
   * Same as the other object setters: when listeners exist, the old and new timestamps are passed
   * on without an equality check here.
   */
  public void setSupervisorDateTime(LocalTimestamp value)
  {
    LocalTimestamp _oldValue = this.supervisorDateTime;
    this.supervisorDateTime = value;
    if (hasListeners())
    {
      firePropertyChange("supervisorDateTime", _oldValue, value);
    }
  }

  /**
   * Builds a single line of "TransactionSalePostVoid" followed by ":name=value" pairs in the same
   * order as hashCode, with nulls shown as "null". Like hashCode, it leaves out the line vectors,
   * lastItem and lastTender, so the string does not grow with the number of lines.
   */
  public String toString()
  {
    StringBuffer result;

    result = new StringBuffer();
    // Uses the literal class name rather than getClass(), so a subclass instance prints the same
    // prefix.
    result.append("TransactionSalePostVoid");
    result.append(":absoluteBalance=").append(getAbsoluteBalance());
    result.append(":balance=").append(getBalance());
    result.append(":balanceString=").append(getBalanceString());
    result.append(":bonusPoints=").append(getBonusPoints());
    result.append(":businessTransaction=").append(getBusinessTransaction());
    result.append(":deferredStaffDiscount=").append(getDeferredStaffDiscount());
    result.append(":earnPoints=").append(getEarnPoints());
    result.append(":endData=").append(getEndData());
    result.append(":externalAccountNumber=").append(getExternalAccountNumber());
    result.append(":externalRef=").append(getExternalRef());
    result.append(":giftRefundExpiry=").append(getGiftRefundExpiry());
    result.append(":includeTax=").append(getIncludeTax());
    result.append(":itemCount=").append(getItemCount());
    result.append(":localNcuMedia=").append(getLocalNcuMedia());
    result.append(":loyaltyValue=").append(getLoyaltyValue());
    result.append(":ncuOrEuroBalance=").append(getNcuOrEuroBalance());
    result.append(":numberOfDiscountLines=").append(getNumberOfDiscountLines());
    result.append(":posEngine=").append(getPosEngine());
    result.append(":printSelfChronological=").append(getPrintSelfChronological());
    result.append(":printingFooter=").append(getPrintingFooter());
    result.append(":processingType=").append(getProcessingType());
    result.append(":promotionPoints=").append(getPromotionPoints());
    result.append(":reason=").append(getReason());
    result.append(":refundExpiry=").append(getRefundExpiry());
    result.append(":salesPersonCode=").append(getSalesPersonCode());
    result.append(":sealNumber=").append(getSealNumber());
    result.append(":service=").append(getService());
    result.append(":startData=").append(getStartData());
    result.append(":status=").append(getStatus());
    result.append(":store=").append(getStore());
    result.append(":subTotalDiscountFound=").append(getSubTotalDiscountFound());
    result.append(":supervisorCode=").append(getSupervisorCode());
    result.append(":supervisorDateTime=").append(getSupervisorDateTime());
    result.append(":taxExempt=").append(getTaxExempt());
    result.append(":taxExemptCertificate=").append(getTaxExemptCertificate());
    result.append(":taxReceiptReferenceNumber=").append(getTaxReceiptReferenceNumber());
    result.append(":taxableValue=").append(getTaxableValue());
    result.append(":tenderCount=").append(getTenderCount());
    result.append(":tillStatus=").append(getTillStatus());
    result.append(":totalDiscountableValue=").append(getTotalDiscountableValue());
    result.append(":transactionType=").append(getTransactionType());
    result.append(":value=").append(getValue());
    result.append(":valueDiscountable=").append(getValueDiscountable());
    result.append(":valueDiscounts=").append(getValueDiscounts());
    result.append(":valueGross=").append(getValueGross());
    result.append(":valueNett=").append(getValueNett());
    result.append(":valueNoDiscounts=").append(getValueNoDiscounts());
    result.append(":valueNoTransactionDiscounts=").append(getValueNoTransactionDiscounts());
    result.append(":valuePromoDiscounts=").append(getValuePromoDiscounts());
    result.append(":valueRounding=").append(getValueRounding());
    result.append(":valueSavings=").append(getValueSavings());
    result.append(":valueTax=").append(getValueTax());
    result.append(":valueTendered=").append(getValueTendered());
    result.append(":voided=").append(getVoided());

    return result.toString();
  }
}
