/*
 * Abstract item loyalty promotion line that adds a points count to TransLinePromotion. Its
 * constructors take points alone, a value with points, or a value alone, and set the discount code
 * and reason through setters. Its void line is ItemPromotionVoid.
 */
package uk.co.calvanex.beanstore.promotions.pos.tranbase;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemPromoLoyalty extends TransLinePromotion
{
    private static final long serialVersionUID = 2L;

    protected int points;

    public ItemPromoLoyalty()
    {
    }

    public ItemPromoLoyalty(int points, IDiscountCode discountCode, IReason reason, String promotionCode)
    {
        // Points and the promotion code are written straight to fields, so no property change is
        // fired for them during construction.
        this.points = points;
        setDiscountCode(discountCode);
        setReason(reason);
        this.promotionCode = promotionCode;
    }

    public ItemPromoLoyalty(IValue value, int points, IDiscountCode discountCode, IReason reason, String promotionCode)
    {
        // A null IValue leaves value null instead of failing; otherwise its ICurrency is kept.
        this.value = value == null ? null : value.getValue();
        this.points = points;
        setDiscountCode(discountCode);
        setReason(reason);
        this.promotionCode = promotionCode;
    }

    public ItemPromoLoyalty(IValue value, IDiscountCode discountCode, IReason reason, String promotionCode)
    {
        this.value = value == null ? null : value.getValue();
        setDiscountCode(discountCode);
        setReason(reason);
        this.promotionCode = promotionCode;
    }

    public int getPoints()
    {
        return points;
    }

    public void setPoints(int points)
    {
        int old = this.points;
        this.points = points;
        // Boxes the old and new counts so listeners get both, for example 10 then 25.
        firePropertyChange("points", new Integer(old), new Integer(points));
    }

    protected String voidLineClassName()
    {
        return "uk.co.calvanex.beanstore.post.ItemPromotionVoid";
    }
}
