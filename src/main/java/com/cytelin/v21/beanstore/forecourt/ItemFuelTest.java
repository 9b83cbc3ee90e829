/*
 * Base for a fuel test line. When built from a fuel sale line, it records that line by name under
 * the property fuelItem.
 */
package com.cytelin.v21.beanstore.forecourt;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemFuelTest extends TransLineFuel
{
    private static final long serialVersionUID = 2L;

    public ItemFuelTest()
    {
    }

    public ItemFuelTest(IItemFuel fuelItem)
    {
        setValue("fuelItem", fuelItem);
    }
}
