package com.cytelin.ui.listeners;

/**
 * Hears whether a field (or group of fields) is empty.
 */
public interface IEmptyTextListener
{
    /** <code>empty</code> is true when the text (or the group) is empty. */
    public void textStateChanged(boolean empty);
}
