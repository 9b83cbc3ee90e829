package uk.co.calvanex.stub.promotions;

import java.util.Vector;

import uk.co.calvanex.beanstore.hospitality.IPromotionsSupportEx;
import uk.co.calvanex.system.base.BasicSupport;

/**
 * Stand-in for the till's promotions engine ("Promotions"): it keeps the discounts
 * applied to the current sale; this till sets up no promotions, so none are applied.
 */
public class PromotionsStandIn extends BasicSupport implements IPromotionsSupportEx
{
    private Vector applied = new Vector();

    public Vector getAppliedDiscounts()
    {
        return applied;
    }

    public void resetPromotions()
    {
        applied.removeAllElements();
    }
}
