/*
 * Drives a till through its keys for dining. The till engine is started once for the class and
 * shared by both tests, which may run in either order. logon brings the engine to the Sale state
 * whatever state the other test left it in, and each test ends back in Sale with its table parked.
 * Results are read from the engine's current transaction and state name, from the printed kitchen
 * and receipt files, and from the rows the central server receives.
 */
package uk.co.calvanex.beanstore.hospitality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static uk.co.calvanex.system.engine.TillDriver.*;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import uk.co.calvanex.beanstore.controls.LightWeightTouchscreenEJ;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleDining;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining;
import uk.co.calvanex.system.engine.TillDriver;
import uk.co.calvanex.system.util.InputQueue;

/**
 * A table served from the till's keys (J28, J26): no table number keyed (refused), table 12
 * opened, guests, items on two seats, a 10% seat discount, sent to the kitchen and parked;
 * table 14 opened and combined with 12, toggled between them, paid: the check's takings (a sale,
 * type 3) and then its order (type 73, recall reference its table, its guests) reach the central
 * server, a listener on port 23411.
 */
public class DiningFlowTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // Starts the till with the dining setup, using port 23411 for the server rows, and calls
        // flowData once for both tests.
        TillDriver.start("dining", 23411);
        flowData();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TillDriver.stop();
    }

    private static ITransLineSaleDining line(int i)
    {
        // Returns the current dining transaction's item lines by index, in keying order; the cast
        // fails if the till is not in a dining transaction.
        return (ITransLineSaleDining)((ITransactionSaleDining)engine.getTransaction()).getItemLines(false).elementAt(i);
    }

    private static void logon() throws Exception
    {
        // Waits up to five seconds (100 polls of 50 ms) for the engine to leave its start state.
        for (int i = 0; i < 100 && engine.getCurrentState().getName().equals("start"); i++)
            Thread.sleep(50);
        // Keys the logon only when logged off, so a test that finds the till already signed on
        // skips it.
        if (engine.getCurrentState().getName().equals("LoggedOff"))
        {
            key("Enter", "1002");
            key("Enter", "5678");
        }
        waitFor("Sale");
    }

    /** Selects line i of the EJ. */
    private static void select(int i) throws Exception
    {
        ((LightWeightTouchscreenEJ)engine.getSupportObject("EJ")).setSelectedLine(line(i));
        // Blocks until the AWT event queue has run everything queued before this empty task, so
        // the selection is handled before the next key.
        java.awt.EventQueue.invokeAndWait(() -> { });
    }

    @Test
    public void seatDiscountAndItsToggle() throws Exception
    {
        logon();
        key("table", "30");
        waitFor("Dining");
        key("total", "");                   // nothing sold on the check: refused, the table stays open
        // Enter with no text dismisses the refusal.
        key("Enter", "");
        Thread.sleep(400);
        assertTrue(engine.getTransaction() instanceof ITransactionSaleDining);
        key("Enter", "41");
        key("seat", "2");
        key("Enter", "42");
        Thread.sleep(600);
        select(1);
        key("toggleseatdiscount", "");     // the seat has no seat discount yet: refused
        key("Enter", "");
        key("seatdiscount", "2");
        Thread.sleep(600);
        assertEquals(1, line(1).getDiscounts().size());
        // The discount keyed for seat 2 lands only on seat 2's line.
        assertEquals(0, line(0).getDiscounts().size());

        InputQueue.queueInput(new LightWeightTouchscreenEJ.Data("EJ", line(1)));   // fries touched: seat 2
        key("seat", "1");
        key("Enter", "43");                 // seat 1 now
        InputQueue.queueInput(new LightWeightTouchscreenEJ.Data("EJ", line(1)));
        key("Enter", "43");                 // seat 2 again
        Thread.sleep(600);
        assertEquals(1, line(2).getSeatNumber());
        assertEquals(2, line(3).getSeatNumber());
        select(1);
        key("toggleseatdiscount", "");      // seat 2's discount given to its new cola only
        Thread.sleep(800);
        assertEquals(1, line(3).getDiscounts().size());
        assertEquals(1, line(1).getDiscounts().size());
        assertEquals(0, line(2).getDiscounts().size());
        key("Enter", "44");                 // a coupon that no promotion triggered: the total asks first
        key("total", "");
        key("Esc", "");                     // No: the table stays open
        Thread.sleep(600);
        assertEquals("Dining", engine.getCurrentState().getName());
        // Sending parks the table and returns the till to Sale.
        key("send", "");
        waitFor("Sale");
        key("table", "30");                 // the table taken back from the order queue
        waitFor("Dining");
        // Five lines come back: 41, 42, the two 43s and the coupon 44.
        assertEquals(5, ((ITransactionSaleDining)engine.getTransaction()).getItemLines(false).size());
        // Sent again so the test ends in Sale with the table parked.
        key("send", "");
        waitFor("Sale");
    }

    @Test
    public void tableSeatsKitchenCombineAndPay() throws Exception
    {
        logon();
        key("table", "");              // no table number: refused
        key("Enter", "");
        Thread.sleep(400);
        // Still in Sale, so no dining transaction was opened.
        assertEquals("Sale", engine.getCurrentState().getName());
        key("table", "12");
        waitFor("Dining");
        key("guests", "3");
        key("Enter", "41");            // seat 1: burger
        key("seat", "2");
        key("Enter", "42");            // seat 2: fries, cola
        key("Enter", "43");
        key("seatdiscount", "2");      // 10% off seat 2
        Thread.sleep(800);
        ITransactionSaleDining order = (ITransactionSaleDining)engine.getTransaction();
        // The guest count is kept as text.
        assertEquals("3", order.getValue("guestCount"));
        assertEquals(1, line(0).getSeatNumber());
        assertEquals(2, line(2).getSeatNumber());
        assertEquals(1, line(2).getDiscounts().size());
        assertEquals(0, line(0).getDiscounts().size());
        // Strips the currency symbol and every other character except digits and the point before
        // comparing.
        assertEquals("12.37", order.getBalance().toString().replaceAll("[^0-9.]", ""));

        key("send", "");
        waitFor("Sale");
        Thread.sleep(400);
        String kitchen = file("kitchen.txt");
        assertTrue(kitchen, kitchen.indexOf("table 12") > 0 && kitchen.indexOf("12-") > 0);
        assertTrue(kitchen, kitchen.indexOf("seat 2       1 x Cola") > 0);
        // The parked order has been split into one sale per seat, seats 1 and 2.
        assertEquals(2, order.getSales().size());
        key("checks", "");
        Thread.sleep(400);
        // The checks key printed the table's check.
        assertTrue(file("receipt.txt").indexOf("Table 12") > 0);

        key("table", "14");
        waitFor("Dining");
        key("Enter", "43");
        // Combines table 12 into table 14's check. Table 12's three lines come first, then table
        // 14's cola, with seats numbered table * 100 + seat: table 12 seat 1 is 1201 and table 14
        // seat 1 is 1401.
        key("combine", "12");
        Thread.sleep(800);
        ITransactionSaleDining both = (ITransactionSaleDining)engine.getTransaction();
        assertEquals(2, both.getOrders().size());
        assertEquals(4, both.getItemLines(false).size());
        assertEquals(1201, ((ITransLineSaleDining)both.getItemLines(false).elementAt(0)).getSeatNumber());
        assertEquals(1401, ((ITransLineSaleDining)both.getItemLines(false).elementAt(3)).getSeatNumber());
        // The two extra EJ lines are the discounts on seat 2's fries and cola.
        assertEquals("4 items and, under them, seat 2's discounts", 6, ((LightWeightTouchscreenEJ)engine.getSupportObject("EJ")).getDataLines().size());
        // Switches the active table to 12, so seat 3 keyed next becomes 12 * 100 + 3 = 1203.
        key("toggletable", "");
        key("seat", "3");
        key("Enter", "41");
        Thread.sleep(600);
        assertEquals("12", both.getValue("tableNumber"));
        assertEquals(1203, ((ITransLineSaleDining)both.getItemLines(false).elementAt(4)).getSeatNumber());

        key("total", "");
        waitFor("Tender");
        // Enter with no text at Tender; the assertions below find the sale paid by its media row.
        key("Enter", "");
        waitFor("Sale");
        Thread.sleep(600);
        // The last two headers are the takings sale and, after it, the order check.
        Vector headers = allRows(TxnHeaderData.class);
        TxnHeaderData sale = (TxnHeaderData)headers.elementAt(headers.size() - 2);
        TxnHeaderData check = (TxnHeaderData)headers.lastElement();
        // Type 3, gross 23.10 and due 22.67, so seat 2's discounts come to 0.43.
        assertEquals("the takings: a sale of the items less seat 2's discounts", "3 23.1000 22.6700",
            sale.transactionTypeTransactionType + " " + sale.valueGross + " " + sale.valueDue);
        assertEquals("paid by the sale", sale.transactionNumber, ((TxnMediaData)allRows(TxnMediaData.class).lastElement()).transactionNumber);
        assertEquals("then its order, with its own number", sale.transactionNumber + 1, check.transactionNumber);
        assertEquals(73, check.transactionTypeTransactionType);
        assertEquals("12", check.recallRef);
        assertEquals("the guests of table 12", 3, check.guestCount);
        // Five item rows: burger, fries and cola on table 12, cola on table 14, and the burger on
        // table 12's seat 3.
        assertEquals("the order's items", 5, rows(TxnDetailData.class).size());
        assertEquals("and no tender", 0, rows(TxnMediaData.class).size());
    }
}
