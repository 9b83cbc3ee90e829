/*
 * Returns the one engine of an instance: an instance that is itself an engine is returned as it
 * is, otherwise the engine is kept in the instance under "PosEngine" and made on the first call.
 */
package uk.co.calvanex.system.engine;

import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface2.IInstanceComponent;

/**
 * Finds the engine of an instance.
 */
public class PosEngineFactory
{
    /**
     * Synchronized so that two threads asking at once cannot each make and store their own engine.
     */
    public static synchronized IPosEngine findPosEngine(IInstanceComponent instance)
    {
        if (instance instanceof IPosEngine)
            return (IPosEngine)instance;
        Instance inst = (Instance)instance;
        IPosEngine engine = (IPosEngine)inst.getComponent("PosEngine");
        if (engine == null)
        {
            engine = new PosEngine(inst);
            inst.setComponent("PosEngine", engine);
        }
        return engine;
    }
}
