/*
 * Defers the focus request with SwingUtilities.invokeLater, so it runs on the event dispatch
 * thread after the events already queued.
 */
package com.cytelin.ui.util;

import java.awt.Component;

import javax.swing.SwingUtilities;

/**
 * Requests the focus for a component once the pending events (layout, showing) have been handled,
 * when a request made at once would be lost.
 */
public class VFocusRequester
{
    public static void requestFocus(final Component component)
    {
        if (component == null)
        {
            return;
        }
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // A component that is still not showing at that point gets no request, and the
                // request is not retried.
                if (component.isShowing())
                {
                    component.requestFocus();
                }
            }
        });
    }
}
