/*
 * Base for a fuel sale line. Its constructors load a pump sale's sold price, description and PLU
 * into the inherited line fields, and pass the properties that have no field here to setValue by
 * name. One form records a euro value and a unit size; the other records a euro price, the
 * measured quantity, the tank, the fuelling point and a reporting code.
 */
package com.cytelin.v21.beanstore.forecourt;

import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemFuel extends TransLineFuel implements IItemFuel
{
    private static final long serialVersionUID = 2L;

    public ItemFuel()
    {
    }

    public ItemFuel(ICurrency aNcuValue, String aDescription, ICurrency aEuroValue, double aUnitSize, IPlu aPlu)
    {
        this.priceSold = aNcuValue;
        this.description = aDescription;
        setValue("euroValue", aEuroValue);
        setValue("unitSize", new Double(aUnitSize));
        this.plu = aPlu;
    }

    public ItemFuel(ICurrency ncuPrice, String description, ICurrency euroPrice, double quantity, IPlu plu, String tankId, String fuellingPointId, String lineReportingCode)
    {
        this.priceSold = ncuPrice;
        this.description = description;
        setValue("euroPrice", euroPrice);
        this.measure = quantity;
        this.plu = plu;
        this.tankId = tankId;
        this.fuellingPointId = fuellingPointId;
        setValue("lineReportingCode", lineReportingCode);
    }
}
