package uk.co.calvanex.beanstore.tranbase;

import java.util.Vector;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.ITransLineSale;

/**
 * An item line: price sold, quantity and the values that follow from them and the item's discounts.
 */
public interface ITransLineSaleBase extends ISaleLine
{
    public ITransLineEndData getEndData();

    public int getQuantity();

    public ICurrency getPriceSold();

    public ICurrency getValueNett();

    public void add(Vector lines);

    public void updateTotals();
}
