/*
 * Reads settings as strings, whole numbers or booleans; all of them go through get, which loads
 * beanstore.properties from the class path once and lets a system property of the same key
 * override it.
 */
package uk.co.calvanex.system.engine.server;

import java.io.InputStream;
import java.util.Properties;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * The network settings: <code>beanstore.properties</code> on the classpath, where a system
 * property of the same name (-Dkey=value) wins.
 */
public class NetworkConfig
{
    private static ILogHandler log = IDebug.debug.getLogHandler(NetworkConfig.class.getName());
    private static Properties settings;

    private static synchronized String get(String key)
    {
        // Loaded on first use under the class lock, so concurrent first calls load it once; a
        // missing file leaves the settings empty, a read error is logged, and after either only
        // system properties answer.
        if (settings == null)
        {
            settings = new Properties();
            try
            {
                InputStream in = NetworkConfig.class.getResourceAsStream("/beanstore.properties");
                if (in != null)
                {
                    settings.load(in);
                    in.close();
                }
            }
            catch (Exception e)
            {
                log.logError("Cannot read beanstore.properties", e);
            }
        }
        // The system property wins, and when neither source has the key the result is null.
        return System.getProperty(key, settings.getProperty(key));
    }

    public static String getString(String key, String defaultValue)
    {
        String value = get(key);
        // Values are trimmed, e.g. " 42 " becomes "42".
        return value == null ? defaultValue : value.trim();
    }

    /** The default is used when the setting is missing or not a number. */
    public static int getInteger(String key, int defaultValue)
    {
        try
        {
            // A missing key parses the default's own text; a value such as "x" gives a warning and
            // the default.
            return Integer.parseInt(getString(key, "" + defaultValue));
        }
        catch (NumberFormatException e)
        {
            log.logWarn("Setting " + key + " is not a number");
            return defaultValue;
        }
    }

    /** True only when the setting is "true" (any case). */
    public static boolean getBoolean(String key)
    {
        // Any other value, or a missing key, gives false.
        return "true".equalsIgnoreCase(getString(key, "false"));
    }
}
