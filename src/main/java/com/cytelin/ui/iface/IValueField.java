package com.cytelin.ui.iface;

/**
 * A field holding one value.
 */
public interface IValueField
{
    /** Sets the value; null clears the field. */
    public void setValue(Object value);
}
