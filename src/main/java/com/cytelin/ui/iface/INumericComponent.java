package com.cytelin.ui.iface;

/**
 * A numeric field.
 */
public interface INumericComponent
{
    /** True shows negative numbers with the minus sign after the digits. */
    public void setTrailingMinus(Boolean trailingMinus);
}
