package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.beanstore.post.IPostFactory;
import uk.co.calvanex.beanstore.tranbase.ItemKnown;
import uk.co.calvanex.beanstore.tranbase.ItemPlu;
import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.query.QQuery;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.IScannerInput;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * The "ItemProviderHelper" support object: makes the sale line of a PLU (an ItemPlu) or a
 * SKU (its PLU's ItemPlu, else an ItemKnown), at its selling price, for the quantity set on the transaction ("currentLineQuantity",
 * default 1). An item number that is neither is refused ("ItemNotFound").
 */
public class ItemProviderHelper extends PosSupport implements IItemProviderHelper
{
    private IPostFactory postFactory;

    public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        postFactory = (IPostFactory)posEngine.getSupportObject("PostFactory");
    }

    private int quantity()
    {
        ITransaction t = posEngine.currentTransaction(false);
        Object q = t == null ? null : t.getValue("currentLineQuantity");
        return q instanceof Number && ((Number)q).intValue() != 0 ? ((Number)q).intValue() : 1;
    }

    /** The PLU's line: its price (else its SKU's) and its SKU's description. */
    public ITransLine getItem(IPlu plu, IInput input) throws PosException
    {
        ICurrency price = plu.getSellPrice() != null ? plu.getSellPrice() : plu.getSku().getSellPrice();
        ItemPlu item = postFactory.newItemPlu(price, quantity(), plu, input instanceof IScannerInput, true);
        item.setDescription(plu.getSku().getDescription());
        return (ITransLine)item;
    }

    /** The line of the SKU's first PLU (the central feeds key items by PLU), else the SKU's line at its price. */
    public ITransLine getItem(ISku sku, IInput input) throws PosException
    {
        try
        {
            IPlu[] plus = ((IPluLookup)posEngine.getSupportObject("PluLookup")).fetchQuery(new QQuery(1, new Object[] {sku.getSkuCode()}));
            if (plus != null && plus.length > 0)
                return getItem(plus[0], input);
        }
        catch (VException e)
        {
            throw new PosException(e.getMessage());
        }
        ItemKnown item = postFactory.newItemKnown(sku.getSellPrice(), quantity(), sku, input instanceof IScannerInput);
        item.setDescription(sku.getDescription());
        return (ITransLine)item;
    }

    public ITransLine getItem(String itemNumber, IInput input) throws PosException
    {
        throw new PosWarning("ItemNotFound");
    }
}
