/*
 * Logs an alert with the status, then calls Runtime.exit, which runs the shutdown hooks and does
 * not return.
 */
package uk.co.calvanex.util;

import uk.co.calvanex.system.iface.IDebug;

/**
 * Ends the program (a restart is left to whatever started it).
 */
public class Suicide
{
    public static void die(int status)
    {
        IDebug.debug.getLogHandler(Suicide.class.getName()).logAlert("exiting with status " + status);
        Runtime.getRuntime().exit(status);
    }
}
