/*
 * Turns a font name string into an AWT Font.
 */
package uk.co.calvanex.system.util;

import java.awt.Font;

/**
 * Fonts by name: "Family-STYLE-size", e.g. "SansSerif-BOLD-12".
 */
public class FontName
{
    public static Font getFont(String name)
    {
        // A null name gives Font.decode's default font.
        return Font.decode(name);
    }
}
