package uk.co.calvanex.beanstore.invoicePayment;

import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.posbase.IValidationCode;
import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemInvoicePayment extends TransLineSale
{
    private static final long serialVersionUID = 2L;

    protected String invoiceAccountNumber;
    protected String itemPaymentReference;
    protected ICurrency priceDiscountable;
    protected ISku sku;
    protected IValidationCode validationCode;

    public ItemInvoicePayment()
    {
    }

    public ItemInvoicePayment(ICurrency currency, String oid, String affID)
    {
        this.priceSold = currency;
        setValue("oid", oid);
        setValue("affID", affID);
    }

    public String getInvoiceAccountNumber()
    {
        return invoiceAccountNumber;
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
