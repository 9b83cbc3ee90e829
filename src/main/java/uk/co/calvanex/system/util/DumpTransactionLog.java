/*
 * Prints the contents of till transaction log files to standard error. process opens each named
 * file as a RandomAccessBlockedFile and reads its header entry. It then decodes each later entry
 * and passes its records to post, which a subclass can override to send them on. A failure on one
 * file is printed, and the next file is still read.
 */
package uk.co.calvanex.system.util;

import java.io.EOFException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IHardTotalsTransactionIdentifier;
import uk.co.calvanex.system.error.PosException;

/**
 * Reads the till transaction logs named in the arguments and hands each logged transaction
 * to {@link #post}. A log starts with a header entry (an object and the log's creation time
 * as a long); each later entry holds the transaction's identifier, its Vector of records
 * and two flags (not flattened, server up to date).
 */
public class DumpTransactionLog
{
    protected String[] args;

    public DumpTransactionLog(String[] args)
    {
        this.args = args;
    }

    public void process()
    {
        for (int i = 0; i < args.length; i++)
        {
            System.err.println("Transaction log " + args[i]);
            try
            {
                // Reads from offset 0, so the header entry comes first.
                Enumeration entries = new RandomAccessBlockedFile(args[i]).entries(0L);
                if (entries.hasMoreElements())
                {
                    // Each entry is its own serialized stream, so a new ObjectInputStream is
                    // opened for every entry. The header's first object is read only to reach the
                    // timestamp after it.
                    ObjectInputStream inp = new ObjectInputStream((InputStream)entries.nextElement());
                    inp.readObject();
                    System.err.println("Timestamp " + new Date(inp.readLong()));
                }
                while (entries.hasMoreElements())
                {
                    try
                    {
                        // The reads must follow the order in which the entry was written:
                        // identifier, record Vector, not-flattened flag, then the
                        // server-up-to-date flag, which is read inside the print below.
                        ObjectInputStream inp = new ObjectInputStream((InputStream)entries.nextElement());
                        IHardTotalsTransactionIdentifier id = (IHardTotalsTransactionIdentifier)inp.readObject();
                        Vector vector = (Vector)inp.readObject();
                        boolean notFlattened = inp.readBoolean();
                        System.err.println("Txn " + id.getTransactionNumber() + ",till=" + id.getTill() + ",receipt=" + id.getReceiptNumber()
                            + ",server up to date " + inp.readBoolean());
                        post(vector, notFlattened);
                    }
                    catch (EOFException e)
                    {
                        // An entry whose bytes end early is reported and skipped, and the loop
                        // goes on to any later entries.
                        System.err.println("Incomplete record in log: " + e);
                    }
                }
            }
            catch (Exception e)
            {
                // Any other error, including an object of the wrong type, ends this file but not
                // the loop over files.
                e.printStackTrace(System.err);
            }
        }
    }

    /** Prints the records; subclasses send them on. */
    protected void post(Vector vector, boolean notFlattened) throws PosException
    {
        // Prints each record's toString, indented; notFlattened is not used here.
        for (int i = 0; i < vector.size(); i++)
            System.err.println("  " + vector.elementAt(i));
    }
}
