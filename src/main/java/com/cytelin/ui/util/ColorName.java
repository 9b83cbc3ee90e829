/*
 * Tries three forms in a fixed order: text containing a comma is read as r,g,b, text starting with
 * # or 0x is read as hex by Color.decode, and anything else is looked up by reflection as a public
 * field of Color.
 */
package com.cytelin.ui.util;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.StringTokenizer;

/**
 * Turns a colour setting into a Color: a java.awt.Color constant name ("red", "lightGray"),
 * a hex value ("#FF8000", "0xFF8000") or "r,g,b".
 */
public class ColorName
{
    /** Returns the colour, or null when the text names none. */
    public static Color getColor(String name)
    {
        if (name == null || (name = name.trim()).length() == 0)
        {
            return null;
        }
        try
        {
            if (name.indexOf(',') >= 0)
            {
                // Fewer than three numbers, or a number outside 0 to 255, throws inside the try
                // and gives null; a fourth number is ignored.
                StringTokenizer st = new StringTokenizer(name, ",");
                return new Color(Integer.parseInt(st.nextToken().trim()), Integer.parseInt(st.nextToken().trim()),
                                 Integer.parseInt(st.nextToken().trim()));
            }
            if (name.startsWith("#") || name.toLowerCase().startsWith("0x"))
            {
                return Color.decode(name);
            }
            Field f = Color.class.getField(name);
            // A public field of another type is rejected here, and an unknown name throws and
            // gives null.
            if (Color.class.equals(f.getType()))
            {
                return (Color)f.get(null);
            }
        }
        catch (Exception e)
        {
            // not a colour name
        }
        return null;
    }
}
