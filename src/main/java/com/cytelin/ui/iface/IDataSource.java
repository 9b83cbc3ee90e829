/*
 * Fields register through addDataSourceListener to receive dataSourceChanged; VTextInputField then
 * reads getDataObject and clears itself when that returns null.
 */
package com.cytelin.ui.iface;

import com.cytelin.ui.listeners.IDataSourceElementListener;
import uk.co.calvanex.system.iface.IData;

/**
 * Holds the data object of a panel and tells its fields when it changes.
 */
public interface IDataSource
{
    public void setDataObject(IData dataObject);
    public IData getDataObject();
    public void addDataSourceListener(IDataField field);
    public void removeDataSourceListener(IDataField field);
    public void addDataSourceElementListener(IDataSourceElementListener listener);
}
