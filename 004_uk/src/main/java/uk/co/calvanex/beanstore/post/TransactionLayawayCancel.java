/*
 * Adds six fields to the layaway-cancel transaction it extends (deferred staff discount, external
 * account and reference, status, supervisor code and time) and makes the whole property set
 * comparable, addressable by name and flattenable into posting rows. equals and hashCode walk the
 * getters of this class and its superclass. getValue(String) resolves dotted property paths one
 * segment at a time. flatten turns the transaction into a Vector of posts: line rows flagged to
 * post before the header come first, then a TxnHeaderData and a TransactionQueueData, then the
 * remaining line rows. The header rows read almost every value through those dotted paths, so path
 * names in getValue and in flattenImpl must stay in step.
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
 * Same simple name as its layaway superclass, so code in this package must use the fully qualified
 * name to reach the parent type. It adds the property plumbing (equals, hashCode, getValue,
 * flatten, toString) that covers both the inherited fields and the six fields declared here.
 */
public class TransactionLayawayCancel extends uk.co.calvanex.beanstore.layaway.TransactionLayawayCancel
                                      implements ITransaction, ICloneable {

   /**
    * Version 2 marks the serialized form that includes the six fields below. Change it if fields
    * are added or removed in a way that breaks reading older streams.
    */
   private static final long serialVersionUID = 2L;

   /**
    * Posted as TxnHeaderData.deferredStaffDiscount. Its setter fires a change event only when the
    * value actually flips.
    */
   protected boolean deferredStaffDiscount = false;
   protected String externalAccountNumber = null;
   protected String externalRef = null;
   /**
    * Plain int with no range check in this class. Copied unchanged to TxnHeaderData.status. It is
    * unrelated to the "N" status written on the queue row.
    */
   protected int status = 0;
   /**
    * Supervisor fields are posted as-is to the header row. They start null, so a header posted
    * before a supervisor is recorded carries nulls here.
    */
   protected String supervisorCode = null;
   protected LocalTimestamp supervisorDateTime = null;

   /**
    * Does nothing beyond the superclass constructor. Any PosException it raises passes straight
    * through, and the fields declared here keep their initialisers.
    */
   public TransactionLayawayCancel()
         throws PosException {
      super();
   }

   /**
    * Delegates entirely to the superclass clone and adds no copying of its own, so how the six
    * fields here end up in the copy depends on that inherited behaviour.
    */
   public Object clone() {
      return super.clone();
   }

   /**
    * Re-entrancy marker for equals. It holds the object currently being compared against, so a
    * nested comparison that comes back to the same pair does not loop forever.
    */
   private Object recursive;

   /**
    * Compares every property that has a getter, one by one, and returns false at the first
    * difference. Object fields count as equal when both are null or when equals says so.
    * Primitives are compared with !=. The other object only needs to be an instance of this class,
    * so a subclass instance can compare equal.
    */
   public boolean equals(Object obj) {
      if (obj == this) return true;
      if (!(obj instanceof TransactionLayawayCancel)) return false;
      // If a getter's equals leads back to comparing this object with the same obj, that inner
      // call answers true. The outer call then goes on to settle the result on the remaining
      // fields.
      if (obj == recursive) return true;
      // Set before any field is touched so that a nested call reaching the check above sees it.
      // The finally block clears it on every exit path, including the early returns.
      recursive = obj;
      try {
         TransactionLayawayCancel another = (TransactionLayawayCancel)obj;
         // Each null-aware block treats null and non-null as different. For example, a null
         // balance against a non-null one returns false straight away, without calling equals on
         // either value.
         if (getAbsoluteBalance() == null) {
            if (another.getAbsoluteBalance() != null) return false;
         }
         else
            if (!getAbsoluteBalance().equals(another.getAbsoluteBalance())) return false;
         if (getBalance() == null) {
            if (another.getBalance() != null) return false;
         }
         else
            if (!getBalance().equals(another.getBalance())) return false;
         if (getBalanceString() == null) {
            if (another.getBalanceString() != null) return false;
         }
         else
            if (!getBalanceString().equals(another.getBalanceString())) return false;
         // Primitive properties such as the point counts need no null check. A bonusPoints of 10
         // against 12 fails here.
         if (getBonusPoints() != another.getBonusPoints()) return false;
         if (getBusinessTransaction() != another.getBusinessTransaction()) return false;
         if (getDeferredStaffDiscount() != another.getDeferredStaffDiscount()) return false;
         if (getEarnPoints() != another.getEarnPoints()) return false;
         if (getEndData() == null) {
            if (another.getEndData() != null) return false;
         }
         else
            if (!getEndData().equals(another.getEndData())) return false;
         if (getExternalAccountNumber() == null) {
            if (another.getExternalAccountNumber() != null) return false;
         }
         else
            if (!getExternalAccountNumber().equals(another.getExternalAccountNumber())) return false;
         if (getExternalRef() == null) {
            if (another.getExternalRef() != null) return false;
         }
         else
            if (!getExternalRef().equals(another.getExternalRef())) return false;
         if (getGiftRefundExpiry() == null) {
            if (another.getGiftRefundExpiry() != null) return false;
         }
         else
            if (!getGiftRefundExpiry().equals(another.getGiftRefundExpiry())) return false;
         if (getIncludeTax() != another.getIncludeTax()) return false;
         if (getItemCount() != another.getItemCount()) return false;
         // Line vectors take part in equality but not in hashCode. Two transactions with different
         // item lines can share a hash yet never compare equal.
         if (getItemLines() == null) {
            if (another.getItemLines() != null) return false;
         }
         else
            if (!getItemLines().equals(another.getItemLines())) return false;
         if (getLastItem() == null) {
            if (another.getLastItem() != null) return false;
         }
         else
            if (!getLastItem().equals(another.getLastItem())) return false;
         if (getLastTender() == null) {
            if (another.getLastTender() != null) return false;
         }
         else
            if (!getLastTender().equals(another.getLastTender())) return false;
         if (getLayawayAccount() == null) {
            if (another.getLayawayAccount() != null) return false;
         }
         else
            if (!getLayawayAccount().equals(another.getLayawayAccount())) return false;
         if (getLocalNcuMedia() == null) {
            if (another.getLocalNcuMedia() != null) return false;
         }
         else
            if (!getLocalNcuMedia().equals(another.getLocalNcuMedia())) return false;
         if (getLoyaltyValue() == null) {
            if (another.getLoyaltyValue() != null) return false;
         }
         else
            if (!getLoyaltyValue().equals(another.getLoyaltyValue())) return false;
         if (getNcuOrEuroBalance() == null) {
            if (another.getNcuOrEuroBalance() != null) return false;
         }
         else
            if (!getNcuOrEuroBalance().equals(another.getNcuOrEuroBalance())) return false;
         if (getNumberOfDiscountLines() != another.getNumberOfDiscountLines()) return false;
         if (getOverrideOperator() == null) {
            if (another.getOverrideOperator() != null) return false;
         }
         else
            if (!getOverrideOperator().equals(another.getOverrideOperator())) return false;
         if (getPosEngine() == null) {
            if (another.getPosEngine() != null) return false;
         }
         else
            if (!getPosEngine().equals(another.getPosEngine())) return false;
         if (getPrintSelfChronological() != another.getPrintSelfChronological()) return false;
         if (getPrintingFooter() != another.getPrintingFooter()) return false;
         if (getProcessingType() == null) {
            if (another.getProcessingType() != null) return false;
         }
         else
            if (!getProcessingType().equals(another.getProcessingType())) return false;
         if (getPromotionPoints() != another.getPromotionPoints()) return false;
         if (getReason() == null) {
            if (another.getReason() != null) return false;
         }
         else
            if (!getReason().equals(another.getReason())) return false;
         if (getRefund() == null) {
            if (another.getRefund() != null) return false;
         }
         else
            if (!getRefund().equals(another.getRefund())) return false;
         if (getRefundExpiry() == null) {
            if (another.getRefundExpiry() != null) return false;
         }
         else
            if (!getRefundExpiry().equals(another.getRefundExpiry())) return false;
         if (getSalesPersonCode() == null) {
            if (another.getSalesPersonCode() != null) return false;
         }
         else
            if (!getSalesPersonCode().equals(another.getSalesPersonCode())) return false;
         if (getSealNumber() == null) {
            if (another.getSealNumber() != null) return false;
         }
         else
            if (!getSealNumber().equals(another.getSealNumber())) return false;
         if (getService() == null) {
            if (another.getService() != null) return false;
         }
         else
            if (!getService().equals(another.getService())) return false;
         if (getStartData() == null) {
            if (another.getStartData() != null) return false;
         }
         else
            if (!getStartData().equals(another.getStartData())) return false;
         // status is the field declared in this class, read through its getter, so a subclass
         // overriding getStatus changes what equality sees.
         if (getStatus() != another.getStatus()) return false;
         if (getStore() == null) {
            if (another.getStore() != null) return false;
         }
         else
            if (!getStore().equals(another.getStore())) return false;
         if (getSubTotalDiscountFound() != another.getSubTotalDiscountFound()) return false;
         if (getSupervisorCode() == null) {
            if (another.getSupervisorCode() != null) return false;
         }
         else
            if (!getSupervisorCode().equals(another.getSupervisorCode())) return false;
         if (getSupervisorDateTime() == null) {
            if (another.getSupervisorDateTime() != null) return false;
         }
         else
            if (!getSupervisorDateTime().equals(another.getSupervisorDateTime())) return false;
         if (getTaxExempt() != another.getTaxExempt()) return false;
         if (getTaxExemptCertificate() == null) {
            if (another.getTaxExemptCertificate() != null) return false;
         }
         else
            if (!getTaxExemptCertificate().equals(another.getTaxExemptCertificate())) return false;
         if (getTaxLines() == null) {
            if (another.getTaxLines() != null) return false;
         }
         else
            if (!getTaxLines().equals(another.getTaxLines())) return false;
         if (getTaxReceiptReferenceNumber() == null) {
            if (another.getTaxReceiptReferenceNumber() != null) return false;
         }
         else
            if (!getTaxReceiptReferenceNumber().equals(another.getTaxReceiptReferenceNumber())) return false;
         if (getTaxableValue() != another.getTaxableValue()) return false;
         if (getTenderCount() != another.getTenderCount()) return false;
         if (getTenderLines() == null) {
            if (another.getTenderLines() != null) return false;
         }
         else
            if (!getTenderLines().equals(another.getTenderLines())) return false;
         if (getTillStatus() != another.getTillStatus()) return false;
         if (getTotalDiscountableValue() == null) {
            if (another.getTotalDiscountableValue() != null) return false;
         }
         else
            if (!getTotalDiscountableValue().equals(another.getTotalDiscountableValue())) return false;
         if (getTransactionDiscountLines() == null) {
            if (another.getTransactionDiscountLines() != null) return false;
         }
         else
            if (!getTransactionDiscountLines().equals(another.getTransactionDiscountLines())) return false;
         if (getTransactionType() != another.getTransactionType()) return false;
         if (getValue() == null) {
            if (another.getValue() != null) return false;
         }
         else
            if (!getValue().equals(another.getValue())) return false;
         if (getValueDiscountable() == null) {
            if (another.getValueDiscountable() != null) return false;
         }
         else
            if (!getValueDiscountable().equals(another.getValueDiscountable())) return false;
         if (getValueDiscounts() == null) {
            if (another.getValueDiscounts() != null) return false;
         }
         else
            if (!getValueDiscounts().equals(another.getValueDiscounts())) return false;
         if (getValueGross() == null) {
            if (another.getValueGross() != null) return false;
         }
         else
            if (!getValueGross().equals(another.getValueGross())) return false;
         if (getValueNett() == null) {
            if (another.getValueNett() != null) return false;
         }
         else
            if (!getValueNett().equals(another.getValueNett())) return false;
         if (getValueNoDiscounts() == null) {
            if (another.getValueNoDiscounts() != null) return false;
         }
         else
            if (!getValueNoDiscounts().equals(another.getValueNoDiscounts())) return false;
         if (getValueNoTransactionDiscounts() == null) {
            if (another.getValueNoTransactionDiscounts() != null) return false;
         }
         else
            if (!getValueNoTransactionDiscounts().equals(another.getValueNoTransactionDiscounts())) return false;
         if (getValuePromoDiscounts() == null) {
            if (another.getValuePromoDiscounts() != null) return false;
         }
         else
            if (!getValuePromoDiscounts().equals(another.getValuePromoDiscounts())) return false;
         if (getValueRounding() == null) {
            if (another.getValueRounding() != null) return false;
         }
         else
            if (!getValueRounding().equals(another.getValueRounding())) return false;
         if (getValueSavings() == null) {
            if (another.getValueSavings() != null) return false;
         }
         else
            if (!getValueSavings().equals(another.getValueSavings())) return false;
         if (getValueTax() == null) {
            if (another.getValueTax() != null) return false;
         }
         else
            if (!getValueTax().equals(another.getValueTax())) return false;
         if (getValueTendered() == null) {
            if (another.getValueTendered() != null) return false;
         }
         else
            if (!getValueTendered().equals(another.getValueTendered())) return false;
         if (getVoided() != another.getVoided()) return false;
      }
      finally {
         // Clearing here rather than before each return guarantees the marker never outlives the
         // call, even when a getter throws.
         recursive = null;
      }
      // Reached only when every listed property matched.
      return true;
   }

   /**
    * XORs the hash of each scalar property that equals also compares. The line vectors, lastItem
    * and lastTender are left out, so objects that are equal always hash equal. Because XOR ignores
    * order, any two fields with equal hashes cancel. For example, bonusPoints 5 and earnPoints 5
    * both contribute Integer 5, and 5 ^ 5 = 0.
    */
   public int hashCode() {
      // Starting at 0 means a transaction whose object fields are all null hashes only on its
      // boxed primitives.
      int hash = 0;
      // Null fields are skipped rather than given a fixed value, so null and absent contribute the
      // same thing, namely nothing.
      if (getAbsoluteBalance() != null) hash ^= getAbsoluteBalance().hashCode();
      if (getBalance() != null) hash ^= getBalance().hashCode();
      if (getBalanceString() != null) hash ^= getBalanceString().hashCode();
      // Boxing reproduces the standard wrapper hashes: an Integer hashes to its own value, and a
      // Boolean hashes to 1231 for true and 1237 for false.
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
      if (getLayawayAccount() != null) hash ^= getLayawayAccount().hashCode();
      if (getLocalNcuMedia() != null) hash ^= getLocalNcuMedia().hashCode();
      if (getLoyaltyValue() != null) hash ^= getLoyaltyValue().hashCode();
      if (getNcuOrEuroBalance() != null) hash ^= getNcuOrEuroBalance().hashCode();
      hash ^= new Integer(getNumberOfDiscountLines()).hashCode();
      if (getOverrideOperator() != null) hash ^= getOverrideOperator().hashCode();
      if (getPosEngine() != null) hash ^= getPosEngine().hashCode();
      hash ^= new Boolean(getPrintSelfChronological()).hashCode();
      hash ^= new Boolean(getPrintingFooter()).hashCode();
      if (getProcessingType() != null) hash ^= getProcessingType().hashCode();
      hash ^= new Integer(getPromotionPoints()).hashCode();
      if (getReason() != null) hash ^= getReason().hashCode();
      if (getRefund() != null) hash ^= getRefund().hashCode();
      if (getRefundExpiry() != null) hash ^= getRefundExpiry().hashCode();
      if (getSalesPersonCode() != null) hash ^= getSalesPersonCode().hashCode();
      if (getSealNumber() != null) hash ^= getSealNumber().hashCode();
      if (getService() != null) hash ^= getService().hashCode();
      if (getStartData() != null) hash ^= getStartData().hashCode();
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
      // transactionType is a short, so it is boxed as Short, whose hash is the short value itself.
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
      // All fields are combined with XOR, so changing one field from 3 to 6 changes the hash by 3
      // ^ 6 = 5 in the low bits.
      return hash;
   }

   /**
    * Looks up a property by name and returns primitives boxed. A dotted path splits at the first
    * dot: the head is resolved here and the rest is handed to that object's own getValue. Names
    * not matched here fall through to the superclass, which also gets any dotted path whose head
    * is not an IData.
    */
   public Object getValue(String name) {
      // Only the first dot matters. For "endData.store.companyCode", i is 7, so the head is
      // "endData" and "store.companyCode" is passed on for the next object to split again.
      int i = name.indexOf('.');
      if (i >= 0) {
         // The head is resolved through this same method, so a head such as "loyaltyCard" that is
         // not named below is still found through the superclass.
         Object obj = getValue(name.substring(0,i));
         // If the head resolves to null or to something that is not IData, control drops to the
         // final line with the whole dotted name, leaving the superclass to decide the result.
         if (obj instanceof IData)
            return ((IData)obj).getValue(name.substring(i+1));
      }
      else {
         // Names are matched exactly and case-sensitively. "Balance" would not match and would go
         // on to the superclass.
         if (name.equals("absoluteBalance")) return getAbsoluteBalance();
         if (name.equals("balance")) return getBalance();
         if (name.equals("balanceString")) return getBalanceString();
         // Primitive getters are wrapped in new objects, so callers such as flattenImpl must
         // unwrap them or cast to the wrapper type.
         if (name.equals("bonusPoints")) return new Integer(getBonusPoints());
         if (name.equals("businessTransaction")) return new Boolean(getBusinessTransaction());
         if (name.equals("deferredStaffDiscount")) return new Boolean(getDeferredStaffDiscount());
         if (name.equals("earnPoints")) return new Integer(getEarnPoints());
         if (name.equals("endData")) return getEndData();
         if (name.equals("externalAccountNumber")) return getExternalAccountNumber();
         if (name.equals("externalRef")) return getExternalRef();
         if (name.equals("giftRefundExpiry")) return getGiftRefundExpiry();
         if (name.equals("includeTax")) return new Boolean(getIncludeTax());
         if (name.equals("itemCount")) return new Integer(getItemCount());
         if (name.equals("itemLines")) return getItemLines();
         if (name.equals("lastItem")) return getLastItem();
         if (name.equals("lastTender")) return getLastTender();
         if (name.equals("layawayAccount")) return getLayawayAccount();
         if (name.equals("localNcuMedia")) return getLocalNcuMedia();
         if (name.equals("loyaltyValue")) return getLoyaltyValue();
         if (name.equals("ncuOrEuroBalance")) return getNcuOrEuroBalance();
         if (name.equals("numberOfDiscountLines")) return new Integer(getNumberOfDiscountLines());
         if (name.equals("overrideOperator")) return getOverrideOperator();
         if (name.equals("posEngine")) return getPosEngine();
         if (name.equals("printSelfChronological")) return new Boolean(getPrintSelfChronological());
         if (name.equals("printingFooter")) return new Boolean(getPrintingFooter());
         if (name.equals("processingType")) return getProcessingType();
         if (name.equals("promotionPoints")) return new Integer(getPromotionPoints());
         if (name.equals("reason")) return getReason();
         if (name.equals("refund")) return getRefund();
         if (name.equals("refundExpiry")) return getRefundExpiry();
         if (name.equals("salesPersonCode")) return getSalesPersonCode();
         if (name.equals("sealNumber")) return getSealNumber();
         if (name.equals("service")) return getService();
         if (name.equals("startData")) return getStartData();
         if (name.equals("status")) return new Integer(getStatus());
         if (name.equals("store")) return getStore();
         if (name.equals("subTotalDiscountFound")) return new Boolean(getSubTotalDiscountFound());
         if (name.equals("supervisorCode")) return getSupervisorCode();
         if (name.equals("supervisorDateTime")) return getSupervisorDateTime();
         if (name.equals("taxExempt")) return new Boolean(getTaxExempt());
         if (name.equals("taxExemptCertificate")) return getTaxExemptCertificate();
         if (name.equals("taxLines")) return getTaxLines();
         if (name.equals("taxReceiptReferenceNumber")) return getTaxReceiptReferenceNumber();
         if (name.equals("taxableValue")) return new Integer(getTaxableValue());
         if (name.equals("tenderCount")) return new Integer(getTenderCount());
         if (name.equals("tenderLines")) return getTenderLines();
         if (name.equals("tillStatus")) return new Integer(getTillStatus());
         if (name.equals("totalDiscountableValue")) return getTotalDiscountableValue();
         if (name.equals("transactionDiscountLines")) return getTransactionDiscountLines();
         // Boxed as Short, so a caller casting this to Integer would fail. flattenImpl reads it
         // with unwrapShort.
         if (name.equals("transactionType")) return new Short(getTransactionType());
         // The no-argument getValue() is the transaction's own value property, not this lookup by
         // name. flattenImpl uses it directly for valueDue.
         if (name.equals("value")) return getValue();
         if (name.equals("valueDiscountable")) return getValueDiscountable();
         if (name.equals("valueDiscounts")) return getValueDiscounts();
         if (name.equals("valueGross")) return getValueGross();
         if (name.equals("valueNett")) return getValueNett();
         if (name.equals("valueNoDiscounts")) return getValueNoDiscounts();
         if (name.equals("valueNoTransactionDiscounts")) return getValueNoTransactionDiscounts();
         if (name.equals("valuePromoDiscounts")) return getValuePromoDiscounts();
         if (name.equals("valueRounding")) return getValueRounding();
         if (name.equals("valueSavings")) return getValueSavings();
         if (name.equals("valueTax")) return getValueTax();
         if (name.equals("valueTendered")) return getValueTendered();
         if (name.equals("voided")) return new Boolean(getVoided());
      }
      // Catches names not matched above and dotted paths whose head did not yield IData.
      return super.getValue(name);
   }

   /**
    * When recursive is true, the output is bracketed: lines that post before the header, then the
    * header and queue rows, then every other line. When false, only the header and queue rows are
    * added. The same root is passed to every line.
    */
   public void flatten(Vector posts, IData root, boolean recursive) {
      // The before pass has to run first so that rows such lines depend on precede the header in
      // posts.
      if (recursive) flattenLinesImpl(posts,this,root,true);
      // this is passed as the header, so the paths read in flattenImpl are resolved against this
      // transaction.
      flattenImpl(posts,this,root);
      // The second pass uses before = false, so each line is flattened exactly once across the two
      // passes.
      if (recursive) flattenLinesImpl(posts,this,root,false);
   }

   /**
    * Builds the header row and then the queue row. The key fields (company, store, till,
    * transaction number, action) are set before addToPosts, and the remaining fields only
    * afterwards, on the object addToPosts returns. So anything set after that call lands on
    * whichever instance posts now holds.
    */
   private void flattenImpl(Vector posts, ITransaction header, IData root) {
      // Every value below is fetched by path through header.getValue, so a missing intermediate
      // object falls through to the superclass lookup rather than failing here.
      TxnHeaderData _dTxnHeader = new TxnHeaderData();
      _dTxnHeader.companyCode = (String)header.getValue("endData.store.companyCode");
      _dTxnHeader.storeCode = (String)header.getValue("endData.store.storeCode");
      _dTxnHeader.tillNumber = (String)header.getValue("endData.till.tillNumber");
      _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
      // The action comes from the transaction itself and is copied to both rows, so both share one
      // action value.
      _dTxnHeader._action = header.action();
      _dTxnHeader._opaqueData = null;
      // Reassigned from the return value, cast back to the concrete type. The rest of the method
      // writes into that returned instance.
      _dTxnHeader = (TxnHeaderData)addToPosts(posts,_dTxnHeader);
      // Primitive properties come back boxed from getValue and are converted by FlattenHelper.
      // Point counts are widened to long for earnedPoints and promotionalPoints.
      _dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger(header.getValue("bonusPoints"));
      _dTxnHeader.customerDesignatorID = (String)header.getValue("endData.customerDesignatorID");
      // The customer is reached through the layaway account, not through any customer field of the
      // transaction.
      _dTxnHeader.customerID = (String)header.getValue("layawayAccount.customer.customerID");
      // "loyaltyCard" is not a name this class resolves, so the head is looked up by the
      // superclass and the remainder by the returned object.
      _dTxnHeader.customerLoyaltyCardLoyaltyCardNumber = (String)header.getValue("loyaltyCard.loyaltyCardNumber");
      _dTxnHeader.deferredStaffDiscount = FlattenHelper.unwrapBoolean(header.getValue("deferredStaffDiscount"));
      _dTxnHeader.destCode = (String)header.getValue("destination");
      _dTxnHeader.earnedPoints = FlattenHelper.unwrapLong(header.getValue("earnPoints"));
      _dTxnHeader.externalAccount = (String)header.getValue("externalAccountNumber");
      _dTxnHeader.externalRef = (String)header.getValue("externalRef");
      _dTxnHeader.finishDateTime = (LocalTimestamp)header.getValue("endData.dateTime");
      _dTxnHeader.flightCode = (String)header.getValue("flight.flightCode");
      _dTxnHeader.giftRefundExpiry = (LocalDate)header.getValue("giftRefundExpiry");
      _dTxnHeader.loyaltyCardTypeConstant = FlattenHelper.unwrapInteger(header.getValue("loyaltyCardTypeConstant"));
      // loyaltyValue is filled from the staffDiscountTotal path, not from the loyaltyValue
      // property. A null total becomes ScaledNumber.ZERO instead of null, as do the other currency
      // amounts below.
      _dTxnHeader.loyaltyValue = header.getValue("staffDiscountTotal") == null ? ScaledNumber.ZERO : ((ICurrency)header.getValue("staffDiscountTotal")).scaledNumberValue();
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
      // Unlike the other amounts, this reads getValue() on this object directly rather than
      // through header. Null again maps to zero.
      _dTxnHeader.valueDue = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
      _dTxnHeader.valueGross = header.getValue("valueGross") == null ? ScaledNumber.ZERO : ((ICurrency)header.getValue("valueGross")).scaledNumberValue();
      _dTxnHeader.valueNett = header.getValue("valueNett") == null ? ScaledNumber.ZERO : ((ICurrency)header.getValue("valueNett")).scaledNumberValue();
      _dTxnHeader.valueRounding = header.getValue("valueRounding") == null ? ScaledNumber.ZERO : ((ICurrency)header.getValue("valueRounding")).scaledNumberValue();
      _dTxnHeader.valueTax = header.getValue("valueTax") == null ? ScaledNumber.ZERO : ((ICurrency)header.getValue("valueTax")).scaledNumberValue();
      _dTxnHeader.voided = FlattenHelper.unwrapBoolean(header.getValue("voided"));
      {
         // The queue row repeats the header's five key fields, so the two rows share the same key.
         TransactionQueueData _dTransactionQueue = new TransactionQueueData();
         _dTransactionQueue.companyCode = (String)header.getValue("endData.store.companyCode");
         _dTransactionQueue.storeCode = (String)header.getValue("endData.store.storeCode");
         _dTransactionQueue.tillNumber = (String)header.getValue("endData.till.tillNumber");
         _dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
         _dTransactionQueue._action = header.action();
         _dTransactionQueue._opaqueData = null;
         // As with the header, the status is set only after addToPosts, on the instance it
         // returns.
         _dTransactionQueue = (TransactionQueueData)addToPosts(posts,_dTransactionQueue);
         // A fixed "N" is written on every queue row built here, regardless of the transaction's
         // own status field.
         _dTransactionQueue.status = "N";
      }
   }

   /**
    * Flattens the four line vectors in a fixed order (items, tax, tenders, transaction discounts),
    * keeping only lines whose getPostBeforeHeader equals before. Within each vector, lines are
    * visited in their stored order. A null vector is skipped, and every element is expected to be
    * an ITransLine.
    */
   private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
      {
         // Each block re-reads its vector through the getter, so a subclass override of
         // getItemLines changes what gets posted.
         Vector v = getItemLines();
         if (v != null) {
            Enumeration e = v.elements();
            while (e.hasMoreElements()) {
               ITransLine t = (ITransLine)e.nextElement();
               // Each line writes its own rows into posts, given the header and root, so what a
               // line contributes depends on its own flatten.
               if (t.getPostBeforeHeader() == before) t.flatten(posts,header,root);
            }
         }
      }
      {
         // Tax lines always follow item lines in posts within the same pass.
         Vector v = getTaxLines();
         if (v != null) {
            Enumeration e = v.elements();
            while (e.hasMoreElements()) {
               ITransLine t = (ITransLine)e.nextElement();
               if (t.getPostBeforeHeader() == before) t.flatten(posts,header,root);
            }
         }
      }
      {
         // Tender lines come after items and tax within a pass.
         Vector v = getTenderLines();
         if (v != null) {
            Enumeration e = v.elements();
            while (e.hasMoreElements()) {
               ITransLine t = (ITransLine)e.nextElement();
               if (t.getPostBeforeHeader() == before) t.flatten(posts,header,root);
            }
         }
      }
      {
         // Transaction-level discount lines are posted last within each pass.
         Vector v = getTransactionDiscountLines();
         if (v != null) {
            Enumeration e = v.elements();
            while (e.hasMoreElements()) {
               ITransLine t = (ITransLine)e.nextElement();
               if (t.getPostBeforeHeader() == before) t.flatten(posts,header,root);
            }
         }
      }
   }

   /**
    * Read by equals, hashCode, toString and the deferredStaffDiscount path used when posting the
    * header.
    */
   public boolean getDeferredStaffDiscount() { return deferredStaffDiscount; }

   public void setDeferredStaffDiscount( boolean value) {
      boolean _oldValue = deferredStaffDiscount;
      deferredStaffDiscount = value;
      // Fires only on a real change and only when listeners are registered. Setting false twice
      // raises no event.
      if (_oldValue != value && hasListeners())
         firePropertyChange("deferredStaffDiscount", new Boolean(_oldValue), new Boolean(value));
   }

   public String getExternalAccountNumber() { return externalAccountNumber; }

   /**
    * Unlike the boolean and int setters, the String and timestamp setters fire whenever listeners
    * exist, without comparing old and new themselves.
    */
   public void setExternalAccountNumber( String value) {
      String _oldValue = externalAccountNumber;
      externalAccountNumber = value;
      if (hasListeners())
         firePropertyChange("externalAccountNumber", _oldValue, value);
   }

   public String getExternalRef() { return externalRef; }

   public void setExternalRef( String value) {
      String _oldValue = externalRef;
      externalRef = value;
      if (hasListeners())
         firePropertyChange("externalRef", _oldValue, value);
   }

   public int getStatus() { return status; }

   /**
    * status takes any int. Listeners see the old and new values boxed as Integer.
    */
   public void setStatus( int value) {
      int _oldValue = status;
      status = value;
      // Setting 0 on a fresh object, where status already defaults to 0, fires nothing.
      if (_oldValue != value && hasListeners())
         firePropertyChange("status", new Integer(_oldValue), new Integer(value));
   }

   public String getSupervisorCode() { return supervisorCode; }

   /**
    * Fires with the old and new codes even when both are null or equal. Any filtering is left to
    * firePropertyChange.
    */
   public void setSupervisorCode( String value) {
      String _oldValue = supervisorCode;
      supervisorCode = value;
      if (hasListeners())
         firePropertyChange("supervisorCode", _oldValue, value);
   }

   public LocalTimestamp getSupervisorDateTime() { return supervisorDateTime; }

   /**
    * Stores the given timestamp reference as-is and reports the previous one to listeners.
    */
   public void setSupervisorDateTime( LocalTimestamp value) {
      LocalTimestamp _oldValue = supervisorDateTime;
      supervisorDateTime = value;
      if (hasListeners())
         firePropertyChange("supervisorDateTime", _oldValue, value);
   }

   /**
    * Produces a single line of name=value pairs separated by colons. It skips the line vectors,
    * lastItem and lastTender, as hashCode does. Null values print as the text null through
    * StringBuilder.append(Object).
    */
   public String toString() {
     StringBuilder sb = new StringBuilder();
     // Begins with the simple class name and a colon, for example
     // "TransactionLayawayCancel:absoluteBalance=null:balance=...". The last pair, voided, has no
     // trailing colon.
     sb.append("TransactionLayawayCancel").append(':')
        .append("absoluteBalance").append('=').append(getAbsoluteBalance()).append(':')
        .append("balance").append('=').append(getBalance()).append(':')
        .append("balanceString").append('=').append(getBalanceString()).append(':')
        .append("bonusPoints").append('=').append(getBonusPoints()).append(':')
        .append("businessTransaction").append('=').append(getBusinessTransaction()).append(':')
        .append("deferredStaffDiscount").append('=').append(getDeferredStaffDiscount()).append(':')
        .append("earnPoints").append('=').append(getEarnPoints()).append(':')
        .append("endData").append('=').append(getEndData()).append(':')
        .append("externalAccountNumber").append('=').append(getExternalAccountNumber()).append(':')
        .append("externalRef").append('=').append(getExternalRef()).append(':')
        .append("giftRefundExpiry").append('=').append(getGiftRefundExpiry()).append(':')
        .append("includeTax").append('=').append(getIncludeTax()).append(':')
        .append("itemCount").append('=').append(getItemCount()).append(':')
        .append("layawayAccount").append('=').append(getLayawayAccount()).append(':')
        .append("localNcuMedia").append('=').append(getLocalNcuMedia()).append(':')
        .append("loyaltyValue").append('=').append(getLoyaltyValue()).append(':')
        .append("ncuOrEuroBalance").append('=').append(getNcuOrEuroBalance()).append(':')
        .append("numberOfDiscountLines").append('=').append(getNumberOfDiscountLines()).append(':')
        .append("overrideOperator").append('=').append(getOverrideOperator()).append(':')
        .append("posEngine").append('=').append(getPosEngine()).append(':')
        .append("printSelfChronological").append('=').append(getPrintSelfChronological()).append(':')
        .append("printingFooter").append('=').append(getPrintingFooter()).append(':')
        .append("processingType").append('=').append(getProcessingType()).append(':')
        .append("promotionPoints").append('=').append(getPromotionPoints()).append(':')
        .append("reason").append('=').append(getReason()).append(':')
        .append("refund").append('=').append(getRefund()).append(':')
        .append("refundExpiry").append('=').append(getRefundExpiry()).append(':')
        .append("salesPersonCode").append('=').append(getSalesPersonCode()).append(':')
        .append("sealNumber").append('=').append(getSealNumber()).append(':')
        .append("service").append('=').append(getService()).append(':')
        .append("startData").append('=').append(getStartData()).append(':')
        .append("status").append('=').append(getStatus()).append(':')
        .append("store").append('=').append(getStore()).append(':')
        .append("subTotalDiscountFound").append('=').append(getSubTotalDiscountFound()).append(':')
        .append("supervisorCode").append('=').append(getSupervisorCode()).append(':')
        .append("supervisorDateTime").append('=').append(getSupervisorDateTime()).append(':')
        .append("taxExempt").append('=').append(getTaxExempt()).append(':')
        .append("taxExemptCertificate").append('=').append(getTaxExemptCertificate()).append(':')
        .append("taxReceiptReferenceNumber").append('=').append(getTaxReceiptReferenceNumber()).append(':')
        .append("taxableValue").append('=').append(getTaxableValue()).append(':')
        .append("tenderCount").append('=').append(getTenderCount()).append(':')
        .append("tillStatus").append('=').append(getTillStatus()).append(':')
        .append("totalDiscountableValue").append('=').append(getTotalDiscountableValue()).append(':')
        .append("transactionType").append('=').append(getTransactionType()).append(':')
        .append("value").append('=').append(getValue()).append(':')
        .append("valueDiscountable").append('=').append(getValueDiscountable()).append(':')
        .append("valueDiscounts").append('=').append(getValueDiscounts()).append(':')
        .append("valueGross").append('=').append(getValueGross()).append(':')
        .append("valueNett").append('=').append(getValueNett()).append(':')
        .append("valueNoDiscounts").append('=').append(getValueNoDiscounts()).append(':')
        .append("valueNoTransactionDiscounts").append('=').append(getValueNoTransactionDiscounts()).append(':')
        .append("valuePromoDiscounts").append('=').append(getValuePromoDiscounts()).append(':')
        .append("valueRounding").append('=').append(getValueRounding()).append(':')
        .append("valueSavings").append('=').append(getValueSavings()).append(':')
        .append("valueTax").append('=').append(getValueTax()).append(':')
        .append("valueTendered").append('=').append(getValueTendered()).append(':')
        .append("voided").append('=').append(getVoided());
     // Built fresh on each call from the current getter values, so the text always reflects the
     // object's present state.
     return sb.toString();
   }
}
