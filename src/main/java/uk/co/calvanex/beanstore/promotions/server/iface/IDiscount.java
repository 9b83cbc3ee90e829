/*
 * Read-only view of an applied discount. getTriggers gives every trigger index as a Vector of
 * Integer, beside the single index from getTrigger.
 */
package uk.co.calvanex.beanstore.promotions.server.iface;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * A discount the promotions engine applied to a sale: its promotion, the sale line indexes
 * (Integer) that triggered it and the items it discounts.
 */
public interface IDiscount
{
    public BigDecimal getPromotionID();

    /** The sale line index of the single trigger line, or -1. */
    public int getTrigger();

    public Vector getTriggers();

    public Object[] getItems();
}
