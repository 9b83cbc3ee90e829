/*
 * Data record for a key group with a BigDecimal id, a code and a name. Key sets point to a group
 * through IKeySet.getKeyGroupId.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

public interface IKeyGroup extends IData {
		
	public BigDecimal getKeyGroupId();
	public void setKeyGroupId(BigDecimal pKeyGroupId);
	
	public String getCode();
	public void setCode(String pCode);

	public String getName();
	public void setName(String pName);

}
