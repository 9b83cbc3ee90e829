/*
 * Keeps one static flag under the class lock, and on each change sets the wait or default cursor
 * on every window that exists at that moment.
 */
package com.cytelin.ui.util;

import java.awt.Cursor;
import java.awt.Window;

/**
 * The application-wide busy flag. While busy, every window shows the wait cursor.
 */
public class VAppBusy
{
    private static boolean busy = false;

    public static synchronized boolean getBusy()
    {
        return busy;
    }

    public static synchronized void setBusy(boolean value)
    {
        busy = value;
        Cursor cursor = Cursor.getPredefinedCursor(value ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR);
        // Windows opened afterwards keep their own cursor.
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++)
        {
            windows[i].setCursor(cursor);
        }
    }
}
