/*
 * Links a field to the mandatory list that tracks it, sets the border colours it uses when enabled
 * and when disabled, and reports whether its mandatory requirement is met.
 */
package com.cytelin.ui.iface;

import java.awt.Color;

/**
 * A field that may have to be filled before a form can be accepted.
 */
public interface IMandatoryField
{
    public void setMandatoryList(IMandatoryList list);
    public void setMandatoryBorderColour(Color colour);
    public void setDisabledMandatoryBorderColour(Color colour);
    /** True when the field is not mandatory or holds a value. */
    public boolean isMandatoryComplete();
}
