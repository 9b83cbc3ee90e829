/*
 * Declares an access point set record with a read-only BigDecimal id and a settable name.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

public interface IAccessPointSet extends IData
{
	public BigDecimal getId();
	
	public String getName();
	public void setName(String name);
	
}
