/*
 * Supplies what is needed to attach one enabling group to a field: the names of the enabling
 * fields, whether all of them must be filled, and the listener that hears the group's empty state.
 * The built group is stored back through setEnablingFieldGroup.
 */
package com.cytelin.ui.iface;

import com.cytelin.ui.base.VPanel;
import com.cytelin.ui.listeners.IEmptyTextListener;

/**
 * A field enabled by a group of other fields.
 */
public interface IHasEnablingFieldGroup
{
    public void setPanel(VPanel panel);
    public String getEnablingFields();
    public boolean getAllEnablingFieldsRequired();
    public IEmptyTextListener getEnablingEmptyTextListener();
    public IEnablingFieldGroup getEnablingFieldGroup();
    public void setEnablingFieldGroup(IEnablingFieldGroup group);
}
