/*
 * Pending delivery state for one store: the BigDecimal ids of its latest data delta and data
 * cache, plus a store code that this interface lets callers set but not read.
 */
package uk.co.calvanex.beanstore.dds;

import java.math.BigDecimal;

/**
 * What the DDS holds pending for a store: the latest data delta and data cache delivered to it.
 */
public interface IDeliveryPending
{
    public void setStoreCode(String storeCode);

    public BigDecimal getDeliveryDeltaId();
    public void setDeliveryDeltaId(BigDecimal deliveryDeltaId);

    public BigDecimal getDeliveryCacheId();
    public void setDeliveryCacheId(BigDecimal deliveryCacheId);
}
