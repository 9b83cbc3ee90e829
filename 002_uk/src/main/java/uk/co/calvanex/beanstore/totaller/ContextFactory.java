package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * The factory used for creating Context object, this consists of a single
 * public method newInstance().
 */
public class ContextFactory {
	
  private static final ILogHandler log = IDebug.debug.getLogHandler(
    ContextFactory.class.getName());
	
  /**
   * Returns a Context object for interact with bean store architecture.
   * @param connManager to be used to retrieve database connections
   * @return a context object 
   */
  public static Context newInstance(IConnectionManager connManager)
      throws SQLException, ClassNotFoundException{
  	if(ConfigManager.getBoolean("uk.co.calvanex.beanstore.totaller.bs3.usebs3schema")) {
  	  return ServerContext.createBs3Context(connManager);  
  	}
  	
  	return ServerContext.createContext(connManager);
  }
}
