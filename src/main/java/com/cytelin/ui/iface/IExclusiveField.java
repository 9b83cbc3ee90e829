/*
 * Exposes the partner field's name and a listener for empty-text notices, and lets other
 * IEmptyTextListener objects subscribe to or leave this field's notices.
 */
package com.cytelin.ui.iface;

import com.cytelin.ui.listeners.IEmptyTextListener;

/**
 * A field that may only be filled while its named partner field is empty.
 */
public interface IExclusiveField
{
    public String getExclusiveField();
    public IEmptyTextListener getExclusiveEmptyTextListener();
    public void addEmptyTextListener(IEmptyTextListener listener);
    public void removeEmptyTextListener(IEmptyTextListener listener);
}
