/*
 * Base for the loyalty discount line: it adds a float rate to the discount and names the same
 * void-line class as the apportioned discount.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineLoyaltyDiscount extends TransLineDiscount
{
    private static final long serialVersionUID = 2L;

    /**
     * 0.0 until setRate is called; nothing here applies it to the value.
     */
    protected float rate;

    public TransLineLoyaltyDiscount()
    {
    }

    public TransLineLoyaltyDiscount(ICurrency currency, IDiscountCode discountCode, IReason reason)
    {
        // No listeners exist yet, so these setters only assign.
        setValue(currency);
        setDiscountCode(discountCode);
        setReason(reason);
    }

    public float getRate()
    {
        return rate;
    }

    public void setRate(float rate)
    {
        float old = this.rate;
        this.rate = rate;
        // Boxed as Float; setting the same rate again fires no event.
        firePropertyChange("rate", new Float(old), new Float(rate));
    }

    protected String voidLineClassName()
    {
        return "uk.co.calvanex.beanstore.post.TransLineDiscountVoid";
    }
}
