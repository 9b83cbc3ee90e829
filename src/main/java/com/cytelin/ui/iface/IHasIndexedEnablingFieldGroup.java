/*
 * The indexed form of the single enabling-group contract. getNumIndexes says how many parts there
 * are, and every other method takes an index so that each part gets its own enabling field names,
 * all-required flag, empty-text listener and stored group.
 */
package com.cytelin.ui.iface;

import com.cytelin.ui.base.VPanel;
import com.cytelin.ui.listeners.IEmptyTextListener;

/**
 * A field with several parts, each enabled by its own group of fields.
 */
public interface IHasIndexedEnablingFieldGroup
{
    public void setPanel(VPanel panel);
    public int getNumIndexes();
    public String getEnablingFields(int index);
    public boolean getAllEnablingFieldsRequired(int index);
    public IEmptyTextListener getEnablingEmptyTextListener(int index);
    public IEnablingFieldGroup getEnablingFieldGroup(int index);
    public void setEnablingFieldGroup(int index, IEnablingFieldGroup group);
}
