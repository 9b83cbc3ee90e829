/*
 * Turns a logon transaction without a session into rows for posting: flatten adds a transaction
 * header row and a transaction queue row to a shared posts vector, between the rows of its item
 * lines. Values are fetched through getValue, which follows dotted paths such as
 * endData.till.tillNumber through nested IData objects and passes unmatched names to the base
 * class. equals and hashCode compare by property, and setStatus notifies listeners when status
 * changes.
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

public class TransactionLogonNoSession extends uk.co.calvanex.beanstore.tranbase.TransactionLogonNoSession
		implements ITransaction, ICloneable
{
	private static final long serialVersionUID = 2L;
	
    public TransactionLogonNoSession() throws PosException {super();}

    public Object clone()
    {
        return super.clone();
    }


	/**
	 * Compares the properties that toString prints together with itemLines and lastItem; null
	 * matches only null, and object properties are compared with their own equals.
	 */
	public boolean equals(Object obj)
	{
		if (obj == this)
			return true;
		if (!(obj instanceof TransactionLogonNoSession))
			return false;
		// While the checks run, recursive holds the other object, so if a nested property's equals
		// comes back here with that same object the answer is true and the cycle ends.
		if (obj == recursive)
			return true;
		recursive = obj;
		try
		{
			TransactionLogonNoSession another = (TransactionLogonNoSession)obj;
			if (getEndData() == null)
			{
				if (another.getEndData()!= null)
					return false;
			}
			else
			{
				if (!getEndData().equals(another.getEndData()))
					return false;
			}
			if (getItemCount()!= another.getItemCount())
				return false;
			if (getItemLines() == null)
			{
				if (another.getItemLines()!= null)
					return false;
			}
			else
			{
				if (!getItemLines().equals(another.getItemLines()))
					return false;
			}
			if (getLastItem() == null)
			{
				if (another.getLastItem()!= null)
					return false;
			}
			else
			{
				if (!getLastItem().equals(another.getLastItem()))
					return false;
			}
			if (getPrintSelfChronological()!= another.getPrintSelfChronological())
				return false;
			if (getPrintingFooter()!= another.getPrintingFooter())
				return false;
			if (getProcessingType() == null)
			{
				if (another.getProcessingType()!= null)
					return false;
			}
			else
			{
				if (!getProcessingType().equals(another.getProcessingType()))
					return false;
			}
			if (getSealNumber() == null)
			{
				if (another.getSealNumber()!= null)
					return false;
			}
			else
			{
				if (!getSealNumber().equals(another.getSealNumber()))
					return false;
			}
			if (getService() == null)
			{
				if (another.getService()!= null)
					return false;
			}
			else
			{
				if (!getService().equals(another.getService()))
					return false;
			}
			if (getStartData() == null)
			{
				if (another.getStartData()!= null)
					return false;
			}
			else
			{
				if (!getStartData().equals(another.getStartData()))
					return false;
			}
			if (getStatus()!= another.getStatus())
				return false;
			if (getSubTotalDiscountFound()!= another.getSubTotalDiscountFound())
				return false;
			if (getTillStatus()!= another.getTillStatus())
				return false;
			if (getTransactionType()!= another.getTransactionType())
				return false;
			if (getVoided()!= another.getVoided())
				return false;
		}
		finally
		{
			// Reset in finally so every early return false or exception releases the guard;
			// otherwise the next comparison with that object would return true unchecked.
			recursive = null;
		}
		return true;
	}

	/**
	 * XOR of the hashes of properties that equals also checks; itemLines and lastItem are skipped,
	 * which is allowed because equal objects still hash alike, and null references contribute
	 * nothing. XOR lets equal values cancel: tillStatus 3 and status 3 give Integer hashes 3 ^ 3 =
	 * 0.
	 */
	public int hashCode()
	{
		int hash = 0;
		if (getEndData()!= null)
			hash ^= getEndData().hashCode();
		hash ^= (new Integer(getItemCount())).hashCode();
		hash ^= (new Boolean(getPrintSelfChronological())).hashCode();
		hash ^= (new Boolean(getPrintingFooter())).hashCode();
		if (getProcessingType()!= null)
			hash ^= getProcessingType().hashCode();
		if (getSealNumber()!= null)
			hash ^= getSealNumber().hashCode();
		if (getService()!= null)
			hash ^= getService().hashCode();
		if (getStartData()!= null)
			hash ^= getStartData().hashCode();
		hash ^= (new Integer(getStatus())).hashCode();
		hash ^= (new Boolean(getSubTotalDiscountFound())).hashCode();
		hash ^= (new Integer(getTillStatus())).hashCode();
		hash ^= (new Short(getTransactionType())).hashCode();
		hash ^= (new Boolean(getVoided())).hashCode();
		return hash;
	}

	/**
	 * A dotted name is split at its first dot: for endData.till.tillNumber, endData is resolved
	 * here, and if it is an IData the remainder till.tillNumber is passed to its getValue.
	 * Primitive properties are returned boxed.
	 */
	public Object getValue(String name)
	{
		int i = name.indexOf('.');
		if (i >= 0)
		{
			Object obj = getValue(name.substring(0, i));
			// A null or non-IData head falls through to super.getValue with the full dotted name.
			if (obj instanceof IData)
				return ((IData)obj).getValue(name.substring(i + 1));
		}
		else
		{
			if (name.equals("endData"))
				return getEndData();
			if (name.equals("itemCount"))
				return new Integer(getItemCount());
			if (name.equals("itemLines"))
				return getItemLines();
			if (name.equals("lastItem"))
				return getLastItem();
			if (name.equals("printSelfChronological"))
				return new Boolean(getPrintSelfChronological());
			if (name.equals("printingFooter"))
				return new Boolean(getPrintingFooter());
			if (name.equals("processingType"))
				return getProcessingType();
			if (name.equals("sealNumber"))
				return getSealNumber();
			if (name.equals("service"))
				return getService();
			if (name.equals("startData"))
				return getStartData();
			if (name.equals("status"))
				return new Integer(getStatus());
			if (name.equals("subTotalDiscountFound"))
				return new Boolean(getSubTotalDiscountFound());
			if (name.equals("tillStatus"))
				return new Integer(getTillStatus());
			if (name.equals("transactionType"))
				return new Short(getTransactionType());
			if (name.equals("voided"))
				return new Boolean(getVoided());
		}
		// Unmatched names, such as taxReceiptReferenceNumber used by flattenImpl, go to the base
		// class.
		return super.getValue(name);
	}

    /**
     * Rows are added in this order: lines flagged by getPostBeforeHeader, the header and queue
     * rows, then the unflagged lines; recursive false adds the header and queue rows only.
     */
    public void flatten(Vector posts, IData root, boolean recursive)
    {
		if (recursive)
			flattenLinesImpl(posts, this, root, true);
		flattenImpl(posts, this, root);
		if (recursive)
			flattenLinesImpl(posts, this, root, false);
	}

    private void flattenImpl(Vector posts, ITransaction header, IData root)
    {
    	TxnHeaderData _dTxnHeader = new TxnHeaderData();
		
		_dTxnHeader.companyCode = (String)header.getValue("endData.store.companyCode");
		_dTxnHeader.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnHeader.tillNumber = (String)header.getValue("endData.till.tillNumber");
		_dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnHeader._action = header.action();
		_dTxnHeader._opaqueData = null;
		// Only the key fields and action are set before this call; all later fields go onto the
		// object addToPosts returns, which need not be the local one, so the reassignment is
		// required.
		_dTxnHeader = (TxnHeaderData)addToPosts(posts, _dTxnHeader);
		
		// The other fields are read mostly under endData; startData supplies the start time, and
		// status, tillStatus, sealNumber, transactionType and the receipt number are top-level.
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
		_dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
		_dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
		_dTxnHeader.tradingDate = (LocalDate)header.getValue("endData.tradingDate");
		_dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
		_dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header.getValue("transactionType"));
		
		// The queue row uses the same four key values and action as the header row.
		TransactionQueueData _dTransactionQueue = new TransactionQueueData();
		
		_dTransactionQueue.companyCode = (String)header.getValue("endData.store.companyCode");
		_dTransactionQueue.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTransactionQueue.tillNumber = (String)header.getValue("endData.till.tillNumber");
		_dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTransactionQueue._action = header.action();
		_dTransactionQueue._opaqueData = null;
		_dTransactionQueue = (TransactionQueueData)addToPosts(posts, _dTransactionQueue);
		
		// The literal status N is set after addToPosts, on the returned row.
		_dTransactionQueue.status = "N";
    }

    /**
     * Posts just the lines whose getPostBeforeHeader equals before; flatten's two calls, true then
     * false, post each line once in list order. A null item list posts nothing.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
    {
		Vector vector = getItemLines();
		if (vector != null)
		{
			for (Enumeration elements = vector.elements(); elements.hasMoreElements();)
			{
                ITransLine t = (ITransLine)elements.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
            }
		}
    }

	public int getStatus()
	{
		return status;
	}

	/**
	 * Captures the old value first so a change event can report old and new; nothing is fired if
	 * the value is unchanged or there are no listeners.
	 */
	public void setStatus(int value)
	{
		int _oldValue = status;
		status = value;
		if (_oldValue != value && hasListeners())
			firePropertyChange("status", new Integer(_oldValue), new Integer(value));
	}

	/**
	 * Colon-separated dump of the compared properties, omitting itemLines and lastItem.
	 */
	public String toString()
	{
		return 	"TransactionLogonNoSession:" +
				"endData=" + getEndData() + ':' +
				"itemCount=" + getItemCount() + ':' +
				"printSelfChronological=" + getPrintSelfChronological() + ':' +
				"printingFooter=" + getPrintingFooter() + ':' +
				"processingType=" + getProcessingType() + ':' +
				"sealNumber=" + getSealNumber() + ':' +
				"service=" + getService() + ':' +
				"startData=" + getStartData() + ':' +
				"status=" + getStatus() + ':' +
				"subTotalDiscountFound=" + getSubTotalDiscountFound() + ':' +
				"tillStatus=" + getTillStatus() + ':' +
				"transactionType=" + getTransactionType() + ':' +
				"voided=" + getVoided();
	}

	protected int status;
	/**
	 * Holds the object being compared only during equals.
	 */
	private Object recursive;
}
