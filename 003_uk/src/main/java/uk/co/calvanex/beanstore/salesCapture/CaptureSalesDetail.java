/*
 * Does nothing: doInteraction reads no input, changes no state and returns 0.
 */
package uk.co.calvanex.beanstore.salesCapture;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

public class CaptureSalesDetail extends PosPPI {

	@Override
	public int doInteraction(IInput data, ITransaction transaction) throws PosException {
		return 0;
	}
}
