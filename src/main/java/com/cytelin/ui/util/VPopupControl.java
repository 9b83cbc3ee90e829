/*
 * Holds one public static flag, true by default, read and written directly.
 */
package com.cytelin.ui.util;

/**
 * Switches the panels' popup menus on or off for the whole application.
 */
public class VPopupControl
{
    public static boolean allowPopups = true;
}
