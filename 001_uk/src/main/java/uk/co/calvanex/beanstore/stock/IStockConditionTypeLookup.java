package uk.co.calvanex.beanstore.stock;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Kept apart from IStockConditionLookup; fetchByType returns an array, so all matching conditions
 * come back in one call.
 */
public interface IStockConditionTypeLookup
    extends ISupport, IFetchRecord {
  /**
   * Fetch all IStockCondition records of the given <i>type</i>.
   *
   * @param type      type for which records will be returned.
   * @return          array of Stock Condition objects.
   */
  public IStockCondition[] fetchByType(int type) throws PosException;
}
