/*
 * A static holder for the till's display and configuration information, shared by all callers.
 * Each getter returns null until its setter has run, and a later set replaces the object for
 * everyone.
 */
package uk.co.calvanex.system.iface;

/**
 * Where every part of the till finds the display and the configuration information.
 * The till's start sets both.
 */
public class Configuration
{
    private static IDisplayInterface displayInterface;
    private static IConfigInfo configInfo;

    public static IDisplayInterface getDisplayInterface()
    {
        return displayInterface;
    }

    public static void setDisplayInterface(IDisplayInterface display)
    {
        displayInterface = display;
    }

    public static IConfigInfo getConfigInfo()
    {
        return configInfo;
    }

    public static void setConfigInfo(IConfigInfo info)
    {
        configInfo = info;
    }
}
