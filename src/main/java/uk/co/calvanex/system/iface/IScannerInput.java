/*
 * Scanner input that adds the scan data label to the plain input.
 */
package uk.co.calvanex.system.iface;

/**
 * Input from a bar code scanner.
 */
public interface IScannerInput extends IInput
{
    public String getScanDataLabel();
}
