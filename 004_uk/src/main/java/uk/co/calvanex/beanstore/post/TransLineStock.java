/*
 * A transaction line recording a stock movement: a SKU, a quantity, an optional reason and a
 * record number, plus a locally held stockQuantity that notifies listeners when it changes.
 * Equality, hashing, toString and name-based lookup through getValue all use the same set of seven
 * properties. flatten calls an empty hook with before set to true, then flattenImpl, then the hook
 * again with before set to false. flattenImpl turns the line into a StockTxnDetailData record,
 * taking its transaction number and store code from the header.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.server.StockTxnDetailData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

public class TransLineStock extends uk.co.calvanex.beanstore.stock.tranbase.TransLineStock implements ITransLine, ICloneable {
    private static final long serialVersionUID = 2L;

    public TransLineStock() throws PosException {
        super();
    }

    public TransLineStock(ISku sku, double quantity, short recordNumber) throws PosException {
        super(sku, quantity, recordNumber);
    }

    public TransLineStock(ISku sku, double quantity, IReason reason, short recordNumber) throws PosException {
        super(sku, quantity, reason, recordNumber);
    }
    
    public Object clone() {
        return super.clone();
    }
    
    // Guards against endless recursion when compared objects refer back to each other
    private Object recursive;
    
    public boolean equals(Object obj) {
        if (obj == this) { return true; }
        // recursive holds the object currently being compared, so a reference cycle that leads
        // back to the same comparison returns true instead of recursing forever; the finally block
        // clears it on every exit path.
        if (!(obj instanceof TransLineStock)) { return false; } else if (obj == recursive) { return true; } else { recursive = obj; }
        try {
            TransLineStock another = (TransLineStock)obj;
            if (getAdjustStock() != another.getAdjustStock()) { return false; }
            if (getQuantity() != another.getQuantity()) { return false; }
            // A null reason or SKU matches only another null, so two lines that both lack a reason
            // are equal on that field.
            if (getReason() == null) { if (another.getReason() != null) { return false; } } else { if (!getReason().equals(another.getReason())) { return false; } }
            if (getRecordNumber() != another.getRecordNumber()) { return false; }
            if (getSku() == null) { if (another.getSku() != null) { return false; } } else { if (!getSku().equals(another.getSku())) { return false; } }
            if (getStockQty() != another.getStockQty()) { return false; }
            if (getStockQuantity() != another.getStockQuantity()) { return false; }
            return true;
        } finally {
            recursive = null;
        }
    }
    
    /**
     * The hash XORs the hash of each field that equals compares, so equal lines hash alike; a null
     * reason or SKU adds nothing to the hash.
     */
    public int hashCode() {
        int hash = 0;
        hash ^= new Boolean(getAdjustStock()).hashCode();
        hash ^= new Double(getQuantity()).hashCode();
        if (getReason() != null) { hash ^= getReason().hashCode(); }
        hash ^= new Short(getRecordNumber()).hashCode();
        if (getSku() != null) { hash ^= getSku().hashCode(); }
        hash ^= new Double(getStockQty()).hashCode();
        hash ^= new Double(getStockQuantity()).hashCode();
        return hash;
    }
    
    public Object getValue(String name) {
        int dotIndex = name.indexOf('.');
        // A dotted name such as "sku.skuCode" first resolves "sku", then asks that value for
        // "skuCode" if it is IData; otherwise the full name falls through to the superclass
        // lookup.
        if (dotIndex >= 0) {
            Object obj = getValue(name.substring(0, dotIndex));
            if (obj instanceof IData) {
                return ((IData)obj).getValue(name.substring(dotIndex + 1));
            }
        } else {
            // Primitive properties come back boxed, and any name not matched here is passed on to
            // the superclass.
            if (name.equals("adjustStock")) { return new Boolean(getAdjustStock()); }
            else if (name.equals("quantity")) { return new Double(getQuantity()); }
            else if (name.equals("reason")) { return getReason(); }
            else if (name.equals("recordNumber")) { return new Short(getRecordNumber()); }
            else if (name.equals("sku")) { return getSku(); }
            else if (name.equals("stockQty")) { return new Double(getStockQty()); }
            else if (name.equals("stockQuantity")) { return new Double(getStockQuantity()); }
        }
        return super.getValue(name);
    }
    
    public void flatten(Vector posts, ITransaction header, IData root) {
        flattenLinesImpl(posts, header, root, true);
        flattenImpl(posts, header, root);
        flattenLinesImpl(posts, header, root, false);
    }
    
    private void flattenImpl(Vector posts, ITransaction header, IData root) {
        StockTxnDetailData _dStockTxnDetail = new uk.co.calvanex.beanstore.server.StockTxnDetailData();
        _dStockTxnDetail.stockTxnDetail = getRecordNumber();
        // Both key values are read from the header by dotted paths under endData.
        _dStockTxnDetail.stockTxnNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        _dStockTxnDetail.storeCode = (String)header.getValue("endData.store.storeCode");
        _dStockTxnDetail._action = header.action();
        _dStockTxnDetail._opaqueData = null;
        // The key fields are set before addToPosts and the rest after it, on the record it returns
        // rather than necessarily the one built above.
        _dStockTxnDetail = (StockTxnDetailData)addToPosts(posts, _dStockTxnDetail);
        _dStockTxnDetail.reasonCode = (getReason() == null) ? null : getReason().getReasonCode();
        _dStockTxnDetail.skuCode = (getSku() == null) ? null : getSku().getSkuCode();
        // The record's stockQuantity is filled from getQuantity(), not from this class's
        // stockQuantity field.
        _dStockTxnDetail.stockQuantity = getQuantity();
    }

    /**
     * Empty hook, called once before and once after the detail record is added; before tells the
     * two calls apart.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {  
    }
    
    protected double stockQuantity = 0;
    
    public double getStockQuantity() { return stockQuantity; }
    
    /**
     * The change event fires only when the value differs and listeners exist, for example going
     * from 0 to 5 sends old 0.0 and new 5.0 as Double.
     */
    public void setStockQuantity(double value) {
        double _oldValue = this.stockQuantity;
        this.stockQuantity = value;
        if (!(_oldValue == value)) {
            if (this.hasListeners()) { this.firePropertyChange("stockQuantity", new Double(_oldValue), new Double(value)); }
        }
    }
    
    public String toString() {
        return 
            "TransLineStock:adjustStock=" + getAdjustStock() + ":quantity=" + getQuantity() + ":reason=" + getReason() + ":recordNumber=" + getRecordNumber() + ":sku=" + getSku() + ":stockQty=" + getStockQty() + ":stockQuantity=" + getStockQuantity()
        ;
    }
}
