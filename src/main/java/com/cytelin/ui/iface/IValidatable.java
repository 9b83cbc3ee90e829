/*
 * Switches the add validator of the field on or off.
 */
package com.cytelin.ui.iface;

/**
 * A field with an optional add validator.
 */
public interface IValidatable
{
    public void setUseAddValidator(boolean useAddValidator);
}
