package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

/**
 * Only the three ids and the event data can be set; row, col, action, label and the rest have
 * getters only. A copy (clone) can be changed without changing the cached item.
 */
public interface IPanelItem extends IData
{

	public BigDecimal getId();
	
	public void setId(BigDecimal id);
	
	public BigDecimal getPanelId();
	
	public void setPanelId(BigDecimal id);

	public BigDecimal getGroupId();

	public void setGroupId(BigDecimal id);

	public int getRow();

	public int getCol();

	public String getAction();

	public String getLabel();

	public String getImageUp();

	public String getImageDown();

	public String getImageDisable();

	public String getRenderer();

	public BigDecimal getActionType();

	public String getEventData();

	public void setEventData(String eventData);

	public Object clone();

	public boolean getAlwaysActive();

}
