/*
 * Holds the extra state of a payment sale line on top of TransLineSale: a reference string, a
 * discountable price, a SKU and a validation code. Each setter reads the previous value before
 * assigning, so firePropertyChange receives both the old and the new value.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.posbase.IValidationCode;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemPayment extends TransLineSale
{
    private static final long serialVersionUID = 2L;

    protected String itemPaymentReference;
    protected ICurrency priceDiscountable;
    protected ISku sku;
    protected IValidationCode validationCode;

    public ItemPayment()
    {
    }

    public ItemPayment(ICurrency currency, String name)
    {
        // The amount goes straight into the inherited priceSold field. The name has no field in
        // this class, so it is handed to setValue under the key "name".
        this.priceSold = currency;
        setValue("name", name);
    }

    public String getItemPaymentReference()
    {
        return itemPaymentReference;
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

    public ISku getSku()
    {
        return sku;
    }

    public void setSku(ISku sku)
    {
        ISku old = this.sku;
        this.sku = sku;
        firePropertyChange("sku", old, sku);
    }

    public IValidationCode getValidationCode()
    {
        return validationCode;
    }
}
