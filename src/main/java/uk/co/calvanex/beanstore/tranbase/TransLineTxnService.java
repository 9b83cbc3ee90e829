/*
 * A service line for the whole transaction: a sale item that also holds a SKU code, which is set
 * with a property change event.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ISku;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineTxnService extends TransLineSaleItem
{
    private static final long serialVersionUID = 2L;

    protected String skuCode;

    public TransLineTxnService()
    {
    }

    public TransLineTxnService(ISku sku)
    {
        // Stores the SKU directly and leaves skuCode null.
        this.sku = sku;
    }

    public String getSkuCode()
    {
        return skuCode;
    }

    public void setSkuCode(String skuCode)
    {
        String old = this.skuCode;
        this.skuCode = skuCode;
        firePropertyChange("skuCode", old, skuCode);
    }
}
