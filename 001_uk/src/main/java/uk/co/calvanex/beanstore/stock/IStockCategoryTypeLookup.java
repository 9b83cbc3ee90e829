package uk.co.calvanex.beanstore.stock;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Kept apart from IStockCategoryLookup; fetchByType returns an array, so all matching categories
 * come back in one call.
 */
public interface IStockCategoryTypeLookup
    extends ISupport, IFetchRecord {

  /**
   * Fetch all IStockCategory records of the given <i>type</i>.
   *
   * @param type      type for which records will be returned.
   * @return          array of Stock Category objects.
   */
  public IStockCategory[] fetchByType(int type) throws PosException;
}
