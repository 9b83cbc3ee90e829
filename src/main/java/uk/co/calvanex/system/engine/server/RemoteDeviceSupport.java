/*
 * Sends HTTP requests to a till's JMX adaptor. open builds the URL from the host, bean and
 * command, applies the servlet timeout and rejects any status other than 200; fetchJmxBeanData
 * parses the reply as XML, while sendJMXCommand only checks it.
 */
package uk.co.calvanex.system.engine.server;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Reaches a till's JMX beans over the till's HTTP adaptor:
 * <code>http://&lt;till&gt;:&lt;beanstore.till.jmxport, 9876&gt;/servlet/jmx?bean=&lt;bean&gt;</code>.
 */
public class RemoteDeviceSupport extends RemoteSupport
{
    private HttpURLConnection open(String host, String bean, String command) throws IOException
    {
        // The command is appended as it is, so it must begin with "&" to add parameters; the bean
        // name is not encoded.
        String url = "http://" + host + ":" + NetworkConfig.getInteger("beanstore.till.jmxport", 9876) + "/servlet/jmx?bean=" + bean + command;
        // The timeout setting is in seconds, 60 by default, and is passed on in milliseconds, e.g.
        // 60 gives 60000.
        HttpURLConnection con = (HttpURLConnection)createURLWithTimeout(url, NetworkConfig.getInteger("beanstore.server.servletTimeout", 60) * 1000).openConnection();
        // Asking for the response code sends the request, so a till that cannot be reached fails
        // here.
        if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
            throw new IOException("Till " + host + " answered " + con.getResponseCode() + " " + con.getResponseMessage());
        return con;
    }

    /** The bean's attributes as the adaptor's XML (attribute elements named by a name attribute). */
    public Document fetchJmxBeanData(String host, String bean) throws Exception
    {
        // An empty command fetches only the bean's data.
        InputStream in = open(host, bean, "").getInputStream();
        try
        {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
        finally
        {
            in.close();
        }
    }

    /** Invokes a bean operation (<code>&amp;method=...&amp;param0=...</code>); gives the HTTP status. */
    public int sendJMXCommand(String host, String bean, String command) throws IOException
    {
        HttpURLConnection con = open(host, bean, command);
        // The body is closed unread; since open throws on any other status, the code returned is
        // always 200.
        con.getInputStream().close();
        return con.getResponseCode();
    }
}
