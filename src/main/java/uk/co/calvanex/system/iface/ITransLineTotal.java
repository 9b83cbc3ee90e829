package uk.co.calvanex.system.iface;

/**
 * A total line of a till transaction.
 */
public interface ITransLineTotal extends ITransLine
{
}
