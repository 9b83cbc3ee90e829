package uk.co.calvanex.beanstore.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static uk.co.calvanex.system.engine.TillDriver.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import uk.co.calvanex.beanstore.common.ISessionLookup;
import uk.co.calvanex.stub.device.CashDrawerStandIn;
import uk.co.calvanex.system.engine.TillDriver;

/**
 * The cash office as a cashier runs it from the till's keys (J27, J30): a cash session opened
 * with the drawer, open sessions counted, a no-sale with a supervisor, a receipt printer that
 * runs out of paper (OK pressed before the roll is changed, then again after it), the survey
 * code, a tip payout and the drawer pull report of the day's figures. The central server is a
 * listener on port 18601.
 */
public class CashOfficeTest
{
    /**
     * Runs once; the single test depends on this till being logged off at its start.
     */
    @BeforeClass
    public static void start() throws Exception
    {
        TillDriver.start("cashoffice", 18601, false);
        flowData();
        ((CashDrawerStandIn)engine.getSupportObject("CashDrawer")).setCloseAfter(300);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TillDriver.stop();
    }

    /**
     * Sells one PLU and accepts the default tender with Enter. The 600 ms pause afterwards lets
     * the receipt and the post finish before the caller measures them.
     */
    private static void sell(String plu) throws Exception
    {
        key("Enter", plu);
        key("total", "");
        waitFor("Tender");
        key("Enter", "");
        waitFor("Sale");
        Thread.sleep(600);
    }

    @Test
    public void sessionDrawerNoSalePaperOutAndReports() throws Exception
    {
        waitFor("LoggedOff");
        key("Enter", "1002");
        key("Enter", "5678");
        waitFor("Sale");
        ISessionLookup sessions = (ISessionLookup)engine.getSupportObject("SessionLookup");
        // Session 1's status code is 3 at log-on; opening the drawer changes it to 1, and a second
        // drawer key leaves it at 1.
        assertEquals(3, sessions.fetchEqual(1).getStatus().getStatusCode());

        key("drawer", "");             // the session ended: a new one is opened, then the drawer
        waitFor("DrawerOpen");
        waitFor("Sale");               // the drawer is shut
        assertEquals(1, sessions.fetchEqual(1).getStatus().getStatusCode());
        key("drawer", "");             // the open session is kept
        waitFor("DrawerOpen");
        waitFor("Sale");
        assertEquals(1, sessions.fetchEqual(1).getStatus().getStatusCode());

        // The no-sale must add exactly one post, counted from here.
        int before = posted.size();
        key("nosale", "");
        key("Enter", "1001");          // the supervisor allows it
        key("Enter", "01");            // reason: give change
        waitFor("Sale");
        Thread.sleep(600);
        assertEquals(before + 1, posted.size());

        // While this file says empty, the printer is out of paper, so the first sale's receipt is
        // held back.
        Files.write(new File(dir, "devices/receipt.paper").toPath(), "empty".getBytes());
        // The file's length before the sales; the receipt text is compared and cut from this
        // point.
        int printed = file("receipt.txt").length();
        sell("1");
        key("Enter", "");              // OK, but the roll is not changed: the receipt is kept
        Thread.sleep(600);
        assertEquals(printed, file("receipt.txt").length());
        new File(dir, "devices/receipt.paper").delete();
        sell("2");                     // a new roll: both receipts come out
        // Once the file is deleted, the held Milk receipt prints first and the Bread receipt
        // follows it.
        String text = file("receipt.txt").substring(printed);
        assertTrue(text, text.indexOf("Milk") > 0 && text.indexOf("Bread") > text.indexOf("Milk"));
        assertTrue(text, text.indexOf("printed again after a paper change") > 0);
        assertTrue(text, text.indexOf("survey.example") > 0);

        key("tippayout", "1002");      // 4.50 of server 1002's charged tips paid out
        key("Enter", "");
        waitFor("Sale");
        Thread.sleep(600);
        // Measured again so that the report text is cut off on its own.
        printed = file("receipt.txt").length();
        key("pullreport", "");
        Thread.sleep(600);
        // Runs of spaces are collapsed so the column padding of the report does not affect the
        // searches.
        String report = file("receipt.txt").substring(printed).replaceAll(" +", " ");
        assertTrue(report, report.indexOf("DRAWER PULL REPORT") > 0);
        assertTrue(report, report.indexOf("Tips paid out -4.50") > 0);
        assertTrue(report, report.indexOf("CASH -2.30") > report.indexOf("Tips"));     // 0.95 + 1.25 - 4.50
        assertTrue(report, report.indexOf("TOTAL -2.30") > report.indexOf("CASH"));
        key("logoff", "");
        waitFor("LoggedOff");
    }
}
