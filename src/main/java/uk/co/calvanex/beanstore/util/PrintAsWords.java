/*
 * Spells a currency amount out in capitalised English for cheque printing. asWords splits the
 * absolute amount into whole units and two-digit hundredths. words recursively breaks the units
 * into millions, thousands, hundreds and tens from the UNITS and TENS tables, and rest adds the
 * joining AND.
 */
package uk.co.calvanex.beanstore.util;

import uk.co.calvanex.beanstore.posbase.DataWrapper;
import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Writes an amount in words for the cheque ("PrintAsWords"): first the whole units in
 * words, second the hundredths as figures, e.g. 1234.50 gives "ONE THOUSAND TWO HUNDRED AND
 * THIRTY FOUR", "50"; third the amount itself.
 */
public class PrintAsWords extends BasicSupport implements IPrintAsWords
{
    private static final String[] UNITS = {"ZERO", "ONE", "TWO", "THREE", "FOUR", "FIVE", "SIX", "SEVEN",
        "EIGHT", "NINE", "TEN", "ELEVEN", "TWELVE", "THIRTEEN", "FOURTEEN", "FIFTEEN", "SIXTEEN",
        "SEVENTEEN", "EIGHTEEN", "NINETEEN"};
    private static final String[] TENS = {"", "", "TWENTY", "THIRTY", "FORTY", "FIFTY", "SIXTY", "SEVENTY",
        "EIGHTY", "NINETY"};

    public DataWrapper asWords(ICurrency value)
    {
        // Rounding to whole hundredths absorbs binary error, e.g. 0.29 times 100 gives 28.999...,
        // which rounds to 29; the sign is dropped, so a negative amount reads like its positive.
        long hundredths = Math.round(value.abs().doubleValue() * 100);
        // Adding 100 before cutting the first digit pads to two digits: 5 hundredths gives 105,
        // hence "05".
        String cents = String.valueOf(100 + hundredths % 100).substring(1);
        return new DataWrapper(words(hundredths / 100), cents, value);
    }

    static String words(long n)
    {
        if (n >= 1000000)
            return words(n / 1000000) + " MILLION" + rest(n % 1000000);
        if (n >= 1000)
            return words(n / 1000) + " THOUSAND" + rest(n % 1000);
        if (n >= 100)
            return UNITS[(int)(n / 100)] + " HUNDRED" + (n % 100 == 0 ? "" : " AND " + words(n % 100));
        if (n >= 20)
            return TENS[(int)(n / 10)] + (n % 10 == 0 ? "" : " " + UNITS[(int)(n % 10)]);
        return UNITS[(int)n];
    }

    /** The words of a remainder after thousands: "AND" before a part under a hundred. */
    private static String rest(long n)
    {
        // A remainder under a hundred gets AND, so 1005 reads "ONE THOUSAND AND FIVE", while 1234
        // reads "ONE THOUSAND TWO HUNDRED AND THIRTY FOUR".
        return n == 0 ? "" : (n < 100 ? " AND " : " ") + words(n);
    }
}
