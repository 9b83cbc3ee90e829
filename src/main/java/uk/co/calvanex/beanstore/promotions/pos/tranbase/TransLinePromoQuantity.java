/*
 * An abstract promotion line that takes its amount from a parent promotion value and sets discount
 * code, reason and discount text through the inherited setters.
 */
package uk.co.calvanex.beanstore.promotions.pos.tranbase;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLinePromoQuantity extends TransLinePromotion
{
    private static final long serialVersionUID = 2L;

    public TransLinePromoQuantity()
    {
    }

    public TransLinePromoQuantity(IValue parent, IDiscountCode disCode, IReason reason, String discountText)
    {
        // A null parent gives a null amount rather than a NullPointerException.
        this.value = parent == null ? null : parent.getValue();
        setDiscountCode(disCode);
        setReason(reason);
        setDiscountText(discountText);
    }
}
