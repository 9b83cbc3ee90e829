package com.cytelin.v21.beanstore.forecourt;

import com.cytelin.v21.beanstore.forecourt.IItemFuel;
import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * The properties that the fuel, fuel test and drive-off stock loss recovery line bases all hold.
 */
public abstract class TransLineFuel extends TransLineSale
{
    private static final long serialVersionUID = 2L;

    protected String description;
    protected boolean fromPriceEmbeddedBarcode;
    protected IItemFuel fuelSale;
    protected String fuellingPointId;
    protected String gradeOption;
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
    protected String stackedTransaction;
    protected int status;
    protected ICurrency systemPrice;
    protected String tankId;
    protected ICurrency unitPrice;
    protected String unomCode;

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

    public IItemFuel getFuelSale()
    {
        return fuelSale;
    }

    public String getFuellingPointId()
    {
        return fuellingPointId;
    }

    public String getGradeOption()
    {
        return gradeOption;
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

    public String getStackedTransaction()
    {
        return stackedTransaction;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        int old = this.status;
        this.status = status;
        firePropertyChange("status", new Integer(old), new Integer(status));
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

    public String getTankId()
    {
        return tankId;
    }

    public ICurrency getUnitPrice()
    {
        return unitPrice;
    }

    public void setUnitPrice(ICurrency unitPrice)
    {
        ICurrency old = this.unitPrice;
        this.unitPrice = unitPrice;
        firePropertyChange("unitPrice", old, unitPrice);
    }

    public String getUnomCode()
    {
        return unomCode;
    }
}
