/*
 * Holds a static keyboard-MSR reference, shared by every instance and never assigned here;
 * doInteraction does no work and always returns 0.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

public class ProcessKeyboardMSR extends PosPPI
{
	protected static IKeyboardMSR m_keyboardMSR = null;

	public void initialize(IPosEngine posEngine) throws Exception
	{
		super.initialize(posEngine);
	}

	public int doInteraction(IInput data, ITransaction transaction) throws PosException
	{
		return 0;
	}
}
