package uk.co.calvanex.system.iface.server;

/**
 * Told of each row posted to a table server.
 */
public interface IPostListener
{
}
