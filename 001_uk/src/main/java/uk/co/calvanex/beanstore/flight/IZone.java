/*
 * Declares a zone bean that is also an IPriceGroup, adding a short tax print setting and a public
 * clone.
 */
package uk.co.calvanex.beanstore.flight;

import uk.co.calvanex.beanstore.posbase.IPriceGroup;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

public interface IZone extends IData, ICloneable, IPriceGroup
{
	public Object 		clone();
	
	public short 		getTaxPrint();
	public void 		setTaxPrint(short value);
}
