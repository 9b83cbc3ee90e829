package uk.co.calvanex.system.iface;

/**
 * A support object: a lookup or service that the engine or the service manager hands
 * out by name.
 */
public interface ISupport
{
    public String getName();
}
