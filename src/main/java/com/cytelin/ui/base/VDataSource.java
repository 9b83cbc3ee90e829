/*
 * Holds one data object and broadcasts each replacement to two listener lists, the fields first
 * and then the element listeners. Both lists ignore duplicate registrations. Each broadcast loops
 * over an array copy, so a listener may add or remove itself during the call without disturbing
 * the loop.
 */
package com.cytelin.ui.base;

import com.cytelin.ui.iface.IDataField;
import com.cytelin.ui.iface.IDataSource;
import com.cytelin.ui.listeners.IDataSourceElementListener;

import java.util.Vector;

import uk.co.calvanex.system.iface.IData;

/**
 * The data object of a panel. Its fields and element listeners hear each time it is replaced.
 */
public class VDataSource implements IDataSource
{
    private IData dataObject = null;
    private Vector fields = new Vector();
    private Vector elementListeners = new Vector();

    public void setDataObject(IData dataObject)
    {
        // Stored before anyone is told, so listeners calling getDataObject see the new object;
        // null is passed on like any other value, and setting the same object again still
        // notifies.
        this.dataObject = dataObject;
        Object[] f = fields.toArray();
        for (int i = 0; i < f.length; i++)
        {
            ((IDataField)f[i]).dataSourceChanged(this);
        }
        Object[] l = elementListeners.toArray();
        for (int i = 0; i < l.length; i++)
        {
            ((IDataSourceElementListener)l[i]).dataSourceElementChanged(this);
        }
    }

    public IData getDataObject()
    {
        return dataObject;
    }

    public void addDataSourceListener(IDataField field)
    {
        if (!fields.contains(field))
        {
            fields.addElement(field);
        }
    }

    public void removeDataSourceListener(IDataField field)
    {
        fields.removeElement(field);
    }

    public void addDataSourceElementListener(IDataSourceElementListener listener)
    {
        if (!elementListeners.contains(listener))
        {
            elementListeners.addElement(listener);
        }
    }
}
