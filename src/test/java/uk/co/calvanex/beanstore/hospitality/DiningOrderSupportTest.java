/*
 * Exercises DiningOrderSupport on its own, without a till. The class setup swaps the global
 * configuration for a proxy that answers null to every lookup. It initialises the support with a
 * proxy engine whose getSupportObject returns a real PostFactory, a message box proxy and a
 * promotions object. The message box records each showMessage text, so a test can check which
 * refusal was shown when mergeOrders returns null. Orders are built with the factory from priced
 * lines, then split by seat, merged and flattened into posting rows.
 */
package uk.co.calvanex.beanstore.hospitality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import uk.co.calvanex.beanstore.post.PostFactory;
import uk.co.calvanex.beanstore.post.TransLineRefund;
import uk.co.calvanex.beanstore.post.TransLineSaleDining;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.beanstore.tranbase.ITransLineRefund;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleDining;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining;
import uk.co.calvanex.stub.promotions.PromotionsStandIn;
import uk.co.calvanex.system.currency.Currency;
import uk.co.calvanex.system.currency.CurrencyInfo;
import uk.co.calvanex.system.engine.AppData;
import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.IConfigInfo;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.util.ScaledNumber;

/**
 * The dining rules (J28): an order is split into one sale per seat, and two tables' checks
 * merge into one whose seats carry their table (table * 100 + seat); a table is not merged
 * with its own check.
 */
public class DiningOrderSupportTest
{
    /**
     * The configuration in force before the class, put back in done so that other test classes see
     * it again.
     */
    private static IConfigInfo saved;
    private static PostFactory factory;
    private static DiningOrderSupport support;
    /**
     * First arguments of showMessage calls, in call order. It is static and shared by both tests,
     * which read only its last element.
     */
    private static Vector messages = new Vector();

    @BeforeClass
    public static void start() throws Exception
    {
        saved = Configuration.getConfigInfo();
        Configuration.setConfigInfo((IConfigInfo)Proxy.newProxyInstance(IConfigInfo.class.getClassLoader(),
            new Class[] {IConfigInfo.class}, (p, m, a) -> null));
        factory = new PostFactory();
        final Object box = Proxy.newProxyInstance(ISupport.class.getClassLoader(),
            new Class[] {ISupport.class, com.cytelin.ui.iface.IMessageBox.class}, (p, m, a) -> {
                if (m.getName().equals("showMessage"))
                    messages.addElement(a[0]);
                // Any message box method returning int answers 32 and every other method returns
                // null, so no dialog waits for input.
                return m.getReturnType() == int.class ? Integer.valueOf(32) : null;
            });
        final AppData appData = new AppData();
        support = new DiningOrderSupport();
        support.initialize((IPosEngine)Proxy.newProxyInstance(IPosEngine.class.getClassLoader(), new Class[] {IPosEngine.class},
            (p, m, a) -> m.getName().equals("getAppData") ? appData
                : !m.getName().equals("getSupportObject") ? null
                : a[0].equals("PostFactory") ? factory : a[0].equals("MessageBox") ? box
                : a[0].equals("Promotions") ? new PromotionsStandIn() : null));
    }

    @AfterClass
    public static void done()
    {
        Configuration.setConfigInfo(saved);
    }

    private static TransLineSaleDining line(int seat, String price) throws Exception
    {
        TransLineSaleDining l = new TransLineSaleDining();
        // Each line is priced in GBP with 2 decimals from the decimal string given.
        l.setValue(new Currency(new CurrencyInfo("GBP", "£", 2), new ScaledNumber(price)));
        l.setSeatNumber(seat);
        return l;
    }

    /**
     * Adds one line at 2.50 for each entry of seats, in order. Table and receipt are set because
     * merges compare them.
     */
    private static ITransactionSaleDining order(String table, String receipt, int[] seats) throws Exception
    {
        ITransactionSaleDining order = factory.newTransactionSaleDining();
        order.setValue("tableNumber", table);
        order.setValue("receiptNumber", receipt);
        order.setValue("destination", "InsideQueue");
        for (int i = 0; i < seats.length; i++)
            order.add(line(seats[i], "2.50"));
        return order;
    }

    @Test
    public void seatSplitAndCheckMerge() throws Exception
    {
        ITransactionSaleDining order = order("5", "R1", new int[] {1, 2, 1});
        // Seats 1, 2, 1 become two sales: seat 1 with its two lines and seat 2 with one.
        support.baseCreateSubSales(order, false);
        Vector sales = order.getSales();
        assertEquals(2, sales.size());
        assertEquals(2, order.getSale("1").getItemLines(true).size());
        assertEquals(1, order.getSale("2").getItemLines(true).size());
        assertEquals("2", ((ITransactionSale)sales.elementAt(1)).getValue("seatNumber"));

        // Merging table 5 with table 6 renumbers seats as table * 100 + seat. Table 5's seats 1,
        // 2, 1 become 501, 502, 501, and table 6's seat 3 becomes 603 at index 3. The merged check
        // takes the second order's table number.
        ITransactionSaleDining merged = support.mergeOrders(order, order("6", "R2", new int[] {3}));
        Vector lines = merged.getItemLines(true);
        assertEquals(4, lines.size());
        assertEquals(501, ((ITransLineSaleDining)lines.elementAt(0)).getSeatNumber());
        assertEquals(502, ((ITransLineSaleDining)lines.elementAt(1)).getSeatNumber());
        assertEquals(603, ((ITransLineSaleDining)lines.elementAt(3)).getSeatNumber());
        assertEquals("6", merged.getValue("tableNumber"));
        assertEquals(2, merged.getOrders().size());

        // Tables 7 and 8 share receipt R3, so the merge is refused as a merge of the same table.
        assertNull(support.mergeOrders(order("7", "R3", new int[] {1}), order("8", "R3", new int[] {1})));
        assertEquals("CombineTablesSameTable", messages.lastElement());

        // a refunded line stays a refund in the merged check, its item is not sold twice
        ITransactionSaleDining refunded = order("13", "R13", new int[] {1});
        // The refund line wraps the order's one sale line and is added after it.
        refunded.add(new TransLineRefund((ITransLineSaleBase)refunded.getItemLines(true).elementAt(0)));
        lines = support.mergeOrders(refunded, order("14", "R14", new int[] {2})).getItemLines(true);
        // The sold line, its refund and table 14's line make three lines, not four.
        assertEquals(3, lines.size());
        assertTrue(lines.elementAt(1) instanceof ITransLineRefund);
        assertEquals(1301, ((ITransLineSaleDining)lines.elementAt(0)).getSeatNumber());
    }

    /**
     * The receipt is "R" plus the table, so each order counts as its own check, and server becomes
     * the salesperson code.
     */
    private static ITransactionSaleDining order(String table, String server, int seat) throws Exception
    {
        ITransactionSaleDining order = order(table, "R" + table, new int[] {seat});
        order.setSalesPersonCode(server);
        return order;
    }

    @Test
    public void anotherServersTableCombinedAgainAndTheKeyedGuestCount() throws Exception
    {
        ITransactionSaleDining mine = order("9", "1002", 1);
        // The first order belongs to server 1001 and the second to 1002; with different servers
        // the merge is refused.
        assertNull(support.mergeOrders(order("10", "1001", 1), mine));
        assertEquals("CombineTablesSameServer", messages.lastElement());

        ITransactionSaleDining both = support.mergeOrders(mine, order("11", "1002", 2));
        // Merging an already merged check with a third table adds a third order. Seats come out as
        // 901, 1102 and 1201, in merge order.
        ITransactionSaleDining three = support.mergeOrders(both, order("12", "1002", 1));
        assertEquals(3, three.getOrders().size());
        Vector lines = three.getItemLines(true);
        assertEquals(901, ((ITransLineSaleDining)lines.elementAt(0)).getSeatNumber());
        assertEquals(1102, ((ITransLineSaleDining)lines.elementAt(1)).getSeatNumber());
        assertEquals(1201, ((ITransLineSaleDining)lines.elementAt(2)).getSeatNumber());

        // the guests keyed (SetGuestCountValue keeps them as text) are posted as a number
        ITransactionSaleDining table = order("5", "1002", 1);
        table.setValue("guestCount", "3");
        Vector rows = new Vector();
        // flatten appends posting rows to the vector, and the loop keeps the last TxnHeaderData it
        // finds.
        table.flatten(rows, null, true);
        TxnHeaderData header = null;
        for (int i = 0; i < rows.size(); i++)
            if (rows.elementAt(i) instanceof TxnHeaderData)
                header = (TxnHeaderData)rows.elementAt(i);
        assertEquals(3, header.guestCount);
        // recallRef carries the table number.
        assertEquals("5", header.recallRef);
    }
}
