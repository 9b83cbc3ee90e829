/*
 * An item sale line for a buy-back, carrying a billing account number, a discountable price and a
 * serial number; the two setters fire bound property changes.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemBuyBack extends TransLineSale
{
    private static final long serialVersionUID = 2L;

    /**
     * Only a getter is declared for this field in this class.
     */
    protected String billingAccountNumber;
    protected ICurrency priceDiscountable;
    protected String serialNumber;

    public ItemBuyBack()
    {
    }

    /**
     * The codes are set by property name through setValue; no price, SKU or quantity is set here.
     */
    public ItemBuyBack(String companyCode, String storeCode, String tillNumber)
    {
        setValue("companyCode", companyCode);
        setValue("storeCode", storeCode);
        setValue("tillNumber", tillNumber);
    }

    public String getBillingAccountNumber()
    {
        return billingAccountNumber;
    }

    public ICurrency getPriceDiscountable()
    {
        return priceDiscountable;
    }

    public void setPriceDiscountable(ICurrency priceDiscountable)
    {
        // Keeping the old value lets listeners see both sides of the change.
        ICurrency old = this.priceDiscountable;
        this.priceDiscountable = priceDiscountable;
        firePropertyChange("priceDiscountable", old, priceDiscountable);
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber)
    {
        String old = this.serialNumber;
        this.serialNumber = serialNumber;
        firePropertyChange("serialNumber", old, serialNumber);
    }
}
