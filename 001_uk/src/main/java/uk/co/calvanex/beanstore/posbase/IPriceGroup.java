/*
 * Defines a price group bean with a string group ID, a description and an int price index.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public abstract interface IPriceGroup  extends IData{
	abstract public String getGroupID();
	abstract public void setGroupID(String id);
	abstract public String getDescription();
	abstract public void setDescription(String description);
	abstract public int getPriceIndex();
	abstract public void setPriceIndex(int priceIndex);
}
