package uk.co.calvanex.system.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Scanner;
import java.util.Vector;

import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cytelin.v21.beanstore.mivouchers.MIVoucherRequest;
import com.cytelin.v21.beanstore.mivouchers.MIVoucherRequestWrapper;
import com.cytelin.v21.beanstore.mivouchers.MIVoucherResponse;

import uk.co.calvanex.beanstore.etopup.ETopUpServletRequest;
import uk.co.calvanex.beanstore.ola.OLARequest;
import uk.co.calvanex.beanstore.post.TenderPayCard;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.beanstore.tp.QueueTransactionPublishService;
import uk.co.calvanex.beanstore.tp.TransactionProcessorTest;
import uk.co.calvanex.beanstore.tp.status.TillJmx;
import uk.co.calvanex.beanstore.tp.status.ToolsDb;
import uk.co.calvanex.system.common.ClientHTTPServer;
import uk.co.calvanex.system.common.ClientHTTPServerData;
import uk.co.calvanex.system.currency.CurrencyManager;
import uk.co.calvanex.system.data.LookupFactory;
import uk.co.calvanex.util.LocalDateTime;
import uk.co.calvanex.util.LocalTimestamp;
import uk.co.calvanex.util.ScaledNumber;

/**
 * The central server web application (src/main/webapp) in Jetty, its transaction servlet
 * using a test page: posting, the store-and-forward bridge, card authorisation through the
 * RTC host stand-in, MI vouchers through the Eagle Eye stand-in and e-top-up through the
 * Alphyra simulator.
 */
public class CentralServerTest
{
    static final String BASE = "http://127.0.0.1:18181/BeanstoreServer/";
    static final String JMS = "vm://servertest?broker.persistent=false&broker.useJmx=false";
    static Server server;

    static void background(final Runnable r)
    {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    @BeforeClass
    public static void start() throws Exception
    {
        // Prepares the corporate database that queued and the servlets use, before any properties
        // are set.
        TransactionProcessorTest.database();
        System.setProperty("beanstore.rtc.port", "18171");
        System.setProperty("beanstore.rtc.netRetry", "200");
        System.setProperty("beanstore.server.queue.namingURL", JMS);
        System.setProperty("beanstore.jms.url", JMS);
        System.setProperty("beanstore.server.url", BASE + "transactionServlet");
        // The till database URL is set only when neither URL is set already. When TillTest runs
        // first in the same JVM, the "tilltest" in-memory database it created is the one reused
        // here.
        if (System.getProperty("beanstore.lookup.database.url") == null && System.getProperty("beanstore.till.database.url") == null)
            System.setProperty("beanstore.till.database.url", "jdbc:h2:mem:tilltest;DB_CLOSE_DELAY=-1");
        Connection c = DriverManager.getConnection(LookupFactory.database().getUrl(), "sa", "");
        Statement st = c.createStatement();
        st.execute("CREATE TABLE IF NOT EXISTS DSUBSYSTEM (ID NUMBER(19), TYPECODE VARCHAR(60))");
        st.execute("CREATE TABLE IF NOT EXISTS DSUBSYSTEMPARAM (ID NUMBER(19), NAME VARCHAR(60), SUBSYSTEMID NUMBER(19))");
        // VALUE is quoted because it is a keyword in H2.
        st.execute("CREATE TABLE IF NOT EXISTS DSUBSYSTEMPARAMVALUE (SUBSYSTEMPARAMETER NUMBER(19), \"VALUE\" VARCHAR(200))");
        // Each table is emptied before its rows are inserted, so a rerun in the same JVM leaves
        // exactly these rows.
        st.execute("DELETE FROM DSUBSYSTEM");
        st.execute("INSERT INTO DSUBSYSTEM VALUES (1, 'POS')");
        st.execute("DELETE FROM DSUBSYSTEMPARAM");
        st.execute("INSERT INTO DSUBSYSTEMPARAM VALUES (1, 'eagleeye.mivouchers.username', 1), (2, 'eagleeye.mivouchers.password', 1),"
            + " (3, 'eagleeye.mivouchers.merchid', 1), (4, 'eagleeye.mivouchers.url', 1)");
        st.execute("DELETE FROM DSUBSYSTEMPARAMVALUE");
        st.execute("INSERT INTO DSUBSYSTEMPARAMVALUE VALUES (1, 'mi'), (2, 'mi'), (3, '77'), (4, 'http://localhost:18174/mivouchers')");
        c.close();
        background(() -> {
            try
            {
                // Run on a daemon thread, so start does not wait on it.
                standin.RtcHostStandIn.main(new String[] { "18171" });
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        });
        // Called on this thread: start continues only once this main returns.
        standin.EagleEyeStandIn.main(new String[] { "18174" });
        background(() -> uk.co.calvanex.beanstore.etopup.alphyra.AlphyraSimulator.main(new String[] { "18175" }));
        File override = File.createTempFile("override-web", ".xml");
        override.deleteOnExit();
        FileWriter w = new FileWriter(override);
        // Each servlet element sets one init parameter on the servlet of that name, merged over
        // web.xml when the app starts.
        w.write("<web-app xmlns=\"http://xmlns.jcp.org/xml/ns/javaee\" version=\"3.1\">"
            + param("transactionServlet", "pages", "uk/co/calvanex/system/servlet/test-server.phtm,uk/co/calvanex/beanstore/phtm/bps.phtm")
            + param("queueReaderControlServlet", "remoteServerURL", BASE + "transactionServlet")
            + param("eTopUpServlet", "hosts", "localhost:18175") + "</web-app>");
        w.close();
        server = new Server(new InetSocketAddress("127.0.0.1", 18181));
        WebAppContext app = new WebAppContext("src/main/webapp", "/BeanstoreServer");
        // Classes are loaded from the test class path first, so the app and the tests share the
        // same classes and statics for the objects they exchange.
        app.setParentLoaderPriority(true);
        app.addOverrideDescriptor(override.getPath());
        // A failure during startup makes server.start throw, instead of leaving the context
        // unavailable.
        app.setThrowUnavailableOnStartupException(true);
        server.setHandler(app);
        server.start();
    }

    static String param(String servlet, String name, String value)
    {
        // Values are inserted into the XML without escaping.
        return "<servlet><servlet-name>" + servlet + "</servlet-name><init-param><param-name>" + name + "</param-name><param-value>"
            + value + "</param-value></init-param></servlet>";
    }

    @AfterClass
    public static void stop() throws Exception
    {
        server.stop();
    }

    /**
     * Unlike the till's gzip post, this sends one plain serialized object and reads one back.
     */
    static Object post(String servlet, Object request) throws Exception
    {
        HttpURLConnection con = (HttpURLConnection)new URL(BASE + servlet).openConnection();
        con.setDoOutput(true);
        ObjectOutputStream out = new ObjectOutputStream(con.getOutputStream());
        out.writeObject(request);
        out.close();
        return new ObjectInputStream(con.getInputStream()).readObject();
    }

    static String get(String servlet) throws Exception
    {
        InputStream in = new URL(BASE + servlet).openStream();
        // The delimiter \A matches only at the start of input, so next returns the whole page as
        // one token.
        String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return page;
    }

    static int queued(String till, int number) throws Exception
    {
        Connection c = DriverManager.getConnection(TransactionProcessorTest.DB, "sa", "");
        // Counts the queue rows with status 'N' that have a matching header for the till and
        // number given.
        ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM TXN_HEADER H, TXN_QUEUE Q WHERE H.TILL_SHORT_DESC='" + till
            + "' AND H.TXHD_TXN_NR=" + number + " AND Q.TILL_SHORT_DESC=H.TILL_SHORT_DESC AND Q.TXHD_TXN_NR=H.TXHD_TXN_NR AND Q.TXNQ_STATUS='N'");
        rs.next();
        int n = rs.getInt(1);
        c.close();
        return n;
    }

    @Test
    public void tillPostsAndThePublishQueueReachTheCorporateTables() throws Exception
    {
        // ClientHTTPServer posts to beanstore.server.url, which start points at
        // transactionServlet. The rows of transaction 501 belong to till T09.
        new ClientHTTPServer().postData(TransactionProcessorTest.transaction(501, 3));
        assertEquals(1, queued("T09", 501));

        Vector rows = TransactionProcessorTest.transaction(502, 3);
        ClientHTTPServerData data = new ClientHTTPServerData();
        data.vector = rows;
        QueueTransactionPublishService store = new QueueTransactionPublishService();
        store.setNamingFactory("org.apache.activemq.jndi.ActiveMQInitialContextFactory");
        store.setNamingURL(JMS);
        store.setFactoryName("QueueConnectionFactory");
        store.setPublishQueueName("dynamicQueues/publish");
        // This time the transaction goes onto the JMS publish queue instead of being posted over
        // HTTP.
        store.publish(data, false);
        store.shutdown("test");
        // Polls up to 50 times at 200 ms, about 10 seconds, for the forwarded rows to arrive.
        for (int i = 0; i < 50 && queued("T09", 502) == 0; i++)
            Thread.sleep(200);
        assertEquals("RemotePublish forwards the publish queue to the transaction servlet", 1, queued("T09", 502));
    }

    /**
     * Under bps.phtm a sale paid by a credit card and by a gift card (600649...), each card as the
     * till's card tender posts it, is posted, and the gift card's settlement reaches its queue.
     */
    @Test
    public void cardSalesPostUnderTheUsServicesAndGiftCardsAreSettled() throws Exception
    {
        Vector rows = TransactionProcessorTest.transaction(503, 3);
        String[] cards = { "4000000000000002", "6006491234567891" };
        for (int i = 0; i < cards.length; i++)
        {
            TenderPayCard tender = new TenderPayCard();
            tender.setPan(cards[i]);
            TxnMediaData media = new TxnMediaData();
            media.companyCode = "01"; media.storeCode = "0001"; media.tillNumber = "T09"; media.transactionNumber = 503;
            // Detail numbers 2 and 3 follow the transaction's own rows. The authorisation codes
            // are A10001 and A10002.
            media.detailNumber = (short)(2 + i); media.mediaInfoMediaNumber = 3; media.type = 10; media.authorisationCode = "A1000" + (i + 1);
            media.amountLocal = new ScaledNumber("1.20"); media.tenderDateTime = new LocalTimestamp(2026, 12, 14, 9, 5, 7);
            // The account number is the one TenderPayCard gives for the PAN, as the till's card
            // tender sets it.
            media.accountNumber = tender.getCardNumber(); media._action = 3;
            rows.add(media);
        }
        new ClientHTTPServer().postData(rows);
        assertEquals(1, queued("T09", 503));
        QueueConnection qc = new ActiveMQConnectionFactory(JMS).createQueueConnection();
        qc.start();
        QueueSession s = qc.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
        // receive waits up to 2 seconds and returns null if no message came. The assertion message
        // then shows "null".
        TextMessage m = (TextMessage)s.createReceiver(s.createQueue("settlement")).receive(2000);
        qc.close();
        // The gift card's settlement line shows its PAN with only the first six and the last four
        // digits, and its own authorisation code at characters 28 to 34.
        assertTrue(String.valueOf(m), m != null && m.getText().startsWith("GIFT") && m.getText().contains("600649******7891")
            && m.getText().substring(28, 34).equals("A10002"));
    }

    static Hashtable authorise(String... fields) throws Exception
    {
        Hashtable data = new Hashtable();
        data.put("storeCode", "001");
        data.put("tillID", "3");
        data.put("ROCInvoiceNumber", "15");
        // Fields come as name, value pairs. An odd count would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2)
            data.put(fields[i], fields[i + 1]);
        OLARequest request = new OLARequest();
        request.setOlaData(data);
        return ((OLARequest)post("OLAServlet", request)).getOlaData();
    }

    @Test
    public void olaServletAuthorisesGiftCardsAndChecksThroughTheRtcHost() throws Exception
    {
        // Polls the servlet's status page, up to about 10 seconds, until "GC[*]" shows.
        for (int i = 0; i < 50 && get("OLAServlet").indexOf("GC[*]") < 0; i++)
            Thread.sleep(200);
        assertTrue(get("OLAServlet").contains("Connection up = true"));
        Hashtable r = authorise("accountNumber", "6006491234567890", "transactionType", "2", "storedValueFunction", "5",
            "transactionAmount", "25.00", "referenceNumber", "000123");
        assertEquals("00 true 0075.00", r.get("responseCode") + " " + r.get("authorized") + " " + r.get("remainingAccountBalance"));
        assertTrue(((String)r.get("settlementData")).startsWith("GIFT"));
        r = authorise("accountNumber", "6006491234567890", "transactionType", "2", "storedValueFunction", "5",
            "transactionAmount", "80.00", "referenceNumber", "000124");
        // A second amount of 80.00 is more than the 75.00 left after the first, so it is refused
        // with code 51.
        assertEquals("51 false INSUFFICIENT FUNDS", r.get("responseCode") + " " + r.get("authorized") + " " + r.get("responseMessage"));
        r = authorise("accountNumber", "123456789", "AbaNumber", "021000021", "CheckNumber", "1001", "transactionType", "20",
            "transactionAmount", "120.00", "referenceNumber", "000125");
        assertEquals("00 true", r.get("responseCode") + " " + r.get("authorized"));
        r = authorise("accountNumber", "999456789", "AbaNumber", "021000021", "CheckNumber", "1002", "transactionType", "20",
            "transactionAmount", "12.00", "referenceNumber", "000126");
        // The same check request for another account is declined with code 05.
        assertEquals("05 false", r.get("responseCode") + " " + r.get("authorized"));
        // rewards: an inquiry, 12.50 (1250 doubled points) issued, an inquiry again, a redemption over the points
        r = authorise("accountNumber", "123456789", "transactionType", "129", "referenceNumber", "000127");
        assertEquals("00 true 0", r.get("responseCode") + " " + r.get("authorized") + " " + r.get("rewardsPointsTotal"));
        authorise("accountNumber", "123456789", "transactionType", "130", "transactionAmount", "12.50", "referenceNumber", "000128");
        r = authorise("accountNumber", "123456789", "transactionType", "129", "referenceNumber", "000129");
        // After 12.50 is issued, the inquiry reports 625 points. A 20.00 redemption is then
        // declined.
        assertEquals("00 true 625", r.get("responseCode") + " " + r.get("authorized") + " " + r.get("rewardsPointsTotal"));
        r = authorise("accountNumber", "123456789", "transactionType", "131", "transactionAmount", "20.00", "referenceNumber", "000130");
        assertEquals("05 false", r.get("responseCode") + " " + r.get("authorized"));
    }

    @Test
    public void voucherAndTopUpServletsAnswerThroughTheirHosts() throws Exception
    {
        MIVoucherRequestWrapper mi = new MIVoucherRequestWrapper();
        mi.request = new MIVoucherRequest("123450500", 300, "0001-T09-1", MIVoucherRequest.REDEEM);
        MIVoucherResponse answer = ((MIVoucherRequestWrapper)post("MIServlet", mi)).response;
        assertEquals(MIVoucherResponse.AUTHORISATION_CONFIRMED + " 300", answer.getAuthStatus() + " " + answer.getAmount());
        // The same redeem request is posted a second time and is refused as already used.
        answer = ((MIVoucherRequestWrapper)post("MIServlet", mi)).response;
        assertEquals(MIVoucherResponse.AUTHORISATION_ERROR + " Voucher already used", answer.getAuthStatus() + " " + answer.getErrorTitle());

        ETopUpServletRequest topUp = new ETopUpServletRequest();
        topUp.terminalId = "12345678";
        topUp.merchantNumber = "1234";
        topUp.branchNumber = "0001";
        topUp.operatorCode = "1001";
        topUp.messageNumber = 1;
        topUp.cardNumber = "9894423000000001";
        topUp.expiryDate = "1228";
        topUp.amount = new CurrencyManager().newCurrency("GBP", 10.0);
        topUp.timestamp = new LocalDateTime(System.currentTimeMillis());
        topUp.transactionReference = "000001";
        // ToolsDb.corporate runs the inserts and returns an open connection, which is used to read
        // the terminal back and is closed at the end. The card range covers the top-up card,
        // terminal 12345678 starts at message number 41, and org unit 101 has merchant number
        // 87654321.
        Connection c = ToolsDb.corporate(
            "INSERT INTO CARD_RANGE (ACQU_ID, CCCR_LOWER_RANGE, CCCR_UPPER_RANGE) VALUES (7, '9894400000000000', '9894499999999999')",
            "INSERT INTO ACQUIRER_TERMINAL (ACQT_ID, ACQT_TERMINAL_ID, ACQT_MESSAGE_NO) VALUES (7, '12345678', 41)",
            "INSERT INTO ORGU_ACQUIRER_LINK (ORGU_ID, ACQU_ID, OUAL_MERCHANT_NO) VALUES (101, 7, '87654321')");
        ETopUpServletRequest first = (ETopUpServletRequest)post("eTopUpServlet", topUp);
        ETopUpServletRequest second = (ETopUpServletRequest)post("eTopUpServlet", topUp);
        assertNotNull("the simulator answers the top-up", second.response);
        // The two calls use message numbers 41 and 42, and the merchant number comes from the
        // acquirer link, not the 1234 in the request.
        assertEquals("41 42 87654321 87654321", first.messageNumber + " " + second.messageNumber + " " + first.merchantNumber + " "
            + second.response.getMerchantNumber());
        ResultSet rs = c.createStatement().executeQuery("SELECT ACQT_MESSAGE_NO FROM ACQUIRER_TERMINAL");
        rs.next();
        // After two calls starting at 41, the stored number is 43.
        assertEquals("the terminal's next number is kept", 43, rs.getInt(1));
        c.close();
    }

    @Test
    public void transactionStatusPageSummarisesAStoresTills() throws Exception
    {
        File checkpoints = new File("txnValues.properties");
        // txnValues.properties in the working directory is saved and deleted, so the page is built
        // without it. The finally block puts it back as it was.
        byte[] saved = checkpoints.exists() ? Files.readAllBytes(checkpoints.toPath()) : null;
        checkpoints.delete();
        Connection c = ToolsDb.corporate("INSERT INTO ORG_UNIT (ORGU_ID, ORGU_CODE) VALUES (101, '0001')",
            "INSERT INTO VALIDATION_CODE (VALC_ID, VALC_CONST) VALUES (5, 90001)", "INSERT INTO DEVICE_TYPE (DVTP_ID, VALC_ID_DEVC_TYPE) VALUES (1, '5')",
            "INSERT INTO DEVICE (DEVC_ID, ORGU_ID, DVTP_ID, DEVC_HARDWARE_ID, DEVC_SHORT_DESC) VALUES (1, 101, 1, 'localhost', 'T01'), (2, 101, 1, '127.0.0.1', 'T02')",
            "INSERT INTO TXN_QUEUE (ORGU_CODE, TILL_SHORT_DESC, TXHD_TXN_NR, TXNQ_STATUS) VALUES ('0001', 'T01', 100, 'T'), ('0001', 'T01', 101, 'T'),"
                + " ('0001', 'T01', 103, 'N'), ('0001', 'T02', 100, 'T')");
        Properties tills = new Properties();
        tills.setProperty("localhost.LastTransactionSentToServer", "105");
        tills.setProperty("127.0.0.1.LastTransactionSentToServer", "100");
        TillJmx jmx = new TillJmx(tills);
        String page;
        try
        {
            page = get("transactionStatus?storeCode=0001");
        }
        finally
        {
            jmx.stop();
            c.close();
            checkpoints.delete();
            if (saved != null)
                Files.write(checkpoints.toPath(), saved);
        }
        String cells = "</a></TD><TD bgcolor=\"green\" align=\"center\"><font size=\"4\" color=\"white\" face=\"Arial\">ONLINE</TD><TD><p align=\"center\">";
        // T01 has two queue rows with status 'T' and one with 'N', and its row shows 2, 1 and 2.
        // T02 shows 0 in all three counts.
        assertTrue(page, page.contains("deviceHwIdent=localhost\">T01" + cells
            + "2</p></TD><TD><p align=\"center\">1</p></TD><TD><p align=\"center\">2</p>"));
        assertTrue(page, page.contains("deviceHwIdent=127.0.0.1\">T02" + cells + "0</p></TD><TD><p align=\"center\">0</p></TD><TD><p align=\"center\">0</p>"));
    }
}
