/*
 * Command-line tool that reads transaction logs through the DumpTransactionLog base and re-posts
 * their records to a remote transaction servlet. main builds the tool from its arguments, and
 * publish runs the inherited process. The overriding post receives record vectors; on its first
 * call it resolves mapping data from the device's hardware identifier through the server factory
 * chain. Each batch is then serialized, gzipped and POSTed over HTTP, and the reply is read back
 * with a class allow-list. The server URL and device code come from NetworkConfig and can be
 * replaced through the setters before publish.
 */
package uk.co.calvanex.beanstore.tp.status;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import uk.co.calvanex.beanstore.tp.TransactionProcessor;
import uk.co.calvanex.system.common.ClientHTTPServerData;
import uk.co.calvanex.system.engine.server.NetworkConfig;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.factory2.DataManagerFactory;
import uk.co.calvanex.system.factory2.ServerFactoryManagerFactory;
import uk.co.calvanex.system.factory2.TransactionManagerFactory;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IMappingData;
import uk.co.calvanex.system.iface.IRootData;
import uk.co.calvanex.system.iface.server.IServer;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.system.iface2.IServerFactoryManager;
import uk.co.calvanex.system.iface2.ITransactionManager;
import uk.co.calvanex.system.util.DumpTransactionLog;
import uk.co.calvanex.system.util.InstanceCache;

public class LogRepublish extends DumpTransactionLog
{
    /**
     * Instance taken from InstanceCache only for the mapping-data lookup, then released again.
     */
    protected IInstanceComponent instance = null;
    IMappingData mappingData;
    protected boolean initialized=true;
    protected ILogHandler log;
    protected String remoteServerURL = NetworkConfig.getString("beanstore.republish.remoteServerURL", "http://203.0.113.10:8080/BeanstoreServer/transactionServlet");
    /**
     * Must be at least four characters long; setupMappingData slices it into the hardware
     * identifier.
     */
    protected String deviceCode = NetworkConfig.getString("beanstore.republish.deviceCode", "4492");
    
    /** Re-sends the transactions of the till transaction logs named to the server. */
    public static void main(String[] args)
    {
        new LogRepublish(args).publish();
    }

    public LogRepublish(String[] args)
    {
        super(args);
        log = IDebug.debug.getLogHandler(LogRepublish.class.getName());
    }

    public void publish()
    {
      process();
    }

    /**
     * Resolves the mapping data once, on the first batch, and reuses it afterwards; notFlattened
     * is not read. Any failure is rethrown as a PosException that keeps only the message.
     */
    protected void post(Vector vector, boolean notFlattened)
      throws PosException
    {
      if (this.mappingData == null) {
        setupMappingData();
      }
      try
      {
        publishTransaction(vector);
      }
      catch (Exception e) {
        throw new PosException(e.getMessage());
      }
    }

    public void publishTransaction(Vector records)
      throws Exception
    {
      // A fresh HTTP connection is opened for every batch.
      URL url = new URL(getRemoteServerURL());
      ClientHTTPServerData data = new ClientHTTPServerData();
      // The envelope is what gets serialized; it carries the records and mapping data along with
      // fixed method, servlet, service and caller strings.
      data.method = "postRecords";
      data.vector = records;
      data.servlet = "txn";
      data.service = "LookupService";
      data.mappingData = this.mappingData;
      data.callerId = "PublishUtil";

      HttpURLConnection con = (HttpURLConnection)url.openConnection();
      con.setDoOutput(true);
      con.setDoInput(true);

      con.setRequestProperty("Content-type", "application/x-gzip");
      con.setRequestMethod("POST");

      con.connect();

      OutputStream os = con.getOutputStream();
      try {
        ObjectOutputStream oos = new ObjectOutputStream(new GZIPOutputStream(os));
        System.out.println("WRITING OBJECT");
        oos.writeObject(data);
        // Closing the object stream also finishes the GZIP stream and writes its trailer; without
        // it the server would receive truncated compressed data.
        oos.flush();
        oos.close();
      }
      finally {
        os.close();
      }

      // HttpURLConnection throws IOException here for an error HTTP status, so such replies never
      // reach the deserialization.
      InputStream is = con.getInputStream();
      try {
        Object response = new ObjectInputStream(new GZIPInputStream(is)) {
          // Every class named in the reply is checked against TransactionProcessor.isAllowedClass
          // before it is loaded; any other class aborts the read with InvalidClassException.
          protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            if (!TransactionProcessor.isAllowedClass(desc.getName())) {
              throw new InvalidClassException(desc.getName(), "Unexpected class in server response");
            }
            return super.resolveClass(desc);
          }
        }.readObject();

        // The server reports failure by returning an exception object. An Exception is rethrown as
        // is, and any other Throwable is wrapped using its string form.
        if ((response instanceof Exception)) {
          throw ((Exception)response);
        }
        if ((response instanceof Throwable))
          throw new Exception(response.toString());
      }
      finally
      {
        is.close();
      }
    }

    public void setupMappingData()
      throws PosException
    {
      try
      {
        // For example, device code "1234" gives "bud123till4". A code shorter than four characters
        // throws StringIndexOutOfBoundsException, which the catch below turns into a PosException.
        String hwIdent = "bud" + this.deviceCode.substring(0, 3) + "till" + this.deviceCode.substring(3, 4);

        this.log.logInfo("hwIdent:" + hwIdent);

        this.instance = InstanceCache.getInstance();
        ITransactionManager transactionManager = TransactionManagerFactory.findTransactionManager(this.instance);

        IServerFactoryManager serverFactoryManager = ServerFactoryManagerFactory.findServerFactoryManager(transactionManager);

        IServer server = serverFactoryManager.getServer();

        // Order as written: fetch by hardware identifier first, then read the mapping data from
        // the same instance's root data.
        server.fetchBy(".TillHwIdentifier", "hwIdentifier", hwIdent);

        IRootData root = DataManagerFactory.findDataManager(this.instance).getRootData();
        this.mappingData = root.getMappingData();     
        // The instance is released once the mapping data is held in the field, which serves every
        // later post.
        InstanceCache.releaseInstance(this.instance);
        if (this.mappingData == null)
        {
          // Thrown inside the try, so it is logged and rewrapped by the catch below like any other
          // failure.
          throw new PosException("No mapping data for transaction");
        }
      } catch (Exception e) {
        this.log.logError("Error initializing LogRepblish", e);
        throw new PosException(e.getMessage());
      }
    }

    public String getRemoteServerURL()
    {
      return this.remoteServerURL;
    }

    public void setRemoteServerURL(String remoteServerURL) {
      this.remoteServerURL = remoteServerURL;
    }

    public String getDeviceCode() {
      return this.deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
      this.deviceCode = deviceCode;
    }
}
