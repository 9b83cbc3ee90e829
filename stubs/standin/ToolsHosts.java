package standin;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the hosts the operations tools talk to, on one local HTTP port
 * (<code>ToolsHosts port [answers.properties]</code>); it prints what it gets:
 * <ul>
 * <li><code>/BeanstoreServer/transactionServlet</code>: the central server's transaction servlet
 * (serialized, optionally gzipped objects; answers "OK");</li>
 * <li><code>/BeanstoreServer/queueReaderControlServlet</code>: the queue reader control;</li>
 * <li><code>/sap/xi/adapter_plain</code>: the SAP XI plain adapter;</li>
 * <li><code>/dds/cacheServlet</code> and <code>/dds/delivery</code>: the DDS helper servlet and the
 * delivery download servlet. Answers come from the properties: <code>store.S=deltaId,cacheId</code>,
 * <code>delta.N</code> / <code>cache.N=deviceId,deltaId|cacheId,sequence,yyyyMMddHHmmss</code>
 * and <code>records.delta.N</code> / <code>records.cache.N=record|record|...</code>;</li>
 * <li><code>/servlet/jmx</code>: a till's JMX HTTP adaptor; the till is the Host named in the
 * request and its attributes are <code>till.HOST.ATTRIBUTE=value</code>.</li>
 * </ul>
 */
public class ToolsHosts implements HttpHandler
{
    private Properties answers = new Properties();
    private Hashtable statuses = new Hashtable();

    public static void main(String[] args) throws Exception
    {
        Properties answers = new Properties();
        if (args.length > 1)
        {
            InputStream in = new FileInputStream(args[1]);
            answers.load(in);
            in.close();
        }
        start(Integer.parseInt(args[0]), answers);
        System.out.println("Listening on 127.0.0.1:" + args[0]);
    }

    /** Serves on 127.0.0.1:port until stopped. */
    public static HttpServer start(int port, Properties answers) throws Exception
    {
        ToolsHosts hosts = new ToolsHosts();
        hosts.answers = answers;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 10);
        server.createContext("/", hosts);
        server.start();
        return server;
    }

    public void handle(HttpExchange x)
    {
        try
        {
            String path = x.getRequestURI().getPath();
            Properties q = query(x.getRequestURI().getRawQuery());
            byte[] body = read(x.getRequestBody());
            String answer;
            if (path.endsWith("/transactionServlet"))
            {
                boolean zip = "application/x-gzip".equals(x.getRequestHeaders().getFirst("Content-type"));
                Object o = new ObjectInputStream(zip ? new GZIPInputStream(new java.io.ByteArrayInputStream(body)) : new java.io.ByteArrayInputStream(body)).readObject();
                System.out.println(new Date() + " central server got " + describe(o, "  "));
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(zip ? new GZIPOutputStream(b) : (OutputStream)b);
                out.writeObject("OK");
                out.close();
                reply(x, 200, b.toByteArray());
                return;
            }
            else if (path.endsWith("/queueReaderControlServlet"))
                answer = "queue reader " + q.getProperty("command");
            else if (path.endsWith("/adapter_plain"))
            {
                System.out.println("SAP XI got " + q + "\n" + new String(body, "UTF-8"));
                answer = "<ok/>";
            }
            else if (path.endsWith("/cacheServlet"))
                answer = dds(q.getProperty("mode"), q.getProperty("param1"), q.getProperty("param2"), q.getProperty("param3"));
            else if (path.endsWith("/delivery"))
                answer = answers.getProperty("records." + q.getProperty("type") + "." + q.getProperty("id"), "").replace('|', '\n');
            else if (path.endsWith("/servlet/jmx"))
                answer = jmx(x.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", ""), q);
            else
            {
                reply(x, 404, "not here".getBytes());
                return;
            }
            System.out.println(path + " " + q + " -> " + answer);
            reply(x, 200, answer.getBytes("UTF-8"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            try
            {
                reply(x, 500, e.toString().getBytes());
            }
            catch (Exception e2)
            {
            }
        }
    }

    private String dds(String mode, String p1, String p2, String p3)
    {
        if ("status".equals(mode))
        {
            String[] ids = answers.getProperty("store." + p1, ",").split(",", -1);
            return "<deliveryPending><storeCode>" + p1 + "</storeCode><deliveryDeltaId>" + ids[0] + "</deliveryDeltaId><deliveryCacheId>"
                + ids[1] + "</deliveryCacheId></deliveryPending>";
        }
        if ("update".equals(mode))
        {
            // param1 = D<id> or C<id>, param2 = status, param3 = last exception
            String key = ("D".equals(p1.substring(0, 1)) ? "delta." : "cache.") + p1.substring(1);
            if (answers.getProperty(key) == null)
                return "<update><count>0</count></update>";
            statuses.put(key, p2 + ":" + p3);
            return "<update><count>1</count></update>";
        }
        StringBuffer b = new StringBuffer("<deliveries>");
        for (Enumeration e = answers.propertyNames(); e.hasMoreElements();)
        {
            String key = (String)e.nextElement();
            String[] v = answers.getProperty(key).split(",");
            if (!key.startsWith("delta.") && !key.startsWith("cache.") || !v[0].equals(p1))
                continue;
            String type = key.substring(0, 5);
            String[] st = ((String)statuses.getOrDefault(key, "0:null")).split(":", 2);
            b.append("<" + type + "><deviceId>" + v[0] + "</deviceId><id>" + key.substring(6) + "</id><status>" + st[0] + "</status><date>" + v[3]
                + "</date><" + type + "Id>" + v[1] + "</" + type + "Id><lastException>" + st[1] + "</lastException><deliverySequence>" + v[2]
                + "</deliverySequence></" + type + ">");
        }
        return b.append("</deliveries>").toString();
    }

    private String jmx(String host, Properties q)
    {
        if (q.getProperty("method") != null)
            return "<result>" + q.getProperty("method") + "(" + q.getProperty("param0") + "," + q.getProperty("param1") + ") on " + host + "</result>";
        StringBuffer b = new StringBuffer("<mbean name=\"" + q.getProperty("bean") + "\">");
        String prefix = "till." + host + ".";
        for (Enumeration e = answers.propertyNames(); e.hasMoreElements();)
        {
            String key = (String)e.nextElement();
            if (key.startsWith(prefix))
                b.append("<attribute name=\"" + key.substring(prefix.length()) + "\">" + answers.getProperty(key) + "</attribute>");
        }
        return b.append("</mbean>").toString();
    }

    /** Class and public fields of an object; a Collection field is listed element by element. */
    private static String describe(Object o, String indent) throws IllegalAccessException
    {
        if (o == null || o instanceof String || o instanceof Number || o instanceof Boolean || o.getClass().getName().startsWith("uk.co.calvanex.util."))
            return String.valueOf(o);
        StringBuffer b = new StringBuffer(o.getClass().getSimpleName() + "{");
        Field[] fields = o.getClass().getFields();
        for (int i = 0; i < fields.length; i++)
        {
            if (Modifier.isStatic(fields[i].getModifiers()))
                continue;
            Object v = fields[i].get(o);
            if (v instanceof Collection)
            {
                b.append(fields[i].getName() + "=[" + ((Collection)v).size() + "] ");
                for (Object e : (Collection)v)
                    b.append("\n" + indent + describe(e, indent + "  "));
            }
            else
                b.append(fields[i].getName() + "=" + describe(v, indent) + " ");
        }
        return b.append("}").toString();
    }

    private static Properties query(String raw) throws Exception
    {
        Properties q = new Properties();
        if (raw != null)
            for (String p : raw.split("&"))
            {
                int i = p.indexOf('=');
                if (i > 0)
                    q.setProperty(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
            }
        return q;
    }

    private static byte[] read(InputStream in) throws Exception
    {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;)
            b.write(buf, 0, n);
        return b.toByteArray();
    }

    private static void reply(HttpExchange x, int code, byte[] body) throws Exception
    {
        x.sendResponseHeaders(code, body.length);
        x.getResponseBody().write(body);
        x.close();
    }
}
