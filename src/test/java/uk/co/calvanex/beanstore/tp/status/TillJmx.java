package uk.co.calvanex.beanstore.tp.status;

import java.net.InetSocketAddress;
import java.util.Properties;
import java.util.Vector;

import com.sun.net.httpserver.HttpServer;

/**
 * The tills' JMX HTTP adaptors of the tools' tests, on 127.0.0.1:18052: a till (the Host
 * asked) answers the attributes given for it as "host.Name=value"; the queries are kept.
 */
public class TillJmx
{
    public final Vector queries = new Vector();
    private HttpServer server;

    public TillJmx(final Properties attributes) throws Exception
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18052), 5);
        server.createContext("/servlet/jmx", x -> {
            // The Host header carries the port, so localhost:18052 becomes localhost, which is the
            // prefix of its attribute keys.
            String host = x.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            queries.add(host + " " + x.getRequestURI().getQuery());
            StringBuffer b = new StringBuffer("<mbean>");
            for (String key : attributes.stringPropertyNames())
                if (key.startsWith(host + "."))
                    b.append("<attribute name=\"" + key.substring(host.length() + 1) + "\">" + attributes.getProperty(key) + "</attribute>");
            byte[] body = b.append("</mbean>").toString().getBytes();
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
    }

    public void stop()
    {
        server.stop(0);
    }
}
