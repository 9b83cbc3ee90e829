/*
 * Data record that gives a display name to a merchandise hierarchy level, keyed by a short level
 * number.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface IHierarchyName extends IData {

	public short getMerchHierarchyLvl();
	public void setMerchHierarchyLvl(short pMerchHierarchyLvl);
	
	public String getName();
	public void setName(String pName);

}
