package uk.co.calvanex.system.factory2;

import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface2.IDeviceManager;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.util.InputQueue;

/**
 * Finds the device manager of an instance: input it is given joins the input queue.
 */
public class DeviceManagerFactory
{
    private static IDeviceManager manager = new IDeviceManager()
    {
        public void queueInput(IInput input)
        {
            InputQueue.queueInput(input);
        }
    };

    public static IDeviceManager findDeviceManager(IInstanceComponent instance)
    {
        return manager;
    }
}
