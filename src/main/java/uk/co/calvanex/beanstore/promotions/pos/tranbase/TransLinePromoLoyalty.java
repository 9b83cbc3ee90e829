/*
 * Abstract transaction-level loyalty promotion line that adds a points count to
 * TransLinePromotion. Its constructors take a quantity, a value with a quantity, or a value alone.
 * Its void line is the inherited TransLinePromotionVoid.
 */
package uk.co.calvanex.beanstore.promotions.pos.tranbase;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLinePromoLoyalty extends TransLinePromotion
{
    private static final long serialVersionUID = 2L;

    protected int points;

    public TransLinePromoLoyalty()
    {
    }

    public TransLinePromoLoyalty(int quantity, IDiscountCode discountCode, IReason reason, String discountText)
    {
        // The int argument goes to setQuantity, not to points, which stay zero until setPoints is
        // called.
        setQuantity(quantity);
        setDiscountCode(discountCode);
        setReason(reason);
        setDiscountText(discountText);
    }

    public TransLinePromoLoyalty(IValue value, int quantity, IDiscountCode discountCode, IReason reason, String discountText)
    {
        // A null IValue leaves value null; otherwise its ICurrency is stored.
        this.value = value == null ? null : value.getValue();
        setQuantity(quantity);
        setDiscountCode(discountCode);
        setReason(reason);
        setDiscountText(discountText);
    }

    public TransLinePromoLoyalty(IValue value, IDiscountCode discountCode, IReason reason, String discountText)
    {
        this.value = value == null ? null : value.getValue();
        setDiscountCode(discountCode);
        setReason(reason);
        setDiscountText(discountText);
    }

    public int getPoints()
    {
        return points;
    }

    public void setPoints(int points)
    {
        int old = this.points;
        this.points = points;
        // Listeners receive the old and new counts as boxed Integer values.
        firePropertyChange("points", new Integer(old), new Integer(points));
    }
}
