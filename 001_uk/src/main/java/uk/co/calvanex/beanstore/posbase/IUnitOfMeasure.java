/*
 * Holds a unit of measure record: a BigDecimal id, a code, a description, an integer factor,
 * creation and modified dates kept as Strings, and a long validation code constant.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

public interface IUnitOfMeasure extends IData {

	public BigDecimal getId();
	public void setId(BigDecimal code);
	public void setUnomCode(String code);
	public String getUnomCode();
	public String getDescription();
	public void setDescription(String descr);
	/**
	 * Factor is an int, so a fractional factor cannot be stored.
	 */
	public int getFactor();
	public void setFactor(int f);
	public String getCreationDate();
	public void setCreationDate(String date);
	public String getModifiedDate();
	public void setModifiedDate(String date);
	public long getValidationCodeConstant();
	public void setValidationCodeConstant(long constant);

}
