/*
 * Lets beans follow the state engine. Listeners for input, and for the engine wanting input, each
 * have an add and a matching remove. getStateData gives the values computed for the current state.
 */
package uk.co.calvanex.system.iface2;

import uk.co.calvanex.system.engine.StateData;
import uk.co.calvanex.system.iface.IInputListener;
import uk.co.calvanex.system.iface.IStateInputRequiredListener;

/**
 * The state engine of a till instance, as the beans see it.
 */
public interface IStateManager
{
    public void addInputListener(IInputListener listener);

    public void removeInputListener(IInputListener listener);

    public void addStateInputRequiredListener(IStateInputRequiredListener listener);

    public void removeStateInputRequiredListener(IStateInputRequiredListener listener);

    /** The values the steps of the current state compute (button enabling). */
    public StateData getStateData();
}
