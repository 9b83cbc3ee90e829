/*
 * Flattens the no-session logoff transaction into posting rows: it appends a TxnHeaderData row and
 * a TransactionQueueData row to a supplied posts vector, and can also flatten its item lines
 * either side of them. Row values come from getValue, which walks dotted paths one segment at a
 * time through nested IData objects and otherwise defers to the superclass. equals and hashCode
 * work on the same getter values; a marker field breaks cycles while equals runs. setStatus
 * updates the status kept here and notifies property listeners when it changes.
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

public class TransactionLogoffNoSession extends uk.co.calvanex.beanstore.tranbase.TransactionLogoffNoSession implements ITransaction, ICloneable
{
    private static final long serialVersionUID = 2L;
    
	// members
    protected int status = 0;
    /**
     * Set to the object under comparison for the duration of equals and cleared afterwards; a
     * repeat comparison against it is treated as a match.
     */
    private Object recursive;


	public TransactionLogoffNoSession() throws PosException { super(); }
    
	public Object clone() { return super.clone(); }


    public boolean equals(Object obj)
    {
        if ( obj == this )
        	return true;

        if ( !(obj instanceof TransactionLogoffNoSession) )
            return false;

        // If comparing a field leads back to this same object, returning true here ends the
        // recursion rather than letting the two objects call each other forever.
        if ( obj == recursive )
        	return true;

        recursive = obj;

		// The finally block resets the marker on every return path, whether the result is true or
		// false.
		try
		{
			TransactionLogoffNoSession another = (TransactionLogoffNoSession) obj;
	
			// For reference fields, two nulls match, a single null does not, and otherwise the
			// field's equals decides.
			if ( getEndData() == null )
	        {
	            if (another.getEndData() != null)
	                return false;
	        }
	        else if ( !getEndData().equals(another.getEndData()) )
	                return false;
	
			if ( getItemCount() != another.getItemCount() )
	            return false;
	
			// The line vectors must hold equal elements in the same order, because Vector equality
			// is positional.
			if ( getItemLines() == null )
	        {
	            if (another.getItemLines() != null)
	                return false;
	        }
	        else if ( !getItemLines().equals(another.getItemLines()) )
	                return false;
	
			if ( getLastItem() == null )
	        {
	            if (another.getLastItem() != null)
	                return false;
	        }
	        else if ( !getLastItem().equals(another.getLastItem()) )
	                return false;
	
			if ( getPrintSelfChronological() != another.getPrintSelfChronological() )
	            return false;
	
			if ( getPrintingFooter() != another.getPrintingFooter() )
	            return false;
	
			if ( getProcessingType() == null )
	        {
	            if (another.getProcessingType() != null)
	                return false;
	        }
	        else if ( !getProcessingType().equals(another.getProcessingType()) )
	                return false;
	
			if ( getSealNumber() == null )
	        {
	            if (another.getSealNumber() != null)
	                return false;
	        }
	        else if ( !getSealNumber().equals(another.getSealNumber()) )
	                return false;
	
			if ( getService() == null )
	        {
	            if (another.getService() != null)
	                return false;
	        }
	        else if ( !getService().equals(another.getService()) )
	                return false;
	
			if ( getStartData() == null )
	        {
	            if (another.getStartData() != null)
	                return false;
	        }
	        else if ( !getStartData().equals(another.getStartData()) )
	                return false;
	
			if ( getStatus() != another.getStatus() )
	            return false;
	
			if ( getSubTotalDiscountFound() != another.getSubTotalDiscountFound() )
	            return false;
	
			if ( getTillStatus() != another.getTillStatus() )
	            return false;
	
			if ( getTransactionType() != another.getTransactionType() )
	            return false;
	
			if ( getVoided() != another.getVoided() )
	            return false;
	
			return true;
		}
		finally
		{
			recursive = null;
		}

	}


    /**
     * XORs the hashes of the fields compared in equals, apart from itemLines and lastItem, which
     * keeps equal objects at equal hashes. For example, status 2 adds 2, and each Boolean adds
     * 1231 for true or 1237 for false.
     */
    public int hashCode()
    {
        int hash = 0;
        if ( getEndData() != null )
            hash ^= getEndData().hashCode();
        hash ^= new Integer(getItemCount()).hashCode();
        hash ^= new Boolean(getPrintSelfChronological()).hashCode();
        hash ^= new Boolean(getPrintingFooter()).hashCode();
        if ( getProcessingType() != null )
            hash ^= getProcessingType().hashCode();
        if ( getSealNumber() != null )
            hash ^= getSealNumber().hashCode();
        if ( getService() != null )
            hash ^= getService().hashCode();
        if ( getStartData() != null )
            hash ^= getStartData().hashCode();
        hash ^= new Integer(getStatus()).hashCode();
        hash ^= new Boolean(getSubTotalDiscountFound()).hashCode();
        hash ^= new Integer(getTillStatus()).hashCode();
        hash ^= new Short(getTransactionType()).hashCode();
        hash ^= new Boolean(getVoided()).hashCode();
        return hash;
    }


	/**
	 * Splits at the first dot: "endData.till.tillNumber" fetches "endData", then asks it for
	 * "till.tillNumber". If that head is null or not an IData, or a single name is not matched
	 * below, the whole name is passed to super.getValue.
	 */
	public Object getValue(String name)
	{
		int i = name.indexOf('.');

		if ( i >= 0 )
		{
			Object obj = getValue(name.substring(0, i));

			if (obj instanceof IData)
			    return ((IData) obj).getValue(name.substring(i + 1));
		}
		else
		{
			// Primitive values are boxed (Integer, Boolean, Short) so callers such as the
			// FlattenHelper unwrap methods receive objects.
			if ( name.equals("endData") )
			    return getEndData();
			else if ( name.equals("itemCount") )
			    return new Integer(getItemCount());
			else if ( name.equals("itemLines") )
			    return getItemLines();
			else if ( name.equals("lastItem") )
			    return getLastItem();
			else if ( name.equals("printSelfChronological") )
			    return new Boolean(getPrintSelfChronological());
			else if ( name.equals("printingFooter") )
			    return new Boolean(getPrintingFooter());
			else if ( name.equals("processingType") )
			    return getProcessingType();
			else if ( name.equals("sealNumber") )
			    return getSealNumber();
			else if ( name.equals("service") )
			    return getService();
			else if ( name.equals("startData") )
			    return getStartData();
			else if ( name.equals("status") )
			    return new Integer(getStatus());
			else if ( name.equals("subTotalDiscountFound") )
			    return new Boolean(getSubTotalDiscountFound());
			else if ( name.equals("tillStatus") )
			    return new Integer(getTillStatus());
			else if ( name.equals("transactionType") )
			    return new Short(getTransactionType());
			else if ( name.equals("voided") )
			    return new Boolean(getVoided());
		}

		return super.getValue(name);
	}


    /**
     * When recursive is true, lines marked to post before the header are added first, then the
     * header and queue rows, then the remaining lines. When it is false, only the header and queue
     * rows are added.
     */
    public void flatten(Vector posts, IData root, boolean recursive)
    {
    	if (recursive)
    		flattenLinesImpl(posts, this, root, true);

    	flattenImpl(posts, this, root);

    	if (recursive)
    		flattenLinesImpl(posts, this, root, false);
    }


    /**
     * Reads every column by path through getValue, so each cast depends on the type the path
     * returns.
     */
    private void flattenImpl(Vector posts, ITransaction header, IData root)
    {
    	// TxnHeaderData
    	TxnHeaderData _dTxnHeader = new TxnHeaderData();
    	_dTxnHeader.companyCode = (String) header.getValue("endData.store.companyCode");
    	_dTxnHeader.storeCode = (String) header.getValue("endData.store.storeCode");
    	_dTxnHeader.tillNumber = (String) header.getValue("endData.till.tillNumber");
    	_dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
    	// The key columns and action are set before addToPosts; the remaining columns go on the
    	// instance it returns, so keep the reassignment.
    	_dTxnHeader._action = header.action();
    	_dTxnHeader._opaqueData = null;
    	_dTxnHeader = (TxnHeaderData) addToPosts(posts, _dTxnHeader);

    	_dTxnHeader.customerDesignatorID = (String) header.getValue("endData.customerDesignatorID");
    	_dTxnHeader.finishDateTime = (LocalTimestamp) header.getValue("endData.dateTime");
    	_dTxnHeader.operatorOperatorCode = (String) header.getValue("endData.operator.operatorCode");
    	_dTxnHeader.originalCompanyCode = (String) header.getValue("endData.originalStore.companyCode");
    	_dTxnHeader.originalDate = (LocalTimestamp) header.getValue("endData.originalTimestamp");
    	_dTxnHeader.originalStoreCode = (String) header.getValue("endData.originalStore.storeCode");
    	_dTxnHeader.originalTillID = (String) header.getValue("endData.originalTill.tillNumber");
    	_dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
    	_dTxnHeader.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
    	// This name is not handled in this class's getValue, so the superclass resolves it.
    	_dTxnHeader.receiptNumber = (String) header.getValue("taxReceiptReferenceNumber");
    	_dTxnHeader.sealNumber = (String) header.getValue("sealNumber");
    	_dTxnHeader.startDateTime = (LocalTimestamp) header.getValue("startData.dateTime");
    	_dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
    	_dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
    	_dTxnHeader.tradingDate = (LocalDate) header.getValue("endData.tradingDate");
    	_dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
    	_dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header.getValue("transactionType"));


    	// TransactionQueueData
    	TransactionQueueData _dTransactionQueue = new TransactionQueueData();
    	_dTransactionQueue.companyCode = (String) header.getValue("endData.store.companyCode");
    	_dTransactionQueue.storeCode = (String) header.getValue("endData.store.storeCode");
    	_dTransactionQueue.tillNumber = (String) header.getValue("endData.till.tillNumber");
    	_dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
    	_dTransactionQueue._action = header.action();
    	_dTransactionQueue._opaqueData = null;
    	_dTransactionQueue = (TransactionQueueData) addToPosts(posts, _dTransactionQueue);

    	// Written after addToPosts, on the returned instance, like the header's later columns.
    	_dTransactionQueue.status = "N";
    }


	/**
	 * Goes through the lines in order and calls flatten on each line whose getPostBeforeHeader
	 * equals before, passing this transaction and root. A null vector adds no rows.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
	{
		// flatten the item lines that post on this side of the header
		Vector vector = getItemLines();
		if ( vector != null )
		{
			Enumeration lines = vector.elements();
			while ( lines.hasMoreElements() )
			{
				// The cast requires every element of the vector to be an ITransLine.
				ITransLine t = (ITransLine) lines.nextElement();
				if ( t.getPostBeforeHeader() == before )
					t.flatten(posts, header, root);
			}
		}
	}


    public int getStatus() { return status; }

    /**
     * Assigns first, then fires a change event with the old and new values only when they differ
     * and listeners are registered.
     */
    public void setStatus(int value)
    {
        int _oldValue = status;
        status = value;

        if ( (_oldValue != value) && hasListeners() )
            firePropertyChange("status", new Integer(_oldValue), new Integer(value));
    }


    /**
     * Lists the fields in fixed order, separated by colons, omitting itemLines and lastItem so the
     * line contents are not printed.
     */
    public String toString()
    {
        StringBuffer text = new StringBuffer();
        
        text.append("TransactionLogoffNoSession");
        text.append(":endData=");
        text.append(getEndData());
        text.append(":itemCount=");
        text.append(getItemCount());
        text.append(":printSelfChronological=");
        text.append(getPrintSelfChronological());
        text.append(":printingFooter=");
        text.append(getPrintingFooter());
        text.append(":processingType=");
        text.append(getProcessingType());
        text.append(":sealNumber=");
        text.append(getSealNumber());
        text.append(":service=");
        text.append(getService());
        text.append(":startData=");
        text.append(getStartData());
        text.append(":status=");
        text.append(getStatus());
        text.append(":subTotalDiscountFound=");
        text.append(getSubTotalDiscountFound());
        text.append(":tillStatus=");
        text.append(getTillStatus());
        text.append(":transactionType=");
        text.append(getTransactionType());
        text.append(":voided=");
        text.append(getVoided());
        
        return text.toString();
    }


}
