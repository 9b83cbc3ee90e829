/*
 * Pairs a short tax-method id with a short tax-band id.
 */
package uk.co.calvanex.beanstore.baseTax;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

public interface ITaxMethodLink extends IData, ICloneable {
   /**
    * Object.clone is protected, so redeclaring clone here makes it callable through this interface
    * type.
    */
   Object clone ();
   short getTaxMethodId ();
   void setTaxMethodId (short taxMethodId);
   short getTaxBandId ();
   void setTaxBandId (short taxBandId);
}
