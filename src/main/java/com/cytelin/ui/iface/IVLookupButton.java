package com.cytelin.ui.iface;

/**
 * The lookup button inside an input field.
 */
public interface IVLookupButton
{
}
