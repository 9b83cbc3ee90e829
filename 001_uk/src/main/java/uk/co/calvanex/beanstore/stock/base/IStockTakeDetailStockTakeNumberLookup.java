package uk.co.calvanex.beanstore.stock.base;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * <p>Description: BeanStore Object IStockTakeDetailStockTakeNumberLookup.
 *     Allow records to be fetched by the foreign key <i>stockTakeNumber</i></p>
 */
public interface IStockTakeDetailStockTakeNumberLookup extends ISupport {

  /**
   * Fetch a set of IStockTakeDetail objects indexed by the foreign key <i>stockTakeNumber</i>
   * column.
   *
   * @param thisStockTakeNumber
   * @return          an array of IStockTakeDetail objects.
   */
  public IStockTakeDetail[] fetchByStockTakeNumber(IStockTakeHdr thisStockTakeNumber) throws PosException ;

}
