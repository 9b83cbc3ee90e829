/*
 * Holds the data of an account pay-in transaction and turns it into database rows for posting. It
 * extends the account-payment base type with six extra properties, whose setters notify
 * property-change listeners. getValue(String) resolves property names, including dotted paths
 * through nested IData objects. flatten uses those paths to fill a transaction header row and a
 * transaction queue row, placed between two passes over the line collections. Lines flagged to
 * post before the header are added first and the rest afterwards. equals and hashCode cover most
 * bean properties, and a per-instance field stops equals from looping when references are cyclic.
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

public class TransactionAccountPayIn extends uk.co.calvanex.beanstore.accountPayment.TransactionAccountPayIn
                                     implements ITransaction, ICloneable
{

/**
 * Fixed serial version; changing it makes instances serialized under the old value fail to
 * deserialize.
 */
private static final long serialVersionUID = 2L;

/**
 * Flattened into the header row's deferredStaffDiscount, after being read back as a Boolean
 * through getValue("deferredStaffDiscount").
 */
protected boolean deferredStaffDiscount = false;
/**
 * Written to the header row's externalAccount column by flattenImpl.
 */
protected String externalAccountNumber = null;
protected String externalRef = null;
/**
 * Starts at 0 and is written to the header row's status through FlattenHelper.unwrapInteger. It is
 * separate from the queue row's status, which is always set to "N".
 */
protected int status = 0;
/**
 * Together with supervisorDateTime, copied unchanged into the header row's supervisor columns.
 */
protected String supervisorCode = null;
protected LocalTimestamp supervisorDateTime = null;

// Object currently being compared in equals(), to stop endless recursion on cyclic references
private Object recursive;

/**
 * Adds no setup of its own. It declares PosException only because the superclass constructor may
 * throw it.
 */
public TransactionAccountPayIn()
  throws PosException
{
  super();
  return;
}

/**
 * Copies nothing itself, so the six fields declared here are duplicated only as far as the
 * superclass clone duplicates them.
 */
public Object clone()
{
  return(super.clone());
}

/**
 * Two objects are equal when every compared property matches. This covers the inherited values,
 * the line collections, the last item and tender, and this class's six fields. Any subclass
 * instance is accepted, because the type test is instanceof.
 */
public boolean equals(Object obj)
{
  if (obj == this) return(true);
  if (obj instanceof TransactionAccountPayIn == false) return(false);
  // If equals is re-entered with the argument already being compared, for example through a line
  // collection that leads back here, it returns true to break the cycle instead of recursing
  // forever.
  if (obj == recursive) return(true);
  // The guard is a single field on this instance, so it tracks one comparison at a time. It is
  // cleared in the finally block, so an early return false or an exception cannot leave it set.
  recursive = obj;
  try
  {
    TransactionAccountPayIn another = (TransactionAccountPayIn)obj;
    // Each object property uses the same null-safe pattern: null matches only null, and otherwise
    // the property's own equals decides. For example, a null balance against a zero balance
    // returns false.
    if (getAbsoluteBalance() == null)
    {
      if (another.getAbsoluteBalance() != null) return(false);
    }
    else if (getAbsoluteBalance().equals(another.getAbsoluteBalance()) == false) return(false);
    if (getBalance() == null)
    {
      if (another.getBalance() != null) return(false);
    }
    else if (getBalance().equals(another.getBalance()) == false) return(false);
    if (getBalanceString() == null)
    {
      if (another.getBalanceString() != null) return(false);
    }
    else if (getBalanceString().equals(another.getBalanceString()) == false) return(false);
    // Primitive properties are compared directly with !=, so no boxing is needed here.
    if (getBonusPoints() != another.getBonusPoints()) return(false);
    if (getBusinessTransaction() != another.getBusinessTransaction()) return(false);
    if (getDeferredStaffDiscount() != another.getDeferredStaffDiscount()) return(false);
    if (getEarnPoints() != another.getEarnPoints()) return(false);
    if (getEndData() == null)
    {
      if (another.getEndData() != null) return(false);
    }
    else if (getEndData().equals(another.getEndData()) == false) return(false);
    if (getExternalAccountNumber() == null)
    {
      if (another.getExternalAccountNumber() != null) return(false);
    }
    else if (getExternalAccountNumber().equals(another.getExternalAccountNumber()) == false) return(false);
    if (getExternalRef() == null)
    {
      if (another.getExternalRef() != null) return(false);
    }
    else if (getExternalRef().equals(another.getExternalRef()) == false) return(false);
    if (getGiftRefundExpiry() == null)
    {
      if (another.getGiftRefundExpiry() != null) return(false);
    }
    else if (getGiftRefundExpiry().equals(another.getGiftRefundExpiry()) == false) return(false);
    if (getIncludeTax() != another.getIncludeTax()) return(false);
    if (getItemCount() != another.getItemCount()) return(false);
    // Comparing the line vectors calls equals on each line in order. The same lines in a different
    // order make the transactions unequal.
    if (getItemLines() == null)
    {
      if (another.getItemLines() != null) return(false);
    }
    else if (getItemLines().equals(another.getItemLines()) == false) return(false);
    if (getLastItem() == null)
    {
      if (another.getLastItem() != null) return(false);
    }
    else if (getLastItem().equals(another.getLastItem()) == false) return(false);
    if (getLastTender() == null)
    {
      if (another.getLastTender() != null) return(false);
    }
    else if (getLastTender().equals(another.getLastTender()) == false) return(false);
    if (getLocalNcuMedia() == null)
    {
      if (another.getLocalNcuMedia() != null) return(false);
    }
    else if (getLocalNcuMedia().equals(another.getLocalNcuMedia()) == false) return(false);
    if (getLoyaltyValue() == null)
    {
      if (another.getLoyaltyValue() != null) return(false);
    }
    else if (getLoyaltyValue().equals(another.getLoyaltyValue()) == false) return(false);
    if (getNcuOrEuroBalance() == null)
    {
      if (another.getNcuOrEuroBalance() != null) return(false);
    }
    else if (getNcuOrEuroBalance().equals(another.getNcuOrEuroBalance()) == false) return(false);
    if (getNumberOfDiscountLines() != another.getNumberOfDiscountLines()) return(false);
    if (getPosEngine() == null)
    {
      if (another.getPosEngine() != null) return(false);
    }
    else if (getPosEngine().equals(another.getPosEngine()) == false) return(false);
    if (getPrintSelfChronological() != another.getPrintSelfChronological()) return(false);
    if (getPrintingFooter() != another.getPrintingFooter()) return(false);
    if (getProcessingType() == null)
    {
      if (another.getProcessingType() != null) return(false);
    }
    else if (getProcessingType().equals(another.getProcessingType()) == false) return(false);
    if (getPromotionPoints() != another.getPromotionPoints()) return(false);
    if (getReason() == null)
    {
      if (another.getReason() != null) return(false);
    }
    else if (getReason().equals(another.getReason()) == false) return(false);
    if (getRefundExpiry() == null)
    {
      if (another.getRefundExpiry() != null) return(false);
    }
    else if (getRefundExpiry().equals(another.getRefundExpiry()) == false) return(false);
    if (getSalesPersonCode() == null)
    {
      if (another.getSalesPersonCode() != null) return(false);
    }
    else if (getSalesPersonCode().equals(another.getSalesPersonCode()) == false) return(false);
    if (getSealNumber() == null)
    {
      if (another.getSealNumber() != null) return(false);
    }
    else if (getSealNumber().equals(another.getSealNumber()) == false) return(false);
    if (getService() == null)
    {
      if (another.getService() != null) return(false);
    }
    else if (getService().equals(another.getService()) == false) return(false);
    if (getStartData() == null)
    {
      if (another.getStartData() != null) return(false);
    }
    else if (getStartData().equals(another.getStartData()) == false) return(false);
    // This class's status is compared as an int, so 0 and any other number are never equal.
    if (getStatus() != another.getStatus()) return(false);
    if (getStore() == null)
    {
      if (another.getStore() != null) return(false);
    }
    else if (getStore().equals(another.getStore()) == false) return(false);
    if (getSubTotalDiscountFound() != another.getSubTotalDiscountFound()) return(false);
    if (getSupervisorCode() == null)
    {
      if (another.getSupervisorCode() != null) return(false);
    }
    else if (getSupervisorCode().equals(another.getSupervisorCode()) == false) return(false);
    if (getSupervisorDateTime() == null)
    {
      if (another.getSupervisorDateTime() != null) return(false);
    }
    else if (getSupervisorDateTime().equals(another.getSupervisorDateTime()) == false) return(false);
    if (getTaxExempt() != another.getTaxExempt()) return(false);
    if (getTaxExemptCertificate() == null)
    {
      if (another.getTaxExemptCertificate() != null) return(false);
    }
    else if (getTaxExemptCertificate().equals(another.getTaxExemptCertificate()) == false) return(false);
    if (getTaxLines() == null)
    {
      if (another.getTaxLines() != null) return(false);
    }
    else if (getTaxLines().equals(another.getTaxLines()) == false) return(false);
    if (getTaxReceiptReferenceNumber() == null)
    {
      if (another.getTaxReceiptReferenceNumber() != null) return(false);
    }
    else if (getTaxReceiptReferenceNumber().equals(another.getTaxReceiptReferenceNumber()) == false) return(false);
    if (getTaxableValue() != another.getTaxableValue()) return(false);
    if (getTenderCount() != another.getTenderCount()) return(false);
    if (getTenderLines() == null)
    {
      if (another.getTenderLines() != null) return(false);
    }
    else if (getTenderLines().equals(another.getTenderLines()) == false) return(false);
    if (getTillStatus() != another.getTillStatus()) return(false);
    if (getTotalDiscountableValue() == null)
    {
      if (another.getTotalDiscountableValue() != null) return(false);
    }
    else if (getTotalDiscountableValue().equals(another.getTotalDiscountableValue()) == false) return(false);
    if (getTransactionDiscountLines() == null)
    {
      if (another.getTransactionDiscountLines() != null) return(false);
    }
    else if (getTransactionDiscountLines().equals(another.getTransactionDiscountLines()) == false) return(false);
    if (getTransactionType() != another.getTransactionType()) return(false);
    if (getValue() == null)
    {
      if (another.getValue() != null) return(false);
    }
    else if (getValue().equals(another.getValue()) == false) return(false);
    if (getValueDiscountable() == null)
    {
      if (another.getValueDiscountable() != null) return(false);
    }
    else if (getValueDiscountable().equals(another.getValueDiscountable()) == false) return(false);
    if (getValueDiscounts() == null)
    {
      if (another.getValueDiscounts() != null) return(false);
    }
    else if (getValueDiscounts().equals(another.getValueDiscounts()) == false) return(false);
    if (getValueGross() == null)
    {
      if (another.getValueGross() != null) return(false);
    }
    else if (getValueGross().equals(another.getValueGross()) == false) return(false);
    if (getValueNett() == null)
    {
      if (another.getValueNett() != null) return(false);
    }
    else if (getValueNett().equals(another.getValueNett()) == false) return(false);
    if (getValueNoDiscounts() == null)
    {
      if (another.getValueNoDiscounts() != null) return(false);
    }
    else if (getValueNoDiscounts().equals(another.getValueNoDiscounts()) == false) return(false);
    if (getValueNoTransactionDiscounts() == null)
    {
      if (another.getValueNoTransactionDiscounts() != null) return(false);
    }
    else if (getValueNoTransactionDiscounts().equals(another.getValueNoTransactionDiscounts()) == false) return(false);
    if (getValuePromoDiscounts() == null)
    {
      if (another.getValuePromoDiscounts() != null) return(false);
    }
    else if (getValuePromoDiscounts().equals(another.getValuePromoDiscounts()) == false) return(false);
    if (getValueRounding() == null)
    {
      if (another.getValueRounding() != null) return(false);
    }
    else if (getValueRounding().equals(another.getValueRounding()) == false) return(false);
    if (getValueSavings() == null)
    {
      if (another.getValueSavings() != null) return(false);
    }
    else if (getValueSavings().equals(another.getValueSavings()) == false) return(false);
    if (getValueTax() == null)
    {
      if (another.getValueTax() != null) return(false);
    }
    else if (getValueTax().equals(another.getValueTax()) == false) return(false);
    if (getValueTendered() == null)
    {
      if (another.getValueTendered() != null) return(false);
    }
    else if (getValueTendered().equals(another.getValueTendered()) == false) return(false);
    if (getVoided() != another.getVoided()) return(false);
    // Reached only when every property above has matched.
    return(true);
  }
  finally
  {
    recursive = null;
  }
}

/**
 * Combines the property hashes with XOR, starting from 0. The line collections, lastItem and
 * lastTender are left out, which keeps it consistent with equals: equal objects still hash alike
 * because every included property is also compared there. Because XOR cancels, equal values in two
 * fields can erase each other. For example, bonusPoints 5 and earnPoints 5 give 5^5 = 0, and two
 * true booleans give 1231^1231 = 0.
 */
public int hashCode()
{
  int hash = 0;
  if (getAbsoluteBalance() != null) hash ^= getAbsoluteBalance().hashCode();
  if (getBalance() != null) hash ^= getBalance().hashCode();
  if (getBalanceString() != null) hash ^= getBalanceString().hashCode();
  // Boxing is used only to get the standard hash. For Integer and Short that hash is the number
  // itself, and for Boolean it is 1231 for true and 1237 for false.
  hash ^= new Integer(getBonusPoints()).hashCode();
  hash ^= new Boolean(getBusinessTransaction()).hashCode();
  hash ^= new Boolean(getDeferredStaffDiscount()).hashCode();
  hash ^= new Integer(getEarnPoints()).hashCode();
  if (getEndData() != null) hash ^= getEndData().hashCode();
  if (getExternalAccountNumber() != null) hash ^= getExternalAccountNumber().hashCode();
  if (getExternalRef() != null) hash ^= getExternalRef().hashCode();
  if (getGiftRefundExpiry() != null) hash ^= getGiftRefundExpiry().hashCode();
  hash ^= new Boolean(getIncludeTax()).hashCode();
  hash ^= new Integer(getItemCount()).hashCode();
  if (getLocalNcuMedia() != null) hash ^= getLocalNcuMedia().hashCode();
  if (getLoyaltyValue() != null) hash ^= getLoyaltyValue().hashCode();
  if (getNcuOrEuroBalance() != null) hash ^= getNcuOrEuroBalance().hashCode();
  hash ^= new Integer(getNumberOfDiscountLines()).hashCode();
  if (getPosEngine() != null) hash ^= getPosEngine().hashCode();
  hash ^= new Boolean(getPrintSelfChronological()).hashCode();
  hash ^= new Boolean(getPrintingFooter()).hashCode();
  if (getProcessingType() != null) hash ^= getProcessingType().hashCode();
  hash ^= new Integer(getPromotionPoints()).hashCode();
  if (getReason() != null) hash ^= getReason().hashCode();
  if (getRefundExpiry() != null) hash ^= getRefundExpiry().hashCode();
  if (getSalesPersonCode() != null) hash ^= getSalesPersonCode().hashCode();
  if (getSealNumber() != null) hash ^= getSealNumber().hashCode();
  if (getService() != null) hash ^= getService().hashCode();
  if (getStartData() != null) hash ^= getStartData().hashCode();
  // A status of 0 contributes 0 and leaves the hash unchanged.
  hash ^= new Integer(getStatus()).hashCode();
  if (getStore() != null) hash ^= getStore().hashCode();
  hash ^= new Boolean(getSubTotalDiscountFound()).hashCode();
  if (getSupervisorCode() != null) hash ^= getSupervisorCode().hashCode();
  if (getSupervisorDateTime() != null) hash ^= getSupervisorDateTime().hashCode();
  hash ^= new Boolean(getTaxExempt()).hashCode();
  if (getTaxExemptCertificate() != null) hash ^= getTaxExemptCertificate().hashCode();
  if (getTaxReceiptReferenceNumber() != null) hash ^= getTaxReceiptReferenceNumber().hashCode();
  hash ^= new Integer(getTaxableValue()).hashCode();
  hash ^= new Integer(getTenderCount()).hashCode();
  hash ^= new Integer(getTillStatus()).hashCode();
  if (getTotalDiscountableValue() != null) hash ^= getTotalDiscountableValue().hashCode();
  hash ^= new Short(getTransactionType()).hashCode();
  if (getValue() != null) hash ^= getValue().hashCode();
  if (getValueDiscountable() != null) hash ^= getValueDiscountable().hashCode();
  if (getValueDiscounts() != null) hash ^= getValueDiscounts().hashCode();
  if (getValueGross() != null) hash ^= getValueGross().hashCode();
  if (getValueNett() != null) hash ^= getValueNett().hashCode();
  if (getValueNoDiscounts() != null) hash ^= getValueNoDiscounts().hashCode();
  if (getValueNoTransactionDiscounts() != null) hash ^= getValueNoTransactionDiscounts().hashCode();
  if (getValuePromoDiscounts() != null) hash ^= getValuePromoDiscounts().hashCode();
  if (getValueRounding() != null) hash ^= getValueRounding().hashCode();
  if (getValueSavings() != null) hash ^= getValueSavings().hashCode();
  if (getValueTax() != null) hash ^= getValueTax().hashCode();
  if (getValueTendered() != null) hash ^= getValueTendered().hashCode();
  hash ^= new Boolean(getVoided()).hashCode();
  return(hash);
}

/**
 * Resolves a property name or a dotted path. For "endData.store.companyCode" the dot is at index
 * 7, so it fetches "endData" and, if that is IData, asks it for "store.companyCode", which repeats
 * the split one level down. Primitive properties come back boxed. A null name throws
 * NullPointerException at indexOf.
 */
public Object getValue(String name)
{
  int i = name.indexOf('.');
  // If the part before the dot is null or not IData, nothing is returned here, and the whole
  // dotted name falls through to the superclass lookup at the end.
  if (i >= 0)
  {
    Object obj = getValue(name.substring(0, i));
    if (obj instanceof IData)
    {
      return(((IData)obj).getValue(name.substring(i + 1)));
    }
  }
  else
  {
    // Each plain name is matched exactly and case-sensitively. Names not listed, such as
    // "destination" or "staffDiscountTotal", which flattenImpl asks for, go to the superclass.
    if (name.equals("absoluteBalance")) return(getAbsoluteBalance());
    if (name.equals("balance")) return(getBalance());
    if (name.equals("balanceString")) return(getBalanceString());
    if (name.equals("bonusPoints")) return(new Integer(getBonusPoints()));
    if (name.equals("businessTransaction")) return(new Boolean(getBusinessTransaction()));
    if (name.equals("deferredStaffDiscount")) return(new Boolean(getDeferredStaffDiscount()));
    if (name.equals("earnPoints")) return(new Integer(getEarnPoints()));
    if (name.equals("endData")) return(getEndData());
    if (name.equals("externalAccountNumber")) return(getExternalAccountNumber());
    if (name.equals("externalRef")) return(getExternalRef());
    if (name.equals("giftRefundExpiry")) return(getGiftRefundExpiry());
    if (name.equals("includeTax")) return(new Boolean(getIncludeTax()));
    if (name.equals("itemCount")) return(new Integer(getItemCount()));
    if (name.equals("itemLines")) return(getItemLines());
    if (name.equals("lastItem")) return(getLastItem());
    if (name.equals("lastTender")) return(getLastTender());
    if (name.equals("localNcuMedia")) return(getLocalNcuMedia());
    if (name.equals("loyaltyValue")) return(getLoyaltyValue());
    if (name.equals("ncuOrEuroBalance")) return(getNcuOrEuroBalance());
    if (name.equals("numberOfDiscountLines")) return(new Integer(getNumberOfDiscountLines()));
    if (name.equals("posEngine")) return(getPosEngine());
    if (name.equals("printSelfChronological")) return(new Boolean(getPrintSelfChronological()));
    if (name.equals("printingFooter")) return(new Boolean(getPrintingFooter()));
    if (name.equals("processingType")) return(getProcessingType());
    if (name.equals("promotionPoints")) return(new Integer(getPromotionPoints()));
    if (name.equals("reason")) return(getReason());
    if (name.equals("refundExpiry")) return(getRefundExpiry());
    if (name.equals("salesPersonCode")) return(getSalesPersonCode());
    if (name.equals("sealNumber")) return(getSealNumber());
    if (name.equals("service")) return(getService());
    if (name.equals("startData")) return(getStartData());
    if (name.equals("status")) return(new Integer(getStatus()));
    if (name.equals("store")) return(getStore());
    if (name.equals("subTotalDiscountFound")) return(new Boolean(getSubTotalDiscountFound()));
    if (name.equals("supervisorCode")) return(getSupervisorCode());
    if (name.equals("supervisorDateTime")) return(getSupervisorDateTime());
    if (name.equals("taxExempt")) return(new Boolean(getTaxExempt()));
    if (name.equals("taxExemptCertificate")) return(getTaxExemptCertificate());
    if (name.equals("taxLines")) return(getTaxLines());
    if (name.equals("taxReceiptReferenceNumber")) return(getTaxReceiptReferenceNumber());
    if (name.equals("taxableValue")) return(new Integer(getTaxableValue()));
    if (name.equals("tenderCount")) return(new Integer(getTenderCount()));
    if (name.equals("tenderLines")) return(getTenderLines());
    if (name.equals("tillStatus")) return(new Integer(getTillStatus()));
    if (name.equals("totalDiscountableValue")) return(getTotalDiscountableValue());
    if (name.equals("transactionDiscountLines")) return(getTransactionDiscountLines());
    if (name.equals("transactionType")) return(new Short(getTransactionType()));
    if (name.equals("value")) return(getValue());
    if (name.equals("valueDiscountable")) return(getValueDiscountable());
    if (name.equals("valueDiscounts")) return(getValueDiscounts());
    if (name.equals("valueGross")) return(getValueGross());
    if (name.equals("valueNett")) return(getValueNett());
    if (name.equals("valueNoDiscounts")) return(getValueNoDiscounts());
    if (name.equals("valueNoTransactionDiscounts")) return(getValueNoTransactionDiscounts());
    if (name.equals("valuePromoDiscounts")) return(getValuePromoDiscounts());
    if (name.equals("valueRounding")) return(getValueRounding());
    if (name.equals("valueSavings")) return(getValueSavings());
    if (name.equals("valueTax")) return(getValueTax());
    if (name.equals("valueTendered")) return(getValueTendered());
    if (name.equals("voided")) return(new Boolean(getVoided()));
  }
  // Handles unmatched plain names and dotted paths whose first part did not resolve to IData. What
  // it returns for unknown names is decided there.
  return(super.getValue(name));
}

/**
 * The recursive parameter hides the equals guard field of the same name inside this method. When
 * it is true, lines marked to post before the header are added first, then the header and queue
 * rows, then the remaining lines, so the order of posts follows that sequence. When it is false,
 * only the two rows are added.
 */
public void flatten(Vector posts, IData root, boolean recursive)
{
  if (recursive)
  {
    flattenLinesImpl(posts, this, root, true);
  }
  flattenImpl(posts, this, root);
  if (recursive)
  {
    flattenLinesImpl(posts, this, root, false);
  }
  return;
}

/**
 * Builds the header row and the queue row from values read by path through header. flatten always
 * passes this object as header.
 */
private void flattenImpl(Vector posts, ITransaction header, IData root)
{
  TxnHeaderData _dTxnHeader = new TxnHeaderData();
  // The (String), (LocalDate) and (LocalTimestamp) casts throw ClassCastException if a path
  // resolves to another type. A path whose first part is missing falls through to the superclass
  // lookup.
  _dTxnHeader.companyCode = (String)header.getValue("endData.store.companyCode");
  _dTxnHeader.storeCode = (String)header.getValue("endData.store.storeCode");
  _dTxnHeader.tillNumber = (String)header.getValue("endData.till.tillNumber");
  _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
  // The key fields and action are set before addToPosts because they are the only fields set when
  // the row is handed over.
  _dTxnHeader._action = header.action();
  _dTxnHeader._opaqueData = null;
  // The code keeps whichever object addToPosts returns and writes every remaining field onto it,
  // not onto the object it built. Fields set before this call on the discarded instance would be
  // lost.
  _dTxnHeader = (TxnHeaderData)addToPosts(posts, _dTxnHeader);
  _dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger(header.getValue("bonusPoints"));
  _dTxnHeader.customerDesignatorID = (String)header.getValue("endData.customerDesignatorID");
  // Paths such as "loyaltyCard.loyaltyCardNumber", "destination", "flight.flightCode" and
  // "loyaltyCardTypeConstant" are not matched by this class's getValue. They resolve only through
  // the superclass lookup.
  _dTxnHeader.customerLoyaltyCardLoyaltyCardNumber = (String)header.getValue("loyaltyCard.loyaltyCardNumber");
  _dTxnHeader.deferredStaffDiscount = FlattenHelper.unwrapBoolean(header.getValue("deferredStaffDiscount"));
  _dTxnHeader.destCode = (String)header.getValue("destination");
  // Point counts are widened to long through unwrapLong, while other counts such as bonusPoints
  // stay integers.
  _dTxnHeader.earnedPoints = FlattenHelper.unwrapLong(header.getValue("earnPoints"));
  _dTxnHeader.externalAccount = (String)header.getValue("externalAccountNumber");
  _dTxnHeader.externalRef = (String)header.getValue("externalRef");
  _dTxnHeader.finishDateTime = (LocalTimestamp)header.getValue("endData.dateTime");
  _dTxnHeader.flightCode = (String)header.getValue("flight.flightCode");
  _dTxnHeader.giftRefundExpiry = (LocalDate)header.getValue("giftRefundExpiry");
  _dTxnHeader.loyaltyCardTypeConstant = FlattenHelper.unwrapInteger(header.getValue("loyaltyCardTypeConstant"));
  // A missing staff discount total is stored as ScaledNumber.ZERO rather than null. Otherwise the
  // ICurrency is converted to its scaled number, and the path is looked up twice.
  _dTxnHeader.loyaltyValue = (header.getValue("staffDiscountTotal") == null) ? ScaledNumber.ZERO : (((ICurrency)header.getValue("staffDiscountTotal")).scaledNumberValue());
  _dTxnHeader.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
  _dTxnHeader.originalCompanyCode = (String)header.getValue("endData.originalStore.companyCode");
  _dTxnHeader.originalDate = (LocalTimestamp)header.getValue("endData.originalTimestamp");
  _dTxnHeader.originalStoreCode = (String)header.getValue("endData.originalStore.storeCode");
  _dTxnHeader.originalTillID = (String)header.getValue("endData.originalTill.tillNumber");
  _dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
  _dTxnHeader.processingTypeValidationCodeConst = FlattenHelper.unwrapInteger(header.getValue("processingType.validationCodeConstant"));
  _dTxnHeader.promotionalPoints = FlattenHelper.unwrapLong(header.getValue("promotionPoints"));
  _dTxnHeader.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
  _dTxnHeader.reasonReasonTypeReasonType = (String)header.getValue("reason.reasonType.reasonType");
  _dTxnHeader.reasonReasonCode = (String)header.getValue("reason.reasonCode");
  _dTxnHeader.receiptNumber = (String)header.getValue("taxReceiptReferenceNumber");
  _dTxnHeader.refundExpiry = (LocalDate)header.getValue("refundExpiry");
  _dTxnHeader.sealNumber = (String)header.getValue("sealNumber");
  _dTxnHeader.startDateTime = (LocalTimestamp)header.getValue("startData.dateTime");
  _dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
  _dTxnHeader.supervisorCode = (String)header.getValue("supervisorCode");
  _dTxnHeader.supervisorDateTime = (LocalTimestamp)header.getValue("supervisorDateTime");
  _dTxnHeader.taxExempt = FlattenHelper.unwrapBoolean(header.getValue("taxExempt"));
  _dTxnHeader.taxExemptCertificate = (String)header.getValue("taxExemptCertificate");
  _dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
  _dTxnHeader.tradingDate = (LocalDate)header.getValue("endData.tradingDate");
  _dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
  _dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header.getValue("transactionType"));
  // Reads this object's value directly instead of going through header. The result is the same
  // because flatten passes this as header, and a null value becomes ZERO.
  _dTxnHeader.valueDue = (getValue() == null) ? ScaledNumber.ZERO : (getValue().scaledNumberValue());
  // The gross, nett, rounding and tax amounts follow the same rule as the loyalty value: null
  // becomes ZERO, and anything else must be an ICurrency.
  _dTxnHeader.valueGross = (header.getValue("valueGross") == null) ? ScaledNumber.ZERO : (((ICurrency)header.getValue("valueGross")).scaledNumberValue());
  _dTxnHeader.valueNett = (header.getValue("valueNett") == null) ? ScaledNumber.ZERO : (((ICurrency)header.getValue("valueNett")).scaledNumberValue());
  _dTxnHeader.valueRounding = (header.getValue("valueRounding") == null) ? ScaledNumber.ZERO : (((ICurrency)header.getValue("valueRounding")).scaledNumberValue());
  _dTxnHeader.valueTax = (header.getValue("valueTax") == null) ? ScaledNumber.ZERO : (((ICurrency)header.getValue("valueTax")).scaledNumberValue());
  _dTxnHeader.voided = FlattenHelper.unwrapBoolean(header.getValue("voided"));
  // The queue row uses the same four key values and action as the header row, so both rows
  // identify the same transaction.
  TransactionQueueData _dTransactionQueue = new TransactionQueueData();
  _dTransactionQueue.companyCode = (String)header.getValue("endData.store.companyCode");
  _dTransactionQueue.storeCode = (String)header.getValue("endData.store.storeCode");
  _dTransactionQueue.tillNumber = (String)header.getValue("endData.till.tillNumber");
  _dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
  _dTransactionQueue._action = header.action();
  _dTransactionQueue._opaqueData = null;
  _dTransactionQueue = (TransactionQueueData)addToPosts(posts, _dTransactionQueue);
  // Set after addToPosts for the same reason as the header fields: the returned instance is the
  // one that is posted.
  _dTransactionQueue.status = "N";
  return;
}

/**
 * Goes through item, tax, tender and transaction-discount lines in that fixed order. A line is
 * flattened only when its post-before-header flag equals before, so across flatten's two calls
 * each line is flattened exactly once. A null collection is skipped, and an element that is not an
 * ITransLine throws ClassCastException.
 */
private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
{
  Vector vector = getItemLines();
  if (vector != null)
  {
    Enumeration elements = vector.elements();
    while (elements.hasMoreElements())
    {
      ITransLine t = (ITransLine)elements.nextElement();
      if (t.getPostBeforeHeader() == before)
      {
        // Each line receives the same posts vector and the transaction as its header, so its rows
        // land after anything already added.
        t.flatten(posts, header, root);
      }
    }
  }
  vector = getTaxLines();
  if (vector != null)
  {
    Enumeration elements = vector.elements();
    while (elements.hasMoreElements())
    {
      ITransLine t = (ITransLine)elements.nextElement();
      if (t.getPostBeforeHeader() == before)
      {
        t.flatten(posts, header, root);
      }
    }
  }
  vector = getTenderLines();
  if (vector != null)
  {
    Enumeration elements = vector.elements();
    while (elements.hasMoreElements())
    {
      ITransLine t = (ITransLine)elements.nextElement();
      if (t.getPostBeforeHeader() == before)
      {
        t.flatten(posts, header, root);
      }
    }
  }
  vector = getTransactionDiscountLines();
  if (vector != null)
  {
    Enumeration elements = vector.elements();
    while (elements.hasMoreElements())
    {
      ITransLine t = (ITransLine)elements.nextElement();
      if (t.getPostBeforeHeader() == before)
      {
        t.flatten(posts, header, root);
      }
    }
  }
  return;
}

/**
 * Reported as "deferredStaffDiscount" by getValue and compared in equals and hashCode.
 */
public boolean getDeferredStaffDiscount()
{
  return(deferredStaffDiscount);
}

/**
 * Listeners are notified only when the value actually changes and at least one listener is
 * registered, with the old and new values boxed.
 */
public void setDeferredStaffDiscount(boolean value)
{
  boolean _oldValue = this.deferredStaffDiscount;
  this.deferredStaffDiscount = value;
  if ((_oldValue != value) && hasListeners())
  {
    this.firePropertyChange("deferredStaffDiscount", new Boolean(_oldValue), new Boolean(value));
  }
  return;
}

public String getExternalAccountNumber()
{
  return(externalAccountNumber);
}

/**
 * Unlike the boolean and int setters, this setter does not compare old and new values itself. It
 * hands both to firePropertyChange whenever listeners exist. The same holds for the other String
 * and timestamp setters.
 */
public void setExternalAccountNumber(String value)
{
  String _oldValue = this.externalAccountNumber;
  this.externalAccountNumber = value;
  if (hasListeners())
  {
    this.firePropertyChange("externalAccountNumber", _oldValue, value);
  }
  return;
}

public String getExternalRef()
{
  return(externalRef);
}

public void setExternalRef(String value)
{
  String _oldValue = this.externalRef;
  this.externalRef = value;
  if (hasListeners())
  {
    this.firePropertyChange("externalRef", _oldValue, value);
  }
  return;
}

public int getStatus()
{
  return(status);
}

/**
 * A change of status, for example from 0 to 1, fires "status" with boxed old and new values.
 */
public void setStatus(int value)
{
  int _oldValue = this.status;
  this.status = value;
  if ((_oldValue != value) && hasListeners())
  {
    this.firePropertyChange("status", new Integer(_oldValue), new Integer(value));
  }
  return;
}

public String getSupervisorCode()
{
  return(supervisorCode);
}

public void setSupervisorCode(String value)
{
  String _oldValue = this.supervisorCode;
  this.supervisorCode = value;
  if (hasListeners())
  {
    this.firePropertyChange("supervisorCode", _oldValue, value);
  }
  return;
}

public LocalTimestamp getSupervisorDateTime()
{
  return(supervisorDateTime);
}

/**
 * Changing the supervisor time also changes the header row's supervisorDateTime at the next
 * flatten.
 */
public void setSupervisorDateTime(LocalTimestamp value)
{
  LocalTimestamp _oldValue = this.supervisorDateTime;
  this.supervisorDateTime = value;
  if (hasListeners())
  {
    this.firePropertyChange("supervisorDateTime", _oldValue, value);
  }
  return;
}

/**
 * Joins "name=value" pairs with colons after the class name. Null properties appear as "null", and
 * the line collections, lastItem and lastTender are left out.
 */
public String toString()
{
  return("TransactionAccountPayIn" + ":absoluteBalance=" + getAbsoluteBalance() + ":balance=" + getBalance() + ":balanceString=" + getBalanceString() + ":bonusPoints=" + getBonusPoints() + ":businessTransaction=" + getBusinessTransaction() + ":deferredStaffDiscount=" + getDeferredStaffDiscount() + ":earnPoints=" + getEarnPoints() + ":endData=" + getEndData() + ":externalAccountNumber=" + getExternalAccountNumber() + ":externalRef=" + getExternalRef() + ":giftRefundExpiry=" + getGiftRefundExpiry() + ":includeTax=" + getIncludeTax() + ":itemCount=" + getItemCount() + ":localNcuMedia=" + getLocalNcuMedia() + ":loyaltyValue=" + getLoyaltyValue() + ":ncuOrEuroBalance=" + getNcuOrEuroBalance() + ":numberOfDiscountLines=" + getNumberOfDiscountLines() + ":posEngine=" + getPosEngine() + ":printSelfChronological=" + getPrintSelfChronological() + ":printingFooter=" + getPrintingFooter() + ":processingType=" + getProcessingType() + ":promotionPoints=" + getPromotionPoints() + ":reason=" + getReason() + ":refundExpiry=" + getRefundExpiry() + ":salesPersonCode=" + getSalesPersonCode() + ":sealNumber=" + getSealNumber() + ":service=" + getService() + ":startData=" + getStartData() + ":status=" + getStatus() + ":store=" + getStore() + ":subTotalDiscountFound=" + getSubTotalDiscountFound() + ":supervisorCode=" + getSupervisorCode() + ":supervisorDateTime=" + getSupervisorDateTime() + ":taxExempt=" + getTaxExempt() + ":taxExemptCertificate=" + getTaxExemptCertificate() + ":taxReceiptReferenceNumber=" + getTaxReceiptReferenceNumber() + ":taxableValue=" + getTaxableValue() + ":tenderCount=" + getTenderCount() + ":tillStatus=" + getTillStatus() + ":totalDiscountableValue=" + getTotalDiscountableValue() + ":transactionType=" + getTransactionType() + ":value=" + getValue() + ":valueDiscountable=" + getValueDiscountable() + ":valueDiscounts=" + getValueDiscounts() + ":valueGross=" + getValueGross() + ":valueNett=" + getValueNett() + ":valueNoDiscounts=" + getValueNoDiscounts() + ":valueNoTransactionDiscounts=" + getValueNoTransactionDiscounts() + ":valuePromoDiscounts=" + getValuePromoDiscounts() + ":valueRounding=" + getValueRounding() + ":valueSavings=" + getValueSavings() + ":valueTax=" + getValueTax() + ":valueTendered=" + getValueTendered() + ":voided=" + getVoided());
}

}
