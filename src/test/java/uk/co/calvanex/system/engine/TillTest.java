/*
 * Runs a till engine through TillDriver on data set "tilltest", with the central server listener
 * on port 18401, feeding keys into the input queue and reading the state, EJ, printed files and
 * posted rows. Tests run in name order and share one engine. The logon of b carries through c to
 * k, the sale of c is post-voided in g, the server is stopped and restarted in h, and z logs off
 * last. Most tests end back in state Sale so the next can start there. Checks after input rely on
 * waitFor for a named state or on a fixed settle pause.
 */
package uk.co.calvanex.system.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static uk.co.calvanex.system.engine.TillDriver.*;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.cytelin.ui.navigation.VNavigationPanel;
import com.cytelin.v21.beanstore.controls.navigation.EscapableMenuKeyboardPlugin;

import uk.co.calvanex.beanstore.controls.LightWeightPosKeypad;
import uk.co.calvanex.beanstore.controls.LightWeightTouchscreenEJ;
import uk.co.calvanex.beanstore.controls.LightWeightTouchscreenEJButton;
import uk.co.calvanex.beanstore.controls.NumericImagePad;
import uk.co.calvanex.beanstore.posbase.IKeyboardMSR;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posform.DummyPosInput;
import uk.co.calvanex.beanstore.posupdate.ITxnHeaderLookup;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.stub.device.ScannerStandIn;
import uk.co.calvanex.system.util.InputQueue;
import uk.co.calvanex.util.LocalDate;

/**
 * The till as a cashier runs it (J20-J22, J31, J40), from its own state file and seed data,
 * the input queued as the window queues it; the central server is a listener on port 18401.
 * Then the rules these rest on: access checks (a post-void needs a supervisor), quantity
 * limit and unknown items, offline queueing, a sales capture that cannot match its total cancelled.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TillTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // Set before the till starts so that c_j22 finds a 14-day refund limit.
        System.setProperty("beanstore.receipt.refundLimitDays", "14");
        TillDriver.start("tilltest", 18401);
        flowData();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TillDriver.stop();
    }

    /** Waits until the engine has taken all input queued. */
    private static void settle() throws InterruptedException
    {
        // A fixed pause, not a check. On a slow machine, input not yet taken makes the following
        // assertions fail.
        Thread.sleep(600);
    }

    private static LightWeightTouchscreenEJ ej() throws Exception
    {
        return (LightWeightTouchscreenEJ)engine.getSupportObject("EJ");
    }

    @Test
    public void a_j20_windowOpensWithItsBeansAndMenus() throws Exception
    {
        waitFor("LoggedOff");
        assertNotNull(TillWindow.getInstance().getApplet("posinput"));
        assertNotNull(ej());
        assertNotNull(engine.getAppData().getValue("till"));
        assertEquals("Main", VNavigationPanel.getPanel("MainMenu").getCurrentCardName());
        assertEquals("HotKeys", VNavigationPanel.getPanel("HotKeys").getCurrentCardName());
        assertEquals("EnterOperator", engine.getSystemDataImpl().getPrompt());
    }

    @Test
    public void b_j21_logonRefusedKeyedLogoffAndSwiped() throws Exception
    {
        // Refused because no operator 9999 exists, so the operator stays null and the state
        // LoggedOff.
        key("Enter", "9999");          // unknown operator: refused
        key("Enter", "");              // the message answered
        settle();
        assertEquals("LoggedOff", engine.getCurrentState().getName());
        assertNull(engine.getAppData().getValue("operator"));

        key("Enter", "1002");
        key("Enter", "5678");          // password
        waitFor("Sale");
        assertEquals("1002", ((IOperator)engine.getAppData().getValue("operator")).getOperatorCode());

        key("logoff", "");
        waitFor("LoggedOff");
        assertNull(engine.getAppData().getValue("operator"));

        // a staff card: its loyalty card record names operator 1002
        ((IKeyboardMSR)engine.getSupportObject("KeyboardMSR"))
            .processMSRString("%B6330000000001002^CASHIER/COLIN^2912?;6330000000001002=29121010000000?");
        // After the swipe only the password is keyed.
        key("Enter", "5678");
        waitFor("Sale");
        assertEquals("1002", ((IOperator)engine.getAppData().getValue("operator")).getOperatorCode());
    }

    @Test
    public void c_j22_sellsTotalsPaysCashPrintsAndPosts() throws Exception
    {
        // Counts posts before the sale so exactly one new post can be asserted.
        int before = posted.size();
        key("Enter", "1");             // PLU 1, milk 0.95
        key("Enter", "10002");         // no such PLU: the SKU, bread 1.25
        key("quantity", "2");
        key("Enter", "3");             // 2 x washing-up liquid 1.99
        key("giftreceipt", "");        // F7: a gift receipt too
        settle();
        // Three lines: the quantity joins the washing-up liquid line instead of adding one.
        assertEquals(3, ej().getDataLines().size());
        key("total", "");
        waitFor("Tender");
        LocalDate trading = (LocalDate)engine.getAppData().getValue("currTradingDate");
        // The refund limit is the trading date plus the 14 days set in start().
        assertEquals(trading.add(14), engine.getTransaction().getValue("refundLimitDate"));
        // The total is 0.95 + 1.25 + 2 × 1.99 = 6.18, so 10.00 − 6.18 leaves the 3.82 change.
        key("Enter", "1000");          // 10.00 cash: change 3.82
        waitFor("Sale");
        settle();
        assertTrue(file("receipt.txt").indexOf("CHANGE       3.82") > 0);
        // The gift receipt is taken as the text after the last "Till 1" heading; it names the
        // cashier and the bread but not its 1.25 price.
        String gift = file("receipt.txt").substring(file("receipt.txt").lastIndexOf("Till 1"));
        assertTrue(gift, gift.indexOf("Colin") > 0 && gift.indexOf("GIFT RECEIPT") > 0 && gift.indexOf("x Bread") > 0 && gift.indexOf("1.25") < 0);
        assertEquals("cashier mode (CashDrawerSupport)", Boolean.TRUE, engine.getAppData().getValue("Cashier"));
        assertTrue(file("journal.txt").indexOf("end of transaction") > 0);
        assertEquals(before + 1, posted.size());
        // The rows of the posted sale: one header, one detail per EJ line, and media for the
        // tender (+10.0000) and the change (−3.8200).
        assertEquals(1, rows(TxnHeaderData.class).size());
        assertEquals(3, rows(TxnDetailData.class).size());
        // Index 1 is the bread, the second line keyed.
        TxnDetailData bread = (TxnDetailData)rows(TxnDetailData.class).elementAt(1);
        assertEquals("the SKU keyed is sold as its first PLU; its row names both", "10002", bread.skuCode);
        assertNotNull(bread.pluNumber);
        Vector media = rows(TxnMediaData.class);
        assertEquals("10.0000", ((TxnMediaData)media.elementAt(0)).amountLocal.toString());
        assertEquals("-3.8200", ((TxnMediaData)media.elementAt(1)).amountLocal.toString());
    }

    @Test
    public void d_j31_touchMenuHotKeyProductSelectionAndEscape() throws Exception
    {
        VNavigationPanel menu = VNavigationPanel.getPanel("MainMenu");
        // Cell (1,0) of the main card opens the Household card, and cell (0,0) there sells SKU
        // 20001. The hot key and the product cell add bread and soap, three lines in all.
        menu.getCurrentCard().getCell(1, 0).actionPerformed(null);       // "Household"
        assertEquals("Household", menu.getCurrentCardName());
        menu.getCurrentCard().getCell(0, 0).actionPerformed(null);       // SKU 20001
        VNavigationPanel.getPanel("HotKeys").getCurrentCard().getCell(0, 1).actionPerformed(null);   // bread
        VNavigationPanel.getPanel("Products").getCurrentCard().getCell(0, 2).actionPerformed(null);  // soap
        settle();
        assertEquals(3, ej().getDataLines().size());
        ((EscapableMenuKeyboardPlugin)TillWindow.getInstance().getApplet("MenuKeys")).keyPressed(menu,
            new KeyEvent(menu, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
        assertEquals("Main", menu.getCurrentCardName());
        // Household is shown again before the total, so it is the card recorded as
        // CardBeforeTotal, while the menu returns to Main after the sale.
        menu.getCurrentCard().getCell(1, 0).actionPerformed(null);
        key("total", "");              // the card shown at the total is kept, the first shown after the sale
        // An empty Enter at tender pays the exact amount in cash, as in h.
        key("Enter", "");
        waitFor("Sale");
        settle();
        assertEquals("Household", engine.getAppData().getValue("CardBeforeTotal"));
        assertEquals("Main", menu.getCurrentCardName());
    }

    @Test
    public void e_j40_keypadEjButtonsAndPosInput() throws Exception
    {
        LightWeightPosKeypad keypad = (LightWeightPosKeypad)TillWindow.getInstance().getApplet("NumericKeypad");
        // At the start the image keypad is shown and the numeric keypad is hidden.
        assertTrue(!keypad.component().isVisible() && TillWindow.getInstance().getApplet("ImageKeypad").isVisible());
        NumericImagePad pad = (NumericImagePad)TillWindow.getInstance().getApplet("ImageKeypad");
        // Both presses are at y 35; x 40 is the "1" and x 209 is "Back", so the input ends empty.
        for (int x : new int[] {40, 209})      // the image keypad's "1", then "Back" takes it off again
        {
            pad.mousePressed(new MouseEvent(pad, MouseEvent.MOUSE_PRESSED, 0, 0, x, 35, 1, false));
            pad.mouseReleased(new MouseEvent(pad, MouseEvent.MOUSE_RELEASED, 0, 0, x, 35, 1, false));
            // An empty invokeAndWait returns only after the AWT events already queued have been
            // handled.
            java.awt.EventQueue.invokeAndWait(() -> { });
        }
        assertEquals("", ((PosInput)TillWindow.getInstance().getApplet("posinput")).getText());
        key("keypad", "");             // Functions -> Keypad: the keypad in place of the image keypad
        settle();
        assertTrue(keypad.component().isVisible() && !TillWindow.getInstance().getApplet("ImageKeypad").isVisible());
        // The keypad's "1" then "Enter" sells PLU 1, and the pos input outside the window sells
        // PLU 2, giving two EJ lines.
        press(keypad, 26, 205);        // "1"
        press(keypad, 208, 246);       // "Enter"
        DummyPosInput input = new DummyPosInput(TillWindow.getInstance());   // a pos input outside the window
        input.setText("2");
        input.fire("Enter");
        settle();
        assertEquals(2, ej().getDataLines().size());
        LightWeightTouchscreenEJButton up = (LightWeightTouchscreenEJButton)TillWindow.getInstance().getApplet("EJUp");
        // The first move up selects the last line (index 1), the second selects index 0.
        up.moveUp();                   // the last line
        java.awt.EventQueue.invokeAndWait(() -> { });
        assertEquals(ej().getDataLines().elementAt(1), ej().getSelectedData());
        up.moveUp();
        java.awt.EventQueue.invokeAndWait(() -> { });
        assertEquals(ej().getDataLines().elementAt(0), ej().getSelectedData());
        key("total", "");
        key("Enter", "");
        waitFor("Sale");
    }

    private static void press(LightWeightPosKeypad keypad, int x, int y) throws Exception
    {
        java.awt.Component c = keypad.component();
        keypad.mousePressed(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
        keypad.mouseReleased(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false));
        java.awt.EventQueue.invokeAndWait(() -> { });
    }

    @Test
    public void f_rules_quantityLimitAndUnknownItemRefused() throws Exception
    {
        // 12 is above the limit of 9. Each refusal is followed by an Enter that answers its
        // message.
        key("quantity", "12");         // more than the limit of 9: refused
        key("Enter", "");
        key("Enter", "999");           // no PLU, SKU or item: refused with its message
        key("Enter", "");
        key("Enter", "30003");         // a SKU with no PLU (a part of an outfit): refused too
        key("Enter", "");
        settle();
        assertEquals("Sale", engine.getCurrentState().getName());
        // Nothing was sold, so either no transaction was started or its EJ is empty.
        assertTrue(engine.getTransaction() == null || ej().getDataLines().isEmpty());
    }

    @Test
    public void g_rules_postVoidNeedsSupervisorAndVoidsTheRecalledSale() throws Exception
    {
        int number = engine.getAppData().getIntValue("transactionNumber") - 2;   // the sale of c_j22
        int before = posted.size();
        // The text names till 1 and the transaction number, matching the "1" passed to fetchEqual
        // below.
        key("postvoid", "1/" + number);
        key("Enter", "1002");          // a cashier may not: refused
        key("Enter", "");              // the message answered
        settle();
        assertEquals("Sale", engine.getCurrentState().getName());
        // The refused void posts nothing.
        assertEquals(before, posted.size());
        key("postvoid", "1/" + number);
        key("Enter", "1001");          // the manager
        key("Enter", "01");            // reason
        key("Enter", "");              // yes, void it
        waitFor("Sale");
        settle();
        assertEquals(before + 1, posted.size());
        TxnHeaderData voidHeader = (TxnHeaderData)rows(TxnHeaderData.class).elementAt(0);
        // The void posts a type-20 header naming the original number, with media that mirror
        // c_j22's: −10.0000 and +3.8200.
        assertEquals(20, voidHeader.transactionTypeTransactionType);
        assertEquals(number, voidHeader.originalTransactionNumber);
        assertEquals("-10.0000", ((TxnMediaData)rows(TxnMediaData.class).elementAt(0)).amountLocal.toString());
        assertEquals("3.8200", ((TxnMediaData)rows(TxnMediaData.class).elementAt(1)).amountLocal.toString());
        // The original is looked up by company 01, store 0001, till 1 and its number, and its
        // status is expected to be 5.
        assertEquals(5, ((ITxnHeaderLookup)engine.getSupportObject("TxnHeaderLookup"))
            .fetchEqual("01", "0001", "1", number).getStatus());
    }

    @Test
    public void h_rules_queuesWhileServerDownAndSendsWhenBack() throws Exception
    {
        // With the listener stopped the sale cannot be sent and stays in the poster's queue.
        server.stop(0);
        int before = posted.size();
        key("Enter", "1");
        key("total", "");
        key("Enter", "");              // exact cash
        waitFor("Sale");
        settle();
        assertEquals(1, engine.getPoster().queued().length);
        serve(18401);
        // flush returns the count sent, 1, and leaves the queue empty.
        assertEquals(1, engine.getPoster().flush());
        assertEquals(before + 1, posted.size());
        assertEquals(0, engine.getPoster().queued().length);
    }

    @Test
    public void i_j29_capturesSalesOfAnExternalTillWithTheSaveBagScanned() throws Exception
    {
        int before = posted.size();
        key("Enter", "2");             // a sale started: capture replaces it
        key("capture", "");
        key("Enter", "");              // company: this one
        key("Enter", "");              // store: this one
        key("Enter", "7");             // the external cash register
        // A total of 95 is 0.95, the price of the milk keyed below, with no staff discount.
        key("Enter", "95");            // its total 0.95
        key("Enter", "0");             // staff discount
        waitFor("Capture");
        key("Enter", "1");             // milk 0.95
        key("total", "");
        settle();
        // The save-bag label is queued as scanner input; after it the capture completes and posts
        // once.
        InputQueue.queueInput(new ScannerStandIn.ScannedLabel("4711"));   // the save bag, scanned
        waitFor("Sale");
        settle();
        assertEquals(before + 1, posted.size());
    }

    @Test
    public void j_rules_captureStartedWithNoSaleIsCancelledByEsc() throws Exception
    {
        int before = posted.size();
        key("capture", "");
        key("Enter", "");
        key("Enter", "");
        key("Enter", "7");
        // 96 means 0.96, which 0.95 of milk cannot match. The Enter answers the mismatch message
        // and Esc cancels, so nothing is posted and no transaction remains.
        key("Enter", "96");            // a total the items will not match
        key("Enter", "0");
        waitFor("Capture");
        key("Enter", "1");
        key("total", "");              // 0.95: wrong
        key("Enter", "");
        key("Esc", "");                // the capture cancelled
        waitFor("Sale");
        settle();
        assertEquals(before, posted.size());
        assertNull(engine.getTransaction());
    }

    @Test
    public void k_rules_captureTotalledWithNoItemsIsWrongAndStays() throws Exception
    {
        key("capture", "");
        key("Enter", "");
        key("Enter", "");
        key("Enter", "7");
        key("Enter", "100");           // its total 1.00
        key("Enter", "0");
        waitFor("Capture");
        // With no items the total is 0.00 against 1.00. After the message is answered the state
        // stays Capture until Esc.
        key("total", "");              // no items: 0.00, wrong
        settle();
        javax.swing.JLabel message = (javax.swing.JLabel)((java.awt.Container)engine.getSupportObject("MessageBox")).getComponent(0);
        assertEquals("Sales capture: The total differs from the external till's total", message.getText());
        key("Enter", "");
        settle();
        assertEquals("Capture", engine.getCurrentState().getName());
        key("Esc", "");
        waitFor("Sale");
    }

    @Test
    public void z_j21_logsOff() throws Exception
    {
        // Runs last in name order and ends the logon made in b.
        key("logoff", "");
        waitFor("LoggedOff");
        assertNull(engine.getAppData().getValue("operator"));
    }
}
