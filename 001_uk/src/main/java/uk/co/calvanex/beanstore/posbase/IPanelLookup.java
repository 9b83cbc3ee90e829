package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Lookup interface for IPanel
 */

public interface IPanelLookup extends ISupport, IFetchRecord
{

  /**
   * get an empty IPanel object.
   */

	IPanel fetchEmpty();

  /**
   * get the IPanel objects for given panel group.
   * @param id  the id of the panel group
   * @return   array of all valid IPanel objects or null
   * @throws PosException
   */
	IPanel[] fetchByGroupId(BigDecimal id) throws PosException;
  
  /**
   * get all IPanel objects.
   * @return   array of all valid IPanel objects
   * @throws PosException
   */
  IPanel[] fetchAll() throws PosException;

  /**
   * Returns an int cursor for fetchNext, as fetchQuery and fetchQueryEx do; fetchClose ends it.
   */
  int fetchOpen(boolean forUpdate) throws PosException;

  int fetchQuery(String queryString) throws PosException;

  int fetchQueryEx(String queryString) throws PosException;

  IPanel fetchNext(int cursor) throws PosException;

  /**
   * Takes the cursor returned by one of the open or query methods.
   */
  void fetchClose(int cursor) throws PosException;

}
