package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineSaleDining extends TransLineSale implements ITransLineSaleDining
{
    private static final long serialVersionUID = 2L;

    protected String description;
    protected String destinationID;
    protected String diningLineInfo;
    protected boolean paidFor;
    protected ICurrency preSaving;
    protected ICurrency priceDiscountable;
    protected boolean priceOverriddenDown;
    protected ICurrency saving;
    protected int seatNumber;
    protected ICurrency sellPrice;
    protected ISku sku;
    protected boolean standardDestination;
    protected ICurrency systemPrice;

    public TransLineSaleDining()
    {
    }

    public TransLineSaleDining(int quantity, ISku sku, String description, boolean discountable)
    {
        this.quantity = quantity;
        this.sku = sku;
        this.description = description;
        this.discountable = discountable;
    }

    public TransLineSaleDining(int quantity, ISku sku, boolean discountable)
    {
        this.quantity = quantity;
        this.sku = sku;
        this.discountable = discountable;
    }

    public TransLineSaleDining(int quantity, ISku sku, ILevel5 level5, String description, boolean discountable)
    {
        this.quantity = quantity;
        this.sku = sku;
        this.level5 = level5;
        this.description = description;
        this.discountable = discountable;
    }

    public TransLineSaleDining(ICurrency currency, int quantity, ISku sku, String description, boolean discountable)
    {
        this.priceSold = currency;
        this.quantity = quantity;
        this.sku = sku;
        this.description = description;
        this.discountable = discountable;
    }

    public TransLineSaleDining(ICurrency currency, int quantity, ISku sku, boolean discountable)
    {
        this.priceSold = currency;
        this.quantity = quantity;
        this.sku = sku;
        this.discountable = discountable;
    }

    public TransLineSaleDining(ICurrency currency, ICurrency priceCurrency, int quantity, ISku sku, boolean discountable)
    {
        this.priceSold = currency;
        setValue("priceCurrency", priceCurrency);
        this.quantity = quantity;
        this.sku = sku;
        this.discountable = discountable;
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

    public String getDestinationID()
    {
        return destinationID;
    }

    public String getDiningLineInfo()
    {
        return diningLineInfo;
    }

    public boolean getPaidFor()
    {
        return paidFor;
    }

    public ICurrency getPreSaving()
    {
        return preSaving;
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

    public boolean getPriceOverriddenDown()
    {
        return priceOverriddenDown;
    }

    public ICurrency getSaving()
    {
        return saving;
    }

    public int getSeatNumber()
    {
        return seatNumber;
    }

    public void setSeatNumber(int seatNumber)
    {
        int old = this.seatNumber;
        this.seatNumber = seatNumber;
        firePropertyChange("seatNumber", new Integer(old), new Integer(seatNumber));
    }

    public ICurrency getSellPrice()
    {
        return sellPrice;
    }

    public void setSellPrice(ICurrency sellPrice)
    {
        ICurrency old = this.sellPrice;
        this.sellPrice = sellPrice;
        firePropertyChange("sellPrice", old, sellPrice);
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

    public boolean getStandardDestination()
    {
        return standardDestination;
    }

    public ICurrency getSystemPrice()
    {
        return systemPrice;
    }

    public void setSystemPrice(ICurrency systemPrice)
    {
        ICurrency old = this.systemPrice;
        this.systemPrice = systemPrice;
        firePropertyChange("systemPrice", old, systemPrice);
    }
}
