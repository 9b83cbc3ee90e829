/*
 * Sets the font and colour of the group box title.
 */
package com.cytelin.ui.iface;

import java.awt.Color;
import java.awt.Font;

/**
 * A titled group box.
 */
public interface IVGroupBox
{
    public void setTitleFont(Font font);
    public void setTitleColor(Color colour);
}
