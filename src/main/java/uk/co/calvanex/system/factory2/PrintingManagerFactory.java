/*
 * The instance's engine serves as its printing manager. The cast throws ClassCastException if that
 * engine does not implement IPrintingManager.
 */
package uk.co.calvanex.system.factory2;

import uk.co.calvanex.system.engine.PosEngineFactory;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.IPrintingManager;

/**
 * Finds the printing manager of an instance: its engine.
 */
public class PrintingManagerFactory
{
    public static IPrintingManager findPrintingManager(IInstanceComponent instance)
    {
        return (IPrintingManager)PosEngineFactory.findPosEngine(instance);
    }
}
