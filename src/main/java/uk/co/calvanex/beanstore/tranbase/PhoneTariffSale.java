/*
 * Builds a phone tariff sale line. The SKU goes into the inherited sku field, and n and b are
 * boxed and passed to setValue under the keys "n" and "b".
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ISku;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class PhoneTariffSale extends TransLineSaleItem
{
    private static final long serialVersionUID = 2L;

    public PhoneTariffSale()
    {
    }

    public PhoneTariffSale(int n, ISku sku, boolean b)
    {
        setValue("n", new Integer(n));
        this.sku = sku;
        setValue("b", new Boolean(b));
    }
}
