/*
 * A till-status-change transaction that adds an integer status to its base class and turns itself
 * into records for posting. equals and hashCode work over the values returned by the getters.
 * getValue resolves both plain and dotted property names, and flattenImpl uses it to read every
 * value it posts. flatten sets the order of posting: item lines flagged to go before the header
 * come first, then one header row and one queue row, then the remaining lines. Setting status
 * fires a property-change event only when the value really changes and listeners are attached.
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

/**
 * Extends the base class of the same simple name, so the superclass has to be written out in full
 * to tell the two apart.
 */
public class TransactionTillStatusChange extends uk.co.calvanex.beanstore.tranbase.TransactionTillStatusChange implements ITransaction, ICloneable
{
  private static final long serialVersionUID = 2L;
  
// implementation fields
    protected int status = 0;
    
 // set of implementation methods

    /**
     * Constructs a new instance
     * @throws PosException if the base transaction cannot be constructed
     */
    public TransactionTillStatusChange() throws PosException
    {
        super();
    }

    /**
     * Supports cloning of data - see Cloneable
     */
    public Object clone()
    {
        // Returns whatever the base clone produces; this class adds no copying of its own for
        // status or any other field.
        return super.clone();
    }
    
  /**
   * Holds the object that equals is comparing against right now, so that a comparison that loops
   * back to this same pair through nested data ends instead of recursing without limit.
   */
  private Object recursive;
  
    /**
     * Overrides equality test
     * @param obj Object to test
     * @return boolean equality test result
     */
    public boolean equals(Object obj)
    {
        if ( obj == this )
            return true;
        if (!(obj instanceof TransactionTillStatusChange))
            return false;
        // Reaching this line with the object already being compared means the comparison has come
        // round a cycle, so true is returned to stop it.
        if ( obj == this.recursive )
            return true;
        this.recursive = obj;
        try
        {
            TransactionTillStatusChange another = (TransactionTillStatusChange)obj;
            // Each reference value is compared null-safely: both null counts as equal, one null
            // counts as unequal, otherwise the value's own equals decides.
            if ( this.getEndData() == null)
            {
                if ( another.getEndData() != null )
                    return false;
            }
            else
            {
                if(!this.getEndData().equals(another.getEndData()))
                    return false;
            }
            // Primitive values such as the item count, flags, status, till status and transaction
            // type are compared directly with !=.
            if ( this.getItemCount() != another.getItemCount() )
                return false;
            if ( this.getItemLines() == null)
            {
                if ( another.getItemLines() != null )
                    return false;
            }
            else
            {
                if(!this.getItemLines().equals(another.getItemLines()))
                    return false;
            }
            if ( this.getLastItem() == null)
            {
                if ( another.getLastItem() != null )
                    return false;
            }
            else
            {
                if(!this.getLastItem().equals(another.getLastItem()))
                    return false;
            }
            if ( this.getPrintSelfChronological() != another.getPrintSelfChronological() )
                return false;
            if ( this.getPrintingFooter() != another.getPrintingFooter() )
                return false;
            if ( this.getProcessingType() == null)
            {
                if ( another.getProcessingType() != null )
                    return false;
            }
            else
            {
                if(!this.getProcessingType().equals(another.getProcessingType()))
                    return false;
            }
            if ( this.getSealNumber() == null)
            {
                if ( another.getSealNumber() != null )
                    return false;
            }
            else
            {
                if(!this.getSealNumber().equals(another.getSealNumber()))
                    return false;
            }
            if ( this.getService() == null)
            {
                if ( another.getService() != null )
                    return false;
            }
            else
            {
                if(!this.getService().equals(another.getService()))
                    return false;
            }
            if ( this.getStartData() == null)
            {
                if ( another.getStartData() != null )
                    return false;
            }
            else
            {
                if(!this.getStartData().equals(another.getStartData()))
                    return false;
            }
            if ( this.getStatus() != another.getStatus() )
                return false;
            if ( this.getSubTotalDiscountFound() != another.getSubTotalDiscountFound() )
                return false;
            if ( this.getTillStatus() != another.getTillStatus() )
                return false;
            if ( this.getTransactionType() != another.getTransactionType() )
                return false;
            if ( this.getVoided() != another.getVoided() )
                return false;
            return true;
        }
        finally
        {
            // Runs on every return and on any exception, so a later, unrelated comparison with the
            // same object is not wrongly cut short as a cycle.
            this.recursive = null;
        }
    }

    /**
     * Overrides hashCode
     * @return int hashCode
     */
    public int hashCode()
    {
        // XORs the hashes of the values that equals also compares, leaving out itemLines and
        // lastItem; objects that are equal still hash alike because every hashed value is checked
        // in equals. Equal contributions cancel each other: status 3 and tillStatus 3 each add
        // Integer hash 3, and 3 ^ 3 = 0.
        int hash = 0;
        if ( this.getEndData() != null )
            hash ^= this.getEndData().hashCode();
        hash ^= new Integer(this.getItemCount()).hashCode();
        hash ^= new Boolean(this.getPrintSelfChronological()).hashCode();
        hash ^= new Boolean(this.getPrintingFooter()).hashCode();
        if ( this.getProcessingType() != null )
            hash ^= this.getProcessingType().hashCode();
        if ( this.getSealNumber() != null )
            hash ^= this.getSealNumber().hashCode();
        if ( this.getService() != null )
            hash ^= this.getService().hashCode();
        if ( this.getStartData() != null )
            hash ^= this.getStartData().hashCode();
        hash ^= new Integer(this.getStatus()).hashCode();
        hash ^= new Boolean(this.getSubTotalDiscountFound()).hashCode();
        hash ^= new Integer(this.getTillStatus()).hashCode();
        hash ^= new Short(this.getTransactionType()).hashCode();
        hash ^= new Boolean(this.getVoided()).hashCode();
        return hash;
    }
    
    /**
     * Gets a named property's value; dotted names are resolved through nested data
     * @param name the name of the property
     * @return Object the value or null
     */
    public Object getValue(final String name)
    {
        // A dotted name splits at its first dot. For "endData.store.companyCode" the code fetches
        // "endData", then asks that IData for "store.companyCode", which can split again in the
        // same way.
        int i = name.indexOf('.');
        if (i >= 0)
        {
            Object obj = getValue(name.substring(0,i));
            // If the prefix value is null or not IData, the lookup falls through to the base class
            // with the full dotted name.
            if (obj instanceof IData)
                return ((IData)obj).getValue(name.substring(i+1));
        }
        else
        {
            // Primitive properties come back boxed, so callers get null only for reference values
            // that are absent, never for numbers or flags.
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
        // Names not matched above go to the base class. "taxReceiptReferenceNumber", which
        // flattenImpl asks for, is one such name.
        return super.getValue(name);
    }
    
    /**
     * With recursive false, only the header and queue rows are posted. With recursive true, the
     * two flattenLinesImpl calls split the lines by their before-header flag, so each line is
     * posted once, either before or after the header rows.
     */
    public void flatten(final Vector posts, final IData root, boolean recursive)
    {
        if (recursive)
            flattenLinesImpl(posts,this,root,true);
        flattenImpl(posts,this,root);
        if (recursive)
            flattenLinesImpl(posts,this,root,false);
    }
    
    /**
     * Builds a header row and a queue row keyed by company, store, till and transaction number
     * taken from endData. Only the key fields, action and opaque data are set before addToPosts.
     * All other fields are written to the object it returns, so they land on the instance that
     * addToPosts hands back.
     */
    private void flattenImpl(final Vector posts, final ITransaction header, final IData root)
    {
        TxnHeaderData _dTxnHeader = new TxnHeaderData();
        _dTxnHeader.companyCode = (String)header.getValue("endData.store.companyCode");
        _dTxnHeader.storeCode = (String)header.getValue("endData.store.storeCode");
        _dTxnHeader.tillNumber = (String)header.getValue("endData.till.tillNumber");
        _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        _dTxnHeader._action = header.action();
        _dTxnHeader._opaqueData = null;
        // The result has to be cast back, because addToPosts returns a general Object and the code
        // goes on filling fields on that returned instance.
        _dTxnHeader = (TxnHeaderData)addToPosts(posts,_dTxnHeader);
        _dTxnHeader.customerDesignatorID = (String)header.getValue("endData.customerDesignatorID");
        _dTxnHeader.finishDateTime = (LocalTimestamp)header.getValue("endData.dateTime");
        _dTxnHeader.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
        _dTxnHeader.originalCompanyCode = (String)header.getValue("endData.originalStore.companyCode");
        _dTxnHeader.originalDate = (LocalTimestamp)header.getValue("endData.originalTimestamp");
        _dTxnHeader.originalStoreCode = (String)header.getValue("endData.originalStore.storeCode");
        _dTxnHeader.originalTillID = (String)header.getValue("endData.originalTill.tillNumber");
        _dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
        _dTxnHeader.publishID  = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
        // The receipt number comes from a property this class does not resolve itself, so its
        // value depends on the base class's getValue.
        _dTxnHeader.receiptNumber = (String)header.getValue("taxReceiptReferenceNumber");
        _dTxnHeader.sealNumber = (String)header.getValue("sealNumber");
        _dTxnHeader.startDateTime = (LocalTimestamp)header.getValue("startData.dateTime");
        // status and tillStatus come back from getValue as boxed Integers and are unwrapped again
        // here for the header row.
        _dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
        _dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
        _dTxnHeader.tradingDate = (LocalDate)header.getValue("endData.tradingDate");
        _dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
        _dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header.getValue("transactionType"));
        // The queue row uses the same four key values and the same action as the header row, so
        // both records refer to the same transaction.
        TransactionQueueData _dTransactionQueue = new TransactionQueueData();
        _dTransactionQueue.companyCode = (String)header.getValue("endData.store.companyCode");
        _dTransactionQueue.storeCode = (String)header.getValue("endData.store.storeCode");
        _dTransactionQueue.tillNumber = (String)header.getValue("endData.till.tillNumber");
        _dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        _dTransactionQueue._action = header.action();
        _dTransactionQueue._opaqueData = null;
        _dTransactionQueue = (TransactionQueueData)addToPosts(posts,_dTransactionQueue);
        // Set after addToPosts, so the returned queue entry always ends with the fixed status code
        // "N".
        _dTransactionQueue.status = "N";
    }
    
    /**
     * Reads the item lines of this object, not of header. A null vector posts nothing, and every
     * element must implement ITransLine or the cast fails.
     */
    private void flattenLinesImpl(final Vector posts, final ITransaction header, final IData root, boolean before)
    {
        Vector vector = this.getItemLines();
        if (vector != null)
            for (Enumeration elements = vector.elements(); elements.hasMoreElements();)
            {
                ITransLine t = (ITransLine)elements.nextElement();
                // A line is passed on only when its before-header flag matches the requested pass,
                // so each line goes into exactly one of the two passes.
                if (t.getPostBeforeHeader() == before)
                    t.flatten(posts,header,root);
            }
    }
    
    /**
     * Gets status
     * @return int
     */
    public int getStatus()
    {
        return status;
    }

    /**
     * Sets status
     * @param value int
     */
    public void setStatus(final int value)
    {
        // The old value is captured before the assignment so the event can carry both values.
        // Assigning an equal value, or having no listeners, fires nothing.
        int _oldValue = this.status;
        this.status = value;
        if ((_oldValue != value) && hasListeners())
            firePropertyChange("status", new Integer(_oldValue), new Integer(value));
    }

    /**
     * Get this instance as a string - see Object
     * @return String
     */
    public String toString()
    {
        // Joins the property values with ':' separators, leaving out itemLines and lastItem, so
        // the string does not grow with the number of lines.
        return "TransactionTillStatusChange:" +
            "endData=" + getEndData() + ":" +
            "itemCount=" + getItemCount() + ":" +
            "printSelfChronological=" + getPrintSelfChronological() + ":" +
            "printingFooter=" + getPrintingFooter() + ":" +
            "processingType=" + getProcessingType() + ":" +
            "sealNumber=" + getSealNumber() + ":" +
            "service=" + getService() + ":" +
            "startData=" + getStartData() + ":" +
            "status=" + getStatus() + ":" +
            "subTotalDiscountFound=" + getSubTotalDiscountFound() + ":" +
            "tillStatus=" + getTillStatus() + ":" +
            "transactionType=" + getTransactionType() + ":" +
            "voided=" + getVoided();
    }
}
