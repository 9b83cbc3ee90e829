/*
 * An abstract promotion line whose constructor copies the amount from a promotion value and sets
 * discount code, reason and text; its void is named by a fully qualified class name string.
 */
package uk.co.calvanex.beanstore.promotions.pos.tranbase;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemPromoMarkdown extends TransLinePromotion
{
    private static final long serialVersionUID = 2L;

    public ItemPromoMarkdown()
    {
    }

    public ItemPromoMarkdown(IValue pl, IDiscountCode dc, IReason r, String discountText)
    {
        // A null promotion value leaves the amount null instead of throwing.
        this.value = pl == null ? null : pl.getValue();
        setDiscountCode(dc);
        setReason(r);
        setDiscountText(discountText);
    }

    protected String voidLineClassName()
    {
        // The class is given by name as a string, not as a class reference.
        return "uk.co.calvanex.beanstore.post.ItemPromotionVoid";
    }
}
