package standin;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

/**
 * Stand-in for the AS/400 RTC card authorisation host that BPSRTC talks to. Handshake on
 * the main port: the store ("nnn01") in, the upstream and downstream ports ("uuuuudddd d")
 * out. Then 186-byte requests come up and 116-byte answers go down, each answer keyed by
 * the request's first 32 bytes. Message type 99 (status) is answered with every service up
 * (the first one of a link twice: the second is the host's status for the link's reader). Answers are computed from the request: a gift
 * card (RTC types 01-12) starts with a balance of 100.00, redemptions and cash back take
 * from it (declined 51 when short), issues, recharges and returns add to it, the balance
 * goes back in the authorisation field; a check (type 60) is approved unless over 500.00 or
 * from an account starting 999 (05); a rewards card (RTC types 70-79) starts with no points,
 * issues (72) add the request's points, redemptions (71) and returns (74) take them off
 * (declined 05 when short), and the card's points go back, doubled as the request has them,
 * in the balance field (100-114); credit requests are approved.
 * Usage: RtcHostStandIn [port (41000)] [upstream port (port+1)] [downstream port (port+2)]
 */
public class RtcHostStandIn
{
    private Hashtable balances = new Hashtable();
    private Hashtable points = new Hashtable();
    private int authNumber = 100;

    public static void main(String[] args) throws Exception
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 41000;
        new RtcHostStandIn().serve(port, args.length > 1 ? Integer.parseInt(args[1]) : port + 1, args.length > 2 ? Integer.parseInt(args[2]) : port + 2);
    }

    void serve(int port, int upPort, int downPort) throws Exception
    {
        InetAddress local = InetAddress.getLoopbackAddress();
        ServerSocket main = new ServerSocket(port, 50, local);
        ServerSocket up = new ServerSocket(upPort, 50, local);
        ServerSocket down = new ServerSocket(downPort, 50, local);
        System.out.println("RTC host stand-in on port " + port + " (up " + upPort + ", down " + downPort + ")");
        while (true)
        {
            Socket s = main.accept();
            byte[] store = new byte[5];
            new DataInputStream(s.getInputStream()).readFully(store);
            s.getOutputStream().write((pad(upPort, 5) + pad(downPort, 5)).getBytes("ISO-8859-1"));
            s.getOutputStream().flush();
            s.close();
            System.out.println("Store " + new String(store, 0, 3) + " connected");
            final Socket u = up.accept();
            final Socket d = down.accept();
            new Thread(new Runnable()
            {
                public void run()
                {
                    link(u, d);
                }
            }).start();
        }
    }

    private void link(Socket up, Socket down)
    {
        try
        {
            OutputStream out = down.getOutputStream();
            DataInputStream in = new DataInputStream(up.getInputStream());
            byte[] request = new byte[186];
            for (boolean first = true;; first = false)
            {
                in.readFully(request);
                send(out, "99".equals(text(request, 32, 2)) ? status(request) : answer(request));
                if (first)
                    send(out, status(request));
            }
        }
        catch (Exception e)
        {
            System.out.println("Link closed: " + e);
        }
        try
        {
            up.close();
            down.close();
        }
        catch (Exception e)
        {
        }
    }

    private static void send(OutputStream out, byte[] record) throws Exception
    {
        out.write(record);
        out.flush();
    }

    private byte[] status(byte[] request)
    {
        byte[] r = blank();
        System.arraycopy(request, 0, r, 0, Math.min(5, request.length));
        put(r, 32, "99");
        put(r, 34, "111111111");
        return r;
    }

    synchronized byte[] answer(byte[] request)
    {
        byte[] r = blank();
        System.arraycopy(request, 0, r, 0, 32);
        String type = text(request, 32, 2);
        String account = text(request, 36, 19).trim();
        BigDecimal amount = new BigDecimal(text(request, 55, 12).trim()).movePointLeft(2);
        String code = "00";
        String auth = pad(++authNumber, 6);
        String balanceField = "RTC" + pad(authNumber, 12);
        if (type.equals("60"))
        {
            String micr = text(request, 75, 39).trim();
            if (amount.compareTo(new BigDecimal("500")) > 0 || micr.indexOf("T999") >= 0)
                code = "05";
        }
        else if (type.length() == 2 && type.compareTo("01") >= 0 && type.compareTo("12") <= 0)
        {
            BigDecimal balance = (BigDecimal)balances.get(account);
            if (balance == null)
                balance = new BigDecimal("100.00");
            if (type.equals("03") || type.equals("07") || type.equals("02"))
            {
                if (amount.compareTo(balance) > 0)
                    code = "51";
                else if (!type.equals("02"))
                    balance = balance.subtract(amount);
            }
            else if (type.equals("05") || type.equals("06") || type.equals("10"))
                balance = balance.add(amount);
            balances.put(account, balance);
            auth = pad(balance.movePointRight(2).intValue(), 6);
        }
        else if (type.startsWith("7"))
        {
            long change = Long.parseLong(text(request, 55, 12).trim());
            long held = points.get(account) == null ? 0 : ((Long)points.get(account)).longValue();
            if (type.equals("71") && change > held)
                code = "05";
            else if (type.equals("72"))
                held += change;
            else if (type.equals("71") || type.equals("74"))
                held -= change;
            points.put(account, new Long(held));
            balanceField = pad(held, 15);
        }
        put(r, 32, type);
        put(r, 36, text(request, 36, 19));
        put(r, 55, text(request, 67, 6));
        put(r, 67, new SimpleDateFormat("MMdd").format(new Date()));
        put(r, 71, code.equals("00") || type.compareTo("13") < 0 ? auth : "      ");
        put(r, 77, code);
        put(r, 79, text(request, 55, 12));
        put(r, 100, balanceField);
        System.out.println("Request type " + type + " account ..." + (account.length() > 4 ? account.substring(account.length() - 4) : account)
            + " amount " + amount + ": " + code + " " + text(r, 71, 6));
        return r;
    }

    private static byte[] blank()
    {
        byte[] r = new byte[116];
        java.util.Arrays.fill(r, (byte)' ');
        return r;
    }

    private static void put(byte[] r, int at, String s)
    {
        for (int i = 0; i < s.length(); i++)
            r[at + i] = (byte)s.charAt(i);
    }

    private static String text(byte[] b, int at, int length)
    {
        return new String(b, at, length, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    private static String pad(long n, int length)
    {
        String s = "000000000000000" + n;
        return s.substring(s.length() - length);
    }
}
