/*
 * Defines a price band bean: a string identifier read by getPriceBand and written by setPriceBand,
 * plus an IValidationCode category.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public abstract interface IPriceBand extends IData{
	abstract public String getPriceBand();
	abstract public void setPriceBand(String id);
	abstract public IValidationCode getCategory();
	abstract public void setCategory(IValidationCode category);
}
