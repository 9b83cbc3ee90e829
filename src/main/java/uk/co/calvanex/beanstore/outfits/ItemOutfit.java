/*
 * Holds an outfit line's SKU and its index under the parent sale line, and restores the
 * description and SKU from a stored detail row.
 */
package uk.co.calvanex.beanstore.outfits;

import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.tranbase.TransLineSaleItem;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemOutfit extends TransLineSaleItem implements IItemOutfit
{
    private static final long serialVersionUID = 2L;

    public ItemOutfit()
    {
    }

    public ItemOutfit(ISku sku, short saleLineIndex)
    {
        this.sku = sku;
        // The index is kept as a Short under the value saleLineIndex, not in a field.
        setValue("saleLineIndex", new Short(saleLineIndex));
    }

    /** Restores the line from its stored detail row, with its description and SKU. */
    public boolean recallSelf(uk.co.calvanex.beanstore.posupdate.ITxnDetail txnDetail) throws uk.co.calvanex.system.error.PosException
    {
        if (!super.recallSelf(txnDetail))
            return false;
        description = txnDetail.getDescription();
        // A detail row without a SKU code restores the line with no SKU; otherwise the SkuLookup
        // support fetches the SKU by its code.
        sku = txnDetail.getSkuCode() == null ? null : ((uk.co.calvanex.beanstore.posbase.ISkuLookup)lookup("SkuLookup")).fetchEqual(txnDetail.getSkuCode());
        return true;
    }
}
