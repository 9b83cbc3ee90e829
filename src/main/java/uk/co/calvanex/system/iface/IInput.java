/*
 * One input event: its source name plus its value, readable as text or converted to a number,
 * money or a date.
 */
package uk.co.calvanex.system.iface;

import java.util.Date;

import uk.co.calvanex.util.LocalDateTime;

/**
 * One input to the engine: its source ("Keyboard.Enter", "MSR", ...) and its value.
 */
public interface IInput
{
    public String sourceName();

    public String stringValue();

    /**
     * The typed readers declare NumberFormatException, so callers catch it or check the text
     * before using the converted value.
     */
    public long longValue() throws NumberFormatException;

    public ICurrency currencyValue() throws NumberFormatException;

    public Date dateValue() throws NumberFormatException;

    public LocalDateTime localDateValue() throws NumberFormatException;

    /** True if the value was keyed (changed) rather than defaulted. */
    public boolean isChanged();

    /** True if the value is shown as keyed. */
    public boolean isVisible();

    public boolean keepPreviousInput();
}
