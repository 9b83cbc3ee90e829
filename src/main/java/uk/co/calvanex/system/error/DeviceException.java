package uk.co.calvanex.system.error;

/**
 * TODO
 */
public class DeviceException extends PosException
{
    public DeviceException(String message)
    {
        super(message);
    }
}
