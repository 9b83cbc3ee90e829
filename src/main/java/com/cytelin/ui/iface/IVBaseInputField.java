/*
 * Gives access to the inner text component, sets the component height, and links the field to its
 * panel.
 */
package com.cytelin.ui.iface;

import com.cytelin.ui.base.VPanel;

/**
 * An input field: a label with a text component.
 */
public interface IVBaseInputField
{
    public IVBaseTextField getTextFieldObject();
    public void setComponentHeight(Integer height);
    public void setPanel(VPanel panel);
}
