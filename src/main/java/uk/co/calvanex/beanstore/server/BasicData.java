package uk.co.calvanex.beanstore.server;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Vector;

import uk.co.calvanex.system.iface.IFlattened;

/**
 * Common part of the rows a till posts: the action (see IFlatten) and opaque data that travel
 * with every row. A row is posted whole, so every field counts as changed.
 */
public abstract class BasicData implements IFlattened
{
    private static final long serialVersionUID = 1L;

    public int _action;
    public Object _opaqueData;

    public int action()
    {
        return _action;
    }

    public void updateAction(int action)
    {
        _action = action;
    }

    public boolean isChanged(Vector fields)
    {
        return true;
    }

    public boolean isChanged(String field)
    {
        return true;
    }

    /** Class name and the public fields that are set, e.g. "TxnHeaderData:storeCode=0001:...". */
    public String toString()
    {
        StringBuffer b = new StringBuffer(getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1));
        Field[] f = getClass().getFields();
        for (int i = 0; i < f.length; i++)
        {
            if (Modifier.isStatic(f[i].getModifiers()))
                continue;
            try {
                Object v = f[i].get(this);
                if (v != null)
                    b.append(':').append(f[i].getName()).append('=').append(v);
            } catch (IllegalAccessException e) {
            }
        }
        return b.toString();
    }
}
