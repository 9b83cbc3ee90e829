/*
 * Controls the drawer: open it, ask whether it is open, and check its health, optionally
 * interactively.
 */
package uk.co.calvanex.system.iface;

import uk.co.calvanex.system.error.DeviceException;

/**
 * The cash drawer.
 */
public interface ICashDrawer
{
    public boolean isOpen();

    public void openDrawer();

    public void checkHealth() throws DeviceException;

    public void checkHealth(boolean interactive) throws DeviceException;
}
