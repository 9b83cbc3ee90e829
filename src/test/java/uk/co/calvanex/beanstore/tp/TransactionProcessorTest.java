/*
 * Drives the transaction processor inside a central-server instance built once per class. server()
 * creates the in-memory corporate database, registers an instance on the thread, starts the
 * services declared by test-server.phtm and fetches TransactionProcessor. Tests post transactions
 * made by transaction(): a header, a queue row and one refund-marked detail line. They then check
 * the static calls Vector filled by Recorder and Publisher, the rows written (read with rows), the
 * files in publishDir and messages on the embedded JMS broker. All tests share this state, so each
 * clears calls and uses its own transaction numbers.
 */
package uk.co.calvanex.beanstore.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.math.BigDecimal;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cytelin.v21.beanstore.service.transaction.ITransactionService;
import com.cytelin.v21.bobject.databaseid.IDatabaseId;
import com.cytelin.v21.iface.IDLoyaltyCardLookup;
import com.cytelin.v21.iface.IDLoyaltyCardTotal;
import com.cytelin.v21.iface.IDLoyaltyCardTotalLookup;
import com.cytelin.v21.iface.IDLoyaltyParams;
import com.cytelin.v21.iface.IDOrgUnitLookup;
import com.cytelin.v21.star2.inf.dao.exception.DuplicateInsertException;
import com.fendania.beanstore.ola.BPSAuthorizationLogService;

import uk.co.calvanex.beanstore.loyalty.ILoyaltyService;
import uk.co.calvanex.beanstore.ola.IAuthorizationLogService;
import uk.co.calvanex.beanstore.posupdate.ITxnHeader;
import uk.co.calvanex.beanstore.posupdate.ITxnHeaderLookup;
import uk.co.calvanex.beanstore.posupdate.ITxnDetail;
import uk.co.calvanex.beanstore.posupdate.ITxnDetailLookup;
import uk.co.calvanex.beanstore.posupdate.ITxnDetailRefund;
import uk.co.calvanex.beanstore.posupdate.ITxnDetailRefundLookup;
import uk.co.calvanex.beanstore.server.ETopUpData;
import uk.co.calvanex.beanstore.server.SessionData;
import uk.co.calvanex.beanstore.server.SessionEventData;
import uk.co.calvanex.beanstore.server.SessionMediaData;
import uk.co.calvanex.beanstore.server.TransactionQueueData;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.server.TxnDetailValueCardData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.beanstore.stock.IStockService;
import uk.co.calvanex.beanstore.unknownitem.IUnknownItemService;
import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.common.ClientHTTPServerData;
import uk.co.calvanex.system.data.DataServer;
import uk.co.calvanex.system.data.Database;
import uk.co.calvanex.system.data.Lookup;
import uk.co.calvanex.system.data.RecordType;
import uk.co.calvanex.system.engine.MappingData;
import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.factory2.CurrencyManagerFactory;
import uk.co.calvanex.system.factory2.DataManagerFactory;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.iface.IProcessPostModule;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.IServiceManager;
import uk.co.calvanex.system.query.QQuery;
import uk.co.calvanex.system.viewer.browser.Loader;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;
import uk.co.calvanex.util.ScaledNumber;

/**
 * The transaction processor as the central server joins it (service pages, post module,
 * Spring posting into the corporate tables, publish services), and its routing rules.
 */
public class TransactionProcessorTest
{
    /**
     * DB_CLOSE_DELAY=-1 keeps the named database alive between the many short connections below,
     * and Oracle mode suits the schema scripts.
     */
    public static final String DB = "jdbc:h2:mem:centralserver;DB_CLOSE_DELAY=-1;MODE=Oracle;NON_KEYWORDS=VALUE";
    /**
     * Recorder and Publisher are created by the server, not by the test, so this static Vector is
     * how the test sees the order of their calls.
     */
    static Vector calls = new Vector();
    /**
     * Publisher reads this flag on every publish; the retry test turns it off before the second
     * attempt.
     */
    static boolean failPublish = false;
    static File publishDir;
    static IServiceManager services;
    static TransactionProcessor processor;

    /** Stands for the services the header module calls (and its header lookup): records each call by service name. */
    public static class Recorder extends BasicSupport implements IStockService, ILoyaltyService, IUnknownItemService,
        IAuthorizationLogService, IRefundLineService, ITxnHeaderLookup
    {
        /**
         * Each call records getName(), the name the service was configured under, so calls shows
         * the order in which the header module called the services.
         */
        public void updateStock(Vector v) { calls.add(getName()); }
        public void updateLoyalty(Vector v) { calls.add(getName()); }
        public void updateUnknownItems(Vector v) { calls.add(getName()); }
        public void updateAuthorizationLog(Vector v) { calls.add(getName()); }
        /**
         * The :postVoid suffix lets the routing test tell a post-void refund update from a normal
         * one.
         */
        public void updateRefundLines(TxnHeaderData h, Vector v, boolean postVoid) { calls.add(getName() + (postVoid ? ":postVoid" : "")); }
        /**
         * The lookup methods return null, 0 or nothing, so whatever the module reads through this
         * header lookup finds no record.
         */
        public ITxnHeader fetchEmpty() { return null; }
        public ITxnHeader fetchEqual(String c, String s, String t, int n) { return null; }
        public ITxnHeader fetchRecord(int k, ITxnHeader p, int s) { return null; }
        public ITxnHeader[] fetchAll() { return null; }
        public int fetchOpen(boolean e) { return 0; }
        public int fetchQuery(String q) { return 0; }
        public int fetchQueryEx(String q) { return 0; }
        public ITxnHeader fetchNext(int k) { return null; }
        public void fetchClose(int k) { }
        public void delete(ITxnHeader h) { }
        public void update(ITxnHeader h) { }
        public void insert(ITxnHeader h) { }
        public void post(ITxnHeader h) { }
        public ITxnHeader[] fetchQuery(QQuery q) { return null; }
        public Vector rawFetchQuery(QQuery q) { return null; }
    }

    /** A publish service that records its calls; "Failing" throws while failPublish is set. */
    public static class Publisher extends BasicTransactionPublishService
    {
        public void publish(Object data, boolean possibleDuplicate) throws VException
        {
            // The duplicate flag is appended so tests can see which publishes were marked as
            // possible duplicates.
            calls.add(getName() + (possibleDuplicate ? ":duplicate" : ""));
            // Only the service named Failing throws, so the retry test can show that the services
            // that succeeded are not called again.
            if (failPublish && getName().equals("Failing"))
                throw new VException("publish failed");
        }
    }

    /** The corporate database of the server's Spring context: in memory, corporate.sql and server.sql. */
    public static void database() throws Exception
    {
        // Points the Spring context's corporate data source at the same in-memory database. dbname
        // drops the jdbc:h2: prefix because the protocol is given separately.
        System.setProperty("beanstore.Corporate.protocol", "h2");
        System.setProperty("beanstore.Corporate.dbname", DB.substring("jdbc:h2:".length()));
        System.setProperty("beanstore.Corporate.user", "sa");
        System.setProperty("beanstore.Corporate.password", "");
        Connection c = DriverManager.getConnection(DB, "sa", "");
        c.createStatement().execute("RUNSCRIPT FROM 'classpath:schema/corporate.sql'");
        c.createStatement().execute("RUNSCRIPT FROM 'classpath:schema/tools.sql'");
        c.createStatement().execute("RUNSCRIPT FROM 'classpath:schema/server.sql'");
        c.close();
    }

    @BeforeClass
    public static void server() throws Exception
    {
        // The database must exist before the services start and connect to it.
        database();
        publishDir = Files.createTempDirectory("publish").toFile();
        System.setProperty("test.publish.directory", publishDir.getPath());
        System.setProperty("beanstore.server.database.url", DB);
        System.setProperty("server.MainframeTransactionPublishServer.directory", publishDir.getPath());
        // The service, data and currency managers used below are all found through
        // InstanceThread.currentInstance(), so an instance must be registered on this thread
        // first.
        InstanceThread.registerInstance(Instance.createNewInstance());
        services = ServiceManagerFactory.findServiceManager(InstanceThread.currentInstance());
        Loader page = new Loader("uk/co/calvanex/beanstore/tp/test-server.phtm");
        page.start();
        // Creates the services the loaded page declares, including the recording and publishing
        // services named in the expected calls.
        services.initializeServices(page);
        processor = (TransactionProcessor)services.getServiceObject("TransactionProcessor");
        processor.inits();
        Connection c = DriverManager.getConnection(DB, "sa", "");
        // A TILL row for org unit 101 with description T09 and a hardware id, through which the
        // republish tests resolve the device they name to till T09.
        c.createStatement().execute("INSERT INTO TILL (ORGU_ID, TILL_SHORT_DESC, HWIDENTIFIER) VALUES (101, 'T09', 'bud001till9')");
        c.close();
    }

    @AfterClass
    public static void clean() throws Exception
    {
        // Walks the tree deepest-first by reverse path order, so each directory is already empty
        // when it is deleted.
        Files.walk(publishDir.toPath()).sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
    }

    /**
     * Builds one posted transaction for store 0001, till T09: a header, a queue row with status N,
     * and one detail line of 2 at 1.20 = 2.40 marked as a line refund. originalTransactionNumber
     * MIN_VALUE is stored as SQL NULL, as the first test's assertion shows.
     */
    public static Vector transaction(int number, int type)
    {
        TxnHeaderData h = new TxnHeaderData();
        h.companyCode = "01"; h.storeCode = "0001"; h.tillNumber = "T09"; h.transactionNumber = number;
        h.transactionTypeTransactionType = (short)type; h.startDateTime = new LocalTimestamp(2026, 12, 14, 9, 5, 7);
        h.finishDateTime = h.startDateTime; h.tradingDate = new LocalDate(2026, 12, 14); h.valueDue = new ScaledNumber("2.40");
        h.originalTransactionNumber = Integer.MIN_VALUE; h.customerDesignatorID = "LC1"; h._action = 3;
        TransactionQueueData q = new TransactionQueueData();
        q.companyCode = "01"; q.storeCode = "0001"; q.tillNumber = "T09"; q.transactionNumber = number; q.status = "N"; q._action = 3;
        TxnDetailData d = new TxnDetailData();
        d.companyCode = "01"; d.storeCode = "0001"; d.tillNumber = "T09"; d.transactionNumber = number; d.detailNumber = 1;
        d.pluNumber = "5000001"; d.quantitySold = 2; d.priceSold = new ScaledNumber("1.20"); d.valueLine = new ScaledNumber("2.40"); d.lineRefund = true;
        Vector v = new Vector();
        v.add(h); v.add(q); v.add(d);
        return v;
    }

    /**
     * Wraps rows in the postData request that process and the publish services take.
     */
    static ClientHTTPServerData post(Vector rows)
    {
        ClientHTTPServerData data = new ClientHTTPServerData();
        data.method = "postData";
        data.vector = rows;
        return data;
    }

    @Test
    public void postsASaleIntoTheCorporateTablesAndPublishesIt() throws Exception
    {
        calls.clear();
        // A type 3 sale with a refund line calls each header-module service in this order, then
        // the three publish services First, Failing and Second.
        processor.process(post(transaction(1, 3)));
        assertEquals("[RefundLineService, AuthorizationLogService, StockService, UnknownItemService, LoyaltyService, First, Failing, Second]", calls.toString());
        Connection c = DriverManager.getConnection(DB, "sa", "");
        ResultSet rs = c.createStatement().executeQuery("SELECT H.TXHD_TXN_TYPE, H.TXHD_START_DATE, H.TXHD_TRADING_DATE, H.TXHD_VALUE_DUE, H.TXHD_ORIG_TXN_NR,"
            + " Q.TXNQ_STATUS, D.SELC_CODE, D.TXDE_LINE_REFUND FROM TXN_HEADER H, TXN_QUEUE Q, TXN_DETAIL D WHERE H.TILL_SHORT_DESC='T09'"
            + " AND Q.TILL_SHORT_DESC='T09' AND D.TILL_SHORT_DESC='T09' AND H.TXHD_TXN_NR=1 AND Q.TXHD_TXN_NR=1 AND D.TXHD_TXN_NR=1");
        assertTrue(rs.next());
        // Timestamps are stored as yyyyMMddHHmmss text and dates as yyyyMMdd. A true lineRefund is
        // stored as 1, and the MIN_VALUE original number as null.
        assertEquals("3|20261214090507|20261214|2.40|null|N|5000001|1", rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3) + "|"
            + rs.getBigDecimal(4).setScale(2) + "|" + rs.getString(5) + "|" + rs.getString(6) + "|" + rs.getString(7) + "|" + rs.getString(8));
        c.close();
        String xml = new String(Files.readAllBytes(new File(publishDir, "publish.out").toPath()), "UTF-8");
        assertTrue(xml, xml.contains("<transactionSale>") && xml.contains("<TxnHeader ") && xml.contains("<TxnDetail ")
            && xml.contains("pluNumber=\"5000001\""));
        // A vm URL with create=false joins the broker the server already runs instead of starting
        // an empty one, so the message the queue publish service sent is still there.
        QueueConnection qc = new ActiveMQConnectionFactory("vm://tptest?create=false").createQueueConnection();
        qc.start();
        QueueSession s = qc.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
        // receive(2000) gives null after two seconds without a message, which would then fail at
        // getText.
        TextMessage m = (TextMessage)s.createReceiver(s.createQueue("published")).receive(2000);
        qc.close();
        assertTrue(m.getText().contains("<transactionSale>"));
        // Three transactions in one post, of types 3, 4 and 73. The file must write each with its
        // own header, show the type 4 transaction as a refund, and contain no unknown transaction.
        Vector two = transaction(2, 3);
        two.addAll(transaction(3, 4));
        two.addAll(transaction(4, 73));
        ((FileTransactionPublishService)services.getServiceObject("FileTransactionPublishService")).publish(post(two), false);
        xml = new String(Files.readAllBytes(new File(publishDir, "publish.out").toPath()), "UTF-8");
        assertTrue("each transaction of a post is published with its header: " + xml, xml.contains("<transactionRefund>\n<TxnHeader ")
            && !xml.contains("<transactionUnknown>"));
    }

    @Test
    public void routesEachTransactionTypeToItsServices() throws Exception
    {
        IProcessPostModule module = (IProcessPostModule)services.getServiceObject("TxnHeaderDataProcessModule");
        // Each pair is a transaction type and a training flag, matched by index to expected. Type
        // 20 updates refund lines as a post-void, 42 only stock, 21 only the authorization log,
        // and 9 nothing. A type 3 sale in training mode calls nothing.
        int[][] types = { { 20, 0 }, { 42, 0 }, { 3, 1 }, { 21, 0 }, { 9, 0 } };
        String[] expected = { "[RefundLineService:postVoid]", "[StockService]", "[]", "[AuthorizationLogService]", "[]" };
        for (int i = 0; i < types.length; i++)
        {
            Vector rows = transaction(100 + i, types[i][0]);
            ((TxnHeaderData)rows.elementAt(0)).trainingMode = types[i][1] == 1;
            calls.clear();
            // The module hands back three rows, the number it was given, whichever services it
            // routed to.
            assertEquals(3, module.process(rows).size());
            assertEquals("type " + types[i][0], expected[i], calls.toString());
        }
        Vector voided = transaction(110, 3);
        ((TxnHeaderData)voided.elementAt(0)).voided = true;
        calls.clear();
        module.process(voided);
        assertEquals("a voided sale only updates refund lines", "[RefundLineService]", calls.toString());
    }

    @Test
    public void publishesInOrderRetriesOnlyWhatFailedAndFlagsDuplicates() throws Exception
    {
        // done lists services that have already published this transaction, and publishTransaction
        // skips them. That is why the file and queue services never appear in calls here.
        Set done = new HashSet();
        done.add("FileTransactionPublishService");
        done.add("QueueTransactionPublishService");
        failPublish = true;
        calls.clear();
        try
        {
            // Failing throws, yet Second still runs, so the exception is raised only after every
            // service has been tried. The services that succeeded are added to done, so the retry
            // below calls only Failing.
            processor.publishTransaction(post(transaction(200, 3)), done, false);
            fail("a failing publish service fails the publish");
        }
        catch (VException e)
        {
        }
        assertEquals("[First, Failing, Second]", calls.toString());
        failPublish = false;
        calls.clear();
        processor.publishTransaction(post(transaction(200, 3)), done, false);
        assertEquals("[Failing]", calls.toString());

        // The first post of 201 publishes normally. calls is cleared after it so only the second
        // post's publishes are checked.
        processor.process(post(transaction(201, 9)));
        calls.clear();
        processor.process(post(transaction(201, 9)));
        assertEquals("a second post of a transaction is published as a possible duplicate", "[First:duplicate, Failing:duplicate, Second:duplicate]", calls.toString());
        Vector pv = transaction(202, 20);
        TxnHeaderData h = (TxnHeaderData)pv.elementAt(0);
        // A post-void's original store, till and number are stored in ORGU_CODE_ORIGINAL,
        // TILL_DESC_ORIG and TXHD_ORIG_TXN_NR.
        h.originalStoreCode = "0001"; h.originalTillID = "T08"; h.originalTransactionNumber = 77;
        processor.process(post(pv));
        assertEquals("0001 T08 77;", rows("SELECT ORGU_CODE_ORIGINAL, TILL_DESC_ORIG, CAST(TXHD_ORIG_TXN_NR AS INT) FROM TXN_HEADER WHERE TXHD_TXN_NR=202"));
        processor.process(post(pv));
        // calls isn't cleared between the two posts of 202, so only its tail is checked.
        assertTrue("a post-void posted again is a duplicate too: " + calls, calls.toString().endsWith("First:duplicate, Failing:duplicate, Second:duplicate]"));
    }

    /**
     * A dining check's order (type 73, its guests) is not published, its sale is; an e-top-up sale
     * (its text with the host's unit separators) checked against xml3.xsd.
     */
    @Test
    public void diningOrdersAreNotPublishedAndTopUpsArePublishedAsValidXml3() throws Exception
    {
        FileTransactionPublishService file = (FileTransactionPublishService)services.getServiceObject("FileTransactionPublishService");
        // XSD validation is on for this test only and is turned off again in finally, together
        // with removing the transactionSale.xml3 file from the working directory.
        file.setValidateAgainstXSD(true);
        Vector sale = transaction(501, 3);
        ETopUpData topUp = new ETopUpData();
        topUp.companyCode = "01"; topUp.storeCode = "0001"; topUp.tillNumber = "T09"; topUp.transactionNumber = 501; topUp.detailNumber = 1;
        topUp.etopupNumber = 1; topUp.etopupCardNumber = "9894423000000004"; topUp.etopupTransactionId = "999999";
        // The text mixes unit separator characters, XML special characters and a newline. The
        // published attribute shows each separator as a space, escapes &, < and >, and writes the
        // newline as &#10;. TXN_ETOPUP stores the text unchanged.
        topUp.etopupText = "\u001fPIN: 12 & <34>\u001fPI/SERIAL NO:\n1003"; topUp._action = 3;
        sale.add(topUp);
        try
        {
            // Type 73 is posted before the sale, yet the queue's first message is the sale,
            // showing the order itself is not published.
            processor.process(post(transaction(500, 73)));
            processor.process(post(sale));
        }
        finally
        {
            file.setValidateAgainstXSD(false);
            new File("transactionSale.xml3").delete();
        }
        String xml = new String(Files.readAllBytes(new File(publishDir, "publish.out").toPath()), "UTF-8");
        assertFalse(xml, xml.contains("transactionNumber=\"500\""));
        assertTrue(xml, xml.contains("<transactionSale>\n<TxnHeader ") && xml.contains("transactionNumber=\"501\""));
        assertTrue(xml, xml.contains("etopupText=\" PIN: 12 &amp; &lt;34&gt; PI/SERIAL NO:&#10;1003\""));
        assertFalse("no document failed the xsd check", new File(publishDir, "failedXml3").exists());
        QueueConnection qc = new ActiveMQConnectionFactory("vm://tptest?create=false").createQueueConnection();
        qc.start();
        QueueSession s = qc.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
        String queued = ((TextMessage)s.createReceiver(s.createQueue("published")).receive(2000)).getText();
        qc.close();
        assertTrue("the first message published is the sale: " + queued, queued.contains("<transactionSale>") && queued.contains("<ETopUp "));
        assertEquals("1 0 9894423000000004 999999 \u001fPIN: 12 & <34>\u001fPI/SERIAL NO:\n1003;",
            rows("SELECT TXET_DETAIL_NR, TXET_RESPONSE_ID, TXET_CARD_NO, TXET_REFERENCE, TXET_TEXT FROM TXN_ETOPUP WHERE TXHD_TXN_NR=501"));
    }

    /**
     * A sale with two e-top-ups, republished from the corporate tables, keeps both as posted (number,
     * confirmed): on the JMS queue
     * (tp.TransactionRepublish, through the query the republish servlet reads too) and as read for a
     * transaction servlet (status.TransactionRepublish, device 0019: till T09 by its hardware id).
     */
    @Test
    public void republishedTopUpsKeepTheirRows() throws Exception
    {
        // A second detail line and two top-ups, number 1 unconfirmed and number 2 confirmed. Both
        // the republished XML and the rows read back must carry both top-ups with their own
        // values.
        Vector sale = transaction(502, 3);
        TxnDetailData d = new TxnDetailData();
        d.companyCode = "01"; d.storeCode = "0001"; d.tillNumber = "T09"; d.transactionNumber = 502; d.detailNumber = 2; d.pluNumber = "9010";
        sale.add(d);
        for (int i = 1; i <= 2; i++)
        {
            ETopUpData topUp = new ETopUpData();
            topUp.companyCode = "01"; topUp.storeCode = "0001"; topUp.tillNumber = "T09"; topUp.transactionNumber = 502;
            topUp.detailNumber = (short)i; topUp.etopupNumber = i; topUp.etopupCardNumber = "9894423000000004"; topUp._action = 3;
            topUp.etopupConfirmed = i == 2;
            sale.add(topUp);
        }
        processor.process(post(sale));
        TransactionRepublish jms = new TransactionRepublish();
        jms.setNamingFactory("org.apache.activemq.jndi.ActiveMQInitialContextFactory");
        jms.setNamingURL("vm://tptest?create=false");
        jms.setFactoryName("QueueConnectionFactory");
        jms.setPublishQueueName("dynamicQueues/republish");
        // each republisher takes an instance of the pool for this thread and gives it back
        IInstanceComponent own = InstanceThread.currentInstance();
        boolean sent = jms.process("01", "0001", "T09", 502, 502, "test");
        Vector rows = new uk.co.calvanex.beanstore.tp.status.TransactionRepublish().readTransactionData("01", "0001", "0019", 502);
        InstanceThread.registerInstance(own);
        assertTrue(jms.getException(), sent);
        QueueConnection qc = new ActiveMQConnectionFactory("vm://tptest?create=false").createQueueConnection();
        qc.start();
        QueueSession s = qc.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
        String xml = ((TextMessage)s.createReceiver(s.createQueue("republish")).receive(2000)).getText();
        qc.close();
        // Splitting on the element start gives one more part than there are elements, hence minus
        // one: two top-ups.
        assertEquals(xml, 2, xml.split("<ETopUp ").length - 1);
        assertTrue("each as posted: " + xml, xml.contains("etopupConfirmed=\"false\"") && xml.contains("etopupNumber=\"1\"")
            && xml.contains("etopupConfirmed=\"true\"") && xml.contains("etopupNumber=\"2\""));
        String topUps = "";
        for (int i = 0; i < rows.size(); i++)
            if (rows.elementAt(i) instanceof ETopUpData)
                topUps += ((ETopUpData)rows.elementAt(i)).etopupNumber + " " + ((ETopUpData)rows.elementAt(i)).etopupConfirmed + ";";
        assertEquals("e-top-up rows read to post", "1 false;2 true;", topUps);
    }

    /**
     * A card sale read back from the corporate tables (status.TransactionRepublish) carries its card
     * tender's authorisation code and date as posted, with which the BPS authorisation log settles it again.
     */
    @Test
    public void republishedCardTendersKeepTheirAuthorisationCode() throws Exception
    {
        // A 2.40 card tender with an authorisation code and tender time is posted and read back
        // from the tables. It is then handed, with an added value card line, to the authorisation
        // log service that settles it.
        Vector sale = transaction(503, 3);
        TxnMediaData media = new TxnMediaData();
        media.companyCode = "01"; media.storeCode = "0001"; media.tillNumber = "T09"; media.transactionNumber = 503; media.detailNumber = 2;
        media.mediaInfoMediaNumber = 3; media.type = 10; media.amountLocal = new ScaledNumber("2.40"); media.accountNumber = "600649******0012";
        media.authorisationCode = "A10001"; media.eftSequenceNumber = 1; media.tenderDateTime = new LocalTimestamp(2026, 12, 14, 9, 5, 7); media._action = 3;
        sale.add(media);
        processor.process(post(sale));
        IInstanceComponent own = InstanceThread.currentInstance();
        Vector rows = new uk.co.calvanex.beanstore.tp.status.TransactionRepublish().readTransactionData("01", "0001", "0019", 503);
        InstanceThread.registerInstance(own);
        // a value card item of a card no RTC mapper takes is only logged, and the tender is still settled
        TxnDetailValueCardData card = new TxnDetailValueCardData();
        card.storeCode = "0001"; card.tillNumber = "T09"; card.transactionNumber = 503; card.cardNumber = "5100000000000008";
        card.valueCardTransactionAmount = new ScaledNumber("2.40"); card.referenceNumber = "000001";
        rows.add(card);
        BPSAuthorizationLogService settle = new BPSAuthorizationLogService();
        settle.setNamingFactory("org.apache.activemq.jndi.ActiveMQInitialContextFactory");
        settle.setNamingURL("vm://tptest?create=false");
        settle.setFactoryName("QueueConnectionFactory");
        settle.setQueueName("dynamicQueues/settlement");
        settle.updateAuthorizationLog(rows);
        QueueConnection qc = new ActiveMQConnectionFactory("vm://tptest?create=false").createQueueConnection();
        qc.start();
        QueueSession s = qc.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
        TextMessage m = (TextMessage)s.createReceiver(s.createQueue("settlement")).receive(2000);
        qc.close();
        // The settlement text is checked at fixed positions. It starts with GIFT, characters 28 to
        // 39 hold the authorisation code followed by the value card's reference number, and it
        // ends with the tender time as yyyyMMddHHmmss.
        assertTrue(String.valueOf(m), m != null && m.getText().startsWith("GIFT") && m.getText().substring(28, 40).equals("A10001000001")
            && m.getText().endsWith("20261214090507"));
    }

    static Object lookup(Class type, Class record, Database db)
    {
        // A dynamic proxy of the lookup interface whose calls Lookup answers from db for the given
        // record type. This lets RefundLineService read the corporate tables without the server's
        // own lookups.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new Lookup(type.getName(), RecordType.get(record), db));
    }

    /**
     * Joins every row: columns separated by a space, each row ended by ';', and SQL NULL written
     * as null, for example "0001 T08 77;".
     */
    static String rows(String sql) throws Exception
    {
        Connection c = DriverManager.getConnection(DB, "sa", "");
        ResultSet rs = c.createStatement().executeQuery(sql);
        String all = "";
        while (rs.next())
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                all += rs.getString(i) + (i == rs.getMetaData().getColumnCount() ? ";" : " ");
        c.close();
        return all;
    }

    @Test
    public void refundLinesAreNumberedPerSoldLineAndVoidedByThePostVoidOfTheirRefund() throws Exception
    {
        // RefundLineService is wired by hand over its own Database on the same URL, rather than
        // taken from the server.
        Database db = new Database(DB, "sa", "", true, "corporate");
        RefundLineService service = new RefundLineService();
        service.currencyManager = CurrencyManagerFactory.findCurrencyManager(InstanceThread.currentInstance());
        service.txnHeaderLookup = (ITxnHeaderLookup)lookup(ITxnHeaderLookup.class, ITxnHeader.class, db);
        service.txnDetailLookup = (ITxnDetailLookup)lookup(ITxnDetailLookup.class, ITxnDetail.class, db);
        service.txnDetailRefundLookup = (ITxnDetailRefundLookup)lookup(ITxnDetailRefundLookup.class, ITxnDetailRefund.class, db);
        service.server = new DataServer(db);
        for (int n = 300; n <= 301; n++)
        {
            Vector refund = transaction(n, 3);
            TxnDetailData d = (TxnDetailData)refund.elementAt(2);
            d.originalCompanyCode = "01"; d.originalStoreCode = "0001"; d.originalTillID = "T08"; d.originalTransactionNumber = 7; d.originalDetailNumber = 2;
            processor.process(post(refund));
            service.updateRefundLines((TxnHeaderData)refund.elementAt(0), refund, false);
        }
        Vector postVoid = transaction(302, 20);
        TxnHeaderData h = (TxnHeaderData)postVoid.elementAt(0);
        h.originalCompanyCode = "01"; h.originalStoreCode = "0001"; h.originalTillID = "T09"; h.originalTransactionNumber = 300;
        // The post-void names 300 as its original, so only 300's refund line becomes voided (TRUE)
        // and 301's stays FALSE.
        service.updateRefundLines(h, postVoid, true);
        assertEquals("7 2 0 300 2 TRUE;7 2 1 301 2 FALSE;", rows("SELECT TRANSACTIONNUMBER, DETAILNUMBER, REFUNDDETAILNUMBER, TRANSACTIONNUMBERREFUND,"
            + " QUANTITYREFUNDED, REFUNDVOIDED FROM TXNDETAILREFUND WHERE TILLNUMBER='T08' ORDER BY REFUNDDETAILNUMBER"));
        // a refund of the same sold line twice, with a line of another sold line between them
        Vector refund = transaction(303, 3);
        for (int i = 1; i <= 3; i++)
        {
            TxnDetailData d = i == 1 ? (TxnDetailData)refund.elementAt(2) : new TxnDetailData();
            d.companyCode = "01"; d.storeCode = "0001"; d.tillNumber = "T09"; d.transactionNumber = 303; d.detailNumber = (short)i;
            d.quantitySold = 1; d.priceSold = new ScaledNumber("1.20"); d.valueLine = new ScaledNumber("1.20"); d.lineRefund = true;
            d.originalCompanyCode = "01"; d.originalStoreCode = "0001"; d.originalTillID = "T08"; d.originalTransactionNumber = 7; d.originalDetailNumber = (short)(i == 2 ? 3 : 2);
            if (i > 1)
                refund.add(d);
        }
        service.updateRefundLines((TxnHeaderData)refund.elementAt(0), refund, false);
        assertEquals("2 2 1;3 0 2;2 3 3;", rows("SELECT DETAILNUMBER, REFUNDDETAILNUMBER, DETAILNUMBERREFUND FROM TXNDETAILREFUND"
            + " WHERE TRANSACTIONNUMBERREFUND=303 ORDER BY DETAILNUMBERREFUND"));
    }

    @Test
    public void mainframePublishWritesTheSessionRowsToTheStoresSessionFile() throws Exception
    {
        // A type 18 transaction carries session, event and media rows, which the mainframe publish
        // writes as SE and SM lines to session.<store>. The store comes from the mapping data set
        // on the root data, 0002 here, not from the header's 0001.
        Vector rows = transaction(400, 18);
        SessionData session = new SessionData();
        session.sessionID = 77; session.tillTillNumber = "T09"; session.startDate = new LocalTimestamp(2026, 12, 14, 8, 0, 0);
        SessionEventData event = new SessionEventData();
        event.sessionID = 77; event.sequenceNumber = 1; event.eventType = "C"; event.eventDateTime = new LocalTimestamp(2026, 12, 14, 17, 0, 0);
        SessionMediaData media = new SessionMediaData();
        media.sessionEventSessionSessionID = 77; media.sessionEventSequenceNumber = 1; media.mediaMediaTypeMediaType = 1; media.mediaMediaNumber = 1;
        media.mediaValue = new ScaledNumber("50.00");
        rows.add(session); rows.add(event); rows.add(media);
        DataManagerFactory.findDataManager(InstanceThread.currentInstance()).getRootData().setMappingData(new MappingData("01", "0002", null, null));
        new MainframeTransactionPublishService().publish(post(rows), false);
        String file = new String(Files.readAllBytes(new File(publishDir, "session.0002").toPath()), "UTF-8");
        // SE lines are fixed-width, with times written as dd/MM/yyyy HH:mm:ss.
        assertTrue(file, file.startsWith("SE0002T09        77    1C14/12/2026 08:00:0014/12/2026 17:00:00"));
        assertTrue(file, file.contains("\nSM0002T09        77    1C") && file.contains("50.00"));
        // Republishing the same rows as session 78 shows that a later publish appends to the file
        // instead of replacing it.
        session.sessionID = 78; event.sessionID = 78; media.sessionEventSessionSessionID = 78;
        new MainframeTransactionPublishService().publish(post(rows), false);
        file = new String(Files.readAllBytes(new File(publishDir, "session.0002").toPath()), "UTF-8");
        assertTrue("a second publish adds its session rows: " + file, file.contains("\nSE0002T09        78    1C"));
    }

    /** An outfit (PLU 30) sold with its outfit lines and a warranty under them, which post no PLU: the feed totals the outfit's line. */
    @Test
    public void mainframePublishTotalsAnOutfitByItsOwnLine() throws Exception
    {
        // The outfit line keeps its 2 at 2.40. Its two child lines (parentNumber 1 and 2, line
        // types 7 and 8) carry no PLU, so M0 and M1 total only the outfit's own line: quantity 2,
        // value 2.40.
        Vector sale = transaction(600, 3);
        TxnDetailData outfit = (TxnDetailData)sale.elementAt(2);
        outfit.pluNumber = "30"; outfit.skuCode = "30001"; outfit.lineRefund = false;
        for (int i = 2; i <= 3; i++)
        {
            TxnDetailData d = new TxnDetailData();
            d.companyCode = "01"; d.storeCode = "0001"; d.tillNumber = "T09"; d.transactionNumber = 600; d.detailNumber = (short)i;
            d.parentNumber = (short)(i - 1); d.transLineTypeTransLineType = (short)(5 + i); d.quantitySold = 1; d.skuCode = "30002";
            sale.add(d);
        }
        // The mapping data sets store 0001 for these rows, and the previous test had set 0002.
        DataManagerFactory.findDataManager(InstanceThread.currentInstance()).getRootData().setMappingData(new MappingData("01", "0001", null, null));
        new MainframeTransactionPublishService().publish(post(sale), false);
        assertEquals("30 2 2.40;", rows("SELECT BM0_SELLING_CODE, BM0_TOTAL_QUANTITY, BM0_TOTAL_VALUE FROM MAINFRAME_M0"));
        assertEquals("30 30001 2;", rows("SELECT BM1_SELLING_CODE, BM1_PROD_SKU, BM1_TOTAL_QUANTITY FROM MAINFRAME_M1"));
    }

    @Test
    public void loyaltyEarningPeriodsStepByTheSchemesUnit() throws Exception
    {
        // The proxy answers getMaxTimePeriodValue with period[0] and every other call with
        // period[1], so each add call sets the amount and unit the service reads.
        final int[] period = new int[2];
        IDLoyaltyParams params = (IDLoyaltyParams)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IDLoyaltyParams.class },
            (p, m, a) -> new BigDecimal(period[m.getName().equals("getMaxTimePeriodValue") ? 0 : 1]));
        var service = new uk.co.calvanex.beanstore.loyalty.LoyaltyService()
        {
            String add(int value, int unit, IDLoyaltyParams params) throws VException
            {
                period[0] = value;
                period[1] = unit;
                return addTimePeriod(new LocalDate(2026, 12, 1), params).toString();
            }
        };
        // From these results, unit 1 steps by days, 2 by weeks (10 weeks being 70 days), 3 by
        // months and 4 by years.
        assertEquals("2026-12-11 2027-02-09 2027-03-01 2028-12-01", service.add(10, 1, params) + " " + service.add(10, 2, params) + " "
            + service.add(3, 3, params) + " " + service.add(2, 4, params));
    }

    /** Gets and sets of a record kept in a map; a lookup's fetchCondition finds one record, fetchEmpty the map's own. */
    static Object record(Class type, Map<String, Object> values)
    {
        // Every method of type is answered from values. setX stores its argument under X, and any
        // other method reads the name after its first three letters. A missing value for an int
        // return gives 0, because a proxy cannot return null for a primitive.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (p, m, a) -> {
            if (m.getName().equals("fetchCondition"))
            {
                // fetchCondition returns a one-element array holding a fresh empty record, so a
                // lookup by condition always finds exactly one record.
                Object found = Array.newInstance(m.getReturnType().getComponentType(), 1);
                Array.set(found, 0, record(m.getReturnType().getComponentType(), new HashMap<>()));
                return found;
            }
            if (m.getName().equals("fetchEmpty"))
                return record(m.getReturnType(), values);
            if (m.getName().startsWith("set"))
                values.put(m.getName().substring(3), a[0]);
            Object value = values.get(m.getName().substring(3));
            return value == null && m.getReturnType() == int.class ? 0 : value;
        });
    }

    /** A card's first sale makes its total; periods and points amounts stored with a scale (NUMBER(19,4)), 0.0000 as none. */
    @Test(timeout = 20000)
    public void loyaltyPointsOfAFirstSaleWithParamsStoredWithAScale() throws Exception
    {
        // Amounts carry scale 4, as a NUMBER(19,4) column returns them. A MaxTimePeriodValue of
        // 0.0000 counts as no period, so the new total takes the params' own start and end dates.
        Map<String, Object> param = new HashMap<>(), total = new HashMap<>();
        param.put("StartDate", new LocalTimestamp(2026, 1, 1, 0, 0, 0));
        param.put("EndDate", new LocalTimestamp(2027, 12, 31, 0, 0, 0));
        param.put("MaxTimePeriodValue", new BigDecimal("0.0000"));
        param.put("MaxTimePeriodValueUnits", new BigDecimal("3.0000"));
        var service = new uk.co.calvanex.beanstore.loyalty.LoyaltyService()
        {
            {
                instance = (IInstanceComponent)record(IInstanceComponent.class, new HashMap<>());
                loyaltyCardLookup = (IDLoyaltyCardLookup)record(IDLoyaltyCardLookup.class, new HashMap<>());
                orgUnitLookup = (IDOrgUnitLookup)record(IDOrgUnitLookup.class, new HashMap<>());
                loyaltyCardTotalLookup = (IDLoyaltyCardTotalLookup)record(IDLoyaltyCardTotalLookup.class, total);
                databaseId = (IDatabaseId)record(IDatabaseId.class, new HashMap<>());
            }
            // getCardTotal returns null, so this sale is the card's first and a new total is made
            // through fetchEmpty; commit does nothing.
            protected IDLoyaltyParams getParam(String cardNumber) { return (IDLoyaltyParams)record(IDLoyaltyParams.class, param); }
            protected IDLoyaltyCardTotal getCardTotal(String cardNumber, LocalDate date) { return null; }
            protected void commit() {}
        };
        TxnHeaderData header = new TxnHeaderData();
        header.customerDesignatorID = "6330000001"; header.storeCode = "0001";
        header.startDateTime = new LocalTimestamp(2026, 12, 14, 9, 0, 0); header.valueGross = new ScaledNumber("99.99");
        Vector sale = new Vector();
        sale.add(header);
        param.put("PointsAmount", new BigDecimal("10.0000"));
        // Worked example: a spend of 99.99 with PointsAmount 10 gives 9 points, since 9.999 is cut
        // down to 9.
        service.updateLoyalty(sale);
        assertEquals("2026-01-01 2027-12-31 99.99 9", total.get("StartDate") + " " + total.get("EndDate") + " " + total.get("Spend") + " " + total.get("Points"));
        // A PointsAmount of 0.0000 gives 0 points and no error, while the spend is still recorded.
        param.put("PointsAmount", new BigDecimal("0.0000"));
        service.updateLoyalty(sale);
        assertEquals("99.99 0", total.get("Spend") + " " + total.get("Points"));
    }

    @Test
    public void controllerRetriesFailuresAndPassesOnDuplicatesAndOutages() throws Exception
    {
        // failures counts down on each call, and the service throws while the count is above zero.
        // Set to 4, calls one to four throw and the fifth succeeds; set to 5, all five attempts
        // throw and the controller gives up with the count at 0.
        final int[] failures = { 0 };
        final RuntimeException[] error = { null };
        TransactionProcessorController controller = new TransactionProcessorController();
        controller.setTransactionService(new ITransactionService()
        {
            public Vector processRecords(Vector records)
            {
                if (error[0] != null)
                    throw error[0];
                if (failures[0]-- > 0)
                    throw new IllegalStateException("deadlock");
                return records;
            }
        });
        failures[0] = 4;
        // The service returns its input, so an empty Vector comes back with size 0 once a try
        // succeeds.
        assertEquals(0, controller.processRecords(new Vector()).size());
        failures[0] = 5;
        try
        {
            controller.processRecords(new Vector());
            fail("five failures give up");
        }
        catch (VException e)
        {
            assertEquals("tried five times", 0, failures[0]);
        }
        // The data layer's DuplicateInsertException, and its DatabaseOfflineException below, reach
        // the caller as the system exceptions of the same names.
        error[0] = new DuplicateInsertException("key", null);
        try
        {
            controller.processRecords(new Vector());
            fail();
        }
        catch (uk.co.calvanex.system.error.DuplicateInsertException e)
        {
        }
        error[0] = new com.cytelin.v21.star2.inf.dao.exception.DatabaseOfflineException("down", null);
        try
        {
            controller.processRecords(new Vector());
            fail();
        }
        catch (uk.co.calvanex.system.error.DatabaseOfflineException e)
        {
        }
    }
}
