/*
 * A plain JLabel subclass that adds no behaviour.
 */
package com.cytelin.ui.controls;

import javax.swing.JLabel;

/**
 * A label of a form.
 */
public class VLabel extends JLabel
{
    public VLabel()
    {
        super();
    }
}
