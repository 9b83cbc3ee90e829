package uk.co.calvanex.system.device;

/**
 * A device the engine prints to by name (receipt, journal, slip, customer display, EJ):
 * it takes text already laid out by a format.
 */
public interface IOutputDevice
{
    public void print(String text);

    /** Clears what the device shows (displays) or ends the document (printers). */
    public void clear();
}
