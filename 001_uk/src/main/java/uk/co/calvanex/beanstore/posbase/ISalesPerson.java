/*
 * Defines a sales person bean made of string properties: a code, the name parts (known-as,
 * surname, forename, initials, title) and a separate employee code.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public abstract interface ISalesPerson extends IData {
	abstract public String getCode();
	abstract public void setCode(String code);
	abstract public String getKnownAs();
	abstract public void setKnownAs(String knownAs);
	abstract public String getSurname();
	abstract public void setSurname(String surname);
	abstract public String getForename();
	abstract public void setForename(String forename);
	abstract public String getInitials();
	abstract public void setInitials(String initials);
	abstract public String getTitle();
	abstract public void setTitle(String title);
	
	abstract public String getEmployeeCode();
	abstract public void setEmployeeCode(String employeeCode);
}
