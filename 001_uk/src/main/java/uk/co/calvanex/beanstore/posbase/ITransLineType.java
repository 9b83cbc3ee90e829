/*
 * Defines a transaction line type record as IData, with a short type code, a description and a
 * class name, plus three short constants for particular type codes.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface ITransLineType extends IData {
	
	public final static short ACCOUNT_PAYMENT = 12;
	
	public final static short DEPARTMENT_DEPOSIT = 36;
    public final static short DEPARTMENT_GUARANTEE = 37;


	public short getTransLineType();
	public void setTransLineType(short transLineType);
	
	public String getDescription();
	public void setDescription(String description);

	public String getClassName();
	public void setClassName(String className);

	
}
