/*
 * Gives the names of the fields validated together with this one.
 */
package com.cytelin.ui.iface;

/**
 * A field validated together with the fields it names.
 */
public interface IHasValidationFieldGroup
{
    public String getValidationFields();
}
