/*
 * Base for input devices emulated in software. Each instance registers itself with InputQueue when
 * constructed. Subclasses push inputs into the shared fifo, and the consumer takes them one at a
 * time through nextInput.
 */
package uk.co.calvanex.system.device;

import java.util.LinkedList;

import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.util.InputQueue;

/**
 * A device made in software (e.g. an MSR read from keyboard-wedge text): it pushes its
 * input into its fifo and tells the input queue.
 */
public abstract class BasicPseudoDevice implements Runnable
{
    protected Fifo fifo = new Fifo();
    private String name;

    public BasicPseudoDevice()
    {
        // Every instance is registered at construction; there is no separate step to add it.
        InputQueue.addDevice(this);
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /** Takes the oldest input of the fifo (null if empty). */
    public IInput nextInput()
    {
        // Returns null when nothing is waiting, so the caller can check without blocking.
        return fifo.pop();
    }

    /** First in, first out. */
    public static class Fifo
    {
        private LinkedList items = new LinkedList();

        /**
         * push and pop are synchronized, so a device thread and a reader can use the LinkedList at
         * the same time.
         */
        public synchronized void push(IInput input)
        {
            items.addLast(input);
        }

        public synchronized IInput pop()
        {
            return items.isEmpty() ? null : (IInput)items.removeFirst();
        }
    }
}
