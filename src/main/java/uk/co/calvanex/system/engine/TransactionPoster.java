/*
 * Sends each ended transaction's rows to the server through post, or, when the server fails or
 * earlier transactions still wait, serializes them to a numbered file in the queue directory.
 * flush, run by the thread that startRetry starts or called directly, sends queued files oldest
 * first and stops at the first failure, so the server gets transactions in the order they were
 * posted. post and flush are synchronized on this object, so the queue and the sequence counter
 * are never used by both at once. Every post also appends a log entry, and a later successful
 * flush sets that entry's sent flag in place.
 */
package uk.co.calvanex.system.engine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IHardTotalsTransactionIdentifier;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.system.iface2.IServer2;

/**
 * Posts the rows of each ended transaction to the central server. While the server does
 * not answer, the rows wait in the offline queue (one file per transaction, in order) and
 * are sent, oldest first, as soon as it answers again. Each transaction posted is also
 * written to the till's transaction log, as DumpTransactionLog and ListTransactionLog read it.
 */
public class TransactionPoster implements Runnable
{
    private static ILogHandler log = IDebug.debug.getLogHandler(TransactionPoster.class.getName());

    private IServer2 server;
    private File queueDir;
    private SystemData systemData;
    /**
     * Number of the next queue file; it starts from the clock in milliseconds and goes up by one
     * per queued transaction.
     */
    private long sequence = System.currentTimeMillis();
    private File tlog;

    public TransactionPoster(IServer2 server, File queueDir, SystemData systemData)
    {
        this.server = server;
        this.queueDir = queueDir;
        this.systemData = systemData;
        queueDir.mkdirs();
    }

    /** The till's transaction log: the file each transaction posted is written to. */
    public void setTransactionLog(File tlog)
    {
        this.tlog = tlog;
    }

    /** Posts <code>posts</code>, or queues them when the server is down or others wait. */
    public synchronized void post(Vector posts)
    {
        // The queue is checked first so that a new transaction never overtakes queued ones: while
        // any file waits, send is not tried and the rows go to the back of the queue.
        boolean sent = queued().length == 0 && send(posts);
        logTransaction(posts, sent);
        if (sent)
            return;
        try
        {
            // Zero-padding to 19 digits makes name order match number order, e.g. sequence 42
            // gives "0000000000000000042.txn", so the sort in queued returns the oldest first.
            File f = new File(queueDir, String.format("%019d.txn", sequence++));
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
            out.writeObject(posts);
            out.close();
            log.logInfo("server offline: transaction queued as " + f.getName());
        }
        catch (Exception e)
        {
            log.logError("cannot queue transaction", e);
        }
    }

    /**
     * Appends the transaction to the log: entries of a length (4 bytes) and that many bytes, the
     * first one the log's name and the time it was begun, each later one the transaction's
     * identifier, its rows, false (the rows are flattened) and whether the server has it.
     */
    private void logTransaction(Vector posts, boolean sent)
    {
        int i = 0;
        // The first row that is a TxnHeaderData supplies the identifier; without one, or without a
        // log file, nothing is written.
        while (i < posts.size() && !(posts.elementAt(i) instanceof TxnHeaderData))
            i++;
        if (tlog == null || i == posts.size())
            return;
        TxnHeaderData header = (TxnHeaderData)posts.elementAt(i);
        try
        {
            // An empty or missing file first gets the opening entry.
            boolean begun = tlog.length() > 0;
            DataOutputStream out = new DataOutputStream(new FileOutputStream(tlog, true));
            ByteArrayOutputStream entry = new ByteArrayOutputStream();
            ObjectOutputStream o = new ObjectOutputStream(entry);
            if (!begun)
            {
                o.writeObject(tlog.getName());
                o.writeLong(System.currentTimeMillis());
                o.close();
                // Each entry is framed by its byte count, written big-endian by DataOutputStream,
                // so a reader can step from entry to entry without deserializing.
                out.writeInt(entry.size());
                entry.writeTo(out);
                // A fresh stream per entry makes each entry a complete serialization stream with
                // its own header, readable on its own as logSent reads it.
                entry = new ByteArrayOutputStream();
                o = new ObjectOutputStream(entry);
            }
            o.writeObject(new LoggedTransaction(header.tillNumber, header.transactionNumber));
            o.writeObject(posts);
            o.writeBoolean(false);
            // The sent flag is written last, so after close it is the final byte of the entry, the
            // byte that logSent overwrites.
            o.writeBoolean(sent);
            o.close();
            out.writeInt(entry.size());
            entry.writeTo(out);
            out.close();
        }
        catch (Exception e)
        {
            log.logError("cannot write the transaction log " + tlog, e);
        }
    }

    /**
     * Marks a queued transaction sent in the log, as a direct post writes it: the last byte of its
     * (last) entry is the flag whether the server has it.
     */
    private void logSent(Vector posts)
    {
        int i = 0;
        while (i < posts.size() && !(posts.elementAt(i) instanceof TxnHeaderData))
            i++;
        if (tlog == null || i == posts.size() || !tlog.exists())
            return;
        TxnHeaderData header = (TxnHeaderData)posts.elementAt(i);
        try
        {
            RandomAccessFile f = new RandomAccessFile(tlog, "rw");
            try
            {
                // next is the offset of the entry being read; flag is the offset of the sent byte
                // of the last matching entry, or -1 while none matches.
                long next = 0, flag = -1;
                while (next + 4 <= f.length())
                {
                    f.seek(next);
                    byte[] b = new byte[f.readInt()];
                    f.readFully(b);
                    next += 4 + b.length;
                    // Only the first object of each entry is read; the opening entry starts with a
                    // String and never matches.
                    Object id = new ObjectInputStream(new ByteArrayInputStream(b)).readObject();
                    // Matching is on till and number, and the last match wins; e.g. an entry at
                    // offset 100 holding 200 bytes moves next to 304, so its flag byte is at 303.
                    if (id instanceof LoggedTransaction && ((LoggedTransaction)id).number == header.transactionNumber
                        && ((LoggedTransaction)id).till.equals(header.tillNumber))
                        flag = next - 1;
                }
                // When no entry matches, the log is left unchanged.
                if (flag >= 0)
                {
                    f.seek(flag);
                    f.writeBoolean(true);
                }
            }
            finally
            {
                f.close();
            }
        }
        catch (Exception e)
        {
            log.logError("cannot mark the transaction sent in the log " + tlog, e);
        }
    }

    /** A transaction of the log: its till and number; its receipt shows the number. */
    static class LoggedTransaction implements IHardTotalsTransactionIdentifier
    {
        private static final long serialVersionUID = 1L;

        private String till;
        private int number;

        LoggedTransaction(String till, int number)
        {
            this.till = till;
            this.number = number;
        }

        public String getTill()
        {
            return till;
        }

        public int getTransactionNumber()
        {
            return number;
        }

        public String getReceiptNumber()
        {
            return String.valueOf(number);
        }
    }

    /** Sends the queued transactions in order; stops at the first that fails. */
    public synchronized int flush()
    {
        File[] files = queued();
        int sent = 0;
        for (int i = 0; i < files.length; i++)
        {
            Vector posts;
            try
            {
                ObjectInputStream in = new ObjectInputStream(new FileInputStream(files[i]));
                posts = (Vector)in.readObject();
                in.close();
            }
            catch (Exception e)
            {
                log.logError("unreadable queued transaction " + files[i], e);
                // An unreadable file is renamed out of the ".txn" pattern so later flushes skip
                // it, and the loop goes on with the next file.
                files[i].renameTo(new File(files[i].getPath() + ".bad"));
                continue;
            }
            // Stopping at the first failure keeps the remaining files in order for the next try.
            if (!send(posts))
                break;
            // A file is deleted and its log entry marked only after the server has taken its rows.
            files[i].delete();
            logSent(posts);
            sent++;
            log.logInfo("queued transaction " + files[i].getName() + " sent");
        }
        // The number of files sent in this call.
        return sent;
    }

    /** The queued transaction files, oldest first. */
    public File[] queued()
    {
        // listFiles gives null when the directory is missing or cannot be read, and that case
        // counts as an empty queue.
        File[] files = queueDir.listFiles((d, n) -> n.endsWith(".txn"));
        if (files == null)
            return new File[0];
        // Sorting by path puts the zero-padded names in number order.
        Arrays.sort(files);
        return files;
    }

    private boolean send(Vector posts)
    {
        try
        {
            server.postData(posts);
            // Each outcome records in system data whether the server answered, so a success after
            // an outage marks it alive again; only a PosException counts as a failed post, and any
            // other exception from postData goes up to the caller.
            systemData.setServerAlive(true);
            return true;
        }
        catch (PosException e)
        {
            log.logWarn("post failed: " + e.getMessage());
            systemData.setServerAlive(false);
            return false;
        }
    }

    /** Retries the queue every <code>seconds</code> on a daemon thread. */
    public void startRetry(final int seconds)
    {
        Thread t = new Thread(this, "OfflineQueue");
        t.setDaemon(true);
        // The interval is set before start, so the new thread sees it; as a daemon, the thread
        // does not keep the process running.
        retrySeconds = seconds;
        t.start();
    }

    private int retrySeconds;

    public void run()
    {
        while (true)
        {
            try
            {
                Thread.sleep(retrySeconds * 1000L);
            }
            catch (InterruptedException e)
            {
                // An interrupt ends the retry loop for good.
                return;
            }
            // Checking the queue first means an empty queue never waits for the lock that flush
            // takes.
            if (queued().length > 0)
                flush();
        }
    }
}
