/*
 * Abstract transaction-level percentage promotion line that adds a float rate to
 * TransLinePromotion. The rate comes from a constructor or from setRate, and the line voids as
 * TransLinePromotionVoid.
 */
package uk.co.calvanex.beanstore.promotions.pos.tranbase;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLinePromoPercentage extends TransLinePromotion
{
    private static final long serialVersionUID = 2L;

    protected float rate;

    public TransLinePromoPercentage()
    {
    }

    public TransLinePromoPercentage(IValue _value, double _rate, IDiscountCode _discountCode, IReason _reason, String _text)
    {
        this.value = _value == null ? null : _value.getValue();
        // The double is narrowed to float, so 0.1, for example, is kept as its nearest float
        // value.
        this.rate = (float)_rate;
        setDiscountCode(_discountCode);
        setReason(_reason);
        setDiscountText(_text);
    }

    /**
     * Without a rate argument, the rate stays zero.
     */
    public TransLinePromoPercentage(IValue _value, IDiscountCode _discountCode, IReason _reason, String _text)
    {
        this.value = _value == null ? null : _value.getValue();
        setDiscountCode(_discountCode);
        setReason(_reason);
        setDiscountText(_text);
    }

    public float getRate()
    {
        return rate;
    }

    public void setRate(float rate)
    {
        float old = this.rate;
        this.rate = rate;
        // Listeners receive the old and new rate as boxed Float values.
        firePropertyChange("rate", new Float(old), new Float(rate));
    }
}
