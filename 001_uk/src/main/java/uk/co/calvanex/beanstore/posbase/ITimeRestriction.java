/*
 * Defines a cloneable time restriction record as IData, with a BigDecimal id, a String code and
 * name, and an ILocation reference.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

public interface ITimeRestriction extends IData, ICloneable {

  public Object clone();

  public BigDecimal getId();
  public void setId(BigDecimal id);

  public  String getCode();
  public void setCode(String code);

  public  String getName();
  public void setName(String name);

	public ILocation getLocation();
	public void setLocation(ILocation location);

}
