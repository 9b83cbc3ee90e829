package uk.co.calvanex.system.iface;

/**
 * A sale line of a till transaction.
 */
public interface ITransLineSale extends ITransLine
{
}
