/*
 * Builds currency amounts in two ways: from a currency name, with the value as a double or a
 * ScaledNumber, or from an ICurrencyInfo already looked up with getCurrencyInfo.
 */
package uk.co.calvanex.system.iface2;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.ICurrencyInfo;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Makes amounts of money. A null or empty currency name means the local currency.
 */
public interface ICurrencyManager
{
    public ICurrencyInfo getCurrencyInfo(String name);

    public ICurrency newCurrency(String name, double value);

    public ICurrency newCurrency(String name, ScaledNumber value);

    public ICurrency newCurrencyByType(ICurrencyInfo info, ScaledNumber value);
}
