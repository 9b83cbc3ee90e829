/*
 * Notifies a listener, with the data source itself, when that source's data object is replaced.
 */
package com.cytelin.ui.listeners;

import com.cytelin.ui.iface.IDataSource;

/**
 * Hears when the data object of a data source is replaced.
 */
public interface IDataSourceElementListener
{
    public void dataSourceElementChanged(IDataSource dataSource);
}
