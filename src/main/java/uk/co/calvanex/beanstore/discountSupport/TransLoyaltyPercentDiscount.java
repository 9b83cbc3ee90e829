/*
 * Loyalty variant of TransPercentDiscount that inherits the rate and the void class name and adds
 * no state.
 */
package uk.co.calvanex.beanstore.discountSupport;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLoyaltyPercentDiscount extends TransPercentDiscount
{
    private static final long serialVersionUID = 2L;

    public TransLoyaltyPercentDiscount()
    {
    }

    /**
     * Repeats the parent constructor's steps after the implicit no-argument super constructor,
     * setting the rate directly so no change event fires.
     */
    public TransLoyaltyPercentDiscount(ICurrency currencyVal, IReason reason, IDiscountCode discountCode, String discountText, float rate)
    {
        setValue(currencyVal);
        setReason(reason);
        setDiscountCode(discountCode);
        setDiscountText(discountText);
        this.rate = rate;
    }
}
