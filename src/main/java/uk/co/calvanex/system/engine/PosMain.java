/*
 * Builds and starts a till in a fixed order: a new registered instance, its engine configured from
 * the state file, then the till window made from the engine's config and a message source. Next
 * come the instance's services, initialized against the window, and last the state engine. The
 * engine is returned so that a caller can reach it.
 */
package uk.co.calvanex.system.engine;

import java.awt.GraphicsEnvironment;

import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.factory2.ConfigFileManagerFactory;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.IDebug;

/**
 * Starts the till: PosMain [state file, default main.state]. It creates the instance and
 * its engine, reads the state file, opens the till window with its beans (the services of
 * the instance) and sets the state machine going.
 */
public class PosMain
{
    public static PosEngine start(String file, boolean show) throws Exception
    {
        Instance instance = Instance.createNewInstance();
        InstanceThread.registerInstance(instance);
        PosEngine engine = (PosEngine)PosEngineFactory.findPosEngine(instance);
        engine.configure(file);
        Configuration.setConfigInfo(engine);
        TillWindow window = new TillWindow(engine, engine.getConfig(),
            new Messages(ConfigFileManagerFactory.findConfigFileManager(instance)));
        engine.setAppletContext(window);
        Configuration.setDisplayInterface(window);
        window.open(show);
        try
        {
            // A failure here is logged and the till still starts.
            ServiceManagerFactory.findServiceManager(instance).initializeServices(window);
        }
        catch (Exception e)
        {
            IDebug.debug.getLogHandler(PosMain.class.getName()).logError("services not initialized", e);
        }
        // Started last, once the window and the services exist.
        engine.start();
        return engine;
    }

    public static void main(String[] args) throws Exception
    {
        // With no argument the state file is "main.state"; the window is shown only when a display
        // is present.
        start(args.length > 0 ? args[0] : "main.state", !GraphicsEnvironment.isHeadless());
    }
}
