/*
 * A PLU sale line (TransLineSalePluItem) that also holds a unit price. setUnitPrice fires a
 * property change with the old and new value, so listeners on the line see every change.
 */
package uk.co.calvanex.beanstore.splitPack;

import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.tranbase.TransLineSalePluItem;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemSplitPack extends TransLineSalePluItem
{
    private static final long serialVersionUID = 2L;

    protected ICurrency unitPrice;

    public ItemSplitPack()
    {
    }

    /**
     * The given currency value goes into priceSold, not unitPrice. gcNumber and applyAnyPromotion
     * go through setValue as boxed objects rather than through fields.
     */
    public ItemSplitPack(ICurrency localCurrency, int gcNumber, IPlu plu, boolean applyAnyPromotion, boolean taxable)
    {
        this.priceSold = localCurrency;
        setValue("gcNumber", new Integer(gcNumber));
        this.plu = plu;
        setValue("applyAnyPromotion", new Boolean(applyAnyPromotion));
        this.taxable = taxable;
    }

    public ICurrency getUnitPrice()
    {
        return unitPrice;
    }

    public void setUnitPrice(ICurrency unitPrice)
    {
        ICurrency old = this.unitPrice;
        this.unitPrice = unitPrice;
        firePropertyChange("unitPrice", old, unitPrice);
    }
}
