/*
 * Holds an amount as a long count of ten-thousandths together with its currency info. Arithmetic
 * and comparisons work on those counts directly and return new instances, so no method here
 * changes an existing value. Scaled values are rounded half up to four places on the way in, and
 * toString rounds to the currency's display places.
 */
package uk.co.calvanex.system.currency;

import java.math.BigDecimal;
import java.math.RoundingMode;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.ICurrencyInfo;
import uk.co.calvanex.util.ScaledNumber;

/**
 * The plain {@link ICurrency}: a whole number of internal units, {@link #SCALE} decimal
 * places of the currency. Products are rounded half up to the internal unit; the amount
 * is shown with the currency's own decimal places.
 */
public class Currency implements ICurrency
{
    private static final long serialVersionUID = 1L;

    /** Decimal places of the internal unit. */
    public static final int SCALE = 4;

    private ICurrencyInfo info;
    /**
     * A count of ten-thousandths of the currency: 125000 means 12.5000.
     */
    private long units;

    public Currency(ICurrencyInfo info, long units)
    {
        this.info = info;
        this.units = units;
    }

    public Currency(ICurrencyInfo info, ScaledNumber value)
    {
        // For example, 12.34565 rounds half up to 12.3457, whose unscaled value 123457 becomes the
        // units.
        this(info, value.toBigDecimal().setScale(SCALE, RoundingMode.HALF_UP).unscaledValue().longValue());
    }

    private Currency make(long newUnits)
    {
        return new Currency(info, newUnits);
    }

    public ICurrencyInfo getCurrencyInfo()
    {
        return info;
    }

    public ICurrency add(ICurrency other)
    {
        // Adds the raw counts, and the result keeps this amount's currency info.
        return make(units + other.longValue());
    }

    public ICurrency subtract(ICurrency other)
    {
        return make(units - other.longValue());
    }

    public ICurrency multiplyBy(double factor)
    {
        // Goes through ScaledNumber, so the product is rounded the same way as in the ScaledNumber
        // overload.
        return multiplyBy(new ScaledNumber(factor));
    }

    public ICurrency multiplyBy(ScaledNumber factor)
    {
        // Multiplies exactly in BigDecimal and rounds once in the constructor: 12.5000 × 1.5 gives
        // 18.75000, which is stored as 187500.
        return new Currency(info, new ScaledNumber(scaledNumberValue().toBigDecimal().multiply(factor.toBigDecimal())));
    }

    public ICurrency abs()      { return make(Math.abs(units)); }
    /**
     * negative() always gives a value at or below zero, so 5 and -5 both give -5, whereas negate()
     * flips the sign.
     */
    public ICurrency negative() { return make(-Math.abs(units)); }
    public ICurrency positive() { return make(Math.abs(units)); }
    public ICurrency negate()   { return make(-units); }

    public boolean isEqualToZero()              { return units == 0; }
    public boolean isGreaterThanZero()          { return units > 0; }
    public boolean isGreaterThanOrEqualToZero() { return units >= 0; }
    public boolean isLessThanZero()             { return units < 0; }
    public boolean isEqualTo(ICurrency other)              { return units == other.longValue(); }
    public boolean isGreaterThan(ICurrency other)          { return units > other.longValue(); }
    public boolean isGreaterThanOrEqualTo(ICurrency other) { return units >= other.longValue(); }
    public boolean isLessThan(ICurrency other)             { return units < other.longValue(); }

    public double doubleValue()
    {
        return scaledNumberValue().doubleValue();
    }

    public long longValue()
    {
        return units;
    }

    public ScaledNumber scaledNumberValue()
    {
        return new ScaledNumber(units, SCALE);
    }

    /**
     * Orders by units only, and throws ClassCastException for an object that is not an ICurrency.
     */
    public int compareTo(Object o)
    {
        return Long.compare(units, ((ICurrency)o).longValue());
    }

    public boolean equals(Object o)
    {
        // Like compareTo, equality ignores the currency info; hashCode matches Long.hashCode of
        // units, so equal amounts hash alike.
        return o instanceof ICurrency && ((ICurrency)o).longValue() == units;
    }

    public int hashCode()
    {
        return (int)(units ^ (units >>> 32));
    }

    /** The amount with the currency's decimal places, e.g. "12.50". */
    public String toString()
    {
        // Rounds half up to the currency's places: 125000 with 2 places gives "12.50", and 125050
        // gives "12.51".
        return BigDecimal.valueOf(units, SCALE).setScale(info.getDecimalPlaces(), RoundingMode.HALF_UP).toPlainString();
    }
}
