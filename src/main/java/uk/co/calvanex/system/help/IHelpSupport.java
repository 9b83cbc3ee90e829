/*
 * Lets a state's help be shown for the given help context.
 */
package uk.co.calvanex.system.help;

/**
 * Shows the help of a state.
 */
public interface IHelpSupport
{
    public void activateHelp(HelpContext context);
}
