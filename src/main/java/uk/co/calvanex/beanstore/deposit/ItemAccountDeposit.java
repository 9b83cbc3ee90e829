/*
 * Account-deposit sale line that adds a customer account number, customer reference, description,
 * discountable price and reference to TransLineSale. Description, discountable price and reference
 * have setters that report the old and new value through firePropertyChange. The account number
 * and customer reference have no setter in this class.
 */
package uk.co.calvanex.beanstore.deposit;

import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemAccountDeposit extends TransLineSale
{
    private static final long serialVersionUID = 2L;

    protected String customerAccountNumber;
    protected String customerReference;
    protected String description;
    protected ICurrency priceDiscountable;
    protected String reference;

    public ItemAccountDeposit()
    {
    }

    /**
     * Stores the currency straight into the inherited priceSold, so no change event fires for it,
     * while the name goes through the inherited keyed setValue.
     */
    public ItemAccountDeposit(ICurrency currency, String name)
    {
        this.priceSold = currency;
        setValue("name", name);
    }

    public String getCustomerAccountNumber()
    {
        return customerAccountNumber;
    }

    public String getCustomerReference()
    {
        return customerReference;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        String old = this.description;
        this.description = description;
        firePropertyChange("description", old, description);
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

    public String getReference()
    {
        return reference;
    }

    public void setReference(String reference)
    {
        String old = this.reference;
        this.reference = reference;
        firePropertyChange("reference", old, reference);
    }
}
