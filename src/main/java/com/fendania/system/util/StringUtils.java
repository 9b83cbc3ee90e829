/*
 * Static helpers for fixed-width host fields: pad or cut to width, pack digits as BCD, strip a
 * leading prefix, write an amount as cents, and encode as ISO-8859-1 bytes.
 */
package com.fendania.system.util;

import java.math.BigDecimal;

/**
 * String helpers of the fixed-width host records.
 */
public class StringUtils
{
    /**
     * <code>s</code> made <code>length</code> long with <code>c</code>: padded (or cut) on
     * the left when <code>left</code>, keeping its right end, else on the right. Null is "".
     */
    public static String pad(String s, int length, char c, boolean left)
    {
        if (s == null)
            s = "";
        // A string at or over the length is cut. Padding on the left keeps its end, so
        // pad("123456", 4, '0', true) gives "3456"; padding on the right keeps its start.
        if (s.length() >= length)
            return left ? s.substring(s.length() - length) : s.substring(0, length);
        StringBuffer b = new StringBuffer(length);
        // Adds exactly length minus s.length() fill characters, so pad("7", 3, '0', true) gives
        // "007".
        for (int i = s.length(); i < length; i++)
            b.append(c);
        return left ? b.append(s).toString() : s + b;
    }

    /** Packs a string of decimal digits two to a byte (BCD): "0123" gives 0x01 0x23. */
    public static byte[] packASCII(String digits)
    {
        // An odd number of digits gets a leading zero, so "123" packs as 0x01 0x23. Only '0' to
        // '9' give meaningful nibbles, and the characters are not checked.
        if (digits.length() % 2 != 0)
            digits = "0" + digits;
        byte[] b = new byte[digits.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte)(((digits.charAt(2 * i) - '0') << 4) | (digits.charAt(2 * i + 1) - '0'));
        return b;
    }

    /** <code>s</code> without the leading <code>c</code>s, keeping at least its last character. */
    public static String stripLeading(String s, String c)
    {
        // Removes whole copies of c from the front; stripLeading("000", "0") gives "0" because the
        // last character is kept.
        while (s.length() > 1 && s.startsWith(c))
            s = s.substring(c.length());
        return s;
    }

    /** An amount (a number or its text) as whole cents without sign: 12.5 gives "1250". */
    public static String getAmountString(Object amount)
    {
        // Text is trimmed before parsing, and a Number is parsed from its toString. Text that is
        // not a number throws NumberFormatException.
        BigDecimal value = amount instanceof Number ? new BigDecimal(amount.toString()) : new BigDecimal(amount.toString().trim());
        // Drops the sign, then rounds half up to whole cents: 1.005 becomes 100.5 and then "101".
        return value.abs().movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    static byte[] bytes(String s)
    {
        // ISO-8859-1 writes each character as one byte, so a record's byte length equals its
        // character count; characters it cannot encode become '?'.
        return s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }
}
