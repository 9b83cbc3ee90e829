/*
 * Creates currency values for named or default currencies, building each currency's info once from
 * the JDK currency table and caching it by name, so later calls share one instance; all three
 * factory methods resolve their info through getCurrencyInfo or fall back to the local currency.
 */
package uk.co.calvanex.system.currency;

import java.util.Hashtable;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.ICurrencyInfo;
import uk.co.calvanex.system.iface2.ICurrencyManager;
import uk.co.calvanex.util.ScaledNumber;

/**
 * The plain {@link ICurrencyManager}. The local currency is named by the system property
 * <code>beanstore.currency</code> (default GBP); every currency has 2 decimal places.
 */
public class CurrencyManager implements ICurrencyManager
{
    private Hashtable infos = new Hashtable();
    private String local = System.getProperty("beanstore.currency", "GBP");

    /**
     * Synchronized so two threads asking for the same new name cannot both build and store an
     * info; a null or empty name means the local currency.
     */
    public synchronized ICurrencyInfo getCurrencyInfo(String name)
    {
        if (name == null || name.length() == 0)
            name = local;
        ICurrencyInfo info = (ICurrencyInfo)infos.get(name);
        if (info == null)
        {
            // An unknown code makes java.util.Currency.getInstance throw IllegalArgumentException
            // before anything is cached; the symbol is the UK-locale one and places are fixed at 2
            // whatever the JDK's default fraction digits.
            info = new CurrencyInfo(name, java.util.Currency.getInstance(name).getSymbol(java.util.Locale.UK), 2);
            infos.put(name, info);
        }
        return info;
    }

    public ICurrency newCurrency(String name, double value)
    {
        return new Currency(getCurrencyInfo(name), new ScaledNumber(value));
    }

    public ICurrency newCurrency(String name, ScaledNumber value)
    {
        return new Currency(getCurrencyInfo(name), value);
    }

    public ICurrency newCurrencyByType(ICurrencyInfo info, ScaledNumber value)
    {
        // A null info means the local currency, as for an empty name.
        return new Currency(info == null ? getCurrencyInfo(null) : info, value);
    }
}
