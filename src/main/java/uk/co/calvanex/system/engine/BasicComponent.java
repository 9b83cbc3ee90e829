package uk.co.calvanex.system.engine;

import java.awt.Component;

import uk.co.calvanex.system.base.BasicApplet;

/**
 * A bean drawn in the till window; {@link #component()} is the component that takes its
 * keys (the bean itself unless it holds a field).
 */
public class BasicComponent extends BasicApplet
{
    /** The component that takes the keys (null: the bean itself). */
    protected Component component;
    /** A transparent bean paints no background of its own. */
    protected boolean transparent;

    public Component component()
    {
        return component == null ? this : component;
    }
}
