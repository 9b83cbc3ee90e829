/*
 * Runs the till's state machine on its own thread: run takes inputs from the shared InputQueue and
 * hands each to handle. handle finds the step the current state gives the input's source, runs it,
 * and follows the branch its code names, chaining ">STEP" targets until a state or nothing is
 * reached. Entering a state sets the prompt, turns every state-data value to 0, recomputes the
 * current state's values and then tells the state listeners. After each handled input, the
 * state-input-required listeners are told. setConfiguration must come before start, and start
 * before any input, since they set config and current.
 */
package uk.co.calvanex.system.engine;

import java.beans.PropertyChangeEvent;
import java.util.Properties;
import java.util.Vector;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosUserAbort;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.event.PPICalledEvent;
import uk.co.calvanex.system.event.StateInputRequiredEvent;
import uk.co.calvanex.system.event.StateStartedEvent;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IInputListener;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPlugAndPlayInteraction;
import uk.co.calvanex.system.iface.IPrimaryPosInteraction;
import uk.co.calvanex.system.iface.IStateDataComputation;
import uk.co.calvanex.system.iface.IStateInputRequiredListener;
import uk.co.calvanex.system.iface.IStateListener;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.system.iface2.IStateManager;
import uk.co.calvanex.system.util.InputQueue;

/**
 * The state machine: waits for the input of the current state, runs the step it names and
 * follows the branch code the step returns (see {@link State}). A step that is not allowed
 * or fails gives branch code -1; its message is shown to the operator.
 */
public class StateManager implements IStateManager, Runnable
{
    private static ILogHandler log = IDebug.debug.getLogHandler(StateManager.class.getName());

    private PosEngine engine;
    private Properties config;
    /**
     * Null until the first setState; handle assumes it is set.
     */
    private State current;
    private StateData stateData = new StateData();
    private Vector inputListeners = new Vector();
    private Vector stateInputListeners = new Vector();
    private Vector stateListeners = new Vector();
    /**
     * Volatile so that a stop on another thread is seen by the loop at its next check.
     */
    private volatile boolean running;
    private Thread thread;

    /** Reads the states of <code>file</code> (already loaded into <code>config</code>). */
    public void setConfiguration(PosEngine engine, String file, Properties config)
    {
        this.engine = engine;
        this.config = config;
        stateData.setValue("filename", file);
    }

    public State getState(String name)
    {
        return new State(name, config);
    }

    public State getCurrentState()
    {
        return current;
    }

    /** Enters the start state and runs the engine on its own thread. */
    public synchronized void start()
    {
        // The start state is "Start" when "state.start" is not set; it is entered before the
        // thread exists, so the first input already sees it.
        setState(config.getProperty("state.start", "Start").trim());
        running = true;
        thread = new Thread(this, "StateEngine");
        thread.start();
    }

    public void stop()
    {
        // Clearing the flag ends the loop within one poll, and the interrupt ends a waiting take
        // at once, which run treats as the end.
        running = false;
        if (thread != null)
            thread.interrupt();
        // Listeners hear of the end on the caller's thread, even if the thread never started.
        for (int i = 0; i < stateListeners.size(); i++)
            ((IStateListener)stateListeners.elementAt(i)).terminated();
    }

    public void run()
    {
        while (running)
        {
            try
            {
                // Waits up to 500 ms; a null (nothing came) just loops, so running is checked at
                // least twice a second.
                IInput input = InputQueue.take(500);
                if (input != null)
                    handle(input);
            }
            catch (InterruptedException e)
            {
                return;
            }
            catch (Throwable t)
            {
                // Any other failure while handling one input is logged, and the loop goes on with
                // the next input.
                log.logError("state engine", t);
            }
        }
    }

    /** Runs the step the current state gives <code>input</code>, and the steps it leads to. */
    public void handle(IInput input)
    {
        String step = current.getStep(input.sourceName());
        if (step == null)
        {
            log.logInfo("state " + current + ": no step for " + input.sourceName());
            // Such an input is dropped whole: no transition, no recompute and no event.
            return;
        }
        String target = null;
        // For example, with "total.0" = ">tender" and "tender.1" = "Paid", step total returning 0
        // runs tender with the same input, and tender returning 1 ends the loop with target
        // "Paid".
        while (step != null)
        {
            int code = runStep(step, input);
            target = current.getTransition(step, code);
            log.logInfo("state " + current + ": " + step + " -> " + code + (target == null ? "" : " -> " + target));
            step = null;
            // Only a ">" target chains; a state name or null ends the loop.
            if (target != null && target.startsWith(">"))
                step = target.substring(1).trim();
        }
        // A null target, or one naming the current state, does not re-enter it: values are
        // recomputed but not reset, and stateStarted does not fire.
        if (target != null && !target.equals(current.getName()))
            setState(target);
        else
            computeStateData();
        // Fired after every handled input, whether or not the state changed.
        fireStateInputRequired();
    }

    private int runStep(String name, IInput input)
    {
        // Taken before the step runs, for the allow check.
        ITransaction transaction = engine.getTransaction();
        try
        {
            IPlugAndPlayInteraction step = (IPlugAndPlayInteraction)engine.getStep(name);
            // Listeners hear of the step before the check, even when the step is then refused.
            for (int i = 0; i < stateListeners.size(); i++)
                ((IStateListener)stateListeners.elementAt(i)).ppiCalled(new PPICalledEvent(step));
            // Only primary interactions are checked; a refused step gives -1 with no message.
            if (step instanceof IPrimaryPosInteraction
                && !((IPrimaryPosInteraction)step).allowInteraction(input, transaction))
                return -1;
            // the transaction as it is now: a step may start the one it works on when it is allowed
            return step.doInteraction(input, engine.getTransaction());
        }
        catch (PosUserAbort e)
        {
            // A user abort gives -1 with no message and no log.
            return -1;
        }
        catch (PosException e)
        {
            // Warnings are shown but not logged.
            if (!(e instanceof PosWarning))
                log.logWarn("step " + name + ": " + e.getMessage());
            showError(e.getMessage());
            return -1;
        }
        catch (RuntimeException e)
        {
            // A step name with no step object, or one of the wrong type, fails here as well and
            // shows "StepFailed".
            log.logError("step " + name, e);
            showError("StepFailed");
            return -1;
        }
    }

    private void showError(String message)
    {
        try
        {
            ((IMessageBox)engine.getSupportObject("MessageBox")).showMessage(message, "ErrorTitle", IMessageBox.OK);
        }
        catch (PosException e)
        {
            // With no message box, the message is only logged.
            log.logError("no message box: " + message);
        }
    }

    public void setState(String name)
    {
        State old = current;
        current = getState(name);
        // The prompt is set first, before the values are reset.
        engine.getSystemDataImpl().setPrompt(current.getPrompt());
        // the values of the state left are off until this state computes them
        java.util.Enumeration names = stateData.toHashtable().keys();
        while (names.hasMoreElements())
        {
            String n = (String)names.nextElement();
            if (!n.equals("filename"))
                setStateData(n, 0);
        }
        computeStateData();
        for (int i = 0; i < stateListeners.size(); i++)
        {
            IStateListener l = (IStateListener)stateListeners.elementAt(i);
            l.stateStarted(new StateStartedEvent(current));
            // Each listener gets stateStarted and then a "State" change from the old state (null
            // on the first call) to the new one.
            l.propertyChange(new PropertyChangeEvent(this, "State", old, current));
        }
    }

    /** Computes the state data: each data step's value (0 = off) under its name. */
    public void computeStateData()
    {
        String[] steps = current.getDataSteps();
        ITransaction transaction = engine.getTransaction();
        for (int i = 0; i < steps.length; i++)
        {
            int eq = steps[i].indexOf('=');
            // "menu=MenuStep" stores the value of step MenuStep under "menu"; a plain "total" uses
            // the same name for both.
            String name = eq < 0 ? steps[i] : steps[i].substring(0, eq).trim();
            String stepName = eq < 0 ? steps[i] : steps[i].substring(eq + 1).trim();
            int value = 0;
            try
            {
                Object step = engine.getStep(stepName);
                if (step instanceof IStateDataComputation)
                    value = ((IStateDataComputation)step).computeValue(name, 0, transaction);
            }
            catch (Exception e)
            {
                log.logWarn("state data " + name + ": " + e);
            }
            // Always set, so a data step that is missing, of another type or failing leaves its
            // value at 0.
            setStateData(name, value);
        }
    }

    private void setStateData(String name, int value)
    {
        try
        {
            stateData.setValue(name, Integer.valueOf(value));
        }
        catch (RuntimeException e)
        {
            // A listener that throws is logged, and the remaining values are still set.
            log.logError("state data listener", e);
        }
    }

    /** Tells the input listeners that input is wanted from <code>device</code> only. */
    public void fireInputEvent(String device)
    {
        Vector devices = new Vector();
        devices.addElement(device);
        fireInputEvent(devices);
    }

    /** Tells the input listeners the devices input is wanted from (none: all are off). */
    public void fireInputEvent(Vector devices)
    {
        for (int i = 0; i < inputListeners.size(); i++)
        {
            // Each listener is called in its own try, so one that fails does not keep the others
            // from hearing.
            try
            {
                ((IInputListener)inputListeners.elementAt(i)).inputEvent(devices);
            }
            catch (RuntimeException e)
            {
                log.logError("input listener " + inputListeners.elementAt(i), e);
            }
        }
    }

    public void fireStateInputRequired()
    {
        StateInputRequiredEvent e = new StateInputRequiredEvent(current);
        for (int i = 0; i < stateInputListeners.size(); i++)
        {
            // As above, one failing listener does not stop the rest.
            try
            {
                ((IStateInputRequiredListener)stateInputListeners.elementAt(i)).stateInputRequired(e);
            }
            catch (RuntimeException ex)
            {
                log.logError("state listener " + stateInputListeners.elementAt(i), ex);
            }
        }
    }

    public void addInputListener(IInputListener listener)
    {
        inputListeners.addElement(listener);
    }

    public void removeInputListener(IInputListener listener)
    {
        inputListeners.removeElement(listener);
    }

    public void addStateInputRequiredListener(IStateInputRequiredListener listener)
    {
        stateInputListeners.addElement(listener);
    }

    public void removeStateInputRequiredListener(IStateInputRequiredListener listener)
    {
        stateInputListeners.removeElement(listener);
    }

    public void addStateListener(IStateListener listener)
    {
        stateListeners.addElement(listener);
    }

    public StateData getStateData()
    {
        return stateData;
    }
}
