/*
 * Passes a setting on to the component currently in the viewport when that component is an
 * editable grid. A grid placed in the viewport later does not get the setting.
 */
package com.cytelin.ui.grids;

import com.cytelin.ui.iface.IVEditableGrid;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * A scroll pane over editable grids; its settings are passed to the grid it shows.
 */
public class VEditableGridsScroller extends JScrollPane
{
    /** Enter moves to the next row of the grid shown (null: the grid keeps its own setting). */
    public void setUseEnterForNextRow(Boolean useEnterForNextRow)
    {
        Component view = getViewport().getView();
        if (useEnterForNextRow != null && view instanceof IVEditableGrid)
        {
            ((IVEditableGrid)view).setUseEnterForNextRow(useEnterForNextRow);
        }
    }
}
