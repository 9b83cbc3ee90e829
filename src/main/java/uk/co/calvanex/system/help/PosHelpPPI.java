package uk.co.calvanex.system.help;

import uk.co.calvanex.beanstore.posbase.PosPPI;

/**
 * The base of the help steps: the control the help is for ("controlContext" and
 * "currentControl" properties).
 */
public class PosHelpPPI extends PosPPI
{
    protected String controlContext;
    protected String currentControl;

    public void setControlContext(String controlContext)
    {
        this.controlContext = controlContext;
    }

    public void setCurrentControl(String currentControl)
    {
        this.currentControl = currentControl;
    }
}
