/*
 * An abstract sale line that holds an owner, an owner type and a discountable price. Its second
 * constructor sets the line's amount, level and operator, with tax boxed into the value store, and
 * only the discountable price has a setter that notifies property-change listeners.
 */
package uk.co.calvanex.beanstore.deposit;

import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemDepartmentGuarantee extends TransLineSale
{
    private static final long serialVersionUID = 2L;

    /**
     * These two are read through getters only, and no property-change event is fired for them in
     * this class.
     */
    protected String owner;
    protected int ownerType;
    protected ICurrency priceDiscountable;

    public ItemDepartmentGuarantee()
    {
    }

    public ItemDepartmentGuarantee(ICurrency value, int tax, ILevel5 lvl5, IOperator op)
    {
        this.value = value;
        // Tax and operator go through setValue under their keys, while value and level5 are
        // assigned straight to inherited fields.
        setValue("tax", new Integer(tax));
        this.level5 = lvl5;
        setValue("operator", op);
    }

    public String getOwner()
    {
        return owner;
    }

    public int getOwnerType()
    {
        return ownerType;
    }

    public ICurrency getPriceDiscountable()
    {
        return priceDiscountable;
    }

    public void setPriceDiscountable(ICurrency priceDiscountable)
    {
        // The old price is captured before the assignment so the event carries both old and new
        // values.
        ICurrency old = this.priceDiscountable;
        this.priceDiscountable = priceDiscountable;
        firePropertyChange("priceDiscountable", old, priceDiscountable);
    }
}
