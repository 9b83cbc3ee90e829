/*
 * Drives CompanyInfo against corporate and system databases seeded with SQL rows through ToolsDb,
 * with an interval of 3 in each test. Each call to process() returns a vector. The first pass is
 * empty, and later passes give a header followed by one detail per store. The first test posts two
 * passes through ClientHTTPServer to a local HttpServer that reads and answers gzip-wrapped Java
 * serialized objects. The others check how trading status is derived, that time windows chain,
 * which tills count as online, and that a failed pass closes its connections.
 */
package uk.co.calvanex.beanstore.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import uk.co.calvanex.beanstore.tp.status.ToolsDb;
import uk.co.calvanex.system.common.ClientHTTPServer;
import uk.co.calvanex.system.common.ClientHTTPServerData;

public class HeartbeatTest
{
    /**
     * An SQL expression for the current time as a 14-digit yyyyMMddHHmmss string, the form the
     * monitor rows' timestamp column is given in.
     */
    private static final String NOW = "FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyyMMddHHmmss')";

    /**
     * Seeds company 100 (code '01', type 1) with region 50 (code 'R1', type 3) under it, plus
     * validation codes 1 to 4. The extra rows are appended after these so that stores are inserted
     * after their region.
     */
    private static String[] company(String... more)
    {
        String[] rows = {
            "INSERT INTO ORG_TYPE (ORGT_TYPE_ID, ORGT_TYPE_CONST) VALUES (1, 1), (2, 2), (3, 3)",
            "INSERT INTO VALIDATION_CODE (VALC_ID, VALC_CONST) VALUES (1, 19001), (2, 19002), (3, 19003), (4, 12345)",
            "INSERT INTO ORG_UNIT (ORGU_ID, ORGU_CODE, ORGT_TYPE_ID) VALUES (100, '01', 1), (50, 'R1', 3)",
            "INSERT INTO ORGU_OSTRUCT_LINK (ORGU_ID, ORGU_PARENT_ID) VALUES (50, 100)"};
        String[] all = new String[rows.length + more.length];
        System.arraycopy(rows, 0, all, 0, rows.length);
        System.arraycopy(more, 0, all, rows.length, more.length);
        return all;
    }

    /** A store under the region: its outlet's status code id and open flag. */
    private static String[] store(int id, String code, int status, int open)
    {
        // Three rows per store: the outlet with status and open flag, an org unit of type 2
        // pointing at it, and a link under region 50.
        return new String[] {
            "INSERT INTO OUTLET (OUTL_ID, VALC_ID_STATUS, OUTL_IS_OPEN) VALUES (" + id + ", '" + status + "', " + open + ")",
            "INSERT INTO ORG_UNIT (ORGU_ID, ORGU_CODE, ORGT_TYPE_ID, OUTL_ID) VALUES (" + id + ", '" + code + "', 2, " + id + ")",
            "INSERT INTO ORGU_OSTRUCT_LINK (ORGU_ID, ORGU_PARENT_ID) VALUES (" + id + ", 50)"};
    }

    /**
     * Counts open database sessions so the last test can compare the count before and after a
     * failing pass.
     */
    private static int sessions(Connection c) throws SQLException
    {
        ResultSet r = c.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");
        r.next();
        return r.getInt(1);
    }

    /**
     * Keys details by store code and skips the header; a repeated store code would keep only the
     * last detail.
     */
    private static Hashtable details(Vector v)
    {
        Hashtable h = new Hashtable();
        for (Object o : v)
            if (o instanceof HeartbeatDetailData)
                h.put(((HeartbeatDetailData)o).storeCode, o);
        return h;
    }

    @Test
    public void postsTheStatusOfEachStoreToTheCentralServer() throws Exception
    {
        String[] st = store(101, "0001", 3, 1);
        // Two usable type-1 devices, 'till1' and 'till2', while the monitor row below covers only
        // 'till1'. That is why 1 online and 1 offline are expected.
        Connection c = ToolsDb.corporate(company(st[0], st[1], st[2],
            "INSERT INTO DEVICE (DEVC_ID, ORGU_ID, DVTP_ID, DEVC_USABLE, DEVC_HARDWARE_ID, DEVC_NAME) VALUES (1, 101, 1, 1, 'till1', 'A'), (2, 101, 1, 1, 'till2', 'B')"));
        Connection s = ToolsDb.sys("INSERT INTO POS_DEVICE_MONITOR VALUES (1, 'till1', 'till1', " + NOW + ", 1)");
        final Vector got = new Vector();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18050), 5);
        server.createContext("/BeanstoreServer/transactionServlet", x -> {
            try
            {
                got.add(new ObjectInputStream(new GZIPInputStream(x.getRequestBody())).readObject());
                // A response length of 0 makes HttpServer send a chunked body, so the object
                // stream can be of any length.
                x.sendResponseHeaders(200, 0);
                ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(x.getResponseBody()));
                out.writeObject("OK");
                out.close();
            }
            catch (ClassNotFoundException e)
            {
                // The handler may throw only IOException, so a class that cannot be read is
                // rethrown unchecked.
                throw new RuntimeException(e);
            }
        });
        server.start();
        try
        {
            CompanyInfo info = new CompanyInfo(3);
            ClientHTTPServer client = new ClientHTTPServer();
            // Two passes are posted: the first carries an empty vector and only the second carries
            // store data.
            client.postData(info.process());
            client.postData(info.process());
        }
        finally
        {
            // Stopped in finally so the port and connections are released even when posting fails.
            server.stop(0);
            c.close();
            s.close();
        }
        assertEquals(2, got.size());
        assertEquals("the first pass only opens the time window", 0, ((ClientHTTPServerData)got.get(0)).vector.size());
        Vector v = ((ClientHTTPServerData)got.get(1)).vector;
        assertEquals(2, v.size());
        HeartbeatHeaderData h = (HeartbeatHeaderData)v.get(0);
        assertEquals("01", h.companyCode);
        // The interval of 3 given to CompanyInfo comes back in the header.
        assertEquals(3, h.heartbeatInterval);
        HeartbeatDetailData d = (HeartbeatDetailData)v.get(1);
        assertEquals("0001", d.storeCode);
        assertEquals(1, d.tradingStatusEx);
        assertTrue(d.networkConnection);
        assertEquals(1, d.workstationsOnline);
        assertEquals(1, d.workstationsOffline);
    }

    @Test
    public void tradingStatusComesFromTheOutletStatusAndOpeningHours() throws Exception
    {
        // Calendar numbers days 1 (Sunday) to 7 (Saturday), the form used for the hours rows' day
        // column.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        Vector rows = new Vector();
        // Status ids 1 and 2 (codes 19001, 19002) and id 4 (12345) are expected to give 0. With
        // status 3, an open flag of 0 gives 2 and 1 gives 1, while 2 makes the result depend on
        // the hours rows. Store '9999' is expected to be left out.
        String[][] stores = {store(1, "S19001", 1, 1), store(2, "S19002", 2, 1), store(3, "NOTOPEN", 3, 0), store(4, "OPEN", 3, 1),
            store(5, "INHOURS", 3, 2), store(6, "AFTERHOURS", 3, 2), store(7, "DAYCLOSED", 3, 2), store(8, "NOHOURS", 3, 2),
            store(9, "UNKNOWN", 4, 1), store(10, "9999", 3, 1)};
        for (String[] st : stores)
            for (String r : st)
                rows.add(r);
        // Store 5 is open 00:00–24:00 today (expected 1), store 6 has a zero-length span (2),
        // store 7 has its third column set to 1 (2), and store 8 has hours only for the next day
        // (1). For example, on Saturday, 7 % 7 + 1 gives 1, Sunday.
        rows.add("INSERT INTO ORGU_HOURS VALUES (5, " + today + ", 0, '00000000', '24000000'), (6, " + today + ", 0, '00000000', '00000000'),"
            + " (7, " + today + ", 1, '00000000', '24000000'), (8, " + (today % 7 + 1) + ", 0, '00000000', '24000000')");
        Connection c = ToolsDb.corporate(company((String[])rows.toArray(new String[0])));
        Connection s = ToolsDb.sys();
        CompanyInfo info = new CompanyInfo(3);
        // The first pass is discarded because it returns no details.
        info.process();
        Hashtable d = details(info.process());
        c.close();
        s.close();
        String[] codes = {"S19001", "S19002", "NOTOPEN", "OPEN", "INHOURS", "AFTERHOURS", "DAYCLOSED", "NOHOURS", "UNKNOWN"};
        int[] expected = {0, 0, 2, 1, 1, 2, 2, 1, 0};
        for (int i = 0; i < codes.length; i++)
            assertEquals(codes[i], expected[i], ((HeartbeatDetailData)d.get(codes[i])).tradingStatusEx);
        // Nine codes checked and nine details returned, so '9999' has no detail.
        assertEquals("the store disabled in ddsconfig.xml is left out", codes.length, d.size());
    }

    @Test
    public void windowsFollowOnAndOnlyRecentlyRunningTillsAreOnline() throws Exception
    {
        String[] st = store(101, "0001", 3, 1);
        // Of six devices, 'unusable' has DEVC_USABLE 0 and 'printer' is type 2, and neither is
        // expected in the counts. 'never' has no monitor row at all.
        Connection c = ToolsDb.corporate(company(st[0], st[1], st[2],
            "INSERT INTO DEVICE (DEVC_ID, ORGU_ID, DVTP_ID, DEVC_USABLE, DEVC_HARDWARE_ID) VALUES (1, 101, 1, 1, 'up'), (2, 101, 1, 1, 'stopped'),"
                + " (3, 101, 1, 1, 'silent'), (4, 101, 1, 1, 'never'), (5, 101, 1, 0, 'unusable'), (6, 101, 2, 1, 'printer')"));
        // 'up' is current with flag 1. 'stopped' also has a current row with flag 0, and 'silent'
        // was last seen 40 minutes ago. The expected 1 online and 3 offline are up against
        // stopped, silent and never.
        Connection s = ToolsDb.sys("INSERT INTO POS_DEVICE_MONITOR VALUES (1, 'up', 'up', " + NOW + ", 1), (2, 'stopped', 'stopped', " + NOW + ", 1),"
            + " (3, 'stopped', 'stopped', " + NOW + ", 0), (4, 'silent', 'silent', FORMATDATETIME(DATEADD('MINUTE', -40, CURRENT_TIMESTAMP), 'yyyyMMddHHmmss'), 1),"
            + " (5, 'unusable', 'unusable', " + NOW + ", 1), (6, 'printer', 'printer', " + NOW + ", 1)");
        CompanyInfo info = new CompanyInfo(3);
        assertEquals(0, info.process().size());
        Vector second = info.process();
        // The 5 ms pause makes the third window end strictly after it begins.
        Thread.sleep(5);
        Vector third = info.process();
        // Without the monitor table the next pass must fail with SQLException.
        s.createStatement().execute("DROP TABLE POS_DEVICE_MONITOR");
        // Taken before the failing pass so the count after can show that no session is left open.
        int open = sessions(c);
        try
        {
            info.process();
            fail("the till status cannot be read");
        }
        catch (SQLException e)
        {
        }
        assertEquals("a failed pass closes its connections", open, sessions(c));
        c.close();
        s.close();
        HeartbeatHeaderData h2 = (HeartbeatHeaderData)second.get(0), h3 = (HeartbeatHeaderData)third.get(0);
        // Each window starts exactly where the previous one ended, so no time is skipped or
        // counted twice.
        assertEquals(h2.endDateTime, h3.beginDateTime);
        assertTrue(h3.endDateTime.after(h3.beginDateTime));
        HeartbeatDetailData d = (HeartbeatDetailData)third.get(1);
        assertEquals(1, d.workstationsOnline);
        assertEquals(3, d.workstationsOffline);
    }
}
