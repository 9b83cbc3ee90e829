/*
 * One-off run that posts three snapshots one second apart, then exits. The first snapshot is empty
 * because CompanyInfo has no begin time yet.
 */
package uk.co.calvanex.beanstore.heartbeat;

import java.util.Vector;

import uk.co.calvanex.system.common.ClientHTTPServer;
import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.IServer2;

public class Sender
  {

  public static void main(String[] args)
  {
    try
    {
      IInstanceComponent instance=Instance.createNewInstance();
      InstanceThread.registerInstance(instance);

      IServer2 server=new ClientHTTPServer();

      // Headers report 15 minutes whatever the real one-second spacing.
      CompanyInfo info=new CompanyInfo(15);
      
      for (int i = 0; i < 3; i++)
      {
        Vector v=info.process();

        server.postData(v);
        Thread.sleep(1000);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Exits after an error too, so a failed run still ends the process.
    System.exit(0);
  }
}
