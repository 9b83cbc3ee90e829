package uk.co.calvanex.beanstore.vending;

import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class VendedItemPlu extends TransLineSale
{
    private static final long serialVersionUID = 2L;

    protected String description;
    protected String originalBarcode;
    protected IPlu plu;
    protected ICurrency preSaving;
    protected ICurrency priceDiscountable;
    protected boolean priceOverriddenDown;
    protected ICurrency saving;
    protected boolean scanned;
    protected ICurrency sellPrice;
    protected ISku sku;
    protected ICurrency systemPrice;
    protected String vendData;
    protected int vended;
    protected String vendingDevice;

    public VendedItemPlu()
    {
    }

    public VendedItemPlu(int itemQty, IPlu plu, boolean scanned, boolean voided, String origBarcode)
    {
        this.quantity = itemQty;
        this.plu = plu;
        this.scanned = scanned;
        this.voided = voided;
        setValue("origBarcode", origBarcode);
    }

    public VendedItemPlu(ICurrency nominal, int itemQty, IPlu plu, boolean scanned, boolean voided, String origBarcode)
    {
        this.priceSold = nominal;
        this.quantity = itemQty;
        this.plu = plu;
        this.scanned = scanned;
        this.voided = voided;
        setValue("origBarcode", origBarcode);
    }

    public VendedItemPlu(ICurrency nominal, int itemQty, IPlu plu, boolean scanned, boolean voided, String origBarcode, String serialNumber)
    {
        this.priceSold = nominal;
        this.quantity = itemQty;
        this.plu = plu;
        this.scanned = scanned;
        this.voided = voided;
        setValue("origBarcode", origBarcode);
        setValue("serialNumber", serialNumber);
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

    public String getOriginalBarcode()
    {
        return originalBarcode;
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

    public String getVendData()
    {
        return vendData;
    }

    public int getVended()
    {
        return vended;
    }

    public String getVendingDevice()
    {
        return vendingDevice;
    }
}
