/*
 * Holds the one shared first-in, first-out queue of input that the state engine reads. Keyboard
 * and other inputs are added directly. Pseudo-devices are registered once, and tellListener moves
 * the input waiting in each device into the queue, in registration order. take waits a bounded
 * time for the next input, and clear drops all queued input. Key listeners are kept apart from the
 * queue and called by fireKeyReleased.
 */
package uk.co.calvanex.system.util;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import uk.co.calvanex.system.device.BasicPseudoDevice;
import uk.co.calvanex.system.iface.IDisplayInterface;
import uk.co.calvanex.system.iface.IInput;

/**
 * The queue of input for the state engine. Beans queue keyboard input, pseudo-devices
 * push into their own fifo and call {@link #tellListener()}; the engine takes the input
 * in order.
 */
public class InputQueue
{
    /**
     * Unbounded and thread-safe, so producers on any thread never block when they add input.
     */
    private static LinkedBlockingQueue queue = new LinkedBlockingQueue();
    private static Vector devices = new Vector();
    private static Vector keyListeners = new Vector();

    public static void queueKeyInput(IInput input)
    {
        // Goes into the same queue as all other input, so input is taken in the order it arrives.
        queue.add(input);
    }

    public static void queueInput(IInput input)
    {
        queue.add(input);
    }

    /** Queues input made on a display (a pick list of a form). */
    public static void queueInput(IInput input, IDisplayInterface display)
    {
        queue.add(input);
    }

    /** Registers a pseudo-device whose fifo {@link #tellListener()} empties. */
    public static void addDevice(BasicPseudoDevice device)
    {
        devices.addElement(device);
    }

    /** Moves the input waiting in the pseudo-devices' fifos to the queue. */
    public static void tellListener()
    {
        for (int i = 0; i < devices.size(); i++)
        {
            IInput input;
            // Empties one device fully before the next, so each device's inputs stay together and
            // in order.
            while ((input = ((BasicPseudoDevice)devices.elementAt(i)).nextInput()) != null)
                queue.add(input);
        }
    }

    /** Waits up to <code>millis</code> for the next input (null if none came). */
    public static IInput take(long millis) throws InterruptedException
    {
        // Returns null when the wait ends with nothing queued; an interrupt during the wait
        // propagates.
        return (IInput)queue.poll(millis, TimeUnit.MILLISECONDS);
    }

    public static void clear()
    {
        // Drops queued input only; input still in a device's fifo moves to the queue at the next
        // tellListener.
        queue.clear();
    }

    /** Listeners told of each key the pos input field takes. */
    public static void addKeyListener(KeyListener listener)
    {
        keyListeners.addElement(listener);
    }

    public static void fireKeyReleased(KeyEvent e)
    {
        for (int i = 0; i < keyListeners.size(); i++)
            ((KeyListener)keyListeners.elementAt(i)).keyPressed(e);
    }
}
