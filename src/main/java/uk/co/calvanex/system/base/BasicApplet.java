/*
 * Gives the till's applet beans a logger named after the concrete class, the shared configuration
 * info, and a background colour read from the applet's parameters, with a fallback.
 */
package uk.co.calvanex.system.base;

import java.applet.Applet;
import java.awt.Color;

import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.IConfigInfo;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * The base of the till's beans: an applet placed in the till window by the display,
 * which gives it its parameters and its applet context.
 */
public class BasicApplet extends Applet
{
    /**
     * Field initializers run at construction, so getClass() already names the subclass and each
     * bean logs under its own class name.
     */
    protected ILogHandler log = IDebug.debug.getLogHandler(getClass().getName());
    protected IConfigInfo configInfo = Configuration.getConfigInfo();

    /** The background colour: parameter "bgcolor" (#rrggbb), else the applet's own. */
    public Color getBgColor()
    {
        String colour = null;
        try
        {
            // getParameter goes through the applet stub, which an applet built outside the display
            // lacks, so the NullPointerException is taken to mean there are no parameters.
            colour = getParameter("bgcolor");
        }
        catch (NullPointerException e)
        {
            // not placed by the display: no parameters
        }
        if (colour != null)
        {
            try
            {
                // Color.decode reads a value such as "#336699"; text it cannot parse falls through
                // to a warning and then to the applet's own background.
                return Color.decode(colour);
            }
            catch (NumberFormatException e)
            {
                log.logWarn("bad bgcolor " + colour);
            }
        }
        return getBackground();
    }
}
