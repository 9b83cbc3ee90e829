/*
 * The operations fall into arithmetic, sign changes, comparisons with zero or with another amount,
 * and conversions to double, long or ScaledNumber.
 */
package uk.co.calvanex.system.iface;

import uk.co.calvanex.util.ScaledNumber;

/**
 * An amount of money in one currency. Amounts do not change: arithmetic returns a new
 * amount. {@link #longValue()} is the amount in the currency's internal units, which are
 * {@link ICurrencyInfo#getPenceScaleFactor()} to a penny (cent).
 */
public interface ICurrency extends java.io.Serializable, Comparable
{
    public ICurrencyInfo getCurrencyInfo();

    /**
     * Because amounts do not change, callers must keep the returned amount; calling add and
     * ignoring the result changes nothing.
     */
    public ICurrency add(ICurrency other);
    public ICurrency subtract(ICurrency other);
    public ICurrency multiplyBy(double factor);
    public ICurrency multiplyBy(ScaledNumber factor);

    /** The amount without its sign. */
    public ICurrency abs();
    /** Minus the amount without its sign. */
    public ICurrency negative();
    /** The amount without its sign. */
    public ICurrency positive();
    /** The amount with its sign turned round. */
    public ICurrency negate();

    public boolean isEqualToZero();
    public boolean isGreaterThanZero();
    public boolean isGreaterThanOrEqualToZero();
    public boolean isLessThanZero();
    public boolean isEqualTo(ICurrency other);
    public boolean isGreaterThan(ICurrency other);
    public boolean isGreaterThanOrEqualTo(ICurrency other);
    public boolean isLessThan(ICurrency other);

    public double doubleValue();
    /**
     * For example, with a pence scale factor of 100, 1.50 is 150 pence, so the long value is
     * 15000.
     */
    public long longValue();
    public ScaledNumber scaledNumberValue();
}
