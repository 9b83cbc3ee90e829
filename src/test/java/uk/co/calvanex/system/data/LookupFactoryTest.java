/*
 * Tests the lookups that LookupFactory.getLookup hands out by name, run against an in-memory H2
 * database chosen through a system property that is set before the tests and cleared after them.
 * tillReferenceData only reads seeded reference data: a till found by hardware id, its store,
 * reasons, a PLU, menu panels, and media found by a joined condition. It also checks that an
 * unknown name yields null. transactionLog writes a header, detail lines and a session, checks the
 * key errors and fetchRecord stepping, and calls removeTransactions both before and after so each
 * run starts from the same rows. writesAndRecords inserts, updates, clones and posts device
 * personality records, and deletes them in a finally block.
 */
package uk.co.calvanex.system.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import uk.co.calvanex.beanstore.common.ISession;
import uk.co.calvanex.beanstore.common.ISessionLookup;
import uk.co.calvanex.beanstore.db.SessionData;
import uk.co.calvanex.beanstore.db.StoreParamsLookup;
import uk.co.calvanex.beanstore.posbase.IMediaInfo;
import uk.co.calvanex.beanstore.posbase.IMediaInfoLookup;
import uk.co.calvanex.beanstore.posbase.IPanel;
import uk.co.calvanex.beanstore.posbase.IPanelGroup;
import uk.co.calvanex.beanstore.posbase.IPanelGroupLookup;
import uk.co.calvanex.beanstore.posbase.IDevicePersonality;
import uk.co.calvanex.beanstore.posbase.IDevicePersonalityLookup;
import uk.co.calvanex.beanstore.posbase.IPanelPanelGroupIdLookup;
import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.posbase.IPluLookup;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.IReasonLookup;
import uk.co.calvanex.beanstore.posbase.IReasonTypeLookup;
import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.beanstore.posbase.IStoreLookup;
import uk.co.calvanex.beanstore.posbase.IStoreParams;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.beanstore.posbase.ITillHwIdentifierLookup;
import uk.co.calvanex.beanstore.posbase.ITillLookup;
import uk.co.calvanex.beanstore.posbase.IOperatorLookup;
import uk.co.calvanex.beanstore.posbase.ITransactionTypeLookup;
import uk.co.calvanex.beanstore.transactionsearch.ITransactionSearch;
import uk.co.calvanex.beanstore.transactionsearch.ITransactionSearchLookup;
import uk.co.calvanex.beanstore.posupdate.ITxnDetail;
import uk.co.calvanex.beanstore.posupdate.ITxnDetailLookup;
import uk.co.calvanex.beanstore.posupdate.ITxnHeader;
import uk.co.calvanex.beanstore.posupdate.ITxnHeaderLookup;
import uk.co.calvanex.system.base.server.ILookupDataEx;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QConstants;
import uk.co.calvanex.system.query.QField;
import uk.co.calvanex.system.query.QQuery;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * The till's lookups over the seeded till database (in memory).
 */
public class LookupFactoryTest
{
    @BeforeClass
    public static void database()
    {
        // This must be set before the first getLookup call so the lookups open this URL.
        // DB_CLOSE_DELAY=-1 keeps the in-memory H2 database for the life of the JVM instead of
        // dropping it when its last connection closes, so rows written through one lookup are
        // still there for the next.
        System.setProperty("beanstore.till.database.url", "jdbc:h2:mem:tilltest;DB_CLOSE_DELAY=-1");
    }

    @AfterClass
    public static void settings()
    {
        // Cleared so that later test classes in the same JVM do not open this database.
        System.clearProperty("beanstore.till.database.url");
    }

    /** What the till's start and logon read: its till by hardware id, store, params, reasons, menus. */
    @Test
    public void tillReferenceData() throws Exception
    {
        // Exactly one seeded till has the hardware id "Demo"; the lookup returns an array, so an
        // unknown id would give length 0.
        ITill[] tills = ((ITillHwIdentifierLookup)LookupFactory.getLookup("TillHwIdentifierLookup")).fetchByHwIdentifier("Demo");
        assertEquals(1, tills.length);
        IStoreParams params = tills[0].getStoreParams();
        assertEquals(new BigDecimal(1), params.getId());
        // getValue follows the dotted path through the related store params record and reaches the
        // same id as getStoreParams().getId().
        assertEquals(new BigDecimal(1), tills[0].getValue("storeParams.id"));
        // The till fetched again by till number "1" within the same store params equals the one
        // found by hardware id, so equals compares record contents.
        assertTrue(tills[0].equals(((ITillLookup)LookupFactory.getLookup("TillLookup")).fetchEqual("1", params)));

        IStoreLookup stores = (IStoreLookup)LookupFactory.getLookup("StoreLookup");
        IStore store = stores.fetchEqual(params.getId());
        assertEquals("0001", store.getStoreCode());
        // With the seeded store's values query 1 finds one row; with an unknown store code it
        // returns an empty array rather than null.
        assertEquals(1, stores.fetchQuery(new QQuery(1, new String[] { "01", "0001" })).length);
        assertEquals(0, stores.fetchQuery(new QQuery(1, new String[] { "01", "9999" })).length);
        // A missing primary key gives null, not an exception.
        assertNull(stores.fetchEqual(new BigDecimal(99)));
        assertEquals(2, ((ITillLookup)LookupFactory.getLookup("TillLookup")).fetchQuery(new QQuery(4, params.getId())).length);   // the till and the lane

        // A reason is keyed by its reason type record plus its own code, so the type "11" has to
        // be fetched first and passed in.
        IReason refund = ((IReasonLookup)LookupFactory.getLookup("ReasonLookup"))
            .fetchEqual(((IReasonTypeLookup)LookupFactory.getLookup("ReasonTypeLookup")).fetchEqual("11"), "01");
        assertEquals("Faulty", refund.getDescription());
        assertEquals("11", refund.getReasonType().getReasonType());

        // The PLU is fetched by its barcode string, and the description and sell price come from
        // the SKU it refers to. The price is compared as a double within 0.001, so its scale does
        // not matter.
        IPlu plu = ((IPluLookup)LookupFactory.getLookup("PluLookup")).fetchEqual("5000000000011");
        assertEquals("Milk 1L", plu.getSku().getDescription());
        assertEquals(0.95, plu.getSku().getSellPrice().doubleValue(), 0.001);

        IPanelGroup main = ((IPanelGroupLookup)LookupFactory.getLookup("PanelGroupLookup")).fetchEqual("Main");
        IPanel[] panels = ((IPanelPanelGroupIdLookup)LookupFactory.getLookup("PanelPanelGroupIdLookup")).fetchByGroupId(main.getId());
        // Two panels belong to the "Main" group, and the count on the next line assumes that
        // panels[0] is always the same panel, so it relies on the order fetchByGroupId returns.
        assertEquals(2, panels.length);
        assertEquals(3, ((uk.co.calvanex.beanstore.posbase.IPanelItemPaneIdLookup)LookupFactory.getLookup("PanelItemPanelItemPaneIdLookup"))
            .fetchByPanelId(panels[0].getId()).length);
        // media whose type opens the drawer: a join on the media type reference
        QCondition opens = new QCondition(new QCondition(new QField("IMediaInfo", "mediaType"), QConstants.EQUAL, new QField("IMediaType", "mediaType")),
            QConstants.AND, new QCondition(new QField("IMediaType", "openDrawer"), QConstants.EQUAL, Boolean.TRUE));
        // The first part of the condition compares two fields, which joins media info to its media
        // type. The second compares a field with a constant. Two media qualify.
        IMediaInfo[] media = ((IMediaInfoLookup)LookupFactory.getLookup("MediaInfoLookup")).fetchCondition(opens);
        assertEquals(2, media.length);
        // The check on media[1] assumes a fixed order of results, with the cheque medium second.
        assertEquals("Cheque", media[1].getMediaType().getDescription());
        // For this name the factory returns the concrete db.StoreParamsLookup class.
        assertTrue(LookupFactory.getLookup("StoreParamsLookup") instanceof StoreParamsLookup);
        assertNull(LookupFactory.getLookup("NoSuchLookup"));
    }

    private static ITxnDetail detail(ITxnDetailLookup lookup, int txn, int line) throws PosException
    {
        // Sets the full key (company, store, till, transaction, detail number) on a new empty
        // record and leaves every other field as fetchEmpty gives it. The line number is cast
        // because setDetailNumber takes a short.
        ITxnDetail d = lookup.fetchEmpty();
        d.setCompanyCode("01");
        d.setStoreCode("0001");
        d.setTillNumber("1");
        d.setTransactionNumber(txn);
        d.setDetailNumber((short)line);
        return d;
    }

    /** The transaction log: inserts, the key errors, fetchRecord steps within a transaction, query 15. */
    @Test
    public void transactionLog() throws Exception
    {
        ITxnHeaderLookup headers = (ITxnHeaderLookup)LookupFactory.getLookup("TxnHeaderLookup");
        ITxnDetailLookup details = (ITxnDetailLookup)LookupFactory.getLookup("TxnDetailLookup");
        ISessionLookup sessions = (ISessionLookup)LookupFactory.getLookup("SessionLookup");
        // Clears rows left by an earlier run so the inserts below do not fail with a duplicate
        // key. On a fresh database this deletes rows that do not exist, so the test relies on such
        // deletes not throwing.
        removeTransactions(headers, details, sessions);
        try
        {
            ITxnHeader h = headers.fetchEmpty();
            h.setCompanyCode("01");
            h.setStoreCode("0001");
            h.setTillNumber("1");
            h.setTransactionNumber(7);
            h.setFinishDateTime(new LocalTimestamp(2024, 5, 1, 10, 30, 0));
            h.setTradingDate(new LocalDate(2024, 5, 1));
            h.setOperator(((IOperatorLookup)LookupFactory.getLookup("OperatorLookup")).fetchEqual("1001"));
            // Transaction type 3 is the one the search further down expects to be described as
            // "Sale".
            h.setTransactionType(((ITransactionTypeLookup)LookupFactory.getLookup("TransactionTypeLookup")).fetchEqual((short)3));
            headers.insert(h);
            for (int line = 1; line <= 3; line++)
                details.insert(detail(details, 7, line));
            details.insert(detail(details, 8, 1));
            try
            {
                details.insert(detail(details, 7, 2));
                fail("duplicate");
            }
            catch (VException e)
            {
                assertEquals(VException.DUPLICATE_KEY, e.getMessage());
            }
            try
            {
                // Updating a full key that has no row (transaction 9) fails with INVALID_KEY
                // instead of inserting it.
                details.update(detail(details, 9, 1));
                fail("no row");
            }
            catch (VException e)
            {
                assertEquals(VException.INVALID_KEY, e.getMessage());
            }
            try
            {
                // A delete whose key lacks the detail number is refused with INVALID_KEY rather
                // than deleting the whole transaction.
                details.delete(transaction7(details));
                fail("no detail number");
            }
            catch (VException e)
            {
                assertEquals(VException.INVALID_KEY, e.getMessage());
            }

            ITxnDetail d = details.fetchRecord(2, transaction7(details), 4);
            Vector lines = new Vector();
            while (d != null)
            {
                lines.addElement(new Integer(d.getDetailNumber()));
                d = details.fetchRecord(0, d, 4);
            }
            assertEquals("[1, 2, 3]", lines.toString());
            assertEquals(3, details.fetchRecord(4, transaction7(details), 5).getDetailNumber());
            assertEquals(3, details.fetchRecord(0, details.fetchRecord(3, detail(details, 7, 2), 4), 4).getDetailNumber());

            ITxnHeader found = headers.fetchEqual("01", "0001", "1", 7);
            // The hour 10 of the finish timestamp comes back as it was stored.
            assertEquals(10, found.getFinishDateTime().getHour());
            // Unlike fetchQuery, rawFetchQuery returns a Vector; query 15 on the header key yields
            // four entries, the first of them an ILookupDataEx.
            Vector whole = headers.rawFetchQuery(new QQuery(15, new Object[] { "01", "0001", "1", new Integer(7) }));
            assertEquals(4, whole.size());
            assertTrue(whole.elementAt(0) instanceof ILookupDataEx);
            // Query 16 adds two bounds in the timestamp text form. The stored finish time on 1 May
            // falls between the first pair, and a range on 2 May finds nothing.
            assertEquals(1, headers.fetchQuery(new QQuery(16, new Object[] { "01", "0001", "1", "2024050100000000+0000", "2024050199999999+0000" })).length);
            assertEquals(0, headers.fetchQuery(new QQuery(16, new Object[] { "01", "0001", "1", "2024050200000000+0000", "2024050299999999+0000" })).length);

            ITransactionSearch[] found7 = ((ITransactionSearchLookup)LookupFactory.getLookup("TransactionSearchLookup"))
                .fetchQuery(new QQuery(1, new Object[] { "0001", "1001", new Integer(3), new LocalDate(2024, 5, 1), new LocalDate(2024, 5, 1) }));
            assertEquals(1, found7.length);
            assertEquals("Sale", found7[0].getTransactionTypeDescription());
            assertEquals(7, found7[0].getTransactionNumber());

            // a session is a db.SessionData, whose server row names its till
            ISession session = sessions.fetchEmpty();
            session.setSessionID(5);
            // fetchByTillNumber returns an array, and its first till is attached to session 5.
            session.setTill(((ITillLookup)LookupFactory.getLookup("TillLookup")).fetchByTillNumber("1")[0]);
            sessions.insert(session);
            ISession read = sessions.fetchEqual(5);
            assertTrue(read instanceof SessionData);
            assertEquals("1", ((uk.co.calvanex.beanstore.server.SessionData)((SessionData)read).toServerData(0)).tillTillNumber);
        }
        finally
        {
            // Runs even when an assertion fails, so rows kept in a file database do not make the
            // next run's inserts collide.
            removeTransactions(headers, details, sessions);
        }
    }

    /** Removes what transactionLog writes (the database may be a file kept between runs). */
    private static void removeTransactions(ITxnHeaderLookup headers, ITxnDetailLookup details, ISessionLookup sessions) throws Exception
    {
        // Only the key fields are needed to delete, so the same detail helper builds the rows to
        // remove.
        for (int line = 1; line <= 3; line++)
            details.delete(detail(details, 7, line));
        details.delete(detail(details, 8, 1));
        ITxnHeader h = headers.fetchEmpty();
        h.setCompanyCode("01");
        h.setStoreCode("0001");
        h.setTillNumber("1");
        h.setTransactionNumber(7);
        headers.delete(h);
        ISession session = sessions.fetchEmpty();
        session.setSessionID(5);
        sessions.delete(session);
    }

    /** A record with the leading key fields of transaction 7 only. */
    private static ITxnDetail transaction7(ITxnDetailLookup details)
    {
        // The detail number is left unset, so this record acts as a partial key for fetchRecord
        // and as an incomplete key for delete.
        ITxnDetail d = details.fetchEmpty();
        d.setCompanyCode("01");
        d.setStoreCode("0001");
        d.setTillNumber("1");
        d.setTransactionNumber(7);
        return d;
    }

    /** post inserts then updates; an insert without an id gets the next one; records copy and compare. */
    @Test
    public void writesAndRecords() throws Exception
    {
        IDevicePersonalityLookup lookup = (IDevicePersonalityLookup)LookupFactory.getLookup("DevicePersonalityLookup");
        // Counting the rows first keeps the test correct whatever the database already holds.
        int before = lookup.fetchAll().length;
        IDevicePersonality p = lookup.fetchEmpty();
        p.setDevicePersonalityName("Kiosk");
        lookup.insert(p);
        // The record was inserted without an id, so insert must have given p the next one; the
        // rest of the test reads it back from p.
        BigDecimal id = p.getDevicePersonalityId();
        IDevicePersonality copy = null;
        try
        {
            assertEquals(before + 1, lookup.fetchAll().length);
            p.setScriptName("kiosk");
            lookup.update(p);
            IDevicePersonality again = lookup.fetchEqual(id);
            assertEquals("kiosk", again.getScriptName());
            // p and the freshly fetched record are separate objects but compare equal by content.
            assertEquals(p, again);
            // The clone is then given the next id and compares unequal, so the id takes part in
            // equals.
            copy = (IDevicePersonality)((uk.co.calvanex.util.ICloneable)again).clone();
            copy.setDevicePersonalityId(id.add(BigDecimal.ONE));
            assertFalse(copy.equals(again));
            // No row has the copy's id, so post inserts it, and the next line finds it carrying
            // the copied name "Kiosk".
            lookup.post(copy);
            assertEquals("Kiosk", lookup.fetchEqual(id.add(BigDecimal.ONE)).getDevicePersonalityName());
            // toHashtable keys each value by its field name.
            assertEquals("Kiosk", again.toHashtable().get("devicePersonalityName"));
        }
        finally
        {
            lookup.delete(p);
            // copy is still null if an assertion failed before the clone was made.
            if (copy != null)
                lookup.delete(copy);
        }
        // After the deletes the id is gone and the count is back to the starting number.
        assertNull(lookup.fetchEqual(id));
        assertEquals(before, lookup.fetchAll().length);
    }
}
