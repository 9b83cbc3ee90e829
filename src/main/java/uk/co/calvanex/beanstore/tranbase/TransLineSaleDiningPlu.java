package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineSaleDiningPlu extends TransLineSale
{
    private static final long serialVersionUID = 2L;

    protected String description;
    protected String destinationID;
    protected String diningLineInfo;
    protected String originalBarcode;
    protected boolean paidFor;
    protected IPlu plu;
    protected ICurrency preSaving;
    protected ICurrency priceDiscountable;
    protected boolean priceOverriddenDown;
    protected ICurrency saving;
    protected boolean scanned;
    protected int seatNumber;
    protected ICurrency sellPrice;
    protected ISku sku;
    protected boolean standardDestination;
    protected ICurrency systemPrice;

    public TransLineSaleDiningPlu()
    {
    }

    public TransLineSaleDiningPlu(String description, ICurrency currency, int quantity, IPlu plu, boolean discountable, boolean resellable)
    {
        this.description = description;
        this.priceSold = currency;
        this.quantity = quantity;
        this.plu = plu;
        this.discountable = discountable;
        this.resellable = resellable;
    }

    public TransLineSaleDiningPlu(String description, ICurrency currency, int quantity, IPlu plu, boolean discountable, boolean resellable, String serialNumber)
    {
        this.description = description;
        this.priceSold = currency;
        this.quantity = quantity;
        this.plu = plu;
        this.discountable = discountable;
        this.resellable = resellable;
        setValue("serialNumber", serialNumber);
    }

    public TransLineSaleDiningPlu(int quantity, IPlu plu, boolean discountable, boolean resellable)
    {
        this.quantity = quantity;
        this.plu = plu;
        this.discountable = discountable;
        this.resellable = resellable;
    }

    public TransLineSaleDiningPlu(ICurrency currency, int quantity, IPlu plu, boolean discountable, boolean resellable)
    {
        this.priceSold = currency;
        this.quantity = quantity;
        this.plu = plu;
        this.discountable = discountable;
        this.resellable = resellable;
    }

    public TransLineSaleDiningPlu(ICurrency currency, int quantity, IPlu plu, boolean discountable, boolean resellable, String serialNumber)
    {
        this.priceSold = currency;
        this.quantity = quantity;
        this.plu = plu;
        this.discountable = discountable;
        this.resellable = resellable;
        setValue("serialNumber", serialNumber);
    }

    public TransLineSaleDiningPlu(ICurrency currency, ICurrency valueCurrency, int quantity, IPlu plu, boolean discountable, boolean resellable)
    {
        this.priceSold = currency;
        setValue("valueCurrency", valueCurrency);
        this.quantity = quantity;
        this.plu = plu;
        this.discountable = discountable;
        this.resellable = resellable;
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

    public String getOriginalBarcode()
    {
        return originalBarcode;
    }

    public boolean getPaidFor()
    {
        return paidFor;
    }

    public IPlu getPlu()
    {
        return plu;
    }

    public void setPlu(IPlu plu)
    {
        IPlu old = this.plu;
        this.plu = plu;
        firePropertyChange("plu", old, plu);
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

    public boolean getScanned()
    {
        return scanned;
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
