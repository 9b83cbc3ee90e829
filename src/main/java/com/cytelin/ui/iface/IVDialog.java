/*
 * The only common operation of the framework's dialogs: disposing of them.
 */
package com.cytelin.ui.iface;

/**
 * A dialog created by a dialog wrapper.
 */
public interface IVDialog
{
    public void dispose();
}
