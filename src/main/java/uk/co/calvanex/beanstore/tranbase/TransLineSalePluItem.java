/*
 * Adds the PLU, a scanned flag and the original barcode to a sale item line, and makes the line's
 * SKU fall back to the one its PLU carries.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.posbase.ISku;

/**
 * The PLU properties that the bases of PLU sale lines share (the PLU, scanned, the barcode).
 */
public abstract class TransLineSalePluItem extends TransLineSaleItem
{
    private static final long serialVersionUID = 2L;

    protected String originalBarcode;
    protected IPlu plu;
    protected boolean scanned;

    public String getOriginalBarcode()
    {
        return originalBarcode;
    }

    public IPlu getPlu()
    {
        return plu;
    }

    public void setPlu(IPlu plu)
    {
        IPlu old = this.plu;
        this.plu = plu;
        firePropertyChange("plu", old, plu);
    }

    /** The SKU set on the line, else its PLU's (a vended line's row names it too). */
    public ISku getSku()
    {
        // A SKU set on the line always wins, and with both SKU and PLU null the result is null.
        // The base class reads the SKU through this getter, so the selling department also follows
        // the PLU's SKU.
        return sku != null || plu == null ? sku : plu.getSku();
    }

    public boolean getScanned()
    {
        return scanned;
    }
}
