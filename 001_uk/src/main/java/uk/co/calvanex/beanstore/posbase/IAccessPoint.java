/*
 * Declares an access point record with BigDecimal id and access point set id, a name, a help URL,
 * and dual-authorisation and on-clock flags. Only id and onClock have setters here.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

public interface IAccessPoint extends IData
{
	public final static int QUERY_CREATE_ACCESS_POINT = 1;
	
	public BigDecimal getAccessPointSetId();
	
	public BigDecimal getId();
	
	public void setId(BigDecimal id);
	
	public String getName();
	
	public String getHelpUrl();

	public boolean getDualAuthorisation();

	public boolean getOnClock();
	
	public void setOnClock(boolean onClock);
	
}
