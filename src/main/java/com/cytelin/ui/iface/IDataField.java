/*
 * In VTextInputField, setDataSource does the same as a change notice: it shows the source's
 * current object.
 */
package com.cytelin.ui.iface;

/**
 * A field bound by name to a property of its data source object.
 */
public interface IDataField
{
    public void setDataSource(IDataSource dataSource);
    /** Called by the data source when its data object changes. */
    public void dataSourceChanged(IDataSource dataSource);
}
