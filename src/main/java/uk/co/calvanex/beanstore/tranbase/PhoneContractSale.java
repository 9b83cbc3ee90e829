/*
 * Builds a phone contract sale line. The SKU goes into the inherited sku field, while lineIndex
 * and fractional are boxed and handed to setValue under their own names.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ISku;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class PhoneContractSale extends TransLineSaleItem
{
    private static final long serialVersionUID = 2L;

    public PhoneContractSale()
    {
    }

    public PhoneContractSale(int lineIndex, ISku sku, boolean fractional)
    {
        setValue("lineIndex", new Integer(lineIndex));
        this.sku = sku;
        setValue("fractional", new Boolean(fractional));
    }
}
