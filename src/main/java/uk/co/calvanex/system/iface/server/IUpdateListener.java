package uk.co.calvanex.system.iface.server;

/**
 * Told of each row a table server writes.
 */
public interface IUpdateListener
{
}
