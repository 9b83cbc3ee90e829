/*
 * A process module that does no work: it returns the very Vector it was given.
 */
package uk.co.calvanex.beanstore.tp;

import java.util.Vector;

import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IProcessModule;

public class DummyProcessModule extends BasicSupport implements IProcessModule
{
	public DummyProcessModule()
	{
	}

	public Vector process(Vector data) throws VException
	{
		//do nothing
		return data;
	}
}
