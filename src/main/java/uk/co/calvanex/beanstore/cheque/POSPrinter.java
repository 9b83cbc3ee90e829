/*
 * Static, application-wide state for the slip station: a list of error listeners and message and
 * format-directory strings. Listener registration and notification synchronise on the class, so a
 * fire never sees the list change mid-loop. The string fields are plain static writes and reads,
 * and they stay null until set.
 */
package uk.co.calvanex.beanstore.cheque;

import java.util.Vector;

import uk.co.calvanex.system.error.PrinterException;
import uk.co.calvanex.system.iface.IPrinterErrorListener;

/**
 * The slip station of the till printer as the cheque steps drive it: the messages that ask
 * the operator to insert and remove the document, and the listeners told of its errors.
 */
public class POSPrinter
{
    /**
     * A raw Vector with no duplicate check. A listener added twice is told twice, and each remove
     * takes out one occurrence.
     */
    private static Vector listeners = new Vector();
    private static String insertMessage;
    private static String removeMessage;
    private static String formatDirectory;

    public static synchronized void addPrinterErrorListener(IPrinterErrorListener listener)
    {
        listeners.addElement(listener);
    }

    public static synchronized void removePrinterErrorListener(IPrinterErrorListener listener)
    {
        listeners.removeElement(listener);
    }

    /** Tells the listeners of an error of the slip station. */
    public static synchronized void firePrinterError(PrinterException e)
    {
        // Listeners are called in the order they were added, on the caller's thread. A listener
        // that throws stops the ones after it.
        for (int i = 0; i < listeners.size(); i++)
            ((IPrinterErrorListener)listeners.elementAt(i)).printerError(e);
    }

    public static void setInsertMessage(String message)
    {
        insertMessage = message;
    }

    public static String getInsertMessage()
    {
        return insertMessage;
    }

    public static void setRemoveMessage(String message)
    {
        removeMessage = message;
    }

    public static String getRemoveMessage()
    {
        return removeMessage;
    }

    /** The directory of the slip formats (null: the default formats; kept for the log). */
    public static void setFormatDirectory(String directory)
    {
        formatDirectory = directory;
    }
}
