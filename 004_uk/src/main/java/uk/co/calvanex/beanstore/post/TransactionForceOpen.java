/*
 * Adds a status property to the base force-open transaction and supplies equality, hashing, a text
 * form, lookup by dotted path and conversion into post records. Calling flatten posts matching
 * item lines before the header, then lets flattenImpl append a TxnHeaderData and a
 * TransactionQueueData record, then posts the other lines. All header values are pulled through
 * getValue, so the path strings in flattenImpl must be resolvable by this class or its superclass.
 * The recursive field is touched only during equals, where it breaks comparison cycles.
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

public class TransactionForceOpen extends uk.co.calvanex.beanstore.tranbase.TransactionForceOpen implements ITransaction, ICloneable {

	private static final long serialVersionUID = 0x0002L;

	/**
	 * Local status, 0 until setStatus changes it; equals, hashCode, getValue and toString all read
	 * it, and flattenImpl copies it into the header record.
	 */
	protected int status = 0;

  /**
   * Remembers the argument of the equals call in progress so that a nested comparison reaching the
   * same object again answers true rather than looping.
   */
  private Object recursive;

  public TransactionForceOpen() throws PosException {
		super();
	}

	public Object clone() {
		return super.clone();
	}

	/**
	 * Matches property by property, treating two nulls as equal and a null against a non-null as
	 * different; itemLines and lastItem take part here though hashCode skips them, which keeps the
	 * hash contract for equal objects.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof TransactionForceOpen) {
			if (obj == this) return true;
			// A repeat visit to obj during this same comparison, reached through child equals
			// calls, counts as equal.
			if (obj == recursive) return true;
			recursive = obj;
			try {
				TransactionForceOpen another = (TransactionForceOpen)obj;
				if (getEndData() == null) {
					if (another.getEndData() != null) return false;
				}
				else
					if (!getEndData().equals(another.getEndData())) return false;
				if (getItemCount() != another.getItemCount()) return false;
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
				if (getPrintSelfChronological() != another.getPrintSelfChronological()) return false;
				if (getPrintingFooter() != another.getPrintingFooter()) return false;
				if (getProcessingType() == null) {
					if (another.getProcessingType() != null) return false;
				}
				else
					if (!getProcessingType().equals(another.getProcessingType())) return false;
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
				if (getStatus() != another.getStatus()) return false;
				if (getSubTotalDiscountFound() != another.getSubTotalDiscountFound()) return false;
				if (getTillStatus() != another.getTillStatus()) return false;
				if (getTransactionType() != another.getTransactionType()) return false;
				if (getVoided() != another.getVoided()) return false;
				return true;
			}
			finally {
				// Clearing the guard on every exit, including early returns, keeps it from
				// affecting the next comparison.
				recursive = null;
			}
		}
		else
			return false;
	}

	/**
	 * XOR of the property hash codes with null references contributing nothing; itemLines and
	 * lastItem are left out.
	 */
	public int hashCode() {
		int hash = 0;
		if (getEndData() != null)
			hash ^= getEndData().hashCode();
		hash ^= new Integer(getItemCount()).hashCode();
		hash ^= new Boolean(getPrintSelfChronological()).hashCode();
		hash ^= new Boolean(getPrintingFooter()).hashCode();
		if (getProcessingType() != null)
			hash ^= getProcessingType().hashCode();
		if (getSealNumber() != null)
			hash ^= getSealNumber().hashCode();
		if (getService() != null)
			hash ^= getService().hashCode();
		if (getStartData() != null)
			hash ^= getStartData().hashCode();
		// Integer.hashCode returns the int itself, so a status of 5 XORs 5 into the hash.
		hash ^= new Integer(getStatus()).hashCode();
		hash ^= new Boolean(getSubTotalDiscountFound()).hashCode();
		hash ^= new Integer(getTillStatus()).hashCode();
		hash ^= new Short(getTransactionType()).hashCode();
		hash ^= new Boolean(getVoided()).hashCode();
		return hash;
	}

	/**
	 * Looks up one property by name, or walks a dotted path one segment at a time through IData
	 * values; booleans, ints and the short come back boxed.
	 */
	public Object getValue(String path) {
		int elem = path.indexOf('.');
		if (elem >= 0) {
			// With "endData.till.tillNumber" the first segment yields endData and the remainder
			// "till.tillNumber" is asked of it; a non-IData result, including null, sends the full
			// path to the superclass.
			Object obj = getValue(path.substring(0, elem));
			if (obj instanceof IData)
				return ((IData)obj).getValue(path.substring(elem + 1));
		}
		else {
			if (path.equals("endData"))
				return getEndData();
			if (path.equals("itemCount"))
				return new Integer(getItemCount());
			if (path.equals("itemLines"))
				return getItemLines();
			if (path.equals("lastItem"))
				return getLastItem();
			if (path.equals("printSelfChronological"))
				return new Boolean(getPrintSelfChronological());
			if (path.equals("printingFooter"))
				return new Boolean(getPrintingFooter());
			if (path.equals("processingType"))
				return getProcessingType();
			if (path.equals("sealNumber"))
				return getSealNumber();
			if (path.equals("service"))
				return getService();
			if (path.equals("startData"))
				return getStartData();
			if (path.equals("status"))
				return new Integer(getStatus());
			if (path.equals("subTotalDiscountFound"))
				return new Boolean(getSubTotalDiscountFound());
			if (path.equals("tillStatus"))
				return new Integer(getTillStatus());
			if (path.equals("transactionType"))
				return new Short(getTransactionType());
			if (path.equals("voided"))
				return new Boolean(getVoided());
		}
		// Any name not listed, for example taxReceiptReferenceNumber, is answered by the
		// superclass.
		return super.getValue(path);
	}

	/**
	 * When templates is true, pre-header lines come before the header records and the others
	 * after; when false, only the header and queue records are produced.
	 */
	public void flatten(Vector posts, IData root, boolean templates) {
		if (templates)
			flattenLinesImpl(posts, this, root, true);
		flattenImpl(posts, this, root);
		if (templates)
			flattenLinesImpl(posts, this, root, false);
	}

	private void flattenImpl(Vector posts, ITransaction header, IData root) {
		// Company, store, till, transaction number and action are filled before addToPosts; every
		// other field is written after, to the record that call returns and the cast assigns back.
		TxnHeaderData txnHeader = new TxnHeaderData();
		txnHeader.companyCode = (String)header.getValue("endData.store.companyCode");
		txnHeader.storeCode = (String)header.getValue("endData.store.storeCode");
		txnHeader.tillNumber = (String)header.getValue("endData.till.tillNumber");
		txnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		txnHeader._action = header.action();
		txnHeader._opaqueData = null;
		txnHeader = (TxnHeaderData)addToPosts(posts, txnHeader);
		txnHeader.customerDesignatorID = (String)header.getValue("endData.customerDesignatorID");
		txnHeader.finishDateTime = (LocalTimestamp)header.getValue("endData.dateTime");
		txnHeader.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
		txnHeader.originalCompanyCode = (String)header.getValue("endData.originalStore.companyCode");
		txnHeader.originalDate = (LocalTimestamp)header.getValue("endData.originalTimestamp");
		txnHeader.originalStoreCode = (String)header.getValue("endData.originalStore.storeCode");
		txnHeader.originalTillID = (String)header.getValue("endData.originalTill.tillNumber");
		txnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
		txnHeader.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
		txnHeader.receiptNumber = (String)header.getValue("taxReceiptReferenceNumber");
		txnHeader.sealNumber = (String)header.getValue("sealNumber");
		txnHeader.startDateTime = (LocalTimestamp)header.getValue("startData.dateTime");
		txnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
		txnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
		txnHeader.tradingDate = (LocalDate)header.getValue("endData.tradingDate");
		txnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
		txnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header.getValue("transactionType"));
		// Queue record carrying the same key values as the header record, added to posts the same
		// way.
		TransactionQueueData transactionQueue = new TransactionQueueData();
		transactionQueue.companyCode = (String)header.getValue("endData.store.companyCode");
		transactionQueue.storeCode = (String)header.getValue("endData.store.storeCode");
		transactionQueue.tillNumber = (String)header.getValue("endData.till.tillNumber");
		transactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		transactionQueue._action = header.action();
		transactionQueue._opaqueData = null;
		transactionQueue = (TransactionQueueData)addToPosts(posts, transactionQueue);
		// Set on the record returned by addToPosts, after it has been added.
		transactionQueue.status = "N";
	}

	/**
	 * Walks the item lines and flattens only those whose getPostBeforeHeader matches preHeader,
	 * with this transaction as header; nothing happens for a null list, and non-ITransLine
	 * elements fail the cast.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean preHeader) {
		Vector items = getItemLines();
		if (items != null) {
			Enumeration em = items.elements();
			while (em.hasMoreElements()) {
				ITransLine line = (ITransLine)em.nextElement();
				if (line.getPostBeforeHeader() == preHeader)
					line.flatten(posts, header, root);
			}
		}
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Fires a "status" property change only when the value differs from the old one and listeners
	 * exist; the field is updated either way.
	 */
	public void setStatus(int value) {
		int oldValue = status;
		status = value;
		if ((oldValue != value) && hasListeners())
			firePropertyChange("status", new Integer(oldValue), new Integer(value));
	}

	/**
	 * Same property set as hashCode, joined as name=value pairs with colons after the class name;
	 * item lines and last item are omitted, and a null property prints as "null".
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("TransactionForceOpen:endData=");
		buffer.append(getEndData());
		buffer.append(":itemCount=");
		buffer.append(getItemCount());
		buffer.append(":printSelfChronological=");
		buffer.append(getPrintSelfChronological());
		buffer.append(":printingFooter=");
		buffer.append(getPrintingFooter());
		buffer.append(":processingType=");
		buffer.append(getProcessingType());
		buffer.append(":sealNumber=");
		buffer.append(getSealNumber());
		buffer.append(":service=");
		buffer.append(getService());
		buffer.append(":startData=");
		buffer.append(getStartData());
		buffer.append(":status=");
		buffer.append(getStatus());
		buffer.append(":subTotalDiscountFound=");
		buffer.append(getSubTotalDiscountFound());
		buffer.append(":tillStatus=");
		buffer.append(getTillStatus());
		buffer.append(":transactionType=");
		buffer.append(getTransactionType());
		buffer.append(":voided=");
		buffer.append(getVoided());
		return buffer.toString();
	}

}
