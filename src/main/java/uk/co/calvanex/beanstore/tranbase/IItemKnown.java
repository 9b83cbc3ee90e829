/*
 * Gives item sale lines access to the SKU they sell.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ISku;

/**
 * A sale of a known item (PLU or SKU).
 */
public interface IItemKnown extends ITransLineSaleBase
{
    public ISku getSku();
}
