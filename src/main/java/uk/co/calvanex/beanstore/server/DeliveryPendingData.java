/*
 * Pairs a store code with two BigDecimal values, a delivery delta id and a delivery cache id,
 * under the name DeliveryPending.
 */
package uk.co.calvanex.beanstore.server;

import java.math.BigDecimal;

/**
 * The server row of a store's pending deliveries (see dds.IDeliveryPending).
 */
public class DeliveryPendingData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public String storeCode;
    public BigDecimal deliveryDeltaId;
    public BigDecimal deliveryCacheId;

    public String serverClass()
    {
        return "DeliveryPending";
    }
}
