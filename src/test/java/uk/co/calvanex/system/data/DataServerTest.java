/*
 * Checks the server's data layer against H2 databases chosen by system properties. Rows are posted
 * by their action and read back by key, index and numbered query over the till schema. The
 * corporate schema is read through the same calls, with a key-ordered line walk and the store
 * mapping found from a till's hardware id. A last test restarts the database's TCP server under an
 * open connection. Each test sets the url, init and names properties before
 * Instance.createNewInstance reads them.
 */
package uk.co.calvanex.system.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import uk.co.calvanex.beanstore.posupdate.ITxnDetail;
import uk.co.calvanex.beanstore.posupdate.ITxnDetailLookup;
import uk.co.calvanex.beanstore.server.StoreData;
import uk.co.calvanex.beanstore.server.TransactionQueueData;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.factory2.ServerFactoryManagerFactory;
import uk.co.calvanex.system.factory2.TransactionManagerFactory;
import uk.co.calvanex.system.iface.server.IServer;
import uk.co.calvanex.system.query.QQuery;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * The server's raw access: posted rows written by their action, then read back by key,
 * index and numbered query (over an in-memory database with the till's table shapes).
 */
public class DataServerTest
{
    /**
     * Clears the three properties and unregisters the thread's instance so one test's database
     * settings and instance do not reach the next.
     */
    @After
    public void settings()
    {
        System.clearProperty("beanstore.server.database.url");
        System.clearProperty("beanstore.server.database.init");
        System.clearProperty("beanstore.server.database.names");
        uk.co.calvanex.system.factory2.InstanceThread.unregisterInstance();
    }

    @Test
    public void postAndFetchRows() throws Exception
    {
        // DB_CLOSE_DELAY=-1 keeps the named in-memory H2 database alive while no connection is
        // open; each test uses its own database name.
        System.setProperty("beanstore.server.database.url", "jdbc:h2:mem:servertest;DB_CLOSE_DELAY=-1");
        System.setProperty("beanstore.server.database.init", "schema/till.sql");
        System.setProperty("beanstore.server.database.names", "");
        Instance instance = Instance.createNewInstance();
        IServer server = ServerFactoryManagerFactory.findServerFactoryManager(TransactionManagerFactory.findTransactionManager(instance)).getServer();

        TxnHeaderData h = new TxnHeaderData();
        h.companyCode = "01";
        h.storeCode = "0001";
        h.tillNumber = "1";
        h.transactionNumber = 42;
        h.operatorOperatorCode = "1001";
        h.finishDateTime = new LocalTimestamp(2024, 5, 1, 9, 0, 0);
        // The _action on each row picks how postData writes it: this post uses 3 for the header
        // and queue rows and 4 for the lines.
        h._action = 3;
        Vector posts = new Vector();
        posts.addElement(h);
        for (int line = 1; line <= 2; line++)
        {
            TxnDetailData d = new TxnDetailData();
            d.companyCode = "01";
            d.storeCode = "0001";
            d.tillNumber = "1";
            d.transactionNumber = 42;
            d.detailNumber = (short)line;
            d.pluNumber = "P" + line;
            d._action = 4;
            posts.addElement(d);
        }
        TransactionQueueData q = new TransactionQueueData();
        q.companyCode = "01";
        q.storeCode = "0001";
        q.tillNumber = "1";
        q.transactionNumber = 42;
        q.sessionId = 5;
        q.status = "N";
        q._action = 3;
        posts.addElement(q);
        // The rows are written by postData and made lasting by commit.
        server.postData(posts);
        server.commit();

        // Keys are company, store, till and number in that order; a key with no row, like 43,
        // gives null rather than an exception.
        TxnHeaderData read = (TxnHeaderData)server.fetchEqual(".TxnHeader", new Object[] { "01", "0001", "1", new Integer(42) });
        assertEquals("1001", read.operatorOperatorCode);
        assertEquals(9, read.finishDateTime.getHour());
        assertNull(server.fetchEqual(".TxnHeader", new Object[] { "01", "0001", "1", new Integer(43) }));
        // The storeTillTrans index returns the lines in detail order, so P2 comes second.
        Vector lines = server.fetchBy(".TxnDetail", "storeTillTrans", new Object[] { "01", "0001", "1", new Integer(42) });
        assertEquals(2, lines.size());
        assertEquals("P2", ((TxnDetailData)lines.elementAt(1)).pluNumber);
        assertEquals("N", ((TransactionQueueData)server.fetchEqual(".TransactionQueue", new Object[] { "01", "0001", "1", new Integer(42) })).status);
        assertEquals(1, server.fetchBy(".TransactionQueueSession", "sessionId", new Integer(5)).size());
        // Query 15 with the key and two nulls returns the header followed by its lines: 1 + 2 = 3.
        assertEquals(3, server.fetchQuery(".TxnHeader", new QQuery(15, new Object[] { "01", "0001", "1", new Integer(42), null, null })).size());
        // No store row has been posted yet, so query 1 finds nothing.
        assertEquals(0, server.fetchQuery(".Store", new QQuery(1, new String[] { "01", "0001" })).size());

        // an update of a row that is not there is an error; a post of it inserts it
        StoreData store = new StoreData();
        store.id = new BigDecimal(1);
        store.companyCode = "01";
        store.storeCode = "0001";
        store._action = 2;
        posts = new Vector();
        posts.addElement(store);
        try
        {
            server.postData(posts);
            org.junit.Assert.fail("no row to update");
        }
        catch (uk.co.calvanex.system.error.VException x)
        {
            assertEquals(uk.co.calvanex.system.error.VException.INVALID_KEY, x.getMessage());
        }
        store._action = 4;
        server.postData(posts);
        // The insert is visible to query 1 here even though there is no commit after it.
        assertEquals(new BigDecimal(1), ((StoreData)server.fetchQuery(".Store", new QQuery(1, new String[] { "01", "0001" })).elementAt(0)).id);
    }

    /** The corporate tables (as TransactionService posts them): a transaction read back with its lines. */
    @Test
    public void corporateRows() throws Exception
    {
        // NON_KEYWORDS=VALUE lets H2 accept VALUE as an ordinary identifier in the corporate
        // scripts.
        System.setProperty("beanstore.server.database.url", "jdbc:h2:mem:corptest;MODE=Oracle;NON_KEYWORDS=VALUE;DB_CLOSE_DELAY=-1");
        System.setProperty("beanstore.server.database.init", "schema/corporate.sql,schema/server.sql");
        System.setProperty("beanstore.server.database.names", "corporate");
        Instance instance = Instance.createNewInstance();
        // The cast gives getDatabase, used for raw inserts with an empty parameter vector.
        TransactionManager tm = (TransactionManager)TransactionManagerFactory.findTransactionManager(instance);
        Vector none = new Vector();
        // The finish stamp is stored as a digit string, and its minute digits read back as
        // getMinute 30; TXHD_VOIDED 1 reads back as voided true.
        tm.getDatabase().update("INSERT INTO TXN_HEADER (ORGU_CODE_CMPY, ORGU_CODE, TILL_SHORT_DESC, TXHD_TXN_NR, TXHD_OPERATOR_CODE, TXHD_FINISH_DATE, TXHD_VOIDED)"
            + " VALUES ('01', '0001', '1', 42, '1001', '20240501093000', 1)", none);
        tm.getDatabase().update("INSERT INTO TXN_DETAIL (ORGU_CODE_CMPY, ORGU_CODE, TILL_SHORT_DESC, TXHD_TXN_NR, TXDE_DETAIL_NR, SELC_CODE)"
            + " VALUES ('01', '0001', '1', 42, 1, 'P1')", none);
        IServer server = tm.getServer();

        TxnHeaderData h = (TxnHeaderData)server.fetchEqual(".TxnHeader", new Object[] { "01", "0001", "1", new Integer(42) });
        assertEquals("1001", h.operatorOperatorCode);
        assertEquals(30, h.finishDateTime.getMinute());
        assertEquals(true, h.voided);
        // Here query 15 gives the header and its one line, 1 + 1 = 2.
        Vector whole = server.fetchQuery(".TxnHeader", new QQuery(15, new Object[] { "01", "0001", "1", new Integer(42), null, null }));
        assertEquals(2, whole.size());
        assertEquals("P1", ((TxnDetailData)whole.elementAt(1)).pluNumber);
        // Query 16 takes the key and two stamps that bracket the whole day, and finds the one
        // header.
        assertEquals(1, server.fetchQuery(".TxnHeader", new QQuery(16, new Object[] { "01", "0001", "1", "2024050100000000+0000", "2024050199999999+0000" })).size());

        // lines stepped through in key order (Oracle mode), as RefundLineService walks them
        tm.getDatabase().update("INSERT INTO TXN_DETAIL (ORGU_CODE_CMPY, ORGU_CODE, TILL_SHORT_DESC, TXHD_TXN_NR, TXDE_DETAIL_NR, SELC_CODE)"
            + " VALUES ('01', '0001', '1', 42, 2, 'P2'), ('01', '0001', '1', 43, 1, 'P3')", none);
        // A Lookup handler behind an ITxnDetailLookup proxy reads TXN_DETAIL through the
        // transaction manager's database.
        ITxnDetailLookup lines = (ITxnDetailLookup)java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { ITxnDetailLookup.class }, new Lookup("TxnDetailLookup", RecordType.get(ITxnDetail.class), tm.getDatabase()));
        ITxnDetail d = lines.fetchEmpty();
        d.setCompanyCode("01"); d.setStoreCode("0001"); d.setTillNumber("1"); d.setTransactionNumber(42);
        String plus = "";
        // The first call passes 2 and every later call passes 0, each time with the record just
        // returned. The walk ends on null after P1 and P2, before transaction 43's P3.
        for (d = lines.fetchRecord(2, d, 4); d != null; d = lines.fetchRecord(0, d, 4))
            plus += d.getPluNumber();
        assertEquals("P1P2", plus);

        // a till found by its hardware identifier gives the instance the mapping of its store
        tm.getDatabase().update("INSERT INTO TILL (ORGU_ID, TILL_SHORT_DESC, HWIDENTIFIER) VALUES (101, '0011', 'bud001till1')", none);
        tm.getDatabase().update("INSERT INTO STORE (ORGU_ID, STORECODE, COMPANYCODE) VALUES (101, '0001', '01')", none);
        // Registering the instance on this thread lets DataManagerFactory find it; the till's
        // store ORGU_ID 101 gives company 01 and store 0001.
        uk.co.calvanex.system.factory2.InstanceThread.registerInstance(instance);
        assertEquals(1, server.fetchBy(".TillHwIdentifier", "hwIdentifier", "bud001till1").size());
        assertEquals("MappingData company=01 store=0001 level=0",
            String.valueOf(uk.co.calvanex.system.factory2.DataManagerFactory.findDataManager(instance).getRootData().getMappingData()));
    }

    /**
     * The server's database served by another process that ended (its connection broken, not closed): a post whose
     * rows were written before it ended fails at its commit, and the next post, that one sent again among them, reconnects.
     */
    @Test
    public void postAfterTheDatabaseProcessEnded() throws Exception
    {
        // Port 0 lets the OS pick a free port, which is reused on every restart so the database
        // URL stays valid. -ifNotExists lets the remote URL create the database.
        org.h2.tools.Server tcp = org.h2.tools.Server.createTcpServer("-tcpPort", "0", "-ifNotExists").start();
        String port = String.valueOf(tcp.getPort());
        System.setProperty("beanstore.server.database.url", "jdbc:h2:tcp://localhost:" + port + "/mem:endedtest;DB_CLOSE_DELAY=-1");
        System.setProperty("beanstore.server.database.init", "schema/till.sql");
        System.setProperty("beanstore.server.database.names", "");
        IServer server = ServerFactoryManagerFactory.findServerFactoryManager(TransactionManagerFactory.findTransactionManager(Instance.createNewInstance())).getServer();
        TxnHeaderData first = new TxnHeaderData();
        first.companyCode = "01"; first.storeCode = "0001"; first.tillNumber = "1"; first.transactionNumber = 1; first._action = 3;
        Vector lost = new Vector();
        lost.addElement(first);
        // The row is written but not committed. Restarting the TCP server then breaks the
        // connection without closing it.
        server.postData(lost);
        tcp.stop();
        tcp = org.h2.tools.Server.createTcpServer("-tcpPort", port, "-ifNotExists").start();
        try
        {
            server.commit();
            org.junit.Assert.fail("committed on another connection");
        }
        catch (uk.co.calvanex.system.error.VException x)
        {
        }
        // A read still works after the failed commit, and row 1 is not there: the uncommitted
        // write was lost.
        assertNull(server.fetchEqual(".TxnHeader", new Object[] { "01", "0001", "1", new Integer(1) }));
        // Each round starts on a broken connection, then posts and commits, then breaks the
        // connection again; the first round sends number 1 again.
        for (int number = 1; number <= 2; number++)
        {
            server.commit(); // as a post module with nothing to write (RefundLineService, a sale with no refund lines)
            TxnHeaderData h = new TxnHeaderData();
            h.companyCode = "01"; h.storeCode = "0001"; h.tillNumber = "1"; h.transactionNumber = number; h._action = 3;
            Vector posts = new Vector();
            posts.addElement(h);
            server.postData(posts);
            server.commit();
            tcp.stop();
            tcp = org.h2.tools.Server.createTcpServer("-tcpPort", port, "-ifNotExists").start();
        }
        // Both rows are found, so both posts made after a break were stored.
        assertNotNull(server.fetchEqual(".TxnHeader", new Object[] { "01", "0001", "1", new Integer(1) }));
        assertNotNull(server.fetchEqual(".TxnHeader", new Object[] { "01", "0001", "1", new Integer(2) }));
        tcp.stop();
    }
}
