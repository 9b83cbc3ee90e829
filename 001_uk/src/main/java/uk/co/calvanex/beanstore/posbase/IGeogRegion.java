/*
 * Data record for a geographic region with a BigDecimal id, a code, a name and an int constant.
 * The parent is stored as a BigDecimal id rather than a region object, so regions form a tree that
 * is walked one id lookup at a time.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

public interface IGeogRegion extends IData {

	public BigDecimal getId();
	public void setId(BigDecimal pId);
	
	public String getCode();
	public void setCode(String pCode);
	
	public BigDecimal getParent();
	public void setParent(BigDecimal pParent);
	
	public String getName();
	public void setName(String pName);
	
	public int getConstant();
	public void setConstant(int pConstant);
	
}
