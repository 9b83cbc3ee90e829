/*
 * A support object (ISupport) with a single call, updateStock, which takes a posted transaction's
 * contents as a Vector and reports failure as VException.
 */
package uk.co.calvanex.beanstore.stock;

import java.util.Vector;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Updates stock from the rows of a posted sale or stock transaction.
 */
public interface IStockService extends ISupport
{
    public void updateStock(Vector contents) throws VException;
}
