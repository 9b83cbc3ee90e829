/*
 * Wraps one media record and answers the IMedia questions from it, turning its whole-pence limits
 * into currency amounts. Every amount is built by the currency manager of the current instance
 * thread, looked up again on each call rather than stored. Identity is the media type and number
 * rather than the record, so two wrappers of one record compare equal.
 */
package uk.co.calvanex.beanstore.posbase;

import java.util.Hashtable;

import uk.co.calvanex.system.factory2.CurrencyManagerFactory;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.ICurrencyInfo;
import uk.co.calvanex.system.iface2.ICurrencyManager;
import uk.co.calvanex.util.ScaledNumber;

/**
 * A tender media of the till over its media record: the limits of the record (in pence)
 * as amounts of the till's currency.
 */
public class Media implements IMedia, java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private IMediaInfo info;

    public Media(IMediaInfo info)
    {
        this.info = info;
    }

    private static ICurrencyManager currencies()
    {
        return CurrencyManagerFactory.findCurrencyManager(InstanceThread.currentInstance());
    }

    private ICurrency pence(int value)
    {
        // Converts pence to currency by dividing by 100.0, so 250 gives 2.50.
        return currencies().newCurrency(null, value / 100.0);
    }

    public IMediaInfo getMediaInfo()
    {
        return info;
    }

    public short getMediaType()
    {
        // Falls back to the stored type key when the type record is absent.
        return info.getMediaType() == null ? info.getMediaTypeKey() : info.getMediaType().getMediaType();
    }

    public short getMediaNumber()
    {
        return info.getMediaNumber();
    }

    public String getMnemonic()
    {
        return info.getMnemonic();
    }

    public String getDescription()
    {
        return info.getDescription();
    }

    public ICurrencyInfo getCurrencyInfo()
    {
        return currencies().getCurrencyInfo(null);
    }

    public boolean getCanBeRefunded()
    {
        // A media with no type record counts as refundable.
        return info.getMediaType() == null || info.getMediaType().getRefundable();
    }

    public boolean isAlwaysEuro()
    {
        return info.getAlwaysEuro();
    }

    /** The smallest amount the media is counted in (e.g. 0.01, or 0.05 when rounded). */
    public ICurrency getMinimumAcceptableUnit()
    {
        // A unit of zero or less is raised to 1 penny, so the result is never below 0.01.
        return pence(Math.max(info.getMinimumAcceptableUnit(), 1));
    }

    public ICurrency getMinimumTender()
    {
        return pence(info.getMinimumTender());
    }

    public ICurrency getValueFloor()
    {
        return pence(info.getValueFloor());
    }

    public ICurrency getValueFloorOffLine()
    {
        return pence(info.getValueFloorOffLine());
    }

    /** Converts an amount of this media to euro (at its buying rate; 1 if none). */
    public ICurrency convertToEuroMedia(ICurrency value, int rounding)
    {
        double rate = info.getExchangeRateBuy();
        // A zero rate leaves the amount unchanged; otherwise a rate of 2 turns 10.00 into 20.00.
        return rate == 0 ? value : value.multiplyBy(rate);
    }

    /** Converts a euro amount to this media (at its selling rate; 1 if none). */
    public ICurrency convertFromEuroMedia(ICurrency value, int rounding)
    {
        double rate = info.getExchangeRateSell();
        // Divides by the rate, so with a rate of 2 an amount of 20.00 gives 10.00; a zero rate
        // again leaves it as it is.
        return rate == 0 ? value : value.multiplyBy(1 / rate);
    }

    /** The amount as an amount of the till's own currency. */
    public ICurrency castToLocalMedia(ICurrency value)
    {
        // Only the currency is swapped and the number is kept, so 10.00 of another currency
        // becomes 10.00 local with no rate applied.
        return currencies().newCurrencyByType(currencies().getCurrencyInfo(null), value.scaledNumberValue());
    }

    public Object getValue(String path)
    {
        Object v = DataWrapper.property(this, path);
        // Properties of this wrapper win; a null there falls back to the record's own value.
        return v != null ? v : info.getValue(path);
    }

    public Hashtable toHashtable()
    {
        return info.toHashtable();
    }

    public void fromHashtable(Hashtable values)
    {
        info.fromHashtable(values);
    }

    public boolean equals(Object o)
    {
        return o instanceof IMedia && ((IMedia)o).getMediaType() == getMediaType()
            && ((IMedia)o).getMediaNumber() == getMediaNumber();
    }

    public int hashCode()
    {
        // Built from the fields equals compares, so equal media hash alike: type 2 and number 3
        // give 2003.
        return getMediaType() * 1000 + getMediaNumber();
    }

    public String toString()
    {
        return getMnemonic();
    }
}
