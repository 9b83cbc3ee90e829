/*
 * Wraps a BigDecimal; each arithmetic method delegates to the matching BigDecimal operation and
 * wraps its result, so scale follows BigDecimal's rules and only divide and setScale round.
 * Equality and hashing ignore trailing zeros, which keeps them consistent with compareTo.
 */
package uk.co.calvanex.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A decimal number with a fixed number of decimal places (its scale). Sums and
 * differences keep the larger scale; products keep the sum of the scales; rounding is
 * half up. Instances do not change: arithmetic returns a new object.
 */
public class ScaledNumber extends Number implements Comparable
{
    private static final long serialVersionUID = 1L;

    public static final ScaledNumber ZERO = new ScaledNumber(0L, 0);

    private BigDecimal value;

    public ScaledNumber(double value)
    {
        // valueOf goes through Double.toString, so 0.1 becomes 0.1 with scale 1 rather than the
        // long binary expansion of the double.
        this.value = BigDecimal.valueOf(value);
    }

    public ScaledNumber(String value)
    {
        this.value = new BigDecimal(value.trim());
    }

    /** <code>unscaled</code> x 10^-<code>scale</code>, e.g. (1250, 2) = 12.50. */
    public ScaledNumber(long unscaled, int scale)
    {
        this.value = BigDecimal.valueOf(unscaled, scale);
    }

    public ScaledNumber(BigDecimal value)
    {
        this.value = value;
    }

    public ScaledNumber add(ScaledNumber other)
    {
        return new ScaledNumber(value.add(other.value));
    }

    public ScaledNumber subtract(ScaledNumber other)
    {
        return new ScaledNumber(value.subtract(other.value));
    }

    public ScaledNumber multiply(ScaledNumber other)
    {
        // E.g. 1.5 * 0.25 = 0.375, with scale 1 + 2 = 3 and no rounding.
        return new ScaledNumber(value.multiply(other.value));
    }

    /** The quotient rounded half up to <code>scale</code> places. */
    public ScaledNumber divide(ScaledNumber other, int scale)
    {
        // E.g. 2 / 3 at scale 2 gives 0.67; a zero divisor makes BigDecimal throw
        // ArithmeticException.
        return new ScaledNumber(value.divide(other.value, scale, RoundingMode.HALF_UP));
    }

    public ScaledNumber negate()
    {
        return new ScaledNumber(value.negate());
    }

    public ScaledNumber abs()
    {
        return new ScaledNumber(value.abs());
    }

    /** The number rounded half up (or padded) to <code>scale</code> places. */
    public ScaledNumber setScale(int scale)
    {
        // E.g. 1.25 at scale 1 gives 1.3; 1.5 at scale 3 gives 1.500.
        return new ScaledNumber(value.setScale(scale, RoundingMode.HALF_UP));
    }

    public int signum()
    {
        return value.signum();
    }

    public BigDecimal toBigDecimal()
    {
        return value;
    }

    /**
     * Fractional digits are discarded, not rounded: 2.9 gives 2.
     */
    public int intValue()       { return value.intValue(); }
    public long longValue()     { return value.longValue(); }
    public float floatValue()   { return value.floatValue(); }
    public double doubleValue() { return value.doubleValue(); }

    /** Compares by value: 1.5 and 1.50 are equal. */
    public int compareTo(Object o)
    {
        return value.compareTo(((ScaledNumber)o).value);
    }

    public boolean equals(Object o)
    {
        return o instanceof ScaledNumber && compareTo(o) == 0;
    }

    public int hashCode()
    {
        // Stripping trailing zeros gives 1.5 and 1.50 the same hash, which is needed because
        // equals treats them as equal.
        return value.stripTrailingZeros().hashCode();
    }

    public String toString()
    {
        // The plain form never uses an exponent: unscaled 1 with scale -3 prints as 1000.
        return value.toPlainString();
    }
}
