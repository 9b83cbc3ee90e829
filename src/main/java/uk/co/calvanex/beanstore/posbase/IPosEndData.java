/*
 * Declares the read-only record of where, by whom and when a transaction ended, with its number
 * and trading date.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * How a transaction ended: where (store, till), by whom, its number, time and trading date.
 */
public interface IPosEndData extends IData
{
    public IStore getStore();

    public ITill getTill();

    public IOperator getOperator();

    public int getTransactionNumber();

    public LocalTimestamp getDateTime();

    public LocalDate getTradingDate();
}
