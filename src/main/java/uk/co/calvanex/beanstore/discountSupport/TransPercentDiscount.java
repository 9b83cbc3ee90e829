/*
 * Percentage discount line with no item link: just the percentage rate on top of
 * TransLineDiscount, with the amount off held as the line value.
 */
package uk.co.calvanex.beanstore.discountSupport;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.tranbase.TransLineDiscount;
import uk.co.calvanex.beanstore.tranbase.TransLineDiscountVoid;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransPercentDiscount extends TransLineDiscount
{
    private static final long serialVersionUID = 2L;

    protected float rate;

    public TransPercentDiscount()
    {
    }

    /**
     * Sets the amount, reason, discount code and text through the inherited setters, and the rate
     * directly without a change event.
     */
    public TransPercentDiscount(ICurrency currencyVal, IReason reason, IDiscountCode discountCode, String discountText, float rate)
    {
        setValue(currencyVal);
        setReason(reason);
        setDiscountCode(discountCode);
        setDiscountText(discountText);
        this.rate = rate;
    }

    public float getRate()
    {
        return rate;
    }

    /**
     * Boxes the old and new rate so firePropertyChange can report them under "rate".
     */
    public void setRate(float rate)
    {
        float old = this.rate;
        this.rate = rate;
        firePropertyChange("rate", new Float(old), new Float(rate));
    }

    /**
     * Names the post TransLineDiscountVoid class, not the item-level void class that the item
     * discounts use.
     */
    protected String voidLineClassName()
    {
        return "uk.co.calvanex.beanstore.post.TransLineDiscountVoid";
    }
}
