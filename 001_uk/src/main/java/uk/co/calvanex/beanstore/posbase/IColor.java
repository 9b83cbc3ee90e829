/*
 * Read-only view of a colour record, with a code and a description but no setters.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface IColor extends IData {

    String getColorCode();

    String getColorDescription();

}
