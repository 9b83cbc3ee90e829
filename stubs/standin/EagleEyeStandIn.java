/*
 * Keeps every voucher redemption only in an in-memory Hashtable, and one synchronized handler
 * serves requests one at a time, so all redemptions are forgotten when the process stops, whereas
 * a real voucher service keeps them.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.Hashtable;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the Eagle Eye MI voucher service that EagleEyeMIVoucherCommsSupport posts to
 * (form fields merchant, voucher, amount in pence, reference, country, currency, action;
 * Basic authentication). A voucher is 8 to 20 digits and is worth its last four digits in
 * pence. "redeem" confirms up to that value once (status=CONFIRMED), "refund" gives back a
 * redeemed voucher (status=REFUNDED); anything else is status=ERROR with a title and detail.
 * Usage: EagleEyeStandIn [port (8060)] [user (mi)] [password (mi)]
 */
public class EagleEyeStandIn implements HttpHandler
{
    private String signIn;
    private Hashtable redeemed = new Hashtable();

    public static void main(String[] args) throws Exception
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8060;
        EagleEyeStandIn s = new EagleEyeStandIn();
        s.signIn = "Basic " + Base64.getEncoder().encodeToString(((args.length > 1 ? args[1] : "mi") + ":" + (args.length > 2 ? args[2] : "mi")).getBytes("UTF-8"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/mivouchers", s);
        server.start();
        System.out.println("Eagle Eye stand-in on http://localhost:" + port + "/mivouchers");
    }

    public synchronized void handle(HttpExchange x) throws java.io.IOException
    {
        InputStream in = x.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0;)
            body.write(b, 0, n);
        Hashtable f = new Hashtable();
        String[] pairs = body.toString("UTF-8").split("&");
        for (int i = 0; i < pairs.length; i++)
        {
            int eq = pairs[i].indexOf('=');
            if (eq > 0)
                f.put(pairs[i].substring(0, eq), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
        }
        String answer;
        int status = 200;
        String voucher = (String)f.get("voucher");
        String action = (String)f.get("action");
        int amount = f.get("amount") == null ? 0 : Integer.parseInt((String)f.get("amount"));
        if (!signIn.equals(x.getRequestHeaders().getFirst("Authorization")))
        {
            status = 401;
            answer = error("Not authorised", "merchant " + f.get("merchant"));
        }
        else if (voucher == null || !voucher.matches("\\d{8,20}"))
            answer = error("Invalid voucher", "voucher " + voucher + " is not known");
        else if ("redeem".equals(action))
        {
            int value = Integer.parseInt(voucher.substring(voucher.length() - 4));
            if (redeemed.containsKey(voucher))
                answer = error("Voucher already used", "voucher " + voucher + " was redeemed by " + ((String[])redeemed.get(voucher))[1]);
            else if (amount > value)
                answer = error("Amount too high", "voucher " + voucher + " is worth " + value);
            else
            {
                redeemed.put(voucher, new String[] { "" + amount, "" + f.get("reference") });
                answer = "status=CONFIRMED\nvoucher=" + voucher + "\namount=" + amount + "\n";
            }
        }
        else if ("refund".equals(action))
        {
            String[] r = (String[])redeemed.remove(voucher);
            answer = r == null ? error("Voucher not redeemed", "voucher " + voucher + " has nothing to refund")
                : "status=REFUNDED\nvoucher=" + voucher + "\namount=" + r[0] + "\n";
        }
        else
            answer = error("Unknown action", "action " + action);
        System.out.println(action + " " + voucher + " " + amount + ": " + answer.replace('\n', ' '));
        byte[] a = answer.getBytes("UTF-8");
        x.sendResponseHeaders(status, a.length);
        x.getResponseBody().write(a);
        x.close();
    }

    private static String error(String title, String detail)
    {
        return "status=ERROR\ntitle=" + title + "\ndetail=" + detail + "\n";
    }
}
