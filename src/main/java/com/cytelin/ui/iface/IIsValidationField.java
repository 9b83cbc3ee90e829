/*
 * Collects the fields that this field validates when it is checked.
 */
package com.cytelin.ui.iface;

/**
 * A field that validates the fields registered with it.
 */
public interface IIsValidationField
{
    public void addValidationField(IHasValidationFieldGroup field);
}
