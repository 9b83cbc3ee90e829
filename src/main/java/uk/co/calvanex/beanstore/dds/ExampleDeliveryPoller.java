/*
 * Runs as a BasePoller. initialise reads the settings and any waiting statuses. updatesToProcess
 * compares the store's pending ids with the last ones handled. processUpdates fetches the device's
 * required deliveries and sorts them. It then downloads and logs each delivery not yet applied,
 * queues its new status, and reports all waiting statuses. The last handled ids move on only after
 * every delivery in the list has been tried. A run stopped by an exception before that point is
 * repeated on the next poll.
 */
package uk.co.calvanex.beanstore.dds;

import com.cytelin.v21.dataDistribution.delivery.impl.DeliveryHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.dataDistribution.poller.BasePoller;
import uk.co.calvanex.beanstore.dataDistribution.poller.DeliveryUpdateParser;
import uk.co.calvanex.beanstore.posbase.IBDeliveryCache;
import uk.co.calvanex.beanstore.posbase.IBDeliveryDelta;
import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface2.IConfigManager;

/**
 * An example till delivery poller: when the DDS reports a new delta or cache for the store,
 * it downloads the device's deliveries in sequence, applies them (here: logs their records),
 * and reports each one's status (2 applied, 3 failed) back to the DDS. Statuses not yet
 * reported wait in ddsPendingUpdates.properties and are retried on the next poll.
 * Settings: beanstore.dds.storeCode, beanstore.dds.deviceId and those of BasePoller.
 */
public class ExampleDeliveryPoller extends BasePoller
{
    private String storeCode;
    private BigDecimal deviceId;
    /**
     * Ids of the last handled delta and cache, null at start. If the pending ids are also null,
     * same() finds them equal and nothing is processed.
     */
    private BigDecimal lastDeltaId;
    private BigDecimal lastCacheId;

    public static void main(String[] args) throws Exception
    {
        ExampleDeliveryPoller poller = new ExampleDeliveryPoller();
        poller.setName("ExampleDeliveryPoller");
        poller.initialize(Instance.createNewInstance());
        // Sleeps for the longest time possible so that the process stays up after initialize
        // returns.
        Thread.sleep(Long.MAX_VALUE);
    }

    public boolean initialise(IConfigManager config)
    {
        // A missing store code leaves null, and initialise then returns false.
        storeCode = config.getDynamicString("beanstore.dds.storeCode", null).value;
        // The device id defaults to 0; a setting that is not a number makes the BigDecimal
        // constructor throw NumberFormatException.
        deviceId = new BigDecimal(config.getDynamicString("beanstore.dds.deviceId", "0").value);
        try
        {
            // Statuses left from an earlier run are loaded so that the next report sends them; an
            // unreadable file is only logged.
            if (new File(PENDING_UPDATES_FILES).exists())
            {
                FileInputStream in = new FileInputStream(PENDING_UPDATES_FILES);
                pendingStatuses.load(in);
                in.close();
            }
        }
        catch (IOException e)
        {
            log.logWarn("Cannot read " + PENDING_UPDATES_FILES, e);
        }
        return storeCode != null;
    }

    public String getStoreCode()
    {
        return storeCode;
    }

    /** Reports the waiting statuses; the file goes once all are taken. */
    public void retryPendingUpdates() throws VException, IOException
    {
        for (Enumeration e = pendingStatuses.keys(); e.hasMoreElements();)
        {
            String key = (String)e.nextElement();
            // Each value is split at its first colon only: "3:x:y" gives "3" and "x:y", and a
            // value with no colon passes null as the second part.
            String[] value = pendingStatuses.getProperty(key).split(":", 2);
            DeliveryUpdateParser parser = new DeliveryUpdateParser();
            callDDSHelperServlet("update", key, value[0], value.length > 1 ? value[1] : null, parser);
            // The first refusal throws, so that status and every later one stay waiting for the
            // next poll.
            if (!parser.isUpdateSuccessful())
                throw new VException("DDS did not take the status of delivery " + key);
        }
        // Reached only when every waiting status was accepted.
        if (!pendingStatuses.isEmpty())
            clearPendingUpdates();
    }

    public boolean updatesToProcess(String storeCode, IDeliveryPending pending)
    {
        // True when either id differs from the last one handled; ids compare by value, so 1.0 and
        // 1 count as the same.
        return !same(pending.getDeliveryDeltaId(), lastDeltaId) || !same(pending.getDeliveryCacheId(), lastCacheId);
    }

    private static boolean same(BigDecimal a, BigDecimal b)
    {
        // Two nulls are equal and a single null is not; compareTo ignores scale, unlike equals.
        return a == null ? b == null : b != null && a.compareTo(b) == 0;
    }

    public void processUpdates(String storeCode, IDeliveryPending pending) throws VException, IOException
    {
        Vector list = deliveryPendingLookup.fetchRequiredDeliveries(deviceId);
        sortDeliveries(list);
        for (int i = 0; i < list.size(); i++)
        {
            Object delivery = list.elementAt(i);
            // Anything that is not a delta is cast as a cache.
            boolean delta = delivery instanceof IBDeliveryDelta;
            IBDeliveryDelta d = delta ? (IBDeliveryDelta)delivery : null;
            IBDeliveryCache c = delta ? null : (IBDeliveryCache)delivery;
            // A delivery already applied is skipped, and no new status is queued for it.
            if ((delta ? d.getStatus() : c.getStatus()) == 2)
                continue;
            // For example, "?type=delta&id=42" appended to the download servlet setting.
            String url = downloadServlet.value + "?type=" + (delta ? "delta" : "cache") + "&id=" + (delta ? d.getId() : c.getId());
            try
            {
                Vector records = download(new DeliveryHandler(url));
                log.logInfo("Applied " + delivery + ": " + records.size() + " records " + records);
                if (delta) d.setStatus(2); else c.setStatus(2);
            }
            catch (IOException e)
            {
                log.logWarn("Delivery " + delivery + " failed: " + e);
                // An IOException marks the delivery as failed with its text, and the loop goes on
                // to try the remaining deliveries.
                if (delta) { d.setStatus(3); d.setLastExcept(e.toString()); } else { c.setStatus(3); c.setLastExcept(e.toString()); }
            }
            // Every delivery that was tried has its new status queued, whether it was applied or
            // failed.
            writePendingUpdate(delivery);
        }
        lastDeltaId = pending.getDeliveryDeltaId();
        lastCacheId = pending.getDeliveryCacheId();
        // Reports the queued statuses, this run's included; a refusal throws only after the last
        // ids have already moved on.
        retryPendingUpdates();
    }
}
