/*
 * An exception that doubles as engine input. It is built from a device name, a message, an error
 * code and the device's own exception. Its IInput methods present the device name as the source,
 * the message as the string value and the error code as the numeric value.
 */
package uk.co.calvanex.system.error;

import java.util.Date;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.util.LocalDateTime;

/**
 * An error of a till device. It reaches the engine as input (its source is the device),
 * so that an error state can deal with it; the device's own exception is the detail.
 */
public class DeviceException extends PosException implements IInput
{
    private static final long serialVersionUID = 1L;

    private String deviceName;

    public DeviceException(String deviceName, String message, int errorCode, Throwable detail)
    {
        // The retry flag always starts false for device errors.
        super(message, errorCode, false, detail);
        this.deviceName = deviceName;
    }

    public String getErrorMessage()
    {
        return getMessage();
    }

    /** The device's own exception (or this one). */
    public Throwable getDetail()
    {
        // Falls back to this exception when no cause was given, so the result is never null.
        return getCause() == null ? this : getCause();
    }

    public String sourceName()
    {
        return deviceName;
    }

    public String stringValue()
    {
        return getMessage();
    }

    public long longValue()
    {
        // The int error code, widened to long.
        return getErrorCode();
    }

    public ICurrency currencyValue()
    {
        // A device error has no currency, date or local date value; readers of this input must
        // handle null.
        return null;
    }

    public Date dateValue()
    {
        return null;
    }

    public LocalDateTime localDateValue()
    {
        return null;
    }

    public boolean isChanged()
    {
        // Fixed answers: the input always counts as changed, is never shown, and the input before
        // it is kept.
        return true;
    }

    public boolean isVisible()
    {
        return false;
    }

    public boolean keepPreviousInput()
    {
        return true;
    }
}
