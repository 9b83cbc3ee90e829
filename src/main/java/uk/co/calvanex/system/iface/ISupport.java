package uk.co.calvanex.system.iface;

/**
 * Marks a support object: a lookup or service that the engine hands out by name.
 */
public interface ISupport
{
}
