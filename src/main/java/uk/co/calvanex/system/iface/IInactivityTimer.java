/*
 * Switches the idle-logoff timer on or off and reports its state.
 */
package uk.co.calvanex.system.iface;

/**
 * The timer that logs an idle operator off.
 */
public interface IInactivityTimer
{
    public boolean getTimerActive();

    public void setTimerActive(boolean active);
}
