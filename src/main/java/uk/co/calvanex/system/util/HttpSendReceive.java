/*
 * Wraps one HttpURLConnection for a single request with the connection's default method. The
 * constructor opens the connection, and timeouts and headers must be set before send. receive
 * returns the body stream only for status 200, and close closes that stream and disconnects.
 */
package uk.co.calvanex.system.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP request: give the URL, the timeout and the headers, <code>send()</code> it,
 * read the answer from <code>receive()</code>, then <code>close()</code>.
 */
public class HttpSendReceive
{
    private HttpURLConnection con;
    private InputStream in;

    public HttpSendReceive(String url) throws IOException
    {
        // openConnection does not connect yet, so the setters below still take effect until send.
        con = (HttpURLConnection)new URL(url).openConnection();
        con.setDoInput(true);
    }

    /** Connect and read timeout, in milliseconds. */
    public void setDefaultTimeout(int millis)
    {
        // One limit serves both connecting and each read; zero means wait without limit.
        con.setConnectTimeout(millis);
        con.setReadTimeout(millis);
    }

    public void addHeader(String name, String value)
    {
        con.setRequestProperty(name, value);
    }

    public void send() throws IOException
    {
        con.connect();
    }

    /** The answer's body; an answer other than 200 throws. */
    public InputStream receive() throws IOException
    {
        // getResponseCode connects if send was not called, and it blocks until the status line
        // arrives.
        if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
            throw new IOException("HTTP " + con.getResponseCode() + " " + con.getResponseMessage() + " from " + con.getURL());
        in = con.getInputStream();
        return in;
    }

    public void close()
    {
        try
        {
            // in is null when receive was never called or threw, so then only the connection is
            // dropped.
            if (in != null)
                in.close();
        }
        catch (IOException e)
        {
        }
        con.disconnect();
    }
}
