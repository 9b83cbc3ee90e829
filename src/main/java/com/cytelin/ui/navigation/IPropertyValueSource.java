package com.cytelin.ui.navigation;

import java.beans.PropertyChangeListener;

/**
 * The values that enable the cells of a navigation panel, by property (= action) name.
 */
public interface IPropertyValueSource
{
    public Object getDataValue(String propertyName);

    /** Whether a cell of this property is enabled; <code>data</code> null: the property's current value. */
    public boolean getEnabledDataValue(String propertyName, Object data);

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
