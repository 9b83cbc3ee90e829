/*
 * Declares the fields of one cache delivery record as paired getters and setters: id, status,
 * time, last exception and delivery sequence.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.util.LocalTimestamp;

/**
 * A delivery of a whole data cache to a device, as the DDS reports it: its
 * status, the last exception met, and its place in the delivery sequence.
 */
public interface IBDeliveryCache
{
    public BigDecimal getId();
    public void setId(BigDecimal id);

    /**
     * The device and cache ids can only be set through this interface, not read back.
     */
    public void setDeviceId(BigDecimal deviceId);

    public void setCacheId(BigDecimal cacheId);

    public int getStatus();
    public void setStatus(int status);

    public LocalTimestamp getDateTime();
    public void setDateTime(LocalTimestamp dateTime);

    public String getLastExcept();
    public void setLastExcept(String lastExcept);

    public long getDeliverySeq();
    public void setDeliverySeq(long deliverySeq);
}
