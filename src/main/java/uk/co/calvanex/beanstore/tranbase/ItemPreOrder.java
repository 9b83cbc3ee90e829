/*
 * Adds an isPreOrder flag, readable but with no setter here, to a PLU sale line.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemPreOrder extends TransLineSalePluItem
{
    private static final long serialVersionUID = 2L;

    protected boolean isPreOrder;

    public ItemPreOrder()
    {
    }

    public ItemPreOrder(ICurrency currency, int quantity, IPlu plu, boolean scanned, boolean resellable)
    {
        // Fills the inherited price, quantity, PLU, scanned and resellable fields. isPreOrder
        // stays false, since neither constructor here sets it.
        this.priceSold = currency;
        this.quantity = quantity;
        this.plu = plu;
        this.scanned = scanned;
        this.resellable = resellable;
    }

    public boolean getIsPreOrder()
    {
        return isPreOrder;
    }
}
