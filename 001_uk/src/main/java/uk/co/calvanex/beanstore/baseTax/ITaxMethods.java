/*
 * Describes a tax method record: a short id, a String description, a boolean active flag and a
 * String destCode.
 */
package uk.co.calvanex.beanstore.baseTax;

import uk.co.calvanex.system.iface.IData;

public interface ITaxMethods extends IData {
   short getTaxMethodId ();
   void setTaxMethodId (short taxMethodId);
   String getDescription ();
   void setDescription (String description);
   boolean getActive ();
   void setActive (boolean active);
   String getDestCode ();
   void setDestCode (String destCode);
}
