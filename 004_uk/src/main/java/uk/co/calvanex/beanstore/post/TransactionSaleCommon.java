/*
 * Holds a sale transaction's status on top of the inherited common sale properties, and turns the
 * whole transaction into database post records. The equals, hashCode, getValue and toString
 * methods all work through the inherited getters plus getStatus, so a new property must be added
 * to each of them by hand. getValue resolves dotted property paths, and flattenImpl reads all its
 * fields through those paths to fill one TxnHeaderData post and one TransactionQueueData post.
 * flatten sets the order of the posts: lines marked to post before the header come first, then the
 * header and queue posts, then the remaining lines.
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

/**
 * Representation of the common properties of Transactions.
 * <br/>
 * Method flatten() generates TxnHeaderData and TransactionQueueData posts.
 * @see ITransaction
 * @see ITransLine
 */
public class TransactionSaleCommon extends uk.co.calvanex.beanstore.tranbase.TransactionSaleCommon implements ITransaction, ICloneable
{
  // ===== SERIALISATION =====
  private static final long serialVersionUID = 2L;

  // ===== ATTRIBUTES =====
  /**
   * Property 'status', looked up as 'status'
   */
  protected int status = 0;

  // ===== CONSTRUCTORS =====
  /**
   * Constructor, creates default instance.
   * @throws PosException
   */
  public TransactionSaleCommon() throws PosException
  {
    super();
  }

  /**
   * Constructor, creates default instance.
   * @param currency Currency passed to the parent
   * @throws PosException
   */
  public TransactionSaleCommon(ICurrency currency) throws PosException
  {
    // The currency goes only to the parent. The status field keeps its declared starting value of
    // 0 in both constructors.
    super(currency);
  }

  // ===== METHODS =====
  /**
   * Clones the instance.
   * @return Clone of the instance
   */
  @Override
public Object clone()
  {
    return super.clone();
  }

  /**
   * Tests the instance for equality.
   * @param obj Instance to test
   * @return True if the instances have the same value
   */
  @Override
public boolean equals(Object obj)
  {
    // This identity check returns before any getter is called, so comparing an instance with
    // itself costs nothing.
    if (obj == this)
    {
      return true;
    }
    // A null argument fails instanceof and gives false here. Subclass instances pass, so equality
    // can hold across subclasses that share these properties.
    if ( ! (obj instanceof TransactionSaleCommon))
    {
      return false;
    }

    // Stop recursion looping
    if (obj == recursive)
    {
      // This case is reached when a nested property comparison calls back into this method with
      // the same object while an outer comparison with it is still running. Answering true here
      // ends what would otherwise be endless recursion. Only one object is remembered, so the
      // guard covers just the most recent comparison.
      return true;
    }
    // The marker is recorded before any property is compared. That way a call-back from inside any
    // of the property equals calls below will hit the guard above.
    recursive = obj;
    // The finally block clears the marker on every early false return as well as on success.
    // Without it, a later unrelated equals call with this same object would wrongly return true at
    // the guard.
    try
    {
      // The cast cannot fail because the instanceof test above has already passed.
      TransactionSaleCommon another = (TransactionSaleCommon) obj;

      // Test and compare each mutable property
      if (this.getAbsoluteBalance() == null)
      {
        // Each object property follows this null-safe rule. Two nulls count as equal, null against
        // non-null counts as unequal, and otherwise the property's own equals decides.
        if (another.getAbsoluteBalance() != null)
        {
          return false;
        }
      }
      else if ( ! this.getAbsoluteBalance().equals(another.getAbsoluteBalance()))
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
      else if ( ! this.getBalance().equals(another.getBalance()))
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
      else if ( ! this.getBalanceString().equals(another.getBalanceString()))
      {
        return false;
      }
      // Primitive properties are compared by value with != and need no null handling.
      if (this.getBonusPoints() != another.getBonusPoints())
      {
        return false;
      }
      if (this.getBusinessTransaction() != another.getBusinessTransaction())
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
      else if ( ! this.getEndData().equals(another.getEndData()))
      {
        return false;
      }
      if (this.getItemCount() != another.getItemCount())
      {
        return false;
      }
      // A Vector equals another only when it has the same elements in the same order. So the same
      // item lines held in a different order make the transactions unequal.
      if (this.getItemLines() == null)
      {
        if (another.getItemLines() != null)
        {
          return false;
        }
      }
      else if ( ! this.getItemLines().equals(another.getItemLines()))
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
      else if ( ! this.getLastItem().equals(another.getLastItem()))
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
      else if ( ! this.getLastTender().equals(another.getLastTender()))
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
      else if ( ! this.getLocalNcuMedia().equals(another.getLocalNcuMedia()))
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
      else if ( ! this.getLoyaltyValue().equals(another.getLoyaltyValue()))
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
      else if ( ! this.getNcuOrEuroBalance().equals(another.getNcuOrEuroBalance()))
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
      else if ( ! this.getProcessingType().equals(another.getProcessingType()))
      {
        return false;
      }
      if (this.getPromotionPoints() != another.getPromotionPoints())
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
      else if ( ! this.getSalesPersonCode().equals(another.getSalesPersonCode()))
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
      else if ( ! this.getSealNumber().equals(another.getSealNumber()))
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
      else if ( ! this.getService().equals(another.getService()))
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
      else if ( ! this.getStartData().equals(another.getStartData()))
      {
        return false;
      }
      // Status is the only property stored in this class. Every other property is read through
      // inherited getters.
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
      else if ( ! this.getStore().equals(another.getStore()))
      {
        return false;
      }
      if (this.getSubTotalDiscountFound() != another.getSubTotalDiscountFound())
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
      else if ( ! this.getTaxExemptCertificate().equals(another.getTaxExemptCertificate()))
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
      // Tender lines use the same ordered Vector comparison as the item lines above.
      if (this.getTenderLines() == null)
      {
        if (another.getTenderLines() != null)
        {
          return false;
        }
      }
      else if ( ! this.getTenderLines().equals(another.getTenderLines()))
      {
        return false;
      }
      if (this.getTillStatus() != another.getTillStatus())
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
      else if ( ! this.getValue().equals(another.getValue()))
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
      else if ( ! this.getValueGross().equals(another.getValueGross()))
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
      else if ( ! this.getValueNett().equals(another.getValueNett()))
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
      else if ( ! this.getValueTax().equals(another.getValueTax()))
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
      else if ( ! this.getValueTendered().equals(another.getValueTendered()))
      {
        return false;
      }
      // If this last check also passes, every compared property matched and control falls through
      // to return true once the marker is cleared.
      if (this.getVoided() != another.getVoided())
      {
        return false;
      }
    }
    finally
    {
      recursive = null;
    }
    return true;
  }
  // Catch recursion looping
  private Object recursive;

  /**
   * Returns a hash code for this instance.
   * @return Hash code
   */
  @Override
public int hashCode()
  {
    // The hash starts at 0, and a null property contributes nothing to it. This matches equals,
    // which treats two nulls as equal.
    int hash = 0;

    // XOR a hash code for each mutable property
    if (this.getAbsoluteBalance() != null)
    {
      hash ^= this.getAbsoluteBalance().hashCode();
    }
    if (this.getBalance() != null)
    {
      hash ^= this.getBalance().hashCode();
    }
    if (this.getBalanceString() != null)
    {
      hash ^= this.getBalanceString().hashCode();
    }
    // An Integer hash is its value. For example, bonusPoints of 5 XORs in 5.
    hash ^= new Integer(this.getBonusPoints()).hashCode();
    // A Boolean hashes to 1231 for true and 1237 for false, so every boolean property always
    // changes the hash.
    hash ^= new Boolean(this.getBusinessTransaction()).hashCode();
    hash ^= new Integer(this.getEarnPoints()).hashCode();
    if (this.getEndData() != null)
    {
      hash ^= this.getEndData().hashCode();
    }
    // itemLines, lastItem, lastTender and tenderLines are compared in equals but are left out of
    // the hash. Hashing fewer properties still gives equal objects equal hashes.
    hash ^= new Integer(this.getItemCount()).hashCode();
    if (this.getLocalNcuMedia() != null)
    {
      hash ^= this.getLocalNcuMedia().hashCode();
    }
    if (this.getLoyaltyValue() != null)
    {
      hash ^= this.getLoyaltyValue().hashCode();
    }
    if (this.getNcuOrEuroBalance() != null)
    {
      hash ^= this.getNcuOrEuroBalance().hashCode();
    }
    // XOR lets equal contributions cancel. For example, if printSelfChronological and
    // printingFooter are both true, 1231 ^ 1231 = 0, so different instances can share a hash.
    hash ^= new Boolean(this.getPrintSelfChronological()).hashCode();
    hash ^= new Boolean(this.getPrintingFooter()).hashCode();
    if (this.getProcessingType() != null)
    {
      hash ^= this.getProcessingType().hashCode();
    }
    hash ^= new Integer(this.getPromotionPoints()).hashCode();
    if (this.getSalesPersonCode() != null)
    {
      hash ^= this.getSalesPersonCode().hashCode();
    }
    if (this.getSealNumber() != null)
    {
      hash ^= this.getSealNumber().hashCode();
    }
    if (this.getService() != null)
    {
      hash ^= this.getService().hashCode();
    }
    if (this.getStartData() != null)
    {
      hash ^= this.getStartData().hashCode();
    }
    hash ^= new Integer(this.getStatus()).hashCode();
    if (this.getStore() != null)
    {
      hash ^= this.getStore().hashCode();
    }
    hash ^= new Boolean(this.getSubTotalDiscountFound()).hashCode();
    hash ^= new Boolean(this.getTaxExempt()).hashCode();
    if (this.getTaxExemptCertificate() != null)
    {
      hash ^= this.getTaxExemptCertificate().hashCode();
    }
    hash ^= new Integer(this.getTaxableValue()).hashCode();
    hash ^= new Integer(this.getTenderCount()).hashCode();
    hash ^= new Integer(this.getTillStatus()).hashCode();
    // A Short hash is its value, which matches the Short that getValue returns for
    // transactionType.
    hash ^= new Short(this.getTransactionType()).hashCode();
    if (this.getValue() != null)
    {
      hash ^= this.getValue().hashCode();
    }
    if (this.getValueGross() != null)
    {
      hash ^= this.getValueGross().hashCode();
    }
    if (this.getValueNett() != null)
    {
      hash ^= this.getValueNett().hashCode();
    }
    if (this.getValueTax() != null)
    {
      hash ^= this.getValueTax().hashCode();
    }
    if (this.getValueTendered() != null)
    {
      hash ^= this.getValueTendered().hashCode();
    }
    hash ^= new Boolean(this.getVoided()).hashCode();
    // The result depends on mutable properties, so an instance changed after being put in a
    // hash-based collection may no longer be found there.
    return hash;
  }

  /**
   * Returns the requested property value from this instance.
   * <p>The requested property can be one of the following kinds:</p>
   * <ul>
   * <li>a named property of a class which implements {@link IData}</li>
   * <li>a compound property where the value is obtained by resolving each term in the name using the above</li>
   * </ul>
   * @param name Name of the property to get
   * @return Value of the property
   */
  @Override
public Object getValue(String name)
  {
    // Resolve dotted names one term at a time
    int i = name.indexOf('.');
    // Only the first dot splits the name. For "endData.store.companyCode", the code first gets
    // "endData", then asks that object for "store.companyCode", which splits again on the next
    // call.
    if (i >= 0)
    {
      Object obj = getValue(name.substring(0, i));
      // If the first term's value is not IData, including when it is null, the code skips to the
      // parent lookup with the full dotted name.
      if (obj instanceof IData)
      {
        return ((IData) obj).getValue(name.substring(i + 1));
      }
    }
    else
    {
      // Plain names are matched exactly and with case, in this fixed order. Primitive values are
      // boxed, so callers always receive an Object or null.
      if (name.equals("absoluteBalance"))
      {
        return this.getAbsoluteBalance();
      }
      if (name.equals("balance"))
      {
        return this.getBalance();
      }
      if (name.equals("balanceString"))
      {
        return this.getBalanceString();
      }
      if (name.equals("bonusPoints"))
      {
        return new Integer(this.getBonusPoints());
      }
      if (name.equals("businessTransaction"))
      {
        return new Boolean(this.getBusinessTransaction());
      }
      if (name.equals("earnPoints"))
      {
        return new Integer(this.getEarnPoints());
      }
      if (name.equals("endData"))
      {
        return this.getEndData();
      }
      if (name.equals("itemCount"))
      {
        return new Integer(this.getItemCount());
      }
      if (name.equals("itemLines"))
      {
        return this.getItemLines();
      }
      if (name.equals("lastItem"))
      {
        return this.getLastItem();
      }
      if (name.equals("lastTender"))
      {
        return this.getLastTender();
      }
      if (name.equals("localNcuMedia"))
      {
        return this.getLocalNcuMedia();
      }
      if (name.equals("loyaltyValue"))
      {
        return this.getLoyaltyValue();
      }
      if (name.equals("ncuOrEuroBalance"))
      {
        return this.getNcuOrEuroBalance();
      }
      if (name.equals("printSelfChronological"))
      {
        return new Boolean(this.getPrintSelfChronological());
      }
      if (name.equals("printingFooter"))
      {
        return new Boolean(this.getPrintingFooter());
      }
      if (name.equals("processingType"))
      {
        return this.getProcessingType();
      }
      if (name.equals("promotionPoints"))
      {
        return new Integer(this.getPromotionPoints());
      }
      if (name.equals("salesPersonCode"))
      {
        return this.getSalesPersonCode();
      }
      if (name.equals("sealNumber"))
      {
        return this.getSealNumber();
      }
      if (name.equals("service"))
      {
        return this.getService();
      }
      if (name.equals("startData"))
      {
        return this.getStartData();
      }
      if (name.equals("status"))
      {
        return new Integer(this.getStatus());
      }
      if (name.equals("store"))
      {
        return this.getStore();
      }
      if (name.equals("subTotalDiscountFound"))
      {
        return new Boolean(this.getSubTotalDiscountFound());
      }
      if (name.equals("taxExempt"))
      {
        return new Boolean(this.getTaxExempt());
      }
      if (name.equals("taxExemptCertificate"))
      {
        return this.getTaxExemptCertificate();
      }
      if (name.equals("taxableValue"))
      {
        return new Integer(this.getTaxableValue());
      }
      if (name.equals("tenderCount"))
      {
        return new Integer(this.getTenderCount());
      }
      if (name.equals("tenderLines"))
      {
        return this.getTenderLines();
      }
      if (name.equals("tillStatus"))
      {
        return new Integer(this.getTillStatus());
      }
      if (name.equals("transactionType"))
      {
        // transactionType is boxed as a Short, and flattenImpl unwraps it with unwrapShort to
        // match.
        return new Short(this.getTransactionType());
      }
      if (name.equals("value"))
      {
        return this.getValue();
      }
      if (name.equals("valueGross"))
      {
        return this.getValueGross();
      }
      if (name.equals("valueNett"))
      {
        return this.getValueNett();
      }
      if (name.equals("valueTax"))
      {
        return this.getValueTax();
      }
      if (name.equals("valueTendered"))
      {
        return this.getValueTendered();
      }
      if (name.equals("voided"))
      {
        // Any name not matched here, for example "taxReceiptReferenceNumber" as read by
        // flattenImpl, falls through to the parent's getValue.
        return new Boolean(this.getVoided());
      }
    }
     // If we can't find it, chain to the parent
    return super.getValue(name);
  }

  // ===== POST DATA =====
  /**
   * Returns representation as database posts.
   * @param posts Vector to hold post objects
   * @param root Root transaction
   * @param recursive Indicates whether line transactions should be flattened
   */
  public void flatten(Vector posts, IData root, boolean recursive)
  {
    // getPostBeforeHeader is a boolean, so each line is flattened in exactly one of the two
    // passes. Flagged lines land in posts ahead of the header and queue posts, and the rest land
    // after them.
    if (recursive)
    {
      // This instance is passed as the header so that each line can read the transaction's key
      // fields.
      flattenLinesImpl(posts, this, root, true);
    }
    // The header and queue posts are written whether or not lines are flattened.
    flattenImpl(posts, this, root);
    if (recursive)
    {
      flattenLinesImpl(posts, this, root, false);
    }
  }

  private void flattenImpl(Vector posts, ITransaction header, IData root)
  {
    // The key fields (company, store, till, transaction number and action) are set before
    // addToPosts. The remaining fields are set only afterwards.
    TxnHeaderData _dTxnHeader = new TxnHeaderData();
    _dTxnHeader.companyCode = (String) header.getValue("endData.store.companyCode");
    _dTxnHeader.storeCode = (String) header.getValue("endData.store.storeCode");
    _dTxnHeader.tillNumber = (String) header.getValue("endData.till.tillNumber");
    // The transaction number comes through a dotted path resolved by getValue and is then
    // unwrapped from the returned Object.
    _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
    _dTxnHeader._action = header.action();
    _dTxnHeader._opaqueData = null;
    // The local is replaced by the object that addToPosts returns. Every field set after this line
    // goes onto that returned post, not necessarily onto the instance built above.
    _dTxnHeader = (TxnHeaderData) addToPosts(posts, _dTxnHeader);
    _dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger(header.getValue("bonusPoints"));
    _dTxnHeader.customerDesignatorID = (String) header.getValue("endData.customerDesignatorID");
    // Earned points come from the int earnPoints property but are unwrapped as a long for the
    // post.
    _dTxnHeader.earnedPoints = FlattenHelper.unwrapLong(header.getValue("earnPoints"));
    _dTxnHeader.finishDateTime = (LocalTimestamp) header.getValue("endData.dateTime");
    _dTxnHeader.operatorOperatorCode = (String) header.getValue("endData.operator.operatorCode");
    _dTxnHeader.originalCompanyCode = (String) header.getValue("endData.originalStore.companyCode");
    _dTxnHeader.originalDate = (LocalTimestamp) header.getValue("endData.originalTimestamp");
    _dTxnHeader.originalStoreCode = (String) header.getValue("endData.originalStore.storeCode");
    _dTxnHeader.originalTillID = (String) header.getValue("endData.originalTill.tillNumber");
    _dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
    _dTxnHeader.promotionalPoints = FlattenHelper.unwrapLong(header.getValue("promotionPoints"));
    _dTxnHeader.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
    // "taxReceiptReferenceNumber" is not matched by this class's getValue, so its value comes from
    // the parent's lookup.
    _dTxnHeader.receiptNumber = (String) header.getValue("taxReceiptReferenceNumber");
    _dTxnHeader.sealNumber = (String) header.getValue("sealNumber");
    _dTxnHeader.startDateTime = (LocalTimestamp) header.getValue("startData.dateTime");
    // Status is the property this class adds, read back through getValue as a boxed Integer.
    _dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
    _dTxnHeader.taxExempt = FlattenHelper.unwrapBoolean(header.getValue("taxExempt"));
    _dTxnHeader.taxExemptCertificate = (String) header.getValue("taxExemptCertificate");
    _dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
    _dTxnHeader.tradingDate = (LocalDate) header.getValue("endData.tradingDate");
    // Training mode is read from the end data rather than from the transaction itself.
    _dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
    _dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header.getValue("transactionType"));
    // The queue post repeats the header's key fields so both records identify the same
    // transaction.
    TransactionQueueData _dTransactionQueue = new TransactionQueueData();
    _dTransactionQueue.companyCode = (String) header.getValue("endData.store.companyCode");
    _dTransactionQueue.storeCode = (String) header.getValue("endData.store.storeCode");
    _dTransactionQueue.tillNumber = (String) header.getValue("endData.till.tillNumber");
    _dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
    _dTransactionQueue._action = header.action();
    _dTransactionQueue._opaqueData = null;
    // As with the header, later fields are set on the object that addToPosts returns.
    _dTransactionQueue = (TransactionQueueData) addToPosts(posts, _dTransactionQueue);
    // The queue status is always "N" and does not depend on any transaction property.
    _dTransactionQueue.status = "N";
  }

  private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
  {
    // Within each pass, item lines are flattened before tender lines, each in its vector order. A
    // null vector is skipped.
    Vector vector = this.getItemLines();
    if (vector != null)
    {
      for (Enumeration elements = vector.elements(); elements.hasMoreElements(); )
      {
        ITransLine t = (ITransLine) elements.nextElement();
        // Only lines whose before-header flag matches the current pass are flattened, so the two
        // passes never post a line twice.
        if (t.getPostBeforeHeader() == before)
        {
          // Each line adds its own posts to the same shared vector and is given the transaction as
          // its header.
          t.flatten(posts, header, root);
        }
      }
    }
    // Tender lines follow the same filtering as the item lines above.
    vector = this.getTenderLines();
    if (vector != null)
    {
      for (Enumeration elements = vector.elements(); elements.hasMoreElements(); )
      {
        ITransLine t = (ITransLine) elements.nextElement();
        if (t.getPostBeforeHeader() == before)
        {
          t.flatten(posts, header, root);
        }
      }
    }
  }

  // ===== ACCESSORS =====
  /**
   * Gets property 'status', looked up as 'status'
   * @return Value for this property
   */
  public int getStatus()
  {
    return this.status;
  }

  /**
   * Sets property 'status', looked up as 'status'
   * @param value New value for property
   */
  public void setStatus(int value)
  {
    // The old value is kept so that the code can decide whether to fire an event.
    int _oldValue = this.status;
    this.status = value;
    // No event fires when the value is unchanged or nobody is listening. For example, setting
    // status from 0 to 0 is silent, while 0 to 2 fires old 0 and new 2.
    if (_oldValue != value && hasListeners())
    {
      firePropertyChange("status", new Integer(_oldValue), new Integer(value));
    }
  }

  // ===== DEBUG =====
  /**
   * Returns the properties of the instance as a string.
   * @return String of property values
   */
  @Override
public String toString()
  {
    // The line collections and the last item and tender are left out, so the output lists the
    // scalar and header properties separated by colons.
    return "TransactionSaleCommon:" +
           "absoluteBalance=" + this.getAbsoluteBalance() + ":" +
           "balance=" + this.getBalance() + ":" +
           "balanceString=" + this.getBalanceString() + ":" +
           "bonusPoints=" + this.getBonusPoints() + ":" +
           "businessTransaction=" + this.getBusinessTransaction() + ":" +
           "earnPoints=" + this.getEarnPoints() + ":" +
           "endData=" + this.getEndData() + ":" +
           "itemCount=" + this.getItemCount() + ":" +
           "localNcuMedia=" + this.getLocalNcuMedia() + ":" +
           "loyaltyValue=" + this.getLoyaltyValue() + ":" +
           "ncuOrEuroBalance=" + this.getNcuOrEuroBalance() + ":" +
           "printSelfChronological=" + this.getPrintSelfChronological() + ":" +
           "printingFooter=" + this.getPrintingFooter() + ":" +
           "processingType=" + this.getProcessingType() + ":" +
           "promotionPoints=" + this.getPromotionPoints() + ":" +
           "salesPersonCode=" + this.getSalesPersonCode() + ":" +
           "sealNumber=" + this.getSealNumber() + ":" +
           "service=" + this.getService() + ":" +
           "startData=" + this.getStartData() + ":" +
           "status=" + this.getStatus() + ":" +
           "store=" + this.getStore() + ":" +
           "subTotalDiscountFound=" + this.getSubTotalDiscountFound() + ":" +
           "taxExempt=" + this.getTaxExempt() + ":" +
           "taxExemptCertificate=" + this.getTaxExemptCertificate() + ":" +
           "taxableValue=" + this.getTaxableValue() + ":" +
           "tenderCount=" + this.getTenderCount() + ":" +
           "tillStatus=" + this.getTillStatus() + ":" +
           "transactionType=" + this.getTransactionType() + ":" +
           "value=" + this.getValue() + ":" +
           "valueGross=" + this.getValueGross() + ":" +
           "valueNett=" + this.getValueNett() + ":" +
           "valueTax=" + this.getValueTax() + ":" +
           "valueTendered=" + this.getValueTendered() + ":" +
           "voided=" + this.getVoided();
  }
}
