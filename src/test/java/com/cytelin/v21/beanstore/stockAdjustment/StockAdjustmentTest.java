/*
 * Runs a till through TillDriver, types keys as an operator would, and reads what the server
 * received through allRows. A polling helper finds the posted header of a given transaction type
 * together with its detail rows. The test checks the adjustment, its post-void and the refused
 * repeat void in turn, and each step depends on the state the step before left behind.
 */
package com.cytelin.v21.beanstore.stockAdjustment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static uk.co.calvanex.system.engine.TillDriver.*;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import uk.co.calvanex.beanstore.controls.LightWeightTouchscreenEJ;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.engine.TillDriver;

/**
 * J33: a stock adjustment (type 42) from the touch menu: its reason (an unknown code is asked
 * again), its items (an unknown item is refused), the line selected in the EJ removed (nothing
 * selected: refused; not on the receipt), F5 ends it; then its post-void (type 48; a transaction
 * that is no adjustment is refused, so is an adjustment voided already). The central server is a
 * listener on port 24851 that keeps the rows.
 */
public class StockAdjustmentTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        TillDriver.start("stockadjust", 24851);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TillDriver.stop();
    }

    /** The header row of type <code>type</code> posted, and its details in <code>details</code>. */
    private static TxnHeaderData posted(int type, Vector details) throws InterruptedException
    {
        // Tries up to 100 times, sleeping 50 ms after each pass in the loop's update part, so it
        // gives up and returns null after about 5 s.
        for (int t = 0; t < 100; t++, Thread.sleep(50))
        {
            Vector headers = allRows(TxnHeaderData.class), rows = allRows(TxnDetailData.class);
            for (int i = 0; i < headers.size(); i++)
                if (((TxnHeaderData)headers.elementAt(i)).transactionTypeTransactionType == type)
                {
                    TxnHeaderData h = (TxnHeaderData)headers.elementAt(i);
                    // Details are appended, not replaced, so callers must clear the vector between
                    // uses.
                    for (int j = 0; j < rows.size(); j++)
                        if (((TxnDetailData)rows.elementAt(j)).transactionNumber == h.transactionNumber)
                            details.addElement(rows.elementAt(j));
                    return h;
                }
        }
        return null;
    }

    @Test
    public void adjustmentAndItsPostVoid() throws Exception
    {
        waitFor("LoggedOff");
        key("Enter", "1002");
        key("Enter", "5678");
        waitFor("Sale");
        key("stockadjust", "");
        key("Enter", "9");             // no such reason: asked again
        // The empty Enter answers the refusal before the valid reason 3 is entered.
        key("Enter", "");
        key("Enter", "3");
        waitFor("StockAdjust");
        key("Enter", "1");
        key("Enter", "2");
        // The quantity key sets 2 for the next item, 20001, which the posted detail later checks
        // as quantity 2.
        key("quantity", "2");
        key("Enter", "20001");
        key("Enter", "77777");         // unknown item: refused
        key("Enter", "");
        key("voidselected", "");       // nothing selected: refused
        key("Enter", "");
        // The pause lets the EJ catch up before its three lines are counted.
        Thread.sleep(1500);
        LightWeightTouchscreenEJ ej = (LightWeightTouchscreenEJ)engine.getSupportObject("EJ");
        assertEquals(3, ej.getDataLines().size());
        ej.setSelectedLine(ej.getDataLines().elementAt(1));
        // Queuing an empty task on the AWT event thread and waiting for it lets the selection
        // settle before voidselected is pressed.
        java.awt.EventQueue.invokeAndWait(() -> { });
        key("voidselected", "");
        Thread.sleep(600);
        assertEquals(2, ej.getDataLines().size());
        key("total", "");
        waitFor("Sale");
        assertTrue("the line removed is not on the receipt", file("receipt.txt").indexOf("Bread") < 0);

        Vector details = new Vector();
        TxnHeaderData adjustment = posted(42, details);
        assertEquals("3", adjustment.reasonReasonCode);
        assertEquals(2, details.size());
        // The line at index 1 was removed, so the details left are 10001 with quantity 1 and 20001
        // with quantity 2.
        assertEquals("10001 1 20001 2", ((TxnDetailData)details.elementAt(0)).skuCode + " " + ((TxnDetailData)details.elementAt(0)).quantitySold
            + " " + ((TxnDetailData)details.elementAt(1)).skuCode + " " + ((TxnDetailData)details.elementAt(1)).quantitySold);

        key("stockvoid", "1/1");       // the logon: no stock adjustment
        key("Enter", "");
        key("stockvoid", "1/" + adjustment.transactionNumber);
        key("Enter", "01");
        key("Enter", "");              // Yes
        details.clear();
        TxnHeaderData postVoid = posted(48, details);
        assertEquals(adjustment.transactionNumber, postVoid.originalTransactionNumber);
        assertEquals("01", postVoid.reasonReasonCode);
        assertEquals(2, details.size());
        assertEquals("20001", ((TxnDetailData)details.elementAt(1)).skuCode);
        waitFor("Sale");
        // Waits up to about 5 s for the engine to drop the finished post-void transaction before
        // the next void is tried.
        for (int i = 0; i < 100 && engine.getTransaction() != null; i++)
            Thread.sleep(50);
        assertNull(engine.getTransaction());

        // posted here is the member statically imported from TillDriver, not the helper method; an
        // unchanged size after the refused void shows nothing new was posted.
        int count = posted.size();
        key("stockvoid", "1/" + adjustment.transactionNumber);
        key("Enter", "01");            // refused: "voided already" answered
        key("Enter", "");
        Thread.sleep(600);
        assertEquals(count, posted.size());
    }
}
