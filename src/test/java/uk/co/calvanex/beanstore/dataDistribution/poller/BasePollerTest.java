/*
 * Exercises the delivery poller against a stub data-distribution HTTP server built from a property
 * set. It checks the lookup of a store's pending ids, applying deliveries, and reporting their
 * statuses. It checks that statuses the server did not take wait in the pending file and are sent
 * on a later poll, and the order deliveries are applied in. The pending file is one fixed path
 * shared by all tests and deleted after each one. Without that, one test's leftover file could
 * decide another's existence checks.
 */
package uk.co.calvanex.beanstore.dataDistribution.poller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.util.Properties;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.ToolsHosts;
import uk.co.calvanex.beanstore.db.BDeliveryCacheData;
import uk.co.calvanex.beanstore.db.BDeliveryDeltaData;
import uk.co.calvanex.beanstore.dds.ExampleDeliveryPoller;
import uk.co.calvanex.beanstore.dds.IDeliveryPending;
import uk.co.calvanex.beanstore.posbase.IBDeliveryCache;
import uk.co.calvanex.beanstore.posbase.IBDeliveryDelta;
import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.util.DateString;

public class BasePollerTest
{
    /**
     * The same path the poller writes, so the tests can read the file and delete it afterwards.
     */
    private static final File PENDING = new File(BasePoller.PENDING_UPDATES_FILES);

    @After
    public void removePendingFile()
    {
        PENDING.delete();
    }

    /**
     * The stub server's data: "store.0001" gives delta id 5 and cache id 3, and the first field of
     * each delivery entry picks the deliveries returned for 11 (three entries) or 12 (delta.41
     * alone).
     */
    private static Properties dds()
    {
        Properties p = new Properties();
        p.setProperty("store.0001", "5,3");
        p.setProperty("delta.21", "11,4,2,20261214090000");
        p.setProperty("delta.22", "11,5,3,20261214100000");
        p.setProperty("cache.31", "11,3,1,20261213200000");
        p.setProperty("delta.41", "12,9,1,20261213200000");
        p.setProperty("records.delta.21", "PRODUCT 1|PRODUCT 2");
        return p;
    }

    @Test
    public void pollerAppliesTheDevicesDeliveriesAndReportsTheirStatus() throws Exception
    {
        // The stub listens on port 18051, where the poller's configuration must reach it; it is
        // stopped in finally so a failed assertion cannot leave the port bound for the next test.
        HttpServer server = ToolsHosts.start(18051, dds());
        try
        {
            ExampleDeliveryPoller poller = new ExampleDeliveryPoller();
            poller.setName("poller");
            poller.initialize(Instance.createNewInstance());
            IDeliveryPending pending = poller.deliveryPendingLookup.fetchEqual("0001");
            assertEquals(new BigDecimal(5), pending.getDeliveryDeltaId());
            assertEquals(new BigDecimal(3), pending.getDeliveryCacheId());
            // True before processing and false afterwards, so processing must record that these
            // ids have been handled.
            assertTrue(poller.updatesToProcess("0001", pending));
            poller.processUpdates("0001", pending);
            assertFalse("nothing new after", poller.updatesToProcess("0001", pending));
            // Every status the server accepted is removed, and an empty set leaves no file at all.
            assertFalse("all statuses were taken", PENDING.exists());
            Vector list = poller.deliveryPendingLookup.fetchRequiredDeliveries(new BigDecimal(11));
            // delta.21, delta.22 and cache.31 carry 11; delta.41 carries 12 and is not returned.
            assertEquals(3, list.size());
            // Deltas and caches share one list, so each is read through its own interface; all
            // must show status 2 after being applied.
            for (Object d : list)
                assertEquals(2, d instanceof IBDeliveryDelta ? ((IBDeliveryDelta)d).getStatus() : ((IBDeliveryCache)d).getStatus());
        }
        finally
        {
            server.stop(0);
        }
    }

    @Test
    public void statusesTheServerDidNotTakeWaitInTheFileForTheNextPoll() throws Exception
    {
        // No server is running yet, so reporting this status cannot reach the data-distribution
        // server.
        ExampleDeliveryPoller poller = new ExampleDeliveryPoller();
        poller.setName("poller");
        poller.initialize(Instance.createNewInstance());
        BDeliveryDeltaData d = new BDeliveryDeltaData();
        d.setId(new BigDecimal(21));
        d.setStatus(3);
        d.setLastExcept("timeout");
        poller.writePendingUpdate(d);
        try
        {
            // The retry may throw while the server is down; the test goes on, because the point is
            // what stays in the file.
            poller.retryPendingUpdates();
        }
        catch (Exception e)
        {
            // the DDS is down
        }
        Properties p = new Properties();
        p.load(new java.io.FileInputStream(PENDING));
        // The entry key is "D" plus the delta id, and the value is the status and last exception
        // joined by a colon.
        assertEquals("3:timeout", p.getProperty("D21"));
        HttpServer server = ToolsHosts.start(18051, dds());
        try
        {
            // A freshly built poller finds the file left by the first one, sends its statuses, and
            // deletes the file once the server takes them.
            ExampleDeliveryPoller restarted = new ExampleDeliveryPoller();
            restarted.setName("poller");
            restarted.initialize(Instance.createNewInstance());
            restarted.retryPendingUpdates();
        }
        finally
        {
            server.stop(0);
        }
        assertFalse(PENDING.exists());
    }

    @Test
    public void deliveriesAreAppliedInSequenceThenTimeOrder()
    {
        Vector list = new Vector();
        // Sequence orders first and the timestamp breaks ties: id 4 (sequence 1), then id 3 and id
        // 2 (both sequence 2, id 3's earlier timestamp first), then id 1 (sequence 3), regardless
        // of delta or cache.
        list.add(delta(1, 3, "20261214100000"));
        list.add(cache(2, 2, "20261214110000"));
        list.add(delta(3, 2, "20261214090000"));
        list.add(cache(4, 1, "20261215000000"));
        new ExampleDeliveryPoller().sortDeliveries(list);
        String order = "";
        for (Object o : list)
            order += (o instanceof IBDeliveryDelta ? ((IBDeliveryDelta)o).getId() : ((IBDeliveryCache)o).getId()) + " ";
        assertEquals("4 3 2 1 ", order);
    }

    /**
     * Builds a delta with just the id, sequence and timestamp that sortDeliveries compares.
     */
    private static BDeliveryDeltaData delta(int id, long seq, String date)
    {
        BDeliveryDeltaData d = new BDeliveryDeltaData();
        d.setId(new BigDecimal(id));
        d.setDeliverySeq(seq);
        d.setDateTime(DateString.parseLocalTimestamp(date));
        return d;
    }

    private static BDeliveryCacheData cache(int id, long seq, String date)
    {
        BDeliveryCacheData c = new BDeliveryCacheData();
        c.setId(new BigDecimal(id));
        c.setDeliverySeq(seq);
        c.setDateTime(DateString.parseLocalTimestamp(date));
        return c;
    }
}
