package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.beanstore.post.IPostFactory;
import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.IScannerInput;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * The "ItemProviderHelper" support object: makes the sale line of a PLU (an ItemPlu) or a
 * SKU (an ItemKnown) for the quantity set on the transaction ("currentLineQuantity",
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

    public ITransLine getItem(IPlu plu, IInput input) throws PosException
    {
        return (ITransLine)postFactory.newItemPlu(quantity(), plu, input instanceof IScannerInput, false);
    }

    public ITransLine getItem(ISku sku, IInput input) throws PosException
    {
        return (ITransLine)postFactory.newItemKnown(quantity(), sku, input instanceof IScannerInput);
    }

    public ITransLine getItem(String itemNumber, IInput input) throws PosException
    {
        throw new PosWarning("ItemNotFound");
    }
}
