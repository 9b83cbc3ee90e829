/*
 * Base for a stock loss recovery line that adds an item payment reference to the fuel line state.
 * The two-argument constructor stores the given fuel sale line as the property parent and the item
 * number by name, both through setValue.
 */
package com.cytelin.v21.beanstore.forecourt.driveOff;

import com.cytelin.v21.beanstore.forecourt.IItemFuel;
import com.cytelin.v21.beanstore.forecourt.TransLineFuel;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemStockLossRecovery extends TransLineFuel
{
    private static final long serialVersionUID = 2L;

    protected String itemPaymentReference;

    public ItemStockLossRecovery()
    {
    }

    public ItemStockLossRecovery(IItemFuel parent, String itemNumber)
    {
        setValue("parent", parent);
        setValue("itemNumber", itemNumber);
    }

    public String getItemPaymentReference()
    {
        return itemPaymentReference;
    }
}
