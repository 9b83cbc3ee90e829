package uk.co.calvanex.stub.device;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import uk.co.calvanex.beanstore.cheque.POSPrinter;
import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.device.IOutputDevice;
import uk.co.calvanex.system.engine.TillWindow;
import uk.co.calvanex.system.error.PrinterException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPOSPrinter;
import uk.co.calvanex.system.util.InputQueue;

/**
 * Stand-in for the till printer (JavaPOS POSPrinter: receipt, journal and slip stations).
 * Each station ("station" property) appends what it is given to STATION.txt in the
 * directory of the system property "till.device.dir" (default: temp dir/till-devices)
 * and logs it; the slip station asks for its document first. The paper of a station is
 * what the file STATION.paper there says: "low" (near its end) or "empty"; an empty
 * station keeps what it is given and raises its printer error (4 receipt, 5 journal,
 * 6 slip) as input, and prints what it kept once the file is gone (a new roll).
 */
public class PrinterStandIn extends BasicSupport implements IOutputDevice, IPOSPrinter
{
    private String station = "receipt";
    private StringBuffer held = new StringBuffer();
    private PrinterException error;

    public void setStation(String station)
    {
        this.station = station;
    }

    public static File dir()
    {
        File d = new File(System.getProperty("till.device.dir", System.getProperty("java.io.tmpdir") + "/till-devices"));
        d.mkdirs();
        return d;
    }

    public synchronized void print(String text, IData data)
    {
        if (station.equals("slip") && !insert())
            return;
        if (paper(station).equals("empty"))
        {
            held.append(text);
            if (error == null || error.isCleared())
            {
                error = new PrinterException(getName(), station + " paper out", station.equals("journal") ? 5 : station.equals("slip") ? 6 : 4, null);
                InputQueue.queueInput(error);
            }
            return;
        }
        text = held + text;
        held.setLength(0);
        error = null;
        log.logInfo(station.toUpperCase() + "\n" + text);
        try
        {
            FileWriter out = new FileWriter(new File(dir(), station + ".txt"), true);
            out.write(text);
            out.close();
        }
        catch (IOException e)
        {
            log.logError("cannot write " + station, e);
        }
    }

    /** The slip asks for its document (POSPrinter's message); Cancel is printer error 9. */
    private boolean insert()
    {
        String message = POSPrinter.getInsertMessage();
        if (message == null)
            return true;
        try
        {
            IMessageBox box = (IMessageBox)TillWindow.getInstance().getEngine().getSupportObject("MessageBox");
            if (box.showMessage(message, "Slip", IMessageBox.OK | IMessageBox.CANCEL) == IMessageBox.CANCEL)
            {
                POSPrinter.firePrinterError(new PrinterException("Slip", "Cancelled", 9, null));
                return false;
            }
        }
        catch (Exception e)
        {
            log.logWarn("slip: " + e);
        }
        return true;
    }

    /** Ends the document: a cut line. */
    public void clear()
    {
        print("----------------------------------------- (cut)\n", null);
    }

    public void checkHealth(boolean interactive) throws PrinterException
    {
    }

    /** The paper of a station: "low", "empty" or "" (a full roll). */
    private static String paper(String station)
    {
        try
        {
            return new String(java.nio.file.Files.readAllBytes(new File(dir(), station + ".paper").toPath())).trim();
        }
        catch (IOException e)
        {
            return "";
        }
    }

    public boolean getReceiptEmpty()
    {
        return paper("receipt").equals("empty");
    }

    public boolean getReceiptNearEnd()
    {
        return paper("receipt").equals("low");
    }

    public boolean getJournalNearEnd()
    {
        return paper("journal").equals("low");
    }

    public boolean getSlipNearEnd()
    {
        return paper("slip").equals("low");
    }
}
