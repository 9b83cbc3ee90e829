package uk.co.calvanex.beanstore.weighedItem;

import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemMeasured extends TransLineSale implements IItemMeasured
{
    private static final long serialVersionUID = 2L;

    protected String description;
    protected boolean fromPriceEmbeddedBarcode;
    protected boolean measureKeyed;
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

    public ItemMeasured()
    {
    }

    public ItemMeasured(ICurrency price, int qty, double measure, IPlu plu, boolean manager, boolean duplicated, boolean discount, boolean voucher)
    {
        this.priceSold = price;
        this.quantity = qty;
        this.measure = measure;
        this.plu = plu;
        setValue("manager", new Boolean(manager));
        setValue("duplicated", new Boolean(duplicated));
        setValue("discount", new Boolean(discount));
        setValue("voucher", new Boolean(voucher));
    }

    public ItemMeasured(ICurrency sellprice, ICurrency price, int qty, double measure, IPlu plu, boolean manager, boolean duplicated, boolean discount, boolean voucher)
    {
        this.priceSold = sellprice;
        this.priceSold = price;
        this.quantity = qty;
        this.measure = measure;
        this.plu = plu;
        setValue("manager", new Boolean(manager));
        setValue("duplicated", new Boolean(duplicated));
        setValue("discount", new Boolean(discount));
        setValue("voucher", new Boolean(voucher));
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

    public boolean getFromPriceEmbeddedBarcode()
    {
        return fromPriceEmbeddedBarcode;
    }

    public boolean getMeasureKeyed()
    {
        return measureKeyed;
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
}
