/*
 * Loads the totaller settings once, in a static block, when the class is first used, and serves
 * them through static getters. Each getter looks at system properties before the file values.
 */
package uk.co.calvanex.beanstore.totaller;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * The totaller's settings, read once from <code>totaller.properties</code> (the working
 * directory first, else the classpath). A system property of the same name overrides a value.
 */
public class ConfigManager
{
    /**
     * Stays empty when neither the file nor the resource exists, so every key then reads as null
     * unless a system property sets it.
     */
    private static Properties properties = new Properties();

    static
    {
        try
        {
            java.io.File file = new java.io.File("totaller.properties");
            InputStream in = file.exists() ? new FileInputStream(file)
                : ConfigManager.class.getResourceAsStream("/totaller.properties");
            if (in != null)
            {
                try { properties.load(in); } finally { in.close(); }
            }
        }
        catch (java.io.IOException e)
        {
            // A read failure stops the class from initializing, so this call and every later use
            // of ConfigManager fail.
            throw new RuntimeException("Unable to read totaller.properties: " + e);
        }
    }

    /** Returns the value of <code>key</code>, or null when it is not set. */
    public static String getString(String key)
    {
        String value = System.getProperty(key);
        if (value == null)
            value = properties.getProperty(key);
        // Values from both sources are trimmed, so " 5 " reads as "5" and getInt then succeeds.
        return value == null ? null : value.trim();
    }

    /** Throws NumberFormatException when the key is unset or not a number. */
    public static int getInt(String key)
    {
        return Integer.parseInt(getString(key));
    }

    /** True only for "true" (any case). */
    public static boolean getBoolean(String key)
    {
        return "true".equalsIgnoreCase(getString(key));
    }

    /** The keys of totaller.properties. */
    public static Enumeration getKeys()
    {
        // Lists only keys loaded from the file; a key set only as a system property is not
        // included.
        return properties.keys();
    }
}
