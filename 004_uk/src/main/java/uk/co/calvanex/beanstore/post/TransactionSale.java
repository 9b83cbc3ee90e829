/*
 * Turns a sale transaction into data records and supports property lookup, comparison and display
 * on top of the base sale class. The class adds six fields of its own (a deferred staff discount
 * flag, external account and reference, a status code, and a supervisor code and time), each with
 * a getter and a setter that notifies listeners. getValue(String) resolves named and dotted
 * property paths, and flattenImpl reads everything through it to fill a TxnHeaderData record and a
 * TransactionQueueData record. flatten posts the line collections in two passes around those
 * records, split by each line's post-before-header flag. equals, hashCode and toString walk the
 * combined inherited and local getters.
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

public class TransactionSale
 extends
  uk.co.calvanex.beanstore.tranbase.TransactionSale
 implements
  ITransaction,
  ICloneable {

 /**
  * Changing this value makes streams written with the old value fail to deserialize into this
  * class.
  */
 private static final long serialVersionUID = 2L;
 /**
  * Starts false; its setter fires a change event only when the value actually changes.
  */
 protected boolean                                 deferredStaffDiscount = false;
 /**
  * Copied to the header record's externalAccount column during flattening.
  */
 protected String                                  externalAccountNumber = null;
 protected String                                  externalRef = null;
 /**
  * Plain int code, 0 by default; flattening copies it to the header's status column, separate from
  * the queue record's "N" status.
  */
 protected int                                     status = 0;
 protected String                                  supervisorCode = null;
 protected LocalTimestamp                          supervisorDateTime = null;
 /**
  * Holds the object currently being compared in equals, and null at all other times; it is per
  * instance state, so it only breaks cycles within a single comparison chain on this instance.
  */
 private Object recursive;

 /**
  * PosException is declared because the superclass constructor declares it; this constructor adds
  * no setup of its own.
  */
 public TransactionSale() throws PosException {
  super();
 }

 /**
  * Returns whatever the superclass clone produces; the six fields declared here get no extra
  * copying in this method.
  */
 public Object clone() {
  return super.clone();
 }
 
 /**
  * Equality is field by field over the getters, inherited and local, with nulls equal only to
  * nulls and primitives compared with !=. It also compares the line collections and last item and
  * tender, which hashCode leaves out.
  */
 public boolean equals(Object obj) {
 	if (obj == this) {
 		return true;
 	}
 	if (!(obj instanceof TransactionSale)) {
 		return false;
 	}
 	// guards against endless recursion through cyclic references
 	if (obj == recursive) {
 	  return true;
 	}
    // Recorded before any field comparison, so a nested equals that comes back to this same object
    // returns true at the guard instead of recursing again.
    recursive = obj;
    try {
 	TransactionSale another = (TransactionSale)obj;
 		// Each object-valued property uses the same shape: if ours is null the other must be null
 		// too, otherwise our equals decides, so a null on our side never calls a method on null.
 		if (getAbsoluteBalance() == null) {
  			if (another.getAbsoluteBalance() != null) return false;
 		} else if (!getAbsoluteBalance().equals(another.getAbsoluteBalance())) {
 			return false;
 		}
 		if (getBalance() == null) {
  			if (another.getBalance() != null) return false;
 		} else if (!getBalance().equals(another.getBalance())) {
 			return false;
 		}
 		if (getBalanceString() == null) {
  			if (another.getBalanceString() != null) return false;
 		} else if (!getBalanceString().equals(another.getBalanceString())) {
 			return false;
 		}
 		if (getBonusPoints() != another.getBonusPoints()) {
 			return false;
 		}
 		if (getBusinessTransaction() != another.getBusinessTransaction()) {
 			return false;
 		}
 		if (getDeferredStaffDiscount() != another.getDeferredStaffDiscount()) {
 			return false;
 		}
 		if (getEarnPoints() != another.getEarnPoints()) {
 			return false;
 		}
 		if (getEndData() == null) {
  			if (another.getEndData() != null) return false;
 		} else if (!getEndData().equals(another.getEndData())) {
 			return false;
 		}
 		if (getExternalAccountNumber() == null) {
  			if (another.getExternalAccountNumber() != null) return false;
 		} else if (!getExternalAccountNumber().equals(another.getExternalAccountNumber())) {
 			return false;
 		}
 		if (getExternalRef() == null) {
  			if (another.getExternalRef() != null) return false;
 		} else if (!getExternalRef().equals(another.getExternalRef())) {
 			return false;
 		}
 		if (getGiftRefundExpiry() == null) {
  			if (another.getGiftRefundExpiry() != null) return false;
 		} else if (!getGiftRefundExpiry().equals(another.getGiftRefundExpiry())) {
 			return false;
 		}
 		if (getIncludeTax() != another.getIncludeTax()) {
 			return false;
 		}
 		if (getItemCount() != another.getItemCount()) {
 			return false;
 		}
 		// Line collections are compared with their own equals, which for a Vector means the same
 		// size and equal elements in the same order; the same lines in a different order make the
 		// transactions unequal.
 		if (getItemLines() == null) {
  			if (another.getItemLines() != null) return false;
 		} else if (!getItemLines().equals(another.getItemLines())) {
 			return false;
 		}
 		if (getLastItem() == null) {
  			if (another.getLastItem() != null) return false;
 		} else if (!getLastItem().equals(another.getLastItem())) {
 			return false;
 		}
 		if (getLastTender() == null) {
  			if (another.getLastTender() != null) return false;
 		} else if (!getLastTender().equals(another.getLastTender())) {
 			return false;
 		}
 		if (getLocalNcuMedia() == null) {
  			if (another.getLocalNcuMedia() != null) return false;
 		} else if (!getLocalNcuMedia().equals(another.getLocalNcuMedia())) {
 			return false;
 		}
 		if (getLoyaltyValue() == null) {
  			if (another.getLoyaltyValue() != null) return false;
 		} else if (!getLoyaltyValue().equals(another.getLoyaltyValue())) {
 			return false;
 		}
 		if (getNcuOrEuroBalance() == null) {
  			if (another.getNcuOrEuroBalance() != null) return false;
 		} else if (!getNcuOrEuroBalance().equals(another.getNcuOrEuroBalance())) {
 			return false;
 		}
 		if (getNumberOfDiscountLines() != another.getNumberOfDiscountLines()) {
 			return false;
 		}
 		if (getPosEngine() == null) {
  			if (another.getPosEngine() != null) return false;
 		} else if (!getPosEngine().equals(another.getPosEngine())) {
 			return false;
 		}
 		if (getPrintSelfChronological() != another.getPrintSelfChronological()) {
 			return false;
 		}
 		if (getPrintingFooter() != another.getPrintingFooter()) {
 			return false;
 		}
 		if (getProcessingType() == null) {
  			if (another.getProcessingType() != null) return false;
 		} else if (!getProcessingType().equals(another.getProcessingType())) {
 			return false;
 		}
 		if (getPromotionPoints() != another.getPromotionPoints()) {
 			return false;
 		}
 		if (getReason() == null) {
  			if (another.getReason() != null) return false;
 		} else if (!getReason().equals(another.getReason())) {
 			return false;
 		}
 		if (getRefundExpiry() == null) {
  			if (another.getRefundExpiry() != null) return false;
 		} else if (!getRefundExpiry().equals(another.getRefundExpiry())) {
 			return false;
 		}
 		if (getSalesPersonCode() == null) {
  			if (another.getSalesPersonCode() != null) return false;
 		} else if (!getSalesPersonCode().equals(another.getSalesPersonCode())) {
 			return false;
 		}
 		if (getSealNumber() == null) {
  			if (another.getSealNumber() != null) return false;
 		} else if (!getSealNumber().equals(another.getSealNumber())) {
 			return false;
 		}
 		if (getService() == null) {
  			if (another.getService() != null) return false;
 		} else if (!getService().equals(another.getService())) {
 			return false;
 		}
 		if (getStartData() == null) {
  			if (another.getStartData() != null) return false;
 		} else if (!getStartData().equals(another.getStartData())) {
 			return false;
 		}
 		// status is the local int field, so two sales that differ only in status are unequal.
 		if (getStatus() != another.getStatus()) {
 			return false;
 		}
 		if (getStore() == null) {
  			if (another.getStore() != null) return false;
 		} else if (!getStore().equals(another.getStore())) {
 			return false;
 		}
 		if (getSubTotalDiscountFound() != another.getSubTotalDiscountFound()) {
 			return false;
 		}
 		if (getSupervisorCode() == null) {
  			if (another.getSupervisorCode() != null) return false;
 		} else if (!getSupervisorCode().equals(another.getSupervisorCode())) {
 			return false;
 		}
 		if (getSupervisorDateTime() == null) {
  			if (another.getSupervisorDateTime() != null) return false;
 		} else if (!getSupervisorDateTime().equals(another.getSupervisorDateTime())) {
 			return false;
 		}
 		if (getTaxExempt() != another.getTaxExempt()) {
 			return false;
 		}
 		if (getTaxExemptCertificate() == null) {
  			if (another.getTaxExemptCertificate() != null) return false;
 		} else if (!getTaxExemptCertificate().equals(another.getTaxExemptCertificate())) {
 			return false;
 		}
 		if (getTaxLines() == null) {
  			if (another.getTaxLines() != null) return false;
 		} else if (!getTaxLines().equals(another.getTaxLines())) {
 			return false;
 		}
 		if (getTaxReceiptReferenceNumber() == null) {
  			if (another.getTaxReceiptReferenceNumber() != null) return false;
 		} else if (!getTaxReceiptReferenceNumber().equals(another.getTaxReceiptReferenceNumber())) {
 			return false;
 		}
 		if (getTaxableValue() != another.getTaxableValue()) {
 			return false;
 		}
 		if (getTenderCount() != another.getTenderCount()) {
 			return false;
 		}
 		if (getTenderLines() == null) {
  			if (another.getTenderLines() != null) return false;
 		} else if (!getTenderLines().equals(another.getTenderLines())) {
 			return false;
 		}
 		if (getTillStatus() != another.getTillStatus()) {
 			return false;
 		}
 		if (getTotalDiscountableValue() == null) {
  			if (another.getTotalDiscountableValue() != null) return false;
 		} else if (!getTotalDiscountableValue().equals(another.getTotalDiscountableValue())) {
 			return false;
 		}
 		if (getTransactionDiscountLines() == null) {
  			if (another.getTransactionDiscountLines() != null) return false;
 		} else if (!getTransactionDiscountLines().equals(another.getTransactionDiscountLines())) {
 			return false;
 		}
 		if (getTransactionType() != another.getTransactionType()) {
 			return false;
 		}
 		if (getValue() == null) {
  			if (another.getValue() != null) return false;
 		} else if (!getValue().equals(another.getValue())) {
 			return false;
 		}
 		if (getValueDiscountable() == null) {
  			if (another.getValueDiscountable() != null) return false;
 		} else if (!getValueDiscountable().equals(another.getValueDiscountable())) {
 			return false;
 		}
 		if (getValueDiscounts() == null) {
  			if (another.getValueDiscounts() != null) return false;
 		} else if (!getValueDiscounts().equals(another.getValueDiscounts())) {
 			return false;
 		}
 		if (getValueGross() == null) {
  			if (another.getValueGross() != null) return false;
 		} else if (!getValueGross().equals(another.getValueGross())) {
 			return false;
 		}
 		if (getValueNett() == null) {
  			if (another.getValueNett() != null) return false;
 		} else if (!getValueNett().equals(another.getValueNett())) {
 			return false;
 		}
 		if (getValueNoDiscounts() == null) {
  			if (another.getValueNoDiscounts() != null) return false;
 		} else if (!getValueNoDiscounts().equals(another.getValueNoDiscounts())) {
 			return false;
 		}
 		if (getValueNoTransactionDiscounts() == null) {
  			if (another.getValueNoTransactionDiscounts() != null) return false;
 		} else if (!getValueNoTransactionDiscounts().equals(another.getValueNoTransactionDiscounts())) {
 			return false;
 		}
 		if (getValuePromoDiscounts() == null) {
  			if (another.getValuePromoDiscounts() != null) return false;
 		} else if (!getValuePromoDiscounts().equals(another.getValuePromoDiscounts())) {
 			return false;
 		}
 		if (getValueRounding() == null) {
  			if (another.getValueRounding() != null) return false;
 		} else if (!getValueRounding().equals(another.getValueRounding())) {
 			return false;
 		}
 		if (getValueSavings() == null) {
  			if (another.getValueSavings() != null) return false;
 		} else if (!getValueSavings().equals(another.getValueSavings())) {
 			return false;
 		}
 		if (getValueTax() == null) {
  			if (another.getValueTax() != null) return false;
 		} else if (!getValueTax().equals(another.getValueTax())) {
 			return false;
 		}
 		if (getValueTendered() == null) {
  			if (another.getValueTendered() != null) return false;
 		} else if (!getValueTendered().equals(another.getValueTendered())) {
 			return false;
 		}
 		if (getVoided() != another.getVoided()) {
 			return false;
 		}
 	// Reached only when every compared property matched.
 	return true;
    }
    finally {
     // Runs on every exit path, including an early false or an exception from a getter, so a later
     // equals call does not see a stale object in the guard field.
     recursive = null;
    }
 }	

 /**
  * XORs the hash of each property that equals also compares, but skips the line collections and
  * lastItem and lastTender. Equal objects still get equal hashes because the skipped properties
  * only make equality stricter. Null object properties contribute nothing.
  */
 public int hashCode() {
	// Worked case: with every object property null, every number zero and all eight boolean
	// properties false, the integers add 0 and the eight Boolean false hashes of 1237 cancel in
	// pairs under XOR, so the result is 0.
	int hash = 0;
	if (getAbsoluteBalance() != null) {
		hash ^= getAbsoluteBalance().hashCode();
	}
	if (getBalance() != null) {
		hash ^= getBalance().hashCode();
	}
	if (getBalanceString() != null) {
		hash ^= getBalanceString().hashCode();
	}
	// Primitives are boxed only to reach their hashCode; an Integer hashes to its own value, so
	// bonusPoints 5 XORs in 5.
	hash ^= new Integer(getBonusPoints()).hashCode();
	hash ^= new Boolean(getBusinessTransaction()).hashCode();
	hash ^= new Boolean(getDeferredStaffDiscount()).hashCode();
	hash ^= new Integer(getEarnPoints()).hashCode();
	if (getEndData() != null) {
		hash ^= getEndData().hashCode();
	}
	if (getExternalAccountNumber() != null) {
		hash ^= getExternalAccountNumber().hashCode();
	}
	if (getExternalRef() != null) {
		hash ^= getExternalRef().hashCode();
	}
	if (getGiftRefundExpiry() != null) {
		hash ^= getGiftRefundExpiry().hashCode();
	}
	hash ^= new Boolean(getIncludeTax()).hashCode();
	hash ^= new Integer(getItemCount()).hashCode();
	if (getLocalNcuMedia() != null) {
		hash ^= getLocalNcuMedia().hashCode();
	}
	if (getLoyaltyValue() != null) {
		hash ^= getLoyaltyValue().hashCode();
	}
	if (getNcuOrEuroBalance() != null) {
		hash ^= getNcuOrEuroBalance().hashCode();
	}
	hash ^= new Integer(getNumberOfDiscountLines()).hashCode();
	if (getPosEngine() != null) {
		hash ^= getPosEngine().hashCode();
	}
	hash ^= new Boolean(getPrintSelfChronological()).hashCode();
	hash ^= new Boolean(getPrintingFooter()).hashCode();
	if (getProcessingType() != null) {
		hash ^= getProcessingType().hashCode();
	}
	hash ^= new Integer(getPromotionPoints()).hashCode();
	if (getReason() != null) {
		hash ^= getReason().hashCode();
	}
	if (getRefundExpiry() != null) {
		hash ^= getRefundExpiry().hashCode();
	}
	if (getSalesPersonCode() != null) {
		hash ^= getSalesPersonCode().hashCode();
	}
	if (getSealNumber() != null) {
		hash ^= getSealNumber().hashCode();
	}
	if (getService() != null) {
		hash ^= getService().hashCode();
	}
	if (getStartData() != null) {
		hash ^= getStartData().hashCode();
	}
	hash ^= new Integer(getStatus()).hashCode();
	if (getStore() != null) {
		hash ^= getStore().hashCode();
	}
	hash ^= new Boolean(getSubTotalDiscountFound()).hashCode();
	if (getSupervisorCode() != null) {
		hash ^= getSupervisorCode().hashCode();
	}
	if (getSupervisorDateTime() != null) {
		hash ^= getSupervisorDateTime().hashCode();
	}
	hash ^= new Boolean(getTaxExempt()).hashCode();
	if (getTaxExemptCertificate() != null) {
		hash ^= getTaxExemptCertificate().hashCode();
	}
	if (getTaxReceiptReferenceNumber() != null) {
		hash ^= getTaxReceiptReferenceNumber().hashCode();
	}
	hash ^= new Integer(getTaxableValue()).hashCode();
	hash ^= new Integer(getTenderCount()).hashCode();
	hash ^= new Integer(getTillStatus()).hashCode();
	if (getTotalDiscountableValue() != null) {
		hash ^= getTotalDiscountableValue().hashCode();
	}
	// transactionType is a short, so it is boxed as a Short, whose hash is the short's value.
	hash ^= new Short(getTransactionType()).hashCode();
	if (getValue() != null) {
		hash ^= getValue().hashCode();
	}
	if (getValueDiscountable() != null) {
		hash ^= getValueDiscountable().hashCode();
	}
	if (getValueDiscounts() != null) {
		hash ^= getValueDiscounts().hashCode();
	}
	if (getValueGross() != null) {
		hash ^= getValueGross().hashCode();
	}
	if (getValueNett() != null) {
		hash ^= getValueNett().hashCode();
	}
	if (getValueNoDiscounts() != null) {
		hash ^= getValueNoDiscounts().hashCode();
	}
	if (getValueNoTransactionDiscounts() != null) {
		hash ^= getValueNoTransactionDiscounts().hashCode();
	}
	if (getValuePromoDiscounts() != null) {
		hash ^= getValuePromoDiscounts().hashCode();
	}
	if (getValueRounding() != null) {
		hash ^= getValueRounding().hashCode();
	}
	if (getValueSavings() != null) {
		hash ^= getValueSavings().hashCode();
	}
	if (getValueTax() != null) {
		hash ^= getValueTax().hashCode();
	}
	if (getValueTendered() != null) {
		hash ^= getValueTendered().hashCode();
	}
	hash ^= new Boolean(getVoided()).hashCode();
	// Since XOR is order-free, reordering these steps does not change the result.
	return hash;
 }

 /**
  * Resolves a property name or dotted path. The text before the first dot is resolved here, and
  * the rest is handed to that value's own getValue if it is IData. For example,
  * "endData.store.storeCode" resolves "endData", then asks that object for "store.storeCode".
  * Primitive properties come back boxed. Names not listed here, and dotted paths whose first part
  * is not IData (including null), fall through to the superclass with the whole path.
  */
 public Object getValue(String path) {
  int i = path.indexOf('.');
  if (i >= 0) {
   // Recursing on the head alone lets it match a name below or reach the superclass; a path with a
   // leading dot gives an empty head.
   Object d = this.getValue(path.substring(0,i));
   if (d instanceof IData) {
    // Only the part after the first dot goes on, so each IData level strips one name.
    return ((IData)d).getValue(path.substring(i+1));
   }
  } else {
  	// Exact, case-sensitive matching; "Balance" does not match and goes to the superclass.
  	if (path.equals("absoluteBalance")) {
  		return getAbsoluteBalance();
  	} else if (path.equals("balance")) {
  		return getBalance();
  	} else if (path.equals("balanceString")) {
  		return getBalanceString();
  	} else if (path.equals("bonusPoints")) {
  		// Boxed freshly on each call, so the callers here unwrap it through FlattenHelper rather
  		// than compare references.
  		return new Integer(getBonusPoints());
  	} else if (path.equals("businessTransaction")) {
  		return new Boolean(getBusinessTransaction());
  	} else if (path.equals("deferredStaffDiscount")) {
  		return new Boolean(getDeferredStaffDiscount());
  	} else if (path.equals("earnPoints")) {
  		return new Integer(getEarnPoints());
  	} else if (path.equals("endData")) {
  		return getEndData();
  	} else if (path.equals("externalAccountNumber")) {
  		return getExternalAccountNumber();
  	} else if (path.equals("externalRef")) {
  		return getExternalRef();
  	} else if (path.equals("giftRefundExpiry")) {
  		return getGiftRefundExpiry();
  	} else if (path.equals("includeTax")) {
  		return new Boolean(getIncludeTax());
  	} else if (path.equals("itemCount")) {
  		return new Integer(getItemCount());
  	} else if (path.equals("itemLines")) {
  		return getItemLines();
  	} else if (path.equals("lastItem")) {
  		return getLastItem();
  	} else if (path.equals("lastTender")) {
  		return getLastTender();
  	} else if (path.equals("localNcuMedia")) {
  		return getLocalNcuMedia();
  	} else if (path.equals("loyaltyValue")) {
  		return getLoyaltyValue();
  	} else if (path.equals("ncuOrEuroBalance")) {
  		return getNcuOrEuroBalance();
  	} else if (path.equals("numberOfDiscountLines")) {
  		return new Integer(getNumberOfDiscountLines());
  	} else if (path.equals("posEngine")) {
  		return getPosEngine();
  	} else if (path.equals("printSelfChronological")) {
  		return new Boolean(getPrintSelfChronological());
  	} else if (path.equals("printingFooter")) {
  		return new Boolean(getPrintingFooter());
  	} else if (path.equals("processingType")) {
  		return getProcessingType();
  	} else if (path.equals("promotionPoints")) {
  		return new Integer(getPromotionPoints());
  	} else if (path.equals("reason")) {
  		return getReason();
  	} else if (path.equals("refundExpiry")) {
  		return getRefundExpiry();
  	} else if (path.equals("salesPersonCode")) {
  		return getSalesPersonCode();
  	} else if (path.equals("sealNumber")) {
  		return getSealNumber();
  	} else if (path.equals("service")) {
  		return getService();
  	} else if (path.equals("startData")) {
  		return getStartData();
  	} else if (path.equals("status")) {
  		return new Integer(getStatus());
  	} else if (path.equals("store")) {
  		return getStore();
  	} else if (path.equals("subTotalDiscountFound")) {
  		return new Boolean(getSubTotalDiscountFound());
  	} else if (path.equals("supervisorCode")) {
  		return getSupervisorCode();
  	} else if (path.equals("supervisorDateTime")) {
  		return getSupervisorDateTime();
  	} else if (path.equals("taxExempt")) {
  		return new Boolean(getTaxExempt());
  	} else if (path.equals("taxExemptCertificate")) {
  		return getTaxExemptCertificate();
  	} else if (path.equals("taxLines")) {
  		return getTaxLines();
  	} else if (path.equals("taxReceiptReferenceNumber")) {
  		return getTaxReceiptReferenceNumber();
  	} else if (path.equals("taxableValue")) {
  		return new Integer(getTaxableValue());
  	} else if (path.equals("tenderCount")) {
  		return new Integer(getTenderCount());
  	} else if (path.equals("tenderLines")) {
  		return getTenderLines();
  	} else if (path.equals("tillStatus")) {
  		return new Integer(getTillStatus());
  	} else if (path.equals("totalDiscountableValue")) {
  		return getTotalDiscountableValue();
  	} else if (path.equals("transactionDiscountLines")) {
  		return getTransactionDiscountLines();
  	} else if (path.equals("transactionType")) {
  		return new Short(getTransactionType());
  	} else if (path.equals("value")) {
  		// The path "value" maps to the no-argument getValue overload, not to this method.
  		return getValue();
  	} else if (path.equals("valueDiscountable")) {
  		return getValueDiscountable();
  	} else if (path.equals("valueDiscounts")) {
  		return getValueDiscounts();
  	} else if (path.equals("valueGross")) {
  		return getValueGross();
  	} else if (path.equals("valueNett")) {
  		return getValueNett();
  	} else if (path.equals("valueNoDiscounts")) {
  		return getValueNoDiscounts();
  	} else if (path.equals("valueNoTransactionDiscounts")) {
  		return getValueNoTransactionDiscounts();
  	} else if (path.equals("valuePromoDiscounts")) {
  		return getValuePromoDiscounts();
  	} else if (path.equals("valueRounding")) {
  		return getValueRounding();
  	} else if (path.equals("valueSavings")) {
  		return getValueSavings();
  	} else if (path.equals("valueTax")) {
  		return getValueTax();
  	} else if (path.equals("valueTendered")) {
  		return getValueTendered();
  	} else if (path.equals("voided")) {
  		return new Boolean(getVoided());
  	}
  }
  // Reached both for names not listed above and for dotted paths whose head was not IData, so the
  // superclass sees the original full path.
  return super.getValue(path);
 }

 /**
  * The boolean parameter shadows the recursive field used by equals; it only chooses whether line
  * records are posted. With false only the header and queue records are added.
  */
 public void flatten(Vector posts, IData parent, boolean recursive) {
  // lines flagged to post before the header go first, the rest after it
  if (recursive) {
   this.flattenLinesImpl(posts, this, parent, true);
  }
  this.flattenImpl(posts, this, parent);
  if (recursive) {
   this.flattenLinesImpl(posts, this, parent, false);
  }
 }

 /**
  * Builds two records and adds them to posts in order: the transaction header, then the queue
  * entry. Both get the same four key values (company, store, till, transaction number) plus the
  * action before addToPosts. All other fields are set on the object addToPosts returns, so those
  * later writes land on the record that posts holds. Every value is read by path through
  * self.getValue, so a path that resolves to null leaves a null, zero-filled or default column,
  * according to the FlattenHelper unwrap or the null check used.
  */
 private void flattenImpl(Vector posts, ITransaction self, IData parent) {
  TxnHeaderData _dTxnHeader = new TxnHeaderData();
  // The key values come from endData, so the header's location and number follow the transaction's
  // end data rather than its start data.
  _dTxnHeader.companyCode = (String)self.getValue("endData.store.companyCode");
  _dTxnHeader.storeCode = (String)self.getValue("endData.store.storeCode");
  _dTxnHeader.tillNumber = (String)self.getValue("endData.till.tillNumber");
  _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(self.getValue("endData.transactionNumber"));
  _dTxnHeader._action = self.action();
  // Opaque data is cleared before the record is added.
  _dTxnHeader._opaqueData = null;
  // The cast assumes addToPosts hands back the same record type it was given.
  _dTxnHeader = (TxnHeaderData)addToPosts(posts,_dTxnHeader);
  _dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger(self.getValue("bonusPoints"));
  _dTxnHeader.customerDesignatorID = (String)self.getValue("endData.customerDesignatorID");
  // loyaltyCard, destination, flight, loyaltyCardTypeConstant and staffDiscountTotal are not named
  // in this class's getValue, so these paths resolve through the superclass.
  _dTxnHeader.customerLoyaltyCardLoyaltyCardNumber = (String)self.getValue("loyaltyCard.loyaltyCardNumber");
  _dTxnHeader.deferredStaffDiscount = FlattenHelper.unwrapBoolean(self.getValue("deferredStaffDiscount"));
  _dTxnHeader.destCode = (String)self.getValue("destination");
  _dTxnHeader.earnedPoints = FlattenHelper.unwrapLong(self.getValue("earnPoints"));
  _dTxnHeader.externalAccount = (String)self.getValue("externalAccountNumber");
  _dTxnHeader.externalRef = (String)self.getValue("externalRef");
  _dTxnHeader.finishDateTime = (LocalTimestamp)self.getValue("endData.dateTime");
  _dTxnHeader.flightCode = (String)self.getValue("flight.flightCode");
  _dTxnHeader.giftRefundExpiry = (LocalDate)self.getValue("giftRefundExpiry");
  _dTxnHeader.loyaltyCardTypeConstant = FlattenHelper.unwrapInteger(self.getValue("loyaltyCardTypeConstant"));
  // The header's loyaltyValue column is filled from the staffDiscountTotal property, not from
  // getLoyaltyValue. A null total becomes ScaledNumber.ZERO; otherwise the currency is converted
  // with scaledNumberValue.
  _dTxnHeader.loyaltyValue = (self.getValue("staffDiscountTotal") == null) ? ScaledNumber.ZERO : ((ICurrency)self.getValue("staffDiscountTotal")).scaledNumberValue();
  _dTxnHeader.operatorOperatorCode = (String)self.getValue("endData.operator.operatorCode");
  _dTxnHeader.originalCompanyCode = (String)self.getValue("endData.originalStore.companyCode");
  // The original store, till, timestamp and number fields come from endData as well; each direct
  // cast passes null through but fails if the path resolves to a different type.
  _dTxnHeader.originalDate = (LocalTimestamp)self.getValue("endData.originalTimestamp");
  _dTxnHeader.originalStoreCode = (String)self.getValue("endData.originalStore.storeCode");
  _dTxnHeader.originalTillID = (String)self.getValue("endData.originalTill.tillNumber");
  _dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(self.getValue("endData.originalTransactionNumber"));
  _dTxnHeader.processingTypeValidationCodeConst = FlattenHelper.unwrapInteger(self.getValue("processingType.validationCodeConstant"));
  _dTxnHeader.promotionalPoints = FlattenHelper.unwrapLong(self.getValue("promotionPoints"));
  _dTxnHeader.publishID = FlattenHelper.unwrapInteger(self.getValue("endData.publishID"));
  _dTxnHeader.reasonReasonTypeReasonType = (String)self.getValue("reason.reasonType.reasonType");
  _dTxnHeader.reasonReasonCode = (String)self.getValue("reason.reasonCode");
  _dTxnHeader.receiptNumber = (String)self.getValue("taxReceiptReferenceNumber");
  _dTxnHeader.refundExpiry = (LocalDate)self.getValue("refundExpiry");
  _dTxnHeader.sealNumber = (String)self.getValue("sealNumber");
  _dTxnHeader.startDateTime = (LocalTimestamp)self.getValue("startData.dateTime");
  _dTxnHeader.status = FlattenHelper.unwrapInteger(self.getValue("status"));
  _dTxnHeader.supervisorCode = (String)self.getValue("supervisorCode");
  _dTxnHeader.supervisorDateTime = (LocalTimestamp)self.getValue("supervisorDateTime");
  _dTxnHeader.taxExempt = FlattenHelper.unwrapBoolean(self.getValue("taxExempt"));
  _dTxnHeader.taxExemptCertificate = (String)self.getValue("taxExemptCertificate");
  _dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(self.getValue("tillStatus"));
  _dTxnHeader.tradingDate = (LocalDate)self.getValue("endData.tradingDate");
  _dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(self.getValue("endData.trainingMode"));
  _dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(self.getValue("transactionType"));
  // valueDue is read through this.getValue() directly rather than through self, and is zero when
  // that value is null.
  _dTxnHeader.valueDue = (this.getValue() == null) ? ScaledNumber.ZERO : this.getValue().scaledNumberValue();
  // Money columns are never left null: a null currency becomes ScaledNumber.ZERO. A value of 12.50
  // is stored as its scaled number.
  _dTxnHeader.valueGross = (self.getValue("valueGross") == null) ? ScaledNumber.ZERO : ((ICurrency)self.getValue("valueGross")).scaledNumberValue();
  _dTxnHeader.valueNett = (self.getValue("valueNett") == null) ? ScaledNumber.ZERO : ((ICurrency)self.getValue("valueNett")).scaledNumberValue();
  _dTxnHeader.valueRounding = (self.getValue("valueRounding") == null) ? ScaledNumber.ZERO : ((ICurrency)self.getValue("valueRounding")).scaledNumberValue();
  _dTxnHeader.valueTax = (self.getValue("valueTax") == null) ? ScaledNumber.ZERO : ((ICurrency)self.getValue("valueTax")).scaledNumberValue();
  _dTxnHeader.voided = FlattenHelper.unwrapBoolean(self.getValue("voided"));
  // The queue record repeats the header's key values so both records carry the same transaction
  // number.
  TransactionQueueData _dTransactionQueue = new TransactionQueueData();
  _dTransactionQueue.companyCode = (String)self.getValue("endData.store.companyCode");
  _dTransactionQueue.storeCode = (String)self.getValue("endData.store.storeCode");
  _dTransactionQueue.tillNumber = (String)self.getValue("endData.till.tillNumber");
  _dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(self.getValue("endData.transactionNumber"));
  _dTransactionQueue._action = self.action();
  _dTransactionQueue._opaqueData = null;
  _dTransactionQueue = (TransactionQueueData)addToPosts(posts,_dTransactionQueue);
  // Status is set only after addToPosts, so the returned queue record always ends up with "N"
  // whatever it held before.
  _dTransactionQueue.status = "N";
 }

 /**
  * Walks four line collections in a fixed order (item, tax, tender, then transaction discount
  * lines) and posts each line whose post-before-header flag equals before. flatten calls it once
  * with true and once with false, so each line is posted in exactly one of the two passes. A null
  * collection is skipped.
  */
 private void flattenLinesImpl(Vector posts, ITransaction self, IData parent, boolean before) {
  Vector vector = null;
  vector = this.getItemLines();
  if (vector != null) {
   Enumeration enumeration = vector.elements();
   while(enumeration.hasMoreElements()) {
    // Every element is cast to ITransLine, so any other element type in these vectors throws
    // ClassCastException.
    ITransLine t = (ITransLine)enumeration.nextElement();
    if (t.getPostBeforeHeader() == before) {
     // The line receives this transaction and the same parent, so it can resolve transaction-level
     // paths itself.
     t.flatten(posts, self, parent);
    }
   }
  }
  // Tax lines go after all selected item lines in the same pass, so record order in posts follows
  // collection order, then element order.
  vector = this.getTaxLines();
  if (vector != null) {
   Enumeration enumeration = vector.elements();
   while(enumeration.hasMoreElements()) {
    ITransLine t = (ITransLine)enumeration.nextElement();
    if (t.getPostBeforeHeader() == before) {
     t.flatten(posts, self, parent);
    }
   }
  }
  vector = this.getTenderLines();
  if (vector != null) {
   Enumeration enumeration = vector.elements();
   while(enumeration.hasMoreElements()) {
    ITransLine t = (ITransLine)enumeration.nextElement();
    if (t.getPostBeforeHeader() == before) {
     t.flatten(posts, self, parent);
    }
   }
  }
  vector = this.getTransactionDiscountLines();
  if (vector != null) {
   Enumeration enumeration = vector.elements();
   while(enumeration.hasMoreElements()) {
    ITransLine t = (ITransLine)enumeration.nextElement();
    if (t.getPostBeforeHeader() == before) {
     t.flatten(posts, self, parent);
    }
   }
  }
 }

 /**
  * Plain read of the local field; equals, hashCode, toString and getValue all reach it through
  * this getter.
  */
 public boolean getDeferredStaffDiscount() {
  return deferredStaffDiscount;
 }

 public void setDeferredStaffDiscount(boolean value) {
  boolean _oldValue = deferredStaffDiscount;
  deferredStaffDiscount = value;
  // Compares old and new first, so setting the same boolean raises no event and skips boxing.
  if (_oldValue != value && this.hasListeners()) {
   this.firePropertyChange("deferredStaffDiscount", new Boolean(_oldValue), new Boolean(value));
  }
 }

 public String getExternalAccountNumber() {
  return externalAccountNumber;
 }

 /**
  * Unlike the boolean and int setters, this one does not compare old and new itself before calling
  * firePropertyChange.
  */
 public void setExternalAccountNumber(String value) {
  String _oldValue = externalAccountNumber;
  externalAccountNumber = value;
  if (this.hasListeners()) {
   this.firePropertyChange("externalAccountNumber", _oldValue, value);
  }
 }

 public String getExternalRef() {
  return externalRef;
 }

 public void setExternalRef(String value) {
  String _oldValue = externalRef;
  externalRef = value;
  if (this.hasListeners()) {
   this.firePropertyChange("externalRef", _oldValue, value);
  }
 }

 public int getStatus() {
  return status;
 }

 /**
  * Fires only on a real change; setting 3 when status is already 3 raises nothing.
  */
 public void setStatus(int value) {
  int _oldValue = status;
  status = value;
  if (_oldValue != value && this.hasListeners()) {
   this.firePropertyChange("status", new Integer(_oldValue), new Integer(value));
  }
 }

 public String getSupervisorCode() {
  return supervisorCode;
 }

 /**
  * Stores the value as given, null included, and then notifies listeners.
  */
 public void setSupervisorCode(String value) {
  String _oldValue = supervisorCode;
  supervisorCode = value;
  if (this.hasListeners()) {
   this.firePropertyChange("supervisorCode", _oldValue, value);
  }
 }

 public LocalTimestamp getSupervisorDateTime() {
  return supervisorDateTime;
 }

 /**
  * Keeps the reference passed in; no copy is made here.
  */
 public void setSupervisorDateTime(LocalTimestamp value) {
  LocalTimestamp _oldValue = supervisorDateTime;
  supervisorDateTime = value;
  if (this.hasListeners()) {
   this.firePropertyChange("supervisorDateTime", _oldValue, value);
  }
 }

 /**
  * Joins "name=value" pairs with ':' after the "TransactionSale:" prefix, giving text such as
  * "TransactionSale:absoluteBalance=...:balance=...". Nulls print as "null". Line collections and
  * last item and tender are left out.
  */
 public String toString() {
  return "TransactionSale:" 
  + "absoluteBalance=" + this.getAbsoluteBalance()
  + ":" + "balance=" + this.getBalance()
  + ":" + "balanceString=" + this.getBalanceString()
  + ":" + "bonusPoints=" + this.getBonusPoints()
  + ":" + "businessTransaction=" + this.getBusinessTransaction()
  + ":" + "deferredStaffDiscount=" + this.getDeferredStaffDiscount()
  + ":" + "earnPoints=" + this.getEarnPoints()
  + ":" + "endData=" + this.getEndData()
  + ":" + "externalAccountNumber=" + this.getExternalAccountNumber()
  + ":" + "externalRef=" + this.getExternalRef()
  + ":" + "giftRefundExpiry=" + this.getGiftRefundExpiry()
  + ":" + "includeTax=" + this.getIncludeTax()
  + ":" + "itemCount=" + this.getItemCount()
  + ":" + "localNcuMedia=" + this.getLocalNcuMedia()
  + ":" + "loyaltyValue=" + this.getLoyaltyValue()
  + ":" + "ncuOrEuroBalance=" + this.getNcuOrEuroBalance()
  + ":" + "numberOfDiscountLines=" + this.getNumberOfDiscountLines()
  + ":" + "posEngine=" + this.getPosEngine()
  + ":" + "printSelfChronological=" + this.getPrintSelfChronological()
  + ":" + "printingFooter=" + this.getPrintingFooter()
  + ":" + "processingType=" + this.getProcessingType()
  + ":" + "promotionPoints=" + this.getPromotionPoints()
  + ":" + "reason=" + this.getReason()
  + ":" + "refundExpiry=" + this.getRefundExpiry()
  + ":" + "salesPersonCode=" + this.getSalesPersonCode()
  + ":" + "sealNumber=" + this.getSealNumber()
  + ":" + "service=" + this.getService()
  + ":" + "startData=" + this.getStartData()
  + ":" + "status=" + this.getStatus()
  + ":" + "store=" + this.getStore()
  + ":" + "subTotalDiscountFound=" + this.getSubTotalDiscountFound()
  + ":" + "supervisorCode=" + this.getSupervisorCode()
  + ":" + "supervisorDateTime=" + this.getSupervisorDateTime()
  + ":" + "taxExempt=" + this.getTaxExempt()
  + ":" + "taxExemptCertificate=" + this.getTaxExemptCertificate()
  + ":" + "taxReceiptReferenceNumber=" + this.getTaxReceiptReferenceNumber()
  + ":" + "taxableValue=" + this.getTaxableValue()
  + ":" + "tenderCount=" + this.getTenderCount()
  + ":" + "tillStatus=" + this.getTillStatus()
  + ":" + "totalDiscountableValue=" + this.getTotalDiscountableValue()
  + ":" + "transactionType=" + this.getTransactionType()
  + ":" + "value=" + this.getValue()
  + ":" + "valueDiscountable=" + this.getValueDiscountable()
  + ":" + "valueDiscounts=" + this.getValueDiscounts()
  + ":" + "valueGross=" + this.getValueGross()
  + ":" + "valueNett=" + this.getValueNett()
  + ":" + "valueNoDiscounts=" + this.getValueNoDiscounts()
  + ":" + "valueNoTransactionDiscounts=" + this.getValueNoTransactionDiscounts()
  + ":" + "valuePromoDiscounts=" + this.getValuePromoDiscounts()
  + ":" + "valueRounding=" + this.getValueRounding()
  + ":" + "valueSavings=" + this.getValueSavings()
  + ":" + "valueTax=" + this.getValueTax()
  + ":" + "valueTendered=" + this.getValueTendered()
  + ":" + "voided=" + this.getVoided();
 }

}
