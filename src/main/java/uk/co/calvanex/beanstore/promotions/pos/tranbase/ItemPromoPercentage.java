/*
 * Abstract item percentage promotion line that adds a float rate to TransLinePromotion. It stores
 * a department code where its siblings store discount text, and its void line is
 * ItemPromotionVoid.
 */
package uk.co.calvanex.beanstore.promotions.pos.tranbase;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemPromoPercentage extends TransLinePromotion
{
    private static final long serialVersionUID = 2L;

    protected float rate;

    public ItemPromoPercentage()
    {
    }

    public ItemPromoPercentage(IValue value, double rate, IDiscountCode discountCode, IReason reason, String departmentCode)
    {
        this.value = value == null ? null : value.getValue();
        // The double argument is narrowed to float, so a rate such as 0.1 is stored as the nearest
        // float value, not exactly.
        this.rate = (float)rate;
        setDiscountCode(discountCode);
        setReason(reason);
        setDepartmentCode(departmentCode);
    }

    /**
     * Without a rate argument, rate stays at its default of zero.
     */
    public ItemPromoPercentage(IValue value, IDiscountCode discountCode, IReason reason, String departmentCode)
    {
        this.value = value == null ? null : value.getValue();
        setDiscountCode(discountCode);
        setReason(reason);
        setDepartmentCode(departmentCode);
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

    protected String voidLineClassName()
    {
        return "uk.co.calvanex.beanstore.post.ItemPromotionVoid";
    }
}
