/*
 * Opens HTTP connections to remote servers. One helper builds a URL whose connections apply a
 * connect and a read timeout. The other posts a Java-serialized object and reads back a serialized
 * reply. The two do not depend on each other: the timeout applies only to connections opened
 * through the returned URL, and postObject opens a plain URL with the default timeouts.
 */
package uk.co.calvanex.system.engine.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Support for talking to remote servers over HTTP.
 */
public class RemoteSupport
{
    /** A URL whose connections give up connecting or reading after <code>timeout</code> ms. */
    public static URL createURLWithTimeout(String url, final int timeout) throws MalformedURLException
    {
        // The null context means the string must be an absolute URL. The handler is attached so
        // that every openConnection on the returned URL passes through it.
        return new URL(null, url, new URLStreamHandler()
        {
            protected URLConnection openConnection(URL u) throws IOException
            {
                // A fresh URL is built from the string so that the default protocol handler opens
                // the real connection; calling u.openConnection here would re-enter this handler.
                // A timeout of 0 means wait without limit.
                URLConnection con = new URL(u.toString()).openConnection();
                con.setConnectTimeout(timeout);
                con.setReadTimeout(timeout);
                return con;
            }
        });
    }

    /** Posts <code>request</code> serialized to a servlet at <code>url</code>; the object it answers. */
    public static Object postObject(String url, Object request) throws Exception
    {
        HttpURLConnection con = (HttpURLConnection)new URL(url).openConnection();
        con.setDoOutput(true);
        con.setRequestMethod("POST");
        con.setRequestProperty("Content-type", "application/octet-stream");
        // The request must be written in full and the stream closed before getInputStream, which
        // sends the request and waits for the response. An error status makes getInputStream throw
        // IOException.
        ObjectOutputStream out = new ObjectOutputStream(con.getOutputStream());
        out.writeObject(request);
        out.close();
        InputStream in = con.getInputStream();
        try
        {
            // The reply must be a serialized object whose class can be loaded here, or readObject
            // throws ClassNotFoundException. The stream is closed whether or not reading succeeds.
            return new ObjectInputStream(in).readObject();
        }
        finally
        {
            in.close();
        }
    }
}
