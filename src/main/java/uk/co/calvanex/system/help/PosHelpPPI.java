/*
 * A help step base that stores the control help was asked for, through its two property setters,
 * and lets every input through. Subclasses read the protected fields, and nothing here checks them
 * for null.
 */
package uk.co.calvanex.system.help;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * The base of the help steps: the control the help is for ("controlContext" and
 * "currentControl" properties).
 */
public class PosHelpPPI extends PosPPI
{
    protected String controlContext;
    protected String currentControl;

    /** Help is open to everyone, in every state. */
    public boolean allowInteraction(IInput data, ITransaction transaction)
    {
        // Ignores both the input and the transaction, so this step never refuses to run.
        return true;
    }

    public void setControlContext(String controlContext)
    {
        this.controlContext = controlContext;
    }

    public void setCurrentControl(String currentControl)
    {
        this.currentControl = currentControl;
    }
}
