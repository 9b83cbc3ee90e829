/*
 * Runs the totaller pool over seeded databases, opened through TotallerTestDatabase. Each test
 * adds rows and sets system properties that choose the threads, the messaging, the schema or the
 * generator. It then calls runManager with a query that counts the rows still pending, and checks
 * the totals and queue statuses with SQL. The settings are cleared or set back afterwards, because
 * the later tests in the same JVM read the same properties.
 */
package uk.co.calvanex.beanstore.totaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.Vector;

import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.Test;

/**
 * J1, J3, J4 and J18: the totaller pool totals the sample transactions of the shipped schema and
 * TestDataGenerator's.
 */
public class TotallerManagerTest
{
    /**
     * Two stores in one pass: their sales (a line discount too), refund and till session are totalled (cash sessions too) and marked T, the
     * ServerMessages reach the queue after the commit, and store 0002's failing refund rolls back
     * its store, is retried alone (so 0002's sale still gets T) and ends B.
     */
    @Test
    public void totalsQueuedTransactions() throws Exception
    {
        // An in-memory broker with no JMX listens where the totaller sends its messages; it is
        // stopped in finally.
        BrokerService broker = new BrokerService();
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.addConnector("tcp://localhost:16662");
        broker.start();
        Connection c = TotallerTestDatabase.open("totallermanager");
        try
        {
            // the sale's bread with a line discount (reason 1/05): a TOTAL_DISCOUNT row is made
            c.createStatement().execute("insert into TXN_DETAIL_DISCNT (ORGU_CODE_CMPY, ORGU_CODE, TILL_SHORT_DESC, TXHD_TXN_NR, TXDE_DETAIL_NR,"
                + " TXDD_AMOUNT, TXDD_QTY, TXDD_RATE, TXDD_REASON_TYPE, TXDD_REASON_CODE, TXDD_VOIDED) values ('01', '0001', 'T01', 3, 1, 0.24, 2, 10, '1', '05', 0)");
            // store 0002 keeps its own calendar, in which 14 December 2026 lies in week 202699
            c.createStatement().execute("insert into DW_CALENDAR (COMPANY_CODE, ORGU_CODE, CAL_DATE, CAL_WEEK, CAL_MONTH, CAL_YEAR, TRAD_DATE, TRAD_WEEK,"
                + " TRAD_MONTH, TRAD_YEAR, FIN_WEEK, FIN_PERIOD, FIN_QUARTER, FIN_YEAR) select COMPANY_CODE, '0002', CAL_DATE, '202699', CAL_MONTH, CAL_YEAR,"
                + " TRAD_DATE, TRAD_WEEK, TRAD_MONTH, TRAD_YEAR, FIN_WEEK, FIN_PERIOD, FIN_QUARTER, FIN_YEAR from DW_CALENDAR where CAL_DATE='20261214'");
            // Messaging is on only for this pass, so the ServerMessages go to the broker above.
            System.setProperty("uk.co.calvanex.beanstore.totaller.messaging", "true");
            // one totaller thread, so the same totallers take both stores
            String threads = System.setProperty("uk.co.calvanex.beanstore.totaller.threads", "1");
            // With one thread, both stores are totalled by the same totaller objects.
            TotallerTestDatabase.runManager(c, "select count(*) from TXN_QUEUE where TXNQ_STATUS='N'");
            // setProperty returned the earlier value; when that was null the property was unset
            // before, so it is cleared rather than set.
            if (threads == null)
                System.clearProperty("uk.co.calvanex.beanstore.totaller.threads");
            else
                System.setProperty("uk.co.calvanex.beanstore.totaller.threads", threads);
            // Set to false, not to an earlier value, so later passes send no messages.
            System.setProperty("uk.co.calvanex.beanstore.totaller.messaging", "false");

            // Six rows end T; store 0002's refund, transaction 2, ends B once retried on its own.
            assertEquals("6", TotallerTestDatabase.value(c, "select count(*) from TXN_QUEUE where TXNQ_STATUS='T'"));
            assertEquals("B", TotallerTestDatabase.value(c, "select TXNQ_STATUS from TXN_QUEUE where ORGU_CODE='0002' and TXHD_TXN_NR=2"));
            // Sale 2 x 1.20 + 0.99, float 50.00, refund 0.99, card sale 3 x 0.99.
            assertEquals("3.39|3|50.00", TotallerTestDatabase.value(c, "select TOTI_TOT_SALES||'|'||TOTI_SALE_ITEM_QTY||'|'||TOTI_TOT_FLOAT_VAL from TOTAL_TILL where ORGU_CODE='0001' and TOTI_TILL_NR='T01'"));
            // The refund of 0.99 counts once against operator 1002.
            assertEquals("0.99|1", TotallerTestDatabase.value(c, "select TOOP_TOT_REFUNDS||'|'||TOOP_TOT_REFND_QTY from TOTAL_OPERATOR where ORGU_CODE='0001' and TOOP_OPERATOR_CODE='1002'"));
            // The card sale of 3 x 0.99 gives 2.97 for store 102 under payment id 3.
            assertEquals("2.97|1", TotallerTestDatabase.value(c, "select TOME_TOT_SALES||'|'||TOME_TOT_SALES_QTY from TOTAL_MEDIA where ORGU_ID=102 and PAYM_ID=3"));
            // Two at 1.20 give 2.40 for product 1.
            assertEquals("2|2.40", TotallerTestDatabase.value(c, "select SUSA_QTY||'|'||SUSA_TOT_VAL from SUM_SALES where ORGU_ID=101 and PROD_ID=1"));
            // The discount row inserted above is totalled under reason 05 at its amount of 0.24.
            assertEquals("1 05 0.24", TotallerTestDatabase.value(c, "select TODI_ID||' '||RESN_CODE||' '||TODI_VALUE from TOTAL_DISCOUNT where ORGU_ID=101"));
            // cash sessions: till T01 holds the float and the sale, the float came out of the safe
            assertEquals("53.39", TotallerTestDatabase.value(c, "select CSSN_CURRENT_CASH from CASH_SESSION where ORGU_CODE='0001' and TILL_SHORT_DESC='T01'"));
            // The float leaves the safe session as -50.00 GBP and arrives at till T01, whose cash
            // is 50.00 + 3.39 = 53.39.
            assertEquals("-50.00 GBP", TotallerTestDatabase.value(c, "select SEME_MEDIA_VALUE||' '||LEGT_CURRENCY_CODE from SESSION_MEDIA M, CASH_SESSION S"
                + " where S.TILL_SHORT_DESC='SAFE' and M.ORGU_CODE=S.ORGU_CODE and M.CSSN_SESSION_ID=S.CSSN_SESSION_ID"));
            // each store's till summary is in the week of its own calendar; the refund counts no sale
            assertEquals("0001 202650|0002 202699", TotallerTestDatabase.value(c, "select listagg(ORGU_CODE||' '||CAL_WEEK, '|') within group (order by ORGU_CODE)"
                + " from DW_TILL_SUMMARY where TILL_CODE='T01' and CAL_WEEK is not null"));
            // Till T02's refund leaves the sales count at 0.
            assertEquals("0", TotallerTestDatabase.value(c, "select TOT_SALES_QTY from DW_TILL_SUMMARY where ORGU_CODE='0001' and TILL_CODE='T02' and CAL_DATE='20261214'"));
            // Group L5B has one sold and one refunded, each at 0.99.
            assertEquals("1|1|0.99|0.99", TotallerTestDatabase.value(c, "select QUANTITY_SOLD||'|'||QUANTITY_REFUNDED||'|'||TOT_GROSS_SALES||'|'||TOT_GROSS_REFUND from DW_GROUP_SALES where ORGU_CODE='0001' and PRGP_GROUP_CODE='L5B' and CAL_DATE='20261214'"));

            // Drains the queue after the pass; receive returns null after one second with no
            // message, which ends the loop.
            javax.jms.Connection jms = new ActiveMQConnectionFactory("tcp://localhost:16662").createConnection();
            jms.start();
            Session session = jms.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageConsumer consumer = session.createConsumer(session.createQueue("serverActivityRequest"));
            Vector texts = new Vector();
            for (Message m; (m = consumer.receive(1000)) != null; )
                texts.add(((TextMessage)m).getText());
            jms.close();
            // Eight messages reached the queue, and the first carries the TOTALLER source.
            assertEquals(8, texts.size());
            assertTrue(((String)texts.get(0)).indexOf("<SOURCE>TOTALLER</SOURCE>") > 0);
        }
        finally
        {
            c.close();
            broker.stop();
        }
    }

    /**
     * With bs3.usebs3schema the pool reads TXNHEADER/TXNQUEUE, totals the float (out of the safe)
     * and the sales into the BS3 session tables, a loyalty card's sale into its loyalty total, and
     * marks the queue rows 1.
     */
    @Test
    public void totalsFromBs3Tables() throws Exception
    {
        Connection c = TotallerTestDatabase.open("totallerbs3");
        try
        {
            // Adds one BS3 sale on till T03: 6.00, paid by one media line, on loyalty card
            // 6330000001 earning 6 points, queued with status 0.
            c.createStatement().execute("insert into TXNHEADER (STORECODE, TILLID, TRANSACTIONNR, TRANSACTIONTYPE, OPERATORCODE, TRADINGDATE,"
                + " STARTDATETIME, VALUEGROSS, LOYALTYCARDID, COMPANYCODE, STATE, VOIDED, TXHD_EARN_PTS) values ('0001', 'T03', 3, 3, '1001',"
                + " TIMESTAMP '2026-12-14 00:00:00', TIMESTAMP '2026-12-14 09:00:00', 6.00, '6330000001', '01', 0, 0, 6);"
                + "insert into TXNMEDIA (STORECODE, TILLID, TRANSACTIONNR, MEDIATYPE, MEDIANR, AMOUNTLOCAL, TYPE_CONSTANT, VOIDED, VOIDING_LINE)"
                + " values ('0001', 'T03', 3, 1, 1, 6.00, 10, 0, 0);"
                + "insert into TXNQUEUE (STORECODE, TILLID, TRANSACTIONNR, TXNQ_STATUS) values ('0001', 'T03', 3, 0)");
            // Switches the pool to the BS3 tables; finally switches it off again even if an
            // assertion fails.
            System.setProperty("uk.co.calvanex.beanstore.totaller.bs3.usebs3schema", "true");
            TotallerTestDatabase.runManager(c, "select count(*) from TXNQUEUE where TXNQ_STATUS=0");
            // Three queue rows end with status 1, the inserted sale among them.
            assertEquals("3", TotallerTestDatabase.value(c, "select count(*) from TXNQUEUE where TXNQ_STATUS=1"));
            // The loyalty card's total takes the sale's 6.00, one transaction and its 6 points.
            assertEquals("6.00|1|6", TotallerTestDatabase.value(c, "select SPENDINTP||'|'||TXNINTP||'|'||POINTSINTP from LOYALTYCARDTOT where LOYALTYCARDID='6330000001'"));
            // Lists every session event with its media value, ordered by session and sequence, as
            // one string.
            assertEquals("1 X 25.00|1 T 10.50|2 T -25.00", TotallerTestDatabase.value(c, "select listagg(E.SESSIONID||' '||EVENTTYPE||' '||MEDIAVALUE, '|')"
                + " within group (order by E.SESSIONID, E.SEQNUMBER) from SESSIONEVENT E, SESSIONMEDIA M where M.SESSIONID=E.SESSIONID and M.SEQNUMBER=E.SEQNUMBER"));
        }
        finally
        {
            System.setProperty("uk.co.calvanex.beanstore.totaller.bs3.usebs3schema", "false");
            c.close();
        }
    }

    /**
     * TestDataGenerator's stores, tills and transactions are ones the pool takes: each generated
     * queue row is totalled (T) or, as its random state or void flag says, ignored (I), and the
     * generated stores get their till totals. With -sessions' sessions, a load pass's transactions
     * (one batch of 200) are totalled too, none broken: the only B is the sample's refund.
     */
    @Test
    public void totalsGeneratedTransactions() throws Exception
    {
        Connection c = TotallerTestDatabase.open("totallergen");
        try
        {
            // Generated stores are coded STO..., which the checks below select on.
            new TestDataGenerator().generate();
            new TestDataGenerator().generateSessions();
            TotallerTestDatabase.runManager(c, "select count(*) from TXN_QUEUE where TXNQ_STATUS='N'");
            // Every generated queue row ends either T or I.
            assertEquals("0", TotallerTestDatabase.value(c, "select count(*) from TXN_QUEUE where ORGU_CODE like 'STO%' and TXNQ_STATUS not in ('T', 'I')"));
            // STO2 is the only generated store with refunds, showing one refund and one post-void.
            assertEquals("STO2 1 1", TotallerTestDatabase.value(c, "select ORGU_CODE||' '||TOTI_TOT_REFND_QTY||' '||TOTI_POST_VOID_QTY from TOTAL_TILL where ORGU_CODE like 'STO%' and TOTI_TOT_REFND_QTY>0"));

            // One batch of 200, then a delay of a minute, so only one batch is queued before the
            // interrupt.
            System.setProperty("uk.co.calvanex.beanstore.totaller.gen.intensity", "200");
            System.setProperty("uk.co.calvanex.beanstore.totaller.gen.delay", "60000");
            final TestDataGenerator load = new TestDataGenerator();
            // The exception is dropped because the interrupt used to stop the load may end attack
            // with one.
            Thread thread = new Thread(new Runnable() { public void run() { try { load.attack(); } catch (Exception e) { } } });
            thread.start();
            // Waits until the load has queued rows with status N.
            while ("0".equals(TotallerTestDatabase.value(c, "select count(*) from TXN_QUEUE where TXNQ_STATUS='N'")))
                Thread.sleep(100);
            thread.interrupt();
            thread.join();
            // A second pass totals the load's batch.
            TotallerTestDatabase.runManager(c, "select count(*) from TXN_QUEUE where TXNQ_STATUS='N'");
            // The sample's refund, store 0002's transaction 2, is the only row left outside T and
            // I.
            assertEquals("0002 2 B", TotallerTestDatabase.value(c, "select listagg(ORGU_CODE||' '||TXHD_TXN_NR||' '||TXNQ_STATUS, '|') from TXN_QUEUE where TXNQ_STATUS not in ('T', 'I')"));
        }
        finally
        {
            // Cleared so no later generator picks up the load settings.
            System.clearProperty("uk.co.calvanex.beanstore.totaller.gen.intensity");
            System.clearProperty("uk.co.calvanex.beanstore.totaller.gen.delay");
            c.close();
        }
    }
}
