/*
 * Base for a gift card sale line. Both constructors set the sold price and PLU and store a
 * whereUsed code by name. One form adds gift-receipt and linked-card-sale flags; the other adds
 * price and tax flags and a unit of measure. The values without fields here go to setValue as
 * objects.
 */
package com.cytelin.v21.beanstore.giftCard;

import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineGiftCardSale extends TransLineGiftCard
{
    private static final long serialVersionUID = 2L;

    public TransLineGiftCardSale()
    {
    }

    public TransLineGiftCardSale(ICurrency currency, int whereUsed, IPlu iuPlu, boolean giftReceipt, boolean linkedCardSale)
    {
        this.priceSold = currency;
        // The int is wrapped in an Integer because setValue receives it as an object.
        setValue("whereUsed", new Integer(whereUsed));
        this.plu = iuPlu;
        this.giftReceipt = giftReceipt;
        setValue("linkedCardSale", new Boolean(linkedCardSale));
    }

    public TransLineGiftCardSale(ICurrency currency, int whereUsed, IPlu iuPlu, boolean price, boolean tax, String uom)
    {
        this.priceSold = currency;
        setValue("whereUsed", new Integer(whereUsed));
        this.plu = iuPlu;
        setValue("price", new Boolean(price));
        setValue("tax", new Boolean(tax));
        setValue("uom", uom);
    }
}
