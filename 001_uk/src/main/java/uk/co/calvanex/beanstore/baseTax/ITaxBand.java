/*
 * Describes one tax-band row as a data record. It holds two short keys (band and sequence), an
 * ICurrency upper value and a short tax number.
 */
package uk.co.calvanex.beanstore.baseTax;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;

public interface ITaxBand extends IData {
   short getTaxBand ();
   void setTaxBand (short taxBand);
   short getTaxSequence ();
   void setTaxSequence (short taxSequence);
   ICurrency getUpperValue ();
   void setUpperValue (ICurrency upperValue);
   short getTaxNumber ();
   void setTaxNumber (short taxNumber);
}
