package uk.co.calvanex.system.base;

import uk.co.calvanex.system.iface.ISupport;

/**
 * A bean that is also a support object: the engine hands it out by its name.
 */
public class BeansApplet extends BasicApplet implements ISupport
{
}
