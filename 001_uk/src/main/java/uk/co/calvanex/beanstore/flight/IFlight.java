/*
 * Declares a flight bean that pairs a flight code with its IZone, with clone made public.
 */
package uk.co.calvanex.beanstore.flight;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

public interface IFlight extends IData, ICloneable
{
	public Object 	clone();
	
	public String 	getFlightCode();
	public void 	setFlightCode(String value);
	
	public IZone 	getZone();
	public void 	setZone(IZone value);
}
