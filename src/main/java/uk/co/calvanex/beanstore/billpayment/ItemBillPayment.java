package uk.co.calvanex.beanstore.billpayment;

import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.posbase.IValidationCode;
import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemBillPayment extends TransLineSale
{
    private static final long serialVersionUID = 2L;

    protected String billingAccountNumber;
    protected String itemPaymentReference;
    protected ICurrency priceDiscountable;
    protected ISku sku;
    protected IValidationCode validationCode;

    public ItemBillPayment()
    {
    }

    public ItemBillPayment(ICurrency currency, String _id, String _label, String _tenderType)
    {
        this.priceSold = currency;
        setValue("id", _id);
        setValue("label", _label);
        setValue("tenderType", _tenderType);
    }

    public String getBillingAccountNumber()
    {
        return billingAccountNumber;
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
