/*
 * A sale line sold by a measured quantity, exposing the measure as a double.
 */
package uk.co.calvanex.beanstore.weighedItem;

import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;

/**
 * An item sold by measure (weight or length).
 */
public interface IItemMeasured extends ITransLineSaleBase
{
    public double getMeasure();
}
