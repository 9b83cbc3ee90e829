package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.device.MSR;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * MSRBounce
 */
public class MSRBounce extends PosPPI {

    private MSR msr = null;

    /**
     * Bounce (disable and re-enable) the MSR device.
     * 
     * @param data the operators interface
     * @param transaction the current transaction
     */
    public int doInteraction(IInput data, ITransaction transaction) throws PosException {

        // The MSR is fetched from the applet context on first use and kept for later calls.
        if (msr == null) msr = (MSR) (Object) getAppletContext().getApplet("MSR");
        // It is disabled first and then enabled, so the device is left enabled.
        msr.setEnabled(false);
        msr.setEnabled(true);
        return 1;
    }
}
