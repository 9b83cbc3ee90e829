/*
 * Base of the void line that TransLinePromotion names in voidLineClassName; it adds nothing to
 * TransLineVoid.
 */
package uk.co.calvanex.beanstore.promotions.pos.tranbase;

import uk.co.calvanex.beanstore.tranbase.TransLineVoid;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLinePromotionVoid extends TransLineVoid
{
    private static final long serialVersionUID = 2L;


    public TransLinePromotionVoid()
    {
    }
}
