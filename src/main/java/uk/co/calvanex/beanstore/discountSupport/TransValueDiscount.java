/*
 * Fixed-amount discount line with no item link and no state of its own beyond TransLineDiscount.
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
public abstract class TransValueDiscount extends TransLineDiscount
{
    private static final long serialVersionUID = 2L;


    public TransValueDiscount()
    {
    }

    /**
     * Sets the amount as the line value, then the reason, discount code and text.
     */
    public TransValueDiscount(ICurrency base, IReason reason, IDiscountCode discountCode, String discountText)
    {
        setValue(base);
        setReason(reason);
        setDiscountCode(discountCode);
        setDiscountText(discountText);
    }

    /**
     * Shares the post TransLineDiscountVoid class name with TransPercentDiscount.
     */
    protected String voidLineClassName()
    {
        return "uk.co.calvanex.beanstore.post.TransLineDiscountVoid";
    }
}
