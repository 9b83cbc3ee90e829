/*
 * Describes one multi-buy item row identified by a short GID and SID pair, with a double
 * qualifying quantity and cloning.
 */
package uk.co.calvanex.beanstore.mixMatch;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

public interface IMultiBuyItem extends IData, ICloneable {
	public Object clone(); 
	public short getGID();
	public void setGID(short value); 
	public short getSID();
	public void setSID(short value); 
	public double getQualifyingQty();
	public void setQualifyingQty(double value);
}
