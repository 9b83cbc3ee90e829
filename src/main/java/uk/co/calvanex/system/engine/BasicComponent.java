package uk.co.calvanex.system.engine;

import java.awt.Component;

import uk.co.calvanex.system.base.BasicApplet;

/**
 * A bean drawn in the till window; {@link #component()} is the component that takes its
 * keys (the bean itself unless it holds a field).
 */
public class BasicComponent extends BasicApplet
{
    public Component component()
    {
        return this;
    }
}
