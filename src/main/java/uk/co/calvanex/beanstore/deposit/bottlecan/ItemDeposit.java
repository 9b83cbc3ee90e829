/*
 * Bottle and can deposit sale line holding deposit, deposit refund and deposit sale department
 * codes plus a discountable price on top of TransLineSale. The three department codes have only
 * getters in this class. The discountable price setter fires a change event with the old and new
 * value.
 */
package uk.co.calvanex.beanstore.deposit.bottlecan;

import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemDeposit extends TransLineSale
{
    private static final long serialVersionUID = 2L;

    protected String depositDept;
    protected String depositRefundDept;
    protected String depositSaleDept;
    protected ICurrency priceDiscountable;

    public ItemDeposit()
    {
    }

    /**
     * Fills priceSold, quantity and level5 directly, without change events, and passes the
     * description to the keyed setValue.
     */
    public ItemDeposit(ICurrency currency, int quantity, ILevel5 level5, String description)
    {
        this.priceSold = currency;
        this.quantity = quantity;
        this.level5 = level5;
        setValue("description", description);
    }

    /**
     * Same as the four-argument form, but it also passes the operator to setValue under "operator"
     * before the description.
     */
    public ItemDeposit(ICurrency currency, int quantity, ILevel5 level5, IOperator operator, String description)
    {
        this.priceSold = currency;
        this.quantity = quantity;
        this.level5 = level5;
        setValue("operator", operator);
        setValue("description", description);
    }

    public String getDepositDept()
    {
        return depositDept;
    }

    public String getDepositRefundDept()
    {
        return depositRefundDept;
    }

    public String getDepositSaleDept()
    {
        return depositSaleDept;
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
