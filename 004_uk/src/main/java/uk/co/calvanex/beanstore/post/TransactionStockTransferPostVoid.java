/*
 * Holds the extra header fields of a stock-transfer void transaction on top of its base class, and
 * turns the whole transaction into a flat list of posting rows. flatten is the main path: it
 * appends to the caller's Vector the postings of lines marked to go before the header, when asked
 * to recurse, then a TxnHeaderData, a TransactionQueueData and a TxnStockTransferData built from
 * this transaction, then the remaining lines. Every header value is fetched by name through
 * getValue(String), which resolves dotted paths one segment at a time and falls back to the base
 * class for names it does not list. equals, hashCode and toString read the same properties through
 * the getters, though only equals also compares the line vectors and the last item and tender.
 * Setters notify property-change listeners only when hasListeners() reports that some are
 * registered.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.server.TransactionQueueData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.beanstore.server.TxnStockTransferData;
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

//
//	This class is intended to represent a transaction in OO form
//

public class TransactionStockTransferPostVoid
extends
	com.cytelin.v21.beanstore.posstocktransfer.tranbase.TransactionStockTransferPostVoid
implements
	ITransaction,
	ICloneable
{
	/**
	 * Fixed stream version for Java serialization; a stream written under a different value is
	 * rejected on read with InvalidClassException, so change it only when transactions serialized
	 * earlier need not be read back.
	 */
	private static final long serialVersionUID = 2L;

//	Members
protected	boolean					deferredStaffDiscount = false;
/**
 * Destination company, department and store of the transfer; flattenImpl reads these three back by
 * name and copies them onto the TxnStockTransferData row, not onto the header row.
 */
protected	String					destCompany = null;
protected	String					destDept = null;
protected	String					destStore = null;
protected	String					externalAccountNumber = null;
protected	String					externalRef = null;
/**
 * Plain int with no range check anywhere in this class; getValue("status") hands it out boxed as
 * an Integer, and flattenImpl copies it into the header row's status.
 */
protected	int	status = 0;
protected	String					supervisorCode = null;
/**
 * Copied as-is into the header row's supervisorDateTime; unlike status and deferredStaffDiscount,
 * its setter fires a change event even when the new value equals the old one.
 */
protected	LocalTimestamp			supervisorDateTime = null;

//	Constructor
public TransactionStockTransferPostVoid ()
	throws PosException
{
}

//	Object interface

public Object clone () {
	// Delegates entirely to the base class; nothing here copies the fields declared in this class
	// on its own, so the copy holds whatever the base clone produces for them.
	return super.clone();
}

/**
 * Guard for equals: holds the object currently being compared against while that call is in
 * progress, and is reset to null when it returns. This is the Object field; inside flatten the
 * boolean parameter named recursive shadows it and has nothing to do with it.
 */
private Object recursive;

/**
 * Compares property by property through the getters and returns false at the first mismatch;
 * object properties use equals with null matching only null, primitives use !=. Besides every
 * value hashCode uses, it also compares itemLines, lastItem, lastTender, taxLines, tenderLines and
 * transactionDiscountLines, whose own equals can lead back into this method for the same pair.
 */
public boolean equals (Object obj) {
	if (obj == this)
		return true;
	if ((obj instanceof TransactionStockTransferPostVoid) == false)
		return false;
	// A nested comparison that reaches this instance again with the same argument answers true
	// here instead of recursing without end; the outer call still settles the real result from the
	// properties it has not yet checked.
	if (obj == recursive)
		return true;
	// Set only after the cheap identity and type checks, so those early returns leave the guard
	// untouched; the finally block clears it on every later exit, each return false and any
	// exception a getter throws included.
	recursive = obj;
	try {
		TransactionStockTransferPostVoid another = (TransactionStockTransferPostVoid)obj;
		// Pattern repeated for each object-valued property: if this side is null the other side
		// must be null too, otherwise this side's equals decides. For example, destCompany null
		// here and "A" on the other side returns false at once.
		if (getAbsoluteBalance() == null) {
			if (another.getAbsoluteBalance() != null)
				return false;
		} else
		if (getAbsoluteBalance().equals(another.getAbsoluteBalance()) == false)
			return false;
		if (getBalance() == null) {
			if (another.getBalance() != null)
				return false;
		} else
		if (getBalance().equals(another.getBalance()) == false)
			return false;
		if (getBalanceString() == null) {
			if (another.getBalanceString() != null)
				return false;
		} else
		if (getBalanceString().equals(another.getBalanceString()) == false)
			return false;
		// Primitive properties (int, boolean and the short transactionType) are compared by value
		// with != and need no null handling.
		if (getBonusPoints() != another.getBonusPoints())
			return false;
		if (getBusinessTransaction() != another.getBusinessTransaction())
			return false;
		if (getDeferredStaffDiscount() != another.getDeferredStaffDiscount())
			return false;
		if (getDestCompany() == null) {
			if (another.getDestCompany() != null)
				return false;
		} else
		if (getDestCompany().equals(another.getDestCompany()) == false)
			return false;
		if (getDestDept() == null) {
			if (another.getDestDept() != null)
				return false;
		} else
		if (getDestDept().equals(another.getDestDept()) == false)
			return false;
		if (getDestStore() == null) {
			if (another.getDestStore() != null)
				return false;
		} else
		if (getDestStore().equals(another.getDestStore()) == false)
			return false;
		if (getEarnPoints() != another.getEarnPoints())
			return false;
		if (getEndData() == null) {
			if (another.getEndData() != null)
				return false;
		} else
		if (getEndData().equals(another.getEndData()) == false)
			return false;
		if (getExternalAccountNumber() == null) {
			if (another.getExternalAccountNumber() != null)
				return false;
		} else
		if (getExternalAccountNumber().equals(another.getExternalAccountNumber()) == false)
			return false;
		if (getExternalRef() == null) {
			if (another.getExternalRef() != null)
				return false;
		} else
		if (getExternalRef().equals(another.getExternalRef()) == false)
			return false;
		if (getGiftRefundExpiry() == null) {
			if (another.getGiftRefundExpiry() != null)
				return false;
		} else
		if (getGiftRefundExpiry().equals(another.getGiftRefundExpiry()) == false)
			return false;
		if (getIncludeTax() != another.getIncludeTax())
			return false;
		if (getItemCount() != another.getItemCount())
			return false;
		// Vector equality compares elements pairwise in order with each element's equals, so two
		// transactions holding the same lines in a different order are unequal.
		if (getItemLines() == null) {
			if (another.getItemLines() != null)
				return false;
		} else
		if (getItemLines().equals(another.getItemLines()) == false)
			return false;
		if (getLastItem() == null) {
			if (another.getLastItem() != null)
				return false;
		} else
		if (getLastItem().equals(another.getLastItem()) == false)
			return false;
		if (getLastTender() == null) {
			if (another.getLastTender() != null)
				return false;
		} else
		if (getLastTender().equals(another.getLastTender()) == false)
			return false;
		if (getLocalNcuMedia() == null) {
			if (another.getLocalNcuMedia() != null)
				return false;
		} else
		if (getLocalNcuMedia().equals(another.getLocalNcuMedia()) == false)
			return false;
		if (getLoyaltyValue() == null) {
			if (another.getLoyaltyValue() != null)
				return false;
		} else
		if (getLoyaltyValue().equals(another.getLoyaltyValue()) == false)
			return false;
		if (getNcuOrEuroBalance() == null) {
			if (another.getNcuOrEuroBalance() != null)
				return false;
		} else
		if (getNcuOrEuroBalance().equals(another.getNcuOrEuroBalance()) == false)
			return false;
		if (getNumberOfDiscountLines() != another.getNumberOfDiscountLines())
			return false;
		if (getPosEngine() == null) {
			if (another.getPosEngine() != null)
				return false;
		} else
		if (getPosEngine().equals(another.getPosEngine()) == false)
			return false;
		if (getPrintSelfChronological() != another.getPrintSelfChronological())
			return false;
		if (getPrintingFooter() != another.getPrintingFooter())
			return false;
		if (getProcessingType() == null) {
			if (another.getProcessingType() != null)
				return false;
		} else
		if (getProcessingType().equals(another.getProcessingType()) == false)
			return false;
		if (getPromotionPoints() != another.getPromotionPoints())
			return false;
		if (getReason() == null) {
			if (another.getReason() != null)
				return false;
		} else
		if (getReason().equals(another.getReason()) == false)
			return false;
		if (getRefundExpiry() == null) {
			if (another.getRefundExpiry() != null)
				return false;
		} else
		if (getRefundExpiry().equals(another.getRefundExpiry()) == false)
			return false;
		if (getSalesPersonCode() == null) {
			if (another.getSalesPersonCode() != null)
				return false;
		} else
		if (getSalesPersonCode().equals(another.getSalesPersonCode()) == false)
			return false;
		if (getSealNumber() == null) {
			if (another.getSealNumber() != null)
				return false;
		} else
		if (getSealNumber().equals(another.getSealNumber()) == false)
			return false;
		if (getService() == null) {
			if (another.getService() != null)
				return false;
		} else
		if (getService().equals(another.getService()) == false)
			return false;
		if (getStartData() == null) {
			if (another.getStartData() != null)
				return false;
		} else
		if (getStartData().equals(another.getStartData()) == false)
			return false;
		if (getStatus() != another.getStatus())
			return false;
		if (getStore() == null) {
			if (another.getStore() != null)
				return false;
		} else
		if (getStore().equals(another.getStore()) == false)
			return false;
		if (getSubTotalDiscountFound() != another.getSubTotalDiscountFound())
			return false;
		if (getSupervisorCode() == null) {
			if (another.getSupervisorCode() != null)
				return false;
		} else
		if (getSupervisorCode().equals(another.getSupervisorCode()) == false)
			return false;
		if (getSupervisorDateTime() == null) {
			if (another.getSupervisorDateTime() != null)
				return false;
		} else
		if (getSupervisorDateTime().equals(another.getSupervisorDateTime()) == false)
			return false;
		if (getTaxExempt() != another.getTaxExempt())
			return false;
		if (getTaxExemptCertificate() == null) {
			if (another.getTaxExemptCertificate() != null)
				return false;
		} else
		if (getTaxExemptCertificate().equals(another.getTaxExemptCertificate()) == false)
			return false;
		if (getTaxLines() == null) {
			if (another.getTaxLines() != null)
				return false;
		} else
		if (getTaxLines().equals(another.getTaxLines()) == false)
			return false;
		if (getTaxReceiptReferenceNumber() == null) {
			if (another.getTaxReceiptReferenceNumber() != null)
				return false;
		} else
		if (getTaxReceiptReferenceNumber().equals(another.getTaxReceiptReferenceNumber()) == false)
			return false;
		if (getTaxableValue() != another.getTaxableValue())
			return false;
		if (getTenderCount() != another.getTenderCount())
			return false;
		if (getTenderLines() == null) {
			if (another.getTenderLines() != null)
				return false;
		} else
		if (getTenderLines().equals(another.getTenderLines()) == false)
			return false;
		if (getTillStatus() != another.getTillStatus())
			return false;
		if (getTotalDiscountableValue() == null) {
			if (another.getTotalDiscountableValue() != null)
				return false;
		} else
		if (getTotalDiscountableValue().equals(another.getTotalDiscountableValue()) == false)
			return false;
		if (getTransactionDiscountLines() == null) {
			if (another.getTransactionDiscountLines() != null)
				return false;
		} else
		if (getTransactionDiscountLines().equals(another.getTransactionDiscountLines()) == false)
			return false;
		if (getTransactionType() != another.getTransactionType())
			return false;
		if (getValue() == null) {
			if (another.getValue() != null)
				return false;
		} else
		if (getValue().equals(another.getValue()) == false)
			return false;
		if (getValueDiscountable() == null) {
			if (another.getValueDiscountable() != null)
				return false;
		} else
		if (getValueDiscountable().equals(another.getValueDiscountable()) == false)
			return false;
		if (getValueDiscounts() == null) {
			if (another.getValueDiscounts() != null)
				return false;
		} else
		if (getValueDiscounts().equals(another.getValueDiscounts()) == false)
			return false;
		if (getValueGross() == null) {
			if (another.getValueGross() != null)
				return false;
		} else
		if (getValueGross().equals(another.getValueGross()) == false)
			return false;
		if (getValueNett() == null) {
			if (another.getValueNett() != null)
				return false;
		} else
		if (getValueNett().equals(another.getValueNett()) == false)
			return false;
		if (getValueNoDiscounts() == null) {
			if (another.getValueNoDiscounts() != null)
				return false;
		} else
		if (getValueNoDiscounts().equals(another.getValueNoDiscounts()) == false)
			return false;
		if (getValueNoTransactionDiscounts() == null) {
			if (another.getValueNoTransactionDiscounts() != null)
				return false;
		} else
		if (getValueNoTransactionDiscounts().equals(another.getValueNoTransactionDiscounts()) == false)
			return false;
		if (getValuePromoDiscounts() == null) {
			if (another.getValuePromoDiscounts() != null)
				return false;
		} else
		if (getValuePromoDiscounts().equals(another.getValuePromoDiscounts()) == false)
			return false;
		if (getValueRounding() == null) {
			if (another.getValueRounding() != null)
				return false;
		} else
		if (getValueRounding().equals(another.getValueRounding()) == false)
			return false;
		if (getValueSavings() == null) {
			if (another.getValueSavings() != null)
				return false;
		} else
		if (getValueSavings().equals(another.getValueSavings()) == false)
			return false;
		if (getValueTax() == null) {
			if (another.getValueTax() != null)
				return false;
		} else
		if (getValueTax().equals(another.getValueTax()) == false)
			return false;
		if (getValueTendered() == null) {
			if (another.getValueTendered() != null)
				return false;
		} else
		if (getValueTendered().equals(another.getValueTendered()) == false)
			return false;
		if (getVoided() != another.getVoided())
			return false;
		// Reached only when every property listed above matched.
		return true;
	} finally {
		// Always cleared, so a later equals call on this instance starts with no stale guard that
		// would make a new comparison against the same object return true early.
		recursive = null;
	}
}

/**
 * Folds the hash of each non-null property into one int with XOR, in the same order equals checks
 * them. It leaves out the line vectors, lastItem and lastTender, which equals does compare; a
 * subset still keeps equal objects at equal hashes. Every input can change through a setter, so an
 * instance used as a hash key must not be modified while it is stored.
 */
public int hashCode () {
	int hash = 0;
	// A null property contributes nothing, just as XOR with 0 would, so null and a value whose
	// hash is 0 hash alike.
	if (getAbsoluteBalance() != null)
		hash ^= getAbsoluteBalance().hashCode();
	if (getBalance() != null)
		hash ^= getBalance().hashCode();
	if (getBalanceString() != null)
		hash ^= getBalanceString().hashCode();
	// Wrapper hashes reproduce the primitive: an Integer hashes to its own value, a Boolean to
	// 1231 for true and 1237 for false. For example bonusPoints 5 and status 3 together contribute
	// 5 ^ 3 = 6 to the result.
	hash ^= (new Integer(getBonusPoints())).hashCode();
	hash ^= (new Boolean(getBusinessTransaction())).hashCode();
	hash ^= (new Boolean(getDeferredStaffDiscount())).hashCode();
	if (getDestCompany() != null)
		hash ^= getDestCompany().hashCode();
	if (getDestDept() != null)
		hash ^= getDestDept().hashCode();
	if (getDestStore() != null)
		hash ^= getDestStore().hashCode();
	hash ^= (new Integer(getEarnPoints())).hashCode();
	if (getEndData() != null)
		hash ^= getEndData().hashCode();
	if (getExternalAccountNumber() != null)
		hash ^= getExternalAccountNumber().hashCode();
	if (getExternalRef() != null)
		hash ^= getExternalRef().hashCode();
	if (getGiftRefundExpiry() != null)
		hash ^= getGiftRefundExpiry().hashCode();
	hash ^= (new Boolean(getIncludeTax())).hashCode();
	hash ^= (new Integer(getItemCount())).hashCode();
	if (getLocalNcuMedia() != null)
		hash ^= getLocalNcuMedia().hashCode();
	if (getLoyaltyValue() != null)
		hash ^= getLoyaltyValue().hashCode();
	if (getNcuOrEuroBalance() != null)
		hash ^= getNcuOrEuroBalance().hashCode();
	hash ^= (new Integer(getNumberOfDiscountLines())).hashCode();
	if (getPosEngine() != null)
		hash ^= getPosEngine().hashCode();
	hash ^= (new Boolean(getPrintSelfChronological())).hashCode();
	hash ^= (new Boolean(getPrintingFooter())).hashCode();
	if (getProcessingType() != null)
		hash ^= getProcessingType().hashCode();
	hash ^= (new Integer(getPromotionPoints())).hashCode();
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
	hash ^= (new Integer(getStatus())).hashCode();
	if (getStore() != null)
		hash ^= getStore().hashCode();
	hash ^= (new Boolean(getSubTotalDiscountFound())).hashCode();
	if (getSupervisorCode() != null)
		hash ^= getSupervisorCode().hashCode();
	if (getSupervisorDateTime() != null)
		hash ^= getSupervisorDateTime().hashCode();
	hash ^= (new Boolean(getTaxExempt())).hashCode();
	if (getTaxExemptCertificate() != null)
		hash ^= getTaxExemptCertificate().hashCode();
	if (getTaxReceiptReferenceNumber() != null)
		hash ^= getTaxReceiptReferenceNumber().hashCode();
	hash ^= (new Integer(getTaxableValue())).hashCode();
	hash ^= (new Integer(getTenderCount())).hashCode();
	hash ^= (new Integer(getTillStatus())).hashCode();
	if (getTotalDiscountableValue() != null)
		hash ^= getTotalDiscountableValue().hashCode();
	// transactionType is a short boxed as Short, whose hash is its numeric value, the same as an
	// Integer holding that number.
	hash ^= (new Short(getTransactionType())).hashCode();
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
	hash ^= (new Boolean(getVoided())).hashCode();
	return hash;
}

//	Access data by name

public Object getValue (String name) {
	// Resolves a property by name. A dotted name is split at its first dot: the head is resolved
	// by this same method and, if the result is IData, the rest of the path is passed to it. For
	// example "endData.store.companyCode" resolves "endData" here, then asks that object for
	// "store.companyCode". A null name throws NullPointerException at indexOf.
	int i = name.indexOf('.');
	if (i >= 0) {
		Object obj = getValue(name.substring(0,i));
		// If the head resolves to null or to something that is not IData, control leaves this
		// branch and reaches the base class call at the end with the full dotted name.
		if (obj instanceof IData)
			return ((IData)obj).getValue(name.substring(i + 1));
	} else {
		// Plain names are matched exactly and case-sensitively against this fixed list; primitives
		// come back boxed as Integer, Boolean or Short, so callers can cast them or pass them to
		// FlattenHelper. Names not listed here, such as "staffDiscountTotal" or "destination" used
		// by flattenImpl, go to the base class.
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
		if (name.equals("destCompany"))
			return getDestCompany();
		if (name.equals("destDept"))
			return getDestDept();
		if (name.equals("destStore"))
			return getDestStore();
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
		if (name.equals("transactionType"))
			return new Short(getTransactionType());
		// "value" maps to the no-argument getValue(), a different overload from this one, so this
		// branch does not recurse.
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
	// Reached for unknown plain names and for dotted paths whose head did not yield IData; what
	// comes back for those is decided by the base class.
	return super.getValue(name);
}

//	Flatten object array

public void flatten (Vector posts, IData root, boolean recursive) {
	// Posting order: with recursive true, lines whose getPostBeforeHeader() is true go first, then
	// the three rows from flattenImpl, then the remaining lines; with false only the three rows
	// are added.
	if (recursive)
		flattenLinesImpl(posts, this, root, true);
	// this is passed as the header, so every name lookup in flattenImpl goes through this class's
	// getValue(String).
	flattenImpl(posts, this, root);
	if (recursive)
		flattenLinesImpl(posts, this, root, false);
}

/**
 * Builds three posting rows in order: TxnHeaderData, TransactionQueueData, TxnStockTransferData.
 * Each gets the same key fields (company, store, till and transaction number, all read from
 * endData) plus the header's action before addToPosts; every other field is set on the object
 * addToPosts returns. An assignment moved above that call would land on an object that may not be
 * the one held in posts.
 */
private void flattenImpl (Vector posts, ITransaction header, IData root) {

// Create TxnHeaderData object and populate fields

TxnHeaderData _dTxnHeader = new TxnHeaderData();
// Each cast assumes the named value has that type; a value of another type throws
// ClassCastException, while null passes through a cast unchanged.
_dTxnHeader.companyCode = (String)header.getValue("endData.store.companyCode");
_dTxnHeader.storeCode = (String)header.getValue("endData.store.storeCode");
_dTxnHeader.tillNumber = (String)header.getValue("endData.till.tillNumber");
_dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
_dTxnHeader._action = header.action();
_dTxnHeader._opaqueData = null;

// Add posting to list of posts

_dTxnHeader = (TxnHeaderData)addToPosts(posts, _dTxnHeader);

// Numeric and boolean values come back boxed and are converted with FlattenHelper: earnPoints and
// promotionPoints through unwrapLong, transactionType through unwrapShort, the rest through
// unwrapInteger or unwrapBoolean.
_dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger(header.getValue("bonusPoints"));
_dTxnHeader.customerDesignatorID = (String)header.getValue("endData.customerDesignatorID");
_dTxnHeader.customerLoyaltyCardLoyaltyCardNumber = (String)header.getValue("loyaltyCard.loyaltyCardNumber");
_dTxnHeader.deferredStaffDiscount = FlattenHelper.unwrapBoolean(header.getValue("deferredStaffDiscount"));
// "destination", "flight.flightCode", "loyaltyCard.loyaltyCardNumber" and
// "loyaltyCardTypeConstant" are not in this class's own list, so getValue answers them from the
// base class.
_dTxnHeader.destCode = (String)header.getValue("destination");
_dTxnHeader.earnedPoints = FlattenHelper.unwrapLong(header.getValue("earnPoints"));
_dTxnHeader.externalAccount = (String)header.getValue("externalAccountNumber");
_dTxnHeader.externalRef = (String)header.getValue("externalRef");
_dTxnHeader.finishDateTime = (LocalTimestamp)header.getValue("endData.dateTime");
_dTxnHeader.flightCode = (String)header.getValue("flight.flightCode");
_dTxnHeader.giftRefundExpiry = (LocalDate)header.getValue("giftRefundExpiry");
_dTxnHeader.loyaltyCardTypeConstant = FlattenHelper.unwrapInteger(header.getValue("loyaltyCardTypeConstant"));
// The row's loyaltyValue is filled from the "staffDiscountTotal" property, not from this object's
// loyaltyValue. Currency amounts follow one pattern: null becomes ScaledNumber.ZERO, otherwise the
// ICurrency's scaledNumberValue(); the name is looked up twice, once for the null test and once
// for the value.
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
// Row field names do not always match property names: receiptNumber takes
// taxReceiptReferenceNumber, just as destCode above takes destination and earnedPoints takes
// earnPoints.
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
// valueDue reads this object's getValue() directly rather than by name through header; since
// flatten passes this as header, both give the same object there.
_dTxnHeader.valueDue = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
_dTxnHeader.valueGross = header.getValue("valueGross") == null ? ScaledNumber.ZERO : ((ICurrency)header.getValue("valueGross")).scaledNumberValue();
_dTxnHeader.valueNett = header.getValue("valueNett") == null ? ScaledNumber.ZERO : ((ICurrency)header.getValue("valueNett")).scaledNumberValue();
_dTxnHeader.valueRounding = header.getValue("valueRounding") == null ? ScaledNumber.ZERO : ((ICurrency)header.getValue("valueRounding")).scaledNumberValue();
_dTxnHeader.valueTax = header.getValue("valueTax") == null ? ScaledNumber.ZERO : ((ICurrency)header.getValue("valueTax")).scaledNumberValue();
_dTxnHeader.voided = FlattenHelper.unwrapBoolean(header.getValue("voided"));

// Create TransactionQueueData object and populate fields

TransactionQueueData _dTransactionQueue = new TransactionQueueData();
_dTransactionQueue.companyCode = (String)header.getValue("endData.store.companyCode");
_dTransactionQueue.storeCode = (String)header.getValue("endData.store.storeCode");
_dTransactionQueue.tillNumber = (String)header.getValue("endData.till.tillNumber");
_dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
_dTransactionQueue._action = header.action();
_dTransactionQueue._opaqueData = null;

// Add posting to list of posts

_dTransactionQueue = (TransactionQueueData)addToPosts(posts, _dTransactionQueue);

// The queue row always gets status "N", whatever this transaction's own status property holds.
_dTransactionQueue.status = "N";

// Create TxnStockTransferData object and populate fields

TxnStockTransferData _dTxnStockTransfer = new TxnStockTransferData();
_dTxnStockTransfer.companyCode = (String)header.getValue("endData.store.companyCode");
_dTxnStockTransfer.storeCode = (String)header.getValue("endData.store.storeCode");
_dTxnStockTransfer.tillNumber = (String)header.getValue("endData.till.tillNumber");
_dTxnStockTransfer.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
_dTxnStockTransfer._action = header.action();
_dTxnStockTransfer._opaqueData = null;

// Add posting to list of posts

_dTxnStockTransfer = (TxnStockTransferData)addToPosts(posts, _dTxnStockTransfer);

// Beyond the key fields, this row carries only the three destination values, read by name from the
// String fields declared in this class.
_dTxnStockTransfer.destCompany = (String)header.getValue("destCompany");
_dTxnStockTransfer.destDept = (String)header.getValue("destDept");
_dTxnStockTransfer.destStore = (String)header.getValue("destStore");
}

/**
 * Walks itemLines, taxLines, tenderLines and transactionDiscountLines in that fixed order and
 * flattens each line whose getPostBeforeHeader() equals before. The two calls made by flatten,
 * with true and then false, together post every line once, provided no line's flag changes between
 * them.
 */
private void flattenLinesImpl (
	Vector posts,
	ITransaction header,
	IData root,
	boolean before
) {

// Collect posting for 'itemLines' Vector

Vector vector = getItemLines();
// A null vector is skipped; an empty one posts nothing.
if (vector != null) {
	for (Enumeration elements = vector.elements(); elements.hasMoreElements(); ) {
		ITransLine t = (ITransLine)elements.nextElement();
		// Every element must implement ITransLine or the cast throws ClassCastException. Each line
		// gets the same posts Vector, header and root, and appends its own rows after those
		// already in the list.
		if (t.getPostBeforeHeader() == before)
			t.flatten(posts, header, root);
	}
}

// Collect posting for 'taxLines' Vector

vector = getTaxLines();
// Tax lines use the same filter; within one pass their rows follow all item line rows.
if (vector != null) {
	for (Enumeration elements = vector.elements(); elements.hasMoreElements(); ) {
		ITransLine t = (ITransLine)elements.nextElement();
		if (t.getPostBeforeHeader() == before)
			t.flatten(posts, header, root);
	}
}

// Collect posting for 'tenderLines' Vector

vector = getTenderLines();
if (vector != null) {
	for (Enumeration elements = vector.elements(); elements.hasMoreElements(); ) {
		ITransLine t = (ITransLine)elements.nextElement();
		if (t.getPostBeforeHeader() == before)
			t.flatten(posts, header, root);
	}
}

// Collect posting for 'transactionDiscountLines' Vector

vector = getTransactionDiscountLines();
// Transaction discount lines come last, so within each before or after group their postings follow
// those of the tender lines.
if (vector != null) {
	for (Enumeration elements = vector.elements(); elements.hasMoreElements(); ) {
		ITransLine t = (ITransLine)elements.nextElement();
		if (t.getPostBeforeHeader() == before)
			t.flatten(posts, header, root);
	}
}
}

//	TransactionStockTransferPostVoid Members

public boolean getDeferredStaffDiscount () {
	return deferredStaffDiscount;
}

/**
 * Boolean and int setters fire only when the value actually changes and listeners exist; old and
 * new values are boxed for firePropertyChange.
 */
public void setDeferredStaffDiscount (boolean value) {
	boolean _oldValue = this.deferredStaffDiscount;
	this.deferredStaffDiscount = value;
	if (_oldValue != value && hasListeners())
		firePropertyChange("deferredStaffDiscount",new Boolean(_oldValue),new Boolean(value));
}

public String getDestCompany () {
	return destCompany;
}

public void setDestCompany (String value) {
	String _oldValue = this.destCompany;
	this.destCompany = value;
	// String and timestamp setters skip the change check and call firePropertyChange whenever
	// listeners exist, even for an unchanged value; whether equal values are then dropped is up to
	// firePropertyChange. The field is updated first, so a listener calling the getter sees the
	// new value.
	if (hasListeners())
		firePropertyChange("destCompany",_oldValue,value);
}

public String getDestDept () {
	return destDept;
}

public void setDestDept (String value) {
	String _oldValue = this.destDept;
	this.destDept = value;
	if (hasListeners())
		firePropertyChange("destDept",_oldValue,value);
}

public String getDestStore () {
	return destStore;
}

public void setDestStore (String value) {
	String _oldValue = this.destStore;
	this.destStore = value;
	if (hasListeners())
		firePropertyChange("destStore",_oldValue,value);
}

public String getExternalAccountNumber () {
	return externalAccountNumber;
}

public void setExternalAccountNumber (String value) {
	String _oldValue = this.externalAccountNumber;
	this.externalAccountNumber = value;
	if (hasListeners())
		firePropertyChange("externalAccountNumber",_oldValue,value);
}

public String getExternalRef () {
	return externalRef;
}

public void setExternalRef (String value) {
	String _oldValue = this.externalRef;
	this.externalRef = value;
	if (hasListeners())
		firePropertyChange("externalRef",_oldValue,value);
}

public int getStatus () {
	return status;
}

/**
 * Accepts any int, 0 (the initial value) and negative numbers included.
 */
public void setStatus (int value) {
	int _oldValue = this.status;
	this.status = value;
	if (_oldValue != value && hasListeners())
		firePropertyChange("status",new Integer(_oldValue),new Integer(value));
}

public String getSupervisorCode () {
	return supervisorCode;
}

public void setSupervisorCode (String value) {
	String _oldValue = this.supervisorCode;
	this.supervisorCode = value;
	if (hasListeners())
		firePropertyChange("supervisorCode",_oldValue,value);
}

public LocalTimestamp getSupervisorDateTime () {
	return supervisorDateTime;
}

/**
 * The caller's LocalTimestamp reference is stored as given; it is not copied here.
 */
public void setSupervisorDateTime (LocalTimestamp value) {
	LocalTimestamp _oldValue = this.supervisorDateTime;
	this.supervisorDateTime = value;
	if (hasListeners())
		firePropertyChange("supervisorDateTime",_oldValue,value);
}

//	Support methods

public String toString () {
	// Lists the same properties as hashCode, in the same order, as name=value pairs separated by
	// colons, with null objects printed as "null"; line vectors, lastItem and lastTender are left
	// out.
	return	"TransactionStockTransferPostVoid:" +
		"absoluteBalance=" + getAbsoluteBalance() +
		":balance=" + getBalance() +
		":balanceString=" + getBalanceString() +
		":bonusPoints=" + getBonusPoints() +
		":businessTransaction=" + getBusinessTransaction() +
		":deferredStaffDiscount=" + getDeferredStaffDiscount() +
		":destCompany=" + getDestCompany() +
		":destDept=" + getDestDept() +
		":destStore=" + getDestStore() +
		":earnPoints=" + getEarnPoints() +
		":endData=" + getEndData() +
		":externalAccountNumber=" + getExternalAccountNumber() +
		":externalRef=" + getExternalRef() +
		":giftRefundExpiry=" + getGiftRefundExpiry() +
		":includeTax=" + getIncludeTax() +
		":itemCount=" + getItemCount() +
		":localNcuMedia=" + getLocalNcuMedia() +
		":loyaltyValue=" + getLoyaltyValue() +
		":ncuOrEuroBalance=" + getNcuOrEuroBalance() +
		":numberOfDiscountLines=" + getNumberOfDiscountLines() +
		":posEngine=" + getPosEngine() +
		":printSelfChronological=" + getPrintSelfChronological() +
		":printingFooter=" + getPrintingFooter() +
		":processingType=" + getProcessingType() +
		":promotionPoints=" + getPromotionPoints() +
		":reason=" + getReason() +
		":refundExpiry=" + getRefundExpiry() +
		":salesPersonCode=" + getSalesPersonCode() +
		":sealNumber=" + getSealNumber() +
		":service=" + getService() +
		":startData=" + getStartData() +
		":status=" + getStatus() +
		":store=" + getStore() +
		":subTotalDiscountFound=" + getSubTotalDiscountFound() +
		":supervisorCode=" + getSupervisorCode() +
		":supervisorDateTime=" + getSupervisorDateTime() +
		":taxExempt=" + getTaxExempt() +
		":taxExemptCertificate=" + getTaxExemptCertificate() +
		":taxReceiptReferenceNumber=" + getTaxReceiptReferenceNumber() +
		":taxableValue=" + getTaxableValue() +
		":tenderCount=" + getTenderCount() +
		":tillStatus=" + getTillStatus() +
		":totalDiscountableValue=" + getTotalDiscountableValue() +
		":transactionType=" + getTransactionType() +
		":value=" + getValue() +
		":valueDiscountable=" + getValueDiscountable() +
		":valueDiscounts=" + getValueDiscounts() +
		":valueGross=" + getValueGross() +
		":valueNett=" + getValueNett() +
		":valueNoDiscounts=" + getValueNoDiscounts() +
		":valueNoTransactionDiscounts=" + getValueNoTransactionDiscounts() +
		":valuePromoDiscounts=" + getValuePromoDiscounts() +
		":valueRounding=" + getValueRounding() +
		":valueSavings=" + getValueSavings() +
		":valueTax=" + getValueTax() +
		":valueTendered=" + getValueTendered() +
		":voided=" + getVoided();
}
}
