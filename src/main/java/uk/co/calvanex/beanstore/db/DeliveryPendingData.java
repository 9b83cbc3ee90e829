/*
 * A client-side record of the latest delta and cache delivery ids for a store, converted both ways
 * with the server row. The copy constructor reads the row's three fields, and toServerData writes
 * them into a new row tagged with the given action. The store code can be set but has no getter
 * here. The poller compares the two ids with those it last handled.
 */
package uk.co.calvanex.beanstore.db;

import java.math.BigDecimal;

import uk.co.calvanex.beanstore.dds.IDeliveryPending;
import uk.co.calvanex.system.base.server.ILookupDataEx;

/**
 * A store's pending deliveries on the client side, made from the server row or filled in by
 * the status answer of the DDS helper servlet.
 */
public class DeliveryPendingData implements IDeliveryPending, ILookupDataEx
{
    private String storeCode;
    private BigDecimal deliveryDeltaId;
    private BigDecimal deliveryCacheId;

    public DeliveryPendingData()
    {
    }

    /**
     * Copies the fields one by one; the server row's own action is not kept.
     */
    public DeliveryPendingData(uk.co.calvanex.beanstore.server.DeliveryPendingData data)
    {
        storeCode = data.storeCode;
        deliveryDeltaId = data.deliveryDeltaId;
        deliveryCacheId = data.deliveryCacheId;
    }

    public void setStoreCode(String storeCode) { this.storeCode = storeCode; }

    public BigDecimal getDeliveryDeltaId() { return deliveryDeltaId; }
    public void setDeliveryDeltaId(BigDecimal deliveryDeltaId) { this.deliveryDeltaId = deliveryDeltaId; }

    public BigDecimal getDeliveryCacheId() { return deliveryCacheId; }
    public void setDeliveryCacheId(BigDecimal deliveryCacheId) { this.deliveryCacheId = deliveryCacheId; }

    /**
     * The argument becomes the row's _action, and the three fields are copied as they are, nulls
     * included; each call builds a fresh row.
     */
    public Object toServerData(int status)
    {
        uk.co.calvanex.beanstore.server.DeliveryPendingData data = new uk.co.calvanex.beanstore.server.DeliveryPendingData();
        data._action = status;
        data.storeCode = storeCode;
        data.deliveryDeltaId = deliveryDeltaId;
        data.deliveryCacheId = deliveryCacheId;
        return data;
    }
}
