package uk.co.calvanex.beanstore.loyalty;

import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemManualPartnerDepartment extends TransLineSale
{
    private static final long serialVersionUID = 2L;

    protected String owner;
    protected int ownerType;
    protected ICurrency priceDiscountable;

    public ItemManualPartnerDepartment()
    {
    }

    public ItemManualPartnerDepartment(ICurrency currency, int quantity, ILevel5 level5, IOperator operator)
    {
        this.priceSold = currency;
        this.quantity = quantity;
        this.level5 = level5;
        setValue("operator", operator);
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
        ICurrency old = this.priceDiscountable;
        this.priceDiscountable = priceDiscountable;
        firePropertyChange("priceDiscountable", old, priceDiscountable);
    }
}
