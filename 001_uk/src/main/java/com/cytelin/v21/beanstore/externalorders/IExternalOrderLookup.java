/*
 * Looks up external order rows. fetchQuery runs a QQuery and returns the matching rows as an array
 * or throws VException, and fetchEmpty supplies a blank record to fill.
 */
package com.cytelin.v21.beanstore.externalorders;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.query.QQuery;

/**
* Interface IExternalOrderLookup
*/
public interface IExternalOrderLookup
{
  // Constants
  public static final int FETCH_EXTERNAL_CUSTOMER_ORDER =             1;
  public static final int UPDATE_EXTERNAL_CUSTOMER_ORDERS =           2;
  public static final int UNLOCK_EXTERNAL_CUSTOMER_ORDERS =           3;
  
  // Methods
  public IExternalOrder[] fetchQuery( QQuery query )
    throws VException;
  public IExternalOrder fetchEmpty();
}
