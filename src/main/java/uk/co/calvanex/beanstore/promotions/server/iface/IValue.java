/*
 * Wraps a promotion's ICurrency amount, which the promotion lines unwrap into their value field.
 */
package uk.co.calvanex.beanstore.promotions.server.iface;

import uk.co.calvanex.system.iface.ICurrency;

/**
 * The value a promotion gives.
 */
public interface IValue
{
    public ICurrency getValue();
}
