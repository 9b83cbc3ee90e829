/*
 * Keeps a numeric error code beside its text. The text is built from the code and an optional
 * message, and a cause can be chained.
 */
package com.cytelin.v21.beanstore.svc.psi.exception;

/**
 * A request to the POS control service (PCS) failed. The code says why: 1 the request failed
 * (the message says how), 2 the lane's state does not take it, 3 the till did not start cleanly,
 * 4 attendant station, and the codes of each request.
 */
public class PCSException extends Exception
{
    private int errorCode;

    public PCSException(int errorCode)
    {
        this(errorCode, null, null);
    }

    public PCSException(int errorCode, String message)
    {
        this(errorCode, message, null);
    }

    public PCSException(int errorCode, String message, Throwable cause)
    {
        // For example, code 2 with message "busy" reads "PCS error 2: busy", and a null message
        // leaves just "PCS error 2".
        super("PCS error " + errorCode + (message == null ? "" : ": " + message), cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
