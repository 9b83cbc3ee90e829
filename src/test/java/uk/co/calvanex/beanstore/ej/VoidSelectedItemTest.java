/*
 * Drives the till through a two-line sale and uses the touch-screen EJ support object directly to
 * select lines. With nothing selected, the void key changes nothing. Voiding a selected line flags
 * it and appends a void line. The reason key on that selected void line sets the reason on the
 * original line. Keys are queued to the engine, so each is followed by a sleep before the EJ is
 * inspected.
 */
package uk.co.calvanex.beanstore.ej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static uk.co.calvanex.system.engine.TillDriver.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import uk.co.calvanex.beanstore.controls.LightWeightTouchscreenEJ;
import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.system.engine.TillDriver;

/**
 * J25: the line selected in the touch-screen EJ voided from the Delete key (nothing selected:
 * refused with its message), and End setting the configured reason on the line a selected void
 * line voided. The central server is a listener on port 18851.
 */
public class VoidSelectedItemTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // Starts the till under the "voidselected" configuration.
        TillDriver.start("voidselected", 18851);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TillDriver.stop();
    }

    @Test
    public void voidsTheSelectedLineAndSetsItsReason() throws Exception
    {
        waitFor("LoggedOff");
        key("Enter", "1002");
        key("Enter", "5678");
        waitFor("Sale");
        key("Enter", "1");
        key("Enter", "2");
        Thread.sleep(600);
        LightWeightTouchscreenEJ ej = (LightWeightTouchscreenEJ)engine.getSupportObject("EJ");
        
        key("voidselected", "");       // nothing selected: refused
        key("Enter", "");              // the message answered
        Thread.sleep(600);
        // The refused void adds no line, so both sale lines are still the only ones.
        assertEquals(2, ej.getDataLines().size());

        TransLineSale first = (TransLineSale)ej.getDataLines().elementAt(0);
        ej.setSelectedLine(first);
        // An empty invokeAndWait returns only after every event already queued on the AWT thread
        // has run, so the selection is in place before the key reaches the engine.
        java.awt.EventQueue.invokeAndWait(() -> { });
        key("voidselected", "");
        Thread.sleep(600);
        assertTrue(first.getVoided());
        // The voided line stays in the EJ, flagged, and the void line is appended after it at
        // index 2, which is then selected.
        assertEquals(3, ej.getDataLines().size());
        ej.setSelectedLine(ej.getDataLines().elementAt(2));
        java.awt.EventQueue.invokeAndWait(() -> { });       // the void line: End sets reason 01 on the line it voided
        key("voidreason", "");
        Thread.sleep(600);
        assertEquals("01", first.getReason().getReasonCode());
        // Totalling and tendering close the sale, leaving the till back in Sale.
        key("total", "");
        waitFor("Tender");
        key("Enter", "");
        waitFor("Sale");
    }
}
