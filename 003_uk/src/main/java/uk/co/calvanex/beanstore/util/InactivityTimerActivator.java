/*
 * Looks up an inactivity timer by name through the service manager at initialization, then on each
 * interaction turns that timer on or off to match the configured flag. The name must be set before
 * initialize runs, because the lookup reads it; a failed lookup is logged and leaves the timer
 * null.
 */
package uk.co.calvanex.beanstore.util;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.iface.IInactivityTimer;
import uk.co.calvanex.system.iface.IInitializeEx;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.IServiceManager;

/**
 * PPI to activate or deactivate the named inactivity timer
 */

public class InactivityTimerActivator extends PosPPI implements IInitializeEx {
	
	/**
	 * Key passed to the service manager lookup; stays null until its setter is called.
	 */
	private String inactivityTimerName = null;
	/**
	 * Timer state that doInteraction applies; defaults to on.
	 */
	private boolean activate = true;
	private IInactivityTimer inactivityTimer = null;

    public void initialize(IInstanceComponent currentInstance) {
    	try {
		    IServiceManager serviceManager = ServiceManagerFactory.findServiceManager(currentInstance);
		    // The cast assumes the service registered under this name implements IInactivityTimer.
		    inactivityTimer = (IInactivityTimer) serviceManager.getServiceObject(inactivityTimerName);
    	} catch (VException ve) {
    		log.logError("Failed to fetch inactivity timer name = " + inactivityTimerName, ve);
    	}
    }

	/**
	 * Returns 0 when no timer was resolved and 1 otherwise, whether or not the state changed.
	 */
	public int doInteraction(IInput data, ITransaction transaction) throws PosException {
		// No timer was found during initialization
		if (inactivityTimer == null) return 0;
		
		boolean timerActive = inactivityTimer.getTimerActive();
		// Writes only on a difference: with activate false and the timer active,
		// setTimerActive(false) is called.
		if (timerActive != activate)
			inactivityTimer.setTimerActive(activate);
		
		return 1;
	}
	
	public void setInactivityTimerName(String inactivityTimerName) {
		this.inactivityTimerName = inactivityTimerName;
	}
	
	public String getInactivityTimerName() {
		return inactivityTimerName;
	}

	public void setActivate(boolean activate) {
		this.activate = activate;
	}
	
	public boolean getActivate() {
		return activate;
	}
}
