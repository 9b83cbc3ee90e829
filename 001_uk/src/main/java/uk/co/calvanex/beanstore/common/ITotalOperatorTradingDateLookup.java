package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.util.LocalDate;

/** Total operator lookup interface.
  */
public interface ITotalOperatorTradingDateLookup extends ISupport
{
  // fetchByTradingDate method
  public ITotalOperator[] fetchByTradingDate(LocalDate tradingDate)
    throws PosException;
}
