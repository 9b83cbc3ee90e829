/*
 * Turns a logon transaction into rows for posting: flatten adds a transaction header row and a
 * transaction queue row to a shared posts vector, placed between the rows of its item lines. Row
 * fields are read through getValue, which walks dotted paths such as endData.store.companyCode
 * through nested IData objects and hands names it does not match to the base class. equals and
 * hashCode compare instances by property, and setStatus reports changes of status to registered
 * listeners.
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

public class TransactionLogon extends uk.co.calvanex.beanstore.tranbase.TransactionLogon
		implements ITransaction, ICloneable
{
	private static final long serialVersionUID = 2L;
	
	

	public TransactionLogon() throws PosException {super();}

    public Object clone()
    {
        return super.clone();
    }


	/**
	 * Checks the properties that toString prints plus itemLines and lastItem; a null property
	 * matches only null, and reference properties use their own equals.
	 */
	public boolean equals(Object obj)
	{
		if (obj == this)
			return true;
		if (!(obj instanceof TransactionLogon))
			return false;
		// The recursive field holds the object under comparison while the checks run, so a nested
		// equals that leads back here with the same object returns true instead of recursing
		// without end.
		if (obj == recursive)
			return true;
		recursive = obj;
		try
		{
			TransactionLogon another = (TransactionLogon)obj;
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
			// Cleared in finally so the guard is released on every early return or exception; if
			// it were left set, a later comparison with the same object would return true without
			// checking anything.
			recursive = null;
		}
		return true;
	}

	/**
	 * XORs the hashes of a subset of the properties equals checks; leaving out itemLines and
	 * lastItem still keeps equal objects on equal hashes, and null references add nothing. Because
	 * XOR cancels, matching values erase each other: with printSelfChronological and
	 * printingFooter both true, the Boolean hashes give 1231 ^ 1231 = 0.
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
	 * For endData.store.companyCode the head endData is resolved here first, then, if it is an
	 * IData, the rest store.companyCode goes to its own getValue, one level per dot; primitive
	 * properties come back boxed.
	 */
	public Object getValue(String name)
	{
		int i = name.indexOf('.');
		if (i >= 0)
		{
			Object obj = getValue(name.substring(0, i));
			// When the head is null or not an IData, control falls through to super.getValue with
			// the whole dotted name.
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
		// Names not matched above, such as taxReceiptReferenceNumber read by flattenImpl, are
		// resolved by the base class.
		return super.getValue(name);
	}

    /**
     * Posting order is fixed: item lines whose getPostBeforeHeader is true, then the header and
     * queue rows, then the remaining lines; with recursive false only the header and queue rows
     * are added.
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
		// The key fields and action are set before this call and every other field after it, on
		// the object addToPosts returns; that object need not be the one built above, so the
		// reassignment must stay.
		_dTxnHeader = (TxnHeaderData)addToPosts(posts, _dTxnHeader);
		
		// The remaining fields come mostly from endData; the start time comes from startData, and
		// status, tillStatus, sealNumber, transactionType and the receipt number from top-level
		// properties.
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
		
		TransactionQueueData _dTransactionQueue = new TransactionQueueData();
		
		_dTransactionQueue.companyCode = (String)header.getValue("endData.store.companyCode");
		_dTransactionQueue.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTransactionQueue.tillNumber = (String)header.getValue("endData.till.tillNumber");
		_dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTransactionQueue._action = header.action();
		_dTransactionQueue._opaqueData = null;
		_dTransactionQueue = (TransactionQueueData)addToPosts(posts, _dTransactionQueue);
		
		// Like the header's non-key fields, the literal status N is written after the row has gone
		// through addToPosts.
		_dTransactionQueue.status = "N";
    }

    /**
     * Posts only the lines whose getPostBeforeHeader equals before; since flatten calls this with
     * true and then false, each line is posted once, in item order. A null item list posts
     * nothing.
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
	 * The old value is read before assignment so the event can carry both values; no event fires
	 * when the value is unchanged or no listeners are registered.
	 */
	public void setStatus(int value)
	{
		int _oldValue = status;
		status = value;
		if (_oldValue != value && hasListeners())
			firePropertyChange("status", new Integer(_oldValue), new Integer(value));
	}

	/**
	 * Colon-separated dump of the compared properties, without itemLines and lastItem.
	 */
	public String toString()
	{
		return 	"TransactionLogon:" +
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
	 * Non-null only while equals runs; it is the guard against cyclic comparison.
	 */
	private Object recursive;
}
