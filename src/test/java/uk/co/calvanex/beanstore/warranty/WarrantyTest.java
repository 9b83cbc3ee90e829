/*
 * Drives a running till, started once for the class, by key presses and screen waits from
 * TillDriver. It answers a Swing confirm dialog and fills the warranty menu form directly on the
 * event thread. It then checks the rows the till posted and the sale recalled from the till. Steps
 * depend on order: each key is followed by a pause or a wait for a named screen before the next
 * one.
 */
package uk.co.calvanex.beanstore.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static uk.co.calvanex.system.engine.TillDriver.*;

import java.awt.Container;
import java.awt.Window;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cytelin.ui.controls.VTextInputField;
import com.cytelin.ui.iface.IVPanel;

import uk.co.calvanex.beanstore.controls.LightWeightTouchscreenEJ;
import uk.co.calvanex.beanstore.outfits.IItemOutfit;
import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.beanstore.post.IPostFactory;
import uk.co.calvanex.beanstore.server.ExtendedWarrantyData;
import uk.co.calvanex.beanstore.server.TxnCustomerData;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.system.engine.TillDriver;
import uk.co.calvanex.system.engine.TillWindow;

/**
 * J34 warranty as the cashier keys it: an outfit (item 30) sold with another item, a warranty
 * asked on a line that is no outfit line (refused), then on an outfit line: an unknown customer,
 * the customer's name and address confirmed, the warranty menu form for each outfit line
 * (Accept, Cancel, Accept); the sale posted with its warranties and recalled through
 * ExtendedWarrantyLookup.
 */
public class WarrantyTest
{
    /**
     * One till serves the whole class; TillDriver.stop in AfterClass shuts it down.
     */
    @BeforeClass
    public static void start() throws Exception
    {
        TillDriver.start("warranty", 22803, true);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TillDriver.stop();
    }

    /**
     * Declared in this class, so it hides the statically imported TillDriver.key: every key here
     * gets a 200 ms pause for the engine to act before the next.
     */
    private static void key(String name, String text) throws InterruptedException
    {
        TillDriver.key(name, text);
        Thread.sleep(200);
    }

    /** Selects the line of the EJ that the test picks, as a touch on it does. */
    private static void select(LightWeightTouchscreenEJ ej, Object line) throws Exception
    {
        // invokeAndWait of an empty task returns only after the event thread has handled
        // everything queued before it, so the selection has taken effect before the next key.
        ej.setSelectedLine(line);
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Answers the name and address box (a dialog of its own) with Yes. */
    private static String answerYes() throws Exception
    {
        // Polls up to 100 times at 50 ms for any showing JDialog. It expects the content pane's
        // first child to be the message text area and the first button of its second child to be
        // Yes. The text is read before the click, and the click is queued with invokeLater so this
        // thread does not wait on what the click sets off. Returns null if no dialog shows.
        for (int i = 0; i < 100; i++)
        {
            Window[] windows = Window.getWindows();
            for (int w = 0; w < windows.length; w++)
            {
                if (windows[w] instanceof JDialog && windows[w].isShowing())
                {
                    final Container c = ((JDialog)windows[w]).getContentPane();
                    String text = ((javax.swing.JTextArea)c.getComponent(0)).getText();
                    final AbstractButton yes = (AbstractButton)((Container)c.getComponent(1)).getComponent(0);
                    SwingUtilities.invokeLater(() -> yes.doClick());
                    return text;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Keys the product barcode into the warranty menu form and presses its button. */
    private static void form(String barcode, String button) throws Exception
    {
        // The form panel is the first child of the WarrantyMenu applet. Its field and its button
        // are looked up by name, the button as "btn" plus the label, e.g. "btnAccept". Both are
        // changed on the event thread.
        waitFor("WarrantyMenu");
        Thread.sleep(300);
        final IVPanel form = (IVPanel)((Container)TillWindow.getInstance().getApplet("WarrantyMenu")).getComponent(0);
        final VTextInputField field = (VTextInputField)form.getComponentByName("productBarcode");
        SwingUtilities.invokeAndWait(() -> field.setText(barcode));
        final AbstractButton b = (AbstractButton)form.getComponentByName("btn" + button);
        SwingUtilities.invokeAndWait(() -> b.doClick());
        Thread.sleep(400);
    }

    @Test
    public void warrantiesOfAnOutfitSoldPostedAndRecalled() throws Exception
    {
        // Two entries keyed before the Sale screen can appear.
        key("Enter", "1002");
        key("Enter", "5678");
        waitFor("Sale");
        key("Enter", "30");            // the home cinema outfit: its three parts follow it
        key("Enter", "3");
        LightWeightTouchscreenEJ ej = (LightWeightTouchscreenEJ)engine.getSupportObject("EJ");
        Vector lines = ej.getDataLines();
        // Item 30 and item 3 give five lines, with outfit lines at indexes 1 and 3.
        assertEquals(5, lines.size());
        assertTrue(lines.elementAt(1) instanceof IItemOutfit && lines.elementAt(3) instanceof IItemOutfit);

        select(ej, lines.elementAt(4));   // washing-up liquid: no outfit line
        key("warranty", "");
        key("Enter", "");              // "Select a line of an outfit" answered
        waitFor("Sale");

        select(ej, lines.elementAt(2));
        key("warranty", "");
        // After the unknown code, Enter on the customer screen comes before the known code 502 is
        // keyed.
        key("Enter", "999");           // no such customer: key it again
        waitFor("WarrantyCustomer");
        key("Enter", "");
        key("Enter", "502");
        String box = answerYes();
        assertTrue(box, box.indexOf("Mrs Ann Jones") >= 0 && box.indexOf("OT4 5DE") >= 0);

        form("ABC1234567", "Accept");  // the television (the loop starts at the outfit's first line)
        form("", "Cancel");            // no warranty for the disc player
        form("SPK7654321", "Accept");  // the speakers
        waitFor("Sale");
        key("total", "");
        waitFor("Tender");
        key("cash", "");
        waitFor("Sale");

        // Waits up to 60 × 50 ms for two posts; the last one holds this sale's rows.
        for (int i = 0; i < 60 && posted.size() < 2; i++)
            Thread.sleep(50);
        Vector rows = (Vector)posted.lastElement();
        Vector warranties = new Vector();
        TxnCustomerData customer = null;
        String details = "";
        for (int i = 0; i < rows.size(); i++)
        {
            if (rows.elementAt(i) instanceof ExtendedWarrantyData)
                warranties.addElement(rows.elementAt(i));
            if (rows.elementAt(i) instanceof TxnCustomerData)
                customer = (TxnCustomerData)rows.elementAt(i);
            if (rows.elementAt(i) instanceof TxnDetailData)
            {
                TxnDetailData d = (TxnDetailData)rows.elementAt(i);
                // Builds " detail/parent/type" for each detail row, in posted order, for the
                // single assertion below.
                details += " " + d.detailNumber + "/" + d.parentNumber + "/" + d.transLineTypeTransLineType;
            }
        }
        // detail/parent/line type: the outfit, its parts under it, each warranty under its part
        assertEquals(" 1/0/6 2/1/7 7/2/8 3/1/7 4/1/7 8/4/8 5/0/6", details);
        // The warranty rows take detail numbers 7 and 8, after the five item lines, with parents 2
        // and 4. Part 3, whose form was cancelled, has no warranty, so there are two warranty
        // rows.
        assertEquals(2, warranties.size());
        ExtendedWarrantyData tv = (ExtendedWarrantyData)warranties.elementAt(0);
        // The posted duration of 36 comes back on recall as the term "3 years".
        assertEquals("30002 ABC1234567 36", tv.skuCode + " " + tv.serialNumber + " " + tv.duration);
        assertEquals("30004 SPK7654321", ((ExtendedWarrantyData)warranties.elementAt(1)).skuCode + " " + ((ExtendedWarrantyData)warranties.elementAt(1)).serialNumber);
        assertEquals("502", customer.customerCode);

        // the sale read back from the till's log: each warranty from ExtendedWarrantyLookup
        ITransactionBase sale = ((IPostFactory)engine.getSupportObject("PostFactory")).newTransactionSale();
        // The sale is recalled by the store and till in AppData and by the transaction number on
        // the posted warranty row.
        sale = sale.recall((IStore)engine.getAppData().getValue("store"), (ITill)engine.getAppData().getValue("till"),
            tv.transactionNumber, false, true, false);
        WarrantyInfo recalled = null;
        Vector items = sale.getItemLines(false);
        // Keeps only the first WarrantyInfo, which is the television's because its line comes
        // first.
        for (int i = 0; i < items.size(); i++)
            if (items.elementAt(i) instanceof WarrantyInfo && recalled == null)
                recalled = (WarrantyInfo)items.elementAt(i);
        assertNotNull(recalled);
        assertEquals(tv.referenceNumber, recalled.getRefNumber());
        assertEquals("ABC1234567 3 years 30002", recalled.getExtendedProductInfoLine().getSerialNo() + " "
            + recalled.getAgreedWarrantyTerm() + " " + recalled.getSku().getSkuCode());
    }
}
