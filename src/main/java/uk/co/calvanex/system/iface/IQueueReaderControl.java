/*
 * A Runnable queue reader: run does the reading, stopReader asks it to finish, and isRunning
 * reports whether it still runs.
 */
package uk.co.calvanex.system.iface;

/**
 * A queue reader that a reader control servlet runs on its own thread, stops and restarts.
 */
public interface IQueueReaderControl extends Runnable
{
    /** Asks the reader to stop once the message in hand is done. */
    public void stopReader();

    public boolean isRunning();
}
