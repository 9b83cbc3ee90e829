package uk.co.calvanex.system.engine.server;

import java.io.IOException;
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
        return new URL(null, url, new URLStreamHandler()
        {
            protected URLConnection openConnection(URL u) throws IOException
            {
                URLConnection con = new URL(u.toString()).openConnection();
                con.setConnectTimeout(timeout);
                con.setReadTimeout(timeout);
                return con;
            }
        });
    }
}
