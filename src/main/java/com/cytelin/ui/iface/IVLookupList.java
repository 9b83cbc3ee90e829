/*
 * Gives the row currently selected in the list.
 */
package com.cytelin.ui.iface;

import uk.co.calvanex.system.iface.IData;

/**
 * A list of data rows to pick from.
 */
public interface IVLookupList
{
    public IData getSelectedData();
}
