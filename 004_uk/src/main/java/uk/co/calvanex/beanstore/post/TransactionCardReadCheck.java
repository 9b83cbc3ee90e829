/*
 * Extends its superclass card-read-check transaction with a status field and turns it into posting
 * records. Equality, hashing, toString and getValue work over one property set that includes
 * cardCheckOk, and getValue also follows dotted paths into nested IData values. flatten reads
 * those values by name to fill a TxnHeaderData and a TransactionQueueData, adds both to the shared
 * posts vector through addToPosts, and orders item lines around them by each line's
 * getPostBeforeHeader flag. setStatus notifies property listeners when the value changes.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.server.TransactionQueueData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;

public class TransactionCardReadCheck extends com.cytelin.v21.beanstore.cardcheck.tranbase.TransactionCardReadCheck implements ITransaction, ICloneable {
	private static final long serialVersionUID = 2L;
	protected int status;
	{
		status = 0;
	}
	public TransactionCardReadCheck() throws PosException {
		super();
	}
	/**
	 * Hands cardCheckOk to the superclass; the value is read back through getCardCheckOk in
	 * equals, hashCode, getValue and toString.
	 */
	public TransactionCardReadCheck(boolean cardCheckOk) throws PosException {
		super(cardCheckOk);
	}
	public Object clone() {
		return super.clone();
	}
	// Object currently being compared; stops endless recursion through cyclic references
	private Object recursive;
	/**
	 * Checks cardCheckOk first, then the other properties that getValue exposes, and stops at the
	 * first difference; a null field matches only another null.
	 */
	public boolean equals(Object obj) {
	if (obj == this) return true;
	if (!(obj instanceof TransactionCardReadCheck)) return false;
	// Re-entry with the same argument during a nested comparison counts as equal, which ends a
	// reference cycle.
	if (obj == recursive) return true;
	recursive = obj;
	try {
			TransactionCardReadCheck another = (TransactionCardReadCheck)obj;
			if ( getCardCheckOk() != another.getCardCheckOk() ) return false;
			if ( getEndData() == null ) {
				if ( another.getEndData() != null ) return false;
			} else {
				if ( !getEndData().equals(another.getEndData() ) ) return false;
			}
			// Primitive properties are compared with !=, and object properties through equals
			// after a null check.
			if ( getItemCount() != another.getItemCount() ) return false;
			if ( getItemLines() == null ) {
				if ( another.getItemLines() != null ) return false;
			} else {
				if ( !getItemLines().equals(another.getItemLines() ) ) return false;
			}
			if ( getLastItem() == null ) {
				if ( another.getLastItem() != null ) return false;
			} else {
				if ( !getLastItem().equals(another.getLastItem() ) ) return false;
			}
			if ( getPrintSelfChronological() != another.getPrintSelfChronological() ) return false;
			if ( getPrintingFooter() != another.getPrintingFooter() ) return false;
			if ( getProcessingType() == null ) {
				if ( another.getProcessingType() != null ) return false;
			} else {
				if ( !getProcessingType().equals(another.getProcessingType() ) ) return false;
			}
			if ( getSealNumber() == null ) {
				if ( another.getSealNumber() != null ) return false;
			} else {
				if ( !getSealNumber().equals(another.getSealNumber() ) ) return false;
			}
			if ( getService() == null ) {
				if ( another.getService() != null ) return false;
			} else {
				if ( !getService().equals(another.getService() ) ) return false;
			}
			if ( getStartData() == null ) {
				if ( another.getStartData() != null ) return false;
			} else {
				if ( !getStartData().equals(another.getStartData() ) ) return false;
			}
			if ( getStatus() != another.getStatus() ) return false;
			if ( getSubTotalDiscountFound() != another.getSubTotalDiscountFound() ) return false;
			if ( getTillStatus() != another.getTillStatus() ) return false;
			if ( getTransactionType() != another.getTransactionType() ) return false;
			if ( getVoided() != another.getVoided() ) return false;
        	return true;
	} finally {
		// Cleared in finally so that every exit, including false returns and exceptions, resets
		// the guard before the next call.
		recursive = null;
	}
	}
	/**
	 * XOR of the compared fields except itemLines and lastItem, so objects that are equal still
	 * share a hash. cardCheckOk contributes 1231 when true and 1237 when false, an Integer
	 * contributes its own value, and null fields contribute nothing.
	 */
	public int hashCode() {
		int hash = 0;
		hash ^= new Boolean(getCardCheckOk()).hashCode();
		if ( getEndData() != null ) hash ^= getEndData().hashCode();
		hash ^= new Integer(getItemCount()).hashCode();
		hash ^= new Boolean(getPrintSelfChronological()).hashCode();
		hash ^= new Boolean(getPrintingFooter()).hashCode();
		if ( getProcessingType() != null ) hash ^= getProcessingType().hashCode();
		if ( getSealNumber() != null ) hash ^= getSealNumber().hashCode();
		if ( getService() != null ) hash ^= getService().hashCode();
		if ( getStartData() != null ) hash ^= getStartData().hashCode();
		hash ^= new Integer(getStatus()).hashCode();
		hash ^= new Boolean(getSubTotalDiscountFound()).hashCode();
		hash ^= new Integer(getTillStatus()).hashCode();
		hash ^= new Short(getTransactionType()).hashCode();
		hash ^= new Boolean(getVoided()).hashCode();
		return hash;
	}
	/**
	 * Resolves a name to a value, boxing primitives, so "cardCheckOk" gives a Boolean. A dotted
	 * name like "endData.till.tillNumber" fetches "endData" first and, if that is IData, asks it
	 * for "till.tillNumber".
	 */
	public Object getValue(String name) {
		Object result;
		int i = name.indexOf('.');
		if ( i >= 0 ) {
			// dotted path: resolve the first segment, then delegate the rest to it
			Object obj = getValue(name.substring(0, i));
			// When the first segment is null or not IData, the full dotted name goes to the
			// superclass.
			if ( !(obj instanceof IData) ) return result = super.getValue(name);
			return result = ((IData)obj).getValue(name.substring(i + 1));
		}
		if ( name.equals("cardCheckOk") ) {
			result = new Boolean(getCardCheckOk()); 
		} else if ( name.equals("endData") ) {
			result = getEndData(); 
		} else if ( name.equals("itemCount") ) {
			result = new Integer(getItemCount()); 
		} else if ( name.equals("itemLines") ) {
			result = getItemLines(); 
		} else if ( name.equals("lastItem") ) {
			result = getLastItem(); 
		} else if ( name.equals("printSelfChronological") ) {
			result = new Boolean(getPrintSelfChronological()); 
		} else if ( name.equals("printingFooter") ) {
			result = new Boolean(getPrintingFooter()); 
		} else if ( name.equals("processingType") ) {
			result = getProcessingType(); 
		} else if ( name.equals("sealNumber") ) {
			result = getSealNumber(); 
		} else if ( name.equals("service") ) {
			result = getService(); 
		} else if ( name.equals("startData") ) {
			result = getStartData(); 
		} else if ( name.equals("status") ) {
			result = new Integer(getStatus()); 
		} else if ( name.equals("subTotalDiscountFound") ) {
			result = new Boolean(getSubTotalDiscountFound()); 
		} else if ( name.equals("tillStatus") ) {
			result = new Integer(getTillStatus()); 
		} else if ( name.equals("transactionType") ) {
			result = new Short(getTransactionType()); 
		} else if ( name.equals("voided") ) {
			result = new Boolean(getVoided()); 
		} else {
			result = super.getValue(name);
		}
		return result;
	}
	/**
	 * With recursive true, posts the lines flagged before-header, then the header and queue
	 * records, then the other lines; with false, posts just the two records.
	 */
	public void flatten(java.util.Vector posts, IData root, boolean recursive) {
		if ( recursive ) flattenLinesImpl(posts, this, root, true);
		flattenImpl(posts, this, root);
		if ( recursive ) flattenLinesImpl(posts, this, root, false);
	}
	/**
	 * Fills the key fields (company, store, till, transaction number) and the action before
	 * addToPosts, then sets the remaining fields on the object it returns; no reason or supervisor
	 * fields are read here.
	 */
	private void flattenImpl(java.util.Vector posts, ITransaction header, IData root) {
		TxnHeaderData _dTxnHeader = new TxnHeaderData();
		_dTxnHeader.companyCode = (String)header.getValue("endData.store.companyCode");
		_dTxnHeader.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnHeader.tillNumber = (String)header.getValue("endData.till.tillNumber");
		_dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnHeader._action = header.action();
		_dTxnHeader._opaqueData = null;
		// Reassigned so the later field writes go to the record addToPosts returned, rather than
		// to the one built above.
		_dTxnHeader = (TxnHeaderData)addToPosts(posts, _dTxnHeader);
			_dTxnHeader.customerDesignatorID = (String)header.getValue("endData.customerDesignatorID");
			_dTxnHeader.finishDateTime = (LocalTimestamp)header.getValue("endData.dateTime");
			_dTxnHeader.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
			_dTxnHeader.originalCompanyCode = (String)header.getValue("endData.originalStore.companyCode");
			_dTxnHeader.originalDate = (LocalTimestamp)header.getValue("endData.originalTimestamp");
			_dTxnHeader.originalStoreCode = (String)header.getValue("endData.originalStore.storeCode");
			_dTxnHeader.originalTillID = (String)header.getValue("endData.originalTill.tillNumber");
			_dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
			_dTxnHeader.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
			_dTxnHeader.receiptNumber = (String)header.getValue("taxReceiptReferenceNumber");
			_dTxnHeader.sealNumber = (String)header.getValue("sealNumber");
			_dTxnHeader.startDateTime = (LocalTimestamp)header.getValue("startData.dateTime");
			// Reads this class's status through getValue("status"), boxed as an Integer and
			// unwrapped by FlattenHelper.
			_dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
			_dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
			_dTxnHeader.tradingDate = (LocalDate)header.getValue("endData.tradingDate");
			_dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
			_dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header.getValue("transactionType"));
			// The queue record shares the header's four key values; its status is set to "N" only
			// after addToPosts.
			TransactionQueueData _dTransactionQueue = new TransactionQueueData();
			_dTransactionQueue.companyCode = (String)header.getValue("endData.store.companyCode");
			_dTransactionQueue.storeCode = (String)header.getValue("endData.store.storeCode");
			_dTransactionQueue.tillNumber = (String)header.getValue("endData.till.tillNumber");
			_dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
			_dTransactionQueue._action = header.action();
			_dTransactionQueue._opaqueData = null;
			_dTransactionQueue = (TransactionQueueData)addToPosts(posts, _dTransactionQueue);
				_dTransactionQueue.status = "N";
	}
	/**
	 * Iterates the item lines in order and flattens a line only when its getPostBeforeHeader
	 * equals before; nothing happens when the item line vector is null.
	 */
	private void flattenLinesImpl(java.util.Vector posts, ITransaction header, IData root, boolean before) {
		Vector vector = getItemLines();
		if ( vector != null ) {
			Enumeration elements = vector.elements();
			while ( elements.hasMoreElements() ) {
				ITransLine t = (ITransLine)elements.nextElement();
				if ( t.getPostBeforeHeader() == before ) t.flatten(posts, header, root);
			}
		}
	}
	public int getStatus() {
		return status;
	}
	/**
	 * Fires "status" with boxed old and new values, only when the value differs and listeners are
	 * registered; setting the current value again fires nothing.
	 */
	public void setStatus(int value) {
		int _oldValue = status;
		status = value;
		if ( _oldValue != value && hasListeners() ) {
			firePropertyChange("status", new Integer(_oldValue), new Integer(value));
		}
	}
	/**
	 * Same fields as hashCode, starting with cardCheckOk, joined as ":name=value".
	 */
	public String toString() {
		return "TransactionCardReadCheck:cardCheckOk=" + getCardCheckOk() +
			":endData=" + getEndData() +
			":itemCount=" + getItemCount() +
			":printSelfChronological=" + getPrintSelfChronological() +
			":printingFooter=" + getPrintingFooter() +
			":processingType=" + getProcessingType() +
			":sealNumber=" + getSealNumber() +
			":service=" + getService() +
			":startData=" + getStartData() +
			":status=" + getStatus() +
			":subTotalDiscountFound=" + getSubTotalDiscountFound() +
			":tillStatus=" + getTillStatus() +
			":transactionType=" + getTransactionType() +
			":voided=" + getVoided();
	}
}
