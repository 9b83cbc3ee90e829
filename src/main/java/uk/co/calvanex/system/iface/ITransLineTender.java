package uk.co.calvanex.system.iface;

/**
 * A tender line of a till transaction.
 */
public interface ITransLineTender extends ITransLine
{
}
