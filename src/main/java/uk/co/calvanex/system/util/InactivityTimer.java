/*
 * Logs the operator off after a stretch with no input. start registers the bean for the state
 * engine's input requests and starts a daemon thread. Each request records the engine's thread and
 * resets the last-input time. Four times a second the thread checks whether the timer is active
 * and the idle time has reached the timeout, and if so queues an "AutoLogoff" input. The thread
 * ends once the recorded engine thread has died, or when it is interrupted.
 */
package uk.co.calvanex.system.util;

import uk.co.calvanex.system.base.BeansApplet;
import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.event.StateInputRequiredEvent;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.StateManagerFactory;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IInactivityTimer;
import uk.co.calvanex.system.iface.IStateInputRequiredListener;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * The till's inactivity timer, a service of the till (a bean of the state file, named as
 * InactivityTimerActivator and the dialogs name it). While it is active, a till that takes no
 * input for <code>timeout</code> seconds gets the input "AutoLogoff" (OperatorLogoff logs the
 * operator off, as type 52); each input the state engine takes starts the time again. It ends
 * with the state engine whose input it watches.
 */
public class InactivityTimer extends BeansApplet implements IInactivityTimer, IStateInputRequiredListener, Runnable
{
    private static ILogHandler log = IDebug.debug.getLogHandler(InactivityTimer.class.getName());

    /**
     * In seconds; 300 means five minutes with no input.
     */
    private int timeout = 300;
    /**
     * These fields are written by the engine thread and by callers and read by the timer thread,
     * so they are volatile.
     */
    private volatile boolean active;
    private volatile long lastInput = System.currentTimeMillis();
    private volatile Thread engine;

    public void start()
    {
        super.start();
        // Uses the state manager of the instance that the calling thread belongs to, so start must
        // run on a thread registered to an instance.
        StateManagerFactory.findStateManager(InstanceThread.currentInstance()).addStateInputRequiredListener(this);
        Thread t = new Thread(this, getName());
        t.setDaemon(true);
        t.start();
    }

    public void stateInputRequired(StateInputRequiredEvent e)
    {
        // The engine thread is known only after its first input request.
        engine = Thread.currentThread();
        lastInput = System.currentTimeMillis();
    }

    public void run()
    {
        // A null engine keeps the loop running, so the timer waits for the engine instead of
        // ending at once.
        while (engine == null || engine.isAlive())
        {
            try
            {
                Thread.sleep(250);
            }
            catch (InterruptedException e)
            {
                return;
            }
            // Example: timeout 300 gives 300000 ms, so AutoLogoff is queued at the first check at
            // least that long after the last input; multiplying by a long keeps large timeouts
            // from overflowing an int.
            if (active && System.currentTimeMillis() - lastInput >= timeout * 1000L)
            {
                log.logInfo("no input for " + timeout + " s: AutoLogoff");
                // Resetting here makes the next AutoLogoff wait a full timeout again instead of
                // firing every 250 ms.
                lastInput = System.currentTimeMillis();
                InputQueue.queueInput(new Input("AutoLogoff", "", false, false));
            }
        }
    }

    public boolean getTimerActive()
    {
        return active;
    }

    public void setTimerActive(boolean active)
    {
        // Resetting first means switching the timer on never logs off at once for idle time from
        // before.
        lastInput = System.currentTimeMillis();
        this.active = active;
    }

    /** The idle time in seconds after which the operator is logged off. */
    public void setTimeout(int timeout)
    {
        // Takes effect at the next check and does not reset the last-input time.
        this.timeout = timeout;
    }
}
