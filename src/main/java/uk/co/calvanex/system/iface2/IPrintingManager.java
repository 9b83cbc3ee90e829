/*
 * Prints a format with its data, as a refund or not, on the devices the string names.
 */
package uk.co.calvanex.system.iface2;

import uk.co.calvanex.system.iface.IData;

/**
 * Prints formats on the till's output devices.
 */
public interface IPrintingManager
{
    public void printSelectedDevices(String format, IData data, boolean refund, String devices);
}
