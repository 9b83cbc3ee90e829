/*
 * Expands an outfit when it is sold. After each sale line, afterSaleLine finds the line's SKU. If
 * that SKU is an outfit, it scans every SKU link of the outfits type that starts from that SKU and
 * adds a child outfit line for each linked SKU. Each child is linked under the sale line in the
 * transaction and passed to the engine like any other line.
 */
package uk.co.calvanex.beanstore.outfits;

import uk.co.calvanex.beanstore.linkedProducts.ISkuLink;
import uk.co.calvanex.beanstore.linkedProducts.ISkuLinkLookup;
import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.posbase.ISkuTypes;
import uk.co.calvanex.beanstore.post.IPostFactory;
import uk.co.calvanex.beanstore.tranbase.TransLineCommon;
import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.beanstore.tranbase.TransactionCommon;
import uk.co.calvanex.system.base.BasicModifier;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransLineSale;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * The "OutfitItems" modifier: the sale line of an outfit (a SKU of type OUTFIT) gets an outfit
 * line for each SKU that the outfit links (link type "K"), linked under it and shown on the line
 * devices. The outfit's price stays on its own line.
 */
public class OutfitItems extends BasicModifier
{
    private IPosEngine posEngine;

    public void initialize(IPosEngine posEngine) throws Exception
    {
        this.posEngine = posEngine;
    }

    public void afterSaleLine(ITransaction transaction, ITransLineSale transLine) throws PosException
    {
        // a recalled outfit (e.g. post-voided) has its outfit lines recalled with it
        if (transLine instanceof IItemOutfit || !(transaction instanceof TransactionCommon)
            || (transLine instanceof TransLineSale && ((TransLineSale)transLine).getOrigTxnDetail() != null))
            return;
        // the item's SKU (a PLU sale: its PLU's)
        Object item = transLine.getValue("plu") instanceof IPlu ? ((IPlu)transLine.getValue("plu")).getSku() : transLine.getValue("sku");
        // A line with neither a PLU nor a SKU value, or with some other object there, gives no
        // SKU, and nothing is added.
        ISku sku = item instanceof ISku ? (ISku)item : null;
        if (sku == null || sku.getSkuTypes() == null || sku.getSkuTypes().getSkuType() != ISkuTypes.OUTFIT)
            return;
        IPostFactory postFactory = (IPostFactory)posEngine.getSupportObject("PostFactory");
        ISkuLink[] links = ((ISkuLinkLookup)posEngine.getSupportObject("SkuLinkLookup")).fetchAll();
        // Numbers the outfit lines from 0 in link order. Only links that make a line take a
        // number, so skipped links leave no gaps.
        short index = 0;
        // fetchAll returns every link, so each outfit sale scans the whole list; a null result
        // adds nothing.
        for (int i = 0; links != null && i < links.length; i++)
        {
            if (!ISkuLink.OUTFITS_TYPE.equals(links[i].getLinkType()) || links[i].getSku() == null
                || !sku.getSkuCode().equals(links[i].getSku().getSkuCode()) || links[i].getSkuLink() == null)
                continue;
            ItemOutfit outfit = postFactory.newItemOutfit(links[i].getSkuLink(), index++);
            outfit.setDescription(links[i].getSkuLink().getDescription());
            // Multiplies the sale line's quantity by the link quantity, counting a link quantity
            // below 1 as 1. Two outfits with a link quantity of 3 give 6; with a link quantity of
            // 0 they give 2.
            outfit.setQuantity(((TransLineCommon)transLine).getQuantity() * Math.max(1, links[i].getQuantity()));
            ((TransactionCommon)transaction).addLinked((TransLineCommon)transLine, outfit);
            posEngine.addTransLine((ITransLine)outfit);
        }
    }
}
