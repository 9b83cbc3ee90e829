/*
 * Builds a phone upgrade sale line. quantity and sku are assigned to inherited fields, and
 * itemUnKnown is passed to setValue boxed as a Boolean.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ISku;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class PhoneUpgradeSale extends TransLineSaleItem
{
    private static final long serialVersionUID = 2L;

    public PhoneUpgradeSale()
    {
    }

    public PhoneUpgradeSale(int quantity, ISku sku, boolean itemUnKnown)
    {
        this.quantity = quantity;
        this.sku = sku;
        setValue("itemUnKnown", new Boolean(itemUnKnown));
    }
}
