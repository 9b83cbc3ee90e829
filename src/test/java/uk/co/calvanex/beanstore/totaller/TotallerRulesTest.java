/*
 * Checks the rules the totaller's commit and settings rest on, against an in-memory corporate
 * database. TotallerTestDatabase.open must run before ContextFactory builds the context, because
 * open sets the connection URL property and loads the tables the context writes to. The test
 * queues work through the context's update manager and the tip-total lookup, commits it, then
 * reads the result back through its own connection c. ConfigManager is exercised separately, with
 * no database.
 */
package uk.co.calvanex.beanstore.totaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import org.junit.Test;

/**
 * The rules the totalling rests on: the update order at commit, updates that must hit exactly one
 * row, running totals merged into their pending insert, and the settings' number and flag rules.
 */
public class TotallerRulesTest
{
    @Test
    public void commitWritesTablesInUpdateOrderAndUpdatesOneRow() throws Exception
    {
        Connection c = TotallerTestDatabase.open("totallerrules");
        // Each of the three tables gets an ORD column filled from one shared sequence, so the
        // number a row receives records when the commit wrote it. Comparing ORD across tables
        // therefore shows the order in which the commit wrote them.
        c.createStatement().execute("CREATE SEQUENCE IF NOT EXISTS ORD_SEQ;"
            + "ALTER TABLE TOTAL_TILL ADD COLUMN IF NOT EXISTS ORD BIGINT DEFAULT NEXT VALUE FOR ORD_SEQ;"
            + "ALTER TABLE TXN_QUEUE ADD COLUMN IF NOT EXISTS ORD BIGINT DEFAULT NEXT VALUE FOR ORD_SEQ;"
            + "CREATE TABLE IF NOT EXISTS RULES_UNLISTED (X INT, ORD BIGINT DEFAULT NEXT VALUE FOR ORD_SEQ)");
        // The context opens its own connection to the same named database; DB_CLOSE_DELAY=-1 in
        // that URL keeps the data alive between connections.
        Context context = ContextFactory.newInstance(ConnectionManagerFactory.newInstance("org.h2.Driver", TotallerTestDatabase.url("totallerrules"), "sa", ""));
        try
        {
            IUpdateManager um = context.getUpdateManager();
            // The inserts are queued in exactly the reverse of the expected write order, so the
            // assertion shows the commit reorders tables rather than keeping call order.
            um.insert("RULES_UNLISTED", row("X", new Integer(1)));
            um.insert("TXN_QUEUE", row("ORGU_CODE", "9999"));
            um.insert("TOTAL_TILL", row("ORGU_CODE", "9999"));
            context.commit();
            // TOTAL_TILL comes before TXN_QUEUE in updateorder; unlisted tables go last.
            assertEquals("1", TotallerTestDatabase.value(c, "select count(*) from TOTAL_TILL t, TXN_QUEUE q, RULES_UNLISTED u "
                + "where t.ORGU_CODE='9999' and q.ORGU_CODE='9999' and t.ORD < q.ORD and q.ORD < u.ORD"));

            // An update that changes no row fails the commit.
            um.set("TOTAL_TILL", "TOTI_TOT_SALES", new BigDecimal("1"), row("ORGU_CODE", "NONE"));
            try
            {
                // The queued set runs only at commit, where it matches no row and raises
                // SQLException. The rollback discards the failed batch, so the same context can
                // still be used for the tip checks below.
                context.commit();
                fail("update of no row committed");
            }
            catch (SQLException e)
            {
                assertTrue(e.getMessage().startsWith("Update didn't change 1 record"));
                context.rollback();
            }

            // A new tip total is inserted at zero; each add is merged into that insert as the
            // running total.
            ChargeTipTotalLookup lookup = new ChargeTipTotalLookup(context);
            // The later check reads ORGU_ID 101 for this row, so the first argument becomes the
            // row's ORGU_ID.
            ITotalOperatorTip tip = lookup.create(new BigDecimal("101"), "1001", "20261215");
            lookup.createInsert(tip);
            tip.addToTipCashAmount(new BigDecimal("1.50"));
            tip.addToTipCashAmount(new BigDecimal("2.25"));
            tip.addToCTipAmount(new BigDecimal("0.75"));
            // Worked example: cash adds of 1.50 and 2.25 give 3.75. The 0.75 from addToCTipAmount
            // lands in TOOT_CTIP_PAID, and TOOT_TIP_CHARGE keeps its inserted zero. All three adds
            // reach the table inside the single insert.
            context.commit();
            assertEquals("3.75|0.75|0", TotallerTestDatabase.value(c, "select TOOT_TIP_CASH||'|'||TOOT_CTIP_PAID||'|'||TOOT_TIP_CHARGE "
                + "from TOTAL_OP_TIP where TOOT_TRADING_DATE='20261215'"));

            // The same operator and date in store 0002: each store's update changes its own row.
            ITotalOperatorTip other = lookup.create(new BigDecimal("102"), "1001", "20261215");
            lookup.createInsert(other);
            context.commit();
            // tip still refers to 101's row, which now exists, so this add becomes an update: 3.75
            // + 1.00 = 4.75. Row 102 stays at 0; an update touching both rows would break the
            // one-row rule and fail the commit.
            tip.addToTipCashAmount(new BigDecimal("1.00"));
            context.commit();
            assertEquals("101 4.75|102 0", TotallerTestDatabase.value(c, "select listagg(ORGU_ID||' '||TOOT_TIP_CASH, '|') within group (order by ORGU_ID) "
                + "from TOTAL_OP_TIP where TOOT_TRADING_DATE='20261215'"));
        }
        finally
        {
            context.close();
            c.close();
        }
    }

    @Test
    public void settingsNumbersAndFlags()
    {
        // StatusServer falls back to port 16666 on NumberFormatException for an unset port.
        try
        {
            // getInt gives no default for an unset name; it throws, and callers catch the
            // exception to use their own default.
            ConfigManager.getInt("uk.co.calvanex.beanstore.totaller.nosuchsetting");
            fail("unset number read");
        }
        catch (NumberFormatException e)
        {
        }
        assertEquals(2, ConfigManager.getInt("uk.co.calvanex.beanstore.totaller.retrylimit"));
        assertEquals(false, ConfigManager.getBoolean("uk.co.calvanex.beanstore.totaller.stoponerror"));
        // A system property is read as a setting, and getBoolean accepts upper-case TRUE. The
        // property is cleared afterwards so later tests in the same JVM don't see it.
        System.setProperty("uk.co.calvanex.beanstore.totaller.rules.flag", "TRUE");
        assertEquals(true, ConfigManager.getBoolean("uk.co.calvanex.beanstore.totaller.rules.flag"));
        System.clearProperty("uk.co.calvanex.beanstore.totaller.rules.flag");
    }

    /**
     * Builds the one-column Hashtable that the update manager takes both as the row to insert and
     * as the where-condition of set.
     */
    private static Hashtable row(String column, Object value)
    {
        Hashtable h = new Hashtable();
        h.put(column, value);
        return h;
    }
}
