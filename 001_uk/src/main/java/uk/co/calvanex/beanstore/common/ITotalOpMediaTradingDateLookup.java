package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.util.LocalDate;

/** Total OpMedia lookup interface.
  */
public interface ITotalOpMediaTradingDateLookup extends ISupport
{
  // fetchByTradingDate method
  public ITotalOpMedia[] fetchByTradingDate(LocalDate tradingDate)
    throws PosException;
}
