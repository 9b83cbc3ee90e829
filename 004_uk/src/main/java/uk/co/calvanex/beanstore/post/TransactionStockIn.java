/*
 * Adds a status property and a separately held store property, with change events, to the stock
 * transaction base class it extends. It also turns the transaction into posting rows. getValue
 * resolves plain and dotted property names, and flattenImpl uses those paths to fill one
 * StockTxnHdrData header row. flatten orders the output: lines flagged to post before the header
 * come first, then the header, then the remaining lines. equals, hashCode and toString each cover
 * a fixed list of properties. equals uses a shared field to cut off re-entrant comparisons.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.beanstore.server.StockTxnHdrData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalTimestamp;

public class TransactionStockIn extends uk.co.calvanex.beanstore.stock.tranbase.TransactionStockIn
        implements ITransaction, ICloneable {
    /** serialVersionUID */
    private static final long serialVersionUID = 2L;

    /**
     * Kept in this class: getStatus and setStatus use this field, and equals, hashCode, getValue
     * and toString read it through getStatus.
     */
    protected int status = 0;
    /**
     * Starts null even though the constructor receives a store: that argument goes only to the
     * superclass, so getStore returns null until setStore is called.
     */
    protected IStore store = null;

    /**
     * Passes every argument straight to the superclass constructor, which may throw PosException;
     * status and store here keep their starting values of 0 and null.
     */
    public TransactionStockIn(IStore store, ITill till, IOperator operator,
                                int appNumber, IStore otherStore) throws PosException {
        super(store, till, operator, appNumber, otherStore);
    }

    @Override
    public Object clone() {
        // Copying is left entirely to the superclass; this class adds nothing to the copy.
        return super.clone();
    }

    // Object currently being compared; stops endless recursion when lines refer back to this transaction
    private Object recursive;
    /**
     * Nulls match only nulls, and the first property that differs returns false.
     */
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof TransactionStockIn))
            return false;
        // A line's own equals may call back into this method with the object already being
        // compared; answering true here ends that cycle instead of recursing until the stack
        // overflows.
        if (obj == recursive)
            return true;
        else
            recursive = obj;
        try {
            TransactionStockIn another = (TransactionStockIn)obj;
            if (getEndData() == null) {
                if (another.getEndData() != null)
                    return false;
            } else if (!getEndData().equals(another.getEndData()))
                return false;
            if (getItemCount() != another.getItemCount())
                return false;
            // Vector equality compares the lines pairwise with each line's equals, which is where
            // a call back into this method can come from.
            if (getItemLines() == null) {
                if (another.getItemLines() != null)
                    return false;
            } else if (!getItemLines().equals(another.getItemLines()))
                return false;
            if (getOtherStore() == null) {
                if (another.getOtherStore() != null)
                    return false;
            } else if (!getOtherStore().equals(another.getOtherStore()))
                return false;
            if (getPrintSelfChronological() != another.getPrintSelfChronological())
                return false;
            if (getPrintingFooter() != another.getPrintingFooter())
                return false;
            if (getProcessingType() == null) {
                if (another.getProcessingType() != null)
                    return false;
            } else if (!getProcessingType().equals(another.getProcessingType()))
                return false;
            if (getSealNumber() == null) {
                if (another.getSealNumber() != null)
                    return false;
            } else if (!getSealNumber().equals(another.getSealNumber()))
                return false;
            if (getService() == null) {
                if (another.getService() != null)
                    return false;
            } else if (!getService().equals(another.getService()))
                return false;
            if (getStartData() == null) {
                if (another.getStartData() != null)
                    return false;
            } else if (!getStartData().equals(another.getStartData()))
                return false;
            if (getStatus() != another.getStatus())
                return false;
            if (getStore() == null) {
                if (another.getStore() != null)
                    return false;
            } else if (!getStore().equals(another.getStore()))
                return false;
            if (getSubTotalDiscountFound() != another.getSubTotalDiscountFound())
                return false;
            if (getTillStatus() != another.getTillStatus())
                return false;
            if (getTransactionType() != another.getTransactionType())
                return false;
            if (getVoided() != another.getVoided())
                return false;
            return true;
        } finally {
            // Cleared on every exit, including early false returns and exceptions, so a later
            // comparison with the same object is not short-cut to true.
            recursive = null;
        }
    }

    @Override
    public int hashCode() {
        // XORs the hashes of the properties equals checks, except itemLines, so equal objects
        // still hash alike. Equal values cancel: printSelfChronological and printingFooter both
        // true give 1231 ^ 1231 and both false give 1237 ^ 1237, so either pair adds 0.
        int hash = 0;
        if (getEndData() != null) hash ^= getEndData().hashCode();
        hash ^= new Integer(getItemCount()).hashCode();
        if (getOtherStore() != null) hash ^= getOtherStore().hashCode();
        hash ^= new Boolean(getPrintSelfChronological()).hashCode();
        hash ^= new Boolean(getPrintingFooter()).hashCode();
        if (getProcessingType() != null) hash ^= getProcessingType().hashCode();
        if (getSealNumber() != null) hash ^= getSealNumber().hashCode();
        if (getService() != null) hash ^= getService().hashCode();
        if (getStartData() != null) hash ^= getStartData().hashCode();
        hash ^= new Integer(getStatus()).hashCode();
        if (getStore() != null) hash ^= getStore().hashCode();
        hash ^= new Boolean(getSubTotalDiscountFound()).hashCode();
        hash ^= new Integer(getTillStatus()).hashCode();
        hash ^= new Short(getTransactionType()).hashCode();
        hash ^= new Boolean(getVoided()).hashCode();
        return hash;
    }

    public Object getValue(String name) {
        // A dotted name is resolved one step at a time: for endData.store.storeCode, endData is
        // looked up here and store.storeCode is handed to that object's own getValue.
        int dot = name.indexOf('.');
        if (dot >= 0) {
            Object obj = getValue(name.substring(0, dot));
            // If the first part is null or not IData, the whole dotted name falls through to the
            // superclass lookup below.
            if (obj instanceof IData) {
                IData data = (IData)obj;
                return data.getValue(name.substring(dot+1));
            }
        } else {
            // Primitive properties come back boxed; a plain name not matched here also goes to the
            // superclass.
            if (name.equals("endData"))
                return getEndData();
            else if (name.equals("itemCount"))
                return new Integer(getItemCount());
            else if (name.equals("itemLines"))
                return getItemLines();
            else if (name.equals("otherStore"))
                return getOtherStore();
            else if (name.equals("printSelfChronological"))
                return new Boolean(getPrintSelfChronological());
            else if (name.equals("printingFooter"))
                return new Boolean(getPrintingFooter());
            else if (name.equals("processingType"))
                return getProcessingType();
            else if (name.equals("sealNumber"))
                return getSealNumber();
            else if (name.equals("service"))
                return getService();
            else if (name.equals("startData"))
                return getStartData();
            else if (name.equals("status"))
                return new Integer(getStatus());
            else if (name.equals("store"))
                return getStore();
            else if (name.equals("subTotalDiscountFound"))
                return new Boolean(getSubTotalDiscountFound());
            else if (name.equals("tillStatus"))
                return new Integer(getTillStatus());
            else if (name.equals("transactionType"))
                return new Short(getTransactionType());
            else if (name.equals("voided"))
                return new Boolean(getVoided());
        }
        return super.getValue(name);
    }

    /**
     * Flatten data to flat posts vector and update
     * master root data.
     */
    public void flatten(Vector posts, IData root, boolean fullDepth) {
        // With fullDepth, lines whose getPostBeforeHeader is true are added ahead of the header
        // row and the rest after it; without it only the header row is added.
        if (fullDepth)
            flattenLinesImpl(posts, this, root, true);
        flattenImpl(posts, this, root);
        if (fullDepth)
            flattenLinesImpl(posts, this, root, false);
    }

    private
    void flattenImpl(Vector posts, ITransaction header, IData root) {
        StockTxnHdrData _dStockTxnHdr = new StockTxnHdrData();
        // Values are read through dotted getValue paths, so this depends on endData and otherStore
        // exposing these properties; a non-String result cast to String throws ClassCastException.
        _dStockTxnHdr.stockTxnNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        _dStockTxnHdr.storeCode = (String)header.getValue("endData.store.storeCode");
        _dStockTxnHdr._action = header.action();
        _dStockTxnHdr._opaqueData = null;
        // Only the number, store code, action and cleared opaque data are set before this call;
        // the rest are written to the object addToPosts returns, which need not be the one built
        // above.
        _dStockTxnHdr = (StockTxnHdrData)addToPosts(posts, _dStockTxnHdr);
        _dStockTxnHdr.operatorCode = (String)header.getValue("endData.operator.operatorCode");
        _dStockTxnHdr.stockTxnDateTime = (LocalTimestamp)header.getValue("endData.dateTime");
        _dStockTxnHdr.tillID = (String)header.getValue("endData.till.tillNumber");
        // A fixed type code for this class's header rows; TransactionStockOut writes 44 here
        // instead.
        _dStockTxnHdr.transactionType = 43;
        _dStockTxnHdr.xfrStoreCode = (String)header.getValue("otherStore.storeCode");
    }

    private
    void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
        // A null line vector adds nothing; otherwise lines are visited in vector order, and each
        // matching line flattens itself with this transaction as its header.
        Vector lines = getItemLines();
        if (lines != null) {
            Enumeration li = lines.elements();
            while (li.hasMoreElements()) {
                ITransLine t = (ITransLine)li.nextElement();
                if (t.getPostBeforeHeader() == before)
                    t.flatten(posts, header, root);
            }
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int value) {
        int _oldValue = status;
        status = value;
        // Fires only when the value actually changes and listeners are registered, sending old and
        // new values boxed.
        if (_oldValue != value && hasListeners())
        firePropertyChange("status", new Integer(_oldValue), new Integer(value));;
    }

    public IStore getStore() {
        return store;
    }

    public void setStore(IStore value) {
        IStore _oldValue = store;
        store = value;
        // Unlike setStatus, this fires whenever listeners exist, even when the same store is set
        // again.
        if (hasListeners())
        firePropertyChange("store", _oldValue, value);;
    }

    public String toString() {
        // Lists the same properties as hashCode; itemLines is left out, although equals compares
        // it.
        return "TransactionStockIn"+
            ":endData="+getEndData()+
            ":itemCount="+getItemCount()+
            ":otherStore="+getOtherStore()+
            ":printSelfChronological="+getPrintSelfChronological()+
            ":printingFooter="+getPrintingFooter()+
            ":processingType="+getProcessingType()+
            ":sealNumber="+getSealNumber()+
            ":service="+getService()+
            ":startData="+getStartData()+
            ":status="+getStatus()+
            ":store="+getStore()+
            ":subTotalDiscountFound="+getSubTotalDiscountFound()+
            ":tillStatus="+getTillStatus()+
            ":transactionType="+getTransactionType()+
            ":voided="+getVoided();
    }

}
