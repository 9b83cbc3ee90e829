/*
 * A single hook called with the built engine; it may throw any exception.
 */
package uk.co.calvanex.system.iface;

/**
 * A step, modifier or support object that the engine initializes once it is built.
 */
public interface IInitialize
{
    public void initialize(IPosEngine posEngine) throws Exception;
}
