/*
 * Keeps its numeric code beside the text built from it; each retail transaction request's
 * exception extends it.
 */
package com.cytelin.v21.beanstore.svc.psi.exception;

/**
 * A request to the retail transaction service (RTS) failed. The code says why: 1 the request
 * failed (the message says how), 2 the lane's state does not take it, 3 the till did not start
 * cleanly, 4 attendant station, 4000x the transaction is not in the right mode, 406xx tenders.
 */
public class RTSException extends Exception
{
    private int errorCode;

    public RTSException(int errorCode)
    {
        this(errorCode, null);
    }

    public RTSException(int errorCode, String message)
    {
        // For example, code 1 with message "x" reads "RTS error 1: x"; unlike PCSException, no
        // cause is chained.
        super("RTS error " + errorCode + (message == null ? "" : ": " + message));
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
