/*
 * Manual loyalty sale line on TransLineSale with a discount rate and a discountable amount, both
 * read-only here.
 */
package uk.co.calvanex.beanstore.loyalty;

import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineManualLoyaltySale extends TransLineSale
{
    private static final long serialVersionUID = 2L;

    protected double discountRate;
    protected ICurrency discountableAmount;

    public TransLineManualLoyaltySale()
    {
    }

    /**
     * Value and reason go straight to inherited fields; after either constructor, discountRate
     * stays 0.0 and discountableAmount stays null.
     */
    public TransLineManualLoyaltySale(ICurrency value, IReason reason)
    {
        this.value = value;
        this.reason = reason;
    }

    public double getDiscountRate()
    {
        return discountRate;
    }

    public ICurrency getDiscountableAmount()
    {
        return discountableAmount;
    }
}
