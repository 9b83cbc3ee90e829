/*
 * An applet-based bean for the till window. component() names the component that takes keys, and
 * init puts a separate held component into the bean's own layout.
 */
package uk.co.calvanex.system.engine;

import java.awt.Component;

import uk.co.calvanex.system.base.BasicApplet;

/**
 * A bean drawn in the till window; {@link #component()} is the component that takes its
 * keys and is drawn (the bean itself unless it holds one).
 */
public class BasicComponent extends BasicApplet
{
    /** The component that takes the keys (null: the bean itself). */
    protected Component component;
    /** A transparent bean paints no background of its own. */
    protected boolean transparent;

    public Component component()
    {
        // With no separate component set, the bean itself is returned.
        return component == null ? this : component;
    }

    /** Shows the component the bean draws in (when it has one of its own). */
    public void init()
    {
        super.init();
        // The component is added only if it has no parent yet, so a second init does not add it
        // again. Adding it replaces the bean's layout with a BorderLayout.
        if (component != null && component != this && component.getParent() == null)
        {
            setLayout(new java.awt.BorderLayout());
            add(component, java.awt.BorderLayout.CENTER);
        }
    }
}
