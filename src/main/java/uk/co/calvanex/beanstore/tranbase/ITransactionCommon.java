/*
 * Adds end data, a transaction type, item lines, adding a line and updating totals to the base
 * transaction contract.
 */
package uk.co.calvanex.beanstore.tranbase;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IPosEndData;
import uk.co.calvanex.system.iface.ITransLine;

/**
 * A transaction with end data, a type and item lines.
 */
public interface ITransactionCommon extends ITransactionBase
{
    public IPosEndData getEndData();

    public short getTransactionType();

    public Vector getItemLines();

    public void add(ITransLine line);
    public void updateTotals();
}
