/*
 * Builds a till transaction log by posting sales through a TransactionPoster whose server callback
 * refuses some numbers, then adds bytes that do not make a whole record. It runs the
 * ListTransactionLog tool over the log twice, first listing every transaction and then publishing
 * chosen numbers as XML files. Each run's System.err output is captured for the checks.
 */
package uk.co.calvanex.beanstore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.engine.SystemData;
import uk.co.calvanex.system.engine.TransactionPoster;
import uk.co.calvanex.system.error.ServerNotAliveException;
import uk.co.calvanex.util.LocalTimestamp;

public class ListTransactionLogTest
{
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The till's log as its poster writes it: a sale per number (the server down for the last two,
     * queued; then back for the first of them, sent from the queue), then a record cut short.
     */
    private File tlog(int... numbers) throws Exception
    {
        // The same name every call; the rule's folder is new for each test.
        File f = new File(dir.getRoot(), "till.tlog");
        // A one-element array so the lambda can read the threshold and the test can raise it
        // later. It starts at the second-to-last number, so with 100–104 the posts of 103 and 104
        // throw and are held in the offline folder.
        final int[] down = { numbers[numbers.length - 2] };
        TransactionPoster poster = new TransactionPoster(posts -> {
            // Only the first row of each post decides; here that row is always the header.
            if (((TxnHeaderData)posts.elementAt(0)).transactionNumber >= down[0])
                throw new ServerNotAliveException();
        }, dir.newFolder("offline"), new SystemData());
        poster.setTransactionLog(f);
        for (int n : numbers)
        {
            TxnHeaderData h = new TxnHeaderData();
            h.transactionNumber = n;
            h.companyCode = "01";
            h.storeCode = "0001";
            h.tillNumber = "T01";
            h.transactionTypeTransactionType = 3;
            h.startDateTime = new LocalTimestamp(2026, 12, 14, 9, 30, 0);
            Vector v = new Vector();
            v.add(h);
            poster.post(v);
        }
        // Raising the threshold to 104 lets flush send the held 103, while 104 is refused again
        // and stays unsent.
        down[0] = numbers[numbers.length - 1];
        poster.flush();
        // Opened in append mode. An int followed by only four bytes leaves the tool at end of file
        // partway through a record.
        DataOutputStream out = new DataOutputStream(new FileOutputStream(f, true));
        out.writeInt(100);
        out.write(new byte[] {(byte)0xac, (byte)0xed, 0, 5});
        out.close();
        return f;
    }

    /**
     * Swaps System.err for a buffer because the tool prints there, and puts the real stream back
     * in finally even if process throws. terminate is overridden with a no-op so that ending the
     * tool does nothing and the test goes on to read the output.
     */
    private String run(String... args) throws Exception
    {
        PrintStream err = System.err;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        System.setErr(new PrintStream(b, true));
        try
        {
            new ListTransactionLog(args)
            {
                protected void terminate()
                {
                }
            }.process();
        }
        finally
        {
            System.setErr(err);
        }
        return b.toString();
    }

    /** One test: the tool keeps its options in static fields. The log is the one the till writes as it posts. */
    @Test
    public void listsATillLogThenRepublishesTheListedTransactionsAsXml3() throws Exception
    {
        File log = tlog(100, 101, 102, 103, 104);
        String s = run("-tlog", log.getPath(), "-listall");
        assertTrue(s, s.contains("Txn101,till=T01,receipt=101, server up to date true"));
        assertTrue("queued, then sent: " + s, s.contains("Txn103,till=T01,receipt=103, server up to date true"));
        assertTrue(s, s.contains("Txn104,till=T01,receipt=104, server up to date false"));
        assertTrue(s, s.contains("startDateTime=2026-12-14 09:30:00, Type=3"));
        assertTrue(s, s.contains("Incomplete record in log"));
        File txns = dir.newFile("txns");
        // A range and a single number select 101, 102 and 104, so 100 and 103 must not be
        // published and exactly three .xml files appear.
        Files.write(txns.toPath(), "101-102\n104\n".getBytes());
        File out = dir.newFolder("xml3");
        s = run("-tlog", log.getPath(), "-publish", "-dir", out.getPath(), "-txns", txns.getPath());
        assertTrue(s, s.contains("Publishing txn 101") && s.contains("Publishing txn 102") && s.contains("Publishing txn 104"));
        assertTrue(s, !s.contains("Publishing txn 100") && !s.contains("Publishing txn 103"));
        assertEquals(3, out.list((d, name) -> name.endsWith(".xml")).length);
    }
}
