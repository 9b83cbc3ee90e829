/*
 * Models a stock adjustment transaction bean and turns it into database post records. It extends a
 * base stock adjustment class with six more properties and adds value-based equality, hashing, a
 * string form and lookup of properties by name. flatten drives the writing: lines marked to post
 * before the header go first, then a transaction header row and a transaction queue row, then the
 * remaining lines. The two rows are filled from dotted property paths read through
 * getValue(String), so a name missing from that table is resolved by the superclass. equals also
 * compares the line collections and the last item and tender, which hashCode and toString leave
 * out.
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
 * Adds deferred staff discount, external account number, external reference, status, supervisor
 * code and supervisor date-time to the inherited base, each with a setter that notifies listeners.
 * It implements ITransaction so the header and its lines can be flattened into posts.
 */
public class TransStockAdjustment extends 
com.cytelin.v21.beanstore.stockAdjustment.tranbase.TransStockAdjustment implements ITransaction, ICloneable {
  /**
   * Fixes the version of the serialized form; changing it makes instances serialized under the old
   * value fail to deserialize.
   */
  private static final long serialVersionUID = 2L;

  /**
   * Any PosException from the base constructor propagates, so callers must handle it even when
   * creating an empty adjustment.
   */
  public TransStockAdjustment() throws PosException {
    super();
  }

  /**
   * Returns a clone of this object (ICloneable)
   */
  @Override
  public Object clone() {
    // Relies entirely on the superclass clone, so the superclass implementation decides how deep
    // the copy goes, including for the collections and the fields declared in this class.
    return super.clone();
  }

  /**
   * Holds the argument of an equals call that is running on this object. A nested comparison that
   * reaches this object again with the same argument then ends instead of recursing without limit.
   * It is null whenever no equals call is running.
   */
  private Object recursive;

  /**
   * Returns true if the argument is an object of the same class and all bean property values are equal to
   * the properties of this object.
   * 
   * @param o The object to be compared with this object
   */
  @Override
  public boolean equals(Object o) {
    // The identity and type checks come first, so the guard is only set for a real comparison
    // against another TransStockAdjustment; instanceof also admits subclasses.
    if (o == this)
      return true;
    if (!(o instanceof TransStockAdjustment))
      return false;
    // Reaching this point with the argument already stored means the call was entered from inside
    // a comparison of the same argument, so it answers true and leaves the decision to the outer
    // call.
    if (o == recursive)
      return true;
    recursive = o;
    // The finally block clears the guard on every exit, including each early false return and any
    // exception from a getter. Without it, a later unrelated equals with the same argument would
    // be cut short and return true.
    try {
      final TransStockAdjustment another = (TransStockAdjustment) o;
  
      // Each object property follows the same pattern: both null counts as equal, only one null
      // counts as unequal, and otherwise the property's own equals decides.
      if (getAbsoluteBalance() == null) {
        if (another.getAbsoluteBalance() != null)
          return false;
      } else if (!getAbsoluteBalance().equals(another.getAbsoluteBalance()))
        return false;
  
      if (getBalance() == null) {
        if (another.getBalance() != null)
          return false;
      } else if (!getBalance().equals(another.getBalance()))
        return false;
  
      if (getBalanceString() == null) {
        if (another.getBalanceString() != null)
          return false;
      } else if (!getBalanceString().equals(another.getBalanceString()))
        return false;
  
      // Primitive properties such as int points counts and boolean flags are compared directly
      // with !=, so no null case arises.
      if (getBonusPoints() != another.getBonusPoints())
        return false;
  
      if (getBusinessTransaction() != another.getBusinessTransaction())
        return false;
  
      if (getDeferredStaffDiscount() != another.getDeferredStaffDiscount())
        return false;
  
      if (getEarnPoints() != another.getEarnPoints())
        return false;
  
      if (getEndData() == null) {
        if (another.getEndData() != null)
          return false;
      } else if (!getEndData().equals(another.getEndData()))
        return false;
  
      if (getExternalAccountNumber() == null) {
        if (another.getExternalAccountNumber() != null)
          return false;
      } else if (!getExternalAccountNumber().equals(
          another.getExternalAccountNumber()))
        return false;
  
      if (getExternalRef() == null) {
        if (another.getExternalRef() != null)
          return false;
      } else if (!getExternalRef().equals(another.getExternalRef()))
        return false;
  
      if (getGiftRefundExpiry() == null) {
        if (another.getGiftRefundExpiry() != null)
          return false;
      } else if (!getGiftRefundExpiry().equals(another.getGiftRefundExpiry()))
        return false;
  
      if (getIncludeTax() != another.getIncludeTax())
        return false;
  
      if (getItemCount() != another.getItemCount())
        return false;
  
      // Unlike hashCode and toString, equality also compares the item, tax, tender and transaction
      // discount line collections and the last item and last tender. Two adjustments with
      // identical totals but different lines are therefore unequal.
      if (getItemLines() == null) {
        if (another.getItemLines() != null)
          return false;
      } else if (!getItemLines().equals(another.getItemLines()))
        return false;
  
      if (getLastItem() == null) {
        if (another.getLastItem() != null)
          return false;
      } else if (!getLastItem().equals(another.getLastItem()))
        return false;
  
      if (getLastTender() == null) {
        if (another.getLastTender() != null)
          return false;
      } else if (!getLastTender().equals(another.getLastTender()))
        return false;
  
      if (getLocalNcuMedia() == null) {
        if (another.getLocalNcuMedia() != null)
          return false;
      } else if (!getLocalNcuMedia().equals(another.getLocalNcuMedia()))
        return false;
  
      if (getLoyaltyValue() == null) {
        if (another.getLoyaltyValue() != null)
          return false;
      } else if (!getLoyaltyValue().equals(another.getLoyaltyValue()))
        return false;
  
      if (getNcuOrEuroBalance() == null) {
        if (another.getNcuOrEuroBalance() != null)
          return false;
      } else if (!getNcuOrEuroBalance().equals(another.getNcuOrEuroBalance()))
        return false;
  
      if (getNumberOfDiscountLines() != another.getNumberOfDiscountLines())
        return false;
  
      if (getPosEngine() == null) {
        if (another.getPosEngine() != null)
          return false;
      } else if (!getPosEngine().equals(another.getPosEngine()))
        return false;
  
      if (getPrintSelfChronological() != another.getPrintSelfChronological())
        return false;
  
      if (getPrintingFooter() != another.getPrintingFooter())
        return false;
  
      if (getProcessingType() == null) {
        if (another.getProcessingType() != null)
          return false;
      } else if (!getProcessingType().equals(another.getProcessingType()))
        return false;
  
      if (getPromotionPoints() != another.getPromotionPoints())
        return false;
  
      if (getReason() == null) {
        if (another.getReason() != null)
          return false;
      } else if (!getReason().equals(another.getReason()))
        return false;
  
      if (getRefundExpiry() == null) {
        if (another.getRefundExpiry() != null)
          return false;
      } else if (!getRefundExpiry().equals(another.getRefundExpiry()))
        return false;
  
      if (getSalesPersonCode() == null) {
        if (another.getSalesPersonCode() != null)
          return false;
      } else if (!getSalesPersonCode().equals(another.getSalesPersonCode()))
        return false;
  
      if (getSealNumber() == null) {
        if (another.getSealNumber() != null)
          return false;
      } else if (!getSealNumber().equals(another.getSealNumber()))
        return false;
  
      if (getService() == null) {
        if (another.getService() != null)
          return false;
      } else if (!getService().equals(another.getService()))
        return false;
  
      if (getStartData() == null) {
        if (another.getStartData() != null)
          return false;
      } else if (!getStartData().equals(another.getStartData()))
        return false;
  
      // status is the int property declared in this class, compared by value like the other
      // primitives.
      if (getStatus() != another.getStatus())
        return false;
  
      if (getStore() == null) {
        if (another.getStore() != null)
          return false;
      } else if (!getStore().equals(another.getStore()))
        return false;
  
      if (getSubTotalDiscountFound() != another.getSubTotalDiscountFound())
        return false;
  
      if (getSupervisorCode() == null) {
        if (another.getSupervisorCode() != null)
          return false;
      } else if (!getSupervisorCode().equals(another.getSupervisorCode()))
        return false;
  
      if (getSupervisorDateTime() == null) {
        if (another.getSupervisorDateTime() != null)
          return false;
      } else if (!getSupervisorDateTime().equals(another.getSupervisorDateTime()))
        return false;
  
      if (getTaxExempt() != another.getTaxExempt())
        return false;
  
      if (getTaxExemptCertificate() == null) {
        if (another.getTaxExemptCertificate() != null)
          return false;
      } else if (!getTaxExemptCertificate().equals(another.getTaxExemptCertificate()))
        return false;
  
      if (getTaxLines() == null) {
        if (another.getTaxLines() != null)
          return false;
      } else if (!getTaxLines().equals(another.getTaxLines()))
        return false;
  
      if (getTaxReceiptReferenceNumber() == null) {
        if (another.getTaxReceiptReferenceNumber() != null)
          return false;
      } else if (!getTaxReceiptReferenceNumber().equals(another.getTaxReceiptReferenceNumber()))
        return false;
  
      if (getTaxableValue() != another.getTaxableValue())
        return false;
  
      if (getTenderCount() != another.getTenderCount())
        return false;
  
      if (getTenderLines() == null) {
        if (another.getTenderLines() != null)
          return false;
      } else if (!getTenderLines().equals(another.getTenderLines()))
        return false;
  
      if (getTillStatus() != another.getTillStatus())
        return false;
  
      if (getTotalDiscountableValue() == null) {
        if (another.getTotalDiscountableValue() != null)
          return false;
      } else if (!getTotalDiscountableValue().equals(another.getTotalDiscountableValue()))
        return false;
  
      if (getTransactionDiscountLines() == null) {
        if (another.getTransactionDiscountLines() != null)
          return false;
      } else if (!getTransactionDiscountLines().equals(another.getTransactionDiscountLines()))
        return false;
  
      // transactionType is a short and is compared by value.
      if (getTransactionType() != another.getTransactionType())
        return false;
  
      if (getValue() == null) {
        if (another.getValue() != null)
          return false;
      } else if (!getValue().equals(another.getValue()))
        return false;
  
      if (getValueDiscountable() == null) {
        if (another.getValueDiscountable() != null)
          return false;
      } else if (!getValueDiscountable().equals(another.getValueDiscountable()))
        return false;
  
      if (getValueDiscounts() == null) {
        if (another.getValueDiscounts() != null)
          return false;
      } else if (!getValueDiscounts().equals(another.getValueDiscounts()))
        return false;
  
      if (getValueGross() == null) {
        if (another.getValueGross() != null)
          return false;
      } else if (!getValueGross().equals(another.getValueGross()))
        return false;
  
      if (getValueNett() == null) {
        if (another.getValueNett() != null)
          return false;
      } else if (!getValueNett().equals(another.getValueNett()))
        return false;
  
      if (getValueNoDiscounts() == null) {
        if (another.getValueNoDiscounts() != null)
          return false;
      } else if (!getValueNoDiscounts().equals(another.getValueNoDiscounts()))
        return false;
  
      if (getValueNoTransactionDiscounts() == null) {
        if (another.getValueNoTransactionDiscounts() != null)
          return false;
      } else if (!getValueNoTransactionDiscounts().equals(another.getValueNoTransactionDiscounts()))
        return false;
  
      if (getValuePromoDiscounts() == null) {
        if (another.getValuePromoDiscounts() != null)
          return false;
      } else if (!getValuePromoDiscounts().equals(another.getValuePromoDiscounts()))
        return false;
  
      if (getValueRounding() == null) {
        if (another.getValueRounding() != null)
          return false;
      } else if (!getValueRounding().equals(another.getValueRounding()))
        return false;
  
      if (getValueSavings() == null) {
        if (another.getValueSavings() != null)
          return false;
      } else if (!getValueSavings().equals(another.getValueSavings()))
        return false;
  
      if (getValueTax() == null) {
        if (another.getValueTax() != null)
          return false;
      } else if (!getValueTax().equals(another.getValueTax()))
        return false;
  
      if (getValueTendered() == null) {
        if (another.getValueTendered() != null)
          return false;
      } else if (!getValueTendered().equals(another.getValueTendered()))
        return false;
  
      if (getVoided() != another.getVoided())
        return false;
  
      // Every property read above matched; properties not read here play no part in equality.
      return true;
    } finally {
      recursive = null;
    }
  }

  /**
   * Returns a hash code value for the object.
   */
  @Override
  public int hashCode() {
    // Combines the hash of each property by XOR, starting from zero. A null property adds nothing,
    // ints and shorts add their own value, and each boolean adds the Boolean hash, 1231 for true
    // and 1237 for false.
    int hash = 0;
    // Only a subset of the properties compared in equals is hashed, because the line collections
    // and last item and tender are left out, so objects that are equal still get the same hash.
    if (getAbsoluteBalance() != null)
      hash ^= getAbsoluteBalance().hashCode();
    if (getBalance() != null)
      hash ^= getBalance().hashCode();
    if (getBalanceString() != null)
      hash ^= getBalanceString().hashCode();
    // XOR does not depend on order, so equal values in two int fields cancel: bonusPoints 5 and
    // earnPoints 5 give 5 ^ 5 = 0, the same as both being 0.
    hash ^= new Integer(getBonusPoints()).hashCode();
    hash ^= new Boolean(getBusinessTransaction()).hashCode();
    hash ^= new Boolean(getDeferredStaffDiscount()).hashCode();
    hash ^= new Integer(getEarnPoints()).hashCode();
    if (getEndData() != null)
      hash ^= getEndData().hashCode();
    if (getExternalAccountNumber() != null)
      hash ^= getExternalAccountNumber().hashCode();
    if (getExternalRef() != null)
      hash ^= getExternalRef().hashCode();
    if (getGiftRefundExpiry() != null)
      hash ^= getGiftRefundExpiry().hashCode();
    // Two booleans with the same value cancel each other, since 1231 ^ 1231 = 0, while one true
    // and one false leave 1231 ^ 1237 = 26.
    hash ^= new Boolean(getIncludeTax()).hashCode();
    hash ^= new Integer(getItemCount()).hashCode();
    if (getLocalNcuMedia() != null)
      hash ^= getLocalNcuMedia().hashCode();
    if (getLoyaltyValue() != null)
      hash ^= getLoyaltyValue().hashCode();
    if (getNcuOrEuroBalance() != null)
      hash ^= getNcuOrEuroBalance().hashCode();
    hash ^= new Integer(getNumberOfDiscountLines()).hashCode();
    if (getPosEngine() != null)
      hash ^= getPosEngine().hashCode();
    hash ^= new Boolean(getPrintSelfChronological()).hashCode();
    hash ^= new Boolean(getPrintingFooter()).hashCode();
    if (getProcessingType() != null)
      hash ^= getProcessingType().hashCode();
    hash ^= new Integer(getPromotionPoints()).hashCode();
    if (getReason() != null)
      hash ^= getReason().hashCode();
    if (getRefundExpiry() != null)
      hash ^= getRefundExpiry().hashCode();
    if (getSalesPersonCode() != null)
      hash ^= getSalesPersonCode().hashCode();
    if (getSealNumber() != null)
      hash ^= getSealNumber().hashCode();
    if (getService() != null)
      hash ^= getService().hashCode();
    if (getStartData() != null)
      hash ^= getStartData().hashCode();
    hash ^= new Integer(getStatus()).hashCode();
    if (getStore() != null)
      hash ^= getStore().hashCode();
    hash ^= new Boolean(getSubTotalDiscountFound()).hashCode();
    if (getSupervisorCode() != null)
      hash ^= getSupervisorCode().hashCode();
    if (getSupervisorDateTime() != null)
      hash ^= getSupervisorDateTime().hashCode();
    hash ^= new Boolean(getTaxExempt()).hashCode();
    if (getTaxExemptCertificate() != null)
      hash ^= getTaxExemptCertificate().hashCode();
    if (getTaxReceiptReferenceNumber() != null)
      hash ^= getTaxReceiptReferenceNumber().hashCode();
    hash ^= new Integer(getTaxableValue()).hashCode();
    hash ^= new Integer(getTenderCount()).hashCode();
    hash ^= new Integer(getTillStatus()).hashCode();
    if (getTotalDiscountableValue() != null)
      hash ^= getTotalDiscountableValue().hashCode();
    // transactionType is boxed as a Short, whose hash equals its value, so a type of 3 contributes
    // 3.
    hash ^= new Short(getTransactionType()).hashCode();
    if (getValue() != null)
      hash ^= getValue().hashCode();
    if (getValueDiscountable() != null)
      hash ^= getValueDiscountable().hashCode();
    if (getValueDiscounts() != null)
      hash ^= getValueDiscounts().hashCode();
    if (getValueGross() != null)
      hash ^= getValueGross().hashCode();
    if (getValueNett() != null)
      hash ^= getValueNett().hashCode();
    if (getValueNoDiscounts() != null)
      hash ^= getValueNoDiscounts().hashCode();
    if (getValueNoTransactionDiscounts() != null)
      hash ^= getValueNoTransactionDiscounts().hashCode();
    if (getValuePromoDiscounts() != null)
      hash ^= getValuePromoDiscounts().hashCode();
    if (getValueRounding() != null)
      hash ^= getValueRounding().hashCode();
    if (getValueSavings() != null)
      hash ^= getValueSavings().hashCode();
    if (getValueTax() != null)
      hash ^= getValueTax().hashCode();
    if (getValueTendered() != null)
      hash ^= getValueTendered().hashCode();
    hash ^= new Boolean(getVoided()).hashCode();
    // The result depends only on current property values, so changing a hashed property while the
    // object sits in a hash-based collection leaves it in the wrong bucket.
    return hash;

  }

  /**
   * Gets the value of the property associated with a given name (IData)
   */
  @Override
  public Object getValue(String name) {
    // A name containing a dot is a path. The part before the first dot is resolved by a recursive
    // call, and the rest is handed to the getValue of that result.
    final int i = name.indexOf('.');
    if (i >= 0) {
      // Example: "endData.store.companyCode" resolves "endData" through the table below to
      // getEndData(). If that is an IData, its getValue receives "store.companyCode", which splits
      // again at the next dot.
      Object obj = getValue(name.substring(0, i));
      // If the head resolves to null or to something that is not IData, control leaves this branch
      // and the whole dotted name, not just the head, goes to super.getValue.
      if (obj instanceof IData)
        return ((IData) obj).getValue(name.substring(i + 1));
    } else {
      // Plain names are matched against a fixed table, and the first exact, case-sensitive match
      // wins. Primitive getters are boxed into Integer, Boolean or Short so every result is an
      // Object.
      if (name.equals("absoluteBalance"))
        return getAbsoluteBalance();
      if (name.equals("balance"))
        return getBalance();
      if (name.equals("balanceString"))
        return getBalanceString();
      if (name.equals("bonusPoints"))
        return new Integer(getBonusPoints());
      if (name.equals("businessTransaction"))
        return new Boolean(getBusinessTransaction());
      if (name.equals("deferredStaffDiscount"))
        return new Boolean(getDeferredStaffDiscount());
      if (name.equals("earnPoints"))
        return new Integer(getEarnPoints());
      if (name.equals("endData"))
        return getEndData();
      if (name.equals("externalAccountNumber"))
        return getExternalAccountNumber();
      if (name.equals("externalRef"))
        return getExternalRef();
      if (name.equals("giftRefundExpiry"))
        return getGiftRefundExpiry();
      if (name.equals("includeTax"))
        return new Boolean(getIncludeTax());
      if (name.equals("itemCount"))
        return new Integer(getItemCount());
      if (name.equals("itemLines"))
        return getItemLines();
      if (name.equals("lastItem"))
        return getLastItem();
      if (name.equals("lastTender"))
        return getLastTender();
      if (name.equals("localNcuMedia"))
        return getLocalNcuMedia();
      if (name.equals("loyaltyValue"))
        return getLoyaltyValue();
      if (name.equals("ncuOrEuroBalance"))
        return getNcuOrEuroBalance();
      if (name.equals("numberOfDiscountLines"))
        return new Integer(getNumberOfDiscountLines());
      if (name.equals("posEngine"))
        return getPosEngine();
      if (name.equals("printSelfChronological"))
        return new Boolean(getPrintSelfChronological());
      if (name.equals("printingFooter"))
        return new Boolean(getPrintingFooter());
      if (name.equals("processingType"))
        return getProcessingType();
      if (name.equals("promotionPoints"))
        return new Integer(getPromotionPoints());
      if (name.equals("reason"))
        return getReason();
      if (name.equals("refundExpiry"))
        return getRefundExpiry();
      if (name.equals("salesPersonCode"))
        return getSalesPersonCode();
      if (name.equals("sealNumber"))
        return getSealNumber();
      if (name.equals("service"))
        return getService();
      if (name.equals("startData"))
        return getStartData();
      if (name.equals("status"))
        return new Integer(getStatus());
      if (name.equals("store"))
        return getStore();
      if (name.equals("subTotalDiscountFound"))
        return new Boolean(getSubTotalDiscountFound());
      if (name.equals("supervisorCode"))
        return getSupervisorCode();
      if (name.equals("supervisorDateTime"))
        return getSupervisorDateTime();
      if (name.equals("taxExempt"))
        return new Boolean(getTaxExempt());
      if (name.equals("taxExemptCertificate"))
        return getTaxExemptCertificate();
      if (name.equals("taxLines"))
        return getTaxLines();
      if (name.equals("taxReceiptReferenceNumber"))
        return getTaxReceiptReferenceNumber();
      if (name.equals("taxableValue"))
        return new Integer(getTaxableValue());
      if (name.equals("tenderCount"))
        return new Integer(getTenderCount());
      if (name.equals("tenderLines"))
        return getTenderLines();
      if (name.equals("tillStatus"))
        return new Integer(getTillStatus());
      if (name.equals("totalDiscountableValue"))
        return getTotalDiscountableValue();
      if (name.equals("transactionDiscountLines"))
        return getTransactionDiscountLines();
      // transactionType is boxed as a Short rather than an Integer; flattenImpl reads it through
      // FlattenHelper.unwrapShort.
      if (name.equals("transactionType"))
        return new Short(getTransactionType());
      // "value" returns the no-argument getValue() property, not this lookup method.
      if (name.equals("value"))
        return getValue();
      if (name.equals("valueDiscountable"))
        return getValueDiscountable();
      if (name.equals("valueDiscounts"))
        return getValueDiscounts();
      if (name.equals("valueGross"))
        return getValueGross();
      if (name.equals("valueNett"))
        return getValueNett();
      if (name.equals("valueNoDiscounts"))
        return getValueNoDiscounts();
      if (name.equals("valueNoTransactionDiscounts"))
        return getValueNoTransactionDiscounts();
      if (name.equals("valuePromoDiscounts"))
        return getValuePromoDiscounts();
      if (name.equals("valueRounding"))
        return getValueRounding();
      if (name.equals("valueSavings"))
        return getValueSavings();
      if (name.equals("valueTax"))
        return getValueTax();
      if (name.equals("valueTendered"))
        return getValueTendered();
      if (name.equals("voided"))
        return new Boolean(getVoided());
    }
    // Names not in the table go to the superclass. These include "destination",
    // "loyaltyCardTypeConstant" and "staffDiscountTotal", and the heads "flight" and
    // "loyaltyCard", all of which flattenImpl asks for. This line also runs for a dotted name
    // whose head did not give an IData.
    return super.getValue(name);
  }

  /**
   * 
   * Flatten this object into a vector of insert, update or delete db commands,
   * depending on the state of the object.
   * 
   * @param   posts A vector of posts to which the commands will be added
   * @param   root In aggregates, the root of the aggregate
   * @param   recursive True to also flatten aggregates
   */
  public void flatten(Vector posts, IData root, boolean recursive) {
    // The boolean parameter shadows the field of the same name used by equals, and here it only
    // decides whether lines are flattened. Lines whose getPostBeforeHeader is true are added
    // before the header rows and the rest after, so the posts vector keeps that order. With false,
    // only the header and queue rows are added.
    if (recursive)
      flattenLinesImpl(posts, this, root, true);
    // Passes this object as the header, so every path read inside flattenImpl is resolved against
    // this adjustment.
    flattenImpl(posts, this, root);
    if (recursive)
      flattenLinesImpl(posts, this, root, false);
  }
  
  /**
   * Adds one TxnHeaderData post and one TransactionQueueData post for the transaction. Each is
   * keyed by company, store, till number and transaction number taken from endData, and both carry
   * header.action() as their action.
   */
  private void flattenImpl(final Vector posts, final ITransaction header, final IData root) {
    //Insert, Update data bean into TxnHeaderData
    TxnHeaderData _dTxnHeader = new TxnHeaderData();
    // The four key fields, the action and the cleared opaque data are set before addToPosts,
    // because that call receives the bean in this state; every later column is written afterwards.
    _dTxnHeader.companyCode = (java.lang.String)header.getValue("endData.store.companyCode");
    _dTxnHeader.storeCode = (java.lang.String)header.getValue("endData.store.storeCode");
    _dTxnHeader.tillNumber = (java.lang.String)header.getValue("endData.till.tillNumber");
    // The transaction number is read as an object through the path and converted by
    // FlattenHelper.unwrapInteger before being stored in the key.
    _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
    _dTxnHeader._action = header.action();
    _dTxnHeader._opaqueData = null;
    // From here on, assignments go to whatever bean addToPosts returned. Dropping this
    // reassignment would fill the locally built object instead of the returned one whenever the
    // two differ.
    _dTxnHeader = (TxnHeaderData)addToPosts(posts, _dTxnHeader);
    _dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger(header.getValue("bonusPoints"));
    // Each cast needs the property to hold exactly that type or null. Any other type throws
    // ClassCastException, stopping the flatten with the posts vector already partly filled.
    _dTxnHeader.customerDesignatorID = (java.lang.String)header.getValue("endData.customerDesignatorID");
    _dTxnHeader.customerLoyaltyCardLoyaltyCardNumber = (java.lang.String)header.getValue("loyaltyCard.loyaltyCardNumber");
    _dTxnHeader.deferredStaffDiscount = FlattenHelper.unwrapBoolean(header.getValue("deferredStaffDiscount"));
    _dTxnHeader.destCode = (java.lang.String)header.getValue("destination");
    _dTxnHeader.earnedPoints = FlattenHelper.unwrapLong(header.getValue("earnPoints"));
    _dTxnHeader.externalAccount = (java.lang.String)header.getValue("externalAccountNumber");
    _dTxnHeader.externalRef = (java.lang.String)header.getValue("externalRef");
    _dTxnHeader.finishDateTime = (LocalTimestamp)header.getValue("endData.dateTime");
    _dTxnHeader.flightCode = (java.lang.String)header.getValue("flight.flightCode");
    _dTxnHeader.giftRefundExpiry = (LocalDate)header.getValue("giftRefundExpiry");
    _dTxnHeader.loyaltyCardTypeConstant = FlattenHelper.unwrapInteger(header.getValue("loyaltyCardTypeConstant"));
    // A missing currency becomes ScaledNumber.ZERO rather than null; otherwise the value must be
    // an ICurrency and its scaled number is stored. This column is filled from the
    // "staffDiscountTotal" property.
    _dTxnHeader.loyaltyValue = header.getValue("staffDiscountTotal") == null ? ScaledNumber.ZERO :
      ((ICurrency)header.getValue("staffDiscountTotal")).scaledNumberValue();
    _dTxnHeader.operatorOperatorCode = (java.lang.String)header.getValue("endData.operator.operatorCode");
    _dTxnHeader.originalCompanyCode = (java.lang.String)header.getValue("endData.originalStore.companyCode");
    _dTxnHeader.originalDate = (LocalTimestamp)header.getValue("endData.originalTimestamp");
    _dTxnHeader.originalStoreCode = (java.lang.String)header.getValue("endData.originalStore.storeCode");
    _dTxnHeader.originalTillID = (java.lang.String)header.getValue("endData.originalTill.tillNumber");
    _dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
    _dTxnHeader.processingTypeValidationCodeConst = FlattenHelper.unwrapInteger(header.getValue("processingType.validationCodeConstant"));
    _dTxnHeader.promotionalPoints = FlattenHelper.unwrapLong(header.getValue("promotionPoints"));
    _dTxnHeader.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
    // The reason type is reached through two nested IData hops, reason and then reasonType. A null
    // at either hop sends the full path to super.getValue.
    _dTxnHeader.reasonReasonTypeReasonType = (java.lang.String)header.getValue("reason.reasonType.reasonType");
    _dTxnHeader.reasonReasonCode = (java.lang.String)header.getValue("reason.reasonCode");
    _dTxnHeader.receiptNumber = (java.lang.String)header.getValue("taxReceiptReferenceNumber");
    _dTxnHeader.refundExpiry = (LocalDate)header.getValue("refundExpiry");
    _dTxnHeader.sealNumber = (java.lang.String)header.getValue("sealNumber");
    _dTxnHeader.startDateTime = (LocalTimestamp)header.getValue("startData.dateTime");
    _dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
    _dTxnHeader.supervisorCode = (java.lang.String)header.getValue("supervisorCode");
    _dTxnHeader.supervisorDateTime = (LocalTimestamp)header.getValue("supervisorDateTime");
    _dTxnHeader.taxExempt = FlattenHelper.unwrapBoolean(header.getValue("taxExempt"));
    _dTxnHeader.taxExemptCertificate = (java.lang.String)header.getValue("taxExemptCertificate");
    _dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
    _dTxnHeader.tradingDate = (LocalDate)header.getValue("endData.tradingDate");
    _dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
    _dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header.getValue("transactionType"));
    // valueDue reads the no-argument getValue() of this object directly rather than through
    // header; the two are the same object when called from flatten. Null still becomes zero.
    _dTxnHeader.valueDue = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
    // getValue is called twice for each currency column, once for the null test and once for the
    // value, so the property must give the same answer both times.
    _dTxnHeader.valueGross = header.getValue("valueGross") == null ? ScaledNumber.ZERO :
      ((ICurrency)header.getValue("valueGross")).scaledNumberValue();
    _dTxnHeader.valueNett = header.getValue("valueNett") == null ? ScaledNumber.ZERO :
      ((ICurrency)header.getValue("valueNett")).scaledNumberValue();
    _dTxnHeader.valueRounding = header.getValue("valueRounding") == null ? ScaledNumber.ZERO :
      ((ICurrency)header.getValue("valueRounding")).scaledNumberValue();
    _dTxnHeader.valueTax = header.getValue("valueTax") == null ? ScaledNumber.ZERO :
      ((ICurrency)header.getValue("valueTax")).scaledNumberValue();
    _dTxnHeader.voided = FlattenHelper.unwrapBoolean(header.getValue("voided"));

    //Insert, Update data bean into TransactionQueueData
    TransactionQueueData _dTransactionQueue = new TransactionQueueData();
    _dTransactionQueue.companyCode = (java.lang.String)header.getValue("endData.store.companyCode");
    _dTransactionQueue.storeCode = (java.lang.String)header.getValue("endData.store.storeCode");
    _dTransactionQueue.tillNumber = (java.lang.String)header.getValue("endData.till.tillNumber");
    _dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
    _dTransactionQueue._action = header.action();
    _dTransactionQueue._opaqueData = null;
    _dTransactionQueue = (TransactionQueueData)addToPosts(posts, _dTransactionQueue);
    // The fixed status "N" is written after addToPosts, on the returned bean. It is unrelated to
    // the int status property of the transaction copied into the header row.
    _dTransactionQueue.status = "N";

  }
  /**
   * Walks item lines, tax lines, tender lines and transaction discount lines in that fixed order,
   * flattening only the lines whose getPostBeforeHeader equals before. Across the two calls from
   * flatten, each line is handled in exactly one pass provided its flag does not change between
   * them.
   */
  private void flattenLinesImpl(final Vector posts, final ITransaction header, final IData root, final boolean before) {
    // A null collection is skipped entirely, and an empty one adds nothing.
    Vector vector = getItemLines();
    if (vector != null) {
      Enumeration elements = vector.elements();
      while (elements.hasMoreElements()) {
        // Every element must implement ITransLine; any other element throws ClassCastException
        // after earlier posts have already been added.
        ITransLine t = (ITransLine)elements.nextElement();
        // The header and root are passed to each line unchanged, and the line adds its own posts
        // to the same vector.
        if (t.getPostBeforeHeader() == before)
          t.flatten(posts, header, root);
      }
    }
    // Tax lines are posted after all item lines of the same pass, and so on for the later blocks,
    // so reordering these blocks reorders the posts.
    vector = getTaxLines();
    if (vector != null) {
      Enumeration elements = vector.elements();
      while (elements.hasMoreElements()) {
        ITransLine t = (ITransLine)elements.nextElement();
        if (t.getPostBeforeHeader() == before)
          t.flatten(posts, header, root);
      }
    }
    vector = getTenderLines();
    if (vector != null) {
      Enumeration elements = vector.elements();
      while (elements.hasMoreElements()) {
        ITransLine t = (ITransLine)elements.nextElement();
        if (t.getPostBeforeHeader() == before)
          t.flatten(posts, header, root);
      }
    }
    vector = getTransactionDiscountLines();
    if (vector != null) {
      Enumeration elements = vector.elements();
      while (elements.hasMoreElements()) {
        ITransLine t = (ITransLine)elements.nextElement();
        if (t.getPostBeforeHeader() == before)
          t.flatten(posts, header, root);
      }
    }
  }

  /**
   * Defaults to false. It is read by equals, hashCode, toString, getValue and flattenImpl, which
   * stores it in the header row's deferredStaffDiscount column.
   */
  protected boolean deferredStaffDiscount = false;
  public boolean getDeferredStaffDiscount() {
    return deferredStaffDiscount;
  }
  public void setDeferredStaffDiscount(boolean value) {
    final boolean _oldValue = this.deferredStaffDiscount;
    this.deferredStaffDiscount = value;
    // The boolean and int setters notify only when the value actually changes and only when
    // listeners exist, boxing the old and new values for the event.
    if (_oldValue != value && hasListeners())
      firePropertyChange("deferredStaffDiscount", new Boolean(_oldValue), new Boolean(value));
  }

  /**
   * Defaults to null; flattenImpl copies it into the header row's externalAccount column.
   */
  protected String externalAccountNumber = null;
  public String getExternalAccountNumber() {
    return externalAccountNumber;
  }
  public void setExternalAccountNumber(String value) {
    final String _oldValue = this.externalAccountNumber;
    this.externalAccountNumber = value;
    // Unlike the primitive setters, there is no comparison of old and new here, so setting the
    // same string again still calls firePropertyChange when listeners exist.
    if (hasListeners())
      firePropertyChange("externalAccountNumber", _oldValue, value);
  }

  /**
   * Defaults to null; flattenImpl copies it into the header row's externalRef column.
   */
  protected String externalRef = null;
  public String getExternalRef() {
    return externalRef;
  }
  public void setExternalRef(String value) {
    final String _oldValue = this.externalRef;
    this.externalRef = value;
    if (hasListeners())
      firePropertyChange("externalRef", _oldValue, value);
  }

  /**
   * Defaults to 0 and is stored in the header row's status column through
   * FlattenHelper.unwrapInteger.
   */
  protected int status = 0;
  public int getStatus() {
    return status;
  }
  public void setStatus(int value) {
    final int _oldValue = this.status;
    this.status = value;
    if (_oldValue != value && hasListeners())
      firePropertyChange("status", new Integer(_oldValue), new Integer(value));
  }

  /**
   * Defaults to null; flattenImpl copies it into the header row's supervisorCode column.
   */
  protected String supervisorCode = null;
  public String getSupervisorCode() {
    return supervisorCode;
  }
  public void setSupervisorCode(String value) {
    final String _oldValue = this.supervisorCode;
    this.supervisorCode = value;
    if (hasListeners())
      firePropertyChange("supervisorCode", _oldValue, value);
  }

  /**
   * Defaults to null; flattenImpl reads it back with a cast to LocalTimestamp for the header row's
   * supervisorDateTime column.
   */
  protected LocalTimestamp supervisorDateTime = null;
  public LocalTimestamp getSupervisorDateTime() {
    return supervisorDateTime;
  }
  public void setSupervisorDateTime(LocalTimestamp value) {
    final LocalTimestamp _oldValue = this.supervisorDateTime;
    this.supervisorDateTime = value;
    // As with the other object setters, listeners are notified whenever any exist, even if the
    // value is unchanged.
    if (hasListeners())
      firePropertyChange("supervisorDateTime", _oldValue, value);
  }

  @Override
  public String toString() {
    // Builds one colon-separated name=value string from the same properties that hashCode uses,
    // leaving out the line collections and the last item and tender. Null values print as "null"
    // through string concatenation, and "value" prints the no-argument getValue().
    return
      "TransStockAdjustment:absoluteBalance="+getAbsoluteBalance()+
      ":balance="+getBalance()+
      ":balanceString="+getBalanceString()+
      ":bonusPoints="+getBonusPoints()+
      ":businessTransaction="+getBusinessTransaction()+
      ":deferredStaffDiscount="+getDeferredStaffDiscount()+
      ":earnPoints="+getEarnPoints()+
      ":endData="+getEndData()+
      ":externalAccountNumber="+getExternalAccountNumber()+
      ":externalRef="+getExternalRef()+
      ":giftRefundExpiry="+getGiftRefundExpiry()+
      ":includeTax="+getIncludeTax()+
      ":itemCount="+getItemCount()+
      ":localNcuMedia="+getLocalNcuMedia()+
      ":loyaltyValue="+getLoyaltyValue()+
      ":ncuOrEuroBalance="+getNcuOrEuroBalance()+
      ":numberOfDiscountLines="+getNumberOfDiscountLines()+
      ":posEngine="+getPosEngine()+
      ":printSelfChronological="+getPrintSelfChronological()+
      ":printingFooter="+getPrintingFooter()+
      ":processingType="+getProcessingType()+
      ":promotionPoints="+getPromotionPoints()+
      ":reason="+getReason()+
      ":refundExpiry="+getRefundExpiry()+
      ":salesPersonCode="+getSalesPersonCode()+
      ":sealNumber="+getSealNumber()+
      ":service="+getService()+
      ":startData="+getStartData()+
      ":status="+getStatus()+
      ":store="+getStore()+
      ":subTotalDiscountFound="+getSubTotalDiscountFound()+
      ":supervisorCode="+getSupervisorCode()+
      ":supervisorDateTime="+getSupervisorDateTime()+
      ":taxExempt="+getTaxExempt()+
      ":taxExemptCertificate="+getTaxExemptCertificate()+
      ":taxReceiptReferenceNumber="+getTaxReceiptReferenceNumber()+
      ":taxableValue="+getTaxableValue()+
      ":tenderCount="+getTenderCount()+
      ":tillStatus="+getTillStatus()+
      ":totalDiscountableValue="+getTotalDiscountableValue()+
      ":transactionType="+getTransactionType()+
      ":value="+getValue()+
      ":valueDiscountable="+getValueDiscountable()+
      ":valueDiscounts="+getValueDiscounts()+
      ":valueGross="+getValueGross()+
      ":valueNett="+getValueNett()+
      ":valueNoDiscounts="+getValueNoDiscounts()+
      ":valueNoTransactionDiscounts="+getValueNoTransactionDiscounts()+
      ":valuePromoDiscounts="+getValuePromoDiscounts()+
      ":valueRounding="+getValueRounding()+
      ":valueSavings="+getValueSavings()+
      ":valueTax="+getValueTax()+
      ":valueTendered="+getValueTendered()+
      ":voided="+getVoided();
  }
}
