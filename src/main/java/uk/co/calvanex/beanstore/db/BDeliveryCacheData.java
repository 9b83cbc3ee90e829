/*
 * A plain holder for one device's delivery of a cache: its id, device, cache, status, time, last
 * exception text and delivery sequence. The device and cache ids can be set but are read only by
 * toString. toString builds a one-line summary and adds the exception text in brackets only when
 * one is set, as in "... status 3 seq 4 at T (java.io.IOException)".
 */
package uk.co.calvanex.beanstore.db;

import java.math.BigDecimal;

import uk.co.calvanex.beanstore.posbase.IBDeliveryCache;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * A device's delivery of a cache, read from the DDS helper servlet's list answer.
 */
public class BDeliveryCacheData implements IBDeliveryCache
{
    private BigDecimal id;
    private BigDecimal deviceId;
    private BigDecimal cacheId;
    /**
     * The poller below skips a delivery whose status is 2, sets 2 when it applies one and 3 when
     * it fails.
     */
    private int status;
    private LocalTimestamp dateTime;
    private String lastExcept;
    /**
     * Delivery sequence number, a long so that large sequences do not overflow.
     */
    private long deliverySeq;

    public BigDecimal getId() { return id; }
    public void setId(BigDecimal id) { this.id = id; }

    public void setDeviceId(BigDecimal deviceId) { this.deviceId = deviceId; }

    public void setCacheId(BigDecimal cacheId) { this.cacheId = cacheId; }

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    public LocalTimestamp getDateTime() { return dateTime; }
    public void setDateTime(LocalTimestamp dateTime) { this.dateTime = dateTime; }

    public String getLastExcept() { return lastExcept; }
    public void setLastExcept(String lastExcept) { this.lastExcept = lastExcept; }

    public long getDeliverySeq() { return deliverySeq; }
    public void setDeliverySeq(long deliverySeq) { this.deliverySeq = deliverySeq; }

    public String toString()
    {
        return "cache " + id + " device " + deviceId + " cacheId " + cacheId + " status " + status + " seq " + deliverySeq + " at " + dateTime
            + (lastExcept == null ? "" : " (" + lastExcept + ")");
    }
}
