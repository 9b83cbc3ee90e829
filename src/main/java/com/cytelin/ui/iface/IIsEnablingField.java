/*
 * Reports whether the field is empty, and lets listeners register to hear when its empty state
 * changes.
 */
package com.cytelin.ui.iface;

import com.cytelin.ui.listeners.IEmptyTextListener;

/**
 * A field whose emptiness enables or disables other fields.
 */
public interface IIsEnablingField
{
    public boolean isEmpty();
    public void addEmptyTextListener(IEmptyTextListener listener);
    public void removeEmptyTextListener(IEmptyTextListener listener);
}
