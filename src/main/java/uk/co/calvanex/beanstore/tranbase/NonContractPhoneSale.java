/*
 * Builds a sale line for a non-contract phone. The SKU goes into the inherited sku field, and type
 * and enabled are boxed and passed to setValue.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ISku;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class NonContractPhoneSale extends TransLineSaleItem
{
    private static final long serialVersionUID = 2L;

    public NonContractPhoneSale()
    {
    }

    public NonContractPhoneSale(int type, ISku sku, boolean enabled)
    {
        setValue("type", new Integer(type));
        this.sku = sku;
        setValue("enabled", new Boolean(enabled));
    }
}
