/*
 * A sale item line whose second constructor fills index, sku and qtyPrice: index and qtyPrice are
 * boxed and stored by name through setValue, while sku goes straight into the inherited field.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ISku;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class UpgradedTariffSale extends TransLineSaleItem
{
    private static final long serialVersionUID = 2L;

    public UpgradedTariffSale()
    {
    }

    public UpgradedTariffSale(int index, ISku sku, boolean qtyPrice)
    {
        setValue("index", new Integer(index));
        this.sku = sku;
        setValue("qtyPrice", new Boolean(qtyPrice));
    }
}
