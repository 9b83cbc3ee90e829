/*
 * Sends a batch of records to the central server over HTTP. postData wraps them in a
 * ClientHTTPServerData addressed to LookupService's postData on the txn servlet, tagged with the
 * current instance's mapping data. It writes the request gzipped and serialized and reads back one
 * serialized answer. Network failures and the simulated off-line mode both surface as
 * ServerNotAliveException, and an exception that the server answers with is thrown here.
 */
package uk.co.calvanex.system.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import uk.co.calvanex.system.engine.server.HttpKeepaliveClient;
import uk.co.calvanex.system.engine.server.NetworkConfig;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.ServerNotAliveException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.factory2.DataManagerFactory;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.system.iface2.IServer2;

/**
 * Posts records (IFlattened rows) to the central server's transaction servlet, setting
 * <code>beanstore.server.url</code>: a gzipped, serialized ClientHTTPServerData goes up, a
 * serialized answer comes back; an exception answered is thrown here.
 */
public class ClientHTTPServer implements IServer2
{
    private static ILogHandler log = IDebug.debug.getLogHandler(ClientHTTPServer.class.getName());

    public void postData(Vector posts) throws PosException
    {
        // When off-line is simulated nothing is sent, and the caller sees the same exception as
        // for a server that cannot be reached.
        if (HttpKeepaliveClient.isSimulatedOffLine())
            throw new ServerNotAliveException();
        ClientHTTPServerData data = new ClientHTTPServerData();
        data.method = "postData";
        data.vector = posts;
        data.servlet = "txn";
        data.service = "LookupService";
        data.callerId = getClass().getName();
        // the company and store of the till (set when the till looked itself up by its hardware id)
        if (InstanceThread.currentInstance() != null)
            data.mappingData = DataManagerFactory.findDataManager(InstanceThread.currentInstance()).getRootData().getMappingData();
        // The URL is read from NetworkConfig on every call, with a built-in default when it is not
        // set.
        String url = NetworkConfig.getString("beanstore.server.url", "http://localhost:8080/BeanstoreServer/transactionServlet");
        Object response;
        try
        {
            HttpURLConnection con = (HttpURLConnection)new URL(url).openConnection();
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-type", "application/x-gzip");
            OutputStream os = con.getOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(new GZIPOutputStream(os));
            oos.writeObject(data);
            // Closing the object stream finishes the gzip stream and writes its trailer before the
            // response is asked for; without this the server would get a truncated body.
            oos.close();
            // getInputStream sends the request and throws IOException for an HTTP error status,
            // which then takes the ServerNotAliveException path.
            InputStream is = con.getInputStream();
            try
            {
                response = new ObjectInputStream(new GZIPInputStream(is)).readObject();
            }
            finally
            {
                is.close();
            }
        }
        catch (IOException e)
        {
            log.logWarn("Cannot post to " + url + ": " + e);
            throw new ServerNotAliveException();
        }
        catch (ClassNotFoundException e)
        {
            // An answer of a class that is unknown here becomes a VException, not a not-alive
            // error.
            throw new VException("Unknown answer from " + url, e);
        }
        // A PosException from the server is thrown as it came; any other Throwable is wrapped in a
        // VException, and an answer that is not a Throwable counts as success.
        if (response instanceof PosException)
            throw (PosException)response;
        if (response instanceof Throwable)
            throw new VException("Server error", (Throwable)response);
        log.logTrace("Posted " + posts.size() + " records to " + url);
    }
}
