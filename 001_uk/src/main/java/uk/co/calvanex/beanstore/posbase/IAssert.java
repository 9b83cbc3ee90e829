/*
 * Declares a record exposing a single int rows value with a getter and setter.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface IAssert extends IData
{
	/* column values */
	public int getRows();
	
	public void setRows(int rows);
}
