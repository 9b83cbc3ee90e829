package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.util.LocalDate;

/** Total till lookup interface.
  */
public interface ITotalTillTradingDateLookup extends ISupport
{
  // fetchByTradingDate method
  public ITotalTill[] fetchByTradingDate(LocalDate tradingDate)
    throws PosException;
}
