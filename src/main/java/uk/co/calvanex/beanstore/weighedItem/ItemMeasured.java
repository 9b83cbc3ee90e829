/*
 * An abstract PLU sale line for an item sold by measure. Its constructors set price sold,
 * quantity, measure and PLU, plus sell price in the longer form, and store four flags boxed under
 * their keys. Two further flags are exposed through getters only.
 */
package uk.co.calvanex.beanstore.weighedItem;

import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.tranbase.TransLineSalePluItem;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemMeasured extends TransLineSalePluItem implements IItemMeasured
{
    private static final long serialVersionUID = 2L;

    /**
     * Neither flag is set by these constructors, so both stay false unless assigned elsewhere
     * through the protected field.
     */
    protected boolean fromPriceEmbeddedBarcode;
    protected boolean measureKeyed;

    public ItemMeasured()
    {
    }

    /**
     * Leaves sellPrice at whatever the superclass gives it; only the nine-argument form sets it.
     */
    public ItemMeasured(ICurrency price, int qty, double measure, IPlu plu, boolean manager, boolean duplicated, boolean discount, boolean voucher)
    {
        this.priceSold = price;
        this.quantity = qty;
        this.measure = measure;
        this.plu = plu;
        // Each flag is boxed and stored through setValue by key, not held in a field of this
        // class.
        setValue("manager", new Boolean(manager));
        setValue("duplicated", new Boolean(duplicated));
        setValue("discount", new Boolean(discount));
        setValue("voucher", new Boolean(voucher));
    }

    public ItemMeasured(ICurrency sellprice, ICurrency price, int qty, double measure, IPlu plu, boolean manager, boolean duplicated, boolean discount, boolean voucher)
    {
        // The only difference from the other constructor is this sell price, kept apart from the
        // price sold.
        this.sellPrice = sellprice;
        this.priceSold = price;
        this.quantity = qty;
        this.measure = measure;
        this.plu = plu;
        setValue("manager", new Boolean(manager));
        setValue("duplicated", new Boolean(duplicated));
        setValue("discount", new Boolean(discount));
        setValue("voucher", new Boolean(voucher));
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
