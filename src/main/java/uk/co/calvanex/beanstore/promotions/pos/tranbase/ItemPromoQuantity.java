/*
 * Abstract item quantity promotion line. Its constructor unwraps the value and fills the discount
 * code, reason and text, and its void line is ItemPromotionVoid.
 */
package uk.co.calvanex.beanstore.promotions.pos.tranbase;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemPromoQuantity extends TransLinePromotion
{
    private static final long serialVersionUID = 2L;

    public ItemPromoQuantity()
    {
    }

    public ItemPromoQuantity(IValue value, IDiscountCode discountCode, IReason reason, String text)
    {
        // A null IValue leaves value null; otherwise its ICurrency is stored directly, with no
        // property change fired.
        this.value = value == null ? null : value.getValue();
        setDiscountCode(discountCode);
        setReason(reason);
        setDiscountText(text);
    }

    protected String voidLineClassName()
    {
        return "uk.co.calvanex.beanstore.post.ItemPromotionVoid";
    }
}
