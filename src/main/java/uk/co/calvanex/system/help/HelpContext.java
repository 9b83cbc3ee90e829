/*
 * Holds a help request, made from a state, a control, its context and an index flag, and turns it
 * into the name of a help page.
 */
package uk.co.calvanex.system.help;

import uk.co.calvanex.system.iface.IState;

/**
 * What help is asked for: the state, the control and where it sits.
 */
public class HelpContext
{
    private IState state;
    private String controlContext;
    private String currentControl;
    private boolean index;

    public HelpContext(IState state, String controlContext, String currentControl, boolean index)
    {
        this.state = state;
        this.controlContext = controlContext;
        this.currentControl = currentControl;
        this.index = index;
    }

    /** The help page: the state's help reference (or name), the control's anchor. */
    public String getPage()
    {
        // The index flag, or a missing state, always gives the index page.
        if (index || state == null)
            return "index.html";
        String ref = state.getHelpRef() != null ? state.getHelpRef() : state.getName() + ".html";
        // For a state named Sale with no help reference, control Total in context Keys gives
        // Sale.html#Keys.Total. With no context it gives Sale.html#Total, and with no control just
        // Sale.html.
        return currentControl == null ? ref : ref + "#" + (controlContext == null ? "" : controlContext + ".") + currentControl;
    }
}
