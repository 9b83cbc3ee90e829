/*
 * Extends the session-level open-session transaction with value equality, hashing, name-based
 * property lookup and flattening into header and queue post records. getValue resolves dotted
 * paths such as "endData.store.companyCode" one segment at a time and is what flattenImpl reads
 * every field through. flatten posts the item lines flagged to go before the header, then the
 * header and queue records, then the other lines. The status field lives here and reports changes
 * through the inherited property-change support.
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

public class TransactionOpenSession
    extends uk.co.calvanex.beanstore.session.TransactionOpenSession
    implements ITransaction, ICloneable
{
    private static final long serialVersionUID = 2L;
    protected int status = 0;
    /**
     * Holds the object currently being compared in equals, so that a comparison which cycles back
     * to the same object stops instead of recursing forever.
     */
    private Object recursive;

    public TransactionOpenSession()
        throws PosException
    {
        super();
    }

    public Object clone()
    {
        return super.clone();
    }

    public boolean equals(Object obj)
    {
        if( obj == this ) return true;
        if( !(obj instanceof TransactionOpenSession )) return false;
        // Reaching the object already under comparison means the fields are being compared through
        // a cycle, so it is treated as equal to end the recursion.
        if( obj == recursive ) return true; // Recursing specialized object
        recursive = obj;
        try {
            TransactionOpenSession another = (TransactionOpenSession)obj;
            // Each reference field is compared null-safely: both null counts as equal, and only
            // one null counts as different.
            if( getEndData() == null ) {
                if( another.getEndData() != null ) return false;
            }
            else if( !getEndData().equals( another.getEndData() )) return false;
            if( getItemCount() != another.getItemCount() ) return false;
            if( getItemLines() == null ) {
                if( another.getItemLines() != null ) return false;
            }
            else if( !getItemLines().equals( another.getItemLines() )) return false;
            if( getLastItem() == null ) {
                if( another.getLastItem() != null ) return false;
            }
            else if( !getLastItem().equals( another.getLastItem() )) return false;
            if( getPrintSelfChronological() != another.getPrintSelfChronological() ) return false;
            if( getPrintingFooter() != another.getPrintingFooter() ) return false;
            if( getProcessingType() == null ) {
                if( another.getProcessingType() != null ) return false;
            }
            else if( !getProcessingType().equals( another.getProcessingType() )) return false;
            if( getSealNumber() == null ) {
                if( another.getSealNumber() != null ) return false;
            }
            else if( !getSealNumber().equals( another.getSealNumber() )) return false;
            if( getService() == null ) {
                if( another.getService() != null ) return false;
            }
            else if( !getService().equals( another.getService() )) return false;
            if( getStartData() == null ) {
                if( another.getStartData() != null ) return false;
            }
            else if( !getStartData().equals( another.getStartData() )) return false;
            if( getStatus() != another.getStatus() )  return false;
            if( getSubTotalDiscountFound() != another.getSubTotalDiscountFound() ) return false;
            if( getTillStatus() != another.getTillStatus() ) return false;
            if( getTransactionType() != another.getTransactionType() ) return false;
            if( getVoided() != another.getVoided() ) return false;
            return true;
        }
        finally {
            // Cleared in finally so that a stale reference cannot short-circuit a later
            // comparison, even when a field comparison throws.
            recursive = null;
        }
    }

    public int hashCode()
    {
        // XORs the hash of each field; itemLines and lastItem are compared in equals but left out
        // here, which still gives equal objects equal hashes. Equal values cancel, so
        // printingFooter and voided both true contribute 1231 ^ 1231 = 0.
        int hash = 0;
        if( getEndData() != null )
            hash ^= getEndData().hashCode();
        hash ^= new Integer( getItemCount() ).hashCode();
        hash ^= new Boolean( getPrintSelfChronological() ).hashCode();
        hash ^= new Boolean( getPrintingFooter() ).hashCode();
        if( getProcessingType() != null )
            hash ^= getProcessingType().hashCode();
        if( getSealNumber() != null )
            hash ^= getSealNumber().hashCode();
        if( getService() != null )
            hash ^= getService().hashCode();
        if( getStartData() != null )
            hash ^= getStartData().hashCode();
        hash ^= new Integer( getStatus() ).hashCode();
        hash ^= new Boolean( getSubTotalDiscountFound() ).hashCode();
        hash ^= new Integer( getTillStatus() ).hashCode();
        hash ^= new Short( getTransactionType() ).hashCode();
        hash ^= new Boolean( getVoided() ).hashCode();
        return hash;
    }

    public Object getValue(String name)
    {
        // A dotted name is split at its first dot: "endData.till.tillNumber" fetches endData here,
        // then asks it for "till.tillNumber", which splits again. If the first segment is not an
        // IData, the full name falls through to super.getValue.
        int i = name.indexOf('.');
        if(i >= 0) {
            Object obj = getValue(name.substring(0, i));
            if(obj instanceof IData)
                return((IData)obj).getValue(name.substring(i + 1));
        } else {
            // Primitive properties are returned boxed, so callers such as flattenImpl unwrap them
            // with FlattenHelper.
            if(name.equals("endData"))
                return getEndData();
            if(name.equals("itemCount"))
                return new Integer(getItemCount());
            if(name.equals("itemLines"))
                return getItemLines();
            if(name.equals("lastItem"))
                return getLastItem();
            if(name.equals("printSelfChronological"))
                return new Boolean(getPrintSelfChronological());
            if(name.equals("printingFooter"))
                return new Boolean(getPrintingFooter());
            if(name.equals("processingType"))
                return getProcessingType();
            if(name.equals("sealNumber"))
                return getSealNumber();
            if(name.equals("service"))
                return getService();
            if(name.equals("startData"))
                return getStartData();
            if(name.equals("status"))
                return new Integer(getStatus());
            if(name.equals("subTotalDiscountFound"))
                return new Boolean(getSubTotalDiscountFound());
            if(name.equals("tillStatus"))
                return new Integer(getTillStatus());
            if(name.equals("transactionType"))
                return new Short(getTransactionType());
            if(name.equals("voided"))
                return new Boolean(getVoided());
        }
        // Names not matched above, such as taxReceiptReferenceNumber read in flattenImpl, are
        // resolved by the superclass.
        return super.getValue(name);
    }

    public void flatten(Vector posts, IData root, boolean recursive)
    {
        // Lines whose getPostBeforeHeader is true are flattened before the header and the rest
        // after it. When recursive is false, only the header and queue records are posted.
        if( recursive ) flattenLinesImpl(posts, this, root, true);
        flattenImpl(posts, this, root);
        if( recursive ) flattenLinesImpl(posts, this, root, false);
    }

    private void flattenImpl(Vector posts, ITransaction header, IData root)
    {
        // The key fields and action are set before addToPosts, and all other fields are written to
        // the object it returns, so later assignments must go to that returned reference.
        TxnHeaderData _dTxnHeader = new TxnHeaderData();
        _dTxnHeader.companyCode = (String)header.getValue("endData.store.companyCode");
        _dTxnHeader.storeCode = (String)header.getValue("endData.store.storeCode");
        _dTxnHeader.tillNumber = (String)header.getValue("endData.till.tillNumber");
        _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        _dTxnHeader._action = header.action();
        _dTxnHeader._opaqueData = null;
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
        // The receipt number comes from taxReceiptReferenceNumber, a top-level name that this
        // class's getValue passes on to the superclass.
        _dTxnHeader.receiptNumber = (String)header.getValue("taxReceiptReferenceNumber");
        _dTxnHeader.sealNumber = (String)header.getValue("sealNumber");
        _dTxnHeader.startDateTime = (LocalTimestamp)header.getValue("startData.dateTime");
        // status and tillStatus are read from this transaction's own properties, while most header
        // fields come from endData; only startDateTime comes from startData.
        _dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
        _dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
        _dTxnHeader.tradingDate = (LocalDate)header.getValue("endData.tradingDate");
        _dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
        _dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header.getValue("transactionType"));
        // The queue record uses the same four key values and action as the header record.
        TransactionQueueData _dTransactionQueue = new TransactionQueueData();
        _dTransactionQueue.companyCode = (String)header.getValue("endData.store.companyCode");
        _dTransactionQueue.storeCode = (String)header.getValue("endData.store.storeCode");
        _dTransactionQueue.tillNumber = (String)header.getValue("endData.till.tillNumber");
        _dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        _dTransactionQueue._action = header.action();
        _dTransactionQueue._opaqueData = null;
        _dTransactionQueue = (TransactionQueueData)addToPosts(posts, _dTransactionQueue);
        // Set after addToPosts, on the record that call returned, as with the header's non-key
        // fields.
        _dTransactionQueue.status = "N";
    }

    /**
     * Flattens only the lines whose getPostBeforeHeader equals beforeflag, passing this
     * transaction as each line's header; a null itemLines posts nothing.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean beforeflag)
    {
        Vector v = getItemLines();
        if(v != null) {
            for(Enumeration e = v.elements(); e.hasMoreElements();)
            {
                ITransLine t = (ITransLine)e.nextElement();
                if(t.getPostBeforeHeader() == beforeflag)
                    t.flatten(posts, header, root);
            }

        }
    }

    public int getStatus()
    {
        return status;
    }

    /**
     * Listeners are notified only when the value really changes and listeners exist; for example,
     * setting 3 over 3 fires nothing.
     */
    public void setStatus(int value)
    {
        int _oldValue = status;
        status = value;
        if( _oldValue != value && hasListeners() )
            firePropertyChange("status",  new Integer(_oldValue), new Integer(value));
    }

    public String toString()
    {
        // itemLines and lastItem are left out of the text, though equals compares them.
        return
        "TransactionOpenSession:endData=" + getEndData() +
        ":itemCount=" + getItemCount() +
        ":printSelfChronological=" + getPrintSelfChronological() +
        ":printingFooter=" +getPrintingFooter() +
        ":processingType=" + getProcessingType() +
        ":sealNumber=" + getSealNumber() +
        ":service=" + getService() +
        ":startData=" + getStartData() +
        ":status=" + getStatus() +
        ":subTotalDiscountFound=" + getSubTotalDiscountFound() +
        ":tillStatus=" + getTillStatus() +
        ":transactionType=" + getTransactionType() +
        ":voided=" + getVoided()
        ;
    }
}
