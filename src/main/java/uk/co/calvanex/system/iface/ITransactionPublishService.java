/*
 * A publish step whose getOrder fixes its place in the sequence; for example, a service of order 1
 * publishes before one of order 5.
 */
package uk.co.calvanex.system.iface;

import uk.co.calvanex.system.error.VException;

/**
 * A publish service of the transaction processor. The services are called in ascending
 * {@link #getOrder()} once a transaction is posted.
 */
public interface ITransactionPublishService extends ISupport
{
    public int getOrder();

    public void publish(Object data, boolean possibleDuplicate) throws VException;
}
