/*
 * Carries one input event: the name of its source, its value, and changed and visible flags. The
 * value is read back as text or converted on demand into a long, a currency amount or a date.
 */
package uk.co.calvanex.system.engine;

import java.math.BigDecimal;
import java.util.Date;

import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.util.LocalDateTime;

/**
 * One input: its source ("Keyboard.Enter", "Keyboard.total", ...) and its value
 * (usually the text keyed before the key).
 */
public class Input implements IInput
{
    protected String sourceName;
    protected Object value;
    protected boolean changed;
    protected boolean visible;

    public Input(String sourceName, Object value, boolean changed, boolean visible)
    {
        this.sourceName = sourceName;
        this.value = value;
        this.changed = changed;
        this.visible = visible;
    }

    public String sourceName()
    {
        return sourceName;
    }

    public String stringValue()
    {
        // A null value reads as the empty string, so the conversions below see "" rather than
        // null.
        return value == null ? "" : value.toString();
    }

    public long longValue() throws NumberFormatException
    {
        // Trims the text first; empty or non-numeric text throws NumberFormatException.
        return Long.parseLong(stringValue().trim());
    }

    /** An amount: "12.50" is pounds, "1250" (no point) is pence. */
    public ICurrency currencyValue() throws NumberFormatException
    {
        if (value instanceof ICurrency)
            return (ICurrency)value;
        String s = stringValue().trim();
        BigDecimal amount = new BigDecimal(s);
        // Text without a point counts as pence: "1250" gives 12.50 and "12" gives 0.12, while
        // "12.50" stays 12.50.
        if (s.indexOf('.') < 0)
            amount = amount.movePointLeft(2);
        return Configuration.getConfigInfo().newCurrency(null, amount.doubleValue());
    }

    public Date dateValue() throws NumberFormatException
    {
        // Only a value that is already a Date is returned; text is not parsed, and anything else
        // gives null.
        return value instanceof Date ? (Date)value : null;
    }

    public LocalDateTime localDateValue() throws NumberFormatException
    {
        return value instanceof LocalDateTime ? (LocalDateTime)value : null;
    }

    public boolean isChanged()
    {
        return changed;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public boolean keepPreviousInput()
    {
        return false;
    }

    public String toString()
    {
        // For example, "Keyboard.Enter=42"; a null value shows as "Keyboard.Enter=".
        return sourceName + "=" + stringValue();
    }
}
