/*
 * Checks currency arithmetic, ScaledNumber scale and rounding, and LocalDate roll-over, each
 * through small worked sums.
 */
package uk.co.calvanex.system.currency;

import static org.junit.Assert.*;

import org.junit.Test;

import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.factory2.CurrencyManagerFactory;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface2.ICurrencyManager;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.ScaledNumber;

/** The money, number and date arithmetic that totals and tenders rest on. */
public class CurrencyArithmeticTest
{
    /**
     * JUnit makes a new test object for each method, so each test gets its own Instance and
     * currency manager.
     */
    private ICurrencyManager manager = CurrencyManagerFactory.findCurrencyManager(Instance.createNewInstance());

    @Test
    public void currencyAddsSubtractsMultipliesAndCompares()
    {
        ICurrency price = manager.newCurrency(null, 2.99);
        // 2.99 × 3 = 8.97, plus 0.03 = 9.00.
        ICurrency total = price.multiplyBy(3).add(manager.newCurrency(null, 0.03));
        assertEquals("9.00", total.toString());
        ICurrency change = manager.newCurrency(null, 10.0).subtract(total);
        assertEquals("1.00", change.toString());
        assertTrue(change.isGreaterThanZero());
        // negative() gives the negative amount whatever the sign it starts from, and positive() of
        // -9.00 gives back 9.00.
        assertTrue(total.negate().negative().isEqualTo(total.negative()));
        assertEquals(total, total.negate().positive());
        // 9.00 is held as 90000 internal units, so one penny is 100 units and the amount is 900
        // pence.
        assertEquals(90000L, total.longValue());
        assertEquals(900L, total.longValue() / total.getCurrencyInfo().getPenceScaleFactor());
        // a third of a penny rounds half up to the internal unit
        assertEquals("0.3333", manager.newCurrency(null, 1.0).multiplyBy(new ScaledNumber("0.33333")).scaledNumberValue().toString());
    }

    @Test
    public void scaledNumberKeepsScaleAndRoundsHalfUp()
    {
        // 1250 units at scale 2 is 12.50.
        ScaledNumber a = new ScaledNumber(1250L, 2);
        assertEquals("12.50", a.toString());
        // Adding a scale-3 number gives a scale-3 result: 12.50 + 0.125 = 12.625.
        assertEquals("12.625", a.add(new ScaledNumber("0.125")).toString());
        // 12.50 / 3 = 4.1666…, rounded half up at 2 places to 4.17.
        assertEquals("4.17", a.divide(new ScaledNumber(3.0), 2).toString());
        // compareTo ignores the trailing zero, so 1.5 and 1.50 compare equal.
        assertEquals(0, new ScaledNumber("1.5").compareTo(new ScaledNumber("1.50")));
        assertEquals("-12.50", ScaledNumber.ZERO.subtract(a).toString());
    }

    @Test
    public void datesRollOverMonthAndYearEnds()
    {
        LocalDate d = new LocalDate(2024, 12, 31);
        assertEquals("2025-01-01", d.add(1).toString());
        // The day before the first of March in a leap year is the 29th of February.
        assertEquals("2024-02-29", new LocalDate(2024, 3, 1).add(-1).toString());
        // Month 14 of a year is normalised to February of the next year.
        assertEquals("2025-02-01", new LocalDate(2024, 14, 1).toString());
        assertTrue(d.add(28).after(d));
        assertTrue(d.compareTo(d.add(-28)) > 0);
    }
}
