/*
 * Checks the path from a till-built sale to the corporate totals, all inside one process. sale()
 * builds a transaction from PostFactory lines and flattens it into the vector a till would post.
 * That vector goes to the transaction processor as a postData request. A TotallerManager on its
 * own thread then totals the queued row, and waitFor polls until the queue row reads T. The static
 * factory and EndData template are set by the test before sale() is called, and the second sale is
 * posted into the same total rows.
 */
package uk.co.calvanex.beanstore.totaller;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.util.Vector;

import org.junit.Test;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.posbase.IMediaInfo;
import uk.co.calvanex.beanstore.posbase.IMediaInfoLookup;
import uk.co.calvanex.beanstore.posbase.IOperatorLookup;
import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.posbase.IPluLookup;
import uk.co.calvanex.beanstore.posbase.IStoreLookup;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.beanstore.posbase.ITillHwIdentifierLookup;
import uk.co.calvanex.beanstore.posbase.Media;
import uk.co.calvanex.beanstore.post.PostFactory;
import uk.co.calvanex.beanstore.tp.TransactionProcessor;
import uk.co.calvanex.beanstore.tp.TransactionProcessorTest;
import uk.co.calvanex.beanstore.tranbase.EndData;
import uk.co.calvanex.beanstore.tranbase.ITransLineTenderBase;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.beanstore.tranbase.ItemPlu;
import uk.co.calvanex.beanstore.tranbase.TransactionCommon;
import uk.co.calvanex.system.common.ClientHTTPServerData;
import uk.co.calvanex.system.currency.Currency;
import uk.co.calvanex.system.currency.CurrencyInfo;
import uk.co.calvanex.system.data.LookupFactory;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;
import uk.co.calvanex.util.ScaledNumber;

/**
 * J1 end to end: sales the till makes from its own records (PostFactory lines as its steps make
 * them), flattened, posted through the central server's transaction processor into the corporate
 * tables and totalled by the running totaller; its next pass adds a second sale to the same rows.
 */
public class TotallerChainTest
{
    /**
     * Must be set before sale() is called, which builds every line through it.
     */
    static PostFactory f;
    /**
     * Holds the store, till and operator shared by both sales; sale() copies them and adds its own
     * number and time.
     */
    static EndData end;

    /** PLUs 1 and 2 (milk 0.95, bread 1.25) paid with the media of mnemonic <code>media</code>. */
    static Vector sale(int number, int minute, String media) throws Exception
    {
        // The last media with a matching mnemonic is used, as a copy; m stays null if none
        // matches.
        IMediaInfo[] all = ((IMediaInfoLookup)LookupFactory.getLookup("MediaInfoLookup")).fetchAll();
        IMedia m = null;
        for (int i = 0; i < all.length; i++)
            m = media.equals(all[i].getMnemonic()) ? new Media(all[i]) : m;
        // Both sales are on 14 December 2026 at 10:minute, so they fall in one date and one time
        // band.
        ITransactionSale sale = f.newTransactionSale();
        ((TransactionCommon)sale).setEndData(new EndData(end.getStore(), end.getTill(), end.getOperator(), number,
            new LocalTimestamp(2026, 12, 14, 10, minute, 0), new LocalDate(2026, 12, 14)));
        for (int p = 1; p <= 2; p++)
        {
            IPlu plu = ((IPluLookup)LookupFactory.getLookup("PluLookup")).fetchEqual("" + p);
            // The PLU's own sell price and its SKU are used, so the product totals key on SKU
            // 10001 as the assertions expect.
            ItemPlu item = f.newItemPlu(plu.getSellPrice(), 1, plu, false, true);
            item.setSku(plu.getSku());
            sale.add(item);
        }
        // The cash case tenders 5.00 and adds change of 5.00 - 2.20 = 2.80; any other mnemonic
        // pays exactly 2.20 by card.
        if (media.equals("CASH"))
        {
            ITransLineTenderBase cash = f.newTenderCash(pounds("5.00"), m);
            sale.add(cash);
            sale.add(f.newTenderChange(cash));       // the balance: 2.80 back
        }
        else
            sale.add(f.newTenderPayCard(pounds("2.20"), m, "4000000000000002", "1229", 0, null, (short)0));
        // flatten fills this vector with the rows posted for the sale, and the processor receives
        // them as data.vector.
        Vector posts = new Vector();
        ((TransactionCommon)sale).flatten(posts, null);
        return posts;
    }

    static ICurrency pounds(String value)
    {
        // Two decimal places, so "5.00" is five pounds.
        return new Currency(new CurrencyInfo("GBP", "\u00a3", 2), new ScaledNumber(value));
    }

    static void waitFor(Connection c, String sql, String expected) throws Exception
    {
        // Polls up to 80 times at 100 ms, about 8 seconds, then asserts once so a timeout fails
        // with the SQL as the message.
        for (int i = 0; i < 80 && !expected.equals(TotallerTestDatabase.value(c, sql)); i++)
            Thread.sleep(100);
        assertEquals(sql, expected, TotallerTestDatabase.value(c, sql));
    }

    @Test
    public void tillSalesReachTheTotalsAndTheNextPassAddsToTheSameRows() throws Exception
    {
        // DB_CLOSE_DELAY=-1 keeps the in-memory till database alive after its last connection
        // closes.
        System.setProperty("beanstore.till.database.url", "jdbc:h2:mem:chaintill;DB_CLOSE_DELAY=-1");
        Connection c = TotallerTestDatabase.open("centralserver");
        TransactionProcessorTest.server();
        // the sample's own queued transactions are not this test's
        c.createStatement().execute("UPDATE TXN_QUEUE SET TXNQ_STATUS='T'");
        TransactionProcessor processor = (TransactionProcessor)ServiceManagerFactory.findServiceManager(InstanceThread.currentInstance())
            .getServiceObject("TransactionProcessor");
        f = new PostFactory();
        // The first till whose hardware identifier is Demo supplies the store and the till for
        // EndData.
        ITill till = ((ITillHwIdentifierLookup)LookupFactory.getLookup("TillHwIdentifierLookup")).fetchByHwIdentifier("Demo")[0];
        end = new EndData(((IStoreLookup)LookupFactory.getLookup("StoreLookup")).fetchEqual(till.getStoreParams().getId()), till,
            ((IOperatorLookup)LookupFactory.getLookup("OperatorLookup")).fetchEqual("1002"), 0, null, null);

        // one totaller thread: its second pass reuses the statements of its first
        System.setProperty("uk.co.calvanex.beanstore.totaller.threads", "1");
        final TotallerManager manager = new TotallerManager();
        // The manager runs until interrupted, which the finally block does whether or not an
        // assertion fails.
        Thread daemon = new Thread(new Runnable() { public void run() { manager.run(); } });
        daemon.start();
        try
        {
            // The same request object is reused for the second sale, with only its vector
            // replaced.
            ClientHTTPServerData data = new ClientHTTPServerData();
            data.method = "postData";
            data.vector = sale(1, 30, "CASH");
            processor.process(data);
            waitFor(c, "select TXNQ_STATUS from TXN_QUEUE where TILL_SHORT_DESC='1' and TXHD_TXN_NR=1", "T");
            // One sale of 0.95 + 1.25 = 2.20, counted once, with two items.
            assertEquals("2.2000|1|2", TotallerTestDatabase.value(c, "select TOTI_TOT_SALES||'|'||TOTI_TOT_SALES_QTY||'|'||TOTI_SALE_ITEM_QTY from TOTAL_TILL where TOTI_TILL_NR='1'"));
            assertEquals("2.2000|2", TotallerTestDatabase.value(c, "select TOL5_TOT_SALES||'|'||TOL5_TOT_SALES_QTY from TOTAL_LEVEL5 where TOL5_LEVEL5_ID='100'"));
            // cash: the 5.00 tendered less the 2.80 change, one sale
            assertEquals("2.2000|1", TotallerTestDatabase.value(c, "select TOME_TOT_SALES||'|'||TOME_TOT_SALES_QTY from TOTAL_MEDIA where ORGU_ID=101 and PAYM_ID=1"));

            data.vector = sale(2, 40, "CARD");
            processor.process(data);
            waitFor(c, "select TXNQ_STATUS from TXN_QUEUE where TILL_SHORT_DESC='1' and TXHD_TXN_NR=2", "T");
            // The card sale adds to the same till row: 4.40, two sales, four items.
            assertEquals("4.4000|2|4", TotallerTestDatabase.value(c, "select TOTI_TOT_SALES||'|'||TOTI_TOT_SALES_QTY||'|'||TOTI_SALE_ITEM_QTY from TOTAL_TILL where TOTI_TILL_NR='1'"));
            // SKU 10001 has sold two at 0.95, a value of 1.90.
            assertEquals("2|1.9000", TotallerTestDatabase.value(c, "select SUSA_QTY||'|'||SUSA_TOT_VAL from SUM_SALES S, PRODUCT P where S.PROD_ID=P.PROD_ID and PROD_SKU='10001'"));
            // The card sale's 2.20 is totalled under its own payment id, 3, apart from the cash
            // under id 1.
            assertEquals("2.2000|1", TotallerTestDatabase.value(c, "select TOME_TOT_SALES||'|'||TOME_TOT_SALES_QTY from TOTAL_MEDIA where ORGU_ID=101 and PAYM_ID=3"));
            // the same rows: one product row a calendar total, one time band
            assertEquals("12|2", TotallerTestDatabase.value(c, "select count(*)||'|'||max(QUANTITY_SOLD) from DW_PRODUCT_SALES where PROD_SKU='10001'"));
            // Both sales, at 10:30 and 10:40, land in one time band, worth 2.20 + 2.20 = 4.40.
            assertEquals("1|2|4.4000", TotallerTestDatabase.value(c, "select count(*)||'|'||sum(SUTT_TXN_COUNT)||'|'||sum(SUTT_TXN_VALUE) from SUM_TXN_TIBA where ORGU_CODE='0001' and SUTT_START_TIME like '10%'"));
        }
        finally
        {
            daemon.interrupt();
            // Waits at most five seconds for the totaller thread, so a thread that never stops
            // cannot hang the test.
            daemon.join(5000);
            // Called before the connection closes; the connection is closed last.
            TransactionProcessorTest.clean();
            c.close();
        }
    }
}
