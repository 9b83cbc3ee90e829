/*
 * A named output target that receives already formatted text together with the data it was built
 * from.
 */
package uk.co.calvanex.system.device;

import uk.co.calvanex.system.iface.IData;

/**
 * A device the engine prints to by name (receipt, journal, slip, customer display, EJ):
 * it takes text already laid out by a format, and the data it came from.
 */
public interface IOutputDevice
{
    public void print(String text, IData data);

    /** Clears what the device shows (displays) or ends the document (printers). */
    public void clear();
}
