/*
 * Turns a product into the line a sale step adds to the current transaction, building it through
 * the PostFactory support object. The SKU form resolves the SKU to a PLU and reuses the PLU form,
 * so the price, description and quantity rules live in one place. Quantity, and for dining orders
 * the seat, come from values other steps leave on the current transaction.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.beanstore.post.IPostFactory;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining;
import uk.co.calvanex.beanstore.tranbase.ItemPlu;
import uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu;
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
 * SKU (its first PLU's ItemPlu), at its selling price, for the quantity set on the transaction ("currentLineQuantity",
 * default 1). An item number that is neither, or a SKU with no PLU (the central feeds total
 * each line under its PLU), is refused ("ItemNotFound").
 */
public class ItemProviderHelper extends PosSupport implements IItemProviderHelper
{
    /**
     * Fetched once in initialize, which must run before any getItem call.
     */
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
        // A missing, non-numeric or zero value gives 1; otherwise the whole part is used, so 2.7
        // gives 2 and 0.4 gives 1.
        return q instanceof Number && ((Number)q).intValue() != 0 ? ((Number)q).intValue() : 1;
    }

    /**
     * The PLU's line: its price (else its SKU's), its SKU and the SKU's description; in a dining order
     * (a table) a dining line on the order's current seat ("currentSeat", default 1).
     */
    public ITransLine getItem(IPlu plu, IInput input) throws PosException
    {
        // A null PLU price falls back to the SKU's price; both paths read the PLU's SKU, so it
        // must not be null.
        ICurrency price = plu.getSellPrice() != null ? plu.getSellPrice() : plu.getSku().getSellPrice();
        ITransaction t = posEngine.currentTransaction(false);
        if (t instanceof ITransactionSaleDining)
        {
            TransLineSaleDiningPlu line = postFactory.newTransLineSaleDiningPlu(plu.getSku().getDescription(), price, quantity(), plu, true, false);
            line.setSku(plu.getSku());
            // The seat is kept on the transaction as a numeric String; when absent, the line goes
            // on seat 1.
            line.setSeatNumber(t.getValue("currentSeat") == null ? 1 : Integer.parseInt((String)t.getValue("currentSeat")));
            return (ITransLine)line;
        }
        // Outside dining, the line also records whether the input came from a scanner.
        ItemPlu item = postFactory.newItemPlu(price, quantity(), plu, input instanceof IScannerInput, true);
        item.setDescription(plu.getSku().getDescription());
        item.setSku(plu.getSku());     // its row's skuCode (the mainframe M0/M1 records carry it)
        return (ITransLine)item;
    }

    /** The line of the SKU's first PLU (the central feeds key items by PLU); a SKU with none is refused. */
    public ITransLine getItem(ISku sku, IInput input) throws PosException
    {
        try
        {
            // Runs query 1 of the PLU lookup with the SKU code as its only argument; the lookup is
            // fetched on each call.
            IPlu[] plus = ((IPluLookup)posEngine.getSupportObject("PluLookup")).fetchQuery(new QQuery(1, new Object[] {sku.getSkuCode()}));
            if (plus != null && plus.length > 0)
                return getItem(plus[0], input);
        }
        catch (VException e)
        {
            throw new PosException(e.getMessage());
        }
        // Reached when the query returns null or no PLUs.
        throw new PosWarning("ItemNotFound");
    }

    public ITransLine getItem(String itemNumber, IInput input) throws PosException
    {
        // No lookup is tried, so every item number gets the same warning.
        throw new PosWarning("ItemNotFound");
    }
}
