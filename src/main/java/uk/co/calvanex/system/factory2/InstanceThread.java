/*
 * Keeps the current instance per thread. Because the local is inheritable, a thread copies its
 * starter's instance when it is created, but later changes in either thread are not seen by the
 * other.
 */
package uk.co.calvanex.system.factory2;

import uk.co.calvanex.system.iface2.IInstanceComponent;

/**
 * Records which instance the current thread (and the threads it starts) works for.
 */
public class InstanceThread
{
    private static InheritableThreadLocal current = new InheritableThreadLocal();

    public static void registerInstance(IInstanceComponent instance)
    {
        current.set(instance);
    }

    public static void unregisterInstance()
    {
        // Sets null rather than removing the value, so currentInstance then returns null.
        current.set(null);
    }

    public static IInstanceComponent currentInstance()
    {
        return (IInstanceComponent)current.get();
    }
}
