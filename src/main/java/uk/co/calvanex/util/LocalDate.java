/*
 * Stores a date as the millisecond of its local midnight, reusing LocalDateTime's storage,
 * ordering and calendar access, and shifts the month count to 1–12 for its callers.
 */
package uk.co.calvanex.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A local date (no time of day). Months run from 1 to 12; a month or day past its end
 * rolls into the next month or year, as in <code>new LocalDate(2024, 14, 1)</code> =
 * 1 February 2025.
 */
public class LocalDate extends LocalDateTime
{
    private static final long serialVersionUID = 1L;

    /** Today. */
    public LocalDate()
    {
        this(new LocalDateTime());
    }

    private LocalDate(LocalDateTime now)
    {
        // now.getMonth() here is LocalDateTime's, which counts from 0, so the +1 turns it into the
        // 1-based month the constructor below expects.
        this(now.getYear(), now.getMonth() + 1, now.getDay());
    }

    public LocalDate(int year, int month, int day)
    {
        super(year, month, day, 0, 0, 0);
    }

    /** Returns the date <code>days</code> days later (earlier when negative). */
    public LocalDate add(int days)
    {
        Calendar c = calendar();
        c.add(Calendar.DAY_OF_MONTH, days);
        // Calendar.MONTH counts from 0 and the constructor subtracts 1, so the +1 is needed; e.g.
        // 28 February 2024 plus 2 days gives (2024, 3, 1).
        return new LocalDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** yyyy-MM-dd */
    public String toString()
    {
        return pad(getYear(), 4) + "-" + pad(getMonth(), 2) + "-" + pad(getDay(), 2);
    }

    /** The month, from 1 (January) to 12. */
    public int getMonth()
    {
        return super.getMonth() + 1;
    }
}
