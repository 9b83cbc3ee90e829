package uk.co.calvanex.beanstore.browser;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.help.HelpContext;
import uk.co.calvanex.system.help.IHelpSupport;
import uk.co.calvanex.system.help.PosHelpPPI;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.IState;
import uk.co.calvanex.system.iface.ITransaction;

/************************************************************************************
 * WebPPI extends PosHelpPPI to specifically allow the user to access web based 
 * help via a browser. 
 * ****************************************************************************
 */
public class WebPPI extends PosHelpPPI {
	private IPosEngine posEngine;
	private IHelpSupport helpSupport;
	private String name = null; // name of the help support object
	/** 
	 * This is the implementation of IPosPPI.initialize. It is called after the entire POS engine 
	 * has been initialized, so we have no opportunity to initialize parts of the engine we might need 
	 * until that point.
	 * @param posEngine	an IPosEngine type through which we can access the POS engine
	 */
	public void initialize(IPosEngine posEngine) throws Exception
	{
		// The viewer support object is looked up once, by name, so setViewerName must be called
		// before initialize.
		this.posEngine = posEngine;
		helpSupport = (IHelpSupport) posEngine.getSupportObject(getViewerName());
	}
	/** 
	 * doInteraction is the POSPPI call. It activates help for the current state and control.
	 * @param data	an interface to the data on screen
	 * @param transaction the current transaction
	 * @return 1 (processing continues)
	 * @exception uk.co.calvanex.system.error.PosException if one of the system level errors occurs
	 */
	public int doInteraction(IInput data, ITransaction transaction) throws PosException {
		// The state may be null. A HelpContext is still built from it, together with the
		// controlContext and currentControl inherited from PosHelpPPI.
		IState state = posEngine.getCurrentState();
		String helpRef = null;
		if (state != null) {
			helpRef = state.getHelpRef();
		}
		HelpContext helpContext = 
			new HelpContext(state, controlContext, currentControl, false);
		helpSupport.activateHelp(helpContext);
		// This always returns 1, so processing continues whatever the help viewer does.
		return 1;
	}
	/**
	 * Set the name of the support object used as the viewer to display contextual help.
	 */
	public void setViewerName(String name) {
		this.name = name;
	}
	/**
	 * return the name that was recorded via setViewerName.
	 */
	public String getViewerName() {
		return name;
	}
}
