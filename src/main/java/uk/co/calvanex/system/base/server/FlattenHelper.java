/*
 * Static helpers that unbox property values into primitive row fields, mapping null to the zero
 * value.
 */
package uk.co.calvanex.system.base.server;

/**
 * Turns the boxed values that getValue(String) returns into the primitives of the row fields. A
 * null (a property that is not set) gives 0 or false.
 */
public class FlattenHelper
{
    /** Also a number kept as text (a dining order's "guestCount" as keyed). */
    public static int unwrapInteger(Object o)
    {
        // Text is trimmed and parsed, so " 4 " gives 4; non-numeric text throws
        // NumberFormatException, and any other non-Number throws ClassCastException.
        return o == null ? 0 : o instanceof String ? Integer.parseInt(((String)o).trim()) : ((Number)o).intValue();
    }

    public static short unwrapShort(Object o)
    {
        // Narrows through Number, so an Integer of 70000 gives 4464.
        return o == null ? 0 : ((Number)o).shortValue();
    }

    public static long unwrapLong(Object o)
    {
        return o == null ? 0L : ((Number)o).longValue();
    }

    public static double unwrapDouble(Object o)
    {
        return o == null ? 0.0 : ((Number)o).doubleValue();
    }

    public static boolean unwrapBoolean(Object o)
    {
        return o == null ? false : ((Boolean)o).booleanValue();
    }
}
