package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.beanstore.common.ISession;
import uk.co.calvanex.beanstore.common.ISessionSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * PPI to check the status of the operators session on a till.
 * If there is no session, or the session is dormant, closed, ended or reconciled,
 * a new session is started.
 */

public class SetStatusPopDrawerPPI extends PosPPI
{
    protected ISessionSupport sessionSupport = null;

    /**
     * Return codes: 3 tells the caller to pop the drawer and start a session, 2 keeps the previous
     * session.
     */
    private final int NEW_SESSION = 3;
    private final int PREVIOUS_SESSION = 2;

    private String displayNoSession = "false";
    private boolean errorReadingSession = false;         //error occurred reading TB_SESSION
    
    /**
     * Initializes the iPPI class
     *
     * @param   posEngine  Reference to the POS engine
     *
     * @see     IPosEngine
     */
    @Override
    public void initialize(IPosEngine posEngine) throws Exception {

        super.initialize(posEngine);

        sessionSupport = (ISessionSupport)posEngine.getSupportObject("SessionSupport");
    }

    /**
     * Interact with the given transaction by executing the PPI Module.
     *
     * @param data          data that has been keyed in
     * @param transaction   the current transaction or null, 
     *                      if there is no current transaction
     *
     * @return              the return code from the PPI Interaction
     *
     * @throws     PosException  an error occurred when processing 
     *                             the key data
     */
    @Override
    public int doInteraction( IInput data, ITransaction transaction)
    throws PosException
    {
        // Reset on every call. getCurrentSession sets it when reading fails, which separates a
        // read error from there simply being no session.
        errorReadingSession = false;
        int retCode = -1;
        ISession session = null;
        
        session = getCurrentSession();

        ITill till = (ITill) appData.getValue("till");
        
        // A till without a drawer always keeps the previous session, whatever state the session is
        // in.
        if (!till.getHasDrawer()) {
        	log.logTrace("SetStatusPopDrawerPPI: Till has no drawer, don't start new session");
    		retCode = PREVIOUS_SESSION;
        }
        else if (session == null) {
        	
        	if (!errorReadingSession) {
	    		log.logTrace("SetStatusPopDrawerPPI: Could not fina a current session, pop drawer and start new session");
				retCode = NEW_SESSION;
        	} 
        	else {
	    		log.logTrace("SetStatusPopDrawerPPI: Error reading current session, don't start new session");
				retCode = PREVIOUS_SESSION;
        	}
        }
        else {
        	// Status codes 0, 2, 3 and 4 all start a new session; any other code keeps the
        	// previous one.
        	if ((session.getStatus().getStatusCode() == 3) || (session.getStatus().getStatusCode() == 4)) {
        		log.logTrace("SetStatusPopDrawerPPI: Found a ENDED or RECONCILED current session, pop drawer and start new session");
				retCode = NEW_SESSION;
        	}
        	else if (session.getStatus().getStatusCode() == 0) {
        		log.logTrace("SetStatusPopDrawerPPI: Found a DORMAN current session, pop drawer and start new session");
        		retCode = NEW_SESSION;
        	}
            else if (session.getStatus().getStatusCode() == 2)
    		{
        		log.logTrace("SetStatusPopDrawerPPI: Found a CLOSED current session, pop drawer and start new session");
				retCode = NEW_SESSION;
    		}
        	else {
	    		log.logTrace("SetStatusPopDrawerPPI: Found an OPEN current session, don't start new session");
				retCode = PREVIOUS_SESSION;
        	}
        }

        //in some circumstances the return code is going to be overridden so that no error message
        //is displayed to a user.  In this case we then need to display the message within this 
        //PPI.  The messagebox only appears if we are starting a new session (return code = NEW_SESSION = 3 )
        if ( getDisplayNoSession().equals("true") )
			if ( retCode == NEW_SESSION) 
				return messageBox.showMessage("NoSession", null, 96) == 32 ? 1 : 0;
			else
				return 1;
        else
			return (retCode);
    }

	public ISession getCurrentSession() throws PosException
	{
		ISession session = null;

		try
		{
			// get till and operator data
			ITill till = (ITill) appData.getValue("till");
			IOperator operator = (IOperator) appData.getValue("operator");
	
			if ((till == null) || (operator == null)) {
				log.logInfo("SetStatusPopDrawerPPI: No till and/or operator.");
			}
			
			// Still called when till or operator is missing; the message above is only logged.
			session = sessionSupport.getCurrentSession(till, operator);
		}
		catch (PosException pe)
		{
			// A failed read returns null with the flag set, so doInteraction keeps the previous
			// session instead of starting a new one.
			errorReadingSession = true;
			log.logError("Had problem getting session data: " + pe);
		}

		return session;
	}
	
    /** 
     * Returns the internal revision number
     *
     * @return  the internal revision number
     */
    public long getRevision()
    {
        return determineRevision("$Revision: 1$");
    }

	/**
	 * @return "true" if the no session message is displayed by this PPI
	 */
	public String getDisplayNoSession() {
		return displayNoSession;
	}

	/**
	 * @param displayNoSession "true" to display the no session message in this PPI
	 */
	public void setDisplayNoSession(String displayNoSession) {
		this.displayNoSession = displayNoSession;
	}

}
