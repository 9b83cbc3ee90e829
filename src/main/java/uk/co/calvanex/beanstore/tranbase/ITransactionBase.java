package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.system.iface.ITransaction;

/**
 * A till transaction of any kind.
 */
public interface ITransactionBase extends ITransaction
{
}
