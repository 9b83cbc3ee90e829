package com.cytelin.ui.iface;

/**
 * An input queued by a form panel.
 */
public interface IVInput
{
    /** The panel the input came from. */
    public Object getPanel();
}
