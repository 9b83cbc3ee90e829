/*
 * Tracks mandatory fields and the listeners that react to them, and recomputes completeness when a
 * field is added or a check is asked for. Listeners are told only when the result changes, unless
 * the check is forced. The last result is cached, unknown (null) at first, so a listener added
 * later gets it at once.
 */
package com.cytelin.ui.base;

import com.cytelin.ui.iface.IMandatoryAwareField;
import com.cytelin.ui.iface.IMandatoryField;
import com.cytelin.ui.iface.IMandatoryList;

import java.util.Vector;

/**
 * The mandatory fields of a panel. When their completeness changes (all filled or not), the
 * mandatory-aware controls are told.
 */
public class VMandatoryList implements IMandatoryList
{
    private Vector fields = new Vector();
    private Vector listeners = new Vector();
    private Boolean complete = null;

    public void addMandatoryField(IMandatoryField field)
    {
        if (!fields.contains(field))
        {
            fields.addElement(field);
        }
        // Not forced, so listeners hear only if the new field changed the overall result.
        checkMandatoryList(false);
    }

    public void addMandatoryListener(IMandatoryAwareField field)
    {
        if (!listeners.contains(field))
        {
            listeners.addElement(field);
            if (complete != null)
            {
                field.mandatoryStateChanged(complete.booleanValue());
            }
        }
    }

    public void removeMandatoryListener(IMandatoryAwareField field)
    {
        listeners.removeElement(field);
    }

    public void checkMandatoryList(boolean force)
    {
        boolean now = true;
        // Stops at the first incomplete field; with no fields at all the list counts as complete.
        for (int i = 0; i < fields.size() && now; i++)
        {
            now = ((IMandatoryField)fields.elementAt(i)).isMandatoryComplete();
        }
        // With true cached, a check giving false tells every listener false; a second check still
        // giving false sends nothing unless forced.
        if (force || complete == null || complete.booleanValue() != now)
        {
            complete = Boolean.valueOf(now);
            Object[] l = listeners.toArray();
            for (int i = 0; i < l.length; i++)
            {
                ((IMandatoryAwareField)l[i]).mandatoryStateChanged(now);
            }
        }
    }
}
