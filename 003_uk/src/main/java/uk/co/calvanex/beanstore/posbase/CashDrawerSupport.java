package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.DeviceException;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICashDrawer;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * The CashDrawerSupport is a component that handles the support
 * for the CashDrawer. It can be used anywhere in a transaction or outside
 * in order to open the drawer, check its state and display error messages.
 *
 * Note, as this is not a transaction, the allowInteraction() method
 * always returns true.
 */
public class CashDrawerSupport extends PosPPI implements ICashDrawerSupport, ISupport {
    /**
     * Stays null when the engine has no CashDrawer support object. isOpen and forceOpen then treat
     * it as no drawer.
     */
    protected ICashDrawer cashDrawer = null;
    protected IMessageBox messageBox = null;

    // This indicates that no cash drawer should be requested.
    protected boolean noCashDrawer = false;

    /**
     * doInteraction returns these codes as well as 0 and 1.
     */
    public static final int LOGOUT_NON_CASHIERMODE = 2;
    public static final int JAMMED_CASHDRAWER = 3;

    //---------------------------------------------------------------
    // Initialize object
    //---------------------------------------------------------------
    public void initialize(IPosEngine posEngine) throws Exception {
        super.initialize(posEngine);
        // A missing cash drawer is tolerated and only logged. The MessageBox lookup below has no
        // such catch, so if it is missing, initialize fails.
        try {
            // Load the Cash Drawer object
            cashDrawer = (ICashDrawer)posEngine.getSupportObject("CashDrawer");
        } catch (PosException pe) {
            debug(2, "Cash Drawer Not found");
        }
        messageBox = (IMessageBox)posEngine.getSupportObject("MessageBox");
    }

    //---------------------------------------------------------------
    // Access methods from ISupport
    //---------------------------------------------------------------
    public boolean allowInteraction(IInput data, ITransaction transaction) throws PosException {
        return true;
    }

    //---------------------------------------------------------------
    // On a cash drawer event
    //---------------------------------------------------------------
    public int doInteraction(IInput data, ITransaction transaction) throws PosException {
        // Read once up front because the timer branch and the later branches both depend on it.
        boolean cashierMode = appData.getBooleanValue("Cashier");
        
        // The timer is handled before the noCashDrawer check, so it still clears the journal and
        // logs off non-cashiers when no drawer is configured.
        if (data.sourceName().equals("CashDrawerTimer")) {
        	// Cash Drawer timer clears the screen and logs off when
        	// not in cashier mode
        	posEngine.printSelectedDevices("ClearEJ", null, false, "EJ");
        	if (!cashierMode) {
        		return LOGOUT_NON_CASHIERMODE;
        	}
            return 1;
        }
        //-----------------------------------------------------------
        // Check for the NO CASH DRAWER condition
        //-----------------------------------------------------------
        if (noCashDrawer) return 1;

        //-----------------------------------------------------------
        // Either we're not a cashier,
        // Or the cash drawer is in some other mode
        //-----------------------------------------------------------
        if ((!cashierMode) && (data.sourceName().equals("CashDrawer"))) {
        	// A drawer event while not in cashier mode leads to logoff.
        	return LOGOUT_NON_CASHIERMODE;
        } else if (data.sourceName().equals("Error.DrawerStuck") || data.sourceName().equals("Error.CashDrawer")) {
        	// Clear the display
        	posEngine.printSelectedDevices("ClearEJ", null, false, "EJ");
        	// Ask whether to retry opening the drawer
            boolean chosenBoolean = messageBox.showMessage("CashDrawerJam", "CashDrawer", 24) == 8;
            // Choosing retry reopens the drawer with no state checks and returns 0. Any other
            // answer returns JAMMED_CASHDRAWER.
            if (chosenBoolean) {
            	forceOpen();
            	return 0;
            }
            else {
            	// if the cash drawer is really stuck, then logout 
            	return JAMMED_CASHDRAWER;
            }
    	} else if (!data.sourceName().equals("CashDrawer") && !appData.getBooleanValue("rekeyed") && !isTrainingMode()) {
    		// If the cash drawer is not open, log off
            if (!isOpen()) 
            	return LOGOUT_NON_CASHIERMODE;
                
            // The drawer is open, so stay here
        	return 0;
        } else {
            // This branch handles drawer events in cashier mode, and other input while rekeyed or
            // in training mode without drawer opening. Only a drawer event clears the journal and
            // prompt.
            if (data.sourceName().equals("CashDrawer")) {
            	// Clear the EJ display
            	posEngine.printSelectedDevices("ClearEJ", null, false, "EJ");
            	// Also clear the help text
                posEngine.getSystemData().setPrompt("");
            }
    		return 1;            
        }
    }

    //---------------------------------------------------------------
    // Open the cash drawer
    //---------------------------------------------------------------
    public void openDrawer() {
        // The checks run in this order: no drawer, rekeyed, training, already open. Only when all
        // pass is the drawer opened. App data errors are logged and swallowed, so callers never
        // see a failure.
        try {
            // Ensure no cash drawer declared
            if (noCashDrawer) return;

            //-----------------------------------------------------------
            // Check for REKEY state
            //-----------------------------------------------------------
            if (appData.getBooleanValue("rekeyed")) return;

            //-----------------------------------------------------------
            // Check for training mode against open in training mode indicator
            //-----------------------------------------------------------
            if (isTrainingMode()) {
            	messageBox.showMessage("CashDrawerOpenTraining", "Training", 32);
            	return;
            }

            //-----------------------------------------------------------
            // Check to see if the CashDrawer is already opened
            //-----------------------------------------------------------
            if (isOpen()) return;

            //-----------------------------------------------------------
            // Open the drawer
            //-----------------------------------------------------------
            forceOpen();
        } catch(PosException pe) {
        	debug(4, "Error occurred while fetching a value from the application data area: " + pe);
        	pe.printStackTrace(System.out);
        }
    }

    //---------------------------------------------------------------
    // Is the cash drawer opened?
    //---------------------------------------------------------------
    public boolean isOpen() {
       // Returns false with no drawer, in training mode, with no device loaded, or when an app
       // data lookup fails.
       try {
            // Check for the cash drawer null value
            if (noCashDrawer) return false;

            //-----------------------------------------------------------
            // Check for training mode against open in training mode indicator
            //-----------------------------------------------------------
            if (isTrainingMode()) return false;

            //-----------------------------------------------------------
            // No cash drawer object loaded
            //-----------------------------------------------------------
            if (cashDrawer == null) return false;

            //-----------------------------------------------------------
            // Determine if the drawer is open or not
            //-----------------------------------------------------------
            return cashDrawer.isOpen();
        } catch(PosException pe) {
            debug(4, "Error occurred while fetching a value from the application data area: " + pe);
            pe.printStackTrace(System.out);
        }
        return false;
    }

    //---------------------------------------------------------------
    // Check the health of the cash drawer object
    //---------------------------------------------------------------
    public void checkHealth() throws DeviceException{
    	if (cashDrawer != null) cashDrawer.checkHealth();
    }

    //---------------------------------------------------------------
    // Check the health of the cash drawer object
    //---------------------------------------------------------------
    public void checkHealth(boolean internal) throws DeviceException{
    	if (cashDrawer != null) cashDrawer.checkHealth(internal);
    }

    //---------------------------------------------------------------
    // Open the drawer regardless of its current state
    //---------------------------------------------------------------
	public void forceOpen() {
        // Skips the rekey, training and already-open checks. Only a missing device stops it.
        if (cashDrawer != null) cashDrawer.openDrawer();
	}

    public boolean getNoCashDrawer() { return noCashDrawer; }
    public void setNoCashDrawer(boolean value) { noCashDrawer = value; }

	public long getRevision() { return determineRevision("$Revision: 1$"); }

    //---------------------------------------------------------------
    // Train mode against the open in training mode indicator
    //---------------------------------------------------------------
	private boolean isTrainingMode() throws PosException{
        // Training mode blocks the drawer only while trainingModeOpenCashDrawer is not set.
        return appData.getBooleanValue("trainingMode") && !appData.getBooleanValue("trainingModeOpenCashDrawer");
	}

	public boolean isNullDeviceLoaded() {
		return false;
	}

	public void closeSimulatedDrawer() {
	}
}
