package uk.co.calvanex.beanstore.coupon;

import uk.co.calvanex.beanstore.embeddedPrice.IPrefix;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

/** Coupon prefix lookup interface.
  */
public interface IPrefixBarcodeUsageLookup extends IFetchRecord, ISupport
{
  // fetchByBarcodeUsage method
  public IPrefix[] fetchByBarcodeUsage(int barcodeUsage)
    throws VException;

  // fetchRecord method
  public IPrefix fetchRecord(int cid, IPrefix record, int direction)
    throws VException;
}
