package uk.co.calvanex.beanstore.post;

import uk.co.calvanex.beanstore.server.TransactionQueueData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

/**
 * Posts a store-closed transaction as one TxnHeader row and one TransactionQueue row, plus any
 * rows its item lines add. Both rows take their key from endData's store, till and transaction
 * number.
 */
public class TransactionStoreClosed extends uk.co.calvanex.beanstore.tranbase.TransactionStoreClosed implements ITransaction, ICloneable
{
/**
 * Changing this value stops previously serialized instances from being read back.
 */
private static final long serialVersionUID = 2L;

	protected int status = 0;

	/** 
	 * @throws PosException no transaction could be created
	 */
	public TransactionStoreClosed() throws PosException
	{
		super();
	}

	public Object clone()
	{
		return super.clone();
	}

	/**
	 * Holds the object being compared while equals runs, so a cycle that leads back to the same
	 * comparison ends instead of recursing without limit.
	 */
	private Object recursive;

	/**
	 * The hashCode() must be updated whenever any attribute changes that will change the result of equals()
	 */
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;

		// Uses instanceof, not getClass, so an instance of a subclass can compare equal to this
		// class.
		if ( !(obj instanceof TransactionStoreClosed))
			return false;

		// Reached only when a nested comparison has led back to the object already under
		// comparison. It is treated as equal so the outer call decides the result.
		if (obj == recursive)
			return true;

		// Must be set before any nested equals call, and is cleared in finally so a thrown
		// exception leaves no stale guard.
		recursive = obj;
		try
		{
			TransactionStoreClosed another = (TransactionStoreClosed)obj;

			if (getEndData() == null)
				{
				if (another.getEndData() != null) return false;
				}
			else
				{
				if ( !getEndData().equals(another.getEndData())) return false;
				}
			if (getItemCount() != another.getItemCount()) return false;
			if (getItemLines() == null)
				{
				if (another.getItemLines() != null) return false;
				}
			else
				{
				if ( !getItemLines().equals(another.getItemLines())) return false;
				}
			if (getLastItem() == null)
				{
				if (another.getLastItem() != null) return false;
				}
			else
				{
				if ( !getLastItem().equals(another.getLastItem())) return false;
				}
			if (getPrintSelfChronological() != another.getPrintSelfChronological()) return false;
			if (getPrintingFooter() != another.getPrintingFooter()) return false;
			if (getProcessingType() == null)
				{
				if (another.getProcessingType() != null) return false;
				}
			else
				{
				if ( !getProcessingType().equals(another.getProcessingType())) return false;
				}
			if (getSealNumber() == null)
				{
				if (another.getSealNumber() != null) return false;
				}
			else
				{
				if ( !getSealNumber().equals(another.getSealNumber())) return false;
				}
			if (getService() == null)
				{
				if (another.getService() != null) return false;
				}
			else
				{
				if ( !getService().equals(another.getService())) return false;
				}
			if (getStartData() == null)
				{
				if (another.getStartData() != null) return false;
				}
			else
				{
				if ( !getStartData().equals(another.getStartData())) return false;
				}
			if (getStatus() != another.getStatus()) return false;
			if (getSubTotalDiscountFound() != another.getSubTotalDiscountFound()) return false;
			if (getTillStatus() != another.getTillStatus()) return false;
			if (getTransactionType() != another.getTransactionType()) return false;
			if (getVoided() == another.getVoided()) return true;

			return false;
			}
		finally
			{
			recursive = null;
			}

	}

	/**
	 * The hashCode() must be updated whenever any attribute changes that will change the result of equals()
	 */
	public int hashCode()
	{
		// Uses fewer fields than equals: itemLines and lastItem are left out. Equal objects still
		// hash equal. XOR lets equal parts cancel: printSelfChronological and printingFooter both
		// true give 1231 ^ 1231 = 0, the same as both false.
		int hash = 0;
		if (getEndData() != null) hash ^= getEndData().hashCode();
		hash ^= new Integer(getItemCount()).hashCode();
		hash ^= new Boolean(getPrintSelfChronological()).hashCode();
		hash ^= new Boolean(getPrintingFooter()).hashCode();
		if (getProcessingType() != null) hash ^= getProcessingType().hashCode();
		if (getSealNumber() != null) hash ^= getSealNumber().hashCode();
		if (getService() != null) hash ^= getService().hashCode();
		if (getStartData() != null) hash ^= getStartData().hashCode();
		hash ^= new Integer(getStatus()).hashCode();
		hash ^= new Boolean(getSubTotalDiscountFound()).hashCode();
		hash ^= new Integer(getTillStatus()).hashCode();
		hash ^= new Short(getTransactionType()).hashCode();
		hash ^= new Boolean(getVoided()).hashCode();

		return hash;
	}

	/** 
	 * Returns the value for the specified attribute. This method expects attribute names
	 * which match the Java attribute names, though first character needs to be lower case.
	 * Dotted names are resolved through nested IData values; unknown names go to the superclass.
	 * @param name the attribute name whose value you want
	 * @return the value for the specified attribute
	 */
	public Object getValue(String name)
	{
		// A dotted name resolves its first segment here and passes the rest to that value. For
		// example, "endData.store.companyCode" reads endData, then asks it for
		// "store.companyCode".
		int i = name.indexOf('.');
		if (i >= 0)
			{
			Object obj = getValue(name.substring(0, i));
			// If the first segment is not IData, which includes null, the full dotted name falls
			// through to the superclass.
			if (obj instanceof IData) return ((IData)obj).getValue(name.substring(i + 1));
			}
		else
			{
			if (name.equals("endData")) return getEndData();
			if (name.equals("itemCount")) return new Integer(getItemCount());
			if (name.equals("itemLines")) return getItemLines();
			if (name.equals("lastItem")) return getLastItem();
			if (name.equals("printSelfChronological")) return new Boolean(getPrintSelfChronological());
			if (name.equals("printingFooter")) return new Boolean(getPrintingFooter());
			if (name.equals("processingType")) return getProcessingType();
			if (name.equals("sealNumber")) return getSealNumber();
			if (name.equals("service")) return getService();
			if (name.equals("startData")) return getStartData();
			// Primitive values are returned boxed, so callers cast to Integer, Boolean or Short.
			if (name.equals("status")) return new Integer(getStatus());
			if (name.equals("subTotalDiscountFound")) return new Boolean(getSubTotalDiscountFound());
			if (name.equals("tillStatus")) return new Integer(getTillStatus());
			if (name.equals("transactionType")) return new Short(getTransactionType());
			if (name.equals("voided")) return new Boolean(getVoided());
			}

		// Names not listed above, such as "taxReceiptReferenceNumber" used by flattenImpl, are
		// answered only by the superclass.
		return super.getValue(name);
	}

	/**
	 * Add the target entities on which the post will operate to the collection Vector. 
	 * @param posts Vector of targets entities on which the post will operate
	 * @param root transaction context data (internal use only)
	 * @param recursive include subordinate entities recursively
	 */
	public void flatten(java.util.Vector posts, uk.co.calvanex.system.iface.IData root, boolean recursive)
	{
		// Order in posts is: lines flagged to post before the header, then the header rows, then
		// the remaining lines. Each line matches exactly one of the two passes.
		if (recursive) flattenLinesImpl(posts, this, root, true);
		flattenImpl(posts, this, root);
		if (recursive) flattenLinesImpl(posts, this, root, false);
	}

	/**
	 * Allow this entity to contribute itself to the collection of entities on which the post will operate.
	 * @param posts Vector of targets entities on which the post will operate
	 * @param header the transaction whose values are posted
	 * @param root transaction context data
	 */
	private void flattenImpl(java.util.Vector posts, ITransaction header, IData root)
	{
		// Key fields must be set before addToPosts. All later fields are written to the object it
		// returns, not to the local instance.
		TxnHeaderData _dTxnHeader = new TxnHeaderData();
		_dTxnHeader.companyCode = (java.lang.String)header.getValue("endData.store.companyCode");
		_dTxnHeader.storeCode = (java.lang.String)header.getValue("endData.store.storeCode");
		_dTxnHeader.tillNumber = (java.lang.String)header.getValue("endData.till.tillNumber");
		_dTxnHeader.transactionNumber = uk.co.calvanex.system.base.server.FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnHeader._action = header.action();
		_dTxnHeader._opaqueData = null;
		_dTxnHeader = (TxnHeaderData)addToPosts(posts, _dTxnHeader);
		//NOTE: id fields are never updated
		_dTxnHeader.customerDesignatorID = (java.lang.String)header.getValue("endData.customerDesignatorID");
		_dTxnHeader.finishDateTime = (uk.co.calvanex.util.LocalTimestamp)header.getValue("endData.dateTime");
		_dTxnHeader.operatorOperatorCode = (java.lang.String)header.getValue("endData.operator.operatorCode");
		_dTxnHeader.originalCompanyCode = (java.lang.String)header.getValue("endData.originalStore.companyCode");
		_dTxnHeader.originalDate = (uk.co.calvanex.util.LocalTimestamp)header.getValue("endData.originalTimestamp");
		_dTxnHeader.originalStoreCode = (java.lang.String)header.getValue("endData.originalStore.storeCode");
		_dTxnHeader.originalTillID = (java.lang.String)header.getValue("endData.originalTill.tillNumber");
		_dTxnHeader.originalTransactionNumber = uk.co.calvanex.system.base.server.FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
		_dTxnHeader.publishID = uk.co.calvanex.system.base.server.FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
		_dTxnHeader.receiptNumber = (java.lang.String)header.getValue("taxReceiptReferenceNumber");
		_dTxnHeader.sealNumber = (java.lang.String)header.getValue("sealNumber");
		_dTxnHeader.startDateTime = (uk.co.calvanex.util.LocalTimestamp)header.getValue("startData.dateTime");
		// Status and tillStatus are read back through getValue as boxed values, then unwrapped for
		// the data row.
		_dTxnHeader.status = uk.co.calvanex.system.base.server.FlattenHelper.unwrapInteger(header.getValue("status"));
		_dTxnHeader.tillStatus = uk.co.calvanex.system.base.server.FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
		_dTxnHeader.tradingDate = (uk.co.calvanex.util.LocalDate)header.getValue("endData.tradingDate");
		_dTxnHeader.trainingMode = uk.co.calvanex.system.base.server.FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
		_dTxnHeader.transactionTypeTransactionType = uk.co.calvanex.system.base.server.FlattenHelper.unwrapShort(header.getValue("transactionType"));

		TransactionQueueData _dTransactionQueue = new TransactionQueueData();
		_dTransactionQueue.companyCode = (java.lang.String)header.getValue("endData.store.companyCode");
		_dTransactionQueue.storeCode = (java.lang.String)header.getValue("endData.store.storeCode");
		_dTransactionQueue.tillNumber = (java.lang.String)header.getValue("endData.till.tillNumber");
		_dTransactionQueue.transactionNumber = uk.co.calvanex.system.base.server.FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTransactionQueue._action = header.action();
		_dTransactionQueue._opaqueData = null;
		// The queue row's status is set after addToPosts, on the returned object, like the
		// header's non-key fields.
		_dTransactionQueue = (TransactionQueueData)addToPosts(posts, _dTransactionQueue);
		//NOTE: id fields are never updated
		_dTransactionQueue.status = "N";
	}

	/**
	 * Let the item lines whose post-before-header flag matches contribute themselves to the posts.
	 * @param posts Vector of targets entities on which the post will operate
	 * @param header the transaction owning the lines
	 * @param root transaction context data
	 * @param before which lines to flatten: those posted before the header or those posted after it
	 */
	private void flattenLinesImpl(java.util.Vector posts, ITransaction header, IData root, boolean before)
	{
		java.util.Vector itemLines = getItemLines();
		if (itemLines != null)
			{
			java.util.Enumeration lines = itemLines.elements();
			while (lines.hasMoreElements())
				{
				ITransLine t = (ITransLine)lines.nextElement();
				// Lines receive this transaction as their header, so they can read the same dotted
				// values.
				if (t.getPostBeforeHeader() == before) t.flatten(posts, header, root);
				}
			}
	}

	/** 
	 * Returns transaction status code.
	 * @return the status
	 */
	public int getStatus()
	{
		return status;
	}

	/** 
	 * Update status.
	 * @param value - the transaction status
	 */
	public void setStatus(int value)
	{
		int _oldValue = status;
		status = value;
		// Fires only on a real change and only when listeners exist. Setting the same value again
		// raises no event.
		if (_oldValue != value && hasListeners()) firePropertyChange("status", new Integer(_oldValue), new Integer(value));
	}

	/**
	 * Method to generate a short human readable debug string
	 * @return debug data
	 */
	public String toString()
	{
		// Leaves out itemLines and lastItem, so the string stays short whatever the line count.
		return "TransactionStoreClosed:" + "endData=" + getEndData() + ":" + "itemCount=" + getItemCount() + ":" + "printSelfChronological=" + getPrintSelfChronological() + ":" + "printingFooter=" + getPrintingFooter() + ":" + "processingType=" + getProcessingType() + ":" + "sealNumber=" + getSealNumber() + ":" + "service=" + getService() + ":" + "startData=" + getStartData() + ":" + "status=" + getStatus() + ":" + "subTotalDiscountFound=" + getSubTotalDiscountFound() + ":" + "tillStatus=" + getTillStatus() + ":" + "transactionType=" + getTransactionType() + ":" + "voided=" + getVoided();
	}
}
