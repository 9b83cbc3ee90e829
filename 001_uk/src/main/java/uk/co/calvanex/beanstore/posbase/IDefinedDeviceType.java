/*
 * Data record of a device type, pairing a String type code with a description.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface IDefinedDeviceType extends IData {

    /**
     * The codes are Strings, so compare them with equals, not ==.
     */
    public static final String TILL		 = "1";
    public static final String WORKSTATION	 = "2";
    public static final String SAFE		 = "3";
    public static final String WEIGH_SCALE	 = "4";

    String getType();

    void setType(String _type);

    String getDescription();

    void setDescription(String _description);

}
