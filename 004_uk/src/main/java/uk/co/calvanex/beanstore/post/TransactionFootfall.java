/*
 * Represents a till transaction header that can compare itself field by field, report its
 * properties by name and turn itself into posting records. equals and hashCode read the same
 * getters, with equals also comparing the line vectors and last item/tender, and a recursion
 * marker stops equals from looping through cyclic references. getValue resolves plain or dotted
 * property names, and flattenImpl uses those paths to fill a TxnHeaderData and a
 * TransactionQueueData for the posts vector. flatten brackets those header records between the
 * item and tender lines, placed by each line's post-before-header flag. setStatus adds a
 * property-change event to the status held here.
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
 * Transaction header bean for footfall transactions, layering equality, hashing, name-based
 * property lookup, posting and an event-firing status property over the inherited transaction
 * base.
 */
public class TransactionFootfall extends uk.co.calvanex.beanstore.cos.tranbase.TransactionFootfall
implements ITransaction, ICloneable {

/**
 * Serialization version; changing it makes instances serialized under the old value unreadable by
 * this class.
 */
private static final long serialVersionUID = 2L;

/**
 * Transaction status, starting at 0; writes that bypass setStatus (possible for subclasses, since
 * the field is protected) fire no property-change event.
 */
protected int status=0;

/**
* This is the default constructor.
*/
public TransactionFootfall()
throws PosException { super(); }

// ICloneable impl
public Object clone() {

	// Copying is left entirely to the superclass; this override only exposes it through
	// ICloneable.
	return super.clone();
	}

/**
 * Compares the two transactions getter by getter and returns false at the first difference; an
 * object property equals another only if both are null or the first's equals accepts the second.
 */
@SuppressWarnings("deprecation")
public boolean equals(final Object obj) {

	if (obj == this) return true;
	// A null argument fails this test and returns false; instances of subclasses pass it and are
	// compared on the same getters.
	if (!(obj instanceof TransactionFootfall)) return false;
	// If this object is already mid-comparison against obj, for example when a line held in
	// itemLines compares back to its header, the pair is treated as equal so the comparison ends
	// instead of recursing without limit.
	if (obj == recursive) return true;
	// Marks the comparison in progress; the finally block clears it on every exit path, including
	// an exception thrown by a getter, so later calls are not wrongly short-circuited.
	recursive=obj;
	try {
		final TransactionFootfall another=(TransactionFootfall) obj;
		if (null == getAbsoluteBalance()) {
			if (null != another.getAbsoluteBalance()) return false;
			} else {
			// Object-valued properties delegate to their own equals, which may in turn re-enter
			// this method through a back reference.
			if (!getAbsoluteBalance().equals(another.getAbsoluteBalance())) return false;
			}
		if (null == getBalance()) {
			if (null != another.getBalance()) return false;
			} else {
			if (!getBalance().equals(another.getBalance())) return false;
			}
		if (null == getBalanceString()) {
			if (null != another.getBalanceString()) return false;
			} else {
			if (!getBalanceString().equals(another.getBalanceString())) return false;
			}
		// Primitive properties are compared directly with !=, so no boxing or null handling is
		// needed.
		if (getBonusPoints() != another.getBonusPoints()) return false;
		if (getBusinessTransaction() != another.getBusinessTransaction()) return false;
		if (null == getCount()) {
			if (null != another.getCount()) return false;
			} else {
			if (!getCount().equals(another.getCount())) return false;
			}
		if (getEarnPoints() != another.getEarnPoints()) return false;
		if (null == getEndData()) {
			if (null != another.getEndData()) return false;
			} else {
			if (!getEndData().equals(another.getEndData())) return false;
			}
		if (getItemCount() != another.getItemCount()) return false;
		if (null == getItemLines()) {
			if (null != another.getItemLines()) return false;
			} else {
			// Vector equality compares elements pairwise in order, so the same item lines in a
			// different order make the transactions unequal.
			if (!getItemLines().equals(another.getItemLines())) return false;
			}
		if (null == getLastItem()) {
			if (null != another.getLastItem()) return false;
			} else {
			if (!getLastItem().equals(another.getLastItem())) return false;
			}
		if (null == getLastTender()) {
			if (null != another.getLastTender()) return false;
			} else {
			if (!getLastTender().equals(another.getLastTender())) return false;
			}
		if (null == getLocalNcuMedia()) {
			if (null != another.getLocalNcuMedia()) return false;
			} else {
			if (!getLocalNcuMedia().equals(another.getLocalNcuMedia())) return false;
			}
		if (null == getLoyaltyValue()) {
			if (null != another.getLoyaltyValue()) return false;
			} else {
			if (!getLoyaltyValue().equals(another.getLoyaltyValue())) return false;
			}
		if (null == getNcuOrEuroBalance()) {
			if (null != another.getNcuOrEuroBalance()) return false;
			} else {
			if (!getNcuOrEuroBalance().equals(another.getNcuOrEuroBalance())) return false;
			}
		if (null == getOverrideOperator()) {
			if (null != another.getOverrideOperator()) return false;
			} else {
			if (!getOverrideOperator().equals(another.getOverrideOperator())) return false;
			}
		if (getPrintSelfChronological() != another.getPrintSelfChronological()) return false;
		if (getPrintingFooter() != another.getPrintingFooter()) return false;
		if (null == getProcessingType()) {
			if (null != another.getProcessingType()) return false;
			} else {
			if (!getProcessingType().equals(another.getProcessingType())) return false;
			}
		if (getPromotionPoints() != another.getPromotionPoints()) return false;
		if (null == getReason()) {
			if (null != another.getReason()) return false;
			} else {
			if (!getReason().equals(another.getReason())) return false;
			}
		if (null == getSalesPersonCode()) {
			if (null != another.getSalesPersonCode()) return false;
			} else {
			if (!getSalesPersonCode().equals(another.getSalesPersonCode())) return false;
			}
		if (null == getSealNumber()) {
			if (null != another.getSealNumber()) return false;
			} else {
			if (!getSealNumber().equals(another.getSealNumber())) return false;
			}
		if (null == getService()) {
			if (null != another.getService()) return false;
			} else {
			if (!getService().equals(another.getService())) return false;
			}
		if (null == getStartData()) {
			if (null != another.getStartData()) return false;
			} else {
			if (!getStartData().equals(another.getStartData())) return false;
			}
		// Status is the one property held in this class rather than inherited, and it takes part
		// in equality like the rest.
		if (getStatus() != another.getStatus()) return false;
		if (null == getStore()) {
			if (null != another.getStore()) return false;
			} else {
			if (!getStore().equals(another.getStore())) return false;
			}
		if (getSubTotalDiscountFound() != another.getSubTotalDiscountFound()) return false;
		if (getTaxExempt() != another.getTaxExempt()) return false;
		if (null == getTaxExemptCertificate()) {
			if (null != another.getTaxExemptCertificate()) return false;
			} else {
			if (!getTaxExemptCertificate().equals(another.getTaxExemptCertificate())) return false;
			}
		if (getTaxableValue() != another.getTaxableValue()) return false;
		if (getTenderCount() != another.getTenderCount()) return false;
		if (null == getTenderLines()) {
			if (null != another.getTenderLines()) return false;
			} else {
			if (!getTenderLines().equals(another.getTenderLines())) return false;
			}
		if (getTillStatus() != another.getTillStatus()) return false;
		if (getTransactionType() != another.getTransactionType()) return false;
		if (null == getValue()) {
			if (null != another.getValue()) return false;
			} else {
			if (!getValue().equals(another.getValue())) return false;
			}
		if (null == getValueGross()) {
			if (null != another.getValueGross()) return false;
			} else {
			if (!getValueGross().equals(another.getValueGross())) return false;
			}
		if (null == getValueNett()) {
			if (null != another.getValueNett()) return false;
			} else {
			if (!getValueNett().equals(another.getValueNett())) return false;
			}
		if (null == getValueTax()) {
			if (null != another.getValueTax()) return false;
			} else {
			if (!getValueTax().equals(another.getValueTax())) return false;
			}
		if (null == getValueTendered()) {
			if (null != another.getValueTendered()) return false;
			} else {
			if (!getValueTendered().equals(another.getValueTendered())) return false;
			}
		if (getVoided() != another.getVoided()) return false;
		// Reached only when every compared property matched.
		return true;
		}
	finally { recursive=null; }
	}

/**
 * XORs the hashes of the non-null properties; itemLines, tenderLines, lastItem and lastTender are
 * compared by equals but left out here, which still gives equal objects equal hashes because the
 * hash uses a subset of the compared fields.
 */
public int hashCode() {

	int hash=0;
	if (null != getAbsoluteBalance()) hash^=getAbsoluteBalance().hashCode();
	if (null !=getBalance()) hash^=getBalance().hashCode();
	if (null != getBalanceString()) hash^=getBalanceString().hashCode();
	// An Integer's hashCode is its int value, so bonusPoints of 7 contributes 7 to the XOR.
	hash^=new Integer(getBonusPoints()).hashCode();
	hash^=new Boolean(getBusinessTransaction()).hashCode();
	if (null != getCount()) hash^=getCount().hashCode();
	hash^=new Integer(getEarnPoints()).hashCode();
	if (null != getEndData()) hash^=getEndData().hashCode();
	hash^=new Integer(getItemCount()).hashCode();
	if (null != getLocalNcuMedia()) hash^=getLocalNcuMedia().hashCode();
	if (null != getLoyaltyValue()) hash^=getLoyaltyValue().hashCode();
	if (null != getNcuOrEuroBalance()) hash^=getNcuOrEuroBalance().hashCode();
	if (null != getOverrideOperator()) hash^=getOverrideOperator().hashCode();
	// Boolean hashes are 1231 for true and 1237 for false, so with both printing flags true their
	// contributions cancel (1231 ^ 1231 = 0); XOR cancels any two equal contributions in the same
	// way.
	hash^=new Boolean(getPrintSelfChronological()).hashCode();
	hash^=new Boolean(getPrintingFooter()).hashCode();
	if (null != getProcessingType()) hash^=getProcessingType().hashCode();
	hash^=new Integer(getPromotionPoints()).hashCode();
	if (null != getReason()) hash^=getReason().hashCode();
	if (null != getSalesPersonCode()) hash^=getSalesPersonCode().hashCode();
	if (null != getSealNumber()) hash^=getSealNumber().hashCode();
	if (null != getService()) hash^=getService().hashCode();
	if (null != getStartData()) hash^=getStartData().hashCode();
	hash^=new Integer(getStatus()).hashCode();
	if (null != getStore()) hash^=getStore().hashCode();
	hash^=new Boolean(getSubTotalDiscountFound()).hashCode();
	hash^=new Boolean(getTaxExempt()).hashCode();
	if (null != getTaxExemptCertificate()) hash^=getTaxExemptCertificate().hashCode();
	hash^=new Integer(getTaxableValue()).hashCode();
	hash^=new Integer(getTenderCount()).hashCode();
	hash^=new Integer(getTillStatus()).hashCode();
	hash^=new Short(getTransactionType()).hashCode();
	if (null != getValue()) hash^=getValue().hashCode();
	if (null != getValueGross()) hash^=getValueGross().hashCode();
	if (null != getValueNett()) hash^=getValueNett().hashCode();
	if (null != getValueTax()) hash^=getValueTax().hashCode();
	if (null != getValueTendered()) hash^=getValueTendered().hashCode();
	hash^=new Boolean(getVoided()).hashCode();
	return hash;
	}

/**
 * Resolves a property by name, boxing primitives; names not matched here, and dotted paths whose
 * head is not an IData, fall through to the superclass lookup with the full original name.
 */
public Object getValue(String name) {

	// A dotted name splits at its first dot only: for "endData.store.companyCode", "endData" is
	// resolved here and "store.companyCode" is passed to the resulting object's own getValue,
	// which splits again.
	final int dot=name.indexOf('.');
	if (0 <= dot) {
		final Object parent=getValue(name.substring(0,dot));
		// When the head resolves to null or to a non-IData object, this branch does not return,
		// and control drops to the superclass call below.
		if (parent instanceof IData) { return ((IData) parent).getValue(name.substring(dot+1)); }
		} else if (name.equals("absoluteBalance")) { return getAbsoluteBalance(); }
		else if (name.equals("balance")) { return getBalance(); }
		else if (name.equals("balanceString")) { return getBalanceString(); }
		else if (name.equals("bonusPoints")) { return new Integer(getBonusPoints()); }
		else if (name.equals("businessTransaction")) { return new Boolean(getBusinessTransaction()); }
		else if (name.equals("count")) { return getCount(); }
		else if (name.equals("earnPoints")) { return new Integer(getEarnPoints()); }
		else if (name.equals("endData")) { return getEndData(); }
		else if (name.equals("itemCount")) { return new Integer(getItemCount()); }
		else if (name.equals("itemLines")) { return getItemLines(); }
		else if (name.equals("lastItem")) { return getLastItem(); }
		else if (name.equals("lastTender")) { return getLastTender(); }
		else if (name.equals("localNcuMedia")) { return getLocalNcuMedia(); }
		else if (name.equals("loyaltyValue")) { return getLoyaltyValue(); }
		else if (name.equals("ncuOrEuroBalance")) { return getNcuOrEuroBalance(); }
		else if (name.equals("overrideOperator")) { return getOverrideOperator(); }
		else if (name.equals("printSelfChronological")) { return new Boolean(getPrintSelfChronological()); }
		else if (name.equals("printingFooter")) { return new Boolean(getPrintingFooter()); }
		else if (name.equals("processingType")) { return getProcessingType(); }
		else if (name.equals("promotionPoints")) { return new Integer(getPromotionPoints()); }
		else if (name.equals("reason")) { return getReason(); }
		else if (name.equals("salesPersonCode")) { return getSalesPersonCode(); }
		else if (name.equals("sealNumber")) { return getSealNumber(); }
		else if (name.equals("service")) { return getService(); }
		else if (name.equals("startData")) { return getStartData(); }
		else if (name.equals("status")) { return new Integer(getStatus()); }
		else if (name.equals("store")) { return getStore(); }
		else if (name.equals("subTotalDiscountFound")) { return new Boolean(getSubTotalDiscountFound()); }
		else if (name.equals("taxExempt")) { return new Boolean(getTaxExempt()); }
		else if (name.equals("taxExemptCertificate")) { return getTaxExemptCertificate(); }
		else if (name.equals("taxableValue")) { return new Integer(getTaxableValue()); }
		else if (name.equals("tenderCount")) { return new Integer(getTenderCount()); }
		else if (name.equals("tenderLines")) { return getTenderLines(); }
		else if (name.equals("tillStatus")) { return new Integer(getTillStatus()); }
		else if (name.equals("transactionType")) { return new Short(getTransactionType()); }
		else if (name.equals("value")) { return getValue(); }
		else if (name.equals("valueGross")) { return getValueGross(); }
		else if (name.equals("valueNett")) { return getValueNett(); }
		else if (name.equals("valueTax")) { return getValueTax(); }
		else if (name.equals("valueTendered")) { return getValueTendered(); }
		else if (name.equals("voided")) { return new Boolean(getVoided()); }
	// Handles every name this class does not list, such as "taxReceiptReferenceNumber" read during
	// flattening.
	return super.getValue(name);
	}

/*
 * Posting interface
 */
public void flatten(final Vector posts,final IData root,final boolean recursive) {

	// Posting order is: lines flagged post-before-header, then the header and queue records, then
	// the remaining lines. With recursive false, only the two header records are added.
	if (recursive) { flattenLinesImpl(posts,this,root,true); }
	flattenImpl(posts,this,root);
	if (recursive) { flattenLinesImpl(posts,this,root,false); }
	} /* flatten */

/**
 * Builds one TxnHeaderData and one TransactionQueueData from this transaction's properties,
 * reading nested values through dotted getValue paths; each cast fails with ClassCastException if
 * a property holds a different type.
 */
private void flattenImpl(final Vector posts,final ITransaction header,@SuppressWarnings("unused") final IData root) {

	// Only the four key fields, action and opaque data are set before the record is handed to
	// addToPosts.
	TxnHeaderData txnHeader=new TxnHeaderData();
	txnHeader.companyCode=(String) header.getValue("endData.store.companyCode");
	txnHeader.storeCode=(String) header.getValue("endData.store.storeCode");
	txnHeader.tillNumber=(String) header.getValue("endData.till.tillNumber");
	txnHeader.transactionNumber=FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
	txnHeader._action=header.action();
	txnHeader._opaqueData=null;
	// From here on fields are written to the object addToPosts returns, not the one built above,
	// so that returned record is the one that carries the data.
	txnHeader=(TxnHeaderData) addToPosts(posts,txnHeader);
	txnHeader.bonusPoints=FlattenHelper.unwrapInteger(header.getValue("bonusPoints"));
	txnHeader.customerDesignatorID=(String) header.getValue("endData.customerDesignatorID");
	txnHeader.earnedPoints=FlattenHelper.unwrapLong(header.getValue("earnPoints"));
	// The transaction's count property is posted as the header's external reference.
	txnHeader.externalRef=(String) header.getValue("count");
	txnHeader.finishDateTime=(LocalTimestamp) header.getValue("endData.dateTime");
	txnHeader.operatorOperatorCode=(String) header.getValue("endData.operator.operatorCode");
	txnHeader.originalCompanyCode=(String) header.getValue("endData.originalStore.companyCode");
	txnHeader.originalDate=(LocalTimestamp) header.getValue("endData.originalTimestamp");
	txnHeader.originalStoreCode=(String) header.getValue("endData.originalStore.storeCode");
	txnHeader.originalTillID=(String) header.getValue("endData.originalTill.tillNumber");
	txnHeader.originalTransactionNumber=FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
	txnHeader.promotionalPoints=FlattenHelper.unwrapLong(header.getValue("promotionPoints"));
	txnHeader.publishID=FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
	txnHeader.reasonReasonTypeReasonType=(String) header.getValue("reason.reasonType.reasonType");
	txnHeader.reasonReasonCode=(String) header.getValue("reason.reasonCode");
	// This property is not listed in getValue above, so it is resolved by the superclass lookup.
	txnHeader.receiptNumber=(String) header.getValue("taxReceiptReferenceNumber");
	txnHeader.sealNumber=(String) header.getValue("sealNumber");
	txnHeader.startDateTime=(LocalTimestamp) header.getValue("startData.dateTime");
	txnHeader.status=FlattenHelper.unwrapInteger(header.getValue("status"));
	txnHeader.taxExempt=FlattenHelper.unwrapBoolean(header.getValue("taxExempt"));
	txnHeader.taxExemptCertificate=(String) header.getValue("taxExemptCertificate");
	txnHeader.tillStatus=FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
	txnHeader.tradingDate=(LocalDate) header.getValue("endData.tradingDate");
	txnHeader.trainingMode=FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
	// Transaction type is posted as a short, matching the Short that getValue boxes it into.
	txnHeader.transactionTypeTransactionType=FlattenHelper.unwrapShort(header.getValue("transactionType"));
	// Need to map across value tendered to valueDue
	txnHeader.valueDue=(null == header.getValue("valueTendered") ? ScaledNumber.ZERO : ((ICurrency) header.getValue("valueTendered")).scaledNumberValue() );
	// The queue record uses the same four key fields and action as the header record; a null
	// valueTendered in the preceding mapping posts valueDue as ScaledNumber.ZERO instead of
	// failing on the ICurrency cast.
	TransactionQueueData transactionQueue=new TransactionQueueData();
	transactionQueue.companyCode=(String) header.getValue("endData.store.companyCode");
	transactionQueue.storeCode=(String) header.getValue("endData.store.storeCode");
	transactionQueue.tillNumber=(String) header.getValue("endData.till.tillNumber");
	transactionQueue.transactionNumber=FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
	transactionQueue._action=header.action();
	transactionQueue._opaqueData=null;
	transactionQueue=(TransactionQueueData) addToPosts(posts,transactionQueue);
	// Status is set on the record returned by addToPosts, after it is in posts, as with the header
	// fields.
	transactionQueue.status="N";
	} /* flattenImpl */

/**
 * Flattens item lines and then tender lines, each in vector order, passing only lines whose
 * post-before-header flag equals before; a null vector is skipped, and any element that is not an
 * ITransLine throws ClassCastException.
 */
private void flattenLinesImpl(final Vector posts,final ITransaction header,final IData root,final boolean before) {

	Vector vector=getItemLines();
	if (null != vector) {
		for (Enumeration elements=vector.elements();(elements.hasMoreElements());) {
			final ITransLine line=(ITransLine) elements.nextElement();
			// Each line flattens against this transaction as its header, so across the two calls
			// from flatten every line is posted exactly once, either before or after the header
			// records.
			if (line.getPostBeforeHeader () == before ) { line.flatten(posts,header,root); }
			}
		}
	vector=getTenderLines();
	if (null != vector) {
		for (Enumeration elements=vector.elements();(elements.hasMoreElements());) {
			final ITransLine line=(ITransLine) elements.nextElement();
			if (line.getPostBeforeHeader () == before ) { line.flatten(posts,header,root); }
			}
		}
	}

public int getStatus() { return status; }
/**
 * Stores the new status and fires a "status" property change only when the value differs and
 * listeners exist: setting 3 over 0 fires with old 0 and new 3, while setting 0 over 0 fires
 * nothing.
 */
public void setStatus(final int value) {

	final int oldValue=status;
	status=value;
	if (oldValue != value && hasListeners()) {
		firePropertyChange("status",new Integer(oldValue),new Integer(value));
		}
	}

/**
 * Lists the same properties that hashCode uses, each as ":name=value"; the line vectors and last
 * item/tender are not printed.
 */
public String toString() {
	return "TransactionFootfall" + ":absoluteBalance=" + getAbsoluteBalance() + ":balance=" + getBalance() + ":balanceString=" + getBalanceString() + ":bonusPoints=" + getBonusPoints() + ":businessTransaction=" + getBusinessTransaction() + ":count=" + getCount() + ":earnPoints=" + getEarnPoints() + ":endData=" + getEndData() + ":itemCount=" + getItemCount() + ":localNcuMedia=" + getLocalNcuMedia() + ":loyaltyValue=" + getLoyaltyValue() + ":ncuOrEuroBalance=" + getNcuOrEuroBalance() + ":overrideOperator=" + getOverrideOperator() + ":printSelfChronological=" + getPrintSelfChronological() + ":printingFooter=" + getPrintingFooter() + ":processingType=" + getProcessingType() + ":promotionPoints=" + getPromotionPoints() + ":reason=" + getReason() + ":salesPersonCode=" + getSalesPersonCode() + ":sealNumber=" + getSealNumber() + ":service=" + getService() + ":startData=" + getStartData() + ":status=" + getStatus() + ":store=" + getStore() + ":subTotalDiscountFound=" + getSubTotalDiscountFound() + ":taxExempt=" + getTaxExempt() + ":taxExemptCertificate=" + getTaxExemptCertificate() + ":taxableValue=" + getTaxableValue() + ":tenderCount=" + getTenderCount() + ":tillStatus=" + getTillStatus() + ":transactionType=" + getTransactionType() + ":value=" + getValue() + ":valueGross=" + getValueGross() + ":valueNett=" + getValueNett() + ":valueTax=" + getValueTax() + ":valueTendered=" + getValueTendered() + ":voided=" + getVoided();
	}

// Guards equals against re-entering itself through cyclic references
private Object recursive;

}
