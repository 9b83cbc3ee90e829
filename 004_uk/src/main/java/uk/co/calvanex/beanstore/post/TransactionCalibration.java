/*
 * Wraps the base calibration transaction with a status, a supervisor code and a supervisor
 * timestamp, and turns it into posting records. Equality, hashing, toString and getValue all work
 * over the same property set. getValue resolves plain names and dotted paths such as
 * "endData.store.companyCode", so flattening can read nested values the same way it reads
 * top-level ones. flatten writes a TxnHeaderData and a TransactionQueueData into the shared posts
 * vector through addToPosts, and places item lines before or after them according to each line's
 * getPostBeforeHeader flag. The three added setters notify property listeners when any are
 * registered.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IReason;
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

public class TransactionCalibration extends uk.co.calvanex.beanstore.tranbase.TransactionCalibration implements ITransaction, ICloneable {
	private static final long serialVersionUID = 2L;
	protected int status;
	protected String supervisorCode;
	protected LocalTimestamp supervisorDateTime;
	{
		status = 0;
		supervisorCode = null;
		supervisorDateTime = null;
	}
	public TransactionCalibration() throws PosException {
		super();
	}
	public TransactionCalibration(IReason reason) throws PosException {
		super(reason);
	}
	/**
	 * Delegates wholly to the superclass; no step here copies status or the supervisor fields.
	 */
	public Object clone() {
		return super.clone();
	}
	// Object currently being compared; stops endless recursion through cyclic references
	private Object recursive;
	/**
	 * Compares, field by field, the same properties that getValue exposes, and returns false at
	 * the first difference; object fields use a null-safe pattern where two nulls match and one
	 * null does not, and primitives use !=.
	 */
	public boolean equals(Object obj) {
	if (obj == this) return true;
	if (!(obj instanceof TransactionCalibration)) return false;
	// If a nested equals reaches this object again with the same argument, the pair is taken as
	// equal, which ends a cycle instead of recursing forever.
	if (obj == recursive) return true;
	recursive = obj;
	try {
			TransactionCalibration another = (TransactionCalibration)obj;
			if ( getEndData() == null ) {
				if ( another.getEndData() != null ) return false;
			} else {
				if ( !getEndData().equals(another.getEndData() ) ) return false;
			}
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
			if ( getReason() == null ) {
				if ( another.getReason() != null ) return false;
			} else {
				if ( !getReason().equals(another.getReason() ) ) return false;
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
			if ( getSupervisorCode() == null ) {
				if ( another.getSupervisorCode() != null ) return false;
			} else {
				if ( !getSupervisorCode().equals(another.getSupervisorCode() ) ) return false;
			}
			if ( getSupervisorDateTime() == null ) {
				if ( another.getSupervisorDateTime() != null ) return false;
			} else {
				if ( !getSupervisorDateTime().equals(another.getSupervisorDateTime() ) ) return false;
			}
			if ( getTillStatus() != another.getTillStatus() ) return false;
			if ( getTransactionType() != another.getTransactionType() ) return false;
			if ( getVoided() != another.getVoided() ) return false;
        	return true;
	} finally {
		// Cleared on every exit, including early false returns and exceptions; if it stayed set, a
		// later comparison with the same object would return true at the guard without checking
		// anything.
		recursive = null;
	}
	}
	/**
	 * XORs the hashes of the fields that equals compares, except itemLines and lastItem; leaving
	 * fields out still keeps equal objects hashing equally. Null fields add nothing, an Integer
	 * hashes to its own value and a Boolean to 1231 or 1237, so status 3 and tillStatus 5 together
	 * contribute 3 ^ 5 = 6.
	 */
	public int hashCode() {
		int hash = 0;
		if ( getEndData() != null ) hash ^= getEndData().hashCode();
		hash ^= new Integer(getItemCount()).hashCode();
		hash ^= new Boolean(getPrintSelfChronological()).hashCode();
		hash ^= new Boolean(getPrintingFooter()).hashCode();
		if ( getProcessingType() != null ) hash ^= getProcessingType().hashCode();
		if ( getReason() != null ) hash ^= getReason().hashCode();
		if ( getSealNumber() != null ) hash ^= getSealNumber().hashCode();
		if ( getService() != null ) hash ^= getService().hashCode();
		if ( getStartData() != null ) hash ^= getStartData().hashCode();
		hash ^= new Integer(getStatus()).hashCode();
		hash ^= new Boolean(getSubTotalDiscountFound()).hashCode();
		if ( getSupervisorCode() != null ) hash ^= getSupervisorCode().hashCode();
		if ( getSupervisorDateTime() != null ) hash ^= getSupervisorDateTime().hashCode();
		hash ^= new Integer(getTillStatus()).hashCode();
		hash ^= new Short(getTransactionType()).hashCode();
		hash ^= new Boolean(getVoided()).hashCode();
		return hash;
	}
	/**
	 * Resolves a property name to its value, boxing primitives. For "endData.store.companyCode",
	 * the dot at index 7 splits off "endData"; getEndData() is fetched and, if it is IData, asked
	 * for "store.companyCode", which repeats the split one level down.
	 */
	public Object getValue(String name) {
		Object result;
		int i = name.indexOf('.');
		if ( i >= 0 ) {
			// dotted path: resolve the first segment, then delegate the rest to it
			Object obj = getValue(name.substring(0, i));
			// A null or non-IData first segment sends the whole dotted name, not just the
			// remainder, to the superclass lookup.
			if ( !(obj instanceof IData) ) return result = super.getValue(name);
			return result = ((IData)obj).getValue(name.substring(i + 1));
		}
		if ( name.equals("endData") ) {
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
		} else if ( name.equals("reason") ) {
			result = getReason(); 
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
		} else if ( name.equals("supervisorCode") ) {
			result = getSupervisorCode(); 
		} else if ( name.equals("supervisorDateTime") ) {
			result = getSupervisorDateTime(); 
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
	 * Posts the lines marked to go before the header, then the header and queue records, then the
	 * remaining lines; with recursive false, only the header and queue records are posted.
	 */
	public void flatten(java.util.Vector posts, IData root, boolean recursive) {
		if ( recursive ) flattenLinesImpl(posts, this, root, true);
		flattenImpl(posts, this, root);
		if ( recursive ) flattenLinesImpl(posts, this, root, false);
	}
	/**
	 * Each record gets its key fields (company, store, till, transaction number), its action and
	 * cleared opaque data before addToPosts, and all other fields after, on the object that
	 * addToPosts returns.
	 */
	private void flattenImpl(java.util.Vector posts, ITransaction header, IData root) {
		TxnHeaderData _dTxnHeader = new TxnHeaderData();
		_dTxnHeader.companyCode = (String)header.getValue("endData.store.companyCode");
		_dTxnHeader.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnHeader.tillNumber = (String)header.getValue("endData.till.tillNumber");
		_dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnHeader._action = header.action();
		_dTxnHeader._opaqueData = null;
		// The returned object replaces the local one, so the remaining fields are written to
		// whatever record addToPosts handed back; keep this reassignment.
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
			// If getReason() is null, the "reason" segment is not IData, so this path falls
			// through to the superclass getValue with the full name.
			_dTxnHeader.reasonReasonTypeReasonType = (String)header.getValue("reason.reasonType.reasonType");
			_dTxnHeader.reasonReasonCode = (String)header.getValue("reason.reasonCode");
			_dTxnHeader.receiptNumber = (String)header.getValue("taxReceiptReferenceNumber");
			_dTxnHeader.sealNumber = (String)header.getValue("sealNumber");
			_dTxnHeader.startDateTime = (LocalTimestamp)header.getValue("startData.dateTime");
			_dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
			_dTxnHeader.supervisorCode = (String)header.getValue("supervisorCode");
			_dTxnHeader.supervisorDateTime = (LocalTimestamp)header.getValue("supervisorDateTime");
			_dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
			_dTxnHeader.tradingDate = (LocalDate)header.getValue("endData.tradingDate");
			_dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
			_dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header.getValue("transactionType"));
			// The queue record is keyed by the same four values as the header; only its status is
			// set after addToPosts, to "N".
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
	 * Walks the item lines in vector order and flattens only those whose getPostBeforeHeader
	 * equals before, passing this transaction as the header; a null line vector posts nothing.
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
	 * Fires a change event only when the value actually changes and listeners exist; the ints are
	 * boxed because the event takes objects.
	 */
	public void setStatus(int value) {
		int _oldValue = status;
		status = value;
		if ( _oldValue != value && hasListeners() ) {
			firePropertyChange("status", new Integer(_oldValue), new Integer(value));
		}
	}
	public String getSupervisorCode() {
		return supervisorCode;
	}
	/**
	 * Unlike setStatus, this fires whenever listeners exist, with no check that the value changed.
	 */
	public void setSupervisorCode(String value) {
		String _oldValue = supervisorCode;
		supervisorCode = value;
		if ( hasListeners() ) {
			firePropertyChange("supervisorCode", _oldValue, value);
		}
	}
	public LocalTimestamp getSupervisorDateTime() {
		return supervisorDateTime;
	}
	public void setSupervisorDateTime(LocalTimestamp value) {
		LocalTimestamp _oldValue = supervisorDateTime;
		supervisorDateTime = value;
		if ( hasListeners() ) {
			firePropertyChange("supervisorDateTime", _oldValue, value);
		}
	}
	/**
	 * Lists the same fields as hashCode, in alphabetical property order, each as ":name=value"
	 * after the class name.
	 */
	public String toString() {
		return "TransactionCalibration:endData=" + getEndData() +
			":itemCount=" + getItemCount() +
			":printSelfChronological=" + getPrintSelfChronological() +
			":printingFooter=" + getPrintingFooter() +
			":processingType=" + getProcessingType() +
			":reason=" + getReason() +
			":sealNumber=" + getSealNumber() +
			":service=" + getService() +
			":startData=" + getStartData() +
			":status=" + getStatus() +
			":subTotalDiscountFound=" + getSubTotalDiscountFound() +
			":supervisorCode=" + getSupervisorCode() +
			":supervisorDateTime=" + getSupervisorDateTime() +
			":tillStatus=" + getTillStatus() +
			":transactionType=" + getTransactionType() +
			":voided=" + getVoided();
	}
}
