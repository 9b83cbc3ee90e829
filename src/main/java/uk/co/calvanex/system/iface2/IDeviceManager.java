/*
 * Lets software queue input the way a device would, and switch every device off until input is
 * next wanted.
 */
package uk.co.calvanex.system.iface2;

import uk.co.calvanex.system.iface.IInput;

/**
 * The till's input devices: input made by software joins theirs.
 */
public interface IDeviceManager
{
    public void queueInput(IInput input);

    /** Takes input from no device until the state engine next asks for input. */
    public void disableAllDevices();
}
