/*
 * Writes one trace line per panel card change, such as "panel P card next", to the "TestInput" log
 * channel.
 */
package uk.co.calvanex.system.engine;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * The recorder of test scripts: it logs what the operator does on the touch menus
 * (channel "TestInput", trace level) so that a run can be replayed.
 */
public class TestInput
{
    private static ILogHandler log = IDebug.debug.getLogHandler("TestInput");

    public static void writePanelCardChange(String panelName, String action)
    {
        // The check skips building the message string when trace output is off.
        if (log.isLogTraceEnabled())
            log.logTrace("panel " + panelName + " card " + action);
    }
}
