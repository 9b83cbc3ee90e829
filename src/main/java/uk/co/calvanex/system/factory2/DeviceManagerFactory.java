/*
 * One shared device manager serves every instance; the instance argument is ignored.
 */
package uk.co.calvanex.system.factory2;

import java.util.Vector;

import uk.co.calvanex.system.engine.StateManager;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface2.IDeviceManager;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.IStateManager;
import uk.co.calvanex.system.util.InputQueue;

/**
 * Finds the device manager of an instance: input it is given joins the input queue; disabling the
 * devices tells the input listeners that no device is wanted.
 */
public class DeviceManagerFactory
{
    private static IDeviceManager manager = new IDeviceManager()
    {
        public void queueInput(IInput input)
        {
            // The input queue is reached statically, not per instance.
            InputQueue.queueInput(input);
        }

        public void disableAllDevices()
        {
            // The state manager is found for the current thread's instance, not for an instance
            // passed in. Firing an empty vector tells the input listeners that no device is
            // wanted; a state manager of another type is left alone.
            IStateManager states = StateManagerFactory.findStateManager(InstanceThread.currentInstance());
            if (states instanceof StateManager)
                ((StateManager)states).fireInputEvent(new Vector());
        }
    };

    public static IDeviceManager findDeviceManager(IInstanceComponent instance)
    {
        return manager;
    }
}
