/*
 * Registers and unregisters management beans. The handle that register returns is the one to pass
 * to unregister, and a NamedObject bean supplies its own name.
 */
package uk.co.calvanex.system.iface2;

/**
 * Publishes management beans (MBeans) of the till.
 */
public interface IJMXManager
{
    /** Registers the bean; returns the handle to unregister it with (null if it failed). */
    public Object register(Object mbean);

    public void unregister(Object handle);

    /** A bean that names itself (else it is named after its class). */
    public interface NamedObject
    {
        public String getName();
    }
}
