/*
 * Reuses framework instances across server threads. getInstance pops a free instance or creates a
 * new one, then registers it for the calling thread. releaseInstance removes that registration
 * when the instance belongs to the caller, then puts the instance back on the free stack. Each
 * getInstance should be paired with a releaseInstance on the same thread.
 */
package uk.co.calvanex.system.util;

import java.util.Stack;

import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.iface2.IInstanceComponent;

/**
 * A pool of framework instances for server threads: <code>getInstance</code> hands one out
 * (registered for the calling thread), <code>releaseInstance</code> takes it back.
 */
public class InstanceCache
{
    /**
     * Guarded by synchronizing on itself; it holds the instances not handed out, the most recently
     * returned on top.
     */
    private static Stack free = new Stack();

    public static IInstanceComponent getInstance()
    {
        IInstanceComponent instance;
        synchronized (free)
        {
            instance = free.isEmpty() ? Instance.createNewInstance() : (IInstanceComponent)free.pop();
        }
        InstanceThread.registerInstance(instance);
        return instance;
    }

    public static void releaseInstance(IInstanceComponent instance)
    {
        if (instance == null)
            return;
        // Only the caller's own registration is removed; a release from another thread leaves the
        // registration of the thread that got the instance alone.
        if (InstanceThread.currentInstance() == instance)
            InstanceThread.unregisterInstance();
        synchronized (free)
        {
            // A second release of the same instance does not put it in the pool twice, so it
            // cannot be handed to two threads at once.
            if (!free.contains(instance))
                free.push(instance);
        }
    }
}
