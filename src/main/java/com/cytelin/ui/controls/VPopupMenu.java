/*
 * A Swing popup menu that keeps the instance component it was created for in a field for
 * subclasses; it adds no behaviour of its own.
 */
package com.cytelin.ui.controls;

import com.cytelin.ui.iface.IVPopupMenu;

import javax.swing.JPopupMenu;

import uk.co.calvanex.system.iface2.IInstanceComponent;

/**
 * The popup menu of a panel.
 */
public class VPopupMenu extends JPopupMenu implements IVPopupMenu
{
    protected IInstanceComponent context;

    public VPopupMenu(IInstanceComponent context)
    {
        super();
        this.context = context;
    }
}
