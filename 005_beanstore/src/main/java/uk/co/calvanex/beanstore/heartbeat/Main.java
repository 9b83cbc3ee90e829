/*
 * Runs the heartbeat forever: it builds a CompanyInfo, posts each snapshot through
 * ClientHTTPServer, then sleeps for the configured interval. Failures are logged, and the loop
 * continues.
 */
package uk.co.calvanex.beanstore.heartbeat;

import java.util.Vector;

import uk.co.calvanex.system.common.ClientHTTPServer;
import uk.co.calvanex.system.engine.server.NetworkConfig;
import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.system.iface2.IServer2;

public class Main
  {
  public static ILogHandler log=IDebug.debug.getLogHandler(Main.class.getName());

  /**
   * Interval in seconds, 180 unless configured.
   */
  static long repeat=NetworkConfig.getInteger("beanstore.management.monitor.repeat",180);


  public static void main(String[] args)
    {
    CompanyInfo info=null;

    IInstanceComponent instance=Instance.createNewInstance();
    InstanceThread.registerInstance(instance);

    IServer2 server=new ClientHTTPServer();

    while (true)
      {
      try
        {
        log.logInfo("Sending heartbeat");
        // Built inside the try, so a failed construction is retried next cycle. Once built it is
        // kept, so its begin time carries across snapshots.
        if (info==null)
          {
          // Converts seconds to minutes, rounding up: 180 gives 239/60 = 3, and 200 gives 259/60 =
          // 4.
          info=new CompanyInfo((int)((repeat+59)/60));
          }

        Vector v=info.process();

        server.postData(v);

        log.logInfo("Heartbeat sent");
        }
      catch (Exception e)
        {
        // Only logged, and after the sleep the next cycle tries again with the same CompanyInfo.
        log.logError("Error sending heartbeat "+e);
        }
      try
        {
        // pause for the configured interval (seconds)
        Thread.sleep(repeat*1000);
        }
      catch (InterruptedException e)
        {
        }
      }
    }
  }
