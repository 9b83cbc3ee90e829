/*
 * Defines a discount line that takes its amount, discount code and reason through the inherited
 * TransLineDiscount setters, and names the class to use for its void line.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineLoyaltyDiscountApportioned extends TransLineDiscount
{
    private static final long serialVersionUID = 2L;


    public TransLineLoyaltyDiscountApportioned()
    {
    }

    public TransLineLoyaltyDiscountApportioned(ICurrency currency, IDiscountCode discountCode, IReason reason)
    {
        setValue(currency);
        setDiscountCode(discountCode);
        setReason(reason);
    }

    /**
     * Returns the void line's class as a string, so renaming that class is not caught at compile
     * time.
     */
    protected String voidLineClassName()
    {
        return "uk.co.calvanex.beanstore.post.TransLineDiscountVoid";
    }
}
