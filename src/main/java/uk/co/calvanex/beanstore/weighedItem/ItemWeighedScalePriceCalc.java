/*
 * Holds a scale-weighed PLU sale line. Its constructor sets the sold price and the sell price
 * separately, with the quantity, measure and PLU inherited, and stores the "sale", "sameAsTotal",
 * "discountTransaction" and "automaticManager" flags as Boolean named values via setValue.
 */
package uk.co.calvanex.beanstore.weighedItem;

import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.tranbase.TransLineSalePluItem;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemWeighedScalePriceCalc extends TransLineSalePluItem
{
    private static final long serialVersionUID = 2L;

    protected boolean fromPriceEmbeddedBarcode;
    protected boolean measureKeyed;

    public ItemWeighedScalePriceCalc()
    {
    }

    public ItemWeighedScalePriceCalc(ICurrency price, ICurrency sellPrice, int quantity, double measure, IPlu plu, boolean sale, boolean sameAsTotal, boolean discountTransaction, boolean automaticManager)
    {
        // The first currency goes to priceSold and the second to sellPrice, so swapping the
        // arguments swaps the two prices.
        this.priceSold = price;
        this.sellPrice = sellPrice;
        this.quantity = quantity;
        this.measure = measure;
        this.plu = plu;
        setValue("sale", new Boolean(sale));
        setValue("sameAsTotal", new Boolean(sameAsTotal));
        setValue("discountTransaction", new Boolean(discountTransaction));
        setValue("automaticManager", new Boolean(automaticManager));
    }

    public boolean getFromPriceEmbeddedBarcode()
    {
        return fromPriceEmbeddedBarcode;
    }

    public boolean getMeasureKeyed()
    {
        return measureKeyed;
    }
}
