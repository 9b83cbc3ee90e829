/*
 * Abstract item bundle promotion line. Its constructor fills the inherited discount properties,
 * and its void line is ItemPromotionVoid rather than TransLinePromotion's void class.
 */
package uk.co.calvanex.beanstore.promotions.pos.tranbase;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemPromoBundle extends TransLinePromotion
{
    private static final long serialVersionUID = 2L;

    public ItemPromoBundle()
    {
    }

    public ItemPromoBundle(IValue pCalculatedValue, IDiscountCode pDiscountCode, IReason pReason, String pDiscountText)
    {
        // Unlike most sibling constructors, this one passes the amount to setValue under the name
        // calculatedValue instead of unwrapping it into the value field.
        setValue("calculatedValue", pCalculatedValue);
        setDiscountCode(pDiscountCode);
        setReason(pReason);
        setDiscountText(pDiscountText);
    }

    protected String voidLineClassName()
    {
        return "uk.co.calvanex.beanstore.post.ItemPromotionVoid";
    }
}
