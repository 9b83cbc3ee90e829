/*
 * Abstract transaction-level reduction promotion line with no properties of its own; it voids as
 * TransLinePromotionVoid.
 */
package uk.co.calvanex.beanstore.promotions.pos.tranbase;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLinePromoReduction extends TransLinePromotion
{
    private static final long serialVersionUID = 2L;

    public TransLinePromoReduction()
    {
    }

    public TransLinePromoReduction(IValue value, IDiscountCode discountCode, IReason reason, String userType)
    {
        this.value = value == null ? null : value.getValue();
        setDiscountCode(discountCode);
        setReason(reason);
        // The fourth argument is stored through setValue under the name userType, not as discount
        // text as in the sibling classes.
        setValue("userType", userType);
    }
}
