package uk.co.calvanex.system.error;

/**
 * TODO
 */
public class PrinterException extends DeviceException
{
    public PrinterException(String message)
    {
        super(message);
    }
}
