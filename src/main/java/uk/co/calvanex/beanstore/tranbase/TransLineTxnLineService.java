/*
 * A service line tied to a transaction line: a sale item with a SKU code, a service number, and
 * flags for exclusion and for printing before its parent.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ISku;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineTxnLineService extends TransLineSaleItem
{
    private static final long serialVersionUID = 2L;

    protected boolean excluded;
    protected boolean printBeforeParent;
    protected int serviceNumber;
    /**
     * Kept apart from the inherited sku field, so setting it changes neither getSku() nor the
     * selling department.
     */
    protected String skuCode;

    public TransLineTxnLineService()
    {
    }

    public TransLineTxnLineService(ISku sku)
    {
        // Set directly, so no sku property change fires.
        this.sku = sku;
    }

    public boolean getExcluded()
    {
        return excluded;
    }

    public boolean getPrintBeforeParent()
    {
        return printBeforeParent;
    }

    public int getServiceNumber()
    {
        return serviceNumber;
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
