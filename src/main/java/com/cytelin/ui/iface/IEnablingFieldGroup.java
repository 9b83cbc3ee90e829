/*
 * Receives empty-text notices as an IEmptyTextListener; removeListeners takes it off the fields it
 * listens to.
 */
package com.cytelin.ui.iface;

import com.cytelin.ui.listeners.IEmptyTextListener;

/**
 * The group of fields whose contents enable another field.
 */
public interface IEnablingFieldGroup extends IEmptyTextListener
{
    public void removeListeners();
}
