/*
 * The instance's engine serves as its language manager. The cast throws ClassCastException if that
 * engine does not implement ILanguageManager.
 */
package uk.co.calvanex.system.factory2;

import uk.co.calvanex.system.engine.PosEngineFactory;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.ILanguageManager;

/**
 * Finds the language manager of an instance: its engine.
 */
public class LanguageManagerFactory
{
    public static ILanguageManager findLanguageManager(IInstanceComponent instance)
    {
        return (ILanguageManager)PosEngineFactory.findPosEngine(instance);
    }
}
