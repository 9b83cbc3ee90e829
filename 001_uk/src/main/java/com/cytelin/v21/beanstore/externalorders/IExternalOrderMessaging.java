/*
 * Declares three order operations, fetch, update and unlock. Each takes a QQuery, an ILogHandler
 * and a date string, and returns an untyped Vector, so callers must cast its elements. The service
 * name, the training service name and the external stock group are plain string properties, set
 * apart from the calls that use them.
 */
package com.cytelin.v21.beanstore.externalorders;

import java.util.Vector;

import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.system.query.QQuery;

// Interface IExternalOrderMessaging
public interface IExternalOrderMessaging
{
  // Methods
  public Vector fetchExternalCustomerOrder( QQuery externalCustomerOrderQuery, ILogHandler logHandler, String sqlDate );
  public Vector updateExternalCustomerOrders( QQuery externalCustomerOrdersQuery, ILogHandler logHandler, String sqlDate );
  public Vector unlockExternalCustomerOrders( QQuery externalCustomerOrdersQuery, ILogHandler logHandler, String sqlDate );
  
  public String getService();
  public void setService( String service );
  
  /**
   * A second service name sits beside the normal one. IExternalOrder carries its own training-mode
   * flag, which makes two places where training mode shows.
   */
  public String getTrainingService();
  public void setTrainingService( String trainingService );
  
  public String getExternalStockGroup();
  public void setExternalStockGroup( String externalStockGroup );
}
