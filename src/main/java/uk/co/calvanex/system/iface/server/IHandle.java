package uk.co.calvanex.system.iface.server;

/**
 * An open result set of a table server, read with the server's fetch calls.
 */
public interface IHandle extends java.io.Serializable
{
}
