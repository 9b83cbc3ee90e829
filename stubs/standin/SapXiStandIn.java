/*
 * Accepts a post whenever its Basic sign-in matches the sap-user and sap-password given in the
 * same query, checking them against no list of users, unlike SAP XI, which checks SAP users; each
 * accepted body is written to a numbered file instead of being routed on.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.Hashtable;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the SAP XI plain HTTP adapter that SAPPublishService posts XML3 to:
 * POST /sap/xi/adapter_plain?service=..&interface=..&namespace=..&qos=EO&sap-user=..&sap-password=..
 * with Basic authentication of the same user. Each document received is kept as
 * <dir>/<n>-<interface>.xml and acknowledged; a wrong sign-in gets 401, a missing
 * parameter 400.
 * Usage: SapXiStandIn [port (8051)] [directory (sap)]
 */
public class SapXiStandIn implements HttpHandler
{
    private File dir;
    private int count = 0;

    public static void main(String[] args) throws Exception
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8051;
        SapXiStandIn s = new SapXiStandIn();
        s.dir = new File(args.length > 1 ? args[1] : "sap");
        s.dir.mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/sap/xi/adapter_plain", s);
        server.start();
        System.out.println("SAP XI stand-in on http://localhost:" + port + "/sap/xi/adapter_plain, documents in " + s.dir);
    }

    public synchronized void handle(HttpExchange x) throws java.io.IOException
    {
        Hashtable q = new Hashtable();
        String query = x.getRequestURI().getRawQuery();
        String[] pairs = query == null ? new String[0] : query.split("&");
        for (int i = 0; i < pairs.length; i++)
        {
            int eq = pairs[i].indexOf('=');
            if (eq > 0)
                q.put(pairs[i].substring(0, eq), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
        }
        InputStream in = x.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0;)
            body.write(b, 0, n);
        String auth = x.getRequestHeaders().getFirst("Authorization");
        String expected = "Basic " + Base64.getEncoder().encodeToString((q.get("sap-user") + ":" + q.get("sap-password")).getBytes("UTF-8"));
        int status;
        String answer;
        if (!"POST".equals(x.getRequestMethod()) || q.get("service") == null || q.get("interface") == null || q.get("namespace") == null || q.get("qos") == null)
        {
            status = 400;
            answer = "<error>missing parameter</error>";
        }
        else if (!expected.equals(auth))
        {
            status = 401;
            answer = "<error>not authorised</error>";
        }
        else
        {
            File f = new File(dir, (++count) + "-" + q.get("interface") + ".xml");
            FileOutputStream out = new FileOutputStream(f);
            body.writeTo(out);
            out.close();
            status = 200;
            answer = "<ack message=\"" + count + "\" qos=\"" + q.get("qos") + "\"/>";
            System.out.println("Received " + body.size() + " bytes for " + q.get("service") + "/" + q.get("interface") + " -> " + f);
        }
        byte[] a = answer.getBytes("UTF-8");
        x.sendResponseHeaders(status, a.length);
        x.getResponseBody().write(a);
        x.close();
    }
}
