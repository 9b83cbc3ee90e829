/*
 * Turns the logoff transaction into posting rows: flatten writes a TxnHeaderData row and a
 * TransactionQueueData row into a caller-supplied posts vector. When asked, it also flattens each
 * item line before or after those rows. Every value is read through getValue by dotted path;
 * getValue answers one segment here, hands the rest of the path to nested IData objects, and falls
 * back to the superclass. equals and hashCode read the same state through getters, and a
 * per-instance marker stops cyclic comparisons. setStatus keeps the local status and tells
 * property listeners when it changes.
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

public class TransactionLogoff extends uk.co.calvanex.beanstore.tranbase.TransactionLogoff implements ITransaction, ICloneable
{
    private static final long serialVersionUID = 2L;
    
	// members
    protected int status = 0;
    /**
     * Holds the object being compared while an equals call runs, and null at all other times; it
     * is what lets a comparison that loops back to the same pair stop.
     */
    private Object recursive;


	public TransactionLogoff() throws PosException { super(); }
    
	public Object clone() { return super.clone(); }


    public boolean equals(Object obj)
    {
        if ( obj == this )
        	return true;

        if ( !(obj instanceof TransactionLogoff) )
            return false;

        // A nested equals that reaches back to the object already under comparison counts as
        // equal, so cyclic references end the recursion instead of overflowing the stack.
        if ( obj == recursive )
        	return true;

        recursive = obj;

		// The finally block clears the marker on every exit, including each early false return, so
		// the next comparison starts with no marker set.
		try
		{
			TransactionLogoff another = (TransactionLogoff) obj;
	
			// Each reference field follows one pattern: both null is a match, only one null is a
			// mismatch, and otherwise the field's own equals decides.
			if ( getEndData() == null )
	        {
	            if (another.getEndData() != null)
	                return false;
	        }
	        else if ( !getEndData().equals(another.getEndData()) )
	                return false;
	
			if ( getItemCount() != another.getItemCount() )
	            return false;
	
			// Vector equality goes element by element in order, so the same lines in a different
			// order make the transactions unequal.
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
     * XORs the hashes of the fields that equals compares, except itemLines and lastItem; leaving
     * those out still gives equal objects equal hashes. Integer and Short hash to their own value,
     * so an itemCount of 3 contributes 3, while each Boolean contributes 1231 for true or 1237 for
     * false.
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
	 * Resolves a path one dot at a time: for "endData.store.companyCode" it fetches "endData" and
	 * asks that object for "store.companyCode". If the head does not yield an IData, or a plain
	 * name is not listed below, the full name goes to the superclass lookup.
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
			// Primitive getters are boxed so every answer is an Object; transactionType comes back
			// as a Short, which flattenImpl later unwraps with unwrapShort.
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
     * Adds rows in a fixed order: when recursive is true, lines flagged to post before the header
     * come first, then the header and queue rows, then the other lines. When it is false, only the
     * two header-side rows are added.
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
     * Builds both rows from values fetched by path through getValue, so each cast holds only if
     * that path returns the named type.
     */
    private void flattenImpl(Vector posts, ITransaction header, IData root)
    {
    	// TxnHeaderData
    	TxnHeaderData _dTxnHeader = new TxnHeaderData();
    	_dTxnHeader.companyCode = (String) header.getValue("endData.store.companyCode");
    	_dTxnHeader.storeCode = (String) header.getValue("endData.store.storeCode");
    	_dTxnHeader.tillNumber = (String) header.getValue("endData.till.tillNumber");
    	_dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
    	// Only the key fields and the action are set before addToPosts; every other field is
    	// written to the instance it returns, so the reassignment on the next line must stay.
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
    	// taxReceiptReferenceNumber is not a name this class answers, so this lookup falls through
    	// to the superclass getValue.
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

    	// Set after addToPosts, on the returned instance, in the same way as the header's non-key
    	// fields.
    	_dTransactionQueue.status = "N";
    }


	/**
	 * Walks the lines in stored order and passes this transaction as header, plus root, to each
	 * matching line's own flatten. A null line vector adds nothing.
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
				// Every element is cast to ITransLine, so the vector may hold only such lines.
				ITransLine t = (ITransLine) lines.nextElement();
				if ( t.getPostBeforeHeader() == before )
					t.flatten(posts, header, root);
			}
		}
	}


    public int getStatus() { return status; }

    /**
     * Stores first, then fires a status event with old and new values only if they differ and
     * listeners exist; setting 0 on a new instance fires nothing.
     */
    public void setStatus(int value)
    {
        int _oldValue = status;
        status = value;

        if ( (_oldValue != value) && hasListeners() )
            firePropertyChange("status", new Integer(_oldValue), new Integer(value));
    }


    /**
     * Joins the fields in a fixed colon-separated order; itemLines and lastItem are left out, so
     * the text does not grow with the number of lines.
     */
    public String toString()
    {
        StringBuffer text = new StringBuffer();
        
        text.append("TransactionLogoff");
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
