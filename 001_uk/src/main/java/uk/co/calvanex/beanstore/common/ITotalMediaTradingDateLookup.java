package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.util.LocalDate;

/**
 * Returns all media totals for one trading date, across every type and number.
 */
public interface ITotalMediaTradingDateLookup extends uk.co.calvanex.system.iface.ISupport {
  /**
   * @param tradingDate
   * @return an array of ITotalMedia objects
   * @throws PosException 
   */
  public ITotalMedia[] fetchByTradingDate(LocalDate tradingDate) throws PosException;
}
