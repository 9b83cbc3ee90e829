/*
 * Data record for a key set, identified by both a BigDecimal id and a string code. It holds a
 * name, a URL, the id of its key group, and from and to timestamps.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalTimestamp;

public interface IKeySet extends IData {

	public BigDecimal getId();
	public void setId(BigDecimal pId);

	public String getCode();
	public void setCode(String pCode);
	
	public String getName();
	public void setName(String pName);
	
	public String getUrl();
	public void setUrl(String pUrl);

	/**
	 * The group is held by id, but IKeyGroupLookup.fetchEqual takes a code, so this id cannot be
	 * passed to it directly.
	 */
	public BigDecimal getKeyGroupId();
	public void setKeyGroupId(BigDecimal pKeyGroupId);

	public LocalTimestamp getDateFrom();
	public void setDateFrom(LocalTimestamp pDateFrom);

	public LocalTimestamp getDateTo();
	public void setDateTo(LocalTimestamp pDateTo);
	
}
