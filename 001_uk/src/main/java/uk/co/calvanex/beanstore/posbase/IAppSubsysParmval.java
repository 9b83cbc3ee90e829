/*
 * Declares a cloneable record of three Strings, a name, a description and a value, each with a
 * getter and setter.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

public interface IAppSubsysParmval extends IData, ICloneable
{
	/* IData */
	public Object clone();

	
	/* column values */
	public String getName();
	
	public void setName(String name);
	
	public String getDesc();
	
	public void setDesc(String desc);
	
	public String getValue();
	
	public void setValue(String string);
}
