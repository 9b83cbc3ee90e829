package uk.co.calvanex.system.iface;

/**
 * A set of changes to reference data, posted to the data distribution server.
 */
public interface IChangeRequest extends java.io.Serializable
{
}
