/*
 * A plastic tip line on the sale line base that holds a tip amount and a discountable price. The
 * constructors store the value and reason directly, so they fire no events.
 */
package uk.co.calvanex.beanstore.tranbase;

import java.math.BigDecimal;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineTipPlastic extends TransLineSale
{
    private static final long serialVersionUID = 2L;

    protected ICurrency priceDiscountable;
    protected ICurrency tipAmount;

    public TransLineTipPlastic()
    {
    }

    public TransLineTipPlastic(ICurrency value, IReason reason)
    {
        this.value = value;
        this.reason = reason;
    }

    public TransLineTipPlastic(ICurrency value, IReason reason, BigDecimal percent)
    {
        this.value = value;
        this.reason = reason;
        // The percent is kept by name through setValue rather than in a field of this class;
        // whatever is passed, null included, goes to setValue unchanged.
        setValue("percent", percent);
    }

    public ICurrency getPriceDiscountable()
    {
        return priceDiscountable;
    }

    public void setPriceDiscountable(ICurrency priceDiscountable)
    {
        ICurrency old = this.priceDiscountable;
        this.priceDiscountable = priceDiscountable;
        firePropertyChange("priceDiscountable", old, priceDiscountable);
    }

    public ICurrency getTipAmount()
    {
        return tipAmount;
    }
}
