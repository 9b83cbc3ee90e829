/*
 * A transaction line that moves stock of one SKU. It holds the quantity as a double in stockQty
 * and, cut to an int, in the inherited quantity, together with a record number and whether to
 * adjust stock. setSku and setAdjustStock fire property changes with the old and new values.
 */
package uk.co.calvanex.beanstore.stock.tranbase;

import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.tranbase.TransLineOther;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineStock extends TransLineOther
{
    private static final long serialVersionUID = 2L;

    /**
     * Starts as true, so a line adjusts stock unless it is set otherwise.
     */
    protected boolean adjustStock = true;
    protected short recordNumber;
    protected ISku sku;
    protected double stockQty;

    public TransLineStock()
    {
    }

    public TransLineStock(ISku sku, double quantity, short recordNumber)
    {
        this.sku = sku;
        this.stockQty = quantity;
        // The cast truncates toward zero: 2.75 gives quantity 2 while stockQty keeps 2.75, and
        // -1.5 gives -1. Whole quantities are therefore exact only in stockQty.
        this.quantity = (int)quantity;
        this.recordNumber = recordNumber;
    }

    public TransLineStock(ISku sku, double quantity, IReason reason, short recordNumber)
    {
        this.sku = sku;
        this.stockQty = quantity;
        this.quantity = (int)quantity;
        this.reason = reason;
        this.recordNumber = recordNumber;
    }

    public boolean getAdjustStock()
    {
        return adjustStock;
    }

    public void setAdjustStock(boolean adjustStock)
    {
        boolean old = this.adjustStock;
        this.adjustStock = adjustStock;
        firePropertyChange("adjustStock", new Boolean(old), new Boolean(adjustStock));
    }

    public short getRecordNumber()
    {
        return recordNumber;
    }

    public ISku getSku()
    {
        return sku;
    }

    public void setSku(ISku sku)
    {
        ISku old = this.sku;
        this.sku = sku;
        firePropertyChange("sku", old, sku);
    }

    public double getStockQty()
    {
        return stockQty;
    }
}
