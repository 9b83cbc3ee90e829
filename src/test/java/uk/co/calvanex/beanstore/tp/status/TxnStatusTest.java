/*
 * Tests of the transaction status tools, run over a corporate store built from SQL rows. They
 * cover the gap check of each till's postings, the status service's queries and its resend call,
 * one line of the status page, and the T2 totals read from gzipped backup files. store() puts
 * fixed organisation, validation and device rows in front of the queue or header rows a test adds,
 * then passes them all to ToolsDb.corporate; each test closes the Connection it gets back. TillJmx
 * is given per-till values keyed by hardware id and keeps a list of the queries it receives. The
 * per-till checkpoints live in txnValues.properties in the working directory, so that file is
 * saved and put back around every test.
 */
package uk.co.calvanex.beanstore.tp.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TxnStatusTest
{
    /**
     * JUnit gives each test a fresh empty folder and deletes it afterwards; only the backup-file
     * test writes into it.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * A relative path, so it resolves against the working directory; the first test loads this
     * file after checkStore to read the checkpoints it wrote.
     */
    private static final File CHECKPOINTS = new File("txnValues.properties");
    /**
     * The file's bytes as found before the test, or null if there was no file, so restoring can
     * tell "no file" from "empty file".
     */
    private byte[] saved;

    @Before
    public void keepCheckpoints() throws Exception
    {
        // Read first, then delete, so every test starts with no checkpoints; a leftover T01 entry
        // would otherwise make the first test's null check fail.
        saved = CHECKPOINTS.exists() ? Files.readAllBytes(CHECKPOINTS.toPath()) : null;
        CHECKPOINTS.delete();
    }

    @After
    public void restoreCheckpoints() throws Exception
    {
        // Removes what the test wrote before putting the saved copy back, and leaves no file at
        // all if none existed before.
        CHECKPOINTS.delete();
        if (saved != null)
            Files.write(CHECKPOINTS.toPath(), saved);
    }

    /**
     * Builds one multi-row insert into TXN_QUEUE for store 0001 and the given till. Each
     * space-separated token is a transaction number followed by one status letter: "104N" gives
     * substring "104" and charAt 'N', i.e. the row (..., 104, 'N').
     */
    private static String queue(String till, String numbersAndStatuses)
    {
        StringBuffer b = new StringBuffer("INSERT INTO TXN_QUEUE (ORGU_CODE, TILL_SHORT_DESC, TXHD_TXN_NR, TXNQ_STATUS) VALUES ");
        String[] n = numbersAndStatuses.split(" ");
        // Puts a comma before every row but the first, so the VALUES list stays valid for any
        // number of tokens.
        for (int i = 0; i < n.length; i++)
            b.append((i > 0 ? ", " : "") + "('0001', '" + till + "', " + n[i].substring(0, n[i].length() - 1) + ", '" + n[i].charAt(n[i].length() - 1) + "')");
        return b.toString();
    }

    /**
     * Returns the connection from ToolsDb.corporate after loading the base rows and then the extra
     * statements, in the order given.
     */
    private static Connection store(String... more) throws Exception
    {
        String[] rows = {
            "INSERT INTO ORG_TYPE (ORGT_TYPE_ID, ORGT_TYPE_CONST) VALUES (2, 2)",
            "INSERT INTO VALIDATION_CODE (VALC_ID, VALC_CONST) VALUES (5, 90001)",
            "INSERT INTO ORG_UNIT (ORGU_ID, ORGU_CODE, ORGU_NAME, ORGU_DESC, ORGT_TYPE_ID, OUTL_ID) VALUES (101, '0001', 'High Street', 'High St', 2, 1), (102, '0002', 'Market', 'Market', 2, NULL)",
            "INSERT INTO DEVICE_TYPE (DVTP_ID, VALC_ID_DEVC_TYPE) VALUES (1, '5')",
            "INSERT INTO DEVICE (DEVC_ID, ORGU_ID, DVTP_ID, DEVC_HARDWARE_ID, DEVC_NAME, DEVC_SHORT_DESC) VALUES (1, 101, 1, 'localhost', 'Till 1', 'T01'), (2, 101, 1, '127.0.0.1', 'Till 2', 'T02')"};
        // The base rows are copied first and the caller's rows after them, so the extra inserts
        // run last.
        String[] all = new String[rows.length + more.length];
        System.arraycopy(rows, 0, all, 0, rows.length);
        System.arraycopy(more, 0, all, rows.length, more.length);
        return ToolsDb.corporate(all);
    }

    @Test
    public void tpTestReportsTheTillsWhosePostingsHaveGaps() throws Exception
    {
        // T01 has rows 100, 101, 102 and 104, 105, so 103 is missing. T02 has 100 and 101 with
        // nothing missing.
        Connection c = store(queue("T01", "100T 101T 102T 104N 105N"), queue("T02", "100T 101T"));
        Properties tills = new Properties();
        // T01's log says it reached 106 and sent up to 105. T02 reports 101 for both, level with
        // its queue.
        tills.setProperty("localhost.LastTransactionNumber", "106");
        tills.setProperty("localhost.LastTransactionSentToServer", "105");
        tills.setProperty("127.0.0.1.LastTransactionNumber", "101");
        tills.setProperty("127.0.0.1.LastTransactionSentToServer", "101");
        TillJmx jmx = new TillJmx(tills);
        // The counter is static and builds up across calls, so it is reset here to count only this
        // checkStore.
        TpTest.storesInError = 0;
        try
        {
            new TpTest().checkStore("0001", new TxnStatusService());
        }
        finally
        {
            // Stopped and closed in finally so a failing checkStore does not leave the JMX
            // listener or the database open for the next test.
            jmx.stop();
            c.close();
        }
        // One store was checked and counted once in error, because one of its two tills has a gap.
        assertEquals(1, TpTest.storesInError);
        Properties checkpoints = new Properties();
        checkpoints.load(Files.newInputStream(CHECKPOINTS.toPath()));
        // T02's checkpoint moves to its last number, 101. T01 gets no entry, so its range is read
        // again next time.
        assertEquals("the till without gaps moves on", "101", checkpoints.getProperty("T02"));
        assertEquals("the till with a gap is checked again", null, checkpoints.getProperty("T01"));
    }

    @Test
    public void gapsAreTheNumbersMissingBetweenPostedTransactions() throws Exception
    {
        // Statuses run T, T, N, B, P, F, X over 99, 100, 101, 104, 105, 108, 109.
        Connection c = store(queue("T01", "99T 100T 101N 104B 105P 108F 109X"));
        DeviceTransactionData d = new DeviceTransactionData();
        d.setStoreCode("0001");
        d.setDeviceId("T01");
        d.setBaseTransaction(100);
        d = new TxnStatusService().processPostedTransactions(d);
        c.close();
        // With rows from 100 up, the numbers read are 100, 101, 104, 105, 108 and 109. The holes
        // are 102–103 and 106–107, so there are two gaps and 4 missing numbers. Each of the six
        // status letters appears once among those rows, so each counter below is 1.
        Vector gaps = d.getDatabaseTransactionGaps();
        assertEquals(2, gaps.size());
        assertEquals(102, ((TransactionGap)gaps.get(0)).getGapStart());
        assertEquals(103, ((TransactionGap)gaps.get(0)).getGapEnd());
        assertEquals(106, ((TransactionGap)gaps.get(1)).getGapStart());
        assertEquals(107, ((TransactionGap)gaps.get(1)).getGapEnd());
        assertEquals(4, d.getMissingTxnCount());
        assertEquals("the numbers below the checkpoint are not read", 100, d.getDatabaseFirstTxnNumber());
        assertEquals(109, d.getDatabaseLastTxnNumber());
        assertEquals(1, d.getTotalledTransactions());
        assertEquals(1, d.getToBeTotalled());
        assertEquals(1, d.getBrokenTotalled());
        assertEquals(1, d.getInProgressTotalled());
        assertEquals(1, d.getFailedTotalled());
        assertEquals(1, d.getUnknownTotalled());
    }

    @Test
    public void theStatusServiceAnswersItsCalls() throws Exception
    {
        // Queue rows 100 and 103 for T01 leave the gap 101–102 that resendGaps acts on. On the day
        // queried, the non-voided type 3 rows come to 3.39 + 1.00 = 4.39, the 9.00 row is voided,
        // and the single type 6 row carries nett 4.39. The 5.00 row is on the day before.
        Connection c = store(queue("T01", "100T 103T"),
            "INSERT INTO TXN_HEADER (ORGU_CODE, TILL_SHORT_DESC, TXHD_TXN_NR, TXHD_TXN_TYPE, TXHD_FINISH_DATE, TXHD_VALUE_NETT, TXHD_VALUE_DUE,"
                + " TXHD_TRAINING_MODE, TXHD_VOIDED, TXHD_STATE) VALUES"
                + " ('0001', 'T01', 1, '3', '20261214093100', 3.39, 3.39, 0, 0, 0), ('0001', 'T01', 2, '3', '20261214100000', 1.00, 1.00, 0, 0, 0),"
                + " ('0001', 'T01', 3, '3', '20261214110000', 9.00, 9.00, 0, 1, 0), ('0001', 'T01', 4, '3', '20261213100000', 5.00, 5.00, 0, 0, 0),"
                + " ('0001', 'T01', 5, '6', '20261214170000', 4.39, 0, 0, 0, 0)",
            "INSERT INTO OUTLET (OUTL_ID, VALC_ID_STATUS) VALUES (1, 811)");
        // Empty properties: this test checks only the queries TillJmx records.
        TillJmx jmx = new TillJmx(new Properties());
        TxnStatusService service = new TxnStatusService();
        try
        {
            // compareTo on BigDecimal ignores scale, so "4.39" and "4.390" both pass.
            assertEquals(0, new BigDecimal(service.getExpectedTransactionTotal("0001", "T01", "20261214")).compareTo(new BigDecimal("4.39")));
            assertEquals(0, new BigDecimal(service.getDeviceZRead("0001", "T01", "20261214")).compareTo(new BigDecimal("4.39")));
            // The day before has no type 6 row, and the Z read comes back null.
            assertEquals(null, service.getDeviceZRead("0001", "T01", "20261213"));
            assertEquals(2, service.getOutlets(true).size());
            assertEquals("0001", ((Vector)service.getOutlets(false).get(0)).get(0));
            // The store is looked up by its ORGU_ID, 101, which owns both devices.
            assertEquals(2, service.fetchDevicesForStoreById("101").size());
            assertEquals("High Street", service.getStoreName());
            service.resendGaps("0001", "1");
        }
        finally
        {
            jmx.stop();
            c.close();
        }
        // The recorded query names T01's hardware id, the TransactionLogManager bean, the resend
        // method, and the first and last numbers of the gap, 101 and 102.
        assertEquals("localhost bean=TransactionLogManager(Instance 0):instance=Instance 0&method=resendTransactionsToServer&param0=101&param1=102",
            jmx.queries.get(0));
    }

    @Test
    public void statusPageLinesAndT2TotalsFromTheMainframeBackups() throws Exception
    {
        // Filled in by hand: online, sent up to 105, database rows 100–104 with 3 totalled, and
        // one gap 102–103.
        DeviceTransactionData d = new DeviceTransactionData();
        d.setDeviceId("T01");
        d.setStoreCode("0001");
        d.setDeviceOnline(true);
        d.setLogLastTxnSentToServer(105);
        d.setDatabaseFirstTxnNumber(100);
        d.setDatabaseLastTxnNumber(104);
        d.setTotalledTransactions(3);
        Vector gaps = new Vector();
        gaps.add(new TransactionGap(102, 103));
        d.setDatabaseTransactionGaps(gaps);
        StringWriter w = new StringWriter();
        new DeviceTransactionDataRenderer().renderDeviceSummaryLine(d, new PrintWriter(w, true));
        // Checks the three centred cells that follow ONLINE, in order; the message prints the
        // whole rendered line when it fails.
        assertTrue(w.toString(), w.toString().contains("ONLINE</TD><TD><p align=\"center\">1</p></TD><TD><p align=\"center\">1</p></TD><TD><p align=\"center\">2</p>"));

        // One backup sits in the root folder and one in a subfolder. The expected total needs
        // both: 12.50 + 1.25 + 100.00 = 113.75.
        new File(dir.getRoot(), "week1").mkdir();
        gzip(new File(dir.getRoot(), "T220261213.01.0001.gz"), "T212026121307    12.50     5\nT212026121308     1.25     1\n");
        gzip(new File(dir.getRoot(), "week1/T220261213.02.0001.gz"), "T212026121309   100.00     1\n");
        // The directory ends with a separator. The property is cleared in finally so later tests
        // do not read these files.
        System.setProperty("mRecordBackupDirectory", dir.getRoot().getPath() + File.separator);
        try
        {
            MRecordFileParser parser = new MRecordFileParser();
            assertEquals(0, new BigDecimal(parser.getT2Total("0001", "20261213")).compareTo(new BigDecimal("113.75")));
            // No backup file carries store 0002's code, so the parser returns its marker string
            // rather than a number.
            assertEquals("T2_NOT_FOUND", parser.getT2Total("0002", "20261213"));
        }
        finally
        {
            System.clearProperty("mRecordBackupDirectory");
        }
    }

    /**
     * close() finishes the gzip stream and writes its trailer; without it the files could not be
     * read back. getBytes uses the platform default charset.
     */
    private static void gzip(File f, String text) throws Exception
    {
        GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(f));
        out.write(text.getBytes());
        out.close();
    }
}
