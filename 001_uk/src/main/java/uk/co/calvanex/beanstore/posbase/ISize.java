/*
 * Declares a mutable size record made of a code string and a description string.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface ISize extends IData {

  String getSizeCode();

  void setSizeCode(String sizeCode);

  String getSizeDescription();

  void setSizeDescription(String sizeDescription);

}
