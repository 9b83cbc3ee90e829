/*
 * State shared by fuel, fuel test and drive-off recovery lines: pump, tank, grade, unit price,
 * status and the related fuel sale, each read through a getter. Only status and unitPrice have
 * setters. Both capture the old value first and then fire a property change with the old and new
 * values, so listeners see the edit. The other fields are written directly by code in this package
 * or by subclasses.
 */
package com.cytelin.v21.beanstore.forecourt;

import com.cytelin.v21.beanstore.forecourt.IItemFuel;
import uk.co.calvanex.beanstore.tranbase.TransLineSalePluItem;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * The properties that the fuel, fuel test and drive-off stock loss recovery line bases all hold.
 */
public abstract class TransLineFuel extends TransLineSalePluItem
{
    private static final long serialVersionUID = 2L;

    protected boolean fromPriceEmbeddedBarcode;
    protected IItemFuel fuelSale;
    protected String fuellingPointId;
    protected String gradeOption;
    protected boolean measureKeyed;
    protected String stackedTransaction;
    protected int status;
    protected String tankId;
    protected ICurrency unitPrice;
    protected String unomCode;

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
        // The ints are wrapped in Integer objects so that both values can travel in the change
        // event.
        firePropertyChange("status", new Integer(old), new Integer(status));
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
