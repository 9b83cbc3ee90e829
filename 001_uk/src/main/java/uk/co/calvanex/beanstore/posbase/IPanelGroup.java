/*
 * Describes a panel group with the same id, name, grid size, background, layout manager and
 * renderer properties as IPanel, plus an int type constant; unlike IPanel it carries no group id.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

public interface IPanelGroup extends IData
{

	public void setId(BigDecimal id);
	
	public BigDecimal getId();
	
	public String getName();

	public void setName(String name);

	public int getRows();

	public void setRows(int count);

	public int getCols();

	public void setCols(int count);

	public String getBgColor();

	public void setBgColor(String color);

	public String getBgImage();

	public void setBgImage(String imageName);

	public String getLayoutManager();

	public void setLayoutManager(String manager);

	public String getRenderer();

	public void setRenderer(String name);

	public int getTypeConstant();

	public void setTypeConstant(int typeConstant);

}
