/*
 * Opens the cash drawer when the till, obtained from the system support object, reports that it
 * has one, and does nothing otherwise. Both support objects come from initialize, and
 * doInteraction returns 1 whether or not the drawer was opened.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICashDrawer;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

public class PopDrawer extends PosPPI {

	protected ISystemSupport systemSupport = null;
	protected ICashDrawer cashDrawer = null;

	@Override
	public void initialize(IPosEngine posEngine) throws Exception {
		super.initialize(posEngine);
		systemSupport = (ISystemSupport) posEngine
		.getSupportObject("SystemSupport");
		cashDrawer = (ICashDrawer) posEngine
		.getSupportObject("CashDrawerSupport");
	}

	public int doInteraction(IInput data, ITransaction transaction)
	throws PosException {

		ITill till = systemSupport.getTill();
		if (till.getHasDrawer()) {
			cashDrawer.openDrawer();
		}
		return 1;
	}
	
	public long getRevision() {
		return determineRevision("$Revision: 1$");
	}

}
