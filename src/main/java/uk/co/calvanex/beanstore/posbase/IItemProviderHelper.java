/*
 * Declares three ways to build a sale line, from a PLU, a SKU or a raw item number, each also
 * given the input that triggered it.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransLine;

/**
 * Builds the sale line for a PLU, a SKU or an item number (null when there is none).
 */
public interface IItemProviderHelper
{
    public ITransLine getItem(IPlu plu, IInput input) throws PosException;

    public ITransLine getItem(ISku sku, IInput input) throws PosException;

    public ITransLine getItem(String itemNumber, IInput input) throws PosException;
}
