/*
 * Data record of a SKU link type, made of a String type code, a description and a mandatory flag.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface IDefinedSkuLink extends IData {

    String getType();

    void setType(String _type);

    String getDescription();

    void setDescription(String _description);

    boolean getMandatory();

    void setMandatory(boolean _mandatory);

}
