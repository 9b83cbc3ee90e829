/*
 * Describes a panel as a bean: a BigDecimal id, the BigDecimal id of its group, a name, row and
 * column counts, and background colour, background image, layout manager and renderer, all held as
 * strings.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

public interface IPanel extends IData
{

	public void setId(BigDecimal id);
	
	public BigDecimal getId();

	public BigDecimal getGroupId();

	public void setGroupId(BigDecimal id);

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

}
