/*
 * Checks the charged-tip payout against a running till and a central server that are started once
 * for the class. Each payout is judged by counting the transaction header rows posted while it
 * runs. The payout helper keys the payout with an operator code, answers the till's message,
 * waits, and returns how many header rows appeared. The single test needs the logon first. Each
 * later payout depends on the database state the earlier ones left, so its steps must stay in this
 * order.
 */
package uk.co.calvanex.beanstore.pettyCash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static uk.co.calvanex.system.engine.TillDriver.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.data.LookupFactory;
import uk.co.calvanex.system.engine.TillDriver;

/**
 * The charged-tip payout from the till's keys (J27): the server's operator code keyed, then
 * Tip payout. No code or an unknown one, a server with no charged tips and a server paid in
 * full are refused; server 1002's 4.50 is paid out of the drawer and posted (type 77, for the
 * server) once: a second payout pays only what was charged since. The central server is a
 * listener on port 23412.
 */
public class ChargeTipPayoutTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        TillDriver.start("tippayout", 23412);
        flowData();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TillDriver.stop();
    }

    /** Tip payout for code, its message answered: the headers posted meanwhile. */
    private static int payout(String code) throws Exception
    {
        int before = allRows(TxnHeaderData.class).size();
        key("tippayout", code);
        key("Enter", "");
        // The fixed wait gives the till time to post before the count is taken. If posting were
        // slower than this, a case expecting 1 would see 0.
        Thread.sleep(800);
        // A result of 1 means one payout header was posted, for example 12 rows before and 13
        // after. A result of 0 means the payout was refused.
        return allRows(TxnHeaderData.class).size() - before;
    }

    @Test
    public void paysTheServersChargedTipsOnce() throws Exception
    {
        waitFor("LoggedOff");
        key("Enter", "1002");
        key("Enter", "5678");
        waitFor("Sale");
        // The pause after reaching Sale lets the logon's own rows post first, so the first
        // payout's count does not include them.
        Thread.sleep(600);
        assertEquals(0, payout(""));           // no server keyed
        assertEquals(0, payout("4711"));       // no such operator
        assertEquals(0, payout("1001"));       // no charged tips today
        assertEquals(1, payout("1002"));
        TxnHeaderData paid = (TxnHeaderData)allRows(TxnHeaderData.class).lastElement();
        assertEquals(77, paid.transactionTypeTransactionType);
        assertEquals("1002", paid.salesPersonCode);
        // Money out of the drawer posts as a negative valueDue. startsWith accepts both -4.5 and
        // -4.50 as the text.
        assertTrue(paid.valueDue.toString(), paid.valueDue.toString().startsWith("-4.5"));

        assertEquals(0, payout("1002"));       // paid in full by that payout
        // Setting the operator's charged total from 4.50 to 6 in the table leaves 1.50 not yet
        // paid. The next payout should post exactly that.
        LookupFactory.database().getConnection().createStatement().execute("UPDATE TOTALOPERATORTIP SET TOTALTIPCHARGE = 6 WHERE OPERATORID = '1002'");
        assertEquals(1, payout("1002"));       // 1.50 charged since
        paid = (TxnHeaderData)allRows(TxnHeaderData.class).lastElement();
        assertTrue(paid.valueDue.toString(), paid.valueDue.toString().startsWith("-1.5"));
        assertEquals(0, payout("1002"));
        waitFor("Sale");
    }
}
