/*
 * Data record of a company, holding a code and a name, each with a getter and a setter.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface ICompany extends IData {

    String getCompanyCode();

    void setCompanyCode(String _companyCode);

    String getName();

    void setName(String _name);

}
