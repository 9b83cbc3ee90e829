package uk.co.calvanex.beanstore.productSearch;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

/**
 * fetchQuery returns matches directly as an array, not a cursor index, and fails with VException.
 */
public interface IProductLookup extends ISupport {
  
  /**
   * Returns array of products that satisfy complex query
   * @param qry QQuery to be satisfied
   * @return Array of products that satisfy complex query
   * @exception VException When fetch failure occurs
   */
  public IProduct[] fetchQuery(QQuery qry) throws VException;
  
}
