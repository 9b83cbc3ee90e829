/*
 * Base for services that own one dialog. A subclass supplies the dialog through getNewDialog and
 * may adjust it in prepareDialog. createDialog must run before other code uses the dialog field,
 * and checkDialog reports when it has not. The device manager and an optional named inactivity
 * timer are found through factories, using the instance captured at construction.
 */
package com.cytelin.ui.controls;

import com.cytelin.ui.iface.IVDialog;

import uk.co.calvanex.system.factory2.DeviceManagerFactory;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IInactivityTimer;
import uk.co.calvanex.system.iface2.IInstanceComponent;

/**
 * A service that shows a dialog. The dialog is made once (createDialog: getNewDialog, then
 * prepareDialog); while it is shown, the till's devices and its inactivity timer can be held off.
 */
public abstract class VBaseDialogWrapper
{
    protected IVDialog dialog = null;
    /**
     * Captured when the wrapper is constructed, from the constructing thread's instance; every
     * factory lookup here uses it.
     */
    protected IInstanceComponent context = InstanceThread.currentInstance();
    private String inactivityTimerName = null;

    public void createDialog()
    {
        // The previous dialog is disposed before being replaced, so repeated calls leave no old
        // window behind.
        if (dialog != null)
        {
            dialog.dispose();
        }
        dialog = getNewDialog();
        prepareDialog(dialog);
    }

    protected abstract IVDialog getNewDialog();

    protected void prepareDialog(IVDialog dialog)
    {
    }

    /** True when a dialog has been created; otherwise logs that it is missing. */
    protected boolean checkDialog()
    {
        if (dialog == null)
        {
            IDebug.debug.getLogHandler(getClass().getName()).logError("no dialog: createDialog has not been called");
        }
        return dialog != null;
    }

    /** Disables the till's input devices; the state engine enables them again for its next input. */
    protected void disableAllDevices()
    {
        DeviceManagerFactory.findDeviceManager(context).disableAllDevices();
    }

    /** Switches the named inactivity timer (see setInactivityTimerName) on or off. */
    protected void setInactivityTimerActive(boolean active)
    {
        // With no timer name set, no timer is touched.
        if (inactivityTimerName == null)
        {
            return;
        }
        try
        {
            IInactivityTimer timer = (IInactivityTimer)ServiceManagerFactory.findServiceManager(context)
                                                                        .getServiceObject(inactivityTimerName);
            // The timer is changed only when it is not already in the requested state.
            if (timer.getTimerActive() != active)
            {
                timer.setTimerActive(active);
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a missing service or one that is not an IInactivityTimer, is
            // logged, and the caller carries on.
            IDebug.debug.getLogHandler(getClass().getName()).logError("inactivity timer " + inactivityTimerName, e);
        }
    }

    /** The service name of the inactivity timer held off while the dialog is shown. */
    public void setInactivityTimerName(String inactivityTimerName)
    {
        this.inactivityTimerName = inactivityTimerName;
    }
}
