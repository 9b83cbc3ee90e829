/*
 * A registry of one instance's components by name. Each manager factory looks a component up under
 * a fixed name and stores a new one when none is there. Single reads and writes are synchronized
 * on the instance; the check-then-store is guarded by each factory's own class lock.
 */
package uk.co.calvanex.system.engine2;

import java.util.Hashtable;

import uk.co.calvanex.system.iface2.IInstanceComponent;

/**
 * One running instance of the framework. It holds the instance's managers (services,
 * configuration, data, currency, ...) under their names; each manager factory finds
 * the manager of an instance here, creating it on first use.
 */
public class Instance implements IInstanceComponent
{
    /**
     * Hashtable rejects a null name or component with NullPointerException. A second setComponent
     * under the same name replaces the first.
     */
    private Hashtable components = new Hashtable();

    public static Instance createNewInstance()
    {
        return new Instance();
    }

    public synchronized Object getComponent(String name)
    {
        return components.get(name);
    }

    public synchronized void setComponent(String name, Object component)
    {
        components.put(name, component);
    }
}
